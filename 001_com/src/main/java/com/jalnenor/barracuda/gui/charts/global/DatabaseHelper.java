/*
 * Reads JDBC schema metadata into two maps keyed by table name, one holding column names and one
 * holding column type names. The constructor uses the connection passed in, or else one from the
 * connection manager. If neither is available, it extracts a database file from the jar into a
 * tempDB folder under the application home. connectToDB then fills the maps, and the getters
 * return the live maps.
 */
package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class DatabaseHelper implements IBarracudaConstants {
	/* Log4J logger for DatabaseHelper */
	private static final Logger LOG = Logger.getLogger(DatabaseHelper.class);

	/**
	 * Both maps share keys, and index i in a name list matches index i in the type list for the
	 * same table.
	 */
	private final Hashtable<String, ArrayList<String>> tableColumnName = new Hashtable<String, ArrayList<String>>();
	private final Hashtable<String, ArrayList<String>> tableColumnType = new Hashtable<String, ArrayList<String>>();
	private Connection conn = null;

	/**
	 * Constructor
	 * @throws SQLException
	 */
	public DatabaseHelper(final Connection connection) throws BayersException, SQLException {
		String databasePath = null;
		if (connection != null) {
			conn = connection;
			connectToDB();
		} else {
			conn = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
			if (conn == null) {
				// Reached only when the manager returns no connection. mkdir returning true means
				// the folder was just created, and false with exists means it was already there;
				// both branches extract and open the file the same way. If neither holds, the maps
				// stay empty.
				final File databaseLocation = new File(BarracudaCore.getGDeluxeHome() + "/tempDB");
				databasePath = databaseLocation.toString() + "\\" + "Bayer.db";
				try {
					if (databaseLocation.mkdir()) {
						DBSettingsUtility.extractDBFromJar(databaseLocation);
						conn = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
						connectToDB();

					} else if (databaseLocation.exists()) {
						DBSettingsUtility.extractDBFromJar(databaseLocation);
						conn = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
						connectToDB();
					}

				} catch (final IOException ex) {
					LOG.debug("Error in extracting DB from JAR file " + ex.getCause() + CommonUtils.getStackTrace(ex));
				} finally {
					// Closes the connection opened on this path once metadata is read, so it is
					// closed when the constructor returns.
					if (conn != null) {
						conn.close();
					}
				}
			} else {
				connectToDB();
			}
		}
	}

	private void connectToDB() throws SQLException {
		ResultSet resultSet = null;
		DatabaseMetaData metaData = null;
		String tableName = null;
		ResultSet tableMetadata = null;
		ArrayList<String> columnNameList = null;
		ArrayList<String> columnTypeList = null;
		metaData = conn.getMetaData();
		resultSet = metaData.getTables(null, null, null, null);
		while (resultSet.next()) {
			tableName = resultSet.getString("TABLE_NAME");
			// Keeps only entries whose type is "TABLE", so views and system tables are left out.
			if (resultSet.getString("TABLE_TYPE").equals("TABLE")) {
				tableMetadata = metaData.getColumns(null, null, tableName, null);
				columnNameList = new ArrayList<String>();
				columnTypeList = new ArrayList<String>();
				while (tableMetadata.next()) {
					columnNameList.add(tableMetadata.getString("COLUMN_NAME"));
					columnTypeList.add(tableMetadata.getString("TYPE_NAME"));
				}
				tableColumnName.put(tableName, columnNameList);
				tableColumnType.put(tableName, columnTypeList);
			}
		}
	}

	/**
	 * Counts tables recorded in the map, not rows.
	 */
	public int getTableCount() {
		return tableColumnName.size();
	}

	public Hashtable<String, ArrayList<String>> getTableColumnName() {
		return tableColumnName;
	}

	public Hashtable<String, ArrayList<String>> getTableColumnType() {
		return tableColumnType;
	}
}
