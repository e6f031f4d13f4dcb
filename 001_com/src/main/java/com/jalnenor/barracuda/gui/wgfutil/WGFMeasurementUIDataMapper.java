/*
 * Reads measurement rows into interface objects and writes interface objects back to the
 * measurement table. A read passes the where clause to a WGFTableDataMapper picked by a
 * WGFMeasurement record, then copies test date, type, units, value, GUID and audit fields from
 * each row into a new WGFMeasurementDataObject. A write forwards the list and clause to the table
 * mapper and returns its count. The custom hooks and the array overload do no table work.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFMeasurement;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFMeasurementDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFMeasurementUIDataMapper extends WGFUserInterfaceDataMapper {

	@Override
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String whereClause) throws BayersException {
		ArrayList<WGFUserInterfaceData> result = new ArrayList<WGFUserInterfaceData>();
		// The table mapper is obtained from a new WGFMeasurement on each call; the class holds no
		// fields between calls.
		WGFTableDataMapper dataMapper = WGFTableDataMapper.getInstanceOf(new WGFMeasurement());
		// selectTableData fills the mapper before getTableData reads it; with no rows the result
		// is an empty list.
		dataMapper.selectTableData(whereClause);		
		ArrayList<?> tableData = dataMapper.getTableData();
		for (int i = 0; i < tableData.size(); i++) {
			WGFMeasurementDataObject object = new WGFMeasurementDataObject();
			object.setCreatedBy(((WGFMeasurement) tableData.get(i)).getCreatedBy());
			object.setCreatedTime(((WGFMeasurement) tableData.get(i)).getCreatedTime());
			object.setModifiedBy(((WGFMeasurement) tableData.get(i)).getModifiedBy());
			// String.valueOf turns the GUID into text for the interface object, whatever type the
			// record getter returns.
			object.setPersonGUID(String.valueOf(((WGFMeasurement) tableData.get(i)).getPersonGUID()));
			object.setTestDate(((WGFMeasurement) tableData.get(i)).getTestDate());
			object.setTestType(((WGFMeasurement) tableData.get(i)).getTestType());
			object.setTestUnits(((WGFMeasurement) tableData.get(i)).getTestUnits());
			// Each row is cast to WGFMeasurement on every field read, so a row of another type
			// throws ClassCastException.
			object.setTestValue(((WGFMeasurement) tableData.get(i)).getTestValue());
			object.setModifiedTime(((WGFMeasurement) tableData.get(i)).getModifiedTime());
			result.add(object);
		}
		return result;
	}

	@Override
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> dataArrayList, String whereClause)
			throws BayersException {
		WGFTableDataMapper hdmt = WGFTableDataMapper.getInstanceOf(new WGFMeasurement());
		// The int comes straight from setTableData.
		return hdmt.setTableData(dataArrayList, whereClause);
	}

	@Override
	public ArrayList<Object> getCustomData(String whereClause, List<Object> args, int indicator)
			throws BayersException {
		// Callers receive null here, never a list.
		return null;
	}
	@Override
	public void setCustomData(ArrayList<Object> resultsData) throws BayersException {
		
	}
	/**
	 * This array overload returns 0 and calls no mapper, so nothing is saved through it.
	 */
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] dataArray,
			String whereClause) throws BayersException {
		return 0;
	}
}
