/*
 * Shows a modal dialog where the user ticks report types and a date range, then prints the
 * reports, saves them as a PDF, or picks a CSV save location. Check boxes and radio buttons keep
 * two pieces of shared state: the selectedReports set and the selectedDateRange string. The print
 * and PDF buttons run a SwingWorker on a new cached thread pool. The worker first fills the
 * ReportsGlobalModel singleton in updateReportsGlobalModel, which must come before
 * getChartsTablesMap because that method reads the dates and units back from the model. It then
 * hands the charts and tables to a print or PDF generator, and updatePrintReportSettings records
 * the selection.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.common.util.MiddleFieldConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.MeterInformation;
import com.jalnenor.barracuda.dataprocessor.GRMapRetriever;
import com.jalnenor.barracuda.dataprocessor.ReadingMapGenerator;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PrintDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.charts.daily.DayChartMain;
import com.jalnenor.barracuda.gui.charts.global.ChartType;
import com.jalnenor.barracuda.gui.charts.trend.TrendChartMain;
import com.jalnenor.barracuda.gui.charts.weekly.WeekChartMain;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dateRange.DateRangeUIController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.ApolloSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.SummaryDataDisplayObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogMultipleRefUnits;
import com.jalnenor.barracuda.gui.settings.ApolloSettingsPanel;
import com.jalnenor.barracuda.gui.settings.SettingsPanel;
import com.jalnenor.barracuda.gui.settings.TrendPrintSettingsPanel;
import com.jalnenor.barracuda.gui.tables.TableBuilder;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.userscreen.DialogMeterNotRecognized;
import com.jalnenor.barracuda.gui.userscreen.MeterRecognized;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.i18n.LFileChooser;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.print.PdfReportGenerator;
import com.jalnenor.barracuda.reports.print.PrintReportGenerator;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import li.netcat.chart.ChartPanel;

import org.apache.log4j.Logger;

/**
 * <p><tt>PrintReports</tt> - dialog for choosing reports and a date range to print or save as PDF</p>
 */
public class PrintReports extends AbstractDialog implements IGUIBarracudaConstants, ActionListener, IBarracudaConstants {

    /**
     * Logger looked up by a literal name string rather than by class. This one and LOG below both
     * receive messages from this class, so its output appears under two logger names.
     */
    public static Logger log = Logger.getLogger("PrintReports.class");

    JSeparator separator;

    /** Version ID */
    private static final long serialVersionUID = 1L;


    /**
     * Single group holding all six date-range radios, so selecting one deselects the others.
     */
    ButtonGroup grpradiobutton1;

    MouseEvent evt1;

    /**
     * Holds the last trend chart panel built by getChartsTablesMap and is overwritten on each call
     * that includes a trend report.
     */
    ChartPanel pnlChart;

    LDialog favoriteReports;

    Map<ChartType, JPanel> dataAnalysisPanelMap;

    String fileName;

    /**
     * Bundle from BarracudaUtils.getGUIResourceBundles, loaded first in initComponents. It
     * supplies the icon path and the localized forms that refreshUI and getPrintReportStartDate
     * compare stored range and report strings against.
     */
    ResourceBundle resource;

    private ActionButton btnPrint;

    private ActionButton btnCancel;

    private ActionButton btnPdf;

    private LCheckBox chkLogbook;

    private LCheckBox chkStandDaily;

    private LCheckBox chkStandweekly;

    private LCheckBox chkTrends;

    private LCheckBox chkPie;

    private LCheckBox chkBar;

    /**
     * When this box is ticked at the moment updatePrintReportSettings runs, the selection is also
     * written to the global settings. It is unticked after every save, cancel and Enter key press,
     * and disabled while the current-range radio is chosen.
     */
    private LCheckBox makeDefault;

    private LLabel lblSelect;

    private LRadioButton last3MnthRadio;

    private LRadioButton last2MnthRadio;

    private LRadioButton lastMnthRadio;

    private LRadioButton lastWeekRadio;

    private LRadioButton last2WeekRadio;

    /**
     * No action command is set on this radio, so Swing's getActionCommand returns its text, which
     * holds the patient's stored range dates. Code recognises this choice by that text starting
     * with the localized CurrentRange_Check string.
     */
    private LRadioButton currentRangeRadio;

    private LLabel lblDays;

    /**
     * Action commands of the ticked report boxes, kept in step by CheckBoxListener. An empty set
     * disables print and PDF, and updatePrintReportSettings joins the contents with "/".
     */
    private Set<String> selectedReports;

    /**
     * Holds one of three things: a radio's fixed action command such as "last week", the
     * current-range radio's text, or a value passed to refreshUI. updateReportsGlobalModel and
     * getPrintReportStartDate interpret it.
     */
    private String selectedDateRange;

    /**
     * True when the global settings report the instance type "Apollo-Barracuda". It switches file
     * naming, unit lookup and the way defaults are saved.
     */
    private boolean isApollo;

    private TrendPrintSettingsPanel pnlTrendPrintSettings;

    /**
     * True only for the duration of the updateReportsGlobalModel call made in getCSVFileLoaction,
     * so the CSV path skips every reference-method and carb-unit prompt.
     */
    private boolean isCvsFile;

    /**
     * Created on demand by getFileChoosen and set back to null after each dialog, so every save
     * starts from a fresh chooser with the current file type and title. getPDFSaveFile reads its
     * current directory and therefore only works while it exists.
     */
    private LFileChooser fileChooser;

    /**
     * Together with prevDateRange, this is the snapshot passed to the last refreshUI call.
     * performCancelAction reapplies it so that changes made in the dialog are undone on cancel.
     */
    private String prevSelectedReports;

    private String prevDateRange;

    /**
     * Stays null until setTextPrintOrSave is called, so the labels built in initComponents always
     * start with the "print" wording.
     */
    private String textPrintOrSave;

    private static final Logger LOG = Logger.getLogger(PrintReports.class);

    /**
     * Creates a new instance of PrintReports
     */
    public PrintReports() {
        super();
        setModal(true);
        // Permanent users see the selected person's name in the title. Anyone else gets a fixed
        // title key instead.
        if (GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) {
            setTitle(BarracudaLocale.getStr("PrintReports"), getPersonName());
        } else {
            setTitle("print_reports_temporary_person");
        }
        // The instance type is read before initComponents, and each constructor repeats this
        // sequence. init must follow initComponents because the panel builders only arrange
        // components that initComponents has created.
        this.isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals(
                "Apollo-Barracuda");
        initComponents();
        init();
    }

    /**
     * <p>Creates a new instance of <tt>PrintReports</tt>.</p>
     *
     * @param f owner frame
     */
    public PrintReports(BarracudaFrame f) {
        super(f);
        setModal(true);
        if (GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) {
            setTitle(BarracudaLocale.getStr("PrintReports"), getPersonName());
        } else {
            setTitle("print_reports_temporary_person");
        }
        this.isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals(
                "Apollo-Barracuda");
        initComponents();
        init();
    }

    /**
     * Creates a new instance of <tt>PrintReports</tt>.
     */
    public PrintReports(PeoplePanel panel) {
        // Owned by the main frame taken from ReferenceGlobal and made modal through the super
        // call. Unlike the first two constructors, no title is set here.
        super((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), true);
        this.isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals(
                "Apollo-Barracuda");
        initComponents();
        init();
    }

    /**
     * <p>Creates a new instance of <tt>PrintReports</tt>.</p>
     */
    public PrintReports(DialogMeterNotRecognized f, boolean modal) {
        // The super constructor always receives true; setModal then applies the caller's flag,
        // which decides the final modality.
        super(f, true);
        this.setModal(modal);
        this.isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals(
                "Apollo-Barracuda");
        initComponents();
        init();
    }

    /**
     * Creates a new instance of <tt>PrintReports</tt>.
     *
     * @param d MeterRecognized
     */
    public PrintReports(MeterRecognized d, boolean modal) {
        // The super constructor receives true for modality, and no setModal call follows, so this
        // dialog is always modal.
        super(d, true);
        this.isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals(
                "Apollo-Barracuda");
        initComponents();
        init();
    }

    /**
     * <p><tt>init()</tt> - performs component set up</p>
     */
    private void init() {
        setLayout(new BorderLayout());
        add(this.getNorthPanel(), BorderLayout.NORTH);
        add(this.getCenterPanel(), BorderLayout.CENTER);
        add(this.getSouthPanel(), BorderLayout.SOUTH);
        // Centres the dialog on the screen, because setLocationRelativeTo(null) has no reference
        // component.
        this.setLocationRelativeTo(null);
        // Closing through the title bar takes the same path as Cancel, so a selection preloaded by
        // refreshUI is restored and makeDefault is unticked.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                performCancelAction();
            }
        });
    }

    /**
     * <p><tt>getSouthPanel()</tt> - gets the south panel with the buttons and the make default check box</p>
     *
     * @return modified <tt>JPanel</tt>
     */
    private Component getSouthPanel() {
        // Buttons are right-aligned in the order Cancel, Save PDF, Print, with the make-default
        // box at the left edge of the same strip.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        buttonPanel.add(btnCancel);
        buttonPanel.add(btnPdf);
        buttonPanel.add(btnPrint);
        JPanel makeDefaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        makeDefaultPanel.add(makeDefault);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(makeDefaultPanel, BorderLayout.WEST);
        panel.add(buttonPanel, BorderLayout.EAST);
        return panel;
    }

    /**
     * <p><tt>getCenterPanel()</tt> - returns center panel</p>
     *
     * @return modified <tt>JPanel</tt>
     */
    private Component getCenterPanel() {
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.setBackground(Color.white);
        JPanel daysPanel = new JPanel(new BorderLayout());
        daysPanel.add(lblDays, BorderLayout.NORTH);
        JPanel datePanel = new JPanel(new GridBagLayout());
        datePanel.setBackground(Color.white);
        datePanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
        // Radios are added in the order current range, last week, last two weeks, last month, last
        // two months and last three months, with fixed-width struts between some of them. The
        // constraint objects passed alongside decide where rows end.
        datePanel.add(currentRangeRadio, new RemainderConstraints());
        datePanel.add(lastWeekRadio, new MiddleFieldConstraints());
        datePanel.add(Box.createHorizontalStrut(15), new MiddleFieldConstraints());
        datePanel.add(last2WeekRadio, new MiddleFieldConstraints());
        datePanel.add(Box.createHorizontalStrut(18), new MiddleFieldConstraints());
        datePanel.add(lastMnthRadio, new RemainderConstraints());
        datePanel.add(last2MnthRadio, new MiddleFieldConstraints());
        datePanel.add(Box.createHorizontalStrut(1), new MiddleFieldConstraints());
        datePanel.add(last3MnthRadio, new RemainderConstraints());
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setUI(new DottedLineSeparatorUI());
        centerPanel.add(daysPanel, BorderLayout.NORTH);
        centerPanel.add(datePanel, BorderLayout.LINE_START);
        centerPanel.add(separator, BorderLayout.SOUTH);
        return centerPanel;
    }

    /**
     * <p><tt>getNorthPanel()</tt> - returns North panel</p>
     *
     * @return modified <tt>JPanel</tt>
     */
    private Component getNorthPanel() {
        JPanel northPanel = new JPanel(new BorderLayout());
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(lblSelect, BorderLayout.NORTH);
        headerPanel.setBackground(Color.white);
        JPanel reportPanel = new JPanel(new GridBagLayout());
        reportPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
        reportPanel.setBackground(Color.white);
        // Row 0 holds the logbook, daily and weekly boxes in columns 0 to 2. Row 1 holds the trend
        // settings panel spanning three columns, and row 2 holds pie and bar. The chkTrends box is
        // not placed itself; the trend panel supplies its own trend, carb and insulin boxes.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        chkLogbook.setAlignmentX(Component.LEFT_ALIGNMENT);
        reportPanel.add(chkLogbook, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        chkStandDaily.setAlignmentX(Component.LEFT_ALIGNMENT);
        reportPanel.add(chkStandDaily, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        chkStandweekly.setAlignmentX(Component.LEFT_ALIGNMENT);
        reportPanel.add(chkStandweekly, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        chkTrends.setAlignmentX(Component.LEFT_ALIGNMENT);
        reportPanel.add(pnlTrendPrintSettings, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        chkPie.setAlignmentX(Component.LEFT_ALIGNMENT);
        reportPanel.add(chkPie, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        chkBar.setAlignmentX(Component.LEFT_ALIGNMENT);
        reportPanel.add(chkBar, gridBagConstraints);
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setUI(new DottedLineSeparatorUI());
        northPanel.add(headerPanel, BorderLayout.NORTH);
        northPanel.add(reportPanel, BorderLayout.LINE_START);
        northPanel.add(separator, BorderLayout.SOUTH);
        return northPanel;
    }

    /**
     * <p><tt>initComponents()</tt> - creates the components and registers their listeners</p>
     */
    private void initComponents() {
        // The bundle must be loaded before anything else, because the icon path is read from it
        // here. The same field is used later for the comparisons in refreshUI and
        // getPrintReportStartDate.
        resource = BarracudaUtils.getGUIResourceBundles();
        URL url = ImagesRoot.class.getResource(resource.getString("glucofactsICONsm"));
        this.setIconImage(new ImageIcon(url).getImage());
        grpradiobutton1 = new ButtonGroup();
        lblSelect = new LLabel();
        lblSelect.setBackground(Color.white);
        lblSelect.setBorder(BorderFactory.createEmptyBorder(6, 9, 0, 0));
        chkLogbook = new LCheckBox();
        chkLogbook.setBackground(Color.white);
        chkStandDaily = new LCheckBox();
        chkStandDaily.setBackground(Color.white);
        chkStandweekly = new LCheckBox();
        chkStandweekly.setBackground(Color.white);
        pnlTrendPrintSettings = new TrendPrintSettingsPanel();
        chkTrends = new LCheckBox();
        chkTrends.setBackground(Color.white);
        chkPie = new LCheckBox();
        chkBar = new LCheckBox();
        chkPie.setBackground(Color.white);
        chkBar.setBackground(Color.white);
        last2MnthRadio = new LRadioButton();
        last2MnthRadio.setBackground(Color.white);
        lastMnthRadio = new LRadioButton();
        lastMnthRadio.setBackground(Color.white);
        makeDefault = new LCheckBox();
        makeDefault.setBackground(Color.white);
        btnCancel = new ActionButton("strcancel");
        btnPdf = new ActionButton("SavePDF");
        last3MnthRadio = new LRadioButton();
        last3MnthRadio.setBackground(Color.white);
        // Each radio gets a fixed English action command. That command, not the localized label,
        // becomes selectedDateRange when the radio is clicked.
        last3MnthRadio.setText("last3Months");
        last3MnthRadio.setActionCommand("last 3 months");
        grpradiobutton1.add(last3MnthRadio);
        last3MnthRadio.setBackground(Color.white);
        lastWeekRadio = new LRadioButton();
        lastWeekRadio.setText("lastWeek");
        lastWeekRadio.setActionCommand("last week");
        grpradiobutton1.add(lastWeekRadio);
        lastWeekRadio.setBackground(Color.white);
        last2WeekRadio = new LRadioButton();
        last2WeekRadio.setText("last2Weeks");
        last2WeekRadio.setActionCommand("last 2 weeks");
        grpradiobutton1.add(last2WeekRadio);
        last2WeekRadio.setBackground(Color.white);
        last2MnthRadio.setText("last2Months");
        last2MnthRadio.setActionCommand("last 2 months");
        grpradiobutton1.add(last2MnthRadio);
        last2MnthRadio.setBackground(Color.white);
        lastMnthRadio.setText("lastMonth");
        lastMnthRadio.setActionCommand("last month");
        grpradiobutton1.add(lastMnthRadio);
        lastMnthRadio.setBackground(Color.white);
        currentRangeRadio = new LRadioButton();
        grpradiobutton1.add(currentRangeRadio);
        currentRangeRadio.setBackground(Color.white);
        // Current range is the initial choice. Its text is filled with the patient's dates before
        // its command is read, because the command falls back to that text.
        currentRangeRadio.setSelected(true);
        updateCurrentRangeRadioButtonText();
        setSelectedDateRange(currentRangeRadio.getActionCommand());
        lblDays = new LLabel();
        lblDays.setBackground(Color.white);
        btnPrint = new ActionButton("PrtReports");
        // getTextPrintOrSave is still null at this point, so printOrSave is "print" and both
        // header labels use that argument until setTextPrintOrSave replaces them.
        String newVal = getTextPrintOrSave();
        String printOrSave;
        if (newVal != null && newVal.equals("Save")) {
            printOrSave = "save";
        } else {
            printOrSave = "print";
        }
        Object[] printOfSaveArgs = { printOrSave };
        lblSelect.setText("SelectReports", printOfSaveArgs);
        lblSelect.setBackground(Color.white);
        // Texts are resource keys for the localized check boxes, while the action commands are the
        // fixed strings kept in selectedReports and in saved settings. refreshUI accepts either
        // form when reading settings back.
        chkLogbook.setText("Lbook");
        chkLogbook.setActionCommand("Logbook");
        chkStandDaily.setText("StandardDay");
        chkStandDaily.setActionCommand("Standard Day");
        chkStandweekly.setText("StandardWeek");
        chkStandweekly.setActionCommand("Standard Week");
        chkTrends.setText("Trends");
        chkTrends.setActionCommand("Trend");
        chkPie.setText("SummaryPie");
        chkPie.setActionCommand("Summary: Pie Chart");
        chkBar.setText("SummaryBar");
        chkBar.setActionCommand("Summary: Bar Chart");
        makeDefault.setText("MakeDefault");
        btnCancel.addActionListener(this);
        btnCancel.addKeyListener(new BtnKeyListener());
        btnPdf.addActionListener(this);
        Object[] daysArgs = { printOrSave };
        lblDays.setText("DateRange", daysArgs);
        btnPrint.addActionListener(this);
        btnPrint.addKeyListener(new BtnKeyListener());
        // Logbook is ticked before any item listener is attached, so no event fires. Adding its
        // command by hand keeps selectedReports matching the boxes from the start.
        selectedReports = new HashSet<>();
        chkLogbook.setSelected(true);
        selectedReports.add(chkLogbook.getActionCommand());
        chkLogbook.addItemListener(new CheckBoxListener());
        chkStandDaily.addItemListener(new CheckBoxListener());
        chkStandweekly.addItemListener(new CheckBoxListener());
        chkTrends.addItemListener(new CheckBoxListener());
        chkPie.addItemListener(new CheckBoxListener());
        chkBar.addItemListener(new CheckBoxListener());
        // The trend, carb and insulin boxes belong to the trend settings panel. Attaching the same
        // listener puts their commands into selectedReports just like the boxes above.
        pnlTrendPrintSettings.getChkTrends().addItemListener(new CheckBoxListener());
        pnlTrendPrintSettings.getChkCarb().addItemListener(new CheckBoxListener());
        pnlTrendPrintSettings.getChkInsulin().addItemListener(new CheckBoxListener());
        lblDays.setBorder(BorderFactory.createEmptyBorder(5, 9, 10, 1));
        // Radios use ActionListener, which fires on user clicks but not on setSelected. That is
        // why refreshUI and hideCurrentRangeRadio set selectedDateRange themselves.
        last3MnthRadio.addActionListener(new RadioButtonListener());
        last2MnthRadio.addActionListener(new RadioButtonListener());
        lastMnthRadio.addActionListener(new RadioButtonListener());
        lastWeekRadio.addActionListener(new RadioButtonListener());
        last2WeekRadio.addActionListener(new RadioButtonListener());
        currentRangeRadio.addActionListener(new RadioButtonListener());
    }

    private File getFileChoosen(final String fileType, String stringSaveOrCancel) {
        favoriteReports = null;
        // The chooser is built only when absent, and its title and filter are fixed at that
        // moment. Because it is nulled on every exit, each call rebuilds it for the given type.
        // The filter shows directories and names ending in fileType in lower case, so "Report.PDF"
        // passes for ".pdf".
        if (fileChooser == null) {
            fileChooser = new LFileChooser();
            fileChooser.setDialogTitle(stringSaveOrCancel);
            fileChooser.setLocale(BarracudaLocale.getInstance().getLocale());
            fileChooser.setFileFilter(new FileFilter() {

                public boolean accept(File file) {
                    return file.isDirectory() || file.getName().toLowerCase().endsWith(fileType);
                }

                public String getDescription() {
                    return fileType;
                }
            });
        }
        // The suggested file comes from getPDFSaveFile, which reads this chooser's current
        // directory, so the call must come after the chooser exists. The same extensionless name
        // is suggested when fileType is ".csv".
        fileChooser.setSelectedFile(getPDFSaveFile());
        // Shown relative to the main frame. APPROVE_OPTION yields the selected file; cancel, close
        // or error yields null, which callers treat as "abort".
        int returnVal = fileChooser.showSaveDialog(((JFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME)));
        if (returnVal == LFileChooser.APPROVE_OPTION) {
            File temp = fileChooser.getSelectedFile();
            fileChooser = null;
            return temp;
        } else {
            fileChooser = null;
            return null;
        }
    }

    private String getPDFSaveFileName() {

        // Builds "Last_First" from the selected patient's information. It returns "" when there is
        // no information or the last name is empty, and callers treat that as a signal to fall
        // back to the model's patient name.
        PatientInformationDataObject currentPatientDataObj = PeopleListController.getInstance()
                .getPersonDataForSelectedPatient().getInformation();
        String fileName = "";
        if (currentPatientDataObj == null) {
            return fileName;
        }

        if (currentPatientDataObj.getStrLastName() != null && currentPatientDataObj.getStrLastName().length() > 0) {
            fileName = currentPatientDataObj.getStrLastName() + "_" + currentPatientDataObj.getStrFirstName();
        }
        // replace square brackets with round brackets for non windows os.
        if (BarracudaCore.isOSDifferentFromWindows() && fileName != null
                && Pattern.compile(".*(\\[[\\w\\s]+\\]).*").matcher(fileName).matches()) {
            // Outside Windows, when the name contains a bracketed run of word characters and
            // spaces, each matched "[" "]" pair becomes "(" ")". After a replacement i is set to
            // -1, so the scan restarts at index 0. For example "Doe_[A]_[B]" first becomes
            // "Doe_(A)_[B]", and the rescan then converts the second pair. A "]" with no earlier
            // "[" is left alone.
            char ch[] = fileName.toCharArray();
            int left = -1;
            for (int i = 0; i < ch.length; i++) {
                char c = ch[i];
                if (c == '[') {
                    left = i;// store left index
                } else if (c == ']' && left != -1) { //needs left as well.
                    ch[left] = '(';
                    ch[i] = ')';
                    left = -1;
                    i = -1;
                }
            }
            fileName = new String(ch);
        }
        // Names longer than 30 characters are cut to their first 30, before getPDFSaveFile adds
        // the timestamp.
        if (fileName != null && fileName.length() > 30) {
            fileName = fileName.substring(0, 30);
        }
        return fileName;
    }

    private File getPDFSaveFile() {

        // Builds the suggested save file. It uses a person-based name when one applies, otherwise
        // a meter name plus the serial without model number, then cleans special characters and
        // appends a timestamp.
        String fileName = "";
        String FILE_SEPARATOR = "_";
        // Apollo instances use the person name whenever the model's patient name is non-blank.
        // Otherwise a fixed prefix chosen from the meter name is used.
        if (this.isApollo) {

            if (ReportsGlobalModel.getInstance().getPatientName() != null
                    && !ReportsGlobalModel.getInstance().getPatientName().trim().equals("")) {
                fileName = getPDFSaveFileName();
                LOG.info("File Name1++" + fileName);
                // When the "Last_First" form is empty, the raw patient name stored in the model is
                // used unchanged.
                if (fileName.length() <= 0) {
                    log.warn("Error splitting patient name !!!");
                    fileName = ReportsGlobalModel.getInstance().getPatientName();
                }
            } else {

                // Each listed meter name maps to a fixed prefix, followed by "_" and the serial
                // without model number. "Contour NEXT LIGHTNING" and "Contour Next Gen" share the
                // "Contour NEXT" prefix.
                if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("APOLLO")) {
                    fileName = "CONTOUR USB" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour NEXT ONE")) {
                    fileName = "Contour NEXT ONE" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour PLUS ONE")) {
                    fileName = "Contour PLUS ONE" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour NEXT LIGHTNING")) {
                    fileName = "Contour NEXT" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour Next Gen")) {
                    fileName = "Contour NEXT" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour PLUS ELITE")) {
                    fileName = "Contour PLUS ELITE" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour CARE")) {
                    fileName = "Contour CARE" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour FIT")) {
                    fileName = "Contour FIT" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName() != null
                        && ReportsGlobalModel.getInstance().getMeterName().equals("Contour PLUS BLUE")) {
                    fileName = "Contour PLUS BLUE" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else {
                    // Unlisted meter names are used as they are. When the name is null the whole
                    // result is "", without the serial, because the ternary wraps the entire
                    // concatenation.
                    String str0 = ReportsGlobalModel.getInstance().getMeterName();
                    if (str0 != null && str0.equals("Contour NEXT LIGHTNING")) {
                        str0 = "Contour NEXT";
                    } else {
                        str0 = ReportsGlobalModel.getInstance().getMeterName();
                    }
                    String str1 = ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                    fileName = str0 == null ? "" : str0 + FILE_SEPARATOR
                            + (str1 == null ? "" : str1);
                }

            }
        } else {
            // Non-Apollo instances use the person name only for permanent users whose patient name
            // is set in the model. Otherwise the meter name decides, and with no meter name the
            // name stays "" before the timestamp is added.
            if (ReportsGlobalModel.getInstance().getPatientName() != null
                    && GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) {
                String patientName = "";

                patientName = getPDFSaveFileName();
                LOG.info("File Name++" + patientName);
                if (patientName.length() > 0) {
                    fileName = patientName;
                } else {
                    log.warn("Error splitting patient name !!!");
                    fileName = ReportsGlobalModel.getInstance().getPatientName();
                }

            } else if (ReportsGlobalModel.getInstance().getMeterName() != null) {
                // Two meter names get fixed prefixes; the "AVATAR" name is written with a prefix
                // different from its own text.
                if (ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR USB")) {
                    fileName = "CONTOUR USB" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else if (ReportsGlobalModel.getInstance().getMeterName().equals("AVATAR")) {
                    fileName = "DIDGET" + FILE_SEPARATOR
                            + ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                } else {
                    String meterNamePreFix = "";
                    // Any other name containing "CONTOUR" that is not in this exclusion list
                    // collapses to the bare prefix "CONTOUR". Listed names keep their own text,
                    // except that the Link2i and Link25 names both become "CONTOUR NEXT Link".
                    if (ReportsGlobalModel.getInstance().getMeterName().contains("CONTOUR")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR TS")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR LINK")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("KARAJISHI TS")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR XT")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT EZ")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR Next USB")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR Next")
                            && !ReportsGlobalModel.getInstance().getMeterName()
                                    .equals("CONTOUR NEXT Link 2.4")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT Link2i")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT Link25")
                            && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR PLUS Link")
                            && !ReportsGlobalModel.getInstance().getMeterName()
                                    .equals("CONTOUR PLUS Link 2.4")
                            && !ReportsGlobalModel.getInstance().getMeterName()
                                    .equals("CONTOUR NEXT Link")
                            && !ReportsGlobalModel.getInstance().getMeterName()
                                    .equals("Contour Plus")) {
                        meterNamePreFix = "CONTOUR";

                    } else {
                        String str0 = ReportsGlobalModel.getInstance().getMeterName();
                        if (str0 != null && str0.equals("Contour NEXT LIGHTNING")) {
                            str0 = "Contour NEXT";
                        } else {
                            str0 = ReportsGlobalModel.getInstance().getMeterName();
                        }
                        meterNamePreFix = str0 == null ? "" : str0;
                        if (ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT Link2i")
                                || ReportsGlobalModel.getInstance().getMeterName()
                                        .equals("CONTOUR NEXT Link25")) {
                            meterNamePreFix = "CONTOUR NEXT Link";
                        }
                    }
                    // A null serial becomes "", so the name is always at least the prefix followed
                    // by "_".
                    String str1 = ReportsGlobalModel.getInstance().getSerialNumberWithoutModelNumber();
                    String serialNumberDash = str1 == null ? "" : str1;
                    fileName = meterNamePreFix + FILE_SEPARATOR + serialNumberDash;

                }
            }
        }
        // replace characters that are not allowed in file names
        fileName = CommonUtils.replaceSpecialCharecters(fileName, "[*/:<>?|]", " ");
        // Removes the registered sign outright, after the previous call has turned the reserved
        // file-name characters into spaces.
        fileName = CommonUtils.replaceSpecialCharecters(fileName, "[\u00ae]", "");
        // The pattern MMddyyyyHHmmss gives 14 digits down to the second, so repeated saves get
        // distinct names. For example "Doe_John" becomes "Doe_John_" followed by those digits.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHHmmss");
        String timeStamp = sdf.format(Calendar.getInstance().getTime());
        fileName = fileName + "_" + timeStamp;
        // Joins the chooser's current directory and the name with "/". No extension is added here;
        // the chooser filter only affects what is listed.
        return new File(fileChooser.getCurrentDirectory() + "/" + fileName);
    }

    /**
     * <p><tt>pdfReports()</tt> - returns the given output name</p>
     *
     * @param outputName file to generate it as
     */
    public String pdfReports(String outputName) {
        // Returns its argument unchanged; saveAsPDF calls it with the chosen absolute path.
        return outputName;
    }

    /**
     * <p><tt>getPersonName()</tt> - returns the name of the person as either
     * 'First' 'Last' or 'Temp Person' if a temp</p>
     *
     * @return <tt>String</tt>
     */
    private String getPersonName() {
        String name = null;
        // Reads the selected patient's information. A GUID of "tempId" marks the temporary person,
        // whose name is built from the localized Temporary and Person words; everyone else is
        // shown as "First Last".
        PatientInformationDataObject currentPatientDataObj = PeopleListController.getInstance()
                .getPersonDataForSelectedPatient().getInformation();
        if (currentPatientDataObj.getStrPersonGUID().equals("tempId")) {
            name = BarracudaLocale.getStr("Temporary") + " " + BarracudaLocale.getStr("Person");
        } else {
            name = currentPatientDataObj.getStrFirstName() + " " + currentPatientDataObj.getStrLastName();
        }

        // Names over 30 characters are cut to 30 and "..." is appended, so a 35-character name
        // ends up as 33 characters.
        if (name != null && name.length() > 30) {
            name = name.substring(0, 30).concat("...");
        }
        return name;
    }

    /**
     * <p><tt>updateReportsGlobalModel()</tt> - updates the Reports Global Model with previous settings</p>
     */
    public void updateReportsGlobalModel(String strDateRang) throws BayersException {
        // Fills the ReportsGlobalModel singleton for the selected patient. This covers the date
        // vector, patient name, reference method and carb units (prompting when several exist),
        // meter name, serial numbers and range models. It must run before getChartsTablesMap,
        // which reads these values back.
        Vector<String> vecDates = new Vector<>();
        UserDateRangeDataObject dateRangeObj = PeopleListController.getInstance().getPersonDataForSelectedPatient()
                .getDateRange();
        String strStartDate = "", strEndDate = "";
        // For the current range, the local named strStartDate holds the range's end date and
        // strEndDate its start date. Otherwise strStartDate is the last reading date and
        // strEndDate is counted back from it. Either way the vector built below is [earlier date,
        // later date].
        if (strDateRang.startsWith(BarracudaLocale.getStr("CurrentRange_Check"))) {
            strStartDate = dateRangeObj.getEndDate();
            strEndDate = dateRangeObj.getStartDate();
        } else {
            strStartDate = dateRangeObj.getLastReadingDate();
            // With "last 2 weeks", for example, the earlier date is 14 days before the last
            // reading, as computed by getPrintReportStartDate.
            strEndDate = getPrintReportStartDate(strStartDate, strDateRang);
        }
        vecDates.add(strEndDate);
        vecDates.add(strStartDate);
        String referenceMethod = null;
        String carbUnit = null;
        ReportsGlobalModel.getInstance().setDateRangeVector(vecDates);
        PersonData patientData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        // getPersonName is consulted twice here. A null result stores the placeholder "Name"
        // instead.
        if (getPersonName() != null) {
            ReportsGlobalModel.getInstance().setPatientName(getPersonName());
        } else {
            ReportsGlobalModel.getInstance().setPatientName("Name");
        }
        boolean isRefOrCarbUnitsReq = false;
        DatabaseDeviceDataSwitch dds = (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
        // Unit prompts only matter when a logbook, pie, bar or carb report is selected. Without
        // one of these, carb units are never asked for.
        List<Enum<ReportsType>> list = getSelectedReportsList();
        if (list.contains(ReportsType.LOGBOOK) || list.contains(ReportsType.PIE) || list.contains(ReportsType.BAR)
                || list.contains(ReportsType.CARB)) {
            isRefOrCarbUnitsReq = true;
        }
        // In CSV mode this whole block is skipped, so the model keeps whatever reference method
        // and carb units it held before.
        if (!isCvsFile) {
            if (!ReportsGlobalModel.getInstance().isAutoPrintMode()) {
                // Interactive mode clears the previous choices first, so any branch that sets
                // nothing leaves "" in the model.
                ReportsGlobalModel.getInstance().setReferenceMethod("");
                ReportsGlobalModel.getInstance().setCarbUnits("");
                // Apollo instances and temporary persons get only carb units, from
                // dds.getCarbUnits(true) in both cases; no reference methods are looked up.
                if (this.isApollo || GlobalDataChangeMonitor.userType.equals(UserType.TEMPORARY)) {

                    String carbUnitArr[] = null;
                    if (this.isApollo) {
                        carbUnitArr = dds.getCarbUnits(true);
                    } else {
                        carbUnitArr = dds.getCarbUnits(true);
                    }

                    // With several carb units and a relevant report, a modal
                    // DialogMultipleRefUnits asks which unit to use, and its Cancel button is
                    // enabled. Exactly one unit is taken without asking. No units, or no relevant
                    // report, leaves both locals empty.
                    if (carbUnitArr != null && carbUnitArr.length > 1 && isRefOrCarbUnitsReq) {

                        DialogMultipleRefUnits dmru = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal
                                .get(GlobalRefType.MAIN_FRAME), carbUnitArr, true, DialogMultipleRefUnits.UNIT_TYPE.CARB);
                        dmru.updateCancelButtonStatus(true);
                        dmru.setVisible(true);
                        carbUnit = dmru.getSelectedCarbUnit();
                        ReportsGlobalModel.getInstance().setCarbUnits(carbUnit);

                    } else if (carbUnitArr != null && carbUnitArr.length == 1 && isRefOrCarbUnitsReq) {
                        carbUnit = carbUnitArr[0];
                        ReportsGlobalModel.getInstance().setCarbUnits(carbUnit);
                    } else {
                        referenceMethod = "";
                        carbUnit = "";
                    }
                } else {
                    // Permanent users on non-Apollo instances: both reference methods and carb
                    // units are looked up for the chosen dates.
                    String refMethodArr[] = DateRangeUIController.getInstance().getReferenceMethods(strEndDate,
                            strStartDate);
                    String carbUnitArr[] = dds.getCarbUnits(strEndDate, strStartDate);
                    // Cases are tried in order. Several methods and several units with a relevant
                    // report give one dialog for both. Several methods give a method dialog, plus
                    // the unit when exactly one exists. Several units give a unit dialog, and
                    // single values are then taken silently. Two methods and one unit with a
                    // logbook selected therefore show the method dialog and take the unit as is.
                    if (refMethodArr != null && refMethodArr.length > 1 && carbUnitArr != null && carbUnitArr.length > 1
                            && isRefOrCarbUnitsReq) {
                        DialogMultipleRefUnits dmru = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal
                                .get(GlobalRefType.MAIN_FRAME), carbUnitArr, refMethodArr, true);
                        dmru.updateCancelButtonStatus(true);
                        dmru.setVisible(true);
                        referenceMethod = dmru.getSelectedRefMethod();
                        ReportsGlobalModel.getInstance().setReferenceMethod(referenceMethod);
                        carbUnit = dmru.getSelectedCarbUnit();
                        ReportsGlobalModel.getInstance().setCarbUnits(carbUnit);

                    } else if (refMethodArr != null && refMethodArr.length > 1) {
                        DialogMultipleRefUnits dmru = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal
                                .get(GlobalRefType.MAIN_FRAME), refMethodArr, true, DialogMultipleRefUnits.UNIT_TYPE.BG);
                        dmru.updateCancelButtonStatus(true);
                        dmru.setVisible(true);
                        referenceMethod = dmru.getSelectedRefMethod();
                        ReportsGlobalModel.getInstance().setReferenceMethod(referenceMethod);
                        if (carbUnitArr != null && carbUnitArr.length == 1 && isRefOrCarbUnitsReq) {
                            carbUnit = carbUnitArr[0];
                            ReportsGlobalModel.getInstance().setCarbUnits(carbUnit);
                        }

                    } else if (carbUnitArr != null && carbUnitArr.length > 1 && isRefOrCarbUnitsReq) {
                        DialogMultipleRefUnits dmru = new DialogMultipleRefUnits((BarracudaFrame) ReferenceGlobal
                                .get(GlobalRefType.MAIN_FRAME), carbUnitArr, true, DialogMultipleRefUnits.UNIT_TYPE.CARB);
                        dmru.updateCancelButtonStatus(true);
                        dmru.setVisible(true);
                        carbUnit = dmru.getSelectedCarbUnit();
                        ReportsGlobalModel.getInstance().setCarbUnits(carbUnit);
                    } else if (refMethodArr != null && refMethodArr.length == 1 && carbUnitArr != null && carbUnitArr.length == 1 && isRefOrCarbUnitsReq) {
                        // In the single-method branches the method goes only into the local
                        // referenceMethod, which the serial lookup below uses. The model keeps the
                        // "" set above.
                        referenceMethod = refMethodArr[0];
                        carbUnit = carbUnitArr[0];
                        ReportsGlobalModel.getInstance().setCarbUnits(carbUnit);
                    } else if (refMethodArr != null && refMethodArr.length == 1) {
                        referenceMethod = refMethodArr[0];
                    } else if (carbUnitArr != null && carbUnitArr.length == 1 && isRefOrCarbUnitsReq) {
                        carbUnit = carbUnitArr[0];
                        ReportsGlobalModel.getInstance().setCarbUnits(carbUnit);
                    } else {
                        referenceMethod = "";
                        carbUnit = "";
                    }
                }
            } else {

                // Auto-print mode never prompts. It stores the full non-empty lists instead: carb
                // units always, and reference methods only for permanent users on non-Apollo
                // instances.
                if (this.isApollo || GlobalDataChangeMonitor.userType.equals(UserType.TEMPORARY)) {

                    String carbUnitArr[] = null;
                    if (this.isApollo) {
                        carbUnitArr = dds.getCarbUnits(true);
                    } else {
                        carbUnitArr = dds.getCarbUnits(true);
                    }

                    if (carbUnitArr != null && carbUnitArr.length > 0) {
                        ReportsGlobalModel.getInstance().setCarbUnitList(carbUnitArr);
                    }

                } else {
                    String[] refArray = DateRangeUIController.getInstance().getReferenceMethods(strEndDate, strStartDate);
                    String carbUnitArr[] = dds.getCarbUnits(strEndDate, strStartDate);

                    if (refArray != null && refArray.length > 0) {

                        ReportsGlobalModel.getInstance().setRefMethodList(refArray);
                    }
                    if (carbUnitArr != null && carbUnitArr.length > 0) {
                        ReportsGlobalModel.getInstance().setCarbUnitList(carbUnitArr);
                    }

                }
            }
        }

        String serialNum = "";
        String meterName = "";
        // The GUID is read before the type check, so patientData must already be non-null here.
        String personGUID = patientData.getInformation().getStrPersonGUID();
        // Temporary persons take the meter name and serial from the person record. On Apollo they
        // come instead from MeterInfoManagerImpl's current meter, with "Contour NEXT LIGHTNING"
        // shortened to "Contour NEXT".
        if (GlobalDataChangeMonitor.userType.equals(UserType.TEMPORARY)) {
            if (patientData != null && !isApollo) {
                meterName = patientData.getTemporayPersonDeviceType();
                serialNum = patientData.getTemporayPersonMeterIdWithModelNumber();
            } else if (this.isApollo) {
                MeterInfo info = MeterInfoManagerImpl.getInstance().getMeterInformation();
                if (info != null) {
                    String str = info.getDeviceType();
                    if (str.equals("Contour NEXT LIGHTNING")) {
                        str = "Contour NEXT";
                    }
                    meterName = str;
                    serialNum = info.getSerialNumber();
                }
            }
        } else {
            // For permanent persons, getCustomData with code 8 receives the two dates, the person
            // GUID and the reference method. Only a single returned serial is used; the first
            // entry from TableDataMapper's code-26 lookup on that serial becomes the meter name.
            // Zero or several results leave both empty.
            UserInterfaceDataMapper userInterfaceDataMapper = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
            List<String> conditionList = new ArrayList<>();
            conditionList.add(strEndDate);
            conditionList.add(strStartDate);
            conditionList.add(patientData.getInformation().getStrPersonGUID());
            conditionList.add(referenceMethod);
            ArrayList listGenerated = null;
            try {
                listGenerated = userInterfaceDataMapper.getCustomData(null, (List) conditionList, 8);

            } catch (BayersException e) {
                // A lookup failure is only logged at debug level, leaving listGenerated null and
                // both values empty.
                log.debug(e.getErrorMessage());
            }
            if (listGenerated != null && listGenerated.size() == 1) {
                serialNum = (String) listGenerated.get(0);
                meterName = "";
                List<String> modelList = null;
                TableDataMapper mapper = TableDataMapper.getInstanceOf(new MeterInformation());
                if (mapper != null) {
                    modelList = (List) mapper.getCustomData(serialNum, null, 26);
                }
                if (modelList != null && !modelList.isEmpty()) {
                    meterName = modelList.get(0);
                }
            } else {
                meterName = "";
                serialNum = "";
            }

        }
        ReportsGlobalModel.getInstance().setID(
                PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation().getStrID_Number());
        ReportsGlobalModel.getInstance().setPersonGUID(personGUID);
        ReportsGlobalModel.getInstance().setMeterName(meterName);
        ReportsGlobalModel.getInstance().setSerialNumberWithModelNumber(serialNum);

        // A null or empty serial is stored as is. The two "Link 2.4" names keep the full serial,
        // any name outside the listed link names drops its first 5 characters, and the listed link
        // names drop their first 6. For example, "ABCDE1234" becomes "1234" in the general case.
        if (serialNum == null || serialNum.isEmpty()) {
            ReportsGlobalModel.getInstance().setSerialNumberWithoutModelNumber(serialNum);
        } else if ((!ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT Link")
                && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT Link2i")
                && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT Link25")
                && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR PLUS Link")
                && !ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR LINK"))) {
            if ((ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR NEXT Link 2.4")
                    || ReportsGlobalModel.getInstance().getMeterName().equals("CONTOUR PLUS Link 2.4"))) {
                ReportsGlobalModel.getInstance().setSerialNumberWithoutModelNumber(serialNum);
            } else {
                ReportsGlobalModel.getInstance().setSerialNumberWithoutModelNumber(serialNum.substring(5));
            }
        } else {
            ReportsGlobalModel.getInstance().setSerialNumberWithoutModelNumber(serialNum.substring(6));
        }

        // Range models are copied from their controllers last, so the model reflects the settings
        // in force at print time.
        ReportsGlobalModel.getInstance()
                .setTimePeriodRangesModel(TimePeriodRangeController.getInstance().getModel());
        ReportsGlobalModel.getInstance().setGlucoseRangesModel(GlucoseRangeController.getInstance().getModel());

    }

    /**
     * <p><tt>getChartsTablesMap()</tt> - retrieves the charts and tables from the
     * approriate classes</p>
     *
     * @return <tt>Map<Enum<ReportsType>, Vector<Object>></tt> List
     */
    public Map<Enum<ReportsType>, Vector<Object>> getChartsTablesMap(List<Enum<ReportsType>> selectedReportslist) {

        // Builds one entry per selected report type, each a vector of chart panels and tables in
        // page order, and stores the report titles in the model. It reads the date vector written
        // by updateReportsGlobalModel, so that method must have run first.
        HashMap<Enum<ReportsType>, String> titleMap = new HashMap<Enum<ReportsType>, String>();
        Map<Enum<ReportsType>, Vector<Object>> map = new HashMap<Enum<ReportsType>, Vector<Object>>();
        Map printMap = null;
        Vector<String> dateRangeVector = ReportsGlobalModel.getInstance().getDateRangeVector();
        // Index 0 is the earlier date and index 1 the later one, matching the order in which
        // updateReportsGlobalModel adds them.
        String strStartDate = dateRangeVector.get(0);
        String strEndDate = dateRangeVector.get(1);
        // The two dates in long local format fill the placeholders in each report header through
        // addReportTitle.
        Object hdates[] = { HDates.getDateLongLocale(strStartDate, "MM/dd/yyyy"), HDates.getDateLongLocale(strEndDate, "MM/dd/yyyy") };
        // Every date from start to end is listed for the model. The logbook gets its own copy, so
        // changes to one list do not reach the other.
        Vector<String> defaultDataRangeVector = DateUtil.getDatesFrom(strStartDate, strEndDate);
        ReportsGlobalModel.getInstance().setDatesVector(defaultDataRangeVector);
        Vector<String> printLbkDataRange = new Vector<String>();
        printLbkDataRange.addAll(defaultDataRangeVector);
        ReportsGlobalModel.getInstance().setPrintLbkDateRangeVector(printLbkDataRange);
        String patientID = PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation()
                .getStrPersonGUID();

        GlucoseRangesModel grModel = GlucoseRangeController.getInstance().getModel();
        TimePeriodRangesModel tpModel = TimePeriodRangeController.getInstance().getModel();
        PrintDataHelper printDataHelper = null;

        try {
            // Built for the patient, the dates and the reference method chosen earlier. A
            // BayersException is logged and leaves the helper null.
            printDataHelper = new PrintDataHelper(patientID, strStartDate, strEndDate, ReportsGlobalModel
                    .getInstance().getReferenceMethod());
        } catch (BayersException e) {
            log.debug(e.getErrorMessage());
        }

        TableBuilder tableBuilder = new TableBuilder();

        if (((PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL)).getProfilePanel().getProfile() != null) {
            ReportsGlobalModel.getInstance().setID(
                    PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation()
                            .getStrID_Number());
        }

        try {

            // retrieveResults loads the data once. The helper is published under PRINT_DATA, and
            // the reading map from GRMapRetriever is shared by the trend, day and week charts.
            printDataHelper.retrieveResults();
            ReferenceGlobal.put(GlobalRefType.PRINT_DATA, printDataHelper);
            printMap = GRMapRetriever.getInstance().getGlucoseReadingMap(dateRangeVector, patientID, true,
                    defaultDataRangeVector);

        } catch (BayersException e) {
            log.debug(e.getErrorMessage());
        }

        // The logbook vector stays empty: the rows go into the model through setLogbookPrintData,
        // and the generator gets them from there.
        if (selectedReportslist.contains(ReportsType.LOGBOOK)) {
            Vector<Object> vlist1 = new Vector<Object>();
            addReportTitle(titleMap, hdates, ReportsType.LOGBOOK);
            // logbook data for the selected date range
            ArrayList res = printDataHelper.getLogBookData();
            ReportsGlobalModel.getInstance().setLogbookPrintData(res);
            map.put(ReportsType.LOGBOOK, vlist1);
        }

        if (selectedReportslist.contains(ReportsType.TREND)) {
            Vector<Object> vlist1 = new Vector<Object>();
            addReportTitle(titleMap, hdates, ReportsType.TREND);
            TrendChartMain trendChartMain = new TrendChartMain(grModel, tpModel, patientID, strStartDate, strEndDate, true);
            trendChartMain.setGrMap(printMap);
            try {
                // The trend chart is 800 by 150 and built from the shared reading map. It is
                // optionally followed by a carb/insulin chart and always by the glucose range
                // statistics table.
                pnlChart = trendChartMain.getChartPanel(800, 150, true, ChartType.NEW_TREND, printMap,
                        true);
                vlist1.add(pnlChart);

                // Picks the second chart's type: both carb and insulin give CARB_INSULIN, carb
                // only gives CARB, and insulin only keeps INSULIN. Its own ReadingMapGenerator
                // uses the model's carb unit, so the unit chosen in updateReportsGlobalModel shows
                // up here.
                if (selectedReportslist.contains(ReportsType.CARB) || selectedReportslist.contains(ReportsType.INSULIN)) {
                    ChartType carbInsulinType = ChartType.INSULIN;
                    boolean displayCarb = selectedReportslist.contains(ReportsType.CARB);
                    boolean displayInsulin = selectedReportslist.contains(ReportsType.INSULIN);
                    if (displayCarb && displayInsulin) {
                        carbInsulinType = ChartType.CARB_INSULIN;
                    } else if (displayCarb) {
                        carbInsulinType = ChartType.CARB;
                    }
                    TrendChartMain carbInsulinTrendChartMain = new TrendChartMain(grModel, tpModel, patientID,
                            strStartDate, strEndDate, true);

                    ReadingMapGenerator generator = new ReadingMapGenerator();
                    generator.setCarbType(ReportsGlobalModel.getInstance().getCarbUnits());
                    Map carbInsulinMap = generator.getReadingsMap(dateRangeVector, patientID, true,
                            defaultDataRangeVector, carbInsulinType);
                    carbInsulinTrendChartMain.setGrMap(carbInsulinMap);
                    carbInsulinTrendChartMain.setLogicalCoordinateMap(generator.getLogicalCoordinateMap());
                    vlist1.add(carbInsulinTrendChartMain.getChartPanel(800, 150, true, carbInsulinType,
                            carbInsulinMap, true));

                }
            } catch (BayersException e) {
                log.debug(e.getErrorMessage());
            }
            vlist1.add(tableBuilder.buildGlucoseRangeStatsTable(grModel, strStartDate, strEndDate, patientID, true));
            map.put(ReportsType.TREND, vlist1);
        }

        // The day report holds its chart and the day statistics table. It also stores a
        // DATASUMMARY entry holding the percentage map from createPercentData.
        if (selectedReportslist.contains(ReportsType.DAILY)) {
            Vector<Object> vlist1 = new Vector<Object>();
            addReportTitle(titleMap, hdates, ReportsType.DAILY);
            DayChartMain dayChartMain = new DayChartMain(grModel, tpModel, patientID, strStartDate, strEndDate, true);
            dayChartMain.setGrMap(printMap);
            try {
                vlist1.add(dayChartMain.getChartPanel());
            } catch (BayersException e) {
                log.debug(e.getErrorMessage());
            }
            vlist1.add(tableBuilder.buildDayStatsTable(grModel, strStartDate, strEndDate, patientID, true));
            map.put(ReportsType.DAILY, vlist1);

            List<Object> rawData = printDataHelper.getChartDataAnalysisData();

            Vector<Object> v = new Vector<Object>();
            Map summaryTrendMap = createPercentData(grModel, patientID, strStartDate, strEndDate, rawData);
            v.add(summaryTrendMap);
            map.put(ReportsType.DATASUMMARY, v);

        }

        // The week report repeats the DATASUMMARY entry with the same inputs. When daily and
        // weekly are both selected, this put replaces an equivalent map.
        if (selectedReportslist.contains(ReportsType.WEEKLY)) {
            Vector<Object> vlist1 = new Vector<Object>();
            addReportTitle(titleMap, hdates, ReportsType.WEEKLY);
            WeekChartMain weekChartMain = new WeekChartMain(grModel, tpModel, patientID, strStartDate, strEndDate, true);
            weekChartMain.setGrMap(printMap);
            try {
                vlist1.add(weekChartMain.getChartPanel());
            } catch (BayersException e) {
                log.debug(e.getErrorMessage());
            }
            vlist1.add(tableBuilder.buildWeekStatsTable(grModel, strStartDate, strEndDate, patientID, true));
            map.put(ReportsType.WEEKLY, vlist1);

            List<Object> rawData = printDataHelper.getChartDataAnalysisData();

            Vector<Object> v = new Vector<Object>();
            Map summaryTrendMap = createPercentData(grModel, patientID, strStartDate, strEndDate, rawData);
            v.add(summaryTrendMap);
            map.put(ReportsType.DATASUMMARY, v);
        }

        // Pie and bar both store their title under SUMMARY. The pie vector holds the pie chart,
        // then the summary analysis panel, then the trend analysis panel; unlike the bar branch,
        // it makes no prepareDisplayData call first.
        if (selectedReportslist.contains(ReportsType.PIE)) {
            Vector<Object> vlist1 = new Vector<Object>();
            addReportTitle(titleMap, hdates, ReportsType.SUMMARY);

            printDataHelper.getChartDataAnalysisData();
            grModel.getBloodUnits();
            BarracudaUtils.getGUIResourceBundles().getString("mmolL");
            SummaryCardPanel summCardPanel = null;

            try {
                summCardPanel = new SummaryCardPanel(grModel, patientID, strStartDate, strEndDate, true);
                vlist1.add(summCardPanel.getPieChartMain().getChartPanel());
            } catch (BayersException e) {
                log.debug(e.getErrorMessage());
            }
            JPanel summaryDataAnalysis = summCardPanel.getSummaryDataAnalysis();
            vlist1.add(summaryDataAnalysis);
            JPanel targetTrendDataAnalysis = summCardPanel.getTrendDataAnalysis();
            vlist1.add(targetTrendDataAnalysis);
            map.put(ReportsType.PIE, vlist1);
        }

        if (selectedReportslist.contains(ReportsType.BAR)) {
            Vector<Object> vlist1 = new Vector<Object>();
            addReportTitle(titleMap, hdates, ReportsType.SUMMARY);

            List<Object> rawData = printDataHelper.getChartDataAnalysisData();
            // Units default to mg/dL, switching to mmol/L only when the model's unit text equals
            // the localized "mmolL" string.
            String bloodUnits = grModel.getBloodUnits();
            Enum<?> units = BloodGlucoseUnitsType.MG_DL;
            String mmolLbloodUnit = BarracudaUtils.getGUIResourceBundles().getString("mmolL");
            if (bloodUnits != null && mmolLbloodUnit != null && bloodUnits.equals(mmolLbloodUnit)) {
                units = BloodGlucoseUnitsType.MMOL_L;
            }
            SummaryCardPanel summCardPanel = null;

            try {
                summCardPanel = new SummaryCardPanel(grModel, patientID, strStartDate, strEndDate, true);
                vlist1.add(summCardPanel.getBarChartMain().getChartPanel());
            } catch (BayersException e) {
                log.debug(e.getErrorMessage());
            }
            // prepareDisplayData runs with the raw data and the unit name before the two analysis
            // panels are taken, so they reflect the chosen units.
            summCardPanel.prepareDisplayData(rawData, units.toString());
            JPanel summaryDataAnalysis = summCardPanel.getSummaryDataAnalysis();
            vlist1.add(summaryDataAnalysis);
            JPanel targetTrendDataAnalysis = summCardPanel.getTrendDataAnalysis();
            vlist1.add(targetTrendDataAnalysis);
            map.put(ReportsType.BAR, vlist1);
        }

        // The titles collected by addReportTitle replace the model's title map on every call.
        ReportsGlobalModel.getInstance().setTitleMap(titleMap);
        return map;
    }

    /**
     * <p><tt>getPrintReportStartDate()</tt> - returns start date as per date global model for Print Reports.</p>
     *
     * @return <tt>String</tt> start date
     */
    private String getPrintReportStartDate(String strStartDate, String strDateRange) {
        // Counts back from the given later date, and each case accepts either the localized label
        // or the fixed action command. "last week" gives -7 days, "last 2 weeks" -14 days, "last
        // month" -1 month and "last 2 months" -2 months. Anything else, including "last 3 months",
        // gives -3 months.
        String strEndDate = "";

        if (strDateRange.equals(resource.getString("lastWeek")) || strDateRange.equals("last week")) {
            strEndDate = DateUtil.getPreviousWeekDate(-7, strStartDate);
        } else if (strDateRange.equals(resource.getString("last2Weeks")) || strDateRange.equals("last 2 weeks")) {
            strEndDate = DateUtil.getPreviousWeekDate(-14, strStartDate);
        } else if (strDateRange.equals(resource.getString("lastMonth")) || strDateRange.equals("last month")) {
            strEndDate = DateUtil.getPreviousMonthDateFromLastReading(-1, strStartDate);
        } else if (strDateRange.equals(resource.getString("last2Months")) || strDateRange.equals("last 2 months")) {
            strEndDate = DateUtil.getPreviousMonthDateFromLastReading(-2, strStartDate);
        } else {
            strEndDate = DateUtil.getPreviousMonthDateFromLastReading(-3, strStartDate);
        }

        return strEndDate;
    }

    /**
     * <p><tt>addReportTitle</tt> - adds the approriate title to a report</p>
     *
     * @param titleMap map to store title in
     * @param param   format arguments for the title
     * @param rpt     report type
     */
    private void addReportTitle(Map<Enum<ReportsType>, String> titleMap, Object[] param, Enum<ReportsType> rpt) {
        // The title is the localized "Report" text followed by the type's header pattern,
        // formatted through MessageFormat with the two dates. Any type not listed is stored under
        // SUMMARY, which is why pie and bar share one key.
        String tmpStr = null;
        MessageFormat mf = null;
        StringBuffer title = new StringBuffer();

        if (rpt.equals(ReportsType.LOGBOOK)) {
            title.append(BarracudaLocale.getStr("Report"));
            tmpStr = BarracudaLocale.getStr("LogbookHeader");
            mf = new MessageFormat(tmpStr);
            title.append(mf.format(param));
            titleMap.put(ReportsType.LOGBOOK, title.toString());
        } else if (rpt.equals(ReportsType.TREND)) {
            title.append(BarracudaLocale.getStr("Report"));
            tmpStr = BarracudaLocale.getStr("TrendHeader");
            mf = new MessageFormat(tmpStr);
            title.append(mf.format(param));
            titleMap.put(ReportsType.TREND, title.toString());
        } else if (rpt.equals(ReportsType.DAILY)) {
            title.append(BarracudaLocale.getStr("Report"));
            tmpStr = BarracudaLocale.getStr("DayHeader");
            mf = new MessageFormat(tmpStr);
            title.append(mf.format(param));
            titleMap.put(ReportsType.DAILY, title.toString());
        } else if (rpt.equals(ReportsType.WEEKLY)) {
            title.append(BarracudaLocale.getStr("Report"));
            tmpStr = BarracudaLocale.getStr("WeekHeader");
            mf = new MessageFormat(tmpStr);
            title.append(mf.format(param));
            titleMap.put(ReportsType.WEEKLY, title.toString());
        } else {
            title.append(BarracudaLocale.getStr("Report"));
            tmpStr = BarracudaLocale.getStr("SummaryHeader");
            mf = new MessageFormat(tmpStr);
            title.append(mf.format(param));
            titleMap.put(ReportsType.SUMMARY, title.toString());
        }
    }

    /**
     * <p><tt>printReport()</tt> - generates the Java print report with all the appropriate data</p>
     */
    public void printReport() throws BayersException {
        // The order is fixed: the model is filled first because getChartsTablesMap reads dates and
        // units from it. An empty map prints nothing.
        String strDateRange = getSelectedDateRange();
        updateReportsGlobalModel(strDateRange);
        Map<Enum<ReportsType>, Vector<Object>> m = getChartsTablesMap(getSelectedReportsList());

        if (m != null && m.size() > 0) {
            PrintReportGenerator generator = new PrintReportGenerator();
            generator.print(m, true);
            generator = null;
            m = null;
        }
    }

    /**
     * <p><tt>getSelectedReportsList()</tt> - returns Selected reports to print from Print Reports</p>
     *
     * @return list of report types
     */
    private List<Enum<ReportsType>> getSelectedReportsList() {
        // Reads the boxes directly rather than selectedReports; trend, insulin and carb come from
        // the trend settings panel. getChartsTablesMap only tests membership, so the order of the
        // list has no effect there.
        List<Enum<ReportsType>> list = new ArrayList<Enum<ReportsType>>();

        if (chkLogbook.isSelected()) {
            list.add(ReportsType.LOGBOOK);
        }

        if (chkStandDaily.isSelected()) {
            list.add(ReportsType.DAILY);
        }

        if (chkStandweekly.isSelected()) {
            list.add(ReportsType.WEEKLY);
        }

        if (pnlTrendPrintSettings.getChkTrends().isSelected()) {
            list.add(ReportsType.TREND);
        }

        if (chkPie.isSelected()) {
            list.add(ReportsType.PIE);
        }

        if (chkBar.isSelected()) {
            list.add(ReportsType.BAR);
        }

        if (pnlTrendPrintSettings.getChkInsulin().isSelected()) {
            list.add(ReportsType.INSULIN);
        }

        if (pnlTrendPrintSettings.getChkCarb().isSelected()) {
            list.add(ReportsType.CARB);
        }

        return list;
    }

    /** Handles the cancel, save as PDF and print buttons */
    @Override
    public void actionPerformed(ActionEvent ev) {

        if (ev.getSource() == btnCancel) {

            performCancelAction();

        } else if (ev.getSource() == btnPdf) {

            // The PDF save runs off the event thread on a new cached pool, while the worker's done
            // method still runs on the event thread.
            Executors.newCachedThreadPool().execute(new SaveAsPdfWorker());
        } else if (ev.getSource() == btnPrint) {
            // The first token of java.version split on ".", "-" and "_" is taken; "11.0.2" gives
            // 11. On 11 or 12 under Windows, Print shows JavaPrintDisclaimer unless it was
            // suppressed earlier, then saves a PDF instead of printing. Other versions and systems
            // print directly.
            StringTokenizer version = new StringTokenizer(System.getProperty("java.version"), ".-_");
            try {
                Integer getMinorVersion = Integer.parseInt(version.nextToken());
                if (getMinorVersion == 11 || getMinorVersion == 12) {
                    if (System.getProperty("os.name").startsWith("Windows")) {
                        boolean ismessageChecked = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
                                .isDoNotShowPrintMsgChecked();
                        // The disclaimer is given a new owner-less PrintReports. Its constructor
                        // runs the full initComponents and init sequence for the selected patient.
                        JavaPrintDisclaimer pdg = new JavaPrintDisclaimer(new PrintReports(), ismessageChecked);

                        if (!ismessageChecked) {
                            pdg.setTitle("PrintAttention");
                            pdg.setResizable(false);
                            pdg.setModal(true);
                            pdg.pack();
                            pdg.setLocationRelativeTo(null);
                            pdg.setDefaultCloseOperation(JavaPrintDisclaimer.DISPOSE_ON_CLOSE);
                            pdg.setVisible(true);
                            // Agreeing records the do-not-show status. When the setting was
                            // already on, the status is recorded again without showing the dialog.
                            // Either way a PDF save follows, whether or not the user agreed.
                            if (pdg.isAgreeSelected()) {
                                pdg.doNotShowPrintMsgStatus();
                                pdg.dispose();
                            }

                        } else {
                            pdg.doNotShowPrintMsgStatus();
                            pdg.dispose();
                        }
                        pdg.dispose();
                        Executors.newCachedThreadPool().execute(new SaveAsPdfWorker());

                    } else {

                        Executors.newCachedThreadPool().execute(new PrintReportWorker());
                    }
                } else {
                    Executors.newCachedThreadPool().execute(new PrintReportWorker());
                }

            } catch (NumberFormatException ee) {
                // A version string whose first token is not a number falls back to normal
                // printing.
                LOG.debug("There is Number Format Exception while parsing the java version in JAVA 11 Windows Platform.");
                Executors.newCachedThreadPool().execute(new PrintReportWorker());
            }
        }
    }

    private void printReports() {

        // The dialog is disposed before printing, leaving the main frame's wait cursor as the only
        // feedback. Settings are saved only after printReport returns or its exception has been
        // logged.
        BarracudaFrame f = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        f.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        dispose();

        try {
            printReport();
        } catch (BayersException e) {
            log.debug(e.getErrorMessage());
        }

        updatePrintReportSettings();
        f.setCursor(Cursor.getDefaultCursor());
    }

    private void saveAsPDF() throws BayersException {

        // Settings and the model are updated before the file chooser appears, so even a cancelled
        // save records the selection.
        BarracudaFrame f = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        f.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        dispose();
        updatePrintReportSettings();

        String strDateRange = getSelectedDateRange();
        try {
            updateReportsGlobalModel(strDateRange);
        } catch (BayersException e) {
            log.debug(e.getErrorMessage());
        }
        // On cancel the cursor is reset before returning.
        File saveToPath = getFileChoosen(".pdf", resource.getString("save"));
        if (saveToPath == null) {
            f.setCursor(Cursor.getDefaultCursor());
            return;
        }
        pdfReports(saveToPath.getAbsolutePath());
        // Charts and tables are built only once a path has been chosen, which avoids the data work
        // when the user cancels.
        Map<Enum<ReportsType>, Vector<Object>> m = getChartsTablesMap(getSelectedReportsList());
        if (m != null && m.size() > 0) {
            PdfReportGenerator generator = new PdfReportGenerator();
            generator.createPdf(saveToPath.getAbsolutePath(), m);
            m = null;
            generator = null;
        }

        f.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * <p><tt>performCancelAction()</tt> - revert all settings and dispose of the
     * print report dialog</p>
     */
    private void performCancelAction() {

        // Restores only when refreshUI was called earlier, since that call is what sets both
        // snapshot fields.
        if (prevSelectedReports != null && prevDateRange != null) {
            refreshUI(prevSelectedReports, prevDateRange);
        }
        makeDefault.setSelected(false);
        dispose();
    }

    /**
     * <p><tt>updatePrintReportSettings</tt> - update the global settings for the global
     * print settings and if chose to make default this will also be updated</p>
     */
    public void updatePrintReportSettings() {

        // Joins selectedReports with "/". HashSet order is not fixed, so {"Logbook","Trend"} may
        // become "Trend/Logbook/". When the result is longer than one character the trailing slash
        // is dropped; an empty set gives "".
        StringBuffer sbuffer = new StringBuffer();
        Iterator<String> iter = selectedReports.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            sbuffer.append(key);
            sbuffer.append("/");
        }

        if(sbuffer.length()>1) {
            GlobalDataChangeMonitor.selectedReportsToPrint = sbuffer.substring(0, sbuffer.length() - 1).toString();
        } else {
            GlobalDataChangeMonitor.selectedReportsToPrint = sbuffer.toString();
        }

        // The session-wide values in GlobalDataChangeMonitor are always updated. The global
        // defaults change only when makeDefault is ticked.
        GlobalDataChangeMonitor.selectedDateRangeForPrint = getSelectedDateRange();
        if (makeDefault.isSelected()) {
            GlobalPropertiesCacheManager globalPropertiesCacheManager = GlobalPropertiesCacheManagerImpl.getInstance();
            if(sbuffer.length()>1) {
                globalPropertiesCacheManager.setGlobalSettings("printReports", sbuffer.substring(0, sbuffer.length() - 1).toString());
            } else {
                globalPropertiesCacheManager.setGlobalSettings("printReports", sbuffer.toString());
            }
            globalPropertiesCacheManager.setGlobalSettings("printDateRange", getSelectedDateRange());
            log.info("Global Settings for Print Report: " + globalPropertiesCacheManager.getGlobalSettings().getPrintReports() + " and Date Range: "
                    + getSelectedDateRange());
            // Only Apollo writes the settings properties file here. A failure is logged at debug
            // level, and the cached settings keep the new values.
            if (this.isApollo) {
                try {
                    GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(globalPropertiesCacheManager.getGlobalSettings());
                } catch (BayersException bayersException) {
                    log.debug("Could not save to global properties file.");
                }
            }
        } else {
            log.info("User's Print Report Setting: " + sbuffer.toString() + " and Date Range: " + getSelectedDateRange() + " for Person "
                    + PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation().getStrFirstName() + " "
                    + PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation().getStrLastName());
        }

        // Non-Apollo refreshes the print-reports settings panel when it exists and clears the
        // data-changed flag. Apollo with makeDefault refreshes its panel from the revert object
        // instead. That object receives the joined string with its trailing slash, which
        // refreshUI's tokenizer ignores.
        if (!isApollo) {

            SettingsPanel panel = (SettingsPanel) ReferenceGlobal.get(GlobalRefType.GLOBAL_SETTINGS);
            if (panel != null) {
                SettingsPanel.getPnlPrintReports().initializeAutoPrintOptions();
                SettingsPanel.getPnlPrintReports().initializePanel();
                SettingsPanel.getPnlPrintReports().setButtons(false);
                GlobalDataChangeMonitor.setDataChanged(false);
            }

        } else if (makeDefault.isSelected()) {
            ApolloSettingsPanel apollopanel = (ApolloSettingsPanel) ReferenceGlobal.get(GlobalRefType.APOLLO_SETTINGS_PANEL);
            if (apollopanel != null) {
                ApolloSettingsDataObject revertObject = apollopanel.getRevertObject();
                revertObject.setSelectedReports(sbuffer.toString());
                revertObject.setStrDateRangePrint(getSelectedDateRange());
                apollopanel.initializePanel(revertObject);
                apollopanel.setButtons(false);
                GlobalDataChangeMonitor.setDataChanged(false);
            }
        }
        makeDefault.setSelected(false);
    }

    public void setVisiblity() {
        // Hides the dialog without disposing it, so a later setVisible(true) shows the same state.
        this.setVisible(false);
    }

    public ActionButton getBtnPrint() {
        return this.btnPrint;
    }

    public ActionButton getBtnPdf() {
        return this.btnPdf;
    }

    public String getSelectedDateRange() {
        return this.selectedDateRange;
    }

    public void setSelectedDateRange(String dateRange) {
        this.selectedDateRange = dateRange;
    }

    public void refreshUI(String selectedReport, String dateRange) {
        // Loads a saved "/"-separated report string and date range, and keeps both as the cancel
        // snapshot. Each token may be a localized label or an action command. setSelected fires
        // the item listeners, so selectedReports follows the boxes. A null or empty report string
        // leaves the boxes unchanged.
        this.prevSelectedReports = selectedReport;
        this.prevDateRange = dateRange;
        setSelectedDateRange(dateRange);
        Set<String> setTokens = new HashSet<String>();
        if (selectedReport != null && !selectedReport.equals("")) {
            StringTokenizer st = new StringTokenizer(selectedReport, "/");
            while (st.hasMoreElements()) {
                String selectedToken = st.nextToken();
                setTokens.add(selectedToken);
            }
            pnlTrendPrintSettings.updateTrendReportStatus(setTokens);
            if (setTokens.contains(resource.getString("Lbook")) || setTokens.contains("Logbook")) {
                chkLogbook.setSelected(true);
            } else {
                chkLogbook.setSelected(false);
            }
            if (setTokens.contains(resource.getString("StandardDay")) || setTokens.contains("Standard Day")) {
                chkStandDaily.setSelected(true);
            } else {
                chkStandDaily.setSelected(false);
            }
            if (setTokens.contains(resource.getString("StandardWeek")) || setTokens.contains("Standard Week")) {
                chkStandweekly.setSelected(true);
            } else {
                chkStandweekly.setSelected(false);
            }
            if (setTokens.contains(resource.getString("Trends")) || setTokens.contains("Trend")) {
                chkTrends.setSelected(true);
            } else {
                chkTrends.setSelected(false);
            }
            if (setTokens.contains(resource.getString("SummaryPie")) || setTokens.contains("Summary: Pie Chart")) {
                chkPie.setSelected(true);
            } else {
                chkPie.setSelected(false);
            }
            if (setTokens.contains(resource.getString("SummaryBar")) || setTokens.contains("Summary: Bar Chart")) {
                chkBar.setSelected(true);
            } else {
                chkBar.setSelected(false);
            }
        }
        // setSelected fires no action event, so selectedDateRange keeps the value passed in. The
        // exception is the fallback, where the current-range radio's own text replaces it.
        if (prevDateRange != null
                && (prevDateRange.equals(resource.getString("last3Months")) || prevDateRange.equals("last 3 months"))) {
            last3MnthRadio.setSelected(true);
        } else if (prevDateRange.equals(resource.getString("lastMonth")) || prevDateRange.equals("last month")) {
            lastMnthRadio.setSelected(true);
        } else if (prevDateRange.equals(resource.getString("last2Weeks")) || prevDateRange.equals("last 2 weeks")) {
            last2WeekRadio.setSelected(true);
        } else if (prevDateRange.equals(resource.getString("last2Months")) || prevDateRange.equals("last 2 months")) {
            last2MnthRadio.setSelected(true);
        } else if (prevDateRange.equals(resource.getString("lastWeek")) || prevDateRange.equals("last week")) {
            lastWeekRadio.setSelected(true);
        } else {
            currentRangeRadio.setSelected(true);
            setSelectedDateRange(currentRangeRadio.getActionCommand());
        }
    }

    public void updateCurrentRangeRadioButtonText() {

        // Shows the start and end of the patient's stored range in local format, or empty strings
        // when no patient is selected or the patient has no range. The radio's command falls back
        // to its text, so this also changes what currentRangeRadio reports.
        UserDateRangeDataObject userDateRangeObj = null;
        String startDate = "";
        String endDate = "";
        if (PeopleListController.getInstance().getPersonDataForSelectedPatient() != null) {
            userDateRangeObj = PeopleListController.getInstance().getPersonDataForSelectedPatient().getDateRange();
            if (userDateRangeObj != null) {
                startDate = HDates.getDateLocal(userDateRangeObj.getStartDate(), "MM/dd/yyyy");
                endDate = HDates.getDateLocal(userDateRangeObj.getEndDate(), "MM/dd/yyyy");
            }
        }

        Object obj[] = { startDate, endDate };
        currentRangeRadio.setText("CurrentRange", obj);
    }

    public void hideCurrentRangeRadio() {
        // Hides the current-range choice. If it was selected, last week becomes selected and its
        // text, not its action command, is stored. getPrintReportStartDate compares against both
        // forms. The print and PDF buttons are made visible.
        currentRangeRadio.setVisible(false);
        if (getSelectedDateRange().startsWith(BarracudaLocale.getStr("CurrentRange_Check"))) {
            lastWeekRadio.setSelected(true);
            setSelectedDateRange(lastWeekRadio.getText());
        }
        btnPrint.setVisible(true);
        btnPdf.setVisible(true);
    }

    public void showCurrentRangeRadio() {
        currentRangeRadio.setVisible(true);
    }

    public void updateStateCancelButton(boolean state) {
        btnCancel.setEnabled(state);
    }

    public LRadioButton getCurrentRangeRadio() {
        return currentRangeRadio;
    }

    public void setTextPrintOrSave(String textPrintOrSave) {
        // Replaces the print/save argument in both header labels. For the de_DE locale, when the
        // text equals the localized settext_print string, a separate header key is used.
        this.textPrintOrSave = textPrintOrSave;
        Object[] printOfSaveArgs = { this.textPrintOrSave };
        if (BarracudaLocale.getInstance().getLocaleStr().equals("de_DE")
                && this.textPrintOrSave.equals(BarracudaLocale.getInstance().getString("settext_print"))) {
            lblSelect.setText("GrPrintSelectReports", printOfSaveArgs);
        } else {
            lblSelect.setText("SelectReports", printOfSaveArgs);
        }
        Object[] daysArgs = { this.textPrintOrSave };
        lblDays.setText("DateRange", daysArgs);
    }

    public String getTextPrintOrSave() {
        return this.textPrintOrSave;
    }

    public void updateStateDefaultCheckBox(boolean state) {
        makeDefault.setEnabled(state);
    }

    private class BtnKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent ke) {
            // Enter on the print or cancel button repeats its mouse action, and the print branch
            // applies the same Java-version check as actionPerformed. Any Enter handled here then
            // unticks makeDefault.
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                if (ke.getSource() == btnPrint) {
                    StringTokenizer version = new StringTokenizer(System.getProperty("java.version"), ".-_");
                    Integer getMinorVersion = Integer.parseInt(version.nextToken());
                    if (getMinorVersion == 11 || getMinorVersion == 12) {
                        if (System.getProperty("os.name").startsWith("Windows")) {

                            boolean ismessageChecked = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
                                    .isDoNotShowPrintMsgChecked();
                            JavaPrintDisclaimer pdg = new JavaPrintDisclaimer(new PrintReports(), ismessageChecked);

                            if (!ismessageChecked) {
                                pdg.setTitle("PrintAttention");
                                pdg.setResizable(false);
                                pdg.setModal(true);
                                pdg.pack();
                                pdg.setLocationRelativeTo(null);
                                pdg.setDefaultCloseOperation(JavaPrintDisclaimer.DISPOSE_ON_CLOSE);
                                pdg.setVisible(true);
                                if (pdg.isAgreeSelected()) {
                                    pdg.doNotShowPrintMsgStatus();
                                    pdg.dispose();
                                }

                            } else {
                                pdg.doNotShowPrintMsgStatus();
                                pdg.dispose();
                            }
                            pdg.dispose();
                            Executors.newCachedThreadPool().execute(new SaveAsPdfWorker());

                        } else {
                            Executors.newCachedThreadPool().execute(new PrintReportWorker());
                        }
                    } else {
                        Executors.newCachedThreadPool().execute(new PrintReportWorker());
                    }
                }
                if (ke.getSource() == btnPdf) {
                    Executors.newCachedThreadPool().execute(new SaveAsPdfWorker());
                }
                if (ke.getSource() == btnCancel) {
                    performCancelAction();
                }
                makeDefault.setSelected(false);
            }
        }
    }

    private class CheckBoxListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            // Each event adds or removes the box's action command, so every component this listens
            // to must be an LCheckBox. Print and PDF are enabled exactly while at least one
            // command remains.
            String action = ((LCheckBox) evt.getSource()).getActionCommand();
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                selectedReports.add(action);
            } else {
                selectedReports.remove(action);
            }
            if (selectedReports.size() > 0) {
                btnPdf.setEnabled(true);
                btnPrint.setEnabled(true);
            } else {
                btnPdf.setEnabled(false);
                btnPrint.setEnabled(false);
            }
        }
    }

    private class RadioButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Stores the clicked radio's command. The current range cannot become a default, so
            // makeDefault is disabled and unticked for it and re-enabled for the fixed ranges.
            setSelectedDateRange(e.getActionCommand());
            if (getSelectedDateRange().startsWith(BarracudaLocale.getStr("CurrentRange_Check"))) {
                makeDefault.setEnabled(false);
                makeDefault.setSelected(false);
            } else {
                makeDefault.setEnabled(true);
            }
        }
    }

    private class PrintReportWorker extends SwingWorker<Void, Void> {
        @Override
        protected Void doInBackground() throws Exception {
            // Runs on a pool thread; done then runs on the event thread and refreshes the report
            // card panel taken from ReferenceGlobal.
            updateThreadName();
            printReports();
            return null;
        }

        @Override
        protected void done() {
            ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(false);
        }
    }

    private class SaveAsPdfWorker extends SwingWorker<Void, Void> {

        @Override
        protected Void doInBackground() throws Exception {

            try {
                updateThreadName();
                String locale = BarracudaLocale.getInstance().getLocaleStr();
                // When TableConstants reports the needed fonts absent and the locale is el_GR,
                // sl_SI or hr_HR, an ErrorDialog with code FPD01 is created and the error is
                // logged instead of saving.
                if (!TableConstants.fontPresentInOS
                        && (locale.equals("el_GR") || locale.equals("sl_SI") || locale.equals("hr_HR"))) {
                    LFrame frame = new LFrame();
                    ErrorDetails errDetails = new ErrorDetails();
                    errDetails.setErrorMessage("FPD01");
                    ErrorDialog d = new ErrorDialog(frame, errDetails);
                    log.error(
                            "GLUCOFACTS has encountered an error while generating the PDF report.Required Fonts are currently unavailable [Error Code: FPD01]. Please consult Microsoft support for assistance in restoring required fonts.");
                } else {
                    saveAsPDF();
                }

            } catch (BayersException e) {
                log.debug(e.getErrorMessage());
            }
            return null;
        }

        @Override
        protected void done() {
            ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(false);
        }

    }

    /**
     * <p><tt>createPercentData()</tt> - builds the summary display data and the
     * percentages of readings above, within and below the target range</p>
     *
     * @param grModel glucose ranges model
     * @param rawData chart data analysis data
     * @return <tt>Map</tt>
     */
    private Map createPercentData(GlucoseRangesModel grModel, String patientID, String endDate, String startDate,
            List<Object> rawData) {
        // Returns a map holding "SummaryDisplayObject" and "percents" (high, in range, low). The
        // parameters named endDate and startDate receive the caller's earlier and later dates in
        // that order and pass them unchanged to SummaryCardPanel.
        String bloodUnits = grModel.getBloodUnits();
        Enum<?> units = BloodGlucoseUnitsType.MG_DL;
        String mmolLbloodUnit = BarracudaUtils.getGUIResourceBundles().getString("mmolL");
        if (bloodUnits != null && mmolLbloodUnit != null && bloodUnits.equals(mmolLbloodUnit)) {
            units = BloodGlucoseUnitsType.MMOL_L;
        }
        SummaryCardPanel summaryCard = null;
        try {
            getTextPrintOrSave();
            summaryCard = new SummaryCardPanel(grModel, patientID, endDate, startDate, true);
        } catch (BayersException e) {
            log.debug(e.getErrorMessage());
        }
        summaryCard.prepareDisplayData(rawData, units.toString());
        SummaryDataDisplayObject summObject = summaryCard.getSummaryDisplayData();
        List<Float> readings = summObject.getAllReadings();
        Map chartMap = new HashMap();
        chartMap.put("SummaryDisplayObject", summObject);
        // Only non-negative readings are counted, so any negative entries do not enter the
        // percentages.
        List<Float> comparables = new ArrayList<Float>(readings != null ? readings.size() : 0);
        // keep only non-negative readings
        if (readings != null && readings.size() > 0) {

            for (Float val : readings) {
                if (val >= 0) {
                    float eachFloat = val;
                    comparables.add(new Float(eachFloat));
                }
            }

        }

        // Thresholds come from the summary card's map under the keys "OverallTargerHigh" and
        // "OverallTargerLow".
        Map retThreeOverallValues = summaryCard.getHigLowValues();
        float overAllHigh = ((Float) retThreeOverallValues.get("OverallTargerHigh"));
        float overAllLow = ((Float) retThreeOverallValues.get("OverallTargerLow"));

        int countLower = 0;
        int countInRange = 0;
        int countHigher = 0;
        int n = comparables.size();
        for (Float eachFloat : comparables) {
            float val = eachFloat;

            // The low bound is inclusive for in-range and the high bound counts as high. With low
            // 70 and high 180, the readings 65, 100 and 180 fall into lower, in range and higher
            // respectively.
            if (val < overAllLow) {
                countLower++;
            } else if (val >= overAllLow && val < overAllHigh) {
                countInRange++;
            } else {
                countHigher++;
            }
        }
        // Each share is count / n × 100, rounded by summaryCard.round with zero decimals and cast
        // to int. For the three readings above, each share is 33.3 before rounding.
        int percents[] = { 0, 0, 0 };// high,inrange,low
        percents[0] = (int) summaryCard.round(((float) countHigher / n) * 100, 0);
        percents[1] = (int) summaryCard.round(((float) countInRange / n) * 100, 0);
        percents[2] = (int) summaryCard.round(((float) countLower / n) * 100, 0);
        chartMap.put("percents", percents);
        return chartMap;
    }

    public File getCSVFileLoaction() {
        // CSV mode is on only for this update, so the model is refreshed without unit prompts. The
        // chooser then suggests the same name as for a PDF, filtered to ".csv".
        this.isCvsFile = true;
        try {
            updateReportsGlobalModel(getSelectedDateRange());
        } catch (BayersException e) {
            log.debug(e.getErrorMessage());
        }
        this.isCvsFile = false;
        return getFileChoosen(".csv", resource.getString("save"));
    }

    public void updateThreadName() {
        Thread currentThread = Thread.currentThread();
        // Renames the worker's pool thread to "Short", then calls three LNoFo getters whose
        // results are not kept.
        currentThread.setName("Short");
        LNoFo.getNumFoo();
        LNoFo.getNumFooFracMax1();
        LNoFo.getNumFooFracMin1();
    }
}
