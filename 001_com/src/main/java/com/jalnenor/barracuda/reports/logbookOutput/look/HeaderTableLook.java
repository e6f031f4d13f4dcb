package com.jalnenor.barracuda.reports.logbookOutput.look;

import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.Color;
import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

/**
 * Table look that draws a top line, header column separators, header and footer rules, and a
 * bottom line.
 */
public class HeaderTableLook implements TableLook {
	/**
	 * Outer margins.
	 */
	private final TableMargins _margins = new TableMargins(3, 0, 0, 0, 0, 0,
			3, 0);

	/**
	 * Color of lines.
	 */
	private Color _lineColor = TableConstants.LINE_COLOR_DARK;

	/**
	 * Change color of lines.
	 * 
	 * @param color
	 *            line color
	 * 
	 * @exception NullPointerException
	 *                if color is null
	 */
	public void setLineColor(final Color color) {
		// A null color is rejected here so paint never sets a null color.
		if (color == null) {
			throw new NullPointerException();
		}
		_lineColor = color;
	}

	public TableMargins getTableMargins(final TablePrint print,
			final Graphics g) {
		return _margins;
	}

	/*
	 * (non-Javadoc)
	 * @see li.netcat.print.table.TableLook#paint(li.netcat.print.table.TablePrint, java.awt.Graphics, int, int, int[],
	 * int[], int, int)
	 */
	public void paint(final TablePrint print, final Graphics g, final int x,
			final int y, final int[] columnWidths, final int[] rowHeight,
			final int headerHeight, final int footerHeight) {
		int _y = y;
		final int _width = _margins.calculateTotalWidth(columnWidths);

		// Draw the top line.
		g.setColor(_lineColor);
		g.fillRect(x, _y, _width, 1);
		// The top margin of 3 leaves a gap below the top line before the header starts.
		_y += _margins.getTop();

		final int actualHeight = headerHeight;
		// A negative header height means no header, so no separators or header rule are drawn.
		if (actualHeight >= 0) {
			// Draw vertical lines of the header.
			int _x = x;
			for (int i = 0; i < columnWidths.length - 1; ++i) {
				// Separators only come between columns, so the last column gets none.
				g.fillRect(_x + columnWidths[i], _y, 1, actualHeight);
				_x += columnWidths[i] + _margins.getHGap();
			}

			// Draw the line under the header.
			_y += actualHeight;
			// This sits 2 pixels below the header, inside the 3-pixel header gap added next.
			g.fillRect(x, _y + 2, _width, 1);
			_y += _margins.getHeaderGap();
		}

		// Move past the body rows.
		for (int i = 0; i < rowHeight.length; ++i) {
			_y += rowHeight[i];
		}

		g.setColor(_lineColor);
		if (footerHeight >= 0) {
			// Draw the line over the footer.
			g.fillRect(x, _y + 2, _width, 1);
			_y += footerHeight;
			_y += _margins.getFooterGap();
		}
		// Draw the bottom line.
		g.fillRect(x, _y, _width, 1);
	}
}
