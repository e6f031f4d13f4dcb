/*
 * Draws the background decoration of a printed table. The look type passed to the constructor
 * fixes the margins and colors. paint shades the first cell of each body row; for
 * SUMMARY_DATA_SUMMARY only, it also outlines the table and fills the header strip. paint stores
 * the total size it computes, which getWidth and getHeight return; both are zero before the first
 * paint.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.reports.print.ui.TableConstants;

import java.awt.Color;
import java.awt.Graphics;

import li.netcat.print.table.TableLook;
import li.netcat.print.table.TableMargins;
import li.netcat.print.table.TablePrint;

public class PrintTableLook implements TableLook {

    /**
     * Set by setLook in the constructor, so it is not null by the time getTableMargins or paint
     * reads it.
     */
    private TableMargins _margins;

    private Color headerBgColor;
    private Color rowHeaderFgColor;
    private Color rowHeaderBgColor;
    private Color tableInnerBorderColor;
    private Color tableBoundsBorderColor;
    private Color bgColor = TableConstants.COLOR_LIGHT;

    /**
     * The last size computed by paint; it stays 0 until paint runs.
     */
    private int width;
    private int height;
    private PrintTableLookTypes _look = PrintTableLookTypes.DEFAULT;

    public PrintTableLook(PrintTableLookTypes look) {
	_look = look;
	setLook(_look);
    }

    public TableMargins getTableMargins(final TablePrint table, final Graphics g) {
        return _margins;
    }

    public void paint(final TablePrint table, final Graphics g, final int x, final int y, final int[] colWidths, final int[] rowHeights, final int headerHeight, final int footerHeight) {
        // The totals include the gaps that the TableMargins object adds between columns and rows.
        final int w = _margins.calculateTotalWidth(colWidths);
        final int h = _margins.calculateTotalHeight(headerHeight, rowHeights, footerHeight);
        width = w;
        height = h;

        // draw rows
        int yR = y + headerHeight + _margins.getHeaderGap();
        // Each band is the row height plus the vertical gap, so the bands follow on without holes.
        // With header gap 0 and vertical gap 2, rows {15,15} under a 20-high header give bands at
        // y+20 and y+37, each 17 high.
        for (int i=0; i<rowHeights.length; i++) {
            final int rowH = rowHeights[i];
            drawRows(g, colWidths, x, yR, w, rowH + _margins.getVGap(), rowHeaderBgColor);
            yR += rowH + _margins.getVGap();
        }
        // The header fill comes after the outline in the same color, so it paints over the
        // outline's top edge with no visible change.
        if (_look == PrintTableLookTypes.SUMMARY_DATA_SUMMARY) {
	        // draw TableBounds
	        drawTableBounds(g, x, y, w, h, tableBoundsBorderColor);
	        // draw header background
	        g.setColor(headerBgColor);
	        g.fillRect(x, y, w, headerHeight);
        } 

    }

    private void drawRows(final Graphics g, final int[] colWidths, final int x, final int y, final int w, final int rowH, final Color backgroundColor) {
        int xCurrent = x;
        for (int i = 0; i < colWidths.length; i++) {
            final int colW = colWidths[i];
           // Only column 0 is shaded, inset on every side: colW 50 and rowH 17 give a 47×16
           // rectangle at (x+2, y+1).
           if (i == 0) {
                g.setColor(backgroundColor);
                g.fillRect(xCurrent + 2, y + 1, colW - 3, rowH - 1);
            }
            // Each step adds the horizontal gap, so column i starts after the widths and gaps of
            // all earlier columns.
            xCurrent += colW + _margins.getHGap();
        }
    }

    private void drawTableBounds(final Graphics g, final int x, final int y, final int w, final int h, final Color borderColor) {
        g.setColor(borderColor);
        g.drawRect(x, y, w, h);
    }

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Only SUMMARY_DATA_SUMMARY gets different margins. The other two branches set identical
	 * values, so SUMMARY_DA, TREND, WEEKLY and the remaining types all look the same.
	 */
	private void setLook(PrintTableLookTypes look) {

	    if (look == PrintTableLookTypes.SUMMARY_DATA_SUMMARY) {
			_margins = new TableMargins(2, 2, 0, 2, 2, 0, 0, 0);
	    	// The hex text is parsed as an RGB int. Color(int) ignores the high byte, so the color
	    	// is opaque.
	    	headerBgColor = new Color(Integer.parseInt("233E90", 16));
	        rowHeaderFgColor = new Color(Integer.parseInt("233E90", 16));
	        rowHeaderBgColor = new Color(Integer.parseInt("D1D5E0", 16));
	        tableInnerBorderColor = Color.WHITE;
	        tableBoundsBorderColor = headerBgColor;
	        bgColor = TableConstants.COLOR_LIGHT;
	    } else if (look == PrintTableLookTypes.SUMMARY_DA || look == PrintTableLookTypes.TREND || look == PrintTableLookTypes.WEEKLY) {
			_margins = new TableMargins(4, 0, 0, 2, 2, 0, 0, 0);
	    	headerBgColor = new Color(Integer.parseInt("233E90", 16));
	        rowHeaderFgColor = new Color(Integer.parseInt("233E90", 16));
	        rowHeaderBgColor = new Color(Integer.parseInt("D1D5E0", 16));
	        tableInnerBorderColor = Color.WHITE;
	        tableBoundsBorderColor = headerBgColor;
	        bgColor = TableConstants.COLOR_LIGHT;
	    } else {
			_margins = new TableMargins(4, 0, 0, 2, 2, 0, 0, 0);
	    	headerBgColor = new Color(Integer.parseInt("233E90", 16));
	        rowHeaderFgColor = new Color(Integer.parseInt("233E90", 16));
	        rowHeaderBgColor = new Color(Integer.parseInt("D1D5E0", 16));
	        tableInnerBorderColor = Color.WHITE;
	        tableBoundsBorderColor = headerBgColor;
	        bgColor = TableConstants.COLOR_LIGHT;

	    }
	}
}
