/*
 * Manages where the SQLite database file lives and brings an existing database up to the schema of
 * the copy packaged in the application jar. validateDBSchema opens the current database, extracts
 * the packaged one into a tempDB folder beside the application, and hands both to
 * performDBVersionUpgrade. That method backs up the live file into an Upgrade/ subfolder, reads
 * the DBVersion table from both databases, and moves the live one forward one minor version at a
 * time. Each step runs a '#'-separated SQL script read from the jar and then inserts a DBVersion
 * row. If the upgrade reports false or a step throws BayersException, the backup is copied back
 * over the live file. Otherwise table counts, column names and column types are compared, and the
 * temporary copy is always removed at the end.
 */
package com.jalnenor.barracuda.database.dataaccessobjects;

import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.ResultTableDataMapper;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFResultDataMapper;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.BarracudaDriver;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.util.JDBCImpl;
import com.jalnenor.barracuda.database.util.ResultDataJDBCImpl;
import com.jalnenor.barracuda.database.util.UserBloodGlucoseSettingsJDBCImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFResultData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.database.wgfutil.WGFResultJDBCImpl;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.charts.global.DatabaseHelper;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.util.ResultDataUIDataMapper;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFResultDataObject;
import com.jalnenor.barracuda.gui.wgfutil.WGFResultUIDataMapper;
import com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.resources.db.DBRoot;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * This class contains code for all database settings related utility methods.
 * 
 * 
 */
public class DBSettingsUtility implements IBarracudaConstants, IGUIBarracudaConstants
{
	/**
	 * Only the constructor, getter and setter touch this value; none of the static methods read
	 * it.
	 */
	private String databaseLocation;

	/**
	 * Folder name appended to the application directory by extractTempDBLocation. The cleanup in
	 * validateDBSchema deletes only paths that contain this text.
	 */
	private static final String tempDB = "tempDB/";

	/**
	 * URL-encoded space. Paths taken from URLs are turned back into file paths by replacing it
	 * with a real space.
	 */
	private static final String spaceCharacter = "%20";
	
	/**
	 * Shared static state, reassigned from getFileProtocol on every call to extractTempDBLocation.
	 */
	private static String fileProtocol; 

	private static final String STR_BAYER_DB = "Bayer.db";

	/**
	 * Computed once when the class loads and true on any non-Windows OS. It picks the "file:"
	 * prefix that extractTempDBLocation strips.
	 */
	private static final boolean macOS = BarracudaCore.isOSDifferentFromWindows();

	/**
	 * Prefix of the upgrade script names inside the jar; version 1.3 gives "DB_Upgrade_1_3.txt".
	 */
	private static final String UPGRADE_FILENAME = "DB_Upgrade_";

	/**
	 * Backup subfolder, relative to the folder of the live database file, used during an upgrade.
	 */
	private static final String UPGRADE_PATH = "Upgrade/";

	private static final Logger LOG = Logger.getLogger(DBSettingsUtility.class);

	/**
	 * Supplies the message text for key "25001" in every BayersException this class raises for SQL
	 * failures.
	 */
	private static ResourceBundle resource = CommonUtils.getResourceBundle();

	/**
	 * Creates the utility for the given database location.
	 * 
	 * @param strDbLocation
	 */
	public DBSettingsUtility(final String strDbLocation)
	{
		this.databaseLocation = strDbLocation;
	}

	/**
	 * @return strDbLocation
	 */
	public String getDatabaseLocation()
	{
		return databaseLocation;
	}

	/**
	 * Sets the File path to file database property.
	 * 
	 * @param strDbLocation
	 */
	public void setDatabaseLocation(final String strDbLocation)
	{
		this.databaseLocation = strDbLocation;
	}

	/**
	 * This method returns the database location stored in the database location properties file.
	 * 
	 * @return the stored database location
	 */
	public static String getCurrentDBLocation()
	{
		// Stays "" when the properties cannot be read. If the file loads but has no "database"
		// key, Properties returns null instead.
		String dblocation = "";
		// The properties file is resolved relative to the DBRoot class, so it sits with that
		// class's resources.
		URL url = GlobalSettingsPropertiesUtility.getURL(DBRoot.class, "dblocation.properties");
		final Properties DBLocation = new java.util.Properties();

		try
		{
			DBLocation.load(url.openStream());
			dblocation = DBLocation.getProperty("database");

		}
		catch (final IOException e1)
		{
			LOG.debug(e1.getMessage());

		}

		return dblocation;
	}

	/**
	 * This method sets the database final location which user had entered.
	 * 
	 * @param strDbLocation
	 * @throws BayersException
	 */
	public static void setDBLocation(final String strDbLocation) throws BayersException
	{
		final Properties dbProperty = new java.util.Properties();

		URL url = GlobalSettingsPropertiesUtility.getURL(DBRoot.class, "dblocation.properties");

		try
		{
			// The existing file is loaded first, so any other keys in it survive when it is
			// written back.
			dbProperty.load(url.openStream());
			dbProperty.setProperty("database", strDbLocation);
			// The write goes to the URL's path treated as a file name. The properties resource
			// must therefore be a plain, writable file; otherwise the open fails and a
			// BayersException follows.
			final FileOutputStream output = new FileOutputStream(url.getPath());
			dbProperty.store(output, "DatabaseSettings");

			output.close();
			// Reads the just-written file back into the same Properties object.
			dbProperty.load(url.openStream());
		}
		catch (final FileNotFoundException fileNotFoundException)
		{
			fileNotFoundException.getMessage();
			// Both catch blocks throw the same message-less BayersException, so callers cannot
			// tell a missing file from a failed write.
			throw new BayersException();
		}
		catch (final IOException bayerException)
		{
			bayerException.getMessage();
			throw new BayersException();
		}
	}

	/**
	 * This method reads the database file from the database location.
	 * 
	 * @param strDbLocation
	 * @return boolean
	 */
	public static boolean isDBPresent(final String strDbLocation)
	{
		// Presence means the file can be opened for reading. A directory, or a file the process
		// may not read, also raises FileNotFoundException and gives false.
		boolean bExists = false;
		try
		{
			new FileInputStream(strDbLocation);

			bExists = true;
		}
		catch (final FileNotFoundException e)
		{
			bExists = false;
		}

		return bExists;
	}

	/**
	 * This method verifies whether the same number of tables and columns are present in the upgrade DB file and the
	 * current DB. This will return false if the number of tables or columns does not match.
	 * 
	 * @param strDbLocation
	 * @param dbFile
	 * @return boolean
	 */
	public static boolean validateDBSchema(final String strDbLocation, final File dbFile)
	{
		boolean dbSchemaStatus = false;

		Connection currentDBConnection = null;
		Connection tempDBConnection = null;
		String tempDBLocation = null;

		// A zero-length upgrade file ends the check with false before any connection is opened. A
		// null dbFile skips this test, and dbFile is used nowhere else.
		if (dbFile != null)
		{
			if (dbFile.length() == 0)
			{
				return dbSchemaStatus;
			}
		}

		try
		{

			Connection conn = null;
			DatabaseHelper schemaDetails;
			// With an explicit path, the SQLite driver is loaded from a jar in the lib folder
			// under user.dir through its own class loader. It is then wrapped in BarracudaDriver,
			// because DriverManager only hands out drivers it can see from the caller's class
			// loader.
			if (strDbLocation != null)
			{
				String userdir = System.getProperty("user.dir");
				LOG.debug("userDir iss " + userdir);

				File sqliteDriverPath = new File(userdir + "/Glucofacts_lib/" + "sqlite-jdbc-3.7.2.jar");

				LOG.debug("sqlite-jdbc-3.7.2.jar path is " + sqliteDriverPath);

				URLClassLoader sqliteLoader = null;

				try
				{
					// If the URL cannot be built, sqliteLoader stays null, and Class.forName then
					// searches the bootstrap loader.
					sqliteLoader = URLClassLoader.newInstance(new URL[] { sqliteDriverPath.toURI().toURL() });
				}
				catch (MalformedURLException e)
				{
					LOG.error(e.getMessage(), e);
				}

				LOG.info("DBPATH : " + strDbLocation);

				try
				{
					Driver nativeDriver = (Driver) Class.forName("org.sqlite.JDBC", true, sqliteLoader).newInstance();
					DriverManager.registerDriver(new BarracudaDriver(nativeDriver));
				}
				catch (ClassNotFoundException e)
				{
					LOG.error(e.getMessage(), e);
				}
				catch (InstantiationException e)
				{
					LOG.error(e.getMessage(), e);
				}
				catch (IllegalAccessException e)
				{
					LOG.error(e.getMessage(), e);
				}
				// A failed connection here raises SQLException, which the outer catch turns into
				// false without touching any backup.
				conn = DriverManager.getConnection("jdbc:sqlite:" + strDbLocation);
				schemaDetails = new DatabaseHelper(conn);
			}
			else
			{
				// Without a path, the helper gets a null connection, and the live database
				// connection is taken from the connection manager further down.
				schemaDetails = new DatabaseHelper(null);
			}

			// extractTempDBLocation returns a folder path ending in "tempDB/". It creates the
			// folder and extracts the packaged file only when this call is the one that made the
			// folder.
			tempDBLocation = extractTempDBLocation();

			tempDBLocation = tempDBLocation + STR_BAYER_DB;
			// SQLite creates an empty file if the packaged copy was never extracted. The DBVersion
			// query on it then fails, and the upgrade ends in BayersException.
			tempDBConnection = DriverManager.getConnection("jdbc:sqlite:" + tempDBLocation);
			final DatabaseHelper tempDBschemaDetails = new DatabaseHelper(tempDBConnection);

			currentDBConnection = conn;
			if (currentDBConnection == null)
			{
				currentDBConnection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
			}

			// False means no upgrade was completed. The cause may be an unreadable path, a failed
			// backup, a current version newer than the packaged one, or a failed script step. The
			// backup in Upgrade/ is then copied back over the live file and removed.
			if (!performDBVersionUpgrade(currentDBConnection, tempDBConnection, schemaDetails))
			{
				String currentDBPath = null;
				try
				{
					// Strips the JDBC prefix and the file name from the URL, so
					// "jdbc:sqlite:/data/app/" plus STR_BAYER_DB becomes "/data/app/".
					currentDBPath = currentDBConnection.getMetaData().getURL().replace("jdbc:sqlite:", "").replace(STR_BAYER_DB, "");
				}
				catch (SQLException e)
				{
					LOG.debug(e.getMessage());
				}
				performDBCopy(currentDBPath + UPGRADE_PATH, currentDBPath);
				deleteDBBackup(currentDBPath);
				return dbSchemaStatus;
			}

			// Built only after the upgrade, so the comparison sees the schema as the scripts left
			// it.
			final DatabaseHelper currentDBschemaDetails = new DatabaseHelper(currentDBConnection);

			// Three checks in a row decide the result: table count, then equality of the
			// table-to-column-name maps, then equality of the column-type maps. The first mismatch
			// gives false.
			if (tempDBschemaDetails.getTableCount() == currentDBschemaDetails.getTableCount())
			{
				if (tempDBschemaDetails.getTableColumnName().equals(currentDBschemaDetails.getTableColumnName()))
				{
					if (tempDBschemaDetails.getTableColumnType().equals(currentDBschemaDetails.getTableColumnType()))
					{
						dbSchemaStatus = true;
					}
					else
					{
						dbSchemaStatus = false;
					}
				}
				else
				{
					dbSchemaStatus = false;
				}
			}
			else
			{
				dbSchemaStatus = false;
			}
		}
		catch (BayersException e)
		{
			LOG.debug(e.getMessage());
			dbSchemaStatus = false;
			if (currentDBConnection != null)
			{
				try
				{
					String currentDBPath = currentDBConnection.getMetaData().getURL().replace("jdbc:sqlite:", "").replace(STR_BAYER_DB, "");
					performDBCopy(currentDBPath + UPGRADE_PATH, currentDBPath);
					deleteDBBackup(currentDBPath);
				}
				catch (SQLException sqle)
				{
					LOG.debug(sqle.getMessage());
				}
			}
		}
		catch (SQLException e)
		{
			LOG.debug(e.getMessage());
			dbSchemaStatus = false;
		}
		finally
		{
			try
			{
				// Closes the live connection even when it came from the connection manager.
				if (currentDBConnection != null)
				{
					currentDBConnection.close();
				}

				if (tempDBConnection != null)
				{
					tempDBConnection.close();
				}

				// The file is deleted before its folder because File.delete removes a directory
				// only when it is empty. The "tempDB" test keeps this cleanup away from the live
				// database.
				if (tempDBLocation != null && tempDBLocation.contains("tempDB"))
				{
					File tempDB = new File(tempDBLocation);
					tempDB.delete();
					tempDBLocation = tempDBLocation.replace(STR_BAYER_DB, "");
					tempDB = new File(tempDBLocation.trim());
					tempDB.delete();

				}
			}
			catch (SQLException e)
			{
				LOG.debug(e.getMessage());
			}

		}

		return dbSchemaStatus;
	}

	/**
	 * This method checks for DB Version and decides if the DB upgrade is required, if yes create a back up of the
	 * current DB and perform the version upgrade operation and update the DB Version table with new row.
	 * 
	 * @param currentDBConnection
	 * @param tempDBConnection
	 * @param currentDBHelper
	 * @return
	 * @throws BayersException
	 * @throws SQLException
	 */
	private static boolean performDBVersionUpgrade(Connection currentDBConnection, Connection tempDBConnection, DatabaseHelper currentDBHelper)
			throws BayersException, SQLException
	{
		String currentDBPath = null;
		try
		{
			// Yields the folder of the live file with a trailing separator, which performDBCopy
			// and deleteDBBackup expect.
			currentDBPath = currentDBConnection.getMetaData().getURL().replace("jdbc:sqlite:", "").replace(STR_BAYER_DB, "");
		}
		catch (SQLException e)
		{
			LOG.debug("Error in getting the DB path " + e.getCause() + CommonUtils.getStackTrace(e));
			return false;
		}

		// Create a copy of the current DB, to use as backup for upgrade purposes
		if (!performDBCopy(currentDBPath, currentDBPath + UPGRADE_PATH))
		{
			return false;
		}

		Statement statement = null;
		Statement currentDBStatement = null;
		ResultSet resultSet = null;
		ResultSet currentDBResultSet = null;
		int updatedMajorVersion = 0;
		int updatedMinorVersion = 0;
		int currentMajorVersion = 0;
		int currentMinorVersion = 0;

		final String query = "Select * from DBVersion";

		try
		{
			statement = tempDBConnection.createStatement();
			resultSet = statement.executeQuery(query);

			// Only the values of the last row the query returns are kept, because DBVersion gains
			// one row per upgrade step.
			while (resultSet.next())
			{
				updatedMajorVersion = resultSet.getInt("Major");
				updatedMinorVersion = resultSet.getInt("Minor");
			}
		}
		catch (final SQLException sqle)
		{
			LOG.debug(query + " failed. \n" + sqle.getCause() + CommonUtils.getStackTrace(sqle));
			throw new BayersException("25001", resource.getString("25001"), sqle.getMessage());
		}
		finally
		{
			if (statement != null)
			{
				statement.close();
			}
			if (resultSet != null)
			{
				resultSet.close();
			}
		}

		// Older databases may have no DBVersion table, under either spelling. Their version then
		// stays 0.0.
		if (currentDBHelper.getTableColumnName().containsKey("DBVersion") || currentDBHelper.getTableColumnName().containsKey("DBVERSION"))
		{
			try
			{
				currentDBStatement = currentDBConnection.createStatement();
				currentDBResultSet = currentDBStatement.executeQuery(query);

				while (currentDBResultSet.next())
				{
					currentMajorVersion = currentDBResultSet.getInt("Major");
					currentMinorVersion = currentDBResultSet.getInt("Minor");
				}
			}
			catch (final SQLException sqle)
			{
				LOG.debug(query + " failed. \n" + sqle.getCause() + CommonUtils.getStackTrace(sqle));
				throw new BayersException("25001", resource.getString("25001"), sqle.getMessage());
			}
			finally
			{
				if (currentDBStatement != null)
				{
					currentDBStatement.close();
				}
				if (currentDBResultSet != null)
				{
					currentDBResultSet.close();
				}
			}
		}

		// A live database newer than the packaged one is left alone. For example, 2.0 against 1.5,
		// or 1.3 against 1.2, returns false here.
		if (currentMajorVersion > updatedMajorVersion)
		{
			return false;
		}
		else if (currentMajorVersion == updatedMajorVersion)
		{
			if (currentMinorVersion > updatedMinorVersion)
			{
				return false;
			}
		}

		/*
		 * If there is no version information in the DB, then initialize it to 1.0
		 */

		if (currentMajorVersion == 0 && currentMinorVersion == 0)
		{
			currentMajorVersion = 1;
		}

		/*
		 * Upgrade step by step from the current version until the minor version of the packaged DB is reached
		 */

		if ((currentMajorVersion != updatedMajorVersion || currentMinorVersion != updatedMinorVersion))
		{
			// Scripts run only when both major numbers match. When they differ, nothing runs and
			// the method still goes on to return true.
			if (currentMajorVersion == updatedMajorVersion)
			{
				// If performDBUpgrade returns false the upgrade stops and false is returned, so the
				// caller restores the backup.
				while (currentMinorVersion != updatedMinorVersion)
				{
					// The script named after the current version moves the database to the next
					// one. Going from 1.1 to 1.3, it runs script 1_1, records 1.2, runs script
					// 1_2, then records 1.3.
					if (performDBUpgrade(currentDBConnection, currentMajorVersion, currentMinorVersion))
					{
						// Minor 9 rolls over into the next major number, so 1.9 becomes 2.0.
						if (currentMinorVersion < 9)
						{
							currentMinorVersion++;
						}
						else
						{
							currentMajorVersion++;
							currentMinorVersion = 0;
						}

						// The version row is written after each successful step. Any later failure
						// still leads the caller to restore the whole file from the backup.
						updateDBVersionTable(currentDBConnection, currentMajorVersion, currentMinorVersion);
					}
					else
					{
						return false;
					}
				}
			}
		}

		// Reached only on success, so the backup is no longer needed. The manager's connection is
		// then reopened so it sees the changes.
		deleteDBBackup(currentDBPath);
		/*
		 * The DB connection is already open; since we refresh the DB connection (i.e) close it and open it again for
		 * the DB changes to take effect
		 */
		DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();

		return true;

	}

	/**
	 * Inserts a new row to the DBVersion table; with the input Major and Minor versions
	 * 
	 * @param currentDBConnection
	 * @param majorVersion
	 * @param minorVersion
	 * @throws BayersException
	 * @throws SQLException
	 */
	private static void updateDBVersionTable(Connection currentDBConnection, int majorVersion, int minorVersion) throws BayersException, SQLException
	{

		// The column list puts Minor before Major, so parameter 1 takes the minor version. Both
		// timestamps are the current date, and both user fields are "Admin".
		final String query = "INSERT INTO DBVersion ( Minor, Major, CreatedBy, CreatedTime, ModifiedBy, ModifiedTime)"
				+ "VALUES (?,?,?,?,?,?)";

		PreparedStatement preparedStatement = null;

		try
		{
			preparedStatement = currentDBConnection.prepareStatement(query);
			preparedStatement.setInt(1, minorVersion);
			preparedStatement.setInt(2, majorVersion);
			preparedStatement.setString(3, "Admin");
			preparedStatement.setDate(4, new Date(new java.util.Date().getTime()));
			preparedStatement.setString(5, "Admin");
			preparedStatement.setDate(6, new Date(new java.util.Date().getTime()));
			preparedStatement.executeUpdate();
		}
		catch (final SQLException sqle)
		{
			LOG.debug(query + " failed. \n" + sqle.getCause() + CommonUtils.getStackTrace(sqle));
			throw new BayersException("25001", resource.getString("25001"), sqle.getMessage());
		}
		finally
		{
			if (preparedStatement != null)
			{
				preparedStatement.close();
			}
		}
	}

	/**
	 * This method extracts the packaged DB from the jar file into the given folder.
	 * 
	 * @param targetDBParentfile
	 * @throws IOException
	 */
	public static boolean extractDBFromJar(File targetDBParentfile) throws IOException
	{
		boolean bStatus = false;

		// try to read the .jar file from the classpath
		URL jarUrl = ClassLoader.getSystemResource("GlucofactsMain.jar");
		if (null == jarUrl)
		{
			final ErrorDetails errorDetails = new ErrorDetails();
			errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB12"));
			LOG.error("JAR FILE NOT FOUND" + " Place JAR in build path and RETRY" + " [Error Code:DB12]");
			new ErrorDialog(errorDetails);
			return bStatus;
		}

		// A "%20" in the URL is turned back into a space so JarFile receives a usable file path.
		if (jarUrl.toString().contains(GlobalSettingsPropertiesUtility.spaceCharacter))
		{
			jarUrl = GlobalSettingsPropertiesUtility.replaceBlankSpace(jarUrl);
		}

		final String strJar = jarUrl.getPath();
		final JarFile jar = new JarFile(strJar);
		InputStream is = null;
		final Enumeration<?> enumEntries = jar.entries();
		FileOutputStream fos = null;

		while (enumEntries.hasMoreElements())
		{
			final JarEntry file = (JarEntry) enumEntries.nextElement();
			// Every entry whose name contains STR_BAYER_DB is written to the same target file.
			if (file.getName().contains(STR_BAYER_DB))
			{
				is = jar.getInputStream(file);
				final File f = new File(targetDBParentfile, STR_BAYER_DB);

				// An existing file outside a tempDB folder is overwritten only after the user
				// confirms. Closing the dialog returns false, "no" returns false, and this branch
				// returns after its first matching entry.
				if (f.exists() && (!f.getAbsolutePath().contains("tempDB")))
				{
					final Object[] options = { BarracudaLocale.getInstance().getString("yes"), BarracudaLocale.getInstance().getString("no") };
					final JOptionPane optionPane = new JOptionPane(BarracudaUtils.getGUIResourceBundles().getString("DB11"),
							JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION, new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils
									.getGUIResourceBundles().getString("yellowalert"))), options, options[0]);

					LOG.error("GLUCOFACTS has encountered an error" + " Database already present at this location" + " Do you want to overwrite ?"
							+ " [Error Code:DB11]");
					final JDialog dialog = optionPane.createDialog(BarracudaUtils.getGUIResourceBundles().getString("glucoerr"));
					dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					dialog.setIconImage(getIconImage());

					// The el_GR locale gets a 430-pixel-wide dialog; every other locale gets 385.
					if (BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
					{
						dialog.setSize(430, 145);
					}
					else
					{
						dialog.setSize(385, 145);
					}
					dialog.setVisible(true);
					// getValue returns the chosen option object, here a localized string. It is
					// compared with the localized "yes" text, ignoring case.
					final Object answer = optionPane.getValue();
					if (answer == null)
					{
						return false;
					}

					if (answer.toString().equalsIgnoreCase(BarracudaLocale.getInstance().getString("yes")))
					{

						fos = new java.io.FileOutputStream(f);
						{
							final BufferedOutputStream bos = new BufferedOutputStream(fos);

							bStatus = true;

							// Copies one byte at a time for as long as available() reports more
							// input.
							while (is.available() > 0)
							{
								bos.write(is.read());
							}

							bos.close();
							is.close();
						}

					}
					return bStatus;

				}
				else
				{
					// A new file, or any file inside tempDB, is written without asking the user.
					fos = new java.io.FileOutputStream(f);
					{
						final BufferedOutputStream bos = new BufferedOutputStream(fos);

						bStatus = true;

						while (is.available() > 0)
						{
							bos.write(is.read());
						}

						bos.close();
						is.close();
					}
				}
			}
		}
		return bStatus;
	}

	/**
	 * This method returns the application icon image used for dialogs.
	 * 
	 */
	private static Image getIconImage()
	{
		// The icon's resource name comes from the GUI resource bundle and is resolved relative to
		// ImagesRoot.
		final URL url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));

		final ImageIcon imgIcon = new ImageIcon(url);
		return imgIcon.getImage();
	}

	/**
	 * This method will extract Bayer DB from the Jar file to tempDB folder.
	 */
	private static String extractTempDBLocation()
	{
		URL DBURL = BarracudaCore.getGDeluxeHomeURL();

		String tempDBLocation = null;
		String[] DBLocation = null;
		// Takes the home path up to the main jar name, or up to STR_BAYER_DB when running without
		// the jar, and appends "tempDB/". A home such as "/opt/app/" followed by the jar name
		// gives "/opt/app/tempDB/".
		if (DBURL.getPath().contains("GlucofactsMain.jar"))
		{
			DBLocation = DBURL.getPath().split("GlucofactsMain.jar");
			tempDBLocation = DBLocation[0] + tempDB;
		}
		else
		{
			DBLocation = DBURL.getPath().split("Bayer.db");
			tempDBLocation = DBLocation[0] + tempDB;
		}

		if (tempDBLocation.contains(spaceCharacter))
		{
			tempDBLocation = tempDBLocation.replaceAll(spaceCharacter, " ");
		}

		fileProtocol = getFileProtocol();
		
		// For a jar: URL, the path itself begins with the file: protocol, so it is stripped. On
		// Windows "file:/C:/app/tempDB/" becomes "C:/app/tempDB/"; elsewhere
		// "file:/Users/x/tempDB/" becomes "/Users/x/tempDB/".
		if (tempDBLocation.contains(fileProtocol))
		{
			tempDBLocation = tempDBLocation.replaceAll(fileProtocol, "");
		}

		File dir = new File(tempDBLocation);

		try
		{
			// mkdir returns false when the folder already exists. A leftover folder is therefore
			// reused without extracting a fresh copy into it.
			if (dir.mkdir())
			{
				extractDBFromJar(dir);
			}
		}
		catch (IOException e)
		{
			LOG.debug(e.getMessage());
		}

		return tempDBLocation;
	}

	/**
	 * File protocol for Mac is "file: and for windows it is "file:/"
	 * @return
	 */
	private static String getFileProtocol()
    {
		String filesProtocol = null;
		
		// Windows paths need the slash removed as well so that the drive letter leads, while other
		// systems keep the leading slash.
		if(macOS)
		{
			filesProtocol = "file:";
		}
		else
		{
			filesProtocol = "file:/";
		}
		
	    return filesProtocol;
        
    }

	/**
	 * Return the sql queries from the DB_Upgrade_fileName.txt in the DBUpgradeQueryList. All the related update queries
	 * to update the DB content are stored in a txt file named by DB_Upgrade_<MajorVersionNumber>_<MinorVersionNumber>.
	 * txt.
	 * 
	 * @param majorVersion
	 * @param minorVersion
	 * @return queryString for upgrade
	 * @throws IOException
	 */
	private static String getQueryStringFromJar(int majorVersion, int minorVersion) throws IOException
	{

		StringBuffer queryBuffer = new StringBuffer();
		char ch = ' ';
		// Names the script for a version; 1 and 2 give "DB_Upgrade_1_2.txt".
		final String filename = UPGRADE_FILENAME + majorVersion + "_" + minorVersion + ".txt";

		// try to read the .jar file from the classpath
		URL jarUrl = ClassLoader.getSystemResource("GlucofactsMain.jar");

		if (jarUrl != null && jarUrl.toString().contains(GlobalSettingsPropertiesUtility.spaceCharacter))
		{
			jarUrl = GlobalSettingsPropertiesUtility.replaceBlankSpace(jarUrl);
		}

		// The jar must be on the system classpath; otherwise reading fails with an IOException.
		if (jarUrl == null)
		{
			throw new IOException("GlucofactsMain.jar not found on the classpath");
		}
		final String strJar = jarUrl.getPath();
		final JarFile jar = new JarFile(strJar);
		final Enumeration<?> enumEntries = jar.entries();
		while (enumEntries.hasMoreElements())
		{
			final JarEntry file = (JarEntry) enumEntries.nextElement();
			// Text from every matching entry is appended. When no entry matches, the result is "",
			// which performDBUpgrade treats as a step with nothing to do.
			if (file.getName().contains(filename))
			{

				final InputStream is = jar.getInputStream(file);
				int queryvalue = is.read();

				while (queryvalue != -1)
				{
					// Each byte becomes one char, so the scripts must be single-byte text for
					// statements to come through intact.
					ch = (char) queryvalue;
					queryBuffer.append(ch);
					queryvalue = is.read();

				}
			}
		}

		return queryBuffer.toString();
	}

	/**
	 * This method will run the update queries to upgrade the DB schema and the DB content to the latest DB version.
	 * 
	 * @param currentDBConnection
	 * @param majorVersion
	 * @param minorVersion
	 * @throws BayersException
	 */
	private static boolean performDBUpgrade(Connection currentDBConnection, int majorVersion, int minorVersion) throws BayersException
	{
		String upgradeQuery = null;
		StringTokenizer st = null;
		PreparedStatement upgradeStatement = null;
		try
		{
			String upgradeQueryString = getQueryStringFromJar(majorVersion, minorVersion);
			// An empty or absent script counts as success, so the caller still records the next
			// version.
			if (upgradeQueryString == null || upgradeQueryString.equals(""))
			{
				return true;
			}
			// '#' separates statements, so no statement in a script can contain that character.
			st = new StringTokenizer(upgradeQueryString, "#");

			try
			{

				/*
				 * Changes for upgrading the WGF Easy test data to Predefined Test time
				 */
				if (majorVersion == 1 && minorVersion == 1)
				{

					// For version 1.1 the script must supply six statements in this order. They
					// are a WGF select, a ResultData select, a parameterless update, a statement
					// taking one index parameter, a WGF insert and a ResultData insert.
					upgradeQuery = st.nextToken();

					upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);

					ResultSet wgfResultSet = upgradeStatement.executeQuery();

					WGFResultDataMapper recordsWGFResultTablelist = (WGFResultDataMapper) WGFTableDataMapper.getInstanceOf(new WGFResultData());
					recordsWGFResultTablelist.setTableData(wgfResultSet);

					ArrayList wgfRData = recordsWGFResultTablelist.getTableData();
					// Sorting relies on the natural ordering WGFResultData defines; the sorted
					// order is the order in which rows are later re-inserted.
					Collections.sort(wgfRData);

					Iterator iterator = wgfRData.iterator();
					WGFResultData wgfTempResultData;

					upgradeQuery = st.nextToken();
					upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);
					ResultSet rs = upgradeStatement.executeQuery();

					/* Get all the records from ResultData table */
					ResultTableDataMapper resultData = (ResultTableDataMapper) TableDataMapper.getInstanceOf(new ResultData());
					resultData.setTableData(rs);
					Iterator itrResultData = resultData.getTableData().iterator();

					/* Add all records from Result Data Table to a HashMap */
					Map<String, ResultData> resultDataMap = new HashMap<String, ResultData>();
					ResultData tempResultData = null;

					while (itrResultData.hasNext())
					{
						tempResultData = (ResultData) itrResultData.next();
						// Keyed by result index so each WGF row below can find the ResultData row
						// it shares an index with. The code needs such a row for every WGF index.
						resultDataMap.put(tempResultData.getResultIndex(), tempResultData);
					}

					upgradeQuery = st.nextToken();
					upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);
					upgradeStatement.executeUpdate();

					upgradeQuery = st.nextToken();
					upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);

					// The per-row statements below run as one batch inside a single transaction,
					// committed together before auto-commit is restored.
					currentDBConnection.setAutoCommit(false);

					/* Update the ResultData records with the new result index */
					ArrayList resultDataList = new ArrayList();
					String oldResultIndex, newTestTime, newResultIndex;
					while (iterator.hasNext())
					{
						wgfTempResultData = (WGFResultData) iterator.next();
						oldResultIndex = wgfTempResultData.getResultIndex();
						tempResultData = resultDataMap.get(oldResultIndex);
						oldResultIndex = wgfTempResultData.getResultIndex();

						// The fourth statement is bound with the index each row had before its
						// seconds were zeroed.
						upgradeStatement.setString(1, oldResultIndex);

						newTestTime = tempResultData.getTestTime();

						/* Set the seconds to "00" for the Result Index and on ResultData tables */
						tempResultData.setTestTime(newTestTime.substring(0, 6) + "00");
						newResultIndex = new String(oldResultIndex).replace(newTestTime, newTestTime.substring(0, 6) + "00");
						tempResultData.setResultIndex(newResultIndex);
						wgfTempResultData.setResultIndex(newResultIndex);
						resultDataList.add(tempResultData);

						upgradeStatement.addBatch();
					}
					upgradeStatement.executeBatch();
					currentDBConnection.commit();
					currentDBConnection.setAutoCommit(true);
					upgradeStatement.clearBatch();

					/*
					 * Add a suffix to the result indices of records that now share the same result index
					 */

					ArrayList currentRecord1 = new ArrayList();
					ArrayList currentRecord2 = new ArrayList();
					ResultDataUIDataMapper resultUIData = (ResultDataUIDataMapper) UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
					resultUIData.convertTableToUIData(currentRecord1, resultDataList);
					WGFResultUIDataMapper wgfResultUIData = (WGFResultUIDataMapper) WGFUserInterfaceDataMapper.getInstanceOf(new WGFResultDataObject());
					wgfResultUIData.convertTableToUIData(currentRecord2, wgfRData);

					MeterDataUtil.updateResultIndexWithSuffix(currentRecord1, currentRecord2);

					wgfRData.clear();
					resultDataList.clear();

					recordsWGFResultTablelist.convertUIListToTableList(currentRecord2, wgfRData);
					resultData.convertUIListToTableList(currentRecord1, resultDataList);

					upgradeQuery = st.nextToken();
					upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery); // Insert into WGFResultdata
					iterator = wgfRData.iterator();
					tempResultData = null;
					int totalUpdatedRecords = 0;

					// The corrected WGF rows are re-inserted in one transaction through the WGF
					// JDBC insert helper.
					currentDBConnection.setAutoCommit(false);

					while (iterator.hasNext())
					{

						WGFResultData tempWGFResultData = (WGFResultData) iterator.next();
						((WGFResultJDBCImpl) WGFJDBCImpl.getInstanceOf(recordsWGFResultTablelist)).prepareInsertStatement(upgradeStatement, tempWGFResultData);
						upgradeStatement.addBatch();
					}
					upgradeStatement.executeBatch();
					currentDBConnection.commit();
					currentDBConnection.setAutoCommit(true);
					upgradeStatement.clearBatch();

					upgradeQuery = st.nextToken();
					upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery); // Insert into Resultdata
					iterator = resultDataList.iterator();
					tempResultData = null;
					int insertedResultData = 0;

					// The corrected ResultData rows follow in a separate transaction, and their
					// count is logged afterwards.
					currentDBConnection.setAutoCommit(false);

					while (iterator.hasNext())
					{

						tempResultData = (ResultData) iterator.next();
						((ResultDataJDBCImpl) JDBCImpl.getInstanceOf(resultData)).prepareInsertStatement(upgradeStatement, tempResultData);
						upgradeStatement.addBatch();
						insertedResultData++;
					}
					upgradeStatement.executeBatch();
					currentDBConnection.commit();
					currentDBConnection.setAutoCommit(true);
					upgradeStatement.clearBatch();

					LOG.info("Total number of ResultData records updated = " + insertedResultData);
					LOG.info("Insert the updated records to ResultData    ");

				}
				else if (majorVersion == 1 && minorVersion == 2)
				{
					/*
					 * Copy the existing HbA1c values into separate HbA1c records and recalculate the checksums
					 */

					// upgrade tables
					while (st.hasMoreTokens())
					{
						upgradeQuery = st.nextToken();
						upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);
						upgradeStatement.executeUpdate();
					}

					Statement stmtSelect = currentDBConnection.createStatement();
					// Selects rows that carry both a measurement and an HbA1c value; each one gets
					// a separate HbA1c copy.
					ResultSet resultSetRd = stmtSelect.executeQuery("select * from ResultData where Measurement_Value !=-1 and Hba1c!=-1");
					String insertQuery = "INSERT INTO ResultData (HbA1c, Comments, IsDeviceReading, Meter_SerialNumber, Result_Index, "
							+ "Test_Order_Action_Code, IsSelfDetected, IsDeleted, IsControl, Result_Type, Test_Time, Status_Marker2, Abnormal_Flag2, "
							+ "Measurement_Type, Sequence_Number, Reference_Method, PersonGUID, Abnormal_Flag1, Created_By, Creation_Time, Test_Date,"
							+ " Measurement_Value, Last_Modification_Time, Last_Modified_By, Reference_Range, Reference_Unit, Status_Marker1, Patient_ID,"
							+ "User_Marks, RecordType, Hba1c_Ref_Method, Notes, CheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					// Auto-commit stays off from here, so the inserts, the HbA1c reset and the
					// ResultData checksum batch all belong to the transaction committed after the
					// settings checksums.
					currentDBConnection.setAutoCommit(false);
					PreparedStatement ps = currentDBConnection.prepareStatement(insertQuery);
					long lastIndexTime = 0;
					while (resultSetRd.next())
					{
						ResultData resultData = ResultDataJDBCImpl.extractDataFromResultSet(resultSetRd);
						ps.setFloat(1, resultData.getHba1c());
						ps.setString(2, resultData.getComments());
						ps.setInt(3, resultData.getIsDeviceReading());
						ps.setString(4, resultData.getMeterSerialNumber());
						// The new row's index comes from the current millisecond time plus
						// "_MANUAL", moved forward when needed so each inserted row gets its own
						// index.
						lastIndexTime = Math.max(new java.util.Date().getTime(), lastIndexTime + 1);
						ps.setString(5, String.valueOf(lastIndexTime) + "_MANUAL");
						ps.setString(6, resultData.getTestOrderActionCode());
						ps.setInt(7, resultData.getIsSelfDetected());
						ps.setInt(8, resultData.getIsDeleted());
						ps.setInt(9, resultData.getIsControl());
						ps.setString(10, resultData.getResultType());
						ps.setString(11, resultData.getTestTime());
						ps.setString(12, resultData.getStatusMarker2());
						ps.setString(13, resultData.getAbnormalFlag2());
						// The copy is typed as HbA1c, its Measurement_Value is set to -1 and its
						// unit to "%". The original checksum is copied over because every checksum
						// is recomputed below.
						ps.setString(14, MeasurementType.HBA1C_TYPE.toString());
						ps.setInt(15, resultData.getSequenceNumber());
						ps.setString(16, resultData.getReferenceMethod());
						ps.setString(17, resultData.getPersonGuid());
						ps.setString(18, resultData.getAbnormalFlag1());
						ps.setString(19, resultData.getCreatdBy());
						ps.setDate(20, new Date(resultData.getCreationTime().getTime()));
						ps.setDate(21, new Date(resultData.getTestDate().getTime()));
						ps.setFloat(22, -1.0F);
						ps.setDate(23, new Date(resultData.getLastModificationTime().getTime()));
						ps.setString(24, resultData.getLastModifiedBy());
						ps.setString(25, resultData.getRefernceRange());
						ps.setString(26, "%");
						ps.setString(27, resultData.getStatusMarker1());
						ps.setString(28, resultData.getPatientId());
						ps.setString(29, resultData.getUserMarks());
						ps.setString(30, resultData.getRecordType());
						ps.setString(31, resultData.getHba1cRefMethod());
						ps.setString(32, resultData.getNotes());
						ps.setString(33, resultData.getCheckSum());
						ps.executeUpdate();
					}
					// Set existing Hba1c Records Hba1c value to -1
					stmtSelect = currentDBConnection.createStatement();
					// Runs after the copies are inserted, so they keep the original HbA1c values
					// while the source rows lose theirs.
					stmtSelect.execute("update ResultData set HbA1c =-1 where Measurement_Value !=-1 and Hba1c!=-1");
					stmtSelect = currentDBConnection.createStatement();
					// Update all the records CheckSum in ResultData
					resultSetRd = stmtSelect.executeQuery("select * from ResultData");
					ArrayList<TableData> records = new ArrayList<TableData>();
					ResultData currentRecord = null;
					while (resultSetRd.next())
					{
						currentRecord = ResultDataJDBCImpl.extractDataFromResultSet(resultSetRd);
						records.add(currentRecord);
					}
					if (records.size() > 0)
					{
						upgradeQuery = "update ResultData set CheckSum=? where Result_Index=?";
						upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);

						for (int i = 0; i < records.size(); i++)
						{
							currentRecord = (ResultData) records.get(i);

							// The checksum comes from CheckSumUtil over the whole record and is
							// written back by Result_Index.
							upgradeStatement.setString(1, CheckSumUtil.getSecuredString(records.get(i)));
							upgradeStatement.setString(2, currentRecord.getResultIndex());
							upgradeStatement.addBatch();

						}

						upgradeStatement.executeBatch();

						upgradeStatement.clearBatch();
					}

					// Update User_BloodGlucose_Settings records CheckSum
					stmtSelect = currentDBConnection.createStatement();
					resultSetRd = stmtSelect.executeQuery("select * from User_BloodGlucose_Settings");

					ArrayList<TableData> recordsSettings = new ArrayList<TableData>();
					UserBloodGlucoseSettings currentRecordSettings = null;
					while (resultSetRd.next())
					{
						currentRecordSettings = UserBloodGlucoseSettingsJDBCImpl.extractDataFromResultSet(resultSetRd);
						recordsSettings.add(currentRecordSettings);
					}
					currentDBConnection.setAutoCommit(false);
					if (recordsSettings.size() > 0)
					{
						// Settings rows are matched by PersonGUID when their recomputed checksums
						// are written.
						upgradeQuery = "update User_BloodGlucose_Settings set CheckSum=? where PersonGUID=?";
						upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);

						for (int i = 0; i < recordsSettings.size(); i++)
						{
							currentRecordSettings = (UserBloodGlucoseSettings) recordsSettings.get(i);

							upgradeStatement.setString(1, CheckSumUtil.getSecuredString(currentRecordSettings));
							upgradeStatement.setString(2, currentRecordSettings.getStrPersonGUID());
							upgradeStatement.addBatch();

						}

						upgradeStatement.executeBatch();

						upgradeStatement.clearBatch();
					}
					currentDBConnection.commit();
					currentDBConnection.setAutoCommit(true);
				} /* END RELEASE DB VERSION 1.2 */
				else
				{
					// if 'st' count greater 1 then execute each query
					while (st.hasMoreTokens())
					{
						upgradeQuery = st.nextToken();
						upgradeStatement = currentDBConnection.prepareStatement(upgradeQuery);
						upgradeStatement.executeUpdate();
					}
				}
			}
			catch (final SQLException sqle)
			{
				LOG.debug("sqle.toString() : " + sqle.toString());
				LOG.debug(upgradeQuery + " failed. \n" + sqle.getCause() + "   " + CommonUtils.getStackTrace(sqle));
				// A failed statement becomes a BayersException keyed "25001". It passes through
				// performDBVersionUpgrade to validateDBSchema, which restores the backup.
				throw new BayersException("25001", resource.getString("25001"), sqle.getMessage());
			}
			finally
			{
				if (upgradeStatement != null)
				{
					upgradeStatement.close();
				}
			}
		}
		catch (final IOException ioe)
		{
			// An unreadable jar or script returns false, which stops the version loop.
			LOG.debug("Reading Upgrade Query failed. \n" + ioe.getCause() + CommonUtils.getStackTrace(ioe));
			// A file that cannot be read returns false; the caller stops the upgrade.
			return false;
		}
		catch (final SQLException sqle)
		{
			// Reached when closing the statement fails, which also ends the step with false.
			LOG.debug("DB Close operation failed. \n" + sqle.getCause() + CommonUtils.getStackTrace(sqle));
			return false;
		}

		return true;
	}

	/**
	 * This method copies the DB file from the existing location to the target location.
	 * 
	 * @param existingDBLocation
	 * @param targetDBLocation
	 */
	private static boolean performDBCopy(String existingDBLocation, String targetDBLocation)
	{
		// Both arguments are folders ending in a separator, and the file name is appended to each.
		// For example, "/data/app/" and "/data/app/Upgrade/" copy the live file into the backup
		// folder.
		File existingDBFile = new File(existingDBLocation + STR_BAYER_DB);
		File tempTargetDBFile = new File(targetDBLocation + STR_BAYER_DB);
		File dbBackup = new File(targetDBLocation);
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try
		{
			// mkdir creates only the last folder level, so the parent of the target folder must
			// already exist.
			if (!dbBackup.exists())
			{
				dbBackup.mkdir();
			}

			if (!tempTargetDBFile.exists())
			{
				tempTargetDBFile.createNewFile();
			}

			inChannel = new FileInputStream(existingDBFile).getChannel();
			// Opening a FileOutputStream truncates the target, so an existing copy is fully
			// replaced by the transfer that starts at byte 0.
			outChannel = new FileOutputStream(tempTargetDBFile).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);

		}
		catch (IOException e)
		{
			LOG.debug("Error in copying DB file" + e.getCause() + CommonUtils.getStackTrace(e));
			return false;
		}
		finally
		{
			try
			{
				if (inChannel != null)
				{
					inChannel.close();
				}
				if (outChannel != null)
				{
					outChannel.close();
				}
			}
			catch (IOException ioe)
			{
				LOG.debug("Error in closing the DB file" + ioe.getCause() + CommonUtils.getStackTrace(ioe));
				// A failure to close counts as a failed copy even though the data was already
				// transferred.
				return false;
			}
		}
		return true;
	}

	/**
	 * Delete the backup DB from the Upgrade Path
	 * 
	 * @param dblocation
	 */
	private static void deleteDBBackup(String dblocation)
	{
		File tempTargetDBFile = new File(dblocation + UPGRADE_PATH + STR_BAYER_DB);
		File dbBackup = new File(dblocation + UPGRADE_PATH);
		// The file goes first, because File.delete removes the Upgrade folder only once it is
		// empty.
		if (tempTargetDBFile.exists())
		{
			tempTargetDBFile.delete();
		}
		if (dbBackup.exists())
		{
			dbBackup.delete();
		}
	}
}
