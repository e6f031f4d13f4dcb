/*
 * Builds the five rows of a weekly glucose summary table: reading counts, mean, standard
 * deviation, minimum and maximum. buildRowData takes logbook entries from a global print or
 * data-switch source and converts them to mmol/L in place when mg/dL is not selected. It filters
 * them, buckets them by weekday name, and then computes statistics per day and for weekdays,
 * weekends and all readings. The per-day pass also fills the weekday, weekend and overall lists
 * that the three aggregate passes read, so it must run first. The four setMeterSpecific helpers
 * format each minimum and maximum and pass it to PersonReportChartHelper.
 */
package com.jalnenor.barracuda.dataprocessor;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.weekly.WeeklyDataAnalysisData;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.startup.MeterList;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Every result row and temporary list is an instance field that is appended to and never cleared,
 * so each buildRowData call adds ten more columns per row; a fresh instance per call gives exactly
 * ten.
 */
public class WeekChartMapGenerator implements IGUIBarracudaConstants,
		IBarracudaConstants {

	/**
	 * Error Logs
	 */
	private static final Logger LOG = Logger
			.getLogger(WeekChartMapGenerator.class);

	/**
	 * Count row: seven per-day counts from Monday to Sunday, then the weekday total, weekend total
	 * and overall total.
	 */
	private final Vector<Object> vectorNoReadings = new Vector<Object>();
	/**
	 * Mean row, ten entries in the same column order as the count row; each holds a formatted
	 * number or the localized low or high label.
	 */
	private final Vector<Object> vectorAvgReadings = new Vector<Object>();
	/**
	 * Standard deviation row; holds "0" for any column with two or fewer readings.
	 */
	private final Vector<Object> vectorStandardDeviation = new Vector<Object>();
	/**
	 * Minimum row, filled only by setMeterSpecificValForMgdl or setMeterSpecificValForMmol, one
	 * entry per column.
	 */
	private final Vector<Object> vectorMinReading = new Vector<Object>();
	/**
	 * Maximum row, filled only by the two setMeterSpecificMaxVal helpers, one entry per column.
	 */
	private final Vector<Object> vectorMaxReading = new Vector<Object>();
	/**
	 * Filtered readings from Monday to Friday, appended during the per-day pass and read again by
	 * the weekday aggregate pass.
	 */
	private final Vector<Object> tempWeekDayReadings = new Vector<Object>();
	/**
	 * Filtered readings from Saturday and Sunday, appended during the per-day pass and read by the
	 * weekend aggregate pass.
	 */
	private final Vector<Object> tempWeekEndReadings = new Vector<Object>();
	/**
	 * Every filtered reading in Monday-to-Sunday order; the overall column is computed from it.
	 */
	private final Vector<Object> tempOverall = new Vector<Object>();

	/**
	 * Returns five rows in the order count, mean, standard deviation, min and max. The global
	 * source list must not be null and must hold only LogBookEntry objects. Mean and SD strings
	 * are whole numbers in mg/dL and one-decimal values in mmol/L.
	 */
	@SuppressWarnings("unchecked")
	public Vector<Vector<Object>> buildRowData(
			GlucoseRangesModel graph_model, String dateFrom, String dateUpto,
			String meterName, boolean isPrintData) throws BayersException {
		DatabaseDeviceDataSwitch dataSwitchLocal = (DatabaseDeviceDataSwitch) ReferenceGlobal
				.get(GlobalRefType.DATA_SWITCH);
		// Units default to mmol/L: mg/dL is chosen only when the model and its units are present
		// and differ from the localized "mmolL" label, so a null model leads to the mmol/L
		// conversion.
		boolean isMgdl = false;
		if (graph_model != null && graph_model.getBloodUnits() != null) {
			if (!graph_model.getBloodUnits().equals(
					BarracudaUtils.getGUIResourceBundles().getString(
							"mmolL"))) {
				isMgdl = true;
			}
		}
		Vector<Vector<Object>> vector = new Vector<Vector<Object>>();

		DateFormatSymbols symbol = new DateFormatSymbols();
		// getWeekdays is indexed by Calendar.DAY_OF_WEEK, Sunday = 1 to Saturday = 7; index 0 is
		// not a day.
		String[] asWeekDays = symbol.getWeekdays();
		String[] asWeekDaysStartingOnMonday = new String[7];
		// Rotates the names so Monday comes first: Sunday (index 1) goes to slot 6, and indexes
		// 2..7 (Monday..Saturday) go to slots 0..5.
		asWeekDaysStartingOnMonday[6] = asWeekDays[1];
		for (int i = 2; i < asWeekDays.length; i++) {
			asWeekDaysStartingOnMonday[i - 2] = asWeekDays[i];
		}

		// Logbook dates and the date range are expected as MM/dd/yyyy; the second format writes
		// them as yyyy-MM-dd.
		SimpleDateFormat strDateFormat = new SimpleDateFormat(
				"MM/dd/yyyy");
		SimpleDateFormat strDateOutSQLFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		// Holds the reformatted from date, the upto date and the meter name, in that order. If a
		// date fails to parse, the rest of the date additions are skipped and only the meter name
		// is sure to be added.
		ArrayList<Object> arrList = new ArrayList<Object>(3);
		try {
			if (strDateFormat != null) {
				arrList.add(strDateOutSQLFormat.format(strDateFormat
						.parse(dateFrom)));
				arrList.add(strDateOutSQLFormat.format(strDateFormat
						.parse(dateUpto)));
			}
		} catch (java.text.ParseException parseException) {
			LOG.debug(parseException.getMessage());
		}
		arrList.add(meterName);

		List<Object> perDateForList = null;
		String selectedReferenceMethod = "";
		// Print mode reads the entries and the selected reference method from the print helper;
		// otherwise both come from the database/device data switch.
		if (isPrintData) {

			PrintDataHelper printDataObject = (PrintDataHelper) ReferenceGlobal
					.get(GlobalRefType.PRINT_DATA);
			perDateForList = printDataObject.getChartDataAnalysisData();
			selectedReferenceMethod = printDataObject
					.getSelectedReferenceMethod();
		} else {

			perDateForList = dataSwitchLocal.getChartDataAnalysisData();
			selectedReferenceMethod = dataSwitchLocal
					.getSelectedReferenceMethod();
		}
		// Rewrites the blood glucose strings of the source entries in place, so their shared list
		// holds mmol/L values after this call.
		if(!isMgdl){
			convertReadingsToMMOL(perDateForList);
		}
		
		/* Initializing a map */
		Map<String, Vector<WeeklyDataAnalysisData>> dateMap = new HashMap<String, Vector<WeeklyDataAnalysisData>>();
		// One empty bucket per weekday name, so the lookup in the loop below always finds a
		// vector. Names come from the same default-locale array as the lookup, so keys match in
		// any locale.
		for (int i = 0; i < asWeekDaysStartingOnMonday.length; i++) {
			dateMap.put(asWeekDaysStartingOnMonday[i],
					new Vector<WeeklyDataAnalysisData>());
		}

		Calendar calander = new GregorianCalendar();
		Iterator<Object> iter = perDateForList.iterator();
		while (iter.hasNext()) {
			WeeklyDataAnalysisData chartDataAnalysisData = new WeeklyDataAnalysisData();

			LogBookEntry obj = (LogBookEntry) iter.next();

			// Keeps only non-deleted, non-control glucose entries without the -1 sentinel. The
			// entry's reference method must be empty or equal to the selected one. After mmol
			// conversion a -1 reading becomes exactly "-1.0", so this check covers converted
			// entries.
			if (obj.getDeleted().equals("0")
					&& obj.getControl().equals("0")
					&& obj.getMeasurementType().equalsIgnoreCase(
							MeasurementType.GLUCOSE_TYPE.toString())
					&& !obj.getBloodGlucose().equals("-1.0")
					&& (obj.getReferenceMethod().equals("") || selectedReferenceMethod
							.equals(obj.getReferenceMethod()))) {

				try {

					// The single Calendar is reused; setTime fully replaces the previous entry's
					// date.
					calander.setTime(strDateFormat.parse(obj.getDate()));

					/* week day will be ranged from 1 to 7. */
					int weekDay = calander.get(Calendar.DAY_OF_WEEK);
					// Looks up the name in the unrotated array, since DAY_OF_WEEK indexes it
					// directly; for example a Sunday gives 1 and a Monday gives 2.
					String strWeekDay = asWeekDays[weekDay];

					String fValue = obj.getBloodGlucose();
					String strMeterId = obj.getMeterId();
					String strIsDeviceReading = obj.getIsDeviceReading();

					chartDataAnalysisData.setStrGlucoseReading(fValue);
					chartDataAnalysisData.setMeterId(strMeterId);
					chartDataAnalysisData.setIsDeviceReading(strIsDeviceReading);

					dateMap.get(strWeekDay).add(chartDataAnalysisData);
				} catch (java.text.ParseException e) {
					new BayersException("", e.getMessage());
					LOG.debug(e.getMessage());
				}
			}
		}
		int sumOfReadingsInAllWeekdays = 0;
		int sumOfReadingsInAllWeekends = 0;
		// Iterate the readings for each weekDay
		for (int i = 0; i < asWeekDaysStartingOnMonday.length; i++) {
			String readingDate = asWeekDaysStartingOnMonday[i];
			Vector<WeeklyDataAnalysisData> reading = dateMap.get(readingDate);

			// Despite its name, isMonday is true for Monday through Friday.
			boolean isMonday = (i <= 4) ? true : false; // If i<=4 then it is a
														// weekday

			if (isMonday) {
				sumOfReadingsInAllWeekdays += dateMap.get(readingDate).size();
			} else {
				sumOfReadingsInAllWeekends += dateMap.get(readingDate).size();
			}

			// Statistics are reset for every day, so each day column is computed only from that
			// day's bucket.
			Double sumOfResults = 0.0;
			Double sumOfResultsSquared = 0.0;
			Double standardDeviation = 0.0;
			Double meanReadingValue = 0.0;
			Double medianReadingValue = 0.0;
			float meanReadingRoundedVal = 0;
			Integer meanReadingRoundedValInMgdl = 0;
			Integer sDVal = 0;
			String meanReading = "0";
			String sDReadingval = "0";
			double minReadingValue = 0;
			double maxReadingValue = 0;
			float minReadingRoundedVal = 0; // Rounded Min Value
			float maxReadingRoundedVal = 0; // Rounded Max Value
			String isDeviceFlag = "1";

			ArrayList<String> matchingMeters = new ArrayList<String>();
			
			ArrayList<Double> completeMeterReadingList = new ArrayList<Double>();

			// Reading count as a double, used both as the mean divisor and in the n-1 of the
			// sample standard deviation.
			Double dataPoint = new Double(reading.size());
			for (int j = 0; j < reading.size(); j++) {
				double res = Double
						.parseDouble((reading.get(j))
								.getStrGlucoseReading());
				// Set on every reading, so after the loop this holds the device flag of the day's
				// last reading.
				isDeviceFlag = (reading
						.get(j)).getIsDeviceReading();
				completeMeterReadingList.add(Double.valueOf(res));
				sumOfResults += res;
				sumOfResultsSquared += res * res;
				// Each reading is also copied into the weekday or weekend list and into the
				// overall list, which feed the three aggregate columns below.
				if (isMonday) {
					tempWeekDayReadings.add(reading.get(j));
				} else {
					tempWeekEndReadings.add(reading.get(j));
				}
				tempOverall.add(reading.get(j));
				// Zero marks "no minimum yet", so the first reading sets it. Readings equal to the
				// minimum add their meter id, so matchingMeters ends with every meter that
				// produced the lowest value.
				if (minReadingValue == 0) {
					minReadingValue = res;
					matchingMeters.clear();
					matchingMeters
							.add((reading
									.get(j)).getMeterId());
					isDeviceFlag = (reading
							.get(j)).getIsDeviceReading();
				} else {
					if (minReadingValue > res) {
						minReadingValue = res;
						matchingMeters.clear();
						matchingMeters
								.add((reading
										.get(j)).getMeterId());
						isDeviceFlag = (reading
								.get(j)).getIsDeviceReading();
					} else if (minReadingValue == res) {
						matchingMeters
								.add((reading
										.get(j)).getMeterId());
						isDeviceFlag = (reading
								.get(j)).getIsDeviceReading();
					}
				}

				// Zero likewise marks "no maximum yet"; the first reading sets it and later
				// readings replace it only if larger.
				if (maxReadingValue == 0) {
					maxReadingValue = res;
				} else {
					if (maxReadingValue < res) {
						maxReadingValue = res;
					}
				}
			}

			// Example: 100, 120 and 141 give 361 / 3 = 120.333, stored as "120.3" for mmol/L and
			// 120 for mg/dL. With no readings both stay 0.
			if (sumOfResults > 0 && dataPoint > 0) {
				meanReadingValue = (sumOfResults / dataPoint);

				meanReadingRoundedVal = round(meanReadingValue.floatValue(), 1);
				meanReading = new Float(meanReadingRoundedVal)
						.toString();

				meanReadingRoundedValInMgdl = Math
						.round((Float.valueOf(meanReadingValue.floatValue()))
								.floatValue());
			}
			// Sample standard deviation sqrt((sum of squares - sum^2/n) / (n-1)). Example: 100,
			// 120 and 140 give sqrt((44000 - 43200) / 2) = 20. With one reading this is 0/0, but
			// such columns are shown as "0" below.
			if (sumOfResultsSquared > 0 && sumOfResults > 0 && dataPoint > 0) {
				standardDeviation = Math
						.sqrt((sumOfResultsSquared - ((sumOfResults * sumOfResults) / dataPoint))
								/ (dataPoint - 1));
				float sDReadingValuetemp = round(standardDeviation
						.floatValue(), 1);
				sDReadingval = new Float(sDReadingValuetemp).toString();

				sDVal = Math.round(standardDeviation.floatValue());
			}

			// Min and max are rounded to one decimal here; the mg/dL helpers then round them again
			// to whole numbers.
			float minReadingRoundedValtemp = round(
					(float) minReadingValue, 1);

			minReadingRoundedVal = minReadingRoundedValtemp;

			float maxReadingRoundedValtemp = round(
					(float) maxReadingValue, 1);

			maxReadingRoundedVal = maxReadingRoundedValtemp;

			vectorNoReadings.add(Integer.valueOf(reading.size()));
			// The mean is labelled low or high instead of shown as a number. For mmol/L, a nonzero
			// mean at or below the meter's low limit is low and one above 33.3 is high. For mg/dL,
			// a nonzero mean below the low limit is low and one above 600 is high. With the
			// divide-by-18 conversion, 600 mg/dL is about 33.3 mmol/L.
			if (!isMgdl) {
				if (meanReadingRoundedVal != 0
						&& meanReadingRoundedVal <= MeterList
								.getLowMmol(meterName)) {
					vectorAvgReadings.add(BarracudaLocale
							.getStr("lowReading"));

				} else if (meanReadingRoundedVal > 33.3) {
					vectorAvgReadings
							.add(BarracudaLocale
									.getStr("highReading"));
				} else {
					vectorAvgReadings.add(meanReading);
				}
				if (dataPoint > 2) { // With two or fewer readings the standard
										// deviation is not meaningful, thus "0"
					vectorStandardDeviation.add(sDReadingval);
				} else {
					vectorStandardDeviation
							.add("0");
				}
				// Min and max are judged against the low limits of the meters that produced the
				// minimum reading, with the last device flag seen.
				setMeterSpecificValForMmol(minReadingRoundedVal, meterName,
						matchingMeters, isDeviceFlag);
				setMeterSpecificMaxValForMmol(maxReadingRoundedVal, meterName,
						matchingMeters, isDeviceFlag);
			} else {
				// mg/dl
				if (meanReadingRoundedValInMgdl != 0
						&& meanReadingRoundedValInMgdl < MeterList
								.getLowMgdl(meterName)) {
					vectorAvgReadings.add(BarracudaLocale
							.getStr("lowReading"));

				} else if (meanReadingRoundedValInMgdl > 600) {
					vectorAvgReadings
							.add(BarracudaLocale
									.getStr("highReading"));
				} else {
					vectorAvgReadings.add(meanReadingRoundedValInMgdl
							.toString());
				}
				if (dataPoint > 2) { // With two or fewer readings the standard
										// deviation is not meaningful, thus "0"
					vectorStandardDeviation.add(sDVal.toString());
				} else {
					vectorStandardDeviation
							.add("0");
				}
				setMeterSpecificValForMgdl(minReadingRoundedVal, meterName,
						matchingMeters, isDeviceFlag);
				setMeterSpecificMaxValForMgdl(maxReadingRoundedVal, meterName,
						matchingMeters, isDeviceFlag);
			}

		}
		// Weekday and weekend sums cover every bucket, so the total equals the number of filtered
		// readings.
		int tempTotalReadingsOneWeek = sumOfReadingsInAllWeekdays
				+ sumOfReadingsInAllWeekends;
		// Set the number of readings for weekdays, weekends and the whole week
		vectorNoReadings.add(new Integer(sumOfReadingsInAllWeekdays));
		// Appends the weekend and overall counts after the weekday count, making columns 8 to 10
		// of the count row.
		vectorNoReadings.add(new Integer(sumOfReadingsInAllWeekends));
		vectorNoReadings.add(new Integer(tempTotalReadingsOneWeek));

		// Complete Weekday Map Values
		Double sumOfResults = 0.0;
		Double sumOfResultsSquared = 0.0;
		Double standardDeviation = 0.0;
		Double meanReadingValue = 0.0;
		Double medianReadingValue = 0.0;
		float meanReadingRoundedVal = 0;
		String meanReading = "0";
		String sDReadingval = "0";
		Integer sDVal = 0;
		Integer meanReadingRoundedValInMgdl = 0;
		double minReadingValue = 0;
		double maxReadingValue = 0;
		float minReadingRoundedVal = 0; // Rounded Min Value
		float maxReadingRoundedVal = 0; // Rounded Max Value
		String isDeviceFlag = "1";

		ArrayList<String> matchingMeters = new ArrayList<String>();
		
		ArrayList<Double> completeMeterReadingList = new ArrayList<Double>();

		// Weekday aggregate column: the same min, max, mean and SD procedure, run over every
		// Monday-to-Friday reading gathered above.
		Double dataPoint = new Double(tempWeekDayReadings.size());
		for (int j = 0; j < tempWeekDayReadings.size(); j++) {
			double res = Double
					.parseDouble(((WeeklyDataAnalysisData) tempWeekDayReadings
							.get(j)).getStrGlucoseReading());
			isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekDayReadings
					.get(j))).getIsDeviceReading();
			completeMeterReadingList.add(Double.valueOf(res));
			sumOfResults += res;
			sumOfResultsSquared += res * res;

			// Same minimum tracking as the per-day loop: zero means unset, and every meter tied at
			// the minimum is collected.
			if (minReadingValue == 0) {
				minReadingValue = res;
				matchingMeters.clear();
				matchingMeters.add(((WeeklyDataAnalysisData) (tempWeekDayReadings
						.get(j))).getMeterId());
				isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekDayReadings
						.get(j))).getIsDeviceReading();
			} else {
				if (minReadingValue > res) {
					minReadingValue = res;
					matchingMeters.clear();
					matchingMeters.add(((WeeklyDataAnalysisData) (tempWeekDayReadings
							.get(j))).getMeterId());
					isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekDayReadings
							.get(j))).getIsDeviceReading();
				} else if (minReadingValue == res) {
					matchingMeters.add(((WeeklyDataAnalysisData) (tempWeekDayReadings
							.get(j))).getMeterId());
					isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekDayReadings
							.get(j))).getIsDeviceReading();
				}
			}

			if (maxReadingValue == 0) {
				maxReadingValue = res;
			} else {
				if (maxReadingValue < res) {
					maxReadingValue = res;
				}
			}
		}

		if (sumOfResults > 0 && dataPoint > 0) {
			meanReadingValue = (sumOfResults / dataPoint);

			meanReadingRoundedVal = round(meanReadingValue.floatValue(), 1);
			meanReading = new Float(meanReadingRoundedVal).toString();

			meanReadingRoundedValInMgdl = Math
					.round((Float.valueOf(meanReadingValue.floatValue()))
							.floatValue());
		}

		if (sumOfResultsSquared > 0 && sumOfResults > 0 && dataPoint > 0) {
			standardDeviation = Math
					.sqrt((sumOfResultsSquared - ((sumOfResults * sumOfResults) / dataPoint))
							/ (dataPoint - 1));
			float sDReadingValuetemp = round(standardDeviation.floatValue(), 1);
			sDReadingval = new Float(sDReadingValuetemp)
					.toString();

			sDVal = Math.round(standardDeviation.floatValue());
		}
		float maxReadingRoundedValtemp = round((float) maxReadingValue, 1);

		maxReadingRoundedVal = maxReadingRoundedValtemp;

		float minReadingRoundedValtemp = round((float) minReadingValue, 1);

		minReadingRoundedVal = minReadingRoundedValtemp;

		// Unlike the per-day columns, the mmol/L mean here counts as low only when strictly below
		// the meter's low limit.
		if (!isMgdl) {
			if (meanReadingRoundedVal != 0
					&& meanReadingRoundedVal < MeterList
							.getLowMmol(meterName)) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("lowReading"));

			} else if (meanReadingRoundedVal > 33.3) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("highReading"));
			} else {
				vectorAvgReadings.add(meanReading);
			}
			if (dataPoint > 2) { // With two or fewer readings the standard
									// deviation is not meaningful, thus "0"
				vectorStandardDeviation.add(sDReadingval);
			} else {
				vectorStandardDeviation.add("0");
			}
			setMeterSpecificValForMmol(minReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
			setMeterSpecificMaxValForMmol(maxReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
		} else {
			// mg/dl
			if (meanReadingRoundedValInMgdl != 0
					&& meanReadingRoundedValInMgdl < MeterList
							.getLowMgdl(meterName)) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("lowReading"));

			} else if (meanReadingRoundedValInMgdl > 600) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("highReading"));
			} else {
				vectorAvgReadings.add(meanReadingRoundedValInMgdl.toString());
			}
			if (dataPoint > 2) { // With two or fewer readings the standard
									// deviation is not meaningful, thus "0"
				vectorStandardDeviation.add(sDVal.toString());
			} else {
				vectorStandardDeviation.add("0");
			}
			setMeterSpecificValForMgdl(minReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
			setMeterSpecificMaxValForMgdl(maxReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
		}

		// Complete Weekend Map Values
		sumOfResults = 0.0;
		// Resets every accumulator before the weekend pass so no weekday values carry over into
		// the weekend column.
		sumOfResultsSquared = 0.0;
		standardDeviation = 0.0;
		meanReadingValue = 0.0;
		medianReadingValue = 0.0;
		meanReadingRoundedVal = 0;
		meanReading = "0";
		sDReadingval = "0";
		sDVal = 0;
		meanReadingRoundedValInMgdl = 0;
		minReadingValue = 0;
		maxReadingValue = 0;
		minReadingRoundedVal = 0; // Rounded Min Value
		maxReadingRoundedVal = 0; // Rounded Max Value

		isDeviceFlag = "1";

		// Clears the weekday minimum's meters so the weekend minimum is checked only against its
		// own meters.
		matchingMeters.clear();
		
		completeMeterReadingList.clear();

		// Weekend aggregate column, computed from the Saturday and Sunday readings gathered in the
		// per-day pass.
		dataPoint = new Double(tempWeekEndReadings.size());
		for (int j = 0; j < tempWeekEndReadings.size(); j++) {
			double res = Double
					.parseDouble(((WeeklyDataAnalysisData) tempWeekEndReadings
							.get(j)).getStrGlucoseReading());
			isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekEndReadings
					.get(j))).getIsDeviceReading();
			completeMeterReadingList.add(Double.valueOf(res));
			sumOfResults += res;
			sumOfResultsSquared += res * res;

			if (minReadingValue == 0) {
				minReadingValue = res;
				matchingMeters.clear();
				matchingMeters.add(((WeeklyDataAnalysisData) (tempWeekEndReadings
						.get(j))).getMeterId());
				isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekEndReadings
						.get(j))).getIsDeviceReading();
			} else {
				if (minReadingValue > res) {
					minReadingValue = res;
					matchingMeters.clear();
					matchingMeters.add(((WeeklyDataAnalysisData) (tempWeekEndReadings
							.get(j))).getMeterId());
					isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekEndReadings
							.get(j))).getIsDeviceReading();
				} else if (minReadingValue == res) {
					matchingMeters.add(((WeeklyDataAnalysisData) (tempWeekEndReadings
							.get(j))).getMeterId());
					isDeviceFlag = ((WeeklyDataAnalysisData) (tempWeekEndReadings
							.get(j))).getIsDeviceReading();
				}
			}

			if (maxReadingValue == 0) {
				maxReadingValue = res;
			} else {
				if (maxReadingValue < res) {
					maxReadingValue = res;
				}
			}
		}

		if (sumOfResults > 0 && dataPoint > 0) {
			meanReadingValue = (sumOfResults / dataPoint);

			meanReadingRoundedVal = round(meanReadingValue.floatValue(), 1);
			meanReading = new Float(meanReadingRoundedVal).toString();

			meanReadingRoundedValInMgdl = Math
					.round((Float.valueOf(meanReadingValue.floatValue()))
							.floatValue());
		}

		if (sumOfResultsSquared > 0 && sumOfResults > 0 && dataPoint > 0) {
			standardDeviation = Math
					.sqrt((sumOfResultsSquared - ((sumOfResults * sumOfResults) / dataPoint))
							/ (dataPoint - 1));
			float sDReadingValuetemp = round(standardDeviation.floatValue(), 1);
			sDReadingval = new Float(sDReadingValuetemp)
					.toString();

			sDVal = Math.round(standardDeviation.floatValue());
		}

		maxReadingRoundedValtemp = round((float) maxReadingValue, 1);

		maxReadingRoundedVal = maxReadingRoundedValtemp;

		minReadingRoundedValtemp = round((float) minReadingValue, 1);

		minReadingRoundedVal = minReadingRoundedValtemp;

		if (!isMgdl) {
			if (meanReadingRoundedVal != 0
					&& meanReadingRoundedVal < MeterList
							.getLowMmol(meterName)) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("lowReading"));

			} else if (meanReadingRoundedVal > 33.3) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("highReading"));
			} else {
				vectorAvgReadings.add(meanReading);
			}
			if (dataPoint > 2) { // With two or fewer readings the standard
									// deviation is not meaningful, thus "0"
				vectorStandardDeviation.add(sDReadingval);
			} else {
				vectorStandardDeviation.add("0");
			}
			setMeterSpecificValForMmol(minReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
			setMeterSpecificMaxValForMmol(maxReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
		} else {
			// mg/dl
			if (meanReadingRoundedValInMgdl != 0
					&& meanReadingRoundedValInMgdl < MeterList
							.getLowMgdl(meterName)) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("lowReading"));

			} else if (meanReadingRoundedValInMgdl > 600) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("highReading"));
			} else {
				vectorAvgReadings.add(meanReadingRoundedValInMgdl.toString());
			}
			if (dataPoint > 2) // With two or fewer readings the standard
								// deviation is not meaningful, thus "0"
			{
				vectorStandardDeviation.add(sDVal.toString());
			} else {
				vectorStandardDeviation.add("0");
			}
			setMeterSpecificValForMgdl(minReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
			setMeterSpecificMaxValForMgdl(maxReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
		}
		// Complete Overall Values
		sumOfResults = 0.0;
		sumOfResultsSquared = 0.0;
		standardDeviation = 0.0;
		meanReadingValue = 0.0;
		medianReadingValue = 0.0;
		meanReadingRoundedVal = 0;
		meanReading = "0";
		sDReadingval = "0";
		sDVal = 0;
		meanReadingRoundedValInMgdl = 0;
		minReadingValue = 0;
		maxReadingValue = 0;
		minReadingRoundedVal = 0; // Rounded Min Value
		maxReadingRoundedVal = 0; // Rounded Max Value

		isDeviceFlag = "1";

		// matchingMeters is not cleared before this pass; the first overall reading clears it
		// through the unset-minimum branch.
		completeMeterReadingList.clear();
		
		dataPoint = new Double(tempOverall.size());
		// In this pass isDeviceFlag is set only in the minimum branches, so it ends as the flag of
		// the last reading that set or tied the minimum.
		for (int j = 0; j < tempOverall.size(); j++) {
			double res = Double
					.parseDouble(((WeeklyDataAnalysisData) tempOverall
							.get(j)).getStrGlucoseReading());
			completeMeterReadingList.add(Double.valueOf(res));
			sumOfResults += res;
			sumOfResultsSquared += res * res;

			if (minReadingValue == 0) {
				minReadingValue = res;
				matchingMeters.clear();
				matchingMeters.add(((WeeklyDataAnalysisData) (tempOverall
						.get(j))).getMeterId());
				isDeviceFlag = ((WeeklyDataAnalysisData) (tempOverall
						.get(j))).getIsDeviceReading();
			} else {
				if (minReadingValue > res) {
					minReadingValue = res;
					matchingMeters.clear();
					matchingMeters.add(((WeeklyDataAnalysisData) (tempOverall
							.get(j))).getMeterId());
					isDeviceFlag = ((WeeklyDataAnalysisData) (tempOverall
							.get(j))).getIsDeviceReading();
				} else if (minReadingValue == res) {
					matchingMeters.add(((WeeklyDataAnalysisData) (tempOverall
							.get(j))).getMeterId());
					isDeviceFlag = ((WeeklyDataAnalysisData) (tempOverall
							.get(j))).getIsDeviceReading();
				}
			}

			if (maxReadingValue == 0) {
				maxReadingValue = res;
			} else {
				if (maxReadingValue < res) {
					maxReadingValue = res;
				}
			}
		}

		if (sumOfResults > 0 && dataPoint > 0) {
			meanReadingValue = (sumOfResults / dataPoint);

			meanReadingRoundedVal = round(meanReadingValue.floatValue(), 1);
			meanReading = new Float(meanReadingRoundedVal).toString();

			meanReadingRoundedValInMgdl = Math
					.round((Float.valueOf(meanReadingValue.floatValue()))
							.floatValue());
		}

		if (sumOfResultsSquared > 0 && sumOfResults > 0 && dataPoint > 0) {
			standardDeviation = Math
					.sqrt((sumOfResultsSquared - ((sumOfResults * sumOfResults) / dataPoint))
							/ (dataPoint - 1));
			float sDReadingValuetemp = round(standardDeviation.floatValue(), 1);
			sDReadingval = new Float(sDReadingValuetemp)
					.toString();

			sDVal = Math.round(standardDeviation.floatValue());
		}

		maxReadingRoundedValtemp = round((float) maxReadingValue, 1);

		maxReadingRoundedVal = maxReadingRoundedValtemp;

		minReadingRoundedValtemp = round((float) minReadingValue, 1);

		minReadingRoundedVal = minReadingRoundedValtemp;
		if (!isMgdl) {
			if (meanReadingRoundedVal != 0
					&& meanReadingRoundedVal < MeterList
							.getLowMmol(meterName)) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("lowReading"));

			} else if (meanReadingRoundedVal > 33.3) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("highReading"));
			} else {
				vectorAvgReadings.add(meanReading);
			}
			if (dataPoint > 2) { // With two or fewer readings the standard
									// deviation is not meaningful, thus "0"
				vectorStandardDeviation.add(sDReadingval);
			} else {
				vectorStandardDeviation.add("0");
			}

			setMeterSpecificValForMmol(minReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
			setMeterSpecificMaxValForMmol(maxReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
		} else {
			// mg/dl
			if (meanReadingRoundedValInMgdl != 0
					&& meanReadingRoundedValInMgdl < MeterList
							.getLowMgdl(meterName)) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("lowReading"));

			} else if (meanReadingRoundedValInMgdl > 600) {
				vectorAvgReadings.add(BarracudaLocale
						.getStr("highReading"));
			} else {
				vectorAvgReadings.add(meanReadingRoundedValInMgdl.toString());
			}
			if (dataPoint > 2) { // With two or fewer readings the standard
									// deviation is not meaningful, thus "0"
				vectorStandardDeviation.add(sDVal.toString());
			} else {
				vectorStandardDeviation.add("0");
			}

			setMeterSpecificValForMgdl(minReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
			setMeterSpecificMaxValForMgdl(maxReadingRoundedVal, meterName,
					matchingMeters, isDeviceFlag);
		}

		// Row order is fixed: counts, means, standard deviations, minima, maxima. Each row has ten
		// columns: Monday..Sunday, weekdays, weekends, overall.
		vector.add(vectorNoReadings);
		vector.add(vectorAvgReadings);
		vector.add(vectorStandardDeviation);
		vector.add(vectorMinReading);
		vector.add(vectorMaxReading);

		return vector;
	}

	/**
	 * Formats a mg/dL minimum: labelled low, labelled high above 600, or otherwise rounded to a
	 * whole number. The value is also reported to the person chart helper at the entry's 1-based
	 * column position.
	 */
	private void setMeterSpecificValForMgdl(float minReadingRoundedVal,
			String meterName, ArrayList<String> matchingMeters, String isDeviceFlag) {
		// Starts as low and is cleared once the minimum reaches the low limit of any tied meter,
		// so "low" means below every tied meter's limit. With no meters and a zero minimum, the
		// zero check below prints "0".
		boolean isMinLessThanLow = true;
		for (int key = 0; key < matchingMeters.size(); key++) {
			if (minReadingRoundedVal >= MeterList.getLowMgdl(
					meterName, matchingMeters.get(key), isDeviceFlag)) {
				isMinLessThanLow = false;
			}
		}
		if (isMinLessThanLow && minReadingRoundedVal != 0) {
			vectorMinReading.add(BarracudaLocale
					.getStr("lowReading"));
		} else if (minReadingRoundedVal > 600) {
			vectorMinReading.add(BarracudaLocale
					.getStr("highReading"));
		} else {
			// Example: a minimum of 85.0 is shown as "85".
			vectorMinReading.add(new Integer(Math.round(
					Float.valueOf(minReadingRoundedVal).floatValue()))
					.toString());
		}
		// Passes the row size after the add, which is the 1-based column of the entry just added,
		// for example 8 for the weekday column.
		PersonReportChartHelper.getInstance().addTolow(
				vectorMinReading.size(), (double) minReadingRoundedVal, "Week");
	}

	/**
	 * Formats a mmol/L minimum: labelled low, labelled high above 33.3, or otherwise the
	 * one-decimal float text such as "5.6".
	 */
	private void setMeterSpecificValForMmol(float minReadingRoundedVal,
			String meterName, ArrayList<String> matchingMeters, String isDeviceFlag) {
		boolean isMinLessThanLow = true;
		for (int key = 0; key < matchingMeters.size(); key++) {
			// Strictly greater than the limit clears the flag, so a minimum equal to a meter's low
			// limit is still labelled low here, unlike the mg/dL version's >=.
			if (minReadingRoundedVal > MeterList.getLowMmol(
					meterName, matchingMeters.get(key), isDeviceFlag)) {
				isMinLessThanLow = false;
			}
		}
		if (isMinLessThanLow && minReadingRoundedVal != 0) {
			vectorMinReading.add(BarracudaLocale
					.getStr("lowReading"));
		} else if (minReadingRoundedVal > 33.3F) {
			vectorMinReading.add(BarracudaLocale
					.getStr("highReading"));
		} else {
			vectorMinReading.add(new Float(minReadingRoundedVal).toString());
		}
		PersonReportChartHelper.getInstance().addTolow(
				vectorMinReading.size(), (double) minReadingRoundedVal, "Week");
	}

	/**
	 * Formats a mg/dL maximum like the minimum. It is compared with the low limits of the meters
	 * that produced the minimum, so it is labelled low only when even the maximum is below each of
	 * them.
	 */
	private void setMeterSpecificMaxValForMgdl(float maxReadingRoundedVal,
			String meterName, ArrayList<String> matchingMeters, String isDeviceFlag) {
		// Cleared when the maximum reaches any matching meter's low limit; a zero maximum, meaning
		// no readings, prints "0".
		boolean isMaxLessThanLow = true;
		for (int key = 0; key < matchingMeters.size(); key++) {
			if (maxReadingRoundedVal >= MeterList.getLowMgdl(
					meterName, matchingMeters.get(key), isDeviceFlag)) {
				isMaxLessThanLow = false;
			}
		}
		if (isMaxLessThanLow && maxReadingRoundedVal != 0) {
			vectorMaxReading.add(BarracudaLocale
					.getStr("lowReading"));
		} else if (maxReadingRoundedVal > 600) {
			vectorMaxReading.add(BarracudaLocale
					.getStr("highReading"));
		} else {
			vectorMaxReading.add(new Integer(Math.round(
					Float.valueOf(maxReadingRoundedVal).floatValue()))
					.toString());
		}
		// Passes the maximum to the chart helper's high list at the same 1-based column position.
		PersonReportChartHelper.getInstance().addToHigh(
				vectorMaxReading.size(), (double) maxReadingRoundedVal, "Week");
	}

	/**
	 * Formats a mmol/L maximum: labelled low when not above any matching meter's low limit,
	 * labelled high above 33.3, or otherwise shown with one decimal.
	 */
	private void setMeterSpecificMaxValForMmol(float maxReadingRoundedVal,
			String meterName, ArrayList<String> matchingMeters, String isDeviceFlag) {
		boolean isMaxLessThanLow = true;
		for (int key = 0; key < matchingMeters.size(); key++) {
			// Strict comparison, as in the mmol/L minimum, so a maximum equal to the limit counts
			// as low.
			if (maxReadingRoundedVal > MeterList.getLowMmol(
					meterName, matchingMeters.get(key), isDeviceFlag)) {
				isMaxLessThanLow = false;
			}
		}
		if (isMaxLessThanLow && maxReadingRoundedVal != 0) {
			vectorMaxReading.add(BarracudaLocale
					.getStr("lowReading"));
		} else if (maxReadingRoundedVal > 33.3F) {
			vectorMaxReading.add(BarracudaLocale
					.getStr("highReading"));
		} else {
			vectorMaxReading.add(new Float(maxReadingRoundedVal).toString());
		}
		PersonReportChartHelper.getInstance().addToHigh(
				vectorMaxReading.size(), (double) maxReadingRoundedVal, "Week");
	}

	/**
	 * Rounds a float to the given number of decimals using 'Math.round',
	 * e.g. 20.3456 with 0 decimals is 20, with 1 decimal is 20.3, with 2
	 * decimals is 20.35.
	 * 
	 * @param num
	 *            the value to round
	 * @param decimalpoints
	 *            number of decimals to keep
	 * 
	 * @return the rounded value
	 */
	private static float round(float num, int decimalpoints) {
		float temp1 = num;
		int temp2;
		float temp3;
		float temp4;
		// count becomes 10 to the power decimalpoints, for example 10 for one decimal.
		float count = 1;
		for (int i = 0; i < decimalpoints; i++) {
			count = count * 10;
		}
		temp1 = temp1 * count;
		// Math.round rounds halves upward to an int, for example 1203.33 becomes 1203 and then
		// 120.3 after the division. Values scaled past the int range saturate.
		temp2 = Math.round(temp1);
		temp3 = temp2;
		temp4 = temp3 / count;
		return temp4;
	}
	/**
	 * method to convert readings from mg/dL into mmol/L
	 * @param peroidList
	 *            log book entries whose readings are converted in place
	 */
	@SuppressWarnings("unchecked")
	private static void convertReadingsToMMOL(List<Object> peroidList) {
		// A null list is left as is; the caller still needs a non-null list for its own iteration.
		if(peroidList != null){
			for (LogBookEntry obj: (List<LogBookEntry>) (List) peroidList) {
				float readingTemp = 0f;
				// The float is cut to an int before converting, so "99.7" is treated as 99 and
				// becomes 5.5.
				int reading = (int) Float.parseFloat(obj.getBloodGlucose());
				if(reading != -1){
					// Divides by 18 and keeps one decimal, for example 126 gives 7.0 and 100 gives
					// 5.6.
					readingTemp = round(reading/ 18.0F,1);
				}else {
					readingTemp = -1.0F;
				}
				// Writes the result back as float text, so the sentinel becomes exactly "-1.0" and
				// matches the filter in buildRowData.
				obj.setBloodGlucose(new Float(readingTemp).toString());
				
			}
		}
	}


}
