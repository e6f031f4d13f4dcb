/*
 * Moves note rows between the notes table and the interface. A read runs the where clause through
 * a WGFTableDataMapper chosen by a WGFNotes record, then copies each row's note text, datetime,
 * GUID and audit fields into a new WGFNotesDataObject. A write passes the interface list and
 * clause unchanged to the table mapper. The custom-data hooks do nothing.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFNotes;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFNotesDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFNotesUIDataMapper extends WGFUserInterfaceDataMapper {

	@Override
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String whereClause) throws BayersException {
		ArrayList<WGFUserInterfaceData> result = new ArrayList<WGFUserInterfaceData>();
		// The mapper is obtained from a new WGFNotes on each call, and no state is kept on this
		// class.
		WGFTableDataMapper dataMapper = WGFTableDataMapper.getInstanceOf(new WGFNotes());
		// getTableData is read only after selectTableData has run; if no rows come back, an empty
		// list is returned.
		dataMapper.selectTableData(whereClause);		
		ArrayList<?> tableData = dataMapper.getTableData();
		for (int i = 0; i < tableData.size(); i++) {
			WGFNotesDataObject object = new WGFNotesDataObject();
			object.setCreatedBy(((WGFNotes) tableData.get(i)).getCreatedBy());
			object.setCreatedTime(((WGFNotes) tableData.get(i)).getCreatedTime());
			object.setDatetime(((WGFNotes) tableData.get(i)).getDatetime());
			object.setModifiedBy(((WGFNotes) tableData.get(i)).getModifiedBy());
			object.setModifiedTime(((WGFNotes) tableData.get(i)).getModifiedTime());
			object.setNote(((WGFNotes) tableData.get(i)).getNote());
			// String.valueOf turns the GUID into text for the interface object, whatever type the
			// record getter returns.
			object.setPersonGUID(String.valueOf(((WGFNotes) tableData.get(i)).getPersonGUID()));
			result.add(object);
		}
		return result;
	}

	@Override
	public ArrayList<Object> getCustomData(String whereClause, List<Object> args, int indicator)
			throws BayersException {
		// Returns null, not a list, so callers must guard for it.
		return null;
	}
	@Override
	public void setCustomData(ArrayList<Object> resultsData) throws BayersException {
		
	}
	
	@Override
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> dataArrayList, String whereClause)
			throws BayersException {
		WGFTableDataMapper hdmt = WGFTableDataMapper.getInstanceOf(new WGFNotes());
		// The count returned is passed through unchanged from setTableData.
		return hdmt.setTableData(dataArrayList, whereClause);
	}

	

}
