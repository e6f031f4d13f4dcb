/*
 * Shows a full-screen modal license dialog whose HTML text is picked by locale, and on agreement
 * runs the startup sequence that follows it. Agreeing by button, or by Enter while the agree
 * button is the event source, calls performAgreeAction. That method first fills the setting fields
 * and may start an update check as a separate process. It then calls launchApplication, which
 * checks the database and the properties file, shows setup or error dialogs, and opens the main
 * frame. Disagreeing or pressing Escape ends the JVM, and so does closing the window unless the
 * instance type is the Apollo one. The globalSettings and globalPropertyCache fields are shared
 * state that several methods reload from the cache singleton, and update processes have their
 * output drained by StreamPumper threads.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BarracudaErrorTypes;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.charts.global.DBDialog;
import com.jalnenor.barracuda.gui.charts.global.ManageConnectionDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.home.HomePanel;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Displays the license agreement to the user.
 */
public class LicenseAgreementBuilder extends LDialog implements IGUIBarracudaConstants, IBarracudaConstants, ActionListener, KeyEventDispatcher, AWTEventListener {

    /**
     * Constant handed out by getValidatedOption; nothing in this class changes it.
     */
    private static final String validatedOption = "0";

    public static boolean isInstalledInstancePresent = false;

    /**
     * Main application frame. It is either supplied through setParentFrame or built by
     * launchBarracudaFrame, which creates a new frame only while this is null.
     */
    private BarracudaFrame m_frame;

    private static final Logger LOG = Logger.getLogger(LicenseAgreementBuilder.class);

    /**
     * Value returned by dispatchKeyEvent; set to true when Enter on a button or Escape is handled.
     */
    boolean keyHandled;

    private ActionButton agree;

    private ActionButton cancel;

    /**
     * This and the three String fields below are filled by getValuesFromPropertiesFile, so they
     * stay null or false until performAgreeAction has called it.
     */
    private boolean isPCinstalled;

    private final String fileProtocol;

    private boolean isLicenseAgree;

    private GlobalPropertiesCacheManager globalPropertyCache;

    private GlobalSettings globalSettings;

    private String meterSetUp;

    private String isPCInstanceCheck;

    private String instanceType;

    /**
     * True for any OS that BarracudaCore reports as different from Windows, not only macOS. It
     * selects the file protocol prefix and the form of the JNLP URL, and it skips the connection
     * dialog.
     */
    public static final boolean macOS = BarracudaCore.isOSDifferentFromWindows();

    /**
     * Default update interval in days, used when the stored interval is null or empty.
     */
    private static final String DEFF_UPDATE_INTERVAL = "7";

    /**
     * Interval in days between update checks. getDateElapsed also returns it when no last update
     * date is stored, so a first run always counts as due.
     */
    private int updateCheckInterval = 7;

    /**
     * True exactly when the instance type equals the Apollo value. Set in the constructor and
     * recomputed in launchApplication, it gates the database checks, the error dialogs, the meter
     * list and the properties merge.
     */
    private boolean isApollo;

    /**
     * Result of the last schema validation in dbCheck; it stays true if validation never ran.
     */
    private boolean dbPresent = true;

    /**
     * Trimmed database location read by the last dbCheck.
     */
    private String dbLoction = "";

    /**
     * True once performAgreeAction has run; launchApplication sets it again on its success path.
     */
    public boolean isLicenseAgree() {
        return isLicenseAgree;
    }

    /**
     * This Method removes the keyboard handler and disposes the license agreement.
     *
     * @see java.awt.Window#dispose
     */
    @Override
    public void dispose() {
        // Removes the global key dispatcher first; otherwise the focus manager would keep sending
        // every key press in the application to this dialog after it closes.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        super.dispose();
    }
    /**
     * This function returns file protocol depending on platform.
     *
     * @return file protocol
     */
    private String getFileProtocol() {
        String protocol;
        // On Windows the stripped prefix is "file:/", so replaceDefaultPropertiesFile turns
        // "file:/C:/props" into "C:/props". Elsewhere only "file:" is stripped, which keeps the
        // leading slash of an absolute path.
        if (macOS) {
            protocol = "file:";
        } else {
            protocol = "file:/";
        }
        return protocol;
    }

    /**
     * Construct the dialog.
     *
     * @param parent Parent frame for this dialog.
     * @param title Title string for the dialog
     * @param modal Dialog is modal (true) or not modal (false)
     */
    public LicenseAgreementBuilder(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        // Listens to window events from every window in the application, so eventDispatched can
        // bring this dialog forward whenever any window is activated.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK);
        globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
        globalSettings = globalPropertyCache.getGlobalSettings();
        fileProtocol = getFileProtocol();
        // getInstanceType must not be null here, since equals is called on it directly.
        isApollo = globalSettings.getInstanceType().equals("Apollo-Barracuda");
    }

    /**
     * add the license agreement window.
     */
    public void addLicenseAgreement() {
        JPanel panel = new JPanel();

            setIconImage(getIconImage());

        panel.setName("license-agreement");
        panel.setLayout(new BorderLayout(12, 12));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.setBackground(Color.WHITE);

        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        // The locale language picks the folder. For example, language "de" loads
        // html_de/license.htm from the HTML root resources.
        String languageFolder = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage() + "/";
        System.out.println("license string is " + languageFolder + "license.htm");
        URL url = BarracudaUtils.getHtmlRoot().getResource(languageFolder + "license.htm");
        // If the page is not found or fails to load, the pane stays empty and the dialog still
        // shows with its buttons.
        if (url != null) {
            try {
                pane.setPage(url);
            } catch (IOException e) {
                LOG.debug(e.getMessage());
            }
        } else {
            System.err.println("Couldn't find file: license.html");
        }

        panel.add(pane, BorderLayout.CENTER);

        JScrollPane scrollPane = new JScrollPane(pane,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setName("scroller");
        scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        scrollPane.setPreferredSize(new Dimension(640, 480));
        scrollPane.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // BorderLayout keeps one component per region, so the scroll pane, which now wraps the
        // editor pane, ends up alone in CENTER.
        panel.add(scrollPane, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.setBackground(Color.WHITE);
        agree = new ActionButton("AgreeHtml");
        agree.addActionListener(this);
        // actionPerformed reads these commands: "2" exits the JVM, and any other command counts as
        // agreement.
        agree.setActionCommand("1");
        agree.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 12));
        cancel = new ActionButton("DisagreeHtml");
        cancel.addActionListener(this);
        cancel.setActionCommand("2");
        cancel.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 12));
        buttonPanel.add(agree);
        buttonPanel.add(cancel);
        // Registered globally, so dispatchKeyEvent sees key presses from every window until
        // dispose removes it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        getRootPane().setContentPane(panel);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                // The instance type is read again from the singleton at close time; a null value
                // also skips the exit.
                String instanceType = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType();
                    if(instanceType !=null && !instanceType.equals("Apollo-Barracuda")) {
                    		System.exit(0);
                    }
            }
        });

        setModal(true);
        // pack sizes the window to the 640x480 scroll pane preference, then setSize stretches it
        // to the whole screen. Focus goes to agree so Enter reaches dispatchKeyEvent with agree as
        // the source.
        pack();
        agree.grabFocus();
        setSize(java.awt.Toolkit.getDefaultToolkit().getScreenSize());
    }
    /**
     * Method to check whether database is present in the specified location.
     *
     * @return String[] containing errorcode and alerttype
     */
    private String[] dbCheck(){

        // Holds the error code and alert level. The checks run in order and the first failure
        // wins: empty location gives DB02 (yellow), missing database DB03 (yellow), unwritable
        // file DB04 (red), invalid schema DB13 (red).
        String[] errorInfo = new String[2];

        // No check once the EULA has not been shown yet
        if (globalSettings.getIsEulaShown().equalsIgnoreCase("false")) {
            return null;
        }

        // Trimmed, so a location of only spaces counts as empty and yields DB02.
        dbLoction = DBSettingsUtility.getCurrentDBLocation().trim();

        // Database location is empty
        if (dbLoction.equals("")) {
            errorInfo[0] = "DB02";
            errorInfo[1] = "yellowalert";
            LOG.error("GLUCOFACTS has encountered an error <br>Database Location EMPTY in Properties File" +
                      "[Error Code:DB02]");
        }

        // Database is not present at the specified location
        else
            if (!DBSettingsUtility.isDBPresent(dbLoction)) {
                errorInfo[0] = "DB03";
                errorInfo[1] = "yellowalert";
                LOG.error("GLUCOFACTS has encountered an error Database not present in the specified" +
                          " Location [Error Code:DB03]");
            }

        // Database file is read-only
        else
            if (!new File(dbLoction).canWrite()) {
                errorInfo[0] = "DB04";
                errorInfo[1] = "redalert";
                LOG.error("GLUCOFACTS has encountered an error <br>Location/Database File is Read-Only" +
                          "[Error Code:DB04]");
            }

            else {

                // Schema validation only runs once the file exists and is writable; its result
                // also updates the dbPresent field.
                dbPresent = DBSettingsUtility.validateDBSchema(null, null);
                LOG.info("VALIDATION SUCCESSFUL : " + dbPresent);

                if (!dbPresent) {
                    errorInfo[0] = "DB13";
                    errorInfo[1] = "redalert";
                    LOG.error("GLUCOFACTS has encountered an error.<br>Invalid Database[Error Code:DB13]");
                }
            }
        // A null return means either the EULA is not yet shown or every check passed; callers
        // cannot tell these apart.
        if (errorInfo[0] != null && !"".equals(errorInfo[0])) {
            return errorInfo;
        }

        return null;
    }
    /**
     * Displays the error code and error provided in the input parameter and return false.
     *
     * @param errorCode error code
     * @param errorAlert error alert
     * @return false if the dialog was shown, true otherwise
     */
    private boolean showDialog(String errorCode, String errorAlert){
        // For a non-Apollo instance this shows a dialog whose message is looked up by error code
        // in the GUI resource bundle and returns false. For Apollo it shows nothing and returns
        // true.
        if (!isApollo) {
            ErrorDetails errorDetails = new ErrorDetails();

            // Only yellow alerts are marked WARNING; red alerts keep the error type ErrorDetails
            // starts with.
            if (errorAlert.equals("yellowalert"))
                errorDetails.setErrorTypes(BarracudaErrorTypes.WARNING);

            errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString(errorCode));
            LOG.error("Warning Message :" + errorDetails.getErrorMessage());
            new ErrorDialog(this, errorDetails);
            return false;
        } else {
            return true;
        }
    }

    /**
     * This function occurs when a menu item is selected or a button is pressed.
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // The cast assumes events come only from the two ActionButtons registered in
        // addLicenseAgreement.
        if (((ActionButton) ae.getSource()).getActionCommand().equals("2")) {
            System.exit(0);
        } else {
            // The dialog is disposed before the agree path runs, so the full-screen window is gone
            // before setup dialogs or the main frame appear. Disposing also removes the key
            // dispatcher.
            dispose();
            performAgreeAction();
        }
    }
    /**
     * Method to launch the Application
     */
    private void launchApplication(){

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Recomputed because the instance type may differ from the value read in the constructor.
        isApollo = globalSettings.getInstanceType().equals("Apollo-Barracuda");
        // On a first agreement with validated properties, the database and connection setup
        // dialogs are shown before any checks run.
        if (globalSettings.getIsEulaShown().equals("false") && GlobalSettingsPropertiesUtility.isValidated()) {
            showDBAndMCDialogs();
        }

        String[] dbErrorInfo = null;
        if (!isApollo) {
            dbErrorInfo = dbCheck();
        }

        try {
            // The && short-circuits, so propsCheck, which may show dialogs and rewrite the
            // properties file, runs only when dbCheck found no error. For example, with DB03 the
            // warning and the database setup dialog are shown and the frame is still launched.
            if ((dbErrorInfo == null) && propsCheck()) {
                String internetCheckStatus = globalSettings.getInternetCheckStatus();

                isLicenseAgree = true;
                // In the Apollo branch, a quick start dialog is shown when meterSetUp is set and
                // not "true". Every inner branch ends in launchBarracudaFrame, and the last one
                // also resets the internet check status to "-1" after launching.
                if (instanceType != null && instanceType.equals("Apollo-Barracuda")) {
                    if (meterSetUp != null && !meterSetUp.equals("true")) {
                        dispose();
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        new ApolloQuickStartDialog(m_frame);
                    }
                    if (internetCheckStatus.equals("1")) {
                        if (isPCInstanceCheck == null) {
                            launchBarracudaFrame();
                        }
                        else if (isPCinstalled || isPCInstanceCheck.equals("false")) {
                            launchBarracudaFrame();
                        }
                        else {
                            dispose();
                            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            launchBarracudaFrame();
                            globalSettings.setInternetCheckStatus("-1");
                        }
                    }
                    else {
                        launchBarracudaFrame();
                    }
                }
                else {
                    launchBarracudaFrame();
                }
            } else if ((dbErrorInfo != null) && !"".equals(dbErrorInfo[0])) {
                showDialog(dbErrorInfo[0], dbErrorInfo[1]);
                createDBSetup();
                launchBarracudaFrame();
            } else {
                // Reached when propsCheck returns false, which happens when the properties file is
                // missing (PR01).
                System.exit(0);
            }

        } catch (FileNotFoundException fnfe) {
            LOG.error("merge.properties file not found");
        } catch (IOException ioe) {
            LOG.error("Not able to read merge.properties");
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }
    /**
     * Method to setup the DB and Manage conenction settings
     *
     */
    private void showDBAndMCDialogs(){
        // Non-Apollo only. The modal database dialog comes first, and the connection dialog
        // follows on Windows only.
        if (!isApollo) {
            dispose();
            createDBSetup();
            if (!macOS) {
                createManageConnection();
            }
        }
    }

    /**
     * Method to perform agreed action.
     */
    public void performAgreeAction() {

        // Order matters: getValuesFromPropertiesFile must set instanceType before checkForUpdate
        // calls equals on it, and before launchApplication reads the other fields.
        isLicenseAgree = true;
        getValuesFromPropertiesFile();
        checkForUpdate();
        launchApplication();
        // Reloaded because replaceDefaultValues can swap in a refreshed cache, so the EULA flag is
        // written to the settings object the cache holds now.
        globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
        globalSettings = globalPropertyCache.getGlobalSettings();
        globalSettings.setIsEulaShown(String.valueOf(isLicenseAgree));

    }

    /**
     * <b>checkForUpdate</b>
     * Check for software update based on update interval in user property file.
     * which interval decides on when to schedule software update.
     */
    private void checkForUpdate(){
        GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
        String updateCheckInterval = globalSettings.getUpdateCheckInterval();
        if (updateCheckInterval == null || updateCheckInterval.isEmpty()) {
            updateCheckInterval = DEFF_UPDATE_INTERVAL;
        }
        // Throws NumberFormatException if the stored interval is not a number.
        this.updateCheckInterval = Integer.parseInt(updateCheckInterval);
        int dateElapsed = getDateElapsed();

        if (globalSettings.getInternetCheckStatus() == null || globalSettings.getInternetCheckStatus().equals("")) {
            globalSettings.setInternetCheckStatus("-1");
        }
        // Example: an interval of 7 with the last update 10 days ago gives 10 >= 7, so the current
        // time in epoch milliseconds is stored and the update runs.
        if (dateElapsed >= this.updateCheckInterval) {
            // For Apollo the first due check only sets isFirstTimeLaunch to "true"; the update
            // itself runs on the next due check.
            if (instanceType.equals("Apollo-Barracuda")) {
                String isFirstTimeLaunch = globalSettings.getIsFirstTimeLaunch();
                if (!(isFirstTimeLaunch != null && isFirstTimeLaunch.equals("true"))) {
                    globalSettings.setIsFirstTimeLaunch("true");
                } else {
                    globalSettings.setLastUpdateDate(String.valueOf(new Date().getTime()));
                    createAndRunUpdateJNLP();
                }
            }
            else {
                globalSettings.setLastUpdateDate(String.valueOf(new Date().getTime()));
                createAndRunUpdateJNLP();
            }
        }
    }
    /**
     * For java 11 environment use java exec utility
     *
     * Otherwise creates and runs an update jnlp file
     * @return true or false
     */
    private boolean createAndRunUpdateJNLP(){
        // The major version is the first token of java.version split on ".", "-" and "_". "11.0.2"
        // gives 11, while "1.8.0_291" gives 1, so Java 8 takes the JNLP path below.
        StringTokenizer st = new StringTokenizer(System.getProperty("java.version"), ".-_");
        LOG.debug("\n\n\n\n\n\nString tokenized===== "+st);
        Integer version = Integer.parseInt(st.nextToken());
        LOG.debug("\n\n\n\n\n\nJava ver ===== "+version);
        if (version >= 11)
        {
            /*
             * Use java exec utility
             */
            String os = System.getProperty("os.name");
            LOG.debug("\n\n\n\n\n\nOS name===== "+os);
            String cp;
            if (os.startsWith("Windows"))
            {
                cp = "java -cp GFDUpCHK.jar;GlucofactsMain.jar;Glucofacts_lib/* com.jalnenor.barracuda.update.UpdateCheck";
            }
            else {
                cp = "java -cp GFDUpCHK.jar:GlucofactsMain.jar:Glucofacts_lib/* com.jalnenor.barracuda.update.UpdateCheck";
            }
            try {
                // The process is started without waiting or reading its output; true only means it
                // started.
                Runtime.getRuntime().exec(cp);
                return true;
            } catch (Exception exp) {
                LOG.debug("Java 11 UpdateCheck issue " + exp.getMessage());
                exp.printStackTrace();
                return false;
            }
        }

        String pathSep = System.getProperty("file.separator");
        String codeBase = System.getProperty("user.dir");
        String fileName = "updatejnlpv1_1.jnlp";
        // The JNLP file is written into the application folder under the user's home directory,
        // and the working directory serves as its codebase, so the jar hrefs resolve relative to
        // where the program was started.
        String jnlpHref = System.getProperty("user.home") + pathSep + "GLUCOFACTS Deluxe" + pathSep + fileName;
        if (LOG.isDebugEnabled()) {
            LOG.debug("appUserHome = GLUCOFACTS Deluxe; pathSep = " + pathSep + "; codeBase = " + codeBase + "; fileName = "
                + fileName + "; jnlpHref = " + jnlpHref);
        }
        StringBuilder xmlFileText = new StringBuilder();
        xmlFileText.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xmlFileText.append("<jnlp spec=\"6.0+\" ");
        xmlFileText.append("codebase=\"file:///").append(codeBase).append("\" ");
        xmlFileText.append("href=\"file:///").append(jnlpHref).append("\">");
        xmlFileText.append("<information>");
        xmlFileText.append("<title>Glucofacts Deluxe Version Check 2.2</title>");
        xmlFileText.append("<vendor>Example Health Co</vendor>");
        xmlFileText.append("<offline-allowed/>");
        xmlFileText.append("</information>");
        xmlFileText.append("<security>");
        xmlFileText.append("<all-permissions/>");
        xmlFileText.append("</security>");
        xmlFileText.append("<update check=\"always\" policy=\"always\"/>");
        xmlFileText.append("<resources>");
        xmlFileText.append("<j2se version=\"1.6+\"/>");
        xmlFileText.append("<jar href=\"GFDUpChk.jar\"/>"); // main JAR file
        StringTokenizer javaVersion = new StringTokenizer(System.getProperty("java.version"), ".-_");
        LOG.debug("Java version is: " + System.getProperty("java.version"));
        int majorVersion = Integer.parseInt(javaVersion.nextToken());
        Integer majVer = Integer.valueOf(majorVersion);
        // Java 9 and 10 also reach this path. They no longer put the XML binding and SOAP
        // libraries on the class path by default, so those jars are listed explicitly.
        if (majVer >= 9) {
            xmlFileText.append("<jar href=\"Glucofacts_lib/activation-1.1.jar\"/>");
            xmlFileText.append("<jar href=\"Glucofacts_lib/javax.xml.soap-api.jar\"/>");
            xmlFileText.append("<jar href=\"Glucofacts_lib/jaxb-api.jar\"/>");
            xmlFileText.append("<jar href=\"Glucofacts_lib/jaxb-core.jar\"/>");
            xmlFileText.append("<jar href=\"Glucofacts_lib/jaxb-impl.jar\"/>");
            xmlFileText.append("<jar href=\"Glucofacts_lib/saaj-impl.jar\"/>");
            xmlFileText.append("<jar href=\"Glucofacts_lib/stax-ex.jar\"/>");
            xmlFileText.append("<jar href=\"Glucofacts_lib/orange-extensions-1.3.0.jar\"/>");
        }
        xmlFileText.append("</resources>");
        xmlFileText.append("<application-desc main-class=\"com.jalnenor.barracuda.update.UpdateCheck\"/>");
        xmlFileText.append("</jnlp>");

        try {
            FileOutputStream fos = new FileOutputStream(new File(jnlpHref));
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
            bw.write(xmlFileText.toString());
            bw.flush();
            bw.close();
        } catch (IOException ioe) {
            LOG.error("Creating JNLP file failed : Update ignored.");
            LOG.error("Error in Update : " + ioe.getMessage());
            return false;
        }
        String jnlpLocation;
        if (macOS) {
            // Spaces in the path are percent-encoded on non-Windows systems, while on Windows the
            // URL is wrapped in quotes instead.
            jnlpLocation = ("file:///" + jnlpHref).replaceAll(" ", "%20");
        } else {
            jnlpLocation = "\"file:///" + jnlpHref + "\"";
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("jnlpLocation = " + jnlpLocation);
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("About to start Java Web Start Application");
        }

        // launchWebStart waits for javaws to exit, so the caller blocks until the update check
        // process finishes.
        launchWebStart("javaws -silent -Xnosplash " + jnlpLocation);
        return true;
    }

    /**
     * This method will identify the updateCheckInterval from last update Date
     * @return number of days since last software update
     */
    private int getDateElapsed() {
        // Must not be null. An empty value returns the interval itself, so the check is due; any
        // other value must parse as epoch milliseconds or Long.valueOf throws.
        String lastUpdateDate = globalSettings.getLastUpdateDate();
        if (lastUpdateDate.isEmpty()) {
            return updateCheckInterval;
        } else {
            long milliSec = Long.valueOf(lastUpdateDate);
            Date date = new Date(milliSec);
            Date today = new Date();
            return DateUtil.daysBetween(date, today);
        }
    }

    /**
     * function to create DB setup
     */
    private void createDBSetup(){
        // The modal dialog gets a null owner and its reference is not kept.
        @SuppressWarnings("unused") DBDialog dbDialog = new DBDialog(null, true);
    }
    /**
     * method to create Manage connection
     */
    private void createManageConnection(){
        // A wait cursor is shown while the modal connection dialog is built; its title comes from
        // the locale string "communicationPort".
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new ManageConnectionDialog(null, BarracudaLocale.getStr("communicationPort"), true);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    /**
     * This Method  function is called to open the
     * <code>BarracudaFrame</code>. If the Barracuda Frame already exists it is
     * made visible.
     */
    public void launchBarracudaFrame() {
        java.util.logging.Logger sLogger = java.util.logging.Logger.getLogger("sequencer");

        sLogger.log(Level.ALL, "open app frame start");
        // The meter list is populated before the frame exists, for non-Apollo instances only.
        if (!isApollo) {
            MeterList meterList = new MeterList();
            meterList.populateMeterList();
        }
        if (m_frame == null) {
            try {
                sLogger.log(Level.INFO, "Barracuda Frame building starts");

                m_frame = new BarracudaFrame(this, "Barracuda");
                // Closing the main frame ends the application.
                m_frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

                // Building the GUI and showing the frame are deferred to the event dispatch
                // thread. LogbookOutput receives the frame graphics only after setVisible, because
                // an undisplayable component has no graphics.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            m_frame.createGUI();
                        } catch (BayersException bayersException) {
                            LOG.error(bayersException);
                        }
                        sLogger.log(Level.INFO, "Frame is made visble");
                        m_frame.setVisible(true);
                        LogbookOutput.setGraphics(m_frame.getGraphics());
                        if ((Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH))) {
                            m_frame.setExtendedState(Frame.MAXIMIZED_BOTH);

                        }
                        sLogger.log(Level.INFO, "after Frame is made visble from the code");
                        LOG.debug("after Frame is made visble from the code");
                    }
                });

            } catch (BayersException exception) {
                LOG.error(exception.getMessage(), exception);
            }
            // Disposes the license dialog if the agree path has not already closed it.
            if (isVisible()) {
                dispose();
            }
        } else {
            if (!m_frame.isVisible()) {
                m_frame.setVisible(true);
            }
        }

        // invokeLater calls run on the event dispatch thread rather than starting this Thread.
        // Because it is queued after the frame-building task, initPeoplePnl runs after createGUI
        // when the frame is new. The loop waits until the meter controller reports loading is
        // complete before wiring the panels.
        SwingUtilities.invokeLater(new Thread(new Runnable() {
            @Override
            public void run() {
                while(!MeterOperationsController.getMeterLoadStatus()) {
                        LOG.debug("Meter Loading thread is alive");
                }
                m_frame.initPeoplePnl();
                HomePanel homePanel = (HomePanel) ReferenceGlobal.get(GlobalRefType.HOME_PANEL);
                PeoplePanel pplpnl = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
                homePanel.registerToMeterEvents();
                pplpnl.registerToMeterEvents();
                LOG.debug("Registering to meter event is over.");
                pplpnl.setStartUp(false);
                pplpnl.updateTitle();
            }
        }));
        // The data switch is created with today's date as both its start and end, formatted by
        // DateUtil.
        DatabaseDeviceDataSwitch ddds = new DatabaseDeviceDataSwitch(DateUtil.getDateFormat().format(new GregorianCalendar().getTime()), DateUtil.getDateFormat().format(new GregorianCalendar().getTime()));
        ReferenceGlobal.put(GlobalRefType.DATA_SWITCH, ddds);

    }
    /**
     * Method to check whether Properties file is present or not.
     *
     * @return boolean
     * @throws FileNotFoundException file not found exception
     * @throws IOException if an I/O error occurs
     */
    private boolean propsCheck() throws FileNotFoundException, IOException{
        boolean propsCheckOK = false;

        // A null URL, or one with the "jar" protocol (only the packaged copy was found), leads to
        // the IO03 error and a rebuild from defaults.
        URL url = GlobalSettingsPropertiesUtility.getURL(GlobalSettingPropertyURL.class,
                "globalsettings_properties.properties");
        globalSettings = globalPropertyCache.getGlobalSettings();
        ErrorDetails errorDetails;

        if (url != null && !url.getProtocol().equals("jar")) {
            // Unvalidated properties are replaced with defaults and then marked validated, so this
            // path returns whatever replaceDefaultValues returns (always true when it does not
            // throw).
            if (!GlobalSettingsPropertiesUtility.isValidated()) {
                errorDetails = new ErrorDetails();
                errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("IO03"));
                LOG.error("GLUCOFACTS has encountered an error while loading important settings.They have been replaced with valid values<br>[Error Code:IO03]");

                new ErrorDialog(this, errorDetails);
                propsCheckOK =  replaceDefaultValues();

                GlobalSettingsPropertiesUtility.setValidated(true);

            } else {
                File file = new File(url.getPath());
                if (!file.exists()) {
                    errorDetails = new ErrorDetails();
                    errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("PR01"));
                    LOG.error("Warning: File containing the configuration settings is missing  so all settings will revert to the defaults[Error Code:PR01]");

                    new ErrorDialog(this, errorDetails);

                    // Returning false here makes launchApplication exit the JVM.
                    return propsCheckOK;
                }
                LOG.info("PROPERTIES FILE VALIDATION SUCCESSFUL");
                propsCheckOK = true;
            }

        } else {
            LOG.info("PROTOCOL MISMATCH : ----------------------");

            errorDetails = new ErrorDetails();
            errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("IO03"));
            LOG.error("GLUCOFACTS has encountered an error while loading important settings.They have been replaced with valid values<br>[Error Code:IO03]");

            new ErrorDialog(this, errorDetails);
            propsCheckOK = replaceDefaultValues();
        }

        return propsCheckOK;
    }
    /**
     * Method to replace Default values in Properties File
     *
     * @return boolean
     * @throws FileNotFoundException file not found exception
     * @throws IOException if an I/O error occurs
     */
    private boolean replaceDefaultValues() throws FileNotFoundException, IOException{
        File mergeDir;
        File mergeFile;
        replaceDefaultPropertiesFile();
        // The cache is refreshed after the default file is extracted, and the field now points at
        // the new cache, so later writes go to the refreshed settings.
        globalPropertyCache = GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager();
        BarracudaLocale.loadSupportedLocalesList();
        BarracudaStartup barracudaStartup = BarracudaCore.getInstance().getBarracudaStartup();
        barracudaStartup.loadGlobalSettingsReference();
        if (!isApollo) {
            // Despite its name, mergeDir already names the merge.properties file. Its settings are
            // merged in and saved only when it exists and the merge reports success.
            mergeDir = new File(System.getProperty("user.home") + "/"
                + "GLUCOFACTS Deluxe" + "/" + "merge.properties");

                mergeFile = new File(mergeDir.getPath());
                if (mergeFile.isFile()) {
                    if (barracudaStartup.mergeNewPropertiesGlobal(mergeFile)) {
                        globalPropertyCache.saveGlobalSettingsToPropertiesFileWhenClose();
                    }
                }
                BarracudaCore.getInstance().getBarracudaStartup().performSKUCheck();
        }

        // Keeps the instance type read before the reset; if none was read, the PC instance type is
        // written.
        if (instanceType != null) {
            globalPropertyCache.setGlobalSettings("instanceType", instanceType);
            if (isApollo) {
                globalPropertyCache.setGlobalSettings("MeterRecognizedOption", "viewReport");
            }
        } else {
            globalPropertyCache.setGlobalSettings("instanceType", "PC-Barracuda");
        }

        // The setup dialogs run here too, after which the EULA is marked shown and the label is
        // cleared.
        showDBAndMCDialogs();
        globalPropertyCache.setGlobalSettings("isEulaScreenShown", String.valueOf(true));
        globalPropertyCache.setGlobalSettings("label", "");
        if (!isApollo) {
            GlobalSettingsPropertiesUtility.setApplicationBloodUnitsToNull();
            GlobalSettingsPropertiesUtility.setApplicationBloodUnits(null, false);
        }
        // Always true; failures surface only as exceptions.
        return true;
    }

    /**
     * Method to setup the default properties from jar file into the properties folder.
     *
     */
    private void replaceDefaultPropertiesFile() {
        File dest =null;
        String path = GlobalSettingsPropertiesUtility.getPropertiesFolder().getPath();
        // Strips the platform's file prefix so File receives a plain path. The extraction error is
        // only logged, and the cache refresh in the caller still runs.
        if(path.contains(fileProtocol)){
            path = path.replaceAll(fileProtocol, "");
        }
        dest = new File(path);
        try {
            GlobalSettingsPropertiesUtility.extractPropFromJar(dest, "globalsettings_properties.properties");
        } catch (IOException exce) {
            LOG.debug(exce.getMessage());
        }
    }
    /**
     * Returns the validateOption attribute.
     *
     * @return The validateOption value
     */
    public String getValidatedOption(){
        return validatedOption;
    }

    /**
     * Sets the parent frame of this dialog.
     *
     * @param frame The new parentFrame value
     */
    public void setParentFrame(BarracudaFrame frame) {
        // A frame set here makes launchBarracudaFrame reuse it and only make it visible.
        m_frame = frame;
    }

    /**
     * This Method will be dispatch the respective action on keyevent.
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only KEY_PRESSED is acted on. Enter counts only when the event source is one of the two
        // buttons, while Escape exits from any component while the dispatcher is registered.
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            if ((event.getKeyCode() == KeyEvent.VK_ENTER) && (event.getSource() == agree)) {
                // Unlike the button path, this does not dispose first; the dialog is closed later
                // by showDBAndMCDialogs or launchBarracudaFrame.
                performAgreeAction();
                keyHandled = true;
            } else if ((event.getKeyCode() == KeyEvent.VK_ENTER) && (event.getSource() == cancel)) {
                handleCancel();
                keyHandled = true;
            } else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
                handleCancel();
                keyHandled = true;
            }
        }
        // Returning true tells the focus manager the event is consumed and not delivered further.
        return keyHandled;
    }

    /**
     * This Method will be handling the cancel action.
     */
    private void handleCancel() {
        // Ends the JVM with status 0, the same as the disagree button.
        System.exit(0);
    }

    /**
     * function to get Icon image
     *
     * @return Image
     */
    private static Image getIconImage() {
        // The icon path comes from the GUI resource bundle and is resolved relative to the
        // ImagesRoot class.
        URL iconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        ImageIcon icon = new ImageIcon(iconUrl);
        return icon.getImage();
    }
    /**
     * This method will be Implementing the event dispatch.
     *
     * @param e AWTEvent
     */
    @Override
    public void eventDispatched(AWTEvent e) {
        // Whenever any window is activated while this dialog is visible, the dialog is brought to
        // the front, so it stays on top until dismissed.
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            if (isVisible()) {
                this.toFront();
            }
        }
    }
    /**
     * function to get the values from PropertiesFile.
     *
     */
    private void getValuesFromPropertiesFile(){

        // The first two values come from the field globalSettings; the local below shadows it, so
        // instanceType comes from the settings the cache holds now.
        meterSetUp = globalSettings.getMeterSetUp();
        isPCInstanceCheck = globalSettings.getIsPCInstanceCheckReq();
        GlobalPropertiesCacheManager globalPropertyCache2 = GlobalPropertiesCacheManagerImpl.getInstance();
        GlobalSettings globalSettings = globalPropertyCache2.getGlobalSettings();
        instanceType = globalSettings.getInstanceType();
        isPCinstalled = BarracudaCore.getInstance().getBarracudaStartup().isPCBarracudaInstalled();
    }

    /**
     * This method will start the web process.
     *
     * @param cmd String
     */
    private void runWebStartProcess(String cmd){
        if (LOG.isDebugEnabled()) {
            LOG.debug("Trying to start the Web Start process");
        }

        try {

            StringBuffer out = new StringBuffer();
            StringBuffer err = new StringBuffer();
            // The command string is split on whitespace by exec and run without a shell.
            Process p = Runtime.getRuntime().exec(cmd);

            // Both streams are drained on separate threads, so the child cannot stall on a full
            // output pipe while this thread waits.
            StreamPumper outputStreamPumper = new StreamPumper(p.getInputStream(), out);
            StreamPumper errorStreamPumper = new StreamPumper(p.getErrorStream(), err);
            outputStreamPumper.start();
            errorStreamPumper.start();

            // Joining after waitFor ensures both buffers are complete before they are logged. Any
            // stderr text is logged as an error, even when the process succeeded.
            p.waitFor();
            outputStreamPumper.join();
            errorStreamPumper.join();

            if (out.length() > 0) {
                LOG.info(out.toString());
            }

            if (err.length() > 0) {
                LOG.error(err.toString());
            } else {
                LOG.debug("Successfully completed the process of webstart " + cmd);
            }
        } catch (Exception e) {
            LOG.error("Failed to run the process " + cmd);
        }

    }
    /**
     * function to launchWebStart application.
     *
     * @param cmd  String
     *
     */
    private void launchWebStart(final String cmd) {
        // Synchronous: it returns only after the process ends.
        runWebStartProcess(cmd);
    }
    /**
     * This method will  help to execute the sub-process.
     *
     * @param command String
     * @return int
     */
    private int excuteAgain(String command){

        Process process = null;
        InputStream stdoutStream = null;
        InputStream stderrStream = null;
        InputStreamReader mesgReader = null;
        BufferedReader mesgBufReader = null;
        InputStreamReader errReader = null;
        BufferedReader errBufReader = null;
        // Returned unchanged as -1 when exec, reading or waiting throws, since the catch below
        // drops the exception.
        int mesgProcExitCode = -1;

        try{

            process = Runtime.getRuntime().exec(command);

            LOG.debug("created the process in executeAgain method" + process);
            stdoutStream = process.getInputStream();
            mesgReader = new InputStreamReader(stdoutStream);
            mesgBufReader = new BufferedReader(mesgReader);

            // Stdout is read to its end before stderr is opened, and the exit code is taken only
            // after both streams end.
            clearBuffer(mesgBufReader);

            stderrStream = process.getErrorStream();
            errReader = new InputStreamReader(stderrStream);
            errBufReader = new BufferedReader(errReader);

            clearBuffer(errBufReader);

            mesgProcExitCode = process.waitFor();
        }
        catch (Exception e) {
        } finally {
            // Each reader and stream is closed separately and close errors are ignored, so one
            // failure does not prevent the others from closing.
            if (mesgBufReader != null) {
                try {
                    mesgBufReader.close();
                } catch (Exception e) {
                }
            }

            if (mesgReader != null) {
                try {
                    mesgReader.close();
                } catch (Exception e) {
                }
            }

            if (stdoutStream != null) {
                try {
                    stdoutStream.close();
                } catch (Exception e) {
                }
            }

            if (errBufReader != null) {
                try {
                    errBufReader.close();
                } catch (Exception e) {
                }
            }

            if (errReader != null) {
                try {
                    errReader.close();
                } catch (Exception e) {
                }
            }

            if (stderrStream != null) {
                try {
                    stderrStream.close();
                } catch (Exception e1) {
                }
            }

        }

        return mesgProcExitCode;

    }
    /**
     * This method will help to clear the buffer.
     *
     * @param bufferedReader BufferedReader
     * @throws IOException signals that an I/O exception has occurred
     */
    private void clearBuffer(BufferedReader bufferedReader) throws IOException{
        // Reads until end of stream, which comes when the process closes its output, logging each
        // line at debug level.
        String intputLine = bufferedReader.readLine();

        while (intputLine != null) {
            LOG.debug(intputLine);
            intputLine = bufferedReader.readLine();
        }

    }
    /**
     * Reads a stream line by line into a buffer on its own thread.
     */
    class StreamPumper extends Thread {
        /**
         * Pumps one process stream into a shared StringBuffer. The caller reads the buffer only
         * after join, and StringBuffer's synchronized appends make the text visible to it.
         */
        private final InputStream is;
        private final StringBuffer buffer;

        /**
         * create a new thread that reads the given stream.
         *
         * @param is the input stream to read
         * @param buffer the buffer to write the contents to
         */
        public StreamPumper(InputStream is, StringBuffer buffer) {
            this.is = is;
            this.buffer = buffer;
        }

        /**
         * run the thread to pump the input to the outputs.
         *
         */
        @Override
        public void run() {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                // Each line gets a "\n" appended. With a null buffer the stream is still read to
                // the end and the lines are discarded. A read error ends pumping and is logged at
                // debug level.
                while ((line = br.readLine()) != null) {
                    if (buffer != null) {
                        buffer.append(line + "\n");
                    }
                }
            } catch (Exception ex) {
                LOG.debug(ex.getMessage());
            }
        }
    }
}
