/*
 * Reads and writes rows of the User_BloodGlucose_Settings table and maps them to and from
 * UserBloodGlucoseSettings objects, getting its connection from the DBConnectionManagerImpl
 * singleton on every call. JDBCInsert checks whether the first list element's PersonGUID already
 * has a row; if so, it hands the whole list to JDBCUpdate instead of inserting. JDBCUpdate and
 * JDBCDelete work through the list, matching each element by PersonGUID. JDBCSelect and JDBCCustom
 * store what they read on the passed TableDataMapper rather than returning it, and JDBCCustom's
 * write cases run their own commit or rollback while holding the connection's monitor. SQL
 * failures in the main statements are rethrown as BayersException with code 25001 and its bundle
 * message.
 */
package com.jalnenor.barracuda.database.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class performs operations on UserBloodGlucoseSettings data access object.
 *
 */
public class UserBloodGlucoseSettingsJDBCImpl extends JDBCImpl implements
		IBarracudaConstants {

	/**
	 * Static, so one logger serves every instance; its category is the literal text shown, not a
	 * Class object.
	 */
	public static Logger log = Logger
			.getLogger("UserBloodGlucoseSettingsJDBCImpl.class");

	/**
	 * Supplies the message text for error code 25001, which every rethrowing catch block in this
	 * class looks up.
	 */
	ResourceBundle resource = CommonUtils.getResourceBundle();

	/**
	 * This method selects UserBloodGlucoseSettings from DB based on passed JDBC parameters.
	 * @throws BayersException 
	 */
	@Override
	public void JDBCSelect(TableDataMapper tableDataMapper, String strJDBCParams)
			throws BayersException {
		// Get DB connection
		Connection connection = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();

		Statement operation = null;
		ResultSet result = null;
		// The query text is declared outside the try so the catch block can log the exact
		// statement that failed.
		String strQuery = "";

		try {
			if (connection != null) {
				operation = connection.createStatement();
			}

			// If JDBC Parameters have been passed.
			if (strJDBCParams != null) {
				// strJDBCParams is appended verbatim after "where", so it must already be a
				// complete SQL condition; for example "PersonGUID = 5" produces "Select * from
				// User_BloodGlucose_Settings where PersonGUID = 5".
				strQuery = "Select * from User_BloodGlucose_Settings where "
						+ strJDBCParams;
				result = operation.executeQuery(strQuery);
			} else {
				// A null parameter string selects every row in the table.
				strQuery = "Select * from User_BloodGlucose_Settings";
				result = operation.executeQuery(strQuery);
			}
			/******************Set Table Data Mapper to send response***************/
			tableDataMapper.setTableData(result);
		} catch (SQLException except) {
			// Only this method logs the failing query before rethrowing; the wrapped exception
			// carries just the SQLException message.
			log.debug(strQuery + " failed. \n" + except.getCause()
					+ CommonUtils.getStackTrace(except));
			throw new BayersException("25001",
					resource.getString("25001"), except.getMessage());
		} finally {
			// Close failures are only logged, so they never replace an exception already thrown
			// from the try block.
			try {
				if (operation != null) {
					operation.close();
				}
				if (result != null) {
					result.close();
				}
			} catch (SQLException except) {
				log.debug("Close operation failed. \n" + except.getCause()
						+ CommonUtils.getStackTrace(except));
			}
		}
	}

	/**
	 * This map-based overload returns 0 without touching the database.
	 */
	@Override
	public int JDBCUpdate(Map<String, String> updateParam,
			Map<String, String> selectionCriteria) throws BayersException {
		return 0;
	}

	/**
	 * This map-based overload returns true without deleting anything.
	 */
	@Override
	public boolean JDBCDelete(Map<String, String> selectionCriteria)
			throws BayersException {
		return true;
	}

	/**
	 * This method inserts the record into the database based on values in object.
	 * This method updates the existing record if already present in database instead of inserting duplicate record.
	 * 
	 * @param tableDataList
	 *            List containing UserBloodGlucoseSettings object
	 * @throws BayersException 
	 */
	@Override
	public int JDBCInsert(ArrayList<TableData> tableDataList) throws BayersException {
		// Initialize database variables
		int insertCount = 0;
		PreparedStatement insertStatement = null;
		PreparedStatement checkDBTableforDuplicates = null;
		ResultSet resultSet = null;
		// Holds only 0 or 1: whether at least one row exists for the first element's PersonGUID.
		int tableRowCount = 0;
	
		// Establish DB connection.
		Connection dbConnection = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();

		try {
			// Only element 0 is looked up, and the insert-or-update decision then applies to the
			// entire list. An empty list therefore throws IndexOutOfBoundsException from get(0),
			// before any SQL runs.
			checkDBTableforDuplicates = dbConnection
					.prepareStatement("select * from User_BloodGlucose_Settings where PersonGUID = ?");
			// PersonGUID is bound as a string here, although the insert and update bind it as a
			// long.
			checkDBTableforDuplicates.setString(1,
					((UserBloodGlucoseSettings) tableDataList.get(0))
							.getStrPersonGUID());
			
			resultSet = checkDBTableforDuplicates.executeQuery();
			
			// If duplicate entry is found.
			if (resultSet != null && resultSet.next()) {
				// One matching row is enough; the result set is not read any further.
				tableRowCount++;
			}
			
			// The lookup statement is closed before the insert or update runs. The finally block
			// closes it again, and JDBC treats a second close as a no-op.
			if (checkDBTableforDuplicates != null) {
				checkDBTableforDuplicates.close();
			}
			
			// If duplicate record found,call method to update the record.
			if (tableRowCount != 0) {
				// The row count from JDBCUpdate is returned as if it were an insert count. For
				// example, a one-element list whose PersonGUID already exists returns 1 from the
				// update path.
				insertCount = JDBCUpdate(tableDataList);
			} else {
				// The 13 placeholders follow the column list in order, and the setters below use
				// the same indexes 1 to 13.
				insertStatement = dbConnection
						.prepareStatement("INSERT INTO User_BloodGlucose_Settings (PersonGUID, Blood_Units, ReferenceMethod, High, Low, CreatedBy, ModifiedBy, CreatedTime, ModifiedTime ,CheckSum,Carb_Unit_Type,Insulin_Unit_Type,A1c_Unit_Type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)");
				// Based on Blood Glucose Data Rows count, execute insert operation.
				for (int j = 0; j < tableDataList.size(); j++) {
					// Get BloodGlucose Data at index j.
					UserBloodGlucoseSettings settingsObj = (UserBloodGlucoseSettings) tableDataList.get(j);
					
					// Set parameter values to be inserted in the prepared statement.
					insertStatement.setLong(1,
							Long.parseLong(settingsObj.getStrPersonGUID()));
					// Columns are filled in the same order as the column list; PersonGUID, bound
					// just above, must parse as a long, or NumberFormatException escapes, because
					// only SQLException is caught.
					insertStatement.setString(2, settingsObj.getStrBlood_Units());
					insertStatement.setString(3,
							settingsObj.getStrReferenceMethod());
					insertStatement.setInt(4, settingsObj.getHigh());
					insertStatement.setInt(5, settingsObj.getLow());
					insertStatement.setString(6, settingsObj.getStrCreatedBy());
					insertStatement.setString(7, settingsObj.getStrModifiedBy());
					// setDate binds an SQL DATE built from the millisecond value, so only the day
					// portion is meant to be stored; a null created or modified time throws
					// NullPointerException here.
					insertStatement.setDate(8, new Date(settingsObj
							.getCreatedTime().getTime()));
					insertStatement.setDate(9, new Date(settingsObj
							.getModifiedTime().getTime()));
					insertStatement.setString(10, settingsObj.getCheckSum());
					insertStatement.setString(11, settingsObj.getCarb_Units());
					insertStatement.setString(12, settingsObj.getInsulin_Units());
					insertStatement.setString(13, settingsObj.getA1c_Units());				
					// executeUpdate returns the number of rows affected, normally 1 per element,
					// so a successful three-element list yields 3.
					insertCount += insertStatement.executeUpdate();

				}
				log.info(insertCount
						+ " records were inserted into User_BloodGlucose_Settings table. \n");

			}
		} catch (SQLException except) {
			// Unlike JDBCSelect, the failure is rethrown without being logged first.
			throw new BayersException("25001",
					resource.getString("25001"), except.getMessage());
		} finally {
			// Closes all three resources. A close failure is logged and does not change the
			// returned count.
			try {
				if (insertStatement != null) {
					insertStatement.close();
				}
				if (checkDBTableforDuplicates != null) {
					checkDBTableforDuplicates.close();
				}
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException except) {
				log.debug("Close operation failed. \n" + except.getCause()
						+ CommonUtils.getStackTrace(except));
		  }
		}
		return insertCount;
	}

	/**
	 * This method updates the UserBloodGlucoseSettings record into the database
	 * based on values in the object.
	 * 
	 * @param tableDataList
	 *            : List containing UserBloodGlucoseSettings object
	 *            throws BayersException
	 */
	@Override
	public int JDBCUpdate(ArrayList<TableData> tableDataList) throws BayersException {
		// Initialize database variables
		int updatedRowCount = 0;
		// The connection comes from the same manager singleton as the other methods; the method
		// neither opens a new one nor closes it.
		PreparedStatement updateStatement = null;
		Connection dbConnection = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();

		// Placeholders 1 to 12 are the set clause in its written order, and PersonGUID is the
		// thirteenth, in the where clause. The setters below must keep these positions.
		try {
			// Prepare query for update operation.
			updateStatement = dbConnection
					.prepareStatement("UPDATE User_BloodGlucose_Settings set Blood_Units=?, ReferenceMethod=?, High=?, Low=?, ModifiedBy=?, ModifiedTime = ?, CheckSum=?, CreatedBy = ?, CreatedTime = ?, Carb_Unit_Type  = ?, Insulin_Unit_Type  = ?, A1c_Unit_Type  = ? where PersonGUID=?");
			// Based on Blood Glucose Data Rows count, execute update operation.
			for (int j = 0; j < tableDataList.size(); j++) {
				// Get BloodGlucose Data at index j.
				UserBloodGlucoseSettings settingsObj = (UserBloodGlucoseSettings) tableDataList.get(j);
				
				// Set parameter values in prepared statement.
				updateStatement
						.setString(1, settingsObj.getStrBlood_Units());
				updateStatement.setString(2,
						settingsObj.getStrReferenceMethod());
				// High and Low are bound as ints, matching the int getters used in
				// extractDataFromResultSet.
				updateStatement.setInt(3, settingsObj.getHigh());
				updateStatement.setInt(4, settingsObj.getLow());
				updateStatement.setString(5, settingsObj.getStrModifiedBy());
				// ModifiedTime is at position 6 and CreatedTime at 9, so both timestamps are
				// overwritten on every update.
				updateStatement.setDate(6, new Date(settingsObj
						.getModifiedTime().getTime()));
				updateStatement.setString(7, settingsObj.getCheckSum());
				updateStatement.setString(8, settingsObj.getStrCreatedBy());
				updateStatement.setDate(9, new Date(settingsObj
						.getCreatedTime().getTime()));
				updateStatement.setString(10, settingsObj.getCarb_Units());
				updateStatement.setString(11, settingsObj.getInsulin_Units());
				updateStatement.setString(12, settingsObj.getA1c_Units());
				// A PersonGUID that does not parse as a long throws NumberFormatException, which
				// is not caught here and leaves the statement to the finally block.
				updateStatement.setLong(13,
						Long.parseLong(settingsObj.getStrPersonGUID()));

				// Execute the query and get count of updated rows.
				updatedRowCount += updateStatement.executeUpdate();
			}
			// The total adds the rows matched for each element. An element whose PersonGUID has no
			// row adds 0, so three elements with one missing row log 2.
			log.info(updatedRowCount
					+ " records were updated into "
					+ "User_BloodGlucose_Settings table. \n");
		} catch (SQLException except) {
			throw new BayersException("25001",
					resource.getString("25001"), except.getMessage());
		} finally {
			try {
				if (updateStatement != null) {
					updateStatement.close();
				}
			} catch (SQLException ex) {
				log.debug("Close operation failed. \n" + ex.getCause()
						+ CommonUtils.getStackTrace(ex));
			}
		}
		return updatedRowCount;
	}

	/**
	 * This method deletes the UserBloodGlucoseSettings record from the database
	 * based on values in the object.
	 * @throws BayersException 
	 * 
	 * @param tableDataList
	 *            List containing UserBloodGlucoseSettings object
	 */

	@Override
	public int JDBCDelete(ArrayList<TableData> tableDataList) throws BayersException {
		// Initialize database variables
		int deleteRowCount = 0;
		// Deletes every row that matches each element's PersonGUID; no other field of the object
		// is used.
		PreparedStatement deleteStatement = null;

		// Establish DB connection.
		Connection dbConnection = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();

		try {
			// Prepare query for delete operation.
			deleteStatement = dbConnection
					.prepareStatement("DELETE FROM User_BloodGlucose_Settings where PersonGUID=?");
			// Based on Blood Glucose Data Rows count, execute delete operation.
			for (int j = 0; j < tableDataList.size(); j++) {
				// Get BloodGlucose Data at index j.
				UserBloodGlucoseSettings settingsObj = (UserBloodGlucoseSettings) tableDataList.get(j);
				// PersonGUID is parsed to a long, as in JDBCUpdate, so non-numeric IDs fail with
				// NumberFormatException.
				deleteStatement.setLong(1,
						Long.parseLong(settingsObj.getStrPersonGUID()));
				// A PersonGUID with no row adds 0, so the count can be lower than the list size.
				deleteRowCount += deleteStatement.executeUpdate();
			}
			log.info(deleteRowCount
					+ " records were deleted from "
					+ "User_BloodGlucose_Settings table. \n");
		} catch (SQLException except) {
			throw new BayersException("25001",
					resource.getString("25001"), except.getMessage());
		} finally {
			try {
				if (deleteStatement != null) {
					deleteStatement.close();
				}
			} catch (SQLException ex) {
				log.debug("Close operation failed. \n" + ex.getCause()
						+ CommonUtils.getStackTrace(ex));
			}
		}
		return deleteRowCount;
	}

	/**
	 * Dispatches on iCustomQueryId. Ids 1, 3, 6, 21 and 23 read for strUserID, and ids 2, 4, 5, 20
	 * and 22 update one column plus CheckSum from inputParams. Results are passed through
	 * tableDataMapper.setCustomData, and the returned list is always empty. An unknown id leaves
	 * the mapper untouched.
	 */
	@Override
	public ArrayList<Object> JDBCCustom(TableDataMapper tableDataMapper,
			String strUserID, List<Object> inputParams, int iCustomQueryId) throws BayersException {
		// Get DB connection
		Connection connection = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();

		if (null == connection) {
			// Without a connection the method returns before any case runs, so the mapper receives
			// nothing.
			return new ArrayList<Object>(0);
		}
		// Initialize variables
		PreparedStatement operation = null;
		ResultSet result = null;
		ArrayList<Object> lstResult = null;
		UserBloodGlucoseSettings settings = null;

		switch (iCustomQueryId) {

		/***********************Get settings of Blood Glucose for given PersonGUID***********************/
		case 1:
			// An empty strUserID skips the query, leaving lstResult null, and that null is what
			// setCustomData receives below.
			if (!strUserID.isEmpty()) {
				lstResult = new ArrayList<Object>(2);
				String strQuery = "";
				try {

					strQuery = "Select * from User_BloodGlucose_Settings where PersonGUID = ?";
					operation = connection.prepareStatement(strQuery);
					// The ID is bound as a string here and compared with equality.
					operation.setString(1, strUserID);
					result = operation.executeQuery();

					// If a record is found.
					if (result.next()) {
						// Only the first matching row is used, and only PersonGUID, High, Low and
						// Blood_Units are filled; every other field keeps its default.
						settings = new UserBloodGlucoseSettings();
						settings.setStrPersonGUID(result
								.getString("PersonGUID"));						
						settings.setHigh(result.getInt("High"));
						settings.setLow(result.getInt("Low"));
						settings.setStrBlood_Units(result
								.getString("Blood_Units"));
						lstResult.add(settings);
					}

				} catch (SQLException except) {
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
						if (result != null) {
							result.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}

			}
			// The mapper gets an empty list when no row matched, or a one-element list holding the
			// settings object.
			tableDataMapper.setCustomData(lstResult);
			break;

		/*************Update Reference Method in User Blood Glucose settings Table******************/
		case 2:
			if (null != connection) {
				lstResult = new ArrayList<Object>(1);
				// inputParams must hold, in order, the reference method, the PersonGUID and the
				// checksum, all as Strings; any other type throws ClassCastException.
				String strReferenceMethod = (String) inputParams.get(0);
				String strPersonGUID = (String) inputParams.get(1);
				String strCheckSum = (String) inputParams.get(2);
				try {
					// Locking the connection keeps other code that locks the same object from
					// running between the auto-commit switch and the commit.
					synchronized (connection) {
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(false);
						operation = connection
								.prepareStatement("update User_BloodGlucose_Settings   set ReferenceMethod = ?, CheckSum = ?   where PersonGUID = ?");
						operation.setString(1, strReferenceMethod);
						operation.setString(2, strCheckSum);
						operation.setString(3, strPersonGUID);
						// The affected-row count is not checked, so the success marker 1 is added
						// even when no row matched the PersonGUID.
						operation.execute();
						DBConnectionManagerImpl.getInstance()
								.commitTransaction();
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(true);
						lstResult.add(1);
					}
				} catch (SQLException except) {
					// Rolls back and then restores auto-commit before rethrowing, so later calls
					// are not left inside an open transaction.
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}
				tableDataMapper.setCustomData(lstResult);
			}
			break;

		/************Get Reference Method in User Blood Glucose Settings Table based on PersonGUID *************/
		case 3:
			if (!strUserID.isEmpty()) {
				lstResult = new ArrayList<Object>(1);
				String strQuery;
				try {

					// The match uses "like" with strUserID bound as-is: without % or _ it behaves
					// as equality, and if several rows match, only the first is read.
					strQuery = "select ReferenceMethod  from User_BloodGlucose_Settings  where PersonGUID like ?";
					operation = connection.prepareStatement(strQuery);
					operation.setString(1, strUserID);
					result = operation.executeQuery();

					// If a record is found.
					if (result.next()) {
						// The list holds the ReferenceMethod string, or stays empty when no row
						// matches.
						lstResult.add(result
								.getString("ReferenceMethod"));
					}

				} catch (SQLException except) {
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
						if (result != null) {
							result.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}

			}
			// Receives null when strUserID was empty, or the zero-or-one-element list otherwise.
			tableDataMapper.setCustomData(lstResult);
			break;
			
		/*************Update Blood Unit and High in User Blood Glucose settings Table******************/
		case 4:
			if (null != connection) {
				lstResult = new ArrayList<Object>(1);
				String strBloodUnit = (String) inputParams.get(0);
				// The second input must be an Integer; the cast unboxes it, so a null throws
				// NullPointerException. The value is written to High only, and Low is left
				// unchanged.
				int indexHighLow = (Integer) inputParams.get(1);
				String strPersonGUID = (String) inputParams.get(2);
				String strCheckSum = (String) inputParams.get(3);
				try {
					synchronized (connection) {
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(false);
						operation = connection
								.prepareStatement("update User_BloodGlucose_Settings   set Blood_Units = ?, CheckSum = ?, High = ?  where PersonGUID = ?");
						operation.setString(1, strBloodUnit);
						operation.setString(2, strCheckSum);
						operation.setInt(3, indexHighLow);
						operation.setString(4, strPersonGUID);
						operation.execute();
						DBConnectionManagerImpl.getInstance()
								.commitTransaction();
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(true);
						lstResult.add(1);
					}
				} catch (SQLException except) {
					// Of the five write cases, only this one logs the SQLException before rolling
					// back.
					log.debug("Error in Updating Blood Unit \n"
							+ except.getCause()
							+ CommonUtils.getStackTrace(except));
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}
				tableDataMapper.setCustomData(lstResult);
			}
			break;
			
			
			/*************Update Carb Unit Type in User Blood Glucose settings Table******************/
		case 5:
			if (null != connection) {
				lstResult = new ArrayList<Object>(1);
				// Expects the carb unit type, PersonGUID and checksum in that order, all Strings.
				String strCarb = (String) inputParams.get(0);
				String strPersonGUID = (String) inputParams.get(1);
				String strCheckSum = (String) inputParams.get(2);
				try {
					synchronized (connection) {
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(false);
						// Follows the same transaction sequence as case 2: auto-commit off,
						// execute, commit, auto-commit back on, all under the connection lock.
						operation = connection
								.prepareStatement("update User_BloodGlucose_Settings   set Carb_Unit_Type  = ?, CheckSum = ?   where PersonGUID = ?");
						operation.setString(1, strCarb);
						operation.setString(2, strCheckSum);
						operation.setString(3, strPersonGUID);
						operation.execute();
						DBConnectionManagerImpl.getInstance()
								.commitTransaction();
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(true);
						lstResult.add(1);
					}
				} catch (SQLException except) {
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}
				tableDataMapper.setCustomData(lstResult);
			}
			break;
		/************Get Carb Unit Type in User Settings Table based on PersonGUID *************/
		case 6:
			if (!strUserID.isEmpty()) {
				lstResult = new ArrayList<Object>(1);
				String strQuery;
				try {

					// Matches PersonGUID with "like", as in case 3, and reads only Carb_Unit_Type
					// from the first matching row.
					strQuery = "select Carb_Unit_Type   from User_BloodGlucose_Settings  where PersonGUID like ?";
					operation = connection.prepareStatement(strQuery);
					operation.setString(1, strUserID);
					result = operation.executeQuery();

					// If a record is found.
					if (result.next()) {
						lstResult.add(result
								.getString("Carb_Unit_Type"));
					}

				} catch (SQLException except) {
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
						if (result != null) {
							result.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}

			}
			tableDataMapper.setCustomData(lstResult);
			break;
			
		/**************Update Insulin Unit Type in User Blood Glucose Settings Table************************************/
		case 20:
			if (null != connection) {
				lstResult = new ArrayList<Object>(1);
				// Expects the insulin unit type, PersonGUID and checksum in that order.
				String strInsulin = (String) inputParams.get(0);
				String strPersonGUID = (String) inputParams.get(1);
				String strCheckSum = (String) inputParams.get(2);
				try {
					synchronized (connection) {
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(false);
						operation = connection
								.prepareStatement("update User_BloodGlucose_Settings   set Insulin_Unit_Type  = ?, CheckSum = ?   where PersonGUID = ?");
						operation.setString(1, strInsulin);
						operation.setString(2, strCheckSum);
						operation.setString(3, strPersonGUID);
						operation.execute();
						DBConnectionManagerImpl.getInstance()
								.commitTransaction();
						DBConnectionManagerImpl.getInstance()
								.setAutoCommitState(true);
						lstResult.add(1);
					}
				} catch (SQLException except) {
					DBConnectionManagerImpl.getInstance().rollbackTransaction();
					DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}
				tableDataMapper.setCustomData(lstResult);
			}
			break;
			
			/************Get Insulin Unit Type in User Blood Glucose settings for PersonGUID *************/
		case 21:
			if (!strUserID.isEmpty()) {
				lstResult = new ArrayList<Object>(1);
				String strQuery;
				try {

					// Reads only Insulin_Unit_Type from the first row whose PersonGUID matches the
					// pattern.
					strQuery = "select Insulin_Unit_Type   from User_BloodGlucose_Settings  where PersonGUID like ?";
					operation = connection.prepareStatement(strQuery);
					operation.setString(1, strUserID);
					result = operation.executeQuery();

					// If a record is found.
					if (result.next()) {
						lstResult.add(result
								.getString("Insulin_Unit_Type"));
					}

				} catch (SQLException except) {
					throw new BayersException("25001",
							resource.getString("25001"), except.getMessage());
				} finally {
					try {
						if (operation != null) {
							operation.close();
						}
						if (result != null) {
							result.close();
						}
					} catch (SQLException ex) {
						log.debug("Close operation failed. \n" + ex.getCause()
								+ CommonUtils.getStackTrace(ex));
					}
				}

			}
			tableDataMapper.setCustomData(lstResult);
			break;
			
			/**************Update A1C Unit Type in User Blood Glucose Settings Table************************************/
			case 22:
				if (null != connection) {
					lstResult = new ArrayList<Object>(1);
					// Expects the A1c unit type, PersonGUID and checksum in that order.
					String stra1c = (String) inputParams.get(0);
					String strPersonGUID = (String) inputParams.get(1);
					String strCheckSum = (String) inputParams.get(2);
					try {
						synchronized (connection) {
							DBConnectionManagerImpl.getInstance()
									.setAutoCommitState(false);
							operation = connection
									.prepareStatement("update User_BloodGlucose_Settings   set A1c_Unit_Type  = ?, CheckSum = ?   where PersonGUID = ?");
							operation.setString(1, stra1c);
							operation.setString(2, strCheckSum);
							operation.setString(3, strPersonGUID);
							operation.execute();
							DBConnectionManagerImpl.getInstance()
									.commitTransaction();
							// Auto-commit is restored only after a successful commit; the catch
							// block restores it on failure.
							DBConnectionManagerImpl.getInstance()
									.setAutoCommitState(true);
							lstResult.add(1);
						}
					} catch (SQLException except) {
						DBConnectionManagerImpl.getInstance().rollbackTransaction();
						DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
						throw new BayersException("25001",
								resource.getString("25001"), except.getMessage());
					} finally {
						try {
							if (operation != null) {
								operation.close();
							}
						} catch (SQLException ex) {
							log.debug("Close operation failed. \n" + ex.getCause()
									+ CommonUtils.getStackTrace(ex));
						}
					}
					tableDataMapper.setCustomData(lstResult);
				}
				break;
				
				/************Get A1C Unit Type in User Blood Glucose settings  for PersonGUID *************/
			case 23:
				if (!strUserID.isEmpty()) {
					lstResult = new ArrayList<Object>(1);
					String strQuery;
					try {

						// Reads only A1c_Unit_Type from the first row whose PersonGUID matches the
						// pattern.
						strQuery = "select A1c_Unit_Type   from User_BloodGlucose_Settings  where PersonGUID like ?";
						operation = connection.prepareStatement(strQuery);
						operation.setString(1, strUserID);
						result = operation.executeQuery();

						// If a record is found.
						if (result.next()) {
							lstResult.add(result
									.getString("A1c_Unit_Type"));
						}

					} catch (SQLException except) {
						throw new BayersException("25001",
								resource.getString("25001"), except.getMessage());
					} finally {
						try {
							if (operation != null) {
								operation.close();
							}
							if (result != null) {
								result.close();
							}
						} catch (SQLException ex) {
							log.debug("Close operation failed. \n" + ex.getCause()
									+ CommonUtils.getStackTrace(ex));
						}
					}

				}
				tableDataMapper.setCustomData(lstResult);
				break;
	}
	// Every case returns through here with a fresh empty list; callers must read results from the
	// mapper.
	return new ArrayList<Object>(0);
}

	/***
	 * This method is used to extract data from ResultSet into TableData object
	 * 
	 * @param result
	 *            : ResultSet object which contains data from DB
	 * @return details(UserBloodGlucoseSettings object): Object that contains
	 *         data retrieved from the data base
	 * @throws SQLException
	 */
	public static UserBloodGlucoseSettings extractDataFromResultSet(ResultSet result)
			throws SQLException {
		// Reads every column of the row the cursor is on, so the caller must have called next()
		// first. JDBC matches column labels case-insensitively, so "createdTime" finds
		// CreatedTime. getInt returns 0 for a NULL High or Low.
		UserBloodGlucoseSettings details = new UserBloodGlucoseSettings();
		details.setCreatedTime(result.getDate("createdTime"));
		details.setModifiedTime(result.getDate("modifiedTime"));
		details.setStrCreatedBy(result.getString("CreatedBy"));
		details.setStrReferenceMethod(result
				.getString("ReferenceMethod"));
		details.setStrPersonGUID(result.getString("PersonGUID"));
		details.setStrModifiedBy(result.getString("ModifiedBy"));
		details.setLow(result.getInt("Low"));
		details.setHigh(result.getInt("High"));
		details.setCheckSum(result.getString("CheckSum"));
		details.setStrBlood_Units(result.getString("Blood_Units"));
		details.setCarb_Units(result.getString("Carb_Unit_Type"));
		details.setInsulin_Units(result.getString("Insulin_Unit_Type"));
		details.setA1c_Units(result.getString("A1c_Unit_Type"));
		return details;
	}

}
