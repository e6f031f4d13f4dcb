package com.jalnenor.barracuda.util;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.util.SimpleDatePatternElement;
import com.jalnenor.barracuda.gui.charts.util.StringTransformer;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRange;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Utility Class for Date related task's
 * 
 * 
 * Date formatters use the synchronized methods of the BSimpleDateFormat
 * subclass for thread safety.
 * 
 */
public class DateUtil implements IGUIBarracudaConstants {
    private static Logger LOG = Logger.getLogger(DateUtil.class);
    public static final DateFormat pdfFooterFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG,
            DateFormat.SHORT, Locale.US);
    static BSimpleDateFormat sdFormat = new BSimpleDateFormat();
    private static final Format formatter = new BSimpleDateFormat("h:mm a");
    private static final SimpleDateFormat format24 = new BSimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat formatterA = new BSimpleDateFormat();
    private final static BSimpleDateFormat logSdf = new BSimpleDateFormat();
    private static DateFormat df = new BSimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    static DateFormat shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private static BSimpleDateFormat displyDateFormat = new BSimpleDateFormat("MM/dd/yy");
    static BSimpleDateFormat format24HrWOSecs = new BSimpleDateFormat("HH:mm");
    static BSimpleDateFormat format12Hr = new BSimpleDateFormat("hh:mm a");
    static BSimpleDateFormat format24Hr = new BSimpleDateFormat("HH:mm:ss");
    static BSimpleDateFormat format24ITHr = new BSimpleDateFormat("HH.mm");
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms. This is a fixed day length, and DST days differ by one
     * hour.
     */
    private static long milPerDay = 24 * 60 * 60 * 1000; // Number of
    // milliseconds in a
    // standard day
    private static BSimpleDateFormat displayDateFormat = new BSimpleDateFormat("MM/dd/yyyy");
    private static BSimpleDateFormat ddMMyyyyFormat = new BSimpleDateFormat("dd/MM/yyyy");
    private static BSimpleDateFormat databaseDateFormat = new BSimpleDateFormat("yyyy-MM-dd");
    private static BSimpleDateFormat combinedDateFormat2 = new BSimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    private static BSimpleDateFormat databaseTimeFormat = new BSimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat barracudaDateFormat = new BSimpleDateFormat("dd MMM yyyy");
    private static BSimpleDateFormat barracudaTimeFormat = new BSimpleDateFormat("h:mm a");
    private static BSimpleDateFormat barracudaTime2Format = new BSimpleDateFormat("h mm a");
    private static BSimpleDateFormat barracudaTime3Format = new BSimpleDateFormat("H:mm");
    private static BSimpleDateFormat barracudaTime4Format = new BSimpleDateFormat("H mm");
    private static BSimpleDateFormat barracudaTime5Format = new BSimpleDateFormat("h:mma");
    private static BSimpleDateFormat combinedDateFormat = new BSimpleDateFormat("dd MMM yyyy h:mm a");
    private static BSimpleDateFormat deviceTimeFormat = new BSimpleDateFormat("hhmm");
    private static BSimpleDateFormat databaseTimeFormatTemp = new BSimpleDateFormat("HH:mm:ss");
    private static BSimpleDateFormat deviceTimeFormatTemp = new BSimpleDateFormat("HHmm");
    public static final StringTransformer onlyMonthDayTransformer = new StringTransformer() {

        @Override
        public String transform(String datePattern) {
            return convertPatternToMonthDayOnly(datePattern);
        }

    };

    /**
     * A run of separators (slash, colon, space, comma, dot, hyphen) or a quoted literal is matched
     * as one token. This keeps quoted text such as 'de' intact instead of splitting it on inner
     * spaces.
     */
    static Pattern splitter = Pattern.compile("([/: ,.-]+)|('[^']+')");

    private static BSimpleDateFormat mmddFormat = new BSimpleDateFormat("MM/dd");

    private static BSimpleDateFormat dayMonthFormat = new BSimpleDateFormat("dd MMM");

    private static BSimpleDateFormat yyyyMMddFormat = new BSimpleDateFormat("yyyyMMdd");
    private static DateFormat timePeriodFormatter = new BSimpleDateFormat("HH:mm:ss");
    static DateFormat dfA = new BSimpleDateFormat("yyyy-MM-dd");
    static BSimpleDateFormat dateFormat = new BSimpleDateFormat("MM/dd/yyyy");
    private static BSimpleDateFormat displayDate = new BSimpleDateFormat("MM/dd/yyyy hh:mm a");
    private static BSimpleDateFormat sdf = new BSimpleDateFormat("MM/dd/yyyy");

    /**
     * Convert the date field in the imported xml to 24 hrs format
     * 
     * @param dateStr
     *            The date field value present in xml
     * @param formatterString
     *            The format pattern used to parse the date field in xml
     * @return the date formatted as yyyy-MM-dd HH:mm:ss
     */
    public static String getDate(String dateStr, String formatterString) {
        Date date = null;
        // When no pattern is given, the input is read as yyyyMMddHHmm. The shared formatter is
        // switched to the output pattern only after a successful parse.
        if ((formatterString != null) && (!formatterString.trim().equals("")))
            sdFormat.applyPattern(formatterString);
        else
            sdFormat.applyPattern("yyyyMMddHHmm");
        if ((dateStr != null) && (!dateStr.trim().equals(""))) {
            try {
                date = sdFormat.parse(dateStr);
                Calendar cal = sdFormat.getCalendar();
                sdFormat.setCalendar(cal);
                date = cal.getTime();
                sdFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
            return sdFormat.format(date);
        }

        return null;
    }

    /**
     * Convert the date field in the imported xml to the yyyy-MM-dd format
     * 
     * @param dateStr
     *            The date field value present in xml
     * @param formatterString
     *            The format pattern used to parse the date field in xml
     * @return the date formatted as yyyy-MM-dd
     */
    public static String getLogBookDate(String dateStr, String formatterString) {

        // This follows the same rule as getDate: it uses yyyyMMddHHmm when no pattern is given,
        // and switches the shared logSdf to yyyy-MM-dd only after parsing.
        if ((formatterString != null) && (!formatterString.trim().equals("")))
            logSdf.applyPattern(formatterString);
        else
            logSdf.applyPattern("yyyyMMddHHmm");
        Date date = null;
        if ((dateStr != null) && (!dateStr.trim().equals(""))) {
            try {
                date = logSdf.parse(dateStr);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                date = cal.getTime();
                logSdf.applyPattern("yyyy-MM-dd");

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
            return logSdf.format(date);
        }

        return null;
    }

    /**
     * Used to parse the date time stamp a <"MM/dd/yyyy HH:mm:ss"> format
     * string.
     * 
     * @param startdateTime
     *            a date time stamp in string format
     * @return Date
     */
    public static Date getDateTimeStamp(String startdateTime) {

        Date startDate = null;
        try {
            startDate = df.parse(startdateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /***
     * To get the time part of the time stamp.
     * 
     * @param dateTime
     *            timestamp.
     * @return the text before the first space.
     */
    public static String getTimeOnly(String dateTime) {
        if (dateTime != null && !dateTime.trim().isEmpty()) {
            return (dateTime.split(" "))[0];
        } else {
            return "";
        }
    }

    /**
     * Method formats the date time.
     * 
     * @param date
     *            Date
     * @return time
     */
    public static String getTime(Date date) {

        // shortTimeFormat is a plain DateFormat, not a BSimpleDateFormat, so callers lock it here.
        synchronized (shortTimeFormat) {
            return shortTimeFormat.format(date);
        }

    }

    /**
     * Retunrs the ampm string from the time.
     * 
     * @param datetime
     *            datetime string.
     * @return ampm.
     */
    public static String getAmpm(String datetime) {
        if (datetime != null && !datetime.trim().isEmpty()) {
            return (datetime.split(" "))[1];
        } else {
            return "";
        }
    }

    public static String getDate(Date date) {
        return getDateFormat().format(date);
    }

    public static BSimpleDateFormat getDisplyDateFormat() {
        return displyDateFormat;
    }

    /**
     * Format date to be displayed in MM/dd/yy format;
     * 
     * @param date
     *            date to be formatted
     * @return
     */
    public static String getDateMMDDYY(Date date) {
        return getDisplyDateFormat().format(date);

    }

    /**
     * Compute the number of seconds.
     * 
     * @param dateStr
     *            DateStr.
     * @param locale
     *            Locale.
     * @return seconds in int.
     */
    public static int getSeconds(String dateStr, Locale locale) {
        DateFormat lDateFormat = LDates.getShortTime();
        try {
            return getSeconds(lDateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.getMessage();
        }
        return 0;
    }

    public static int getSeconds(String dateStr) {
        // Try each format in turn; the first one that parses wins
        DateFormat dateFormats[] = new DateFormat[] { format12Hr, format24Hr, format24HrWOSecs };
        for (DateFormat sdf : dateFormats) {
            try {
                return getSeconds(sdf.parse(dateStr));
            } catch (ParseException e) {
                e.getMessage();
            }
        }
        return 0;
    }

    /**
     * Compute the seconds from the date.
     * 
     * @param date
     *            Date.
     * @return seconds.
     */
    public static int getSeconds(Date date) {
        // This gives the seconds since the day start returned by DateNormalizer.DAY. For example,
        // 01:30:15 is 1*3600 + 30*60 + 15 = 5415. Milliseconds are truncated.
        Date truncDate = DateNormalizer.DAY.normalize(date);
        long millisIntoDay = date.getTime() - truncDate.getTime();
        int seconds = (int) (millisIntoDay / 1000);
        return seconds;
    }

    /**
     * Method returns the 12 Hour simple date format
     * 
     * @return format12Hr.
     */
    public static SimpleDateFormat get12hrFormat() {
        return format12Hr;
    }

    /***
     * Converts the 24 hour string to date .
     * 
     * @param string60Hours
     * @return
     */
    public static Date convert24formatToDate(String string60Hours) {
        Date date60Hours = null;
        try {
            if (string60Hours != null && !string60Hours.trim().isEmpty()) {
                date60Hours = format24Hr.parse(string60Hours);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date60Hours;
    }

    /**
     * Get 12 hour format time in string.
     * 
     * @param string60Hours
     *            date in 60 hrs
     * @return stringTime.
     */
    public static String get12HrTime(String string60Hours) {
        Date date60Hours = null;
        String stringTime = null;
        try {
            if (string60Hours != null && !string60Hours.trim().isEmpty()) {
                date60Hours = format24Hr.parse(string60Hours);
                stringTime = shortTimeFormat.format(date60Hours);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stringTime;
    }

    /**
     * This method is used to get the date shifted by a number of months
     * 
     * @param field
     *            - Month value(number of months)
     * @param date
     *            - Current date
     * @return previousDate - Previous Date.
     */
    public static String getPreviousDate(int field, Date date) {
        String previousDate;
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        // The field is added, so a negative value moves backward. Calendar clamps the day: moving
        // back one month from the 31st lands on the last day of the shorter month.
        calender.add(Calendar.MONTH, field);
        previousDate = new BSimpleDateFormat("yyyy-MM-dd").format(calender.getTime());
        return previousDate;
    }

    public static String getPreviousDateTime(int field, Date date) {
        String previousDate;
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        calender.add(Calendar.MONTH, field);
        previousDate = new BSimpleDateFormat("yyyy-MM-dd HH:mm").format(calender.getTime());
        return previousDate;
    }

    /**
     * This method is used to get the number of days between the current date and the date the given number of months
     * before it.
     * 
     * @param currentDate
     * @return
     */
    public static long getDateDifferenceDone(Date currentDate, int field) {
        // A new formatter is created for each call, so its calendar is not shared.
        BSimpleDateFormat sdf = new BSimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        // formatting sets the formatter's calendar to currentDate
        sdf.format(currentDate);
        Calendar calendar = sdf.getCalendar();
        calendar.add(Calendar.MONTH, -field);
        Date previousDate = calendar.getTime();
        // The months are subtracted from the formatter's own calendar, which format() has just set
        // to currentDate. For example, going back one month over a 28-day February gives 28. The
        // division truncates, so partial days are dropped.
        long days = Math.abs((currentDate.getTime() - previousDate.getTime()) / (milPerDay));
        return days;
    }

    /**
     * Calculate number of days between startDate and endDate.
     * 
     * @param startDate
     *            startdate.
     * @param endDate
     *            enddate.
     * @return days between startdate and enddate.
     */
    public static int daysBetween(String startDate, String endDate) {

        // Create two calendars
        Calendar calendarStartDate = Calendar.getInstance();
        Calendar calendarEndtDate = Calendar.getInstance();
        Date date1 = null;
        Date date2 = null;

        try {
            // Both parses happen under one lock on the shared formatter, so no other thread's
            // parse runs between them.
            synchronized (displayDateFormat) {
                // set the calendar dates
                date1 = displayDateFormat.parse(startDate);
                date2 = displayDateFormat.parse(endDate);
            }

        } catch (ParseException e) {
            LOG.error("Invalid Date:" + "Start Date:" + startDate + "  " + "End Date:" + endDate, e);
            return -1;
        }

        calendarStartDate.setTime(date1);
        calendarEndtDate.setTime(date2);

        return daysBetween(calendarStartDate, calendarEndtDate);
    }

    /**
     * @see DateUtil#daysBetween(Calendar, Calendar)
     * 
     * @param date1
     * @param date2
     * @return
     */
    public static int daysBetween(Date date1, Date date2) {

        // Create two calendars
        Calendar calendarStartDate = Calendar.getInstance();
        Calendar calendarEndtDate = Calendar.getInstance();

        calendarStartDate.setTime(date1);
        calendarEndtDate.setTime(date2);

        return daysBetween(calendarStartDate, calendarEndtDate);
    }

    /**
     * Calc the number of days between the passed in dates, both included. Method uses milli seconds to
     * determine the difference between dates
     * 
     * @return between startdate and enddate, or -1 if the start date is after the end date
     */
    public static int daysBetween(Calendar calendarStartDate, Calendar calendarEndtDate) {

        // The count includes both end days. Midnight on day 1 to midnight on day 3 gives 2 *
        // 86,400,000 ms, divided by milPerDay that is 2, plus 1 that is 3. If either end is in
        // daylight time, the DST offset is added first. That way a span one hour short, across a
        // clock change, still floors to the full day count. A start after the end keeps the -1
        // flag.
        long elapsedDays = -1; // error flag.

        long startDate = calendarStartDate.getTimeInMillis();
        long endDate = calendarEndtDate.getTimeInMillis();

        Date date1 = calendarStartDate.getTime();
        Date date2 = calendarEndtDate.getTime();

        if (startDate < endDate) {
            // get the milliseconds difference between this date
            // objects

            long endTime = endDate;
            long beginTime = startDate;
            long diffTime = endTime - beginTime;

            boolean dayLightSavingsSet = false;
            TimeZone tz = TimeZone.getDefault();

            // iff the start date or the end date are within
            // daylight
            // savings time, than adjust for clock change
            if (tz.inDaylightTime(date1) || tz.inDaylightTime(date2)) {
                dayLightSavingsSet = true;
            }

            if (dayLightSavingsSet) {
                diffTime += tz.getDSTSavings(); // add the daylight
                // savings time
            }

            // Determine the number of days which is equal
            // to start date + this date difference
            elapsedDays = ((diffTime / milPerDay) + 1);
        }
        // Identical instants count as one day
        if (startDate == endDate) {
            // Equal instants are one day, not zero, to match the inclusive counting above.
            elapsedDays = 1;
        }
        // Stays -1 when the start date was after the end date
        return (int) elapsedDays;
    }

    /**
     * Convert calender time into julian day number format
     * 
     * @param time
     * @return
     */
    public static final float toJulian(Calendar time) {
        int year = time.get(Calendar.YEAR);

        int month = time.get(Calendar.MONTH) + 1;

        int day = time.get(Calendar.DAY_OF_MONTH);

        // January and February count as months 13 and 14 of the year before.
        if (month <= 2) {
            year--;
            month += 12;
        }

        int century = year / 100;

        // The century terms apply the Gregorian leap-year correction. The result is a float day
        // number, ending in .5 at midnight.
        return (float) (2 - century + century / 4 + day) + (int) (365.25F * (year + 4716))
                + (int) (30.6001F * (month + 1)) - 1524.5F;

    }

    /**
     * Method returns the dates from the start date to the End date
     * 
     * @param startDate
     * @param endDate
     * @return
     */
    public static Vector<String> getDatesFrom(String startDate, String endDate) {
        Date date1 = null;
        Date date2 = null;
        boolean isDate = true;
        Vector<String> datesVector = new Vector<String>(0);

        try {
            synchronized (displayDateFormat) {
                // set the calendar dates
                date1 = displayDateFormat.parse(startDate);
                date2 = displayDateFormat.parse(endDate);
                isDate = true;
            }

        } catch (ParseException e) {
            LOG.error("Invalid Date:" + "Start Date:" + startDate + "  " + "End Date:" + endDate, e);
            isDate = false;
        } catch (NumberFormatException e) {
            LOG.error("Invalid Date:" + "Start Date:" + startDate + "  " + "End Date:" + endDate, e);
            isDate = false;
        } catch (IllegalArgumentException e) {
            LOG.error("Invalid Date", e);
            isDate = false;
        }

        // If either date fails to parse, the method returns an empty vector instead of throwing.
        if (isDate) {

            int totalDiff = DateUtil.daysBetween(date1, date2);

            Calendar calendarStartDate = new GregorianCalendar();
            calendarStartDate.setTime(date1);

            Calendar calendarEndDate = new GregorianCalendar();
            calendarEndDate.setTime(date2);

            // totalDiff is the inclusive day count, so a range of three consecutive days yields
            // three strings, one per day, in MM/dd/yyyy. Equal start and end dates yield one
            // string.
            if (calendarStartDate.before(calendarEndDate) || calendarStartDate.equals(calendarEndDate)) {
                datesVector.ensureCapacity(totalDiff);
                for (int i = 0; i < totalDiff; i++) {
                    datesVector.add(displayDateFormat.format(calendarStartDate.getTime()));
                    calendarStartDate.add(Calendar.DAY_OF_YEAR, 1);
                }

            }

        }

        return datesVector;
    }

    public static int getIntDay(String date) {

        Date dateTime;
        int day = 0;

        if (!date.trim().isEmpty()) {
            try {
                synchronized (getDateFormat()) {
                    dateTime = getDateFormat().parse(date);
                    day = dateTime.getDay();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return day;
    }

    public static Map<Integer, Vector<String>> getWeekDatesMapTest(String startDate, String endDate, int weekStartDay, List<String> allDates) {
        Map<Integer, Vector<String>> weekDatesMap = new HashMap<Integer, Vector<String>>();
        Vector<Integer> weekday = new Vector<Integer>();
        int[] tempWeekDays = IGUIBarracudaConstants.WEEK_DAYS_INT;
        int day1 = weekStartDay;

        // This rotates WEEK_DAYS_INT so that it starts at weekStartDay, wrapping with the modulo.
        // Only the first entry is read below.
        for (int i = 0; i < tempWeekDays.length; i++) {
            int weekDay = day1++;
            weekday.add(tempWeekDays[weekDay % tempWeekDays.length]);
        }

        // The first day in the week is the one at weekStartDay
        int day = -1;
        int firstDayOfWeek = weekday.get(++day);

        int count = 0;
        Vector<String> week = new Vector<String>();

        for (int j = 0; j < allDates.size(); j++) {
            // getIntDay returns Date.getDay(), where 0 is Sunday. It also returns 0 when parsing
            // fails, so an unparsable date behaves like Sunday here.
            int weekDay = getIntDay(allDates.get(j).toString());

            if (weekDay != firstDayOfWeek) {

                week.add(allDates.get(j).toString());
            }

            if ((weekDay == firstDayOfWeek)) {

                if (week.size() > 0) {
                    // The week is cloned before it is cleared and reused, so each map entry keeps
                    // its own list. Keys run 0, 1, 2 and so on in order of the dates. Dates before
                    // the first week-start day form week 0.
                    weekDatesMap.put(count, (Vector<String>) week.clone());
                    count++;
                }
                week.clear();
                week.add(allDates.get(j).toString());

            }
        }
        // adding the last week
        if (week.size() > 0) {
            // The final week is stored without a clone because the vector is not reused after
            // this.
            weekDatesMap.put(count++, week);
        }

        return weekDatesMap;
    }

    public static Set<String> generateUniqueDates(List<String> center) {

        Set<String> uniqueDates = new TreeSet<String>();
        if (center != null) {
            for (String temp : center) {
                uniqueDates.add(temp);
            }
        }
        return uniqueDates;
    }

    public static DateFormat getDateFormatWithNoYears() {
        // This uses the locale's SHORT date pattern cut down to its month and day elements,
        // dropping the year.
        return getDateTimeFormat(DateFormat.SHORT, -1, onlyMonthDayTransformer);
    }

    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        DateFormat format = null;
        // A style of -1 means that part is omitted. The result is a date-only or time-only
        // instance, and when both are -1 it is null.
        if (dateStyle == -1 || timeStyle == -1) {
            if (dateStyle != -1) {
                format = DateFormat.getDateInstance(dateStyle);
            } else if (timeStyle != -1) {
                format = DateFormat.getTimeInstance(timeStyle);
            }
        } else {
            format = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
        }
        return format;
    }

    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle, StringTransformer patternTransformer) {
        DateFormat format = getDateTimeFormat(dateStyle, timeStyle);
        if (patternTransformer != null) {
            // getPattern returns null for a format that is not a SimpleDateFormat, and the
            // transformer receives that null.
            String pattern = patternTransformer.transform(getPattern(format));
            format = new BSimpleDateFormat(pattern);
        }

        return format;
    }

    public static String getPattern(DateFormat format) {
        String pattern = null;
        // Only SimpleDateFormat exposes a pattern. Other DateFormat types give null.
        if (format instanceof SimpleDateFormat) {
            pattern = ((SimpleDateFormat) format).toPattern();
        }
        return pattern;
    }

    /**
     * Method Returns the Date format used in the application
     * 
     * @return
     */
    public static BSimpleDateFormat getDateFormat() {
        return displayDateFormat;
    }

    public static BSimpleDateFormat getDdMMyyyyFormat() {
        return ddMMyyyyFormat;
    }

    public static BSimpleDateFormat getCombinedDateFormat2() {
        return combinedDateFormat2;
    }

    public static SimpleDateFormat getdatabaseDateFormat() {
        return databaseDateFormat;
    }

    public static SimpleDateFormat getdatabaseTimeFormat() {
        return databaseTimeFormat;
    }

    public static SimpleDateFormat getBarracudaDateFormat() {
        return barracudaDateFormat;
    }

    public static SimpleDateFormat getBarracudaTimeFormat() {
        return barracudaTimeFormat;
    }

    public static SimpleDateFormat getBarracudaLocaleTimeFormat() {
        return new BSimpleDateFormat("h:mm a", BarracudaLocale.getInstance().getLocale());
    }

    public static SimpleDateFormat getBarracudaTime2Format() {
        return barracudaTime2Format;
    }

    public static SimpleDateFormat getBarracudaTime3Format() {
        return barracudaTime3Format;
    }

    public static SimpleDateFormat getBarracudaTime4Format() {
        return barracudaTime4Format;
    }

    public static SimpleDateFormat getBarracudaTime5Format() {
        return barracudaTime5Format;
    }

    public static SimpleDateFormat getCombinedDateFormat() {
        return combinedDateFormat;
    }

    public static SimpleDateFormat getDeviceTimeFormat() {
        return deviceTimeFormat;
    }

    public static SimpleDateFormat getdatabaseTimeFormatTemp() {
        return databaseTimeFormatTemp;
    }

    public static SimpleDateFormat getDeviceTimeFormatTemp() {
        return deviceTimeFormatTemp;
    }

    public static String convertPatternToMonthDayOnly(String datePattern) {
        SimpleDatePatternElement[] elems = splitDatePatternIntoElement(datePattern);

        int startMonthDayElementIndex = -1;
        int endMonthDayElementIndex = -1;

        for (int i = 0; i < elems.length; i++) {

            // Each element's type comes from SimpleDatePatternElement. Only its calendar field is
            // compared here.
            if (elems[i].type.iCalendarField == Calendar.MONTH) {
                startMonthDayElementIndex = i;
            } else if (elems[i].type.iCalendarField == Calendar.DATE) {
                endMonthDayElementIndex = i;
            }
        }

        // If neither a month nor a day element is found, both indexes are -1, so startIndex is 0
        // and endIndex is -1. The loop then does not run and the result is "". The range keeps
        // whatever separators lie between the two elements: "M/d/yy" gives "M/d", and "dd.MM.yy"
        // gives "dd.MM". The last month and day elements seen are the ones used.
        int startIndex = Math.max(0, Math.min(startMonthDayElementIndex, endMonthDayElementIndex));
        int endIndex = Math.min(elems.length, Math.max(startMonthDayElementIndex, endMonthDayElementIndex));

        StringBuilder buffer = new StringBuilder();
        for (int i = startIndex; i <= endIndex; i++) {
            buffer.append(elems[i].strValue);
        }

        return buffer.toString();
    }

    public static SimpleDatePatternElement[] splitDatePatternIntoElement(String fullPattern) {
        String[] tokens = splitDatePattern(fullPattern);
        SimpleDatePatternElement[] elems = new SimpleDatePatternElement[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            elems[i] = new SimpleDatePatternElement(tokens[i]);
        }
        return elems;
    }

    /**
     * Splits the pattern into its component elements. This is done via white space and punctuation
     * 
     * @param dateTimePattern
     * @return
     */
    public static String[] splitDatePattern(String dateTimePattern) {

        List<String> tokens = new ArrayList<String>();
        Matcher matcher = splitter.matcher(dateTimePattern);

        int startPos = 0;
        // The text between matches and the matches themselves are both kept, in order, so joining
        // the tokens rebuilds the input. For example, "MM/dd/yy h:mm" gives MM, /, dd, /, yy,
        // space, h, :, mm.
        while (matcher.find()) {
            if (matcher.start() > startPos) {
                tokens.add(dateTimePattern.substring(startPos, matcher.start()));
            }
            if (matcher.group(0).length() > 0) {
                tokens.add(matcher.group(0));
            }
            startPos = matcher.end();
        }

        // This adds any trailing text after the last separator, for example "yy" at the end of
        // "MM/dd/yy".
        if (startPos < dateTimePattern.length()) {
            tokens.add(dateTimePattern.substring(startPos));
        }

        return tokens.toArray(new String[tokens.size()]);
    }

    /**
     * Method returns the mmddFormat
     * 
     * @return
     */
    public static SimpleDateFormat getDateMMDDFormat() {
        return mmddFormat;
    }

    /**
     * Method returns the day month format
     * 
     * @return
     */
    public static SimpleDateFormat getDayMonthFormat() {
        return dayMonthFormat;
    }

    public static SimpleDateFormat getYyyyMMddFormat() {
        return yyyyMMddFormat;
    }

    public static BSimpleDateFormat getManualEntryFormat() {
        return new BSimpleDateFormat("dd MMM yyyy");
    }

    /***
     * Converts string time to date.
     * 
     * @param timePeriod
     *            in string.
     * @return Date.
     */
    public static Date convertToDate(final String timePeriod) {

        try {
            synchronized (timePeriodFormatter) {
                Date startTime1 = timePeriodFormatter.parse(timePeriod);

                return startTime1;
            }
        } catch (ParseException e) {
            e.getMessage();
            return null;
        }

    }

    /***
     * Method parses a date given in 'yyyy-MM-dd' format.
     * 
     * @param dateString
     *            in string.
     * @return converted date.
     */
    public static Date getDate(final String dateString) {
        Date date = null;

        // A null argument throws here, while blank text returns null.
        if (!dateString.trim().isEmpty()) {
            try {
                date = dfA.parse(dateString);
            } catch (ParseException e) {

                e.getMessage();
            }
        }

        return date;

    }

    /**
     * Computes the current date.
     * 
     * @return string date.
     */
    public static String getDateString() {
        Date date = new Date();
        return date.toString();
    }

    public static int getAge(Date birthDate) {
        GregorianCalendar dob = new GregorianCalendar();
        GregorianCalendar today = new GregorianCalendar();

        // Date should be less than today's date. Else the age will go in
        // Negative numbers.
        int age = 0;
        int later = 0;
        Date date = new Date();

        dob.setTime(birthDate);
        today.setTime(date);

        // One is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year. For example, a birthday later in the year than today gives the year
        // difference minus 1. Because day-of-year is compared, days after February in a leap year
        // are offset by one.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            later = -1;
        } else if (today.get(Calendar.DAY_OF_YEAR) == dob.get(Calendar.DAY_OF_YEAR)) {
            later = 0;
        } else {
            later = 0;
        }

        age = (today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)) + later;
        return age;
    }

    /**
     * Gives custom date format print "DD Mon YYYY".
     * 
     * @param dateString
     *            in String
     * @return String that displays the month value.
     */
    public static String getCustomDatesFormatPrint(String dateString) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getShortMonths();
        String finalDateString = "";
        try {
            Date date = sdf.parse(dateString);
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            // For MM/dd/yyyy input, the day is taken from characters 3 and 4 and the year from
            // character 6 on. The month name comes from the default locale's short months, indexed
            // by the zero-based month. On a parse failure, "" is returned.
            finalDateString = dateString.substring(3, 5) + " " + (months[cal.get(Calendar.MONTH)]) + " "
                    + (dateString.substring(6, dateString.length()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDateString;
    }

    public static String getCurrentDate() {
        Calendar rightNow = Calendar.getInstance();
        String currentDate = dateFormat.format(rightNow.getTime());
        return currentDate;
    }

    /**
     * This method is used to get pervious week date from last reading
     * 
     * @param field
     *            - number of days to add
     * @return previousDate - Date before of last reading
     */
    public static String getPreviousWeekDate(int field, String date) {
        String previousDate = null;

        Calendar calender = Calendar.getInstance();
        calender.setLenient(false);
        // Parse The Date
        try {
            calender.setTime(dateFormat.parse(date));
            // The extra day makes the range include the last date. Going back -7 from the 10th
            // gives the 4th, which is seven days counting both ends. The calendar is non-lenient,
            // so an out-of-range day in the input fails when the time is read.
            calender.add(Calendar.DATE, 1);
            calender.add(Calendar.DATE, field);
            previousDate = dateFormat.format(calender.getTime());
        } catch (ParseException e) {
            LOG.debug("ParseExcpt. in getPreviousWeekDate :" + e.getMessage());
        }

        return previousDate;
    }

    /**
     * This method is used to fetch required date based on given date.
     * 
     * @param field
     *            difference
     * @param date
     *            date to check against
     * @return findDate date corresponding to field difference
     */
    public static Date fetchRequiredDateFromGivenDate(int field, Date date) {
        Calendar calender = Calendar.getInstance();
        calender.setLenient(false);
        calender.setTime(date);
        // This uses the same inclusive shift as getPreviousWeekDate: it adds one day, then adds
        // field days.
        calender.add(Calendar.DATE, 1);
        calender.add(Calendar.DATE, field);
        return calender.getTime();
    }

    /***
     * Get the previous Month date.
     * 
     * @param field
     * @return
     */
    public static String getPreviousMonthDate(int field) {

        String previousDate;

        Calendar calender = Calendar.getInstance();
        // The range is counted from tomorrow. For example, -1 month gives the day one month back
        // from today plus one, so the range includes today.
        calender.add(Calendar.DATE, 1);
        calender.add(Calendar.MONTH, field);

        previousDate = dateFormat.format(calender.getTime());

        return previousDate;
    }

    /**
     * This method is used to fetch date based on last reading
     * 
     * @param field
     *            - number of month
     * @return previousDate - Currentdate - field value
     */
    public static String getPreviousMonthDateFromLastReading(int field, String lastReadingDate) {

        String previousDate;
        Calendar cal = dateToCalendar(lastReadingDate);
        // Adding one day before the months makes a one-month range end on the last reading and
        // start the day after the same date a month earlier. dateToCalendar returns null for
        // unparsable input.
        cal.add(Calendar.DATE, 1);
        cal.add(Calendar.MONTH, field);
        previousDate = dateFormat.format(cal.getTime());

        return previousDate;
    }

    /**
     * Given a string return true if it matches MM/DD/YYYY
     * 
     * @param dateStr
     *            the String datafield currently MM/DD/YYYY
     * @return true if it matches the pattern
     */
    public static boolean isDateLikeMMddyyyy(String dateStr) {
        boolean match = false;
        // [//.] is a character class holding '/' and '.'. find() accepts the pattern anywhere in
        // the string, so surrounding text still matches. Years are limited to 1900 to 2099.
        Pattern pattern = Pattern.compile("(0[1-9]|1[012])[//.](0[1-9]|[12][0-9]|3[01])[//.](19|20)\\d\\d");
        Matcher matcher = null;
        if (null != dateStr) {
            matcher = pattern.matcher(dateStr);
            match = matcher.find();
        }
        return match;
    }

    public static SimpleDateFormat getDate() {
        return displayDate;
    }

    public static int getMinutes(Date date) {
        int seconds = getSeconds(date);
        int minutes = (seconds / 60);
        return minutes;
    }

    /***
     * Gets the time period list in minutes.
     * 
     * @param timeperiod
     *            in string.
     * @return timePeriodInMinutes.
     */
    public static int getTimePeriodListInMinutes(String timeperiod) {
        // -1 marks a null or unparsable input. Otherwise the result is minutes since the start of the day, for
        // example "01:30:00" gives 90.
        int timePeriodInMinutes = -1;
        if (timeperiod != null) {
            Date timePeriodDate = convertToDate(timeperiod);
            if (timePeriodDate != null) {
                timePeriodInMinutes = getMinutes(timePeriodDate);
            }
        }

        return timePeriodInMinutes;
    }

    public static Date getDateFromString(final String dateString) {
        Date date = null;
        if (!dateString.trim().isEmpty()) {
            try {
                date = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;

    }

    public static String getFormattedDate(final Date date) {
        return sdf.format(date);
    }

    /***
     * Compares dates.
     * 
     * @param startDate
     * @param endDate
     * @return
     */
    public static int compareDates(Date startDate, Date endDate) {
        // 100 is returned when either date is null. Otherwise the result is
        // endDate.compareTo(startDate), which is -1, 0 or 1.
        int diffDate = 100;

        if (startDate != null && endDate != null) {
            diffDate = endDate.compareTo(startDate);
        }

        return diffDate;

    }

    /***
     * Method to get Day from the date string.
     * 
     * @param dateString
     *            string.
     * @return date.
     */
    public static String getDay(String dateString) {
        Date date = null;
        String day = "";
        // The weekday name is looked up in WEEK_DAYS by Date.getDay(), where 0 is Sunday. It is ""
        // for blank or unparsable text.
        if (!dateString.trim().isEmpty()) {
            try {
                date = DateUtil.getDateFormat().parse(dateString);
                day = WEEK_DAYS[date.getDay()];

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    public static boolean isDateInRange(final String startDateString, String endDateString, String dateString) {
        Date startDate = null;
        boolean found = false;
        Date endDate = null;
        Date date = null;
        if (startDateString != null && !startDateString.trim().isEmpty()
                && endDateString != null && !endDateString.trim().isEmpty()
                && dateString != null && !dateString.trim().isEmpty()) {
            try {
                startDate = DateUtil.getDateFormat().parse(startDateString);
                endDate = DateUtil.getDateFormat().parse(endDateString);
                date = DateUtil.getDateFormat().parse(dateString);
                if (date.compareTo(startDate) >= 0 && endDate.compareTo(date) >= 0) {
                    found = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return found;
    }

    public static boolean isDateInRange(final Date startDate, Date endDate, Date date) {
        boolean found = false;
        if (startDate != null && endDate != null && date != null) {
            if (date.compareTo(startDate) >= 0 && endDate.compareTo(date) >= 0) {
                found = true;
            }
        }
        return found;
    }

    public static Date getMeterDateFromString(final String dateString, final String dateFormat) {
        Date date = null;
        // Parsing with a ParsePosition returns null on failure instead of throwing. Trailing text
        // after a valid date is ignored.
        date = new BSimpleDateFormat(dateFormat).parse(dateString, new ParsePosition(0));
        return date;

    }

    public static boolean canDateBeRealized(int day, int month, int year) {
        boolean canRealize = false;
        try {
            final GregorianCalendar ic = new GregorianCalendar();
            ic.setLenient(false);
            ic.set(Calendar.DAY_OF_MONTH, day);
            ic.set(Calendar.MONTH, month);
            ic.set(Calendar.YEAR, year);

            // The calendar is non-lenient, so getTime() throws for a day the month cannot hold,
            // for example day 30 in February. The month is zero-based, so 1 means February.
            ic.getTime(); // This is where it will throw the error which we want
            canRealize = true;
        } catch (Exception e) {
            canRealize = false;
        }
        return canRealize;
    }

    public static String getFormattedTime(final String dateString) {
        StringBuilder time = new StringBuilder(dateString);
        int len = time.length();
        // For text longer than five characters, colons are inserted after positions 2 and 4:
        // "123045" becomes "12:30:45". Shorter text is returned unchanged.
        if (len > 5) {
            time.insert(2, ":");
            time.insert(5, ":");
        }
        return time.toString();
    }

    /***
     * Display the Date range for the selected options.
     * 
     * @return String Start date of the trend.
     */
    public static String getStartDate(final String selectedMonth, final String lastDate) {
        String date = "";
        String sMonth = selectedMonth.trim();
        if (sMonth.equals(DateRange.LAST_ONE_WEEK.name())) {
            date = getPreviousWeekDate(-7, lastDate);
        } else if (sMonth.equals(DateRange.LAST_TWO_WEEKS.name())) {
            date = getPreviousWeekDate(-14, lastDate);
        } else if (sMonth.equals(DateRange.LAST_MONTH.name())) {
            date = getPreviousMonthDateFromLastReading(-1, lastDate);
        } else if (sMonth.equals(DateRange.LAST_TWO_MONTHS.name())) {
            date = getPreviousMonthDateFromLastReading(-2, lastDate);
        } else if (sMonth.equals(DateRange.LAST_THREE_MONTHS.name())) {
            date = getPreviousMonthDateFromLastReading(-3, lastDate);
        } else if (sMonth.equals(DateRange.ALL_READINGS.name())) {
            // ALL_READINGS takes the first reading date of the patient selected in
            // PeopleListController, not lastDate. An unknown range name returns "".
            date = PeopleListController.getInstance().getPersonDataForSelectedPatient().getDateRange().getFirstReadingDate();
        }
        return date;
    }

    /***
     * Get the start date based on the Date range selection.
     * 
     * @param selectedMonth
     *            Selected date range.
     * @param lastDate
     *            Last recorded Date
     * @return Start Date within the specified date range.
     */
    public static Date getStartDateBasedOnDates(final String selectedMonth, Date lastDate) {
        Date date = null;
        String sMonth = selectedMonth.trim();
        // A local formatter is used, so the round trip below does not share state.
        SimpleDateFormat sdf = new BSimpleDateFormat("MM/dd/yyyy");

        if (sMonth.equals(DateRange.LAST_ONE_WEEK.name())) {
            date = getLastWeekDate(-7, lastDate);
        }
        if (sMonth.equals(DateRange.LAST_TWO_WEEKS.name())) {
            date = getLastWeekDate(-14, lastDate);
        }
        if (sMonth.equals(DateRange.LAST_MONTH.name())) {
            date = getLastMonthDateFromLastReading(-1, lastDate);
        }
        if (sMonth.equals(DateRange.LAST_TWO_MONTHS.name())) {
            date = getLastMonthDateFromLastReading(-2, lastDate);
        }
        if (sMonth.equals(DateRange.LAST_THREE_MONTHS.name())) {
            date = getLastMonthDateFromLastReading(-3, lastDate);
        }
        if (sMonth.equals(DateRange.ALL_READINGS.name())) {
            date = null;
        }

        // The format-then-parse round trip through MM/dd/yyyy drops the time of day, so the start
        // is midnight in the default zone. ALL_READINGS leaves the date null.
        if (date != null) {
            try {
                String dateStr = sdf.format(date);
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * This method is used to get pervious week date from last reading date.
     * 
     * @param field
     *            - number of days to add
     * @param date
     *            date to be considered
     * @return previousDate - Date before of last reading
     */
    public static Date getLastWeekDate(int field, Date date) {
        Date previousDate = null;
        Calendar calender = Calendar.getInstance();
        calender.setLenient(false);
        try {
            previousDate = date;
            calender.setTime(previousDate);
            calender.add(Calendar.DATE, 1);
            calender.add(Calendar.DATE, field);
            previousDate = calender.getTime();
        } catch (Exception e) {
            LOG.error(" Exception occured in getLastWeekDate ");
        }

        return previousDate;
    }

    /**
     * This method is used to fetch date based on last reading
     * 
     * @param field
     *            - number of month
     * @param lastReadingDate
     *            last reading date
     * @return previousDate - Date Months count before of last reading
     */
    public static Date getLastMonthDateFromLastReading(int field, Date lastReadingDate) {
        Date previousDate = null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(lastReadingDate);
        cal.add(Calendar.DATE, 1);
        cal.add(Calendar.MONTH, field);
        previousDate = cal.getTime();

        return previousDate;
    }

    /***
     * Gets the time value in millis.
     * 
     * @param dateString1
     *            in string format.
     * @return time.
     */
    public static long getTimeValue(String dateString1) {
        long time_in_long = 0;
        long dst = 0;
        // Only null and a single space are rejected. Empty or other blank text still reaches
        // getDateFromString, which returns null for it.
        if (dateString1 != null && !dateString1.equalsIgnoreCase(" ")) {
            Date date = DateUtil.getDateFromString(dateString1);
            if (date == null) {
                return time_in_long;
            }
            time_in_long = date.getTime();

            TimeZone tz = TimeZone.getDefault();
            dst = tz.getDSTSavings();

            Calendar tmp = new GregorianCalendar();
            tmp.setTime(date);
            int dateInMonth = tmp.get(Calendar.DAY_OF_MONTH);
            // The DST savings are added only if the shifted time stays on the same day of the
            // month. This way the added hour never moves the value into the next day.
            if (tz.inDaylightTime(date)) {
                long check = time_in_long + tz.getDSTSavings();
                tmp.setTimeInMillis(check);
                int dateInMonth1 = tmp.get(Calendar.DAY_OF_MONTH);
                if (dateInMonth1 == dateInMonth) {
                    time_in_long = check;
                }
            }

        }
        return time_in_long;
    }

    /***
     * Gives the date with all hours.
     * 
     * @param dateString1
     *            string date.
     * @return time value.
     */
    public static long getTimeValueIncludingTheDate(String dateString1) {
        long time_in_long = 0;
        long dst = 0;
        if (dateString1 != null && !dateString1.equalsIgnoreCase(" ")) {
            Date date = DateUtil.getDateFromString(dateString1);
            // The time is set to 23:59:59 before the DST check, so adding the offset usually
            // crosses midnight and is then skipped.
            date = getDateWithAllHours(date);
            time_in_long = date.getTime();

            TimeZone tz = TimeZone.getDefault();
            dst = tz.getDSTSavings();

            Calendar tmp = new GregorianCalendar();
            tmp.setTime(date);
            int dateInMonth = tmp.get(Calendar.DAY_OF_MONTH);
            if (tz.inDaylightTime(date)) {
                long check = time_in_long + tz.getDSTSavings();
                tmp.setTimeInMillis(check);
                int dateInMonth1 = tmp.get(Calendar.DAY_OF_MONTH);
                if (dateInMonth1 == dateInMonth) {
                    time_in_long = check;
                }
            }

        }
        return time_in_long;
    }

    /***
     * Gets the date with all hours.
     * 
     * @param date
     *            in Date format.
     * @return
     */
    public static Date getDateWithAllHours(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Milliseconds are not reset, so they keep the input's value. Dates parsed without a time
        // carry 0 ms, giving 23:59:59.000.
        int hourOfDay = 23;
        int min = 59;
        int sec = 59;

        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);

        return cal.getTime();
    }

    /***
     * Gives the date.
     * 
     * @param dateString1
     *            string.
     * @return date.
     */
    public static Date getDateValueIncludingTheDate(String dateString1) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getTimeValueIncludingTheDate(dateString1));

        // When the input is rejected, this becomes the epoch time 0.
        return cal.getTime();
    }

    /***
     * Converts a 24 hour time string (HH:mm:ss) to h:mm a format.
     * 
     * @param secondStr
     *            the time string.
     * @return formattedTimestring.
     */
    public static String formatDate24Hrs(String secondStr) {
        Date date = null;
        String formattedTimestring = null;
        try {
            date = format24.parse(secondStr);
            formattedTimestring = formatter.format(date);
        } catch (ParseException e) {
            LOG.info(e.getMessage());
        }
        return formattedTimestring;
    }

    /***
     * Formats a number of minutes as HH:mm:ss.
     * 
     * @param timein24Hr
     *            time in minutes
     * @return timein12Hr formatted time
     */
    public static String formatDate12Hrs(long timein24Hr) {
        // The argument is a minute count, not a time of day. It is printed through format24 as
        // HH:mm:ss, so 90 gives "01:30:00".
        String timein12Hr = null;
        Date date = toDate(timein24Hr);
        timein12Hr = format24.format(date);
        return timein12Hr;
    }

    private static Date toDate(long minutes) {
        Calendar calendar = Calendar.getInstance();

        calendar.clear();

        // clear() resets every field, so the date is 1 January 1970 local time at 00:00. The
        // MINUTE field is lenient and overflows into hours: 90 becomes 01:30:00, and 1500 rolls
        // into the next day, so it prints as 01:00:00.
        calendar.set(Calendar.MINUTE, (int) minutes);

        return calendar.getTime();
    }

    /**
     * Method used to convert string date into calendar object
     * 
     * @param dateString
     *            input date
     * @return Calender - calender object
     */
    public static Calendar dateToCalendar(String dateString) {
        Calendar cal = null;
        if (dateString != null) {
            cal = Calendar.getInstance();
            try {

                // On a parse failure this returns null, not a calendar. A null string also returns
                // null.
                cal.setTime(sdf.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();

                return null;
            }
        }
        return cal;
    }

    /***
     * Check for the correct date format.
     * 
     * @param dateString
     *            String
     * @return true if matches the pattern, else false.
     */
    public static boolean isCorrectDate(String dateString) {
        boolean match = false;
        if (dateString != null) {
            // This is the same pattern and partial-match rule as isDateLikeMMddyyyy.
            Pattern pattern = Pattern.compile("(0[1-9]|1[012])[//.](0[1-9]|[12][0-9]|3[01])[//.](19|20)\\d\\d");
            match = pattern.matcher(dateString).find();
        }
        return match;
    }

    /***
     * Date format , for e.g- MM/dd/yyyy.
     * 
     * @param dateFormat
     *            String.
     * @param datestring
     *            String
     * @return matchDate
     */
    public static boolean isProperFormat(String dateFormat, String datestring) {
        boolean matchDate = false;
        if (dateFormat.equals("MM/dd/yyyy")) {
            // Only the MM/dd/yyyy format is checked. Any other format string returns false. Digits
            // are not range-checked, so 99/99/9999 matches.
            Pattern pattern = Pattern.compile("\\d{2}[/]\\d{2}[/]\\d{4}");
            matchDate = pattern.matcher(datestring).find();
        }
        return matchDate;
    }

    /*
     * Generic formation of date in required format.
     */
    public static String getStringFromDate(Date date, String format) {
        String dateString = null;
        // This changes the pattern on the shared formatterA. The pattern stays in effect for the
        // next call.
        formatterA.applyPattern(format);
        dateString = formatterA.format(date);
        return dateString;
    }

    /***
     * Gets the time from the date.
     * 
     * @param date
     *            in Date Format.
     * @return time as HHmmss.
     */
    public static String getTimeStringFromDate(Date date) {
        String dateStr = null;
        if (date != null) {

            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so token 3 is the time.
            // "14:05:09" becomes "140509".
            String[] array = date.toString().split(" ");

            if (array.length > 3) {
                dateStr = array[3].replaceAll(":", "");
            }
        }
        return dateStr;
    }

    public static int getDifferenceBetweenDates(Date d1, Date d2) {
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();

        cal1.setTime(d1);
        cal2.setTime(d2);

        // This divides by exact 24-hour days and truncates toward zero, so 47 hours gives 1 and
        // -47 hours gives -1. There is no DST adjustment.
        return (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000L * 24L * 3600L));
    }

    /**
     * Check if the dates falls in same day or next day. If the dates falls on the same day, return 0 If it falls on next day return 1 else
     * return 2.
     * 
     * @param d1
     * @param d2
     * @return
     */
    public static int getDateDifference(Date d1, Date d2) {
        int returnValue = 0;

        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);

        // If the two dates are on different days, it moves d1 forward one day and compares again.
        // The result is 0 for the same day, 1 when d2 is the next day, and 2 for anything else,
        // including when d2 is earlier.
        returnValue = compareDates(cal1, cal2);
        if (returnValue != 0) {
            cal1.add(Calendar.DATE, 1);
            returnValue = compareDates(cal1, cal2);
            if (returnValue == 0) {
                returnValue = 1; // returning 1 if it is next day
            } else {
                returnValue = 2; // returning 2 if it is neither same day nor
                // next day
            }
        }

        return returnValue;
    }

    /***
     * Method used to check whether two dates are equal or not.
     * 
     * @param d1
     * @param d2
     * @return returnValue. 0 - both the dates are equal -1 - both the dates are different
     */
    private static int compareDates(Calendar d1, Calendar d2) {
        int returnValue = -1;
        // Only year, month and day of month are compared. The time of day is ignored.
        if ((d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR)) && (d1.get(Calendar.MONTH) == d2.get(Calendar.MONTH))
                && (d1.get(Calendar.DATE) == d2.get(Calendar.DATE))) {
            returnValue = 0;
        }

        return returnValue;
    }

    /**
     * Subclassed SimpleDateFormat so that the methods are synchronized
     * 
     * Note - Some of the other methods parse in the parent as well and those should be over-ridden
     */
    public static class BSimpleDateFormat extends SimpleDateFormat {

        public BSimpleDateFormat() {
            super();
        }

        public BSimpleDateFormat(String pattern) {
            super(pattern);
        }

        public BSimpleDateFormat(String pattern, Locale locale) {
            super(pattern, locale);
        }

        @Override
        public synchronized Date parse(String source) throws ParseException {
            return super.parse(source);
        }

        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized void applyLocalizedPattern(String pattern) {
            super.applyLocalizedPattern(pattern);
        }

    }

}
