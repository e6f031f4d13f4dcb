package com.jalnenor.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * These are utility methods used in the app.
 */
public class TimeUtil {
	private Calendar calendar;

	public TimeUtil() {
		super();
		setCalendar(new GregorianCalendar());
	}

	public String convertDateToString(Date aDate, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		String returnValue = null;

		if (aDate != null) {
			returnValue = dateFormat.format(aDate);
		}

		return returnValue;
	}

	/**
	 * Round-trips the parsed date back through the same pattern and rejects any string that does
	 * not match exactly, so lenient rollovers such as a 13th month, or trailing text, raise
	 * IllegalArgumentException. A null or unparseable string, or a null pattern, returns null.
	 */
	public Date convertStringToDate(String aDate, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date theDate = null;
		Object converted = null;
		if (aDate != null && pattern != null) {
			
			theDate = dateFormat.parse(aDate, new ParsePosition(0));
			
			String converted2 = convertDateToString(theDate, pattern);
			 
			// An unparseable string leaves theDate null, so the formatted value is null and null
			// is returned instead of a date.
			if (converted2 == null) {
				return null;
			}
			
			if (converted2.equals(aDate) == false) {
				throw new IllegalArgumentException(
						"Data in string is not a valid date.");
			}
			
		}

		return theDate;
	}

	private Calendar getCalendar() {
		return calendar;
	}
	
	public Date getCurrentDate() {
	    Calendar cal = new GregorianCalendar();
    	return cal.getTime();
	}

	/**
	 * Both getters share one Calendar instance that is mutated on each call, so a TimeUtil must
	 * not be used by several threads at once.
	 */
	public int getDayOfWeek(Date date) {
		getCalendar().setTime(date);
		return getCalendar().get(Calendar.DAY_OF_WEEK);
	}
	
	public int getYear(Date date) {
		getCalendar().setTime(date);
		return getCalendar().get(Calendar.YEAR);
	}



	private void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}
}
