/*
 * Moves risk-factor records between WGFRiskFactors table rows and WGFRiskFactorsDataObject
 * interface objects. Reading passes the selection string to a WGFTableDataMapper obtained for
 * WGFRiskFactors, then copies each row it holds afterwards into a new interface object, keeping
 * order. Writing gives an ArrayList and name string unchanged to setTableData on a freshly
 * obtained mapper. No state outlives a call, and the custom-data methods and the array write do no
 * work.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFRiskFactors;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFRiskFactorsDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFRiskFactorsUIDataMapper extends WGFUserInterfaceDataMapper {

	/**
	 * Get the WGF user interface data for the given selection.
	 *
	 * @param sqlStmt
	 *        the selection passed to the table data mapper
	 *
	 */
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String sqlStmt) throws BayersException {
		// A new list per call; with no rows the loop is skipped and an empty list, not null, is
		// returned.
		ArrayList<WGFUserInterfaceData> uiData = new ArrayList<WGFUserInterfaceData>();
		WGFRiskFactorsDataObject wgfRiskFactorsData = null;
		// Rows are cast to WGFRiskFactors in the loop, so this mapper must return that type or
		// ClassCastException is thrown.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFRiskFactors());

		// The select must run before getTableData, which yields the rows held after this query.
		wgfTableDataMapper.selectTableData(sqlStmt);
		ArrayList<WGFTableData> tableData = wgfTableDataMapper.getTableData();

		// Each row becomes one data object at the same position, so rows 0, 1 and 2 become list
		// entries 0, 1 and 2.
		for (int i = 0; i < tableData.size(); i++) {
			wgfRiskFactorsData = new WGFRiskFactorsDataObject();
			// Values pass through as returned, with no range, null or consistency checks.
			wgfRiskFactorsData.setAlcoholComsumption(((WGFRiskFactors) tableData.get(i)).getAlcoholComsumption());
			wgfRiskFactorsData.setBMI(((WGFRiskFactors) tableData.get(i)).getBMI());
			wgfRiskFactorsData.setCardiovascular(((WGFRiskFactors) tableData.get(i)).getCardiovascular());
			wgfRiskFactorsData.setCigarettesPerDay(((WGFRiskFactors) tableData.get(i)).getCigarettesPerDay());
			wgfRiskFactorsData.setCreatedBy(((WGFRiskFactors) tableData.get(i)).getCreatedBy());
			wgfRiskFactorsData.setCreatedTime(((WGFRiskFactors) tableData.get(i)).getCreatedTime());
			wgfRiskFactorsData.setDiabetes(((WGFRiskFactors) tableData.get(i)).getDiabetes());
			wgfRiskFactorsData.setDiabetesType2(((WGFRiskFactors) tableData.get(i)).getDiabetesType2());
			wgfRiskFactorsData.setDrinksAlcohol(((WGFRiskFactors) tableData.get(i)).getDrinksAlcohol());
			wgfRiskFactorsData.setDrugAbuse(((WGFRiskFactors) tableData.get(i)).getDrugAbuse());
			wgfRiskFactorsData.setExercise(((WGFRiskFactors) tableData.get(i)).getExercise());
			// Height and weight are copied together with their unit fields, and no conversion is
			// done here, so a value and its unit stay paired exactly as stored.
			wgfRiskFactorsData.setHeight(((WGFRiskFactors) tableData.get(i)).getHeight());
			wgfRiskFactorsData.setHeightUnit(((WGFRiskFactors) tableData.get(i)).getHeightUnit());
			wgfRiskFactorsData.setHyperlipidemia(((WGFRiskFactors) tableData.get(i)).getHyperlipidemia());
			wgfRiskFactorsData.setHypertension(((WGFRiskFactors) tableData.get(i)).getHypertension());
			wgfRiskFactorsData.setModifiedBy(((WGFRiskFactors) tableData.get(i)).getModifiedBy());
			wgfRiskFactorsData.setModifiedTime(((WGFRiskFactors) tableData.get(i)).getModifiedTime());
			wgfRiskFactorsData.setObesity(((WGFRiskFactors) tableData.get(i)).getObesity());
			wgfRiskFactorsData.setOther(((WGFRiskFactors) tableData.get(i)).getOther());
			// The GUID is the only converted field: String.valueOf produces its text form for the
			// data object.
			wgfRiskFactorsData.setPersonGUID(String.valueOf(((WGFRiskFactors) tableData.get(i)).getPersonGUID()));
			wgfRiskFactorsData.setSmoker(((WGFRiskFactors) tableData.get(i)).getSmoker());
			wgfRiskFactorsData.setWeight(((WGFRiskFactors) tableData.get(i)).getWeight());
			wgfRiskFactorsData.setWeightUnit(((WGFRiskFactors) tableData.get(i)).getWeightUnit());

			// Appending inside the loop keeps the output in row order.
			uiData.add(wgfRiskFactorsData);
		}

		return uiData;
	}

	/**
	 * WGFRiskFactors has no custom data so a null is returned.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #getCustomData(java.lang.String, java.util.List, int)
	 */
	public ArrayList<Object> getCustomData(String sqlStmt, List<Object> values, int transactionRuleID) throws BayersException {

		// The statement, values and rule id are ignored, and null is always returned.
		return null;
	}

	/**
	 * WGFRiskFactors has no custom data so the ArrayList is ignored.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setCustomData(java.util.ArrayList)
	 */
	public void setCustomData(ArrayList<Object> customData) throws BayersException {
		// no custom data for this table
	}

	/**
	 * Update all the WGFRiskFactors data with the given WGFUserInterfaceData list.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setWGFUserInterfaceData(java.util.ArrayList, java.lang.String)
	 */
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> uiData, String name) throws BayersException {
		// The list and name are passed unchanged to setTableData on a mapper obtained just for
		// this call.
		final WGFTableDataMapper tableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFRiskFactors());
		return tableDataMapper.setTableData(uiData, name);
	}

	/**
	 * Not implemented for arrays; always returns 0.
	 */
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] userInterfaceData, String firstName) throws BayersException {

		// The array and the string are not read, so the result is 0 for any input.
		return 0;
	}
}
