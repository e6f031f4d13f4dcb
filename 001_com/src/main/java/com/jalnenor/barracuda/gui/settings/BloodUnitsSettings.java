/*
 * Maps country codes to a default blood glucose unit, "mg/dL" or "mmol/L", and returns the unit
 * for the country of a statically stored locale. The map is filled once in the constructor, and
 * getInstance creates one shared instance on its first call. setSystemDefaultLocale must be called
 * before getDefaultUOM, because getDefaultUOM reads the country from that locale.
 */
package com.jalnenor.barracuda.gui.settings;

import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;

import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Logger;

public class BloodUnitsSettings {
	/**
	 * Keys are two-letter country codes in the form Locale.getCountry returns them.
	 */
	private final HashMap<String, String> countryUOMs = new HashMap<String, String>();

	public static BloodUnitsSettings bloodUnitsSettings = null;
	private static java.util.Locale systemLocale;
	private final static Logger LOG = Logger
			.getLogger(GlobalSettingsPropertiesUtility.class);

	public BloodUnitsSettings() {
		intializeCountryUOms();
	}

	private void intializeCountryUOms() {
		countryUOMs.put("AT", "mg/dL");
		countryUOMs.put("BE", "mg/dL");
		countryUOMs.put("CA", "mmol/L");
		countryUOMs.put("HR", "mmol/L");
		countryUOMs.put("DK", "mmol/L");
		countryUOMs.put("FI", "mmol/L");
		countryUOMs.put("DE", "mmol/L");
		countryUOMs.put("GR", "mg/dL");
		countryUOMs.put("IL", "mg/dL");
		countryUOMs.put("IT", "mg/dL");
		countryUOMs.put("NL", "mmol/L");
		countryUOMs.put("NO", "mmol/L");
		countryUOMs.put("PT", "mg/dL");
		countryUOMs.put("SI", "mmol/L");
		countryUOMs.put("SG", "mmol/L");
		countryUOMs.put("ES", "mg/dL");
		countryUOMs.put("SE", "mmol/L");
		countryUOMs.put("CH", "mmol/L");
		countryUOMs.put("GB", "mmol/L");
		countryUOMs.put("US", "mg/dL");
	}

	public String getDefaultUOM() {

		// For example, Locale.US gives "US" and returns "mg/dL". A country that is not in the map,
		// or a locale with no country (which gives ""), falls back to "mmol/L".
		String uom = countryUOMs.get(getSystemLocale().getCountry());
		if (uom == null) {
			LOG.info("Blood Units in global settings panel for unknown country is mmol/L");
			return "mmol/L";
		} else {
			return uom;
		}

	}

	/**
	 * Creates the instance on the first call and returns the same one on later calls.
	 */
	public static BloodUnitsSettings getInstance() {

		if (bloodUnitsSettings == null) {
			bloodUnitsSettings = new BloodUnitsSettings();
		}
		return bloodUnitsSettings;
	}

	/**
	 * Sets the system default locale whose country decides the default blood
	 * glucose unit.
	 */
	public static void setSystemDefaultLocale(final java.util.Locale locale) {
		systemLocale = locale;

	}

	public static Locale getSystemLocale() {
		return systemLocale;

	}
}
