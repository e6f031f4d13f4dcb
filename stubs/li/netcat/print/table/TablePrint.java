/* Stand-in for li.netcat.print.table.TablePrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * A table of a TableDataModel. Cells are drawn by the drawer registered for their value type (header
 * and footer cells by the header drawers), column widths come from the width calculator and, when the
 * table is fitted or too wide, the distributor, row heights from the row height calculator. The table
 * is cut between rows into pieces that fit the given height; every piece repeats the header and gets
 * its own row height array, which the look paints under the cells.
 */
public class TablePrint implements Print {

	private static final TableLook NO_LOOK = new TableLook() {
		private final TableMargins margins = new TableMargins(0, 0, 0, 0, 0, 0, 0, 0);

		public TableMargins getTableMargins(TablePrint table, Graphics g) {
			return margins;
		}

		public void paint(TablePrint table, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights,
				int headerHeight, int footerHeight) {
		}
	};

	private final TableDataModel model;
	private TableLook look = NO_LOOK;
	private final Map<Object, TableCellDrawer> cellDrawers = new HashMap<Object, TableCellDrawer>();
	private final Map<Object, TableCellDrawer> headerDrawers = new HashMap<Object, TableCellDrawer>();
	private TableCellDrawer defaultCellDrawer = new DefaultTableCellDrawer();
	private TableCellDrawer defaultHeaderDrawer = new DefaultTableCellDrawer();
	private ColumnWidthCalculator columnWidthCalculator = new DefaultColumnWidthCalculator();
	private DefaultRowHeightCalculator rowHeightCalculator = new DefaultRowHeightCalculator();
	private DefaultColumnWidthDistributor columnWidthDistributor = new DefaultColumnWidthDistributor();
	private final Map<Integer, Integer> minimumColumnWidths = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> columnWidthConstraints = new HashMap<Integer, Integer>();
	private final Map<Integer, Float> columnWeights = new HashMap<Integer, Float>();
	private boolean fitWidth;

	public TablePrint(TableDataModel model) {
		this.model = model;
	}

	public TableDataModel getModel() {
		return model;
	}

	public void setLook(TableLook look) {
		this.look = look;
	}

	public void setCellDrawer(Object type, TableCellDrawer drawer) {
		cellDrawers.put(type, drawer);
	}

	public TableCellDrawer getCellDrawer(Object type) {
		TableCellDrawer drawer = cellDrawers.get(type);
		return drawer != null ? drawer : defaultCellDrawer;
	}

	public void setDefaultCellDrawer(TableCellDrawer drawer) {
		defaultCellDrawer = drawer;
	}

	/** Installs and returns a new default cell drawer whose label has the given horizontal alignment. */
	public DefaultTableCellDrawer createDefaultCellDrawer(int alignment) {
		DefaultTableCellDrawer drawer = new DefaultTableCellDrawer();
		drawer.getDrawer().setHorizontalAlignment(alignment);
		defaultCellDrawer = drawer;
		return drawer;
	}

	public void setHeaderDrawer(Object type, TableCellDrawer drawer) {
		headerDrawers.put(type, drawer);
	}

	TableCellDrawer getHeaderDrawer(Object type) {
		TableCellDrawer drawer = headerDrawers.get(type);
		return drawer != null ? drawer : defaultHeaderDrawer;
	}

	public void setDefaultHeaderDrawer(TableCellDrawer drawer) {
		defaultHeaderDrawer = drawer;
	}

	public void setColumnWidthCalculator(ColumnWidthCalculator calculator) {
		columnWidthCalculator = calculator;
	}

	public void setRowHeightCalculator(DefaultRowHeightCalculator calculator) {
		rowHeightCalculator = calculator;
	}

	public void setColumnWidthDistributor(DefaultColumnWidthDistributor distributor) {
		columnWidthDistributor = distributor;
	}

	public void setMinimumColumnWidth(int column, int width) {
		minimumColumnWidths.put(column, width);
	}

	public int getMinimumColumnWidth(int column) {
		Integer width = minimumColumnWidths.get(column);
		return width != null ? width : 0;
	}

	/** Bit flags; bit 2 makes the preferred width the minimum width. */
	public void setColumnWidthConstraint(int column, int constraint) {
		columnWidthConstraints.put(column, constraint);
	}

	public int getColumnWidthConstraint(int column) {
		Integer constraint = columnWidthConstraints.get(column);
		return constraint != null ? constraint : 0;
	}

	/** Share of the width added or taken when fitting; 0 keeps the column's width. Default 1. */
	public void setColumnWeight(int column, float weight) {
		columnWeights.put(column, weight);
	}

	float getColumnWeight(int column) {
		Float weight = columnWeights.get(column);
		return weight != null ? weight : 1f;
	}

	public void setFitWidth(boolean fitWidth) {
		this.fitWidth = fitWidth;
	}

	/** Column widths for the given width (preferred widths for a width below 0), then row heights. */
	private TablePainter layout(Graphics g, int width) {
		columnWidthCalculator.initialize(this, g);
		int[] minimums = columnWidthCalculator.getMinimumColumnWidths();
		int[] widths = columnWidthCalculator.getPreferredColumnWidths().clone();
		for (int i = 0; i < Math.min(widths.length, minimums.length); i++) {
			widths[i] = Math.max(widths[i], minimums[i]);
		}
		TableMargins margins = look.getTableMargins(this, g);
		if (width >= 0 && (fitWidth || margins.calculateTotalWidth(widths) > width)) {
			widths = columnWidthDistributor.distribute(this, widths, minimums, columnWidthCalculator.getMaximumColumnWidths(),
					width - margins.calculateTotalWidth(new int[widths.length]));
		}
		rowHeightCalculator.initialize(this, g, widths);
		return new TablePainter(widths, rowHeightCalculator.getRowHeights(), rowHeightCalculator.getHeaderHeight(),
				rowHeightCalculator.getFooterHeight(), 0);
	}

	public Dimension getPreferredSize(Graphics g) {
		return layout(g, -1).getSize(g);
	}

	public PrintIterator getPrintIterator() {
		return new PrintIterator() {
			private TablePainter all;
			private int next;

			public boolean hasNext() {
				return all == null || next < all.rows.length;
			}

			public Painter getNext(Graphics g, int width, int height) {
				if (all == null) {
					all = layout(g, width);
				}
				TableMargins margins = look.getTableMargins(TablePrint.this, g);
				int end = next;
				while (end < all.rows.length) {
					int footer = end + 1 == all.rows.length ? all.footer : -1;
					if (end > next && margins.calculateTotalHeight(all.header,
							Arrays.copyOfRange(all.rows, next, end + 1), footer) > height) {
						break;
					}
					end++;
				}
				TablePainter piece = new TablePainter(all.widths, Arrays.copyOfRange(all.rows, next, end), all.header,
						end == all.rows.length ? all.footer : -1, next);
				next = end;
				return piece;
			}
		};
	}

	/** A piece of the table: the header, rows firstRow.. of the given heights and, on the last piece, the footer. */
	private class TablePainter implements Painter {
		final int[] widths, rows;
		final int header, footer, firstRow;

		TablePainter(int[] widths, int[] rows, int header, int footer, int firstRow) {
			this.widths = widths;
			this.rows = rows;
			this.header = header;
			this.footer = footer;
			this.firstRow = firstRow;
		}

		public Dimension getSize(Graphics g) {
			TableMargins margins = look.getTableMargins(TablePrint.this, g);
			return new Dimension(margins.calculateTotalWidth(widths), margins.calculateTotalHeight(header, rows, footer));
		}

		public void paint(Graphics g, int x, int y) {
			TableMargins margins = look.getTableMargins(TablePrint.this, g);
			look.paint(TablePrint.this, g, x, y, widths, rows, header, footer);
			int cy = y + margins.top;
			if (header >= 0) {
				paintRow(g, margins, x + margins.left, cy, -1, header);
				cy += header + margins.headerGap;
			}
			for (int i = 0; i < rows.length; i++) {
				paintRow(g, margins, x + margins.left, cy, firstRow + i, rows[i]);
				cy += rows[i] + margins.vGap;
			}
			if (footer >= 0) {
				paintRow(g, margins, x + margins.left, cy - (rows.length > 0 ? margins.vGap : 0) + margins.footerGap, -2, footer);
			}
		}

		/** Row -1 is the header, -2 the footer; each cell gets a Graphics translated to its corner. */
		private void paintRow(Graphics g, TableMargins margins, int x, int y, int row, int height) {
			for (int j = 0; j < Math.min(widths.length, model.getColumnCount()); j++) {
				Object value = row == -1 ? model.getHeaderAt(j) : row == -2 ? model.getFooterAt(j) : model.getValueAt(row, j);
				Object type = row == -1 ? model.getHeaderTypeAt(j) : row == -2 ? model.getFooterTypeAt(j)
						: model.getValueTypeAt(row, j);
				Graphics cg = g.create();
				cg.translate(x, y);
				(row < 0 ? getHeaderDrawer(type) : getCellDrawer(type)).draw(cg, value, type, 0, 0, widths[j], height,
						Math.max(row, -1), j);
				cg.dispose();
				x += widths[j] + margins.hGap;
			}
		}
	}
}
