/*
 * Computes column widths for a TablePrint where the preferred widths are fixed values rather than
 * measured content, while minimum widths still come from each cell's drawer and the table's own
 * minimums. A CommentsCellModel gets one width for every column, chosen from the number of time
 * periods in the shared ReportsGlobalModel. Any other model gets 20 for the first column and 13
 * for the rest. initialize must run before the getters, which return copies, and the maximum
 * widths equal the preferred ones.
 */
package com.jalnenor.barracuda.reports.logbookOutput.utility;

import com.jalnenor.barracuda.reports.logbookOutput.model.CommentsCellModel;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;

import java.awt.Graphics;

import li.netcat.print.table.ColumnWidthCalculator;
import li.netcat.print.table.TableCellDrawer;
import li.netcat.print.table.TableDataModel;
import li.netcat.print.table.TablePrint;

public class DancerColumnWidthCalculator implements ColumnWidthCalculator {
	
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
				// The drawer's preferred width is replaced here, so every row of a column yields
				// the same value and the column's preferred width is exactly that value.
				if(!(model instanceof CommentsCellModel)){
					//for logbooks
					if(j>0){
						w = 13;
					}
					else{
						w = 20;
					}
				}
				else
				{
					//for comments
					if(ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods() >3){
						w=70;
					}else{
						w=149;
					}
				}
					
				_preferredWidths[j] = Math.max(_preferredWidths[j], w);
				int minWidth = Math.max(tablePrint.getMinimumColumnWidth(j), dr
						.getMinimumWidth(g, rval, rtype, i, j));
				// With bit 2 of the column constraint set, the minimum is raised to the fixed
				// preferred width.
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
