/*
 * Lists the letters of SimpleDateFormat date patterns, each paired with the Calendar field it
 * displays and a flag for hour letters whose printed value is one-based. SimpleDatePatternElement
 * classifies text by scanning these constants in declaration order and taking the first whose
 * letter matches. QUOTED and OTHER carry no calendar field, which is stored as -1.
 */
package com.jalnenor.barracuda.gui.charts.util;

import java.util.Calendar;

public enum SimpleDatePatternComponent
{
    ERA_DESIGNATOR('G', Calendar.ERA),
    YEAR('y', Calendar.YEAR),
    MONTH_IN_YEAR('M', Calendar.MONTH),
    WEEK_IN_YEAR('w', Calendar.WEEK_OF_YEAR),
    WEEK_IN_MONTH('W', Calendar.WEEK_OF_MONTH),
    DAY_IN_YEAR('D', Calendar.DAY_OF_YEAR),
    DAY_IN_MONTH('d', Calendar.DAY_OF_MONTH),
    DAY_OF_WEEK_IN_MONTH('F', Calendar.DAY_OF_WEEK_IN_MONTH),
    DAY_IN_WEEK('E', Calendar.DAY_OF_WEEK),
    AM_PM_MARKER('a', Calendar.AM_PM),
    HOUR_IN_DAY_ZERO_BASED('H', Calendar.HOUR_OF_DAY),
    /**
     * k prints HOUR_OF_DAY as 1 to 24, so the flag marks that 1 must be added to the Calendar
     * value.
     */
    HOUR_IN_DAY_ONE_BASED('k', Calendar.HOUR_OF_DAY, true),
    HOUR_IN_AM_PM_ZERO_BASED('K', Calendar.HOUR),
    HOUR_IN_AM_PM_ONE_BASED('h', Calendar.HOUR, true),
    MINUTE_IN_HOUR('m', Calendar.MINUTE),
    SECOND_IN_MINUTE('s', Calendar.SECOND),
    MILLISECOND('S', Calendar.MILLISECOND),
    TIME_ZONE('z', Calendar.ZONE_OFFSET),
    /**
     * Both time zone letters read ZONE_OFFSET and differ only in the way the offset is printed.
     */
    TIME_ZONE_822('Z', Calendar.ZONE_OFFSET),

    // not a "real" value; used to indicate that the following string is an escaped string to be copied as-is
    QUOTED('\''),

    // not a "real" value; used only to represent an unrecognized component
    OTHER('\0');

    public final char cLetter;
    public final int iCalendarField;
    /**
     * True only for k and h, whose Calendar fields are zero-based while the printed hours are not.
     */
    public final boolean bOneBased;

    /**
     * Used only by QUOTED and OTHER; -1 is not a Calendar field index, so callers must check for
     * it before reading a field.
     */
    SimpleDatePatternComponent(char cLetter)
    {
        this(cLetter, -1);
    }

    SimpleDatePatternComponent(char cLetter, int iCalendarField)
    {
        this(cLetter, iCalendarField, false);
    }

    SimpleDatePatternComponent(char cLetter, int iCalendarField, boolean bOneBased)
    {
        this.cLetter = cLetter;
        this.iCalendarField = iCalendarField;
        this.bOneBased = bOneBased;
    }
}
