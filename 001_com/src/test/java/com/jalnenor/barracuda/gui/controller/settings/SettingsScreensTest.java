package com.jalnenor.barracuda.gui.controller.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.checksum.CheckSumUtil;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.database.DBConnectionManagerImpl;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalGlucoseRangeDataObject;
import com.jalnenor.barracuda.gui.dataobjects.PersonalTimePeriodSettingsDataObject;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.people.SettingsCardPanel;
import com.jalnenor.barracuda.gui.timePeriodRanges.TimePeriodRangesUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The settings screens save and reload their values: global settings go to the settings file in
 * the user's folder with a checksum the next start accepts; a person's own blood sugar targets
 * and time periods, set on People - Settings and saved, are stored in the database. Runs in the
 * program lay-out (runtest.sh) with a fresh user folder and database.
 */
public class SettingsScreensTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final String GUID = "4801";

	@BeforeClass
	public static void freshHomeAndPerson() throws Throwable {
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		Method initEnv = BarracudaCore.class.getDeclaredMethod("initEnv");
		initEnv.setAccessible(true);
		initEnv.invoke(null);
		File home = new File(BarracudaCore.getGDeluxeHome());
		GlobalSettingsPropertiesUtility.prod = true;
		GlobalSettingsPropertiesUtility.extractPropFromJar(home, "globalsettings_properties.properties");
		GlobalSettingsPropertiesUtility.extractPropFromJar(home, "dblocation.properties");
		GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager().getGlobalSettings().setInstanceType("PC-Barracuda");
		File folder = tmp.newFolder("db");
		DBSettingsUtility.extractDBFromJar(folder);
		DBSettingsUtility.setDBLocation(folder.getPath() + "/Bayer.db");
		DBConnectionManagerImpl.getInstance().closeDatabaseConnection();
		DBConnectionManagerImpl.getInstance().refreshDatabaseConnection();

		// a stored person using the global settings, selected in the people list
		PersonProfileDataObject person = new PersonProfileDataObject();
		person.setStrPersonGUId(GUID);
		person.setFirstName("Anna");
		person.setLastName("Berg");
		UserInterfaceDataMapper.getInstanceOf(person).setUserInterfaceData(person, "insert");
		PersonalGlucoseRangeDataObject range = new PersonalGlucoseRangeDataObject();
		range.setStrPersonGUID(GUID);
		range.setStrBloodUnits("mg/dL");
		range.setStrReferenceMethod("Plasma");
		range.setHigh(180);
		range.setLow(70);
		range.setStrCreationTime(new Date());
		range.setStrModifiedTime(new Date());
		UserInterfaceDataMapper.getInstanceOf(range).setUserInterfaceData(range, "insert");
		PersonalTimePeriodSettingsDataObject periods = new PersonalTimePeriodSettingsDataObject();
		periods.setStrPersonID(GUID);
		periods.setNumberOfPeriods(3);
		periods.setStrTimePeriodRanges("08:00:00/16:00:00");
		periods.setStrTimePeriodLabel("Morning/Midday/Evening");
		periods.setCreationTime(new Date());
		periods.setModifiedTime(new Date());
		UserInterfaceDataMapper.getInstanceOf(periods).setUserInterfaceData(periods, "insert");
		PatientInformationDataObject selected = new PatientInformationDataObject();
		selected.setStrPersonGUID(GUID);
		PeopleListController.getInstance().setSelectedPatientObject(selected);
	}

	/** General, print and Apollo settings are saved one value at a time through the cache. */
	@Test
	public void savedSettingsComeBackAfterAReloadWithAValidChecksum() {
		GlobalPropertiesCacheManager cache = GlobalPropertiesCacheManagerImpl.getInstance();
		cache.setGlobalSettings("MeterRecognizedOption", "viewReport");
		cache.setGlobalSettings("printReports", "Logbook/Standard Day");
		cache.setGlobalSettings("printDateRange", "last month");

		GlobalSettings reloaded = GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager().getGlobalSettings();
		assertEquals("viewReport", reloaded.getMeterRecognizedOption());
		assertEquals("Logbook/Standard Day", reloaded.getPrintReports());
		assertEquals("last month", reloaded.getPrintDateRange());
		assertEquals(CheckSumUtil.calculateChecksumOfPropertyFile(), reloaded.getChecksum());
	}

	/** The diabetes types are saved as themselves and leave the registration flag as it was. */
	@Test
	public void diabetesTypesAreSavedAsThemselves() {
		GlobalPropertiesCacheManagerImpl.getInstance().setGlobalSettings("diabetesTypes", "Type2");

		GlobalSettings reloaded = GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager().getGlobalSettings();
		assertEquals("Type2", reloaded.getDiabetesTypes());
		assertEquals("", reloaded.getIsRegistrationChkReq());
	}

	@Test
	public void aPersonsOwnTargetsAreStored() throws Throwable {
		// as a user does it, on the event thread: choose personal settings, type a high, save
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GlucoseRangesUI screen = new GlucoseRangesUI(true);
				screen.rbnPersonSettings.doClick();
				JTextField high = find(screen, JTextField.class).get(0);
				high.setText("199");
				for (FocusListener l : high.getFocusListeners()) {
					l.focusLost(new FocusEvent(high, FocusEvent.FOCUS_LOST));
				}
				screen.callSave();
			}
		});

		ArrayList<?> stored = UserInterfaceDataMapper.getInstanceOf(new PersonalGlucoseRangeDataObject()).getUserInterfaceData(GUID);
		assertEquals(200, ((PersonalGlucoseRangeDataObject) stored.get(0)).getHigh());
		assertEquals(70, ((PersonalGlucoseRangeDataObject) stored.get(0)).getLow());
	}

	@Test
	public void aPersonsOwnTimePeriodsAreStored() throws Throwable {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				TimePeriodRangesUI screen = new TimePeriodRangesUI(true);
				screen.rbnPersonSettings.doClick();
				find(screen, JComboBox.class).get(0).setSelectedItem("2");
				screen.callSave();
			}
		});

		ArrayList<?> stored = UserInterfaceDataMapper.getInstanceOf(new PersonalTimePeriodSettingsDataObject()).getUserInterfaceData(GUID);
		PersonalTimePeriodSettingsDataObject periods = (PersonalTimePeriodSettingsDataObject) stored.get(stored.size() - 1);
		assertEquals(2, periods.getNumberOfPeriods());
		assertEquals(2, periods.getStrTimePeriodLabel().split("\u0001").length);
	}

	/** People - Settings: changes on both screens, then "Yes" on the save prompt stores both. */
	@Test
	public void savePromptStoresBothChangedScreens() throws Throwable {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SettingsCardPanel card = new SettingsCardPanel();
				card.getGlucoseRanges().rbnPersonSettings.doClick();
				card.getTimePeriods().rbnPersonSettings.doClick();
				find(card.getTimePeriods(), JComboBox.class).get(0).setSelectedItem("4");
				SetDataSave.screenBloodsugar = "BLOODSUGAR";
				SetDataSave.ScreenProfile = "TIMEPERIOD";
				card.callSave();
			}
		});

		ArrayList<?> stored = UserInterfaceDataMapper.getInstanceOf(new PersonalTimePeriodSettingsDataObject()).getUserInterfaceData(GUID);
		assertEquals(4, ((PersonalTimePeriodSettingsDataObject) stored.get(stored.size() - 1)).getNumberOfPeriods());
	}

	/** Personal settings while the selected person's record has no information yet. */
	@Test
	public void personalOptionForAPersonWithoutInformation() throws Throwable {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GlucoseRangesUI screen = new GlucoseRangesUI(true);
				PatientInformationDataObject temp = new PatientInformationDataObject();
				temp.setStrPersonGUID("tempId");
				CacheManagerImpl.getInstance().setTemporaryPersonData(new PersonData());
				PeopleListController.getInstance().setSelectedPatientObject(temp);
				try {
					screen.enableDisableSettCardPanel(2);
					assertFalse(screen.isGlobalBG());
				} finally {
					PatientInformationDataObject selected = new PatientInformationDataObject();
					selected.setStrPersonGUID(GUID);
					PeopleListController.getInstance().setSelectedPatientObject(selected);
					CacheManagerImpl.getInstance().setTemporaryPersonData(null);
				}
			}
		});
	}

	/** Other screens ask People - Settings for a card by its name as the bundle gives it. */
	@Test
	public void settingsCardsAreShownByTheirNames() throws Throwable {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SettingsCardPanel card = new SettingsCardPanel();
				card.showCard(BarracudaLocale.getInstance().getString("SettingCardTimePeriod"));
				assertTrue(card.getTimePeriods().isVisible());
				card.actionListner(BarracudaLocale.getInstance().getString("BloodSugar"));
				assertTrue(card.getGlucoseRanges().isVisible());
			}
		});
	}

	private static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && c.isEnabled()) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}
}
