/*
 * Adapts a list of String[] rows and a String[] header array to the netcat TableDataModel
 * interface so a table can be printed. Subclasses fill both through setHeaders and setRows, then
 * override getValueAt to format cells. The base getters check bounds and return "" for an
 * out-of-range row, column or header index. The column count comes from the headers, not from the
 * rows.
 */
package com.jalnenor.barracuda.reports.print;

import java.util.ArrayList;

import li.netcat.print.table.TableDataModel;

public class ReportsPrintModel implements TableDataModel {
    private String[] headers;
    private ArrayList rows;

    /**
     * Null means the printed table has no row headers.
     */
    public String[] getRowHeaders() {
        return null;
    }

    public String[] getColumnHeaders() {
        return headers;
    }

    public ArrayList getData() {
        return rows;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // With no rows set, an empty ArrayList is returned instead of a String, so callers casting
        // to String need rows to be set.
        if (rows == null) {
            return new ArrayList();
        }
        if (rowIndex < 0 || rowIndex >= rows.size()) {

            return "";
        }
        // Each element of rows must be a String[]; any other element type throws
        // ClassCastException here.
        String[] row = (String[]) rows.get(rowIndex);
        if (row == null || columnIndex < 0 || columnIndex >= row.length) {

            return "";
        }
        return row[columnIndex];

    }

    /**
     * The row index is ignored, so every row of a column reports the same type.
     */
    public Object getValueTypeAt(int i, int col) {
        return getTypeAt(col);
    }

    public boolean hasHeader() {
        return true;
    }

    public Object getHeaderAt(int index) {
        if (headers == null) {

            return null;
        }
        if (index < 0 || index >= headers.length) {

            return "";
        }
        return headers[index];
    }

    public Object getHeaderTypeAt(int index) {
        return String.class;
    }

    public boolean hasFooter() {
        return false;
    }

    public Object getFooterAt(int index) {
        return null;
    }

    public Object getFooterTypeAt(int index) {
        return getTypeAt(index);
    }

    /**
     * Both branches return String.class, so every column and footer is typed as text.
     */
    private Object getTypeAt(int col) {
        if (col == 0) {
            return String.class;
        }
        return String.class;
    }

    public String[] getHeaders() {
        return headers;
    }

    public void setHeaders(String[] headers) {
        this.headers = headers;
    }

    public ArrayList getRows() {
        return rows;
    }

    public void setRows(ArrayList rows) {
        this.rows = rows;
    }

    /**
     * A row with more cells than there are headers has its extra cells left out of the count; with
     * no headers the table reports zero columns.
     */
    public int getColumnCount() {
        if (headers != null) {
            return headers.length;
        }
        return 0;
    }

    public int getRowCount() {
        if (rows != null) {
            return rows.size();
        }
        return 0;
    }

}
