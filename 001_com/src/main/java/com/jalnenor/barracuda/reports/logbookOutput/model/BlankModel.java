/*
 * Supplies blank filler cells for the print table library, either a fixed 2×2 grid of single
 * spaces or a grid of any size filled with two-space strings. Each row is a String array, and
 * getValueAt indexes the row list first and then the array.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import java.util.ArrayList;
import java.util.List;

import li.netcat.print.table.TableDataModel;

/**
 * Table model filled with blank cells
 *
 */

public class BlankModel implements TableDataModel {

  private final List rows;
  private final String[] headers;

  /**
   * Create an empty table model with a couple of blank lines
   */
  public BlankModel() {
    rows = new ArrayList();
    // The header names are placeholders, since hasHeader returns false.
    headers= new String[2];
    headers[0]="Column1";
    headers[1]="Column2";

    for(int i=0;i<2;i++)
      add(" "," ");
  }

  /**
   * Create an empty table model with a columnCount,rowCount blank lines
   */
  public BlankModel(int columnCount, int rowCount) {
    rows = new ArrayList();
    headers= new String[columnCount];
    for (int i=0; i<columnCount; i++)
      headers[i]="Column"+(i+1);
    // A rowCount of zero gives a model with no rows, and a negative columnCount makes the header
    // array allocation above throw NegativeArraySizeException.
    for(int i=0;i<rowCount;i++) {
      String[] row=new String[columnCount];
      for (int j=0; j<columnCount; j++)
        row[j]="  ";
      rows.add(row);
    }
  }

  /**
   * Add a new row with the two given cells
   */
  public void add(String s1,String s2) {
    // Always stores exactly two cells, so the row matches the column count only when the model has
    // two columns.
    rows.add(new String[] {s1,s2});
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return headers.length;
  }

  public Object getValueAt(int row,int column) {
    String strings[]=(String[])rows.get(row);
    return strings[column];
  }

  public Object getValueTypeAt(int row,int column) {
    return getTypeAt(column);
  }

  public boolean hasHeader() {
    return false;
  }

  public Object getHeaderAt(int column) {
    return headers[column];
  }

  public Object getHeaderTypeAt(int column) {
    return String.class;
  }

  public boolean hasFooter() {
    return false;
  }

  public Object getFooterAt(int column) {
    return null;
  }

  public Object getFooterTypeAt(int column) {
    return null;
  }

  /**
   * Column 0 is reported as String and every other column as Number, even though every cell holds
   * a string.
   */
  private Object getTypeAt(int column) {
    if(column==0) {
      return String.class;
    } else {
      return Number.class;
    }
  }
}
