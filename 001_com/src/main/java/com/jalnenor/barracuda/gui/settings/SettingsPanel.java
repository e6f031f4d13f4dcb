package com.jalnenor.barracuda.gui.settings;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.barracudaPanel.RoundRecPanel;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.ContentPanel;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.OpenDialogsObservable;
import com.jalnenor.barracuda.gui.components.TabbedPane;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.timePeriodRanges.TimePeriodRangesUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.gui.userscreen.GlobalSettingsPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LTabbedPane;
import com.jalnenor.barracuda.i18n.LTextArea;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * This class is used to display the user's Settings
 */
public class SettingsPanel extends ContentPanel implements IGUIBarracudaConstants,
        Observer, ChangeListener, Observable {
	
	private final Logger LOG = Logger.getLogger(SettingsPanel.class);
    /**
     * The serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * instance of view which contains the components of glucose ranges
     */
    static GlucoseRangesUI glucoseRanges;

    /**
     * instance of view which contains the general (preferences) settings details
     */
    static GlobalSettingsPanel generalSettings;

    /**
     * instance of view which contains the time period ranges details
     */
    static TimePeriodRangesUI timePeriods;

    /**
     * instance of view which contains trend report settings details
     */
    static PrintReportsPanel pnlPrintReports;

    /**
     * Tabs for general, glucose ranges, time period ranges and print reports
     */
    LTabbedPane tabMain;

    private final Vector<com.jalnenor.barracuda.gui.components.Observer> observersList =
            new Vector<com.jalnenor.barracuda.gui.components.Observer>();

    /**
     * the main frame of the application
     */
    BarracudaFrame mainFrame;

    /**
     * the people panel owning this settings panel
     */
    PeoplePanel parent;

    /**
     * These fields are static, so every SettingsPanel shares them. Each call to addContents
     * replaces the views. The PeoplePanel constructor builds no views and relies on whatever an
     * earlier panel set.
     */
    public static GlucoseRangesUI getGlucoseRanges() {
        return glucoseRanges;
    }

    public void setGlucoseRanges(GlucoseRangesUI glucoseRanges) {
        SettingsPanel.glucoseRanges = glucoseRanges;
    }

    public static TimePeriodRangesUI getTimePeriods() {
        return timePeriods;
    }

    public void setTimePeriods(TimePeriodRangesUI timePeriods) {
        SettingsPanel.timePeriods = timePeriods;
    }
    /**
     * Creates a settings panel bound to the given people panel.
     *
     * @param parent
     */
    public SettingsPanel(PeoplePanel parent) {
        // No contents are built and mainFrame stays null. The dialog in callDialog uses the parent
        // set here.
        super();

        this.parent = parent;
    }

    /**
     * creates a settings panel
     *
     * @param bgColor1 for the settings panel
     * @param bgColor2
     * @param frame - the main frame of the application
     */
    public SettingsPanel(Color bgColor1, Color bgColor2, BarracudaFrame frame) {
        // Builds all four tabs and overwrites the shared static views.
        super(bgColor1, bgColor2);
        mainFrame = frame;

        this.setBackground(Color.BLUE);
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        addContents();
        GUIUtils.setComponentBackGround(this, Color.WHITE);
    }

    /**
     * Reverts the invalid data of the glucose ranges, print settings or time period
     * ranges screen and resets the invalid data flag.
     */
    private void revertInvalidData() {

        try {
            // Only one screen is reverted per call, in this order: glucose, then print, then time
            // period as the fallback. Each branch resets its own screen marker to "0".
            if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR")) {

                /**
                 * the current data changed in glucose ranges is reverted
                 */

                try {
                    GlucoseRangeController.getInstance().getGlucoseRangesUI().revertGlucoseRangeUIData();
                    // Only the glucose branch clears the data-changed flag. The print and time
                    // period branches leave it as it was.
                    GlobalDataChangeMonitor.setDataChanged(false);
                    SetDataSave.screenBloodsugar = "0";
                }
                catch (BayersException ibe) {
                    LOG.debug(ibe.getMessage());
                }
            }

            else if (SetDataSave.screenPrinsettings.equals("PRINTSETTINGS")) {
                getPnlPrintReports().revertModel();
                SetDataSave.screenPrinsettings = "0";

            }

            else {

                /**
                 * the current data changed in time period ranges is reverted
                 */
                TimePeriodRangeController.getInstance().getTimePeriodRangesUI().revertTimePeriodRangesSettings();
                SetDataSave.ScreenProfile = "0";
            }

            // Not reached if the time period revert throws, so the invalid flag stays set. A
            // failure in the glucose branch is caught inside it, so the flag is still cleared.
            GlobalDataChangeMonitor.setChangedDataInvalid(false);
        }
        catch (BayersException ibe) {
        	LOG.debug(ibe.getMessage());
        }
    }

    private void addContents() {
        setLayout(new BorderLayout());
        RoundRecPanel settingsPanel = new RoundRecPanel();
        settingsPanel.setLayout(new BorderLayout());
        // Tab changes are gated here. Pending invalid data is reverted first, and the tab only
        // moves if that revert cleared the invalid flag. Otherwise the user is asked about changed
        // data, and the tab stays put on Cancel or close.
        tabMain = new TabbedPane() {
            public void setSelectedIndex(int index) {
				/*
				 * Before the tab is changed, the modified text fields of the
				 * glucose ranges panel are cross-checked.
				 */
                GlucoseRangeController.getInstance().getGlucoseRangesUI()
						.checkIfTextfieldModified();
                if(GlobalDataChangeMonitor.isChangedDataInValid()){
                    revertInvalidData();
                    // If the revert threw, the exception was only logged and the invalid flag may
                    // still be set, so the selection is left unchanged.
                    if(!GlobalDataChangeMonitor.isChangedDataInValid()){
                        super.setSelectedIndex(index);
                    }

                }
				else if (callDialog()) {
					super.setSelectedIndex(index);

                }
            }
        };
        /*
         * The change listener is added to the tabMain,so that when a tab is selected,any
         * invalid data changed in that tab is reverted
         */
        tabMain.addChangeListener(this);
        // The models are observed before the tabs are added, so edits in either tab mark data as
        // changed through update().
        glucoseRanges = new GlucoseRangesUI(false);
        glucoseRanges.setPreferredSize(new Dimension(1200, 1200));
        getGlucoseRanges().getGlucoseRangesModel().addObserver(this);

        timePeriods = new TimePeriodRangesUI(false);
        getTimePeriods().getTimePeriodModel().addObserver(this);

        JPanel timePane = new JPanel();
        timePane.setLayout(new BorderLayout());
        timePane.setBackground(Color.WHITE);
        timePane.add(timePeriods, BorderLayout.CENTER);

        pnlPrintReports = new PrintReportsPanel();
        pnlPrintReports.setBackground(Color.WHITE);

        generalSettings = new GlobalSettingsPanel();
        // Published globally so other parts can reach the general settings panel.
        ReferenceGlobal.put(GlobalRefType.GENERAL_SETTINGS, generalSettings);
        tabMain.addTab("General", generalSettings);
        tabMain.addTab("BloodGlucose", glucoseRanges);
        tabMain.addTab("TimePeriod", timePane);
        tabMain.addTab("PrintReport", pnlPrintReports);
        // Index 3 is the print report tab, the fourth one added above.
        tabMain.setBackgroundAt(3, Color.WHITE);
        settingsPanel.add(getNorthPanel(), BorderLayout.NORTH);
        settingsPanel.add(tabMain, BorderLayout.CENTER);
        add(settingsPanel, BorderLayout.CENTER);
    }

    /**
     * Provides the header panel which is placed in the NORTH of the settings panel.
     */
    private Component getNorthPanel() {
        JPanel headerPanel = new JPanel(new BorderLayout());

        JTextArea header = new LTextArea();
        header.setColumns(20);
        header.setEditable(false);
        header.setBackground(Color.WHITE);
        header.setRows(5);
        header.setText("GLUCOStmt");
        // The font family is looked up in the GUI resource bundle under a key, not used as a
        // literal name.
        header.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString(
                "Arial"), Font.PLAIN, 16));
        header.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 50));

        JPanel root = new JPanel();
        root.setLayout(new BoxLayout(root, BoxLayout.Y_AXIS));

        LLabel label = new LLabel();
        label.setText("GLUCOFACTSSettings");
        label.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"),
                Font.BOLD, 22));

        LLabel userNamePrefixLabel = new LLabel();
        userNamePrefixLabel.setText("GlucofactsApplication");
        userNamePrefixLabel.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString(
                "ARIAL"), Font.PLAIN, 16));

        root.add(label);
        root.add(Box.createVerticalStrut(20));
        root.add(userNamePrefixLabel);

        headerPanel.add(root, BorderLayout.WEST);
        headerPanel.add(header, BorderLayout.EAST);

        return headerPanel;

    }

    public boolean callDialog()

    {

        /*
         * Asks the user whether the modified data should be saved, reverted or the
         * action cancelled
         */

        if (GlobalDataChangeMonitor.isDataChanged()) {
            // Registers this panel as an open dialog, keyed by its hash code. Each listed outcome
            // below removes the entry and publishes the new count, so observers see the dialog
            // close.
            AbstractDialog.counter.add(this.hashCode());

            int optionSelect1;
            String[] options1 = { BarracudaLocale.getStr("yes"), BarracudaLocale.getStr("no"),
                    BarracudaLocale.getStr("Cancel") };
            optionSelect1 = JOptionPane.showOptionDialog(parent,
                    BarracudaLocale.getStr("Message"), BarracudaLocale.getStr("SelectOpt"),
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, options1, options1[0]);
            // Yes saves and No reverts, and both let the caller proceed unless the save failed. Cancel and closing the
            // window return false, so the caller keeps the current state.
            if (optionSelect1 == JOptionPane.YES_OPTION) {
                callSave();
                AbstractDialog.counter.remove(this.hashCode());
			OpenDialogsObservable.getInstance().inform(
					AbstractDialog.counter.size());
                return !GlobalDataChangeMonitor.isDataChanged();
            }
            else if (optionSelect1 == JOptionPane.NO_OPTION) {
                callRevert();
                AbstractDialog.counter.remove(this.hashCode());
			OpenDialogsObservable.getInstance().inform(
					AbstractDialog.counter.size());
                return true;
            }
            else if (optionSelect1 == JOptionPane.CANCEL_OPTION) {
                AbstractDialog.counter.remove(this.hashCode());
			OpenDialogsObservable.getInstance().inform(
					AbstractDialog.counter.size());
                return false;
            }
            // in case dialog is closed using cross at top-right corner
            else if (optionSelect1 == JOptionPane.CLOSED_OPTION) {
                AbstractDialog.counter.remove(this.hashCode());
			OpenDialogsObservable.getInstance().inform(
					AbstractDialog.counter.size());
                return false;
            }
        }
        // Nothing has changed, so the action proceeds without asking.
        return true;

    }

    /**
     * Reverts the modified data of the current settings screen to the saved data.
     * <br>
     * used in callDialog()
     *
     */
    public void callRevert() {
        // Precedence is time period, then glucose, then general settings, with print settings as
        // the final branch. Exceptions are logged, and on a failed revert that screen marker is
        // not reset.
        if (SetDataSave.ScreenProfile.equals("TIMEPERIOD")) {
            try {
                TimePeriodRangeController.getInstance().getTimePeriodRangesUI().revertTimePeriodRangesSettings();

                TimePeriodRangeController.getInstance().getTimePeriodRangesUI().updateButtonState(false);
                SetDataSave.ScreenProfile = "0";
            }
            catch (BayersException be) {
            	LOG.debug(be.getMessage());
            }

        }
        else if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR")) {
            try {
                GlucoseRangeController.getInstance().getGlucoseRangesUI().revertGlucoseRangeUIData();

                GlucoseRangeController.getInstance().getGlucoseRangesUI().enableActionButtons(false);

                // The save and cancel buttons are disabled as well as the action buttons, so no
                // pending action is offered after the revert.
                GlucoseRangeController.getInstance().getGlucoseRangesUI().saveButton.setEnabled(false);

                GlucoseRangeController.getInstance().getGlucoseRangesUI().cancelButton.setEnabled(false);

                SetDataSave.screenBloodsugar = "0";
            }

            catch (BayersException ibe) {
                LOG.debug(ibe.getMessage());
            }

        }
        else if (SetDataSave.screenGlobalSettings.equals("GLOBALSETTINGS")) {

            getGeneralSettings().initializePanel();

            // * Setting the BUTTONS OF Global settings panel to false

            getGeneralSettings().setButtons(false);

            SetDataSave.screenGlobalSettings = "0";
        }

        else if ("PRINTSETTINGS".equals("PRINTSETTINGS")) {
            getPnlPrintReports().revertModel();
            getPnlPrintReports().setButtons(false);
            SetDataSave.screenPrinsettings = "0";

        }
        // Cleared whichever branch ran, even if its revert threw.
        GlobalDataChangeMonitor.setDataChanged(false);

    }

    /**
     * Saves the modified data of the current settings screen.
     */
    public void callSave()

    {

        // Precedence is glucose first, then time period, general, and print.
        if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR")) {
            try {
                GlucoseRangeController.getInstance().saveGlucoseRanges(true);
            }

            catch (BayersException ibe) {
            	LOG.debug(ibe.getMessage());
            	return;
            }

            // Runs only when the glucose save succeeded: the buttons are disabled and the marker is
            // reset.
            GlucoseRangeController.getInstance().getGlucoseRangesUI().enableActionButtons(false);

            SetDataSave.screenBloodsugar = "0";
        }

        else if (SetDataSave.ScreenProfile.equals("TIMEPERIOD")) {

            try {
                TimePeriodRangeController.getInstance().saveTimePeriodRanges(true);

                TimePeriodRangeController.getInstance().getTimePeriodRangesUI().updateButtonState(false);

                // Reset only after a successful save. On an exception the time period marker stays
                // set.
                SetDataSave.ScreenProfile = "0";

            }

            catch (BayersException ibe) {
            	LOG.debug(ibe.getMessage());
            	return;

            }
        }

        else if (SetDataSave.screenGlobalSettings.equals("GLOBALSETTINGS")) {
            getGeneralSettings().saveChanges();
            getGeneralSettings().setButtons(false);
            SetDataSave.screenGlobalSettings = "0";
        }

        else if (SetDataSave.screenPrinsettings.equals("PRINTSETTINGS")) {

            getPnlPrintReports().saveChanges();

            SetDataSave.screenPrinsettings = "0";

        }

        else if ("PRINTSETTINGS".equals("PRINTSETTINGS")) {
            getPnlPrintReports().saveChanges();
            SetDataSave.screenPrinsettings = "0";

        }

        // Cleared after any branch whose save did not throw.
        GlobalDataChangeMonitor.setDataChanged(false);

    }

    /*****************************************************************************
     * @return com.jalnenor.barracuda.model.GlucoseRangesModel
     */
    public GlucoseRangesModel getInstanceOfGlucoseRangesModel() {
        // Returns null until the glucose ranges view has been built.
        GlucoseRangesModel glucoseRangesModel = null;
        if (getGlucoseRanges() != null) {

            glucoseRangesModel = getGlucoseRanges().getGlucoseRangesModel();

        }
        return glucoseRangesModel;
    }

    /*****************************************************************************
     * @return com.jalnenor.barracuda.model.TimePeriodRangesModel
     */
    public TimePeriodRangesModel getInstanceOfTimePeriodRangesModel() {
        // Returns null until the time period view has been built.
        TimePeriodRangesModel timePeriodModel = null;
        if (getTimePeriods() != null) {
            timePeriodModel = getTimePeriods().getTimePeriodModel();
        }
        return timePeriodModel;
    }

    /*****************************************************************************
     * @return com.jalnenor.barracuda.gui.userscreen.GlobalSettingsPanel
     */
    public static GlobalSettingsPanel getGeneralSettings() {
        return generalSettings;
    }

    /*****************************************************************************
     * This method retrieves Print Reports Settings.
     *
     * @return com.jalnenor.barracuda.gui.settings.PrintReportsPanel
     */
    public static PrintReportsPanel getPnlPrintReports() {

        return pnlPrintReports;
    }

    /**
     * Only the glucose and time period models mark data as changed. The other tabs must set the
     * flag themselves.
     */
    public void update(java.util.Observable o, Object arg) {

        /**
         * A change in one of the settings models marks the data as changed, so that
         * the user is asked to save or revert it
         */
        if (o == getInstanceOfGlucoseRangesModel()
                || o == getInstanceOfTimePeriodRangesModel()

        ) {

            GlobalDataChangeMonitor.setDataChanged(true);

        }

    }

    /**
     * Reverts invalid data when the selected tab changes.
     */

    public void stateChanged(ChangeEvent e) {

        // Also runs on programmatic selection changes. With no invalid data, nothing happens.
        if (GlobalDataChangeMonitor.isChangedDataInValid()) {
            revertInvalidData();
        }

    }

    /**
     * Informs all registered observers about the new tab state.
     */
    public void changeTabState(int settingsTabIndex, boolean[] stateFlags) {
        // Observers are notified in registration order. An observer registered twice is called
        // twice.
        for (int index = 0; index < observersList.size(); index++) {
            observersList.get(index).changeTabState(settingsTabIndex, stateFlags);
        }
    }

    /**
     * Asks all registered observers to show the given card.
     */

    public void displayCard(String cardName) {
        for (int index = 0; index < observersList.size(); index++) {
            observersList.get(index).showCard(cardName);
        }
    }

    /**
     * Registers an observer.
     */
    public void register(com.jalnenor.barracuda.gui.components.Observer observer) {
        // Duplicates are not checked for.
        observersList.add(observer);
    }

    public void unRegister(com.jalnenor.barracuda.gui.components.Observer observer) {
    }

}
