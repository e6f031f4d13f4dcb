/*
 * Stores WGFMedication rows through JDBC, one per list element, and removes them by PersonGUID.
 * JDBCInsert probes the table with the first element's PersonGUID. A hit sends the whole list to
 * JDBCUpdate; a miss binds 49 values per element into one reused INSERT and sums the counts.
 * JDBCDelete reuses one DELETE statement across the list. Both methods open a connection through
 * DBConnectionManagerImpl, close only the statements and result set they create, and convert
 * SQLException into BayersException with code "25001".
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMedication;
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

public class WGFMedicationJDBCImpl extends WGFJDBCImpl{
	private static Logger log = Logger.getLogger("WGFMedicationJDBCImpl.class");
	/**
	 * Message bundle from CommonUtils. Its text under key "25001" becomes the message of each
	 * BayersException this class throws.
	 */
	private final ResourceBundle resource = CommonUtils.getResourceBundle();
	
	@Override
	public boolean JDBCDelete(Map<String, String> selectionMap)
			throws BayersException {
		// Not implemented
		return false;
	}

	// Database delete operation on WGFMedication table
	@Override
	public int JDBCDelete(ArrayList<WGFTableData> list) throws BayersException {
		
		// Only parameter 1 is rebound on each pass of the loop below. Each element must be a
		// WGFMedication, or the cast throws ClassCastException, which the SQLException handler
		// does not catch. The summed count can exceed the list size when one person has several
		// rows.
		int rowsDeleted = 0;
		PreparedStatement statement = null;
		WGFMedication wgfMedication = null;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			
			statement = con
					.prepareStatement("DELETE FROM WGFMedication where PersonGUID=?");			
			for (int v = 0; v < list.size(); v++) {
				wgfMedication = (WGFMedication) list.get(v);				
				statement.setLong(1, wgfMedication.getPersonGUID());
				rowsDeleted +=statement.executeUpdate();
			}
			log.info(rowsDeleted + " records were deleted from " + "WGFMedication table. \n");

		} catch (SQLException sqle) {
			log.debug("Error in deleting data from WGFMedication table "
					+ sqle.getCause() +CommonUtils.getStackTrace(sqle));
			// The caller gets only the code, its bundle text and the driver message. The cause and
			// stack trace go to the debug log.
			throw new BayersException("25001", resource
					.getString("25001"), sqle.getMessage());
		} finally {
			try {
								
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				log.debug("Close operation failed. \n" + sqle.getCause() +CommonUtils.getStackTrace(sqle));
			}
		}
		return rowsDeleted;
	}

	@Override
	public int JDBCUpdate(Map<String, String> selectionMap,
			Map<String, String> newDataMap) throws BayersException {
		// Not implemented
		return 0;
	}

	@Override
	public int JDBCUpdate(ArrayList<WGFTableData> aList) throws BayersException {
		// Not implemented
		return 0;
	}

	/**
	 * Update or insert is chosen once, from the PersonGUID of element 0 alone, so later elements
	 * with other GUIDs follow that same choice. A null or empty list runs neither branch, logs 0
	 * and returns 0.
	 */
	@Override	
	public int JDBCInsert(ArrayList<WGFTableData> aList) throws BayersException{
		PreparedStatement statement = null;
		WGFMedication medication = null;
		ResultSet rs = null;
		int count = 0;
		int rowsUpdated = 0;
		WGFTableData tableData;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			statement = con.prepareStatement("select * from WGFMedication where PersonGUID = ?");
									
			if( aList != null && aList.size() > 0) {				
				statement.setLong(1 , ((WGFMedication)aList.get(0)).getPersonGUID());				
				rs = statement.executeQuery();
				// Any single matching row sets the flag; only whether count is zero matters.
				if(rs != null && rs.next()){
					count = 1;
				}
				if(statement != null){
					statement.close();
				}
				
				// Rows for this person already exist: update instead of insert
				if(count != 0){
					rowsUpdated = JDBCUpdate(aList);
				}
				else {
					// The column list names 49 columns and the VALUES clause holds 49 placeholders
					// (four groups of ten, then nine). Setter indices 1 to 49 must follow column
					// order, so adding a column means adding a name, a placeholder and a setter,
					// and renumbering every setter after it.
					statement = con.prepareStatement("INSERT INTO WGFMedication "
					+ "(PersonGUID, InsulinType, Pen, Injector, Pump, Syringe, InsulinBrand, "+
					"Basil,Bolus, "+
					"RegInsulin00 , RegInsulin01, RegInsulin02, RegInsulin03, "+
					" RegInsulin10, RegInsulin11, RegInsulin12, RegInsulin13, "+
					" RegInsulin20, RegInsulin21, RegInsulin22, RegInsulin23, "+
					" RegInsulin30, RegInsulin31, RegInsulin32, RegInsulin33, "+
					"RegInsulin40, RegInsulin41, RegInsulin42, RegInsulin43, "+
					" RegInsulin50, RegInsulin51, RegInsulin52, RegInsulin53, "+
					"RegInsulin60, RegInsulin61, RegInsulin62, RegInsulin63, "+
					" RegInsulin70, RegInsulin71, RegInsulin72, RegInsulin73, "+
					" RegInsulin80, RegInsulin81, RegInsulin82, RegInsulin83, "+
					"CreatedBy, CreatedTime, ModifiedBy, ModifiedTime) VALUES (?,?,?,?,?,?,?,?,?,?," + 
					"?,?,?,?,?,?,?,?,?,?," + 
					"?,?,?,?,?,?,?,?,?,?," +
					"?,?,?,?,?,?,?,?,?,?," +
					"?,?,?,?,?,?,?,?,?)");
				
					for (int v = 0; v < aList.size(); v++) {
						tableData =aList.get(v);
						medication = (WGFMedication) tableData;														
						statement.setLong(1, medication.getPersonGUID());
						statement.setInt(2, medication.getInsulinType());
						statement.setInt(3, medication.getPen());
						statement.setInt(4, medication.getInjector());
						statement.setInt(5, medication.getPump());
						statement.setInt(6, medication.getSyringe());
						statement.setString(7, medication.getInsulinBrand());
						statement.setString(8, medication.getBasil());
						statement.setString(9, medication.getBolus());
						// The RegInsulin fields fill indices 10 to 45 in digit order: RegInsulinXY
						// goes to index 10 + 4X + Y. For example, RegInsulin00 goes to 10,
						// RegInsulin21 to 19 and RegInsulin83 to 45. Adding or removing one shifts
						// every later index, including the four audit values.
						statement.setString(10, medication.getRegInsulin00());
						statement.setString(11, medication.getRegInsulin01());
						statement.setString(12, medication.getRegInsulin02());
						statement.setString(13, medication.getRegInsulin03());
						statement.setString(14, medication.getRegInsulin10());
						statement.setString(15, medication.getRegInsulin11());
						statement.setString(16, medication.getRegInsulin12());
						statement.setString(17, medication.getRegInsulin13());
						statement.setString(18, medication.getRegInsulin20());
						statement.setString(19, medication.getRegInsulin21());
						statement.setString(20, medication.getRegInsulin22());
						statement.setString(21, medication.getRegInsulin23());
						statement.setString(22, medication.getRegInsulin30());
						statement.setString(23, medication.getRegInsulin31());
						statement.setString(24, medication.getRegInsulin32());
						statement.setString(25, medication.getRegInsulin33());
						statement.setString(26, medication.getRegInsulin40());
						statement.setString(27, medication.getRegInsulin41());
						statement.setString(28, medication.getRegInsulin42());
						statement.setString(29, medication.getRegInsulin43());
						statement.setString(30, medication.getRegInsulin50());
						statement.setString(31, medication.getRegInsulin51());
						statement.setString(32, medication.getRegInsulin52());
						statement.setString(33, medication.getRegInsulin53());
						statement.setString(34, medication.getRegInsulin60());
						statement.setString(35, medication.getRegInsulin61());
						statement.setString(36, medication.getRegInsulin62());
						statement.setString(37, medication.getRegInsulin63());
						statement.setString(38, medication.getRegInsulin70());
						statement.setString(39, medication.getRegInsulin71());
						statement.setString(40, medication.getRegInsulin72());
						statement.setString(41, medication.getRegInsulin73());
						statement.setString(42, medication.getRegInsulin80());
						statement.setString(43, medication.getRegInsulin81());
						statement.setString(44, medication.getRegInsulin82());
						statement.setString(45, medication.getRegInsulin83());
						// The audit values take the last four indices, 46 to 49. The two times are
						// bound with setDate and the two user names with setString.
						statement.setString(46, medication.getCreatedBy());
						statement.setDate(47, medication.getCreatedTime());
						statement.setString(48, medication.getModifiedBy());
						statement.setDate(49, medication.getModifiedTime());
						rowsUpdated +=statement.executeUpdate();
					}
				}
			}
		
		} catch (SQLException sqle) {
			log.debug("Error in inserting data to WGFMedication table "
					+ sqle.getCause() +CommonUtils.getStackTrace(sqle));
			throw new BayersException("25001", resource
					.getString("25001"), sqle.getMessage());
		} finally {
			try {
				// Runs on success and on failure alike. If the early close above already ran,
				// closing the statement again has no effect under JDBC. Close errors are logged
				// and otherwise ignored.
				if (statement != null)
					statement.close();
				if(rs != null)
					rs.close();
			} catch (Exception sqle) {
				log.debug("Close operation failed. \n" + sqle.getCause() +CommonUtils.getStackTrace(sqle));
			}
		}
		// Skipped when a BayersException leaves the method. On the update branch the logged number
		// is JDBCUpdate's count.
		log.info(rowsUpdated + " records were inserted into " + "WGFMedication table. \n");
		return rowsUpdated;
	}

	@Override
	public void JDBCSelect(WGFTableDataMapper aMapper, String aWhereClause)
			throws BayersException {
		// Not implemented
	}

	@Override
	public ArrayList<Object> JDBCCustom(WGFTableDataMapper wgfDownLoadMapper,
			String queryId, List<Object> parametersList, int  flag)
			throws BayersException {
		// Not implemented
		return null;
	}

	
	
}
