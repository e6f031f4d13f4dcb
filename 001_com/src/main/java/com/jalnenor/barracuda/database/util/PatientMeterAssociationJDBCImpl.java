/*
 * Reads and writes rows of the Patient_Meter_Association table over JDBC, with one method per kind
 * of statement. Each method gets its connection from the DBConnectionManagerImpl singleton, closes
 * its statement in a finally block, and turns any SQLException into a BayersException with code
 * 25001 and that code's text from the resource bundle. The list-based insert, update and delete
 * prepare one statement, run it once per record, and return the sum of the affected-row counts.
 * Query results go back through the TableDataMapper, not the return value: setTableData for
 * JDBCSelect, setCustomData for the JDBCCustom functions.
 */
package com.jalnenor.barracuda.database.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.people.PeopleList;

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
 * Provides the interfaces that can be used to deal with the Patient_Meter_Association table in Barracuda
 * database.<br>
 * This class is derived from the JDBCImpl class. 
 */
public class PatientMeterAssociationJDBCImpl extends JDBCImpl implements IBarracudaConstants {  
	public static Logger LOG = Logger.getLogger(PatientMeterAssociationJDBCImpl.class);
	/**
	 * Bundle that supplies the message text for error code 25001 in every BayersException thrown
	 * here.
	 */
	ResourceBundle resource = CommonUtils.getResourceBundle();
	/**
	 * A SQL select by the specified criteria.
	 * @param tableDataMapper TableDataMapper object to hold the data.
	 * @param whereClause  The criteria the select action conducts upon. 
	 */
	@Override
	public void JDBCSelect(TableDataMapper tableDataMapper, String whereClause) throws BayersException{
		// Each call opens its own connection; only the statement and result set are closed in the
		// finally block.
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		Statement statement = null;
		ResultSet resultSet = null;
		String query = "";
		try {
			statement = connection.createStatement();
			// A non-null whereClause is appended verbatim after "where", so it must be a complete
			// SQL condition; the ordering set in PeopleList is then ignored.
			if (whereClause != null) {
				query = "Select * from Patient_Meter_Association where " + whereClause;
				resultSet = statement.executeQuery(query);
			} else {
				// Only the exact value "Age" sorts descending; any other value is appended as a
				// column list and sorts ascending.
				if (PeopleList.getOrderby() != null && PeopleList.getOrderby().equals("Age")) {
					query = "Select * from Patient_Meter_Association ORDER BY Age DESC";
					resultSet = statement.executeQuery(query);
				} else {
					// With a null whereClause, the text from PeopleList.getOrderby() becomes the
					// ORDER BY clause; if that is null, the SQL reads "ORDER BY null".
					query = "Select * from Patient_Meter_Association ORDER BY " + PeopleList.getOrderby();
					resultSet = statement.executeQuery(query);
				}
			}
			// The mapper must read the rows here, because the finally block below closes the
			// statement and result set before this method returns.
			tableDataMapper.setTableData(resultSet);
		} catch(SQLException e) {
			// The failed query text and stack trace go to the debug log; the caller only gets code
			// 25001 and the driver's message.
			LOG.debug(query + " failed. \n" + e.getCause() + CommonUtils.getStackTrace(e));
			throw new BayersException("25001",resource.getString("25001"), e.getMessage());
		} finally {
			// A failure while closing is only logged, so it never replaces an exception already
			// thrown from the try block.
			try {
				if (statement != null) {
					statement.close();
				}
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException exception) {
				LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
			}
		}
	}
	
	/**  
	 * This method does nothing and returns 0.
	 */
	@Override
	public int JDBCUpdate(Map<String, String> data, Map<String, String> criteria) throws BayersException {
		// Ignores both maps and reports zero rows changed; the record-list overload below performs
		// the real update.
		return 0;
	}
	
	/**  
	 * This method does nothing and returns true.
	 */
	@Override
	public boolean JDBCDelete(Map<String, String> criteria) throws BayersException{
		// Ignores the criteria and reports success; the record-list overload below performs the
		// real delete.
		return true;
	}
	
	/**
	 * Sets the values.
	 * @param tableName the table name
	 * @param values the values
	 * @param statement the statement
	 * @return the prepared statement
	 * @throws BayersException 
	 */
	public PreparedStatement setValuesToStatement(String tableName, List<String> values, PreparedStatement statement) throws BayersException {
		// Binds values by position, so values.get(i) always goes to parameter i+1; the column
		// order of the caller's SQL must match the list order.
		try {
			// Any table name other than these two leaves the statement unchanged and returns it as
			// passed.
			if(tableName.equals("Header_Information")) {
				
				// Only indexes 0 to 14 have a case, so any value past the fifteenth is not bound.
				for(int i = 0; i < values.size(); i++) {
					switch(i) {
						case 0:
							statement.setString(i+1, values.get(0));
							break;
						case 1:
							statement.setString(i+1, values.get(1));
							break;
						case 2:
							statement.setString(i+1, values.get(2));
							break;
						case 3:
							statement.setString(i+1, values.get(3));
							break;
						case 4:
							// The fifth value must parse as an int; for example "42" is bound as
							// setInt(5, 42). A non-numeric string throws NumberFormatException,
							// which the SQLException catch below does not handle.
							statement.setInt(i+1, Integer.parseInt(values.get(4)));
							break;
						case 5:
							statement.setString(i+1, values.get(5));
							break;
						case 6:
							statement.setString(i+1, values.get(6));
							break;
						case 7:
							// The eighth value is parsed as a float, and the fourteenth (case 13)
							// as a long; all other Header_Information values are bound as strings.
							statement.setFloat(i+1, Float.parseFloat(values.get(7)));
							break;
						case 8:
							statement.setString(i+1, values.get(8));
							break;
						case 9:
							statement.setString(i+1, values.get(9));
							break;
						case 10:
							statement.setString(i+1, values.get(10));
							break;
						case 11:
							statement.setString(i+1, values.get(11));
							break;
						case 12:
							statement.setString(i+1, values.get(12));
							break;
						case 13:
							statement.setLong(i+1, Long.parseLong(values.get(13)));
							break;
						case 14:
							statement.setString(i+1, values.get(14));
					}
				}
			} else if(tableName.equals("Results")) {
				// For Results, indexes 0, 7, 10 and 13 are parsed as ints and the rest are bound
				// as strings; only indexes 0 to 16 have a case.
				for(int i = 0; i < values.size(); i++) {
					switch(i) {
						case 0:
							statement.setInt(i+1, Integer.parseInt(values.get(i)));
							break;
						case 1:
							statement.setString(i+1, values.get(i));
							break;
						case 2:
							statement.setString(i+1, values.get(i));
							break;
						case 3:
							statement.setString(i+1, values.get(i));
							break;
						case 4:
							statement.setString(i+1, values.get(i));
							break;
						case 5:
							statement.setString(i+1, values.get(i));
							break;
						case 6:
							statement.setString(i+1, values.get(i));
							break;
						case 7:
							statement.setInt(i+1, Integer.parseInt(values.get(i)));
							break;
						case 8:
							statement.setString(i+1, values.get(i));
							break;
						case 9:
							statement.setString(i+1, values.get(i));
							break;
						case 10:
							statement.setInt(i+1, Integer.parseInt(values.get(i)));
							break;
						case 11:
							statement.setString(i+1, values.get(i));
							break;
						case 12:
							statement.setString(i+1, values.get(i));
							break;
						case 13:
							statement.setInt(i+1, Integer.parseInt(values.get(i)));
							break;
						case 14:
							statement.setString(i+1, values.get(i));
							break;
						case 15:
							statement.setString(i+1, values.get(i));
							break;
						case 16:
							statement.setString(i+1, values.get(i));
					}
				}
			}
			
			// Returns the same statement object it was given, now with its parameters set.
			return statement;
			
		} catch(SQLException e) {
			e.getMessage();
			// The SQLException's message is not kept; the caller gets a BayersException built with
			// no arguments.
			throw new BayersException();
		}
	}
	
	/**
	 * The method inserts rows into Patient_Meter_Association table.
	 * @param tableDataArray The ArrayList object that contains rows of data to be inserted into the table.
	 * @return The number of records inserted. 
	 */
	@Override
	public int JDBCInsert(ArrayList<TableData> tableDataArray) throws BayersException {
		// Running total of executeUpdate results, so an empty list returns 0 and no insert is run.
		int recordsUpdated = 0;
		PreparedStatement statement = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			// Insert rows into the table
			statement = connection
					.prepareStatement("INSERT INTO Patient_Meter_Association (Last_Modification_Time, Last_Modified_By, Created_By, Creation_Time, Serial_Number, PersonGUID) VALUES (?,?,?,?,?,?)");
			// Every element must be a PatientMeterAssociation, or the cast throws
			// ClassCastException.
			for (int i = 0; i < tableDataArray.size(); i++) {
				PatientMeterAssociation patientMeterAssociationObject = (PatientMeterAssociation) tableDataArray.get(i);
				// The modification time is cast directly, so it must already be a java.sql.Date,
				// while the creation time below is copied through its millisecond value and can be
				// any java.util.Date.
				statement.setDate(1, (Date) patientMeterAssociationObject.getLastModificationTime());
				statement.setString(2, patientMeterAssociationObject.getLastModifiedBy());
				statement.setString(3, patientMeterAssociationObject.getCreatedBy());
				statement.setDate(4, new Date(patientMeterAssociationObject.getCreatedTime().getTime()));
				statement.setString(5, patientMeterAssociationObject.getSerialNumber());
				statement.setString(6, patientMeterAssociationObject.getPersonGUID());
				// Each row is run and committed on its own, so a failure partway leaves the
				// earlier rows inserted and loses the count gathered so far.
				recordsUpdated += statement.executeUpdate();
			}
			LOG.info(recordsUpdated  + " records were inserted into " + "PatientMeterAssociation table. \n");
		} catch (SQLException e) {
			throw new BayersException("25001",resource.getString("25001"), e.getMessage());
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException exception) {
				LOG.debug(exception.getMessage());
			}
		}
		return recordsUpdated;
	}
	
	/**
	 * The method updates rows in Patient_Meter_Association table.
	 * @param tableDataArray The ArrayList object that contains rows of data to be updated into the table.
	 * @return The number of records updated. 
	 */
	@Override
	public int JDBCUpdate(ArrayList<TableData> tableDataArray) throws BayersException {
		// Adds both the rows changed here and the counts returned by JDBCUpdateWithGlobal for
		// records with no PersonGUID.
		int recordsUpdated = 0;
		PreparedStatement statement = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			// Update rows into the table
			statement = connection.prepareStatement("UPDATE Patient_Meter_Association set Last_Modification_Time=?, Last_Modified_By=?, Created_By=?, Creation_Time=?, Serial_Number=?, PersonGUID=?where PersonGUID=?");
			// Each element must be a PatientMeterAssociation; the prepared statement is reused
			// across iterations with all seven parameters reset each time.
			for (int i = 0; i < tableDataArray.size(); i++) {
				PatientMeterAssociation patientMeterAssociationObject = (PatientMeterAssociation)tableDataArray.get(i);
				// Records without a PersonGUID are handed to the global update
				if(patientMeterAssociationObject.getPersonGUID() == null) {
					ArrayList<TableData> globalRecords = new ArrayList<TableData>();
					globalRecords.add(patientMeterAssociationObject);
					recordsUpdated += JDBCUpdateWithGlobal(globalRecords);
				} else {
					// Both time fields are cast directly, so each must already be a java.sql.Date.
					statement.setDate(1, (Date)patientMeterAssociationObject.getLastModificationTime());
					statement.setString(2, patientMeterAssociationObject.getLastModifiedBy());
					statement.setString(3, patientMeterAssociationObject.getCreatedBy());
					statement.setDate(4, (Date)patientMeterAssociationObject.getCreatedTime());
					statement.setString(5, patientMeterAssociationObject.getSerialNumber());
					statement.setString(6, patientMeterAssociationObject.getPersonGUID());
					// The same PersonGUID is bound to the SET column and the WHERE condition, so a
					// row's PersonGUID itself is never changed by this update.
					statement.setString(7, patientMeterAssociationObject.getPersonGUID());
					recordsUpdated += statement.executeUpdate();
				}
			}
			LOG.info(recordsUpdated  + " records were updated into " + "Patient_Information_Association table. \n");
		} catch(SQLException e) {
			throw new BayersException("25001",resource.getString("25001"), e.getMessage());
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException exception) {
				LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
			}
		}
		return recordsUpdated;
	}
	
	/**
	 * This method deletes rows from the Patient_Meter_Association table.
	 * @param tableDataArray The ArrayList object that contains rows of data to be deleted from the table.
	 * @return The number of rows deleted.
	 */
	@Override
	public int JDBCDelete(ArrayList<TableData> tableDataArray) throws BayersException {
		// Sum of rows removed; a PersonGUID that matches nothing adds 0, and an empty list returns
		// 0.
		int recordsDeleted = 0;
		PreparedStatement statement=null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try{
			
			// Delete rows from the table.
			statement = connection.prepareStatement("DELETE FROM Patient_Meter_Association where PersonGUID=?");
			for (int i = 0; i < tableDataArray.size(); i++) {
				PatientMeterAssociation patientInformationAssociationObject = (PatientMeterAssociation)tableDataArray.get(i);
				// Every row carrying this PersonGUID is deleted, whatever its serial number.
				statement.setString(1, patientInformationAssociationObject.getPersonGUID());
				recordsDeleted += statement.executeUpdate();
			}
			LOG.info(recordsDeleted  + " records were deleted from " + "Patient_Meter_Association table. \n");
		} catch(SQLException e) {
			throw new BayersException("25001",resource.getString("25001"), e.getMessage());
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException exception) {
				LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
			}
		}
		return recordsDeleted;
	}

	/**
	 * Method to update the IsGLobal column of Patient_Information_Association records.
	 * @param tableDataArray
	 * @return int
	 * @throws BayersException
	 */
	public int JDBCUpdateWithGlobal(ArrayList<TableData> tableDataArray) throws BayersException {
		// Writes to Patient_Information_Association, not Patient_Meter_Association, and is called
		// from JDBCUpdate for records whose PersonGUID is null.
		int recordsUpdated = 0;
		PreparedStatement statement = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		try {
			// Update rows into the table
			statement = connection.prepareStatement("UPDATE Patient_Information_Association set IsGLobal = ? where PersonGUID=?");
			// Each element must be a PatientMeterAssociation; the counts from each executeUpdate
			// are summed.
			for (int i = 0; i < tableDataArray.size(); i++) {
				PatientMeterAssociation patientInformationAssociationObject = (PatientMeterAssociation)tableDataArray.get(i);
				statement.setString(1, patientInformationAssociationObject.getPersonGUID());
				recordsUpdated += statement.executeUpdate();
			}
			LOG.info(recordsUpdated  + " records were updated into " + "Patient_Information_Association table. \n");
		} catch (SQLException e) {
			throw new BayersException("25001",resource.getString("25001"), e.getMessage());
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException exception) {
				LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
			}
		}
		return recordsUpdated;
	}

	
	/**
	 *This method queries the database for, SELECTs "PersonGUID" from a patient meters table where serial 
	 *number like given serial number, deletes from the table by PersonGUID and Serial Number, and sets or
	 *reads the last meter download of a serial number. 
	 *@param tableDataMapper
	 *@param argument
	 *@param params 
	 *@param functionCode 
	 *@throws BayersException
	 *@return an ArrayList object
	 */
	
	@Override
	public ArrayList<Object> JDBCCustom(TableDataMapper tableDataMapper, String argument,List<Object> params,int functionCode) throws BayersException {
		// Selects one of four operations by functionCode: 1 looks up a PersonGUID by serial
		// number, 2 deletes associations, 5 stores a last download time, and 6 reads it back. Any
		// other code does nothing.
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
	/** If no connection is available, return an empty arraylist.*/
		if(connection==null) {
			return new ArrayList<Object>(0);
		}

		// Past the check above, the connection is known to be non-null, so this branch and the
		// same checks in cases 5 and 6 always pass.
		if (connection != null) {
			Statement statement = null;
			ResultSet rs = null;
			Object lastModDate = null;
			Object lastModTime = null;
			Object lastModDateTime = null;

			switch (functionCode) {
			// The serial number is matched with LIKE, so any SQL wildcards the argument contains
			// are applied to the search.
			case 1:
				ArrayList<Object> resultSet = new ArrayList<Object>(2);
				try{
					PreparedStatement selectStatement = connection.prepareStatement("select PersonGUID from Patient_Meter_Association " +
																					"where Serial_Number like ?");
					statement = selectStatement;
					selectStatement.setString(1, argument);
					rs = selectStatement.executeQuery();
					// Only the first matching PersonGUID is kept, so the custom data holds either
					// that one value or, with no match, nothing.
					if(rs.next())
						resultSet.add(rs.getString("PersonGUID"));
				} catch (SQLException e) {
					throw new BayersException("25001",resource.getString("25001"), e.getMessage());
				} finally {
					try {
						if (statement != null) {
							statement.close();
						}
						if (rs != null) {
							rs.close();
						}
					} catch (SQLException exception) {
						LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
					}
				}
				// The result is handed over after the finally block has closed the statement, so
				// the mapper gets a plain list, not a live result set.
				tableDataMapper.setCustomData(resultSet);
				break;
			case 2:
				ArrayList<Object> al = new ArrayList<Object>(1);
				int results = 0;
				try{
					// With exactly one param, every row whose PersonGUID matches it by LIKE is
					// deleted.
					if(null!= params && params.size() > 0 && params.size() < 2) {
						PreparedStatement deleteStatement = connection.prepareStatement("delete from Patient_Meter_Association " +
																 								"where PersonGUID like ?");
						statement = deleteStatement;
						deleteStatement.setString(1, String.valueOf(params.get(0)));
						results = deleteStatement.executeUpdate();
				    }else if(null!=params && params.size() > 1){
				    	// With two or more params, only the row matching both PersonGUID and
				    	// Serial_Number is deleted; any params past the second are ignored.
				    	PreparedStatement deleteStatement = connection.prepareStatement("delete from Patient_Meter_Association " +
																								"where PersonGUID =? and Serial_Number =?");
						statement = deleteStatement;
						deleteStatement.setString(1, String.valueOf(params.get(0)));
						deleteStatement.setString(2, String.valueOf(params.get(1)));
						results = deleteStatement.executeUpdate();
				    }
				} catch (SQLException e) {
					throw new BayersException("25001",resource.getString("25001"), e.getMessage());
				} finally {
					try {
						if (statement != null) {
							statement.close();
						}
						if (rs != null) {
							rs.close();
						}
					} catch (SQLException exception) {
						LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
					}
				}
				// The deleted-row count is reported as a one-element list; a null or empty params
				// list runs no delete and reports 0.
				al.add(new Integer(results));
				tableDataMapper.setCustomData(al);
				break;	
			case 5:
				if (connection != null) {
					ArrayList<Object> resultSetUpdate = new ArrayList<Object>(1);
					// params must hold a java.util.Date at index 0 and a String serial number at
					// index 1, or the casts throw ClassCastException.
					java.util.Date date = (java.util.Date) params.get(0);
					String serialNumber = (String) params.get(1);
					java.sql.Date sqlDate = new java.sql.Date(date.getTime());
					try {
						PreparedStatement updateStatement = connection.prepareStatement("update Patient_Meter_Association " +
										  "  set Last_Meter_Download = ?" +
										  " where Serial_Number = ?");
						statement = updateStatement;
						// The time is stored as epoch milliseconds via setLong, not as a SQL date;
						// for example a Date of 1000 ms is written as 1000.
						updateStatement.setLong(1, sqlDate.getTime());
						updateStatement.setString(2, serialNumber);
						updateStatement.execute();

						// Adds 1 once the update runs, whether or not any row had that serial
						// number.
						resultSetUpdate.add(1);
					} catch(SQLException e) {
						throw new BayersException("25001",resource.getString("25001"), e.getMessage());
					} finally {
						try {
							if (statement != null) {
								statement.close();
							}
						} catch (SQLException exception) {
							LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
						}
					}
					tableDataMapper.setCustomData(resultSetUpdate);					
				}
				break;
			// The argument is the serial number; the first matching row's Last_Meter_Download is
			// returned, or a null entry when no row matches.
			case 6:
				if (connection != null) {
					ArrayList<Object> resultSetGet = new ArrayList<Object>(1);
					String serialNumber = argument;
					try {
						// Locks on the connection object while the statement is prepared and run,
						// so other code that synchronizes on the same connection waits for this
						// query.
						synchronized (connection) {
							PreparedStatement selectStatement = connection.prepareStatement("select Last_Meter_Download " +
											"from Patient_Meter_Association  " +
											"where Serial_Number = ?");
							statement = selectStatement;
							selectStatement.setString(1, serialNumber);
							rs = selectStatement.executeQuery();
							// rs.getDate returns a java.sql.Date, or null when the column is SQL
							// NULL; either way the list holds exactly one entry.
							if (rs.next())
								resultSetGet.add(rs.getDate("Last_Meter_Download"));
							else resultSetGet.add(null);
						}
					} catch (SQLException e) {
						throw new BayersException("25001",resource.getString("25001"), e
								.getMessage());
					} finally {
						try {
							if (statement != null)
								statement.close();
							if (rs != null)
								rs.close();
						} catch (SQLException exception) {
							LOG.debug("Close operation failed. \n" + exception.getCause() + CommonUtils.getStackTrace(exception));
						}
					}
					// Callers read case 6's value through the mapper's custom data, since the
					// method's own return value is empty.
					tableDataMapper.setCustomData(resultSetGet);
				}
				break;
			default:
				break;
			}
		}
		// Every path ends here and returns an empty list, so callers must read results from the
		// TableDataMapper.
		return new ArrayList<Object>(0);	
	}
}
