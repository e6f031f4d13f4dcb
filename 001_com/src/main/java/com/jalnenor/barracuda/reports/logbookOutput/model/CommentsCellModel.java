/*
 * Presents a list of comment strings as a one-column print table with one comment per row. The
 * constructor copies each element into its own row list, so later changes to the caller's list do
 * not change the row count. Every cell reports the LogbookOutput.Comments class as its type.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import li.netcat.print.table.TableDataModel;

import org.apache.log4j.Logger;

public class CommentsCellModel implements TableDataModel {

    private final List _rows;
    private final String[] _headers;
    /** Be sure to put the correct class name here! */
    private static final Logger LOG = Logger.getLogger(CommentsCellModel.class);
    Map<String, ArrayList<DataBean>> rearrangedMap = null;

    /**
     * A null list throws at comments.size(), and an empty list gives a table with no rows.
     */
    public CommentsCellModel(ArrayList<String> comments) {
        _rows = new ArrayList();
        // The single header string only fixes the column count at one.
        _headers = new String[]{"99999"};

        for (int i = 0 ; i< comments.size(); i++) {
          _rows.add(comments.get(i));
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
        // The column is ignored since there is only one.
        return  _rows.get(row);
    }

    public Object getValueTypeAt(int row, int column) {
        return LogbookOutput.Comments.class;
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean hasHeader() {
        return false;
    }
}
