package com.jalnenor.barracuda.data;

import java.util.Calendar;
import java.util.Date;

/**
 * Date normalization enum allows a Date to be set to the min or max of a selected calendar field.
 */
public enum DateNormalizer implements DataNormalizerIntf<Date> {

    /** The as is. */
    AS_IS(-1), 
 /** The millisecond. */
 MILLISECOND(-1), 
 /** The second. */
 SECOND(Calendar.MILLISECOND), 
 /** The second max. */
 SECOND_MAX(Calendar.MILLISECOND, true), 

 /** The minute. */
 MINUTE(Calendar.SECOND), 
 /** The minute max. */
 MINUTE_MAX(Calendar.SECOND, true), 

 /** The hour. */
 HOUR(Calendar.MINUTE), 
 /** The hour max. */
 HOUR_MAX(Calendar.MINUTE, true), 

 /** The day. */
 DAY(Calendar.HOUR_OF_DAY), 
 /** The day max. */
 DAY_MAX(Calendar.HOUR_OF_DAY, true), 

 /** The month. */
 MONTH(Calendar.DATE), 
 /** The month max. */
 MONTH_MAX(Calendar.DATE, true), 

 /** The year. */
 YEAR(Calendar.MONTH), 
 /** The year max. */
 YEAR_MAX(Calendar.MONTH, true);

    
    /** The calendar field. */
    private final int calendarField;
    
    /** The fill max. */
    private final boolean fillMax;

    /**
     * Calendar fields order for modulus, hiByte to Lo byte, use for adding or
     * converting to long.
     */
    private static int[] calendarFieldsHi2Lo = {Calendar.YEAR, Calendar.MONTH,
            Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE,
            Calendar.SECOND, Calendar.MILLISECOND};

    /**
     * Calendar fields in Lo Byte to Hi Bye, used for normalizing date.
     */
    private static int[] calendarFieldsLo2Hi = {Calendar.MILLISECOND,
            Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY,
            Calendar.DATE, Calendar.MONTH, Calendar.YEAR};

    /**
     * Instantiates a new date normalizer.
     *
     * @param calendarField the calendar field
     */
    private DateNormalizer(int calendarField) {
        this(calendarField, false);
    }

    /**
     * Instantiates a new date normalizer.
     *
     * @param calendarField the calendar field
     * @param fillMax {@code true} normalize with the Maximum, or the minimum
     */
    private DateNormalizer(int calendarField, boolean fillMax) {
        this.calendarField = calendarField;
        this.fillMax = fillMax;
    }

    /**
     * Normalize.
     *
     * @param obj the date to normalize, if null a null reference is returned
     * @return the date
     */
    @Override
    public Date normalize(Date obj) {
        // A calendarField of -1 (AS_IS, MILLISECOND) leaves the date unchanged; a null date gives
        // null in both branches.
        return (fillMax ? max(obj, calendarField) : min(
                obj, calendarField));
    }

    /**
     * Resets the calendar fields from the year down to this normalizer's
     * calendar field to their minimum, keeping only the lower fields.
     * 
     * @return the resulting date, or null if the date is null.
     * @param date the Date object
     */
    public Date modulus(Date date) {
        // Unlike normalize, this clears the fields from the year down, so DAY keeps only the time
        // of day.
        return modulus(date, calendarField);
    }

    /**
     * Normalize this Date to currently set field.
     *
     * @param d the date reference, if null will return a Null reference
     * @param lastField the last integral field to Normalize the object with,
     *            remaining fields set to zero
     * @param maxNotMin {@code} true normalize d with max option, {@code} false
     *            normalize d with min option.
     * @return the Normalized
     */
    public static Date normalize(Date d, int lastField, boolean maxNotMin) {
        // lastField must be one of the Calendar fields in calendarFieldsLo2Hi, or -1; any other
        // value clears every field up to and including YEAR.
        return (maxNotMin ? max(d, lastField) : min(d, lastField));
    }

    /**
     * Sets the date to the min value at the provided calendar field. If the
     * provided field is -1, no normalizing is done.
     * 
     * @param d the d
     * @param minField the last calendar field to set to min
     *            representation.
     * @return a new date normalized to the field provided.
     *         If null Date provided, a null reference is returned.
     */
    public static Date min(Date d, int minField) {
        if (d == null)
            return null;
        // Uses the default time zone and locale, so the result depends on the JVM settings.
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(d);
        minDate = min(minDate, minField);
        // The result is a new Date; the argument is never modified.
        return minDate.getTime();
    }

    /**
     * Sets the calendar to the min value at the provided calendar field. If the
     * provided field is -1, no normalizing is done.
     * 
     * @param cal the current Calendar reference to modify
     * @param minField the calendar field to set to last field normalize to min.
     * @return a reference to the passed calendar extra fields related to fields
     *         with index less then minField modified to min fields.
     */
    public static Calendar min(Calendar cal, int minField) {
        if (minField == -1) {
            // we have nothing to do since no min field provided date same as
            // original
            return cal;
        }
        // Fields are cleared from millisecond upward, stopping after minField. For example, DAY
        // (HOUR_OF_DAY) turns 14:35:12.250 into 00:00:00.000 of the same day.
        for (int field : calendarFieldsLo2Hi) {
            cal.set(field, cal.getMinimum(field));
            if (field == minField) {
                break;
            }
        }
        return cal;
    }

    /**
     * Max.
     *
     * @param d the date reference, if null will return a Null reference
     * @param maxField the last field that is integral, remaining fields set to
     *            max.
     * @return a new clone reference set to the lastIntegral fields at their max
     *         values
     */
    public static Date max(Date d, int maxField) {
        if (d == null)
            return null;
        // Uses the default time zone and locale, so the result depends on the JVM settings.
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(d);
        maxDate = max(maxDate, maxField);
        return maxDate.getTime();
    }

    /**
     * Normalized the Calendar to the max fields value
     * 
     * @param cal the current Calendar reference to modify
     * @param maxField the calendar field to set to last field as maximum.
     * @return a reference to the passed calendar extra fields related to fields
     *         with index less then maxField modified to max fields.
     */
    public static Calendar max(Calendar cal, int maxField) {
        if (maxField == -1) {
            // we have nothing to do since no max field provided date same as
            // original
            return cal;
        }
        // Lower fields take getMaximum, the largest value in any month; maxField itself takes
        // getActualMaximum, so MONTH_MAX ends on the last day of the calendar's own month.
        for (int field : calendarFieldsLo2Hi) {
            cal.set(field, field == maxField ? cal.getActualMaximum(field) : cal.getMaximum(field));
            if (cal == null)
                break;
            if (field == maxField) {
                break;
            }
        }
        return cal;
    }

    /**
     * Resets the calendar fields from the year down to the given calendar
     * field to their minimum, keeping only the lower fields.
     * 
     * @return the resulting date, or null if the date is null.
     * @param d the d
     * @param calendarField the calendar field
     */
    public static Date modulus(Date d, int calendarField) {
        if (d == null)
            return null;
        Calendar modDate = Calendar.getInstance();
        modDate.setTime(d);
        modDate = modulus(modDate, calendarField);
        return modDate.getTime();
    }

    /**
     * Resets the calendar fields from the year down to the given calendar
     * field to their minimum, keeping only the lower fields.
     * 
     * @return a reference to the passed calendar.
     * @param cal the calendar to modify.
     * @param calendarField the last field that is reset to its minimum.
     */
    public static Calendar modulus(Calendar cal, int calendarField) {
        // The passed calendar is changed in place and also returned.
        Calendar modDate = cal;
        // Fields are cleared from year downward, stopping after calendarField. For example, with
        // DATE as the field, 2019-05-17 14:35 becomes the calendar's minimum year, month and date,
        // with 14:35 kept.
        for (int field : calendarFieldsHi2Lo) {
            modDate.set(field, modDate.getMinimum(field));
            if (field == calendarField) {
                break;
            }
        }
        return modDate;
    }

}
