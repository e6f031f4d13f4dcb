/*
 * Formats dates and times in the application locale, giving each thread private DateFormat copies.
 * Static templates are built from BarracudaLocale.appLocale() and rebuilt by
 * localeUpdated(Locale). Each getter first calls changeThreadVarIfNeeded. That method compares the
 * thread's stored fullTime reference with the current static one and re-clones all templates when
 * they differ. So a locale change reaches a thread on its next getter call. Helper methods parse
 * "HH:mm:ss" strings and reformat them with these formatters. getWeekDay instead uses a shared
 * Calendar guarded by a lock.
 */
package com.jalnenor.barracuda.i18n;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

public class LDates {

    private static Logger logger = Logger.getLogger(LDates.class);

    /**
     * The getters never return these templates directly, only the per-thread clones of them.
     * Replacing a field here affects only clones made afterwards.
     */
    private static DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT,
            BarracudaLocale.appLocale());
    private static DateFormat shortDateForDisplay = DateFormat.getDateInstance(DateFormat.SHORT,
            BarracudaLocale.appLocale());
    private static DateFormat shortTime = DateFormat.getTimeInstance(DateFormat.SHORT,
            BarracudaLocale.appLocale());
    /**
     * This is a separate instance from shortTime because changeShortTimeForDisplay alters it in
     * place. shortTime keeps the full am/pm form used for input.
     */
    private static DateFormat shortTimeDisplay = DateFormat.getTimeInstance(DateFormat.SHORT,
            BarracudaLocale.appLocale());
    private static DateFormat medDate = DateFormat.getDateInstance(DateFormat.MEDIUM,
            BarracudaLocale.appLocale());
    private static DateFormat medTime = DateFormat.getTimeInstance(DateFormat.MEDIUM,
            BarracudaLocale.appLocale());
    private static DateFormat longDate = DateFormat.getDateInstance(DateFormat.LONG,
            BarracudaLocale.appLocale());
    private static DateFormat longTime = DateFormat.getTimeInstance(DateFormat.LONG,
            BarracudaLocale.appLocale());
    private static DateFormat fullDate = DateFormat.getDateInstance(DateFormat.FULL,
            BarracudaLocale.appLocale());
    private static DateFormat fullTime = DateFormat.getTimeInstance(DateFormat.FULL,
            BarracudaLocale.appLocale());
    /**
     * This symbol set is shared and not per-thread; only getWeekDay reads it.
     */
    private static DateFormatSymbols dFromSym = DateFormatSymbols.getInstance(BarracudaLocale
            .appLocale());
    static {
        // Static initializers run in textual order, so this must stay below the shortTimeDisplay
        // declaration it modifies.
        changeShortTimeForDisplay();
    }

    /**
     * Each thread's map has two entries. "cloned" holds that thread's own formatters by name.
     * "original" holds only the fullTime template object the clones were made from, which serves
     * as a generation marker.
     */
    private static ThreadLocal<Map<String, Map<String, DateFormat>>> threadLocalFormatters = new ThreadLocal<Map<String, Map<String, DateFormat>>>() {
        @Override
        protected Map<String, Map<String, DateFormat>> initialValue() {
            Map<String, DateFormat> o1 = new HashMap<String, DateFormat>();
            Map<String, DateFormat> cloned = new HashMap<String, DateFormat>();
            Map<String, Map<String, DateFormat>> hashMap = new HashMap<String, Map<String, DateFormat>>();
            hashMap.put("original", o1);
            hashMap.put("cloned", cloned);
            populateFormats(hashMap);

            return hashMap;
        }
    };

    /**
     * One Calendar is shared by all threads; getWeekDay locks on it before use.
     */
    private static Calendar cal = Calendar.getInstance(BarracudaLocale.appLocale());

    /**
     * Only HOUR_24_FORMAT is used here, as the input pattern for the time helpers.
     */
    static String HOUR_24_FORMAT = "HH:mm:ss";
    static String HOUR_12_FORMAT = "h:mm a";
    static String HOUR_24_SHORT_FORMAT = "HH:mm";

    /**
     * Clears both inner maps and refills them from the current static templates. This is used both
     * for a thread's first map and for rebuilds after a locale change.
     */
    private static void populateFormats(Map<String, Map<String, DateFormat>> hashMap) {

        Map<String, DateFormat> o1 = hashMap.get("original");
        Map<String, DateFormat> cloned = hashMap.get("cloned");
        o1.clear();
        cloned.clear();
        cloned.put("shortDate", (DateFormat) shortDate.clone()); // SimpleDateFormat
        cloned.put("shortDateForDisplay", (DateFormat) shortDateForDisplay.clone());
        cloned.put("shortTime", (DateFormat) shortTime.clone());
        cloned.put("shortTimeDisplay", (DateFormat) shortTimeDisplay.clone());
        cloned.put("medDate", (DateFormat) medDate.clone());
        cloned.put("medTime", (DateFormat) medTime.clone());
        cloned.put("longDate", (DateFormat) longDate.clone());
        cloned.put("longTime", (DateFormat) longTime.clone());
        cloned.put("fullDate", (DateFormat) fullDate.clone());
        // The template itself is stored, not a copy, so changeThreadVarIfNeeded can compare by
        // identity with ==.
        o1.put("fullTime", fullTime);
        cloned.put("fullTime", (DateFormat) fullTime.clone());
    }

    /**
     * Reports whether the thread's short-time pattern has no am/pm letter 'a'. For example, "h:mm
     * a" gives false and "HH:mm" gives true. The cast throws ClassCastException if the format is
     * not a SimpleDateFormat.
     */
    public static boolean is24Format() {
        String pattern = ((SimpleDateFormat) getShortTime()).toPattern();
        if (pattern.indexOf('a') == -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adjusts the shortTimeDisplay component for display:
     * <ul>
     * <li>the 'am'/'pm' designator, if present, is reduced to its first character</li>
     * <li>the space before the designator, if present, is removed</li>
     * </ul>
     * <p/>
     * Please note the shortTimeDisplay component of this class is used ONLY for data display.
     * Entered data must be in ShortTime format.
     */
    private static void changeShortTimeForDisplay() {

        // getDateFormatSymbols returns a copy, so the edited symbols only take effect once set
        // back on the formatter below.
        DateFormatSymbols dateFormatSymbols = ((SimpleDateFormat) shortTimeDisplay)
                .getDateFormatSymbols();

        // Reduce am/pm to one character if at least one exists.
        //
        String[] amPmStrings = dateFormatSymbols.getAmPmStrings();
        if (amPmStrings.length > 0) {

            // Each marker longer than one character keeps only its first, so "AM" becomes "A".
            // Empty or one-character markers are left unchanged.
            for (int i = 0; i < amPmStrings.length; ++i) {

                String ampm = amPmStrings[i];
                if (ampm.length() > 1) {
                    amPmStrings[i] = ampm.substring(0, 1); // first character
                }
            }
        }
        dateFormatSymbols.setAmPmStrings(amPmStrings);

        // Recompile time formatting.
        //
        ((SimpleDateFormat) shortTimeDisplay).setDateFormatSymbols(dateFormatSymbols);;
        // A pattern such as "h:mm a" becomes "h:mma", so the time prints as "2:30P".
        // String.replace removes every " a" it finds.
        String pattern = ((SimpleDateFormat) shortTimeDisplay).toPattern();
        if (pattern.indexOf('a') != -1) {
            pattern = pattern.replace(" a", "a");
        }
        ((SimpleDateFormat) shortTimeDisplay).applyPattern(pattern);;

    }

    /**
     * Every getter follows the same order: refresh the thread's clones if the templates changed,
     * then return this thread's instance. A returned formatter must not be handed to another
     * thread.
     */
    public static DateFormat getShortDate() {
        changeThreadVarIfNeeded();

        return threadLocalFormatters.get().get("cloned").get("shortDate");
    }

    /**
     * Returns a Date format intended for displaying date data.
     * 
     */
    public static DateFormat getShortDateForDisplay() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("shortDateForDisplay");
    }

    public static DateFormat getShortTime() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("shortTime");
    }

    /**
     * Returns DateFormat which removes extra spaces if any present between time and am/pm
     * 
     */
    public static DateFormat getShortTimeForDisplay() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("shortTimeDisplay");
    }

    public static DateFormat getMedDate() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("medDate");
    }

    public static DateFormat getMedTime() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("medTime");
    }

    public static DateFormat getLongDate() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("longDate");
    }

    public static DateFormat getLongTime() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("longTime");
    }

    public static DateFormat getFullDate() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("fullDate");
    }

    public static DateFormat getFullTime() {
        changeThreadVarIfNeeded();
        return threadLocalFormatters.get().get("cloned").get("fullTime");
    }

    /**
     * Indexes the locale's weekday names by Calendar.DAY_OF_WEEK, which runs 1 to 7. Copying cal
     * into a local first means the lock and the Calendar used are the same object, even if
     * localeUpdated replaces cal meanwhile.
     */
    public static String getWeekDay(Date date) {
        String[] weekdays = dFromSym.getWeekdays();
        Calendar c = cal;
        synchronized (c) {
            c.setTime(date);
            return weekdays[c.get(Calendar.DAY_OF_WEEK)];
        }
    }

    /**
     * Rebuilds every template for the given locale. It does not touch existing thread maps;
     * threads pick up the change lazily through changeThreadVarIfNeeded.
     */
    public static void localeUpdated(Locale loc) {
        shortDate = DateFormat.getDateInstance(DateFormat.SHORT, loc);
        shortDateForDisplay = DateFormat.getDateInstance(DateFormat.SHORT, loc);
        shortTime = DateFormat.getTimeInstance(DateFormat.SHORT, loc);
        shortTimeDisplay = DateFormat.getTimeInstance(DateFormat.SHORT, loc);
        medDate = DateFormat.getDateInstance(DateFormat.MEDIUM, loc);
        medTime = DateFormat.getTimeInstance(DateFormat.MEDIUM, loc);
        longDate = DateFormat.getDateInstance(DateFormat.LONG, loc);
        longTime = DateFormat.getTimeInstance(DateFormat.LONG, loc);
        fullDate = DateFormat.getDateInstance(DateFormat.FULL, loc);
        dFromSym = DateFormatSymbols.getInstance(loc);
        // The display adjustments must be reapplied because shortTimeDisplay was just replaced
        // with an unmodified instance.
        changeShortTimeForDisplay();
        cal = Calendar.getInstance(loc);
        // fullTime is replaced last, and it is the field compared by changeThreadVarIfNeeded.
        fullTime = DateFormat.getTimeInstance(DateFormat.FULL, loc);
    }

    /**
     * Only parse(String), the three-argument format and applyLocalizedPattern take the instance
     * lock. Other inherited methods are not synchronized.
     */
    public static class BSimpleDateFormat extends SimpleDateFormat {

        public BSimpleDateFormat() {
            super();
        }

        public BSimpleDateFormat(String pattern) {
            super(pattern);
        }

        public BSimpleDateFormat(String pattern, Locale loc) {
            super(pattern, loc);
        }

        @Override
        public synchronized Date parse(String text) throws ParseException {
            return super.parse(text);
        }

        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo,
                FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized void applyLocalizedPattern(String pattern) {
            super.applyLocalizedPattern(pattern);
        }

    }

    // Accepts input in 24 hour format and return localized short time
    public static String getFormattedTimeForLocale(String time) {
        String formattedTime = null;

        try {
            // For example, "14:30:00" parses to a Date and formats as "2:30 PM" in a US locale.
            // Input without seconds, such as "14:30", fails to parse, and the method then logs at
            // debug level and returns null.
            Date date = new BSimpleDateFormat(HOUR_24_FORMAT).parse(time);

            formattedTime = LDates.getShortTime().format(date);

        } catch (ParseException e) {
            logger.debug(e.getMessage());
        }
        return formattedTime;
    }

    public static String getFormattedTimeForLocaleForDisplay(String time) {
        String formattedTime = null;

        try {
            Date date = new BSimpleDateFormat(HOUR_24_FORMAT).parse(time);

            // This uses the display formatter, so "14:30:00" comes out as "2:30P" in a US locale.
            formattedTime = LDates.getShortTimeForDisplay().format(date);

        } catch (ParseException e) {
            logger.debug(e.getMessage());
        }
        return formattedTime;
    }

    // Accepts input in 24 hour format and returns 12 hour time without a space before am/pm
    public static String get12HourWithoutSpaceTimeForLocale(String time) {
        String formattedTime = null;

        try {
            Date date = new BSimpleDateFormat(HOUR_24_FORMAT).parse(time);

            // This uses BarracudaLocale's current locale rather than the templates. For example,
            // "14:30:00" becomes "2:30PM" in a US locale.
            formattedTime = new BSimpleDateFormat("h:mma", BarracudaLocale.getInstance().getLocale()).format(date);

        } catch (ParseException e) {
            logger.debug(e.getMessage());
        }
        return formattedTime;
    }

    private static void changeThreadVarIfNeeded() {
        // A thread named "Short" never refreshes and keeps whatever clones it already has.
        if (Thread.currentThread().getName().equals("Short")) {
            return;
        }
        // The check is by identity: only a new fullTime object, as assigned by localeUpdated,
        // triggers a rebuild. A thread's first get builds its map from the current templates, so
        // the check passes at once.
        boolean equalVal = threadLocalFormatters.get().get("original").get("fullTime") == fullTime;
        if (!equalVal) {
            populateFormats(threadLocalFormatters.get());
        }
    }

}
