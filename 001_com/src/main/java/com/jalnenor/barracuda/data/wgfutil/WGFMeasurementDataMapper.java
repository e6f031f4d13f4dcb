package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMeasurement;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMeasurementDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Maps rows of the WGFMeasurement table into WGFMeasurement objects and turns user interface data
 * objects into insert or delete batches for that table.
 */
public class WGFMeasurementDataMapper extends WGFTableDataMapper implements IBarracudaConstants{

	private static final Logger LOG=org.apache.log4j.Logger.getLogger(WGFMeasurementDataMapper.class);
	/**
	 * Accumulates across calls; every ResultSet passed to setTableData appends here and nothing
	 * clears it.
	 */
	private final ArrayList<WGFTableData> tableData;

	protected WGFMeasurementDataMapper(){
		this.tableData = new ArrayList<>();
	}

	/** maps the data from the table WGFMeasurement  to an ArrayList  */
	public void setTableData(ResultSet rs) {
		WGFMeasurement wgfMeasurement;
		try {
			// An SQLException part way through keeps the rows already added and drops the rest;
			// the error is only logged, never rethrown.
			while (rs.next()) {
				wgfMeasurement = new WGFMeasurement();
				// Long.parseLong throws NumberFormatException on a null or non-numeric PersonGUID,
				// which the SQLException catch does not handle.
				wgfMeasurement.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
				wgfMeasurement.setTestDate(rs.getString("TestDate"));
				wgfMeasurement.setTestType(rs.getString("TestType"));
				wgfMeasurement.setTestUnits(rs.getString("TestUnits"));
				wgfMeasurement.setTestValue(rs.getString("TestValue"));
				wgfMeasurement.setCreatedBy(rs.getString("CreatedBy"));
				// getDate keeps only the date part of the column, so any time of day is lost.
				wgfMeasurement.setCreatedTime(rs.getDate("CreatedTime"));
				wgfMeasurement.setModifiedBy(rs.getString("ModifiedBy"));
				wgfMeasurement.setModifiedTime(rs.getDate("ModifiedTime"));
				addToList(wgfMeasurement);
			}
		} catch (SQLException e) {
			LOG.debug("Error in processing the WGFMeasurement resultset "+e.getCause() + CommonUtils.getStackTrace(e));
		}
	}

	/** Adds the WGFMeasurement entry to the list
	 * @param wgfMeasurement the data to be added to the list
	 */
	private void addToList(WGFMeasurement wgfMeasurement) {
		this.tableData.add(wgfMeasurement);
	}

	/** returns the arraylist containing the list of WGFMeasurement entries
	 */
	public ArrayList<WGFTableData> getTableData() {
		// Returns the live list, not a copy, so callers share it with later setTableData calls.
		return this.tableData;
	}

	/** inserts or deletes the WGFMeasurement entries in the table WGFMeasurement
	 * @param wgfUserInterfaceData - contains the user entered data for the database operation
	 * @param operation - "insert" or "delete"
	 * @return the result of the database operation, 0 for any other operation
	 * @throws BayersException  if any exception occurs
	 */
	public int setTableData(ArrayList<WGFUserInterfaceData> wgfUserInterfaceData, String operation) throws BayersException {
		
		int resultCount = 0;
		WGFMeasurement wgfMeasurement = null;
		ArrayList<WGFTableData> wgfMeasurements = new ArrayList<>();
		WGFMeasurementDataObject wgfMeasurementDO = null;

		// Entries that are not WGFMeasurementDataObject are skipped silently, so a list with no
		// matching entries sends an empty batch.
		for (int i = 0; i < wgfUserInterfaceData.size(); i++) {
			WGFUserInterfaceData wgfUIData = wgfUserInterfaceData.get(i);
			if (wgfUIData instanceof WGFMeasurementDataObject) {
				wgfMeasurementDO = (WGFMeasurementDataObject) wgfUIData;
				wgfMeasurement = new WGFMeasurement();
				wgfMeasurement.setCreatedBy(wgfMeasurementDO.getCreatedBy());
				wgfMeasurement.setCreatedTime(wgfMeasurementDO.getCreatedTime());
				wgfMeasurement.setCreatedTime(wgfMeasurementDO.getCreatedTime());
				wgfMeasurement.setModifiedBy(wgfMeasurementDO.getModifiedBy());
				wgfMeasurement.setModifiedTime(wgfMeasurementDO.getModifiedTime());
				// A PersonGUID that is not a valid long throws NumberFormatException before any
				// database call is made.
				wgfMeasurement.setPersonGUID(Long.parseLong(wgfMeasurementDO.getPersonGUID()));
				wgfMeasurement.setTestDate(wgfMeasurementDO.getTestDate());
				wgfMeasurement.setTestType(wgfMeasurementDO.getTestType());
				wgfMeasurement.setTestUnits(wgfMeasurementDO.getTestUnits());
				wgfMeasurement.setTestValue(wgfMeasurementDO.getTestValue());
				wgfMeasurements.add(wgfMeasurement);
			}
		}
		try {
			// The comparison is case sensitive and throws NullPointerException on a null
			// operation; any other string returns 0 without touching the database.
			if (operation.equals("insert"))
				resultCount = insertTableData(wgfMeasurements);
			else if (operation.equals("delete"))
				resultCount = deleteTableData(wgfMeasurements);
			
			return resultCount;
		}
		catch (BayersException e) {
			LOG.debug("Error in performing "+operation+" of WGFMeasurement data "+e.getCause() + CommonUtils.getStackTrace(e));
			// The new exception keeps the error code and message but not the original cause or
			// stack trace.
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
	}

	/** does nothing
	 * @param WGFTableData not used
	 */
	public void selectTableData(String WGFTableData) throws BayersException {
	}

	/** does nothing
	 * @param wgfTableData not used
	 */
	public void setCustomData(ArrayList<Object> wgfTableData) {
	}

	/** inserts the entries of the ArrayList into the table WGFMeasurement
	 * @return the result of the insert
	 */
	private int insertTableData(ArrayList<WGFTableData> wgfMeasurement) throws BayersException {
		// The returned count comes straight from WGFJDBCImpl, selected for this mapper's table.
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(wgfMeasurement);
	}

	/** does nothing
	 * @return always null
	 * @throws BayersException
	 */
	public ArrayList<Object> getCustomData(String operation, List<Object> wgfTableData, int sheetCount) throws BayersException {
		return null;
	}
	
	/** deletes the entries of the ArrayList from the table WGFMeasurement
	 * @return the result of the delete
	 * @throws BayersException
	 */
	private int deleteTableData(ArrayList<WGFTableData> wgfMeasurement) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(wgfMeasurement);
	}	
	
}
