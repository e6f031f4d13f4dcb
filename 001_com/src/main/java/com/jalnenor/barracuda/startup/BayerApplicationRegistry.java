package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.constants.IBarracudaConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class helps to get the barracuda application object from the inter product.
 * If no barracuda application present it will register barracuda itself.
 */
public class BayerApplicationRegistry implements IBarracudaConstants {
	private static final Logger LOG = Logger.getLogger(BayerApplicationRegistry.class);

	private static BayerApplicationRegistry bayerRegistry;
	private Registry rmiRegistry;

	private RegistryHeartBeat heartBeat;
	private BayerApplication objRemoteApp;
	private String appName;
	/**
	 * Registry port: read from the info file, 1099 by default, raised by 10 whenever creating a
	 * registry fails.
	 */
	private int rmiRort;
	private final Properties rmiProperty;
	private final String rmiInfoFile;
	private final String rmiInfoDir;
	/**
	 * True when the port was already in use at construction; getApplication returns null unless it
	 * was.
	 */
	private boolean isRMIWasRunning = true;

	private BayerApplicationRegistry() {
		String sysFileSep = System.getProperty("file.separator");
		rmiInfoFile = System.getProperty("user.home") + sysFileSep + "GLUCOFACTS Deluxe" + sysFileSep + ".barracuda_rmi.info";
		rmiInfoDir = System.getProperty("user.home") + sysFileSep + "GLUCOFACTS Deluxe" + sysFileSep;

		rmiProperty = new Properties();
		try {
			rmiProperty.load(new FileInputStream(rmiInfoFile));
			// A missing file or a non-numeric value falls back to 1099.
			rmiRort = Integer.valueOf(rmiProperty.getProperty("bayer_rmi_port", "1099")).intValue();
		} catch (Exception e1) {
			rmiRort = 1099;
		}
		// Check for whether the RMI registry is already running at
		// rmiRortNumber
		try {
			// If the port can be bound, nothing was listening there; any IOException counts as the
			// port being in use.
			new ServerSocket(rmiRort).close();
			isRMIWasRunning = false;
		} catch (IOException ioe) {
			isRMIWasRunning = true;
		}
		this.rmiRegistry = getRMIRegistry();
	}

	public static synchronized BayerApplicationRegistry getInstance() {
		if (bayerRegistry == null) {
			bayerRegistry = new BayerApplicationRegistry();
		}
		return bayerRegistry;
	}

	/*
	 * Get the RMI Registry if available if not available create else return null
	 */
	private Registry getRMIRegistry() {
		// getRegistry does not contact the server, so list() forces a remote call. Reaching
		// another process's registry starts the heartbeat; failing creates one here.
		Registry registry = null;
		try {
			registry = LocateRegistry.getRegistry("localhost", rmiRort);
			/* this is to simulate an exception , so that the following catch will be executed to create a new registry. */
			registry.list();
			startHeartBeat();
		} catch (Exception e) {
			// No previous Registry available.
			registry = startNewRegistry();
		}
		return registry;
	}

	private Registry startNewRegistry() {
		Registry registry = null;
		try {
			// Once this process owns the registry, the heartbeat stops and the current
			// application, if one is set, is rebound.
			registry = LocateRegistry.createRegistry(rmiRort);
			stopHeartBeat();
			registerApplication(appName, objRemoteApp);
			savePortToFile(rmiRort);
		} catch (RemoteException e) {
			// Ports tried: 1099, 1109, … 4999, which is at most 390 recursive retries; at 5009
			// creation is abandoned.
			rmiRort += 10;
			if (rmiRort <= 5000) {
				registry = startNewRegistry();
				if (registry != null) {
					savePortToFile(rmiRort);
				}
				return registry;
			} else {
				registry = null;
			}
		}

		// last chance
		try {
			// After giving up on creation, a registry at the last port is used only if it answers.
			registry = LocateRegistry.getRegistry("localhost", rmiRort);
			/* this is to simulate an exception , so that the following catch will be executed to create a new registry. */
			registry.list();
		} catch (Exception e) {
			registry = null;
		}

		return registry;
	}

	private void savePortToFile(int port) {
		try {
			File file = new File(rmiInfoDir);
			if (!file.exists()) {
				file.mkdir();
			}
			rmiProperty.setProperty("bayer_rmi_port", "" + port);
			rmiProperty.store(new FileOutputStream(rmiInfoFile), "Setting new RMI port.");
		} catch (Exception e1) {
			LOG.error("Saving new RMI port failed.");
		}
	}

	private void startHeartBeat() {
		// At most one live heartbeat thread.
		if ((heartBeat == null) || (!heartBeat.isAlive())) {
			heartBeat = new RegistryHeartBeat();
			heartBeat.start();
		}
	}

	private void stopHeartBeat() {
		if (heartBeat != null) {
			heartBeat.interrupt();
		}
		heartBeat = null;
	}

	/**
	 * Names bound in the registry; on a failure it reconnects and returns an empty list.
	 */
	public List<String> getApplicationKeys() {
		List<String> keys = new ArrayList<String>();

		if (rmiRegistry != null) {
			try {
				String[] lsArr = rmiRegistry.list();
				for (String str : lsArr) {
					keys.add(str);
				}
			} catch (Exception e) {
				this.rmiRegistry = getRMIRegistry();
			}
		}

		return keys;
	}

	/**
	 * Return the barracuda object.
	 * 
	 * @param appKey name the application is bound under
	 * @return the bound application, or null if none is available
	 */
	public BayerApplication getApplication(String appKey) {
		if (!isRMIWasRunning) {
			return null;
		}

		BayerApplication objTmp = null;
		if (rmiRegistry != null) {
			try {
				Remote objRemote = rmiRegistry.lookup(appKey);
				if (objRemote != null) {
					objTmp = (BayerApplication) objRemote;
				}
			} catch (Exception e) {
				objTmp = null;
			}
		}

		return objTmp;
	}

	/**
	 * Method will register the casted bayer object to the RMI registry.
	 */
	public boolean registerApplication(String appkey, BayerApplication objBayerApp) {
		// A null key or application returns false before anything is exported.
		if ((appkey == null) || (objBayerApp == null)) {
			return false;
		}
		this.appName = appkey;
		try {
			// Port 0 exports the object on an anonymous port.
			objRemoteApp = (BayerApplication) UnicastRemoteObject.exportObject(objBayerApp, 0);
		} catch (RemoteException e) {
			return false;
		}

		boolean isRegistered = false;

		// Up to 5 rebind attempts 2 s apart, reconnecting first if no registry is held.
		int attemptCount = 5;
		while (!isRegistered) {
			try {
				if (rmiRegistry == null) {
					rmiRegistry = getRMIRegistry();
				}

				rmiRegistry.rebind(appkey, objRemoteApp);
				isRegistered = true;
			} catch (Exception e) {
				LOG.debug(e.getMessage());

				attemptCount--;
				if (attemptCount == 0) {
					break;
				}

				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e1) {
					// retry immediately
				}
			}
		}
		return isRegistered;
	}

	/**
	 * Unregister the barracuda application from the RMI Registry.
	 */
	public boolean unregisterApplication(String appKey) {
		if (appKey == null) {
			return false;
		}
		// With no heartbeat running, true is returned without unbinding anything.
		if (heartBeat == null) {
			return true;
		}
		boolean isUnregistered = false;
		int attemptCount = 5;
		while (!isUnregistered) {
			try {
				if (rmiRegistry != null) {
					rmiRegistry.unbind(appKey);
					isUnregistered = true;
				} else {
					throw new RemoteException("Registry not available.");
				}
			} catch (Exception e) {
				LOG.debug(e.getMessage());

				attemptCount--;
				if (attemptCount <= 0) {
					break;
				}

				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e1) {
					// retry immediately
				}
			}
		}

		return isUnregistered;
	}

	/**
	 * Every 2 s the registry is resolved again. If its owner has gone, getRMIRegistry creates one
	 * here, and stopHeartBeat interrupts this thread, which ends it at the next sleep.
	 */
	private class RegistryHeartBeat extends Thread {
		@Override
		public void run() {
			try {
				for (;;) {
					Thread.sleep(2 * 1000);
					// ping the registry to see whether the status is ok.
					rmiRegistry = getRMIRegistry();
				}
			} catch (InterruptedException e) {
				return;
			}
		}

	}
}
