package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.dataprocessor.LogBookMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.util.DateUtil;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Defines a model for logbook data in a table (grid)
 */
public class LogBookTableModel {

	public static Logger log = Logger.getLogger(LogBookTableModel.class);

	/**
	 * Populate log-book readings data according to the Time Period and returns
	 * a vector of date and corresponding readings list
	 * 
	 * @param numberOfTimePeriod
	 * @param numberOfhrsInTimePeriod
	 *            number of columns in each row
	 * @param startDate
	 * @param endDate
	 * @param personGUID
	 * @param isdownload 
	 * @return <code>Vector</code> the rows of log-book readings
	 */

	public Vector<Vector<Vector<LogBookData>>> buildRowData(int numberOfTimePeriod, int numberOfhrsInTimePeriod,
			String startDate, String endDate, String personGUID, boolean isdownload) {

		// An empty vector when the start date is missing or "N/A", so no rows are built.
		Vector<?> dates = (Vector<?>) getDates(startDate, endDate);

		Vector<Vector<Vector<LogBookData>>> rowTableDataCache = new Vector<Vector<Vector<LogBookData>>>();
		Vector rowVector = null;
		Vector rowVectorData;
		Enumeration<?> dateEnumer;
		String enumerDate;
		Vector<LogBookData> logBookReadingsByDate_tmp = null;
		Map<String, Vector<LogBookData>> logBookData;
		LogBookMapGenerator readingMapGen;
		int j = 1;
		// If Dates Array List is not null
		Vector vDateRange = new Vector();
		vDateRange.add(startDate);
		vDateRange.add(endDate);
		try {
			if (vDateRange != null) {

				if (personGUID != null) {
					readingMapGen = new LogBookMapGenerator();
					logBookData = readingMapGen
							.getLogBookDataMap(vDateRange, personGUID, isdownload);
					dateEnumer = dates.elements();

					// Iterate through the Map to build the rows
					while (dateEnumer.hasMoreElements()) {
						enumerDate = (String) dateEnumer.nextElement();
						logBookReadingsByDate_tmp = logBookData
								.get(enumerDate);

						// Date Addition
						rowVectorData = getInitializeRowVector(numberOfhrsInTimePeriod);
						LogBookData dataObj = new LogBookData();
						dataObj.setDate(enumerDate);
						Vector<LogBookData> vTmp = new Vector<LogBookData>();
						vTmp.add(dataObj);
						rowVectorData.set(0, vTmp);
						if (logBookReadingsByDate_tmp != null) {
							// All records by date
							for (int k = 0; k < logBookReadingsByDate_tmp.size(); k++) {
								vTmp = new Vector<LogBookData>();
								if (logBookReadingsByDate_tmp.get(k).getTime() != null
										&& !logBookReadingsByDate_tmp.get(k).getTime().equals("")) {
									String timeVal = logBookReadingsByDate_tmp.get(k).getTime();
									
										long timeForEntry = DateUtil.getSeconds(DateUtil
												.formatDate24Hrs(timeVal));
										
										// Parsing the last two characters can throw
										// NumberFormatException, which is not caught here and goes
										// to the caller.
										int vTime = new Integer(timeVal.substring(timeVal.length()-2));
										for (int l = 0; l < LogBook.arrayListColumnNamesTimings.size(); l++) {
											StringTokenizer tok = new StringTokenizer(LogBook.arrayListColumnNamesTimings.get(l),"-");
											 while(tok.hasMoreTokens()){
											
											long st = DateUtil.getSeconds(tok.nextToken().trim(), BarracudaLocale.getInstance().getLocale());
											
											long ed = DateUtil.getSeconds(tok.nextToken().trim(), BarracudaLocale.getInstance().getLocale());
											if(ed==0){
												ed=86400;
											}
											// Same inclusive bounds and end-time shift as the
											// loader; j carries over between readings when no
											// period matches.
											if (timeForEntry >= st && timeForEntry <= ed) {
												j = l+1;
												if(vTime>0&&timeForEntry==ed)//if the end time is 12:00 AM and reading entered at 12:00 AM
													j=j+1;
												break;
											}
										 }
									}
									if (j == -1) {
										j = 1;
									}
								}

								
								if (logBookReadingsByDate_tmp.get(k).getPreMeal() != null
										&& !logBookReadingsByDate_tmp.get(k).getPreMeal().equals("0")) {
									// Before a meal
									logBookReadingsByDate_tmp.get(k).setDate(enumerDate);									
									// Same four-column layout as the loader: 4j-3 no marker, 4j-2
									// fasting, 4j-1 pre-meal, 4j post-meal.
									if (rowVectorData.get(j * 4 - 1) != null) {
										vTmp = (Vector<LogBookData>) rowVectorData.get(j * 4 - 1);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4 - 1, vTmp);

								} else if (logBookReadingsByDate_tmp.get(k).getPostMeal() != null
										&& !logBookReadingsByDate_tmp.get(k).getPostMeal().equals("0")) {
									// After a meal										
									
									if (rowVectorData.get(j * 4) != null) {
										vTmp = (Vector<LogBookData>) rowVectorData.get(j * 4);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4, vTmp);

								}else if (logBookReadingsByDate_tmp.get(k).getFasting() != null
										&& !logBookReadingsByDate_tmp.get(k).getFasting().equals("0")) {
									// fasting									
									if (rowVectorData.get(j * 4 - 2) != null) {
										vTmp = (Vector<LogBookData>) rowVectorData.get(j * 4 - 2);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4 -2, vTmp);

								} else {
									// no meal marker set									
									if (rowVectorData.get(j * 4 - 3) != null) {
										vTmp = (Vector<LogBookData>) rowVectorData.get(j * 4 - 3);
									}
									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4 - 3, vTmp);

								}										
							} /* End of having values inside the Data Row */

						}
						rowTableDataCache.add(rowVectorData);
					}

				}
			}

		} catch (BayersException exp) {
			// On a BayersException the rows built so far are returned, so the result can be
			// partial.
			log.debug(exp.getMessage());
		}

		return rowTableDataCache;
	}

	/**
	 * Returns a vector of dates based on the given start date and end date
	 * 
	 * @param startDate
	 * @param endDate
	 * @return Vector the contains valid dates
	 */
	public List getDates(String startDate, String endDate) {
		Vector<String> datesList = new Vector<String>();
		/**
		 * If the start date is missing or N/A an empty vector is returned,
		 * else the dates between start and end date are fetched
		 */
		if (startDate != null && !startDate.equals("N/A")) {
			datesList = DateUtil.getDatesFrom(startDate, endDate);
		}

		return datesList;
	}

	/**
	 * Returns Readings Log list for corresponding date ranges
	 * 
	 * @param startDate
	 * @param endDate
	 * @param logBookReadings
	 *            log-book tables
	 * @return Map a map date and corresponding list of log-book readings
	 */
	public Map<Date, Vector<LogBookData>> getLogBookReadingsInDateRange(String startDate,
			String endDate, Map<Date, LogBookData> logBookReadings) {
		Vector<LogBookData> temp;
		List res = getDates(startDate, endDate);
		Map<Date, Vector<LogBookData>> logBookReading = new HashMap<Date, Vector<LogBookData>>();
		for (int i = 0; i < res.size(); i++) {
			// getDates yields day strings (MM/dd/yyyy), so each is parsed into its Date key.
			temp = getLogBookEntriesPerDay(res.get(i).toString(), logBookReadings);
			logBookReading.put(DateUtil.getDateFromString(res.get(i).toString()), temp);
		}
		return logBookReading;
	}

	/**
	 * Returns null, as no reading is looked up for the given date
	 * 
	 * @param date
	 * @param logBookReadings
	 * @return Vector always null
	 */
	public Vector<LogBookData> getLogBookEntriesPerDay(String date,
			Map<Date, LogBookData> logBookReadings) {
		LogBookData reading = null;
		Vector<LogBookData> tmpVector = null;
		if (logBookReadings != null) {
			// reading is always null here, so this method returns null for every input.
			if (reading != null) {
				tmpVector = new Vector<LogBookData>();
			} else {
				tmpVector = null;
			}
		}
		return tmpVector;
	}

	/**
	 * Every slot starts as null so callers can test for an empty cell and set any index directly.
	 */
	protected Vector<Vector<LogBookData>> getInitializeRowVector(int size) {
		Vector<Vector<LogBookData>> vectorRow = new Vector<Vector<LogBookData>>(size);
		for (int i = 0; i < size; i++) {
			vectorRow.add(null);
		}
		return vectorRow;
	}
}
