package com.jalnenor.barracuda.gui.home;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.VerticalGridLayout;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.DeviceStatus;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.resultdata.DownloadResultData;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.charts.global.ManageConnectionHelper;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.components.ContentPanel;
import com.jalnenor.barracuda.gui.components.NavButton;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogMeterNotRecognizedController;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserDateRangeDataObject;
import com.jalnenor.barracuda.gui.people.PeopleList;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.settings.ApolloSettingsPanel;
import com.jalnenor.barracuda.gui.settings.SettingsPanel;
import com.jalnenor.barracuda.gui.theme.CircularButtonUI;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.userscreen.GlobalSettingsPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LTextPane;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.BarracudaStartup;
import com.jalnenor.barracuda.startup.ImageLoadingThread;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;
import com.jalnenor.bmi.hardware.MeterEvent;
import com.jalnenor.bmi.hardware.MeterStateEventListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.log4j.Logger;

/**
 * <p>
 * 
 * This class acts as a Home panel of Barracuda User Interface
 * 
 * Following are the functionalities:
 * <ul>
 * <li>Display Meter status, To perform meter operations</li>
 * <li>Show list of people, To navigate to People panel</li>
 * <li>Show Setting panel, To populate Settings screen</li>
 * <li>Show help panel</li>
 * </ul>
 * </p>
 * 
 */
public class HomePanel extends ContentPanel implements MeterStateEventListener,
        IGUIBarracudaConstants, IBarracudaConstants, ActionListener, Observable, MouseListener,
        Localized {

    // Generated serialVersionUID
    private static final long serialVersionUID = 3282572800592029334L;

    // Logger object
    private static final Logger log = Logger.getLogger(HomePanel.class);

    private BarracudaFrame mainFrame;

    // Labels for the life, diabetes text
    private BarracudaLabel lblLifeDiabetes;
    private BarracudaLabel lblSimLifeDiabetes;
    
    private LLabel apolloLblIcon;
    
    private LLabel apolloUsbLogo;

    // Timer to measure meter located timing
    private Timer meterLocatingTime;

    private boolean isMeterFound;

    private ImageIcon simpleWinsIcon;
    private LLabel simpleWinslblIcon;
    private ImageIcon homeTrendsButtonIcon;
    private ImageIcon homeWebsiteButtonIcon;
    private ImageIcon homeSimplePrintButtonIcon;
    private ImageIcon homeSettingsApolloIconOff;
    private ImageIcon homeHelpApolloIconOff;
    private ImageIcon homeTrendsButtonIconOff;
    private ImageIcon homeWebsiteButtonIconOff;
    private ImageIcon homeSimplePrintButtonIconOff;

    private NavButton btnTrackTrends;
    private NavButton btnContourWeb;
    private LTextPane trackTrends;
    private LTextPane contourWeb;
    
    private NavButton btnSimplePrints;
    private LTextPane simplePrints;

    private BarracudaLabel lblGetStarted;

    // Text like meter plugged
    private BarracudaLabel lblMetOff;

    // Text like Select
    private BarracudaLabel lblSubDesc;

    // HomePanel will be added to this panel
    private JPanel pnlHome;

    // Label to hold meter images
    private LLabel lblIcon;

    // Button to navigate to People list
    private NavButton btnPpl;

    // Button to navigate to Settings panel
    private NavButton btnSetting;

    // Button to navigate to Help panel
    private NavButton btnHelp;

    private LTextPane txpPeople;

    private LTextPane txpMetOn;

    private LTextPane txpMetOff;

    private LTextPane txpDescLocating;

    private LTextPane txpSetting;

    private LTextPane txpHelp;

    private JPanel pnlConnectStatus;

    private ImageIcon peopleIcon;

    private ImageIcon settingIcon;

    private ImageIcon helpIcon;

    private ImageIcon peopleOnIcon;

    private ImageIcon settingOnIcon;

    private ImageIcon helpOnIcon;

    private ImageIcon peopleXIcon;

    private ImageIcon settingXIcon;

    private ImageIcon helpXIcon;

    private ImageIcon homeTopLeftIcon;

    private ImageIcon homeTopRightIcon;

    private ImageIcon homeTopSwooshesIcon;

    private ImageIcon homeTopSpacerIcon2;

    private ImageIcon backGroundIcon;

    private ImageIcon meterOffIcon;

    private ImageIcon meterLocatingIcon;

    private ImageIcon meterFoundIcon;

    // Label to display copyright text
    private LLabel lblCopyRight;

    private LLabel lblMetLocating;

    private LLabel lblMetFound;

    private ActionButton metOnOff;

    private JSeparator separator;

    private CardLayout meterCardLayout;

    private PeopleList peopleList;

    private SettingsPanel settingsPanel;

    private final Vector<Observer> observersList = new Vector<Observer>();
    private final boolean isApolloBarracuda;
    private JPanel pnlDummyWestSide;
    private JPanel pnlDummyEastSide;
    private HashMap<String, String> updateProperties;
    

    /**
     * <p>
     * This method will be initializing Resources and adding contents to this
     * panel
     * </p>
     * 
     */
    public HomePanel() {
        // Apollo mode is fixed when the panel is built; it decides the layout and button set and
        // is final, so the panel must be rebuilt to switch modes.
        isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
        
        // initialize must run before addContents, because addContents uses separator, pnlHome, the
        // side panels and, in Apollo mode, the buttons created in initializeApolloButtons.
        initialize();
        addContents();
        // This constructor leaves mainFrame null, so any button click or meter event that calls
        // mainFrame would throw a NullPointerException.
        GUIUtils.setComponentBackGround(this, SETBLANKCOLOUR);
        GUIUtils.setChildrenOpaqueFalse(this);
    }

    /**
     * Registers this panel and the meter controllers for meter events and
     * starts the meter monitor.
     */
    public void registerToMeterEvents() {
        BmiApplicationInterface iBF;
        try {
            // The panel, the meter controller and the download handler are added to one handler
            // before the monitor starts, so all three receive the first events; on BayerException
            // none of them are added, the error is logged and no exception reaches the caller.
            iBF = BmiApplicationHandler.getInstance();
            iBF.add(this);
            iBF.add(MeterOperationsController.getInstance());
            iBF.add(DownloadResultData.getInstance());
            iBF.startMonitor();
        } catch (BayerException e) {
            log.error("Failed to register Meter Events......." + e);
        }
    }

    /**
     * Constructor sets the gradient colors and the main frame
     * 
     * @param fromColor
     *            Color
     * @param toColor
     *            Color
     * @param mainFrame2
     *            BarracudaFrame
     */
    public HomePanel(Color fromColor, Color toColor, BarracudaFrame mainFrame2) {
        // This constructor neither sets the background nor clears child opacity, unlike the
        // no-argument one.
        super(fromColor, toColor);
        setLayout(new BorderLayout());

        this.mainFrame = mainFrame2;
        isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
        
        initialize();
        addContents();

    }

    /**
     * Process the events on lower button panel.
     * 
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // The button action command ("3", "4", "5", "7", "8") is used directly as the content card
        // name.
        displayCard(e.getActionCommand());

    }

    /**
     * <p>
     * This method will add the GUI components for the panel
     * </p>
     * 
     */
    private void addContents() {

        JPanel pnlMetHomePanel = new JPanel();
        pnlMetHomePanel.setLayout(new BoxLayout(pnlMetHomePanel, BoxLayout.Y_AXIS));
        if (isApolloBarracuda) {
        	pnlMetHomePanel.add(getApolloMeterIconPanel());
        } else {
        	pnlMetHomePanel.add(getMeterIconPanel());
        }

        separator.setForeground(ChartConstant.COLOR_DARK_BLUE);

        pnlMetHomePanel.add(Box.createVerticalStrut(10));
        pnlMetHomePanel.add(separator);

        JPanel pnlBtns = new JPanel();
        pnlBtns.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
        
        pnlBtns.setLayout(new BoxLayout(pnlBtns, BoxLayout.X_AXIS));
        
        
        if (isApolloBarracuda) {
        	// The fixed Apollo user is inserted into the user cache while the UI is being built,
        	// before the button panel is created.
        	createApolloUser();
        	pnlBtns.add(prepareBtnApolloPanel());
        } else {
        	pnlBtns.add(prepareBtnPanel());
        }
        
        // The side panels have no preferred size until redrawScreen calls setDummyPnlsSize.
        this.add(pnlDummyEastSide, BorderLayout.EAST);
        this.add(pnlDummyWestSide, BorderLayout.WEST);
        
        pnlHome.add(pnlMetHomePanel);
        pnlHome.add(pnlBtns);

        this.add(pnlHome, BorderLayout.CENTER);
        this.add(imageSouthPnl(), BorderLayout.SOUTH);

    }

    /**
     * <p>
     * This method will add simple wins and copyright text to pane
     * </p>
     * 
     * @return JPanel
     */
    private JPanel imageSouthPnl() {

        JPanel pnlSouth = new JPanel();
        pnlSouth.setLayout(new BoxLayout(pnlSouth, BoxLayout.Y_AXIS));

        simpleWinslblIcon = new LLabel();
        simpleWinslblIcon.setLayout(new BoxLayout(simpleWinslblIcon, BoxLayout.Y_AXIS));
        simpleWinslblIcon.setIcon("simple_wins");

        // This replaces the font set on lblCopyRight in initialize: the ARIAL bold 10 font applies
        // in the end.
        lblCopyRight.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"),
                Font.BOLD, 10));
        lblCopyRight.setForeground(new Color(170, 170, 170));

        JPanel pnlcntrWins = new JPanel(new BorderLayout());
        pnlcntrWins.add(simpleWinslblIcon, BorderLayout.CENTER);

        // The simple-wins image is shown only outside Apollo mode.
        if (!isApolloBarracuda){
        	pnlSouth.add(pnlcntrWins);
        }
        pnlSouth.add(Box.createVerticalStrut(10));

        JPanel pnlCopyRight = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlCopyRight.add(lblCopyRight);
        pnlSouth.add(pnlCopyRight);

        return pnlSouth;

    }

    /**
     * 
     * <p>
     * This method will change top button icons on action,
     * </p>
     * 
     * 
     */
    public void changeNavIconMousePress(int selectedOption) {
        // The numbers match the buttons' action commands: 3 settings, 4 help, 5 people.
        switch (selectedOption) {
        case 3:
            btnSetting.setIcon(settingXIcon);
            break;
        case 4:
            btnHelp.setIcon(helpXIcon);
            break;
        case 5:
            btnPpl.setIcon(peopleXIcon);
            break;
        default:
            break;
        }
    }

    /**
     * 
     * <p>
     * This method will change top button icons on Mouse Enter
     * </p>
     * 
     * 
     */
    public void changeNavIconOnMouseEnter(int selectedOption) {

        switch (selectedOption) {
        case 3:
            btnSetting.setIcon(settingIcon);
            break;
        case 4:
            btnHelp.setIcon(helpIcon);
            break;
        case 5:
        	// In Apollo mode command 5 belongs to the trends button, so the people button is not
        	// touched here.
        	if(isApolloBarracuda)
            btnTrackTrends.setIcon(homeTrendsButtonIcon);
        	else
        	btnPpl.setIcon(peopleIcon);
            break;
        case 7:
        	 btnContourWeb.setIcon(homeWebsiteButtonIcon);
             break;
        case 8:
        	 btnSimplePrints.setIcon(homeSimplePrintButtonIcon);
             break;
        default:
            break;
        }
        repaint();
    }

    /**
     * 
     * <p>
     * This method will change top button icons on action,
     * </p>
     * 
     * 
     */
    public void changeNavIconOnMouseExit(int selectedOption) {

        switch (selectedOption) {
        case 3:
            // Apollo mode uses its own "off" icons for settings and help, matching those set in
            // initialize.
            if(isApolloBarracuda)
                btnSetting.setIcon(homeSettingsApolloIconOff);
                else
            btnSetting.setIcon(settingOnIcon);
            break;
        case 4:
        	if(isApolloBarracuda)
                btnHelp.setIcon(homeHelpApolloIconOff);
                else
                btnHelp.setIcon(helpOnIcon);
            break;
        case 5:
        	if(isApolloBarracuda)
                btnTrackTrends.setIcon(homeTrendsButtonIconOff);
                else
            btnPpl.setIcon(peopleOnIcon);
            break;
        case 7:
        	 btnContourWeb.setIcon(homeWebsiteButtonIconOff);
             break;
        case 8:
        	 btnSimplePrints.setIcon(homeSimplePrintButtonIconOff);
             break;
            
        default:
            break;
        }
        repaint();
    }

    // -- Private methods --//

    /**
     * <p>
     * This method will be initializing resources and adding action listeners to
     * various component
     * </p>
     * 
     */
    private void initialize() {
        loadImages();
        // Label for Life Diabetes
        lblLifeDiabetes = new BarracudaLabel("lifeDiabetes");
        lblLifeDiabetes.setFont(SETFONT24_BOLD);
        lblLifeDiabetes.setForeground(Color.decode("#009DDD"));

        // label for get started
        lblGetStarted = new BarracudaLabel("GETSTARTED", SwingConstants.LEFT);
        lblGetStarted.setFont(SETFONT21_BOLD);
        lblGetStarted.setForeground(Color.decode("#009DDD"));

        // Label for meter off
        lblMetOff = new BarracudaLabel("metoff", SwingConstants.LEFT);
        lblMetOff.setFont(SETFONT24_BOLD);
        lblMetOff.setForeground(Color.decode("#009DDD"));
    
        // TextPane to display message on meter not connected
        txpMetOn = createSimplyPlugTextPane(txpMetOn, "SimplyPlug");

        // TextPane to display message on meter found
        txpMetOff = createTextPane(txpMetOff, "totransfer", StyleConstants.ALIGN_CENTER);

        // Label for meter locating
        lblMetLocating = new LLabel("mDetectionLocating", SwingConstants.LEFT);
        lblMetLocating.setFont(SETFONT21_BOLD);
        lblMetLocating.setForeground(Color.decode("#009DDD"));

        // TextPane to display Detection on message
        txpDescLocating = createSimplyPlugTextPane(txpDescLocating, "desc_locating");

        // Label to display Meter Found on Device text
        lblMetFound = new LLabel("mDetectionFound", SwingConstants.LEFT);
        lblMetFound.setFont(SETFONT24_BOLD);
        lblMetFound.setForeground(Color.decode("#009DDD"));

        // Label to display Glucofacts text
        lblSubDesc = new BarracudaLabel("GlucoOn");
        lblSubDesc.setFont(SETFONT13_BOLD);
        lblSubDesc.setForeground(Color.decode("#009DDD"));

        pnlHome = new JPanel();
        pnlHome.setLayout(new BoxLayout(pnlHome, BoxLayout.Y_AXIS));
        
        pnlDummyWestSide = new JPanel();
        pnlDummyEastSide = new JPanel();

        // TextPane to display Glucofacts text
        txpHelp = createTextPane(txpSetting, "GLUCOFACTS", StyleConstants.ALIGN_CENTER);

        // TextPane to display Select the person text
        txpPeople = createTextPane(txpPeople, "SelectthePerson", StyleConstants.ALIGN_CENTER);

        // TextPane to display Glucofacts set text
        txpSetting = createTextPane(txpSetting, "GLUCOFACTSPreferences",
                StyleConstants.ALIGN_CENTER);

        // Action command strings double as content card names and as the switch values in the
        // icon-change methods.
        btnPpl = new NavButton(peopleOnIcon);
        btnPpl.setUI(new CircularButtonUI() {
            // Ignoring rendering of the focus on this button
            @Override
            protected void paintFocus(final Graphics g, final AbstractButton b, final Rectangle vr,
                    final Rectangle tr, final Rectangle ir) {
                /* Intentionally left blank */
            }
        });
        btnPpl.setActionCommand("5");
        btnPpl.addActionListener(this);
        btnPpl.addMouseListener(this);

        btnSetting = new NavButton(settingOnIcon);
        btnSetting.setUI(new CircularButtonUI() {
            // Ignoring rendering of the focus on this button
            @Override
            protected void paintFocus(final Graphics g, final AbstractButton b, final Rectangle vr,
                    final Rectangle tr, final Rectangle ir) {
                /* Intentionally left blank */
            }
        });

        btnHelp = new NavButton(helpOnIcon);
        btnHelp.setUI(new CircularButtonUI() {
            // Ignoring rendering of the focus on this button
            @Override
            protected void paintFocus(final Graphics g, final AbstractButton b, final Rectangle vr,
                    final Rectangle tr, final Rectangle ir) {
                /* Intentionally left blank */
            }
        });

        btnPpl.setToolTipText("btnPpl");
        btnPpl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnSetting.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnSetting.setToolTipText("GLUCOFACTSPreferences");
        // Settings and help have no Apollo-specific action command; commands 3 and 4 are shared
        // with the Apollo layout.
        btnSetting.setActionCommand("3");
        btnSetting.addActionListener(this);
        btnSetting.addMouseListener(this);

        btnHelp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnHelp.setActionCommand("4");
        btnHelp.setBackground(SETBLANKCOLOUR);
        btnHelp.setToolTipText("btnHelp");
        btnHelp.addActionListener(this);
        btnHelp.addMouseListener(this);

        lblIcon = new LLabel();
        apolloLblIcon = new LLabel();
        
        apolloUsbLogo = new LLabel();

        JPanel pnlMetStatus = new JPanel();
        pnlMetStatus.setLayout(new BoxLayout(pnlMetStatus, BoxLayout.X_AXIS));
        pnlMetStatus.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

        JPanel pnlMetStatusDetail = new JPanel();
        pnlMetStatusDetail.setLayout(new BoxLayout(pnlMetStatusDetail, BoxLayout.Y_AXIS));

        separator = new JSeparator(SwingConstants.HORIZONTAL);
        // getHeight is still 0 before layout, so only the 800-pixel width cap matters here.
        separator.setMaximumSize(new Dimension(800, separator.getHeight()));
        
        separator.setUI(new DottedLineSeparatorUI());

        // Copyright text displayed at the end of the panel
        lblCopyRight = new LLabel("copyright", SwingConstants.CENTER);
        lblCopyRight.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ArialB"),
                Font.PLAIN, 13));
        lblCopyRight.setForeground(new Color(1, 50, 121));

        // Only lblIcon's icon is set here; the Apollo icon is set in getApolloMeterIconPanel.
        changeMeterIcon(DeviceStatus.NOT_CONNECTED);

        // The Apollo icons replace the default ones, and the extra buttons must exist before
        // addContents places them.
        if (isApolloBarracuda) {
            btnSetting.setIcon(homeSettingsApolloIconOff);
            btnHelp.setIcon(homeHelpApolloIconOff);
            initializeApolloButtons();
        }

    }

    /**
     * <p>
     * This method will be used to creating a LTextPane for populating text
     * </p>
     * 
     * @param txpText
     *            LTextPane
     * @param key
     *            String
     * @param alignment
     *            int
     * @return LTextPane
     */
    private LTextPane createTextPane(LTextPane txpText, String key, int alignment) {
        // The txpText argument is always replaced, so callers must use the returned pane; the
        // field passed in is not changed.
        txpText = new LTextPane();
        StyledDocument sDoc = txpText.getStyledDocument();
        SimpleAttributeSet attSet = new SimpleAttributeSet();
        StyleConstants.setAlignment(attSet, alignment);
        StyleConstants.setFontFamily(attSet,
                BarracudaUtils.getGUIResourceBundles().getString("ArialB"));
        StyleConstants.setFontSize(attSet, 16);
        StyleConstants.setForeground(attSet, new Color(1, 50, 121));
        StyleConstants.setBackground(attSet, new Color(0, 0, 0));
        // A zero-length range with replace=true sets the paragraph style for the whole empty
        // document before the text is inserted.
        sDoc.setParagraphAttributes(0, 0, attSet, true);
        txpText.setText(key);
        txpText.setBackground(SETBLANKCOLOUR);
        txpText.setBorder(BorderFactory.createEmptyBorder());
        txpText.setEditable(false);

        return txpText;
    }

    /**
     * <p>
     * This method will be used to creating a LTextPane with blue color for
     * populating text
     * </p>
     * 
     * @param txpText
     *            LTextPane
     * @param key
     *            String
     * @return LTextPane
     */
    private LTextPane createSimplyPlugTextPane(LTextPane txpText, String key) {
        txpText = new LTextPane();
        StyledDocument sDoc = txpText.getStyledDocument();
        SimpleAttributeSet attSet = new SimpleAttributeSet();
        StyleConstants.setAlignment(attSet, StyleConstants.ALIGN_LEFT);
        StyleConstants.setFontFamily(attSet,
                BarracudaUtils.getGUIResourceBundles().getString("ARIAL"));
        StyleConstants.setFontSize(attSet, 18);
        StyleConstants.setBold(attSet, false);
        StyleConstants.setForeground(attSet, Color.decode("#009DDD"));

        sDoc.setParagraphAttributes(0, 0, attSet, true);
        txpText.setText(key);
        txpText.setBorder(BorderFactory.createEmptyBorder());
        txpText.setEditable(false);

        return txpText;
    }

    /**
     * <p>
     * This method will load all required images for Home panel
     * </p>
     * 
     * 
     */
    private void loadImages() {
        ImageLoadingThread imgLdThred = ImageLoadingThread.getInstance();
        peopleIcon = imgLdThred.getImageIcon("home_people_off");
        settingIcon = imgLdThred.getImageIcon("home_settings_off");
        helpIcon = imgLdThred.getImageIcon("home_help_off");
        peopleOnIcon = imgLdThred.getImageIcon("home_people_on");
        settingOnIcon = imgLdThred.getImageIcon("home_settings_on");
        helpOnIcon = imgLdThred.getImageIcon("home_help_on");
        peopleXIcon = imgLdThred.getImageIcon("home_people_x");
        settingXIcon = imgLdThred.getImageIcon("home_settings_x");
        helpXIcon = imgLdThred.getImageIcon("home_help_x");
        homeTopLeftIcon = imgLdThred.getImageIcon("home_topLeft");
        homeTopSwooshesIcon = imgLdThred.getImageIcon("home_topSwooshes");
        homeTopSpacerIcon2 = imgLdThred.getImageIcon("home_topSpacer");
        homeTopRightIcon = imgLdThred.getImageIcon("home_topRight");
        backGroundIcon = imgLdThred.getImageIcon("home_background");
        meterOffIcon = imgLdThred.getImageIcon("meter_notconnected");
        meterLocatingIcon = imgLdThred.getImageIcon("meter_detecting");
        meterFoundIcon = imgLdThred.getImageIcon("meter_connected");
        simpleWinsIcon = imgLdThred.getImageIcon("simple_wins");
        homeWebsiteButtonIconOff = imgLdThred.getImageIcon("home_Website_Off_button");
        homeTrendsButtonIconOff = imgLdThred.getImageIcon("home_Trends_Off_button");
        homeWebsiteButtonIcon = imgLdThred.getImageIcon("home_Website_On_button");
        homeTrendsButtonIcon = imgLdThred.getImageIcon("home_Trends_On_button");
        homeSettingsApolloIconOff = imgLdThred.getImageIcon("home_Setup_Apollo_off");
        homeHelpApolloIconOff = imgLdThred.getImageIcon("home_Help_Big_Apollo_off");
        homeSimplePrintButtonIconOff = imgLdThred.getImageIcon("home_SimplePrint_Off_button");
        homeSimplePrintButtonIcon = imgLdThred.getImageIcon("home_SimplePrint_On_button");
    }

    /**
     * Process the mouse clicked event, not used here.
     * 
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Process mouse entered event on component
     * 
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        if (e.getSource() instanceof LButton) {
            LButton btnNav = (LButton) e.getSource();
            if (btnNav.isEnabled()) {
                // The action command must be a number string; a non-numeric command throws
                // NumberFormatException.
                changeNavIconOnMouseEnter(Integer.parseInt(btnNav.getActionCommand()));
            }
        }
    }

    /**
     * Process mouse exited event on component
     * 
     */
    @Override
    public void mouseExited(MouseEvent e) {
        // Unlike mouseEntered there is no instanceof check: this listener must be added only to
        // LButton sources, or the cast throws ClassCastException.
        LButton btnNav = (LButton) e.getSource();
        if (btnNav.isEnabled()) {
            changeNavIconOnMouseExit(Integer.parseInt(btnNav.getActionCommand()));
        }
    }

    /**
     * Process mouse press event on component
     * 
     */
    @Override
    public void mousePressed(MouseEvent e) {
        LButton btnNav = (LButton) e.getSource();
        // Apollo mode skips the pressed icons, since no pressed images are loaded for its buttons.
        if(!isApolloBarracuda && btnNav.isEnabled() ) {
            changeNavIconMousePress(Integer.parseInt(btnNav.getActionCommand()));
        }
    }

    /**
     * Process mouse release event on component, not used here
     * 
     */
    @Override
    public void mouseReleased(MouseEvent e) {

    }

    /**
     * This method will populate button and text at specified position
     * 
     * @param button
     *            NavButton
     * @param textPane
     *            LTextPane
     * @return JPanel
     */
    private JPanel getComponentWithsubText(NavButton button, LTextPane textPane) {

        JPanel jpnlGetHlp = new JPanel(new BorderLayout());
        jpnlGetHlp.add(button, BorderLayout.NORTH);
        jpnlGetHlp.add(textPane, BorderLayout.CENTER);

        return jpnlGetHlp;
    }

    /**
     * <p>
     * This method will prepare a Panel for holding buttons to perform meter
     * operations,
     * </p>
     * 
     * @return JPanel
     */
    private JPanel prepareBtnPanel() {
        JPanel pnlBtnSubPnl = new JPanel(new VerticalGridLayout(1, 4));
        pnlBtnSubPnl.add(getComponentWithsubText(btnPpl, txpPeople));
        pnlBtnSubPnl.add(getComponentWithsubText(btnSetting, txpSetting));
        pnlBtnSubPnl.add(getComponentWithsubText(btnHelp, txpHelp));
        return pnlBtnSubPnl;
    }
    
    
    /**
     * Prepares the button panel for the Apollo instance.
     * 
     * @return JPanel
     */
    private JPanel prepareBtnApolloPanel() {
    	JPanel pnlBtnSubPnl = new JPanel(new VerticalGridLayout(1, 5));
        pnlBtnSubPnl.add(getComponentWithsubText(btnTrackTrends, trackTrends));
        pnlBtnSubPnl.add(getComponentWithsubText(btnSetting, txpSetting));
        pnlBtnSubPnl.add(getComponentWithsubText(btnHelp, txpHelp));
        pnlBtnSubPnl.add(getComponentWithsubText(btnContourWeb, contourWeb));
        pnlBtnSubPnl.add(getComponentWithsubText(btnSimplePrints, simplePrints));
        return pnlBtnSubPnl;
	}

	/**
	 * Rebuilds the Apollo button panel and revalidates it.
	 */
	public void redrawButtons() {
		// The displayed button panel holds the sub panel that contains each button's own panel.
		Container pnlBtns = btnSetting.getParent().getParent().getParent();
		pnlBtns.removeAll();
		pnlBtns.add(prepareBtnApolloPanel());
		pnlBtns.revalidate();
		pnlBtns.repaint();
	}
	
	/**
	 * Creates the trends, website and simple print buttons of the Apollo
	 * instance together with their texts.
	 */
	private void initializeApolloButtons() {
		btnTrackTrends = new NavButton(homeTrendsButtonIconOff);
		btnTrackTrends.setUI(new CircularButtonUI() {
			@Override
            protected void paintFocus(final Graphics g, final AbstractButton b, final Rectangle vr,
                    final Rectangle tr, final Rectangle ir) {
                /* Intentionally left blank */
            }
		});
		btnTrackTrends.setOpaque(false);
		// Trends reuses command "5", so in Apollo mode it takes the people button's route in
		// displayCard and in the icon methods.
		btnTrackTrends.setActionCommand("5");
		btnTrackTrends.addMouseListener(this);
		btnTrackTrends.addActionListener(this);
		btnTrackTrends.setBorder(BorderFactory.createEmptyBorder());
		btnTrackTrends.setToolTipText("track_trends");
		btnTrackTrends.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		trackTrends = new LTextPane();
        StyledDocument sDoc = trackTrends.getStyledDocument();
        SimpleAttributeSet attSet = new SimpleAttributeSet();
        StyleConstants.setAlignment(attSet, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontFamily(attSet,
                BarracudaUtils.getGUIResourceBundles().getString("ArialB"));
        StyleConstants.setFontSize(attSet, 16);
        StyleConstants.setForeground(attSet, new Color(1, 50, 121));
        StyleConstants.setBackground(attSet, new Color(0, 0, 0));
        sDoc.setParagraphAttributes(0, 0, attSet, true);
        trackTrends.setText("track_trends");
        trackTrends.setBackground(SETBLANKCOLOUR);
        trackTrends.setEditable(false);
        
        btnContourWeb = new NavButton(homeWebsiteButtonIconOff);
		btnContourWeb.setUI(new CircularButtonUI() {
			@Override
            protected void paintFocus(final Graphics g, final AbstractButton b, final Rectangle vr,
                    final Rectangle tr, final Rectangle ir) {
                /* Intentionally left blank */
            }
		});
		btnContourWeb.setOpaque(false);
		btnContourWeb.setActionCommand("7");
		btnContourWeb.addActionListener(this);
		btnContourWeb.addMouseListener(this);
		btnContourWeb.setBorder(BorderFactory.createEmptyBorder());
		btnContourWeb.setToolTipText("contour_web");
		btnContourWeb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		contourWeb = new LTextPane();
        StyledDocument sDoc1 = contourWeb.getStyledDocument();
        SimpleAttributeSet attSet1 = new SimpleAttributeSet();
        StyleConstants.setAlignment(attSet1, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontFamily(attSet1,
                BarracudaUtils.getGUIResourceBundles().getString("ArialB"));
        StyleConstants.setFontSize(attSet1, 16);
        StyleConstants.setForeground(attSet1, new Color(1, 50, 121));
        StyleConstants.setBackground(attSet1, new Color(0, 0, 0));
        sDoc1.setParagraphAttributes(0, 0, attSet1, true);
        contourWeb.setText("contour_web");
        contourWeb.setBackground(SETBLANKCOLOUR);
        contourWeb.setEditable(false);
        btnSimplePrints = new NavButton(homeSimplePrintButtonIconOff);
		btnSimplePrints.setUI(new CircularButtonUI() {
			@Override
            protected void paintFocus(final Graphics g, final AbstractButton b, final Rectangle vr,
                    final Rectangle tr, final Rectangle ir) {
                /* Intentionally left blank */
            }
		});
		btnSimplePrints.setOpaque(false);
		btnSimplePrints.setActionCommand("8");
		btnSimplePrints.addMouseListener(this);
		btnSimplePrints.addActionListener(this);
		btnSimplePrints.setBorder(BorderFactory.createEmptyBorder());
		btnSimplePrints.setToolTipText("simple_prints");
		btnSimplePrints.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		
		simplePrints = new LTextPane();
        StyledDocument sDoc2 = simplePrints.getStyledDocument();
        SimpleAttributeSet attSet2 = new SimpleAttributeSet();
        StyleConstants.setAlignment(attSet2, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontFamily(attSet2,
                BarracudaUtils.getGUIResourceBundles().getString("ArialB"));
        StyleConstants.setFontSize(attSet2, 16);
        StyleConstants.setForeground(attSet2, new Color(1, 50, 121));
        StyleConstants.setBackground(attSet2, new Color(0, 0, 0));
        sDoc2.setParagraphAttributes(0, 0, attSet2, true);
        simplePrints.setText("simple_prints");
        simplePrints.setBackground(SETBLANKCOLOUR);
        simplePrints.setEditable(false);

	}

	/**
     * <p>
     * This method will prepare a Panel for holding panel containing information
     * of meter icon panel and get help buttons,
     * </p>
     * 
     * @return JPanel
     */
    private JPanel prepareMeterPanels() {
        JPanel pnlCenter = new JPanel();
        pnlCenter.setBorder(BorderFactory.createEmptyBorder(0, 18, 0, 0));
        pnlCenter.setLayout(new BoxLayout(pnlCenter, BoxLayout.Y_AXIS));
        meterCardLayout = new CardLayout();
        pnlConnectStatus = new JPanel(meterCardLayout);
        JPanel pnlMetNotConnectedDetail = new JPanel();
        
        // In the Apollo layout the card panel is never added to pnlCenter, so pnlConnectStatus
        // exists but its CardLayout has no cards; showMeterCard then shows nothing visible.
        if(isApolloBarracuda) {
            pnlMetNotConnectedDetail
            .add(getMeterFoundPanel());
        } else {
        pnlConnectStatus.add(getMeterOffPanel(), "2");
        // Card names are the strings passed to showMeterCard: "2" not connected, "1" and "4"
        // found, "3" locating.
        pnlConnectStatus.add(getMeterFoundPanel(), "1");
        pnlConnectStatus.add(getMeterLocatingPanel(), "3");
        pnlConnectStatus.add(getMeterFoundPanel(), "4");
        pnlCenter.add(pnlConnectStatus);
        }
        pnlCenter.add(pnlMetNotConnectedDetail);
        return pnlCenter;
    }

    /**
     * <p>
     * This method will prepare a Panel to hold message for meter off
     * </p>
     * 
     * @return JPanel
     */
    private JPanel getMeterOffPanel() {
        GridBagConstraints gbcFour = new GridBagConstraints();
        gbcFour.fill = GridBagConstraints.BOTH;
        gbcFour.gridx = 0;
        gbcFour.gridy = 2;
        gbcFour.insets = new Insets(0, 0, 3, 0);
        gbcFour.weightx = 1;
        gbcFour.anchor = GridBagConstraints.NORTHWEST;
        gbcFour.weighty = 1;

        GridBagConstraints gbcThr = new GridBagConstraints();
        gbcThr.gridy = 1;
        gbcThr.anchor = GridBagConstraints.NORTHWEST;

        gbcThr.gridx = 0;
        gbcThr.insets = new Insets(0, 0, 3, 0);

        GridBagConstraints gbcTwo = new GridBagConstraints();
        gbcTwo.gridx = 0;
        gbcTwo.anchor = GridBagConstraints.NORTHWEST;
        gbcTwo.gridy = 0;
        gbcTwo.insets = new Insets(0, 0, 19, 0);

        JPanel pnlMeterAvailable = new JPanel();
        pnlMeterAvailable.setLayout(new GridBagLayout());
        pnlMeterAvailable.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        pnlMeterAvailable.add(Box.createVerticalStrut(3));
        
        lblSimLifeDiabetes = new BarracudaLabel("lifeDiabetes");
        lblSimLifeDiabetes.setFont(SETFONT24_BOLD);
        lblSimLifeDiabetes.setForeground(Color.decode("#009DDD"));

        pnlMeterAvailable.add(lblSimLifeDiabetes, gbcTwo);
        pnlMeterAvailable.add(lblGetStarted, gbcThr);
        pnlMeterAvailable.add(txpMetOn, gbcFour);
        return pnlMeterAvailable;
    }

    /**
     * <p>
     * This method will prepare a Panel to hold message for detecting meter
     * </p>
     * 
     * @return JPanel
     */
    private JPanel getMeterLocatingPanel() {

        JPanel pnlDtctLifeDiab = new JPanel();
        GridBagConstraints gbcFour = new GridBagConstraints();
        gbcFour.fill = GridBagConstraints.BOTH;
        gbcFour.gridx = 0;
        gbcFour.gridy = 2;
        gbcFour.insets = new Insets(0, 0, 3, 0);
        gbcFour.weightx = 1;
        gbcFour.anchor = GridBagConstraints.NORTHWEST;
        gbcFour.weighty = 1;

        GridBagConstraints gbcThr = new GridBagConstraints();
        gbcThr.gridy = 1;
        gbcThr.anchor = GridBagConstraints.NORTHWEST;

        gbcThr.gridx = 0;
        gbcThr.insets = new Insets(0, 0, 3, 0);

        GridBagConstraints gbcTwo = new GridBagConstraints();
        gbcTwo.gridx = 0;
        gbcTwo.anchor = GridBagConstraints.NORTHWEST;
        gbcTwo.gridy = 0;
        gbcTwo.insets = new Insets(0, 0, 19, 0);

        pnlDtctLifeDiab.setLayout(new GridBagLayout());

        JPanel pnlLocatingDetail = new JPanel();
        pnlLocatingDetail.setLayout(new BoxLayout(pnlLocatingDetail, BoxLayout.X_AXIS));
        pnlLocatingDetail.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        pnlLocatingDetail.add(Box.createHorizontalStrut(3));
        pnlLocatingDetail.add(txpDescLocating);

        pnlDtctLifeDiab.add(lblLifeDiabetes, gbcTwo);
        pnlDtctLifeDiab.add(lblMetLocating, gbcThr);
        pnlDtctLifeDiab.add(pnlLocatingDetail, gbcFour);

        return pnlDtctLifeDiab;

    }

    /**
     * <p>
     * This method will prepare a Panel to hold message for meter found
     * </p>
     * 
     * @return JPanel
     */
    private JPanel getMeterFoundPanel() {
        JPanel pnlMetFndLifeDaibt = new JPanel();
        pnlMetFndLifeDaibt.setLayout(new BoxLayout(pnlMetFndLifeDaibt, BoxLayout.Y_AXIS));
        pnlMetFndLifeDaibt.add(lblMetFound);
        pnlMetFndLifeDaibt.add(Box.createVerticalStrut(3));
        return pnlMetFndLifeDaibt;

    }

    /**
     * <p>
     * This method will prepare a Panel that holds the meter status icon and
     * the meter status panels
     * </p>
     * 
     * @return JPanel
     */
    public JPanel getMeterIconPanel() {
        JPanel pnlMetIcn = new JPanel();
        pnlMetIcn.setBorder(BorderFactory.createEmptyBorder(50, 60, 0, 0));
        // This branch runs only when getMeterIconPanel is called directly in Apollo mode;
        // addContents uses getApolloMeterIconPanel instead.
        if(isApolloBarracuda) {
            apolloLblIcon.setIcon(meterOffIcon);
            pnlMetIcn.add(apolloLblIcon);
        } else {
        pnlMetIcn.add(lblIcon);
        }
        pnlMetIcn.add(prepareMeterPanels());
        return pnlMetIcn;
    }
    
    /**
     * Prepares the meter icon and logo panel for the Apollo instance.
     * 
     * @return JPanel
     */
    public JPanel getApolloMeterIconPanel() {
        JPanel pnlApolloInner = new JPanel(new BorderLayout());
        JPanel pnlApolloCenter = new JPanel();
        
        JPanel pnlApolloButton = new JPanel();
        LLabel lblApollo = new LLabel("apollo_label");
        lblApollo.setFont(SETFONT24_BOLD);
        lblApollo.setForeground(Color.decode("#009DDD"));
        pnlApolloButton.setLayout(new BoxLayout(pnlApolloButton, BoxLayout.X_AXIS));
        
        
         
        // A meter model that is neither Apollo nor ApolloEvol leaves both labels without an icon.
        if (BarracudaCore.isApolloEvol()) {
        	apolloLblIcon.setIcon("TRAYMETER_AE");
        	apolloUsbLogo.setIcon("CONTOUR_LOGO_AE");
        } else if (BarracudaCore.isApollo()) {
        	apolloLblIcon.setIcon("TRAYMETER");
        	apolloUsbLogo.setIcon("CONTOUR_LOGO");
        }
       
        pnlApolloCenter.add(apolloUsbLogo);
        pnlApolloButton.add(apolloLblIcon);
        pnlApolloButton.add(lblApollo);
        
        // Added with the default BorderLayout constraint, which is CENTER; the next line also adds
        // to CENTER, so this panel is replaced there and not shown.
        pnlApolloInner.add(prepareMeterPanels());
        pnlApolloInner.add(pnlApolloCenter, BorderLayout.CENTER);
        pnlApolloInner.add(pnlApolloButton, BorderLayout.SOUTH);
        return pnlApolloInner;
    }

    /**
     * <p>
     * This method will change the button text when the button enabled state has
     * been changed
     * </p>
     * 
     */
    public void changebuttontext() {
        if (metOnOff != null) {
            metOnOff.setText("metOnOff");
        }
    }

    /**
     * <p>
     * This method will show respective card based on parameter passed
     * </p>
     * 
     * @param card
     *            String
     */
    public void showMeterCard(String card) {
        // pnlConnectStatus is created in prepareMeterPanels, so this must not be called before
        // addContents has run.
        CardLayout cl = (CardLayout) pnlConnectStatus.getLayout();
        log.info("Card : " + card);
        cl.show(pnlConnectStatus, card);
    }

    /**
     * <p>
     * This method will hide HomePanel
     * </p>
     * 
     */
    public void callpeoplelist() {
        setVisible(false);
    }

    /**
     * <p>
     * This method will enable and disable buttons for Home panel based on value
     * passed
     * </p>
     * 
     * 
     */
    public void enableButtons(boolean enable) {
        // Only the people, settings and help buttons are covered; the Apollo-only buttons are
        // handled in disableTrackTrendsButtons.
        btnPpl.setEnabled(enable);
        btnSetting.setEnabled(enable);
        btnHelp.setEnabled(enable);
    }
    
    /**
     * Enables or disables the trends and simple print buttons.
     * 
     * @param enable
     *            boolean
     */
    public void disableTrackTrendsButtons(boolean enable) {
    	// Passing false disables both buttons; they are only built in Apollo mode, so calling this
    	// otherwise throws a NullPointerException.
    	btnTrackTrends.setEnabled(enable);
    	btnSimplePrints.setEnabled(enable);
    }

    /**
     * <p>
     * This method will swap connection staus icons with respective to the enum
     * passed
     * </p>
     * 
     * @param settingFor
     *            DeviceStatus
     */
    public void changeMeterIcon(DeviceStatus settingFor) {
        // CONNECTED and DETECTION_ON show the same icon as NOT_CONNECTED; only LOCATING and FOUND
        // have their own images.
        switch (settingFor) {

        case CONNECTED:
            lblIcon.setIcon(meterOffIcon);
            break;
        case NOT_CONNECTED:
            lblIcon.setIcon(meterOffIcon);
            break;
        case LOCATING:
            lblIcon.setIcon(meterLocatingIcon);
            break;
        case FOUND:
            lblIcon.setIcon(meterFoundIcon);
            break;
        case DETECTION_ON:
            lblIcon.setIcon(meterOffIcon);
            break;
        default:
            break;
        }
    }

    /**
     * Returns the active events
     * 
     * @return short[] An array of event numbers for which an object would like
     *         to be notified.
     */
    @Override
    public short[] getActiveEvents() {
        // Event numbers this listener subscribes to; adding a case in handleMeterStateChange needs
        // the number added here too, or it is never delivered.
        return new short[] { 1, 2, 3, 4, 5, 10 };
    }

    /**
     * Handles event MeterEvent and updates the meter status and the
     * navigation buttons accordingly.
     * 
     * @param me
     *            MeterEvent parameter from MeterStateEventListener
     */
    @Override
    public void handleMeterStateChange(MeterEvent me) {
        // Only the event numbers handled here (3, 4, 5, 10) change the screen; 1 and 2 are also
        // requested in getActiveEvents but fall through to the default branch.
        switch (me.getMeterEvent()) {
        case 3:
            // Meter found
            isMeterFound = true;
            if (meterLocatingTime != null) {
                meterLocatingTime.cancel();
            }
            disableNavigationButtons(this, true);
            mainFrame.disableNavigationButtons(mainFrame.navigatorPanel, true);
            changeMeterIcon(DeviceStatus.FOUND);
            // Card "4" is a second meter-found panel; cards "1" and "4" are separate panels built
            // from the same lblMetFound, and a Swing component can have only one parent, so the
            // label ends up in card "4" only.
            showMeterCard("4");
            break;
        case 4:
            DialogMeterNotRecognizedController.getInstance().setDownloadReadings(false);
            disableNavigationButtons(this, true);
            mainFrame.disableNavigationButtons(mainFrame.navigatorPanel, true);
            changeMeterIcon(DeviceStatus.NOT_CONNECTED);
            showMeterCard("2");

            break;
        case 5:
            isMeterFound = false;
            if (meterLocatingTime != null) {
                meterLocatingTime.cancel();
            }
            disableNavigationButtons(this, true);
            mainFrame.disableNavigationButtons(mainFrame.navigatorPanel, true);
            changeMeterIcon(DeviceStatus.NOT_CONNECTED);
            break;
        case 10:
            // Meter is being located; give up after 30 seconds
            isMeterFound = false;
            // While locating, every NavButton in this panel and in the frame navigator is
            // disabled; events 3, 4, 5 or the timeout enable them again.
            disableNavigationButtons(this, false);
            mainFrame.disableNavigationButtons(mainFrame.navigatorPanel, false);
            changeMeterIcon(DeviceStatus.LOCATING);
            showMeterCard("3");
            // A new Timer is created on every locating event (10), so each one owns its own
            // thread; the previous timer is cancelled only by events 3 and 5, not here.
            meterLocatingTime = new Timer("MeterConnectionTimer");
            // The task fires once, 30000 ms (30 seconds) after locating starts; meter-found (3)
            // and removal (5) cancel this timer so the fallback to the not-connected card only
            // runs when no meter turns up in time.
            meterLocatingTime.schedule(new MeterConnectionTimer(), 30000);
            break;
        default:
            break;
        }
    }

    /**
     * Recursively enables or disables navigation buttons
     * 
     * @param container
     *            Container object
     * @param state
     *            boolean
     */
    public void disableNavigationButtons(Container container, boolean state) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component component = container.getComponent(i);
            // A NavButton is matched before the JPanel recursion; buttons inside other container
            // types, for example a JScrollPane, are not reached.
            if (component instanceof NavButton) {
                NavButton button = (NavButton) component;
                button.setEnabled(state);
            }
            // Only JPanel children are searched recursively, so the walk covers nested panels of
            // any depth but nothing else.
            if (component instanceof JPanel) {
                disableNavigationButtons((Container) component, state);
            }
        }
    }

    /**
     * <p>
     * Returns whether meter events are handled in a new thread
     * </p>
     * 
     * @return the boolean
     */
    @Override
    public boolean isNewThread() {
        // Returning true makes meter events arrive on a separate thread, so handleMeterStateChange
        // and the timer task touch Swing components off the event dispatch thread.
        return true;
    }

    /**
     * <p>
     * This method registers Observer
     * </p>
     * 
     * @param panel
     *            Observer
     */
    @Override
    public void register(Observer panel) {
        // Vector allows duplicates, so registering the same observer twice stores it twice; remove
        // takes out one copy per call.
        observersList.addElement(panel);
    }

    /**
     * <p>
     * This method unregisters Observer
     * </p>
     * 
     * @param panel
     *            Observer
     */
    @Override
    public void unRegister(Observer panel) {
        observersList.remove(panel);

    }

    @Override
    public void changeTabState(int cardIndex, boolean[] appState) {
        // do nothing

    }

    /**
     * <p>
     * This method will set state and displays current panel
     * </p>
     * 
     * @param selectTab
     *            String
     */
    @Override
    public void displayCard(String selectTab) {
        // The settings screen is built lazily on the first click. In the Apollo branch
        // settingsPanel stays null, so each later click builds and adds a new ApolloSettingsPanel
        // under card "3".
        if (selectTab.equals("3") && settingsPanel == null) {
        	if (isApolloBarracuda) {
        		
				ApolloSettingsPanel apolloSettingsPanel = new ApolloSettingsPanel(
						new Color(03, 99, 215), Color.WHITE);
				ReferenceGlobal.put(GlobalRefType.APOLLO_SETTINGS_PANEL,
						apolloSettingsPanel);
				mainFrame.getContentPanel().add(apolloSettingsPanel, "3");
				ReferenceGlobal.put(GlobalRefType.GLOBAL_SETTINGS,
						apolloSettingsPanel);
			} else {
            settingsPanel = new SettingsPanel(new Color(03, 99, 215), Color.WHITE, mainFrame);
            mainFrame.getContentPanel().add(settingsPanel, "3");
            ReferenceGlobal.put(GlobalRefType.GLOBAL_SETTINGS, settingsPanel);
            settingsPanel.register(mainFrame);
			}
        } else if (selectTab.equals("3") && settingsPanel != null) {
            // need to update ranges for glucose ranges and timeperiods.
            SettingsPanel.getGlucoseRanges().initializeGlucoseRangesUI();
            SettingsPanel.getTimePeriods().initializeTimePeriodRangesUI();
			// once its initialized need to set data change to false.
            GlobalDataChangeMonitor.setDataChanged(false);
        } else if (selectTab.equals("5") && peopleList == null) {
        	if(isApolloBarracuda) {
                try {
                    PeoplePanel peoplePanel = null;
                    peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
                    // An existing PeoplePanel from the global registry is reused; otherwise a new
                    // one is created and registered under PEOPLE_PANEL.
                    if(peoplePanel == null)
						peoplePanel = new PeoplePanel(new Color(03, 99, 215), Color.WHITE, mainFrame);
                    mainFrame.getContentPanel().add(peoplePanel, "2");
                    ReferenceGlobal.put(GlobalRefType.PEOPLE_PANEL, peoplePanel);
                    // In Apollo mode the trends button (command "5") is redirected to content card
                    // "2", where the PeoplePanel is added.
                    selectTab="2";
                } catch (BayersException e) {
                    // If PeoplePanel construction fails, selectTab keeps "5", and
                    // mainFrame.showCard is still called for it.
                    log.debug(e.getMessage());
                }
        		
			}
			else
			{
	            peopleList = new PeopleList(new Color(03, 99, 215), Color.WHITE, mainFrame);
	            peopleList.register(mainFrame);
                mainFrame.getContentPanel().add(peopleList, "5");
                ReferenceGlobal.put(GlobalRefType.PEOPLE_LIST, peopleList);
			}
        } else if (selectTab.equals("7") && isApolloBarracuda) {
        	
        	// On systems other than Windows the URL goes through BrowserLauncher, and IOException
        	// is only logged; on Windows executeURL blocks the calling thread until the browser
        	// process exits.
        	if(LicenseAgreementBuilder.macOS) {
				try {
					BrowserLauncher.openURL(getContourUSBURL());
				} catch (IOException e) {
					log.error("Failed to launch the URL" + e);
				}
        	}
        	else {
        		executeURL(getContourUSBURL());
        	}
        } else if (selectTab.equals("8") && isApolloBarracuda) {
        	MeterOperationsController.getInstance().simplePrint(true);
        }
        // Runs for every command, including "7" and "8", so the frame always switches to the
        // content card named selectTab.
        mainFrame.showCard(selectTab);
    }

	/**
	 * Opens the given URL in the default browser and waits for it.
	 */
	private void executeURL(String url) {
		try {
		   // waitFor runs on the event dispatch thread when reached from a button click, so the UI
		   // stays blocked while the browser process is alive.
		   Process browserComp = BrowserUtil.openUrlInDefaultBrowser(url);
		   browserComp.waitFor();
		}catch(Exception e) {
			log.error("Error in BrowserUtil.main():");
		}
	}
    
    
    
    /**
     * Creates the Apollo user from the global cache profile and registers it
     * in the user cache.
     * 
     * @return PersonData
     */
	public PersonData createApolloUser() {
		PersonData personData = new PersonData();
		PatientInformationDataObject profileInfo = null;
		// Getting the Profile information from Global Cache DB
		GlobalPropertiesCacheManager globalPropCacheManager = GlobalPropertiesCacheManagerImpl.getInstance();
		profileInfo = ProfilePanelController.getInstance().getApolloPatientInfoFromGlobalCache(globalPropCacheManager);
		
		if(profileInfo == null){
			profileInfo = new PatientInformationDataObject();
		}
		
		// Every Apollo profile gets the fixed id "apolloId", matching the date range created
		// below, so the cache keeps one Apollo user.
		profileInfo.setStrPersonGUID("apolloId");
		personData.setInformation(profileInfo);
		personData
				.setDateRange(getDateRangeDataObjectForNewUser("apolloId"));
		PersonalGlucoseRangeDataObject gluRangeDto = new PersonalGlucoseRangeDataObject();
		gluRangeDto.setStrBloodUnits(BarracudaUtils.getGUIResourceBundles()
				.getString("mgdL"));
		// Defaults for the new user: range 70 to 300 in the unit named by the "mgdL" resource, and
		// 3 time periods.
		gluRangeDto.setHigh(300);
		gluRangeDto.setLow(70);

		personData.setUserBloodGlucoseSettings(gluRangeDto);
		
		  PersonalTimePeriodSettingsDataObject personTimePeriodSettings =
		  new PersonalTimePeriodSettingsDataObject();
		  personTimePeriodSettings.setNumberOfPeriods(3);
		  personData.setTimePeriodSettings(personTimePeriodSettings);
		 
		personData.setTemporaryUser(false);
		// The user is inserted on every HomePanel construction in Apollo mode and also becomes the
		// selected patient.
		RegisteredUserCacheManagerImpl.getInstance().updateCache(personData, "insert");
		PeopleListController.getInstance().setSelectedPatientObject(profileInfo);

		return personData;
	}

	/**
	 * Creates the date range data for a new user.
	 * 
	 * @param userId
	 *            String
	 * @return UserDateRangeDataObject
	 */
	private UserDateRangeDataObject getDateRangeDataObjectForNewUser(String userId) {
		UserDateRangeDataObject dateRangeDO = new UserDateRangeDataObject();

		dateRangeDO.setPersonGUID(userId);
		dateRangeDO.setFirstReadingDate(DateUtil.getCurrentDate());
		dateRangeDO.setLastReadingDate(DateUtil.getCurrentDate());
		// The start date is computed with an offset of -14 from today, and the end date is today.
		dateRangeDO.setStartDate(DateUtil.getPreviousWeekDate(-14, DateUtil.getCurrentDate()));
		dateRangeDO.setEndDate(DateUtil.getCurrentDate());
		dateRangeDO.setCreatedBy("Admin");
		dateRangeDO.setModifiedBy("Admin");
		dateRangeDO.setCreatedTime(new Date());
		dateRangeDO.setModifiedTime(new Date());

		return dateRangeDO;
	}
	
	/**
	 * 
	 * @return GlobalSettingsPanel Instance.
	 */
	private GlobalSettingsPanel getSettingsPanel() {
		return (GlobalSettingsPanel) ReferenceGlobal
				.get(GlobalRefType.GENERAL_SETTINGS);
	}

	/**
	 * Resizes the side panels for the current locale and repaints the screen
	 */
	public void redrawScreen() {
		setDummyPnlsSize();
		this.invalidate();
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Sets the space preference dynamically for German
	 */
	private void setDummyPnlsSize() {
		// Compared against the exact "de_DE" string; other German locales get the default 40-pixel
		// margins.
		if (BarracudaLocale.getInstance().getLocaleStr()
				.equals("de_DE")) {
			// For de_DE the east margin is 0 and the west 25 pixels, giving the wider German text
			// more room than the 40/40 default.
			pnlDummyEastSide.setPreferredSize(new Dimension(0, 10));
			pnlDummyWestSide.setPreferredSize(new Dimension(25, 10));
		} else {
			pnlDummyEastSide.setPreferredSize(new Dimension(40, 10));
			pnlDummyWestSide.setPreferredSize(new Dimension(40, 10));
		}
	}

	@Override
	public void localeUpdated() {
		log.info("Language :" + BarracudaLocale.getInstance().getActualLocaleStr());
	}
	/**
	 * Builds the website URL; returns an empty string when the update info
	 * cannot be read.
	 * 
	 * @return String
	 */
	private String getContourUSBURL() {
		// The URL is just the localized "HomePanelHttp" text; an empty string is returned when the
		// update info lookup throws.
		StringBuffer contourUSBURL = new StringBuffer();
		contourUSBURL.append(BarracudaLocale.getStr("HomePanelHttp"));
		BarracudaStartup barracudaStartup = BarracudaCore.getInstance().getBarracudaStartup();
		try {
			// The update info is stored in updateProperties but not used in the returned string; a
			// failure here makes the whole URL an empty string.
			updateProperties = barracudaStartup.getApplicationUpdateInfo();
		}catch (Exception e) {
			log.error("Device update info is failed : Ignoring URL lookup.");
			return "";
		}
		return contourUSBURL.toString();
	}

	private class MeterConnectionTimer extends TimerTask {

        @Override
        public void run() {
            // isMeterFound is written by the meter event handler and read here on the timer
            // thread; if event 3 arrived first, the panel stays on the found card.
            if (!isMeterFound) {
                ManageConnectionHelper.getHelperInstance().setLocating(false);
                // The manage button is re-enabled only off macOS and only when the general
                // settings panel is registered.
                if(getSettingsPanel() != null && !LicenseAgreementBuilder.macOS) {
                	getSettingsPanel().getManageButton().setEnabled(true);
                }
                // Cancelling the timer from its own task stops its thread once this single run
                // completes, since no further tasks are scheduled on it.
                if (meterLocatingTime != null) {
                    meterLocatingTime.cancel();
                }
                changeMeterIcon(DeviceStatus.NOT_CONNECTED);
                showMeterCard("2");
                disableNavigationButtons(HomePanel.this, true);
                mainFrame.disableNavigationButtons(mainFrame.navigatorPanel, true);
            }
        }

    }
}
