/*
 * Converts prescription records between WGFPrescription table rows and WGFPrescriptionDataObject
 * interface objects. Reading runs the given selection through a WGFTableDataMapper obtained for
 * WGFPrescription, then copies each resulting row field by field into a new interface object,
 * keeping row order. Writing passes an ArrayList of interface objects and a criteria string
 * straight to setTableData on a newly obtained mapper. The array write and the custom-data methods
 * do no work.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFPrescription;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFTableData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFPrescriptionDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFPrescriptionUIDataMapper extends WGFUserInterfaceDataMapper {

	/**
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#getWGFUserInterfaceData(String)
	 */
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String sqlStmt) throws BayersException {
		// A new list is returned on each call; when no rows come back it is empty, never null.
		ArrayList<WGFUserInterfaceData> userInterfaceData = new ArrayList<WGFUserInterfaceData>();
		WGFPrescriptionDataObject wgfPrescriptionData = null;
		// Each row is cast to WGFPrescription below, so the mapper from this instance must supply
		// that type or a ClassCastException follows.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFPrescription());

		// This must come before getTableData, which hands back the rows held after this select.
		wgfTableDataMapper.selectTableData(sqlStmt);
		ArrayList<WGFTableData> tableData = wgfTableDataMapper.getTableData();

		for (int i = 0; i < tableData.size(); i++) {
			wgfPrescriptionData = new WGFPrescriptionDataObject();

			// These are straight copies; only setPersonGUID receives a value passed through
			// String.valueOf.
			wgfPrescriptionData.setCreatedBy(((WGFPrescription) tableData.get(i)).getCreatedBy());
			wgfPrescriptionData.setCreatedTime(((WGFPrescription) tableData.get(i)).getCreatedTime());
			wgfPrescriptionData.setDose(((WGFPrescription) tableData.get(i)).getDose());
			wgfPrescriptionData.setFrequency(((WGFPrescription) tableData.get(i)).getFrequency());
			wgfPrescriptionData.setInsTypeRx(((WGFPrescription) tableData.get(i)).getInsTypeRx());
			wgfPrescriptionData.setInsulinRX(((WGFPrescription) tableData.get(i)).getInsulinRX());
			wgfPrescriptionData.setModifiedBy(((WGFPrescription) tableData.get(i)).getModifiedBy());
			wgfPrescriptionData.setModifiedTime(((WGFPrescription) tableData.get(i)).getModifiedTime());
			wgfPrescriptionData.setPersonGUID(String.valueOf(((WGFPrescription) tableData.get(i)).getPersonGUID()));
			wgfPrescriptionData.setRxDate(((WGFPrescription) tableData.get(i)).getRxDate());

			// Rows are appended in loop order, so the output list mirrors row order.
			userInterfaceData.add(wgfPrescriptionData);
		}

		return userInterfaceData;

	}

	/**
	 * WGFPrescription has no custom data so a null is returned.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #getCustomData(String, java.util.List, int)
	 */
	public ArrayList<Object> getCustomData(String sqlStmt, List<Object> values, int index) throws BayersException {
		// The arguments are ignored, and the null result means there is no custom data, not an
		// empty list.
		return null;
	}

	/**
	 * WGFPrescription has no custom data so the ArrayList is ignored.
	 *
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper
	 *      #setCustomData(java.util.ArrayList)
	 */
	public void setCustomData(ArrayList<Object> tableData) throws BayersException {
		// no custom data for Prescription
	}

	/**
	 * Not implemented for arrays; always returns 0.
	 */
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] userInterfaceData, String criteria) throws BayersException {

		// The array and criteria are not read, so 0 comes back whatever the array's length.
		return 0;
	}

	/**
	 * @see com.jalnenor.barracuda.gui.wgfutil.WGFUserInterfaceDataMapper#setWGFUserInterfaceData(java.util.ArrayList, String)
	 */
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> tableData, String criteria) throws BayersException {
		// Java selects this overload for an ArrayList argument. setTableData's int result is
		// passed back unchanged.
		WGFTableDataMapper wgfTableDataMapper = WGFTableDataMapper.getInstanceOf(new WGFPrescription());
		return wgfTableDataMapper.setTableData(tableData, criteria);
	}
}
