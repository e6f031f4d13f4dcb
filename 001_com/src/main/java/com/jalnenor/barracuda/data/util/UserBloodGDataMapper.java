/*
 * Maps rows of the user blood glucose settings table to UserBloodGlucoseSettings objects, and
 * turns PersonalGlucoseRangeDataObject screen data into such objects for insert, update or delete.
 * Reading goes through setTableData(ResultSet), which keeps only rows whose stored checksum
 * matches the string rebuilt by isRecordValid and collects them in tableData for getTableData.
 * Writing builds the records, stamps a checksum from CheckSumUtil on insert and update, and hands
 * the list to JDBCImpl through the private insert, update and delete helpers. getCustomData
 * empties customData before running a custom query through JDBCImpl and returns that field
 * afterwards.
 */
package com.jalnenor.barracuda.data.util;

import com.jalnenor.barracuda.checksum.CheckSumImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.database.util.JDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class UserBloodGDataMapper extends TableDataMapper{
	
	/**
	 * Accumulates valid rows across every setTableData(ResultSet) call; nothing in this class
	 * clears it, so reading twice with one mapper appends the second result to the first.
	 */
	private final ArrayList<TableData>      tableData   = new ArrayList<TableData>();
    private ArrayList<Object>               customData  = new ArrayList<Object>();
    
    /** Category Logger **/
	private static final Logger LOG = Logger.getLogger(UserBloodGDataMapper.class);
	
	/**
	 * Protected, so code outside this package and its subclasses obtains instances through
	 * TableDataMapper.getInstanceOf, which returns one for a UserBloodGlucoseSettings argument.
	 */
	protected UserBloodGDataMapper()
    {
		// Default constructor
    }
	
	
	@Override
	public void setTableData(ResultSet p_ResultSet) 
	{
		 try
	        {
	            // Each row becomes one UserBloodGlucoseSettings; if a named column is missing, the
	            // getter throws SQLException and the loop stops at that row.
	            while (p_ResultSet.next())
	            {
	            	UserBloodGlucoseSettings l_BScompositeKeyTableData = new UserBloodGlucoseSettings();
	            	//**************************************************
	            	//           Setting Blood Sugar data
	            	//**************************************************
	            	l_BScompositeKeyTableData.setCreatedTime(p_ResultSet.getDate("createdTime"));
	            	l_BScompositeKeyTableData.setModifiedTime(p_ResultSet.getDate("modifiedTime"));
	            	l_BScompositeKeyTableData.setStrCreatedBy(p_ResultSet.getString("CreatedBy"));
	            	l_BScompositeKeyTableData.setStrReferenceMethod(p_ResultSet.getString("ReferenceMethod"));
	            	l_BScompositeKeyTableData.setStrPersonGUID(p_ResultSet.getString("PersonGUID"));
	            	l_BScompositeKeyTableData.setStrModifiedBy(p_ResultSet.getString("ModifiedBy"));
	            	l_BScompositeKeyTableData.setLow(p_ResultSet.getInt("Low"));
	            	l_BScompositeKeyTableData.setHigh(p_ResultSet.getInt("High"));
	            	l_BScompositeKeyTableData.setCheckSum(p_ResultSet.getString("CheckSum"));
	            	
	            	l_BScompositeKeyTableData.setStrBlood_Units(p_ResultSet.getString("Blood_Units"));
	            	l_BScompositeKeyTableData.setCarb_Units(p_ResultSet.getString("Carb_Unit_Type"));
	            	l_BScompositeKeyTableData.setInsulin_Units(p_ResultSet.getString("Insulin_Unit_Type"));
	            	l_BScompositeKeyTableData.setA1c_Units(p_ResultSet.getString("A1c_Unit_Type"));


	            	// Rows failing the checksum are dropped and only logged, so getTableData can
	            	// return fewer rows than the query matched, or none at all.
	            	if(isRecordValid(l_BScompositeKeyTableData)){
	            		this.addToList(l_BScompositeKeyTableData);
	            	}else{
	            		LOG.info("Data is corrupted for the user Blood Sugar Settings ");
	            		}
	            	
	            }
	        } catch (SQLException sqle)
	        {
	        	// The exception is logged at debug level and not rethrown, so rows added before
	        	// the failure stay in tableData and the caller sees no error.
	        	LOG.debug("SQLException: " + sqle.getMessage());
	        }
	    }
	@Override
	public ArrayList<TableData> getTableData() 
	{
		// Returns the live list rather than a copy, so a caller's changes alter this mapper's
		// contents.
		return this.tableData;
	}
	
	/**
	 * Public, so records added here skip the checksum check that setTableData(ResultSet) applies.
	 */
	public  void addToList(UserBloodGlucoseSettings p_TableData) 
	{
        this.tableData.add(p_TableData);
    }
	
	@Override
	public void selectTableData(String p_strOperation) throws BayersException {
		JDBCImpl.getInstanceOf(this).JDBCSelect(this, p_strOperation);
	}
	
	@Override
	public int setTableData(UserInterfaceData p_UserInterfaceData,String p_strOperation) throws BayersException 
	{
		ArrayList<TableData> l_TableData = new ArrayList<TableData>();
		int iResult = 0;
		
		// The cast throws ClassCastException for any other UserInterfaceData type; unlike the list
		// overload, nothing is filtered here.
		PersonalGlucoseRangeDataObject l_User = (PersonalGlucoseRangeDataObject)p_UserInterfaceData;
		UserBloodGlucoseSettings l_userBloodGlucoseSettings = new UserBloodGlucoseSettings();
		l_userBloodGlucoseSettings.setStrPersonGUID(l_User.getStrPersonGUID());
		
		l_userBloodGlucoseSettings.setStrBlood_Units(l_User.getStrBloodUnits());
		
		l_userBloodGlucoseSettings.setStrReferenceMethod(l_User.getStrReferenceMethod());
		l_userBloodGlucoseSettings.setHigh(l_User.getHigh());
		l_userBloodGlucoseSettings.setLow(l_User.getLow());
		l_userBloodGlucoseSettings.setStrModifiedBy(l_User.getStrModifiedBy());
		l_userBloodGlucoseSettings.setModifiedTime(l_User.getStrModifiedTime());
		
		l_userBloodGlucoseSettings.setCarb_Units(l_User.getCarbUnit());
		l_userBloodGlucoseSettings.setInsulin_Units(l_User.getInsulinUnit());
		l_userBloodGlucoseSettings.setA1c_Units(l_User.getA1cUnit());
		
		
		l_TableData.add(l_userBloodGlucoseSettings);

		 try
	        {
	            // Operation names match case-sensitively; any other string, such as "Insert",
	            // skips the database and returns 0, and a null operation throws
	            // NullPointerException.
	            if (p_strOperation.equals("insert"))
	            {
	            	// Creator fields are set before getSecuredString so they are on the record
	            	// when the checksum is computed; the checksum call comes last for the same
	            	// reason.
	            	l_userBloodGlucoseSettings.setStrCreatedBy(l_User.getStrCreatedBy());
	            	l_userBloodGlucoseSettings.setCreatedTime(l_User.getStrCreationTime());
	            	l_userBloodGlucoseSettings.setCheckSum(CheckSumUtil.getSecuredString(l_userBloodGlucoseSettings));
	                iResult = this.insertTableData(l_TableData);
	            }
	            else if (p_strOperation.equals("update"))
	            {
	            	l_userBloodGlucoseSettings.setStrCreatedBy(l_User.getStrCreatedBy());
	            	l_userBloodGlucoseSettings.setCreatedTime(l_User.getStrCreationTime());
	            	l_userBloodGlucoseSettings.setCheckSum(CheckSumUtil.getSecuredString(l_userBloodGlucoseSettings));
	                iResult = this.updateTableData(l_TableData);
	            }
	            else if (p_strOperation.equals("delete"))
	            {
	                // Delete leaves the creator fields and checksum unset; only the fields set
	                // above reach JDBCDelete.
	                iResult = this.deleteTableData(l_TableData);
	            }
	            return iResult;
	        }
	        catch (BayersException be)
	        {
	            // Rewraps with the same error code and message; the original exception is not
	            // passed on as a cause.
	            throw new BayersException(be.getErrorCode(), be.getMessage());
	        }
	}

	/**
     * <p>Insert the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection into the database.</p>
     * @param p_tableData {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection
     * @throws BayersException
     * @return int count of the transaction
     */
	private int insertTableData(ArrayList<TableData> p_tableData) throws BayersException
    {
        return JDBCImpl.getInstanceOf(this).JDBCInsert(p_tableData);
    }
	
	/**
     * <p>Update the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection in the database.</p>
     * @param p_tableData {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection
     * @throws BayersException
     * @return int count of the transaction
     */
	private int updateTableData(ArrayList<TableData> p_tableData)  throws BayersException
    {
        return JDBCImpl.getInstanceOf(this).JDBCUpdate(p_tableData);
    }
	
	/**
     * <p>Delete the {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection from the database.</p>
     * @param p_tableData {@link com.jalnenor.barracuda.database.dataaccessobjects.TableData} collection
     * @throws BayersException
     * @return int count of the transaction
     */
	private int deleteTableData(ArrayList<TableData> p_tableData) throws BayersException
    {
        return JDBCImpl.getInstanceOf(this).JDBCDelete(p_tableData);
    }

	@Override
	public void setCustomData(ArrayList<Object> p_Object) 
	{
		this.customData=p_Object;
	}

	@Override
	public ArrayList<Object> getCustomData(String p_Query,List<Object> p_SearchCriteria, int p_iCriteriaSize) throws BayersException 
	{
        // Reuses the existing list object, so a list earlier handed to setCustomData is emptied in
        // the caller's hands too.
        if (this.customData != null)
        {
            this.customData.clear();
        }
        else
        {
            this.customData = new ArrayList<Object>();
        }

        JDBCImpl.getInstanceOf(this).JDBCCustom(this, p_Query,p_SearchCriteria,p_iCriteriaSize);

        // Returns the field as it stands after JDBCCustom, so if setCustomData replaced it during
        // that call, the caller gets the replacement.
        return this.customData;
	}
	
	/**
	 * Rebuilds the checksum input by appending fields in a fixed order with no separators, then
	 * compares it with the stored checksum through CheckSumImpl. For example High 180 and Low 70
	 * contribute "18070", dates add their millisecond values from getTime, and null strings append
	 * "null". Changing the order or the set of fields changes the string compared against
	 * checksums already stored. A null created or modified time throws NullPointerException here,
	 * which the SQLException handler in setTableData does not catch.
	 */
	private boolean isRecordValid(UserBloodGlucoseSettings bs)
	{
		int returnValueIndex =0;
		String strCheckSum = bs.getCheckSum();
		StringBuilder sb = new StringBuilder();
		
		sb.append(bs.getStrPersonGUID());
		
		sb.append(bs.getStrBlood_Units());
		sb.append(bs.getStrReferenceMethod());
		sb.append(bs.getHigh());
		sb.append(bs.getLow());
		sb.append(bs.getStrCreatedBy());
		sb.append(bs.getCreatedTime().getTime());
		sb.append(bs.getStrModifiedBy());
		sb.append(bs.getModifiedTime().getTime());
		sb.append(bs.getCarb_Units());
		sb.append(bs.getInsulin_Units());
		sb.append(bs.getA1c_Units());
		
		boolean isCheckSumValid=CheckSumImpl.verifyCheckSum(sb.toString(), strCheckSum);
		return isCheckSumValid;
		
	}
	
	@Override
	public int setTableData(ArrayList<UserInterfaceData> p_UserInterfaceData,String p_strOperation) throws BayersException 
	{
		ArrayList<TableData> l_TableData = new ArrayList<TableData>();
		UserBloodGlucoseSettings l_userBloodGlucoseSettings = null;
		PersonalGlucoseRangeDataObject l_User = null;
		int iResult = 0;


		UserInterfaceData l_UserData;

		// Items that are not PersonalGlucoseRangeDataObject are skipped silently, so an empty or
		// wholly unmatched input still reaches the database call with an empty list.
		for (int i = 0; i < p_UserInterfaceData.size(); i++)
		{
			l_UserData = p_UserInterfaceData.get(i);

			if (l_UserData instanceof PersonalGlucoseRangeDataObject)
			{
				l_User = (PersonalGlucoseRangeDataObject)l_UserData;
				l_userBloodGlucoseSettings = new UserBloodGlucoseSettings();
				//**************************************************
				//       Setting Blood Sugar data 
				//**************************************************
				l_userBloodGlucoseSettings.setStrPersonGUID(l_User.getStrPersonGUID());
				
				l_userBloodGlucoseSettings.setStrBlood_Units(l_User.getStrBloodUnits());
				
				l_userBloodGlucoseSettings.setStrReferenceMethod(l_User.getStrReferenceMethod());
				l_userBloodGlucoseSettings.setHigh(l_User.getHigh());
				l_userBloodGlucoseSettings.setLow(l_User.getLow());
				l_userBloodGlucoseSettings.setStrModifiedBy(l_User.getStrModifiedBy());
				l_userBloodGlucoseSettings.setModifiedTime(l_User.getStrModifiedTime());
				// Unlike the single-item overload, creator fields and checksum are set for every
				// operation, delete included.
				l_userBloodGlucoseSettings.setStrCreatedBy(l_User.getStrCreatedBy());
            	l_userBloodGlucoseSettings.setCreatedTime(l_User.getStrCreationTime());
            	l_userBloodGlucoseSettings.setCheckSum(CheckSumUtil.getSecuredString(l_userBloodGlucoseSettings));


				l_TableData.add(l_userBloodGlucoseSettings);
			}
		}

		l_userBloodGlucoseSettings = null;
		l_User = null;

		try
		{
			// Same case-sensitive matching as the single-item overload: an unknown operation
			// returns 0 without touching the database.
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


}
