package com.jalnenor.barracuda.gui.people.report.logbook;

import java.util.Iterator;

import javax.swing.table.JTableHeader;

public class GroupableTableHeader extends JTableHeader
{
	private static final long serialVersionUID = 1L;
	private static final String uiClassID = "GroupableTableHeaderUI";
    
    /* The variables to hold the data analysis headers and header groups */
    private JTableHeader dataAnalysisHeader;
    private int[][] dAHeaderGroups;
    
    /**
     * @return the dAHeaderGroups
     */
    public int[][] getDAHeaderGroups()
    {
        return dAHeaderGroups;
    }

    /**
     * @param headerGroups the headerGroups to set
     */
    public void setDAHeaderGroups(int[][] headerGroups)
    {
        dAHeaderGroups = headerGroups;
    }

    /**
     * @return the dataAnalysisHeader
     */
    public JTableHeader getDataAnalysisHeader()
    {
        return dataAnalysisHeader;
    }

    /**
     * @param dataAnalysisHeader the dataAnalysisHeader to set
     */
    public void setDataAnalysisHeader(JTableHeader dataAnalysisHeader)
    {
        this.dataAnalysisHeader = dataAnalysisHeader;
    }

    /**
     * Column reordering is disabled, as group spans depend on fixed column order.
     */
    public GroupableTableHeader(GroupableTableColumnModel model)
    {
        super(model);
        setUI(new GroupableTableHeaderUI());
        setReorderingAllowed(false);
    }
    
    /* Constructor
     * @param model - column model
     * @param setLHAWINUI - false to not consider the default header
     */
    public GroupableTableHeader(GroupableTableColumnModel model, boolean setLHAWINUI)
    {
        super(model);
        final GroupableTableHeaderUI groupableTableHeaderUI = new GroupableTableHeaderUI();
        // Only false changes the UI; true keeps the UI default.
        if (!setLHAWINUI)
        {
            groupableTableHeaderUI.setConsiderDefultHeader(setLHAWINUI);
        }
        setUI(groupableTableHeaderUI);
        setReorderingAllowed(false);
    }
    
    public void setColumnMargin() {
        // Copies the model's column margin into every group so group widths match the columns.
        int columnMargin = getColumnModel().getColumnMargin();
        // Requires the column model to be a GroupableTableColumnModel, or the cast throws.
        Iterator e = ((GroupableTableColumnModel)columnModel).columnGroupIterator();

        while (e.hasNext()) {
            GroupColumn cGroup = (GroupColumn)e.next();
            cGroup.setColumnMargin(columnMargin);
        }
    }
}
