/*
 * Shares one local RMI registry between processes through a lazily created singleton. The
 * constructor reads the port from a properties file in the user's home folder. getRMIRegistry then
 * either finds a running registry and starts a heartbeat thread that re-checks it every two
 * seconds, or creates a registry in this process and re-registers the application last passed to
 * registerApplication. Register and unregister calls retry up to five times, two seconds apart,
 * and re-resolve the registry when the reference is null.
 */
package com.jalnenor.barracuda.startup;

import java.io.FileInputStream;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BayerApplicationRegistry {
	private static BayerApplicationRegistry bayerRegistry = null;
	private Registry rmiRegistry;
	private RegistryHeartBeat heartBeat;
	BayerApplication objRemoteApp;
	private String appName;
	private static final String APP_DIR_USER_HOME = "GLUCOFACTS Deluxe";
	private int rmiRort;
	private Properties rmiProperty;
	private String rmiInfoFile;

	/**
	 * The port comes from bayer_rmi_port and falls back to 1099 when the key is absent, the file
	 * is missing or the value is not an integer.
	 */
	private BayerApplicationRegistry() {
		String fileSeparator = System.getProperty("file.separator");
		rmiInfoFile = System.getProperty("user.home") + fileSeparator
				+ APP_DIR_USER_HOME + fileSeparator + ".barracuda_rmi.info";
		rmiProperty = new Properties();
		try {
			rmiProperty.load(new FileInputStream(rmiInfoFile));
			rmiRort = Integer.valueOf(rmiProperty.getProperty(
					"bayer_rmi_port", "1099"));
		} catch (Exception e) {
			rmiRort = 1099;
		}
		rmiRegistry = getRMIRegistry();
	}

	public synchronized static BayerApplicationRegistry getInstance() {
		if (bayerRegistry == null) {
			bayerRegistry = new BayerApplicationRegistry();
		}
		return bayerRegistry;
	}

	/**
	 * The list() call is a probe: getRegistry only builds a stub, so a registry that is not
	 * running fails on the first real call, and that failure sends control to startNewRegistry.
	 */
	private Registry getRMIRegistry() {
		Registry registry = null;
		try {
			registry = LocateRegistry.getRegistry("localhost",rmiRort);
			registry.list();
			startHeartBeat();
		} catch (Exception e) {
			registry = startNewRegistry();
		}
		return registry;
	}

	private Registry startNewRegistry() {
		Registry registry = null;
		try {
			// A failed createRegistry is ignored; the lookup below then returns null if no
			// registry answers.
			LocateRegistry.createRegistry(rmiRort);
			stopHeartBeat();
			registerApplication(appName,objRemoteApp);
		} catch (RemoteException e) {
		}
		try {
			registry = LocateRegistry.getRegistry("localhost",rmiRort);
			registry.list();
		} catch (Exception e) {
			registry = null;
		}
		return registry;
	}

	// Periodically re-checks the registry while another process owns it
	private class RegistryHeartBeat extends Thread {
		public void run() {
			try {
				while (true) {
					Thread.sleep(2000);
					rmiRegistry = getRMIRegistry();
				}
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void startHeartBeat() {
		if ((heartBeat == null) || (!heartBeat.isAlive())) {
			heartBeat = new RegistryHeartBeat();
			heartBeat.start();
		}
	}

	/**
	 * When startNewRegistry calls this from inside the heartbeat thread, the thread interrupts
	 * itself, so its next sleep throws and run returns.
	 */
	private void stopHeartBeat() {
		if (heartBeat != null) {
			heartBeat.interrupt();
		}
		heartBeat = null;
	}

	/**
	 * If listing fails, the registry reference is re-resolved and this call returns an empty list.
	 */
	public List<String> getApplicationKeys() {
		List<String> keyList = new ArrayList<String>();
		if (rmiRegistry != null) {
			try {
				String[] keys = rmiRegistry.list();
				for (String key : keys) {
					keyList.add(key);
				}
			} catch (Exception e) {
				rmiRegistry = getRMIRegistry();
			}
		}
		return keyList;
	}

	/**
	 * Returns null when there is no registry, the key is unbound, or the bound object is not a
	 * BayerApplication.
	 */
	public BayerApplication getApplication(String applicationKey) {
		BayerApplication application = null;
		if (rmiRegistry != null) {
			try {
				Remote r = rmiRegistry.lookup(applicationKey);
				if (r != null) {
					application = (BayerApplication) r;
				}
			} catch (Exception e) {
				application = null;
			}
		}
		return application;
	}

	public boolean registerApplication(String applicationKey,
			BayerApplication application) {
		if ((applicationKey == null) || (application == null))
		{
			return false;
		}
		appName = applicationKey;
		try {
			// Port 0 exports on any free port. The stub and key are kept so that startNewRegistry
			// can bind them again.
			objRemoteApp = (BayerApplication) UnicastRemoteObject
					.exportObject(application, 0);
		} catch (RemoteException e) {
			return false;
		}
		boolean registerDone = false;
		// Allows five attempts at most: each failure decrements the count, and the fifth failure
		// brings it to zero and breaks, so four two-second sleeps (eight seconds) pass before
		// giving up.
		int retryCount = 5;
		while (!registerDone) {
			try {
				if (rmiRegistry == null) {
					rmiRegistry = getRMIRegistry();
				}
				rmiRegistry.rebind(applicationKey, objRemoteApp);
				registerDone = true;
			} catch (Exception e) {
				e.printStackTrace();
				if (--retryCount == 0) {
					break;
				} else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException ie) {
					}
				}
			}
		}
		return registerDone;
	}

	public boolean unregisterApplication(String applicationKey) {
		if (applicationKey == null){
			return false;
		}
		boolean unregisterDone = false;
		int retryCount = 5;
		while (!unregisterDone) {
			try {
				if (rmiRegistry == null) {
					// With no registry one is located or created; if none is available the attempt
					// counts as a failure.
					rmiRegistry = getRMIRegistry();
				}
				rmiRegistry.unbind(applicationKey);
				unregisterDone = true;
			} catch (Exception e) {
				e.printStackTrace();
				if (--retryCount == 0) {
					break;
				} else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException ie) {
					}
				}
			}
		}
		return unregisterDone;
	}	
}
