/*
 * Inserts and deletes WGFWtGainPreg rows, each holding a weight date and type per PersonGUID, from
 * a list of WGFWtGainPreg records. JDBCInsert queries for the first record's PersonGUID. If a row
 * exists, it returns JDBCUpdate's result. If none does, it inserts every record in turn with a
 * single prepared statement. JDBCDelete removes rows for each record's PersonGUID and totals the
 * affected counts. SQLExceptions surface as a BayersException coded 25001, and the other overrides
 * only return fixed values.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFWtGainPreg;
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

public class WGFWtGainPregJDBCImpl extends WGFJDBCImpl {

	/**
	 * Named by the literal string, so the ".class" suffix becomes part of the logger name.
	 */
	private static Logger log = Logger.getLogger("WGFWtGainPregJDBCImpl.class");
	/**
	 * Gives the message for error code 25001, using the code as the bundle key.
	 */
	private final ResourceBundle resource = CommonUtils.getResourceBundle();
	
	/**
	 * This method inserts WGFWtGainPregData into WGFWtGainPreg table.
	 * 
	 * @param wgfWtGainPregDataList
	 *            - the WGF table Data
	 * @return int - number of rows affected
	 * @throws BayersException
	 */
	@Override
	public int JDBCInsert(ArrayList<WGFTableData> wgfWtGainPregDataList)
			throws BayersException {
		
		int numRows = 0;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // True until the lookup returns a row, so no row means insert.
        boolean recordNotFound = true;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();


        try {
               // The lookup sees only the first record's PersonGUID; records after it are never
               // checked before insert.
               String sSql = "select * from WGFWtGainPreg where PersonGUID = ?";
               preparedStatement = connection.prepareStatement(sSql);
              if(wgfWtGainPregDataList != null && wgfWtGainPregDataList.size() > 0 ) {
                  // Elements that are not WGFWtGainPreg throw ClassCastException, which is not
                  // caught here.
                  WGFWtGainPreg wgfWtGainPreg = (WGFWtGainPreg) wgfWtGainPregDataList.get(0);
                 preparedStatement.setLong(1, wgfWtGainPreg.getPersonGUID());
                 resultSet = preparedStatement.executeQuery();
                 if(resultSet != null && resultSet.next()){
                        recordNotFound = false;
                 }

                 // Releases the lookup statement, and with it resultSet under JDBC, before the
                 // variable is reassigned.
                 if(preparedStatement != null){
                        preparedStatement.close();
                 }

                 //Record Found - UPDATE
                 if(!recordNotFound) {
                        // JDBCUpdate(ArrayList) in this class returns 0 and writes nothing, so
                        // this path returns 0.
                        numRows = JDBCUpdate(wgfWtGainPregDataList);
                 } else {
                        //Record not found - INSERT
                        String sSql1 = "INSERT INTO WGFWtGainPreg (PersonGUID, Wtdate, WtType, " +
                                      "CreatedBy, CreatedTime, ModifiedBy, ModifiedTime)" +
                                      " VALUES (?,?,?,?,?,?,?)";
                        // One statement is reused for the whole list; the placeholder order must
                        // match the seven listed columns.
                        preparedStatement = connection.prepareStatement(sSql1);
                        for(int i=0; i<wgfWtGainPregDataList.size(); i++) {
                        WGFWtGainPreg wgfWtGainPregRow = (WGFWtGainPreg) wgfWtGainPregDataList.get(i);
                        preparedStatement.setLong(1, wgfWtGainPregRow.getPersonGUID());
                        // Wtdate is bound as a string, not a date, while CreatedTime and
                        // ModifiedTime use setDate.
                        preparedStatement.setString(2, wgfWtGainPregRow.getWtdate());
                        preparedStatement.setString(3, wgfWtGainPregRow.getWtType());
                        preparedStatement.setString(4, wgfWtGainPregRow.getCreatedBy());
                        preparedStatement.setDate(5, wgfWtGainPregRow.getCreatedTime());
                        preparedStatement.setString(6, wgfWtGainPregRow.getModifiedBy());
                        preparedStatement.setDate(7, wgfWtGainPregRow.getModifiedTime());

                        // Adds each insert's count, so a list of four records yields 4 when each
                        // inserts one row.
                        numRows = numRows + preparedStatement.executeUpdate();
                        }
                 }
              }

        } catch (SQLException ex) {
            log.debug("Error in inserting data to WGFWtGainPreg table " + ex.getCause() + CommonUtils.getStackTrace(ex));
            // Only the message text of the SQL error reaches the caller; the rest is logged at
            // debug level.
            throw new BayersException("25001", resource.getString("25001"), ex.getMessage());
        } finally {
            try {
                     // A close failure is logged and dropped rather than thrown, so a pending
                     // BayersException survives.
                     if (preparedStatement != null) preparedStatement.close();
                     if (resultSet != null) resultSet.close();
            } catch (Exception e) {
            	  log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
            }
        }
        // Not reached when an exception was thrown.
        log.info("" + numRows + " records were inserted into " +  "WGFWtGainPreg table. \n");
               return numRows;
	}

	/**
	 * Deletes every row matching each record's PersonGUID and returns the summed counts. A null
	 * list throws NullPointerException, and a repeated GUID contributes 0 after its first delete:
	 * records with GUIDs 5, 5 and 9, against one row each, return 2.
	 */
	@Override
	public int JDBCDelete(ArrayList<WGFTableData> wgfWtGainPregDataList)
			throws BayersException {

        int numRows = 0;
        PreparedStatement preparedStatement = null;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

        try {
               String sSql = "DELETE FROM WGFWtGainPreg where PersonGUID=?";
               preparedStatement = connection.prepareStatement(sSql);

               for(int i=0; i<wgfWtGainPregDataList.size(); i++) {
                     WGFWtGainPreg wgfWtGainPreg = (WGFWtGainPreg) wgfWtGainPregDataList.get(i);
                     preparedStatement.setLong(1, wgfWtGainPreg.getPersonGUID());
                     numRows = numRows + preparedStatement.executeUpdate();
              }
               // Logged only after the loop completes without error.
               log.info("" + numRows + " records were deleted from " + "WGFWtGainPreg table. \n");
        } catch (SQLException ex) {
               log.debug("Error in deleting data from WGFWtGainPreg table " + ex.getCause() + CommonUtils.getStackTrace(ex));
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
	 * Returns false without reading the map or the database.
	 */
	@Override
	public boolean JDBCDelete(Map<String, String> whereMap)
			throws BayersException {
		return false;
	}

	/**
	 * Returns 0 without reading either map.
	 */
	@Override
	public int JDBCUpdate(Map<String, String> whereMap,
			Map<String, String> setToMap) throws BayersException {
		return 0;
	}

	/**
	 * Does nothing with the mapper or the SQL text.
	 */
	@Override
	public void JDBCSelect(WGFTableDataMapper dataMapper,
			String aPreparedSQLStatement) throws BayersException {
		
	}

	/**
	 * Returns null, so callers need a null check.
	 */
	@Override
	public ArrayList<Object> JDBCCustom(WGFTableDataMapper dataMapper,
			String preparedStmt, List<Object> parameterList, int action)
			throws BayersException {
		return null;
	}

	/**
	 * Returns 0 with no write; JDBCInsert calls it when the first PersonGUID already has a row.
	 */
	@Override
	public int JDBCUpdate(ArrayList<WGFTableData> wgfTableDataList)
			throws BayersException {
		return 0;
	}
}
