/*
 * Copies medication rows between the table layer and the interface. A read runs the where clause
 * through a WGFTableDataMapper picked by a WGFMedication record. For each row it fills a new
 * WGFMedicationDataObject with the GUID, the insulin and delivery fields, the audit fields and the
 * full set of RegInsulin values. A write forwards the interface list and clause to the same kind
 * of table mapper and returns its count. getCustomData returns null, while setCustomData and the
 * array overload do no table work.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMedication;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMedicationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFMedicationUIDataMapper extends WGFUserInterfaceDataMapper {

	@Override
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String whereClause) throws BayersException {
		ArrayList<WGFUserInterfaceData> result = new ArrayList<WGFUserInterfaceData>();
		// A new WGFMedication is used only to choose the table mapper; this class stores no state
		// between calls.
		WGFTableDataMapper dataMapper = WGFTableDataMapper.getInstanceOf(new WGFMedication());
		// selectTableData has to run first so that getTableData returns the rows matched by the
		// clause.
		dataMapper.selectTableData(whereClause);		
		ArrayList<?> tableData = dataMapper.getTableData();
		// One data object is built per row, in table order; if tableData is empty, the result is
		// an empty list.
		for (int i = 0; i < tableData.size(); i++) {				
			WGFMedicationDataObject object = new WGFMedicationDataObject();
			// String.valueOf makes the GUID text on the interface object, whatever type the record
			// getter returns.
			object.setPersonGUID(String.valueOf(((WGFMedication) tableData.get(i)).getPersonGUID()));
			// Basil, Bolus, Injector, the insulin brand and type, Pen, Pump and Syringe are each
			// copied by their own getter and setter, with no conversion.
			object.setBasil(((WGFMedication) tableData.get(i)).getBasil());
			object.setBolus(((WGFMedication) tableData.get(i)).getBolus());
			object.setCreatedBy(((WGFMedication) tableData.get(i)).getCreatedBy());
			object.setCreatedTime(((WGFMedication) tableData.get(i)).getCreatedTime());
			object.setInjector(((WGFMedication) tableData.get(i)).getInjector());
			object.setInsulinBrand(((WGFMedication) tableData.get(i)).getInsulinBrand());
			object.setInsulinType(((WGFMedication) tableData.get(i)).getInsulinType());
			object.setModifiedBy(((WGFMedication) tableData.get(i)).getModifiedBy());
			object.setModifiedTime(((WGFMedication) tableData.get(i)).getModifiedTime());
			object.setPen(((WGFMedication) tableData.get(i)).getPen());
			object.setPump(((WGFMedication) tableData.get(i)).getPump());
			// There are 36 RegInsulin values. Their two-digit suffix has a first digit from 0 to 8
			// and a second from 0 to 3, and each one is copied separately. A value added on either
			// side needs a matching line here, or it silently stays unset on the interface object.
			object.setRegInsulin00(((WGFMedication) tableData.get(i)).getRegInsulin00());
			object.setRegInsulin01(((WGFMedication) tableData.get(i)).getRegInsulin01());
			object.setRegInsulin02(((WGFMedication) tableData.get(i)).getRegInsulin02());
			object.setRegInsulin03(((WGFMedication) tableData.get(i)).getRegInsulin03());
			object.setRegInsulin10(((WGFMedication) tableData.get(i)).getRegInsulin10());
			object.setRegInsulin11(((WGFMedication) tableData.get(i)).getRegInsulin11());
			object.setRegInsulin12(((WGFMedication) tableData.get(i)).getRegInsulin12());
			object.setRegInsulin13(((WGFMedication) tableData.get(i)).getRegInsulin13());
			object.setRegInsulin20(((WGFMedication) tableData.get(i)).getRegInsulin20());
			object.setRegInsulin21(((WGFMedication) tableData.get(i)).getRegInsulin21());
			object.setRegInsulin22(((WGFMedication) tableData.get(i)).getRegInsulin22());
			object.setRegInsulin23(((WGFMedication) tableData.get(i)).getRegInsulin23());
			object.setRegInsulin30(((WGFMedication) tableData.get(i)).getRegInsulin30());
			object.setRegInsulin31(((WGFMedication) tableData.get(i)).getRegInsulin31());
			object.setRegInsulin32(((WGFMedication) tableData.get(i)).getRegInsulin32());
			object.setRegInsulin33(((WGFMedication) tableData.get(i)).getRegInsulin33());
			object.setRegInsulin40(((WGFMedication) tableData.get(i)).getRegInsulin40());
			object.setRegInsulin41(((WGFMedication) tableData.get(i)).getRegInsulin41());
			object.setRegInsulin42(((WGFMedication) tableData.get(i)).getRegInsulin42());
			object.setRegInsulin43(((WGFMedication) tableData.get(i)).getRegInsulin43());
			object.setRegInsulin50(((WGFMedication) tableData.get(i)).getRegInsulin50());
			object.setRegInsulin51(((WGFMedication) tableData.get(i)).getRegInsulin51());
			object.setRegInsulin52(((WGFMedication) tableData.get(i)).getRegInsulin52());
			object.setRegInsulin53(((WGFMedication) tableData.get(i)).getRegInsulin53());
			object.setRegInsulin60(((WGFMedication) tableData.get(i)).getRegInsulin60());
			object.setRegInsulin61(((WGFMedication) tableData.get(i)).getRegInsulin61());
			object.setRegInsulin62(((WGFMedication) tableData.get(i)).getRegInsulin62());
			object.setRegInsulin63(((WGFMedication) tableData.get(i)).getRegInsulin63());
			object.setRegInsulin70(((WGFMedication) tableData.get(i)).getRegInsulin70());
			object.setRegInsulin71(((WGFMedication) tableData.get(i)).getRegInsulin71());
			object.setRegInsulin72(((WGFMedication) tableData.get(i)).getRegInsulin72());
			object.setRegInsulin73(((WGFMedication) tableData.get(i)).getRegInsulin73());
			object.setRegInsulin80(((WGFMedication) tableData.get(i)).getRegInsulin80());
			object.setRegInsulin81(((WGFMedication) tableData.get(i)).getRegInsulin81());
			object.setRegInsulin82(((WGFMedication) tableData.get(i)).getRegInsulin82());
			object.setRegInsulin83(((WGFMedication) tableData.get(i)).getRegInsulin83());
			// Each field read casts the row to WGFMedication again, so a row of any other type
			// throws ClassCastException before any field is set.
			object.setSyringe(((WGFMedication) tableData.get(i)).getSyringe());
			result.add(object);
		}
		return result;
	}

	@Override
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> dataArrayList, String whereClause)
			throws BayersException {
		WGFTableDataMapper hdmt = WGFTableDataMapper.getInstanceOf(new WGFMedication());
		// The count returned is whatever setTableData reports.
		return hdmt.setTableData(dataArrayList, whereClause);
	}

	@Override
	public ArrayList<Object> getCustomData(String whereClause, List<Object> args, int indicator)
			throws BayersException {
		// Returns null instead of an empty list, so callers must check for null.
		return null;
	}
	@Override
	public void setCustomData(ArrayList<Object> resultsData) throws BayersException {
		
	}
	/**
	 * This array overload returns 0 and calls no mapper, so passing an array saves nothing.
	 */
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] dataArray,
			String whereClause) throws BayersException {
		return 0;
	}
}
