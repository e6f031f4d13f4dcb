/*
 * Operations a caller uses to listen for meter events, start, stop and shut down monitoring,
 * configure and rescan COM ports, set the device filter, and read the detected and active meters.
 */
package com.jalnenor.bmi.hardware;

import com.jalnenor.bmi.BayerException;

import java.util.List;

public interface BmiApplicationInterface {

	boolean add(MeterStateEventListener listener);

	boolean remove(MeterStateEventListener listener);

	boolean startMonitor() throws BayerException;

	boolean stopMonitor() throws BayerException;

	void setConfigurationMode(boolean configEnable, boolean resetPolicy);

	List<COMPort> getComPorts();

	COMPortPolicy getCOMPortPolicy();

	boolean activateCOMPorts() throws BayerException;

	boolean scanForMeters() throws BayerException;

	List<GlucoMeter> getDetectedMeters();

	GlucoMeter getActiveMeter();

	boolean shutdown() throws BayerException;

	boolean setDeviceFilter(String strDeviceFilter) throws BayerException;

}
