package com.jalnenor.barracuda.reports.logbookOutput.look;

import java.awt.Color;
import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class CommentsTableLook implements TableLook {
	
	private final TableMargins _margins = new TableMargins(0,0,0, 0,1,1,1,1);
	
	/**
	 * Empty constructor
	 */
	public CommentsTableLook() {
		//EMPTY
	}

	@Override
	public TableMargins getTableMargins(TablePrint ctm, Graphics g) {
		return _margins;
	}

	@Override
	public void paint(TablePrint ctm, Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int headerHeight,
			int gapSize) {

		int totalWidth = _margins.calculateTotalWidth(columnWidths);
		int totalHeight = _margins.calculateTotalHeight(headerHeight, rowHeights, gapSize);
		
		// The border colour is given as a hexadecimal RGB string.
		g.setColor(new Color(Integer.parseInt("233E90",16)));
		g.drawRect(x, y, totalWidth, totalHeight);
		
		//if bottom margin left then need to relocate y for gap lines
		y += _margins.getTop();
		
		if (headerHeight >= 0) {
			// draw column seperator lines only
			int colX = x;
			
			for (int iCol = 0; iCol < columnWidths.length -1 ; iCol ++) {
				
				colX += columnWidths[iCol];
				// Separators start at the original top, hence subtracting the top margin added
				// above.
				g.fillRect(colX, y - _margins.getTop(), 1, totalHeight);
				colX += _margins.getHGap();
			}

			y += headerHeight;
			// A second rectangle outlines the body below the header.
			g.drawRect(x, y - _margins.getTop(), totalWidth, totalHeight-headerHeight);
			y += _margins.getHeaderGap();
		}

		//draw in the gaps and make sure all macro rows are incorporated
		for (int iRow = 0; iRow < rowHeights.length; iRow++) {
			// A horizontal line goes above every row except the first, which the border already
			// covers.
			if (iRow > 0) {
				g.fillRect(x, y, totalWidth, 1);
			}
			y += rowHeights[iRow] + _margins.getVGap();
		}
	}
}
