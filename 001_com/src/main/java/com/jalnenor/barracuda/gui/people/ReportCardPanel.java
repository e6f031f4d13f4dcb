/*
 * Shows the reports for the selected person as a row of tab buttons above a ReportSubTabPanel that
 * swaps between logbook, carb/insulin, daily, weekly and summary cards, plus a carb-unit selector
 * and an A1c label. The constructor builds the fixed widgets and the logbook card; everything else
 * is rebuilt on each refresh. The refreshUI variants and the combo listener set reference methods
 * and carb units, then fetchDataAndBuildGUI clears pending logbook edits, shows a wait cursor and
 * starts the inner worker. The worker's background step computes the day list and optionally
 * reloads the database; done() reloads person data, builds the glucose and carb reading maps, then
 * calls createChartPanels to rebuild every chart and statistics table and re-add the cards. State
 * is shared through the static fields of GlobalDataChangeMonitor, which keeps the selected card
 * number across rebuilds, and the ReferenceGlobal registry.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.dataprocessor.GRMapRetriever;
import com.jalnenor.barracuda.dataprocessor.ReadingMapGenerator;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.charts.daily.DayChartMain;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.trend.TrendChartMain;
import com.jalnenor.barracuda.gui.charts.weekly.WeekChartMain;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.StatusBarEvent;
import com.jalnenor.barracuda.gui.controller.people.LogBookController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogMultipleRefUnits;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogMultipleReferenceMethod;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBook;
import com.jalnenor.barracuda.gui.tables.TableBuilder;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import li.netcat.chart.ChartPanel;

import org.apache.log4j.Logger;

public class ReportCardPanel extends LPanel implements ActionListener,IGUIBarracudaConstants,IBarracudaConstants,Observable,Observer,Localized {

	private static final long serialVersionUID = 1L;

	// Panels part of Button Panel
	JPanel 												pnlButtonPanel;
	/**
	 * Holds the button row in its WEST region and is placed at the panel's NORTH.
	 */
	JPanel 												pnlNorthPanel;
	JButton												btnLogbook;
	JButton												btnTrend;
	JButton												btnDaily;
	JButton												btnWeekly;
	JButton												btnCarbInsulin;
	JButton								 				btnSummary;
	/**
	 * Used by update() to tell whether a change notice came from the people panel's glucose or
	 * time-period models.
	 */
	PeoplePanel  										peoplePanel;
	/**
	 * Card "1", added once in addComponents; getCarbUnits pushes the current carb units into it
	 * and done() resets its table on each rebuild.
	 */
	LogBook												logBook;
	/**
	 * Dates in the short pattern parsed by HDates.getShortDate(); done() overwrites both from the
	 * selected person's date range on every rebuild.
	 */
	private String 										strStartDate;
	private String 										strEndDate;
	/**
	 * Copied from GlobalDataChangeMonitor.selectedDateRange only when a person was selected at
	 * construction.
	 */
	private String 										strSelectedDateRange;
	private String 										strUseSettingNextTime;
	/**
	 * Cache of the selected person's GUID; each getStrPersonGUID() call overwrites it, and the
	 * statistics builders read this field directly.
	 */
	private String 										strPersonGUID;
	/**
	 * Trend chart currently shown; the zoom toggle replaces it with a newly built chart panel.
	 */
	private ChartPanel 									pnlChart;
	/**
	 * Current daily and weekly chart panels, each replaced inside its holder panel when its zoom
	 * button toggles.
	 */
	private ChartPanel 									dayChart;
	private ChartPanel 									weekChart;
	private ChartPanel 									pnlCarbInsulinChart;
    private TrendChartMain 								trendChartMain;
    private DayChartMain 								dayChartMain;
    private WeekChartMain 								weekChartMain;
    /**
     * Glucose reading map rebuilt in done() before createChartPanels, which hands the same map to
     * every chart builder and to the carb/insulin panel.
     */
    private Map<String, Vector<Vector<Object>>>			grMap;
    private JPanel										pnlTrendPanelContainer;
    private JPanel								 		trendDataAnalysis;
    private JPanel								 		weekDataAnalysis;
    private JPanel								 		dayDataAnalysis;
    public JPanel											pnlTrendContainer;
    public JPanel											pnlCarbsContainer;
    public JPanel											pnlInsulinContainer;
    private JPanel								 		pnlSummaryCard;
    private JPanel										pnlDayChartContainer;
    private JPanel										pnlWeekChartContainer;
    /**
     * Receives the changeTabState and showCard broadcasts, in registration order.
     */
    private final Vector<com.jalnenor.barracuda.gui.components.Observer>	observersList = new Vector<>();
    /**
     * Card keys are numeric strings because actionPerformed parses the action command with
     * Integer.parseInt and updateReportSubTabs switches on that number, so any new key must stay a
     * parsable integer.
     */
    private static final String							CARD_LOGBOOK = "1";
    private static final String                         CARD_TRENDS  = "5";
    private static final String							CARD_DAILY = "3";
    private static final String							CARD_WEEKLY = "4";
    private static final String 						CARD_CARBINSULIN = "2";
    private static final String							CARD_SUMMARY = "6";
    /**
     * Card host for every report view; it is also published in ReferenceGlobal under REPORT_SUBTAB
     * so other components can reach it.
     */
    private ReportSubTabPanel 							pnlReportSubTab;
    /**
     * Glucose ranges model; this panel observes the instance taken in addComponents, and done()
     * replaces the field with the controller's current model before each rebuild.
     */
    private GlucoseRangesModel							model;
    /**
     * Assigned in createTrendChartPanel and then read by the daily, weekly and carb/insulin
     * builders, so the trend chart must be built before them.
     */
    private TimePeriodRangesModel						tModel;
    /**
     * Created in createTrendDataAnalysis and reused by createWeekChartDataAnalysis;
     * createDayChartDataAnalysis creates it lazily if still null.
     */
    private TableBuilder								tableBuilder;
    private boolean 									statusNewUser;
    /**
     * Recreated on each trend build; the trend statistics table is stored under ChartType.TREND
     * only when the model, dates and GUID are all non-null.
     */
    Map<ChartType, JPanel> 								dataAnalysisPanelMap;
    /**
     * Snapshot of the selected person taken in addComponents and refreshed in done(); the chart
     * and table builders read its date range, so it must be non-null before createChartPanels
     * runs.
     */
    private PersonData 									personData;
    BarracudaFrame 										mainFrame;
    LLabel												lblCarbUnits;
    LLabel 												lblCarbValue;
	JComboBox 											comboCarbUnits;
	JPanel												pnlCarbUnits;
	/**
	 * Localized carb unit labels shown in the combo, always ordered Grams, Points, Choices after
	 * filtering.
	 */
	private final List<String> 							carbUnitList = new ArrayList<>();
	/**
	 * Maps the English unit names "Grams", "Points" and "Choices" to their localized labels,
	 * letting setCarbUnits turn a stored English unit into the combo item to select.
	 */
	private final Map<String, String>					carbUnitMap = new HashMap<>();
	ComboBoxListener									comboBoxListener;
	/**
	 * English unit name derived from the combo selection by the listener, the form stored in
	 * person settings and the data switch.
	 */
	private String 										selectedCarbUnitVal;
	/**
	 * Visible only on the logbook card, and only when the latest A1c map has entries and the
	 * instance type check in updateReportSubTabs does not hide it.
	 */
	private LLabel 										a1cLabel;
	private static final Logger 						log = Logger.getLogger(ReportCardPanel.class);

	private Map												inMap;
	/**
	 * Carb readings map built in done() by carbMapGenerator and passed to the carb/insulin panel
	 * together with that generator.
	 */
	private Map												caMap;
	/**
	 * Created once in initialize and kept across rebuilds; done() sets the carb generator's carb
	 * type before every map build.
	 */
	private ReadingMapGenerator								insulinMapGenerator;
	private ReadingMapGenerator								carbMapGenerator;
	/**
	 * Replaced each time getInsulinCarbUI runs, so getPnlCarbInsulinPanelContainer returns the
	 * most recently built panel or null before the first build.
	 */
	private CarbsInsulinTabPanel                            carbInsulinPanel;
	public static boolean isSelected ;
	/**
	 * Zoom icons: zoomin marks the unzoomed state, zoomout is shown while a toggle is selected,
	 * and the two _off images serve as rollover icons on the daily and weekly toggles.
	 */
	ImageIcon zoomin = new ImageIcon(ImagesRoot.class.getResource("zoomon_on.png"));
	ImageIcon zoomin_off = new ImageIcon(ImagesRoot.class.getResource("zoomon_off.png"));
	ImageIcon zoomout = new ImageIcon(ImagesRoot.class.getResource("zoomoff_on.png"));
	ImageIcon zoomout_off = new ImageIcon(ImagesRoot.class.getResource("zoomoff_off.png"));
	
	/**
	 * When true, the next createChartPanels resets the legend's insulin/carb items first; it is
	 * set by the constructor and by setTrendUIUpdateReq and cleared after each build.
	 */
	public boolean isTrendUIUpdateReq = false;
	/**
	 * Set by actionPerformed: true only for action command "2", false for every other button.
	 */
	public boolean isCarbInsulinTabClicked = true;
	public static final String DATE_FORMAT_NOW = "dd MMM  yyyy   hh:mm a";

	/**
	 * Instantiates a new reporting card panel.
	 *
	 * @param peoplePanel the people panel
	 * @throws BayersException the bayers exception
	 */
	public ReportCardPanel(PeoplePanel peoplePanel) throws BayersException
	{
		// Set before the first build so the initial createChartPanels resets the legend's
		// insulin/carb items.
		isTrendUIUpdateReq = true;
		// Read once here, so the main frame must already be registered; the wait cursor, default
		// cursor and all dialogs go through this reference.
		mainFrame	= (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        this.peoplePanel = peoplePanel;
        // initialize must run first because addComponents places the buttons and a1cLabel it
        // creates.
        initialize();
        addComponents();
        // Background and opacity are applied after all children exist so the recursive helpers
        // reach every component.
        GUIUtils.setComponentBackGround(this, Color.WHITE);
        GUIUtils.setChildrenOpaqueFalse(this);
	}

	/**
	 * Sets the str start date.
	 *
	 * @param strStartDate the new str start date
	 */
	public void setStrStartDate(String strStartDate)
	{
		// Expected in the short date pattern that updateReportLabels parses; the next done()
		// overwrites it from the person's date range.
		this.strStartDate = strStartDate;
	}

	/**
	 * Sets the str end date.
	 *
	 * @param strEndDate the new str end date
	 */
	public void setStrEndDate(String strEndDate)
	{
		this.strEndDate = strEndDate;
	}

	/**
	 * Instantiates and Initializes all the UI components.
	 */
	private void initialize(){

		// The generators live as long as the panel, so state they keep between map builds survives
		// refreshes.
		carbMapGenerator = new ReadingMapGenerator();
		insulinMapGenerator = new ReadingMapGenerator();
		// Initialize Panels
        setLayout(new BorderLayout());
        setBackground(Color.WHITE);
        // The panel itself has no border; the spacing comes from the north panel's 5-pixel empty
        // border.
        setBorder(BorderFactory.createEmptyBorder());

        pnlNorthPanel = new LPanel(new BorderLayout());
        pnlNorthPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlNorthPanel.setBackground(Color.WHITE);

        pnlButtonPanel = new LPanel();
        pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlButtonPanel.setBackground(Color.WHITE);
        // This empty border replaces the 5-pixel one set two lines above, so the button row itself
        // has no inset.
        pnlButtonPanel.setBorder(BorderFactory.createEmptyBorder());
        // LINE_AXIS lays the buttons and struts out left to right in insertion order.
        pnlButtonPanel.setLayout(new BoxLayout(pnlButtonPanel, BoxLayout.LINE_AXIS));
        strUseSettingNextTime		= "false";

        // Initialize Buttons
        btnLogbook = new LButton("Lbook");
        // LButton receives resource keys, not display text, so these strings must exist in the
        // locale resources.
        btnTrend = new LButton("BloodSugarTrend");
        btnDaily = new LButton("StandardDay");
        btnWeekly = new LButton("StandardWeek");
        btnCarbInsulin	= new LButton("CarbInsulin");
        btnSummary		= new LButton("Summary");

		// Set Color and Cursors
        btnLogbook.setForeground(new Color(21, 150, 109));
        // Only the logbook button starts in the green highlight; updateReportSubTabs later resets
        // all six to dark blue and paints just the active one with the same (21, 150, 109) green.
        btnTrend.setForeground(ChartConstant.COLOR_DARK_BLUE);
        btnDaily.setForeground(ChartConstant.COLOR_DARK_BLUE);
        btnWeekly.setForeground(ChartConstant.COLOR_DARK_BLUE);
        btnCarbInsulin.setForeground(ChartConstant.COLOR_DARK_BLUE);
        btnSummary.setForeground(ChartConstant.COLOR_DARK_BLUE);

        // Hand cursors and empty borders make the buttons look like links.
        btnLogbook.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnTrend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnDaily.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnWeekly.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnCarbInsulin.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnSummary.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        btnLogbook.setBorder(BorderFactory.createEmptyBorder());
        btnTrend.setBorder(BorderFactory.createEmptyBorder());
        btnDaily.setBorder(BorderFactory.createEmptyBorder());
        btnWeekly.setBorder(BorderFactory.createEmptyBorder());
        btnCarbInsulin.setBorder(BorderFactory.createEmptyBorder());
        btnSummary.setBorder(BorderFactory.createEmptyBorder());

        // Register Action Listeners
        btnLogbook.addActionListener(this);
        // Every tab button reports to actionPerformed, which routes on the button's action
        // command.
        btnTrend.addActionListener(this);
        btnDaily.addActionListener(this);
        btnWeekly.addActionListener(this);
        btnCarbInsulin.addActionListener(this);
        btnSummary.addActionListener(this);

        a1cLabel = new LLabel("A1c", 2);
        new JSeparator(JSeparator.VERTICAL);
	}

	/**
	 * Adds the components.
	 *
	 * @throws BayersException the bayers exception
	 */
	private void addComponents() throws BayersException{

		// Add Buttons to buttonPanel
		pnlButtonPanel.add(Box.createHorizontalStrut(8));
		// Pattern for the row: an 8-pixel strut on each side of each button with a vertical
		// separator between neighbours; the summary button closes the tab group.
		pnlButtonPanel.add(btnLogbook);
		pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(new JSeparator(JSeparator.VERTICAL));
		pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(btnTrend);
		pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(new JSeparator(JSeparator.VERTICAL));
        pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(btnDaily);
		pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(new JSeparator(JSeparator.VERTICAL));
        pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(btnWeekly);
		pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(new JSeparator(JSeparator.VERTICAL));
        pnlButtonPanel.add(Box.createHorizontalStrut(8));
		pnlButtonPanel.add(btnSummary);

		// Label, value and combo share one small panel so updateReportSubTabs can show or hide all
		// three with one setVisible call.
		lblCarbUnits	= new LLabel();
		lblCarbUnits.setText("LogCarbUnit");
		lblCarbUnits.setBackground(Color.WHITE);
		lblCarbUnits.setForeground(ChartConstant.COLOR_DARK_BLUE);
		lblCarbUnits.setBorder(new EmptyBorder(0, 0, 0, 5));

		lblCarbValue	= new LLabel();
		lblCarbValue.setText("");
		lblCarbValue.setBackground(Color.WHITE);
		lblCarbValue.setForeground(ChartConstant.COLOR_DARK_BLUE);

		// Combo starts empty; setCarbUnits installs its model and selection.
		comboCarbUnits	= new FlexiWidthComboBox();
		comboCarbUnits.setFont(new Font("Arial", Font.PLAIN, 12));
		comboCarbUnits.setBackground(Color.white);
		
		// Kept in a field so setCarbUnits can detach it while it selects an item programmatically
		// and reattach it afterwards.
		comboBoxListener = new ComboBoxListener();
		comboCarbUnits.addActionListener(comboBoxListener);

		// Zero gaps keep the unit label, the single-unit value and the combo packed together.
		FlowLayout layout	= new FlowLayout();
		layout.setHgap(0);
		layout.setVgap(0);

		pnlCarbUnits	= new JPanel(layout);
		pnlCarbUnits.setBackground(Color.WHITE);
		pnlCarbUnits.add(lblCarbUnits);
		pnlCarbUnits.add(lblCarbValue);
		pnlCarbUnits.add(comboCarbUnits);

		// The 100-pixel strut separates the tab buttons from the carb unit controls, and the
		// 50-pixel strut below separates those from the A1c label.
		pnlButtonPanel.add(Box.createHorizontalStrut(100));
		pnlButtonPanel.add(pnlCarbUnits);
		pnlButtonPanel.add(Box.createHorizontalStrut(50));
		pnlButtonPanel.add(a1cLabel);
		// Hidden until the logbook card finds an A1c value to show.
		a1cLabel.setVisible(false);
		
		pnlNorthPanel.add(pnlButtonPanel, BorderLayout.WEST);

		// Set Action Commands for all the Buttons
		btnLogbook.setActionCommand(CARD_LOGBOOK);
		// The trend button carries command "2", which shows the card registered under
		// CARD_CARBINSULIN and is parsed as card number 2 by actionPerformed.
		btnTrend.setActionCommand(CARD_CARBINSULIN);
		btnDaily.setActionCommand(CARD_DAILY);
		btnWeekly.setActionCommand(CARD_WEEKLY);
		btnSummary.setActionCommand(CARD_SUMMARY);

		model	= GlucoseRangeController.getInstance().getModel();
		// May be null when no person is selected; the dates then stay null until the first done()
		// fills them.
		personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		if(personData != null){
			strStartDate 			= personData.getDateRange().getStartDate();
			strEndDate 				= personData.getDateRange().getEndDate();
			strSelectedDateRange	= GlobalDataChangeMonitor.selectedDateRange;

		}
		// Lets update() flag a data change whenever the glucose ranges model notifies.
		model.addObserver(this);

		// The sub tab panel is built from the same model and owns the legend panel the logbook and
		// chart builders use.
		pnlReportSubTab = new ReportSubTabPanel(model);

		// Published before the logbook is created so anything looking up REPORT_SUBTAB finds it.
		ReferenceGlobal.put(GlobalRefType.REPORT_SUBTAB, pnlReportSubTab);

		// Add Card to Sub-Tabs
		logBook			= new LogBook(pnlReportSubTab.getPnlLegendary()) {

			// The anonymous subclass gives the logbook card a 3-pixel top inset and none on the
			// other sides.
			@Override
			public Insets getInsets() {
				return new Insets(3, 0, 0 , 0);
			}
		};

		// Only the logbook card is added here; showAllCards adds the other cards on every rebuild.
		pnlReportSubTab.addCard(logBook, CARD_LOGBOOK);

		// Add ButtonPanel to North
        add(pnlNorthPanel, BorderLayout.NORTH);
        // The sub tab panel fills the centre beneath the button row.
        add(pnlReportSubTab, BorderLayout.CENTER);
	}

	/**
	 * This method is used to set the carb units to the combo. If there are multiple units, combo will be visible.
	 * If there is only one unit - then combo would be invisible and only the carb unit label
	 * and the value would be visible
	 *
	 * @param units String array of carb units.
	 */
	public void setCarbUnits(String[] units) {

		// Looked up from the registry and used in the single-unit branch, so a data switch must be
		// registered before a single unit is passed.
		DatabaseDeviceDataSwitch ddds = ((DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH));
		PersonData personDataForSelectedPatient = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		// The list is cleared each call, but the map keeps entries from earlier calls when units
		// is null.
		carbUnitList.clear();

		// When the instance type matches this string, the chosen unit is applied in memory but
		// never persisted through updateCarbUnit.
		boolean isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
			.getInstanceType().equals("Apollo-Barracuda");

		// It is possible that units are null - in that case we'll have a empty list
		if(units != null) {
			// All three units are added and the unused ones removed, so the combo order is always
			// Grams, Points, Choices whatever order units has: units {"Choices", "Grams"} gives
			// the localized list [Grams, Choices].
			carbUnitList.add( BarracudaLocale.getStr("Grams") );
			this.carbUnitMap.put("Grams", BarracudaLocale.getStr("Grams"));
			carbUnitList.add( BarracudaLocale.getStr("Points") );
			this.carbUnitMap.put("Points", BarracudaLocale.getStr("Points"));
			carbUnitList.add( BarracudaLocale.getStr("Choices") );
			this.carbUnitMap.put("Choices", BarracudaLocale.getStr("Choices"));

			// Matching is exact and case-sensitive against the English names.
			if( !Arrays.asList(units).contains("Grams") ) {
				carbUnitList.remove(BarracudaLocale.getStr("Grams"));
				this.carbUnitMap.remove("Grams");
			}

			if( !Arrays.asList(units).contains("Choices") ) {
				carbUnitList.remove(BarracudaLocale.getStr("Choices"));
				this.carbUnitMap.remove("Choices");
			}

			if( !Arrays.asList(units).contains("Points") ) {
				carbUnitList.remove(BarracudaLocale.getStr("Points"));
				this.carbUnitMap.remove("Points");
			}
		}

		// With exactly one unit there is nothing to choose: the combo is hidden and that unit's
		// raw text is shown in the value label.
		if(units != null && units.length == 1) {
			this.comboCarbUnits.setVisible(false);
			this.lblCarbUnits.setVisible(true);
			final String singleUnit = units[0];
			this.lblCarbValue.setText(singleUnit);
			this.lblCarbValue.setVisible(true);

			// The single unit also becomes the data switch's selected unit and the person's stored
			// unit, so later map builds use it.
			ddds.setSelectedCarbUnit(units[0]);
			if(personDataForSelectedPatient != null) {
				personDataForSelectedPatient.getUserBloodGlucoseSettings().setStrCarbUnits(units[0]);
			}
			if(!isApolloBarracuda){
				// updateCarbUnit dereferences its argument without a null check, so this path
				// needs a selected person.
				updateCarbUnit(personDataForSelectedPatient);
			}
		} else if(units != null && units.length > 1) { // There are multiple units set for the combo box

			// With several units the combo replaces the value label.
			this.comboCarbUnits.setVisible(true);
			this.lblCarbUnits.setVisible(true);
			this.lblCarbValue.setVisible(false);

			DefaultComboBoxModel model	= new DefaultComboBoxModel(carbUnitList.toArray());
			this.comboCarbUnits.setModel(model); // MODEL MUST BE SET BEFORE ITEM SELECTION

			this.comboCarbUnits.removeActionListener(comboBoxListener); // while setting the selected item do not fire the action
			String selectedUnit = null;
			// Picks the localized label of the person's stored unit if that unit is among units;
			// this loop needs a selected person because it reads its settings without a null
			// check.
			for (final String unit : units) {
				if( unit.equals(personDataForSelectedPatient.getUserBloodGlucoseSettings().getCarbUnit()) ) {
					selectedUnit = this.carbUnitMap.get(unit);
				}
			}
			// Falls back to the first unit passed: stored "Grams" with units {"Points", "Choices"}
			// selects the localized label of "Points".
			if(selectedUnit == null) {
				selectedUnit = carbUnitMap.get(units[0]);
			}

	        // Selection happens while the listener is detached, so refreshUI calling this method
	        // does not start another refresh.
	        this.comboCarbUnits.setSelectedItem(selectedUnit);
	        this.comboCarbUnits.addActionListener(comboBoxListener); // we are done setting item - add the action
	        if(!isApolloBarracuda){
	        	updateCarbUnit(personDataForSelectedPatient);
	        }
		} else { // empty units - null or empty list
			// Null or zero-length units hide the label, the value and the combo together.
			this.comboCarbUnits.setVisible(false);
			this.lblCarbUnits.setVisible(false);
			this.lblCarbValue.setVisible(false);
		}

		// Applied after every branch: the combo keeps its minimum width but is held at 20 pixels
		// tall.
		Dimension minimumSize = comboCarbUnits.getMinimumSize();
		minimumSize.setSize(minimumSize.getWidth(), 20.0);
		comboCarbUnits.setPreferredSize(minimumSize);
	}

	/**
	 * Update carb unit.
	 */
	public void updateCarbUnit(PersonData personData) {
		// Temporary users are never persisted; only in-memory settings change for them.
		if (!personData.isTemporaryUser()) {
			String carbUnit	= personData.getUserBloodGlucoseSettings().getCarbUnit();
			String strPersonGUID = personData.getInformation().getStrPersonGUID();

			// Parameter list for the custom update: carb unit, person GUID, then a checksum
			// computed from the carb unit.
			ArrayList list = new ArrayList(3);

			list.add(carbUnit);
			list.add(strPersonGUID);
			list.add(CheckSumUtil.getNewChecksumForBGSettings(carbUnit, 5, -1));

			// The mapper is obtained for the UserBloodGlucoseSettings table, and the custom data
			// call with id 5 writes the list built above.
			TableDataMapper instanceOf = TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings());

			try {
				// Failures are only logged at debug level, so callers carry on as if the unit was
				// saved.
				instanceOf.getCustomData(null, list, 5);
			} catch (BayersException ex) {
				log.debug(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Creates the chart panels.
	 */
	private synchronized void createChartPanels() {
		// reset the insulin/carb legend items
		if(isTrendUIUpdateReq) {
			// Clearing the legend's insulin/carb items only when the flag is set keeps the user's
			// legend choices on ordinary rebuilds.
			pnlReportSubTab.getPnlLegendary().resetInsulinCarbItems();
		}

		createSummaryChartPanel();
		// Order matters: the trend builder assigns tModel and dataAnalysisPanelMap, which the
		// daily, weekly and carb/insulin builders read, and createTrendDataAnalysis creates the
		// tableBuilder the weekly statistics step reuses; each statistics step adds into a
		// container made by the chart steps above it.
		createTrendChartPanel();
		createDailyChartPanel();
		createWeekChartPanel();
		createTrendDataAnalysis();
		createWeekChartDataAnalysis();
		createDayChartDataAnalysis();

		// Adds the freshly built panels under their card keys and reshows the card stored in
		// GlobalDataChangeMonitor.
		showAllCards();

		// Cleared so later rebuilds keep the legend items until setTrendUIUpdateReq re-arms the
		// reset.
		isTrendUIUpdateReq = false;
	}

	/**
	 * Creates the summary chart panel.
	 */
	private void createSummaryChartPanel() {
		// Cleared first, so if SummaryCardPanel construction throws the field stays null.
		pnlSummaryCard	= null;
		// The if governs the whole try statement and the else below pairs with it: a null GUID
		// yields a blank transparent placeholder instead of a summary.
		if (getStrPersonGUID() != null)
		try {
			pnlSummaryCard	= new SummaryCardPanel(model, getStrPersonGUID(), personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);
			pnlSummaryCard.setOpaque(false);
		} catch (BayersException e) {
			log.debug(e.getMessage());
		}
		else {
			pnlSummaryCard	= new LPanel();
			pnlSummaryCard.setBackground(Color.WHITE);
			pnlSummaryCard.setOpaque(false);
		}
	}

	/**
	 * Creates the trend chart panel.
	 */
	private void createTrendChartPanel() {

		// A new container per rebuild; the old one is simply dropped.
		pnlTrendPanelContainer	= new JPanel(new BorderLayout());

		// Recreated here, so entries stored during an earlier build are discarded before
		// createTrendDataAnalysis refills it.
		dataAnalysisPanelMap = new HashMap<>();

		// tModel is first assigned here; the builders called after this one depend on it.
		tModel	= TimePeriodRangeController.getInstance().getModel();
		trendChartMain = new TrendChartMain(model, tModel, getStrPersonGUID(), personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);

		// set global reading map
	   	trendChartMain.setGrMap(grMap);
	   	// Toggle state is the zoom state: selected means zoomed in.
	   	final JToggleButton trendsZoomBtn	= new JToggleButton();
	   	trendsZoomBtn.setIcon(zoomin);
	   	trendsZoomBtn.setBorder(null);
	   	trendsZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));
	    try {
	    	pnlChart = trendChartMain.getChartPanel();
	    	// GridBagLayout inside the chart panel lets the toggle sit in the top-left corner; the
	    	// 0.1 weights give the single cell the spare room so the NORTHWEST anchor pins the
	    	// button there.
	    	pnlChart.setLayout(new GridBagLayout());
	    	final GridBagConstraints c = new GridBagConstraints();
	    	c.anchor 	= GridBagConstraints.NORTHWEST;
	    	c.gridx		= 0;
	    	c.gridy		= 0;
	    	c.weightx	= 0.1;
	    	c.weighty	= 0.1;

	        pnlChart.add(trendsZoomBtn, c);

		} catch (BayersException e) {
			log.debug(e.getMessage());
		}

		// Each toggle builds a new TrendChartMain with the same inputs and the zoom flag taken
		// from the button, rather than changing the existing chart.
		trendsZoomBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				try {

					// rebuild the trend chart
					trendChartMain = new TrendChartMain(model, tModel, getStrPersonGUID(), personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);
					// set global reading map
					trendChartMain.setGrMap(grMap);


					// The icon and tooltip show the action the next click will take: zoom out
					// while selected, zoom in otherwise.
					if (((JToggleButton)e.getSource()).isSelected() == true) {
						trendsZoomBtn.setIcon(zoomout);
						trendsZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomOut"));
					} else {
						trendsZoomBtn.setIcon(zoomin);
						trendsZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));
					}
					trendChartMain.setIsZoomedin(((JToggleButton) e.getSource()).isSelected());
					// The old chart panel must be removed before the new one goes into the same
					// BorderLayout centre.
					pnlTrendPanelContainer.remove(pnlChart);
					pnlChart = trendChartMain.getChartPanel();
					pnlTrendPanelContainer.add(pnlChart, BorderLayout.CENTER);
			    	pnlChart.setLayout(new GridBagLayout());
			    	final GridBagConstraints c = new GridBagConstraints();
			    	c.anchor 	= GridBagConstraints.NORTHWEST;
			    	c.gridx		= 0;
			    	c.gridy		= 0;
			    	c.weightx	= 0.1;
			    	c.weighty	= 0.1;


			        // The toggle is moved into the new chart panel because the old panel that held
			        // it has just been removed.
			        pnlChart.add((JToggleButton) e.getSource(), c);
			        // validate and repaint are needed because children were swapped on a container
			        // that is already shown.
			        pnlTrendPanelContainer.validate();
			        pnlTrendPanelContainer.repaint();
		
				} catch (final BayersException e1) {
					log.error(e1.getMessage(), e1);
				}
			}

		});

		// Added after the listener is wired; createTrendDataAnalysis later adds the statistics
		// table at SOUTH.
		pnlTrendPanelContainer.add(pnlChart, BorderLayout.CENTER);
	}
	
	
	/**
	 * Builds a new carb/insulin panel on every call from the current grMap, insulin map, carb map
	 * and generators, then initializes it with the legend's current insulin/carb selection; the
	 * maps must be set before initialize is called.
	 */
	private JPanel getInsulinCarbUI() {
		
	  carbInsulinPanel = new CarbsInsulinTabPanel(model, tModel, getStrPersonGUID(), personData);
	  carbInsulinPanel.setGrMap(grMap,null);
	  carbInsulinPanel.setInsulinMap(inMap, insulinMapGenerator);
	  carbInsulinPanel.setCarbMap(caMap, carbMapGenerator);
	  carbInsulinPanel.initialize(pnlReportSubTab.getPnlLegendary().getInsulinCarbItemsToShow());
	  return carbInsulinPanel;
		
	}

	/**
	 * Creates the daily chart panel.
	 */
	private void createDailyChartPanel() {

		// The 10-pixel vertical gap separates the chart area from the statistics table added at
		// SOUTH.
		BorderLayout layout	= new BorderLayout();
		layout.setVgap(10);

		pnlDayChartContainer	= new JPanel(layout);

		// Rollover icons give hover feedback; the selected rollover uses the zoom-out image.
		final JToggleButton dayZoomBtn	= new JToggleButton();
	   	dayZoomBtn.setIcon(zoomin);
	   	dayZoomBtn.setRolloverIcon(zoomin_off);
	   	dayZoomBtn.setRolloverSelectedIcon(zoomout_off);

	   	// Without a GUID no day chart is built and the container stays empty and borderless,
	   	// though createDayChartDataAnalysis may still add a table and border.
	   	if (getStrPersonGUID() != null) {
		    dayChartMain = new DayChartMain(model, tModel, getStrPersonGUID(), personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);

		    // set global reading map
		    dayChartMain.setGrMap(grMap);
		    dayZoomBtn.setIcon(zoomin);
			dayZoomBtn.setBorder(null);
			dayZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));

		    // The zoom button and the chart share grid cell (0,0); the button is added first, and
		    // Swing paints lower-index children on top, so it overlays the chart's top-left
		    // corner.
		    final JPanel tempPanel	= new JPanel();

		    try {
		    	dayChart = dayChartMain.getChartPanel();
		    	tempPanel.setLayout(new GridBagLayout());
		    	GridBagConstraints c = new GridBagConstraints();
		    	c.anchor 	= GridBagConstraints.NORTHWEST;
		    	c.gridx		= 0;
		    	c.gridy		= 0;
		    	c.insets	= new Insets(2, 4, 0, 0);
		    	tempPanel.add(dayZoomBtn, c);

		    	// Fresh constraints so the chart fills the whole cell while the button keeps its
		    	// natural size.
		    	c = new GridBagConstraints();
		    	c.anchor 	= GridBagConstraints.NORTHEAST;
		    	c.gridx		= 0;
		    	c.gridy		= 0;
		    	c.fill		= GridBagConstraints.BOTH;
		    	c.weightx	= 0.1;
		    	c.weighty	= 0.1;
		    	tempPanel.add(dayChart, c);

			} catch (final BayersException e) {
				log.debug(e.getMessage());
			}

		    // Like the trend toggle, this rebuilds the day chart from scratch with the new zoom
		    // flag.
		    dayZoomBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {

					try {
						dayChartMain = new DayChartMain(model, tModel, getStrPersonGUID(), personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);

						// set global reading map
						dayChartMain.setGrMap(grMap);

						dayChartMain.setIsZoomedin(((JToggleButton) e.getSource()).isSelected());

						if (((JToggleButton)e.getSource()).isSelected() == true) {
							dayZoomBtn.setIcon(zoomout);
							dayZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomOut"));
						} else {
							dayZoomBtn.setIcon(zoomin);
							dayZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));
						}

						// Relies on the holder panel being the container's first child, which
						// holds because it is added before the statistics table.
						final JPanel component = (JPanel) pnlDayChartContainer.getComponent(0);
						// Only the chart is removed; the zoom button stays in the holder panel at
						// index 0 and so remains on top.
						component.remove(dayChart);

						dayChart = dayChartMain.getChartPanel();

						GridBagConstraints c	= new GridBagConstraints();
						c.anchor 	= GridBagConstraints.NORTHWEST;
						c.gridx		= 0;
						c.gridy		= 0;
						c.fill		= GridBagConstraints.BOTH;
				    	c.weightx	= 0.1;
				    	c.weighty	= 0.1;
						component.add(dayChart, c);
						// Revalidates the outer container so the swapped chart is laid out and
						// shown.
						pnlDayChartContainer.validate();
						pnlDayChartContainer.repaint();

					} catch (final BayersException e1) {
						log.debug(e1.getMessage());
					}

				}

			});

			// The line border is set only when a day chart was built.
			pnlDayChartContainer.add(tempPanel, BorderLayout.CENTER);
	   		pnlDayChartContainer.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE));
	   	}
	}


	/**
	 * Creates the week chart panel.
	 */
	private void createWeekChartPanel() {
		pnlWeekChartContainer	= new JPanel(new BorderLayout());

		// Unlike the daily builder, this one runs without a GUID check.
		weekChartMain = new WeekChartMain(model, tModel, getStrPersonGUID(), personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);

		final JToggleButton weekZoomBtn	= new JToggleButton();
		weekZoomBtn.setIcon(zoomin);
		weekZoomBtn.setRolloverIcon(zoomin_off);
		weekZoomBtn.setRolloverSelectedIcon(zoomout_off);

		weekChartMain.setGrMap(grMap);
		weekZoomBtn.setBorder(null);
		weekZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));

	    // Same overlay layout as the daily chart: button at NORTHWEST with a small inset, chart
	    // filling the shared cell beneath it.
	    final JPanel tempPanel	= new JPanel();

	    try {
	    	weekChart = weekChartMain.getChartPanel();
	    	tempPanel.setLayout(new GridBagLayout());
	    	GridBagConstraints c = new GridBagConstraints();
	    	c.anchor 	= GridBagConstraints.NORTHWEST;
	    	c.gridx		= 0;
	    	c.gridy		= 0;
	    	c.insets	= new Insets(2, 4, 0, 0);
	    	tempPanel.add(weekZoomBtn, c);

	    	c = new GridBagConstraints();
	    	c.anchor 	= GridBagConstraints.NORTHEAST;
	    	c.gridx		= 0;
	    	c.gridy		= 0;
	    	c.fill		= GridBagConstraints.BOTH;
	    	c.weightx	= 0.1;
	    	c.weighty	= 0.1;
	    	tempPanel.add(weekChart, c);

		} catch (final BayersException e) {
			log.debug(e.getMessage());
		}

		weekZoomBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {

				try {
					weekChartMain = new WeekChartMain(model, tModel, getStrPersonGUID(), personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), false);
					weekChartMain.setGrMap(grMap);
					weekChartMain.setIsZoomedin(((JToggleButton) e.getSource()).isSelected());

					if (((JToggleButton)e.getSource()).isSelected() == true) {
						weekZoomBtn.setIcon(zoomout);
						weekZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomOut"));
					} else {
						weekZoomBtn.setIcon(zoomin);
						weekZoomBtn.setToolTipText(BarracudaLocale.getInstance().getString("ZoomIn"));
					}

					// Index 0 is the holder panel because it is added to the container before the
					// weekly statistics table.
					final JPanel component = (JPanel) pnlWeekChartContainer.getComponent(0);
					component.remove(weekChart);

					weekChart = weekChartMain.getChartPanel();

					GridBagConstraints c	= new GridBagConstraints();
					c.anchor 	= GridBagConstraints.NORTHWEST;
					c.gridx		= 0;
					c.gridy		= 0;
					c.fill		= GridBagConstraints.BOTH;
					c.weightx	= 0.1;
					c.weighty	= 0.1;
					component.add(weekChart, c);

					pnlWeekChartContainer.validate();
					pnlWeekChartContainer.repaint();

				} catch (final BayersException e1) {
					log.debug(e1.getMessage());
				}

			}

		});

		// The statistics table is added later at SOUTH by createWeekChartDataAnalysis.
		pnlWeekChartContainer.add(tempPanel, BorderLayout.CENTER);
	}

	/**
	 * Creates the trend data analysis.
	 */
	private void createTrendDataAnalysis() {
		// A new builder per rebuild, which the weekly statistics step then reuses.
		tableBuilder	= new TableBuilder();
		// Dates come from personData, but the GUID comes from the cached strPersonGUID field,
		// which the chart builders' getStrPersonGUID calls have just refreshed.
		trendDataAnalysis	= tableBuilder.buildGlucoseRangeStatsTable(model, personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), strPersonGUID, false);

		// The panel is stored only when the model, the date fields and the GUID are all present.
		if(model != null && strStartDate != null && strEndDate != null && strPersonGUID != null){
			dataAnalysisPanelMap.put(ChartType.TREND, trendDataAnalysis);
		}

		if(trendDataAnalysis != null){
			pnlTrendPanelContainer.add(trendDataAnalysis, BorderLayout.SOUTH);
		}
		pnlTrendPanelContainer.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE));
	}

	/**
	 * Creates the week chart data analysis.
	 */
	private void createWeekChartDataAnalysis() {
		// Reuses tableBuilder without a null check, so createTrendDataAnalysis must run first.
		weekDataAnalysis	= tableBuilder.buildWeekStatsTable(model, personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), strPersonGUID, false);
		if(weekDataAnalysis != null){
			pnlWeekChartContainer.add(weekDataAnalysis, BorderLayout.SOUTH);
		}
		pnlWeekChartContainer.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE));
	}


	/**
	 * Creates the Day chart data analysis.
	 */
	public void createDayChartDataAnalysis() {
		// Lazy creation lets this public method run on its own, outside createChartPanels.
		if(tableBuilder == null){
			tableBuilder	= new TableBuilder();
		}
		dayDataAnalysis	= tableBuilder.buildDayStatsTable(model, personData.getDateRange().getStartDate(), personData.getDateRange().getEndDate(), strPersonGUID, false);
		if(dayDataAnalysis != null){
			pnlDayChartContainer.add(dayDataAnalysis, BorderLayout.SOUTH);
		}
		pnlDayChartContainer.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_BLUE));
	}


	/**
	 * Show all cards.
	 */
	private void showAllCards() {
		// Only the logbook card survives between rebuilds; these four cards come from this build.
		pnlReportSubTab.addCard(getInsulinCarbUI(), CARD_CARBINSULIN);
		pnlReportSubTab.addCard(pnlDayChartContainer, CARD_DAILY);
		pnlReportSubTab.addCard(pnlWeekChartContainer, CARD_WEEKLY);
		pnlReportSubTab.addCard(pnlSummaryCard, CARD_SUMMARY);
		// Reopens the card number kept in GlobalDataChangeMonitor, so the user stays on the same
		// tab across refreshes.
		pnlReportSubTab.showCard(Integer.toString(GlobalDataChangeMonitor.reportCardNumber));
		// Re-applies the button highlight, legend and label state for that card.
		updateReportSubTabs(GlobalDataChangeMonitor.reportCardNumber);
		boolean isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
			.getInstanceType().equals("Apollo-Barracuda");
		// Only for the matched instance type, the status bar gets the profile date message filled
		// with the current date and time, the other two arguments blank.
		if(isApolloBarracuda){
			String currentDateAndTime = getCurrentDateAndTime();
			Object[] messageArguments = {currentDateAndTime,"",""  };
			// update status bar
			updateStatusBar(MessageFormat.format(BarracudaLocale.getStr("profiledate"), messageArguments));
		}
	}
	
	 /**
	  * Rebuilds only the carb/insulin card from the maps already held, without any data fetch.
	  */
	 public void refreshCarbInsulinTab(){
		  pnlReportSubTab.addCard(getInsulinCarbUI(), CARD_CARBINSULIN);
	 }

	/**
	 * Joins the localized medium date and medium time with " | ", producing text of the form
	 * "<date> | <time>".
	 */
	private String getCurrentDateAndTime() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpledateformat = new SimpleDateFormat(DATE_FORMAT_NOW);
		return LDates.getMedDate().format(calendar.getTime())	+ " | " + LDates.getMedTime().format(calendar.getTime()) ;
	}


	/**
	 * Update status bar.
	 *
	 * @param message the message
	 */
	private void updateStatusBar(String message){		
		
		// This panel is passed as the event source.
		StatusBarEvent.notifyShowMessage(this, message);
	}


	/**
	 * Fetch data and build gui.
	 *
	 * @param dbRefreshReq the db refresh req
	 */
	private void fetchDataAndBuildGUI(boolean dbRefreshReq) {
		// Pending logbook add/edit data is cleared before the worker starts so nothing stale is
		// shown while it runs.
		cleanUp();
		// The wait cursor is reset to default in the worker's done() on success and in each of its
		// error handlers.
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// SwingWorker runs doInBackground off the event thread and then done() on it, so all UI
		// rebuilding happens on the event thread.
		new SwingWorker(dbRefreshReq).execute();
	}

	/**
	 * Cleanup.
	 */
	private void cleanUp() {
		GlobalDataChangeMonitor.logBookDataForAdding = null;
		GlobalDataChangeMonitor.logBookDataForEditing = null;
		LogBookController.getInstance().setDataVector(null);
	}



	/**
	 * This method should be called whenever a "ALL" refresh is required -
	 * Reference units, carb unit and database information refresh.
	 *
	 * @param dbRefreshReq the db refresh req
	 */
	public void refreshUI(boolean dbRefreshReq) {

		// Reference methods and carb units are applied before the fetch so the rebuild sees the
		// unit chosen here; getReferenceMethods returns null when no data switch is registered.
		String[] referenceMethods = this.getReferenceMethods();
		this.pnlReportSubTab.setReferenceMethod(referenceMethods);

		// get the carb units and set units
		String[] carbUnits = this.getCarbUnits();
		this.setCarbUnits(carbUnits);

		this.fetchDataAndBuildGUI(dbRefreshReq);
	}

	/**
	 * Both arrays have their length read, so a data switch must be registered.
	 */
	public void refreshUI() {
		String[] referenceMethods = this.getReferenceMethods();
		String[] carbUnits		= this.getCarbUnits();

		// Chooses one dialog: both lists longer than one gives the combined dialog, while two
		// reference methods and one carb unit give only the BG dialog, for example.
		if(referenceMethods.length > 1 && carbUnits.length >1) {
			new DialogMultipleRefUnits(mainFrame,carbUnits,referenceMethods,false).setVisible(true);
		} else if(referenceMethods.length > 1) {
			new DialogMultipleRefUnits(mainFrame,referenceMethods,false,DialogMultipleRefUnits.UNIT_TYPE.BG).setVisible(true);
		} else if(carbUnits.length > 1) {
			new DialogMultipleRefUnits(mainFrame,carbUnits,false,DialogMultipleRefUnits.UNIT_TYPE.CARB).setVisible(true);
		}

		this.pnlReportSubTab.setReferenceMethod(referenceMethods);
		this.setCarbUnits(carbUnits);

		// This variant always hits the database.
		fetchDataAndBuildGUI(true);
	}

	/**
	 * Refresh data with reference method.
	 */
	public void refreshDataWithRefernceMethod() {

		// Only reference methods are offered for choice here; carb units are left as they are.
		String[] referenceMethods = getReferenceMethods();

		if(referenceMethods.length > 1) {
			new DialogMultipleReferenceMethod(mainFrame, referenceMethods,false).setVisible(true);
		}

		this.pnlReportSubTab.setReferenceMethod(referenceMethods);
		fetchDataAndBuildGUI(true);
	}

	public String[] getCarbUnits() {
		// Also pushes the units into the logbook so its columns match.
		String[] selectedCarbUnits	= ((DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH)).getCarbUnits(false);
		this.logBook.setCarbUnitValues(selectedCarbUnits);
		return selectedCarbUnits;
	}

	/**
	 * Retrieves the reference methods from the data switch.
	 * @return the reference methods, or null if there is no data switch
	 */
	public String[] getReferenceMethods() {
		DatabaseDeviceDataSwitch ddds	= (DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
		if (ddds == null)
			return null;
		return ddds.getReferenceMethods();
	}

	/**
	 * Update report labels.
	 * Synchronize the related jLables for the dates available in the data object
	 * @param cardNumber card number
	 * @param startDate start Date
	 * @param endDate end Date
	 */
	public void updateReportLabels(int cardNumber, String startDate, String endDate) {

		// The text is built from the strStartDate and strEndDate fields, not from the startDate
		// and endDate arguments.
		String parsedStartDate = null;
		String parsedEndDate = null;

		// Converts the short-pattern dates to the long localized form; if parsing fails the values
		// still null are passed as message arguments.
		try {
			parsedStartDate = LDates.getLongDate().format(HDates.getShortDate().parse(strStartDate));
			parsedEndDate = LDates.getLongDate().format(HDates.getShortDate().parse(strEndDate));
		} catch (final ParseException e) {
			log.debug(e.getMessage());
		}
		String[] messageArguments = {parsedStartDate, parsedEndDate  };
		// Card 2 uses the blood sugar trend label and card 5 the carb/insulin label, matching
		// updateReportSubTabs.
		switch (cardNumber) {
			case 1:
				pnlReportSubTab.getLblDate().setText("LogBookRange", messageArguments );
				break;
			case 2:
				pnlReportSubTab.getLblDate().setText("bloodsugartrend", messageArguments );
				break;
			case 3:
				pnlReportSubTab.getLblDate().setText("StdDay", messageArguments );
				break;
			case 4:
				pnlReportSubTab.getLblDate().setText("StdWeek", messageArguments );
				break;
			case 5:
				pnlReportSubTab.getLblDate().setText("Carb/Insulin", messageArguments );
				break;
			case 6:
				pnlReportSubTab.getLblDate().setText("SummaryofReadings", messageArguments );
				break;

			default:
				break;
		}

	}

	/**
	 * Gets the data analysis panel map.
	 *
	 * @return the data analysis panel map
	 */
	public Map<ChartType, JPanel> getDataAnalysisPanelMap() {
		return dataAnalysisPanelMap;
	}

	/**
	 * Sets the data analysis panel map.
	 *
	 * @param dataAnalysisPanelMap the data analysis panel map
	 */
	public void setDataAnalysisPanelMap(
			Map<ChartType, JPanel> dataAnalysisPanelMap) {
		this.dataAnalysisPanelMap = dataAnalysisPanelMap;
	}

	/** Action Handler for Button Actions from Button Panel.
	 *
	 * @param actionEvent ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {


		// Commands are the numeric card keys set in addComponents.
		String actionCommand	= actionEvent.getActionCommand();

		// True only for command "2", which the trend button sends.
		if(actionCommand.equalsIgnoreCase(CARD_CARBINSULIN))
			isCarbInsulinTabClicked = true;
		else
			isCarbInsulinTabClicked = false;

		if (actionCommand != null ) {
			// The command doubles as the card name in the sub tab panel.
			pnlReportSubTab.showCard(actionEvent.getActionCommand());

		}
		// Parsing assumes a numeric command; a non-numeric one would throw NumberFormatException
		// here.
		int source	= Integer.parseInt(actionCommand);
		// Stored globally so the next rebuild reopens this card.
		GlobalDataChangeMonitor.reportCardNumber = source;

		updateReportSubTabs(source);
	}

	/**
	 * Addition of buttons to Legendary panel for each card beneath button panel
	 * which leads to the specific action performed on the buttons in legendary panel
	 *
	 * @param tabSelected the tab selected
	 */
	public void updateReportSubTabs(final int tabSelected) {

		// Needed for the logbook case to decide whether readings can be added or edited.
		PersonData personDataForSelectedPatient	= PeopleListController.getInstance().getPersonDataForSelectedPatient();

		// Same date conversion as updateReportLabels, also read from the fields.
		String parsedStartDate = null;
		String parsedEndDate = null;
		try {
			parsedStartDate = LDates.getLongDate().format(HDates.getShortDate().parse(strStartDate));
			parsedEndDate = LDates.getLongDate().format(HDates.getShortDate().parse(strEndDate));
		} catch (final ParseException e) {
			log.debug(e.getMessage());
		}
		String[] messageArguments = {parsedStartDate, parsedEndDate  };

		// Every button is reset to dark blue so only the case below paints the active one green.
		btnLogbook.setForeground(ChartConstant.COLOR_DARK_BLUE);
		btnDaily.setForeground(ChartConstant.COLOR_DARK_BLUE);
		btnWeekly.setForeground(ChartConstant.COLOR_DARK_BLUE);
		btnCarbInsulin.setForeground(ChartConstant.COLOR_DARK_BLUE);
		btnSummary.setForeground(ChartConstant.COLOR_DARK_BLUE);
		btnTrend.setForeground(ChartConstant.COLOR_DARK_BLUE);

		// Defaults before the switch: add/edit buttons visible and carb units hidden; each case
		// then adjusts.
		pnlReportSubTab.setAddReadingsVisible(true);
		pnlReportSubTab.setEditReadingsVisible(true);
		pnlCarbUnits.setVisible(false);

		// The legend's container must use a CardLayout holding "Button Panel" and "Checkbox Panel"
		// cards for this cast and the show calls to work.
		CardLayout cardLayout	= (CardLayout) pnlReportSubTab.getPnlLegendary().getContainerPanel().getLayout();

		switch (tabSelected) {
		// Logbook: adding is disabled only for a temporary user, and editing is enabled only for a
		// non-temporary user with logbook data pending edit; a temporary user therefore gets both
		// disabled.
		case 1:
			cardLayout.show(pnlReportSubTab.getPnlLegendary().getContainerPanel(), "Button Panel");
			pnlReportSubTab.getPnlLegendary().setVisible(true);
			pnlReportSubTab.getPnlLegendary().getCheckBoxForDAPanel().setVisible(true);
			pnlReportSubTab.getPnlLegendary().deldReading.setVisible(true);
			pnlReportSubTab.getPnlLegendary().controlReading.setVisible(true);
			pnlReportSubTab.getPnlLegendary().labelCarbEntry.setVisible(true);
			pnlReportSubTab.getPnlLegendary().labelInsulinEntry.setVisible(true);
			btnLogbook.setForeground(new Color(21, 150, 109));
			if (personDataForSelectedPatient != null && personDataForSelectedPatient.isTemporaryUser()) {
				pnlReportSubTab.setAddReadings(false);
			} else {
				pnlReportSubTab.setAddReadings(true);
			}
			if (GlobalDataChangeMonitor.logBookDataForEditing != null && personDataForSelectedPatient != null && !personDataForSelectedPatient.isTemporaryUser()) {
				pnlReportSubTab.setEditReadings(true);
			} else {
				pnlReportSubTab.setEditReadings(false);
			}
			pnlReportSubTab.getLblDate().setText("LogBookRange", messageArguments);
			pnlCarbUnits.setVisible(true);
			a1cLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);
			// For the matched instance type the A1c label is always hidden; otherwise it shows the
			// "logbooka1c" entry, which must exist whenever the map is non-empty because its value
			// is read with toString.
			boolean isApolloTheme	= GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
			if (isApolloTheme) {
				a1cLabel.setVisible(false);
			} else {
				Map latestA1cValuesMap	= LogBookController.getInstance().getLatestA1cValuesMap();
				if (latestA1cValuesMap != null && ! latestA1cValuesMap.isEmpty()) {
					a1cLabel.setTextString(latestA1cValuesMap.get("logbooka1c").toString());
					a1cLabel.setVisible(true);
				}else {
					a1cLabel.setVisible(false);
				}
			}

			break;
		// Trend/carb-insulin card 2 shows the checkbox legend, and the carb unit controls appear
		// only while the carbs checkbox is ticked.
		case 2:
			cardLayout.show(pnlReportSubTab.getPnlLegendary().getContainerPanel(), "Checkbox Panel");
			pnlReportSubTab.getPnlLegendary().setVisible(true);
			pnlReportSubTab.getPnlLegendary().getCheckBoxForDAPanel().setVisible(false);
			pnlReportSubTab.getPnlLegendary().deldReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().controlReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().labelCarbEntry.setVisible(true);
			pnlReportSubTab.getPnlLegendary().labelInsulinEntry.setVisible(true);
			btnTrend.setForeground(new Color(21, 150, 109));
			pnlReportSubTab.setEditReadings(false);
			pnlReportSubTab.setAddReadings(false);
			pnlReportSubTab.getLblDate().setText("bloodsugartrend", messageArguments );
			a1cLabel.setVisible(false);
			if (pnlReportSubTab.getPnlLegendary().chkBoxCarbs.isSelected()){
				pnlCarbUnits.setVisible(true);
			} else{
				pnlCarbUnits.setVisible(false);
			}
				break;
		// Daily and weekly cards hide every logbook and carb/insulin legend item and all carb unit
		// controls.
		case 3:
			cardLayout.show(pnlReportSubTab.getPnlLegendary().getContainerPanel(), "Button Panel");
			pnlReportSubTab.getPnlLegendary().setVisible(true);
			pnlReportSubTab.getPnlLegendary().getCheckBoxForDAPanel().setVisible(false);
			pnlReportSubTab.getPnlLegendary().deldReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().controlReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().labelCarbEntry.setVisible(false);
			pnlReportSubTab.getPnlLegendary().labelInsulinEntry.setVisible(false);
			btnDaily.setForeground(new Color(21, 150, 109));
			pnlReportSubTab.setEditReadings(false);
			pnlReportSubTab.setAddReadings(false);
			pnlReportSubTab.getLblDate().setText("StdDay", messageArguments);
			a1cLabel.setVisible(false);
			pnlCarbUnits.setVisible(false);
			break;
		case 4:
			cardLayout.show(pnlReportSubTab.getPnlLegendary().getContainerPanel(), "Button Panel");
			pnlReportSubTab.getPnlLegendary().setVisible(true);
			pnlReportSubTab.getPnlLegendary().getCheckBoxForDAPanel().setVisible(false);
			pnlReportSubTab.getPnlLegendary().deldReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().controlReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().labelCarbEntry.setVisible(false);
			pnlReportSubTab.getPnlLegendary().labelInsulinEntry.setVisible(false);
			btnWeekly.setForeground(new Color(21, 150, 109));
			pnlReportSubTab.setEditReadings(false);
			pnlReportSubTab.setAddReadings(false);
			pnlReportSubTab.getLblDate().setText("StdWeek", messageArguments );
			a1cLabel.setVisible(false);
			pnlCarbUnits.setVisible(false);
			break;
		// Card 5 leaves a1cLabel as the previous card set it.
		case 5:
			cardLayout.show(pnlReportSubTab.getPnlLegendary().getContainerPanel(), "Checkbox Panel");
			pnlReportSubTab.getPnlLegendary().setVisible(true);
			pnlReportSubTab.getPnlLegendary().getCheckBoxForDAPanel().setVisible(false);
			pnlReportSubTab.getPnlLegendary().deldReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().controlReading.setVisible(false);
			pnlReportSubTab.getPnlLegendary().labelCarbEntry.setVisible(true);
			pnlReportSubTab.getPnlLegendary().labelInsulinEntry.setVisible(true);
			btnCarbInsulin.setForeground(new Color(21, 150, 109));
			pnlReportSubTab.setAddReadings(false);
			pnlReportSubTab.setEditReadingsVisible(true);
			pnlReportSubTab.setEditReadings(false);
			pnlReportSubTab.getLblDate().setText("Carb/Insulin", messageArguments);
			pnlCarbUnits.setVisible(true);
			break;
		// Summary hides the whole legend instead of switching its card, but keeps the carb unit
		// controls visible.
		case 6:
			btnSummary.setForeground(new Color(21, 150, 109));
			pnlReportSubTab.getPnlLegendary().getCheckBoxForDAPanel().setVisible(false);
			pnlReportSubTab.getPnlLegendary().setVisible(false);
			pnlReportSubTab.setAddReadings(false);
			pnlReportSubTab.setEditReadingsVisible(true);
			pnlReportSubTab.setEditReadings(false);
			pnlReportSubTab.getLblDate().setText("SummaryofReadings", messageArguments );
			a1cLabel.setVisible(false);
			pnlCarbUnits.setVisible(true);
			break;
		// Unknown numbers highlight the logbook button and restore its legend items but neither
		// switch the legend card nor set the date label.
		default:
			btnLogbook.setForeground(new Color(21, 150, 109));
			pnlReportSubTab.getPnlLegendary().setVisible(true);
			pnlReportSubTab.getPnlLegendary().getCheckBoxForDAPanel().setVisible(false);
			pnlReportSubTab.getPnlLegendary().deldReading.setVisible(true);
			pnlReportSubTab.getPnlLegendary().controlReading.setVisible(true);
			pnlReportSubTab.getPnlLegendary().labelCarbEntry.setVisible(true);
			pnlReportSubTab.getPnlLegendary().labelInsulinEntry.setVisible(true);
			break;
		}

	}

	public void changeTableColumnInLogBook(String unit) {
		logBook.changeTableColumns(unit);
	}

	/**
	 * Gets the log book.
	 *
	 * @return the log book
	 */
	public LogBook getLogBook() {
		return logBook;
	}

	/**
	 * Gets the trend chart main.
	 *
	 * @return the trend chart main
	 */
	public TrendChartMain getTrendChartMain() {
		return trendChartMain;
	}

	/**
	 * Gets the str person guid.
	 *
	 * @return the str person guid
	 */
	public String getStrPersonGUID() {
		// Reads from the controller on each call and caches the result in the field; it throws
		// NullPointerException when no person is selected.
		strPersonGUID	= PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation().getStrPersonGUID();
		return strPersonGUID;
	}

	/**
	 * Sets the str person guid.
	 *
	 * @param strPersonGUID the new str person guid
	 */
	public void setStrPersonGUID(String strPersonGUID) {
		// The value lasts only until the next getStrPersonGUID call overwrites it.
		this.strPersonGUID = strPersonGUID;
	}

	/**
	 * Gets the str end date.
	 *
	 * @return the str end date
	 */
	public String getStrEndDate() {
		return strEndDate;
	}

	/**
	 * Gets the str start date.
	 *
	 * @return the str start date
	 */
	public String getStrStartDate() {
		return strStartDate;
	}

	/**
	 * Gets the pnl report sub tab.
	 *
	 * @return the pnl report sub tab
	 */
	public ReportSubTabPanel getPnlReportSubTab() {
		return pnlReportSubTab;
	}

	/**
	 * Gets the people panel.
	 *
	 * @return the people panel
	 */
	public PeoplePanel getPeoplePanel() {
		return peoplePanel;
	}

	/**
	 * Sets the people panel.
	 *
	 * @param peoplePanel the new people panel
	 */
	public void setPeoplePanel(PeoplePanel peoplePanel) {
		this.peoplePanel = peoplePanel;
	}

	/**
	 * Gets the str selected date range.
	 *
	 * @return the str selected date range
	 */
	public String getStrSelectedDateRange() {
		return strSelectedDateRange;
	}

	/**
	 * Sets the str selected date range.
	 *
	 * @param strSelectedDateRange the new str selected date range
	 */
	public void setStrSelectedDateRange(String strSelectedDateRange) {
		this.strSelectedDateRange = strSelectedDateRange;
	}

	/**
	 * Gets the str use setting next time.
	 *
	 * @return the str use setting next time
	 */
	public String getStrUseSettingNextTime() {
		return strUseSettingNextTime;
	}

	/**
	 * Sets the str use setting next time.
	 *
	 * @param strUseSettingNextTime the new str use setting next time
	 */
	public void setStrUseSettingNextTime(String strUseSettingNextTime) {
		this.strUseSettingNextTime = strUseSettingNextTime;
	}

	/**
	 * Checks if is new user.
	 *
	 * @return true, if is new user
	 */
	public boolean isNewUser() {
		return statusNewUser;
	}

	/**
	 * Gets the trend data analysis.
	 *
	 * @return the trend data analysis
	 */
	public JPanel getTrendDataAnalysis() {
		return trendDataAnalysis;
	}

	/**
	 * Gets the day chart main.
	 *
	 * @return the day chart main
	 */
	public DayChartMain getDayChartMain() {
		return dayChartMain;
	}

	/**
	 * Gets the week chart main.
	 *
	 * @return the week chart main
	 */
	public WeekChartMain getWeekChartMain() {
		return weekChartMain;
	}


	/**
	 * Gets the week data analysis.
	 *
	 * @return the week data analysis
	 */
	public JPanel getWeekDataAnalysis() {
		return weekDataAnalysis;
	}

	/**
	 * Gets the day data analysis.
	 *
	 * @return the day data analysis
	 */
	public JPanel getDayDataAnalysis() {
		return dayDataAnalysis;
	}

	/**
	 * Gets the pnl summary card.
	 *
	 * @return the pnl summary card
	 */
	public JPanel getPnlSummaryCard() {
		return pnlSummaryCard;
	}

	/**
	 * Prints the reports str date.
	 *
	 * @return the string
	 */
	public String printReportsStrDate(){
		// Formats the stored start date for print; the end-date twin below does the same for
		// strEndDate.
		return DateUtil.getCustomDatesFormatPrint(strStartDate);
	}

	/**
	 * Prints the reports end date.
	 *
	 * @return the string
	 */
	public String printReportsEndDate(){
		return DateUtil.getCustomDatesFormatPrint(strEndDate);
	}

	/**
	 * @param observer the observer to set
	 */
	@Override
	public void register(com.jalnenor.barracuda.gui.components.Observer observer) {
		// No duplicate check: an observer registered twice is notified twice.
		observersList.addElement(observer);
	}

	@Override
	public void unRegister(com.jalnenor.barracuda.gui.components.Observer observer) {

	}

	@Override
	public void changeTabState(int tabIndex, boolean[] modifedStates) {
		// Broadcasts the tab state change to each registered observer in order.
		for (int i = 0; i < observersList.size(); i++) {
			observersList.get(i).changeTabState(tabIndex, modifedStates);
		}
	}

	@Override
	public void displayCard(String cardName) {
		for (int i = 0; i < observersList.size(); i++) {
			// Forwards the card name to each observer's showCard.
			observersList.get(i).showCard(cardName);
		}
	}

	@Override
	public void update(java.util.Observable obj, Object arg) {
		// Compares by identity with the people panel's models and only raises the global
		// data-changed flag; nothing is rebuilt here.
		if(obj == peoplePanel.getInstanceOfGlucoseRangesModel() || obj == peoplePanel.getInstanceOfTimePeriodRangesModel()){
		    GlobalDataChangeMonitor.setDataChanged(true);
		}
	}


	/**
	 * @return the pnlTrendPanelContainer
	 */
	public JPanel getPnlTrendPanelContainer() {
		return pnlTrendPanelContainer;
	}


	/**
	 * @param pnlTrendPanelContainer the pnlTrendPanelContainer to set
	 */
	public void setPnlTrendPanelContainer(JPanel pnlTrendPanelContainer) {
		this.pnlTrendPanelContainer = pnlTrendPanelContainer;
	}

	/**
	 * @return the pnlChart
	 */
	public ChartPanel getPnlChart() {
		return pnlChart;
	}


	/**
	 * @param pnlChart the pnlChart to set
	 */
	public void setPnlChart(ChartPanel pnlChart) {
		this.pnlChart = pnlChart;
	}

	/**
	 * Returns the panel from the last getInsulinCarbUI call, not the card container.
	 */
	public CarbsInsulinTabPanel getPnlCarbInsulinPanelContainer() {
		return carbInsulinPanel;
	}


	/**
	 * Does nothing.
	 *
	 * @param panel not used
	 */
	public void setPnlCarbInsulinPanelContainer(JPanel panel) {
	}

	/**
	 * The Class SwingWorker.
	 */
	private class SwingWorker extends javax.swing.SwingWorker<Void,Void>{

		/**
		 * Chooses whether doInBackground reloads results from the database; the constructor always
		 * overwrites the default.
		 */
		boolean 							m_isDBRefreshReq			= true;

		/**
		 * Instantiates a new swing worker.
		 *
		 * @param m_isDBRefreshReq the M is db refresh req
		 */
		SwingWorker(boolean m_isDBRefreshReq) {
			this.m_isDBRefreshReq = m_isDBRefreshReq;
		}

		@Override
		protected Void doInBackground() throws Exception {

				// Runs off the event thread, so only data loading happens here and no Swing
				// components are touched except the cursor.
				DatabaseDeviceDataSwitch ddds = (DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);

				try {
					// get the correct date range
					PersonData personDataForSelectedPatient	= PeopleListController.getInstance().getPersonDataForSelectedPatient();
					// The selected person must be non-null here; the day list between start and
					// end is stored on the date range so the map builders in done() can read it
					// with getDaysList.
					UserDateRangeDataObject reportsDateRangeObject	= personDataForSelectedPatient.getDateRange();
					Vector dateList	= DateUtil.getDatesFrom(reportsDateRangeObject.getStartDate(), reportsDateRangeObject.getEndDate());
					personDataForSelectedPatient.getDateRange().setDaysList(dateList);

					// hit the database if required
					if(m_isDBRefreshReq) {
						// Without the flag the results already held by the data switch are reused.
						ddds.retrieveResults(personDataForSelectedPatient);
					}

				} catch (BayersException e) {
					// On failure the cursor is reset early, but done() still runs and rebuilds
					// from whatever data is present.
					mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					log.debug(e.getMessage());
				}

			return null;
		}

		@Override
		protected void done() {

			// get the new model

			personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
			// Sets the GUID field directly so the map builders below use the current person's
			// GUID.
			setStrPersonGUID(personData.getInformation().getStrPersonGUID());
			model	= GlucoseRangeController.getInstance().getModel();
			// The sub tab panel is refreshed with the newly fetched model before any chart is
			// built from it.
			pnlReportSubTab.refreshUI(model);
			// reset global reading map
			grMap	= null;
			// Two-element vector of start and end date, the form the map builders take.
			Vector dateRangeVector	= new Vector(2);
			if (personData != null) {
				strStartDate 			= personData.getDateRange().getStartDate();
				strEndDate 				= personData.getDateRange().getEndDate();
			}
			dateRangeVector.add(strStartDate);
			dateRangeVector.add(strEndDate);

			DatabaseDeviceDataSwitch ddds = (DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
			if (ddds != null) {
				// Keeps the data switch's dates in step with the person's range.
				ddds.setDates(strStartDate, strEndDate);
			}

			try {
				GRMapRetriever.getInstance();
				// grMap must be built before createChartPanels because every chart builder and the
				// carb/insulin panel read it.
				grMap			= GRMapRetriever.getGlucoseReadingMap(dateRangeVector, strPersonGUID, false, personData.getDateRange().getDaysList());
				// The legend panel's current carb/insulin chart type decides how the carb map is
				// built, and the carb type is set on the generator first so the map uses the
				// person's unit.
				ChartType currentCarbInsulinChartType = ((LegendaryPanel)ReferenceGlobal.get(GlobalRefType.LEG_PANEL)).getCarbInsulinChartType();
				carbMapGenerator.setCarbType(personData.getUserBloodGlucoseSettings().getCarbUnit());
				caMap			= carbMapGenerator.getReadingsMap(dateRangeVector, strPersonGUID, false, personData.getDateRange().getDaysList(), currentCarbInsulinChartType);

				// forget about the old ones
				getLogBook().resetTable();
				// Pending logbook add/edit data is cleared again before the rebuild.
				GlobalDataChangeMonitor.logBookDataForAdding = null;
				GlobalDataChangeMonitor.logBookDataForEditing = null;

				createChartPanels();
				// Refreshes the date label for the card that createChartPanels reopened.
				updateReportLabels(GlobalDataChangeMonitor.reportCardNumber, strStartDate, strEndDate);

				// Display meter data in the profile info panel.
				PersonDataHelper.getInstance().displayMeterInformationPanel(personData);
				mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// For saved people the delete button is enabled and the status bar shows the
				// profile's creation time.
				if(!personData.isTemporaryUser()) {
					PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
					peoplePanel.btnDeletePerson.setEnabled(true);
					
					peoplePanel.changeStatusBar(((PatientInformationDataObject)peoplePanel.getProfilePanel().getProfileInformation()).getCreatedTime());
				}
			} catch (final OutOfMemoryError e2) {
				mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				final ErrorDetails errorDetails = new ErrorDetails();
				errorDetails.setErrorMessage(MessageFormat.format(BarracudaLocale.getStr("outOfMemory"), e2.getMessage()));
				new ErrorDialog(mainFrame, errorDetails);
				System.exit(0);
			} catch (final BayersException e1) {
				mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				Logger.getLogger(BarracudaFrame.class).error("Error while building LogBook/Chart. " + e1.getMessage(), e1);
			} catch (final Exception e) {
				mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				Logger.getLogger(BarracudaFrame.class).error("Error while building LogBook/Chart. ", e);
			}

		}
	}

	/**
	 * Listener for the carb unit combo box.
	 */
	private class ComboBoxListener implements ActionListener {

		public ComboBoxListener() {
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Turns the localized combo item back into its English unit name, stores it on the
			// person and the data switch, persists it unless the instance type matches, and then
			// calls refreshUI(true) on the report card registered under REPORT_CARD; that refresh
			// reaches setCarbUnits, which detaches this listener while selecting, so there is no
			// refresh loop.
			selectedCarbUnitVal	= (String) comboCarbUnits.getSelectedItem();
			selectedCarbUnitVal	= BarracudaUtils.getEngCarbType(selectedCarbUnitVal);
			final PersonData personDataForSelectedPatient	= PeopleListController.getInstance().getPersonDataForSelectedPatient();
			personDataForSelectedPatient.getUserBloodGlucoseSettings().setStrCarbUnits(selectedCarbUnitVal);
			((DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH)).setSelectedCarbUnit(selectedCarbUnitVal);

			boolean isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
				.getInstanceType().equals("Apollo-Barracuda");

			if(!isApolloBarracuda){
				updateCarbUnit(personDataForSelectedPatient);
			}

			((ReportCardPanel)ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(true);
		}
	}

	/**
	 * Re-arms the legend reset for the next createChartPanels.
	 */
	public void setTrendUIUpdateReq(boolean isTrendUIUpdateReq) {
		this.isTrendUIUpdateReq = isTrendUIUpdateReq;
	}


	public void setVisibleCarbUnitsCombo(boolean status)
	{
		// Shows or hides the unit label, value and combo together.
		pnlCarbUnits.setVisible(status);
	}

	@Override
	public void localeUpdated() {
		// Only for the matched instance type does a locale change trigger a full rebuild with a
		// database refresh.
		boolean isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
			.getInstanceType().equals("Apollo-Barracuda");

		if(isApolloBarracuda)
			refreshUI(true);
	}

}
