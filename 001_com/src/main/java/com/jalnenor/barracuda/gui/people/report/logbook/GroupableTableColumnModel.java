package com.jalnenor.barracuda.gui.people.report.logbook;

/**
 * The log book's grouped column model; its groups are GroupColumns.
 */
public class GroupableTableColumnModel extends com.jalnenor.barracuda.gui.DataAnalysis.GroupableTableColumnModel
{
    /**
     * Adds nothing to the data analysis model; it only gives the log book its own type.
     */
    private static final long serialVersionUID = 1L;
}
