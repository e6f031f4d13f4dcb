/*
 * Inserts and deletes WGFPastPregnancies rows through JDBC, one row per list element. Deleting
 * binds each element's PersonGUID into a single reused DELETE and totals the counts. Inserting
 * first probes the table with the first element's PersonGUID, then either passes the list to
 * JDBCUpdate or binds 14 values per element into a reused INSERT. SQLExceptions from either path
 * are logged and rethrown as BayersException "25001", with the text taken from the CommonUtils
 * bundle.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPastPregnancies;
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

public class WGFPastPregnanciesJDBCImpl extends WGFJDBCImpl{
	private static Logger log = Logger.getLogger("WGFPastPregnanciesJDBCImpl.class");
	private final ResourceBundle resource = CommonUtils.getResourceBundle();
	
	@Override
	public boolean JDBCDelete(Map<String, String> selectionMap)
			throws BayersException {
		// Not implemented
		return false;
	}

	// Database delete operation on WGFPastPregnancies table
	@Override
	public int JDBCDelete(ArrayList<WGFTableData> list) throws BayersException {
		
		// Sum of rows removed across all elements. It stays 0 for an empty list or for GUIDs with
		// no rows, and a GUID listed twice contributes only on its first pass.
		int rowsDeleted = 0;
		PreparedStatement statement = null;
		WGFPastPregnancies wgfPastPregancies = null;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			
			statement = con
					.prepareStatement("DELETE FROM WGFPastPregnancies where PersonGUID=?");			
			for (int v = 0; v < list.size(); v++) {
				wgfPastPregancies = (WGFPastPregnancies) list.get(v);				
				statement.setLong(1, wgfPastPregancies.getPersonGUID());
				rowsDeleted +=statement.executeUpdate();
			}
			log.info(rowsDeleted + " records were deleted from " + "WGFPastPregnancies table. \n");

		} catch (SQLException sqle) {
			log.debug("Error in deleting data from WGFPastPregnancies table "
					+ sqle.getCause() +CommonUtils.getStackTrace(sqle));
			// Insert and delete failures share this code, so the driver message passed as the
			// third argument is what tells them apart.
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
	 * The result is JDBCUpdate's count when element 0's person already has rows; otherwise it is
	 * one insert count per element added together. A null or empty list gives 0.
	 */
	@Override	
	public int JDBCInsert(ArrayList<WGFTableData> aList) throws BayersException{
		PreparedStatement statement = null;
		WGFPastPregnancies pastPregnancies = null;
		ResultSet rs = null;
		int count = 0;
		int rowsUpdated = 0;
		WGFTableData tableData;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			// Prepared before the list is checked, so for a null or empty list this statement is
			// only closed in finally.
			statement = con.prepareStatement("select * from WGFPastPregnancies where PersonGUID = ?");
									
			if( aList != null && aList.size() > 0) {				
				statement.setLong(1 , ((WGFPastPregnancies)aList.get(0)).getPersonGUID());				
				rs = statement.executeQuery();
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
					// Fourteen columns and fourteen placeholders. Complications, Apgar and Sex are
					// bound with setInt, the two times with setDate, and every other value,
					// including Length, Weight and GestationPeriod, with setString.
					statement = con.prepareStatement("INSERT INTO WGFPastPregnancies "
					+ "(PersonGUID, InceptionDate, DayOfBirth, Length, Weight, Complications, Apgar, WeightChange, GestationPeriod,"+
					"CreatedBy, CreatedTime, ModifiedBy, ModifiedTime, Sex)VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				
					for (int v = 0; v < aList.size(); v++) {
						tableData =aList.get(v);
						pastPregnancies = (WGFPastPregnancies) tableData;														
						statement.setLong(1, pastPregnancies.getPersonGUID());
						statement.setString(2, pastPregnancies.getInceptionDate());
						statement.setString(3, pastPregnancies.getDayOfBirth());
						statement.setString(4, pastPregnancies.getLength());
						statement.setString(5, pastPregnancies.getWeight());
						statement.setInt(6, pastPregnancies.getComplications());
						statement.setInt(7, pastPregnancies.getApgar());
						statement.setString(8, pastPregnancies.getWeightChange());
						statement.setString(9, pastPregnancies.getGestationPeriod());
						statement.setString(10, pastPregnancies.getCreatedBy());
						statement.setDate(11, pastPregnancies.getCreatedTime());
						statement.setString(12, pastPregnancies.getModifiedBy());
						statement.setDate(13, pastPregnancies.getModifiedTime());
						// Sex is the last column in the INSERT list, after ModifiedTime, so it
						// binds at 14. Setter indices follow the column list, not the field order
						// of the record.
						statement.setInt(14, pastPregnancies.getSex());
						rowsUpdated +=statement.executeUpdate();
					}
				}
			}
		
		} catch (SQLException sqle) {
			log.debug("Error in inserting data to WGFPastPregnancies table "
					+ sqle.getCause() +CommonUtils.getStackTrace(sqle));
			throw new BayersException("25001", resource
					.getString("25001"), sqle.getMessage());
		} finally {
			try {
				if (statement != null)
					statement.close();
				if(rs != null)
					rs.close();
			} catch (Exception sqle) {
				log.debug("Close operation failed. \n" + sqle.getCause() +CommonUtils.getStackTrace(sqle));
			}
		}
		// Logged only after a successful run. The count comes from JDBCUpdate on the update
		// branch, even though the text says inserted.
		log.info(rowsUpdated + " records were inserted into " + "WGFPastPregnancies table. \n");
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
