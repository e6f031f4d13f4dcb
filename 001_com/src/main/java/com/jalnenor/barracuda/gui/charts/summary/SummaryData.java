package com.jalnenor.barracuda.gui.charts.summary;

/**
 * Provides summary data for a date range.
 */

public interface SummaryData extends ChartDataIntf{
    /**
     * Returns the summary values for the given start and end date strings.
     */
    public int[] getData(String iStartDate, String iEndDate);
}
