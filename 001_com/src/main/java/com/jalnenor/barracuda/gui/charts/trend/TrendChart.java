package com.jalnenor.barracuda.gui.charts.trend;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.GlucoseReadingMapGenerator;
import com.jalnenor.barracuda.dataprocessor.ReadingMapGenerator;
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
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;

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
 * Class extending the netcat Chart behaviour to construct the chart.
 */
public class TrendChart extends Chart implements IGUIBarracudaConstants {

    private TrendModel model;
    private LinePartCustom linePart;
    private int iChartType;
    private ChartConfig config;
    private BorderPartCustom border;
    private PanelPart panel;
    private Map<String, Vector<Vector<Object>>> grMap = null;
    private int minTickValue;
    private int maxTickValue;

    /* __________ Start : Getter and Setter methods for this class attributes ____________ */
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

    public void setChartType(int iChartType) {
        this.iChartType = iChartType;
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
    /* __________ End : Getter and Setter methods for this class attributes ____________ */

    public TrendChart() {
    }

    /**
     * Constructor to perform initial chart render.
     *
     * @param chartModel the trl chart model.
     * @param xAxisMin minimum x Axis.
     * @param yAxisMin minimum y Axis.
     * @param xScrollable is x Scrollable.
     * @param yScrollable is y Scrollable.
     */
    public TrendChart(ChartModel chartModel,
            int xAxisMin, int yAxisMin, boolean xScrollable, boolean yScrollable) {
        // The model must be an ExampleChartModel, because all layout settings come from its
        // ChartConfig; any other model throws ClassCastException.
        config = ((ExampleChartModel) chartModel).getChartConfig();
        int iHeight = config.getAdjustedHeight();
        int iWidth = config.getAdjustedWidth();
        linePart = new LinePartCustom(chartModel, xAxisMin, yAxisMin, xScrollable, yScrollable);
        linePart.setSize(iWidth, iHeight);
        CartesianGridPartCustom gridPart = TrendChart.getGridPart(linePart);
        border = TrendChart.getBorderPart(gridPart);
        CartesianScalePartCustom leftScalePart = null;
        if (config.isPrintFlag()) {
            // Axis type 1 is the left scale; print output uses dark blue text, the screen white
            // text.
            leftScalePart = TrendChart.getScalePart(linePart, 1, new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
        } else {
            leftScalePart = TrendChart.getScalePart(linePart, 1, new TextLook(SETFONT11_BOLD, Color.WHITE));
        }
        CartesianScalePartCustom leftCenterScalePart = TrendChart.getScalePart(linePart, 2);
        CartesianScalePartCustom rightScalePart = TrendChart.getScalePart(linePart, 3);
        CartesianScalePartCustom rightCenterScalePart = TrendChart.getScalePart(linePart, 4);
        // For the new trend chart, the right centre axis (type 4) is rebuilt as a range scale; the
        // same replacement is repeated further down before it is added.
        if(config.getChartType().equals(ChartType.NEW_TREND))
        {
                 rightCenterScalePart= TrendChart.getRangeScalePart(linePart, 4);
        }
        LabelPart noDataAvailblePart = TrendChart.getTitlePart(chartModel);
        LabelPartCustom xTitlePart = TrendChart.getLabelPart(chartModel, 0, config.isPrintFlag());
        LabelPartCustom yTitlePart = TrendChart.getLabelPart(chartModel, 2, config.isPrintFlag());
        LabelPartCustom yTitlePart1 = TrendChart.getLabelPart(chartModel, 3, config.isPrintFlag());
        PanelPart content = new PanelPart();


        // Only printed new-trend charts show the left scale; the screen version never adds it.
        if (config.getChartType() == ChartType.NEW_TREND && config.isPrintFlag()) {
            content.addPart(leftScalePart);
            }

        // Carb marker on the left title, insulin marker on the right title
        if (config.getChartType() != ChartType.NEW_TREND) {
            yTitlePart.setShapeType("carb");
            yTitlePart1.setShapeType("insulin");
        }

        TextLook rightScaleTextLook = new TextLook(SETFONT11_BOLD, Color.WHITE);
        // White text on the carb right centre scale or on the insulin left centre scale.
        if (config.getChartType() == ChartType.CARB) {
            rightCenterScalePart.setTextLook(rightScaleTextLook);
        } else if (config.getChartType() == ChartType.INSULIN) {
            leftCenterScalePart.setTextLook(rightScaleTextLook);
        }

        // In new-trend charts both centre scales are added here and again by the screen-only step
        // below, so on screen they are added twice.
        if(config.getChartType().equals(ChartType.NEW_TREND))
        {
         rightCenterScalePart= TrendChart.getRangeScalePart(linePart, 4);
         content.addPart(rightCenterScalePart);
         content.addPart(leftCenterScalePart);
            }

        content.addPart(rightScalePart);
        
        // In print output a centre scale is shown only when its data type is charted: the right
        // one for insulin, the left one for carbs.
        if (config.isPrintFlag() && (config.getChartType() == ChartType.INSULIN || config.getChartType() == ChartType.CARB_INSULIN)) {
            content.addPart(rightCenterScalePart);
        }
        
        if (config.isPrintFlag() && (config.getChartType() == ChartType.CARB || config.getChartType() == ChartType.CARB_INSULIN)) {
            content.addPart(leftCenterScalePart);
        }

        if (!config.isPrintFlag()) {
            content.addPart(rightCenterScalePart);
            content.addPart(leftCenterScalePart);

        }

        // Border and line parts are added after the scales so they can serve as the reference for
        // the positioned titles that follow.
        content.addPart(border);
        content.addPart(linePart);

        PanelPartConstraints c = PanelPartConstraints.DEFAULT;
        // The no-data message is centred on the border only when no readings were found.
        if (!config.isDataAvailable()) {
            content.addPart(noDataAvailblePart, c.referenceX(border).anchorCenter().targetCenter());
        }

        content.addPart(xTitlePart, c.referenceX(border).anchorSouth().targetCenter().shiftY(10));
        // For screen carb charts whose maximum is below 100, the left title sits 6 pixels further
        // out (-31 instead of -25), since the tick labels there take up different width.
        if ((config.getChartType().toString().contains(ChartType.CARB.toString())) && (config.getIMaxEndPoint() < 100) && (!config.isPrintFlag())) {
            content.addPart(yTitlePart, c.referenceY(border).anchorWest().targetCenter().shiftX(-31));
        } else {
            content.addPart(yTitlePart, c.referenceY(border).anchorWest().targetCenter().shiftX(-25));
        }

        // The same adjustment applies to the right title of screen insulin charts when the upper
        // insulin boundary is below 100: 30 instead of 25.
        if (config.getChartType().toString().contains(ChartType.INSULIN.toString()) && config.getBoundaryPointsForInsulin()[1] < 100 && (!config.isPrintFlag())) {
            content.addPart(yTitlePart1, c.referenceY(border).anchorEast().targetCenter().shiftX(30));
        } else {
            content.addPart(yTitlePart1, c.referenceY(border).anchorEast().targetCenter().shiftX(25));
        }


        this.setLinePart(linePart);
        this.setBorder(border);
        this.setPanel(content);
        this.setConfig(config);
        this.setContent(content);

    }

    /**
     * Method to set Title Part.
     * @param chartModel model object with chart properties
     * @return LabelPart
     */
    private static LabelPart getTitlePart(ChartModel chartModel) {
        LabelPart label = new LabelPart(chartModel, "title");
        if (ChartStyle.getTitleFontLook() != null) {
            label.setTextLook(ChartStyle.getTitleFontLook());
        }
        return label;
    }

    /**
     * Creates border around the chart.
     *
     * @param gridPart CartesianGridPart built for trend chart
     * @return Occurence of BorderPartCustom
     */
    private static BorderPartCustom getBorderPart(CartesianGridPartCustom gridPart) {
        return new BorderPartCustom(gridPart);
    }

    /**
     * Method to set axis Title values.
     *
     * @param iType type of axis title: 0 bottom, 2 left, 3 right
     * @param chartModel model object with chart properties
     * @param isPrintFlag is Print page flag
     * @return LabelPartCustom
     */
    private static LabelPartCustom getLabelPart(ChartModel chartModel, int iType, boolean isPrintFlag) {
        // Only types 0, 2 and 3 are handled; any other value leaves label null and the setTextLook
        // call throws NullPointerException.
        LabelPartCustom label = null;
        if (iType == 0) {
            label = new LabelPartCustom(chartModel, "x");
        }
        if (iType == 2) {
            label = new LabelPartCustom(chartModel, "y");
            // The left title reads bottom to top (+90) and the right title top to bottom (-90).
            label.setAngleDegrees(90);
        }
        if (iType == 3) {
            label = new LabelPartCustom(chartModel, "y1");
            label.setAngleDegrees(-90);
        }

        label.setTextLook(new TextLook(SETFONT12_BOLD, ChartConstant.COLOR_DARK_BLUE));
        return label;
    }

    /**
     * Method to define the look and feel of horizontal and vertical grid lines.
     *
     * @param linePart logical area of drawing for one axis
     * @return CartesianGridPartCustom
     */
    private static CartesianGridPartCustom getGridPart(LinePartCustom linePart) {
        CartesianGridPartCustom gridPart = new CartesianGridPartCustom(linePart);
        gridPart.setPaintVerticalLines(true);
        gridPart.setPaintHorizontalLines(true);
        return gridPart;
    }

    /**
     * Method to set scale values.
     *
     * @param linePart logical area of drawing for one axis
     * @param iType type of axis direction
     * @return CartesianScalePartCustom
     */
    private static CartesianScalePartCustom getScalePart(LinePartCustom linePart, int iType) {
        return TrendChart.getScalePart(linePart, iType, new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
    }
  /**
     * Method to set range scale values.
     *
     * @param linePart logical area of drawing for one axis
     * @param iType type of axis direction
     * @return CartesianScalePartCustom
     */
    private static CartesianScalePartCustom getRangeScalePart(LinePartCustom linePart, int iType) {
        // At present this builds exactly the same scale as the two-argument getScalePart.
        return TrendChart.getScalePart(linePart, iType, new TextLook(SETFONT11_BOLD, ChartConstant.COLOR_DARK_BLUE));
    }

    /**
     * Creates a scale part with a custom tag manager, a mark interval of one
     * and the given text look.
     *
     * @param linePart logical area of drawing for one axis
     * @param iType type of axis direction
     * @param textLook the text look
     * @return CartesianScalePartCustom
     */
    private static CartesianScalePartCustom getScalePart(LinePartCustom linePart, int iType, TextLook textLook) {
        CartesianScalePartCustom part = new CartesianScalePartCustom(linePart, iType);
        // Every scale uses the same tag manager with fixed arguments 2 and 12, smooth turning off
        // and a mark on every tick.
        CustomTagManager custom = new CustomTagManager(CustomTagManager.STYLE_TURN, CustomTagManager.METHOD_REMOVE);
        custom.setTurnSmoothly(false);
        part.setTagManager(custom);
        part.setMarkInterval(1);
        if (textLook != null) {
            part.setTextLook(textLook);
        }
        return part;
    }

    /**
     * The initiating method to create chart model.
     *
     * @param title Chart title
     * @param width width required for the chart
     * @param height height required for the chart
     * @param num_of_ranges number of ranges
     * @param isPrintFlag is print
     * @param dateRange all time between search dates
     * @param units blood glucose units
     * @param glucoseLevelMap holds glucose level values for chart
     * @param glucoseRangeMap holds tr values
     * @param timePeriod all time between search dates except special character values
     * @param timePeriodTickMarks display values on x-axis
     * @param caMap carb and insulin value map
     * @param calcLogCoordinateValues logical values map
     * @param blnIsHighGlucoseRangeCrossed high glucose range crossed flag
     * @param chartType Chart Type CARB, INSULIN or TREND
     * @param isZoomedin zoom in flag
     * @param showXAxisTitle show X-Axis Title
     * @return Occurence of Chart
     */
    protected Chart createChart(String title,
            int width,
            int height,
            int num_of_ranges,
            boolean isPrintFlag,
            Vector<String> dateRange,
            Enum<BloodGlucoseUnitsType> units,
            Map<String, Integer> glucoseLevelMap,
            Map<String, Integer> glucoseRangeMap,
            Vector<Integer> timePeriod,
            Vector<String> timePeriodTickMarks,
            Map<String, Vector<Vector<Object>>> caMap,
            Map<String, Vector<Vector<Object>>> calcLogCoordinateValues,
            boolean blnIsHighGlucoseRangeCrossed,
            Enum<ChartType> chartType,
            boolean isZoomedin,
            boolean showXAxisTitle) throws BayersException {

        // When no logical coordinate map is passed in, the generator's shared map is used.
        if (calcLogCoordinateValues == null) {
            calcLogCoordinateValues = GlucoseReadingMapGenerator.getLogicalCoordinateMap();
        }

        /* Set chart config details into the ChartConfig object.
         * This ChartConfig object is used to maintain all values related to chart.
         */
        ChartConfig configuration = new ChartConfig();
        configuration.setShowXAxisTitle(showXAxisTitle);
        configuration.setIsZoomedin(isZoomedin);
        // The tick bounds must be set through setMinTickValue and setMaxTickValue before this
        // call; if not, both default to 0.
        configuration.setIMinStartPoint(this.minTickValue);
        configuration.setIMaxScaleHeight(this.maxTickValue);
        configuration.setChartType(chartType);

        // Data Available for the trend Chart
        if (chartType == ChartType.CARB || chartType == ChartType.INSULIN || chartType == ChartType.CARB_INSULIN) {
            configuration.setDataAvailable(ReadingMapGenerator.isDataAvailable());
            configuration.setCaMap(caMap);
        } else {
            configuration.setDataAvailable(GlucoseReadingMapGenerator.isDataAvailable());
            configuration.setCaMap(null);
        }

        configuration.setHeight(height);
        configuration.setWidth(width);
        configuration.setPrintFlag(isPrintFlag);
        // dateRange needs at least two entries (start, then end), or get throws.
        configuration.setStartDate(dateRange.get(0));
        configuration.setEndDate(dateRange.get(1));
        // Must be called after both dates are set, since it builds the current range from them.
        configuration.initializeCurrentDateRange();
        Enum<BloodGlucoseUnitsType> blUnit = units;
        configuration.setUnits(blUnit);
        configuration.setGrMap(this.grMap);
        configuration.setLogicalCoordinateMap(calcLogCoordinateValues);
        configuration.setNumberOfGlucoseRanges(num_of_ranges);
        configuration.setGlucoseLevelMap(glucoseLevelMap);
        configuration.setGlucoseRangeMap(glucoseRangeMap);
        configuration.setTimePeriodList(timePeriod);
        configuration.setTimePeriodTickMarkList(timePeriodTickMarks);

        // With no start or end date no model is built and this returns null, or the model from an
        // earlier call if there was one, since the model field is not cleared here.
        if (configuration != null && configuration.getStartDate() != null && configuration.getEndDate() != null) {
            model = new TrendModel(configuration.getStartDate(), configuration.getEndDate(), configuration);
        }
        TrendChart scatterChart = null;
        if (model != null) {
            // Builds a new TrendChart instead of filling in this instance; the caller has to use
            // the returned chart.
            scatterChart = new TrendChart(model, 0, 0, true, true);
        }

        return scatterChart;
    }

    public TrendModel getTrendModel() {
        return model;
    }

    public void setMinTickValue(int minTickValue) {
        this.minTickValue = minTickValue;
    }

    public void setMaxTickValue(int maxTickValue) {
        this.maxTickValue = maxTickValue;
    }
}
