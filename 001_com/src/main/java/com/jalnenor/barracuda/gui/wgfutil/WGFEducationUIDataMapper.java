/*
 * Loads education records for display and saves edited ones back. A read sends the where clause to
 * a WGFTableDataMapper built from a WGFEducation record, then turns every row it returns into a
 * WGFEducationDataObject, copying class, instructor, topics, attendance, review and audit fields
 * one by one. A write passes the interface list and clause unchanged to the table mapper and
 * returns its count. The custom-data methods return null or do nothing.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFEducation;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFEducationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFEducationUIDataMapper extends WGFUserInterfaceDataMapper {

	@Override
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String whereClause) throws BayersException {
		ArrayList<WGFUserInterfaceData> result = new ArrayList<WGFUserInterfaceData>();
		// A new WGFEducation is built just to pick the table mapper for each call; nothing is
		// cached on this class.
		WGFTableDataMapper dataMapper = WGFTableDataMapper.getInstanceOf(new WGFEducation());
		// Rows exist only after selectTableData, so it must come before getTableData; an empty
		// result leaves an empty list.
		dataMapper.selectTableData(whereClause);		
		ArrayList<?> tableData = dataMapper.getTableData();
		// Every field read casts the row to WGFEducation again, so a row of any other type fails
		// with ClassCastException on its first field.
		for (int i = 0; i < tableData.size(); i++) {		
			WGFEducationDataObject object = new WGFEducationDataObject();
			object.setAttendAgainOn(((WGFEducation) tableData.get(i)).getAttendAgainOn());
			object.setCreatedBy(((WGFEducation) tableData.get(i)).getCreatedBy());
			object.setCreatedTime(((WGFEducation) tableData.get(i)).getCreatedTime());
			object.setInstructor(((WGFEducation) tableData.get(i)).getInstructor());
			object.setLastAttended(((WGFEducation) tableData.get(i)).getLastAttended());
			object.setModifiedBy(((WGFEducation) tableData.get(i)).getModifiedBy());
			object.setModifiedTime(((WGFEducation) tableData.get(i)).getModifiedTime());
			object.setNeedsReXiew(((WGFEducation) tableData.get(i)).getNeedsReXiew());
			object.setClassName(((WGFEducation) tableData.get(i)).getClassName());
			// String.valueOf stores the GUID as text on the interface object, whatever type the
			// record getter returns.
			object.setPersonGUID(String.valueOf(((WGFEducation) tableData.get(i)).getPersonGUID()));
			object.setTopics(((WGFEducation) tableData.get(i)).getTopics());
			result.add(object);
		}
		return result;
	}

	@Override
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> dataArrayList, String whereClause)
			throws BayersException {
		WGFTableDataMapper hdmt = WGFTableDataMapper.getInstanceOf(new WGFEducation());
		// The count from setTableData is passed back unchanged.
		return hdmt.setTableData(dataArrayList, whereClause);
	}
	@Override
	public ArrayList<Object> getCustomData(String whereClause, List<Object> args, int indicator)
			throws BayersException {
		// Callers get null here, not an empty list.
		return null;
	}
	@Override
	public void setCustomData(ArrayList<Object> resultsData) throws BayersException {
		
	}	
}
