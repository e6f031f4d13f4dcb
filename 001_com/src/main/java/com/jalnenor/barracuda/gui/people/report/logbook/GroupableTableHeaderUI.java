package com.jalnenor.barracuda.gui.people.report.logbook;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.table.TableColumnModel;

/**
 * The log book's grouped header UI. Besides the groups it keeps the data analysis table's columns
 * under the log book's: the date column over column 0, and each period's width shared among the
 * period's data analysis columns given by the header's DA header groups.
 */
public class GroupableTableHeaderUI extends com.jalnenor.barracuda.gui.DataAnalysis.GroupableTableHeaderUI
{
    /* false draws only the group row, without the columns' own headers */
    private boolean considerDefultHeader = true;

    public void setConsiderDefultHeader(boolean considerDefultHeader)
    {
        this.considerDefultHeader = considerDefultHeader;
    }

    @Override
    protected boolean isColumnHeaderPainted()
    {
        return considerDefultHeader;
    }

    @Override
    public void paint(Graphics g, JComponent c)
    {
        super.paint(g, c);
        GroupableTableHeader logBookHeader = (GroupableTableHeader) header;
        // Without both a data analysis header and its group counts, only the log book header is
        // painted.
        if (logBookHeader.getDataAnalysisHeader() != null && logBookHeader.getDAHeaderGroups() != null)
        {
            alignDataAnalysisColumns(logBookHeader.getColumnModel(), logBookHeader.getDataAnalysisHeader().getColumnModel(),
                    logBookHeader.getDAHeaderGroups());
        }
    }

    /**
     * Period i (log book column i + 1) is split evenly among groups[i][0] data analysis columns, the
     * first ones taking one pixel more until the remainder is used up.
     */
    private void alignDataAnalysisColumns(TableColumnModel logBook, TableColumnModel dataAnalysis, int[][] groups)
    {
        if (logBook.getColumnCount() == 0 || dataAnalysis.getColumnCount() == 0)
        {
            return;
        }
        // Column 0 of both tables is the date column, and it takes the log book's width.
        dataAnalysis.getColumn(0).setPreferredWidth(logBook.getColumn(0).getWidth());
        int daColumn = 1;
        // Stops when either the groups or the log book's period columns run out. Data analysis
        // columns beyond that point keep their widths.
        for (int period = 0; period < groups.length && period + 1 < logBook.getColumnCount(); period++)
        {
            int width = logBook.getColumn(period + 1).getWidth();
            int count = groups[period][0];
            for (int j = 0; j < count && daColumn < dataAnalysis.getColumnCount(); j++)
            {
                // A width of 100 over 3 columns gives 34, 33 and 33. A count of 0 never enters the
                // loop, so there is no division by zero.
                dataAnalysis.getColumn(daColumn++).setPreferredWidth(width / count + (j < width % count ? 1 : 0));
            }
        }
    }
}
