/*
 * Supplies a chart's row and column labels for a start and end date.
 */
package com.jalnenor.barracuda.gui.charts.summary;

public interface ChartDataIntf {

    public String[] getRows(String startDate, String endDate);

    public String[] getColumns(String startDate, String endDate);

}
