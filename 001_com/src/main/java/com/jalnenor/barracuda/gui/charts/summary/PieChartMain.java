/*
 * Assembles a ChartPanel holding the summary pie chart from plain inputs: units text, LOW and HIGH
 * limits, start and end dates, readings and a print flag. getChartPanel turns these into a limits
 * map, a date vector and a units enum. It then sets the shared ChartStyle text looks and asks
 * PieChart.createChart for a 238 by 259 chart with three ranges. The title label is added only
 * when readings exist, and a resize handler is attached to the panel.
 */
package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.handler.ChartResizeHandler;
import com.jalnenor.barracuda.gui.charts.util.ChartStyle;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartPanel;
import li.netcat.chart.util.TextLook;

public class PieChartMain implements IGUIBarracudaConstants {
    private float iHigh;
    private float iLow;
    private String strUnits;
    private String strPersonGUID;
    private String strStartDate;
    private String strEndDate;
    private List<Float> data;
    /**
     * Range count passed to createChart; PieChartData sorts readings into three bands.
     */
    private static int NUMBER_OF_RANGES = 3;
    private boolean printFlag = false;
    /**
     * Static maps shared by every instance and passed to createChart as they stand.
     */
    private static Map<String, Vector<Vector<Object>>> grMap = null;
    private static Map<String, Vector<Vector<Object>>> logicalCoordinateMap = null;
    private Map<String, Float> glucoseLevelsMap;
    private Vector<String> dateRanges;
    private Enum<BloodGlucoseUnitsType> units = BloodGlucoseUnitsType.MG_DL;

    public PieChartMain() {

    }

    /**
     * pData must be non-null, because getChartPanel calls isEmpty on it.
     */
    public PieChartMain(String pUnits, float pLow, float pHigh, String pStartDate, String pEndDate, List<Float> pData,
                        boolean pPrintFlag) {
        strUnits = pUnits;
        iLow = pLow;
        iHigh = pHigh;
        strStartDate = pStartDate;
        strEndDate = pEndDate;
        data = pData;
        printFlag = pPrintFlag;

    }

    /**
     * Returns both dates, or an empty vector when either is null; createChart applies dates only
     * when it gets two entries.
     */
    public Vector<String> getDateRanges() {
        Vector<String> retDateRange = new Vector<String>();
        if (strStartDate != null && strEndDate != null) {
            retDateRange.add(strStartDate);
            retDateRange.add(strEndDate);
        }
        return retDateRange;
    }

    /**
     * Compares unitsName exactly with the bundle's mmolL text; null or any other string yields
     * MG_DL.
     */
    private Enum<BloodGlucoseUnitsType> getUnits(String unitsName) {
        BloodGlucoseUnitsType retVal = BloodGlucoseUnitsType.MG_DL;

        String mmolL = BarracudaUtils.getGUIResourceBundles().getString("mmolL");

        if (unitsName != null && mmolL != null && unitsName.equals(mmolL)) {
            retVal = BloodGlucoseUnitsType.MMOL_L;
        }
        return retVal;
    }

    /**
     * The keys HIGH and LOW are the ones PieChartData reads to classify readings.
     */
    public Map<String, Float> getGlucoseLevelsMap() {
        Map<String, Float> retMap = new HashMap<String, Float>();
        retMap.put("HIGH", this.iHigh);
        retMap.put("LOW", this.iLow);
        return retMap;
    }

    /**
     * Returns a new vector of three fixed values on each call.
     */
    public Vector<Integer> getTimePeriodListInMinutes() {
        Vector<Integer> ret = new Vector<Integer>();
        ret.add(0);
        ret.add(480);
        ret.add(960);

        return ret;
    }


    public ChartPanel getChartPanel() throws BayersException {
        ChartPanel retPanel;

        retPanel = new ChartPanel();

        glucoseLevelsMap = getGlucoseLevelsMap();
        dateRanges = getDateRanges();
        units = getUnits(strUnits);

        PieChart pieChart = new PieChart();

        // The style must be set before createChart, because the PieChart constructor reads the
        // axes text look from ChartStyle in screen mode.
        PieChartMain.setFontLook();

        LLabel title = new LLabel("chartTitle");

        Chart summaryChart = pieChart.createChart(strPersonGUID, 238, 259, NUMBER_OF_RANGES,
                printFlag, dateRanges, units, glucoseLevelsMap, grMap, logicalCoordinateMap, data);

        if (!data.isEmpty()) {
            retPanel.add(title);
        }

        if (summaryChart != null) {
            retPanel.setChart(summaryChart);

        }

        retPanel.setBorder(BorderFactory.createEmptyBorder());

        retPanel.addComponentListener(new ChartResizeHandler(retPanel));

        return retPanel;
    }


    /**
     * Writes static text looks into ChartStyle, so the change applies to every chart that reads
     * them afterwards.
     */
    private static void setFontLook() {
        TextLook categoryLabelLook = new TextLook(SETFONT10_BOLD,
                Color.WHITE);

        ChartStyle.setAxesFontLook(new TextLook(SETFONT12_BOLD, Color.BLACK));
        ChartStyle.setAxesFontPrintLook(new TextLook(SETFONT12_BOLD, Color.BLACK));
        ChartStyle.setTitleFontLook(new TextLook(SETFONT24_BOLD, Color.BLACK));
        ChartStyle.setSummaryTitleFontLook(new TextLook(SETFONT12_BOLD,
                Color.BLACK));
        ChartStyle.setTickFontLook(new TextLook(SETFONT12, Color.BLACK));
        ChartStyle.setTickFontLookWhite(categoryLabelLook);
    }
}
