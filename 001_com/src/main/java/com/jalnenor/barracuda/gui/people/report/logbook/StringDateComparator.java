package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * Compares strings holding dates in the medium date format; empty strings
 * sort first.
 * 
 */
public class StringDateComparator implements Comparator<String>,
		IBarracudaConstants {

	public static Logger log = Logger.getLogger(StringDateComparator.class);

	public static String DATE_FORMAT_NOW;

	SimpleDateFormat sdf;

	/**
	 * Empty strings sort before non-empty ones. Two empty strings compare as equal; a parse failure
	 * returns -1, so the result is not symmetric in that case.
	 */
	@Override
	public int compare(String str1, String str2) {
		int result = -1;
		// The pattern and the formatter are rebuilt on every call, so the current medium date
		// format and locale always apply.
		DATE_FORMAT_NOW = ((SimpleDateFormat) LDates.getMedDate())
				.toPattern();
		sdf = new SimpleDateFormat(DATE_FORMAT_NOW, BarracudaLocale.getInstance().getLocale());
		try {
			if ("".equals(str1) && !"".equals(str2)) {
				result = -1;
			} else if (!"".equals(str1) && "".equals(str2)) {
				result = 1;
			} else if ("".equals(str1) && "".equals(str2)) {
				result = 0;
			} else if (!"".equals(str1) && !"".equals(str2)) {
				result = sdf.parse(str1).compareTo(sdf.parse(str2));
			}
		} catch (ParseException e) {
			log.debug(e.getMessage());

		}
		return result;
	}

}
