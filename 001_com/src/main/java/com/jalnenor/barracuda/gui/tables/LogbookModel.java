/*
 * Builds the five-row statistics table shown under the logbook: reading count, standard deviation,
 * average, minimum and maximum. Each time period has four marker columns: "other", "fasting",
 * "pre", and a fourth for any other marker. getCurrentDateRangeData passes the logbook map from
 * LogbookOutput to updateDataAnalysisMap. That method first stores per-column counts, sums and
 * sums of squares as strings in dataAnalysisMap, then turns them into averages and sample
 * deviations. The per-unit helpers swap min, max and average for low or high labels when limits
 * are crossed and pass min and max to PersonReportChartHelper. Fasting columns with no fasting
 * reading are listed in blankFastingColumnLists and left out of the returned rows.
 */
package com.jalnenor.barracuda.gui.tables;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.startup.MeterList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * This class represents the table model for the logbook statistics.
 * 
 */
public class LogbookModel implements DataTableModel, IGUIBarracudaConstants {
	/** Statistics rows keyed by their localized row label. */
	Map<String, Vector<String>> dataAnalysisMap;
	/**
	 * Table width including the leading row-label column, so each statistics row holds one entry
	 * fewer than this. It is recomputed from the time period count in updateDataAnalysisMap and
	 * getHeader.
	 */
	int numberOfColumns;
	TimePeriodRangesModel timePeriodModel;
	GlucoseRangesModel glucoseRangesModel;
	/**
	 * Fixed once in the constructor; it picks which of the "Min"/"Max" or "Min_mmol"/"Max_mmol"
	 * labels are used as keys and row titles.
	 */
	private boolean isMgDl = false;
	/**
	 * Holds 1-based column numbers (2, 6, 10, ...) of fasting columns that received no fasting
	 * reading. updateDataAnalysisMap refills it on every call, and callers get this same live
	 * vector.
	 */
	private final Vector<Integer> blankFastingColumnLists = new Vector<Integer>();
	/**
	 * Last result of getColumnCountInGroups; it is only written there.
	 */
	private int[][] columnCountInGroups;

	/**
	 * Constructor.
	 * 
	 */
	public LogbookModel(TimePeriodRangesModel timePeriodModel) {
		this.timePeriodModel = timePeriodModel;
		// 4 is default number of fixed column dealing with marker.
		this.numberOfColumns = timePeriodModel.getNumberOfTimePeriods() * 4 + 1;
		this.dataAnalysisMap = new HashMap<String, Vector<String>>();
		this.glucoseRangesModel = GlucoseRangeController.getInstance()
				.getModel();
		// Every unit string other than the localized "mmolL" counts as mg/dL, including any
		// unknown unit. A null model or null units leaves the flag false, so the mmol labels are
		// used.
		if (this.glucoseRangesModel != null
				&& glucoseRangesModel.getBloodUnits() != null
				&& !(glucoseRangesModel.getBloodUnits()
						.equals(BarracudaUtils.getGUIResourceBundles()
								.getString("mmolL")))) {
			isMgDl = true;
		}
		// Must run after isMgDl is set, because the Min and Max row keys depend on it.
		initializeDataAnalysisMap();
	}

	/**
	 * returns reference of the fixed columns lists which are empty.
	 * 
	 * @return the 1-based indices of fasting columns without readings
	 */
	public Vector<Integer> getBlankFastingColumnLists() {
		return blankFastingColumnLists;
	}

	/**
	 * Initializes the dataAnalysis Map with one row per statistic.
	 * 
	 * @return void
	 */
	protected void initializeDataAnalysisMap() {

		// The order here must match the keys array in getCurrentDateRangeData, which reads the
		// rows back by position.
		String[] columnNames = new String[] {
				BarracudaLocale.getInstance().getString("NoOfReadings"),
				BarracudaLocale.getInstance().getString("StdDeviation"),
				BarracudaLocale.getInstance().getString("AvgReading"),
				isMgDl ? BarracudaLocale.getInstance().getString("Min")
						: BarracudaLocale.getInstance().getString("Min_mmol"),
				isMgDl ? BarracudaLocale.getInstance().getString("Max")
						: BarracudaLocale.getInstance().getString("Max_mmol")
				};

		// Index 3 is the Min row. It starts with empty strings so the first reading in a column is
		// taken as the minimum without comparing. All other rows start at "0.0", and the Max logic
		// treats that value as "no maximum yet".
		for (int count = 0; count < columnNames.length; count++) {
			Vector<String> row = new Vector<String>(this.numberOfColumns);
			for (int counter = 1; counter < this.numberOfColumns; counter++) {
				if (count != 3)
					row.add(new Double(0.0).toString());
				else
					row.add("");
			}
			// Rows are replaced under the same keys, so calling this again resets every statistic.
			this.dataAnalysisMap.put(columnNames[count], row);
		}
	}

	/**
	 * Counts, per time period, the marker columns that are not blank.
	 * 
	 * @param blankCloumnList
	 * @return one entry per time period holding the non-blank column count
	 */
	private int[][] getGroupColumnCount(Vector<Integer> blankCloumnList) {
		// Running 0-based column counter across all groups. Each group checks four consecutive
		// values of it against the blank list.
		int columnCount = 0;
		int length = timePeriodModel.getNumberOfTimePeriods();
		// One single-element row per time period.
		int[][] arrGroupColumnColumnCount = new int[length][1];
		// Example with two periods and blank list {2, 6}: group 0 checks 0 to 3 and finds 2,
		// giving 3. Group 1 checks 4 to 7 and finds 6, giving 3.
		for (int i = 0; i < length; i++) {
			int nonBlank = 0;
			for (int j = 0; j < 4; j++) {
				if (!blankCloumnList.contains(columnCount++)) {
					nonBlank++;
				}
			}
			arrGroupColumnColumnCount[i][0] = nonBlank;
		}
		return arrGroupColumnColumnCount;
	}

	/**
	 * @return the non-blank column count of each time period group
	 */
	public int[][] getColumnCountInGroups() {
		// Recomputed from the current blank list on each call, so it reflects the last
		// updateDataAnalysisMap run.
		return columnCountInGroups = getGroupColumnCount(blankFastingColumnLists);
	}

	/**
	 * This method recomputes the statistics (number of readings, standard
	 * deviation, average, min and max) of each marker column from the given
	 * logbook data.
	 * 
	 * @param map
	 * @param unit
	 * @return void
	 */
	protected void updateDataAnalysisMap(
			Map<String, Map<String, ArrayList<DataBean>>> map, String unit) {

		Double avg = new Double(0.0);
		Double dev = new Double(0.0);
		Double min = new Double(0.0);
		Double max = new Double(0.0);
		Double count = new Double(0.0);
		Double glucoseValue = new Double(0.0);

		// Per column, collects the meter IDs whose reading equals the column's current minimum.
		// The setter helpers use these IDs to look up per-meter low limits.
		ArrayList<ArrayList<String>> lstMeterUniqueIdsForEachTimePeriod = new ArrayList<ArrayList<String>>();
		lstMeterUniqueIdsForEachTimePeriod.add(new ArrayList<String>());

		// Date keys, in order, used to look up each day's entry in the logbook map.
		Vector vctDates = ReportsGlobalModel.getInstance()
				.getPrintLbkDateRangeVector();

		// A patient must be selected. Its GUID is read unconditionally once a non-blank column is
		// processed.
		PersonData objPerson = PeopleListController.getInstance()
				.getPersonDataForSelectedPatient();
		String selectedPatientGuid = null;
		// One slot per column, enough for five periods of four columns. It keeps the
		// device-reading flag of the reading that last set or matched the minimum.
		String[] strDeviceReading = new String[20];

		int nbTimePeriods = timePeriodModel.getNumberOfTimePeriods();
		// Starts by assuming every fasting column is blank: 1-based columns 2, 6, 10, 14 and 18
		// for one to five periods. Columns are removed again as fasting readings are found.
		blankFastingColumnLists.clear();
		blankFastingColumnLists.add(2);
		blankFastingColumnLists.add(6);
		if (nbTimePeriods >= 3)
			blankFastingColumnLists.add(10);
		if (nbTimePeriods >= 4)
			blankFastingColumnLists.add(14);
		if (nbTimePeriods == 5)
			blankFastingColumnLists.add(18);
		numberOfColumns = nbTimePeriods * 4 + 1;
		// Rebuilds the rows at the new width so earlier results don't carry over.
		initializeDataAnalysisMap();

		// The time period labels for the current period count, used to look up each day's readings
		// in order.
		Vector<String> vctTimes = (Vector) this.timePeriodModel
				.getTimePeriodsLabel().get(new Integer(nbTimePeriods));
		String strTime;
		ArrayList listRes;
		Vector<String> listResBGMeter;

		// Inserting at 0..4n-1 before the list added earlier leaves 4n+1 lists, so list i2 matches
		// statistics column i2.
		for (int i = 0; i < nbTimePeriods * 4; i++)
			lstMeterUniqueIdsForEachTimePeriod.add(i, new ArrayList<String>());

		Map hmDays;

		// Dates are taken by position from vctDates, which must hold at least map.size() entries.
		// A date or period missing from the map yields null and is skipped.
		for (int k = 0; k < map.size(); k++) {
			hmDays = map.get(vctDates.get(k));

			for (int index = 0; index < nbTimePeriods; index++) {
				strTime = vctTimes.get(index);
				if (hmDays == null || hmDays.get(strTime) == null) {
					continue;
				}

				listRes = (ArrayList) hmDays.get(strTime);
				if (listRes == null) {
					continue;
				}
				Vector<String> listReadingsForBG = null;

				int i2;
				// Each bean goes to column index*4 plus its marker offset. For example, a "pre"
				// reading in the second period (index 1) lands in 0-based column 6.
				for (int k2 = 0; k2 < listRes.size(); k2++) {
					DataBean dBean = (DataBean) listRes.get(k2);
					i2 = 0;

					if (dBean.getMarker().equals("other")) {
						i2 = (index * 4) + 0;
					} else if (dBean.getMarker().equals("fasting")) {
						i2 = (index * 4) + 1;
						// The stored column is 1-based, hence i2 + 1. This runs before the filter
						// below, so any fasting bean, even one then skipped, makes its column
						// visible.
						if (this.blankFastingColumnLists.contains(i2 + 1)) {
							this.blankFastingColumnLists.removeElement(i2 + 1);
						}
					} else if (dBean.getMarker().equals("pre"))
						i2 = (index * 4) + 2;
					else {
						i2 = (index * 4) + 3;
					}
					// Control readings, deleted readings, the "-1.0" value and non-glucose
					// measurements add nothing to any statistic.
					if (dBean.getIcon().equals("control")
							|| dBean.getIcon().equals("deleted")
							|| dBean.getValue().trim().equals("-1.0")
							|| !dBean.getMeasurementType().equalsIgnoreCase(
									MeasurementType.GLUCOSE_TYPE.toString()))
						continue;

					// The count row holds doubles as strings. Each accepted reading parses,
					// increments and writes it back, e.g. "2.0" becomes "3.0".
					listReadingsForBG = dataAnalysisMap
							.get(BarracudaLocale.getInstance().getString(
									"NoOfReadings"));
					count = new Double(Double.parseDouble(listReadingsForBG
							.get(i2)));
					count = count + 1;
					listReadingsForBG.set(i2, count.toString());
					glucoseValue = new Double(Double.valueOf(dBean.getValue())
							.doubleValue());
					// mg/dL branch: the running sum and sum of squares are stored as truncated
					// integers, and the minimum is tracked on the truncated reading.
					if (unit != null
							&& unit.equals(BarracudaUtils
									.getGUIResourceBundles().getString("mgdL"))) {

						// Truncates toward zero, e.g. 99.7 becomes 99, and that value is compared
						// for the minimum.
						Integer glucoseInt = glucoseValue.intValue();
						Double glucoseValueInRange = new Double(glucoseInt
								.doubleValue());

						Double printGlucoseValue = glucoseValue;
						avg = new Double(Double.parseDouble(dataAnalysisMap
								.get(
										BarracudaLocale.getInstance().getString(
												"AvgReading")).get(i2)));
						// The AvgReading row holds the running sum until the final pass divides it
						// by the count.
						avg = avg + printGlucoseValue;

						// Truncating the running sum drops fractions each step: sums of 100.6 then
						// 100.6 give "100" then "200".
						Integer avgInt = avg.intValue();
						dataAnalysisMap
								.get(
										BarracudaLocale.getInstance().getString(
												"AvgReading")).set(i2,
										avgInt.toString());

						dev = new Double(
								Double.parseDouble(
										dataAnalysisMap.get(
												BarracudaLocale
														.getInstance()
														.getString("StdDeviation"))
												.get(i2)));
						// The StdDeviation row accumulates the sum of squares for the sample
						// deviation computed later.
						dev = dev + (printGlucoseValue * printGlucoseValue);
						Integer devInt = dev.intValue();
						dataAnalysisMap.get(
								BarracudaLocale.getInstance().getString(
										"StdDeviation")).set(i2,
								devInt.toString());

						// An empty Min entry means no reading has reached this column yet, so this
						// reading becomes the minimum outright.
						if (dataAnalysisMap.get(isMgDl ? BarracudaUtils
								.getGUIResourceBundles().getString("Min")
								: BarracudaUtils.getGUIResourceBundles()
										.getString("Min_mmol")) == null
								|| dataAnalysisMap.get(isMgDl ? 
									BarracudaLocale.getInstance().getString("Min")
									: BarracudaLocale.getInstance().getString("Min_mmol")).get(i2)
										.equals("")) {

							min = glucoseValueInRange;
							lstMeterUniqueIdsForEachTimePeriod.get(i2).clear();
							lstMeterUniqueIdsForEachTimePeriod.get(i2).add(
									dBean.getMeterID());
							strDeviceReading[i2] = dBean.getIsDeviceReading();
						} else {
							min = new Double(
									Double.parseDouble(dataAnalysisMap.get(
											isMgDl ? BarracudaLocale
													.getInstance().getString(
															"Min")
													: BarracudaLocale
															.getInstance()
															.getString(
																	"Min_mmol"))
											.get(i2)));
							// A strictly lower value replaces the meter list with this meter. An
							// equal value adds its meter, so ties keep every meter that produced
							// the minimum.
							if (min > glucoseValueInRange) {
								min = glucoseValueInRange;
								lstMeterUniqueIdsForEachTimePeriod.get(i2)
										.clear();
								lstMeterUniqueIdsForEachTimePeriod.get(i2).add(
										dBean.getMeterID());
								strDeviceReading[i2] = dBean
										.getIsDeviceReading();
							} else if (min.equals(glucoseValueInRange)) {
								lstMeterUniqueIdsForEachTimePeriod.get(i2).add(
										dBean.getMeterID());
								strDeviceReading[i2] = dBean
										.getIsDeviceReading();
							}
						}

						Integer minInt = min.intValue();
						dataAnalysisMap.get(
								isMgDl ? BarracudaLocale.getInstance()
										.getString("Min") : BarracudaLocale
										.getInstance().getString("Min_mmol"))
								.set(i2, minInt.toString());
						max = new Double(
								Double.parseDouble(dataAnalysisMap
										.get(
												isMgDl ? BarracudaLocale
														.getInstance()
														.getString("Max")
														: BarracudaLocale
																.getInstance()
																.getString(
																		"Max_mmol"))
										.get(i2)));

						// The row starts at "0.0", so zero means no maximum yet. A genuine reading
						// of 0 would be overwritten by the next one.
						if (max.doubleValue() == 0.0) {
							max = printGlucoseValue;
						} else if (max < printGlucoseValue) {
							max = printGlucoseValue;

						}
						Integer maxInt = max.intValue();
						dataAnalysisMap
								.get(
										isMgDl ? BarracudaLocale.getInstance()
												.getString("Max")
												: BarracudaLocale.getInstance()
														.getString("Max_mmol"))
								.set(i2, maxInt.toString());
					} else {

						// mmol/L branch: the same accumulation but without truncation, so values
						// keep full double precision in the strings.
						Double glucoseValueInRange = glucoseValue;

						Double printGlucoseValue = glucoseValue;
						avg = new Double(Double.parseDouble(dataAnalysisMap
								.get(
										BarracudaLocale.getInstance().getString(
												"AvgReading")).get(i2)));
						avg = avg + printGlucoseValue;

						dataAnalysisMap
								.get(
										BarracudaLocale.getInstance().getString(
												"AvgReading")).set(i2,
										avg.toString());
						dev = new Double(Double.parseDouble(dataAnalysisMap
								.get(
										BarracudaLocale.getInstance().getString(
												"StdDeviation")).get(i2)));
						dev = dev + (printGlucoseValue * printGlucoseValue);

						dataAnalysisMap.get(
								BarracudaLocale.getInstance().getString(
										"StdDeviation")).set(i2,
								dev.toString());
						if (dataAnalysisMap.get(isMgDl ? BarracudaLocale
								.getInstance().getString("Min")
								: BarracudaLocale.getInstance().getString(
										"Min_mmol")) == null
								|| dataAnalysisMap.get(
										isMgDl ? BarracudaLocale.getInstance()
												.getString("Min")
												: BarracudaLocale.getInstance()
														.getString("Min_mmol"))
										.get(i2).equals("")) {

							min = glucoseValueInRange;
							lstMeterUniqueIdsForEachTimePeriod.get(i2).clear();
							lstMeterUniqueIdsForEachTimePeriod.get(i2).add(
									dBean.getMeterID());
							strDeviceReading[i2] = dBean.getIsDeviceReading();
						} else {
							min = new Double(
									Double.parseDouble(dataAnalysisMap.get(
											isMgDl ? BarracudaLocale
													.getInstance().getString(
															"Min")
													: BarracudaLocale
															.getInstance()
															.getString(
																	"Min_mmol"))
											.get(i2)));
							if (min > glucoseValueInRange) {
								min = glucoseValueInRange;
								lstMeterUniqueIdsForEachTimePeriod.get(i2)
										.clear();
								lstMeterUniqueIdsForEachTimePeriod.get(i2).add(
										dBean.getMeterID());
								strDeviceReading[i2] = dBean
										.getIsDeviceReading();
							} else if (min.equals(glucoseValueInRange)) {
								lstMeterUniqueIdsForEachTimePeriod.get(i2).add(
										dBean.getMeterID());
								strDeviceReading[i2] = dBean
										.getIsDeviceReading();
							}
						}

						dataAnalysisMap.get(
								isMgDl ? BarracudaLocale.getInstance()
										.getString("Min") : BarracudaLocale
										.getInstance().getString("Min_mmol"))
								.set(i2, min.toString());
						max = new Double(
								Double.parseDouble(dataAnalysisMap
										.get(
												isMgDl ? BarracudaLocale
														.getInstance()
														.getString("Max")
														: BarracudaLocale
																.getInstance()
																.getString(
																		"Max_mmol"))
										.get(i2)));
						// Same zero-as-unset rule as the mg/dL branch, using the untruncated
						// reading.
						if (max.doubleValue() == 0.0) {
							max = glucoseValueInRange;
						} else if (max < glucoseValueInRange) {
							max = glucoseValueInRange;
						}
						dataAnalysisMap
								.get(
										isMgDl ? BarracudaLocale.getInstance()
												.getString("Max")
												: BarracudaLocale.getInstance()
														.getString("Max_mmol"))
								.set(i2, max.toString());
					}
				}
			}
		}
		// Columns that got no reading still hold "" in the Min row. They become "0.0" so the
		// parseDouble calls below succeed.
		Vector listGlucose = dataAnalysisMap
				.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
						"Min") : BarracudaUtils.getGUIResourceBundles()
						.getString("Min_mmol"));
		for (int i = 1; i < numberOfColumns; i++) {
			if (listGlucose.get(i - 1) != null
					&& ((String) listGlucose.get(i - 1)).equals(""))
				listGlucose.set(i - 1, "0.0");
		}

		DecimalFormat formatter;

		// Data columns only, without the label column, indexed from 0 like the row entries.
		int nbOfColumsn = nbTimePeriods * 4;
		// Counts only the columns actually processed, so it indexes visible columns for the chart
		// helper rather than raw column numbers.
		int mmolColumn = 0;

		for (int column = 0; column < nbOfColumsn; column++) {
			// The blank list is 1-based, hence column + 1. Skipped columns keep their raw values
			// and are also dropped from the output rows.
			if (this.blankFastingColumnLists.contains(column + 1))
				continue;

			listResBGMeter = dataAnalysisMap.get(BarracudaLocale
					.getInstance().getString("NoOfReadings"));
			count = new Double(Double
					.parseDouble(listResBGMeter.get(column)));
			// One decimal place with US symbols and no grouping, so the text always parses back
			// with Double.parseDouble.
			formatter = new DecimalFormat("#,###,###,##0.0", new DecimalFormatSymbols(Locale.US));
			formatter.setGroupingUsed(false);

			if (unit != null
					&& unit.equals(BarracudaUtils.getGUIResourceBundles()
							.getString("mgdL"))) {
				// mg/dL average is the sum divided by the count, rounded to an integer: sum 330
				// over 3 readings gives "110". The local avg keeps the undivided sum for the
				// deviation step.
				if (count > 0.0) {
					avg = new Double(Double.parseDouble(dataAnalysisMap
							.get(
									BarracudaLocale.getInstance().getString(
											"AvgReading")).get(column)));

					dataAnalysisMap
							.get(
									BarracudaLocale.getInstance().getString(
											"AvgReading")).set(
									column,
									Integer.valueOf(
											Math.round(new Float(avg
													.doubleValue()
													/ count.doubleValue())
													.floatValue())).toString());
				} else {

					// With no readings both average and deviation show "0".
					dataAnalysisMap.get(
							BarracudaLocale.getInstance()
									.getString("AvgReading")).set(column,
							Integer.valueOf(0).toString());
					dataAnalysisMap.get(
							BarracudaLocale.getInstance()
									.getString("StdDeviation")).set(column,
							Integer.valueOf(0).toString());
				}
				// Sample deviation sqrt((sumSq - sum^2 / n) / (n - 1)), only for more than two
				// readings. For readings 100, 110 and 120: (36500 - 108900 / 3) / 2 = 100, and its
				// root is 10.
				if (count > 2.0) {
					dev = new Double(
							Double.parseDouble((dataAnalysisMap.get(
									BarracudaLocale.getInstance().getString(
											"StdDeviation"))).get(column)));
					// avg still holds the sum here, not the mean, so avg * avg / count is sum
					// squared over n.
					dev = dev - (avg * avg / count);

					dev = dev / (count - 1.0);
					dev = Math.sqrt(dev);
					new Double(formatter.format(dev.intValue()));
					dataAnalysisMap.get(
							BarracudaLocale.getInstance().getString(
									"StdDeviation")).set(
							column,
							Integer.valueOf(
									Math.round(new Float(dev.doubleValue())
											.floatValue())).toString());
				} else {
					dataAnalysisMap.get(
							BarracudaLocale.getInstance().getString(
									"StdDeviation")).set(column,
							Integer.valueOf(0).toString());
				}

				min = new Double(Double
						.parseDouble((dataAnalysisMap.get(isMgDl ? BarracudaLocale
								.getInstance().getString("Min")
								: BarracudaLocale.getInstance().getString(
										"Min_mmol"))).get(column)));
				max = new Double(Double.parseDouble((dataAnalysisMap
						.get(isMgDl ? BarracudaLocale.getInstance().getString(
								"Max") : BarracudaLocale.getInstance()
								.getString("Max_mmol"))).get(column)));
				// Throws if no patient is selected, since objPerson is dereferenced here.
				selectedPatientGuid = objPerson.getInformation()
						.getStrPersonGUID();
				// Both setters run for every non-blank column and rewrite the Min and Max entries
				// in place.
				setMeterSpecificValForMgdl(min, selectedPatientGuid,
						lstMeterUniqueIdsForEachTimePeriod.get(column), column,
						strDeviceReading[column], mmolColumn);
				setMeterSpecificMaxValForMgdl(max, selectedPatientGuid,
						lstMeterUniqueIdsForEachTimePeriod.get(column), column,
						strDeviceReading[column], mmolColumn);
			} else {
				// mmol average keeps one decimal: sum 16.5 over 3 readings gives "5.5".
				if (count > 0.0) {
					avg = new Double(Double.parseDouble(dataAnalysisMap
							.get(
									BarracudaLocale.getInstance().getString(
											"AvgReading")).get(column)));

					dataAnalysisMap
							.get(
									BarracudaLocale.getInstance().getString(
											"AvgReading"))
							.set(column,
									new Double(formatter.format(avg
											.doubleValue()
											/ count.doubleValue())).toString());
				} else {
					// With no readings, average and deviation show "0.0".
					Double dbTemp = new Double(0);
					dataAnalysisMap
							.get(
									BarracudaLocale.getInstance().getString(
											"AvgReading")).set(column,
									dbTemp.toString());
					dataAnalysisMap
							.get(
									BarracudaLocale.getInstance().getString(
											"StdDeviation")).set(column,
									dbTemp.toString());
				}
				if (count > 2.0) {
					dev = new Double(Double.parseDouble((dataAnalysisMap
							.get(
									BarracudaLocale.getInstance().getString(
											"StdDeviation"))).get(column)));
					// Despite its name, this is the variance numerator (sumSq - sum^2 / n). Its
					// absolute value is taken before dividing.
					double mean = dev.doubleValue() - (avg * avg / count);

					double divisor = count - 1.0;

					if (mean < 0.0)
						mean *= -1.0;
					if (divisor < 0.0)
						divisor *= -1.0;
					mean /= divisor;
					mean = Math.sqrt(mean);

					// Rounded to one decimal through the formatter, e.g. 0.4472 becomes 0.4.
					dev = new Double(formatter.format((float) mean));
					dataAnalysisMap.get(
							BarracudaLocale.getInstance().getString(
									"StdDeviation")).set(column,
							dev.toString());
				} else {
					Double dbTemp = new Double(0);
					dataAnalysisMap.get(
							BarracudaLocale.getInstance().getString(
									"StdDeviation")).set(column,
							dbTemp.toString());
				}

				min = new Double(Double
						.parseDouble((dataAnalysisMap.get(isMgDl ? BarracudaLocale
								.getInstance().getString("Min") : BarracudaLocale
								.getInstance().getString("Min_mmol"))).get(column)));

				max = new Double(Double.parseDouble((dataAnalysisMap
						.get(isMgDl ? BarracudaLocale.getInstance().getString(
								"Max") : BarracudaLocale.getInstance()
								.getString("Max_mmol"))).get(column)));

				selectedPatientGuid = objPerson.getInformation()
						.getStrPersonGUID();
				setMeterSpecificValForMmol(min, selectedPatientGuid,
						lstMeterUniqueIdsForEachTimePeriod.get(column), column,
						strDeviceReading[column], mmolColumn);
				setMeterSpecificMaxValForMmol(max, selectedPatientGuid,
						lstMeterUniqueIdsForEachTimePeriod.get(column), column,
						strDeviceReading[column], mmolColumn);
			}
			// Only reached for columns not skipped above.
			mmolColumn++;
		}
	}

	/**
	 * Sets the min value of the column (mg/dL) and flags an out of range
	 * average.
	 */
	private void setMeterSpecificValForMgdl(Double min,
			String selectedPatientGuid, ArrayList lstMeterIds, int column,
			String strDeviceReading, int index) {
		// Stays true only if the minimum is below the low limit of each meter that produced it.
		// With an empty meter list it stays true.
		boolean bolTmp = true;
		for (int j = 0; j < lstMeterIds.size(); j++) {
			if (min >= MeterList.getLowMgdl(selectedPatientGuid,
					(String) lstMeterIds.get(j), strDeviceReading)) {
				bolTmp = false;
			}
		}

		// At this point the AvgReading entry already holds the rounded mean written by
		// updateDataAnalysisMap.
		Double avg = new Double(Double.parseDouble(dataAnalysisMap.get(
				BarracudaUtils.getGUIResourceBundles().getString("AvgReading"))
				.get(column)));
		// A zero average means the column had no readings and is left unflagged. Otherwise the
		// patient-level low limit and a fixed 600 decide the low or high label.
		if (avg.doubleValue() != 0.0
				&& avg < MeterList.getLowMgdl(selectedPatientGuid)) {
			dataAnalysisMap
					.get(
							BarracudaUtils.getGUIResourceBundles().getString(
									"AvgReading"))
					.set(column,
							BarracudaUtils.getGUIResourceBundles().getString(
									"lowReading"));
		} else if (avg > 600.0) {
			dataAnalysisMap
					.get(
							BarracudaUtils.getGUIResourceBundles().getString(
									"AvgReading"))
					.set(column,
							BarracudaUtils.getGUIResourceBundles().getString(
									"highReading"));
		}
		// A zero minimum is the no-reading value set earlier and is shown as "0", not flagged low.
		if (bolTmp && min.doubleValue() != 0.0) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Min") : BarracudaUtils.getGUIResourceBundles()
							.getString("Min_mmol")).set(column,
					BarracudaLocale.getStr("lowReading"));
		} else if (min > 600.0) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Min") : BarracudaUtils.getGUIResourceBundles()
							.getString("Min_mmol")).set(column,
					BarracudaLocale.getStr("highReading"));
		} else
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Min") : BarracudaUtils.getGUIResourceBundles()
							.getString("Min_mmol")).set(
					column,
					new Long(Math
							.round(new Double(min.doubleValue()).doubleValue()))
							.toString());

		// The chart helper gets the numeric minimum even when the cell shows a label. index is the
		// visible-column position.
		PersonReportChartHelper.getInstance().addTolow(index, min,
				"LOGBOOKSTATSTABLE");
	}

	/**
	 * Sets the min value of the column (mmol/L) and flags an out of range
	 * average.
	 */
	private void setMeterSpecificValForMmol(Double min,
			String selectedPatientGuid, ArrayList lstMeterIds, int column,
			String strDeviceReading, int index) {
		// Same rule as the mg/dL variant, but a minimum equal to a meter's low limit still counts
		// as low here.
		boolean bolTmp = true;
		for (int j = 0; j < lstMeterIds.size(); j++) {
			if (min > MeterList.getLowMmol(selectedPatientGuid,
					(String) lstMeterIds.get(j), strDeviceReading))
				bolTmp = false;
		}

		Double avg = new Double(Double.parseDouble(dataAnalysisMap.get(
				BarracudaUtils.getGUIResourceBundles().getString("AvgReading"))
				.get(column)));
		// Unlike the mg/dL variant, an average equal to the low limit is labelled low. The high
		// cut-off is 33.3.
		if (avg.doubleValue() != 0.0
				&& avg <= MeterList.getLowMmol(selectedPatientGuid)) {
			dataAnalysisMap
					.get(
							BarracudaUtils.getGUIResourceBundles().getString(
									"AvgReading"))
					.set(column,
							BarracudaUtils.getGUIResourceBundles().getString(
									"lowReading"));
		} else if (avg > 33.3) {
			dataAnalysisMap
					.get(
							BarracudaUtils.getGUIResourceBundles().getString(
									"AvgReading"))
					.set(column,
							BarracudaUtils.getGUIResourceBundles().getString(
									"highReading"));
		}

		if (bolTmp && min.doubleValue() != 0.0) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Min") : BarracudaUtils.getGUIResourceBundles()
							.getString("Min_mmol")).set(column,
					BarracudaLocale.getStr("lowReading"));
		} else if (min > 33.3) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Min") : BarracudaUtils.getGUIResourceBundles()
							.getString("Min_mmol")).set(column,
					BarracudaLocale.getStr("highReading"));
		} else {
			// The mmol minimum keeps its Double text form instead of being rounded to a whole
			// number.
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Min") : BarracudaUtils.getGUIResourceBundles()
							.getString("Min_mmol")).set(
					column,
					new Double(min.doubleValue()).toString());
		}
		PersonReportChartHelper.getInstance().addTolow(index, min,
				"LOGBOOKSTATSTABLE");
	}

	/**
	 * Sets the max value of the column (mg/dL).
	 */
	private void setMeterSpecificMaxValForMgdl(Double max, 
			String selectedPatientGuid, ArrayList lstMeterIds, int column, 
			String strDeviceReading, int count) {
		// The maximum is compared with each meter's low limit, so the cell is labelled low only
		// when even the highest reading is below every such limit.
		boolean bolTmp = true;
		for (int i = 0; i < lstMeterIds.size(); i++) {
			if (max >= MeterList.getLowMgdl(selectedPatientGuid,
					(String) lstMeterIds.get(i), strDeviceReading))
				bolTmp = false;
		}

		// A zero maximum means no reading and shows as "0". Above 600 shows the high label,
		// otherwise the value rounded to a whole number.
		if (bolTmp && max.doubleValue() != 0.0) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Max") : BarracudaUtils.getGUIResourceBundles()
							.getString("Max_mmol")).set(column,
					BarracudaLocale.getStr("lowReading"));
		} else if (max > 600) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Max") : BarracudaUtils.getGUIResourceBundles()
							.getString("Max_mmol")).set(column,
					BarracudaLocale.getStr("highReading"));
		} else
			dataAnalysisMap
					.get(
							isMgDl ? BarracudaUtils.getGUIResourceBundles()
									.getString("Max") : BarracudaUtils
									.getGUIResourceBundles().getString(
											"Max_mmol"))
					.set(
							column,
							new Long(Math.round(new Double(max.doubleValue())
									.doubleValue())).toString());
		// count here is the visible-column index passed as mmolColumn, not a reading count.
		PersonReportChartHelper.getInstance().addToHigh(count, max,
				"LOGBOOKSTATSTABLE");
	}

	/**
	 * Sets the max value of the column (mmol/L).
	 */
	private void setMeterSpecificMaxValForMmol(Double max,
			String selectedPatientGuid, ArrayList lstMeterIds, int column,
			String strDeviceReading, int count) {
		// Strict comparison, so a maximum equal to a meter's low limit still counts as low.
		boolean bolTmp = true;
		for (int i = 0; i < lstMeterIds.size(); i++) {
			if (max > MeterList.getLowMmol(selectedPatientGuid,
					(String) lstMeterIds.get(i), strDeviceReading))
				bolTmp = false;
		}

		// Zero means no reading. Above 33.3 shows the high label, otherwise the Double text is
		// kept.
		if (bolTmp && max.doubleValue() != 0.0) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Max") : BarracudaUtils.getGUIResourceBundles()
							.getString("Max_mmol")).set(column,
					BarracudaLocale.getStr("lowReading"));
		} else if (max > 33.3) {
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Max") : BarracudaUtils.getGUIResourceBundles()
							.getString("Max_mmol")).set(column,
					BarracudaLocale.getStr("highReading"));
		} else
			dataAnalysisMap.get(
					isMgDl ? BarracudaUtils.getGUIResourceBundles().getString(
							"Max") : BarracudaUtils.getGUIResourceBundles()
							.getString("Max_mmol")).set(
					column,
					new Double(max.doubleValue()).toString());

		PersonReportChartHelper.getInstance().addToHigh(count, max,
				"LOGBOOKSTATSTABLE");

	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getColSpanHeader()
	 */
	public Vector<String> getColSpanHeader() {
		// This model supplies no column-span header.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getCurrentDateRangeData()
	 */
	public Vector<Vector<String>> getCurrentDateRangeData(){
		// Recomputes all statistics on every call. The unit string comes from ReportsGlobalModel,
		// while the row keys depend on isMgDl set in the constructor.
		updateDataAnalysisMap(LogbookOutput.getInstance().getMap(false),
				ReportsGlobalModel.getInstance().getGlucoseRangesModel().getBloodUnits());
		Vector<Vector<String>> vectData = new Vector<Vector<String>>();

		// Row Labels. Keys of the DataAnalysis Map.
		String[] keys = new String[] {
				BarracudaLocale.getInstance().getString("NoOfReadings"),
				BarracudaLocale.getInstance().getString("StdDeviation"),
				BarracudaLocale.getInstance().getString("AvgReading"),
				isMgDl ? BarracudaLocale.getInstance().getString("Min")
						: BarracudaLocale.getInstance().getString("Min_mmol"),
				isMgDl ? BarracudaLocale.getInstance().getString("Max")
						: BarracudaLocale.getInstance().getString("Max_mmol"), };

		Vector<String> vectTemp = null;
		Vector<String> vectRow = null;
		// Walks the five rows in keys order. Each output row starts with its label, followed only
		// by the columns not listed as blank fasting.
		for (int j = 0; j < this.dataAnalysisMap.size(); j++) {
			vectTemp = this.dataAnalysisMap.get(keys[j]);
			vectRow = new Vector<String>();
			vectRow.add(keys[j]);
			for (int i = 0; i < vectTemp.size(); i++) {
				if (this.blankFastingColumnLists.contains(i + 1))
					continue;
				vectRow.add(vectTemp.get(i));
			}
			vectData.add(vectRow);
		}
		return vectData;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getHeader()
	 */
	public Vector<String> getHeader() {
		// All header cells are empty strings: one for the label column plus four per time period.
		String[] strHeader = new String[] { "", "", "", "" };

		int loopLimit = timePeriodModel.getNumberOfTimePeriods();

		Vector<String> vectHeader = new Vector<String>();
		vectHeader.add("");

		// Also resets numberOfColumns as a side effect, matching the period count at this call.
		numberOfColumns = (loopLimit * strHeader.length + 1);
		for (int i = 1; i < numberOfColumns; i++)
			vectHeader.add(strHeader[(i - 1) % 4]);

		return vectHeader;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getPrintHeader()
	 */
	public Vector<String> getPrintHeader() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel#getRowSpanHeader()
	 */
	public Vector<String> getRowSpanHeader() {
		// Returns an empty vector, not null, unlike the column-span and print headers.
		return new Vector<String>();
	}

	/**
	 * Returns the live map, so changes made by callers show up in the next getCurrentDateRangeData
	 * rows, until updateDataAnalysisMap rebuilds them.
	 */
	public Map<String, Vector<String>> getDataAnalysisMap() {
		return dataAnalysisMap;
	}

}
