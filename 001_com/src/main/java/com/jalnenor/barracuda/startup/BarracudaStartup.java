/*
 * Starts one named application instance and decides whether it may keep running. The constructor
 * sets Swing defaults and binds to the shared global-settings cache. startApplication then runs
 * macOS-only checks and menu handlers, merges and validates the stored settings, asks for a
 * language when none is set, and calls performStartupChecks. performStartupChecks uses a shared
 * application registry to find another running instance under either instance name, then ends the
 * process, shows a dialog or opens the main frame. The other methods answer registry callbacks
 * about the connected meter and update properties, and merge a merge.properties file into the
 * stored global properties when its version is newer.
 */
package com.jalnenor.barracuda.startup;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.TrayIcon;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class BarracudaStartup implements BayerApplication, IGUIBarracudaConstants, IBarracudaConstants {

  private final static Logger LOG = Logger.getLogger(BarracudaStartup.class);
  /**
   * Set by registerApplication inside performStartupChecks. Once true, the duplicate-instance
   * block is skipped on later calls. It also decides whether the "PC-Barracuda" refusal path
   * unregisters before exiting.
   */
  private boolean isApplicationRegistered;
  /**
   * Null until performStartupChecks assigns it, so registerApplication and unregisterApplication
   * must not run before that method.
   */
  private BayerApplicationRegistry registry;
  /**
   * Set only when this instance finds a registered "PC-Barracuda" that has no meter. While true,
   * isMeterConnected reports false, and other instances can read the flag through the registry.
   */
  private boolean isApolloLaunchedPcBarr;
  private GlobalSettings globalSettings = null;
  private GlobalPropertiesCacheManager globalPropCache = null;
  private final String applicationInstanceName;
  /**
   * Evaluated once at class load and true on any OS that is not Windows; it gates the JRE check,
   * the menu handlers and the macOS language handling.
   */
  public static final boolean macOS = BarracudaCore.isOSDifferentFromWindows();
  /**
   * Filled only by sytemLanguageMacOS, which runs only for a non-Apollo instance on macOS.
   * mergeNewPropertiesGlobal reads it when the merge file has no language.
   */
  protected String localeMacOSStr;
  /**
   * Becomes true once the frame is opened from performStartupChecks and is reported by
   * isApolloInstanceLaunched. While it is true, a scan request only shows a tray message;
   * clearLaunchFlag resets it.
   */
  private boolean isLaunch;
  /**
   * Set after the first successful open, so each later performStartupChecks call reopens the frame
   * directly without checking the other instance again.
   */
  private boolean isApolloRelaunch;
  /**
   * java.util.logging logger named "sequencer" that marks the start and end of each startup phase
   * at Level.ALL.
   */
  private final static java.util.logging.Logger logSequencer = java.util.logging.Logger
          .getLogger("sequencer");

  public BarracudaStartup(String applicationInstanceName) {
    // These UIManager keys must be set before any dialog is built, so every later option pane and
    // panel gets a white background and the default button follows focus.
    UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
    UIManager.put("OptionPane.background", Color.WHITE);
    UIManager.put("Panel.background", Color.WHITE);
    // Done in the constructor so globalSettings and globalPropCache are non-null for every method
    // called afterwards.
    loadGlobalSettingsReference();
    this.applicationInstanceName = applicationInstanceName;
  }

  public void clearLaunchFlag() {
    isLaunch = false;
  }

  private boolean registerApplication() {
    // Registers only when the name is free; a duplicate leaves the existing entry in place and
    // returns false.
    if (registry.getApplication(applicationInstanceName) == null) {
      registry.registerApplication(applicationInstanceName, this);
      return true;
    }
    return false;
  }

  public boolean unregisterApplication() {
    // Returns true whether or not anything was registered under this name.
    registry.unregisterApplication(applicationInstanceName);
    return true;
  }

  public boolean isPCBarracudaInstalled() {
    String barrPath = null;
    // On Windows, presence depends only on the BARRACUDA_HOME environment variable; otherwise it
    // depends on getApolloBarracudaPath finding the install directory.
    if (!LicenseAgreementBuilder.macOS) {
      barrPath = System.getenv("BARRACUDA_HOME");
    } else {
      barrPath = getApolloBarracudaPath();
    }
    if (barrPath != null) {
      return true;
    }

    return false;
  }

  public static String getApolloBarracudaPath() {
    String barrPath = null;
    // On macOS one fixed application directory is checked. Elsewhere every file-system root is
    // scanned for the same relative directory, and null comes back when none has it or no roots
    // are reported.
    if (LicenseAgreementBuilder.macOS) {
      File file = new File(File.separator + "/Applications/Ascensia Diabetes Care/GLUCOFACTS Deluxe/");
      if (file.exists()) {
        barrPath = file.getPath();
      } else {
        return null;
      }
    } else {
      File[] roots = File.listRoots();
      if (roots == null || roots.length <= 0) {
        return null;
      }
      File tempFile;
      File file = null;
      // The first root in listRoots order that contains the directory wins, and the loop stops
      // there.
      for (File f : roots) {
        if (f.isDirectory()) {
          tempFile = new File(f.getAbsolutePath() + File.separator + "/Applications/Ascensia Diabetes Care/GLUCOFACTS Deluxe/");
          if (tempFile.exists()) {
            file = tempFile;
            barrPath = file.getPath();
            break;
          }
        }
      }
      if (file == null) {
        return null;
      }
    }
    return barrPath;
  }

  public void startApplication() {
    // Performing JRE check on macOS only.
    if (macOS) {
      performJRECompatabilityCheck();
      // The thread only registers the two menu handlers and then ends; startup goes on without
      // waiting for it. The handlers run later, when the user picks the menu item.
      new Thread(new Runnable() {
        public void run() {
          // register menu 'about' handler in macOS
          MRJApplicationUtils.registerAboutHandler(new MRJAboutHandler() {
            // Each call builds a new fixed 350x200 frame with the logo above the version text,
            // centred on screen. Closing the frame disposes only that frame.
            public void handleAbout() {

              final JFrame frame = new JFrame();
              JLabel jLabelTxt = new JLabel(BarracudaUtils.getGUIResourceBundles().getString("Version")); // NOI18N
              JPanel panel = new JPanel();
              JLabel jlabel = new JLabel();
              panel.setLayout(new BorderLayout());
              final Font bfont = IGUIBarracudaConstants.SETFONT12_BOLD;
              jLabelTxt.setFont(bfont);
              jLabelTxt.setBorder(new EmptyBorder(new Insets(50, 40, 50, 10)));
              URL url;
              url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("bayerlogo"));
              jlabel.setIcon(new ImageIcon(url));
              jlabel.setBorder(new EmptyBorder(new Insets(30, 140, 50, 10)));
              panel.add(jlabel, BorderLayout.NORTH);
              panel.add(jLabelTxt, BorderLayout.SOUTH);
              frame.add(panel);
              frame.setTitle(BarracudaUtils.getGUIResourceBundles().getString("titleabout"));
              frame.setSize(350, 200);
              frame.setResizable(false);
              frame.setLocationRelativeTo(null);
              frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
              if (!frame.isVisible()) {
                frame.show();
              }
              // Taken after show, because getGraphics returns null for a component that is not yet
              // displayable.
              LogbookOutput.setGraphics(frame.getGraphics());
            }
          });
          // register Menu 'Quit' handler in macOS
          MRJApplicationUtils.registerQuitHandler(new MRJQuitHandler() {
            public void handleQuit() {
              // Ends the JVM at once with status 0, without unregistering from the registry.
              System.exit(0);
            }
          });
        }
      }).start();
    }

    try {
      // The instance name sets the order. The Apollo instance asks for a language before
      // validating. The other instance merges first, so a language taken from merge.properties can
      // make the language dialog unneeded.
      if (applicationInstanceName.equals("Apollo-Barracuda")) {
        logSequencer.log(Level.ALL, "sku check and Global setting validation start");
        // SKU check and GlobalSettings validation
        performSKUCheck();
        validatGlobalProperties();
        logSequencer.log(Level.ALL, "sku check and Global setting validation end");
      } else {
        if (macOS) {
          // Must come before validatGlobalProperties, because the merge reads localeMacOSStr when
          // the merge file has no language.
          sytemLanguageMacOS();
        }
        validatGlobalProperties();
        // SKU check for PCB
        performSKUCheck();
      }

      logSequencer.log(Level.ALL, "startup check start");
      // Passes false because this is not a scan request, so the tray-message branch cannot be
      // taken on this call.
      performStartupChecks(false);
      BarracudaLocale.loadSupportedLocalesList();
      logSequencer.log(Level.ALL, "startup check end");
    } catch (RemoteException re) {
      LOG.error("Application launch failed : " + re.getMessage());
    } catch (IOException e) {
      LOG.error("GlobalProperties Validation failed:" + e.getMessage());
    }
  }

  private void sytemLanguageMacOS() {
    // default system language
    String systemLanguage = System.getProperty("user.language");
    // this would be used if the system default language is english
    String systemCountry = System.getProperty("user.country");
    // For example, user.language "de" and user.country "DE" give "de_DE". If either property is
    // missing the value is "en_US", and the result is then passed through verifyForMac.
    if (systemLanguage != null && systemCountry != null) {
      localeMacOSStr = systemLanguage + "_" + systemCountry;
    } else {
      // this could be used as the default language
      localeMacOSStr = "en_US";
    }
    localeMacOSStr = BarracudaLocale.verifyForMac(localeMacOSStr);
  }

  /*
   * Jre compatability check
   */
  private void performJRECompatabilityCheck() {
    // Ends the process with status 0 when sun.arch.data.model contains "32", meaning a 32-bit JVM;
    // the log message says the native libraries are 64-bit.
    if (BarracudaCore.isOSDifferentFromWindows()) {
      String appDatamodel = System.getProperties().getProperty(
              "sun.arch.data.model");
      if (appDatamodel.contains("32")) {
        LOG.error("Application launch failed.Please select JRE 64 bit since Dll's are 64 bit compliant.");
        System.exit(0);
      }
    }
  }

  public void performStartupChecks(boolean scanRequest) throws RemoteException {
    // Every refusal path below ends in System.exit(0). The method returns normally only after
    // opening the frame or showing the tray message.
    registry = BayerApplicationRegistry.getInstance();
    if (!isApplicationRegistered) {
      // Another object already holds this exact name. For the "PC-Barracuda" name the else branch
      // shows the warning; any other duplicate name gets MultipleMeterDialog. Both end the
      // process.
      if (registry.getApplication(applicationInstanceName) != null) {
        BayerApplication applicationInst = registry.getApplication("PC-Barracuda");
        if (applicationInstanceName.equals("PC-Barracuda") && applicationInst == null) {
          applicationInst = registry.getApplication("Apollo-Barracuda");
          if (applicationInst != null && !applicationInst.isApolloLaunchedPcBarr()) {
            Object[] options = {BarracudaLocale.getStr("OK")};
            JOptionPane.showOptionDialog(null, BarracudaLocale.getStr("instaneCheckMsg"),
                    BarracudaLocale.getStr("instaneCheckMsgTitle"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    null);
            System.exit(0);
          }
        } else {
          if (applicationInstanceName.equals("PC-Barracuda")) {
            Object[] options = {BarracudaLocale.getStr("OK")};
            JOptionPane.showOptionDialog(null, BarracudaLocale.getStr("instaneCheckMsg"),
                    BarracudaLocale.getStr("instaneCheckMsgTitle"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    null);
          } else {
            new MultipleMeterDialog();
          }
          System.exit(0);
        }
      }

      // Registration runs only after the duplicate check passes. A false result leaves the flag
      // false, so this block runs again on the next call.
      isApplicationRegistered = registerApplication();
    }

    if (applicationInstanceName.equals("PC-Barracuda")) {
      // Makes sure a GUID is stored before the frame opens.
      getPCBarGUID();
      BayerApplication applicationInst = registry.getApplication("Apollo-Barracuda");
      // A running Apollo instance that did not launch this one blocks it. Unregistering first
      // frees the name before the process ends.
      if (applicationInst != null && !applicationInst.isApolloLaunchedPcBarr()) {
        Object[] options = {BarracudaLocale.getStr("OK")};
        JOptionPane.showOptionDialog(null, BarracudaLocale.getStr("instaneCheckMsg"),
                BarracudaLocale.getStr("instaneCheckMsgTitle"),
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                options,
                null);
        if (isApplicationRegistered) {
          unregisterApplication();
        }
        System.exit(0);
      }
    }

    LOG.info("Instance-name: " + applicationInstanceName);
    // Returns early, because the tray and relaunch logic below applies only to other instance
    // names.
    if (applicationInstanceName.equals("PC-Barracuda")) {
      openApplicationFrame();
      return;
    }

    BayerApplication applicationInst = registry.getApplication("PC-Barracuda");

    if (applicationInstanceName.equals("Apollo-Barracuda")) {
      // A scan request while the frame is already launched only shows a tray notification.
      // Otherwise the tray icon is added, and this happens on every call that reaches here.
      if (isLaunch && scanRequest) {
        BarracudaSystemTray.getInstance().displayMessage(
                BarracudaLocale.getStr("SystemTrayWarninig"),
                BarracudaLocale.getStr("SystemTrayWarningMessage"),
                TrayIcon.MessageType.INFO);
        return;
      } else {
        BarracudaSystemTray.getInstance().addTrayIcon();
      }
    }
    // already started once: reopen the frame directly
    if (isApolloRelaunch) {
      isLaunch = true;
      BarracudaSystemTray.getInstance().setLaunchMenuState(false);
      openApplicationFrame();
      return;
    }

    // A registered "PC-Barracuda" decides the outcome. With a meter connected, this process shows
    // MultipleMeterDialog and exits. Without one, it sets its flags, warns and exits.
    if (applicationInst != null) {
      if (applicationInst.isMeterConnected()) {
        isLaunch = false;
        new MultipleMeterDialog();
        System.exit(0);
        return;
      } else { // application with no aplolo connected
        isLaunch = true;
        isApolloLaunchedPcBarr = true;
        LOG.info("Launch Apollo to PC-Barracuda");

        Object[] options = {BarracudaLocale.getStr("OK")};

        JOptionPane.showOptionDialog(null, BarracudaLocale.getStr("instaneCheckMsg"),
                BarracudaLocale.getStr("instaneCheckMsgTitle"),
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                options,
                null);
        System.exit(0);
        return;
      }
    } else {
      // No other instance is registered, so this is a first launch. Setting isApolloRelaunch here
      // routes every later call to the direct-reopen branch.
      LOG.debug("isPCBarracudaInstalled() = " + isPCBarracudaInstalled());
      isLaunch = true;
      // reaching here means the application was not running yet, so set the flag
      isApolloRelaunch = true;
      BarracudaSystemTray.getInstance().setLaunchMenuState(false);
      logSequencer.log(Level.ALL, "open application frame start");
      openApplicationFrame();
      logSequencer.log(Level.ALL, "open application frame end");
    }
  }

  private void openApplicationFrame() {
    BarracudaCore.getInstance().getLicenceAgreement().performAgreeAction();
  }

  @Override
  public void exit(String reson) throws RemoteException {
    JOptionPane.showMessageDialog(null, reson, BarracudaLocale.getStr("instaneCheckMsgTitle"),
            JOptionPane.INFORMATION_MESSAGE);
    System.exit(0);
  }

  @Override
  public boolean isMeterConnected() {
    // Reports false in three cases: when this instance was flagged as launched for the other one,
    // when the handler cannot be obtained, or when the handler has no active meter.
    if (isApolloLaunchedPcBarr) {
      return false;
    }
    BmiApplicationInterface appInterface = null;
    try {
      appInterface = BmiApplicationHandler.getInstance();
      if (appInterface.getActiveMeter() == null) {
        return false;
      }

      return true;
    } catch (BayerException e) {
      LOG.error("Getting BmiApplicationInterface failed: No meter found");
      return false;
    }
  }

  @Override
  public void scanDevice() throws RemoteException {
    // Returns at once. The thread calls changeToNextMeter once per second until getActiveMeter is
    // non-null. It has no other stopping condition, and an interrupt is only logged before the
    // loop continues.
    Thread searchForMeter = new Thread() {
      public void run() {
        BmiApplicationInterface appInterface = null;
        try {
          appInterface = BmiApplicationHandler.getInstance();
        } catch (BayerException e) {
          LOG.debug(e.getMessage());
          return;
        }
        while (appInterface.getActiveMeter() == null) {
          ((BmiApplicationHandler) appInterface).changeToNextMeter();
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            LOG.debug(e.getMessage());
          }
        }
      }

    };
    searchForMeter.start();
  }

  @Override
  public boolean setMeterFilter(String familyName) throws RemoteException {
    try {
      BmiApplicationHandler.getInstance().setDeviceFilter(familyName);
      return true;
    } catch (BayerException e) {
      return false;
    }
  }

  @Override
  public String getFamilyName() throws RemoteException {
    BmiApplicationInterface appInterface = null;
    try {
      appInterface = BmiApplicationHandler.getInstance();
    } catch (BayerException e) {
      return "";
    }
    if (appInterface.getActiveMeter() != null) {
      return appInterface.getActiveMeter().getMeterInfo().getFamily();
    }

    return "";
  }

  @Override
  public HashMap<String, String> getApplicationUpdateInfo()
          throws RemoteException {
    HashMap<String, String> info = new HashMap<String, String>();
    String apollo_info_property = BarracudaUtils
            .getPropertyFromSKU("application_info");
    String build_version = BarracudaUtils.getPropertyFromSKU("Sku.gfd.build");
    // Keeps the first comma field and replaces the rest with the build version. For example,
    // "app,1.0" with build "2.3" becomes "app,2.3", and "a,b,c" becomes "a,2.3".
    if (apollo_info_property != null) {
      String[] s1 = apollo_info_property.split(",");
      s1[1] = build_version;
      apollo_info_property = s1[0] + "," + build_version;
    }
    info.put("application_info", apollo_info_property);
    // Reports "AE-Barracuda" instead of the instance name when BarracudaCore.isApolloEvol() is
    // true.
    if (BarracudaCore.isApolloEvol()) {
      info.put("application_instance_name", "AE-Barracuda");
    } else {
      info.put("application_instance_name", applicationInstanceName);
    }

    info.put("internet_check_url", globalSettings.getInternetCheckURL());
    info.put("update_check_url", globalSettings.getUpdateCheckURL());
    info.put("GUID", globalSettings.getPcBarrGUID());
    info.put("serial_number", globalSettings.getApolloSerialNum());
    info.put("locale", globalSettings.getStrLanguage());
    info.put("update_service_name", globalSettings.getUpdateServiceName());
    info.put("update_service_version",
            globalSettings.getUpdateServiceVersion());
    info.put("update_Request_id", globalSettings.getUpdateRequestID());
    info.put("device_name", globalSettings.getApolloName());
    info.put("device_version", "C.5");
    info.put("response_tag_name", globalSettings.getUpdateResponseTagName());

    return info;
  }

  @Override
  public boolean saveUpdateProperty(String key, String value)
          throws RemoteException {
    if (key.equals("GUID")) {
      globalSettings.setPcBarrGUID(value);
    } else if (key.equals("serial_number")) {
      globalSettings.setSerailNumber(value);
    } else if (key.equals("device_version")) {
      globalSettings.setApolloVersion(value);
    } else if (key.equals("internet_check_status")) {
      LOG.debug("setInternetCheckStatus" + value);
      LOG.debug("globalSettings" + globalSettings.hashCode());
      globalSettings.setInternetCheckStatus(value);
    }
    return true;
  }

  /**
   * Returns nothing. It generates a GUID and stores it through saveUpdateProperty only when the
   * stored GUID is empty. That method never throws RemoteException here, so the catch stays empty.
   */
  public void getPCBarGUID() {
    RandomGUID rguid = new RandomGUID();
    try {
      if (globalSettings.getPcBarrGUID().isEmpty()) {
        saveUpdateProperty("GUID", rguid.getRandomGUID(true));
      }
    } catch (RemoteException e) {
    }
  }

  @Override
  public boolean isApolloLaunchedPcBarr() throws RemoteException {
    return isApolloLaunchedPcBarr;
  }

  @Override
  public String getApolloSerialNo() throws RemoteException {
    BmiApplicationInterface appInterface = null;
    try {
      appInterface = BmiApplicationHandler.getInstance();
      if (appInterface.getActiveMeter() == null) {
        return "";
      }
    } catch (BayerException e) {
      return "";
    }
    return appInterface.getActiveMeter().getMeterInfo().getSerialNumber();
  }

  /**
   * Tells whether the Apollo instance has already been launched.
   *
   * @return true if the Apollo instance is running
   */
  public boolean isApolloInstanceLaunched() {
    return isLaunch;
  }

  /**
   * Asks the user to pick a language from the SKU language list when no
   * language is configured yet, and stores the choice in the global settings.
   */
  public void performSKUCheck() {

    String languageFromGlobalSettings = globalSettings.getStrLanguage();
    String proLanguagePCB = "";
    // Runs only when the stored language is null or blank, so an existing language never brings up
    // the dialog.
    if ((languageFromGlobalSettings == null) || languageFromGlobalSettings.trim().equals("")) {
      URL skuURLProperty = GlobalSettingsPropertiesUtility.getURL(
              GlobalSettingPropertyURL.class, "sku.properties");
      // A missing sku.properties skips the language choice with no message.
      if (skuURLProperty == null) {
        return;
      }
      Properties skuProperties = new Properties();
      try {
        skuProperties.load(skuURLProperty.openStream());
      } catch (IOException e) {
        LOG.debug(e.getMessage());
      }

      proLanguagePCB = skuProperties.getProperty("Sku.language");
      proLanguagePCB = proLanguagePCB.trim();
      // The comma-separated list becomes the dialog's choices; for example "en_US,de_DE" offers
      // two entries.
      String arr[] = proLanguagePCB.split(",");
      String strLanguage = new LanguageSelectionDialog(null, arr).getSelectedLanguage();
      Locale local = BarracudaLocale.getInstance().getStringAsLocale(strLanguage);
      // The choice is normalised by country before saving, so the stored string can differ from
      // the picked entry.
      local = BarracudaLocale.getLocaleSelectedBasedOnCountry(local);
      String stringFromLocal = BarracudaLocale.getLocaleAsString(local);
      // The language is written to the cache, the locale is applied, and then the cache is saved;
      // the locale is set from the normalised string, not from the raw choice.
      globalPropCache.setGlobalSettings("language", stringFromLocal);
      local = BarracudaLocale.getInstance().getStringAsLocale(stringFromLocal);
      BarracudaLocale.getInstance().setLocale(local);
      globalPropCache.saveGlobalSettingsToPropertiesFileWhenClose();
    }
  }

  public void loadGlobalSettingsReference() {
    // Both fields point at the singleton's current state. validatGlobalProperties fetches
    // globalSettings again, because the cache can be rebuilt by a merge.
    globalPropCache = GlobalPropertiesCacheManagerImpl.getInstance();
    globalSettings = globalPropCache.getGlobalSettings();
  }

  private void validatGlobalProperties() throws FileNotFoundException,
          IOException {
    // merge.properties is looked for in a fixed directory under user.home.
    String userHome = System.getProperty("user.home");
    String barracudaSettingsDir = userHome + "/"
            + "GLUCOFACTS Deluxe";
    String mergeFile = barracudaSettingsDir + "/"
            + "merge.properties";
    File mergepropertyfromPCBFile = new File(mergeFile);
    globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
    // Only a non-Apollo instance merges. After a successful merge the cache is rebuilt from disk
    // and saved.
    if (mergepropertyfromPCBFile.isFile() && !applicationInstanceName.equals("Apollo-Barracuda")) {
      if (mergeNewPropertiesGlobal(mergepropertyfromPCBFile)) {
        GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager().saveGlobalSettingsToPropertiesFileWhenClose();
      }
    }

    //performing checksum validation
    globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
    // Sets validated only when the stored checksum equals the computed one. A missing or different
    // checksum leaves the flag as it was rather than setting it false.
    if (globalSettings.getChecksum() != null
            && globalSettings.getChecksum().equals(
                    CheckSumUtil.calculateChecksumOfPropertyFile())) {
      GlobalSettingsPropertiesUtility.setValidated(true);
    }
  }

  /**
   * Two paths follow. On macOS with no stored application_ver, every merge key except language is
   * copied, the language is checked against supported.languages, and the method always returns
   * true. Otherwise all keys are copied only when the merge version is newer. A true result tells
   * the caller to refresh and save the cache.
   */
  public boolean mergeNewPropertiesGlobal(File fileToMerge)
          throws FileNotFoundException, IOException {

    String userHome = System.getProperty("user.home");

    String barracudaSettingsDir = userHome + "/"
            + "GLUCOFACTS Deluxe";
    String globalPropertiesPathWindows = barracudaSettingsDir + "/"
            + "globalsettings_properties.properties";
    LOG.info(globalPropertiesPathWindows);

    Properties globalPropertyObject = new Properties();
    // FileReader --Globalproperty file
    FileReader globalProperty = new FileReader(globalPropertiesPathWindows);
    globalPropertyObject.load(globalProperty);

    // new PCB file
    Properties mergeFileObject = new Properties();
    FileReader newFile = new FileReader(fileToMerge);

    // extract file from new Properties
    mergeFileObject.load(newFile);

    // get the barracuda version from mergeproeperty
    String barVer = mergeFileObject.getProperty("application_ver");
    // Normalised to a bare upper-case version; for example "x,1.2.3_b4" becomes "1.2.3".
    barVer = getBarracudaVersion(barVer);

    // get the barracuda version from GlobalProperty
    String barVerGlobal = globalPropertyObject.getProperty("application_ver");
    Locale local = null;

    if(macOS && barVerGlobal == null) {
    	LOG.info("checking in MAC language setting");
    	Set propertySet1 = mergeFileObject.entrySet();

    	for (Iterator iterator = propertySet1.iterator(); iterator
    	        .hasNext();) {
    	    Entry entry = (Entry) iterator.next();
    	    // Language is held back so it can be checked against the supported list before it is
    	    // written.
    	    if (!entry.getKey().equals("language"))
    	    globalPropertyObject.put(entry.getKey(), entry.getValue());
    	}

    	globalPropertyObject.store(
    	       new FileOutputStream(globalPropertiesPathWindows), "");
    	newFile.close();

    	String barLanguageGlobal = null;
    	String barLanguageMerge = null;
      String suppLang = null;
      String mergelocal = null;
      boolean isLanguageExist = false;

      suppLang = globalPropertyObject.getProperty("supported.languages");
      if(macOS) {
          // When the merge file has no language, the macOS system locale string is used and also
          // written back into the merge file.
          if(mergeFileObject.getProperty("language") != null) {
            barLanguageMerge = mergeFileObject.getProperty("language");
          }
          else {
            barLanguageMerge = localeMacOSStr;
            mergeFileObject.put("language", barLanguageMerge);
            mergeFileObject.store(
                    new FileOutputStream(fileToMerge), "");
          }
      }
      else {
          barLanguageMerge = mergeFileObject.getProperty("language");
      }

      LOG.info("merge language is " + barLanguageMerge);
      LOG.info("suppLang : " + suppLang);
      // Only the language codes of the two parsed locales are compared, so a merge language that
      // differs from a supported entry only by country is still accepted.
      if (suppLang != null && !suppLang.equals("")) {
        String splArr[] = suppLang.split(",");
        if (barLanguageMerge != null && !barLanguageMerge.trim().equals("")) {
          mergelocal = barLanguageMerge;
          local = BarracudaLocale.getInstance().getStringAsLocale(mergelocal);
          for (String loopLang : splArr) {
            Locale loooplocal = BarracudaLocale.getInstance().getStringAsLocale(loopLang);
            LOG.info("loopLocale : " + loooplocal.toString() + " mergelocale : " + local.toString());
            LOG.info("loopLocale language: " + loooplocal.getLanguage() + " mergelocale language: " + local.getLanguage());

            if (loooplocal.getLanguage().equals(local.getLanguage())) {
              isLanguageExist = true;
              break;
            }
          }
        }
      }
      LOG.info("isLanguageExist : " + isLanguageExist);

      if(isLanguageExist) {
        Set propertySet = mergeFileObject.entrySet();
        for (Iterator iterator = propertySet.iterator(); iterator.hasNext();) {
          Entry entry = (Entry) iterator.next();
          // Only the language key is copied here, since every other key was already written above.
          if (entry.getKey().equals("language") ) {
            globalPropertyObject.put(entry.getKey(), entry.getValue());
            break;
          }
        }

        globalPropertyObject.store(new FileOutputStream(globalPropertiesPathWindows), "");
        newFile.close();

        barLanguageGlobal = globalPropertyObject.getProperty("language");
        Locale localResolved = BarracudaLocale.getInstance().getStringAsLocale(barLanguageGlobal);

        // A supported language is resolved by country, and any other language by the default in
        // the properties. The resolved locale is applied, but the file keeps the merge string
        // stored just before.
        if(BarracudaLocale.isLocaleSupported(barLanguageGlobal)) {
          localResolved = BarracudaLocale.getLocaleSelectedBasedOnCountry(localResolved);
        }
        else {
          localResolved = BarracudaLocale.getDefaultLocaleFromProperty(localResolved);
        }

        barLanguageGlobal = BarracudaLocale.getLocaleAsString(localResolved);
        BarracudaLocale.getInstance().setLocale(BarracudaLocale.getInstance().getStringAsLocale(barLanguageGlobal));
      }
      else{
        // An unsupported or missing language becomes "en_US" in both the stored file and the merge
        // file, so both hold the same value on the next start.
        globalPropertyObject.put("language", "en_US");
        globalPropertyObject.store(
                new FileOutputStream(globalPropertiesPathWindows), "");
       newFile.close();
       BarracudaLocale.getInstance().setLocale(BarracudaLocale.getInstance().getStringAsLocale(globalPropertyObject.getProperty("language")));
       mergeFileObject.put("language", "en_US");
       mergeFileObject.store(
                new FileOutputStream(fileToMerge), "");

      }

      return true;

    }
    else {
      barVerGlobal = getBarracudaVersion(barVerGlobal);

      // Versions are compared as integers with dots removed and the merge value right-padded with
      // zeros. Stored "2.1.0" gives 210; merge "2.1" gives "21", padded to 210, which is not
      // newer; merge "2.2" gives 220, which is newer.
      String barracudaVersionPCB = removeChar(barVer, '.');
      String barracudaVersionGlobal = removeChar(barVerGlobal, '.');

      barracudaVersionPCB = paddingString(barracudaVersionPCB,
              barracudaVersionGlobal.length(), '0', false);
      int barricudaVersionIntPCBMerge = 0, barricudaVersionIntGlobal = 0;
      try {
        // With no stored version, removeChar yields an empty string, so the stored value stays 0
        // and any parsable merge version counts as newer.
        if ((barracudaVersionGlobal != null)
                && (barracudaVersionGlobal != "")) {
          barricudaVersionIntGlobal = Integer.parseInt(barracudaVersionGlobal);
        }
        barricudaVersionIntPCBMerge = Integer.parseInt(barracudaVersionPCB);
      } catch (Exception ex) {
        LOG.error("version unable to parse");
        return false;
      }
      // The comparison is strict, so equal versions are not merged.
      if (barricudaVersionIntPCBMerge > barricudaVersionIntGlobal) {

        Set propertySet = mergeFileObject.entrySet();

        for (Iterator iterator = propertySet.iterator(); iterator
                .hasNext();) {
          Entry entry = (Entry) iterator.next();
          // Every merge key overwrites the stored one, including application_ver, so the next
          // start compares against the merged version.
          globalPropertyObject.put(entry.getKey(), entry.getValue());
        }

        globalPropertyObject.store(
                new FileOutputStream(globalPropertiesPathWindows), "");
        newFile.close();
        String language = globalPropertyObject.getProperty("language");
        local = BarracudaLocale.getInstance().getStringAsLocale(language);
        local = BarracudaLocale.getLocaleSelectedBasedOnCountry(local);
        String stringFromLocal = BarracudaLocale.getLocaleAsString(local);
        BarracudaLocale.getInstance().setLocale(BarracudaLocale.getInstance().getStringAsLocale(stringFromLocal));

        return true;
      } else {
        newFile.close();
        return false;
      }
    }

  }

  /**
   * Returns an empty string for null input; for example "1.2.3" becomes "123".
   */
  private static String removeChar(String str, char ch) {
    String result = "";
    if (str != null) {
      for (int i = 0; i < str.length(); i++) {
        if (str.charAt(i) != ch) {
          result = result + str.charAt(i);
        }
      }
    }
    return result;
  }

  /**
   * Pads only up to the given length and never trims. Null comes back as null; for example ("21",
   * 3, '0', false) gives "210".
   */
  private String paddingString(String str, int length, char chr, boolean left) {
    if (str == null) {
      return str;
    }
    int padLength = (length - str.length());
    if (padLength <= 0) {
      return str;
    }
    StringBuffer buff = new StringBuffer(str);

    char[] padding = new char[padLength];

    Arrays.fill(padding, chr);

    if (left) {
      buff.insert(0, padding);
    } else {
      buff.append(padding);
    }

    return buff.toString();
  }

  /**
   * Takes the second comma field, or the whole value when there is no comma, cuts it at the first
   * underscore and upper-cases it. For example "name,1.2.3_rc" gives "1.2.3", "1.2b" gives "1.2B",
   * and null gives null.
   */
  private String getBarracudaVersion(String value) {
    String barvar = null;
    String[] arrVal = null;
    if (value != null) {
      if (value.indexOf(",") != -1)
      {
        arrVal = value.split(",");
      }
      else
      {
        arrVal = new String[2];
        arrVal[1] = value;
      }
      if (arrVal[1].indexOf("_") != -1) {
        barvar = arrVal[1].substring(0, arrVal[1].indexOf("_")).toUpperCase();
      } else {
        barvar = arrVal[1].toUpperCase();
      }
    }
    return barvar;
  }

}
