package com.jalnenor.barracuda.gui.charts.trend;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.GlucoseReadingMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.handler.BarracudaTooltip;
import com.jalnenor.barracuda.gui.charts.handler.ChartResizeHandler;
import com.jalnenor.barracuda.gui.charts.handler.ToolTipHandler;
import com.jalnenor.barracuda.gui.charts.util.ChartStyle;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartPanel;
import li.netcat.chart.util.TextLook;

/**
 * The Class TrendChartMain.
 */
public class TrendChartMain implements IGUIBarracudaConstants {

	/**
	 * Range levels : High/Target
	 */
	private int iHigh = 0;
	private int iTarget = 0;
	private final int iBaseHigh;
	private final int iBaseTarget;

	private String strUnits = null;

	private final Map<Integer, Vector<String>> timePeriods;

	private final Map<Integer, Vector<String>> timePeriodsLabel;

	private final int iNumberOfTimePeriods;

	private final String strPersonGUID;

	private final String strStartDate;

	private final String strEndDate;

	/**
	 * Tick range of the value axis, refreshed on every getChartPanel call before the level and
	 * range maps are built; the zoomed level clamping reads these values.
	 */
	private int tickStartVal, tickEndVal;
	private boolean isZoomedin;

	private Map<String, Vector<Vector<Object>>> logicalCoordinateMap = null;

	/** The number of ranges. */
	private static int NUMBER_OF_RANGES = 3;

	private boolean printFlag = false;

	/** The gr data. */
	private Map<String, Vector<Vector<Object>>> grMap = null;

	private Map<String, Integer> glucoseLevelsMap;

	private Map<String, Integer> glucoseRangeMap;

	private Vector<Integer> timePeriodListInMinutes;

	private Vector<String> timePeriodTickMarkList;

	private Vector<String> dateRanges;

	private Enum<BloodGlucoseUnitsType> units = BloodGlucoseUnitsType.MG_DL;

	/**
	 * Instantiates a new trend chart main.
	 * 
	 * @param ranges
	 *            the range bean
	 * @param timePeriods
	 *            the time period ranges
	 * @param strPersonGUID
	 *            the str person guid
	 * @param strStartDate
	 *            the str start date
	 * @param strEndDate
	 *            the str end date
	 * @param printFlagPassed
	 *            the print flag passed
	 */
	public TrendChartMain(GlucoseRangesModel ranges, TimePeriodRangesModel timePeriods,
			String strPersonGUID, String strStartDate, String strEndDate,
			boolean printFlagPassed) {
		// The low level of the ranges model is stored as the target level, so the chart's target
		// band runs from the target level up to the high level.
		this.strUnits = ranges.getBloodUnits();
		this.iTarget = ranges.getLowLevel();
		this.iHigh = ranges.getHighLevel();
		this.iBaseTarget = this.iTarget;
		this.iBaseHigh = this.iHigh;
		this.timePeriods = timePeriods.getTimePeriods();
		timePeriodsLabel = timePeriods.getTimePeriodsLabel();
		this.iNumberOfTimePeriods = timePeriods.getNumberOfTimePeriods();
		this.strPersonGUID = strPersonGUID;
		this.strStartDate = strStartDate;
		this.strEndDate = strEndDate;
		printFlag = printFlagPassed;
	}

	/**
	 * Get start date and stop date.
	 * 
	 * @return Vector ranges
	 */
	public Vector<String> getDateRanges() {
		Vector<String> vDates = new Vector<String>();
		if (null != strStartDate && null != strEndDate) {
			vDates.add(strStartDate);
			vDates.add(strEndDate);
		}
		return vDates;
	}

	/**
	 * Returns the blood glucose units type for the given units text.
	 * 
	 * @return MMOL_L if the text matches the mmol/L resource, MG_DL otherwise
	 */
	private Enum<BloodGlucoseUnitsType> getUnits(String constant_In) {
		Enum<BloodGlucoseUnitsType> dUnits = BloodGlucoseUnitsType.MG_DL;
		String strBundleUnits = BarracudaUtils.getGUIResourceBundles()
				.getString("mmolL");
		if (null != constant_In && constant_In.equals(strBundleUnits)) {
			dUnits = BloodGlucoseUnitsType.MMOL_L;
		}
		return dUnits;
	}

	/**
	 * Get High Level, Target Level and Low Level.
	 * 
	 * @return Map<String, Integer> ranges
	 */
	public Map<String, Integer> getGlucoseLevelsMap() {
		Map<String, Integer> levels = new HashMap<String, Integer>();
		int upperLimit = 600;
		int lowerLimit = 0;

		/*
		 * The high level is lowered by one unit step of the current units. When zoomed in,
		 * the high and target levels are clamped to the chart's tick range.
		 */
		iHigh = iBaseHigh;
		iTarget = iBaseTarget;
		if(strUnits != null && !strUnits.isEmpty()){
			if (strUnits.equals(BarracudaUtils.getGUIResourceBundles()
					.getString("mgdL"))) {
				// This decrement applies to iHigh, which is reset from the stored level at the
				// start of each call.
				iHigh--;
			} else if (strUnits.equals(BarracudaUtils.getGUIResourceBundles()
					.getString("mmolL"))) {
				iHigh = BarracudaUtil.decreaseValueForMmolUnits(iHigh);
			}
		}

		// Clamping keeps both lines inside the zoomed axis. For example, with ticks 70 to 250, a
		// high of 300 becomes 250 and a target of 50 becomes 70.
		if (isZoomedin) {
			upperLimit = tickEndVal;
			lowerLimit = tickStartVal;
			if (iHigh > tickEndVal) {
				iHigh = tickEndVal;
			} else if (iHigh < tickStartVal) {
				iHigh = tickStartVal;
			}

			if (iTarget > tickEndVal) {
				iTarget = tickEndVal;
			} else if (iTarget < tickStartVal) {
				iTarget = tickStartVal;
			}

		}
		levels.put("UPPER_LIMIT", upperLimit);
		levels.put("HIGH", iHigh);
		levels.put("TARGET", iTarget);
		levels.put("LOW", lowerLimit);

		return levels;
	}

	/**
	 * Set the target and low range values.
	 * 
	 * @return Map<String, Integer>
	 */
	public Map<String, Integer> getGlucoseRangeMap() {
		// The three band sizes fill the axis from lowerLimit to upperLimit. For example, 600 - 179
		// = 421 high, 179 - 80 = 99 target and 80 - 0 = 80 low, which add up to 600. The method
		// reads iHigh as left by getGlucoseLevelsMap, so it must run after that method.
		Map<String, Integer> rangeVal = new HashMap<String, Integer>();
		int upperLimit = 600;
		int lowerLimit = 0;
		if (isZoomedin) {
			upperLimit = tickEndVal;
			lowerLimit = tickStartVal;
		}
		int dHighRange = upperLimit - iHigh;
		int dTargetRange = iHigh - iTarget;
		int dLowRange = iTarget - lowerLimit;

		rangeVal.put("HIGH", dHighRange);
		rangeVal.put("TARGET", dTargetRange);
		rangeVal.put("LOW", dLowRange);

		return rangeVal;
	}

	/**
	 * Will retrieve the MG Ranges formula is: 600=T+L+H
	 * 
	 * @return the high, target and low range sizes
	 */

	public Map<String, Integer> getInsulinRangeMap() {
		// This performs the same computation as getGlucoseRangeMap. getChartPanel uses it instead
		// of that method when insulinRanges is true.
		Map<String, Integer> rangeVal = new HashMap<String, Integer>();
		int upperLimit = 600;
		int lowerLimit = 0;
		if (isZoomedin) {
			upperLimit = tickEndVal;
			lowerLimit = tickStartVal;
		}
		int dHighRange = upperLimit - iHigh;
		int dTargetRange = iHigh - iTarget;
		int dLowRange = iTarget - lowerLimit;

		rangeVal.put("HIGH", dHighRange);
		rangeVal.put("TARGET", dTargetRange);
		rangeVal.put("LOW", dLowRange);

		return rangeVal;
	}

	/**
	 * Converts the time periods list in minutes.
	 * 
	 * @param timePeriodList
	 *            the time period list local var
	 * @return the time period list in minutes
	 */
	private Vector<Integer> getTimePeriodListInMinutes(
			Vector<String> timePeriodList) {
		Vector<Integer> minsList = new Vector<Integer>();
		// A leading 0 marks midnight, so the list holds one more boundary than the input. Entries
		// that DateUtil cannot convert (null) are dropped.
		minsList.add(Integer.valueOf(0));
		for (Iterator<?> iterator = timePeriodList.iterator(); iterator
				.hasNext();) {
			// A null timePeriodList throws a NullPointerException here, for example when
			// timePeriods has no entry for the configured count.
			Integer object = DateUtil
					.getTimePeriodListInMinutes(((String) iterator.next()));
			if (null != object) {
				minsList.addElement(object);
			}
		}
		return minsList;

	}

	/**
	 * Gets the time period tick mark list.
	 * 
	 * @param iNumberOfTimePeriodsLocalVar
	 *            the number of time periods
	 * @return the time period tick mark list
	 */
	private Vector<String> getTimePeriodTickMarkList(
			int iNumberOfTimePeriodsLocalVar) {
		// Cases 2 to 4 have no break and fall through to the next case only when timePeriods is
		// null, which ends at the empty vector. A count outside 2 to 5 also gives an empty vector.
		switch (iNumberOfTimePeriodsLocalVar) {
		case 2:
			if (timePeriods != null) {
				return timePeriods.get(2);
			}
		case 3:
			if (timePeriods != null) {
				return timePeriods.get(3);
			}
		case 4:
			if (timePeriods != null) {
				return timePeriods.get(4);
			}
		case 5:
			if (timePeriods != null) {
				return timePeriods.get(5);
			}
			break;
		default:
			break;
		}
		return new Vector<String>();
	}

	/**
	 * Gets the chart panel.
	 * 
	 * @return the chart panel
	 * @throws BayersException
	 *             the bf exception
	 */
	public ChartPanel getChartPanel() throws BayersException {
		// Default trend panel that is 650 wide and 100 high, with tooltips, using the stored
		// grMap.
		return getChartPanel(650, 100, false, ChartType.TREND, grMap, true);
	}

	/**
	 * Gets the chart panel.
	 * 
	 * @param width
	 *            the width of the trend chart
	 * @param height
	 *            the height of the trend chart
	 * @param insulinRanges
	 *            the insulin ranges
	 * @param chartType
	 *            the chart type
	 * @param grData
	 *            the gr data
	 * @param tootTipFlag
	 *            the toot tip flag
	 * @return the chart panel
	 * @throws BayersException
	 *             the bf exception
	 */
	public ChartPanel getChartPanel(int width, int height,
			boolean insulinRanges, Enum<ChartType> chartType,
			Map<String, Vector<Vector<Object>>> grData, boolean tootTipFlag)
			throws BayersException {
		ChartPanel chartPanel = new ChartPanel() {
			private static final long serialVersionUID = 1L;

			@Override
			public JToolTip createToolTip() {
				BarracudaTooltip tooltip = new BarracudaTooltip();
				tooltip.setComponent(this);
				return tooltip;
			}

		};

		if (null == logicalCoordinateMap) {
			logicalCoordinateMap = GlucoseReadingMapGenerator
					.getLogicalCoordinateMap();
		}

		// Carb and insulin charts take their axis span from the supplied grData. All other chart
		// types use the logical coordinate map.
		if ((chartType == ChartType.CARB || chartType == ChartType.INSULIN || chartType == ChartType.CARB_INSULIN)) {
			tickStartVal = BarracudaUtils.getMinMaxCarbInsulinValue(grData,
					isZoomedin)[0];
			tickEndVal = BarracudaUtils.getMinMaxCarbInsulinValue(grData,
					isZoomedin)[1];

		} else {
			tickStartVal = BarracudaUtils.getMinMaxScaleValue(
					logicalCoordinateMap, isZoomedin)[0];
			tickEndVal = BarracudaUtils.getMinMaxScaleValue(
					logicalCoordinateMap, isZoomedin)[1];
		}

		// Tool Tip manager.
		new ToolTipHandler(chartPanel).install();

		// This sets a global Swing setting, so tooltips across the whole application appear
		// without delay.
		ToolTipManager.sharedInstance().setInitialDelay(0);

		/**
		 * For Dot Chart Creation Chart area
		 */
		glucoseLevelsMap = getGlucoseLevelsMap();
		glucoseRangeMap = getGlucoseRangeMap();

		String chartUnits = strUnits;
		if (ChartType.CARB_INSULIN == chartType || ChartType.CARB == chartType
				|| ChartType.INSULIN == chartType) {
			// Carb and insulin charts are always treated as mg/dL. This applies to the current
			// chart only.
			chartUnits = BarracudaUtils.getGUIResourceBundles().getString("mgdL");
		}

		if (insulinRanges) {
			glucoseRangeMap = getInsulinRangeMap();
		}

		timePeriodListInMinutes = getTimePeriodListInMinutes(timePeriods
				.get(Integer.valueOf(iNumberOfTimePeriods)));

		timePeriodTickMarkList = getTimePeriodTickMarkList(iNumberOfTimePeriods);

		dateRanges = getDateRanges();
		units = getUnits(chartUnits);

		/**
		 * Creation of chart
		 */
		TrendChart chart = new TrendChart();
		chart.setMinTickValue(tickStartVal);
		chart.setMaxTickValue(tickEndVal);
		chart.setGrMap(getGrMap());
		// This updates the static ChartStyle settings, which affects every chart created after
		// this call.
		setFontLook();
		// The chart receives the stored grMap, not the grData argument. grData is only used to
		// compute the carb and insulin ticks.
		Chart dotSliderChart = chart.createChart(strPersonGUID, width, height,
				NUMBER_OF_RANGES, printFlag, dateRanges, units,
				glucoseLevelsMap, glucoseRangeMap, timePeriodListInMinutes,
				timePeriodTickMarkList, grMap, logicalCoordinateMap,
				insulinRanges, chartType, isZoomedin, tootTipFlag);
		if (null != dotSliderChart) {
			chartPanel.setChart(dotSliderChart);
		}
		// A new resize listener is added to each new panel.
		chartPanel.addComponentListener(new ChartResizeHandler(chartPanel));

		return chartPanel;
	}

	/**
	 * @return the grMap
	 */
	public Map<String, Vector<Vector<Object>>> getGrMap() {
		return grMap;
	}

	/**
	 * @param grMap
	 *            the grMap to set
	 */
	public void setGrMap(Map<String, Vector<Vector<Object>>> grMap) {
		this.grMap = grMap;
	}

	/**
	 * SetFontLook for Chart
	 */
	private static void setFontLook() {
		TextLook lookWhite = new TextLook(new Font(null, Font.PLAIN, 10),
				Color.WHITE);

		// Set global font settings
		ChartStyle.setAxesFontLook(new TextLook(SETFONT12_BOLD,
				ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setAxesFontPrintLook(new TextLook(SETFONT12_BOLD,
				ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setTitleFontLook(new TextLook(SETFONT24_BOLD,
				ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setSummaryTitleFontLook(new TextLook(SETFONT12_BOLD,
				ChartConstant.COLOR_DARK_BLUE));

		ChartStyle.setTickFontLook(new TextLook(SETFONT11,
				ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setTickFontLookWhite(lookWhite);

	}

	/**
	 * @param logicalCoordinateMap
	 *            the logicalCoordinateMap to set
	 */
	public void setLogicalCoordinateMap(
			Map<String, Vector<Vector<Object>>> logicalCoordinateMap) {
		this.logicalCoordinateMap = logicalCoordinateMap;
	}

	/**
	 * @param isZoomedin
	 *            the isZoomedin to set
	 */
	public void setIsZoomedin(boolean isZoomedin) {
		this.isZoomedin = isZoomedin;
	}

}
