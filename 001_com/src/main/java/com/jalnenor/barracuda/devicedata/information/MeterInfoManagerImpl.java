/*
 * Works on the single MeterInfo that MeterOperationsController holds for the connected meter. It
 * stores meter rows and person-meter association rows through UserInterfaceDataMapper inserts, and
 * finds the person GUID for a serial number. It also decides whether the meter's clock or its
 * blood-glucose high/low limits differ from the application's values. Those decisions are not only
 * returned: they are written back onto the shared MeterInfo as flags and a synch message key,
 * which later readers of that object rely on. checkForSynchronization runs the date check before
 * the glucose check, because isBloodSugarInSynch reads the date flag that the first check may have
 * set. checkForAutomaticSynhcronization skips these comparisons and starts SynchronizeDataHelper
 * directly from global-settings switches.
 */
package com.jalnenor.barracuda.devicedata.information;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperations;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.MeterInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PatientMeterAssociationDataObject;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * This class contains the APIs related to device information.
 **/
public final class MeterInfoManagerImpl implements MeterInfoManager, IBarracudaConstants, IGUIBarracudaConstants {

	/** singleton object of meter information manager class. */
	private static MeterInfoManager meterInfoManager = null;

	/** Logger. */
	private static final Logger LOG = Logger.getLogger(MeterInfoManagerImpl.class);

	/** Constant string for "insert" operation */
	private static final String INSERT_OPERATION = "insert";

	/** Constant String for "". */
	private static final String EMPTY = "";

	/** Constant String for "Admin". */
	private static final String TEMPORARY_NAME = "Admin";

	/**
	 * Indicates the status of the thunder and lightning family of meters. This
	 * variable is updated when checkForAutomaticSynhcronization is called.
	 */
	private boolean thunderAndLightningStatus;

	/** Map which contains the Meter information details. */
	private static Map<String, MeterInfo> meterInfoMap = new TreeMap<String, MeterInfo>();

	/**
	 * constructor.
	 */
	private MeterInfoManagerImpl() {

	}

	/**
	 * This API is used for obtaining this singleton object of this class.
	 * 
	 * @return singleton object of this class.
	 */
	public static MeterInfoManager getInstance() {

		// Locking on the class object makes concurrent first calls create only one instance; later
		// calls return the same object.
		synchronized (MeterInfoManagerImpl.class) {
			if (null == meterInfoManager) {
				meterInfoManager = new MeterInfoManagerImpl();
			}
		}
		return meterInfoManager;
	}

	/*
	 * This API is used to store Person and Meter association information in
	 * the database.
	 */
	@Override
	public void addPatientMeterAssociationInfo(String personGUID, String serialNo) throws BayersException {

		UserInterfaceDataMapper userInterfaceDataMapper = null;
		userInterfaceDataMapper = UserInterfaceDataMapper.getInstanceOf(new PatientMeterAssociationDataObject());
		// The mapper is looked up before the argument check. A null GUID, a null serial or no
		// mapper makes the method return without inserting and without throwing.
		if (null == personGUID || null == serialNo || null == userInterfaceDataMapper) {
			return;
		}
		PatientMeterAssociationDataObject obj = new PatientMeterAssociationDataObject();
		// The creator is the fixed "Admin" name and the modifier an empty string; the two
		// timestamps come from separate Date constructions, so they can differ by a few
		// milliseconds.
		obj.setCreatedBy(TEMPORARY_NAME);
		obj.setCreatedTime(new Date());
		obj.setLastModificationTime(new Date());
		obj.setLastModifiedBy(EMPTY);
		obj.setPersonGUID(personGUID);
		obj.setSerialNumber(serialNo);

		/* Add the Person and Meter association information in database. */
		try {
			userInterfaceDataMapper.setUserInterfaceData(obj, INSERT_OPERATION);
		} catch (BayersException e) {
			// Only the message of the caught exception carries over, and the first constructor
			// argument is the empty string.
			throw new BayersException(EMPTY, e.getMessage());
		}
	}

	/*
	 * This API is used to get person unique ID on input meter serial number.
	 */
	@Override
	public String getPersonGUID(String serialNo) throws BayersException {

		List<Object> personGUID = null;
		TableDataMapper dataMapper = TableDataMapper.getInstanceOf(new PatientMeterAssociation());

		if (null != dataMapper) {
			// The lookup passes the serial number, a null second argument and 1 as the third
			// argument.
			personGUID = dataMapper.getCustomData(serialNo, null, 1);
		}
		// The first returned element is cast to String. No mapper, a null list or an empty list
		// all give null.
		return personGUID != null && !personGUID.isEmpty() ? (String) personGUID.get(0) : null;
	}

	/*
	 * This API is used to store Meter information in the database.
	 */
	@Override
	public void addMeterInformation(MeterInfo meterInfo) throws BayersException {

		UserInterfaceDataMapper userInterfaceDataMapper = null;
		userInterfaceDataMapper = UserInterfaceDataMapper.getInstanceOf(new MeterInformationDataObject());
		MeterInformationDataObject meterInformationObject = new MeterInformationDataObject();

		// The mapper and the data object are built before this check, so a null MeterInfo still
		// costs one mapper lookup.
		if (null == meterInfo || null == userInterfaceDataMapper) {
			return;
		}

		meterInformationObject.setProductCode(meterInfo.getProductCode());
		meterInformationObject.setCreatedTime(new Date());
		meterInformationObject.setModifiedTime(new Date());
		meterInformationObject.setCreatedBy(TEMPORARY_NAME);
		meterInformationObject.setFamily(meterInfo.getFamily());
		meterInformationObject.setModifiedBy(EMPTY);
		meterInformationObject.setType(meterInfo.getDeviceType());
		meterInformationObject.setSerialNumber(meterInfo.getSerialNumber());
		// The serial number fills both the serial-number and the meter-id columns.
		meterInformationObject.setMeterId(meterInfo.getSerialNumber());
		meterInformationObject.setLowerCutoff(meterInfo.getLowerCutOff());

		try {
			userInterfaceDataMapper.setUserInterfaceData(meterInformationObject, INSERT_OPERATION);
		} catch (BayersException e) {
			throw new BayersException(EMPTY, e.getMessage());
		}
	}

	/*
	 * This API is used for getting the Meter serial number and name.
	 */
	@Override
	public MeterInfo getMeterInformation() {

		// Delegates entirely to the controller; the result is whatever meter it currently holds,
		// possibly null.
		return MeterOperationsController.getInstance().getMeterInfo();
	}

	/*
	 * This API is used for getting the Meter information MAP.
	 */
	@Override
	public Map<String, MeterInfo> getMeterInformationMap() {

		MeterInfo meterInfo = getMeterInformation();
		if (null != meterInfo) {
			// The single key "DeviceInfoData" is overwritten on each call. When no meter is
			// current, the previous entry stays, so the map can still show an earlier meter.
			meterInfoMap.put("DeviceInfoData", meterInfo);
		}
		// Returns the shared static map itself, not a copy, so entries a caller adds or removes
		// are seen by every later caller.
		return meterInfoMap;
	}

	/*
	 * This API is used for checking whether the synchronization is done for the
	 * connected Meter or not.
	 */
	@Override
	public void checkForSynchronization(boolean bRegisteredUser, String sSelectedPersonGUID) {

		MeterInfo meterInfo = getMeterInformation();

		if (meterInfo != null) {
			// Despite its name, isDateInSync returns true when the clock needs correcting. It must
			// run first because it sets the date flag that isBloodSugarInSynch reads.
			boolean isDateSync = isDateInSync(meterInfo);
			boolean isBloodSugarSync = isBloodSugarInSynch(bRegisteredUser, sSelectedPersonGUID);

			// The overall settings flag is true when either check reports a need. For example, a
			// meter 45 minutes off with matching glucose limits still ends true. This assignment
			// also overrides any false that the glucose helpers wrote.
			if (!isDateSync && !isBloodSugarSync) {
				meterInfo.setSynchronizeSettings(false);
			} else {
				meterInfo.setSynchronizeSettings(true);
			}
		}
	}

	/*
	 * This API is to know Whether the Synchronization is done for the Blood
	 * Sugar.
	 */
	@Override
	public boolean isBloodSugarInSynch(boolean bRegisteredUser, String sSelectedPersonGUID) {

		boolean isBloodSugarSync = false;
		MeterInfo meterInfo = getMeterInformation();

		// Per-person stored settings are used only for a registered user whose patient record
		// exists and whose isGlobalBG is not 1. Every other case, including a missing record, goes
		// through the temporary-user comparison.
		if (bRegisteredUser) {
			// Registered User.
			PatientInformation pi = MeterDataUtil.getPatientInformation(sSelectedPersonGUID);
			if (pi != null && pi.getIsGlobalBG() != 1) {

				isBloodSugarSync = isGlucoSynchRequieredForUser(sSelectedPersonGUID);

			} else {// unregistered user
				isBloodSugarSync = isGlucoSynchRequiredForTempUser(meterInfo);
			}

		} else {// unregistered user
			isBloodSugarSync = isGlucoSynchRequiredForTempUser(meterInfo);
		}

		// When the date flag is already set and glucose sync is needed, this message replaces the
		// "bloodGlucoSynch" key written by the helper.
		if (meterInfo.isSynchronizeDateTime() && isBloodSugarSync) {
			meterInfo.setSynchMessage("dateBloodSynch");
		}
		return isBloodSugarSync;
	}

	/**
	 * This method checks if the BS high and low values present in the physical
	 * meter are different from the ones set in Mympas.
	 * 
	 * @param meterMetaData
	 *            Meter information object.
	 * 
	 * @return Boolean value indicating whether synchronization is required or not.
	 */
	private boolean isGlucoSynchRequiredForTempUser(MeterInfo meterMetaData) {
		boolean isGlucoSynchRequire = false;
		DeviceDataHelper helper = DeviceDataHelper.getInstance();

		// Meters that the helper does not report as applicable skip the whole comparison, so the
		// method returns false and leaves all flags untouched.
		boolean isMeterExistForBSSynch = helper.isMeterApplicableForBSSynch();

		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		int selectedPersonBSHigh = 0;
		int selectedPersonBSLow = 0;

		String meterBloodGlucoUnits = null;
		// This variable holds the device type string, which the condition below compares against
		// MeterType names.
		if (meterMetaData != null) {
			meterBloodGlucoUnits = meterMetaData.getDeviceType();
		}

		/* Check for Devices those does not support auto logon. */
		try {

			if (meterMetaData != null && settings != null && isMeterExistForBSSynch) {

				// Only the listed device types proceed, and each one only when auto logon is off.
				// Any other type, or auto logon on, returns false with no flag changed.
				if ((meterBloodGlucoUnits.equals(MeterType.APOLLO.toString()) && !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.CONTOUR_SAMURAI.toString())
								&& !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.KARAJISHI_CONTOUR.toString())
								&& !meterMetaData.isAutoLogOn())
						|| ((meterBloodGlucoUnits.equals(MeterType.G3.toString())) && (!meterMetaData.isAutoLogOn()))
						|| ((meterBloodGlucoUnits.equals(MeterType.AVATAR.toString())) && !meterMetaData.isAutoLogOn())
						|| ((meterBloodGlucoUnits.equals(MeterType.CONTOUR_TRADE_WIND.toString()))
								&& !meterMetaData.isAutoLogOn())
						|| ((meterBloodGlucoUnits.equals(MeterType.CONTOUR_TRADE_WIND_US.toString()))
								&& !meterMetaData.isAutoLogOn())
						|| ((meterBloodGlucoUnits.equals(MeterType.APOLLO_EVOLUTION.toString()))
								&& !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA2i.toString())
								&& !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
								&& !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA2_5_PLUS_LINK.toString())
								&& !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA3_NEXT.toString())
								&& !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA3_PLUS.toString())
								&& !meterMetaData.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA2.toString())
								&& !meterMetaData.isAutoLogOn())
						|| ((meterBloodGlucoUnits.equals(MeterType.CONTOUR_PLUS.toString()))
								&& !meterMetaData.isAutoLogOn())) {

					if (personData != null) {

						// A temporary user with their own information and isGlobalBG not 1 uses
						// the stored per-user high/low. Otherwise the global settings strings are
						// parsed as ints, and a non-numeric value throws into the catch below,
						// giving false.
						if (personData.isTemporaryUser() && personData.getInformation() != null
								&& personData.getInformation().getIsGlobalBG() != 1) {
							selectedPersonBSHigh = personData.getUserBloodGlucoseSettings().getHigh();
							selectedPersonBSLow = personData.getUserBloodGlucoseSettings().getLow();
						} else {
							selectedPersonBSHigh = Integer.parseInt(settings.getHigh());
							selectedPersonBSLow = Integer.parseInt(settings.getLow());
						}
					} else {
						selectedPersonBSHigh = Integer.parseInt(settings.getHigh());
						selectedPersonBSLow = Integer.parseInt(settings.getLow());
					}

					String strBloodUnits = null;

					// On the "Apollo-Barracuda" instance type the unit comes from the meter;
					// otherwise it comes from the selected patient.
					if (settings.getInstanceType().equals("Apollo-Barracuda")) {
						strBloodUnits = meterMetaData.getGlucoseUnit();
					} else {
						strBloodUnits = PeopleListController.getInstance().getBloodUnitOfSelectedPatient();
					}

					// Stored limits are adjusted to the form the meter reports before comparing.
					// Outside mg/dL with person data present, high goes through
					// decreaseValueForMmolUnits, an APOLLO result of 301 becomes 300, and a low of
					// 59 becomes 60. Otherwise high drops by one, so 181 compares as 180. With no
					// person data the mg/dL adjustment applies whatever the unit.
					if (!strBloodUnits.equals("mg/dL") && personData != null) {
						selectedPersonBSHigh = BarracudaUtil.decreaseValueForMmolUnits(selectedPersonBSHigh);
						if (meterMetaData.getDeviceType().equals(MeterType.APOLLO.toString())
								&& selectedPersonBSHigh == 301)
							selectedPersonBSHigh = 300;
						if (selectedPersonBSLow == 59)
							selectedPersonBSLow = 60;
					} else {
						selectedPersonBSHigh = selectedPersonBSHigh - 1;
					}

					Map<String, Integer> meterBSHLValues = helper.getMeterBSHighAndLowValue();

					// An empty meter map leaves the result false and every flag untouched.
					if (!meterBSHLValues.isEmpty()) {

						int meterBSHigh = meterBSHLValues.get("highBSValue");
						int meterBSLow = meterBSHLValues.get("lowBSValue");

						// Counts as in sync when both values match, or when the type is not named
						// here and its function level is not "Level 2". Admitted types missing
						// from this list, such as CONTOUR_SAMURAI or AVATAR, therefore only count
						// a mismatch at "Level 2". Example: APOLLO with stored 181/70 in mg/dL
						// against meter 180/70 gives 180 == 180 and 70 == 70, so no sync; a meter
						// high of 200 requires sync.
						if ((selectedPersonBSHigh == meterBSHigh && meterBSLow == selectedPersonBSLow)
								|| (!meterMetaData.getDeviceType().equals(MeterType.APOLLO.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.NINJA2i.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25
												.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK
												.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.NINJA2.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.G3.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.ONYX_USB.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN
												.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE
												.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE
												.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
										&& !meterMetaData.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
										&& (meterMetaData.getFunctionLevel() == null
												|| !meterMetaData.getFunctionLevel().equals("Level 2")))) {

							// Clears only the glucose flag. A pending date correction keeps the
							// overall flag and resets the message to "dateTimeSynch"; without one,
							// the overall flag is cleared.
							meterMetaData.setSynchronizeBloodGlucoSettings(false);
							if (meterMetaData.isSynchronizeDateTime()) {
								meterMetaData.setSynchMessage("dateTimeSynch");
							} else {

								meterMetaData.setSynchronizeSettings(false);
							}
						} else {

							// On a mismatch, the glucose flag, the overall flag and the message
							// are all set together.
							isGlucoSynchRequire = true;
							meterMetaData.setSynchMessage("bloodGlucoSynch");
							meterMetaData.setSynchronizeBloodGlucoSettings(true);
							meterMetaData.setSynchronizeSettings(true);
						}
					}

				}
			}
		} catch (Exception e) {
			// Any exception is logged at debug with its cause, not the exception itself, and false
			// is returned. Flags already written before the failure stay as they are.
			LOG.debug("Exception occurred in isGlucoSynchRequired method", e.getCause());
		}
		return isGlucoSynchRequire;
	}

	/**
	 * This API checks whether the meter date and time differ from the current
	 * time by 30 minutes or more.
	 * 
	 * @param meterInfo
	 *            Meter information object.
	 */
	private boolean isDateInSync(MeterInfo meterInfo) {
		boolean isSync = false;
		Date meterDate = null;
		Date syncTime = null;
		String meterTime = null;
		long time = 0L;

		try {
			if (null == meterInfo) {
				// With no meter the method reports no correction needed.
				return isSync;
			}

			meterDate = meterInfo.getDate();
			meterTime = meterInfo.getMeterTime();
			// A missing date or an empty time reports true, yet sets neither the date flag nor a
			// message.
			if (null == meterDate || null == meterTime || meterTime.isEmpty()) {
				isSync = true;
				return isSync;
			}
			Date currDate = new Date();
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(meterDate);

			// The time is read as HHmmss from its first six characters, so "143005" sets 14:30:05
			// on the meter's date. A shorter or non-digit string throws a runtime exception, which
			// the BayerException catch below does not handle.
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(meterTime.substring(0, 2)));

			calendar.set(Calendar.MINUTE, Integer.parseInt(meterTime.substring(2, 4)));

			calendar.set(Calendar.SECOND, Integer.parseInt(meterTime.substring(4, 6)));

			syncTime = calendar.getTime();
			boolean isGreaterThanMin = false;
			if (syncTime != null && currDate != null) {
				time = syncTime.getTime() - currDate.getTime();
				// 1,800,000 ms is 30 minutes, checked in both directions. A meter at 10:00:00
				// against 10:29:59 differs by -1,799,000 and needs nothing; against 10:30:00 it
				// reaches -1,800,000 and needs correction.
				if (time >= 1800000L || time <= -1800000L) {
					isGreaterThanMin = true;
				}
			}

			// This method only sets the date flag to true and never clears it.
			if (isGreaterThanMin) {
				isSync = true;
				meterInfo.setSynchronizeDateTime(true);
				meterInfo.setSynchMessage("dateTimeSynch");
			}
		} catch (BayerException e) {
			LOG.debug("Exception in dateSynch method " + e.getMessage());
		}
		return isSync;
	}

	/**
	 * This API checks whether the blood sugar settings of the given user
	 * differ from the ones of the connected Meter.
	 * 
	 * @param userGUID
	 *            GUID of the user.
	 * @return whether blood sugar synchronization is required.
	 */
	private boolean isGlucoSynchRequieredForUser(String userGUID) {

		boolean isGlucoSynchRequired = false;
		TableDataMapper tableDataMapper = null;
		ArrayList<Object> userBGSettings = null;
		// This instance only selects the table for the mapper; it is later replaced by the fetched
		// row.
		UserBloodGlucoseSettings settings = new UserBloodGlucoseSettings();
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		DeviceDataHelper deviceDataHelper = DeviceDataHelper.getInstance();
		boolean isMeterExistForBSSynch = deviceDataHelper.isMeterApplicableForBSSynch();
		String meterBloodGlucoUnits = null;
		if (meterInfo != null) {
			meterBloodGlucoUnits = meterInfo.getDeviceType();
		}

		/* Check for Devices those does not support auto logon. */
		if (meterInfo != null && userGUID != null && !userGUID.trim().isEmpty() && isMeterExistForBSSynch
				&& ((meterBloodGlucoUnits.equals(MeterType.APOLLO.toString()) && !meterInfo.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.APOLLO_EVOLUTION.toString())
								&& !meterInfo.isAutoLogOn())
						|| ((meterBloodGlucoUnits.equals(MeterType.NINJA2.toString()))
								&& !meterInfo.isAutoLogOn())
						|| ((meterBloodGlucoUnits.equals(MeterType.NINJA2i.toString()))
								&& !meterInfo.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
								&& !meterInfo.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA2_5_PLUS_LINK.toString())
								&& !meterInfo.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA3_NEXT.toString())
								&& !meterInfo.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.NINJA3_PLUS.toString())
								&& !meterInfo.isAutoLogOn())
						|| (meterBloodGlucoUnits.equals(MeterType.CONTOUR_SAMURAI.toString()))
						|| (meterBloodGlucoUnits.equals(MeterType.KARAJISHI_CONTOUR.toString()))
						|| ((meterBloodGlucoUnits.equals(MeterType.G3.toString())) && (!meterInfo.isAutoLogOn()))
						|| (meterBloodGlucoUnits.equals(MeterType.AVATAR.toString()))
						|| ((meterBloodGlucoUnits.equals(MeterType.CONTOUR_TRADE_WIND.toString())))
						|| ((meterBloodGlucoUnits.equals(MeterType.CONTOUR_TRADE_WIND_US.toString())))
						|| ((meterBloodGlucoUnits.equals(MeterType.CONTOUR_PLUS.toString()))))) {

			// Returns false with no flag changed for a null meter, a null or blank GUID, or a
			// meter not applicable for glucose sync. Unlike the temporary-user path,
			// CONTOUR_SAMURAI, KARAJISHI_CONTOUR, AVATAR, both CONTOUR_TRADE_WIND types and
			// CONTOUR_PLUS qualify whatever their auto-logon state.
			try {
				tableDataMapper = TableDataMapper.getInstanceOf(settings);
				userBGSettings = tableDataMapper.getCustomData(userGUID, null, 1);

				Map<String, Integer> meterBSHLValues = deviceDataHelper.getMeterBSHighAndLowValue();
				if (userBGSettings != null && !userBGSettings.isEmpty() && !meterBSHLValues.isEmpty()) {
					// Only the first settings row returned for the GUID is compared.
					settings = (UserBloodGlucoseSettings) userBGSettings.get(0);
					int actualBSHigh = settings.getHigh();
					int actualBSlow = settings.getLow();
					int nHigh = 0;
					// The unit stored in the row decides the adjustment, and a null unit takes the
					// non-mg/dL branch. For example, a mg/dL high of 181 becomes 180. Otherwise
					// high goes through decreaseValueForMmolUnits, an APOLLO result of 301 becomes
					// 300, and a low of 59 becomes 60.
					if (settings.getStrBlood_Units() != null && settings.getStrBlood_Units().equals("mg/dL")) {
						nHigh = actualBSHigh - 1;
					} else {
						nHigh = BarracudaUtil.decreaseValueForMmolUnits(actualBSHigh);
						if (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString()) && nHigh == 301)
							nHigh = 300;
						if (actualBSlow == 59)
							actualBSlow = 60;
					}

					int meterBSHigh = meterBSHLValues.get("highBSValue");
					int meterBSLow = meterBSHLValues.get("lowBSValue");

					// Same rule as the temporary-user path, with a shorter list. Admitted types
					// not named here, such as CONTOUR_SAMURAI, AVATAR, both CONTOUR_TRADE_WIND
					// types and CONTOUR_PLUS, count a mismatch only at function level "Level 2".
					if ((nHigh == meterBSHigh && meterBSLow == actualBSlow)
							|| (!meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
									&& !meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION
											.toString())
									&& !meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
									&& !meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
									&& !meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25
											.toString())
									&& !meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK
											.toString())
									&& !meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
									&& !meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
									&& !meterBloodGlucoUnits.equals(MeterType.G3.toString())
									&& (meterInfo.getFunctionLevel() == null
											|| !meterInfo.getFunctionLevel().equals("Level 2")))) {
						meterInfo.setSynchronizeBloodGlucoSettings(false);
						if (meterInfo.isSynchronizeDateTime()) {
							meterInfo.setSynchMessage("dateTimeSynch");
						} else {

							meterInfo.setSynchronizeSettings(false);
						}
					} else {
						isGlucoSynchRequired = true;
						meterInfo.setSynchMessage("bloodGlucoSynch");
						meterInfo.setSynchronizeBloodGlucoSettings(true);
						meterInfo.setSynchronizeSettings(true);
					}
				}
			} catch (BayersException e) {
				// Only BayersException is caught, logged at debug with its error message, leaving
				// the result false.
				LOG.debug("Exceptions occured in isGlucoSynchRequieredForUser" + e.getErrorMessage());
			}
		}
		return isGlucoSynchRequired;
	}

	/*
	 * This API is to verify for the automatic Synchronization on adding new
	 * person.
	 */
	@Override
	public void checkForAutomaticSynhcronization() {
		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

		boolean isMeterDateSync = false;
		boolean isMeterBloodSugarSync = false;

		MeterOperations operContorller = MeterOperationsController.getInstance();
		MeterInfo meterInfo = operContorller.getMeterInfo();

		// The field is recomputed on every call: true only for the three LIGHTNING and three
		// THUNDER types, false otherwise, including when there is no meter.
		if (meterInfo != null
				&& (meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
						|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
						|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
						|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
						|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
						|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString()))) {
			thunderAndLightningStatus = true;
		} else {
			thunderAndLightningStatus = false;
		}

		// A null settings object is treated as not being the apollo instance type.
		boolean isApolloKiosk = settings != null && settings.getInstanceType().equals("Apollo-Barracuda");

		if (settings != null) {
			// When the date switch is "true", an Apollo kiosk or a thunder/lightning meter resets
			// it to "false" in the cached settings, so it fires once. Other setups keep the switch
			// on, so the date sync repeats on later calls.
			if (settings.getSyncChangeMeterDate().equals("true")) {
				if (isApolloKiosk || thunderAndLightningStatus) {
					settings.setSyncChangeMeterDate("false");
					isMeterDateSync = true;
				} else {
					isMeterDateSync = true;
				}
			}

			// The glucose switch only marks a need here; whether it runs also depends on the meter
			// check below.
			if (settings.getSyncUpdateGlucofactsPersonal().equals("true")) {
				isMeterBloodSugarSync = true;
			}
		}
		DeviceDataHelper dataHelper = DeviceDataHelper.getInstance();
		SynchronizeDataHelper synchronizeDataHelper = SynchronizeDataHelper.getInstance();
		if (isMeterDateSync ) {
			// Thunder/lightning meters skip the date sync even though the switch was consumed
			// above.
			if (!thunderAndLightningStatus)
				synchronizeDataHelper.synchronizeDateSettings();
		}
		// This copies glucose values from the meter into the application, the opposite direction
		// to the flags the comparison methods set, and runs only for meters the helper reports as
		// applicable.
		if (isMeterBloodSugarSync && dataHelper.isMeterApplicableForBSSynch()) {
			synchronizeDataHelper.synchronizeBSFromMeterToApplication();
		}

		return;
	}

}
