/*
 * Translates patient-information records between WGFPatientInfo table rows and
 * WGFPatientInfoDataObject interface objects. getWGFUserInterfaceData sends the selection string
 * to a WGFTableDataMapper obtained for WGFPatientInfo, reads back the rows, and builds one
 * interface object per row in the same order. setWGFUserInterfaceData goes the other way, handing
 * the list and string unchanged to that mapper's setTableData. Each method obtains its own mapper,
 * so no state is shared between calls, and the two custom-data methods only return null or ignore
 * their input.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPatientInfo;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPatientInfoDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFPatientInfoUIDataMapper extends WGFUserInterfaceDataMapper {

	/**
	 * Get the WGF user interface data for the given selection.
	 *
	 * @param sqlStmt
	 *        the selection passed to the table data mapper
	 *
	 */
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String sqlStmt) throws BayersException {
		// The list is created per call; an empty selection gives an empty list, never null.
		ArrayList<WGFUserInterfaceData> userInterfaceData = new ArrayList<WGFUserInterfaceData>();
		WGFPatientInfoDataObject wgfPatientInfoData = null;
		// Rows are cast to WGFPatientInfo inside the loop, so the mapper obtained from this
		// instance must yield that type; any other row type throws ClassCastException.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFPatientInfo());

		// getTableData is read only after the select, since it returns what the mapper holds once
		// this query has run.
		wgfTableDataMapper.selectTableData(sqlStmt);
		ArrayList<WGFTableData> tableData = wgfTableDataMapper.getTableData();

		// One data object is built per row and appended in row order, so a two-row selection gives
		// a two-element list with row 0 first.
		for (int i = 0; i < tableData.size(); i++) {
			wgfPatientInfoData = new WGFPatientInfoDataObject();
			// String.valueOf gives the GUID's text form; this is the only field converted rather
			// than passed through.
			wgfPatientInfoData.setPersonGUID(String.valueOf(((WGFPatientInfo) tableData.get(i)).getPersonGUID()));
			// Every other getter's value is handed over exactly as returned; nothing here checks
			// ranges, units or nulls.
			wgfPatientInfoData.setWorkPhone(((WGFPatientInfo) tableData.get(i)).getWorkPhone());
			wgfPatientInfoData.setEmailAddress(((WGFPatientInfo) tableData.get(i)).getEmailAddress());
			wgfPatientInfoData.setFaxNumber(((WGFPatientInfo) tableData.get(i)).getFaxNumber());
			wgfPatientInfoData.setModemNumber(((WGFPatientInfo) tableData.get(i)).getModemNumber());
			wgfPatientInfoData.setDiabetesInception(((WGFPatientInfo) tableData.get(i)).getDiabetesInception());
			wgfPatientInfoData.setOadInception(((WGFPatientInfo) tableData.get(i)).getOadInception());
			wgfPatientInfoData.setInsulinSince(((WGFPatientInfo) tableData.get(i)).getInsulinSince());
			wgfPatientInfoData.setInsulinPump(((WGFPatientInfo) tableData.get(i)).getInsulinPump());
			wgfPatientInfoData.setBldGluPerWk(((WGFPatientInfo) tableData.get(i)).getBldGluPerWk());
			wgfPatientInfoData.setKetPerWk(((WGFPatientInfo) tableData.get(i)).getKetPerWk());
			// The low_ and upper_ values are copied under identical names, so a value read by
			// getLow_target lands in setLow_target. Nothing here compares or orders them.
			wgfPatientInfoData.setLow_extreme_high(((WGFPatientInfo) tableData.get(i)).getLow_extreme_high());
			wgfPatientInfoData.setLow_extreme_low(((WGFPatientInfo) tableData.get(i)).getLow_extreme_low());
			wgfPatientInfoData.setLow_target(((WGFPatientInfo) tableData.get(i)).getLow_target());
			wgfPatientInfoData.setUpper_extreme_high(((WGFPatientInfo) tableData.get(i)).getUpper_extreme_high());
			wgfPatientInfoData.setUpper_extreme_low(((WGFPatientInfo) tableData.get(i)).getUpper_extreme_low());
			wgfPatientInfoData.setUpper_target(((WGFPatientInfo) tableData.get(i)).getUpper_target());
			wgfPatientInfoData.setLow_low(((WGFPatientInfo) tableData.get(i)).getLow_low());
			wgfPatientInfoData.setUpper_low(((WGFPatientInfo) tableData.get(i)).getUpper_low());
			wgfPatientInfoData.setNumLevels(((WGFPatientInfo) tableData.get(i)).getNumLevels());
			wgfPatientInfoData.setHILO(((WGFPatientInfo) tableData.get(i)).getHILO());
			// Labels and times go through separate setters for indexes 0 to 4, so a further pair
			// would need its own two lines here.
			wgfPatientInfoData.setA0label(((WGFPatientInfo) tableData.get(i)).getA0label());
			wgfPatientInfoData.setA1label(((WGFPatientInfo) tableData.get(i)).getA1label());
			wgfPatientInfoData.setA2label(((WGFPatientInfo) tableData.get(i)).getA2label());
			wgfPatientInfoData.setA3label(((WGFPatientInfo) tableData.get(i)).getA3label());
			wgfPatientInfoData.setA4label(((WGFPatientInfo) tableData.get(i)).getA4label());
			wgfPatientInfoData.setA0time(((WGFPatientInfo) tableData.get(i)).getA0time());
			wgfPatientInfoData.setA1time(((WGFPatientInfo) tableData.get(i)).getA1time());
			wgfPatientInfoData.setA2time(((WGFPatientInfo) tableData.get(i)).getA2time());
			wgfPatientInfoData.setA3time(((WGFPatientInfo) tableData.get(i)).getA3time());
			wgfPatientInfoData.setA4time(((WGFPatientInfo) tableData.get(i)).getA4time());
			wgfPatientInfoData.setRace(((WGFPatientInfo) tableData.get(i)).getRace());
			wgfPatientInfoData.setEthnic(((WGFPatientInfo) tableData.get(i)).getEthnic());
			wgfPatientInfoData.setInsuranceCompany(((WGFPatientInfo) tableData.get(i)).getInsuranceCompany());
			wgfPatientInfoData.setInsurancePlan(((WGFPatientInfo) tableData.get(i)).getInsurancePlan());
			wgfPatientInfoData.setInsuranceID(((WGFPatientInfo) tableData.get(i)).getInsuranceID());
			wgfPatientInfoData.setOccupation(((WGFPatientInfo) tableData.get(i)).getOccupation());
			wgfPatientInfoData.setMedicAlertBracelet(((WGFPatientInfo) tableData.get(i)).getMedicAlertBracelet());
			wgfPatientInfoData.setWeightChange(((WGFPatientInfo) tableData.get(i)).getWeightChange());
			wgfPatientInfoData.setLastMenstrual(((WGFPatientInfo) tableData.get(i)).getLastMenstrual());
			wgfPatientInfoData.setEstDelivery(((WGFPatientInfo) tableData.get(i)).getEstDelivery());
			// Created and modified fields are copied from the row as stored; reading never sets
			// them to new values.
			wgfPatientInfoData.setCreatedBy(((WGFPatientInfo) tableData.get(i)).getCreatedBy());
			wgfPatientInfoData.setCreatedTime(((WGFPatientInfo) tableData.get(i)).getCreatedTime());
			wgfPatientInfoData.setModifiedBy(((WGFPatientInfo) tableData.get(i)).getModifiedBy());
			wgfPatientInfoData.setModifiedTime(((WGFPatientInfo) tableData.get(i)).getModifiedTime());
			userInterfaceData.add(wgfPatientInfoData);
		}

		return userInterfaceData;
	}

	/**
	 * WGFPatientInfo does not have custom data so a null is returned.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #getCustomData(java.lang.String, java.util.List, int)
	 */
	public ArrayList<Object> getCustomData(String sqlStmt, List<Object> values, int transactionRuleID) throws BayersException {

		// All three arguments are ignored and null is returned, so a caller working through the
		// base type must check for null.
		return null;
	}

	/**
	 * WGFPatientInfo has no custom data so the ArrayList is ignored.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setCustomData(java.util.ArrayList)
	 */
	public void setCustomData(ArrayList<Object> tableData) throws BayersException {
		// no custom data for this table
	}

	/**
	 * Update all the WGFPatientInfo data with the given WGFUserInterfaceData.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setWGFUserInterfaceData(java.util.ArrayList, java.lang.String)
	 */
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> tableData, String sqlStmt) throws BayersException {
		// A new mapper is obtained on every call, the list and statement reach setTableData
		// unchanged, and its int result is passed straight back.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFPatientInfo());
		return wgfTableDataMapper.setTableData(tableData, sqlStmt);
	}
}
