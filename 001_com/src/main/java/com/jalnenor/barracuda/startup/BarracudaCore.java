/*
 * Boots the desktop application, from reading command-line arguments to starting the startup
 * object, and saves the log files into a zip archive when the JVM exits. main sets static mode
 * flags, the locale and the home folder, and then builds the single core instance. The constructor
 * loads the global settings properties into the cache, checks their stored checksum, creates the
 * startup and licence agreement objects, and registers the shutdown hook and the default exception
 * handler. main then adjusts a few cached settings, starts the preload threads and hands control
 * to the startup object. The static fields are shared state that main must fill before getInstance
 * is first called.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.common.util.LogConfigurator;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;

import java.awt.HeadlessException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

/**
 * Class which does the barracuda startup Initialize global properties Set global
 * properties values into cache Checks for proper checksum value
 * 
 * 
 * 
 */
public class BarracudaCore implements IGUIBarracudaConstants,
		IBarracudaConstants {

	static {
		// The logging configuration has to be loaded before the loggers are created
		LogConfigurator.loadLogConfigurationFile();
	}

	/** Logging instance variable */
	private static final org.apache.log4j.Logger LOG = org.apache.log4j.Logger
			.getLogger(BarracudaCore.class);

	/** Variable which represent the system dependent file separator */
	private static final String FILE_SEPARATOR = System
			.getProperty("file.separator");

	/**
	 * Prefix removed from the properties folder path in replaceDefaultPropertiesFile before that
	 * path is used as a plain file path.
	 */
	private static final String fileProtocol = "file:/";

	/** Logger tracing the startup sequence, created in main */
	private static java.util.logging.Logger logSequencer;

	/** User Home */
	private static String USER_HOME;

	/** GDelux Home */
	private static String GDELUXE_HOME;

	/** GDelux Home URL */
    private static URL GDELUXE_HOME_URL;

	/** Flag : Apollo */
	private static boolean apollo = false;
	/** Flag : Apollo with Datalog */
	private static boolean apolloEvol = false;

	/*
	 * Creates a flag that stores whether the operating system is windows or
	 * not.
	 */
	private static final boolean WINDOWSOS = System.getProperty("os.name")
			.toLowerCase(Locale.ENGLISH).contains("windows");

	/** Static instance variable of BarracudaCore */
	private static BarracudaCore core = null;

	/** Static instance variable of BarracudaStartup */
	private static BarracudaStartup barracudaStartup;

	/** Instance variable of GlobalSettings */
	private GlobalSettings globalSettings;

	/** Command Line Argument List */
	private String[] args;

	/** Global properties cache */
	private GlobalPropertiesCacheManager globalPropertyCache;

	/** Builder which creates the licence agreement window */
	private final LicenseAgreementBuilder licenceAgreement;

	/**
	 * Registered by the constructor, so it runs at JVM exit, including exits through System.exit
	 * in appMonitor, and archives the logs through shutdown.
	 */
	private static final Thread shutdownHook = new Thread() {
		/**
		 * @see Thread#run()
		 */
		public void run() {
			shutdown();
		}
	};

	/**
	 * Application lifecycle states
	 */
	private enum State {
		/**
		 * shutdown compares ordinals, so the declaration order is the lifecycle order and must not
		 * be changed.
		 */
		UNITIALIZED, INITIALIZING, INITIALIZED, RUNNING, SHUTTING_DOWN, SHUTDOWN
	}

	/** Application state */
	private static State state = State.UNITIALIZED;
	
	public BarracudaStartup getBarracudaStartup() {
		return barracudaStartup;
	}
	
	public LicenseAgreementBuilder getLicenceAgreement() {
		return licenceAgreement;
	}
	
	/**
	 * Set by main from the first argument, defaulting to "Apollo-Barracuda", and passed to
	 * BarracudaStartup by the constructor.
	 */
	private static String strApplicationInst;


	/**
	 * Getter method for to initialize instance : core
	 * 
	 * @return It will return the static instance of BarracudaCore.
	 */


	public static BarracudaCore getInstance() {
		// If the constructor throws IOException, the error is only logged, core stays null and
		// null is returned, so the next call tries again.
		if (core == null) {
			try {
				core = new BarracudaCore();
			} catch (IOException e) {
					LOG.error(e.getMessage(), e);
			}
		}
		return core;
	}

	/**
	 * Constructor which will assign GlobalSetting instance and value of
	 * GlobalProperty into cache.
	 * 
	 * @throws IOException
	 *             Once cannot able to create stream of properties file it will
	 *             throw exception.
	 */
	private BarracudaCore() throws IOException {
		// logSequencer is assigned in main, so this constructor depends on main having run first.
		logSequencer.log(Level.ALL, "Global Setting property loading started");

		// The apollo flag is already set by main, so the file-watching monitor is started only in
		// the Apollo modes.
		if (isApollo())
		new appMonitor().start();

		URL url = GlobalSettingsPropertiesUtility.getURL(
				GlobalSettingPropertyURL.class, "globalsettings_properties.properties");

		Properties props = new Properties();
		if (url != null) {
			try {
				props.load(url.openStream());

				// A readable but empty file triggers the PR01 dialog, a fresh copy of the default
				// file from the jar, and a refresh of the cache. Any exception in this block is
				// logged at debug level only.
				if (props.isEmpty()) {
					ErrorDetails ed = new ErrorDetails();
					ed.setErrorMessage(BarracudaUtils.getGUIResourceBundles()
							.getString("PR01"));
					LOG.error("Warning: File containing the configuration settings is missing so all settings will revert to the defaults"
							+ "[Error Code:PR01]");
					new ErrorDialog(ed);
					/* Replacing default properties file */
					replaceDefaultPropertiesFile(url);

					globalPropertyCache = GlobalPropertiesCacheManagerImpl
							.refreshPropertiesCacheManager();
					globalSettings = globalPropertyCache.getGlobalSettings();
				}
             } catch (Exception e1) {
				LOG.debug("Exception in BarracudaCore :" + e1.getMessage());
			}
		}
		// Runs whether or not the empty-file branch ran, and builds the cache from the props
		// loaded above.
		globalPropertyCache = GlobalPropertiesCacheManagerImpl
				.getInstance(props);
		logSequencer.log(Level.ALL, "Global Setting property loading ended");

		// Blood units are set here only in PC mode, where apollo is false.
		if (!apollo) 
		GlobalSettingsPropertiesUtility.setApplicationBloodUnits(null,false);
		globalSettings = globalPropertyCache.getGlobalSettings();
		logSequencer.log(Level.ALL, "Checksum started");
		// The stored checksum is compared with the current file format and then with two older
		// formats. Validation is set only on the first match; if none matches, nothing is set
		// here.
		if (globalSettings.getChecksum() != null) {
			
			
			if(globalSettings.getChecksum().equals(CheckSumUtil.calculateChecksumOfPropertyFile())){
				//CHECKSUM MATCHES THE CURRENT PROPERTIES FILE.
				GlobalSettingsPropertiesUtility.setValidated(true);
			}
			else if(globalSettings.getChecksum().equals(CheckSumUtil.calculateChecksumOfOldPropertyFile(1))){
				//CHECKSUM MATCHES AN OLDER PROPERTIES FILE FORMAT.
				GlobalSettingsPropertiesUtility.setValidated(true);
			}
			else if(globalSettings.getChecksum().equals(CheckSumUtil.calculateChecksumOfOldPropertyFile(2))){
				//CHECKSUM MATCHES AN EVEN OLDER PROPERTIES FILE FORMAT.
				GlobalSettingsPropertiesUtility.setValidated(true);
			}
		}
		
		
		logSequencer.log(Level.ALL, "Checksum ended");
		logSequencer.log(Level.ALL, "barracudaStartup object creation started");
		barracudaStartup = new BarracudaStartup(strApplicationInst);
		logSequencer
				.log(Level.ALL,
						"barracudaStartup object creation ended.LicenseAgreementBuilder object creation started");

		licenceAgreement = new LicenseAgreementBuilder(null, "LicenceAgreement",
				false);
		logSequencer
				.log(Level.ALL,
						"LicenseAgreementBuilder object creation ended");
		// The hook and the handler are installed only once construction has got this far, so an
		// exception earlier in the constructor leaves neither one registered.
		state = State.INITIALIZING;
		Runtime.getRuntime().addShutdownHook(shutdownHook);
		Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
		LOG.info("check sum : " + globalSettings.getChecksum());

	}

	/**
	 * Main method for Barracuda startup.
	 * 
	 * @param args
	 *            BarracudaStartup string array obtained from command line.
	 * 
	 * @throws HeadlessException
	 *             Throws HeadlessException if there will no GUI environment
	 *             available.
	 */
	public static void main(final String[] args) throws HeadlessException,
			BayersException {
		
		LOG.debug("Application started (mian) at: "
				+ new java.util.Date().toString());
		
		// Mode selection from args[0]: with no argument, or "Apollo-Barracuda", the mode is
		// Apollo. "PC-Barracuda" gives PC mode with apollo false. "AE-Barracuda" is stored as
		// "Apollo-Barracuda" with both apollo and apolloEvol true. Any other value keeps the
		// default name but leaves apollo false.
		strApplicationInst = "Apollo-Barracuda";
			if(args !=null && args.length > 0){
				LOG.debug("Argument for Application Type : " + args[0]);

			// Only the next assignment depends on this condition; the two ifs that follow run for
			// every non-empty args.
			if (args[0].equals("PC-Barracuda")
					|| args[0].equals("Apollo-Barracuda")
					|| args[0].equals("AE-Barracuda")) 
				strApplicationInst = args[0];
				if (args[0].equals("Apollo-Barracuda")) 
					apollo = true;
			    if (args[0].equals("AE-Barracuda")) {
				    strApplicationInst = "Apollo-Barracuda";
				    apollo = true;
				    apolloEvol = true;
				    }
		  } else {
			 apollo = true;
		  }
		logSequencer = java.util.logging.Logger.getLogger("sequencer");
		logSequencer.log(Level.ALL, "BarracudaCore main started");

		// The user's own locale is saved for blood-unit formatting before the process default is
		// forced to US.
		Locale tLoc = Locale.getDefault();
		Locale.setDefault(Locale.US);

		BloodUnitsSettings.setSystemDefaultLocale(tLoc);

		// Must run before getInstance, because the home folder paths it sets are used later, for
		// example by shutdown.
		initEnv();

		// This is a static method to check existence of Properties file
		GlobalSettingsPropertiesUtility.checkPropFiles();

		/* Creating BarracudaCore instance */
		core = getInstance();

		core.setPropertyInstanceType(strApplicationInst);
		core.setPropertyToDetectSerialDevice(strApplicationInst);
		URL url = GlobalSettingsPropertiesUtility.getURL(
				GlobalSettingPropertyURL.class, "globalsettings_properties.properties");
		// When the properties file is missing or sits inside a jar, the recorded location is the
		// external properties folder plus the file name; otherwise it is the path of the file URL.
		if (url == null || url.getProtocol().equals("jar")) {
			Properties initialProps = null;
			URL propertiesFolder = GlobalSettingsPropertiesUtility
					.getPropertiesFolder();
			final String propertyFilePath = propertiesFolder.getPath();
			core.setPropertyLocation(propertyFilePath + "globalsettings_properties.properties");
		} else {
			LOG.debug("Updated globalsettings_properties.properties path: "
					+ url.getPath());
			core.setPropertyLocation(url.getPath());
		}
		if (strApplicationInst.equals("Apollo-Barracuda")) {
			// In Apollo mode, a stored "userSelection" meter option is replaced in the cache by
			// "viewReport".
			if (core.globalSettings.getMeterRecognizedOption() != null
					&& core.globalSettings.getMeterRecognizedOption().equals(
							"userSelection")) {
				LOG.info("Meter Recognized Option"
						+ core.globalSettings.getMeterRecognizedOption());
				core.globalPropertyCache.setGlobalSettings(
						"MeterRecognizedOption", "viewReport");
			}
		}

		/* Start Pre-loading thread for images */
		new Thread(ImageLoadingThread.getInstance()).start();

		/* Start Pre-loading thread in MeterOperationsController */
		Thread meterLoadThread = new Thread(new Runnable() {
			// Runs MeterOperationsController.getInstance on its own thread, so its creation
			// overlaps with the rest of startup.
			public void run() {
				logSequencer.log(Level.ALL,
						"MeterOperationsController started");
				MeterOperationsController.getInstance();
				LOG.debug("meterLoadThread is complete");
			}
		}, "meterLoadThread");
		meterLoadThread.start();
		
		// Called last, after the preload threads have been started.
		barracudaStartup.startApplication();

	}
	
	private void setPropertyInstanceType(String strApplicationInst) {

		globalSettings.setInstanceType(strApplicationInst);
	}
	
	private void setPropertyLocation(String propertyPath) {
		globalSettings.setLocation(propertyPath);
	}

	private void setPropertyToDetectSerialDevice(String strApplicationInst) {
		if (strApplicationInst != null && globalSettings != null &&
				strApplicationInst.equalsIgnoreCase("Apollo-Barracuda")) {
			// Writes scanOption "0" to the cache, and only for the Apollo instance type, compared
			// without regard to case.
			globalPropertyCache.setGlobalSettings("scanOption", "0");
		}

	}
	
	public String getInstanceType() {
		return globalSettings.getInstanceType();
	}
	
	
	/**
	 * Installed as the default handler, so an exception thrown by any thread that has no handler
	 * of its own is logged here.
	 */
	private static void handleUncaughtException(Throwable e) {
		LOG.error(e.getMessage(), e);
	}

	private static final Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {

		public void uncaughtException(Thread t, Throwable e) {
			handleUncaughtException(e);
		}
	};

	/**
	 * Barracuda shutdown method.
	 */
	public static synchronized void shutdown() {
		LOG.debug("shutdown - " + state);
		if (state.ordinal() < State.SHUTTING_DOWN.ordinal()) {
			state = State.SHUTTING_DOWN;
			// TODO: Perform shutdown actions.
			state = State.SHUTDOWN;
		}

		LOG.debug("System Environment - " + System.getenv());
		LOG.debug("System Environment - "
				+ toMap(System.getProperties()));
		zipLogFiels(true, getGDeluxeHome() + FILE_SEPARATOR
				+ "GlucofactsLogs.zip", null);
	}
	
	/**
	 * Copies each property into a Hashtable by key; the cast assumes every key is a String.
	 */
	private static Map<String, String> toMap(Properties ps) {
		Map<String, String> map = new Hashtable<String, String>();
		Enumeration<Object> e = ps.keys();
		while (e.hasMoreElements()) {
			String k = (String) e.nextElement();
			map.put(k, ps.getProperty(k));
		}
		return map;
	}
	
	/**
	 * zip log files.
	 *
	 * @param manageBackups whether existing log zip backups are rotated first.
	 * @param zipPath path where zip file is to be created.
	 * @param files extra files to be attached in zip.
	 * @return true if zipped successfully else false
	 */
	public static boolean zipLogFiels(boolean manageBackups, String zipPath,
			File[] files) {
		boolean status = true;
		@SuppressWarnings("unchecked")
		Enumeration<Appender> loggerAppenders = Logger.getRootLogger()
				.getAllAppenders();
		String logFilePath = "";
		while (loggerAppenders.hasMoreElements()) {
			Appender appndr = loggerAppenders.nextElement();
			if (appndr instanceof FileAppender) {
				logFilePath = ((FileAppender) appndr).getFile();
				break;
			}
		}

		String path = new File(logFilePath).getParent();
		File zipFile = new File(zipPath);
		// Rotation happens only when the target already exists, so the new archive never
		// overwrites the previous one.
		if (manageBackups && zipFile.exists()) {
			String parentDir = zipFile.getParent();
			if (zipFile.isDirectory()) {
				parentDir = zipFile.getPath();
			}
			manageLogsBackup(new File(parentDir), NO_OF_GLUCOFACTS_LOG_MAX_BACKUP_SESSIONS);
		}
		ZipOutputStream out = null;
		BufferedInputStream in = null;
		try {
			out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFile)));
			byte data[] = new byte[1024];
			File[] cntnts = new File(path).listFiles();
			// The extra files are appended after the folder contents, so their entries come last.
			if (files != null && files.length > 0) {
				File[] allCntnts = new File[cntnts.length + files.length];
				System.arraycopy(cntnts, 0, allCntnts, 0, cntnts.length);
				System.arraycopy(files, 0, allCntnts, cntnts.length,
						files.length);
				cntnts = allCntnts;
			}
			for (File file : cntnts) {
				in = new BufferedInputStream(new FileInputStream(file));
				ZipEntry entry = new ZipEntry(file.getName());
				out.putNextEntry(entry);
				int count;
				while ((count = in.read(data)) > 0) {
					out.write(data, 0, count);
				}
				out.closeEntry();
				in.close();
			}
		} catch (FileNotFoundException e) {
			LOG.error(logFilePath + " does not exist.", e);
			status = false;
		} catch (IOException ioe) {
			LOG.error("Could not able to read the file.", ioe);
			status = false;
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					LOG.error("Could not able to close the file streams.", e);
				}
			}
		}

		return status;
	}
	
	/**
	 * Deletes the backup numbered max, then renames every name starting with GlucofactsLogs, in
	 * sorted order, to GlucofactsLogs1.zip, GlucofactsLogs2.zip and so on. For example,
	 * GlucofactsLogs.zip, GlucofactsLogs1.zip and GlucofactsLogs2.zip sort in that order ('.'
	 * comes before '1') and become 1, 2 and 3.
	 */
	private static void manageLogsBackup(File directory, int max) {
		String dir = directory.getPath();
		File last = new File(dir + FILE_SEPARATOR
				+ "GlucofactsLogs" + max + ".zip");
		last.delete();
		String[] logsBackups = directory.list(new FilenameFilter() {

			public boolean accept(File dir, String name) {
				return name.startsWith("GlucofactsLogs");
			}
		});
		Arrays.sort(logsBackups, 0, logsBackups.length);
		// The loop counts downward, so each file moves to a number that is already free. Counting
		// upward would rename onto a name that still exists.
		for (int i = logsBackups.length; i > 0; i--) {
			File file = new File(dir + FILE_SEPARATOR
					+ logsBackups[i - 1]);
			file.renameTo(new File(dir + FILE_SEPARATOR
					+ "GlucofactsLogs" + i + ".zip"));
		}
	}
	
	private void replaceDefaultPropertiesFile(URL url) {
		// Keeps the folder part of the URL path: "/x/props/globalsettings_properties.properties"
		// becomes "/x/props/". The default file is then extracted from the jar into that folder,
		// and an IOException is logged at debug level.
		String propURLPath = url.getPath();
		String[] temp = propURLPath
				.split("globalsettings_properties.properties");
		propURLPath = temp[0];
		if (propURLPath.contains(fileProtocol)) {
			propURLPath = temp[0].replaceAll(fileProtocol, "");
		}
		File file = new File(propURLPath);
		try {
			GlobalSettingsPropertiesUtility.extractPropFromJar(file,
					"globalsettings_properties.properties");
		} catch (IOException ex) {
			LOG.debug(ex.getMessage());
		}

	}
	
	private static void initEnv() {
		USER_HOME = System.getProperty("user.home");
		// The home folder is user.home plus "/GLUCOFACTS Deluxe". It is created if missing.
		GDELUXE_HOME = new StringBuilder().append(USER_HOME).append("/")
				.append("GLUCOFACTS Deluxe").toString();
			try {

			File f = new File(GDELUXE_HOME);
			if (!f.exists()) {
				f.mkdirs();
			}
			GDELUXE_HOME_URL = f.toURI().toURL();
			if (GDELUXE_HOME_URL != null) {
				String hmURL = GDELUXE_HOME_URL.toString();
				// toURI encodes the space, so "file:/home/user/GLUCOFACTS%20Deluxe/" is turned
				// back into "file:/home/user/GLUCOFACTS Deluxe/".
				hmURL = hmURL.replaceAll("%20", " ");
				try {
					GDELUXE_HOME_URL = new URL(hmURL);
				} catch (MalformedURLException e) {
					LOG.debug(e.getMessage());
				}
			}
		} catch (MalformedURLException e) {
			LOG.debug(e.getMessage());
		}
	}


	public static String getUserHome() {
		return USER_HOME;
	}


	public static String getGDeluxeHome() {
		return GDELUXE_HOME;
	}


	public static URL getGDeluxeHomeURL() {
		return GDELUXE_HOME_URL;
	}
	
	public static boolean isApollo() {
		return apollo;
	}
	
	/**
	 * @return the apolloEvol
	 */
	public static boolean isApolloEvol() {
		return apolloEvol;
	}

	/**
	 * @return true if the operating system is not Windows
	 */
	public static boolean isOSDifferentFromWindows() {
		// WINDOWSOS is computed once, from os.name lowercased with the English locale so that the
		// case mapping does not depend on the user's locale.
		if(WINDOWSOS)
			return false;
		else
			return true;
	}



	/**
	 * Watches the properties file while the application runs in Apollo mode. The path is taken
	 * once, when the monitor is created.
	 */
	private class appMonitor extends Thread {
		/**
		 * the location of the file
		 */
		URL url = GlobalSettingsPropertiesUtility.getURL(
				GlobalSettingPropertyURL.class, "globalsettings_properties.properties");
		private final String strFileLocation = url.getPath();
		
		public appMonitor() {
			super("appMonitor");
		}

		/**
		 * The run action.
		 */
		@Override
		public void run() {
			LOG.info("AppMonitor thread starts:  " 
					+ new Date().toString() + " " +
					strFileLocation);
			// Checks every 2 seconds until the system tray flag becomes true. If the properties
			// file disappears, the process exits with status 0, which also runs the shutdown hook.
			// An interrupt ends the loop without exiting.
			while (!(BarracudaSystemTray.isSystemTray)) {
				File f = new File(strFileLocation);
				if (!(f.exists())) {
					LOG.info("Apollo pulled out; " +
							"Application exiting.");
					LOG.info("Apollo closed at :  "
							+ new Date().toString());
					System.exit(0);
				}

				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
					break;
				}
			}
			
			LOG.info("AppMonitor thread exit:  " + 
					new Date().toString());
		}

	}


}
