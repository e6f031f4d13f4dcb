/*
 * Presents one logbook row as a single-row print model and turns stored readings into printable
 * text as each cell is read. initialize passes the row to ReportsPrintModel. getValueAt lets the
 * localized low and high reading markers through unchanged and shows zero as a dash. Other numbers
 * are formatted either by the blood unit setting or by whether they are whole. The static
 * getFormattedValue also works on its own with a raw reading.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class LogbookCellPrintModel extends ReportsPrintModel implements IGUIBarracudaConstants
{
    private final static Logger LOG = Logger.getLogger(LogbookCellPrintModel.class);
    private final ArrayList<String[]> rows;
    private final String[] headers;
    public int curRow = 0; 
    public Object curValue = null;
    /**
     * Set in the constructor; when true, numbers go through getFormattedValue, and when false,
     * only non-integer values are formatted.
     */
    boolean dispLowHigh = false;
    
    public LogbookCellPrintModel(String rowInfo[],boolean dispLowVsHigh)
	{
		super();
	    final int lHeaders = rowInfo.length;
	    headers = new String[lHeaders];
	    for (int j = 0; j < lHeaders; j++)
	    {
	      headers[j] = "Column" + j;
	    }
	    rows = new ArrayList<String[]>();
	    dispLowHigh = dispLowVsHigh; 
		rows.add(rowInfo);
		initialize();
	}   
    
    @Override
    public Object getValueAt(final int rowIdx, final int colIdx)
	{
    	curRow = rowIdx;
    	curValue = super.getValueAt(rowIdx, colIdx); 
    	// The hook runs with curRow and curValue already set, so an override can style the current
    	// cell.
    	setLook();
    	
    	// The marker checks must run before Float.parseFloat, which would throw on these texts.
    	if(curValue.equals(BarracudaLocale.getStr("lowReading")))
		{
    		return BarracudaLocale.getStr("lowReading");
		}
    	else if(curValue.equals(BarracudaLocale.getStr("highReading")))
		{
    		return BarracudaLocale.getStr("highReading");
		}
    	else if(Float.parseFloat((String) curValue) == 0.0)
		{
			return "-";
		}
		else
		{
			String tempnum = (String) super.getValueAt(rowIdx, colIdx);
			if(dispLowHigh)
			{
				tempnum = getFormattedValue(tempnum);
			}
			else
			{
			  // Example: "120" is printed as it is, while "5.6" goes through the locale decimal
			  // formatter.
			  if(!checkIfInteger(tempnum))
			  {
				  tempnum = LNoFo.numberToLocaleDecimalString(tempnum);
			  }
			}
			return tempnum;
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

    public void setLook() 
	{	
	}
    
    public static String getFormattedValue(String value)
	  {
		  String retStr = "";
		    if(value.equalsIgnoreCase(BarracudaLocale.getStr("highReading")))
			{
				return value;
			}
			if(value.equalsIgnoreCase(BarracudaLocale.getStr("lowReading")))
			{
				return value;
			}
			// Blank text, "0.0" and "0" all give an empty string.
			if(value != null && !value.trim().equals("") && !value.trim().equals("0.0") && ! value.trim().equals("0"))
			{
				
				String units = GlucoseRangeController.getInstance().getModel().getBloodUnits();
				// When the blood unit equals the bundle's mgdL text, the value is returned
				// unchanged; any other unit gets locale decimal formatting.
				if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
				{
					retStr = value;
				}
				else
				{
					retStr = LNoFo.numberToLocaleDecimalString(value);
				}
			}
		return retStr; 
	  }
    
    private boolean checkIfInteger(String str)
    {
    	boolean status = false;
    	try
    	{
    		// Any parse failure, including decimals and values beyond the int range such as
    		// "3000000000", yields false.
    		Integer.parseInt(str);
    		status = true;
    	}
    	catch(Exception e)
    	{
    		status = false;
    	}
    	return status;
    }
    
}
