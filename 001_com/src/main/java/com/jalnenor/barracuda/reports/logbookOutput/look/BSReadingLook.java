/*
 * A TableLook for one cell that reports all-zero margins and paints a single filled rectangle in
 * the background color, inset from the cell bounds. It then asks the table print to fit its width.
 * The color defaults to TableConstants.COLOR_LIGHT and can be replaced through the setter before
 * painting.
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
 * Look that fills the cell with the background color.
 */
public class BSReadingLook implements TableLook {

	int row = -1;  
	int column = -1;  
	Color backgroundColor = TableConstants.COLOR_LIGHT;
	private final TableMargins _margins = new TableMargins(0,0,0, 0,0,0,0,0);
	
	/**
	 * The object argument is ignored; row and column are stored but paint never reads them.
	 */
	public BSReadingLook(Object o, int row, int col) {
		this.row = row;
		this.column = col;
	}
	
	public BSReadingLook() {
		
	}
	
	@Override
	public TableMargins getTableMargins(TablePrint ctm, Graphics g) {
		return _margins;
	}
	
	@Override
	public void paint(TablePrint ctm, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int headerHeight, int gapSize) {
		
			int totalHeight = _margins.calculateTotalHeight(headerHeight, rowHeights, gapSize);
			int totalWidth = _margins.calculateTotalWidth(columnWidths);
			
			g.setColor(getBackgroundColor());
			// The fill is inset 3 pixels on the left and 2 on top and is 8 narrower and 4 shorter.
			// For example, a 100 by 20 area is filled from x+3, y+2 with a 92 by 16 rectangle.
			g.fillRect(x+3, y+2, totalWidth-8, totalHeight-4);

			FontMetrics fm = g.getFontMetrics(g.getFont());
			int boxWidth = SwingUtilities.computeStringWidth(fm, "99/99");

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
