/*
 * Builds a weekly chart by assembling chart-library parts around a line part. createChart copies
 * its arguments, the grMap field and the min/max tick fields into a new ChartConfig. When both
 * dates are present it wraps that config in a WeekModel and passes the model to the five-argument
 * constructor, so it returns a new chart rather than configuring this one. The constructor reads
 * the config from the model, sizes the line part, decorates it with a grid and a border, and adds
 * four scale parts and up to four labels to a PanelPart, which becomes the content. Because
 * createChart reads fields, setGrMap, setMinTickValue and setMaxTickValue must be called on the
 * instance before it.
 */
package com.jalnenor.barracuda.gui.charts.weekly;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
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
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Color;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartModel;
import li.netcat.chart.util.LabelPart;
import li.netcat.chart.util.PanelPart;
import li.netcat.chart.util.PanelPartConstraints;
import li.netcat.chart.util.TextLook;

/**
 * This class have the Graph details like start point ,end point etc.
 */
public class WeekChart extends Chart implements IGUIBarracudaConstants {

	private LinePartCustom linePart;

	private ChartConfig config;

	/**
	 * This field is separate from chartType: getChartType/setChartType use this field, while
	 * getCharType/setCharType use chartType, which createChart sets.
	 */
	private int iChartType;

	private PanelPart panel;

	private BorderPartCustom border;

	/**
	 * createChart hands this map to the ChartConfig; it is read from this instance, not from the
	 * chart that createChart returns.
	 */
	private Map<String, Vector<Vector<Object>>> grMap = null;

	private int chartType;

	/**
	 * These are copied into the config as its minimum start point and maximum scale height, and
	 * both stay 0 unless their setters run before createChart.
	 */
	private int minTickValue;

	private int maxTickValue;
	
	/**
	 * @return chart type
	 */
	public int getCharType() {
		return chartType;
	}

	/**
	 * @param charType
	 *            - chart type
	 */
	public void setCharType(int charType) {
		this.chartType = charType;
	}

	/**
	 * @return - map holding graph values
	 */
	public Map<String, Vector<Vector<Object>>> getGrMap() {
		return grMap;
	}

	/**
	 * @param grMap
	 *            - map holding graph values
	 */
	public void setGrMap(Map<String, Vector<Vector<Object>>> grMap) {
		this.grMap = grMap;
	}

	/**
	 * @return - LinePartCustom
	 */
	public LinePartCustom getLinePart() {
		return linePart;
	}

	/**
	 * @param linePart
	 *            - LinePartCustom object
	 */
	public void setLinePart(LinePartCustom linePart) {
		this.linePart = linePart;
	}

	public int getChartType() {
		return iChartType;
	}

	public void setChartType(int iChartType) {
		this.iChartType = iChartType;
	}

	/**
	 * @return chart configuration
	 */
	public ChartConfig getConfig() {
		return config;
	}

	/**
	 * @param config
	 *            - chart configuration
	 */
	public void setConfig(ChartConfig config) {
		this.config = config;
	}

	/**
	 * @return - border part
	 */
	public BorderPartCustom getBorder() {
		return border;
	}

	/**
	 * @param border
	 *            - border part
	 */
	public void setBorder(BorderPartCustom border) {
		this.border = border;
	}

	/**
	 * @return - PanelPart
	 */
	public PanelPart getPanel() {
		return panel;
	}

	/**
	 * @param panel
	 *            - PanelPart
	 */
	public void setPanel(PanelPart panel) {
		this.panel = panel;
	}

	/**
	 * Constructor
	 */
	public WeekChart() {
		super();
	}

	/**
	 * @param model
	 *            - Weekly Model
	 * @param ixoffset
	 *            - x offset
	 * @param iyoffset
	 *            - y offset
	 * @param enavble3DEffects
	 *            - 3D Boolean
	 * @param a45DegreeRotation
	 *            - Rotation
	 */
	public WeekChart(ChartModel model, int ixoffset, int iyoffset, boolean enavble3DEffects,
			boolean a45DegreeRotation) {
		super();

		// With no model here, or no config at the next check, the constructor returns early and
		// leaves the chart without content and every part field null.
		if (model == null) {
			return;
		}

		// The model must be an ExampleChartModel; any other ChartModel makes this cast throw
		// ClassCastException.
		ChartConfig chartConfig = ((ExampleChartModel) model).getChartConfig();
		if (chartConfig == null) {
			return;
		}

		int chartHeight = chartConfig.getAdjustedHeight();
		int chartWidth = chartConfig.getAdjustedWidth();

		// Create the line part holding the chart lines
		linePart = new LinePartCustom(model, ixoffset, iyoffset, enavble3DEffects, a45DegreeRotation);
		linePart.setSize(chartWidth, chartHeight);


		// Decorate the line part with a border part
		BorderPartCustom modelBorder = getBorderPart(getGridPart(linePart));

		// Add the cartesian scales
		CartesianScalePartCustom modelYTicks = null;
		// Scale code 1 gets white text on screen and dark blue when printing, while codes 2 to 4
		// use the dark-blue SETFONT11_BOLD look from the two-argument getScalePart.
		if (chartConfig.isPrintFlag()) {
			modelYTicks = getScalePart(linePart, 1,
					new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
		} else {
			modelYTicks = getScalePart(linePart, 1,
					new TextLook(SETFONT11_BOLD, Color.WHITE));

		}

		CartesianScalePartCustom modelYRIBTicks = getScalePart(linePart, 3);

		CartesianScalePartCustom modelXTicks = getScalePart(linePart, 2);

		CartesianScalePartCustom modelTopTicks = getScalePart(linePart, 4);

		LabelPart modelTitle = getTitlePart(model);
		LabelPartCustom labelX = getLabelPart(model, 0, chartConfig.isPrintFlag());
		LabelPartCustom labelY = getLabelPart(model, 2, chartConfig.isPrintFlag());

		LabelPartCustom labelYRight = getLabelPart(model, 3, chartConfig.isPrintFlag());

		// Put all parts into a panel part
		PanelPart panel = new PanelPart();
		// Add scales, border and cartesian part to the panel
		panel.addPart(modelYTicks);
		panel.addPart(modelYRIBTicks);
		panel.addPart(modelXTicks);
		panel.addPart(modelTopTicks);
		panel.addPart(modelBorder);
		panel.addPart(linePart);

		PanelPartConstraints panelConstraints = PanelPartConstraints.DEFAULT;

		// The title is added, centred on the border, only when the config reports that no data is
		// available.
		if (!chartConfig.isDataAvailable()) {
			panel.addPart(modelTitle, panelConstraints.referenceX(modelBorder).anchorCenter().targetCenter());
		}

		// Labels are positioned against the border: the x label is centred under it and shifted 10
		// px down, the left label sits 25 px left of its west edge, and the right label sits 25 px
		// right of its east edge.
		panel.addPart(labelX, panelConstraints.referenceX(modelBorder).anchorSouth().targetCenter().shiftY(10));
		panel.addPart(labelY,
				panelConstraints.referenceY(modelBorder).anchorWest().targetCenter().shiftX(-25));

		panel.addPart(labelYRight, panelConstraints.referenceY(modelBorder).anchorEast().targetCenter().shiftX(25));

		// The local panel shadows the field, and setPanel stores it so that getPanel returns the
		// same object used as content.
		setLinePart(linePart);
		setBorder(modelBorder);
		setPanel(panel);
		setConfig(chartConfig);
		setContent(panel);

	}

	/**
	 * The title text comes from the model under the key "title". The style's title look is applied
	 * only when it is non-null; otherwise the label keeps its default look.
	 */
	private static LabelPart getTitlePart(ChartModel chartModel) {
		LabelPart titlePart = new LabelPart(chartModel, "title");
		if (titlePart != null && ChartStyle.getTitleFontLook() != null) {
			titlePart.setTextLook(ChartStyle.getTitleFontLook());

		}
		return titlePart;
	}

	private static BorderPartCustom getBorderPart(final CartesianGridPartCustom cartesianGridPart) {
		return new BorderPartCustom(cartesianGridPart);
	}

	/**
	 * Only orientations 0, 2 and 3 create a label, for the keys "x", "y" (rotated 90 degrees) and
	 * "y1" (rotated -90 degrees). On screen every created label gets SETFONT12_BOLD in dark blue.
	 */
	private static LabelPartCustom getLabelPart(final ChartModel chartModel, int iOrientation, boolean print) {
		boolean osDifferentFromWindows = BarracudaCore.isOSDifferentFromWindows();

		LabelPartCustom labelPart = null;

		if (iOrientation == 0) {
			labelPart = new LabelPartCustom(chartModel, "x");
		}

		if (iOrientation == 2) {
			labelPart = new LabelPartCustom(chartModel, "y");
			labelPart.setAngleDegrees(90);
		}

		if (iOrientation == 3) {
			labelPart = new LabelPartCustom(chartModel, "y1");
			labelPart.setAngleDegrees(-90);

		}

		// Font size correction for different locale

		if (print) {

			// Print fonts depend on the locale, and for some locales also on the OS and on whether
			// the units equal the bundle's "mgdL" string. el_GR, pt_PT, fr_CA, es_ES and da_DK
			// always get SETFONT10_BOLD. For example, hr_HR with mgdL units gets SETFONT10_BOLD
			// and with other units SETFONT09_BOLD. Any locale not listed gets SETFONT12_BOLD.
			if (!BarracudaLocale.getInstance().getLocaleStr().equals("el_GR")
					&& !BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT")
					&& !BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")
					&& !BarracudaLocale.getInstance().getLocaleStr().equals("es_ES")
					&& !BarracudaLocale.getInstance().getLocaleStr().equals("da_DK")) {
				// sl_SI and nl_NL ignore the units: sl_SI gets SETFONT09_BOLD and nl_NL gets
				// SETFONT11_BOLD.
				if (BarracudaLocale.getInstance().getLocaleStr().equals("sl_SI")) {
					labelPart.setTextLook(new TextLook(SETFONT09_BOLD, ChartConstant.COLOR_DARK_BLUE));
				} else if (BarracudaLocale.getInstance().getLocaleStr().equals("hr_HR")) {
					if (GlucoseRangeController
							.getInstance()
							.getModel()
							.getBloodUnits()
							.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						labelPart.setTextLook(new TextLook(SETFONT10_BOLD, ChartConstant.COLOR_DARK_BLUE));
					} else {
						labelPart.setTextLook(new TextLook(SETFONT09_BOLD, ChartConstant.COLOR_DARK_BLUE));
					}
				} else if (BarracudaLocale.getInstance().getLocaleStr().equals("it_IT")) {
					if (GlucoseRangeController
							.getInstance()
							.getModel()
							.getBloodUnits()
							.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						labelPart.setTextLook(new TextLook(SETFONT10_BOLD, ChartConstant.COLOR_DARK_BLUE));
					} else {
						labelPart.setTextLook(new TextLook(SETFONT09_BOLD, ChartConstant.COLOR_DARK_BLUE));
					}
				}

				else if (BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL")) {
					labelPart.setTextLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
				} else if (BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B")) {
					// no_NO_B gets SETFONT11_BOLD for mgdL units and SETFONT10_BOLD otherwise.
					if (GlucoseRangeController
							.getInstance()
							.getModel()
							.getBloodUnits()
							.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						labelPart.setTextLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
					} else {
						labelPart.setTextLook(new TextLook(SETFONT10_BOLD, ChartConstant.COLOR_DARK_BLUE));
					}
				} else if (osDifferentFromWindows && BarracudaLocale.getInstance().getLocaleStr().equals("en_US")) {
					labelPart.setTextLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));

				} else if (!osDifferentFromWindows && BarracudaLocale.getInstance().getLocaleStr().equals("en_US")) {
					if (GlucoseRangeController
							.getInstance()
							.getModel()
							.getBloodUnits()
							.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						labelPart.setTextLook(new TextLook(SETFONT12_BOLD, ChartConstant.COLOR_DARK_BLUE));
					} else {
						labelPart.setTextLook(new TextLook(SETFONT10_BOLD, ChartConstant.COLOR_DARK_BLUE));
					}

				} else if (osDifferentFromWindows && BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI")) {
					labelPart.setTextLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));

				} else if (!osDifferentFromWindows && BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI")) {
					if (GlucoseRangeController
							.getInstance()
							.getModel()
							.getBloodUnits()
							.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						labelPart.setTextLook(new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
					} else {
						labelPart.setTextLook(new TextLook(SETFONT10_BOLD, ChartConstant.COLOR_DARK_BLUE));
					}

				}

				else {
					labelPart.setTextLook(new TextLook(SETFONT12_BOLD, ChartConstant.COLOR_DARK_BLUE));

				}
			} else {
				labelPart.setTextLook(new TextLook(SETFONT10_BOLD, ChartConstant.COLOR_DARK_BLUE));
			}
		}

		else {
			if (labelPart != null) {
				labelPart.setTextLook(new TextLook(SETFONT12_BOLD, ChartConstant.COLOR_DARK_BLUE));
			}
		}

		return labelPart;
	}

	private static CartesianGridPartCustom getGridPart(LinePartCustom linePart) {

		final CartesianGridPartCustom gridModel = new CartesianGridPartCustom(linePart);

		// Both vertical and horizontal grid lines are enabled before the grid is handed to the
		// border part.
		gridModel.setPaintVerticalLines(true);
		gridModel.setPaintHorizontalLines(true);
		return gridModel;
	}

	private static CartesianScalePartCustom getScalePart(LinePartCustom linePart, int iXYAxis) {

		return getScalePart(linePart, iXYAxis, new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
	}

	private static CartesianScalePartCustom getScalePart(LinePartCustom linePart, int iXYAxis,
			TextLook textLook) {
		final CartesianScalePartCustom chartModel = new CartesianScalePartCustom(linePart, iXYAxis);
		// Each scale gets its own tag manager, set to turn style with the remove method and
		// non-smooth turning, and a mark interval of 1. A null textLook leaves the scale's own
		// text look in place.
		CustomTagManager tagManager = new CustomTagManager(CustomTagManager.STYLE_TURN, CustomTagManager.METHOD_REMOVE);
		tagManager.setTurnSmoothly(false);

		chartModel.setTagManager(tagManager);
		chartModel.setMarkInterval(1);
		if (chartModel != null && textLook != null) {
			chartModel.setTextLook(textLook);
		}

		return chartModel;
	}

	protected Chart createChart(String strChartTitle, int chartWidth, int chartHeight,
			int iNumberofGlucoseRanges, boolean isPrintFlag, Vector<String> vecStartAndEndDate,
			Enum<BloodGlucoseUnitsType> bloodUnits, Map<String, Integer> glucoseLevelMap,
			Map<String, Integer> glucoseRangeMap, Vector<String> vecTimePeriodTexts,
			Vector<Integer> vecTimePeriodList, Vector<String> vecTimePeriodTickMarkList,
			Map<String, Vector<Vector<Object>>> chartData,
			Map<String, Vector<Vector<Object>>> rawReadingMapData, boolean isZoomedIn)
			throws BayersException {

		// This raw Map comes from the generator's static state and is passed to the config
		// unchanged.
		Map logicalCoordinateMap = GlucoseReadingMapGenerator.getLogicalCoordinateMap();

		ChartConfig config = new ChartConfig();
		config.setIsZoomedin(isZoomedIn);
		config.setIMinStartPoint(minTickValue);
		config.setIMaxScaleHeight(maxTickValue);
		config.setChartType(ChartType.WEEKLY);
		config.setDataAvailable(GlucoseReadingMapGenerator.isDataAvailable());
		config.setHeight(chartHeight);
		config.setWidth(chartWidth);
		config.setPrintFlag(isPrintFlag);
		// vecStartAndEndDate must hold the start date at index 0 and the end date at index 1; with
		// fewer than two elements, get throws ArrayIndexOutOfBoundsException.
		config.setStartDate(vecStartAndEndDate.get(0));
		config.setEndDate(vecStartAndEndDate.get(1));
		// This runs only after both dates are stored on the config.
		config.initializeCurrentDateRange();
		config.setUnits(bloodUnits);

		// grMap comes from this instance's field, set through setGrMap.
		config.setGrMap(grMap);
		config.setLogicalCoordinateMap(logicalCoordinateMap);

		config.setNumberOfGlucoseRanges(iNumberofGlucoseRanges);
		config.setGlucoseLevelMap(glucoseLevelMap);
		config.setGlucoseRangeMap(glucoseRangeMap);
		config.setTimePeriodTexts(vecTimePeriodTexts);
		config.setTimePeriodList(vecTimePeriodList);
		config.setTimePeriodTickMarkList(vecTimePeriodTickMarkList);

		WeekModel model = null;
		// If either date is null, the model stays null and the new chart is returned without
		// content, because the constructor returns early on a null model.
		if (config != null && config.getStartDate() != null && config.getEndDate() != null) {
			model = new WeekModel(config.getStartDate(), config.getEndDate(), config);

		}
		// This builds a separate WeekChart with offsets 0 and 0, 3D effects off and the rotation
		// flag on. chartType is then set to 1 on that new chart, leaving this instance unchanged.
		WeekChart chart = new WeekChart(model, 0, 0, false, true);

		chart.setCharType(1);

		return chart;
	}

	public void setMinTickValue(int minTickValue) {
		this.minTickValue = minTickValue;
	}

	public void setMaxTickValue(int maxTickValue) {
		this.maxTickValue = maxTickValue;
	}

}
