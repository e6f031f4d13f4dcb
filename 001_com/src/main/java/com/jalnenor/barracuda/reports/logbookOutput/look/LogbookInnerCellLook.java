/*
 * Paints one inner cell of a logbook table: an inset background fill and, in some cases, two
 * dashed dividers that line up with those LogBookTableLook draws in the outer table. The dividers
 * appear when the cell knows its logbook column and the print model is a LogbookInnerCellModel.
 * Their offsets come from PrintUtility, so the outer table must be painted first for that column.
 */
package com.jalnenor.barracuda.reports.logbookOutput.look;

import com.jalnenor.barracuda.reports.logbookOutput.model.LogbookInnerCellModel;
import com.jalnenor.barracuda.reports.logbookOutput.utility.PrintUtility;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class LogbookInnerCellLook implements TableLook {

	int row = -1;
	int column = -1;
	/**
	 * -1 means no logbook column is known, which skips the dividers; only the four-argument
	 * constructor sets it.
	 */
	private int logbookColNumber = -1;
	Color backgroundColor = TableConstants.COLOR_LIGHT;

	public LogbookInnerCellLook(final Object owner, final int row, final int column, final int logbookColNumber) {
		this.row = row;
		this.column = column;
		this.logbookColNumber = logbookColNumber;
	}
	
	public LogbookInnerCellLook() {
		// no-op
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
		// Inset 5 from the left and 2 from the top, and narrowed by 8 and shortened by 4, so the
		// fill stays clear of the cell borders.
		g.fillRect(x+5, y+2, _width-8, _height-4);
		
		if(logbookColNumber!=-1 && print.getModel() instanceof LogbookInnerCellModel) {
			final Stroke currentStroke = ((Graphics2D)g).getStroke();
			final Color currentColor = g.getColor();
			
			float dashes[] = { 2f };
			BasicStroke dashed = new BasicStroke(1.0f,
					BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER,
					2.0f, dashes, 0.0f);
			((Graphics2D)g).setStroke(dashed);
			g.setColor(new Color(0x4A, 0x7E, 0xBB));
			
			// Elements 0 and 1 are the distances from the column's right edge to each divider, as
			// stored by LogBookTableLook.
			ArrayList coordinates = PrintUtility.getCoordinates(logbookColNumber);
			
			int coordinateStart = (Integer)coordinates.get(0);
			int coordinateEnd = (Integer)coordinates.get(1);
			
			// Example: width 200 with stored offsets 64 and 32 puts the dividers at x+136 and
			// x+168.
			int positionDash1 = (_width - coordinateStart);
			g.drawLine(x + positionDash1, y, x + positionDash1, _height+5);

			int positionDash2 = _width - coordinateEnd;
			g.drawLine(x + positionDash2, y, x + positionDash2, _height+5);
			
			// Restores the color and stroke so later painting is not affected.
			g.setColor(currentColor);
			((Graphics2D)g).setStroke(currentStroke);
		}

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
