/*
 * Reacts to glucose-meter events from the device library and drives everything that follows a
 * connection: recognising the meter, choosing a flow from the global settings, downloading
 * readings, adjusting the person's units and ranges, and showing or printing reports. The
 * singleton from getInstance is also the event handler: handleMeterStateChange routes a connect
 * event into performMeterOperations, which branches to the registered-person or temporary-person
 * flow and then to downloadResultData and report navigation. Shared mutable fields carry state
 * between these steps, notably the cached meterInfo, isDownloadComplete, isCommErrorFound,
 * isAutoPrint, aremulCarbUnits and the two progress dialogs. Printing opens a save-as-PDF dialog
 * on Windows with Java 11 or 12 and uses the background startAutoPrint path otherwise.
 */
package com.jalnenor.barracuda.gui.controller.dialogs;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertyType;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManager;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.MeterInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.devicedata.information.DeviceDataHelper;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManager;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.devicedata.resultdata.DownloadResultData;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultDataManager;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultDataManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.gui.charts.global.ManageConnectionHelper;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.components.OpenDialogsObservable;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.home.HomePanel;
import com.jalnenor.barracuda.gui.people.JavaPrintDisclaimer;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.PrintReports;
import com.jalnenor.barracuda.gui.people.ReportCardFactory;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.gui.userprofile.ProfilePanel;
import com.jalnenor.barracuda.gui.userscreen.DialogMeterNotRecognized;
import com.jalnenor.barracuda.gui.userscreen.DialogMeterRecognized;
import com.jalnenor.barracuda.gui.userscreen.DialogProgressBar;
import com.jalnenor.barracuda.gui.userscreen.DialogSynchronizeSettings;
import com.jalnenor.barracuda.gui.userscreen.GlobalSettingsPanel;
import com.jalnenor.barracuda.gui.userscreen.TempProgressDialog;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.AutoPrintModel;
import com.jalnenor.barracuda.model.ReportsType;
import com.jalnenor.barracuda.reports.print.PrintReportGenerator;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;
import com.jalnenor.bmi.hardware.GlucoMeter;
import com.jalnenor.bmi.hardware.MeterEvent;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * The Class MeterOperationsController act as interface between the controller
 * and model of meter. This class controls the operations that are performed
 * when a supported gluco-meter is connected or disconnected from the system.
 * Mainly implements the handlers from the Device DLL. This particular
 * implementation deals with events from the meter.
 * 
 */
public class MeterOperationsController implements MeterOperations, IGUIBarracudaConstants, IBarracudaConstants,
    ReportCardFactory {

    /** The bmi application handler. */
    private BmiApplicationInterface bmiApplicationHandler;

    /** The single instance of this controller. */
    private static MeterOperations meterOperations;

    /** The LOG. */
    private static final Logger LOG = Logger.getLogger(MeterInformation.class);

    /** The is meter connected. */
    private boolean isMeterConnected;

    /** The result data manager. */
    private MeterResultDataManager resultDataManager;

    /** The is download complete. */
    private boolean isDownloadComplete;

    /** Flag to check whether the product is Apollo or PCBarracuda. */
    private final boolean isAppolloBarracuda;

    /** Flag to check whether the meter dialogs are in wait queue. */
    boolean isMeterDialogInQueue;

    /** The meter recognized. */
    boolean meterRecognized;

    /** Flag used for deleting a selected person from the people list. */
    public static boolean delete = false;

    /** The is apollo download complete. */
    boolean isApolloDownloadComplete;

    /** The dlg progress bar. */
    private DialogProgressBar dlgProgressBar;

    /** The tmperory dlg. */
    private TempProgressDialog tmperoryDlg;

    /** The glucose readings map. */
    private Map<String, String> glucoseReadingsMap;

    /** The is auto print. */
    private boolean isAutoPrint;

    /** The aremul carb units. */
    private boolean aremulCarbUnits;

    /** The profile panel. */
    private ProfilePanel profilePanel;

    /** The meter DLL load status. */
    private static String dllLoadStatus = "NotStarted";

    /**
     * Holds the meter info that getMeterInfo last read or that setMeterInfo stored. Several
     * methods read this field directly instead of calling getMeterInfo, so they see whatever the
     * most recent refresh left here. OpenDialogsObserver also uses it when it runs a deferred
     * connect.
     */
    private MeterInfo meterInfo;

    /**
     * Set when a feature write to the meter is refused and cleared at the start of
     * performMeterOperations. While it is set, downloadResultData starts no download and returns
     * false without showing anything.
     */
    private boolean isCommErrorFound;

    /**
     * Holds the meter that getGlucoMeter last returned or that setGlucoMeter stored.
     */
    private GlucoMeter glucoMeter;

    /**
     * Holds the report card panel that createReportCardPanel last used. The shared copy lives in
     * ReferenceGlobal under REPORT_CARD, and that copy is the one reused on later calls.
     */
    private ReportCardPanel reportCardPanel;

    /**
     * Holds the observers that receive displayCard and changeTabState calls, in the order they
     * were registered. Vector synchronizes each single add or get, but not a whole iteration.
     */
    private final Vector<Observer> observersList = new Vector<Observer>();

    /**
     * Private constructor to prevent object creation and called from
     * getInstance().
     */
    private MeterOperationsController() {
        // The instance type from the global settings decides the device filter passed to the
        // device library. Only the exact string "Apollo-Barracuda" sets isAppolloBarracuda and
        // that filter; any other value selects "PC-Barracuda". The same flag later switches each
        // flow between the fixed "apolloId" person and a person looked up from the meter's serial
        // number.
        isAppolloBarracuda =
            GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType()
                .equals("Apollo-Barracuda");
        // resultDataManager is assigned only after the handler and the filter calls succeed, so a
        // failure from the device library leaves it null and is only logged. The meter accessors
        // below test bmiApplicationHandler for null before they use it.
        try {
            bmiApplicationHandler = BmiApplicationHandler.getInstance();
            if (isAppolloBarracuda) {
                bmiApplicationHandler.setDeviceFilter("Apollo-Barracuda");
            } else {
                bmiApplicationHandler.setDeviceFilter("PC-Barracuda");
            }

            resultDataManager = MeterResultDataManagerImpl.getInstance();
        } catch (BayerException e) {
            LOG.debug(" Instantiating BMIAppliation handler " + e.getMessage());
        }
    }

    /**
     * Gets the single instance of MeterOperations.
     * 
     * @return single instance of MmeterOperations.
     */
    public static synchronized MeterOperations getInstance() {
        // The status string moves from NotStarted to Loading to Finished. The controller is
        // constructed only while the status is NotStarted, so later calls return the existing
        // instance. Every call ends by writing Finished, which getMeterLoadStatus reports as
        // loaded.
        if ((meterOperations == null) && dllLoadStatus.equals("NotStarted")) {
            dllLoadStatus = "Loading";
            meterOperations = new MeterOperationsController();
        }
        dllLoadStatus = "Finished";
        return meterOperations;
    }

    /**
     * Method triggers the necessary meter operations that are to be performed
     * based on property file configurations.
     */
    private void performMeterOperations(MeterInfo info) {
        // Handles a supported meter once no dialog blocks it, called from the connect event or
        // from OpenDialogsObserver. Outside the isAppolloBarracuda instance, the meter's
        // registration decides the path: a registered meter resolves its person by serial number
        // and takes the registered flow, and any other meter takes the temporary flow. With
        // isAppolloBarracuda set, every meter takes the registered flow for the fixed "apolloId"
        // person.
        String selectedOption;
        BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        MeterInfoManager meterInfoManager = MeterInfoManagerImpl.getInstance();
        DeviceDataHelper deviceDataHelper = DeviceDataHelper.getInstance();
        // it is very important to set the flag to false and proceed
        setCommErrorFound(false);
        // The communication-error flag was just cleared for this reason: setFeaturesToMeter and
        // setMeterFeatures set it when a write fails, and downloadResultData skips the download
        // while it is set. A flag left over from the previous meter would therefore block this
        // meter's download. The frame is then added to observersList so that the displayCard and
        // changeTabState calls made during navigation reach it.
        meterOperations.register(frame);
        try {
            String personGuid = null;
            boolean isAddMeterToDB = false;
            if (!isAppolloBarracuda) {
                isAddMeterToDB = deviceDataHelper.isMeterRegistered(info);

                if (isAddMeterToDB) {
                    // meterRecognized stays set after this call. isSynchDialogRequired reads it
                    // later to decide whether the recognized or the not-recognized option controls
                    // the sync dialog.
                    meterRecognized = true;
                    personGuid = deviceDataHelper.getAssociatedPerson(info.getSerialNumber());
                    meterInfoManager.checkForSynchronization(meterRecognized, personGuid);

                    performRegisteredMeterOperations(personGuid);
                    // This log line runs only after the whole registered flow has returned,
                    // including any download and printing. It looks up the person's names twice
                    // through MeterDataUtil.
                    LOG.info("Connected Meter Serial Number: " + info.getSerialNumber()
                            + " has identified to Person Name:"
                            + MeterDataUtil.getPatientInformation(personGuid).getStrFirstName() + " "
                            + MeterDataUtil.getPatientInformation(personGuid).getStrLastName());
                } else {
                    // An unregistered meter has no person yet, so null is passed to the
                    // synchronization check. The temporary flow then creates a person or asks the
                    // user, as the not-recognized option directs.
                    selectedOption = null;
                    meterRecognized = false;
                    meterInfoManager.checkForSynchronization(meterRecognized, selectedOption);
                    performTemperoryMeterOperations();
                }
            } else {
                // With isAppolloBarracuda set, the meter's serial number is first copied into the
                // global settings. The fixed id "apolloId" is then used as the person id for both
                // the synchronization check and the registered flow.
                setApolloSerialNo();
                meterInfoManager.checkForSynchronization(true, "apolloId");
                performRegisteredMeterOperations("apolloId");
            }
        } catch (BayersException e) {
            LOG.debug(e.getMessage());
        }

    }

    /**
     * This method will perform operations if the meter is associated to an
     * existing meter, based on property file configurations.
     * 
     * @param personGuid
     *            the person guid
     */
    private void performRegisteredMeterOperations(String personGuid) {
        // Resolves the patient, makes it the selected patient, runs the automatic synchronization
        // check and then acts on the meter-recognized option. ASK_USER shows the recognition
        // dialog, VIEW_REPORT downloads at once, and VIEW_REPORT_AND_PRINT downloads and then
        // prints. Any other option value falls to the empty default, so nothing happens after the
        // synchronization check.
        String selectedOption;
        BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        DialogMeterRecognized dialogMeterRecognized = null;

        PatientInformationDataObject patient = null;

        // When the registered-user cache has no entry for "apolloId", the home panel creates that
        // person before its information is read.
        if ((personGuid != null) && personGuid.equals("apolloId")) {
            PersonData selectedPerson = null;
            selectedPerson = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById("apolloId");
            if (selectedPerson == null) {
                selectedPerson = ((HomePanel) ReferenceGlobal.get(GlobalRefType.HOME_PANEL)).createApolloUser();
            }
            patient = selectedPerson.getInformation();
        } else {
            patient = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(personGuid).getInformation();
        }
        // The patient is selected before any download or printing. The save-as-PDF title below
        // reads the selected patient back from PeopleListController.
        PeopleListController.getInstance().setSelectedPatientObject(patient);
        MeterInfoManagerImpl.getInstance().checkForAutomaticSynhcronization();
        if (patient != null) {
            selectedOption = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getMeterRecognizedOption();
            // GlobalPropertyType.find maps the stored option string to the constant that this
            // switch tests.
            GlobalPropertyType globalPropertyType = GlobalPropertyType.find(selectedOption);
            LOG.debug("selectedOption and Action to be performed: " + selectedOption + "," + globalPropertyType);
            switch (globalPropertyType) {
                case ASK_USER:
                    // The recognition dialog is registered with the frame only after setVisible
                    // returns.
                    dialogMeterRecognized = new DialogMeterRecognized(frame, true, patient);
                    dialogMeterRecognized.setVisible(true);
                    dialogMeterRecognized.register(frame);
                    break;
                case VIEW_REPORT:
                    // With isAppolloBarracuda set, the fixed person is downloaded through the
                    // temporary-user path. That path looks the id up among registered people and
                    // marks the readings as temporary.
                    if (!isAppolloBarracuda) {
                        downloadDataForRegisteredUser(personGuid, false);
                    } else {
                        downloadDataForTemporaryUser("apolloId", false, false);
                    }
                    break;
                case VIEW_REPORT_AND_PRINT:
                    // isAutoPrint stays true for the whole download. This makes
                    // downloadDataForTemporaryUser record in aremulCarbUnits whether several carb
                    // units came back, and in that case leave navigation to the end of this case.
                    // The flag is cleared again below.
                    isAutoPrint = true;
                    if (!isAppolloBarracuda) {
                        downloadDataForRegisteredUser(personGuid, true);
                    } else {
                        downloadDataForTemporaryUser("apolloId", true, false);
                    }

                    // aremulCarbUnits is assigned only inside downloadDataForTemporaryUser while
                    // isAutoPrint is set. When it is true, the home panel's trend buttons and the
                    // people button are switched off during the printing that follows.
                    if (aremulCarbUnits) {
                        enableHomePanelButtons(false);
                    }

                    // This tests the field that downloadResultData writes. The field is also true
                    // after a meter with zero readings, because that path sets it and then returns
                    // false, so printing still follows.
                    if (isDownloadComplete) {
                        // The major Java version is the first token of java.version when split on
                        // '.', '-' and '_'. For example, "11.0.2" gives 11 and "1.8.0_292" gives
                        // 1, so only versions 11 and 12 reach the Windows check.
                        StringTokenizer strg = new StringTokenizer(System.getProperty("java.version"), ".-_");
                        try {
                            Integer javasubVersion = Integer.parseInt(strg.nextToken());
                            // On 11/12 outside Windows the reports are auto-printed.
                            if ((javasubVersion == 11) || (javasubVersion == 12)) {
                                if (System.getProperty("os.name").startsWith("Windows")) {
                                    // On Windows the disclaimer dialog is shown only while the
                                    // don't-show setting is unchecked. When the user agrees, or
                                    // when the setting is already checked, doNotShowPrintMsgStatus
                                    // is called. A save-as-PDF dialog then takes the place of
                                    // background printing, with the selected person's name in its
                                    // title.
                                    final boolean isChecked =
                                        GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
                                            .isDoNotShowPrintMsgChecked();
                                    JavaPrintDisclaimer printDiscalaimer =
                                        new JavaPrintDisclaimer(new PrintReports(), isChecked);
                                    if (!isChecked) {
                                        printDiscalaimer.setTitle("PrintAttention");
                                        printDiscalaimer.setResizable(false);
                                        printDiscalaimer.setModal(true);
                                        printDiscalaimer.pack();
                                        printDiscalaimer.setLocationRelativeTo(null);
                                        printDiscalaimer.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                                        printDiscalaimer.setVisible(true);
                                        if (printDiscalaimer.isAgreeSelected()) {
                                            printDiscalaimer.doNotShowPrintMsgStatus();
                                            printDiscalaimer.dispose();
                                        }
                                    } else {
                                        printDiscalaimer.doNotShowPrintMsgStatus();
                                        printDiscalaimer.dispose();
                                    }
                                    printDiscalaimer.dispose();
                                    // A new PrintReports dialog is configured while hidden: only
                                    // the PDF button is shown, it is modal and fixed in size, and
                                    // it is centred. It is made visible last, after all these
                                    // settings are applied.
                                    PrintReports report = new PrintReports();
                                    report.setVisible(false);
                                    PatientInformationDataObject dataObject =
                                        PeopleListController.getInstance().getPersonDataForSelectedPatient()
                                            .getInformation();
                                    String strPerson =
                                        dataObject.getStrFirstName() + " " + dataObject.getStrLastName();
                                    report.setTitle("save_as_pdf", strPerson);
                                    // When the selected date range starts with the localized
                                    // current-range text, the default checkbox is cleared before
                                    // the radio button text is refreshed.
                                    if (report.getSelectedDateRange().startsWith(
                                        BarracudaLocale.getStr("CurrentRange_Check"))) {
                                        report.updateStateDefaultCheckBox(false);
                                    }
                                    report.updateCurrentRangeRadioButtonText();
                                    report.setTextPrintOrSave(BarracudaLocale.getInstance().getString("settext_save"));
                                    report.getBtnPdf().setVisible(true);
                                    report.getBtnPrint().setVisible(false);
                                    report.setResizable(false);
                                    report.setModal(true);
                                    report.pack();
                                    report.setLocationRelativeTo(null);
                                    report.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
                                    report.showCurrentRangeRadio();
                                    report.setVisible(true);
                                } else {
                                    // Every other case prints in the background through
                                    // startAutoPrint with false. This covers other systems on Java
                                    // 11 or 12, any other major version, and a first version token
                                    // that is not a number.
                                    startAutoPrint(false);
                                }

                            } else {
                                startAutoPrint(false);
                            }
                        } catch (NumberFormatException exception) {
                            LOG.debug("There is Number Format Exception while parsing the java version in JAVA 11 Windows Platform.");
                            startAutoPrint(false);
                        }
                    }

                    // Re-enable tabs if they were disabled
                    if (aremulCarbUnits) {
                        // After printing, the buttons are switched back on and the temporary-user
                        // view is refreshed. downloadDataForTemporaryUser skipped that refresh
                        // when it found several carb units.
                        enableHomePanelButtons(true);
                        navigateToReportsTab(false);
                    }

                    // isAutoPrint is cleared so that later downloads outside this case refresh the
                    // view immediately.
                    isAutoPrint = false;
                    break;
                default:
            }
        }
    }

    /**
     * This method return true if multiple carb units are present in the result
     * set and false if there is only single carb unit present.
     * 
     * @return true, if successful
     */
    private boolean checkForMultipleCarbUnits() {
        // Asks the data switch for its carb units, passing false, and returns true only for more
        // than one. A single unit or none gives false. The data switch must be registered in
        // ReferenceGlobal and must return an array.
        boolean isMultipleCarbUnits = false;
        DatabaseDeviceDataSwitch databaseDeviceDataSwitch =
            (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
        String[] multipleCarbUnits = databaseDeviceDataSwitch.getCarbUnits(false);
        if (multipleCarbUnits.length > 1) {
            isMultipleCarbUnits = true;
        }
        return isMultipleCarbUnits;
    }

    /*
     * Disable the "View trends" buttons on HomePanel while data is being
     * downloaded
     */
    /**
     * Enable home panel buttons.
     * 
     * @param status
     *            the status
     */
    private void enableHomePanelButtons(final boolean status) {
        // The UI calls are queued on the Swing event thread because this method is reached from
        // the meter-event flow. The same status goes to disableTrackTrendsButtons and to
        // enablePeopleButton, so false switches both off and true restores both.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ((HomePanel) ReferenceGlobal.get(GlobalRefType.HOME_PANEL)).disableTrackTrendsButtons(status);
                ((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME)).enablePeopleButton(status);
            }
        });
    }

    /**
     * This method will perform operations if the meter is not associated to our
     * existing meter, based on property file configurations.
     */
    private void performTemperoryMeterOperations() {
        // Chooses the temporary flow from the meter-not-recognized option. ASK_USER shows the
        // not-recognized dialog, VIEW_REPORT creates a temporary person and downloads, and
        // VIEW_REPORT_AND_PRINT does the same and then prints. Any other option value does
        // nothing.
        GlobalPropertiesCacheManager cacheManager = GlobalPropertiesCacheManagerImpl.getInstance();
        BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        GlobalPropertyType globalPropertyType =
            GlobalPropertyType.find(cacheManager.getGlobalSettings().getMeterNotRecognizedOption());
        DialogMeterNotRecognized meterNotRecognized = null;
        MeterInfoManager meterInfoManager = MeterInfoManagerImpl.getInstance();

        switch (globalPropertyType) {
            case ASK_USER:
                meterNotRecognized = new DialogMeterNotRecognized(frame, true);
                meterNotRecognized.register(frame);
                meterNotRecognized.setVisible(true);
                break;
            case VIEW_REPORT:
                // The temporary person is created first so that the download has a GUID. The meter
                // is then listed under "tempId" with the device type and serial number from
                // MeterInfoManager.
                PatientInformationDataObject gsteName = ProfilePanelController.getInstance().createTemporaryUser();
                MeterList.addToList("tempId", meterInfoManager.getMeterInformation().getDeviceType(), meterInfoManager
                    .getMeterInformation().getSerialNumber());

                meterInfoManager.checkForAutomaticSynhcronization();
                // The progress dialog is shown, then the thread pauses for 6000 milliseconds. The
                // dialog's cancel state is read only after that pause. A cancel makes
                // downloadDataForTemporaryUser skip downloadResultData, but it still updates the
                // date range and the view.
                tmperoryDlg =
                    new TempProgressDialog(frame, BarracudaLocale.getInstance().getString("DialogProgTempView"));

                tmperoryDlg.setVisible(true);
                try {
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    LOG.debug(e.getMessage());
                }

                downloadDataForTemporaryUser(gsteName.getStrPersonGUID(), false, tmperoryDlg.isCancelled());
                break;
            case VIEW_REPORT_AND_PRINT:
                PatientInformationDataObject guestPerson = ProfilePanelController.getInstance().createTemporaryUser();
                MeterList.addToList("tempId", meterInfoManager.getMeterInformation().getDeviceType(), meterInfoManager
                    .getMeterInformation().getSerialNumber());

                meterInfoManager.checkForAutomaticSynhcronization();
                // This repeats the VIEW_REPORT steps with the print progress text. The print block
                // below differs from the registered flow only in its PDF title key, which carries
                // no person name.
                tmperoryDlg = new TempProgressDialog(frame, BarracudaLocale.getInstance().getString("DialogProgPrint"));

                tmperoryDlg.setVisible(true);
                try {
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    LOG.debug(e.getMessage());
                }

                downloadDataForTemporaryUser(guestPerson.getStrPersonGUID(), true, tmperoryDlg.isCancelled());
                // isAutoPrint is not set on this path. downloadDataForTemporaryUser therefore
                // refreshes the view before printing and does not recompute aremulCarbUnits.
                if (isDownloadComplete) {

                    StringTokenizer strg = new StringTokenizer(System.getProperty("java.version"), ".-_");
                    try {
                        Integer javasubVersion = Integer.parseInt(strg.nextToken());
                        // The same version rule as the registered flow applies. Major version 11
                        // or 12 on Windows opens the disclaimer and the save-as-PDF dialog;
                        // anything else, including an unparsable version, prints in the
                        // background.
                        if ((javasubVersion == 11) || (javasubVersion == 12)) {
                            if (System.getProperty("os.name").startsWith("Windows")) {
                                final boolean isChecked =
                                    GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
                                        .isDoNotShowPrintMsgChecked();
                                JavaPrintDisclaimer printDiscalaimer =
                                    new JavaPrintDisclaimer(new PrintReports(), isChecked);
                                if (!isChecked) {
                                    printDiscalaimer.setTitle("PrintAttention");
                                    printDiscalaimer.setResizable(false);
                                    printDiscalaimer.setModal(true);
                                    printDiscalaimer.pack();
                                    printDiscalaimer.setLocationRelativeTo(null);
                                    printDiscalaimer.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                                    printDiscalaimer.setVisible(true);
                                    if (printDiscalaimer.isAgreeSelected()) {
                                        printDiscalaimer.doNotShowPrintMsgStatus();
                                        printDiscalaimer.dispose();
                                    }
                                } else {
                                    printDiscalaimer.doNotShowPrintMsgStatus();
                                    printDiscalaimer.dispose();
                                }
                                printDiscalaimer.dispose();
                                PrintReports report = new PrintReports();
                                report.setVisible(false);
                                report.setTitle("save_as_pdf_temporary_person");
                                if (report.getSelectedDateRange().startsWith(BarracudaLocale.getStr("CurrentRange_Check"))) {
                                    report.updateStateDefaultCheckBox(false);
                                }
                                report.updateCurrentRangeRadioButtonText();
                                report.setTextPrintOrSave(BarracudaLocale.getInstance().getString("settext_save"));
                                report.getBtnPdf().setVisible(true);
                                report.getBtnPrint().setVisible(false);
                                report.setResizable(false);
                                report.setModal(true);
                                report.pack();
                                report.setLocationRelativeTo(null);
                                report.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
                                report.showCurrentRangeRadio();
                                report.setVisible(true);
                            } else {
                                startAutoPrint(false);
                            }

                        } else {
                            startAutoPrint(false);
                        }
                    } catch (NumberFormatException exception) {
                        LOG.debug("There is Number Format Exception while parsing the java version in JAVA 11 Windows Platform.");
                        startAutoPrint(false);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Prints the reports selected in the global settings in the background.
     * 
     * @param isPrint
     *            the is print
     */
    private void startAutoPrint(boolean isPrint) {
        // Turns the slash-separated report list from the global settings into ReportsType values
        // and prints them through PrintReportGenerator. When the data has several reference
        // methods or carb units, it prints once per method, per unit, or per pair. A null or empty
        // list makes the method return without printing, disposing anything or refreshing the
        // report card.
        boolean flag = false;
        ResourceBundle bndlGUI = BarracudaUtils.getGUIResourceBundles();

        GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
        String autoPrintReports = settings.getPrintReports();
        if ((autoPrintReports != null) && (autoPrintReports.length() > 0)) {
            // For example, "Logbook/Standard Week/Carb" becomes the set {Logbook, Standard Week,
            // Carb} for the model. The type checks below test the raw string with contains, so
            // that value yields LOGBOOK, WEEKLY and CARB.
            Set<String> selectedReports = new HashSet<String>(Arrays.asList(autoPrintReports.split("/")));

            AutoPrintModel autoPrintModel = new AutoPrintModel();
            autoPrintModel.setReports(selectedReports);
            autoPrintModel.setDateRange(settings.getPrintDateRange());
            /* Converting reports name to list */
            List<Enum<ReportsType>> reports = new ArrayList<Enum<ReportsType>>();

            // Each report matches either its localized GUI label or its English name, found
            // anywhere in the whole setting string. The list order therefore follows these checks,
            // not the order in the setting. Carb and Insulin match only their English text.
            if (autoPrintReports.contains(bndlGUI.getString("Lbook")) || autoPrintReports.contains("Logbook")) {
                reports.add(ReportsType.LOGBOOK);
            }
            if (autoPrintReports.contains(bndlGUI.getString("StandardDay"))
                || autoPrintReports.contains("Standard Day")) {
                reports.add(ReportsType.DAILY);
            }
            if (autoPrintReports.contains(bndlGUI.getString("StandardWeek"))
                || autoPrintReports.contains("Standard Week")) {
                reports.add(ReportsType.WEEKLY);
            }
            if (autoPrintReports.contains(bndlGUI.getString("Trends")) || autoPrintReports.contains("Trend")) {
                reports.add(ReportsType.TREND);
            }
            if (autoPrintReports.contains(bndlGUI.getString("SummaryPie")) || autoPrintReports.contains("Summary: Pie Chart")) {
                reports.add(ReportsType.PIE);
            }
            if (autoPrintReports.contains(bndlGUI.getString("SummaryBar")) || autoPrintReports.contains("Summary: Bar Chart")) {
                reports.add(ReportsType.BAR);
            }
            if (autoPrintReports.contains("Carb")) {
                reports.add(ReportsType.CARB);
            }
            if (autoPrintReports.contains("Insulin")) {
                reports.add(ReportsType.INSULIN);
            }
            PrintReports printReports = new PrintReports();
            // Auto-print mode is switched on while the global model is rebuilt for the chosen date
            // range. The reference method is then cleared before the method and carb-unit lists
            // are read.
            ReportsGlobalModel.getInstance().setAutoPrintMode(true);
            /* Generating charts and tables */
            Map<Enum<ReportsType>, Vector<Object>> chartsTableMap = null;
            try {
                printReports.updateReportsGlobalModel(autoPrintModel.getDateRange());
            } catch (BayersException e) {
                LOG.debug(e.getMessage(), e);
            }
            ReportsGlobalModel.getInstance().setReferenceMethod("");
            // Logbook, Carb, Pie and Bar are the report types that can trigger one print per carb
            // unit. Several carb units cause separate prints only when one of these types is
            // selected.
            boolean isCarbOrChart = false;
            if (reports.contains(ReportsType.LOGBOOK) || reports.contains(ReportsType.CARB)
                || reports.contains(ReportsType.PIE) || reports.contains(ReportsType.BAR)) {
                isCarbOrChart = true;
            }
            String[] refMethodList = ReportsGlobalModel.getInstance().getRefMethodList();
            String[] carbUnitList = ReportsGlobalModel.getInstance().getCarbUnitList();
            String refMethItem = "";
            String carbUnitItem = "";
            ReportsGlobalModel.getInstance().setCarbUnits("");
            boolean blankFlg = false;
            // First case: several reference methods, several carb units and a carb-dependent
            // report. Every method is paired with every unit, so 2 methods and 2 units give up to
            // 4 prints. A true result from printReports stops only the inner loop, so the next
            // method still prints.
            if ((refMethodList != null) && (refMethodList.length > 1) && (carbUnitList != null)
                && (carbUnitList.length > 1) && isCarbOrChart) {
                for (int j = 0; j < refMethodList.length; j++) {
                    for (int i = 0; i < carbUnitList.length; i++) {
                        flag = printReports(chartsTableMap, printReports, reports, autoPrintModel, carbUnitList[i],
                                refMethodList[j], isPrint, blankFlg);
                        if (flag) {
                            break;
                        }
                    }
                }

            } else if ((refMethodList != null) && (refMethodList.length > 1)) {
                // Second case: several reference methods otherwise. There is one print per method,
                // using the only carb unit when there is exactly one and an empty unit when there
                // are none or several. For example, methods {A, B} with units {X} print A/X and
                // then B/X.
                if ((carbUnitList != null) && (carbUnitList.length == 1)) {
                    carbUnitItem = carbUnitList[0];
                }
                for (int i = 0; i < refMethodList.length; i++) {
                    flag = printReports(chartsTableMap, printReports, reports, autoPrintModel, carbUnitItem,
                            refMethodList[i], isPrint, blankFlg);
                    if (flag) {
                        break;
                    }
                }
            } else if ((carbUnitList != null) && (carbUnitList.length > 1) && isCarbOrChart) {
                // Third case: several carb units, a carb-dependent report and at most one method.
                // There is one print per unit. With exactly one method, blankFlg is set, so
                // printReports clears the reference method instead of applying it.
                if ((refMethodList != null) && (refMethodList.length == 1)) {
                    refMethItem = refMethodList[0];
                    blankFlg = true;
                }
                for (int i = 0; i < carbUnitList.length; i++) {
                    flag = printReports(chartsTableMap, printReports, reports, autoPrintModel, carbUnitList[i],
                            refMethItem, isPrint, blankFlg);
                    if (flag) {
                        break;
                    }
                }
            } else {
                // Last case: a single print. The only carb unit is set on the model when a
                // carb-dependent report is selected. Auto-print mode is switched off after the
                // charts are printed and the map cleared.
                if ((carbUnitList != null) && (carbUnitList.length == 1) && isCarbOrChart) {
                    carbUnitItem = carbUnitList[0];
                    ReportsGlobalModel.getInstance().setCarbUnits(carbUnitItem);
                }
                if ((refMethodList != null) && (refMethodList.length == 1)) {
                    refMethItem = refMethodList[0];
                }
                chartsTableMap = printReports.getChartsTablesMap(reports);
                new PrintReportGenerator().print(chartsTableMap, isPrint);
                chartsTableMap.clear();
                ReportsGlobalModel.getInstance().setAutoPrintMode(false);
            }

            // After any non-empty report setting, the helper dialog is disposed and the report
            // card panel is refreshed with false. The panel must already be registered in
            // ReferenceGlobal.
            printReports.dispose();
            final ReportCardPanel reportCardPanel =
                (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
            reportCardPanel.refreshUI(false);
        }
    }

    /**
     * Prints the reports.
     * 
     * @param chartsTableMap
     *            the charts table map
     * @param printReports
     *            the print reports
     * @param reports
     *            the reports
     * @param autoPrintModel
     *            the auto print model
     * @param carbUnits
     *            the carb units
     * @param refMeths
     *            the ref meths
     * @param isPrint
     *            the is print
     * @param blankFlg
     *            the blank flg
     * @return true, if successful
     */
    private boolean printReports(Map<Enum<ReportsType>, Vector<Object>> chartsTableMap, PrintReports printReports,
            List<Enum<ReportsType>> reports, AutoPrintModel autoPrintModel, String carbUnits, String refMeths,
            boolean isPrint, boolean blankFlg) {
        // Applies one carb unit and one reference method to the global model, rebuilds it for the
        // auto-print date range, builds charts and tables for the requested types and prints them.
        // blankFlg forces an empty reference method, whatever refMeths holds. The map built here
        // stays local to this call, because Java passes the reference by value. The caller stops
        // its loop when this returns true.
        ReportsGlobalModel.getInstance().setCarbUnits(carbUnits);
        if (blankFlg) {
            ReportsGlobalModel.getInstance().setReferenceMethod("");
        } else {
            ReportsGlobalModel.getInstance().setReferenceMethod(refMeths);
        }
        ReportsGlobalModel.getInstance().setAutoPrintMode(true);
        try {
            printReports.updateReportsGlobalModel(autoPrintModel.getDateRange());
        } catch (BayersException e) {
            LOG.debug(e.getMessage(), e);
        }
        if (chartsTableMap != null) {
            chartsTableMap.clear();
        }

        chartsTableMap = printReports.getChartsTablesMap(reports);
        return (new PrintReportGenerator().print(chartsTableMap, isPrint));

    }

    /**
     * This method return the list of events of interest to the meter module:
     * connected, disconnected, error and locating.
     * 
     * @return the active events
     */
    @Override
    public short[] getActiveEvents() {
        // These four codes are exactly the cases in handleMeterStateChange's switch. Any other
        // code that arrives there falls to its default and is ignored.
        return new short[] {3, 4, 5, 10};
    }

    /**
     * Handle meter state change and takes appropriate action based on events
     * fired from meter.
     * 
     * @param event
     *            the events from the meter to be handled.
     */
    @Override
    public void handleMeterStateChange(MeterEvent event) {
        GlobalSettingsPanel panel = null;
        LOG.debug("Event from meter : " + event.getMeterEvent());
        // On connect, the method runs the full recognition and download flow, or queues it while
        // another dialog is open. On disconnect, it clears the queue flag and the meter tab. A
        // communication error shows ME08 only when no dialog is open. Locating disables the
        // manage-connection button.
        switch (event.getMeterEvent()) {
            case 3:
                // meter connected
                final DeviceDataHelper dataHelper = DeviceDataHelper.getInstance();
                // The connected and download flags are reset before the meter info is read.
                // isMeterConnected and isDownloadComplete then describe the new meter for the rest
                // of the flow.
                setMeterConnected(true);
                setDownloadComplete(false);
                MeterInfo meterInfo = getMeterInfo();
                // A null meter info, or one the data helper does not support, goes straight to the
                // ME08 error without any download.
                if ((meterInfo != null) && dataHelper.isMeterSupported(meterInfo)) {

                    if ((meterInfo != null) && !meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TS.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.CONTOUR_LINK.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.CONTOUR_GENESIS.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SHOGUN.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.BREEZE.toString())
                        && !meterInfo.getDeviceType().equals(MeterType.BREEZE2.toString())
                        && meterInfo.getDeviceType().equals(MeterType.BREEZE_CONFIRM.toString())) {
                    }

                    // Outside the isAppolloBarracuda instance, the application's blood units
                    // follow the meter's unit. This happens before any person-specific conversion
                    // during the download.
                    if (!isAppolloBarracuda) {
                        GlobalSettingsPropertiesUtility.setApplicationBloodUnits(meterInfo.getGlucoseUnit(), true);
                        LOG.info("Blood Units in global settings panel is " + meterInfo.getGlucoseUnit());
                    }

                    // When another dialog is open, the work is deferred. isMeterDialogInQueue is
                    // set and a new OpenDialogsObserver waits for the open-dialog count to reach
                    // zero. Each deferred connect adds one more observer.
                    if (!AbstractDialog.isAnyDialogOpen()) {
                        isMeterDialogInQueue = false;
                        performMeterOperations(meterInfo);
                    } else {
                        isMeterDialogInQueue = true;
                        LOG.debug("Meter detection found and it is waiting for open dialogs to close ");
                        OpenDialogsObserver obs = new OpenDialogsObserver();
                        OpenDialogsObservable.getInstance().addObserver(obs);
                    }
                } else {
                    // ME08 is passed as both the message and the code.
                    showMeterCommErrorDialog("ME08", "ME08");
                    LOG.error("GLUCOFACTS has encountered a communication error.Please connect a supported meter from Bayer.[Error Code:ME08]");
                }

                // These steps run whether or not the meter was supported, and only after
                // performMeterOperations has returned or the connect was queued. The manage button
                // is enabled except on macOS, locating ends, and the registered user's cached data
                // is cleared.
                panel = (GlobalSettingsPanel) ReferenceGlobal.get(GlobalRefType.GENERAL_SETTINGS);

                if ((panel != null) && (!LicenseAgreementBuilder.macOS)) {
                    panel.getManageButton().setEnabled(true);
                }
                ManageConnectionHelper.getHelperInstance().setLocating(false);

                MeterDataUtil.clearRegisteredUserCachedData();
                break;
            // Clearing isMeterDialogInQueue keeps a queued connect from running when the open
            // dialogs later close after the meter was unplugged, because OpenDialogsObserver
            // checks that flag. The meter information tab is then refilled with false.
            case 4:
                // meter disconnected
                isMeterDialogInQueue = false;
                setMeterConnected(false);
                final DeviceDataHelper deviceDataHelper = DeviceDataHelper.getInstance();
                deviceDataHelper.fillMeterInformationTab(false);
                if ((panel != null) && (!LicenseAgreementBuilder.macOS)) {
                    panel.getManageButton().setEnabled(true);
                }
                ManageConnectionHelper.getHelperInstance().setLocating(false);
                break;
            // A communication error that arrives while a dialog is open is only logged. Unlike a
            // connect, nothing is queued, so the error is not shown later.
            case 5:
                // meter communication error
                if (!AbstractDialog.isAnyDialogOpen()) {
                    showMeterCommErrorDialog("ME08", "ME08");
                    LOG.error("GLUCOFACTS has encountered a communication error.Please connect a supported meter from Bayer.[Error Code:ME08]");
                    ManageConnectionHelper.getHelperInstance().setLocating(false);
                    MeterDataUtil.clearRegisteredUserCachedData();
                } else {
                    LOG.debug("Meter detection found and it is waiting for open dialogs to close ");
                }
                break;
            // Locating disables the manage button on every system. Only the connect case enables
            // it again, and only outside macOS.
            case 10:
                // locating the meter
                ManageConnectionHelper.getHelperInstance().setLocating(true);
                panel = (GlobalSettingsPanel) ReferenceGlobal.get(GlobalRefType.GENERAL_SETTINGS);
                if (panel != null) {
                    panel.getManageButton().setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets Apollo meter serial number to GlobalSetting properties objects.
     */
    public void setApolloSerialNo() {
        // Copies the active meter's serial number into the global settings, but only for an
        // isAppolloBarracuda instance with an active meter. Otherwise the stored serial number is
        // left unchanged.
        if (isAppolloBarracuda && (bmiApplicationHandler != null)
            && (bmiApplicationHandler.getActiveMeter() != null) && (getMeterInfo() != null)) {
            GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().setSerailNumber(
                getMeterInfo().getSerialNumber());
        }
    }

    /**
     * Checks if we need to check for the new events from the meter in a new
     * thread. Always returns true.
     * 
     * @return true, if is active new thread
     */
    @Override
    public boolean isNewThread() {
        return true;
    }

    /**
     * Controls of this method need to be given to upper class so that all the
     * meter data can be fetched. So declared it as public.
     * 
     * @return the meter info
     */
    @Override
    public MeterInfo getMeterInfo() {
        // Refreshes the cached meterInfo from the active meter on every call. With no handler or
        // no active meter, it returns the last cached value, which may be from an earlier meter or
        // null.
        if ((bmiApplicationHandler != null) && (bmiApplicationHandler.getActiveMeter() != null)) {
            meterInfo = bmiApplicationHandler.getActiveMeter().getMeterInfo();
        }
        return meterInfo;
    }

    /**
     * Get gluco meter.
     * 
     * @return - A GlucoMeter object.
     */
    public GlucoMeter getGlucoMeter() {
        // Get the active gluco meter.
        if (bmiApplicationHandler != null) {
            // Follows the same pattern as getMeterInfo, but with a handler present the field is
            // overwritten even when the active meter is null. A value set through setGlucoMeter
            // therefore lasts only while there is no handler.
            glucoMeter = bmiApplicationHandler.getActiveMeter();
        }
        return glucoMeter;
    }

    /**
     * Sets the gluco meter.
     * 
     * @param glucoMeter
     *            the gluco meter
     */
    public void setGlucoMeter(final GlucoMeter glucoMeter) {
        this.glucoMeter = glucoMeter;
    }

    /**
     * Stops the meter download.
     */
    @Override
    public void stopDownload() {
        // Does nothing without an active meter. A failure from stopRead is logged and not passed
        // on to the caller.
        if ((bmiApplicationHandler != null) && (bmiApplicationHandler.getActiveMeter() != null)) {
            try {
                bmiApplicationHandler.getActiveMeter().stopRead();
            } catch (BayerException e) {
                LOG.debug(e.getMessage());
            }
        }
    }

    /**
     * This method is used to set the meter information object in our context.
     * All the meter definition data is set into this class.
     * 
     * @param meterInfo
     *            the new meter info
     */
    public void setMeterInfo(MeterInfo meterInfo) {
        this.meterInfo = meterInfo;
    }

    /**
     * All clients of this class need to know when a meter has been connected.
     * 
     * @return true, if is meter connected
     */
    @Override
    public boolean isMeterConnected() {
        return isMeterConnected;
    }

    /**
     * Sets the meter connection state of when clients need to know metaer has
     * been disconnected it will be marked as false. When connected it will be
     * true.
     * 
     * @param isMeterConnected
     *            the new meter connected
     */
    public void setMeterConnected(boolean isMeterConnected) {
        this.isMeterConnected = isMeterConnected;
    }

    /**
     * Download result data.
     * 
     * @param personGuid
     *            the person id
     * @param isTemporary
     *            the is temporary
     * @param isPrintEnable
     *            the is print enable
     * @return true, if successful
     */
    private boolean downloadResultData(String personGuid, boolean isTemporary, boolean isPrintEnable) {
        // Returns whether the progress dialog reported a complete download and leaves the same
        // value in isDownloadComplete. The result manager first receives the person and the
        // meter's serial number, so the readings are tied to them. A cancelled sync returns false,
        // zero readings return false with the field set to true, and a set communication-error
        // flag returns false silently.
        isDownloadComplete = false;
        setPersonIdAndMeterSerialNumber(personGuid);

        BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);

        // getMeterInfo is dereferenced here without a null check, so a meter must be active or
        // cached when a download starts.
        boolean isSynchronizeInUserSettings = getMeterInfo().isSynchronizeSettings();

        boolean synchCancelled = false;

        GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

        DeviceDataHelper dataHelper = DeviceDataHelper.getInstance();
        // Only a meter that reports synchronize-settings can raise the sync dialog, and only
        // outside the isAppolloBarracuda instance when isSynchDialogRequired agrees. The dialog's
        // cancel result decides whether any download happens.
        if (isSynchronizeInUserSettings) {
            MeterInfo info = getMeterInfo();
            if (isSynchDialogRequired() && (!isAppolloBarracuda)) {
                DialogSynchronizeSettings synchronizeSettings =
                    new DialogSynchronizeSettings(personGuid, info.getSynchMessage(), frame);
                synchronizeSettings.setVisible(true);
                synchCancelled = synchronizeSettings.isSynchCancelled();

            } else if (dataHelper.isApolloAutoLogOff()) {

            } else if (!dataHelper.isApolloAutoLogOff()) {
                if (info.isSynchronizeDateTime()) {
                }
            }
        }
        if (!synchCancelled) {
            // A count of zero comes from getTotalResultCount when the meter reports no count, an
            // empty count or "0". That path stamps the last-download date, shows the localized
            // no-readings message and marks the download complete.
            if (getTotalResultCount() != 0) {
                if (!isCommErrorFound()) {
                    // The previous download's readings are cleared before the progress dialog
                    // starts. The wait loops in the download methods then count only this meter's
                    // readings. The dialog's result is read after setVisible returns.
                    DownloadResultData.getInstance().setPersonId(personGuid);
                    /** clear the old records from download result set. **/
                    resultDataManager.getDownloadedResultSet().clear();
                    dlgProgressBar = new DialogProgressBar(frame, true, isTemporary, isPrintEnable);

                    dlgProgressBar.register(frame);
                    dlgProgressBar.setVisible(true);
                    isDownloadComplete = dlgProgressBar.isDownloadComplete();
                    // The flag read by isApolloDownloadComplete is set after every progress-dialog
                    // run, whether or not that run completed.
                    setApolloDownloadComplete(true);
                }
            } else {
                updateLastMeterDownldForNoRdgs(isTemporary);
                showMeterCommErrorDialog(BarracudaLocale.getStr("no_Readings"), "");
                setDownloadComplete(true);
                return false;
            }
        } else {
            // Dropping the dialog reference makes the download methods skip their ME02
            // short-download check after a cancelled sync.
            if (dlgProgressBar != null) {
                dlgProgressBar = null;
            }
        }
        return isDownloadComplete;
    }

    /**
     * Records the current time as the last download even though nothing was read. For a registered
     * person the date is written through updateLastMeterDownloadinDB. For a temporary person it is
     * stored on the cached meter info, and the cache entry is first created from the current meter
     * when none exists. saveDataFromTempUserToRegisteredUser later copies that cached date into
     * the database.
     */
    private void updateLastMeterDownldForNoRdgs(boolean isTemporary) {
        if (!isTemporary) {
            getInstance().updateLastMeterDownloadinDB(new Date());
        } else {
            final CacheManager cacheManager = CacheManagerImpl.getInstance();
            final MeterInfo cachedMeterInfo = cacheManager.getMeterInformation();
            if (cachedMeterInfo != null) {
                cachedMeterInfo.setLastMeterDownloaded(new Date());
            } else {
                cacheManager.setMeterInformation(getInstance().getMeterInfo());
                cacheManager.getMeterInformation().setLastMeterDownloaded(new Date());
            }
        }
    }

    /**
     * Is synchronization dialog required.
     * 
     * @return true, if successful
     */
    private boolean isSynchDialogRequired() {
        // The dialog is needed only when the option that applies to this meter is "userSelection":
        // the recognized option when meterRecognized is set, and the not-recognized option
        // otherwise. The condition a || (!a && b) reduces to a || b. For example, a recognized
        // meter with "userSelection", no auto-logoff and date sync on gives true. Any other option
        // value, or no meter info, gives false.
        boolean isSynchDlgRequired = false;
        boolean autoSynchOffForApollo;
        final DeviceDataHelper dataHelper = DeviceDataHelper.getInstance();
        MeterInfo meterInfo = getMeterInfo();
        final GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
        if (meterInfo != null) {
            autoSynchOffForApollo = dataHelper.isApolloAutoLogOff();
            if (meterRecognized && globalSettings.getMeterRecognizedOption().equals("userSelection")) {
                isSynchDlgRequired |=
                        (autoSynchOffForApollo || (!autoSynchOffForApollo && meterInfo.isSynchronizeDateTime()));
                
            } else if (!meterRecognized && globalSettings.getMeterNotRecognizedOption().equals("userSelection")) {
              
                isSynchDlgRequired |=
                    (autoSynchOffForApollo || (!autoSynchOffForApollo && meterInfo.isSynchronizeDateTime()));
               
            }
        }

        return isSynchDlgRequired;
    }

    /**
     * Sets the person id and meter serial number.
     * 
     * @param personGuid
     *            the new person guid and meter serial number
     */
    private void setPersonIdAndMeterSerialNumber(String personGuid) {
        // Without meter info, the result manager keeps its previous person and serial number.
        if (getMeterInfo() != null) {
            String serialNumber = getMeterInfo().getSerialNumber();
            resultDataManager.setPersonIDAndMeterSerialNumber(personGuid, serialNumber);
        }
    }

    /**
     * This function Generally returns the total records count in the meter.
     * 
     * @return - Count of all the result readings from meter.
     */
    @Override
    public int getTotalResultCount() {
        // Parses the meter's result count string. No meter, null or empty gives 0, and "250" gives
        // 250. Text that is not a whole number throws NumberFormatException to the caller. Each
        // call re-reads the active meter and writes an info log, and the download methods call
        // this inside their wait loops.
        int totalRecords = 0;
        MeterInfo meterInfo = getMeterInfo();
        if (meterInfo != null) {
            String recordCount = meterInfo.getResultCount();
            if ((recordCount != null) && !recordCount.isEmpty()) {
                totalRecords = Integer.parseInt(recordCount);
            }
        }
        LOG.info("Total no.of Readings in Meter " + totalRecords);
        return totalRecords;
    }

    /**
     * Starts reading the result data from the active meter.
     */
    @Override
    public void startDownload() {
        // Asks the active meter to read its result data. Without a handler or an active meter it
        // does nothing, and a failure is only logged.
        if ((bmiApplicationHandler != null) && (bmiApplicationHandler.getActiveMeter() != null)) {
            try {
                bmiApplicationHandler.getActiveMeter().readResultData();
            } catch (BayerException e) {
                LOG.debug("Exception while startDownload" + e.getMessage());
            }
        }
    }

    /**
     * Add MEter serial number to patient then downloading records.
     */
    @Override
    public void addMeterInformationToDB() {
        // The source depends on PeopleListController. When temporary data is being added to a
        // registered person, the cached temporary meter info is stored; otherwise the current
        // meter's info is stored. With neither available, nothing is written, and a store error is
        // only logged.
        try {
            MeterInfoManager meterInfoManager = MeterInfoManagerImpl.getInstance();
            if (PeopleListController.getInstance().isAddTemporaryDataToRegisterdUser()) {
                CacheManager cacheManager = CacheManagerImpl.getInstance();
                // safeguard for the case where no temporary meter data is cached
                if (cacheManager.getMeterInformation() != null) {
                    meterInfoManager.addMeterInformation(cacheManager.getMeterInformation());
                }
            } else if (getMeterInfo() != null) {
                meterInfoManager.addMeterInformation(getMeterInfo());
            }
        } catch (BayersException e) {
            LOG.debug("Exception while adding meter info to DB" + e.getMessage());
        }
    }

    /**
     * Register meter to person.
     * 
     * @param personGuid
     *            the person guid
     * @param meterSerialNumber
     *            the meter serial number
     */
    @Override
    public void registerMeterToPerson(String personGuid, String meterSerialNumber) {
        // The current meter info only gates this method; the association uses the serial number
        // passed in, which saveDataFromTempUserToRegisteredUser takes from the temporary person.
        // The meter-list entry takes its device type from MeterInfoManager. If storing the
        // association fails, the list is not updated and the error is only logged.
        MeterInfoManager meterInfoManager = null;
        if (getMeterInfo() != null) {
            try {

                meterInfoManager = MeterInfoManagerImpl.getInstance();
                meterInfoManager.addPatientMeterAssociationInfo(personGuid, meterSerialNumber);
                MeterList.addToList(personGuid, meterInfoManager.getMeterInformation().getDeviceType(),
                    meterSerialNumber);
            } catch (BayersException e) {
                LOG.debug("Exception while registerMeterToPerson" + e.getMessage());
            }
        }
    }

    /**
     * Download data for new user.
     * 
     * @param personGuid
     *            the person guid
     */
    @Override
    public void downloadDataForNewUser(String personGuid) {
        // The meter is stored and associated with the new person before the download, so the
        // readings saved afterwards belong to a registered meter. The selected date range is then
        // reset from the global settings.
        addMeterInformationToDB();
        registerMeterToPerson(personGuid, getMeterInfo().getSerialNumber());
        MeterList.addToList(personGuid, getMeterInfo().getDeviceType(), getMeterInfo().getSerialNumber());

        // The result manager is told the readings belong to a registered person before any
        // download starts.
        resultDataManager.setTemporaryUser(false);
        int actualCount = 0;
        GlobalDataChangeMonitor.selectedDateRange =
            GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getSelectedDateRange();

        // Readings are stored only when downloadResultData returns true. The profile update, the
        // short-download check and the navigation below run in every case.
        if (downloadResultData(personGuid, false, false)) {

            ArrayList downloadedResultSet = null;
            boolean done = false;
            // For the listed device types, the method spins until the downloaded set holds as many
            // readings as getTotalResultCount reports, and it exits only when the two match. For
            // example, a meter reporting 120 readings waits for 120 entries. Other types take the
            // set as it is. The meterInfo field used here was refreshed by downloadResultData.
            if ((meterInfo != null)
                && (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
                    || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
                    || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                    || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                    || meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
                    || meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
                    || meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
                    || meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString()))) {
                // wait until all readings of the meter are downloaded
                while (!done) {
                    downloadedResultSet = resultDataManager.getDownloadedResultSet();
                    if ((downloadedResultSet != null)
                        && (downloadedResultSet.size() == getTotalResultCount())) {
                        done = true;
                    } else {
                        downloadedResultSet = null;
                    }
                }
            } else {
                downloadedResultSet = resultDataManager.getDownloadedResultSet();
            }
            // actualCount is used only for the log line.
            actualCount = downloadedResultSet.size();
            LOG.info("Downloaded result set's size for new user: " + actualCount);
            // The readings are saved before the person's units are adjusted. The blood unit is
            // converted by updateBloodUnitOfRegisteredUser. The insulin unit is copied to the
            // person and stored unless the manager reports "-1".
            resultDataManager.addAllResultData(downloadedResultSet);
            PersonData selectedPerson = null;
            selectedPerson = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(personGuid);
            updateBloodUnitOfRegisteredUser(selectedPerson);
            if (!resultDataManager.getInsulinUnit().equals("-1")) {
                selectedPerson.getUserBloodGlucoseSettings().setStrInsulinUnits(
                    resultDataManager.getInsulinUnit());
                updateInsulinUnit(selectedPerson);
            }
        }
        PersonDataHelper dataHelper = PersonDataHelper.getInstance();
        // The profile shown afterwards comes from PeopleListController's selected patient, not
        // from the personGuid argument. The static delete flag is set along with it.
        PersonData selectedPerson = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        if (selectedPerson != null) {
            dataHelper.updateDateRangeForSelectedPerson(selectedPerson);
            final BarracudaFrame barracudaFrame =
                (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
            delete = true;
            barracudaFrame.setProfileValues(selectedPerson.getInformation());
            GlobalDataChangeMonitor.userType = UserType.PERMANENT;
        }
        // A short download that the user did not cancel shows ME02. For example, the progress
        // dialog counted 95 readings while the meter reports 100.
        if (dlgProgressBar != null) {
            if ((dlgProgressBar.getDataCount() < getTotalResultCount()) && !isUserCancelledDownload()) {
                showMeterCommErrorDialog("ME02", "ME02");
                LOG.error("GLUCOFACTS has encountered a communication error.Please reconnect the meter and try again.[Error Code:ME02]");
            }
        }
        navigateToReportsTab(true);
    }

    /**
     * Download data for registered user.
     * 
     * @param personGuid
     *            the person guid
     * @param isPrintEnable
     *            the is print enable
     */
    @Override
    public void downloadDataForRegisteredUser(String personGuid, boolean isPrintEnable) {
        // Runs the same stages as downloadDataForNewUser, without storing or associating the meter
        // first, and passes the print flag to the progress dialog.
        int actualCount = 0;
        PersonData selectedPerson = null;
        selectedPerson = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(personGuid);
        final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        // The global date range is reset from the settings only when the people panel shows a
        // different person from the meter's. If the panel already shows that person, the range
        // picked there is kept.
        if ((peoplePanel != null) && (peoplePanel.getPersonGUID() != null)) {
            if (!peoplePanel.getPersonGUID().equals(personGuid)) {
                GlobalDataChangeMonitor.selectedDateRange =
                    GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getSelectedDateRange();
            }
        }
        // The person must exist in the registered-user cache. Selecting it makes it the patient
        // that later steps read from PeopleListController.
        PeopleListController.getInstance().setSelectedPatientObject(selectedPerson.getInformation());
        // The result manager is told the readings belong to a registered person before the
        // download.
        resultDataManager.setTemporaryUser(false);
        if (downloadResultData(personGuid, false, isPrintEnable)) {
            ArrayList downloadedResultSet = null;
            boolean done = false;
            if ((meterInfo != null)
                && (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
                    || meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
                    || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
                    || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                    || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                    || meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
                    || meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
                    || meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString()))) {
                // wait until all readings of the meter are downloaded
                while (!done) {
                    downloadedResultSet = resultDataManager.getDownloadedResultSet();
                    if ((downloadedResultSet != null)
                        && (downloadedResultSet.size() == getTotalResultCount())) {
                        done = true;
                    } else {
                        downloadedResultSet = null;
                    }
                }
            } else {
                downloadedResultSet = resultDataManager.getDownloadedResultSet();
            }

            actualCount = downloadedResultSet.size();

            LOG.info("Downloaded result set's size for Registered user: " + actualCount);
            resultDataManager.addAllResultData(downloadedResultSet);
            updateBloodUnitOfRegisteredUser(selectedPerson);

            if (!resultDataManager.getInsulinUnit().equals("-1")) {
                selectedPerson.getUserBloodGlucoseSettings().setStrInsulinUnits(
                    resultDataManager.getInsulinUnit());
                updateInsulinUnit(selectedPerson);
            }
        }
        PersonDataHelper dataHelper = PersonDataHelper.getInstance();
        if (selectedPerson != null) {
            dataHelper.updateDateRangeForSelectedPerson(selectedPerson);

            final BarracudaFrame barracudaFrame =
                (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
            delete = true;
            barracudaFrame.setProfileValues(selectedPerson.getInformation());
            GlobalDataChangeMonitor.userType = UserType.PERMANENT;
        }
        if (dlgProgressBar != null) {
            if ((dlgProgressBar.getDataCount() < getTotalResultCount()) && !isUserCancelledDownload()) {
                showMeterCommErrorDialog("ME02", "ME02");
                LOG.error("GLUCOFACTS has encountered a communication error.Please reconnect the meter and try again.[Error Code:ME02]");
            }
        }
        navigateToReportsTab(true);
    }

    /**
     * Update blood unit of registered user.
     * 
     * @param selectedPerson
     *            the selected person
     */
    private void updateBloodUnitOfRegisteredUser(PersonData selectedPerson) {
        // Acts only when the person's stored unit differs from the meter's unit; matching units
        // leave everything unchanged. Otherwise the high threshold is converted with
        // BarracudaUtil, and the glucose range model and the database are updated to the meter's
        // unit.
        PersonalGlucoseRangeDataObject glucoseRangeDataObject = null;

        String bloodUnitFromMeter = getMeterInfo().getGlucoseUnit();
        glucoseRangeDataObject = selectedPerson.getUserBloodGlucoseSettings();

        if (!glucoseRangeDataObject.getStrBloodUnits().equals(bloodUnitFromMeter)) {
            selectedPerson.getUserBloodGlucoseSettings().setStrBloodUnits(bloodUnitFromMeter);
            int highThreVal = glucoseRangeDataObject.getHigh();
            // Any unit other than "mg/dL" is treated as mmol. Back in mg/dL the high is one above
            // the mmol high shown, e.g. 182 (10.0 mmol/L) becomes 181 (180 mg/dL shown).
            if (!bloodUnitFromMeter.equals("mg/dL")) {
                highThreVal = BarracudaUtil.conversionForMmolUnits(highThreVal);
            } else {
                highThreVal = BarracudaUtil.decreaseValueForMmolUnits(highThreVal) + 1;
            }
            glucoseRangeDataObject.setHigh(highThreVal);
            GlucoseRangeController.getInstance().getModel().setBloodUnits(bloodUnitFromMeter);
            // updateBloodUnitInDB stores both the new unit and the converted high.
            updateBloodUnitInDB(selectedPerson, bloodUnitFromMeter, highThreVal);
        }
    }

    /**
     * Update insulin unit of registered user.
     * 
     * @param selectedPerson
     *            the selected person
     */
    public void updateInsulinUnit(PersonData selectedPerson) {
        // Temporary users are skipped. For other users, the insulin unit, the person id and a
        // checksum computed over the unit are passed to the settings mapper with selector 20. A
        // mapper error is only logged.
        if (!selectedPerson.isTemporaryUser()) {
            PersonalGlucoseRangeDataObject rangeobject = null;
            rangeobject = selectedPerson.getUserBloodGlucoseSettings();
            String insulinUnitFromMeter = rangeobject.getInsulinUnit();
            String personId = selectedPerson.getInformation().getStrPersonGUID();

            // Object to update in DB
            List<Object> tableDB = new ArrayList<Object>(3);
            tableDB.add(insulinUnitFromMeter);
            tableDB.add(personId);
            // The checksum helper receives the same selector 20 that the mapper call uses below.
            String newChecksum = CheckSumUtil.getNewChecksumForBGSettings(insulinUnitFromMeter, 20, -1);
            tableDB.add(newChecksum);

            TableDataMapper settings =
                TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings());

            try {
                settings.getCustomData(null, tableDB, 20);
            } catch (BayersException e) {
                LOG.debug(e.getMessage(), e);
            }
        }
    }

    /**
     * Update blood unit in db.
     * 
     * @param selectedPerson
     *            the selected person
     * @param bloodUnitFromMeter
     *            the new blood unit in db
     * @param thresholdHighValue
     *            the threshold high value
     */
    private void updateBloodUnitInDB(PersonData selectedPerson, String bloodUnitFromMeter, int thresholdHighValue) {
        // Resolves the person's GUID and writes through the id-based overload.
        String personId = selectedPerson.getInformation().getStrPersonGUID();
        updateBloodUnitInDB(personId, bloodUnitFromMeter, thresholdHighValue);
    }

    /**
     * Update blood unit in db.
     * 
     * @param personId
     *            the person id
     * @param bloodUnitFromMeter
     *            the new blood unit in db
     * @param thresholdHighValue
     *            the threshold high value
     */
    private void updateBloodUnitInDB(String personId, String bloodUnitFromMeter, int thresholdHighValue) {
        // Object to update in DB
        List<Object> tableDB = new ArrayList<Object>(3);
        // The mapper receives the unit, the high value, the person id and a checksum of the unit,
        // in that order, with selector 4. The checksum helper uses the same selector, as
        // updateInsulinUnit does with 20.
        tableDB.add(bloodUnitFromMeter);
        tableDB.add(thresholdHighValue);
        tableDB.add(personId);
        String newChecksum = CheckSumUtil.getNewChecksumForBGSettings(bloodUnitFromMeter, 4, -1);
        tableDB.add(newChecksum);

        TableDataMapper settings = TableDataMapper.getInstanceOf(new UserBloodGlucoseSettings());

        try {
            settings.getCustomData(null, tableDB, 4);
        } catch (BayersException e) {
            LOG.debug(e.getMessage());
        }
    }

    /**
     * Download data for temporary user.
     * 
     * @param personGuid
     *            the person guid
     * @param isPrintEnable
     *            the is print enable
     * @param isUserCancelledSync
     *            the is user cancelled sync
     */
    @Override
    public void downloadDataForTemporaryUser(String personGuid, boolean isPrintEnable, boolean isUserCancelledSync) {
        // Outside the isAppolloBarracuda instance, the person comes from the temporary-user cache.
        // Inside it, the given id is looked up among registered people and made the selected
        // patient. Cached data is cleared, and the global monitor is set to a temporary user with
        // no print range or reports chosen, before the download starts.
        PersonData temporaryUser = null;
        if (!isAppolloBarracuda) {
            temporaryUser = CacheManagerImpl.getInstance().getTemporaryPersonData();
        } else {
            temporaryUser = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(personGuid);
            PeopleListController.getInstance().setSelectedPatientObject(temporaryUser.getInformation());
        }
        MeterDataUtil.clearCachedData();
        GlobalDataChangeMonitor.userType = UserType.TEMPORARY;
        GlobalDataChangeMonitor.selectedDateRange =
            GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getSelectedDateRange();
        GlobalDataChangeMonitor.selectedDateRangeForPrint = null;
        GlobalDataChangeMonitor.selectedReportsToPrint = null;
        String strTemperoryPersonPassword = "";

        // The result manager is told the readings are temporary before any download. The profile
        // is then filled from the person, so the UI shows that person during the download.
        resultDataManager.setTemporaryUser(true);
        setTemporaryUserDetails(temporaryUser);
        // A cancel reported by the caller skips the download and the unit updates entirely. The
        // date-range and view updates below still run.
        if (!isUserCancelledSync) {
            boolean isDownloadComplete = downloadResultData(personGuid, true, isPrintEnable);
            // meterInfo here is a local refreshed copy. Its glucose unit is read before the null
            // check below, so an active or cached meter is required.
            MeterInfo meterInfo = getMeterInfo();
            String appBloodUnit = meterInfo.getGlucoseUnit();
            if (isDownloadComplete) {
                final DatabaseDeviceDataSwitch ddds =
                    (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
                if (ddds != null) {
                    // The listed device types get a 500 millisecond pause before the reference
                    // methods are read from the data switch.
                    if ((meterInfo != null)
                        && (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
                            || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
                            || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
                            || meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
                            || meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
                            || meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
                            || meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
                            || meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString()))) {
                        try {
                            Thread.sleep(500L);
                        } catch (Exception exception) {
                            LOG.info(exception.getMessage());
                        }
                    }

                    // The first reference method the data switch reports becomes the person's
                    // method, and the blood unit follows the meter. A non-mg/dL meter has its high
                    // converted with conversionForMmolUnits, while mg/dL keeps the stored high
                    // unchanged.
                    final String[] referenceMethods = ddds.getReferenceMethods();
                    final PersonalGlucoseRangeDataObject appGlucoseRange =
                        temporaryUser.getUserBloodGlucoseSettings();
                    if ((referenceMethods != null) && (referenceMethods.length > 0)) {
                        appGlucoseRange.setStrReferenceMethod(referenceMethods[0]);
                    }
                    appGlucoseRange.setStrBloodUnits(appBloodUnit);
                    int high = appGlucoseRange.getHigh();
                    if (!appBloodUnit.equals("mg/dL")) {
                        high = BarracudaUtil.conversionForMmolUnits(high);
                    }
                    appGlucoseRange.setHigh(high);
                }
            } else { // download not completed
                // When the download did not complete, only the isAppolloBarracuda instance updates
                // the unit and the high, so its fixed person still matches the meter.
                if (isAppolloBarracuda) {
                    final PersonalGlucoseRangeDataObject defaultBGSettings =
                        temporaryUser.getUserBloodGlucoseSettings();
                    defaultBGSettings.setStrBloodUnits(appBloodUnit);
                    final int high = defaultBGSettings.getHigh();
                    if (!appBloodUnit.equals("mg/dL")) {
                        defaultBGSettings.setHigh(BarracudaUtil.conversionForMmolUnits(high));
                    }
                }
            }
        }
        PersonDataHelper dataHelper = PersonDataHelper.getInstance();
        dataHelper.updateDateRangeForSelectedPerson(temporaryUser);
        // The ME02 short-download check is skipped when either the caller or the progress dialog
        // reports a cancel. After the error, the cached data is cleared and the date range is
        // recomputed.
        if (dlgProgressBar != null) {
            if ((dlgProgressBar.getDataCount() < getTotalResultCount() && !isUserCancelledSync) && !dlgProgressBar.isCancelled()) {
                showMeterCommErrorDialog("ME02", "ME02");
                LOG.error("GLUCOFACTS has encountered a communication error.Please reconnect the meter and try again.[Error Code:ME02]");
                MeterDataUtil.clearCachedData();
                dataHelper.updateDateRangeForSelectedPerson(temporaryUser);
            }
        }
        // Normally the temporary-user view is refreshed at once. During auto print the carb units
        // decide: with one unit the view is refreshed here, and with several,
        // performRegisteredMeterOperations refreshes it after printing.
        if (!isAutoPrint) {
            navigateToReportsTab(false);
        } else {
            aremulCarbUnits = checkForMultipleCarbUnits();
            if (!aremulCarbUnits) {
                navigateToReportsTab(false);
            }
        }
    }

    /**
     * Checks if is user cancelled download.
     * 
     * @return true, if is user cancelled download
     */
    private boolean isUserCancelledDownload() {
        // A cancel on either dialog counts, and the temporary progress dialog is checked first.
        // The fields hold the most recently created dialogs.
        if ((tmperoryDlg != null) && tmperoryDlg.isCancelled()) {
            return true;
        } else if ((dlgProgressBar != null) && dlgProgressBar.isCancelled()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the temporary user details.
     * 
     * @param temporaryUser
     *            the new temporary user details
     */
    private void setTemporaryUserDetails(PersonData temporaryUser) {
        // The person is selected first and then shown in the frame's profile.
        PeopleListController.getInstance().setSelectedPatientObject(temporaryUser.getInformation());
        final BarracudaFrame barracudaFrame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        barracudaFrame.setProfileValues(temporaryUser.getInformation());
    }

    /**
     * Checks if is download complete.
     * 
     * @return true, if is download complete
     */
    @Override
    public boolean isDownloadComplete() {
        return isDownloadComplete;
    }

    /**
     * Sets the download complete.
     * 
     * @param isDownloadComplete
     *            the new download complete
     */
    @Override
    public void setDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }

    /**
     * Sets the meter features.
     * 
     * @param featureMap
     *            the features
     */
    @Override
    public void setMeterFeatures(Map<String, String> featureMap) {
        // Check if the meter is available.
        GlucoMeter gluco = getGlucoMeter();
        // Writes all the features to the active meter as one XML string and, on success, copies
        // each value into the cached meterInfo. For example, {"meterlanguage": "en"} is sent as
        // <bmi_data><collection name="DeviceInformation"><item name="meterlanguage" value="en"
        // /></collection></bmi_data>. A null or empty map, or no active meter, does nothing.
        try {

            if ((featureMap != null) && !featureMap.isEmpty() && (gluco != null)) {

                Set<String> keys = featureMap.keySet();
                StringBuilder builder = new StringBuilder();
                boolean isApplicable = false;
                builder.append("<bmi_data><collection name=\"DeviceInformation\">");
                String value;
                for (String key : keys) {
                    value = featureMap.get(key);
                    builder.append("<item name=\"" + key + "\" value=\"" + value + "\" />");
                }
                builder.append("</collection></bmi_data>");
                LOG.info("Features to be set is " + builder.toString());
                // A refused write sets the communication-error flag. downloadResultData then
                // starts no download until performMeterOperations clears the flag on the next
                // connect.
                if (!gluco.setDeviceDetails(builder.toString())) {
                    setCommErrorFound(true);
                    showMeterCommErrorDialog("ME02", "ME02");
                    LOG.error("GLUCOFACTS has encountered a communication error.Please reconnect the meter and try again.[Error Code:ME02]");
                } else {
                    for (String key : keys) {
                        value = featureMap.get(key);
                        // For the listed device types, the second comma-separated entry of the
                        // meter's current language is appended to the new value. For example, new
                        // value "en" with current "fr,de" becomes "en,de". The current language
                        // must contain a comma.
                        if (key.equals("meterlanguage")) {
                            if (meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
                                || meterInfo.getDeviceType().equals(
                                    MeterType.NINJA2_5_NEXT_LINK25.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                                || meterInfo.getDeviceType().equals(MeterType.G3.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())) {
                                value = value + "," + meterInfo.getMeterLanguage().split(",")[1];
                            }
                        }

                        meterInfo.updateToMeterInfo(key, value);
                        // When any written key is one of the glucose range or auto-logon names
                        // from getGlucoseReadingsMap, the range values are refreshed once after
                        // the loop.
                        if (getGlucoseReadingsMap().containsKey(key)) {
                            isApplicable = true;
                        }
                    }
                }

                if (isApplicable) {
                    SynchronizeDataHelper.getInstance().updateGlucoseRangeValues();
                }
            }
        } catch (BayerException bayer) {
            LOG.debug("Exception while setting features to gluco meter");
        }

    }

    /**
     * Creates the report card panel.
     * 
     * @return the report card panel
     */
    @Override
    public ReportCardPanel createReportCardPanel() throws BayersException {

        // Reuses the report card panel from ReferenceGlobal, or creates one, registers it with the
        // frame and stores it there. It then replaces the people panel's first tab with the panel
        // under the title "Reports". removeTabAt(0) needs at least one tab on the pane, and the
        // people panel must be registered.
        final PeoplePanel parent = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        final BarracudaFrame barracudaFrame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        reportCardPanel = (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
        if (reportCardPanel == null) {
            reportCardPanel = new ReportCardPanel(parent);
            ReferenceGlobal.put(GlobalRefType.REPORT_CARD, reportCardPanel);
            reportCardPanel.register(barracudaFrame);
        }
        // The trend UI update flag is set on every call, including when the panel is reused.
        reportCardPanel.setTrendUIUpdateReq(true);
        final JTabbedPane pane = parent.getTabMain();
        pane.removeTabAt(0);
        pane.insertTab("Reports", GUIUtils.loadImage("tab_reports_on"), reportCardPanel, "Reports", 0);
        return reportCardPanel;
    }

    /**
     * Change tab state.
     * 
     * @param tabIndex
     *            the tab index
     * @param enabled
     *            the enabled states of the tabs
     */
    @Override
    public void changeTabState(final int tabIndex, final boolean[] enabled) {
        // Forwards the tab index and enabled states to each observer in registration order.
        for (int i = 0; i < observersList.size(); i++) {
            (observersList.get(i)).changeTabState(tabIndex, enabled);

        }
    }

    /**
     * Display card.
     * 
     * @param cardName
     *            the card name
     */
    @Override
    public void displayCard(final String cardName) {
        for (int i = 0; i < observersList.size(); i++) {
            observersList.get(i).showCard(cardName);

        }
    }

    @Override
    public void register(Observer obsv) {
        // Observers are appended to the Vector without a duplicate check.
        observersList.addElement(obsv);
    }

    @Override
    public void unRegister(Observer obsv) {

    }

    /**
     * Navigate to the Reports tab, or updates the UI for the temporary user.
     */
    private void navigateToReportsTab(final boolean isDisplayReportEnabled) {

        try {
            // With true, the observers switch to card "2" before the report card panel is put into
            // the first tab. All four tabs are then enabled and the panel refreshed, and
            // reportCardNumber records card 2. With false, only the temporary-user UI update runs.
            if (isDisplayReportEnabled) {
                GlobalDataChangeMonitor.reportCardNumber = 2;
                boolean array[] = new boolean[] {true, true, true, true};

                displayCard("2");
                createReportCardPanel();
                changeTabState(0, array);
                ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI();
            } else {
                PeopleListController.getInstance().getPeopleList().updateBarracudaUIForTempUser(true);
            }
        } catch (BayersException exe) {
        }
    }

    /**
     * This method saves the temp data to registered persons data and add's
     * meter info to Database.
     * 
     * @param personGuid
     *            the person guid of the registered person
     */
    @Override
    public void saveDataFromTempUserToRegisteredUser(String personGuid) {

        // Moves a temporary person's downloaded data to a registered person: their units and high
        // threshold, the meter association, the last download date, and every cached reading. Each
        // reading is re-stamped with the person, the meter id, a result index and a checksum. The
        // temporary person is then removed, and the registered person is shown with the temporary
        // date range.
        CacheManager cacheManager = CacheManagerImpl.getInstance();
        PersonData tempUser = cacheManager.getTemporaryPersonData();
        // The temporary person's blood unit takes precedence: the registered person's high is
        // converted into it, and both are written to the database.
        String bloodUnits = tempUser.getUserBloodGlucoseSettings().getStrBloodUnits();
        PersonData selectedUser = RegisteredUserCacheManagerImpl.getInstance().getPersonDataById(personGuid);
        // The registered user's high is converted to the temp unit, as on a download for a
        // registered person.
        int highThreVal = selectedUser.getUserBloodGlucoseSettings().getHigh();
        if (!bloodUnits.equals(selectedUser.getUserBloodGlucoseSettings().getStrBloodUnits())) {
            highThreVal = bloodUnits.equals("mg/dL") ? BarracudaUtil.decreaseValueForMmolUnits(highThreVal) + 1
                : BarracudaUtil.conversionForMmolUnits(highThreVal);
            selectedUser.getUserBloodGlucoseSettings().setHigh(highThreVal);
        }

        updateBloodUnitInDB(personGuid, bloodUnits, highThreVal);
        // The meter id comes from the temporary person, combined with the model number. It is used
        // both for the association and as each reading's serial number.
        final String meterId = tempUser.getTemporayPersonMeterIdWithModelNumber();
        // addMeterInformationToDB stores the cached temporary meter info when PeopleListController
        // reports that temporary data is being added to a registered user.
        addMeterInformationToDB();
        registerMeterToPerson(personGuid, meterId);
        Date date = null;

        // The date comes from the cached meter info, which updateLastMeterDownldForNoRdgs fills
        // for downloads without readings. Without a cached date, no update is made.
        MeterInfo meterInfo = cacheManager.getMeterInformation();
        if ((meterInfo != null) && (meterInfo.getLastMeterDownloaded() != null)) {
            date = meterInfo.getLastMeterDownloaded();
        }

        if (date != null) {
            updateLastMeterDownloadinDB(date);
        }

        ArrayList<TableData> dataSet = new ArrayList<TableData>();
        if (cacheManager.getAllResultData() != null) {
            dataSet.addAll(cacheManager.getAllResultData());
            for (TableData values : dataSet) {
                // Each cached entry is cast to ResultData. The result index and the checksum are
                // computed after the person and serial number are set. A null checksum leaves the
                // existing checksum in place.
                ResultData resultData = (ResultData) values;
                resultData.setPersonGuid(personGuid);
                resultData.setMeterSerialNumber(meterId);
                resultData.setResultIndex(MeterDataUtil.getResultIndexValue(resultData));
                String checksum;

                checksum = CheckSumUtil.getSecuredString(resultData);
                if (checksum != null) {
                    resultData.setCheckSum(checksum);
                }
            }
            resultDataManager.addAllResultData(dataSet);
        }
        // The temporary date range is read before removeTemporaryPerson runs and is given to the
        // registered person afterwards.
        UserDateRangeDataObject dateRange =
            CacheManagerImpl.getInstance().getTemporaryPersonData().getDateRange();
        PeopleListController controller = PeopleListController.getInstance();
        controller.removeTemporaryPerson();

        GlobalDataChangeMonitor.userType = UserType.PERMANENT;

        final BarracudaFrame frame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);

        selectedUser.setDateRange(dateRange);
        selectedUser.getUserBloodGlucoseSettings().setStrBloodUnits(bloodUnits);
        // The insulin unit from the last download is copied and stored unless it is "-1".
        if (!resultDataManager.getInsulinUnit().equals("-1")) {
            selectedUser.getUserBloodGlucoseSettings().setStrInsulinUnits(
                resultDataManager.getInsulinUnit());
            updateInsulinUnit(selectedUser);
        }
        PersonDataHelper dataHelper = PersonDataHelper.getInstance();
        if (selectedUser != null) {
            dataHelper.updateDateRangeForSelectedPerson(selectedUser);
            dataHelper.updateReferenceMethodForSelectedPerson(selectedUser);
            frame.setProfileValues(selectedUser.getInformation());
        }
        try {
            // The people list is refreshed for the selected person last, after the profile and the
            // date range are set. A failure here is only logged.
            controller.getPeopleList().updateBarracudaUIForSelectedPerson();
        } catch (BayersException e) {
            LOG.debug(e.getMessage());
        }

    }

    /**
     * Display Meter communcation Error Dialog. The message is also used as the
     * error code.
     * 
     * @param errorMessage
     *            , The Usuful Message which Could be Exposed to User
     * @param errorCode
     *            the error code
     * 
     */
    @Override
    public void showMeterCommErrorDialog(String errorMessage, String errorCode) {
        // Builds error details from the message and passes them to a new exception object, which
        // is created and not thrown.
        ErrorDetails errorDetails = new ErrorDetails();
        errorDetails.setErrorMessage(errorMessage);
        errorDetails.setErrorCode(errorMessage);
        new com.jalnenor.barracuda.exceptions.BayerException(errorDetails);
    }

    /**
     * Checks if is comm error found.
     * 
     * @return true, if is comm error found
     */
    public boolean isCommErrorFound() {
        return isCommErrorFound;
    }

    /**
     * Sets the comm error found.
     * 
     * @param isCommErrorFound
     *            the new comm error found
     */
    public void setCommErrorFound(boolean isCommErrorFound) {
        this.isCommErrorFound = isCommErrorFound;
    }

    /**
     * Checks if is meter dialog in queue.
     * 
     * @return true, if is meter dialog in queue
     */
    public boolean isMeterDialogInQueue() {
        return isMeterDialogInQueue;
    }

    /**
     * Sets the meter dialog in queue.
     * 
     * @param isMeterDialogInQueue
     *            the new meter dialog in queue
     */
    public void setMeterDialogInQueue(boolean isMeterDialogInQueue) {
        this.isMeterDialogInQueue = isMeterDialogInQueue;
    }

    /**
     * Checks if is apollo download complete.
     * 
     * @return true, if is apollo download complete
     */
    @Override
    public boolean isApolloDownloadComplete() {
        return isApolloDownloadComplete;
    }

    /**
     * Sets the apollo download complete.
     * 
     * @param isApolloDownloadComplete
     *            the new apollo download complete
     */
    public void setApolloDownloadComplete(boolean isApolloDownloadComplete) {
        this.isApolloDownloadComplete = isApolloDownloadComplete;
    }

    /**
     * Sets the features to meter.
     * 
     * @param featureMap
     *            the feature map
     */
    @Override
    public void setFeaturesToMeter(Map<String, String> featureMap) {

        // Performs the same write and mirroring as setMeterFeatures, including the ME02 handling
        // and the language suffix. It logs the XML at debug level and does not trigger the glucose
        // range refresh.
        GlucoMeter gluco = getGlucoMeter();
        try {
            if ((featureMap != null) && !featureMap.isEmpty() && (gluco != null)) {
                Set<String> keys = featureMap.keySet();
                StringBuilder builder = new StringBuilder();
                builder.append("<bmi_data><collection name=\"DeviceInformation\">");
                String value;
                for (String key : keys) {
                    value = featureMap.get(key);
                    builder.append("<item name=\"" + key + "\" value=\"" + value + "\" />");
                }
                builder.append("</collection></bmi_data>");
                LOG.debug("Features to be set is " + builder.toString());
                if (!gluco.setDeviceDetails(builder.toString())) {
                    setCommErrorFound(true);
                    showMeterCommErrorDialog("ME02", "ME02");
                    LOG.error("GLUCOFACTS has encountered a communication error.Please reconnect the meter and try again.[Error Code:ME02]");
                } else {
                    for (String key : keys) {
                        value = featureMap.get(key);
                        if (key.equals("meterlanguage")) {
                            if (meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
                                || meterInfo.getDeviceType().equals(
                                    MeterType.NINJA2_5_NEXT_LINK25.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                                || meterInfo.getDeviceType().equals(MeterType.G3.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
                                || meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())) {
                                value = value + "," + meterInfo.getMeterLanguage().split(",")[1];
                            }

                        }
                        meterInfo.updateToMeterInfo(key, value);
                    }
                }
            }
        } catch (BayerException bayer) {
            LOG.debug("Exception while setting features to gluco meter");
        }
    }

    /**
     * Gets the glucose readings map.
     * 
     * @return the glucose readings map
     */
    private Map<String, String> getGlucoseReadingsMap() {

        // Built once, on first use, from the meter data resource bundle. Each of the nine
        // localized names maps to itself, so the map is used only for key lookups. Names that
        // happen to be equal collapse into one entry.
        if (glucoseReadingsMap == null) {
            String personalHypo = MeterDataUtil.getMeterDataResourceBundle().getString("PersonalHypo");
            String personalHyper = MeterDataUtil.getMeterDataResourceBundle().getString("PersonalHyper");
            String preFoodHigh = MeterDataUtil.getMeterDataResourceBundle().getString("PreFoodHigh");
            String postFoodHigh = MeterDataUtil.getMeterDataResourceBundle().getString("PostFoodHigh");
            String preFoodLow = MeterDataUtil.getMeterDataResourceBundle().getString("PreFoodLow");
            String postFoodLow = MeterDataUtil.getMeterDataResourceBundle().getString("PostFoodLow");
            String personalOverHigh =
                MeterDataUtil.getMeterDataResourceBundle().getString("PersonalOverallHigh");
            String personalOverLow =
                MeterDataUtil.getMeterDataResourceBundle().getString("PersonalOverallLow");
            String autoLogOn = MeterDataUtil.getMeterDataResourceBundle().getString("AutoLogOn");
            glucoseReadingsMap = new HashMap<String, String>();
            glucoseReadingsMap.put(personalHypo, personalHypo);
            glucoseReadingsMap.put(personalHyper, personalHyper);
            glucoseReadingsMap.put(preFoodHigh, preFoodHigh);
            glucoseReadingsMap.put(postFoodHigh, postFoodHigh);
            glucoseReadingsMap.put(preFoodLow, preFoodLow);
            glucoseReadingsMap.put(personalOverLow, personalOverLow);
            glucoseReadingsMap.put(personalOverHigh, personalOverHigh);
            glucoseReadingsMap.put(postFoodLow, postFoodLow);
            glucoseReadingsMap.put(autoLogOn, autoLogOn);

        }
        return glucoseReadingsMap;
    }

    /**
     * Updates the last meter download timestamp to the database for Registered
     * user.
     * 
     * @param lastMeterDate
     *            the date of result data was downloaded from the PC Barracuda
     *            or Apollo-Barracuda system
     */
    @Override
    public void updateLastMeterDownloadinDB(Date lastMeterDate) {

        // Writes the date for the current meter's serial number, passing the date and then the
        // serial to the patient-meter association mapper with selector 5. A blank serial skips the
        // write. Current meter info must be available when this is called.
        String serialNumber = getInstance().getMeterInfo().getSerialNumber();
        List<Object> uParms = new ArrayList<Object>();
        uParms.add(lastMeterDate);
        uParms.add(serialNumber);
        try {
            TableDataMapper patientMeterAssocatiationTable =
                TableDataMapper.getInstanceOf(new PatientMeterAssociation());

            if ((null != patientMeterAssocatiationTable) && !serialNumber.trim().isEmpty()) {
                patientMeterAssocatiationTable.getCustomData(null, uParms, 5);
            }
        } catch (BayersException e) {
            LOG.debug("Exception occured in updating Last Meter Download time" + e.getErrorMessage());
        }
    }

    /**
     * Prints the selected reports in the background, or on Windows with Java
     * 11 or 12 shows the save as PDF dialog instead.
     * 
     * @param printFlag
     *            the print flag
     */
    @Override
    public void simplePrint(boolean printFlag) {
        // Passes printFlag to the background print, whereas the meter flows always pass false. The
        // PDF dialog uses the temporary-person title key. For example, java.version "12" gives 12,
        // so Windows opens the dialogs and other systems print in the background.
        StringTokenizer strg = new StringTokenizer(System.getProperty("java.version"), ".-_");
        try {
            Integer javasubVersion = Integer.parseInt(strg.nextToken());
            // This uses the same Java 11/12 rule as the meter flows: non-Windows on 11/12 still
            // auto-prints.
            if ((javasubVersion == 11) || (javasubVersion == 12)) {

                if (System.getProperty("os.name").startsWith("Windows")) {

                    final boolean isChecked =
                        GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
                            .isDoNotShowPrintMsgChecked();
                    JavaPrintDisclaimer printDiscalaimer = new JavaPrintDisclaimer(new PrintReports(), isChecked);
                    if (!isChecked) {
                        printDiscalaimer.setTitle("PrintAttention");
                        printDiscalaimer.setResizable(false);
                        printDiscalaimer.setModal(true);
                        printDiscalaimer.pack();
                        printDiscalaimer.setLocationRelativeTo(null);
                        printDiscalaimer.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                        printDiscalaimer.setVisible(true);
                        if (printDiscalaimer.isAgreeSelected()) {
                            printDiscalaimer.doNotShowPrintMsgStatus();
                            printDiscalaimer.dispose();
                        }
                    } else {
                        printDiscalaimer.doNotShowPrintMsgStatus();
                        printDiscalaimer.dispose();
                    }
                    printDiscalaimer.dispose();
                    PrintReports report = new PrintReports();
                    report.setVisible(false);
                    report.setTitle("save_as_pdf_temporary_person");
                    if (report.getSelectedDateRange().startsWith(BarracudaLocale.getStr("CurrentRange_Check"))) {
                        report.updateStateDefaultCheckBox(false);
                    }
                    report.updateCurrentRangeRadioButtonText();
                    report.setTextPrintOrSave(BarracudaLocale.getInstance().getString("settext_save"));
                    report.getBtnPdf().setVisible(true);
                    report.getBtnPrint().setVisible(false);
                    report.setResizable(false);
                    report.setModal(true);
                    report.pack();
                    report.setLocationRelativeTo(null);
                    report.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
                    report.showCurrentRangeRadio();
                    report.setVisible(true);

                } else {
                    startAutoPrint(printFlag);
                }
            } else {
                startAutoPrint(printFlag);
            }
        } catch (NumberFormatException exception) {
            LOG.debug("There is Number Format Exception while parsing the java version in JAVA 11 Windows Platform.");
            startAutoPrint(printFlag);
        }
    }

    public static boolean getMeterLoadStatus() {
        // Returns true once getInstance has completed at least once.
        return dllLoadStatus.equals("Finished");
    }

    /**
     * Receives the open-dialog count from OpenDialogsObservable. A count of 0 while a connect is
     * still queued clears the flag and runs performMeterOperations with the meterInfo cached at
     * connect time. Nothing here removes the observer, so the flag is what keeps earlier observers
     * from acting again.
     */
    private class OpenDialogsObserver implements java.util.Observer {
        // react to subject
        @Override
        public void update(Observable o, Object arg) {
            // The argument must be an Integer; any other type ends in a ClassCastException.
            if ((((Integer) arg).intValue() == 0) && isMeterDialogInQueue) {
                isMeterDialogInQueue = false;
                performMeterOperations(meterInfo);
            }
        }
    }
}
