/*
 * Holds the application's settings as one mutable object made of String properties, and exposes it
 * through the TableData interface. Most fields start as the empty string and have a plain getter
 * and setter with no checks, so callers parse any number, date or flag text themselves. Four flags
 * are stored as the text "true" or "false". Each has a String setter, a boolean setter, and a
 * boolean reader that treats anything but the exact text "true" as false. An instance can also
 * carry a list of further TableData rows, which is either appended to one item at a time or
 * replaced as a whole.
 */
package com.jalnenor.barracuda.common.util;

import com.jalnenor.barracuda.database.dataaccessobjects.TableData;

import java.util.ArrayList;

/**
 * <p>
 * The GlobalSettings will hold the Application's Global Settings
 * </p>
 */
public class GlobalSettings implements TableData {

	/**
	 * Has no initializer, unlike most fields here, so it is null until a setter runs;
	 * isDoNotShowPrintMsgChecked() reads that null as false.
	 */
	private String isDoNotShowPrintMsgChecked;
	/**
	 * String properties from here on default to "" rather than null, so a getter for a value never
	 * set returns "", and equals or isEmpty can be called on it unless a setter has stored null.
	 */
	private String strMeterDetected = "";
	private String strMeterRecognized = "";
	private String strLanguage = "";
	private String strMeterOptions = "";
	private String strCreatedBy = "";
	private String strCreatedTime = "";
	private String strModifiedBy = "";
	private String strModifiedTime = "";
	private String strMeterId = "";
	private String strPortName = "";
	private String strPortStatus = "";
	private String strScanOption = "";
	private String registrationLocal = "";
	private String registrationDBLocal = "";
	/**
	 * Held as text, not a number; any code that uses it as a time value must parse it and handle
	 * the "" of a fresh instance.
	 */
	private String registrationTimer = "";
	private String gUID = "";
	private String registrationVersion = "";
	/**
	 * Read by getSerialNumber and written only by setSerialNumber; setSerailNumber writes
	 * apolloSerialNum instead.
	 */
	private String serialNumber = "";
	private String pcApolloBarracuda = "";
	private String pcBarracuda = "";
	private String instanceType = "";
	private String location = "";
	private String firstName = "";
	private String lastName = "";
	private String dob = "";
	private String downloadSetting = "";
	private String printReports = "";
	private String printDateRange = "";
	private String meterSetUp = "";
	private String isFirstTimeLaunch = "";
	private String meterSetComplete = "";
	private String personalInfoSetComplete = "";
	private String isPersonalInfoCheckReq = "";
	private String isPCInstanceCheckReq = "";
	private String isRegistrationChkReq = "";
	private String meterRecognizedOption = "";
	private String meterNotRecognizedOption = "";
	private String diabetesTypes = "";
	private String bloodUnits = "";
	private String referenceMethod = "";
	/**
	 * The high and low values are kept as unparsed text, so nothing here checks that they are
	 * numeric or that low is below high.
	 */
	private String high = "";
	private String low = "";
	private String reports = "";
	private String dateRange = "";
	private String numberOfTimePeriods = "";
	private String label = "";
	private String timeRange = "";
	private String bmiJniLibrary = "";
	private String bmiMeterdefDir = "";
	private String bmiMeterdefFile = "";
	private String autoDateTimeSync = "";
	private String autoBGTargetSync = "";
	private String syncChangeMeterDate = "";
	private String syncUpdateGlucofactsPersonal = "";
	private String selectedDateRange = "";
	private String internetCheckURL = "";
	private String updateCheckURL = "";
	private String internetCheckStatus = "";
	private String userName = "";
	/**
	 * Read and written only through getInternetPassword and setInternetPassword, and returned
	 * exactly as stored.
	 */
	private String userPassword = "";
	private String lastUpdateDate = "";
	private String pcBarrGUID = "";

	/**
	 * Null until one of the two setTableData overloads runs, so getTableData can return null on a
	 * fresh instance.
	 */
	private ArrayList<TableData> tableData;
	/**
	 * Written only through setSerailNumber and read through getApolloSerialNum.
	 */
	private String apolloSerialNum = "";
	/**
	 * Shared by two pairs of accessors: setApplicationInfo and setBarrApplicationVersion both
	 * write it, and getApplicationInfo and getBarrApplicationVersion both read it, so the last
	 * write under either name wins.
	 */
	private String applicationInfo = "";
	private String PCBarracudaConfig = "";
	private String ApolloBarracudaConfig = "";
	private String checksum = "";
	private String settingsSaveCounter = "";
	private String updateRequestID = "";
	private String updateServiceName = "";
	private String updateServiceVersion = "";	
	private String updateResponseTagName = "";
	private String saveTimer = "";
	
	private String isEulaShown = "";

	private String apolloName = "";
	private String apolloVersion = "";
	private String updateCheckInterval = "";

	private String supportedLanguages = "";
	private String allSupportedCountryLanguages = "";

	/**
	 * Returns true only for the exact, case-sensitive text "true". Null, "false", "" and any other
	 * text such as "TRUE" all give false. The null test comes first, so equals is never called on
	 * null.
	 */
	public boolean getIsBloodUnitSet() {
		if (isBloodUnitSet==null || isBloodUnitSet.equals("false")){
			return false;
		}
		else if (isBloodUnitSet.equals("true")){
			return true;
		}
		return false;
	}
	/**
	 * Stores the text unchecked, so a value such as "yes" is kept but later read back as false by
	 * getIsBloodUnitSet.
	 */
	public void setIsBloodUnitSet(String s) {
		isBloodUnitSet = s;
	}
	/**
	 * Writes only the two texts the reader tells apart, so setting a boolean here and reading it
	 * with getIsBloodUnitSet returns the same boolean.
	 */
	public void setIsBloodUnitSet(boolean s) {
		isBloodUnitSet = s ? "true" : "false";
	}
	/**
	 * Has no initializer, so a fresh instance reads as false from getIsBloodUnitSet.
	 */
	private String isBloodUnitSet;
	
	/**
	 * Same rule as getIsBloodUnitSet: only the exact text "true" gives true, and the initial null
	 * reads as false.
	 */
	public boolean isDoNotShowMsgChecked() {
		if (isDoNotShowMsgChecked==null || isDoNotShowMsgChecked.equals("false")){
			return false;
		}
		else if (isDoNotShowMsgChecked.equals("true")){
			return true;
		}
		return false;
	}
	public void setIsDoNotShowMsgChecked(String s) {
		isDoNotShowMsgChecked = s;
	}
	public void setIsDoNotShowMsgChecked(boolean s) {
		isDoNotShowMsgChecked = s ? "true" : "false";
	}
	private String isDoNotShowMsgChecked;
	
	
	
	/**
	 * Reads the field declared at the top of the class, with the same rule: null or any text other
	 * than exact "true" gives false.
	 */
	public boolean isDoNotShowPrintMsgChecked() {
		if (isDoNotShowPrintMsgChecked==null || isDoNotShowPrintMsgChecked.equals("false")){
			return false;
		}
		else if (isDoNotShowPrintMsgChecked.equals("true")){
			return true;
		}
		return false;
	}
	public void setIsDoNotShowPrintMsgChecked(String s) {
		isDoNotShowPrintMsgChecked = s;
	}
	public void setIsDoNotShowPrintMsgChecked(boolean s) {
		isDoNotShowPrintMsgChecked = s ? "true" : "false";
	}

	/**
	 * Unlike the four boolean flags, this flag has only String accessors, so callers compare the
	 * text themselves; a fresh instance returns "".
	 */
	public String getIsEulaShown() {
		return isEulaShown;
	}

	public void setIsEulaShown(String isEulaShown) {
		this.isEulaShown = isEulaShown;
	}

	public String getStrCreatedBy() {
		return strCreatedBy;
	}

	public void setStrCreatedBy(String strCreatedBy) {
		this.strCreatedBy = strCreatedBy;
	}

	public String getStrLanguage() {
		return strLanguage;
	}

	public void setStrLanguage(String strLanguage) {
		this.strLanguage = strLanguage;
	}

	public String getStrMeterOptions() {
		return strMeterOptions;
	}

	public void setStrMeterOptions(String strMeterOptions) {
		this.strMeterOptions = strMeterOptions;
	}

	public String getStrModifiedBy() {
		return strModifiedBy;
	}

	public void setStrModifiedBy(String strModifiedBy) {
		this.strModifiedBy = strModifiedBy;
	}

	public String getStrMeterId() {
		return strMeterId;
	}

	public void setStrMeterId(String strMeterId) {
		this.strMeterId = strMeterId;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes to it are seen here; null
	 * if neither setTableData overload has run.
	 */
	@Override
	public ArrayList<TableData> getTableData() {
		return tableData;
	}

	/**
	 * Creates the list on first use and appends the argument. Calling it twice with the same
	 * object adds it twice, and a null argument is added as a null element. If the list was
	 * supplied through the ArrayList overload, the new item goes into that caller's list.
	 */
	public void setTableData(GlobalSettings tableData) {
		if (this.tableData == null) {
			this.tableData = new ArrayList<TableData>();
		}
		this.tableData.add(tableData);
	}

	public String getStrMeterDetected() {
		return strMeterDetected;
	}

	public void setStrMeterDetected(String strMeterDetected) {
		this.strMeterDetected = strMeterDetected;
	}

	public String getStrMeterRecognized() {
		return strMeterRecognized;
	}

	public void setStrMeterRecognized(String strMeterRecognized) {
		this.strMeterRecognized = strMeterRecognized;
	}

	public String getStrCreatedTime() {
		return strCreatedTime;
	}

	public void setStrCreatedTime(String strCreatedTime) {
		this.strCreatedTime = strCreatedTime;
	}

	public String getStrModifiedTime() {
		return strModifiedTime;
	}

	public void setStrModifiedTime(String strModifiedTime) {
		this.strModifiedTime = strModifiedTime;
	}

	public String getStrPortName() {
		return strPortName;
	}

	public void setStrPortName(String strPortName) {
		this.strPortName = strPortName;
	}

	public String getStrPortStatus() {
		return strPortStatus;
	}

	public void setStrPortStatus(String strPortStatus) {
		this.strPortStatus = strPortStatus;
	}

	public String getStrScanOption() {
		return strScanOption;
	}

	public void setStrScanOption(String strScanOption) {
		this.strScanOption = strScanOption;
	}

	/**
	 * Replaces the list reference outright and drops anything appended before. Passing null
	 * returns the object to the state where the next append starts a new list.
	 */
	public void setTableData(ArrayList<TableData> tableData) {
		this.tableData = tableData;
	}

	public String getRegistrationLocal() {
		return registrationLocal;
	}

	public void setRegistrationLocal(String strRegistrationLocal) {
		this.registrationLocal = strRegistrationLocal;
	}

	public String getRegistrationDBLocal() {
		return registrationDBLocal;
	}

	public void setRegistrationDBLocal(String strDBLocal) {
		this.registrationDBLocal = strDBLocal;
	}

	/**
	 * The accessors spell GUID in capitals while the field is gUID.
	 */
	public String getGUID() {
		return gUID;
	}

	public void setGUID(String strGUID) {
		this.gUID = strGUID;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String strSerialNumber) {
		this.serialNumber = strSerialNumber;
	}

	public String getRegistrationTimer() {
		return registrationTimer;
	}

	public void setRegistrationTimer(String strTimer) {
		this.registrationTimer = strTimer;
	}

	public String getRegistrationVersion() {
		return registrationVersion;
	}

	public void setRegistrationVersion(String strVersion) {
		this.registrationVersion = strVersion;
	}

	public String getPcApolloBarracuda() {
		return pcApolloBarracuda;
	}

	public void setPcApolloBarracuda(String pcApolloBarracuda) {
		this.pcApolloBarracuda = pcApolloBarracuda;
	}

	public String getPcBarracuda() {
		return pcBarracuda;
	}

	public void setPcBarracuda(String pcBarracuda) {
		this.pcBarracuda = pcBarracuda;
	}

	public String getInstanceType() {
		return instanceType;
	}

	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getDownloadSetting() {
		return downloadSetting;
	}

	public void setDownloadSetting(String downloadSetting) {
		this.downloadSetting = downloadSetting;
	}

	public String getPrintReports() {
		return printReports;
	}

	public void setPrintReports(String printReports) {
		this.printReports = printReports;
	}

	public String getPrintDateRange() {
		return printDateRange;
	}

	public void setPrintDateRange(String printDateRange) {
		this.printDateRange = printDateRange;
	}

	public String getMeterSetUp() {
		return meterSetUp;
	}

	public void setMeterSetUp(String meterSetUp) {
		this.meterSetUp = meterSetUp;
	}

	/**
	 * Stored as text with no boolean reader, unlike the four flags; the "" default is a third
	 * state that callers must handle alongside any "true" or "false".
	 */
	public String getIsFirstTimeLaunch() {
		return isFirstTimeLaunch;
	}

	public void setIsFirstTimeLaunch(String isFirstTimeLaunch) {
		this.isFirstTimeLaunch = isFirstTimeLaunch;
	}

	public String getMeterSetComplete() {
		return meterSetComplete;
	}

	public void setMeterSetComplete(String meterSetComplete) {
		this.meterSetComplete = meterSetComplete;
	}

	public String getPersonalInfoSetComplete() {
		return personalInfoSetComplete;
	}

	public void setPersonalInfoSetComplete(String personalInfoSetComplete) {
		this.personalInfoSetComplete = personalInfoSetComplete;
	}

	public String getIsPersonalInfoCheckReq() {
		return isPersonalInfoCheckReq;
	}

	public void setIsPersonalInfoCheckReq(String isPersonalInfoCheckReq) {
		this.isPersonalInfoCheckReq = isPersonalInfoCheckReq;
	}

	public String getIsPCInstanceCheckReq() {
		return isPCInstanceCheckReq;
	}

	public void setIsPCInstanceCheckReq(String isPCInstanceCheckReq) {
		this.isPCInstanceCheckReq = isPCInstanceCheckReq;
	}

	public String getIsRegistrationChkReq() {
		return isRegistrationChkReq;
	}

	public void setIsRegistrationChkReq(String isRegistrationChkReq) {
		this.isRegistrationChkReq = isRegistrationChkReq;
	}

	public String getMeterRecognizedOption() {
		return meterRecognizedOption;
	}

	public void setMeterRecognizedOption(String meterRecognizedOption) {
		this.meterRecognizedOption = meterRecognizedOption;
	}

	public String getMeterNotRecognizedOption() {
		return meterNotRecognizedOption;
	}

	public void setMeterNotRecognizedOption(String meterNotRecognizedOption) {
		this.meterNotRecognizedOption = meterNotRecognizedOption;
	}

	public String getDiabetesTypes() {
		return diabetesTypes;
	}

	public void setDiabetesTypes(String diabetesTypes) {
		this.diabetesTypes = diabetesTypes;
	}

	public String getBloodUnits() {
		return bloodUnits;
	}

	public void setBloodUnits(String bloodUnits) {
		this.bloodUnits = bloodUnits;
	}

	public String getReferenceMethod() {
		return referenceMethod;
	}

	public void setReferenceMethod(String referenceMethod) {
		this.referenceMethod = referenceMethod;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getReports() {
		return reports;
	}

	public void setReports(String reports) {
		this.reports = reports;
	}

	public String getDateRange() {
		return dateRange;
	}

	public void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}

	public String getNumberOfTimePeriods() {
		return numberOfTimePeriods;
	}

	public void setNumberOfTimePeriods(String numberOfTimePeriods) {
		this.numberOfTimePeriods = numberOfTimePeriods;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}

	public String getBmiJniLibrary() {
		return bmiJniLibrary;
	}

	public void setBmiJniLibrary(String bmiJniLibrary) {
		this.bmiJniLibrary = bmiJniLibrary;
	}

	public String getBmiMeterdefDir() {
		return bmiMeterdefDir;
	}

	public void setBmiMeterdefDir(String bmiMeterdefir) {
		this.bmiMeterdefDir = bmiMeterdefir;
	}

	public String getBmiMeterdefFile() {
		return bmiMeterdefFile;
	}

	public void setBmiMeterdefFile(String bmiMeterdefFile) {
		this.bmiMeterdefFile = bmiMeterdefFile;
	}

	public String getAutoDateTimeSync() {
		return autoDateTimeSync;
	}

	public void setAutoDateTimeSync(String autoDateTimeSync) {
		this.autoDateTimeSync = autoDateTimeSync;
	}

	public String getAutoBGTargetSync() {
		return autoBGTargetSync;
	}

	public void setAutoBGTargetSync(String autoBGTargetSync) {
		this.autoBGTargetSync = autoBGTargetSync;
	}

	public String getSyncChangeMeterDate() {
		return syncChangeMeterDate;
	}

	public void setSyncChangeMeterDate(String syncChangeMeterDate) {
		this.syncChangeMeterDate = syncChangeMeterDate;
	}

	public String getSyncUpdateGlucofactsPersonal() {
		return syncUpdateGlucofactsPersonal;
	}

	public void setSyncUpdateGlucofactsPersonal(String syncUpdateGlucofactsPersonal) {
		this.syncUpdateGlucofactsPersonal = syncUpdateGlucofactsPersonal;
	}

	public String getSelectedDateRange() {
		return selectedDateRange;
	}

	public void setSelectedDateRange(String selectedDateRange) {
		this.selectedDateRange = selectedDateRange;
	}

	public String getInternetCheckURL() {
		return internetCheckURL;
	}

	public void setInternetCheckURL(String internetCheckURL) {
		this.internetCheckURL = internetCheckURL;
	}

	public String getUpdateCheckURL() {
		return updateCheckURL;
	}

	public void setUpdateCheckURL(String updateCheckURL) {
		this.updateCheckURL = updateCheckURL;
	}

	public String getInternetCheckStatus() {
		return internetCheckStatus;
	}

	public void setInternetCheckStatus(String internetCheckStatus) {
		this.internetCheckStatus = internetCheckStatus;
	}

	/**
	 * Exposes the userName field under an Internet-prefixed accessor name.
	 */
	public String getInternetUsername() {
		return userName;
	}

	public void setInternetUsername(String username) {
		this.userName = username;
	}

	public String getInternetPassword() {
		return userPassword;
	}

	public void setInternetPassword(String password) {
		this.userPassword = password;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setPcBarrGUID(String pcBarrGUID) {
		this.pcBarrGUID = pcBarrGUID;

	}

	/**
	 * Writes apolloSerialNum, not serialNumber, so the value is returned by getApolloSerialNum and
	 * not by getSerialNumber.
	 */
	public void setSerailNumber(String serailNumber) {
		this.apolloSerialNum = serailNumber;
	}

	public String getPcBarrGUID() {
		return pcBarrGUID;
	}

	public String getApolloSerialNum() {
		return apolloSerialNum;
	}

	/**
	 * Writes the same field as setApplicationInfo.
	 */
	public void setBarrApplicationVersion(String version) {
		this.applicationInfo = version;
	}

	public String getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(String applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	/**
	 * Reads the same field as getApplicationInfo.
	 */
	public String getBarrApplicationVersion() {
		return applicationInfo;
	}

	public void setPCBarracudaConfig(String config) {
		this.PCBarracudaConfig = config;
	}

	public String getPCBarracudaConfig() {
		return PCBarracudaConfig;
	}

	public void setApolloBarracudaConfig(String config) {
		this.ApolloBarracudaConfig = config;
	}

	public String getApolloBarracudaConfig() {
		return ApolloBarracudaConfig;
	}

	/**
	 * Stored as given; nothing in this class computes or verifies it against the other settings.
	 */
	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getSaveTimer() {
		return saveTimer;
	}

	public void setSaveTimer(String saveTimer) {
		this.saveTimer = saveTimer;
	}

	public String getApolloName() {
		return apolloName;
	}

	public void setApolloName(String apolloName) {
		this.apolloName = apolloName;
	}

	public String getApolloVersion() {
		return apolloVersion;
	}

	public void setApolloVersion(String apolloVersion) {
		this.apolloVersion = apolloVersion;
	}

	public String getUpdateCheckInterval() {
		return updateCheckInterval;
	}

	public void setUpdateCheckInterval(String updateCheckInterval) {
		this.updateCheckInterval = updateCheckInterval;
	}

	/**
	 * Kept as text, so moving the counter on means parsing it, changing it and writing it back,
	 * which this class does not do.
	 */
	public String getSettingsSaveCounter() {
		return settingsSaveCounter;
	}
	
	public void setSettingsSaveCounter(String settingsSaveCounter) {
		this.settingsSaveCounter = settingsSaveCounter;
	}
	

	public String getUpdateRequestID() {
		return updateRequestID;
	}
	
	public void setUpdateRequestID(String updateRequestID) {
		this.updateRequestID = updateRequestID;
	}
	public String getUpdateServiceName() {
		return updateServiceName;
	}
	
	public void setUpdateServiceName(String updateServiceName) {
		this.updateServiceName = updateServiceName;
	}
	public String getUpdateServiceVersion() {
		return updateServiceVersion;
	}
	public void setUpdateServiceVersion(String updateServiceVersion) {
		this.updateServiceVersion = updateServiceVersion;
	}

	public String getUpdateResponseTagName() {
		return updateResponseTagName;
	}
	
	public void setUpdateResponseTagName(String updateResponseTagName) {
		this.updateResponseTagName = updateResponseTagName;
	}
	
	public String getSupportedLanguages() {
		return supportedLanguages;
	}
	
	public void setSupportedLanguages(String supportedLanguages) {
		this.supportedLanguages = supportedLanguages;
	}

	/**
	 * Returns 0 for every argument, so an ordering based on compareTo treats all instances as
	 * equal, and a stable sort keeps their current order. The argument is never dereferenced, so
	 * null is also accepted.
	 */
	@Override
	public int compareTo(TableData o) {
		return 0;
	}

	/**
	 * @return the allSupportedCountryLanguages
	 */
	public String getAllSupportedCountryLanguages() {
		return allSupportedCountryLanguages;
	}

	/**
	 * @param allSupportedCountryLanguages the allSupportedCountryLanguages to set
	 */
	public void setAllSupportedCountryLanguages(
			String allSupportedCountryLanguages) {
		this.allSupportedCountryLanguages = allSupportedCountryLanguages;
	}

	/**
	 * Starts as "" rather than null, so until a setter runs getIsCountrySet returns false and
	 * getIsCountrySetAsString returns "".
	 */
	private String isCountrySet = "";
	/**
	 * Only the exact text "true" yields true; null is tested first so that equals is never called
	 * on it. The outcome matches the other three flag readers.
	 */
	public boolean getIsCountrySet() {

		if (isCountrySet == null) {
			return false;
		}

		if (isCountrySet.equals("true")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the raw stored text, which lets callers tell an unset "" from an explicit "false";
	 * the boolean reader cannot.
	 */
	public String getIsCountrySetAsString() {
		return this.isCountrySet;
	}
	/**
	 * Writes only "true" or "false", so the boolean reader returns the same value afterwards.
	 */
	public void setIsCountrySet(boolean isCountrySet) {
		if (isCountrySet) {
			this.isCountrySet = "true";
		} else {
			this.isCountrySet = "false";
		}
	}
	/**
	 * Stores the text unchecked; for example, "True" is kept as given and reads back as false,
	 * because the comparison is case-sensitive.
	 */
	public void setIsCountrySet(String s) {
		this.isCountrySet = s;
	}
}
