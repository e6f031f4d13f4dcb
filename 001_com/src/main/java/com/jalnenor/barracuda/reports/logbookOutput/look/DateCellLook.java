/*
 * Paints the background of one date cell in a printed logbook table. For cells whose look turns it
 * on, it also draws two dashed vertical dividers placed according to how many time periods the
 * report model holds. The static blankRows list decides which rows stay unfilled, so it must be
 * set before painting. Every paint also sets a minimum width for column 0 and turns on
 * fit-to-width on the TablePrint.
 */
package com.jalnenor.barracuda.reports.logbookOutput.look;

import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class DateCellLook implements TableLook {

	int row = -1;
	int column = -1;
	Color backgroundColor = TableConstants.COLOR_LIGHT;
	private boolean isPreviousBlank = false;

	/**
	 * Static, so one list of row indices is shared by every DateCellLook; a cell is left unfilled
	 * when its own row is in the list.
	 */
	public static ArrayList<Integer> blankRows;

	public DateCellLook(final Object owner, final int row, final int column) {
		this.row = row;
		this.column = column;
	}

	public DateCellLook() {
		// no-op
	}
	
	public DateCellLook(boolean isPreviousBlank) {
		this.isPreviousBlank = isPreviousBlank;
	}

	public boolean isPreviousBlank() {
		return isPreviousBlank;
	}

	private final TableMargins _margins = new TableMargins(0, 0, 0, 0, 0, 0,
			0, 0);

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
	public void paint(TablePrint print, Graphics g, int x, int y,
			int[] columnWidths, int[] rowHeights, int headerHeight, int footerHeight) {
		boolean drawEmptyCell = false;
		final int _height = _margins.calculateTotalHeight(headerHeight,
				rowHeights, footerHeight);
		final int _width = _margins.calculateTotalWidth(columnWidths);

		g.setColor(getBackgroundColor());
		
		

		// A null list means no row is blank, so every cell is filled.
		if(blankRows != null && blankRows.contains(row)) {
			drawEmptyCell = true;
		} else {
			// Inset by 3 and shrunk by 5 so the fill stays inside the cell border.
			g.fillRect(x + 3, y + 3, _width - 5, _height - 5);
		}

		// The base isLogbookCellDrwaer returns false, so this block runs only where that method is
		// overridden to return true.
		if(!drawEmptyCell && isLogbookCellDrwaer()){
			float d[] = { 2f };
			BasicStroke dashed = new BasicStroke(1.0f,
					BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER,
					2.0f, d, 0.0f);

			Stroke currentStroke = ((Graphics2D)g).getStroke();
			Color currentColor = g.getColor();
			((Graphics2D)g).setStroke(dashed);
			g.setColor(new Color(0x4A, 0x7E, 0xBB));

			// Share of the width that lies before the dividers; example: width 200 with 3 periods
			// gives 52 percent, so col1Length is 104 and length1 is 96, and the dashes fall at
			// x+136 and x+168.
			int col1Percent = 61;
			int colNumber = ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();
			if(colNumber==2){
				col1Percent = 50;
			} else if(colNumber==3){
				col1Percent = 52;
			} else if(colNumber==4){
				col1Percent = 55;
			}
			int col1Length = (_width*col1Percent)/100;
			int length1 = _width-col1Length;

			int positionDash1 = col1Length+(length1/3);
			g.drawLine(x + positionDash1, y, x + positionDash1, _height);

			int positionDash2 = positionDash1+(length1/3);
			g.drawLine(x + positionDash2, y, x + positionDash2, _height);

			// Restores the color and stroke so later painting on the same Graphics is neither
			// dashed nor blue.
			g.setColor(currentColor);
			((Graphics2D)g).setStroke(currentStroke);
		}

		// Makes column 0 at least wide enough for a five-character date such as "99/99" in the
		// current font.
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
	
	public boolean isLogbookCellDrwaer() {
		return false;
	}

}
