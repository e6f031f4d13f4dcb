/*
 * Reads and writes the global settings properties file and the other properties files the
 * application keeps beside it. Each method that reads or writes the settings gets the file's URL
 * from getURL, which picks a location from the static prod flag and BarracudaCore.isApollo(); it
 * then loads the file into Properties and either copies values out or overwrites selected keys and
 * stores the file back. checkPropFiles recreates missing properties files by copying matching
 * entries out of the main application JAR through extractPropFromJar. Static fields cache the
 * blood unit and the two "do not show" choices; each has a ToNull method that clears it, and the
 * blood unit is then reloaded lazily on the next read.
 */
package com.jalnenor.barracuda.common.util;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.bmi.hardware.BmiConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

/**
 * This class represents the global settings properties file utility. This will load default values for
 * global properties properties file.
 * 
 */

public class GlobalSettingsPropertiesUtility implements IBarracudaConstants, BmiConstants, IGUIBarracudaConstants {

	/**
	 * URL-encoded form of a space that the lookup methods replace through replaceBlankSpace, so
	 * that getPath() on the result gives a file-system path that File and FileOutputStream can
	 * open. It is also the regex passed to replaceAll; it contains no regex metacharacters, so it
	 * matches literally.
	 */
	public static String spaceCharacter = "%20";
	/**
	 * Selects the lookup mode for getURL, getPropertiesFolder and checkPropFiles: true means the
	 * installation home or the system classpath, false means resources relative to className. It
	 * is public and mutable, and checkPropFiles does nothing while it is false.
	 */
	public static boolean prod = true;

	/**
	 * Class that callers pass to getURL; in non-prod mode, resource names resolve relative to its
	 * package. getPropertiesFolder uses it directly.
	 */
	static Class className = GlobalSettingPropertyURL.class;
	public static final String PropertiesFilesFolder = "Properties_Files/";

	private static final Logger LOG = Logger.getLogger(GlobalSettingsPropertiesUtility.class);

	/**
	 * Retrieves Global settings.
	 * 
	 * @return HashMap map of all global settings
	 * @throws BayersException
	 *             the bayers exception
	 */
	public static Map<String, String> getGlobalSettingsPropertiesMap() throws BayersException {
		Properties properties = new Properties();

		Map<String, String> map = new HashMap<String, String>();

		// getURL can return null (in prod mode outside Apollo when the file does not exist); the
		// result is used below without a null check, so openStream would throw a
		// NullPointerException rather than a BayersException.
		URL inputURL = getURL(className, "globalsettings_properties.properties");

		try {

			properties.load(inputURL.openStream());
			// Keys missing from the file map to null, because getProperty returns null and no
			// empty-string substitution is done here, unlike in getGlobalSettingsFromPropertyFile.
			map.put("isMeterDetected", properties.getProperty("isMeterDetected"));
			map.put("MeterRecognizedOption", properties.getProperty("MeterRecognizedOption"));
			map.put("MeterNotRecognizedOption", properties.getProperty("MeterNotRecognizedOption"));
			// The language entry comes from the running BarracudaLocale, not from the file, so the
			// map shows the active locale even if the file holds another value.
			map.put("language", BarracudaLocale.getInstance().getActualLocaleStr());
			map.put("registrationLocal", properties.getProperty("registrationLocal"));
			map.put("registrationDBLocal", properties.getProperty("registrationDBLocal"));
			map.put("registrationTimer", properties.getProperty("registrationTimer"));

			map.put("registrationVersion", properties.getProperty("registrationVersion"));
			map.put("registrationGUID", properties.getProperty("registrationGUID"));
			map.put("registrationSerialNumber", properties.getProperty("registrationSerialNumber"));

			map.put("pcApolloBarracuda", properties.getProperty("pcApolloBarracuda"));
			map.put("GUID", properties.getProperty("GUID"));
			map.put("pcBarracuda", properties.getProperty("pcBarracuda"));
			map.put("instanceType", properties.getProperty("instanceType"));
			map.put("location", properties.getProperty("location"));
			map.put("firstName", properties.getProperty("firstName"));
			map.put("lastName", properties.getProperty("lastName"));
			map.put("dob", properties.getProperty("dob"));
			map.put("downloadSetting", properties.getProperty("downloadSetting"));

			map.put("printReports", properties.getProperty("printReports"));
			map.put("printDateRange", properties.getProperty("printDateRange"));
			map.put("meterSetUp", properties.getProperty("meterSetUp"));
			map.put("isFirstTimeLaunch", properties.getProperty("isFirstTimeLaunch"));
			map.put("meterSetComplete", properties.getProperty("meterSetComplete"));
			map.put("personalInfoSetComplete", properties.getProperty("personalInfoSetComplete"));
			map.put("isPersonalInfoCheckReq", properties.getProperty("isPersonalInfoCheckReq"));
			map.put("isPCInstanceCheckReq", properties.getProperty("isPCInstanceCheckReq"));
			map.put("isRegistrationChkReq", properties.getProperty("isRegistrationChkReq"));
			map.put("diabetesTypes", properties.getProperty("diabetesTypes"));
			map.put("high", properties.getProperty("high"));
			map.put("low", properties.getProperty("low"));
			map.put("bloodUnits", properties.getProperty("bloodUnits"));
			map.put("referenceMethod", properties.getProperty("referenceMethod"));
			map.put("bmi_jni_library_path", properties.getProperty("bmi_jni_library_path"));
			map.put("bmi_meter_def_dir", properties.getProperty("bmi_meter_def_dir"));
			map.put("bmi_meter_def_file", properties.getProperty("bmi_meter_def_file"));
			map.put("portName", properties.getProperty("portName"));
			map.put("portStatus", properties.getProperty("portStatus"));
			map.put("scanOption", properties.getProperty("scanOption"));
			// Keys are case-sensitive, so this reads NumberOfTimePeriods, while
			// saveGlobalSettingsProperties and getGlobalSettingsFromPropertyFile use
			// numberOfTimePeriods, a separate entry in the file.
			map.put("NumberOfTimePeriods", properties.getProperty("NumberOfTimePeriods"));
			map.put("label", properties.getProperty("label"));
			map.put("timeRange", properties.getProperty("timeRange"));

			map.put("autoDateTimeSync", properties.getProperty("autoDateTimeSync"));
			map.put("autoBGTargetSync", properties.getProperty("autoBGTargetSync"));
			map.put("syncChangeMeterDate", properties.getProperty("syncChangeMeterDate"));

			map.put("syncUpdateGlucofactsPersonal", properties.getProperty("syncUpdateGlucofactsPersonal"));
			map.put("selectedDateRange", properties.getProperty("selectedDateRange"));
			map.put("PCBarrConfig", properties.getProperty("PCBarrConfig"));
			map.put("ApolloBarrConfig", properties.getProperty("ApolloBarrConfig"));

			map.put("isEulaScreenShown", properties.getProperty("isEulaScreenShown"));
			map.put("isCountrySet", properties.getProperty("isCountrySet"));

		}

		catch (FileNotFoundException fe) {
			fe.getMessage();
			throw new BayersException("", fe.getMessage());
		} catch (IOException ioe) {

			ioe.getMessage();
			throw new BayersException();
		}

		return map;

	}

	/**
	 * Sets the global settings properties.
	 * 
	 * @param dtTableData
	 *            the dt table data
	 * @return the number of records inserted
	 * @throws BayersException
	 *             the bayers exception
	 */
	public static int setGlobalSettingsProperties(ArrayList<TableData> dtTableData) throws BayersException {

		// Counts the list elements processed and is returned as the number of records written.
		// With an empty list, the file is loaded but never rewritten, and 0 is returned.
		int rowInserted = 0;
		Properties properties = new Properties();
		URL inputURL = getURL(className, "globalsettings_properties.properties");

		try {

			// The existing file is loaded first, so any key not assigned in the loop keeps its
			// current value when the file is stored again.
			properties.load(inputURL.openStream());
			for (int i = 0; i < dtTableData.size(); i++) {
				// Every element is cast to GlobalSettings; an element of another TableData type
				// throws a ClassCastException that is not caught here.
				GlobalSettings tableData = (GlobalSettings) dtTableData.get(i);

				properties.setProperty("isMeterDetected".trim(), tableData.getStrMeterDetected());

				properties.setProperty("MeterRecognizedOption".trim(),
						tableData.getStrMeterRecognized());

				properties.setProperty("MeterNotRecognizedOption".trim(),
						tableData.getStrMeterOptions());

				// The language is again taken from the running locale, and it is also written back
				// into the list element, so the caller's object matches what is stored.
				properties.setProperty("language".trim(), BarracudaLocale.getInstance()
						.getActualLocaleStr());
				tableData.setStrLanguage(BarracudaLocale.getInstance().getActualLocaleStr());
				properties.setProperty("createdBy".trim(), tableData.getStrCreatedBy());
				properties.setProperty("modifiedBy".trim(), tableData.getStrModifiedBy());
				properties.setProperty("createdTime".trim(), tableData.getStrCreatedTime());
				properties.setProperty("modifiedTime".trim(), tableData.getStrModifiedTime());

				// The three port values are written only when all three are non-null. If any one
				// is missing, the file keeps all three previous values instead of mixing old and
				// new ones.
				if ((tableData.getStrPortName() != null) && (tableData.getStrPortStatus() != null)
						&& (tableData.getStrScanOption() != null)) {
					properties.setProperty("portName".trim(), tableData.getStrPortName());

					properties.setProperty("portStatus".trim(), tableData.getStrPortStatus());

					properties.setProperty("scanOption".trim(), tableData.getStrScanOption());

				}

				// Properties is a Hashtable, so setProperty and put reject a null value with a
				// NullPointerException. Each getter used here must therefore return non-null, or
				// the loop stops with an uncaught exception.
				properties.setProperty("registrationLocal", tableData.getRegistrationLocal());
				properties.setProperty("registrationDBLocal",
						tableData.getRegistrationDBLocal());
				properties.setProperty("registrationVersion",
						tableData.getRegistrationVersion());
				properties.setProperty("registrationGUID", tableData.getGUID());
				properties.setProperty("registrationSerialNumber", tableData.getSerialNumber());
				properties.setProperty("registrationTimer", tableData.getRegistrationTimer());

				// put stores the value object as given; Properties.store later casts each key and
				// value to String, so these getters must return Strings for the write to succeed.
				properties.put("pcApolloBarracuda", tableData.getPcApolloBarracuda());
				properties.put("pcBarracuda", tableData.getPcBarracuda());
				properties.put("instanceType", tableData.getInstanceType());
				properties.put("location", tableData.getLocation());
				properties.put("firstName", tableData.getFirstName());
				properties.put("lastName", tableData.getLastName());
				properties.put("dob", tableData.getDob());
				properties.put("downloadSetting", tableData.getDownloadSetting());
				properties.put("printReports", tableData.getPrintReports());
				properties.put("printDateRange", tableData.getPrintDateRange());
				properties.put("meterSetUp", tableData.getMeterSetUp());
				properties.put("isFirstTimeLaunch", tableData.getIsFirstTimeLaunch());
				properties.put("meterSetComplete", tableData.getMeterSetComplete());
				properties.put("personalInfoSetComplete", tableData.getPersonalInfoSetComplete());
				properties.put("isPersonalInfoCheckReq", tableData.getIsPersonalInfoCheckReq());
				properties.put("isPCInstanceCheckReq", tableData.getIsPCInstanceCheckReq());

				properties.put("isRegistrationChkReq", tableData.getIsRegistrationChkReq());
				properties.put("diabetesTypes", tableData.getDiabetesTypes());
				properties.put("high", tableData.getHigh());
				properties.put("low", tableData.getLow());
				properties.put("bloodUnits", tableData.getBloodUnits());
				properties.put("referenceMethod", tableData.getReferenceMethod());
				properties.put("NumberOfTimePeriods", tableData.getNumberOfTimePeriods());
				properties.put("label", tableData.getLabel());
				properties.put("timeRange", tableData.getTimeRange());
				properties.put("bmi_jni_library_path", tableData.getBmiJniLibrary());
				properties.put("bmi_meter_def_dir", tableData.getBmiMeterdefDir());
				properties.put("bmi_meter_def_file", tableData.getBmiMeterdefFile());
				properties.put("autoDateTimeSync", tableData.getAutoDateTimeSync());
				properties.put("syncChangeMeterDate", tableData.getSyncChangeMeterDate());
				properties.put("syncUpdateGlucofactsPersonal", tableData.getSyncUpdateGlucofactsPersonal());
				properties.put("selectedDateRange", tableData.getSelectedDateRange());

				properties.put("PCBarrConfig", tableData.getPCBarracudaConfig());

				properties.put("ApolloBarrConfig", tableData.getApolloBarracudaConfig());
				properties.put("isEulaScreenShown", tableData.getIsEulaShown());
				properties.put("isCountrySet", tableData.getIsCountrySetAsString());

				// The checksum comes from CheckSumUtil and is stored under the key checksum in the
				// same write as the settings of this element.
				properties.setProperty("checksum",
						CheckSumUtil.calculateChecksumOfPropertyFile());

				rowInserted = rowInserted + 1;

				// The file is rewritten once per list element. With three elements it is stored
				// three times, and for each key the values of the last element remain. The URL
				// path is used as a file path, which works for paths with spaces only because
				// getURL has already turned %20 into a space.
				FileOutputStream outputStream = new FileOutputStream(inputURL.getPath());

				properties.store(outputStream, "GlobalSettings");

				outputStream.close();
				// Reloading after each store merges the file just written back into the same
				// Properties object, so the next element starts from what is now on disk.
				properties.load(inputURL.openStream());

			}

			return rowInserted;

		}

		catch (FileNotFoundException fe) {
			fe.getMessage();
			throw new BayersException();

		} catch (IOException ioe) {

			ioe.getMessage();
			throw new BayersException();
		}

	}

	/**
	 * gets the URL of a properties file inside sub directory Properties_Files.
	 * 
	 * @param resourceClass
	 *            the class relative to which the resource will be loaded
	 * @param propertiesFileName
	 *            name of the properties file to access
	 * @return the url of properties file in proper format
	 */

	public static URL getURL(Class resourceClass, String propertiesFileName) {
		URL url = null;
		// In prod mode with isApollo() true, the name is looked up by the system class loader, so
		// the file must sit at the root of a classpath entry. Otherwise the file is looked for in
		// the getGDeluxeHome() directory and is returned only if it exists, which leaves null when
		// it is absent.
		if (prod) {
			if (BarracudaCore.isApollo()) {
				url = ClassLoader.getSystemResource(propertiesFileName);
			} else {
				try {
					final File file = new File(BarracudaCore.getGDeluxeHome() + "/" + propertiesFileName);
					if (file.exists()) {
						url = file.toURI().toURL();
					}
				} catch (Exception e) {
					LOG.debug(e.getMessage());
				}
			}
		}

		else {
			// In non-prod mode the name has no leading slash, so Class.getResource resolves it
			// inside the package of resourceClass.
			url = resourceClass.getResource(propertiesFileName);
		}
		// Decoding runs only when %20 is present. For example,
		// file:/C:/Program%20Files/app/globalsettings_properties.properties becomes
		// file:/C:/Program Files/app/globalsettings_properties.properties, whose getPath() then
		// opens with FileOutputStream.
		if ((url != null) && (url.toString().contains(spaceCharacter))) {
			url = replaceBlankSpace(url);
		}
		return url;
	}

	/**
	 * Always resolves relative to resourceClass, whatever the prod flag or isApollo() says, and
	 * applies the same %20 decoding as getURL.
	 */
	public static URL getSkuURL(Class resourceClass, String propertiesFileName) {
		URL url = resourceClass.getResource(propertiesFileName);
		if ((url != null) && (url.toString().contains(spaceCharacter))) {
			url = replaceBlankSpace(url);
		}
		return url;

	}

	public static URL getPropertiesFolder() {
		URL propFolder = null;

		File jarFile = null;
		if (prod) {
			if (BarracudaCore.isApollo()) {
				// In Apollo mode the folder is the directory that contains the main application
				// JAR found on the system classpath. If the JAR is not found, the null URL makes
				// the next step throw; the exception is logged and null is returned.
				propFolder = ClassLoader.getSystemResource("GlucofactsMain.jar");
				try {
					jarFile = new File(propFolder.toURI());
					propFolder = jarFile.getParentFile().toURI().toURL();					
				} catch (Exception e) {
					LOG.error(e.getMessage(),e);
				}
			} else {
				// Outside Apollo, the folder is the installation home URL supplied by
				// BarracudaCore.
				propFolder = BarracudaCore.getGDeluxeHomeURL();
			}
		} else {
			// In non-prod mode the folder is found through a known messages bundle next to
			// className. The URL is turned into a File so that getParentFile gives its directory,
			// which is then turned back into a URL.
			propFolder = className.getResource("barracuda_Messages_en_US.properties");
			try {
				jarFile = new File(propFolder.toURI());
				propFolder = jarFile.getParentFile().toURI().toURL();
			} catch (Exception e) {
				LOG.debug(e.getMessage());
			}
		}

		// The same %20 decoding as in getURL, so callers can take getPath() as a plain file-system
		// path.
		if ((propFolder != null) && (propFolder.toString().contains(spaceCharacter))) {
			propFolder = replaceBlankSpace(propFolder);
		}

		return propFolder;
	}

	/**
	 * Replaces encoded blank spaces (%20) in the given URL with real spaces.
	 * 
	 * @param url
	 *            the URL to convert
	 * @return the converted URL, or the given one if the result is malformed
	 */
	static public URL replaceBlankSpace(URL url) {
		// The whole URL string is rewritten, not just its path. The URL constructor accepts the
		// literal spaces; if it throws MalformedURLException instead, the original url is returned
		// unchanged.
		String path = url.toString();
		path = path.replaceAll(spaceCharacter, " ");
		try {
			url = new URL(path);
		} catch (MalformedURLException e) {
			LOG.debug(e.getMessage());
		}
		return url;
	}

	/**
	 * Saves global settings properties.
	 * 
	 * @param gs
	 *            the GlobalSettings to be saved
	 * @throws BayersException
	 *             the bayers exception
	 */
	public static void saveGlobalSettingsProperties(GlobalSettings gs) throws BayersException {
		Properties properties = new Properties();
		URL inputURL = getURL(className, "globalsettings_properties.properties");
		FileOutputStream outputStream;

		String path = null;
		// When the file cannot be located, the method returns without writing and without
		// throwing, so callers cannot tell that nothing was saved.
		if (inputURL != null) {

			try {
				path = inputURL.getFile();
				File file = new File(path);

				// Marks the file writable before it is opened for output. The boolean result of
				// setWritable is ignored, so a failure only shows up later as a
				// FileNotFoundException and then a BayersException.
				if (!file.canWrite()) {
					file.setWritable(true); // set writable
				}
				// Loading first keeps keys this method never writes, for example
				// settingsSaveCounter, updateRequestID and apolloName, which
				// getGlobalSettingsFromPropertyFile reads but only the existing file supplies.
				properties.load(inputURL.openStream());
				properties.setProperty("isMeterDetected".trim(), gs.getStrMeterDetected());
				properties.setProperty("MeterRecognizedOption".trim(),
						gs.getMeterRecognizedOption());

				properties.setProperty("MeterNotRecognizedOption".trim(),
						gs.getMeterNotRecognizedOption());

				properties.setProperty("language".trim(), BarracudaLocale.getInstance()
						.getActualLocaleStr());
				gs.setStrLanguage(BarracudaLocale.getInstance().getActualLocaleStr());
				properties.setProperty("createdBy".trim(), gs.getStrCreatedBy());
				properties.setProperty("modifiedBy".trim(), gs.getStrModifiedBy());
				properties.setProperty("createdTime".trim(), gs.getStrCreatedTime());
				properties.setProperty("modifiedTime".trim(), gs.getStrModifiedTime());

				if ((gs.getStrPortName() != null) && (gs.getStrPortStatus() != null) && (gs.getStrScanOption() != null)) {
					properties.setProperty("portName".trim(), gs.getStrPortName());

					properties.setProperty("portStatus".trim(), gs.getStrPortStatus());

					properties.setProperty("scanOption".trim(), gs.getStrScanOption());

				}

				// As with any Properties value, a null from one of these GlobalSettings getters
				// throws a NullPointerException that the catch blocks below do not handle. Objects
				// built by getGlobalSettingsFromPropertyFile hold empty strings in place of
				// missing values.
				properties.setProperty("registrationVersion", gs.getRegistrationVersion());
				properties.setProperty("registrationDBLocal", gs.getRegistrationDBLocal());
				properties.setProperty("registrationGUID", gs.getGUID());
				properties.setProperty("registrationLocal", gs.getRegistrationLocal());
				properties.setProperty("registrationSerialNumber", gs.getSerialNumber());
				properties.setProperty("registrationTimer", gs.getRegistrationTimer());

				properties.setProperty("pcApolloBarracuda", gs.getPcApolloBarracuda());
				properties.setProperty("pcBarracuda", gs.getPcBarracuda());
				properties.setProperty("instanceType", gs.getInstanceType());
				properties.setProperty("location", gs.getLocation());
				properties.setProperty("firstName", gs.getFirstName());
				properties.setProperty("lastName", gs.getLastName());
				properties.setProperty("dob", gs.getDob());
				properties.setProperty("downloadSetting", gs.getDownloadSetting());
				properties.setProperty("printReports", gs.getPrintReports());
				properties.setProperty("printDateRange", gs.getPrintDateRange());
				properties.setProperty("meterSetUp", gs.getMeterSetUp());
				properties.setProperty("isFirstTimeLaunch", gs.getIsFirstTimeLaunch());
				properties.setProperty("meterSetComplete", gs.getMeterSetComplete());
				properties
						.setProperty("personalInfoSetComplete", gs.getPersonalInfoSetComplete());
				properties.setProperty("isPCInstanceCheckReq", gs.getIsPCInstanceCheckReq());

				properties.setProperty("isPersonalInfoCheckReq", gs.getIsPersonalInfoCheckReq());
				properties.setProperty("isRegistrationChkReq", gs.getIsRegistrationChkReq());
				properties.setProperty("diabetesTypes", gs.getDiabetesTypes());

				properties.setProperty("bloodUnits", gs.getBloodUnits());
				properties.setProperty("referenceMethod", gs.getReferenceMethod());
				properties.setProperty("high", gs.getHigh());
				properties.setProperty("low", gs.getLow());
				// Uses the lower-case key numberOfTimePeriods, matching the reader
				// getGlobalSettingsFromPropertyFile, not the NumberOfTimePeriods key used by the
				// map reader and setGlobalSettingsProperties.
				properties.setProperty("numberOfTimePeriods", gs.getNumberOfTimePeriods());
				properties.setProperty("label", gs.getLabel());
				properties.setProperty("timeRange", gs.getTimeRange());
				properties.setProperty("bmi_jni_library_path", gs.getBmiJniLibrary());
				properties.setProperty("bmi_meter_def_dir", gs.getBmiMeterdefDir());
				properties.setProperty("bmi_meter_def_file", gs.getBmiMeterdefFile());
				properties.setProperty("autoDateTimeSync", gs.getAutoDateTimeSync());
				properties.setProperty("autoBGTargetSync", gs.getAutoBGTargetSync());
				properties.setProperty("syncChangeMeterDate", gs.getSyncChangeMeterDate());
				properties.setProperty("syncUpdateGlucofactsPersonal", gs.getSyncUpdateGlucofactsPersonal());
				properties.setProperty("selectedDateRange", gs.getSelectedDateRange());
				properties.setProperty("application_info", gs.getBarrApplicationVersion());
				properties.setProperty("internet_check_url", gs.getInternetCheckURL());
				properties.setProperty("update_check_url", gs.getUpdateCheckURL());
				properties.setProperty("internet_check_status", gs.getInternetCheckStatus());
				properties.setProperty("lastCheckDate", gs.getLastUpdateDate());
				properties.setProperty("GUID", gs.getPcBarrGUID());
				properties.setProperty("serial_number", gs.getApolloSerialNum());
				properties.setProperty("PCBarrConfig", gs.getPCBarracudaConfig());
				properties.setProperty("ApolloBarrConfig", gs.getApolloBarracudaConfig());
				properties.setProperty("isEulaScreenShown", gs.getIsEulaShown());
				properties.setProperty("supported.country.languages",
						gs.getAllSupportedCountryLanguages());

				// The checksum is recomputed through CheckSumUtil on every save and stored with
				// the other settings in this write.
				properties.setProperty("checksum", CheckSumUtil.calculateChecksumOfPropertyFile());

				// Boolean flags are stored as the literal strings true or false, the form that
				// getGlobalSettingsFromPropertyFile reads back and passes to the setters as
				// strings.
				properties.setProperty("isBloodUnitSet", gs.getIsBloodUnitSet() ? "true"
						: "false");

				properties.setProperty("isDoNotShowMsgChecked", gs.isDoNotShowMsgChecked() ? "true"
						: "false");

				properties.setProperty("isDoNotShowPrintMsgChecked",
						gs.isDoNotShowPrintMsgChecked() ? "true" : "false");
				// isCountrySet is written only when it is non-empty, so an empty value keeps
				// whatever the file already holds. getIsCountrySetAsString must not return null
				// here, because equals is called on its result.
				if (!gs.getIsCountrySetAsString().equals("")) {
					properties.setProperty("isCountrySet", gs.getIsCountrySetAsString());
				}

				// The output stream is opened only after every property has been set, so an
				// exception in the steps above leaves the file on disk as it was.
				outputStream = new FileOutputStream(inputURL.getPath());

				properties.store(outputStream, "GlobalSettings");
				outputStream.close();

			}

			catch (FileNotFoundException fe) {
				fe.getMessage();

				throw new BayersException();
			} catch (IOException ioe) {

				ioe.getMessage();

				throw new BayersException();
			}

		}

	}

	/**
	 * Gets the global settings from properties file.
	 * 
	 * @param properties
	 *            the object to load properties from
	 * @return GlobalSettings object
	 * @throws BayersException
	 *             the bayers exception
	 */

	public static GlobalSettings getGlobalSettingsFromPropertyFile(Properties properties) throws BayersException {
		// When the file cannot be located, this default-constructed GlobalSettings is returned
		// with none of its setters called.
		GlobalSettings gs = new GlobalSettings();
		URL inputURL = getURL(className, "globalsettings_properties.properties");

		if (inputURL != null) {

			try {

				// A caller-supplied Properties is changed in place: entries from the file replace
				// entries with the same key, and the caller's other keys stay but are not read
				// unless their names appear below.
				if (properties == null) {
					properties = new Properties();
					properties.load(inputURL.openStream());
				}
				properties.load(inputURL.openStream());

				// checkNullCondition turns each missing key into an empty string, so the object
				// never receives null from the file. This lets saveGlobalSettingsProperties store
				// it again without Properties rejecting a null value.
				gs.setStrMeterDetected(checkNullCondition(properties.getProperty("isMeterDetected")));
				gs.setMeterNotRecognizedOption(checkNullCondition(properties
						.getProperty("MeterNotRecognizedOption")));
				gs.setMeterRecognizedOption(checkNullCondition(properties.getProperty("MeterRecognizedOption")));
				gs.setStrScanOption(checkNullCondition(properties.getProperty("scanOption")));
				gs.setStrPortName(checkNullCondition(properties.getProperty("portName")));
				gs.setStrPortStatus(checkNullCondition(properties.getProperty("portStatus")));
				gs.setStrLanguage(checkNullCondition(properties.getProperty("language")));

				gs.setRegistrationVersion(checkNullCondition(properties.getProperty("registrationVersion")));

				gs.setGUID(checkNullCondition(properties.getProperty("registrationGUID")));

				gs.setRegistrationDBLocal(checkNullCondition(properties.getProperty("registrationDBLocal")));
				gs.setRegistrationLocal(checkNullCondition(properties.getProperty("registrationLocal")));
				gs.setSerialNumber(checkNullCondition(properties.getProperty("registrationSerialNumber")));
				gs.setRegistrationTimer(checkNullCondition(properties.getProperty("registrationTimer")));
				gs.setPcApolloBarracuda(checkNullCondition(properties.getProperty("pcApolloBarracuda")));
				gs.setPcBarracuda(checkNullCondition(properties.getProperty("pcBarracuda")));
				gs.setInstanceType(checkNullCondition(properties.getProperty("instanceType")));
				gs.setLocation(checkNullCondition(properties.getProperty("location")));
				gs.setFirstName(checkNullCondition(properties.getProperty("firstName")));
				gs.setLastName(checkNullCondition(properties.getProperty("lastName")));
				gs.setDob(checkNullCondition(properties.getProperty("dob")));
				gs.setDownloadSetting(checkNullCondition(properties.getProperty("downloadSetting")));
				gs.setPrintReports(checkNullCondition(properties.getProperty("printReports")));
				gs.setPrintDateRange(checkNullCondition(properties.getProperty("printDateRange")));
				gs.setMeterSetUp(checkNullCondition(properties.getProperty("meterSetUp")));
				gs.setIsFirstTimeLaunch(checkNullCondition(properties.getProperty("isFirstTimeLaunch")));
				gs.setMeterSetComplete(checkNullCondition(properties.getProperty("meterSetComplete")));
				gs.setPersonalInfoSetComplete(checkNullCondition(properties.getProperty("personalInfoSetComplete")));
				gs.setIsPCInstanceCheckReq(checkNullCondition(properties.getProperty("isPCInstanceCheckReq")));
				gs.setIsPersonalInfoCheckReq(checkNullCondition(properties.getProperty("isPersonalInfoCheckReq")));
				gs.setIsRegistrationChkReq(checkNullCondition(properties.getProperty("isRegistrationChkReq")));
				gs.setDiabetesTypes(checkNullCondition(properties.getProperty("diabetesTypes")));
				gs.setBloodUnits(checkNullCondition(properties.getProperty("bloodUnits")));
				gs.setReferenceMethod(checkNullCondition(properties.getProperty("referenceMethod")));
				gs.setHigh(checkNullCondition(properties.getProperty("high")));
				gs.setLow(checkNullCondition(properties.getProperty("low")));
				gs.setNumberOfTimePeriods(checkNullCondition(properties.getProperty("numberOfTimePeriods")));
				gs.setLabel(checkNullCondition(properties.getProperty("label")));
				gs.setTimeRange(checkNullCondition(properties.getProperty("timeRange")));
				gs.setBmiJniLibrary(checkNullCondition(properties.getProperty("bmi_jni_library_path")));
				gs.setBmiMeterdefDir(checkNullCondition(properties.getProperty("bmi_meter_def_dir")));
				gs.setBmiMeterdefFile(checkNullCondition(properties.getProperty("bmi_meter_def_file")));
				gs.setAutoDateTimeSync(checkNullCondition(properties.getProperty("autoDateTimeSync")));
				gs.setAutoBGTargetSync(checkNullCondition(properties.getProperty("autoBGTargetSync")));
				gs.setSyncChangeMeterDate(checkNullCondition(properties.getProperty("syncChangeMeterDate")));
				gs.setSyncUpdateGlucofactsPersonal(checkNullCondition(properties
						.getProperty("syncUpdateGlucofactsPersonal")));
				gs.setSelectedDateRange(checkNullCondition(properties.getProperty("selectedDateRange")));
				gs.setApplicationInfo(checkNullCondition(properties.getProperty("application_info")));
				gs.setSerailNumber(checkNullCondition(properties.getProperty("application_info")));
				gs.setInternetCheckURL(checkNullCondition(properties.getProperty("internet_check_url")));
				gs.setUpdateCheckURL(checkNullCondition(properties.getProperty("update_check_url")));
				gs.setInternetCheckStatus(checkNullCondition(properties.getProperty("internet_check_status")));
				gs.setLastUpdateDate(checkNullCondition(properties.getProperty("lastCheckDate")));
				gs.setPcBarrGUID(checkNullCondition(properties.getProperty("GUID")));
				// This setSerailNumber call overrides the earlier one that used application_info,
				// so the object ends up holding the serial_number value, or an empty string when
				// that key is absent.
				gs.setSerailNumber(checkNullCondition(properties.getProperty("serial_number")));
				gs.setPCBarracudaConfig(checkNullCondition(properties.getProperty("PCBarrConfig")));
				gs.setApolloBarracudaConfig(checkNullCondition(properties.getProperty("ApolloBarrConfig")));
				gs.setChecksum(checkNullCondition(properties.getProperty("checksum")));
				gs.setSettingsSaveCounter(checkNullCondition(properties.getProperty("settingsSaveCounter")));
				gs.setUpdateRequestID(checkNullCondition(properties.getProperty("updateRequestID")));
				gs.setUpdateServiceName(checkNullCondition(properties.getProperty("updateServiceName")));
				gs.setUpdateServiceVersion(checkNullCondition(properties.getProperty("updateServiceVersion")));
				gs.setUpdateResponseTagName(checkNullCondition(properties.getProperty("updateResponseTagName")));
				gs.setSaveTimer(checkNullCondition(properties.getProperty("saveTimer")));
				gs.setApolloName(checkNullCondition(properties.getProperty("apolloName")));
				gs.setApolloVersion(checkNullCondition(properties.getProperty("apolloVersion")));
				gs.setUpdateCheckInterval(checkNullCondition(properties.getProperty("updateInterval")));
				gs.setIsEulaShown(checkNullCondition(properties.getProperty("isEulaScreenShown")));
				gs.setSupportedLanguages(checkNullCondition(properties.getProperty("supported.languages")));
				gs.setAllSupportedCountryLanguages(checkNullCondition(properties
						.getProperty("supported.country.languages")));
				gs.setStrModifiedBy(checkNullCondition(properties.getProperty("modifiedBy")));
				gs.setStrCreatedBy(checkNullCondition(properties.getProperty("createdBy")));
				gs.setRegistrationTimer(checkNullCondition(properties.getProperty("registrationTimer")));
				gs.setStrModifiedTime(checkNullCondition(properties.getProperty("modifiedTime")));
				gs.setStrCreatedTime(checkNullCondition(properties.getProperty("createdTime")));
				gs.setIsBloodUnitSet(checkNullCondition(properties.getProperty("isBloodUnitSet")));				
				gs.setIsCountrySet(checkNullCondition(properties.getProperty("isCountrySet")));
				gs.setIsDoNotShowMsgChecked(checkNullCondition(properties.getProperty("isDoNotShowMsgChecked")));
				gs.setIsDoNotShowPrintMsgChecked(checkNullCondition(properties.getProperty("isDoNotShowPrintMsgChecked")));

			}

			catch (FileNotFoundException fe) {
				fe.getMessage();
				throw new BayersException("", fe.getMessage());
			} catch (IOException ioe) {

				ioe.getMessage();
				throw new BayersException();
			}

		}

		return gs;

	}

	/**
	 * Maps null to an empty string and returns other values unchanged. For example, a key absent
	 * from the file gives null from getProperty, and this returns an empty string instead.
	 */
	private static String checkNullCondition(String entity) {
		return entity != null ? entity : "";

	}

	/**
	 * *Extracts properties file from JAR file.
	 * 
	 * @param outputDir
	 *            The directory in which the output file will be placed
	 * @param fileName
	 *            The name of the file to be extracted
	 * @return boolean value indicating if extraction was successfull
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static boolean extractPropFromJar(File outputDir, String fileName) throws IOException {
		URL url = null;
		boolean isExtracted = false;
		JarFile jar = null;
		InputStream is = null;

		// The main application JAR is looked up by name on the system classpath; every entry
		// copied out below comes from this one archive.
		url = ClassLoader.getSystemResource("GlucofactsMain.jar");

		// Outside Apollo, a missing JAR shows the DB12 error dialog, logs the error and returns
		// false before any file is touched.
		if ((url == null) && (!BarracudaCore.isApollo())) {
			final ErrorDetails errorDetails = new ErrorDetails();
			errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString(
					"DB12"));
			new ErrorDialog(errorDetails);
			LOG.error("JAR FILE NOT FOUND<br>Place JAR in build path and RETRY [Error Code:DB12]");
			return isExtracted;
		}
		if ((url != null) && (url.toString().contains(spaceCharacter))) {
			url = replaceBlankSpace(url);
		}
		String jarFile = url.getPath();

		jar = new JarFile(jarFile);
		String fileNamePath = null;
		Enumeration<JarEntry> enums = jar.entries();
		JarEntry entry = null;
		while (enums.hasMoreElements()) {
			entry = enums.nextElement();
			// Entries match by substring of their full name, so sku.properties also matches an
			// entry such as config/sku.properties. Every match is written to the same output file,
			// so the last matching entry in JAR order decides its content.
			if (entry.getName().contains(fileName)) {

				is = jar.getInputStream(entry);
				fileNamePath = fileName;

				// The output file is named by fileName alone, so an entry from a nested JAR folder
				// lands directly in outputDir.
				final File outFile = new File(outputDir, fileNamePath);
				final FileOutputStream fos = new FileOutputStream(outFile);
				// The result becomes true as soon as one entry matches; if nothing matches, no
				// file is created and false is returned.
				isExtracted = true;
				while (is.available() > 0) {
					fos.write(is.read());
				}

				// clean up and close resources
				fos.close();
				is.close();

			}
		}
		return isExtracted;
	}

	private static boolean isValidated = false;

	/**
	 * Static flag with plain accessors; it starts false, and setValidated is the only way the
	 * shown code changes it.
	 */
	public static boolean isValidated() {
		return isValidated;
	}

	public static void setValidated(boolean isValidated) {
		GlobalSettingsPropertiesUtility.isValidated = isValidated;
	}

	public static void checkPropFiles() {
		String propFolderPath = null;
		File jarFile = null;
		if (prod) {
			// Runs only in prod mode. The properties folder URL is turned into a path, and any
			// file:/ prefix that remains in that path is removed before the path is used to build
			// files.
			propFolderPath = getPropertiesFolder().getPath();
			if (propFolderPath.contains("file:/")) {
				propFolderPath = propFolderPath.replaceAll("file:/", "");
			}

			String outPutPath = null;
			// Missing files are restored into the installation home outside Apollo, and into the
			// folder that holds the main JAR in Apollo mode.
			if (!BarracudaCore.isApollo()) {
				outPutPath = BarracudaCore.getGDeluxeHome();
			} else {
				outPutPath = propFolderPath;
			}

			// sku.properties is extracted only when it is absent, so an existing copy is never
			// overwritten.
			File file = new File(outPutPath + "/" + "sku.properties");
			if (!file.exists()) {
				try {
					jarFile = new File(outPutPath);
					extractPropFromJar(jarFile, "sku.properties");
				} catch (IOException e) {
					LOG.debug(e.getMessage());
				}

			}

			// dblocation.properties is checked and restored only outside Apollo, and always in the
			// installation home.
			if ((!BarracudaCore.isApollo())
					&& (!new File(BarracudaCore.getGDeluxeHome() + "/" + "dblocation.properties").exists())) {
				try {
					jarFile = new File(BarracudaCore.getGDeluxeHome());
					extractPropFromJar(jarFile, "dblocation.properties");
				} catch (IOException e) {
					LOG.debug(e.getMessage());
				}

			}

			// Check file for globalsettings.properties
			file = new File(outPutPath + "/" + "globalsettings_properties.properties");
			// When the settings file is missing, a copy from the JAR is extracted and the IO03
			// dialog then tells the user that settings were replaced with valid values. If
			// extractPropFromJar throws an IOException, the dialog is skipped and the exception is
			// logged at debug level only.
			if (!file.exists()) {
				try {
					jarFile = new File(outPutPath);
					extractPropFromJar(jarFile, "globalsettings_properties.properties");
					final ErrorDetails errorDetails = new ErrorDetails();
					errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString(
							"IO03"));
					LOG.error("GLUCOFACTS has encountered an error while loading important settings. They have been replaced with valid values[Error Code:IO03]");
					new ErrorDialog(new LDialog(), errorDetails);
				} catch (IOException e) {
					LOG.debug(e.getMessage());
				}

			}
		}

	}

	// blood unit cached for the application
	private static String applicationBloodUnit = null;

	/**
	 * Sets the application blood units, optionally storing them in the global settings if none were set yet.
	 * 
	 * @param bloodUnits
	 *            the blood units, or null to load them from the global settings
	 * @param applyToGlobalSettingsBooleanBloodUnit
	 *            whether to save the units in the global settings
	 */

	public static void setApplicationBloodUnits(String bloodUnits, boolean applyToGlobalSettingsBooleanBloodUnit) {

		// A null argument only triggers the lazy load in getApplicationBloodUnits, which fills the
		// cache from the settings or the default unit. The flag is ignored in this case.
		if (bloodUnits == null) {
			getApplicationBloodUnits();
		} else {
			// A non-null unit always replaces the cache. With the flag set, the unit is also
			// recorded in the cached GlobalSettings and saved, but only while isBloodUnitSet is
			// false. For example, a first call with unit U and true stores U and marks it set, and
			// a later call with unit V and true changes only the cache.
			applicationBloodUnit = bloodUnits;
			if (applyToGlobalSettingsBooleanBloodUnit) {

				GlobalSettings gs = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
				if (!gs.getIsBloodUnitSet()) {
					gs.setBloodUnits(bloodUnits);
					gs.setIsBloodUnitSet(true);

					try {
						GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(gs);
					} catch (BayersException e) {
						// A failed save is ignored, so the cache and the in-memory settings hold
						// the new unit even when the file does not.
						e.getMessage();
					}

				}

			}

		}

	}

	/**
	 * set application blood units to null.
	 * 
	 */
	public static void setApplicationBloodUnitsToNull() {
		applicationBloodUnit = null;
	}

	/**
	 * get application default blood units.
	 * 
	 * @return application Blood units
	 */
	public static String getApplicationBloodUnits() {

		// The unit is computed once and reused until setApplicationBloodUnitsToNull clears it. It
		// comes from the cached GlobalSettings when isBloodUnitSet is true, and otherwise from the
		// default unit of BloodUnitsSettings.
		if (applicationBloodUnit == null) {

			GlobalSettings gs = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
			if (gs.getIsBloodUnitSet()) {
				applicationBloodUnit = gs.getBloodUnits();
			} else {
				applicationBloodUnit = BloodUnitsSettings.getInstance().getDefaultUOM();
			}
			LOG.info("Blood Units in global settings panel is " + applicationBloodUnit);
		}
		return applicationBloodUnit;
	}

	private static String donotShowMsg = null;

	/**
	 * Records the choice in the static field and in the cached GlobalSettings, then saves that
	 * whole settings object to the file. A BayersException from the save is ignored, so the
	 * in-memory state can differ from the file.
	 */
	public static void setDoNotShowMsg(String checked) {
		donotShowMsg = checked;

		GlobalSettings gs = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

		gs.setIsDoNotShowMsgChecked(checked);

		try {
			saveGlobalSettingsProperties(gs);
		} catch (BayersException e) {
			e.getMessage();
		}

	}

	public static void setDoNotShowMsgToNull() {
		donotShowMsg = null;
	}

	private static String donotShowPrintMsg = null;

	/**
	 * Works like setDoNotShowMsg for the print message: it updates the field and the cached
	 * settings, then saves the full settings object and ignores any failure to save.
	 */
	public static void setDoNotShowPrintMsg(String checked) {
		donotShowPrintMsg = checked;

		GlobalSettings gs = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		gs.setIsDoNotShowPrintMsgChecked(checked);
		try {
			saveGlobalSettingsProperties(gs);
		} catch (BayersException e) {
			e.getMessage();
		}
	}

	public static void setDoNotShowPrintMsgToNull() {
		donotShowPrintMsg = null;
	}

	/**
	 * *Extracts a specific key's value from the specified properties file within a JAR file.
	 * 
	 * @param fileName
	 *            The name of the file to be extracted
	 * @param key
	 *            Specific key whose value needs to be retrieved
	 * @return String specific value for the specified key
	 */
	public static String extractPropertiesFromJar(String fileName, String key) {
		URL url = null;
		// An empty string is returned when the JAR is missing outside Apollo, when no entry
		// matches, or when an IOException occurs. When an entry matches but lacks the key,
		// getProperty gives null, and null is returned.
		String keyValue = "";
		JarFile jar = null;
		InputStream is = null;

		try {
			url = ClassLoader.getSystemResource("GlucofactsMain.jar");

			if ((url == null) && (!BarracudaCore.isApollo())) {
				LOG.error("JAR FILE NOT FOUND<br>Place JAR in build path and RETRY");
				return keyValue;
			}

			if ((url != null) && (url.toString().contains(spaceCharacter))) {
				url = replaceBlankSpace(url);
			}
			String jarFile = url.getPath();

			jar = new JarFile(jarFile);

			Enumeration<JarEntry> enums = jar.entries();
			JarEntry entry = null;
			while (enums.hasMoreElements()) {
				entry = enums.nextElement();
				// Unlike extractPropFromJar, this stops at the first entry whose name contains
				// fileName, so the entry order in the JAR decides which file is read when several
				// match.
				if (entry.getName().contains(fileName)) {

					is = jar.getInputStream(entry);
					break;
				}
			}
			if (is != null) {
				Properties prop = new Properties();
				// The properties are read straight from the JAR entry stream without writing a
				// copy to disk, and only the value of the requested key is returned.
				prop.load(is);
				keyValue = prop.getProperty(key);

				is.close();
			}

		} catch (IOException io) {
			LOG.debug(io.getMessage());
		}

		return keyValue;
	}
}
