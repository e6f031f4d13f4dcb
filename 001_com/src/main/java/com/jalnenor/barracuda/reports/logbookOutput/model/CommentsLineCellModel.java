/*
 * Wraps one string as a single-cell table whose cell type is String, with no header or footer.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import li.netcat.print.table.TableDataModel;

/**
 * Model used to print comments
 */
public class CommentsLineCellModel implements TableDataModel {

    String value;

    /**
     * The string is stored as given, including null, and returned for every cell request.
     */
    public CommentsLineCellModel(String s){
        value = s;
    }

    public int getColumnCount() {
        return 1;
    }

    public Object getFooterAt(int column) {
        return null;
    }

    public Object getFooterTypeAt(int column) {
        return null;
    }

    public Object getHeaderAt(int column) {
        return null;
    }

    public Object getHeaderTypeAt(int column) {
        return null;
    }

    public int getRowCount() {
        return 1;
    }

    public Object getValueAt(int row, int column) {
        // Row and column are ignored because the table has exactly one cell.
        return value;
    }

    public Object getValueTypeAt(int row, int column) {
        return String.class;
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean hasHeader() {
        return false;
    }
}
