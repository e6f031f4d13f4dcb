package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFVersion;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFVersionDataObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class WGFVersionDataMapper define the specific functionality of the WGFVersion table
 */
public class WGFVersionDataMapper extends WGFTableDataMapper {

    // Data container
    private final ArrayList<WGFTableData> tableData = new ArrayList<WGFTableData>();
    
    private static final Logger LOG = Logger.getLogger(WGFVersionDataMapper.class);

    /**
     * Default constructor
     */
    protected WGFVersionDataMapper() {
    }

    /**
     * Function to get the table data from ResultSet
     *
     * @param rs - ResultSet
     */
    @Override
    public void setTableData(ResultSet rs) {
        
    	try {
    		
    		// Each call adds to the rows already stored, and nothing clears the list between
    		// loads.
    		while(rs.next()) {
    			
    			WGFVersion table = new WGFVersion();
    			
    			table.setCreatedBy(rs.getString("CreatedBy"));
    			table.setCreatedTime(rs.getDate("CreatedTime"));
    			table.setMajor(rs.getInt("Major"));
    			table.setMinor(rs.getInt("Minor"));
    			table.setModifiedBy(rs.getString("ModifiedBy"));
    			table.setModifiedTime(rs.getDate("ModifiedTime"));
    			// PersonGUID must be numeric text. A null or non-numeric value throws
    			// NumberFormatException, which the SQLException handler below does not catch.
    			table.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
    			
    			// Add the object to the list
    			this.addToList(table);
    			
    		}	
		} catch (SQLException e) {
			// A SQLException is only logged, so the caller cannot tell a partial load from a full
			// one.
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
        // This is the live list, not a copy, so changes made by callers change this mapper's
        // contents.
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

    	// This stays 0 for any dbOperation other than "insert" or "delete", because no database
    	// call is made.
    	int result = 0;
    	WGFVersion table = null;
    	WGFVersionDataObject specific = null;
    	ArrayList<WGFTableData> listTable = new ArrayList<WGFTableData>();
    	WGFUserInterfaceData generic = null;
    	
    	
    	for(int i = 0; i < objectList.size(); i++) {
    		
    		generic = objectList.get(i);
    		
    		// Objects of other types are dropped without notice, and an empty list still goes to
    		// the database call.
    		if(generic instanceof WGFVersionDataObject) {
    		
    			specific = (WGFVersionDataObject)generic;
    			table = new WGFVersion();
    			
    			table.setCreatedBy(specific.getCreatedBy());
    			table.setCreatedTime(specific.getCreatedTime());
    			table.setMajor(specific.getMajor());
    			table.setMinor(specific.getMinor());
    			table.setModifiedBy(specific.getModifiedBy());
    			table.setModifiedTime(specific.getModifiedTime());
    			// If PersonGUID parsing fails, the whole call fails before any row is written.
    			table.setPersonGUID(Long.parseLong(specific.getPersonGUID()));
    			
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
			// This keeps the original error code and message but starts a new stack trace.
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
        // The helper is looked up with this mapper, so the insert uses the WGFVersion table
        // mapping.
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
