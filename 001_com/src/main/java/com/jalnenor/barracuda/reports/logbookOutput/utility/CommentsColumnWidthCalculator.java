/*
 * Computes column widths for a TablePrint by asking each cell's drawer, chosen by the cell's type
 * key, for its preferred and minimum width and keeping the largest value per column. initialize
 * must run before any getter, which would otherwise fail on null arrays. The getters return
 * copies, and the maximum widths equal the preferred ones.
 */
package com.jalnenor.barracuda.reports.logbookOutput.utility;

import java.awt.Graphics;

import li.netcat.print.table.ColumnWidthCalculator;
import li.netcat.print.table.TableCellDrawer;
import li.netcat.print.table.TableDataModel;
import li.netcat.print.table.TablePrint;

public class CommentsColumnWidthCalculator implements ColumnWidthCalculator {
	
	private int[] _preferredWidths;
	private int[] _minimumWidths;
	private int[] _maximumWidths;
	

	public void initialize(TablePrint tablePrint, Graphics g) {
		TableDataModel model = tablePrint.getModel();
		int n = model.getRowCount();
		int m = model.getColumnCount();
		_preferredWidths = new int[m];
		_minimumWidths = new int[m];
		_maximumWidths = new int[m];
		
		for (int j = 0; j < m; j++)
			_maximumWidths[j] = Integer.MAX_VALUE;
		for (int j = 0; j < m; j++) {
			for (int i = 0; i < n; i++) {
				Object rtype = model.getValueTypeAt(i, j);
				TableCellDrawer dr = tablePrint.getCellDrawer(rtype);
				Object rval = model.getValueAt(i, j);
				int w = dr.getPreferredWidth(g, rval, rtype, i, j);
				// The first column gets 50 extra units; for example, drawer widths of 30 and 45 in
				// column 0 give a preferred width of 95.
				if(j==0){
					w = w+50;
				}
				
				_preferredWidths[j] = Math.max(_preferredWidths[j], w);
				
				int minWidth = Math.max(tablePrint.getMinimumColumnWidth(j), dr
						.getMinimumWidth(g, rval, rtype, i, j));
				// When bit 2 of the column's constraint is set, the minimum is raised to this
				// cell's preferred width.
				if ((tablePrint.getColumnWidthConstraint(j)& 2)	!= 0)
					minWidth = Math.max(minWidth, w);
				_minimumWidths[j] = Math.max(_minimumWidths[j], minWidth);
			}
		}
    }

    public int[] getMinimumColumnWidths() {
        return _minimumWidths.clone();
    }

    public int[] getPreferredColumnWidths() {
        return _preferredWidths.clone();
    }

	public int[] getMaximumColumnWidths()
	{
        return _preferredWidths.clone();
	}
}
