/*
 * Turns the selected patient's logbook readings into table rows, one row for each day in the
 * patient's date range. The constructor looks up the selected patient's PersonData once. Each
 * build call then clears the table model's rows, fetches a map of readings keyed by date from
 * LogBookMapGenerator, and puts every reading into a cell chosen by its time period and its meal
 * marker. Periods are matched against the ranges in LogBook.arrayListColumnNamesTimings.
 * buildTableData uses three cells per period and also stores a per-period grouping in
 * LogBookController; buildTableDataForDA uses four cells per period and stores nothing there.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.dataprocessor.LogBookMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.people.LogBookController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.util.DateUtil;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class LogBookLoadData {

	private static Logger LOG = Logger.getLogger(LogBookLoadData.class);
	private final DefaultTableModel tableModel;
	private final PersonData personData;
	/**
	 * Row width for the three-cells-per-period layout. It must be at least 1 + 3 × periods, or
	 * placing a reading in a late period raises an index error.
	 */
	private final int numberOfColumns;
	/**
	 * Row width for the four-cells-per-period layout, which needs at least 1 + 4 × periods cells.
	 */
	private final int noOfColInDATable;

	/**
	 * Creates the loader for the given table model and the selected patient.
	 * 
	 * @param model
	 * @param noOfColumns
	 * @param noOfColInDATable
	 */
	public LogBookLoadData(DefaultTableModel model, int noOfColumns, int noOfColInDATable) {
		tableModel = model;
		numberOfColumns = noOfColumns;
		this.noOfColInDATable = noOfColInDATable;
		// Every later build uses this same PersonData object, even if another patient is selected
		// afterwards.
		personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
	}

	/**
	 * Function to build Table Data.
	 */
	public Vector<Vector<Vector<LogBookData>>> buildTableData() {
		// clear all the rows in the table.
		tableModel.getDataVector().clear();
		// If an exception escapes buildRowData, the controller's per-period rows stay cleared,
		// because only a normal finish sets new ones.
		LogBookController.getInstance().getLogbookTabledata().clear();

		try {
			return buildRowData(numberOfColumns);
		} catch (Exception e) {
		
			// Any exception that escapes becomes a null result, logged only at debug level.
			// Examples are a NullPointerException when getDates returns null, or a
			// NumberFormatException from a reading's time. Callers must handle null.
			LOG.debug(e.getMessage());
			return null;

		}
	}
	/**
	 * Builds the table data with four columns per time period.
	 */
	public Vector<Vector<Vector<LogBookData>>> buildTableDataForDA() {
		// clear all the rows in the table.
		tableModel.getDataVector().clear();
		
		try {		
			return buildRowDataForDA(noOfColInDATable);
		} catch (Exception e) {
		
			LOG.debug(e.getMessage());
			return null;

		}
	}

	/**
	 * Returns the date range's day list only when startDate is present and not "N/A", and null
	 * otherwise. endDate is unused.
	 */
	private List getDates(String startDate, String endDate) {
		List datesList = null;
		if (startDate != null && !startDate.equals("N/A")) {
			datesList = personData.getDateRange().getDaysList();
		}
		return datesList;
	}

	/*
	 * To build row with vector data and return it back to table.
	 */
	private Vector<Vector<Vector<LogBookData>>> buildRowData(int colSize) {
		// Local cache declaration
		Vector<Vector<Vector<LogBookData>>> tableRowCache = new Vector<Vector<Vector<LogBookData>>>();
		// For each day, a vector of periods + 1 cells: cell 0 holds the date, and cell j holds
		// every reading of period j whatever its meal marker.
		Vector<Vector<Vector<LogBookData>>> tableRowCacheForTimePeriods = new Vector<Vector<Vector<LogBookData>>>();

		try {
			// fetch data from the cache
			String personGUID = personData.getInformation().getStrPersonGUID();

			String currentTimePeriod = "";
			String periodName = "";
			String startDate = personData.getDateRange().getStartDate();
			String endDate = personData.getDateRange().getEndDate();
			// dates decides which rows exist, while datesRange only bounds the reading lookup.
			Vector dates = (Vector) getDates(startDate, endDate);
			Vector datesRange = new Vector();
			datesRange.add(startDate);
			datesRange.add(endDate);
			// j lives outside the date and reading loops. So a reading with no time, or with a
			// time that falls in no range, goes to the period of the reading handled before it, or
			// to period 1 if it comes first.
			int j = 1;

			// If Dates Array List is not null
			if (datesRange != null) {

				if (personGUID != null) {
					LogBookMapGenerator readingMapGen = new LogBookMapGenerator();
					Map<String, Vector<LogBookData>> logBookData = readingMapGen.getLogBookDataMap(
							datesRange, personGUID, false);
					Enumeration dateEnumer = dates.elements();
					String enumerDate;

					// Iterate through the Map to build the rows
					while (dateEnumer.hasMoreElements()) {
						enumerDate = (String) dateEnumer.nextElement();
						Vector<LogBookData> logBookReadingsByDate_tmp = logBookData.get(enumerDate);

						// Date Addition
						Vector rowVectorData = getInitializeRowVector(colSize);
						Vector rowVectorPeriod = getInitializeRowVector(TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() + 1);
						LogBookData dataObj = new LogBookData();						
						dataObj.setDate(enumerDate);
						Vector vTmp = new Vector();
						Vector vTmpPeriod = new Vector();
						vTmp.add(dataObj);
						vTmpPeriod.add(dataObj);
						rowVectorData.set(0, vTmp);
						rowVectorPeriod.set(0, vTmpPeriod);
						if (logBookReadingsByDate_tmp != null) {
							// All records by date
							for (int k = 0; k < logBookReadingsByDate_tmp.size(); k++) {
								// These fresh vectors are replaced below by the cell's existing
								// vector when there is one, so readings for the same cell build up
								// in one vector.
								vTmp = new Vector();
								vTmpPeriod = new Vector();
								if (logBookReadingsByDate_tmp.get(k).getTime() != null
										&& !logBookReadingsByDate_tmp.get(k).getTime().equals("")) {
									String timeVal = logBookReadingsByDate_tmp.get(k).getTime();
									
										long timeForEntry = DateUtil.getSeconds(DateUtil
												.formatDate24Hrs(timeVal));
										
										// The integer value of the time string's last two
										// characters; a non-digit ending throws
										// NumberFormatException.
										int vTime = new Integer(timeVal.substring(timeVal.length()-2));
										for (int l = 0; l < LogBook.arrayListColumnNamesTimings.size(); l++) {
											// Each timing string must split on '-' into a start
											// and an end; with only one part, the second nextToken
											// throws NoSuchElementException.
											StringTokenizer tok = new StringTokenizer(LogBook.arrayListColumnNamesTimings.get(l),"-");
											 while(tok.hasMoreTokens()){
											
											long st = DateUtil.getSeconds(tok.nextToken().trim(), BarracudaLocale.getInstance().getLocale());
											
											long ed = DateUtil.getSeconds(tok.nextToken().trim(), BarracudaLocale.getInstance().getLocale());
											// An end of 0 seconds is read as 86400, so a range
											// that ends at midnight reaches the end of the day.
											if(ed==0){
												ed=86400;
											}
											// Both bounds are inclusive, and break leaves only the
											// token loop, so the last range containing the time
											// sets j. With ranges 0–43200 and 43200–86400, a
											// reading at 43200 gets j = 2.
											if (timeForEntry >= st && timeForEntry <= ed) {
												j = l+1;
												// If vTime is above zero and the time equals the
												// range end, the reading moves on to the next
												// period.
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
								if(rowVectorPeriod.get(j)!=null){
									vTmpPeriod=(Vector)rowVectorPeriod.get(j);
								}
								// Pre-meal is tested first, so a reading flagged both before and
								// after a meal lands in the pre-meal cell. Only this branch sets
								// the reading's date to the row's day.
								if (logBookReadingsByDate_tmp.get(k).getPreMeal() != null
										&& !logBookReadingsByDate_tmp.get(k).getPreMeal().equals("0")) {
									// Before a meal
									logBookReadingsByDate_tmp.get(k).setDate(enumerDate);									
									// Period j uses cells j*3-2 (no marker), j*3-1 (pre-meal) and
									// j*3 (post-meal), in header order; a pre-meal reading in
									// period 2 goes to cell 5.
									if (rowVectorData.get(j * 3 - 1) != null) {
										vTmp = (Vector) rowVectorData.get(j * 3 - 1);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 3 - 1, vTmp);

								} else if (logBookReadingsByDate_tmp.get(k).getPostMeal() != null
										&& !logBookReadingsByDate_tmp.get(k).getPostMeal().equals("0")) {
									// After a meal
									
									
									if (rowVectorData.get(j * 3) != null) {
										vTmp = (Vector) rowVectorData.get(j * 3);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 3, vTmp);

								}  else {
									// neither before nor after a meal
									if (rowVectorData.get(j * 3 - 2) != null) {
										vTmp = (Vector) rowVectorData.get(j * 3 - 2);
									}
									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 3 - 2, vTmp);

								}
								vTmpPeriod.add(logBookReadingsByDate_tmp.get(k));
								rowVectorPeriod.set(j, vTmpPeriod);
							} /* End of having values inside the Data Row */

						}
						tableRowCache.add(rowVectorData);
						tableRowCacheForTimePeriods.add(rowVectorPeriod);
					}

				}
			}

		} catch (BayersException exp) {
			LOG.debug(exp.getMessage());
		}
		// This still runs after a BayersException is caught, so whatever rows were built up to
		// then are stored.
		LogBookController.getInstance().setLogbookTabledata(tableRowCacheForTimePeriods);
		return tableRowCache;
	}
	
	
	/*
	 * To build row with vector data and return it back to table.
	 */
	private Vector<Vector<Vector<LogBookData>>> buildRowDataForDA(int colSize) {
		// Local cache declaration
		Vector<Vector<Vector<LogBookData>>> tableRowCache = new Vector<Vector<Vector<LogBookData>>>();
		

		// Follows the same walk as buildRowData with four cells per period: j*4-3 no marker, j*4-2
		// fasting, j*4-1 pre-meal and j*4 post-meal. A fasting reading in period 3 goes to cell
		// 10.
		try {
			// fetch data from the cache
			String personGUID = personData.getInformation().getStrPersonGUID();

			String currentTimePeriod = "";
			String periodName = "";
			String startDate = personData.getDateRange().getStartDate();
			String endDate = personData.getDateRange().getEndDate();
			Vector dates = (Vector) getDates(startDate, endDate);
			Vector datesRange = new Vector();
			datesRange.add(startDate);
			datesRange.add(endDate);
			int j = 1;

			// If Dates Array List is not null
			Vector vTmp = null;
			if (datesRange != null) {

				if (personGUID != null) {
					LogBookMapGenerator readingMapGen = new LogBookMapGenerator();
					Map<String, Vector<LogBookData>> logBookData = readingMapGen.getLogBookDataMap(
							datesRange, personGUID, false);
					Enumeration dateEnumer = dates.elements();
					String enumerDate;

					// Iterate through the Map to build the rows
					while (dateEnumer.hasMoreElements()) {
						enumerDate = (String) dateEnumer.nextElement();
						Vector<LogBookData> logBookReadingsByDate_tmp = logBookData.get(enumerDate);
						// Date Addition
						Vector rowVectorData = getInitializeRowVector(colSize);
						
						LogBookData dataObj = new LogBookData();						
						dataObj.setDate(enumerDate);
						Vector vTmp1 = new Vector();
						
						vTmp1.add(dataObj);
						
						rowVectorData.set(0, vTmp1);
						if (logBookReadingsByDate_tmp != null) {
							// All records by date
							for (int k = 0; k < logBookReadingsByDate_tmp.size(); k++) {
								vTmp = new Vector();
								
								if (logBookReadingsByDate_tmp.get(k).getTime() != null
										&& !logBookReadingsByDate_tmp.get(k).getTime().equals("")) {
									String timeVal = logBookReadingsByDate_tmp.get(k).getTime();										
										long timeForEntry = DateUtil.getSeconds(DateUtil
												.formatDate24Hrs(timeVal));
										long st=0,ed=0,stTmp=0,edTmp=0;
										int vTime = new Integer(timeVal.substring(timeVal.length()-2));
										for (int l = 0; l < LogBook.arrayListColumnNamesTimings.size(); l++) {
											StringTokenizer tok = new StringTokenizer(LogBook.arrayListColumnNamesTimings.get(l),"-");
											 while(tok.hasMoreTokens()){
											
											st = DateUtil.getSeconds(tok.nextToken().trim(), BarracudaLocale.getInstance().getLocale());
											
											ed = DateUtil.getSeconds(tok.nextToken().trim(), BarracudaLocale.getInstance().getLocale());
											if(ed==0){
												ed=86400;
											}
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
								
								// The order of the tests sets precedence: pre-meal, then
								// post-meal, then fasting. A reading with none of them set goes to
								// the no-marker cell.
								if (logBookReadingsByDate_tmp.get(k).getPreMeal() != null
										&& !logBookReadingsByDate_tmp.get(k).getPreMeal().equals("0")) {
									// Before a meal
									logBookReadingsByDate_tmp.get(k).setDate(enumerDate);									
									if (rowVectorData.get(j * 4 - 1) != null) {
										vTmp = (Vector) rowVectorData.get(j * 4 - 1);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4 - 1, vTmp);

								} else if (logBookReadingsByDate_tmp.get(k).getPostMeal() != null
										&& !logBookReadingsByDate_tmp.get(k).getPostMeal().equals("0")) {
									// After a meal										
									
									if (rowVectorData.get(j * 4) != null) {
										vTmp = (Vector) rowVectorData.get(j * 4);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4, vTmp);

								}else if (logBookReadingsByDate_tmp.get(k).getFasting() != null
										&& !logBookReadingsByDate_tmp.get(k).getFasting().equals("0")) {
									// fasting									
									if (rowVectorData.get(j * 4 - 2) != null) {
										vTmp = (Vector) rowVectorData.get(j * 4 - 2);
									}

									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4 -2, vTmp);

								} else {
									// no meal marker set									
									if (rowVectorData.get(j * 4 - 3) != null) {
										vTmp = (Vector) rowVectorData.get(j * 4 - 3);
									}
									vTmp.add(logBookReadingsByDate_tmp.get(k));
									rowVectorData.set(j * 4 - 3, vTmp);

								}																
							} /* End of having values inside the Data Row */

						}
						tableRowCache.add(rowVectorData);						
					}

				}
			}

		} catch (BayersException exp) {
			// Logs at error level, and the rows built before the exception are still returned.
			LOG.error(exp.getMessage());
		}		
		
		return tableRowCache;
	}

	/**
	 * Filled with size null entries because Vector.set only accepts indices below the current
	 * size. A null cell means that slot has no reading.
	 */
	private Vector<Vector<LogBookData>> getInitializeRowVector(int size) {
		Vector<Vector<LogBookData>> vectorRow = new Vector<Vector<LogBookData>>(size);

		for (int i = 0; i < size; i++) {
			vectorRow.add(null);
		}

		return vectorRow;
	}

	
}
