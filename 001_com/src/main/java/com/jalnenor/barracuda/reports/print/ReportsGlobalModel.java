/*
 * Holds the report-printing state shared across the program in one lazily created instance: meter
 * and patient details, reference method and carb units with their choice lists, time-period and
 * glucose range models, logbook rows, date vectors, day-chart analysis data and notes. Callers
 * fill it through setters before a report is built, and the print models read it back.
 * TrendChartPrintModel reads the glucose ranges model's blood units while building its headers, so
 * setGlucoseRangesModel must run first. setToNull drops the shared instance, and the next
 * getInstance returns a fresh one holding only the field defaults.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ReportsGlobalModel {
	private String meterName;
	private String serialNumberWithModelNumber;
	private String serialNumberWithoutModelNumber;
	/**
	 * Keyed by ReportsType constants and starts as an empty map, so lookups work before any setter
	 * runs; setTitleMap replaces the map object itself, null included.
	 */
	private Map<Enum<ReportsType>, String> titleMap = new HashMap<Enum<ReportsType>, String>();
	private String referenceMethod;
	/**
	 * Defaults to "" rather than null, unlike the other text fields, so a fresh instance yields an
	 * empty carb-unit string.
	 */
	private String carbUnits = "";
	private String patientName;
	private String iD;
	private String dob;
	private String PersonGUID;
	private TimePeriodRangesModel timePeriodRangesModel;
	private GlucoseRangesModel glucoseRangesModel;
	/**
	 * Both choice lists stay null until their setters run; readers must handle null.
	 */
	private String[] refMethodList = null;
	private String[] carbUnitList = null;
	private ArrayList<UserInterfaceData> logbookPrintData;
	private String latestA1c;
	private boolean autoPrintMode = false;
	/**
	 * The single shared instance that getInstance creates and setToNull clears.
	 */
	private static ReportsGlobalModel reportsGlobalModel;
	private Map<String, Vector<String>> dayChartDataAnalysisMap;
	private Vector<String> dateRangeVector;
	private Vector<String> printLbkDateRangeVector;
	private Vector <String>datesVector;
	private Map<Integer,DataBean> notesModel;

	
	public String getLatestA1c() {
		return latestA1c;
	}

	public String[] getRefMethodList() {
		return refMethodList;
	}

	public void setRefMethodList(String[] refMethodList) {
		this.refMethodList = refMethodList;
	}

	public String[] getCarbUnitList() {
		return carbUnitList;
	}

	public void setCarbUnitList(String[] carbUnitList) {
		this.carbUnitList = carbUnitList;
	}

	public boolean isAutoPrintMode() {
		return autoPrintMode;
	}

	public void setAutoPrintMode(boolean autoPrintMode) {
		this.autoPrintMode = autoPrintMode;
	}

	public void setLatestA1c(String latestA1c) {
		this.latestA1c = latestA1c;
	}

	public void setDayChartDataAnalysisMap(
			Map<String, Vector<String>> dayChartDataAnalysisMap) {
		this.dayChartDataAnalysisMap = dayChartDataAnalysisMap;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getMeterName() {
		return meterName;
	}

	public void setMeterName(String meterName) {
		this.meterName = meterName;
	}

	public String getSerialNumberWithModelNumber() {
		return serialNumberWithModelNumber;
	}

	public void setSerialNumberWithModelNumber(
			String serialNumberWithModelNumber) {
		this.serialNumberWithModelNumber = serialNumberWithModelNumber;
	}

	public String getSerialNumberWithoutModelNumber() {
		return serialNumberWithoutModelNumber;
	}

	public void setSerialNumberWithoutModelNumber(
			String serialNumberWithoutModelNumber) {
		this.serialNumberWithoutModelNumber = serialNumberWithoutModelNumber;
	}

	public Map<Enum<ReportsType>, String> getTitleMap() {
		return titleMap;
	}

	public void setTitleMap(Map<Enum<ReportsType>, String> titleMap) {
		this.titleMap = titleMap;
	}

	/**
	 * Replaces the stored reference method with its localized text, if known.
	 */
	public String getLocalizedReferenceMethod() {
		// Matching ignores case, and a match overwrites the field, so later getReferenceMethod
		// calls also return the localized text. For example, "PLASMA" becomes getStr("Plasma"). A
		// second call compares that localized text against the English literals again and returns
		// it unchanged unless it happens to match one.
		if (referenceMethod != null && !referenceMethod.equals("")) {
			if (referenceMethod.equalsIgnoreCase("plasma")) {
				referenceMethod = BarracudaLocale
						.getStr("Plasma");
			} else if (referenceMethod.equalsIgnoreCase("I don`t know")) {
				referenceMethod = BarracudaLocale
						.getStr("IDontKnow");
			} else if (referenceMethod.equalsIgnoreCase("whole blood")) {
				referenceMethod = BarracudaLocale
						.getStr("ManualWholeBlood");
			} else if (referenceMethod.equalsIgnoreCase("deproteinized whole blood")) {
				referenceMethod = BarracudaLocale
						.getStr("ManualDepro");
			}
		}
		// Null, empty and unmatched values come back exactly as stored.
		return referenceMethod;
	}

	public String getReferenceMethod() {
		return referenceMethod;
	}

	public void setReferenceMethod(String referenceMethod) {
		this.referenceMethod = referenceMethod;
	}

	public String getCarbUnits() {
		return carbUnits;
	}

	public void setCarbUnits(String carbUnits) {
		this.carbUnits = carbUnits;
	}

	public String getID() {
		return iD;
	}

	public void setID(String iD) {
		this.iD = iD;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getPersonGUID() {
		return PersonGUID;
	}

	public void setPersonGUID(String personGUID) {
		PersonGUID = personGUID;
	}

	public TimePeriodRangesModel getTimePeriodRangesModel() {
		return timePeriodRangesModel;
	}

	public void setTimePeriodRangesModel(
			TimePeriodRangesModel timePeriodRangesModel) {
		this.timePeriodRangesModel = timePeriodRangesModel;
	}

	public GlucoseRangesModel getGlucoseRangesModel() {
		return glucoseRangesModel;
	}

	public void setGlucoseRangesModel(GlucoseRangesModel glucoseRangesModel) {
		this.glucoseRangesModel = glucoseRangesModel;
	}

	public Map<String, Vector<String>> getDayChartDataAnalysisMap() {
		return dayChartDataAnalysisMap;
	}

	public ArrayList<UserInterfaceData> getLogbookPrintData() {
		return logbookPrintData;
	}

	public void setLogbookPrintData(
			ArrayList<UserInterfaceData> logbookPrintData) {
		this.logbookPrintData = logbookPrintData;
	}

	public Vector<String> getDateRangeVector() {
		return dateRangeVector;
	}

	public void setDateRangeVector(Vector<String> dateRangeVector) {
		this.dateRangeVector = dateRangeVector;
	}

	public Vector<String> getDatesVector() {
		return datesVector;
	}

	public void setDatesVector(Vector<String> datesVector) {
		this.datesVector = datesVector;
	}

	public Map<Integer, DataBean> getNotesModel() {
		return notesModel;
	}

	public void setNotesModel(Map<Integer, DataBean> notesModel) {
		this.notesModel = notesModel;
	}

	public Vector<String> getPrintLbkDateRangeVector() {
		return printLbkDateRangeVector;
	}

	public void setPrintLbkDateRangeVector(
			Vector<String> printLbkDateRangeVector) {
		this.printLbkDateRangeVector = printLbkDateRangeVector;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain the model.
	 */
	private ReportsGlobalModel() {
		
	}
	
	/**
	 * Creates the instance on the first call and returns the same object on every later call until
	 * setToNull runs.
	 */
	public static ReportsGlobalModel getInstance() {
		if (reportsGlobalModel == null) {
			reportsGlobalModel = new ReportsGlobalModel();
		}
		return reportsGlobalModel;
	}
	
	public void setToNull() {
		
		// Only the static reference is cleared: anyone still holding the old object keeps its
		// data, while the next getInstance builds a new empty model.
		reportsGlobalModel = null;
		// Only requests a collection from the JVM; nothing depends on it running.
		System.gc();
		
	}
	

}
