/*
 * Chart model for the pie chart: it fills its data from a PieChartData built on the config, and
 * stores the texts shown by PieChart's empty-title and title labels. The title is the localised
 * readings-percent string only when printing; on screen it stays empty.
 */
package com.jalnenor.barracuda.gui.charts.summary;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.util.ExampleChartModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.HashMap;
import java.util.Map;

public class PieChartModel extends ExampleChartModel implements IGUIBarracudaConstants {

    /**
     * Read from the GUI resource bundle when the model is created, before the constructor body
     * runs.
     */
    private final String emptyChartTitle = BarracudaUtils.getGUIResourceBundles().getString("piechart");
    private String chartTitle = "";
    private final Map<String, String> texts = new HashMap<String, String>();

    public PieChartModel(String startTime, String endTime, ChartConfig config) {
        super();

        PieChartData data = new PieChartData(config);

        super.setData(data.getRows(startTime, endTime), data
                .getColumns(startTime, endTime), data.getData(startTime,
                endTime));

        if (config.isPrintFlag()) {
            this.chartTitle = BarracudaLocale.getInstance()
                    .getString("readings_percent");
        }

        setText("empty-title", emptyChartTitle);
        setText("title", chartTitle);
        this.setChartConfig(config);
    }

    private void setText(String id, String title) {
        this.texts.put(id, title);
    }

    @Override
    public String getTextForKey(String key) {
        return texts.get(key);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
            throws ArrayIndexOutOfBoundsException {
        // PieChartData supplies one row, so rowIndex is 0 and the value is that column's
        // percentage.
        return super._data[columnIndex + rowIndex];
    }
}
