/*
 * Stores and removes patient-profile rows in the WGFPatient_Info table over JDBC, and each element
 * of the incoming list is cast to WGFPatientInfo. JDBCInsert looks up the first element's
 * PersonGUID. If that person already has rows it hands the whole list to JDBCUpdate; otherwise it
 * inserts every element through one reused prepared statement. JDBCDelete runs a delete for each
 * element's PersonGUID and sums the affected-row counts. Both methods take their connection from
 * the DBConnectionManagerImpl singleton and rethrow any SQLException as a BayersException with
 * code "25001".
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPatientInfo;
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

public class WGFPatientJDBCImpl extends WGFJDBCImpl {
	/**
	 * Static logger shared by every instance: insert and delete counts go to info, while SQL and
	 * close failures go to debug.
	 */
	private static Logger			log			= Logger.getLogger("WGFPatientJDBCImpl.class");
	/**
	 * Bundle from which the message text for error code "25001" is read whenever a SQLException is
	 * rethrown.
	 */
	private final ResourceBundle	resource	= CommonUtils.getResourceBundle();

	/**
	 * The constructor.
	 */
	public WGFPatientJDBCImpl() {
	}

	/**
	 * JDBCInsert method first checks for availability of the data in the table.
	 * If already available update operation is performed otherwise fresh insert
	 * is performed
	 * 
	 * @param tableData the WGFPatientInfo rows to store
	 */

	public int JDBCInsert(ArrayList<WGFTableData> tableData) throws BayersException {
		// pst first holds the lookup statement and is then reassigned to the insert statement, so
		// the finally block only ever closes whichever statement is current at that point.
		PreparedStatement pst = null;
		ResultSet rs = null;
		// counter walks tableData by index. rowsInserted sums the executeUpdate counts, or takes
		// JDBCUpdate's result when a row already exists.
		int counter = 0;
		boolean rowExists = false;
		int rowsInserted = 0;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("select * from WGFPatient_Info where PersonGUID = ?");
			// A null or empty list skips all work, so the method returns 0 after the finally block
			// closes the lookup statement.
			if (tableData != null && tableData.size() > 0) {
				// Only the first element's PersonGUID is looked up, so the whole list takes one
				// branch. A list that mixes a stored PersonGUID with a new one is handled entirely
				// by the first element's case.
				pst.setLong(1, ((WGFPatientInfo) tableData.get(0)).getPersonGUID());
				rs = pst.executeQuery();
				if (rs != null) {
					// The loop breaks on its first row, so it acts as a single existence test: one
					// or more matching rows set rowExists to true.
					while (rs.next()) {
						rowExists = true;
						break;
					}
				}
				// The lookup statement has to be closed here because pst is reassigned in the else
				// branch. Without this, only the insert statement would reach the close in
				// finally.
				if (pst != null) {
					pst.close();
				}
				if (rowExists) {
					// When data already exists, the full list goes to JDBCUpdate, its return value
					// becomes this method's result, and nothing is inserted.
					rowsInserted = JDBCUpdate(tableData);
				} else {
					pst = connection.prepareStatement("INSERT INTO WGFPatient_Info (PersonGUID, WorkPhone, EmailAddress, FAXNumber, ModemNumber, DiabetesInception, OADInception, InsulinSince,InsulinPump, BldGluPerWk,KetPerWk, UrinePerWk, Low_extreme_high, Low_extreme_low, Low_target, Upper_extreme_high, Upper_extreme_low, Upper_target, Low_low, Upper_low, NumLevels, HILO, A0time, A1time, A2time, A3time, A4time, A0label,A1label ,A2label ,A3label ,A4label, Race, Ethnic, InsuranceCompany, InsurancePlan, InsuranceID, Occupation, MedicAlertBracelet, WeightChange, LastMenstrual, EstDelivery, CreatedBy, CreatedTime, ModifiedBy, ModifiedTime) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					// Every element is inserted with the same statement, and each pass overwrites
					// the previous parameters. For example, three new records that each affect one
					// row give rowsInserted = 3.
					while (counter < tableData.size()) {
						WGFPatientInfo wGFPatientInfo = (WGFPatientInfo) tableData.get(counter);
						// Parameter indexes 1 to 46 must follow the column order of the INSERT
						// list. Index 22 binds HILO and index 44 binds CreatedTime, so inserting a
						// column in the middle shifts every later index.
						pst.setLong(1, wGFPatientInfo.getPersonGUID());
						pst.setString(2, wGFPatientInfo.getWorkPhone());
						pst.setString(3, wGFPatientInfo.getEmailAddress());
						pst.setString(4, wGFPatientInfo.getFaxNumber());
						pst.setString(5, wGFPatientInfo.getModemNumber());
						pst.setString(6, wGFPatientInfo.getDiabetesInception());
						pst.setString(7, wGFPatientInfo.getOadInception());
						pst.setString(8, wGFPatientInfo.getInsulinSince());
						pst.setInt(9, wGFPatientInfo.getInsulinPump());
						pst.setInt(10, wGFPatientInfo.getBldGluPerWk());
						pst.setInt(11, wGFPatientInfo.getKetPerWk());
						pst.setInt(12, wGFPatientInfo.getUrinePerWk());
						pst.setInt(13, wGFPatientInfo.getLow_extreme_high());
						pst.setInt(14, wGFPatientInfo.getLow_extreme_low());
						pst.setInt(15, wGFPatientInfo.getLow_target());
						pst.setInt(16, wGFPatientInfo.getUpper_extreme_high());
						pst.setInt(17, wGFPatientInfo.getUpper_extreme_low());
						pst.setInt(18, wGFPatientInfo.getUpper_target());
						pst.setInt(19, wGFPatientInfo.getLow_low());
						pst.setInt(20, wGFPatientInfo.getUpper_low());
						pst.setInt(21, wGFPatientInfo.getNumLevels());
						pst.setInt(22, wGFPatientInfo.getHILO());
						pst.setString(23, wGFPatientInfo.getA0time());
						pst.setString(24, wGFPatientInfo.getA1time());
						pst.setString(25, wGFPatientInfo.getA2time());
						pst.setString(26, wGFPatientInfo.getA3time());
						pst.setString(27, wGFPatientInfo.getA4time());
						pst.setString(28, wGFPatientInfo.getA0label());
						pst.setString(29, wGFPatientInfo.getA1label());
						pst.setString(30, wGFPatientInfo.getA2label());
						pst.setString(31, wGFPatientInfo.getA3label());
						pst.setString(32, wGFPatientInfo.getA4label());
						pst.setString(33, wGFPatientInfo.getRace());
						pst.setString(34, wGFPatientInfo.getEthnic());
						pst.setString(35, wGFPatientInfo.getInsuranceCompany());
						pst.setString(36, wGFPatientInfo.getInsurancePlan());
						pst.setString(37, wGFPatientInfo.getInsuranceID());
						pst.setString(38, wGFPatientInfo.getOccupation());
						pst.setInt(39, wGFPatientInfo.getMedicAlertBracelet());
						pst.setString(40, wGFPatientInfo.getWeightChange());
						pst.setString(41, wGFPatientInfo.getLastMenstrual());
						pst.setString(42, wGFPatientInfo.getEstDelivery());
						pst.setString(43, wGFPatientInfo.getCreatedBy());
						pst.setDate(44, wGFPatientInfo.getCreatedTime());
						pst.setString(45, wGFPatientInfo.getModifiedBy());
						pst.setDate(46, wGFPatientInfo.getModifiedTime());
						// A SQLException here stops the loop, and this method does not roll back
						// rows written by earlier passes.
						rowsInserted += pst.executeUpdate();
						++counter;
					}
				}
			}
		} catch (SQLException e) {
			// Any SQLException from the lookup, the early close or an insert is logged at debug
			// with its stack trace. It is then rethrown as BayersException "25001", with the
			// driver's message passed as the third argument.
			log.debug("Error in inserting data to WGFPatient_Info table " + e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25001", resource.getString("25001"), e.getMessage());
		} finally {
			// Close failures are logged and swallowed, so they never replace the return value or a
			// BayersException already being thrown.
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
		// Reached on both the insert path and the update path, so the logged count may come from
		// JDBCUpdate.
		log.info(rowsInserted + " records were inserted into " + "WGFPatient_Info table. \n");
		return rowsInserted;
	}

	/**
	 * In this method, delete operation is performed with data specified in the
	 * DataObject
	 * 
	 * @param tableData the WGFPatientInfo rows whose PersonGUID is deleted
	 */

	public int JDBCDelete(ArrayList<WGFTableData> tableData) throws BayersException {
		// JDBCDelete reuses one statement to delete by each element's PersonGUID and returns the
		// total number of rows removed. tableData must be non-null and hold WGFPatientInfo
		// elements; an empty list deletes nothing and returns 0.
		int rowsDeleted = 0;
		int counter = 0;
		PreparedStatement pst = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			pst = connection.prepareStatement("DELETE FROM WGFPatient_Info where PersonGUID=?");
			while (counter < tableData.size()) {
				WGFPatientInfo wGFPatientInfo = (WGFPatientInfo) tableData.get(counter);
				pst.setLong(1, wGFPatientInfo.getPersonGUID());
				// Counts are summed per execution, so duplicate PersonGUIDs are not counted twice.
				// With two elements of GUID 7 and three stored rows, the first pass returns 3, the
				// second returns 0, and the total is 3.
				rowsDeleted += pst.executeUpdate();
				++counter;
			}
			// Logged only once every delete has succeeded; a failure skips this line and goes
			// straight to the catch block.
			log.info(rowsDeleted + " records were deleted from " + "WGFPatient_Info table. \n");
		} catch (SQLException e) {
			log.debug("Error in deleting data from WGFPatient_Info table " + e.getCause()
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
