/*
 * Keeps WGFVersion rows, holding minor and major numbers per PersonGUID, in step with a list of
 * WGFVersion records. JDBCInsert probes the table for the first record's PersonGUID and, on a hit,
 * returns whatever JDBCUpdate gives. On a miss it inserts every record through one reused prepared
 * statement. JDBCDelete deletes by each record's PersonGUID and sums the counts. SQL failures
 * become a BayersException with code 25001, and the map-based, select and custom overrides return
 * constants.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFVersion;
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

public class WGFVersionJDBCImpl extends WGFJDBCImpl {

	/**
	 * The logger name is the literal string, ".class" suffix included, not the class's qualified
	 * name.
	 */
	private static Logger log = Logger.getLogger("WGFVersionJDBCImpl.class");	
	/**
	 * Source of the BayersException message, looked up by the error code as key.
	 */
	private final ResourceBundle resource = CommonUtils.getResourceBundle();

	
	/**
	 * This method inserts WGFVersion data into WGFVersion table.
	 * 
	 * @param wgfVersionDataList
	 *            - the WGF table Data
	 * @return int - number of rows affected
	 * @throws BayersException
	 */
	@Override
	public int JDBCInsert(ArrayList<WGFTableData> wgfVersionDataList) throws BayersException {
		
		int numRows = 0;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // Defaults to true so a lookup with no rows leads to the insert.
        boolean recordNotFound = true;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

        try {
               // Only the first record's PersonGUID is checked; later records in the list are
               // inserted without their own lookup.
               String sSql = "select * from WGFVersion where PersonGUID = ?";
               preparedStatement = connection.prepareStatement(sSql);
              if(wgfVersionDataList != null && wgfVersionDataList.size() > 0 ) {
                  // A non-WGFVersion element fails here with an uncaught ClassCastException.
                  WGFVersion wgfVersion = (WGFVersion) wgfVersionDataList.get(0);
                 preparedStatement.setLong(1, wgfVersion.getPersonGUID());
                 resultSet = preparedStatement.executeQuery();
                 if(resultSet != null && resultSet.next()){
                        recordNotFound = false;
                 }
                 // Closing before reassignment keeps the lookup statement from being left open;
                 // under JDBC its result set closes with it.
                 if(preparedStatement != null){
                        preparedStatement.close();
                 }
                 //Record Found - UPDATE
                 if(!recordNotFound) {
                        // This class's JDBCUpdate(ArrayList) returns 0 and writes nothing, so an
                        // existing row makes the method return 0.
                        numRows = JDBCUpdate(wgfVersionDataList);
                 } else {
                        //Record not found - INSERT
                        String sSql1 = "INSERT INTO WGFVersion (PersonGUID, Minor, Major, CreatedBy, " +
                                      "CreatedTime, ModifiedBy, ModifiedTime)" +
                                      "VALUES (?,?,?,?,?,?,?)";
                        // Prepared once and rebound per record; the seven placeholders follow the
                        // column order.
                        preparedStatement = connection.prepareStatement(sSql1);
                        for(int i=0; i<wgfVersionDataList.size(); i++) {
                        WGFVersion version = (WGFVersion) wgfVersionDataList.get(i);
                        preparedStatement.setLong(1, version.getPersonGUID());
                        preparedStatement.setInt(2, version.getMinor());
                        preparedStatement.setInt(3, version.getMajor());
                        preparedStatement.setString(4, version.getCreatedBy());
                        preparedStatement.setDate(5, version.getCreatedTime());
                        preparedStatement.setString(6, version.getModifiedBy());
                        preparedStatement.setDate(7, version.getModifiedTime());
                        // Sums per-record counts: two records inserting one row each return 2.
                        numRows = numRows + preparedStatement.executeUpdate();
                        }
                 }
              }

        } catch (SQLException ex) {
                     log.debug("Error in inserting data to WGFVersion table " + ex.getCause() + CommonUtils.getStackTrace(ex));
                     // The SQL error is reduced to its message text in the thrown exception;
                     // details go to the debug log.
                     throw new BayersException("25001", resource.getString("25001"), ex.getMessage());
        } finally {
            try {
                     // Errors while closing are only logged, so a propagating BayersException is
                     // not replaced.
                     if (preparedStatement != null) preparedStatement.close();
                     if (resultSet != null) resultSet.close();
            } catch (Exception e) {
            	log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
            }
        }
        // Skipped when an exception was thrown.
        log.info("" + numRows + " records were inserted into " + "WGFVersion table. \n");
               return numRows;
	}

	
	/**
	 * This method deletes WGFVersion data from WGFVersion table.
	 * @param wgfVersionDataList
	 *            - the WGF table Data
	 * @return int - number of rows affected
	 * @throws BayersException
	 */

	@Override
	public int JDBCDelete(ArrayList<WGFTableData> wgfVersionDataList)
			throws BayersException {
             int numRows = 0;
        PreparedStatement preparedStatement = null;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

        try {
               String sSql = "DELETE FROM WGFVersion where PersonGUID=?";
               preparedStatement = connection.prepareStatement(sSql);

               // No null guard on the list. A GUID given twice deletes on the first pass and adds
               // 0 on the second.
               for(int i=0; i<wgfVersionDataList.size(); i++) {
                       WGFVersion wgfVersion  = (WGFVersion) wgfVersionDataList.get(i);
                       preparedStatement.setLong(1, wgfVersion.getPersonGUID());
                     numRows = numRows + preparedStatement.executeUpdate();
              }
               log.info("" + numRows + " records were deleted from " + "WGFVersion table. \n");
        } catch (SQLException ex) {
               log.debug("Error in deleting data from WGFVersion table " + ex.getCause() + CommonUtils.getStackTrace(ex));
               throw new BayersException("25001", resource.getString("25001"), ex.getMessage());
        } finally {
               try {
                     if (preparedStatement != null) preparedStatement.close();
               } catch (SQLException e) {
            	   log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
               }
        }
        return numRows;
	}

	/**
	 * Always returns false; the map is not read.
	 */
	@Override
	public boolean JDBCDelete(Map<String, String> whereMap)
			throws BayersException {
		return false;
	}

	/**
	 * Always returns 0; neither map is read.
	 */
	@Override
	public int JDBCUpdate(Map<String, String> whereMap,
			Map<String, String> setToMap) throws BayersException {
		return 0;
	}

	/**
	 * Empty body: nothing is queried or mapped.
	 */
	@Override
	public void JDBCSelect(WGFTableDataMapper dataMapper,
			String aPreparedSQLStatement) throws BayersException {
		
	}

	/**
	 * Returns null regardless of arguments.
	 */
	@Override
	public ArrayList<Object> JDBCCustom(WGFTableDataMapper dataMapper,
			String preparedStmt, List<Object> parameterList, int action)
			throws BayersException {
		return null;
	}

	/**
	 * Returns 0 with no write; this is the branch JDBCInsert takes for an existing PersonGUID.
	 */
	@Override
	public int JDBCUpdate(ArrayList<WGFTableData> wgfTableDataList)
			throws BayersException {
		return 0;
	}	
}// end WGFVersionJDBCImpl
