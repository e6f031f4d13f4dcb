/* Stand-in for li.netcat.print.table.ColumnWidthCalculator of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Graphics;

/**
 * Computes the minimum, preferred and maximum width of every column of a table.
 */
public interface ColumnWidthCalculator {

	void initialize(TablePrint table, Graphics g);

	int[] getMinimumColumnWidths();

	int[] getPreferredColumnWidths();

	int[] getMaximumColumnWidths();
}
