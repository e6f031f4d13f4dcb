/*
 * Builds two Trends charts for the same person: one before the globally registered data switch
 * loads the person's results, and one after. Both are then laid out on one off-screen graphics,
 * and the test compares how many value locations each chart's line part holds. The only step
 * between the two builds is retrieveResults. The later chart is laid out first, so the earlier
 * chart is laid out only after the load and must still show none of the loaded readings.
 */
package com.jalnenor.barracuda.device;

import static org.junit.Assert.assertEquals;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.dataprocessor.GRMapRetriever;
import com.jalnenor.barracuda.gui.charts.trend.TrendChart;
import com.jalnenor.barracuda.gui.charts.trend.TrendChartMain;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A Trends chart built before the person's readings were loaded (as before a download) is laid
 * out again after the reports were loaded anew: it shows the readings it was built with.
 */
public class TrendChartReadingsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void earlierChartKeepsItsOwnReadings() throws Throwable {
		PersonData personData = PersonWithReading.create(tmp);
		PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(personData);
		UserDateRangeDataObject range = personData.getDateRange();
		// The day list is filled from start to end date because trendChart hands
		// range.getDaysList() to the reading-map lookup.
		range.setDaysList(DateUtil.getDatesFrom(range.getStartDate(), range.getEndDate()));
		DatabaseDeviceDataSwitch readings = new DatabaseDeviceDataSwitch(null, null);
		// Registered before either chart is built, so both builds see the same switch. Only the
		// load between them differs.
		ReferenceGlobal.put(GlobalRefType.DATA_SWITCH, readings);

		TrendChart before = trendChart(personData);
		// Loads the person's results. This is the single step separating the two charts.
		readings.retrieveResults(personData);
		TrendChart after = trendChart(personData);

		// The 800x300 image only supplies a Graphics2D for layout. Nothing drawn on it is
		// inspected.
		Graphics2D g = new BufferedImage(800, 300, BufferedImage.TYPE_INT_RGB).createGraphics();
		after.getSize(g);
		// Laid out after the load on purpose: if layout re-read the shared readings, this chart
		// would gain locations too.
		before.getSize(g);
		// The fixture yields two plotted values once loaded; the chart built before the load must
		// keep zero.
		assertEquals(2, after.getLinePart().getValueLocationVector().size());
		assertEquals(0, before.getLinePart().getValueLocationVector().size());
	}

	/** The Trends chart as ReportCardPanel builds it after loading the person's reading map. */
	private static TrendChart trendChart(PersonData personData) throws Throwable {
		UserDateRangeDataObject range = personData.getDateRange();
		// Only the start and end dates go in this vector; the full day list is passed separately.
		Vector<String> dates = new Vector<String>();
		dates.add(range.getStartDate());
		dates.add(range.getEndDate());
		// The same "7654321" is passed here and to the reading-map lookup below, so chart and map
		// agree.
		TrendChartMain main = new TrendChartMain(GlucoseRangeController.getInstance().getModel(),
				TimePeriodRangeController.getInstance().getModel(), "7654321", range.getStartDate(), range.getEndDate(), false);
		main.setGrMap(GRMapRetriever.getGlucoseReadingMap(dates, "7654321", false, range.getDaysList()));
		return (TrendChart) main.getChartPanel().getChart();
	}
}
