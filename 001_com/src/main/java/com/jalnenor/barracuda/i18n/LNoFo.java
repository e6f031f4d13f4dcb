/*
 * Converts between numbers and the text users see in the application locale. Three NumberFormat
 * prototypes, all without grouping, cover plain numbers, at most one fraction digit and at least
 * one fraction digit. Each thread reads its own clone through a ThreadLocal that re-clones after
 * localeUpdated swaps a prototype. The localeTo methods parse user text, compare the parsed
 * value's length with the input, and give null or "" for blank text. The numberToLocale methods
 * reformat number strings, pass high and low reading labels through, and answer "INVALID" on parse
 * failure.
 */
package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.gui.components.DecimalDocument;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.apache.log4j.Logger;

public class LNoFo {

	private static Logger LOG = Logger.getLogger(LNoFo.class);

	/**
	 * Prototypes are shared by all threads and reassigned by localeUpdated; the ThreadLocal
	 * getters below compare against them by reference.
	 */
	private static NumberFormat  numFoo = NumberFormat.getNumberInstance(BarracudaLocale.appLocale());
	private static NumberFormat numFooFracMax1 = NumberFormat.getNumberInstance(BarracudaLocale.appLocale());
	private static NumberFormat  numFooFracMin1 = NumberFormat.getNumberInstance(BarracudaLocale.appLocale());
	
	static{
		// Maximum one fraction digit: 2.36 formats as "2.4" in an English locale. Minimum one
		// fraction digit: 5 formats as "5.0". No grouping, so 12345 stays "12345" rather than
		// "12,345".
		numFooFracMax1.setMaximumFractionDigits(1);
		numFooFracMin1.setMinimumFractionDigits(1);
		numFoo.setGroupingUsed(false); // do not group decimal values
		numFooFracMin1.setGroupingUsed(false);
		numFooFracMax1.setGroupingUsed(false);
	}

	/**
	 * Each thread gets its own clone, since NumberFormat instances are not synchronized. The
	 * per-thread initNumFoo records which prototype the current clone came from, and when
	 * localeUpdated has swapped the prototype, the next get clones the new one. A thread named
	 * "Short" skips this check and keeps its first clone.
	 */
	private static final ThreadLocal<NumberFormat> numFoo1 = new ThreadLocal<NumberFormat>() {
		private final ThreadLocal<NumberFormat> initNumFoo = new ThreadLocal<NumberFormat>();

		@Override protected NumberFormat initialValue() {
			return (NumberFormat) numFoo.clone();
		}

		@Override
		public NumberFormat get(){
			if (Thread.currentThread().getName().equals("Short")){
				return super.get();
			} else {
				// initNumFoo is kept per thread, so every thread notices a change and gets a new clone.
				NumberFormat proto = numFoo;
				if (initNumFoo.get() != proto) {
					set((NumberFormat) proto.clone());
					initNumFoo.set(proto);
				}
				return super.get();
			}
		}
	};
	
	/**
	 * Same scheme as numFoo1, for the prototype with at most one fraction digit.
	 */
	private static final ThreadLocal<NumberFormat> numFooFracMax = new ThreadLocal<NumberFormat>() {
		private final ThreadLocal<NumberFormat> initNumFoo = new ThreadLocal<NumberFormat>();

		@Override protected NumberFormat initialValue() {
			return (NumberFormat) numFooFracMax1.clone();
		}
		
		@Override
		public NumberFormat get(){
			if(Thread.currentThread().getName().equals("Short")){
				return super.get();
			}else{
				NumberFormat proto = numFooFracMax1;
				if (initNumFoo.get() != proto){
					set((NumberFormat) proto.clone());
					initNumFoo.set(proto);
				}
				return super.get();
			}
		}
	};
	
	/**
	 * Same scheme as numFoo1, for the prototype with at least one fraction digit.
	 */
	private static final ThreadLocal<NumberFormat> numFooFracMin = new ThreadLocal<NumberFormat>() {
		private final ThreadLocal<NumberFormat> initNumFoo = new ThreadLocal<NumberFormat>();

		@Override protected NumberFormat initialValue() {
			return (NumberFormat) numFooFracMin1.clone();
		}
		
		@Override
		public NumberFormat get(){
			if(Thread.currentThread().getName().equals("Short")){
				return super.get();
			}else{
				NumberFormat proto = numFooFracMin1;
				if (initNumFoo.get() != proto){
					set((NumberFormat) proto.clone());
					initNumFoo.set(proto);
				}
				return super.get();
			}
		}
	};

	public static NumberFormat getNumFoo(){
		return numFoo1.get();
	}

	public static NumberFormat getNumFooFracMax1(){
		return numFooFracMax.get();
	}

	public static NumberFormat getNumFooFracMin1(){
		return numFooFracMin.get();
	}

	/**
	 * Replaces all three prototypes with ones for the new locale, using the same fraction and
	 * grouping settings as the static block. Threads pick them up on their next get, not
	 * immediately.
	 */
	public static void localeUpdated(Locale loc) {
		numFoo = NumberFormat.getNumberInstance(loc);
		numFooFracMax1 = NumberFormat.getNumberInstance(loc);
		
		numFooFracMax1.setMaximumFractionDigits(1);
		numFooFracMin1 = NumberFormat.getNumberInstance(loc);
		
		numFooFracMin1.setMinimumFractionDigits(1);
		numFoo.setGroupingUsed(false); // do not group decimal values
		numFooFracMin1.setGroupingUsed(false);
		numFooFracMax1.setGroupingUsed(false);		
	}

	/**
	 * Returns "" for blank input, the Number's toString for a valid value, and "INVALID" when
	 * parsing or the length check fails.
	 */
	public static String localeToNumberString(String localeString) {
		String numString = "";
		try {
			Number num = localeToNumber(localeString);

			if (num == null)
				return numString;
			else
				return num.toString();

		} catch (ParseException pe) {
			numString = "INVALID";
			LOG.debug(pe.getMessage());
		} catch (NumberFormatException nfe){
			numString = "INVALID";
			LOG.debug(nfe.getMessage());		
		}
		return numString;
	}

	/**
	 * Same contract, but the value is rendered with Float.toString, so 3 comes back as "3.0".
	 */
	public static String localeToNumberDecString(String localeString) {
		String numString = "";
		try {
			Number num = localeToDecimalNumber(localeString);

			if (num == null)
				return numString;
			else
				return Float.toString(num.floatValue());

		} catch (ParseException pe) {
			numString = "INVALID";
			LOG.debug(pe.getMessage());
		} catch (NumberFormatException nfe) {
			numString = "INVALID";
			LOG.debug(nfe.getMessage());
		}
		return numString;
	}


	/**
	 * Parses a locale formatted number; input that the parser only partly
	 * consumed is rejected with a NumberFormatException.
	 */
	public static Number localeToNumber(String localeString) throws ParseException, NumberFormatException{		
			
		String localeNumber = localeString.trim();
		if (localeNumber.equals("")) 
			return null;

		try {
			Number num = getNumFoo().parse(localeNumber);
			
			// Leading zeros are stripped so that "007", parsed to 7, passes the length comparison
			// below.
			localeNumber = removeTrailingZeros(localeNumber);
				
			// A parsed value that prints shorter than the input is accepted only if the input ends
			// with "0" or a decimal character. So "1.50" (parsed to 1.5) passes in an English
			// locale, while "12a" (parsed to 12) throws NumberFormatException.
			if (!(num.toString().length() >= localeNumber.length())){
				if((localeNumber.endsWith("0"))|| endsWithDeciChar(localeNumber)){
				}else
					throw new NumberFormatException();
			}
					
			return num;
	
		} catch (ParseException pe) {
			throw pe;
		} 
	}
	
	
	/**
	 * Removes leading '0' characters one at a time but keeps the last character, so "007" becomes
	 * "7" and "000" becomes "0".
	 */
	private static String removeTrailingZeros( String s) {
		if (s.length() <=1)
			return s;
		else{
			if ((s.charAt(0) == '0'))
				return removeTrailingZeros(s.substring(1));
			else 
				return s;
		}
	}

	/**
	 * Parses a locale formatted decimal number; input that the parser only partly
	 * consumed is rejected with a NumberFormatException.
	 */
	public static Number localeToDecimalNumber(String localeString) throws ParseException, NumberFormatException {
		String localeNumber = localeString.trim();
		if (localeNumber.equals("")) 
			return null;

		try {
			Number num = getNumFooFracMax1().parse(localeNumber);

			// Same check as in localeToNumber but without stripping zeros, so "007" (parsed to 7)
			// is rejected.
			if (!(num.toString().length() >= localeNumber.length())){
				if((localeNumber.endsWith("0"))|| endsWithDeciChar(localeNumber)){
				}else
					throw new NumberFormatException();
			}

			return num;
		} catch (ParseException pe) {
			throw pe;
		} 
	}

	/**
	 * True when the first occurrence of any character from DecimalDocument.decimalChars is the
	 * last character; a separator that also appears earlier does not count.
	 */
	private static boolean endsWithDeciChar(String s) {
		boolean res = false;
		if (s != null) {
			for (char c : DecimalDocument.decimalChars) {
				if (s.indexOf(c) == s.length()-1) {
					return true;
				}
			}
		}
		return res;
	}
	
	public static String numberToLocaleString(String numberString, boolean forceOneDecimal){
		if (numberString == null)
			return null;
		
		String strToNum = numberString.trim();
		
		if (strToNum.equals(""))
			return "";
		
		// Text equal, ignoring case, to the highReading or lowReading resource string is returned
		// as it is, without parsing.
		if(strToNum.equalsIgnoreCase(BarracudaLocale.getStr("highReading")))
			return strToNum;
		
		if(strToNum.equalsIgnoreCase(BarracudaLocale.getStr("lowReading")))
			return strToNum;
		
		try{
			// The input is parsed with HNoFo's format and reformatted with this class's format.
			// When the selected patient's blood unit is not "mg/dL" and forceOneDecimal is set,
			// the at-least-one-fraction format is used, so 6 becomes "6.0".
			if (!PeopleListController.getInstance().getBloodUnitOfSelectedPatient().equals("mg/dL") && forceOneDecimal)
				return getNumFooFracMin1().format(HNoFo.getNumFoo().parse(strToNum));
			
			return getNumFoo().format(HNoFo.getNumFoo().parse(strToNum));
		} catch (ParseException pe){
			return "INVALID";
		}
	}
	
	public static String numberToLocaleDecimalString(String numberString){
		if (numberString == null)
			return null;
		
		String strToNum = numberString.trim();
		
		if (strToNum.equals(""))
			return "";
		
		if(strToNum.equalsIgnoreCase(BarracudaLocale.getStr("highReading")))
			return strToNum;
		
		if(strToNum.equalsIgnoreCase(BarracudaLocale.getStr("lowReading")))
			return strToNum;
		
		try{
			// Always gives at least one fraction digit. Parse or number format failures are logged
			// and give "INVALID".
			return getNumFooFracMin1().format(HNoFo.getNumFoo().parse(strToNum));
		} catch (ParseException pe){
			LOG.debug(pe.getMessage());
		} catch (NumberFormatException nfe){
			LOG.debug(nfe.getMessage());
		}
		return "INVALID";
	}

	public static String numberToLocaleString(Number number) {
		if (number == null)
			return null;
		
		return numberToLocaleString(number.toString(), false);
	}
}
