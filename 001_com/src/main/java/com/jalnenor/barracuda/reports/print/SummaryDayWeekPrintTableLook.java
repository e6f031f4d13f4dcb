/*
 * Paints backgrounds and borders behind a printed summary table for the netcat print library. The
 * constructor's look type selects margins and colors through setLook. paint walks the rows using
 * those margins and fills column 1 of each row, plus column 2 when BarracudaCore reports an OS
 * other than Windows. Only the SUMMARY_DATA_SUMMARY look also gets an outer border and a filled
 * header band. paint and getTableMargins depend on _margins, which only the one-argument
 * constructor sets.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Color;
import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class SummaryDayWeekPrintTableLook implements TableLook {

	private TableMargins _margins;
	private Color headerBgColor;
	private Color rowHeaderFgColor;
	private Color rowHeaderBgColor;

	private Color tableInnerBorderColor;
	private Color tableBoundsBorderColor;
	/**
	 * Preset here, then overwritten by setLook when the one-argument constructor runs.
	 */
	private Color bgColor = TableConstants.COLOR_LIGHT;
	private int width, height;
	private PrintTableLookTypes _look = PrintTableLookTypes.DEFAULT;

	public SummaryDayWeekPrintTableLook(PrintTableLookTypes look) {
		_look = look;
		setLook(_look);
	}

	/**
	 * Leaves _margins null, so getTableMargins returns null and paint throws NullPointerException
	 * on its first line.
	 */
	public SummaryDayWeekPrintTableLook() {

	}

	public TableMargins getTableMargins(TablePrint table, Graphics g) {

		return _margins;
	}

	public void paint(TablePrint table, Graphics g, int x, int y,
			int colWidths[], int rowHeights[], int headerHeight,
			int rowHeaderWidth) {

		// The totals are computed by TableMargins from the column widths and row heights, and are
		// also stored for getWidth and getHeight.
		int calculateTotalWidth = _margins.calculateTotalWidth(colWidths);
		int calculateTotalHeight = _margins.calculateTotalHeight(headerHeight,
				rowHeights, rowHeaderWidth);
		width = calculateTotalWidth;
		height = calculateTotalHeight;
		// The first row starts below the header and the header gap. For example, with y 10, header
		// height 20 and header gap 4, it starts at 34. Each row then advances by its height plus
		// the vertical gap: rows 12 high with a gap of 2 start at 34, 48, 62.
		int velocityY = y + (headerHeight + _margins.getHeaderGap());
		for (int i = 0; i < rowHeights.length; i++) {
			int rowHeight = rowHeights[i];

			// The row height handed on already includes the vertical gap, so the fill spans the
			// gap below the row too.
			drawRows(g, colWidths, x, velocityY, calculateTotalWidth, rowHeight
					+ _margins.getVGap(), rowHeaderBgColor);
			velocityY += rowHeight + _margins.getVGap();
		}

		// The header band is filled after the border is drawn, so it covers the top edge of the
		// border across the header area.
		if (_look == PrintTableLookTypes.SUMMARY_DATA_SUMMARY) {
			drawTableBounds(g, x, y, calculateTotalWidth,
					calculateTotalHeight, tableBoundsBorderColor);
			g.setColor(headerBgColor);
			g.fillRect(x, y, calculateTotalWidth, headerHeight);
		}
	}

	private void drawRows(Graphics g, int[] colWidths, int x, int y,
			int calculateTotalWidth, int rowY, Color rowColor) {
		// Read once per row and reused for every column of that row.
		boolean flag = BarracudaCore.isOSDifferentFromWindows();
		int velocityX = x;
		for (int i = 0; i < colWidths.length; i++) {
			int colWidth = colWidths[i];
			// The fill is inset 2 px from the left and 1 px from the top, and shrunk by 3 px in
			// width and 1 px in height, so the cell edges stay unpainted.
			if (i == 1) {
				g.setColor(rowColor);
				g.fillRect(velocityX + 2, y + 1, colWidth - 3, rowY - 1);
			}
			if (flag) {
				// Applies only when BarracudaCore reports a non-Windows OS. The fill is offset 74
				// px into column 2 and still uses colWidth - 3 as its width, so it can run past
				// the column.
				if (i == 2) {
					g.setColor(TableConstants._color_blue_404293);
					g.fillRect(velocityX + 74, y + 1, colWidth - 3, rowY - 1);
				}
			}

			// Each column start advances by its width plus the horizontal gap, matching the column
			// layout the margins describe.
			velocityX += colWidth + _margins.getHGap();
		}

	}

	private void drawTableBounds(Graphics g, int x, int y,
			int calculateTotalWidth, int calculateTotalHeight,
			Color tableBoundsBorderColor) {
		g.setColor(tableBoundsBorderColor);
		g.drawRect(x, y, calculateTotalWidth, calculateTotalHeight);
	}

	/**
	 * Both dimensions stay zero until paint has run at least once.
	 */
	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	private void setLook(PrintTableLookTypes printTableLookTypes) {
		if (printTableLookTypes == PrintTableLookTypes.SUMMARY_DAY_WEEK) {

			// SUMMARY_DAY_WEEK uses all-zero margins, so rows and columns are packed with no gaps.
			_margins = new TableMargins(0, 0, 0, 0, 0, 0, 0, 0);

			headerBgColor = Color.RED;
			rowHeaderFgColor = Color.RED;
			rowHeaderBgColor = TableConstants._color_grey_C4D7E4;

			tableInnerBorderColor = Color.RED;
			tableBoundsBorderColor = Color.RED;
			bgColor = Color.RED;

		} else {

			// Every other look, including DEFAULT and SUMMARY_DATA_SUMMARY, takes this branch.
			_margins = new TableMargins(4, 0, 0, 2, 2, 0, 0, 0);

			// The strings are parsed as base-16 RGB values, and the border color reuses the header
			// color.
			headerBgColor = new Color(Integer.parseInt("233E90", 16));
			rowHeaderFgColor = new Color(Integer.parseInt("233E90", 16));
			rowHeaderBgColor = new Color(Integer.parseInt("D1D5E0", 16));

			tableInnerBorderColor = Color.WHITE;
			tableBoundsBorderColor = headerBgColor;
			bgColor = TableConstants.COLOR_LIGHT;

		}
	}
}
