/*
 * Builds and saves time-of-day period settings, meaning how many periods a day is split into, the
 * boundary times between them and their labels, either for the selected patient or globally. When
 * loading, defaults from the locale bundle are put into a model first, and then the stored
 * delimited strings overwrite the entry for the stored period count. When saving, the model's
 * entry for the chosen count is joined back into delimited strings. These go to the global
 * properties cache (and a properties file on an Apollo instance), to a registered patient's record
 * through the data mapper, or to the temporary-user cache. The singleton keeps shared state: the
 * model set by setModel, the UI whose isFromSettingsCardPanel flag picks the save path, and
 * snapshot copies; setTimePeriodRangesUI and setModel must run before saving or copying.
 */
package com.jalnenor.barracuda.gui.controller.settings;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.gui.people.SettingsCardPanel;
import com.jalnenor.barracuda.gui.timePeriodRanges.TimePeriodRangesUI;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class TimePeriodRangeController implements IBarracudaConstants,
		IGUIBarracudaConstants {

	/**
	 * Shared static log4j logger; every failure in this class is only logged at debug level and
	 * never rethrown.
	 */
	public static Logger log = Logger
			.getLogger(TimePeriodRangeController.class);

	/**
	 * TimePeriodRangeController instance
	 */
	private static TimePeriodRangeController timePeriodRangeController;

	/**
	 * Original time period range model
	 */
	private TimePeriodRangesModel originalModelForSettingsCard;

	/**
	 * Original time period range model
	 */
	private TimePeriodRangesModel originalModelForGlucofacts;

	/**
	 * Modified time period range model
	 */
	private TimePeriodRangesModel model;
	/**
	 * Reassigned from the cache singleton on each global load or save, so it holds whatever the
	 * last call fetched.
	 */
	private GlobalPropertiesCacheManager globalPropertyCache;

	// Global PropertiesDataObject
	private GlobalSettings globalSettings;

	/**
	 * Indicates enable buttons or not
	 */
	private boolean enableButtons;

	private TimePeriodRangesUI timePeriodRangesUI;

	/**
	 * Read once when the singleton is built; when true, per-patient settings are never loaded or
	 * saved and every save goes to the global settings.
	 */
	private final boolean isApollo=GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
	.getInstanceType().equals("Apollo-Barracuda");


	/**
	 * @return the originalModelForSettingsCard
	 */
	public TimePeriodRangesModel getOriginalModelForSettingsCard() {
		return originalModelForSettingsCard;
	}

	/**
	 * @param originalModelForSettingsCard
	 *            the originalModelForSettingsCard to set
	 */
	public void setOriginalModelForSettingsCard(
			TimePeriodRangesModel originalModelForSettingsCard) {
		this.originalModelForSettingsCard = originalModelForSettingsCard;
	}

	/**
	 * @return the originalModelForGlucofacts
	 */
	public TimePeriodRangesModel getOriginalModelForGlucofacts() {
		return originalModelForGlucofacts;
	}

	/**
	 * @param originalModel
	 *            the originalModelForGlucofacts to set
	 */
	public void setOriginalModelForGlucofacts(
			TimePeriodRangesModel originalModel) {
		this.originalModelForGlucofacts = originalModel;
	}

	/**
	 * @return the enableButtons
	 */
	public boolean isEnableButtons() {
		return enableButtons;
	}

	/**
	 * @param enableButtons
	 *            the enableButtons to set
	 */
	public void setEnableButtons(boolean enableButtons) {
		this.enableButtons = enableButtons;
	}

	/**
	 * @return a new model filled from the selected patient's or the global settings
	 */
	public TimePeriodRangesModel getModel() {
		// Stays true when no patient is selected or the patient has no information object, so the
		// global settings are the fallback.
		boolean isGlobal = true;
		PeopleListController peopleListController=PeopleListController.getInstance();
		PersonData personData=null;
		PatientInformationDataObject pid=null;
		if(peopleListController.getPersonDataForSelectedPatient()!=null){
			pid=peopleListController.getPersonDataForSelectedPatient().getInformation();
			if(pid!=null){
				// A stored flag of 1 means the patient follows the global periods; any other value
				// selects the patient's own settings.
				if(pid.getIsGlobalTP()==1){
					isGlobal=true;
				}else{
					isGlobal=false;
				}
			}
		}
		// A fresh model is filled on each call, so callers may change it without touching any
		// stored or snapshot model.
		TimePeriodRangesModel cloneModel = new TimePeriodRangesModel();
		getInstance().updateTimePeriodRangesModel(cloneModel, isGlobal);
		return cloneModel;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(TimePeriodRangesModel model) {
		this.model = model;
	}

	/**
	 * Private Singleton Constructor.
	 */
	private TimePeriodRangeController() {

	}

	private SettingsCardPanel getSettingsCardPanel() {
		return (SettingsCardPanel) ReferenceGlobal
				.get(GlobalRefType.SETTINGS_CARD);
	}

	/**
	 * Get the TimePeriodRangeController instance
	 * 
	 * @return TimePeriodRangeController instance
	 */
	public static TimePeriodRangeController getInstance() {
		if (timePeriodRangeController == null) {
			timePeriodRangeController = new TimePeriodRangeController();
		}
		return timePeriodRangeController;
	}


	/** 
	 * Saving Global Value in a person data (stored in DB) 
	 * for selected patient
	 */
	public int saveGlobalValueToDB(boolean isGlobal) {
		// Stays 0 when no patient is selected, for a temporary user, or when the mapper throws.
		int generatedNumberID=0;
		PeopleListController peopleListController=PeopleListController.getInstance();

		PersonData pd=peopleListController.getPersonDataForSelectedPatient();
		int val=0;
		if(isGlobal){
			// The flag is stored as 1 for global and 0 for patient-specific, matching the check in
			// getModel.
			val=1;
		}
		if(pd!=null){
			PatientInformationDataObject pid=pd.getInformation();
			try {
				pid.setIsGlobalTP(val);
				pd.setInformation(pid);
				// Temporary users are only changed in memory; registered users are also written
				// through the mapper as an insert, whose generated key is returned.
				if(!pd.isTemporaryUser())
					generatedNumberID=UserInterfaceDataMapper
					.getInstanceOf(new PatientInformationDataObject())
					.setUserInterfaceData(pid, "insert");
			} catch (BayersException e) {
				log.debug(e.getMessage());
			}
		}
		return generatedNumberID;
	}

	/**
	 * Fills the model with the default time values and labels and then with
	 * the selected patient's or the global time period settings.
	 * 
	 * @return the filled model
	 */
	public TimePeriodRangesModel updateTimePeriodRangesModel(
			TimePeriodRangesModel rangeModel,boolean isGlobal) {
		// A null argument gets a new model, so the return value must be used rather than the
		// argument.
		if (rangeModel == null) {
			rangeModel = new TimePeriodRangesModel();
		}

		String timePeriodRanges = null;
		String timeLabels = null;
		Vector timePeriodValues = new Vector();
		Vector timeLabelValues = new Vector();

		// Time value vector is set
		initializeTimeValueMap(rangeModel);
		// Time label vector is set
		initializeTimeLabelMap(rangeModel);

		if (!isGlobal && !isApollo ) {
			PeopleListController peopleListController = PeopleListController
			.getInstance();
			PersonData pd = null;
			if (peopleListController.getPersonDataForSelectedPatient() != null) {
				pd = peopleListController.getPersonDataForSelectedPatient();
				PersonalTimePeriodSettingsDataObject cloneObj = pd.getTimePeriodSettings();
				// Assumes the selected patient's time period settings object is not null.
				rangeModel.setNumberOfTimePeriods(cloneObj.getNumberOfPeriods());
				if (cloneObj.getStrTimePeriodRanges() != null)
					timePeriodRanges = cloneObj.getStrTimePeriodRanges();
				if (cloneObj.getStrTimePeriodLabel() != null)
					timeLabels = cloneObj.getStrTimePeriodLabel();
			}
		} else {
			globalPropertyCache = GlobalPropertiesCacheManagerImpl
			.getInstance();
			globalSettings = globalPropertyCache.getGlobalSettings();
			// The global count is kept as text and parsed here; a non-numeric value throws
			// NumberFormatException. A null count keeps the model's existing count.
			if (globalSettings.getNumberOfTimePeriods() != null) {
				rangeModel.setNumberOfTimePeriods(Integer
						.parseInt(globalSettings.getNumberOfTimePeriods()));
			}
			if (globalSettings.getTimeRange() != null) {
				timePeriodRanges = globalSettings.getTimeRange();
			}
			if (globalSettings.getLabel() != null) {
				timeLabels = globalSettings.getLabel();
			}
		}

		// Setting time value list to selected radio button
		if (timePeriodRanges != null) {
			// Values may use '/' as separator instead of the delimiter
			// e.g. 00:00-04:59/05:00-09:59
			if(!timePeriodRanges.contains(TIMEPERIOD_DELIMITER)){
				// Only when the delimiter is absent is every '/' turned into it; replaceAll takes
				// a regex, but '/' has no special meaning in one.
				timePeriodRanges=timePeriodRanges.replaceAll("/", TIMEPERIOD_DELIMITER);
			}
			StringTokenizer strTok = new StringTokenizer(timePeriodRanges,
					TIMEPERIOD_DELIMITER);
			while (strTok.hasMoreElements()) {
				// StringTokenizer skips empty tokens, so the trailing delimiter that the save
				// methods write adds no blank entry.
				timePeriodValues.add(strTok.nextToken());
			}
			((Map)rangeModel.getTimePeriods()).put(
					new Integer(rangeModel.getNumberOfTimePeriods()),
					timePeriodValues);
		}

		// Setting time label list to selected radio button
		if (timeLabels != null) {
			if (!timeLabels.trim().equals("") && !timeLabels.trim().isEmpty()) {
				// Values may use '/' as separator instead of the delimiter
				if(!timeLabels.contains(TIMEPERIOD_DELIMITER)){
					timeLabels=timeLabels.replaceAll("/", TIMEPERIOD_DELIMITER);
				}
				StringTokenizer strTok = new StringTokenizer(timeLabels,
						TIMEPERIOD_DELIMITER);
				while (strTok.hasMoreElements()) {
					timeLabelValues.add(strTok.nextToken());
				}
			} else {
				// A blank stored label string falls back to the default labels for the model's
				// period count; only on the global path are they written back to the cache.
				timeLabelValues=(Vector)rangeModel.getTimePeriodsLabel().get(
						new Integer(rangeModel.getNumberOfTimePeriods()));
				// Assumes the count is between 2 and 5, because only those keys exist; any other
				// count gives a null vector.
				StringBuffer timeLabel = new StringBuffer();
				for (String str : (Vector<String>) timeLabelValues) {
					timeLabel.append(str + TIMEPERIOD_DELIMITER);
				}
				if (isGlobal || isApollo) {
					globalPropertyCache
							.setGlobalSettings(
									"label",
									timeLabel.substring(0,
											(timeLabel.length() - 1)).toString());
				}
			}

			((Map)rangeModel.getTimePeriodsLabel()).put(
					new Integer(rangeModel.getNumberOfTimePeriods()),
					timeLabelValues);
		}
		return rangeModel;
	}

	/**
	 * Call to save the selected time period range
	 * 
	 * @param isGlobal
	 *            whether the global time periods are used
	 */
	public int saveTimePeriodRanges(boolean isGlobal) throws BayersException {
		// Always refreshed here, even on the patient path, so the fields match the current cache.
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		globalSettings = globalPropertyCache.getGlobalSettings();
		PersonData pd=PeopleListController.getInstance().getPersonDataForSelectedPatient();
		// Needs getInstance to have run and a UI to be set, because both the static field and its
		// UI are dereferenced.
		if (timePeriodRangeController.getTimePeriodRangesUI().isFromSettingsCardPanel
				&& getSettingsCardPanel()!=null && !isApollo) {
			// The patient's global flag is stored before the settings themselves, so it changes
			// even when the later insert fails.
			saveGlobalValueToDB(isGlobal);
		}

		// Return value: the generated key for a registered patient (0 if the insert fails), 0 on
		// the temporary-user and settings-card global paths, and 1 when the UI is not from the
		// settings card or on an Apollo instance.
		int generatedKeyID=0;
		// if the panel is from settings card & global setting is not set 
		// then call to save the selected time period range
		if (timePeriodRangeController.getTimePeriodRangesUI().isFromSettingsCardPanel && !isApollo) {
			if(!isGlobal && pd!=null){
				PatientInformationDataObject pid=pd.getInformation();
				String pGUID=pid.getStrPersonGUID();

				// if temporary user set time period values in then store it in the cache
				if(pd.isTemporaryUser()){
					// A temporary user's new settings live only in the temporary-user cache, with
					// the flag set to patient-specific.
					pid.setIsGlobalTP(0);
					PersonalTimePeriodSettingsDataObject cloneObj=pd.getTimePeriodSettings();
					cloneObj=getUpdatedTimePeriodObject();
					pd.setTimePeriodSettings(cloneObj);
					CacheManagerImpl.getInstance().setTemporaryPersonData(pd);
				} else{
					UserInterfaceDataMapper uid=null;
					uid= UserInterfaceDataMapper
					.getInstanceOf(new PersonalTimePeriodSettingsDataObject());
					PersonalTimePeriodSettingsDataObject newObject=getUpdatedTimePeriodObject();
					newObject.setStrPersonID(pGUID);
					newObject.setStrCreatedBy("Admin");
					// set the creation time of the existing object 
					// set it as created time of the new object
					newObject.setCreationTime(pd.getTimePeriodSettings().getCreationTime());
					newObject.setStrModifiedBy("Admin");
					newObject.setModifiedTime(new Date());
					try{
						generatedKeyID=uid.setUserInterfaceData(newObject,"insert");
						// The in-memory settings are replaced only when the insert returned a
						// positive key, so a failed save leaves the old values in place.
						if(generatedKeyID>0){
							pd.setTimePeriodSettings(newObject);
						}
					}catch (BayersException e) {
						log.debug(e.getMessage());
					}
				}
			}else{
				saveGlobalSettingsValue();
			}
		} else {
			saveGlobalSettingsValue();
			generatedKeyID=1;
		}
		return generatedKeyID;
	}

	/**
	 * Joins the edited model for the chosen count into the global cache. For 3 periods the two
	 * boundaries a and b give "a" + D + "b" + D, and the three labels give "L1" + D + "L2" + D +
	 * "L3", with D the delimiter.
	 */
	private void saveGlobalSettingsValue(){
		GlobalPropertiesCacheManager globalPropertyCache=GlobalPropertiesCacheManagerImpl
		.getInstance();
		// Setting selected time period number
		int timePeriodNumber = model.getNumberOfTimePeriods();
		globalPropertyCache.setGlobalSettings("numberOfTimePeriods",
				String.valueOf(timePeriodNumber));

		// Setting time value list to selected radio button
		Map timePeriodMap = (Map)model.getTimePeriods();
		Vector timePeriodRanges = (Vector) timePeriodMap.get(new Integer(
				timePeriodNumber));
		Vector timePeriodLabels = (Vector) model.getTimePeriodsLabel().get(
				new Integer(timePeriodNumber));

		StringBuffer timeValue = new StringBuffer();
		StringBuffer timeLabel = new StringBuffer();

		// Runs count - 1 times: the last label is appended below without a delimiter, while each
		// boundary keeps a trailing one.
		for (int i = 0; i < timePeriodNumber - 1; i++) {
			timeValue
			.append((String) timePeriodRanges.get(i) + TIMEPERIOD_DELIMITER);
			timeLabel
			.append((String) timePeriodLabels.get(i) + TIMEPERIOD_DELIMITER);
		}

		timeLabel.append((String) timePeriodLabels.get(timePeriodNumber - 1));

		globalPropertyCache.setGlobalSettings("label", timeLabel
				.toString());
		globalPropertyCache.setGlobalSettings("timeRange", timeValue
				.toString());

		// The creation time is overwritten with the current time on every save.
		globalPropertyCache.setGlobalSettings("createdBy","Admin");
		globalPropertyCache.setGlobalSettings("modifiedBy","Admin");
		globalPropertyCache.setGlobalSettings("createdTime",new Date().toString());
		globalPropertyCache.setGlobalSettings("modifiedTime",new Date().toString());
		// Only an Apollo instance writes the cache to the properties file; otherwise the change
		// stays in the cache.
		if(isApollo){
			try {
				GlobalSettingsPropertiesUtility
				.saveGlobalSettingsProperties(globalPropertyCache.getGlobalSettings());
			} catch (BayersException bayersException) {
				log.debug("Could not save to global properties file.");
			}
		}
	}


	/**
	 * Initializes time period label vector
	 */
	public void initializeTimeLabelMap(TimePeriodRangesModel timePeriodRangesModel) {
		// Builds label lists keyed by period count, where key n holds n labels, e.g. key 3 holds
		// three labels; the locale-dependent branches change only the texts.
		Map timeLabels = new HashMap();
		Vector threeTL = new Vector();
		threeTL.add(BarracudaLocale.getInstance().getString("Morning"));
		threeTL.add(BarracudaLocale.getInstance().getString("Evening"));
		timeLabels.put(new Integer(2), threeTL);

		Vector fourTL = new Vector();
		// pt_PT uses different resource keys for the three-period labels.
		if (!BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT")) {
			fourTL.add(BarracudaLocale.getInstance().getString("Morning"));
			fourTL.add(BarracudaLocale.getInstance().getString("Midday"));
			fourTL.add(BarracudaLocale.getInstance().getString("Evening"));
		} else {
			fourTL.add(BarracudaLocale.getInstance().getString("Early"));
			fourTL.add(BarracudaLocale.getInstance().getString("PM"));
			fourTL.add(BarracudaLocale.getInstance().getString("Night"));
		}
		timeLabels.put(new Integer(3), fourTL);

		Vector sixTL = new Vector();
		sixTL.add(BarracudaLocale.getInstance().getString("Early"));
		sixTL.add(BarracudaLocale.getInstance().getString("Morning"));
		if (!BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT")) {
			sixTL.add(BarracudaLocale.getInstance().getString("Afternoon"));
			sixTL.add(BarracudaLocale.getInstance().getString("Evening"));
		} else {
			sixTL.add(BarracudaLocale.getInstance().getString("Evening"));
			sixTL.add(BarracudaLocale.getInstance().getString("Night"));
		}
		timeLabels.put(new Integer(4), sixTL);

		Vector fiveTL = new Vector();
		// Added for el_GR locale
		if (BarracudaLocale.getInstance().getLocaleStr().equals("el_GR")) {
			fiveTL.add(BarracudaLocale.getInstance().getString("EMorning"));
		} else {
			fiveTL.add(BarracudaLocale.getInstance().getString("Early"));
		}
		fiveTL.add(BarracudaLocale.getInstance().getString("Morning"));
		fiveTL.add(BarracudaLocale.getInstance().getString("Midday"));
		fiveTL.add(BarracudaLocale.getInstance().getString("Evening"));
		fiveTL.add(BarracudaLocale.getInstance().getString("Night"));
		timeLabels.put(new Integer(5), fiveTL);

		timePeriodRangesModel.setTimePeriodsLabel(timeLabels);
	}

	/**
	 * Fills keys 2 to 5 with count - 1 boundary strings each, read from the locale bundle.
	 */
	public void initializeTimeValueMap(TimePeriodRangesModel timePeriodRanges) {
		// Boundary times between the periods for each number of periods:
		// twoTimeValue   = 12:00
		// threeTimeValue = 08:00, 16:00
		// fourTimeValue  = 06:00, 12:00, 18:00
		// fiveTimeValue  = 05:30, 10:00, 14:30, 19:30


		Map<Integer, Vector> timeGroups = new HashMap<Integer, Vector>();

		Vector<String> twoTimeValue = new Vector<String>();
		twoTimeValue.add(BarracudaLocale.getInstance().getString("twelveOClock"));
		timeGroups.put(2, twoTimeValue);

		Vector<String> threeTimeValue = new Vector<String>();
		threeTimeValue.add(BarracudaLocale.getInstance().getString("eightOClock"));
		threeTimeValue.add(BarracudaLocale.getInstance().getString("sixteenClock"));
		timeGroups.put(3, threeTimeValue);

		Vector<String> fourTimeValue = new Vector<String>();
		fourTimeValue.add(BarracudaLocale.getInstance().getString("sixOClock"));
		fourTimeValue.add(BarracudaLocale.getInstance().getString("twelveOClock"));
		fourTimeValue.add(BarracudaLocale.getInstance().getString("eighteenOClock"));
		timeGroups.put(4, fourTimeValue);

		Vector<String> fiveTimeValue = new Vector<String>();
		fiveTimeValue.add(BarracudaLocale.getInstance().getString("fiveThirty"));
		fiveTimeValue.add(BarracudaLocale.getInstance().getString("tenOClock"));
		fiveTimeValue.add(BarracudaLocale.getInstance().getString("fourteenThirty"));
		fiveTimeValue.add(BarracudaLocale.getInstance().getString("ninteenThiry"));
		timeGroups.put(5, fiveTimeValue);

		timePeriodRanges.setTimePeriods((Map) timeGroups);
	}

	/**
	 * Deep-copies the period count and the vectors for keys 2 to 5 into new maps on target, so
	 * later edits to source do not reach the snapshot. Both source maps must hold all four keys.
	 */
	public void copyTimePeriodModel(TimePeriodRangesModel source,TimePeriodRangesModel target){
		target.setNumberOfTimePeriods(source.getNumberOfTimePeriods());
		Map labels=source.getTimePeriodsLabel();
		Map times=source.getTimePeriods();

		Map<Integer, Vector> timeGroups = new HashMap<Integer, Vector>();
		Map<Integer, Vector> timeLabels = new HashMap<Integer, Vector>();

		for(int i=2;i<=5;i++){
			Vector newTime= new Vector();
			Vector newLabel= new Vector();
			Vector origTimeVector= (Vector)times.get(new Integer(i));
			Vector origLabelVector= (Vector)labels.get(new Integer(i));
			for(Enumeration timeEnum=origTimeVector.elements();timeEnum.hasMoreElements();){
				String str=(String)timeEnum.nextElement();
				newTime.add(str);
			}

			for(Enumeration labelEnum=origLabelVector.elements();labelEnum.hasMoreElements();){
				String str=(String)labelEnum.nextElement();
				newLabel.add(str);
			}
			timeGroups.put(new Integer(i), newTime);
			timeLabels.put(new Integer(i), newLabel);
		}

		target.setTimePeriods((Map) timeGroups);
		target.setTimePeriodsLabel((Map) timeLabels);

		// The target is stored as the settings-card snapshot or the other snapshot, depending on
		// where the current UI came from.
		if(timePeriodRangeController.getTimePeriodRangesUI().isFromSettingsCardPanel)
			setOriginalModelForSettingsCard(target);
		else
			setOriginalModelForGlucofacts(target);
		// Setting Global data changed to false in TP panel
		GlobalDataChangeMonitor.setDataChanged(false);
	}


	private Object getGlobalSettingsPanel(){
		return ReferenceGlobal
		.get(GlobalRefType.GLOBAL_SETTINGS);
	}


	private ReportCardPanel getReportCardPanel(){
		return (ReportCardPanel) ReferenceGlobal
		.get(GlobalRefType.REPORT_CARD);
	}

	/**
	 * @return the timePeriodRangesUI
	 */
	public TimePeriodRangesUI getTimePeriodRangesUI() {
		return timePeriodRangesUI;
	}

	/**
	 * @param timePeriodRangesUI the timePeriodRangesUI to set
	 */
	public void setTimePeriodRangesUI(TimePeriodRangesUI timePeriodRangesUI) {
		this.timePeriodRangesUI = timePeriodRangesUI;
	}

	/**
	 * Builds a new time period settings object from the current model
	 */
	private PersonalTimePeriodSettingsDataObject getUpdatedTimePeriodObject(){
		PersonalTimePeriodSettingsDataObject cloneObj= new PersonalTimePeriodSettingsDataObject();
		// Setting selected time period number
		int timePeriodNumber = model.getNumberOfTimePeriods();

		// Setting time value list to selected radio button
		Map timePeriodMap = (Map)model.getTimePeriods();
		Vector timePeriodRanges = (Vector) timePeriodMap.get(new Integer(
				timePeriodNumber));
		Vector timePeriodLabels = (Vector) model.getTimePeriodsLabel().get(
				new Integer(timePeriodNumber));

		StringBuffer timeValue = new StringBuffer();
		StringBuffer timeLabel = new StringBuffer();

		for (int i = 0; i < timePeriodNumber - 1; i++) {
			timeValue
			.append((String) timePeriodRanges.get(i) + TIMEPERIOD_DELIMITER);
			timeLabel
			.append((String) timePeriodLabels.get(i) + TIMEPERIOD_DELIMITER);
		}

		timeLabel.append((String) timePeriodLabels.get(timePeriodNumber - 1));

		cloneObj.setNumberOfPeriods(timePeriodNumber);
		cloneObj.setStrTimePeriodLabel(timeLabel.toString());
		cloneObj.setStrTimePeriodRanges(timeValue.toString());
		return cloneObj;
	}
}
