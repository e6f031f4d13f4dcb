/*
 * Builds the printable logbook table from the logbook entries held by ReportsGlobalModel.
 * populateMap converts and labels each entry and groups the entries of each date by time period
 * into a map keyed by date strings. It then splits a date whose busiest period has more than 28
 * readings into extra "_n" page keys and prunes runs of empty dates. insertRowForComment moves
 * notes that overflow a page onto pages of their own, and createPrint wraps the resulting map in a
 * ReportCatAdapter and a TablePrint whose inner drawer classes build a nested table for each cell.
 * The singleton instance, the static Graphics used to measure comment text and the global model's
 * date vectors are shared state, so setGraphics must be called before notes are wrapped and the
 * map must be built before the drawers read it.
 */
package com.jalnenor.barracuda.reports.logbookOutput;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.logbookOutput.adapter.ReportCatAdapter;
import com.jalnenor.barracuda.reports.logbookOutput.look.BSReadingLook;
import com.jalnenor.barracuda.reports.logbookOutput.look.CommentsCellLook;
import com.jalnenor.barracuda.reports.logbookOutput.look.CommentsLineCellLook;
import com.jalnenor.barracuda.reports.logbookOutput.look.CommentsTableLook;
import com.jalnenor.barracuda.reports.logbookOutput.look.DateCellLook;
import com.jalnenor.barracuda.reports.logbookOutput.look.HeaderTableLook;
import com.jalnenor.barracuda.reports.logbookOutput.look.LogBookTableLook;
import com.jalnenor.barracuda.reports.logbookOutput.model.BSReadingModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.HeaderModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.LogBookPrintModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.LogbookDAHeaderModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.NotesModel;
import com.jalnenor.barracuda.reports.logbookOutput.model.NotesPrintDataModel;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.ColumnSpanRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.HeaderRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.LogbookInnerCellDrawer;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.SubHeaderRenderer;
import com.jalnenor.barracuda.reports.logbookOutput.renderer.TimeAndIconsDrawer;
import com.jalnenor.barracuda.reports.logbookOutput.utility.CommentsColumnWidthCalculator;
import com.jalnenor.barracuda.reports.logbookOutput.utility.CustomColumnWidhtCalculator;
import com.jalnenor.barracuda.reports.logbookOutput.utility.CustomRowHeightCalculator;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DancerColumnWidthCalculator;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.logbookOutput.utility.InnerDataBean;
import com.jalnenor.barracuda.reports.logbookOutput.utility.TimeAndIconsBean;
import com.jalnenor.barracuda.reports.print.LogbookDataAnalysisOutput;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.LogbookOutputFonts;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import li.netcat.print.Print;
import li.netcat.print.table.DefaultColumnWidthCalculator;
import li.netcat.print.table.DefaultColumnWidthDistributor;
import li.netcat.print.table.DefaultTableCellDrawer;
import li.netcat.print.table.TableDataModel;
import li.netcat.print.table.TablePrint;
import li.netcat.print.table.TextTableCellDrawer;
import li.netcat.print.util.GridPrint;

import org.apache.log4j.Logger;

/**
 * This class is used to print log book data
 * which is displayed on logbook screen to be use for printing.
 */
public class LogbookOutput implements IGUIBarracudaConstants,IBarracudaConstants {

	/**
	 * instance of Logger class
	 *
	 */
	private final Logger LOG = Logger.getLogger(LogbookOutput.class);
	
	/**
	 * an instance of report cat adapter
	 *
	 */
	private ReportCatAdapter reportCatAdapter;
	
	/**
	 * Instance  of TimePeriod Ranges Model
	 *
	 */
	private TimePeriodRangesModel timePeriodRangesmodel = null;
	
	/**
	 * This map is used to store data displayed in logbook screen.
	 * 
	 */
	private Map<String,Map<String,ArrayList<DataBean>>> map = null;
	
	/**
	 * column widths computed by the last column width distribution
	 */
	private static int[] cwd = null;
	
	/**
	 * @return cwd
	 */
	public static int[] getCWD() {
		// Returns the widths captured by the distributor that createPrint installs; createPrint
		// resets the field to null before it returns, so the value is null unless a distribution
		// has run since then.
		return cwd;
	}
	
	/**
	 * LogbookOutput object
	 */
	private static LogbookOutput logbookOutput = null; 
	
	/**
	 * used for getting the numbers of blank rows
	 */
	private ArrayList<Integer> blankRrows = null;
	
	/**
	 * marker type for the comments column
	 */
	public static class Comments {
		
	}
	/**
	 * HbA1c COLUMN Bean
	 *
	 */
	public static class Hba1c {

	}
	/**
	 * graphics used for measuring the width of comment text
	 */
	private static Graphics graphics = null;
	
	/**
	 * @numOfEmptyRows:Vector containing number of empty rows
	 */	
	private Vector<Integer> numOfEmptyRows = null;
	
	/**
	 * @return graphics
	 */
	public static Graphics getGraphics() {
		// The Graphics is static, so every instance, and every call to splitString, measures text
		// with the one context set last.
		return graphics;
	}
	/**
	 * @param graphics
	 */
	public static void setGraphics(Graphics graphics) {
		LogbookOutput.graphics = graphics;
		// The same Graphics is handed to both header models, so header text and comment text are
		// measured with one context.
		HeaderModel.setGraphics(graphics);
		LogbookDAHeaderModel.setGraphics(graphics);
	}
	/**
	 *  class constructor
	 */
	private LogbookOutput() {
		
	}
	/**
	 * creates logbook output refernce
	 * @return logbook output reference
	 */
	public static LogbookOutput getInstance() {
		// Creates the single instance on first use; setToNull drops it, so the next call builds a
		// fresh instance with no map.
		if(logbookOutput == null) {
			logbookOutput = new LogbookOutput();
				}
			return  logbookOutput;
	}
	/**
	 * initialize logbook print map to be passed to table create method
	 */
	public void initialize() {
		
		// The no-argument form passes true, so no page splitting and no comment pages are done;
		// getMap(true) takes this path.
		initialize(true);
	}
	/**
	 * initialize logbook print map to be passed to table create method
	 * @param initStats boolean
	 * 
	 */
	public void initialize(boolean initStats) {
		// The time period model is read first, because initializeTimeLogEntryMap needs its labels
		// and its period count.
		timePeriodRangesmodel = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();
		// A new map is built on every call, so readings from an earlier call never carry over into
		// this one.
		map = new HashMap<String,Map<String,ArrayList<DataBean>>>();
		// initialize the map with dates and an empty reading list per time period
		initializeMap(map);
		// A failure while populating is only logged, and the map keeps whatever dates and readings
		// were filled before it.
		try {
			// populate the above created map with the readings of each date
			populateMap(initStats);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		
		// Sequence numbers are recomputed once the final keys exist; insertRowForComment sorts
		// readings by these numbers and counts only those numbered above 0, so this call must come
		// before it.
		updateSequnceNumberForBSReadings();
		
		// Comment overflow pages are added only when initStats is false, which is what createPrint
		// passes.
		if(!initStats) {
			insertRowForComment(map);
		}
		
	}

	/**
	 * sets data in grid print and then return reference of grid print
	 * @return GridPrint object reference
	 */
	public Print createPrint() throws BayersException {

		// The grid holds the logbook table first and the data analysis print after it.
		GridPrint gridPrint = new GridPrint(0, 20);
		// initialize(false) rebuilds the map with page splitting and comment pages, and it also
		// fills numOfEmptyRows, which is cloned further down.
		initialize(false);
		
		//Log book Grid Data is being set into ReportCatAdapter called reportCatAdapter
		reportCatAdapter = new ReportCatAdapter(map);
		// The adapter has to exist before any cell is drawn, because the header, logbook and
		// comments drawers all read reportCatAdapter through the outer instance.
		TablePrint  tablePrint = new TablePrint(new LogBookPrintModel());

		Font font = LogbookOutputFonts.ARIAL_PLAIN_10_FONT;
		// Drawers are picked by the declared type of each cell: String cells become nested reading
		// tables, Date cells the day header, Comments cells the notes column, and Number cells
		// plain text.
		tablePrint.setCellDrawer(String.class, new LogbookCellDrawer());
		tablePrint.setCellDrawer(Date.class, new DateCellDrawer());

		DefaultTableCellDrawer defaultTableCellDrawer = new DefaultTableCellDrawer();
		defaultTableCellDrawer.getDrawer().setHorizontalAlignment(0);
		defaultTableCellDrawer.getDrawer().setFont(font);

		tablePrint.setCellDrawer(Comments.class, new CommentsCellDrawer());
		tablePrint.setHeaderDrawer(String.class, new HeaderCellDrawer());
		// Number and Comments headers use the noColumns form of HeaderCellDrawer, which passes
		// true to SubHeaderRenderer.
		tablePrint.setHeaderDrawer(Number.class, new HeaderCellDrawer(true));
		tablePrint.setHeaderDrawer(Comments.class, new HeaderCellDrawer(true));
		// cell drawer for numeric columns
		TextTableCellDrawer cellDrawer = new TextTableCellDrawer();
		cellDrawer.setFont(font);
		cellDrawer.setHorizontalAlignment(0);
		cellDrawer.setVerticalAlignment(0);
		tablePrint.setCellDrawer(Number.class, cellDrawer);
		// Column 0 stays at least as wide as the text "99/99" in the logbook plain font, plus 10
		// pixels.
		tablePrint.setMinimumColumnWidth(0,
						javax.swing.SwingUtilities.computeStringWidth(
								new JPanel().getFontMetrics(font),
								"99/99") +10);

		tablePrint.setColumnWidthConstraint(4, 2);

		LogBookTableLook look = new LogBookTableLook();
		// The rows without data come from the adapter, and this one list drives the table look,
		// the date cell border, the row heights and isPreviousRowBlank.
		look.blankRows = reportCatAdapter.getRowsWithoutData();

		// set empty row info to LogbookTable Look
		look.setNumOfEmptyRows((Vector)numOfEmptyRows.clone());

		blankRrows =  look.blankRows;
		// setting up rows with no data to the DateCell Look, for drawing right-side border across that row
		DateCellLook.blankRows = (ArrayList)look.blankRows.clone();
		tablePrint.setLook(look);
		tablePrint.setFitWidth(true);
		// The distributor keeps the default distribution and only stores the result in the static
		// cwd field, so getCWD can hand it out.
		tablePrint.setColumnWidthDistributor(new DefaultColumnWidthDistributor(){
			public int[] distribute(TablePrint print,
					int[] widths, int[] minimums,
					int[] maximums, int width) {				
				cwd = super.distribute(print, widths, minimums, maximums, width);
				return cwd; 
			}
		});
		CustomRowHeightCalculator customRowHeight = new CustomRowHeightCalculator();
 		// The row height calculator gets its own copy of the blank rows, so later changes to the
 		// look's list do not reach it.
 		customRowHeight.setBlankRows((ArrayList)look.blankRows.clone());
 		tablePrint.setRowHeightCalculator(customRowHeight);
		tablePrint.setColumnWidthCalculator(new CustomColumnWidhtCalculator());		
		gridPrint.add(tablePrint);
		
		// The data analysis print goes below the logbook table in the same grid.
		gridPrint.add(LogbookDataAnalysisOutput.getInstance().createPrint());
		// Clears the widths captured by the distributor, so getCWD does not keep returning them
		// after this method returns.
		cwd = null;
		return gridPrint;

	}

	/**
	 * this method is used to initialize data within map which is to be sent to add method of table.
	 * Each date is mapped to a map holding an empty reading list per time period.
	 * @param map this map is to be initialised
	 */
	private void initializeMap(Map<String,Map<String,ArrayList<DataBean>>> map) {
		
		// Every date in the global dates vector gets an entry here, before populateMap removes
		// dates from that same vector.
		Enumeration datesEnum = ReportsGlobalModel.getInstance().getDatesVector().elements();
		while(datesEnum.hasMoreElements()) {
			map.put((String)datesEnum.nextElement(), initializeTimeLogEntryMap());
		}
	}
	/**
	 * initialize Time Period Log Entry Map
	 * @return a map including: timeperiod , ArrayList<DataBean> 
	 */
	private Map<String, ArrayList<DataBean>> initializeTimeLogEntryMap() {
		// The keys are the labels stored under the configured period count; with three periods,
		// for example, the vector kept under 3 supplies three labels, and each starts with an
		// empty list that populateMap appends to.
		Map<String, ArrayList<DataBean>> timeLogEntryMap = new HashMap<String, ArrayList<DataBean>>();
		int numberOfTimePeriods = timePeriodRangesmodel.getNumberOfTimePeriods();
		Vector<String> timePeriods = timePeriodRangesmodel.getTimePeriodsLabel().get(new Integer(numberOfTimePeriods));
		for(int index = 0; index < timePeriodRangesmodel.getNumberOfTimePeriods(); index++) {
			timeLogEntryMap.put(timePeriods.get(index), new ArrayList<DataBean>());
		}
		return timeLogEntryMap;
	}
	
	/**
	 * initialize Arraylist<DataBean> which is used for storing data bean.
	 * 
	 * initialise Map<String,ArrayList<DataBean>> with key date and value initialized ArrayList<DataBean>
	 * @param dates vector
	 * @param timeLogEntryMap
	 */
	private void initializeLogBookReadingMap(Vector<String> dates, Map<String,ArrayList<DataBean>> timeLogEntryMap) {
		// Gives every date its own empty list, so the first pass of populateMap can add entries
		// without checking for a list first.
		for(int index = 0; index < dates.size(); index++) {
			timeLogEntryMap.put(dates.get(index), new ArrayList<DataBean>());
		}
	}
	/**
	 * this method populate map with date , comments and BSList.
	 *
	 */
	public void populateMap(boolean initStats) {

		//contains date as key and logbook data as value
		Map<String, ArrayList<DataBean>> timeLogEntryMap = new HashMap<String, ArrayList<DataBean>>();//<date,array> array is arraylist of bean
		// Holds the entries that have a non-blank note, keyed 0, 1, 2 and so on in list order,
		// until sortNotes reorders them.
		Map<Integer, DataBean> noteMap = new HashMap<Integer, DataBean>();
		int previousSize = 0;
		// A date is removed from this vector as soon as one of its entries is kept, so after the
		// loop it lists only the dates with no kept entry; these become the empty rows.
		Vector vec = ReportsGlobalModel.getInstance().getDatesVector();
		String date = null;
		//setting up map with date as key and value as arraylist<Databean>
		initializeLogBookReadingMap(vec, timeLogEntryMap);

		// fetching logbook print data
		ArrayList list = ReportsGlobalModel.getInstance().getLogbookPrintData();
		LogBookEntryDataObject logobj = null;

		// The glucose unit chosen by the user decides below whether glucose values stay as stored
		// or are converted to mmol/L.
		String bloodGlucoseUnit = GlucoseRangeController.getInstance().getModel().getBloodUnits();
		//iterating over the list of logbook data
		for (int i = 0; i < list.size(); i++) {
			logobj=(LogBookEntryDataObject)list.get(i);
			DataBean databean = new DataBean();
			databean.setIsDeviceReading(logobj.getStrIsDeviceReading());
			databean.setDate(logobj.getStrDate());
			databean.setTime(logobj.getStrTime());
			databean.setMeterID(logobj.getStrMeterId());
			databean.setMeasurementType(logobj.getMeasurementType());
			databean.setReferenceUnit(logobj.getReferenceUnit());
			String measType = databean.getMeasurementType();
			String reportRefUnit = databean.getReferenceUnit();
			String modelUnit = ReportsGlobalModel.getInstance().getCarbUnits(); // Criteria for the display
			
			//show only the carb readings whose reference unit matches the selected carb unit
			if (MeasurementType.CARB_TYPE.toString().equals(measType)
					&& (modelUnit == null || modelUnit.isEmpty() || !modelUnit.equals(reportRefUnit)))
			{
				// Carb entries are skipped when no carb unit is selected, or when the entry's
				// reference unit differs from the selected one.
				continue;
			}
			// Starts from the stored value; only the branches below for glucose, carb and insulin
			// entries replace it.
			String glucosebloodUnit = logobj.getStrBloodGlucose();
			if (MeasurementType.GLUCOSE_TYPE.toString().equals(measType)) {
				//if blood unit is mg/Dl
				if (bloodGlucoseUnit != null && bloodGlucoseUnit.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
					// A unit equal to the "mgdL" resource string keeps the value exactly as
					// stored.
					glucosebloodUnit = logobj.getStrBloodGlucose();
				}
				//else blood unit is mmol/L
				else {
					// converting from String mg/dl to String mmol/L
					if(!logobj.getStrBloodGlucose().equals("-1.0")) {
						// Any other unit converts the value to mmol/L through UnitsConverter,
						// except the string "-1.0", which passes through unchanged so that the
						// later checks for "-1.0" still match it.
						glucosebloodUnit = UnitsConverter.getConvertedValue(logobj.getStrBloodGlucose(), (BloodGlucoseUnitsType.MMOL_L),false);
					}
					else{
						glucosebloodUnit = logobj.getStrBloodGlucose(); //-1.0
					}
				}
			}
			// Comment entries keep their stored value unchanged.
			if(MeasurementType.COMMENT_TYPE.toString().equals(measType)) {
				glucosebloodUnit = logobj.getStrBloodGlucose();
			}
			else if(MeasurementType.CARB_TYPE.toString().equals(measType)) {
				try{
					// Carb values are truncated toward zero, so "12.7" becomes "12"; a value that
					// cannot be parsed is logged and kept as stored.
					glucosebloodUnit =  String.valueOf((int) Float.valueOf(glucosebloodUnit).floatValue());
				}
				catch(NumberFormatException exception){
					LOG.error(exception.getMessage(), exception);
				}
			}
			else if(MeasurementType.INSULIN_TYPE.toString().equals(measType)) {
				try{

					// Insulin values are rewritten as locale decimal strings; a value that cannot
					// be parsed is logged and kept as it was.
					glucosebloodUnit = LNoFo.numberToLocaleDecimalString(glucosebloodUnit);
				}
				catch(NumberFormatException exception){
					LOG.error(exception.getMessage(), exception);
				}
			}

			// hba1c stays null for every other measurement type, which matters to the keep test
			// further down.
			String hba1c = null;

			if(MeasurementType.HBA1C_TYPE.toString().equals(measType)) {
				hba1c = logobj.getStrHba1c();

				// An mmol/mol value is cut to a whole number, so "48.0" becomes "48"; other units
				// give a locale decimal string. HbA1c entries need a non-null reference unit,
				// because it is trimmed here.
				if("mmol/mol".equals(reportRefUnit.trim())){

					hba1c =  String.valueOf((Float.valueOf(hba1c)).intValue());
				}
				else{
					hba1c = LNoFo.numberToLocaleDecimalString(hba1c);
				}

			}
			databean.setValue(glucosebloodUnit);


			// The first flag that is set, checked in the order pre, post, fasting, decides the
			// marker; an entry with none of them set is marked "other".
			if(logobj.getStrPreMeal().equals("1")) {
				
				databean.setMarker("pre");
			}
			else if(logobj.getStrPostMeal().equals("1")) {
				
				databean.setMarker("post");
			}
			else if(logobj.getStrFasting().equals("1")) {

				databean.setMarker("fasting");
			}
			else {
				
				databean.setMarker("other");
			}

			String strNotes = logobj.getStrNotes();
			String apolloResult = null;


			// Notes wrapped in "^^" at both ends are used with the markers stripped, so "^^abc^^"
			// yields "abc"; any other notes go to MeterDataUtil.getApolloString together with the
			// converted value.
			if(strNotes != null && !strNotes.trim().equals("") && (strNotes.indexOf("^^") == 0) && (strNotes.lastIndexOf("^^") == strNotes.length()-2)) {
				String strStart = strNotes.substring(0, 2);
				String striEnd = strNotes.substring(strNotes.length()-2, strNotes.length());
				if(strStart != null & strStart.equals("^^")	&& striEnd != null && striEnd.equals("^^")) {
					apolloResult = strNotes.substring (2, strNotes.length()-2);
				}
			}
			else {
				apolloResult = MeterDataUtil.getApolloString(strNotes, glucosebloodUnit);
			}

			// Trimming happens only after the blank check, so a null result stays null and the
			// checks below can tell it apart from text.
			if(apolloResult != null && !apolloResult.trim().equals("")) {
				apolloResult = apolloResult.trim();
			}

			// The note joins the apollo text and the user comments with ". ", so "High" and "after
			// run" give "High. after run"; either part alone is used as it is, and two blank parts
			// give an empty note.
			String note = "";
			if((apolloResult != null && !apolloResult.trim().equals("")) && (logobj.getStrComments() != null && !logobj.getStrComments().trim().equals(""))){
				note = apolloResult+". "+logobj.getStrComments();
			}
			else {
				if((apolloResult != null && !apolloResult.trim().equals(""))){
					note = apolloResult;
					if((logobj.getStrComments() != null && !logobj.getStrComments().trim().equals(""))){
						note = note+". ";
					}
				}
				if((logobj.getStrComments() != null && !logobj.getStrComments().trim().equals("")))
					note = note+logobj.getStrComments();
			}

			databean.setNotes(note);
			
			// The icon follows a fixed priority: control, then deleted, then manual when the
			// device flag is "0", then logbook, and otherwise an empty name.
			if(logobj.getStrControl().equals("1")) {
				
				databean.setIcon("control");
			}
			else if(logobj.getStrDeleted().equals("1")) {

				databean.setIcon("deleted");
			}
			else if(logobj.getStrIsDeviceReading().equals("0")) {
			
				databean.setIcon("manual");
			}
			else if(logobj.getStrIsLogBookEntry().equals("1")) {
			
				databean.setIcon("logbook");
			}
			else {
			
				databean.setIcon("");
			}

			databean.setHbA1c(hba1c);

			// Every entry with a non-blank note joins the notes model, even when its date has no
			// entry here; previousSize keeps the keys consecutive from 0.
			if (databean.getNotes() != null && !(databean.getNotes().trim().length() <= 0)) {
				
				noteMap.put(previousSize, databean);
				previousSize++;
			}

			//if date exists for this log entry bean, and if bloodgluocse is not -1.0 or notes are not blank or hba1c is not -1.0 , then populate the array list with this bean
			if(timeLogEntryMap.get(logobj.getStrDate()) != null && !(databean.getValue() != null && databean.getValue().equals("-1.0") 
					&& ((databean.getHbA1c() != null && databean.getHbA1c().equals("-1.0"))) && databean.getNotes() != null && databean.getNotes().trim().equals("")))
			{
				// An entry reaches this line when its date is known and it is not one whose value
				// and HbA1c are both "-1.0" with a blank note. Because hba1c is null for non-HbA1c
				// types, those entries are kept whenever their date is known. Removing the date
				// from vec marks that date as not empty.
				timeLogEntryMap.get(logobj.getStrDate()).add(databean);
				vec.remove(logobj.getStrDate());
				
			}
		}
		
		//sorting notes in reverse order
		sortNotes(noteMap);
		//storing the notes in the global model
		ReportsGlobalModel.getInstance().setNotesModel(noteMap);
		
		//grouping the readings of each date by time period
		DataBean bean;
		String bsRange = null;
		// Second pass: each date's kept entries are moved into this.map, grouped under the time
		// period label that matches their time.
		TimePeriodRangesModel timePeriodRangesModel = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();

		for(Iterator<String> dateElements = timeLogEntryMap.keySet().iterator(); dateElements.hasNext();) {
			date = dateElements.next();
			ArrayList<DataBean> beanList = timeLogEntryMap.get(date);
			Map<String, ArrayList<DataBean>> timeSeriesMap = null;
			for(int index = 0; index < beanList.size(); index++) {
				bean = beanList.get(index);
				timeSeriesMap = this.map.get(bean.getDate());	
				// A time that falls in no period range gets the empty label, and that label then
				// gets its own new list below.
				bsRange = getTimePeriodLabel(bean.getTime(),timePeriodRangesModel);
				if(timeSeriesMap != null) {
					ArrayList<DataBean> list1 = timeSeriesMap.get(bsRange);
					// A label that is not in the per-date map yet gets a new list holding this
					// bean.
					if(list1 != null) {
						list1.add(bean);
					}
					else {
						list1 = new ArrayList<DataBean>();
						list1.add(bean);
						timeSeriesMap.put(bsRange, list1);
					}
				}
				else {
					timeSeriesMap = new HashMap<String, ArrayList<DataBean>>();
					ArrayList<DataBean> list1 = new ArrayList<DataBean>();
					list1.add(bean);
					timeSeriesMap.put(bsRange, list1);            				
				}
			}
			// Each period's list is sorted by the natural order of DataBean, which later page
			// splits and drawers rely on.
			if(timeSeriesMap != null) {
				Iterator<String>  iter = timeSeriesMap.keySet().iterator();
				while(iter.hasNext()) {	
					String temp = iter.next();
					Collections.sort(timeSeriesMap.get(temp));
				}
			}
			
			// A date with no kept entries leaves timeSeriesMap null, so its key maps to null;
			// DateCellDrawer and insertRowForComment both treat such a key as an empty row.
			this.map.put(date, timeSeriesMap);
			
			
			// Pages are split only when printing, so the plain initialize() path leaves every
			// reading under its own date key.
			if(!initStats) {
				rearrangeSingleRowData(map,date);	
			}		
		}

		//sort the date vector
		Collections.sort(ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector(),new LogbookPrintDateComparator());

		//to remove the consecutive empty dates-start
		populateNumberofEmptyRows(vec);//numOfEmptyRows holds all the empty rows.
		// Runs of empty dates are counted first, and then every date in a run except the first is
		// removed from the map.
		removeEmptyEntries(vec);
		//to remove the consecutive empty dates-end
		updateSequnceNumberForBSReadings();		
	}

	/**
	 * Populate number of empty rows
	 * @param emptyRows Vector
	 */
	private void populateNumberofEmptyRows(Vector emptyRows) {
		
		// Any exception, including a date that fails to parse, stops the loop and leaves
		// numOfEmptyRows with the counts gathered so far.
		try{
		int	count	=	1;
		SimpleDateFormat sd = new SimpleDateFormat("MM/dd/yyyy");
		numOfEmptyRows = new Vector<Integer>();
		int flag	=	0;
		// A single empty date gives [1], and no empty dates give an empty vector.
		if(emptyRows.size() == 1)
			numOfEmptyRows.add(Integer.valueOf(count));
		
		// Counts runs of empty dates whose neighbours differ by 1. If the differences come out as
		// 1, 1 and 4, count rises to 3; the gap of 4 stores 3 and resets count to 1, and since
		// that was the last pair it also stores 1, giving [3, 1].
		for(int i = 0;i < emptyRows.size()-1; i++) {					
				int	dateDifference = DateUtil.getDateDifference(sd.parse(emptyRows.get(i).toString()),sd.parse(emptyRows.get(i+1).toString()));
					if(dateDifference == 1) {
						count++;
						flag =	1;
					}
					else if(dateDifference > 1){						
						numOfEmptyRows.add(Integer.valueOf(count));			
						count	=	1;
						flag	=	0;
						if(i == emptyRows.size()-2)
							numOfEmptyRows.add(Integer.valueOf(count));
					}
			}
		// A run that reaches the last date is stored only here, because inside the loop a run is
		// stored only when a gap follows it.
		if(flag !=	0)
			numOfEmptyRows.add(Integer.valueOf(count));
		
		}catch(Exception ex){
		}
	}

	/**
	 * returns the consecutive list of empty rows
	 * @return emptyRows Vector containing empty rows
	 */
	public Vector getConsecutiveListofEmptyRows(){
		return numOfEmptyRows;
	}

	/**
	 * Removes consecutive empty dates from the map and updates the date vectors.
	 * @param emptyRows Vector
	 * 
	 */
	private void removeEmptyEntries(Vector<String> emptyRows) {
		
		// An empty date is removed from the map when getDateDifference, taken from the date before
		// it in the vector, is at most 1. So only the first date of each run keeps its row; with
		// neighbour differences of 1, 1 and 6, the first and the fourth date stay.
		int threshold = emptyRows.size()-1;
		for(int i = 0;i<=threshold;i++) {
			if(i>0) {
				if(areDatesConsecutive(emptyRows.get(i),emptyRows.get(i-1))) {
					map.remove(emptyRows.get(i));
				}
			}
			
		}
		
		ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector();
		Vector uniquedates = new Vector();
		Vector stringDates = new Vector();
		Set setDates = new TreeSet();
		SimpleDateFormat sd = new SimpleDateFormat("MM/dd/yyyy");
		// A page key such as D_2 still parses, because SimpleDateFormat.parse(String) reads from
		// the start and ignores trailing text. The TreeSet then folds all pages of a day into one
		// chronologically ordered date, so the dates vector holds each day once while the print
		// vector keeps every key.
		for (Object alldate : map.keySet()) {
			try {
				stringDates.add((String) alldate);
				setDates.add(sd.parse((String) alldate));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Iterator iterator = setDates.iterator();

		while (iterator.hasNext()) {
			uniquedates.add(sd.format(iterator.next()));
		}
		// first need to sort the dates
		Collections.sort(stringDates, new LogbookPrintDateComparator());
		// set the above vector to 'PrintLbkDateRangeVector'
		ReportsGlobalModel.getInstance().setPrintLbkDateRangeVector(
				stringDates);
		ReportsGlobalModel.getInstance().setDatesVector(uniquedates);
		
	}
	
	/**
	 * check are dates consecutive
	 * @param date String
	 * @param date1 String
	 * @return true if dates are consecutive else false
	 */
	private boolean areDatesConsecutive(String date,String date1) {
		// Starts out true, so a date that fails to parse counts as consecutive; only a difference
		// above 1 gives false, which means a difference of 0 or a negative one also counts as
		// consecutive.
		boolean status = true;
		SimpleDateFormat sdformat = new SimpleDateFormat("MM/dd/yyyy");
		try {
				Date d1 = sdformat.parse(date);
				Date d2 = sdformat.parse(date1);
				
				long diff = DateUtil.getDateDifference(d2, d1);
				
				if(diff>1) {
					status =  false;
				}
			} catch (ParseException e) {
			}
		return status;
	}	
	
	/**
	 * sort notes map
	 * @param noteModelMap
	 */
	private void sortNotes(Map<Integer,DataBean> noteModelMap){
		// The notes are sorted into the reverse of DataBean's natural order and re-keyed 0 to n−1
		// in that order; NotesCellDrawer looks up the entry keyed by its row number, so these keys
		// set the row order of the notes table.
		List<DataBean> list = new ArrayList<DataBean>(noteModelMap.values().size());

		list.addAll(noteModelMap.values());
		Collections.sort(list, Collections.reverseOrder());
		noteModelMap.clear();

		int counter = 0;
		for (Iterator<DataBean> iterator = list.iterator(); iterator.hasNext(); counter++) {
			noteModelMap.put(counter, iterator.next());
		}
		list.clear();
		list = null;
	}

	/**
	 *'	check number of readings , if greater then 28 'then show that data in next page'
	 *
	 *check number of readings , if greater in all readings
	 *loop that for all time periods upto all readings in that particular time period is checked
	 *	if found any time period having readings more then 28
	 *	add that time period and its associated readings to the logbook output parameter map
	*/
	private void rearrangeSingleRowData(Map<String,Map<String,ArrayList<DataBean>>> data, String newDate) {
		Map<String,ArrayList<DataBean>> obj = data.get(newDate);		
		if(obj != null) {
			List<Integer> list1 = new ArrayList<Integer>((obj.keySet().size()*4)+1);
			
			Object[] reading = obj.keySet().toArray();
			for(int index = 0; index < reading.length; index++) {
				ArrayList<DataBean> al =  obj.get(reading[index]);
				// A one-key map counts the readings of each label, so list1 ends up with one count
				// per time label.
				Map<String,Integer> map = new HashMap<String, Integer>();
				map.put("reading", 0);
				for(int index1 = 0; index1 < al.size(); index1++) {
					// add basic date reading count to the map
					map.put("reading", map.get("reading") + 1);					
				}
				for(Object key : map.keySet()) {
					list1.add(map.get(key));
				}
			}			
			int MAX_NO_OF_READINGS_PER_PAGE = 28;
			reading = null;

			// contains MAX NO. OF ROWS PER Page with header
			int numberOfPrintPages = 0;

			int max  = Collections.max(list1);
		
			// The number of pages is max divided by 28, rounded up: 60 readings give 2 with 4 left
			// over, hence 3 pages, while 56 readings give exactly 2.
			if (max % MAX_NO_OF_READINGS_PER_PAGE == 0) {
				numberOfPrintPages = max / MAX_NO_OF_READINGS_PER_PAGE;
			} 
			else {
				numberOfPrintPages = (max / MAX_NO_OF_READINGS_PER_PAGE) + 1;
			}
			
			// Pages 2 onward get keys such as newDate_2. For each label, page p holds the readings
			// from index 28·(p−1) up to, but not including, 28·p, clipped to the list size. With
			// 60 readings, page 3 takes indices 56 to 59, and a label with 56 or fewer readings
			// gets an empty list there.
			for (int index = 2; index <= numberOfPrintPages; index++) {
				// create new key for the newDate date by appending pagenum to
				// it
				Map<String, ArrayList<DataBean>> details = map.get(newDate);
				Map<String, ArrayList<DataBean>> timeLabelMap = new HashMap<String, ArrayList<DataBean>>();
				// iterates over the each time label
				for (String  timeLabel : details.keySet()) {
					
					// reads readings for each time label for that date 
					ArrayList<DataBean> list = details.get(timeLabel);
					ArrayList<DataBean> splitList = new ArrayList<DataBean>();
					int indexPre = 0, indexPost = 0;
					
					// insert readings to the new one for each time label
						indexPre = MAX_NO_OF_READINGS_PER_PAGE * (index - 1);
						indexPost = MAX_NO_OF_READINGS_PER_PAGE * (index);
					
					// The helper returns a single "allreading" list, so this inner loop runs once,
					// over a sorted copy of the label's readings.
					Map<String,ArrayList<DataBean>> preMap = getPrePostOtherRdgsMapForSingleTimeLabel(list);
					for(Object marker : preMap.keySet()) {
						ArrayList<DataBean> ary = preMap.get(marker);
						if ((indexPre <= ary.size()) 
							&& (indexPost <= ary.size())) 
						{
							splitList.addAll(ary.subList(indexPre, indexPost));
						} 
						else if ((indexPre <= ary.size()) && (indexPost > ary.size())) 
						{
							 splitList.addAll(ary.subList(indexPre, ary.size()));
						}  // adds readings for each time label to the new time label specific.
					}
					Collections.sort(splitList);
					timeLabelMap.put(timeLabel, splitList);
				}
				
				map.put(newDate + "_" + Integer.toString(index), timeLabelMap);
				// newDate + "_" +Integer.toString(index); for the map
				String key = newDate + "_" + Integer.toString(index);			
				// A page key is added to the print vector only once, even if the splitting runs
				// again.
				if(!ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector().contains(key)) {
					ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector().add(key);
				}
			}	
			//setting the first page again
			Map<String, ArrayList<DataBean>> details = map.get(newDate);

			for (String timeLabel : details.keySet()) {
				ArrayList<DataBean> list = details.get(timeLabel);
				ArrayList<DataBean> splitList = new ArrayList<DataBean>();
				int indexPre = 0, indexPost = 0;				
					indexPre = 0;
					indexPost = MAX_NO_OF_READINGS_PER_PAGE;
				
				Map<String,ArrayList<DataBean>> preMap = getPrePostOtherRdgsMapForSingleTimeLabel(list);
				for(Object marker : preMap.keySet()) {
					ArrayList<DataBean> ary = preMap.get(marker);
					if ((indexPre <= ary.size()) && (indexPost <= ary.size())) {
						splitList.addAll(ary.subList(indexPre, indexPost));
					} else if ((indexPre <= ary.size())	&& (indexPost > ary.size())) {
						splitList.addAll(ary.subList(indexPre, ary.size()));
					}
					
				}
				Collections.sort(splitList);
				details.put(timeLabel, splitList);
			}
			
			data.put(newDate, details);
			
		}
	}
	
	/**
	 * check the comments , if it cannot be accomodated with readings page then new page is 
	 * created to accomodate the comments
	 * @param data
	 */
	private void insertRowForComment(Map<String,Map<String,ArrayList<DataBean>>> data) {
		// New comment pages are collected in a separate map and merged after the loop, so data is
		// not changed while its key set is being iterated.
		Map<String,Map<String,ArrayList<DataBean>>> map 
			= new HashMap<String, Map<String,ArrayList<DataBean>>>();
		
		
		//find out readings which has comments
		Iterator<String> iterator = data.keySet().iterator();
		Map<String,ArrayList<DataBean>> map2;
		String newDate = null;
		
		// Records old page keys against their new keys when a comment page pushes later pages of
		// the same date up by one.
		HashMap<String, String> reflectinSliderToOriginal = new HashMap<String, String>();
		while(iterator.hasNext()) {
			newDate = iterator.next();
			int count = 0;
			int maxSequence = 0;
			map2 = data.get(newDate);
			
			if(map2 == null) {
				continue;
			}
			Iterator<ArrayList<DataBean>> iteratorOverEntries = map2.values().iterator();
			ArrayList<DataBean> list = null;
			ArrayList<DataBean> readings =  new ArrayList<DataBean> ();
			// combine all the readings into one arraylist
			while(iteratorOverEntries.hasNext()) {
				list = iteratorOverEntries.next();
				if(list != null && list.size() > 0) {
					readings.addAll(list);
				} 
			}
			
			// Sorting by sequence number puts the notes in the order
			// updateSequnceNumberForBSReadings assigned them.
			Collections.sort(readings, new Comparator<DataBean>() {
				public int compare(DataBean o1, DataBean o2) {
					return new Integer(o1.getSeqNumb()).compareTo(new Integer(o2.getSeqNumb()));
				}
			});
			List<DataBean> noteReadings = new ArrayList<DataBean>();
			boolean flag = false;
			for(int i=0; i< readings.size(); i++) {
				DataBean dataBean = readings.get(i);
				
				// Only numbered readings count, which means those with a non-blank note; each one
				// adds the number of lines splitString wraps its note into.
				if(dataBean.getSeqNumb() > 0) {
					maxSequence = dataBean.getSeqNumb();
					count+=splitString(dataBean.getNotes()).length;
					
					// Once the running total passes 32, this note and every later one (flag stays
					// set) move to a copy marked dummy, and the original's notes become "dummy".
					// Copies are listed only while the total is below 55: notes of 20, 15 and 25
					// lines give totals 20, 35 and 60, so the last two move but only the second is
					// listed.
					if(flag || count > 32) {
						DataBean sliderDataBean = new DataBean();
						sliderDataBean.setDummy(true);
					
						sliderDataBean.setNotes(dataBean.getNotes());
						sliderDataBean.setDate(dataBean.getDate());
						sliderDataBean.setMarker(dataBean.getMarker());
						sliderDataBean.setSeqNumb(dataBean.getSeqNumb());
						
						dataBean.setNotes("dummy");
						
						sliderDataBean.setMeasurementType("dummy");
						flag = true;
						if(count < 55) {
							noteReadings.add(sliderDataBean);
						}
						
					}
				}
			}
			
			// When the total passes 55, a "..." row numbered after the last note closes the
			// comment page.
			if (count > 55) {
				DataBean sliderDataBean = new DataBean();
				sliderDataBean.setDummy(true);
				sliderDataBean.setNotes("...");
				sliderDataBean.setSeqNumb(maxSequence + 1);
				sliderDataBean.setMarker("post");
				sliderDataBean.setMeasurementType("dummy");
				noteReadings.add(sliderDataBean);
			}
			if(noteReadings.size() > 0) {
				Map<String, ArrayList<DataBean>> dummyMap = new HashMap<String, ArrayList<DataBean>>();
				dummyMap.put("comments", (ArrayList<DataBean>)noteReadings);
				Vector printLbkDateRangeVector = ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector();
				
				// A key such as D_2 gives page 2 and base D; a key without "_" is page 1 of
				// itself.
				int pageNoLastComment = 1;
				String minusPageNo = newDate;
				
				if (newDate.contains("_")) {
					int indexOf = newDate.indexOf('_');
					String currentPageNo = newDate.substring(indexOf+1);
					pageNoLastComment = new Integer(currentPageNo);
					minusPageNo = newDate.substring(0,indexOf);
				}
				
				// Later pages of the same date move up by one, so the comment page can take the
				// number right after this page. With D and D_2 and an overflow on D, D_2 becomes
				// D_3 in the print vector, and the rename is recorded for data.
				for (int i = 0; i < printLbkDateRangeVector.size(); i++) {
					String  temp = (String)printLbkDateRangeVector.get(i);
					
					if (temp.equals(newDate)) {
						continue;
					} else if (temp.contains(minusPageNo)) {
						int indexOf = temp.indexOf('_');
						
						if (indexOf != -1) {
							String substring = temp.substring(indexOf+1);
							int tempPageNo = new Integer(substring);
							if (tempPageNo > pageNoLastComment) {
								int nextTemp = tempPageNo + 1;
								printLbkDateRangeVector.add(i, minusPageNo + "_" + nextTemp);
								printLbkDateRangeVector.remove(i+1);
								
								reflectinSliderToOriginal.put(temp, minusPageNo + "_" + nextTemp);
							
							}
						}
					}
				}
				
				// The comment page gets the number right after the overflowing page, and the print
				// vector is sorted again to keep the pages in order.
				pageNoLastComment++;
				
				map.put(minusPageNo + "_" + pageNoLastComment, dummyMap);
				ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector().add(minusPageNo + "_" + pageNoLastComment);
				Collections.sort(ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector(),new LogbookPrintDateComparator());
			}
		
		}
		
		// Renamed pages are moved before the comment pages are added, because removing an old key
		// such as D_2 after adding the new one would delete the new comment page.
		Map<String,Map<String,ArrayList<DataBean>>> moved = new HashMap<String, Map<String,ArrayList<DataBean>>>();
		for(String key : reflectinSliderToOriginal.keySet()) {
			HashMap val = (HashMap)data.get(key);
			data.remove(key);
			moved.put(reflectinSliderToOriginal.get(key), val);
		}
		data.putAll(moved);
		
		data.putAll(map);
		
	}
	/**
	 * Returns a map with the single key "allreading", holding a sorted copy of list; a null list
	 * gives an empty one.
	 */
	private Map<String, ArrayList<DataBean>> getPrePostOtherRdgsMapForSingleTimeLabel(ArrayList<DataBean> list) {
		Map<String,ArrayList<DataBean>> prePostOtherRdgsMap = new HashMap<String,ArrayList<DataBean>>();
		prePostOtherRdgsMap.put("allreading", new ArrayList<DataBean>());	
		if(list !=null ) {
			for(int index = 0;index < list.size() ; index++) {
				prePostOtherRdgsMap.get("allreading").add(list.get(index));
			}
			Object[] temp = prePostOtherRdgsMap.keySet().toArray();
			for(int index = 0;index < temp.length ; index++) {
				ArrayList<DataBean> data = prePostOtherRdgsMap.get(temp[index]);
				if(data != null) {
					Collections.sort(data);
				}
			}
		}		
		return prePostOtherRdgsMap;
	
	}
	/**
	 * Provides the time period label for the time provided.
	 *
	 * @param strTime The time whose time period is to be found.
	 * @param modelTPR the time period ranges model
	 * @return String The time period label corresponding to this time, or an empty string.
	 */
	private  String getTimePeriodLabel(String strTime,TimePeriodRangesModel modelTPR) {
		
		String dateRangeLabel = "";
		int count = modelTPR.getNumberOfTimePeriods();
		Vector dateRangeLabelVector = (Vector)modelTPR.getTimePeriodsLabel().get(modelTPR.getNumberOfTimePeriods());
		Vector dateRangeStartVector = (Vector)modelTPR.getTimePeriods().get(modelTPR.getNumberOfTimePeriods());
		// The boundaries are midnight, then the stored start values with index 0 to count−2, then
		// a closing bound from DateUtil.fetchRequiredDateFromGivenDate; each period is the
		// half-open range between two neighbouring boundaries.
		Date strat12am = DateUtil.convert24formatToDate("00:00:00");
		Vector convertedCol = new Vector(modelTPR.getNumberOfTimePeriods());
		convertedCol.add(strat12am);
		switch(count) {
		case 2 :
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(0)));
			break;
		case 3 :
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(0)));
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(1)));
			break;
		case 4 :
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(0)));
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(1)));
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(2)));
			break;
		case 5 :
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(0)));
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(1)));
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(2)));
			convertedCol.add(DateUtil.convert24formatToDate((String)dateRangeStartVector.get(3)));
			break;
		}

		convertedCol.add(DateUtil.fetchRequiredDateFromGivenDate(0, strat12am));

		Date time = DateUtil.convert24formatToDate(strTime);
		int index = -1;

		// With three periods whose stored starts are "08:00:00" and "16:00:00", a time of
		// "09:30:00" lies in the range from 08:00 up to 16:00 and gets the second label. A count
		// outside 2 to 5, or a time in no range, gives the empty label.
		switch(count) {
		case 2 :
			if((((Date)convertedCol.get(0)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(1)) < 0))  {
				index = 0;
			}
			else if((((Date)convertedCol.get(1)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(2)) < 0))  {
				index = 1;
			}
			break;
		case 3 :
			if((((Date)convertedCol.get(0)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(1)) < 0))  {
				index = 0;
			}
			else if((((Date)convertedCol.get(1)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(2)) < 0))  {
				index = 1;
			}
			else if((((Date)convertedCol.get(2)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(3)) < 0))  {
				index = 2;
			}
			break;
		case 4 :
			if((((Date)convertedCol.get(0)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(1)) < 0))  {
				index = 0;
			}
			else if((((Date)convertedCol.get(1)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(2)) < 0))  {
				index = 1;
			}
			else if((((Date)convertedCol.get(2)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(3)) < 0))  {
				index = 2;
			}
			else if((((Date)convertedCol.get(3)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(4)) < 0))  {
				index = 3;
			}
			break;

		case 5 :
			if((((Date)convertedCol.get(0)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(1)) < 0))  {
				index = 0;
			}
			else if((((Date)convertedCol.get(1)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(2)) < 0))  {
				index = 1;
			}
			else if((((Date)convertedCol.get(2)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(3)) < 0))  {
				index = 2;
			}
			else if((((Date)convertedCol.get(3)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(4)) < 0))  {
				index = 3;
			}
			else if((((Date)convertedCol.get(4)).compareTo(time) <= 0) && ((time).compareTo((Date)convertedCol.get(5)) < 0))  {
				index = 4;
			}
			break;
		}
		if(index != -1) {
			dateRangeLabel = (String) dateRangeLabelVector.get(index);
		}
		return (dateRangeLabel);
	}

	/**
	 * creates the table print for the notes
	 * @return notes TablePrint
	 */
	private TablePrint createNotesPrint() {
		
		// Builds the notes table: Icon cells are drawn by NotesCellDrawer, String cells by
		// CommentsDrawer, and headers with a bold text drawer.
		TablePrint notesPrint = new TablePrint(new NotesModel());
		TextTableCellDrawer textTableCellDrawer=new TextTableCellDrawer();
		textTableCellDrawer.setBackground(new Color(Integer.parseInt("233E90", 16))); 
		textTableCellDrawer.setForeground(Color.WHITE);
		textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
		NotesCellDrawer iconCellDrawer = new NotesCellDrawer();

		notesPrint.setCellDrawer(Icon.class, iconCellDrawer);
		notesPrint.setCellDrawer(String.class, new CommentsDrawer());
		notesPrint.setHeaderDrawer(String.class, textTableCellDrawer);
		
		//Calculate column width for comments column in notes table
		
		notesPrint.setColumnWidthCalculator(new CommentsColumnWidthCalculator());
		notesPrint.setLook(new CommentsTableLook());
		return notesPrint;
	}
	
	/**
	 * to split comment string in to lines based on font and font size
	 * @param String strValue
	 * @return String array 
	 */
	private String[] splitString(String strValue) {
		
		if(strValue==null)
		return new String[0];

		// Text longer than 106 characters is cut to its first 105 before it is measured.
		if(strValue.length()>106)
		strValue=strValue.substring(0,105);
		
		int length =  this.getLengthFromFontMetrics(strValue,"");
			
		// Text no wider than 108 pixels in the logbook plain font stays one line.
		if(length<=108)
		return new String[]{strValue};
		
		char[] array=strValue.toCharArray();
		Vector lineData = new Vector();
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer2 = new StringBuffer();
			
		// Characters collect in buffer2 until a space. At a space, the current line in buffer is
		// flushed first if the line plus the word would pass 108, and then the word is appended.
		// Inside a word, reaching 108 flushes the line and carries the partial word over, so a
		// word wider than a line is broken.
		for(int i=0;i<array.length;i++){
			
		buffer2.append(array[i]);
			
		if(array[i]==' '){
				
		if(getLengthFromFontMetrics(buffer.toString(),buffer2.toString())>108){
		lineData.add(buffer.toString());
		buffer.delete(0,buffer.length());
		}
		buffer.append(buffer2);
		buffer2.delete(0,buffer2.length());
			
		}else{
			
		if(getLengthFromFontMetrics(buffer.toString(),buffer2.toString())>=108){
		lineData.add(buffer.toString());
		buffer.delete(0,buffer.length());
		buffer.append(buffer2);
		buffer2.delete(0,buffer2.length());
		}

		}
			
		}
			
		// A last word with no space after it is placed the same way as one that ends in a space.
		if(buffer2.length()>0){
		if(getLengthFromFontMetrics(buffer.toString(),buffer2.toString())>108){
		lineData.add(buffer.toString());
		buffer.delete(0,buffer.length());
		}
		buffer.append(buffer2);
		}
			
		if(buffer.length()>0)
		lineData.add(buffer.toString());
			
		// Each line is trimmed, so spaces left at a break do not affect the count of lines or
		// their width.
		String[] data = new String[lineData.size()];
		int count = 0;
		for (Enumeration en = lineData.elements();en.hasMoreElements();count++) {
			data[count] = (String)en.nextElement();
			if (data[count] != null){
				data[count]=data[count].trim();
			}
		}
		return data;
}

	/**
	 * measures the width of the concatenated strings in the plain 10 font
	 */
	private int getLengthFromFontMetrics(String first, String second) {
		// Depends on graphics having been set through setGraphics; the two parts are measured as
		// one joined string.
		return graphics.getFontMetrics(LogbookOutputFonts.ARIAL_PLAIN_10_FONT).stringWidth(first + second);
	}

	private boolean isPreviousRowBlank(int row) {
		// Row 0 has no row before it, so it is never treated as following a blank row.
		if (row == 0) {
			return false;
		}
		// blankRrows is filled by createPrint, so before that this method returns false for every
		// row.
		if (blankRrows != null && blankRrows.contains(row - 1)) {
			return true;
		}
		return false;
	}

	/**
	 * returns the logbook print map, re-initializing it first if requested
	 * @param reinitialize boolean
	 */
	public Map<String, Map<String, ArrayList<DataBean>>> getMap(boolean reinitialize) {
		// Passing true rebuilds the map through initialize(), which means no page splitting and no
		// comment pages.
		if (reinitialize) {
			initialize();
		}
		return map;
	}

	public void setToNull() {
		// Only the singleton reference is dropped, and the static graphics and cwd are left as
		// they are; System.gc is just a request to the JVM.
		logbookOutput = null;
		System.gc();
	}

	/**
	 * numbers the readings having notes, per printed date, in time period order
	 */
	public void updateSequnceNumberForBSReadings() {
		// Numbering restarts at 1 for every key in the print vector, so each page numbers its own
		// notes. Labels are visited in the configured period order, and readings in list order.
		// Keys missing from the map or mapped to null are skipped; a non-null per-date map needs a
		// list under every configured label.
		TimePeriodRangesModel timePeriodRangesModel = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();
		int numberOfTimePeriods = timePeriodRangesModel.getNumberOfTimePeriods();
		Vector<String> timePeriods = timePeriodRangesModel.getTimePeriodsLabel().get(new Integer(numberOfTimePeriods));
		Vector printLbkDateRangeVector = ReportsGlobalModel.getInstance().getPrintLbkDateRangeVector();
		for (int i = 0; i < printLbkDateRangeVector.size(); i++) {
			int seqNumber = 0;
			String date = (String) printLbkDateRangeVector.get(i);
			Map<String, ArrayList<DataBean>> timeLabelMap = this.map.get(date);
			if (timeLabelMap != null) {
				for (String timeLabel : timePeriods) {
					ArrayList<DataBean> beans = timeLabelMap.get(timeLabel);
					for (int index = 0; index < beans.size(); index++) {
						DataBean bean = beans.get(index);
						if (bean.getNotes() != null && !bean.getNotes().trim().equals("")) {
							seqNumber++;
							bean.setSeqNumb(seqNumber);
						}
					}
				}
			}
		}
	}

	/**
	 * A one-column model with one row per line that splitString produces from the given text, and
	 * with no header or footer.
	 */
	public class CommentsModel implements TableDataModel {

		private final List<String[]> _rows;

		public CommentsModel(Object value) {
			
			_rows = new ArrayList<String[]>();

			// The value must be a String or null; null gives a model with no rows.
			String[] temp = splitString((String) value);

			for (int i = 0; i < temp.length; i++) {
				_rows.add(new String[] { temp[i] });
			}

		}

		public int getColumnCount() {
			return 1;
		}

		public Object getFooterAt(int column) {
			return null;
		}

		public Object getFooterTypeAt(int column) {
			return null;
		}

		public Object getHeaderAt(int column) {
			return null;
		}

		public Object getHeaderTypeAt(int column) {
			return null;
		}

		public int getRowCount() {
			return _rows.size();
		}

		public Object getValueAt(int row, int column) {
			return _rows.get(row)[column];
		}

		public Object getValueTypeAt(int row, int column) {
			return String.class;
		}

		public boolean hasFooter() {
			return false;
		}

		public boolean hasHeader() {
			return false;
		}

	};

	/**
	 * used for drawing the comment text of a note
	 *
	 */
	private class CommentsDrawer extends ColumnSpanRenderer {

		/**
		 * Each notes cell becomes a nested one-column table, one row per wrapped line, drawn in
		 * the plain logbook font on white.
		 */
		protected TablePrint getTable(Object value, Object locator, int row, int column) {
			TablePrint tp = new TablePrint(new CommentsModel(value));
			Font font = LogbookOutputFonts.ARIAL_PLAIN_10_FONT;
			TextTableCellDrawer cellDrawer = new TextTableCellDrawer();
			cellDrawer.setHorizontalAlignment(0);
			cellDrawer.setVerticalAlignment(3);
			cellDrawer.setFont(font);
			cellDrawer.setBackground(Color.WHITE);
			cellDrawer.setForeground(new Color(Integer.parseInt("233E90", 16)));
			tp.setCellDrawer(String.class, cellDrawer);
			tp.setLook(new CommentsCellLook());
			return tp;
		}
	};

	/**
	 * used for drawing the header cells
	 *
	 */
	private class HeaderCellDrawer extends HeaderRenderer {

		private boolean noColumns = false;

		/**
		 * isLogbook never changes here and is passed to the adapter's header model.
		 */
		private boolean isLogbook = true;

		public HeaderCellDrawer() {
		}

		public HeaderCellDrawer(boolean noColumns) {
			this.noColumns = noColumns;
		}

		protected TablePrint getTable(Object value, Object locator, int row, int column) {
			// reportCatAdapter is set in createPrint, so this drawer works only inside the table
			// built there.
			TablePrint tp = new TablePrint(reportCatAdapter.getHeaderModel(String.valueOf(value), isLogbook));
			tp.setCellDrawer(String.class, noColumns ? new SubHeaderRenderer(true, column) : new SubHeaderRenderer(column));
			TextTableCellDrawer cellDrawer = new TextTableCellDrawer() {
				public void draw(Graphics g, Object cellValue, Object cellLocator, int x, int y, int endX, int endY, int extra1, int extra2) {
					super.draw(g, cellValue, cellLocator, x, y, endX, endY, extra1, extra2);
					// white separator line on the left edge of the header cell
					g.setColor(Color.WHITE);
					g.drawLine(x, y, x, endY);
				}
			};
			cellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
			// The "hba1c" header uses alignment 0 and every other header uses 2.
			if(((String) value).equals("hba1c")) {
				cellDrawer.setHorizontalAlignment(0);
			}
			else {
				cellDrawer.setHorizontalAlignment(2);
			}
			cellDrawer.setVerticalAlignment(0);
			Color foregroundColor = Color.WHITE;
			Color backgroundColor = new Color(Integer.parseInt("233E90", 16));
			cellDrawer.setForeground(foregroundColor);
			cellDrawer.setBackground(backgroundColor);
			tp.setDefaultHeaderDrawer(cellDrawer);
			HeaderTableLook look = new HeaderTableLook();
			look.setLineColor(Color.WHITE);
			tp.setLook(look);
			tp.setFitWidth(true);
			return tp;
		}
	};
	
	/**
	 * used for rendering IconCell
	 *
	 */
	private class NotesCellDrawer extends ColumnSpanRenderer  {

		public NotesCellDrawer() {
			
		}

		/**
		 * These fields are read once, when the drawer is created, so a later change to the glucose
		 * ranges does not reach this instance.
		 */
		GlucoseRangesModel glucoseRangesModel = ReportsGlobalModel.getInstance().getGlucoseRangesModel();

		String units = glucoseRangesModel.getBloodUnits();

		int high = glucoseRangesModel.getHighLevel();

		int low = glucoseRangesModel.getLowLevel();

		/**
		 * The mg/dL limits are also converted to mmol/L, for readings shown in that unit.
		 */
		double lowMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(low), (BloodGlucoseUnitsType.MMOL_L),false));

		double highMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(high), (BloodGlucoseUnitsType.MMOL_L),false));
		
		protected TablePrint getTable(final Object value, final Object locator, final int row, int column) {
			// The notes table row number is the key into the map that sortNotes built, so row n
			// shows the note keyed n.
			Map<Integer,DataBean> notesMap = ReportsGlobalModel.getInstance().getNotesModel();
			final TextTableCellDrawer textTableCellDrawer = new TextTableCellDrawer(2);

			CommentsCellLook commentsCellLook = new CommentsCellLook();

			// The reading value is captured once per note and colours the value cell in row 3.
			final String bsv = notesMap.get(row).getValue();

			TablePrint tp = new TablePrint(new NotesPrintDataModel(notesMap.get(row)){

				// setLook restyles the one shared text drawer according to curRow and curColumn,
				// so the drawer's settings belong to whichever cell was set last.
				public void setLook(){

					if (curRow == 0) {
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
						textTableCellDrawer.setBackground(Color.WHITE);
						textTableCellDrawer.setForeground(
								new Color(Integer.parseInt("233E90", 16)));
						textTableCellDrawer.setHorizontalAlignment(2);
						textTableCellDrawer.setVerticalAlignment(0);

					}
					
					else if (curRow == 1 || curRow == 2) {
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
						textTableCellDrawer.setBackground(Color.WHITE);
						textTableCellDrawer.setForeground(
								new Color(Integer.parseInt("233E90", 16)));
						textTableCellDrawer.setHorizontalAlignment(2);
						textTableCellDrawer.setVerticalAlignment(0);

					}

					else if (curRow == 3 && curColumn == 0) {
									
							
					}else if (curRow == 3 && curColumn == 1) {
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
						// When the first cell of row 4 reads "control", the value cell stays white
						// instead of taking a range colour.
						String s[] = (String[]) getRows().get(4);
						if(s[0] != null && s[0].equals("control")){
							textTableCellDrawer.setBackground(Color.WHITE);
						}
						else
						textTableCellDrawer.setBackground(getNotesBsvBgColor(bsv));
						// A value equal to the high or low resource text is drawn in red, and any
						// other value in black.
						if(curValue != null && (curValue.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh")) || 
								curValue.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow"))))
							textTableCellDrawer.setForeground(Color.RED);
						else
							textTableCellDrawer.setForeground(Color.BLACK);
						textTableCellDrawer.setVerticalAlignment(0);
						textTableCellDrawer.setHorizontalAlignment(0);


					}

					else if(curRow == 4 && curColumn == 0){
						
					}
					else if(curRow == 4 && curColumn == 1){
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);	
						textTableCellDrawer.setBackground(Color.WHITE);
						textTableCellDrawer.setForeground(Color.BLACK);
						textTableCellDrawer.setVerticalAlignment(0);
						textTableCellDrawer.setHorizontalAlignment(0);
					}

					else if(rowCount == 6 && curRow == 5 && curColumn == 0){
						// Row 5 is styled only when the model has six rows.
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
						textTableCellDrawer.setBackground(Color.LIGHT_GRAY);
						textTableCellDrawer.setForeground(Color.BLACK);
						textTableCellDrawer.setVerticalAlignment(0);
						textTableCellDrawer.setHorizontalAlignment(0);
					}

					else if(rowCount == 6 && curRow == 5 && curColumn == 1){
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_10_FONT);
						textTableCellDrawer.setBackground(Color.WHITE);
						textTableCellDrawer.setForeground(Color.BLACK);
						textTableCellDrawer.setVerticalAlignment(0);
						textTableCellDrawer.setHorizontalAlignment(0);
					}
					else {

						textTableCellDrawer.setBackground(Color.WHITE);
						textTableCellDrawer.setForeground(Color.BLACK);
						textTableCellDrawer.setVerticalAlignment(0);
						textTableCellDrawer.setHorizontalAlignment(0);						
					}
				}
			});

			tp.setCellDrawer(Icon.class, new NotesIconCellDrawer());
			tp.setCellDrawer(String.class, textTableCellDrawer);

			tp.setLook(commentsCellLook);

			tp.setMinimumColumnWidth(0,
					javax.swing.SwingUtilities.computeStringWidth(
							new JPanel().getFontMetrics(textTableCellDrawer.getFont()),
							"99/99"));

			tp.setFitWidth(true);

			return tp;
		}

		protected Color getNotesBsvBgColor(String value) {
			Color backgroundColor = Color.WHITE;
			
			// The string "-1.0" gets a light tint before any unit check is made.
			if(value.trim().equals("-1.0")){
				backgroundColor = new Color(243, 249, 255);
			}
			else if (units != null && units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				
				if(value != null && value.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh"))){
					return HIGH_COLOR_UI;
				}
				else if(value != null && value.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow"))){
					return LOW_COLOR_PRINT;
				}
				else{

					// In mg/dL, with low 70 and high 180, "65" is low, "150" is in target and
					// "180" is high; text that does not parse gives white.
					float fValue = 0;
					try {
						fValue = Float.parseFloat(value);
					} catch (Exception e) {
						LOG.debug(e.getMessage());
						fValue = -1;
					}
					if (fValue != -1 && fValue < low)
						backgroundColor = LOW_COLOR_PRINT;
					else if (fValue != -1 && fValue < high)
						backgroundColor = TARGET_COLOR_PRINT;
					else if (fValue != -1)
						backgroundColor = HIGH_COLOR_UI;
					else
						backgroundColor = Color.WHITE;
				} 
			
			} else {
				
				// The mmol branch works the same way, but compares against the limits converted
				// when the drawer was built.
				double dValue = 0;
				try {
						dValue  = new Double(value);
					} catch(Exception e) {
						LOG.debug(e.getMessage());
						dValue = -1;
				}
				
				if(value != null && value.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh"))){
					return HIGH_COLOR_UI;
				}
				else if(value != null && value.equals(BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow"))){
					return LOW_COLOR_PRINT;
				}
				else{
					if ((dValue != -1) && (dValue < lowMmolValue))
						backgroundColor = LOW_COLOR_PRINT;
					else if ((dValue != -1) && (dValue < highMmolValue))
						backgroundColor = TARGET_COLOR_PRINT;
					else if (dValue != -1)
						backgroundColor = HIGH_COLOR_UI;
					else
			       		backgroundColor = Color.WHITE;
				} 
			}
			return backgroundColor; 
		}
	};

	/**
	 * used for rendering Icon Cell
	 *
	 */
	private class NotesIconCellDrawer extends DefaultTableCellDrawer {

		/**
		 * The icon URLs are resolved from resource bundle names when the drawer is created.
		 */
		URL logbookIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon"));
		URL ctrlIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("controlicon_big"));
		URL deleteUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("deletedicon_big"));
		URL manualIconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_notes_big"));
		URL preIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl"));
		URL postIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl"));
		public NotesIconCellDrawer() {

			super.getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
			super.getDrawer().setHorizontalAlignment(0);
			super.getDrawer().setVerticalAlignment(0);

		}

		/**
		 * Determines the icon to draw based on the cell value.
		 * @param value The cell value naming the icon.
		 * @param locator A reference to a particular structure in this object.
		 * @param row The row with in the structure.
		 * @param column The column with in a row.
		 * @return Icon
		 */

		protected Icon getIcon(Object value, Object locator, int row, int column) {

			// Names other than these six, "other" among them, give a null icon; getText supplies
			// the text for "other".
			ImageIcon icon = null;

			if(value.toString().equals("logbook")){
				icon = new ImageIcon(logbookIconUrl);
			}
			if(value.toString().equals("control")){
				icon = new ImageIcon(ctrlIconUrl);
			}
			if(value.toString().equals("deleted")){
				icon = new ImageIcon(deleteUrl);
			}
			if(value.toString().equals("manual")){
				icon = new ImageIcon(manualIconUrl);
			}
			if(value.toString().equals("pre")){
				icon = new ImageIcon(preIconURL);
			}
			if(value.toString().equals("post")){
				icon = new ImageIcon(postIconURL);
			}

			return icon;
		}
		protected String getText(Object value, Object locator, int row, int column) {
			if(value.toString().equals("other")){
				return BarracudaLocale.getStr("PanelmanualNo");
			}else{
				return "";
			}

		}
		
	};
	
	/**
	 * used for rendering RowHeader Cell when it is returned as type DateCellDrawer
	 *
	 */	
	public class DateCellDrawer extends ColumnSpanRenderer {
		/**
		 * The list grows across rows for this drawer instance, which createPrint registers once,
		 * so a row can be recognised as following a blank row only if the row before it was drawn
		 * first.
		 */
		ArrayList<Integer> blankRow = new ArrayList<Integer>();
		protected TablePrint getTable(final Object value, final Object locator, final int row, int column) {
			final TextTableCellDrawer textTableCellDrawer = new TextTableCellDrawer();
			int bgColor = Integer.parseInt("233E90", 16);
			boolean flag = false;
			Color backgroundColor = new Color(bgColor);
			SimpleDateFormat sd = new SimpleDateFormat("MM/dd/yyyy");
			// The date is formatted in the map's key format; a key that is missing or mapped to
			// null makes the row blank and its text white.
			if(map.get(sd.format(value)) == null) {
				backgroundColor = Color.white;
				blankRow.add(Integer.valueOf(row));
			}
			else if((row-1)>=0 && blankRow.contains(row-1)){
				flag = true;
				backgroundColor = Color.white;
			}
			textTableCellDrawer.setForeground(backgroundColor);		
			TablePrint tp = new TablePrint(new RowHeaderModel((Date)value){
				// Overrides the model's setFont hook: the weekday row is bold and the date row
				// plain.
				public void setFont() {
					if (curRow == 0) {						
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_BOLD_11_FONT);
					}					
					else if(curRow == 1) {
						textTableCellDrawer.setFont(LogbookOutputFonts.ARIAL_PLAIN_11_FONT);
					}
				}
			});
			tp.createDefaultCellDrawer(0).getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
			tp.setCellDrawer(String.class, textTableCellDrawer);
			textTableCellDrawer.setPreferredTextWidth(45);
			tp.setLook(new DateCellLook(flag){

				// The cell background is shaded only when DateCellLook reports that the previous
				// row was blank.
				public Color getBackgroundColor() {
					if (isPreviousBlank()) {
						return TableConstants._color_blue_233E90_lighter;
					}
					return Color.WHITE;
				}
				public Color getBorderColor() {
					return Color.white;
				}

			});
			tp.setFitWidth(true);

			return tp;
		}
	}
	
	/**
	 * RowHeaderModel<br>
	 * class extends TableDataModel
	 *
	 */
	public class RowHeaderModel implements TableDataModel,IGUIBarracudaConstants {

		/**
		 * it will store datamodel for header
		 *
		 */
		private final String[] _headers;

		/**
		 * it will store the row values (weekday and date)
		 *
		 */
		private final List<String> _rows;
		
		public int curRow = 0;
		
		/**
		 * 
		 * @param Date date
		 */
		public RowHeaderModel(Date date) {

			_rows = new ArrayList<String>();
			// The single header string gives the model one column; hasHeader returns false, so it
			// is never drawn as a header.
			_headers = new String[] { "99999" };

			Calendar cal = new GregorianCalendar();
			BarracudaLocale l = BarracudaLocale.getInstance();
			DateFormatSymbols symbols = new DateFormatSymbols(l.getLocale());
			// Calendar.DAY_OF_WEEK runs from 1 to 7, which matches the getWeekdays array, whose
			// index 0 is empty.
			String[] dayNames = symbols.getWeekdays();
			cal.setTime(date);
			_rows.add(dayNames[cal.get(Calendar.DAY_OF_WEEK)]);
			_rows.add(LDates.getShortDateForDisplay().format(date));
		}

		/**
		 * getRowCount
		 *@return int
		 */
		public int getRowCount() {
			return _rows.size();
		}
		
		/**
		 * returns column count 
		 */
		public int getColumnCount() {
			return _headers.length;
		}
		
		/**
		 * Gets the value at the specified row and column.
		 * @param row The row for which a value should be retrieved.
		 * @param column The column for which a value should be retrieved.
		 * @return Object
		 */
		public Object getValueAt(int row, int column) {
			// The row is recorded before the setFont hook is called, so an override such as the
			// one in DateCellDrawer styles the cell that is about to be drawn.
			curRow = row;
			setFont();
			return _rows.get(row);
		}
		
		/**
		 * Encodes the assumption that the value at a specified column is a
		 * particular type.
		 * @param row The row for which a type should be retrieved.
		 * @param column The column for which a type should be retrieved.
		 * @return Object
		 */
		public Object getValueTypeAt(int row, int column) {
			return getTypeAt(row);
		}
		
		/**
		 * Determine if the model provides an additional row structure with column headers for an optional display data.
		 */
		public boolean hasHeader() {
			return false;
		}
		
		public Object getHeaderAt(int col) {
			return _headers[col];
		}


		public Object getHeaderTypeAt(int col) {
			return String.class;
		}


		public boolean hasFooter() {
			return false;
		}


		public Object getFooterAt(int col) {			
			return null;
		}


		public Object getFooterTypeAt(int col) {
			
			return null;
		}
		

		/**
		 * returns the value type
		 * @param index
		 * @return Object
		 */
		private Object getTypeAt(int index) {
			return String.class;
		}
		
		
		public void setFont() {
			
		}
	};
	
	/**
	 * renders a single comment line cell
	 *
	 */
	private class CommentsLineCellDrawer extends ColumnSpanRenderer {

		protected TablePrint getTable(Object value, Object locator, int row, int column) {
		
			// A line longer than 106 characters is cut to 105, and CommentsModel then wraps it
			// again with splitString.
			if(value!=null && ((String)value).length()>106)
			value=((String)value).substring(0,105);
		
			String str = ((String)value).trim();
			TablePrint tp = new TablePrint(new CommentsModel(str));

			Font font = LogbookOutputFonts.ARIAL_PLAIN_10_FONT;
			
			TextTableCellDrawer cellDrawer = new TextTableCellDrawer();
			cellDrawer.setHorizontalAlignment(2);
			cellDrawer.setVerticalAlignment(3);
			cellDrawer.setFont(font);
			cellDrawer.setBackground(Color.WHITE);
			cellDrawer.setForeground(Color.BLACK);
			cellDrawer.setInsets(0, 0, 0, 0);
			tp.setFitWidth(true);
			tp.setCellDrawer(String.class, cellDrawer);
			tp.setLook(new CommentsLineCellLook(){
				public Color getBorderColor() {
					return new Color(Integer.parseInt("233E90", 16)); 
				}
				public boolean isLogbookPrintCell(){
					return true;
				}
			});

			return tp;
		
		}

	};
	
	/**
	 * used for drawing CommentsCell
	 *
	 */
	private class CommentsCellDrawer extends ColumnSpanRenderer {

		protected TablePrint getTable(Object value, Object locator, int row, int column) {
			// The adapter turns the row and column value into a nested model whose Comments cells
			// are drawn line by line by CommentsLineCellDrawer.
			TablePrint tp = new TablePrint(reportCatAdapter.getDataBeanModel(row, String.valueOf(value)));
			tp.createDefaultCellDrawer(0).getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
			tp.setCellDrawer(Comments.class, new CommentsLineCellDrawer());

			tp.setLook(new DateCellLook(value, row, column){
				public Color getBackgroundColor() {	
					return Color.WHITE;
				}
				public Color getBorderColor() {
					return TableConstants._color_blue_233E90;
				}
			});

			tp.setColumnWidthCalculator(new DancerColumnWidthCalculator());
			tp.setFitWidth(true);
			return tp;
		}
	};
	
	/**
	 * used for rendering logbook cell
	 *
	 */
	private class LogbookCellDrawer extends ColumnSpanRenderer {

		protected TablePrint getTable(Object value, Object locator, int row, int column) {
			TablePrint tp = new TablePrint(reportCatAdapter.getDataBeanModel(row, String.valueOf(value)));
			final TextTableCellDrawer cellDrawer = new TextTableCellDrawer();			
			tp.createDefaultCellDrawer(0).getDrawer().setFont(LogbookOutputFonts.ARIAL_PLAIN_10_FONT);
			// DataBean cells are drawn by BSReadingDrawer, which is given the outer column number
			// for its inner cell drawer.
			tp.setCellDrawer(DataBean.class, new BSReadingDrawer(column));
			tp.setCellDrawer(String.class, cellDrawer);
			tp.setLook(new DateCellLook(value, row, column){
				public Color getBackgroundColor() {	
					return Color.WHITE;
				}
				public Color getBorderColor() {
					return TableConstants._color_blue_233E90;
				}
				public boolean isLogbookCellDrwaer() {
					return true;
				}
	
			});
			// With five time periods, a nested table of three columns gets fixed preferred widths
			// of 28 each; any other count uses DancerColumnWidthCalculator.
			int count = ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();			
			if(count == 5){
				tp.setColumnWidthCalculator(new DefaultColumnWidthCalculator() {
					public int[] getPreferredColumnWidths() {
						int[] cols = super.getPreferredColumnWidths();
						if(cols.length==3){
							cols = new int[]{28,28,28};
						}
						return cols;
					}
				});
			}
			else{
				tp.setColumnWidthCalculator(new DancerColumnWidthCalculator());
			}
			tp.setFitWidth(true);
			return tp;
		}
	};
	/**
	 * used for bsreading
	 *
	 */
	private class BSReadingDrawer extends HeaderRenderer {

		private boolean isHba1c = false;
		
		/**
		 * -1 when built for HbA1c, otherwise the logbook column number the reading sits in.
		 */
		private final int logbookColNumber;

		public BSReadingDrawer(int logbookColNumber) {
			this.logbookColNumber = logbookColNumber;
		}
		
		public BSReadingDrawer(boolean isHba1c) {
			this.isHba1c = isHba1c;
			this.logbookColNumber = -1;
		}
		
		protected TablePrint getTable(final Object value, Object locator, int row, final int index) {
			final TextTableCellDrawer cellDrawer = new TextTableCellDrawer();
			// BSReadingModel gets -1 for HbA1c cells and the inner column index otherwise.
			TablePrint tp = new TablePrint(new BSReadingModel(value, isHba1c ? -1 : index){
				public void setFont() {
					cellDrawer.setFont(LogbookOutputFonts.ARIAL_ITALIC_9_FONT);
				}
			});
			tp.setColumnWidthCalculator(new DefaultColumnWidthCalculator() {
				public int[] getPreferredColumnWidths() {
					// The preferred widths are 70 and 43 by default, 87 and 26 for HbA1c, and for
					// insulin 135 with up to two periods, 117 with three and 101 with more, each
					// paired with 30.
					if(value==null)
					return new int[]{70,43};
					DataBean bean = (DataBean)value;
					if(bean.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
						int width = 135;
						int count = ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();
						if(count==3){
							width  = 117;
						}
						else if(count>3){
							width  = 101;
						}
						return new int[]{width,30};}
					else if(bean.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
						return new int[]{87,26};}
						return new int[]{70,43};
				}
			});

			tp.setCellDrawer(InnerDataBean.class, new LogbookInnerCellDrawer(logbookColNumber));
			tp.setCellDrawer(TimeAndIconsBean.class, new TimeAndIconsDrawer());

			tp.setCellDrawer(String.class, cellDrawer);
			cellDrawer.setHorizontalAlignment(0);
			cellDrawer.setVerticalAlignment(0);
			tp.setDefaultHeaderDrawer(cellDrawer);

			tp.setLook(new BSReadingLook(value, row, index){
				// The colour is computed once, when the look is built, and serves as both the
				// border and the background.
				private final Color customColor = getCustomColor();
				private Color getCustomColor(){
					DataBean bean = (DataBean)value;
					if(bean.getDummy()){
						return Color.WHITE;
					}
					
					if(bean.getMeasurementType().equals(MeasurementType.GLUCOSE_TYPE.toString()) ){
					String bsv = bean.getValue();
					boolean isEmpty;
					// A glucose cell counts as empty when its marker is "other", its value is
					// blank, "0", "0.0", "-1.0" or "-0.1", and its note is blank; a marker that is
					// none of pre, post, other or fasting also counts as empty.
					if(bean.getMarker().equals("other") && ( bsv == null ||  bsv.equals("") || bsv.equals("0.0") || bsv.equals("0") || bsv.equals("-1.0") || bsv.equals("-0.1")) && ( bean.getNotes().trim().isEmpty() ||  bean.getNotes().trim().equals("") || bean.getNotes().length()<0)){
						isEmpty = true;

					}
					else if(bean.getMarker().equals("pre") || bean.getMarker().equals("post") || bean.getMarker().equals("other") || bean.getMarker().equals("fasting")){
						isEmpty = false;
					}
					else{
						isEmpty = true;
					}
					
					Color bgColor = null;
					if(isEmpty)
						bgColor = TableConstants.COLOR_LIGHT;
					else {
						String bsIcon = bean.getIcon();
						// Control and deleted readings get a light tint before any range check is
						// made.
						if (bsIcon != null && (bsIcon.equals("control") || bsIcon.equals("deleted"))) {
							bgColor = new Color(243,249,255);
							return bgColor;
						} 

						GlucoseRangesModel glucoseRangesModel = ReportsGlobalModel.getInstance().getGlucoseRangesModel();
						String units = glucoseRangesModel.getBloodUnits();
						int high = glucoseRangesModel.getHighLevel();
						int low = glucoseRangesModel.getLowLevel();
						double lowMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(low), (BloodGlucoseUnitsType.MMOL_L),false));
						double highMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(high), (BloodGlucoseUnitsType.MMOL_L),false));

						String readingValue = ((DataBean)value).getValue();

						// The string "-1.0" gets the same light tint; other values are compared
						// with the range limits in the selected unit.
						if(readingValue.trim().equals("-1.0")){
							bgColor = new Color(243, 249, 255);
						}
						else if (units != null && units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {

							float fValue = 0;
							try {
									fValue  = Float.parseFloat(readingValue);
								} catch(Exception e) {
									fValue = -1;
							}

							// In mg/dL, a value below low is low, below high is in target, and
							// anything else is high, so a value equal to high counts as high.
							if (fValue < low)
								bgColor = LOW_COLOR_PRINT;
							else if (fValue < high)
								bgColor = TARGET_COLOR_PRINT;
							else {
								bgColor = HIGH_COLOR_UI;
							}
						} else {
							double dValue = 0;
							try {
									dValue  = Double.parseDouble(readingValue);
								} catch(Exception e) {
									dValue = -1;
							}
							if (dValue < lowMmolValue)
								bgColor = LOW_COLOR_PRINT;
							else if (dValue < highMmolValue)
								bgColor = TARGET_COLOR_PRINT;
							else {
								bgColor = HIGH_COLOR_UI;
							}
						}

						// Inner column 3 always gets the light tint, whatever the range result.
						if(index ==3) {
							bgColor = new Color(243,249,255);
						}
					}

					// HbA1c drawers always use white, whatever colour was computed above.
					if(BSReadingDrawer.this.isHba1c){
						bgColor = Color.WHITE;
					}
					return bgColor;}
					// Measurement types other than glucose are drawn on white.
					return Color.WHITE;
				}
				
				public Color getBorderColor() {
					return customColor;
				}

				public Color getBackgroundColor() {	
					return customColor;
				}
			});
			tp.setFitWidth(true);
			return tp;
		}
	};
	
}
