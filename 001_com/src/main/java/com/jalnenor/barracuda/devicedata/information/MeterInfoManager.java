package com.jalnenor.barracuda.devicedata.information;

import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.Map;

/**
 * This interface contains the APIs related to device information.
 */
public interface MeterInfoManager {

	/**
	 * This API is used for getting the Meter serial number and name.
	 * 
	 * @return Meter information object.
	 */
	public MeterInfo getMeterInformation();

	/**
	 * This API is used to store Meter information in the database.
	 * 
	 * @param meterInfo
	 *            Object from which the Meter information will be added to the
	 *            database.
	 * @throws BayersException
	 *             BMI exception.
	 */
	public void addMeterInformation(MeterInfo meterInfo) throws BayersException;

	/**
	 * This API is used to store Person and Meter association information in
	 * the database.
	 * 
	 * @param personGUID
	 *            GUID of the person.
	 * @param serialNo
	 *            Serial number of the meter.
	 * 
	 * @throws BayersException
	 *             BMI exception.
	 */
	public void addPatientMeterAssociationInfo(String personGUID, String serialNo) throws BayersException;

	/**
	 * This API is used to get person unique ID on input meter serial number.
	 * 
	 * @param serialNo
	 *            Serial number of the meter.
	 * 
	 * @return Patient GUID.
	 * 
	 * @throws BayersException
	 *             BMI exception.
	 */
	public String getPersonGUID(String serialNo) throws BayersException;

	/**
	 * This API is used for getting the Meter information MAP.
	 * 
	 * @return Meter information MAP object.
	 */
	public Map<String, MeterInfo> getMeterInformationMap();

	/**
	 * This API is used for checking whether the synchronization is done for the
	 * connected Meter or not.
	 * 
	 * @param flagString
	 *            New or migrate associated people patient flag.
	 * @param sSelectedPersonGUID
	 *            GUID of the selected person.
	 */
	public void checkForSynchronization(boolean flagString, String sSelectedPersonGUID);

	/**
	 * This API is to know Whether the Synchronization is done for the Blood
	 * Sugar.
	 * 
	 * @return whether blood sugar synchronization is required.
	 */
	public boolean isBloodSugarInSynch(boolean flagString, String sSelectedPersonGUID);

	/**
	 * This API is to verify for the automatic Synchronization on adding new
	 * person.
	 */
	public void checkForAutomaticSynhcronization();

}
