/*
 * Holds the size, axis, date and reading data that a chart needs, and turns it into pixel
 * coordinates, tick labels, axis titles, colours and per-reading display strings. Callers fill it
 * through setters: chart type, size, dates, units, reading maps and glucose range maps.
 * initializeCurrentDateRange must run after the dates and week start are set, because the date
 * list and week map it builds feed every date-range, week and reading method. Trend, carb and
 * insulin charts take their widths, x positions and x ticks from ResolutionPicker. Daily and
 * weekly charts split the width evenly instead. getMaxScaleHeight and the height methods also
 * write fields (the scale top and the mark interval) as a side effect.
 */
package com.jalnenor.barracuda.gui.charts.util;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.GlucoseRanges;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.summary.SummaryChartGlobal;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Color;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.util.Pen;

import org.apache.log4j.Logger;

/**
 * This class collects all configuration data for the charts.
 */

public class ChartConfig implements IGUIBarracudaConstants {

    
    /**
     * Returned by getChartTitle exactly as last set, with no fallback text.
     */
    private String strChartTitle;
    /**
     * Requested chart height in pixels; getAdjustedHeight snaps it down to a whole number of tick
     * intervals.
     */
    private int iHeight = 250;
    private int iWidth = 505;
    private int iMaxDefaultHeight = 600;
    /**
     * Value step between left-axis labels. getAdjustedHeight recalculates and stores it on every
     * call, so getMarkInterval() is only current after that call.
     */
    private int iMarkInterval = 50;
    private boolean bPrintFlag = false;
    /**
     * Picks nearly every branch in this class; most methods dereference it, so it must be set
     * before any geometry or title method runs.
     */
    private Enum<ChartType> chartType;
    private String strXAxisTitle;
    private String strYAxisLeftTitle;
    private String strYAxisRightTitle;
    private String strStartDate;
    private String strEndDate;
    /**
     * Changes scale choices: carb and insulin charts keep a fixed scale whenever this is false,
     * even when zoomed in.
     */
    private boolean bDataAvailable = false;
   
    /**
     * Any value other than MG_DL is treated as mmol/L by the label and conversion code.
     */
    private Enum<BloodGlucoseUnitsType> units = BloodGlucoseUnitsType.MG_DL;
    /**
     * Index of the first weekday into a Sunday-first array, taken modulo 7 when the weekly labels
     * are built; 1 starts weeks on Monday.
     */
    private int weekBegins = 1; 
    // Actual blood glucose readings for all days in date range.. mapped to
    // date.
    private Map<String, Vector<Vector<Object>>> grMap; 
    /**
     * Per-date plot points, read through getLogicalCoordinates, which returns an empty vector for
     * dates with no entry.
     */
    private Map<String, Vector<Vector<Object>>> logicalCoordinateMap;
    /**
     * Count of glucose bands; above 3 selects the five-band keys and colours, otherwise three
     * bands are used.
     */
    private int iNumberOfGlucoseRanges;
    private int iNumberOfTimePeriods;
    /**
     * Glucose value at each band boundary, keyed by range name plus "UPPER_LIMIT", used for
     * right-axis labels.
     */
    private Map<String, Integer> glucoseLevelMap; // YAXIS
    private Map<String, Float> glucoseLevelMapFloat;
    /**
     * Height of each glucose band in value units, keyed by range name, scaled to pixels for the
     * right-axis coordinates.
     */
    private Map<String, Integer> glucoseRangeMap;
    private Vector<String> timePeriodTexts;
    
    private Vector<Integer> timePeriodList;
    private Vector<String> timePeriodTickMarkList;
    private List<Float> summaryChartReadings;
    /**
     * Affects the scale top, tick spacing and merged right-axis step for carb, insulin and trend
     * charts.
     */
    private boolean isZoomedin = false;
    /**
     * Bottom of the value scale. Left-axis labels start here, and getMaxScaleHeight subtracts it
     * so that the scale span is returned.
     */
    private int iMinStartPoint;
    private static final Logger log = Logger.getLogger(ChartConfig.class);
    /**
     * Carb and insulin readings handed to BarracudaUtils to find the lower and upper bounds of the
     * merged right axis.
     */
    private Map<String,Vector<Vector<Object>>> caMap;
    /**
     * Only consulted for NEW_TREND charts outside print mode.
     */
    private boolean showXAxisTitle = true;
    public List<Float> getSummaryChartReadings() {
        return summaryChartReadings;
    }

    
    public void setSummaryChartReadings(List<Float> summaryChartReadings) {
        this.summaryChartReadings = summaryChartReadings;
    }


    /**
     * Filled only by initializeCurrentDateRange. getDatesFrom returns this list whatever range it
     * is asked for, so the reading counts see nothing until that call.
     */
    private List<String> currentDateRange; 

    /**
     * Cached by getAdjustedWidth and later read by getXCoordinates; it is stale until
     * getAdjustedWidth has run.
     */
    private int iNumberOfDisplayableDays; 

    /**
     * Week number to the dates in that week, built by DateUtil from the stored start and end dates
     * and the week start.
     */
    private Map<Integer, Vector<String>> weekMap; 

    /**
     * Top of the value scale. getMaxScaleHeight overwrites it with 40 or 400 for unzoomed carb and
     * insulin charts.
     */
    private int iMaxScaleHeight = 600;
    
    
    /**
     * Captured once when the object is built, so a later change of selected patient is not seen
     * here; null when no patient is selected.
     */
    PersonData personData = PeopleListController.getInstance()
            .getPersonDataForSelectedPatient();

    private int startPoint; 
   

    /**
     * Chooses the date source in order: print data when printing, then the selected person's date
     * range, then the start and end of the device data switch. It then builds the week map, so the
     * start date, end date and week start must already be set.
     */
    public void initializeCurrentDateRange() {
        if (bPrintFlag) {
            currentDateRange = ((PrintDataHelper) ReferenceGlobal
                    .get(GlobalRefType.PRINT_DATA)).getAllDays();
        } else if (personData != null) {
            currentDateRange = personData.getDateRange().getDaysList();
        } else {
            DatabaseDeviceDataSwitch ddds = (DatabaseDeviceDataSwitch) ReferenceGlobal
                    .get(GlobalRefType.DATA_SWITCH);
            currentDateRange = DateUtil.getDatesFrom(ddds.getStartDate(), ddds
                    .getEndDate());
        }

        // Uses strStartDate and strEndDate, not the list just loaded; both must be set before this
        // call.
        this.weekMap = DateUtil.getWeekDatesMapTest(strStartDate, strEndDate,
                getWeekBegins(), currentDateRange);
    }
    
    
    public int getHeight() {
        return iHeight;
    }

    public void setHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public int getWidth() {
        return iWidth;
    }

    public void setWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public String getStartDate() {
        return strStartDate;
    }

    public String setStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
        return strStartDate;
    }

    public String getEndDate() {
        return strEndDate;
    }

    public String setEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
        return strEndDate;
    }

    public Enum<BloodGlucoseUnitsType> getUnits() {
        return units;
    }

    public void setUnits(Enum<BloodGlucoseUnitsType> units) {
        this.units = units;
    }

    /**
     * Reads the carb unit from the report model when printing, otherwise from the selected
     * patient's settings. A recognised value keeps its original case; anything else becomes "-1",
     * so callers compare with equalsIgnoreCase.
     */
    public String getCarbType() {
        String carbSettings = "";
        String units;
        if (isPrintFlag()){
            units= ReportsGlobalModel.getInstance().getCarbUnits();
        }else{
            units= PeopleListController.getInstance().getPersonDataForSelectedPatient().getUserBloodGlucoseSettings().getCarbUnit();
        }        
        // The three accepted names are matched without regard to case; null also falls through to
        // "-1".
        if ("Grams".equalsIgnoreCase(units)) {
            carbSettings = units;
        } else if ("Choices".equalsIgnoreCase(units)) {
            carbSettings = units;
        } else if ("Points".equalsIgnoreCase(units)) {
            carbSettings = units;
        } else {
            carbSettings = "-1";
        }

        return carbSettings;
    }
 

    public Enum<ChartType> getChartType() {
        return chartType;
    }

    public void setChartType(Enum<ChartType> chartType) {
        this.chartType = chartType;
    }

    public boolean isDataAvailable() {
        return bDataAvailable;
    }

    public void setDataAvailable(boolean bDataAvailable) {
        this.bDataAvailable = bDataAvailable;
    }

    /**
     * Order matters: the mark interval is computed from the raw height and stored first, because
     * the private overload then reads that stored interval. The result is the height rounded down
     * to a whole number of pixel steps.
     */
    public int getAdjustedHeight() {
        int iInterval = getMarkInterval(getHeight());
        setMarkInterval(iInterval);
        return getAdjustedHeight(getMaxScaleHeight(), getHeight(),
                getMarkInterval());
    }

    public int getMarkInterval() {
        return iMarkInterval;
    }

    /**
     * The pixel step per tick is the actual height times the interval over the scale span, and the
     * result is that step times the number of ticks. All operands are int, so the product is
     * truncated before Math.round sees it. Example: height 250, interval 100, span 600 gives
     * 25000/600 = 41, times 600/100 = 6, giving 246.
     */
    private int getAdjustedHeight(int iMaxHeight, int iActualHeight,
            int iMarkInterval) {
        
        int coOrds = Math.round(iActualHeight * iMarkInterval / iMaxHeight);
        return coOrds * (iMaxHeight / iMarkInterval);
    }

    private void setMarkInterval(int iMarkInterval) {
        this.iMarkInterval = iMarkInterval;
    }

   

    public int getMaxDefaultHeight() {
        return iMaxDefaultHeight;
    }
    
    /**
     * For unzoomed carb and insulin charts, or when there is no data, this forces the stored scale
     * top to 40 for Points or Choices units and to 400 otherwise. It returns the span above the
     * minimum start point, so with top 400 and start 50 it returns 350. The forced top persists
     * after the call.
     */
    public int getMaxScaleHeight() {
        // Carb and insulin charts use a fixed scale unless zoomed in on available data

        if ((this.chartType == ChartType.CARB || this.chartType == ChartType.CARB_INSULIN || this.chartType == ChartType.INSULIN) && (isZoomedin == false || !isDataAvailable())) {
            if(getCarbType().equalsIgnoreCase("Points") || 
                    getCarbType().equalsIgnoreCase("Choices")){
                iMaxScaleHeight = 40;
            }else{
                iMaxScaleHeight = 400;
            }   
           
        }
        return iMaxScaleHeight - getIMinStartPoint();
    }   
    
    public void setIMaxScaleHeight( int iMaxScaleHeight){
        this.iMaxScaleHeight = iMaxScaleHeight ;
    } 
    public int getIMinStartPoint() {
        return iMinStartPoint;
    }
    public int getIMaxEndPoint() {
        return iMaxScaleHeight;
    }
    public void setIMinStartPoint(int iMinStartPoint){
        
        this.iMinStartPoint = iMinStartPoint;
        
    }
   
    public void setMaxDefaultHeight(int iMaxDefaultHeight) {
        this.iMaxDefaultHeight = iMaxDefaultHeight;
    }

   
    public Map<String, Vector<Vector<Object>>> getGrMap() {
        return grMap;
    }
    
    public void setCaMap(Map<String, Vector<Vector<Object>>> caMap) {
        this.caMap = caMap;
           
    }
    
    public Map<String, Vector<Vector<Object>>> getCaMap() {
        return caMap;
    }  

    public void setGrMap(Map<String, Vector<Vector<Object>>> grMap) {        
        this.grMap = grMap;
    }
    
    
    /**
     * Default step 100. Zoomed trend, daily and weekly charts use a fifth of the span unless the
     * span is 600, which keeps 100. Zoomed carb and insulin charts keep 10 (Points or Choices) or
     * 100 (other units) only when the span is the fixed 40 or 400 and there is no data, and use a
     * fifth of the span otherwise. Example: zoomed NEW_TREND with span 300 gives 60.
     */
    private int getMarkInterval(int iHeight) {
        int quotient = 100;
        if (chartType.equals(ChartType.NEW_TREND)
                || chartType.equals(ChartType.DAILY)
                || chartType.equals(ChartType.WEEKLY)
                || chartType.equals(ChartType.CARB) || chartType == ChartType.CARB_INSULIN
                || chartType == ChartType.INSULIN) {
            // Calling this may also rewrite the stored scale top for carb and insulin charts.
            int maxScaleHeight = getMaxScaleHeight();
            if (isZoomedin) {
                if (chartType.equals(ChartType.CARB)
                        || chartType == ChartType.CARB_INSULIN || chartType == ChartType.INSULIN) {
                    if(getCarbType().equalsIgnoreCase("Points") || 
                            getCarbType().equalsIgnoreCase("Choices")){
                        quotient = (maxScaleHeight == 40 && !isDataAvailable() ) ? 10 
                                : (maxScaleHeight /5);
                    } else{
                        quotient = (maxScaleHeight == 400 && !isDataAvailable()) ? 100 
                                : (maxScaleHeight /5) ;
                    }
                } else {
                    quotient = (maxScaleHeight == 600) ? 100 
                            :(maxScaleHeight /5) ;
                }
            } else {
                // Unzoomed carb and insulin charts use a step of 10 against the fixed 40 top, or
                // 100 against 400, so each gives five steps.
                if (chartType.equals(ChartType.CARB) || chartType == ChartType.CARB_INSULIN || chartType == ChartType.INSULIN) {
                    if(getCarbType().equalsIgnoreCase("Points") || 
                            getCarbType().equalsIgnoreCase("Choices")){
                        quotient = 10;
                    } else {
                        quotient = 100;
                    }
                  
                } else if (chartType.equals(ChartType.NEW_TREND)) {
                    quotient = 100;
                }
            }
        } else {
            // Other chart types step by their height: above 900 pixels the step is 25, and below
            // 300 it follows the zoom rules. Heights from 300 to 900 keep 100.
            if (iHeight > 900) {
                quotient = 25;
            }
            if (iHeight < 300) {
                if (isZoomedin) {
                    int maxScaleHeight = getMaxScaleHeight();
                    quotient = (maxScaleHeight == 600) ? 100 
                            : maxScaleHeight / 5 ; 
                } else {
                    quotient = 100;
                }
            }
        }
       
        return quotient;     
       
    }

    
    public String getXAxisTitle() {
        
        // A NEW_TREND chart gets the "DATE" title when the title is shown or when printing.
        // Otherwise the field keeps whatever it held before, which is null if no title was ever
        // set.
        if((chartType == ChartType.NEW_TREND && showXAxisTitle) || (chartType == ChartType.NEW_TREND && isPrintFlag())){
            strXAxisTitle = BarracudaUtils.getGUIResourceBundles().getString("DATE");
        }
        
        else if (chartType == ChartType.DAILY) {
            strXAxisTitle = BarracudaUtils.getGUIResourceBundles().getString("TimeofDay");
        } else if (chartType == ChartType.WEEKLY) {
            strXAxisTitle = BarracudaUtils.getGUIResourceBundles().getString("DayOfWeek");
        } 
        // Chart types not matched above return the previously stored title unchanged.
        return strXAxisTitle;
    }

    /**
     * Starts from the blood sugar title and swaps it for the carbs label or an empty string on
     * carb and insulin charts. NEW_TREND gets trailing spaces, longer for es_ES and el_GR.
     * Printing trims all padding back off.
     */
    public String getYAxisLeftTitle() {

        strYAxisLeftTitle = BarracudaUtils.getGUIResourceBundles().getString("NewTrendBloodSugarValue");
        if (chartType.equals(ChartType.CARB) || chartType == ChartType.CARB_INSULIN) {
            strYAxisLeftTitle = BarracudaUtils.getGUIResourceBundles().getString("CarbsChkBox");
        }
        else if(chartType == ChartType.INSULIN ){
            strYAxisLeftTitle = "";
        }
        else if (chartType == ChartType.NEW_TREND) {
            // Adding extra spaces to the title
            if (BarracudaLocale.getInstance().getLocaleStr().equals("es_ES")
                    || BarracudaLocale.getInstance().getLocaleStr().equals("el_GR")) {// longer padding for Spanish and Greek
                strYAxisLeftTitle = strYAxisLeftTitle.concat("              ");
            } else {// for other languages
                strYAxisLeftTitle = strYAxisLeftTitle.concat("        ");
            }
        }
        if (this.isPrintFlag()) {
            strYAxisLeftTitle = strYAxisLeftTitle.trim();
        }
        return strYAxisLeftTitle;
    }

    /**
     * Glucose charts get the ranges title with the unit in brackets, for example "... (mg/dL)"
     * using the localized unit text. Insulin and carb-insulin charts get their own title without
     * units, and carb charts get an empty title.
     */
    public String getYAxisRightTitle() {
        boolean appendUnits = true;
        strYAxisRightTitle = BarracudaUtils.getGUIResourceBundles().getString("NewTrendBloodSugarRanges");
        if (chartType == ChartType.INSULIN || chartType == ChartType.CARB_INSULIN) {
            strYAxisRightTitle = BarracudaUtils.getGUIResourceBundles().getString("CarbInsulinChartYaxisRight");
            appendUnits = false;
        }
        else if (chartType == ChartType.CARB) {
            strYAxisRightTitle = "";
            appendUnits = false;
        }
        if(appendUnits){
            strYAxisRightTitle = strYAxisRightTitle.concat(" ("+getGlucoseUnitsString()+")");
        }         
        return strYAxisRightTitle;
    }

    /**
     * Only MG_DL selects the mg/dL label; every other unit value gets the mmol/L label.
     */
    public String getGlucoseUnitsString() {
        String sRetval = BarracudaUtils.getGUIResourceBundles().getString("mgdL");
        if (getUnits() == BloodGlucoseUnitsType.MG_DL) {
            sRetval = BarracudaUtils.getGUIResourceBundles().getString("mgdL");
        } else {
            sRetval = BarracudaUtils.getGUIResourceBundles().getString("mmolL");
        }
        return sRetval;
    }

    /**
     * Stores the day count before computing the width, because getXCoordinates later reads that
     * cached count.
     */
    public int getAdjustedWidth() {
        int iDisplayableDays = getNumberOfDisplayableDays(chartType,
                strStartDate, strEndDate, iWidth);
        setNumberOfDisplayableDays(iDisplayableDays);
        return getAdjustedWidth(getWidth(), getNumberOfDisplayableDays());
    }

    /**
     * Daily charts show 1 day and weekly charts 7. Trend, carb and insulin charts ask
     * ResolutionPicker, and any other type gets 0. Width and dates are not used here.
     */
    private int getNumberOfDisplayableDays(Enum<ChartType> chartType,
            String startDate, String endDate, int currentWidth) {
        int iReturn = 0;
        if (chartType == ChartType.DAILY) {
            iReturn = 1;
        }
        if (chartType == ChartType.WEEKLY) {
            iReturn = 7;
        }
        if (chartType == ChartType.TREND || chartType.equals(ChartType.NEW_TREND) || chartType.equals(ChartType.CARB) || chartType.equals(ChartType.INSULIN) || chartType.equals(ChartType.CARB_INSULIN)) {
            iReturn = ResolutionPicker.getNumberOfDisplayableDays(this,
                    chartType);
        }

        return iReturn;
    }

    /**
     * Trend-like charts take ResolutionPicker's width. Daily and weekly charts round the width
     * down to a multiple of the day count: 505 over 7 days gives an interval of 72 and a width of
     * 504. A day count of 0 makes the division throw ArithmeticException.
     */
    private int getAdjustedWidth(int currentWidth, int numberOfDisplayableDays)
            throws ArithmeticException {
        int iAdjustedWidth = 0;
        if (chartType.equals(ChartType.TREND) || chartType.equals(ChartType.NEW_TREND) || chartType.equals(ChartType.CARB) || chartType.equals(ChartType.INSULIN) || ChartType.CARB_INSULIN == chartType) {
            iAdjustedWidth = ResolutionPicker.getAdjustedWidth();

        } else {
            int interval = currentWidth / numberOfDisplayableDays;
            iAdjustedWidth = numberOfDisplayableDays * interval;
        }
        return iAdjustedWidth;
    }

    public void setNumberOfDisplayableDays(int iNumberOfDisplayableDays) {
        this.iNumberOfDisplayableDays = iNumberOfDisplayableDays;
    }

    private int getNumberOfDisplayableDays() {
        return iNumberOfDisplayableDays;
    }

    /**
     * Unlike the displayable-day count, this is the full span from the start date to the end date
     * for trend-like charts, taken from DateUtil.daysBetween.
     */
    public int getNumberOfDays() {
        return getNumberOfDays(getChartType(), getStartDate(), getEndDate());
    }

    private int getNumberOfDays(Enum<ChartType> chartType, String startDate,
            String endDate) {
        int iReturn = 0;
        if (chartType == ChartType.DAILY) {
            iReturn = 1;
        }
        if (chartType == ChartType.WEEKLY) {
            iReturn = 7;
        }

        if (chartType == ChartType.TREND || chartType == ChartType.NEW_TREND  || chartType == ChartType.CARB_INSULIN
                || chartType == ChartType.CARB || chartType == ChartType.INSULIN) {
            iReturn = DateUtil.daysBetween(startDate, endDate);
        }
        return iReturn;
    }

    /**
     * Java evaluates the arguments left to right, so getAdjustedWidth refreshes the cached day
     * count before getNumberOfDisplayableDays reads it.
     */
    public Vector<Integer> getXCoordinates() {
        return getXCoordinates(getAdjustedWidth(), getNumberOfDisplayableDays());
    }

    /**
     * Daily and weekly charts get one x position per interval from 0 up to the width. Example:
     * width 504 over 7 days gives 0, 72, 144, ..., 432. Trend-like charts use ResolutionPicker's
     * precomputed positions.
     */
    private Vector<Integer> getXCoordinates(int currentWidth,
            int numberOfDisplayableDays) {
        Vector<Integer> xCoordinates = null;
        if (chartType.equals(ChartType.TREND) || chartType.equals(ChartType.NEW_TREND) || chartType.equals(ChartType.CARB) || chartType.equals(ChartType.INSULIN) || chartType == ChartType.CARB_INSULIN) {
            xCoordinates = ResolutionPicker.getXCoordinates();

        } else {
            xCoordinates = new Vector<Integer>();
            int interval = currentWidth / numberOfDisplayableDays;

            for (int ii = 0; ii < currentWidth; ii += interval) {
                xCoordinates.add(ii);
            }
        }
        return xCoordinates;
    }

    /**
     * The tick labels come from the stored chart type and dates, not from the parameter, and each
     * label is paired with an x position.
     */
    protected Map<String, Integer> getXCoordinatesMap(Enum<ChartType> chartType) {

        Vector<String> xAxisTickValues = getXAxisTickMarkValues(
                getChartType(), getStartDate(), getEndDate());
        return getXCoordinatesMap(getAdjustedWidth(), getNumberOfDays(),
                xAxisTickValues);
    }

    /**
     * Walks the width in steps of width over day count and maps the next tick label to each step.
     * Example: weekly width 504 over 7 days maps the 7 weekday names to 0, 72, ..., 432. There
     * must be at least as many labels as steps.
     */
    private Map<String, Integer> getXCoordinatesMap(int currentWidth,
            int numberOfDisplayableDays, Vector<String> xAxisTickValues) {
        Map<String, Integer> xCoordinatesMap = new HashMap<String, Integer>();
        int interval = 0;
        if (numberOfDisplayableDays != 0)
            interval = currentWidth / numberOfDisplayableDays;
        for (int iCtr = 0, iIndex = 0; iCtr < currentWidth; iCtr = iCtr
                + interval) {
            xCoordinatesMap.put(xAxisTickValues.get(iIndex++), iCtr);
        }

        return xCoordinatesMap;
    }

    public Vector<String> getXAxisTickMarks() {
        return getXAxisTickMarkValues(getChartType(), getStartDate(),
                getEndDate());
    }

    /**
     * Passes the scale span and the snapped height; getAdjustedHeight also refreshes the stored
     * mark interval as a side effect.
     */
    public Vector<String> getYAxisLeftTickMarks() {
        return getYAxisLeftTickMarkValues(getMaxScaleHeight(),
               getAdjustedHeight());
    }

    /**
     * Carb and insulin charts label the right axis with evenly stepped carb or insulin values
     * between the data bounds. Other charts label the glucose band boundaries.
     */
    public Vector<String> getYAxisRightTickMarks() {
        if (getChartType() == ChartType.CARB || getChartType() == ChartType.CARB_INSULIN || getChartType() == ChartType.INSULIN) {
            return getYAxisRightTickMarkMergeValues(getMaxScaleHeight(),
                    getAdjustedHeight());
        } else {
            return getYAxisRightTickMarkValues(getNumberOfGlucoseRanges(),
                    getGlucoseLevelMap());
        }
    }

    /**
     * One entry per pixel of the snapped height, listed from top to bottom.
     */
    public Vector<Integer> getYAxisLeftCoordinates() {
        return getYAxisLeftTickMarkCoordinates(getAdjustedHeight());
    }

    
    /**
     * CARB, INSULIN and CARB INSULIN charts.. use the getYAxisRightTickMarkCoordinatesMerge() 
     * and all other charts use getYAxisRightTickMarkCoordinates() data.
     */
    public Vector<Integer> getYAxisRightCoordinates() {

        // The scale span argument is not used on the merged path; only the snapped pixel height
        // matters there.
        if (getChartType() == ChartType.CARB_INSULIN || getChartType() == ChartType.CARB || getChartType() == ChartType.INSULIN) {
            return getYAxisRightTickMarkCoordinatesMerge(getMaxScaleHeight(),
                    getAdjustedHeight());
        } else {
            return getYAxisRightTickMarkCoordinates(getMaxScaleHeight(),
                    getAdjustedHeight(), getNumberOfGlucoseRanges(),
                    getGlucoseRangeMap());
        }
    }

    public boolean isPrintFlag() {
        return bPrintFlag;
    }

    public void setPrintFlag(boolean printFlag) {
        this.bPrintFlag = printFlag;
    }
   
    /**
     * The band count decides between the five-colour and three-colour sets, and print mode changes
     * the three-colour set.
     */
    public Map<String, Color> getColorMap() {
        return getColorMap(getNumberOfGlucoseRanges());
    }

    public Map<String, Integer> getRangeMap() {
        return getGlucoseRangeMap();
    }

    public Vector<String> getTimePeriodTickMarks() {
        return getTimePeriodTickMarkList();
    }

    public Vector<Integer> getTimePeriodListInMinutes() {
        return getTimePeriodList();
    }

    public int getMaxTimePeriodDisplayDays() {
        return 2;
    }

    /**
     * Never returns null; a date without points yields an empty vector.
     */
    protected Vector<Vector<Object>> getLogicalCoordinatesPerDay(String strDate) {
        return getLogicalCoordinates(strDate);
    }

    public String getChartTitle() {
        return strChartTitle;
    }

    public void setChartTitle(String strChartTitle) {
        this.strChartTitle = strChartTitle;
    }

    public void setLogicalCoordinateMap(
            Map<String, Vector<Vector<Object>>> logicalCoordinateMap) {
        this.logicalCoordinateMap = logicalCoordinateMap;
    }

    public Map<String, Vector<Vector<Object>>> getLogicalCoordinateMap() {
        return logicalCoordinateMap;
    }

    public int getNumberOfGlucoseRanges() {
        return iNumberOfGlucoseRanges;
    }

    public void setNumberOfGlucoseRanges(int iNumberOfGlucoseRanges) {
        this.iNumberOfGlucoseRanges = iNumberOfGlucoseRanges;
    }

    public int getNumberOfTimePeriods() {
        return iNumberOfTimePeriods;
    }

    public void setNumberOfTimePeriods(int iNumberOfTimePeriods) {
        this.iNumberOfTimePeriods = iNumberOfTimePeriods;
    }

    public Map<String, Integer> getGlucoseLevelMap() {
        return glucoseLevelMap;
    }

    public void setGlucoseLevelMap(Map<String, Integer> glucoseLevelMap) {
        this.glucoseLevelMap = glucoseLevelMap;
    }

    public Map<String, Integer> getGlucoseRangeMap() {
        return glucoseRangeMap;
    }

    public void setGlucoseRangeMap(Map<String, Integer> glucoseRangeMap) {
        this.glucoseRangeMap = glucoseRangeMap;
    }

    public Vector<Integer> getTimePeriodList() {
        return timePeriodList;
    }

    public void setTimePeriodList(Vector<Integer> timePeriodList) {
        this.timePeriodList = timePeriodList;
    }

    public Vector<String> getTimePeriodTickMarkList() {
        return timePeriodTickMarkList;
    }

    public void setTimePeriodTickMarkList(Vector<String> timePeriodTickMarkList) {
        this.timePeriodTickMarkList = timePeriodTickMarkList;
    }

    protected Vector<String> gettimePeriodTexts() {
        return timePeriodTexts;
    }

    public void setTimePeriodTexts(Vector<String> timePeriodTexts) {
        this.timePeriodTexts = timePeriodTexts;
    }

    public int getWeekBegins() {

        return weekBegins;
    }

    public void setWeekBegins(int weekBegins) {
        this.weekBegins = weekBegins;
    }

    /*
     * Return the number of glucose readings in a given date range
     */
    public int getNumberOfGlucoseReadingsInDateRange(String startDate,
            String endDate) {
        // Relies on initializeCurrentDateRange: the dates passed in are ignored, so with no loaded
        // range the total is 0. Days without readings add nothing.
        List<String> daysList = getDatesFrom(startDate, endDate);
        int totalValues = 0;
        if (daysList != null) {
            for (int iCtr = 0; iCtr < daysList.size(); iCtr++) {
                Vector<Integer> dayValues = getGlucoseReadingsPerDay(daysList
                        .get(iCtr).toString());
                totalValues = ((dayValues != null) ? dayValues.size() : 0)
                        + totalValues;
            }
        }
        return totalValues;
    }

    /*
     * Return max of glucose readings in a given date range
     */
    public int getMaxGlucoseCount(String startDate, String endDate) {
        // Gives the largest number of reading rows stored for any single day in the loaded range.
        // Day strings are trimmed before lookup, and null days are skipped.
        int maxCount = 0;
        Vector<Vector<Object>> tempVector = null;
        List<String> daysList = getDatesFrom(startDate, endDate);
        Map<String, Vector<Vector<Object>>> grMap = this.grMap;
        if (daysList != null) {

            Iterator<String> iterator = daysList.iterator();
            String day = null;

            // Run through the days
            while (iterator.hasNext()) {
                day = iterator.next();
                if (day != null) {
                    if (grMap != null) {
                        tempVector = grMap.get(day.trim());
                        if (tempVector != null) {
                            if (maxCount < tempVector.size()) {
                                maxCount = tempVector.size();

                            }
                        }
                    }
                }
            }
        }
        return maxCount;
    }

    /**
     * Both arguments are ignored; the range loaded by initializeCurrentDateRange is always
     * returned, possibly null.
     */
    public List<String> getDatesFrom(String startDate, String endDate) {
       
        return currentDateRange;
    }

    public List<String> getCurrentDateRange() {
        return currentDateRange;
    }

    /*
     * Returns the number of weeks
     */
    public int getNumberOfWeeks() {
        return getNumberOfWeeks(getStartDate(), getEndDate());
    }

    /**
     * The count is the size of the week map built by initializeCurrentDateRange; the dates only
     * act as a null guard.
     */
    public int getNumberOfWeeks(String startDate, String endDate) {
        if (startDate != null && endDate != null) {
            return weekMap.size();
        } else {
            return 0;
        }
    }

    // Returns the dates of a week
    protected Vector<String> getDatesForWeek(int weekNumber) {
        return getDatesForWeek(weekNumber, getStartDate(), getEndDate());
    }

    protected int getDay(String glucoseDate) {
        return DateUtil.getIntDay(glucoseDate);
    }

    /**
     * Looks up the prebuilt week map by number, returning null when either date is missing or the
     * week does not exist.
     */
    private Vector<String> getDatesForWeek(int weekNumber, String psStartDate,
            String psEndDate) {
        Vector<String> returnVector = null;
        if (psStartDate != null && psEndDate != null) {
            returnVector = weekMap.get(weekNumber);
        }

        return returnVector;
    }

    /**
     * Builds one '~'-separated display line per reading row stored for a day string in MM/dd/yyyy
     * form. Rows hold the value at index 2, the Date at 3, tags at 5, source at 6, an HbA1c Float
     * at 7, reference fields at 8 and 9, device id at 10, type at 12, subtype at 13 and insulin
     * amount at 14. Returns null when the day has no rows.
     */
    public Vector<String> getGlucoseReadingsPerDayWithDate(String day) {
        Date readingDate = null; 
        String textForMessageFormat = "";
        String valueForMessageFormat = "";
        
        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM/dd/yyyy");
        // A parse failure is only logged at debug level and leaves readingDate null.
        try {
            readingDate = formatter.parse(day);
        } catch (ParseException e) {
            log.debug( e.getMessage());
        }
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(readingDate);

        Vector<Vector<Object>> readingVector = null;
        Vector<String> returnVector = null;
        if (grMap != null) {
            readingVector = grMap.get(day);
        }
        String unitsName = this.getUnits().name();
        String glucoseUnits;

        // The default unit label is chosen once per day, but insulin and carb rows replace it in
        // the loop, and the replacement carries over to the next rows where the row type does not
        // reset it.
        if (BloodGlucoseUnitsType.MG_DL.name().equals(unitsName)) {
            glucoseUnits = BarracudaUtils.getGUIResourceBundles().getString(
                    "mgdL");
        } else {
            glucoseUnits = BarracudaUtils.getGUIResourceBundles().getString(
                    "mmolL");
        }
        if (readingVector != null) {
            returnVector = new Vector<String>();

            Vector<Object> inner = null;

            // Each row yields one line, in the order the rows are stored.
            for (int iCtr1 = 0; iCtr1 < readingVector.size(); iCtr1++) {
                inner = readingVector.get(iCtr1);
                Date readingDate1 = (Date) (inner.get(3));

                textForMessageFormat = LDates.getFullDate().format(readingDate1)
                        + " | "
                        + LDates.getShortTime().format(
                                readingDate1.getTime());

                valueForMessageFormat = "";
                String strMealContent = "";
                String referenceValue = "";
                String referenceValid = "";
                String value1 = inner.get(2).toString();
                String tags = (String) inner.get(5);
                String strfield6 = (String) inner.get(6);
                Float hba1c = (Float) inner.get(7);
                String deviceId = (String) inner.get(10);
                String readingType = (String) inner.get(12);
                // Converting to String first means MessageFormat inserts the HbA1c number as plain
                // text instead of applying its own number formatting.
                String hba1cNumber = hba1c.toString();

                if (inner.get(8) != null) {
                    referenceValue = ((String) inner.get(8)).trim();
                }
                if (inner.get(9) != null) {
                    referenceValid = (String) inner.get(9);
                }

                // Glucose values must parse as whole numbers in mg/dL.
                if (readingType.equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE
                        .toString())) {
                    int int_value1 = Integer.parseInt(value1);
                    if (BloodGlucoseUnitsType.MG_DL.name().equals(unitsName)) {
                        if (!strfield6.equalsIgnoreCase("MANUAL")) {
                            // Meter readings above 600 mg/dL become the "high" text. Readings
                            // below the meter's low limit for this person and device become the
                            // "low" text, but only when a patient is loaded. Manual entries always
                            // keep their number.
                            if (int_value1 > 600) {
                                value1 = BarracudaLocale
                                        .getStr("highReading");
                            } else if (personData != null && int_value1 < MeterList.getLowMgdl(
                                    personData.getInformation()
                                            .getStrPersonGUID(), deviceId, "0")) {
                                value1 = BarracudaLocale
                                        .getStr("lowReading");
                            }
                        }

                        valueForMessageFormat = value1;
                    } else {
                        float value2Float = (float) int_value1;

                        // Converts mg/dL to mmol/L by dividing by 18 and rounding to one decimal.
                        // Example: 90 gives 5.0, and 610 gives 33.9, which is above 33.3 and so
                        // shows as the high text.
                        float f2 = round(value2Float / 18, 1);
                        Float f3 = new Float(f2);
                        String value2 = f3.toString();

                        if (!strfield6.equalsIgnoreCase("MANUAL")) {
                            // Here the low test is inclusive (<=), whereas the mg/dL branch uses a
                            // strict less-than.
                            if ((f2) > 33.3) {
                                value2 = BarracudaLocale
                                        .getStr("highReading");
                            } else if (personData != null && (f2) <= (MeterList.getLowMmol(
                                    personData.getInformation()
                                            .getStrPersonGUID(), deviceId, "0"))) {
                                value2 = BarracudaLocale
                                        .getStr("lowReading");
                            }
                        }

                        valueForMessageFormat = value2;
                    }
                } else if (readingType
                        .equalsIgnoreCase(MeasurementType.INSULIN_TYPE
                                .toString())) {

                    // Insulin rows show the amount from index 14, with "units" followed by the
                    // localized insulin type as the unit label.
                    String insulinValue = inner.get(14).toString();
                    glucoseUnits = BarracudaLocale.getStr("units") + " "
                            + BarracudaUtils.getLocalizedInsulinType((((String) inner.get(13))));
                    valueForMessageFormat = insulinValue;

                } else {
                    // Every other reading type shows the raw value with the localized carb type
                    // label from index 13.
                    valueForMessageFormat = inner.get(2).toString();
                    glucoseUnits = BarracudaUtils.getLocalizedCarbType((String) inner.get(13));
                }

                String sDeviceID = (String) inner.get(10);
                // Slots 0 and 1 are joined by a space and the value and unit by a space, with '~'
                // between the other fields. The meal text is always empty here, so each line
                // starts with a space.
                MessageFormat mf1 = new MessageFormat( "{0} {1}~{2}~{3} {4}~{5}~{6}%~{7}~{8}~{9}~{10}");

                Object arguments[] = { strMealContent,
                        textForMessageFormat, tags,
                        valueForMessageFormat, glucoseUnits,
                        strfield6, hba1cNumber, referenceValue, referenceValid, sDeviceID, readingType};
                returnVector.add(mf1.format(arguments));

            }
        } else {
            returnVector = null;
        }
        return returnVector;
    }
    
    /**
     * Concatenates the per-day display lines for every date in the given week, skipping days
     * without readings. The two date arguments are not used, and the week must exist in the week
     * map.
     */
    public Vector<String> getReadingsForAWeekWithDate(int weekNumber,
            String psStartDate, String psEndDate) {
        Vector<String> readingsForAWeek = new Vector<String>();
        Vector<String> datesForAWeek = null;
        if (weekMap != null) {
            datesForAWeek = weekMap.get(weekNumber);
        }
        Iterator<String> iterator = datesForAWeek.iterator();
        Vector<String> tmpVector = null;

        while (iterator.hasNext()) {
            tmpVector = getGlucoseReadingsPerDayWithDate(iterator.next()
                    .toString()); 
            if (tmpVector != null) {
                readingsForAWeek.addAll(tmpVector);
            }
        }
        return readingsForAWeek;
    }

    /**
     * Produces adjustedHeight + 1 integers, from adjustedHeight down to 0, so index 0 is the top
     * pixel row.
     */
    private Vector<Integer> getYAxisLeftTickMarkCoordinates(
            int iTickMarkIntervalInPixels) {
        Vector<Integer> retval = new Vector<Integer>();

        for (int iCtr = 0; iCtr <= iTickMarkIntervalInPixels; iCtr++) {
            retval.add(iCtr);
        }
        Collections.reverse(retval);
        return retval;
    }

    /**
     * Scales each band's height to pixels (band height times pixels over scale span) and records
     * each band's top edge as a negative offset from the chart top, from the highest band
     * downward. A trailing 0 is added and the list reversed. Example: bands HIGH 300, TARGET 110,
     * LOW 190 on 246 pixels over 600 give 123, 45 and 77, so the result is 0, -78, -123, -246.
     */
    private Vector<Integer> getYAxisRightTickMarkCoordinates(int iSelectedRange,
            int iTickMarkIntervalInPixels, int iNoOfGlucoseRanges,
            Map<String, Integer> glucoseRangeMap)
            throws ArrayIndexOutOfBoundsException {
        Vector<Integer> iResolutionYs = null;
        if (glucoseRangeMap != null) {
            int iLowerLogicalCoordinate = 0;
            // The key order matches the cumulative walk from the top band down; the map size picks
            // the three-key or five-key list.
            Vector<String> vGlucoseRanges = getAxisRangeKeys(glucoseRangeMap.keySet().size());
            iResolutionYs = new Vector<Integer>();
            for (int iCtr = 0; iCtr < glucoseRangeMap.keySet().size(); iCtr++) {
                int iValue = (glucoseRangeMap.get(vGlucoseRanges.get(iCtr))
                        .intValue()
                        * iTickMarkIntervalInPixels / iSelectedRange);
                iResolutionYs.add(-iTickMarkIntervalInPixels
                        + iLowerLogicalCoordinate);
                iLowerLogicalCoordinate += iValue;
            }
            // The 0 here becomes the first entry after the reverse; the last band's pixel height
            // is added to the running total but never emitted.
            iResolutionYs.add(0);
            Collections.reverse(iResolutionYs);
        }
        return iResolutionYs;
    }

    /**
     * Emits negative pixel offsets from 0 down to minus the height in equal steps, sorted
     * ascending. The step is a quarter of the height. When zoomed, it is a fifth unless the data
     * span is exactly 200 with no data. Example: 240 pixels with step 60 gives -240, -180, -120,
     * -60, 0.
     */
    public Vector<Integer> getYAxisRightTickMarkCoordinatesMerge(
            int iSelectedRange, int iTickMarkIntervalInPixels)
            throws ArrayIndexOutOfBoundsException {
        Vector<Integer> iResolutionYs = new Vector<Integer>();
        // Element 0 is used as the lower bound of the axis and element 1 as the upper bound; only
        // their difference matters here.
        int k = getBoundaryPointsForInsulin()[0];
        int m = getBoundaryPointsForInsulin()[1] -k;
       
        int n = iTickMarkIntervalInPixels/4;
        if (this.isZoomedin){
           n = (( m == 200)&& !isDataAvailable())? (iTickMarkIntervalInPixels/4): (iTickMarkIntervalInPixels/5);
        }
        
        for (int iCtr = 0; iCtr <= iTickMarkIntervalInPixels; iCtr=iCtr+n) {
            iResolutionYs.add(-iCtr);
        }

        Collections.sort(iResolutionYs);
        return iResolutionYs;
    }

    /**
     * Here the first argument is the band count, not a scale span. A blank entry is put in front
     * of the range keys, so index 0 takes UPPER_LIMIT. With fewer than 5 bands the last entry
     * takes the minimum start point instead of a level. Example: 3 bands give UPPER_LIMIT, HIGH,
     * TARGET, then the minimum, reversed into bottom-to-top order.
     */
    private Vector<String> getYAxisRightTickMarkValues(int iSelectedRange,
            Map<String, Integer> glucoseLevelMap) {
        Vector<String> glucoseTickMarks = new Vector<String>();

        Vector<String> vGlucoseLevels = getAxisRangeKeys(iSelectedRange);
        vGlucoseLevels.add(0, "");
        for (int iCtr = 0; iCtr < vGlucoseLevels.size(); iCtr++) {
            if (iCtr == 0) {
                glucoseTickMarks.add(String.valueOf(this.getGlucoseLevelMap()
                        .get("UPPER_LIMIT")));
            } else if (iCtr == vGlucoseLevels.size() - 1 && iSelectedRange < 5) {
                // The lowest boundary with three (or four) bands is the scale bottom, so no level
                // map entry is read for it.
                glucoseTickMarks.add(String.valueOf(iMinStartPoint) );
            } else if (glucoseLevelMap != null && vGlucoseLevels != null) {                
                glucoseTickMarks.add(String.valueOf(this.getGlucoseLevelMap()
                        .get(vGlucoseLevels.get(iCtr))));
            }
        }
        Collections.reverse(glucoseTickMarks);
        return glucoseTickMarks;
    }

    
    /**
     * Labels run from the lower to the upper insulin and carb bound in steps of 50, or a fifth of
     * the span when zoomed unless the span is exactly 200 with no data, and are then reversed so
     * the top label comes first. Example: bounds 20 and 120, zoomed with data, give 120, 100, 80,
     * 60, 40, 20.
     */
    public Vector<String> getYAxisRightTickMarkMergeValues(int iSelectedRange,
            int iTickMarkIntervalInPixels) throws ArrayIndexOutOfBoundsException {
        Vector<String> glucoseTickMarks = new Vector<String>();
        int k = getBoundaryPointsForInsulin()[0];
        int l = getBoundaryPointsForInsulin()[1];
        int m = l-k;
        int n = 50;
        if (this.isZoomedin){
            n = (( m == 200)&& !isDataAvailable()) ?50: (m /5);
        }
       
        for (int iCtr = k; iCtr <= l; iCtr=iCtr+n) {
            glucoseTickMarks.add(Integer.toString(Math.round(iCtr)));
        }
         Collections.reverse(glucoseTickMarks);
        return glucoseTickMarks; 
    }
    /**
     * Returns range names from highest to lowest. Any count above 3 gives all five bands and 3 or
     * fewer gives three, so a count of 4 still yields five keys.
     */
    protected static Vector<String> getAxisRangeKeys(int iSelectedRange) {
        // In this case we use constants to produce data from a static variable
        // in GlucoseRanges.java
        Vector<String> vGlucoseRanges = new Vector<String>();
        if (iSelectedRange > 3) {
         
            vGlucoseRanges.add(GlucoseRanges.VERY_HIGH.toString());
            vGlucoseRanges.add(GlucoseRanges.HIGH.toString());
            vGlucoseRanges.add(GlucoseRanges.TARGET.toString());
            vGlucoseRanges.add(GlucoseRanges.LOW.toString());
            vGlucoseRanges.add(GlucoseRanges.VERY_LOW.toString());
         
        } else {
           
            vGlucoseRanges.add(GlucoseRanges.HIGH.toString());
            vGlucoseRanges.add(GlucoseRanges.TARGET.toString());
            vGlucoseRanges.add(GlucoseRanges.LOW.toString());
           
        }
        return vGlucoseRanges;
    }

    /**
     * Counts from the minimum start point up to start plus span in steps of the mark interval,
     * recalculated from the snapped height, then reverses the list. Example: start 0, span 600,
     * step 100 gives labels 600 down to 0, seven in all.
     */
    private Vector<String> getYAxisLeftTickMarkValues(int iSelectedRange,
            int iTickMarkIntervalInPixels) {
        Vector<String> glucoseTickMarks = new Vector<String>();

        // The interval is recomputed from the snapped height, so for chart types whose step
        // depends on height the result can differ from the one getAdjustedHeight stored.
        int markInterval = getMarkInterval(iTickMarkIntervalInPixels);
        int iCtr = getIMinStartPoint();
        int iGlucoseValue = iSelectedRange + iCtr;
        for (; iCtr <= iGlucoseValue; iCtr = iCtr + markInterval) {
            glucoseTickMarks.add(String.valueOf(iCtr));
        }
       
        Collections.reverse(glucoseTickMarks);
        return glucoseTickMarks;

    }

    /**
     * Returns the whole-number value from index 2 of each row for the date; null when there is no
     * reading map or no entry for that date.
     */
    private Vector<Integer> getGlucoseReadingsPerDay(String strDate) {
        Vector<Vector<Object>> readingVector = null;
        Vector<Integer> readingVal = null;
        Vector<Object> res = null;
        int value = 0;
        if (grMap != null) {
            readingVector = grMap.get(strDate);
            if (readingVector != null) {
                readingVal = new Vector<Integer>();
                for (int iCtr = 0; iCtr < readingVector.size(); iCtr++) {
                    res = readingVector.get(iCtr);
                    value = Integer.parseInt(res.get(2).toString());
                    readingVal.add(value);
                }
            } else {
                readingVal = null;
            }
        }
        return readingVal;
    }

    

    /**
     * Trend-like charts use ResolutionPicker's labels, and daily charts a single "0:00" label.
     * Weekly charts rotate a Sunday-first list of localized day names to start at the configured
     * week start, so 1 gives Monday to Sunday. Other types get null.
     */
    private Vector<String> getXAxisTickMarkValues(Enum<ChartType> chartType, String strStartDate, String strEndDate) {
        Vector<String> retval = null;
        if (chartType == ChartType.TREND || chartType.equals(ChartType.NEW_TREND) || chartType.equals(ChartType.CARB) || chartType.equals(ChartType.INSULIN) || chartType == ChartType.CARB_INSULIN) {
            retval = ResolutionPicker.getTickMarks();
        } else {
            if (chartType == ChartType.DAILY) {
                retval = new Vector<String>();
                retval.add("0:00");
            } else if (chartType == ChartType.WEEKLY) {
                String[] internalWeekDays = { BarracudaLocale.getStr("Sunday"),
                        BarracudaLocale.getStr("Monday"),
                        BarracudaLocale.getStr("Tuesday"),
                        BarracudaLocale.getStr("Wednesday"),
                        BarracudaLocale.getStr("Thursday"),
                        BarracudaLocale.getStr("Friday"),
                        BarracudaLocale.getStr("Saturday") };

                int iLength = internalWeekDays.length;
                int startDay = getWeekBegins();
                retval = new Vector<String>();
                for (int i = 0; i < iLength; i++) {
                    // The modulo wraps the index back to Sunday after Saturday, so any
                    // non-negative start value gives exactly seven names.
                    retval.add(internalWeekDays[(startDay % iLength)]);
                    startDay++;
                }

            }
        }
        return retval;
    }

    private Vector<Vector<Object>> getLogicalCoordinates(String strDate) {
        Vector<Vector<Object>> logicalCoordinatesGivenDate = null;
        if (logicalCoordinateMap != null) {
            logicalCoordinatesGivenDate = logicalCoordinateMap
                    .get(strDate);

        }

        Vector<Vector<Object>> logicalCoordinates;
        logicalCoordinates = (logicalCoordinatesGivenDate != null) ? logicalCoordinatesGivenDate
                : new Vector<Vector<Object>>();
       
        return logicalCoordinates;

    }

    /**
     * With more than three bands all five use the screen colours. With three or fewer, print mode
     * swaps the target and low colours for their print versions while high keeps its screen
     * colour.
     */
    private Map<String, Color> getColorMap(int iNumberOfRanges) {
        Map<String, Color> colorMap = new HashMap<String, Color>();
        if (iNumberOfRanges > 3) {
          
            colorMap.put(GlucoseRanges.VERY_HIGH.toString(), VERY_HIGH_COLOR_UI);
            colorMap.put(GlucoseRanges.HIGH.toString(), HIGH_COLOR_UI);
            colorMap.put(GlucoseRanges.TARGET.toString(), TARGET_COLOR_UI);
            colorMap.put(GlucoseRanges.LOW.toString(), LOW_COLOR_UI);
            colorMap.put(GlucoseRanges.VERY_LOW.toString(), VERY_LOW_COLOR_UI);

        } else {
            colorMap.put(GlucoseRanges.HIGH.toString(), HIGH_COLOR_UI);
            if (bPrintFlag) {
                colorMap.put(GlucoseRanges.TARGET.toString(),
                        TARGET_COLOR_PRINT);
                colorMap
                        .put(GlucoseRanges.LOW.toString(), LOW_COLOR_PRINT);
            } else {
                colorMap.put(GlucoseRanges.TARGET.toString(),
                        TARGET_COLOR_UI);
                colorMap.put(GlucoseRanges.LOW.toString(), LOW_COLOR_UI);
            }
        }
        return colorMap;
    }

    

    /**
     * Pens depend on the band count and on the print flag held here.
     */
    public Pen[] getPens(int iNumberOfRanges) {
        Pen[] pens = null;
        pens = SummaryChartGlobal.getPens(iNumberOfRanges, this.isPrintFlag());
        return pens;
    }

    public Map<String, Float> getGlucoseLevelMapFloat() {
        return glucoseLevelMapFloat;
    }

    public void setGlucoseLevelMapFloat(Map<String, Float> glucoseLevelMapFloat) {
        this.glucoseLevelMapFloat = glucoseLevelMapFloat;
    }

    /**
     * Scales by 10 to the power of the places, rounds to the nearest whole number and scales back.
     * Example: 5.04 with one place becomes 50.4, rounds to 50 and returns 5.0.
     */
    private static float round(float d, int decimalPlace) {
        float factor = (float) Math.pow(10, decimalPlace);
        return Math.round(d * factor) / factor;
    }

    /**
     * Sets whether the chart is zoomed in.
     */
    public void setIsZoomedin(boolean isZoomedin) {
        this.isZoomedin = isZoomedin;
    }
    
    public boolean getIsZoomedin() {
        return this.isZoomedin;
    }

    /**
     * Calls BarracudaUtils twice with the same carb and insulin map and zoom flag. It takes
     * element 2 as the lower bound and element 3 as the upper bound used by the merged right-axis
     * methods.
     */
    public int[] getBoundaryPointsForInsulin() {
      
        int[] maxmin = new int[2];
        maxmin[0] = BarracudaUtils.getMinMaxCarbInsulinValue(getCaMap(),getIsZoomedin())[2] ;
        maxmin[1] = BarracudaUtils.getMinMaxCarbInsulinValue(getCaMap(),getIsZoomedin())[3]  ;
        return maxmin;
    }
    
    // When false, the trend chart shows no X axis title outside of print
    public void setShowXAxisTitle(boolean showXAxisTitle) {
        this.showXAxisTitle = showXAxisTitle;
    }
    
   
}
