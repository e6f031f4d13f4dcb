/*
 * Builds the daily glucose chart panel from a person's glucose ranges, time-period settings and
 * date range. The constructor keeps the stored high and low levels. getChartPanel then reads the
 * scale bounds from the logical coordinate map and derives the level map, the band-height map, the
 * time-period lists, the dates and the units, and hands them to DayChart.createChart. The level
 * and range methods share the mutable iHigh and iTarget fields, so getGlucoseLevelsMap must run
 * before getGlucoseRangeMap. setIsZoomedin and setGrMap must be called before getChartPanel to
 * take effect.
 */
package com.jalnenor.barracuda.gui.charts.daily;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.GlucoseReadingMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.handler.BarracudaTooltip;
import com.jalnenor.barracuda.gui.charts.handler.ChartResizeHandler;
import com.jalnenor.barracuda.gui.charts.handler.LineJoinHandler;
import com.jalnenor.barracuda.gui.charts.handler.ToolTipHandler;
import com.jalnenor.barracuda.gui.charts.util.ChartStyle;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartPanel;
import li.netcat.chart.util.TextLook;

/**
 * This controls the Daily Chart display
 */
public class DayChartMain implements IGUIBarracudaConstants {

	/**
	 * iHigh and iTarget are working copies rewritten on each call to getGlucoseLevelsMap;
	 * iBaseHigh and iBaseTarget keep the constructor values, so repeated calls start from the same
	 * levels.
	 */
	private int iHigh = 0;
	private int iTarget = 0;
	private final int iBaseHigh;
	private final int iBaseTarget;
	private final String strUnits;
	private final Map<Integer, Vector<String>> timePeriods;
	private final Map<Integer, Vector<String>> timePeriodsLabel;
	private final int iNumberOfTimePeriods;
	private final String strPersonGUID;
	private final String strStartDate;
	private final String strEndDate;
	/**
	 * Scale bounds from BarracudaUtils.getMinMaxScaleValue, set in getChartPanel; when zoomed they
	 * become LOW and UPPER_LIMIT in the level map and clamp the high and target levels.
	 */
	private  int tickStartVal;
	private  int tickEndVal;
	private boolean isZoomedin;

	/**
	 * Passed to createChart as the number of glucose bands, matching the HIGH, TARGET and LOW
	 * entries of the range map.
	 */
	private static int NUMBER_OF_RANGES = 3;

	private boolean printFlag = false;

	private Map<String, Vector<Vector<Object>>> grMap = null;

	private Map<String, Vector<Vector<Object>>> logicalCoordinateMap = null;
	
	private Map<String, Integer> glucoseLevelsMap;

	private Map<String, Integer> glucoseRangeMap;

	private Vector<Integer> timePeriodListInMinutes;

	private Vector<String> timePeriodTexts;

	private Vector<String> timePeriodTickMarkLists;

	private Vector<String> dateRanges;

	private Enum<BloodGlucoseUnitsType> units = BloodGlucoseUnitsType.MG_DL;

	/**
	 * Constructor which sets the values for various variable needs to be passed
	 * to this class
	 * 
	 * @param ranges
	 * @param timePeriodRanges
	 * @param strPersonGUID
	 * @param startDate
	 * @param endDate
	 * @param printFlag
	 */

	public DayChartMain(GlucoseRangesModel ranges, TimePeriodRangesModel timePeriodRanges, String strPersonGUID, String startDate, String endDate,
			boolean printFlag) {
		this.strUnits = ranges.getBloodUnits();
		// The ranges' low level is used as the target line, which is the lower edge of the target
		// band.
		this.iTarget = ranges.getLowLevel();
		this.iHigh = ranges.getHighLevel();
		this.iBaseTarget = this.iTarget;
		this.iBaseHigh = this.iHigh;
		this.timePeriods = timePeriodRanges.getTimePeriods();
		this.timePeriodsLabel = timePeriodRanges.getTimePeriodsLabel();
		this.iNumberOfTimePeriods = timePeriodRanges.getNumberOfTimePeriods();
		this.strPersonGUID = strPersonGUID;
		this.strStartDate = startDate;
		this.strEndDate = endDate;
		this.printFlag = printFlag;
	}

	public Vector<String> getDateRanges() {
		Vector<String> vecDateRanges = new Vector<String>();
		// The result is empty when either date is null; otherwise it holds the start date and then
		// the end date, the order createChart reads at indexes 0 and 1.
		if (this.strStartDate != null && this.strEndDate != null) {
			vecDateRanges.add(this.strStartDate);
			vecDateRanges.add(this.strEndDate);
		}
		return vecDateRanges;
	}

	private Enum<BloodGlucoseUnitsType> getUnits(String bloodUnits) {
		// Any unit string other than the localized "mmolL" resource text, including null, yields
		// MG_DL.
		Enum<BloodGlucoseUnitsType> units = BloodGlucoseUnitsType.MG_DL;
		String mmolUnit = BarracudaUtils.getGUIResourceBundles().getString("mmolL");
		if (bloodUnits != null && bloodUnits.equals(mmolUnit)) {
			units = BloodGlucoseUnitsType.MMOL_L;
		}
		return units;
	}

	public Map<String, Integer> getGlucoseLevelsMap() {

		Map<String, Integer> glucoseLevelMap = new HashMap<String, Integer>();
		
		// When not zoomed, the scale always runs from 0 to 600.
		int upperLimit = 600;
		int low = 0;

		// subtract 1 from the high value if the unit is mg/dL
		iHigh = iBaseHigh;
		iTarget = iBaseTarget;
		if (strUnits != null && !strUnits.isEmpty()) {
			if (strUnits.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				// iHigh is reset from the stored level at the start of each call.
				// getGlucoseRangeMap reads the lowered value and must run after this method.
				this.iHigh = this.iHigh - 1;
			} else if (strUnits.equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL"))) {
				this.iHigh = BarracudaUtil.decreaseValueForMmolUnits(this.iHigh);
			}
		}
		// Example: a base high of 180 in mg/dL becomes 179; zoomed with ticks from 60 to 150, it
		// is clamped to 150, and a target of 50 is raised to 60, so both lines stay inside the
		// visible scale.
		if (isZoomedin == true) {
			upperLimit = tickEndVal;
			low = tickStartVal;
			if (iHigh > tickEndVal)
				iHigh = tickEndVal;
			else if (iHigh < tickStartVal)
				iHigh = tickStartVal;
			if (iTarget > tickEndVal)
				iTarget = tickEndVal;
			else if (iTarget < tickStartVal)
				iTarget = tickStartVal;
		}
		glucoseLevelMap.put("UPPER_LIMIT", upperLimit);
		glucoseLevelMap.put("HIGH", iHigh);
		glucoseLevelMap.put("TARGET", iTarget);
		glucoseLevelMap.put("LOW", low);
		return glucoseLevelMap;
	}

	/**
	 * Gives each band's height rather than its edges, using iHigh and iTarget as
	 * getGlucoseLevelsMap left them. Example, not zoomed, with high 179 and target 70: HIGH is
	 * 421, TARGET is 109 and LOW is 70, which add up to upperLimit minus low.
	 */
	public Map<String, Integer> getGlucoseRangeMap() {
		Map<String, Integer> glucoseRangeMap = new HashMap<String, Integer>();
		int iHighRange = 0, iTargetRange = 0, iLowRange = 0, upperLimit = 600;
		int low = 0;
		if (isZoomedin == true) {
			upperLimit = tickEndVal;
			low = tickStartVal;

		}
		iHighRange = upperLimit - iHigh;
		iTargetRange = iHigh - iTarget;
		iLowRange = iTarget - low;
		glucoseRangeMap.put("HIGH", iHighRange);
		glucoseRangeMap.put("TARGET", iTargetRange);
		glucoseRangeMap.put("LOW", iLowRange);
		return glucoseRangeMap;
	}

	/**
	 * Method to prepare time period lists
	 * 
	 * @param timePeriodList
	 * @return timePeriodListInMinutes
	 */

	private Vector<Integer> getTimePeriodListInMinutes(Vector<String> timePeriodList) {
		// The list always starts with minute 0, the first boundary. Entries for which DateUtil
		// returns null are dropped, so the list can be shorter than the input plus one.
		Vector<Integer> timePeriodListInMinutes = new Vector<Integer>();
		timePeriodListInMinutes.add(Integer.valueOf(0));
		for (String timePeriod : timePeriodList) {
			Integer indexValue = DateUtil.getTimePeriodListInMinutes(timePeriod);
			if (indexValue != null) {
				timePeriodListInMinutes.add(indexValue);
			}
		}
		return timePeriodListInMinutes;
	}

	private Vector<String> getTimePeriodTexts(int iNumberOfTimePeriods) {
		Vector<String> timePeriodtextList = new Vector<String>();
		// Cases 2 to 5 each return the label list stored under that count, which may be null if
		// the map has no such key. When the map itself is null, control falls through the cases to
		// break and an empty list is returned, as it is for any other count.
		switch (iNumberOfTimePeriods) {
		case 2: {

			if (timePeriodsLabel != null)
				return timePeriodsLabel.get(Integer.valueOf(2));
		}
		case 3: {
			if (timePeriodsLabel != null)
				return timePeriodsLabel.get(Integer.valueOf(3));
		}
		case 4: {

			if (timePeriodsLabel != null)
				return timePeriodsLabel.get(Integer.valueOf(4));
		}
		case 5: {

			if (timePeriodsLabel != null)
				return timePeriodsLabel.get(Integer.valueOf(5));
		}
			break;
		}
		return timePeriodtextList;
	}

	private Vector<String> getTimePeriodTickMarkList(int iNumberOfTimePeriods) {
		Vector<String> timePeriodTickMarkList = new Vector<String>();
		// Same selection and fall-through as getTimePeriodTexts, but it reads from the tick-mark
		// map timePeriods.
		switch (iNumberOfTimePeriods) {
		case 2: {
			if (timePeriods != null)
				return timePeriods.get(Integer.valueOf(2));
		}
		case 3: {

			if (timePeriods != null)
				return timePeriods.get(Integer.valueOf(3));
		}
		case 4: {

			if (timePeriods != null)
				return timePeriods.get(Integer.valueOf(4));
		}
		case 5: {

			if (timePeriods != null)
				return timePeriods.get(Integer.valueOf(5));
		}
			break;
		}
		return timePeriodTickMarkList;
	}

	/**
	 * Creates and returns the chart panel which contains calls the createChart()
	 * method with all parameters set. The created chart will be set as its
	 * contents and returned.<br>
	 * 
	 * @return chart panel panell to be displayed
	 */
	public ChartPanel getChartPanel() throws BayersException {

		// create chart panel
		ChartPanel chartPanel = new ChartPanel() {

			private static final long serialVersionUID = 1L;

			// Makes every tooltip on this panel a BarracudaTooltip bound to the panel.
			@Override
			public JToolTip createToolTip() {
				BarracudaTooltip tip = new BarracudaTooltip();
				tip.setComponent(this);
				return tip;
			}
		};

		// Loaded once per instance and reused on later calls.
		if (logicalCoordinateMap == null) {
			logicalCoordinateMap = GlucoseReadingMapGenerator.getLogicalCoordinateMap();
		}
		// The tick bounds must be set before getGlucoseLevelsMap and getGlucoseRangeMap, which
		// clamp and measure against them when zoomed.
		tickStartVal = BarracudaUtils.getMinMaxScaleValue(logicalCoordinateMap, isZoomedin)[0];
		tickEndVal = BarracudaUtils.getMinMaxScaleValue(logicalCoordinateMap, isZoomedin)[1];
		ToolTipHandler toolHandler = new ToolTipHandler(chartPanel);
		toolHandler.install();
		// ToolTipManager.sharedInstance is shared across Swing, so the zero delay applies to every
		// component in the application.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		// create figure
		glucoseLevelsMap = getGlucoseLevelsMap();
		// Must follow getGlucoseLevelsMap, which sets the iHigh and iTarget values read here.
		glucoseRangeMap = getGlucoseRangeMap();
		timePeriodTexts = getTimePeriodTexts(iNumberOfTimePeriods);
		// Minute boundaries come from the tick-mark strings for the configured number of periods.
		timePeriodListInMinutes = getTimePeriodListInMinutes(timePeriods.get(new Integer(iNumberOfTimePeriods)));
		timePeriodTickMarkLists = getTimePeriodTickMarkList(iNumberOfTimePeriods);
		dateRanges = getDateRanges();
		units = getUnits(strUnits);
		// create the chart for the panel
		final DayChart chart = new DayChart();
		chart.setMinTickValue(tickStartVal);
		chart.setMaxTickValue(tickEndVal);
		// createChart reads grMap and the tick bounds from this receiver, not from its arguments,
		// and returns a new DayChart built from them; the object created here only carries those
		// values.
		chart.setGrMap(getGrMap());
		// ChartStyle looks are static; they are set before createChart because the DayChart
		// constructor reads the title look from ChartStyle.
		setFontLook();
		Chart chartResult = chart.createChart(strPersonGUID, 650, 228, NUMBER_OF_RANGES, printFlag,
				dateRanges, units, glucoseLevelsMap, glucoseRangeMap, timePeriodTexts, timePeriodListInMinutes,
				timePeriodTickMarkLists, grMap, logicalCoordinateMap, isZoomedin);
		if (chartResult != null) {
			chartPanel.setChart(chartResult);
		}
		// add component listener
		chartPanel.addComponentListener(new ChartResizeHandler(chartPanel));
		LineJoinHandler lineJoinHandler = new LineJoinHandler(chartPanel, 1);
		chartPanel.addMouseListener(lineJoinHandler);
		return chartPanel;
	}

	public Map<String, Vector<Vector<Object>>> getGrMap() {
		return grMap;
	}

	public void setGrMap(Map<String, Vector<Vector<Object>>> grMap) {
		this.grMap = grMap;
	}

	/**
	 * Replaces the shared ChartStyle text looks, so every chart built afterwards uses these fonts
	 * and colours.
	 */
	private static void setFontLook() {
		TextLook tickFontWhite = new TextLook(SET_FONT_LOOK, Color.WHITE);
		ChartStyle.setAxesFontLook(new TextLook(SET_FONT_AXES_LOOK, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setAxesFontPrintLook(new TextLook(SET_AXES_FONT_PRINT_LOOK, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setTitleFontLook(new TextLook(SET_TITLE_FONT_LOOK, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setSummaryTitleFontLook(new TextLook(SET_SUMMARY_TITLE_FONT_LOOK, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setTickFontLook(new TextLook(SET_TICK_FONT_LOOK, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setTickFontLookWhite(tickFontWhite);

	}
	/**
	 * Read only by getChartPanel and the map methods, so it must be set before getChartPanel to
	 * change the scale and the clamping.
	 */
	public void setIsZoomedin(boolean chartInitialStatus) {
		this.isZoomedin = chartInitialStatus;
	}
}
