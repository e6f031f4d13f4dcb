package com.jalnenor.barracuda.device;

import static org.junit.Assert.assertEquals;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.database.dataaccessobjects.LogBookEntry;
import com.jalnenor.barracuda.gui.dataobjects.LogBookEntryDataObject;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.dataobjects.UserInterfaceData;
import com.jalnenor.barracuda.gui.people.report.logbook.LogBookTableModel;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Readings added with the logbook's "Add reading" show in the person's logbook data; the one
 * deleted with the logbook's delete is gone from it, the other stays.
 */
public class LogbookReadingsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void addedReadingShowsInLogbookAndDeleteRemovesIt() throws Throwable {
		PersonData personData = PersonWithReading.create(tmp);
		DatabaseDeviceDataSwitch logbook = new DatabaseDeviceDataSwitch(null, null);
		PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(personData);
		logbook.retrieveResults(personData);
		List<UserInterfaceData> entries = logbook.getLogBookData();
		assertEquals(2, entries.size());
		LogBookEntryDataObject added = (LogBookEntryDataObject) entries.get(0);
		if (Float.parseFloat(added.getStrBloodGlucose()) != 123f) {
			added = (LogBookEntryDataObject) entries.get(1);
		}
		assertEquals(123f, Float.parseFloat(added.getStrBloodGlucose()), 0f);

		// Delete key on that entry, confirmed: the removal TableAsCellEditor does
		ArrayList<String> index = new ArrayList<String>();
		index.add(added.getStrResultIndex());
		UserInterfaceDataMapper.getInstanceOf(new ResultDataObject()).getCustomData(null, (List) index, 10);
		PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(personData);
		logbook.retrieveResults(personData);
		entries = logbook.getLogBookData();
		assertEquals(1, entries.size());
		assertEquals(98f, Float.parseFloat(((LogBookEntryDataObject) entries.get(0)).getStrBloodGlucose()), 0f);
	}

	/** The latest-A1c sort: an entry without a time goes first, the timed ones stay in time order. */
	@Test
	public void entryWithoutTimeSortsApartFromTimedOnes() {
		List<LogBookEntry> entries = new ArrayList<LogBookEntry>();
		for (String time : new String[] { "09:00:00", null, "08:00:00" }) {
			LogBookEntry entry = new LogBookEntry();
			entry.setDate("12/15/2026");
			entry.setTime(time);
			entries.add(entry);
		}
		Collections.sort(entries);
		assertEquals(null, entries.get(0).getTime());
		assertEquals("08:00:00", entries.get(1).getTime());
		assertEquals("09:00:00", entries.get(2).getTime());
	}

	/** A three-day range gives one day, keyed by its date, for each of the three days. */
	@Test
	public void readingsInDateRangeHaveOneEntryPerDay() {
		assertEquals(3, new LogBookTableModel().getLogBookReadingsInDateRange("12/14/2026", "12/16/2026", null).size());
	}
}
