/* Stand-in for li.netcat.print.table.TableDataModel of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

/**
 * The data of a TablePrint. The value types pick the cell drawers.
 */
public interface TableDataModel {

	int getRowCount();

	int getColumnCount();

	Object getValueAt(int row, int column);

	Object getValueTypeAt(int row, int column);

	boolean hasHeader();

	Object getHeaderAt(int column);

	Object getHeaderTypeAt(int column);

	boolean hasFooter();

	Object getFooterAt(int column);

	Object getFooterTypeAt(int column);
}
