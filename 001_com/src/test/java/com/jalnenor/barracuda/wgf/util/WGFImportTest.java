/*
 * Tests the import of Access .dex files into a fresh database. Class setup points user.home at a
 * temporary folder, runs the core's private environment setup by reflection, extracts the template
 * database and reconnects to it. Each test then writes its own .dex with makeDex and opens it
 * through WGFUtil. It either runs every table importer directly through importFile or drives the
 * wizard's progress descriptors. Results are read back with UserInterfaceDataMapper queries, or
 * with a count of WGFNotes through the shared connection manager. All tests share one database, so
 * each uses its own last name, which also names its file, and its own person GUID.
 */
package com.jalnenor.barracuda.wgf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.importWizard.ConflictPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.DuplicateProgressPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.DuplicateRecord;
import com.jalnenor.barracuda.gui.people.importWizard.ProgressBarPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.SummaryPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.Wizard;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observer;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports .dex (Access) files made here with UCanAccess through WGFUtil and the WGF*Util classes,
 * in the order and with the calls the import wizard's progress steps use, into a database made
 * from the template. Runs in the program lay-out (runtest.sh).
 */
public class WGFImportTest {

	/** The tables the wizard imports, in its order (ProgressBarPanelDescriptor.table). */
	private static final String[] TABLES = { "WGFComplications", "WGFEducation", "WGFExamination",
			"WGFMeasurement", "WGFMedication", "WGFNotes", "WGFPastPregnancies", "WGFPatient_Info",
			"WGFPrescription", "WGFRecommendations", "WGFResultData", "WGFRiskFactors", "WGFVersion",
			"WGFWtGainPreg" };

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/** A home folder and a database made from the template, as the first start makes them. */
	@BeforeClass
	public static void makeDatabase() throws Throwable {
		// Set before initEnv runs, so any home path derived from user.home lands in the temporary
		// folder.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		// initEnv is private and is invoked with a null receiver, so it must be static.
		Method initEnv = BarracudaCore.class.getDeclaredMethod("initEnv");
		initEnv.setAccessible(true);
		initEnv.invoke(null);
		GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().setInstanceType("PC-Barracuda");
		GlobalSettingsPropertiesUtility.extractPropFromJar(new File(BarracudaCore.getGDeluxeHome()), "dblocation.properties");
		File folder = tmp.newFolder("db");
		DBSettingsUtility.extractDBFromJar(folder);
		// The location is set before the close and refresh, so the refreshed connection opens the
		// copy just extracted into the temporary folder.
		DBSettingsUtility.setDBLocation(folder.getPath() + "/Bayer.db");
		DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
		DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();
		// The import puts the new person into the people list panel. Without the main window the
		// panel stops building where it sets the window's cursor, after it has registered itself.
		try {
			// Only a NullPointerException is swallowed; any other failure still aborts the class
			// setup.
			PeopleListController.getInstance().getPeopleList();
		} catch (NullPointerException noMainWindow) {
		}
	}

	@AfterClass
	public static void closeDatabase() throws Throwable {
		// Runs once, after every test, because all tests share the one connection.
		DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
	}

	@Test
	public void importsPersonAndReadings() throws Throwable {
		// Major "11" is a version the import accepts; the tests below expect Major "1" to be
		// reported as corrupted.
		String dex = makeDex("Doe", "Jane", "11");
		Connection conn = WGFUtil.getConnection(dex);
		// Null means the check found no existing person for this file, so it is imported as a new
		// person.
		assertNull(WGFUtil.checkForDuplicatePerson(conn, dex));
		importFile(conn, "1000001", null);

		assertEquals(1, people("Jane", "Doe").size());
		ArrayList<UserInterfaceData> readings = readings("1000001");
		// makeDex writes three readings, but two are expected. The sum 123 + 88 = 211 shows that
		// the one left out is the 250 reading, whose Flag_OK is "0".
		assertEquals(2, readings.size());
		float sum = 0;
		for (UserInterfaceData reading : readings) {
			sum += ((ResultDataObject) reading).getMeasurementValue();
		}
		// The readings are summed as floats, hence the 0.01 tolerance.
		assertEquals(123f + 88f, sum, 0.01f);
	}

	@Test
	public void existingPersonIsImportedAgainAsNumberedDuplicate() throws Throwable {
		String dex = makeDex("Roe", "Rita", "11");
		importFile(WGFUtil.getConnection(dex), "1000002", null);

		// The file is opened again because importFile closed the first connection; Rita Roe is now
		// in the database, so the check must find her.
		Connection conn = WGFUtil.getConnection(dex);
		DuplicateRecord dup = WGFUtil.checkForDuplicatePerson(conn, dex);
		assertNotNull(dup);
		assertEquals("Roe, Rita", dup.getName());
		// The count comes back as a string, and "2" is expected for the second copy of the same
		// person.
		assertEquals("2", dup.getCount());
		// chosen "import as duplicate": the descriptor passes " [count]" as the name suffix
		importFile(conn, "1000003", " [" + dup.getCount() + "]");

		// people matches the last name with a prefix LIKE, so a copy whose last name carries the
		// suffix is still counted.
		assertEquals(2, people("Rita", "Roe").size());
		assertEquals(2, readings("1000003").size());
	}

	@Test
	public void fileOfOldVersionIsCorrupted() throws Throwable {
		String dex = makeDex("Old", "Otto", "1");
		Connection conn = WGFUtil.getConnection(dex);
		DuplicateRecord record = WGFUtil.checkForDuplicatePerson(conn, dex);
		// Closed before the assertions, so the file is released even if one fails.
		WGFUtil.closeConnection(conn);
		assertTrue(record.isCorrupted());
		// The file is flagged corrupted without any error type set.
		assertNull(record.getErrorType());
	}

	@Test
	public void validFileAfterCorruptedOneIsNotReportedCorrupted() throws Throwable {
		Connection conn = WGFUtil.getConnection(makeDex("Bad", "Bert", "1"));
		// The second argument is only a file name passed alongside; the data comes from the
		// connection opened on the real file.
		assertTrue(WGFUtil.checkForDuplicatePerson(conn, "Bad.dex").isCorrupted());
		WGFUtil.closeConnection(conn);
		conn = WGFUtil.getConnection(makeDex("Good", "Gina", "11"));
		assertNull(WGFUtil.checkForDuplicatePerson(conn, "Good.dex"));
		WGFUtil.closeConnection(conn);
		// isCorrupted is static state in WGFUtil. Checking the good file must reset it, otherwise
		// the flag left by the bad file would still read true here.
		assertFalse(WGFUtil.isCorrupted());
	}

	@Test
	public void fileWithDecimalMajorVersionIsNotCorrupted() throws Throwable {
		// Major "3" is expected to pass the version check, like "11".
		String dex = makeDex("New", "Nora", "3");
		Connection conn = WGFUtil.getConnection(dex);
		assertNull(WGFUtil.checkForDuplicatePerson(conn, dex));
		WGFUtil.closeConnection(conn);
	}

	@Test
	public void personWithoutSexIsImported() throws Throwable {
		String dex = makeDex("Poe", "Paul", "11");
		try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + dex)) {
			// The file holds one PatientInfo row, so this clears the Sex of the only person.
			c.createStatement().execute("UPDATE [PatientInfo] SET [Sex] = NULL");
		}
		importFile(WGFUtil.getConnection(dex), "1000004", null);
		assertEquals(1, people("Paul", "Poe").size());
	}

	@Test
	public void conflictStepShownAgainListsEachDuplicateOnce() throws Throwable {
		// No database work here; only the wizard's navigation between the conflict and summary
		// steps is exercised.
		DuplicateRecord record = new DuplicateRecord();
		record.setName("Roe, Rita");
		record.setFileName("Roe.dex");
		ArrayList<DuplicateRecord> duplicates = new ArrayList<DuplicateRecord>();
		duplicates.add(record);
		int[] discarded = new int[1];
		// Swing components are driven on the event thread. The result is carried out through a
		// one-element array because the lambda cannot assign a local variable.
		SwingUtilities.invokeAndWait(() -> {
			Wizard wizard = new Wizard(null);
			wizard.registerWizardPanel("CONFLICT_PANEL", new ConflictPanelDescriptor());
			wizard.registerWizardPanel("SUMMARY_PANEL", new SummaryPanelDescriptor());
			wizard.getModel().setDuplicateList(duplicates);
			// Next to the summary, Back to the conflicts (the summary's back step) and Next again
			wizard.setCurrentPanel("CONFLICT_PANEL");
			wizard.getNextButton().doClick();
			// Setting the conflict panel again stands in for Back. The second Next must not add
			// the same record again, so the discarded count stays at 1.
			wizard.setCurrentPanel("CONFLICT_PANEL");
			wizard.getNextButton().doClick();
			discarded[0] = wizard.getModel().getDuplicateFilesDiscarded();
		});
		assertEquals(1, discarded[0]);
	}

	@Test
	public void cancelDuringDuplicateImportLeavesNoNotes() throws Throwable {
		String dex = makeDex("Cole", "Cara", "11");
		addNotes(dex);
		// The progress descriptor is an Observer; cancelWhileNotesGoIn calls its update the way
		// the Cancel button does.
		cancelWhileNotesGoIn(startDuplicateImport(dex, true, record(dex)));
	}

	@Test
	public void cancelDuringNewPersonImportLeavesNoNotes() throws Throwable {
		String dex = makeDex("Mole", "Mia", "11");
		addNotes(dex);
		// The new-person path uses ProgressBarPanelDescriptor, registered under the id the wizard
		// gives its import step. Showing that panel starts the import.
		Wizard wizard = new Wizard(null);
		ProgressBarPanelDescriptor progress = new ProgressBarPanelDescriptor();
		wizard.registerWizardPanel("SERVER_CONNECT_PANEL", progress);
		wizard.getModel().setFileNameText(dex);
		wizard.getModel().setSingleFileSelected(true);
		SwingUtilities.invokeAndWait(() -> wizard.setCurrentPanel("SERVER_CONNECT_PANEL"));

		cancelWhileNotesGoIn(progress);
		// After a cancel, neither the notes nor the person are expected to remain.
		assertEquals(0, people("Mia", "Mole").size());
	}

	@Test
	public void duplicateFileThatFailsIsNotImported() throws Throwable {
		String dex = makeDex("Fay", "Finn", "11");
		// With Prescriptions gone, the import fails after the person row has been written.
		dropPrescriptions(dex);
		Wizard wizard = importDuplicates(dex, true, record(dex));
		// No person remains, so the rows written before the failure were undone; the file summary
		// maps the file path to the code "WGF02".
		assertEquals(0, people("Finn", "Fay").size());
		assertEquals("WGF02", wizard.getModel().getFileSummary().get(dex));
	}

	@Test
	public void duplicateFileThatFailsInFolderLeavesTheOthersImported() throws Throwable {
		File folder = tmp.newFolder("dups");
		Files.move(Paths.get(makeDex("Gold", "Gus", "11")), folder.toPath().resolve("Gold.dex"));
		String bad = makeDex("Fail", "Fred", "11");
		dropPrescriptions(bad);
		Files.move(Paths.get(bad), folder.toPath().resolve("Fail.dex"));
		// In folder mode the records and the summary keys use bare file names inside the folder,
		// not full paths.
		Wizard wizard = importDuplicates(folder.getPath(), false, record("Gold.dex"), record("Fail.dex"));
		assertEquals(1, people("Gus", "Gold").size());
		assertEquals(0, people("Fred", "Fail").size());
		assertEquals("success", wizard.getModel().getFileSummary().get("Gold.dex"));
		assertEquals("WGF02", wizard.getModel().getFileSummary().get("Fail.dex"));
		// the summary counts it discarded, not imported
		assertEquals(1, wizard.getModel().getTotalDuplicateLockedFiles());
	}

	/** Shows the duplicate import step, which starts importing the chosen records. */
	private static DuplicateProgressPanelDescriptor startDuplicateImport(String path, boolean singleFile,
			DuplicateRecord... records) throws Throwable {
		// One list serves as both the duplicate list and the selected list, so every record passed
		// in is imported.
		ArrayList<DuplicateRecord> duplicates = new ArrayList<DuplicateRecord>(Arrays.asList(records));
		Wizard wizard = new Wizard(null);
		DuplicateProgressPanelDescriptor progress = new DuplicateProgressPanelDescriptor();
		wizard.registerWizardPanel("DUPLICATE_PROGRESS_PANEL", progress);
		wizard.getModel().setFileNameText(path);
		wizard.getModel().setSingleFileSelected(singleFile);
		// Folder mode is always the opposite of single-file mode.
		wizard.getModel().setFolderSelected(!singleFile);
		wizard.getModel().setDuplicateList(duplicates);
		wizard.getModel().setSelectedDuplicateList(duplicates);
		// Calls displayingPanel directly instead of switching panels. It starts the import and
		// returns while the import still runs, which is why importDuplicates polls.
		SwingUtilities.invokeAndWait(() -> progress.displayingPanel());
		return progress;
	}

	/** Runs the duplicate import step on the chosen records until it enables Next. */
	private static Wizard importDuplicates(String path, boolean singleFile, DuplicateRecord... records) throws Throwable {
		Wizard wizard = startDuplicateImport(path, singleFile, records).getWizard();
		// Polls every 100 ms for up to 60 s. The Next button being enabled marks the end of the
		// import, and the assertion after the loop fails on a timeout.
		for (long end = System.currentTimeMillis() + 60000; !wizard.getNextButton().isEnabled()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(100);
		}
		assertTrue(wizard.getNextButton().isEnabled());
		return wizard;
	}

	private static DuplicateRecord record(String fileName) {
		DuplicateRecord record = new DuplicateRecord();
		record.setFileName(fileName);
		// Count "2" and importAsDuplicate true match a user choosing to import the second copy as
		// a duplicate; no name is set.
		record.setCount("2");
		record.setImportAsDuplicate(true);
		return record;
	}

	/** The import fails at the prescriptions, after the person is in. */
	private static void dropPrescriptions(String dex) throws Throwable {
		try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + dex)) {
			c.createStatement().execute("DROP TABLE [Prescriptions]");
		}
	}

	/**
	 * Cancels (what the wizard's Cancel button calls) while the notes are being imported; a second
	 * later none of them is left.
	 */
	private static void cancelWhileNotesGoIn(Observer progress) throws Throwable {
		int count = 0;
		// Spins without sleeping until notes appear or 60 s pass, so the cancel comes as early as
		// possible.
		for (long end = System.currentTimeMillis() + 60000; count == 0 && System.currentTimeMillis() < end;) {
			count = notes();
		}
		// A count above 0 and below the 50000 written by addNotes shows that the cancel lands in
		// the middle of the notes.
		assertTrue(count > 0 && count < 50000);
		SwingUtilities.invokeAndWait(() -> progress.update(null, null));
		// Gives the import one second to stop and undo its notes before the count is checked
		// again.
		Thread.sleep(1000);
		assertEquals(0, notes());
	}

	private static void addNotes(String dex) throws Throwable {
		try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + dex)) {
			// With auto-commit off, all 50000 inserts go in as one transaction with a single
			// commit, which keeps writing the file fast.
			c.setAutoCommit(false);
			PreparedStatement p = c.prepareStatement("INSERT INTO [Notes] ([Notes]) VALUES (?)");
			for (int i = 0; i < 50000; i++) {
				p.setString(1, "note " + i);
				p.executeUpdate();
			}
			c.commit();
		}
	}

	private static int notes() throws Throwable {
		// Counts through the connection manager that the import writes with, not through the .dex
		// file.
		try (Statement s = DBConnectionManagerImpl.getInstance().openDatabaseConnection().createStatement()) {
			ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM WGFNotes");
			// An empty result counts as 0.
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	private static void importFile(Connection conn, String personGUID, String nameSuffix) throws Throwable {
		// Auto-commit is off for the whole table loop, so one commit covers every table; it is
		// switched back on afterwards.
		DBConnectionManagerImpl.getInstance().setAutoCommitState(false);
		for (String table : TABLES) {
			// Each table's importer gets the same file connection, GUID and suffix, plus WGFUtil's
			// static firstName as it currently stands.
			WGFUtil.getInstanceOf(table).importWGFTable(conn, personGUID, WGFUtil.firstName, nameSuffix);
		}
		DBConnectionManagerImpl.getInstance().commitTransaction();
		DBConnectionManagerImpl.getInstance().setAutoCommitState(true);
		// The file connection passed in is closed here, so callers must open a new one before
		// using the file again.
		WGFUtil.closeConnection(conn);
	}

	private static ArrayList<UserInterfaceData> people(String firstName, String lastName) throws Throwable {
		// The names go straight into the where clause. For example, ("Rita", "Roe") gives
		// upper(FirstName) = 'RITA' AND upper(LastName) like 'ROE%'.
		return UserInterfaceDataMapper.getInstanceOf(new PatientInformationDataObject()).getUserInterfaceData(
				" upper(FirstName) = '" + firstName.toUpperCase() + "' AND upper(LastName) like '" + lastName.toUpperCase() + "%'");
	}

	private static ArrayList<UserInterfaceData> readings(String personGUID) throws Throwable {
		// The mapper is given the GUID wrapped in single quotes, such as '1000001'.
		return UserInterfaceDataMapper.getInstanceOf(new ResultDataObject()).getUserInterfaceData("'" + personGUID + "'");
	}

	/** Writes an Access file with the tables and columns the import reads, one person and three readings. */
	private static String makeDex(String lastName, String firstName, String major) throws Throwable {
		// The file is named after the last name, so each test picks a different last name to keep
		// its file apart.
		File file = new File(tmp.getRoot(), lastName + ".dex");
		// newDatabaseVersion makes UCanAccess create a new Access 2000 file at this path.
		try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + file + ";newDatabaseVersion=V2000")) {
			Statement s = c.createStatement();
			create(s, "Version", "Major", "Minor");
			create(s, "PatientInfo", "PatientName Initial FirstName DayOfBirth WorkPhone EmailAddress FAXNumber ModemNumber "
					+ "DiabetesInception OADInception InsulinSince A0label A1label A2label A3label A4label A0time A1time A2time "
					+ "A3time A4time Race Ethnic InsuranceCompany InsurancePlan InsuranceID Occupation WeightChange LastMenstrual "
					+ "EstDelivery MeterType MeterSerialNo ID Address Phone Sex DiabetesType Physician Emergency",
					"Low_target Upper_target PlasmaReference InsulinPump BldGluPerWk KetPerWk UrinePerWk Low_extreme_high "
					+ "Low_extreme_low Low_low Upper_extreme_high Upper_extreme_low Upper_low NumLevels HILO MedicAlertBracelet");
			create(s, "Data", "Flag_OK InsulinAmount insulinType Comment", "Exercise Diet Special Stress Symptoms Illness "
					+ "Insulin UserEntered Deleted Control PreMeal PostMeal");
			// create makes only TEXT and INTEGER columns, so the DOUBLE and DATETIME columns are
			// added separately.
			s.execute("ALTER TABLE [Data] ADD COLUMN [GlucoseValue] DOUBLE");
			s.execute("ALTER TABLE [Data] ADD COLUMN [Date] DATETIME");
			create(s, "Complications", "CompDate", "CompType");
			create(s, "Education", "AttendAgainOn ClassName Instructor LastAttended NeedsReXiew Topics", "");
			StringBuilder eyesAndFeet = new StringBuilder("VisionCrrctn");
			StringBuilder examDates = new StringBuilder("EyePhysician FeetPhysician LastEyeExam_Date LastFootExam_Date VslAcuity_Lft VslAcuity_Rght");
			// Each exam gets _Lft and _Rght integer columns and a _Date text column; for example,
			// "Ulcer" gives Ulcer_Lft, Ulcer_Rght and Ulcer_Date.
			for (String exam : "AdvEyeDs Callous Ctrct FootPulses Gangrene Glaucoma Mclpthy NPrlfrtv Phtcgltn PinPrinck Prprlfrtv Rtnpthy Ulcer Vibration".split(" ")) {
				eyesAndFeet.append(' ').append(exam).append("_Lft ").append(exam).append("_Rght");
				examDates.append(' ').append(exam).append("_Date");
			}
			create(s, "Examinations", examDates.toString(), eyesAndFeet.toString());
			create(s, "Measurements", "TestDate TestType TestUnits TestValue", "");
			StringBuilder regimen = new StringBuilder("Basil Bolus InsulinBrand");
			// 9 × 4 = 36 text columns, RegInsulin00 through RegInsulin83.
			for (int i = 0; i <= 8; i++) {
				for (int j = 0; j <= 3; j++) {
					regimen.append(" RegInsulin").append(i).append(j);
				}
			}
			create(s, "Medication", regimen.toString(), "Injector InsulinType Pen Pump Syringe");
			create(s, "Notes", "Notes", "");
			s.execute("ALTER TABLE [Notes] ADD COLUMN [Date] DATETIME");
			create(s, "PastPregnancies", "DayOfBirth GestationPeriod InceptionDate Length Weight WeightChange", "Apgar Complications Sex");
			create(s, "Prescriptions", "Dose Frequency InsTypeRx RxDate", "InsulinRx");
			create(s, "Recommendations", "OutcomeDate RecDate Recommendation", "Outcome");
			create(s, "RiskFactors", "BMI Height Obesity Other Weight", "AlcoholComsumption Cardiovascular CigarettesPerDay "
					+ "Diabetes DiabetesType2 DrinksAlcohol DrugAbuse Exercise HeightUnit Hyperlipidemia Hypertension Smoker WeightUnit");
			create(s, "WtGainPreg", "WtDate Weight", "");

			// Major is written as text, since create made it a TEXT column, and Minor is written
			// as the integer 0.
			s.execute("INSERT INTO [Version] ([Major], [Minor]) VALUES ('" + major + "', 0)");
			PreparedStatement p = c.prepareStatement("INSERT INTO [PatientInfo] ([PatientName], [FirstName], [DayOfBirth], "
					+ "[Sex], [DiabetesType], [MeterType], [MeterSerialNo], [ID], [Low_target], [Upper_target], [PlasmaReference], "
					+ "[A0label], [A1label], [A2label], [A0time], [A1time], [A2time]) "
					+ "VALUES (?, ?, '05/17/1961', '1', '3', 'Elite', ?, 'ID-7', 70, 180, 2, 'Morning', 'Midday', 'Evening', "
					+ "'12:00 AM', '11:00 AM', '5:00 PM')");
			p.setString(1, lastName);
			p.setString(2, firstName);
			// The serial number carries the last name, so each file's meter differs.
			p.setString(3, "SN-" + lastName);
			p.executeUpdate();
			p = c.prepareStatement("INSERT INTO [Data] ([Flag_OK], [GlucoseValue], [Date], [Comment]) VALUES (?, ?, ?, 'dex')");
			// Two readings are flagged "1"; the third is flagged "0".
			Object[][] readings = { { "1", 123.0, "2010-03-04 07:30:00" }, { "1", 88.0, "2010-03-04 19:05:00" },
					{ "0", 250.0, "2010-03-05 08:00:00" } };
			for (Object[] r : readings) {
				p.setString(1, (String) r[0]);
				p.setDouble(2, (Double) r[1]);
				// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form used above.
				p.setTimestamp(3, Timestamp.valueOf((String) r[2]));
				p.executeUpdate();
			}
		}
		return file.getPath();
	}

	/**
	 * Builds ", [col] TYPE" for each column and drops the leading ", " with substring(2). For
	 * example, ("Version", "Major", "Minor") gives CREATE TABLE [Version] ([Major] TEXT, [Minor]
	 * INTEGER). An empty intColumns adds nothing, but textColumns is split without that check, so
	 * every table needs at least one text column.
	 */
	private static void create(Statement s, String table, String textColumns, String intColumns) throws Throwable {
		StringBuilder sql = new StringBuilder();
		for (String column : textColumns.split(" ")) {
			sql.append(", [").append(column).append("] TEXT");
		}
		for (String column : intColumns.trim().isEmpty() ? new String[0] : intColumns.split(" ")) {
			sql.append(", [").append(column).append("] INTEGER");
		}
		s.execute("CREATE TABLE [" + table + "] (" + sql.substring(2) + ")");
	}
}
