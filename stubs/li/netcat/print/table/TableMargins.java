/* Stand-in for li.netcat.print.table.TableMargins of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

/**
 * Outer margins and the gaps between columns, rows, header and footer of a table.
 */
public class TableMargins {

	final int top, left, bottom, right, hGap, vGap, headerGap, footerGap;

	public TableMargins(int top, int left, int bottom, int right, int hGap, int vGap, int headerGap, int footerGap) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.hGap = hGap;
		this.vGap = vGap;
		this.headerGap = headerGap;
		this.footerGap = footerGap;
	}

	public int getTop() {
		return top;
	}

	public int getHGap() {
		return hGap;
	}

	public int getVGap() {
		return vGap;
	}

	public int getHeaderGap() {
		return headerGap;
	}

	public int getFooterGap() {
		return footerGap;
	}

	public int calculateTotalWidth(int[] columnWidths) {
		int width = left + right + hGap * Math.max(0, columnWidths.length - 1);
		for (int w : columnWidths) {
			width += w;
		}
		return width;
	}

	public int calculateTotalHeight(int headerHeight, int[] rowHeights, int footerHeight) {
		int height = top + bottom + vGap * Math.max(0, rowHeights.length - 1);
		for (int h : rowHeights) {
			height += h;
		}
		if (headerHeight >= 0) {
			height += headerHeight + headerGap;
		}
		if (footerHeight >= 0) {
			height += footerHeight + footerGap;
		}
		return height;
	}
}
