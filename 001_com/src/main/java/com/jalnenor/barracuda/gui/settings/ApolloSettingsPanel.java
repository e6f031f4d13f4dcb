/*
 * Builds a settings screen for what happens when a meter is recognized (view only, or view and
 * print), which reports and date range print automatically, the application language and the
 * locale of the date/time sample. The constructor assembles three stacked areas, then loads the
 * current global settings into the widgets and keeps a clone of them for Cancel. Every control's
 * listener records its choice (report names in selectedReports, the range in dateRange, locales in
 * dateLabelLocale and localeDialog) and enables Save and Cancel. Each listener also sets shared
 * flags in GlobalDataChangeMonitor and SetDataSave.screenGlobalSettings so the rest of the
 * application knows there are unsaved global changes. An empty report set marks the change invalid
 * and disables Save. Saving writes to the global properties cache, may update a merge.properties
 * file, switches the application locale and persists the settings, while Cancel reloads from the
 * cache.
 */
package com.jalnenor.barracuda.gui.settings;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.MiddleFieldConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraintsNoFill;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.barracudaPanel.RoundRecPanel;
import com.jalnenor.barracuda.gui.charts.global.LocaleSelectionDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.ContentPanel;
import com.jalnenor.barracuda.gui.dataobjects.ApolloSettingsDataObject;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.i18n.LocaleCombo;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Settings panel that is also an action listener for its own three buttons, an Observer whose
 * notification reapplies a font, and a Localized component registered with BarracudaLocale so that
 * localeUpdated runs on application locale changes.
 */
public class ApolloSettingsPanel extends ContentPanel
        implements IGUIBarracudaConstants, IBarracudaConstants, ActionListener, Observer, Localized {
    private LLabel lblGlucoSettings;
    private LLabel lblChange;
    private LLabel generalLbl;
    private LLabel printLbl;
    private LLabel aplPluggedLbl;
    private JRadioButton downldOnlyRds;
    private JRadioButton downldPrintRds;
    private LLabel prtReportsOptionLbl;
    private ActionButton btnRevert;
    private ActionButton btnSaveChanges;
    private ActionButton btnRestoreDefault;
    private LLabel lblSelectReports;
    private LLabel lblChkApply;
    private LCheckBox chkLogbook;
    private LCheckBox chkStandDaily;
    private LCheckBox chkStandweekly;
    private LCheckBox chkTrends;
    private LCheckBox chkSummaryPieChart;
    private LCheckBox chkSummaryBarChart;
    @SuppressWarnings("unused")
    private LLabel pieChartLbl;
    @SuppressWarnings("unused")
    private LLabel barChartLbl;
    private LRadioButton last3MnthRadio;
    private LRadioButton lastWeekRadio;
    private LRadioButton last2WeekRadio;
    private LRadioButton last2MnthRadio;
    private LRadioButton lastMnthRadio;
    private LLabel lblSelectDays;
    private LLabel lblDateTimeFormatHeading;
    private LLabel lblDateTimeFormat;
    private JPanel dateFormatPanel;
    private CardLayout dateFormatCard;
    private ActionButton actDateTimeFormat;
    /**
     * Holds the dialog from the most recent date-format pick; while non-null, saveChanges takes
     * the language from this dialog instead of the combo, and a new combo selection or a save
     * resets it to null.
     */
    LocaleSelectionDialog localeDialog;
    /**
     * Locale used to render the date/time sample and passed to the locale dialog as its starting
     * choice; the dialog, the language combo and initializePanel each replace it.
     */
    private Locale dateLabelLocale;
    /**
     * Action commands of the checked report boxes, including the boxes inside the trend settings
     * panel; saveChanges joins them with "/" into the printReports setting, and an empty set keeps
     * Save disabled.
     */
    private Set<String> selectedReports;

    private static final Logger LOG = Logger.getLogger(ApolloSettingsPanel.class);
    /**
     * Snapshot of the settings that Cancel restores; it is taken as a clone when the panel loads
     * and replaced after each save.
     */
    private ApolloSettingsDataObject revertObject;
    private LLabel lblLanguage;
    private JComboBox Combo_Language_Combo;
    private TrendPrintSettingsPanel pnltrendsSettings;
    /**
     * True when the platform is not Windows; it selects the preferred widths given to the date
     * format panel.
     */
    public static final boolean macOS = BarracudaCore.isOSDifferentFromWindows();

    /**
     * @return the revertObject
     */
    public ApolloSettingsDataObject getRevertObject() {
        return revertObject;
    }

    /**
     * @param revertObject the revertObject to set
     */
    public void setRevertObject(ApolloSettingsDataObject revertObject) {
        this.revertObject = revertObject;
    }

    /**
     * Order matters here: addPanelContents must create every widget before
     * initializeGlobalComponents fills them. The programmatic selections fire the item listeners,
     * which enable Save and Cancel, so setButtons(false) runs afterwards to start with both
     * disabled.
     */
    public ApolloSettingsPanel(Color firstColor, Color secondColor) {
        super(firstColor, secondColor);
        setLayout(new BorderLayout());
        setBackground(Color.BLUE);
        setBorder(BorderFactory.createLineBorder(Color.black));
        addPanelContents();
        initializeGlobalComponents();
        setButtons(false);
        GUIUtils.setComponentBackGround(this, Color.WHITE);

        // Registration makes localeUpdated run whenever the application locale changes.
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Stacks the heading area, the two-column options area and the language/button row inside one
     * rounded panel that fills the centre.
     */
    private void addPanelContents() {
        RoundRecPanel roundRecPanel = new RoundRecPanel();
        roundRecPanel.setLayout(new BorderLayout());
        roundRecPanel.add(createNorthPanel(), BorderLayout.NORTH);
        roundRecPanel.add(createCenterPanel(), BorderLayout.CENTER);
        roundRecPanel.add(createSouthPanel(), BorderLayout.SOUTH);
        add(roundRecPanel, BorderLayout.CENTER);
    }

    /**
     * Builds the heading: a large title over a subtitle, then a dotted separator, then a small
     * grid holding the "general" and print labels with dotted separators under them.
     */
    private JPanel createNorthPanel() {
        JPanel northPanel = new JPanel(new BorderLayout());
        lblGlucoSettings = new LLabel();
        lblChange = new LLabel();
        lblGlucoSettings.setText("GLUCOFACTSSettings");
        lblGlucoSettings.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 22));
        lblChange.setText("GlucofactsApplication");
        lblChange.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 16));

        // GridLayout with a fixed 2 rows derives its columns from the child count: the 4 children
        // below give 2 columns, so the two labels share the first row and the two separators the
        // second.
        JPanel labPanel = new JPanel(new GridLayout(2, 1, 12, 5)) {
            // Overriding AWT's insets() pads the panel, because JComponent.getInsets falls back to
            // Container.getInsets, which calls insets(), whenever no border is set.
            public Insets insets() {
                return new java.awt.Insets(5, 20, 0, 10);
            }
        };

        labPanel.setBackground(java.awt.Color.WHITE);

        generalLbl = new LLabel("general");
        printLbl = new LLabel("print_reports_a");
        printLbl.setFont(SETFONT12_BOLD);

        JSeparator separatorBtwnLabels = new JSeparator(SwingConstants.HORIZONTAL);
        separatorBtwnLabels.setMaximumSize(new Dimension(80, separatorBtwnLabels.getHeight()));
        separatorBtwnLabels.setUI(new DottedLineSeparatorUI());

        JSeparator separatorBtwnLabels1 = new JSeparator(SwingConstants.HORIZONTAL);
        separatorBtwnLabels1.setMaximumSize(new Dimension(10, separatorBtwnLabels.getHeight()));
        separatorBtwnLabels1.setUI(new DottedLineSeparatorUI());

        labPanel.add(generalLbl);
        labPanel.add(printLbl);
        labPanel.add(separatorBtwnLabels);
        labPanel.add(separatorBtwnLabels1);

        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        separator.setMaximumSize(new Dimension(80, separator.getHeight()));
        separator.setUI(new DottedLineSeparatorUI());

        JPanel nPanel = new JPanel(new BorderLayout()) {
            public Insets insets() {
                return new java.awt.Insets(25, 20, 10, 10);
            }
        };

        nPanel.add(lblGlucoSettings, BorderLayout.NORTH);
        nPanel.add(lblChange, BorderLayout.SOUTH);

        northPanel.add(nPanel, BorderLayout.NORTH);
        northPanel.add(separator, BorderLayout.CENTER);
        northPanel.add(labPanel, BorderLayout.SOUTH);

        return northPanel;
    }

    /**
     * Splits the middle area into two equal columns: the meter-recognized choice on the left and
     * the report selection on the right.
     */
    private JPanel createCenterPanel() {
        JPanel centerPanel = new JPanel(new GridLayout(1, 2));
        centerPanel.add(createDnldReadgsOptnPanel());
        centerPanel.add(createReportsPrntPnl());
        return centerPanel;
    }

    /**
     * Builds the left column: a heading whose key depends on isApolloEvol, then the two exclusive
     * radio buttons for the meter-recognized behaviour and a grey caption under them.
     */
    private JPanel createDnldReadgsOptnPanel() {
        JPanel dRdsPanel = new JPanel() {
            public Insets insets() {
                return new Insets(0, 20, 0, 0);
            }
        };

        dRdsPanel.setLayout(new BoxLayout(dRdsPanel, BoxLayout.Y_AXIS));
        dRdsPanel.setBackground(Color.WHITE);

        if (BarracudaCore.isApolloEvol()) {
            aplPluggedLbl = new LLabel("plugged_apl_evol");
        } else {
            aplPluggedLbl = new LLabel("plugged_apl");
        }

        aplPluggedLbl.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 12));

        ButtonGroup downldRadioBtnGrp = new ButtonGroup();
        // Starts selected so the group has a choice before initializePanel applies the stored
        // option.
        downldOnlyRds = new LRadioButton("downld_only_rds_a", true);
        downldOnlyRds.setBackground(Color.WHITE);
        downldOnlyRds.setActionCommand("2A");
        // The radio's choice is not copied into a field; saveChanges reads isSelected directly.
        // The listener only marks the screen as changed, and it keeps Save disabled and flags the
        // change invalid while no report is checked.
        downldOnlyRds.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setButtons(true);
                SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";
                if (selectedReports.isEmpty()) {
                    btnSaveChanges.setEnabled(false);
                    GlobalDataChangeMonitor.setChangedDataInvalid(true);
                    GlobalDataChangeMonitor.setDataChanged(false);
                } else {
                    GlobalDataChangeMonitor.setDataChanged(true);
                    GlobalDataChangeMonitor.setChangedDataInvalid(false);
                }
            }
        });

        downldPrintRds = new LRadioButton("downld_print_rds_a");

        downldPrintRds.setBackground(Color.WHITE);
        downldPrintRds.setActionCommand("3A");
        // Same handling as the view-only radio; because both buttons share a ButtonGroup, checking
        // one clears the other without any code here.
        downldPrintRds.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setButtons(true);
                SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";
                if (selectedReports.isEmpty()) {
                    btnSaveChanges.setEnabled(false);
                    GlobalDataChangeMonitor.setChangedDataInvalid(true);
                    GlobalDataChangeMonitor.setDataChanged(false);
                } else {
                    GlobalDataChangeMonitor.setDataChanged(true);
                    GlobalDataChangeMonitor.setChangedDataInvalid(false);
                }
            }
        });

        downldRadioBtnGrp.add(downldOnlyRds);
        downldRadioBtnGrp.add(downldPrintRds);

        prtReportsOptionLbl = new LLabel("print_rprts_optn_a");
        // The 22-pixel left border lines the caption up under the radio text rather than under the
        // radio circle.
        prtReportsOptionLbl.setBorder(BorderFactory.createEmptyBorder(0, 22, 0, 0));
        prtReportsOptionLbl.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 11));
        prtReportsOptionLbl.setForeground(new Color(170, 170, 170));
        dRdsPanel.add(Box.createVerticalStrut(20));
        dRdsPanel.add(aplPluggedLbl);
        dRdsPanel.add(Box.createVerticalStrut(20));
        dRdsPanel.add(downldOnlyRds);
        dRdsPanel.add(Box.createVerticalStrut(5));
        dRdsPanel.add(downldPrintRds);
        dRdsPanel.add(prtReportsOptionLbl);

        return dRdsPanel;
    }

    /**
     * Builds the right column: a header, six report checkboxes plus the trend settings panel on a
     * grid, and the date range radios below, all wrapped in a left-aligned flow panel.
     */
    private JPanel createReportsPrntPnl() {
        lblSelectReports = new LLabel("select_Reports");
        lblSelectReports.setBackground(Color.white);
        lblSelectReports.setBorder(BorderFactory.createEmptyBorder(06, 00, 00, 00));
        lblSelectReports.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 12));
        lblChkApply = new LLabel("check_apply_a");
        lblChkApply.setBackground(Color.white);
        lblChkApply.setBorder(BorderFactory.createEmptyBorder(06, 00, 00, 00));
        lblChkApply.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 12));
        chkLogbook = new LCheckBox();
        chkLogbook.setBackground(Color.white);

        chkStandDaily = new LCheckBox();
        chkStandDaily.setBackground(Color.white);
        chkStandweekly = new LCheckBox();
        chkStandweekly.setBackground(Color.white);
        pnltrendsSettings = new TrendPrintSettingsPanel();
        chkTrends = new LCheckBox();
        chkTrends.setBackground(Color.white);
        chkSummaryPieChart = new LCheckBox();
        chkSummaryPieChart.setBackground(Color.white);
        chkSummaryBarChart = new LCheckBox();
        chkSummaryBarChart.setBackground(Color.white);

        pieChartLbl = new LLabel("pie_chart_a");
        pieChartLbl.setBorder(BorderFactory.createEmptyBorder(0, 22, 0, 0));
        barChartLbl = new LLabel("bar_chart_a");
        barChartLbl.setBorder(BorderFactory.createEmptyBorder(0, 22, 0, 0));
        JPanel pnlPieChart = new JPanel(new BorderLayout());
        pnlPieChart.setBackground(Color.WHITE);

        pnlPieChart.add(chkSummaryPieChart, BorderLayout.NORTH);

        JPanel pnlBarChart = new JPanel(new BorderLayout());
        pnlBarChart.setBackground(Color.WHITE);

        pnlBarChart.add(chkSummaryBarChart, BorderLayout.NORTH);

        chkLogbook.setText("Lbook");
        chkStandDaily.setText("StandardDay");
        chkStandweekly.setText("StandardWeek");
        chkTrends.setText("Trends");
        chkSummaryPieChart.setText("SummaryPie");
        chkSummaryBarChart.setText("SummaryBar");

        // These action commands are the strings stored in selectedReports and saved as
        // printReports; initializePanel recognises them (or the resource bundle text) when
        // loading, so renaming one would stop previously saved selections from matching.
        chkLogbook.setActionCommand("Logbook");
        chkStandDaily.setActionCommand("Standard Day");
        chkStandweekly.setActionCommand("Standard Week");
        chkTrends.setActionCommand("Trend");
        chkSummaryPieChart.setActionCommand("Summary: Pie Chart");
        chkSummaryBarChart.setActionCommand("Summary: Bar Chart");

        // Each box gets its own listener instance, but the listeners share no state, so one shared
        // instance would behave the same way.
        chkLogbook.addItemListener(new CheckBoxListener());
        chkStandDaily.addItemListener(new CheckBoxListener());
        chkStandweekly.addItemListener(new CheckBoxListener());
        chkTrends.addItemListener(new CheckBoxListener());
        chkSummaryPieChart.addItemListener(new CheckBoxListener());
        chkSummaryBarChart.addItemListener(new CheckBoxListener());
        // The trend panel's own boxes feed the same set, using whatever action commands they
        // carry; CheckBoxListener casts every source to LCheckBox, so any box wired here must be
        // one.
        pnltrendsSettings.getChkTrends().addItemListener(new CheckBoxListener());
        pnltrendsSettings.getChkCarb().addItemListener(new CheckBoxListener());
        pnltrendsSettings.getChkInsulin().addItemListener(new CheckBoxListener());

        // Created before any event can fire; the radio and combo listeners built elsewhere in this
        // class read it too.
        selectedReports = new HashSet<String>();

        JPanel wrapperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        /****Created the header******/

        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(lblSelectReports, BorderLayout.NORTH);
        headerPanel.add(lblChkApply, BorderLayout.CENTER);

        JPanel checkBoxPanel = new JPanel(new GridBagLayout());

        checkBoxPanel.setBackground(Color.white);

        /*******Line 1***********/
        GridBagConstraints gridBagContraints = new GridBagConstraints();
        // Row 0 of the grid holds three boxes side by side, anchored top-left with right-hand gaps
        // of 25 and 20 pixels between them.
        gridBagContraints.gridx = 0;
        gridBagContraints.gridy = 0;
        gridBagContraints.weightx = 1.0;
        gridBagContraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagContraints.insets = new Insets(0, 0, 10, 25);

        checkBoxPanel.add(chkLogbook, gridBagContraints);

        GridBagConstraints gridBagContraints_1 = new GridBagConstraints();
        gridBagContraints_1.gridx = 1;
        gridBagContraints_1.gridy = 0;
        gridBagContraints_1.weightx = 1.0;
        gridBagContraints_1.insets = new Insets(0, 0, 10, 20);
        gridBagContraints_1.anchor = GridBagConstraints.NORTHWEST;

        checkBoxPanel.add(chkStandDaily, gridBagContraints_1);

        GridBagConstraints gridBagContraints_2 = new GridBagConstraints();
        gridBagContraints_2.gridx = 2;
        gridBagContraints_2.gridy = 0;
        gridBagContraints_2.insets = new Insets(0, 0, 10, 0);
        gridBagContraints_2.anchor = GridBagConstraints.NORTHWEST;

        checkBoxPanel.add(chkStandweekly, gridBagContraints_2);

        /****************Line 2***************/
        GridBagConstraints gridBagContraints_3 = new GridBagConstraints();
        gridBagContraints_3.gridx = 0;
        gridBagContraints_3.gridy = 1;
        gridBagContraints_3.weightx = 1.0;
        // Row 1 spans all three columns so the trend settings panel can be wider than a single
        // checkbox cell.
        gridBagContraints_3.gridwidth = 3;
        gridBagContraints_3.insets = new Insets(0, 0, 10, 0);
        gridBagContraints_3.anchor = GridBagConstraints.NORTHWEST;

        checkBoxPanel.add(pnltrendsSettings, gridBagContraints_3);

        /*********Line 3*********/

        JPanel Summary_Panel = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagContraints_5 = new GridBagConstraints();
        gridBagContraints_5.gridx = 0;
        gridBagContraints_5.gridy = 0;
        gridBagContraints_5.weightx = 1.0;
        gridBagContraints_5.insets = new Insets(0, 0, 0, 12);
        gridBagContraints_5.anchor = GridBagConstraints.NORTHWEST;

        Summary_Panel.add(pnlPieChart, gridBagContraints_5);

        GridBagConstraints gridBagContraints_6 = new GridBagConstraints();
        gridBagContraints_6.gridx = 1;
        gridBagContraints_6.gridy = 0;
        gridBagContraints_6.anchor = GridBagConstraints.NORTHWEST;
        gridBagContraints_6.weightx = 1.0;
        gridBagContraints_6.weighty = 1.0;

        Summary_Panel.add(pnlBarChart, gridBagContraints_6);

        GridBagConstraints gridBagContraints_7 = new GridBagConstraints();
        gridBagContraints_7.gridx = 0;
        gridBagContraints_7.gridy = 2;
        // The pie/bar summary panel sits in row 2 across three columns and stretches horizontally;
        // its own inner grid puts the two boxes side by side.
        gridBagContraints_7.gridwidth = 3;
        gridBagContraints_7.anchor = GridBagConstraints.NORTHWEST;
        gridBagContraints_7.weightx = 1.0;
        gridBagContraints_7.weighty = 1.0;
        gridBagContraints_7.fill = GridBagConstraints.HORIZONTAL;

        checkBoxPanel.add(Summary_Panel, gridBagContraints_7);

        JPanel jpnlReportOptns = new JPanel(new GridLayout(1, 2)) {
            public Insets insets() {
                return new java.awt.Insets(0, 150, 0, 0);
            }
        };

        jpnlReportOptns.setBackground(java.awt.Color.WHITE);

        JSeparator separatorLogBlankLabels = new JSeparator(SwingConstants.HORIZONTAL);
        separatorLogBlankLabels.setUI(new DottedLineSeparatorUI());

        JPanel conainerPanel = new JPanel(new GridBagLayout());

        conainerPanel.add(headerPanel, new RemainderConstraints());
        conainerPanel.add(checkBoxPanel, new RemainderConstraints());
        conainerPanel.add(jpnlReportOptns, new RemainderConstraints());

        conainerPanel.add(createDaysToPrintPnl(), new RemainderConstraintsNoFill());
        wrapperPanel.add(conainerPanel);

        return wrapperPanel;
    }

    /**
     * Builds the five mutually exclusive date range radios, laid out in pairs: last week/last 2
     * weeks, last month/last 2 months, then last 3 months alone, under a dotted separator and a
     * heading.
     */
    @SuppressWarnings("unused")
    private JPanel createDaysToPrintPnl() {
        ButtonGroup daysToPrintRadioGrp = new ButtonGroup();
        last3MnthRadio = new LRadioButton();
        last3MnthRadio.setBackground(Color.white);
        last3MnthRadio.setText("last3Months");
        daysToPrintRadioGrp.add(last3MnthRadio);
        last3MnthRadio.setBackground(Color.white);

        lastWeekRadio = new LRadioButton();
        lastWeekRadio.setText("lastWeek");
        // Last week is the initial choice and also the fallback that initializePanel uses for any
        // unrecognised stored range.
        lastWeekRadio.setSelected(true);
        daysToPrintRadioGrp.add(lastWeekRadio);
        lastWeekRadio.setBackground(Color.white);

        last2WeekRadio = new LRadioButton();
        last2WeekRadio.setText("last2Weeks");
        daysToPrintRadioGrp.add(last2WeekRadio);
        last2WeekRadio.setBackground(Color.white);

        last2MnthRadio = new LRadioButton();
        last2MnthRadio.setBackground(Color.white);

        lastMnthRadio = new LRadioButton();
        lastMnthRadio.setBackground(Color.white);
        last2MnthRadio.setText("last2Months");
        daysToPrintRadioGrp.add(last2MnthRadio);
        last2MnthRadio.setBackground(Color.white);

        lastMnthRadio.setText("lastMonth");
        daysToPrintRadioGrp.add(lastMnthRadio);
        lastMnthRadio.setBackground(Color.white);

        // These commands become dateRange through RadioButtonListener and are saved as
        // printDateRange; initializePanel matches them (or the resource bundle text) when loading.
        last3MnthRadio.setActionCommand("last 3 months");
        lastWeekRadio.setActionCommand("last week");
        last2WeekRadio.setActionCommand("last 2 weeks");
        last2MnthRadio.setActionCommand("last 2 months");
        lastMnthRadio.setActionCommand("last month");
        last3MnthRadio.addActionListener(new RadioButtonListener());
        last2MnthRadio.addActionListener(new RadioButtonListener());
        lastMnthRadio.addActionListener(new RadioButtonListener());
        lastWeekRadio.addActionListener(new RadioButtonListener());
        last2WeekRadio.addActionListener(new RadioButtonListener());

        lblSelectDays = new LLabel("select_days");
        lblSelectDays.setBackground(Color.white);
        lblSelectDays.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
        lblSelectDays.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 12));
        JPanel jpnlRadioButtons = new JPanel(new BorderLayout());
        JSeparator separatorLogLabels = new JSeparator(SwingConstants.HORIZONTAL);
        separatorLogLabels.setUI(new DottedLineSeparatorUI());

        JPanel jpnlGrid = new JPanel(new GridBagLayout());

        JPanel jpnlrbtnGrid = new JPanel(new GridBagLayout());
        jpnlrbtnGrid.add(separatorLogLabels, new RemainderConstraints());
        jpnlrbtnGrid.add(lblSelectDays, new RemainderConstraints());

        jpnlrbtnGrid.add(lastWeekRadio, new LabelConstraints());
        jpnlrbtnGrid.add(Box.createHorizontalStrut(15), new MiddleFieldConstraints());

        jpnlrbtnGrid.add(last2WeekRadio, new RemainderConstraints());

        jpnlrbtnGrid.add(lastMnthRadio, new LabelConstraints());

        jpnlrbtnGrid.add(Box.createHorizontalStrut(15), new MiddleFieldConstraints());

        jpnlrbtnGrid.add(last2MnthRadio, new RemainderConstraints());

        jpnlrbtnGrid.add(last3MnthRadio, new LabelConstraints());
        jpnlRadioButtons.add(jpnlrbtnGrid, BorderLayout.CENTER);

        return jpnlRadioButtons;
    }

    /**
     * Called by RadioButtonListener with the clicked radio's action command; saveChanges writes
     * the value to the cache as printDateRange.
     */
    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Can be null when the stored printDateRange is null; initializePanel then leaves the radios
     * as they were, and saveChanges passes the null on.
     */
    String dateRange;

    /**
     * Builds the bottom row: on the left the language combo and the date/time format sample
     * stacked under their headings, on the right Restore Default, Cancel and Save, with a dotted
     * separator below.
     */
    private JPanel createSouthPanel() {
        JPanel southPanel = new JPanel();
        JPanel rPanel = new JPanel();
        JPanel dCPanel = new JPanel();

        FlowLayout languagePnlLayout = new FlowLayout(FlowLayout.LEFT);
        languagePnlLayout.setHgap(1);
        JPanel languagePanel = new JPanel(languagePnlLayout);

        lblLanguage = new LLabel();
        lblLanguage.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ArialB"), Font.BOLD, 14));
        lblLanguage.setText("GlobalSetLang");
        Combo_Language_Combo = new JComboBox();

        lblDateTimeFormatHeading = new LLabel();

        // A CardLayout switches between a clickable button ("button") and a plain label ("label")
        // showing the same sample text.
        dateFormatPanel = new JPanel();
        dateFormatCard = new CardLayout();

        dateFormatPanel.setLayout(dateFormatCard);
        actDateTimeFormat = new ActionButton();

        lblDateTimeFormat = new LLabel();

        lblDateTimeFormatHeading.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ArialB"), Font.BOLD, 14));
        lblDateTimeFormatHeading.setText("DateTimeFormat");

        actDateTimeFormat.setMargin(new Insets(5, 8, 5, 8));

        Locale locale = BarracudaLocale.appLocale();

        // The sample is the medium date, short date and short time of the current moment,
        // separated by two spaces, so the user sees how the locale formats dates.
        SimpleDateFormat mdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
        SimpleDateFormat tf = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, locale);

        Date now = new Date();
        String mediumDate = mdf.format(now);
        String shortDate = sdf.format(now);
        String shortTime = tf.format(now);
        dateLabelLocale = locale;
        actDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);
        lblDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);

        // The button card is used when the locale has more than one country to choose from, so a
        // click can offer alternatives; with a single country the plain label is shown.
        if (BarracudaLocale.getAvailableCountries(locale).length > 1) {
            dateFormatCard.show(dateFormatPanel, "button");
        } else {
            dateFormatCard.show(dateFormatPanel, "label");
        }

        // Opens the locale dialog and reads its choice as soon as setVisible returns. If the
        // chosen locale string equals the current one, nothing changes; otherwise the sample is
        // re-rendered and the screen is marked changed. Unlike the other listeners, this one does
        // not check for an empty report set.
        actDateTimeFormat.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                Locale selectedLocale = dateLabelLocale;
                Locale[] availableCountries = BarracudaLocale.getAvailableCountries(selectedLocale);

                if ((availableCountries != null) && (availableCountries.length > 1)) {

                    // The main frame is fetched from the global reference registry to own the
                    // dialog.
                    LFrame mainFrame = (LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
                    localeDialog = new LocaleSelectionDialog(mainFrame, selectedLocale, availableCountries);
                    localeDialog.setVisible(true);
                    Locale dateLabelLcl = localeDialog.getSelectedLocale();

                    if (BarracudaLocale.getLocaleAsString(dateLabelLcl).equals(BarracudaLocale.getLocaleAsString(dateLabelLocale))) {
                        return;
                    }

                    SimpleDateFormat mdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, dateLabelLcl);
                    SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, dateLabelLcl);
                    SimpleDateFormat tf = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, dateLabelLcl);

                    Date now = new Date();
                    String mediumDate = mdf.format(now);
                    String shortDate = sdf.format(now);
                    String shortTime = tf.format(now);
                    dateLabelLocale = dateLabelLcl;
                    actDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);
                    lblDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);

                    // To store the change in Date
                    GlobalDataChangeMonitor.setDataChanged(true);

                    setButtons(true);
                    SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";
                }
            }
        });

        Combo_Language_Combo.setModel(new DefaultComboBoxModel(BarracudaLocale.getSupportedLocalesCombo()));
        // The map turns the current locale string into its combo entry; if no entry matches, the
        // locale object itself is offered as the selection instead.
        if (BarracudaLocale.getsupportedLocaleCombo_Str_Map().get(BarracudaLocale.getInstance().getLocaleStr()) != null) {
            Combo_Language_Combo.setSelectedItem(BarracudaLocale.getsupportedLocaleCombo_Str_Map().get(BarracudaLocale.getInstance().getLocaleStr()));

        } else {
            Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance().getLocale(true));
        }

        // JComboBox sends a DESELECTED event for the old item and a SELECTED event for the new
        // one. The flag and the button enabling run for both, and for programmatic selections too.
        // The rest runs once per change and only while the combo is on screen, so loading values
        // before the panel is displayed does not touch the date sample.
        Combo_Language_Combo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {

                isLangaugeChanged = true;

                setButtons(true);
                Locale selectedLocale;
                if ((evt.getStateChange() == ItemEvent.SELECTED) && Combo_Language_Combo.isShowing()) {
                    if (selectedReports.isEmpty()) {
                        btnSaveChanges.setEnabled(false);
                        GlobalDataChangeMonitor.setChangedDataInvalid(true);
                        GlobalDataChangeMonitor.setDataChanged(false);
                    } else {
                        GlobalDataChangeMonitor.setDataChanged(true);
                        GlobalDataChangeMonitor.setChangedDataInvalid(false);
                    }
                    // A combo pick overrides any earlier dialog pick, so saveChanges will take the
                    // language from the combo.
                    localeDialog = null;
                    SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";

                    LocaleCombo locCom = (LocaleCombo) evt.getItem();

                    selectedLocale = BarracudaLocale.getLocaleSelectedBasedOnCountry(locCom.getLocale());
                    SimpleDateFormat mdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, selectedLocale);
                    SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, selectedLocale);
                    SimpleDateFormat tf = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, selectedLocale);

                    Date now = new Date();
                    String mediumDate = mdf.format(now);
                    String shortDate = sdf.format(now);
                    String shortTime = tf.format(now);
                    dateLabelLocale = selectedLocale;
                    actDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);
                    lblDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);

                    // On Windows the date panel width is fixed per locale so that it lines up with
                    // the combo: for example es_ES gets 211 pixels, en_US 208 and any other locale
                    // 200, with the height copied from the combo's preferred height. On other
                    // platforms the width set at build time is kept.
                    if (BarracudaLocale.getAvailableCountries(selectedLocale).length > 1) {
                        dateFormatCard.show(dateFormatPanel, "button");
                        if (!macOS) {
                            Dimension dim = actDateTimeFormat.getPreferredSize();
                            if ("es_ES".equals(locCom.getLocaleStr())) {
                                dim.setSize(211, Combo_Language_Combo.getPreferredSize().getHeight());
                            } else if ("en_US".equals(locCom.getLocaleStr())) {
                                dim.setSize(208, Combo_Language_Combo.getPreferredSize().getHeight());
                            } else {
                                dim.setSize(200, Combo_Language_Combo.getPreferredSize().getHeight());
                            }
                            dateFormatPanel.setPreferredSize(dim);
                        }
                    } else {
                        dateFormatCard.show(dateFormatPanel, "label");
                    }
                }
            }
        });

        // Each block puts a heading above its control; the language block and the date format
        // block sit side by side in a left-aligned flow.
        languagePanel.add(getTextFieldWithsubText(lblLanguage, Combo_Language_Combo));

        // The card names must match the strings passed to dateFormatCard.show elsewhere in this
        // class, or the switch between button and label has no effect.
        dateFormatPanel.add(actDateTimeFormat, "button");
        dateFormatPanel.add(lblDateTimeFormat, "label");

        // The initial preferred width is 250 pixels on non-Windows platforms and 211 on Windows,
        // with the height taken from the combo so the two controls are the same height.
        Dimension dim = dateFormatPanel.getPreferredSize();
        if (macOS) {
            dim.setSize(250, Combo_Language_Combo.getPreferredSize().getHeight());
        } else {
            dim.setSize(211, Combo_Language_Combo.getPreferredSize().getHeight());
        }
        dateFormatPanel.setPreferredSize(dim);

        languagePanel.add(getTextFieldWithsubText(lblDateTimeFormatHeading, dateFormatPanel));

        // Each button's action command equals its text key, and actionPerformed dispatches on that
        // string; the key listener makes Enter act like a click.
        btnRevert = new ActionButton("cancel_a");
        btnRevert.addKeyListener(new BtnKeyListener());
        btnRevert.setActionCommand("cancel_a");
        btnRevert.addActionListener(this);

        btnSaveChanges = new ActionButton("save_changes_a");
        btnSaveChanges.setActionCommand("save_changes_a");
        btnSaveChanges.addKeyListener(new BtnKeyListener());
        btnSaveChanges.addActionListener(this);

        // Action Button to call the Restore Default
        btnRestoreDefault = new ActionButton("RestoreDefaultButton");
        btnRestoreDefault.setActionCommand("RestoreDefaultButton");
        btnRestoreDefault.addKeyListener(new BtnKeyListener());
        btnRestoreDefault.addActionListener(this);

        JSeparator separatorLogLabels = new JSeparator(SwingConstants.HORIZONTAL);
        separatorLogLabels.setMaximumSize(new Dimension(80, separatorLogLabels.getHeight()));
        separatorLogLabels.setUI(new DottedLineSeparatorUI());

        // Restore Default is left-aligned in its own panel while Cancel and Save are
        // right-aligned, and the two panels are placed side by side on an X axis box.
        dCPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        rPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        rPanel.add(btnRestoreDefault);
        dCPanel.add(btnRevert);
        dCPanel.add(btnSaveChanges);

        JPanel finalPanel = new JPanel();
        finalPanel.setLayout(new BoxLayout(finalPanel, BoxLayout.X_AXIS));
        finalPanel.add(rPanel);
        finalPanel.add(dCPanel);

        southPanel.setLayout(new BorderLayout());
        southPanel.add(languagePanel, BorderLayout.WEST);
        southPanel.add(finalPanel, BorderLayout.EAST);
        southPanel.add(separatorLogLabels, BorderLayout.SOUTH);

        return southPanel;
    }

    /**
     * Wraps a heading label and a control in a BorderLayout with a 10-pixel vertical gap, label on
     * top, inside a page-axis box panel.
     */
    private JPanel getTextFieldWithsubText(LLabel label, JComponent comp) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        JPanel tfContainer = new JPanel();
        tfContainer.setLayout(new BorderLayout(0, 10));
        tfContainer.add(label, BorderLayout.NORTH);
        tfContainer.add(comp, BorderLayout.CENTER);
        panel.add(tfContainer);
        return panel;
    }

    /**
     * Stores the clicked radio's action command as the date range, enables the buttons, and
     * disables Save and flags the change invalid while no report is selected.
     */
    private class RadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            setDateRange(e.getActionCommand());
            setButtons(true);
            SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";
            if (selectedReports.isEmpty()) {
                btnSaveChanges.setEnabled(false);
                GlobalDataChangeMonitor.setChangedDataInvalid(true);
                GlobalDataChangeMonitor.setDataChanged(false);
            } else {
                GlobalDataChangeMonitor.setChangedDataInvalid(false);
                GlobalDataChangeMonitor.setDataChanged(true);
            }

        }

    }

    /**
     * Only ActionButton sources are handled, and each of the three commands is checked separately.
     * The Save branch passes the event's command, which is "save_changes_a" for that button, so
     * performSaveChanges reaches its save branch.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() instanceof ActionButton) {
            ActionButton btn = (ActionButton) event.getSource();

            if (btn.getActionCommand().equals("save_changes_a")) {
                performSaveChanges(event.getActionCommand());
            }

            if (btn.getActionCommand().equals("cancel_a")) {
                performCancelOperation();
            }
            if (btn.getActionCommand().equals("RestoreDefaultButton")) {
                setDefaultAutoPrintOptions();
            }
        }
    }

    /**
     * Disables both buttons, then for the save command re-enables Cancel and sets the data-changed
     * flag. saveChanges clears the flag and disables both buttons again, so after a save both
     * buttons end disabled. The "2A" and "3A" branches match the meter radio commands.
     */
    private void performSaveChanges(String saveAction) {
        setButtons(false);
        String command = saveAction;
        if (command.equals("2A")) {
            downldPrintRds.setSelected(false);
        } else if (command.equals("3A")) {
            downldOnlyRds.setSelected(false);
        } else if (command.equals("save_changes_a")) {
            btnRevert.setEnabled(true);
            GlobalDataChangeMonitor.setDataChanged(true);
            SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";
            saveChanges();
        }
    }

    /**
     * Loads the bundled default report list and date range from the properties file inside the
     * jar. The current language, date locale and meter option are kept from the widgets. The
     * combined object is applied to the widgets but nothing is saved: the screen is left marked as
     * changed, so the user still has to press Save.
     */
    public void setDefaultAutoPrintOptions() {
        String defaultPrintReports = GlobalSettingsPropertiesUtility.extractPropertiesFromJar(
                "globalsettings_properties.properties", "printReports");
        String defaultPrintDateRange = GlobalSettingsPropertiesUtility.extractPropertiesFromJar(
                "globalsettings_properties.properties", "printDateRange");
        String strLanguage;
        // A fresh object from the cache supplies the remaining fields; its reports, range,
        // language, date locale and (when a radio is selected) meter option are overwritten just
        // below.
        ApolloSettingsDataObject settingsObj = getApolloSettingsDataObject();
        settingsObj.setSelectedReports(defaultPrintReports);
        settingsObj.setStrDateRangePrint(defaultPrintDateRange);
        strLanguage = ((LocaleCombo) Combo_Language_Combo.getSelectedItem()).getLocaleStr();
        settingsObj.setStrLanguage(strLanguage);
        settingsObj.setDateLabelLocale(dateLabelLocale);
        if (downldPrintRds.isSelected()) {
            settingsObj.setStrDownldOption("viewReportAndPrint");
        } else if (downldOnlyRds.isSelected()) {
            settingsObj.setStrDownldOption("viewReport");
        }
        // initializePanel clears the change flags and resets the screen marker to "0", so they are
        // set again on the following lines to keep the restored defaults pending.
        initializePanel(settingsObj);
        SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";
        setButtons(true);
        GlobalDataChangeMonitor.setDataChanged(true);
        GlobalDataChangeMonitor.setChangedDataInvalid(false);

    }

    /**
     * Reloads the widgets from the global cache, which also replaces revertObject with a fresh
     * clone, and then applies that snapshot. After that it clears both change flags and the screen
     * marker so that no unsaved change is reported.
     */
    private void performCancelOperation() {
        isLangaugeChanged = false;
        initializeGlobalComponents();
        initializePanel(revertObject);
        setButtons(false);
        // If the changed data is in Global settings then discard the changes
        GlobalDataChangeMonitor.setDataChanged(false);
        GlobalDataChangeMonitor.setChangedDataInvalid(false);
        SetDataSave.screenGlobalSettings = "0";

    }

    /*** Method to Initialize Panel with ApolloSettings details */

    public void initializePanel(ApolloSettingsDataObject apolloSettingsDataObject) {
        GlobalDataChangeMonitor.setDataChanged(false);
        SetDataSave.screenGlobalSettings = "0";
        if (apolloSettingsDataObject.getStrDownldOption().equals("viewReportAndPrint")) {
            downldPrintRds.setSelected(true);
        } else {
            downldOnlyRds.setSelected(true);
        }

        Set hashSet = new HashSet();
        // Splits the slash-separated report list into a set: for example "Logbook/Trend" gives
        // {"Logbook", "Trend"}. Empty tokens are skipped, so "Logbook//Trend" gives the same set,
        // and an empty string clears every box.
        StringTokenizer stk = new StringTokenizer(apolloSettingsDataObject.getSelectedReports(), "/");
        while (stk.hasMoreElements()) {
            hashSet.add(stk.nextToken());
        }

        pnltrendsSettings.updateTrendReportStatus(hashSet);

        // Each box is checked if the set holds either the resource bundle text for its key or its
        // action command, so values saved in either form are recognised.
        if (hashSet.contains(BarracudaUtils.getGUIResourceBundles().getString("Lbook"))
                || hashSet.contains("Logbook")) {
            chkLogbook.setSelected(true);

        } else {
            chkLogbook.setSelected(false);

        }
        if (hashSet.contains(BarracudaUtils.getGUIResourceBundles().getString("StandardDay"))
                || hashSet.contains("Standard Day")) {
            chkStandDaily.setSelected(true);

        } else {
            chkStandDaily.setSelected(false);

        }

        if (hashSet.contains(BarracudaUtils.getGUIResourceBundles().getString("StandardWeek"))
                || hashSet.contains("Standard Week")) {
            chkStandweekly.setSelected(true);

        } else {
            chkStandweekly.setSelected(false);

        }
        if (hashSet.contains(BarracudaUtils.getGUIResourceBundles().getString("Trends"))
                || hashSet.contains("Trend")) {
            chkTrends.setSelected(true);
        } else {
            chkTrends.setSelected(false);
        }
        if (hashSet.contains(BarracudaUtils.getGUIResourceBundles().getString("SummaryPie"))
                || hashSet.contains("Summary: Pie Chart")) {
            chkSummaryPieChart.setSelected(true);

        } else {
            chkSummaryPieChart.setSelected(false);

        }
        if (hashSet.contains(BarracudaUtils.getGUIResourceBundles().getString("SummaryBar"))
                || hashSet.contains("Summary: Bar Chart")) {
            chkSummaryBarChart.setSelected(true);

        } else {
            chkSummaryBarChart.setSelected(false);

        }

        dateRange = apolloSettingsDataObject.getStrDateRangePrint();
        // Ranges are matched against the bundle text or the radio's action command, and any other
        // non-null value selects last week. For example, "last 2 weeks" selects last2WeekRadio.
        if (dateRange != null) {
            if (dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("last3Months"))
                    || dateRange.equals("last 3 months")) {
                last3MnthRadio.setSelected(true);
            } else if (dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("last2Months"))
                    || dateRange.equals("last 2 months")) {
                last2MnthRadio.setSelected(true);
            } else if (dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("lastMonth"))
                    || dateRange.equals("last month")) {
                lastMnthRadio.setSelected(true);
            } else if (dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("last2Weeks"))
                    || dateRange.equals("last 2 weeks")) {
                last2WeekRadio.setSelected(true);
            } else {
                lastWeekRadio.setSelected(true);
            }
        }

        // When the object names no language, the combo and the date sample are left untouched.
        if (apolloSettingsDataObject.getStrLanguage() != null) {
            LOG.info("set Selected Language for combo box. *** :" + apolloSettingsDataObject.getStrLanguage());

            if (BarracudaLocale.getInstance().getsupportedLocaleCombo_Str_Map()
                    .get(apolloSettingsDataObject.getStrLanguage()) != null) {
                Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance()
                        .getsupportedLocaleCombo_Str_Map().get(apolloSettingsDataObject.getStrLanguage()));
                // A known language takes its stored date locale as well. In the fallback branch
                // the combo tries the application locale's mapped entry and then the locale
                // itself, and the date sample uses the application locale.
                dateLabelLocale = apolloSettingsDataObject.getDateLabelLocale();

                changeDatelabelButton(dateLabelLocale);

            } else {
                Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance().getLocale());
                String strApplicationLocale = BarracudaLocale.getLocaleAsString(BarracudaLocale.getInstance()
                        .getLocale(true));
                if (BarracudaLocale.getInstance().getsupportedLocaleCombo_Str_Map().get(strApplicationLocale) != null) {
                    Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance()
                            .getsupportedLocaleCombo_Str_Map().get(strApplicationLocale));
                } else {
                    Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance().getLocale(true));
                }

                dateLabelLocale = BarracudaLocale.getInstance().getLocale(false);
                changeDatelabelButton(dateLabelLocale);
            }
        }
    }

    /**
     * Re-renders the date/time sample for the given locale, stores that locale as dateLabelLocale
     * and picks the button or label card by how many countries the locale offers.
     */
    private void changeDatelabelButton(Locale loc) {
        SimpleDateFormat mdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, loc);
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, loc);
        SimpleDateFormat tf = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, loc);

        Date now = new Date();
        String mediumDate = mdf.format(now);
        String shortDate = sdf.format(now);
        String shortTime = tf.format(now);
        dateLabelLocale = loc;
        actDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);
        lblDateTimeFormat.setText(mediumDate + "  " + shortDate + "  " + shortTime);

        if (BarracudaLocale.getAvailableCountries(loc).length > 1) {
            dateFormatCard.show(dateFormatPanel, "button");
        } else {
            dateFormatCard.show(dateFormatPanel, "label");
        }
    }

    /**
     * Enables or disables Cancel and Save together; callers that need Save off while Cancel stays
     * on disable Save separately afterwards.
     */
    public void setButtons(boolean flag) {
        btnRevert.setEnabled(flag);
        btnSaveChanges.setEnabled(flag);
    }

    /**
     * Clears the change flag and disables the buttons before writing, then stores the meter option
     * under MeterRecognizedOption, along with fixed creator and modifier names and the current
     * time as text.
     */
    public void saveChanges() {
        GlobalDataChangeMonitor.setDataChanged(false);
        setButtons(false);
        GlobalPropertiesCacheManager cacheManager = GlobalPropertiesCacheManagerImpl.getInstance();

        if (downldOnlyRds.isSelected()) {
            cacheManager.setGlobalSettings("MeterRecognizedOption", "viewReport");
        } else if (downldPrintRds.isSelected()) {
            cacheManager.setGlobalSettings("MeterRecognizedOption", "viewReportAndPrint");
        }
        cacheManager.setGlobalSettings("createdBy", "Admin");
        cacheManager.setGlobalSettings("modifiedBy", "Admin");
        cacheManager.setGlobalSettings("createdTime", new Date().toString());
        cacheManager.setGlobalSettings("modifiedTime", new Date().toString());

        // Joins the set into "name/name/" and trims the final slash. For example, {"Logbook",
        // "Trend"} gives "Logbook/Trend/" (14 characters), which is stored as "Logbook/Trend".
        // HashSet iteration order is unspecified, so the order of names can vary. An empty set
        // stores "".
        StringBuffer strBuff = new StringBuffer();
        for (String str : selectedReports) {
            strBuff.append(str);
            strBuff.append("/");
        }

        if (strBuff.length() > 1) {
            cacheManager.setGlobalSettings("printReports", strBuff.substring(0, strBuff.length() - 1)
                    .toString());
            GlobalDataChangeMonitor.selectedReportsToPrint = strBuff.substring(0, strBuff.length() - 1)
                    .toString();

        } else {
            cacheManager.setGlobalSettings("printReports", strBuff.toString());
            GlobalDataChangeMonitor.selectedReportsToPrint = strBuff.toString();
        }
        cacheManager.setGlobalSettings("printDateRange", dateRange);
        GlobalDataChangeMonitor.selectedDateRangeForPrint = dateRange;

        LOG.info("getSelected Language from Combo.*** :" + Combo_Language_Combo.getSelectedItem());

        // A locale picked in the dialog takes priority over the combo. When neither the dialog nor
        // the combo was used since the last save or cancel, the stored language is left as it is.
        if (localeDialog != null) {
            cacheManager.setGlobalSettings("language", BarracudaLocale.getLocaleAsString(localeDialog
                    .getSelectedLocale()));
        } else if (isLangaugeChanged) {
            cacheManager.setGlobalSettings("language", BarracudaLocale.getLocaleAsString(BarracudaLocale
                    .getLocaleSelectedBasedOnCountry(((LocaleCombo) Combo_Language_Combo.getSelectedItem())
                            .getLocale())));
        }

        // The snapshot is taken after the cache writes but before setLocale below, so its language
        // and date locale come from the locale in effect before this save.
        revertObject = getApolloSettingsDataObject();

        // Except for the instance type compared here, the chosen language is also written to
        // merge.properties in a fixed folder under the user's home directory, if that file exists.
        // The file is loaded, updated and stored, then read back and stored once more with the
        // same language value. Read or write failures are only logged.
        if (!GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType()
                .equals("Apollo-Barracuda")) {
            String mergeFileLocation = System.getProperty("user.home") + "/" + "GLUCOFACTS Deluxe" + "/"
                    + "merge.properties";
            File f = new File(mergeFileLocation);
            if (f.isFile()) {
                Properties prop = new Properties();
                Properties mergedProps = new Properties();
                FileOutputStream fos = null;
                try {
                    FileReader mergePropFileReader = new FileReader(f);
                    prop.load(mergePropFileReader);
                    Locale mergePropLocale = BarracudaLocale.getLocaleSelectedBasedOnCountry(((LocaleCombo) Combo_Language_Combo.getSelectedItem())
                            .getLocale());
                    prop.put("language", BarracudaLocale.getLocaleAsString(mergePropLocale));
                    fos = new FileOutputStream(f);
                    prop.store(fos, null);
                    mergePropFileReader.close();
                    mergedProps.load(new FileInputStream(f));
                    mergedProps.put("language",
                            BarracudaLocale.getLocaleAsString(mergePropLocale));
                    mergedProps.store(new FileOutputStream(f), "");
                } catch (FileNotFoundException e) {
                    LOG.error("merge.properties file not found");
                } catch (IOException e) {
                    LOG.error("Not able to read merge.properties");
                }

            }
        }

        // The new locale is applied to the running application only after everything above has
        // been written to the cache.
        if (localeDialog != null) {
            BarracudaLocale.getInstance().setLocale(localeDialog.getSelectedLocale());
        } else if (isLangaugeChanged) {
            Locale loc = BarracudaLocale.getLocaleSelectedBasedOnCountry(((LocaleCombo) Combo_Language_Combo.getSelectedItem())
                    .getLocale());

            BarracudaLocale.getInstance().setLocale(loc);
        }
        isLangaugeChanged = false;
        localeDialog = null;
        // Writes the cached settings to the global properties file; on failure the error is logged
        // and the in-memory cache keeps the new values.
        try {
            GlobalSettingsPropertiesUtility.saveGlobalSettingsProperties(cacheManager.getGlobalSettings());
        } catch (BayersException e) {
            LOG.error("Could not save to global properties file.");
        }
        GlobalDataChangeMonitor.setDataChanged(false);
        GlobalDataChangeMonitor.setChangedDataInvalid(false);
        SetDataSave.screenGlobalSettings = "0";
    }

    /**
     * Builds a settings object from the global cache plus the running application's locale,
     * without reading any widget.
     */
    private ApolloSettingsDataObject getApolloSettingsDataObject() {
        GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
        ApolloSettingsDataObject returnObj = new ApolloSettingsDataObject();
        returnObj.setStrDownldOption(settings.getMeterRecognizedOption());
        returnObj.setStrDateRangePrint(settings.getPrintDateRange());
        returnObj.setSelectedReports(settings.getPrintReports());
        returnObj.setStrLanguage(BarracudaLocale.getInstance().getLocaleStr());
        returnObj.setDateLabelLocale(BarracudaLocale.getInstance().getLocale());

        return returnObj;
    }

    /*** Method to Initialize User Global Settings ***/
    private void initializeGlobalComponents() {
        GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
        ApolloSettingsDataObject returnObj = new ApolloSettingsDataObject();
        LOG.info("getMeterRecognizedOption():" + settings.getMeterRecognizedOption());
        LOG.info("getPrintDateRange():" + settings.getPrintDateRange());
        LOG.info("getPrintReports():" + settings.getPrintReports());
        returnObj.setStrDownldOption(settings.getMeterRecognizedOption());
        returnObj.setStrDateRangePrint(settings.getPrintDateRange());
        returnObj.setSelectedReports(settings.getPrintReports());
        LOG.info("Language from gloabl setting :" + settings.getStrLanguage());
        returnObj.setStrLanguage(BarracudaLocale.getInstance().getLocaleStr());
        returnObj.setDateLabelLocale(BarracudaLocale.getInstance().getLocale());

        revertObject = (ApolloSettingsDataObject) returnObj.clone();
        initializePanel(returnObj);
    }

    /**
     * Adds or removes the box's action command as it is checked or cleared, including changes made
     * by code. Because selectedReports is a set, a repeated name is stored once. The buttons are
     * enabled, but while the set is empty Save is disabled and the change is flagged invalid.
     */
    private class CheckBoxListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            setButtons(true);
            SetDataSave.screenGlobalSettings = "GLOBALSETTINGS";

            String actionCommand = ((LCheckBox) e.getSource()).getActionCommand();
            if (e.getStateChange() == ItemEvent.SELECTED) {
                selectedReports.add(actionCommand);
            } else {
                selectedReports.remove(actionCommand);
            }

            if (selectedReports.isEmpty()) {
                btnSaveChanges.setEnabled(false);
                GlobalDataChangeMonitor.setChangedDataInvalid(true);
                GlobalDataChangeMonitor.setDataChanged(false);
            } else {
                GlobalDataChangeMonitor.setDataChanged(true);
                GlobalDataChangeMonitor.setChangedDataInvalid(false);
            }

        }
    }

    /**
     * Registered only on the three ActionButtons, so the cast is safe here; Enter runs the same
     * handler as a click on the focused button.
     */
    private class BtnKeyListener extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            // Enter on a button triggers the same action as clicking it
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                ActionButton btn = (ActionButton) e.getSource();
                if (btn == btnSaveChanges) {
                    performSaveChanges(btnSaveChanges.getActionCommand());
                } else if (btn == btnRevert) {
                    performCancelOperation();
                } else if (btn == btnRestoreDefault) {
                    setDefaultAutoPrintOptions();
                }
            }
        }
    }

    /**
     * Runs on application locale changes. When the combo's entry no longer matches the application
     * locale string and the combo is not visible, a new selection is requested from that string.
     */
    @Override
    public void localeUpdated() {
        // Need to take care of changing the Combo box Properties
        if (!((LocaleCombo) Combo_Language_Combo.getSelectedItem()).getLocaleStr().equals(
                BarracudaLocale.getInstance().getLocaleStr())) {
            if (!Combo_Language_Combo.isVisible()) {
                Combo_Language_Combo.setSelectedItem(BarracudaLocale.getInstance().getLocaleStr());
            }
        }
    }

    // Reapplies the print label font when notified
    @Override
    @SuppressWarnings("unused")
    public void update(Observable observable, Object arg) {
        // The notification argument is ignored; the print label simply gets its bold 12-point font
        // again.
        printLbl.setFont(SETFONT12_BOLD);
    }

    /**
     * Set by every combo item event and cleared by Cancel and Save; when no dialog pick is
     * pending, it decides whether saveChanges writes and applies the combo's locale.
     */
    protected boolean isLangaugeChanged;

}
