/*
 * Builds a three-dimensional ring (pie) chart of reading shares per glucose range. createChart
 * fills a ChartConfig from its arguments, builds a PieChartModel on it and passes that model to
 * the two-argument constructor. The constructor wraps the model in SumRowsChartModel and stacks
 * the parts: RingPart draws the slices, PerspectivePart tilts and lights the ring,
 * PolarInscribePart places the slice labels and a LabelPart shows the title. When there is no
 * data, only the perspective part and an empty-title label go on the panel. Print and screen modes
 * differ in fonts, pen colours and title offset.
 */
package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.dataprocessor.GlucoseReadingMapGenerator;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.util.BorderPartCustom;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ChartStyle;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.startup.BarracudaStartup;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartModel;
import li.netcat.chart.util.GraphLook;
import li.netcat.chart.util.LabelPart;
import li.netcat.chart.util.PanelPart;
import li.netcat.chart.util.PanelPartConstraints;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.PerspectivePart;
import li.netcat.chart.util.PolarInscribePart;
import li.netcat.chart.util.RingPart;
import li.netcat.chart.util.TextLook;
import li.netcat.chart.util.tag.DefaultTagManager;

public class PieChart extends Chart implements IBarracudaConstants {

    /**
     * Config the chart was built from; the two-argument constructor sets it.
     */
    private ChartConfig config;
    private int iChartType;
    private BorderPartCustom border;
    private PanelPart panel;

    public PieChart() {

    }

    /**
     * data must be an ExampleChartModel carrying a ChartConfig; that config's width sets both the
     * ring size and the vanishing point.
     */
    public PieChart(ChartModel data, boolean empty) {
        ChartModel m = new SumRowsChartModel(data);

        final ChartConfig chartConfig = ((ExampleChartModel) data)
                .getChartConfig();

        final RingPart ring = new RingPart(m);
        final PanelPart panel = new PanelPart();
        PerspectivePart per = new PerspectivePart(ring);
        // Ring size scales with the config width: a 238 pixel chart gives a size of about 64.
        ring.setSize(0.27f * chartConfig.getWidth(), 0.00f);
        ring.setStretch(1.4f);
        ring.setFlatness(0.01f);
        ring.setGraphLook(new GraphLook());
        ring.getGraphLook().setAreaChartPens(chartConfig.getPens(chartConfig.getNumberOfGlucoseRanges()));
        // The vertical vanishing-point offset is a smaller share of the width on macOS (1/24) than
        // elsewhere (1/22).
        if(BarracudaStartup.macOS){
        	per.setVanishingPoint(0.0f, chartConfig.getWidth()/24);        	
        }else{
        	per.setVanishingPoint(0.0f, chartConfig.getWidth()/22);
        }
        per.setLight(7, 40);

        PolarInscribePart graph = new PolarInscribePart(ring);
        DefaultTagManager pieLabel = new DefaultTagManager(0, 11);
        graph.setTagManager(pieLabel);

        // The ids empty-title and title match the texts PieChartModel stores under those keys.
        LabelPart emptyTitle = new LabelPart(m, "empty-title");
        LabelPart title = new LabelPart(m, "title");

        if (chartConfig.isPrintFlag()) {
            graph.setTextLook(new TextLook(LogbookOutputFonts.ARIAL_BOLD_9_FONT, TableConstants._color_blue_233E90));
            graph.setPen(new Pen(new BasicStroke(1.0f), TableConstants._color_blue_233E90,
                    TableConstants._color_blue_233E90));
            pieLabel.setDashLength(20.0f);
            pieLabel.setTurnTextLineGap(20.0f);
            title.setTextLook(new TextLook(LogbookOutputFonts.ARIAL_BOLD_11_FONT, TableConstants._color_blue_233E90));
        } else {
            // Screen mode takes whatever axes text look ChartStyle holds at this moment, which
            // PieChartMain.setFontLook sets before the chart is built.
            graph.setTextLook(ChartStyle.getAxesFontLook());
            graph.setPen(new Pen(new BasicStroke(1.0f), Color.GRAY, Color.GRAY));
            pieLabel.setDashLength(0.0f);
            title.setTextLook(new TextLook(IGUIBarracudaConstants.SETFONT11_BOLD, TableConstants._color_blue_233E90));

        }

        PanelPartConstraints def = PanelPartConstraints.DEFAULT;

        // The perspective part is added in both branches; with empty data the label part is never
        // added, so no slice labels are drawn.
        panel.addPart(per);
        // The title is shifted up 35 pixels from the label part's north anchor on screen, and 75
        // pixels when printing.
        int yTitleOffSet = -35;
        if (empty) {
            panel.addPart(emptyTitle, def.reference(panel).anchorCenter()
                    .targetCenter());
        } else {
            if (chartConfig.isPrintFlag()) {
                yTitleOffSet = -75;
            }
            panel.addPart(graph);
            panel.addPart(title, def.reference(graph).anchorNorth()
                    .targetCenter().shiftY(yTitleOffSet));
        }
        setContent(panel);
        setConfig(chartConfig);
        setPanel(panel);
    }

    /**
     * Only the first two entries of dateRange are read, and only when there are at least two;
     * otherwise the config keeps its own dates before initializeCurrentDateRange runs. data must
     * be non-null, because its isEmpty chooses the empty layout. The result is a new PieChart, and
     * the instance this is called on is left unchanged.
     */
    public Chart createChart(String guId, int width, int height, int ranges,
                             boolean printFlag, Vector<String> dateRange, Enum<BloodGlucoseUnitsType> units,
                             Map<String, Float> glucoseLevelsMap,
                             Map<String, Vector<Vector<Object>>> grMap,
                             Map<String, Vector<Vector<Object>>> logicalCoordinateMap,
                             List<Float> data) throws BayersException
    {
        Map<String, Vector<Vector<Object>>> iLogicalCoordinateMap = GlucoseReadingMapGenerator.getLogicalCoordinateMap();

        ChartConfig config = new ChartConfig();
        config.setChartType(ChartType.PIE);
        config.setDataAvailable(GlucoseReadingMapGenerator.isDataAvailable());
        config.setHeight(height);
        config.setWidth(width);
        config.setPrintFlag(printFlag);
        if (dateRange != null && dateRange.size() > 1) {
            config.setStartDate(dateRange.get(0));
            config.setEndDate(dateRange.get(1));
        }
        config.initializeCurrentDateRange();
        config.setUnits(units);
        config.setGrMap(grMap);
        config.setSummaryChartReadings(data);

        config.setLogicalCoordinateMap(iLogicalCoordinateMap);
        config.setNumberOfGlucoseRanges(ranges);
        config.setGlucoseLevelMapFloat(glucoseLevelsMap);
        // PieChartModel reads the config's dates, readings, range count and glucose levels while
        // it is constructed, so every setter above must run first.
        ExampleChartModel mdl = new PieChartModel(config.getStartDate(),
                config.getEndDate(), config);

        return new PieChart(mdl, data.isEmpty());
    }

    public int getChartType() {
        return iChartType;
    }

    public void setChartType(int pType) {
        iChartType = pType;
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


}
