/*
 * Converts date and time strings from a given pattern into locale display formats, and hands out
 * date and time formatters. Eight US-locale DateFormat prototypes are cloned once per thread
 * through a ThreadLocal map, so each thread gets its own instances, and SimpleDateFormat objects
 * for arbitrary patterns are cached per thread by pattern. Each conversion method parses its input
 * with a SimpleDateFormat built from the given pattern. It then formats the result with a
 * formatter from LDates, DateUtil, or one built on BarracudaLocale's application locale. On a
 * parse failure they log at debug level and return the input as it was (trimmed in getDateLocal).
 */
package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.util.DateUtil;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * HDates Helper Class. It provides Date and Time Formats.
 * 
 */
public class HDates {

	private static final Logger log = Logger.getLogger(HDates.class);

	/**
	 * Prototypes are only read inside populateFormats, which clones them, so no caller ever shares
	 * these instances.
	 */
	private static DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
	private static DateFormat shortTime = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US);

	private static DateFormat medDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
	private static DateFormat medTime = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);

	private static DateFormat longDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
	private static DateFormat longTime = DateFormat.getTimeInstance(DateFormat.LONG, Locale.US);

	private static DateFormat fullDate = DateFormat.getDateInstance(DateFormat.FULL, Locale.US);
	private static DateFormat fullTime = DateFormat.getTimeInstance(DateFormat.FULL, Locale.US);

	/**
	 * DateFormat keeps mutable parse state, so initialValue runs on a thread's first get() and
	 * gives that thread its own eight clones. Repeated getter calls on one thread return the same
	 * object, so changes a caller makes (time zone, symbols) stay for that thread.
	 */
	private static ThreadLocal<Map<String, DateFormat>> threadLocalFormatters = new ThreadLocal<Map<String, DateFormat>>() {
		@Override
		protected Map<String, DateFormat> initialValue() {
			
			HashMap<String, DateFormat> selfMap = new HashMap<String, DateFormat>();
			populateFormats(selfMap);
			
			return selfMap;
		}
		// Keys written here must match the strings the getters below look up; a mismatch makes the
		// getter return null.
		private void populateFormats(HashMap<String, DateFormat> selfMap) {
			selfMap.put("shortDate", (DateFormat)(shortDate.clone()));
			selfMap.put("shortTime", (DateFormat)(shortTime.clone()));
			selfMap.put("medDate", (DateFormat)(medDate.clone()));
			selfMap.put("medTime", (DateFormat)(medTime.clone()));
			selfMap.put("longDate", (DateFormat)(longDate.clone()));
			selfMap.put("longTime", (DateFormat)(longTime.clone()));
			selfMap.put("fullDate", (DateFormat)(fullDate.clone()));
			selfMap.put("fullTime", (DateFormat)(fullTime.clone()));
		}
	};

	/**
	 * Lazily filled by getSDF; its formatters use the JVM default locale, not the application
	 * locale.
	 */
	private static ThreadLocal<Map<String, SimpleDateFormat>> sdfHashMap = new ThreadLocal<Map<String, SimpleDateFormat>>() {
		@Override
		protected Map<String, SimpleDateFormat> initialValue() {
			return new HashMap<String, SimpleDateFormat>();
		}
	};

	public static DateFormat getShortDate() {
		return threadLocalFormatters.get().get("shortDate");
	}

	public static DateFormat getShortTime() {
		return threadLocalFormatters.get().get("shortTime");
	}

	public static DateFormat getMedDate() {
		return threadLocalFormatters.get().get("medDate");
	}

	public static DateFormat getMedTime() {
		return threadLocalFormatters.get().get("medTime");
	}

	public static DateFormat getLongDate() {
		return threadLocalFormatters.get().get("longDate");
	}

	public static DateFormat getLongTime() {
		return threadLocalFormatters.get().get("longTime");
	}

	public static DateFormat getFullDate() {
		return threadLocalFormatters.get().get("fullDate");
	}

	public static DateFormat getFullTime() {
		return threadLocalFormatters.get().get("fullTime");
	}

	/**
	 * getDateLocal
	 * 
	 * @param resultItem
	 * @return
	 */
	public static String getDateLocal(String resultItem, String pattern) {

		// Null input or pattern yields null, and "N/A" or blank text is returned after trimming,
		// so "  n/a " comes back as "n/a".
		if ((resultItem == null) || (pattern == null)) {
			return null;
		}
		resultItem = resultItem.trim();
		if (resultItem.equalsIgnoreCase("N/A") || resultItem.equalsIgnoreCase("")) {
			return resultItem;
		}

		SimpleDateFormat sdf = getSDF(pattern);
		try { // chk valid
			// For example, pattern "HH:mm" parses "14:30" to a Date, which the LDates medium date
			// formatter then renders; DateFormat.parse may stop before the end of the text without
			// failing.
			resultItem = LDates.getMedDate().format(sdf.parse(resultItem));
		} catch (ParseException e) {
			log.debug("Unable to parse given Date format String:" + e.getMessage());
		}

		return resultItem;
	}

	/**
	 * getSDF
	 * 
	 * @param pattern
	 * @return
	 */
	public static SimpleDateFormat getSDF(String pattern) {
		SimpleDateFormat rv = null;
		// Trimming means " HH:mm" and "HH:mm" share one cache entry.
		pattern = pattern.trim();
		rv = sdfHashMap.get().get(pattern);
		if (rv == null) {
			rv = new SimpleDateFormat(pattern);
			sdfHashMap.get().put(pattern, rv);
		}
		return rv;
	}

	/**
	 * gets the time in locale format.
	 * 
	 * @param resultItem Date string
	 * @param pattern
	 * 
	 * @return locale formatted time
	 */

	public static String getTimeLocale(String resultItem, String pattern) {

		// Only the empty string skips parsing; a null argument throws NullPointerException at this
		// call.
		if (resultItem.equals("")) {
			return resultItem;
		}

		// A fresh formatter per call for parsing, in the default locale; output uses LDates' short
		// display time.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		try {
			resultItem = LDates.getShortTimeForDisplay().format(sdf.parse(resultItem));
		} catch (ParseException e) {
			log.debug("Unable to parse given time format String:" + e.getMessage());
		}

		return resultItem;
	}

	public static String getTimeLocaleWithAM(String resultItem, String pattern) {

		if (resultItem.equals("")) {
			return resultItem;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		try {
			resultItem = LDates.getShortTime().format(sdf.parse(resultItem));
		} catch (ParseException e) {
			log.debug("Unable to parse given time format String:" + e.getMessage());
		}

		return resultItem;
	}

	/**
	 * gets the time in locale format for PDF.
	 * 
	 * @param resultItem Date string
	 * @param pattern
	 * 
	 * @return locale formatted time
	 */

	public static String getTimeLocalePrintPdf(String resultItem, String pattern) {

		if (resultItem.equals("")) {
			return resultItem;
		}

		// The input is parsed with the application locale, so AM/PM markers in it are read in that
		// language. The cast requires LDates to return a SimpleDateFormat, otherwise
		// ClassCastException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, BarracudaLocale.appLocale());
		SimpleDateFormat tempSDF = (SimpleDateFormat) LDates.getShortTimeForDisplay();		
		DateFormatSymbols tempDFS = tempSDF.getDateFormatSymbols();
		tempDFS.setAmPmStrings(tempDFS.getAmPmStrings());
		tempSDF.setDateFormatSymbols(tempDFS);
				
		try {
			resultItem = tempSDF.format(sdf.parse(resultItem));
		} catch (ParseException e) {
			log.debug("Unable to parse given time format String:" + e.getMessage());
		}

		return resultItem;
	}

	/**
	 * gets the time in input and output time pattern.
	 * 
	 * @param resultItem
	 * @param inputPattern
	 * @param outputPattern
	 * @return localized time
	 */

	public static String getTimeLocale(String resultItem, String inputPattern, String outputPattern) {

		// The output is built in the application locale; inputPattern "HH:mm" with outputPattern
		// "h:mm a" turns "14:30" into "2:30" followed by that locale's PM marker.
		if ("".equals(resultItem)) {
			return resultItem;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);

		try {
			resultItem = new SimpleDateFormat(outputPattern, BarracudaLocale.appLocale()).format(sdf.parse(resultItem));
		} catch (ParseException e) {
			log.debug("Unable to parse given time format String:" + resultItem + " from:" + inputPattern + " to:" + outputPattern + " "
					+ e.getMessage());
		}
		return resultItem;
	}

	/**
	 * convert 24hr format to 12hr format.
	 * 
	 * @param resultItem
	 * @param pattern
	 * 
	 * @return localized time
	 */
	public static String getTime24to12Format(String resultItem, String pattern) {
		// There is no empty check here: "" fails to parse, the ParseException is caught, and "" is
		// returned.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		try {
			resultItem = DateUtil.getBarracudaTimeFormat().format(sdf.parse(resultItem));
		} catch (ParseException e) {
			log.debug("Unable to parse given time format String:" + e.getMessage());
		}

		return resultItem;
	}

	/**
	 * gets the localized long date format.
	 * 
	 * @param resultItem
	 * @param pattern
	 * @return localized date time
	 */

	public static String getDateLongLocale(String resultItem, String pattern) {

		// The result uses LDates' long date format; the time of day in the parsed value is not
		// shown.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			resultItem = LDates.getLongDate().format(sdf.parse(resultItem));
		} catch (ParseException e) {
			log.debug("Unable to parse given Date format String:" + e.getMessage());
		}

		return resultItem;
	}

}
