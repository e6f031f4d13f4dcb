package com.jalnenor.bmi.hardware;

import com.jalnenor.bmi.BayerException;

import java.util.Date;

/**
 * Meter operations exposed to callers. Feature writes throw BayerException when a setting is
 * rejected and return false when the meter refuses it.
 */
public interface GlucoMeter {

	public MeterInfo getMeterInfo();
	
	public Date getMeterDate() throws BayerException;
	
	public COMPort getCOMPort();
	
	public boolean readResultData() throws BayerException;
	
	public boolean stopRead() throws BayerException;

	/**
	 * This method returns the total result count as an integer to the caller.
	 * @return - integer representing total results recorded in glucometer
	 */
	public int getTotalResultCount() throws BayerException;

	public boolean setDeviceFeature(String feature, String value) throws BayerException;
	
	public void setMeterDate(Date date) throws BayerException;

	public boolean setDeviceDetails(String customizeDataforbulk) throws BayerException;

}
