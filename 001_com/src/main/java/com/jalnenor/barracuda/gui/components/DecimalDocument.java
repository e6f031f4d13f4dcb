/*
 * Text document that accepts only digits and, unless the blood units are the mgdL string, one
 * locale decimal separator with at most one digit after it. Each insert first rewrites separators
 * from other locales to the app locale's. It then builds the would-be text in a shared buffer and
 * scans it for bad characters and the separator position. It commits only if those checks pass,
 * and reset then clears that per-call state.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DecimalDocument extends PlainDocument implements
		IGUIBarracudaConstants {

	private static final long serialVersionUID = 1L;
	/**
	 * Scratch state for a single insertString call; reset restores these so the next call starts
	 * clean.
	 */
	int pointPosition = -1;
	boolean badChars = false;
	StringBuffer buffer = new StringBuffer();
	/**
	 * Every distinct decimal separator across the available JDK locales, filled once when the
	 * class loads.
	 */
	public static char[] decimalChars;

	static {
		Locale[] allLocales = DecimalFormatSymbols.getAvailableLocales();
		Set<Character> localeSet = new HashSet<Character>(allLocales.length);
		for (Locale locale : allLocales) {
			Character decimalSeperator = new Character(
					DecimalFormatSymbols.getInstance(locale)
							.getDecimalSeparator());
			localeSet.add(decimalSeperator);
		}		
		decimalChars = new char[localeSet.size()];
		int count = 0;
		for (Character chr : localeSet) {
			decimalChars[count] = chr;
			count++;
		}
	}

	public void insertString(int offset, String string, AttributeSet set)
			throws BadLocationException {
		DecimalFormatSymbols symbol = DecimalFormatSymbols
				.getInstance(BarracudaLocale.getInstance().getLocale());
		char decimalSeparator = symbol.getDecimalSeparator();
		int decimalPlaces = 0;

		// Whole numbers only when the range model's blood units equal the mgdL resource string;
		// otherwise one decimal place.
		if (GlucoseRangeController.getInstance() != null
				&& GlucoseRangeController.getInstance().getGlucoseRangeModel() != null
				&& GlucoseRangeController.getInstance()
						.getGlucoseRangeModel()
						.getBloodUnits()
						.equals(BarracudaUtils.getGUIResourceBundles().getString(
								"mgdL")))
			decimalPlaces = 0;
		else
			decimalPlaces = 1;
		if (GlucoseRangeController.getInstance().getModel() != null
				&& !GlucoseRangeController.getInstance().getModel()
						.getBloodUnits().equals(BarracudaLocale.getStr("mgdL"))) {
			string = getLocalizedNumericString(string,decimalSeparator);
		}
		try {
			// Validation runs on the current text with the new string inserted at the real offset.
			buffer.append(getText(0, getLength())).insert(offset, string);
			if (decimalPlaces > 0) {
				for (int i = 0; i < buffer.length(); i++) {
					if (!Character.isDigit(buffer.charAt(i))
							&& buffer.charAt(i) != decimalSeparator)
						badChars = true;
					if (buffer.charAt(i) == decimalSeparator) {
						if (pointPosition == -1)
							pointPosition = i;
						else
							badChars = true;
					}
				}
			} else {
				for (int i = 0; i < buffer.length(); i++) {
					if (!Character.isDigit(buffer.charAt(i)))
						badChars = true;
				}
			}
		} finally {
			// Accepted when there is no separator, when digits after it stay within the allowed
			// count, or when the insert lands wholly before it.
			if (!badChars) {
				// Example with one place allowed: text 12.3 plus 4 at the end gives 12.34, point
				// at 2 and two digits after it, and the insert is not before the point, so it is
				// dropped; 5 at offset 0 gives 512.3 and is kept.
				if (pointPosition < 0)
					super.insertString(offset, string, set);
				else if (buffer.length() - 1 - pointPosition <= decimalPlaces)
					super.insertString(offset, string, set);
				else if (offset + string.length() <= pointPosition)
					super.insertString(offset, string, set);
			}
			reset();
		}
	}

	/**
	 * Replaces each occurrence of the first foreign separator found, in decimalChars order, with
	 * the given one, e.g. 5.5 becomes 5,5 for a comma locale; other separators stay, and input
	 * with none comes back unchanged.
	 */
	public static String getLocalizedNumericString(String string,char decimalSeparator){
		String newString = "";
		if(string != null){
			for (char chr : decimalChars) {
				if(decimalSeparator != chr && string.indexOf(chr) >= 0){
					newString = string.replace(chr, decimalSeparator);
					break;
				}
			}
		}
		return newString.equals("") ? string : newString;
	}
	
	void reset() {
		pointPosition = -1;
		badChars = false;
		buffer.setLength(0);
	}
}
