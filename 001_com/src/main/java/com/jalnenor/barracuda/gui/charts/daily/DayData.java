/*
 * Flattens a ChartConfig's glucose readings for a date range into a row-major table, with one row
 * per date and one column per reading slot, up to the largest number of readings on any day.
 */
package com.jalnenor.barracuda.gui.charts.daily;

import com.jalnenor.barracuda.gui.charts.util.ChartConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DayData {

	private final ChartConfig config;
	private static final Logger log = Logger.getLogger(DayData.class);

	protected DayData(ChartConfig config) {
		this.config = config;
	}

	/**
	 * Only the array length, the number of dates in the range, is used; its entries stay null.
	 */
	protected String[] getRows(String strStartDate, String strEndDate) {
		String[] finalRowNames = null;
		int rows = config.getDatesFrom(strStartDate, strEndDate).size();
		finalRowNames = new String[rows];
		return finalRowNames;
	}

	protected String[] getColumns(String strStartDate,String strEndDate) {
		String[] finalColumnNames = null;
		int columns = config.getMaxGlucoseCount(strStartDate, strEndDate);
		finalColumnNames = new String[columns];
		return finalColumnNames;
	}

	protected Object[] getData(String strStartDate,String strEndDate) {
		int count = 0;
		int maxGlucoseCount = config.getMaxGlucoseCount(strStartDate, strEndDate);
		List<String> dateRanges = config.getDatesFrom(strStartDate, strEndDate);
		Object[] feedData = new Object[getRows(strStartDate, strEndDate).length
				* getColumns(strStartDate, strEndDate).length];
		// The cell index runs row by row, so date i, slot j lands at i times maxGlucoseCount plus
		// j.
		for (Iterator iterator = dateRanges.iterator(); iterator.hasNext();) {
			String strDate = (String) iterator.next();
			strDate = strDate.toString().trim();
			Vector readings = config.getGlucoseReadingsPerDayWithDate(strDate);
			for (int j = 0; j < maxGlucoseCount; j++) {
				// A null reading, or an index past a day's readings, stores the Integer 0; with a
				// maximum of 3 and a day of 2 readings, slot 2 holds 0.
				try {
					if (readings.get(j) != null) {
						feedData[count] = ((String) readings.get(j)).toString().trim();
					} else {
						feedData[count] = 0;
					}
				} catch (Exception e) {
					feedData[count] = 0;
				}
				count++;
			}
		}
		return feedData;
	}
}
