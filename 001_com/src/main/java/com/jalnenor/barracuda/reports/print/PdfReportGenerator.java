/*
 * Writes the selected glucose reports into one landscape A4 PDF with iText: the logbook, the trend
 * chart, the standard day and standard week charts, and the pie and bar summary pages. The same
 * instance is the writer's page-event handler. createPdf opens the document through initializePdf,
 * then adds each report's chart, re-rendered as an image, and its data tables in a fixed order,
 * calling document.newPage() between reports. The shared field currentReport decides which legend
 * and title attachHeader puts at the top of each page, so createPdf moves it to the next report
 * before each newPage call. onOpenDocument, onEndPage and onCloseDocument share the template tpl
 * to print a "Page N of M" footer whose total is written only when the document closes. Data
 * tables are built by createTable, which first sets dataForDateRange and fastingColDetails and
 * then calls setUpHeaders and setUpData, which read them.
 */
package com.jalnenor.barracuda.reports.print;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.DataAnalysis.DataAnalysisTable;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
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
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.LogBookController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.SummaryDataDisplayObject;
import com.jalnenor.barracuda.gui.settings.HelpPanel;
import com.jalnenor.barracuda.gui.tables.LogbookModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.logbookOutput.pdf.LogbookPdfOutput;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.pdf.PdfTableEvents2;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartPanel;

import org.apache.log4j.Logger;

import sun.font.FontDesignMetrics;

/**
 * Extends PdfPageEventHelper so that initializePdf can register this same instance with the
 * writer, which lets the page callbacks reach the document, currentReport and tpl fields directly.
 */
public class PdfReportGenerator extends PdfPageEventHelper implements IGUIBarracudaConstants, IBarracudaConstants
{
	private static final Logger logger  							= Logger.getLogger(HelpPanel.class);

	/**
	 * Replaced by initializePdf on every createPdf call and read by every builder and page
	 * callback. Page events only fire once initializePdf has opened it, so attachHeader can rely
	 * on it being set.
	 */
	private Document document;
	/**
	 * Logger used for all PDF and iText failures in this class; most of them are logged at debug
	 * level and then skipped, so a broken table or image leaves a gap in the file rather than
	 * stopping the run.
	 */
	private static final Logger LOG 								= Logger.getLogger(PdfReportGenerator.class);
	/**
	 * Cell borders drawn in this colour disappear against the white page, so tables that use it
	 * for borders show no visible grid lines.
	 */
	public final Color GRID_COLOR									= Color.WHITE;
	/**
	 * Each instance font is built on TableConstants.getBaseFont(), so glyph coverage for every
	 * locale depends on that one base font; the field names give point size, weight and, where
	 * set, colour.
	 */
	public final Font _14ptBOLD										= new Font(TableConstants.getBaseFont(), 14f, Font.BOLD);
	public final Font _11ptBOLD										= new Font(TableConstants.getBaseFont(), 11f, Font.BOLD);
	public final Font _11ptNORMAL									= new Font(TableConstants.getBaseFont(), 11f, Font.NORMAL);
	public final Font _10ptBOLD										= new Font(TableConstants.getBaseFont(), 10f, Font.BOLD);
	public final Font _10ptNORMAL									= new Font(TableConstants.getBaseFont(), 10f, Font.NORMAL);
	public final Font _8ptBOLD										= new Font(TableConstants.getBaseFont(), 8f, Font.BOLD);
	public final Font _8ptNORMAL									= new Font(TableConstants.getBaseFont(), 8f, Font.NORMAL);
	public final Font _6ptNORMAL									= new Font(TableConstants.getBaseFont(), 6f, Font.NORMAL);
	public final Font _7ptNORMAL									= new Font(TableConstants.getBaseFont(), 7f, Font.NORMAL);
	public final Font _11ptBOLD_BLUE								= new Font(TableConstants.getBaseFont(), 11f, Font.BOLD, Color.BLUE);
	public final Font _11ptNORMAL_BLUE								= new Font(TableConstants.getBaseFont(), 11f, Font.NORMAL, Color.BLUE);
	public final Font _10ptNORMAL_BLUE								= new Font(TableConstants.getBaseFont(), 10f, Font.NORMAL, Color.BLUE);
	public final Font _10ptNORMAL_RED								= new Font(TableConstants.getBaseFont(), 10f, Font.NORMAL, Color.RED);
	public final Font _9ptNORMAL_RED								= new Font(TableConstants.getBaseFont(), 9f, Font.NORMAL, Color.RED);
	/**
	 * The white bold fonts are used on the dark blue header cells of the standard day table and by
	 * getParagraph for any white header text; the 9 pt one replaces the 10 pt one for es_ES and
	 * nl_NL.
	 */
	public final Font _10ptBOLD_WHITE								= new Font(TableConstants.getBaseFont(), 10f, Font.BOLD, Color.WHITE);
	public final Font _9ptBOLD_WHITE								= new Font(TableConstants.getBaseFont(), 9f, Font.BOLD, Color.WHITE);
	public final Font _8ptBOLD_WHITE								= new Font(TableConstants.getBaseFont(), 8f, Font.BOLD, Color.WHITE);

	/**
	 * Background colours of the three glucose ranges: below target, within target and above
	 * target. setUpData, getCommentsCell and getBackgroundColor all use them, so changing one
	 * recolours every table and logbook cell.
	 */
	public static final Color GlucoseRangeBelowColor 				= new Color(0xffb979);
	public static final Color GlucoseRangeTargetColor 				= new Color(0x25ca92);
	public static final Color GlucoseRangeAboveColor 				= new Color(0xffff80);
	/**
	 * Placeholder for the total page count: created empty by onOpenDocument, stamped at the same
	 * spot on every page by onEndPage and filled in once by onCloseDocument, so all pages show the
	 * final total.
	 */
	public PdfTemplate tpl;
	/**
	 * Report whose header is being printed. onStartPage reads it through attachHeader, and
	 * getParagraph and getTitleTable change fonts and widths by it, so it has to name the upcoming
	 * report before a new page starts.
	 */
	public ReportsType currentReport								= ReportsType.LOGBOOK;
	/**
	 * Three-column data summary table shared by every call of getStandardDaySummaryTable; its rows
	 * are flushed after each add so that the next day or week page starts from an empty table.
	 */
	final PdfPTable stdDayRightTable 								= new PdfPTable(3);
	/**
	 * Rows of the model currently being printed, one Vector of cell strings per row. createTable
	 * sets it before calling setUpData, which takes every cell from here rather than from its
	 * model argument.
	 */
	Vector<Vector<String>> dataForDateRange;
	/**
	 * Maps each time period index, from 0, to whether that period has a fasting column.
	 * createTable refreshes it only for DAILY and LOGBOOKSTATSTABLE tables, and both
	 * createStdDayHeader and the logbook header builder read it.
	 */
	HashMap<Integer,Boolean> fastingColDetails;
	/**
	 * Writer bound to document and to the output file; set in initializePdf.
	 */
	private PdfWriter writer;

	/**
	 * 12-hour clock with an AM/PM marker, so 19:05 prints as "07:05 PM".
	 */
	public static SimpleDateFormat PRINT_TIME_FORMAT = new SimpleDateFormat("hh:mm aa");

	/**
	 * Called on every start of a new page. Attach header with patient specific information.
	 */
	@Override
	public void onStartPage(PdfWriter writer, Document document)
	{
		// iText calls onStartPage when it begins each page, so this puts the patient header,
		// legend and title above any body content on that page.
		attachHeader();
	}
	/**
	 * Initialize PdfTemplate when the document is opened.
	 */
	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			// A 100 by 100 point template is plenty for the page-count digits written into it
			// later; its position is set by onEndPage and its content by onCloseDocument.
			tpl = writer.getDirectContent().createTemplate(100, 100);
		} catch(Exception e) {
			// On failure tpl stays null, and the footer code that later uses it has no fallback.
			LOG.debug(e.getMessage());
		}
	}
	/**
	 * <p>
	 * Creates the PDF file for the selected reports: Logbook, Trend, Standard Day, Standard Week
	 * and the summary pages (pie and bar).
	 * The charts of Trend, Standard Day and Standard Week are created once again for printing.
	 * </p>
	 * <p>
	 * Order in which components are added : Header, legends, report title and report table
	 * </p>
	 * <p>
	 * PDF errors during execution are caught and logged; a file that cannot be opened for
	 * writing is reported with a BayersException.
	 * </p>
	 *
	 * @param file target file name; ".pdf" is appended if missing
	 * @param reportsMap selected report types with their chart panels and tables
	 * @throws BayersException
	 */
	public void createPdf(String file, Map<Enum<ReportsType>,Vector<Object>> reportsMap) throws BayersException
	{
		// Numbers the three chart reports. Only these keys drive the chart loop below, so the
		// logbook and the pie and bar summaries are printed by their own blocks before and after
		// it.
		Map<Integer,ReportsType> multipleReports = new HashMap<Integer, ReportsType>(3);
		multipleReports.put(1,ReportsType.TREND); 										// 1 : TREND
		multipleReports.put(2,ReportsType.DAILY);  										// 2 : DAILY
		multipleReports.put(3,ReportsType.WEEKLY);  									// 3 : WEEKLY

		List<Integer> reportsSelectedList = new ArrayList<Integer>();
		// Keeps only the chart reports the caller actually put in reportsMap; their numbers then
		// decide which chart pages are printed in the loop.
		for(Integer i : multipleReports.keySet())
		{
			if(reportsMap.keySet().contains((Enum<ReportsType>)multipleReports.get(i))) 	// Keep the chart reports present in the map
			{
				reportsSelectedList.add(i);
			}
		}

		Iterator<Integer> reportsItr 									= reportsSelectedList.iterator();
		// Set before initializePdf because the first page header, added through onStartPage, must
		// already show the legend of the first report to print. The priority here matches the
		// print order of the blocks below.
		currentReport 													= intializeCurrentReport(reportsMap.keySet());
		// Appends ".pdf" when needed, opens the file and registers this object for page events;
		// errors are only logged inside.
		initializePdf(file);
		// initializePdf swallows file and iText errors, so a null or unopened document is the only
		// sign of failure here; the exception is raised before any content is added.
		if(document == null || !document.isOpen())
		{
			throw new BayersException("The report file could not be opened for writing: " + file, new FileNotFoundException(file));
		}

		// Copies the selected keys into a list of pending reports. Each finished report removes
		// itself, so the list size tells whether a following report still needs a new page.
		Iterator<Enum<ReportsType>> reportsTypesItr 					= reportsMap.keySet().iterator();
		List<Enum<ReportsType>> reportsTypesList 						= new Vector<Enum<ReportsType>>();
		while(reportsTypesItr.hasNext()) 												// Store Selected Reports in a List
		{
			reportsTypesList.add(reportsTypesItr.next());
		}

		// LOGBOOK PDF
		if(reportsMap.containsKey(ReportsType.LOGBOOK)) 								// If LOGBOOK is selected
		{
			currentReport 												= ReportsType.LOGBOOK;
			// Adds the logbook table, its statistics table and the note in one flow; iText breaks
			// pages as needed, and each new page gets the logbook header because currentReport is
			// still LOGBOOK.
			createLogBookPdf();

			reportsTypesList.remove(ReportsType.LOGBOOK);
			if(reportsTypesList.size() > 0) 											// If there are more reports to be added
			{
				// currentReport is switched before newPage because onStartPage builds the new
				// page's header from this field; swapping the two lines would print the logbook
				// legend above the next report.
				currentReport 											= getNextReportType(currentReport, reportsMap);
				document.newPage();
			}
		}
		// TREND, STANDARD DAY AND STANDARD WEEK
		while(reportsItr.hasNext())
		{
			Enum<ReportsType> key 										= (Enum<ReportsType>) multipleReports.get(reportsItr.next());

			if(key == ReportsType.SUMMARY || key == ReportsType.PIE ||
					key == ReportsType.BAR || key == ReportsType.LOGBOOK) 					// Summary pages and LOGBOOK are handled separately
			{
				;
			}
			else
			{
				// Removed here and again after its table is added; removing an absent key from the
				// list is a no-op, so the second removal changes nothing.
				reportsTypesList.remove(key);
				// Expected layout of the vector: element 0 is the ChartPanel, the last element is
				// the data table panel (null when there is none), and for trend an optional second
				// chart sits at index 1.
				Vector<Object> chartAndTable 							= reportsMap.get(key);

				Chart chartPanel = null, chartCallOutImagePanel 		= null; 		// Main chart and optional second trend chart

				if (key ==  ReportsType.TREND)
				{
					currentReport 										= ReportsType.TREND;
					ChartPanel coChartPanel								= (ChartPanel) chartAndTable.get(0);

					chartPanel 											= coChartPanel.getChart();
					// A second trend chart is taken only when the vector has more than two
					// entries, that is chart, second chart and table.
					if(chartAndTable.size() > 2)
					{
						chartCallOutImagePanel 							= ((ChartPanel)chartAndTable.get(1)).getChart();
					}
					// The config of the on-screen chart is changed in place and then used to build
					// a new chart at print size.
					ChartConfig config 									= ((TrendChart)chartPanel).getConfig();
					// The units come from the saved blood glucose setting compared with the
					// localized "mg/dl" text; any other setting prints in mmol/L.
					if (PrintDataHelper.retrieveBloodUnitSettings().equals(BarracudaLocale.getInstance().getString("mg/dl"))) 
					{
					    config.setUnits(BloodGlucoseUnitsType.MG_DL);
					}
					else 
					{
					    config.setUnits(BloodGlucoseUnitsType.MMOL_L);
					}					
					// Trend prints 620 wide and 140 high, or 150 high when a second trend chart
					// follows.
					config.setWidth(620);
					if(chartCallOutImagePanel != null)
					{
						config.setHeight(150);
					}
					else
					{
						config.setHeight(140);
					}

					// The on-screen chart is not painted directly: a new TrendChart is built from
					// the adjusted config so that it renders at the print size.
					chartPanel 											= new TrendChart(new TrendModel(config.getStartDate(),
							config.getEndDate(), config), 0, 0,
							true, true);

					if(chartCallOutImagePanel != null)
					{
						// The second chart gets the same width but keeps its own height from its
						// config.
						ChartConfig config1 							= ((TrendChart)chartCallOutImagePanel).getConfig();
						config1.setWidth(620);
						chartCallOutImagePanel 							= new TrendChart(new TrendModel(config1.getStartDate(),
								config1.getEndDate(), config1), 0, 0,
								true, true);
					}
				} 
				else if (key ==  ReportsType.DAILY)
				{
					// When the data summary was also selected, its table is added before the
					// chart, so it sits above the standard day chart on the page.
					if(reportsMap.containsKey(ReportsType.DATASUMMARY))
					{
						getStandardDaySummaryTable(reportsMap.get(ReportsType.DATASUMMARY));
					}                    
					currentReport 										= ReportsType.DAILY;
					ChartPanel coChartPanel 							= (ChartPanel) chartAndTable.get(0);

					chartPanel 											= coChartPanel.getChart();
					ChartConfig config 									= ((DayChart)chartPanel).getConfig();

					if (PrintDataHelper.retrieveBloodUnitSettings().equals(BarracudaLocale.getInstance().getString("mg/dl"))) 
					{
					    config.setUnits(BloodGlucoseUnitsType.MG_DL);
					}
					else 
					{
					    config.setUnits(BloodGlucoseUnitsType.MMOL_L);
					}					
					// Standard day prints 600 by 115.
					config.setWidth(600);
					config.setHeight(115);

					chartPanel 											= new DayChart(new DayModel(config.getStartDate(),
							config.getEndDate(), config), 0, 0,
							true, true);

				}
				else if(key ==  ReportsType.WEEKLY)
				{

					// As for standard day, the data summary table is added first, above the week
					// chart.
					if(reportsMap.containsKey(ReportsType.DATASUMMARY))
					{
						getStandardDaySummaryTable(reportsMap.get(ReportsType.DATASUMMARY));
					}
					currentReport 										= ReportsType.WEEKLY;
					ChartPanel coChartPanel 							= (ChartPanel) chartAndTable.get(0);

					chartPanel 											= coChartPanel.getChart();
					ChartConfig config 									= ((WeekChart)chartPanel).getConfig();
					if (PrintDataHelper.retrieveBloodUnitSettings().equals(BarracudaLocale.getInstance().getString("mg/dl"))) 
					{
					    config.setUnits(BloodGlucoseUnitsType.MG_DL);
					}
					else 
					{
					    config.setUnits(BloodGlucoseUnitsType.MMOL_L);
					}
					
					config.setWidth(600);
					// Standard week prints 600 by 136.
					config.setHeight(136);

					chartPanel 											= new WeekChart(new WeekModel(config.getStartDate(),
							config.getEndDate(), config), 0, 0,
							true, true);          

				}
				// The data table is always the last element; a null here skips the table and its
				// note further down.
				JPanel table 											= (JPanel) chartAndTable.lastElement();

				try {
					Paragraph t1 										= new Paragraph(ReportsGlobalModel.getInstance().getTitleMap().get(key), TableConstants._pdf_11pt_Bold_233E90);
					t1.setAlignment(Paragraph.ALIGN_LEFT);
					Paragraph t2;
					if(ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null && !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals(""))
					{
						t2 												= new Paragraph(BarracudaLocale.getInstance().getString("LogRefMethod") + ReportsGlobalModel.getInstance().getLocalizedReferenceMethod(), TableConstants._pdf_11pt_Bold_233E90);
					}
					else
					{
						t2 												= new Paragraph("");
					}
					t2.setAlignment(Paragraph.ALIGN_LEFT);

					BufferedImage bufferedChartImage = null;
					BufferedImage chartCallOutImage = null;

					// Paints the chart into an image of the chart's own measured size; the image
					// is then scaled to the page.
					bufferedChartImage = extractChartImage(chartPanel);
					Image image 										= null;
					image 												= Image.getInstance(bufferedChartImage,null);
					// Example: a 900 point wide image on the 842 point wide landscape A4 page
					// gives 58 points too many, 100 - 6.44 = 93.56, minus 5 gives a scale of about
					// 88.6 percent; images narrower than the page stay at 100 percent.
					image.scalePercent(getReductionFactor(image.getWidth(), document.getPageSize().getWidth()));
					image.setAlignment(Image.ALIGN_CENTER);
					document.add(image);

					if(chartCallOutImagePanel != null)
					{
						// The second trend chart is scaled the same way and placed directly under
						// the first.
						chartCallOutImage 								= extractChartImage(chartCallOutImagePanel);
						Image graphImage2 								= Image.getInstance(chartCallOutImage,null);
						graphImage2.scalePercent(getReductionFactor(graphImage2.getWidth(), document.getPageSize().getWidth()));
						graphImage2.setAlignment(Image.ALIGN_CENTER);
						document.add(graphImage2);
					}

					boolean osDifferentFromWindows 					= BarracudaCore.isOSDifferentFromWindows();

					// Read again in the spacer and header logic below; the period count changes
					// how much space the standard day table needs.
					int numberOfTimePeriods 						= ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();
					PdfPTable t3 									= new PdfPTable(1);
					t3.setWidthPercentage(100);
					Paragraph p; 
					p 												= new Paragraph("");

					PdfPCell c1 									= new PdfPCell();
					
					if (key == ReportsType.DAILY) 
					{
						c1.setBackgroundColor(Color.WHITE);
						c1.setBorderColor(Color.WHITE);
						
						// The spacer height between chart and table is picked from OS, locale,
						// units and period count. Example: de_DE on Windows with mmol/L and five
						// periods fails the first four tests and falls through to 6 points.
						if (osDifferentFromWindows &&
								(BarracudaLocale.getInstance().getLocaleStr().equals("da_DK") ||
										BarracudaLocale.getInstance().getLocaleStr().equals("de_DE") ||
										BarracudaLocale.getInstance().getLocaleStr().equals("el_GR") ||
										BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") ||
										BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B")) &&
										(numberOfTimePeriods > 4)) 
						{
							c1.setFixedHeight(5f);
						}
						else if (BarracudaLocale.getInstance().getLocaleStr().equals("hr_HR") && 
								(GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))) 
						{
							c1.setFixedHeight(2f);
						}
						else if (BarracudaLocale.getInstance().getLocaleStr().equals("hr_HR") && 
								(GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL")))) 
						{
							c1.setFixedHeight(0f);
						}
						else if (!(BarracudaLocale.getInstance().getLocaleStr().equals("da_DK") ||
								BarracudaLocale.getInstance().getLocaleStr().equals("de_DE") ||
								BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA") ||
								BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") ||
								BarracudaLocale.getInstance().getLocaleStr().equals("el_GR")) ||
								!GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL")) ||
								numberOfTimePeriods <= 4) 
						{
							c1.setFixedHeight(4f);
						} 
						else 
						{
							c1.setFixedHeight(6f);
						}
						// Hides all four borders so the spacer is not visible as a line.
						disableBorder(c1);
						t3.addCell(c1);
						// For hr_HR with mmol/L and more than four periods the spacer table is not
						// added at all.
						if (!BarracudaLocale.getInstance().getLocaleStr().equals("hr_HR") || 
								!GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL"))||
								(numberOfTimePeriods <= 4)) 
						{
							document.add(t3);  
						}
					}
					else 
					{
						// Trend and standard week get a blank paragraph between chart and table
						// instead of the fixed-height spacer.
						document.add(new Paragraph(" "));
					}

					if(table != null)
					{
						// The panel must be a DataAnalysisTable; its model supplies the rows, and
						// createTable picks headers and colours by the report key.
						DataAnalysisTable table2 					= (DataAnalysisTable)table;
						document.add(createTable(table2.getDataModel(), key));
						document.add(getDANote());
					}
					reportsTypesList.remove(key);
					// A new page follows only when something other than the data summary is still
					// pending. The data summary is printed inside the day and week pages, so on
					// its own it does not open another page.
					if(reportsTypesList.size() > 0 &&
							(reportsTypesList.size() != 1 || !reportsTypesList.contains(ReportsType.DATASUMMARY)))
					{
						// As for the logbook, currentReport changes before newPage so that the
						// next page gets the right header.
						currentReport 								= getNextReportType((ReportsType)key, reportsMap);
						document.newPage();
					}

				} catch (BadElementException e) {
					// An iText or image error on one chart report is logged and the loop goes on
					// with the next report, which can leave that report's page incomplete.
					LOG.debug(e.getMessage());
				} catch (IOException e) {
					LOG.debug(e.getMessage());
				} catch (DocumentException dex) {
					LOG.debug(dex.getMessage());
				}
			}
		}

		// Pie and bar share the SUMMARY header. Neither block calls newPage, so the bar page
		// follows the pie content directly unless iText breaks the page.
		if(reportsMap.containsKey(ReportsType.PIE))
		{
			currentReport 												= ReportsType.SUMMARY;
			// Adds the chart next to its data summary and the trend table below them.
			createSummaryPage(reportsMap, ReportsType.PIE); 		// If PIE is selected, print PIE
			reportsTypesList.remove(ReportsType.PIE);
			if(reportsTypesList.size() > 0)
			{
				currentReport 											= getNextReportType(currentReport, reportsMap);
			}
		}
		if(reportsMap.containsKey(ReportsType.BAR))
		{
			currentReport 												= ReportsType.SUMMARY;
			createSummaryPage(reportsMap, ReportsType.BAR); 		// If BAR is selected, print BAR
			reportsTypesList.remove(ReportsType.BAR);
			if(reportsTypesList.size() > 0)
			{
				currentReport 											= getNextReportType(currentReport, reportsMap);
			}
		}
		// Closing calls onCloseDocument, which writes the final page count into tpl; the file is
		// complete only after this call.
		document.close();

		// Joins the report keys with ", "; the last two characters are cut off below to drop the
		// trailing separator.
		StringBuffer fileNames 											= new StringBuffer();
		for(Object o : reportsMap.keySet())
		{
			fileNames.append(o);
			fileNames.append(", ");
		}
		// Called only after close() because every builder above, and the footer, read
		// ReportsGlobalModel.
		ReportsGlobalModel.getInstance().setToNull();
		// The same extension test as initializePdf, so the log shows the name that was really
		// written: "x.pdf" stays as is and "x" is logged as "x.pdf". A mixed-case ending such as
		// ".Pdf" fails both tests and gets ".pdf" appended.
		if(file.endsWith(".pdf".toLowerCase()) || file.endsWith(".pdf".toUpperCase()))
		{
			LOG.info("Created " + file + " for the reports: " + fileNames.substring(0,fileNames.length()-2));
		}
		else
		{
			LOG.info("Created " + file + ".pdf" + " for the reports: " + fileNames.substring(0,fileNames.length()-2));
		}
	}

	/**
	 * Adds the small data summary block shown above the standard day or standard week chart:
	 * number of readings, average tests per day, days without tests and the above, within and
	 * below target percentages.
	 */
	private void getStandardDaySummaryTable(Vector<Object> chartAndTable)
	{
		SummaryDataDisplayObject SummaryDisplayObject = null;
		int[] percents = null;
		if(chartAndTable != null)
		{
			// Element 0 of the data summary vector is a map keyed "SummaryDisplayObject" and
			// "percents"; percents holds the above, within and below target values at indexes 0, 1
			// and 2.
			Map<String, Object> map 								= (Map<String, Object>) chartAndTable.get(0);
			SummaryDisplayObject 									= (SummaryDataDisplayObject) map.get("SummaryDisplayObject");
			percents 												= (int[]) map.get("percents");
		}
		Paragraph reportTitleParamObj								= null;

		// The title cell follows currentReport at call time. createPdf calls this before it
		// assigns DAILY or WEEKLY for the page, so the value comes from intializeCurrentReport or
		// from getNextReportType when the previous report finished.
		if(currentReport == ReportsType.DAILY)
		{
			reportTitleParamObj										= new Paragraph(ReportsGlobalModel.getInstance().getTitleMap().get(ReportsType.DAILY), TableConstants._pdf_10pt_Plain_Black_000);
		}
		if(currentReport == ReportsType.WEEKLY)
		{
			reportTitleParamObj										= new Paragraph(ReportsGlobalModel.getInstance().getTitleMap().get(ReportsType.WEEKLY), TableConstants._pdf_10pt_Plain_Black_000);
		}
		try {
			// Relative widths: the left column holds the title and reference method, the middle
			// the labels and the right the values.
			int[] widths 											= { 65, 25, 10};

			Paragraph refMethodParamObj 							= null;
			// Unlike the chart-page version, a space separates the "LogRefMethod" text from the
			// method name here.
			if(ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null && !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals(""))
			{
				refMethodParamObj 									= new Paragraph(BarracudaLocale.getInstance().getString("LogRefMethod") + " " + ReportsGlobalModel.getInstance().getLocalizedReferenceMethod(), TableConstants._pdf_10pt_Plain_Black_000);
			}
			else
			{
				refMethodParamObj 									= new Paragraph("");
			}

			// Only affects cells added as plain content; every cell below is a PdfPCell with its
			// own alignment.
			stdDayRightTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell attachTableCell 								= new PdfPCell(new Paragraph(" "));
			attachTableCell.setFixedHeight(14);
			attachTableCell.setBorder(PdfPCell.NO_BORDER);

			PdfPCell cNumberOfRead 									= new PdfPCell(new Paragraph(BarracudaLocale.getStr("NumberOfRead"), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cNumberOfRead.setFixedHeight(14);
			cNumberOfRead.setBorderWidth(1.3f);
			cNumberOfRead.setBorderColor(TableConstants._color_blue_404293);
			cNumberOfRead.setBackgroundColor(TableConstants._color_grey_C4D7E4);
			cNumberOfRead.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell cValNumberOfRead 								= new PdfPCell(new Paragraph(""+SummaryDisplayObject.getNoReadings(), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cValNumberOfRead.setFixedHeight(14);
			cValNumberOfRead.setBorderColor(TableConstants._color_blue_404293);
			cValNumberOfRead.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell reportTitleCell 								= new PdfPCell(reportTitleParamObj);
			reportTitleCell.setFixedHeight(14);
			reportTitleCell.setBorder(PdfPCell.NO_BORDER);

			PdfPCell cAvgTests 										= new PdfPCell(new Paragraph(BarracudaLocale.getStr("AvgTests"), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cAvgTests.setFixedHeight(14);
			cAvgTests.setBorderColor(TableConstants._color_blue_404293);
			cAvgTests.setBackgroundColor(TableConstants._color_grey_C4D7E4);
			cAvgTests.setHorizontalAlignment(Element.ALIGN_RIGHT);

			// The average is turned into the locale's decimal form, so 3.5 may print as "3,5".
			PdfPCell cValAvgTests 									= new PdfPCell(new Paragraph(LNoFo.numberToLocaleDecimalString(""+SummaryDisplayObject.getAvgTestPerDay()), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cValAvgTests.setFixedHeight(14);
			cValAvgTests.setBorderColor(TableConstants._color_blue_404293);
			cValAvgTests.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell CurrenicCell3 									= new PdfPCell(new Paragraph(" "));
			CurrenicCell3.setFixedHeight(14);
			CurrenicCell3.setBorder(PdfPCell.NO_BORDER);

			PdfPCell cDaysWithout 									= new PdfPCell(new Paragraph(BarracudaLocale.getStr("DaysWithout"), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cDaysWithout.setFixedHeight(14);
			cDaysWithout.setBorderColor(TableConstants._color_blue_404293);
			cDaysWithout.setBackgroundColor(TableConstants._color_grey_C4D7E4);
			cDaysWithout.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell cValDaysWithout 								= new PdfPCell(new Paragraph(""+SummaryDisplayObject.getDaysNoTest(), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cValDaysWithout.setFixedHeight(14);
			cValDaysWithout.setBorderColor(TableConstants._color_blue_404293);
			cValDaysWithout.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell cMetricTitleCurrent 							= new PdfPCell(refMethodParamObj);
			cMetricTitleCurrent.setFixedHeight(14);
			cMetricTitleCurrent.setBorder(PdfPCell.NO_BORDER);

			PdfPCell cAboveTarget 									= new PdfPCell(new Paragraph(BarracudaLocale.getStr("AboveTarget"), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cAboveTarget.setFixedHeight(14);
			cAboveTarget.setBorderColor(TableConstants._color_blue_404293);
			cAboveTarget.setBackgroundColor(TableConstants._color_grey_C4D7E4);
			cAboveTarget.setHorizontalAlignment(Element.ALIGN_RIGHT);

			// Percentages are printed as raw ints with no percent sign added here.
			PdfPCell cValAboveTarget 								= new PdfPCell(new Paragraph(""+percents[0], TableConstants._pdf_10pt_Plain_Blue_233E90));
			cValAboveTarget.setFixedHeight(14);
			cValAboveTarget.setBorderColor(TableConstants._color_blue_404293);
			cValAboveTarget.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell CurrenticCell4 								= new PdfPCell(new Paragraph(" "));
			CurrenticCell4.setFixedHeight(14);
			CurrenticCell4.setBorder(PdfPCell.NO_BORDER);

			PdfPCell cTarget 										= new PdfPCell(new Paragraph(BarracudaLocale.getStr("Target"), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cTarget.setFixedHeight(14);
			cTarget.setBorderColor(TableConstants._color_blue_404293);
			cTarget.setBackgroundColor(TableConstants._color_grey_C4D7E4);
			cTarget.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell cValTarget 									= new PdfPCell(new Paragraph(""+percents[1], TableConstants._pdf_10pt_Plain_Blue_233E90));
			cValTarget.setFixedHeight(14);
			cValTarget.setBorderColor(TableConstants._color_blue_404293);
			cValTarget.setHorizontalAlignment(Element.ALIGN_CENTER);

			PdfPCell CurrenticCell5 								= new PdfPCell(new Paragraph(" "));
			CurrenticCell5.setFixedHeight(14);
			CurrenticCell5.setBorder(PdfPCell.NO_BORDER);

			PdfPCell cBelowTarget 									= new PdfPCell(new Paragraph(BarracudaLocale.getStr("BelowTarget"), TableConstants._pdf_10pt_Plain_Blue_233E90));
			cBelowTarget.setFixedHeight(14);
			cBelowTarget.setBorderColor(TableConstants._color_blue_404293);
			cBelowTarget.setBackgroundColor(TableConstants._color_grey_C4D7E4);
			cBelowTarget.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell cValBelowTarget 								= new PdfPCell(new Paragraph(""+percents[2], TableConstants._pdf_10pt_Plain_Blue_233E90));
			cValBelowTarget.setFixedHeight(14);
			cValBelowTarget.setBorderColor(TableConstants._color_blue_404293);
			cValBelowTarget.setHorizontalAlignment(Element.ALIGN_CENTER);

			// Cells go in row-major order, three per row, giving six rows; the left column holds,
			// from top to bottom, a spacer, the title, a spacer, the reference method and two
			// spacers.
			stdDayRightTable.addCell(attachTableCell);
			stdDayRightTable.addCell(cNumberOfRead);
			stdDayRightTable.addCell(cValNumberOfRead);

			stdDayRightTable.addCell(reportTitleCell);
			stdDayRightTable.addCell(cAvgTests);
			stdDayRightTable.addCell(cValAvgTests);

			stdDayRightTable.addCell(CurrenicCell3);
			stdDayRightTable.addCell(cDaysWithout);
			stdDayRightTable.addCell(cValDaysWithout);

			stdDayRightTable.addCell(cMetricTitleCurrent);
			stdDayRightTable.addCell(cAboveTarget);
			stdDayRightTable.addCell(cValAboveTarget);

			stdDayRightTable.addCell(CurrenticCell4);
			stdDayRightTable.addCell(cTarget);
			stdDayRightTable.addCell(cValTarget);

			stdDayRightTable.addCell(CurrenticCell5);
			stdDayRightTable.addCell(cBelowTarget);
			stdDayRightTable.addCell(cValBelowTarget);

			// Widths are set after the cells are added; iText applies them when the table is laid
			// out.
			stdDayRightTable.setWidths(widths);
			document.add(stdDayRightTable);
			// Empties the shared table after it has been added so that the next day or week page
			// does not repeat these rows.
			stdDayRightTable.flushContent();

		} catch (BadElementException e) {
			// An iText error here is logged and the chart is still printed without the summary
			// block.
			LOG.debug(e.getMessage(), e);
		} catch (DocumentException dex) {
			LOG.debug(dex.getMessage(), dex);
		}
	}
	
	/**
	 * This method initiates to Logbook, if it is selected by user on printing dialog. Otherwise,
	 * it initiates to Trend, Standard Day or Standard Week.
	 *
	 * @param reportsTypes
	 * @return ReportsType -> current report type
	 */
	private ReportsType intializeCurrentReport(Set<Enum<ReportsType>> reportsTypes)
	{
		// Picks the report for the first page header using the same priority as the print order in
		// createPdf: logbook, trend, day, week, and SUMMARY when only pie or bar is selected.
		ReportsType rt = ReportsType.LOGBOOK;
		if(reportsTypes.contains(ReportsType.LOGBOOK))
		{
			rt = ReportsType.LOGBOOK;
		}
		else if(reportsTypes.contains(ReportsType.TREND))
		{
			rt = ReportsType.TREND;
		}
		else if(reportsTypes.contains(ReportsType.DAILY))
		{
			rt = ReportsType.DAILY;
		}
		else if(reportsTypes.contains(ReportsType.WEEKLY))
		{
			rt = ReportsType.WEEKLY;
		}
		else
		{
			rt = ReportsType.SUMMARY;
		}
		return rt;
	}
	/**
	 * This method is used to get the next report type
	 *
	 * @param currentReportType
	 * @param reportsTypes
	 * @return ReportsType -> next report type
	 */
	ReportsType getNextReportType(ReportsType currentReportType, Map<Enum<ReportsType>,Vector<Object>> reportsTypes)
	{
		// Walks the fixed print order logbook, trend, day, week, summary and returns the first
		// later report present in the map; pie and bar both give SUMMARY because they share one
		// header. Returns null when nothing later is selected, e.g. WEEKLY with no pie or bar.
		ReportsType nextReport = null;
		if(currentReportType == ReportsType.LOGBOOK)
		{
			if(reportsTypes.containsKey(ReportsType.TREND))
			{
				nextReport = ReportsType.TREND;
			}
			else if(reportsTypes.containsKey(ReportsType.DAILY))
			{
				nextReport = ReportsType.DAILY;
			}
			else if(reportsTypes.containsKey(ReportsType.WEEKLY))
			{
				nextReport = ReportsType.WEEKLY;
			}
			else if(reportsTypes.containsKey(ReportsType.PIE))
			{
				nextReport = ReportsType.SUMMARY;
			}
			else if(reportsTypes.containsKey(ReportsType.BAR))
			{
				nextReport = ReportsType.SUMMARY;
			}
		}
		else if(currentReportType == ReportsType.TREND)
		{
			if(reportsTypes.containsKey(ReportsType.DAILY))
			{
				nextReport = ReportsType.DAILY;
			}
			else if(reportsTypes.containsKey(ReportsType.WEEKLY))
			{
				nextReport = ReportsType.WEEKLY;
			}
			else if(reportsTypes.containsKey(ReportsType.PIE))
			{
				nextReport = ReportsType.SUMMARY;
			}
			else if(reportsTypes.containsKey(ReportsType.BAR))
			{
				nextReport = ReportsType.SUMMARY;
			}
		}
		else if(currentReportType == ReportsType.DAILY)
		{
			if(reportsTypes.containsKey(ReportsType.WEEKLY))
			{
				nextReport = ReportsType.WEEKLY;
			}
			else if(reportsTypes.containsKey(ReportsType.PIE))
			{
				nextReport = ReportsType.SUMMARY;
			}
			else if(reportsTypes.containsKey(ReportsType.BAR))
			{
				nextReport = ReportsType.SUMMARY;
			}
		}
		else if(currentReportType == ReportsType.WEEKLY)
		{
			if(reportsTypes.containsKey(ReportsType.PIE))
			{
				nextReport = ReportsType.SUMMARY;
			}
			else if(reportsTypes.containsKey(ReportsType.BAR))
			{
				nextReport = ReportsType.SUMMARY;
			}
		}
		else if(currentReportType == ReportsType.PIE)
		{
			if(reportsTypes.containsKey(ReportsType.BAR))
			{
				nextReport = ReportsType.SUMMARY;
			}
		}
		else if(currentReportType == ReportsType.BAR)
		{
			// BAR and SUMMARY return SUMMARY whatever the map holds, since nothing is printed
			// after the summary pages.
			nextReport = ReportsType.SUMMARY;
		}
		else if(currentReportType == ReportsType.SUMMARY)
		{
			nextReport = ReportsType.SUMMARY;
		}
		return nextReport;
	}
	private void attachHeader() 
	{
		try 
		{
			// Guards against being called before open() or after close(); page events only add
			// content while the document is open.
			if(document.isOpen())
			{
				// Order on every page: patient header, legend rows for the current report, then
				// the title line, and for the logbook a second title line.
				document.add(patientSpecificHeader());
				if(currentReport == ReportsType.LOGBOOK)
				{
					// The logbook has three legend rows: glucose ranges, reading markers and
					// icons, and entry types with a separator line.
					document.add(legendTop());
					document.add(legendBottom());
					document.add(legendThirdRow());
				}
				else if(currentReport == ReportsType.WEEKLY)
				{
					// Standard week has a single legend that combines the blood glucose marker
					// with the three ranges.
					document.add(legend_StdWeek());
				}
				else if(currentReport == ReportsType.DAILY)
				{
					document.add(legendTop());
					document.add(legend_StdDay_Bottom());
				}
				else if(currentReport == ReportsType.SUMMARY)
				{
					document.add(legendTop());
					document.add(legend_Summary_Bottom());
				}
				else if(currentReport == ReportsType.TREND)
				{
					document.add(legendTop());
					document.add(legend_Trend_Bottom());
				}
				// For day and week pages getTitleTable returns only a placeholder, so no title
				// text appears there.
				document.add(getReportTitle());
				if(currentReport == ReportsType.LOGBOOK)
				{
					document.add(getReportTitleSecondLine());
				}
			}
		} 
		catch (DocumentException dex) 
		{
			// Header failures are logged at error level and the page continues without the missing
			// rows.
			LOG.error(dex.getMessage(), dex);
		}
	}
	/**
	 * Builds the logbook's second title line: the localized carbohydrate unit and then the latest
	 * A1c text.
	 */
	private Element getReportTitleSecondLine() 
	{
		String reportName = "";
		String a1cVal = "";
		LogBookController.getInstance().getLatestA1cValuesMap();
		// A null or empty value leaves the A1c part out.
		a1cVal															= ReportsGlobalModel.getInstance().getLatestA1c();
		String userCarbType												= BarracudaUtils.getLocalizedCarbType(ReportsGlobalModel.getInstance().getCarbUnits());
		// Both parts are added only on logbook pages, so on other pages this returns an empty
		// title line.
		if(userCarbType != null && !userCarbType.isEmpty() && currentReport == ReportsType.LOGBOOK)
		{
			reportName += BarracudaLocale.getInstance().getString("LogCarbUnit") + "  " + userCarbType;
		}
		if(a1cVal != null && !a1cVal.isEmpty() && currentReport == ReportsType.LOGBOOK)
		{
			// Ten spaces separate the A1c text from the carbohydrate unit on the same line.
			reportName += ("          " + a1cVal);
		}
		final Paragraph t1												= new Paragraph(reportName, TableConstants._pdf_11pt_Bold_233E90);
		t1.setAlignment(Paragraph.ALIGN_LEFT);
		Paragraph t2													= new Paragraph("");
		t2.setAlignment(Paragraph.ALIGN_LEFT);

		// The right-hand paragraph is empty, so only the left cell carries text.
		Element tableWithTitle											= getTitleTable(t1, t2);

		return tableWithTitle;
	}
	/**
	 * Builds the title row: report name on the left, reference method on the right.
	 */
	private Element getReportTitle() 
	{
		String reportName												= ReportsGlobalModel.getInstance().getTitleMap().get(currentReport);
		String userCarbType												= BarracudaUtils.getLocalizedCarbType(ReportsGlobalModel.getInstance().getCarbUnits());
		// The carbohydrate unit is appended for trend and summary titles only; the logbook shows
		// it on its second line instead.
		if(userCarbType != null && !userCarbType.isEmpty() && (currentReport == ReportsType.TREND || currentReport == ReportsType.PIE || currentReport == ReportsType.BAR
				|| currentReport == ReportsType.SUMMARY))
		{
			reportName													+= "   "+ BarracudaLocale.getInstance().getString("LogCarbUnit") + " " + userCarbType;
		}
		Paragraph t1													= null;
		final String language											= BarracudaLocale.getInstance().getLocaleStr();
		// Summary titles use 10 pt instead of 11 pt for the listed locales; all other reports use
		// 11 pt, except trend, which drops to 10 pt for es_ES, sl_SI and el_GR.
		if(currentReport == ReportsType.PIE || currentReport == ReportsType.BAR || currentReport == ReportsType.SUMMARY)
		{
			if(language.equals("de_DE") || language.equals("hr_HR") || language.equals("sl_SI") || language.equals("it_IT") ||
					language.equals("es_ES") || language.equals("pt_PT") || language.equals("nl_NL") || language.equals("el_GR") || 
					language.equals("fr_CA"))
			{
				t1 = new Paragraph(reportName, TableConstants._pdf_10pt_Bold_233E90);
			}
			else
			{
				t1 = new Paragraph(reportName, TableConstants._pdf_11pt_Bold_233E90);
			}
		}
		else
		{
			t1 = new Paragraph(reportName, TableConstants._pdf_11pt_Bold_233E90);
		}
		if((currentReport == ReportsType.TREND) && (language.equals("es_ES") || language.equals("sl_SI") || language.equals("el_GR")))
		{
			t1 = new Paragraph(reportName, TableConstants._pdf_10pt_Bold_233E90);
		}
		t1.setAlignment(Paragraph.ALIGN_LEFT);
		Paragraph t2													= null;
		// With no localized reference method the right cell holds an empty paragraph, so the row
		// still has two cells.
		if(ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null && !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals(""))
		{
			t2 = new Paragraph(BarracudaLocale.getInstance().getString("LogRefMethod") + " " + ReportsGlobalModel.getInstance().getLocalizedReferenceMethod(), TableConstants._pdf_11pt_Bold_233E90);
		}
		else
		{
			t2 = new Paragraph("");
		}
		t2.setAlignment(Paragraph.ALIGN_LEFT);

		Element tableWithTitle											= getTitleTable(t1, t2);

		return tableWithTitle;
	}
	/**
	 * Lays out the two title paragraphs in a two-column, full-width table whose split depends on
	 * report type and locale.
	 */
	private PdfPTable getTitleTable(Paragraph param1, Paragraph param2)
	{
		PdfPTable t 
		= new PdfPTable(2);
		// Day and week pages get a placeholder table holding one zero-height empty cell in place
		// of the title and reference method.
		if(currentReport == ReportsType.DAILY ||
				currentReport == ReportsType.WEEKLY)
		{
			PdfPCell c1 = new PdfPCell(new Paragraph(""));
			c1.setMinimumHeight(0f);
			c1.setFixedHeight(0f);
			c1.setHorizontalAlignment(Element.ALIGN_LEFT);
			c1.setBorderColor(GRID_COLOR);
			t.addCell(c1);
			return t;
		}

		// Both title cells use the white grid colour, so the row shows no borders.
		t.setWidthPercentage(100);
		PdfPCell c1 = new PdfPCell(param1);
		c1.setMinimumHeight(22f);
		c1.setHorizontalAlignment(Element.ALIGN_LEFT);
		c1.setBorderColor(GRID_COLOR);
		PdfPCell c2 = new PdfPCell(new Paragraph(param2));
		c2.setHorizontalAlignment(Element.ALIGN_LEFT);
		c2.setBorderColor(GRID_COLOR);
		c2.setColspan(2);

		String localeStr 									= BarracudaLocale.getInstance().getLocaleStr();
		float[] w;
		// Left and right shares by report and locale, e.g. a summary title in de_DE gets 80/20,
		// fr_CA 66/34 and other locales 70/30.
		if(currentReport.equals(ReportsType.PIE) || currentReport.equals(ReportsType.BAR) ||
				currentReport.equals(ReportsType.SUMMARY))
		{
			if(localeStr.equals("hr_HR") || localeStr.equals("sl_SI") || localeStr.equals("it_IT") || localeStr.equals("es_ES") || localeStr.equals("pt_PT") ||
					localeStr.equals("nl_NL"))
			{
				w 		= new float[] {75,25};
			}
			else if(localeStr.equals( "de_DE"))
			{
				w 		= new float[] {80,20};
			}
			else if ( localeStr.equals( "fr_CA")) 
			{
				w 		= new float[] { 66 , 34 };
			}
			else
			{
				w 		= new float[] {70,30};
			}
		}
		else
		{
			if(currentReport.equals(ReportsType.TREND))
			{
				// Trend uses 76/24 for pt_PT, sl_SI and el_GR and 67/33 for fr_CA; the logbook
				// uses 64/36 for fr_CA; every other case uses 70/30.
				if(localeStr.equals("pt_PT") || localeStr.equals("sl_SI") || localeStr.equals("el_GR"))
				{
					w 	= new float[] {76,24};
				}
				else if(localeStr.equals("fr_CA"))
				{
					w 	= new float[] { 67 ,33 };
				}
				else
				{
					w 	= new float[] {70,30};
				}
			}
			else if(currentReport.equals(ReportsType.LOGBOOK))
			{
				if(localeStr.equals("fr_CA"))
				{
					w 	= new float[] { 64 ,36};
				}
				else
				{
					w 	= new float[] { 70 ,30 };
				}				
			}
			else
			{
				w 	= new float[] {70,30};
			}
		}
		try {
			t.setWidths(w);
		} catch (DocumentException dex) {
			LOG.debug(dex.getMessage());
		}
		// Cells are added after the widths are set; the second cell spans two columns.
		t.addCell(c1);
		t.addCell(c2);
		return t;
	}
	/**
	 * Adds the logbook table, its statistics table and the note to the document.
	 */
	private void createLogBookPdf() throws BayersException
	{
		// The t1 and t2 paragraphs built here are not added to the document; the page title comes
		// from the header that attachHeader adds.
		try {
			Paragraph t1 = new Paragraph(ReportsGlobalModel.getInstance().getTitleMap().get(ReportsType.LOGBOOK), TableConstants._pdf_11pt_Bold_233E90);
			t1.setAlignment(Paragraph.ALIGN_LEFT);
			Paragraph t2;
			if(ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null && !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals(""))
			{
				t2 = new Paragraph(BarracudaLocale.getInstance().getString("LogRefMethod") + ReportsGlobalModel.getInstance().getLocalizedReferenceMethod(), TableConstants._pdf_11pt_Bold_233E90);
			}
			else
			{
				t2 = new Paragraph("");
			}
			t2.setAlignment(Paragraph.ALIGN_LEFT);
			// LogbookPdfOutput receives this object so that it can build the logbook table with
			// the document and with this class's public helpers.
			document.add(LogbookPdfOutput.getInstance().createTable(document,this));
			// A blank paragraph separates the logbook table from the statistics table.
			document.add(new Paragraph("  "));
			document.add(createSummaryTable());

			document.add(getDANote());
		} 
		catch (Exception e) 
		{
			// Any exception, including runtime ones, is caught and logged so that createPdf can go
			// on with the next report.
			LOG.error(e.getMessage(), e);
		}
	}
	/**
	 * Italic blue note that follows every data analysis table.
	 */
	Paragraph getDANote()
	{
		Paragraph p = new Paragraph(BarracudaLocale.getInstance().getString("DACtrlDelNote"), TableConstants._pdf_10pt_Italic_Blue_233E90);
		p.setAlignment(Paragraph.ALIGN_LEFT);
		return p;
	}
	/**
	 * Creates the logbook statistics table over the full page width.
	 *
	 * @return pdfPTable -> table created
	 */
	private PdfPTable createSummaryTable() 
	{
		// Builds the statistics table from a new LogbookModel over the current time period ranges,
		// as a LOGBOOKSTATSTABLE, so createTable uses the logbook header builder and its fixed 15
		// percent first column.
		PdfPTable pTable = createTable(new LogbookModel(ReportsGlobalModel.getInstance().getTimePeriodRangesModel()), ReportsType.LOGBOOKSTATSTABLE);
		pTable.setWidthPercentage(100);
		return pTable;
	}
	/**
	 * Creates the logbook comments table with one row per note.
	 * Width of this table is set to 50% of the document width.
	 *
	 * @return pdfPTable -> table created
	 * @throws BayersException
	 */
	private PdfPTable createCommentsTable() throws BayersException
	{
		// Two columns at 35/65, half the page width: the left cell describes the reading and the
		// right cell holds its note.
		PdfPTable pTable				= new PdfPTable(2);
		pTable.setWidthPercentage(50);
		pTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		pTable.getDefaultCell().setBorderColor(TableConstants._color_blue_233E90);
		final PdfPTable mainTable		= new PdfPTable(2);
		mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		int[] widths					= null;
		widths							= new int[] { 35, 65 };
		try {
			pTable.setWidths(widths);
		} catch (DocumentException dex) {
			LOG.debug(dex.getMessage());
		}

		// The second header label is empty, so the header row reads "comments" over the left
		// column only.
		String [] columnLabels			= new String[] { BarracudaLocale.getInstance().getString("comments"), "" };
		for(int i=0; i<columnLabels.length; i++)
		{
			final PdfPCell pdfPCell 	=getCell(columnLabels[i],
					Element.ALIGN_LEFT, ReportsType.LOGBOOK,
					Color.BLUE , Color.WHITE, true);
			pdfPCell.setNoWrap(false);
			pdfPCell.setPaddingBottom(3);
			pdfPCell.setFixedHeight(0f);
			pTable.addCell(pdfPCell);
		}
		final Map<Integer, DataBean> commentsMap = ReportsGlobalModel.getInstance().getNotesModel();
		// Notes are fetched by index, so the notes map must be keyed 0 to size-1 without gaps; a
		// missing key gives null for that row.
		for(int j=0; j< commentsMap.size(); j++)
		{
			pTable.addCell(getCommentsCell(commentsMap.get(new Integer(j))));
			PdfPCell pdfPCell	= new PdfPCell();
			pdfPCell.addElement(new Paragraph(commentsMap.get(j).getNotes(),	TableConstants._pdf_10pt_Plain_Blue_233E90));
			pTable.addCell(pdfPCell);
		}
		// Rows are not split and the table is kept together, so iText moves it whole to the next
		// page when it does not fit.
		pTable.setSplitRows(false);
		pTable.setKeepTogether(true);
		return pTable;
	}
	/**
	 * Creates the cell describing one logbook entry: weekday, date, time, marker, value,
	 * optional icon and HbA1c.
	 *
	 * @param dataBean
	 * @return pdfPCell -> cell created
	 * @throws BayersException
	 */
	private PdfPCell getCommentsCell(DataBean dataBean) throws BayersException
	{
		// Stacks the parts of one logbook entry in a one-column table: weekday, date, time, a
		// marker/value pair, an optional icon and an optional HbA1c row.
		Date date 									= null;
		try {
			// A date that does not match DateUtil's format ends the table build with a
			// BayersException.
			date 									= DateUtil.getDateFormat().parse(dataBean.getDate());
		} catch (ParseException e1) {
			throw new BayersException(e1.getMessage(), e1);
		}
		final Calendar calendar 						= new GregorianCalendar();
		// DAY_OF_WEEK runs from 1 for Sunday, which matches the weekday array from
		// DateFormatSymbols, whose index 0 is empty.
		final String[] weekdays 						= new DateFormatSymbols(BarracudaLocale.getInstance().getLocale()).getWeekdays();
		calendar.setTime(date);
		final PdfPTable commentTable 					= new PdfPTable(1);
		commentTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		PdfPCell pdfPCell1 								= null;
		pdfPCell1 										= new PdfPCell();
		pdfPCell1.setBorderColor(GRID_COLOR);
		pdfPCell1.addElement(new Paragraph(weekdays[ calendar.get(Calendar.DAY_OF_WEEK)], 	TableConstants._pdf_10pt_Bold_Blue_233E90));
		commentTable.addCell(pdfPCell1);
		pdfPCell1 										= new PdfPCell();
		final Paragraph logbookDataParam1 				= new Paragraph(LDates.getMedDate().format(date), TableConstants._pdf_10pt_Plain_Blue_233E90);
		pdfPCell1.setBorderColor(GRID_COLOR);
		pdfPCell1.addElement(logbookDataParam1);
		commentTable.addCell(pdfPCell1);
		pdfPCell1 										= new PdfPCell();
		pdfPCell1.setBorderColor(GRID_COLOR);
		Paragraph logbookDataParam2 					= null;
		// Times of 5 characters ("HH:mm") or 8 characters ("HH:mm:ss") are formatted for the
		// locale; any other length leaves the paragraph null.
		if(dataBean.getTime().length() == 5)
		{
			logbookDataParam2 							= new Paragraph(LDates.getFormattedTimeForLocaleForDisplay(dataBean.getTime()),
					TableConstants._pdf_10pt_Plain_Blue_233E90);
		}
		else if(dataBean.getTime().length() == 8)
		{
			logbookDataParam2 							= new Paragraph(LDates.getFormattedTimeForLocaleForDisplay(dataBean.getTime()),
					TableConstants._pdf_10pt_Plain_Blue_233E90);
		}
		pdfPCell1.addElement(logbookDataParam2);
		commentTable.addCell(pdfPCell1);

		final PdfPTable commentTable1 					= new PdfPTable(2);
		// The "other" marker shows the manual-entry text instead of a marker image.
		if(dataBean.getMarker().equals("other"))
		{
			pdfPCell1 									= new PdfPCell();
			pdfPCell1.setBorderColor(GRID_COLOR);
			pdfPCell1.setBackgroundColor((TableConstants._color_grey_4D4D4D));
			final Paragraph logbookDataParam4 			= getParagraph(null, true);
			String logbookDataParam3 					= "";
			logbookDataParam3 							= BarracudaLocale.getInstance().getString("PanelmanualNo");
			logbookDataParam4.add(logbookDataParam3);
			logbookDataParam4.setAlignment(Paragraph.ALIGN_CENTER);
			pdfPCell1.addElement(logbookDataParam4);
		}
		else
		{
			pdfPCell1 									= new PdfPCell();
			// "pre" gets the pre-meal marker image; any other marker gets the post-meal marker
			// image.
			Image markerImage 							= getMarkerImage(dataBean.getMarker());
			pdfPCell1.setImage(markerImage);
			pdfPCell1.setBackgroundColor((TableConstants._color_grey_4D4D4D));
			pdfPCell1.setBorder(Rectangle.NO_BORDER);
			pdfPCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			pdfPCell1.setVerticalAlignment(Element.ALIGN_BOTTOM);
			// The cell height is fixed to the image height so that the icon is not scaled down.
			pdfPCell1.setFixedHeight(markerImage.getHeight());
		}
		commentTable1.addCell(pdfPCell1);
		pdfPCell1 										= new PdfPCell();
		pdfPCell1.setBorderColor(GRID_COLOR);
		// Gives the low or high text outside the meter limits, the plain number inside them, and
		// "" for missing values or "-1.0".
		final String value								= getFormattedValue(dataBean.getValue(), dataBean.getMeterID(), dataBean.getIsDeviceReading());
		// Low and high texts are printed in bold red; "-1.0" prints as "-".
		if(value.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow")) || value.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh")))
		{
			pdfPCell1.addElement(new Paragraph(value, TableConstants._pdf_11pt_Bold_Red));
		}
		else if(!dataBean.getValue().equals("-1.0"))
		{
			pdfPCell1.addElement(new Paragraph(value, TableConstants._pdf_11pt_Bold_Black));
		}
		else
		{
			pdfPCell1.addElement(new Paragraph("-",		TableConstants._pdf_11pt_Bold_Black));
		}
		pdfPCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		pdfPCell1.setVerticalAlignment(Element.ALIGN_CENTER);

		// Control readings keep a white background; every other value is coloured by its glucose
		// range.
		if(dataBean.getIcon() != null && dataBean.getIcon().equals("control"))
		{
			pdfPCell1.setBackgroundColor(Color.WHITE);
		}
		else
		{
			pdfPCell1.setBackgroundColor(getBackgroundColor(dataBean.getValue(), dataBean.getMeterID(), dataBean.getIsDeviceReading()));
		}
		commentTable1.addCell(pdfPCell1);

		commentTable.addCell(commentTable1);
		// Any non-empty icon name adds an icon row; unknown names fall back to the logbook icon in
		// getIcon.
		if(!dataBean.getIcon().equals(""))
		{
			PdfPCell pdfPCell3 						= new PdfPCell();
			pdfPCell3.setBackgroundColor(Color.WHITE);
			pdfPCell3.setBorderColor(GRID_COLOR);
			Image image 							= getIcon(dataBean.getIcon());
			pdfPCell3.setImage(image);
			pdfPCell3.setBorder(Rectangle.NO_BORDER);
			pdfPCell3.setHorizontalAlignment(Element.ALIGN_LEFT);
			pdfPCell3.setVerticalAlignment(Element.ALIGN_BOTTOM);
			pdfPCell3.setFixedHeight(image.getHeight());
			commentTable.addCell(pdfPCell3);
		}
		// The HbA1c row appears only for a positive value. A non-empty string that is not a number
		// makes Float.parseFloat throw a NumberFormatException.
		if(!dataBean.getHbA1c().equals("") && !dataBean.getHbA1c().equals("") && Float.parseFloat(dataBean.getHbA1c()) > 0)
		{
			final PdfPTable logbookTable 		= new PdfPTable(2);
			pdfPCell1 							= new PdfPCell();
			pdfPCell1.setBorderColor(GRID_COLOR);
			pdfPCell1.setHorizontalAlignment(Element.ALIGN_LEFT);
			pdfPCell1.setVerticalAlignment(Element.ALIGN_BOTTOM);
			pdfPCell1.setColspan( 1 );
			pdfPCell1.setBackgroundColor(TableConstants._color_grey_4D4D4D);
			pdfPCell1.addElement(new Paragraph(BarracudaLocale.getInstance().getString("HbA1cPer"),	TableConstants._pdf_10pt_Plain_Black_000));
			pdfPCell1.setNoWrap(true);
			logbookTable.addCell(pdfPCell1);
			pdfPCell1 							= new PdfPCell();
			pdfPCell1.setBorderColor(GRID_COLOR);
			pdfPCell1.addElement(new Paragraph(LNoFo.numberToLocaleDecimalString(dataBean.getHbA1c()),	TableConstants._pdf_11pt_Bold_Black));
			logbookTable.addCell(pdfPCell1);

			commentTable.addCell(logbookTable);
		}
		// The whole stack is wrapped in one cell so that it fills the left column of the comments
		// table.
		pdfPCell1 							= new PdfPCell();
		pdfPCell1.addElement(commentTable);
		return pdfPCell1;
	}
	/*----------------------------------------------------------------------------------------*/
	/** Method name: getFormattedValue
	 * @param  str value to format
	 * @return String
	 * Description: formats a reading value, returning the low/high text outside the meter limits
	 */
	public String getFormattedValue(final String str, final String sGuidID, final String isDelta)
	{
		// Turns a stored reading into display text using the meter's low limit and a fixed high
		// limit for the current units.
		String value									= "";
		// Null, blank and the "-1.0" no-value marker all give an empty string.
		if(str != null && !str.trim().equals("") && !str.trim().equals("-1.0"))
		{
			if(GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
			{
				float floatValue						= Float.parseFloat(str);
				// The low limit depends on the person, the meter id and the delta flag, so two
				// meters can use different low limits.
				double dd								= MeterList.getLowMgdl(ReportsGlobalModel.getInstance().getPersonGUID(), sGuidID, isDelta);
				// Example in mg/dL with a meter low of 20: "15" gives the low text, "601" the high
				// text and "125.0" gives "125".
				if (floatValue < dd)
				{
					value								= BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow");
				}
				else if (floatValue > 600)
				{
					value								= BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh");
				}
				else
				{
					// Removes ".0" and ",0" so that whole mg/dL values print without decimals.
					value								= (value = str.replace(".0", "")).replace(",0", "");
				}
			}
			else
			{
				float floatValue						= Float.parseFloat(str);
				double dd								= MeterList.getLowMmol(ReportsGlobalModel.getInstance().getPersonGUID(), sGuidID, isDelta);					
				// In mmol/L a value equal to the low limit already counts as low, unlike the
				// strict test in mg/dL; above 33.3 counts as high.
				if (floatValue <= dd)
				{
					value 							= BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow");
				}
				else if (floatValue > 33.3f)
				{
					value 							= BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh");
				}
				else
				{
					// mmol/L values keep their decimals and are shown with the locale's decimal
					// separator.
					value 							= LNoFo.numberToLocaleDecimalString(str);
				}
			}
		}
		return value;
	}
	/*----------------------------------------------------------------------------------------*/
	/**
	 * Method name: getMarkerImage
	 *
	 * @param String marker
	 *
	 * @return Image reference for the specified marker
	 *
	 * Description: Gets image reference for the marker
	 */
	/*----------------------------------------------------------------------------------------*/
	private Image getMarkerImage(final String marker)
	{
		Image markerImage = null;
		// Only "pre" maps to its own image; every other marker, including unknown ones, uses the
		// post-marker image.
		if (marker.equals("pre"))
		{
			markerImage = getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl"));
		}
		else
		{
			markerImage = getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl"));
		}
		return markerImage;
	}
	/*----------------------------------------------------------------------------------------*/
	/**
	 * <p>
	 * Method name: getIcon
	 * </p>
	 *
	 * @param String icon
	 *
	 * @return Image reference for the specified icon
	 * <p>
	 * Description: Gets image reference for the specified icon
	 * </p>
	 */
	/*----------------------------------------------------------------------------------------*/
	private Image getIcon(final String icon){
		// Maps the icon names "manual", "control", "deleted" and "comment" to their large images;
		// any other name gets the logbook icon.
		Image image = null;
		if (icon.equals("manual"))
		image = getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_notes_big"));
		else if(icon.equals("control"))
		image = getImage(BarracudaUtils.getGUIResourceBundles().getString("controlicon_big"));
		else if(icon.equals("deleted"))
		image = getImage(BarracudaUtils.getGUIResourceBundles().getString("deletedicon_big"));
		else if(icon.equals("comment"))
		image = getImage(BarracudaUtils.getGUIResourceBundles().getString("Comment_Icon.gif"));
		else
		image = getImage(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon"));
		return image;
	}
	/**
	* Adds the summary page for the pie or bar chart: the chart is created again for printing
	* and placed next to its data summary table, followed by the trend table.
	*
	* @param reportsTypes selected reports with their chart panels and tables
	* @param t ReportsType.PIE or ReportsType.BAR
	*/
	private void createSummaryPage(final Map<Enum<ReportsType>,Vector<Object>> reportsTypes, final Enum<ReportsType> t)
	{
		// Any iText or image error is logged and leaves the summary page incomplete.
		try {
			Chart chartPanel = null;
			Vector<Object> chartAndtable = null;

			Paragraph t2 = null;
			Paragraph t1 = new Paragraph(ReportsGlobalModel.getInstance().getTitleMap().get(ReportsType.SUMMARY), TableConstants._pdf_11pt_Bold_233E90);
			t1.setAlignment(Paragraph.ALIGN_LEFT);

			if(ReportsGlobalModel.getInstance().getLocalizedReferenceMethod() != null && !ReportsGlobalModel.getInstance().getLocalizedReferenceMethod().equals(""))
			{
				t2 = new Paragraph(BarracudaLocale.getInstance().getString("LogRefMethod") + ReportsGlobalModel.getInstance().getLocalizedReferenceMethod(),
						TableConstants._pdf_11pt_Bold_233E90);
			}
			else
			{
				t2 = new Paragraph("");
			}
			t1.setAlignment(Paragraph.ALIGN_LEFT);

			// Expected vector for both pie and bar: element 0 the ChartPanel, element 1 the data
			// summary table, element 2 the trend table or null.
			if(t != null && t.equals(ReportsType.PIE))
			{
				chartAndtable = reportsTypes.get(ReportsType.PIE);
			}
			else
			{
				chartAndtable = reportsTypes.get(ReportsType.BAR);
			}
			chartPanel = ((ChartPanel)chartAndtable.get(0)).getChart();

			int chartWidth,chartHeight;
			boolean isPIE = false;
			// Bar charts print at 280 by 172, pies at 200 by 150.
			chartWidth = 280;
			chartHeight = 172;
			if(chartPanel instanceof PieChart)
			{
				chartWidth = 200;
				chartHeight = 150;
				isPIE = true;
			}


			ChartConfig config = null;
			if(t.equals(ReportsType.PIE)){
				config = ((PieChart)chartPanel).getConfig();
			}
			else{
				config = ((BarChart)chartPanel).getConfig();
			}
			// The on-screen chart's config is resized in place and then used to build a new chart
			// for printing.
			config.setWidth(chartWidth);
			config.setHeight(chartHeight);

			Chart chartPanel1 = null;
			if(t.equals(ReportsType.PIE)){
				// The second argument tells the new chart whether there are no summary readings.
				chartPanel1 = new PieChart(new PieChartModel(config.getStartDate(),
							config.getEndDate(), config),
							config.getSummaryChartReadings().isEmpty());				
			}else{
				chartPanel1 = new BarChart(new BarChartModel(config.getStartDate(),
									config.getEndDate(), config),
									config.getSummaryChartReadings().isEmpty());
			}				
			Image image = Image.getInstance(extractChartImage(chartPanel1),null);
			// The image data is stored uncompressed in the PDF.
			image.setDeflated(false);
			image.setAlignment(Image.ALIGN_CENTER);

			// Layout: a two-column outer table holds the data summary on the left (inside a
			// 10/70/20 table with blank side cells) and the chart on the right (inside a 1/98/1
			// table with blank side cells).
			final PdfPTable OuterTable 	= new PdfPTable(3);
			final PdfPTable InnerTable 	= new PdfPTable(3);
			final PdfPTable InnerTable2 = new PdfPTable(1);

			InnerTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			InnerTable.getDefaultCell().setBorderColor(GRID_COLOR);
			// 10/70/20 leaves the data summary in the middle with narrow blank columns on each
			// side.
			int[] widthsArray = {10, 70, 20};
			InnerTable.setWidths(widthsArray);
			InnerTable.setSpacingAfter(3f);

			OuterTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			OuterTable.getDefaultCell().setBorderColor(GRID_COLOR);
			int[] widthsArray2 = {1, 98, 1};
			OuterTable.setWidths(widthsArray2);

			InnerTable2.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			InnerTable2.getDefaultCell().setBorderColor(GRID_COLOR);

			String str 			= " ";
			OuterTable.addCell(str);
			final PdfPCell ImageCell = new PdfPCell();
			ImageCell.setVerticalAlignment(Element.ALIGN_TOP);
			ImageCell.setPaddingTop(0f);
			ImageCell.setImage(image);
			// A pie with readings gets a fixed 200 point image cell; an empty pie and the bar
			// chart keep the image's natural height.
			if(isPIE && !config.getSummaryChartReadings().isEmpty())
			{
				ImageCell.setFixedHeight(200f);
			}
			ImageCell.setBorder(Rectangle.NO_BORDER);
			OuterTable.addCell(ImageCell);
			OuterTable.addCell(str);

			InnerTable.addCell(new Paragraph(" "));
			// Data table
			final JPanel jpDataAnalysis 	= (JPanel) chartAndtable.get(1);
			// The data summary gets the SUMMARY layout: a header with a measured first-column
			// width and 16 point rows.
			final PdfPTable dataAnalysisPdfTable  = createTable(((DataAnalysisTable)jpDataAnalysis).getDataModel(),
					ReportsType.SUMMARY);
			// The last row keeps its own height instead of stretching to the bottom of the
			// surrounding cell.
			dataAnalysisPdfTable.setExtendLastRow(false);
			InnerTable.addCell(dataAnalysisPdfTable);

			InnerTable.addCell(new Paragraph(" "));

			InnerTable2.addCell("");
			final PdfPCell blankCell = new PdfPCell(InnerTable2);
			blankCell.setBorderColor(GRID_COLOR);
			blankCell.setColspan( 2 );

			final PdfPTable innerInnerTable = new PdfPTable(2);
			innerInnerTable.setWidthPercentage(100);
			innerInnerTable.getDefaultCell().setBorderColor(GRID_COLOR);
			innerInnerTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

			innerInnerTable.addCell(InnerTable);
			innerInnerTable.addCell(OuterTable);
			innerInnerTable.getDefaultCell().setPadding(0.0f);
			// The side-by-side block is added as one table.
			document.add(innerInnerTable);

			// The vector needs a third element; a null there skips the trend table and its note.
			final JPanel jpTrendTable  = (JPanel)chartAndtable.get(2);
			if(jpTrendTable != null)
			{
				DataAnalysisTable trendTable 	= (DataAnalysisTable)jpTrendTable;
				// The trend statistics table goes under the chart block, followed by the usual
				// note.
				document.add(createTable(trendTable.getDataModel(), ReportsType.TREND));
				document.add(getDANote());
			}
		} 
		catch (BadElementException e) 
		{
			LOG.debug(e.getMessage(), e);
		} 
		catch (IOException e) 
		{
			LOG.debug(e.getMessage(), e);
		} 
		catch (DocumentException e) 
		{
			LOG.debug(e.getMessage(), e);
		}
	}
	/**
	 * Initializes PDF document.
	 * This method must be called before any reports are printed.
	 */
	private void initializePdf(final String file) 
	{
		// Creates and opens the document for the target file; must run before any content is
		// added, and createPdf checks afterwards that it opened.
		try 
		{
			String file_							 		= null;
			// Only an exact ".pdf" or ".PDF" ending is accepted as is; "report" becomes
			// "report.pdf".
			if(file.endsWith(".pdf".toLowerCase()) || file.endsWith(".pdf".toUpperCase()))
			{
				file_ 										= file;
			}
			else
			{
				file_ 										= file + ".pdf";
			}
			document 										= null;
			document 										= new Document();
			// Landscape A4, so the usable width is based on 842 points.
			document.setPageSize( PageSize.A4.rotate());
			writer 											= PdfWriter.getInstance(document, new FileOutputStream(file_));
			// Registered before open() so that onOpenDocument creates tpl and every page gets its
			// header and footer.
			writer.setPageEvent(this);
			document.open();
		} 
		catch (FileNotFoundException fne) 
		{
			// A file that cannot be created leaves document built but not open, which createPdf
			// then reports as a BayersException.
			LOG.error(fne.getMessage(), fne);
		} 
		catch (DocumentException dex) 
		{
			LOG.debug(dex.getMessage(), dex);
		}

	}
	/**
	 * <p>
	 * To be used by PDF handler to extract created chart into BufferedImage
	 * </p>
	 *
	 * @param chartPanel
	 *
	 * @return image of the painted chart
	 */
	public static BufferedImage extractChartImage( Chart chartPanel )
	{

		//create a temp image for size determination
		BufferedImage bufferedChartImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		// A 1 by 1 image supplies a Graphics2D only so that the chart can measure itself; its
		// pixels are never used.
		Graphics2D graphics2D = bufferedChartImage.createGraphics();
		Dimension dimension = chartPanel.getSize(graphics2D);
		graphics2D.dispose();

		//create a new image to write to and use it to actually paint the chart.
		bufferedChartImage = new BufferedImage(dimension.width, dimension.height, BufferedImage.TYPE_INT_ARGB);
		// The real image has the measured size, with alpha, so areas the chart does not paint stay
		// transparent.
		graphics2D = bufferedChartImage.createGraphics();
		// Antialiasing smooths lines and text in the bitmap that is embedded in the PDF.
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		chartPanel.paint(graphics2D, 0, 0);
		graphics2D.dispose();

		return bufferedChartImage;
	}	    
	/**
	 * Returns how much % of the original width of image is shown on PDF's page.
	 * @param imgWidth
	 * @param pageRight
	 * @return
	 */
	private float getReductionFactor(float imgWidth, float pageRight)
	{
		// Returns a scale percentage: 100 when the image fits, otherwise the visible share of the
		// image minus 5 percent of margin.
		float margin 		= 100;
		float percentageRed = margin;

		if(pageRight < imgWidth)
		{
			float extra 		= imgWidth - pageRight;
			// Example: image 1000, page 842 gives 15.8 percent overflow, so 84.2, minus 5 gives
			// 79.2 percent.
			margin 				= (extra / imgWidth) * 100;
			margin 				= 100 - margin;
			percentageRed 		= margin - 5.0f;
		}
		return percentageRed;
	}
	/**
	 * <p>
	 * Creates the header attached to each page: the patient name or meter name with serial number,
	 * the date of birth and ID lines, and the logo.
	 * Date of birth and ID values are shown only for permanent or registered users.
	 * </p>
	 *
	 * @return table that is to be attached onto HEADER
	 */
	private PdfPTable patientSpecificHeader()
	{
		// Builds the dark header band on every page: a bold display name over a date-of-birth and
		// ID line on the left and the logo on the right, followed by a thin blank row.
		String personsName			= "";
		boolean registeredUser 		= false;
		String dateOfBirth			= "";
		Chunk cDateOfBirth_value	= new Chunk("   ", _10ptNORMAL);
		// A specific global instance type combined with a non-blank patient name counts as a
		// registered user, which enables the date of birth and ID fields.
		final boolean isApollo 		= GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
		final String meterName 		= ReportsGlobalModel.getInstance().getMeterName();
		final String patientName	= ReportsGlobalModel.getInstance().getPatientName();
		final String serial_number_text = BarracudaLocale.getInstance().getString("Serial");
		final String serial 		= ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
		final Phrase phNam        	= new Phrase(4f);
		final PatientInformationDataObject personDataInformation = PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation();

		if(isApollo && patientName != null && !patientName.trim().equals(""))
		{
			registeredUser 			= true;
		}
		String meterType;
		// One model name is shown under a shorter alias in the header; every other model keeps its
		// own name.
		if(meterName != null && meterName.equals("Contour NEXT LIGHTNING"))
		{
			meterType = "Contour NEXT"; 
		}
		else
		{
			meterType = ReportsGlobalModel.getInstance().getMeterName();
		}

		// Permanent users show the patient name; other users show a meter label with the serial
		// number, or the patient name in the cases handled below.
		if(GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT))
		{
			personsName         	= patientName;
		}
		else if(meterType != null)
		{
			// One model gets a fixed label followed by the serial text and the serial number.
			if(meterType.equals("AVATAR"))
			{
				personsName = "DIDGET"+ serial_number_text + serial;				
			}
			else if(!meterType.equals("CONTOUR USB") && !meterType.equals("CONTOUR Next USB"))
			{
				String data1;
				// Model names containing the family word are collapsed to that word unless they
				// appear in the exclusion list, which keeps its own names; two link variants share
				// one display name.
				if(meterType.contains("CONTOUR") && !meterName.equals("CONTOUR TS") && !meterName.equals("CONTOUR LINK")
										&& !meterName.equals("KARAJISHI TS") && !meterName.equals("CONTOUR XT") && 
										!meterName.equals("CONTOUR NEXT EZ") && !meterName.equals("Contour Plus") &&
										!meterName.equals("CONTOUR NEXT Link") && !meterName.equals("CONTOUR NEXT Link2i") &&
										!meterName.equals("CONTOUR NEXT Link25") && !meterName.equals("CONTOUR PLUS Link") 
										&& !meterName.equals("CONTOUR NEXT Link 2.4") && !meterName.equals("CONTOUR PLUS Link 2.4")
										&& !meterName.equals("CONTOUR Next")) 
				{
					data1 = "CONTOUR";
				}
				else
				{
					data1 = meterType;
					if(meterName.equals("CONTOUR NEXT Link2i") || meterName.equals("CONTOUR NEXT Link25"))
					{
						data1 = "CONTOUR NEXT Link";
					}
				}
				personsName = data1 + serial_number_text + serial;
			}
			else if(patientName != null && !patientName.trim().equals("")
					&& !patientName.equals(BarracudaLocale.getStr("Temporary") + " " + BarracudaLocale.getStr("Person")))
			{
				personsName = patientName;
			}
			else if(meterType.equals("CONTOUR Next USB"))
			{
				personsName = "CONTOUR Next USB" + serial_number_text + serial;
			}
			else
			{
				personsName = "CONTOUR USB" + serial_number_text + serial;
			}
		}

		final Chunk date_label     	= new Chunk(BarracudaUtils.getGUIResourceBundles().getString("DDate") + ": ", _10ptBOLD);
		// Only permanent or registered users get the date label; for others the value stays the
		// three spaces set above.
		if(!GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT) && !registeredUser)
		{
			dateOfBirth 			= "";
		}
		else
		{
			phNam.add(date_label);
			if(personDataInformation.getStrDateOfBirth() != null)
			{
				dateOfBirth 		= personDataInformation.getStrDateOfBirth();
			}
		}
		if((dateOfBirth != null) && !dateOfBirth.equals(""))
		{
			try 
			{
				// The stored date is in database format and is shown in the locale's medium date
				// format; a parse failure is logged and the blank value stays.
				cDateOfBirth_value 	= new Chunk(LDates.getMedDate().format(DateUtil.getdatabaseDateFormat().parse(dateOfBirth)) + "   ", _10ptNORMAL);
			} 
			catch (ParseException e) 
			{
				LOG.debug(e.getMessage());
			}
		}
		phNam.add(cDateOfBirth_value);

		final Chunk idLabel      	= new Chunk(BarracudaUtils.getGUIResourceBundles().getString("Id") + ": ", _10ptBOLD);
		// Users that are neither permanent nor registered get the "NameID" text instead of the
		// "Id:" label and value.
		if(!GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT) && !registeredUser)
		{
			phNam.add(new Chunk(BarracudaLocale.getInstance().getString("NameID"), _10ptNORMAL));
		}
		else
		{
			phNam.add(idLabel);
			if(ReportsGlobalModel.getInstance().getID() != null)
			{
				phNam.add(new Chunk(ReportsGlobalModel.getInstance().getID(), _10ptNORMAL));
			}
		}

		final Paragraph p 			= new Paragraph();
		p.setFont(_14ptBOLD);

		p.add(personsName);

		PdfPCell pdfPCell3 			= new PdfPCell();
		pdfPCell3.setBackgroundColor(Color.BLACK);
		pdfPCell3.setFixedHeight(1f);
		disableBorder(pdfPCell3);

		//BLANK ROW
		PdfPCell pdfPCell7 			= new PdfPCell();
		// Blank row of 3 points across both columns under the name and logo.
		pdfPCell7.setBackgroundColor(TableConstants.headerColor);
		pdfPCell7.setColspan( 2 );
		pdfPCell7.setFixedHeight(3f);

		final PdfPCell pdfPCell4 	= new PdfPCell();
		pdfPCell4.setBackgroundColor(TableConstants.headerColor);
		pdfPCell4.setBorderColor(TableConstants.headerColor);
		// A fixed 28 point height for the name cell, so a long name is clipped rather than growing
		// the header.
		pdfPCell4.setFixedHeight(28f);
		pdfPCell4.addElement(p);
		disableBorder(pdfPCell4);

		final PdfPCell pdfPCell5 	= new PdfPCell();
		// noWrap keeps the date-of-birth and ID line on one line.
		pdfPCell5.setNoWrap(true);
		pdfPCell5.setBackgroundColor(TableConstants.headerColor);
		pdfPCell5.addElement(phNam);
		pdfPCell5.setBorderColor(TableConstants.headerColor);
		disableBorder(pdfPCell5);

		final PdfPTable pdfPTableLogo = new PdfPTable(1);
		pdfPTableLogo.setHorizontalAlignment(Element.ALIGN_LEFT);
		pdfPTableLogo.addCell(pdfPCell4);
		pdfPTableLogo.addCell(pdfPCell5);

		final PdfPCell pdfPCell6 	= new PdfPCell();
		final Image image 				= getImage(BarracudaUtils.getGUIResourceBundles().getString("bayerlogo2"));
		image.setBorder(Rectangle.NO_BORDER);
		pdfPCell6.setImage(image);
		pdfPCell6.setBackgroundColor(TableConstants.headerColor);
		pdfPCell6.setBorder(Rectangle.NO_BORDER);
		pdfPCell6.setHorizontalAlignment(Element.ALIGN_CENTER);
		pdfPCell6.setVerticalAlignment(Element.ALIGN_CENTER);
		// The logo cell is half the image height tall.
		pdfPCell6.setFixedHeight( (float)(image.getHeight() * .5));

		final PdfPTable pdfPTableLogoAndLogo = new PdfPTable(2);
		PdfPCell pdfPCellForLogo 							= new PdfPCell();
		pdfPCellForLogo.setHorizontalAlignment(Element.ALIGN_LEFT);
		pdfPCellForLogo.setBorder(Rectangle.NO_BORDER);
		pdfPCellForLogo.setBackgroundColor(TableConstants.headerColor);
		pdfPCellForLogo.addElement(pdfPTableLogo);
		pdfPTableLogoAndLogo.addCell(pdfPCellForLogo);
		pdfPTableLogoAndLogo.addCell(pdfPCell6);
		pdfPTableLogoAndLogo.setWidthPercentage(100);
		int[] widths;
		// The name block takes 80 percent and the logo 20 percent.
		widths = new int[] {80,20};
		try {
			pdfPTableLogoAndLogo.setWidths(widths);
		} catch (Exception e) 
		{
			LOG.debug(e.getMessage());
		}

		// Added last, after the name and logo row is complete, so it forms its own full-width row.
		pdfPTableLogoAndLogo.addCell(pdfPCell7);

		return pdfPTableLogoAndLogo;
	}
	/**
	 * <p>
	 * Creates bottom legend for logbook pdf.
	 * </p>
	 */
	private PdfPTable legendBottom() 
	{
		final Image blood_drop_icon				= getImage(BarracudaUtils.getGUIResourceBundles().getString("Blood_Drop"));
		final Image fasting_icon				= getImage("Icon_Fasting.GIF");
		final Image prepm_icon				 	= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_pre"));
		final Image pospm_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_post"));
		final Image logbok_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon"));
		final Image cntl_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("controlicon"));
		final Image deleted_icon				= getImage(BarracudaUtils.getGUIResourceBundles().getString("deletedicon_big"));

		// Seven icon-and-label cells in one row for the logbook: blood glucose, fasting, before
		// meal, after meal, logbook, control and deleted.
		final PdfPTable legendTable 			= new PdfPTable(7);
		legendTable.setWidthPercentage(100);
		int columns 							= 7;
		Font legendFont 						= null;
		Font headerFont 						= null;
		// en_US uses a 10 pt legend font; nl_NL drops to 8 pt and other locales to 9 pt, because
		// translated labels are longer.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			legendFont 							= TableConstants._pdf_10pt_Plain_Gray_676767;
			headerFont 							= TableConstants._pdf_11pt_Bold_233E90;
		}
		else
		{
			if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
				legendFont 						= TableConstants._pdf_8pt_Plain_Gray_676767;
			else
				legendFont 						= TableConstants._pdf_9pt_Plain_Gray_676767;

			headerFont 							= TableConstants._pdf_9pt_Bold_233E90;
		}

		legendTable.addCell(addLegend(blood_drop_icon, BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"), legendFont ));
		legendTable.addCell(addLegend(fasting_icon, BarracudaUtils.getGUIResourceBundles().getString("Fasting"), legendFont ));
		legendTable.addCell(addLegend(prepm_icon, BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"), legendFont ));
		legendTable.addCell(addLegend(pospm_icon, BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"), legendFont ));		
		legendTable.addCell(addLegend(logbok_icon, BarracudaUtils.getGUIResourceBundles().getString("Lbook" ), legendFont ));
		legendTable.addCell(addLegend(cntl_icon, BarracudaUtils.getGUIResourceBundles().getString("control" ), legendFont ));
		legendTable.addCell(addLegend(deleted_icon, BarracudaUtils.getGUIResourceBundles().getString("deleted" ), legendFont ));
	
		legendTable.setWidthPercentage(100);

		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			// Column widths per locale; each array has seven entries that sum to 100 so that they
			// match the seven cells.
			int[] widths						= { 15, 14, 12, 14, 15, 16, 14};
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT"))
		{
			int[] widths						= { 13, 13, 13, 18, 13, 13, 13 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("it_IT"))
		{
			int[] widths						 = { 11, 16, 17, 17, 14, 16, 13 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
		{
			int[] widths						= { 15, 15, 13, 18, 17, 17, 9 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("da_DK"))
		{
			int[] widths						= { 11, 11, 11, 23, 20, 16, 13 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES"))
		{
			int[] widths						= { 19, 11, 19, 20, 14, 10, 11 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else
		{
			int[] widths						= { 15, 14, 12, 12, 17, 16, 10 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}

		// Blank Row
		PdfPCell pdfPCell 				= new PdfPCell( new Paragraph( " " ) );
		pdfPCell.setBackgroundColor(TableConstants.headerColor);
		pdfPCell.setBorderColor(TableConstants.headerColor);
		pdfPCell.setColspan( columns );
		pdfPCell.setFixedHeight(5f);
		disableBorder(pdfPCell);
		legendTable.addCell( pdfPCell );
		return legendTable;
	}
	/**
	 * <p>
	 * Creates the legend row with the below target, target and above target ranges.
	 * </p>
	 */
	private PdfPTable legendTop() 
	{   
		final Image low_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("low_png_print"));
		final Image target_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("target_png_print"));
		final Image high_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("highPngIcon"));		
		// Four columns: the "Legend" heading, then below, within and above target ranges with
		// their icons.
		final PdfPTable legendTable 			= new PdfPTable(4);

		final GlucoseRangesModel glucoseRangesModel 	= ReportsGlobalModel.getInstance().getGlucoseRangesModel();
		Font legendFont 						= null;
		legendFont 								= TableConstants._pdf_11pt_Bold_233E90;

		legendTable.addCell(addLegend(null, BarracudaUtils.getGUIResourceBundles().getString("Legend"), legendFont ));
		String legend1 							= "";
		String legend2 							= "";
		String legend3 							= "";

		final int high 							= glucoseRangesModel.getHighLevel();
		final int low 							= glucoseRangesModel.getLowLevel();
		float temp_high 						= high;
		float temp_low 							= low;
		final String bloodGluUnit 		  		= glucoseRangesModel.getBloodUnits();

		// In mg/dL the ranges meet without a gap: with low 70 and high 180 this prints below 0 -
		// 69, target 70 - 179 and above 180 - 600.
		if(bloodGluUnit.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{
			legend3 = BarracudaUtils.getGUIResourceBundles().getString("above_target") + " " + high + " - 600" + " " + bloodGluUnit;
			legend2 = BarracudaUtils.getGUIResourceBundles().getString("trtarget") + " "  + low + " - " + (high-1) + " " + bloodGluUnit;
			legend1 = BarracudaUtils.getGUIResourceBundles().getString("below_target") + " " +  "0" + " - " + (low-1) + " " + bloodGluUnit;
		}
		else
		{
			// In mmol/L the limits are converted by UnitsConverter and the top of each lower range
			// is the next limit minus 0.1; with a converted high of 10.0 the target range ends at
			// 9.9, and above runs to 33.3.
			temp_high 							= Float.parseFloat(UnitsConverter.getConvertedValue(high, BloodGlucoseUnitsType.MMOL_L, false));
			temp_low 							= Float.parseFloat(UnitsConverter.getConvertedValue(low, BloodGlucoseUnitsType.MMOL_L, false));

			final String hi1 = LNoFo.numberToLocaleDecimalString(String.valueOf(temp_high));
			final String hi2 = LNoFo.numberToLocaleDecimalString("33.3");

			final String lw1 = LNoFo.numberToLocaleDecimalString(String.valueOf(temp_low));
			final String lw2 = LNoFo.numberToLocaleDecimalString(String.valueOf( new DecimalFormat( "0.0" ).format(temp_high - 0.1) ));

			final String lw3 = LNoFo.numberToLocaleDecimalString( "0.0");
			final String lw4 = LNoFo.numberToLocaleDecimalString(String.valueOf( new DecimalFormat( "0.0" ).format(temp_low - 0.1) ));

			legend3 = BarracudaUtils.getGUIResourceBundles().getString("above_target") + " "  +  hi1 + " - " + hi2 + " " + bloodGluUnit;
			legend2 = BarracudaUtils.getGUIResourceBundles().getString("trtarget") + " " + lw1  +  " - " + lw2 + " " + bloodGluUnit;
			legend1 = BarracudaUtils.getGUIResourceBundles().getString("below_target") + " " +  lw3 + " - " + lw4 + " " + bloodGluUnit;
		}

		// nl_NL gets a smaller plain font for the range labels; all others use bold 10 pt.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
		{
			legendTable.addCell(addLegend(low_icon, legend1, TableConstants._pdf_9pt_Plain_Gray_676767 ));
			legendTable.addCell(addLegend(target_icon, legend2, TableConstants._pdf_9pt_Plain_Gray_676767 ));
			legendTable.addCell(addLegend(high_icon, legend3, TableConstants._pdf_9pt_Plain_Gray_676767 ));
		}
		else
		{
			legendTable.addCell(addLegend(low_icon, legend1, TableConstants._pdf_10pt_Bold_Gray_676767));
			legendTable.addCell(addLegend(target_icon, legend2, TableConstants._pdf_10pt_Bold_Gray_676767));
			legendTable.addCell(addLegend(high_icon, legend3, TableConstants._pdf_10pt_Bold_Gray_676767));
		}
		
		legendTable.setWidthPercentage(100);

		// es_ES narrows the heading column to 9 so that the longer range labels fit.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES"))
		{
			int[] widths						= { 9, 33, 25,33 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else
		{
			int[] widths						= { 15, 28, 25, 32 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		// A 10 point blank row under the legend.
		PdfPCell pdfPCell 					= new PdfPCell( new Paragraph(" " ));
		pdfPCell.setBackgroundColor(TableConstants.headerColor);
		pdfPCell.setBorderColor(TableConstants.headerColor);
		pdfPCell.setColspan( 5 );
		pdfPCell.setFixedHeight(10f);
		disableBorder(pdfPCell);
		legendTable.addCell(pdfPCell );
		return legendTable;
	}

	/**
	 * <p>
	 * Creates third row for logbook pdf legend
	 * </p>
	 */
	private PdfPTable legendThirdRow() 
	{
		final Image logbok_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_notes_big"));
		final Image carb_icon 					= getImage("Carb.png");
		final Image insulin_icon				= getImage("Insulin.png");
		final Image comments_icon				= getImage("Comment_Icon.gif");

		// Five columns: manual entry, carbohydrate, insulin and comment icons, then an empty
		// filler cell.
		final PdfPTable legendTable 			= new PdfPTable(5);
		legendTable.setWidthPercentage(100);
		Font legendFont 						= null;
		Font headerFont 						= null;
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			legendFont 							= TableConstants._pdf_10pt_Plain_Gray_676767;
			headerFont 							= TableConstants._pdf_11pt_Bold_233E90;
		}
		else
		{
			if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
				legendFont 						= TableConstants._pdf_8pt_Plain_Gray_676767;
			else
				legendFont 						= TableConstants._pdf_9pt_Plain_Gray_676767;

			headerFont 							= TableConstants._pdf_9pt_Bold_233E90;
		}

		legendTable.addCell(addLegend(logbok_icon, BarracudaUtils.getGUIResourceBundles().getString("ManualEntry"), legendFont));
		legendTable.addCell(addLegend(carb_icon, BarracudaUtils.getGUIResourceBundles().getString("CarbEntry"), legendFont));
		legendTable.addCell(addLegend(insulin_icon, BarracudaUtils.getGUIResourceBundles().getString("InsulinEntry"), legendFont));
		legendTable.addCell(addLegend(comments_icon, BarracudaUtils.getGUIResourceBundles().getString("comments"), legendFont));
		legendTable.addCell(addLegend(null, "", _10ptNORMAL));
		legendTable.setWidthPercentage(100);

		// es_ES and it_IT share the same widths; el_GR widens the middle labels.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			int[] widths						 = { 15, 15, 13, 13, 47 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES"))
		{
			int[] widths						= { 17, 21, 21, 10, 31 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("it_IT"))
		{
			int[] widths						= { 17, 21, 21, 10, 31 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
		{
			int[] widths						= { 17, 22, 22, 10, 21 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else
		{
			int[] widths						= { 17, 17, 17, 17, 32 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		// Blank Row
		PdfPCell pdfPCell 					= new PdfPCell(new Paragraph( " " ));
		pdfPCell.setBackgroundColor(TableConstants.headerColor);
		pdfPCell.setBorderColor(TableConstants.headerColor);
		pdfPCell.setColspan(7 );
		pdfPCell.setFixedHeight(2f);
		disableBorder(pdfPCell);
		legendTable.addCell(pdfPCell );

		pdfPCell 							= new PdfPCell();
		pdfPCell.setBackgroundColor(Color.BLACK);
		pdfPCell.setFixedHeight(1f);
		disableBorder(pdfPCell);
		legendTable.setSpacingAfter(5);
		pdfPCell.setColspan(5 );
		legendTable.addCell(pdfPCell );
		// Only the final spacing value counts, so the table is followed by 10 points of space.
		legendTable.setSpacingAfter(10);
		return legendTable;
	}
	/**
	 * <p>
	 * Creates the legend for standard week: blood glucose and the three glucose ranges,
	 * followed by a blank row and a black separator line.
	 * </p>
	 */
	private PdfPTable legend_StdWeek() 
	{
		final Image blood_drop_icon				= getImage(BarracudaUtils.getGUIResourceBundles().getString("Blood_Drop"));
		Font legendFont 						= null;
		Font headerFont 						= null;
		// headerFont is used for the "Legend" heading in this table, legendFont for the blood
		// glucose label.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			legendFont 							= TableConstants._pdf_10pt_Plain_Gray_676767;
			headerFont 							= TableConstants._pdf_11pt_Bold_233E90;
		}
		else
		{
			if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
				legendFont 						= TableConstants._pdf_8pt_Plain_Gray_676767;
			else
				legendFont 						= TableConstants._pdf_9pt_Plain_Gray_676767;

			headerFont 							= TableConstants._pdf_9pt_Bold_233E90;
		}
		final Image low_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("low_png_print"));
		final Image target_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("target_png_print"));
		final Image high_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("highPngIcon"));
		final GlucoseRangesModel glucoseRangesModel 	= ReportsGlobalModel.getInstance().getGlucoseRangesModel();

		final int high 							= glucoseRangesModel.getHighLevel();
		final int low 							= glucoseRangesModel.getLowLevel();
		float temp_high 						= high;
		float temp_low 							= low;
		final String bloodGluUnit 		  		= glucoseRangesModel.getBloodUnits();
		String legend1 							= "";
		String legend2 							= "";
		String legend3 							= "";

		if(bloodGluUnit.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{
			legend3 = BarracudaUtils.getGUIResourceBundles().getString("above_target") + " " + high + " - 600" + " " + bloodGluUnit;
			legend2 = BarracudaUtils.getGUIResourceBundles().getString("trtarget") + " "  + low + " - " + (high-1) + " " + bloodGluUnit;
			legend1 = BarracudaUtils.getGUIResourceBundles().getString("below_target") + " " +  "0" + " - " + (low-1) + " " + bloodGluUnit;
		}
		else
		{
			temp_high 							= Float.parseFloat(UnitsConverter.getConvertedValue(high, BloodGlucoseUnitsType.MMOL_L, false));
			temp_low 							= Float.parseFloat(UnitsConverter.getConvertedValue(low, BloodGlucoseUnitsType.MMOL_L, false));

			final String hi1 = LNoFo.numberToLocaleDecimalString(String.valueOf(temp_high));
			final String hi2 = LNoFo.numberToLocaleDecimalString("33.3");

			final String lw1 = LNoFo.numberToLocaleDecimalString(String.valueOf(temp_low));
			final String lw2 = LNoFo.numberToLocaleDecimalString(String.valueOf( new DecimalFormat( "0.0" ).format(temp_high - 0.1) ));

			final String lw3 = LNoFo.numberToLocaleDecimalString("0.0" );
			final String lw4 = LNoFo.numberToLocaleDecimalString(String.valueOf( new DecimalFormat( "0.0" ).format(temp_low - 0.1) ));

			legend3 = BarracudaUtils.getGUIResourceBundles().getString("above_target") + " "  +  hi1 + " - " + hi2 + " " + bloodGluUnit;
			legend2 = BarracudaUtils.getGUIResourceBundles().getString("trtarget") + " " + lw1  +  " - " + lw2 + " " + bloodGluUnit;
			legend1 = BarracudaUtils.getGUIResourceBundles().getString("below_target") + " " +  lw3 + " - " + lw4 + " " + bloodGluUnit;
		}

		// Six columns: an empty cell, the "Legend" heading, the blood glucose marker and the three
		// ranges; week pages have no other legend row.
		final PdfPTable legendTable 		= new PdfPTable(6);

		legendTable.setWidthPercentage(100);

		PdfPCell pdfPCell					= addLegend(null, "", _10ptNORMAL );
		legendTable.addCell(pdfPCell);

		pdfPCell					 		= addLegend(null, BarracudaUtils.getGUIResourceBundles().getString("Legend"), headerFont );
		legendTable.addCell(pdfPCell);

		pdfPCell					 		= addLegend(blood_drop_icon, BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"), legendFont );
		legendTable.addCell(pdfPCell);

		legendTable.addCell(addLegend(low_icon, legend1, TableConstants._pdf_10pt_Bold_Gray_676767));
		legendTable.addCell(addLegend(target_icon, legend2, TableConstants._pdf_10pt_Bold_Gray_676767));
		legendTable.addCell(addLegend(high_icon, legend3, TableConstants._pdf_10pt_Bold_Gray_676767));

		if(BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("hr_HR"))
		{
			// The first column is always 0 wide; for no_NO_B, fi_FI and hr_HR the heading column
			// is also 0, so the "Legend" text is not shown there.
			int[] widths					= { 0, 0, 10, 26, 25, 28 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES"))
		{
			int[] widths					= { 0, 6, 14, 28, 19, 33 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if (BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
		{
			int[] widths					= { 0, 7, 13, 29, 21, 30 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else
		{
			int[] widths					= { 0, 10, 15, 26, 23, 27 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}

		// Blank Row
		pdfPCell 							= new PdfPCell( new Paragraph(" "));
		pdfPCell.setBackgroundColor(TableConstants.headerColor);
		pdfPCell.setBorderColor(TableConstants.headerColor);
		pdfPCell.setColspan( 7 );
		pdfPCell.setFixedHeight(2f);
		disableBorder(pdfPCell);
		legendTable.addCell(pdfPCell );

		pdfPCell 							= new PdfPCell();

		final PdfPCell pdfPCellBlank 		= new PdfPCell(new Paragraph(" " ));

		pdfPCell.setBackgroundColor(Color.BLACK);
		pdfPCellBlank.setBackgroundColor(TableConstants.headerColor);

		pdfPCell.setFixedHeight(1f);
		pdfPCellBlank.setFixedHeight(2f);

		disableBorder(pdfPCell);
		disableBorder(pdfPCellBlank);

		legendTable.setSpacingAfter(2);
		pdfPCell.setColspan( 6 );
		pdfPCellBlank.setColspan( 6 );

		legendTable.addCell(pdfPCellBlank );
		legendTable.addCell(pdfPCell );

		return legendTable;
	}
	/**
	 * <p>
	 * Creates bottom legend for standard day, followed by a black separator line.
	 * </p>
	 */
	private PdfPTable legend_StdDay_Bottom() 
	{
		final Image blood_drop_icon				= getImage(BarracudaUtils.getGUIResourceBundles().getString("Blood_Drop"));
		final  Image fasting_icon				= getImage("Icon_Fasting.GIF");
		final  Image prepm_icon				 	= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_pre"));
		final  Image pospm_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_post"));

		// Five columns: blood glucose, fasting, before meal and after meal markers, then a filler;
		// it follows the range legend from legendTop.
		final PdfPTable legendTable 			= new PdfPTable(5);

		legendTable.setWidthPercentage(100);
		Font legendFont 						= null;
		Font headerFont 						= null;
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			legendFont 							= TableConstants._pdf_10pt_Plain_Gray_676767;
			headerFont 							= TableConstants._pdf_11pt_Bold_233E90;
		}
		else
		{
			if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
				legendFont 						= TableConstants._pdf_8pt_Plain_Gray_676767;
			else
				legendFont 						= TableConstants._pdf_9pt_Plain_Gray_676767;

			headerFont 							= TableConstants._pdf_9pt_Bold_233E90;
		}

		legendTable.addCell(addLegend(blood_drop_icon, BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"), legendFont ));
		legendTable.addCell(addLegend(fasting_icon, BarracudaUtils.getGUIResourceBundles().getString("Fasting"), legendFont ));
		legendTable.addCell(addLegend(prepm_icon, BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"), legendFont ));
		legendTable.addCell(addLegend(pospm_icon, BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"), legendFont ));
		legendTable.addCell(addLegend(null, "", _10ptNORMAL ));
		legendTable.setWidthPercentage(100);

		// All the listed locales use 15/14/15/15/45; any other locale widens the first column to
		// 21.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			int[] widths						= { 15, 14, 15, 15, 45 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT"))
		{
			int[] widths						= { 15, 14, 15, 15, 45 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("it_IT"))
		{
			int[] widths						= { 15, 14, 15, 15, 45 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
		{
			int[] widths						= { 15, 14, 15, 15, 45 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("da_DK"))
		{
			int[] widths						= { 15, 14, 15, 15, 45 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else
		{
			int[] widths						= { 21, 14, 15, 15, 39 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}

		// Blank Row
		PdfPCell pdfPCell 					= new PdfPCell( new Paragraph( " " ));
		pdfPCell.setBackgroundColor(TableConstants.headerColor);
		pdfPCell.setBorderColor(TableConstants.headerColor);
		pdfPCell.setColspan( 7 );
		pdfPCell.setFixedHeight(2f);
		disableBorder(pdfPCell);
		legendTable.addCell(pdfPCell );

		pdfPCell 							= new PdfPCell();
		pdfPCell.setBackgroundColor(Color.BLACK);
		pdfPCell.setFixedHeight(1f);
		disableBorder(pdfPCell);
		legendTable.setSpacingAfter(2);
		pdfPCell.setColspan( 5 );
		legendTable.addCell(pdfPCell );
		return legendTable;
	}
	/**
	 * <p>
	 * Creates bottom legend for legends before actual summary table,
	 * followed by a black separator line.
	 * </p>
	 */
	private PdfPTable legend_Summary_Bottom() 
	{
		final  Image fasting_icon				= getImage("Icon_Fasting.GIF");
		final  Image prepm_icon				 	= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_pre"));
		final  Image pospm_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_post"));

		// Four columns for the summary pages: fasting, before meal and after meal markers, then a
		// filler.
		final PdfPTable legendTable 			= new PdfPTable(4);
		legendTable.setWidthPercentage(100);
		Font legendFont 						= null;
		Font headerFont 						= null;
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			legendFont 							= TableConstants._pdf_10pt_Plain_Gray_676767;
			headerFont 							= TableConstants._pdf_11pt_Bold_233E90;
		}
		else
		{
			if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
				legendFont 						= TableConstants._pdf_8pt_Plain_Gray_676767;
			else
				legendFont 						= TableConstants._pdf_9pt_Plain_Gray_676767;

			headerFont 							= TableConstants._pdf_9pt_Bold_233E90;
		}

		legendTable.addCell(addLegend(fasting_icon, BarracudaUtils.getGUIResourceBundles().getString("Fasting"), legendFont ));
		legendTable.addCell(addLegend(prepm_icon, BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"), legendFont ));
		legendTable.addCell(addLegend(pospm_icon, BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"), legendFont ));
		legendTable.addCell(addLegend(null, "", _10ptNORMAL ));
		legendTable.setWidthPercentage(100);

		// Every locale gets the same widths, 14/14/14/58.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			int[] widths						= { 14, 14, 14, 58 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT"))
		{
			int[] widths						= { 14, 14, 14, 58 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("it_IT"))
		{
			int[] widths						= { 14, 14, 14, 58 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
		{
			int[] widths						= { 14, 14, 14, 58 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("da_DK"))
		{
			int[] widths						= { 14, 14, 14, 58 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else
		{
			int[] widths						= { 14, 14, 14, 58 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}

		// Blank Row
		PdfPCell pdfPCell 					= new PdfPCell( new Paragraph( " " ));
		pdfPCell.setBackgroundColor(TableConstants.headerColor);
		pdfPCell.setBorderColor(TableConstants.headerColor);
		pdfPCell.setColspan( 7 );
		pdfPCell.setFixedHeight(2f);
		disableBorder(pdfPCell);
		legendTable.addCell(pdfPCell );

		pdfPCell 							= new PdfPCell();
		pdfPCell.setBackgroundColor(Color.BLACK);
		pdfPCell.setFixedHeight(1f);
		disableBorder(pdfPCell);
		// 10 points of space separate the legend from the summary title.
		legendTable.setSpacingAfter(10);
		pdfPCell.setColspan( 4 );
		legendTable.addCell(pdfPCell );
		return legendTable;
	}
	/**
	 * <p>
	 * Creates bottom legend for trend, followed by a black separator line.
	 * </p>
	 */
	private PdfPTable legend_Trend_Bottom() 
	{
		final Image blood_drop_icon				= getImage(BarracudaUtils.getGUIResourceBundles().getString("Blood_Drop"));
		final  Image fasting_icon				= getImage("Icon_Fasting.GIF");
		final  Image prepm_icon				 	= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_pre"));
		final  Image pospm_icon					= getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_post"));
		final Image carb_icon 					= getImage("Carb.png");
		final Image insulin_icon				= getImage("Insulin.png");

		// Seven columns for trend: blood glucose, fasting, before meal and after meal,
		// carbohydrate and insulin, then a filler.
		final PdfPTable legendTable 			= new PdfPTable(7);

		legendTable.setWidthPercentage(100);
		Font legendFont 						= null;
		Font headerFont 						= null;
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			legendFont 							= TableConstants._pdf_10pt_Plain_Gray_676767;
			headerFont 							= TableConstants._pdf_11pt_Bold_233E90;
		}
		else
		{
			if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
				legendFont 						= TableConstants._pdf_8pt_Plain_Gray_676767;
			else
				legendFont 						= TableConstants._pdf_9pt_Plain_Gray_676767;

			headerFont 							= TableConstants._pdf_9pt_Bold_233E90;
		}

		legendTable.addCell(addLegend(blood_drop_icon, BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"), legendFont ));
		legendTable.addCell(addLegend(fasting_icon, BarracudaUtils.getGUIResourceBundles().getString("Fasting"), legendFont ));
		legendTable.addCell(addLegend(prepm_icon, BarracudaUtils.getGUIResourceBundles().getString("BeforeMeal"), legendFont ));
		legendTable.addCell(addLegend(pospm_icon, BarracudaUtils.getGUIResourceBundles().getString("AfterMeal"), legendFont ));
		legendTable.addCell(addLegend(carb_icon, BarracudaUtils.getGUIResourceBundles().getString("CarbEntry"), legendFont ));
		legendTable.addCell(addLegend(insulin_icon, BarracudaUtils.getGUIResourceBundles().getString("InsulinEntry"), legendFont ));
		legendTable.addCell(addLegend(null, "", _10ptNORMAL ));
		legendTable.setWidthPercentage(100);

		// Widths are chosen per locale so that translated labels fit; each array has seven
		// entries.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US"))
		{
			int[] widths						= { 14, 14, 12, 12, 12, 12, 24 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("fi_FI") ||
				BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE"))
		{
			int[] widths						= { 13, 13, 13, 18, 13, 13, 13 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("it_IT"))
		{
			int[] widths						= { 8, 11, 11, 11, 21, 18, 14 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
		{
			int[] widths						= { 15, 15, 13, 15, 20, 20, 9 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("da_DK"))
		{
			int[] widths						= { 11, 11, 11, 23, 20, 16, 13 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES"))
		{
			int[] widths						= { 18, 10, 14, 14, 20, 17, 5 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B"))
		{
			int[] widths						=  { 11, 11, 11, 12, 22, 22, 11 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else if(BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT"))
		{
			int[] widths						= { 11, 12, 16, 16, 18, 18, 10 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}
		else
		{
			int[] widths						= { 15, 14, 12, 12, 17, 16, 10 };
			try {
				legendTable.setWidths(widths);
			} catch (Exception e) {
				LOG.debug(e.getMessage(),e );
			}
		}

		// Blank Row
		PdfPCell pdfPCell 					= new PdfPCell( new Paragraph( " " ));
		pdfPCell.setBackgroundColor(TableConstants.headerColor);
		pdfPCell.setBorderColor(TableConstants.headerColor);
		pdfPCell.setColspan( 7 );
		pdfPCell.setFixedHeight(2f);
		disableBorder(pdfPCell);
		legendTable.addCell(pdfPCell );

		pdfPCell 							= new PdfPCell();
		pdfPCell.setBackgroundColor(Color.BLACK);
		pdfPCell.setFixedHeight(1f);
		disableBorder(pdfPCell);
		// A 2 point gap, then the black line spans all seven columns.
		legendTable.setSpacingAfter(2);
		pdfPCell.setColspan( 7 );
		legendTable.addCell(pdfPCell );
		return legendTable;
	}
	/**
	 * Creates a legend cell holding an optional icon followed by its label.
	 *
	 * @param imageParam icon, or null for a text-only cell
	 * @param stringParam label text
	 * @param fontParam label font
	 * @return addLegendPdfCellObj 	-> created Cell to be added to Table
	 */
	private PdfPCell addLegend(final Image imageParam, final String stringParam, final Font fontParam)
	{
		// Wraps an icon and a label in a nested two-column table (25/75) inside one borderless
		// cell; without an icon the nested table has a single column, and an empty borderless cell
		// is added in its place.
		final Paragraph phraseParam 					= new Paragraph();
		final PdfPCell addLegendPdfCellParam		    = new PdfPCell();
		final PdfPCell addLegendPdfImageCellParam	    = new PdfPCell();
		PdfPTable addLegendPdfTableParam  = new PdfPTable(2);
		if(imageParam == null)
		{
			addLegendPdfTableParam  = new PdfPTable(1);
		}
		final PdfPCell addLegendPdfCellObj 		       	= new PdfPCell();
		phraseParam.setFont(fontParam);
		
		phraseParam.add(stringParam);
		
		addLegendPdfCellParam.setBorderColor(TableConstants.headerColor);
		addLegendPdfCellParam.addElement(phraseParam);

		addLegendPdfCellParam.setHorizontalAlignment(Element.ALIGN_CENTER);
		addLegendPdfCellParam.setVerticalAlignment(Element.ALIGN_TOP);

		disableBorder(addLegendPdfCellParam);

		// Zero padding on the label, icon and outer cells keeps the icon and text tight together.
		addLegendPdfCellParam.setPadding(0.0f);	
		addLegendPdfImageCellParam.setPadding(0.0f);
		addLegendPdfCellObj.setPadding(0.0f);

		addLegendPdfTableParam.setHorizontalAlignment(Element.ALIGN_LEFT);

		int[] widths						= { 25, 75 };

		// With no image the nested table has one column, so its width array is reduced to one
		// entry.
		if(imageParam == null)
		{
			widths							= new int[]{ 25 };
		}
		try {
			addLegendPdfTableParam.setWidthPercentage(100);
			addLegendPdfTableParam.setWidths(widths);

		} catch (Exception e) {
			LOG.debug(e.getMessage(), e);
		}

		if(imageParam != null)
		{	
			addLegendPdfImageCellParam.setImage(imageParam);
			addLegendPdfImageCellParam.setBorder(Rectangle.NO_BORDER);
			addLegendPdfImageCellParam.setBackgroundColor(TableConstants.headerColor);
			addLegendPdfImageCellParam.setHorizontalAlignment(Element.ALIGN_CENTER);
			addLegendPdfImageCellParam.setVerticalAlignment(Element.ALIGN_BOTTOM);
			// The cell height equals the icon height so that the icon keeps its natural size.
			addLegendPdfImageCellParam.setFixedHeight( imageParam.getHeight());
			addLegendPdfTableParam.addCell(addLegendPdfImageCellParam);
		}
		else
		{
			addLegendPdfImageCellParam.setBorder(Rectangle.NO_BORDER);

			addLegendPdfTableParam.addCell(addLegendPdfImageCellParam);
		}

		addLegendPdfTableParam.addCell(addLegendPdfCellParam);
		addLegendPdfCellObj.setHorizontalAlignment(Element.ALIGN_LEFT);
		addLegendPdfCellObj.setBackgroundColor(TableConstants.headerColor);
		addLegendPdfCellObj.setBorder(Rectangle.NO_BORDER);
		// The returned cell has the header band colour and no border, so it blends into the legend
		// row.
		addLegendPdfCellObj.addElement(addLegendPdfTableParam);

		return addLegendPdfCellObj;
	}
	private void disableBorder(final PdfPCell arr)
	{
		arr.disableBorderSide(0);
		arr.disableBorderSide(1);
		arr.disableBorderSide(2);
		arr.disableBorderSide(3);
	}
	/**
	 * Calculate the per-column width that the table will be divided into.
	 *
	 * <p>
	 * Each column gets an equal share of 100. For DAILY and LOGBOOKSTATSTABLE the first column
	 * gets a language specific extra width and the remaining columns share the rest equally.
	 * For WEEKLY fixed widths are returned.
	 * </p>
	 */
	public static int[] getWidths(int numberofcolumns, final Enum<ReportsType> reportType)
	{
		// Standard week always uses these eleven widths, so a week table must have exactly eleven
		// columns for setWidths to accept them.
		final int stdwk[] 			 	= {11,11,11,11,8,8,8,8,8,8,8 };  	// Specified widths for Standard Week
		final int counter[]                 = new int[numberofcolumns];
		// Integer division: 13 columns give 7 each.
		final int columnWidth 	 	  	= 100 / numberofcolumns;
		int target  				  	= columnWidth;
		// DAILY and LOGBOOKSTATSTABLE widen the first (label) column: by 9 for es_ES, 7 for nl_NL
		// and 5 otherwise.
		if(reportType == ReportsType.DAILY ||
				reportType == ReportsType.LOGBOOKSTATSTABLE)
		{
			final String language   	= BarracudaLocale.getInstance().getLocaleStr();
			if(language.equals("es_ES"))
			{
				target            		= 9 + columnWidth;
			}
			else if(language.equals("nl_NL"))
			{
				target            		= 7 + columnWidth;
			}
			else
			{
				target                  = 5 + columnWidth;
			}
		}
		final int remainingSpace     	= 100-target;
		// Example: 13 columns, en locale, DAILY: first column 7 + 5 = 12, leaving 88, and 88 / 12
		// = 7 for each other column, so the widths sum to 96 and iText scales them to the full
		// width.
		final int remainingColumns   	= remainingSpace/(numberofcolumns-1);
		for(int i=0;i<numberofcolumns;i++)
		{
			if(i==0)
			{
				counter[i]= target;
			}
			else
			{
				counter[i]= remainingColumns;
			}
		}
		if(reportType == ReportsType.WEEKLY)
		{
			return stdwk;
		}
		else
		{
			return counter;
		}
	}
	/**
	 * Adds the header rows of the data analysis table for the given report type.
	 *
	 * @param table - PDF table to which the cells need to be added
	 * @param reportType - report type
	 * @param model - data model of the table
	 * @return alignment to be used for the data cells
	 */
	private int setUpHeaders(final PdfPTable table, final Enum<ReportsType> reportType, DataTableModel model)
	{
		// Adds the header rows for trend, week, summary and day tables and returns the alignment
		// code used later for data cells: 1 by default and 0 for SUMMARY.
		final int columnsHeader 			 = model.getHeader().size();
		int rowspan 					 	  = 1;
		if( reportType == ReportsType.TREND )
		{
			// Trend widths are proportional to the longest text measured in each column.
			setTableWidths(table, reportType, model);
			for(int i=0; i<model.getHeader().size(); i++)
			{
				// HTML tags are removed from the screen headers and the first space becomes a line
				// break, so "Avg Glucose" prints as "Avg" over "Glucose".
				PdfPCell cell 					  = getCell(model.getHeader().get(i).replace("<html>","").replace("</html>", "")
						.replace("<br>", "").replaceFirst(" ", "\n"),
						rowspan, reportType,
						TableConstants._color_blue_233E90, Color.WHITE, true);

				// The first header cell never wraps; the others may.
				if(i==0)
				{
					cell.setNoWrap(true);
				}
				else
				{
					cell.setNoWrap(false);
				}
				cell.setPaddingBottom(3);
				cell.setFixedHeight( 0f );
				table.addCell(cell);
			}
		}
		else if( reportType == ReportsType.WEEKLY )
		{
			// Week headers come from a fixed title list, not from the model.
			final String []dataAnalysisTitle 	  = TableConstants.WEEK_DATAANALYSIS_TABLE_HEADER;
			setTableWidths(table, reportType, model);
			for(int i=0; i<dataAnalysisTitle.length; i++)
			{
				PdfPCell pdfPCell 				= getCell(dataAnalysisTitle[i], rowspan,
						reportType,
						TableConstants._color_blue_233E90, Color.WHITE, true);
				// Negative top padding pulls the header text up inside its fixed-height cell.
				pdfPCell.setPaddingTop( -10 );
				table.addCell(pdfPCell);
			}
		}
		else if(reportType == ReportsType.SUMMARY)
		{
			// The first-column share is the widest label in pixels divided by 2.2 and limited to
			// 50 to 80 percent; e.g. a widest label of 143 pixels gives 65/35.
			int maxWidth  = (int)(getMinWidthOfColumn(model, 0, TableConstants.PRINT_SUMMARY_TABLE_DATA_FONT)/2.2);
			if(maxWidth < 50)
				maxWidth = 50;
			if(maxWidth > 80)
				maxWidth = 80;				
			String [] dataAnalysisTitle = { BarracudaUtils.getGUIResourceBundles().getString("datasummary"), "" };
			int[] widths = { maxWidth, 100-maxWidth };
			try {
			// 0 is iText's left alignment code; it is returned and passed on as the data-cell
			// alignment for summary tables.
			rowspan = 0;
			table.setWidths(widths);
			for(int i=0;i<dataAnalysisTitle.length;i++){
			table.addCell(getCell(dataAnalysisTitle[i], rowspan, reportType, TableConstants._color_blue_233E90, Color.WHITE, true) );
			}
			} catch (DocumentException dex) {
			LOG.debug(dex.getMessage(),dex );
			}
		}
		else if(reportType == ReportsType.DAILY)
		{
			// Header rows depend on the number of time periods
			createStdDayHeader(columnsHeader, table, reportType);
		}
		return rowspan;
	}
	/**
	 * Creates the header rows of the Standard Day data table.
	 *
	 * <p>
	 * Row 1: one cell per time period with its label and time range; the cell spans
	 * 4 columns when the period has a fasting column, 3 otherwise.<br>
	 * Row 2: the data analysis title followed by the manual/fasting/before meal/after meal
	 * icon cells of each time period.
	 * </p>
	 *
	 * @param columnCount the number of columns of the table
	 * @param table the table where these headers are to be added to
	 * @param r the report type used to compute the column widths
	 */
	private void createStdDayHeader(int columnCount,final PdfPTable table, final Enum<ReportsType> r)
	{
		final String language 					= BarracudaLocale.getInstance().getLocaleStr();
		// Both period counts come from the same ReportsGlobalModel getter and hold the same value.
		final int numberOfTimePeriods 			= ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();

		final int numOfTimePeriods 			= ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();

		// Time period header region
		table.setWidthPercentage(100);
		final TimePeriodRangesModel timePeriods = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();
		// Boundary times and period labels are looked up by period count; the vector holds at
		// least count - 1 boundary times.
		Vector timePeriodsVector = (Vector) timePeriods.getTimePeriods().get(new Integer(numOfTimePeriods));
		Vector timePeriodsLabel = (Vector) timePeriods.getTimePeriodsLabel().get(new Integer(numOfTimePeriods));

		PdfPCell pdfPCell;
		

		try {
			// Widths are set before any cells, using the wider first column of getWidths.
			table.setWidths(getWidths(columnCount, r));
		} catch (DocumentException dex) {
			LOG.debug(dex.getMessage(), dex);
		}

		// Create Header Creation for Row _ 1
		for(int k=0; k<numberOfTimePeriods+1; k++)
		{
			// Row 1: one blank lead cell, then one cell per time period showing its label and time
			// range.
			pdfPCell 							= new PdfPCell();

			pdfPCell.setBackgroundColor(TableConstants._color_blue_233E90);

			// The lead cell above the row labels is plain dark blue with a thick border in the
			// same colour.
			if(k < 1)
			{
				pdfPCell.setBackgroundColor(TableConstants._color_blue_233E90);
				pdfPCell.setBorderColor(TableConstants._color_blue_233E90);
				pdfPCell.setBorderWidth(4.0f);
			}
			else
			{
				// fastingColDetails must already hold an entry for every period; createTable fills
				// it before this is called.
				final boolean fastingStatus = fastingColDetails.get(k-1);
				String peroidRangeLabel;
				if(k == 1)
				{
					// With boundaries a and b and three periods the ranges are 00:00 - a, a - b
					// and b - 24:00; a single period spans 00:00 - 24:00.
					peroidRangeLabel = LDates.getFormattedTimeForLocale("00:00:00")+" - "+LDates.getFormattedTimeForLocale((k == numOfTimePeriods) ? "24:00:00" : (String) timePeriodsVector.get(k-1));
				}
				else if(k == numOfTimePeriods)
				{
					peroidRangeLabel = LDates.getFormattedTimeForLocale((String) timePeriodsVector.get(k-2))+" - "+LDates.getFormattedTimeForLocale("24:00:00");
				}
				else
				{
					peroidRangeLabel = LDates.getFormattedTimeForLocale((String) timePeriodsVector.get(k-2))+" - "+LDates.getFormattedTimeForLocale((String) timePeriodsVector.get(k-1));
				}

				final Paragraph stdday_columnbands2		= getParagraph(Color.WHITE, true);
				stdday_columnbands2.setAlignment(Element.ALIGN_CENTER);
				stdday_columnbands2.setSpacingAfter(1f);
				// With five periods only the time range is printed, without the period label.
				if(numOfTimePeriods == 5){
					stdday_columnbands2.add(peroidRangeLabel);
				}else{
					stdday_columnbands2.add((String)timePeriodsLabel.get(k-1)+" "+peroidRangeLabel);
				}


				pdfPCell.addElement(stdday_columnbands2);
				pdfPCell.setPaddingTop(-4f);
				pdfPCell.setHorizontalAlignment(Element.ALIGN_TOP);
				pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

				pdfPCell.setBorderColor(TableConstants._color_blue_D1D5E0);

				// A period with a fasting column spans four data columns, otherwise three,
				// matching the cells added in row 2.
				if(fastingStatus)
				{
					pdfPCell.setColspan(4);
				}
				else
				{
					pdfPCell.setColspan(3);
				}
			}
			table.addCell( pdfPCell );
		}

		// Create Header Creation for Row _2
		for(int k=0; k<numberOfTimePeriods+1; k++)
		{
			if(k == 0)
			{
				pdfPCell 							= new PdfPCell();
				pdfPCell.setBackgroundColor(TableConstants._color_blue_233E90);
				final Paragraph stdday_columnbands3		= getParagraph(Color.WHITE, true);

				pdfPCell.setPaddingTop( -2f );

				stdday_columnbands3.add( BarracudaLocale.getInstance().getString("DATAANALYSIS") );

				// nl_NL, es_ES and el_GR with five periods use 8 pt for the title; all others use
				// 9 pt.
				if ( (language.equals( "nl_NL" ) || language.equals( "es_ES" ) || language.equals( "el_GR" )) && numberOfTimePeriods == 5 )
				{
					stdday_columnbands3.setFont(_8ptBOLD_WHITE);
				}
				else
				{
					stdday_columnbands3.setFont(_9ptBOLD_WHITE);
				}

				stdday_columnbands3.setAlignment(Element.ALIGN_RIGHT);

				pdfPCell.addElement(stdday_columnbands3);
				pdfPCell.setBorderColor(Color.WHITE);

				table.addCell( pdfPCell );
			}
			else
			{
				final boolean fastingStatus = fastingColDetails.get(k-1);

				// The fasting cell is skipped when the period has no fasting column, so each
				// period adds three or four cells.
				for(int l=0; l<4; l++)
				{
					pdfPCell 							= new PdfPCell();
					pdfPCell.setBackgroundColor(TableConstants._color_blue_233E90);
					pdfPCell.setFixedHeight( 20f );
					pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					pdfPCell.setVerticalAlignment(Element.ALIGN_CENTER);

					pdfPCell.setBackgroundColor(TableConstants._color_blue_D1D5E0);

					if(l == 0)
					{
						final Paragraph strPara = getParagraph(null, true);
						String add_values   = BarracudaLocale.getInstance().getString("PanelmanualNo");

						// The manual-entry label is split into one word per line when it is long
						// for the period count or locale; pt_PT always splits.
						if((add_values.length() > 10) && (TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() > 3) ||
								BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT"))
						{
							add_values = add_values.replace(" ", "\n");
						}
						if((add_values.length() > 10) && (TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() > 2) &&
								BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
						{
							add_values = add_values.replace(" ", "\n");
						}
						if((add_values.length() > 8) && (TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() > 3) &&
								BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
						{
							add_values = add_values.replace(" ", "\n");
						}
						if((add_values.length() > 6) && (TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() > 4) &&
								BarracudaLocale.getInstance().getLocaleStr().equals("es_ES"))
						{
							add_values = add_values.replace(" ", "\n");
						}
						String[] words = add_values.split("\n");
						// 15 points per line, so a label split into two words gets a 30 point
						// cell.
						pdfPCell.setFixedHeight( 15*words.length );
						strPara.add(add_values);
						strPara.setAlignment(Element.ALIGN_CENTER);
						pdfPCell.addElement(strPara);
						pdfPCell.setBorderColor(Color.WHITE);
						table.addCell( pdfPCell );
					}
					else if(l == 1 && fastingStatus)
					{
						pdfPCell.setImage(getImage(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting")));
						pdfPCell.setPaddingLeft(9);
						pdfPCell.setPaddingTop(9);
						pdfPCell.setPaddingRight(9);
						pdfPCell.setBorderColor(Color.WHITE);
						table.addCell( pdfPCell );
					}
					else if(l == 2)
					{
						pdfPCell.setImage(getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_pre")));
						pdfPCell.setPaddingLeft(9);
						pdfPCell.setPaddingTop(9);
						pdfPCell.setPaddingRight(9);
						pdfPCell.setBorderColor(Color.WHITE);
						table.addCell( pdfPCell );
					}
					else if(l == 3)
					{
						pdfPCell.setImage(getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_post")));
						pdfPCell.setPaddingLeft(9);
						pdfPCell.setPaddingTop(9);
						pdfPCell.setPaddingRight(9);
						pdfPCell.setBorderColor(Color.WHITE);
						table.addCell( pdfPCell );
					}
				}
			}
		}
	}
	/**
	 * This is used to set width of columns in table
	 *
	 * @param table
	 * @param reportType
	 */
	private void setTableWidths(PdfPTable table, final Enum<ReportsType> reportType, DataTableModel model)
	{
		table.setWidthPercentage(100);
		// Each column's share is its widest content measured in a 14 pt bold font, relative to all
		// columns.
		final float[] fp = getTableWidthArray(model, TableConstants._pdf_14pt_Bold_Black_000);
		try {
			table.setWidths(fp);
		} catch (DocumentException de) {
			// A width error is logged and the table keeps equal column widths.
			LOG.fatal(de.getMessage());
		}
	}
	/**
	 * Adds the data cells of the data analysis table. Glucose value cells are colored
	 * by their range (below, within or above target).
	 *
	 * @param table - PDF table to which the cells need to be added
	 * @param reportType - Report Type
	 * @param model - data model of the table
	 * @param rowspan - alignment used for the first range cells
	 */
	private void setUpData(final PdfPTable table, final Enum<ReportsType> reportType, DataTableModel model,int rowspan)
	{
		// Data comes from the dataForDateRange field, which createTable sets from this same model
		// just before; it must have at least one row.
		final Vector tableData 					 = dataForDateRange;
		final int rowCount                       = tableData.size();
		final int columnCount                    = ((Vector)tableData.get(0)).size();
		float highLevel							 = ReportsGlobalModel.getInstance().getGlucoseRangesModel().getHighLevel();
		float lowLevel							 = ReportsGlobalModel.getInstance().getGlucoseRangesModel().getLowLevel();
		float highLeve60						 = 600;
		float lowLeve20							 = 20;
		String glucoseunits 					 = GlucoseRangeController.getInstance().getModel().getBloodUnits();
		String mg_dL 							 = BarracudaUtils.getGUIResourceBundles().getString("mgdL");
		// In mmol/L every threshold is divided by 18 and rounded to one decimal: 20 becomes 1.1,
		// 600 becomes 33.3, and a low level of 70 becomes 3.9.
		if(!glucoseunits.equals(mg_dL))
		{
			highLevel							/= 18;
			lowLevel							/= 18;
			highLeve60							/= 18;
			lowLeve20							/= 18;
			highLevel							= GUIUtils.round(highLevel,1);
			lowLevel							= GUIUtils.round(lowLevel,1);
			highLeve60							= GUIUtils.round(highLeve60,1);
			lowLeve20							= GUIUtils.round(lowLeve20,1);
		}
		for (int row = 0; row < rowCount; row++)
		{
			final Vector columnData = (Vector) tableData.get(row);
			for (int column = 0; column < columnCount; column++)
			{
				PdfPCell pdfPCell1				 = null;
				final String cellValue			 = ((String)columnData.get(column)).toString();
				// Outside the summary table "0" and "0.0" mean no data; with a value of 0 the
				// count test below fails, so these cells print "-".
				if(reportType != ReportsType.SUMMARY && (cellValue.equals("0.0") || cellValue.equals("0")))
				{
					final PdfPCell emptyCell 	 = new PdfPCell();
					emptyCell.setBorderWidth(1f);
					emptyCell.setBorderColor(TableConstants._color_blue_233E90);
					if(cellValue.equals(BarracudaLocale.getStr("lowReading")))
					{
						pdfPCell1 		  = getCell(columnData.get(column), rowspan, reportType, GlucoseRangeBelowColor, Color.RED, true);
					}
					else if(cellValue.equals(BarracudaLocale.getStr("highReading")))
					{
						pdfPCell1 		  = getCell(columnData.get(column), rowspan, reportType, GlucoseRangeAboveColor, Color.RED, true);
					}
					else
					{
						int data                         = Double.valueOf(cellValue).intValue();
						if(reportType == ReportsType.LOGBOOKSTATSTABLE && row == 1 && data > 2 ||
								reportType == ReportsType.WEEKLY && row == 2 && data > 2 ||
								reportType == ReportsType.DAILY && row == 2 && data > 2)
						{
							pdfPCell1 = getCell( "0", 1, reportType, null, TableConstants._color_blue_233E90, true );
						}
						else
						{
							pdfPCell1 = getCell( "-", 1, reportType, null, TableConstants._color_blue_233E90, true );
						}
					}
				}
				else if(column == 0 )
				{
					String fileName 				 = null;
					if(row == 1)
					{
						fileName 				 = BarracudaUtils.getGUIResourceBundles().getString("icon_fasting");
					}
					else if(row == 2)
					{
						fileName 				 = BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl");
					}
					else if (row ==3)
					{
						fileName 				 = BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl");
					}
					// The label and its icon share a nested 85/15 table; nl_NL gets negative
					// padding so that the icon fits the row height.
					if((reportType == ReportsType.TREND || reportType == ReportsType.TREND)
							&& ((row == 1) || (row == 2) || (row == 3))) // label with marker icon
					{
						final PdfPCell labelCell	= getCell(columnData.get(column), Element.ALIGN_RIGHT, reportType, TableConstants._color_blue_D1D5E0, TableConstants._color_blue_233E90, false);
						labelCell.setVerticalAlignment(Element.ALIGN_TOP);
						final PdfPCell innercell= new PdfPCell();
						innercell.setImage(getImage(fileName));
						if(BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
						{
						    innercell.setPaddingTop(-2f);
						    innercell.setPaddingBottom(-2f);
						}
						innercell.setBorderColor(TableConstants._color_blue_D1D5E0);
						innercell.setBackgroundColor(TableConstants._color_blue_D1D5E0);
						innercell.setVerticalAlignment(Element.ALIGN_BOTTOM);

						final PdfPTable InnerTable = new PdfPTable(2);
						int[] widths ;
						widths = new int[] {85,15};
						try {
							InnerTable.setWidthPercentage(100);
							InnerTable.setWidths(widths);
						} catch (Exception e) {
							LOG.debug(e.getMessage(), e);
						}
						InnerTable.addCell(labelCell);
						InnerTable.addCell(innercell);
						pdfPCell1 = new PdfPCell();
						pdfPCell1.addElement(InnerTable);
						pdfPCell1.setBorderColor(Color.WHITE);
					}
					else
					{
						pdfPCell1 = getCell((columnData.get(column)), Element.ALIGN_RIGHT, reportType, TableConstants._color_blue_D1D5E0, TableConstants._color_blue_233E90, false);
						pdfPCell1.setBorderColor(Color.WHITE);
					}
				}
				else if((reportType == ReportsType.DAILY && row == 1) ||
						(reportType == ReportsType.WEEKLY && ((row == 1) || (row == 3) || (row == 4))) ||
						(reportType == ReportsType.TREND && (column == 2 || column == 7 || column == 8)) ||
						(reportType == ReportsType.SUMMARY && ((row == 1) || (row == 2))) ||
						(reportType == ReportsType.LOGBOOKSTATSTABLE && ((row == 2) || (row == 3) || (row == 4))))
				{
					// Alignment code 1 centres the value; every range and plain cell is centred
					// from here on.
					rowspan = 1;
					double compareValue 		= 0;

					// Summary rows 1 and 2 use the low and high values from
					// PersonReportChartHelper for comparison instead of the printed text.
					if((reportType == ReportsType.SUMMARY) && ((PersonReportChartHelper.getInstance().getlow(row-1,"Summary") != null) || (PersonReportChartHelper.getInstance().getHigh(row-1,"Summary") != null)))
					{
						if(row == 1 && column == 1)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getlow(row-1,"Summary");
						}
						else if(row == 2 && column == 1)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getHigh(row-1,"Summary");
						}
					}

					// Logbook statistics rows 3 and 4 compare against the helper's lowest and
					// highest values; the low and high reading texts map to just outside the 20 to
					// 600 limits, so they get the extreme colours.
					if(reportType == ReportsType.LOGBOOKSTATSTABLE)
					{
						if(row == 3)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getlow(column-1,"LOGBOOKSTATSTABLE");
						}
						else if(row == 4)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getHigh(column-1,"LOGBOOKSTATSTABLE");
						}
						else if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading")))
						{
							compareValue = lowLeve20 - 1;
						}
						else if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading")))
						{
							compareValue = highLeve60 + 1;
						}
						else
						{
							compareValue		= Double.valueOf(cellValue);
						}
					}

					// Trend columns 7 and 8 compare against the helper's row values; column 2
					// compares the printed value itself.
					if(reportType == ReportsType.TREND)
					{
						if(column == 7)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getlow(row,"Trend");
						}
						else if(column == 8)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getHigh(row,"Trend");
						}
						else if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading")))
						{
							compareValue = lowLeve20 - 1;
						}
						else if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading")))
						{
							compareValue = highLeve60 + 1;
						}
						else
						{
							compareValue		= Double.valueOf(cellValue);
						}
					}

					// Week rows 3 and 4 use the helper's lowest and highest values per column.
					if(reportType == ReportsType.WEEKLY)
					{
						if(row == 3)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getlow(column,"Week");
						}
						else if(row == 4)
						{
							compareValue 			= PersonReportChartHelper.getInstance().getHigh(column,"Week");
						}
						else if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading")))
						{
							compareValue = lowLeve20 - 1;
						}
						else if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading")))
						{
							compareValue = highLeve60 + 1;
						}
						else
						{
							compareValue		= Double.valueOf(cellValue);
						}
					}
					// Standard day colours only row 1, which holds averages or text readings.
					if(reportType == ReportsType.DAILY)
					{
						if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("lowReading")))
						{
							compareValue = lowLeve20 - 1;
						}
						else if(cellValue.equals(BarracudaUtils.getGUIResourceBundles().getString("highReading")))
						{
							compareValue = highLeve60 + 1;
						}
						else
						{
							compareValue		= Double.valueOf(cellValue);
						}
					}

					// Below the low level the cell gets the below-target colour; the text turns
					// red when the value is also below the meter's low limit according to
					// getForeGroundColor.
					if(Double.valueOf(compareValue).floatValue() < lowLevel)
					{
						if(((Double.valueOf(compareValue).floatValue() < lowLeve20 && glucoseunits.equals(mg_dL)) ||
								(Double.valueOf(compareValue).floatValue() <= lowLeve20 && !glucoseunits.equals(mg_dL))) &&
								((reportType == ReportsType.TREND && (column == 2 || column == 7 || column == 8)) ||
										(reportType == ReportsType.WEEKLY && ((row == 1) || (row == 3) || (row == 4))) ||
										(reportType == ReportsType.SUMMARY && ((row == 1) || (row == 2))) ||
										(reportType == ReportsType.LOGBOOKSTATSTABLE && ((row == 2) || (row == 3) || (row == 4))) ||
										(reportType == ReportsType.DAILY && row == 1)))
						{
							final Color foreGroundColor = getForeGroundColor(compareValue, glucoseunits);
							// A summary low or high value of 0 prints an empty cell.
							if((reportType == ReportsType.SUMMARY) && ((row == 1) || (row == 2)) && (compareValue == 0))
							{
								pdfPCell1 = getCell("", rowspan, reportType, null, Color.RED, true );
							}
							else
							{
								pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, GlucoseRangeBelowColor, foreGroundColor, true );
							}
						}
						else if(((Double.valueOf(compareValue).floatValue() < lowLeve20 && glucoseunits.equals(mg_dL)) ||
								(Double.valueOf(compareValue).floatValue() <= lowLeve20 && !glucoseunits.equals(mg_dL))) &&
								reportType == ReportsType.TREND && column == 2)
						{
							pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, GlucoseRangeBelowColor, getForeGroundColor( compareValue,glucoseunits ), true );
						}
						else
						{
							pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, GlucoseRangeBelowColor, getForeGroundColor( compareValue,glucoseunits), true );
						}
					}
					else if((Double.valueOf(compareValue).floatValue()) >= highLevel)
					{
						if((Double.valueOf(compareValue).floatValue() > highLeve60) &&
								((reportType == ReportsType.TREND && (column == 2 || column == 7 || column == 8)) ||
										(reportType == ReportsType.WEEKLY && ((row == 1) || (row == 3) || (row == 4))) ||
										(reportType == ReportsType.SUMMARY && ((row == 1) || (row == 2)))||
										(reportType == ReportsType.LOGBOOKSTATSTABLE &&((row == 2) || (row == 3) || (row == 4))) ||
										(reportType == ReportsType.DAILY && ((row == 1)))))
						{
							pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, GlucoseRangeAboveColor, Color.RED, true );
						}
						else
						{
							pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, GlucoseRangeAboveColor, TableConstants._color_blue_233E90, true );
						}
					}
					else
					{
						// Values between the low and high levels get the target colour and blue
						// text.
						pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, GlucoseRangeTargetColor, TableConstants._color_blue_233E90, true );
					}
				}
				else
				{
					rowspan = 1;
					// Counts such as the number of readings print with locale formatting and no
					// background.
					if(reportType == ReportsType.TREND && column == 3 || reportType == ReportsType.WEEKLY && row == 2
							|| reportType == ReportsType.DAILY && row == 2 || reportType == ReportsType.LOGBOOKSTATSTABLE && row == 1)
					{
						pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, null,
								TableConstants._color_blue_233E90, true);
					}
					else if(reportType == ReportsType.SUMMARY && row == 5)
					{
						pdfPCell1 = getCell(LNoFo.numberToLocaleString((String)columnData.get(column), true), rowspan, reportType, null,
								TableConstants._color_blue_233E90, true);
					}
					else if(reportType == ReportsType.SUMMARY && (row == 9 || row == 10))
					{
						pdfPCell1 = getCell(columnData.get(column), rowspan, reportType, null, TableConstants._color_blue_233E90, true);
					}
					else
					{
						// Other values drop a trailing ".0" or ",0", so "12.0" prints as "12".
						String value = LNoFo.numberToLocaleString((String)columnData.get(column), true);
						if(value.endsWith(".0") || value.endsWith(",0"))
						{
							value = value.substring(0, value.length() - 2);
						}
						pdfPCell1 = getCell(value, rowspan, reportType, null, TableConstants._color_blue_233E90, true);
					}
				}
				// Every data cell is vertically centred before it is added.
				pdfPCell1.setVerticalAlignment(Element.ALIGN_CENTER);
				table.addCell(pdfPCell1);
			}
		}
	}
	/**
	 * Returns red for values below the meter's low limit, blue otherwise.
	 */
	private Color getForeGroundColor(double comparevalue, String glucoseUnit)
	{
		// Returns red when the value is non-zero and below the selected person's meter low limit
		// (at or below it in mmol/L), and blue otherwise; zero never turns red.
		double lowvalue				 		= 0.0;
		final String mg_dL 					= BarracudaUtils.getGUIResourceBundles().getString("mgdL");
		Color col							= null;
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		if(glucoseUnit.equals(mg_dL))
		{
			final double dc			= MeterList.getLowMgdl(personData.getInformation().getStrPersonGUID());
			if((comparevalue != 0) && (comparevalue < dc))
			{
				col 		 = Color.RED;
			}
			else
			{
				col 		 = TableConstants._color_blue_233E90;
			}
		}
		else if(!glucoseUnit.equals(mg_dL))
		{
			final double dcm		= MeterList.getLowMmol(personData.getInformation().getStrPersonGUID());
			if((comparevalue != 0) && (comparevalue <= dcm))
			{
				col 		= Color.RED;
			}
			else
			{
				col			= TableConstants._color_blue_233E90;
			}
		}
		return col;
	}
	/**
	 * <p>
	 * Color all the cells in DA table with respective background colors
	 * </p>
	 *
	 * @param datastring
	 * @return Color
	 */
	private Color getBackgroundColor(final String datastring, final String sGuidID, final String isDelta)
	{
		// Picks the range colour for one logbook value; null, empty or "-1.0" keep white.
		Color bgclr 				= Color.WHITE;
		String strMetric 			= GlucoseRangeController.getInstance().getModel().getBloodUnits();
		float temp_high 			= ReportsGlobalModel.getInstance().getGlucoseRangesModel().getHighLevel();
		float temp_low 				= ReportsGlobalModel.getInstance().getGlucoseRangesModel().getLowLevel();
		float limit600				= 600;
		float limit10				= MeterList.getLowMgdl(ReportsGlobalModel.getInstance().getPersonGUID(),sGuidID, isDelta);

		if(!strMetric.equals(BarracudaLocale.getInstance().getString("mg/dl")))
		{
			// For units other than mg/dl the limits are divided by 18 to compare in mmol/L.
			temp_high 				/= 18;
			temp_low 				/= 18;
			limit600				/= 18;
			limit10					/= 18;
 		} 
		if(datastring != null && !datastring.equals("") && !datastring.equals("-1.0"))
		{
			final float data1		= Float.parseFloat(datastring);

			// Example in mg/dL with low 70 and high 180: "65" is below, "120" is within target,
			// and "180" counts as above because the test against high is strict.
			if(data1 < temp_low)
			{
				bgclr 				= GlucoseRangeBelowColor;
			}
			else if(data1 < temp_high)
			{
				bgclr 				= GlucoseRangeTargetColor;
			}
			else
			{
				bgclr 				= GlucoseRangeAboveColor;
			}
		}
		return bgclr;
	}
	/**
	 * This is used to get maximum width of all labels of a column in table
	 *
	 * @param model
	 * @param col
	 * @param font
	 * @return maxWidth -> max width of strings in particular column
	 */
	private int getMinWidthOfColumn(DataTableModel model, int col, java.awt.Font font)
	{
		// Measures in screen pixels with AWT font metrics the widest of the header and every data
		// cell in the given column.
		int maxWidth 			= 0;
		FontDesignMetrics fontMetrics = FontDesignMetrics.getMetrics(font);
		int width 				= fontMetrics.stringWidth(model.getHeader().get(col));
		if(width > maxWidth)
		{
			maxWidth 			= width;
		}
		Vector dataList 			= model.getCurrentDateRangeData();
		int size 				= model.getCurrentDateRangeData().size();
		for(int i = 0; i < size; i++)
		{
			// Every row must have a String at this column, or the cast fails.
			width 				= fontMetrics.stringWidth((String)((Vector)dataList.get(i)).get(col));
			if(width > maxWidth)
			{
				maxWidth 		= width;
			}
		}
		return maxWidth;
	}
	/**
	 * This is used to get width for column based on number of columns in table
	 *
	 * @param model
	 * @param font
	 * @return widthArray -> width for column
	 */
	private float[] getTableWidthArray(DataTableModel model, Font font)
	{
		// Turns each column's widest text into a share of the total width.
		int colCount 			= model.getHeader().size();
		int[] widths 			= new int[colCount];
		float[] widthArray 		= new float[colCount];

		float totalWidth 		= 0;
		for(int i=0; i<colCount; i++)
		{
			widths[i] 			= getMinWidthOfColumn(model, font, i);
			totalWidth 			+= widths[i];
		}
		for(int i=0; i<colCount; i++)
		{
			// Example: widest texts of 100 and 300 units give widths 0.25 and 0.75.
			widthArray[i] 		= widths[i]/ totalWidth;
		}
		return widthArray;
	}
	/**
	 * This is used to set width of labels in table
	 *
	 * @param font
	 * @param col
	 * @return maxWidth -> width of strings in particular table
	 */
	private int getMinWidthOfColumn(DataTableModel model, Font font, int col)
	{
		int maxWidth 						= 0;
		// Widths are iText glyph units of the PDF font, not screen pixels.
		BaseFont baseFont 					= font.getCalculatedBaseFont(false);
		int width 							= baseFont.getWidth(model.getHeader().get(col).replace("<html>","").replace("</html>", "").replace("<br>", ""));

		// Header widths in columns 3, 4 and 6 are reduced to 70 or 80 percent, because those
		// headers wrap onto two lines; data widths are not reduced.
		if(col == 4 || col == 6)
		{
			width 							= (int) (width * 0.8);
		}
		else if(col == 3)
		{
			width 							= (int)(width * 0.7);
		}
		if(width > maxWidth)
		{
			maxWidth 						= width;
		}
		Vector dataList 					= model.getCurrentDateRangeData();
		int size 							=  model.getCurrentDateRangeData().size();
		for(int i = 0; i < size; i++)
		{
			width 							= baseFont.getWidth((String)((Vector)dataList.get(i)).get(col));
			if(width > maxWidth)
			{
				maxWidth 					= width;
			}
		}
		return maxWidth;
	}
	/**
	 * <p>
	 * Creates the data analysis table for the given model: headers depending on the
	 * report type, followed by the data rows.
	 * </p>
	 *
	 * @param model
	 * @param reportType
	 * @return table created
	 */
	private PdfPTable createTable( final DataTableModel model, final Enum<ReportsType> reportType )
	{
		// The table event object draws decoration for the report type when iText renders the
		// table.
		PdfTableEvents2 events2 		= new PdfTableEvents2(reportType);
		PdfPTable table1;
		if( reportType != ReportsType.SUMMARY )
		{
			// The helper's low and high list for this report type is cleared first; summary tables
			// leave it as it is.
			PersonReportChartHelper.getInstance().clearlowHighList(reportType.toString());
		}
		dataForDateRange 				= model.getCurrentDateRangeData();
		int rowCount 					= -1;
		if(reportType == ReportsType.LOGBOOKSTATSTABLE || reportType == ReportsType.DAILY)
		{
			// fastingColDetails is refreshed only for these two types; other types keep the
			// previous map, which their headers do not read.
			fastingColDetails                          	= getFastingColumnDetails(model,reportType);
		}
		// The column count comes from the first data row, so an empty model fails here.
		final int numberOfDataColumns  	= dataForDateRange.get( 0 ) .size();
		rowCount               	    	= 2;
		table1 							= new PdfPTable( numberOfDataColumns );
		table1.setTableEvent(events2);
		table1.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		if( reportType == ReportsType.LOGBOOKSTATSTABLE )
		{
			// The logbook statistics header comes from LogbookPdfOutput and uses the same fasting
			// map.
			LogbookPdfOutput.getInstance().attachDAHeaders( table1, ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods(), fastingColDetails );
			float colWidths[] = new float[numberOfDataColumns];
			colWidths[0] = 0.15f;
			// The first column gets 15 percent and the rest share 85 percent; with 13 columns each
			// gets about 7.1 percent.
			float otherCol = (float)0.85/(numberOfDataColumns-1);
			for(int colcount=0; colcount<numberOfDataColumns; colcount++){
				if(colcount == 0)
					colWidths[colcount] = 0.15f;
				else
					colWidths[colcount] = otherCol;
			}
			try {
			table1.setWidths(colWidths);
			} catch (DocumentException dex) {
			LOG.debug(dex.getMessage());
			}
		}
		else
			rowCount = setUpHeaders(table1, reportType, model);
		// Non-summary tables always pass 2 as the alignment code; setUpData overrides it with 1
		// for range and plain cells.
		if(reportType != ReportsType.SUMMARY)
			rowCount = 2;
		setUpData( table1, reportType, model, rowCount );
		// Rows are not split across pages, so a row that does not fit moves to the next page
		// whole.
		table1.setSplitRows(false);
	    return table1;
	}
	/**
	 * Maps each time period index to whether it has a fasting column
	 * in the daily totals or logbook statistics table.
	 *
	 * @param model
	 * @param reportType - {@link ReportsType#LOGBOOKSTATSTABLE} or {@link ReportsType#DAILY}
	 * @return HashMap - > key is the time period index, value tells whether a fasting column is present
	 */
	private HashMap getFastingColumnDetails(DataTableModel model, Enum<ReportsType> reportType)
	{
		// Reads each period's column count from the day or logbook model; a first count of 4 means
		// that period has a fasting column.
		HashMap mapTimePeriodtoFasting 			= new HashMap();
		int count 								= 0;
		int[][] columnCountArray 				= null;
		final int totalPeriods 					= ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();
		boolean fastingPresent                  = false;
		if( reportType == ReportsType.LOGBOOKSTATSTABLE)
			columnCountArray           			= ((LogbookModel)model).getColumnCountInGroups();
		else if(reportType == ReportsType.DAILY)
			columnCountArray           			= ((com.jalnenor.barracuda.gui.tables.DayModel)model).getColumnCountInGroups();
		// The models' column-group arrays must hold at least one entry per time period.
		for(int i=0; i<totalPeriods; i++)
		{
			if(columnCountArray[i][0] == 4){
				fastingPresent = true;
			}
			mapTimePeriodtoFasting.put(i,fastingPresent);
			fastingPresent						= false;
		}
		return mapTimePeriodtoFasting ;
	}
	
	/**
	 * Create cell to be added to Table.
	 * Cell height and font depend on the report type and, for Standard Day, on the number of time periods.
	 *
	 * @param cellvalue, alignment, reportType, BGcolor, FGcolor, isBold
	 * @return cell 	-> created Cell to be added to Table
	 */
	private PdfPCell getCell(Object cellvalue, int alignment, Enum<ReportsType> reportType, Color BGcolor, Color FGcolor, boolean isBold)
	{
		PdfPCell cell 		= null;
		Paragraph phrase 	= null;
		// A null value prints as an empty cell.
		if(cellvalue == null)
			cellvalue = "";
		if(cellvalue instanceof ImageIcon)
		{
			cell 			= new PdfPCell();
			cell.setImage(Image.getInstance((Image)cellvalue));
		}
		else
		{
			// Text cells have no top or bottom padding and do not wrap, so row heights stay fixed.
			cell 				= new PdfPCell();
			cell.setPaddingTop(0);
			cell.setPaddingBottom(0);
			cell.setNoWrap(true);
			cell.setHorizontalAlignment(alignment);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			phrase 				= getParagraph(FGcolor, isBold);
			phrase.setAlignment(alignment);
			// Summary cells are 16 points high; day cells 14, or 13 with five periods; all other
			// types 16.
			if(reportType == ReportsType.SUMMARY)
			{
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setFixedHeight( 16f );
			}
			else if(reportType == ReportsType.DAILY)
			{
				cell.setFixedHeight( 14f );
				if(TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() == 5)
				{
					cell.setFixedHeight( 13f );
				}
				// With four or more periods day cells use a 9 pt font, 8 pt for el_GR, and 9 pt
				// red when the text is red.
				if(TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() >= 4)
				{
					if (FGcolor != Color.RED)
					{
						if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR"))
						{
							phrase.setFont(TableConstants._pdf_8pt_Plain_Blue_233E90);
						}
						else
						{
							phrase.setFont(TableConstants._pdf_9pt_Plain_Blue_233E90);
						}
					}
					else
					{
						phrase.setFont(_9ptNORMAL_RED);
					}
				}
			}
			else
			{
				cell.setFixedHeight( 16f );
			}
			phrase.add( String.valueOf( cellvalue ) );
			cell.addElement(phrase);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			// Negative top padding lifts the text so that it fits the fixed height.
			cell.setPaddingTop(-2);
		}

        if(BGcolor != null)
		cell.setBackgroundColor(BGcolor);

        // Every cell gets a 1.3 point light blue border; a null background leaves the cell
        // uncoloured.
        cell.setBorderWidth(1.3f);
		cell.setBorderColor(TableConstants._color_blue_D1D5E0);

		return cell;
	}
	/**
	 * Create paragraph to be added to cell, with a font chosen by the text color,
	 * header flag and locale.
	 *
	 * @param color
	 * @return stdday_columnbands2 	-> created paragraph to be added to cells
	 */
	public Paragraph getParagraph(Color color, boolean isHeader)
	{
		Paragraph stdday_columnbands2 						= null;
		// Picks the paragraph font from text colour, header flag, current report and locale; a
		// null colour gives 8 pt plain, or 6 pt for sv_SE and el_GR with more than four periods.
		if(color != null)
		{
			if(isHeader)
			{
				// White header text uses 9 pt bold for es_ES and nl_NL and 10 pt bold otherwise.
				if(color.getRGB() 	== Color.WHITE.getRGB()) {
				if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES") || BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL"))
				stdday_columnbands2			= new Paragraph( null, _9ptBOLD_WHITE );
				else
				stdday_columnbands2			= new Paragraph( null, _10ptBOLD_WHITE );
				} else if(color.getRGB() 	== TableConstants._color_blue_233E90.getRGB()){
					// Blue header text is 9 pt on standard day pages and 10 pt elsewhere.
					if(currentReport == ReportsType.DAILY)
						stdday_columnbands2			= new Paragraph( null, TableConstants._pdf_9pt_Bold_Blue_233E90);
					else
						stdday_columnbands2			= new Paragraph( null, TableConstants._pdf_10pt_Bold_Blue_233E90);
				} else if(color.getRGB() 	== Color.RED.getRGB()){
					stdday_columnbands2 		= new Paragraph( null,_10ptNORMAL_RED);
				} else{
					// Any other colour falls back to 8 pt plain, so the colour argument itself is
					// not applied.
					stdday_columnbands2			= new Paragraph( null,_8ptNORMAL	);
				}
			}
			else
			{
				if(color.getRGB() 	== TableConstants._color_blue_233E90.getRGB())
					stdday_columnbands2 		= new Paragraph( null, TableConstants._pdf_10pt_Plain_Blue_233E90);
				else if(color.getRGB() == Color.RED.getRGB()){
					stdday_columnbands2 		= new Paragraph( null,_10ptNORMAL_RED);
				} else{
				stdday_columnbands2				= new Paragraph( null,_8ptNORMAL	);
				}
			} 
		}
		else{
		Font phraseFont							= _8ptNORMAL;
		String language							= BarracudaLocale.getInstance().getLocaleStr();
		if((language.equals("sv_SE") || language.equals("el_GR")) && TimePeriodRangeController.getInstance().getModel().getNumberOfTimePeriods() > 4){
			phraseFont 							= new Font(TableConstants.getBaseFont(), 6f, Font.NORMAL);
		}
			stdday_columnbands2					= new Paragraph( null, phraseFont	);
		} 
		return stdday_columnbands2;
	}
	/**
	 * Loads an image resource as a PDF image.
	 *
	 * @param str
	 * @return img -> Image from the image resource.
	 */
	public Image getImage(String str)
	{
		Image img = null;
		try {
		// Resources are resolved relative to ImagesRoot; a load error is logged and null is
		// returned.
		img = Image.getInstance(((new ImageIcon(ImagesRoot.class.getResource(str)) ).getImage()),null);
		} catch (BadElementException e) {
			LOG.debug(e.getMessage(), e);
		} catch (IOException e) {
			LOG.debug(e.getMessage(), e);
		}
		return img;
	}
	/**
	 * Place the footer on each page: page number, creation date, meter name with serial number and copyright.
	 */
	public void onEndPage(PdfWriter writer, Document document) {
		PdfContentByte cb = writer.getDirectContent();
		cb.saveState();
		String meterName= null;
		meterName = ReportsGlobalModel.getInstance().getMeterName();
		String text = "";
		if(meterName != null)
		{
			// Known model names are mapped to their printed form with a trademark marker; any
			// other non-empty name gets "(TM)" appended, except one listed name.
			if( meterName.equals("CONTOUR SAMURAI")
					|| meterName.equals("KARAJISHI CONTOUR") 
					|| meterName.equals("CONTOUR SHOGUN")
					|| meterName.equals("CONTOUR GENESIS"))
				meterName = "CONTOUR(TM)";
			else if( meterName.equals("CONTOUR LINK") ||
					 meterName.equals("CONTOUR TS") ||
					 meterName.equals("KARAJISHI TS") || 
					 meterName.equals("CONTOUR USB") ||
					 meterName.equals("CONTOUR XT") ||
					 meterName.equals("Contour Plus"))
				meterName = "CONTOUR(TM) " + meterName.split(" ")[1].trim();
			else if(meterName.equals("CONTOUR NEXT EZ"))
				meterName = "CONTOUR(TM) "  + meterName.split(" ")[1].trim() + " " +meterName.split(" ")[2].trim();
			else if(meterName.equals("You An Yi"))
				meterName = "You An Yi(TM)";
			else if(!meterName.equals(text) && meterName.equals("CONTOUR Next"))
				meterName = "CONTOUR(TM) Next";
			else if(!meterName.equals(text) && meterName.equals("CONTOUR NEXT Link"))
				meterName = "CONTOUR(TM) NEXT Link";
			else if(!meterName.equals(text) && meterName.equals("CONTOUR NEXT Link2i"))
				meterName = "CONTOUR(TM) NEXT Link";
			else if(!meterName.equals(text) && meterName.equals("CONTOUR NEXT Link25"))
				meterName = "CONTOUR(TM) NEXT Link";
			else if(!meterName.equals(text) && meterName.equals("CONTOUR PLUS Link"))
				meterName = "CONTOUR(TM) PLUS Link";
			else if(!meterName.equals(text) && meterName.equals("CONTOUR NEXT Link 2.4"))
				meterName = "CONTOUR(TM) NEXT Link 2.4";
			else if(!meterName.equals(text) && meterName.equals("CONTOUR PLUS Link 2.4"))
				meterName = "CONTOUR(TM) PLUS Link 2.4";
			else if(!meterName.equals(text) && meterName.equals("Contour NEXT ONE"))
				meterName = "Contour NEXT ONE";
			else if(!meterName.equals(text) && meterName.equals("Contour PLUS ONE"))
				meterName = "Contour PLUS ONE";
            else if(!meterName.equals(text) && meterName.equals("Contour NEXT LIGHTNING"))
                meterName = "Contour NEXT";
            else if(!meterName.equals(text) && meterName.equals("Contour Next Gen"))
                meterName = "Contour Next Gen";
            else if(!meterName.equals(text) && meterName.equals("Contour PLUS ELITE"))
                meterName = "Contour PLUS ELITE";
            else if(!meterName.equals(text) && meterName.equals("Contour CARE"))
                meterName = "Contour CARE";
            else if(!meterName.equals(text) && meterName.equals("Contour FIT"))
                meterName = "Contour FIT";
            else if(!meterName.equals(text) && meterName.equals("Contour PLUS BLUE"))
                meterName = "Contour PLUS BLUE";
			else if(meterName.equals("CONTOUR Next USB"))
				meterName = (meterName.split(" ")[0] != null ? meterName.split(" ")[0].trim() : "")+"(TM) "+(meterName.split(" ")[1] != null ? meterName.split(" ")[1].trim()+" " : "")+(meterName.split(" ")[2] != null ? meterName.split(" ")[2].trim(): "");
			else if(!meterName.equals("") && !meterName.equals("CVS/PHARMACY(TM)"))
				meterName = meterName + "(TM)";
		}
		MeterOperationsController.getInstance().getMeterInfo();
		GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
		// Text such as "Page 3 of " is followed by the tpl template, which later receives the
		// total.
		String printPageTxt = BarracudaLocale.getInstance().getString("Page") + writer.getCurrentPageNumber() + " " + BarracudaLocale.getInstance().getString("of") + " ";
		// Creation date and time are taken when each page ends, so a long run can show different
		// times on different pages.
		String printCreatedTxt = "   "+ BarracudaLocale.getInstance().getString("Created") + LDates.getLongDate().format(new Date()) + " | "  + LDates.getShortTime().format(new Date());
		String printerNameTxt = BarracudaLocale.getInstance().getString("MeterName") + meterName + 
				BarracudaUtils.getGUIResourceBundles().getString("Serial2") + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();

		String skuString = "";
		// The version comes from "Sku.gfd.build" in sku.properties when that resource is found;
		// otherwise it stays empty.
		URL skuStringUrl = GlobalSettingsPropertiesUtility.getSkuURL(GlobalSettingPropertyURL.class,"sku.properties");
		if(skuStringUrl != null){
			Properties skuProperties = new Properties();
			try {
					skuProperties.load(skuStringUrl.openStream());
				} catch (IOException ex) {
					logger.error(ex.getMessage());
				}
			skuString = skuProperties.getProperty("Sku.gfd.build", "").trim();
			}
	    // The first character of the build value is dropped; an empty value stays empty.
	    String versionString = skuString.isEmpty() ? skuString : skuString.substring(1, skuString.length());
	    String copyRightTxt = BarracudaUtils.getGUIResourceBundles().getString("copyright") + " " + versionString;

		BaseFont  boldFont = null;
		BaseFont  normalFont = null;
		String currentLocale = BarracudaLocale.getInstance().getLocaleStr();
		try {

			// el_GR, hr_HR and sl_SI use Arial with Identity-H encoding for characters outside
			// CP1252; other locales use the standard Helvetica fonts.
			if(currentLocale.equals("el_GR") || currentLocale.equals("hr_HR")|| currentLocale.equals("sl_SI")){
				boldFont		=  FontFactory.getFont("Arial Bold",BaseFont.IDENTITY_H, true).getBaseFont();
				normalFont		=  FontFactory.getFont("Arial",BaseFont.IDENTITY_H, true).getBaseFont();
			}else{
				boldFont		=  BaseFont.createFont(BaseFont.HELVETICA_BOLD,BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
				normalFont		=  BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
			}
		} 
		catch (Exception e) 
		{
			LOG.debug(e.getMessage());
		}
		// The width of the page text in 8 pt bold decides where the creation text starts, 12
		// points after it.
		float len						= boldFont.getWidthPoint(printPageTxt, 8f);
		float footerY 					= document.bottom() - 20;
		cb.beginText();
		cb.setFontAndSize(boldFont, 8f);
		cb.setTextMatrix(document.left(), footerY);
		cb.showText(printPageTxt);
		cb.setTextMatrix(document.left() + (len + 12), footerY );
		boldFont.getWidthPoint(printCreatedTxt, 8f);
		cb.setFontAndSize(normalFont, 8f);
		cb.showText(printCreatedTxt);
		cb.setFontAndSize(normalFont, 8f);
		cb.showText(printerNameTxt);
		cb.setTextMatrix(document.right(180), footerY );
		cb.setFontAndSize(normalFont, 6f);
		cb.showText(copyRightTxt);
		cb.endText();
		// The template goes right after the page text; its content is written only in
		// onCloseDocument.
		cb.addTemplate(tpl, document.left() + normalFont.getWidthPoint(printPageTxt, 8f) + 4, footerY);

		cb.saveState();
		cb.stroke();
		cb.restoreState();
		cb.restoreState();
	}
	/**
	 * Writes the total page count into the footer template after all pages are prepared.
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
		BaseFont helvetica = null;
		try 
		{
			// Helvetica bold in CP1252 is used for the total on all locales, since the total is
			// only digits.
			helvetica = BaseFont.createFont(BaseFont.HELVETICA_BOLD,BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
		} 
		catch (Exception e) 
		{
			LOG.debug(e.getMessage(),e);
		}
		tpl.beginText();
		tpl.setFontAndSize(helvetica, 8);
		tpl.setTextMatrix(0, 0);
		// At close the writer's page number is already one past the last page, so subtracting one
		// gives the total shown on every page.
		tpl.showText(Integer.toString(writer.getPageNumber() - 1));
		tpl.endText();
	}
}
