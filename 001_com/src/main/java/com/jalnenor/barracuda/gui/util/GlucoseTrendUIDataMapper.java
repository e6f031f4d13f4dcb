/*
 * Reads the log book rows stored for a user and turns each into a trend data object for display.
 * Only reads are mapped. Free-form queries are passed straight to the table mapper for
 * LogBookEntry.
 */
package com.jalnenor.barracuda.gui.util;

import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.GlucoseTrendDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class GlucoseTrendUIDataMapper extends UserInterfaceDataMapper 
{

	public GlucoseTrendUIDataMapper()
	{
		
	}
	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#getUserInterfaceData(java.lang.String)
	 */
	public ArrayList<UserInterfaceData> getUserInterfaceData(String uid) throws BayersException 
	{
		ArrayList<UserInterfaceData> logBookEntryDataList = new ArrayList<UserInterfaceData>();
		// selectTableData(uid) runs before getTableData(), which supplies the rows this method
		// reads.
		TableDataMapper tbMapper = TableDataMapper.getInstanceOf(new LogBookEntry()); 
		tbMapper.selectTableData(uid);
		
		ArrayList tableDataList = tbMapper.getTableData();
		// One trend object is made per row, in row order, so an empty table gives an empty list
		// rather than null.
		for (int i=0; i<tableDataList.size(); i++) 
		{
			GlucoseTrendDataObject item = new GlucoseTrendDataObject();
			
			// Every element is cast to LogBookEntry, so the table data list must hold only
			// LogBookEntry objects.
			String date = ((LogBookEntry)tableDataList.get(i)).getDate();
			String time = ((LogBookEntry)tableDataList.get(i)).getTime();
			
			// The glucose value becomes text through String.valueOf, whatever its stored type.
			String glucoseReading = String.valueOf(((LogBookEntry)tableDataList.get(i)).getBloodGlucose());
			String postMeal =((LogBookEntry)tableDataList.get(i)).getPostMeal();
			String meterId =((LogBookEntry)tableDataList.get(i)).getMeterId();
			String preMeal =((LogBookEntry)tableDataList.get(i)).getPreMeal();
			String fasitng =((LogBookEntry)tableDataList.get(i)).getFasting();
			Float hba1c =((LogBookEntry)tableDataList.get(i)).getHba1c();
			String comments =((LogBookEntry)tableDataList.get(i)).getComments();
			
			// Date and time are joined with one space, so a date d and a time t become the single
			// display value "d t".
			item.setStrDate(date + " " + time);
			item.setStrGlucoseReading(glucoseReading);
			item.setStrPostMeal(postMeal);
			item.setStrFasting(fasitng);
			item.setStrMeterID(meterId);
			item.setStrPreMeal(preMeal);
			item.setStrhba1cValue(hba1c);
			item.setStrComments(comments);
			// The result index and reference unit are copied unchanged, so each display row can be
			// traced back to its stored reading.
			item.setResultIndex(((LogBookEntry)tableDataList.get(i)).getResultIndex());		
			item.setReferenceUnit(((LogBookEntry)tableDataList.get(i)).getReferenceUnit());
			logBookEntryDataList.add(item);
			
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
		// table mapper and returns its result as it is.
		return TableDataMapper.getInstanceOf(new LogBookEntry()).getCustomData(query, duplicateRows, valueType);
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper#setCustomData(java.util.ArrayList)
	 */
	public void setCustomData(ArrayList<Object> customDataColl) throws BayersException {

	}

}
