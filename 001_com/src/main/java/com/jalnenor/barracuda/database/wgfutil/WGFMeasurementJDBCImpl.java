/*
 * Writes WGFMeasurement rows through JDBC from a list of WGFTableData records, each cast to
 * WGFMeasurement. The delete path runs one parameterised DELETE per list element, keyed on
 * PersonGUID, and adds up the affected counts. The insert path first queries for any row with the
 * first element's PersonGUID. It then hands the whole list to JDBCUpdate, or inserts every element
 * with one reused INSERT. Both paths get a connection from DBConnectionManagerImpl, close only
 * their own statements and result set, and turn any SQLException into a BayersException coded
 * "25001".
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMeasurement;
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

public class WGFMeasurementJDBCImpl extends WGFJDBCImpl{
	private static Logger log = Logger.getLogger("WGFMeasurementJDBCImpl.class");
	private final ResourceBundle resource = CommonUtils.getResourceBundle();
	
	@Override
	public boolean JDBCDelete(Map<String, String> selectionMap)
			throws BayersException {
		// Not implemented
		return false;
	}

	// Database delete operation on WGFMeasurement table
	@Override
	public int JDBCDelete(ArrayList<WGFTableData> list) throws BayersException {
		
		// Running total of executeUpdate results. An empty list skips the loop, so 0 is logged and
		// returned. A PersonGUID repeated in the list loses its rows on its first pass and adds 0
		// after that: GUIDs 7, 7, 9 with three rows for 7 and one for 9 give 3 + 0 + 1 = 4.
		int rowsDeleted = 0;
		PreparedStatement statement = null;
		WGFMeasurement wgfMeasurement = null;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			
			statement = con
					.prepareStatement("DELETE FROM WGFMeasurement where PersonGUID=?");			
			for (int v = 0; v < list.size(); v++) {
				wgfMeasurement = (WGFMeasurement) list.get(v);				
				statement.setLong(1, wgfMeasurement.getPersonGUID());
				rowsDeleted +=statement.executeUpdate();
			}
			log.info(rowsDeleted + " records were deleted from " + "WGFMeasurement table. \n");

		} catch (SQLException sqle) {
			log.debug("Error in deleting data from WGFMeasurement table "
					+ sqle.getCause() +CommonUtils.getStackTrace(sqle));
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
	 * The existence check reads only element 0, so that one PersonGUID decides update or insert
	 * for the whole list. A null or empty list skips both branches and returns 0. Otherwise the
	 * result is JDBCUpdate's count or the sum of the per-element insert counts.
	 */
	@Override	
	public int JDBCInsert(ArrayList<WGFTableData> aList) throws BayersException{
		PreparedStatement statement = null;
		WGFMeasurement measurement = null;
		ResultSet rs = null;
		int count = 0;
		int rowsUpdated = 0;
		WGFTableData tableData;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			statement = con.prepareStatement("select * from WGFMeasurement where PersonGUID = ?");
									
			if( aList != null && aList.size() > 0) {				
				statement.setLong(1 , ((WGFMeasurement)aList.get(0)).getPersonGUID());				
				rs = statement.executeQuery();
				if(rs != null && rs.next()){
					count = 1;
				}
				// The select statement is closed here before the variable is reused for the
				// INSERT, because the finally block only closes whichever statement the variable
				// holds last.
				if(statement != null){
					statement.close();
				}
				
				// Rows for this person already exist: update instead of insert
				if(count != 0){
					rowsUpdated = JDBCUpdate(aList);
				}
				else {
					statement = con.prepareStatement("INSERT INTO WGFMeasurement "
					+ "(PersonGUID, TestDate, TestType, TestUnits, TestValue, CreatedBy, CreatedTime, ModifiedBy, ModifiedTime)"
					+ "VALUES (?,?,?,?,?,?,?,?,?)");
				
					for (int v = 0; v < aList.size(); v++) {
						tableData =aList.get(v);
						measurement = (WGFMeasurement) tableData;														
						statement.setLong(1, measurement.getPersonGUID());
						statement.setString(2, measurement.getTestDate());
						statement.setString(3, measurement.getTestType());
						statement.setString(4, measurement.getTestUnits());
						statement.setString(5, measurement.getTestValue());
						statement.setString(6, measurement.getCreatedBy());
						statement.setDate(7, measurement.getCreatedTime());
						statement.setString(8, measurement.getModifiedBy());
						statement.setDate(9, measurement.getModifiedTime());
						rowsUpdated +=statement.executeUpdate();
					}
				}
			}
		
		} catch (SQLException sqle) {
			log.debug("Error in inserting data to  WGFMeasurement table "
					+ sqle.getCause() +CommonUtils.getStackTrace(sqle));
			throw new BayersException("25001", resource
					.getString("25001"), sqle.getMessage());
		} finally {
			try {
				// Under JDBC, closing an already closed Statement or ResultSet has no effect, so
				// these calls are harmless after the early close above. A failure here is only
				// logged and does not replace the result or the thrown exception.
				if (statement != null)
					statement.close();
				if(rs != null)
					rs.close();
			} catch (Exception sqle) {
				log.debug("Close operation failed. \n" + sqle.getCause() +CommonUtils.getStackTrace(sqle));
			}
		}
		// Reached only when no exception was thrown. It reports "inserted" even when the count
		// came from JDBCUpdate.
		log.info(rowsUpdated + " records were inserted into " + "WGFMeasurement table. \n");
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
