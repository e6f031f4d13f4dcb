/*
 * Turns a ChartConfig's readings for a date range into the rows, columns and flat data array that
 * a chart model takes. getRows gives one row, and getColumns gives one column per reading counted
 * in the range. getData sizes its array as rows times columns and fills it day by day with each
 * day's readings, in the order the config lists the dates.
 */
package com.jalnenor.barracuda.gui.charts.trend;

import com.jalnenor.barracuda.gui.charts.util.ChartConfig;

import java.util.List;
import java.util.Vector;

/**
 * The Class TrendData.
 */

public class TrendData {

    /** The chart config. */
    private ChartConfig config = null;

    /**
     * Instantiates a new trend data.
     */
    protected TrendData(ChartConfig chartConfig) {
        config = chartConfig;
    }

    protected String[] getRows(String startDate, String endDate) {
        String[] timePeriods = null;

        // Every call returns a one-element array whose entry is null, so in getData the row count
        // is 1 and the array size equals the column count.
        return new String[1];
    }

    protected String[] getColumns(String startDate, String endDate) {
        String[] cols = null;
        if (null != startDate && null != endDate) {
            // The length is the config's reading count for the range; if either date is null, cols
            // stays null and is returned as is.
            cols = new String[config.getNumberOfGlucoseReadingsInDateRange(startDate, endDate)];
        }
        return cols;
    }

    /**
     * Get an array of the data
     * Get the glucose Readings for each date in the range
     *
     * @return Array of String readings
     */

    protected Object[] getData(String startDate, String endDate) {
        List<String> datesRange = config.getDatesFrom(startDate, endDate);
        String locReadingDateTime = null;

        // Example: 1 row and 12 counted readings give 12 slots; any slot not filled below stays
        // null.
        Object[] glucoseReadings = new Object[getRows(startDate, endDate).length * getColumns(startDate, endDate).length];
        int len = 0;
        for (String date : datesRange) {
            locReadingDateTime = date.toString().trim();
            Vector<?> glucoseReadingsPerItr = config.getGlucoseReadingsPerDayWithDate(locReadingDateTime);
            // A day with a null or empty result adds nothing, so len moves only for readings
            // actually stored.
            if (null != glucoseReadingsPerItr && !glucoseReadingsPerItr.isEmpty()) {
                for (int j = 0; j < glucoseReadingsPerItr.size(); j++) {
                    // len is never reset between days, so each day's readings follow the previous
                    // day's in one run.
                    glucoseReadings[len] = ((String) glucoseReadingsPerItr.get(j)).toString();
                    len++;
                }
            }
        }
        return glucoseReadings;

    }

}
