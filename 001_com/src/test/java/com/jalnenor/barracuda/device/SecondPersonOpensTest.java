package com.jalnenor.barracuda.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * People: after one person was open, a click on another takes the view's date range from the
 * default settings (PeopleList) and works out that person's dates before the reports are drawn;
 * the reports' reference-method query needs the start date.
 */
public class SecondPersonOpensTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anotherPersonOpensAfterTheFirst() throws Throwable {
		PersonWithReading.create(tmp);
		PersonWithReading.storePerson("7654322", "Bo", "Kim");
		// the people list reloaded after the save (ProfilePanel)
		RegisteredUserCacheManagerImpl.getInstance().getPeopleListFromDB();

		// the click in the people list on another person than the one shown
		GlobalDataChangeMonitor.selectedDateRange =
				GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getSelectedDateRange();
		PatientInformationDataObject other = new PatientInformationDataObject();
		other.setStrPersonGUID("7654322");
		PeopleListController.getInstance().setSelectedPatientObject(other);
		// The second person's data is reloaded from the database before the date range is worked
		// out.
		PersonData second = RegisteredUserCacheManagerImpl.getInstance().getUpdatedPersonDataFromDB(
				PeopleListController.getInstance().getPersonDataForSelectedPatient(), "7654322");
		// The reports' reference-method query needs the start date that this call sets.
		PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(second);

		assertNotNull(second.getDateRange().getStartDate());
		// A person with no readings has no reference methods: the array is empty, not null.
		assertEquals(0, new DatabaseDeviceDataSwitch(null, null).getReferenceMethods().length);
		// that person has no readings yet: the logbook loads empty
		DatabaseDeviceDataSwitch logbook = new DatabaseDeviceDataSwitch(null, null);
		// The second person's results load without error even though none are stored.
		logbook.retrieveResults(second);
		assertEquals(0, logbook.getLogBookData().size());
	}
}
