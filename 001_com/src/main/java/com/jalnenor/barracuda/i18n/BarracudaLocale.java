package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;
import com.jalnenor.barracuda.model.ObservableValue;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observer;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The Singleton Class BarracudaLocale provides the Locale of Barracuda Application and it
 * also indirectly returns the corresponding i18n message string according to the
 * corresponding ResourceBundle depending on the Locale for the key.
 * 
 */
public class BarracudaLocale implements IBarracudaConstants, IGUIBarracudaConstants {

	private static final Logger LOG = Logger.getLogger(BarracudaLocale.class);

	private static final Class<GlobalSettingPropertyURL> klass = GlobalSettingPropertyURL.class;
	public static final String baseName = "barracuda_Messages";
	public static final String prefixRB = baseName + "_";
	public static final String suffixRB = ".properties";

	private static BarracudaLocale barracudaLocale;
	private static final HashMap<String, LocaleCombo> supportedLocaleCombo_Str_Map = new HashMap<String, LocaleCombo>();
	private static final HashMap<String, Locale> allCountryLanLocale_Str_Map = new HashMap<String, Locale>();
	private static final HashMap<String, LocaleCombo> allCountryLanLocaleCombo_Str_Map = new HashMap<String, LocaleCombo>();
	private static final HashMap<Locale, Locale> selectedStandardLocaleMap = new HashMap<Locale, Locale>();
	private static String allSupportedCountryLanguages;
	private ObservableValue<Locale> appLocale;
	private String appLocaleStr;
	private String appLocaleDisplayStr;

	private ResourceBundle resourceBundle;

	/**
	 * static initializer for BarracudaLocale class
	 */
	static {
		// Load the List of Supported Languages in the System.
		loadSupportedLocalesList();
		// Must run after loadSupportedLocalesList only by convention; the two loads read separate
		// settings and fill separate maps.
		loadStandardLocales();
	}

	/**
	 * private constructor for BarracudaLocale
	 */
	private BarracudaLocale() {
		initialize();
	}

	private static void loadStandardLocales() {
		allCountryLanLocale_Str_Map.clear();
		allCountryLanLocaleCombo_Str_Map.clear();
		allSupportedCountryLanguages = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getAllSupportedCountryLanguages();
		if (allSupportedCountryLanguages == null || allSupportedCountryLanguages.equals("")) {
			// An empty or missing setting falls back to this built-in list; every entry must be
			// language_COUNTRY, except no_NO_B which carries a variant.
			allSupportedCountryLanguages = "en_GB,en_US,en_CA,de_DE,fi_FI,sv_SE,da_DK,no_NO_B,es_ES,es_US,fr_FR,fr_CA,it_IT,pt_PT,nl_NL,hr_HR,sl_SI,el_GR";
		}
		String countries[] = allSupportedCountryLanguages.split(",");
		String[] countryLan = null;
		Locale locale;
		for (String country : countries) {
			countryLan = country.split("_");
			// Only the exact string no_NO_B is split into three parts; any other three-part entry
			// keeps just language and country.
			if (country.equals("no_NO_B")) {
				locale = new Locale(countryLan[0], countryLan[1], countryLan[2]);
			} else {
				locale = new Locale(countryLan[0], countryLan[1]);
			}
			allCountryLanLocale_Str_Map.put(country, locale);
			// The combo map is keyed by getLocaleAsString, which can differ from the raw entry on
			// non-Windows systems, so the two maps need not share keys.
			allCountryLanLocaleCombo_Str_Map.put(getLocaleAsString(locale), new LocaleCombo(locale, getLocaleAsString(locale),
					getLocaleAsDsiplayString(locale)));
		}
	}

	/**
	 * initialize the locale of barracuda.
	 */
	private void initialize() {
		// default setting from property file.
		String strLocale = getLanguageFromProperties();
		// default setting from property file is null or not supported.
		if ((strLocale == null) || strLocale.trim().equals("") || !isLocaleSupported(strLocale)) {
			LOG.error("Unable to find Languge property value in Properties file loading Default en_US Locale.");
			strLocale = "en_US";
		}
		Locale defaultLocale = getStringAsLocale(strLocale);
		appLocale = new ObservableValue<Locale>(defaultLocale);
		appLocaleStr = strLocale;
		// The display string uses the standard locale, so an unsupported country such as fr_CA can
		// display as another supported French locale.
		appLocaleDisplayStr = getLocaleAsString(getStandardLocale(appLocale.getValue()));
		// Runs before getBundle so a locale switch here is already in place when the bundle is
		// first loaded.
		resetLocaleIfCountryNotSet(defaultLocale);
		getBundle();
	}

	/**
	 * On first use, switches to the locale matching the system country and persists the
	 * global settings.
	 */
	public void resetLocaleIfCountryNotSet(Locale defaultLocale) {
		String strLocaleFromConfig = getLanguageFromProperties();
		// With no stored language the country check is skipped and the isCountrySet flag stays
		// unchanged.
		if ((strLocaleFromConfig == null) || strLocaleFromConfig.equals("")) {
			return;
		}
		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		boolean isCountryAlreadySet = settings.getIsCountrySet();
		if (!isCountryAlreadySet) {
			// The flag is set before saving so this switch happens at most once per saved settings
			// file, even if the save fails.
			settings.setIsCountrySet(true);
			Locale resetLocale = getLocaleSelectedBasedOnCountry(defaultLocale);
			if (!getLocaleAsString(resetLocale).equals(getLocaleAsString(defaultLocale))) {
				setLocale(resetLocale);
			}
			try {
				GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(settings);
			} catch (BayersException e) {
				BarracudaLocale.LOG.error(e.getMessage(), e);
			}
		}
	}

	public static Locale getLocaleSelectedBasedOnCountry(Locale defaultLocale) {
		// With only one country for the language there is nothing to choose, e.g. de gives only
		// de_DE.
		if (getAvailableCountries(defaultLocale).length <= 1) {
			return defaultLocale;
		}
		Locale systemLocale = BloodUnitsSettings.getSystemLocale();
		if (getLocaleAsString(systemLocale).equals(getLocaleAsString(defaultLocale))) {
			return defaultLocale;
		}
		// Combines the configured language with the system country, e.g. en plus system CA gives
		// en_CA.
		String localeStr = getLocaleString(defaultLocale, systemLocale);
		Locale systemBasedLocale = allCountryLanLocale_Str_Map.get(localeStr);
		if (systemBasedLocale != null) {
			return systemBasedLocale;
		}
		// Falls back to the first listed locale sharing the language; if none shares it, the last
		// listed entry is returned.
		return getDefaultLocaleFromProperty(defaultLocale);
	}

	public static Locale getDefaultLocaleFromProperty(Locale defaultLocale) {
		String[] countryLan = null;
		String[] countries = allSupportedCountryLanguages.split(",");
		Locale locale = null;
		for (String country : countries) {
			countryLan = country.split("_");
			if (country.equals("no_NO_B")) {
				locale = new Locale(countryLan[0], countryLan[1], countryLan[2]);
			} else {
				locale = new Locale(countryLan[0], countryLan[1]);
			}
			if (locale.getLanguage().equals(defaultLocale.getLanguage())) {
				break;
			}
		}
		return locale;
	}

	/**
	 * returns (allocates and initialises if necessary) the singleton instance.
	 * 
	 * @return BarracudaLocale
	 */
	public static BarracudaLocale getInstance() {
		// Double-checked lock on a non-volatile field; the static maps are filled before any
		// instance exists.
		if (barracudaLocale == null) {
			synchronized (BarracudaLocale.class) {
				if (barracudaLocale == null) {
					barracudaLocale = new BarracudaLocale();
				}
			}
		}

		return barracudaLocale;
	}

	/**
	 * Gets the Locale of the Application.
	 * 
	 * @return the Locale for the Application.
	 */
	public Locale getLocale() {
		return getLocale(false);
	}

	/**
	 * Gets the Locale of the Application.
	 * 
	 * @return the Locale for the Application.
	 */
	public Locale getLocale(boolean isActual) {
		if (!isActual) {
			return appLocale.getValue();
		}
		// Results are cached per application locale, so later changes to the supported maps are
		// not reflected for locales already looked up.
		Locale value = selectedStandardLocaleMap.get(appLocale.getValue());
		if (value != null) {
			return value;
		}
		String selectedLocale = appLocale.getValue().toString();
		LocaleCombo localeCombo = supportedLocaleCombo_Str_Map.get(selectedLocale);
		if (localeCombo != null) {
			value = localeCombo.getLocale();
			// Caches under the found locale itself, which equals the application locale since the
			// key came from its toString.
			selectedStandardLocaleMap.put(value, value);
			return value;
		}
		Set<String> keySet = supportedLocaleCombo_Str_Map.keySet();
		if (value == null) {
			for (String key : keySet) {
				// Substring match on the key, so language en matches the first en_* key in hash
				// order, not a chosen one.
				if (key.contains(appLocale.getValue().getLanguage())) {
					value = supportedLocaleCombo_Str_Map.get(key).getLocale();
					selectedStandardLocaleMap.put(appLocale.getValue(), value);
					// Returns the same supported locale that is cached for later calls.
					return value;
				}
			}
		}
		return appLocale.getValue();
	}

	/**
	 * Gets the Locale of the Application.
	 * 
	 * @return the Locale for the Application.
	 */
	public static Locale appLocale() {
		return appLocale(false);
	}

	/**
	 * Gets the Locale of the Application.
	 * 
	 * @return the Locale for the Application.
	 */
	public static Locale appLocale(boolean isActual) {
		return getInstance().getLocale(isActual);
	}

	/**
	 * Gets the standard locale string used for display.
	 */
	public String getLocaleStr() {
		return appLocaleDisplayStr;
	}

	/**
	 * Gets the actual application locale string.
	 */
	public String getActualLocaleStr() {
		return appLocaleStr;
	}

	/**
	 * Gets the List of Supported Locales
	 * 
	 * @return the List of Supported Locales
	 */
	public static Object[] getSupportedLocalesCombo() {
		List<LocaleCombo> localeList = new ArrayList<LocaleCombo>();
		Iterator<LocaleCombo> itr = supportedLocaleCombo_Str_Map.values().iterator();
		while (itr.hasNext()) {
			localeList.add(itr.next());
		}
		// Sorted by LocaleCombo's own ordering because the map iteration order is unspecified.
		Collections.sort(localeList);
		return localeList.toArray();
	}

	public static HashMap<String, LocaleCombo> getsupportedLocaleCombo_Str_Map() {
		return supportedLocaleCombo_Str_Map;
	}

	public static HashMap<String, LocaleCombo> getAllsupportedLocaleCombo_Str_Map() {
		return allCountryLanLocaleCombo_Str_Map;
	}

	/**
	 * Sets the Locale object to the Application
	 * 
	 */
	public boolean setLocale(Locale locale) {
		BarracudaLocale.LOG.debug("application locale is set to : " + locale.toString());
		// Computed before the support check because the bundle is loaded for the standard locale,
		// not the requested one.
		Locale actualLocale = getStandardLocale(locale);

		// The check uses the all-countries list, so a locale may pass here yet be absent from the
		// supported-languages map.
		if (!isLocaleSupported(getLocaleAsString(locale))) {
			BarracudaLocale.LOG.warn("setLocale(): Unable to set the passed Locale (" + getLocaleAsDsiplayString(locale) + "["
					+ getLocaleAsString(locale) + "] ), Locale not supported by application !!!");
			return false;
		}

		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		if (!settings.getIsCountrySet()) {
			settings.setIsCountrySet(true);
		}

		// Setting the current locale again loads nothing and returns false.
		if (!appLocale.sameAs(locale)) {
			ResourceBundle newrb;
			try {
				newrb = ResourceBundle.getBundle(klass.getPackage().getName() + "." + baseName, actualLocale);
			} catch (MissingResourceException mre) {
				BarracudaLocale.LOG.debug("Resource Bundle corresponding to the Locale (Country: " + actualLocale.getDisplayCountry()
						+ " Language:" + locale.getDisplayLanguage() + " Variant: " + actualLocale.getDisplayVariant()
						+ ") unavailable !!!");
				// On a missing bundle nothing is changed: formatters, strings and the stored
				// setting keep the old locale.
				return false;
			}

			this.resourceBundle = newrb;

			// Locale is available in the Resource Bundle
			// hELPERS ARE ONLY UPDATED ON SUCCESS
			LDates.localeUpdated(locale);
			LNoFo.localeUpdated(locale);
			appLocaleStr = getLocaleAsString(locale);
			appLocaleDisplayStr = getLocaleAsString(actualLocale);

			// Observers are notified only after the bundle and helpers are updated, so they read
			// consistent values.
			appLocale.setValue(locale);

			// Only updates the cached settings; nothing here writes them to disk.
			saveLanguageToProperties(appLocaleStr);
			return true;
		}
		return false;
	}

	public static Locale getStandardLocale(Locale localeToChk) {
		String language = localeToChk.getDisplayLanguage();
		Collection<LocaleCombo> collection = supportedLocaleCombo_Str_Map.values();
		// Compares Locale against a collection of LocaleCombo, so this matches only if
		// LocaleCombo.equals accepts a Locale.
		if (collection.contains(localeToChk)) {
			return localeToChk;
		}
		for (LocaleCombo localeCombo : collection) {
			Locale locale = localeCombo.getLocale();
			// Matches by display language in the default JVM locale, so the first supported locale
			// of that language is returned.
			if (language.equals(locale.getDisplayLanguage())) {
				return locale;
			}
		}
		return localeToChk;
	}

	/**
	 * Sets the Locale object to the Application.
	 * 
	 * @param localeStr Locale Object converted into String
	 */
	public boolean setLocaleAsStr(String localeStr) {
		// Prefers the stored combo locale so the exact Locale instance from the supported map is
		// used.
		if (supportedLocaleCombo_Str_Map.containsKey(localeStr)) {
			return setLocale(supportedLocaleCombo_Str_Map.get(localeStr).getLocale());
		}
		Locale tempLocale = getStringAsLocale(localeStr);
		if (tempLocale != null) {
			return setLocale(tempLocale);
		}
		LOG.error("Unable to convert the String (" + localeStr + ") to a Locale object !!!");
		return false;
	}

	/**
	 * Loads the List of Supported Locales from the Properties file
	 * 
	 */
	public static void loadSupportedLocalesList() {
		supportedLocaleCombo_Str_Map.clear();

		// Collect the supported locales in a local set before filling the map.
		Set<Locale> localeSet = new HashSet<Locale>();
		// Supported locales in properties file.
		String strLocales = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getSupportedLanguages();
		String strMergeLocales = null;
		String mergePropertiesFilePath = System.getProperty("user.home") + "/" + "GLUCOFACTS Deluxe" + "/"
				+ "merge.properties";
		File file = new File(mergePropertiesFilePath);
		// check whether merge.properties file is available or not. 
		if (file.isFile()) { 
			Properties mergeProperties = new Properties();
			try {
				// The reader is never closed here.
				mergeProperties.load(new FileReader(file));

				strMergeLocales = mergeProperties.getProperty("supported.languages");
			} catch (FileNotFoundException e2) {
				LOG.error("merge.properties file not found");
			} catch (IOException e2) {
				LOG.error("Not able to read merge.properties");
			}
		}
		if ((strLocales != null) && !strLocales.equals("")) {
			Object[] tempLocaleArray = null;
			String[] localeStrArray = strLocales.split(",");

			// Merge the supported.languages from merge.properties file
			if (strMergeLocales != null && !strMergeLocales.equals("")) {
				// Merged entries keep configured order first, then new entries; duplicates from
				// the merge file are dropped.
				if (!strMergeLocales.equals(strLocales)) {
					// create list of supported locales
					List<String> supportedLangList = new ArrayList<String>();
					for (int j = 0; j < localeStrArray.length; j++) {
						supportedLangList.add(localeStrArray[j]);
					}
					for (String unSupportLang : strMergeLocales.split(",")) {
						if (!supportedLangList.contains(unSupportLang)) {
							supportedLangList.add(unSupportLang);
						}
					}
					// Initialize array with current locale length
					tempLocaleArray = new Object[supportedLangList.size()];
					tempLocaleArray = supportedLangList.toArray();
					localeStrArray = new String[tempLocaleArray.length];
					for (int k = 0; k < tempLocaleArray.length; k++) {
						localeStrArray[k] = (String) tempLocaleArray[k];
					}
				}
			}

			String[] strTempArray = null;

			for (String localeStr : localeStrArray) {
				strTempArray = localeStr.split("_");
				// Only no_NO_B is built with a variant; other entries must have at least two parts
				// or indexing fails.
				if (localeStr.equals("no_NO_B")) {
					localeSet.add(new Locale(strTempArray[0], strTempArray[1], strTempArray[2]));
				} else {
					localeSet.add(new Locale(strTempArray[0], strTempArray[1]));
				}
			}
		} else {
			// Used only when no supported languages are configured; the merge file is then
			// ignored.
			localeSet.add(new Locale("en", "US"));
			localeSet.add(new Locale("de", "DE"));
			localeSet.add(new Locale("fi", "FI"));
			localeSet.add(new Locale("sv", "SE"));
		}

		Iterator<Locale> itr = localeSet.iterator();
		while (itr.hasNext()) {
			Locale locale = itr.next();
			supportedLocaleCombo_Str_Map.put(getLocaleAsString(locale), new LocaleCombo(locale, getLocaleAsString(locale),
					getLocaleAsDsiplayString(locale)));
		}
	}

	/**
	 * Gets the String as Locale.
	 * 
	 * @param localeStr Locale Object converted into String
	 */
	public Locale getStringAsLocale(String localeStr) {
		Locale locale = null;

		// One, two or three parts map to language, country, variant; more than three parts gives
		// null.
		String[] temp = localeStr.split("_");
		if (temp.length == 1) {
			locale = new Locale(temp[0]);
		} else if (temp.length == 2) {
			locale = new Locale(temp[0], temp[1]);
		} else if (temp.length == 3) {
			locale = new Locale(temp[0], temp[1], temp[2]);
		}
		return locale;
	}

	/**
	 * Gets the Locale as String.
	 * 
	 * @param locale Locale
	 * 
	 * @return String
	 */
	public static String getLocaleAsString(Locale locale) {
		String localeStr = null;

		// Returns null for a locale with no language, and a country is added only with a language,
		// a variant only with a country.
		if (!locale.getLanguage().equals("")) {
			localeStr = locale.getLanguage();

			if (!locale.getCountry().equals("")) {
				localeStr += "_" + locale.getCountry();

				if (!locale.getVariant().equals("")) {
					localeStr += "_" + locale.getVariant();
				}
			}
		}
		// A null string from an empty language would fail in verifyForMac on non-Windows systems.
		return verifyForMac(localeStr);
	}

	public static String getLocaleString(Locale locale, Locale systemLocale) {
		String localeStr = null;

		if (!locale.getLanguage().equals("")) {
			localeStr = locale.getLanguage();

			// Country and variant come from the system locale, language from the first argument.
			if (!systemLocale.getCountry().equals("")) {
				localeStr += "_" + systemLocale.getCountry();

				if (!systemLocale.getVariant().equals("")) {
					localeStr += "_" + systemLocale.getVariant();
				}
			}
		}
		return verifyForMac(localeStr);
	}

	public static String verifyForMac(String localeStr) {
		if (!BarracudaCore.isOSDifferentFromWindows()) {
			return localeStr;
		}
		// Outside Windows the bokmal tag nb_NO is mapped to the no_NO_B form used in the settings.
		if (localeStr.equalsIgnoreCase("nb_NO")) {
			localeStr = "no_NO_B";
		}
		return localeStr;
	}

	/**
	 * Gets the Locale as String for Display.
	 */
	public static String getLocaleAsDsiplayString(Locale locale) {
		String localeStr = null;

		if (!locale.getDisplayLanguage().equals("")) {
			// The language name is shown in its own language, e.g. de_DE gives Deutsch.
			localeStr = BarracudaUtils.capitalize(locale.getDisplayLanguage(locale));
		}
		return localeStr;
	}

	/**
	 * This method gets the language name from the global settings properties
	 * 
	 * @return
	 */
	private String getLanguageFromProperties() {
		return GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getStrLanguage();
	}

	/**
	 * This method saves the selected language to global settings properties
	 * 
	 * @param preferredLanguage
	 */
	private void saveLanguageToProperties(String preferredLanguage) {
		GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().setStrLanguage(preferredLanguage);
	}

	/**
	 * Registers the Observer to the Application Locale.
	 * 
	 * @param obs Observer to be registered for the Application Locale change
	 */
	public void registerAsAppLocaleObserver(Observer obs) {
		appLocale.addObserver(obs);
	}

	/**
	 * UnRegisters the Observer for the Application Locale.
	 * 
	 * @param obs Observer to be unregistered from the Application Locale change
	 */
	public void unregisterAsAppLocaleObserver(Observer obs) {
		appLocale.deleteObserver(obs);
	}

	/**
	 * Gets the Corresponding ResourceBundle Object.
	 * 
	 * @return ResourceBundle Object
	 */
	public ResourceBundle getBundle() {
		if (resourceBundle == null) {
			synchronized (BarracudaLocale.class) {
				if (resourceBundle == null) {
					// The bundle is loaded for the resolved standard locale, not the raw
					// application locale.
					resourceBundle = ResourceBundle.getBundle(klass.getPackage().getName() + "." + baseName, getLocale(true));
				}
			}
		}
		return resourceBundle;
	}

	/**
	 * Gets the Corresponding i18n message string according to the corresponding ResourceBundle
	 * depending on the Locale for the key passed.
	 * 
	 * @param key unique identifier for the i18n message string
	 * 
	 * @return i18n message string
	 */
	public String getString(String key) {
		if ((key != null) && getBundle().containsKey(key)) {
			return getBundle().getString(key);
		}
		// A missing key returns the key itself, and a null key returns null.
		return key;
	}

	/**
	 * Gets the Corresponding i18n message string according to the corresponding ResourceBundle
	 * depending on the Locale for the key passed.
	 * 
	 * @param key unique identifier for the i18n message string
	 * 
	 * @return i18n message string
	 */
	public static String getStr(String key) {
		return getInstance().getString(key);
	}

	/**
	 * Gets the Corresponding i18n message string according to the corresponding ResourceBundle
	 * depending on the Locale for the key passed. If the key does not exists then returns the
	 * default value.
	 * 
	 * @param key unique identifier for the i18n message string
	 * @param defaultValue default value (String Object)
	 * 
	 * @return i18n message string
	 */
	public String getString(String key, Object defaultValue) {
		if ((key != null) && getBundle().containsKey(key)) {
			return getString(key);
		}

		// A null defaultValue with a missing key throws NullPointerException.
		return defaultValue.toString();
	}

	public static boolean isLocaleSupported(String locale) {
		return allCountryLanLocale_Str_Map.containsKey(locale);
	}

	public static Locale[] getAvailableCountries(Locale defaultLocale) {
		String lan = defaultLocale.getLanguage();
		List<Locale> locales = new ArrayList<Locale>();
		for (Locale locale : allCountryLanLocale_Str_Map.values()) {
			if (locale.getLanguage().equals(lan)) {
				locales.add(locale);
			}
		}
		return locales.toArray(new Locale[locales.size()]);
	}

	public static Object getSelectedLanguage(Locale selectedLocale) {
		for (LocaleCombo localeCombo : allCountryLanLocaleCombo_Str_Map.values()) {
			if (localeCombo.getLocale().getLanguage().equals(selectedLocale.getLanguage())) {
				return localeCombo;
			}
		}
		return null;
	}
}
