/*
 * Fills the shared report model with a twenty-day logbook, one reading per day, three time periods
 * and a 70 to 180 mg/dL range, then prints it through a PrintManager into images and counts
 * coloured cells down one vertical line. The helpers reading, vector and
 * selectPersonOnGlobalRanges only feed that first test, and the person must be selected before
 * printing starts. The second test sizes span and header renderers against a one-row table first,
 * then checks they size a three-row table by that table's own height.
 */
package com.jalnenor.barracuda.reports.print;

import static org.junit.Assert.assertEquals;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.reports.logbookOutput.model.CommentsCellModel;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.ColumnSpanRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.HeaderRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import li.netcat.print.PrintManager;
import li.netcat.print.table.TablePrint;
import li.netcat.print.util.PagePrint;

import org.junit.Test;

/**
 * Prints the logbook report as PrintReportGenerator does (its print wrapped in a PagePrint, landscape,
 * scaled) through the print manager's Printable into images.
 */
public class PrintLogbookPagesTest {

	/**
	 * Drives both the data and the expected counts: day 1 gets the only high reading, the other
	 * DAYS - 1 days get low ones.
	 */
	private static final int DAYS = 20;

	@Test
	public void logbookPrintsEveryDayWithItsReadingColours() throws Throwable {
		Vector<String> dates = new Vector<String>();
		ArrayList<LogBookEntryDataObject> readings = new ArrayList<LogBookEntryDataObject>();
		for (int day = 1; day <= DAYS; day++) {
			// The day is zero-padded to two digits, so every date has the same MM/dd/yyyy shape as
			// the others.
			String date = String.format("03/%02d/2024", day);
			dates.add(date);
			// the first day a high reading, the others low ones
			readings.add(reading(date, day == 1 ? "250" : "50"));
		}
		TimePeriodRangesModel periods = new TimePeriodRangesModel();
		periods.setNumberOfTimePeriods(3);
		Map<Integer, Vector<String>> labels = new HashMap<Integer, Vector<String>>();
		labels.put(3, vector("Morning", "Afternoon", "Night"));
		periods.setTimePeriodsLabel(labels);
		Map<Integer, Vector<String>> times = new HashMap<Integer, Vector<String>>();
		// Two boundary times for the three labels under key 3; the key must match the count set
		// above.
		times.put(3, vector("12:00:00", "18:00:00"));
		periods.setTimePeriods(times);
		String mgdl = BarracudaUtils.getGUIResourceBundles().getString("mgdL");
		ReportsGlobalModel model = ReportsGlobalModel.getInstance();
		model.setTimePeriodRangesModel(periods);
		model.setGlucoseRangesModel(new GlucoseRangesModel(mgdl, "", 70, 180));
		model.setDatesVector(dates);
		model.setPrintLbkDateRangeVector(new Vector<String>(dates));
		model.setLogbookPrintData(new ArrayList(readings));
		model.setCarbUnits("");
		selectPersonOnGlobalRanges();
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		// A Graphics2D from a 1x1 scratch image is handed over before createPrint is called below.
		LogbookOutput.setGraphics(scratch.createGraphics());

		PrintManager manager = new PrintManagerCustom(
				new PagePrint(LogbookOutput.getInstance().createPrint(), new PrintPageDecorator()));
		manager.setOrientation(PageFormat.LANDSCAPE);
		// Dividing the manager's default scale by 1.4641 shrinks the printed content by that
		// factor.
		manager.setScaleValue(manager.getScaleValue() / 1.4641);

		// cells crossed by a vertical line through the first time period: the 20 reading cells of the
		// logbook, then the average, lowest and highest cells of the data analysis below it
		PageFormat format = manager.getPageFormat(0);
		int pages = 0;
		int high = 0;
		int low = 0;
		// Renders page after page until print reports anything but PAGE_EXISTS; pages ends as the
		// number of pages actually drawn.
		while (true) {
			BufferedImage page = new BufferedImage((int) format.getWidth() * 2, (int) format.getHeight() * 2,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g = page.createGraphics();
			// Drawing at double size makes one page unit two pixels, so a three-pixel run in cells
			// spans at least 1.5 page units.
			g.scale(2, 2);
			if (manager.getPrintable(pages).print(g, format, pages) != Printable.PAGE_EXISTS) {
				break;
			}
			high += cells(page, IGUIBarracudaConstants.HIGH_COLOR_UI);
			low += cells(page, IGUIBarracudaConstants.LOW_COLOR_PRINT);
			pages++;
		}
		assertEquals(2, pages);
		// Day 1's 250 reading cell plus the analysis's highest cell, which is also 250.
		assertEquals(1 + 1, high);
		// Nineteen low reading cells plus the average and lowest cells; the average is (250 + 19 *
		// 50) / 20 = 60, below the low of 70.
		assertEquals(DAYS - 1 + 2, low);
	}

	/** One span or header drawer for several cells sizes each cell by its own table, not by the first one. */
	@Test
	public void sharedCellDrawersSizeEachCellByItsOwnTable() {
		Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		TablePrint one = new TablePrint(new CommentsCellModel(new ArrayList<String>(Arrays.asList("a"))));
		TablePrint three = new TablePrint(new CommentsCellModel(new ArrayList<String>(Arrays.asList("a", "b", "c"))));
		ColumnSpanRenderer span = new ColumnSpanRenderer();
		HeaderRenderer header = new HeaderRenderer();
		// These calls size both drawers against the one-row table first, so the asserts below
		// catch a drawer that keeps that first size.
		span.getPreferredHeight(g, one, null, 0, 0, 100);
		header.getPreferredHeight(g, one, null, 0, 0, 100);
		int height = three.getPreferredSize(g).height;
		assertEquals(height, span.getPreferredHeight(g, three, null, 0, 1, 100));
		assertEquals(height, header.getPreferredHeight(g, three, null, 0, 1, 100));
	}

	/**
	 * As after the program's start: the system locale, global ranges in mg/dL, the ranges screen the
	 * range controller reads, and a selected person on the global ranges.
	 */
	static void selectPersonOnGlobalRanges() {
		BloodUnitsSettings.setSystemDefaultLocale(Locale.US);
		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		settings.setLow("70");
		settings.setHigh("180");
		new GlucoseRangesUI(false);
		PatientInformationDataObject person = new PatientInformationDataObject();
		// The same id is used both for the cache entry and for the selected object, so the
		// controller can find this person's data by its id.
		person.setStrPersonGUID("person-1");
		person.setIsGlobalBG(1);
		PersonData personData = new PersonData();
		personData.setInformation(person);
		RegisteredUserCacheManagerImpl.getInstance().addPersonDataToList("person-1", personData);
		PeopleListController.getInstance().setSelectedPatientObject(person);
	}

	static LogBookEntryDataObject reading(String date, String value) {
		LogBookEntryDataObject o = new LogBookEntryDataObject();
		o.setStrDate(date);
		// Every reading has the same 08:30 time, so all of them land in one time period column,
		// the one the pixel line crosses.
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

	static Vector<String> vector(String... values) {
		Vector<String> v = new Vector<String>();
		for (String s : values) {
			v.add(s);
		}
		return v;
	}

	/** Runs (3 pixels or longer) of the colour down the line at 23% of the page width, clear of the cells' texts. */
	private static int cells(BufferedImage image, Color color) {
		int runs = 0;
		int length = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			// Only the RGB bits are compared, with alpha masked off; the column is 23% of the
			// width, e.g. x = 253 on a 1100-pixel-wide image.
			boolean now = (image.getRGB(image.getWidth() * 23 / 100, y) & 0xFFFFFF) == (color.getRGB() & 0xFFFFFF);
			length = now ? length + 1 : 0;
			// Counting only when the length reaches exactly 3 counts each run once however long it
			// grows, and ignores runs of one or two pixels such as text strokes.
			if (length == 3) {
				runs++;
			}
		}
		return runs;
	}
}
