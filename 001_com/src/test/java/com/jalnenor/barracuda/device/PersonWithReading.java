package com.jalnenor.barracuda.device;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultData;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultDataManagerImpl;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.rules.TemporaryFolder;

/**
 * Set-up of the logbook tests: a new database made as the database dialog makes it, a person as
 * People > New stores one, picked in the people list after the program's start, with two readings
 * saved as the logbook's "Add reading" saves them.
 */
public final class PersonWithReading {

	private PersonWithReading() {
	}

	/** A fresh home folder and a new database made from the shipped template, as at a first start. */
	public static GlobalSettings newHomeAndDatabase(TemporaryFolder tmp) throws Throwable {
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		Method initEnv = BarracudaCore.class.getDeclaredMethod("initEnv");
		initEnv.setAccessible(true);
		initEnv.invoke(null);
		// the shipped default settings, as the first start copies them into the home folder
		GlobalSettingsPropertiesUtility.extractPropFromJar(new File(BarracudaCore.getGDeluxeHome()), "globalsettings_properties.properties");
		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager().getGlobalSettings();
		settings.setInstanceType("PC-Barracuda");
		GlobalSettingsPropertiesUtility.extractPropFromJar(new File(BarracudaCore.getGDeluxeHome()), "dblocation.properties");
		File folder = tmp.newFolder("people");
		DBSettingsUtility.extractDBFromJar(folder);
		DBSettingsUtility.setDBLocation(folder.getPath() + "/Bayer.db");
		DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
		DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();
		return settings;
	}

	static PersonData create(TemporaryFolder tmp) throws Throwable {
		GlobalSettings settings = newHomeAndDatabase(tmp);
		settings.setLow("70");
		settings.setHigh("180");

		storePerson("7654321", "Ann", "Lee");

		// as after the program's start (the ranges screen the range controller reads) and a click
		// on the person in the people list
		BloodUnitsSettings.setSystemDefaultLocale(Locale.US);
		new GlucoseRangesUI(false);
		// its deferred refresh runs before the click, as it does in the program, not beside it
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		GlobalDataChangeMonitor.selectedDateRange = settings.getSelectedDateRange();
		PatientInformationDataObject person = new PatientInformationDataObject();
		person.setStrPersonGUID("7654321");
		PeopleListController.getInstance().setSelectedPatientObject(person);
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		// "Add reading" twice today: 123 mg/dL at 08:30 and 98 mg/dL at 19:00
		addReading("08:30:00", 123f);
		addReading("19:00:00", 98f);
		return personData;
	}

	/** Stores a person with their own targets and time periods, as People > New saves one. */
	static void storePerson(String guid, String firstName, String lastName) throws Throwable {
		storePerson(guid, firstName, lastName, "mg/dL", 180);
	}

	/** As above, with the blood units and the stored high as People - Settings leaves them. */
	public static void storePerson(String guid, String firstName, String lastName, String units, int high)
			throws Throwable {
		PersonProfileDataObject profile = new PersonProfileDataObject();
		profile.setStrPersonGUId(guid);
		profile.setFirstName(firstName);
		profile.setLastName(lastName);
		profile.setStrDateOfBirth("05 Mar 1980");
		profile.setStrIsGlobalBG(1);
		UserInterfaceDataMapper.getInstanceOf(profile).setUserInterfaceData(profile, "insert");
		PersonalGlucoseRangeDataObject ranges = new PersonalGlucoseRangeDataObject();
		ranges.setStrPersonGUID(guid);
		ranges.setStrBloodUnits(units);
		ranges.setStrReferenceMethod("Plasma");
		ranges.setHigh(high);
		ranges.setLow(70);
		ranges.setStrCreatedBy("Admin");
		ranges.setStrModifiedBy("Admin");
		ranges.setStrCreationTime(new Date());
		ranges.setStrModifiedTime(new Date());
		UserInterfaceDataMapper.getInstanceOf(ranges).setUserInterfaceData(ranges, "insert");
		PersonalTimePeriodSettingsDataObject periods = new PersonalTimePeriodSettingsDataObject();
		periods.setStrPersonID(guid);
		periods.setNumberOfPeriods(2);
		periods.setStrTimePeriodRanges("08:00:00/16:00:00");
		periods.setStrTimePeriodLabel("Morning/Evening");
		periods.setStrCreatedBy("Admin");
		periods.setStrModifiedBy("Admin");
		periods.setCreationTime(new Date());
		periods.setModifiedTime(new Date());
		UserInterfaceDataMapper.getInstanceOf(periods).setUserInterfaceData(periods, "insert");
	}

	/** Stores a reading as LegendaryPanel.addAnEntry stores it. */
	private static void addReading(String time, float value) {
		Date now = new Date();
		MeterResultData reading = new MeterResultData();
		reading.setPersonGuid("7654321");
		reading.setTestDate(now);
		reading.setTestTime(time);
		reading.setMeasurementValue(value);
		reading.setMeasurementType("Glucose");
		reading.setReferenceMethod("");
		reading.setReferenceUnit("mg/dL");
		reading.setUserMarks("");
		reading.setHba1c(-1f);
		reading.setHba1cRefMethod("");
		reading.setComments("");
		reading.setIsDeviceReading(0);
		// the value in seconds keeps the indexes apart; with the value in ms, two calls 25 ms apart shared one
		reading.setResultIndex((now.getTime() + (long) value * 1000) + "_MANUAL");
		reading.setCreationTime(now);
		reading.setLastModificationTime(now);
		reading.setCheckSum(CheckSumUtil.getSecuredString(reading));
		ArrayList<Object> added = new ArrayList<Object>();
		added.add(reading);
		MeterResultDataManagerImpl.getInstance().addManualEntryResultData((ArrayList) added);
	}
}
