/*
 * Carries recommendation records between WGFRecommendations table rows and
 * WGFRecommendationsDataObject interface objects. A read passes the selection string to a
 * WGFTableDataMapper obtained for WGFRecommendations, takes the rows it then holds, and fills one
 * new interface object per row in the same order. A write gives an ArrayList and string unchanged
 * to setTableData on a newly obtained mapper. Every method works on its own mapper, so calls share
 * no state, and the custom-data methods and the array write do nothing beyond their fixed results.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRecommendations;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRecommendationsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFRecommendationsUIDataMapper extends WGFUserInterfaceDataMapper {

	/**
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getWGFUserInterfaceData(String)
	 */
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String sqlStmt) throws BayersException {
		// A fresh list per call means an empty selection returns an empty list, not null.
		ArrayList<WGFUserInterfaceData> userInterfaceData = new ArrayList<WGFUserInterfaceData>();
		WGFRecommendationsDataObject wgfRecommendationsData = null;
		// Rows are later cast to WGFRecommendations, so this mapper has to return that type; any
		// other type throws ClassCastException.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFRecommendations());

		// The select runs first because getTableData returns the rows held after it.
		wgfTableDataMapper.selectTableData(sqlStmt);
		ArrayList<WGFTableData> tableData = wgfTableDataMapper.getTableData();

		for (int i = 0; i < tableData.size(); i++) {
			wgfRecommendationsData = new WGFRecommendationsDataObject();
			// Each setter receives its row value unchanged, in row order; a list of four rows
			// yields four data objects at indexes 0 to 3.
			wgfRecommendationsData.setCreatedBy(((WGFRecommendations) tableData.get(i)).getCreatedBy());
			wgfRecommendationsData.setCreatedTime(((WGFRecommendations) tableData.get(i)).getCreatedTime());
			wgfRecommendationsData.setCreatedTime(((WGFRecommendations) tableData.get(i)).getCreatedTime());
			wgfRecommendationsData.setModifiedBy(((WGFRecommendations) tableData.get(i)).getModifiedBy());
			wgfRecommendationsData.setModifiedTime(((WGFRecommendations) tableData.get(i)).getModifiedTime());
			wgfRecommendationsData.setOutcome(((WGFRecommendations) tableData.get(i)).getOutcome());
			wgfRecommendationsData.setOutcomeDate(((WGFRecommendations) tableData.get(i)).getOutcomeDate());
			// The GUID is the one value turned into text, via String.valueOf, before it is set.
			wgfRecommendationsData.setPersonGUID(String.valueOf(((WGFRecommendations) tableData.get(i)).getPersonGUID()));
			wgfRecommendationsData.setRecDate(((WGFRecommendations) tableData.get(i)).getRecDate());
			wgfRecommendationsData.setRecommendation(((WGFRecommendations) tableData.get(i)).getRecommendation());

			// Appending inside the loop keeps the list in the same order as tableData.
			userInterfaceData.add(wgfRecommendationsData);
		}

		return userInterfaceData;

	}

	/**
	 * WGFRecommendations has no custom data so a null is returned.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #getCustomData(String, java.util.List, int)
	 */
	public ArrayList<Object> getCustomData(String sqlStmt, List<Object> values, int transactionRuleID) throws BayersException {
		// The statement, values and rule id are ignored; null is the answer for every call.
		return null;
	}

	/**
	 * WGFRecommendations has no custom data so the ArrayList is ignored.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setCustomData(java.util.ArrayList)
	 */
	public void setCustomData(ArrayList<Object> tableData) throws BayersException {
		// no custom data for this table
	}

	/**
	 * Update all the WGFRecommendations data with the given WGFUserInterfaceData.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setWGFUserInterfaceData(java.util.ArrayList, String)
	 */
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> tableData, String sqlStmt) throws BayersException {
		// The list and statement go unchanged to setTableData on a mapper obtained just for this
		// call, and its int result is returned.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFRecommendations());
		return wgfTableDataMapper.setTableData(tableData, sqlStmt);
	}

	/**
	 * Not implemented for arrays; always returns 0.
	 */
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] userInterfaceData, String person) throws BayersException {

		// Neither the array nor the string is read; only the ArrayList overload writes through
		// setTableData.
		return 0;
	}
}
