package com.jalnenor.barracuda.gui.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.gui.dataobjects.PersonProfileDataObject;
import com.jalnenor.barracuda.gui.people.importWizard.DuplicateRecord;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.resources.db.DBRoot;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * Saving a person whose name is already stored brings up the duplicate-person dialog: the check
 * finds a stored person of the same name (ignoring case) and proposes the next number, but never
 * takes the person being edited for a duplicate of itself.
 */
public class DuplicatePersonTest {

	@Test
	public void storedPersonOfTheSameNameIsADuplicate() throws Throwable {
		// A fresh copy of the template database, named by the test dblocation.properties.
		GlobalSettingsPropertiesUtility.prod = false;
		// The copy below fails unless the target folder already exists.
		Files.createDirectories(Paths.get("target"));
		try (InputStream template = DBRoot.class.getResourceAsStream("Bayer.db")) {
			// REPLACE_EXISTING gives every run the untouched template, so earlier runs leave no
			// stored people behind.
			Files.copy(template, Paths.get("target/duplicate-person-test.db"), StandardCopyOption.REPLACE_EXISTING);
		}
		PersonProfileDataObject stored = new PersonProfileDataObject();
		stored.setStrPersonGUId("1001");
		stored.setFirstName("John");
		stored.setLastName("Smith");
		UserInterfaceDataMapper.getInstanceOf(stored).setUserInterfaceData(stored, "insert");

		// A different case in both names still matches. "2" is the number proposed after the one
		// stored John Smith.
		DuplicateRecord duplicate = DuplicatePerson.checkForDuplicatePerson(null, "john", "SMITH", "1002");
		assertEquals("2", duplicate.getCount());
		// A different first name is not a duplicate.
		assertNull(DuplicatePerson.checkForDuplicatePerson(null, "Jane", "Smith", "1002"));
		// Same name and the same id 1001 as the stored person: a person is never its own
		// duplicate.
		assertNull(DuplicatePerson.checkForDuplicatePerson("Smith", "John", "Smith", "1001"));

		// Inserted again under a new id, so two people are now stored.
		stored.setStrPersonGUId("1003");
		stored.setLastName("Smith-Jones");
		UserInterfaceDataMapper.getInstanceOf(stored).setUserInterfaceData(stored, "insert");
		// Still "2": the stored John Smith does not count toward John Smith-Jones.
		assertEquals("2", DuplicatePerson.checkForDuplicatePerson(null, "John", "Smith-Jones", "1002").getCount());
	}
}
