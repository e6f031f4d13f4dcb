/*
 * Builds and runs the settings screen where the user picks which reports are printed automatically
 * and over what date range. Two AutoPrintModel objects hold the state: model is the working
 * selection, and originalModel is a copy of what was last loaded or saved. The constructor reads
 * the "/"-separated report list and the date range from GlobalPropertiesCacheManagerImpl into
 * model, then copies it into originalModel, ticks the widgets to match and disables Save/Revert.
 * Checkbox and radio listeners edit model directly and raise flags on GlobalDataChangeMonitor.
 * Save writes model back to the cache, Revert copies originalModel into model, and Restore Default
 * loads values from a properties file in the jar.
 */
package com.jalnenor.barracuda.gui.settings;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.model.AutoPrintModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Swing panel holding the report checkboxes, the date-range radio buttons, and the Save, Revert
 * and Restore Default buttons, with the logic that moves values between them, the models and
 * global settings.
 */
public class PrintReportsPanel extends JPanel implements IGUIBarracudaConstants,
        IBarracudaConstants {

    private static final Logger LOG = Logger.getLogger(PrintReportsPanel.class);

    // Variables declaration
    private LCheckBox logBookChkBox;
    private LCheckBox standardDayChkBox;
    private LCheckBox standardWeekChkBox;
    private LCheckBox trendsCheckBox;
    private LCheckBox summaryPieCheckBox;
    private LCheckBox summaryBarCheckBox;
    private LRadioButton last3months;
    private LRadioButton lastweek;
    private LRadioButton last2WeeksRb;
    private LRadioButton lastMonth;
    private LRadioButton last2months;
    /**
     * Puts the five range buttons in one group, so selecting one deselects the rest and model
     * holds exactly one range string.
     */
    private ButtonGroup dateRangeButtonGroup;
    private LLabel selectReportTitle;
    private LLabel selectDayTitle;
    private LLabel headerTitle;
    private JPanel reportSelectPanel;
    private JPanel jPanel10;
    private JPanel northPanel;
    private JPanel centerPanel;
    private JPanel daySelectPanel;
    private JPanel checkBoxPanel;
    private JPanel radioBttnPanel;
    private JPanel jPanel8;
    private JPanel actionPanel;
    private JPanel restorePanel;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private ActionButton saveButton;
    private ActionButton revertButton;
    private ActionButton restoreDefaultButton;
    /**
     * Working copy of the selection; listeners add to and remove from its report set in place as
     * boxes are ticked or unticked.
     */
    private final AutoPrintModel model;
    /**
     * Snapshot of the last loaded or saved state, used by revertModel; it is filled only through
     * updateOriginalModel.
     */
    private final AutoPrintModel originalModel;
    /**
     * Sub-panel whose checkboxes are wired to CheckBoxListener, so their action commands also end
     * up in model's report set.
     */
    private TrendPrintSettingsPanel pnltrendsSettings;
    // End of variables declaration

    private GlobalPropertiesCacheManager globalPropertyCache = null;
    private GlobalSettings globalSettings = null;

    /**
     * Creates new Auto Print Settings panel
     */
    PrintReportsPanel() {
        model = new AutoPrintModel();
        originalModel = new AutoPrintModel();
        initComponents();
        initializeAutoPrintOptions();
        initializePanel();
        // Called last because initializePanel ticks boxes, which fires CheckBoxListener and
        // enables Save/Revert; this leaves the freshly loaded screen showing no pending changes.
        setButtons(false);
    }

    private void initComponents() {
        // These UIManager defaults are global and apply only to components created afterwards, so
        // they must be set before any panel or box below is built; they also affect panels created
        // later elsewhere.
        UIManager.put("Panel.background", Color.WHITE);
        UIManager.put("CheckBox.background", Color.WHITE);
        UIManager.put("RadioButton.background", Color.white);
        BarracudaUtils.getGUIResourceBundles();
        setLayout(new BorderLayout());
        final JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder(1, 15, 20, 10));

        logBookChkBox = new LCheckBox("Lbook");
        standardDayChkBox = new LCheckBox("StandardDay");
        standardWeekChkBox = new LCheckBox("StandardWeek");
        trendsCheckBox = new LCheckBox("Trends");
        pnltrendsSettings = new TrendPrintSettingsPanel();
        summaryPieCheckBox = new LCheckBox("SummaryPie");
        summaryBarCheckBox = new LCheckBox("SummaryBar");

        // Action commands are the strings stored in model's report set and saved to global
        // settings, so changing one changes the persisted format that initializePanel matches
        // against.
        logBookChkBox.setActionCommand("Logbook");
        standardDayChkBox.setActionCommand("Standard Day");
        standardWeekChkBox.setActionCommand("Standard Week");
        trendsCheckBox.setActionCommand("Trend");
        summaryPieCheckBox.setActionCommand("Summary: Pie Chart");
        summaryBarCheckBox.setActionCommand("Summary: Bar Chart");

        logBookChkBox.addItemListener(new CheckBoxListener());
        standardDayChkBox.addItemListener(new CheckBoxListener());
        standardWeekChkBox.addItemListener(new CheckBoxListener());
        trendsCheckBox.addItemListener(new CheckBoxListener());
        summaryPieCheckBox.addItemListener(new CheckBoxListener());
        summaryBarCheckBox.addItemListener(new CheckBoxListener());
        // The trend sub-panel's boxes share the same listener; CheckBoxListener casts the event
        // source to LCheckBox, so these getters must return LCheckBox instances.
        pnltrendsSettings.getChkTrends().addItemListener(new CheckBoxListener());
        pnltrendsSettings.getChkInsulin().addItemListener(new CheckBoxListener());
        pnltrendsSettings.getChkCarb().addItemListener(new CheckBoxListener());

        lastweek = new LRadioButton("lastWeek");
        last2WeeksRb = new LRadioButton("last2Weeks");
        lastMonth = new LRadioButton("lastMonth");
        last2months = new LRadioButton("last2Months");
        last3months = new LRadioButton("last3Months");

        // Action commands are the date-range values saved as printDateRange and matched in
        // initializePanel; for example, clicking the two-weeks button stores "last 2 weeks".
        last3months.setActionCommand("last 3 months");
        lastweek.setActionCommand("last week");
        last2WeeksRb.setActionCommand("last 2 weeks");
        last2months.setActionCommand("last 2 months");
        lastMonth.setActionCommand("last month");

        dateRangeButtonGroup = new ButtonGroup();
        dateRangeButtonGroup.add(lastweek);
        dateRangeButtonGroup.add(last2WeeksRb);
        dateRangeButtonGroup.add(lastMonth);
        dateRangeButtonGroup.add(last2months);
        dateRangeButtonGroup.add(last3months);

        lastweek.addActionListener(new RadioButtonListener());
        last2WeeksRb.addActionListener(new RadioButtonListener());
        lastMonth.addActionListener(new RadioButtonListener());
        last2months.addActionListener(new RadioButtonListener());
        last3months.addActionListener(new RadioButtonListener());

        jPanel10 = new JPanel();
        daySelectPanel = new JPanel();
        jPanel8 = new JPanel();
        northPanel = new JPanel();
        centerPanel = new JPanel();
        checkBoxPanel = new JPanel();
        radioBttnPanel = new JPanel();
        reportSelectPanel = new JPanel();
        actionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        restorePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jSeparator1 = new JSeparator();
        jSeparator1.setUI(new DottedLineSeparatorUI());
        jSeparator2 = new JSeparator();
        jSeparator2.setUI(new DottedLineSeparatorUI());
        jSeparator3 = new JSeparator();
        jSeparator3.setUI(new DottedLineSeparatorUI());

        headerTitle = new LLabel();
        selectReportTitle = new LLabel();
        selectDayTitle = new LLabel();

        northPanel.setLayout(new BorderLayout());
        headerTitle.setText("ContentAutoPrint");
        headerTitle.setBorder(BorderFactory.createEmptyBorder(1, 1, 5, 1));

        northPanel.add(headerTitle, BorderLayout.PAGE_START);
        northPanel.add(jSeparator3, BorderLayout.SOUTH);


        // Two rows of equal height: the report section on top, the date-range section below.
        reportSelectPanel.setLayout(new GridLayout(2, 0));

        centerPanel.setLayout(new BorderLayout());
        selectReportTitle.setText("PrintReportsPanel");
        selectReportTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 1));
        centerPanel.add(selectReportTitle, BorderLayout.NORTH);

        checkBoxPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        checkBoxPanel.add(logBookChkBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        checkBoxPanel.add(standardDayChkBox, gridBagConstraints);

        // With gridx and gridy left RELATIVE, the box goes next to the previous one in the row,
        // which is column 2 after standardDayChkBox at column 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        checkBoxPanel.add(standardWeekChkBox, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        checkBoxPanel.add(pnltrendsSettings, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        checkBoxPanel.add(summaryPieCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        checkBoxPanel.add(summaryBarCheckBox, gridBagConstraints);

        // Empty filler whose gaps can grow to any size; placed at row 3 with weighty 1.0, it takes
        // the spare height and keeps the boxes packed at the top.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weighty = 1.0;
        checkBoxPanel.add(jPanel10, gridBagConstraints);

        centerPanel.add(checkBoxPanel, BorderLayout.CENTER);
        centerPanel.add(jSeparator2, BorderLayout.SOUTH);

        reportSelectPanel.add(centerPanel);

        daySelectPanel.setLayout(new BorderLayout());
        selectDayTitle.setText("PrintDateRange");
        selectDayTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 1));
        daySelectPanel.add(selectDayTitle, BorderLayout.NORTH);

        radioBttnPanel.setLayout(new GridBagLayout());

        // The first three range buttons use RELATIVE placement and so fill columns 0 to 2 of row
        // 0; the last two are pinned to columns 3 and 4.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        radioBttnPanel.add(lastweek, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        radioBttnPanel.add(last2WeeksRb, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        radioBttnPanel.add(lastMonth, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        radioBttnPanel.add(last2months, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        radioBttnPanel.add(last3months, gridBagConstraints);


        // Stretchable empty filler for the radio grid, doing the same job as jPanel10 for the
        // checkbox grid.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 1.0;
        radioBttnPanel.add(jPanel8, gridBagConstraints);

        daySelectPanel.add(radioBttnPanel, BorderLayout.CENTER);
        daySelectPanel.add(jSeparator1, BorderLayout.SOUTH);

        reportSelectPanel.add(daySelectPanel);

        // Clicking and pressing Enter (through BtnKeyListener) both reach saveChanges; the key
        // path also clears the invalid-data flag first.
        saveButton = new ActionButton("SaveButton");
        saveButton.addKeyListener(new BtnKeyListener());
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveChanges();
            }
        });

        revertButton = new ActionButton("Revert");
        revertButton.addKeyListener(new BtnKeyListener());
        revertButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                revertModel();
            }
        });

        restoreDefaultButton = new ActionButton("RestoreDefaultButton");
        restoreDefaultButton.setEnabled(true);
        restoreDefaultButton.addKeyListener(new BtnKeyListener());
        restoreDefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setDefaultAutoPrintOptions();
            }
        });


        restorePanel.add(restoreDefaultButton);
        actionPanel.add(revertButton);
        actionPanel.add(saveButton);
        JPanel leftActionPanel = new JPanel();
        leftActionPanel.setLayout(new BoxLayout(leftActionPanel, BoxLayout.Y_AXIS));
        leftActionPanel.add(actionPanel);
        JPanel comboActionPanel = new JPanel();
        comboActionPanel.setLayout(new BoxLayout(comboActionPanel, BoxLayout.X_AXIS));
        comboActionPanel.add(restorePanel);
        // A Swing component has only one parent, so adding actionPanel here moves it out of
        // leftActionPanel; the visible bar is restorePanel on the left and Revert/Save on the
        // right.
        comboActionPanel.add(actionPanel);


        contentPanel.add(northPanel, BorderLayout.NORTH);
        contentPanel.add(reportSelectPanel, BorderLayout.CENTER);
        contentPanel.add(comboActionPanel, BorderLayout.SOUTH);
        add(contentPanel, BorderLayout.CENTER);
    }

    /**
     * Enables or disables Revert and Save together and records the state in the shared static
     * SetDataSave.screenPrinsettings, "PRINTSETTINGS" when edits are pending and "0" otherwise.
     * Restore Default is never touched here.
     */
    public void setButtons(boolean enabled) {
        revertButton.setEnabled(enabled);
        saveButton.setEnabled(enabled);

        if (enabled) {
            SetDataSave.screenPrinsettings = "PRINTSETTINGS";
        } else {
            SetDataSave.screenPrinsettings = "0";
        }
    }

    /**
     * Initialize model from global settings
     */
    public void initializeAutoPrintOptions() {
        // Also stores the cache and its settings in fields, although saveChanges fetches the cache
        // again on its own.
        globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
        globalSettings = globalPropertyCache.getGlobalSettings();
        String printReports = globalSettings.getPrintReports();
        // Splits the saved list on "/", skipping empty tokens; for example, "Logbook/Standard Day"
        // gives {"Logbook", "Standard Day"}, an empty string gives an empty set, and repeated
        // names collapse in the HashSet.
        StringTokenizer st = new StringTokenizer(printReports, "/");
        Set<String> autoSet = new HashSet<String>();
        while (st.hasMoreTokens()) {
            autoSet.add(st.nextToken());
        }

        model.setReports(autoSet);
        model.setDateRange(globalSettings.getPrintDateRange());

        // Snapshots what was just loaded, so a later Revert returns to these values.
        updateOriginalModel();
    }

    /**
     * Initializes the panel with model object contents
     */
    public void initializePanel() {
        // Each box is ticked when the set holds either its localized resource-bundle label or its
        // action command. setSelected fires CheckBoxListener whenever the state flips, so this
        // pass also adds or removes action commands in model and enables the buttons; callers
        // order their own flag updates around this.
        Set<String> reports = model.getReports();

        // The trend sub-panel gets the whole set and sets its own boxes from it.
        pnltrendsSettings.updateTrendReportStatus(reports);

        if (reports.contains(BarracudaUtils.getGUIResourceBundles().getString("Lbook")) || reports.contains("Logbook")) {
            logBookChkBox.setSelected(true);
        } else {
            logBookChkBox.setSelected(false);
        }

        if (reports.contains(BarracudaUtils.getGUIResourceBundles().getString("StandardDay")) || reports.contains("Standard Day")) {
            standardDayChkBox.setSelected(true);
        } else {
            standardDayChkBox.setSelected(false);
        }

        if (reports.contains(BarracudaUtils.getGUIResourceBundles().getString("StandardWeek")) || reports.contains("Standard Week")) {
            standardWeekChkBox.setSelected(true);
        } else {
            standardWeekChkBox.setSelected(false);
        }


        if (reports.contains(BarracudaUtils.getGUIResourceBundles().getString("Trends")) || reports.contains("Trend")) {
            trendsCheckBox.setSelected(true);
        } else {
            trendsCheckBox.setSelected(false);
        }


        // An aggregate "Summary" entry ticks both the pie and the bar box. For example,
        // {"Summary"} ticks both, and the listener then adds "Summary: Pie Chart" and "Summary:
        // Bar Chart" to model.
        if (reports.contains(BarracudaUtils.getGUIResourceBundles().getString("SummaryPie")) || reports.contains(BarracudaUtils.getGUIResourceBundles().getString("Summary")) || reports.contains("Summary: Pie Chart")) {
            summaryPieCheckBox.setSelected(true);
        } else {
            summaryPieCheckBox.setSelected(false);
        }

        if (reports.contains(BarracudaUtils.getGUIResourceBundles().getString("SummaryBar")) || reports.contains(BarracudaUtils.getGUIResourceBundles().getString("Summary")) || reports.contains("Summary: Bar Chart")) {
            summaryBarCheckBox.setSelected(true);
        } else {
            summaryBarCheckBox.setSelected(false);
        }

        // A null range becomes "", and any value that matches none of the four longer ranges,
        // including "" and "last week", selects the one-week button. Programmatic setSelected does
        // not fire the ActionListener, so model's range is left unchanged.
        String dateRange = model.getDateRange() == null ? "" : model.getDateRange();
        if ((dateRange != null && dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("last3Months"))) || dateRange.equals("last 3 months")) {
            last3months.setSelected(true);
        } else if (dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("last2Months")) || dateRange.equals("last 2 months")) {
            last2months.setSelected(true);
        } else if (dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("lastMonth")) || dateRange.equals("last month")) {
            lastMonth.setSelected(true);
        } else if (dateRange.equals(BarracudaUtils.getGUIResourceBundles().getString("last2Weeks")) || dateRange.equals("last 2 weeks")) {
            last2WeeksRb.setSelected(true);
        } else {
            lastweek.setSelected(true);
        }


    }

    /**
     * Keeps track of model object contents for applying changes or reverting
     */
    private void updateOriginalModel() {
        // Builds a fresh HashSet instead of passing modelReports itself, so that in-place add and
        // remove through model.getReports() cannot reach the snapshot through a shared set.
        originalModel.setDateRange(model.getDateRange());
        Set<String> modelReports = model.getReports();
        Set<String> reports = new HashSet<String>();
        for (Iterator i = modelReports.iterator(); i.hasNext(); ) {
            reports.add((String) i.next());
        }
        originalModel.setReports(reports);
    }

    /**
     * Save changes to global settings
     */
    public void saveChanges() {
        // Buttons are disabled first; nothing below calls back into the listeners, so they stay
        // off after the save.
        setButtons(Boolean.FALSE);
        GlobalPropertiesCacheManager autoPrintCacheManager = GlobalPropertiesCacheManagerImpl.getInstance();

        autoPrintCacheManager.setGlobalSettings("printDateRange", model.getDateRange());
        autoPrintCacheManager.setGlobalSettings("createdBy", "Admin");
        autoPrintCacheManager.setGlobalSettings("modifiedBy", "Admin");
        // Both timestamps use Date.toString() from the same moment, and the creator and modifier
        // are both the fixed value "Admin".
        autoPrintCacheManager.setGlobalSettings("createdTime", (new java.util.Date()).toString());
        autoPrintCacheManager.setGlobalSettings("modifiedTime", (new java.util.Date()).toString());

        Set<String> reports = model.getReports();
        StringBuffer autoPrints = new StringBuffer();

        // Joins the entries with a trailing "/" that is cut off below; HashSet order is undefined,
        // so {"Logbook","Trend"} may be stored as "Logbook/Trend" or "Trend/Logbook", and
        // initializeAutoPrintOptions reads either back the same way.
        for (String key : reports) {
            autoPrints.append(key);
            autoPrints.append("/");
        }
        // Cuts the trailing separator. An empty set leaves length 0, and "" is stored and
        // published, which reloads as an empty selection.
        if (autoPrints.length() > 1) {
            autoPrintCacheManager.setGlobalSettings("printReports", autoPrints.substring(0, autoPrints.length() - 1).toString());
            // The same joined string and range are also put in static fields on
            // GlobalDataChangeMonitor, so other code can read the current selection without going
            // through the cache.
            GlobalDataChangeMonitor.selectedReportsToPrint = autoPrints.substring(0, autoPrints.length() - 1).toString();
        } else {
            autoPrintCacheManager.setGlobalSettings("printReports", autoPrints.toString());
            GlobalDataChangeMonitor.selectedReportsToPrint = autoPrints.toString();
        }
        GlobalDataChangeMonitor.selectedDateRangeForPrint = model.getDateRange();
        LOG.info("Global Print Report Setting: " + autoPrints.toString() + " and Date Range: " + model.getDateRange());

        // Makes the saved state the new revert target before clearing the change flag.
        updateOriginalModel();
        GlobalDataChangeMonitor.setDataChanged(Boolean.FALSE);

    }

    /**
     * Revert model to saved model contents
     */
    public void revertModel() {
        // Copies the snapshot into a fresh set for the same reason as updateOriginalModel: later
        // ticks must not alter originalModel.
        model.setDateRange(originalModel.getDateRange());
        Set<String> originalAutoPrints = originalModel.getReports();
        Set<String> autoPrintSet = new HashSet<String>();
        for (Iterator i = originalAutoPrints.iterator(); i.hasNext(); ) {
            autoPrintSet.add((String) i.next());
        }
        model.setReports(autoPrintSet);

        // The setSelected calls in initializePanel fire the listeners, which set the change flag
        // and enable the buttons. These two calls come after it so the screen ends up showing no
        // pending changes.
        initializePanel();
        GlobalDataChangeMonitor.setDataChanged(Boolean.FALSE);
        setButtons(Boolean.FALSE);
    }

    /**
     * Returns model object
     */
    public AutoPrintModel getModel() {
        return model;
    }


    /**
     * Loads the packaged defaults into model and marks them as unsaved changes; nothing is written
     * to global settings until Save. originalModel is left alone, so Revert still returns to the
     * last saved state.
     */
    public void setDefaultAutoPrintOptions() {

        // loads default reports and date range
        String defaultReports = GlobalSettingsPropertiesUtility.extractPropertiesFromJar(
                "globalsettings_properties.properties",
                "printReports");
        String defaultDateRange = GlobalSettingsPropertiesUtility.extractPropertiesFromJar(
                "globalsettings_properties.properties",
                "printDateRange");

        // Parsed exactly like the stored setting: "/" separators, empty tokens dropped, duplicates
        // merged.
        StringTokenizer st = new StringTokenizer(defaultReports, "/");
        Set<String> autoSet = new HashSet<String>();
        while (st.hasMoreTokens()) {
            autoSet.add(st.nextElement().toString());
        }

        model.setReports(autoSet);
        model.setDateRange(defaultDateRange);
        // Enabled before initializePanel; the listeners it fires also enable the buttons, and the
        // data-changed flag is raised afterwards in any case.
        setButtons(Boolean.TRUE);
        initializePanel();

        GlobalDataChangeMonitor.setDataChanged(Boolean.TRUE);

    }

    /**
     * This class is used as action listener for checkboxes. Toggle model
     * contents according to selection and deselection of the checkboxes.
     */
    private class CheckBoxListener implements ItemListener {
        /**
         * Handles both user clicks and the setSelected calls made by initializePanel, keying
         * model's report set by the box's action command.
         */
        public void itemStateChanged(ItemEvent e) {
            String autoPrintModelOption = ((LCheckBox) e.getSource()).getActionCommand();
            int state = e.getStateChange();

            // Turns on Save and Revert for any change; Save may be turned off again below if
            // nothing is left selected.
            setButtons(Boolean.TRUE);

            if (state == ItemEvent.SELECTED) {
                model.getReports().add(autoPrintModelOption);

                GlobalDataChangeMonitor.setDataChanged(Boolean.TRUE);
            } else {
                model.getReports().remove(autoPrintModelOption);

                // remove parent report  for selected summary type like (summary pie or summary bar)
                if (autoPrintModelOption.startsWith("Summary")) {
                    model.getReports().remove("Summary");
                }
                GlobalDataChangeMonitor.setDataChanged(Boolean.TRUE);
            }
            // An empty selection cannot be saved: Save is disabled and the change is marked
            // invalid on GlobalDataChangeMonitor; ticking any box clears both again.
            if (model.getReports() != null) {
                boolean isEmpty = model.getReports().isEmpty();
                saveButton.setEnabled(!isEmpty);
                GlobalDataChangeMonitor.setChangedDataInvalid(isEmpty);
            }
        }
    }

    /**
     * This class is used as action listener for date range radio buttons.
     * Change the date range on model accordingly.
     */
    private class RadioButtonListener implements ActionListener {
        /**
         * Fires only on user action, not on programmatic setSelected; it stores the button's
         * action command, such as "last month", as the range.
         */
        public void actionPerformed(ActionEvent e) {
            model.setDateRange(e.getActionCommand());
            GlobalDataChangeMonitor.setDataChanged(Boolean.TRUE);
            setButtons(Boolean.TRUE);
            if (model.getReports() != null) {
                // Changing the range alone does not make an empty report selection savable.
                saveButton.setEnabled(!model.getReports().isEmpty());
            }
        }
    }

    /**
     * Lets Enter on a focused action button do the same as clicking it, first clearing the
     * invalid-data flag on GlobalDataChangeMonitor; other keys and other sources are ignored.
     */
    private class BtnKeyListener extends KeyAdapter {
        public void keyPressed(KeyEvent ke) {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                ActionButton fb = (ActionButton) ke.getSource();

                if (fb == saveButton) {
                    GlobalDataChangeMonitor.setChangedDataInvalid(false);
                    saveChanges();
                } else if (fb == revertButton) {
                    GlobalDataChangeMonitor.setChangedDataInvalid(false);
                    revertModel();
                } else if (fb == restoreDefaultButton) {
                    GlobalDataChangeMonitor.setChangedDataInvalid(false);
                    setDefaultAutoPrintOptions();
                }
            }
        }

    }
}
