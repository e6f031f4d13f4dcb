/*
 * Turns a blood glucose reading, given as a string, a Double or a long, into the text that charts
 * and reports show. Each public overload converts its input to Float and passes it to the private
 * Float overload. That overload divides by 18 and formats to one decimal when the units are
 * MMOL_L, and otherwise rounds to a whole number. When forDisplay is true, the units enum name is
 * appended after a space.
 */
package com.jalnenor.barracuda.reports.charts.util;

import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Utility class to implement unit conversions (mmol/L vs mg/dl)
 */
public class UnitsConverter {

	/**
	 * Template "0.0" formatter that is only cloned per thread and never used to format directly.
	 */
	private static final NumberFormat formatter = new DecimalFormat("0.0");

	// use threadlocal because NumberFormat not thread-safe
	private static final ThreadLocal<NumberFormat> formatterThreadLocal = new ThreadLocal<NumberFormat>() {
		@Override
		protected NumberFormat initialValue() {
			// Each thread gets its own clone on its first get, so concurrent format calls never
			// share one NumberFormat instance.
			return (NumberFormat)formatter.clone();
		}
	};

	private static NumberFormat getFormatter() {
		return formatterThreadLocal.get();
	}

	public static String getConvertedValue(String value1, Enum<BloodGlucoseUnitsType> units, boolean forDisplay) {
		// No guard here: non-numeric text makes parseFloat throw NumberFormatException, and null
		// makes it throw NullPointerException.
		Float val1 = Float.parseFloat(value1);
		return getConvertedValue(val1, units, forDisplay);
	}

	public static String getConvertedValue(Double value1, Enum<BloodGlucoseUnitsType> units, boolean forDisplay) {
		String dispVal = null;
		if(value1 != null) {
			// A null Double returns null instead of calling the Float overload.
			Float val1 = Float.valueOf(String.valueOf(value1));
			dispVal = getConvertedValue(val1, units, forDisplay);
		}
		return dispVal;
	}

	public static String getConvertedValue(long value1, Enum<BloodGlucoseUnitsType> units, boolean forDisplay) {
		Float val1 = Float.valueOf(String.valueOf(value1));
		return getConvertedValue(val1, units, forDisplay);
	}

	private static String getConvertedValue(Float value1, Enum<BloodGlucoseUnitsType> units, boolean forDisplay) {
		String dispVal = "";
		if(BloodGlucoseUnitsType.MMOL_L == units) {
			// Example: 126 mg/dl gives 126/18 = 7.0, formatted as "7.0", or as "7.0 MMOL_L" when
			// forDisplay is set.
			double convertedValue = value1/18.0f;
			// send 1 decimal point to display
			if(forDisplay) {
				dispVal = getFormatter().format(convertedValue)+" "+units.name();
			}
			else { // don't send units to chart actual values
				dispVal = getFormatter().format(convertedValue);
			}
		}
		else {
			// Any units other than MMOL_L keep the value and round half up, so 99.5 becomes "100".
			int convertedValue = Integer.parseInt(String.valueOf(Math.round(value1)));
			if(forDisplay) {
				dispVal = String.valueOf(convertedValue)+" "+units.name();
			}
			else { // don't send units to chart actual values
				dispVal = String.valueOf(convertedValue);
			}
		}
		return dispVal;
	}


}
