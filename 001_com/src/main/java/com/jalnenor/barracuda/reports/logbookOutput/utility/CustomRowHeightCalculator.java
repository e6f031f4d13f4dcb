/*
 * Keeps the default row heights except for the row indices listed in blankRows, which are set to
 * 23. The list is read only during initialize, so setBlankRows must come first, and getRowHeights
 * returns null until initialize has run.
 */
package com.jalnenor.barracuda.reports.logbookOutput.utility;

import java.awt.Graphics;
import java.util.ArrayList;

import li.netcat.print.table.DefaultRowHeightCalculator;
import li.netcat.print.table.TablePrint;

public class CustomRowHeightCalculator extends DefaultRowHeightCalculator{
	int[] rowHeight;
	public ArrayList<Integer> blankRows = new ArrayList<>();
	public void setBlankRows(ArrayList<Integer> blankRows) {
		this.blankRows = blankRows;
	}
	public int getFooterHeight(){
		return super.getFooterHeight();
	}
	public int getHeaderHeight(){
		return super.getHeaderHeight();
	}
	public int[] getRowHeights(){
		return rowHeight;
	}
	public void initialize(TablePrint tablePrint, Graphics g, int[] columnWidths) {
		super.initialize(tablePrint, g, columnWidths);
		rowHeight = super.getRowHeights();
		
		// For example, blankRows [0, 3] on five rows changes only the heights at positions 0 and
		// 3.
		for(int i=0;i< rowHeight.length;i++)
			if(blankRows.contains(i))rowHeight[i] = 23;
	}
}
