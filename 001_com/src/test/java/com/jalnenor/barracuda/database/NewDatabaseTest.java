/*
 * Prepares a temporary home folder and runs the program's private environment set-up, then points
 * the database location at a fresh copy of the template and reopens the connection. It inserts
 * through UserInterfaceDataMapper and checks the returned row counts. It then closes the
 * connection, validates the schema and reads each kind of row back. The steps must run in this
 * order, because each later step relies on the location and connection set by the earlier ones.
 */
package com.jalnenor.barracuda.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A new database is made from the shipped template as the database dialog does, passes the
 * start-up check against the template, and keeps a person, the person's time periods and readings
 * written and read through the mappers. Runs in the program lay-out (runtest.sh).
 */
public class NewDatabaseTest {

	/**
	 * Gives each run a new folder, deleted afterwards, that holds both the home folder and the
	 * database.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void newDatabaseKeepsPersonAndReadings() throws Throwable {
		// The home folder is set before initEnv runs, so the set-up sees the temporary home and
		// not the real one.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		// initEnv is private, so it is reached by reflection. Invoking it with a null target works
		// only because it is static.
		Method initEnv = BarracudaCore.class.getDeclaredMethod("initEnv");
		initEnv.setAccessible(true);
		initEnv.invoke(null);
		GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().setInstanceType("PC-Barracuda");
		// first start: the default location file comes out of the jar, naming no database yet
		assertTrue(GlobalSettingsPropertiesUtility.extractPropFromJar(new File(BarracudaCore.getGDeluxeHome()), "dblocation.properties"));
		// An empty string means the extracted location file names no database yet.
		assertEquals("", DBSettingsUtility.getCurrentDBLocation());

		// "create a new database" in a folder of the user's choosing
		File folder = tmp.newFolder("people");
		assertTrue(DBSettingsUtility.extractDBFromJar(folder));
		// The location names Bayer.db inside the chosen folder. Closing and then refreshing the
		// connection makes later queries use that file.
		DBSettingsUtility.setDBLocation(folder.getPath() + "/Bayer.db");
		DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
		DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();

		PersonProfileDataObject person = new PersonProfileDataObject();
		person.setStrPersonGUId("1234567");
		person.setFirstName("Ann");
		person.setLastName("Lee");
		person.setStrDateOfBirth("05 Mar 1980");
		person.setStrIsGlobalBG(1);
		person.setStrIsGlobalTP(0);
		// An insert returns the number of rows written, here 1 for the single person.
		assertEquals(1, UserInterfaceDataMapper.getInstanceOf(person).setUserInterfaceData(person, "insert"));

		PersonalTimePeriodSettingsDataObject periods = new PersonalTimePeriodSettingsDataObject();
		periods.setStrPersonID("1234567");
		periods.setNumberOfPeriods(2);
		periods.setStrTimePeriodRanges("08:00:00/16:00:00");
		periods.setStrTimePeriodLabel("Morning/Evening");
		periods.setStrCreatedBy("Admin");
		periods.setStrModifiedBy("Admin");
		periods.setCreationTime(new Date());
		periods.setModifiedTime(new Date());
		assertEquals(1, UserInterfaceDataMapper.getInstanceOf(periods).setUserInterfaceData(periods, "insert"));

		// A fixed instant, so the date read back can be compared exactly.
		Date testDate = new Date(1300000000000L);
		ArrayList<UserInterfaceData> readings = new ArrayList<UserInterfaceData>();
		readings.add(reading("SN1_1", "Glucose", 123f, testDate));
		readings.add(reading("SN1_2", "Carb", 45f, testDate));
		UserInterfaceDataMapper resultMapper = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
		// Both readings are written because their result indexes, SN1_1 and SN1_2, differ.
		assertEquals(2, resultMapper.setUserInterfaceData(readings, "insert"));
		// a second download of the same readings adds nothing
		assertEquals(0, resultMapper.setUserInterfaceData(readings, "insert"));

		// next start: the database is opened afresh and checked against the template
		DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
		// Runs after the close, so validation opens the database itself rather than reusing the
		// open connection.
		assertTrue(DBSettingsUtility.validateDBSchema(null, null));

		// A null filter lists every stored person, and there must be exactly the one inserted.
		ArrayList<UserInterfaceData> people = UserInterfaceDataMapper.getInstanceOf(new PatientInformationDataObject()).getUserInterfaceData(null);
		assertEquals(1, people.size());
		PatientInformationDataObject stored = (PatientInformationDataObject) people.get(0);
		assertEquals("1234567", stored.getStrPersonGUID());
		assertEquals("Lee", stored.getStrLastName());
		// The birth date was stored from "05 Mar 1980" and comes back in year-month-day form, so
		// the assertion expects "1980-03-05".
		assertEquals("1980-03-05", stored.getStrDateOfBirth());

		// The time-period mapper takes a where-style condition on PersonGUID, while the result
		// mapper below takes the bare GUID.
		ArrayList<UserInterfaceData> storedPeriods = UserInterfaceDataMapper.getInstanceOf(periods).getUserInterfaceData("PersonGUID = 1234567");
		assertEquals(1, storedPeriods.size());
		assertEquals("Morning/Evening", ((PersonalTimePeriodSettingsDataObject) storedPeriods.get(0)).getStrTimePeriodLabel());

		ArrayList<UserInterfaceData> storedReadings = resultMapper.getUserInterfaceData("1234567");
		assertEquals(2, storedReadings.size());
		// The readings are expected in insertion order, so SN1_1 comes first.
		ResultDataObject first = (ResultDataObject) storedReadings.get(0);
		assertEquals("SN1_1", first.getResultIndex());
		assertEquals("Glucose", first.getMeasurementType());
		assertEquals(123f, first.getMeasurementValue(), 0f);
		assertEquals(testDate, first.getTestDate());
	}

	/**
	 * Builds a reading for person 1234567 from meter SN1 at test time 083000, with HbA1c set to
	 * -1.
	 */
	private static ResultDataObject reading(String index, String type, float value, Date testDate) {
		ResultDataObject reading = new ResultDataObject();
		reading.setResultIndex(index);
		reading.setMeasurementType(type);
		reading.setMeasurementValue(value);
		reading.setHba1c(-1f);
		reading.setPersonGuid("1234567");
		reading.setMeterSerialNumber("SN1");
		reading.setTestTime("083000");
		reading.setTestDate(testDate);
		reading.setCreationTime(new Date());
		reading.setLastModificationTime(new Date());
		reading.setIsDeviceReading(1);
		return reading;
	}
}
