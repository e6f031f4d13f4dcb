package li.netcat.chart;

/**
 * The ChartModel interface must be implemented by every class that provides data for a chart.
 *
 * If you modify data, you must call the fireChartModelEvent method when you are done!
 */
public interface ChartModel {

	/**
	 * Returns the number of rows in this model.
	 */
	public int getRowCount();

	/**
	 * Returns the number of columns in this model.
	 */
	public int getColumnCount();

	/**
	 * Returns the data object for a specific row and column from this model.
	 * A typical implementation might return a Float or a Double for that position.
	 * Please note that the value can be null.
	 * @param row the row index of the value.
	 * @param column the column index of the value.
	 * @return the data object at row/column; can be null.
	 */
	public Object getValueAt(int row, int column);

	/**
	 * Returns a text for a specified position.
	 * A typical implementation would just return a String representation of the value returned
	 * by getValueAt(row, column) using the toString() method.
	 * If getValueAt(row, column) returns null, you should also return null.
	 */
	public String getTextAt(int row, int column);

	/**
	 * Returns a text for key on row axis.
	 * Typically, a row could represent a product and this method would return the product name.
	 * You can also return null to indicate that for this row there are no textual information
	 * available.
	 * @param row the row index to get text for.
	 */
	public String getTextForRow(int row);

	/**
	 * Returns a text for key on column axis.
	 * You can also return null to indicate that for this column there are no textual information
	 * available.
	 * @param column the column index to get text for.
	 */
	public String getTextForColumn(int column);

	/**
	 * Returns a text for a key.
	 * @param key the key to get text for.
	 */
	public String getTextForKey(String key);

	/**
	 * Registers a ChartModelListener at this ChartModel.
	 * @param listener the ChartModelListener to register.
	 */
	public void addChartModelListener(ChartModelListener listener);

	/**
	 * Removes a registered ChartModelListener at this ChartModel.
	 * @param listener the ChartModelListener to remove.
	 */
	public void removeChartModelListener(ChartModelListener listener);

}
