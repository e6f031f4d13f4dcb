package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.gui.DataAnalysis.ColumnGroup;

import javax.swing.table.TableCellRenderer;

/**
 * The log book's column group: a header cell spanning the columns added to it, as
 * gui.DataAnalysis.ColumnGroup.
 */
public class GroupColumn extends ColumnGroup
{
    /**
     * Adds nothing to ColumnGroup; it only gives the log book its own type.
     */
    public GroupColumn(TableCellRenderer renderer, String text)
    {
        super(renderer, text);
    }
}
