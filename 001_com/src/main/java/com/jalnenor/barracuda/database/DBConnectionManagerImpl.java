/*
 * Keeps one SQLite JDBC connection in a static field, shared by a lazily created singleton.
 * Whenever an open connection exists, getInstance checks the configured database location; if the
 * check fails, it blanks the stored location, shows a warning and exits. openDatabaseConnection
 * loads the driver, reads the path from dblocation.properties and reuses the connection until
 * closeDatabaseConnection nulls it. The transaction methods go through getInstance and
 * openDatabaseConnection, so they act on that same connection.
 */
package com.jalnenor.barracuda.database;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.exceptions.BarracudaErrorTypes;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.resources.db.DBRoot;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Logger;

public final class DBConnectionManagerImpl implements DBConnectionManager, IBarracudaConstants, IGUIBarracudaConstants {
	
	/**
	 * Created only inside the class-locked blocks of getInstance.
	 */
	private static DBConnectionManager dbConnectionManager;

	/**
	 * Null means not yet opened, or cleared by closeDatabaseConnection; openDatabaseConnection
	 * connects only while it is null.
	 */
	private transient static Connection connection = null;
	
	private static final Logger LOG = Logger.getLogger(DBConnectionManagerImpl.class);

	/**
	 * <br>Description: Constructor of the DBConnectionManagerImpl
	 */
	private DBConnectionManagerImpl() {
		// Do Nothing.
	}

	public static DBConnectionManager getInstance() throws BayersException {
		boolean isClosed=false ;
		// With no connection yet, the location check is skipped and the call just creates the
		// singleton.
		if(connection != null) {
			 try {
				// A failing isClosed is only logged and the connection counts as open, so the
				// check still runs.
				isClosed = connection.isClosed();
			} catch (Exception e1) {
				LOG.debug(e1.getMessage());
			}
			if (!isClosed) {
				String [] message= dbCheck();
				if (null != message) {					
					reSetDBLocation();
					// The dialog and exit are skipped only when a selected patient exists and is
					// temporary; the singleton is then returned as it stands, possibly null.
					if (null == PeopleListController.getInstance().getPersonDataForSelectedPatient() || !PeopleListController.getInstance().getPersonDataForSelectedPatient().isTemporaryUser()) {
						showDialog(message[0], message[1]);
						System.exit(0);
					}
				} else {
					synchronized (DBConnectionManagerImpl.class) {
						if (null == dbConnectionManager)
							dbConnectionManager = new DBConnectionManagerImpl();
					}
				}
			}
		} else {
			synchronized (DBConnectionManagerImpl.class) {
				if (null == dbConnectionManager)
					dbConnectionManager = new DBConnectionManagerImpl();
			}
		}
		return dbConnectionManager;
	}
	
	/**
	 * Returns {code, "yellowalert"} when the trimmed location is empty (DB02) or names no database
	 * (DB03), and null otherwise; the longer text is only logged. For example, a location of "  "
	 * trims to "" and gives {"DB02","yellowalert"}.
	 */
	private static String [] dbCheck() {
		String message="";
		String [] arrayString = new String [2];
		String dbLocation=DBSettingsUtility.getCurrentDBLocation().trim();
		if (dbLocation.equals("")) {
			arrayString[0]="DB02";
			arrayString[1]="yellowalert";
			message= "GLUCOFACTS has encountered an error <br>Database Location EMPTY in Properties File[Error Code:DB02]";
			LOG.error(message);
		} else if (!DBSettingsUtility.isDBPresent(dbLocation)) {
			arrayString[0]="DB03";
			arrayString[1]="yellowalert";
			message= "GLUCOFACTS has encountered an error <br>Database not present in the specified Location[Error Code:DB03]";
			LOG.error(message);
		}
		
		if(arrayString[0] !=null && ! "".equals(arrayString[0])) {
			return arrayString;
		}
		return null;
	}
	
	/**
	 * The error code is the resource-bundle key for the warning text; a type other than
	 * "yellowalert" shows nothing and returns true.
	 */
	private static boolean showDialog(String message, String type) {
		ErrorDetails errorDetails = new ErrorDetails();
		if(type.equals("yellowalert")) {
			errorDetails.setErrorTypes(BarracudaErrorTypes.WARNING);
			errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString(message));
			LicenseAgreementBuilder builder = new LicenseAgreementBuilder(null, null, true);
			new ErrorDialog(builder, errorDetails);
			return false;
		} 
		return true;
	}

	/**
	 * Opens a connection to the database.
	 * 
	 * @throws BayersException
	 */
	@Override
	public Connection openDatabaseConnection() throws BayersException {
		Driver driver;
		
		// This instance type uses no database, and callers get null.
		if(GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda")){
			//No need to open DB connection for Apollo-Barracuda app.
			return null;
		}
		if (null == connection) {
			try {
				String userDir = System.getProperty("user.dir");
				LOG.debug("userDir iss "+userDir);
				String pathStr = userDir+"/Glucofacts_lib/"+"sqlite-jdbc-3.7.2.jar";
				LOG.debug("sqlite-jdbc-3.7.2.jar path is "+pathStr);
				File file= new File(pathStr);
				// A new class loader over the jar in the lib folder under user.dir loads the
				// driver, so the jar need not be on the classpath; a missing class becomes
				// BayersException 25016.
				driver = (Driver) Class.forName("org.sqlite.JDBC", true, URLClassLoader.newInstance(new URL[] { file.toURI().toURL() }))
				        .newInstance();
				DriverManager.registerDriver(new BarracudaDriver(driver));

				// If the properties file is missing, or its path is empty or not an existing file,
				// connection stays null and null is returned.
				URL url = GlobalSettingsPropertiesUtility.getURL(DBRoot.class, "dblocation.properties");
				if (null != url) {
        Properties props = new Properties();
        try { 
            props.load(url.openStream());
        } catch (IOException e) {
            LOG.debug(e.getMessage());
        }
        
        String dbLocation = props.getProperty("database");
        if(!"".equals(dbLocation) && new File(dbLocation).exists()) {        	
			connection = DriverManager.getConnection("jdbc:sqlite:" + props.getProperty("database"));				
        }
        else
        {
        	LOG.debug("INVALID DB LOCATION IN PROPERTIES FILE");
        }
				}
			} catch (SQLException e) {
				// SQL failures become BayersException 25005; malformed-URL, instantiation and
				// access failures are only logged, and the method returns null.
				LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
				throw new BayersException("25005", CommonUtils.getResourceBundle().getString("25002"), e.getMessage());
			} catch (MalformedURLException e) {
				LOG.error(e.getMessage(), e);
			} catch (ClassNotFoundException e) {
				LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
				throw new BayersException("25016", CommonUtils.getResourceBundle().getString(
				        "25002"), e.getMessage());
			} catch (InstantiationException e) {
				LOG.error(e.getMessage(), e);
			} catch (IllegalAccessException e) {
				LOG.error(e.getMessage(), e);
			}
		}
		return connection;
	}

	/**
	 * Closes database connection.
	 * 
	 * @throws BayersException
	 */
	@Override
	public synchronized void closeDatabaseConnection() throws BayersException {
		 
			if (null != connection) {
				try {
					// Work done with auto-commit off is committed before the close.
					if (!connection.getAutoCommit())
            connection.commit();
					connection.close();
       
				} catch (SQLException e) {
					LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
					throw new BayersException("25005", CommonUtils.getResourceBundle().getString("25002"), e.getMessage());
				}
				// Cleared only after a successful close, so the next openDatabaseConnection makes
				// a new connection; if commit or close throws, the old value stays.
				connection = null;
			}
			
		}
	
	/**
	 * Re-opens the database connection using the configured database location.
	 * 
	 * @throws BayersException
	 */
	@Override
	public void refreshDatabaseConnection() throws BayersException {
		 
		try {

			try {
				// Uses the default class loader; a missing class is only logged, and the connect
				// below is still attempted.
				Class.forName("org.sqlite.JDBC");
			} catch (ClassNotFoundException e1) {
				LOG.debug(e1.getMessage());
			}
			URL l_url = GlobalSettingsPropertiesUtility.getURL(DBRoot.class, "dblocation.properties");
			if (null != l_url) {
				Properties props = new Properties();
				try {
					props.load(l_url.openStream());
				} catch (IOException e) {
					LOG.debug(e.getMessage());
				}
				// Unlike openDatabaseConnection, this assigns the connection without the
				// empty-path or file-exists check.
				connection = DriverManager.getConnection("jdbc:sqlite:" + props.getProperty("database"));
			}
		} catch (SQLException e) {
			LOG.debug(e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25005", CommonUtils.getResourceBundle().getString("25002"), e.getMessage());
		}
	}
	
	private static void reSetDBLocation() throws BayersException{
		try {
		URL url = GlobalSettingsPropertiesUtility.getURL(DBRoot.class, "dblocation.properties");
		if (null != url) {
			Properties props = new Properties();
			try {
				props.load(url.openStream());
				// Only the database key is blanked, other keys are written back, and IO errors are
				// only logged.
				props.setProperty("database","");
				FileOutputStream fos = new FileOutputStream(url.getPath());
				props.store(fos, "dblocation");
				fos.close();
			} catch (IOException e) {
				LOG.debug(e.getMessage());
			}
		}
		}catch (Throwable e) {
			throw e;
		}
	}
	
	@Override
	public void setAutoCommitState(boolean autoCmmitState) throws BayersException{
		try {
			// getInstance runs the location check first and may exit; SQL errors are only logged.
			getInstance().openDatabaseConnection().setAutoCommit(autoCmmitState);
		} catch (SQLException e) {
			LOG.debug(e.getMessage());
		}
	}
	
	@Override
	public void commitTransaction() throws BayersException{
		try {
			// JDBC commit throws in auto-commit mode, hence the guard; a failure is logged at
			// error level, not rethrown.
			if (!getInstance().openDatabaseConnection().getAutoCommit()) 
				getInstance().openDatabaseConnection().commit();
		} catch (SQLException e) {
			LOG.error("Commit failed: " + e.getMessage(), e);
		}
	}

	@Override
	public void rollbackTransaction() throws BayersException{
		try {
			// Same guard as commitTransaction; a failed rollback is logged at debug level and not
			// rethrown.
			if (!getInstance().openDatabaseConnection().getAutoCommit()) 
				getInstance().openDatabaseConnection().rollback();
		} catch (SQLException e) {
			LOG.debug(e.getMessage());
		}
	}

}
