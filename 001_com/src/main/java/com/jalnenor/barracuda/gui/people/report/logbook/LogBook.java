package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.controller.people.LogBookController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.PersonReportChartHelper;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.people.LegendaryPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * Implements the two constant interfaces so their constants, such as the SETFONT12_BOLD font used
 * for date cells, can be used unqualified.
 */
public class LogBook extends JPanel implements IGUIBarracudaConstants, IBarracudaConstants
{
	private static final long serialVersionUID = 1L;

	private static Logger LOG = Logger.getLogger(LogBook.class);

	JLabel lblBeforeMeal;

	JLabel lblAfterMeal;

	JLabel lblHigh;

	JLabel lblTarget;

	JLabel lblLow;

	JLabel lblControl;

	JLabel lblDeleted;

	JLabel lblLogBook;

	JLabel lblDataAnalysis;

	/**
	 * Start and end of the person's date range as text in DateUtil.getDateFormat() form;
	 * scrollTableToShowCell treats an empty value as no range and returns false, and the click
	 * listener parses the start to work out a row's date.
	 */
	public java.lang.String strStartDate = "";

	public java.lang.String strEndDate = "";

	/**
	 * Number of days in the range; stays 0 when the range has no day list.
	 */
	public int intNoOfRows;

	/**
	 * Columns handed to LogBookLoadData for the logbook data: one plus three per time period, so 3
	 * periods give 10; resetTable falls back to 10 if the period count cannot be parsed.
	 */
	public int numberOfColumns;

	/**
	 * Date column plus one column per time period, so 3 periods give 4 logbook columns.
	 */
	public int numberOfColumnsInLogBook;

	/**
	 * Label column plus four sub-columns per period (no mark, fasting, before meal, after meal),
	 * so 3 periods give 13; period p owns indices 4p+1 to 4p+4 and its fasting column is 4p+2.
	 */
	public int numberOfColumnsInDataAnalysisTable;

	/**
	 * Period count kept as text and parsed with Integer.parseInt wherever a count is needed;
	 * initializeArrayList builds it from an int.
	 */
	String noOfTimePeriods;

	JTable tblLogBook;

	JTable tblDataAnalysis;

	JPanel pnlCenter;

	JPanel pnlDA;

	JPanel pnlLogBook;

	DefaultTableModel tblModelLogBook;

	DefaultTableModel dataAnalysisModel;

	JScrollPane scrollPaneLogBook;

	JScrollPane scrollPaneDataAnalysis;

	/**
	 * Static, so every LogBook instance shares these lists and each constructor replaces them;
	 * this one holds the period labels used as group header titles.
	 */
	public static ArrayList<String> arrayListColumnNames;

	/**
	 * One "start - end" time string per period, index-aligned with arrayListColumnNames.
	 */
	public static ArrayList<String> arrayListColumnNamesTimings;

	public java.util.List<String> allDays;

	Vector<String> logbookTblSecondHeading;

	LogBookHeaderGenerator logBookHeaderGenerator;

	GlucoseRangesModel glucoseRangesModel;

	/**
	 * Keyed by the localized row label (number of readings, standard deviation, average, minimum,
	 * maximum); each vector has one string per analysis column after the label column, so column c
	 * is at index c-1. During updateDataAnalysisMap the values are running counts, sums and sums
	 * of squares, and they are then overwritten with display text.
	 */
	Map<String, Vector<String>> dataAnalysisMap = new HashMap<String, Vector<String>>();

	/**
	 * Static glucose limits and unit label copied from the range settings by
	 * updateGlucoseRangeValues; every ListCellRenderer rereads them on each cell, so all open
	 * logbooks use the latest settings.
	 */
	public static int lowValue;

	public static int highValue;

	public static java.lang.String unitValue;

	Enumeration<String> enumTime;

	Enumeration<String> enumLabel;

	Vector<String> vectorPeriodNames;

	Vector<String> tmpTimePeriodVector;

	TimePeriodRangesModel timePeriodRangesModel;

	String strPersonGUID;

	/**
	 * Set false by initializeArrayList and true at the end of resetTable, so the first reset after
	 * construction reuses the period names the constructor just read, and later resets reread the
	 * settings.
	 */
	boolean flowControl = true;

	/**
	 * Keyed by number of time periods; each vector holds the boundary times between periods, one
	 * fewer than the period count because the first period starts at midnight.
	 */
	Map<Integer, Vector<String>> timePeriodsMap;

	/**
	 * Table cell under the mouse, updated by both mouse listeners; the row is -1 after the mouse
	 * leaves, and both values are passed to CustomListCellRenderer to draw the rollover.
	 */
	private int itsRow;

	private int itsColumn;

	/**
	 * Index of the list entry the last tooltip request pointed at, or -1, passed on to
	 * CustomListCellRenderer.
	 */
	private int toolTipIndex = -1;

	/**
	 * True while a tooltip is produced for an entry, false when the pointer is outside the
	 * entries.
	 */
	private boolean showRollOverColor;

	/**
	 * Written by the renderer while it picks entry colors (true for white, uncolored entries) and
	 * read when the next JList renderer is created, so it reflects the last entry colored in any
	 * cell.
	 */
	private boolean isChicklet;

	private boolean isMacOS = false;

	private String[] carbUnits;

	private PersonData personData;

	private final LegendaryPanel legPanel;

	/**
	 * True when the blood units are known and differ from the localized mmol/L label; it selects
	 * which localized labels act as the minimum and maximum row keys, so it must agree between
	 * initializeDataAnalysisMap and the methods that read the map.
	 */
	private boolean isMgDl = false;

	/**
	 * Analysis column indices left out of the analysis table; updateDataAnalysisMap fills it with
	 * each period's fasting column (2, 6, 10, 14, 18) and removes those that held data, and the
	 * header names, row data and header groups all skip the same indices so their counts line up.
	 */
	private final Vector<Integer> blankFastingColumnLists = new Vector<Integer>();

	/** The cell sizes. */
	private final Map<JTable, Map<Integer, Map<Integer, Integer>>> cellSizes = new HashMap<JTable, Map<Integer, Map<Integer, Integer>>>();

	private LogBookLoadData logBookLoadData;

	/**
	 * When set, the next completeTable scrolls to this date instead of the first row;
	 * scrollTableToShowCell clears it again.
	 */
	private Date manualDate = null;

	/**
	 * Constructor.
	 * 
	 * @param legPanel The legend panel.
	 */
	public LogBook(LegendaryPanel legPanel)
	{
		isMacOS = BarracudaCore.isOSDifferentFromWindows();

		// Reads the currently selected person; the start and end dates and day list come from that
		// person's date range.
		personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		strStartDate = this.personData.getDateRange().getStartDate();

		strEndDate = this.personData.getDateRange().getEndDate();

		this.legPanel = legPanel;
		this.allDays = personData.getDateRange().getDaysList();

		// A missing day list leaves intNoOfRows at 0.
		if (allDays != null)
		{
			this.intNoOfRows = allDays.size();
		}

		// 0. Get Glucose Range Values.
		updateGlucoseRangeValues();

		// 1. Initialize and Create Data Analysis Table.
		this.tblDataAnalysis = new JTable();

		// 2. Initialize ArrayList for Logbook Table.
		this.arrayListColumnNames = new ArrayList<String>();
		this.arrayListColumnNamesTimings = new ArrayList<String>();
		// The two assignments above replace the static lists shared by all instances;
		// initializeArrayList then fills them and sets noOfTimePeriods and
		// numberOfColumnsInLogBook, which the header setup below needs.
		initializeArrayList();

		// Any unit label other than the localized mmol/L one counts as mg/dL; a null model or null
		// units leaves the flag false.
		if (this.glucoseRangesModel != null && this.glucoseRangesModel.getBloodUnits() != null
				&& !this.glucoseRangesModel.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL")))
		{
			isMgDl = true;
		}

		this.setLayout(new BorderLayout(0, 0));

		pnlCenter = new JPanel();

		pnlCenter.setLayout(new GridBagLayout());

		// Every cell reports editable so a click starts the TableAsCellEditor installed by
		// setRendererEditor.
		this.tblModelLogBook = new DefaultTableModel()
		{
			@Override
			public boolean isCellEditable(int i, int j)
			{
				return true;
			}
		};

		// 1. LogBook Table Declaration, Settings and Header Generation.
		// a. Table Declaration.
		this.tblLogBook = new JTable(this.tblModelLogBook)
		{
			/**
			 * Paints the table and draws two dotted separator lines inside every time period column.
			 */
			@Override
			public void paint(Graphics g)
			{
				super.paint(g);

				float[] dashes = { 2 };

				// A single dash value of 2 gives 2-pixel dashes separated by 2-pixel gaps.
				final BasicStroke dotted = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2, dashes, 0.0f);

				((Graphics2D) g).setStroke(dotted);

				g.setColor(new Color(74, 126, 187));
				int x = getColumnModel().getColumn(0).getWidth();

				int cc = getColumnCount();

				for (int index = 1; index < cc; index++)
				{
					int width = getColumnModel().getColumn(index).getWidth();
					int w = width / 2;
					int b = w / 3;
					int temp = x + w + b;
					g.drawLine(temp - 1, 0, temp - 1, getHeight());
					temp = temp + b;
					g.drawLine(temp, 0, temp, getHeight());
					x = x + width;
				}
			}
		};

		// b. Mouse Interfaces.
		this.tblLogBook.addMouseListener(new CellMouseClickListener());

		// c. Key Interfaces.
		this.tblLogBook.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Tab moves focus out of the table instead of JTable's default move to the next
				// cell; any modifier held, such as Shift, moves focus backward, and consuming the
				// event stops the table's own Tab binding from also running.
				if (e.getKeyCode() == KeyEvent.VK_TAB)
				{
					if (e.getModifiers() > 0)
					{
						LogBook.this.tblLogBook.transferFocusBackward();
					}
					else
					{
						LogBook.this.tblLogBook.transferFocus();
					}

					e.consume();
				}
			}
		});

		// Single selection; the column model installed next must be a GroupableTableColumnModel
		// because setLogBookTableHeader and groupColumnHeaders cast it.
		this.tblLogBook.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// d. Column Group.
		this.tblLogBook.setColumnModel(new GroupableTableColumnModel());

		// e. Header Text Determine.
		setLogBookTableHeader();

		// f. Table Settings.
		tableSettings();

		// h. Retrieve the 1st Level Headings.
		this.logBookHeaderGenerator = new LogBookHeaderGenerator();

		// Retrieve the 2nd Level Headings.
		this.logbookTblSecondHeading = this.logBookHeaderGenerator.getTblColumnNames(this.noOfTimePeriods);

		// Set the 1st Level Headings.
		this.tblModelLogBook.setColumnIdentifiers(new Vector(this.logBookHeaderGenerator.getColumnIstHeadings(this.noOfTimePeriods)));

		// Needs the columns just created by setColumnIdentifiers and the period name lists filled
		// by initializeArrayList, since it looks columns up by index.
		groupColumnHeaders();

		// One listener instance handles both clicks and movement so the hovered cell stays
		// current.
		MyRollOverListener lstr = new MyRollOverListener();
		this.tblLogBook.addMouseListener(lstr);
		this.tblLogBook.addMouseMotionListener(lstr);

		// 2. Add Panels to Tab.
		// Table to ScrollPane.
		this.scrollPaneLogBook = new JScrollPane(this.tblLogBook, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		// The logbook scroll pane above has no horizontal scrollbar, so its columns are sized to
		// fit the panel width.
		this.pnlDA = new JPanel();
		this.pnlDA.setLayout(new BorderLayout());

		this.pnlLogBook = new JPanel();
		this.pnlLogBook.setLayout(new BorderLayout());

		// LogBook Panel to Center Panel.
		GridBagConstraints cntr = new GridBagConstraints();
		// The logbook takes row 0 with weighty 1, so it gets all spare height; the analysis panel
		// in row 1 keeps weighty 0 and its fixed 190-pixel height.
		cntr.gridx = 0;
		cntr.gridy = 0;
		cntr.weightx = 1.0;
		cntr.weighty = 1.0;
		cntr.anchor = GridBagConstraints.NORTHWEST;
		cntr.fill = GridBagConstraints.BOTH;

		this.pnlLogBook.add(this.scrollPaneLogBook, BorderLayout.CENTER);
		pnlCenter.add(this.pnlLogBook, cntr);

		cntr = new GridBagConstraints();
		cntr.gridx = 0;
		cntr.gridy = 1;
		cntr.weightx = 1.0;
		cntr.anchor = GridBagConstraints.NORTHWEST;
		cntr.fill = GridBagConstraints.BOTH;

		pnlCenter.add(this.pnlDA, cntr);

		this.dataAnalysisModel = new DefaultTableModel();

		this.tblDataAnalysis.setModel(this.dataAnalysisModel);

		// The analysis table is display-only: no row selection and no editing.
		this.tblDataAnalysis.setRowSelectionAllowed(false);
		this.tblDataAnalysis.setEnabled(false);

		this.scrollPaneDataAnalysis = new JScrollPane(this.tblDataAnalysis, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		this.scrollPaneDataAnalysis.setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY, 1));

		// The scroll pane has not been laid out yet, so its width is 0 here; only the 190-pixel
		// height constrains the panel, and the GridBag fill stretches it across.
		pnlDA.setPreferredSize(new Dimension(this.scrollPaneDataAnalysis.getWidth(), 190));
		pnlDA.setMinimumSize(new Dimension(this.scrollPaneDataAnalysis.getWidth(), 190));
		pnlDA.setMaximumSize(new Dimension(this.scrollPaneDataAnalysis.getWidth(), 190));
		pnlDA.add(this.scrollPaneDataAnalysis, BorderLayout.CENTER);

		add(pnlCenter, BorderLayout.CENTER);

		setBackground(java.awt.Color.WHITE);
	}

	/**
	 * Reads the current glucose range settings.
	 */
	private void updateGlucoseRangeValues()
	{

		// 0. Get Glucose Range Values.
		this.glucoseRangesModel = GlucoseRangeController.getInstance().getModel();

		// These static fields are shared by every instance and read by each ListCellRenderer when
		// it paints.
		LogBook.lowValue = this.glucoseRangesModel.getLowLevel();
		LogBook.highValue = this.glucoseRangesModel.getHighLevel();
		LogBook.unitValue = this.glucoseRangesModel.getBloodUnits();
	}

	/**
	 * Gets the log book table.
	 * 
	 * @return the JTable
	 */
	public JTable getLogBookTable()
	{
		return this.tblLogBook;
	}

	/**
	 * This method will initialize the arraylists arrayListColumnNames and arrayListColumnNamesTimings from the time period settings.
	 */
	public void initializeArrayList()
	{
		this.arrayListColumnNames.clear();

		this.arrayListColumnNamesTimings.clear();

		this.timePeriodRangesModel = TimePeriodRangeController.getInstance().getModel();

		// With 3 periods, noOfTimePeriods is "3" and numberOfColumnsInLogBook becomes 4.
		this.noOfTimePeriods = "" + this.timePeriodRangesModel.getNumberOfTimePeriods();

		this.numberOfColumnsInLogBook = Integer.parseInt(this.noOfTimePeriods) + 1;

		this.timePeriodsMap = this.timePeriodRangesModel.getTimePeriods();

		// Boundary times for the current period count, for example 11:00:00 and 17:00:00 for 3
		// periods.
		this.tmpTimePeriodVector = this.timePeriodsMap.get(this.timePeriodRangesModel.getNumberOfTimePeriods());

		this.enumTime = this.tmpTimePeriodVector.elements();

		int iCnt = 0;

		// Room for midnight, the N-1 boundaries and 24:00:00, N+1 entries for N periods; a vector
		// with more than N-1 times would run past the array.
		String[] arrTime = new String[this.timePeriodRangesModel.getNumberOfTimePeriods() + 1];
		arrTime[iCnt] = "00:00:00";

		while (this.enumTime.hasMoreElements())
		{
			arrTime[++iCnt] = this.enumTime.nextElement().toString();
		}

		arrTime[++iCnt] = "24:00:00";

		// Pairs neighbouring times into one range per period: 00:00:00, 11:00:00, 17:00:00,
		// 24:00:00 become three ranges, each formatted for the current locale.
		for (int index = 0; index < arrTime.length - 1; index++)
		{
			// Get Formatted Dates for Time in string format.
			String strFormattedStartTime = LDates.getFormattedTimeForLocale(arrTime[index]);
			String strFormattedCurrentTime = LDates.getFormattedTimeForLocale(arrTime[index + 1]);

			this.arrayListColumnNamesTimings.add(strFormattedStartTime + " - " + strFormattedCurrentTime);
		}

		// Labels come from the map for the same period count, so labels and time ranges stay
		// index-aligned.
		this.vectorPeriodNames = this.timePeriodRangesModel.getTimePeriodsLabel().get(this.timePeriodRangesModel.getNumberOfTimePeriods());

		this.enumLabel = this.vectorPeriodNames.elements();
		while (this.enumLabel.hasMoreElements())
		{
			this.arrayListColumnNames.add(this.enumLabel.nextElement());
		}

		this.flowControl = false;
	}

	/**
	 * This method will fill up the LogBook table and the Data Analysis Table.
	 */
	private void completeTable()
	{
		// Reads back the data resetTable just stored in LogBookController, so this must run after
		// those setters.
		Vector logbookTabledata = LogBookController.getInstance().getLogbookTabledata();

		Vector dataForDAs = LogBookController.getInstance().getDataForDAs();

		// Replacing the data vector fires a structure change, which makes JTable rebuild its
		// columns from the model; the header groups, renderers and editors are therefore
		// reinstalled next.
		this.tblModelLogBook.setDataVector(logbookTabledata, new Vector(this.logBookHeaderGenerator.getColumnIstHeadings(this.noOfTimePeriods)));

		try
		{
			groupColumnHeaders();

			setRendererEditor();

			// 9. Prepare Data Analysis Table.
			// Update the Data Analysis Map.
			PersonReportChartHelper.getInstance().clearlowHighList("LogBook");

			LogBookController.getInstance().getDataVector();

			// Works on the analysis entries from buildTableDataForDA and the map zeroed by
			// initializeDataAnalysisMap; it also fills blankFastingColumnLists, which the header
			// and table steps after it depend on.
			updateDataAnalysisMap(dataForDAs, this.dataAnalysisMap, this.unitValue);

			setDataAnalysisTableHeader();

			resetDataAnalysisTable();
		}
		catch (Exception e)
		{
			// Any failure in these steps is only logged at debug level, and the remaining steps in
			// the block are skipped.
			LOG.debug(e.getMessage());
		}
		// Set after resetDataAnalysisTable because setting its data vector recreated the analysis
		// columns.
		this.tblDataAnalysis.getColumnModel().getColumn(0).setPreferredWidth(85);
		Rectangle r = null;
		// Without a pending manual date the view returns to the first day.
		if (this.manualDate == null)
		{
			r = this.tblLogBook.getCellRect(0, 0, true);
			this.tblLogBook.scrollRectToVisible(r);
		}
		else
		{
			scrollTableToShowCell(this.manualDate);
		}
	}

	/**
	 * 
	 * This method is responsible for Resetting the Table contents.
	 * 
	 */
	public synchronized void resetTable()
	{
		// Both data stores are cleared before rebuilding so rows from the previous person or range
		// cannot survive.
		this.tblModelLogBook.getDataVector().clear();
		LogBookController.getInstance().getDataVector().clear();

		updateGlucoseRangeValues();

		if (this.flowControl)
		{
			initializeArrayList();
		}

		try
		{
			// With 3 periods this gives 10 data columns, 4 logbook columns and 13 analysis
			// columns.
			this.numberOfColumns = 1 + Integer.parseInt(this.noOfTimePeriods) * 3;
			this.numberOfColumnsInLogBook = 1 + Integer.parseInt(this.noOfTimePeriods);
			this.numberOfColumnsInDataAnalysisTable = 1 + Integer.parseInt(this.noOfTimePeriods) * 4;
		}
		catch (NumberFormatException e)
		{
			// Only numberOfColumns gets a fallback; the other two counts keep their previous
			// values.
			this.numberOfColumns = 10;
			LOG.debug(e.getMessage());
		}

		// The selected person is reread on every reset, so a change of person or date range shows
		// up here.
		this.personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		this.strStartDate = this.personData.getDateRange().getStartDate();
		this.strEndDate = this.personData.getDateRange().getEndDate();

		// 5. Build LogBook Table Data.
		this.logBookLoadData = new LogBookLoadData(this.tblModelLogBook, this.numberOfColumns, this.numberOfColumnsInDataAnalysisTable);

		// Both data sets come from the same loader and are stored in the controller, where
		// completeTable picks them up.
		LogBookController.getInstance().setDataVector(this.logBookLoadData.buildTableData());

		LogBookController.getInstance().setDataForDAs(this.logBookLoadData.buildTableDataForDA());

		// 8. Initialize the Data Analysis Map.
		initializeDataAnalysisMap(this.numberOfColumnsInDataAnalysisTable);

		// initializeDataAnalysisMap above has reset every running total that updateDataAnalysisMap
		// adds to; setting the flag makes the next reset reread the period settings.
		this.flowControl = true;

		completeTable();

	}

	/**
	 * This method is responsible for setting the properties of LogBook Table Header.
	 */
	protected void setLogBookTableHeader()
	{
		// The grouped header needs the groupable column model set in the constructor, and its
		// default renderer gets the period names; a failure installing the header is only logged.
		GroupableTableHeader header = new GroupableTableHeader((GroupableTableColumnModel) this.tblLogBook.getColumnModel(), true);
		header.setDefaultRenderer(new HeaderRenderer(this.arrayListColumnNames));
		try
		{
			this.tblLogBook.setTableHeader(header);
		}
		catch (RuntimeException e)
		{
			LOG.debug(e.getMessage());
		}
	}

	/**
	 * This method is responsible for setting the properties of Data Analysis Table Header.
	 */
	protected void setDataAnalysisTableHeader()
	{
		try
		{
			// The analysis header gets a white background, no column reordering and its own
			// renderer, and is then handed to the logbook's grouped header through
			// setDataAnalysisHeader.
			this.tblDataAnalysis.getTableHeader().setBackground(Color.WHITE);
			this.tblDataAnalysis.getTableHeader().setReorderingAllowed(false);
			this.tblDataAnalysis.getTableHeader().setDefaultRenderer(new DataAnalysisHeaderRenderer());

			((GroupableTableHeader) this.tblLogBook.getTableHeader()).setDataAnalysisHeader(this.tblDataAnalysis.getTableHeader());
		}
		catch (RuntimeException e)
		{
			LOG.debug(e.getMessage());
		}
	}

	/**
	 * This method adds the 1st Level Top Headings and respective 2nd Level Underlying Headings.
	 */
	protected void groupColumnHeaders()
	{

		TableColumnModel tableColumnModel = this.tblLogBook.getColumnModel();

		// A blank top group wraps a fresh TableColumn(0) that is not part of the model, then a
		// second group titled with the localized DATE label holds the real date column.
		GroupColumn gcolumn = new GroupColumn(new GroupHeaderRenderer(""), "");
		gcolumn.add(new TableColumn(0));
		((GroupableTableColumnModel) tableColumnModel).addColumnGroup(gcolumn);

		gcolumn = new GroupColumn(new GroupHeaderRenderer(""), BarracudaLocale.getInstance().getString("DATE"));
		gcolumn.add(tableColumnModel.getColumn(0));
		((GroupableTableColumnModel) tableColumnModel).addColumnGroup(gcolumn);

		// One group per period over logbook column index+1, titled with the period label and drawn
		// with its time range; with 3 periods this groups columns 1 to 3, and both name lists must
		// hold at least one entry per period.
		for (int index = 0; index < this.numberOfColumnsInLogBook - 1; index++)
		{
			String strTmp = (this.arrayListColumnNames.get(index));
			gcolumn = new GroupColumn(new GroupHeaderRenderer(this.arrayListColumnNamesTimings.get(index)), strTmp);
			gcolumn.add(tableColumnModel.getColumn(index + 1));
			((GroupableTableColumnModel) tableColumnModel).addColumnGroup(gcolumn);
		}
	}

	/**
	 * This method is responsible for providing specific row data to the Renderer and Editor classes to render custom JComponents in those table cells.
	 */
	protected void setRendererEditor()
	{

		// Every column, the date column included, gets a fresh renderer and editor; the bound
		// check covers a model with fewer columns than the period count implies.
		for (int index = 0; index < this.numberOfColumnsInLogBook; index++)
		{
			if (index < this.tblLogBook.getColumnCount())
			{
				this.tblLogBook.getColumnModel().getColumn(index).setCellRenderer(new ListCellRenderer());

				this.tblLogBook.getColumnModel().getColumn(index).setCellEditor(new TableAsCellEditor(this.legPanel));
			}
		}

		// Date column fixed at 85 pixels, the same width completeTable gives the analysis label
		// column.
		this.tblLogBook.getColumnModel().getColumn(0).setMinWidth(85);
		this.tblLogBook.getColumnModel().getColumn(0).setMaxWidth(85);

	}

	/**
	 * This method is responsible for settings like Row Height, Row Selection, Resizing Columns, etc. for the LogBook table.
	 */
	private void tableSettings()
	{
		// Rows start at about 2.08 times the font height in integer arithmetic: a font height of
		// 16 gives 16*250/120 = 33; the renderer later raises rows to fit their entries.
		int rowHeight = this.tblLogBook.getFontMetrics(this.tblLogBook.getFont()).getHeight() * 250 / 120;
		this.tblLogBook.setRowHeight(rowHeight);
		this.tblLogBook.setCellSelectionEnabled(true);
		// Column widths cannot be dragged in the header.
		this.tblLogBook.getTableHeader().setResizingAllowed(false);
		this.tblLogBook.setShowVerticalLines(true);
		this.tblLogBook.setShowHorizontalLines(true);
		this.tblLogBook.setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY, 1));

	}

	/**
	 * This method will fill up the Data Analysis Table.
	 */
	protected void resetDataAnalysisTable()
	{
		// Header names and row data are both built skipping blankFastingColumnLists, so each row
		// has as many cells as there are names.
		this.dataAnalysisModel.setDataVector(this.dataVectorForDataAnalysis(), this.getDataAnalysisTblColumnNames(this.noOfTimePeriods));

		final int size = this.blankFastingColumnLists.size();

		// Number of columns actually in the model: with 3 periods and only the first period's
		// fasting column hidden, 13 - 1 = 12.
		final int columnsToRender = this.numberOfColumnsInDataAnalysisTable - size;

		this.tblDataAnalysis.getColumnModel().getColumn(0).setCellRenderer(new DataAnalysisRenderer());

		for (int i = 0; i < columnsToRender; i++)
		{
			this.tblDataAnalysis.getColumnModel().getColumn(i).setCellRenderer(new DataAnalysisRenderer());
		}

		this.tblDataAnalysis.setRowHeight(31);

		// With auto resize off, JTable does not stretch the analysis columns to the table width.
		this.tblDataAnalysis.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		int columnWidth = Math.round((this.tblLogBook.getTableHeader().getSize().width - 110) / (this.numberOfColumnsInLogBook - 1)) + 1;

		// Re-size Data Analysis Headings.
		final int[][] grpcol = getGroupColumnCount(this.blankFastingColumnLists);

		((GroupableTableHeader) this.tblLogBook.getTableHeader()).setDAHeaderGroups(grpcol);

	}

	/**
	 * 
	 * Returns the Group Column Count.
	 * 
	 * @param blankFastingColumnLists2
	 * 
	 * @return int
	 */
	private int[][] getGroupColumnCount(Vector<Integer> blankFastingColumnLists2)
	{
		// One entry per period holding how many of its four analysis sub-columns stay visible. The
		// counter walks indices 4p to 4p+3 for period p, and the only indices ever hidden are the
		// fasting indices 4p+2, which fall inside that window, so each count is 4, or 3 when the
		// fasting column is hidden; hidden [2, 10] with 3 periods gives 3, 4, 3.
		final int[][] groupNullArray = new int[this.numberOfColumnsInLogBook - 1][1];
		int counter = 0;
		for (int index = 0; index < this.numberOfColumnsInLogBook - 1; index++)
		{
			int temp = 0;
			for (int i = 0; i < 4; i++)
			{
				if (!blankFastingColumnLists2.contains(counter++))
				{
					temp++;
				}
			}
			groupNullArray[index][0] = temp;
		}

		return groupNullArray;
	}

	/**
	 * 
	 * This method returns the Column Header Strings for Data Analysis Table.
	 * 
	 * @param timePeriods
	 * 
	 * @return Vector
	 */
	public Vector<String> getDataAnalysisTblColumnNames(String timePeriods)
	{
		// Throws NumberFormatException if timePeriods is not a number.
		final int numberOfColumns = 1 + Integer.parseInt(timePeriods) * 4;

		final Vector<String> dataVector = new Vector<String>();

		String strTemp = "";

		// Index 0 is the label column; after it the names cycle by index mod 4: 1 no mark, 2
		// fasting, 3 before meal, 0 after meal. With 2 periods and column 6 hidden the result is
		// DataAnalysis, no mark, fasting, before, after, no mark, before, after.
		for (int index = 0; index < numberOfColumns; index++)
		{
			if (!this.blankFastingColumnLists.contains(index))
			{
				if (index == 0)
				{
					strTemp = BarracudaLocale.getInstance().getString("DataAnalysis");

					dataVector.add(strTemp);
				}
				else if (index % 4 == 1)
				{
					strTemp = BarracudaLocale.getInstance().getString("nomark");

					dataVector.add(strTemp);
				}
				else if (index % 4 == 2)
				{
					strTemp = BarracudaLocale.getInstance().getString("Fasting");

					dataVector.add(strTemp);
				}
				else if (index % 4 == 3)
				{
					strTemp = BarracudaLocale.getInstance().getString("beforemeal");

					dataVector.add(strTemp);
				}
				else if (index % 4 == 0)
				{
					strTemp = BarracudaLocale.getInstance().getString("aftermeal");

					dataVector.add(strTemp);
				}
			}
		}

		return dataVector;
	}

	/**
	 * 
	 * Set the Carb Units.
	 * 
	 * @param carbUnits
	 */
	public void setCarbUnitValues(String[] carbUnits)
	{
		this.carbUnits = carbUnits;
	}

	/**
	 * This method returns the row data for the Data Analysis Table.
	 */
	protected Vector<Vector<DataAnalysisTableCellObject>> dataVectorForDataAnalysis()
	{
		// Row labels in the same order and with the same isMgDl choice as
		// initializeDataAnalysisMap, since they are the keys for the map lookups below.
		String[] rowNames = { BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings"), BarracudaUtils.getGUIResourceBundles().getString("StdDeviation"),
				BarracudaUtils.getGUIResourceBundles().getString("AvgReading"),
				this.isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol"),
				this.isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol") };

		// Display copies with a line break before the last word; the unbroken names remain the
		// keys.
		String[] strTmpArr = addBreaksBetweenTwoWords(rowNames);

		Vector<Vector<DataAnalysisTableCellObject>> dataVector = new Vector<Vector<DataAnalysisTableCellObject>>();

		for (int index = 0; index < rowNames.length; index++)
		{
			Vector<String> tmpVector = this.dataAnalysisMap.get(rowNames[index]);

			Vector<DataAnalysisTableCellObject> cloneVector = new Vector<DataAnalysisTableCellObject>();

			// Column 0 holds the broken label; any other visible column j reads index j-1 of the
			// row's vector, skipping hidden columns exactly as the header names do.
			for (int j = 0; j < this.numberOfColumnsInDataAnalysisTable; j++)
			{
				if (!this.blankFastingColumnLists.contains(j))
				{
					if (j == 0)
					{
						DataAnalysisTableCellObject tmpObj = new DataAnalysisTableCellObject(strTmpArr[index]);
						cloneVector.add(tmpObj);
					}
					else
					{
						DataAnalysisTableCellObject tmpObj = new DataAnalysisTableCellObject(tmpVector.get(j - 1));
						cloneVector.add(tmpObj);
					}
				}
			}

			dataVector.add(cloneVector);
		}

		return dataVector;
	}

	private String[] addBreaksBetweenTwoWords(String[] rowNames)
	{
		// Example: "Avg Reading" splits into two words, replace removes the last word leaving "Avg
		// ", and the result is "<html>Avg <br>Reading</html>"; a one-word label is returned
		// unchanged.
		String[] strTmpArr = new String[rowNames.length];
		for (int index = 0; index < rowNames.length; index++)
		{
			String tmpStr = rowNames[index];

			String[] words = tmpStr.split(" ");

			if (words.length > 1)
			{
				String tmpWrd = words[words.length - 1];
				String oldWrd = tmpStr.replace(tmpWrd, "");
				tmpWrd = "<br>" + tmpWrd + "</html>";
				tmpStr = "<html>" + oldWrd + tmpWrd;
			}

			strTmpArr[index] = tmpStr;
		}

		return strTmpArr;
	}

	/**
	 * This method is responsible for providing number of rows, columns and its names, which is to be used in creating the logbook table.
	 */
	public void changeTableColumns(String timePeriods)
	{
		// Installs a plain DefaultTableModel and replaces the static name lists with the
		// generator's lists for the given count; header groups, renderers and data are not rebuilt
		// here.
		this.tblModelLogBook = new DefaultTableModel();

		this.arrayListColumnNames = this.logBookHeaderGenerator.getColumnIstHeadings(timePeriods);

		this.arrayListColumnNamesTimings = this.logBookHeaderGenerator.getColumnIIndHeadings(timePeriods);

		this.tblLogBook.setModel(this.tblModelLogBook);

	}

	/**
	 * This method is responsible for initializing the Data Analysis Table.
	 */
	protected void initializeDataAnalysisMap(int columnCount)
	{
		// The unit flag is recomputed because the settings may have changed since construction;
		// the minimum and maximum keys below depend on it.
		if (this.glucoseRangesModel != null && this.glucoseRangesModel.getBloodUnits() != null
				&& !this.glucoseRangesModel.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mmolL")))
		{
			isMgDl = true;
		}
		else
		{
			isMgDl = false;
		}

		String[] rowNames = { BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings"), BarracudaUtils.getGUIResourceBundles().getString("StdDeviation"),
				BarracudaUtils.getGUIResourceBundles().getString("AvgReading"),
				isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol"),
				isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol") };

		for (int index = 0; index < rowNames.length; index++)
		{
			// One entry per analysis column after the label, columnCount - 1 in all, matching the
			// c-1 indexing used when updating.
			Vector<String> tmpVector = new Vector<String>(columnCount);

			for (int j = 1; j < columnCount; j++)
			{
				// Row 3 is the minimum: it starts empty so the first reading becomes the minimum
				// instead of being compared with 0; the other rows start at "0.0" because they are
				// parsed and added to, and a maximum of 0 is treated as unset.
				if (index != 3)
					tmpVector.add((new Double(0)).toString());
				else
					tmpVector.add("");
			}

			// put replaces the vectors from the previous reset stored under the same keys.
			this.dataAnalysisMap.put(rowNames[index], tmpVector);
		}
	}

	/**
	 * This method is responsible for populating the Data Analysis Table.
	 */
	protected void updateDataAnalysisMap(Vector<Vector<Vector<LogBookData>>> dataVector, Map<String, Vector<String>> dataAnalysisMap, java.lang.String unitValue)
	{
		// Each element is one day; each day holds one cell per analysis column (index 0 is not
		// read here), and each cell is a list of entries or null.
		Enumeration<Vector<Vector<LogBookData>>> enumRows = dataVector.elements();
		Vector<Vector<LogBookData>> tmpVector = new Vector<Vector<LogBookData>>();

		Enumeration<LogBookData> enumData = null;
		LogBookData tplElms = null;

		Double A = new Double(0);

		Double B = new Double(0);

		Double C = new Double(0);

		Double D = new Double(0);

		Double D1 = new Double(0);

		Double E = new Double(0);

		Double tmpVal = new Double(0);

		Double tmpVal1 = new Double(0);

		Double tmpVal2 = new Double(0);

		Double tmpVal3 = new Double(0);

		Double LowReading = new Double(0);

		Double MaxReading = new Double(0);

		// One meter-id list per analysis column, holding the meters whose reading set that
		// column's current minimum; the lists are added during the first day, so once any day is
		// seen list c-1 exists for every column c.
		ArrayList<ArrayList<String>> allMetersId = new ArrayList<ArrayList<String>>();

		ArrayList<String> metersId = new ArrayList<String>();

		allMetersId.add(metersId);

		PersonData selectedPatientPersonData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		// Analysis columns that had a non-null cell on any day, whether or not it held a counted
		// glucose reading; only these get averages and limits computed below.
		Set<Integer> columnCntrs = new HashSet<Integer>();

		// isDeviceReading flag of the entry that last set each column's minimum, indexed c-1; 20
		// slots cover 5 periods, whose 21 analysis columns give indices up to 19.
		String[] deviceReadingArray = new String[20];

		while (enumRows.hasMoreElements())
		{
			tmpVector = enumRows.nextElement();

			for (int index = 1; index < this.numberOfColumnsInDataAnalysisTable; index++)
			{
				if (allMetersId.size() < this.numberOfColumnsInDataAnalysisTable)
				{
					allMetersId.add(index, new ArrayList<String>());
				}

				if (tmpVector.get(index) != null)
				{
					columnCntrs.add(index);

					enumData = tmpVector.get(index).elements();

					while (enumData.hasMoreElements())
					{
						tplElms = enumData.nextElement();

						// Only glucose readings that are neither control nor deleted are counted.
						if (tplElms.getControl().equals("0") && tplElms.getDeleted().equals("0")
								&& tplElms.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()))
						{
							C = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings")).get(index - 1));

							B = new Double(tplElms.getBloodGlucose());
							// A value of -1 marks a missing reading; it is skipped before the
							// count is increased.
							if (B.doubleValue() == -1)
							{
								continue;
							}
							C = C + 1;
							dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings")).set(index - 1, C.toString());

							// mg/dL: the average row holds the running sum and the standard
							// deviation row the running sum of squares, both cut to whole numbers
							// at each step; readings 100.6 and 120.7 leave a sum of 220.
							if (unitValue != null && unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
							{
								// D1 is the reading cut to a whole number; it is what the minimum
								// is compared with and stored as.
								Integer tmpIntVal = B.intValue();
								D1 = new Double(tmpIntVal.doubleValue());
								D = B;
								tmpVal1 = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).get(index - 1));
								A = D + tmpVal1;
								Integer I = A.intValue();
								dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(index - 1, I.toString());

								tmpVal = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).get(index - 1));
								E = tmpVal + D * D;
								dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(index - 1, Integer.valueOf(E.intValue()).toString());

								// An empty minimum means no reading yet. A smaller value replaces
								// the minimum and resets its meter list to this meter, while an
								// equal one adds its meter, so ties from several meters are all
								// kept.
								if (dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")) != null
										&& !dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).get(index - 1)
										.equals(""))
								{
									tmpVal2 = Double.parseDouble(dataAnalysisMap.get(
											isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).get(index - 1));

									if (tmpVal2 > D1)
									{
										tmpVal2 = D1;
										allMetersId.get(index - 1).clear();
										allMetersId.get(index - 1).add(tplElms.getMeterId());
										deviceReadingArray[index - 1] = tplElms.getIsDeviceReading();
									}
									else if (tmpVal2.equals(D1))
									{
										allMetersId.get(index - 1).add(tplElms.getMeterId());
										deviceReadingArray[index - 1] = tplElms.getIsDeviceReading();
									}
								}
								else
								{
									tmpVal2 = D1;
									allMetersId.get(index - 1).add(tplElms.getMeterId());
									deviceReadingArray[index - 1] = tplElms.getIsDeviceReading();
								}
								dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(index - 1,
										Integer.valueOf(tmpVal2.intValue()).toString());

								tmpVal3 = Double.parseDouble(dataAnalysisMap
										.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).get(index - 1));
								// A stored maximum of 0 means unset; otherwise the larger of
								// stored and current reading is kept, stored as a whole number.
								if (tmpVal3 == 0.0)
								{
									tmpVal3 = D;
								}
								else
								{
									if (tmpVal3 < D)
									{
										tmpVal3 = D;
									}
								}
								dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(index - 1,
										Integer.valueOf(tmpVal3.intValue()).toString());
							}
							else
							{
								// mmol/L: each reading is converted first, and the sum, sum of
								// squares, minimum and maximum are kept as full doubles.
								Double D2 = new Double(UnitsConverter.getConvertedValue(B, BloodGlucoseUnitsType.MMOL_L, false));

								D = D2;

								tmpVal1 = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).get(index - 1));
								A = D + tmpVal1;
								dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(index - 1, A.toString());

								tmpVal = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).get(index - 1));
								E = tmpVal + D * D;
								dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(index - 1, E.toString());

								if (dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")) != null
										&& !dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).get(index - 1)
										.equals(""))
								{
									tmpVal2 = Double.parseDouble(dataAnalysisMap.get(
											isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).get(index - 1));

									if (tmpVal2 > D)
									{
										tmpVal2 = D;
										allMetersId.get(index - 1).clear();
										allMetersId.get(index - 1).add(tplElms.getMeterId());
										deviceReadingArray[index - 1] = tplElms.getIsDeviceReading();
									}
									else if (tmpVal2.equals(D))
									{
										allMetersId.get(index - 1).add(tplElms.getMeterId());
										deviceReadingArray[index - 1] = tplElms.getIsDeviceReading();
									}
								}
								else
								{
									tmpVal2 = D;
									allMetersId.get(index - 1).clear();
									allMetersId.get(index - 1).add(tplElms.getMeterId());
									deviceReadingArray[index - 1] = tplElms.getIsDeviceReading();
								}
								dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(index - 1,
										tmpVal2.toString());

								tmpVal3 = Double.parseDouble(dataAnalysisMap
										.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).get(index - 1));
								if (tmpVal3.doubleValue() == 0.0)
								{
									tmpVal3 = D;
								}
								else
								{
									if (tmpVal3 < D)
									{
										tmpVal3 = D;
									}
								}
								dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(index - 1,
										tmpVal3.toString());
							}
						}
					}
				}
			}
		}

		// Columns that never got a reading still have an empty minimum; it becomes "0.0" so the
		// parses below succeed and a zero minimum is not labelled.
		Vector<String> mimRd = dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol"));

		for (int index = 1; index < this.numberOfColumnsInDataAnalysisTable; index++)
		{
			if ((mimRd.get(index - 1) != null) && mimRd.get(index - 1).equals(""))
				mimRd.set(index - 1, "0.0");
		}

		// Each period's fasting column starts out hidden; 2 and 6 are always listed, then 10, 14
		// and 18 for at least 3, at least 4 and exactly 5 periods.
		this.blankFastingColumnLists.clear();

		this.blankFastingColumnLists.add(2);
		this.blankFastingColumnLists.add(6);

		if (Integer.parseInt(this.noOfTimePeriods) >= 3)
			this.blankFastingColumnLists.add(10);
		if (Integer.parseInt(this.noOfTimePeriods) >= 4)
			this.blankFastingColumnLists.add(14);
		if (Integer.parseInt(this.noOfTimePeriods) == 5)
			this.blankFastingColumnLists.add(18);

		int i = 0;
		Vector<Integer> fstLst = new Vector<Integer>();

		// Columns that held data are copied out and removed from the hidden list; removeElement
		// takes an Object, so each int is boxed and removed by value, not by position.
		Iterator<Integer> cntrsItr = columnCntrs.iterator();

		while (cntrsItr.hasNext())
		{
			i = cntrsItr.next();
			fstLst.add(i);
		}

		int m = fstLst.size();

		for (int x = 0; x < m; x++)
		{
			int temp = fstLst.get(x);

			if (this.blankFastingColumnLists.contains(temp))
			{
				this.blankFastingColumnLists.removeElement(temp);
			}
		}

		// Average Calculation for a particular Time Interval.
		for (int i2 : columnCntrs)
		{
			// B is the reading count for the column.
			B = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("NoOfReadings")).get(i2 - 1));

			DecimalFormat dcmFormat = new DecimalFormat("#,###,###,##0.0", new DecimalFormatSymbols(Locale.US));
			if (unitValue != null && unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
			{

				// Average is the rounded sum over count: a sum of 330 over 3 readings gives 110.
				if (B > 0)
				{
					C = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).get(i2 - 1));

					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, Integer.valueOf(Math.round((new Float(C / B)).floatValue())).toString());
				}
				else
				{
					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, "0");
					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(i2 - 1, "0");
				}

				// With more than two readings the sample standard deviation is sqrt((sum of
				// squares - sum*sum/count) / (count - 1)); readings 100, 110 and 120 give (36500 -
				// 36300) / 2 = 100, so 10. C still holds the sum here because count > 2 implies
				// the branch above ran; one or two readings show 0.
				if (B > 2)
				{
					tmpVal = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).get(i2 - 1));
					D = (tmpVal - (C * C / B)) / (B - 1);

					D = Math.sqrt(D);

					tmpVal = new Double(dcmFormat.format(D.intValue()));

					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(i2 - 1,
							Integer.valueOf(Math.round((new Float(D)).floatValue())).toString());
				}
				else
				{
					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(i2 - 1, "0");
				}

				LowReading = Double.parseDouble(dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).get(i2 - 1));

				MaxReading = Double.parseDouble(dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).get(i2 - 1));
				// The minimum and maximum are turned into display text against the limits of the
				// meters that produced the minimum.
				setMeterSpecificValForMgdl(LowReading, selectedPatientPersonData.getInformation().getStrPersonGUID(), allMetersId.get(i2 - 1), i2, deviceReadingArray[i2 - 1]);

				setMeterSpecificMaxValForMgdl(MaxReading, selectedPatientPersonData.getInformation().getStrPersonGUID(), allMetersId.get(i2 - 1), i2, deviceReadingArray[i2 - 1]);

			}
			else
			{
				// mmol/L: the average is rounded to one decimal with a US-format pattern, so 16.5
				// over 3 readings gives 5.5; the standard deviation uses the same formula and is
				// rounded to one decimal.
				if (B > 0)
				{
					C = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).get(i2 - 1));
					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, (new Double(dcmFormat.format(C / B))).toString());
				}
				else
				{
					tmpVal = new Double(0);
					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, tmpVal.toString());
					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(i2 - 1, tmpVal.toString());
				}

				if (B > 2)
				{
					tmpVal = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).get(i2 - 1));

					D = (tmpVal - (C * C / B)) / (B - 1);

					D = Math.sqrt(D);

					tmpVal = new Double(dcmFormat.format(D.intValue()));

					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(i2 - 1, String.valueOf(GUIUtils.round((new Float(D)).floatValue(), 1)));
				}
				else
				{
					tmpVal = new Double(0);
					dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("StdDeviation")).set(i2 - 1, tmpVal.toString());
				}

				LowReading = Double.parseDouble(dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).get(i2 - 1));

				MaxReading = Double.parseDouble(dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).get(i2 - 1));

				setMeterSpecificValForMmol(LowReading, selectedPatientPersonData.getInformation().getStrPersonGUID(), allMetersId.get(i2 - 1), i2, deviceReadingArray[i2 - 1]);
				setMeterSpecificMaxValForMmol(MaxReading, selectedPatientPersonData.getInformation().getStrPersonGUID(), allMetersId.get(i2 - 1), i2, deviceReadingArray[i2 - 1]);
			}
		}

	}

	/**
	 * helper methods to show/populate logbook analysis values
	 */
	private void setMeterSpecificValForMgdl(Double LowReading, String strPersonGUID, ArrayList<String> metersId, int i2, String deviceReadingArray)
	{
		// hasHigher stays true only when the minimum is below the low limit of every meter in the
		// list, or the list is empty.
		boolean hasHigher = true;

		for (int i = 0; i < metersId.size(); i++)
		{
			if (LowReading >= MeterList.getLowMgdl(strPersonGUID, metersId.get(i), deviceReadingArray))
			{
				hasHigher = false;
			}
		}
		Double avgVal = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).get(i2 - 1));
		// An average below the person's low limit shows the low label and one above 600 the high
		// label; 0 means no readings and is left alone.
		if (avgVal != 0.0 && avgVal < MeterList.getLowMgdl(strPersonGUID))
		{
			dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, BarracudaUtils.getGUIResourceBundles().getString("lowReading"));
		}
		else if (avgVal > 600)
		{
			dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, BarracudaUtils.getGUIResourceBundles().getString("highReading"));
		}

		// The minimum shows the low label when under every meter's limit, the high label above
		// 600, otherwise its rounded value; a zero minimum, meaning no reading, shows 0.
		if (hasHigher && LowReading != 0.0)
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("lowReading"));
		}
		else if (LowReading > 600)
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("highReading"));
		}
		else
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(i2 - 1,
					(new Long(Math.round(Double.valueOf(LowReading).doubleValue()))).toString());
		}
		// The numeric minimum also goes to the chart helper under the LogBook key, at index c-1.
		PersonReportChartHelper.getInstance().addTolow(i2 - 1, LowReading, "LogBook");
	}

	private void setMeterSpecificValForMmol(Double LowReadingMmol, String strPersonGUID, ArrayList<String> metersId, int i2, String deviceReadingArray)
	{
		// Same rules as the mg/dL version with mmol limits and 33.3 as the high bound; a minimum
		// equal to a meter's limit still counts as low here, because the test is strictly greater.
		boolean hasHigher = true;
		for (int i = 0; i < metersId.size(); i++)
		{
			if (LowReadingMmol > MeterList.getLowMmol(strPersonGUID, metersId.get(i), deviceReadingArray))
			{
				hasHigher = false;
			}
		}
		Double avgVal = Double.parseDouble(dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).get(i2 - 1));
		// Averages at or below the person's mmol low limit show the low label.
		if (avgVal != 0.0 && avgVal <= MeterList.getLowMmol(strPersonGUID))
		{
			dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, BarracudaUtils.getGUIResourceBundles().getString("lowReading"));
		}
		else if (avgVal > 33.3)
		{
			dataAnalysisMap.get(BarracudaUtils.getGUIResourceBundles().getString("AvgReading")).set(i2 - 1, BarracudaUtils.getGUIResourceBundles().getString("highReading"));
		}

		if (hasHigher && LowReadingMmol != 0.0)
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("lowReading"));
		}
		else if (LowReadingMmol > 33.3)
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("highReading"));
		}
		else
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Min") : BarracudaUtils.getGUIResourceBundles().getString("Min_mmol")).set(i2 - 1,
					(new Double(LowReadingMmol.doubleValue())).toString());
		}
		PersonReportChartHelper.getInstance().addTolow(i2 - 1, LowReadingMmol, "LogBook");
	}

	private void setMeterSpecificMaxValForMgdl(Double MaxReading, String strPersonGUID, ArrayList<String> metersId, int i2, String deviceReadingArray)
	{
		// The maximum is checked against the low limits of the same meters that produced the
		// minimum and shows the low label only if it is below all of them.
		boolean hasHigher = true;
		for (int i = 0; i < metersId.size(); i++)
		{
			if (MaxReading >= MeterList.getLowMgdl(strPersonGUID, metersId.get(i), deviceReadingArray))
			{
				hasHigher = false;
			}
		}

		if (hasHigher && MaxReading != 0.0)
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("lowReading"));
		}
		else if (MaxReading > 600)
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("highReading"));
		}
		else
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(i2 - 1,
					(new Long(Math.round(Double.valueOf(MaxReading).doubleValue()))).toString());
		}
		// The numeric maximum goes to the chart helper's high list at index c-1.
		PersonReportChartHelper.getInstance().addToHigh(i2 - 1, MaxReading, "LogBook");
	}

	private void setMeterSpecificMaxValForMmol(Double MaxReading, String strPersonGUID, ArrayList<String> metersId, int i2, String deviceReadingArray)
	{
		// Same rules as the mg/dL maximum with mmol limits and 33.3 as the high bound.
		boolean hasHigher = true;
		for (int i = 0; i < metersId.size(); i++)
		{
			if (MaxReading > MeterList.getLowMmol(strPersonGUID, metersId.get(i), deviceReadingArray))
			{
				hasHigher = false;
			}
		}

		if (hasHigher && MaxReading != 0.0)
		{

			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("lowReading"));
		}
		else if (MaxReading > 33.3)
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(i2 - 1,
					BarracudaUtils.getGUIResourceBundles().getString("highReading"));
		}
		else
		{
			dataAnalysisMap.get(isMgDl ? BarracudaUtils.getGUIResourceBundles().getString("Max") : BarracudaUtils.getGUIResourceBundles().getString("Max_mmol")).set(i2 - 1,
					(new Double(MaxReading.doubleValue())).toString());
		}
		PersonReportChartHelper.getInstance().addToHigh(i2 - 1, MaxReading, "LogBook");
	}

	/**
	 * Returns the live map, not a copy; getLogbookDataAnalysisMap and ListCellRenderer return the
	 * same map.
	 */
	public Map<String, Vector<String>> getLogBookDataAnalysisMap()
	{
		return dataAnalysisMap;
	}

	/**
	 * 
	 * Description: Returns the Data Analysis Map.
	 * 
	 * @return Map
	 */
	public Map<String, Vector<String>> getLogbookDataAnalysisMap()
	{
		return dataAnalysisMap;
	}

	/**
	 * 
	 * Sets the date the table should scroll to on the next reset.
	 * 
	 * @param manualDate selected manual date.
	 */
	public void setManualDate(Date manualDate)
	{
		this.manualDate = manualDate;
	}

	/**
	 * 
	 * Scrolls the LogBook table to the row of the given date.
	 * 
	 * @param selectedDate
	 * @return boolean
	 */
	public boolean scrollTableToShowCell(Date selectedDate)
	{
		// An empty start or end date means no range is loaded and nothing scrolls.
		if (!this.strStartDate.equals("") && !this.strEndDate.equals(""))
		{
			Calendar manualCal = Calendar.getInstance();
			Calendar strDateCal = Calendar.getInstance();
			Calendar endDateCal = Calendar.getInstance();
			manualCal.setTime(selectedDate);

			// A parse failure is only logged, leaving that calendar at the current time.
			try
			{
				strDateCal.setTime(DateUtil.getDateFormat().parse(this.strStartDate));
				endDateCal.setTime(DateUtil.getDateFormat().parse(this.strEndDate));
			}
			catch (ParseException e)
			{
				LOG.debug(e.getMessage());
			}

			long mnlCal = manualCal.getTimeInMillis();
			long strCal = strDateCal.getTimeInMillis();
			long endCal = endDateCal.getTimeInMillis();
			// Clear the manual date so the next reset scrolls to the top.
			setManualDate(null);

			if (mnlCal >= strCal && mnlCal <= endCal)
			{
				long temp = 86400000L; // 24hrs*60mins*60secs*1000 msecs
				// The row is the number of whole 24-hour steps from the start: a date 2 days and
				// 15 hours after the start lands on row 2.
				int multi = (int) ((mnlCal - strCal) / temp);
				Rectangle r = this.tblLogBook.getCellRect(multi, 0, true);
				this.tblLogBook.scrollRectToVisible(r);

				return true;
			}

			return false;
		}

		return false;
	}

	/**
	 * 
	 * Stop Editing for tblLogBook.
	 */
	public void stopLogbookEditing()
	{
		// JTable.getCellEditor returns null when no cell is being edited, so this must only be
		// called during an edit.
		this.tblLogBook.getCellEditor().stopCellEditing();
	}

	public JPanel getDataAnalysisPanel()
	{
		return this.pnlDA;
	}

	/**
	 * SimpleDateFormat keeps mutable parse state, so parse is synchronized on the instance; format
	 * is not overridden.
	 */
	static class BSimpleDateFormat extends SimpleDateFormat
	{
		private static final long serialVersionUID = 1L;

		public BSimpleDateFormat()
		{
			super();
		}

		public BSimpleDateFormat(String s)
		{
			super(s);
		}

		@Override
		public Date parse(String s) throws ParseException
		{
			synchronized (this)
			{
				return super.parse(s);
			}
		}
	}

	/**
	 * Keeps itsRow and itsColumn on the hovered or clicked cell and repaints the whole panel so
	 * the renderers redraw the rollover with the new values.
	 */
	private class MyRollOverListener extends MouseInputAdapter
	{
		// This method is called when the mouse leaves the JTable
		@Override
		public void mouseExited(MouseEvent e)
		{
			// Row -1 matches no row, so no cell is drawn as hovered.
			LogBook.this.itsRow = -1;
			LogBook.this.repaint();
			return;
		}

		// This method is called when the mouse is moved within the JTable
		@Override
		public void mouseMoved(MouseEvent e)
		{
			LogBook.this.itsRow = LogBook.this.tblLogBook.rowAtPoint(e.getPoint());
			LogBook.this.itsColumn = LogBook.this.tblLogBook.columnAtPoint(e.getPoint());
			LogBook.this.repaint();
			return;
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
			LogBook.this.itsRow = LogBook.this.tblLogBook.rowAtPoint(e.getPoint());
			LogBook.this.itsColumn = LogBook.this.tblLogBook.columnAtPoint(e.getPoint());

			LogBook.this.repaint();
			return;
		}
	}

	/**
	 * Prepares a new entry for the clicked cell on both press and click: it sets the entry's date
	 * from the row and its time from the column's period, publishes it through
	 * GlobalDataChangeMonitor for adding and disables the legend panel.
	 */
	class CellMouseClickListener extends MouseAdapter
	{

		private void performAction(Point pnt)
		{
			LogBook.this.itsRow = LogBook.this.tblLogBook.rowAtPoint(pnt);
			LogBook.this.itsColumn = LogBook.this.tblLogBook.columnAtPoint(pnt);

			LogBookData logBookData = new LogBookData();
			Date selectedDate = null;
			try
			{
				// Passes row minus one as the offset to DateUtil.fetchRequiredDateFromGivenDate
				// together with the parsed start date; if the start cannot be parsed the date
				// stays null.
				selectedDate = DateUtil.fetchRequiredDateFromGivenDate(LogBook.this.itsRow - 1, DateUtil.getDateFormat().parse(LogBook.this.strStartDate));
			}
			catch (ParseException e)
			{
				LOG.debug(e.getMessage());
			}

			// Setting the Selected Date in a formatted format.
			logBookData.setDate(DateUtil.getStringFromDate(selectedDate, "MM/dd/yyyy"));

			// Column 0 is the date column and leaves the time unset. Column 1, the first period,
			// gets midnight; column k > 1 gets boundary k-2, the start of its period, so with
			// boundaries 11:00:00 and 17:00:00 column 3 gets 17:00:00.
			if (LogBook.this.itsColumn > 0)
			{
				int index = LogBook.this.itsColumn - 1;
				if (index > 0 && LogBook.this.timePeriodRangesModel != null)
				{
					Map<Integer, Vector<String>> timePeriodsMap = LogBook.this.timePeriodRangesModel.getTimePeriods();
					Vector<String> periodVector = timePeriodsMap.get(Integer.valueOf(LogBook.this.noOfTimePeriods));
					// The first period starts at midnight and has no entry in the vector.
					logBookData.setTime(periodVector.get(index - 1));
				}
				else
				{
					logBookData.setTime("00:00:00");
				}
			}

			// Clearing the editing slot and filling the adding slot marks the pending action as an
			// addition for whoever reads these globals.
			GlobalDataChangeMonitor.logBookDataForEditing = null;

			GlobalDataChangeMonitor.logBookDataForAdding = logBookData;

			LogBook.this.legPanel.setenabled(false);
		}

		public void mouseClicked(MouseEvent me)
		{
			performAction(me.getPoint());
		}

		public void mousePressed(MouseEvent me)
		{
			performAction(me.getPoint());
		}

	}

	/**
	 * Draws logbook cells: column 0 as a two-line weekday and date label, other columns as a JList
	 * of the cell's entries, and empty cells as a striped panel; it also records each list's
	 * height in cellSizes and raises the row height to the largest in the row.
	 */
	class ListCellRenderer extends DefaultTableCellRenderer implements ListSelectionListener
	{
		private static final long serialVersionUID = 1L;

		final DatabaseDeviceDataSwitch dataSwitch = (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);

		final Color backgroundColor = new Color(220, 220, 220); // light gray

		URL controlURL = null; // Control Icon URL

		Icon controlIcon = null; // Control icon

		URL deletedURL = null; // Deleted Icon URL

		Icon deletedIcon = null; // Deleted icon

		URL urlBlank = null; // Blank URL

		Icon iconBlank = null; // Blank icon

		URL logbookURL = null; // Logbook URL

		Icon logbookIcon = null; // Logbook icon

		URL manualEntryURL = null;

		Icon manualEntryIcon = null;

		int lowValue;

		int highValue;

		String unitValue;

		private double lowMmolValue;

		private double highMmolValue;

		private Vector<LogBookData> logBookData = null;

		HashMap<Integer, Vector<Integer>> rowHeightMap = null;

		ListCellRenderer()
		{
			// Icons are loaded once per renderer from the ImagesRoot package; setRendererEditor
			// creates a new renderer per column on every reset.
			this.controlURL = ImagesRoot.class.getResource("controlIcon.gif");
			this.controlIcon = new ImageIcon(this.controlURL);
			this.deletedURL = ImagesRoot.class.getResource("deletedIcon.gif");
			this.deletedIcon = new ImageIcon(this.deletedURL);
			this.logbookURL = ImagesRoot.class.getResource("logbookIcon.gif");
			this.logbookIcon = new ImageIcon(this.logbookURL);
			this.urlBlank = ImagesRoot.class.getResource("plb-blank.gif");
			this.iconBlank = new ImageIcon(this.urlBlank);

			this.manualEntryURL = ImagesRoot.class.getResource("plb-notes.gif");
			this.manualEntryIcon = new ImageIcon(this.manualEntryURL);

			this.lowValue = LogBook.lowValue;
			this.highValue = LogBook.highValue;
			this.unitValue = LogBook.unitValue;
		}

		/**
		 * Even rows white, odd rows light blue.
		 */
		protected Color colorForRow(int row)
		{
			return row % 2 == 0 ? Color.WHITE : ChartConstant.COLOR_LIGHT_BLUE;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{

			TableColumnModel columnModel = table.getColumnModel();

			// Limits are reread from the static fields on every call, so a settings change shows
			// without new renderers.
			this.lowValue = LogBook.lowValue;
			this.highValue = LogBook.highValue;
			this.unitValue = LogBook.unitValue;

			String cellValue = "";

			// The cell value is the day's list of entries for that period, or null when there are
			// none.
			this.logBookData = (Vector<LogBookData>) value;

			String strTempDate = "";

			String strDispDate = "";

			Date tmpDate = null;

			if (this.logBookData != null)
			{
				// The first entry's date drives the date column text; a parse failure leaves the
				// display date empty.
				strTempDate = this.logBookData.get(0).getDate();

				try
				{
					tmpDate = HDates.getShortDate().parse(strTempDate);
					strDispDate = LDates.getShortDateForDisplay().format(tmpDate);
				}
				catch (ParseException e)
				{
					LOG.debug(e.getMessage());
				}
			}

			// The date column always returns a label, even for a null value, which then shows
			// empty two-line HTML text.
			if (column == 0)
			{
				cellValue = null;
				String str = "";
				String strTmp = "";

				if (!strTempDate.equals(""))
				{
					str = LDates.getWeekDay(tmpDate) + " ";
				}

				str = "<html><p>" + str + "</p><p>" + strDispDate + "</p></html>";

				JLabel jLabel = new JLabel(str);
				jLabel.setForeground(new Color(11, 59, 144));
				jLabel.setOpaque(true);
				jLabel.setBackground(colorForRow(row));
				jLabel.setFont(SETFONT12_BOLD);
				jLabel.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_LIGHT_BLUE));
				return jLabel;
			}
			else
			{
				List<List<Object>> cellData = new ArrayList<List<Object>>();
				if (this.logBookData != null)
				{
					// Entries are sorted in place by their natural order before being listed.
					Collections.sort(logBookData);
					Enumeration<LogBookData> enumTmp = this.logBookData.elements();

					String bloodGlucose = "";
					// For mmol display the mg/dL low and high limits are converted once per cell
					// for the color tests.
					if ((unitValue != null) && !unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
					{
						lowMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(LogBook.this.lowValue), BloodGlucoseUnitsType.MMOL_L, false));

						highMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(LogBook.this.highValue), BloodGlucoseUnitsType.MMOL_L, false));
					}

					while (enumTmp.hasMoreElements())
					{

						// Each entry becomes a list laid out as 0 display text, 1 icon, 2
						// background color, 3 icon URL, 4 the entry, 5 its date: the URL is
						// appended after the icon and the color is then inserted at 2, pushing the
						// URL to 3. The tooltip code reads positions 0, 2 and 4.
						List<Object> cellValueList = new ArrayList<Object>();
						LogBookData o = enumTmp.nextElement();

						// Carb entries are only shown in the user's configured carb unit.
						if (!(o.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) || o.getReferenceUnit().equals(LogBook.this.personData.getUserBloodGlucoseSettings().getCarbUnit()))
						{
							// A glucose value of -1.0 means the entry carries no glucose reading;
							// the text is the HbA1c value if there is one, else empty, on white.
							if (o.getBloodGlucose().equals("-1.0"))
							{
								bloodGlucose = o.getBloodGlucose();
								if (o.getHba1c().equals("-1.0"))
									cellValueList.add(0, "");
								else
									cellValueList.add(0, String.valueOf(LNoFo.numberToLocaleDecimalString(o.getHba1c())));

								cellValueList.add(1, this.iconBlank);
								cellValueList.add(this.urlBlank);
								cellValueList.add(2, Color.WHITE);
							}
							else if (o.getBloodGlucose() != "" && o.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()))
							{
								bloodGlucose = o.getBloodGlucose();
								// prepare the cell value
								if (o.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()))
								{
									if ((this.unitValue != null) && this.unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
									{
										// mg/dL device readings below the meter's low limit show
										// the low label and those above 600 the high label; manual
										// readings always show their rounded number.
										if (o.getIsDeviceReading().equals("1"))
										{

											if (Float.parseFloat(bloodGlucose) < MeterList.getLowMgdl(personData.getInformation().getStrPersonGUID(), o.getMeterId(), "1"))
												cellValueList.add(0, BarracudaLocale.getStr("lowReading"));

											else if (Float.parseFloat(bloodGlucose) > 600)
												cellValueList.add(0, BarracudaLocale.getStr("highReading"));

											else
												cellValueList.add(0, String.valueOf((int) GUIUtils.round(Float.parseFloat(bloodGlucose), 0)));

										}
										else
										{
											cellValueList.add(0, String.valueOf((int) GUIUtils.round(Float.parseFloat(bloodGlucose), 0)));
										}
										this.lowValue = LogBook.lowValue;
										this.highValue = LogBook.highValue;
										this.unitValue = LogBook.unitValue;
									}
									else
									{
										// mmol/L shows the converted value; for device readings it
										// shows the low label at or below the meter's limit and
										// the high label above 33.3.
										String convertedValue = UnitsConverter.getConvertedValue(bloodGlucose, BloodGlucoseUnitsType.MMOL_L, false);
										if (o.getIsDeviceReading().equals("1"))
										{
											if (Float.parseFloat(convertedValue) <= MeterList.getLowMmol(personData.getInformation().getStrPersonGUID(), o.getMeterId(), "1"))
											{
												cellValueList.add(0, BarracudaLocale.getStr("lowReading"));
											}
											else if (Float.parseFloat(convertedValue) > 33.3F)
											{
												cellValueList.add(0, BarracudaLocale.getStr("highReading"));
											}
											else
												cellValueList.add(0, LNoFo.numberToLocaleString(convertedValue, true));
										}
										else
											cellValueList.add(0, LNoFo.numberToLocaleString(convertedValue, true));
									}
								}
								else
								{
									cellValueList.add(0, String.valueOf(bloodGlucose));
								}

								// prepare the cell value icon and url
								if (o.getControl().equalsIgnoreCase("1"))
								{
									cellValueList.add(1, this.controlIcon);
									cellValueList.add(this.controlURL);
								}
								else if (o.getDeleted().equalsIgnoreCase("1"))
								{
									cellValueList.add(1, this.deletedIcon);

									cellValueList.add(this.deletedURL);
								}
								// Readings not taken from a device get the manual entry icon.
								else if (!o.getIsDeviceReading().equals("1"))
								{
									cellValueList.add(1, this.manualEntryIcon);

									cellValueList.add(this.manualEntryURL);
								}
								else if (o.getIsLogBookEntry().equals("1"))
								{
									cellValueList.add(1, this.logbookIcon);

									cellValueList.add(this.logbookURL);
								}
								else
								{
									cellValueList.add(1, this.iconBlank);

									cellValueList.add(this.urlBlank);
								}

								// prepare the cell color
								if (!o.getControl().equalsIgnoreCase("1") && !o.getDeleted().equalsIgnoreCase("1"))
								{
									if ((this.unitValue != null) && this.unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
									{
										Float floatVal = null;
										try
										{
											floatVal = Float.parseFloat(bloodGlucose);
										}
										catch (Exception e)
										{
											LOG.debug(e.getMessage());
										}

										if (column != 0)
										{
											if (floatVal != null)
											{
												if (floatVal == -1)
												{
													cellValueList.add(2, Color.WHITE);

													isChicklet = true;
												}
												else if (floatVal < this.lowValue)
												{
													cellValueList.add(2, Color.decode("#F89A5B"));

													isChicklet = false;
												}
												else if (floatVal < this.highValue)
												{
													cellValueList.add(2, Color.decode("#4FBD92"));

													isChicklet = false;
												}
												else
												{
													cellValueList.add(2, Color.decode("#EFEB67"));

													isChicklet = false;
												}
											}
										}
									}
									else
									{
										Double mmolVal = null;
										try
										{
											if ((bloodGlucose != null) && !bloodGlucose.equals("-1.0"))
											{
												mmolVal = new Double(UnitsConverter.getConvertedValue(bloodGlucose, BloodGlucoseUnitsType.MMOL_L, false)).doubleValue();
											}
											else
												mmolVal = -1.0;
										}
										catch (Exception e)
										{
											LOG.debug(e.getMessage());
										}

										if (column != 0)
										{
											if (mmolVal != null)
											{
												if (mmolVal.doubleValue() == -1)
												{
													cellValueList.add(2, Color.WHITE);
												}
												else if (mmolVal < this.lowMmolValue)
												{
													cellValueList.add(2, Color.decode("#F89A5B"));
												}
												else if (mmolVal < this.highMmolValue)
												{
													cellValueList.add(2, Color.decode("#4FBD92"));
												}
												else
												{
													cellValueList.add(2, Color.decode("#EFEB67"));
												}
											}
										}
									}
								}
								else
								{
									cellValueList.add(2, Color.WHITE);

									isChicklet = true;
								}

							}
							else
							{
								// Any non-glucose entry: insulin as a localized decimal, every
								// other type as its raw value, with a blank icon on white.
								if (o.getMeasurementType().equalsIgnoreCase(MeasurementType.INSULIN_TYPE.toString()))
								{
									cellValueList.add(0, LNoFo.numberToLocaleDecimalString(o.getBloodGlucose()));
								}
								else
								{
									// If the Entry is a Carb Entry, show the normal value,
									// (not the converted value).
									cellValueList.add(0, o.getBloodGlucose());
								}

								cellValueList.add(1, this.iconBlank);

								cellValueList.add(this.urlBlank);

								cellValueList.add(2, Color.WHITE);
							}

							// The entry and its date are appended last, at positions 4 and 5.
							cellValueList.add(o);
							cellValueList.add(o.getDate());

							// So that Empty elements don't show up.
							if (!((o.getBloodGlucose() != null) && o.getBloodGlucose().equals("-1.0") && (o.getHba1c() != null) && o.getHba1c().equals("-1.0") && (o.getComments() != null)
									&& o.getComments().equals("") && (o.getNotes() != null) && o.getNotes().equals("")))
							{
								// Entries with no glucose, no HbA1c and empty comments and notes
								// are left out of the list.
								cellData.add(cellValueList);
							}
						}

					}

					// A cell whose entries were all filtered out renders as an empty panel, like a
					// null cell.
					if ((cellData.size() > 0))
					{
						// JTable asks its renderer component for tooltips with the event
						// translated into cell coordinates, which lets this list give a tooltip
						// per entry.
						JList mylist = new JList(cellData.toArray())
						{
							@Override
							public String getToolTipText(MouseEvent evt)
							{
								// Height estimate: one cell height per entry plus one more for
								// each entry with comments; pointer positions below that area get
								// no tooltip.
								if (this.getCellBounds(0, 0) == null)
									return "";
								double cellHeight = this.getCellBounds(0, 0).getHeight();
								int totalRowCnt = cellData.size();
								for (int index = 0; index < cellData.size(); index++)
								{
									List<Object> tmpList = cellData.get(index);
									LogBookData tmpData = (LogBookData) tmpList.get(4);
									if (tmpData.getComments() != null && tmpData.getComments().length() > 0)
										totalRowCnt++;
								}

								double totalRectgleHeight = cellHeight * totalRowCnt;

								int index = -1;

								Point pt = evt.getPoint();

								index = this.locationToIndex(evt.getPoint());

								LogBook.this.toolTipIndex = index;

								if (index > -1)
								{
									if (totalRectgleHeight > pt.getY())
									{
										ArrayList<Object> tempList = (ArrayList<Object>) this.getModel().getElementAt(index);

										LogBook.this.showRollOverColor = true;

										// Low and high labels get red text; otherwise the entry's
										// background color is used.
										return constructToolTip(tempList, (!tempList.get(0).toString().equalsIgnoreCase(BarracudaLocale.getStr("lowReading")) && !tempList.get(0).toString()
												.equalsIgnoreCase(BarracudaLocale.getStr("highReading"))) ? (java.awt.Color) tempList.get(2) : Color.RED);
									}

								}

								// Outside the entries the rollover flag is cleared, and null means
								// no tooltip.
								LogBook.this.showRollOverColor = false;

								return null;
							}

							private String constructToolTip(List<Object> tempList, java.awt.Color color)
							{
								LogBookData tempLogBookData = (LogBookData) tempList.get(4);
								StringBuilder strBToolTip = null;

								String strDate = tempLogBookData.getDate() + " " + tempLogBookData.getTime();
								String strDisplayDate = "";
								String strTmp = "";
								// A new formatter per tooltip; the stored date and time are in
								// MM/dd/yyyy HH:mm:ss form, and HbA1c entries show the date only.
								BSimpleDateFormat simpleDateFormat = new BSimpleDateFormat("MM/dd/yyyy HH:mm:ss");
								try
								{
									Date tmpDate = simpleDateFormat.parse(strDate);

									strDisplayDate = LDates.getFullDate().format(tmpDate);

									if (!tempLogBookData.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString()))
										strDisplayDate = strDisplayDate + " | " + LDates.getShortTime().format(tmpDate);
								}
								catch (ParseException e)
								{
									LOG.debug(e.getMessage());
								}

								Color clr = Color.decode("#b2b418");

								strBToolTip = new StringBuilder("<html><body bgcolor='white'>" + "<br>");
								strBToolTip.append(strDisplayDate);
								tempList.get(3);

								URL manualEntry;
								String controlValue = tempLogBookData.getControl();

								String deletedValue = tempLogBookData.getDeleted();
								// The manual entry image is shown for manual non-glucose entries
								// and for manual glucose readings that are neither control nor
								// deleted; everything else gets the blank image.
								if (!tempLogBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()) && tempLogBookData.getIsDeviceReading().equals("0"))
								{
									manualEntry = ListCellRenderer.this.manualEntryURL;
								}
								else if (tempLogBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()) && tempLogBookData.getIsDeviceReading().equals("0")
										&& (controlValue != null && !controlValue.equals("1")) && (deletedValue != null && !deletedValue.equals("1")))
								{
									manualEntry = ListCellRenderer.this.manualEntryURL;
								}
								else
								{
									manualEntry = ListCellRenderer.this.urlBlank;
								}

								strTmp = "&nbsp;&nbsp;&nbsp;&nbsp&nbsp; <img src='" + manualEntry + "'>" + "&nbsp;" + "</b>";

								strBToolTip.append(strTmp);

								if (tempLogBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()))
								{
									Object roll = tempList.get(0);

									if (!tempLogBookData.getBloodGlucose().equals("-1.0"))
									{
										// The dotted separator precedes only an actual glucose
										// value.
										strBToolTip.append("<font size='4'><br>&nbsp;" + "...................................................<br>");
									}

									if (!tempLogBookData.getBloodGlucose().equals("-1.0"))
									{
										if ((tempLogBookData.getControl() != null) && tempLogBookData.getControl().equals("1"))
										{
											strBToolTip.append("<b>" + BarracudaLocale.getStr("ControlReading") + ": ");
										}
										else if ((tempLogBookData.getDeleted() != null) && tempLogBookData.getDeleted().equals("1"))
										{
											strBToolTip.append("<b>" + BarracudaLocale.getStr("DeletedReading") + ": ");
										}
										else
										{

											strBToolTip.append(BarracudaLocale.getStr("bloodSugarReadingLgBk") + " ");
										}

										if (((tempLogBookData.getControl() != null) && tempLogBookData.getControl().equals("1")) || ((tempLogBookData.getDeleted() != null) && tempLogBookData.getDeleted().equals("1")))
										{
											color = Color.BLACK;
										}

										// The text color is the chosen color darkened, without its
										// alpha byte: Color.RED becomes b20000, since darker
										// scales each channel by 0.7 and 255*0.7 truncates to 178.
										// Control and deleted readings are switched to black just
										// above.
										strBToolTip.append("<font color=" + "'#" + Integer.toHexString(color.darker().getRGB() & 0xffffff));
										strBToolTip.append("'>" + "&nbsp;&nbsp;");

										// Meal or status icon next to the value;
										// getPrePostMealIconURL decides which flag wins.
										URL prePostMealIconURL = getPrePostMealIconURL(tempLogBookData);
										if (prePostMealIconURL != null)
										{
											strBToolTip.append("<img src='" + prePostMealIconURL + "'>");
										}

										strBToolTip.append("&nbsp;&nbsp;" + roll);
										if (unitValue != null)
										{
											strBToolTip.append(" " + unitValue);
										}
										strBToolTip.append("</font></b> ");
									}
								}

								// Carb amounts are rounded to whole numbers and followed by the
								// localized carb unit.
								if (tempLogBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.CARB_TYPE.toString()))
								{
									strBToolTip.append("<font size='4'><br>&nbsp;" + "...................................................<br>");
									String carbType = tempLogBookData.getReferenceUnit();

									if ((tempLogBookData.getControl() != null) && tempLogBookData.getControl().equals("1"))
									{
										strBToolTip.append("<b>" + BarracudaLocale.getStr("ControlReading") + ": ");
									}
									else if ((tempLogBookData.getDeleted() != null) && tempLogBookData.getDeleted().equals("1"))
									{
										strBToolTip.append("<b>" + BarracudaLocale.getStr("DeletedReading") + ": ");
									}
									else
									{
										strBToolTip.append("<b>" + BarracudaLocale.getStr("carbEntryLgBk") + " ");
									}

									java.awt.Color tempColor = Color.BLACK;
									strBToolTip.append("<font color=" + "'#" + Integer.toHexString(tempColor.darker().getRGB() & 0xffffff));
									strBToolTip.append("'>" + "&nbsp;&nbsp;");

									URL iconURL = ImagesRoot.class.getResource("Carb.png");
									if (iconURL != null)
									{
										strBToolTip.append("<img src='" + iconURL + "'>" + "&nbsp;");
									}

									strBToolTip.append(Math.round(Float.valueOf(tempLogBookData.getBloodGlucose())) + " ");

									if (carbType != null)
									{
										strBToolTip.append(BarracudaUtils.getLocalizedCarbType(carbType));
									}

									strBToolTip.append("</font></b> ");
								}

								// Insulin shows the cell's display text, then the localized units
								// word and insulin type.
								if (tempLogBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.INSULIN_TYPE.toString()))
								{
									strBToolTip.append("<font size='4'><br>&nbsp;" + "...................................................<br>");
									String carbType = tempLogBookData.getReferenceUnit();

									if ((tempLogBookData.getControl() != null) && tempLogBookData.getControl().equals("1"))
									{
										strBToolTip.append("<b>" + BarracudaLocale.getStr("ControlReading") + ": ");
									}
									else if ((tempLogBookData.getDeleted() != null) && tempLogBookData.getDeleted().equals("1"))
									{
										strBToolTip.append("<b>" + BarracudaLocale.getStr("DeletedReading") + ": ");
									}
									else
									{
										strBToolTip.append("<b>" + BarracudaLocale.getStr("insulinEntryLgBk") + " ");
									}

									java.awt.Color tempColor = Color.BLACK;
									strBToolTip.append("<font color=" + "'#" + Integer.toHexString(tempColor.darker().getRGB() & 0xffffff));
									strBToolTip.append("'>" + "&nbsp;&nbsp;");

									URL iconURL = ImagesRoot.class.getResource("Insulin.png");
									if (iconURL != null)
									{
										strBToolTip.append("<img src='" + iconURL + "'>" + "&nbsp;");
									}

									strBToolTip.append(tempList.get(0));

									strBToolTip.append(" " + BarracudaLocale.getStr("units") + " " + BarracudaUtils.getLocalizedInsulinType(carbType));

									strBToolTip.append("</font></b> ");
								}

								// The HbA1c section appears only when an HbA1c value is present.
								if (tempLogBookData.getMeasurementType().equalsIgnoreCase(MeasurementType.HBA1C_TYPE.toString()) && !tempLogBookData.getHba1c().equals("-1.0"))
								{
									strBToolTip.append("<font size='4'><br>&nbsp;" + "...................................................<br>");
									java.awt.Color tempColor = Color.BLACK;

									strBToolTip.append(" " + BarracudaLocale.getStr("hbReadingLgBk") + " ");
									strBToolTip.append("<font color=" + "'#" + Integer.toHexString(tempColor.darker().getRGB() & 0xffffff));
									strBToolTip.append("'>");

									// HbA1c in mmol/mol is cut to a whole number; other units use
									// the localized decimal form.
									if ("mmol/mol".equals(tempLogBookData.getReferenceUnit()))
									{
										float tmpVal = Float.valueOf(tempLogBookData.getHba1c());
										strBToolTip.append((int) (tmpVal) + "");
									}
									else
									{
										strBToolTip.append(LNoFo.numberToLocaleDecimalString(tempLogBookData.getHba1c()));
									}

									strBToolTip.append("&nbsp;" + tempLogBookData.getReferenceUnit() + " " + "</font></b>");
								}

								strBToolTip.append("</b>" + "<font size='4'><br>&nbsp;" + "...................................................<br>" + "</font>");

								String notes = tempLogBookData.getNotes();
								String notesStr = "";
								String comments = tempLogBookData.getComments();
								String notesAndCmnts = null;
								String notesAndCmntsForAppollo = null;
								// Notes wrapped as ^^text^^ are shown without the markers, so
								// ^^Walk^^ becomes Walk; any other notes go through
								// MeterDataUtil.getApolloString with the cell's display text.
								if (notes != null && !notes.trim().equals("") && notes.indexOf("^^") == 0 && notes.lastIndexOf("^^") == (notes.length() - 2))
								{
									String tmpNtsStr = notes.substring(0, 2);
									String tmpNtsStr1 = notes.substring(notes.length() - 2, notes.length());
									if (tmpNtsStr != null & tmpNtsStr.equals("^^") && tmpNtsStr1 != null & tmpNtsStr1.equals("^^"))
										notesStr = notes.substring(2, notes.length() - 2);
								}
								else
								{
									notesStr = MeterDataUtil.getApolloString(notes, (String) tempList.get(0));
								}

								if (notesStr != "")
									notesStr = notesStr.trim();
								if (comments != null)
									comments = comments.trim();

								// Notes and comments are joined with ". " when both are present,
								// otherwise whichever exists is shown; each piece is wrapped by
								// notesCommentsDisplyStr.
								if (!notesStr.trim().equals("") && (comments != null && !comments.trim().equals("")))
								{
									notesAndCmnts = notesStr + ". " + comments;
									notesAndCmntsForAppollo = notesCommentsDisplyStr(notesAndCmnts);
									strBToolTip.append(notesAndCmntsForAppollo);
								}
								else
								{
									boolean fixed = false;
									if (!notesStr.trim().equals(""))
									{
										notesAndCmntsForAppollo = notesCommentsDisplyStr(notesStr);
										strBToolTip.append(notesAndCmntsForAppollo);
										fixed = true;
									}
									if (comments != null && !comments.trim().equals(""))
									{
										if (fixed)
											strBToolTip.append(". ");
										notesAndCmntsForAppollo = notesCommentsDisplyStr(comments);
										strBToolTip.append(notesAndCmntsForAppollo);
									}
								}
								strBToolTip.append("</body></html>");

								return strBToolTip.toString();

							}

							private String notesCommentsDisplyStr(String notesAndComnts)
							{
								// Texts longer than 35 characters get a <br> before the first
								// space at index 35 or later, then another before the first space
								// at index 70 or later in the already broken text; a 50-character
								// text with spaces at 33 and 41 breaks only before the space at
								// 41.
								StringBuffer strbToolTip = new StringBuffer();
								if (notesAndComnts.length() > 35)
								{
									boolean fixed = false;
									for (int i = 35; i < notesAndComnts.length(); i++)
									{

										if (notesAndComnts.charAt(i) == ' ')
										{
											fixed = true;
											notesAndComnts = notesAndComnts.substring(0, i) + "<br>" + notesAndComnts.substring(i);
										}
										if (fixed)
										{
											fixed = false;
											break;
										}
									}
									for (int i = 70; i < notesAndComnts.length(); i++)
									{
										if (notesAndComnts.charAt(i) == ' ')
										{
											fixed = true;
											notesAndComnts = notesAndComnts.substring(0, i) + "<br>" + notesAndComnts.substring(i);
										}
										if (fixed)
										{
											fixed = false;
											break;
										}

									}
									strbToolTip.append(notesAndComnts);
								}
								else
								{
									strbToolTip.append(notesAndComnts);
								}
								return strbToolTip.toString();
							}

							URL getPrePostMealIconURL(LogBookData dp)
							{
								// Flags are checked in turn and later ones override earlier ones,
								// so the result follows the priority logbook entry, deleted,
								// control, fasting, pre meal, post meal.
								URL prePostMealIconURL = null;

								if (dp.getPostMeal().equals("1"))
								{
									prePostMealIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl"));

								}
								if (dp.getPreMeal().equals("1"))
								{
									prePostMealIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl"));
								}

								if (dp.getFasting().equals("1"))
								{
									prePostMealIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting"));
								}
								if (dp.getControl().equals("1"))
								{
									prePostMealIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("controlicon"));

								}
								if (dp.getDeleted().equals("1"))
								{
									prePostMealIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("deletedicon"));
								}

								if (dp.getIsLogBookEntry().equals("1"))
								{
									prePostMealIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon"));
								}
								return prePostMealIconURL;

							}

							@Override
							public Point getToolTipLocation(MouseEvent e)
							{
								// Places the tooltip at the top-left of the list's visible area
								// whenever a tooltip exists, else null keeps the default
								// placement; calling getToolTipText(e) here also updates the
								// shared hover index and rollover flag.
								String tempStr = getToolTipText();
								if ((tempStr == null) ? getToolTipText(e) != null : true)
									return getVisibleRect().getLocation();
								else
									return null;
							}

						};

						mylist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

						// The shared hover and tooltip state is passed to the list's cell renderer
						// when it is created.
						mylist.setCellRenderer(new CustomListCellRenderer(row, column, LogBook.this.toolTipIndex, LogBook.this.isChicklet, LogBook.this.itsRow, LogBook.this.itsColumn, true,
								LogBook.this.showRollOverColor));

						// Gives the list the column's width before its preferred height is read.
						mylist.setSize(columnModel.getColumn(column).getWidth(), 100000);

						// The list height plus 15 pixels is recorded for this row and column.
						addSize(table, row, column, (int) (mylist.getPreferredSize().getHeight()) + 15);

						int totalRowHeight = findTotalMaximumRowSize(table, row);

						// Only changed heights are set, since each setRowHeight call resizes and
						// repaints the table.
						if (totalRowHeight != table.getRowHeight(row))
						{
							table.setRowHeight(row, totalRowHeight);
						}

						mylist.setBackground(colorForRow(row));

						return mylist;

					}
					else
					{
						return getEmptyPanel(row, isSelected);
					}
				}
				else
				{
					return getEmptyPanel(row, isSelected);
				}
			}
		}

		/**
		 * Empty cells keep the row stripe, or the selection blue when selected.
		 */
		private JPanel getEmptyPanel(int row, boolean isSelected)
		{
			JPanel blankList = new JPanel();
			blankList.setBackground(colorForRow(row));

			if (isSelected)
				blankList.setBackground(Color.decode("#3A62A5"));
			return blankList;
		}

		public Map<String, Vector<String>> getLogBookDataAnalysisMap()
		{
			return LogBook.this.dataAnalysisMap;
		}

		public void valueChanged(ListSelectionEvent e)
		{

		}

		// -------------------------Function to make the
		// rows adjust to height-----------------------
		/**
		 * Adds the size.
		 * 
		 * @param table the table
		 * @param row the row
		 * @param column the column
		 * @param height the height
		 */
		private void addSize(JTable table, int row, int column, int height)
		{
			// Creates the per-table and per-row maps on first use.
			Map<Integer, Map<Integer, Integer>> rows = LogBook.this.cellSizes.get(table);
			if (rows == null)
			{
				LOG.info(" Adding the table --- to the map -- ");
				LogBook.this.cellSizes.put(table, rows = new HashMap<Integer, Map<Integer, Integer>>());
			}

			Map<Integer, Integer> rowheights = rows.get(new Integer(row));
			if (rowheights == null)
			{
				rows.put(new Integer(row), rowheights = new HashMap<Integer, Integer>());
			}

			rowheights.put(new Integer(column), new Integer(height));
		}

		private int findTotalMaximumRowSize(JTable table, int row)
		{
			// Takes the largest height over all columns drawn by a ListCellRenderer; every such
			// renderer reads the same outer cellSizes map, so each gives the same row maximum.
			int maximum_height = 0;
			Enumeration<?> columns = table.getColumnModel().getColumns();
			while (columns.hasMoreElements())
			{
				TableColumn tc = (TableColumn) columns.nextElement();
				TableCellRenderer cr = tc.getCellRenderer();

				if (cr instanceof ListCellRenderer)
				{
					ListCellRenderer tar = (ListCellRenderer) cr;

					maximum_height = Math.max(maximum_height, tar.findMaximumRowSize(table, row));
				}
			}

			return maximum_height;
		}

		private int findMaximumRowSize(JTable table, int row)
		{
			// Returns 0 when nothing is recorded for the table or row.
			Map<Integer, Map<Integer, Integer>> rows = LogBook.this.cellSizes.get(table);
			if (rows == null)
				return 0;
			Map<Integer, Integer> rowheights = rows.get(new Integer(row));
			if (rowheights == null)
				return 0;

			int maximum_height = 0;
			for (Map.Entry<Integer, Integer> entry : rowheights.entrySet())
			{
				maximum_height = Math.max(maximum_height, (entry.getValue()).intValue());
			}

			return maximum_height;
		}
	}
}
