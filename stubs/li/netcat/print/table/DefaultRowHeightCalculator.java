/* Stand-in for li.netcat.print.table.DefaultRowHeightCalculator of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Graphics;

/**
 * Row, header and footer heights: the tallest preferred height of the drawers at the given column
 * widths; -1 for a missing header or footer.
 */
public class DefaultRowHeightCalculator {

	private int[] rowHeights;
	private int headerHeight;
	private int footerHeight;

	public void initialize(TablePrint table, Graphics g, int[] columnWidths) {
		TableDataModel model = table.getModel();
		int m = Math.min(columnWidths.length, model.getColumnCount());
		rowHeights = new int[model.getRowCount()];
		headerHeight = model.hasHeader() ? 0 : -1;
		footerHeight = model.hasFooter() ? 0 : -1;
		for (int j = 0; j < m; j++) {
			if (model.hasHeader()) {
				Object value = model.getHeaderAt(j);
				Object type = model.getHeaderTypeAt(j);
				headerHeight = Math.max(headerHeight,
						table.getHeaderDrawer(type).getPreferredHeight(g, value, type, -1, j, columnWidths[j]));
			}
			for (int i = 0; i < rowHeights.length; i++) {
				Object value = model.getValueAt(i, j);
				Object type = model.getValueTypeAt(i, j);
				rowHeights[i] = Math.max(rowHeights[i],
						table.getCellDrawer(type).getPreferredHeight(g, value, type, i, j, columnWidths[j]));
			}
			if (model.hasFooter()) {
				Object value = model.getFooterAt(j);
				Object type = model.getFooterTypeAt(j);
				footerHeight = Math.max(footerHeight,
						table.getHeaderDrawer(type).getPreferredHeight(g, value, type, -1, j, columnWidths[j]));
			}
		}
	}

	public int[] getRowHeights() {
		return rowHeights.clone();
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public int getFooterHeight() {
		return footerHeight;
	}
}
