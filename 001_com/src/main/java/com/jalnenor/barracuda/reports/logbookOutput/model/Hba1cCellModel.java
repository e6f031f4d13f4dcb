/*
 * Lays out a list of DataBean records as a one-column print table with one record per row. Each
 * record is wrapped in a one-element array, and getValueAt and getValueTypeAt both read that array
 * at the given column.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import li.netcat.print.table.TableDataModel;

import org.apache.log4j.Logger;

public class Hba1cCellModel implements TableDataModel {

    private final List _rows;
    private final String[] _headers;
    /** Be sure to put the correct class name here! */
    private static final Logger LOG = Logger.getLogger(Hba1cCellModel.class);
    Map<String, ArrayList<DataBean>> rearrangedMap = null;

    public Hba1cCellModel(ArrayList<DataBean> hbA1cRec) {
        _rows = new ArrayList();
        _headers = new String[]{"99999"};
        DataBean bean = null;
        for (int i = 0 ; i< hbA1cRec.size(); i++) {
          bean = hbA1cRec.get(i);
          // Wrapping each bean in an Object array lets getValueAt index by column, and only column
          // 0 exists.
          _rows.add(new Object[] {bean});
        }
    }
        
   /*
    * Methods
    */

    public int getColumnCount() {
        return _headers.length;
    }

    public Object getFooterAt(int column) {
        return null;
    }

    public Object getFooterTypeAt(int column) {
        return null;
    }

    public Object getHeaderAt(int column) {
        return _headers[column];
    }

    public Object getHeaderTypeAt(int column) {
        return String.class;
    }

    public int getRowCount() {
        return _rows.size();
    }

    public Object getValueAt(int row, int column) {
        return ((Object[]) _rows.get(row))[column];
    }

    public Object getValueTypeAt(int row, int column) {
        // The reported type is the runtime class of the stored object, so a null bean makes this
        // call throw NullPointerException.
        return ((Object[]) _rows.get(row))[column].getClass();
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean hasHeader() {
        return false;
    }
}
