/*
 * Builds a fixed table of strings for printing and serves it through the TableDataModel accessors.
 * The constructor reads the shared time-period model once. It fills one header row with the period
 * labels and adds one body row per row-header label. Later changes to that model do not reach an
 * existing instance.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import li.netcat.print.table.TableDataModel;

public class ModalDayPrintModel  implements TableDataModel {

    private final String[] headers;
    private final List rows;
    boolean isLogbook = false;

    public ModalDayPrintModel() {
        // The default takes the row labels from ModalDayOutput and uses non-logbook mode, so the
        // corner header gets a localized title.
        this(ModalDayOutput.getRowHeaderList(),false);
    }

    public ModalDayPrintModel(ArrayList<String> rowHeaders,boolean isLogBook) {
        this.isLogbook = isLogBook;
        rows = new ArrayList();
        TimePeriodRangesModel model = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();
        final int numberOfPeriods = model.getNumberOfTimePeriods();
        // The label map is keyed by the period count: with 4 periods, the Vector under key 4 must
        // hold at least 4 labels, or get(i-1) below throws.
        Vector timePeriodsLabel = (Vector)model.getTimePeriodsLabel().get(new Integer(numberOfPeriods));

        // Column 0 holds the row labels, so 4 periods give 5 columns.
        headers = new String[numberOfPeriods + 1];
        // Logbook mode keeps this empty corner header.
        headers[0] = "";
        if(!isLogBook) {
            // Only these three locale strings select the DATAANALYSIS key; every other locale uses
            // DAPdf.
            if(BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") || BarracudaLocale.getInstance().getLocaleStr().equals("da_DK") || 
                BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B"))
                headers[0] = BarracudaLocale.getStr("DATAANALYSIS");
            else
                headers[0] = BarracudaLocale.getStr("DAPdf");
        }
        for (int i = 1; i < (numberOfPeriods+1) ; i++) {
            headers[i] = (String) timePeriodsLabel.get(i-1);
        }

        // An empty rowHeaders list gives zero body rows, but the header row is still reported.
        for (int a = 0; a < rowHeaders.size(); a ++) {
            final String[] row = new String[numberOfPeriods + 1];
            row[0] = rowHeaders.get(a);
            for (int i = 1; i <= numberOfPeriods; i++) {
                // Each body cell repeats the period label of its column.
                row[i] = (String) timePeriodsLabel.get(i-1);
            }
            rows.add(row);
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return headers.length;
    }

    /**
     * Neither index is range-checked, so an out-of-range r or c throws.
     */
    public Object getValueAt(final int r, final int c) {
        return ((String[])rows.get(r))[c];
    }

    public Object getValueTypeAt(final int r, final int c) {
        return getTypeAt(c);
    }

    public boolean hasHeader() {
        return true;
    }

    public Object getHeaderAt(int c) {
        return headers[c];
    }

    public Object getHeaderTypeAt(int c) {
        if (c == 0)
            return Number.class;
        return String.class;
    }

    public boolean hasFooter() {
        return false;
    }

    public Object getFooterAt(int c) {
        return null;
    }

    public Object getFooterTypeAt(int c) {
        return getTypeAt(c);
    }

    /**
     * Shared by value and footer types: column 0 is reported as Number, every other column as
     * String.
     */
    private Object getTypeAt(int c) {
        if (c == 0) {
            return Number.class;
        }
        return String.class;
    }
}
