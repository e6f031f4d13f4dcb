package com.jalnenor.barracuda.device;

import static org.junit.Assert.assertEquals;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.people.ReportSubTabPanel;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The person's reports offer two reference methods, neither the one stored for the person: the
 * reports show the first one offered, as the reference method box does.
 */
public class ReportReferenceMethodTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportsUseTheMethodTheBoxShows() throws Throwable {
		final PersonData personData = PersonWithReading.create(tmp);
		final DatabaseDeviceDataSwitch readings = new DatabaseDeviceDataSwitch(null, null);
		// This is registered so the report panel finds this reading source through
		// ReferenceGlobal.
		ReferenceGlobal.put(GlobalRefType.DATA_SWITCH, readings);
		// The Swing panel is built and used on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new ReportSubTabPanel(GlucoseRangeController.getInstance().getModel())
						.setReferenceMethod(new String[] { "whole blood", "capillary" });
			}
		});
		// The first method offered becomes the selection.
		assertEquals("whole blood", readings.getSelectedReferenceMethod());
		// The selection is also written back to the person's settings.
		assertEquals("whole blood", personData.getUserBloodGlucoseSettings().getStrReferenceMethod());
	}
}
