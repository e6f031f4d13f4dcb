/*
 * Converts note rows between the WGFNotes table and user interface objects.
 * setTableData(ResultSet) appends one WGFNotes per row to a list that persists across calls.
 * setTableData(list, operation) copies each WGFNotesDataObject into a WGFNotes batch, which is
 * then inserted or deleted through WGFJDBCImpl.
 */
package com.jalnenor.barracuda.data.wgfutil;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFNotes;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.database.wgfutil.WGFJDBCImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFNotesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WGFNotesDataMapper extends WGFTableDataMapper {

	public static Logger LOG = org.apache.log4j.Logger.getLogger(WGFNotesDataMapper.class);

	/**
	 * Never cleared, so repeated reads with one mapper append to the same list that getTableData
	 * returns.
	 */
	private final ArrayList<WGFTableData> tableData;

	protected WGFNotesDataMapper(){
		this.tableData = new ArrayList<>();
	}

	public void setTableData(ResultSet rs) {
		WGFNotes wgfNotes;
		try {
			while (rs.next()) {
				wgfNotes = new WGFNotes();
				wgfNotes.setCreatedBy(rs.getString("CreatedBy"));
				wgfNotes.setCreatedTime(rs.getDate("CreatedTime"));
				// Datetime is read as a timestamp so the time of day is kept.
				wgfNotes.setDatetime(toDate(rs.getTimestamp("Datetime")));
				wgfNotes.setModifiedBy(rs.getString("ModifiedBy"));
				wgfNotes.setModifiedTime(rs.getDate("ModifiedTime"));
				wgfNotes.setNote(rs.getString("Note"));
				// A null or non-numeric PersonGUID throws NumberFormatException, which escapes the
				// SQLException handler.
				wgfNotes.setPersonGUID(Long.parseLong(rs.getString("PersonGUID")));
				addToList(wgfNotes);
			}
		} catch (SQLException e) {
			LOG.error("Error while processing the WGFNotes resultset "+e.getCause() + CommonUtils.getStackTrace(e));
		}
	}

	private void addToList(WGFNotes wgfNotes) {
		this.tableData.add(wgfNotes);
	}

	/**
	 * Returns null for a null timestamp (SQL NULL). Otherwise it wraps the same millisecond count,
	 * so any nanoseconds below a millisecond are dropped.
	 */
	private static java.sql.Date toDate(java.sql.Timestamp ts) {
		return ts == null ? null : new java.sql.Date(ts.getTime());
	}

	public ArrayList<WGFTableData> getTableData() {
		return this.tableData;
	}

	public int setTableData(ArrayList<WGFUserInterfaceData> wgfUserInterfaceData, String operation) throws BayersException {
		
		
		int resultCount = 0;
		WGFNotes wgfNotes = null;
		ArrayList<WGFTableData> wgfNotesArray = new ArrayList<>();
		WGFNotesDataObject wgfNotesDO = null;

		for (int i = 0; i < wgfUserInterfaceData.size(); i++) {
			WGFUserInterfaceData wgfUIData = wgfUserInterfaceData.get(i);
			// Elements of other types are skipped, so the batch may end up empty.
			if (wgfUIData instanceof WGFNotesDataObject) {
				wgfNotesDO = (WGFNotesDataObject) wgfUIData;
				wgfNotes = new WGFNotes();
				wgfNotes.setCreatedBy(wgfNotesDO.getCreatedBy());
				wgfNotes.setCreatedTime(wgfNotesDO.getCreatedTime());
				// Datetime is copied from the data object as it is, without going through toDate
				// as on the read path.
				wgfNotes.setDatetime(wgfNotesDO.getDatetime());
				wgfNotes.setModifiedBy(wgfNotesDO.getModifiedBy());
				wgfNotes.setNote(wgfNotesDO.getNote());
				wgfNotes.setPersonGUID(Long.parseLong(wgfNotesDO.getPersonGUID()));
				wgfNotes.setModifiedTime(wgfNotesDO.getModifiedTime());
				wgfNotesArray.add(wgfNotes);
			}
		}
		try {
			// Exact, case-sensitive match. Any other operation returns 0 with no database call,
			// and a null operation throws NullPointerException.
			if (operation.equals("insert"))
				resultCount = insertTableData(wgfNotesArray);
			else if (operation.equals("delete"))
				resultCount = deleteTableData(wgfNotesArray);
			
			return resultCount;
		}
		catch (BayersException e) {
			// Rethrows with the same error code and message, without logging.
			throw new BayersException(e.getErrorCode(), e.getMessage());
		}
	}
		
	/**
	 * Returns the count from JDBCInsert for this mapper's batch unchanged.
	 */
	private int insertTableData(ArrayList<WGFTableData> wgfNotes) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCInsert(wgfNotes);
	}
	
	private int deleteTableData(ArrayList<WGFTableData> wgfNotes) throws BayersException {
		return WGFJDBCImpl.getInstanceOf(this).JDBCDelete(wgfNotes);
	}

	public void selectTableData(String WGFTableData) throws BayersException {
	}

	public void setCustomData(ArrayList<Object> wgfTableData) {
	}

	public ArrayList<Object> getCustomData(String operation, List<Object> wgfTableData, int sheetCount) throws BayersException {
		return null;
	}

	// The array variant performs no database operation and always returns 0.
	public int setTableData(WGFUserInterfaceData[] wgfUserInterfaceData, String operation) throws BayersException {
		return 0;
	}
}
