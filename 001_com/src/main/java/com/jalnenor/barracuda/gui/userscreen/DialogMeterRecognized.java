/*
 * Shows a modal Swing dialog after a meter is detected for a patient. It offers three buttons:
 * download readings, download and print, or cancel. A mouse press or the Enter key on any button
 * goes through performAction, which first disposes the dialog. It then either starts a background
 * SwingWorker or, on cancel, updates the selected person's date range and replaces the people
 * panel's first tab with a report card panel. Tab and card changes reach the rest of the GUI only
 * through the observers added with register. The report card panel is stored under the global
 * REPORT_CARD reference, and both workers refresh it through that reference after downloading.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogMeterRecognizedController;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.PrintReports;
import com.jalnenor.barracuda.gui.people.ReportCardFactory;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * This class displays name of recognized meter and provide option to display meter reading to
 * the user.
 * 
 * 
 */
public class DialogMeterRecognized extends AbstractDialog implements IGUIBarracudaConstants, ReportCardFactory,
        Observable {
    /**
     * Used only to log the message of a BayersException in navigateToReportsTab, at debug level.
     */
    private static final Logger LOG = Logger.getLogger(DialogMeterRecognized.class);
    /**
     * Supplies the names shown in the label and the GUID that is passed, as a string, to the
     * download controller.
     */
    private final PatientInformationDataObject patientInformation;
    /**
     * performAction dispatches by comparing object identity against these button fields, so the
     * action commands "1", "2" and "3" set below play no part in choosing the action here.
     */
    ActionButton downloadButton = new ActionButton(BarracudaLocale.getInstance().getString("DialogMeterReadings"));
    ActionButton downloadAndPrint = new ActionButton(BarracudaLocale.getInstance().getString("DialogMeterPrint"));
    /**
     * Closing the window is routed to this button as well, so the title-bar close follows the same
     * path as Cancel.
     */
    final ActionButton cancelButton = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));
    private final DialogMeterRecognizedController dialogMeterRecognizedController;

    /**
     * Nothing in this class sets this value; it is only read and written through the public
     * accessors.
     */
    private String validatedOption;
    /**
     * Created lazily on the first createReportCardPanel call and reused by later calls, so the
     * setup that happens only on creation runs once per dialog.
     */
    private ReportCardPanel reportCardPanel;
    /**
     * register appends without checking for duplicates, so an observer registered twice receives
     * every tab and card notification twice.
     */
    private final Vector<Observer> observersList = new Vector<>();

    /**
     * Creates a new instance of DialogMeterRecognized
     * 
     * @param parent
     *            parent of this dialog
     * @param modal
     *            for the dialog
     * @param patientInformation
     *            data object for information related to patient
     */
    public DialogMeterRecognized(final BarracudaFrame parent, final boolean modal,
            final PatientInformationDataObject patientInformation) {
        super(parent, modal);
        this.patientInformation = patientInformation;
        dialogMeterRecognizedController = DialogMeterRecognizedController.getInstance();
        // The icon file name comes from the GUI resource bundle key, not from a literal path.
        final URL url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "glucofactsICONsm"));
        this.setIconImage(new ImageIcon(url).getImage());

        this.setTitle(BarracudaLocale.getInstance().getString("DialogMeterDetect"));
        final URL imgURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
                "meter_medium_tilted"));
        final ImageIcon img_icn = new ImageIcon(imgURL);
        final JPanel deviceDetected = new JPanel();
        deviceDetected.setLayout(new BorderLayout());
        final JPanel srcPanel = new JPanel(new BorderLayout());
        // firstName must be non-null, because its length is read below.
        final String firstName = this.patientInformation.getStrFirstName();
        LLabel lblpatid = null;
        // Only a first name of exactly 25 characters gets a "<br>" after it, which breaks the
        // label's HTML onto a second line. Names of 24 or 26 characters are passed through
        // unchanged.
        if (firstName.length() == 25) {
            lblpatid = new LLabel("AssignedMeter", new Object[] { firstName + "<br>",
                    this.patientInformation.getStrLastName() });
        } else {
            lblpatid = new LLabel("AssignedMeter", new Object[] { firstName, this.patientInformation.getStrLastName() });
        }
        lblpatid.setForeground(ChartConstant.COLOR_DARK_BLUE);
        lblpatid.setIcon(img_icn);

        srcPanel.setBackground(Color.WHITE);
        srcPanel.add(lblpatid, BorderLayout.WEST);

        // The wider 550 by 150 size applies only when both conditions hold: the OS is not Windows
        // and the locale string equals "nl_NL". Every other case uses 500 by 150.
        if (BarracudaCore.isOSDifferentFromWindows()
                && BarracudaLocale.getInstance().getLocaleStr().equals("nl_NL")) {

            deviceDetected.setPreferredSize(new Dimension(550, 150));
            deviceDetected.setMaximumSize(new Dimension(550, 150));

        } else {

            deviceDetected.setPreferredSize(new Dimension(500, 150));
            deviceDetected.setMaximumSize(new Dimension(500, 150));

        }
        deviceDetected.add(srcPanel, BorderLayout.NORTH);
        final JPanel linEgy = new JPanel();
        linEgy.setLayout(new FlowLayout(FlowLayout.RIGHT));
        linEgy.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        linEgy.setBackground(Color.WHITE);
        final JPanel errMsg = new JPanel();
        errMsg.setLayout(new FlowLayout(FlowLayout.RIGHT));
        downloadButton.setActionCommand("1");
        downloadButton.addKeyListener(new BtnKeyListener());
        // Each button reacts on mousePressed, so the action fires on press rather than on release.
        // The only other trigger added here is the Enter key through BtnKeyListener.
        downloadButton.addMouseListener(new MouseAdapter() {
            @Override
            @SuppressWarnings("synthetic-access")
            public void mousePressed(final MouseEvent e) {
                performAction((ActionButton) e.getSource());
            }
        });
        downloadAndPrint.setActionCommand("2");
        downloadAndPrint.addKeyListener(new BtnKeyListener());
        downloadAndPrint.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                performAction((ActionButton) e.getSource());
            }
        });

        cancelButton.setActionCommand("3");
        cancelButton.addKeyListener(new BtnKeyListener());
        cancelButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                performAction((ActionButton) e.getSource());
            }
        });

        // The two download buttons share the top right-aligned row, and Cancel sits alone in the
        // row below.
        errMsg.add(downloadButton);
        errMsg.add(downloadAndPrint);
        linEgy.add(cancelButton);
        errMsg.setBackground(Color.WHITE);
        final JPanel wipefrmsg = new JPanel();
        wipefrmsg.setLayout(new BorderLayout());
        deviceDetected.setBackground(Color.WHITE);
        wipefrmsg.setBorder(BorderFactory.createLineBorder(Color.WHITE));
        wipefrmsg.add(errMsg, BorderLayout.NORTH);
        wipefrmsg.add(linEgy, BorderLayout.CENTER);
        deviceDetected.add(wipefrmsg, BorderLayout.CENTER);
        // Closing the window from its frame runs the Cancel path, including the date-range update
        // and the switch to the reports tab.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent evt) {
                performAction(cancelButton);
            }
        });

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.getRootPane().setContentPane(deviceDetected);
        // pack sizes the dialog from the preferred size of deviceDetected before any positioning
        // is done.
        this.pack();
        // setLocationRelativeTo(null) centres the dialog, but setLocation(300, 300) then overrides
        // it, so the dialog opens at screen position 300,300. setModal(true) makes it modal
        // whatever value was passed to the constructor.
        this.setLocationRelativeTo(null);
        this.setModal(true);
        this.setLocation(300, 300);
        this.setResizable(false);

    }

    /**
     * Provide action to be performed on click of particular button
     * 
     * @param actBtn
     *            selected button
     */
    private void performAction(final ActionButton actBtn) {
        // The dialog is disposed before any branch runs, so it is already gone when a worker
        // starts or the tabs change.
        this.dispose();
        if (actBtn == downloadButton) {
            new DownloadDataWorker().execute();
        } else if (actBtn == downloadAndPrint) {
            new DownloadDataAndPrintWorker().execute();
        } else if (actBtn == cancelButton) {
            // The date range for the currently selected person is updated before the reports tab
            // is built, so the report card refresh sees the new range.
            final PersonData selPersonData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
            PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(selPersonData);
            navigateToReportsTab();

        }

    }

    /**
     * Open print dialog on download of data and clicking of Download and Print button
     */
    private void downloadAndPrint() {
        // Runs on DownloadDataAndPrintWorker's background thread. The print dialog is built only
        // if the meter operations controller then reports that the download is complete; otherwise
        // the method does nothing more.
        dialogMeterRecognizedController.downloadDataAndPrint(
                String.valueOf(patientInformation.getStrPersonGUID()), true);
        if (MeterOperationsController.getInstance().isDownloadComplete()) {
            final BarracudaFrame barracudaFrame = (BarracudaFrame) ReferenceGlobal
                    .get(GlobalRefType.MAIN_FRAME);
            final PrintReports printReport = new PrintReports(barracudaFrame);

            // The saved print settings are copied into the static GlobalDataChangeMonitor fields
            // first, and refreshUI is then given those same fields, so the dialog opens with the
            // stored reports and date range preselected.
            final GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl
                    .getInstance().getGlobalSettings();
            // set print date range settings in GDC
            GlobalDataChangeMonitor.selectedDateRangeForPrint = globalSettings
                    .getPrintDateRange();
            // set print reports settings in GDC
            GlobalDataChangeMonitor.selectedReportsToPrint = globalSettings
                    .getPrintReports();
            printReport.refreshUI(
                    GlobalDataChangeMonitor.selectedReportsToPrint,
                    GlobalDataChangeMonitor.selectedDateRangeForPrint);

            printReport.setTextPrintOrSave(BarracudaLocale.getInstance().getString("settext_print"));
            printReport.getBtnPdf().setVisible(true);
            printReport.getBtnPrint().setVisible(true);

            // The dialog is first positioned relative to the main frame. After pack,
            // setLocationRelativeTo(null) recentres it on the screen, and that later call decides
            // the final position.
            printReport.setResizable(false);
            printReport.setLocationRelativeTo(barracudaFrame);
            printReport.setModal(true);
            printReport.pack();
            printReport.setLocationRelativeTo(null);
            // With HIDE_ON_CLOSE, closing only hides the dialog. Because it is modal,
            // setVisible(true) blocks until then, and only after that does the worker finish and
            // its completion refresh run.
            printReport
                    .setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            printReport.showCurrentRangeRadio();
            printReport.setVisible(true);
        }
    }

    /**
     * Navigates to Reports tab when user clicks on Cancel button on Meter Recognized dialog after
     * peripheral detection when reading menu is selected.
     */
    private void navigateToReportsTab() {
        try {
            createReportCardPanel();
            // Passes report bitmask 0 with all four button states enabled, and card name "2",
            // unchanged to every observer.
            final boolean[] states = { true, true, true, true };
            // createReportCardPanel runs first so the REPORT_CARD reference and tab exist before
            // observers are told to show the card.
            displayCard("2");
            changeTabState(0, states);
        } catch (BayersException e) {
            // If creating the panel fails, the failure is only logged, and both the card display
            // and the tab-state change are skipped.
            LOG.debug(e.getMessage());
        }
    }

    /**
     * Key listener that performs the button's action when Enter is pressed
     */
    class BtnKeyListener extends KeyAdapter {
        /**
         * Only VK_ENTER triggers an action; all other keys are ignored.
         */
        @Override
        public void keyPressed(final KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                performAction((ActionButton) e.getSource());
            }
        }
    }

    /**
     * Returns validated option selected by user
     * 
     * @return validatedOption among Meter Readings, Meter Readings and Print, Cancel
     */
    public String getValidatedOption() {
        return validatedOption;
    }

    /**
     * Sets selected option by user i.e. either Meter Readings or Meter Readings and Print or Cancel
     * 
     * @param validatedOption
     *            selected option validated by user
     */
    public void setValidatedOption(final String validatedOption) {
        this.validatedOption = validatedOption;
    }

    /**
     * Method to create Report Card Panel independent of Observable/Observer pattern as required in
     * Peripheral Detection workflow. This is used to display Reports tab on demand.
     * 
     * @return ReportCardPanel
     * @throws BayersException
     *             if problem occur while creating global reference type
     * 
     */

    @Override
    public ReportCardPanel createReportCardPanel() throws BayersException {
        // Both the PEOPLE_PANEL and MAIN_FRAME global references must already hold objects of
        // these types, or the casts fail.
        final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        final BarracudaFrame barracudaFrame = (BarracudaFrame) ReferenceGlobal
                .get(GlobalRefType.MAIN_FRAME);
        // Getting the particular selected PatientInformationDto's instance
        final PatientInformationDataObject patientInformationDto = PeopleListController.getInstance()
                .getPersonDataForSelectedPatient().getInformation();
        // On first creation, the main frame receives the selected patient's profile values and is
        // registered as an observer of the new panel.
        if (reportCardPanel == null) {
            barracudaFrame.setProfileValues(patientInformationDto);
            reportCardPanel = new ReportCardPanel(peoplePanel);
            reportCardPanel.register(barracudaFrame);
        }

        // The reference is stored again on every call, so it always points to this dialog's panel.
        ReferenceGlobal.put(GlobalRefType.REPORT_CARD, reportCardPanel);

        final JTabbedPane tabMain = peoplePanel.getTabMain();
        // Removing the Patient Profile Tab
        tabMain.removeTabAt(0);
        final URL reportsIcon = ImagesRoot.class.getResource(
                BarracudaUtils.getGUIResourceBundles().getString("tab_reports_on"));
        // Inserting the Report card Tab
        tabMain.insertTab("Reports", new ImageIcon(reportsIcon), reportCardPanel, "Reports",
                0);

        ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI();

        return reportCardPanel;
    }

    @Override
    public void changeTabState(int reportBitmask, boolean[] buttons) {
        // Forwards the call to each registered observer, in the order they were registered.
        for (int count = 0; count < observersList.size(); count++) {
            observersList.get(count).changeTabState(reportBitmask, buttons);
        }

    }

    @Override
    public void displayCard(String strCardName) {
        // Asks each registered observer, in registration order, to show the named card.
        for (int count = 0; count < observersList.size(); count++) {
            observersList.get(count).showCard(strCardName);
        }
    }

    @Override
    public void register(Observer o) {
        observersList.addElement(o);
    }

    @Override
    public void unRegister(Observer o) {
    }

    /**
     * SwingWorker class to download meter data
     */
    private class DownloadDataWorker extends SwingWorker<Void, Void> {
        /** {@inheritDoc} */
        @Override
        protected Void doInBackground() throws Exception {
            // The download runs off the event thread. The report card is then refreshed through
            // the global REPORT_CARD reference, which must already hold a ReportCardPanel.
            dialogMeterRecognizedController.downloadData(String.valueOf(patientInformation
                    .getStrPersonGUID()));
            ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(true);
            return null;
        }
    }

    /**
     * SwingWorker class to download meter data and open print dialog
     */
    private class DownloadDataAndPrintWorker extends SwingWorker<Void, Void> {
        /** {@inheritDoc} */
        @Override
        protected Void doInBackground() throws Exception {
            // Blocks while the print dialog is open, so done refreshes the report card only after
            // that dialog is hidden, or straight away when the download did not complete.
            downloadAndPrint();
            return null;
        }

        /**
         * Refresh UI once the print dialog is closed
         */
        @Override
        protected void done() {
            ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(true);
        }
    }
}
