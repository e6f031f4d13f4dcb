/*
 * Stores person profile data through a TableDataMapper for PatientInformation, the same table
 * mapper type that PatientInfoUIDataMapper reads from. Reads and custom queries return null, and
 * setCustomData does nothing.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Chosen by UserInterfaceDataMapper.getInstanceOf for an exact PersonProfileDataObject.
 */
public class PersonProfileDataMapper extends UserInterfaceDataMapper 
{

	@Override
	public ArrayList<UserInterfaceData> getUserInterfaceData(String queryCriteria)
			throws BayersException {
		// Returns null, not an empty list, so callers must check before iterating.
		return null;
	}

	
	@Override
	public int setUserInterfaceData(UserInterfaceData userInterfaceData,
			String userSessionId) throws BayersException {
		int rowsAffected = 0;
		// Returns the count from setTableData.
		return TableDataMapper.getInstanceOf(new PatientInformation()).setTableData(userInterfaceData, userSessionId);

		
	}
	@Override
	public ArrayList<Object> getCustomData(String methodName, List<Object> methodParams, int dbExecStatus) throws BayersException {
		return null;
	}

	@Override
	public void setCustomData(ArrayList<Object> newTableDataObjectList)
			throws BayersException {
		
		
	}


    @Override
    public int setUserInterfaceData( ArrayList<UserInterfaceData> userInterfaceDataList,
            String userSessionId )
            throws BayersException {
        int rowsAffected = 0;
        // Hands the whole list to one setTableData call and returns its count.
        return TableDataMapper.getInstanceOf(new PatientInformation()).setTableData(userInterfaceDataList, userSessionId);
    }


}
