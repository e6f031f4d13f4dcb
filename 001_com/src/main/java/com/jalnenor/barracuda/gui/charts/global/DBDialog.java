/*
 * Shows a Swing dialog that lets the user either create a fresh database file in a chosen folder
 * or switch to an existing database file, and then repoints the stored database location and
 * reconnects. The constructor stores a default location when none is saved, builds the widgets in
 * createComponents, lays them out in addComponents, records the starting location in currentPath
 * and shows the dialog. Two check boxes act as exclusive modes, kept in step by itemStateChanged,
 * and the text of the shared btnCreate button tells the button and key listeners whether to run
 * performActionSelect or performActionCreate. Browsing for an existing file may leave the
 * candidate location stored in DBSettingsUtility, so Cancel and window closing write currentPath
 * back before performCancelOperation decides whether to create a fallback database, reopen the
 * dialog or just close.
 */
package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BarracudaErrorTypes;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.settings.SettingsPanel;
import com.jalnenor.barracuda.gui.userscreen.GlobalSettingsPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LFileChooser;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;
import com.jalnenor.barracuda.startup.MeterList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.apache.log4j.Logger;

/**
 * Used to show the database dialog
 */
public class DBDialog extends AbstractDialog implements ItemListener, IGUIBarracudaConstants, IBarracudaConstants {
    /**
     * Added for serialisation
     */
    private static final long serialVersionUID = 1L;

    /**
     * DBDialog's Log4j instance
     */
    private static final Logger LOG = Logger.getLogger(DBDialog.class);

    /**
     * Label to show the title
     */
    private final LLabel dialogName = new LLabel("DatabaseSetupTool");

    /**
     * Label to show the Current Database Information
     */
    private final LLabel databaseInformation = new LLabel("databaseInformation");

    /**
     * Text Field to show the current DB Location
     */
    private final JTextField databaseLocation = new JTextField(20);

    /**
     * Check Boxes to show create New Database option
     */
    private LCheckBox createBox;

    /**
     * Check Boxes to show select Existing Database option
     */
    private LCheckBox selectBox;

    /**
     * Label to show the brief information about create new Database
     */
    private final LLabel createSubLabel = new LLabel("BrowseInformation");

    /**
     * Label to show the brief information about select existing Database
     */
    private final LLabel selectSubLabel = new LLabel("BrowseInformation");

    /**
     * Label to show the brief information about the type of Operation to be performed
     */
    private final LLabel queryLabel = new LLabel("WouldYou");

    /**
     * Text Field to assign the New Location for the DB
     */
    private JTextField createText;

    /**
     * Text Field to assign the Location for selecting DB
     */
    private JTextField selectText;

    /**
     * Button to Cancel/Close the Dialog
     */
    private ActionButton btnCancel;

    /**
     * Button to Create new Database
     */
    private ActionButton btnCreate;

    /**
     * Button to Browse new Location for the Database
     */
    private ActionButton bttnCreateBrowse;

    /**
     * Button to Browse the exsiting Database
     */
    private ActionButton bttnSelectBrowse;

    /**
     * Barracuda Icon Image
     */
    private ImageIcon gfTitleIcon = null;

    /**
     * Boolean to indicate whether the Dialog launched is from Tools Menu/Login Dialog
     */
    private boolean isLaunchTime = false;

    /**
     * String value of current Database Location
     */
    private String currentPath = null;

    /**
     * Constructs the database dialog
     * @param frame
     *            the frame to set the default focus
     * @param dbScreenLaunchTime
     *            invoked during application launch
     */
    public DBDialog(final JFrame frame, final boolean dbScreenLaunchTime) {
        super(frame, "DBSetupDig", true);
        try {
            // Sets the application-wide Swing look and feel to Metal with the Ocean theme before
            // this class creates any of its widgets, so the components built in createComponents
            // use it. Each failure is only logged at debug level, and the dialog carries on with
            // the look and feel already in place.
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            MetalLookAndFeel.setCurrentTheme(new OceanTheme());
        } catch (final ClassNotFoundException exception) {
            LOG.debug("LookAndFeel Class could not be found " + exception.getCause() + CommonUtils.getStackTrace(exception));
        } catch (final InstantiationException exception) {
            LOG.debug("LookAndFeel Class could not be instantiated " + exception.getCause() + CommonUtils.getStackTrace(exception));
        } catch (final IllegalAccessException exception) {
            LOG.debug("LookAndFeel Class or initializer isn't accessible " + exception.getCause()
                    + CommonUtils.getStackTrace(exception));
        } catch (final UnsupportedLookAndFeelException exception) {
            LOG.debug("Metal LookAndFeel is not supported " + exception.getCause() + CommonUtils.getStackTrace(exception));
        }
        try {
            // When no location is stored yet, a default is saved: the application home folder plus
            // the fixed database file name, joined with a forward slash when the macOS flag is set
            // and a backslash otherwise. This must run before addComponents reads the location for
            // the info field and before currentPath is captured.
            if (DBSettingsUtility.getCurrentDBLocation().isEmpty()) {
                if (LicenseAgreementBuilder.macOS) {
                    DBSettingsUtility.setDBLocation(BarracudaCore.getGDeluxeHome() + "/" + "Bayer.db");
                } else {
                    DBSettingsUtility.setDBLocation(BarracudaCore.getGDeluxeHome() + "\\" + "Bayer.db");
                }

            }
        } catch (final BayersException exception) {
            // A failure to save the default is only logged and the dialog still opens. The stored
            // location may then stay empty, which is one of the conditions the first branch of
            // performCancelOperation tests.
            LOG.debug("Error in getting the application current DB location " + exception.getCause() + CommonUtils.getStackTrace(exception));
        }
        // Kept for performCancelOperation, which only runs its launch-time recovery branches
        // (creating a database in the home folder, or rechecking write access and schema) when
        // this flag is true.
        isLaunchTime = dbScreenLaunchTime;
        // createComponents must run first, because addComponents adds, disables and attaches
        // listeners to the buttons, check boxes and text fields that it creates; in the other
        // order those fields would still be null.
        createComponents();
        addComponents();
        // The icon's resource path is itself looked up in the GUI resource bundle and resolved
        // relative to ImagesRoot; getResource returns null when nothing exists at that path.
        final URL imgURL = ImagesRoot.class
                .getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        gfTitleIcon = new ImageIcon(imgURL);
        setIconImage(gfTitleIcon.getImage());
        // The fixed size depends first on the macOS flag and then on the locale string, with wider
        // or taller sizes for some languages. For example es_ES gives 535 by 370, el_GR gives 620
        // by 370, and any unlisted locale such as en_US falls through to 500 by 360.
        if (LicenseAgreementBuilder.macOS) {
            setSize(600, 360);
        } else {
            // Takes the Current Locale to Set The Simple Dialog Size
            final String currLocale = BarracudaLocale.getInstance().getLocaleStr();
            if (currLocale.equals("es_ES") || currLocale.equals("pt_PT")) {
                setSize(535, 370);
            } else if (currLocale.equals("el_GR")) {
                setSize(620, 370);
            } else if (currLocale.equals("fr_CA")) {
                setSize(550, 370);
            } else if (currLocale.equals("no_NO_B")) {
                setSize(510, 375);
            } else if (currLocale.equals("de_DE")) {
                setSize(510, 375);
            } else if (currLocale.equals("fi_FI")) {
                setSize(500, 375);
            } else {
                setSize(500, 360);
            }
        }
        // Closing from the title bar behaves like the Cancel button: the starting location is
        // written back first, undoing any candidate path that launchSelectDialog left stored, and
        // then performCancelOperation runs its recovery checks.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent event) {
                LOG.info("window closing event called");
                setDBLocation(currentPath);
                performCancelOperation();
                super.windowClosing(event);
            }
        });
        setResizable(false);
        setLocationRelativeTo(null);
        // Captured after the default location may have been saved. This is the value that the
        // Cancel button, window closing and launchSelectDialog restore or compare against until a
        // select or create replaces it.
        currentPath = DBSettingsUtility.getCurrentDBLocation();
        this.setVisible(true);
        this.pack();
    }

    /**
     * Adds the components to the dialog
     */
    private void addComponents() {
        // Lays the content pane out in three bands: the title, current location and prompt at the
        // top; the create and select option groups in the middle; and the Cancel and action
        // buttons aligned right at the bottom.
        final Container dataBaseDialogContents = getContentPane();
        final JPanel upperContainer = new JPanel(new BorderLayout());
        final JPanel centerMostContainer = new JPanel();
        final JPanel buttonContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        final JPanel dialogNameContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel dbInfoContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel queryContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The font family name comes from the GUI resource bundle under the ARIAL key rather than
        // from a literal, and the same lookup is repeated for every label and field styled here.
        dialogName.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 14));
        dialogNameContainer.add(dialogName);
        databaseInformation.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 11));
        databaseLocation.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 11));
        // With no border, and read-only a few lines down, the location field reads like a label.
        // It shows the path as shortened by GlobalSettingsPanel, while its tooltip keeps the full
        // stored path.
        databaseLocation.setBorder(null);
        final String currentdbLocation = DBSettingsUtility.getCurrentDBLocation();
        databaseLocation.setText(GlobalSettingsPanel.dbLocationStringTruncation(currentdbLocation));
        databaseLocation.setToolTipText(currentdbLocation);
        // Moving the caret to position 0 keeps the start of the path in view when the text is
        // wider than the field's 20 columns.
        databaseLocation.setCaretPosition(0);
        databaseLocation.setEditable(false);
        queryLabel.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 11));
        dbInfoContainer.add(databaseInformation);
        dbInfoContainer.add(databaseLocation);
        queryContainer.add(queryLabel);
        upperContainer.add(dialogNameContainer, BorderLayout.NORTH);
        upperContainer.add(dbInfoContainer, BorderLayout.CENTER);
        upperContainer.add(queryContainer, BorderLayout.SOUTH);
        final JPanel dbCreateContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel dbCreateSubLabelContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel dbCreateBtnTextContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        createSubLabel.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 11));
        selectSubLabel.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 11));
        // The 25-pixel left inset indents the sub-label and the text-and-Browse row under the
        // check box that they belong to.
        dbCreateSubLabelContainer.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        dbCreateBtnTextContainer.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        dbCreateContainer.add(createBox);
        dbCreateSubLabelContainer.add(createSubLabel);
        dbCreateBtnTextContainer.add(createText);
        dbCreateBtnTextContainer.add(bttnCreateBrowse);
        // The create row's path field and Browse button start disabled; itemStateChanged enables
        // them only while the create box is checked.
        createText.setEnabled(false);
        bttnCreateBrowse.setEnabled(false);
        final JPanel dbSelectContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel dbSelectSubLabelContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel dbSelectBtnTextContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dbSelectSubLabelContainer.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        dbSelectBtnTextContainer.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
        dbSelectContainer.add(selectBox);
        dbSelectSubLabelContainer.add(selectSubLabel);
        dbSelectBtnTextContainer.add(selectText);
        dbSelectBtnTextContainer.add(bttnSelectBrowse);
        // The select row mirrors the create row: its field and Browse button are disabled until
        // the select box is checked.
        selectText.setEnabled(false);
        bttnSelectBrowse.setEnabled(false);
        final JPanel dbNorthPanel = new JPanel(new BorderLayout());
        final JPanel dbCenterPanel = new JPanel(new BorderLayout());
        dbNorthPanel.add(dbCreateContainer, BorderLayout.NORTH);
        dbNorthPanel.add(dbCreateSubLabelContainer, BorderLayout.CENTER);
        dbNorthPanel.add(dbCreateBtnTextContainer, BorderLayout.SOUTH);
        dbCenterPanel.add(dbSelectContainer, BorderLayout.NORTH);
        dbCenterPanel.add(dbSelectSubLabelContainer, BorderLayout.CENTER);
        dbCenterPanel.add(dbSelectBtnTextContainer, BorderLayout.SOUTH);
        centerMostContainer.setLayout(new BoxLayout(centerMostContainer, BoxLayout.Y_AXIS));
        // The container uses a vertical BoxLayout, so the order of these two adds is what places
        // the create group above the select group.
        centerMostContainer.add(dbNorthPanel, BorderLayout.NORTH);
        centerMostContainer.add(dbCenterPanel, BorderLayout.SOUTH);
        buttonContainer.add(btnCancel);
        buttonContainer.add(btnCreate);
        // A single ButtonActionListener serves all four buttons and tells them apart by event
        // source. Each button also gets its own BtnKeyListener, so pressing Enter on a focused
        // button runs the same branch as clicking it.
        final ButtonActionListener buttonListener = new ButtonActionListener();
        btnCreate.addActionListener(buttonListener);
        btnCreate.addKeyListener(new BtnKeyListener());
        btnCancel.addActionListener(buttonListener);
        btnCancel.addKeyListener(new BtnKeyListener());
        bttnCreateBrowse.addActionListener(buttonListener);
        bttnCreateBrowse.addKeyListener(new BtnKeyListener());
        bttnSelectBrowse.addActionListener(buttonListener);
        bttnSelectBrowse.addKeyListener(new BtnKeyListener());
        // The dialog itself listens to both check boxes, and itemStateChanged keeps them exclusive
        // and drives which controls are enabled.
        createBox.addItemListener(this);
        selectBox.addItemListener(this);
        dataBaseDialogContents.add(upperContainer, BorderLayout.NORTH);
        dataBaseDialogContents.add(centerMostContainer, BorderLayout.CENTER);
        dataBaseDialogContents.add(buttonContainer, BorderLayout.SOUTH);
    }

    /**
     * Creates the components present in the dialog
     */
    private void createComponents() {
        // The action button starts with the DBCreate key as its text, and itemStateChanged later
        // swaps it between DBCreate and Select2. Both listeners compare the button's text with the
        // localized strings for those keys to pick create or select.
        btnCreate = new ActionButton("DBCreate");
        btnCancel = new ActionButton("Cancel");
        createBox = new LCheckBox("CREATE_A_NEW_DATABASE_AND_CHOOSE_THE_LOCATION");
        selectBox = new LCheckBox("SELECT_AN_EXISTING_DATABASE");
        createText = new JTextField(30);
        selectText = new JTextField(30);
        // Neither path field is ever made editable, so a path can't be typed in. createText is
        // filled only by launchCreateDialog and selectText only by launchSelectDialog.
        createText.setEditable(false);
        selectText.setEditable(false);
        // Stays disabled until a mode is checked and that mode's path field holds text.
        btnCreate.setEnabled(false);
        bttnCreateBrowse = new ActionButton("Browse");
        bttnSelectBrowse = new ActionButton("Browse");
    }

    /**
     * Launches the Create Database Dialog
     */
    private void launchCreateDialog() {
        // Lets the user pick a folder, not a file. The database file itself is written later by
        // performActionCreate, which passes this folder to createFile and appends the fixed file
        // name only when storing the location.
        final LFileChooser dbNewPathLFileChooser = new LFileChooser();
        dbNewPathLFileChooser.setLocale(BarracudaLocale.getInstance().getLocale());
        dbNewPathLFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // A new LFrame is the parent of the chooser and of the error dialog shown below for an
        // invalid choice.
        final LFrame chooserFrame = new LFrame();
        final int response = dbNewPathLFileChooser.showDialog(chooserFrame, BarracudaLocale.getInstance().getString("DBChooseDir"));
        File dbNewPath = null;
        switch (response) {
            case JFileChooser.APPROVE_OPTION:
                dbNewPath = dbNewPathLFileChooser.getSelectedFile();
                // Only a folder that exists is accepted. Its canonical path fills createText, and
                // btnCreate is enabled only when the field is non-empty; if getCanonicalPath
                // throws, the field keeps whatever text it held before.
                if (dbNewPath.exists()) {
                    try {
                        createText.setText(dbNewPath.getCanonicalPath());
                        createText.setEditable(false);
                    } catch (final IOException exception) {
                        LOG.debug("Error in getting the selected path" + exception.getCause() + CommonUtils.getStackTrace(exception));
                    }
                    if (!createText.getText().isEmpty()) {
                        btnCreate.setEnabled(true);
                    }
                } else {
                    // Invalid Selection is selected
                    final ErrorDetails errorDetails = new ErrorDetails();
                    errorDetails.setErrorMessage("DB07");
                    final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                    LOG.error("GLUCOFACTS has encountered an error Invalid Selection  Please Select a valid folder and Try"
                            + " Again[Error Code:DB07]");
                }
                break;
            // Cancel and every other chooser result, such as JFileChooser.ERROR_OPTION, leave the
            // field and the button as they were.
            case JFileChooser.CANCEL_OPTION:
            default:
                break;
        }
    }

    /**
     * Launches the Select Database Dialog
     */
    private void launchSelectDialog() {
        final LFileChooser dbExistPathLFileChooser = new LFileChooser();
        dbExistPathLFileChooser.setLocale(BarracudaLocale.getInstance().getLocale());
        // The filter lists folders, so the user can navigate, and files whose name ends in .db in
        // any case: data.DB is shown but data.db.bak is not. It only limits what is listed, and
        // the exact file name is checked again after approval.
        dbExistPathLFileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(final File file) {
                if (file.isDirectory()) {
                    return true;
                }
                if (file.getName().toLowerCase().endsWith(".db")) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return ".db";
            }
        });
        final LFrame chooserFrame = new LFrame();
        final int response = dbExistPathLFileChooser.showDialog(chooserFrame, BarracudaLocale.getInstance().getString("SelectDB"));
        // Starts empty and is filled only when the chooser is approved.
        String absPath = "";
        switch (response) {
            case JFileChooser.APPROVE_OPTION:
                boolean hasCreated;
                // get the current selected file object
                final File dbExistPath = dbExistPathLFileChooser.getSelectedFile();
                absPath = dbExistPathLFileChooser.getSelectedFile().getAbsolutePath();
                // probe whether the folder is writable
                try {
                    // The probe creates a temporary file in the selected file's parent folder and
                    // deletes it at once. Any IOException here, for example from a missing or
                    // read-only folder, marks the location as not writable.
                    final File sample = File.createTempFile("sample", ".txt", dbExistPath.getParentFile());
                    hasCreated = true;
                    sample.delete();
                } catch (final IOException exception) {
                    hasCreated = false;
                }
                // The checks run in a fixed order and only the first failing one is reported: the
                // write probe, then whether the path is a file or folder, then whether it exists,
                // and only after those the file name, write permission, sameness and schema.
                if (!hasCreated) {
                    final ErrorDetails errorDetails = new ErrorDetails();
                    errorDetails.setErrorTypes(BarracudaErrorTypes.WARNING);
                    errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB04"));
                    final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                    LOG.error("GLUCOFACTS has encountered an error Location/Database File is Read-Only[Error Code:DB04]");
                } else if (!dbExistPath.isDirectory() && !dbExistPath.isFile()) {
                    final ErrorDetails errorDetails = new ErrorDetails();
                    errorDetails.setErrorTypes(BarracudaErrorTypes.WARNING);
                    errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB07"));
                    final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                    LOG.error("GLUCOFACTS has encountered an error Invalid Selection "
                            + "Please Select a valid folder and Try Again[Error Code:DB07]");
                } else if (!dbExistPath.exists()) {
                    // selected folder not exists
                    final ErrorDetails errorDetails = new ErrorDetails();
                    errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB03"));
                    final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                    LOG.error("GLUCOFACTS has encountered an error Database not present in the specified Location[Error Code:DB03]");
                } else {
                    // Only a file whose name equals the fixed database file name exactly, case
                    // included, goes on to the remaining checks. Any other name, even one ending
                    // in .db, gets the DB05 message.
                    if (dbExistPath != null && dbExistPath.getName().equals("Bayer.db")) {
                        if (dbExistPath.canWrite()) {
                            // The candidate is stored as the current location before the sameness
                            // and schema checks, and currentPath is written back if either check
                            // fails. On success it stays stored, which is why Cancel and window
                            // closing restore currentPath.
                            setDBLocation(absPath);
                            // same Database as the current one is selected
                            if (absPath.equals(currentPath)) {
                                final ErrorDetails errorDetails = new ErrorDetails();
                                errorDetails.setErrorTypes(BarracudaErrorTypes.WARNING);
                                errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB10"));
                                final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                                LOG.error("Selected database is same as Current database. "
                                        + "Please select a different database file and Proceed [Error Code:DB10]");
                                setDBLocation(currentPath);
                            } else if (DBSettingsUtility.validateDBSchema(absPath, dbExistPath)) {
                                selectText.setText(absPath);
                                selectText.setEditable(false);
                            } else {
                                final ErrorDetails errorDetails = new ErrorDetails();
                                errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB06"));
                                LOG.error("GLUCOFACTS has encountered an error Invalid Database File[Error Code:DB06]");
                                setDBLocation(currentPath);
                                final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                            }
                        } else {
                            // Location/Database File Read Only
                            final ErrorDetails errorDetails = new ErrorDetails();
                            errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB04"));
                            LOG.error("GLUCOFACTS has encountered an error Location/Database File is Read-Only[Error Code:DB04]");
                            final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                        }
                        // Database FileName Invalid
                    } else {
                        final ErrorDetails errorDetails = new ErrorDetails();
                        errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB05"));
                        LOG.error("GLUCOFACTS has encountered an error Database FileName must be " + "Bayer.db"
                                + "[Error Code:DB05]");
                        final ErrorDialog errorDialog = new ErrorDialog(chooserFrame, errorDetails);
                    }

                }
                // btnCreate is enabled whenever selectText holds text, and that includes a path
                // left by an earlier successful browse when the current attempt failed.
                if (!selectText.getText().isEmpty()) {
                    btnCreate.setEnabled(true);
                }
                break;
            case JFileChooser.CANCEL_OPTION:
            default:
                break;
        }
    }

    /**
     * To set the location of the Selected Database
     * @param absPath
     *            the absolute path to be set
     */
    private void setDBLocation(final String absPath) {
        // Wraps DBSettingsUtility.setDBLocation so callers that try or restore a location need no
        // try block. A BayersException is only logged, and the caller goes on as if the location
        // had been stored.
        try {
            DBSettingsUtility.setDBLocation(absPath);
        } catch (final BayersException exception) {
            LOG.debug("Old Database close failed : " + exception.getCause() + CommonUtils.getStackTrace(exception));
        }

    }

    /**
     * Creates an empty database to the given path
     * @param filePath
     *            the path to create the database
     * @return true if the database is created
     * @throws IOException
     *             the generalized exception
     */
    private boolean createFile(final String filePath) throws IOException {
        // Passes the path to DBSettingsUtility.extractDBFromJar as a File and returns its result.
        // performActionCreate calls this with a folder path, either the chosen folder or the
        // application home or the folder of a missing stored file.
        return DBSettingsUtility.extractDBFromJar(new File(filePath));
    }

    /**
     * To manage the UI in case of checkboxes
     */
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        // Each check box has a SELECTED and a DESELECTED branch. Checking one box unchecks the
        // other in code, which fires a DESELECTED event for it, so at most one mode is active at a
        // time.
        final Object source = itemEvent.getItemSelectable();
        if (source == createBox) {
            if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                // The label switches to the DBCreate key here and to Select2 in the select branch.
                // The listeners choose between performActionCreate and performActionSelect by
                // comparing this text.
                btnCreate.setText("DBCreate");
                // if create checkbox is checked then only uncheck the select checkbox
                selectBox.setSelected(false);
                createText.setEnabled(true);
                bttnCreateBrowse.setEnabled(true);
                // The action button follows the path field of the mode just chosen. Path fields
                // are never cleared, so a path picked earlier is kept when the user switches modes
                // back and forth.
                if (!createText.getText().isEmpty()) {
                    btnCreate.setEnabled(true);
                } else {
                    btnCreate.setEnabled(false);
                }
            } else if (itemEvent.getStateChange() == ItemEvent.DESELECTED) {
                // if create checkbox is unchecked then enable the select check box
                selectBox.setEnabled(true);
                createText.setEnabled(false);
                bttnCreateBrowse.setEnabled(false);
                // Unchecking always disables the action button. When this happens because the
                // other box was checked, the other box's SELECTED branch re-enables it afterwards
                // if its own path is set.
                btnCreate.setEnabled(false);
            }
        } else if (source == selectBox) {
            if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                btnCreate.setText("Select2");
                // This nested DESELECTED event for the create box runs and disables btnCreate
                // before the enable check just below. The final button state therefore follows the
                // select mode's path.
                createBox.setSelected(false);
                selectText.setEnabled(true);
                bttnSelectBrowse.setEnabled(true);
                if (!selectText.getText().isEmpty()) {
                    btnCreate.setEnabled(true);
                } else {
                    btnCreate.setEnabled(false);
                }
            } else if (itemEvent.getStateChange() == ItemEvent.DESELECTED) {
                createBox.setEnabled(true);
                selectText.setEnabled(false);
                bttnSelectBrowse.setEnabled(false);
                btnCreate.setEnabled(false);
            }
        }

    }

    /**
     * The Cancel button functionality invokes this method
     */
    private void performCancelOperation() {
        // Chooses among four outcomes. At launch, with no stored location and no database in the
        // home folder, a database is created there. If a stored location points at no database,
        // one is created in that location's folder. Otherwise, at launch, the stored location is
        // checked for write access and then schema, and the dialog reopens after an error. In
        // every other case the dialog just closes.
        if (isLaunchTime && DBSettingsUtility.getCurrentDBLocation().isEmpty()
                && !DBSettingsUtility.isDBPresent(BarracudaCore.getGDeluxeHome() + File.separator + "Bayer.db")) {
            performActionCreate(BarracudaCore.getGDeluxeHome());
            dispose();
        } else if (!DBSettingsUtility.getCurrentDBLocation().isEmpty()
                && !DBSettingsUtility.isDBPresent(DBSettingsUtility.getCurrentDBLocation().trim())) {
            // A stored path ending in .db is cut back to its folder by keeping the part before the
            // last separator: C:\data\x.db becomes C:\data. performActionCreate then stores the
            // fixed file name inside that folder.
            String currentStoredDBPath = DBSettingsUtility.getCurrentDBLocation().trim();
            if (currentStoredDBPath.endsWith(".db")) {
                if (LicenseAgreementBuilder.macOS) {
                    currentStoredDBPath = currentStoredDBPath.substring(0, currentStoredDBPath.lastIndexOf("/"));
                } else {
                    currentStoredDBPath = currentStoredDBPath.substring(0, currentStoredDBPath.lastIndexOf("\\"));
                }

            }
            performActionCreate(currentStoredDBPath);
            dispose();
        } else if (isLaunchTime) {
            // In both launch-time error cases this dialog is disposed first and the error is
            // shown. A new DBDialog is then opened with the launch flag set, so the user has to
            // choose again.
            if (!new File(DBSettingsUtility.getCurrentDBLocation()).canWrite()) {
                dispose();
                // showDBErrorDialog returns true once it has built the error dialog, so the log
                // line and the new dialog always follow.
                if (showDBErrorDialog("DB04")) {
                    LOG.error("GLUCOFACTS has encountered an error Location/Database File is Read-Only[Error Code:DB04]");
                    new DBDialog(null, true);
                }
            } else {
                // validateDBSchema is called here with null for both arguments, unlike in
                // launchSelectDialog where it gets the candidate path and File.
                final boolean isValidDatabase = DBSettingsUtility.validateDBSchema(null, null);
                dispose();
                if (!isValidDatabase) {
                    if (showDBErrorDialog("DB13")) {
                        LOG.error("GLUCOFACTS has encountered an error."
                                + "Invalid Database[Error Code:DB13]");
                        new DBDialog(null, true);
                    }
                }
            }
        } else {
            dispose();
        }
        // The default cursor is restored after every branch, including those that have already
        // disposed the dialog.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Shows the error dialog with corresponding error message for the given key
     * @param errorCode
     *            the key for the error message
     * @return true
     */
    private boolean showDBErrorDialog(final String errorCode) {
        // The key is resolved through the GUI resource bundle, and the main frame taken from
        // ReferenceGlobal is the parent. When performCancelOperation calls this method, this
        // dialog has already been disposed.
        final ErrorDetails errorDetails = new ErrorDetails();
        errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString(errorCode));
        final ErrorDialog errorDialog = new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME),
                errorDetails);
        return true;
    }

    /**
     * Select the already Existing Database as the New Database
     */
    private void performActionSelect() {
        // The steps run in order: store the new location and close the dialog, update the settings
        // panel text if that panel exists, close the old connection, open a new one, clear the
        // registered-user cache, reload the people list when a main frame exists, and rebuild the
        // meter list.
        final String dbSelectLocation = selectText.getText();
        try {
            LOG.info("Selected Database Location " + dbSelectLocation);
            DBSettingsUtility.setDBLocation(dbSelectLocation);
            this.dispose();
            if (SettingsPanel.getGeneralSettings() != null) {
                SettingsPanel.getGeneralSettings().setTextDBLocation(dbSelectLocation);
            }
            // A failed close is only logged, so the refresh still runs and connects to the newly
            // stored location.
            try {
                DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
            } catch (final BayersException exception) {
                LOG.debug("Old Database close failed : " + exception.getCause() + CommonUtils.getStackTrace(exception));
            }
            DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();
            clearPeopleListCache();
            // When no main frame is registered in ReferenceGlobal, only the cache is cleared and
            // the people list is not reloaded.
            if (ReferenceGlobal.get(GlobalRefType.MAIN_FRAME) != null) {
                loadPeopleListCache();
            }
            new MeterList().populateMeterList();

        } catch (final BayersException exception) {
            LOG.debug("Error in selecting database in the location : " + dbSelectLocation + exception.getMessage()
                    + CommonUtils.getStackTrace(exception));
        } finally {
            // Whether or not the switch succeeded, this deletes a database file under a tempDB
            // folder in the application home and, only if that file existed, the folder as well.
            // Each delete's boolean result is appended to its log line.
            final String temporaryDbLocPath = BarracudaCore.getGDeluxeHome() + "/tempDB" + "\\" + "Bayer.db";
            if (new File(temporaryDbLocPath).exists()) {
                LOG.info("Deleted the Database file in the location " + temporaryDbLocPath
                        + new File(temporaryDbLocPath).delete());
                // Removing the file name from the path leaves the folder path. File.delete removes
                // a folder only when it is empty.
                final String temporaryDbDirPath = temporaryDbLocPath.replace("Bayer.db", "");
                LOG.info("Deleted the temporaty Database file location " + temporaryDbDirPath
                        + new File(temporaryDbDirPath.trim()).delete());
            }
        }
    }

    /**
     * Creates an empty Database to the location mentioned by the user
     * @param dbCreatePath
     *            the location to create the empty database
     */
    private void performActionCreate(final String dbCreatePath) {
        // The wait cursor is shown while the database is extracted. The finally block restores the
        // default cursor on every path, the exception branches included.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean isDBCreated = false;
        try {
            // dbCreatePath is a folder. When createFile returns false nothing else happens: the
            // stored location, the connection and the dialog are all left as they were.
            isDBCreated = createFile(dbCreatePath);
            if (isDBCreated) {
                // The stored location and the settings panel text are the folder plus the fixed
                // file name, joined with a forward slash when the macOS flag is set and a
                // backslash otherwise. The dialog is disposed before the panel is updated.
                if (LicenseAgreementBuilder.macOS) {
                    DBSettingsUtility.setDBLocation(dbCreatePath + "/" + "Bayer.db");
                    this.dispose();
                    if (SettingsPanel.getGeneralSettings() != null) {
                        SettingsPanel.getGeneralSettings().setTextDBLocation(dbCreatePath + "/" + "Bayer.db");
                    }
                } else {
                    DBSettingsUtility.setDBLocation(dbCreatePath + "\\" + "Bayer.db");
                    this.dispose();
                    if (SettingsPanel.getGeneralSettings() != null) {
                        SettingsPanel.getGeneralSettings().setTextDBLocation(dbCreatePath + "\\" + "Bayer.db");
                    }
                }
                // Unlike performActionSelect, creating reloads neither the people list nor the
                // meter list; it only reconnects and clears the registered-user cache.
                try {
                    DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
                } catch (final BayersException exception) {
                    LOG.debug("old Database close failed : " + exception.getMessage() + CommonUtils.getStackTrace(exception));
                }
                DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();
                clearPeopleListCache();
            }
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } catch (final BayersException exception) {
            LOG.debug("Error in creating an empty Database in the location " + dbCreatePath + exception.getMessage()
                    + CommonUtils.getStackTrace(exception));
        } catch (final FileNotFoundException exception) {
            final ErrorDetails errorDetails = new ErrorDetails();
            errorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("DB04"));
            new ErrorDialog(errorDetails);
            LOG.error("GLUCOFACTS has encountered an error Location/Database File is Read-Only[Error Code:DB04]");
        } catch (final IOException exception) {
            final ErrorDetails errorDetails = new ErrorDetails();
            errorDetails.setErrorMessage(exception.getMessage());
            new ErrorDialog(errorDetails);
            LOG.error(errorDetails.getErrorMessage());
        }

        finally {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

    }

    /**
     * Refreshes and Loads the People List Cache
     */
    private void loadPeopleListCache() {
        // Reads every patient from the current connection through the controller singleton, stores
        // the result in its people list and redraws that list. If the read throws, the list is not
        // replaced and the error is only logged.
        final PeopleListController peopleListController = PeopleListController.getInstance();
        try {
            final ArrayList peopleArrayList = peopleListController.getAllPatientsList();
            peopleListController.getPeopleList().setPeopleList(peopleArrayList);
            peopleListController.getPeopleList().refreshPeopleListUI();
        } catch (final BayersException exception) {
            LOG.debug("Error in loading the People list from the database" + exception.getMessage()
                    + CommonUtils.getStackTrace(exception));
        }
    }

    /**
     * Clears the People List Cache
     */
    private void clearPeopleListCache() {
        // The cache singleton is cast to its implementation class to reach
        // clearRegisteredUserCache. performActionSelect and performActionCreate call this right
        // after reconnecting.
        final RegisteredUserCacheManagerImpl registeredUserTempCache = (RegisteredUserCacheManagerImpl) RegisteredUserCacheManagerImpl.getInstance();
        registeredUserTempCache.clearRegisteredUserCache();
    }

    /**
     * Handled for key functionality
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent e) {
        // Escape runs the cancel path and returns false without passing the event to the
        // superclass; every other key goes to the superclass handler.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            performCancelOperation();
            return false;
        }
        return super.dispatchKeyEvent(e);
    }

    /**
     * Performs the respective operation of the dialog
     */
    private class BtnKeyListener extends KeyAdapter {

        /**
         * Performs the respective operations on key event
         */
        @Override
        public void keyPressed(final KeyEvent event) {
            // Only Enter is handled. The action button's text, compared with the localized Select2
            // and DBCreate strings, decides between select and create, and create uses the folder
            // shown in createText.
            final Object source = event.getSource();
            if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                if (source == bttnCreateBrowse) {
                    launchCreateDialog();
                } else if (source == bttnSelectBrowse) {
                    launchSelectDialog();
                } else if ((source == btnCreate && btnCreate.getText().equals(BarracudaLocale.getInstance().getString("Select2")))) {
                    performActionSelect();
                } else if (source == btnCreate && btnCreate.getText().equals(BarracudaLocale.getInstance().getString("DBCreate"))) {
                    performActionCreate(createText.getText());
                } else if (source == btnCancel) {
                    performCancelOperation();

                }
            }
        }
    }

    /**
     * Button Action Listener for Dialog
     */
    private class ButtonActionListener implements ActionListener {

        /**
         * Performs the respective operations on Button action
         */
        @Override
        public void actionPerformed(final ActionEvent event) {
            final Object source = event.getSource();
            if (source == bttnCreateBrowse) {
                launchCreateDialog();
            } else if (source == bttnSelectBrowse) {
                launchSelectDialog();
            } else if ((source == btnCreate && btnCreate.getText().equals(BarracudaLocale.getInstance().getString("Select2")))) {
                performActionSelect();
                // After a select or create, the newly stored location becomes currentPath, so a
                // later Cancel or window close restores that location rather than the one the
                // dialog opened with.
                currentPath = DBSettingsUtility.getCurrentDBLocation();
            } else if (source == btnCreate && btnCreate.getText().equals(BarracudaLocale.getInstance().getString("DBCreate"))) {
                performActionCreate(createText.getText());
                currentPath = DBSettingsUtility.getCurrentDBLocation();
            } else if (source == btnCancel) {
                // Cancel first writes back the location the dialog started with, undoing any
                // candidate path that launchSelectDialog left stored, so performCancelOperation
                // checks that original location.
                setDBLocation(currentPath);
                performCancelOperation();
            }
        }

    }

}
