/*
 * Keeps a single shared helper that reads the connected meter's `MeterInfo` from the meter
 * operations controller and turns it into display data, database lookups and blood sugar limits.
 * Serial-number lookups go through a `TableDataMapper` over the patient–meter association table,
 * and reading checks go through one over the result table. `fillMeterInformationTab` builds a
 * `MeterInformationModel` in three steps: date and time formats, then fields shared by all meters,
 * then fields chosen by the meter type. It hands the model to the globally registered
 * `MeterInformationPanel` and switches the related settings labels on, or clears the panel and
 * switches them off. `getMeterBSHighAndLowValue` first asks `isMeterApplicableForBSSynch`, then
 * picks one of three range calculations by device type and returns the result in a map.
 */
package com.jalnenor.barracuda.devicedata.information;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManager;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientMeterAssociation;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.database.dataaccessobjects.TableData;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperations;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.people.MeterInformationModel;
import com.jalnenor.barracuda.gui.people.MeterInformationPanel;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Provides helper methods for retrieving meter related data.
 */
public class DeviceDataHelper implements IBarracudaConstants, IGUIBarracudaConstants {

	/**
	 * Single shared instance, created lazily by the first `getInstance` call and reused after
	 * that.
	 */
	private static DeviceDataHelper deviceDataUtil = null;
	private static final Logger LOG = Logger.getLogger(DeviceDataHelper.class);
	/**
	 * Taken once in the constructor and used by the blood sugar methods and the applicability
	 * check. Several other methods instead call `MeterOperationsController.getInstance()` each
	 * time they run.
	 */
	private MeterOperations meterOperations = null;

	/**
	 * Private, so the only way to get an instance is `getInstance`, which keeps one helper per
	 * run.
	 */
	private DeviceDataHelper() {
		meterOperations = MeterOperationsController.getInstance();
	}

	/**
	 * The first call creates the helper and stores it in the static field. Every later call
	 * returns that same object. The check and the assignment are not synchronized.
	 */
	public static DeviceDataHelper getInstance() {

		if (deviceDataUtil == null) {

			deviceDataUtil = new DeviceDataHelper();
		}

		return deviceDataUtil;
	}

	/**
	 * Verify whether the meter is associated with a user or not.
	 * 
	 * @param meterDetails
	 * @return
	 * @throws BayersException
	 */
	@SuppressWarnings("unchecked")
	public boolean isMeterRegistered(MeterInfo meterDetails) throws BayersException {

		// Stays false for a null meter, a blank serial, a missing mapper or an empty query result.
		// One or more returned association rows is enough to count the meter as registered.
		boolean isRegistered = false;

		if (meterDetails != null) {
			String serialNumber = meterDetails.getSerialNumber();
			List<Object> list = null;
			TableDataMapper tableDataMapper = TableDataMapper
					.getInstanceOf(new PatientMeterAssociation());
			// The serial number must be non-null, because `trim()` runs before any null check. A
			// serial that is only spaces counts as blank, and no query is made for it.
			if (tableDataMapper != null && !serialNumber.trim().isEmpty()) {

				// A `BayersException` from the query is not caught here and passes to the caller.
				// The two lookup methods below do it differently: they log the exception and
				// return null.
				list = tableDataMapper.getCustomData(serialNumber, null, 1);

				if (list != null && !list.isEmpty()) {
					isRegistered = true;
				}
			}
		}

		return isRegistered;
	}

	/**
	 * Get the name of the person associated with the meter.
	 * 
	 * @param serialNumber
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getAssociatedPerson(String serialNumber) {
		// Null is returned when the mapper is missing, the serial is blank, no row matches, or the
		// query fails, so callers can't tell these cases apart.
		String name = null;
		List<Object> list = null;

		try {
			TableDataMapper tableDataMapper = TableDataMapper
					.getInstanceOf(new PatientMeterAssociation());
			// As in `isMeterRegistered`, `serialNumber` must be non-null; `trim()` on null throws,
			// and that exception is not caught here.
			if (tableDataMapper != null && !serialNumber.trim().isEmpty()) {

				list = tableDataMapper.getCustomData(serialNumber, null, 1);

				if (list != null && !list.isEmpty()) {
					// Only the first element is used, cast to `String`; any further elements are
					// ignored.
					name = (String) list.get(0);
				}
			}
		} catch (BayersException bayersException) {
			// The failure is logged at debug level and swallowed, so the caller gets the same null
			// as when no person is associated.
			LOG.debug("Exception occured in getAssociatedPerson" + bayersException.getErrorMessage());

		}
		return name;
	}

	/**
	 * Method to identify if there are any Users exists in the DB.
	 * 
	 * @return boolean true if Registered Users Exist false if Registered Users
	 *         don't exist
	 */
	public boolean isUsersExistInDb() {

		// The answer comes from the registered-user cache's people list, with no direct database
		// query.
		boolean usersExist = false;
		@SuppressWarnings("unused")
		int count = 0;

		ArrayList<PatientInformationDataObject> al = RegisteredUserCacheManagerImpl.getInstance().getAllPeopleList();
		// True only when the cached list is non-null and holds at least one person.
		if (al != null && al.size() > 0) {
			usersExist = true;
		}
		return usersExist;
	}

	/**
	 * Reset Meter Info Panel Details
	 */
	public void removeMeterInfoPanelDetails() {

		// The panel comes from the global reference registry. When none is registered, this method
		// changes nothing, including the three label states.
		MeterInformationPanel md = (MeterInformationPanel) ReferenceGlobal.get(GlobalRefType.METER_INFO_PANEL);
		if (md != null) {

			// The last-selection update runs before an empty model replaces the displayed meter
			// settings, which clears every field shown in the panel.
			md.changeLastSelectionAfterEjection();
			md.displayMeterSettings(new MeterInformationModel());

			// Disable the Onyx Meter settings
			md.updateOnyxMeterSettingsLabelState(false);
			// Disable the mouse listener for Meter Sync Settings
			GlucoseRangeController.getInstance().getGlucoseRangesUI().updateSyncSettingsLabelState(false);
			// Disable the mouse listener for Messaging Settings
			TimePeriodRangeController.getInstance().getTimePeriodRangesUI()
					.updateMessagingSettingsLabelState(false);

		}
	}

	/**
	 * Fill the Meter Info tab of Left Pane Tab.
	 * 
	 * @param isConnected
	 *            boolean represents whether any meter is connected or
	 *            disconnected
	 */
	public void fillMeterInformationTab(boolean isConnected) {

		// Stays null when no panel is registered; it is only read again inside the `md != null`
		// branch, so it is never used while null.
		MeterInformationModel meterInformationModel = null;

		MeterInformationPanel md = (MeterInformationPanel) ReferenceGlobal.get(GlobalRefType.METER_INFO_PANEL);
		PropertyChangeSupport pcs = null;

		if (md != null) {
			pcs = md.getPcs();
			// The panel's `PropertyChangeSupport` is passed into the new model, so the model
			// displayed later is tied to this panel.
			meterInformationModel = new MeterInformationModel(pcs);
		}

		MeterOperations controller = MeterOperationsController.getInstance();
		MeterInfo meterInfo = controller.getMeterInfo();
		// The tab is filled only when all three hold: meter info exists, the caller says a meter
		// is connected, and the controller confirms one. Otherwise the panel is cleared by
		// `removeMeterInfoPanelDetails`.
		boolean isMeterPresent = controller.isMeterConnected();

		if (meterInfo != null && isConnected && isMeterPresent) {
			if (md != null) {
				// When the panel has no `PropertyChangeSupport`, the model is not filled. It is
				// still displayed in its default state, and the labels are still enabled.
				if (pcs != null) {

					// Formats are set first, then the fields common to all meters, then the
					// type-specific fields in the switch. Each step writes to the same model
					// instance.
					meterInformationModel = setUIFormatToModel(meterInfo, meterInformationModel);

					setCommonMeterInfoTabComponents(meterInformationModel, meterInfo);

					// `MeterType.find` can return null for an unknown string, and switching on a
					// null enum throws a `NullPointerException`. The device type must therefore
					// match a known constant.
					MeterType type = MeterType.find(meterInfo.getDeviceType());

					switch (type) {
					case CONTOUR_PLUS:
					case KARAJISHI_CONTOUR:
					case CONTOUR_TRADE_WIND:
					case CONTOUR_TRADE_WIND_US:
					case CONTOUR_SAMURAI:

						// `getUIFunctionLevel` maps "Level 2" to "L2-Advanced" and every other
						// value to "L1-Basic". Auto logging is derived, not read: it is true
						// exactly when the mapped level is "L1-Basic".
						String functionLevel = getUIFunctionLevel(meterInfo.getFunctionLevel());
						meterInformationModel.setFunctionLevel(functionLevel);
						meterInformationModel.setPostMealTestAlarm(meterInfo.getTestReminderInterval());

						if (functionLevel.equals("L1-Basic")) {

							meterInformationModel.setAutoLogging(true);
						} else {
							meterInformationModel.setAutoLogging(false);
						}
						break;
					// The three buzzer-level types share the same single assignment; they differ
					// only in the case label.
					case BREEZE:
						meterInformationModel.setBuzzerLevel(meterInfo.getBuzzerLevel());
						break;
					case BREEZE_CONFIRM:
						meterInformationModel.setBuzzerLevel(meterInfo.getBuzzerLevel());
						break;
					case BREEZE2:
						meterInformationModel.setBuzzerLevel(meterInfo.getBuzzerLevel());
						break;
					case CONTOUR_SHOGUN:
						// `getUIResultMarker` shows the localized "disable" text only for
						// "disabled", in any case; any other value, null included, shows "enable".
						meterInformationModel.setResultMarker(getUIResultMarker(meterInfo.getResultMarkers()));
						break;
					case CONTOUR_LINK:
						meterInformationModel.setResultMarker(getUIResultMarker(meterInfo.getResultMarkers()));
						meterInformationModel.setPostMealTestAlarm(meterInfo.getTestReminderInterval());
						break;

					case ONYX_USB:
					case ONYX_USB_2:
					case LIGHTNING_NEXT:
					case LIGHTNING_PLUS_ELITE:
					case LIGHTNING_NEXT_GEN:	
						// Meal markers and smart light are true only when the meter reports
						// exactly "ON", matched case-sensitively. A null value from either getter
						// throws here.
						meterInformationModel.setMealMarkers(meterInfo.getMealMarkers().equals("ON") ? true
								: false);
						meterInformationModel.setSmartLight(meterInfo.getSmartlight().equals("ON") ? true
								: false);
						// Same level mapping and auto-logging rule as the first group of types,
						// applied after the two ON/OFF flags.
						String functionLevelOnyx = getUIFunctionLevel(meterInfo.getFunctionLevel());
						meterInformationModel.setFunctionLevel(functionLevelOnyx);
						meterInformationModel.setPostMealTestAlarm(meterInfo.getTestReminderInterval());

						if (functionLevelOnyx.equals("L1-Basic")) {

							
							meterInformationModel.setAutoLogging(true);
							
						} else {
							meterInformationModel.setAutoLogging(false);
						}
						break;

					case APOLLO:
						// This group copies the pre- and post-meal limits, the language and the
						// overall glucose limits. Auto logging is read straight from the meter,
						// not derived from a function level.
						meterInformationModel.setTrendMode(meterInfo.getTrendsMode());
						meterInformationModel.setPostFoodHigh(meterInfo.getPostFoodHigh());
						meterInformationModel.setPostFoodLow(meterInfo.getPostFoodLow());
						meterInformationModel.setPreFoodHigh(meterInfo.getPreFoodHigh());
						meterInformationModel.setPreFoodLow(meterInfo.getPreFoodLow());
						meterInformationModel.setMeterLanguage(meterInfo.getMeterLanguage());

						meterInformationModel.setGlucoseHigh(meterInfo.getGlucoseHigh());
						meterInformationModel.setGlucoseLow(meterInfo.getGlucoseLow());

						meterInformationModel.setAutoLogging(meterInfo.isAutoLogOn());

						break;
					case APOLLO_EVOLUTION:
					case NINJA2i:
					case NINJA2_5_NEXT_LINK25:
					case NINJA2_5_PLUS_LINK:
					case NINJA3_NEXT:
					case NINJA3_PLUS:
						// Same fields as the `APOLLO` case, plus the fasting high and low limits.
						meterInformationModel.setTrendMode(meterInfo.getTrendsMode());

						meterInformationModel.setPostFoodHigh(meterInfo.getPostFoodHigh());
						meterInformationModel.setPostFoodLow(meterInfo.getPostFoodLow());
						meterInformationModel.setPreFoodHigh(meterInfo.getPreFoodHigh());
						meterInformationModel.setPreFoodLow(meterInfo.getPreFoodLow());
						meterInformationModel.setMeterLanguage(meterInfo.getMeterLanguage());

						meterInformationModel.setGlucoseHigh(meterInfo.getGlucoseHigh());
						meterInformationModel.setGlucoseLow(meterInfo.getGlucoseLow());

						meterInformationModel.setAutoLogging(meterInfo.isAutoLogOn());

						meterInformationModel.setFastingHigh(meterInfo.getFastingHigh());

						meterInformationModel.setFastingLow(meterInfo.getFastingLow());

						break;
					// Like the group above, but without the overall glucose high and low: only the
					// meal, fasting, language and auto-logging fields are copied.
					case G3:
						meterInformationModel.setTrendMode(meterInfo.getTrendsMode());

						meterInformationModel.setPostFoodHigh(meterInfo.getPostFoodHigh());
						meterInformationModel.setPostFoodLow(meterInfo.getPostFoodLow());
						meterInformationModel.setPreFoodHigh(meterInfo.getPreFoodHigh());
						meterInformationModel.setPreFoodLow(meterInfo.getPreFoodLow());
						meterInformationModel.setMeterLanguage(meterInfo.getMeterLanguage());

						meterInformationModel.setAutoLogging(meterInfo.isAutoLogOn());

						meterInformationModel.setFastingHigh(meterInfo.getFastingHigh());

						meterInformationModel.setFastingLow(meterInfo.getFastingLow());

						break;
					// Same fields as the `APOLLO` case; no fasting limits are copied.
					case NINJA2:
						meterInformationModel.setTrendMode(meterInfo.getTrendsMode());

						meterInformationModel.setPostFoodHigh(meterInfo.getPostFoodHigh());
						meterInformationModel.setPostFoodLow(meterInfo.getPostFoodLow());
						meterInformationModel.setPreFoodHigh(meterInfo.getPreFoodHigh());
						meterInformationModel.setPreFoodLow(meterInfo.getPreFoodLow());
						meterInformationModel.setMeterLanguage(meterInfo.getMeterLanguage());

						meterInformationModel.setGlucoseHigh(meterInfo.getGlucoseHigh());

						meterInformationModel.setGlucoseLow(meterInfo.getGlucoseLow());

						meterInformationModel.setAutoLogging(meterInfo.isAutoLogOn());
						break;
					case AVATAR:
						// Uses the same derivation as the first group: the mapped function level
						// decides auto logging.
						String func = getUIFunctionLevel(meterInfo.getFunctionLevel());
						meterInformationModel.setFunctionLevel(func);
						meterInformationModel.setPostMealTestAlarm(meterInfo.getTestReminderInterval());

						if (func.equals("L1-Basic")) {

							meterInformationModel.setAutoLogging(true);
						} else {
							meterInformationModel.setAutoLogging(false);
						}
						break;
					case THUNDER_CARE:
					case THUNDER_FIT:
					case THUNDER_PLUS_BLUE:
						// Sets meal markers the same way as the USB group but has no smart-light
						// flag. It then applies the usual level mapping and auto-logging rule.
						meterInformationModel.setMealMarkers(meterInfo.getMealMarkers().equals("ON") ? true
								: false);
						String functionLevelMergin = getUIFunctionLevel(meterInfo.getFunctionLevel());
						meterInformationModel.setFunctionLevel(functionLevelMergin);						
						meterInformationModel.setPostMealTestAlarm(meterInfo.getTestReminderInterval());

						if (functionLevelMergin.equals("L1-Basic")) {

							
							meterInformationModel.setAutoLogging(true);
							
						} else {
							meterInformationModel.setAutoLogging(false);
						}
						break;
					// Any other recognised type gets only the formats and common fields set above.
					default:
						break;
					}
				}
				// Runs after the switch whatever the type, so even types without specific fields
				// are shown and have their labels enabled.
				md.displayMeterSettings(meterInformationModel);

				// Enable the mouse listener for Onyx Meter Info Settings label
				md.updateOnyxMeterSettingsLabelState(true);
				// Enable the mouse listener for Meter Sync Settings
				GlucoseRangeController.getInstance().getGlucoseRangesUI().updateSyncSettingsLabelState(true);
				// Enable the mouse listener for Messaging Settings
				TimePeriodRangeController.getInstance().getTimePeriodRangesUI()
						.updateMessagingSettingsLabelState(true);
			}

		} else {
			// Reached when any of the three connection conditions fails, whether or not a panel is
			// registered; the reset method checks the panel itself.
			removeMeterInfoPanelDetails();
		}
	}

	/**
	 * To fill data in common component in Meter Information Tab.
	 * 
	 * @param meterInfoModel
	 *            instance of MeterInformationModel
	 * @param meterInfo
	 *            instance of MeterInfo
	 */
	private void setCommonMeterInfoTabComponents(MeterInformationModel meterInfoModel, MeterInfo meterInfo) {
		// Stays null when no patient is selected, or when the chosen source has no download time.
		Date lastMeterDownload = null;
		// Unknown type strings are stored as `UNRECOGNIZED_METER`, so the model never gets a null
		// type from this call.
		meterInfoModel.setMeterType(getMeterType(meterInfo.getDeviceType()));

		try {

			// If reading the meter date or time throws, the exception is logged at debug level and
			// the remaining fields are still filled.
			meterInfoModel.setMeterDate(meterInfo.getDate());

			meterInfoModel.setMeterTime(DateUtil.getFormattedTime(meterInfo.getMeterTime()));
		} catch (BayerException bayersException) {
			LOG.debug(bayersException.getMessage());
		}

		meterInfoModel.setSoundBuzzer(meterInfo.getBuzzerState());
		String serialNo = meterInfo.getSerialNumber();

		PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		// The instance type must be non-null, because `equals` is called on it directly.
		String currentInstanceType = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
				.getInstanceType();
		boolean isApolloBarracudaInstance = currentInstanceType.equals("Apollo-Barracuda");

		// A temporary user, or an "Apollo-Barracuda" instance, takes the last download time from
		// the temporary-user cache's meter info. Any other user is looked up in the association
		// table by serial.
		if (person != null) {
			if (!person.isTemporaryUser() && !isApolloBarracudaInstance) {

				lastMeterDownload = retrieveLastMeterDownloadTime(serialNo);
			} else {
				CacheManager cacheManager = CacheManagerImpl.getInstance();
				if (cacheManager != null) {

					MeterInfo meterInfo2 = cacheManager.getMeterInformation();

					if ((meterInfo2 != null) && (meterInfo2.getLastMeterDownloaded() != null)) {
						lastMeterDownload = meterInfo2.getLastMeterDownloaded();
					}

				}
			}
		}
		meterInfoModel.setLastMeterDownload(lastMeterDownload);

		// serial number with model number
		meterInfoModel.setSerialNumberWithModelNumber(serialNo);

		// Null and empty serials are stored unchanged. Link-type serials drop their first six
		// characters, so a ten-character serial keeps its last four. The two "2.4" types keep the
		// whole serial. All others drop five characters. A serial shorter than the cut throws
		// `StringIndexOutOfBoundsException`.
		if (!"".equals(serialNo) && serialNo != null) {
			if (meterInfo.getDeviceType().equals("CONTOUR NEXT Link")
					|| meterInfo.getDeviceType().equals("CONTOUR LINK")
					|| meterInfo.getDeviceType().equals("CONTOUR NEXT Link2i")
					|| meterInfo.getDeviceType().equals("CONTOUR NEXT Link25")
					|| meterInfo.getDeviceType().equals("CONTOUR NEXT Link25")) {

				meterInfoModel.setSerialNumberWithoutModelNumber(serialNo.substring(6));
			} else if ((meterInfo.getDeviceType().equals("CONTOUR NEXT Link 2.4"))
					|| meterInfo.getDeviceType().equals("CONTOUR PLUS Link 2.4")) {
				meterInfoModel.setSerialNumberWithoutModelNumber(serialNo);
			} else {
				// without model number
				meterInfoModel.setSerialNumberWithoutModelNumber(serialNo.substring(5));
			}
		} else {
			meterInfoModel.setSerialNumberWithoutModelNumber(serialNo);
		}

		// `getMeterName` folds several device-type strings into one shared display name; any other
		// string passes through unchanged.
		String meterName = getMeterName(meterInfo.getDeviceType());
		meterInfoModel.setName(meterName);

		meterInfoModel.setDateMatching(meterInfo.isSynchronizeDateTime());

		// Writes a static field of `GlobalDataChangeMonitor`, so any code reading it afterwards
		// sees the serial of the meter most recently shown.
		GlobalDataChangeMonitor.connectedMeterSerialNo = meterInfo.getSerialNumber();
	}

	/**
	 * Retrieves the last meter download time of the specified meter.
	 * 
	 * @param serialNumber
	 *            Specified meter serial number
	 * @return Last meter download time
	 */
	@SuppressWarnings("unchecked")
	private Date retrieveLastMeterDownloadTime(String serialNumber) {
		// Null is returned when the mapper is missing, no row matches, or the query fails; the
		// caller stores that null as the last download time.
		Date lastMeterDownload = null;
		List<Object> list = null;
		try {
			TableDataMapper tableDataMapper = TableDataMapper
					.getInstanceOf(new PatientMeterAssociation());
			// `serialNumber` must be non-null for `trim()`; a blank serial skips the query and
			// returns null.
			if (tableDataMapper != null && !serialNumber.trim().isEmpty()) {

				list = tableDataMapper.getCustomData(serialNumber, null, 6);

				if (list != null && !list.isEmpty()) {
					// Only the first element is used, cast to `Date`.
					lastMeterDownload = (Date) list.get(0);
				}
			}
		} catch (BayersException bayersException) {
			// Logged at debug level and swallowed, so a failed lookup shows as an empty
			// last-download field.
			LOG.debug("Exception occured in retrieving Last Meter Download time" + bayersException.getErrorMessage());

		}
		return lastMeterDownload;
	}

	/**
	 * Method to get Meter Name from MeterInfo.Name is parsed in case of Samurai
	 * meter,Karajishi meter and contour and contour TS.
	 * 
	 * @param name
	 * @return name
	 */
	public String getMeterName(String name) {
		// The four listed type strings map to one shared name, and `KARAJISHI_TS` maps to its own.
		// Any other value, null included, is returned unchanged. The match is exact and
		// case-sensitive.
		if (name != null
				&& (name.equals(MeterType.CONTOUR_SAMURAI.toString())
						|| name.equals(MeterType.CONTOUR_SHOGUN.toString())
						|| name.equals(MeterType.CONTOUR_GENESIS.toString()) || (name
						.equals(MeterType.KARAJISHI_CONTOUR.toString())))) {
			name = "CONTOUR";
		} else if (name != null && name.equals(MeterType.KARAJISHI_TS.toString())) {
			name = "CONTOUR TS";
		}
		return name;
	}

	/**
	 * Gets the meter type based on input string. If specified input could not
	 * be identified as a valid meter type it returns UNRECOGNIZED_METER.
	 * 
	 * @param type
	 *            String derived from the meter
	 * @return MeterType.
	 */
	private MeterType getMeterType(String type) {
		// `find` gives null for unknown strings; replacing that with `UNRECOGNIZED_METER` means
		// this method never returns null.
		MeterType meterType = MeterType.find(type);
		if (meterType == null) {
			meterType = MeterType.UNRECOGNIZED_METER;
		}
		return meterType;
	}

	/**
	 * Get user-friendly text for Result marker value.
	 * 
	 * @param markerVal
	 * @return
	 */
	private String getUIResultMarker(String markerVal) {
		// Defaults to the localized "enable" text. Only "disabled", in any letter case, switches
		// to "disable", so null and unexpected values read as enabled.
		String value = BarracudaLocale.getInstance().getString("enable");

		if ("disabled".equalsIgnoreCase(markerVal)) {
			value = BarracudaLocale.getInstance().getString("disable");
		}

		return value;
	}

	/**
	 * Get user-friendly text for Function Level.
	 * 
	 * @param functionLevel
	 * @return
	 */
	private String getUIFunctionLevel(String functionLevel) {
		// Null and any text other than "Level 2" (case-insensitive) give "L1-Basic".
		// `fillMeterInformationTab` then turns this into auto logging on.
		String value = "L1-Basic";

		if ("Level 2".equalsIgnoreCase(functionLevel)) {
			value = "L2-Advanced";
		}

		return value;
	}

	/**
	 * Set UI format to model
	 * 
	 * @param meterInfo
	 *            instance of MeterInfo
	 * @param meterInformationModel
	 *            instance of MeterInformationModel
	 */
	private MeterInformationModel setUIFormatToModel(MeterInfo meterInfo,
			MeterInformationModel meterInformationModel) {
		// "month-day", in any letter case, gives "MM/DD/YY"; anything else, including null, gives
		// "DD.MM.YY". The time format follows the same pattern: only "12-hour" gives "12 hour".
		String dateFormat = "DD.MM.YY";

		if ("month-day".equalsIgnoreCase(meterInfo.getDateFormat())) {
			dateFormat = "MM/DD/YY";
		}

		meterInformationModel.setDateFormat(dateFormat);
		String timeFormat = "24 hour";
		if ("12-hour".equalsIgnoreCase(meterInfo.getTimeFormat())) {
			timeFormat = "12 hour";
		}

		meterInformationModel.setTimeFormat(timeFormat);
		// Returns the same instance it was given, after setting both formats on it.
		return meterInformationModel;
	}

	/**
	 * Verifies whether readings are present for the patient or not.
	 * 
	 * @param patientId
	 *            patient id for which readings shall be checked for.
	 * @return returns true is their are any readings else false is returned
	 */
	@SuppressWarnings("unchecked")
	public boolean isReadingsPresent(String patientId) {

		List<TableData> tableData = null;
		boolean hasReadings = false;

		try {

			// A null or empty id returns false with no query made.
			if (patientId != null && !patientId.isEmpty()) {
				TableDataMapper tableDataMapper = TableDataMapper
						.getInstanceOf(new ResultData());

				// `selectTableData` must run before `getTableData`, which reads the rows that this
				// call loads into the mapper.
				tableDataMapper.selectTableData(patientId);
				tableData = tableDataMapper.getTableData();

				// Any row at all counts as a reading; the returned list must be non-null.
				if (tableData.size() > 0) {
					hasReadings = true;
				}
			}
		} catch (BayersException bayersException) {
			// A query failure is logged and reported as no readings.
			LOG.debug("Exception in isReadingsPresent" + bayersException.getErrorMessage());
		}
		return hasReadings;
	}

	/**validate the High and Low Glucose value in case of Apollo Barracuda
	 * @return map containing the High/Low value of blood sugar
	 */
	public Map<String, Integer> getApolloBSHighAndLowValue() {
		// The map keys "highBSValue" and "lowBSValue" are the same in all three range methods, and
		// callers read the limits by these names.
		Map<String, Integer> applicableMap = new HashMap<String, Integer>();
		// A connected meter is required: unlike the `Samurai` variant, this method has no null
		// check. `getMeterBSHighAndLowValue` checks for null before calling it.
		MeterInfo meterInfo = meterOperations.getMeterInfo();
		int highBS = 0;
		int lowBS = 0;
		// With auto logging on, the widest pre/post-meal range is used. For example, post high 180
		// and pre high 140 give high 180, and post low 70 and pre low 80 give low 70. With it off,
		// the personal overall limits are used. Every value must parse as an integer.
		if (meterInfo.isAutoLogOn()) {
			int pof = Integer.parseInt(meterInfo.getPostFoodHigh());
			int prf = Integer.parseInt(meterInfo.getPreFoodHigh());
			// When the two highs are equal, the pre-meal value is taken; the result is the same
			// either way.
			if (pof > prf) {
				highBS = pof;
			} else {
				highBS = prf;
			}

			pof = Integer.parseInt(meterInfo.getPostFoodLow());
			prf = Integer.parseInt(meterInfo.getPreFoodLow());
			if (pof < prf) {
				lowBS = pof;
			} else {
				lowBS = prf;
			}

		} else {
			highBS = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			lowBS = Integer.parseInt(meterInfo.getPersonalOverallLow());

		}
		applicableMap.put("highBSValue", highBS);
		applicableMap.put("lowBSValue", lowBS);
		return applicableMap;
	}

	/**validate the High and Low Glucose value in case of Apollo Evolution
	 * @return map containing the High/Low value of blood sugar
	 */
	public Map<String, Integer> getApolloEvolutionBSHighAndLowValue() {
		Map<String, Integer> applicableMap = new HashMap<String, Integer>();

		MeterInfo meterInfo = meterOperations.getMeterInfo();
		int highBS = 0;
		int lowBS = 0;

		// With auto logging on, the fasting limits join the comparison, giving the largest of
		// three highs and the smallest of three lows. Otherwise the personal overall limits are
		// used, as in the method above.
		if (meterInfo.isAutoLogOn()) {
			int pof = Integer.parseInt(meterInfo.getPostFoodHigh());
			int prf = Integer.parseInt(meterInfo.getPreFoodHigh());
			int pff = Integer.parseInt(meterInfo.getFastingHigh());
			// For example, post 180, pre 140 and fasting 130: post is above pre, and fasting is
			// not above post, so the high is 180.
			if (pof > prf) {
				if (pff > pof)
					highBS = pff;
				else
					highBS = pof;
			} else {
				if (pff > prf)
					highBS = pff;
				else
					highBS = prf;
			}
			pof = Integer.parseInt(meterInfo.getPostFoodLow());
			prf = Integer.parseInt(meterInfo.getPreFoodLow());
			pff = Integer.parseInt(meterInfo.getFastingLow());
			// For example, post 70, pre 80 and fasting 65: post is below pre but not below
			// fasting, so the low is 65.
			if (pof < prf) {
				if (pof < pff)
					lowBS = pof;
				else
					lowBS = pff;
			} else {
				if (prf < pff)
					lowBS = prf;
				else
					lowBS = pff;
			}
		} else {
			highBS = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			lowBS = Integer.parseInt(meterInfo.getPersonalOverallLow());
		}
		applicableMap.put("highBSValue", highBS);
		applicableMap.put("lowBSValue", lowBS);

		return applicableMap;
	}

	/**validate the High and Low Glucose value in case of Samurai Barracuda
	 * @return map containing the High/Low value of blood sugar
	 */
	private Map<String, Integer> getSamuraiBSHighAndLowValue() {
		// With no meter info, an empty map is returned rather than null. Only the personal overall
		// limits are read; the auto-logging setting is ignored.
		Map<String, Integer> applicableMap = new HashMap<String, Integer>();

		MeterInfo meterInfo = meterOperations.getMeterInfo();
		if (meterInfo != null) {
			int highBS = 0;
			int lowBS = 0;

			highBS = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			lowBS = Integer.parseInt(meterInfo.getPersonalOverallLow());

			applicableMap.put("highBSValue", highBS);
			applicableMap.put("lowBSValue", lowBS);
		}
		return applicableMap;
	}

	/**Get the Blood Sugar Max and Min value based upon the meter type
	 * @return map containing the High/Low value of blood sugar
	 */
	public Map<String, Integer> getMeterBSHighAndLowValue() {
		// Null is returned for no meter, a type that fails the applicability check, or an
		// applicable type in none of the three groups below, such as the USB or thunder types.
		// Callers must handle null.
		Map<String, Integer> applicableMap = null;
		MeterInfo meterInfo = meterOperations.getMeterInfo();
		// `getInstance()` returns this same singleton, so this is just a call on the current
		// object.
		if (getInstance().isMeterApplicableForBSSynch() && meterInfo != null) {
			// Device types are matched here with case-sensitive `equals`, while the applicability
			// check uses `equalsIgnoreCase` for most types.
			if (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
					|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())) {
				applicableMap = getApolloBSHighAndLowValue();
			} else if (meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
					|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
					|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
					|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
					|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
					|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
					|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())) {
				applicableMap = getApolloEvolutionBSHighAndLowValue();
			} else if (meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
					|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
					|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())	
					|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
					|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
				applicableMap = getSamuraiBSHighAndLowValue();
			}
			
		}

		return applicableMap;
	}

	/**To validate meter for BS synch 
	 * @return boolean value true if the meter is applicable to synch blood sugar values to barracuda
	 */
	public boolean isMeterApplicableForBSSynch() {
		// False when no meter info exists. Each of the three branches only sets true, so the
		// result is true for any type in their combined lists.
		boolean isMeterValid = false;
		MeterInfo meterInfo = meterOperations.getMeterInfo();
		if (meterInfo != null) {
			String deviceType = meterInfo.getDeviceType();

			if (deviceType.equalsIgnoreCase(MeterType.CONTOUR_SAMURAI.toString())
					|| deviceType.equalsIgnoreCase(MeterType.KARAJISHI_CONTOUR.toString())
					|| deviceType.equalsIgnoreCase(MeterType.AVATAR.toString())
					|| deviceType.equalsIgnoreCase(MeterType.APOLLO.toString())
					|| deviceType.equalsIgnoreCase(MeterType.CONTOUR_TRADE_WIND.toString())
				    || deviceType.equalsIgnoreCase(MeterType.APOLLO_EVOLUTION.toString())
					|| deviceType.equalsIgnoreCase(MeterType.NINJA2i.toString())
					|| deviceType.equalsIgnoreCase(MeterType.NINJA2_5_NEXT_LINK25.toString())
					|| deviceType.equalsIgnoreCase(MeterType.NINJA2_5_PLUS_LINK.toString())
					|| deviceType.equalsIgnoreCase(MeterType.NINJA3_NEXT.toString())
					|| deviceType.equalsIgnoreCase(MeterType.NINJA3_PLUS.toString())
					|| deviceType.equalsIgnoreCase(MeterType.CONTOUR_TRADE_WIND_US.toString())
					|| deviceType.equalsIgnoreCase(MeterType.NINJA2.toString()) 
					|| deviceType.equals(MeterType.G3.toString())
					|| deviceType.equalsIgnoreCase(MeterType.CONTOUR_PLUS.toString())
					|| (deviceType.equalsIgnoreCase(MeterType.ONYX_USB_2.toString()))
					|| (deviceType.equalsIgnoreCase(MeterType.ONYX_USB.toString()))) {
				isMeterValid = true;
			}else if(deviceType.equals(MeterType.LIGHTNING_NEXT.toString())
					  || deviceType.equals(MeterType.LIGHTNING_NEXT_GEN.toString())
					  || deviceType.equalsIgnoreCase(MeterType.LIGHTNING_PLUS_ELITE.toString())){
				isMeterValid = true;
			}
			else if (deviceType.equalsIgnoreCase(MeterType.THUNDER_CARE.toString())
					|| deviceType.equalsIgnoreCase(MeterType.THUNDER_FIT.toString())
					|| deviceType.equalsIgnoreCase(MeterType.THUNDER_PLUS_BLUE.toString())) {
				isMeterValid = true;
			}
		}

		return isMeterValid;
	}

	/**
	 * Validates apollo meter for Auto log off
	 * 
	 * @return
	 */
	public boolean isApolloAutoLogOff() {
		MeterOperations controller = MeterOperationsController.getInstance();
		// Defaults to true, including when no meter is connected. It becomes false only for a
		// listed type whose meter reports auto logging on.
		boolean autoLogOff = true;
		MeterInfo meterInfo = controller.getMeterInfo();
		if ((meterInfo != null)
				&& (meterInfo.getDeviceType().equalsIgnoreCase(MeterType.APOLLO.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.APOLLO_EVOLUTION.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2i.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA3_NEXT.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.NINJA3_PLUS.toString())
						|| meterInfo.getDeviceType().equalsIgnoreCase(MeterType.G3.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
						|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
						|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
				&& (meterInfo.isAutoLogOn())) {
			autoLogOff = false;
		}
		return autoLogOff;
	}

	/**
	 * True only when `find` recognises the type and it is not `UNRECOGNIZED_METER`; a null
	 * `MeterInfo` gives false.
	 */
	public boolean isMeterSupported(MeterInfo meterInfo) {
		boolean converted = false;
		if (meterInfo != null) {
			MeterType type = MeterType.find(meterInfo.getDeviceType());
			if ((type != null) && (!type.equals("")) && (!type.equals(MeterType.UNRECOGNIZED_METER))) {
				converted = true;
			}
		}
		return converted;
	}

	/**
	 * Returns true if supplied date is within the min and max date supported by the meter
	 * @param date
	 * @return true if date in range else false
	 */
	public boolean isDateValid(Date date) {
		// Both bounds are inclusive, so a date equal to the minimum or maximum is valid. Any null
		// date, meter info or bound gives false.
		boolean isValid = false;
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		if ((date != null) && (meterInfo != null) &&
				(meterInfo.getMaxDateSupported() != null) && (meterInfo.getMinDateSupported() != null)) {
			Date maxDate = meterInfo.getMaxDateSupported();
			Date minDate = meterInfo.getMinDateSupported();
			if((date.compareTo(minDate) >= 0 ) && (date.compareTo(maxDate) <= 0)) {
				isValid = true;
			}
		}
		return isValid;
	}
}
