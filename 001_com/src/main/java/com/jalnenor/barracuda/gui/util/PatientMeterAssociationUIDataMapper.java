/*
 * Maps stored patient-to-meter links into PatientMeterAssociationDataObject instances and routes
 * writes and named custom queries to a TableDataMapper for PatientMeterAssociation. Reads select
 * by the caller's criteria and copy the creator, times, person GUID and meter serial number of
 * each row. Writes and custom queries return the table mapper's result unchanged. A new table
 * mapper is fetched on every call, so nothing is shared between calls.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientMeterAssociationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class PatientMeterAssociationUIDataMapper extends UserInterfaceDataMapper 
{

	@Override
	public ArrayList<UserInterfaceData> getUserInterfaceData(String queryCriteria) throws BayersException 
	{
		// The result list keeps the row order of getTableData and is empty, not null, when no rows
		// match.
		ArrayList<UserInterfaceData> populatedMetertAssociationInfoDataObjectList = new ArrayList<UserInterfaceData>();
		TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new PatientMeterAssociation());

		tableDataMapper.selectTableData(queryCriteria);

		// Read from the same mapper that ran the select, so it holds that query's rows.
		ArrayList<TableData> meterAssociationList = tableDataMapper.getTableData();
		for(int index=0; index<meterAssociationList.size(); index++)
		{
			PatientMeterAssociationDataObject patientMeterAssociationDataObject = new PatientMeterAssociationDataObject();
			// Each row is cast to PatientMeterAssociation, so a row of another type throws
			// ClassCastException.
			patientMeterAssociationDataObject.setCreatedBy(((PatientMeterAssociation)meterAssociationList.get(index)).getCreatedBy());
			patientMeterAssociationDataObject.setCreatedTime(((PatientMeterAssociation)meterAssociationList.get(index)).getCreatedTime());
			patientMeterAssociationDataObject.setLastModificationTime(((PatientMeterAssociation)meterAssociationList.get(index)).getLastModificationTime());
			patientMeterAssociationDataObject.setLastModifiedBy(((PatientMeterAssociation)meterAssociationList.get(index)).getLastModifiedBy());
			patientMeterAssociationDataObject.setPersonGUID(((PatientMeterAssociation)meterAssociationList.get(index)).getPersonGUID());
			patientMeterAssociationDataObject.setSerialNumber(((PatientMeterAssociation)meterAssociationList.get(index)).getSerialNumber());
			populatedMetertAssociationInfoDataObjectList.add(patientMeterAssociationDataObject); 
		}

		return populatedMetertAssociationInfoDataObjectList;
	}
	@Override
	public ArrayList<Object> getCustomData(String methodName, List<Object> methodParams, int dbExecStatus) throws BayersException {
		// The method name, parameters and status code go through unchanged.
		return TableDataMapper.getInstanceOf(new PatientMeterAssociation()).getCustomData(methodName, methodParams,dbExecStatus);
	}

	@Override
	public int setUserInterfaceData(UserInterfaceData userInterfaceData,
			String userSessionId) throws BayersException {
		// Returns the count reported by setTableData for the single object.
		return TableDataMapper.getInstanceOf(new PatientMeterAssociation()).setTableData(userInterfaceData, userSessionId);

	}
	/**
	 * Ignores its argument.
	 */
	@Override
	public void setCustomData(ArrayList<Object> newTableDataObjectList)
			throws BayersException {

	}

    @Override
    public int setUserInterfaceData( ArrayList<UserInterfaceData> userInterfaceDataList,
            String userSessionId )
            throws BayersException {
        // The whole list goes to the table mapper in one call.
        return TableDataMapper.getInstanceOf(new PatientMeterAssociation()).setTableData(userInterfaceDataList, userSessionId);
    }

}
