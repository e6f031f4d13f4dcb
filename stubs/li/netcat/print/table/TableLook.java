/* Stand-in for li.netcat.print.table.TableLook of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Graphics;

/**
 * Margins, gaps and the decoration painted under the cells of a table piece. A header or footer height
 * below 0 means there is none.
 */
public interface TableLook {

	TableMargins getTableMargins(TablePrint table, Graphics g);

	void paint(TablePrint table, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int headerHeight,
			int footerHeight);
}
