/*
 * Reads the log book rows stored for a user and copies each one, field by field, into a log book
 * entry data object for the screens. Unlike the trend mapper, it keeps date and time separate. It
 * also carries the person id, notes, control and deleted flags, reference method, target, source
 * flags and measurement type. Free-form queries are passed straight to the LogBookEntry table
 * mapper.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class LogBookUIDataMapper extends UserInterfaceDataMapper 
{

	public LogBookUIDataMapper()
	{
		
	}
	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#getUserInterfaceData(java.lang.String)
	 */
	public ArrayList<UserInterfaceData> getUserInterfaceData(String uid) throws BayersException 
	{
		
		ArrayList<UserInterfaceData> logBookEntryDataList = new ArrayList<UserInterfaceData>();
		// selectTableData(uid) is called before getTableData(), whose list supplies the rows
		// converted below.
		TableDataMapper tbMapper = TableDataMapper.getInstanceOf(new LogBookEntry()); 
		tbMapper.selectTableData(uid);
		
		ArrayList tableDataList = tbMapper.getTableData();
		// Output order follows the row order, with one data object per row, and no rows yields an
		// empty list, not null.
		for (int i=0; i<tableDataList.size(); i++) 
		{
			// Each list element is cast to LogBookEntry, so the list must contain only that type.
			LogBookEntryDataObject logBookEntryDataObject = new LogBookEntryDataObject();
		
			logBookEntryDataObject.setStrPersonGUID(((LogBookEntry)tableDataList.get(i)).getPersonGUID());
			logBookEntryDataObject.setStrMeterId(((LogBookEntry)tableDataList.get(i)).getMeterId());
			logBookEntryDataObject.setStrBloodGlucose(((LogBookEntry)tableDataList.get(i)).getBloodGlucose());
			logBookEntryDataObject.setStrComments(((LogBookEntry)tableDataList.get(i)).getComments()); 
			logBookEntryDataObject.setStrFasting("0");
			logBookEntryDataObject.setStrNotes(((LogBookEntry)tableDataList.get(i)).getNotes());
			// Control and deleted values are turned into text by string concatenation, so for
			// example the int 1 becomes "1".
			logBookEntryDataObject.setStrControl(((LogBookEntry)tableDataList.get(i)).getControl()+ "");
			logBookEntryDataObject.setStrDate(((LogBookEntry)tableDataList.get(i)).getDate());
			logBookEntryDataObject.setStrDeleted(((LogBookEntry)tableDataList.get(i)).getDeleted() + "");
			// The hba1c value is boxed as a Float and turned into text, so 6.5 becomes "6.5".
			logBookEntryDataObject.setStrHba1c(new Float(((LogBookEntry)tableDataList.get(i)).getHba1c()).toString());
			logBookEntryDataObject.setStrMeterId(((LogBookEntry)tableDataList.get(i)).getMeterId());
			logBookEntryDataObject.setStrPostMeal(((LogBookEntry)tableDataList.get(i)).getPostMeal());
			logBookEntryDataObject.setStrPreMeal(((LogBookEntry)tableDataList.get(i)).getPreMeal());
			logBookEntryDataObject.setStrFasting(((LogBookEntry)tableDataList.get(i)).getFasting());
			logBookEntryDataObject.setStrReferenceMethod(((LogBookEntry)tableDataList.get(i)).getReferenceMethod());
			logBookEntryDataObject.setStrTarget(((LogBookEntry)tableDataList.get(i)).getTarget());
			logBookEntryDataObject.setStrTime(((LogBookEntry)tableDataList.get(i)).getTime());
			// The log-book and device-reading flags are copied as they are, so a screen can tell
			// manual entries from meter readings.
			logBookEntryDataObject.setStrIsLogBookEntry(((LogBookEntry)tableDataList.get(i)).getStrIsLogBookEntry());
			logBookEntryDataObject.setStrIsDeviceReading(((LogBookEntry)tableDataList.get(i)).getIsDeviceReading());
			// The result index is copied so an edited row can be matched back to its stored
			// reading.
			logBookEntryDataObject.setStrResultIndex(((LogBookEntry)tableDataList.get(i)).getResultIndex());
			logBookEntryDataObject.setMeasurementType(((LogBookEntry)tableDataList.get(i)).getMeasurementType());
			
			logBookEntryDataList.add(logBookEntryDataObject);
			
		}	
		return logBookEntryDataList;
	}

	public int setUserInterfaceData(UserInterfaceData[] uiData) throws BayersException 
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#setUserInterfaceData(com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData, java.lang.String)
	 */
	public int setUserInterfaceData(UserInterfaceData uiData, String uid) throws BayersException {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#setUserInterfaceData(java.util.ArrayList, java.lang.String)
	 */
	public int setUserInterfaceData(ArrayList<UserInterfaceData> uiData, String uid) throws BayersException {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#getCustomData(java.lang.String, java.util.List, int)
	 */
	public ArrayList<Object> getCustomData(String query, List<Object> duplicateRows, int valueType) throws BayersException {
		// Hands the query, the duplicate-row list and the value type unchanged to the LogBookEntry
		// table mapper and returns its result.
		return TableDataMapper.getInstanceOf(new LogBookEntry()).getCustomData(query, duplicateRows, valueType);
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#setCustomData(java.util.ArrayList)
	 */
	public void setCustomData(ArrayList<Object> customDataColl) throws BayersException {

	}

}
