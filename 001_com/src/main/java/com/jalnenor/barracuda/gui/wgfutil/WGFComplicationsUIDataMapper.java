/*
 * Moves complication rows between the table layer and the user interface. Reading runs a where
 * clause through a WGFTableDataMapper built around a WGFComplications record, then copies each
 * returned row field by field into a new WGFComplicationsDataObject. Writing hands the interface
 * objects and a where clause straight to the same kind of table mapper. The two custom-data hooks
 * do no work in this mapper.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFComplications;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFComplicationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFComplicationsUIDataMapper extends WGFUserInterfaceDataMapper {


	@Override
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String whereClause) throws BayersException {
		ArrayList<WGFUserInterfaceData> result = new ArrayList<WGFUserInterfaceData>();
		// The table mapper is fetched on each call from a new WGFComplications, and the class has
		// no fields, so no rows or mapper state carry over between calls.
		WGFTableDataMapper dataMapper = WGFTableDataMapper.getInstanceOf(new WGFComplications());
		// selectTableData has to run before getTableData, which is read right after it for the
		// matched rows; if tableData is empty the loop is skipped and an empty list, not null, is
		// returned.
		dataMapper.selectTableData(whereClause);		
		ArrayList<?> tableData = dataMapper.getTableData();
		for (int i = 0; i < tableData.size(); i++) {
			WGFComplicationsDataObject object = new WGFComplicationsDataObject();
			// The GUID goes through String.valueOf so the interface object always holds it as
			// text, whatever type the getter returns.
			object.setPersonGUID(String.valueOf(((WGFComplications) tableData.get(i)).getPersonGUID()));
			object.setCompDate(((WGFComplications) tableData.get(i)).getCompDate());
			object.setCompType(((WGFComplications) tableData.get(i)).getCompType());
			object.setCreatedBy(((WGFComplications) tableData.get(i)).getCreatedBy());
			object.setCreatedTime(((WGFComplications) tableData.get(i)).getCreatedTime());
			object.setModifiedBy(((WGFComplications) tableData.get(i)).getModifiedBy());
			object.setModifiedTime(((WGFComplications) tableData.get(i)).getModifiedTime());
			result.add(object);
		}
		return result;
	}

	@Override
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> dataArrayList, String whereClause)
			throws BayersException {
		WGFTableDataMapper hdmt = WGFTableDataMapper.getInstanceOf(new WGFComplications());
		// The int returned is exactly what setTableData reports; this method adds no counting of
		// its own.
		return hdmt.setTableData(dataArrayList, whereClause);
	}
	@Override
	public ArrayList<Object> getCustomData(String whereClause, List<Object> args, int indicator)
			throws BayersException {
		// Returns null rather than an empty list, so any caller of getCustomData on this mapper
		// has to check for null.
		return null;
	}
	@Override
	public void setCustomData(ArrayList<Object> resultsData) throws BayersException {
		
	}	
}
