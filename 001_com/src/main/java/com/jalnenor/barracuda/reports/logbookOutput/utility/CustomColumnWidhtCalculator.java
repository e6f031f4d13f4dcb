/*
 * Keeps the default widths for seven columns but replaces them with fixed widths for six, five or
 * four columns; any other count keeps the default widths.
 */
package com.jalnenor.barracuda.reports.logbookOutput.utility;

import li.netcat.print.table.DefaultColumnWidthCalculator;

public class CustomColumnWidhtCalculator extends DefaultColumnWidthCalculator{
	int[] colWidth;
	public int[] getPreferredColumnWidths(){
        // Computed on the first call and cached, so every later call returns the same array
        // object.
        if(colWidth == null){
        	
        	colWidth = super.getPreferredColumnWidths();
        	if(colWidth.length != 7){
        		if(colWidth.length == 6)colWidth = new int[]{51,156,156,156,156,67}; 
        		else if(colWidth.length == 5)colWidth = new int[]{58,204,204,204,70};
        		else if(colWidth.length == 4)colWidth = new int[]{132,278,278,52};
        	}
        }
        return colWidth;
        
	}
	public int[] getMaximumColumnWidths(){
        return super.getMaximumColumnWidths();
	}

}
