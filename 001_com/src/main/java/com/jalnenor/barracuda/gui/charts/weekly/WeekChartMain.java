package com.jalnenor.barracuda.gui.charts.weekly;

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
import java.awt.event.ComponentListener;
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
 * This class holds the code for Weekly chart and their respective views are
 * created by it.
 */
public class WeekChartMain implements IGUIBarracudaConstants {
	
	// High and Target Levels.
	private int iHigh;
	private int iTarget;

	// High and Target Levels as configured, before any adjustment for drawing.
	private int iConfiguredHigh;
	private int iConfiguredTarget;

	// Units for displaying high and target values.
	private String strUnits;

	// Maintains Time Period intervals and respective labels like : Breakfast,
	// Lunch, Dinner..etc
	private Map<Integer, Vector<String>> timePeriods;
	private Map<Integer, Vector<String>> timePeriodsLabel;

	// Number of time periods set by user.
	private int iNumberOfTimePeriods;
	
	//Person GUID
	private String strPersonGUID;

	// Chart Size
	private final int CHART_WIDTH = 655;
	private final int CHART_HEIGHT = 250;

	/*
	 * Start date and End date between which readings are present.
	 */
	private String strStartDate;
	private String strEndDate;

	// Map that has the GR Values , Date Ranges, and other information.
	private Map<String, Vector<Vector<Object>>> grMap = null;

	// Map that has the reading details such as logical coordinates, Reading
	// text, Color , follow up text....etc
	private Map<String, Vector<Vector<Object>>> logicalCoordinateMap = null;

	// Number of Ranges present in the chart.
	private static final int NUMBER_OF_RANGES = 3;

	// PDF Print Flag.
	private boolean printFlag = false;

	// Chart specific variables
	private Map<String, Integer> glucoseLevelsMap;
	private Map<String, Integer> glucoseRangeMap;

	private Vector<Integer> timePeriodListInMinutes;
	private Vector<String> timePeriodTexts;
	private Vector<String> timePeriodTickMarkList;

	private Vector<String> dateRanges;

	private Enum<BloodGlucoseUnitsType> units = BloodGlucoseUnitsType.MG_DL;

	private int tickStartVal;

	private int tickEndVal;

	private boolean isZoomedin;

	public WeekChartMain() {
		//Default Constructor.
	}

	/**
	 * Constructor.
	 * 
	 * @param glucoseModel
	 * @param timePeriodModel
	 * @param strPersonGUID
	 * @param strStartDate
	 * @param strEndDate
	 * @param printFlag
	 */
	public WeekChartMain(GlucoseRangesModel glucoseModel,
			TimePeriodRangesModel timePeriodModel, String strPersonGUID,
			String strStartDate, String strEndDate, boolean printFlag) {

		this.strUnits = glucoseModel.getBloodUnits();
		this.iTarget = glucoseModel.getLowLevel();
		this.iHigh = glucoseModel.getHighLevel();
		this.iConfiguredTarget = this.iTarget;
		this.iConfiguredHigh = this.iHigh;
		this.timePeriods = timePeriodModel.getTimePeriods();
		this.timePeriodsLabel = timePeriodModel.getTimePeriodsLabel();
		this.iNumberOfTimePeriods = timePeriodModel.getNumberOfTimePeriods();
		this.strPersonGUID = strPersonGUID;
		this.strStartDate = strStartDate;
		this.strEndDate = strEndDate;
		this.printFlag = printFlag;

	}

	/**
	 * this method return start date and end date for chart .
	 * 
	 * @return dateRanges
	 */
	public Vector<String> getDateRanges() {
		// The vector stays empty unless both dates are set.
		Vector<String> dateRanges = new Vector<String>();
		if (strStartDate != null && strEndDate != null) {
			dateRanges.add(strStartDate);
			dateRanges.add(strEndDate);
		}

		return dateRanges;
	}

	/*
	 * Method: getUnits() parameters: String - Units returns: enum Description:
	 * gets the enum Units from the Passed String.
	 */
	private Enum<BloodGlucoseUnitsType> getUnits(String units) {

		// Any units string other than the mmol/L resource text, including null, maps to mg/dL.
		Enum<BloodGlucoseUnitsType> returnType = BloodGlucoseUnitsType.MG_DL;
		String mmolUnits = BarracudaUtils.getGUIResourceBundles().getString(
				"mmolL");
		if (units != null && units.equals(mmolUnits)) {
			returnType = BloodGlucoseUnitsType.MMOL_L;
		}
		return returnType;
	}

	/*
	 * Method: getGlucoseLevelsMap() parameters: none returns: Map of Integer
	 * Values Description: gets the Map with the High, Target and Low values read
	 * from Application.
	 */
	public Map<String, Integer> getGlucoseLevelsMap() {
		Map glucoseLevelsMap = new HashMap();
		int usradLowLevel = 0;
		// Without zoom the axis is fixed at 0 to 600.
		int usradHighLevel = 600;

		// The levels are restored from the configured values on each call before being adjusted.
		iHigh = iConfiguredHigh;
		iTarget = iConfiguredTarget;
		if (strUnits != null && !strUnits.isEmpty()) {
			if (strUnits.equals(BarracudaUtils.getGUIResourceBundles()
					.getString("mgdL"))) {// MG/DL
				// For mg/dL the high line is drawn one unit below the configured high level, so a
				// reading equal to the high level falls in the high band; for example 180 becomes
				// 179.
				iHigh -= 1;
			} else if (strUnits.equals(BarracudaUtils.getGUIResourceBundles()
					.getString("mmolL"))) {// MmolL
				// For mmol/L the lowering is done by BarracudaUtil.decreaseValueForMmolUnits
				// instead of a plain minus one.
				iHigh = BarracudaUtil.decreaseValueForMmolUnits(iHigh);
			}
		}

		// special case where chart is zoomed in
		if (this.isZoomedin) {
			usradLowLevel = tickStartVal;
			usradHighLevel = tickEndVal;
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

		glucoseLevelsMap.put("UPPER_LIMIT", usradHighLevel);
		glucoseLevelsMap.put("HIGH", iHigh);
		glucoseLevelsMap.put("TARGET", iTarget);
		glucoseLevelsMap.put("LOW", usradLowLevel);

		return (Map<String, Integer>) glucoseLevelsMap;
	}

	/*
	 * Method: getGlucoseRangeMap() parameters: none returns: Map of Integer
	 * Values Description: gets the Map of the Ranges/Areas of the Region
	 * between the High, Target and Low Lines.
	 */
	public Map<String, Integer> getGlucoseRangeMap() {
		Map glucoseRangeMap = new HashMap();
		int usradLowLevel = 0;// fixed to 0
		int usradHighLevel = 600;// fixed to 600

		// This must be called after getGlucoseLevelsMap, because it reads the adjusted and clamped
		// iHigh and iTarget values.
		if (this.isZoomedin) {
			usradLowLevel = tickStartVal;
			usradHighLevel = tickEndVal;
		}

		// The three bands add up to the axis span; for example with 0 to 600, high 179 and target
		// 70, the bands are 421, 109 and 70.
		int highRegion = usradHighLevel - iHigh;
		int targetRegion = iHigh - iTarget;
		int lowRegion = iTarget - usradLowLevel;

		glucoseRangeMap.put("HIGH", highRegion);
		glucoseRangeMap.put("TARGET", targetRegion);
		glucoseRangeMap.put("LOW", lowRegion);

		return (Map<String, Integer>) glucoseRangeMap;
	}

	/*
	 * Method: getTimePeriodListInMinutes() parameters: Vector of time period
	 * Strings returns: Vector of Integer Values Description: converts the Time
	 * Periods into minutes, starting with 0.
	 */
	private Vector<Integer> getTimePeriodListInMinutes(
			Vector<String> timePeriodList) {
		Vector<Integer> categoryTickMarkList = new Vector<Integer>();
		String timePeriodValueInString = null;
		Integer timePeriodValueInInteger = null;

		// The list always starts with 0, so it holds one more entry than the periods converted;
		// any period that DateUtil returns as null is skipped.
		categoryTickMarkList.add(0);
		for (Iterator<String> it = timePeriodList.iterator(); it.hasNext();) {
			timePeriodValueInString = it.next();
			timePeriodValueInInteger = DateUtil
					.getTimePeriodListInMinutes(timePeriodValueInString);
			if (timePeriodValueInInteger != null) {
				categoryTickMarkList.add(timePeriodValueInInteger);
			}
		}

		return categoryTickMarkList;
	}

	/*
	 * Method: getTimePeriodTexts() parameters: int - number of time periods
	 * returns: Vector of String Values Description: gets a Vector of Time
	 * Periods like Breakfast, Lunches, Dinners..etc.
	 */
	private Vector<String> getTimePeriodTexts(int numberOfTimePeriods) {

		Vector<String> timePeriodTexts = new Vector<String>();

		// Each case either returns or falls through; the label map is only null-checked, so a null
		// map falls through to an empty vector, while a missing key returns null.
		switch (numberOfTimePeriods) {
		case 2:

			if (timePeriodsLabel != null) {
				return timePeriodsLabel.get(2);
			}
		case 3:

			if (timePeriodsLabel != null) {
				return timePeriodsLabel.get(3);
			}
		case 4:

			if (timePeriodsLabel != null) {
				return timePeriodsLabel.get(4);
			}
		case 5:
			if (timePeriodsLabel != null) {
				return timePeriodsLabel.get(5);
			}

		default:
		}

		return timePeriodTexts;
	}

	/*
	 * Method: getTimePeriodTickMarkList() parameters: int - number of time
	 * periods returns: Vector of String Values Description: gets a Vector of
	 * Time Periods like Breakfast, Lunches, Dinners..etc for marking in tick
	 * marks.
	 */
	private Vector<String> getTimePeriodTickMarkList(int numberOfTimePeriods) {

		Vector<String> timePeriodTickMarkList = new Vector<String>();

		// The cases behave the same way as in getTimePeriodTexts, reading timePeriods instead of
		// the labels.
		switch (numberOfTimePeriods) {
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

		default:
		}

		return timePeriodTickMarkList;
	}

	/*
	 * Method: getChartPanel() parameter: none returns: ChartPanel Description:
	 * Creates the ChartPanel and is set with the chart. Chart gets created by
	 * this method and this method has getters for the required parameters for
	 * it.
	 */
	public ChartPanel getChartPanel() throws BayersException {
		ChartPanel cp = new ChartPanel() {
			private static final long serialVersionUID = 1L;

			public JToolTip createToolTip() {
				BarracudaTooltip first = new BarracudaTooltip();
				first.setComponent(this);
				return first;
			}
		};

		// The map is fetched only once and reused on later calls of this instance.
		if (logicalCoordinateMap == null) {
			logicalCoordinateMap = GlucoseReadingMapGenerator
					.getLogicalCoordinateMap();
		}

		// Both bounds must be set before getGlucoseLevelsMap and getGlucoseRangeMap run, since
		// those two methods read them when zoomed in.
		this.tickStartVal = BarracudaUtils.getMinMaxScaleValue(
				logicalCoordinateMap, this.isZoomedin)[0];
		this.tickEndVal = BarracudaUtils.getMinMaxScaleValue(
				logicalCoordinateMap, this.isZoomedin)[1];

		ToolTipHandler tth = new ToolTipHandler(cp);
		tth.install();
		// A setting of 0 makes tooltips appear immediately, and it applies to the shared
		// ToolTipManager for the whole application.
		ToolTipManager.sharedInstance().setInitialDelay(0);

		glucoseLevelsMap = getGlucoseLevelsMap();

		glucoseRangeMap = getGlucoseRangeMap();

		timePeriodTexts = getTimePeriodTexts(iNumberOfTimePeriods);

		// Here timePeriods is dereferenced without a null check, and a count with no entry passes
		// null into the loop.
		timePeriodListInMinutes = getTimePeriodListInMinutes(timePeriods
				.get(new Integer(iNumberOfTimePeriods)));

		timePeriodTickMarkList = getTimePeriodTickMarkList(iNumberOfTimePeriods);

		dateRanges = getDateRanges();

		units = getUnits(strUnits);

		WeekChart weekChart = new WeekChart();
		weekChart.setMinTickValue(this.tickStartVal);
		weekChart.setMaxTickValue(this.tickEndVal);
		weekChart.setGrMap(getGrMap());

		setFontLook();

		if (weekChart != null) {
			Chart chart = weekChart.createChart(
					strPersonGUID,
					CHART_WIDTH,
					CHART_HEIGHT,
					NUMBER_OF_RANGES,
					// Flag to check whether its a wide format printing.
					// if printFlag is true then it is wide format else is not
					// wide format.
					printFlag, dateRanges, units, glucoseLevelsMap,
					glucoseRangeMap, timePeriodTexts, timePeriodListInMinutes,
					timePeriodTickMarkList, grMap, logicalCoordinateMap, this.isZoomedin);

			if (chart != null) {
				cp.setChart(chart);
			}
		}
		ComponentListener resizeHandler = new ChartResizeHandler(cp);
		cp.addComponentListener(resizeHandler);
		// LineJoinHandler is given the value 2 as it stands.
		cp.addMouseListener(new LineJoinHandler(cp, 2));
		return cp;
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
	 * This method will set the fonts for chart.
	 */
	private static void setFontLook() {
		TextLook tlBtnFont = new TextLook(SETFONT10, Color.WHITE);		

		ChartStyle.setAxesFontLook(new TextLook(SETFONT12_BOLD, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setAxesFontPrintLook(new TextLook(SETFONT12_BOLD, ChartConstant.COLOR_DARK_BLUE));
		
		ChartStyle.setTitleFontLook(new TextLook(SETFONT24_BOLD, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setSummaryTitleFontLook(new TextLook(SETFONT12_BOLD, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setTickFontLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
		ChartStyle.setTickFontLookWhite(tlBtnFont);
	}
	
	public void setIsZoomedin(boolean isZoomedin) {
		this.isZoomedin = isZoomedin;
	}
}
