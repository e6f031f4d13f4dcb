/*
 * Turns the log book entries of the chart data source into four rows of trend statistics, one per
 * meal group: other, fasting, pre-meal and post-meal. buildRowData takes the entry list from the
 * print helper or the database switch, and converts readings to mmol/L when the model's units are
 * mmol/L. It then filters the glucose readings, sorts them into buckets by their trimmed user
 * mark, and runs the same statistics block on each bucket. Each block appends count, mean,
 * standard deviation and the high, in-range and low percentages to a static row. It then calls a
 * min helper and a max helper, which append the last two cells and record the values with
 * PersonReportChartHelper. The four rows are static fields shared by all calls; each call clears
 * them first and returns those same Vector objects.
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
import com.jalnenor.barracuda.gui.charts.trend.TrendDataAnalysisData;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.startup.MeterList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Every member is static, so the class is used through its static methods without an instance.
 */
public class TrendChartMapGenerator implements IGUIBarracudaConstants,
        IBarracudaConstants {

    /**
     * Only debug messages for date parse failures and number format failures go through this
     * logger.
     */
    private static final Logger LOG = Logger.getLogger(TrendChartMapGenerator.class);

    // POST-MEAL: PRE_MEAL: NONE: FASTING(in this order)
    private static Vector<String> postMealVectorData = new Vector<String>();
    /**
     * These rows are started by buildRowData and finished by the min/max helpers, which append to
     * them directly. The returned outer vector holds these same objects, so a caller that keeps an
     * earlier result sees it cleared and refilled by the next call.
     */
    private static Vector<String> preMealVectorData = new Vector<String>();
    private static Vector<String> otherMealVectorData = new Vector<String>();
    private static Vector<String> fastingVectorData = new Vector<String>();

    /**
     * Builds the trend statistic rows for the other, fasting, pre-meal and
     * post-meal readings, in that order.
     * 
     * @param parmGlucoseModel
     *            glucose ranges and units; no rows are built when null
     * @param parmCustomRangeStartDate
     *            start date (MM/dd/yyyy) of the custom range
     * @param parmCustomRangeEndDate
     *            end date (MM/dd/yyyy) of the custom range
     * @param parmSelectedMeter
     *            the selected meter
     * @param isPrint
     *            whether the print data is used instead of the data switch
     * @return the rows, one per meal type
     */
    public static Vector<Vector<String>> buildRowData(
            GlucoseRangesModel parmGlucoseModel,
            String parmCustomRangeStartDate, String parmCustomRangeEndDate,
            String parmSelectedMeter, boolean isPrint) {
        // First make sure internal Vector are empty
        postMealVectorData.clear();
        // All four rows are cleared before anything is appended, because the statistics code and
        // the helper methods only add cells. Without this, the cells of the previous call would
        // stay in front of the new ones and shift every column.
        preMealVectorData.clear();
        otherMealVectorData.clear();
        fastingVectorData.clear();

        // Stays empty when parmGlucoseModel is null, so callers then get a vector with no rows
        // rather than null.
        Vector<Vector<String>> mealGlucoseVectorData = new Vector<Vector<String>>();

        if (parmGlucoseModel != null) {
            // Each meal row contains:
            // [N],[MEAN],[STD],[%HIGH],[%IN TARGET RANGE],[%LOW],[MIN],[MAX]

            double highBGThreshold = parmGlucoseModel.getHighLevel();
            double lowBGThreshold = parmGlucoseModel.getLowLevel();
            // isMgdl is 0 for the mmol/L path and 1 for mg/dL. It stays 0 when the model's units
            // are null or equal the localized "mmolL" text, so null units also take the mmol/L
            // path.
            int isMgdl = 0;

            if (parmGlucoseModel != null
                    && parmGlucoseModel.getBloodUnits() != null
                    && !parmGlucoseModel.getBloodUnits().equals(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "mmolL"))) {
                isMgdl = 1;
            }
            
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat databaseFormat = new SimpleDateFormat("yyyy-MM-dd");
            ArrayList<String> chartArgs = new ArrayList<String>(3);
            try{
                if(parmCustomRangeStartDate !=null && parmCustomRangeEndDate !=null){
                chartArgs.add(databaseFormat.format(sdf.parse(parmCustomRangeStartDate)));
                chartArgs.add(databaseFormat.format(sdf.parse(parmCustomRangeEndDate)));
                }
            }
            catch (ParseException pe) {
                LOG.debug(pe.getMessage());
            }
            
            chartArgs.add(parmSelectedMeter);

            
            // Get the chart data records
            ArrayList<LogBookEntry> chartDataAnalysisData = null;
            String selectedReferenceMethod = "";
            
            // In print mode, the entries and the selected reference method come from the
            // PrintDataHelper stored in ReferenceGlobal; otherwise they come from the
            // DatabaseDeviceDataSwitch. The cast through the raw List type is unchecked, so each
            // element is first cast to LogBookEntry when it is read in the loop below.
            if (isPrint) {
                PrintDataHelper printData = (PrintDataHelper) ReferenceGlobal.get(GlobalRefType.PRINT_DATA);
                chartDataAnalysisData = (ArrayList<LogBookEntry>) (List) printData.getChartDataAnalysisData();
                selectedReferenceMethod = printData.getSelectedReferenceMethod();
            }
            else {
                DatabaseDeviceDataSwitch databaseSwitch = (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
                chartDataAnalysisData = (ArrayList<LogBookEntry>) (List) databaseSwitch.getChartDataAnalysisData();
                selectedReferenceMethod = databaseSwitch.getSelectedReferenceMethod();
            }
            
            
            
            // For mmol/L, the entries are converted in place and both thresholds are converted
            // with UnitsConverter. This keeps every later comparison of a reading against
            // highBGThreshold or lowBGThreshold in one unit.
            if (isMgdl == 0) {
                convertReadingsToMMOL((List) chartDataAnalysisData);
                highBGThreshold = Double.parseDouble(UnitsConverter
                        .getConvertedValue(highBGThreshold, BloodGlucoseUnitsType.MMOL_L, false));
                lowBGThreshold = Double.parseDouble(UnitsConverter
                        .getConvertedValue(lowBGThreshold, BloodGlucoseUnitsType.MMOL_L, false));
            }
            
            // ONLY GLUCOSE TYPE
            Vector<TrendDataAnalysisData> postMealPivot = new Vector<TrendDataAnalysisData>();
            Vector<TrendDataAnalysisData> preMealPivot = new Vector<TrendDataAnalysisData>();
            Vector<TrendDataAnalysisData> otherMealPivot = new Vector<TrendDataAnalysisData>();
            Vector<TrendDataAnalysisData> fastingPivot = new Vector<TrendDataAnalysisData>();

            // Put data into the separate PIVOT vectors.
            for (int rown = 0; rown < chartDataAnalysisData.size(); rown++) {
                //only put data in pivot vectors if data is not deleted.
                if (chartDataAnalysisData.get(rown).getDeleted().equals("0")) {
                    // An entry reaches a bucket only when it is not deleted, its measurement type
                    // matches GLUCOSE_TYPE ignoring case, it is not a control reading, and its
                    // reading text is not "-1.0". In mmol/L mode, convertReadingsToMMOL writes -1
                    // readings back as "-1.0", so they are excluded here as well.
                    if (chartDataAnalysisData.get(rown).getMeasurementType()
                            .equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())
                            && chartDataAnalysisData.get(rown).getControl().equals("0")
                            && !chartDataAnalysisData.get(rown).getBloodGlucose().equals("-1.0")) {
                        // Entries with an empty reference method are kept in every case; entries
                        // with a method are kept only when it equals the method selected in the
                        // data source.
                        if (chartDataAnalysisData.get(rown).getReferenceMethod().equals("")
                                || selectedReferenceMethod.equals(chartDataAnalysisData.get(rown)
                                        .getReferenceMethod())) {
                            // The user mark is read once per entry and decides the bucket below;
                            // it may be null.
                            String userMarks = chartDataAnalysisData.get(rown).getUserMarks();
                            try {
                                    TrendDataAnalysisData pivotValue = new TrendDataAnalysisData();
                                    pivotValue.setStrGlucoseReading(chartDataAnalysisData.get(rown)
                                                       .getBloodGlucose());
                                    pivotValue.setMeterId(chartDataAnalysisData.get(rown).getMeterId());
                                    pivotValue.setIsDeviceReading(chartDataAnalysisData.get(rown).getIsDeviceReading());
                                    // Bucketing compares the trimmed user mark with the exact,
                                    // case-sensitive texts "Post-meal", "Pre-meal" and "Fasting".
                                    // A null mark or any other text, such as "post-meal" in lower
                                    // case, lands in the other bucket.
                                    if (userMarks != null && userMarks.trim().equals("Post-meal")) {
                                        postMealPivot.add(pivotValue);
                                    }
                                    else if (userMarks != null && userMarks.trim().equals("Pre-meal")) {
                                        preMealPivot.add(pivotValue);
                                    }
                                    else if (userMarks != null && userMarks.trim().equals("Fasting")) {
                                        fastingPivot.add(pivotValue);
                                    }
                                    else {
                                        otherMealPivot.add(pivotValue);
                                    }                                    
                            }
                            catch (NumberFormatException nfe) {
                                LOG.debug(nfe.getMessage());
                            }
                        }
                    }
                }
            }

            // PostMeal related calc
            PeopleListController plc = PeopleListController.getInstance();
            plc.getPersonDataForSelectedPatient();
            // The post-meal accumulators: the sum and the sum of squares give the mean and
            // standard deviation, the three counters give the percentages, and min/max track the
            // extremes. readingsList feeds the Collections.max and Collections.min checks in the
            // loop, and readingsMeterList collects the meter of every reading equal to the current
            // minimum.
            double sumPostMealBg = 0;
            double sumSqrPostMealBg = 0;
            double maxValueOfMeal = 0;
            // Starts as "1" and is passed unchanged to both helpers when there are no post-meal
            // readings. The other three groups start their flag as an empty string.
            String isDeviceReadingMin = "1";
            double minValueOfMeal = 0;
            double lowBgCntMeal = 0;
            double midBgCntMeal = 0;
            double hiBgCntMeal = 0;
            ArrayList<Double> readingsList = new ArrayList<Double>();
            ArrayList<String> readingsMeterList = new ArrayList<String>();

            for (int a = 0; a < postMealPivot.size(); a++) {
                double bGFromPivot = Double.parseDouble(postMealPivot.get(a)
                        .getStrGlucoseReading());
                readingsList.add(bGFromPivot);
                sumPostMealBg += bGFromPivot;
                sumSqrPostMealBg += bGFromPivot * bGFromPivot;
                // readingsList already contains this reading when Collections.max and
                // Collections.min are taken, so the bracketed clauses hold for every reading. In
                // effect, a reading is high when it is at or above highBGThreshold and low when it
                // is below lowBGThreshold. The three counts stay disjoint: with low 70 and high
                // 180, readings 65, 120 and 180 count as low, in range and high.
                if (bGFromPivot >= highBGThreshold
                        && (bGFromPivot <= Collections.max(readingsList) || bGFromPivot <= 600.0)) {
                    hiBgCntMeal++;
                }
                if (bGFromPivot < lowBGThreshold
                        && (bGFromPivot >= Collections.min(readingsList) || bGFromPivot >= 0)) {
                    lowBgCntMeal++;
                }
                if (bGFromPivot >= lowBGThreshold && bGFromPivot < highBGThreshold) {
                    midBgCntMeal++;
                }
                // A minimum of 0 means "not yet set", so the first reading seeds it and resets the
                // meter list. A later reading below the minimum replaces the list, and a tie adds
                // its meter, so the list ends up naming every meter that produced the smallest
                // reading.
                if (minValueOfMeal == 0) {
                    minValueOfMeal = bGFromPivot;
                    readingsMeterList.clear();
                    readingsMeterList.add(postMealPivot.get(a).getMeterId());
                    isDeviceReadingMin = postMealPivot.get(a).getIsDeviceReading();       
                }
                else {
                    if (minValueOfMeal > bGFromPivot) {
                        minValueOfMeal = bGFromPivot;
                        readingsMeterList.clear();
                        readingsMeterList.add(postMealPivot.get(a).getMeterId());
                        isDeviceReadingMin = postMealPivot.get(a).getIsDeviceReading();
                    }
                    else if (minValueOfMeal == bGFromPivot) {
                            readingsMeterList.add(postMealPivot.get(a).getMeterId());
                            isDeviceReadingMin = postMealPivot.get(a).getIsDeviceReading();
                    }
                }

                // The maximum uses the same 0-as-unset seeding; after that, only a strictly larger
                // reading replaces it.
                if (maxValueOfMeal == 0) {
                    maxValueOfMeal = bGFromPivot;
                }
                else {
                    if (maxValueOfMeal < bGFromPivot) {
                        maxValueOfMeal = bGFromPivot;
                    }
                }

            } // End postMeal
            // dn is the group size as a Double, so the divisions below are floating point. For an
            // empty group the percentage divisions give 0/0 = NaN, which round turns into 0
            // because Math.round of NaN is 0, so those cells read "0.0".
            Double dn = new Double(new Integer(postMealPivot.size()).intValue());
            Double mean = 0D;
            float decimalmean = 0;
            float decimalstd = 0;
            Integer intmean = 0;
            Integer intstd = 0;
            String postmeal_mean = "0";
            String postmeal_std = "0";
            float decimalhypo = 0;
            float decimalhigh = 0;
            float decimalNormal = 0;

            String postmeal_hypo = "0";
            String postmeal_high = "0";
            String postmeal_normal = "0";
            // The mean is computed only when the sum is positive. For example, readings 100, 120
            // and 140 give sum 360 and dn 3, so the mean is 120.0: postmeal_mean becomes "120.0"
            // for mmol/L display and intmean 120 for mg/dL display. A mean of 120.5 would give
            // intmean 121.
            if (sumPostMealBg > 0 && dn > 0) {
                mean = sumPostMealBg / dn;
                decimalmean = round(mean.floatValue(), 1);
                postmeal_mean = new Float(decimalmean).toString();
                intmean = Math.round(new Float(mean).floatValue());
            }
            // The sample standard deviation comes from running sums as (sumSq − sum²/n)/(n − 1).
            // With 100, 120 and 140: sumSq is 44000, 360²/3 is 43200, and (44000 − 43200)/2 is
            // 400, whose root is 20, so postmeal_std is "20.0" and intstd is 20. With one reading
            // the quotient is 0/0, and the NaN rounds to 0.
            if (sumSqrPostMealBg > 0 && sumPostMealBg > 0 && dn > 0) {
                double std = Math.sqrt((sumSqrPostMealBg - sumPostMealBg * sumPostMealBg / dn)
                        / (dn - 1));
                decimalstd = round((float) std, 1);
                postmeal_std = new Float(decimalstd).toString();
                intstd = Math.round((float) std);
            }
            // Each percentage is a share of all readings in the group, rounded to one decimal. For
            // example, 1 high reading out of 3 gives 33.333…, which rounds to 33.3 and is stored
            // as "33.3". The three shares add up to 100 only up to rounding.
            decimalhigh = round((float) (hiBgCntMeal / dn * 100.0), 1);
            postmeal_high = new Float(decimalhigh).toString();
            decimalNormal = round((float) (midBgCntMeal / dn * 100.0), 1);
            postmeal_normal = new Float(decimalNormal).toString();
            decimalhypo = round((float) (lowBgCntMeal / dn * 100.0), 1);
            postmeal_hypo = new Float(decimalhypo).toString();
            // INCASE OF ONE RECORD UNABLE TO SHOW STDDEV UNSUPPORTED-IGNORE
            // THAT CASE
            postMealVectorData.add(Integer.valueOf(dn.intValue()).toString());

            if (isMgdl == 0) {
                // The mean cell shows the localized low text when a nonzero mean is at or below
                // the selected meter's mmol/L low limit, and the high text above 33.3. Otherwise
                // it shows the one-decimal mean. Post-meal treats a mean equal to the limit as
                // low, while the other three groups use a strict comparison.
                if (decimalmean != 0 && decimalmean <= MeterList.getLowMmol(parmSelectedMeter)) {
                    postMealVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (decimalmean > 33.3) {
                    postMealVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    postMealVectorData.add(postmeal_mean);
                }
                // The standard deviation cell is filled only with three or more readings. With one
                // or two readings it is "0", even though a value was computed for two.
                if (dn > 2) {
                    postMealVectorData.add(postmeal_std);
                }
                else {
                    postMealVectorData.add("0");
                }
                postMealVectorData.add(postmeal_high);
                postMealVectorData.add(postmeal_normal);
                postMealVectorData.add(postmeal_hypo);

                // POST MEAL MIN # Max VALUES
                setMeterSpecificValForMmol(minValueOfMeal, parmSelectedMeter, readingsMeterList, "postmeal", isDeviceReadingMin);
                // Min must be appended before max, because each helper adds one cell to the end of
                // the row. The max helper receives the meter list and device flag gathered for the
                // minimum.
                setMeterSpecificMaxValForMmol(maxValueOfMeal, parmSelectedMeter, readingsMeterList, "postmeal", isDeviceReadingMin);
            }
            else {

                // In mg/dL, the rounded integer mean is checked against the selected meter's mg/dL
                // low limit with a strict comparison, and against 600 for the high text. A zero
                // mean, as for an empty group, is shown as "0".
                if (intmean != 0 && intmean < MeterList.getLowMgdl(parmSelectedMeter)) {
                    postMealVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (intmean > 600) {
                    postMealVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    postMealVectorData.add(intmean.toString());
                }
                if (dn > 2) {
                    postMealVectorData.add(intstd.toString());
                }
                else {
                    postMealVectorData.add("0");
                }
                postMealVectorData.add(postmeal_high);
                postMealVectorData.add(postmeal_normal);
                postMealVectorData.add(postmeal_hypo);

                // POST MEAL MIN # Max VALUES
                setMeterSpecificValForMgdl(minValueOfMeal, parmSelectedMeter, readingsMeterList, "postmeal", isDeviceReadingMin);
                setMeterSpecificMaxValForMgdl(maxValueOfMeal, parmSelectedMeter, readingsMeterList, "postmeal", isDeviceReadingMin);
                
            }

            // Pre-meal related calculations
            double sumPreMeal = 0D;
            double sumSqrPreMeal = 0D;
            double lowBgCntPreMeal = 0D;
            double midBgCntPreMeal = 0D;
            double hiBgCntPreMeal = 0D;
            double premealmean = 0D;
            double maxValueofPreMeal = 0D;
            double minValueofPreMeal = 0D;
            // Starts empty; with no pre-meal readings, this empty text and an empty meter list
            // reach the helpers.
            String isDeviceReadingMinPreMeal = "";
            // The two lists are shared by all four groups and are cleared first. Otherwise,
            // post-meal readings would enter the max/min checks and post-meal meters would stay in
            // the minimum's meter list.
            readingsList.clear();
            readingsMeterList.clear();

            for (int a = 0; a < preMealPivot.size(); a++) {
                // In mmol/L mode, the text parsed here is the one-decimal string written by
                // convertReadingsToMMOL.
                double bGFromPivot = Double.parseDouble(preMealPivot.get(a).getStrGlucoseReading());
                readingsList.add(bGFromPivot);
                sumPreMeal += bGFromPivot;
                sumSqrPreMeal += bGFromPivot * bGFromPivot;
                if (bGFromPivot >= highBGThreshold
                        && (bGFromPivot <= Collections.max(readingsList) || bGFromPivot <= 600.0)) {
                    hiBgCntPreMeal++;
                }
                if (bGFromPivot < lowBGThreshold
                        && (bGFromPivot >= Collections.min(readingsList) || bGFromPivot >= 0)) {
                    lowBgCntPreMeal++;
                }
                if (bGFromPivot >= lowBGThreshold && bGFromPivot < highBGThreshold) {
                    midBgCntPreMeal++;
                }
                if (minValueofPreMeal == 0) {
                    minValueofPreMeal = bGFromPivot;
                    readingsMeterList.clear();
                    readingsMeterList.add(preMealPivot.get(a).getMeterId());
                    isDeviceReadingMinPreMeal = preMealPivot.get(a).getIsDeviceReading();
                }
                else {
                    if (minValueofPreMeal > bGFromPivot) {
                        minValueofPreMeal = bGFromPivot;
                        readingsMeterList.clear();
                        readingsMeterList.add(preMealPivot.get(a).getMeterId());
                        isDeviceReadingMinPreMeal = preMealPivot.get(a).getIsDeviceReading();
                    }
                    else if (minValueofPreMeal == bGFromPivot) {
                        readingsMeterList.add(preMealPivot.get(a).getMeterId());
                        isDeviceReadingMinPreMeal = preMealPivot.get(a).getIsDeviceReading();
                    }
                }
                if (maxValueofPreMeal == 0) {
                    maxValueofPreMeal = bGFromPivot;
                }
                else {
                    if (maxValueofPreMeal < bGFromPivot) {
                        maxValueofPreMeal = bGFromPivot;
                    }
                }
            }
            // dn and the shared result variables are reassigned for the pre-meal group, so no
            // post-meal figure carries into this row.
            dn = new Double(new Integer(preMealPivot.size()).intValue());
            mean = 0D;
            decimalmean = 0;
            String premeal_mean = "0";
            String premeal_std = "0";
            decimalstd = 0;
            intmean = 0;
            intstd = 0;
            decimalhypo = 0;
            decimalhigh = 0;
            decimalNormal = 0;
            String premeal_hypo = "0";
            String premeal_high = "0";
            String premeal_normal = "0";

            // Same mean rule as post-meal: when the sum is not positive, premeal_mean stays "0"
            // and intmean stays 0, and the display code below shows that as "0".
            if (sumPreMeal > 0 && dn > 0) {
                mean = sumPreMeal / dn;
                decimalmean = round(mean.floatValue(), 1);
                premeal_mean = new Float(decimalmean).toString();
                intmean = Math.round(new Float(mean).floatValue());
            }
            premealmean = 0D;
            // Same running-sum formula as post-meal; with readings 4.0, 5.0 and 6.0 mmol/L it
            // gives (77 − 75)/2 = 1, whose root is 1.0.
            if (sumSqrPreMeal > 0 && sumPreMeal > 0 && dn > 0) {
                double std = Math.sqrt((sumSqrPreMeal - sumPreMeal * sumPreMeal / dn) / (dn - 1));
                decimalstd = round((float) std, 1);
                premeal_std = new Float(decimalstd).toString();
                intstd = Math.round((float) std);
            }
            // For an empty pre-meal group, hiBgCntPreMeal / dn is 0/0; round maps the NaN to 0,
            // giving "0.0".
            decimalhigh = round((float) (hiBgCntPreMeal / dn * 100.0), 1);
            premeal_high = new Float(decimalhigh).toString();
            decimalNormal = round((float) (midBgCntPreMeal / dn * 100.0), 1);
            premeal_normal = new Float(decimalNormal).toString();
            decimalhypo = round((float) (lowBgCntPreMeal / dn * 100.0), 1);
            premeal_hypo = new Float(decimalhypo).toString();
            // The count cell comes first, in the same column order as the post-meal row.
            preMealVectorData.add(Integer.valueOf(dn.intValue()).toString());

            if (isMgdl == 0) {
                // Unlike post-meal, a mean exactly equal to the meter's mmol/L low limit is shown
                // as the number, not as the low text.
                if (decimalmean != 0 && decimalmean < MeterList.getLowMmol(parmSelectedMeter)) {
                    preMealVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (decimalmean > 33.3) {
                    preMealVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    preMealVectorData.add(premeal_mean);
                }
                if (dn > 2) {
                    preMealVectorData.add(premeal_std);
                }
                else {
                    preMealVectorData.add("0");
                }
                preMealVectorData.add(premeal_high);
                preMealVectorData.add(premeal_normal);
                preMealVectorData.add(premeal_hypo);

                // Pre - MEAL MIN # Max VALUES
                setMeterSpecificValForMmol(minValueofPreMeal, parmSelectedMeter, readingsMeterList,"premeal", isDeviceReadingMinPreMeal);
                setMeterSpecificMaxValForMmol(maxValueofPreMeal, parmSelectedMeter, readingsMeterList, "premeal", isDeviceReadingMinPreMeal);
            }
            else {
                // Same mg/dL display rule as post-meal: low text below the selected meter's limit,
                // high text above 600, otherwise the rounded mean.
                if (intmean != 0 && intmean < MeterList.getLowMgdl(parmSelectedMeter)) {
                    preMealVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (intmean > 600) {
                    preMealVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    preMealVectorData.add(intmean.toString());
                }
                if (dn > 2) {
                    preMealVectorData.add(intstd.toString());
                }
                else {
                    preMealVectorData.add("0");
                }
                preMealVectorData.add(premeal_high);
                preMealVectorData.add(premeal_normal);
                preMealVectorData.add(premeal_hypo);

                // Pre - MEAL MIN # Max VALUES
                setMeterSpecificValForMgdl(minValueofPreMeal, parmSelectedMeter, readingsMeterList, "premeal", isDeviceReadingMinPreMeal);
                setMeterSpecificMaxValForMgdl(maxValueofPreMeal, parmSelectedMeter, readingsMeterList, "premeal", isDeviceReadingMinPreMeal);
                
            }

            // others calculations
            double sumOtherMeal = 0D;
            double sumSqrOtherMeal = 0D;
            double lowBgCntOtherMeal = 0D;
            double midBgCntOtherMeal = 0D;
            double hiBgCntOtherMeal = 0D;
            double otherPurposemean = 0D;
            double maxValueOtherMeal = 0D;
            double minValueOtherMeal = 0D;
            String isDeviceReadingOtherMeal = "";
            // Cleared again so that only readings and meters of the other group reach its checks
            // and its min helper.
            readingsList.clear();
            readingsMeterList.clear();

            for (int a = 0; a < otherMealPivot.size(); a++) {
                double bGFromPivot = Double.parseDouble(otherMealPivot.get(a).getStrGlucoseReading());
                // Here the device-reading flag is taken from every reading before the minimum
                // logic runs. After the loop it therefore belongs to the last reading of the
                // group, whereas in the post-meal and pre-meal loops only readings that set or tie
                // the minimum update it.
                isDeviceReadingOtherMeal = otherMealPivot.get(a).getIsDeviceReading();
                readingsList.add(bGFromPivot);
                sumOtherMeal += bGFromPivot;
                sumSqrOtherMeal += bGFromPivot * bGFromPivot;
                if (bGFromPivot >= highBGThreshold
                        && (bGFromPivot <= Collections.max(readingsList) || bGFromPivot <= 600.0)) {
                    hiBgCntOtherMeal++;
                }
                if (bGFromPivot < lowBGThreshold
                        && (bGFromPivot >= Collections.min(readingsList) || bGFromPivot >= 0)) {
                    lowBgCntOtherMeal++;
                }
                if (bGFromPivot >= lowBGThreshold && bGFromPivot < highBGThreshold) {
                    midBgCntOtherMeal++;
                }
                if (minValueOtherMeal == 0) {
                    minValueOtherMeal = bGFromPivot;
                    readingsMeterList.clear();
                    readingsMeterList.add(otherMealPivot.get(a).getMeterId());
                    isDeviceReadingOtherMeal = otherMealPivot.get(a).getIsDeviceReading();
                }
                else {
                    if (minValueOtherMeal > bGFromPivot) {
                        minValueOtherMeal = bGFromPivot;
                        readingsMeterList.clear();
                        readingsMeterList.add(otherMealPivot.get(a).getMeterId());
                        isDeviceReadingOtherMeal = otherMealPivot.get(a).getIsDeviceReading();
                    }
                    else if (minValueOtherMeal == bGFromPivot) {
                        readingsMeterList.add(otherMealPivot.get(a).getMeterId());
                        isDeviceReadingOtherMeal = otherMealPivot.get(a).getIsDeviceReading();
                    }
                }
                if (maxValueOtherMeal == 0) {
                    maxValueOtherMeal = bGFromPivot;
                }
                else {
                    if (maxValueOtherMeal < bGFromPivot) {
                        maxValueOtherMeal = bGFromPivot;
                    }
                }
            }
            // The other group's count and result variables replace the pre-meal values before its
            // row is built.
            dn = new Double(new Integer(otherMealPivot.size()).intValue());
            mean = 0D;
            decimalmean = 0;
            String othermeal_mean = "0";
            String othermeal_std = "0";
            decimalstd = 0;
            intmean = 0;
            intstd = 0;
            decimalhypo = 0;
            decimalhigh = 0;
            decimalNormal = 0;
            String othermeal_hypo = "0";
            String othermeal_high = "0";
            String othermeal_normal = "0";

            // The other group's mean is computed only when the sum is positive. For example,
            // mmol/L readings 5.0, 6.0 and 7.4 give 18.4/3 = 6.133…, shown as "6.1".
            if (sumOtherMeal > 0 && dn > 0) {
                mean = sumOtherMeal / dn;
                decimalmean = round(mean.floatValue(), 1);
                othermeal_mean = new Float(decimalmean).toString();
                intmean = Math.round(new Float(mean).floatValue());
            }
            otherPurposemean = 0D;
            if (sumSqrOtherMeal > 0 && sumOtherMeal > 0 && dn > 0) {
                double std = Math
                        .sqrt((sumSqrOtherMeal - sumOtherMeal * sumOtherMeal / dn) / (dn - 1));
                decimalstd = round((float) std, 1);
                othermeal_std = new Float(decimalstd).toString();
                intstd = Math.round((float) std);
            }
            decimalhigh = round((float) (hiBgCntOtherMeal / dn * 100.0), 1);
            othermeal_high = new Float(decimalhigh).toString();
            decimalNormal = round((float) (midBgCntOtherMeal / dn * 100.0), 1);
            othermeal_normal = new Float(decimalNormal).toString();
            decimalhypo = round((float) (lowBgCntOtherMeal / dn * 100.0), 1);
            othermeal_hypo = new Float(decimalhypo).toString();
            // The count is the first cell of the other row, which becomes index 0 of the returned
            // vector.
            otherMealVectorData.add(Integer.valueOf(dn.intValue()).toString());

            if (isMgdl == 0) {
                // The mmol/L mean cell uses a strict comparison with the meter's low limit, as
                // pre-meal does.
                if (decimalmean != 0 && decimalmean < MeterList.getLowMmol(parmSelectedMeter)) {
                    otherMealVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (decimalmean > 33.3) {
                    otherMealVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    otherMealVectorData.add(othermeal_mean);
                }
                if (dn > 2) {
                    otherMealVectorData.add(othermeal_std);
                }
                else {
                    otherMealVectorData.add("0");
                }
                otherMealVectorData.add(othermeal_high);
                otherMealVectorData.add(othermeal_normal);
                otherMealVectorData.add(othermeal_hypo);

                // OTHER MEAL MIN # Max VALUES
                setMeterSpecificValForMmol(minValueOtherMeal, parmSelectedMeter, readingsMeterList, "other", isDeviceReadingOtherMeal);
                setMeterSpecificMaxValForMmol(maxValueOtherMeal, parmSelectedMeter, readingsMeterList, "other", isDeviceReadingOtherMeal);
            }
            else {
                if (intmean != 0 && intmean < MeterList.getLowMgdl(parmSelectedMeter)) {
                    otherMealVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (intmean > 600) {
                    otherMealVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    otherMealVectorData.add(intmean.toString());
                }
                if (dn > 2) {
                    otherMealVectorData.add(intstd.toString());
                }
                else {
                    otherMealVectorData.add("0");
                }
                otherMealVectorData.add(othermeal_high);
                otherMealVectorData.add(othermeal_normal);
                otherMealVectorData.add(othermeal_hypo);

                // OTHER MEAL MIN # Max VALUES
                setMeterSpecificValForMgdl(minValueOtherMeal, parmSelectedMeter, readingsMeterList, "other", isDeviceReadingOtherMeal);
                setMeterSpecificMaxValForMgdl(maxValueOtherMeal, parmSelectedMeter, readingsMeterList, "other", isDeviceReadingOtherMeal);
            }

            // Fasting calculations
            double sumFastingMeal = 0D;
            double sumSqrFastingMeal = 0D;
            double lowBgCntFastingMeal = 0D;
            double midBgCntFastingMeal = 0D;
            double hiBgCntFastingMeal = 0D;
            double fastingMealmean = 0D;
            double maxValueOfFastingMeal = 0D;
            double minValueOfFastingMeal = 0D;
            String isDeviceReadingFastingMainMeal = "";
            // Cleared once more so that fasting statistics and the fasting minimum's meter list
            // hold only fasting readings.
            readingsList.clear();
            readingsMeterList.clear();

            for (int a = 0; a < fastingPivot.size(); a++) {
                double bGFromPivot = Double.parseDouble(fastingPivot.get(a).getStrGlucoseReading());
                // As in the other group, the flag follows every reading, so after the loop it
                // belongs to the last fasting reading.
                isDeviceReadingFastingMainMeal = fastingPivot.get(a).getIsDeviceReading();
                readingsList.add(bGFromPivot);
                sumFastingMeal += bGFromPivot;
                sumSqrFastingMeal += bGFromPivot * bGFromPivot;
                if (bGFromPivot >= highBGThreshold
                        && (bGFromPivot <= Collections.max(readingsList) || bGFromPivot <= 600.0)) {
                    hiBgCntFastingMeal++;
                }
                if (bGFromPivot < lowBGThreshold
                        && (bGFromPivot >= Collections.min(readingsList) || bGFromPivot >= 0)) {
                    lowBgCntFastingMeal++;
                }
                if (bGFromPivot >= lowBGThreshold && bGFromPivot < highBGThreshold) {
                    midBgCntFastingMeal++;
                }
                if (minValueOfFastingMeal == 0) {
                    minValueOfFastingMeal = bGFromPivot;
                    readingsMeterList.clear();
                    readingsMeterList.add(fastingPivot.get(a).getMeterId());
                    isDeviceReadingFastingMainMeal = fastingPivot.get(a).getIsDeviceReading();

                }
                else {
                    if (minValueOfFastingMeal > bGFromPivot) {
                        minValueOfFastingMeal = bGFromPivot;
                        readingsMeterList.clear();
                        readingsMeterList.add(fastingPivot.get(a).getMeterId());
                        isDeviceReadingFastingMainMeal = fastingPivot.get(a).getIsDeviceReading();

                    }
                    else if (minValueOfFastingMeal == bGFromPivot) {
                        readingsMeterList.add(fastingPivot.get(a).getMeterId());
                        isDeviceReadingFastingMainMeal = fastingPivot.get(a).getIsDeviceReading();

                    }
                }
                if (maxValueOfFastingMeal == 0) {
                    maxValueOfFastingMeal = bGFromPivot;
                }
                else {
                    if (maxValueOfFastingMeal < bGFromPivot) {
                        maxValueOfFastingMeal = bGFromPivot;
                    }
                }
            }
            // The fasting count and result variables replace the other group's values.
            dn = new Double(new Integer(fastingPivot.size()).intValue());
            mean = 0D;
            decimalmean = 0;
            String fastingmeal_mean = "0";
            String fastingmeal_std = "0";
            decimalstd = 0;
            intmean = 0;
            intstd = 0;
            decimalhypo = 0;
            decimalhigh = 0;
            decimalNormal = 0;
            String fastingmeal_hypo = "0";
            String fastingmeal_high = "0";
            String fastingmeal_normal = "0";
            if (sumFastingMeal > 0 && dn > 0) {
                mean = sumFastingMeal / dn;
                decimalmean = round(mean.floatValue(), 1);
                fastingmeal_mean = new Float(decimalmean).toString();
                intmean = Math.round(new Float(mean).floatValue());
            }
            fastingMealmean = 0D;
            if (sumSqrFastingMeal > 0 && sumFastingMeal > 0 && dn > 0) {
                double std = Math.sqrt((sumSqrFastingMeal - sumFastingMeal * sumFastingMeal / dn)
                        / (dn - 1));
                decimalstd = round((float) std, 1);
                fastingmeal_std = new Float(decimalstd).toString();
                intstd = Math.round((float) std);
            }
            decimalhigh = round((float) (hiBgCntFastingMeal / dn * 100.0), 1);
            fastingmeal_high = new Float(decimalhigh).toString();
            decimalNormal = round((float) (midBgCntFastingMeal / dn * 100.0), 1);
            fastingmeal_normal = new Float(decimalNormal).toString();
            decimalhypo = round((float) (lowBgCntFastingMeal / dn * 100.0), 1);
            fastingmeal_hypo = new Float(decimalhypo).toString();
            // The count is the first cell of the fasting row, which becomes index 1 of the
            // returned vector.
            fastingVectorData.add(Integer.valueOf(dn.intValue()).toString());

            if (isMgdl == 0) {
                if (decimalmean != 0 && decimalmean < MeterList.getLowMmol(parmSelectedMeter)) {
                    fastingVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (decimalmean > 33.3) {
                    fastingVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    fastingVectorData.add(fastingmeal_mean);
                }
                if (dn > 2) {
                    fastingVectorData.add(fastingmeal_std);
                }
                else {
                    fastingVectorData.add("0");
                }
                fastingVectorData.add(fastingmeal_high);
                fastingVectorData.add(fastingmeal_normal);
                fastingVectorData.add(fastingmeal_hypo);

                // FASTING MEAL MIN # Max VALUES
                setMeterSpecificValForMmol(minValueOfFastingMeal, parmSelectedMeter, readingsMeterList, "fasting", isDeviceReadingFastingMainMeal);
                setMeterSpecificMaxValForMmol(maxValueOfFastingMeal, parmSelectedMeter, readingsMeterList, "fasting", isDeviceReadingFastingMainMeal);
            }
            else {
                if (intmean != 0 && intmean < MeterList.getLowMgdl(parmSelectedMeter)) {
                    fastingVectorData.add(BarracudaLocale.getStr("lowReading"));
                }
                else if (intmean > 600) {
                    fastingVectorData.add(BarracudaLocale.getStr("highReading"));
                }
                else {
                    fastingVectorData.add(intmean.toString());
                }
                if (dn > 2) {
                    fastingVectorData.add(intstd.toString());
                }
                else {
                    fastingVectorData.add("0");
                }
                fastingVectorData.add(fastingmeal_high);
                fastingVectorData.add(fastingmeal_normal);
                fastingVectorData.add(fastingmeal_hypo);

                // FASTING MEAL MIN # Max VALUES
                setMeterSpecificValForMgdl(minValueOfFastingMeal, parmSelectedMeter, readingsMeterList, "fasting", isDeviceReadingFastingMainMeal);
                setMeterSpecificMaxValForMgdl(maxValueOfFastingMeal, parmSelectedMeter, readingsMeterList, "fasting", isDeviceReadingFastingMainMeal);
            }

            // The order other, fasting, pre-meal, post-meal matches indexes 0 to 3, which the
            // helpers pass to PersonReportChartHelper. The elements are the static row fields
            // themselves.
            mealGlucoseVectorData.add(otherMealVectorData); // OTHER
            mealGlucoseVectorData.add(fastingVectorData); // FASTING
            mealGlucoseVectorData.add(preMealVectorData); // PRE_MEAL
            mealGlucoseVectorData.add(postMealVectorData); // POST_MEAL

        } // END if(parmGlucoseModel != null)

        // Empty when parmGlucoseModel is null. Otherwise it holds four rows of eight cells each:
        // six added here, plus one from each helper.
        return mealGlucoseVectorData;
    }


    /**
     * Adds the minimum value (mg/dL) of the given meal type to its row.
     * 
     * @param minvaluemeal
     *            minimum reading of the meal type
     * @param selectedMeter
     *            the selected meter
     * @param metersList
     *            meters that produced the minimum reading
     * @param mealType
     *            postmeal, premeal, other or fasting
     * @param isDeviceReading
     *            device reading flag of the minimum reading
     */
    private static void setMeterSpecificValForMgdl(double minvaluemeal, String selectedMeter,
            ArrayList<String> metersList, String mealType, String isDeviceReading) {
        // hypoFlag stays true only when the minimum is below the mg/dL low limit that MeterList
        // gives for the selected meter, each listed meter and the device flag. A single meter
        // whose limit the minimum reaches clears it. With an empty list the flag stays true, but
        // the minimum is then 0, and the != 0 test skips the low text.
        boolean hypoFlag = true;

        for (int a = 0; a < metersList.size(); a++) {
            if (minvaluemeal >= MeterList.getLowMgdl(selectedMeter, metersList.get(a),
                    isDeviceReading)) {
                hypoFlag = false;
            }
        }
        // Each branch appends one cell to the row of its meal type: the low text, the high text
        // above 600, or the minimum rounded to a whole number, such as 69.6 becoming "70". A
        // mealType other than these four strings appends nothing and records nothing.
        if (mealType.equals("postmeal")) {
            if (hypoFlag && minvaluemeal != 0) {
                postMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 600.0) {
                postMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                postMealVectorData.add(new Long(Math.round(minvaluemeal)).toString());
            }
            // Indexes 3, 2, 0 and 1 for post-meal, pre-meal, other and fasting match the row order
            // of the returned vector. The raw minimum is recorded whether the row shows it as text
            // or as a number.
            PersonReportChartHelper.getInstance().addTolow(3, minvaluemeal, "Trend");
        }
        else if (mealType.equals("premeal")) {
            if (hypoFlag && minvaluemeal != 0) {
                preMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 600.0) {
                preMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                preMealVectorData.add(new Long(Math.round(minvaluemeal)).toString());
            }
            PersonReportChartHelper.getInstance().addTolow(2, minvaluemeal, "Trend");
        }
        else if (mealType.equals("other")) {
            if (hypoFlag && minvaluemeal != 0) {
                otherMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 600.0) {
                otherMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                otherMealVectorData.add(new Long(Math.round(minvaluemeal)).toString());
            }
            PersonReportChartHelper.getInstance().addTolow(0, minvaluemeal, "Trend");
        }
        else if (mealType.equals("fasting")) {
            if (hypoFlag && minvaluemeal != 0) {
                fastingVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 600.0) {
                fastingVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                fastingVectorData.add(new Long(Math.round(minvaluemeal)).toString());
            }
            PersonReportChartHelper.getInstance().addTolow(1, minvaluemeal, "Trend");
        }
    }

    /**
     * Appends the max cell for the given meal type, mirroring the mg/dL min helper. It applies the
     * same low check against each listed meter's mg/dL limit, shows the high text above 600 and
     * otherwise the value rounded to a whole number. It then records the raw maximum through
     * addToHigh with the same 0–3 indexes.
     */
    private static void setMeterSpecificMaxValForMgdl(double maxValueOfFastingMeal,
            String selectedMeter, ArrayList<String> metersList, String mealType, String isDeviceReading) {
        // The meter list and device flag passed in belong to the group's minimum reading, so the
        // low check for the maximum uses those meters' limits.
        boolean hypoFlag = true;
        for (int a = 0; a < metersList.size(); a++) {
            if (maxValueOfFastingMeal >= MeterList.getLowMgdl(selectedMeter, metersList.get(a),
                    isDeviceReading)) {
                hypoFlag = false;
            }
        }
        if (mealType.equals("postmeal")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                postMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 600.0) {
                postMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                postMealVectorData.add(new Long(Math.round(maxValueOfFastingMeal)).toString());
            }
            // Post-meal maxima are recorded under index 3, matching the post-meal row's place in
            // the returned vector.
            PersonReportChartHelper.getInstance().addToHigh(3, maxValueOfFastingMeal, "Trend");
        }
        else if (mealType.equals("premeal")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                preMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 600.0) {
                preMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                preMealVectorData.add(new Long(Math.round(maxValueOfFastingMeal)).toString());
            }
            PersonReportChartHelper.getInstance().addToHigh(2, maxValueOfFastingMeal, "Trend");
        }
        else if (mealType.equals("other")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                otherMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 600.0) {
                otherMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                otherMealVectorData.add(new Long(Math.round(maxValueOfFastingMeal)).toString());
            }
            PersonReportChartHelper.getInstance().addToHigh(0, maxValueOfFastingMeal, "Trend");
        }
        else if (mealType.equals("fasting")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                fastingVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 600.0) {
                fastingVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                fastingVectorData.add(new Long(Math.round(maxValueOfFastingMeal)).toString());
            }
            PersonReportChartHelper.getInstance().addToHigh(1, maxValueOfFastingMeal, "Trend");
        }
    }

    /**
     * The mmol/L counterpart of the mg/dL max helper. The low check uses a strict comparison
     * against each meter's mmol/L limit, the high text appears above 33.3, and otherwise the value
     * is written as a Float string, such as 7.0 giving "7.0".
     */
    private static void setMeterSpecificMaxValForMmol(double maxValueOfFastingMeal,
            String selectedMeter, ArrayList<String> metersList, String mealType, String isDeviceReading) {
        boolean hypoFlag = true;
        for (int a = 0; a < metersList.size(); a++) {
            if (maxValueOfFastingMeal > MeterList.getLowMmol(selectedMeter, metersList.get(a),
                    isDeviceReading)) {
                hypoFlag = false;
            }
        }
        if (mealType.equals("postmeal")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                postMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 33.3) {
                postMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                // The value is narrowed to float before formatting. Readings here were already
                // rounded to one decimal by convertReadingsToMMOL, so the results are strings such
                // as "12.4".
                postMealVectorData.add(new Float(maxValueOfFastingMeal).toString());
            }
            PersonReportChartHelper.getInstance().addToHigh(3, maxValueOfFastingMeal, "Trend");
        }
        else if (mealType.equals("premeal")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                preMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 33.3) {
                preMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                preMealVectorData.add(new Float(maxValueOfFastingMeal).toString());
            }
            PersonReportChartHelper.getInstance().addToHigh(2, maxValueOfFastingMeal, "Trend");
        }
        else if (mealType.equals("other")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                otherMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 33.3) {
                otherMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                otherMealVectorData.add(new Float(maxValueOfFastingMeal).toString());
            }
            PersonReportChartHelper.getInstance().addToHigh(0, maxValueOfFastingMeal, "Trend");
        }
        else if (mealType.equals("fasting")) {
            if (hypoFlag && maxValueOfFastingMeal != 0) {
                fastingVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (maxValueOfFastingMeal > 33.3) {
                fastingVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                fastingVectorData.add(new Float(maxValueOfFastingMeal).toString());
            }
            PersonReportChartHelper.getInstance().addToHigh(1, maxValueOfFastingMeal, "Trend");
        }
    }

    /**
     * The mmol/L min helper. Because its test is strict, a minimum exactly equal to every listed
     * meter's mmol/L limit still counts as low, whereas the mg/dL helper clears the flag on
     * equality.
     */
    private static void setMeterSpecificValForMmol(double minvaluemeal, String selectedMeter,
            ArrayList<String> metersList, String mealType, String isDeviceReading) {
        boolean hypoFlag = true;
        for (int a = 0; a < metersList.size(); a++) {
            if (minvaluemeal > MeterList.getLowMmol(selectedMeter, metersList.get(a),
                    isDeviceReading)) {
                hypoFlag = false;
            }
        }
        if (mealType.equals("postmeal")) {
            if (hypoFlag && minvaluemeal != 0) {
                postMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 33.3) {
                postMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                postMealVectorData.add(new Float(minvaluemeal).toString());
            }
            // The raw mmol/L minimum is recorded under the same 0–3 indexes the mg/dL helper uses.
            PersonReportChartHelper.getInstance().addTolow(3, minvaluemeal, "Trend");
        }
        else if (mealType.equals("premeal")) {
            if (hypoFlag && minvaluemeal != 0) {
                preMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 33.3) {
                preMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                preMealVectorData.add(new Float(minvaluemeal).toString());
            }
            PersonReportChartHelper.getInstance().addTolow(2, minvaluemeal, "Trend");
        }
        else if (mealType.equals("other")) {
            if (hypoFlag && minvaluemeal != 0) {
                otherMealVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 33.3) {
                otherMealVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                otherMealVectorData.add(new Float(minvaluemeal).toString());
            }
            PersonReportChartHelper.getInstance().addTolow(0, minvaluemeal, "Trend");
        }
        else if (mealType.equals("fasting")) {
            if (hypoFlag && minvaluemeal != 0) {
                fastingVectorData.add(BarracudaLocale.getStr("lowReading"));
            }
            else if (minvaluemeal > 33.3) {
                fastingVectorData.add(BarracudaLocale.getStr("highReading"));
            }
            else {
                fastingVectorData.add(new Float(minvaluemeal).toString());
            }
            PersonReportChartHelper.getInstance().addTolow(1, minvaluemeal, "Trend");
        }
    }

    /**
     * Rounds the given number to the specified number of decimal places.
     * 
     * @param d
     *            Number to round.
     * @param decimalPlace
     *            Number of decimal places.
     * @return The rounded number.
     */
    public static float round(float d, int decimalPlace) {
        // Scales by 10 to the power decimalPlace, rounds half up to a whole number, and scales
        // back; for example, round(6.66f, 1) goes 66.6, then 67, then 6.7. Math.round of NaN is 0,
        // which is why empty groups end up with 0.0 percentages.
        float power_of_ten = (float) Math.pow(10.0, decimalPlace);
        return Math.round(d * power_of_ten) / power_of_ten;
    }

    /**
     * Converts the mg/dL blood glucose readings of the given log book entries
     * to mmol/L in place; -1 readings stay -1.
     * 
     * @param data
     *            the log book entries
     */

    private static void convertReadingsToMMOL(List<Object> data) {

        // A null list is returned unchanged.
        if (null == data) {
            return;
        }
        else {

            // The list is typed as Object because the caller passes it through a raw List; each
            // element is cast to LogBookEntry as it is read.
            Iterator<Object> iterator = data.iterator();
            while (iterator.hasNext()) {
                LogBookEntry trendChartBasicLogBookEntry = (LogBookEntry) iterator.next();
                // The reading is parsed and truncated to a whole number before dividing by 18. For
                // example, "126.7" becomes 126 and then 7.0 after round. The -1 marker is kept and
                // written as "-1.0", which buildRowData's filter then excludes.
                int dataInt = (int) Float.parseFloat((trendChartBasicLogBookEntry.getBloodGlucose()));
                float mmolValue = 0;
                if (dataInt != -1) {
                    mmolValue = round(dataInt / 18.0f, 1);
                } else {
                    mmolValue = -1;
                }
                // The converted text replaces the entry's reading, so the entries in the list now
                // hold mmol/L strings for the parsing done in buildRowData.
                trendChartBasicLogBookEntry.setBloodGlucose(new Float(mmolValue).toString());
            }

        }
    }
}
