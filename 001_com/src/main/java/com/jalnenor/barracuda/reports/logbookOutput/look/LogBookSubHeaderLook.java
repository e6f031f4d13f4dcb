/*
 * Paints a sub-header table of a logbook report as a filled block with white vertical separators
 * between columns and a dark blue outline. Columns are laid out left to right by summing their
 * widths, so each separator sits at the right edge of its column. Like the date cell look, each
 * paint sets a minimum width for column 0 and turns on fit-to-width.
 */
package com.jalnenor.barracuda.reports.logbookOutput.look;

import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.SwingUtilities;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class LogBookSubHeaderLook implements TableLook {

	int row = -1;
	int column = -1;
	Color backgroundColor = TableConstants.COLOR_LIGHT;

	public LogBookSubHeaderLook(final Object owner, final int row, final int column) {
		this.row = row;
		this.column = column;
	}
	
	public LogBookSubHeaderLook() {
	}
	
	private final TableMargins _margins = new TableMargins(0, 0, 0, 0, 0, 0, 0, 0);

	/*
	 * (non-Javadoc)
	 * @see li.netcat.print.table.TableLook#getTableMargins(li.netcat.print.table.TablePrint, java.awt.Graphics)
	 */
	@Override
	public TableMargins getTableMargins(TablePrint print, Graphics g) {
		return _margins;
	}

	/*
	 * (non-Javadoc)
	 * @see li.netcat.print.table.TableLook#paint(li.netcat.print.table.TablePrint, java.awt.Graphics, int, int, int[], int[],
	 * int, int)
	 */
	@Override
	public void paint(TablePrint print, Graphics g, int x, int y,int[] columnWidths, int[] rowHeights, int headerHeight, int footerHeight) {
		final int _height = _margins.calculateTotalHeight(headerHeight, rowHeights, footerHeight);
		final int _width = _margins.calculateTotalWidth(columnWidths);

		g.setColor(getBackgroundColor());
		
		g.fillRect(x, y, _width, _height);
		
		int x1=x;
		
		// The last column gets no separator because the outline gives its right edge; with widths
		// [50,80,80] the separators fall at x+50 and x+130.
		for (int i = 0; i < columnWidths.length - 1; ++i) {
			
			x1=x1+columnWidths[i];
			
			g.setColor(Color.WHITE);
			// Separators start at y and span the full height of the cell.
			g.drawLine(x1, y, x1, y + _height);
			
		}
		

		// Drawn after the separators so the border covers their ends.
		g.setColor(getBorderColor());
		g.drawRect(x, y, _width, _height);
		
		// Column 0 must be at least wide enough for "99/99" in the current font.
		print.setMinimumColumnWidth(0, SwingUtilities.computeStringWidth(g.getFontMetrics(g.getFont()), "99/99"));
		print.setFitWidth(true);
		
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(final Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getBorderColor() {
		return TableConstants.COLOR_DARK_BLUE;
	}

	public int getStartXAdjustment() {
		return 1;
	}

	public int getStartYAdjustment() {
		return 1;
	}

	public int getEndXAdjustment() {
		return 1;
	}

	public int getEndYAdjustment() {
		return 1;
	}

}
