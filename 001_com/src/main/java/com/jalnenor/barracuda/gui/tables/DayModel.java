/*
 * Builds a per-day statistics table for one person's blood glucose readings: one label column,
 * then four columns for each configured time period. The constructor calls resetTable. resetTable
 * seeds six zeroed statistic rows keyed by localized labels, fetches log-book cells, and passes
 * them to updateDataAnalysisMap. The cells are built for the given date range in print mode, or
 * taken from the log-book controller on screen. That method first totals counts, sums, sums of
 * squares and target tallies per column, then turns them into averages, sample standard deviations
 * and percentages, and decides which of columns 2, 6, 10, 14 and 18 stay hidden. extractData,
 * getHeader and getGroupColumnCount then read the shared map and hidden-column list, so resetTable
 * must run before them.
 */
package com.jalnenor.barracuda.gui.tables;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.controller.people.LogBookController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBookData;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBookTableModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The class DayModel loads readings per day.
 */
public class DayModel implements DataTableModel, IGUIBarracudaConstants {
    /**
     * Used only to log the message of a failed period-count parse in resetTable.
     */
    private final Logger LOG = Logger.getLogger(DayModel.class);
    /**
     * The date range and person GUID are read only in print mode, where resetTable passes them to
     * DateUtil.getDatesFrom and LogBookTableModel.buildRowData; screen mode takes its rows from
     * LogBookController instead.
     */
    private String strStartDate;
    private String strEndDate;
    private String strPersonGUID;
    /**
     * Supplies the blood units string and the integer low and high goals that split each counted
     * reading into below, within or above target.
     */
    private GlucoseRangesModel model;
    /**
     * True whenever the model's units differ from the localized mmolL label. extractData uses it
     * to choose the meter low limit and the high cut-off (600 or 33.3) for the average row. It is
     * separate from the mgdL comparison that updateDataAnalysisMap makes on the unit string.
     */
    private boolean isMgDl = false;
    /**
     * Chooses the source of the log-book rows and of the reference method, and whether the
     * finished map is published to ReportsGlobalModel.
     */
    private boolean isPrint;
    /**
     * Refreshed from TimePeriodRangeController in resetTable and getHeader; only its period count
     * is read.
     */
    private TimePeriodRangesModel tpModel;
    /**
     * Table width including the label column: 1 + 4 × periods, e.g. 3 periods give 13. Map vectors
     * hold one entry fewer, so table column j maps to vector index j - 1.
     */
    int numberOfColumns;
    /**
     * Only checked for presence: resetTable sets up the column count and period count only when a
     * people panel is registered.
     */
    PeoplePanel parent;
    /**
     * Table column indexes (0 is the label column) that are left out of the header and the rows.
     * updateDataAnalysisMap rebuilds it, and the getter returns it by reference, so holders see
     * each rebuild.
     */
    private final Vector<Integer> blankFastingColumnLists = new Vector<Integer>();
    /**
     * Period count kept as text; getGroupColumnCount and updateDataAnalysisMap parse it again. It
     * is set only in resetTable, when a people panel exists.
     */
    String noOfTimePeriods;
    /**
     * Maps each localized statistic label (readings, average, deviation, above, within and below
     * target) to a vector of per-column strings. During the first pass the average and deviation
     * entries hold running sums and sums of squares, and the target entries hold counts. The
     * second pass replaces them with the final figures.
     */
    Map<String, Vector<String>> dataAnalysisMap = new HashMap<String, Vector<String>>();
    /**
     * Last result of getColumnCountInGroups; resetTable computes the same counts but does not keep
     * them here.
     */
    private int[][] columnCountInGroups;

    /**
     * Creates a new instance of DayModel.
     *
     * @param model    The model.
     * @param start    The start date.
     * @param end      The end date.
     * @param personId The person Id.
     * @param isPrint  The isprint flag.
     */
    public DayModel(GlucoseRangesModel model, String start, String end, String personId,
            boolean isPrint) {
        // These fields must be set before resetTable runs, since it reads the dates, GUID, print
        // flag and model.
        strStartDate = start;
        strEndDate = end;
        strPersonGUID = personId;
        this.isPrint = isPrint;
        this.model = model;
        // Any units label other than the localized mmolL text counts as mg/dL for this flag.
        if (!model.getBloodUnits().equals(BarracudaUtils
                .getGUIResourceBundles().getString("mmolL"))) {
            this.isMgDl = true;
        }
        // Loads and computes all statistics at once, so a new instance is ready for extractData.
        resetTable();
    }

    /**
     * Constructor.
     */
    public DayModel() {
    }

    /**
     * Returns null; this table supplies no column-span header.
     */
    @Override
    public Vector<String> getColSpanHeader() {
        Vector<String> vector = null;
        return vector;
    }

    /**
     * Gets the CurrentDateRangeData.
     *
     * @return The CurrentDateRangeData.
     */
    public Vector<Vector<String>> getCurrentDateRangeData() {
        // Builds fresh row vectors from the map as the last resetTable left it; no readings are
        // reloaded.
        return extractData();
    }

    /**
     *
     * Gets the header.
     *
     * @return The header vector.
     */
    public Vector<String> getHeader() {
        // Only the array length matters: four columns per time period, plus the label column added
        // below.
        String[] header = {"", "", "", "" };
        int length;
        // Reads the current period count, so the header follows the present time-period setting.
        tpModel = TimePeriodRangeController.getInstance().getModel();
        length = header.length * tpModel.getNumberOfTimePeriods();
        length += 1;
        // Overwrites the width set by resetTable; extractData sizes each row with this value.
        numberOfColumns = length;
        // Hidden columns are subtracted so the header matches the row width; e.g. 3 periods give
        // 13, and with 2 hidden columns that leaves 11 blank titles.
        int columns = length - blankFastingColumnLists.size();
        Vector<String> vector = new Vector<String>();
        for (int i = 0; i < columns; i++) {
            vector.add("");
        }
        return vector;
    }

    @Override
    public Vector<String> getPrintHeader() {
        // No separate print header is provided; callers get null.
        return null;
    }

    @Override
    public Vector<String> getRowSpanHeader() {
        // Returns a new empty vector on each call rather than null.
        return new Vector<String>();
    }

    /**
     * Gets the blankFastingColumnLists.
     *
     * @return The blankFastingColumnLists.
     */
    public Vector<Integer> getBlankFastingColumnLists() {
        // Returns the live list, not a copy; its contents change whenever updateDataAnalysisMap
        // runs.
        return blankFastingColumnLists;
    }

    /**
     * This resets the table.
     */
    public void resetTable() {
        // The panel reference only gates the column setup below; this method does not otherwise
        // use it.
        parent = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        Vector<Vector<Vector<LogBookData>>> logData = null;
        if (parent != null) {
            tpModel = TimePeriodRangeController.getInstance().getModel();
            // Stored as text and parsed back just below and in later methods.
            noOfTimePeriods = "" + tpModel.getNumberOfTimePeriods();
            try {
                // One label column plus four per period; e.g. 4 periods give 17.
                numberOfColumns = 1 + Integer.parseInt(noOfTimePeriods) * 4;
            } catch (NumberFormatException nfe) {
                numberOfColumns = 10;
                LOG.debug(nfe.getMessage());
            }
        }
        // Seeds every statistic with one zero entry per data column, numberOfColumns - 1 in all;
        // the label column gets none.
        initializeDataAnalysisMap(numberOfColumns - 1);

        if (isPrint) {
            // In print mode the rows are built here for each date in the range, and the day count
            // gives the row count.
            List<?> dayArray = DateUtil.getDatesFrom(strStartDate, strEndDate);
            logData = new LogBookTableModel().buildRowData(dayArray.size(),
                    numberOfColumns, strStartDate, strEndDate, strPersonGUID,
                    isPrint);
        } else {
            // On screen the rows the log-book controller already holds are reused, so the start
            // and end dates play no part.
            logData = LogBookController.getInstance().getDataForDAs();
        }

        // Decides in updateDataAnalysisMap whether readings are converted and how the results are
        // rounded.
        String selectedUnit = model.getBloodUnits();
        // Calls to the method updateDataAnalysisMap
        updateDataAnalysisMap(logData, dataAnalysisMap, selectedUnit);
        // Print reports read the map from the shared ReportsGlobalModel, so it is published only
        // after the statistics are final.
        if (isPrint) {
            ReportsGlobalModel.getInstance().setDayChartDataAnalysisMap(
                    dataAnalysisMap);
        }
        // Calls to the method getGroupColumnCount
        getGroupColumnCount(blankFastingColumnLists);
    }

    /**
     * Counts the shown columns of each time period and keeps the result.
     *
     * @return The shown column count per time period.
     */
    public int[][] getColumnCountInGroups() {
        // Recomputes from the current hidden-column list on every call, then caches the result in
        // the field.
        columnCountInGroups = getGroupColumnCount(blankFastingColumnLists);
        return columnCountInGroups;
    }

    /**
     * Counts, for each time period, its four columns that are not blank.
     *
     * @param blankFastingColumnLists The indexes of the blank columns.
     * @return The shown column count per time period.
     */
    public int[][] getGroupColumnCount(Vector<Integer> blankFastingColumnLists) {
        // Parses the stored period count, so resetTable must have set it first.
        int noOfTimePeriods = Integer.parseInt(this.noOfTimePeriods);
        // One row per period, each with a single cell holding that period's visible column count.
        int[][] groups = new int[noOfTimePeriods][1];
        // k runs from 0 to 4 × periods - 1, four indexes per period. Index 0, the label column,
        // falls in the first group, and each candidate hidden index 2, 6, 10, 14 or 18 falls in a
        // different group.
        int k = 0;
        for (int i = 0; i < noOfTimePeriods; i++) {
            int temp = 0;
            for (int j = 0; j < 4; j++) {
                if (!blankFastingColumnLists.contains(k++)) {
                    temp++;
                }
            }
            // Example: 3 periods with columns 2 and 6 hidden give {3}, {3}, {4}.
            groups[i][0] = temp;
        }
        return groups;
    }

    /**
     * Extracts the data.
     * @return The Vector of data.
     */
    public Vector<Vector<String>> extractData() {
        // These labels must match the keys initializeDataAnalysisMap used, because rows are looked
        // up by this localized text; their order fixes the row order.
        String[] DA_MEASUREMENTS = {
            BarracudaUtils.getGUIResourceBundles().getString(
                "NoOfReadings"), BarracudaUtils
                      .getGUIResourceBundles().getString("Avg"),
                      BarracudaUtils.getGUIResourceBundles().getString(
                "StdDeviation"),
                BarracudaUtils.getGUIResourceBundles().getString("AboveTarget"),
                BarracudaUtils.getGUIResourceBundles().getString("Target"),
                BarracudaUtils.getGUIResourceBundles().getString("BelowTarget") };
        // One output row per statistic, each starting with its label.
        Vector<Vector<String>> return_row = new Vector<Vector<String>>();
        for (int i = 0; i < DA_MEASUREMENTS.length; i++) {
            // vc holds each data column's value at index j - 1 for table column j.
            Vector<String> vc = dataAnalysisMap.get(DA_MEASUREMENTS[i]);
            Vector<String> v = new Vector<String>();
            // Walks every table column and skips hidden ones, so each row has as many cells as
            // getHeader returns for the same width.
            for (int j = 0; j < numberOfColumns; j++) {
                if (!blankFastingColumnLists.contains(j)) {
                    if (j == 0) {
                        v.add(DA_MEASUREMENTS[i]);
                    } else if (i == 0) {
                        // The readings row is copied as stored, an integer string.
                        v.add(String.valueOf(vc.get(j - 1)));
                    } else if (i == 1) {
                        // The average is the only statistic reformatted here; the other rows are
                        // copied unchanged.
                        Double val = Double.valueOf(vc.get(j - 1));
                        double lowRange = 0.0d;
                        List<Double> deviceLowGoLists = new ArrayList<Double>();
                        // The low limit is looked up for the patient currently selected in the
                        // people list, not for strPersonGUID.
                        PersonData personData = PeopleListController
                                .getInstance().getPersonDataForSelectedPatient();
                        // The mg/dL test compares truncated integers. For example, a stored
                        // average of 65 with a limit of 70 shows Low, while an average of 0,
                        // meaning no readings, is exempt and shows as 0.0.
                        if (isMgDl) {
                            lowRange = MeterList.getLowMgdl(personData
                                    .getInformation()
                                    .getStrPersonGUID());
                            // Averages outside the meter's range are shown as Low or High
                            if ((val.intValue() != 0)
                                    && (val.intValue() < lowRange)) {
                                v.add(BarracudaLocale.getStr("lowReading"));
                            } else if (val.intValue() > 600) {
                                v.add(BarracudaLocale.getStr("highReading"));
                            } else {
                                // Double.toString is used, so an integer mg/dL average such as 123
                                // is shown as 123.0.
                                v.add(val.toString());
                            }
                        } else {
                            // The mmol/L test compares the full double. With a low limit of 1.1,
                            // an average of 1.05 shows Low, 0.0 stays 0.0 and 33.4 shows High.
                            lowRange = MeterList.getLowMmol(personData
                                    .getInformation()
                                    .getStrPersonGUID());
                            // Averages outside the meter's range are shown as Low or High
                            if ((val.doubleValue() != 0)
                                    && (val.doubleValue() < lowRange)) {
                                v.add(BarracudaLocale.getStr("lowReading"));
                            } else if (val > 33.3) {
                                v.add(BarracudaLocale.getStr("highReading"));
                            } else {
                                v.add(val.toString());
                            }
                        }
                    } else if (i == 2) {
                        // The deviation and the three target percentages arrive already finished
                        // from updateDataAnalysisMap.
                        v.add(String.valueOf(vc.get(j - 1)));
                    } else if (i == 3) {
                        v.add(String.valueOf(vc.get(j - 1)));
                    } else if (i == 4) {
                        v.add(String.valueOf(vc.get(j - 1)));
                    } else if (i == 5) {
                        v.add(String.valueOf(vc.get(j - 1)));
                    }
                }
            }
            return_row.add(v);
        }
        return return_row;
    }

    /**
     *
     * Initializes the dataAnalysisMap.
     *
     * @param colCount The count of columns.
     */
    protected void initializeDataAnalysisMap(int colCount) {

        // Same six labels, in the same order, as extractData; the map is keyed by their localized
        // text.
        String[] DA_MEASUREMENTS = {
            BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings"),
            BarracudaUtils.getGUIResourceBundles().getString("Avg"),
            BarracudaUtils.getGUIResourceBundles().getString("StdDeviation"),
            BarracudaUtils.getGUIResourceBundles().getString("AboveTarget"),
            BarracudaUtils.getGUIResourceBundles().getString("Target"),
            BarracudaUtils.getGUIResourceBundles().getString("BelowTarget") };

        // Each label gets its own vector, since a new one is made after each put; writes to one
        // statistic never change another.
        Vector<String> vector = new Vector<String>(colCount);
        for (int i = 0; i < DA_MEASUREMENTS.length; i++) {
            for (int j = 1; j <= colCount; j++) {
                // The whole map stores numbers as text and parses them on each update, so zeros
                // are seeded as strings.
                vector.add(new Double(0.0).toString());
            }
            // put replaces any earlier vector for the label, so a repeated resetTable starts again
            // from zero.
            dataAnalysisMap.put(DA_MEASUREMENTS[i], vector);
            vector = new Vector<String>(colCount);
        }
    }

    /**
     * Updates the dataAnalysisMap.
     *
     * @param data
     *            The data to be updated.
     * @param dataAnalysisMap2
     *            The dataAnalysisMap to be updated.
     * @param selectedUnit
     *            The blood glucose units.
     */
    protected void updateDataAnalysisMap(
            Vector<Vector<Vector<LogBookData>>> data,
            Map<String, Vector<String>> dataAnalysisMap2, String selectedUnit) {
        // Both global helpers are fetched, but only the one matching isPrint supplies the
        // reference method.
        DatabaseDeviceDataSwitch dataSwitch = (DatabaseDeviceDataSwitch) ReferenceGlobal
                .get(GlobalRefType.DATA_SWITCH);
        PrintDataHelper printDataHelper = (PrintDataHelper) ReferenceGlobal
                .get(GlobalRefType.PRINT_DATA);

        String selectedMethod;

        if (isPrint) {
            selectedMethod = printDataHelper.getSelectedReferenceMethod();
        } else {
            selectedMethod = dataSwitch.getSelectedReferenceMethod();
        }
        // data is indexed by row, then table column, then a vector of log entries; index 0 of each
        // row is never read.
        Enumeration<?> enumLevel1 = data.elements();
        Double sum = 0.0;
        Double avgReading = 0.0;
        Double dblCovSpecification = 0.0;
        Double dblCovMeasurement = 0.0;
        Double dblCovImprecision = 0.0;
        Double numReadings = 0.0;
        // The goals are integers from the ranges model and are compared with the unconverted
        // reading.
        int highGoal = model.getHighLevel();
        int lowGoal = model.getLowLevel();
        // Collects every column index that had a non-null cell in any row, whether or not any
        // entry in it was counted. It drives both the hidden-column decision and the second pass.
        Set<Integer> setValue = new HashSet<Integer>();
        while (enumLevel1.hasMoreElements()) {
            Vector<?> enumLevel2 = (Vector<?>) enumLevel1.nextElement();
            // Reads only data columns 1 to numberOfColumns - 1, matching the map's index i - 1.
            for (int i = 1; i < numberOfColumns; i++) {
                if (enumLevel2.get(i) != null) {
                    setValue.add(i);
                    Vector<?> enumLevel3 = (Vector<?>) enumLevel2.get(i);
                    if (enumLevel3 != null) {
                        Enumeration<?> enumLevel4 = enumLevel3.elements();
                        while (enumLevel4.hasMoreElements()) {
                            LogBookData logData = (LogBookData) enumLevel4
                                    .nextElement();
                            // An entry is counted only if its control and deleted flags are "0",
                            // its measurement type is glucose (ignoring case) and its glucose text
                            // is not "-1.0".
                            if (
                                    (logData.getControl().equals("0"))
                                    && logData.getMeasurementType()
                                            .equalsIgnoreCase(
                                                    MeasurementType.GLUCOSE_TYPE
                                                            .toString())

                                    && logData.getDeleted().equals("0")
                                    && !logData.getBloodGlucose().equals("-1.0")) {
                                // Entries with no reference method are accepted under any
                                // selection; otherwise the method must equal the selected one.
                                if (
                                        logData.getReferenceMethod()
                                            .equals("")
                                                || selectedMethod
                                                    .equals(logData
                                                            .getReferenceMethod())) {
                                    // The count is read back from its string, incremented and
                                    // stored as an integer string, e.g. "2" becomes "3".
                                    numReadings = Double.valueOf(Double
                                            .parseDouble(dataAnalysisMap2.get(
                                                    BarracudaUtils
                                                            .getGUIResourceBundles()
                                                            .getString(
                                                                    "NoOfReadings"))
                                                    .get(
                                                    i - 1)))
                                            + 1.0;

                                    dataAnalysisMap2
                                            .get(
                                                   BarracudaUtils
                                                            .getGUIResourceBundles()
                                                            .getString(
                                                                    "NoOfReadings"))
                                            .set(
                                                 i - 1,
                                                 Integer.valueOf(
                                                        numReadings
                                                        .intValue())
                                                        .toString());

                                    Double reading = new Double(
                                            logData.getBloodGlucose());
                                    // Any unit other than the localized mgdL label, including
                                    // null, takes the converting path, which keeps full double
                                    // sums.
                                    if (
                                           (selectedUnit == null)
                                            || !selectedUnit
                                                .equals(BarracudaUtils
                                                        .getGUIResourceBundles()
                                                        .getString("mgdL"))) {
                                        // Only the value converted to MMOL_L enters the sum and
                                        // the sum of squares; the raw reading is kept for the
                                        // target tallies.
                                        Double convertedReading = new Double(
                                                UnitsConverter
                                                .getConvertedValue(
                                                        reading,
                                                        BloodGlucoseUnitsType.MMOL_L,
                                                        false));
                                        // Until the second pass divides it, the Avg cell holds the
                                        // running sum.
                                        sum = Double
                                                .parseDouble(dataAnalysisMap2
                                                        .get(
                                                        BarracudaUtils
                                                                    .getGUIResourceBundles()
                                                                    .getString(
                                                                            "Avg"))
                                                                    .get(
                                                                            i - 1)) +
                                                convertedReading;
                                        dataAnalysisMap2
                                                .get(
                                                  BarracudaUtils
                                                            .getGUIResourceBundles()
                                                            .getString(
                                                                    "Avg"))
                                                .set(
                                                        i - 1,
                                                        sum.toString());
                                        // The StdDeviation cell holds the running sum of squares,
                                        // e.g. readings 5.0 and 6.0 leave 61.0.
                                        dblCovSpecification = Double
                                                .parseDouble(dataAnalysisMap2
                                                                .get(
                                                                BarracudaUtils
                                                                            .getGUIResourceBundles()
                                                                            .getString(
                                                                                    "StdDeviation"))
                                                                .get(
                                                                        i - 1)) +
                                                convertedReading *
                                                convertedReading;
                                        dataAnalysisMap2
                                                .get(
                                                    BarracudaUtils
                                                            .getGUIResourceBundles()
                                                            .getString(
                                                                    "StdDeviation"))
                                                .set(
                                                     i - 1,
                                                     dblCovSpecification.toString());
                                    } else {
                                        // mg/dL path: the running sum is stored as an integer
                                        // string, and intValue drops any fraction each time.
                                        sum = Double
                                                .parseDouble(dataAnalysisMap2
                                                        .get(
                                                       BarracudaUtils
                                                                    .getGUIResourceBundles()
                                                            .getString(
                                                                "Avg"))
                                                        .get(
                                                                i - 1)) +
                                                reading;
                                        Integer sumInt = sum.intValue();
                                        dataAnalysisMap2
                                                .get(
                                                   BarracudaUtils
                                                            .getGUIResourceBundles()
                                                            .getString(
                                                                    "Avg"))
                                                .set(
                                                     i - 1,
                                                     sumInt.toString());
                                        // The mg/dL sum of squares is likewise truncated to an
                                        // integer string; e.g. readings 100 and 120 leave 24400.
                                        dblCovSpecification = Double
                                                .parseDouble(dataAnalysisMap2
                                                        .get(
                                                            BarracudaUtils
                                                                    .getGUIResourceBundles()
                                                                    .getString(
                                                                            "StdDeviation"))
                                                        .get(
                                                                i - 1)) +
                                                reading *
                                                reading;
                                        Integer covSpecifiactionInt =
                                                dblCovSpecification.intValue();
                                        dataAnalysisMap2
                                                .get(
                                             BarracudaUtils
                                                        .getGUIResourceBundles()
                                                        .getString(
                                                                "StdDeviation"))
                                                .set(
                                                     i - 1,
                                                     covSpecifiactionInt.toString());
                                    }

                                    // The target counts compare the unconverted reading
                                    if (reading >= highGoal) {
                                        // A reading equal to the high goal counts as above target.
                                        dblCovImprecision = Double
                                                .parseDouble(dataAnalysisMap2
                                                        .get(
                                                         BarracudaUtils
                                                                    .getGUIResourceBundles()
                                                                    .getString(
                                                                            "AboveTarget"))
                                                                    .get(
                                                                            i - 1)) + 1.0;
                                        dataAnalysisMap2
                                                .get(
                                                        BarracudaUtils
                                                                    .getGUIResourceBundles()
                                                                    .getString(
                                                                            "AboveTarget"))
                                                .set(i - 1,
                                                        dblCovImprecision.toString());
                                    }
                                    // Below target means strictly less than the low goal.
                                    if (reading < lowGoal) {
                                        dblCovImprecision = Double
                                                .parseDouble(dataAnalysisMap2
                                                        .get(
                                                        BarracudaUtils
                                                                .getGUIResourceBundles()
                                                                .getString(
                                                                        "BelowTarget"))
                                                        .get(i - 1)) + 1.0;
                                        dataAnalysisMap2
                                            .get(
                                                  BarracudaUtils
                                                                .getGUIResourceBundles()
                                                                .getString(
                                                                        "BelowTarget"))
                                                .set(i - 1, dblCovImprecision.toString());
                                    }
                                    // Within target is the half-open range from the low goal up
                                    // to, but not including, the high goal. When the low goal is
                                    // no higher than the high goal, each reading lands in exactly
                                    // one of the three tallies.
                                    if (
                                            reading >= lowGoal
                                            && reading < highGoal) {
                                        dblCovImprecision = Double
                                            .parseDouble(dataAnalysisMap2
                                                            .get(
                                              BarracudaUtils
                                                        .getGUIResourceBundles()
                                                        .getString(
                                                                   "Target"))
                                                        .get(i - 1)) + 1.0;
                                        dataAnalysisMap2
                                                .get(
                                                   BarracudaUtils
                                                                .getGUIResourceBundles()
                                                                .getString(
                                                                        "Target"))
                                                .set(i - 1, dblCovImprecision.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /*
         * Remove blank Fasting columns if fasting columns have no values.
         */
        blankFastingColumnLists.clear();
        // The candidates are indexes 2 and 6 always, then 10, 14 and 18 as the period count
        // reaches 3, 4 and 5; with 4 periods the list is 2, 6, 10, 14.
        blankFastingColumnLists.add(2);
        blankFastingColumnLists.add(6);
        if (Integer.parseInt(noOfTimePeriods) >= 3) {
            blankFastingColumnLists.add(10);
        }
        if (Integer.parseInt(noOfTimePeriods) >= 4) {
            blankFastingColumnLists.add(14);
        }
        if (Integer.parseInt(noOfTimePeriods) == 5) {
            blankFastingColumnLists.add(18);
        }
        int cv_precision = 0;
        Iterator<?> it = setValue.iterator();
        // setValue is copied into a vector, and each candidate that had a non-null cell is then
        // removed. For example, with 4 periods and data only in column 6, columns 2, 10 and 14
        // stay hidden.
        Vector<Integer> v = new Vector<Integer>();
        while (it.hasNext()) {
            Integer col = (Integer) it.next();
            v.add(Integer.valueOf(col.intValue()));

        }
        int iterator = v.size();
        for (int i = 0; i < iterator; i++) {
            Integer col = v.get(i);

            if (blankFastingColumnLists.contains(col)) {
                blankFastingColumnLists.removeElement(col);
            }

        }
        int count = 0;
        // Second pass over the columns that had a non-null cell. Each column is finished from its
        // own count, so the hash set's iteration order does not affect the results.
        for (Iterator<?> iterNewTemp = setValue.iterator(); iterNewTemp
                .hasNext();) {
            int i = (Integer) iterNewTemp.next();
            // number is the count of counted readings; it is 0 when a column's cells held no
            // qualifying entry.
            Double number = Double.parseDouble(dataAnalysisMap2.get(
                    BarracudaUtils.getGUIResourceBundles().getString(
                            "NoOfReadings")).get(i - 1));
            Double calculateDecimal;
            // Formats to one decimal place with a dot separator whatever the default locale, so
            // new Double can parse the text back.
            DecimalFormat df = new DecimalFormat("#,###,###,##0.0",
                    new DecimalFormatSymbols(Locale.US));
            // Tests for mgdL the same way as the first pass did, so both passes agree on which
            // branch a unit takes.
            if ((selectedUnit != null)
                    && selectedUnit.equals(BarracudaUtils
                            .getGUIResourceBundles().getString("mgdL"))) {
                if (number > 0.0) {
                    // sum is reset to this column's total here and reused below by the deviation
                    // formula.
                    sum = Double.parseDouble(dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Avg")).get(i - 1));
                    // The average is rounded to a whole number via float; e.g. 365 over 3 readings
                    // gives 121.67 and is stored as 122.
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Avg")).set(
                            i - 1,
                            Integer.valueOf(Math.round(
                                    new Float(sum / number).floatValue())).toString());

                    Double avg = Double.parseDouble(dataAnalysisMap2
                            .get(
                             BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "AboveTarget"))
                                            .get(i - 1));
                    // Each target tally becomes a percentage of the readings with one decimal,
                    // e.g. 3 of 8 gives 37.5.
                    dataAnalysisMap2
                        .get(
                              BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "AboveTarget"))
                                    .set(
                                            i - 1,
                                            new Double(df
                                                    .format((avg * 100) / number))
                                                    .toString());
                    avg = Double.parseDouble(dataAnalysisMap2
                            .get(
                             BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "BelowTarget"))
                                            .get(i - 1));
                    dataAnalysisMap2.get(

                     BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "BelowTarget")).set(
                            i - 1, new Double(
                                    df.format((avg * 100) / number)).toString());
                    avg = Double.parseDouble(dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Target")).get(i - 1));
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Target")).set(
                            i - 1,
                            new Double(df.format((avg * 100) / number)).toString());
                } else {
                    // With no counted readings, the average and deviation become 0 and the target
                    // tallies keep their seeded 0.0.
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Avg")).set(i - 1, "0");
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "StdDeviation")).set(i - 1, "0");
                }
                // The sample standard deviation, sqrt((sum of squares - sum²/n) / (n - 1)), is
                // computed only for more than two readings. For example, 100, 120 and 140 give
                // sqrt((44000 - 43200) / 2) = 20. One or two readings give 0.
                if (number > 2) {
                    calculateDecimal = Math
                            .sqrt(
                                    ((Double.parseDouble(dataAnalysisMap2.get(
                                            BarracudaUtils
                                                    .getGUIResourceBundles()
                                                    .getString(
                                                            "StdDeviation"))
                                            .get(i - 1)) - sum
                                            * sum / number))
                                            / (number - 1));
                    Double cv_imprecision = new Double(df.format(calculateDecimal
                                    .intValue()));
                    // The deviation is stored rounded to a whole number.
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "StdDeviation")).set(
                            i - 1,
                            Integer.valueOf(
                                    Math.round(calculateDecimal.floatValue())).toString());
                } else {
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "StdDeviation")).set(i - 1, "0");
                }
            } else {
                // The non-mg/dL branch keeps one decimal instead of rounding to integers.
                if (number > 0.0) {
                    sum = Double.parseDouble(dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Avg")).get(i - 1));
                    // For example, a converted sum of 18.0 over 3 readings stores 6.0.
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Avg")).set(i - 1,
                            new Double(df.format(sum / number)).toString());
                    Double avg = Double.parseDouble(dataAnalysisMap2
                            .get(
                             BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "AboveTarget"))
                                            .get(i - 1));
                    dataAnalysisMap2
                        .get(
                              BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "AboveTarget"))
                                    .set(
                                            i - 1,
                                            new Double(df
                                                    .format((avg * 100) / number))
                                                    .toString());
                    avg = Double.parseDouble(dataAnalysisMap2
                            .get(
                             BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "BelowTarget"))
                                            .get(i - 1));
                    dataAnalysisMap2.get(
                     BarracudaUtils
                                            .getGUIResourceBundles()
                                            .getString(
                                                    "BelowTarget")).set(
                            i - 1,
                            new Double(
                                    df.format((avg * 100) / number)).toString());
                    avg = Double.parseDouble(dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Target")).get(i - 1));
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Target")).set(
                            i - 1,
                            new Double(df.format((avg * 100) / number)).toString());
                } else {
                    // Zero readings store 0.0 here, not the integer 0 used in the mg/dL branch.
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "Avg")).set(i - 1, new Double(0.0).toString());
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "StdDeviation")).set(
                            i - 1,
                            new Double(0.0).toString());
                }
                // Same formula as the mg/dL branch; e.g. 5.0, 6.0 and 7.0 give sqrt((110 - 108) /
                // 2) = 1.0.
                if (number > 2) {
                    calculateDecimal = Math
                            .sqrt(
                                    ((Double.parseDouble(dataAnalysisMap2.get(
                                            BarracudaUtils
                                                    .getGUIResourceBundles()
                                                    .getString(
                                                            "StdDeviation"))
                                            .get(i - 1)) - sum
                                            * sum / number))
                                            / (number - 1));

                    Double cv_imprecision = new Double(df.format(calculateDecimal
                            .intValue()));
                    // Rounded with GUIUtils.round, given 1 as its second argument, and stored as
                    // the float's string form.
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "StdDeviation")).set(
                            i - 1,
                            String.valueOf(GUIUtils.round(calculateDecimal
                                    .floatValue(), 1)));
                } else {
                    dataAnalysisMap2.get(
                            BarracudaUtils.getGUIResourceBundles().getString(
                                    "StdDeviation")).set(
                            i - 1, new Double(0.0).toString());
                }
            }
        }
    }
}
