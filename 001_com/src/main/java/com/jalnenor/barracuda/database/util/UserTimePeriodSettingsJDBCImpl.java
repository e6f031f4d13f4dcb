/*
 * Reads and writes rows of the User_TimePeriod_Settings table over JDBC, keyed by PersonGUID. Each
 * database method gets a connection from the DBConnectionManagerImpl singleton, runs its
 * statement, and closes its statements in a finally block, where close failures are logged and not
 * rethrown. JDBCSelect hands its result set to a TableDataMapper. JDBCInsert first looks for an
 * existing row and then either inserts the list or passes it to the list-based JDBCUpdate, and
 * JDBCDelete removes rows by PersonGUID. SQLExceptions become a BayersException with code "25001",
 * whose message text comes from the shared resource bundle, while setValuesToStatement separately
 * binds string values by position for two named layouts.
 */
package com.jalnenor.barracuda.database.util;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings;
import com.jalnenor.barracuda.exceptions.BayersException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class UserTimePeriodSettingsJDBCImpl extends JDBCImpl implements IBarracudaConstants
{
	/**
	 * The logger is looked up by this literal string, so its output appears under that exact name
	 * in the log4j configuration.
	 */
	public static Logger log=Logger.getLogger("UserTimePeriodSettingsJDBCImpl.class");
	/**
	 * Loaded once per instance and used only to resolve the message for the "25001" error code
	 * when an SQLException is turned into a BayersException.
	 */
	ResourceBundle resource=CommonUtils.getResourceBundle();

	@Override
	public void JDBCSelect(TableDataMapper tableDataMapper, String condition) throws BayersException
	{
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		if (connection != null) 
		{
			Statement statement = null;
			ResultSet resultSet = null;

			String selectQuery = "";

			try 
			{
				statement = connection.createStatement();
				selectQuery = "Select * from User_TimePeriod_Settings";

				// Only null skips the filter: an empty string still appends " where " with nothing
				// after it, and the resulting SQLException surfaces as a BayersException.
				if(condition != null)
				{
					// The condition is appended as a raw SQL fragment supplied by the caller
					selectQuery += " where "+ condition ;
					resultSet = statement.executeQuery(selectQuery);
				}
				else
				{
					resultSet = statement.executeQuery(selectQuery);
				}

				// The mapper must read every row it needs here, because the finally block closes
				// the statement and result set as soon as this returns.
				tableDataMapper.setTableData(resultSet);
								
			}
			catch(SQLException e)
			{
				// The failing query text is logged before rethrowing, since the BayersException
				// carries only the code, bundle message and driver message.
				log.debug(selectQuery + " failed. \n" + e.getCause()+CommonUtils.getStackTrace(e));
				throw new BayersException("25001",resource.getString("25001"),e.getMessage());
			}
			finally 
			{
				try 
				{
					if (statement != null)
						statement.close();
					if(resultSet != null)
						resultSet.close();
				} 
				catch (SQLException e) 
				{
					log.debug("Close operation failed. \n" + e.getCause()+CommonUtils.getStackTrace(e));
				}
			}
		}
	}

	

	@Override
	public int JDBCUpdate(Map<String, String> mapColumnValue, Map<String, String> mapConUpd) throws BayersException
	{
		return 0;
	}

	@Override
	public boolean JDBCDelete(Map<String, String> mapColumnValue) throws BayersException
	{
		return true;
	}

	/**
	 * Binds values to preparedStatement by 1-based index, using strSQL only as a layout label, not
	 * as SQL. Most positions are bound as strings and a few are parsed to numbers; for
	 * "Header_Information", values.get(4) = "12" becomes setInt(5, 12). A non-numeric value at a
	 * numeric position throws NumberFormatException, which the SQLException handler does not
	 * catch. Any other label binds nothing, and indexes past the last case are skipped.
	 */
	public PreparedStatement setValuesToStatement(String strSQL, List<String> values,PreparedStatement preparedStatement) throws BayersException 
	{
		try 
		{
			if(strSQL.equals("Header_Information"))
			{
				// The loop follows values.size(), so a shorter list leaves the later parameters
				// unbound, and the driver rejects execution until they are set.
				for (int position = 0; position < values.size(); position++) 
				{
					switch (position) 
					{
					case 0:
						preparedStatement.setString(position + 1, values.get(0));
						break;
					case 1:
						preparedStatement.setString(position + 1, values.get(1));
						break;
					case 2:
						preparedStatement.setString(position + 1, values.get(2));
						break;
					case 3:
						preparedStatement.setString(position + 1, values.get(3));
						break;
					case 4:
						// Index 4 is bound as int, 7 as float and 13 as long; every other index in
						// this layout is bound as a string.
						preparedStatement.setInt(position + 1, Integer.parseInt(values.get(4)));
						break;
					case 5:
						preparedStatement.setString(position + 1, values.get(5));
						break;
					case 6:
						preparedStatement.setString(position + 1, values.get(6));
						break;
					case 7:
						preparedStatement.setFloat(position + 1, Float.parseFloat(values.get(7)));
						break;
					case 8:
						preparedStatement.setString(position + 1, values.get(8));
						break;
					case 9:
						preparedStatement.setString(position + 1, values.get(9));
						break;
					case 10:
						preparedStatement.setString(position + 1, values.get(10));
						break;
					case 11:
						preparedStatement.setString(position + 1, values.get(11));
						break;
					case 12:
						preparedStatement.setString(position + 1, values.get(12));
						break;
					case 13:
						preparedStatement.setLong(position + 1, Long.parseLong(values.get(13)));
						break;
					case 14:
						preparedStatement.setString(position + 1, values.get(14));
					}
				}
			}
			else if(strSQL.equals("Results"))
			{
				for (int position = 0; position < values.size(); position++) 
				{
					switch (position) 
					{
					case 0:
						// In this layout, indexes 0, 7, 10 and 13 are parsed as int and all others
						// are bound as strings.
						preparedStatement.setInt(position + 1, Integer.parseInt(values.get(position)));
						break;
					case 1:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 2:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 3:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 4:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 5:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 6:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 7:
						preparedStatement.setInt(position + 1, Integer.parseInt(values.get(position)));
						break;
					case 8:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 9:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 10:
						preparedStatement.setInt(position + 1, Integer.parseInt(values.get(position)));
						break;
					case 11:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 12:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 13:
						preparedStatement.setInt(position + 1, Integer.parseInt(values.get(position)));
						break;
					case 14:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 15:
						preparedStatement.setString(position + 1, values.get(position));
						break;
					case 16:
						preparedStatement.setString(position + 1, values.get(position));

					}
				}
			}
		} 
		catch (SQLException e) 
		{
			e.getMessage();
			// The driver's message and cause are not carried into this BayersException, which is
			// built with no arguments.
			throw new BayersException();
		}
		// Returns the same statement instance it was given, now with parameters bound, so the
		// caller can execute it directly.
		return preparedStatement;
	}

	@Override
	public int JDBCInsert(ArrayList<TableData> listTableData) throws BayersException 
	{
		int recordsAffectedCount = 0;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean isUpdate = false;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

		try 
		{
			String selectQuery = "select * from User_TimePeriod_Settings where PersonGUID = ?";

			preparedStatement = connection.prepareStatement(selectQuery);
			
			// Only the first element's PersonGUID is checked, and that one answer decides between
			// insert and update for the whole list. An empty list throws IndexOutOfBoundsException
			// here, which is not caught. The GUID is bound as a string here but parsed to long in
			// the insert below.
			preparedStatement.setString(1, (((UserTimePeriodSettings)listTableData.get(0)).getStrPersonGUID()));
			
			resultSet = preparedStatement.executeQuery();

			// An existing row for the person turns the insert into an update
			if (resultSet != null)
			{
				// One successful next() is enough, so the loop with break means "at least one
				// matching row".
				while (resultSet.next()) 
				{
					isUpdate = true;
					break;
				}
			}
			
			// The lookup statement is closed here because the variable is reused for the insert
			// statement, and the finally block closes only the last statement assigned.
			if(preparedStatement != null)
				preparedStatement.close();

			if (isUpdate) 
			{
				// The update opens its own connection through the manager and closes its own
				// statement, so only its row count comes back here.
				recordsAffectedCount = JDBCUpdate(listTableData);
				
			}
			else 
			{
				// The nine placeholders follow this column order, and the setters below must match
				// it one for one.
				String insertQuery = "INSERT INTO User_TimePeriod_Settings (PersonGUID, NumberOfTimePeriods, TimePeriodRange, TimePeriodRangeLabel, CreatedBy, ModifiedBy, CreatedTime, ModifiedTime, CheckSum) VALUES (?,?,?,?,?,?,?,?,?)";
				preparedStatement = connection.prepareStatement(insertQuery);
				UserTimePeriodSettings userTimePeriodSettings = null;
				for (int row = 0; row < listTableData.size(); row++) 
				{
					userTimePeriodSettings = (UserTimePeriodSettings) listTableData.get(row);
					
					// PersonGUID must be a decimal long: a non-numeric value throws
					// NumberFormatException, which the SQLException handler does not catch.
					preparedStatement.setLong(1, Long.parseLong(userTimePeriodSettings.getStrPersonGUID()));					
					preparedStatement.setInt(2, userTimePeriodSettings.getNumberOfTimePeriods());
					preparedStatement.setString(3, userTimePeriodSettings.getStrTimePeriodRange());
					preparedStatement.setString(4, userTimePeriodSettings.getStrTimePeriodRangeLabel());
					preparedStatement.setString(5, userTimePeriodSettings.getStrCreatedBy());
					preparedStatement.setString(6, userTimePeriodSettings.getStrModifiedBy());
					// A null created or modified time throws NullPointerException at this point,
					// after earlier rows in the loop may already have been inserted.
					preparedStatement.setDate(7, new java.sql.Date(userTimePeriodSettings.getCreatedTime().getTime()));
					preparedStatement.setDate(8, new java.sql.Date(userTimePeriodSettings.getModifiedTime().getTime()));
					preparedStatement.setString(9, userTimePeriodSettings.getCheckSum());
					
					// Counts accumulate across rows, so three rows that each insert one record
					// return 3.
					recordsAffectedCount += preparedStatement.executeUpdate();
				}

				log.info(recordsAffectedCount + " records were inserted into User_TimePeriod_Settings table. \n");
			}
		} 
		catch (SQLException e) 
		{
			throw new BayersException("25001",resource.getString("25001"),e.getMessage());
		}
		finally 
		{
			try 
			{
				if (preparedStatement != null)
					preparedStatement.close();
				if(resultSet != null)
					resultSet.close();
			} 
			catch (SQLException e) 
			{
				log.debug("Close operation failed. \n" + e.getCause()+CommonUtils.getStackTrace(e));
			}
		}
		return recordsAffectedCount;
	}

	@Override
	public int JDBCUpdate(ArrayList<TableData> listTableData) throws BayersException 
    {
		int recordsAffectedCount = 0;
		PreparedStatement preparedStatement = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

		try 
		{
			// The PersonGUID condition is the ninth placeholder, after the eight SET columns,
			// which is why it is bound last.
			String updateQuery = "UPDATE User_TimePeriod_Settings set NumberOfTimePeriods=?, TimePeriodRange=?, TimePeriodRangeLabel=?, ModifiedBy=?, ModifiedTime = ?, CheckSum = ?, CreatedBy = ?, CreatedTime = ?" +
					" where PersonGUID=?";

			preparedStatement = connection.prepareStatement(updateQuery);
			UserTimePeriodSettings userTimePeriodSettings;
			for (int row = 0; row < listTableData.size(); row++) 
			{
				userTimePeriodSettings = (UserTimePeriodSettings) listTableData.get(row);
				
				preparedStatement.setInt(1, userTimePeriodSettings.getNumberOfTimePeriods());
				preparedStatement.setString(2, userTimePeriodSettings.getStrTimePeriodRange());
				preparedStatement.setString(3, userTimePeriodSettings.getStrTimePeriodRangeLabel());
				preparedStatement.setString(4, userTimePeriodSettings.getStrModifiedBy());
				preparedStatement.setDate(5, new java.sql.Date(userTimePeriodSettings.getModifiedTime().getTime()));
				preparedStatement.setString(6, userTimePeriodSettings.getCheckSum());
				preparedStatement.setString(7, userTimePeriodSettings.getStrCreatedBy());
				preparedStatement.setDate(8, new java.sql.Date(userTimePeriodSettings.getCreatedTime().getTime()));
				preparedStatement.setLong(9, Long.parseLong(userTimePeriodSettings.getStrPersonGUID()));

				recordsAffectedCount += preparedStatement.executeUpdate();
			}

			log.info(recordsAffectedCount + " records were updated into User_TimePeriod_Settings table. \n");
		} 
		catch (SQLException e) 
		{
			throw new BayersException("25001",resource.getString("25001"),e.getMessage());
		} 
		finally 
		{
			try 
			{
				if (preparedStatement != null)
					preparedStatement.close();
			}
			catch (SQLException e) 
			{
				log.debug("Close operation failed. \n" + e.getCause()+CommonUtils.getStackTrace(e));
			}
		}
		return recordsAffectedCount;
	}

	@Override
	public int JDBCDelete(ArrayList<TableData> listTableData) throws BayersException
	{
		int recordsAffectedCount = 0;
		PreparedStatement preparedStatement = null;
		Connection connection = DBConnectionManagerImpl.getInstance().openDatabaseConnection();

		try 
		{
			String sql = "DELETE FROM User_TimePeriod_Settings where PersonGUID=?";                             
			
			preparedStatement = connection.prepareStatement(sql);
			
			for (int row = 0; row < listTableData.size(); row++) 
			{
				preparedStatement.setLong(1, Long.parseLong(((UserTimePeriodSettings) listTableData.get(row)).getStrPersonGUID()));
				
				recordsAffectedCount += preparedStatement.executeUpdate();
			}

			log.info(recordsAffectedCount + " records were deleted from User_TimePeriod_Settings table. \n");
		} 
		catch (SQLException e) 
		{
			throw new BayersException("25001",resource.getString("25001"),e.getMessage());
		} 
		finally 
		{
			try 
			{
				if (preparedStatement != null)
					preparedStatement.close();
			}
			catch (SQLException e) 
			{
				log.debug("Close operation failed. \n" + e.getCause()+CommonUtils.getStackTrace(e));
			}
		}
		return recordsAffectedCount;
	}

	@Override
	public ArrayList<Object> JDBCCustom(TableDataMapper tableDataMapper, String strSQL, List<Object> values, int columnCount)
	throws BayersException 
	{
		return null;
	}
}
