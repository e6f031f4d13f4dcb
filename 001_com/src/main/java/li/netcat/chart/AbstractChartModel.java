package li.netcat.chart;

/**
 * This is an abstract base implementation of the ChartModel interface.
 * You can use it as a standard implementation on top of which you can create your own ChartModel implementations. WARNING:
 * Make sure to call fireChartModelEvent() after changing your ChartModel.
 */
public abstract class AbstractChartModel extends ChartModelSupport implements ChartModel {

	/**
	 * @see ChartModel#getTextAt(int, int)
	 */
	public String getTextAt(int row, int column) {
		// A null value gives null text rather than the string "null", as the ChartModel contract
		// asks.
		Object value = getValueAt(row, column);
		return (value == null) ? null : value.toString();
	}

	/**
	 * @see ChartModel#getTextForRow(int)
	 */
	public String getTextForRow(int row) {
		return "Row " + row;
	}

	/**
	 * @see ChartModel#getTextForColumn(int)
	 */
	public String getTextForColumn(int column) {
		return "Column " + column;
	}

	/**
	 * @see ChartModel#getTextForKey(String)
	 */
	public String getTextForKey(String key) {
		// By default no key has text; subclasses override this to supply labels for keys.
		return null;
	}

}
