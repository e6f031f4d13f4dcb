/*
 * Puts an icon with a popup menu into the desktop tray and shuts the whole process down from it.
 * The constructor, reached through getInstance, builds the menu items only when the platform
 * reports tray support. addTrayIcon then adds the icon and starts a monitor thread, which polls
 * the configured location every two seconds and calls closeApolloApp once that path is gone. The
 * launch item and a double-click outside macOS run the startup checks on a new thread.
 * closeApolloApp saves global settings, shuts down the hardware handler if an instance was
 * launched, unregisters and exits the JVM. Menu labels are refreshed through the locale observer
 * callback.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class BarracudaSystemTray extends JFrame implements IGUIBarracudaConstants, Observer, Localized {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(BarracudaSystemTray.class);
	/**
	 * Created lazily by getInstance; every caller then shares this one frame and its tray icon.
	 */
	private static BarracudaSystemTray systemTray;
	private final SystemTray tray;
	private final TrayIcon trayIcon;
	private final GlobalSettings globalSettings;
	private PopupMenu popup = new PopupMenu();
	private final BarracudaStartup startUp;
	private MenuItem launchGlucofact;
	private MenuItem browseMassStorage;
	private MenuItem exit;
	/**
	 * Set to true once a monitor thread starts running; nothing in this class resets it.
	 */
	public static boolean isSystemTray = false;

	private BarracudaSystemTray() {
		final Image i = GUIUtils.loadImage("ApolloSystemTray").getImage();
		startUp = BarracudaCore.getInstance().getBarracudaStartup();
		tray = SystemTray.getSystemTray();
		// The same popup object gets its menu items added further down, so items added after this
		// call still appear in the tray menu.
		trayIcon = new TrayIcon(i, BarracudaLocale.getStr("SystemTrayTooltipMsg"), popup);
		globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

		// When tray support is missing, no menu item is created and the launch, browse and exit
		// fields stay null.
		if (SystemTray.isSupported()) {
			trayIcon.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent ev) {
					if (ev.getClickCount() == 2 && !LicenseAgreementBuilder.macOS) {
						startApplication();
					}
				}
			});

			ActionListener listenerExit = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					popup = null;
					closeApolloApp();
				}
			};

			ActionListener listenerLaunch = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					startApplication();
				}
			};

			ActionListener listnerOpenDir = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String strlctn = globalSettings.getLocation();
					// Builds a Windows drive root from the location, e.g. "/E:/data" splits at ':'
					// to "/E", drops '/' to "E", then becomes "E:\"; macOS instead opens the first
					// folder below '/', e.g. "/Volumes" for "/Volumes/METER/data".
					String data[] = strlctn.split(":");
					strlctn = data[0].replace("/", "");
					strlctn = strlctn + ":\\";
					String [] filename = globalSettings.getLocation().split("/");
					try {
						if(LicenseAgreementBuilder.macOS) {
							Runtime.getRuntime().exec(new String[] {"/usr/bin/open","/" + filename[1]});
						} else {
							Runtime.getRuntime().exec("explorer " + strlctn);	
						}						
					} catch (IOException e1) {
						LOG.debug("Open mass storage fail:" + e1.getMessage());
					}
				}
			};

			// setup menu items
			launchGlucofact = new MenuItem(BarracudaLocale.getStr("launchGlucofactMsg"));
			exit = new MenuItem(BarracudaLocale.getStr("exitMsg"));

			launchGlucofact.addActionListener(listenerLaunch);
			exit.addActionListener(listenerExit);
			popup.add(launchGlucofact);
			// The browse item exists only when not in Evol mode; localeUpdated checks the same
			// flag before relabelling it.
			if(!BarracudaCore.isApolloEvol()){
				browseMassStorage = new MenuItem(BarracudaLocale.getStr("browseMassStorage"));
				browseMassStorage.addActionListener(listnerOpenDir);
				popup.add(browseMassStorage);
			}
			// Exit is added last so the launch item stays at index 0, which setLaunchMenuState
			// relies on.
			popup.add(exit);
			trayIcon.setImageAutoSize(true);
		}

		// Closing the frame only hides it; the process keeps running until Exit is chosen or the
		// monitor sees the location vanish.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				BarracudaSystemTray.this.setVisible(false);
			}
		});

		// we should register ourselves as an observer
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
	}

	public static BarracudaSystemTray getInstance() {
		if (systemTray == null) {
			systemTray = new BarracudaSystemTray();
		}
		return systemTray;
	}

	public void addTrayIcon() {
		try {
			boolean found = false;
			TrayIcon[] trayIcons = tray.getTrayIcons();
			for (int i = 0; i < trayIcons.length; i++) {
				// Compared by identity, so a second call finds the icon already present and
				// neither adds it again nor starts a second monitor.
				if (trayIcon == trayIcons[i]) {
					found = true;
				}
			}
			if (!found) {
				tray.add(trayIcon);
				// while trayIcon added to system tray, let us test for
				// apollo presence.
				new TrayMonitor().start();
			}

		} catch (AWTException e) {
			// When the icon cannot be added, no monitor thread is started.
			LOG.debug("TrayIcon could not be added:" + e.getMessage());
		}
	}

	private class TrayMonitor extends Thread {
		/**
		 * The location is read once, when the thread object is created, so later changes to the
		 * setting are not seen by this monitor.
		 */
		private final String strFileLocation = globalSettings.getLocation();

		public TrayMonitor() {
			super("TrayMonitor");
		}

		public void run() {
			isSystemTray = true;
			for (;;) {
				if (!new File(strFileLocation).exists()) {
					LOG.info("Apollo pulled out; Application exiting.");
					// closeApolloApp ends in System.exit, so in practice the loop stops here;
					// otherwise it checks again after the 2000 ms sleep.
					closeApolloApp();
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					// An interrupt during the sleep is the only way the loop ends without exiting
					// the process.
					break;
				}
			}
		}
	}

	private void closeApolloApp() {
		removeTrayIcon();
		// CLOSE All APPLICATION RIGHT HERE
		GlobalPropertiesCacheManagerImpl.getInstance().saveGlobalSettingsToPropertiesFileWhenClose();

		// first of all check if apollo got started or not.
		if (startUp.isApolloInstanceLaunched()) {
			try {
				// Any Throwable is caught so that a failing hardware shutdown still lets
				// unregistration and exit run.
				BmiApplicationHandler.getInstance().shutdown();
                LOG.info("DCF stoped successfully!!");
			} catch (Throwable e) {
				LOG.info("DCF unloading failed : " + e.getMessage());
			}

		}
		startUp.unregisterApplication();
		LOG.info("Apollo closed at :  " + new Date().toString());
		// Ends every thread, including the monitor and any pending startup thread.
		System.exit(0);
	}

	public void removeTrayIcon() {
		if (trayIcon != null) {
			tray.remove(trayIcon);
		}
	}

	public void displayMessage(String caption, String text, TrayIcon.MessageType messageType) {
		// On macOS a modal dialog with a single localized OK button is shown; there the caption
		// and messageType arguments are not used and the title comes from the locale.
		if(LicenseAgreementBuilder.macOS) {
			Object[] options = {BarracudaLocale.getStr("OK")};
			JOptionPane.showOptionDialog(null, text, BarracudaLocale.getStr("instaneCheckMsgTitle"), 
					JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);
		} else {
			trayIcon.displayMessage(caption, text, messageType);
		}
	}

	public void setLaunchMenuState(boolean state) {
		popup.getItem(0).setEnabled(state);
	}

	/**
	 * Called by the locale registration made in the constructor; it just relabels the menu.
	 */
	public void update(Observable arg0, Object arg1) {
		localeUpdated();
	}

	public void localeUpdated() {
		launchGlucofact.setLabel(BarracudaLocale.getStr("launchGlucofactMsg"));
		if(!BarracudaCore.isApolloEvol()){
			browseMassStorage.setLabel(BarracudaLocale.getStr("browseMassStorage"));	
		}	
		exit.setLabel(BarracudaLocale.getStr("exitMsg"));
	}

	private void startApplication() {
		// Startup checks run off the AWT event thread, so the tray menu and double-click stay
		// responsive; a RemoteException is only logged.
		new Thread() {
			@Override
			public void run() {
				try {
					startUp.performStartupChecks(true);
				} catch (RemoteException re) {
					LOG.debug("Relaunch is failed: " + re.getMessage());
				}
			}
		}.start();
	}

}
