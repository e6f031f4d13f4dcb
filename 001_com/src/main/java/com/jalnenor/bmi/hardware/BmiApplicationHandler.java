/*
 * Runs one monitor thread through a state machine (INIT, CONFIG, READY, START, with ERROR and
 * EXIT) that enumerates ports from the hardware platform, applies the port policy, waits for the
 * caller, then starts the platform monitor and consumes its device events. Platform callbacks
 * arrive through HandleCallback into a bounded FIFO queue, and the monitor thread drains that
 * queue in handleDeviceEvents. Public API calls steer the thread in one of two ways: while events
 * are being handled they enqueue a control event whose id is a state constant, and while the
 * thread waits in READY they notify monitorLock. Connected meters live in deviceRegister, and
 * deviceFifo keeps their arrival order so the next valid meter can take over when the active one
 * leaves. Platform enumerate, start, stop and detail calls run under platLock, and listeners get
 * MeterEvents through the event handler.
 */
package com.jalnenor.bmi.hardware;

import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.BmiCallback;
import com.jalnenor.bmi.BmiHandle;
import com.jalnenor.bmi.BmiHardwarePlatform;
import com.jalnenor.bmi.BmiTypes;
import com.jalnenor.util.FifoQueue;
import com.jalnenor.util.XMLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;

public class BmiApplicationHandler extends BmiCallback implements BmiApplicationInterface, BmiConstants, Runnable {
	/**
	 * Values 100 to 105 are ordered, so getComPorts can test "READY or later" with a comparison.
	 * CONFIG, READY and EXIT also act as queue event ids, and handleDeviceEvents tests them before
	 * the BMI switch, so a platform event with the same value would be taken as a control event.
	 */
	private static final short SYS_STATE_INIT = 100;
	private static final short SYS_STATE_CONFIG = 101;
	private static final short SYS_STATE_READY = 102;
	private static final short SYS_STATE_START = 103;
	private static final short SYS_STATE_ERROR = 104;
	private static final short SYS_STATE_EXIT = 105;
	/**
	 * Written both by the monitor thread and by API callers such as activateCOMPorts, startMonitor
	 * and shutdown.
	 */
	private short bmiApplicationState = SYS_STATE_INIT;
	private static final String NODE_PATH = "/bmi_data/collection/item";
	private final static Logger LOG = Logger.getLogger(BmiApplicationHandler.class);
	/**
	 * Any item whose name contains this prefix is skipped by getComPortData.
	 */
	private static final String HID_DEVICE_PATH_ID = "\\\\?\\hid#";
	/**
	 * True only while the monitor thread is inside handleDeviceEvents. API methods read it to
	 * choose between enqueuing a control event and notifying monitorLock.
	 */
	private boolean isHandlingBMICallback;
	private final BmiHardwarePlatform hwPlatform;
	private final BmiHandle hwHandle;
	private List<COMPort> comPortStatus;
	private final Object monitorLock = new Object();
	private final Object platLock = new Object();
	private final HashMap<String, BmiGlucoMeter> deviceRegister = new HashMap<String, BmiGlucoMeter>();
	private final BmiApplicationEventHandler eventHandler = new BmiApplicationEventHandler();
	/**
	 * Holds at most 500 events, and HandleCallback drops new events once it is full.
	 */
	private final FifoQueue objDeviceEventQ = new FifoQueue(500);
	private final BayerDeviceFactory deviceFactory;
	private final COMPortPolicy comPortPolicy;
	private BmiGlucoMeter activeMeter;
	/**
	 * Starts as true, so the first pass through READY waits until startMonitor or activateCOMPorts
	 * moves the state on.
	 */
	private boolean isWaitForUser = true;
	private boolean isConfigEnabled;
	/**
	 * Set by each DEVICE_DETECT event, read by the next connect worker thread, and then cleared.
	 */
	private COMPort newComPorts;
	private String strConnectEvent;

	private String comPortFilter = "";
	private BmiDeviceFilter deviceFilter;
	/**
	 * Device ids in arrival order. It can hold ids no longer in deviceRegister, and
	 * changeToNextMeter skips those.
	 */
	private final List<String> deviceFifo;
	private static BmiApplicationHandler bmiInterface;

	private BmiApplicationHandler() throws BayerException {
		// Registers this object as the platform callback target, and the event handler is started
		// before any event can be posted.
		hwPlatform = BmiHardwarePlatform.getInstance();
		hwHandle = hwPlatform.loadBmiInterface(this);
		deviceFactory = BayerDeviceFactory.getInstance();
		deviceFactory.setEventHandler(eventHandler);

		comPortPolicy = new COMPortPolicy();
		deviceFifo = new ArrayList<String>();
		eventHandler.start();
	}

	/**
	 * Builds the single instance lazily and starts its monitor thread only on that first call.
	 * Because the method is synchronized, concurrent first calls still create one instance.
	 */
	public static synchronized BmiApplicationInterface getInstance() throws BayerException {
		if (bmiInterface == null) {
			bmiInterface = new BmiApplicationHandler();
			new Thread(bmiInterface, "BmiApplicationHandler").start();
		}
		return bmiInterface;
	}

	/*
	 * Monitor thread
	 */

	@Override
	public void run() {
		// Every path into ERROR in this method sets this flag, so ERROR always posts its event
		// once and then moves on to EXIT.
		boolean systemError = false;
		String strErrorMessage = null;

		while (true) {
			switch (bmiApplicationState) {
			case SYS_STATE_INIT:
				// A null handle from loadBmiInterface means the platform interface did not load.
				if (true == hwHandle.IsNull()) {
					systemError = true;
					strErrorMessage = "System start failed.";
					bmiApplicationState = SYS_STATE_ERROR;
					LOG.error("Start system failed : Exiting");
					continue;
				}
				try {
					// The copy-on-write list lets API threads iterate the ports while
					// scanForMeters or configureNewPort add or remove entries, without a
					// ConcurrentModificationException.
					comPortStatus = new CopyOnWriteArrayList<COMPort>(enumeratePorts());
				} catch (BayerException e) {
					// Enumeration failure is a system error, so the ERROR state moves on to EXIT.
					systemError = true;
					strErrorMessage = "System enumeration failed.";
					bmiApplicationState = SYS_STATE_ERROR;
					LOG.error("Enumeration failed : " + e.getMessage());
					continue;
				}
				bmiApplicationState = SYS_STATE_CONFIG;
				break;
			case SYS_STATE_CONFIG:
				/*
				 * apply COM port policy
				 */
				for (COMPort port : comPortStatus) {
					comPortPolicy.applyPolicy(port);
				}
				bmiApplicationState = SYS_STATE_READY;
				break;
			case SYS_STATE_READY:
				// SYSTEM_READY is posted on every entry to READY, including a return after
				// stopMonitor.
				postEvent(MeterEvent.SYSTEM_READY, "System ready.");
				if (true == isWaitForUser) {
					waitForApplication();
				} else {
					bmiApplicationState = SYS_STATE_START;
				}
				break;
			case SYS_STATE_START:
				// The whole port list, serialized as XML, becomes the monitor filter, and a null
				// chunk is replaced by an empty one.
				StringBuffer strBuf = XMLUtil.createXMLChunk(comPortStatus);
				if (null == strBuf) {
					strBuf = new StringBuffer("");
				}
				short returnCode = -1;
				synchronized (platLock) {
					// On a restart after reconfiguration the running monitor is stopped first, so
					// it can be started again with the new filter.
					if (true == hwPlatform.isMonitorStarted()) {
						hwPlatform.stopMonitor("");
					}
					comPortFilter = strBuf.toString();
					// Events left from the earlier run, including stale control events, are
					// discarded so they are not applied to the new monitor.
					while (!objDeviceEventQ.isEmpty()) { // remove old events
						objDeviceEventQ.dequeue();
					}
					returnCode = hwPlatform.startMonitor(strBuf.toString());
				}
				if (returnCode != BMI_RC_NO_ERROR) {
					systemError = true;
					strErrorMessage = "Start monitor failed.";
					bmiApplicationState = SYS_STATE_ERROR;
					LOG.error("Start monitor failed.");
					continue;
				}

				isHandlingBMICallback = true;
				handleDeviceEvents();
				isHandlingBMICallback = false;

				break;
			case SYS_STATE_ERROR:
				postEvent(BmiCallback.BMI_EVENT_ERROR, strErrorMessage);
				if (true == systemError) {
					bmiApplicationState = SYS_STATE_EXIT;
				}
				break;
			case SYS_STATE_EXIT:
				postEvent(MeterEvent.SYSTEM_EXIT, "System exiting.");
				LOG.info("System exiting.");
				return;
			}
		}
	}

	private void postEvent(short iEvent, Object objEvntData) {
		eventHandler.dispatchEvent(new MeterEvent(iEvent, objEvntData));
	}

	/*
	 * BMI Event handler
	 */
	private void handleDeviceEvents() {
		while (true) {
			DeviceEvent event = null;
			synchronized (objDeviceEventQ) {
				// Blocks until a platform callback or an API control event arrives.
				event = (DeviceEvent) objDeviceEventQ.blockingDequeue();
			}
			// A READY or CONFIG control event returns to run() with that state. EXIT leaves the
			// loop, and the state is then set to EXIT below.
			if (event.getEventId() == SYS_STATE_READY) { // stop from API
				bmiApplicationState = SYS_STATE_READY;
				return;
			}
			if (event.getEventId() == SYS_STATE_CONFIG) { // reconfigure ports
				bmiApplicationState = SYS_STATE_CONFIG;
				return;
			}
			if (event.getEventId() == SYS_STATE_EXIT) { // exit from API
				break;
			}

			String strEventName;
			switch (event.getEventId()) {
			case BmiCallback.BMI_EVENT_UNDEFINED:
				strEventName = "BMI_EVENT_UNDEFINED";
				LOG.error("Undefined event from BMI.");
				break;
			case BmiCallback.BMI_EVENT_SYSTEM_START:
				strEventName = "BMI_EVENT_SYSTEM_START";
				// All known ports are marked ENABLED when the platform reports that the system has
				// started, and marked DISABLED on stop.
				for (COMPort port : this.comPortStatus) {
					port.setValue(ENABLED);
				}
				postEvent(BMI_EVENT_SYSTEM_START, "System started.");
				break;
			case BmiCallback.BMI_EVENT_SYSTEM_STOP:
				strEventName = "BMI_EVENT_SYSTEM_STOP";
				for (COMPort port : this.comPortStatus) {
					port.setValue(DISABLED);
				}
				postEvent(BMI_EVENT_SYSTEM_STOP, "System stoped.");
				break;
			case BmiCallback.BMI_EVENT_DEVICE_CONNECT:
				strEventName = "BMI_EVENT_DEVICE_CONNECT";

				// Each worker thread reads its own copy of the connect data, so a second connect
				// cannot replace the value the first thread uses.
				strConnectEvent = event.getXmlData();
				// Each worker thread reads its own copy of the connect data, taken before the
				// thread starts.
				final String connectData = strConnectEvent;
				// Device details are read off the monitor thread so event handling keeps going.
				// The meter is built from those details and the port of the last detect, then
				// registered.
				Thread thread = new Thread() {
					@Override
					public void run() {
						BmiHandle handle = getDeviceHandle(connectData);
						StringBuffer sBuff = new StringBuffer();
						int returnCode = -1;
						synchronized (platLock) {
							returnCode = hwPlatform.getDeviceDetails(handle, "", sBuff);
						}
						if (returnCode != BMI_RC_NO_ERROR) {
							postEvent(BMI_EVENT_ERROR, "Device info read failed");
							return;
						}
						LOG.debug("Device info : " + "\n" + sBuff);
						GlucoMeter device = deviceFactory.getGlucoMeter(sBuff.toString(), newComPorts);
						if (null != device) {
							BmiGlucoMeter meter = (BmiGlucoMeter) device;
							meter.setDeviceHandle(handle);
							addNewDevice(meter.getDevieId(), meter);
						} else {
							LOG.error("Unknow meter detected.");
						}
						// Clearing the port means that the port from one detect goes to at most
						// one connect.
						newComPorts = null;
					}
				};
				thread.start();
				break;
			case BmiCallback.BMI_EVENT_DEVICE_DISCONNECT:
				strEventName = "BMI_EVENT_DEVICE_DISCONNECT";
				BmiHandle BmihandleRemove = getDeviceHandle(event.getXmlData());
				// The register key is the device handle number as a string. A removed meter's port
				// is set back to ENABLED.
				GlucoMeter removedDevice = removeDevice(String.valueOf(BmihandleRemove.GetHandle()));
				if (null != removedDevice) {
					COMPort port = removedDevice.getCOMPort();
					if (null != port) {
						port.setValue(ENABLED);
					}
				}
				LOG.debug("Device disconnected : " + removedDevice);
				break;
			case BmiCallback.BMI_EVENT_ERROR:
				strEventName = "BMI_EVENT_ERROR";
				postEvent(BMI_EVENT_ERROR, event.getXmlData());
				break;
			case BmiCallback.BMI_EVENT_MONITOR_TICK:
				strEventName = "BMI_EVENT_MONITOR_TICK";
				break;
			case BmiCallback.BMI_EVENT_DEVICE_DETECT:
				strEventName = "BMI_EVENT_DEVICE_DETECT";
				// Marks the port DETECTED, and may trigger a reconfiguration in configureNewPort.
				// Listeners hear of the detect only while no meter is active.
				newComPorts = configureNewPort(new StringBuffer(event.getXmlData()));
				if (null == activeMeter) {
					postEvent(BMI_EVENT_DEVICE_DETECT, newComPorts);
				}
				break;
			default:
				strEventName = "unknown";
				break;
			}
			LOG.debug(" Event : " + strEventName + ", " + event.getXmlData());
		}
		// Reached only through an EXIT control event, and run() then posts SYSTEM_EXIT and ends.
		bmiApplicationState = SYS_STATE_EXIT;
	}

	/**
	 * Scans every item, and any item named device_id (case ignored) sets the handle from its
	 * value, so the last one wins. For example, value="7" gives handle 7. With no such item the
	 * handle keeps its default, and a non-numeric value throws NumberFormatException.
	 */
	private BmiHandle getDeviceHandle(String eventData) {
		BmiHandle retHandle = new BmiHandle();
		Document igniter = null;
		igniter = XMLUtil.getDocumnetModel(eventData);
		if (null != igniter) {
			List<Node> lstDevices = igniter.selectNodes(NODE_PATH);
			if ((null != lstDevices) && (false == lstDevices.isEmpty())) {
				for (Node node : lstDevices) {
					String deviceName = node.valueOf("@name");
					String deviceValue = node.valueOf("@value");
					if (true == deviceName.equalsIgnoreCase("device_id")) {
						retHandle.SetHandle(Integer.parseInt(deviceValue));
					}
				}
			}
		}
		return retHandle;
	}

	/**
	 * Remove the device from monitor list if it get disconnected. If the active
	 * device get disconnected, then the next valid device will be the active
	 * device.
	 */
	private synchronized BmiGlucoMeter removeDevice(String deviceId) {
		BmiGlucoMeter removedDevice = null;

		// Removing the active registered meter posts a disconnect, resets the filter to auto, and
		// promotes the next valid meter.
		if (deviceRegister.containsKey(deviceId)) {
			removedDevice = deviceRegister.remove(deviceId);
			if (removedDevice.isActiveDevice()) {
				postEvent(BMI_EVENT_DEVICE_DISCONNECT, "Active meter is removed");
				// deviceFilter is used without a null check, so setDeviceFilter must have been
				// called before meters are added or removed.
				deviceFilter.setAsDefault(); // auto mode
				changeToNextMeter();
			}
		} else if (null != activeMeter) {
			if (activeMeter.getDevieId().equals(deviceId)) {
				postEvent(BMI_EVENT_DEVICE_DISCONNECT, "Active meter is removed");
				deviceFilter.setAsDefault(); // auto mode
				changeToNextMeter();
			}
		} else {
			LOG.debug("Unknown device removed with ID :" + deviceId);
		}
		return removedDevice;
	}

	/**
	 * Synchronized on this, like removeDevice, so registration and removal do not interleave. Only
	 * the first valid device becomes active while none is, and later devices are just queued in
	 * deviceFifo.
	 */
	private synchronized void addNewDevice(String deviceId, BmiGlucoMeter device) {

		deviceRegister.put(deviceId, device);
		LOG.debug("new device added : " + deviceId);
		synchronized (deviceFifo) {
			deviceFifo.add(deviceId);
			if ((null == activeMeter) && (deviceFilter.isValiedDevice(device))) {
				activeMeter = device;
				activeMeter.setActivity(true);
				postEvent(BMI_EVENT_DEVICE_CONNECT, device);

				LOG.debug("Event Posting happened");

			}
		}

	}

	private COMPort configureNewPort(StringBuffer data) {
		COMPort comPort = null;
		// Only the first port in the detect data is used, and an empty list returns null.
		List<COMPort> lstComPorts = getComPortData(data);

		if (0 != lstComPorts.size()) {
			comPort = lstComPorts.get(0);
		}

		if (null == comPort) {
			return null;
		}

		// A known port returns the object stored in comPortStatus, not the parsed copy.
		for (COMPort port : this.comPortStatus) {
			if (true == comPort.getName().equals(port.getName())) {
				port.setValue(DETECTED);
				// With no active meter and selection policy 0, the policy is applied again and a
				// reconfiguration is queued.
				if ((null == activeMeter) && (0 == comPortPolicy.getMeterSelectionPolicy())) {
					comPortPolicy.applyPolicy(port);
					activateCOMPorts();
				}
				return port;
			}
		}

		/*
		 * This event may be the first event after monitor start. Hence, need to
		 * apply policy manually.
		 * 
		 * Note : this com port is not configured initially.
		 */
		comPortPolicy.applyPolicy(comPort);
		// An unknown port is added to the list and a reconfiguration is queued, so the monitor
		// restarts with this port in its filter.
		this.comPortStatus.add(comPort);
		activateCOMPorts();
		return comPort;
	}

	/**
	 * The wait ends once a caller has moved the state away from READY and notified monitorLock;
	 * an interrupt just waits again.
	 */
	private void waitForApplication() {
		while (true) {
			try {
				synchronized (monitorLock) {
					// The inner loop guards against spurious wakeups, and the wait ends only when
					// the state is no longer READY.
					while (bmiApplicationState == SYS_STATE_READY) {
						monitorLock.wait();
					}
				}
				break;
			} catch (InterruptedException e) {
			}
		}
	}

	/*
	 * BmiApplicationInterface Implementation
	 */
	@Override
	public List<COMPort> getComPorts() {
		if (this.comPortStatus == null) {
			// Polls every 100 ms until the state is READY or later, which includes ERROR and EXIT.
			// If enumeration failed, the result is still null, and an interrupt ends the wait
			// early.
			while (this.bmiApplicationState < SYS_STATE_READY) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return this.comPortStatus;
	}

	@Override
	public boolean activateCOMPorts() {

		// The state is set first, so that a woken waitForApplication sees CONFIG and leaves its
		// loop. Either branch leads run() back through CONFIG and then READY, and the method
		// always returns true.
		bmiApplicationState = SYS_STATE_CONFIG;
		if (isHandlingBMICallback) { // Re-configure com ports
			objDeviceEventQ.enqueue(new DeviceEvent(SYS_STATE_CONFIG, ""));
		} else {
			synchronized (monitorLock) {
				monitorLock.notify();
			}
		}

		return true;
	}

	private List<COMPort> enumeratePorts() throws BayerException {
		StringBuffer xmlDeviceData = new StringBuffer();
		short returnCode = -1;
		String strType = BmiTypes.ENUM_TYPE.PORTS.toString();

		synchronized (platLock) {
			returnCode = hwPlatform.enumerate(strType, "", xmlDeviceData);
		}

		// Any BayerException from here reaches run(), which treats it as a system error.
		BmiHardwarePlatform.checkReturnCode("enumeratePorts", returnCode);
		LOG.info("Port enumeration : " + xmlDeviceData);
		return getComPortData(xmlDeviceData);
	}

	private List<COMPort> getComPortData(StringBuffer xmlDeviceData) {
		List<COMPort> lstPorts = new ArrayList<COMPort>();

		// A null or empty buffer gives an empty list.
		if ((null == xmlDeviceData) || (0 == xmlDeviceData.length())) {
			return lstPorts;
		}

		Document tmp = XMLUtil.getDocumnetModel(xmlDeviceData);
		if (null != tmp) {
			List<Node> lstDevices = tmp.selectNodes(NODE_PATH);
			if ((null != lstDevices) && (false == lstDevices.isEmpty())) {
				for (Node node : lstDevices) {
					/*
					 * Consider only com ports
					 */
					if ((-1 != node.valueOf("@name").indexOf(HID_DEVICE_PATH_ID))
							|| (-1 != node.valueOf("@name").indexOf("APOLLO"))

							|| (-1 != node.valueOf("@name").indexOf("AVATAR"))) {
						continue;
					}
					COMPort tmpPort = new COMPort();
					tmpPort.setName(node.valueOf("@name"));
					tmpPort.setValue(node.valueOf("@value"));
					tmpPort.setAccess(node.valueOf("@access"));
					tmpPort.setDatatype(node.valueOf("@datatype"));
					tmpPort.setEncoding(node.valueOf("@encoding"));
					lstPorts.add(tmpPort);
				}
			}
		}
		return lstPorts;
	}

	@Override
	public boolean scanForMeters() throws BayerException {
		boolean ret = false;
		// Selection policy 2 is set before the rescan, so configureNewPort will not reapply the
		// policy on detects.
		getCOMPortPolicy().setMeterSelectionPolicy(2);

		List<COMPort> latestCOMPorts = this.enumeratePorts();

		// First pass: a known port that was DETECTED but now reports any other value goes back to
		// ENABLED.
		for (COMPort tempCOMPort : latestCOMPorts) {

			boolean lfound = true;
			for (COMPort objCOMPort : this.comPortStatus) {
				if (objCOMPort.getName().equalsIgnoreCase(tempCOMPort.getName())
						&& objCOMPort.getValue().equalsIgnoreCase(DETECTED)
						&& (!tempCOMPort.getValue().equalsIgnoreCase(DETECTED)
								|| tempCOMPort.getValue().equalsIgnoreCase(DISABLED))) {
					objCOMPort.setValue(ENABLED);
					break;
				}

			}

		}

		// Add newly enumerated ports to the known list and mark the
		// detected ones.

		for (COMPort objCOMPort : latestCOMPorts) {
			boolean lfoundAndUpdated = true;
			for (COMPort tempCOMPort : comPortStatus) {
				if (tempCOMPort.getName().equalsIgnoreCase(objCOMPort.getName())) {
					lfoundAndUpdated = false;
					if (objCOMPort.getValue().equalsIgnoreCase(DETECTED)) {
						tempCOMPort.setValue(DETECTED);
						break;
					}
				}
			}
			if (lfoundAndUpdated) {
				this.comPortStatus.add(objCOMPort);
			}

		}
		// Removing the ports which are there is old list and not there in the
		// recent list
		boolean lDelete = true;
		// Removals are collected first rather than removing from comPortStatus while iterating
		// it.
		List<COMPort> lNext = new ArrayList<COMPort>();
		// Third pass: ports whose names are missing from the new enumeration are removed.
		for (COMPort tempCOMPort : comPortStatus) {
			lDelete = true;
			for (COMPort objCOMPort : latestCOMPorts) {
				if (tempCOMPort.getName().equalsIgnoreCase(objCOMPort.getName())) {
					lDelete = false;
				}
			}
			if (lDelete) {
				lNext.add(tempCOMPort);
			}
		}
		for (COMPort delCOMPort : lNext) {
			comPortStatus.remove(delCOMPort);
		}
		// Queues a reconfiguration and then blocks the caller for 20 seconds, so the restarted
		// monitor can report detects. The result is true if any port is DETECTED at that point.
		activateCOMPorts();

		try {
			Thread.sleep(20000);
		} catch (InterruptedException e1) {
			// Do Nothing
		}
		for (COMPort compPort : comPortStatus) {
			if (compPort.getValue().equalsIgnoreCase(DETECTED)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	@Override
	public boolean startMonitor() throws BayerException {
		boolean isStarted = false;
		// Clearing the flag makes later entries into READY go straight to START. The method
		// returns true only if the thread was in READY at this moment.
		isWaitForUser = false;
		if (bmiApplicationState == SYS_STATE_READY) {
			bmiApplicationState = SYS_STATE_START;
			synchronized (monitorLock) {
				monitorLock.notify();
				isStarted = true;
			}
		}
		return isStarted;
	}

	@Override
	public boolean stopMonitor() throws BayerException {
		boolean isStoped = false;
		// Setting the flag makes the thread wait in READY again. The READY control event is queued
		// only while the handling loop is running.
		isWaitForUser = true;
		synchronized (platLock) {
			if (hwPlatform.stopMonitor("") == BMI_RC_NO_ERROR) {
				isStoped = true;
			}
		}
		if (true == isHandlingBMICallback) {
			objDeviceEventQ.enqueue(new DeviceEvent(SYS_STATE_READY, ""));
		}
		return isStoped;
	}

	@Override
	public boolean shutdown() throws BayerException {
		boolean isStoped = false;
		synchronized (platLock) {
			if (hwPlatform.stopSystem() == BMI_RC_NO_ERROR) {
				isStoped = true;
			}
		}
		// The return value reflects only stopSystem. The thread is woken through the queue or
		// through monitorLock, depending on where it is.
		bmiApplicationState = SYS_STATE_EXIT;
		if (true == isHandlingBMICallback) {
			objDeviceEventQ.enqueue(new DeviceEvent(SYS_STATE_EXIT, ""));
		} else {
			synchronized (monitorLock) {
				this.monitorLock.notify();
			}
		}
		return isStoped;

	}

	@Override
	public boolean add(MeterStateEventListener objEventListener) {
		return eventHandler.add(objEventListener);
	}

	@Override
	public boolean remove(MeterStateEventListener objEventListener) {
		return eventHandler.remove(objEventListener);
	}

	@Override
	public void setConfigurationMode(boolean configEnable, boolean resetPolicy) {
		eventHandler.setConfigurationMode(configEnable);
		isConfigEnabled = configEnable;
		HashMap<String, COMPort> oldCOMPorts = null;
		// The mode is always forwarded, but registered devices are cleared only when the policy is
		// reset and configuration mode is off.
		if (resetPolicy == false) {
			return;
		}

		if (configEnable == true) {
			return;
		}

		// Every id in deviceFifo is dropped from the register. When the active meter's port is not
		// among the policy's enabled ports, removeDevice matches it against activeMeter's id and
		// posts the disconnect.
		for (String id : this.deviceFifo) {

			if (deviceRegister.containsKey(id)) {

				BmiGlucoMeter removedDevice = this.deviceRegister.remove(id);
				if (removedDevice.isActiveDevice()) {
					List<String> lstIds = comPortPolicy.getEnabledPorts();
					COMPort port = removedDevice.getCOMPort();
					if (port != null) {
						String strPortName = port.getName();
						if ((lstIds != null) && (!lstIds.contains(strPortName))) {
							LOG.debug("Removing active meter : " + strPortName);
							removeDevice(removedDevice.getDevieId());
						}
					}
				}

			}

		}
		// Afterwards no meter is active and no arrival order remains.
		deviceFifo.clear();

		activeMeter = null;
	}

	/*
	 * COM Port Event
	 */
	@Override
	public void HandleCallback(short eventId, String xmlData) {
		// Events are dropped when 500 are already queued. Ticks are never queued, so
		// handleDeviceEvents never receives a tick from here.
		if (this.objDeviceEventQ.isFull()) {
			LOG.error("Event queue is full!!!");
			return; // dropping the event
		}
		if (eventId == BMI_EVENT_MONITOR_TICK) {
			return; // ignore
		}
		objDeviceEventQ.enqueue(new DeviceEvent(eventId, xmlData));
		LOG.debug("==HandleCallback : " + xmlData);

	}

	/**
	 * Only registered devices can be switched to. The previous meter is deactivated and a
	 * DISCONNECT is posted before the CONNECT for the new meter.
	 */
	private boolean changeActiveMeter(GlucoMeter device) {
		if (!deviceRegister.containsValue(device)) {
			return false;
		}

		if (null != activeMeter) {
			activeMeter.setActivity(false);
			postEvent(BMI_EVENT_DEVICE_DISCONNECT, this.activeMeter);
		}
		activeMeter = (BmiGlucoMeter) device;
		activeMeter.setActivity(true);
		postEvent(BMI_EVENT_DEVICE_CONNECT, this.activeMeter);
		return true;
	}

	/**
	 * Walks deviceFifo in arrival order, and the first registered device that passes the filter
	 * becomes active, with no events if it is already active. If none qualifies, activeMeter is
	 * cleared and false is returned.
	 */
	public boolean changeToNextMeter() {
		BmiGlucoMeter device = null;
		synchronized (deviceFifo) {
			for (String id : deviceFifo) {
				device = deviceRegister.get(id);
				if (null == device) {
					continue;
				}
				if (!deviceFilter.isValiedDevice(device)) {
					continue;
				}
				if (device != activeMeter) {
					this.changeActiveMeter(device);
				}

				return true;
			}
		}

		activeMeter = null;
		return false;
	}

	@Override
	public GlucoMeter getActiveMeter() {
		return this.activeMeter;
	}

	@Override
	public List<GlucoMeter> getDetectedMeters() {
		// Returns a new list, so callers cannot change deviceRegister through it.
		List<GlucoMeter> detectedMeters = new ArrayList<GlucoMeter>();
		GlucoMeter meter;
		for (BmiGlucoMeter detectedMeter : this.deviceRegister.values()) {
			meter = detectedMeter;
			if (meter != null) {
				detectedMeters.add((GlucoMeter) detectedMeter);
			}
		}
		return detectedMeters;
	}

	@Override
	public COMPortPolicy getCOMPortPolicy() {
		return this.comPortPolicy;
	}

	@Override
	public boolean setDeviceFilter(String filter) throws BayerException {
		// The first call builds the filter, and later calls update it in place.
		if (this.deviceFilter == null) {
			deviceFilter = new BmiDeviceFilter(filter);
		} else {
			deviceFilter.setDeviceFilter(filter);
		}
		return true;
	}

	public boolean isSystemReady() {
		return (bmiApplicationState == SYS_STATE_READY);
	}

	/**
	 * Carries either a platform event or a control event, which uses a state constant as its id
	 * and empty XML.
	 */
	private class DeviceEvent {
		private short eventId;

		private String xmlData;

		public DeviceEvent(short type, String data) {
			this.eventId = type;
			this.xmlData = data;
		}

		public short getEventId() {
			return eventId;
		}

		public void setEventId(short eventId) {
			this.eventId = eventId;
		}

		public String getXmlData() {
			return xmlData;
		}

		public void setXmlData(String xmlData) {
			this.xmlData = xmlData;
		}
	}

}
