package li.netcat.chart.data;

/**
 * This adapter provides a legend with one entry per column of the ChartModel.
 */
public class ColumnLegendModel extends AbstractChartModelAdapter implements LegendModel {

    /**
     * @return The ChartModel's column count.
     * @see li.netcat.chart.data.LegendModel#getEntryCount()
     */
    public int getEntryCount() {
        // A ChartModel must be set first; with none, this throws NullPointerException.
        return getChartModel().getColumnCount();
    }

    /**
     * @see li.netcat.chart.data.LegendModel#getText(int)
     */
    public String getText(int index) {
        return getChartModel().getTextForColumn(index);
    }

    /**
     * @see li.netcat.chart.data.LegendModel#getRowIndex(int)
     */
    public int getRowIndex(int index) {
        // -1 means entries are not tied to a row; entry i maps to column i.
        return -1;
    }

    /**
     * @see li.netcat.chart.data.LegendModel#getColumnIndex(int)
     */
    public int getColumnIndex(int index) {
        return index;
    }

	/**
	 * @see li.netcat.chart.data.AbstractChartModelAdapter#invalidate()
	 */
	public void invalidate() {
	}


}
