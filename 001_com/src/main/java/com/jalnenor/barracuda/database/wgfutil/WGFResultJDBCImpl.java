/*
 * Appends result rows to the WGFResultData table and deletes them by PersonGUID, with list
 * elements cast to WGFResultData. JDBCInsert does no existence lookup: every element is bound by
 * prepareInsertStatement and executed on one prepared statement, so rows already stored are not
 * skipped. JDBCDelete runs one delete per element's PersonGUID and sums the affected rows.
 * PersonGUID is bound as a String in both statements, and every SQLException is rethrown as
 * BayersException "25001".
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFResultData;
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

public class WGFResultJDBCImpl extends WGFJDBCImpl {
	/**
	 * Static logger shared across instances, used for delete totals and debug error traces.
	 */
	private static Logger			log			= Logger.getLogger("WGFResultJDBCImpl.class");
	/**
	 * Source of the message text for error code "25001".
	 */
	private final ResourceBundle	resource	= CommonUtils.getResourceBundle();

	/**
	 * The constructor.
	 */
	public WGFResultJDBCImpl() {

	}

	/**
	 * JDBCInsert method inserts every given row into the WGFResultData table
	 * 
	 * @param tableData the WGFResultData rows to insert
	 */

	public int JDBCInsert(ArrayList<WGFTableData> tableData) throws BayersException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		// counter indexes tableData, and rowsInserted accumulates each executeUpdate result.
		int counter = 0;
		int rowsInserted = 0;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("INSERT INTO WGFResultData (PersonGUID, ResultIndex, Event,Exercise, Diet, Special, Stress, Symptoms, Illness, Insulin, InsulinType, InsulinAmount,CreatedBy, CreatedTime, ModifiedBy, ModifiedTime,WGFCheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// tableData must be non-null and hold WGFResultData elements. For example, four
			// elements each inserting one row return 4, and an empty list returns 0.
			while (counter < tableData.size()) {
				WGFResultData wgfResultData = (WGFResultData) tableData.get(counter);
				// Binding is delegated so the placeholder order lives in one place; all 17
				// parameters are refilled before every executeUpdate.
				prepareInsertStatement(pst, wgfResultData);
				// A SQLException ends the loop, and earlier rows are not removed by this method.
				rowsInserted += pst.executeUpdate();
				++counter;
			}
		} catch (SQLException e) {
			// SQL errors are logged with their stack trace and wrapped in BayersException "25001",
			// keeping the driver message.
			log.debug("Error in inserting data to WGFResultData table " + e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25001", resource.getString("25001"), e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				// Close failures are logged only, so a BayersException already thrown still
				// propagates.
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
				log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
			}
		}
		return rowsInserted;
	}

	/**
	 * Prepares the insert statement
	 * 
	 * @param preparedStatement
	 * @param data
	 */

	public void prepareInsertStatement(PreparedStatement preparedStatement, WGFResultData data) throws SQLException {
		// prepareInsertStatement fills placeholders 1 to 17 in the column order of the INSERT in
		// JDBCInsert. PersonGUID and ResultIndex are bound as Strings, and index 17 takes
		// getCheckSum for the WGFCheckSum column. It neither executes nor closes the statement;
		// the caller owns both steps.
		preparedStatement.setString(1, data.getPersonGUID());
		preparedStatement.setString(2, data.getResultIndex());
		preparedStatement.setInt(3, data.getEvent());
		preparedStatement.setInt(4, data.getExercise());
		preparedStatement.setInt(5, data.getDiet());
		preparedStatement.setInt(6, data.getSpecial());
		preparedStatement.setInt(7, data.getStress());
		preparedStatement.setInt(8, data.getSymptoms());
		preparedStatement.setInt(9, data.getIllness());
		preparedStatement.setInt(10, data.getInsulin());
		preparedStatement.setString(11, data.getInsulinType());
		preparedStatement.setString(12, data.getInsulinAmount());
		preparedStatement.setString(13, data.getCreatedBy());
		preparedStatement.setDate(14, data.getCreatedTime());
		preparedStatement.setString(15, data.getModifiedBy());
		preparedStatement.setDate(16, data.getModifiedTime());
		preparedStatement.setString(17, data.getCheckSum());
	}

	/**
	 * In this method, delete operation is performed with data specified in the
	 * DataObject
	 * 
	 * @param tableData the WGFResultData rows whose PersonGUID is deleted
	 */

	public int JDBCDelete(ArrayList<WGFTableData> tableData) throws BayersException {
		// JDBCDelete deletes all rows for each element's PersonGUID using one reused statement.
		// tableData must be non-null; an empty list returns 0.
		int rowsDeleted = 0;
		int counter = 0;
		PreparedStatement pst = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("DELETE FROM WGFResultData where PersonGUID=?");
			while (counter < tableData.size()) {
				WGFResultData wGFResultData = (WGFResultData) tableData.get(counter);
				// Bound as a String here too, matching how prepareInsertStatement stores
				// PersonGUID.
				pst.setString(1, wGFResultData.getPersonGUID());
				// Each pass adds only the rows it removed. Two elements with the same PersonGUID
				// and six stored rows give 6 + 0 = 6.
				rowsDeleted += pst.executeUpdate();
				++counter;
			}
			// Logged only once every delete has completed without error.
			log.info(rowsDeleted + " records were deleted from " + "WGFResultData table. \n");
		} catch (SQLException e) {
			log.debug("Error in deleting data from WGFResultData table " + e.getCause()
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
