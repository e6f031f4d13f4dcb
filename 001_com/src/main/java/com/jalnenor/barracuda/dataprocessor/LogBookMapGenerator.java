/*
 * Groups log book entries from the print helper or the data switch by day, for every date in a
 * start-to-end range. getLogBookDataMap lists the dates with DateUtil.getDatesFrom and fetches all
 * entries once through getLogBookData. For each date, it copies the fields of every entry whose
 * date text equals that date into new LogBookData objects. Each date in the range gets a list,
 * empty when nothing matches, and entries on dates outside the range appear in no list.
 */
package com.jalnenor.barracuda.dataprocessor;

import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBookData;
import com.jalnenor.barracuda.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LogBookMapGenerator {

		public Map<String, Vector<LogBookData>> getLogBookDataMap(Vector<String> dateRange,
				String fromWhere, boolean printData) throws BayersException {
			Map<String, Vector<LogBookData>> logBookDataMap = new HashMap<String, Vector<LogBookData>>();
			// dateRange must hold the start at index 0 and the end at index 1.
			List<String> dates = DateUtil.getDatesFrom(dateRange.get(0), dateRange.get(1));
	
			// Fetched once before the loop; the inner loop rescans the whole list for each date,
			// so work grows with dates times entries, and every element must be a
			// LogBookEntryDataObject.
			ArrayList<UserInterfaceData> arrLogBookData = getLogBookData(dateRange, fromWhere, printData);
			for (int index = 0; index < dates.size(); index++) {
				Vector<LogBookData> vtLogBookData =new Vector<LogBookData>();
				String theDateinDrawLevelMap=dates.get(index);
				
				for (int j = 0; j < arrLogBookData.size(); j++) {
					String dateFromTheVectorOflogBook=((LogBookEntryDataObject)arrLogBookData.get(j)).getStrDate();
					try {
						// Dates match only as identical strings, so an entry formatted differently
						// from the dates DateUtil produces falls into no day.
						if(theDateinDrawLevelMap.equals(dateFromTheVectorOflogBook)){
							
							// Fields are copied as the entry holds them, and entries keep their
							// source-list order within a day.
							LogBookData  aLogBookData =  new LogBookData();
							
							aLogBookData.setBloodGlucose(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrBloodGlucose());
							aLogBookData.setTime(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrTime());
							aLogBookData.setComments(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrComments());
							aLogBookData.setDate(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrDate());
							aLogBookData.setHba1c(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrHba1c());
							aLogBookData.setPreMeal(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrPreMeal());
							aLogBookData.setFasting(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrFasting());
							aLogBookData.setPostMeal(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrPostMeal());
							aLogBookData.setControl(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrControl());
							aLogBookData.setDeleted(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrDeleted());
							aLogBookData.setIsLogBookEntry(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrIsLogBookEntry());
							aLogBookData.setIsDeviceReading(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrIsDeviceReading());
							aLogBookData.setResultIndex(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrResultIndex());
							aLogBookData.setReferenceMethod(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrReferenceMethod());
							aLogBookData.setHba1cRefMethod(((LogBookEntryDataObject)arrLogBookData.get(j)).getHba1cRefMethod());
							aLogBookData.setNotes(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrNotes());
							aLogBookData.setMeterId(((LogBookEntryDataObject)arrLogBookData.get(j)).getStrMeterId());
							aLogBookData.setMeasurementType(((LogBookEntryDataObject)arrLogBookData.get(j)).getMeasurementType());
							aLogBookData.setReferenceUnit(((LogBookEntryDataObject)arrLogBookData.get(j)).getReferenceUnit());
							
							vtLogBookData.add(aLogBookData);
							continue;
						}
					}catch(NumberFormatException e){
						throw new BayersException();
					}
				}
				logBookDataMap.put(theDateinDrawLevelMap, vtLogBookData);
			}
			return logBookDataMap;
		}

		/**
		 * printData picks the print helper's log book data, else the data switch's; the list comes
		 * back as the registered object holds it, and limiting to the range happens only through
		 * the date match in getLogBookDataMap.
		 */
		private ArrayList<UserInterfaceData> getLogBookData(Vector<String> dateRange, String fromWhere, boolean printData) throws BayersException {
			ArrayList<UserInterfaceData> arrLogBookData = null;
			if (printData) {
				arrLogBookData = ((PrintDataHelper) ReferenceGlobal.get(GlobalRefType.PRINT_DATA)).getLogBookData();
			} else {
//				Get from the Data Switch
				arrLogBookData = ((DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH)).getLogBookData();
			}
			return arrLogBookData;
		}
	
	
}
