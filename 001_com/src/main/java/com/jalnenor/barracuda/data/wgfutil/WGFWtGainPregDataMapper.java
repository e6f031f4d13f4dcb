package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFWtGainPreg;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFWtGainPregDataObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class WGFWtGainPregDataMapper define the specific functionality of the WGFWtGainPreg table
 */
public class WGFWtGainPregDataMapper extends WGFTableDataMapper {

    // Data container
    private final ArrayList<WGFTableData> tableData = new ArrayList<WGFTableData>();
    
    private static final Logger LOG = Logger.getLogger(WGFWtGainPregDataMapper.class);

    /**
     * Default constructor
     */
    protected WGFWtGainPregDataMapper() {

    }

    /**
     * Function to get the table data from ResultSet
     *
     * @param rs - ResultSet
     */
    @Override
    public void setTableData(ResultSet rs) {
        	
    	try {
    		
    		// Rows build up across calls, because the list is a final field that is never cleared.
    		while(rs.next()) {
    			
    			WGFWtGainPreg table = new WGFWtGainPreg();
    			
    			table.setCreatedBy(rs.getString("CreatedBy"));
    			table.setCreatedTime(rs.getDate("CreatedTime"));
    			table.setModifiedBy(rs.getString("ModifiedBy"));
    			table.setModifiedTime(rs.getDate("ModifiedTime"));
    			// PersonGUID is parsed from a string. A null or non-numeric value throws
    			// NumberFormatException, which gets past the SQLException handler.
    			table.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
    			// Wtdate is read as a string, not as a SQL date, so its format is whatever the
    			// column holds.
    			table.setWtdate(rs.getString("Wtdate"));
    			table.setWtType(rs.getString("WtType"));
    			
    			// Add the object to the list
    			this.addToList(table);
    			
    		}	
		} catch (SQLException e) {
			// A SQLException only writes a debug log entry. Rows read before the failure stay in
			// the list.
			LOG.debug(e.getMessage());
		}	
    }

    /**
     * Function adds Table Data to the list
     *
     * @param object - WGFTableData
     */
    private void addToList(WGFTableData object) {
        tableData.add(object);
    }

    /**
     * Function to get the list of objects
     *
     * @return ArrayList<WGFTableData>
     */
    @Override
    public ArrayList<WGFTableData> getTableData() {
        // This is the live list, not a copy, so callers that change it also change this mapper's
        // data.
        return tableData;
    }

    /**
     * Function to set the table data values in mapper object and then to insert or delete the records in database table
     *
     * @param objectList - ArrayList<WGFUserInterfaceData>
     * @param dbOperation - "insert" or "delete"
     */
    @Override
    public int setTableData(ArrayList<WGFUserInterfaceData> objectList, String dbOperation) throws BayersException {

    	// This stays 0 if dbOperation is neither "insert" nor "delete", since no database call
    	// happens then.
    	int result = 0;
    	WGFWtGainPreg table = null;
    	WGFWtGainPregDataObject specific = null;
    	ArrayList<WGFTableData> listTable = new ArrayList<WGFTableData>();
    	WGFUserInterfaceData generic = null;
    	
    	
    	for(int i = 0; i < objectList.size(); i++) {
    		
    		generic = objectList.get(i);
    		
    		// Only WGFWtGainPregDataObject entries are converted. Other entries are skipped, so
    		// the list sent on may be empty.
    		if(generic instanceof WGFWtGainPregDataObject) {
    		
    			specific = (WGFWtGainPregDataObject)generic;
    			table = new WGFWtGainPreg();
    			
    			table.setCreatedBy(specific.getCreatedBy());
    			table.setCreatedTime(specific.getCreatedTime());
    			table.setModifiedBy(specific.getModifiedBy());
    			table.setModifiedTime(specific.getModifiedTime());
    			// A bad PersonGUID throws before the database call, so no row from this batch is
    			// written.
    			table.setPersonGUID(Long.parseLong(specific.getPersonGUID()));
    			table.setWtdate(specific.getWtdate());
    			table.setWtType(specific.getWtType());
    			
    			// Add the object to the list
    			listTable.add(table);
    		}	
    	}
    	
        // Insert or delete the records in database table
    	try {

			// Check for insert operation
			if (dbOperation.equals("insert"))
				// Insert table data in database
				result = insertTableData(listTable);
			else if (dbOperation.equals("delete"))
				// Delete table data from database
				result = deleteTableData(listTable);
		} catch (BayersException ex) {
			// This is rethrown as a new BayersException that keeps the error code and message.
			throw new BayersException(ex.getErrorCode(),
					ex.getMessage());
		}
		return result;
    }
    
    @Override
    public void selectTableData(String columns) throws BayersException {
    }
    
	/**
     * Function to insert table data into database table
     *
     * @param tableName - ArrayList<WGFTableData>
     */
    private int insertTableData(ArrayList<WGFTableData> tableName) throws BayersException {
        // The helper is looked up with this mapper, so the insert goes to this mapper's table.
        return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(tableName);
    }

    /**
     * Function to delete table data from database table
     *
     * @param tableName - ArrayList<WGFTableData>
     */
    private int deleteTableData(ArrayList<WGFTableData> tableName) throws BayersException {
        return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(tableName);
    }

	@Override
	public void setCustomData(ArrayList<Object> customData) {
	}

	@Override
	public ArrayList<Object> getCustomData(String objectId,
			List<Object> joinWiths, int recordLimit) throws BayersException {
		// Custom data is not supported for this table, so the result is always null.
		return null;
	}
}
