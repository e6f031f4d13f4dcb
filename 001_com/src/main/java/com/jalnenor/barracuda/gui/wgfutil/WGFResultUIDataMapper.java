/*
 * Maps result records between WGFResultData table rows and WGFResultDataObject interface objects.
 * getWGFUserInterfaceData runs the selection through a WGFTableDataMapper obtained for
 * WGFResultData, then delegates the row-to-object copy to convertTableToUIData. Because that copy
 * step is public and takes both lists as arguments, it can also convert rows fetched elsewhere.
 * Writing hands an ArrayList and string unchanged to setTableData on a new mapper, and the
 * custom-data methods do no work.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFResultData;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFResultDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFResultUIDataMapper extends WGFUserInterfaceDataMapper {

	/**
	 * Get the WGF user interface data for the given selection.
	 *
	 * @param sqlStmt
	 *        the selection passed to the table data mapper
	 *
	 */
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String sqlStmt) throws BayersException {
		// This list starts empty and is filled by convertTableToUIData, so no matching rows means
		// an empty list is returned.
		ArrayList<WGFUserInterfaceData> userInterfaceData = new ArrayList<WGFUserInterfaceData>();
		// The conversion casts every row to WGFResultData, so this mapper must yield that type.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFResultData());

		// The select has to precede getTableData, which reads the rows held after it.
		wgfTableDataMapper.selectTableData(sqlStmt);
		ArrayList<WGFTableData> tableData = wgfTableDataMapper.getTableData();
		// The result list is filled in place rather than returned, which is why it is created
		// before this call.
		convertTableToUIData(userInterfaceData, tableData);

		return userInterfaceData;
	}

	/**
	 * Appends to the given list without clearing it, so any entries already there stay ahead of
	 * the new ones. For example, a list holding 2 items plus 3 rows gives 5 items, with the rows
	 * at indexes 2 to 4.
	 */
	public void convertTableToUIData(ArrayList<WGFUserInterfaceData> userInterfaceData, ArrayList<WGFTableData> tableData) {
		WGFResultDataObject wgfResultData = null;

		// One new data object is made per row, in row order; a row that is not a WGFResultData
		// throws ClassCastException.
		for (int i = 0; i < tableData.size(); i++) {
			wgfResultData = new WGFResultDataObject();
			wgfResultData.setCreatedBy(((WGFResultData) tableData.get(i)).getCreatedBy());
			wgfResultData.setCreatedTime(((WGFResultData) tableData.get(i)).getCreatedTime());
			wgfResultData.setDiet(((WGFResultData) tableData.get(i)).getDiet());
			wgfResultData.setEvent(((WGFResultData) tableData.get(i)).getEvent());
			wgfResultData.setExercise(((WGFResultData) tableData.get(i)).getExercise());
			wgfResultData.setIllness(((WGFResultData) tableData.get(i)).getIllness());
			wgfResultData.setInsulin(((WGFResultData) tableData.get(i)).getInsulin());
			wgfResultData.setInsulinAmount(((WGFResultData) tableData.get(i)).getInsulinAmount());
			wgfResultData.setInsulinType(((WGFResultData) tableData.get(i)).getInsulinType());
			wgfResultData.setModifiedBy(((WGFResultData) tableData.get(i)).getModifiedBy());
			wgfResultData.setModifiedTime(((WGFResultData) tableData.get(i)).getModifiedTime());
			// Only the GUID is turned into text, by String.valueOf; every other value passes
			// through as returned.
			wgfResultData.setPersonGUID(String.valueOf(((WGFResultData) tableData.get(i)).getPersonGUID()));
			wgfResultData.setSpecial(((WGFResultData) tableData.get(i)).getSpecial());
			wgfResultData.setStress(((WGFResultData) tableData.get(i)).getStress());
			wgfResultData.setSymptoms(((WGFResultData) tableData.get(i)).getSymptoms());
			// The result index and checksum are copied as stored; nothing here recomputes or
			// checks them.
			wgfResultData.setResultIndex(((WGFResultData) tableData.get(i)).getResultIndex());
			wgfResultData.setCheckSum(((WGFResultData) tableData.get(i)).getCheckSum());
			userInterfaceData.add(wgfResultData);
		}
	}

	/**
	 * WGFResultData does not have custom data so a null is returned.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #getCustomData(java.lang.String, java.util.List, int)
	 */
	public ArrayList<Object> getCustomData(String sqlStmt, List<Object> values, int transactionRuleID) throws BayersException {

		// All arguments are ignored and null is returned, so callers must check for null before
		// use.
		return null;
	}

	/**
	 * WGFResultData has no custom data so the ArrayList is ignored.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setCustomData(java.util.ArrayList)
	 */
	public void setCustomData(ArrayList<Object> tableData) throws BayersException {
		// no custom data for this table
	}

	/**
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setWGFUserInterfaceData(java.util.ArrayList, java.lang.String)
	 */
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> tableData, String name) throws BayersException{
		// A mapper is obtained per call, the list and name reach setTableData unchanged, and its
		// int result is returned.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFResultData());
		return wgfTableDataMapper.setTableData(tableData, name);
	}
}
