/*
 * Reads and writes rows of the ResultData table over JDBC, using the connection handed out by the
 * DBConnectionManagerImpl singleton. Imports go through insert loops that bind the 33 ResultData
 * columns one row at a time. A Result_Index uniqueness error is recognised by its message text;
 * the statement is then closed, and the loop prepares it again before the next row.
 * revisedJDBCUpdate first reconciles incoming readings with stored ones, then inserts them, and
 * sends non-Carb/Insulin duplicates to JDBCUpdateOnInsertException as one batch UPDATE. JDBCCustom
 * runs one fixed query chosen by an operation code and leaves its result on the TableDataMapper.
 * SQL failures surface as BayersException code 25001, while close failures are only logged.
 */
package com.jalnenor.barracuda.database.util;

import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel;
import com.jalnenor.barracuda.util.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * <p>
 * <h2>JDBC handler for ResultData table.</h2>
 * <br>
 * 
 */

public class ResultDataJDBCImpl extends JDBCImpl implements IBarracudaConstants {

	/** Instance of the log to catch the sql's exception. */
	public static Logger LOG=Logger.getLogger("ResultDataJDBCImpl.class");

	/**  Instance of the resource bundle. */
	ResourceBundle resource = CommonUtils.getResourceBundle();
	
	/**
	 * Message text compared with SQLException messages in the insert loops to tell a Result_Index
	 * uniqueness violation apart from any other failure. The test is equality ignoring case or
	 * substring containment, so it depends on the exact wording the database driver produces for
	 * that error.
	 */
	private static final String PRIMARY_KEY_VIOLATION = "column Result_Index is not unique";

	/**
	 * Set by JDBCInsert to the number of rows its latest call inserted. It is static, so every
	 * instance shares it and each call overwrites it.
	 */
	public static int downloadcount = 0;

	/**
	 * Set by JDBCInsert only when a call saw at least one duplicate. A later call with no
	 * duplicates leaves the earlier count in place.
	 */
	public static int duplicaterecord =0;

	/**
	 * Loads all ResultData rows, or only those of one person when conditions is non-null, and
	 * passes the open ResultSet to tableDataMapper.setTableData. The conditions text is appended
	 * to the SQL as given, right after "PersonGUID = ", so it must already be in the form that
	 * comparison needs.
	 */
	public void JDBCSelect(TableDataMapper tableDataMapper, String conditions)
			throws BayersException {

		// Only the statement and result set are closed below; the connection stays open after this
		// method returns.
		Connection con = DBConnectionManagerImpl.getInstance()
				.openDatabaseConnection();
		Statement statement = null;
		ResultSet resultSet = null;
		String query = "";

		try {

			statement = con.createStatement();

			if (conditions != null) {
				query = ("Select * from ResultData where PersonGUID = " + conditions);
				resultSet = statement.executeQuery(query);
			} else {
				query = ("Select * from ResultData");
				resultSet = statement.executeQuery(query);
			}

			// The mapper has to read every row during this call, because the finally block closes
			// the statement and result set straight afterwards.
			tableDataMapper.setTableData(resultSet);

		} catch (SQLException se) {
			LOG.debug(query + " failed. \n" + se.getCause()
					+ CommonUtils.getStackTrace(se));
			// The driver message travels as the detail text, and the user-facing message comes
			// from the resource bundle under key 25001.
			throw new BayersException("25001",
					resource.getString("25001"), se.getMessage());
		} finally {
			try {

				// Under JDBC, closing a statement also closes its current ResultSet, and a second
				// close on a closed ResultSet does nothing, so closing them in this order still
				// releases both.
				if (statement != null) {
					statement.close();
				}
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}
		}

	}

	/**
	 * Returns the first row whose Result_Index matches the argument under SQL LIKE, or null when
	 * nothing matches. Without % or _ in resultIndex, the match is plain equality. Any
	 * SQLException or BayersException raised inside the try is rethrown as code 25001.
	 */
	private ResultData getResultForIndex(String resultIndex) throws BayersException {
		PreparedStatement statement = null;
		ResultSet result = null;
		ResultData resultData = null;
		try {
			Connection con = DBConnectionManagerImpl.getInstance()
					.openDatabaseConnection();

			String query = "";
			statement = con.prepareStatement("Select * from ResultData where Result_Index like ?");
			statement.setString(1, resultIndex);
			result = statement.executeQuery();
			// Only the first matching row is mapped; further matches are ignored.
			if (result.next()) {
				resultData = extractDataFromResultSet(result);
			}
		} catch (SQLException se) {
			throw new BayersException("25001", resource.getString("25001"), se.getMessage());
		} catch (BayersException e) {
			throw new BayersException("25001", resource.getString("25001"), e.getMessage());
		} finally {
			try {

				if (statement != null) {
					statement.close();
				}
				if (result != null) {
					result.close();
				}
			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}
		}
		return resultData;
	}

	/**
	 * Inserts each non-null reading and returns the number of rows inserted. Every element must be
	 * a ResultData, or the cast throws. A reading whose Result_Index already exists counts as a
	 * duplicate and is skipped. Any other per-row SQLException is logged and skipped, so one bad
	 * row does not stop the rest. Example: five readings, two already stored, give a return value
	 * of 3, downloadcount 3 and duplicaterecord 2.
	 */
	public int JDBCInsert(ArrayList<TableData> IpTableData)
	throws BayersException {

		PreparedStatement statement= null;
		int unchanged = 0;
		int duplicate = 0;
		Connection con = DBConnectionManagerImpl.getInstance()
		.openDatabaseConnection();
		try {
			// Prepared once before the loop. Inside the loop it is prepared again only after a
			// duplicate-key failure has closed it.
			statement = con
			.prepareStatement("INSERT INTO ResultData (HbA1c, Comments, IsDeviceReading, Meter_SerialNumber, Result_Index, Test_Order_Action_Code, IsSelfDetected, IsDeleted, IsControl, Result_Type, Test_Time, Status_Marker2, Abnormal_Flag2, Measurement_Type, Sequence_Number, Reference_Method, PersonGUID, Abnormal_Flag1, Created_By, Creation_Time, Test_Date, Measurement_Value, Last_Modification_Time, Last_Modified_By, Reference_Range, Reference_Unit, Status_Marker1, Patient_ID,User_Marks, RecordType, Hba1c_Ref_Method, Notes, CheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			//Iterating the whole data.
			for (int i = 0; i < IpTableData.size(); i++) {

				ResultData rd = (ResultData) IpTableData
				.get(i);

				if (rd != null) {

					// A duplicate on the previous row left the statement closed and null, so it is
					// rebuilt here before the next row is bound.
					if(statement==null){
						statement = con
						.prepareStatement("INSERT INTO ResultData (HbA1c, Comments, IsDeviceReading, Meter_SerialNumber, Result_Index, Test_Order_Action_Code, IsSelfDetected, IsDeleted, IsControl, Result_Type, Test_Time, Status_Marker2, Abnormal_Flag2, Measurement_Type, Sequence_Number, Reference_Method, PersonGUID, Abnormal_Flag1, Created_By, Creation_Time, Test_Date, Measurement_Value, Last_Modification_Time, Last_Modified_By, Reference_Range, Reference_Unit, Status_Marker1, Patient_ID,User_Marks, RecordType, Hba1c_Ref_Method, Notes, CheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					}
					try {
						prepareInsertStatement(statement, rd);
						// executeUpdate returns 1 for the single inserted row, so unchanged counts
						// only successful inserts.
						unchanged = unchanged + statement.executeUpdate();

					}catch(SQLException se){
						// The substring test also accepts messages where the violation text sits
						// inside longer wording. Only this case is counted as a duplicate.
						if(se.getMessage().equalsIgnoreCase(PRIMARY_KEY_VIOLATION) || se.getMessage().contains(PRIMARY_KEY_VIOLATION)){
							duplicate++;
							// The closed statement is nulled so the null check at the top of the
							// loop prepares a fresh one for the next reading.
							if(statement!=null){
								statement.close();
								statement=null;
							}
						}else{
							// Non-duplicate insert failures are only logged: the row is neither
							// counted nor retried.
							LOG.error(" JDBCInsert Exceptions "+se.getMessage());
						}
					}						
				}
			}	

			LOG.info(" Total records inserted into ResultData Table is = "
					+ unchanged);

			// Both counters are static fields, so their values remain for other code to read after
			// this call returns.
			downloadcount = unchanged;

			if (duplicate > 0) {
				LOG.info("Number of duplicate readings present in the meter is: "+duplicate);
				duplicaterecord = duplicate;
			}

		} catch (SQLException se) {

			// Reached only when preparing the statement, or closing it after a duplicate, fails.
			// Errors from binding and executing a row are caught inside the loop.
			throw new BayersException("25001",
					resource.getString("25001"), se.getMessage());

		} finally {

			try {

				if (statement != null) {
					statement.close();
					statement = null;
				}
			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}
		}

		LOG.info("totalRecordsUpdated = " + unchanged);
		return unchanged;

	}

	/**
	 * Binds the insert parameters for one reading.
	 * @param statement
	 * @param rd
	 * @throws SQLException
	 */
	public void prepareInsertStatement(PreparedStatement statement, ResultData rd) throws SQLException{
		// Parameter positions follow the column list of the INSERT statements, from 1 for HbA1c to
		// 33 for CheckSum. Adding or moving a column means changing both the SQL text and these
		// indexes together.
		statement.setFloat(1, rd
				.getHba1c());
		statement.setString(2, rd
				.getComments());
		statement.setInt(3, rd
				.getIsDeviceReading());
		statement.setString(4, rd
				.getMeterSerialNumber());
		statement.setString(5, rd
				.getResultIndex());
		statement.setString(6, rd
				.getTestOrderActionCode());
		statement.setInt(7, rd
				.getIsSelfDetected());
		statement.setInt(8, rd
				.getIsDeleted());
		statement.setInt(9, rd
				.getIsControl());
		statement.setString(10, rd
				.getResultType());
		statement.setString(11, rd
				.getTestTime());
		statement.setString(12, rd
				.getStatusMarker2());
		statement.setString(13, rd
				.getAbnormalFlag2());
		statement.setString(14, rd
				.getMeasurementType());
		statement.setInt(15, rd
				.getSequenceNumber());
		statement.setString(16, rd
				.getReferenceMethod());
		statement.setString(17, rd
				.getPersonGuid());
		statement.setString(18, rd
				.getAbnormalFlag1());
		statement.setString(19, rd
				.getCreatdBy());
		// getSqlDate dereferences its argument, so a null creation time, test date or
		// last-modification time throws NullPointerException here. JDBCInsertAndUpdateResultData
		// instead replaces a null last-modification time with the current time.
		statement.setDate(20, getSqlDate(rd
				.getCreationTime(),false));
		statement.setDate(21, getSqlDate(rd
				.getTestDate(),true));
		statement.setFloat(22, rd
				.getMeasurementValue());
		statement.setDate(23, getSqlDate(rd
				.getLastModificationTime(),false));
		statement.setString(24, rd
				.getLastModifiedBy());
		statement.setString(25, rd
				.getRefernceRange());
		statement.setString(26, rd
				.getReferenceUnit());
		statement.setString(27, rd
				.getStatusMarker1());
		statement.setString(28, rd
				.getPatientId());		
		statement.setString(29, rd.getUserMarks());
		statement.setString(30, rd.getRecordType());
		statement.setString(31, rd.getHba1cRefMethod());
		statement.setString(32, rd.getNotes());		
		statement.setString(33, rd.getCheckSum());
	}

	/**
	 * Delegates to JDBCInsertAndUpdateResultData. That method inserts each reading, skips those
	 * whose Result_Index already exists without changing the stored row, and returns only the
	 * number of rows inserted.
	 */
	public int JDBCUpdate(ArrayList<TableData> toBeUpdated)
	throws BayersException {


		return JDBCInsertAndUpdateResultData(toBeUpdated);
	}
	
	/**
	 * For each non-null reading, rewrites every column except Meter_SerialNumber, Result_Index and
	 * PersonGUID, matching the stored row by Result_Index with LIKE, and sends all of them as one
	 * JDBC batch. The return value is the number of batch entries, not rows changed, so an entry
	 * that matches nothing still counts. Example: two readings, one with an unknown index, return
	 * 2.
	 */
	private int JDBCUpdateOnInsertException(ArrayList<TableData> toBeUpdated)
	throws BayersException {

		PreparedStatement statement= null;
		int unchanged = 0;

		Connection con = DBConnectionManagerImpl.getInstance()
		.openDatabaseConnection();
		int[] result=null;
		try {
			statement = con
			.prepareStatement("UPDATE ResultData set HbA1c=?, Comments =?, IsDeviceReading=?, Test_Order_Action_Code=?, IsSelfDetected=?, IsDeleted=?, IsControl=?, Result_Type=?, Test_Time=?, Status_Marker2=?, Abnormal_Flag2=?, Measurement_Type=?, Sequence_Number=?, Reference_Method=?, Abnormal_Flag1=?, Created_By=?, Creation_Time=?, Test_Date=?, Measurement_Value=?, Last_Modification_Time=?, Last_Modified_By=?, Reference_Range=?, Reference_Unit=?, Status_Marker1=?, Patient_ID=?,User_Marks=?, RecordType=?,  Hba1c_Ref_Method=?, Notes=?, CheckSum=? where Result_Index like ?");

			//Iterating the whole data
			for (int i = 0; i < toBeUpdated.size(); i++) {

				ResultData rd = (ResultData) toBeUpdated
				.get(i);


				if (rd != null) {
					// These positions differ from the INSERT: Meter_SerialNumber and PersonGUID
					// are not bound, and Result_Index comes last at 31 as the WHERE value.
					statement.setFloat(1, rd
							.getHba1c());
					statement.setString(2, rd
							.getComments());
					statement.setInt(3, rd
							.getIsDeviceReading());
					statement.setString(4, rd
							.getTestOrderActionCode());
					statement.setInt(5, rd
							.getIsSelfDetected());
					statement.setInt(6, rd
							.getIsDeleted());
					statement.setInt(7, rd
							.getIsControl());
					statement.setString(8, rd
							.getResultType());
					statement.setString(9, rd
							.getTestTime());
					statement.setString(10, rd
							.getStatusMarker2());
					statement.setString(11, rd
							.getAbnormalFlag2());
					statement.setString(12, rd
							.getMeasurementType());
					statement.setInt(13, rd
							.getSequenceNumber());
					statement.setString(14, rd
							.getReferenceMethod());
					statement.setString(15, rd
							.getAbnormalFlag1());
					statement.setString(16, rd
							.getCreatdBy());
					// As in the insert path, the creation, test and last-modification dates must
					// be non-null for getSqlDate.
					statement.setDate(17, getSqlDate(rd
							.getCreationTime(),false));
					statement.setDate(18, getSqlDate(rd
							.getTestDate(),true));
					statement.setFloat(19, rd
							.getMeasurementValue());
					statement.setDate(20, getSqlDate(rd
							.getLastModificationTime(),false));
					statement.setString(21, rd
							.getLastModifiedBy());
					statement.setString(22, rd
							.getRefernceRange());
					statement.setString(23, rd
							.getReferenceUnit());
					statement.setString(24, rd
							.getStatusMarker1());
					statement.setString(25, rd
							.getPatientId());		
					statement.setString(26, rd.getUserMarks());
					statement.setString(27, rd.getRecordType());
					statement.setString(28, rd.getHba1cRefMethod());
					statement.setString(29, rd.getNotes());
					statement.setString(30, rd.getCheckSum());
					statement.setString(31, rd.getResultIndex());
					// addBatch copies the current parameters into the batch, so the same statement
					// can be rebound for the next reading.
					statement.addBatch();
				}
			}
			
			// All queued readings are sent together; a failure ends the method with code 25001 and
			// no count is returned.
			result=statement.executeBatch();
	
		} catch (SQLException se) {

			throw new BayersException("25001",
					resource.getString("25001"), se.getMessage());

		} finally {

			try {
				if (statement != null) {
					statement.close();
					statement =null;
				}
			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}
		}

		
		if(result!=null){
			unchanged = result.length;
		}		
		
		return unchanged;
	}

	/**
	 * Runs one fixed query chosen by operation and stores its outcome on tableDataMapper through
	 * setCustomData. The returned list is always empty, so callers read the outcome from the
	 * mapper. values carries each operation's arguments by position. personGuid is read only by
	 * codes 4 and 11. Codes not listed among the cases fall to default and do nothing.
	 */
	public ArrayList<Object> JDBCCustom(TableDataMapper tableDataMapper, String personGuid,
			List<Object> values, int operation) throws BayersException {

		Connection connection = DBConnectionManagerImpl.getInstance()
		.openDatabaseConnection();
		// Without a connection no query runs and the mapper is left untouched.
		if(connection == null){
			return new ArrayList<Object>(0);
		}
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		SimpleDateFormat formatterWithTime=null;
		SimpleDateFormat formatterNoTime=null;
		// formatterNoTime reads and prints MM/dd/yyyy, and formatterWithTime uses yyyy-MM-dd. Both
		// use the default time zone, so a parsed day becomes local midnight in epoch milliseconds.
		formatterNoTime = new SimpleDateFormat("MM/dd/yyyy");	
		formatterWithTime = new SimpleDateFormat(
		"yyyy-MM-dd");
		switch (operation) {

		/**
		 * 
		 * To get the condition matched Meter serial number
		 * and Result Index Date,Time.
		 * 
		 */
		case 1:

			// Needs values[0] as the meter serial number and values[1] as the person GUID. With
			// fewer than two values, no query runs and an empty list is stored. Each hit becomes a
			// ResultData carrying only Test_Date, Test_Time and Result_Index.
			ArrayList<Object> deviceReadings = new ArrayList<Object>();
			try {
				
				if (values != null && values.size() > 1) {
					
					statement = connection.prepareStatement("select * from ResultData where Meter_SerialNumber=? and PersonGUID=?");
					// String.valueOf turns a null element into the text "null", so a null argument
					// matches no row rather than throwing.
					statement.setString(1, String.valueOf(values.get(0)));
					statement.setString(2, String.valueOf(values.get(1)));
					resultSet = statement.executeQuery();
				
					while(resultSet.next()){
						ResultData deviceData = new ResultData();
						deviceData.setTestDate(resultSet.getDate("Test_Date"));
						deviceData.setTestTime(resultSet.getString("Test_Time"));
						deviceData.setResultIndex(resultSet.getString("Result_Index"));
						deviceReadings.add(deviceData);
					}
					
				}
				
			} catch (SQLException se) {
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}	
			tableDataMapper.setCustomData(deviceReadings);
			
			break;
		// Delete all readings of a person.
		case 2:

			// Deletes every row whose PersonGUID matches values[0] under LIKE and stores the
			// deleted-row count as a single Integer. With null or empty values, no delete runs and
			// the stored count is 0.
			String qryDeleteResultData = "";
			ArrayList<Object> deleteCond = new ArrayList<Object>();
			int row = 0;
			try {				
				if (values != null && values.size() > 0) {					
					qryDeleteResultData = "delete from ResultData where PersonGUID like ?";
					statement = connection.prepareStatement(qryDeleteResultData);
					statement.setString(1, String.valueOf(values.get(0)));
					row = statement.executeUpdate();
				}				
			} catch (SQLException se) {
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			
			deleteCond.add(new Integer(row));
			tableDataMapper.setCustomData(deleteCond);

			break;

			/**
			 * Select all the date including date range.
			 */
		case 3:

			// Expects values[0] and values[1] as yyyy-MM-dd strings and values[2] as the person
			// GUID. A null or shorter list throws before any query runs. Matching rows are mapped
			// in full through extractDataFromResultSet, oldest Test_Date first.
			ArrayList<Object> conditions = new ArrayList<Object>();
			String qsFromDate = (String)values.get(0);
			String qsToDate = (String)values.get(1);
			String qsPersonGuid=(String)values.get(2);
			try {
				// The bounds go into the SQL as epoch-millisecond numbers, the same form
				// getDateFromString reads back for min and max Test_Date in code 4. The upper
				// bound is the first instant of the to day.
				long longFromDate= formatterWithTime.parse(qsFromDate).getTime();
				long longToDate= formatterWithTime.parse(qsToDate).getTime();
				// Only the GUID is a bound parameter. The two numeric bounds are part of the SQL
				// text, so each range yields a differently worded statement.
				statement =connection.prepareStatement("Select  *  from ResultData   where Test_Date >="+longFromDate+" and Test_Date <= "+longToDate+" and PersonGUID like ?"+" order by  Test_Date");
				statement.setString(1, qsPersonGuid);
				resultSet = statement.executeQuery();
				while (resultSet.next()) {					
					conditions.add(extractDataFromResultSet(resultSet));
				} 
			} catch (ParseException e){
				// A bad date string is reported as code 25000 with the fixed message
				// "parseException" rather than a bundle message.
				throw new BayersException("25000","parseException", e.getMessage());
			} catch (SQLException se) {	
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}		
			tableDataMapper.setCustomData(conditions);

			break;

		// First and last test date of a person, formatted as MM/dd/yyyy.
		case 4:

			// Finds the earliest and latest Test_Date of personGuid with two queries and stores
			// them as two MM/dd/yyyy strings. MIN and MAX over no rows yield NULL, so a person
			// without readings gets an empty list.
			ArrayList<Object> minMaxDateArray = new ArrayList<Object>(2);
			String maxDate = null; 
			String minDate = null;
			try {
				statement = connection.prepareStatement("Select min(Test_Date) as MinDate from ResultData where PersonGUID like ?");
				statement.setString(1, personGuid);
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					minDate = resultSet.getString("MinDate");
				}

				// The first statement is closed before the variable is reused, which also closes
				// its result set. The finally block then closes only the second statement and
				// result set.
				statement.close();
				statement = connection.prepareStatement("Select max(Test_Date) as MaxDate from ResultData where PersonGUID like ?");
				statement.setString(1, personGuid);
				resultSet = statement.executeQuery();

				while (resultSet.next()) {
					maxDate = resultSet.getString("MaxDate");
				}

			} catch (SQLException se) {
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			if (minDate != null && maxDate != null) {
				try {					
				    // The stored value is read as text holding epoch milliseconds.
				    // getDateFromString turns it into a java.sql.Date, whose toString gives
				    // yyyy-MM-dd; formatterWithTime parses that, and formatterNoTime reprints it
				    // as MM/dd/yyyy. Text that is not a plain number makes getDateFromString
				    // return null, and the toString call then throws NullPointerException.
				    String fDate=formatterNoTime.format(formatterWithTime.parse((getDateFromString(minDate))
							 .toString()));									    
					String fMaxDate= formatterNoTime.format(formatterWithTime.parse((getDateFromString(maxDate))
								.toString()));
								
					minMaxDateArray.add(fDate);
					minMaxDateArray.add(fMaxDate);
				} catch (ParseException e) {
					// Wrapped with an empty error code, unlike the other cases that use 25000 or
					// 25001.
					throw new BayersException("",e.getMessage());					
				}				
			}
			tableDataMapper.setCustomData(minMaxDateArray);
			break;		
		
		// Update a reading from the manual entry model.
		case 5:
			// Applies the edits in the ManualEntryModel at values[0] to the stored reading with
			// the same result index, recomputes CheckSum and writes the row back through
			// JDBCUpdateOnInsertException. Nothing is stored on the mapper. getResultForIndex
			// returns null when no row matches, and the setters below then throw
			// NullPointerException.
			ManualEntryModel manualEntryModel = (ManualEntryModel )values.get(0) ;
			ResultData resultData = getResultForIndex(manualEntryModel.getResultIndex());
			// -1 stands for a blank field. An empty blood sugar stores Measurement_Value -1, which
			// the code 7 query and referenceMethodValid use to leave such manual readings out.
			float bloodSugar = -1;
			float hbA1c = -1;
			if (manualEntryModel.getBloodSugar() != null && !manualEntryModel.getBloodSugar().equals(""))
				bloodSugar = Float.parseFloat(manualEntryModel.getBloodSugar());
			// A non-numeric blood sugar or HbA1c string makes Float.parseFloat throw
			// NumberFormatException, which is not caught in this method.
			if (manualEntryModel.getH1a1c() != null && !manualEntryModel.getH1a1c().equals(""))
				hbA1c = GUIUtils.round(Float.parseFloat(manualEntryModel.getH1a1c()),1);
			// For device readings only the comment can change; date, time, values, methods and
			// unit keep the values read from the database.
			if (manualEntryModel.isDeviceReading()) {
				resultData.setComments(manualEntryModel.getComments());
			} else {
				try{
					// A date or time that fails to parse is only logged at debug level, and the
					// stored value is kept.
					resultData.setTestDate((DateUtil.getBarracudaDateFormat().parse(manualEntryModel.getDate())));
				}catch(ParseException pe){
					LOG.debug(pe.getMessage());
				}
				try {
					// Converts the time from DateUtil's display format to its database format, so
					// Test_Time keeps the stored layout.
					resultData.setTestTime(DateUtil.getdatabaseTimeFormat().format((DateUtil.getBarracudaTimeFormat().parse(manualEntryModel.getTime()))));
				} catch (ParseException pe) {
					LOG.debug(pe.getMessage());
				}
				resultData.setMeasurementValue(bloodSugar);
				resultData.setReferenceMethod(manualEntryModel.getRefMethod1());

				// The category is kept as user marks only when a real blood sugar was entered. A
				// blank entry or the literal -1 clears the marks to an empty string.
				if (manualEntryModel.getBloodSugar() != null && !manualEntryModel.getBloodSugar().trim().equals("") && Float.parseFloat(manualEntryModel.getBloodSugar()) != -1)
					resultData.setUserMarks(manualEntryModel.getCategory());
				else
					resultData.setUserMarks("");
				
				resultData.setHba1c(hbA1c);
				resultData.setComments(manualEntryModel.getComments());
				resultData.setHba1cRefMethod(manualEntryModel.getRefMethod2());
				resultData.setReferenceUnit(manualEntryModel.getBloodSugarUnits());
			}
			// The checksum is computed after all edits, so it covers the values about to be
			// written.
			resultData.setCheckSum(CheckSumUtil.getSecuredString(resultData));
			ArrayList<TableData> tableDataObj = new ArrayList<TableData>(1);;
			tableDataObj.add(resultData);
			JDBCUpdateOnInsertException(tableDataObj);
			break;
		// Reference methods used in a date range, for reports.
		case 7:
			// Collects distinct, non-empty Reference_Method values for values[2] between values[0]
			// and values[1] (MM/dd/yyyy). Candidates come from device readings and from manual
			// readings that have a measurement. A method is kept only when referenceMethodValid
			// finds a reading that passes the checksum check, and each kept method is wrapped in a
			// ResultData with only that field set.
			ArrayList<Object> refMethod = new ArrayList<Object>();
			String tempFDate = (String)values.get(0);
			String tempTDate = (String)values.get(1);
			String tempPersonGuid=(String)values.get(2);
			try {
				// Holds the connection's monitor for the whole query, so other code synchronizing
				// on the same connection object waits until this case is done.
				synchronized(connection){
					long longTempFDate= formatterNoTime.parse(tempFDate).getTime();
					long longTempTDate= formatterNoTime.parse(tempTDate).getTime(); 
					// UNION removes duplicates across the two branches, and the outer DISTINCT
					// returns one row per method. Both branches filter on the same person, so the
					// GUID is bound twice.
					statement =connection.prepareStatement("select distinct Reference_Method from" +
							" (" +
							"select Reference_Method "+
							" from  ResultData where PersonGUID like ? "+
							"and Test_Date >="+longTempFDate+" "+
							"and Test_Date <= "+longTempTDate+" "+
							"and  isDeviceReading = 1  "+
							" union "+
							"select Reference_Method "+
							"from  ResultData "+
							"where PersonGUID like ? "+
							"and Test_Date >="+longTempFDate+" "+
							"and Test_Date <= "+longTempTDate+" "+
							"and  isDeviceReading = 0 " +
							"and Measurement_Value != -1)");
					statement.setString(1, tempPersonGuid);
					statement.setString(2, tempPersonGuid);
					
					resultSet = statement.executeQuery();
					
					while (resultSet.next()) {
						String method = resultSet.getString("Reference_Method");
						// referenceMethodValid runs a second statement on the same connection
						// while this result set is still being read, once for each candidate
						// method.
						if (method != null && !method.isEmpty() && referenceMethodValid(connection, method, values)){
							ResultData result = new ResultData();
							result.setReferenceMethod(method);
							refMethod.add(result);
						}
					}
				}
			} catch (ParseException e){
				throw new BayersException("25000","parseException", e.getMessage());
			} catch (SQLException se) {	
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			tableDataMapper.setCustomData(refMethod);
			break;
			
		// Meter serial numbers used in a date range, for reports.
		case 8:
			// Lists distinct, non-empty meter serial numbers for values[2] between values[0] and
			// values[1] (MM/dd/yyyy), optionally limited to Reference_Method values[3]. A null or
			// blank values[3] drops that filter and its parameter.
			ArrayList<Object> measurementFor = new ArrayList<Object>();
			String frmDate = (String)values.get(0);
			String toDate1 = (String)values.get(1);
			String personGuid1=(String)values.get(2);
			String refMethod1 = (String)values.get(3);
			try {
					long fromDate= formatterNoTime.parse(frmDate).getTime();
					long EndDate= formatterNoTime.parse(toDate1).getTime(); 
					StringBuffer query = new StringBuffer();
					query.append("select distinct Meter_SerialNumber from  ResultData where PersonGUID like ?"+" and Test_Date >="+fromDate+
							" and Test_Date <= "+EndDate);
					// The number of parameters depends on hasRefMethod. With the filter, position
					// 2 exists and is bound; without it, the statement has only position 1, so
					// binding 2 would fail.
					boolean hasRefMethod = refMethod1!=null && !refMethod1.trim().equals("");
					if(hasRefMethod){
						query.append(" and Reference_Method = ?");
					}
					query.append(" order by  Test_Date");
					statement =connection.prepareStatement(query.toString());
					statement.setString(1, personGuid1);
					if(hasRefMethod){
						statement.setString(2, refMethod1);
					}
					resultSet = statement.executeQuery();
					ResultData result = null;
					while (resultSet.next()) {
						String serialNumber = resultSet.getString("Meter_SerialNumber");
						if(serialNumber != null && !serialNumber.equals("")){
							measurementFor.add(serialNumber);
						}
					}
			} catch (ParseException e){
				throw new BayersException("25000","parseException", e.getMessage());
			} catch (SQLException se) {	
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			tableDataMapper.setCustomData(measurementFor);
			break;
			
		// Readings in a date range, with and without WGF entries.
		case 9:

			// values[0] is a date string read by DateUtil.getDateFromString, and values[1] is
			// turned by DateUtil.getTimeValueIncludingTheDate into the upper bound in epoch
			// milliseconds. When the start date cannot be read, the lower bound stays 0 and the
			// range starts at the epoch.
			String strDate = (String)values.get(0);
			String strTime = (String)values.get(1);
			String personGuid2=(String)values.get(2);
			try {		
				synchronized(connection){								
					Date date = DateUtil.getDateFromString(strDate);
					long fromDate = 0;
					if(date != null){
						fromDate =  date.getTime(); 
					}
					long toDate = DateUtil.getTimeValueIncludingTheDate(strTime);					
					//READINGS WITH A WGF ENTRY. MANUAL READINGS ONLY WITHOUT INSULIN AND EVENT.
					StringBuilder query = new StringBuilder();
					query.append("select  ResultData.* ");
					query.append(" from ResultData, WGFResultData ");
					query.append("where ResultData.Result_Index = WGFResultData.ResultIndex ");
					// The parentheses group the device-or-WGF test, so the date and person filters
					// apply to both alternatives. UNION drops rows that appear in both branches.
					query.append(" and ( (");
					query.append("ResultData.isDeviceReading = 1) ");
					
					query.append(" or (WGFResultData.Event = 0 and  WGFResultData.Insulin = 0 and   ResultData.isDeviceReading = 0) )");
					query.append(" and ResultData.Test_Date >="+fromDate);
					query.append(" and ResultData.Test_Date <= "+toDate);
					query.append(" and ResultData.PersonGUID like ? ");
					//READINGS WITHOUT A WGF ENTRY.
					query.append(" union ");
					query.append(" select * from ResultData ");
					query.append(" where ResultData.Result_Index in ");
					query.append(" (select distinct ResultData.Result_Index  ");
					query.append(" from ResultData ");
					query.append(" where ");	
					query.append("ResultData.Test_Date >="+fromDate);
					query.append(" and ResultData.Test_Date <= "+toDate);
					query.append(" and ResultData.PersonGUID like ? ");
					query.append(" and ResultData.Result_Index not in ");
					query.append(" (select WGFResultData.ResultIndex from WGFResultData))");					
					statement =connection.prepareStatement(query.toString());
					statement.setString(1, personGuid2);
					statement.setString(2, personGuid2);
					resultSet = statement.executeQuery();
					// setTableData reads the rows while the result set is open. They are then
					// copied into a new list for setCustomData, so the custom data is a separate
					// list holding the same ResultData objects.
					tableDataMapper.setTableData(resultSet);
					ArrayList<Object> readings = new ArrayList<Object>(tableDataMapper.getTableData().size());
					readings.addAll(tableDataMapper.getTableData());
					tableDataMapper.setCustomData(readings);
				}
			 } catch (SQLException se) {	
					throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}	
		
			break;
			
		// Delete one reading by its result index.
		case 10:

			// Deletes the row whose Result_Index equals values[0], but only when exactly one value
			// is given. The stored result is always a single Integer 0, however many rows were
			// deleted.
			String qryDeleteResult = "";
			ArrayList<Object> deleteResultIndexCond = new ArrayList<Object>();
			try {				
				if (values != null && values.size() == 1) {					
					qryDeleteResult = "delete from ResultData where Result_Index =?";
					statement = connection.prepareStatement(qryDeleteResult);
					statement.setString(1, String.valueOf(values.get(0)));
					statement.executeUpdate();
				}				
			} catch (SQLException se) {
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			
			deleteResultIndexCond.add(new Integer(0));
			tableDataMapper.setCustomData(deleteResultIndexCond);

			break;
			
		// First and last test date of a person as date objects.
		case 11:
			// Stores the earliest and latest Test_Date of personGuid as java.sql.Date objects with
			// no text conversion. An empty list is stored when either one is null.
			String maxDateObject = null; 
			String minDateObject = null;
			java.sql.Date minDate1 = null, maxDate1 = null;
			ArrayList<Object> minMaxDateArray1 = new ArrayList<Object>(2);
			try {		
				synchronized(connection){
					statement = connection.prepareStatement("Select min(Test_Date)  from ResultData where PersonGUID like ?");
					statement.setString(1, personGuid);
					resultSet = statement.executeQuery();
					minDate1 = resultSet.getDate(1);
					
					statement.close();
					statement = connection.prepareStatement("Select max(Test_Date) from ResultData where PersonGUID like ?");
					statement.setString(1, personGuid);
					resultSet = statement.executeQuery();
					
					maxDate1 = resultSet.getDate(1);
				}
			} catch (SQLException se) {
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			if (minDate1 != null && maxDate1 != null) {
				try {
					minMaxDateArray1.add(minDate1);
					minMaxDateArray1.add(maxDate1);
				} catch (Exception e) {
					throw new BayersException("",e.getMessage());					
				}
				
			}
			tableDataMapper.setCustomData(minMaxDateArray1);
			break;	
			
			/**
			 * Select all the data including date range.
			 */
		case 12:
			// Expects Date objects in values[0] and values[1], the reference method in values[2]
			// and the GUID in values[3]. The first branch takes readings that have a WGF row and
			// are either device readings of that method or manual entries with Event and Insulin
			// 0. The second takes readings without a WGF row that match the method, are Carb or
			// Insulin entries with a blank method, or are manual.
			ArrayList<Object> resultList = new ArrayList<Object>();
			Date fromDate = (Date)values.get(0);
			Date toDate = (Date)values.get(1);
			TimeZone local = TimeZone.getDefault();
			// getDSTSavings is the zone's daylight-saving offset in milliseconds: 3600000 for a
			// one-hour shift, and 0 in zones without daylight saving, which makes the adjustment
			// below a no-op.
			int dstShift = local.getDSTSavings();			
			String refMethod2 = (String)values.get(2);
			String personGuid3=(String)values.get(3);
			try {
				synchronized(connection){				
					long longFromDate= fromDate.getTime();
					long longToDate= toDate.getTime();
					
					// In daylight saving time, extend the end of the range by the DST offset
					// as long as it stays on the same day.
					Calendar cal = new GregorianCalendar();
					cal.setTime(toDate);
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					// Worked example with a one-hour shift. An end at 23:30 on a summer day would
					// move to 00:30 on the next day, so it is left as it is. An end at 22:00 moves
					// to 23:00 on the same day and is used.
					if(local.inDaylightTime(toDate)){	
						long adjustedToDate = longToDate + dstShift;
						cal.setTimeInMillis(adjustedToDate);
						if(cal.get(Calendar.DAY_OF_MONTH) == dayOfMonth){
							longToDate = adjustedToDate;
						}						
					}
					
					StringBuilder query = new StringBuilder();
					query.append("select DISTINCT ResultData.* ");
					query.append(" from ResultData, WGFResultData ");
					query.append("where ResultData.Result_Index = WGFResultData.ResultIndex ");
					query.append(" and ( (ResultData.Reference_Method like ? and  ResultData.isDeviceReading = 1) ");
					query.append(" or (WGFResultData.Event = 0 and  WGFResultData.Insulin = 0 and   ResultData.isDeviceReading = 0) )");
					query.append(" and ResultData.Test_Date >="+longFromDate);
					query.append(" and ResultData.Test_Date <= "+longToDate);
					query.append(" and ResultData.PersonGUID like ? ");
					// UNION ALL keeps duplicate rows, unlike the UNION in code 9. The branches
					// still cannot share a Result_Index, because the first requires a WGF row and
					// the second removes every index found in WGFResultData.
					query.append(" union all ");
					query.append(" select * from ResultData ");
					query.append(" where ResultData.Result_Index in ");
					query.append(" (select distinct ResultData.Result_Index  ");
					query.append(" from ResultData ");
					query.append(" where ");	
					query.append("ResultData.Test_Date >="+longFromDate);
					query.append(" and ResultData.Test_Date <= "+longToDate);
					query.append(" and ResultData.PersonGUID like ?");
					
					//Manual readings and carb/insulin entries without a reference method are included as well.
					query.append(" and (ResultData.Reference_Method like ? or " +
							" (ResultData.Reference_Method = '' and (Measurement_Type='Carb' or Measurement_Type='Insulin'))" +
							" or  ResultData.isDeviceReading = 0)");
					
					// EXCEPT removes every index present in WGFResultData from the inner selection
					// before the outer IN test.
					query.append(" except select ResultIndex from WGFResultData)");
					LOG.debug("RESULT_BASED_ON_DATERANGE : "+query.toString());
					statement =connection.prepareStatement(query.toString());
					// The four parameters appear in text order: method, GUID, GUID, method.
					statement.setString(1, refMethod2);
					statement.setString(2, personGuid3);
					statement.setString(3, personGuid3);
					statement.setString(4, refMethod2);
					resultSet = statement.executeQuery();
					tableDataMapper.setTableData(resultSet);
					ArrayList<Object> readings = new ArrayList<Object>(tableDataMapper.getTableData().size());
					readings.addAll(tableDataMapper.getTableData());
					tableDataMapper.setCustomData(readings);
				}
			} catch (SQLException se) {	
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}		
			break;	
			
		// One reading by its result index.
		case 13:
			// Stores a one-element list holding the reading for values[0], or holding null when no
			// row matches. With no values, the mapper is not touched.
			ArrayList<Object> readingsList = new ArrayList<Object>();
			if(values != null && values.size() > 0){
				ResultData deviceData = getResultForIndex((String)values.get(0));				
				readingsList.add(deviceData);
				tableDataMapper.setCustomData(readingsList);
			}
			break;
			
			/**
			 * Select all the HbA1c records for a patient
			 */
		case 14:
			
			// Lists the HbA1c entries of person values[0], newest Test_Date first. Each is a
			// ResultData carrying only date, time, HbA1c and unit; the MeasurementType constant is
			// quoted into the SQL text.
			ArrayList<Object> a1cResultList = new ArrayList<Object>();
			String qsPersonGuid1 = (String)values.get(0);
			
			try{ 
				synchronized(connection){
					StringBuffer buf = new StringBuffer();
					buf.append("select Test_Date ,Test_Time, HbA1c, Reference_Unit from  ResultData where PersonGUID like ?"+" and Measurement_Type = "+"'"+MeasurementType.HBA1C_TYPE+"'");
					buf.append(" order by Test_Date desc");									
					statement =connection.prepareStatement(buf.toString());
					statement.setString(1, qsPersonGuid1);
					resultSet = statement.executeQuery();					
					while (resultSet.next()) {
						ResultData hba1cResultData = new ResultData();
						hba1cResultData.setTestDate(resultSet.getDate("Test_Date"));
						hba1cResultData.setTestTime(resultSet.getString("Test_Time"));
						hba1cResultData.setHba1c(resultSet.getFloat("HbA1c"));
						hba1cResultData.setReferenceUnit(resultSet.getString("Reference_Unit"));
						
						a1cResultList.add(hba1cResultData);
					} 
				}
			} catch (SQLException e) {
				LOG.error(e.getMessage(),e);			
				throw new BayersException("25001", resource.getString("25001"), e.getMessage());
			} finally {
				try {
					if (statement != null) 
						statement.close();
					if (resultSet != null)
						resultSet.close();					
					
				} catch (SQLException e) {
					LOG.debug("Close operation failed" + e.getCause() + CommonUtils.getStackTrace(e));
				}
			}
			tableDataMapper.setCustomData(a1cResultList);
			
			break;
			
		// All person GUIDs in the database.
		case 17:
			// Ignores values and personGuid and reads distinct PersonGUIDs from
			// Patient_Information rather than from ResultData.
			ArrayList<Object> readingsList1 = new ArrayList<Object>();
			try {
				StringBuffer query = new StringBuffer();
				query.append("select distinct PersonGUID from Patient_Information");				
				statement =connection.prepareStatement(query.toString());
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					readingsList1.add(resultSet.getString("PersonGUID"));
				}
			} catch (SQLException se) {	
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			tableDataMapper.setCustomData(readingsList1);
			break;
			
		// Serial number and type of the meters associated with a person.
		case 18:
			// Builds a flat list that alternates serial number and type, two entries per meter,
			// for example [s1, t1, s2, t2], so callers must read it in pairs.
			ArrayList<Object> serialNumberTypeList = new ArrayList<Object>();
			try {
				StringBuffer buffer = new StringBuffer();
			    String condition = (String)values.get(0);
				buffer.append("select Serial_Number,Type from Meter_Information where Serial_Number in (Select Serial_Number from Patient_Meter_Association where PersonGUID=?)");
				statement = connection.prepareStatement(buffer.toString());
				statement.setString(1, condition);
			    resultSet = statement.executeQuery();
				while(resultSet.next()){
					serialNumberTypeList.add(resultSet.getString("Serial_Number"));
					serialNumberTypeList.add(resultSet.getString("Type"));
				}
			}catch (SQLException e) {	
				throw new BayersException("25001", resource.getString("25001"), e.getMessage());
			} finally {
				try {
					if (statement != null) 
						statement.close();
					if (resultSet != null)
						resultSet.close();
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			tableDataMapper.setCustomData(serialNumberTypeList);
			break;
			
		// Carb units used in a date range, for reports.
		case 19:
			// Collects distinct Reference_Unit values of Carb entries for values[2] in the
			// MM/dd/yyyy range. A null unit is skipped but an empty one is kept, unlike the method
			// filter in code 7.
			ArrayList<Object> units = new ArrayList<Object>();
			String fDate = (String)values.get(0);
			String tDate = (String)values.get(1);
			String personGuid4=(String)values.get(2);
			try {
				synchronized(connection){
					long longfDate= formatterNoTime.parse(fDate).getTime();
					long longtDate= formatterNoTime.parse(tDate).getTime(); 
					statement =connection.prepareStatement("select distinct Reference_Unit "+ 
							" from  ResultData where PersonGUID like ? "+
							"and Test_Date >="+longfDate+" "+
							"and Test_Date <= "+longtDate+" "+
							"and Measurement_Type = '"+MeasurementType.CARB_TYPE+"' ");
					statement.setString(1, personGuid4);
					resultSet = statement.executeQuery();
					
					while (resultSet.next()) {
						String method = resultSet.getString("Reference_Unit");
						if (method != null){
							ResultData result = new ResultData();
							result.setReferenceUnit(method);
							units.add(result);
						}
					}
				}
			} catch (ParseException e){
				throw new BayersException("25000","parseException", e.getMessage());
			} catch (SQLException se) {	
				throw new BayersException("25001", resource.getString("25001"), se.getMessage());
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException e) {
					LOG.debug(
							"Close operation failed. \n" + e.getCause()
									+ CommonUtils.getStackTrace(e));
				}
			}
			tableDataMapper.setCustomData(units);
			break;
			
			// All readings of a person, with and without WGF entries.
			case 20:
				// Uses the same two-branch WGF union as code 9, with no date bounds and no device,
				// Event or Insulin filter. The result is every reading of the person that has a
				// WGF row plus every one that has none.
				String personGuid7=(String)values.get(0);
				try {
			        synchronized(connection){				
			          StringBuilder query = new StringBuilder();
					  query.append("select  ResultData.* ");
					  query.append(" from ResultData, WGFResultData ");
					  query.append("where ResultData.Result_Index = WGFResultData.ResultIndex ");												
					  query.append(" and ResultData.PersonGUID like ? ");
					  query.append(" union ");
					  query.append(" select * from ResultData ");
					  query.append(" where ResultData.Result_Index in ");
					  query.append(" (select distinct ResultData.Result_Index  ");
					  query.append(" from ResultData ");
					  query.append(" where ");	
					  query.append("ResultData.PersonGUID like ?");
					  query.append(" and ResultData.Result_Index not in ");
					  query.append(" (select WGFResultData.ResultIndex from WGFResultData))");					
					  statement =connection.prepareStatement(query.toString());
					  statement.setString(1, personGuid7);
					  statement.setString(2, personGuid7);
					  resultSet = statement.executeQuery();
					  tableDataMapper.setTableData(resultSet);
					  ArrayList<Object> readings = new ArrayList<Object>(tableDataMapper.getTableData().size());
					  readings.addAll(tableDataMapper.getTableData());
					  tableDataMapper.setCustomData(readings);
			        }
				} catch (SQLException se) {	
					throw new BayersException("25001", resource.getString("25001"), se.getMessage());
				} finally {
					try{
						if (statement != null) {
							statement.close();
						}
						if (resultSet != null) {
							resultSet.close();
						}
					} catch (SQLException e) {
						LOG.debug(
								"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
					}
				 }	
			
				break;
				
		// Any code without a case lands here and leaves the mapper untouched.
		default:
			break;
		}
		return new ArrayList<Object>(0);
	}

	/**
	 * Inserts each non-null reading and returns how many were inserted. A duplicate Result_Index
	 * closes the statement, and the row is skipped without being counted or updated. Other per-row
	 * SQLExceptions are ignored, and the loop moves on. A null last-modification time becomes the
	 * current time, while a null creation or test date throws NullPointerException.
	 */
	private int JDBCInsertAndUpdateResultData(ArrayList<TableData> IpTableData)
	throws BayersException {

		PreparedStatement statement=null;
		int totalInsertCount = 0;
		Connection con = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		
		try {
			statement = con.prepareStatement("INSERT INTO ResultData (HbA1c, Comments, IsDeviceReading, Meter_SerialNumber, Result_Index, Test_Order_Action_Code, IsSelfDetected, IsDeleted, IsControl, Result_Type, Test_Time, Status_Marker2, Abnormal_Flag2, Measurement_Type, Sequence_Number, Reference_Method, PersonGUID, Abnormal_Flag1, Created_By, Creation_Time, Test_Date, Measurement_Value, Last_Modification_Time, Last_Modified_By, Reference_Range, Reference_Unit, Status_Marker1, Patient_ID,User_Marks,RecordType, Hba1c_Ref_Method,Notes,CheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");			

			//Iterating the whole data
			for (int i = 0; i < IpTableData.size(); i++) {
				
				// Checked before the element is read, so a statement closed by a duplicate on the
				// previous row is rebuilt before any binding.
				if (statement ==null){
					statement = con.prepareStatement("INSERT INTO ResultData (HbA1c, Comments, IsDeviceReading, Meter_SerialNumber, Result_Index, Test_Order_Action_Code, IsSelfDetected, IsDeleted, IsControl, Result_Type, Test_Time, Status_Marker2, Abnormal_Flag2, Measurement_Type, Sequence_Number, Reference_Method, PersonGUID, Abnormal_Flag1, Created_By, Creation_Time, Test_Date, Measurement_Value, Last_Modification_Time, Last_Modified_By, Reference_Range, Reference_Unit, Status_Marker1, Patient_ID,User_Marks,RecordType, Hba1c_Ref_Method,Notes,CheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");			
				}
				ResultData resultData = (ResultData) IpTableData.get(i);

				if (resultData != null) {
					try{
						statement.setFloat(1, resultData.getHba1c());
						statement.setString(2, resultData.getComments());
						statement.setInt(3, resultData.getIsDeviceReading());
						statement.setString(4, resultData.getMeterSerialNumber());
						statement.setString(5, resultData.getResultIndex());
						statement.setString(6, resultData.getTestOrderActionCode());
						statement.setInt(7, resultData.getIsSelfDetected());
						statement.setInt(8, resultData.getIsDeleted());
						statement.setInt(9, resultData.getIsControl());
						statement.setString(10, resultData.getResultType());
						statement.setString(11, resultData.getTestTime());
						statement.setString(12, resultData.getStatusMarker2());
						statement.setString(13, resultData.getAbnormalFlag2());
						statement.setString(14, resultData.getMeasurementType());
						statement.setInt(15, resultData.getSequenceNumber());
						statement.setString(16, resultData.getReferenceMethod());
						statement.setString(17, resultData.getPersonGuid());
						statement.setString(18, resultData.getAbnormalFlag1());
						statement.setString(19, resultData.getCreatdBy());
						statement.setDate(20, new java.sql.Date(resultData.getCreationTime().getTime()));
						statement.setDate(21, new java.sql.Date(resultData.getTestDate().getTime()));
						statement.setFloat(22, resultData.getMeasurementValue());
	
						if(resultData.getLastModificationTime()!=null)
							statement.setDate(23, new java.sql.Date(resultData.getLastModificationTime().getTime()));
						else
							statement.setDate(23, new java.sql.Date(new GregorianCalendar().getTimeInMillis()));
	
						statement.setString(24, resultData.getLastModifiedBy());
						statement.setString(25, resultData.getRefernceRange());
						statement.setString(26, resultData.getReferenceUnit());
						statement.setString(27, resultData.getStatusMarker1());
						statement.setString(28, resultData.getPatientId());
						statement.setString(29, resultData.getUserMarks());
						statement.setString(30, resultData.getRecordType());
						statement.setString(31, resultData.getHba1cRefMethod());
						statement.setString(32, resultData.getNotes());
						statement.setString(33, resultData.getCheckSum());
						totalInsertCount = totalInsertCount + statement.executeUpdate();
					}catch(SQLException se){
						//To handle primary key exception on Result_Index Column
						if(se.getMessage().equalsIgnoreCase(PRIMARY_KEY_VIOLATION) || se.getMessage().contains(PRIMARY_KEY_VIOLATION)){
							if (statement != null) {
								statement.close();
								statement = null;
							}
						}
					}
				}
			}
		} catch (SQLException se) {

			LOG.debug("Update operation failed. \n" + se.getCause()
					+ CommonUtils.getStackTrace(se));
			throw new BayersException("25001", resource.getString("25001"), se.getMessage());

		} finally {

			try {
				if (statement != null) {
					statement.close();
					statement =null;
				}
			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}
			
		}
		
		LOG.info(" Number of records inserted into ResultData table."
				+ totalInsertCount);
		
		return totalInsertCount;
	}

	/**
	 * Reconciles downloaded readings with stored rows in two passes and returns only the insert
	 * count. The first pass looks up a stored row with the same meter, result type, time,
	 * measurement type, person and test date. For other types with equal user marks it copies the
	 * stored comment onto the reading; for Carb or Insulin with a different value it deletes the
	 * stored row. The second pass inserts each reading, and non-Carb/Insulin duplicates get a
	 * fresh checksum and a batch UPDATE.
	 */
	public int revisedJDBCUpdate(ArrayList<TableData> IpTableData)
	throws BayersException {

		ArrayList<TableData> PrimaryExceptionRecords=new ArrayList<TableData>();
		PreparedStatement statement= null;
		PreparedStatement statementFetchGetTestDate=null;
		ResultSet statementFetch=null;

		int totalInsertCount = 0;
		int unchangeduD =0;
		int deleteCount = 0;
		Connection con = DBConnectionManagerImpl.getInstance()
		.openDatabaseConnection();

		try {
			//Iterating the whole data
			for (TableData tableDataObj : IpTableData) {

				// These defaults apply when no stored row matches. A Carb or Insulin reading whose
				// value is not -1 then still runs the delete, which finds nothing to remove.
				float Measurement_Value=-1;
				String Comments = null;
				String dbUserMarks = "";
				ResultData resultDataObj = (ResultData) tableDataObj;

				// Prepared on the first reading and rebound for each later one.
				if (statementFetchGetTestDate == null) {
					statementFetchGetTestDate  = con
					.prepareStatement("select Measurement_Value,comments,User_Marks from ResultData where Meter_SerialNumber like ? and Result_Type like ? and  Test_Time like ? and  Measurement_Type like ? and PersonGUID like ? and Test_Date like ?");
				}

				statementFetchGetTestDate.setString(1, resultDataObj.getMeterSerialNumber());
				statementFetchGetTestDate.setString(2, resultDataObj.getResultType());
				statementFetchGetTestDate.setString(3, resultDataObj.getTestTime());
				statementFetchGetTestDate.setString(4, resultDataObj.getMeasurementType());
				statementFetchGetTestDate.setString(5, resultDataObj.getPersonGuid());
				statementFetchGetTestDate.setDate(6, new java.sql.Date(resultDataObj.getTestDate().getTime()));	

				statementFetch = statementFetchGetTestDate.executeQuery();

				// Only the first stored match is read; any further matches are ignored.
				if(statementFetch!=null && statementFetch.next()){
					Measurement_Value= statementFetch.getInt("Measurement_Value");
					Comments= statementFetch.getString("comments");

					if(statementFetch.getString("User_Marks") != null){
						dbUserMarks = statementFetch.getString("User_Marks");
					}					
				}

				// getMeasurementType must not return null, or this test throws
				// NullPointerException.
				if(!((resultDataObj.getMeasurementType()).equalsIgnoreCase("Carb")) && !((resultDataObj.getMeasurementType()).equalsIgnoreCase("Insulin"))){

					// When no stored row matched, dbUserMarks is empty and Comments is null, so a
					// reading with empty marks gets its comment set to null. A null incoming mark
					// never equals, so its comment is kept.
					if(dbUserMarks.equalsIgnoreCase(resultDataObj.getUserMarks())){
						resultDataObj.setComments(Comments);
					}

				}else{

					// Removing the stored row lets the insert pass below add the changed Carb or
					// Insulin value as a new row.
					if(Measurement_Value != resultDataObj.getMeasurementValue()) {

						if (statement ==null){
							statement = con
							.prepareStatement("delete from ResultData where Meter_SerialNumber like ? and Result_Type like ? and  Test_Time like ? and  Measurement_Type like ? and PersonGUID like ? and Test_Date like ?");
						}

						statement.setString(1, resultDataObj.getMeterSerialNumber());
						statement.setString(2, resultDataObj.getResultType());
						statement.setString(3, resultDataObj.getTestTime());
						statement.setString(4, resultDataObj.getMeasurementType());
						statement.setString(5, resultDataObj.getPersonGuid());
						statement.setDate(6, new java.sql.Date(resultDataObj.getTestDate().getTime()));
						deleteCount = deleteCount + statement.executeUpdate();
					}
				}
			}

		}
		catch (SQLException se) {

			LOG.debug("Update operation failed. \n" + se.getCause()
					+ CommonUtils.getStackTrace(se));
			throw new BayersException("25001", resource.getString("25001"), se.getMessage());

		}finally {

			try {
				if (statement != null){
					statement.close();
					statement =null;
				}
				if (statementFetch !=null){
					statementFetch.close();
					statementFetch =null;
				}
				if (statementFetchGetTestDate !=null){
					statementFetchGetTestDate.close();
					statementFetchGetTestDate =null;
				}


			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}

		}		

		LOG.info(" Number of records deleted from ResultData table for carbs and insulin entries."+ deleteCount);	

		// The finally block above closed and nulled statement, so the insert pass prepares its own
		// statement here.
		try {

			statement = con
			.prepareStatement("INSERT INTO ResultData (HbA1c, Comments, IsDeviceReading, Meter_SerialNumber, Result_Index, Test_Order_Action_Code, IsSelfDetected, IsDeleted, IsControl, Result_Type, Test_Time, Status_Marker2, Abnormal_Flag2, Measurement_Type, Sequence_Number, Reference_Method, PersonGUID, Abnormal_Flag1, Created_By, Creation_Time, Test_Date, Measurement_Value, Last_Modification_Time, Last_Modified_By, Reference_Range, Reference_Unit, Status_Marker1, Patient_ID,User_Marks,RecordType, Hba1c_Ref_Method,Notes,CheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			//Iterating the whole data
			for (int i = 0; i < IpTableData.size(); i++) {

				if (statement ==null){
					statement = con
					.prepareStatement("INSERT INTO ResultData (HbA1c, Comments, IsDeviceReading, Meter_SerialNumber, Result_Index, Test_Order_Action_Code, IsSelfDetected, IsDeleted, IsControl, Result_Type, Test_Time, Status_Marker2, Abnormal_Flag2, Measurement_Type, Sequence_Number, Reference_Method, PersonGUID, Abnormal_Flag1, Created_By, Creation_Time, Test_Date, Measurement_Value, Last_Modification_Time, Last_Modified_By, Reference_Range, Reference_Unit, Status_Marker1, Patient_ID,User_Marks,RecordType, Hba1c_Ref_Method,Notes,CheckSum) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				}

				ResultData rd = (ResultData) IpTableData
				.get(i);


				if (rd != null) {
					try{
						statement.setFloat(1, rd
								.getHba1c());
						statement.setString(2, rd
								.getComments());
						statement.setInt(3, rd
								.getIsDeviceReading());
						statement.setString(4, rd
								.getMeterSerialNumber());
						statement.setString(5, rd
								.getResultIndex());
						statement.setString(6, rd
								.getTestOrderActionCode());
						statement.setInt(7, rd
								.getIsSelfDetected());
						statement.setInt(8, rd
								.getIsDeleted());
						statement.setInt(9, rd
								.getIsControl());
						statement.setString(10, rd
								.getResultType());
						statement.setString(11, rd
								.getTestTime());
						statement.setString(12, rd
								.getStatusMarker2());
						statement.setString(13, rd
								.getAbnormalFlag2());
						statement.setString(14, rd
								.getMeasurementType());
						statement.setInt(15, rd
								.getSequenceNumber());
						statement.setString(16, rd
								.getReferenceMethod());
						statement.setString(17, rd
								.getPersonGuid());
						statement.setString(18, rd
								.getAbnormalFlag1());
						statement.setString(19, rd
								.getCreatdBy());
						statement.setDate(20, new java.sql.Date(rd
								.getCreationTime().getTime()));
						statement.setDate(21, new java.sql.Date(rd
								.getTestDate().getTime()));
						statement.setFloat(22, rd
								.getMeasurementValue());
	
						if(rd.getLastModificationTime()!=null)
							statement.setDate(23, new java.sql.Date(rd
									.getLastModificationTime().getTime()));
						else
							statement.setDate(23, new java.sql.Date(new GregorianCalendar().getTimeInMillis()));
	
						statement.setString(24, rd
								.getLastModifiedBy());
						statement.setString(25, rd
								.getRefernceRange());
						statement.setString(26, rd
								.getReferenceUnit());
						statement.setString(27, rd
								.getStatusMarker1());
						statement.setString(28, rd
								.getPatientId());		
						statement.setString(29, rd.getUserMarks());
						statement.setString(30, rd.getRecordType());
						statement.setString(31, rd.getHba1cRefMethod());
						statement.setString(32, rd.getNotes());
						statement.setString(33, rd.getCheckSum());

						totalInsertCount = totalInsertCount + statement.executeUpdate();

					}catch(SQLException se){
						//To handle primary key exception on Result_Index Column
						if(se.getMessage().equalsIgnoreCase(PRIMARY_KEY_VIOLATION) || se.getMessage().contains(PRIMARY_KEY_VIOLATION)){
							if (statement != null) {								
								statement.close();
								statement = null;
							}
							// Carb and Insulin duplicates are dropped instead of updated; changed
							// values of those types were already handled by the delete in the
							// first pass.
							if(!((rd.getMeasurementType()).equalsIgnoreCase("Carb")) && !((rd.getMeasurementType()).equalsIgnoreCase("Insulin"))){
								PrimaryExceptionRecords.add(rd);
							}
						}
					}
				}
			}	
			
			// Checksums are recomputed only for readings about to overwrite stored rows; readings
			// inserted normally keep the CheckSum they arrived with.
			if(PrimaryExceptionRecords != null && !PrimaryExceptionRecords.isEmpty()){
				for (TableData tableDataObj : PrimaryExceptionRecords) {
					ResultData resultDataObj = (ResultData) tableDataObj;
					resultDataObj.setCheckSum(CheckSumUtil.getSecuredString(resultDataObj));
				}
				// unchangeduD is the batch entry count and is only logged.
				unchangeduD = JDBCUpdateOnInsertException(PrimaryExceptionRecords);
			}

		} catch (SQLException se) {

			LOG.debug("Update operation failed. \n" + se.getCause()
					+ CommonUtils.getStackTrace(se));
			throw new BayersException("25001", resource.getString("25001"), se.getMessage());

		} finally {

			try {
				if (statement != null) {
					statement.close();
					statement =null;
				}
			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}

		}
		LOG.info(" Number of records updated into ResultData table."
				+ unchangeduD);

		LOG.info(" Number of records inserted into ResultData table."
				+ totalInsertCount);
		
		// Updated rows are not part of this count. Example: ten readings with three
		// non-Carb/Insulin duplicates return 7 and log 3 updates.
		return totalInsertCount;


	}

	@Override
	public int  JDBCUpdate(Map<String,String>condition,Map<String,String>values) throws BayersException
	{
		Connection con = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

		PreparedStatement ps = null;
		int updated=0;
		String updateString=" ";

		if(values!=null)
		{
			for (String arg: values.keySet()) {
				String key = arg.toString();
				String val = "";

				if(values.get(key)!=null && !("".equals(values.get(key))))
					val =  values.get(key).toString();

				// A null or empty value contributes "key=" with nothing after the equals sign, and
				// the trailing comma is removed next.
				updateString+=key+"="+val+",";					
			}
			//Remove the trailing comma.
			updateString=updateString.substring(0, updateString.length()-1);

		}
		Iterator it=condition.keySet().iterator();

		List<String> keys = new ArrayList<String>();
		List<String> values1 = new ArrayList<String>();
		while(it.hasNext())
		{
			String key = it.next().toString();
			String val= "";

			keys.add(key);

			// A null or empty condition value is stored as an empty string, so keys and values1
			// stay aligned by position.
			if(condition.get(key)!= null && !("".equals(condition.get(key))))
				val= condition.get(key).toString();
			values1.add(val);
		}
		try {
			if (updateString !=null){
				ps = con.prepareStatement("");
				updated=ps.executeUpdate();
			}
		} catch (SQLException e) {
			LOG.debug( " failed. \n" + e.getCause()
					+ CommonUtils.getStackTrace(e));
			throw new BayersException("25001", resource.getString("25001"), e
					.getMessage());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException e) {
				LOG.debug("Close operation failed. \n" + e.getCause()
						+ CommonUtils.getStackTrace(e));
			}

		}
		return updated;
	}


	@Override
	public int JDBCDelete(ArrayList<TableData> inputData) throws BayersException {
		return 0;
	}

	public boolean JDBCDelete(Map<String, String> condition) throws BayersException {
		return false;
	}

	/**
	 * Wraps the same millisecond value in a java.sql.Date; inputDate must not be null.
	 */
	@SuppressWarnings("deprecation")
	private java.sql.Date getSqlDate(Date inputDate,boolean isTestDate){
		java.sql.Date date = new java.sql.Date(inputDate.getTime());
		return date;
	}

	/**
	 * Reads text holding epoch milliseconds, as returned for MIN and MAX of Test_Date in
	 * JDBCCustom code 4. Null, non-numeric or formatted text yields null instead of an exception.
	 */
	private java.sql.Date getDateFromString(String inputDate) {
		java.sql.Date date = null;
		try {
			long dateInLong = Long.parseLong(inputDate);
			date = new java.sql.Date(dateInLong);
		} catch (Exception e) {
			// return null if exception occurs
		}
		return date;

	}
	
	/**
	 * Maps every ResultData column of the current row, so the cursor must already be on a row and
	 * the query must return all these columns. The partial selects in JDBCCustom codes 1 and 14
	 * cannot be passed here.
	 */
	public static ResultData  extractDataFromResultSet(ResultSet resultSet) throws SQLException{

			ResultData resultData = new ResultData();
			resultData.setAbnormalFlag1(resultSet.getString("Abnormal_flag1"));
			resultData.setAbnormalFlag2(resultSet.getString("Abnormal_Flag2"));
			resultData.setHba1c(resultSet.getFloat("HbA1c"));
			resultData.setComments(resultSet.getString("Comments"));
			resultData.setIsSelfDetected(resultSet.getInt("IsSelfDetected"));
			resultData.setIsDeviceReading(resultSet.getInt("IsDeviceReading"));
			resultData.setMeterSerialNumber(resultSet.getString("Meter_SerialNumber"));
			resultData.setResultIndex(resultSet.getString("Result_Index"));
			resultData.setTestOrderActionCode(resultSet.getString("Test_Order_Action_Code"));
			resultData.setIsDeleted(resultSet.getInt("IsDeleted"));
			resultData.setIsControl(resultSet.getInt("IsControl"));
			resultData.setResultType(resultSet.getString("Result_Type"));
			resultData.setTestTime(resultSet.getString("Test_Time"));
			resultData.setStatusMarker1(resultSet.getString("Status_Marker1"));
			resultData.setStatusMarker2(resultSet.getString("Status_Marker2"));
			resultData.setMeasurementType(resultSet.getString("Measurement_Type"));
			resultData.setSequenceNumber(resultSet.getInt("Sequence_Number"));
			resultData.setReferenceMethod(resultSet.getString("Reference_Method"));
			resultData.setPersonGuid(resultSet.getString("PersonGUID"));
			resultData.setCreatdBy(resultSet.getString("Created_By"));
			resultData.setCreationTime(resultSet.getDate("Creation_Time"));
			resultData.setTestDate(resultSet.getDate("Test_Date"));
			resultData.setMeasurementValue(resultSet.getFloat("Measurement_Value"));
			resultData.setLastModificationTime(resultSet.getDate("Last_Modification_Time"));
			resultData.setLastModifiedBy(resultSet.getString("Last_Modified_By"));
			resultData.setRefernceRange(resultSet.getString("Reference_Range"));
			resultData.setReferenceUnit(resultSet.getString("Reference_Unit"));				
			resultData.setPatientId(resultSet.getString("Patient_ID"));
			resultData.setUserMarks(resultSet.getString("User_Marks"));
			resultData.setIsDeviceReading(resultSet.getInt("IsDeviceReading"));
			resultData.setRecordType(resultSet.getString("RecordType"));
			resultData.setHba1cRefMethod(resultSet.getString("Hba1c_Ref_Method"));
			resultData.setNotes(resultSet.getString("Notes"));
			resultData.setCheckSum(resultSet.getString("CheckSum"));

			
			return resultData;
	}
	
	/**
	 * Checks whether at least one reading of the reference method in the date range passes the CHECKSUM check.
	 * @param connection
	 * @param referenceMethod
	 * @param values from date, to date and person GUID
	 * @return Boolean
	 * @throws BayersException
	 */
	private boolean referenceMethodValid(Connection connection,
			String referenceMethod, List<Object> values) throws BayersException {
		
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		
		String frmDate = (String)values.get(0);
		String toDate = (String)values.get(1);
		String tempPersonGuid=(String)values.get(2);
		// Uses the same MM/dd/yyyy pattern as code 7's bounds, so values must be the same three
		// strings code 7 received.
		SimpleDateFormat formatter=new SimpleDateFormat("MM/dd/yyyy");
		try {
			long fromDate= formatter.parse(frmDate).getTime();
			long endDate= formatter.parse(toDate).getTime(); 
			StringBuilder query = new StringBuilder();
			query.append("select *  from  ResultData where PersonGUID like ? "+
					"and Test_Date >="+fromDate+" "+
					"and Test_Date <= "+endDate+" "+
					"and  isDeviceReading = 1  or  (isDeviceReading = 0 and Measurement_Value != -1) "+
					"and Reference_Method like ?");
			LOG.debug("referenceMethodValid : "+query.toString());
			statement =connection.prepareStatement(query.toString());
			statement.setString(1, tempPersonGuid);
			statement.setString(2, referenceMethod);
			resultSet = statement.executeQuery();
			// Returns true at the first row that passes CheckSumUtil.isRecordValid, and false when
			// no row passes or none matches.
			while (resultSet.next()) {
				ResultData resultData = extractDataFromResultSet(resultSet);
				if(CheckSumUtil.isRecordValid(resultData)){
					return true;
				}
			}
			
		} catch (ParseException e){
			throw new BayersException("25000","parseException", e.getMessage());
		} catch (SQLException se) {	
			throw new BayersException("25001", resource.getString("25001"), se.getMessage());
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException e) {
				LOG.debug(
						"Close operation failed. \n" + e.getCause()
								+ CommonUtils.getStackTrace(e));
			}
		}
		
		return false;
	}
}
