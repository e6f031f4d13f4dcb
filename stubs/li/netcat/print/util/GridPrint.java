/* Stand-in for li.netcat.print.util.GridPrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * Places prints in rows, hgap apart, the rows vgap apart. A cell of DEFAULT span takes a row of its own;
 * cells with a colSpan share the current row until a remainder() cell ends it. A cell is as wide as its
 * colWidth or its preferred width; spare width goes to the cells by colWeight, else to the cell that
 * ends its row; a row too wide is shrunk evenly. Pieces are as wide as the width they are given. A row
 * whose first pieces do not fit below other rows starts the next piece; a row whose cells are not all
 * done ends the piece and goes on in the next.
 */
public class GridPrint implements Print {

	private final int hgap;
	private int vgap;
	private final List<List<Print>> rows = new ArrayList<List<Print>>();
	private final List<List<GridPrintConstraints>> constraints = new ArrayList<List<GridPrintConstraints>>();
	private boolean rowOpen;

	public GridPrint() {
		this(0, 0);
	}

	public GridPrint(int hgap, int vgap) {
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	public void add(Print print) {
		add(print, GridPrintConstraints.DEFAULT);
	}

	public void add(Print print, GridPrintConstraints c) {
		boolean whole = c.colSpan == 0 && !c.remainder;
		if (whole || !rowOpen) {
			rows.add(new ArrayList<Print>());
			constraints.add(new ArrayList<GridPrintConstraints>());
		}
		rows.get(rows.size() - 1).add(print);
		constraints.get(constraints.size() - 1).add(c);
		rowOpen = !whole && !c.remainder;
	}

	private int[] widths(Graphics g, int row, int width) {
		List<GridPrintConstraints> cs = constraints.get(row);
		int n = cs.size();
		int[] widths = new int[n];
		float[] weights = new float[n];
		int sum = hgap * (n - 1);
		float weightSum = 0;
		for (int i = 0; i < n; i++) {
			GridPrintConstraints c = cs.get(i);
			widths[i] = c.colWidth >= 0 ? c.colWidth : rows.get(row).get(i).getPreferredSize(g).width;
			boolean endsRow = i == n - 1 && (c.colSpan == 0 || c.remainder) && !c.colWidthPreferred;
			weights[i] = c.colWeight > 0 ? c.colWeight : endsRow ? 1 : 0;
			sum += widths[i];
			weightSum += weights[i];
		}
		int spare = width - sum;
		int content = sum - hgap * (n - 1);
		for (int i = 0; width >= 0 && i < n; i++) {
			if (spare < 0 && content > 0) {
				widths[i] = widths[i] * (width - hgap * (n - 1)) / content;
			} else if (spare > 0 && weightSum > 0) {
				widths[i] += (int) (spare * weights[i] / weightSum);
			}
		}
		return widths;
	}

	public Dimension getPreferredSize(Graphics g) {
		int width = 0;
		int height = vgap * Math.max(0, rows.size() - 1);
		for (int r = 0; r < rows.size(); r++) {
			int rowWidth = hgap * (rows.get(r).size() - 1);
			for (int w : widths(g, r, -1)) {
				rowWidth += w;
			}
			width = Math.max(width, rowWidth);
			int rowHeight = 0;
			for (Print p : rows.get(r)) {
				rowHeight = Math.max(rowHeight, p.getPreferredSize(g).height);
			}
			height += rowHeight;
		}
		return new Dimension(width, height);
	}

	public PrintIterator getPrintIterator() {
		return new PrintIterator() {
			private int row;
			private PrintIterator[] cells;
			private int[] widths;

			public boolean hasNext() {
				return row < rows.size();
			}

			public Painter getNext(Graphics g, int width, int height) {
				final List<Painter> painters = new ArrayList<Painter>();
				final List<int[]> places = new ArrayList<int[]>();
				int y = 0;
				while (row < rows.size()) {
					int gap = y > 0 ? vgap : 0;
					if (y > 0 && y + gap >= height) {
						break;
					}
					boolean fresh = cells == null;
					if (fresh) {
						widths = widths(g, row, width);
						cells = new PrintIterator[widths.length];
						for (int i = 0; i < cells.length; i++) {
							cells[i] = rows.get(row).get(i).getPrintIterator();
						}
					}
					Painter[] pieces = new Painter[cells.length];
					int rowHeight = 0;
					boolean more = false;
					for (int i = 0; i < cells.length; i++) {
						if (cells[i].hasNext()) {
							pieces[i] = cells[i].getNext(g, widths[i], height - y - gap);
							rowHeight = Math.max(rowHeight, pieces[i].getSize(g).height);
							more |= cells[i].hasNext();
						}
					}
					if (fresh && y > 0 && y + gap + rowHeight > height) {
						cells = null;
						break;
					}
					y += gap;
					int x = 0;
					for (int i = 0; i < cells.length; i++) {
						if (pieces[i] != null) {
							int align = constraints.get(row).get(i).hAlign;
							int space = widths[i] - pieces[i].getSize(g).width;
							painters.add(pieces[i]);
							places.add(new int[] { x + (align == SwingConstants.CENTER ? space / 2
									: align == SwingConstants.RIGHT ? space : 0), y });
						}
						x += widths[i] + hgap;
					}
					y += rowHeight;
					if (more) {
						break;
					}
					cells = null;
					row++;
				}
				final Dimension size = new Dimension(width, y);
				return new Painter() {
					public Dimension getSize(Graphics g) {
						return size;
					}

					public void paint(Graphics g, int x, int y) {
						for (int i = 0; i < painters.size(); i++) {
							PainterPrint.paintAt(painters.get(i), g, x + places.get(i)[0], y + places.get(i)[1]);
						}
					}
				};
			}
		};
	}
}
