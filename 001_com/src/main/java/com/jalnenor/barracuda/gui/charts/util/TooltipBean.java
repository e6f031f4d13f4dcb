package com.jalnenor.barracuda.gui.charts.util;

import java.util.Date;

/**
 * One tooltip entry with the date read from its text, so that entries sort by date. An entry
 * whose date could not be read (null) sorts after the dated ones.
 */
public class TooltipBean implements Comparable<TooltipBean>
{
    private final Date date;
    private final String toolTip;

    public TooltipBean(Date date, String toolTip)
    {
        this.date = date;
        this.toolTip = toolTip;
    }

    public String getToolTip()
    {
        return toolTip;
    }

    public int compareTo(TooltipBean other)
    {
        // A null date sorts last: null against a date gives 1 - 0 = 1, a date against null gives
        // -1, and two nulls give 0.
        if (date == null || other.date == null)
        {
            return (date == null ? 1 : 0) - (other.date == null ? 1 : 0);
        }
        return date.compareTo(other.date);
    }
}
