/*
 * Pushes date/time and blood sugar target settings from the application to a connected meter,
 * checks those targets against per-meter limits, and copies targets from the meter back into the
 * selected person's record. The sync entry points build one settings map from the current time and
 * from the person's or global targets, then send it with a single setMeterFeatures call. If
 * validation rejected the range, they show a modal dialog, using the flag and message shared
 * through DeviceDataConstants. A singleton instance holds flags that carry state between calls:
 * one picks the meter's glucose unit for the next validation, the other picks the sync-limit path
 * in the Apollo-family check. The remaining public getters clamp the meter's stored target values
 * into ranges.
 */
package com.jalnenor.barracuda.devicedata.information;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.PatientInformation;
import com.jalnenor.barracuda.database.dataaccessobjects.UserBloodGlucoseSettings;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperations;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.people.MeterInformationPanel;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.util.BarracudaUtil;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class SynchronizeDataHelper implements IBarracudaConstants, IGUIBarracudaConstants {

	/**
	 * Created lazily by getInstance. Every caller shares this one object, so the flag fields below
	 * carry state from one public call to the next.
	 */
	private static SynchronizeDataHelper synchDataHelper = null;
	private static final Logger LOG = Logger.getLogger(DeviceDataHelper.class);
	private MeterOperations meterOperations = null;
	/**
	 * Set to true by synchronizeDateAndTimeSettings for listed meters whose auto-log is off. The
	 * Apollo-family branch of getValidationMessageForBSSettings reads it and resets it to false;
	 * true there selects limits from getApolloSynchHighLowValues instead of
	 * getApolloMinHyperAndMaxHypo. Only the first validation after it is set sees true.
	 */
	private boolean isSynchronizeApolloSettings = false;
	/*
	 * Set when settings are synchronized before downloading readings; the
	 * validation then uses the glucose unit of the meter
	 */
	private boolean isBeforeDownloadReadings = false;
	/*
	 * Flag to check whether the personal BS settings in sync
	 */
	private boolean isSyncRequired = false;

	/**
	 * Caches the meter operations controller. synchronizeDateSettings,
	 * synchronizeDateAndTimeSettings and the meter-to-application path read the meter info through
	 * this reference.
	 */
	private SynchronizeDataHelper() {
		meterOperations = MeterOperationsController.getInstance();
	}

	/**
	 * Creates the instance on the first call only; all later calls return the same object, so its
	 * flag fields are shared by every caller.
	 */
	public static SynchronizeDataHelper getInstance() {
		if (synchDataHelper == null) {
			synchDataHelper = new SynchronizeDataHelper();
		}
		return synchDataHelper;
	}

	/**
	 * Gathers the date/time keys and the blood sugar target keys that the meter info enables into
	 * one map and sends them in a single call. The parameter is stored first so that the
	 * validation reached through getBloodGlucoseSettings reads the meter's glucose unit rather
	 * than the selected patient's.
	 */
	public void synchronizeSettings(boolean isBeforeDownloadReadings) {

		this.isBeforeDownloadReadings = isBeforeDownloadReadings;

		MeterInfoManager meterInfoManager = MeterInfoManagerImpl.getInstance();
		MeterInfo meterInfo = meterInfoManager.getMeterInformation();
		Map<String, String> glucoseFeaturesMap = null;
		Map<String, String> settings = new HashMap<>();
		DeviceDataHelper deviceDataHelper = DeviceDataHelper.getInstance();
		// syncDate is used only for the validity check. getDateTimeFeatureMap takes its own
		// current time, so the value sent can be a moment later than the one checked.
		Date syncDate = new Date();
		boolean isValidDateAndTime = true;
		// Synchronize the date and time
		if (meterInfo != null && meterInfo.isSynchronizeDateTime()) {
			// If isDateValid rejects the current time, no Date or Time keys are added; blood sugar
			// targets can still be sent.
			isValidDateAndTime = DeviceDataHelper.getInstance().isDateValid(syncDate);
			if (isValidDateAndTime) {
				Map<String, String> dateTimeFeaturesMap = getDateTimeFeatureMap();
				settings.putAll(dateTimeFeaturesMap);
			}
		}

		if (meterInfo != null && meterInfo.isSynchronizeBloodGlucoSettings()
				&& deviceDataHelper.isMeterApplicableForBSSynch()) {
			// For a listed meter with auto-log on, glucoseFeaturesMap stays null. No targets are
			// sent, no validation runs and no dialog appears.
			boolean isApplicationForAutoLogmeter = checkForAutoLogStatus(meterInfo);
			if (!isApplicationForAutoLogmeter) {
				glucoseFeaturesMap = getBloodGlucoseSettings();

			}
			// getBloodGlucoseSettings returns null for a blank serial number or a failed lookup,
			// and an empty map when validation rejected the range, so both checks are needed
			// before merging.
			if (glucoseFeaturesMap != null && !glucoseFeaturesMap.isEmpty()) {
				settings.putAll(glucoseFeaturesMap);
			}
		}

		// Nothing is sent when neither source added keys. meterInfo is non-null at this point,
		// because settings can only be filled inside the meterInfo null checks above.
		if (!settings.isEmpty()) {
			MeterOperationsController.getInstance().setMeterFeatures(settings);
			// The overall synchronize flag is cleared only when both individual sync options are
			// off.
			if (!meterInfo.isSynchronizeBloodGlucoSettings() && !meterInfo.isSynchronizeDateTime()) {
				meterInfo.setSynchronizeSettings(false);

			}
		}

		// getPersonalBloodGlucoSettings or getGlobalBloodGlucoSettings raise this flag when
		// validation fails. The dialog is modal, so showMessage blocks and the flag is cleared
		// only after the user closes it.
		if (DeviceDataConstants.INVALID_GLUCO_SUGAR_RANGE) {
			showMessage(DeviceDataConstants.VALIDATION_MESSAGE,
					BarracudaUtils.getGUIResourceBundles().getString("targetRangeErrorTitle"));
			DeviceDataConstants.INVALID_GLUCO_SUGAR_RANGE = false;
		}
	}

	/**
	 * Returns true only when the device type is one of the listed Apollo, Ninja, G3, Contour or
	 * Avatar types and auto-log is on; a null meter info or a null device type gives false.
	 * synchronizeSettings uses the result to skip pushing blood sugar targets to such meters.
	 */
	private boolean checkForAutoLogStatus(MeterInfo meterInfo) {
		boolean isAutoLogMeter = false;
		if (meterInfo != null && meterInfo.getDeviceType() != null && (meterInfo.getDeviceType()
				.equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
				&& meterInfo.isAutoLogOn()) {
			isAutoLogMeter = true;
		}
		return isAutoLogMeter;
	}

	/**
	 * <p>
	 * Builds the Date and Time feature map
	 * </p>
	 * 
	 * @return Map<String, String>
	 */
	private static Map<String, String> getDateTimeFeatureMap() {
		// The date is written as eight digits in yyyyMMdd order; DateUtil.getTimeStringFromDate
		// supplies the time format. The keys "Date" and "Time" are the same feature names that
		// synchronizeDateSettings and synchronizeDateAndTimeSettings build inline for
		// setMeterFeatures.
		Date syncDate = new Date();
		String dateStr = DateUtil.getStringFromDate(syncDate, "yyyyMMdd");
		String timeStr = DateUtil.getTimeStringFromDate(syncDate);
		Map<String, String> dateTimeFeatureMap = new HashMap<>();
		dateTimeFeatureMap.put("Date", dateStr);
		dateTimeFeatureMap.put("Time", timeStr);
		return dateTimeFeatureMap;
	}

	/**
	 * <p>
	 * Gives the Blood Sugar settings on the basis of personal and global settings.
	 * </p>
	 * 
	 * @return Map<String, String>
	 */
	private Map<String, String> getBloodGlucoseSettings() {
		// Cleared first so that a failure left over from an earlier run cannot trigger the dialog.
		// The settings getters below raise it again if the new range is invalid.
		DeviceDataConstants.INVALID_GLUCO_SUGAR_RANGE = false;
		MeterInfoManager meterInfoManager = MeterInfoManagerImpl.getInstance();
		MeterInfo meterInfo = meterInfoManager.getMeterInformation();
		Map<String, String> settings = null;
		// A blank serial number skips every lookup and returns null, which callers treat as
		// nothing to send.
		if (meterInfo.getSerialNumber() != null && !meterInfo.getSerialNumber().trim().isEmpty()) {
			try {
				boolean isGlobalBS = true;
				GlobalSettings globalSettings;
				globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

				// Apollo-Barracuda instances always use the global settings
				if (!globalSettings.getInstanceType().equals("Apollo-Barracuda")) {
					// The person is found through the meter's serial number. A missing guid, a
					// missing patient record or an isGlobalBG of 1 leaves isGlobalBS true, and the
					// code falls through to the global settings.
					String guid = meterInfoManager.getPersonGUID(meterInfo.getSerialNumber());
					if (guid != null && !guid.trim().isEmpty()) {
						PatientInformation patientInformation = MeterDataUtil.getPatientInformation(guid);
						if (patientInformation != null && patientInformation.getIsGlobalBG() != 1) {
							// Once personal settings are chosen, isGlobalBS becomes false. Even a
							// null result from getPersonalBloodGlucoSettings is returned as it is,
							// with no fallback to global settings.
							settings = getPersonalBloodGlucoSettings(guid);
							isGlobalBS = false;
						}
					}
				}
				if (isGlobalBS) {
					settings = getGlobalBloodGlucoSettings();
				}
			} catch (BayersException exception) {
				// A BayersException from the settings cache or the patient lookup is only logged
				// at debug level. settings then holds whatever was assigned before the exception,
				// which may be null.
				LOG.debug("Exception in getBloodGlucoseSettings" + exception.getErrorMessage());
			}
		}
		return settings;
	}

	/**
	 * <p>
	 * Gives UserBloodGlucoseSettings object.
	 * </p>
	 * 
	 * @param guid
	 * @return UserBloodGlucoseSettings
	 */
	private static UserBloodGlucoseSettings getUserBSObject(final String guid) {
		// Returns null for a null or empty guid. Otherwise a blank object is created first and
		// replaced by the first row of the query. If the query returns no rows or throws, the
		// caller gets the blank object rather than null.
		UserBloodGlucoseSettings userBloodGlucoseSettings = null;
		ArrayList<?> bloodGlucoseSettings = null;
		try {
			if (guid != null && !guid.isEmpty()) {
				userBloodGlucoseSettings = new UserBloodGlucoseSettings();
				// Reads the settings rows for the guid through the table mapper; only the first
				// row is used.
				bloodGlucoseSettings = TableDataMapper.getInstanceOf(userBloodGlucoseSettings).getCustomData(guid, null,
						1);
				if (bloodGlucoseSettings != null && !bloodGlucoseSettings.isEmpty()) {
					userBloodGlucoseSettings = (UserBloodGlucoseSettings) bloodGlucoseSettings.get(0);
				}
			}
		} catch (BayersException exception) {
			LOG.debug("Exception in getUserBSObject" + exception.getErrorMessage());
		}
		return userBloodGlucoseSettings;
	}

	/**
	 * <p>
	 * Gives the Personal Blood Sugar settings.
	 * </p>
	 * 
	 * @param guid
	 * @return Map<String, String>
	 */
	private Map<String, String> getPersonalBloodGlucoSettings(final String guid) {
		// Returns null only when getUserBSObject returned null. An invalid range returns an empty
		// map and raises the shared flags instead.
		Map<String, String> bloodGlucoSettings = null;
		UserBloodGlucoseSettings userBloodGlucoseSettings = getUserBSObject(guid);

		if (userBloodGlucoseSettings != null) {
			bloodGlucoSettings = new HashMap<>();
			int high = userBloodGlucoseSettings.getHigh();
			int low = userBloodGlucoseSettings.getLow();
			int overallHigh = 0;
			String message = null;
			// The selected patient's unit, not the meter's, decides how the high value is lowered.
			if (PeopleListController.getInstance().getBloodUnitOfSelectedPatient()
					.equals("mg/dL")) {
				// In mg/dL the high target is lowered by one: a stored 180 becomes 179.
				overallHigh = high - 1;
			} else {
				/*
				 * Decrease high by 0.1 mmol if it is in mmol.
				 */
				overallHigh = BarracudaUtil.decreaseValueForMmolUnits(high);
				// This check reads the meter type from MeterInfoManagerImpl, so the meter
				// information must already be loaded when the mmol path runs.
				if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
						.equals(MeterType.APOLLO.toString())) {
					/*
					 * Round 301 back down to 300 mg/dl
					 */
					if (overallHigh == 301) {
						overallHigh = 300;
					}
				}
				/*
				 * Raise a low of 59 to 60
				 */
				if (low == 59) {
					low = 60;
				}

			}

			// Validation sees the adjusted values, so a stored mg/dL high of 180 is checked as
			// 179.
			message = getValidationMessageForBSSettings(overallHigh, low);
			if (message == null || message.isEmpty()) {

				// A passing high below 89 is raised to 89 before sending; for example, 80 is
				// stored as "89". The low is sent unchanged.
				bloodGlucoSettings.put(DeviceDataConstants.PERSONAL_OVERALL_HIGH, String.valueOf(
						overallHigh < 89 ? 89 : overallHigh));
				bloodGlucoSettings.put(DeviceDataConstants.PERSONAL_OVERALL_LOW, String.valueOf(low));

			} else {
				// On failure nothing is put in the map. The empty map is returned, and
				// synchronizeSettings or synchronizeDateAndTimeSettings shows VALIDATION_MESSAGE
				// in a dialog.
				DeviceDataConstants.INVALID_GLUCO_SUGAR_RANGE = true;
				DeviceDataConstants.VALIDATION_MESSAGE = message;
			}
		}
		return bloodGlucoSettings;
	}

	/**
	 * <p>
	 * Gives the Global Blood Sugar settings.
	 * </p>
	 * 
	 * @return Map<String, String>
	 */
	public Map<String, String> getGlobalBloodGlucoSettings() {
		// Returns a map with both target keys when validation passes and an empty map otherwise;
		// it never returns null.
		Map<String, String> globalSettings = new HashMap<>();
		// These string defaults are replaced before they are put, so a zero is never sent.
		String overallLow = 0 + "";
		String overallHigh = 0 + "";
		GlobalSettings bloodGlucoseSettings = null;
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		// -1 marks that no source supplied a value. The final check skips validation and returns
		// an empty map while either value is still -1.
		int high = -1;
		int low = -1;
		bloodGlucoseSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

		// The selected person's own range takes priority when that person is not on global
		// settings and the instance is not Apollo-Barracuda. The unit then comes from the person's
		// range object.
		if (personData != null && personData.getInformation() != null
				&& personData.getInformation().getIsGlobalBG() != 1 && bloodGlucoseSettings != null
				&& !bloodGlucoseSettings.getInstanceType().equals("Apollo-Barracuda")) {
			PersonalGlucoseRangeDataObject bloodGlucoseSettingsPersonal = personData.getUserBloodGlucoseSettings();
			high = bloodGlucoseSettingsPersonal.getHigh();
			// In mg/dL the high loses one. In mmol the high goes through the same decrease and
			// Apollo 301-to-300 adjustment as the personal path, but a low of 59 is not raised in
			// this branch.
			if (bloodGlucoseSettingsPersonal.getStrBloodUnits().equals("mg/dL")) {
				high = high - 1;
			} else {
				/*
				 * Decrease high by 0.1 mmol if it is in mmol.
				 */
				high = BarracudaUtil.decreaseValueForMmolUnits(high);
				if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
						.equals(MeterType.APOLLO.toString())) {
					/*
					 * Round 301 back down to 300 mg/dl
					 */
					if (high == 301) {
						high = 300;
					}
				}
			}
			low = bloodGlucoseSettingsPersonal.getLow();
		} else {
			if (bloodGlucoseSettings != null) {
				// The global high and low are strings in the settings cache. Integer.parseInt
				// throws NumberFormatException if either is not a whole number, and this method
				// does not catch it.
				high = Integer.parseInt(bloodGlucoseSettings.getHigh());
				low = Integer.parseInt(bloodGlucoseSettings.getLow());

				// In this branch the unit comes from the connected meter, so the global values are
				// adjusted according to the meter's glucose unit.
				String bsUnit = MeterOperationsController.getInstance().getMeterInfo().getGlucoseUnit();

				// Both instance types apply the same adjustments. mg/dL lowers the high by one,
				// for example 180 to 179. mmol applies the decrease, the Apollo 301-to-300
				// rounding and the 59-to-60 raise of the low.
				if (bloodGlucoseSettings.getInstanceType().equals("Apollo-Barracuda")) {
					if (bsUnit.equals("mg/dL")) {
						high = high - 1;
					} else {
						/*
						 * Decrease high by 0.1 mmol if it is in mmol.
						 */
						high = BarracudaUtil.decreaseValueForMmolUnits(high);
						if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
								.equals(MeterType.APOLLO.toString())) {
							/*
							 * Round 301 back down to 300 mg/dl
							 */
							if (high == 301) {
								high = 300;
							}
						}
						/*
						 * Raise a low of 59 to 60
						 */
						if (low == 59) {
							low = 60;
						} else {
							PeopleListController.getInstance().getBloodUnitOfSelectedPatient();
						}
					}
				} else {
					if (bsUnit.equals("mg/dL")) {
						high = high - 1;
					} else {
						/*
						 * Decrease high by 0.1 mmol if it is in mmol.
						 */
						high = BarracudaUtil.decreaseValueForMmolUnits(high);
						if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
								.equals(MeterType.APOLLO.toString())) {
							/*
							 * Round 301 back down to 300 mg/dl
							 */
							if (high == 301) {
								high = 300;
							}
						}
						/*
						 * Raise a low of 59 to 60
						 */
						if (low == 59) {
							low = 60;
						}
					}
				}
			}
		}
		// Validation runs only when both values came from a source, and it uses the same validator
		// that callers also invoke directly.
		if (high > -1 && low > -1) {

			String message = getValidationMessageForBSSettings(high, low);
			if (message == null || message.isEmpty()) {
				overallHigh = String.valueOf(high);
				// A passing high below 89 is sent as "89"; for example, a computed 85 becomes
				// "89", while 179 stays "179".
				overallHigh = Integer.parseInt(overallHigh) < 89
						? "89"
						: overallHigh;
				overallLow = String.valueOf(low);
				globalSettings.put(DeviceDataConstants.PERSONAL_OVERALL_HIGH, overallHigh);
				globalSettings.put(DeviceDataConstants.PERSONAL_OVERALL_LOW, overallLow);
			} else {
				DeviceDataConstants.INVALID_GLUCO_SUGAR_RANGE = true;
				DeviceDataConstants.VALIDATION_MESSAGE = message;
			}
		}
		return globalSettings;
	}

	/**
	 * <P>
	 * Gives the Validation message to be shows if the BS settings are not correct.
	 * </P>
	 * 
	 * @param high
	 * @param low
	 * @return validationMessage
	 */
	public String getValidationMessageForBSSettings(int high, int low) {
		// Returns an empty string for unchecked meter types and for valid Contour or Avatar
		// values, but null for valid Apollo-family values; callers treat both as valid.
		// Apollo-family messages are wrapped in html tags, so the JLabel in showMessage can render
		// both failures on separate lines.
		String validationMessage = "";
		boolean isHigh = false;
		float newHigh = 0;
		float newLow = 0;
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		String meterType = meterInfo.getDeviceType();
		String bsUnit;
		// When synchronizeSettings was called with true, the meter's own unit is used; otherwise
		// the selected patient's unit is used. The flag is reset at the end of this method, so it
		// applies to one validation only.
		if (this.isBeforeDownloadReadings) {
			// Before downloading readings the blood sugar unit of the meter is used
			bsUnit = meterInfo.getGlucoseUnit();
		} else {
			bsUnit = PeopleListController.getInstance().getBloodUnitOfSelectedPatient();
		}

		if (meterInfo != null && meterType != null && !meterType.trim().isEmpty()) {
			// MeterType.find maps the device type string to the enum. Types without a case fall to
			// default and are not checked.
			MeterType selectedMeter = MeterType.find(meterType);
			switch (selectedMeter) {

			case CONTOUR_TRADE_WIND_US:
			case CONTOUR_TRADE_WIND:
			case CONTOUR_SAMURAI:
			case KARAJISHI_CONTOUR:
			case CONTOUR_PLUS:
				// Contour mg/dL rule: the high must lie within 100 to 250 and the low within 60 to
				// 90, bounds included. For example, high 260 with low 70 gives only the high
				// message, and high 260 with low 95 gives the combined message. The array places
				// low at {0} and high at {1}.
				if (bsUnit.equals("mg/dL")) {
					Integer[] values = { low, high };

					if ((high > 250) || (high < 100)) {
						isHigh = true;
						validationMessage = MessageFormat.format(BarracudaLocale.getStr("mgdlValidationMsgHi"), values);
					}
					if ((low > 90) || (low < 60)) {
						if (isHigh) {
							validationMessage = MessageFormat.format(BarracudaLocale.getStr("mgdlValidationMsgHiLo"),
									values);
						} else {
							validationMessage = MessageFormat.format(BarracudaLocale.getStr("mgdlValidationMsgLo"),
									values);
						}
					}

				} else {
					// newHigh holds the low value and newLow the high value in mmol
					newHigh = BarracudaUtil.round(low / 18.0F, 1);
					// Each value is divided by 18 and rounded to one decimal. For example, a high
					// of 180 gives 10.0, which passes the 5.6 to 13.9 range. A low of 50 gives
					// 2.8, which is below 3.3, so the low message is chosen. The array holds the
					// low first and the high second.
					newLow = BarracudaUtil.round(high / 18.0F, 1);

					Float[] values = { newHigh, newLow };

					if ((newLow > 13.9F)
							|| (newLow < 5.6F)) {
						isHigh = true;
						// The formatter is bound to the application locale, so the decimal
						// separator of the float arguments follows BarracudaLocale.
						MessageFormat messageFormat = new MessageFormat(
								BarracudaLocale.getStr("mmolValidationMsgHi"),
								BarracudaLocale.getInstance().getLocale());
						validationMessage = messageFormat.format(values);

					}
					if ((newHigh > 5.0F)
							|| (newHigh < 3.3F)) {
						if (isHigh) {
							MessageFormat messageFormat = new MessageFormat(
									BarracudaLocale.getStr("mmolValidationMsgHiLo"),
									BarracudaLocale.getInstance().getLocale());
							validationMessage = messageFormat.format(values);
						} else {
							MessageFormat messageFormat = new MessageFormat(
									BarracudaLocale.getStr("mmolValidationMsgLo"),
									BarracudaLocale.getInstance().getLocale());
							validationMessage = messageFormat.format(values);
						}
					}
				}

				break;

			// Avatar uses the same mg/dL and mmol bounds as the Contour types. Here the mmol text
			// is built with the static MessageFormat.format instead of a locale-bound formatter.
			case AVATAR:
				if (bsUnit.equals("mg/dL")) {
					Integer[] values = { low, high };

					if ((high > 250) || (high < 100)) {
						isHigh = true;
						validationMessage = MessageFormat.format(BarracudaLocale.getStr("mgdlValidationMsgHi"), values);
					}
					if ((low > 90) || (low < 60)) {
						if (isHigh) {
							validationMessage = MessageFormat.format(BarracudaLocale.getStr("mgdlValidationMsgHiLo"),
									values);
						} else {
							validationMessage = MessageFormat.format(BarracudaLocale.getStr("mgdlValidationMsgLo"),
									values);
						}
					}

				} else {
					// newHigh holds the low value and newLow the high value in mmol
					newHigh = BarracudaUtil.round(low / 18.0F, 1);
					newLow = BarracudaUtil.round(high / 18.0F, 1);

					Float[] values = { newHigh, newLow };

					if ((newLow > 13.9F)
							|| (newLow < 5.6F)) {
						isHigh = true;
						validationMessage = MessageFormat.format(BarracudaLocale.getStr("mmolValidationMsgHi"), values);

					}
					if ((newHigh > 5.0F)
							|| (newHigh < 3.3F)) {
						if (isHigh) {
							validationMessage = MessageFormat.format(BarracudaLocale.getStr("mmolValidationMsgHiLo"),
									values);
						} else {
							validationMessage = MessageFormat.format(BarracudaLocale.getStr("mmolValidationMsgLo"),
									values);
						}
					}

				}
				break;

			case APOLLO:
			case APOLLO_EVOLUTION:
			case NINJA2:
			case NINJA2i:
			case NINJA2_5_NEXT_LINK25:
			case NINJA2_5_PLUS_LINK:
			case NINJA3_NEXT:
			case NINJA3_PLUS:
			case G3:
				// For this family, null rather than an empty string marks a pass. The hyper and
				// hypo texts are built separately so that both can be joined with a line break
				// when both fail.
				validationMessage = null;
				String hyperTargetValidationMsg = null;
				String hypoTargetValidationMsg = null;
				if (bsUnit.equals("mg/dL")) {
					// The flag is consumed: it is reset before the limits are read, so a later
					// validation without a new sync takes the getApolloMinHyperAndMaxHypo path.
					if (isSynchronizeApolloSettings()) {
						setSynchronizeApolloSettings(false);
						Map<String, Integer> targetValues = getApolloSynchHighLowValues();
						if (targetValues != null && !targetValues.isEmpty()) {
							int ApolloHigh = 0;
							int ApolloLow = 0;
							// G3 is excluded because getApolloSynchHighLowValues puts no
							// hyperGlycimic or hypoGlycimic keys for it, and unboxing a missing
							// value would throw. For G3 both values stay 0 and are not used.
							if (!meterType.equals(MeterType.G3.toString())) {
								ApolloHigh = targetValues.get("hyperGlycimic");
								ApolloLow = targetValues.get("hypoGlycimic");
							}
							// These defaults apply when the meter info has no target bounds. Each
							// non-null bound string replaces its default and must parse as an
							// integer.
							int upperHigh = 300;
							int lowerHigh = 89;
							int upperLow = 99;
							int lowerLow = 50;
							if (meterInfo.getUpperHighTarget() != null) {
								upperHigh = Integer.parseInt(meterInfo.getUpperHighTarget());
							}
							if (meterInfo.getLowerHighTarget() != null) {
								lowerHigh = Integer.parseInt(meterInfo.getLowerHighTarget());
							}
							if (meterInfo.getUpperLowTarget() != null) {
								upperLow = Integer.parseInt(meterInfo.getUpperLowTarget());
							}
							if (meterInfo.getLowerLowTarget() != null) {
								lowerLow = Integer.parseInt(meterInfo.getLowerLowTarget());
							}
							if (!meterType.equals(MeterType.G3.toString())) {
								// The upper high bound is capped at the meter's personal hyper
								// value, and the lower low bound is raised to its personal hypo
								// value. For example, an upper high of 300 with a hyper of 250
								// gives 250, and a lower low of 50 with a hypo of 70 gives 70.
								upperHigh = upperHigh <= ApolloHigh ? upperHigh : ApolloHigh;
								lowerLow = lowerLow >= ApolloLow ? lowerLow : ApolloLow;
							}
							// If the lower high bound equals the low target, it moves up by one so
							// that high and low cannot share a value; for example, a low of 89
							// moves the bound from 89 to 90.
							lowerHigh = lowerHigh == low ? lowerHigh + 1 : lowerHigh;
							if ((high > upperHigh) || (high < lowerHigh)) {
								isHigh = true;
								// When the range has shrunk to a single value, the single-value
								// message is used; otherwise the message names both ends.
								if (lowerHigh == upperHigh) {
									hyperTargetValidationMsg = MessageFormat
											.format(BarracudaLocale.getStr("ApolloValHimgdl1"), lowerHigh);
								} else {
									hyperTargetValidationMsg = MessageFormat
											.format(BarracudaLocale.getStr("ApolloValHimgdl2"), lowerHigh, upperHigh);
								}
								validationMessage = "<html>" + hyperTargetValidationMsg + "</html>";
							}
							if ((low > upperLow) || (low < lowerLow)) {

								if (lowerLow == upperLow) {
									hypoTargetValidationMsg = MessageFormat
											.format(BarracudaLocale.getStr("ApolloValLomgdl1"), lowerLow);
								} else {
									hypoTargetValidationMsg = MessageFormat
											.format(BarracudaLocale.getStr("ApolloValLomgdl2"), lowerLow, upperLow);
								}

								// When both checks fail, the hyper text comes first, and the two
								// are joined with a br tag inside one html wrapper.
								if (isHigh) {
									validationMessage = "<html>" + hyperTargetValidationMsg + "<br>"
											+ hypoTargetValidationMsg + "</html>";

								} else {
									validationMessage = "<html>" + hypoTargetValidationMsg + "</html>";
								}
							}
						}

					} else {
						// Checks for Hyper and Hypo in Manual logged case
						Map<String, Integer> targetValues = getApolloMinHyperAndMaxHypo();
						// getApolloMinHyperAndMaxHypo returns an empty map when any meter value
						// fails to parse. In that case every check is skipped, the message stays
						// null, and the values pass.
						if (targetValues != null && !targetValues.isEmpty()) {
							int lowerLowTarget = 50;
							int ApolloHigh = 359;
							// The high must be at least the largest of the meter's high targets
							// and at most the upper hyper limit, which defaults to 359. The low
							// must lie between the lower hypo limit (default 50) and the smallest
							// low target. For example, with high targets 140, 160 and 180, the
							// high must fall within 180 to 359.
							int lowerHiTarget = targetValues.get(DeviceDataConstants.MIN_HYPER_VALUE);
							int upperLowTarget = targetValues.get(DeviceDataConstants.MAX_HYPO_VALUE);
							if (meterInfo.getUpperHyper() != null && !meterInfo.getUpperHyper().isEmpty()) {
								ApolloHigh = Integer.parseInt(meterInfo.getUpperHyper());
							}
							if (meterInfo.getLowerHypo() != null && !meterInfo.getLowerHypo().isEmpty()) {
								lowerLowTarget = Integer.parseInt(meterInfo.getLowerHypo());
							}
							if ((high > ApolloHigh) || (high < lowerHiTarget)) {
								isHigh = true;
								// When both ends are equal, the single-value message shows the
								// lower bound.
								if (lowerHiTarget == ApolloHigh) {
									hyperTargetValidationMsg = MessageFormat
											.format(BarracudaLocale.getStr("ApolloValHimgdl1"), lowerHiTarget);
								} else {
									hyperTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValHimgdl2"), lowerHiTarget, ApolloHigh);
								}
								validationMessage = "<html>" + hyperTargetValidationMsg + "</html>";
							}
							if ((low > upperLowTarget) || (low < lowerLowTarget)) {
								// Unlike the sync path, the single-value low message here shows
								// the upper bound, which equals the lower one.
								if (upperLowTarget == lowerLowTarget) {
									hypoTargetValidationMsg = MessageFormat
											.format(BarracudaLocale.getStr("ApolloValLomgdl1"), upperLowTarget);
								} else {
									hypoTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValLomgdl2"), lowerLowTarget, upperLowTarget);
								}
								if (isHigh) {
									validationMessage = "<html>" + hyperTargetValidationMsg + "<br>"
											+ hypoTargetValidationMsg + "</html>";

								} else {
									validationMessage = "<html>" + hypoTargetValidationMsg + "</html>";
								}
							}
						}
					}

				} else { // Implementation for MMOL unit

					// The sync flag is consumed here just as in the mg/dL branch. Every mg/dL
					// limit is converted to mmol by dividing by 18 and rounding to one decimal.
					if (isSynchronizeApolloSettings()) {
						setSynchronizeApolloSettings(false);
						Map<String, Integer> targetValues = getApolloSynchHighLowValues();
						if (targetValues != null && !targetValues.isEmpty()) {
							// For G3, newHigh and newLow stay 0, because its limits map has no
							// hyper or hypo keys.
							newHigh = 0;
							newLow = 0;
							if (!meterType.equals(MeterType.G3.toString())) {
								newHigh = BarracudaUtil.round(targetValues.get("hyperGlycimic") / 18.0F, 1);
								newLow = BarracudaUtil.round(targetValues.get("hypoGlycimic") / 18.0F, 1);
							}
							// These mmol defaults apply when the meter gives no bounds. A meter
							// bound such as 300 becomes 16.7 after conversion.
							float upperHigh = 16.7f;
							float upperLow = 5.5f;
							float lowerHigh = 4.9f;
							float lowerLow = 3.1f;
							if (meterInfo.getUpperHighTarget() != null) {
								upperHigh = BarracudaUtil.round(
										Integer.parseInt(meterInfo.getUpperHighTarget()) / 18.0F, 1);
							}
							if (meterInfo.getUpperLowTarget() != null) {
								upperLow = BarracudaUtil.round(
										Integer.parseInt(meterInfo.getUpperLowTarget()) / 18.0F, 1);
							}
							if (meterInfo.getLowerHighTarget() != null) {
								lowerHigh = BarracudaUtil.round(
										Integer.parseInt(meterInfo.getLowerHighTarget()) / 18.0F, 1);
							}
							if (meterInfo.getLowerLowTarget() != null) {
								lowerLow = BarracudaUtil.round(
										Integer.parseInt(meterInfo.getLowerLowTarget()) / 18.0F, 1);
							}

							float newLowFactor = BarracudaUtil.round(low / 18.0F, 1);
							float newHighFactor = BarracudaUtil.round(high / 18.0F, 1);
							// For non-G3 meters, the upper high bound is capped at the converted
							// hyper value, and the lower low bound is raised to the converted hypo
							// value.
							if (!meterType.equals(MeterType.G3.toString())) {
								if (upperHigh > newHigh) {
									upperHigh = newHigh;
								}
								if (lowerLow < newLow) {
									lowerLow = newLow;
								}
							}
							// Adds 0.1 so that the high cannot equal the low; for example, a low
							// of 4.9 moves the lower high bound from 4.9 to 5.0.
							if (lowerHigh == newLowFactor) {
								lowerHigh += 0.1f;
							}
							if ((newHighFactor > upperHigh) || (newHighFactor < lowerHigh)) {
								isHigh = true;
								if (lowerHigh == upperHigh) {
									hyperTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValHimmol1"), formatFloatForLocale(lowerHigh));
								} else {
									hyperTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValHimmol2"), formatFloatForLocale(lowerHigh),
											formatFloatForLocale(upperHigh));
								}
								validationMessage = "<html>" + hyperTargetValidationMsg + "</html>";
							}
							// For non-G3 meters the low must lie between the converted hypo value
							// newLow and upperLow. For G3, newLow is 0, so the effective bounds
							// are lowerLow and upperLow. The message shows the same choice of
							// bounds.
							if (!(newLowFactor <= upperLow && newLowFactor >= newLow
									&& (!meterType.equals(MeterType.G3.toString())
											|| (newLowFactor <= upperLow && newLowFactor >= lowerLow)))) {

								if (lowerLow == upperLow) {
									hypoTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValLommol1"), formatFloatForLocale(lowerLow));
								} else if (meterType.equals(MeterType.G3.toString())) {
									hypoTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValLommol2"), formatFloatForLocale(lowerLow),
											formatFloatForLocale(upperLow));
								} else {
									hypoTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValLommol2"), formatFloatForLocale(newLow),
											formatFloatForLocale(upperLow));
								}
								if (isHigh) {
									validationMessage = "<html>" + hyperTargetValidationMsg + "<br>"
											+ hypoTargetValidationMsg + "</html>";

								} else {
									validationMessage = "<html>" + hypoTargetValidationMsg + "</html>";
								}
							}

						}
					} else {
						// Converts every limit to mmol and then applies the same rules as the
						// matching mg/dL branch, with 19.9 as the default upper high and 2.8 as
						// the default lower low.
						Map<String, Integer> targetValues = getApolloMinHyperAndMaxHypo();
						if (targetValues != null && !targetValues.isEmpty()) {
							float ApolloHigh = 19.9f;
							if (meterInfo.getUpperHyper() != null && !meterInfo.getUpperHyper().isEmpty()) {
								ApolloHigh = BarracudaUtil.round(Integer.parseInt(meterInfo.getUpperHyper()) / 18.0F,
										1);
							}
							float lowerHiTarget = BarracudaUtil.round(
									targetValues.get(DeviceDataConstants.MIN_HYPER_VALUE) / 18.0F, 1);
							float upperLowTarget = BarracudaUtil.round(
									targetValues.get(DeviceDataConstants.MAX_HYPO_VALUE) / 18.0F, 1);
							float newLowFactor = BarracudaUtil.round(low / 18.0F, 1);
							float newHighFactor = BarracudaUtil.round(high / 18.0F, 1);
							float lowerLowTarget = 2.8f;
							if (meterInfo.getLowerHypo() != null && !meterInfo.getLowerHypo().isEmpty()) {
								lowerLowTarget = BarracudaUtil.round(Integer.parseInt(meterInfo.getLowerHypo()) / 18.0F,
										1);
							}
							// For example, with a largest high target of 180 (10.0 mmol) and an
							// upper limit of 19.9, a high of 162 converts to 9.0. That is below
							// 10.0, so it fails.
							if ((newHighFactor > ApolloHigh) || (newHighFactor < lowerHiTarget)) {
								isHigh = true;
								if (lowerHiTarget == ApolloHigh) {
									hyperTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValHimmol1"),
											formatFloatForLocale(lowerHiTarget));
								} else {
									hyperTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValHimmol2"),
											formatFloatForLocale(lowerHiTarget), formatFloatForLocale(ApolloHigh));
								}
								validationMessage = "<html>" + hyperTargetValidationMsg + "</html>";
							}
							if ((newLowFactor > upperLowTarget) || (newLowFactor < lowerLowTarget)) {

								if (upperLowTarget == lowerLowTarget) {
									hypoTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValLommol1"),
											formatFloatForLocale(upperLowTarget));
								} else {

									hypoTargetValidationMsg = MessageFormat.format(
											BarracudaLocale.getStr("ApolloValLommol2"),
											formatFloatForLocale(lowerLowTarget), formatFloatForLocale(upperLowTarget));
								}
								if (isHigh) {
									validationMessage = "<html>" + hyperTargetValidationMsg + "<br>"
											+ hypoTargetValidationMsg + "</html>";

								} else {
									validationMessage = "<html>" + hypoTargetValidationMsg + "</html>";
								}
							}

						}

					}

				}
				break;
			default:
				break;
			}
		}
		// Reset here so that the meter-unit choice applies to this call only; it runs for every
		// meter type, including unchecked ones.
		this.isBeforeDownloadReadings = false;
		return validationMessage;
	}

	/**
	 * Gets the min hyper and max hypo values of APOLLO_EVOLUTION, APOLLO, NINJA2.
	 * 
	 * @return {@code Map<String,Integer>}
	 */
	private static Map<String, Integer> getApolloMinHyperAndMaxHypo() {

		// Returns the largest high target as MIN_HYPER_VALUE and the smallest low target as
		// MAX_HYPO_VALUE. getValidationMessageForBSSettings uses these values as the inner bounds
		// of its non-sync path.
		Map<String, Integer> apolloTargetValues = new HashMap<>();
		MeterInfoManager meterInfoManager = MeterInfoManagerImpl.getInstance();
		MeterInfo selectedmeterInfo = meterInfoManager.getMeterInformation();
		if (selectedmeterInfo != null) {
			try {

				List<Integer> hiValues = new ArrayList<>();

				// 127 is used when the meter gives no lower hyper value. The list always holds
				// that value plus the overall, pre-meal and post-meal highs, and also the fasting
				// high for the listed types.
				int lowerHighTarget = 127;
				if (selectedmeterInfo.getLowerHyper() != null && !selectedmeterInfo.getLowerHyper().isEmpty()) {
					lowerHighTarget = Integer.parseInt(selectedmeterInfo.getLowerHyper());
				}
				hiValues.add(lowerHighTarget);
				if (selectedmeterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.G3.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())) {
					hiValues.add(Integer.parseInt(selectedmeterInfo.getFastingHigh()));
				}
				hiValues.add(Integer.parseInt(selectedmeterInfo.getPersonalOverallHigh()));
				hiValues.add(Integer.parseInt(selectedmeterInfo.getPreFoodHigh()));
				hiValues.add(Integer.parseInt(selectedmeterInfo.getPostFoodHigh()));
				// After the ascending sort, the last element is the largest; for example, 127,
				// 180, 140 and 160 give 180.
				Collections.sort(hiValues);
				Integer minHyper = hiValues.get(hiValues.size() - 1);
				List<Integer> hypoValues = new ArrayList<>();

				// 90 is used when the meter gives no upper hypo value. After the sort, the first
				// element is the smallest; for example, 90, 70, 80 and 75 give 70.
				int upperLowTarget = 90;
				if (selectedmeterInfo.getUpperHypo() != null && !selectedmeterInfo.getUpperHypo().isEmpty()) {
					upperLowTarget = Integer.parseInt(selectedmeterInfo.getUpperHypo());
				}

				hypoValues.add(upperLowTarget);
				if (selectedmeterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.G3.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| selectedmeterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())) {
					hypoValues.add(Integer.parseInt(selectedmeterInfo.getFastingLow()));
				}
				hypoValues.add(Integer.parseInt(selectedmeterInfo.getPersonalOverallLow()));
				hypoValues.add(Integer.parseInt(selectedmeterInfo.getPreFoodLow()));
				hypoValues.add(Integer.parseInt(selectedmeterInfo.getPostFoodLow()));
				Collections.sort(hypoValues);
				Integer maxHypo = hypoValues.get(0);
				apolloTargetValues.put(DeviceDataConstants.MIN_HYPER_VALUE, minHyper);
				apolloTargetValues.put(DeviceDataConstants.MAX_HYPO_VALUE, maxHypo);
			} catch (Exception e) {
				LOG.debug("Exception Occurred in getApolloMinHyperAndMaxHypo method " + e.getMessage());
			}
		}
		return apolloTargetValues;
	}

	/**
	 * Gets the overall target and hyper/hypo values of a manually logged meter.
	 * 
	 * @return {@code Map<String, Integer>}
	 */
	private Map<String, Integer> getApolloSynchHighLowValues() {

		// Returns an empty map unless the meter info exists, its type is listed and auto-log is
		// off. For listed types the overall high and low are always added. The hyperGlycimic and
		// hypoGlycimic keys are added only for the Apollo and Ninja types.
		Map<String, Integer> apolloSyncTargetValues = new HashMap<>();
		int apolloSyncHighValue;
		int apolloSyncLowValue;
		MeterOperations meterOperations = MeterOperationsController.getInstance();
		MeterInfo selectedMeterInfo = meterOperations.getMeterInfo();
		if (selectedMeterInfo != null && (selectedMeterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
				&& !selectedMeterInfo.isAutoLogOn()) {
			apolloSyncHighValue = 0;
			apolloSyncLowValue = 0;
			// updateHyperHypoValues is one writer of the personal hyper and hypo strings read
			// here. They must parse as integers, or this method throws.
			if (!selectedMeterInfo.getDeviceType().equals(MeterType.G3.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
				apolloSyncHighValue = Integer.parseInt(selectedMeterInfo.getPersonalHyper());
				apolloSyncLowValue = Integer.parseInt(selectedMeterInfo.getPersonalHypo());
			}
			// These values are parsed without a guard, so a missing overall target throws
			// NumberFormatException to the caller.
			int overallHigh = Integer.parseInt(selectedMeterInfo.getPersonalOverallHigh());
			int overallLow = Integer.parseInt(selectedMeterInfo.getPersonalOverallLow());
			apolloSyncTargetValues.put("OverallTargerHigh", overallHigh);
			apolloSyncTargetValues.put("OverallTargerLow", overallLow);
			if (!selectedMeterInfo.getDeviceType().equals(MeterType.G3.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
					&& !selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
				apolloSyncTargetValues.put("hyperGlycimic", apolloSyncHighValue);
				apolloSyncTargetValues.put("hypoGlycimic", apolloSyncLowValue);
			}
		}
		return apolloSyncTargetValues;
	}

	/**
	 * Shows a modal dialog owned by the main frame, with the message in a label and a single OK
	 * button that disposes it. Because the dialog is modal, setVisible(true) at the end blocks
	 * until the dialog closes, so callers clear their flags only afterwards. HTML messages from
	 * the validator appear as multi-line text in the JLabel.
	 */
	private static void showMessage(String message, String title) {
		final JFrame mainFrame = (JFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		final JDialog myDialog = new JDialog(mainFrame, true);

		myDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		myDialog.setResizable(false);
		myDialog.setIconImage(GUIUtils.loadImage("glucofactsICONsm").getImage());
		myDialog.setBackground(Color.WHITE);
		JPanel contentPaneBorder = new JPanel();
		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new FlowLayout());
		JLabel messageLabel = new JLabel();
		ActionButton button = new ActionButton("OK");
		myDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		myDialog.setTitle(title);
		contentPaneBorder.setBackground(Color.WHITE);
		buttonPanel.setBackground(Color.WHITE);
		// The font family name is read from the GUI resource bundle under the key ARIAL.
		Font font = new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"),
				Font.PLAIN, 16);
		messageLabel.setFont(font);
		messageLabel.setText(message);

		button.setBackground(new Color(255, 255, 255));
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				myDialog.setVisible(false);
				myDialog.dispose();
			}
		});
		myDialog.setModal(true);
		contentPaneBorder.add(messageLabel);
		contentPaneBorder.setBorder(BorderFactory.createLineBorder(Color.WHITE, 3));
		buttonPanel.add(button);
		buttonPanel.setBorder(BorderFactory.createLineBorder(Color.WHITE, 3));
		myDialog.add(contentPaneBorder, BorderLayout.NORTH);
		myDialog.add(buttonPanel, BorderLayout.CENTER);
		myDialog.pack();
		// A null argument centres the dialog on the screen rather than on the main frame.
		myDialog.setLocationRelativeTo(null);
		myDialog.setVisible(true);
	}

	/**
	 * Checks whether the Blood Sugar settings of the connected meter are in sync.
	 */
	public void checkForDynamicSynchronization() {
		// Runs only while a meter is connected, has a serial number and qualifies for blood sugar
		// sync. When a person is linked to the serial number, that person's guid is passed to the
		// comparison; otherwise it is called with false and a null guid. The result is kept in
		// isSyncRequired for getIsSyncRequired.
		MeterInfo meterInfo = null;
		String personGUID = null;
		String meterSerialNumber = null;
		MeterOperations meterOperations = MeterOperationsController.getInstance();
		MeterInfoManager meterInfoManager = MeterInfoManagerImpl.getInstance();
		DeviceDataHelper deviceDataHelper = DeviceDataHelper.getInstance();
		meterInfo = meterInfoManager.getMeterInformation();
		if (meterOperations.isMeterConnected() && meterInfo != null && meterInfo.getSerialNumber() != null
				&& !meterInfo.getSerialNumber().trim().isEmpty() && deviceDataHelper.isMeterApplicableForBSSynch()) {
			meterSerialNumber = meterInfo.getSerialNumber();
			personGUID = DeviceDataHelper.getInstance().getAssociatedPerson(meterSerialNumber);
			if (personGUID != null) {
				isSyncRequired = meterInfoManager.isBloodSugarInSynch(true, personGUID);
			} else {
				isSyncRequired = meterInfoManager.isBloodSugarInSynch(false, null);
			}
			// The meter information tab is refreshed only when the comparison above actually ran.
			reloadMeterInformationPanel();
		}
	}

	/**
	 * This method will set the recent Date and time to the meter if
	 * synchronizeDateTime flag is set to on.
	 */
	protected void synchronizeDateSettings() {

		// Sends only the date and time, and only when the meter's date/time option is on and
		// isDateValid accepts the current time; blood sugar targets are left alone. The panel is
		// refreshed whenever meter info exists, even if nothing was sent.
		Date syncDate = new Date();
		MeterInfo meterInfo = meterOperations.getMeterInfo();
		boolean isValidDateAndTime = DeviceDataHelper.getInstance().isDateValid(syncDate);
		if (meterInfo != null) {
			/*
			 * Synchronize date and time in meter
			 */
			if (meterInfo.isSynchronizeDateTime()) {
				if (isValidDateAndTime) {
					String dateStr = DateUtil.getStringFromDate(syncDate, "yyyyMMdd");
					String timeStr = DateUtil.getTimeStringFromDate(syncDate);
					Map<String, String> settings = new HashMap<>();
					settings.put("Date", dateStr);
					settings.put("Time", timeStr);
					LOG.info("Meter Date to be set = " + dateStr);
					LOG.info("Meter Time to be set = " + timeStr);
					meterOperations.setMeterFeatures(settings);
				}
			}
			/*
			 * set synchronize flag to off if synchronize blood glucose settings
			 * is off
			 */
			if (!meterInfo.isSynchronizeBloodGlucoSettings() && !meterInfo.isSynchronizeDateTime()) {
				meterInfo.setSynchronizeSettings(false);
			}
			reloadMeterInformationPanel();
		}
	}

	/**
	 * Synchronizes the date/time and Blood sugar settings.
	 * 
	 * @return SyncDate
	 */
	public Date synchronizeDateAndTimeSettings() {

		// The returned date is the one captured here, whether or not anything was sent and whether
		// or not meter info exists.
		Date syncDate = new Date();
		String dateStr = DateUtil.getStringFromDate(syncDate, "yyyyMMdd");
		String timeStr = DateUtil.getTimeStringFromDate(syncDate);
		Map<String, String> settings = new HashMap<>();
		MeterInfo meterInfo = meterOperations.getMeterInfo();
		boolean isValidDateAndTime = true;
		if (meterInfo != null) {
			/*
			 * Synchronize date and time in meter
			 */
			if (meterInfo.isSynchronizeDateTime()) {
				isValidDateAndTime = DeviceDataHelper.getInstance().isDateValid(syncDate);
				if (isValidDateAndTime) {
					Map<String, String> dateTimeFeaturesMap = new HashMap<>();
					dateTimeFeaturesMap.put("Date", dateStr);
					dateTimeFeaturesMap.put("Time", timeStr);
					LOG.info("Meter Date to be set = " + dateStr);
					LOG.info("Meter Time to be set = " + timeStr);
					settings.putAll(dateTimeFeaturesMap);
				}
			}
			/*
			 * Update Personal Overall Target Range in meter
			 */
			boolean isValidForBSSynch = DeviceDataHelper.getInstance().isMeterApplicableForBSSynch();
			// Targets are handled only when the meter's blood sugar option is on and
			// DeviceDataHelper accepts the meter for blood sugar sync.
			if (meterInfo.isSynchronizeBloodGlucoSettings() && isValidForBSSynch) {

				if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
						|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
						|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
						|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
						|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
						&& !meterInfo.isAutoLogOn()) {
					// Arms the sync-limit path for the next validation. getBloodGlucoseSettings
					// below reaches getValidationMessageForBSSettings, which reads the flag and
					// clears it.
					setSynchronizeApolloSettings(true);
				}
				if (!(meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
						|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
						|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
						|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
						|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
						|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
						|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
						|| !meterInfo.isAutoLogOn()) {
					// Runs when the type is not listed or auto-log is off, and pushes application
					// targets to the meter. The remaining case, a listed type with auto-log on,
					// goes the other way: the meter's targets are copied into the person's record.
					Map<String, String> glucoseFeaturesMap = getBloodGlucoseSettings();
					if (glucoseFeaturesMap != null && !glucoseFeaturesMap.isEmpty()) {
						settings.putAll(glucoseFeaturesMap);
					}

				} else {
					synchronizeBSFromMeterToApplication();
					// Cleared after the pull so that it cannot carry over into a later validation.
					setSynchronizeApolloSettings(false);
				}
			}
			// The date/time keys and the target keys go to the meter in one call.
			if (!settings.isEmpty()) {
				MeterOperationsController.getInstance().setMeterFeatures(settings);
			}

			if (DeviceDataConstants.INVALID_GLUCO_SUGAR_RANGE) {
				showMessage(DeviceDataConstants.VALIDATION_MESSAGE,
						BarracudaUtils.getGUIResourceBundles().getString("targetRangeErrorTitle"));
				DeviceDataConstants.INVALID_GLUCO_SUGAR_RANGE = false;
			}
			/*
			 * set synchronize flag to off if synchronize blood glucose settings
			 * is off
			 */
			if (!meterInfo.isSynchronizeBloodGlucoSettings() && !meterInfo.isSynchronizeDateTime()) {
				meterInfo.setSynchronizeSettings(false);
			}
			reloadMeterInformationPanel();
		}
		return syncDate;
	}

	/**
	 * get the selected meter information panel and set the status of the
	 * synchronize settings
	 */
	private void reloadMeterInformationPanel() {
		// The listed types always refresh the meter information tab. Any other type refreshes it
		// only when the connected meter belongs to the selected person and the panel reference is
		// registered.
		MeterInformationPanel meterInformationPanel = (MeterInformationPanel) ReferenceGlobal
				.get(GlobalRefType.METER_INFO_PANEL);
		PersonData selectedPersonData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		MeterInfo selectedMeterInfo = MeterOperationsController.getInstance().getMeterInfo();
		if (selectedMeterInfo != null
				&& (selectedMeterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.G3.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
						|| selectedMeterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
			DeviceDataHelper.getInstance().fillMeterInformationTab(true);
		} else if (PersonDataHelper.getInstance().isConnectedMeterAssociatedToPerson(selectedPersonData)
				&& meterInformationPanel != null) {
			DeviceDataHelper.getInstance().fillMeterInformationTab(true);
		}
	}

	/**
	 * Reads the target range stored in the connected meter through the DeviceDataHelper getter for
	 * its type family, then writes it to the selected person. APOLLO and NINJA2 use the Apollo
	 * getter; APOLLO_EVOLUTION, G3 and the other Ninja types use the Evolution getter; the Contour
	 * types and Avatar use the generic meter getter. Other types do nothing.
	 */
	public void synchronizeBSFromMeterToApplication() {
		MeterInfo selectedMeterInfo = meterOperations.getMeterInfo();
		DeviceDataHelper deviceDataHelper = DeviceDataHelper.getInstance();
		PeopleListController peopleListController = PeopleListController.getInstance();
		if (selectedMeterInfo != null) {
			MeterType selectedMeterType = MeterType.find(selectedMeterInfo.getDeviceType());
			Map<String, Integer> targetValues = null;
			PersonData selectedPersonData = peopleListController.getPersonDataForSelectedPatient();
			switch (selectedMeterType) {
			case APOLLO:
				targetValues = deviceDataHelper.getApolloBSHighAndLowValue();
				synchronizeBSForSelectedPerson(targetValues, selectedPersonData);
				break;
			case APOLLO_EVOLUTION:
			case NINJA3_PLUS:
			case NINJA3_NEXT:
			case NINJA2i:
			case NINJA2_5_PLUS_LINK:
			case NINJA2_5_NEXT_LINK25:
			case G3:
				targetValues = deviceDataHelper.getApolloEvolutionBSHighAndLowValue();
				synchronizeBSForSelectedPerson(targetValues, selectedPersonData);
				break;
			case NINJA2:
				targetValues = deviceDataHelper.getApolloBSHighAndLowValue();
				synchronizeBSForSelectedPerson(targetValues, selectedPersonData);
				break;
			case CONTOUR_TRADE_WIND_US:
			case CONTOUR_TRADE_WIND:
			case CONTOUR_SAMURAI:
			case KARAJISHI_CONTOUR:
			case CONTOUR_PLUS:
				targetValues = deviceDataHelper.getMeterBSHighAndLowValue();
				synchronizeBSForSelectedPerson(targetValues, selectedPersonData);
				break;
			case AVATAR:
				targetValues = deviceDataHelper.getMeterBSHighAndLowValue();
				synchronizeBSForSelectedPerson(targetValues, selectedPersonData);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * This method is used for setting the target value present in meter for
	 * selected person.
	 * 
	 * @param selectedDeviceSynchTargetsMap
	 *            Map that contains the Blood sugar range set in meter.
	 * @param selectedPersonData
	 *            selected person data.
	 */
	private void synchronizeBSForSelectedPerson(Map<String, Integer> selectedDeviceSynchTargetsMap,
			PersonData selectedPersonData) {
		// When both a selected person and meter info exist, the meter's range is applied to the
		// person and saved, and blood sugar sync is switched off. If date/time sync is still on, a
		// "dateTimeSynch" message is set on the meter info; otherwise the overall sync flag is
		// cleared as well.
		MeterInfo selectedMeterInfo = meterOperations.getMeterInfo();
		PersonDataHelper personDataHelper = PersonDataHelper.getInstance();
		if (selectedPersonData != null && selectedMeterInfo != null) {
			personDataHelper.updateBSSynchForSelectedPerson(
					personDataHelper.setBSValuesToSelectedPerson(selectedDeviceSynchTargetsMap, selectedPersonData));
			selectedMeterInfo.setSynchronizeBloodGlucoSettings(false);
			if (selectedMeterInfo.isSynchronizeDateTime()) {
				String synchMessage = "dateTimeSynch";
				selectedMeterInfo.setSynchMessage(synchMessage);
			} else {
				selectedMeterInfo.setSynchronizeSettings(false);
			}
		}
		// The people panel must already be registered. The report card refresh runs even when no
		// person was updated.
		PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
		ReportCardPanel repCardpanel = peoplePanel.getReportCardPanel();
		if (repCardpanel != null) {
			repCardpanel.refreshUI(true);
		}
	}

	/**
	 * Reports the flag set by synchronizeDateAndTimeSettings; the validator reads it and then
	 * resets it.
	 */
	public boolean isSynchronizeApolloSettings() {
		return isSynchronizeApolloSettings;
	}

	public void setSynchronizeApolloSettings(boolean isSynchronizeApolloSettings) {
		this.isSynchronizeApolloSettings = isSynchronizeApolloSettings;
	}

	/**
	 * True when PersonDataHelper finds that the connected meter is associated with the currently
	 * selected person.
	 */
	public boolean isDaynamicSynchCheckRequired() {
		PersonData selectedPersonData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		return PersonDataHelper.getInstance().isConnectedMeterAssociatedToPerson(selectedPersonData);
	}

	/**
	 * Updates the personal hyper and hypo values of the connected meter.
	 */
	public void updateGlucoseRangeValues() {
		// Delegates to the private method so that callers outside this class can refresh the
		// stored hyper and hypo values.
		updateHyperHypoValues();
	}

	/**
	 * Sets the personal hyper and hypo values of the connected meter from the
	 * computed hyper and hypo values
	 */
	private void updateHyperHypoValues() {
		// Only APOLLO, APOLLO_EVOLUTION and the Ninja types receive new values. The G3, Contour
		// and Avatar types pass the outer check but are excluded by the inner one. The results are
		// stored as strings, which getApolloSynchHighLowValues later parses.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
			int newUpperHigh = 0;
			int newLowerLow = 0;
			if (!meterInfo.getDeviceType().equals(MeterType.G3.toString())
					&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
					&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
					&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
					&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
					&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
				newUpperHigh = getHyperValue();
				newLowerLow = getHypoValue();
				meterInfo.setPersonalHyper(String.valueOf(newUpperHigh));
				meterInfo.setPersonalHypo(String.valueOf(newLowerLow));
			}
		}

	}

	/**
	 * Gets the after meal high target set by user based on meter type.
	 * 
	 * @param isTargetRange
	 *            if true return target range else return normal range
	 * @return after meal high target set by user
	 */
	public int getAfterMealHigh(boolean isTargetRange) {

		// Returns 0 for null meter info and for types not in the list, which include the Contour
		// and Avatar types. Every string field read here must parse as an integer.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int afterMealHigh = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString()))) {

			int postMealHigh = Integer.parseInt(meterInfo.getPostFoodHigh());
			int lowerHigh = Integer.parseInt(meterInfo.getLowerHighTarget());
			int upperHigh = Integer.parseInt(meterInfo.getUpperHighTarget());
			int upperLimit = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			if (isTargetRange) {
				// Target mode clamps the post-meal high into the high target bounds; with bounds
				// 100 and 250, a value of 300 gives 250 and 80 gives 100. Outside target mode the
				// personal overall high caps it: 300 with an overall high of 180 gives 180.
				afterMealHigh = max(lowerHigh, min(upperHigh, postMealHigh));
			} else {
				afterMealHigh = min(upperLimit, postMealHigh);
			}
		}
		return afterMealHigh;
	}

	/**
	 * Gets the after meal low target set by user based on meter type.
	 * 
	 * @param isTargetRange
	 *            if true return target range else return normal range
	 * @return after meal low target set by user
	 */
	public int getAfterMealLow(boolean isTargetRange) {

		// Uses the same type list and zero default as getAfterMealHigh.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int afterMealLow = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString()))) {
			int postMealLow = Integer.parseInt(meterInfo.getPostFoodLow());
			int lowerLow = Integer.parseInt(meterInfo.getLowerLowTarget());
			int upperLow = Integer.parseInt(meterInfo.getUpperLowTarget());
			int lowerLimit = Integer.parseInt(meterInfo.getPersonalOverallLow());
			if (isTargetRange) {
				// Target mode clamps the post-meal low into the low target bounds; with bounds 50
				// and 99, a value of 40 gives 50. Outside target mode the overall low acts as a
				// floor: 65 with an overall low of 70 gives 70.
				afterMealLow = min(upperLow, max(lowerLow, postMealLow));
			} else {
				afterMealLow = max(lowerLimit, postMealLow);
			}
		}
		return afterMealLow;
	}

	/**
	 * Gets the before meal high target set by user based on meter type.
	 * 
	 * @param isTargetRange
	 *            if true return target range else return normal range
	 * @return before meal high target set by user
	 */
	public int getBeforeMealHigh(boolean isTargetRange) {
		// Uses the same type list and zero default as getAfterMealHigh.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int beforeMealHigh = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))) {

			int preMealHigh = Integer.parseInt(meterInfo.getPreFoodHigh());
			int lowerHigh = Integer.parseInt(meterInfo.getLowerHighTarget());
			int upperHigh = Integer.parseInt(meterInfo.getUpperHighTarget());
			int upperLimit = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			if (isTargetRange) {
				// Same clamping as getAfterMealHigh, applied to the pre-meal high.
				beforeMealHigh = max(lowerHigh, min(upperHigh, preMealHigh));
			} else {
				beforeMealHigh = min(upperLimit, preMealHigh);
			}
		}
		return beforeMealHigh;
	}

	/**
	 * Gets the before meal low target set by user based on meter type.
	 * 
	 * @param isTargetRange
	 *            if true return target range else return normal range
	 * @return before meal low target set by user
	 */
	public int getBeforeMealLow(boolean isTargetRange) {
		// Uses the same type list and zero default as getAfterMealLow.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int beforeMealLow = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString()))) {
			int preFoodLow = Integer.parseInt(meterInfo.getPreFoodLow());
			int lowerLow = Integer.parseInt(meterInfo.getLowerLowTarget());
			int upperLow = Integer.parseInt(meterInfo.getUpperLowTarget());
			int lowerLimit = Integer.parseInt(meterInfo.getPersonalOverallLow());
			if (isTargetRange) {
				// Same clamping as getAfterMealLow, applied to the pre-meal low.
				beforeMealLow = min(upperLow, max(lowerLow, preFoodLow));
			} else {
				beforeMealLow = max(lowerLimit, preFoodLow);
			}

		}
		return beforeMealLow;
	}

	/**
	 * Gets the hype upper limit set by user.
	 * 
	 * @return the hype upper limit set by user
	 */
	private int getHyperValue() {
		// Every field except the fasting high is parsed without a guard, so a missing upper hyper
		// or meal value throws.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int meterHyper = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
			int lowerHyper;
			int upperHyper;
			int userHyper;
			int preMealHigh;
			int postMealHigh;
			lowerHyper = Integer.parseInt(meterInfo.getLowerHyper());
			upperHyper = Integer.parseInt(meterInfo.getUpperHyper());
			userHyper = Integer.parseInt(meterInfo.getPersonalHyper());
			preMealHigh = Integer.parseInt(meterInfo.getPreFoodHigh());
			postMealHigh = Integer.parseInt(meterInfo.getPostFoodHigh());
			// With auto-log on, the result is the largest of five values: the lower hyper, the
			// user hyper capped by the upper hyper, the two meal highs and the fasting high. For
			// example, lower 127, upper 359, user 400 and meal highs 150 and 180 give 359. With
			// auto-log off, the user hyper is clamped instead: 400 gives 359 and 100 gives 127.
			if (meterInfo.isAutoLogOn()) {
				List<Integer> glucoseValues = new ArrayList<>();
				int hyperValue = min(upperHyper, userHyper);
				glucoseValues.add(Integer.valueOf(lowerHyper));
				glucoseValues.add(Integer.valueOf(hyperValue));
				glucoseValues.add(Integer.valueOf(preMealHigh));
				glucoseValues.add(Integer.valueOf(postMealHigh));
				if (meterInfo.getFastingHigh() != null) {
					glucoseValues.add(Integer.valueOf(Integer.parseInt(meterInfo.getFastingHigh())));
				}
				Collections.sort(glucoseValues);
				meterHyper = glucoseValues.get(glucoseValues.size() - 1);
			} else {
				meterHyper = max(lowerHyper, min(upperHyper, userHyper));
			}
		}
		return meterHyper;
	}

	/**
	 * Gets the hypo lower limit set by user.
	 * 
	 * @return the hypo lower limit set by user
	 */
	private int getHypoValue() {
		// Every field except the fasting low is parsed without a guard, so a missing hypo or meal
		// value throws.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int meterHypo = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
			int upperHypo;
			int lowerHypo;
			int userHypo;
			int preMealLow;
			int postMealLow;
			upperHypo = Integer.parseInt(meterInfo.getUpperHypo());
			lowerHypo = Integer.parseInt(meterInfo.getLowerHypo());
			userHypo = Integer.parseInt(meterInfo.getPersonalHypo());
			preMealLow = Integer.parseInt(meterInfo.getPreFoodLow());
			postMealLow = Integer.parseInt(meterInfo.getPostFoodLow());
			// With auto-log on, the result is the smallest of five values: the upper hypo, the
			// user hypo raised to the lower hypo, the two meal lows and the fasting low. For
			// example, upper 90, lower 50, user 40 and meal lows 70 and 75 give 50. With auto-log
			// off, the user hypo is clamped into the lower and upper bounds: 40 gives 50 and 100
			// gives 90.
			if (meterInfo.isAutoLogOn()) {
				List<Integer> glucoseValues = new ArrayList<>();
				int hypoValue = max(lowerHypo, userHypo);
				glucoseValues.add(Integer.valueOf(upperHypo));
				glucoseValues.add(Integer.valueOf(hypoValue));
				glucoseValues.add(Integer.valueOf(preMealLow));
				glucoseValues.add(Integer.valueOf(postMealLow));
				if (meterInfo.getFastingLow() != null) {
					glucoseValues.add(Integer.valueOf(Integer.parseInt(meterInfo.getFastingLow())));
				}
				// Sort the values in ascending order
				Collections.sort(glucoseValues);
				meterHypo = glucoseValues.get(0);
			} else {
				meterHypo = min(upperHypo, max(lowerHypo, userHypo));
			}
		}
		return meterHypo;
	}

	/**
	 * Gets target high value for the current meter.
	 * 
	 * @param isTargetRange
	 *            if isTargetRange is true then the target value else overall high value
	 * @return target high for the current meter
	 */
	public int getTargetHigh(boolean isTargetRange) {
		// The Contour and Avatar types take a separate branch; any other unlisted type returns 0.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int targetHigh = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))) {
			int preMealHigh;
			int postMealHigh;
			int upperTargetHigh;
			int lowerTargetHigh;
			int upperLimit;
			preMealHigh = Integer.parseInt(meterInfo.getPreFoodHigh());
			postMealHigh = Integer.parseInt(meterInfo.getPostFoodHigh());
			lowerTargetHigh = Integer.parseInt(meterInfo.getLowerHighTarget());
			upperTargetHigh = Integer.parseInt(meterInfo.getUpperHighTarget());
			upperLimit = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			// Target mode returns the largest meal or fasting high; for example, 140, 180 and 160
			// give 180. Outside target mode, the overall high is clamped into the high target
			// bounds.
			if (isTargetRange) {
				if (meterInfo.getFastingHigh() != null) {
					// if the three values of fasting high, pre meal and after
					// meal high is available
					targetHigh = max(preMealHigh, postMealHigh, Integer.parseInt(meterInfo.getFastingHigh()));
				} else {
					targetHigh = max(preMealHigh, postMealHigh);
				}

			} else {
				targetHigh = max(lowerTargetHigh, min(upperTargetHigh, upperLimit));
			}
		} else if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
			int upperLimit = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			// The overall high is clamped to 100 through 250, the same range the validator
			// enforces for these meters; 260 gives 250.
			targetHigh = max(100, min(250, upperLimit));
		}
		return targetHigh;
	}

	/**
	 * Gets target low value for the current meter.
	 * 
	 * @param isTargetRange
	 *            if isTargetRange is true then the target value else overall low value
	 * @return target low for the current meter
	 */
	public int getTargetLow(boolean isTargetRange) {

		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int targetLow = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))) {
			int preMealLow;
			int postMealLow;
			int lowerTargetLow;
			int upperTargetLow;
			int lowerLimit;
			preMealLow = Integer.parseInt(meterInfo.getPreFoodLow());
			postMealLow = Integer.parseInt(meterInfo.getPostFoodLow());
			lowerTargetLow = Integer.parseInt(meterInfo.getLowerLowTarget());
			upperTargetLow = Integer.parseInt(meterInfo.getUpperLowTarget());
			lowerLimit = Integer.parseInt(meterInfo.getPersonalOverallLow());
			// Target mode chooses among the meal lows and, when present, the fasting low. Outside
			// target mode the overall low is clamped; with bounds 50 and 99, an overall low of 40
			// gives 50.
			if (isTargetRange) {
				if (meterInfo.getFastingLow() != null) {
					// if the three values of fasting low, pre meal and after
					// meal low is available
					int fastingLow = Integer.parseInt(meterInfo.getFastingLow());
					// for G3 it is the max of the three values, otherwise the min
					if (meterInfo.getDeviceType().equals(MeterType.G3.toString())) {
						targetLow = max(preMealLow, postMealLow, fastingLow);
					} else {
						targetLow = min(preMealLow, postMealLow, fastingLow);
					}

				} else {
					targetLow = min(preMealLow, postMealLow);
				}

			} else {
				targetLow = min(upperTargetLow, max(lowerTargetLow, lowerLimit));
			}

		} else if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
			int lowerLimit = Integer.parseInt(meterInfo.getPersonalOverallLow());
			// The overall low is clamped to 60 through 90, the same range the validator enforces
			// for these meters; 55 gives 60.
			targetLow = min(90, max(60, lowerLimit));
		}
		return targetLow;
	}

	/**
	 * Gets fasting low value for the current meter.
	 * 
	 * @param isTargetRange
	 *            if isTargetRange is true then the target value else overall low value
	 * @return fasting low for the current meter
	 */
	public int getFastingLow(boolean isTargetRange) {

		// Unlike the meal getters, this list leaves out APOLLO and NINJA2, so those types return
		// 0.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int fastingLow = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))) {
			int userFastingLow;
			int lower;
			int upper;
			int upperlimit;
			userFastingLow = Integer.parseInt(meterInfo.getFastingLow());
			lower = Integer.parseInt(meterInfo.getLowerLowTarget());
			upper = Integer.parseInt(meterInfo.getUpperLowTarget());
			upperlimit = Integer.parseInt(meterInfo.getPersonalOverallLow());
			if (isTargetRange) {
				// Target mode clamps the user fasting low into the low target bounds. Outside
				// target mode, the personal overall low acts as a floor.
				fastingLow = min(upper, max(lower, userFastingLow));
			} else {
				fastingLow = max(upperlimit, userFastingLow);
			}
		}
		return fastingLow;
	}

	/**
	 * Gets fasting high value for the current meter.
	 * 
	 * @param isTargetRange
	 *            if isTargetRange is true then the target value else overall high value
	 * @return fasting high for the current meter
	 */
	public int getFastingHigh(boolean isTargetRange) {

		// This list also leaves out APOLLO and NINJA2, so those types return 0.
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		int fastingHigh = 0;
		if (meterInfo != null && (meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))) {

			int userFastingHigh;
			int lowerTarget;
			int upperTarget;
			int upperLimit;
			userFastingHigh = Integer.parseInt(meterInfo.getFastingHigh());
			lowerTarget = Integer.parseInt(meterInfo.getLowerHighTarget());
			upperTarget = Integer.parseInt(meterInfo.getUpperHighTarget());
			upperLimit = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			if (isTargetRange) {
				// Target mode clamps the user fasting high into the high target bounds. Outside
				// target mode, the personal overall high caps it.
				fastingHigh = max(lowerTarget, min(upperTarget, userFastingHigh));
			} else {
				fastingHigh = min(upperLimit, userFastingHigh);
			}
		}
		return fastingHigh;
	}

	/**
	 * Gets max value from two supplied values.
	 * 
	 * @param value1
	 *            value 1 to check for maximum
	 * @param value2
	 *            value 2 to check for maximum
	 * @return maximum of two values
	 */
	private int max(int value1, int value2) {
		// On a tie value1 is returned, which has the same value as value2.
		int maxValue = value1;
		if (value2 > value1) {
			maxValue = value2;
		}
		return maxValue;
	}

	/**
	 * Gets min value from two supplied values.
	 * 
	 * @param value1
	 *            value 1 to check for minimum
	 * @param value2
	 *            value 2 to check for minimum
	 * @return min of two values
	 */
	private int min(int value1, int value2) {
		int minValue = value1;
		if (value2 < value1) {
			minValue = value2;
		}
		return minValue;
	}

	/**
	 * Gets the max from the three numbers supplied.
	 * 
	 * @param first
	 *            the first number supplied
	 * @param second
	 *            the second number supplied
	 * @param third
	 *            the third number supplied
	 * @return the max of the supplied three values
	 */
	private int max(int first, int second, int third) {
		// Compares the values pairwise without sorting. For example, (3, 7, 5) takes the first
		// branch and returns 7; equal inputs return that shared value.
		int max;
		if (second > first) {
			if (second > third) {
				max = second;
			} else {
				max = third;
			}
		} else if (first > third) {
			max = first;

		} else {
			max = third;
		}
		return max;
	}

	/**
	 * Gets the min from the three numbers supplied.
	 * 
	 * @param first
	 *            the first number supplied
	 * @param second
	 *            the second number supplied
	 * @param third
	 *            the third number supplied
	 * @return the min of the supplied three values
	 */
	private int min(int first, int second, int third) {
		int min;
		// Mirrors the three-value max. For example, (6, 2, 4) takes the first branch and returns
		// 2.
		if (second < first) {
			if (second < third) {
				min = second;
			} else {
				min = third;
			}
		} else if (first < third) {
			min = first;
		} else {
			min = third;
		}
		return min;
	}

	/**
	 * <P>
	 * Formats the float number to be displayed in the GUI for Locale
	 * </P>
	 *
	 * @param value
	 *            float value to be formatted
	 * @return String
	 */
	private String formatFloatForLocale(float value) {
		// String.valueOf produces the Java float text, for example "5.6" for 5.6f. That text is
		// passed to LNoFo.numberToLocaleDecimalString for display in the validation messages.
		String formatValueForLocale = LNoFo.numberToLocaleDecimalString(String.valueOf(value));
		return formatValueForLocale;
	}

	/**
	 * Gets whether to sync required or not
	 * 
	 * @return the isSyncRequired
	 */
	public boolean getIsSyncRequired() {
		// Holds the result of the last checkForDynamicSynchronization or setIsSyncRequired call;
		// it is false until one of them runs.
		return isSyncRequired;
	}

	/**
	 * @param isSyncRequired
	 *            the isSyncRequired to set
	 */
	public void setIsSyncRequired(final boolean isSyncRequired) {
		this.isSyncRequired = isSyncRequired;
	}
}
