package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFComplications;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFComplicationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class loads and sets WGF Complications Data
 */
public class WGFComplicationsDataMapper extends WGFTableDataMapper implements IBarracudaConstants {

	/** Define Log4j */
	private static final Logger LOG = Logger.getLogger(WGFComplicationsDataMapper.class);
	/**
	 * Holds every row loaded by setTableData(ResultSet). The list is never cleared, so rows from
	 * later result sets are appended after earlier ones.
	 */
	private final ArrayList<WGFTableData> tableData;
	
	protected WGFComplicationsDataMapper() {
		tableData=new ArrayList<WGFTableData>();
	}

	/**
	 * Function which sets the Table data as retrieved from database
	 */
	@Override
	public void setTableData(ResultSet rs) {
		try{
			// Reads every remaining row. An empty result set adds nothing and leaves the list
			// unchanged.
			while(rs.next()){
				WGFComplications compliations = new WGFComplications();
				// Set all local variables
				compliations.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
				compliations.setCompDate(rs.getString("CompDate"));
				compliations.setCompType(rs.getInt("CompType"));
				compliations.setCreatedBy(rs.getString("createdBy"));
				// getDate keeps only the date part, so any time of day stored in createdTime is
				// not carried over.
				compliations.setCreatedTime(rs.getDate("createdTime"));
				compliations.setModifiedBy(rs.getString("modifiedBy"));
				compliations.setModifiedTime(rs.getDate("modifiedTime"));
				
				addToList(compliations);
			}
		}catch (SQLException e) {
			// The SQLException is only logged at debug level and is not rethrown. Rows added
			// before the failure stay in the list, so callers may get a partial list with no sign
			// of the error.
			LOG.debug("Error in processing the WGFComplications resultset "+e.getCause()+CommonUtils.getStackTrace(e));
		}
	}

	/**
	 * returns a table data list implementation for further processing by
	 * Barracuda
	 */
	@Override
	public ArrayList<WGFTableData> getTableData() {		
		// Returns the live internal list rather than a copy, so changes made by the caller affect
		// this mapper.
		return tableData;
	}
	
	/**
	 * Adds the WGFComplications Object to the List
	 */
	private void addToList(WGFComplications compliations){
		tableData.add(compliations);
	}

	/**
	 * Perform a SQL Select Operation in registered database. The operation to
	 * be perform is to be sent as string parameter.
	 * 
	 * @param operation
	 *            Select operation to be performed.
	 * @throws BayersException
	 */
	@Override
	public void selectTableData(String operation) throws BayersException {
		
	}

	/**
	 * Sets the custom data as required
	 */
	@Override
	public void setCustomData(ArrayList<Object> userInterfaceData) {		
		
	}

	/**
	 * gets the custom data as required; this mapper has none and returns null
	 * @param fileName
	 * @param downloadFileDetails
	 */
	@Override
	public ArrayList<Object> getCustomData(String fileName,List<Object> downloadFileDetails, int networkFlag) throws BayersException {
		// Callers must handle null here, because this mapper never builds custom data.
		return null;

	}
	
	/**
	 * Perform and SQL insert Operation in the database
	 * @param tableDataList
	 * @throws BayersException 
	 */
	private int insertTableData(ArrayList<WGFTableData> tableDataList) throws BayersException{
		// Returns whatever row count JDBCInsert reports for the whole batch.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(tableDataList);
	}
	
	/**
	 * Perform and SQL Delete Operation in the database
	 * @param tableDataList
	 * @throws BayersException 
	 */
	private int deleteTableData(ArrayList<WGFTableData> tableDataList) throws BayersException{
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(tableDataList);
	}
	
	/**
	 * Sets the WGFComplications Data
	 * @param dataObject
	 * @throws BayersException 
	 */
	@Override
	public int setTableData(ArrayList<WGFUserInterfaceData> dataObject,String operation) throws BayersException {
		int records = 0;
		WGFComplicationsDataObject compliationsDataObject=null;
		ArrayList<WGFTableData> compliationsDatas = new ArrayList<WGFTableData>();
		WGFComplications compliations = null;		
		// Entries that are not WGFComplicationsDataObject are skipped silently, so a mixed list
		// only sends the complications entries to the database.
		for (int i = 0; i < dataObject.size(); i++) {
			WGFUserInterfaceData userInterfaceData = dataObject.get(i);
			if (userInterfaceData instanceof WGFComplicationsDataObject){
				compliationsDataObject = (WGFComplicationsDataObject) userInterfaceData;							
				compliations = new WGFComplications();
				// The PersonGUID string must parse as a long. Otherwise NumberFormatException
				// escapes before any database work is done.
				compliations.setPersonGUID(Long.parseLong(compliationsDataObject.getPersonGUID()));
				compliations.setCompDate(compliationsDataObject.getCompDate());
				compliations.setCompType(compliationsDataObject.getCompType());
				compliations.setCreatedBy(compliationsDataObject.getCreatedBy());
				compliations.setCreatedTime(compliationsDataObject.getCreatedTime());
				compliations.setModifiedBy(compliationsDataObject.getModifiedBy());
				compliations.setModifiedTime(compliationsDataObject.getModifiedTime());				
				compliationsDatas.add(compliations);
			}
		}
		try {
			// Only the exact lowercase strings "insert" and "delete" do anything. Any other value
			// returns 0 without touching the database, and a null operation throws
			// NullPointerException.
			if(operation.equals("insert"))
				records = insertTableData(compliationsDatas);
			else if(operation.equals("delete"))
				records = deleteTableData(compliationsDatas);			
		} catch (BayersException e) {
			LOG.debug("Error in performing "+operation+" of WGFComplications data "+e.getCause()+CommonUtils.getStackTrace(e));
			// Rethrows with the same error code and message, but the original stack trace is not
			// chained to the new exception.
			throw new BayersException(e.getErrorCode(),e.getMessage()); 
		}
		// Returns 0 when the input holds no matching objects, provided the JDBC call reports 0 for
		// an empty batch.
		return records;				
	}
}
