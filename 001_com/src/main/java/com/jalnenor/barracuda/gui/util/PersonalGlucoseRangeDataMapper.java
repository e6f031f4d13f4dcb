/*
 * Converts stored blood-glucose settings rows into PersonalGlucoseRangeDataObject instances and
 * writes UI objects back through a TableDataMapper for UserBloodGlucoseSettings. The read path
 * selects by the caller's criteria and reads the rows back from the same mapper. For each row it
 * copies the high and low limits, the blood, carb, insulin and A1c units, the reference method and
 * the audit fields. Writes return the table mapper's row count; custom reads return null and
 * setCustomData does nothing.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class PersonalGlucoseRangeDataMapper extends UserInterfaceDataMapper
{
	/**
	 * Returns one data object per selected row, in row order; no matches give an empty list.
	 */
	public ArrayList<UserInterfaceData> getUserInterfaceData(
			String queryCriteria) throws BayersException 
	{
		ArrayList<UserInterfaceData> poopulatedPersonalGlucoseRangeDataList = new ArrayList<UserInterfaceData>();
		TableDataMapper tableDataMapper = TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings());
		// Runs on this mapper before getTableData so the rows below belong to this query.
		tableDataMapper.selectTableData(queryCriteria);
		
		ArrayList<TableData> bloodRangeDataList = tableDataMapper.getTableData();
		
		for(int index=0; index<bloodRangeDataList.size(); index++)
		{
			// Cast once per row and reused for every getter; a row of another TableData type
			// throws ClassCastException.
			UserBloodGlucoseSettings userBloodGlucoseSettings = (UserBloodGlucoseSettings)bloodRangeDataList.get(index);
			PersonalGlucoseRangeDataObject personalGlucoseRangeDataObject = new PersonalGlucoseRangeDataObject();
			personalGlucoseRangeDataObject.setHigh(userBloodGlucoseSettings.getHigh());
			personalGlucoseRangeDataObject.setLow(userBloodGlucoseSettings.getLow());
			// Getter and setter names differ for several fields: for example, getStrBlood_Units
			// feeds setStrBloodUnits and getCreatedTime feeds setStrCreationTime, so renaming one
			// side means checking both.
			personalGlucoseRangeDataObject.setStrBloodUnits(userBloodGlucoseSettings.getStrBlood_Units());
			personalGlucoseRangeDataObject.setStrReferenceMethod(userBloodGlucoseSettings.getStrReferenceMethod());
			personalGlucoseRangeDataObject.setStrCreatedBy(userBloodGlucoseSettings.getStrCreatedBy());
			personalGlucoseRangeDataObject.setStrCreationTime(userBloodGlucoseSettings.getCreatedTime());
			personalGlucoseRangeDataObject.setStrModifiedBy(userBloodGlucoseSettings.getStrModifiedBy());
			personalGlucoseRangeDataObject.setStrModifiedTime(userBloodGlucoseSettings.getModifiedTime());
			personalGlucoseRangeDataObject.setStrCarbUnits(userBloodGlucoseSettings.getCarb_Units());
			personalGlucoseRangeDataObject.setStrInsulinUnits(userBloodGlucoseSettings.getInsulin_Units());
			personalGlucoseRangeDataObject.setStrA1cUnits(userBloodGlucoseSettings.getA1c_Units());
			poopulatedPersonalGlucoseRangeDataList.add(personalGlucoseRangeDataObject); 
		}	
		return poopulatedPersonalGlucoseRangeDataList;
	}
	/**
	 * An array overload outside the base contract: it writes nothing and returns 0.
	 */
	public int setUserInterfaceData(UserInterfaceData[] userInterFaceDataArray)
			throws BayersException 
	{
		return 0;
	}
	@Override
	public int setUserInterfaceData(UserInterfaceData userInterfaceData,
			String userSessionId) throws BayersException {
		int rowsAffected = 0;
		// Returns the row count reported by setTableData.
		return TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings()).setTableData(userInterfaceData, userSessionId);

	
	}
	@Override
	public ArrayList<Object> getCustomData(String methodName, List<Object> methodParams, int dbExecStatus) throws BayersException {
		// Returns null, not a list.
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
        return TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings()).setTableData(userInterfaceDataList, userSessionId);

    
    }


}
