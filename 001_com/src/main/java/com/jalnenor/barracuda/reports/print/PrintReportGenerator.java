/*
 * Turns a map of report data into one print job: a logbook page, then trend, daily and weekly
 * chart pages, then pie and bar summary pages, each a PagePrint appended to a single GridPrint
 * root. Chart pages rebuild the on-screen charts from their configs at print size and turn them
 * into images, and tables are drawn by the TextTableCellDrawer subclasses set up in the two
 * configure methods. Titles, reference method, carb units and auto-print mode come from the
 * ReportsGlobalModel singleton, so it must be filled before print is called. After a print attempt
 * that singleton is reset, and LogbookDataAnalysisOutput is reset whenever a printer was found.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.DataAnalysis.DataAnalysisTable;
import com.jalnenor.barracuda.gui.charts.daily.DayChart;
import com.jalnenor.barracuda.gui.charts.daily.DayModel;
import com.jalnenor.barracuda.gui.charts.summary.BarChart;
import com.jalnenor.barracuda.gui.charts.summary.BarChartModel;
import com.jalnenor.barracuda.gui.charts.summary.PieChart;
import com.jalnenor.barracuda.gui.charts.summary.PieChartModel;
import com.jalnenor.barracuda.gui.charts.trend.TrendChart;
import com.jalnenor.barracuda.gui.charts.trend.TrendModel;
import com.jalnenor.barracuda.gui.charts.util.ChartConfig;
import com.jalnenor.barracuda.gui.charts.weekly.WeekChart;
import com.jalnenor.barracuda.gui.charts.weekly.WeekModel;
import com.jalnenor.barracuda.gui.dataobjects.SummaryDataDisplayObject;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartPanel;
import li.netcat.print.Print;
import li.netcat.print.PrintManager;
import li.netcat.print.table.DefaultRowHeightCalculator;
import li.netcat.print.table.TablePrint;
import li.netcat.print.table.TextTableCellDrawer;
import li.netcat.print.util.GridPrint;
import li.netcat.print.util.GridPrintConstraints;
import li.netcat.print.util.ImagePrint;
import li.netcat.print.util.PagePrint;
import li.netcat.print.util.ScalePrint;
import li.netcat.print.util.TextPrint;

import org.apache.log4j.Logger;

/**
 * Implements IGUIBarracudaConstants so the drawers can use LOW_COLOR_PRINT and HIGH_COLOR_UI
 * unqualified.
 */
public class PrintReportGenerator implements IGUIBarracudaConstants {
	
	private static final Logger LOG = Logger.getLogger(PrintReportGenerator.class);
	
	/**
	 * One static list shared by every caller of getStandardDayRowHeaderList; each call empties and
	 * refills this same instance, so a list returned earlier changes too.
	 */
	private static ArrayList<String> rowHeaderList = new ArrayList<String>();
	/**
	 * The three colors are parsed from hex strings with radix 16; the header background and the
	 * row header foreground use the same value.
	 */
	private static final Color headerBgColor = new Color(Integer.parseInt("233E90", 16));
	private static final Color rowHeaderFgColor = new Color(Integer.parseInt("233E90", 16));
	private static final Color rowHeaderBgColor = new Color(Integer.parseInt("D1D5E0", 16));

	
	// Standard Day Row Header
	public static ArrayList<String> getStandardDayRowHeaderList() {
		// Without the clear, the static list would grow by six entries per call, giving 12 headers
		// on the second call.
		rowHeaderList.clear();
		// The six rows are in a fixed order that must match dataArray indices 0 to 5 in
		// configureSummaryDayWeekCellDrawers: the count, average and days values, then the three
		// percent values.
		rowHeaderList.add(BarracudaLocale.getStr("NumberOfRead"));
		rowHeaderList.add(BarracudaLocale.getStr("AvgTests"));
		rowHeaderList.add(BarracudaLocale.getStr("DaysWithout"));
		rowHeaderList.add(BarracudaLocale.getStr("AboveTarget"));
		rowHeaderList.add(BarracudaLocale.getStr("Target"));
		rowHeaderList.add(BarracudaLocale.getStr("BelowTarget"));
		return rowHeaderList;
	}

	/**
	 * Builds every requested page and prints it, returning the cancel flag from showPrintPreview;
	 * openPreview is passed as false, so the job goes straight to the printer.
	 */
	@SuppressWarnings("unchecked")
	public boolean print(Map<Enum<ReportsType>, Vector<Object>> report_data_map, boolean printDialog) {
		GridPrint root = new GridPrint(0, 100);

		// Only these three chart types get a page in the chart loop; pages come out in the
		// iteration order of this map's key set.
		Map<Integer, ReportsType> chartOrderKeys = new HashMap<Integer, ReportsType>(3);
		chartOrderKeys.put(1, ReportsType.TREND);
		chartOrderKeys.put(2, ReportsType.DAILY);
		chartOrderKeys.put(3, ReportsType.WEEKLY);
		ReportsType currentReportType = null;

		// The logbook page, when requested, is added to root before any chart page.
		if (report_data_map.keySet().contains(ReportsType.LOGBOOK)) {
			currentReportType = ReportsType.LOGBOOK;
			TextPrint reference_method_print = null;
			// The reference-method line appears only when the localized method is non-null and
			// non-empty; otherwise the decorator gets null.
			if (ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null
					&& !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals("")) {
				reference_method_print = new TextPrint(BarracudaLocale.getInstance().getString("LogRefMethod")
						+ " "
						+ ReportsGlobalModel.getInstance().getLocalizedReferenceMethod());
				// Parsing the hex string gives a packed RGB int for the Color constructor.
				int decimal = Integer.parseInt("233E90", 16);
				reference_method_print.setColor(new Color(decimal));
			}

			try {
				// The title map must hold a LOGBOOK entry, since toString is called on it
				// directly.
				String title = ReportsGlobalModel.getInstance().getTitleMap().get(ReportsType.LOGBOOK).toString();
				ReportPageDecorator pgdecorator = new ReportPageDecorator(title, reference_method_print);

				pgdecorator.currentReportType = currentReportType;
				// createPrint runs before setToNull, so the logbook content is captured in the
				// page before the singleton is cleared for the next job.
				PagePrint page = new PagePrint(LogbookOutput.getInstance().createPrint(), pgdecorator);
				LogbookOutput.getInstance().setToNull();
				root.add(page);
			} catch (BayersException e) {
				LOG.debug("Error in printing Logbook:"+e.getMessage(),e);
			}
		}

		// Keeps only the indices whose report type is actually in the data map, so chart types
		// that were not requested are skipped.
		List<Integer> chartOrderIndex = new ArrayList<Integer>();
		Set<Integer> set = chartOrderKeys.keySet();
		for (Integer index : set) {
			if (report_data_map.keySet().contains(chartOrderKeys.get(index))) {
				chartOrderIndex.add(index);
			}
		}
		for (Integer index : chartOrderIndex) {
			// Summary report Contains PIE and BAR reports
			Enum<ReportsType> key = chartOrderKeys.get(index);

			if (key != ReportsType.SUMMARY && key != ReportsType.LOGBOOK
					&& key != ReportsType.PIE && key != ReportsType.BAR) {
				// Expected layout: element 0 is the main ChartPanel, element 1 a second ChartPanel
				// when there are more than two elements, and the last element the table panel.
				Vector<Object> report_data = report_data_map.get(key);
				Chart chart = null;
				Chart chart2 = null;
				if (key == ReportsType.TREND) {
					currentReportType = ReportsType.TREND;
					chart = ((ChartPanel) report_data.get(0)).getChart();
					// With three elements there are two charts plus the table; with two, only one
					// chart and the table.
					if (report_data.size() > 2) {
						chart2 = ((ChartPanel) report_data.get(1)).getChart();
					}
					ChartConfig chartConfig = ((TrendChart) chart).getConfig();
					// Units come from the saved blood unit setting compared with the localized
					// "mg/dl" text; any other value selects mmol/L.
					if (PrintDataHelper.retrieveBloodUnitSettings()
							.equals(BarracudaLocale.getInstance().getString(
									"mg/dl"))) {
						chartConfig.setUnits(BloodGlucoseUnitsType.MG_DL);
					} else {
						chartConfig.setUnits(BloodGlucoseUnitsType.MMOL_L);
					}
					chartConfig.setWidth(800);
					// Two stacked charts get 150 each so together they take the same 300 height as
					// a single chart.
					if (chart2 != null) {
						chartConfig.setHeight(150);
					} else {
						chartConfig.setHeight(300);
					}
					// A fresh TrendChart is built from the adjusted config so the printed image
					// uses these sizes.
					chart = new TrendChart(new TrendModel(chartConfig.getStartDate(), chartConfig.getEndDate(), chartConfig), 0, 0,
									true, true);
					if (chart2 != null) {
						// The second chart gets only the 800 width; its height and units stay as
						// its own config has them.
						chartConfig = ((TrendChart) chart2).getConfig();
						chartConfig.setWidth(800);
						chart2 = new TrendChart(new TrendModel(chartConfig.getStartDate(), chartConfig.getEndDate(), chartConfig), 0, 0,
										true, true);
					}

				} else if (key == ReportsType.WEEKLY) {
					currentReportType = ReportsType.WEEKLY;
					chart = ((ChartPanel) report_data.get(0)).getChart();

					ChartConfig chartConfig = ((WeekChart) chart).getConfig();
					if (PrintDataHelper.retrieveBloodUnitSettings()
							.equals(BarracudaLocale.getInstance().getString(
									"mg/dl"))) {
						chartConfig.setUnits(BloodGlucoseUnitsType.MG_DL);
					} else {
						chartConfig.setUnits(BloodGlucoseUnitsType.MMOL_L);
					}
					chartConfig.setWidth(800);
					chartConfig.setHeight(300);
					// Weekly and daily charts always print at 800 by 300, with units set the same
					// way as the trend chart.
					chart = new WeekChart(new WeekModel(chartConfig.getStartDate(), chartConfig.getEndDate(), chartConfig), 0, 0,
									true, true);

				} else if (key == ReportsType.DAILY) {
					currentReportType = ReportsType.DAILY;
					chart = ((ChartPanel) report_data.get(0)).getChart();

					ChartConfig chartConfig = ((DayChart) chart).getConfig();
					if (PrintDataHelper.retrieveBloodUnitSettings()
							.equals(BarracudaLocale.getInstance().getString(
									"mg/dl"))) {
						chartConfig.setUnits(BloodGlucoseUnitsType.MG_DL);
					} else {
						chartConfig.setUnits(BloodGlucoseUnitsType.MMOL_L);
					}
					chartConfig.setWidth(800);
					chartConfig.setHeight(300);
					chart = new DayChart(new DayModel(chartConfig.getStartDate(), chartConfig.getEndDate(), chartConfig), 0, 0, true,
									true);
				}
				JPanel tableComponent = (JPanel) report_data.lastElement();

				// The image is taken from the rebuilt chart, not from the on-screen one.
				BufferedImage biMyImage = PdfReportGenerator.extractChartImage(chart);

				TablePrint tablePrint = null;

				// This constraint is reused for the chart images and again when the page is added
				// to root.
				GridPrintConstraints imageConstraint = GridPrintConstraints.DEFAULT.hAlignCenter();
				imageConstraint.hAlign(0);

				// Graph
				GridPrint graphicsPrint = new GridPrint(0, 0);
				// Header
				GridPrint headerPrint = new GridPrint(0, 20);
				GridPrint gplabelsPrint = new GridPrint(0, 20);

				GridPrint lableGPrint = null;
				if (key == ReportsType.TREND) {
					DataAnalysisTable tableComponent1 = (DataAnalysisTable) tableComponent;
					// The trend page's table is built from the on-screen table's data model.
					TrendChartPrintModel htmlHeader = new TrendChartPrintModel(tableComponent1.getDataModel());

					headerPrint.add(tablePrint = new TablePrint(htmlHeader));
					tablePrint.setLook(new PrintTableLook(PrintTableLookTypes.TREND));
					configureCellDrawers(tablePrint, PrintTableLookTypes.TREND);
					tablePrint.setFitWidth(true);
					// A blank text acts as a spacer at the top of the trend page.
					graphicsPrint.add(new TextPrint("  "));
				} else if (key == ReportsType.WEEKLY) {
					DataAnalysisTable tableComponent1 = (DataAnalysisTable) tableComponent;
					String refMehtod = ReportsGlobalModel.getInstance().getLocalizedReferenceMethod();
					// A space is prepended only to a non-blank method, so the label is never
					// followed by a stray space.
					if (refMehtod != null && !refMehtod.trim().equals("")) {
						refMehtod = " " + refMehtod;
					} else {
						refMehtod = "";
					}
					String logMetod = BarracudaLocale.getInstance().getString("LogRefMethod")+ refMehtod;

					// split drops trailing empty strings, so a label ending in a colon with no
					// method after it, such as "Label:", gives length 1 and is blanked; "Label: X"
					// gives 2 and is kept.
					int logMethodlength = logMetod.split(":").length;
					if (logMethodlength <= 1) {
						logMetod = "";
					}
					// The title is passed to the drawer, which writes it into row 1 of column 0.
					String reportType = ReportsGlobalModel.getInstance().getTitleMap().get(key);

					// Same static list instance as the field, refilled with the six row headers.
					ArrayList<String> rowHeaderList = getStandardDayRowHeaderList();
					DailySummaryPrintModel modelTable = new DailySummaryPrintModel(rowHeaderList);
					gplabelsPrint.add(tablePrint = new TablePrint(modelTable));
					tablePrint.setLook(new SummaryDayWeekPrintTableLook(PrintTableLookTypes.SUMMARY_DAY_WEEK));
					// The DATASUMMARY entry supplies the values; it must be present, because the
					// drawer setup reads the summary object from it.
					configureSummaryDayWeekCellDrawers(tablePrint,PrintTableLookTypes.SUMMARY_DAY_WEEK, report_data_map.get(ReportsType.DATASUMMARY), reportType, logMetod);

					// For Modal week
					ModalWeekPrintModel modelTable2 = new ModalWeekPrintModel(tableComponent1.getDataModel());
					// The modal week table goes into headerPrint, which is placed below the chart
					// image later.
					headerPrint.add(tablePrint = new TablePrint(modelTable2));
					tablePrint.setLook(new PrintTableLook(PrintTableLookTypes.WEEKLY));
					configureCellDrawers(tablePrint, PrintTableLookTypes.WEEKLY);
					tablePrint.setFitWidth(true);

				} else if (key == ReportsType.DAILY) {
					DataAnalysisTable tableComponent1 = (DataAnalysisTable) tableComponent;
					String ref_method = ReportsGlobalModel.getInstance().getLocalizedReferenceMethod();
					if (ref_method != null && !ref_method.trim().equals("")) {
						ref_method = " " + ref_method;
					} else {
						ref_method = "";
					}
					String logMetod = BarracudaLocale.getInstance().getString("LogRefMethod") + ref_method;

					int logMethodlength = logMetod.split(":").length;
					if (logMethodlength <= 1) {
						logMetod = "";
					}
					String reportType = ReportsGlobalModel.getInstance().getTitleMap().get(key);

					ArrayList<String> rowHeaderList = getStandardDayRowHeaderList();
					DailySummaryPrintModel modelTable = new DailySummaryPrintModel(rowHeaderList);
					gplabelsPrint.add(tablePrint = new TablePrint(modelTable));
					tablePrint.setLook(new SummaryDayWeekPrintTableLook(PrintTableLookTypes.SUMMARY_DAY_WEEK));
					configureSummaryDayWeekCellDrawers(tablePrint,PrintTableLookTypes.SUMMARY_DAY_WEEK, report_data_map.get(ReportsType.DATASUMMARY), reportType, logMetod);

					// For Modal day
					headerPrint.add(ModalDayOutput.createPrint(tableComponent1.getDataModel()));
				}
				headerPrint.setVgap(1);

				// Add Daily summary table

				graphicsPrint.add(gplabelsPrint);

				// Add Graphics
				graphicsPrint.add(new ScalePrint(new ImagePrint(biMyImage), 1), imageConstraint);

				// A second trend chart is printed directly below the first.
				if (chart2 != null) {
					BufferedImage biMyImage2 = PdfReportGenerator.extractChartImage(chart2);
					graphicsPrint.add(new ScalePrint(new ImagePrint(biMyImage2), 1), imageConstraint);
				}
				if (key == ReportsType.TREND) {
					graphicsPrint.setVgap(10);
				} else {
					graphicsPrint.setVgap(10);
				}

				if (key == ReportsType.TREND) {

				}
				// headerPrint is added after the images, so its tables print below the charts.
				graphicsPrint.add(headerPrint);

				// Same rule as the logbook: the reference-method line is shown only for a
				// non-empty method.
				TextPrint reference_method_print = null;
				if (ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null
						&& !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals("")) {

					reference_method_print = new TextPrint(BarracudaLocale.getInstance().getString("LogRefMethod")+" "
							+ ReportsGlobalModel.getInstance().getLocalizedReferenceMethod());
					reference_method_print.setColor(TableConstants._color_blue_233E90);
				}

				TextPrint delScheduleNotePrint = new TextPrint(BarracudaLocale.getInstance().getString("DACtrlDelNote"));
				delScheduleNotePrint.setFont(LogbookOutputFonts.ARIAL_ITALIC_10_FONT);
				delScheduleNotePrint.setColor(TableConstants._color_blue_233E90);
				
				// The deleted-schedule note is appended after the tables inside headerPrint.
				headerPrint.add(delScheduleNotePrint);
				String carbUnitLabel = "";
				String carbUnit = BarracudaUtils.getLocalizedCarbType(ReportsGlobalModel
						.getInstance().getCarbUnits());
				// Only trend pages get the carb unit label; the leading spaces separate it from
				// the title text.
				if (carbUnit != null && !carbUnit.isEmpty()) {
					if (currentReportType == ReportsType.TREND)
						carbUnitLabel = "          " + BarracudaLocale.getInstance().getString("LogCarbUnit")+ " "+ carbUnit;
				}
				// A missing title entry for this key would be concatenated as the text "null".
				ReportPageDecorator pgdecorator = new ReportPageDecorator(ReportsGlobalModel.getInstance().getTitleMap().get(key)+carbUnitLabel, reference_method_print);
				pgdecorator.currentReportType = (ReportsType) key;
				PagePrint page = new PagePrint(graphicsPrint, pgdecorator);
				root.add(page, imageConstraint);
			}

		}
		// Pie and bar summary pages follow all chart pages, pie first, each on its own page.
		if (report_data_map.get(ReportsType.PIE) != null) {
			createSummaryPage(report_data_map, root, ReportsType.PIE);
		}
		if (report_data_map.get(ReportsType.BAR) != null) {
			createSummaryPage(report_data_map, root, ReportsType.BAR);
		}
		return showPrintPreview(root, false,  report_data_map, printDialog);
	}

	/**
	 * Builds one summary page for PIE or BAR; the data vector must hold the ChartPanel at 0, the
	 * summary table at 1 and the trend table at 2.
	 */
	@SuppressWarnings("unchecked")
	private void createSummaryPage(Map<Enum<ReportsType>, Vector<Object>> report_data_map, GridPrint root,
			Enum<ReportsType> e) {
		Chart chart = null;
		TablePrint tablePrint = null;
		if (report_data_map.get(e) != null) {
			Vector<Object> data = report_data_map.get(e);
			chart = ((ChartPanel) data.get(0)).getChart();
			JPanel tableComponent = (JPanel) data.get(1);
			JPanel trendComponent = (JPanel) data.get(2);

			// Default print size suits the bar chart; a pie chart is reduced to 200 by 150.
			int w = 280;
			int h = 187;
			// The size test uses the on-screen chart's class, while the config branch below uses
			// the key.
			if (chart instanceof PieChart){
				w = 200;
				h = 150;
			}

			ChartConfig config = null;
			ReportsType currentReportType = null;
			if (e.equals(ReportsType.PIE)){
				currentReportType = ReportsType.PIE;
				config = ((PieChart) chart).getConfig();
			}
			else{
				currentReportType = ReportsType.BAR;
				config = ((BarChart) chart).getConfig();
			}
			config.setWidth(w);
			config.setHeight(h);

			if (e.equals(ReportsType.PIE)) {
				// The second argument tells the chart whether the config's summary readings are
				// empty.
				chart = new PieChart(new PieChartModel(config.getStartDate(), config.getEndDate(), config),
									config.getSummaryChartReadings().isEmpty());
			} else {
				chart = new BarChart(new BarChartModel(config.getStartDate(), config.getEndDate(), config),
									config.getSummaryChartReadings().isEmpty());
			}

			// The adapter lets the rebuilt chart be placed in the grid like any other print.
			ChartPrintAdapter chartComponent = new ChartPrintAdapter(chart);

			//Main Print
			GridPrintConstraints imageConstraint = GridPrintConstraints.DEFAULT.hAlignCenter();
			imageConstraint.hAlign(0);

			GridPrint mainPrint = new GridPrint(0, 1);
			// Header
			GridPrint headerPrint = new GridPrint(0, 0);
			// Holds the summary table and the chart side by side, the chart added with a span of
			// two.
			GridPrint pieBarPrint = new GridPrint(2, 2);
			GridPrint summaryPrint = new GridPrint(0, 0);
			// COL 0
			GridPrintConstraints col1 = GridPrintConstraints.DEFAULT
					.hAlignLeft();
			GridPrintConstraints headerCoreCenter = GridPrintConstraints.DEFAULT
					.hAlignCenter().colWidthPreferred();
			col1.colWidthPreferred();
			summaryPrint.add(new TextPrint(" "));
			SummaryPrintModel htmlHeader = null;
			SummaryPrintModel htmlBody = null;
			DataAnalysisTable tableComponent1 = (DataAnalysisTable) tableComponent;

			SummaryPrintModel htmlSummary = null;

			htmlSummary = new SummaryPrintModel(tableComponent1.getDataModel()) {
				@Override
				public void setLook() {
					super.setLook();
				}
			};

			summaryPrint.add(tablePrint = new TablePrint(htmlSummary));

			// Each row is made two units taller than the default; a row computed at 14 becomes 16.
			tablePrint.setRowHeightCalculator(new DefaultRowHeightCalculator() {
				@Override
				public int[] getRowHeights() {
					int[] height = super.getRowHeights();
					for (int i = 0; i < height.length; i++)
						height[i] += 2;
					return height;
				}
			});
			// configureCellDrawers, called next, also sets a String header drawer, so the call
			// order decides which one applies.
			TextTableCellDrawer rendererObj = new TextTableCellDrawer();
			rendererObj.setVerticalAlignment(SwingConstants.BOTTOM);
			rendererObj.setHorizontalAlignment(SwingConstants.RIGHT);
			tablePrint.setHeaderDrawer(String.class, rendererObj);

			tablePrint.setLook(new PrintTableLook(PrintTableLookTypes.SUMMARY_DATA_SUMMARY));
			configureCellDrawers(tablePrint, PrintTableLookTypes.SUMMARY_DATA_SUMMARY);

			pieBarPrint.add(summaryPrint, col1.colSpan(1));
			pieBarPrint.add(chartComponent, col1.colSpan(2));

			headerPrint.add(new TextPrint(" "));
			headerPrint.setVgap(75);
			headerPrint.add(pieBarPrint);
			 headerPrint.setVgap(75);
			//Graph Print
			DataAnalysisTable trendComponent1 = (DataAnalysisTable) trendComponent;

			TrendChartPrintModel htmlTrendBody = new TrendChartPrintModel(trendComponent1.getDataModel());
			tablePrint = new TablePrint(htmlTrendBody);

			// configureCellDrawers with SUMMARY_DA then sets its own Icon drawer on this table as
			// well, so the order matters here too.
			tablePrint.setCellDrawer(Icon.class, new TrendCellRenderer());
			tablePrint.setLook(new PrintTableLook(PrintTableLookTypes.SUMMARY_DA));
			configureCellDrawers(tablePrint, PrintTableLookTypes.SUMMARY_DA);
			tablePrint.setFitWidth(true);

			TextPrint delScheduleNotePrint = new TextPrint(BarracudaLocale.getInstance().getString("DACtrlDelNote"));
			delScheduleNotePrint.setFont(LogbookOutputFonts.ARIAL_ITALIC_10_FONT);
			delScheduleNotePrint.setColor(TableConstants._color_blue_233E90);
			
			// The trend table with the note under it, separated by a gap of 2, forms the lower
			// part of the page.
			mainPrint.add(tablePrint);
			mainPrint.setVgap(2);
			mainPrint.add(delScheduleNotePrint);

			headerPrint.add(mainPrint);
			String carbUnitLabel = "";
			String carbUnit = BarracudaUtils.getLocalizedCarbType(ReportsGlobalModel
					.getInstance().getCarbUnits());
			// Unlike chart pages, summary pages always get the carb unit label when a unit is set.
			if (carbUnit != null && !carbUnit.isEmpty())
				carbUnitLabel = "          " + BarracudaLocale.getInstance().getString("LogCarbUnit")+ " "+ carbUnit;

			TextPrint reference_method_print = null;
			if (ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null
					&& !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals("")) {

				reference_method_print = new TextPrint(BarracudaLocale.getInstance().getString("LogRefMethod")+" "
						+ ReportsGlobalModel.getInstance().getLocalizedReferenceMethod());
				reference_method_print.setColor(TableConstants._color_blue_233E90);
			}
			// Pie and bar pages both take their title from the SUMMARY entry.
			ReportPageDecorator pgdecorator = new ReportPageDecorator(ReportsGlobalModel.getInstance().getTitleMap().get(ReportsType.SUMMARY)+ carbUnitLabel, reference_method_print);

			PagePrint page = new PagePrint(headerPrint, pgdecorator);
			pgdecorator.currentReportType = currentReportType;
			root.add(page, imageConstraint);
		}
	}

    /**
     * Wraps the whole job in a PagePrint and prints it through the preview panel's PrintManager;
     * the return value stays false unless a print attempt completes and the manager reports a
     * cancel.
     */
    private boolean showPrintPreview(Print toPrint, boolean openPreview, Map<Enum<ReportsType>,Vector<Object>> report_data_map, boolean printDialog){
        PrintPreview prev = new PrintPreview(new PagePrint(toPrint, new PrintPageDecorator()));
        PrintManager pm = prev.getPreviewPanel().getPrintManager();

    	pm.setOrientation(0);
        double zoom = pm.getScaleValue();
        // The zoom is divided by 1.4641, so a scale of 1.0 becomes about 0.683.
        pm.setScaleValue(zoom/1.4641000000000006);

        boolean printCancelled = false;
        boolean printDone = false;
        int printJobIterations = 0;

		if (openPreview) {
			prev.open();
		} else {
			// Nothing is printed without a print service; only an info message is logged.
			if (pm.getPrinterJob().getPrintService() != null) {  //if printers are found then print
				try {
					boolean autoPrint = ReportsGlobalModel.getInstance().isAutoPrintMode();
					if(!autoPrint){
						// In normal mode one attempt is made, and a PrinterException goes to the
						// outer catch.
						pm.print(printDialog);
					}else{
						// auto print retries up to 5 times
						while (!printDone && printJobIterations < 5) {
							try {
								printJobIterations = printJobIterations + 1;
								Thread.sleep(100);
								pm.print(printDialog);
								printDone = true;
							} catch (PrinterException ex) {
								LOG.debug("Printer exception :"+ex.getMessage());
							}
						}
					}
					if (autoPrint && !printDone) {
						LOG.debug("AutoPrint exception : Auto print failed to print for carb unit: "+ ReportsGlobalModel.getInstance().getCarbUnits()+" after attempting "+printJobIterations+" times.");
					}

					// The manager must be a PrintManagerCustom; any other type raises an exception
					// handled by the generic catch, leaving the result false.
					printCancelled = ((PrintManagerCustom) pm).isPrintCancelled();
					// Report names are joined with ", " and the last two characters are cut off,
					// so "TREND, DAILY, " is logged as "TREND, DAILY".
					StringBuffer reports = new StringBuffer();
					for (Enum<ReportsType> report : report_data_map.keySet()) {
						reports.append(report);
						reports.append(", ");
					}
					LOG.info("Printed the reports: " + reports.substring(0, reports.length() - 2));
					// The global model is reset after a completed print and after a
					// PrinterException, but not in the generic catch.
					ReportsGlobalModel.getInstance().setToNull();
				} catch (PrinterException ex) {
					LOG.debug("Printer exception :"+ex.getMessage());
					ReportsGlobalModel.getInstance().setToNull(); // reset ReportsGlobalModel
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally{
					// Runs on every path where a printer was found, whatever the outcome.
					LogbookDataAnalysisOutput.getInstance().setToNull(); //reset LogbookDataAnalysisOutput
				}
			} else {
				LOG.info("Warning: Printer not found [Error Code:RPT01].");
			}
		}
		return printCancelled;
	}

	/**
	 * Sets up the drawers for the six-row day/week summary table. When data is present, its first
	 * element is a map holding "SummaryDisplayObject" and an int array "percents" of at least
	 * three values; dataArray indices 0 to 5 match the row header order.
	 */
	public static void configureSummaryDayWeekCellDrawers(TablePrint tablePrint, PrintTableLookTypes look, Vector< Object> data, String reportType, String ref_method) {
		SummaryDataDisplayObject summaryDisplayObect = null;
		int[] percents = null;
		if (data != null) {
			Map<String, Object> datamap = (Map<String, Object>) data.get(0);
			summaryDisplayObect = (SummaryDataDisplayObject) datamap.get("SummaryDisplayObject");
			percents = (int[]) datamap.get("percents");
		}
		String[] dataArray = new String[6];
		for (int i = 0; i < 6; i++) {
			if (i == 0) {
				dataArray[i] = summaryDisplayObect.getNoReadings() + "";
			}
			if (i == 1) {
				dataArray[i] = summaryDisplayObect.getAvgTestPerDay() + "";
				// The average per day is converted to the locale's decimal format; the other
				// values stay plain integer text.
				dataArray[i] = LNoFo.numberToLocaleDecimalString(dataArray[i]);
			}
			if (i == 2) {
				dataArray[i] = summaryDisplayObect.getDaysNoTest() + "";
			}
			if (i == 3) {
				// percents 0, 1 and 2 fill the above, within and below target rows in that order.
				dataArray[i] = percents[0] + "";
			}
			if (i == 4) {
				dataArray[i] = percents[1] + "";
			}
			if (i == 5) {
				dataArray[i] = percents[2] + "";
			}
		}
		TextTableCellDrawer rendererObj1 ;
		TextTableCellDrawer rendererObj4 ;
		if (look == PrintTableLookTypes.SUMMARY_DAY_WEEK) {
			// Column 0 draws the header text plus the title in row 1 and the reference method in
			// row 3; columns 1 and 2 are boxed, with column 2 showing dataArray[row]. Rows outside
			// 0 to 5 only get the box.
			rendererObj1 = new TextTableCellDrawer(4) {
				@Override
				public void draw(Graphics g, Object value, Object cellHint,
						int x, int y, int w, int h, int row, int col) {
					super.draw(g, value, cellHint, x, y, w, h, row, col);
					if((row == 0 || row == 1 || row == 2 || row == 3 || row == 4 || row == 5)&& col == 0) {
						g.setColor(Color.BLACK);
						if(row == 1) {
							g.drawString(reportType, 2, 13);
						}
						if(row == 3) {
							g.drawString(ref_method, 2, 13);
						}
					}else if((row == 0 || row == 1 || row == 2 || row == 3 || row == 4 || row == 5)&& col == 1) {
						g.setColor(TableConstants._color_blue_404293);
						g.drawRect(x, y, w, h);
						g.drawLine(x, y, x, h);
					}
					else if((row == 0 || row == 1 || row == 2 || row == 3 || row == 4 || row == 5)&& col == 2) {
						// The plain Arial font is used only off Windows and only when
						// LogbookOutputFonts' JRE check passes.
						if(BarracudaCore.isOSDifferentFromWindows()){
							if(LogbookOutputFonts.isJRECheckSuccess()) {
								g.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
							}
						}
						g.setColor(TableConstants._color_blue_404293);
						if (row == 0) {
							g.drawString(dataArray[row], 32, 13);
						}
						if (row == 1) {
							g.drawString(dataArray[row], 32, 13);
						}
						if (row == 2) {
							g.drawString(dataArray[row], 32, 13);
						}
						if (row == 3) {
							g.drawString(dataArray[row], 32, 13);
						}
						if (row == 4) {
							g.drawString(dataArray[row], 32, 13);
						}
						if (row == 5) {
							g.drawString(dataArray[row], 32, 13);
						}
						g.drawRect(x, y, w, h);
						g.drawLine(x , y, x, h);
					}
					else {
						g.setColor(TableConstants._color_blue_404293);
						g.drawRect(x, y, w, h);
						g.drawLine(x, y, x, h);
					}
				}

				// Fixed widths of 725, 175 and 75 for columns 0, 1 and 2; any other column asks
				// for 0.
				@Override
				public int getPreferredWidth(Graphics g, Object o, Object obj,
						int row, int col) {
					if((row == 0 || row == 1 || row == 2 || row == 3 || row == 4 || row == 5)&& col == 0) {
						return 725;
					}else if ((row == 0 || row == 1 || row == 2 || row == 3 || row == 4 || row == 5)&& col == 1) {
						return 175;
					}else if( (row == 0 || row == 1 || row == 2 || row == 3 || row == 4 || row == 5)&& col == 2) {
						return 75;
					}
					return 0;
				}
			};
			// Header cells are filled with the header color before the text is drawn, so the white
			// text set below shows against it.
			rendererObj4 = new TextTableCellDrawer(2) {

				@Override
				public void draw(Graphics g, Object value, Object cellHint,
						int x, int y, int w, int h, int row, int col) {
					g.setColor(headerBgColor);
					g.fillRect(x, y, w, h);
					super.draw(g, value, cellHint, x, y, w, h, row, col);
				}
			};
			rendererObj1.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
		} else {
			// Any other look gets plain drawers.
			rendererObj1 = new TextTableCellDrawer(2);

			rendererObj4 = new TextTableCellDrawer(0);

			rendererObj1.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
			rendererObj1.setForeground(rowHeaderFgColor);
		}
		rendererObj1.setVerticalAlignment(0);
		// Applies to both branches and replaces the foreground set in the else branch.
		rendererObj1.setForeground(TableConstants._color_blue_404293);
		rendererObj4.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		rendererObj4.setForeground(Color.WHITE);


		// String cells and all other cell types share rendererObj1.
		tablePrint.setCellDrawer(String.class, rendererObj1);
		tablePrint.setDefaultCellDrawer(rendererObj1);
		tablePrint.setHeaderDrawer(String.class, rendererObj4);

	}

	/**
	 * Sets up the cell and header drawers for a table by look. Each drawer keeps one background
	 * and foreground across cells, so every branch in draw sets a background before drawing;
	 * otherwise a cell would keep the previous cell's colors.
	 */
	public static void configureCellDrawers(TablePrint tablePrint, PrintTableLookTypes _look) {
		TextTableCellDrawer rendererObj1;
		TextTableCellDrawer rendererObj4;
		if (_look == PrintTableLookTypes.SUMMARY_DATA_SUMMARY) {
			rendererObj1 = new TextTableCellDrawer(4) {
				public void draw(Graphics g, Object value, Object cellHint,
						int x, int y, int w, int h, int row, int col) {
					// Every cell value must be a String here; a value of another type fails this
					// cast.
					String backGroundCol = ((String) value).trim();
					// Text equal to the localized low or high reading label gets its own
					// background and red text; column 0 is excluded.
					if (col != 0 && backGroundCol != null && !backGroundCol.equals("")
							&& backGroundCol.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))) {
						setBackground(LOW_COLOR_PRINT);
						setForeground(Color.RED);
					}else if (col != 0 && backGroundCol != null && !backGroundCol.equals("") && backGroundCol
							.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))) {
						setBackground(HIGH_COLOR_UI);
						setForeground(Color.RED);
					} else {
						if (col == 0) {
							setBackground(rowHeaderBgColor);
						} else if (row == 1 || row == 2) {
								if(backGroundCol.equals("")) {
									setBackground(Color.WHITE);
								}
								else {
									try {
										// Text with a comma is parsed through
										// LNoFo.localeToNumber, other text through Double.valueOf.
										if(backGroundCol.contains(",")) {
											Double decimalValue = LNoFo.localeToNumber(backGroundCol).doubleValue();
											setBackground(ModalDayOutput.getbgColor1(decimalValue));
										}
										else {
											setBackground(ModalDayOutput.getbgColor1(Double.valueOf(backGroundCol)));
										}
									}catch(Exception e) {

										// On a parse failure the background set for the previous
										// cell stays in effect.
										e.printStackTrace();
									}
								}
						} else {
							setBackground(Color.WHITE);
						}
						setForeground(TableConstants._color_blue_404293);
					}
					super.draw(g, value, cellHint, x, y, w, h, row, col);
					g.setColor(rowHeaderBgColor);
					// Inner border in the row header color, inset 2 on the left and 1 at the top.
					g.drawRect(x + 2, y + 1, w - 4, h - 4);
				}
			};
			rendererObj1.setInsets(0, 4, 0, 15);
			rendererObj4 = new TextTableCellDrawer(2) {

				@Override
				public void draw(Graphics g, Object value, Object cellHint,
						int x, int y, int w, int h, int row, int col) {
					g.setColor(headerBgColor);
					g.fillRect(x, y, w, h);
					super.draw(g, value, cellHint, x, y, w, h, row, col);
				}
			};
			rendererObj1.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
			rendererObj1.setForeground(rowHeaderFgColor);
		} else if (_look == PrintTableLookTypes.SUMMARY_DA || _look == PrintTableLookTypes.TREND || _look == PrintTableLookTypes.WEEKLY) {
			rendererObj1 = new TextTableCellDrawer(4) {
				public void draw(Graphics g, Object value, Object cellHint, int x, int y, int w, int h, int row, int col) {
					// The same value-to-color rules as above, plus "-" and empty text shown on
					// white.
					String backGroundCol = ((String) value).trim();
					if (col != 0 && backGroundCol != null && !backGroundCol.equals("")
							&& backGroundCol.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading"))) {
						setBackground(LOW_COLOR_PRINT);
						setForeground(Color.RED);
					}else if (col != 0 && backGroundCol != null && backGroundCol
							.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading"))) {
						setBackground(HIGH_COLOR_UI);
						setForeground(Color.RED);
					} else {
						if (col == 0) {
							setBackground(rowHeaderBgColor);
						}
						else if(backGroundCol.equals("-")||backGroundCol.equals("")) {
							setBackground(Color.WHITE);
						}
						else if(_look == PrintTableLookTypes.WEEKLY) {
							// Weekly tables color rows 1, 3 and 4 by value; the other looks color
							// columns 2, 7 and 8.
							if ((row == 1 || row == 3 || row == 4)) {
								if(backGroundCol.equals("")) {
									setBackground(Color.WHITE);
								}
								else {
									try {
										if(backGroundCol.contains(",")) {
											Double decimalValue = LNoFo.localeToNumber(backGroundCol).doubleValue();
											setBackground(ModalDayOutput.getbgColor1(decimalValue));
										}
										else {
											setBackground(ModalDayOutput.getbgColor1(Double.valueOf(backGroundCol)));
										}
									}catch(Exception e) {
										LOG.error(e.getMessage());
									}
								}
							} else {
								setBackground(Color.WHITE);
							}
						}else {
								if (col == 8 || col == 7|| col == 2 ) {
								if(backGroundCol.equals("")) {
									setBackground(Color.WHITE);
								}
								else {
									try {
										if(backGroundCol.contains(",")) {
											Double decimalValue = LNoFo.localeToNumber(backGroundCol).doubleValue();
											setBackground(ModalDayOutput.getbgColor1(decimalValue));
										}
										else {
											setBackground(ModalDayOutput.getbgColor1(Double.valueOf(backGroundCol)));
										}
									}catch(Exception e) {
										LOG.error(e.getMessage());
									}
								}
								} else {
									setBackground(Color.WHITE);
								}
						}
						setForeground(TableConstants._color_blue_404293);
					}
					super.draw(g, value, cellHint, x, y, w, h, row, col);
					g.setColor(rowHeaderBgColor);
					g.drawRect(x + 2, y + 1, w - 4, h - 2);
					g.setColor(headerBgColor);
					g.drawLine(x, y - 5, x, h + 1);
					g.drawLine(w, y - 5, w, h + 1);
					// A closing horizontal line is drawn under row 2 for SUMMARY_DA and TREND and
					// under row 4 for WEEKLY.
					if ((_look == PrintTableLookTypes.SUMMARY_DA && row == 2)
							|| (_look == PrintTableLookTypes.TREND && row == 2)
							|| (_look == PrintTableLookTypes.WEEKLY && row == 4)) {
						g.drawLine(x, h, w, h);
					}
				}
			};
			// Insets differ from the data-summary look's 0, 4, 0, 15.
			rendererObj1.setInsets(3, 6, 3, 8);
			rendererObj4 = new TextTableCellDrawer(2) {

				@Override
				public void draw(Graphics g, Object value, Object cellHint,
						int x, int y, int w, int h, int row, int col) {
					g.setColor(headerBgColor);
					g.fillRect(x, y, w, h);
					super.draw(g, value, cellHint, x, y, w, h, row, col);
				}
			};
			rendererObj1.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
			rendererObj1.setForeground(rowHeaderFgColor);
			rendererObj1.setHorizontalAlignment(0);
		} else {
			// Any other look gets plain drawers.
			rendererObj1 = new TextTableCellDrawer(2);
			rendererObj4 = new TextTableCellDrawer(0);
			rendererObj1.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
			rendererObj1.setForeground(rowHeaderFgColor);
		}

		// Icon cells for SUMMARY_DA and TREND get the same vertical lines, with the closing line
		// under row 3.
		if (_look == PrintTableLookTypes.SUMMARY_DA || _look == PrintTableLookTypes.TREND) {
			TrendCellRenderer rendObj = new TrendCellRenderer() {
				public void draw(Graphics g, Object value, Object cellHint, int x, int y, int w, int h, int row, int col) {
					super.draw(g, value, cellHint, x, y, w, h, row, col);
					g.setColor(headerBgColor);
					g.drawLine(x, y - 5, x, h + 1);
					g.drawLine(w, y - 5, w, h + 1);
					if ((_look == PrintTableLookTypes.SUMMARY_DA
							&& (row == 3))
							|| (_look == PrintTableLookTypes.TREND
									&& (row == 3))) {
						g.drawLine(x, h, w, h);
					}
				}
			};
			tablePrint.setCellDrawer(Icon.class, rendObj);
		}

		// These settings apply to whichever drawers the branches above created.
		rendererObj1.setVerticalAlignment(0);
		rendererObj4.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
		rendererObj4.setForeground(Color.WHITE);
		

		// Set last, so these replace any String or default drawer the caller set on this table
		// before.
		tablePrint.setCellDrawer(String.class, rendererObj1);
		tablePrint.setDefaultCellDrawer(rendererObj1);
		tablePrint.setHeaderDrawer(String.class, rendererObj4);

	}
}
