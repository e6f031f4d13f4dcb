/* Stand-in for li.netcat.print.table.DefaultColumnWidthCalculator of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Graphics;
import java.util.Arrays;

/**
 * Measures every header and body cell with its drawer: the preferred width of a column is its widest
 * cell, the minimum the largest minimum (the preferred width when bit 2 of the column constraint is
 * set); columns have no maximum.
 */
public class DefaultColumnWidthCalculator implements ColumnWidthCalculator {

	private int[] preferredWidths;
	private int[] minimumWidths;
	private int[] maximumWidths;

	public void initialize(TablePrint table, Graphics g) {
		TableDataModel model = table.getModel();
		int m = model.getColumnCount();
		preferredWidths = new int[m];
		minimumWidths = new int[m];
		maximumWidths = new int[m];
		Arrays.fill(maximumWidths, Integer.MAX_VALUE);
		for (int j = 0; j < m; j++) {
			minimumWidths[j] = table.getMinimumColumnWidth(j);
			if (model.hasHeader()) {
				Object value = model.getHeaderAt(j);
				Object type = model.getHeaderTypeAt(j);
				measure(table, table.getHeaderDrawer(type), g, value, type, -1, j);
			}
			for (int i = 0; i < model.getRowCount(); i++) {
				Object value = model.getValueAt(i, j);
				Object type = model.getValueTypeAt(i, j);
				measure(table, table.getCellDrawer(type), g, value, type, i, j);
			}
		}
	}

	private void measure(TablePrint table, TableCellDrawer drawer, Graphics g, Object value, Object type, int i, int j) {
		int w = drawer.getPreferredWidth(g, value, type, i, j);
		preferredWidths[j] = Math.max(preferredWidths[j], w);
		int min = drawer.getMinimumWidth(g, value, type, i, j);
		if ((table.getColumnWidthConstraint(j) & 2) != 0) {
			min = Math.max(min, w);
		}
		minimumWidths[j] = Math.max(minimumWidths[j], min);
	}

	public int[] getMinimumColumnWidths() {
		return minimumWidths.clone();
	}

	public int[] getPreferredColumnWidths() {
		return preferredWidths.clone();
	}

	public int[] getMaximumColumnWidths() {
		return maximumWidths.clone();
	}
}
