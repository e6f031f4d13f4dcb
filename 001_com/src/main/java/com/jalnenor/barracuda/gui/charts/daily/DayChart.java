package com.jalnenor.barracuda.gui.charts.daily;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.GlucoseReadingMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.util.BorderPartCustom;
import com.jalnenor.barracuda.gui.charts.util.CartesianGridPartCustom;
import com.jalnenor.barracuda.gui.charts.util.CartesianScalePartCustom;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ChartStyle;
import com.jalnenor.barracuda.gui.charts.util.CustomTagManager;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;
import com.jalnenor.barracuda.gui.charts.util.LabelPartCustom;
import com.jalnenor.barracuda.gui.charts.util.LinePartCustom;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;

import java.awt.Font;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartModel;
import li.netcat.chart.util.LabelPart;
import li.netcat.chart.util.PanelPart;
import li.netcat.chart.util.PanelPartConstraints;
import li.netcat.chart.util.TextLook;

/**
 * <p>
 * Chart class this extends line chart to draw daily chart
 * </p>
 */

public class DayChart extends Chart implements IGUIBarracudaConstants {

	/**
	 * The line part holding the plotted series; the grid, border and all four scale parts are
	 * built around it.
	 */
	private LinePartCustom linePart;
	private ChartConfig config;
	/**
	 * Set through setChartType and read through getChartType, separate from chartType, which the
	 * getCharType/setCharType pair uses.
	 */
	private int iChartType;
	private PanelPart panel;
	private BorderPartCustom border;
	private Map<String, Vector<Vector<Object>>> grMap = null;
	/**
	 * Set to 1 by createChart on the chart it returns; read through getCharType.
	 */
	private int chartType;
	/**
	 * Lower and upper tick bounds copied into the config by createChart, so they must be set
	 * before createChart is called.
	 */
	private int minTickValue;
	private int maxTickValue;
	
	public int getCharType() {
		return chartType;
	}

	public void setCharType(int charType) {
		this.chartType = charType;
	}
	public Map<String, Vector<Vector<Object>>> getGrMap() {
		return grMap;
	}

	public void setGrMap(Map<String, Vector<Vector<Object>>> grMap) {
		this.grMap = grMap;
	}

	public LinePartCustom getLinePart() {
		return linePart;
	}

	public void setLinePart(LinePartCustom linePart) {
		this.linePart = linePart;
	}

	public int getChartType() {
		return iChartType;
	}

	public void setChartType(int chartType) {
		this.iChartType = chartType;
	}

	public ChartConfig getConfig() {
		return config;
	}

	public void setConfig(ChartConfig config) {
		this.config = config;
	}

	public BorderPartCustom getBorder() {
		return border;
	}

	public void setBorder(BorderPartCustom border) {
		this.border = border;
	}

	public PanelPart getPanel() {
		return panel;
	}

	public void setPanel(PanelPart panel) {
		this.panel = panel;
	}

	public DayChart() {

	}

	/**
	 * Gets line chart.<br>
	 * 
	 * @param model
	 *            ChartModel
	 * @param fromSeries
	 *            passed on to the line part
	 * @param toSeries
	 *            passed on to the line part
	 * @param showPoints
	 *            passed on to the line part
	 * @param showLines
	 *            passed on to the line part
	 */

	public DayChart(ChartModel model, int fromSeries, int toSeries, boolean showPoints, boolean showLines) {

		// The model must be an ExampleChartModel, otherwise this cast throws ClassCastException.
		ChartConfig config = ((ExampleChartModel) model).getChartConfig();
		int parentHeight = config.getAdjustedHeight();
		int parentWidth = config.getAdjustedWidth();
		// Sized to the config's adjusted dimensions before the grid and scale parts are derived
		// from it.
		linePart = new LinePartCustom(model, fromSeries, toSeries, showPoints, showLines);
		linePart.setSize(parentWidth, parentHeight);
		// create border part
		BorderPartCustom borderPart = getBorderPart(getGridPart(linePart));
		// scale parts of types 3, 1, 2 and 4
		CartesianScalePartCustom xaxis = getScalePart(linePart, 3, config.isPrintFlag());
		// Scale types 3 and 1 get a custom tag manager and a mark interval of 1 in getScalePart;
		// types 2 and 4 keep the default tick marking.
		CartesianScalePartCustom yaxis = getScalePart(linePart, 1, config.isPrintFlag());
		CartesianScalePartCustom y1axis = getScalePart(linePart, 2, config.isPrintFlag());
		CartesianScalePartCustom x1axis = getScalePart(linePart, 4, config.isPrintFlag());
		// label for the title
		LabelPart titlePart = getTitlePart(model);
		// label for the x axis
		LabelPartCustom xaxisPart = getLabelPart(model, 0, config.isPrintFlag());
		// label for the y axis
		LabelPartCustom yaxisPart = getLabelPart(model, 2, config.isPrintFlag());
		// label for the y1 axis
		LabelPartCustom y1axisPart = getLabelPart(model, 3, config.isPrintFlag());
		// Parts are added before the labels because the label constraints below reference
		// borderPart for positioning.
		PanelPart panel = new PanelPart();
		panel.addPart(xaxis);
		panel.addPart(y1axis);
		panel.addPart(x1axis);
		panel.addPart(yaxis);
		panel.addPart(borderPart);
		panel.addPart(linePart);
		
		// set the constraints
		PanelPartConstraints ppc = PanelPartConstraints.DEFAULT;
		// The title label is only shown when there is no data, centred on the border.
		if (!config.isDataAvailable()) {
			// set title
			panel.addPart(titlePart, ppc.referenceX(borderPart).anchorCenter().targetCenter());
		}
		// set x axis label
		panel.addPart(xaxisPart, ppc.referenceX(borderPart).anchorSouth().targetCenter().shiftY(10));
		// set y axis label
		panel.addPart(yaxisPart, ppc.referenceY(borderPart).anchorWest().targetCenter().shiftX(-25));
		// set y1 axis label
		panel.addPart(y1axisPart, ppc.referenceY(borderPart).anchorEast().targetCenter().shiftX(25));
		// now set the panel as contents
		setContent(panel);
		// Stored on the instance so callers can reach the parts after construction through the
		// getters.
		setLinePart(linePart);
		setPanel(panel);
		setBorder(borderPart);
		setConfig(config);
	}

	/************************************************************************************
	 * ****************PART CREATION METHODS***************
	 * *************************************************
	 */

	/**
	 * Creates and returns the title part of the chart.<br>
	 * 
	 * @param model
	 *            chart model to be used
	 * @return title part
	 */

	private static LabelPart getTitlePart(ChartModel model) {
		LabelPart labelPart = new LabelPart(model, "title");
		// get font chart title from ChartStyle and set to
		// label part
		labelPart.setTextLook(ChartStyle.getTitleFontLook());
		return labelPart;
	}

	/**
	 * Creates and returns the border part of the chart.<br>
	 * 
	 * @param grid
	 *            grid part
	 * @return border part
	 */
	private static BorderPartCustom getBorderPart(CartesianGridPartCustom grid) {
		return new BorderPartCustom(grid);
	}

	/**
	 * Creates and returns an axis label part of the chart.<br>
	 * 
	 * @param model
	 *            corresponding chart model
	 * @param scaleX
	 *            0 for the x label, 2 for the y label, 3 for the y1 label
	 * @param printFlag
	 *            true when the chart is printed
	 * @return label part
	 */
	private static LabelPartCustom getLabelPart(ChartModel model, int scaleX,boolean printFlag) {
		// scaleX must be 0, 2 or 3; any other value leaves labelPart null and the setTextLook call
		// below throws NullPointerException.
		LabelPartCustom labelPart = null;
		if (scaleX == 0) {
			// create the x label part
			labelPart = new LabelPartCustom(model, "x");
		}
		if (scaleX == 2) {
			labelPart = new LabelPartCustom(model, "y");
			// The y label is rotated 90 degrees and the y1 label -90 degrees, so each reads along
			// its own side of the plot.
			labelPart.setAngleDegrees(90.0F);
		}
		if (scaleX == 3) {
			labelPart = new LabelPartCustom(model, "y1");
			labelPart.setAngleDegrees(-90.0F);
		}
		// set the label font
		if(printFlag){
			String strPatientLocale = BarracudaLocale.getInstance().getLocaleStr();
			// When printing, these locales get the smaller plain 9-point font and every other
			// locale gets the bold 10-point font.
			if(strPatientLocale.equals("pt_PT") || 
					strPatientLocale.equals("it_IT") || strPatientLocale.equals("sl_SI") || strPatientLocale.equals("hr_HR") 
					|| strPatientLocale.equals("da_DK") || strPatientLocale.equals("es_ES") || strPatientLocale.equals("el_GR")
					|| strPatientLocale.equals("no_NO_B")){
				labelPart.setTextLook(new TextLook(LogbookOutputFonts.ARIAL_PLAIN_9_FONT, ChartConstant.COLOR_DARK_BLUE));
				}else{
					labelPart.setTextLook(new TextLook(LogbookOutputFonts.ARIAL_BOLD_10_FONT, ChartConstant.COLOR_DARK_BLUE));
				}
			
		}else{
			String localeName = BarracudaLocale.getInstance().getLocaleStr();
			// Both branches set the same font, so on screen the locale has no effect on the label
			// font.
			if(localeName.equals("pt_PT") || localeName.equals("it_IT"))
				labelPart.setTextLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
			else
				labelPart.setTextLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
			
		}
		return labelPart;
	}

	/**
	 * Creates and returns the grid part of the chart.<br>
	 * 
	 * @param linePart
	 *            related line part
	 * @return grid part
	 */
	private static CartesianGridPartCustom getGridPart(LinePartCustom linePart) {
		CartesianGridPartCustom gridPart = new CartesianGridPartCustom(linePart);
		gridPart.setPaintVerticalLines(true);
		gridPart.setPaintHorizontalLines(true);
		return gridPart;
	}

	/**
	 * Creates and returns the scale part of the chart.<br>
	 * 
	 * @param linePart
	 *            related line part
	 * @param scaleX
	 *            scale type
	 * @param printFlag
	 *            true when the chart is printed
	 * @return scale part
	 */
	private static CartesianScalePartCustom getScalePart(LinePartCustom linePart, int scaleX, boolean printFlag) {
		Font font;
		String localeName = BarracudaLocale.getInstance().getLocaleStr();
		// For printed output in these locales the scale text drops from bold 11 to bold 9; on
		// screen every locale gets bold 11.
		if (printFlag && (localeName.equals("el_GR") || localeName.equals("pt_PT") || localeName.equals("sv_SE") 
				|| localeName.equals("no_NO_B") || localeName.equals("da_DK") || localeName.equals("de_DE")
				|| localeName.equals("fr_CA") || localeName.equals("nl_NL"))) {
			font = LogbookOutputFonts.ARIAL_BOLD_9_FONT;
		} else {
			font = LogbookOutputFonts.ARIAL_BOLD_11_FONT;
		}
		return getScalePart(linePart, scaleX, new TextLook(font, ChartConstant.COLOR_DARK_BLUE));
	}

	/**
	 * Creates and returns the scale part of the chart.<br>
	 * 
	 * @param linePart
	 *            related line part
	 * @param scaleX
	 *            scale type
	 * @param look
	 *            text look of the scale
	 * @return cartesian scale part
	 */
	private static CartesianScalePartCustom getScalePart(LinePartCustom linePart, int scaleX, TextLook look) {
		CartesianScalePartCustom scalePart = new CartesianScalePartCustom(linePart, scaleX);
		// custom tick marking only for scale types 3 and 1
		if (scaleX == 3 || scaleX == 1) {
			// The tag manager is built with the values 2 and 12, and smooth turning is turned off
			// so the ticks keep fixed steps.
			CustomTagManager tagManager = new CustomTagManager(CustomTagManager.STYLE_TURN, CustomTagManager.METHOD_REMOVE);
			tagManager.setTurnSmoothly(false);
			scalePart.setTagManager(tagManager);
			scalePart.setMarkInterval(1);
		}
		scalePart.setTextLook(look);
		return scalePart;
	}

	/**
	 * Create and return chart.<br>
	 * 
	 * @param personGUID
	 * @param chartWidth
	 * @param chartHeight
	 * @param numberOfGlucoseRanges
	 * @param printFlag
	 * @param dateRanges
	 * @param units
	 * @param glucoseLevelsMap
	 * @param glucoseRangeMap
	 * @param timePeriodTextList
	 * @param timePeriodListInIndexes
	 * @param timePeriodTickMarkList
	 * @param grMap
	 * @param logicalCoordinateMap
	 * @param isZoomedin
	 * @return chart
	 * @throws BayersException
	 */
	protected Chart createChart(final String personGUID, int chartWidth, int chartHeight, final int numberOfGlucoseRanges,
			final boolean printFlag, final Vector<String> dateRanges, final Enum<BloodGlucoseUnitsType> units,
			final Map<String, Integer> glucoseLevelsMap, final Map<String, Integer> glucoseRangeMap,
			final Vector<String> timePeriodTextList, final Vector<Integer> timePeriodListInIndexes,
			final Vector<String> timePeriodTickMarkList, final Map<String, Vector<Vector<Object>>> grMap,
			Map<String, Vector<Vector<Object>>> logicalCoordinateMap, final boolean isZoomedin) throws BayersException {

		// The map passed in is never used; it is always replaced with the generator's current map.
		logicalCoordinateMap = GlucoseReadingMapGenerator.getLogicalCoordinateMap();
		// create config
		ChartConfig config = new ChartConfig();
		// set config variables
		config.setChartType(ChartType.DAILY);
		config.setIsZoomedin(isZoomedin);
		// minTickValue and maxTickValue come from setMinTickValue and setMaxTickValue and stay 0
		// if those were not called first.
		config.setIMinStartPoint(minTickValue);
		config.setIMaxScaleHeight(maxTickValue);
		config.setDataAvailable(GlucoseReadingMapGenerator.isDataAvailable());
		config.setHeight(chartHeight);
		config.setWidth(chartWidth);
		config.setPrintFlag(printFlag);
		// dateRanges needs at least two entries, start then end, or get throws
		// ArrayIndexOutOfBoundsException.
		config.setStartDate(dateRanges.get(0));
		config.setEndDate(dateRanges.get(1));
		// Called after both dates are set, since it works from the start and end dates.
		config.initializeCurrentDateRange();
		config.setUnits(units);
		// Uses this instance's grMap field, not the grMap parameter.
		config.setGrMap(this.grMap);
		config.setLogicalCoordinateMap(logicalCoordinateMap);
		config.setNumberOfGlucoseRanges(numberOfGlucoseRanges);
		config.setGlucoseLevelMap(glucoseLevelsMap);
		config.setGlucoseRangeMap(glucoseRangeMap);
		config.setTimePeriodTexts(timePeriodTextList);
		config.setTimePeriodList(timePeriodListInIndexes);
		config.setTimePeriodTickMarkList(timePeriodTickMarkList);
		Chart chart = null;
		// create model
		DayModel model = new DayModel(config.getStartDate(), config.getEndDate(), config);
		// create line chart
		chart = new DayChart(model, 0, 0, false, true);
		((DayChart) chart).setCharType(1);
		return chart;
	}

	/**
	 * Setting the minimum tick value
	 * @param minTickValue
	 */
	public void setMinTickValue(int minTickValue) {
		this.minTickValue = minTickValue;
	}

	/**
	 * Setting the maximum tick value
	 * @param maxTickValue
	 */
	public void setMaxTickValue(int maxTickValue) {
		this.maxTickValue = maxTickValue;
	}
}
