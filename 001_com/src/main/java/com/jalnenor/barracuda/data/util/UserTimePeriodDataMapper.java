package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.checksum.CheckSumImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings;
import com.jalnenor.barracuda.database.util.JDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * UserTimePeriodDataMapper is a Data Mapper Object for User Time Period Settings and is used
 * for interaction with the JDBC and the Dataobject {@link com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings}<br><br>
 * 
 * 
 * @see TableDataMapper
 */
public class UserTimePeriodDataMapper extends TableDataMapper 
{
	
	/**
	 * This list accumulates across setTableData(ResultSet) calls and is never cleared, so one
	 * mapper per select keeps the results separate.
	 */
	private final ArrayList<TableData>      tableData   = new ArrayList<TableData>();
    
    /** Category Logger **/
	private static final Logger LOG = Logger.getLogger(UserTimePeriodDataMapper.class);

	
	@Override
	/**
     * <p>Set the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection with the passed {@link ResultSet}.</p>
     * @param p_ResultSet {@link ResultSet} instance from JDBC
     */
	public void setTableData(ResultSet p_ResultSet) 
	{
		 try
	        {
	            // Rows failing the checksum are logged and left out, so the list size can be
	            // smaller than the row count.
	            while (p_ResultSet.next())
	            {
	                UserTimePeriodSettings l_compositeKeyTableData = new UserTimePeriodSettings();

	                // Both dates must be non-null, because isRecordValid reads getTime from each.
	                l_compositeKeyTableData.setCreatedTime(p_ResultSet.getDate("CreatedTime"));
	                l_compositeKeyTableData.setModifiedTime(p_ResultSet.getDate("ModifiedTime"));
	                l_compositeKeyTableData.setStrModifiedBy(p_ResultSet.getString("ModifiedBy"));
	                l_compositeKeyTableData.setStrCreatedBy(p_ResultSet.getString("CreatedBy"));
	                l_compositeKeyTableData.setStrModifiedBy(p_ResultSet.getString("ModifiedBy"));
	                l_compositeKeyTableData.setNumberOfTimePeriods(p_ResultSet.getInt("NumberOfTimePeriods"));
	                l_compositeKeyTableData.setStrPersonGUID(p_ResultSet.getString("PersonGUID"));
	                l_compositeKeyTableData.setStrTimePeriodRange(p_ResultSet.getString("TimePeriodRange"));
	                l_compositeKeyTableData.setStrTimePeriodRangeLabel(p_ResultSet.getString("TimePeriodRangeLabel"));
	                l_compositeKeyTableData.setCheckSum(p_ResultSet.getString("CheckSum"));
	                
	            	if(isRecordValid(l_compositeKeyTableData)){
	            		this.addToList(l_compositeKeyTableData);
	            	}else{
	            		LOG.info("Data is corrupted for the user Time Period Settings ");
	            		}
	            	
	            }
	        } 
	        catch (SQLException sqle)
	        {
	        	// The exception is logged and swallowed. The caller sees only the rows read before
	        	// it.
	        	LOG.debug(sqle.getMessage());
	        }
	}

	@Override
	/**
     * <p>Get the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection from the {@link #setTableData(ResultSet)} method.</p>
     * @return   {@link #tableData} {@link TableData} collection containing the {@link com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings} 
     * that was set from the DB
     */
	public ArrayList<TableData> getTableData() 
	{
		return this.tableData;
	}

	/**
     * <p>Add the {@link com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings} to {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection.</p>
     * @param p_TableData     {@link TableData} {@link com.jalnenor.barracuda.database.dataaccessobjects.UserTimePeriodSettings}
     */
	public void addToList(UserTimePeriodSettings p_TableData) 
	{
        tableData.add(p_TableData);
    }
	
	@Override
	/**
     * <p>Get the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection from the DB.</p>
     * @param p_Query      {@link String} custom query
     * @throws BayersException {@link BayersException} 
     */
	public void selectTableData(String p_Query) throws BayersException 
	{
		JDBCImpl.getInstanceOf(this).JDBCSelect(this, p_Query);
	}

	@Override
	/**
     * <p>Perform a DML operation on the Database.</p>
     * @param p_UserInterfaceData  {@link UserInterfaceData}
     * @param p_strOperation       {@link String}
     * @return int of the success or failure of the operation
     * @throws BayersException {@link BayersException}
     */
	public int setTableData(UserInterfaceData p_UserInterfaceData,String p_strOperation) throws BayersException 
	{
		ArrayList<TableData> l_TableData = new ArrayList<TableData>();
		int iResult = 0;
		// The cast throws ClassCastException for any other UserInterfaceData type.
		PersonalTimePeriodSettingsDataObject l_User = (PersonalTimePeriodSettingsDataObject)p_UserInterfaceData;
		UserTimePeriodSettings l_userTimePeriodSettings = new UserTimePeriodSettings();

		
		l_userTimePeriodSettings.setStrPersonGUID(l_User.getStrPersonID());
		l_userTimePeriodSettings.setNumberOfTimePeriods(l_User.getNumberOfPeriods());
		l_userTimePeriodSettings.setStrTimePeriodRange(l_User.getStrTimePeriodRanges());
		l_userTimePeriodSettings.setStrTimePeriodRangeLabel(l_User.getStrTimePeriodLabel());
		l_userTimePeriodSettings.setStrModifiedBy(l_User.getStrModifiedBy());
		l_userTimePeriodSettings.setModifiedTime(l_User.getModifiedTime());
		// The record is added by reference, so fields set in the branches below still reach the
		// JDBC call.
		l_TableData.add(l_userTimePeriodSettings);

		try
		{
			if (p_strOperation.equals("insert"))
			{
				// Creator fields come before the checksum because it is built from the full
				// record, as isRecordValid re-reads it.
				l_userTimePeriodSettings.setStrCreatedBy(l_User.getStrCreatedBy());
				l_userTimePeriodSettings.setCreatedTime(l_User.getCreationTime());
				l_userTimePeriodSettings.setCheckSum(CheckSumUtil.getSecuredString(l_userTimePeriodSettings));
				iResult = this.insertTableData(l_TableData);
			}
			else if (p_strOperation.equals("update"))
			{
				l_userTimePeriodSettings.setStrCreatedBy(l_User.getStrCreatedBy());
				l_userTimePeriodSettings.setCreatedTime(l_User.getCreationTime());
				l_userTimePeriodSettings.setCheckSum(CheckSumUtil.getSecuredString(l_userTimePeriodSettings));
				iResult = this.updateTableData(l_TableData);
			}
			else if (p_strOperation.equals("delete"))
			{
				// Delete sends no creator fields and no checksum.
				iResult = this.deleteTableData(l_TableData);
			}
			// An unknown or differently cased operation writes nothing and returns 0.
			return iResult;
		}
		catch (BayersException be)
		{
			// The rethrow keeps the code and message but loses the original stack trace.
			throw new BayersException(be.getErrorCode(), be.getMessage());
		}
	}
	
	@Override
	/**
     * <p>This is used for plain DBMS operation with an ArrayList of {@link com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData} e.g. Insert, Delete, Update.</p> 
     * @param p_UserInterfaceData {@link UserInterfaceData} collection
     * @param p_strOperation       {@link String}
     * @return int of the success or failure of the operation
     * @throws BayersException {@link BayersException}
     */
	public int setTableData(ArrayList<UserInterfaceData> p_UserInterfaceData,String p_strOperation) throws BayersException 
	{
		ArrayList<TableData> l_TableData = new ArrayList<TableData>();
		int iResult = 0;
		PersonalTimePeriodSettingsDataObject l_User = null;
		UserTimePeriodSettings l_userTimePeriodSettings = null;

		UserInterfaceData l_UserData;

		for (int i = 0; i < p_UserInterfaceData.size(); i++)
		{
			l_UserData = p_UserInterfaceData.get(i);

			// Elements of other types are skipped silently. An empty list still goes to the JDBC
			// call.
			if (l_UserData instanceof PersonalTimePeriodSettingsDataObject)
			{
				l_User = (PersonalTimePeriodSettingsDataObject)l_UserData;
				l_userTimePeriodSettings = new UserTimePeriodSettings();

				l_userTimePeriodSettings.setStrPersonGUID(l_User.getStrPersonID());
				l_userTimePeriodSettings.setNumberOfTimePeriods(l_User.getNumberOfPeriods());
				l_userTimePeriodSettings.setStrTimePeriodRange(l_User.getStrTimePeriodRanges());
				l_userTimePeriodSettings.setStrTimePeriodRangeLabel(l_User.getStrTimePeriodLabel());
				l_userTimePeriodSettings.setStrModifiedBy(l_User.getStrModifiedBy());
				l_userTimePeriodSettings.setModifiedTime(l_User.getModifiedTime());
				// every written record needs its creator and checksum
				if (p_strOperation.equals("insert") || p_strOperation.equals("update"))
				{
					l_userTimePeriodSettings.setStrCreatedBy(l_User.getStrCreatedBy());
					l_userTimePeriodSettings.setCreatedTime(l_User.getCreationTime());
					l_userTimePeriodSettings.setCheckSum(CheckSumUtil.getSecuredString(l_userTimePeriodSettings));
				}
				l_TableData.add(l_userTimePeriodSettings);
			}
		}

		try
		{

			// The operation is checked a second time here; the loop above only prepared the
			// records.
			if (p_strOperation.equals("insert"))
			{
				iResult = this.insertTableData(l_TableData);
			}
			else if (p_strOperation.equals("update"))
			{
				iResult = this.updateTableData(l_TableData);
			}
			else if (p_strOperation.equals("delete"))
			{
				iResult = this.deleteTableData(l_TableData);
			}
			return iResult;
		}
		catch (BayersException be)
		{
			throw new BayersException(be.getErrorCode(), be.getMessage());
		}
	}

	/**
     * <p>Insert the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection into the database.</p>
     * @param p_tableData         {@link TableData} collection
     * @return int count of the transaction
     * @throws BayersException {@link BayersException}
     */
	private int insertTableData(ArrayList<TableData> p_tableData) throws BayersException
    {
        return JDBCImpl.getInstanceOf(this).JDBCInsert(p_tableData);
    }

	/**
     * <p>Update the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection in the database.</p>
     * @param p_tableData         {@link TableData} collection
     * @return int count of the transaction
     * @throws BayersException {@link BayersException}
     */
	private int updateTableData(ArrayList<TableData> p_tableData)  throws BayersException
    {
        return JDBCImpl.getInstanceOf(this).JDBCUpdate(p_tableData);
    }
	/**
     * <p>Delete the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection from the database.</p>
     * @param p_tableData         {@link TableData} collection
     * @return int count of the transaction
     * @throws BayersException {@link BayersException}
     */
	private int deleteTableData(ArrayList<TableData> p_tableData) throws BayersException
    {
        return JDBCImpl.getInstanceOf(this).JDBCDelete(p_tableData);
    }
	@Override
	/**
     * <p>This does nothing, but needs to be present because of the abstract contract of {@link TableDataMapper}.</p>
     * @param p_Object            {@link Object} collection
     */
	public void setCustomData(ArrayList<Object> p_Object) 
	{
		// Do nothing
	}

	@Override
	/**
     * <p>This does nothing, but needs to be present because of the abstract contract of {@link TableDataMapper}.</p>
     * @param p_Query      {@link String} custom query
     * @param p_SearchCriteria      {@link List} List of search criteria
     * @param p_iCriteriaSize       an int that represents search criteria
     * @throws BayersException {@link BayersException} 
     * @return null 
     */
	public ArrayList<Object> getCustomData(String p_Query,List<Object> p_SearchCriteria, int p_iCriteriaSize)throws BayersException
	{
		// Callers get null, not an empty list, so they must check before iterating.
		return null;
	}
	
	/**
     * <p>This does the checksum validation for the associated {@link TableData},
     * which is a call to the {@link CheckSumImpl#verifyCheckSum(String, String)}</p>
     * @param timeSettings   {@link UserTimePeriodSettings} record
     */
	private boolean isRecordValid(UserTimePeriodSettings timeSettings)
	{
		int returnValueIndex =0;
		String strCheckSum = timeSettings.getCheckSum();
		StringBuilder sb = new StringBuilder();
		// The field order must stay the same as when the checksum was made. Swapping two appends
		// fails every stored row. The count goes in as decimal text, for example 4 appends "4".
		sb.append(timeSettings.getStrPersonGUID());
		sb.append(timeSettings.getNumberOfTimePeriods());
		sb.append(timeSettings.getStrTimePeriodRange());
		sb.append(timeSettings.getStrTimePeriodRangeLabel());
		sb.append(timeSettings.getStrCreatedBy());
		// Dates are appended as epoch milliseconds, so precision lost in the column changes the
		// text and fails the check.
		sb.append(timeSettings.getCreatedTime().getTime());
		sb.append(timeSettings.getStrModifiedBy());
		sb.append(timeSettings.getModifiedTime().getTime());
		return CheckSumImpl.verifyCheckSum(sb.toString(), strCheckSum);
	}
}
