/*
 * Stores and removes WGFRiskFactors rows over JDBC for a list of WGFRiskFactors records, each
 * keyed by PersonGUID. JDBCInsert first looks up the PersonGUID of the list's first record. When a
 * row already exists, it hands the whole list to JDBCUpdate. Otherwise it inserts every record
 * through one reused prepared statement. JDBCDelete removes rows by each record's PersonGUID. Both
 * methods open their connection through DBConnectionManagerImpl, wrap any SQLException in a
 * BayersException with code 25001, and return the summed executeUpdate counts; the other overrides
 * return fixed values without database access.
 */
package com.jalnenor.barracuda.database.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRiskFactors;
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

public class WGFRiskFactorsJDBCImpl extends WGFJDBCImpl {
	
	/**
	 * The logger is looked up by the literal string shown, so its name carries the ".class" suffix
	 * rather than the qualified class name.
	 */
	private static Logger log = Logger.getLogger("WGFRiskFactorsJDBCImpl.class");
	/**
	 * Supplies the message text for the BayersException thrown on SQL errors, read under the same
	 * key as the error code.
	 */
	private final ResourceBundle resource = CommonUtils.getResourceBundle();
	
	/**
	 * This method inserts WGFRiskFactors data into WGFRiskFactors table.
	 * 
	 * @param wgfTableDataList
	 *            - the WGF table Data
	 * @return int - number of rows affected
	 * @throws BayersException
	 */
	@Override
	public int JDBCInsert(ArrayList<WGFTableData> wgfTableDataList) throws BayersException {
		
		// Running total of executeUpdate counts; it stays 0 for a null or empty list, since every
		// branch below is then skipped.
		int numRows = 0;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // Starts true so that an empty lookup result selects the INSERT branch.
        boolean recordNotFound = true;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

        try {
               // The existence check uses only the first record's PersonGUID and never checks
               // later records: with GUIDs 7 and 8 and no stored row for 7, both are inserted even
               // if 8 already has a row.
               String sSql = "select * from WGFRiskFactors where PersonGUID = ?";
               preparedStatement = connection.prepareStatement(sSql);
              if(wgfTableDataList != null && wgfTableDataList.size() > 0 ) {
                 // A list element of another WGFTableData type throws ClassCastException, which
                 // this method does not catch.
                 WGFRiskFactors wgfRiskFactor = (WGFRiskFactors) wgfTableDataList.get(0);
                 preparedStatement.setLong(1, wgfRiskFactor.getPersonGUID());
                 resultSet = preparedStatement.executeQuery();
                 if(resultSet != null && resultSet.next()){
                        recordNotFound = false;
                 }
                 // The lookup statement is closed before the variable is reused for the insert;
                 // under JDBC this also closes resultSet.
                 if(preparedStatement != null){
                        preparedStatement.close();
                 }
                 //Record Found - UPDATE
                 if(!recordNotFound) {
                        // Delegates to this class's JDBCUpdate(ArrayList), which returns 0 without
                        // touching the table, so a found record yields 0.
                        numRows = JDBCUpdate(wgfTableDataList);
                 } else {
                        //Record not found - INSERT
                        String sSql1 = "INSERT INTO WGFRiskFactors (PersonGUID, Smoker, CigarettesPerDay, DrinksAlcohol," +
                                 " AlcoholComsumption, Exercise, Weight, WeightUnit, Height, HeightUnit, BMI, DrugAbuse, Diabetes, DiabetesType2," +
                                 " Cardiovascular, Hyperlipidemia, Hypertension, Obesity, Other, CreatedBy, CreatedTime," +
                                 " ModifiedBy, ModifiedTime)" +
                                 "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        // One statement serves all records and is rebound on each pass; the 23
                        // placeholders must keep the order of the column list.
                        preparedStatement = connection.prepareStatement(sSql1);
                        for(int i=0; i<wgfTableDataList.size(); i++) {
                        WGFRiskFactors wgfRiskFactors = (WGFRiskFactors) wgfTableDataList.get(i);
                        preparedStatement.setLong(1, wgfRiskFactors.getPersonGUID());
                        preparedStatement.setInt(2, wgfRiskFactors.getSmoker());
                        preparedStatement.setInt(3, wgfRiskFactors.getCigarettesPerDay());
                        preparedStatement.setInt(4, wgfRiskFactors.getDrinksAlcohol());
                        preparedStatement.setInt(5, wgfRiskFactors.getAlcoholComsumption());
                        preparedStatement.setInt(6, wgfRiskFactors.getExercise());
                        // Weight, Height and BMI are bound as strings, while their unit columns
                        // are bound as ints.
                        preparedStatement.setString(7, wgfRiskFactors.getWeight());
                        preparedStatement.setInt(8, wgfRiskFactors.getWeightUnit());
                        preparedStatement.setString(9, wgfRiskFactors.getHeight());
                        preparedStatement.setInt(10, wgfRiskFactors.getHeightUnit());
                        preparedStatement.setString(11, wgfRiskFactors.getBMI());
                        preparedStatement.setInt(12, wgfRiskFactors.getDrugAbuse());
                        preparedStatement.setInt(13, wgfRiskFactors.getDiabetes());
                        preparedStatement.setInt(14, wgfRiskFactors.getDiabetesType2());                     
                        preparedStatement.setInt(15, wgfRiskFactors.getCardiovascular());
                        preparedStatement.setInt(16, wgfRiskFactors.getHyperlipidemia());
                        preparedStatement.setInt(17, wgfRiskFactors.getHypertension());                     
                        preparedStatement.setString(18, wgfRiskFactors.getObesity());
                        preparedStatement.setString(19, wgfRiskFactors.getOther());
                        preparedStatement.setString(20, wgfRiskFactors.getCreatedBy());
                        // The created and modified times go through setDate, so they are
                        // java.sql.Date values.
                        preparedStatement.setDate(21, wgfRiskFactors.getCreatedTime());
                        preparedStatement.setString(22, wgfRiskFactors.getModifiedBy());
                        preparedStatement.setDate(23, wgfRiskFactors.getModifiedTime());
                        
                        // Counts accumulate, so three records that each insert one row give
                        // numRows 3.
                        numRows = numRows + preparedStatement.executeUpdate();
                        }
                 }
              }

        } catch (SQLException ex) {
            log.debug("Error in inserting data to WGFRiskFactors table " + ex.getCause() + CommonUtils.getStackTrace(ex));
            // The caller gets only the SQL error's message text; the cause and stack trace reach
            // only the debug log.
            throw new BayersException("25001", resource.getString("25001"), ex.getMessage());
        } finally {
            try {
                     // Close failures are logged and swallowed, so they never replace a
                     // BayersException that is already propagating.
                     if (preparedStatement != null) preparedStatement.close();
                     if (resultSet != null) resultSet.close();
            } catch (Exception e) {
            	log.debug("Close operation failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
            }
        }
        // Reached only without an exception; on the found-record path it logs JDBCUpdate's count.
        log.info("" + numRows + " records were inserted into " + "WGFRiskFactors table. \n");
       return numRows;
		
	}

	/**
	 * This method deletes WGFRiskFactors data from WGFRiskFactors table.
	 * @param wgfTableDataList
	 *            - the WGF table Data
	 * @return int - number of rows affected
	 * @throws BayersException
	 */

	@Override
	public int JDBCDelete(ArrayList<WGFTableData> wgfTableDataList)
			throws BayersException {

        int numRows = 0;
        PreparedStatement preparedStatement = null;
        Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

        try {
               String sSql = "DELETE FROM WGFRiskFactors where PersonGUID=?";
               preparedStatement = connection.prepareStatement(sSql);

               // The list is not null-checked, so a null list throws NullPointerException. Each
               // PersonGUID deletes every matching row, and a repeated GUID adds 0 on its second
               // pass: two records with GUID 7 against one stored row give 1.
               for(int i=0; i<wgfTableDataList.size(); i++) {
                     WGFRiskFactors wgfRiskFactors = (WGFRiskFactors) wgfTableDataList.get(i);
                     preparedStatement.setLong(1, wgfRiskFactors.getPersonGUID());
                     numRows = numRows + preparedStatement.executeUpdate();
              }
               // Logged inside try, so only after every delete has succeeded.
               log.info("" + numRows + " records were deleted from " + "WGFRiskFactors table. \n");
        } catch (SQLException ex) {
               log.debug("Error in deleting data from WGFRiskFactors table " + ex.getCause() + CommonUtils.getStackTrace(ex));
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
	 * Returns false and ignores the map, with no database access.
	 */
	@Override
	public boolean JDBCDelete(Map<String, String> whereMap)
			throws BayersException {
		return false;
	}

	/**
	 * Returns 0 and ignores both maps.
	 */
	@Override
	public int JDBCUpdate(Map<String, String> whereMap,
			Map<String, String> setToMap) throws BayersException {
		return 0;
	}

	/**
	 * Runs no SQL and passes nothing to the mapper.
	 */
	@Override
	public void JDBCSelect(WGFTableDataMapper dataMapper,
			String aPreparedSQLStatement) throws BayersException {
		
	}

	/**
	 * Returns null, not an empty list, so callers must test for null.
	 */
	@Override
	public ArrayList<Object> JDBCCustom(WGFTableDataMapper dataMapper,
			String preparedStmt, List<Object> parameterList, int action)
			throws BayersException {
		return null;
	}

	/**
	 * Returns 0 without writing; JDBCInsert reaches this when a row for the first PersonGUID
	 * already exists.
	 */
	@Override
	public int JDBCUpdate(ArrayList<WGFTableData> wgfTableDataList)
			throws BayersException {
		return 0;
	}
}
