package com.jalnenor.barracuda.util;

import java.util.Calendar;
import java.util.Date;

/**
 * It normalize the given date w.r.t. calendar fields to make comparisons easy
 *
 */
public enum DateNormalizer implements DataNormalizerInf<Date> {
    /**
     * Date 2016-08-29T02:39:12.964+05:30
     * after normalize: Same as original date
     */
    AS_IS(-1),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: Same as original date
     */
    MILLISECOND(-1),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T02:39:12.000+05:30
     */
    SECOND(Calendar.MILLISECOND),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T02:39:12.999+05:30
     */
    SECOND_MAX(Calendar.MILLISECOND, true),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T02:39:00.000+05:30
     */
    MINUTE(Calendar.SECOND),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T02:39:59.999+05:30
     */
    MINUTE_MAX(Calendar.SECOND, true),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T02:00:00.000+05:30
     */
    HOUR(Calendar.MINUTE),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T02:59:59.999+05:30
     */
    HOUR_MAX(Calendar.MINUTE, true),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T00:00:00.000+05:30
     */
    DAY(Calendar.HOUR_OF_DAY),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-29T23:59:59.999+05:30
     */
    DAY_MAX(Calendar.HOUR_OF_DAY, true),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-01T00:00:00.000+05:30
     */
    MONTH(Calendar.DAY_OF_MONTH),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-08-31T23:59:59.999+05:30
     */
    MONTH_MAX(Calendar.DAY_OF_MONTH, true),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-01-01T00:00:00.000+05:30
     */
    YEAR(Calendar.MONTH),

    /**
     * Date: 2016-08-29T02:39:12.964+05:30
     * After normalize: 2016-12-31T23:59:59.999+05:30
     */
    YEAR_MAX(Calendar.MONTH, true);

    /**
     * The highest field reset, or -1 to leave the date unchanged (AS_IS, MILLISECOND). For
     * example, HOUR stores MINUTE, so milliseconds, seconds and minutes are reset.
     */
    private final int calendarField;
    private final boolean fillMax;

    DateNormalizer(int calendarField) {
        //min value will be filled
        this(calendarField, false);
    }

    DateNormalizer(int calendarField, boolean fillMax) {
        this.calendarField = calendarField;
        this.fillMax = fillMax;
    }

    /**
     * A null date gives null.
     */
    @Override
    public Date normalize(Date date) {
        //normalize given date based on calendar field and the filling the date by maximum values
        return fillMax ? max(date, calendarField) : min(date, calendarField);
    }

    /**
     * Resets the fields from YEAR down to calendarField inclusive, keeping only the lower ones.
     * Example: HOUR on 02:39:12.964 keeps 12.964 s. With -1 no field matches, so all seven fields
     * are reset.
     */
    public Date modulus(Date date) {
        return modulus(date, calendarField);
    }

    public static Date normalize(Date date, int calendarField, boolean fillMax) {
        //normalize given date based on calendar field and the filling the date by maximum values
        return fillMax ? max(date, calendarField) : min(date, calendarField);
    }

    public static Date min(Date date, int calendarField) {
        if (date == null) {
            return null;
        }
        // Uses the default time zone, so boundaries are in local wall time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return min(calendar, calendarField).getTime();
    }

    /**
     * Mutates and returns the Calendar it is given.
     */
    public static Calendar min(Calendar calendar, int calendarField) {
        if (calendarField == -1) {
            return calendar;
        }
        // Walks fields from low to high and stops after calendarField, so higher fields stay as
        // they are.
        for (int calField : calendarFieldsLo2Hi) {
            //treversing cal fields from lower to higher
            // min of each field is set
            calendar.set(calField, calendar.getMinimum(calField));
            if (calField == calendarField) {
                //stop further modification to fields
                break;
            }
        }
        return calendar;
    }

    public static Date max(Date date, int calendarField) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return max(calendar, calendarField).getTime();
    }

    /**
     * Mutates and returns the Calendar it is given.
     */
    public static Calendar max(Calendar calendar, int calendarField) {
        if (calendarField == -1) {
            return calendar;
        }
        for (int calField : calendarFieldsLo2Hi) {
            //treversing cal fields from lower to higher
            // max of each field is set; the last day of the current month is used when the month stays
            int maxValue = (calField == Calendar.DAY_OF_MONTH && calendarField == Calendar.DAY_OF_MONTH)
                    ? calendar.getActualMaximum(calField) : calendar.getMaximum(calField);
            // The actual month length is needed only for MONTH_MAX: 29 for February 2016. Under
            // YEAR_MAX the month becomes December, so the fixed maximum of 31 fits.
            calendar.set(calField, maxValue);
            if (calField == calendarField) {
                //stop further modification to fields
                break;
            }
        }
        return calendar;
    }

    public static Date modulus(Date date, int calendarField) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return modulus(calendar, calendarField).getTime();
    }

    /**
     * There is no -1 check here, unlike min and max.
     */
    public static Calendar modulus(Calendar calendar, int calendarField) {

        // Walks fields from high to low, the reverse of min and max.
        for (int calField : calendarFieldsHi2Lo) {
            //traversing cal fields from higher to lower
            calendar.set(calField, calendar.getMinimum(calField));
            if (calField == calendarField) {
                //stop further modification to fields
                break;
            }
        }
        return calendar;
    }

    /**
     * Order matters: the loops break at the target field, so every field listed before it is also
     * changed.
     */
    private static int[] calendarFieldsHi2Lo = new int[] {
            Calendar.YEAR,
            Calendar.MONTH,
            Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY,
            Calendar.MINUTE,
            Calendar.SECOND,
            Calendar.MILLISECOND
    };

    private static int[] calendarFieldsLo2Hi = new int[] {
            Calendar.MILLISECOND,
            Calendar.SECOND,
            Calendar.MINUTE,
            Calendar.HOUR_OF_DAY,
            Calendar.DAY_OF_MONTH,
            Calendar.MONTH,
            Calendar.YEAR
    };
}
