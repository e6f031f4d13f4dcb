/*
 * Saves and deletes free-text WGFNotes rows keyed by PersonGUID through JDBC. The insert path
 * first checks whether the table already holds rows for the first element's person. It then passes
 * the list to JDBCUpdate, or inserts each element as one row. Delete runs one statement per
 * element. SQL failures are logged at debug level and rethrown as BayersException "25001".
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFNotes;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class WGFNotesJDBCImpl extends WGFJDBCImpl{
	private static Logger log = Logger.getLogger("WGFNotesJDBCImpl.class");
	private final ResourceBundle resource = CommonUtils.getResourceBundle();
	
	@Override
	public boolean JDBCDelete(Map<String, String> selectionMap)
			throws BayersException {
		// Not implemented
		return false;
	}

	// Database delete operation on WGFNotes table
	@Override
	public int JDBCDelete(ArrayList<WGFTableData> list) throws BayersException {
		
		// Each element's PersonGUID is deleted in list order with the same prepared statement. An
		// empty list returns 0 without touching the table, and a GUID that matches nothing adds 0.
		int rowsDeleted = 0;
		PreparedStatement statement = null;
		WGFNotes wgfNotes = null;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			
			statement = con
					.prepareStatement("DELETE FROM WGFNotes where PersonGUID=?");			
			for (int v = 0; v < list.size(); v++) {
				wgfNotes = (WGFNotes) list.get(v);				
				statement.setLong(1, wgfNotes.getPersonGUID());
				rowsDeleted +=statement.executeUpdate();
			}
			log.info(rowsDeleted + " records were deleted from " + "WGFNotes table. \n");

		} catch (SQLException sqle) {
			log.debug("Error in deleting data from WGFNotes table "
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
	 * The PersonGUID of the first element alone selects update or insert for every element. A null
	 * or empty list leaves both branches unused and returns 0.
	 */
	@Override
	public int JDBCInsert(ArrayList<WGFTableData> aList) throws BayersException{
		PreparedStatement statement = null;
		WGFNotes notes = null;
		ResultSet rs = null;
		int count = 0;
		int rowsUpdated = 0;
		WGFTableData tableData;
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		try {
			statement = con.prepareStatement("select * from WGFNotes where PersonGUID = ?");
									
			if( aList != null && aList.size() > 0) {				
				statement.setLong(1 , ((WGFNotes)aList.get(0)).getPersonGUID());				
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
					// Seven columns and seven placeholders. Datetime binds at index 2 and Note at
					// 3, then the four audit values at 4 to 7.
					statement = con.prepareStatement("INSERT INTO WGFNotes "
					+ "(PersonGUID, Datetime, Note , CreatedBy , CreatedTime , ModifiedBy , ModifiedTime) " +	"VALUES (?,?,?,?,?,?,?)");
				
					for (int v = 0; v < aList.size(); v++) {
						tableData =aList.get(v);
						notes = (WGFNotes) tableData;														
						statement.setLong(1, notes.getPersonGUID());
						// The three time getters are cast to java.sql.Date, so at run time they
						// must hold java.sql.Date objects. Any other type throws
						// ClassCastException, which the SQLException handler does not catch.
						statement.setDate(2, (Date) notes.getDatetime());
						statement.setString(3, notes.getNote());
						statement.setString(4, notes.getCreatedBy());
						statement.setDate(5, (Date) notes.getCreatedTime());
						statement.setString(6, notes.getModifiedBy());
						statement.setDate(7, (Date) notes.getModifiedTime());
						rowsUpdated +=statement.executeUpdate();
					}
				}
			}
		
		} catch (SQLException sqle) {
			log.debug("Error in inserting data to WGFNotes table "
					+ sqle.getCause() +CommonUtils.getStackTrace(sqle));
			throw new BayersException("25001", resource
					.getString("25001"), sqle.getMessage());
		} finally {
			try {
				// The statement may already be closed by the early close after the probe; a second
				// close has no effect under JDBC.
				if (statement != null)
					statement.close();
				if(rs != null)
					rs.close();
			} catch (Exception sqle) {
				log.debug("Close operation failed. \n" + sqle.getCause() +CommonUtils.getStackTrace(sqle));
			}
		}
		log.info(rowsUpdated + " records were inserted into " + "WGFNotes table. \n");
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
