/*
 * Maps screen data onto the meter information table. Writes and free-form queries go to the table
 * mapper for MeterInformation. Single items and lists are both written for the given user id.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.MeterInformation;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class MeterInfoUIDataMapper extends UserInterfaceDataMapper 
{

	public MeterInfoUIDataMapper()
	{
		
	}
	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#getUserInterfaceData(java.lang.String)
	 */
	@Override
	public ArrayList<UserInterfaceData> getUserInterfaceData(final String uid)
			throws BayersException {
		// This returns null, not a list, so callers must not iterate the result.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#setUserInterfaceData(com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData, java.lang.String)
	 */
	@Override
	public int setUserInterfaceData(final UserInterfaceData uiData,
			final String uid) throws BayersException {
		// Writes one data object for the user through the meter information table mapper and
		// returns the count it reports.
		return TableDataMapper.getInstanceOf(new MeterInformation()).setTableData(uiData, uid);
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#setUserInterfaceData(java.util.ArrayList, java.lang.String)
	 */
	@Override
	public int setUserInterfaceData(final ArrayList<UserInterfaceData> uiData,
			final String uid) throws BayersException {
		// Writes the whole list for the user in one call and returns the table mapper's result
		// unchanged.
		return TableDataMapper.getInstanceOf(new MeterInformation()).setTableData(uiData, uid);
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#getCustomData(java.lang.String, java.util.List, int)
	 */
	@Override
	public ArrayList<Object> getCustomData(String query,
			List<Object> duplicateRows, int valueType) throws BayersException 
	{
		// Passes the query, the duplicate-row list and the value type straight to the meter
		// information table mapper.
		return TableDataMapper.getInstanceOf(new MeterInformation()).getCustomData(query, duplicateRows, valueType);
	}

	@Override
	public void setCustomData(ArrayList<Object> customDataColl)
			throws BayersException {

	}

}
