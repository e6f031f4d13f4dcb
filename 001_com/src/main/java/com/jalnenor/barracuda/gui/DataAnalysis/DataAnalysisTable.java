/*
 * Builds a Swing panel that shows a read-only JTable filled from a DataTableModel and styled by
 * report type: daily, trend, summary or any other. The constructor calls setUpTable, which runs
 * initialize to create the icons, table, renderer and grouped header, then populateData to load
 * rows and column names. For non-summary reports it then runs attachHeader; for daily reports that
 * adds time-period column groups and per-column icon headers. The daily header's height grows with
 * subHeaderHight, which setUpDailyHeaders raises, so the header size is set only after
 * attachHeader has run. Summary tables add only the table body to the panel, with no header.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.SummaryCellRenderer;
import com.jalnenor.barracuda.gui.tables.DayModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LUtility;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 *This class is used for show data as a table.
 */
public class DataAnalysisTable extends JPanel implements IGUIBarracudaConstants {

	private static final long serialVersionUID = 1L;
	private JTable table;
	private final DataTableModel dataModel;
	private final Enum<ChartType> reportType;
	private GroupableTableHeader groupableTableHeader;
	private PeoplePanel peoplePanel;
	private TimePeriodRangesModel tpModel;
	/**
	 * Height of the tallest "no marking" sub-header text measured in setUpDailyHeaders; it stays
	 * zero for other report types and is added to the daily header's preferred height.
	 */
	private int	subHeaderHight;
	private Icon  preIcon;
	private Icon  postIcon;
	private Icon fastingIcon;
	
	/**
	* This method is Constructor. 
	* @param reportType type of report 
	* @param dataModel data of table
	*/

	public DataAnalysisTable(final Enum<ChartType> reportType, final DataTableModel dataModel){

		this.dataModel=dataModel;
		this.reportType=reportType;
		// Must come first, since it creates the table that the row-height and column-fit calls
		// below use.
		setUpTable();
		// For daily reports this runs after setUpTable, so header building used the tpModel set in
		// setUpColGroup; the model stored here is the one the object keeps afterwards.
		if(reportType.equals(ChartType.DAILY)){
			peoplePanel = (PeoplePanel)ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
			tpModel = peoplePanel.getInstanceOfTimePeriodRangesModel();
		}
		final FontMetrics fontMetrics = table.getFontMetrics(ChartConstant.getFirstColumnFont());
		if (reportType.equals(ChartType.TREND)) {
			// Integer arithmetic gives 1.8 times the ascent; for example, ascent 12 gives 216 / 10
			// = 21 pixels.
			final int i = fontMetrics.getAscent() * 18 / 10;
			table.setRowHeight(i);
		}
		if (reportType.equals(ChartType.SUMMARY)) {
			resizeSummaryTable();
			// 18/11 of the ascent; for example, ascent 11 gives 198 / 11 = 18 pixels, and this
			// value is the one left on the table.
			final int i = fontMetrics.getAscent() * 18 / 11;
			table.setRowHeight(i); 
			// Only summary tables size column 1 to its content, while column 0 is sized below for
			// every report type.
			LUtility.calculateColumnToFit(table,1,reportType); 
		}
		LUtility.calculateColumnToFit(table,0,reportType);
		
	} 
	
	/**
	 * Sets the row height to 17/10 of the first-column font ascent; for example, ascent 10 gives
	 * 17 pixels.
	 */
	private void resizeSummaryTable() {

		final FontMetrics fontMetrics = table.getFontMetrics(ChartConstant.getFirstColumnFont());

		final int i = fontMetrics.getAscent() * 17 / 10;
		table.setRowHeight(i);  
		
	}

	/**
	 * This method will setup table . 
	 */
	 private void setUpTable(){

		// Order matters: initialize installs the grouped column model, and populateData then sets
		// the table model, which fills that column model with columns; attachHeader needs those
		// columns.
		initialize();
		populateData(); 

		// Summary tables get no header at all, and the body sits at the top of the panel.
		if(reportType != ChartType.SUMMARY)
		{
			attachHeader();
			setLayout(new BorderLayout());
			add(table, BorderLayout.CENTER);
			add(groupableTableHeader, BorderLayout.NORTH);						
		}else{
			setLayout(new BorderLayout());
			add(table, BorderLayout.NORTH);
		}

		setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE));
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		setBackground(Color.WHITE);

		if(reportType==ChartType.DAILY){
			final JPanel jpanel =new JPanel();
			final FontMetrics metrics= jpanel.getFontMetrics(ChartConstant.headerFont);
			final int height = metrics.getHeight();
			// Header height is the header font line height plus the sub-header text height plus 5;
			// for example, 15 + 30 + 5 gives 50 pixels.
			table.getTableHeader().setPreferredSize(new Dimension(50,height+subHeaderHight+5));
									
		}else{
			table.getTableHeader().setPreferredSize(new Dimension(50,30));
		} 
		table.getColumnModel().setColumnMargin(1);
		
	} 

	/**
	 * Loads the header icons and creates the table with its renderer and groupable header.
	 */
	 private void initialize(){


		preIcon = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl")));
		postIcon = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl")));		
		fastingIcon = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting")));
		table = new JTable();
		// A disabled table ignores user selection and editing, so the table only displays data.
		table.setEnabled(false);

		if(reportType==ChartType.SUMMARY){
			table.setDefaultRenderer(Object.class,  new SummaryCellRenderer(reportType,dataModel));
		}else{
			table.setDefaultRenderer(Object.class, new CellRenderer(reportType,dataModel));
		}

		// The grouped column model is installed before populateData sets the model, so the columns
		// created from the model land in this model and can be grouped.
		table.setColumnModel(new GroupableTableColumnModel()); 
		// The header is built on the same column model instance the table uses, so groups added
		// later are seen by the header.
		groupableTableHeader =new GroupableTableHeader((GroupableTableColumnModel) table.getColumnModel());
		table.setTableHeader(groupableTableHeader);

	}

	/** 
	 * This method populate data . 
	 */
	 private void populateData(){

		final DefaultTableModel model = new DefaultTableModel();

		if(reportType != ChartType.SUMMARY){
			// Called for every non-summary report, with the report type's name as the key.
			PersonReportChartHelper.getInstance().clearlowHighList(reportType.toString()); 
		}
		// The header vector supplies the column names, so the number of columns equals its size.
		model.setDataVector(dataModel.getCurrentDateRangeData(),dataModel.getHeader());
		table.setModel(model);

	}

	/** 
	 * This method attach header . 
	 */
	 private void attachHeader(){
		// setUpColGroup assigns tpModel, which setUpDailyHeaders reads, so the group setup must
		// run first.
		if(reportType == ChartType.DAILY)
		{
			setUpColGroup();
		}
		if(reportType != ChartType.SUMMARY){
			setUpHeaders();
		}
	}


	
	/** 
	 * This method setup col group. 
	 */
	 private void setUpColGroup(){
		 
		// The data model must be a DayModel here, otherwise the cast fails. groupColCount[i][0] is
		// the number of columns in time period i.
		final DayModel dayModel = (DayModel) dataModel;
		final int groupColCount[][] = dayModel.getGroupColumnCount(dayModel.getBlankFastingColumnLists());
		final GroupableTableColumnModel cm = (GroupableTableColumnModel) table.getColumnModel();
		peoplePanel = (PeoplePanel)ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
		tpModel = TimePeriodRangeController.getInstance().getModel();
		int timePeriods = tpModel.getNumberOfTimePeriods();

		final Vector<String> timePeriodsLabels = tpModel.getTimePeriodsLabel().get(new Integer(timePeriods));
		final Vector<String> timePeriodsRanges = tpModel.getTimePeriods().get(timePeriods);

		   // Boundaries are "00:00:00", each range entry, then "24:00:00", so the range vector
		   // must hold timePeriods - 1 entries. For example, 4 periods with 3 entries give 5
		   // slots.
		   String[] timeRanges = new String[timePeriods + 1];
		   int counter = 0;
		   timeRanges[counter] = "00:00:00";

		   Enumeration<String> en = timePeriodsRanges.elements();
		   
		   while(en.hasMoreElements()){
			   counter++;
			   String time = (en.nextElement()).toString();
			   timeRanges[counter]=time;
		   }
		   counter++;
		   timeRanges[counter] = "24:00:00";

			ColumnGroup g_header=null;
			// Column 0 is the row-label column, so the groups take consecutive columns starting at
			// 1, and period i covers timeRanges[i] to timeRanges[i + 1].
			int col=1;

		for(int i=0;i<timePeriods; i++){
			final String timePeriodNumber= timePeriodsLabels.get(i);
			g_header = new ColumnGroup(new ColSpanHeaderRenderer(),getColumnHeaderString(timePeriodNumber, timeRanges[i], timeRanges[i + 1],timePeriods));
			for(int j=0; j<groupColCount[i][0];j++){
				g_header.add(cm.getColumn(col));
				col++;
			}
			cm.addColumnGroup(g_header);

		} 

	}

	/**
	 * Formats both boundary times for display, using the 12-hour form for el_GR and the locale
	 * time format otherwise. With more than four periods the label is left out to keep the text
	 * short.
	 */
	private String getColumnHeaderString(final String timePeriodNumber,
			String string, String string2, int timePeriods) {
		String header = "";
		final String locale= BarracudaLocale.getInstance().getLocale().toString();
		
		if(locale.equals("el_GR")){
			string  =LDates.get12HourWithoutSpaceTimeForLocale(string);
			string2 =LDates.get12HourWithoutSpaceTimeForLocale(string2);
		}else{
			string  =LDates.getFormattedTimeForLocale(string);
			string2 =LDates.getFormattedTimeForLocale(string2);
		} 

		if(timePeriods>4)
			header = string + " - " + string2;
		else
			header = timePeriodNumber+" " + string + " - " + string2; 
		return header;
	} 

	/** 
	 * This method set up headers.
	 */
	 private void setUpHeaders(){

		if(reportType==ChartType.DAILY){
			setUpDailyHeaders();
		}else{
			setUpDefaultHeaders();
		}
	}

	/** 
	 * This method set up default header.
	 */
	private void setUpDefaultHeaders(){

		// Each column gets its own HeaderCellRenderer with that column's text; the header vector
		// is as long as the column count because populateData built the columns from it.
		Vector<String> header 				= null;

		header 	= dataModel.getHeader();

		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {

			final HeaderCellRenderer renderer = new HeaderCellRenderer(0, header.get(i), true);

			table.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
		}
	}

	/** 
	 * This method set up daily header.
	 */
	private void setUpDailyHeaders(){

		// Walks the same columns as setUpColGroup, starting after the row-label column 0.
		int iCol=1;
		String headerFont= "";
		String	 dataStringish="";
		Font font=null;
		final DayModel dayModule = (DayModel) dataModel;
		final int groupColCount[][] = dayModule.getGroupColumnCount(dayModule.getBlankFastingColumnLists());
		final int timePeriods=tpModel.getNumberOfTimePeriods();
		final DailyHeaderRenderer renderer1=new DailyHeaderRenderer();

		table.getColumnModel().getColumn(0).setHeaderRenderer(renderer1);
		renderer1.setValue(BarracudaUtils.getGUIResourceBundles().getString("DATAANALYSIS"));
		renderer1.setHeaderColor();
		
		// Two-line HTML text used as the header of each "no marking" column.
		dataStringish = "<html><center><b>"+BarracudaLocale.getInstance().getString("noMarkOfNo")+"<br>"+BarracudaLocale.getInstance().getString("noMarkOfMark")+"</b></center></html>";

		for (int i = 0; i < timePeriods; i++) {
			int k=0;

			for (int j = 0; j <groupColCount[i][0]; j++) {
				final DailyHeaderRenderer  renderer = new DailyHeaderRenderer();
				// Maps the column position j to a kind k. A period with three columns skips
				// fasting (j 0, 1, 2 become k 0, 2, 3); any other count uses k = j, and a k above
				// 3 gets a renderer with no icon, value or colour set.
				if(groupColCount[i][0]==3){
					if(j==0){
						k=j;
					}else{
						k=j;
						k++;
					}
				}else{
					k=j;
				}

				switch (k) { 

				case 3: //post meal

					renderer.setIcon(postIcon);
					renderer.setValue("");
					renderer.setColor(ChartConstant.COLOR_LIGHT_BLUE);
					
					renderer.setFont(ChartConstant.getHeaderFont());
					renderer.setToolTip(BarracudaLocale.getStr("aftermeal")); 
					break;
					
				case 2: //pre-meal

					renderer.setIcon(preIcon);
					renderer.setValue("");
					renderer.setColor(ChartConstant.COLOR_LIGHT_BLUE);
					
					renderer.setFont(ChartConstant.getHeaderFont());
					
					renderer.setToolTip(BarracudaLocale.getStr("beforemeal"));
					break;

				case 1: //Fasting

					renderer.setIcon(fastingIcon);
					renderer.setValue("");
					
					renderer.setColor(ChartConstant.COLOR_LIGHT_BLUE);
					
					renderer.setFont(ChartConstant.getHeaderFont());
					renderer.setToolTip(BarracudaLocale.getStr("fasting"));
					break;
				case 0: //No markings
					renderer.setIcon(null);
					renderer.setColor(ChartConstant.COLOR_LIGHT_BLUE);
					headerFont = "";
					font=null;
					// With more than three periods, the no_NO_B, sv_SE and el_GR locales use the
					// second header font; every other case uses the standard header font.
					if(timePeriods > 3){ 
						if(BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B") || BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") || BarracudaLocale.getInstance().getLocaleStr().equals("el_GR")) {
							font=ChartConstant.getHeaderFont2();
						}else if(BarracudaLocale.getInstance().getLocaleStr().equals("en_US")){
							font=ChartConstant.getHeaderFont();
						}else{
							font=ChartConstant.getHeaderFont();
						}

						headerFont = dataStringish;
					}else{

						font=ChartConstant.getHeaderFont();
						headerFont = dataStringish;
					}

					renderer.setFont(font);
					renderer.setValue(headerFont);
					// subHeaderHight keeps the largest measured height; the two-line text gives
					// twice the font line height, for example 2 × 14 = 28.
					final int height1= getStringHeight(font,headerFont);
					if(height1>subHeaderHight){
						subHeaderHight=height1;
					}
					renderer.setToolTip(BarracudaLocale.getStr("PanelmanualNo"));

					break;
				}
				
				table.getColumnModel().getColumn(iCol).setHeaderRenderer(renderer);
				iCol++;
			} 
		}



	}
	
	/**
	 * @return the dataModel
	 */
	public DataTableModel getDataModel() {
		return dataModel;
	}

	/**
	 * Returns the height needed to show the given text in the given font,
	 * counting lines split by "<br>" or a line feed.
	 * @param desiredFont font of the text
	 * @param st text to measure
	 * @return height in pixels
	 */
	public int getStringHeight(final Font desiredFont, final String st){ 
		// "<br>" is checked before a line feed. String.split drops trailing empty parts, so
		// "a<br>b" counts as two lines but "a<br>" counts as one.
		int h = new JPanel().getFontMetrics(desiredFont).getHeight();
		if(st != null && st.contains("<br>"))
		{
			h = h * st.split("<br>").length;
		}
		else if(st != null && st.contains("\n"))
		{
			h = h * st.split("\n").length;
		}
		return h;
	}

}
