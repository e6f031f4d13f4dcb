/*
 * Builds per-date reading rows and chart coordinates for glucose, carb or insulin charts from one
 * of two globally registered chart data sources. getReadingsMap clears this instance's two maps
 * and gives each selected date an empty list. It picks rows by chart type and reads the value
 * allowed by the chart and by the carb unit set through setCarbType. For each kept reading it
 * appends a row and a coordinate triple under the reading's date. The coordinate map belongs to
 * the instance and is refilled in place on each call; the data-available flag is static and shared
 * by all instances.
 */
package com.jalnenor.barracuda.dataprocessor;

import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.dataobjects.GlucoseTrendDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.ReportSubTabPanel;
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
 * 
 * Creates the readings map which is required for graph and LogBook.
 */
public class ReadingMapGenerator {

    /**
     * Logger variable
     */
    private static final Logger LOG = Logger.getLogger(ReadingMapGenerator.class);

    /**
     * Shared by every instance; the latest getReadingsMap call with both range ends set decides
     * its value.
     */
    private static boolean bDataAvailable;

	private final Map<String, Vector<Vector<Object>>> glucoseReadingMap = new HashMap<String, Vector<Vector<Object>>>();
	
	private final Map<String, Vector<Vector<Object>>> logicalCoordinateMap = new HashMap<String, Vector<Vector<Object>>>();

	/**
	 * Carb readings are kept only when their reference unit equals this text; with the default
	 * empty text, carb rows with a non-empty unit are left out.
	 */
	private String carbType = "";
    
	/**
	 * @param carbType the carbType to set
	 */
	public void setCarbType(String carbType) {
	    this.carbType = carbType;
	}

	/**
	 * Formats the duplicate count used as seconds of duplicate timestamps
	 */
	private final NumberFormat formatDecimal = new DecimalFormat("##");

	/**
	 * 
	 * @return boolean
	 */
	public static boolean isDataAvailable() {
		return bDataAvailable;
	}

	/**
     * 
     * @param bDataAvailable
     */
    private static void setDataAvailable(boolean bDataAvailable) {
	    ReadingMapGenerator.bDataAvailable = bDataAvailable;
	}

    /**
	 * 
	 * @return logicalCoordinateMap
	 */
	public Map<String, Vector<Vector<Object>>> getLogicalCoordinateMap() {
	    return logicalCoordinateMap;
	}

	/**
	 * 
	 * @param glucoseReadingMap
	 * @param logicalCoordinateMap
	 * @param uniqueDates
	 */
	private void prePopulateLogicalCoordinatesMap(Map<String, Vector<Vector<Object>>> glucoseReadingMap,
	        Map<String, Vector<Vector<Object>>> logicalCoordinateMap, Set<String> uniqueDates) {
		// Each selected date gets an empty list in both maps; readings on dates not listed here
		// are dropped from both.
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
	
	public Map<String, Vector<Vector<Object>>> getReadingsMap(Vector<String> dateRange, String type, boolean printData, List<String> selectedDates, ChartType charttype) throws BayersException {
		//for local store
		Set<String> uniqueDates = DateUtil.generateUniqueDates(selectedDates);
	
		//clear local store always
		glucoseReadingMap.clear();
		// Cleared in place rather than replaced, so a caller still holding the map from
		// getLogicalCoordinateMap sees it emptied and refilled.
		logicalCoordinateMap.clear();
		prePopulateLogicalCoordinatesMap(glucoseReadingMap, logicalCoordinateMap, uniqueDates);

		// Created per call, so seen timestamps and their duplicate counts start empty each time.
		Map<Date, String> glucoseReadingDatabaseMap = new HashMap<Date, String>();
		Map<Date, Integer> duplicateReadingsMap = new HashMap<Date, Integer>();

		// dateRange must have at least two entries; a null end skips reading the data, leaving
		// empty per-date lists and the previous flag value.
		String fromDate = dateRange.get(0);
		String toDate = dateRange.get(1);

		// Queries the legend panel of the report sub-tab; the result is not used
		ReportSubTabPanel reportSubTab = ((ReportSubTabPanel) ReferenceGlobal.get(GlobalRefType.REPORT_SUBTAB));
		// Runs before the range check, so a ReportSubTabPanel must be registered under
		// REPORT_SUBTAB even when no data is read.
		reportSubTab.getPnlLegendary();
		if (fromDate != null && toDate != null) {
			ArrayList<UserInterfaceData> arrChartData = null;
			if (printData) {
				arrChartData = ((PrintDataHelper) ReferenceGlobal.get(GlobalRefType.PRINT_DATA)).getChartData();
			} else {
					arrChartData = ((DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH)).getChartData();
			}

			// Create Readings Map
			String strids = "1";
			for (int index = 0; index < arrChartData.size(); index++) {
				GlucoseTrendDataObject glucoseTrendDataObject = (GlucoseTrendDataObject) arrChartData.get(index);
				// Checks the charttype with Measurement type and adds it to the Readings

				if ((charttype == ChartType.INSULIN || charttype == ChartType.CARB || charttype == ChartType.CARB_INSULIN)
				        ? (glucoseTrendDataObject.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString()) || glucoseTrendDataObject
				                .getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString()))
				        : charttype.equals("INSULIN")
				                ? glucoseTrendDataObject.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())
				                : glucoseTrendDataObject.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())) {
					String dateStr = glucoseTrendDataObject.getStrDate();
					Date datetimestamp = DateUtil.getDateTimeStamp(dateStr);
					String strReading = "";
					// Loads Insulin and Carb Value when the charttype is Insulin,Carb or Both
					if (charttype == ChartType.INSULIN || charttype == ChartType.CARB || charttype == ChartType.CARB_INSULIN) {
						boolean insulinPresent = (charttype == ChartType.INSULIN || charttype == ChartType.CARB_INSULIN);
						boolean carbPresent = (charttype == ChartType.CARB || charttype == ChartType.CARB_INSULIN);
						if (glucoseTrendDataObject.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())
						        && carbPresent) {
						    // To Display the readings based on units
						    if (glucoseTrendDataObject.getReferenceUnit().equals(carbType)) {
								strReading = glucoseTrendDataObject.getStrGlucoseReading();
						    }
						} else if (glucoseTrendDataObject.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())
						        && insulinPresent) {
							strReading = glucoseTrendDataObject.getStrGlucoseReading();
						}
					} else {
						strReading = glucoseTrendDataObject.getStrGlucoseReading();
					}

					// readings with an already seen timestamp get the duplicate count as seconds
					Integer intObject = duplicateReadingsMap.get(datetimestamp);
					if (!"".equals(strReading)) {
						// A timestamp's first reading stores count 0 and keeps its time; a second
						// raises the count to 1 and appends "1" to the first 17 characters of its
						// date text, which is parsed again; a third appends "2". Counts stay under
						// the original timestamp.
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
						// HbA1c is rounded to one decimal, e.g. 6.46 gives 64.6 when scaled,
						// rounds to 65 and comes back as 6.5.
						Float strhba1cValue = Float.valueOf(round(glucoseTrendDataObject.getStrhba1cValue(), 1));
						String strComments = glucoseTrendDataObject.getStrComments();
						String strTime = DateUtil.getTimeOnly(DateUtil.getTime(datetimestamp)) + " "
						        + DateUtil.getAmpm(DateUtil.getTime(datetimestamp));
						String strNotes = glucoseTrendDataObject.getStrNotes();
						String strMeterID = glucoseTrendDataObject.getStrMeterID();
						String strMeasurementType = glucoseTrendDataObject.getMeasurementType();
						// Rows are read by position: time, am/pm, rounded value, timestamp, id,
						// meal marker, reading type, HbA1c, comments, notes, meter id, result
						// index, measurement type, reference unit and the unrounded reading text.
						Vector<Object> glucoseVector = new Vector<Object>();
						glucoseVector.add(DateUtil.getTimeOnly(DateUtil.getTime(datetimestamp)));
						glucoseVector.add(DateUtil.getAmpm(DateUtil.getTime(datetimestamp)));
						// The reading is parsed as a float and rounded to a whole number, e.g.
						// "7.5" units becomes 8; a non-numeric value throws NumberFormatException
						// out of getReadingsMap.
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
						glucoseVector.add(glucoseTrendDataObject.getReferenceUnit());
						glucoseVector.add(trimedDateAndTimeWithSeconds);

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
						// Recorded even for readings on unselected dates, so the flag can be true
						// while every selected date's list is empty.
						glucoseReadingDatabaseMap.put(datetimestamp, strReading);

					}
				}
			}
			if (!glucoseReadingDatabaseMap.isEmpty()) {
				setDataAvailable(true);
			} else {
				setDataAvailable(false);
			}

		}
		// Returns this instance's own map, which the next getReadingsMap call clears and refills
		// in place.
		return glucoseReadingMap;

	}

	/**
	 * Rounds half up to the given number of decimals by scaling with 10 to that power; with places
	 * 0 the multiplier is 1.
	 */
	private float round(float val, int places) {
	    float multiplier = (float) Math.pow(10, places);
	    return (float) Math.round(val * multiplier) / multiplier;
	}
}
