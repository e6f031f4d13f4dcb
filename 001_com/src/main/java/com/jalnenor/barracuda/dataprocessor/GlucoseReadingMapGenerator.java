/*
 * Turns chart rows from one of two globally registered sources into per-date lists of glucose
 * reading rows and matching chart coordinates. getGRMap clears the instance maps and gives each
 * selected date an empty list. It then walks the chart data, keeping only glucose-type rows,
 * shifting repeated timestamps apart, and appending a full row and a coordinate triple under the
 * reading's date. The coordinate map and the data-available flag are static, so all instances
 * share them and each getGRMap call replaces them; read isDataAvailable and
 * getLogicalCoordinateMap after the call they belong to.
 */
package com.jalnenor.barracuda.dataprocessor;

import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.GlucoseTrendDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 
 * Creates the glucoseReadingMap which is required for graph and LogBook.
 */
public class GlucoseReadingMapGenerator {
	
	/**
	 * Logger variable
	 */
	private static final Logger LOG = Logger.getLogger(GlucoseReadingMapGenerator.class);
	
	/**
	 * Flag to decide if requested data exists or not
	 */
	private static boolean bDataAvailable;
	
	/**
	 * Formats the duplicate count used as seconds of duplicate timestamps
	 */
	private final NumberFormat formatDecimal = new DecimalFormat("##");
	
	/**
	 * Glucose readings by timestamp
	 */
	private final Map<Date, String> glucoseReadingDatabaseMap = new HashMap<Date, String>();

	/**
	 * Number of duplicates seen per timestamp
	 */
	private final Map<Date, Integer> duplicateReadingsMap = new HashMap<Date, Integer>();
	
	/**
	 * Reading rows by date
	 */
	private final Map<String, Vector<Vector<Object>>> glucoseReadingMap = new HashMap<String, Vector<Vector<Object>>>();
	
	/**
	 * Logical chart coordinates by date
	 */
	private static Map<String, Vector<Vector<Object>>> logicalCoordinateMap = new HashMap<String, Vector<Vector<Object>>>();
	
	/**
	 * 
	 * @return boolean
	 */
	public static boolean isDataAvailable() {
		// Holds the outcome of the latest getGRMap call from any instance whose date range had
		// both ends set; it is false until such a call.
		return bDataAvailable;
	}

	/**
	 * 
	 * @param bDataAvailable
	 */
	private static void setDataAvailable(boolean bDataAvailable) {
		GlucoseReadingMapGenerator.bDataAvailable = bDataAvailable;
	}

	/**
	 * 
	 * @return logicalCoordinateMap
	 */
	public static Map<String, Vector<Vector<Object>>> getLogicalCoordinateMap() {
	    // Static and shared by all instances; every getGRMap call replaces it, so a chart holding
	    // it keeps the coordinates of the call that gave its reading map.
	    return logicalCoordinateMap;
	}
	
	/**
	 * 
	 * @param glucoseReadingMap
	 * @param logicalCoordinateMap
	 * @param uniqueDates
	 */
	private static void prePopulateLogicalCoordinatesMap(Map<String, Vector<Vector<Object>>> glucoseReadingMap,
			Map<String, Vector<Vector<Object>>> logicalCoordinateMap, Set<String> uniqueDates) {
		// Gives every selected date an empty list in both maps, keyed by the trimmed date text;
		// getGRMap appends only to dates present here, so readings on other dates are dropped from
		// both maps.
		String dateTime = null;
		Vector<Vector<Object>> glucoseVector;
		Vector<Vector<Object>> logicalVector;
		for (String date : uniqueDates) {
			dateTime = date.toString().trim();
			glucoseVector = new Vector<Vector<Object>>();
			logicalVector = new Vector<Vector<Object>>();
			glucoseReadingMap.put(dateTime, glucoseVector);
			logicalCoordinateMap.put(dateTime, logicalVector);
		}
	}
	
	/**
	 * 
	 * @param dateRange
	 * @param fromWhere
	 * @param printData
	 * @param selectedDates
	 * @return Map<String, Vector<Vector<Object>>>
	 * @throws BayersException
	 */
	public Map<String, Vector<Vector<Object>>> getGRMap(Vector<String> dateRange, String fromWhere, boolean printData, List<String>selectedDates) throws BayersException {
		//for local store
		Set<String> uniqueDates = DateUtil.generateUniqueDates(selectedDates);
		
		//clear local store always
		glucoseReadingDatabaseMap.clear();
		duplicateReadingsMap.clear();
		glucoseReadingMap.clear();
		logicalCoordinateMap = new HashMap<String, Vector<Vector<Object>>>();
		prePopulateLogicalCoordinatesMap(glucoseReadingMap, logicalCoordinateMap, uniqueDates);
		// dateRange must hold at least two entries, start then end; if either is null no source is
		// read, the maps keep their empty per-date lists and the data-available flag keeps its
		// previous value.
		String fromDate = dateRange.get(0);
		String toDate = dateRange.get(1);
		
		if (fromDate != null && toDate != null) {
			ArrayList<UserInterfaceData> arrChartData = null;
			// printData picks the print helper's chart data instead of the data switch's; both are
			// fetched from the global registry and cast, so the registered object must have the
			// matching type.
			if (printData) {
				arrChartData = ((PrintDataHelper) ReferenceGlobal.get(GlobalRefType.PRINT_DATA)).getChartData();
			} else {
				arrChartData = ((DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH)).getChartData();
			}
			
			// Ids grow by appending the int 1 to this String, so successive glucose readings get
			// "1", "11", "111" and so on; the same id goes into a row and its coordinate triple,
			// tying the two together.
			String strids = "1";
			for (int index = 0; index < arrChartData.size(); index++) {
				// Every element is cast to GlucoseTrendDataObject; rows whose measurement type is
				// not glucose, compared ignoring case, are skipped and take no id.
				GlucoseTrendDataObject glucoseTrendDataObject = (GlucoseTrendDataObject) arrChartData.get(index);
				if (glucoseTrendDataObject.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())) {
					String dateStr = glucoseTrendDataObject.getStrDate();
					Date datetimestamp = DateUtil.getDateTimeStamp(dateStr);
					String strReading = glucoseTrendDataObject.getStrGlucoseReading();
					// readings with an already seen timestamp get the duplicate count as seconds
					Integer intObject = duplicateReadingsMap.get(datetimestamp);
					// A timestamp's first reading stores count 0 and keeps its time. A second
					// reading with the same timestamp raises the count to 1, so "1" is appended to
					// the first 17 characters of its date text, which is parsed again; a third
					// gets "2". Counts stay keyed by the original timestamp, and the shifted
					// timestamp is what the row, its date key and its time of day come from.
					if (intObject != null) {
						int intDuplicates = intObject.intValue();
						intDuplicates++;
						String intDuplicatesStr = formatDecimal.format(intDuplicates);
						String dateAndTimeWithSeconds = dateStr.substring(0, 17);
						String trimedDateAndTimeWithSeconds = dateAndTimeWithSeconds.concat(intDuplicatesStr);
						duplicateReadingsMap.put(datetimestamp, Integer.valueOf(intDuplicates));
						datetimestamp = DateUtil.getDateTimeStamp(trimedDateAndTimeWithSeconds);
					} else {
						duplicateReadingsMap.put(datetimestamp, Integer.valueOf(0));
					}
					String trimedDateAndTimeWithSeconds = strReading;
					String onlyDate = DateUtil.getDate(datetimestamp);
					String strMarker = glucoseTrendDataObject.getMealMarker();
					String strReadingTypeMarker = glucoseTrendDataObject.getReadingType();
					// HbA1c is rounded to one decimal, e.g. 6.46 times 10 is 64.6, which rounds to
					// 65, and 65 divided by 10 gives 6.5.
					Float strhba1cValue = Float.valueOf(round(glucoseTrendDataObject.getStrhba1cValue(), 1));
					String strComments = glucoseTrendDataObject.getStrComments();
					String strTime = DateUtil.getTimeOnly(DateUtil.getTime(datetimestamp)) + " " + DateUtil.getAmpm(DateUtil.getTime(datetimestamp));
					String strNotes = glucoseTrendDataObject.getStrNotes();
					String strMeterID = glucoseTrendDataObject.getStrMeterID();
					String strMeasurementType = glucoseTrendDataObject.getMeasurementType();
					// Rows are read by position: time, am/pm, rounded value, timestamp, id, meal
					// marker, reading type, HbA1c, comments, notes, meter id, result index,
					// measurement type.
					Vector<Object> glucoseVector = new Vector<Object>();
					glucoseVector.add(DateUtil.getTimeOnly(DateUtil.getTime(datetimestamp)));
					glucoseVector.add(DateUtil.getAmpm(DateUtil.getTime(datetimestamp)));
					// The reading text is parsed as a float and rounded to a whole number, e.g.
					// "127.5" becomes 128; text that is not a number throws NumberFormatException
					// out of getGRMap.
					int roundedGlucoseValue = (int) round(Float.parseFloat(trimedDateAndTimeWithSeconds), 0);
					glucoseVector.add(Integer.valueOf(roundedGlucoseValue));
					glucoseVector.add(datetimestamp);
					glucoseVector.add(strids);
					glucoseVector.add(strMarker);
					glucoseVector.add(strReadingTypeMarker);
					glucoseVector.add(strhba1cValue);
					glucoseVector.add(strComments);
					glucoseVector.add(strNotes);
					glucoseVector.add(strMeterID);
					glucoseVector.add(glucoseTrendDataObject.getResultIndex());
					glucoseVector.add(strMeasurementType);
					// if there are duplicate dates, then more readings will be added to the list under the same key i.e.
					// same date
					if (glucoseReadingMap.get(onlyDate) != null) {
						glucoseReadingMap.get(onlyDate).add(glucoseVector);
					}
					// Chart coordinate triple: the seconds DateUtil.getSeconds gives for the
					// time-of-day text, the rounded value and the row id.
					Vector<Object> logicalVector = new Vector<Object>();
					logicalVector.add(Integer.valueOf(DateUtil.getSeconds(strTime)));
					logicalVector.add(Integer.valueOf(roundedGlucoseValue));
					logicalVector.add(strids);
					if (logicalCoordinateMap.get(onlyDate) != null) {
						logicalCoordinateMap.get(onlyDate).add(logicalVector);
					}
					strids += 1;
					// Recorded even when the reading's date is not among the selected dates, so
					// the flag below can be true while every selected date's list is empty.
					glucoseReadingDatabaseMap.put(datetimestamp, strReading);
				}
			}
			if (!glucoseReadingDatabaseMap.isEmpty()) {
				setDataAvailable(true);
			} else
				setDataAvailable(false);
		}
		// Returns this instance's own map, which the next getGRMap call on the same instance
		// clears and refills.
		return glucoseReadingMap;
	}
	
	/**
	 * Rounds half up to the given number of decimals by scaling with 10 to that power; with places
	 * 0 the multiplier is 1.
	 */
	private float round(float val, int places) {
		float multiplier = (float) Math.pow(10, places);
	    return (float)Math.round(val * multiplier) / multiplier;
	}	
}
