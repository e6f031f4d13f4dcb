/*
 * A TableLook with all-zero margins that fills each row with the background color and outlines the
 * block in the border color. It also draws one-pixel column separators and sets a minimum width
 * for the first column. Each row fill starts one pixel right of and below the row origin and is
 * one pixel narrower and shorter, which leaves thin gaps between stacked rows.
 */
package com.jalnenor.barracuda.reports.logbookOutput.look;

import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.SwingUtilities;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

/**
 * Look that fills each row with the background color and draws column separators.
 */
public class CellLook implements TableLook {

	int row = -1;  
	int column = -1;  
	Color backgroundColor = TableConstants.COLOR_LIGHT;
	private final TableMargins _margins = new TableMargins(0,0,0, 0,0,0,0,0);
	
	public CellLook(Object o, int row, int col) {
		this.row = row;
		this.column = col;
	}
	
	public CellLook() {
		
	}
	
	@Override
	public TableMargins getTableMargins(TablePrint ctm, Graphics g) {
		return _margins;
	}
	
	@Override
	public void paint(TablePrint ctm, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int headerHeight, int gapSize) {
		
			int totalHeight = _margins.calculateTotalHeight(headerHeight, rowHeights, gapSize);
			int totalWidth = _margins.calculateTotalWidth(columnWidths);
			int iy = y;
			
			// Rows are filled from top to bottom, and iy advances by each height, so after the
			// loop it equals y plus the sum of the row heights.
			for(int n=0; n<rowHeights.length; n++){
				g.setColor(getBackgroundColor());
				g.fillRect(x+getStartXAdjustment(), iy+getStartYAdjustment(), totalWidth-getEndXAdjustment(), rowHeights[n]-getEndYAdjustment());
				iy = iy + rowHeights[n];
			}
			
			g.setColor(getBorderColor());
			g.drawRect(x, iy, totalWidth, totalHeight);

			//if bottom margin left then need to relocate y for gap lines
			int gapY = iy + _margins.getTop();
			
			// draw column seperator lines only
			int colX = x;
			
			// A separator goes after every column except the last, so three columns give two
			// lines. Each line runs from y and extends 5 pixels past totalHeight.
			for (int iCol = 0; iCol < columnWidths.length-1; iCol ++) {
				int lineX = colX + columnWidths[iCol];
				g.setColor(getBorderColor());  
				g.fillRect(lineX, y, 1, totalHeight+5);
				// colX adds the horizontal gap after each column, so separators stay aligned when
				// the margins define a nonzero gap.
				colX += columnWidths[iCol] + _margins.getHGap();
			}

			gapY += headerHeight + _margins.getHeaderGap();
			FontMetrics fm = g.getFontMetrics(g.getFont());
			int boxWidth = SwingUtilities.computeStringWidth(fm, "99/99");
			// The first column is made at least as wide as "99/99" in the current font plus 10
			// pixels, so text of that width fits.
			ctm.setMinimumColumnWidth(0, boxWidth+10);
			ctm.setFitWidth(true);
	}
	
	public Color getBackgroundColor() {
		return backgroundColor ;
	}

	public void setBackgroundColor(Color backgroundColor) {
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
