/*
 * Turns patient-information table rows into PatientInformationDataObject instances for the user
 * interface. It also passes UI writes and named custom queries down to a TableDataMapper built for
 * PatientInformation. Each public method gets its own mapper from TableDataMapper.getInstanceOf
 * with a fresh PatientInformation, so the class keeps no state between calls. The read path
 * selects rows by the caller's criteria, reads them back from that same mapper and copies them
 * field by field. The write paths return whatever row count setTableData reports.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked by UserInterfaceDataMapper.getInstanceOf when the data object's class is exactly
 * PatientInformationDataObject.
 */
public class PatientInfoUIDataMapper extends UserInterfaceDataMapper 
{

	/**
	 * Returns one data object per selected row, in the order getTableData lists them; an empty
	 * selection gives an empty list, not null.
	 */
	public ArrayList<UserInterfaceData> getUserInterfaceData(
			String queryCriteria) throws BayersException
	{
		ArrayList<UserInterfaceData> populatedPatientInfoDataObjectList = new ArrayList<UserInterfaceData>();
		TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new PatientInformation());
		// The select and the later getTableData call go to the same mapper instance, so the rows
		// read below are the ones this query loaded.
		tableDataMapper.selectTableData(queryCriteria);
		
		ArrayList<TableData> patientInformationList = tableDataMapper.getTableData();
		
		for(int index=0; index<patientInformationList.size(); index++)
		{
			PatientInformationDataObject patientInformationDataObject = new PatientInformationDataObject();
			// Every row is cast to PatientInformation; a row of another TableData type would throw
			// ClassCastException here.
			patientInformationDataObject.setStrDateOfBirth(((PatientInformation)patientInformationList.get(index)).getDateofBirth());
			// The two address lines are joined with a newline into one field, so 12 Main St and
			// Apt 4 become 12 Main St, a line break, then Apt 4; a null line shows up as the text
			// null.
			patientInformationDataObject.setStrAddress(((PatientInformation)patientInformationList.get(index)).getStrAddress1() + "\n" +  ((PatientInformation)patientInformationList.get(index)).getStrAddress2());
			patientInformationDataObject.setStrCity(((PatientInformation)patientInformationList.get(index)).getStrCity());
			patientInformationDataObject.setStrCountry(((PatientInformation)patientInformationList.get(index)).getStrCountry());
			patientInformationDataObject.setStrDiabetes(((PatientInformation)patientInformationList.get(index)).getStrDiabetes());
			patientInformationDataObject.setStrEmergencyContact(((PatientInformation)patientInformationList.get(index)).getStrEmergencyContact());
			patientInformationDataObject.setStrEmergencyPhone(((PatientInformation)patientInformationList.get(index)).getStrEmergencyPhone());
			patientInformationDataObject.setStrFirstName(((PatientInformation)patientInformationList.get(index)).getStrFirstName());
			patientInformationDataObject.setStrGender(((PatientInformation)patientInformationList.get(index)).getStrGender());
			patientInformationDataObject.setStrHomePhone(((PatientInformation)patientInformationList.get(index)).getStrHomePhone());
			patientInformationDataObject.setStrID_Number(((PatientInformation)patientInformationList.get(index)).getStrID_Number());
			patientInformationDataObject.setIsGlobalBG(((PatientInformation)patientInformationList.get(index)).getIsGlobalBG());
			patientInformationDataObject.setIsGlobalTP(((PatientInformation)patientInformationList.get(index)).getIsGlobalTP());
			patientInformationDataObject.setStrLastName(((PatientInformation)patientInformationList.get(index)).getStrLastName());
			patientInformationDataObject.setStrMobilePhone(((PatientInformation)patientInformationList.get(index)).getStrMobilePhone());
			// The GUID is turned into text with String.valueOf because the data object holds it as
			// a String.
			patientInformationDataObject.setStrPersonGUID(String.valueOf(((PatientInformation)patientInformationList.get(index)).getPersonGUID()));
			patientInformationDataObject.setStrPhysicainsName(((PatientInformation)patientInformationList.get(index)).getStrPhysicainsName());
			patientInformationDataObject.setStrPhysicainsPhone(((PatientInformation)patientInformationList.get(index)).getStrPhysicainsPhone());
			patientInformationDataObject.setStrState(((PatientInformation)patientInformationList.get(index)).getStrState());
			patientInformationDataObject.setStrZipCode(((PatientInformation)patientInformationList.get(index)).getStrZipCode());
			patientInformationDataObject.setStrModifiedBy(((PatientInformation)patientInformationList.get(index)).getStrModifiedBy());
			patientInformationDataObject.setStrCreatedBy(((PatientInformation)patientInformationList.get(index)).getStrCreatedBy());
			patientInformationDataObject.setCreatedTime(((PatientInformation)patientInformationList.get(index)).getStrCreatedTime());
			patientInformationDataObject.setModifiedTime(((PatientInformation)patientInformationList.get(index)).getStrModifiedTime());
			populatedPatientInfoDataObjectList.add(patientInformationDataObject); 
		}
		
		return populatedPatientInfoDataObjectList;
	}
	/**
	 * Not an override of the base class: it takes an array, writes nothing and returns 0.
	 */
	public int setUserInterfaceData(UserInterfaceData[] userInterFaceDataArray)
			throws BayersException 
	{
		return 0;
	}
	@Override
	public int setUserInterfaceData(UserInterfaceData userInterfaceData,
			String userSessionId) throws BayersException {
		// Returns the row count from setTableData unchanged; any BayersException it throws passes
		// straight to the caller.
		return TableDataMapper.getInstanceOf(new PatientInformation()).setTableData(userInterfaceData, userSessionId);

	}
	@Override
	public ArrayList<Object> getCustomData(String methodName, List<Object> methodParams, int dbExecStatus) throws BayersException {
		// Passes the method name, parameters and status code through unchanged and returns the
		// mapper's list as it is.
		return TableDataMapper.getInstanceOf(new PatientInformation()).getCustomData(methodName, methodParams,dbExecStatus);
	}
	/**
	 * Does nothing with the list it receives.
	 */
	@Override
	public void setCustomData(ArrayList<Object> newTableDataObjectList)
			throws BayersException {
		
	}

    @Override
    public int setUserInterfaceData( ArrayList<UserInterfaceData> userInterfaceDataList,
            String userSessionId )
            throws BayersException {
        // Writes the whole list through one setTableData call and returns the count it reports.
        return TableDataMapper.getInstanceOf(new PatientInformation()).setTableData(userInterfaceDataList, userSessionId);
    }

	
	
}
