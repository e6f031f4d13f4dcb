/*
 * Adapts a WeeklyModel's print data list to fixed weekly headers and reformats each cell as it is
 * read. getValueAt takes the raw string from the superclass and formats it by row. Rows 1 and 3
 * onward get locale decimals, with a trailing zero decimal dropped in mg/dl. Row 2 goes through
 * the other locale formatter. Literal zeros become a dash.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.tables.WeeklyModel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;

public class ModalWeekPrintModel extends ReportsPrintModel implements IGUIBarracudaConstants {

    private final WeeklyModel _model;

    public ModalWeekPrintModel(final DataTableModel model) {
        // Any other DataTableModel makes this cast throw ClassCastException.
        _model = (WeeklyModel)model;
        initialize();
    }

    private void initialize() {
        setHeaders(TableConstants.WEEK_DATAANALYSIS_TABLE_HEADER);
        setRows(_model.getPrintDataList());
    }

    public Object getValueAt(final int r, final int c) {
        Object retVal = super.getValueAt(r, c);
        final boolean isMgDl = _model.isMgDl();
        // Column 0 holds labels, and rows 0 and 2 skip decimal formatting; for example, row 1,
        // column 3 is formatted.
        if (c > 0 && (r == 1 || (r > 2))){
            retVal = LNoFo.numberToLocaleDecimalString((String) retVal);
            // In mg/dl "120.0" becomes "120", while "5.5" is kept.
            if(isMgDl &&(retVal.toString().endsWith(".0")))
                // We dont show decimals here in mg/dl
                retVal = retVal.toString().substring(0, retVal.toString().length()-2);
            if(isMgDl && (retVal.toString().endsWith(",0")))
                // We dont show decimals here in mg/dl
            	retVal = retVal.toString().substring(0, retVal.toString().length()-2);
        }
        if (c != 0 && r == 2) {
            retVal = LNoFo.numberToLocaleString((String) retVal, true);
        }

        // Only these three exact zero forms turn into "-"; "0.00" would stay as it is.
        if((c != 0) && (retVal.equals("0") || retVal.equals("0.0") || retVal.equals("0,0"))) {
        	retVal = "-";
        }
        return retVal;
    }

}
