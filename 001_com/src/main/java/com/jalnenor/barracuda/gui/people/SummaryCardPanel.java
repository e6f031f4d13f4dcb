/*
 * Builds a summary panel for one person's readings over a date range. It pulls log book entries
 * either from the print data or from the live data switch and tallies them into a
 * SummaryDataDisplayObject. It then shows a pie or bar chart beside a summary table, with a
 * glucose range table below. The constructor must call retrieveData, initialize and addComponents
 * in that order, because the charts need the target range and reading list first and the table
 * needs displayData. Values stay in mg/dL, or are divided by 18 and rounded to one decimal for
 * mmol/L, depending on the model's unit. The last chart choice is shared through
 * GlobalDataChangeMonitor.chartSelected.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.summary.BarChartMain;
import com.jalnenor.barracuda.gui.charts.summary.PieChartMain;
import com.jalnenor.barracuda.gui.controller.people.LogBookController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.gui.dataobjects.SummaryDataDisplayObject;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRangeUI;
import com.jalnenor.barracuda.gui.tables.TableBuilder;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.MeterList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Swing panel that holds the summary charts, tables and chart selector, and listens to its own two
 * radio buttons.
 */
public class SummaryCardPanel extends JPanel implements ActionListener, IGUIBarracudaConstants,
		IBarracudaConstants {

	private static final Logger LOG = Logger.getLogger(SummaryCardPanel.class);

	private static final long serialVersionUID = 1L;

	GlucoseRangesModel model;

	String personGUID;

	String startdate;

	String endDate;

	/**
	 * Target range bounds in the display unit, set by prepareDisplayData from the model's low and
	 * high levels and passed to both charts and getHigLowValues.
	 */
	float lowValue = 00;

	float highValue = 00;

	CardLayout cardLayout;

	BorderLayout borderLayout;

	JPanel pnlCenter;
	JPanel pnlCharts;
	JPanel pnlButtons;

	TableBuilder tableBuilder;

	PieChartMain pieChartMain;
	BarChartMain barChartMain;

	/**
	 * Filled by the first pass in prepareDisplayData with every accepted glucose reading
	 * (non-control, not deleted, not -1) and handed to both chart constructors in initialize.
	 */
	List<Object> allReadingsDataSummary = new ArrayList<Object>();
	List<Float> allReadings = new ArrayList<Float>();

	/**
	 * MG_DL or MMOL_L, as chosen by getUnits from the model's blood unit string; its toString
	 * feeds the charts and prepareDisplayData.
	 */
	Enum<BloodGlucoseUnitsType> units;

	/**
	 * Icons are resolved at construction through resource bundle keys, so a key that maps to no
	 * resource leaves the URL null before any constructor code runs.
	 */
	URL urlBarOff = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("hist_desmall"));
	final ImageIcon iconBarOff = new ImageIcon(urlBarOff);

	URL urlPieOff = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("pie_desmall"));
	final ImageIcon iconPieOff = new ImageIcon(urlPieOff);

	LRadioButton rbnBar;
	LLabel lbBar;
	LRadioButton rbnPie;
	LLabel lbPie;
	ButtonGroup grpButton;



	LLabel lblDisplayAs;
	LLabel lblSummaryTableHeader;

	SummaryDataDisplayObject displayData;

	JPanel summaryDataAnalysis;
	JPanel trendDataAnalysis;
	/**
	 * True when the data comes from PrintDataHelper for a printed report rather than from the live
	 * DatabaseDeviceDataSwitch.
	 */
	boolean isPrint;

	JPanel pnlButtonDummy;
	
	

	@SuppressWarnings("unchecked")
	public SummaryCardPanel(GlucoseRangesModel model, String personGUID, String startdate, String endDate, boolean isPrint) throws BayersException {
		this.model = model;
		this.personGUID = personGUID;
		this.startdate = startdate;
		this.endDate = endDate;
		this.isPrint = isPrint;
		retrieveData();
		initialize();
		addComponents();
		// When the date range dialog has just been used, the flag is consumed here so it applies
		// only once, and the previously chosen card is shown again: "1" is the pie card and
		// anything else selects the bar button.
		if (DateRangeUI.ChooseDate){			
			DateRangeUI.ChooseDate = false;
			cardLayout.show(pnlCharts, GlobalDataChangeMonitor.chartSelected);
			if(GlobalDataChangeMonitor.chartSelected.equals("1")){
				rbnPie.setSelected(true);				
			}else{
				rbnBar.setSelected(true);				
			}
		}		
	}

	@SuppressWarnings("unchecked")
	private void retrieveData() throws BayersException {
		// Units are resolved first because prepareDisplayData receives their string form.
		units = getUnits(model.getBloodUnits());
		List<Object> chartDataSummary = null;
		// Print mode and screen mode read the same kind of list from different global references,
		// so both paths feed identical processing below.
		if (isPrint) {
			PrintDataHelper pdh = (PrintDataHelper) ReferenceGlobal.get(GlobalRefType.PRINT_DATA);
			chartDataSummary = pdh.getChartDataAnalysisData();
		} else {
			DatabaseDeviceDataSwitch databaseDeviceDataSwitch = (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
			chartDataSummary = databaseDeviceDataSwitch.getChartDataAnalysisData();
		}
		// Called before prepareDisplayData, whose minimum and maximum setters add values under the
		// same "Summary" key of the chart helper.
		PersonReportChartHelper.getInstance().clearlowHighList("Summary");
		prepareDisplayData(chartDataSummary, units.toString());
	}


	@SuppressWarnings("unchecked")
	public void prepareDisplayData(List<Object> chartDataSummary, String glucoseUnits) {

		DatabaseDeviceDataSwitch databaseDeviceDataSwitch = (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);

		String strGlucoseReading = "";

		boolean modelmg = false;

		// Any unit string other than the bundle's mmolL text is treated as mg/dL.
		if (model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL"))) {
			modelmg = false;
		} else {
			modelmg = true;
		}

		if (modelmg) {
			lowValue = model.getLowLevel();
			highValue = model.getHighLevel();
		} else {
			// The model stores levels in mg/dL, so for mmol/L they are divided by 18 and rounded
			// to one decimal; for example, a low level of 126 becomes 7.0.
			lowValue = round((model.getLowLevel() / 18.0F), 1);
			highValue = round((model.getHighLevel() / 18.0F), 1);
		}

		List<Object> premealdata = new ArrayList<Object>();
		List<Object> postmealdata = new ArrayList<Object>();
		List<Object> otherdata = new ArrayList<Object>();

		List<Float> premealreading = new ArrayList<Float>();
		List<Float> postmealreading = new ArrayList<Float>();
		List<Float> otherreading = new ArrayList<Float>();

		List<Float> normalreading = new ArrayList<Float>();
		Map<String, Integer> noOfEntriesPerDate = new HashMap<String, Integer>();

		int noCtrl = 0;
		int noDeletedRdngs = 0;
		int noHbA1cRdngs = 0;
		int noCarb = 0;
		int noInsulin = 0;

		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

        List<String> days = new ArrayList<String>(0);
        String referenceMethodSelected = "";

		// The day list and the selected reference method come from the same source as the entries,
		// so print and screen totals match their own data.
		if (isPrint) {
			PrintDataHelper pdh = (PrintDataHelper) ReferenceGlobal.get(GlobalRefType.PRINT_DATA);
			days = pdh.getAllDays();
			referenceMethodSelected = pdh.getSelectedReferenceMethod();
		} else {
			days = personData.getDateRange().getDaysList();
			referenceMethodSelected = databaseDeviceDataSwitch.getSelectedReferenceMethod();
		}

		/*
		 * prepare noOfEntriesPerDate for each date in days list
		 */
		for (String day : days) {
			if (day != null) {
				// Keys are trimmed so that they match the trimmed entry dates counted below;
				// repeated days collapse into one key, while days.size() still counts each one.
				noOfEntriesPerDate.put(day.trim(), new Integer(0));
			}
		}

		displayData = new SummaryDataDisplayObject();

		boolean isGlucose = false;
		// Each entry is assumed to be a LogBookEntry; a null entry keeps isGlucose true but is
		// excluded from every tally by the null checks and the continue below.
		for (LogBookEntry summaryData : (List<LogBookEntry>) (Object) chartDataSummary) {
			Float readingInFloat = null;
			isGlucose = true;
			if (summaryData != null) {
				if (!summaryData.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())) {
					isGlucose = false;
				}
			}
			DataSummaryData dataSummaryData = new DataSummaryData();
			// Only entries that pass the reference method filter get their reading copied; other
			// entries leave dataSummaryData empty and are not added to any list.
			if (summaryData != null && (summaryData.getReferenceMethod() == null || summaryData.getReferenceMethod().equals("") || referenceMethodSelected.equals(summaryData.getReferenceMethod()))) {
				strGlucoseReading = summaryData.getBloodGlucose();
				strGlucoseReading = strGlucoseReading.trim();
				dataSummaryData.setStrGlucoseReading(strGlucoseReading);
				dataSummaryData.setMeterId(summaryData.getMeterId());
				dataSummaryData.setIsDeviceReading(summaryData.getIsDeviceReading());
				if(isGlucose){
				if (modelmg) {
					readingInFloat = Float.parseFloat(dataSummaryData.getStrGlucoseReading());
				} else {
					// A reading of -1 is left unconverted so that the -1 checks below still
					// recognise it in mmol/L mode; other values become mmol/L rounded to one
					// decimal, such as 7.26 to 7.3.
					readingInFloat = Float.parseFloat(dataSummaryData.getStrGlucoseReading());
					if (readingInFloat != -1){
						readingInFloat = new Float(round((readingInFloat / 18), 1));
						dataSummaryData.setStrGlucoseReading(readingInFloat.toString());
					}
				}
				}
				// Control and deleted flags are compared untrimmed to "0" here, while the counters
				// further down trim before comparing to "1".
				if (isGlucose &&  summaryData.getControl().equals("0") && summaryData.getDeleted().equals("0")) {
					if(readingInFloat != -1){
						allReadings.add(Float.parseFloat(dataSummaryData.getStrGlucoseReading()));
						allReadingsDataSummary.add(dataSummaryData);	
					}					
				}

			}

			// Same acceptance rules as the block above, repeated so each accepted reading is also
			// sorted by its user mark; isGlucose is tested first, so readingInFloat is never
			// unboxed while still null.
			if (isGlucose && summaryData!= null && summaryData.getControl().equals("0") && summaryData.getDeleted().equals("0")
					&& (summaryData.getReferenceMethod() == null || summaryData.getReferenceMethod().equals("") || referenceMethodSelected.equals(summaryData.getReferenceMethod()))) {
				if(readingInFloat != -1){
					// The marks must be exactly "Pre-meal" or "Post-meal" after trimming; any
					// other or missing mark falls into the other group.
					if (summaryData.getUserMarks() != null && summaryData.getUserMarks().trim().equals("Pre-meal")) {
						premealdata.add(dataSummaryData);
						premealreading.add(Float.parseFloat(dataSummaryData.getStrGlucoseReading()));
					} else if (summaryData.getUserMarks() != null && summaryData.getUserMarks().trim().equals("Post-meal")) {
						postmealdata.add(dataSummaryData);
						postmealreading.add(Float.parseFloat(dataSummaryData.getStrGlucoseReading()));
					} else {
						otherdata.add(dataSummaryData);
						otherreading.add(Float.parseFloat(dataSummaryData.getStrGlucoseReading()));
					}
					/*
					 * Count number of entries recorded for a particular
					 * date.Here date is a string.
					 */
					String strDate = summaryData.getDate().trim();
					// Dates outside the prepared day list return null and are not counted, so only
					// days in the range gain entries.
					Integer noOfEntries = noOfEntriesPerDate.get(strDate);
					if (noOfEntries != null) {
						noOfEntries = new Integer(noOfEntries.intValue() + 1);
						noOfEntriesPerDate.put(strDate, noOfEntries);
					}
				}
			}

			if (summaryData == null) {
				continue;
			}
			// Control and deleted counts cover every non-null entry regardless of type or
			// reference method.
			if (summaryData.getControl() != null && summaryData.getControl().trim().equals("1")) {
				noCtrl++;
			}
			if (summaryData.getDeleted() != null && summaryData.getDeleted().trim().equals("1")) {
				noDeletedRdngs++;
			}
			if (summaryData.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {
				String carbUnitsFromDevice = summaryData.getReferenceUnit();
				String carbUnitsFromGlobal = "";
				if(isPrint){
					carbUnitsFromGlobal = ReportsGlobalModel.getInstance().getCarbUnits();
				}else{
					carbUnitsFromGlobal = personData.getUserBloodGlucoseSettings().getCarbUnit();
				}
				// A carb entry counts only when the global carb unit is set, non-empty and equal
				// to the unit the entry was recorded in.
				if (carbUnitsFromGlobal != null && ! carbUnitsFromGlobal.isEmpty() && carbUnitsFromGlobal.equals(carbUnitsFromDevice)) {
					noCarb++;
				}
			}
			if (summaryData.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
				noInsulin++;
			}
		}

		// a1c
		if (!GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda")) {
			// HbA1c figures come from the log book controller rather than from chartDataSummary,
			// and they are skipped entirely for one instance type.
			Map<String, Object> a1cValuesMap = LogBookController.getInstance().getLatestA1cValuesMap();
			if (a1cValuesMap != null && !a1cValuesMap.isEmpty()) {
				noHbA1cRdngs = Integer.valueOf(a1cValuesMap.get("count").toString());

				/*
				 * Latest HbA1C related conditions
				 */
				Map firstLatestA1c = (Map) a1cValuesMap.get("firstlatesta1c");
				displayData.setFirstLatestA1c(firstLatestA1c.get("value1").toString());
				displayData.setDateLatestA1c1(firstLatestA1c.get("date1").toString());
				// A map with at most three keys is treated as having no second HbA1c value, so the
				// second value is shown as an empty string.
				if (a1cValuesMap.size() <= 3) {
					displayData.setSecLatestA1c("");
				} else {
					Map secLatestA1c = new HashMap();
					secLatestA1c = (Map) a1cValuesMap.get("seclatesta1c");
					displayData.setSecLatestA1c(secLatestA1c.get("value2").toString());
					displayData.setDateLatestA1c2(secLatestA1c.get("date2").toString());
				}
			}
		}

		List<Object> allData = new ArrayList<Object>();
		// This local list, built in pre-meal, post-meal, other order, is what displayData reports
		// and what the averages use; the field of the same name stays with the charts.
		List<Float> allReadings = new ArrayList<Float>();
		allReadings.addAll(premealreading);
		allReadings.addAll(postmealreading);
		allReadings.addAll(otherreading);
		allData.addAll(premealdata);
		allData.addAll(postmealdata);
		allData.addAll(otherdata);
		// Float division, so an empty day list gives NaN when there are no readings and Infinity
		// otherwise instead of throwing; for example, 10 readings over 4 days give 2.5.
		float avgTestPerDay = (float) allReadings.size() / (float) days.size();

		int noOfDaysNoTest = 0;

		/*
		 * Calculate number of days without test.Here set of keys of
		 * noOfEntriesPerDate will contain the days in the date range.
		 * If there is no test on that day,the value of the corresponding key
		 * will be 0.
		 */
		for (Object key : noOfEntriesPerDate.keySet()) {
			// Each key maps to its count of accepted readings, and the comparison unboxes both
			// sides, so days left at zero are counted as having no test.
			int noEntry = noOfEntriesPerDate.get(key);
			if (noEntry == new Integer(0)) {
				noOfDaysNoTest++;
			}
		}

		displayData.setNoReadings(new Integer(allReadings.size()));

		float minValue = 00;
		float maxValue = 00;
		float maxReading =0;
		String flag ="1";
		String isDevice = null;
		ArrayList<String> minMeters = new ArrayList<String>();

		// Both minValue and maxValue start at 0, which also marks them as not yet set. The first
		// reading replaces the 0 unless a real 0.0 reading exists. A lower reading resets the
		// meter list, and an equal reading appends its meter. flag keeps the device-reading marker
		// of the last reading that set or matched the minimum.
		if (!allData.isEmpty()) {
			for (DataSummaryData data : (List<DataSummaryData>) (Object) allData) {
				maxReading = Float.parseFloat(data.getStrGlucoseReading());
				String meterId = data.getMeterId();
				if(maxReading != -1.0){
					if (minValue > maxReading) {
						minValue = maxReading;
						minMeters.clear();
						minMeters.add(meterId);
						flag = data.getIsDeviceReading();
					}else if(minValue == 0 && !allReadings.contains(new Float("0.0"))){
						minValue = maxReading;
						minMeters.clear();
						minMeters.add(meterId);
						flag = data.getIsDeviceReading();
					}else if (minValue == maxReading) {
						minMeters.add(meterId);
						flag = data.getIsDeviceReading();
					}
					if(maxValue != 0 && maxValue < maxReading){
						maxValue = maxReading;
					}else if(maxValue == 0) {
						maxValue = maxReading ;
					}
				}				
			}
		}
		// Both the minimum and maximum checks use the meters and flag of the minimum reading.
		if (!allData.isEmpty()) {
			if (modelmg) {
				setMeterSpecificValForMgdl(minValue, personGUID, minMeters, flag);
				setMeterSpecificMaxValForMgdl(maxValue, personGUID, minMeters, flag);
			} else {
				setMeterSpecificValForMmol(minValue, personGUID, minMeters, flag);
				setMeterSpecificMaxValForMmol(maxValue, personGUID, minMeters, flag);
			}
		} else {
			// With no readings the extremes are shown as zero in the unit's own format.
			if (modelmg) {
				displayData.setMaxUnit(new String("0"));
				displayData.setMinUnit(new String("0"));
			} else {
				displayData.setMaxUnit(new String("0.0"));
				displayData.setMinUnit(new String("0.0"));
			}
		}

		displayData.setNoCtrlReadings(new Integer(noCtrl));
		displayData.setNoOfDeletedReadings(new Integer(noDeletedRdngs));
		// The average is rounded to one decimal only when it is stored, so 2.46 is shown as 2.5.
		displayData.setAvgTestPerDay(new Float(round(avgTestPerDay, 1)));
		displayData.setDaysCovered(new Integer(days.size()));
		displayData.setDaysNoTest(new Integer(noOfDaysNoTest));
		displayData.setNoPreMealRdngs(new Integer(premealreading.size()));
		displayData.setNoPostMealRdngs(new Integer(postmealreading.size()));
		displayData.setNoOfHbA1cReadings(new Integer(noHbA1cRdngs));
		displayData.setAllReadings(allReadings);
		displayData.setUnits(model.getBloodUnits());
		displayData.setNoCarb(noCarb);
		displayData.setNoInsulin(noInsulin);

	}
	/**
	 * Shows the low-reading label unless the minimum is at or above the low limit of at least one
	 * meter that produced it; an empty meter list also gives the low label. Above 600 it shows the
	 * high-reading label, and otherwise the value rounded to a whole number, such as 89.6 to "90".
	 */
	private void setMeterSpecificValForMgdl(float minValue, String personGUID, ArrayList<String> minMeters, String flag) {
		boolean flagLess =true;
		for(int i=0;i<minMeters.size();i++){
			if(minValue >= MeterList.getLowMgdl( personGUID,minMeters.get(i),flag)){
				flagLess =false;
			}
		}
		if(flagLess)
			displayData.setMinUnit(BarracudaLocale.getStr("lowReading"));
		else if(minValue > 600){
			displayData.setMinUnit(BarracudaLocale.getStr("highReading"));
		}
		else
			displayData.setMinUnit((new Integer(Math.round(Float.valueOf(minValue))).toString()));
		// The raw minimum is recorded for the chart helper whichever label is shown.
		PersonReportChartHelper.getInstance().addTolow(0, (double) minValue, "Summary");//0= low 1 = high
	}

	/**
	 * Works like the mg/dL version, but a minimum equal to a meter's mmol/L low limit still counts
	 * as low. The high cut-off is 33.3, which is 600 divided by 18 to one decimal, and values are
	 * shown with Float.toString, such as "5.6".
	 */
	private void setMeterSpecificValForMmol(float minValue, String personGUID,	ArrayList<String> minMeters, String flag) {
		boolean flagLess =true;
		for(int i=0;i<minMeters.size();i++){
			if(minValue > MeterList.getLowMmol(personGUID,minMeters.get(i), flag)){
				flagLess =false;
			}
		}
		if(flagLess)
			displayData.setMinUnit(BarracudaLocale.getStr("lowReading"));
		else if(minValue > 33.3F){
			displayData.setMinUnit(BarracudaLocale.getStr("highReading"));
		}
		else
			displayData.setMinUnit(new Float(minValue).toString());
		PersonReportChartHelper.getInstance().addTolow(0, (double) minValue, "Summary");//0= low 1 = high
	}
	/**
	 * Applies the minimum's meter low-limit test to the maximum. A maximum below the low limit of
	 * every such meter is shown with the low label, one above 600 with the high label, and
	 * otherwise the rounded whole number is shown.
	 */
	private void setMeterSpecificMaxValForMgdl(float maxValue, String personGUID, ArrayList<String> minMeters, String flag) {
		boolean flagLess =true;
		for(int i=0;i<minMeters.size();i++){
			if(maxValue >= MeterList.getLowMgdl( personGUID,minMeters.get(i),flag)){
				flagLess =false;
			}
		}
		if(flagLess)
			displayData.setMaxUnit(BarracudaLocale.getStr("lowReading"));
		else if(maxValue > 600){
			displayData.setMaxUnit(BarracudaLocale.getStr("highReading"));
		}
		else
			displayData.setMaxUnit((new Integer(Math.round(Float.valueOf(maxValue))).toString()));
		// The raw maximum goes to the helper's high list under the same "Summary" key that
		// retrieveData cleared.
		PersonReportChartHelper.getInstance().addToHigh(1, (double) maxValue, "Summary");//0= low 1 = high
	}
	/**
	 * The mmol/L form of the maximum label uses a strict greater-than against the meters' low
	 * limits and a high cut-off of 33.3.
	 */
	private void setMeterSpecificMaxValForMmol(float maxValue, String personGUID,	ArrayList<String> minMeters, String flag) {
		boolean flagLess =true;
		for(int i=0;i<minMeters.size();i++){
			if(maxValue > MeterList.getLowMmol(personGUID,minMeters.get(i), flag)){
				flagLess =false;
			}
		}
		if(flagLess)
			displayData.setMaxUnit(BarracudaLocale.getStr("lowReading"));
		else if(maxValue > 33.3F){
			displayData.setMaxUnit(BarracudaLocale.getStr("highReading"));
		}
		else
			displayData.setMaxUnit(new Float(maxValue).toString());
		PersonReportChartHelper.getInstance().addToHigh(1, (double) maxValue, "Summary");//0= low 1 = high
	}

	/**
	 * Defaults to MG_DL, so a null value or a null bundle string also gives mg/dL; only an exact
	 * match with the mmolL text gives MMOL_L.
	 */
	private Enum<BloodGlucoseUnitsType> getUnits(String value) {

		Enum<BloodGlucoseUnitsType> eFlag = BloodGlucoseUnitsType.MG_DL;

		String glucoseunit = BarracudaUtils.getGUIResourceBundles().getString("mmolL");
		if (value != null && glucoseunit != null) {
			if (value.equals(glucoseunit)) {
				eFlag = BloodGlucoseUnitsType.MMOL_L;
			}
		}

		return eFlag;
	}

	/**
	 * Init
	 */
	private void initialize() {
		// Creates the charts and selector widgets; it needs units, lowValue, highValue and
		// allReadings already set by retrieveData.
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE));
		cardLayout = new CardLayout();

		pnlCenter = new JPanel(new GridBagLayout());

		pnlCharts = new JPanel(cardLayout);

		pieChartMain = new PieChartMain(units.toString(), lowValue, highValue, startdate, endDate, allReadings, isPrint);
		barChartMain = new BarChartMain(units.toString(), lowValue, highValue, startdate, endDate, allReadings, isPrint);



		rbnBar = new LRadioButton();
		// The pie button starts selected, matching the pie card, which is added first and so is
		// shown first.
		rbnPie = new LRadioButton("", true);
		lbBar = new LLabel("bar_chart_a");
		lbBar.setIcon(iconBarOff);
		lbPie = new LLabel("pie_chart_a");
		lbPie.setIcon(iconPieOff);

		lblSummaryTableHeader = new LLabel("datasummary", LLabel.LEFT);
		lblSummaryTableHeader.setForeground(Color.WHITE);

		rbnBar.setBackground(Color.WHITE);
		rbnPie.setBackground(Color.WHITE);



		lblDisplayAs = new LLabel("displayas");
		lblDisplayAs.setBackground(new Color(0, 0, 0, 0));
		lblDisplayAs.setForeground(new Color(1, 50, 121));

		// The group makes the two buttons mutually exclusive.
		ButtonGroup grpButton = new ButtonGroup();
		grpButton.add(rbnBar);
		grpButton.add(rbnPie);

		tableBuilder = new TableBuilder();
	}

	/**
	 * 
	 * Add Components
	 */
	private void addComponents() {

		// A chart that fails to build is logged at debug level and left out, so the card layout
		// may hold fewer than two cards.
		try {
			pnlCharts.add(pieChartMain.getChartPanel(), "1");
			pnlCharts.add(barChartMain.getChartPanel(), "2");
		} catch (BayersException e) {
			LOG.debug(e.getMessage());
			
		}

		pnlButtonDummy = new JPanel();
		// Compares the component under the click point with the two labels and, on a match,
		// selects and clicks the matching radio button so actionPerformed runs as for a direct
		// click.
		pnlButtonDummy.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                if (pnlButtonDummy.getComponentAt(e.getPoint()) == lbBar) {
                	rbnBar.setSelected(true);
                	rbnBar.doClick();
                } else if (pnlButtonDummy.getComponentAt(e.getPoint()) == lbPie) {
                	rbnPie.setSelected(true);
                	rbnPie.doClick();
                } 
            }

        });
        
		pnlButtonDummy.setLayout(new BoxLayout(pnlButtonDummy, BoxLayout.Y_AXIS));

		JPanel pnlLblBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlLblBar.add(rbnBar);
		pnlLblBar.add(lbBar);
		JPanel pnlLblPie = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlLblPie.add(rbnPie);
		pnlLblPie.add(lbPie);

		pnlButtonDummy.add(pnlLblBar);
		pnlButtonDummy.add(pnlLblPie);
		pnlButtonDummy.setBackground(Color.RED);

		// Action commands are 1 for bar and 2 for pie, while the card names are 1 for pie and 2
		// for bar; actionPerformed picks the card from the pie button's state, not from the
		// command.
		rbnBar.setActionCommand("1");
		rbnPie.setActionCommand("2");
		
		rbnBar.addActionListener(this);
		rbnPie.addActionListener(this);		
		rbnPie.setSelected(true);

		pnlButtons = new JPanel();
		pnlButtons.setLayout(new BorderLayout());

		pnlButtons.add(lblDisplayAs, BorderLayout.NORTH);
		pnlButtons.add(pnlButtonDummy, BorderLayout.CENTER);
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(new JPanel(), BorderLayout.CENTER);
		dummy.add(pnlButtons, BorderLayout.PAGE_START);

		// Needs displayData, so prepareDisplayData must already have run.
		summaryDataAnalysis = tableBuilder.buildSummaryDataTable(displayData);

		JPanel tableHolder = new JPanel(new BorderLayout());
		tableHolder.setBackground(ChartConstant.COLOR_BLUE);
		tableHolder.add(lblSummaryTableHeader, BorderLayout.NORTH);
		tableHolder.add(summaryDataAnalysis, BorderLayout.CENTER);

		// The glucose range table is built by TableBuilder from the model and date range directly,
		// not from displayData.
		trendDataAnalysis = tableBuilder.buildGlucoseRangeStatsTable(model, startdate, endDate, personGUID, isPrint);

		pnlCenter.setBorder(BorderFactory.createLineBorder(Color.BLUE, 4));

		add(pnlCharts, BorderLayout.CENTER);
		add(tableHolder, BorderLayout.WEST);
		// The empty centre panel in the wrapper lets the selector sit at the top of the east
		// region instead of stretching to fill it.
		add(dummy, BorderLayout.EAST);
		add(trendDataAnalysis, BorderLayout.SOUTH);

	}

	/**
	 * Keeps the two buttons opposite, shows the pie card when the pie button is selected and the
	 * bar card otherwise, and stores the choice in GlobalDataChangeMonitor.chartSelected so a
	 * later panel can restore it. Events from any other source are ignored.
	 */
	public void actionPerformed(ActionEvent evt) {

		Component src = (Component) evt.getSource();
		if (!(src instanceof LRadioButton))
			return;

		LRadioButton component = (LRadioButton) src;
		int btnId = Integer.parseInt(component.getActionCommand());

		switch (btnId) {
		case 1:
			rbnPie.setSelected(!rbnBar.isSelected());
			break;
		case 2:
			rbnBar.setSelected(!rbnPie.isSelected());
			break;		
		}

		if (rbnPie.isSelected()) {
			cardLayout.show(pnlCharts, "1");
			GlobalDataChangeMonitor.chartSelected ="1";
		} else {
			cardLayout.show(pnlCharts, "2");
			GlobalDataChangeMonitor.chartSelected = "2";
		}

	}

	/**
	 * Rounds half up to the given number of decimals by scaling with a power of ten; for example,
	 * round(7.26f, 1) computes 72.6, rounds it to 73 and divides by 10 to give 7.3.
	 */
	public float round(float val, int places) {

		float lFactor = (float) Math.pow(10, places);

		return Math.round(val * lFactor) / lFactor;
	}



	public PieChartMain getPieChartMain() {
		return pieChartMain;
	}

	public BarChartMain getBarChartMain() {
		return barChartMain;
	}


	public JPanel getSummaryDataAnalysis() {
		return summaryDataAnalysis;
	}

	public JPanel getTrendDataAnalysis() {
		return trendDataAnalysis;
	}
	public SummaryDataDisplayObject getSummaryDisplayData() {
		return displayData;
	}
	/**
	 * Returns the target bounds in the display unit, which are 0 until prepareDisplayData has run.
	 */
	public Map<String, Float> getHigLowValues(){
		Map<String, Float> HigLowValues = new HashMap<String, Float>();
		HigLowValues.put("OverallTargerHigh",highValue);
		HigLowValues.put("OverallTargerLow",lowValue);
		return HigLowValues;
	}

}
