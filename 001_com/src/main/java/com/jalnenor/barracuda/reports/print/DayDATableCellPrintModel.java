/*
 * Wraps one row of string values as a single-row print model with no header or footer, and formats
 * each cell as it is read. initialize hands the row and generated column names to
 * ReportsPrintModel, and getValueAt reads them back through the superclass.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.i18n.LNoFo;

import java.util.ArrayList;

public class DayDATableCellPrintModel extends ReportsPrintModel
{

    private final ArrayList<String[]> rows;
    private final String[] headers;
    public int curRow = 0; 
    public Object curValue = null;
    
    public DayDATableCellPrintModel(String rowInfo[])
	{
		super();
	    final int lHeaders = rowInfo.length;
	    headers = new String[lHeaders];
	    for (int j = 0; j < lHeaders; j++)
	    {
	      headers[j] = "Column" + j;
	    }
	    rows = new ArrayList<String[]>();
		rows.add(rowInfo);
		initialize();
	}   
    
    @Override
    public Object getValueAt(final int rowIdx, final int colIdx)
	{
    	curRow = rowIdx;
    	// curRow and curValue are stored before setLook, so a subclass that overrides this empty
    	// hook can style the cell being read.
    	curValue = super.getValueAt(rowIdx, colIdx); 
    	setLook();
    	
		// A value that Float.parseFloat cannot read throws NumberFormatException; zero in any
		// form, such as "0" or "0.00", prints as a dash.
		if(Float.parseFloat((String) curValue) == 0.0)
		{
			return "-";
		}
		else
		{
			// If the locale formatter yields "12.0" or "12,0", removing the zero decimal gives
			// "12".
			return (LNoFo.numberToLocaleDecimalString((String) super.getValueAt(rowIdx, colIdx))).replace(".0", "").replace(",0", "");
		}
	}

// -------------------------------------------------------------------------
    /**
     * Initialisation of the model.
     */
    private void initialize()
    {
        super.setRows(rows);
        super.setHeaders(headers);
    }   
    
    @Override
    public boolean hasHeader()
        {
            return false;
        }
    
    @Override
    public int getRowCount()
        {
            return super.getRowCount();
        }

    @Override
    public boolean hasFooter()
        {
            return false;
        }

    public void setLook() 
	{	
	}	
}
