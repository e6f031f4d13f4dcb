/*
 * A TableLook for comment cells that uses 5-pixel values for its last four margin settings and
 * draws its border in white, then sets the table to fit its width. Because isLogbookPrintCell
 * returns false, paint outlines the full rectangle; if it returned true, only the left edge would
 * be drawn.
 */
package com.jalnenor.barracuda.reports.logbookOutput.look;

import java.awt.Color;
import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

/**
 * (no fill) aka white
 * 
 * 
 */
public class CommentsCellLook implements TableLook {

	private final TableMargins _margins = new TableMargins(0,0,0, 0,5,5,5,5);

	@Override
	public TableMargins getTableMargins(TablePrint ctm, Graphics g) {
		return _margins;
	}

	@Override
	public void paint(TablePrint ctm, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int headerHeight, int gapSize) {

		int totalWidth = _margins.calculateTotalWidth(columnWidths);
		int totalHeight = _margins.calculateTotalHeight(headerHeight, rowHeights, gapSize);

		g.setColor(getBorderColor());  
		if(isLogbookPrintCell()){
			g.drawLine(x, y, x, y+totalHeight);
		} else {
		g.drawRect(x, y, totalWidth, totalHeight);
		}

		ctm.setFitWidth(true);
	}

	public Color getBorderColor() {
		return Color.WHITE;
	}
	/**
	 * A subclass can return true here so that paint draws a single vertical line at x instead of
	 * the rectangle.
	 */
	public boolean isLogbookPrintCell() {
		return false;
	}


}
