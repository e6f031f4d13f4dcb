package li.netcat.chart.util;

import li.netcat.chart.ChartModel;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.Part;

/**
 * Default implementation of logical point.
 */
public class DefaultLogicalPoint implements LogicalPoint {
    private Part part;
    private ChartModel chartModel;

    private int rowIndex;
    private int columnIndex;

    private String key;

    /**
     * Creates a logical point.
     *
     * @param part The originating part. Has to be set in any case.
     */
    public DefaultLogicalPoint(Part part) {
        // A part-only point has no model and no key, and -1 for both indexes.
        this(part, null, -1, -1, null);
    }

    /**
     * Creates a logical point.
     *
     * @param part The originating part. Has to be set in any case.
     * @param chartModel The associated model - maybe null
     * @param rowIndex The row index to identify an element in the model data, maybe negative.
     * @param columnIndex The column index to identify an element in the model data, maybe negative.
     */
    public DefaultLogicalPoint(Part part, ChartModel chartModel, int rowIndex, int columnIndex) {
        this(part, chartModel, rowIndex, columnIndex, null);
    }

    /**
     * Creates a logical point.
     *
     * @param part The originating part. Has to be set in any case.
     * @param chartModel The associated model - maybe null
     * @param key The key to identify an element in the model data.
     */
    public DefaultLogicalPoint(Part part, ChartModel chartModel, String key) {
        // A key-based point leaves both indexes at -1.
        this(part, chartModel, -1, -1, key);
    }

    public String toString() {
        // Fields that are not set appear as "null" or -1 in the output.
        return getClass().getName() + "[" + part + "," + chartModel + ",row:" + rowIndex + ",col:" + columnIndex + ",key:" + key + "]";
    }

    /**
     * All constructors funnel through here. No argument is checked; -1 marks an index that is not
     * used.
     */
    private DefaultLogicalPoint(Part part, ChartModel chartModel, int rowIndex, int columnIndex, String key) {
        this.part = part;
        this.chartModel = chartModel;

        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;

        this.key = key;
    }

    public Part getPart() {
        return part;
    }
    public ChartModel getChartModel() {
        return chartModel;
    }
    public int getRowIndex() {
        return rowIndex;
    }
    public int getColumnIndex() {
        return columnIndex;
    }
    public String getKey() {
        return key;
    }
}
