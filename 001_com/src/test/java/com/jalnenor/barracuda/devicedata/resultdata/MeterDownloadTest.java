package com.jalnenor.barracuda.devicedata.resultdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.device.PersonWithReading;
import com.jalnenor.barracuda.devicedata.information.DeviceDataConstants;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Readings sent by a meter (one document per reading, as the meter layer delivers them) go
 * through the download path: for a registered person they are stored once, with the person's id,
 * the meter's serial number and their meal marker; for a temporary person they stay in memory.
 * Runs in the program lay-out (runtest.sh), with the meter stand-in loaded.
 */
public class MeterDownloadTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final String[] READINGS = { reading("20240130", "071500", "112", "F", 1),
			reading("20240130", "140000", "188", "A", 2), reading("20240131", "063000", "96", null, 3) };

	private static final MeterResultDataManager RESULTS = MeterResultDataManagerImpl.getInstance();

	@BeforeClass
	public static void newDatabaseAndMeter() throws Throwable {
		GlobalSettings settings = PersonWithReading.newHomeAndDatabase(tmp);
		// the meter layer starts with the controller: point it at the stand-in's data file
		settings.setBmiMeterdefDir("meterdef");
		settings.setBmiMeterdefFile("sim_meter.txt");
		settings.setPCBarracudaConfig("SIM");
		// the connected meter, as the meter layer reports it
		((MeterOperationsController) MeterOperationsController.getInstance()).setMeterInfo(new MeterInfo(
				"<bmi_data><collection name=\"DeviceInformation\"><item name=\"DeviceType\" value=\"CONTOUR XT\"/>"
						+ "<item name=\"Family\" value=\"SIM\"/><item name=\"Type\" value=\"GLUCOSE\"/>"
						+ "<item name=\"Serial_Number\" value=\"SIM0000009\"/><item name=\"GlucoseUnits\" value=\"mg/dL\"/>"
						+ "<item name=\"ReferenceMethod\" value=\"plasma\"/>"
						+ "<item name=\"Date\" value=\"20240201\" min=\"20000101\" max=\"20991231\"/></collection></bmi_data>") {
		});
	}

	private static String reading(String date, String time, String value, String marker, int sequence) {
		return "<bmi_data><collection name=\"Result\"><item name=\"MeasurementType\" value=\"Glucose\"/>"
				+ "<item name=\"MeasurementValue\" value=\"" + value + "\"/><item name=\"Units\" value=\"mg/dL\"/>"
				+ "<item name=\"TestDate\" value=\"" + date + "\"/><item name=\"TestTime\" value=\"" + time + "\"/>"
				+ "<item name=\"SequenceNumber\" value=\"" + sequence + "\"/><item name=\"ReferenceMethod\" value=\"plasma\"/>"
				+ (marker == null ? "" : "<item name=\"ApolloMarkers\" value=\"" + marker + "\"/>")
				+ "</collection></bmi_data>";
	}

	/** One download as MeterOperationsController runs it for a registered person. */
	private static void download(String personGuid) throws Throwable {
		RESULTS.setTemporaryUser(false);
		RESULTS.setPersonIDAndMeterSerialNumber(personGuid, "SIM0000009");
		RESULTS.getDownloadedResultSet().clear();
		for (String reading : READINGS) {
			RESULTS.fillAllResultData(reading);
		}
		RESULTS.addAllResultData(RESULTS.getDownloadedResultSet());
	}

	@Test
	public void aRegisteredPersonsReadingsAreStoredOnceWithTheirMarker() throws Throwable {
		download("4711");
		download("4711");

		ArrayList<?> stored = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject()).getUserInterfaceData("4711");
		assertEquals(3, stored.size());
		int afterMeal = 0;
		for (Object o : stored) {
			ResultDataObject reading = (ResultDataObject) o;
			assertEquals("4711", reading.getPersonGuid());
			assertEquals("SIM0000009", reading.getMeterSerialNumber());
			if (reading.getMeasurementValue() == 188f) {
				assertEquals(DeviceDataConstants.POST_MEAL_READING, reading.getUserMarks());
				afterMeal++;
			}
		}
		assertEquals(1, afterMeal);
	}

	@Test
	public void aTemporaryPersonsReadingsStayInMemory() throws Throwable {
		RESULTS.setTemporaryUser(true);
		RESULTS.setPersonIDAndMeterSerialNumber("4712", "SIM0000009");
		for (String reading : READINGS) {
			RESULTS.fillAllResultData(reading);
		}
		assertEquals(3, CacheManagerImpl.getInstance().getAllResultData().size());
		assertEquals(0, UserInterfaceDataMapper.getInstanceOf(new ResultDataObject()).getUserInterfaceData("4712").size());
		RESULTS.getAllResultData().clear();
	}

	@Test
	public void aFailedWriteLeavesLaterWritesCommitted() throws Throwable {
		Connection db = DBConnectionManagerImpl.getInstance().openDatabaseConnection();
		db.createStatement().execute("ALTER TABLE ResultData RENAME TO ResultDataAway");
		download("4713");
		boolean afterDownload = db.getAutoCommit();
		RESULTS.addManualEntryResultData(RESULTS.getDownloadedResultSet());
		boolean afterManualEntry = db.getAutoCommit();
		db.createStatement().execute("ALTER TABLE ResultDataAway RENAME TO ResultData");
		// with auto-commit left off, no later write would be committed
		assertTrue(afterDownload);
		assertTrue(afterManualEntry);
	}

	@Test
	public void aPersonInMmolKeepsTheirHighWhenTheMeterIsInMgdl() throws Throwable {
		// a person whose high was set to 10.0 mmol/L on People - Settings, stored as 182, picked in
		// the people list
		PersonWithReading.storePerson("4714", "Eva", "Lind", "mmol/L", 182);
		PatientInformationDataObject information = new PatientInformationDataObject();
		information.setStrPersonGUID("4714");
		PeopleListController.getInstance().setSelectedPatientObject(information);
		PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		// the connected meter is in mg/dL, as after a download for the person, with the ranges
		// screen built as at the program's start
		BloodUnitsSettings.setSystemDefaultLocale(Locale.US);
		new GlucoseRangesUI(false);
		Method update = MeterOperationsController.class.getDeclaredMethod("updateBloodUnitOfRegisteredUser", PersonData.class);
		update.setAccessible(true);
		update.invoke(MeterOperationsController.getInstance(), person);

		// 10.0 mmol/L is 180 mg/dL, which is stored as 181
		ResultSet stored = DBConnectionManagerImpl.getInstance().openDatabaseConnection().createStatement()
				.executeQuery("SELECT Blood_Units, High FROM User_BloodGlucose_Settings WHERE PersonGUID = '4714'");
		assertTrue(stored.next());
		assertEquals("mg/dL", stored.getString(1));
		assertEquals(181, stored.getInt(2));
		assertEquals(181, person.getUserBloodGlucoseSettings().getHigh());
	}
}
