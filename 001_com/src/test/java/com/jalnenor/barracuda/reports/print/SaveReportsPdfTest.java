package com.jalnenor.barracuda.reports.print;

import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves the logbook report as PDF the way PrintReports' "Save as PDF" hands it to the PDF
 * generator, and reads the file back: every page is written and the person's readings are in it.
 */
public class SaveReportsPdfTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pdfHoldsThePersonsReadings() throws Throwable {
		Vector<String> dates = new Vector<String>();
		ArrayList<LogBookEntryDataObject> readings = new ArrayList<LogBookEntryDataObject>();
		for (int day = 1; day <= 20; day++) {
			String date = String.format("03/%02d/2024", day);
			dates.add(date);
			readings.add(reading(date, String.valueOf(100 + day)));
		}
		TimePeriodRangesModel periods = new TimePeriodRangesModel();
		periods.setNumberOfTimePeriods(2);
		Map<Integer, Vector<String>> labels = new HashMap<Integer, Vector<String>>();
		labels.put(2, vector("Day", "Night"));
		periods.setTimePeriodsLabel(labels);
		Map<Integer, Vector<String>> times = new HashMap<Integer, Vector<String>>();
		times.put(2, vector("18:00:00"));
		periods.setTimePeriods(times);
		String mgdl = BarracudaUtils.getGUIResourceBundles().getString("mgdL");
		ReportsGlobalModel model = ReportsGlobalModel.getInstance();
		model.setTimePeriodRangesModel(periods);
		model.setGlucoseRangesModel(new GlucoseRangesModel(mgdl, "", 70, 180));
		model.setDatesVector(dates);
		model.setPrintLbkDateRangeVector(new Vector<String>(dates));
		model.setLogbookPrintData(new ArrayList(readings));
		model.setCarbUnits("");
		model.setPatientName("Ann Lee");
		Map<Enum<ReportsType>, String> titles = new HashMap<Enum<ReportsType>, String>();
		titles.put(ReportsType.LOGBOOK, "Logbook");
		model.setTitleMap(titles);
		BloodUnitsSettings.setSystemDefaultLocale(Locale.US);
		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		settings.setLow("70");
		settings.setHigh("180");
		new GlucoseRangesUI(false);
		PatientInformationDataObject person = new PatientInformationDataObject();
		person.setStrPersonGUID("person-1");
		person.setIsGlobalBG(1);
		PersonData personData = new PersonData();
		personData.setInformation(person);
		RegisteredUserCacheManagerImpl.getInstance().addPersonDataToList("person-1", personData);
		PeopleListController.getInstance().setSelectedPatientObject(person);

		Map<Enum<ReportsType>, Vector<Object>> reports = new HashMap<Enum<ReportsType>, Vector<Object>>();
		reports.put(ReportsType.LOGBOOK, new Vector<Object>());
		File pdf = new File(tmp.getRoot(), "Lee_Ann.pdf");
		new PdfReportGenerator().createPdf(pdf.getPath(), reports);

		PdfReader reader = new PdfReader(pdf.getPath());
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(extractor.getTextFromPage(page));
		}
		assertTrue(text.indexOf("Ann Lee") >= 0);
		for (int day = 1; day <= 20; day++) {
			assertTrue("reading of day " + day, text.indexOf(String.valueOf(100 + day)) >= 0);
		}
	}

	private static LogBookEntryDataObject reading(String date, String value) {
		LogBookEntryDataObject o = new LogBookEntryDataObject();
		o.setStrDate(date);
		o.setStrTime("08:30:00");
		o.setStrBloodGlucose(value);
		o.setMeasurementType(MeasurementType.GLUCOSE_TYPE.toString());
		o.setStrControl("0");
		o.setStrDeleted("0");
		o.setStrIsDeviceReading("1");
		o.setStrNotes("");
		o.setStrComments("");
		return o;
	}

	private static Vector<String> vector(String... values) {
		Vector<String> v = new Vector<String>();
		for (String s : values) {
			v.add(s);
		}
		return v;
	}
}
