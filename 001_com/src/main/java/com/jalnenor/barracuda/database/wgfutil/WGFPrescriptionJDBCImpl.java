/*
 * Writes and deletes prescription rows in the WGFPrescription table, keyed by PersonGUID, for a
 * list whose elements must be WGFPrescription. JDBCInsert checks whether the first element's
 * PersonGUID already has rows. If it does, the list goes to JDBCUpdate; otherwise each element is
 * inserted with ten bound parameters. JDBCDelete removes every row for each element's PersonGUID
 * and returns the summed count. A SQLException surfaces as BayersException "25001", with its text
 * taken from the resource bundle.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPrescription;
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

public class WGFPrescriptionJDBCImpl extends WGFJDBCImpl {
	/**
	 * Class-wide logger: row counts are logged at info, and SQL and close errors at debug.
	 */
	private static Logger			log			= Logger.getLogger("WGFPrescriptionJDBCImpl.class");
	/**
	 * Supplies the message text for error code "25001" when failures are rethrown.
	 */
	private final ResourceBundle	resource	= CommonUtils.getResourceBundle();

	/**
	 * The constructor.
	 */
	public WGFPrescriptionJDBCImpl() {
	}

	/**
	 * JDBCInsert method first checks for availability of the data in the table.
	 * If already available update operation is performed otherwise fresh insert
	 * is performed
	 * 
	 * @param tableData the WGFPrescription rows to store
	 */

	public int JDBCInsert(ArrayList<WGFTableData> tableData) throws BayersException {
		// One statement variable serves both steps, first the lookup and then the insert; the
		// finally block closes whichever statement it refers to last.
		PreparedStatement pst = null;
		ResultSet rs = null;
		int counter = 0;
		boolean rowExists = false;
		int rowsInserted = 0;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("select * from WGFPrescription where PersonGUID = ?");
			// For a null or empty list, nothing is queried or written and the method returns 0.
			if (tableData != null && tableData.size() > 0) {
				// Only the first element's PersonGUID is tested, so that one result decides the
				// branch for every element in the list.
				pst.setLong(1, ((WGFPrescription) tableData.get(0)).getPersonGUID());
				rs = pst.executeQuery();
				if (rs != null) {
					// Stops at the first matching row, since existence is all that is needed.
					while (rs.next()) {
						rowExists = true;
						break;
					}
				}
				// Closed before pst is reassigned; otherwise the lookup statement would never be
				// closed.
				if (pst != null) {
					pst.close();
				}
				if (rowExists) {
					// On the update path, JDBCUpdate's count is returned as is.
					rowsInserted = JDBCUpdate(tableData);
				} else {
					pst = connection.prepareStatement("INSERT INTO WGFPrescription (PersonGUID, RxDate, InsulinRX, InsTypeRx, Dose, Frequency, CreatedBy, CreatedTime, ModifiedBy, ModifiedTime)VALUES (?,?,?,?,?,?,?,?,?,?)");
					// Inserts each element in list order. For example, two new prescriptions give
					// rowsInserted = 2.
					while (counter < tableData.size()) {
						WGFPrescription wGFPrescription = (WGFPrescription) tableData.get(counter);
						// Indexes 1 to 10 must match the column order of the INSERT. RxDate is
						// bound as a String at index 2, while CreatedTime and ModifiedTime are
						// bound as dates at 8 and 10.
						pst.setLong(1, wGFPrescription.getPersonGUID());
						pst.setString(2, wGFPrescription.getRxDate());
						pst.setInt(3, wGFPrescription.getInsulinRX());
						pst.setString(4, wGFPrescription.getInsTypeRx());
						pst.setString(5, wGFPrescription.getDose());
						pst.setString(6, wGFPrescription.getFrequency());
						pst.setString(7, wGFPrescription.getCreatedBy());
						pst.setDate(8, wGFPrescription.getCreatedTime());
						pst.setString(9, wGFPrescription.getModifiedBy());
						pst.setDate(10, wGFPrescription.getModifiedTime());
						// If one insert fails, the loop stops, and rows already written are not
						// undone here.
						rowsInserted += pst.executeUpdate();
						++counter;
					}
				}
			}
		} catch (SQLException e) {
			// SQL errors are logged with their stack trace and wrapped in BayersException "25001",
			// keeping the driver message.
			log.debug("Error in inserting data to WGFPrescription table " + e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25001", resource.getString("25001"), e.getMessage());
		} finally {
			// A failure while closing is only logged, so it neither hides a thrown exception nor
			// changes the return value.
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
		// Also runs after the update path, so the logged figure is whatever JDBCUpdate returned.
		log.info(rowsInserted + " records were inserted into " + "WGFPrescription table. \n");
		return rowsInserted;
	}

	/**
	 * In this method, delete operation is performed with data specified in the
	 * DataObject
	 * 
	 * @param tableData the WGFPrescription rows whose PersonGUID is deleted
	 */

	public int JDBCDelete(ArrayList<WGFTableData> tableData) throws BayersException {
		// JDBCDelete deletes by PersonGUID for each element in turn. tableData must be non-null
		// and contain WGFPrescription objects; an empty list returns 0.
		int rowsDeleted = 0;
		int counter = 0;
		PreparedStatement pst = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("DELETE FROM WGFPrescription where PersonGUID=?");
			while (counter < tableData.size()) {
				WGFPrescription wGFPrescription = (WGFPrescription) tableData.get(counter);
				pst.setLong(1, wGFPrescription.getPersonGUID());
				// Each execution adds the rows it actually removed. If two elements share a
				// PersonGUID with four stored rows, the passes return 4 and 0, for a total of 4.
				rowsDeleted += pst.executeUpdate();
				++counter;
			}
			log.info(rowsDeleted + " records were deleted from " + "WGFPrescription table. \n");
		} catch (SQLException e) {
			log.debug("Error in deleting data from WGFPrescription table " + e.getCause()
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
