/*
 * Fills the ReportsGlobalModel singleton with logbook data, writes a PDF through
 * PdfReportGenerator.createPdf into a temporary folder, and reads every page back with iText's
 * text extractor. Because the model is process-wide state, savedLogbookText sets every field these
 * tests rely on before each generation. The unwritable-path test expects createPdf to report
 * failure as a BayersException.
 */
package com.jalnenor.barracuda.reports.print;

import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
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
		// Each reading is 100 plus its day, so days 1 to 20 give the distinct values 101 to 120.
		for (int day = 1; day <= 20; day++) {
			String date = String.format("03/%02d/2024", day);
			dates.add(date);
			readings.add(PrintLogbookPagesTest.reading(date, String.valueOf(100 + day)));
		}
		String text = savedLogbookText(dates, readings);
		assertTrue(text.indexOf("Ann Lee") >= 0);
		for (int day = 1; day <= 20; day++) {
			// indexOf is a substring match over the text of all pages. It proves the number
			// appears somewhere, not which cell holds it.
			assertTrue("reading of day " + day, text.indexOf(String.valueOf(100 + day)) >= 0);
		}
	}

	@Test(expected = BayersException.class)
	public void fileThatCannotBeWrittenIsReported() throws Throwable {
		Map<Enum<ReportsType>, Vector<Object>> reports = new HashMap<Enum<ReportsType>, Vector<Object>>();
		reports.put(ReportsType.LOGBOOK, new Vector<Object>());
		// The parent folder is never created, so opening the file for writing must fail.
		File pdf = new File(new File(tmp.getRoot(), "no such folder"), "Lee_Ann.pdf");
		// Only the LOGBOOK key selects the report. Its vector is empty here and in
		// savedLogbookText, where the readings reach the generator through the model.
		new PdfReportGenerator().createPdf(pdf.getPath(), reports);
	}

	/** A glucose value of 0 counts as no reading: its cell stays blank, the logbook table is written. */
	@Test
	public void zeroGlucoseReadingLeavesTheLogbookTableInThePdf() throws Throwable {
		ArrayList<LogBookEntryDataObject> readings = new ArrayList<LogBookEntryDataObject>();
		readings.add(PrintLogbookPagesTest.reading("03/01/2024", "0"));
		String text = savedLogbookText(PrintLogbookPagesTest.vector("03/01/2024"), readings);
		// Night is the second period label set in savedLogbookText, so finding it shows the table
		// was written despite the zero reading. The message prints the whole extracted text on
		// failure.
		assertTrue(text, text.indexOf("Night") >= 0);
	}

	private String savedLogbookText(Vector<String> dates, ArrayList<LogBookEntryDataObject> readings) throws Throwable {
		TimePeriodRangesModel periods = new TimePeriodRangesModel();
		// Both maps are keyed by the period count 2. They hold two labels, Day and Night, and one
		// boundary time, 18:00:00.
		periods.setNumberOfTimePeriods(2);
		Map<Integer, Vector<String>> labels = new HashMap<Integer, Vector<String>>();
		labels.put(2, PrintLogbookPagesTest.vector("Day", "Night"));
		periods.setTimePeriodsLabel(labels);
		Map<Integer, Vector<String>> times = new HashMap<Integer, Vector<String>>();
		times.put(2, PrintLogbookPagesTest.vector("18:00:00"));
		periods.setTimePeriods(times);
		// The unit is the bundle's mgdL text, which GuiBundleTest requires to equal
		// IBarracudaConstants.BG_UNIT_DEFAULT.
		String mgdl = BarracudaUtils.getGUIResourceBundles().getString("mgdL");
		ReportsGlobalModel model = ReportsGlobalModel.getInstance();
		model.setTimePeriodRangesModel(periods);
		model.setGlucoseRangesModel(new GlucoseRangesModel(mgdl, "", 70, 180));
		model.setDatesVector(dates);
		// The print range gets its own copy of the dates, so the two model fields do not share one
		// Vector.
		model.setPrintLbkDateRangeVector(new Vector<String>(dates));
		model.setLogbookPrintData(new ArrayList(readings));
		model.setCarbUnits("");
		model.setPatientName("Ann Lee");
		Map<Enum<ReportsType>, String> titles = new HashMap<Enum<ReportsType>, String>();
		titles.put(ReportsType.LOGBOOK, "Logbook");
		model.setTitleMap(titles);
		PrintLogbookPagesTest.selectPersonOnGlobalRanges();

		Map<Enum<ReportsType>, Vector<Object>> reports = new HashMap<Enum<ReportsType>, Vector<Object>>();
		reports.put(ReportsType.LOGBOOK, new Vector<Object>());
		File pdf = new File(tmp.getRoot(), "Lee_Ann.pdf");
		new PdfReportGenerator().createPdf(pdf.getPath(), reports);

		PdfReader reader = new PdfReader(pdf.getPath());
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder text = new StringBuilder();
		// iText numbers pages from 1, so the loop runs to getNumberOfPages inclusive. Page texts
		// are joined without separators.
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(extractor.getTextFromPage(page));
		}
		return text.toString();
	}
}
