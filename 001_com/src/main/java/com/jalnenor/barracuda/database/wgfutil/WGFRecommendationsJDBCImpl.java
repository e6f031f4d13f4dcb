/*
 * Persists and deletes recommendation rows in the WGFRecommendations table, keyed by PersonGUID,
 * for a list whose elements must be WGFRecommendations. JDBCInsert tests the first element's
 * PersonGUID for stored rows and then either passes the list to JDBCUpdate or inserts every
 * element with nine bound parameters. JDBCDelete issues one PersonGUID delete per element and
 * totals the affected rows. Each method gets its connection from the DBConnectionManagerImpl
 * singleton and converts a SQLException into BayersException "25001".
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRecommendations;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class sub-classes the WGFJDBCImpl class which in turn realizes the
 * functions of Interface
 */

public class WGFRecommendationsJDBCImpl extends WGFJDBCImpl {
	/**
	 * Logger shared by all instances, used for per-row insert progress, delete totals and debug
	 * error traces.
	 */
	private static Logger			log			= Logger.getLogger("WGFRecommendationsJDBCImpl.class");
	/**
	 * Resource bundle holding the message for error code "25001".
	 */
	private final ResourceBundle	resource	= CommonUtils.getResourceBundle();

	/**
	 * The constructor.
	 */
	public WGFRecommendationsJDBCImpl() {
	}

	/**
	 * JDBCInsert method first checks for availability of the data in the table.
	 * If already available update operation is performed otherwise fresh insert
	 * is performed
	 * 
	 * @param tableData the WGFRecommendations rows to store
	 */

	public int JDBCInsert(ArrayList<WGFTableData> tableData) throws BayersException {
		// pst is reassigned after the lookup, so the lookup statement is closed explicitly before
		// the insert statement replaces it.
		PreparedStatement pst = null;
		boolean rowExists = false;
		int counter = 0;
		int rowsInserted = 0;
		ResultSet rs = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("select * from WGFRecommendations where PersonGUID = ?");
			// A null or empty list performs no lookup and no insert, and 0 is returned.
			if (tableData != null && tableData.size() > 0) {
				// The existence test uses the first element's PersonGUID only; every later element
				// follows the branch chosen for it.
				pst.setLong(1, ((WGFRecommendations) tableData.get(0)).getPersonGUID());
				rs = pst.executeQuery();
				if (rs != null) {
					// A single row is enough to set rowExists, so the loop exits immediately.
					while (rs.next()) {
						rowExists = true;
						break;
					}
				}
				// Must happen before pst is reassigned below, or the lookup statement would be
				// left open.
				if (pst != null) {
					pst.close();
				}
				if (rowExists) {
					// If the person already has recommendations, the method returns whatever
					// JDBCUpdate reports and inserts nothing.
					rowsInserted = JDBCUpdate(tableData);
				} else {
					pst = connection.prepareStatement("INSERT INTO WGFRecommendations (PersonGUID, RecDate, Recommendation, Outcome, OutcomeDate, CreatedBy, CreatedTime, ModifiedBy, ModifiedTime)VALUES (?,?,?,?,?,?,?,?,?)");
					// Elements are inserted one at a time in list order, reusing the same prepared
					// statement.
					while (counter < tableData.size()) {
						WGFRecommendations wGFRecommendations = (WGFRecommendations) tableData.get(counter);
						// Indexes 1 to 9 follow the INSERT column order: Outcome is bound as an
						// int at 4, OutcomeDate as a String at 5, and CreatedTime as a date at 7.
						pst.setLong(1, wGFRecommendations.getPersonGUID());
						pst.setString(2, wGFRecommendations.getRecDate());
						pst.setString(3, wGFRecommendations.getRecommendation());
						pst.setInt(4, wGFRecommendations.getOutcome());
						pst.setString(5, wGFRecommendations.getOutcomeDate());
						pst.setString(6, wGFRecommendations.getCreatedBy());
						pst.setDate(7, wGFRecommendations.getCreatedTime());
						pst.setString(8, wGFRecommendations.getModifiedBy());
						pst.setDate(9, wGFRecommendations.getModifiedTime());
						// A SQLException stops the loop, and rows inserted by earlier passes
						// remain in place as far as this method is concerned.
						rowsInserted += pst.executeUpdate();
						++counter;
						// Logs the running total after each row, so three inserts log 1, 2 and 3.
						// The update path logs nothing here.
						log.info(rowsInserted + " records were inserted into " + "WGFRecommendations table. \n");
					}
				}
			}
		} catch (SQLException e) {
			// Any SQL failure is logged at debug and rethrown as BayersException "25001", with the
			// driver message carried along.
			log.debug("Error in inserting data to WGFRecommendations table " + e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25001", resource.getString("25001"), e.getMessage());
		} finally {
			// Close errors are logged and suppressed, so the outcome of the try block stands.
			try {
				if (pst != null) {
					pst.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
			}

		}
		return rowsInserted;
	}

	/**
	 * In this method, delete operation is performed with data specified in the
	 * DataObject
	 * 
	 * @param tableData the WGFRecommendations rows whose PersonGUID is deleted
	 */

	public int JDBCDelete(ArrayList<WGFTableData> tableData) throws BayersException {
		// JDBCDelete removes rows for each element's PersonGUID. tableData must be non-null with
		// WGFRecommendations elements; an empty list returns 0.
		int rowsDeleted = 0;
		int counter = 0;
		PreparedStatement pst = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("DELETE FROM WGFRecommendations where PersonGUID=?");
			while (counter < tableData.size()) {
				WGFRecommendations wGFRecommendations = (WGFRecommendations) tableData.get(counter);
				pst.setLong(1, wGFRecommendations.getPersonGUID());
				// Summing per execution means a repeated PersonGUID adds 0 on its second pass.
				// With two stored rows for GUID 5 listed twice, the total is 2.
				rowsDeleted += pst.executeUpdate();
				++counter;
			}
			// Written only after all deletes succeed.
			log.info(rowsDeleted + " records were deleted from " + "WGFRecommendations table. \n");
		} catch (SQLException e) {
			log.debug("Error in deleting data from WGFRecommendations table " + e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25001", resource.getString("25001"), e.getMessage());
		} finally {
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (SQLException e) {
				log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
			}
		}
		return rowsDeleted;
	}

	@Override
	public void JDBCSelect(WGFTableDataMapper tableDataMapper, String query) throws BayersException {
		// Empty Implementation
	}

	@Override
	public int JDBCUpdate(Map<String, String> criteriaMap, Map<String, String> dataMap) throws BayersException {
		// Empty Implementation
		return 0;
	}

	@Override
	public boolean JDBCDelete(Map<String, String> criteriaMap) throws BayersException {
		// Empty Implementation
		return false;
	}

	@Override
	public ArrayList<Object> JDBCCustom(WGFTableDataMapper tableDataMapper, String query, List<Object> values,
			int maxRows) throws BayersException {
		// Empty Implementation
		return null;
	}

	@Override
	public int JDBCUpdate(ArrayList<WGFTableData> tableData) throws BayersException {
		// Empty Implementation
		return 0;
	}
}
