/*
 * Converts examination records into interface objects and saves interface objects back to the
 * examination table. getWGFUserInterfaceData selects rows with the given where clause through a
 * WGFTableDataMapper keyed by a WGFExamination record. It then builds one WGFExaminationDataObject
 * per row by copying each field through matching getter and setter pairs. setWGFUserInterfaceData
 * forwards the list and clause to the same kind of mapper. The custom-data hooks and the
 * array-based overload perform no reads or writes.
 */
package com.jalnenor.barracuda.gui.wgfutil;

import com.jalnenor.barracuda.data.wgfutil.WGFTableDataMapper;
import com.jalnenor.barracuda.database.wgfdataaccessobjects.WGFExamination;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFExaminationDataObject;
import com.jalnenor.barracuda.gui.wgfdataobjects.WGFUserInterfaceData;

import java.util.ArrayList;
import java.util.List;

public class WGFExaminationUIDataMapper extends WGFUserInterfaceDataMapper {


	@Override
	public ArrayList<WGFUserInterfaceData> getWGFUserInterfaceData(String whereClause) throws BayersException {
		ArrayList<WGFUserInterfaceData> result = new ArrayList<WGFUserInterfaceData>();
		// The mapper comes from a new WGFExamination on each call, and the class keeps no fields,
		// so two calls never share rows.
		WGFTableDataMapper dataMapper = WGFTableDataMapper.getInstanceOf(new WGFExamination());
		// getTableData is read only after selectTableData has run with the clause, which is what
		// fills it.
		dataMapper.selectTableData(whereClause);		
		ArrayList<?> tableData = dataMapper.getTableData();
		// One interface object is built per row, in the order getTableData holds them, and each is
		// added to the result. If tableData is empty, the method returns an empty list.
		for (int i = 0; i < tableData.size(); i++) {
			WGFExaminationDataObject object = new WGFExaminationDataObject();
			// Most findings come as a triple of _Date, _Lft and _Rght values, copied together.
			// There are 14 triples, from AdvEyeDs through Vibration, and each of the three parts
			// has its own getter and setter, so adding a finding means adding three lines.
			object.setAdvEyeDs_Date(((WGFExamination) tableData.get(i)).getAdvEyeDs_Date());
			object.setAdvEyeDs_Lft(((WGFExamination) tableData.get(i)).getAdvEyeDs_Lft());
			object.setAdvEyeDs_Rght(((WGFExamination) tableData.get(i)).getAdvEyeDs_Rght());
			object.setCallous_Date(((WGFExamination) tableData.get(i)).getCallous_Date());
			object.setCallous_Lft(((WGFExamination) tableData.get(i)).getCallous_Lft());
			object.setCallous_Rght(((WGFExamination) tableData.get(i)).getCallous_Rght());
			object.setCreatedBy(((WGFExamination) tableData.get(i)).getCreatedBy());
			object.setCreatedTime(((WGFExamination) tableData.get(i)).getCreatedTime());
			object.setCtrct_Date(((WGFExamination) tableData.get(i)).getCtrct_Date());
			object.setCtrct_Lft(((WGFExamination) tableData.get(i)).getCtrct_Lft());
			object.setCtrct_Rght(((WGFExamination) tableData.get(i)).getCtrct_Rght());
			// The physician fields, the two last-exam dates, VisionCrrctn and the VslAcuity pair
			// sit outside the triple pattern and are copied one at a time.
			object.setEyePhysician(((WGFExamination) tableData.get(i)).getEyePhysician());
			object.setFeetPhysician(((WGFExamination) tableData.get(i)).getFeetPhysician());
			object.setFootPulses_Date(((WGFExamination) tableData.get(i)).getFootPulses_Date());
			object.setFootPulses_Lft(((WGFExamination) tableData.get(i)).getFootPulses_Lft());
			object.setFootPulses_Rght(((WGFExamination) tableData.get(i)).getFootPulses_Rght());
			object.setGangrene_Date(((WGFExamination) tableData.get(i)).getGangrene_Date());
			object.setGangrene_Lft(((WGFExamination) tableData.get(i)).getGangrene_Lft());
			object.setGangrene_Rght(((WGFExamination) tableData.get(i)).getGangrene_Rght());
			object.setGlaucoma_Date(((WGFExamination) tableData.get(i)).getGlaucoma_Date());
			object.setGlaucoma_Lft(((WGFExamination) tableData.get(i)).getGlaucoma_Lft());
			object.setGlaucoma_Rght(((WGFExamination) tableData.get(i)).getGlaucoma_Rght());
			object.setLastEyeExam_Date(((WGFExamination) tableData.get(i)).getLastEyeExam_Date());
			object.setLastFootExam_Date(((WGFExamination) tableData.get(i)).getLastFootExam_Date());
			object.setMclpthy_Date(((WGFExamination) tableData.get(i)).getMclpthy_Date());
			object.setMclpthy_Lft(((WGFExamination) tableData.get(i)).getMclpthy_Lft());
			object.setMclpthy_Rght(((WGFExamination) tableData.get(i)).getMclpthy_Rght());
			object.setModifiedBy(((WGFExamination) tableData.get(i)).getModifiedBy());
			object.setModifiedTime(((WGFExamination) tableData.get(i)).getModifiedTime());
			object.setNPrlfrtv_Date(((WGFExamination) tableData.get(i)).getNPrlfrtv_Date());
			object.setNPrlfrtv_Lft(((WGFExamination) tableData.get(i)).getNPrlfrtv_Lft());
			object.setNPrlfrtv_Rght(((WGFExamination) tableData.get(i)).getNPrlfrtv_Rght());
			// The GUID is passed through String.valueOf, so the interface object gets text
			// whatever the record getter returns.
			object.setPersonGUID(String.valueOf(((WGFExamination) tableData.get(i)).getPersonGUID()));
			object.setPhtcgltn_Date(((WGFExamination) tableData.get(i)).getPhtcgltn_Date());
			object.setPhtcgltn_Lft(((WGFExamination) tableData.get(i)).getPhtcgltn_Lft());
			object.setPhtcgltn_Rght(((WGFExamination) tableData.get(i)).getPhtcgltn_Rght());
			object.setPinPrinck_Date(((WGFExamination) tableData.get(i)).getPinPrinck_Date());
			object.setPinPrinck_Lft(((WGFExamination) tableData.get(i)).getPinPrinck_Lft());
			object.setPinPrinck_Rght(((WGFExamination) tableData.get(i)).getPinPrinck_Rght());
			object.setPrprlfrtv_Date(((WGFExamination) tableData.get(i)).getPrprlfrtv_Date());
			object.setPrprlfrtv_Lft(((WGFExamination) tableData.get(i)).getPrprlfrtv_Lft());
			object.setPrprlfrtv_Rght(((WGFExamination) tableData.get(i)).getPrprlfrtv_Rght());
			object.setRtnpthy_Date(((WGFExamination) tableData.get(i)).getRtnpthy_Date());
			object.setRtnpthy_Lft(((WGFExamination) tableData.get(i)).getRtnpthy_Lft());
			object.setRtnpthy_Rght(((WGFExamination) tableData.get(i)).getRtnpthy_Rght());
			object.setUlcer_Date(((WGFExamination) tableData.get(i)).getUlcer_Date());
			object.setUlcer_Lft(((WGFExamination) tableData.get(i)).getUlcer_Lft());
			object.setUlcer_Rght(((WGFExamination) tableData.get(i)).getUlcer_Rght());
			object.setVibration_Date(((WGFExamination) tableData.get(i)).getVibration_Date());
			object.setVibration_Lft(((WGFExamination) tableData.get(i)).getVibration_Lft());
			object.setVibration_Rght(((WGFExamination) tableData.get(i)).getVibration_Rght());
			object.setVisionCrrctn(((WGFExamination) tableData.get(i)).getVisionCrrctn());
			object.setVslAcuity_Lft(((WGFExamination) tableData.get(i)).getVslAcuity_Lft());
			object.setVslAcuity_Rght(((WGFExamination) tableData.get(i)).getVslAcuity_Rght());
			// Each row is cast to WGFExamination on every field read; a row of another type would
			// throw ClassCastException here.
			result.add(object);
		}
		return result;
	}

	@Override
	public int setWGFUserInterfaceData(ArrayList<WGFUserInterfaceData> dataArrayList, String whereClause)
			throws BayersException {
		WGFTableDataMapper hdmt = WGFTableDataMapper.getInstanceOf(new WGFExamination());
		// Returns the count from setTableData unchanged; what that number counts is decided there.
		return hdmt.setTableData(dataArrayList, whereClause);
	}
	
	@Override
	public ArrayList<Object> getCustomData(String whereClause, List<Object> args, int indicator)
			throws BayersException {
		// Returns null, not an empty list, so callers must guard against null.
		return null;
	}
	@Override
	public void setCustomData(ArrayList<Object> resultsData) throws BayersException {
		
	}
	public int setWGFUserInterfaceData(WGFUserInterfaceData[] dataArray,
			String whereClause) throws BayersException {
		return 0;
	}
}
