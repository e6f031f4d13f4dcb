/*
 * Main application window: a bar of five icon buttons sits above a CardLayout content area, clicks
 * are routed to cards, and navigation or closing is guarded when edits are unsaved. Each button's
 * action command doubles as its card key: "1" home, "5" people, "3" settings, "4" help and "6"
 * close. actionPerformed reads the shared GlobalDataChangeMonitor flags. With nothing pending it
 * shows the card directly; otherwise callDialog saves through callSave or reverts through
 * callRevert, both steered by static screen markers in SetDataSave, and then reshows the clicked
 * card through callEnabled. currentCardNumber records the active card and drives which icon each
 * button shows on hover. The constructor only loads icons, so createGUI must be called before the
 * frame is shown.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.dialogs.DialogMeterNotRecognizedController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.people.ProfilePanelController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.home.HomePanel;
import com.jalnenor.barracuda.gui.people.MeterInformationPanel;
import com.jalnenor.barracuda.gui.people.PeopleList;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ReportSubTabPanel;
import com.jalnenor.barracuda.gui.people.SettingsCardPanel;
import com.jalnenor.barracuda.gui.settings.ApolloSettingsPanel;
import com.jalnenor.barracuda.gui.settings.HelpPanel;
import com.jalnenor.barracuda.gui.settings.SettingsPanel;
import com.jalnenor.barracuda.gui.userprofile.ProfilePanel;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.gui.util.BarracudaBusyGlassPane;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.BarracudaSystemTray;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.apache.log4j.Logger;

/**
 * Serves as its own listener for button actions, button hover and clicks, and frame moves, and is
 * passed to register on the home and people panels.
 */
public class BarracudaFrame extends LFrame implements ActionListener, IGUIBarracudaConstants, IBarracudaConstants,
        MouseListener, ComponentListener, Observer {

  private static final Logger LOG = Logger.getLogger(BarracudaFrame.class);

  /* All the top nav bar controls */
  public JPanel navigatorPanel;
  ProfilePanel profilePanel;
  JPanel leftNavPanel;
  JPanel rightNavPanel;

  NavButton btnHome;
  NavButton btnPeople;
  NavButton btnSetting;
  NavButton btnHelp;
  NavButton btnClose;

  CardLayout contentLayout;
  HomePanel homePanel;

  SettingsPanel settingsPanel;
  StatusBar statusBar;
  BarracudaFrame parent;
  /**
   * Set to 0 when the user chooses to save and to 1 when the user chooses to revert in the
   * unsaved-changes dialogs. It starts at 10 and, being static, is shared by every frame instance.
   */
  static int option = 10;
  /* top nav bar button icons */
  ImageIcon homeIconOn;
  /**
   * Each button has three icons: "On" is the resting state, "Off" is shown on hover, and "X" marks
   * the button whose card is active.
   */
  ImageIcon homeIconOff;
  ImageIcon homeIconX;
  ImageIcon peopleOnIcon;
  ImageIcon peopleOffIcon;
  ImageIcon peopleXIcon;
  ImageIcon settingOnIcon;
  ImageIcon settingOffIcon;
  ImageIcon settingXIcon;
  ImageIcon helpOnIcon;
  ImageIcon helpOffIcon;

  ImageIcon helpXIcon;
  ImageIcon closeOnIcon;
  ImageIcon closeXIcon;
  ImageIcon closeOffIcon;

  /* Top nav bar button separator lines */
  final ImageIcon dottedLineIcon = GUIUtils.loadImage("dottedline_nav");

  com.jalnenor.barracuda.gui.barracudaPanel.ContentPanel content;
  /**
   * The three separator labels share the single dotted-line icon loaded above.
   */
  LLabel lblSeparatorLeft = new LLabel(dottedLineIcon);
  LLabel lblSeparatorRightMosst = new LLabel(dottedLineIcon);
  LLabel lblSeparatorRight = new LLabel(dottedLineIcon);

  JScrollPane scrlPane;
  JPanel pnlMain;

  LLabel lblBayerdeluxe;
  LLabel lblContourUSB;
  LicenseAgreementBuilder lBuilder;

  /**
   * Numeric action command of the last button pressed. It is kept so that, after the
   * save-or-revert dialog, callEnabled and CallChkmethodrevert know which card to show or whether
   * to close.
   */
  private int clickedNavCommand;
  /**
   * Always the inverse of the last enableNavButtons argument. While it is true, mouseClicked
   * consumes left-clicks before they can refresh anything.
   */
  private boolean isDisabled;
  /**
   * Fixed at construction from the global settings instance type. It selects the icon set, the bar
   * layout, how the people card is mapped, and whether closing exits or hides.
   */
  private final boolean isApolloBarracuda;

  /**
   * Starts as an empty placeholder under card "2" and is replaced by initPeoplePnl.
   */
  private JPanel peoplePanel = null;
  /**
   * Stays null until card "4" is shown for the first time; showCard then builds it.
   */
  private HelpPanel helpPanel = null;
  /**Screen names used to track unsaved changes.*/
  public static final String PROFILE_SCREEN = "PROFILEPANEL";
  public static final String BLOOD_SUGAR_SCREEN = "BLOODSUGAR";
  public static final String GLOBALSETTINGS_SCREEN = "GLOBALSETTINGS";
  /**
   * Compared against SetDataSave.screenPrinsettings in callRevert and callSave, in the same way as
   * the three markers above.
   */
  public static final String screenPrinsettings="PRINTSETTINGS";
  
  /**
   * Starts at 1 because the home card is the first card added. It later holds 1 to 5 and drives
   * the hover icons and the unsaved-changes checks in actionPerformed.
   */
  private int currentCardNumber = 1;

  /**
   * Getter method
   *
   */
  public int getClickedNavCommand() {
    return clickedNavCommand;
  }

  /**
   * Setter method
   *
   */
  public void setClickedNavCommand(int clickedNavCommand) {
    this.clickedNavCommand = clickedNavCommand;
  }

  /**
   * Enables / Disables  declare regions
   *
   * @param visible
   */
  public void setDeclareRegionsVisible(boolean visible) {

    // Only in Apollo mode does the bar follow the argument. In the other mode it stays visible
    // whatever is passed, so showCard("1") hides it only in Apollo mode.
    if (isApolloBarracuda) {
      navigatorPanel.setVisible(visible);
    } else {
      navigatorPanel.setVisible(true);
    }
  }

  /**
   * BarracudaFrame constructor
   *
   * @param builder
   * @param title
   * @throws HeadlessException
   */
  public BarracudaFrame(LicenseAgreementBuilder builder, String title) throws HeadlessException, BayersException {
    super(title);
    // The busy glass pane is installed first so that showCard can display it while the help panel
    // is being built.
    getRootPane().setGlassPane(new BarracudaBusyGlassPane());
    // equals is called on the instance type, so it must be non-null here; closeApp tests for null
    // separately.
    this.isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType()
            .equals("Apollo-Barracuda");
    this.setTitle(title);
    // A 1x1 GridLayout makes the single scroll pane fill the whole frame and ignores the
    // BorderLayout.CENTER constraint given in initialize.
    this.setLayout(new GridLayout(1, 1));
    // This must run after isApolloBarracuda is assigned, because loadImages branches on it.
    loadImages();
    /* On Windows Vista the database connection is closed and reopened. */
    if (System.getProperty("os.name").equals("Windows Vista")) {
      try {
        DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
      } catch (BayersException e) {
        LOG.debug("Database close failed : " + e.getMessage());
      }
      try {
        DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();
      } catch (BayersException e) {
        LOG.debug(e.getMessage());
      }
    }
  }

  public void createGUI() throws BayersException {
    // The component listener is added before the panels are built so that moving the frame hides
    // the find popup. After initialize, the bar is hidden in Apollo mode because the home card
    // shows first.
    this.addComponentListener(this);
    initialize();
    setDeclareRegionsVisible(false);
  }

  /**
   * Load ImageIcons
   *
   *
   */
  private void loadImages() {

    if (isApolloBarracuda) {
      // In Apollo mode every "X" icon reuses the "off" image, so the active-button marker looks
      // the same as the hover state.
      this.homeIconOn = GUIUtils.loadImage("home_on_apl");
      this.homeIconOff = GUIUtils.loadImage("home_off_apl");
      this.homeIconX = GUIUtils.loadImage("home_off_apl");

      this.peopleOnIcon = GUIUtils.loadImage("trends_on_apl");
      this.peopleOffIcon = GUIUtils.loadImage("trends_off_apl");
      this.peopleXIcon = GUIUtils.loadImage("trends_off_apl");

      this.settingOnIcon = GUIUtils.loadImage("settings_on_apl");
      this.settingOffIcon = GUIUtils.loadImage("settings_off_apl");
      this.settingXIcon = GUIUtils.loadImage("settings_off_apl");

      this.helpOnIcon = GUIUtils.loadImage("help_on_apl");
      this.helpOffIcon = GUIUtils.loadImage("help_off_apl");
      this.helpXIcon = GUIUtils.loadImage("help_off_apl");

      this.closeOnIcon = GUIUtils.loadImage("close_on_apl");
      this.closeXIcon = GUIUtils.loadImage("close_off_apl");
      this.closeOffIcon = GUIUtils.loadImage("close_off_apl");
    } else {
      this.homeIconOn = GUIUtils.loadImage("home_on");
      this.homeIconOff = GUIUtils.loadImage("home_off");
      this.homeIconX = GUIUtils.loadImage("home_x_gif");

      this.peopleOnIcon = GUIUtils.loadImage("patients_on");
      this.peopleOffIcon = GUIUtils.loadImage("patients_off");
      this.peopleXIcon = GUIUtils.loadImage("patients_x");

      this.settingOnIcon = GUIUtils.loadImage("prefs_on");
      this.settingOffIcon = GUIUtils.loadImage("prefs_off");
      this.settingXIcon = GUIUtils.loadImage("prefs_x");

      this.helpOnIcon = GUIUtils.loadImage("help_on_gif");
      this.helpOffIcon = GUIUtils.loadImage("help_off_gif");
      this.helpXIcon = GUIUtils.loadImage("help_x_gif");

      this.closeOnIcon = GUIUtils.loadImage("close_on");
      this.closeXIcon = GUIUtils.loadImage("close_x");
      this.closeOffIcon = GUIUtils.loadImage("close_off");
    }
  }

  /**
   * Call back method initialization
   *
   *
   */
  private void initialize() throws BayersException {

    // These defaults are put before any component is created so that the panels built below pick
    // them up.
    UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
    UIManager.put("OptionPane.background", Color.WHITE);
    UIManager.put("Panel.background", Color.WHITE);
    //change for readonly properties of fiel chooser
    UIManager.put("FileChooser.readOnly", Boolean.FALSE);

    pnlMain = new JPanel(new BorderLayout());
    // The preferred size is 1004x670. When the frame is smaller, the scroll pane below shows
    // scroll bars as needed.
    pnlMain.setPreferredSize(new Dimension(1004, 670));

    // JScrollPane with horizontal and vertical scroll bars.
    scrlPane = new JScrollPane(pnlMain, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // Each arrow click or wheel step scrolls 16 pixels instead of the default single pixel.
    scrlPane.getVerticalScrollBar().setUnitIncrement(16);
    scrlPane.getHorizontalScrollBar().setUnitIncrement(16);
    scrlPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

    // The window title is set to "Version" here, replacing the title given to the constructor.
    this.setIconImage(GUIUtils.loadImage("glucofactsICONsm").getImage());
    this.setTitle("Version");
    this.getContentPane().setBackground(Color.WHITE);
    // The bar and the cards are added to pnlMain before the scroll pane wrapping it is added to
    // the frame.
    declareRegions(pnlMain);
    this.add(scrlPane, BorderLayout.CENTER);

    try {
      // Any failure to switch the look and feel is logged at debug level, and the current look and
      // feel stays in place.
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      MetalLookAndFeel.setCurrentTheme(new OceanTheme());
    } catch (ClassNotFoundException e) {
      LOG.debug(e.getMessage());
    } catch (InstantiationException e) {
      LOG.debug(e.getMessage());
    } catch (IllegalAccessException e) {
      LOG.debug(e.getMessage());
    } catch (UnsupportedLookAndFeelException e) {
      LOG.debug(e.getMessage());
    }
    // pack sizes the frame to the 1004x670 panel plus the bar and frame decorations.
    this.pack();
    // Closing with unsaved data. For invalid data, yes reverts and closes, and no cancels the
    // close. For changed data, yes saves then closes, no reverts then closes, and cancel keeps the
    // window open. The frame itself never hides on close; only closeApp closes it.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        // With neither flag set, the frame closes at once without asking.
        if (!GlobalDataChangeMonitor.isDataChanged() && !GlobalDataChangeMonitor.isChangedDataInValid()) {
          closeApp();
        } else {
          // Invalid data is handled first. If that dialog is dismissed without a choice, neither
          // branch runs and control falls through to the changed-data check below.
          if (GlobalDataChangeMonitor.isChangedDataInValid()) {
            Object[] options = { BarracudaLocale.getInstance().getString("yes"),
                    BarracudaLocale.getInstance().getString("no") };
            int n = JOptionPane.showOptionDialog(null,
                    BarracudaUtils.getGUIResourceBundles().getString("CancelChanges"),
                    BarracudaUtils.getGUIResourceBundles().getString("InvData"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            if (n == JOptionPane.NO_OPTION) {
              // Choosing no keeps the window open, and the return skips the changed-data prompt.
              BarracudaFrame.this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
              return;
            } else if (n == JOptionPane.YES_OPTION) {
              GlobalDataChangeMonitor.setChangedDataInvalid(false);
              // Time periods are reverted first, then the screen tracked by clickedNavCommand,
              // before the close.
              BarracudaFrame.this.getSettingsCardPanel().getTimePeriods().callRevert();
              BarracudaFrame.this.CallChkmethodrevert();
              BarracudaFrame.this.closeApp();
            }
          }
          if (GlobalDataChangeMonitor.isDataChanged()) {
            Object[] options = { BarracudaLocale.getInstance().getString("yes"),
                    BarracudaLocale.getInstance().getString("no"), BarracudaLocale.getInstance().getString("cancel") };
            int n = JOptionPane.showOptionDialog(BarracudaFrame.this.parent, BarracudaLocale.getStr("Message"),
                    BarracudaLocale.getStr("SelectOpt"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, options, options[0]);
            // Choosing yes sets option to 0, saves the pending screen and closes.
            if (n == JOptionPane.YES_OPTION) {
              BarracudaFrame.option = 0;
              BarracudaFrame.this.callSave();
              BarracudaFrame.this.closeApp();
            } else if (n == JOptionPane.NO_OPTION) {
              BarracudaFrame.option = 1;
              BarracudaFrame.this.callRevert();
              BarracudaFrame.this.closeApp();
            } else if (n == JOptionPane.CANCEL_OPTION) {
              BarracudaFrame.this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            }
          }
        }
      }

      @Override
      public void windowDeactivated(final WindowEvent e) {
        // The find-field popup is hidden when the frame loses activation or is restored. Both
        // checks are needed because the people list is absent from ReferenceGlobal until it is
        // built.
        if (getPeopleList() != null && getPeopleList().txtfind != null) {
          getPeopleList().txtfind.hidePopup();
        }
      }

      @Override
      public void windowDeiconified(final WindowEvent e) {
        if (getPeopleList() != null && getPeopleList().txtfind != null) {
          getPeopleList().txtfind.hidePopup();
        }
      }
    });
  }
  
  /**
   * Navigation bar and content panel (panels declared
   *
   * @param container
   */
  private void declareRegions(Container container) throws BayersException {
    // The bar goes in NORTH before the card area goes in CENTER of pnlMain's BorderLayout.
    addNavigatorPanel(container);
    addBodyPanel(container);
  }

  /**
   * Used to add  content panel (panels declared
   *
   * @param container
   */
  private void addBodyPanel(Container container) throws BayersException {

    // The content panel uses a CardLayout whose keys are the same strings as the button action
    // commands.
    content = new com.jalnenor.barracuda.gui.barracudaPanel.ContentPanel();
    contentLayout = new CardLayout();
    content.setLayout(contentLayout);
    addContentCards(content);

    container.add(content, BorderLayout.CENTER);
  }

  /**
   * get content panel
   *
   * @return content <ContentPanel>
   */
  public com.jalnenor.barracuda.gui.barracudaPanel.ContentPanel getContentPanel() {
    return content;

  }

  /**
   * Add different Cards / Different panels
   *
   * @param panel
   */
  private void addContentCards(com.jalnenor.barracuda.gui.barracudaPanel.ContentPanel panel) throws BayersException {

    // The frame is registered as MAIN_FRAME before the home panel is constructed with a reference
    // to it.
    ReferenceGlobal.put(GlobalRefType.MAIN_FRAME, this);

    this.homePanel = new HomePanel(new Color(252, 252, 252), Color.WHITE, this);
    ReferenceGlobal.put(GlobalRefType.HOME_PANEL, this.homePanel);
    // Home is the first card added, so CardLayout shows it initially.
    panel.add(homePanel, "1");
    homePanel.register(this);

    peoplePanel = new JPanel();
    // GUI should be constructed later
    panel.add(peoplePanel, "2");

  }

  /**
   * Create the People panel, if yet not created!
   *
   */
  public void initPeoplePnl() {
    LOG.debug("initPeoplePnl started");
    // The check uses ReferenceGlobal rather than the field, so repeated calls do nothing once the
    // panel exists. If construction fails, the error is logged and the placeholder stays in place.
    if (null == ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL)) {
      try {
        peoplePanel = new PeoplePanel(new Color(3, 99, 215), Color.WHITE, this);
        ((PeoplePanel) peoplePanel).register(this);
        ReferenceGlobal.put(GlobalRefType.PEOPLE_PANEL, peoplePanel);
        // Adding under the existing key "2" makes CardLayout map that key to the new panel. The
        // placeholder remains a hidden child of content.
        content.add(peoplePanel, "2");

        LOG.debug("People Panel added");
      } catch (BayersException e) {
        LOG.error("People Panel could not be created", e);
      }
    }

    LOG.debug("initPeoplePnl endedS");
  }

  /**
   * Add top nav bar
   *
   * @param container
   */
  private void addNavigatorPanel(Container container) {
    // The left group sits in WEST and the right group in EAST, so the space between them stretches
    // with the window width.
    navigatorPanel = new JPanel(new BorderLayout());
    navigatorPanel.setBackground(Color.WHITE);

    container.add(navigatorPanel, BorderLayout.NORTH);

    // left sequence of panels - home and people button
    leftNavPanel = new JPanel();
    leftNavPanel.setLayout(new BoxLayout(leftNavPanel, BoxLayout.LINE_AXIS));
    leftNavPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    leftNavPanel.setBackground(Color.WHITE);
    navigatorPanel.add(leftNavPanel, BorderLayout.WEST);

    rightNavPanel = new JPanel();
    rightNavPanel.setLayout(new BoxLayout(rightNavPanel, BoxLayout.LINE_AXIS));
    // RIGHT_TO_LEFT makes the first component added appear rightmost. The logo added first ends up
    // at the far right edge, followed leftwards by a separator, then close, help, settings and the
    // last separator.
    rightNavPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    rightNavPanel.setBackground(Color.WHITE);
    navigatorPanel.add(rightNavPanel, BorderLayout.EAST);

    // create the buttons - home, people, settings, help, close
    btnHome = new NavButton(homeIconX);
    btnHome.setToolTipText("btnHome");
    btnHome.addMouseListener(this);
    btnHome.addActionListener(this);
    // Action commands are parsed with Integer.parseInt by the mouse handlers and showCard, so they
    // must stay numeric. The people button uses "5", and showCard maps it to card "2" in Apollo
    // mode.
    btnHome.setActionCommand("1");

    btnPeople = new NavButton(this.peopleOnIcon);
    if (isApolloBarracuda) {
      btnPeople.setToolTipText("abtnPeople_Trends");
    } else {
      btnPeople.setToolTipText("AbtnPeople");
    }
    btnPeople.addMouseListener(this);
    btnPeople.addActionListener(this);
    btnPeople.setActionCommand("5");

    // The help button is created before the settings button because the override below reads the
    // help button's background.
    btnHelp = new NavButton(this.helpOnIcon);

    // Every background colour requested for this button is replaced by the help button's current
    // background.
    btnSetting = new NavButton(settingOnIcon) {
      @Override
      public void setBackground(Color bg) {
        super.setBackground(btnHelp.getBackground());
      }
    };

    btnSetting.setToolTipText("btnSetting");
    btnSetting.addMouseListener(this);
    btnSetting.addActionListener(this);
    btnSetting.setActionCommand("3");

    btnHelp.setToolTipText("AbtnHelp");
    btnHelp.addMouseListener(this);
    btnHelp.addActionListener(this);
    btnHelp.setActionCommand("4");

    btnClose = new NavButton(this.closeOnIcon);
    btnClose.setToolTipText("btnClose");
    btnClose.addMouseListener(this);
    btnClose.addActionListener(this);
    btnClose.setActionCommand("6");

    LLabel label = new LLabel(GUIUtils.loadImage("bayerlogo_on"));
    // In Apollo mode, lblContourUSB is assigned only when BarracudaCore reports one of the two
    // variants checked. One of them must hold, or setVisible below is reached with no label.
    if (isApolloBarracuda) {
      lblBayerdeluxe = new LLabel(GUIUtils.loadImage("powered_by_logo"));
      if (BarracudaCore.isApolloEvol()) {
        lblContourUSB = new LLabel(GUIUtils.loadImage("contour_usb_logo_AE"));
      } else if (BarracudaCore.isApollo()) {
        lblContourUSB = new LLabel(GUIUtils.loadImage("contour_usb_logo"));
      }

      lblContourUSB.setVisible(true);
    } else {
      lblBayerdeluxe = new LLabel(GUIUtils.loadImage("GlucoFacts_Deluxe"));
    }
    //change for visible purpose
    lblBayerdeluxe.setVisible(true);

    leftNavPanel.add(Box.createHorizontalStrut(20));
    leftNavPanel.add(btnHome);
    leftNavPanel.add(Box.createHorizontalStrut(20));
    leftNavPanel.add(btnPeople);
    leftNavPanel.add(Box.createHorizontalStrut(20));
    leftNavPanel.add(lblSeparatorLeft);

    // The gap after the left separator is 6 pixels in Apollo mode and 20 pixels otherwise.
    if (isApolloBarracuda) {
      leftNavPanel.add(Box.createHorizontalStrut(6));
    } else {
      leftNavPanel.add(Box.createHorizontalStrut(20));
    }

    if (isApolloBarracuda)
            {leftNavPanel.add(lblContourUSB);}

    if (!isApolloBarracuda) {
      leftNavPanel.add(lblBayerdeluxe);
      leftNavPanel.add(Box.createHorizontalStrut(20));
    }

    // right navigation panels
    rightNavPanel.add(Box.createHorizontalStrut(20));
    rightNavPanel.add(label);
    rightNavPanel.add(Box.createHorizontalStrut(20));
    rightNavPanel.add(lblSeparatorRightMosst);
    rightNavPanel.add(Box.createHorizontalStrut(20));
    rightNavPanel.add(btnClose);
    rightNavPanel.add(Box.createHorizontalStrut(20));
    rightNavPanel.add(btnHelp);
    rightNavPanel.add(Box.createHorizontalStrut(20));
    rightNavPanel.add(btnSetting);
    rightNavPanel.add(Box.createHorizontalStrut(20));
    rightNavPanel.add(lblSeparatorRight);

    // In Apollo mode the powered-by label is added last, so with RIGHT_TO_LEFT it becomes the
    // leftmost item of the right group.
    if (isApolloBarracuda) {
      rightNavPanel.add(Box.createHorizontalStrut(7));
      rightNavPanel.add(lblBayerdeluxe);
    } else {
      rightNavPanel.add(Box.createHorizontalStrut(20));
    }

    navigatorPanel.setBackground(Color.WHITE);
    // In NORTH, BorderLayout uses only the 80-pixel preferred height; the width always stretches
    // to the frame.
    navigatorPanel.setPreferredSize(new Dimension(400, 80));

  }

  private void closeApp() {
    // The wait cursor is shown while settings are saved and shutdown runs.
    this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    String instanceType = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType();

    // Global settings are written to the properties file on every close, whatever the instance
    // type.
    GlobalPropertiesCacheManagerImpl.getInstance().saveGlobalSettingsToPropertiesFileWhenClose();

    // Only a non-null instance type other than the Apollo value exits the process. A null type
    // takes the else branch and the window is hidden.
    if (instanceType != null && !instanceType.equals("Apollo-Barracuda")) {

      try {
        BmiApplicationHandler.getInstance().shutdown();
        LOG.debug("DCF stoped successfully!!");
      } catch (Throwable t) {
        LOG.debug("DCF unloading failed : " + t.getMessage());
      }

      try {
        DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
        LOG.debug("Database closed successfully!!");
      } catch (BayersException e) {
        LOG.debug("Database close failed : " + e.getMessage());
        // After a failed database close only the cursor is reset; the process still unregisters
        // and exits below.
        this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }

      BarracudaCore.getInstance().getBarracudaStartup().unregisterApplication();
      this.dispose();
      LOG.info("Application Closed At --  " + new Date().toString());
      // System.exit ends the JVM, so nothing after this point runs.
      System.exit(0);
    } else {
      LOG.info("Application minimized --  " + new Date().toString());
      // In hide mode the launch flag is cleared and the tray launch menu is re-enabled, so the
      // window can be opened again from the tray.
      BarracudaCore.getInstance().getBarracudaStartup().clearLaunchFlag();
      this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      BarracudaSystemTray.getInstance().setLaunchMenuState(true);
      this.setVisible(false);
    }
  }

  /**
   * Performs the actionPerformed for different actions.
   *
   * @param event
   */
  public void actionPerformed(ActionEvent event) {

    String action = event.getActionCommand();
    // The pressed icon and clickedNavCommand are recorded before any check, so the dialogs below
    // know which card was requested.
    this.setNavigationButtonclicked(action);

    String selectedCard = new Integer(this.getCurrentCardNumber()).toString();

    // The close command closes at once when nothing is pending. Otherwise callDialog saves or
    // reverts, and with clickedNavCommand 6 it then closes.
    if (null == action || action == "6") {
      if (!GlobalDataChangeMonitor.isDataChanged() && !GlobalDataChangeMonitor.isChangedDataInValid()) {
        closeApp();
      } else {
        callDialog();
      }
    } else if (GlobalDataChangeMonitor.isDataChanged() || GlobalDataChangeMonitor.isChangedDataInValid()) {
      // In Apollo mode, with changes pending, clicking people while on card 2 does nothing, and so
      // does clicking the current card. Clicking any other card opens the dialog.
      if (isApolloBarracuda) {
        if (selectedCard.equals("2") && action.equals("5")) {
        } else if (this.getCurrentCardNumber() != new Integer(action).intValue()) {
          callDialog();
        }

      } else {
        // In the other mode the dialog is skipped only when settings (3) is clicked while already
        // on settings. For example, on card 5, clicking people again still opens the dialog.
        if (!selectedCard.equals("3")
                || this.getCurrentCardNumber() != new Integer(action).intValue()) {
          callDialog();
        }
      }
    } else {
      ProfilePanel profilePanel = ProfilePanelController.getInstance().getProfilePanel();
      // reset the temp data flags when user navigates away from profile panel
      if (profilePanel.isShowing() && profilePanel.chkfirstnameEmpty()) {
        DialogMeterNotRecognizedController.getInstance().setDownloadReadings(false);
        PeopleListController.getInstance().setAddTemporaryDataToRegisterdUser(false);
      }
      if (GlobalDataChangeMonitor.logBookDataForEditing != null) {
        GlobalDataChangeMonitor.logBookDataForEditing = null; // reset edit mode in readings when navigating away
      }
      // The card is shown only on this branch; the dialog paths show it later through callEnabled.
      showCard(action);
    }
  }

  /**
   * Changes the tab status of the people panel
   *
   * @param tabNumber
   * @param statusArray
   */
  public void showPeopleTab(int tabNumber, boolean[] statusArray) {
    // This delegates to the panel in ReferenceGlobal, which stays absent until initPeoplePnl has
    // built it.
    getPeoplePanel().changeTabStatus(tabNumber, statusArray);

  }

  /**
   * get the 1-based number of the first visible card, or -1 if no card is visible
   *
   * @return <int>
   */
  public int getCardNumber() {
    // The count includes every child, including the hidden placeholder. With home, placeholder and
    // people panel present, a visible people panel returns 3.
    Component[] c = content.getComponents();
    for (int index = 0; index < c.length; index++) {
      if (c[index].isVisible()) {
        return index + 1;
      }
    }
    return -1;
  }

  /**
   * Use to perform some methods according to the component clicked
   *
   * @param e
   */
  public void mouseClicked(MouseEvent e) {
    // only work for left-clicks
    if (e.getButton() == MouseEvent.BUTTON1) {
      // While the bar is disabled, left-clicks are consumed and no refresh happens.
      if (isDisabled) {
        e.consume();
        return;
      }
      LButton mbtn = (LButton) e.getComponent();
      String action = mbtn.getActionCommand();
      // Home refreshes both the profile panel and the people list, command 2 refreshes only the
      // list, and people refreshes both outside Apollo mode. Every other command does nothing
      // here.
      switch (Integer.parseInt(action)) {
        case 1:
          refreshProfilePanel();
          refreshPeopleList();
          break;

        case 2:
          refreshPeopleList();
          break;

        case 5:
          if (!isApolloBarracuda) {
            refreshProfilePanel();
            refreshPeopleList();
          }
          break;

        default:
          break;
      }
    }
  }

  /**
   * Use to perform some methods according to the component mouse entered
   *
   * @param e
   */
  public void mouseEntered(MouseEvent e) {
    LButton btnNaviagte = (LButton) e.getComponent();
    int cardNumber = Integer.parseInt(btnNaviagte.getActionCommand());
    int currentCardNumber = this.getCurrentCardNumber();

    // The hover icon changes only on enabled buttons.
    if (btnNaviagte.isEnabled()) {
      changeNavIconOnMouseEnter(cardNumber, currentCardNumber);
    }
    switch (cardNumber) {
      case 4:

        break;
    }
  }

  /**
   * Use to perform some methods according to the component mouse exited
   *
   * @param e
   */
  public void mouseExited(MouseEvent e) {
    LButton btnNaviagte = (LButton) e.getComponent();
    int cardNumber = Integer.parseInt(btnNaviagte.getActionCommand());
    int currentCardNumber = this.getCurrentCardNumber();

    if (btnNaviagte.isEnabled()) {
      changeNavIconOnMouseExit(cardNumber, currentCardNumber);
    }
    switch (cardNumber) {
      case 4:
        break;
    }
  }

  /**
   * Set the action command clicked
   *
   * @param action
   */
  private void setNavigationButtonclicked(String action) {
    // A non-numeric command throws NumberFormatException here, before anything is recorded.
    int val = Integer.parseInt(action);
    this.changeNavIconMousePress(val);
    this.setClickedNavCommand(val);
  }

  public void mousePressed(MouseEvent event) {
  }

  // getter methods
  public SettingsCardPanel getSettingsCardPanel() {
    // The returned panel is null until a SETTINGS_CARD entry has been registered in
    // ReferenceGlobal.
    return (SettingsCardPanel) ReferenceGlobal.get(GlobalRefType.SETTINGS_CARD);
  }

  // Revert of invalid values.
  public void revertInvalidData() {
    // The frame's entry is held in the open-dialog counter while the revert runs. The steps are:
    // revert time periods, revert the tracked screen, then clear the invalid flag.
    AbstractDialog.counter.add(this.hashCode());
    this.getSettingsCardPanel().getTimePeriods().callRevert();
    this.CallChkmethodrevert();
    GlobalDataChangeMonitor.setChangedDataInvalid(false);
    removeCounter();
  }

  public void callDialog() {
    // Invalid data is reverted without asking. Only changed but valid data shows the yes/no/cancel
    // dialog.
    if (GlobalDataChangeMonitor.isChangedDataInValid()) {
      this.revertInvalidData();
    } else if (GlobalDataChangeMonitor.isDataChanged()) {
      // The counter entry is added before the dialog opens, and each branch removes it through
      // removeCounter.
      AbstractDialog.counter.add(this.hashCode());
      Object[] options = { BarracudaLocale.getInstance().getString("yes"),
              BarracudaLocale.getInstance().getString("no"), BarracudaLocale.getInstance().getString("cancel") };
      int n = JOptionPane.showOptionDialog(parent, BarracudaLocale.getStr("Message"),
              BarracudaLocale.getStr("SelectOpt"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
              options, options[0]);

      if (n == JOptionPane.YES_OPTION) {
        BarracudaFrame.option = 0;
        // Choosing yes saves and then navigates to the clicked card only if the save succeeded.
        this.CallChkmethod();
        removeCounter();
      } else if (n == JOptionPane.NO_OPTION) {
        BarracudaFrame.option = 1;
        this.CallChkmethodrevert();
        removeCounter();
      } else if (n == JOptionPane.CANCEL_OPTION) {
        // Cancel and a dismissed dialog both leave the data and the current card unchanged.
        removeCounter();
      } else if (n == JOptionPane.CLOSED_OPTION) {
        removeCounter();
      }
    }
  }

  private void removeCounter() {
    // After the frame's entry is removed, the remaining counter size is published to
    // OpenDialogsObservable.
    AbstractDialog.counter.remove(this.hashCode());
    OpenDialogsObservable.getInstance().inform(AbstractDialog.counter.size());
  }

  /**
   * Reverts pending edits, then reshows the card in clickedNavCommand. When it is 6, the close button, it reverts
   * and closes the application instead.
   */
  private void CallChkmethodrevert() {
    // Any value other than 1 to 6, such as 0 before any button has been pressed, does nothing.
    int m = this.getClickedNavCommand();
    if (m == 1) {
      this.callRevert();
      this.callEnabled();
    } else if (m == 2) {
      this.callRevert();
      this.callEnabled();
    } else if (m == 3) {
      this.callRevert();
      this.callEnabled();
    } else if (m == 4) {
      this.callRevert();
      this.callEnabled();
    } else if (m == 5) {
      this.callRevert();
      this.callEnabled();
    } else if (m == 6) {
      this.callRevert();
      this.closeApp();
    }
  }

  private void CallChkmethod() {
    int m = this.getClickedNavCommand();
    // If callSave returns false, nothing else happens, so the user stays on the current screen
    // with the changed flag still set.
    if (m == 1 || m == 2 || m == 3 || m == 4 || m == 5) {
      if (this.callSave()) {
        // Selects Profile Tab
        this.changeTabState(1, new boolean[] { false, true, false, false });
        this.callEnabled();
      }
    } else if (m == 6) {
      // The close command exits only after a successful save.
      if (this.callSave()) {
        this.closeApp();
      }
    }
  }

  private void callEnabled() {
    int m = this.getClickedNavCommand();
    // Showing the panel again after the discard of changes.
    if (m == 1) {
      // Commands 1 to 5 each show the card with the same number. Command 6 and any other value
      // show nothing.
      showCard(String.valueOf(1));
    } else if (m == 2) {
      showCard(String.valueOf(2));
    } else if (m == 3) {
      showCard(String.valueOf(3));
    } else if (m == 4) {
      showCard(String.valueOf(4));
    } else if (m == 5) {
      showCard(String.valueOf(5));
    }
  }

  /**
   * The first matching marker of profile and blood sugar is reverted, then the first matching
   * marker of time period, global, print and meter settings. Each branch resets its marker to "0"
   * so the same screen is not reverted twice. The TIME PERIOD marker shares the ScreenProfile
   * field with the profile screen, so at most one of the two can be pending.
   */
  private void callRevert() {

    if (SetDataSave.ScreenProfile.equals(BarracudaFrame.PROFILE_SCREEN)) {
      ProfilePanelController.getInstance().getProfilePanel().refreshPanel();
      PeopleListController peopleListController = PeopleListController.getInstance();
      // A pending temporary-data flag is cleared so that reverted profile data is not added to the
      // registered user.
      if (peopleListController.isAddTemporaryDataToRegisterdUser()) {
        peopleListController.setAddTemporaryDataToRegisterdUser(false);
      }
      ProfilePanelController.getInstance().getProfilePanel().callRevert();
      GlobalDataChangeMonitor.setDataChanged(false);
      SetDataSave.ScreenProfile = "0";

    } else if (SetDataSave.screenBloodsugar.equals(BarracudaFrame.BLOOD_SUGAR_SCREEN)) {
      try {
        GlucoseRangeController.getInstance().getGlucoseRangesUI().revertGlucoseRangeUIData();
        GlobalDataChangeMonitor.setDataChanged(false);
        SetDataSave.screenBloodsugar = "0";
      } catch (BayersException e) {
        LOG.debug(e.getMessage());
      }

    }
    // This is a separate if-chain, so one time-period or settings screen can be reverted in the
    // same call as a profile or blood sugar screen.
    if (SetDataSave.ScreenProfile.equals("TIMEPERIOD")) {
      try {
        TimePeriodRangeController.getInstance().getTimePeriodRangesUI().revertTimePeriodRangesSettings();
        GlobalDataChangeMonitor.setDataChanged(false);
        SetDataSave.ScreenProfile = "0";
      } catch (BayersException e) {
        LOG.debug(e.getMessage());
      }

    } else if (SetDataSave.screenGlobalSettings.equals(BarracudaFrame.GLOBALSETTINGS_SCREEN)) {
      if (isApolloBarracuda) {
        // The Apollo settings panel may not exist yet. The flag and the marker are cleared even
        // when it is absent.
        ApolloSettingsPanel apolloSettings = (ApolloSettingsPanel) ReferenceGlobal
                .get(GlobalRefType.APOLLO_SETTINGS_PANEL);
        if (apolloSettings != null) {
          apolloSettings.initializePanel(apolloSettings.getRevertObject());
          apolloSettings.setButtons(false);
        }

        GlobalDataChangeMonitor.setDataChanged(false);
        SetDataSave.screenGlobalSettings = "0";

      } else {
        // Outside Apollo mode the general settings panel reloads its stored values and its buttons
        // are disabled.
        SettingsPanel.getGeneralSettings().initializePanel();
        SettingsPanel.getGeneralSettings().setButtons(false);
        GlobalDataChangeMonitor.setDataChanged(false);
        SetDataSave.screenGlobalSettings = "0";
      }
    }else if (SetDataSave.screenPrinsettings.equals(BarracudaFrame.screenPrinsettings)) {
            SettingsPanel.getPnlPrintReports().revertModel();
            GlobalDataChangeMonitor.setDataChanged(false);
            SetDataSave.screenPrinsettings = "0";
        }
    else if (SetDataSave.screenMetersettings.equals("METERSETTINGS")) {
      MeterInformationPanel meterInfoPanel = (MeterInformationPanel) ReferenceGlobal
              .get(GlobalRefType.METER_INFO_PANEL);
      meterInfoPanel.performCancelOperation();
      GlobalDataChangeMonitor.setDataChanged(false);
      SetDataSave.screenMetersettings = "0";
    }
  }

  /**
   * Returns false when the profile fails validation or is a duplicate, when the meter settings
   * save fails, or when the glucose or time-period save throws. In those cases the changed flag
   * stays set. Exceptions from the glucose and time-period saves are logged.
   */
  private boolean callSave() {
    if (SetDataSave.ScreenProfile.equals(BarracudaFrame.PROFILE_SCREEN)) {
      // saveChanges runs first; the controller's validation and duplicate results are read
      // afterwards.
      ProfilePanelController.getInstance().getProfilePanel().saveChanges();
      if (ProfilePanelController.getInstance().isValidateSuccess()) {

        if (!ProfilePanelController.getInstance().isDuplicateRecord()) {
          // The marker is cleared only for a valid, non-duplicate profile. For example, a valid
          // duplicate returns false, leaves the marker and the changed flag set, and the next
          // navigation asks again.
          SetDataSave.ScreenProfile = "0";
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else if (SetDataSave.screenBloodsugar.equals(BarracudaFrame.BLOOD_SUGAR_SCREEN)) {
      try {
        // Ranges not opened from the settings card are saved through the controller. Otherwise the
        // UI saves only when a person is selected, or in Apollo mode; in any other case nothing is
        // saved but the marker is still cleared.
        if (!GlucoseRangeController.getInstance().getGlucoseRangesUI().isFromSettingsCardPanel) {
          GlucoseRangeController.getInstance().saveGlucoseRanges(true);
        } else {
          if ((getPeoplePanel() != null) && (getPeoplePanel().getPersonGUID() != null)) {
            GlucoseRangeController.getInstance().getGlucoseRangesUI().callSave();
          } else if (isApolloBarracuda) {
            GlucoseRangeController.getInstance().getGlucoseRangesUI().callSave();
          }
        }
        GlucoseRangeController.getInstance().getGlucoseRangesUI().enableActionButtons(false);
        SetDataSave.screenBloodsugar = "0";
      } catch (BayersException e) {
        LOG.debug(e.getMessage());
        return false;
      }
    }
    // The profile branch above resets ScreenProfile to "0", so this time-period check can match
    // only when the profile screen was not pending.
    if (SetDataSave.ScreenProfile.equals("TIMEPERIOD")) {
      try {
        if (!TimePeriodRangeController.getInstance().getTimePeriodRangesUI().isFromSettingsCardPanel) {
          TimePeriodRangeController.getInstance().saveTimePeriodRanges(true);
        } else {
          if ((getPeoplePanel() != null) && (getPeoplePanel().getPersonGUID() != null)) {
            TimePeriodRangeController.getInstance().getTimePeriodRangesUI().callSave();
          } else if (isApolloBarracuda) {
            TimePeriodRangeController.getInstance().getTimePeriodRangesUI().callSave();
          }
        }
        SetDataSave.ScreenProfile = "0";
      } catch (BayersException e) {
        LOG.debug(e.getMessage());
        return false;
      }
    } else if (SetDataSave.screenGlobalSettings.equals(BarracudaFrame.GLOBALSETTINGS_SCREEN)) {
      if (isApolloBarracuda) {
        ApolloSettingsPanel apolloSettings = (ApolloSettingsPanel) ReferenceGlobal
                .get(GlobalRefType.APOLLO_SETTINGS_PANEL);
        // When the Apollo settings panel is absent, nothing is saved, but the marker is still
        // cleared.
        if (apolloSettings != null) {
          apolloSettings.saveChanges();
          apolloSettings.setButtons(false);
        }

        SetDataSave.screenGlobalSettings = "0";
      } else {
        SettingsPanel.getGeneralSettings().saveChanges();
        SettingsPanel.getGeneralSettings().setButtons(false);
        SetDataSave.screenGlobalSettings = "0";
      }
    }else if (SetDataSave.screenPrinsettings.equals(BarracudaFrame.screenPrinsettings)) {
            SettingsPanel.getPnlPrintReports().saveChanges();
            SetDataSave.screenPrinsettings = "0";
        }
    else if (SetDataSave.screenMetersettings.equals("METERSETTINGS")) {
      MeterInformationPanel meterInfoPanel = (MeterInformationPanel) ReferenceGlobal
              .get(GlobalRefType.METER_INFO_PANEL);
      // A failed meter save keeps its marker set and returns false.
      if (meterInfoPanel.performSaveChanges()) {
        SetDataSave.screenMetersettings = "0";
      } else {
        return false;
      }
    }
    // The changed flag is cleared only when every pending branch above has succeeded.
    GlobalDataChangeMonitor.setDataChanged(false);
    return true;
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void setProfileValues(UserInterfaceData uiData) {
    getPeoplePanel().setProfileValues(uiData);
  }

  public void refreshPeopleList() {
    // Both refresh methods do nothing until their panels are registered in ReferenceGlobal.
    if (getPeopleList() != null) {
      getPeopleList().refreshPeopleListUI();
    }
  }

  public void refreshProfilePanel() {
    if (getPeoplePanel() != null) {
      getPeoplePanel().refreshProfilePanel();
    }
  }

  public void changeNavsIconOnShowCard(int cardValue) {
    // The active button gets its "X" icon and keyboard focus, and the others revert to "On". Cards
    // 2 and 5 both mark people, and any other value, such as 7 or 8, changes no icon. The close
    // icon is never changed here.
    switch (cardValue) {
      case 1:
        btnHome.setIcon(this.homeIconX);
        btnHome.requestFocusInWindow();
        btnPeople.setIcon(this.peopleOnIcon);
        btnSetting.setIcon(this.settingOnIcon);
        btnHelp.setIcon(this.helpOnIcon);
        break;
      case 2:
        btnHome.setIcon(this.homeIconOn);
        btnPeople.setIcon(this.peopleXIcon);
        btnPeople.requestFocusInWindow();
        btnSetting.setIcon(this.settingOnIcon);
        btnHelp.setIcon(this.helpOnIcon);
        break;
      case 3:
        btnHome.setIcon(this.homeIconOn);
        btnPeople.setIcon(this.peopleOnIcon);
        btnSetting.setIcon(this.settingXIcon);
        btnSetting.requestFocusInWindow();
        btnHelp.setIcon(this.helpOnIcon);
        break;
      case 4:
        btnHome.setIcon(this.homeIconOn);
        btnPeople.setIcon(this.peopleOnIcon);
        btnSetting.setIcon(this.settingOnIcon);
        btnHelp.setIcon(this.helpXIcon);
        btnHelp.requestFocusInWindow();
        break;
      case 5:
        btnHome.setIcon(this.homeIconOn);
        btnPeople.setIcon(this.peopleXIcon);
        btnPeople.requestFocusInWindow();
        btnSetting.setIcon(this.settingOnIcon);
        btnHelp.setIcon(this.helpOnIcon);
        break;
    }

  }

  /**
   * Called by showCard after the icons are updated; the body is empty, so it changes nothing.
   */
  public void changeStatusOnShowCard(int cardValue) {

  }

  public void updateStatusBar() {

  }

  /**
   * change the ImageIcon when mouse pressed
   *
   * @param i
   */
  public void changeNavIconMousePress(int i) {
    // Commands 2 and 5 both mark the people button, since both stand for the people card.
    switch (i) {
      case 1:
        btnHome.setIcon(this.homeIconX);
        break;

      case 2:
        btnPeople.setIcon(this.peopleXIcon);
        break;

      case 3:
        btnSetting.setIcon(this.settingXIcon);
        break;

      case 4:
        btnHelp.setIcon(this.helpXIcon);
        break;

      case 5:
        btnPeople.setIcon(this.peopleXIcon);
        break;

      case 6:
        btnClose.setIcon(this.closeXIcon);
        break;
    }

  }

  /**
   * change the ImageIcon when mouse exits
   *
   * @param cardNo
   * @param currCardNo
   */
  public void changeNavIconOnMouseExit(int cardNo, int currCardNo) {
    // On exit the "On" icon is restored unless the button's card is active. People stays marked
    // when the current card is 2 or 5, and close always resets because it is never a card.
    switch (cardNo) {

      case 1:
        if (currCardNo == cardNo) {
        } else {
          btnHome.setIcon(this.homeIconOn);
        }
        break;

      case 3:
        if (currCardNo == cardNo) {
        } else {

          btnSetting.setIcon(this.settingOnIcon);
        }
        break;

      case 4:
        if (currCardNo == cardNo) {
        } else {

          btnHelp.setIcon(this.helpOnIcon);
        }
        break;

      case 5:
        if (currCardNo == 2 || currCardNo == 5) {
        } else {
          btnPeople.setIcon(this.peopleOnIcon);
        }
        break;

      case 6:
        btnClose.setIcon(this.closeOnIcon);
        break;
    }
  }

  /**
   * change the ImageIcon when mouse entered
   *
   * @param cardNo
   * @param currCardNo
   */
  public void changeNavIconOnMouseEnter(int cardNo, int currCardNo) {
    // On enter the "Off" hover icon is shown, with the same exceptions for the active card and for
    // people on cards 2 or 5. Close always changes.
    switch (cardNo) {
      case 1:
        if (currCardNo == cardNo) {

        } else {
          btnHome.setIcon(this.homeIconOff);
        }
        break;

      case 3:
        if (currCardNo == cardNo) {

        } else {
          btnSetting.setIcon(this.settingOffIcon);
        }
        break;

      case 4:
        if (currCardNo == cardNo) {
        } else {
          btnHelp.setIcon(this.helpOffIcon);
        }
        break;

      case 5:
        if (currCardNo == 2 || currCardNo == 5) {
        } else {
          btnPeople.setIcon(this.peopleOffIcon);
        }
        break;

      case 6:
        btnClose.setIcon(this.closeOffIcon);
        break;
    }
  }

  /**
   * get the settings panel
   *
   * @return the settingsPanel
   */

  public SettingsPanel getSettingsPanel() {
    return (SettingsPanel) ReferenceGlobal.get(GlobalRefType.GLOBAL_SETTINGS);
  }

  public ApolloSettingsPanel getApolloSettingsPanel() {
    // This reads the same GLOBAL_SETTINGS entry as getSettingsPanel, so the cast succeeds only
    // when that entry holds an ApolloSettingsPanel or nothing.
    return (ApolloSettingsPanel) ReferenceGlobal.get(GlobalRefType.GLOBAL_SETTINGS);
  }

  /**
   * get the people panel
   *
   * @return the peoplesPanel
   */
  public PeoplePanel getPeoplePanel() {
    return (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
  }

  /**
   * Used to change the button text
   */
  public void changebuttontext() {
    homePanel.changebuttontext();

  }

  @Override
  public void toFront() {
    super.toFront();
  }

  /**
   * To enable or disable all navigation bar buttons.
   *
   * @param isEnable
   */
  public void enableNavButtons(boolean isEnable) {
    // Sets the flag to the opposite of the argument, and the click guard in mouseClicked
    // reads that flag.
    isDisabled = !isEnable;
    btnHome.setEnabled(isEnable);
    btnPeople.setEnabled(isEnable);
    btnSetting.setEnabled(isEnable);
    btnHelp.setEnabled(isEnable);
    btnClose.setEnabled(isEnable);
  }

  /**
   * Enable / Disable the people button.
   *
   * @param enable
   */
  public void enablePeopleButton(boolean enable) {
    // Unlike enableNavButtons, this leaves isDisabled unchanged.
    btnPeople.setEnabled(enable);
  }

  @Override
  public void componentHidden(ComponentEvent arg0) {
  }

  @Override
  public void componentMoved(ComponentEvent e) {
    // Moving the frame hides the find popup so it is not left behind at the old position.
    if (getPeopleList() != null && getPeopleList().txtfind != null) {
      getPeopleList().txtfind.hidePopup();
    }
  }

  @Override
  public void componentResized(ComponentEvent arg0) {
  }

  @Override
  public void componentShown(ComponentEvent arg0) {
  }

  private PeopleList getPeopleList() {
    return (PeopleList) ReferenceGlobal.get(GlobalRefType.PEOPLE_LIST);
  }

  public int getCurrentCardNumber() {
    return currentCardNumber;
  }

  public void setCurrentCardNumber(int currentCardNumber) {
    this.currentCardNumber = currentCardNumber;
  }

  @Override
  public void showCard(String cardNmber) {
    // The bar is shown first; the end of the method decides whether it stays visible.
    this.setDeclareRegionsVisible(true);
    // In Apollo mode, people ("5") is shown as card "2". The 5 recorded here is replaced by 2 in
    // the card-2 branch below.
    if (isApolloBarracuda && cardNmber.equals("5")) {
      cardNmber = "2";
      ProfilePanelController.getInstance().getProfilePanel().updateButtonstatus(false);
      setCurrentCardNumber(5);

    }

    // The find popup is hidden unless the target is "5". In Apollo mode the target has already
    // become "2", so the popup is always hidden there.
    if (getPeopleList() != null && !cardNmber.equals("5")) {
      getPeopleList().txtfind.hidePopup();
    }

    if (cardNmber.equals("2")) {
      setCurrentCardNumber(2);
      if (!isApolloBarracuda) {
        // Outside Apollo mode the first argument is 1; in Apollo mode it is 0, and the report
        // subtab is then refreshed when a glucose model exists.
        getPeoplePanel().showTabGreyRemaining(1, false);
      } else {
        getPeoplePanel().showTabGreyRemaining(0, false);

        if (GlucoseRangeController.getInstance().getModel() != null) {
          ((ReportSubTabPanel) ReferenceGlobal.get(GlobalRefType.REPORT_SUBTAB)).refreshUI(GlucoseRangeController
                  .getInstance().getModel());
        }
      }
      ((CardLayout) content.getLayout()).show(content, cardNmber);
    } else if (cardNmber.equals("3")) {
      setCurrentCardNumber(3);

      // With no settings panel registered, homePanel.displayCard("3") is called. Otherwise the
      // glucose and time-period range screens are reinitialized and the changed flag is cleared.
      if (isApolloBarracuda) {
        if (getApolloSettingsPanel() == null) {
          homePanel.displayCard("3");
        } else {
          GlobalDataChangeMonitor.setDataChanged(false);
        }
      } else {
        if (getSettingsPanel() == null) {
          homePanel.displayCard("3");
        } else {

          SettingsPanel.getGlucoseRanges().initializeGlucoseRangesUI();
          SettingsPanel.getTimePeriods().initializeTimePeriodRangesUI();
          GlobalDataChangeMonitor.setDataChanged(false);
        }
      }
      ((CardLayout) content.getLayout()).show(content, cardNmber);
    } else if (cardNmber.equals("5")) {
      setCurrentCardNumber(5);
      PeopleList peopleList = getPeopleList();
      if (peopleList == null) {
        homePanel.displayCard("5");
      } else {
        // Unless the static flag says the list was just loaded, it is reloaded from the
        // registered-user cache, skipping a null result. The flag is then reset so the next visit
        // reloads again.
        if (!PeopleList.isPeopleListCalledFromDB) {
          ArrayList<PatientInformationDataObject> uiPeopleList = RegisteredUserCacheManagerImpl.getInstance()
                  .getPeopleListFromDB();
          if (uiPeopleList != null) {
            peopleList.setPeopleList(uiPeopleList);
          }
        }
        PeopleList.isPeopleListCalledFromDB = false;
      }
      ((CardLayout) content.getLayout()).show(content, cardNmber);
      if (!isApolloBarracuda) {
        refreshProfilePanel();
        refreshPeopleList();
      }

    } else {
      // Every other key, including "1", "4", "7" and "8", is shown through this branch and first
      // records card 4. For example, "1" records 4 here and is reset to 1 below.
      final CardLayout cl = (CardLayout) content.getLayout();
      // Lazy initialization of the Help panel to avoid blocking the UI.

      if ("4".equals(cardNmber) && helpPanel == null) {
        getRootPane().getGlassPane().setVisible(true);
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            initHelpPanel(cl);
            getRootPane().getGlassPane().setVisible(false);
          }
        });
      }
      cl.show(content, cardNmber);
      setCurrentCardNumber(4);
    }
    // Home, "7" and "8" hide the bar (Apollo mode only) and record card 1; every other card keeps
    // the bar visible.
    if (!cardNmber.equals("1")
            && !cardNmber.equals("7")
            && !cardNmber.equals("8")) {
      this.setDeclareRegionsVisible(true);
    } else {
      setCurrentCardNumber(1);
      this.setDeclareRegionsVisible(false);
    }
    // parseInt requires the card key to be numeric.
    changeNavsIconOnShowCard(Integer.parseInt(cardNmber));
    changeStatusOnShowCard(Integer.parseInt(cardNmber));
  }

  // Creates the Help panel and shows it.
  private void initHelpPanel(CardLayout cl) {
    // Runs on the event dispatch thread through invokeLater. The panel is added under "4" and
    // shown immediately.
    helpPanel = new HelpPanel(new Color(3, 99, 215), Color.WHITE, this);
    content.add(helpPanel, "4");
    cl.show(content, "4");
  }

  @Override
  public void changeTabState(int tabNum, boolean[] activeTabState) {
    getPeoplePanel().changeTabStatus(tabNum, activeTabState);

  }

  public void disableNavigationButtons(Container pnlMain, boolean toEnable) {
    // Walks the component tree recursively, descending only into JPanels, for example pnlMain,
    // then navigatorPanel, then leftNavPanel, then btnHome. Unlike enableNavButtons, it does not
    // update isDisabled.
    for (int i = 0; i < pnlMain.getComponentCount(); i++) {
      Component comp = pnlMain.getComponent(i);
      if (comp instanceof NavButton) {
        NavButton btn = (NavButton) comp;
        btn.setEnabled(toEnable);
      }
      if (comp instanceof JPanel) {
        disableNavigationButtons((Container) comp, toEnable);
      }
    }
  }

  /**
   * Every window event is passed on through super, so the registered window listener handles
   * closing requests.
   */
  @Override
  protected void processWindowEvent(WindowEvent evt) {
    super.processWindowEvent(evt);
  }

}
