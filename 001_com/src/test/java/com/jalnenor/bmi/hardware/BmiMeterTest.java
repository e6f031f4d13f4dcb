/*
 * Drives the meter layer against a simulated meter whose data lives in meterdef/sim_meter.txt.
 * Setup writes that file with an appended device type, points the global settings at it, filters
 * for PC-Barracuda and registers a listener that queues events 3, 4, 6 and 7. In these tests, 6
 * arrives once per reading and 7 after the readings. Removing the file gives 4, and restoring it
 * gives 3 carrying the meter.
 */
package com.jalnenor.bmi.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.gui.people.MeterType;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The meter layer against the simulated meter (the JVM must run with
 * -agentpath:.../libbmisim.so): a meter whose data file is present is detected, its readings are
 * read, and a setting written to it shows when it is read again.
 */
public class BmiMeterTest {

	private static final File DATA = new File("meterdef/sim_meter.txt");
	/**
	 * The queue is shared by the listener and both tests, so it is cleared before each sequence a
	 * test waits for; otherwise events left from earlier steps would be matched.
	 */
	private static final BlockingQueue<MeterEvent> EVENTS = new LinkedBlockingQueue<MeterEvent>();
	private static BmiApplicationInterface handler;

	@BeforeClass
	public static void plugInMeter() throws Exception {
		DATA.getParentFile().mkdirs();
		// written whole before it appears: a monitor already running would read it at once
		File whole = new File("meterdef/sim_meter.new");
		try (InputStream in = BmiMeterTest.class.getResourceAsStream("sim_meter.txt")) {
			Files.copy(in, whole.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Files.write(whole.toPath(), ("item DeviceType=" + MeterType.CONTOUR_TRADE_WIND + "\n").getBytes(),
				StandardOpenOption.APPEND);
		assertTrue(whole.renameTo(DATA));
		GlobalSettings settings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
		settings.setBmiMeterdefDir("meterdef");
		settings.setBmiMeterdefFile("sim_meter.txt");
		settings.setPCBarracudaConfig("SIM");
		handler = BmiApplicationHandler.getInstance();
		handler.setDeviceFilter("PC-Barracuda");
		handler.add(new MeterStateEventListener() {
			public boolean isNewThread() {
				return false;
			}

			public short[] getActiveEvents() {
				return new short[] { 3, 4, 6, 7 };
			}

			public void handleMeterStateChange(MeterEvent meterEvent) {
				EVENTS.add(meterEvent);
			}
		});
	}

	@AfterClass
	public static void unplugMeter() throws Exception {
		handler.shutdown();
		DATA.delete();
		DATA.getParentFile().delete();
	}

	/**
	 * Discards events with other numbers until the wanted one arrives; discarded events are gone
	 * for later calls. Fails if any single wait finds nothing queued for 10 seconds.
	 */
	private static MeterEvent next(int event) throws InterruptedException {
		MeterEvent e;
		do {
			e = EVENTS.poll(10, TimeUnit.SECONDS);
			assertNotNull("no meter event " + event, e);
		} while (e.getMeterEvent() != event);
		return e;
	}

	private static BmiGlucoMeter activeMeter() throws Exception {
		// startMonitor only acts once the monitor thread waits for it
		for (int i = 0; i < 40 && handler.getActiveMeter() == null; i++) {
			handler.startMonitor();
			Thread.sleep(250);
		}
		// Forty tries 250 ms apart give the monitor about ten seconds to detect the meter.
		assertNotNull("meter not detected", handler.getActiveMeter());
		return (BmiGlucoMeter) handler.getActiveMeter();
	}

	@Test
	public void detectsTheMeterAndReadsItsReadings() throws Exception {
		BmiGlucoMeter meter = activeMeter();
		assertEquals("SIM0000001", meter.getMeterInfo().getSerialNumber());
		// The three next(6) waits below expect one event for each of these three counted results.
		assertEquals(3, meter.getTotalResultCount());

		EVENTS.clear();
		assertTrue(meter.readResultData());
		String first = (String) next(6).getEventData();
		assertTrue(first.contains("name=\"MeasurementValue\" value=\"112\""));
		assertTrue(first.contains("name=\"ApolloMarkers\" value=\"B\""));
		next(6);
		next(6);
		next(7);
	}

	@Test
	public void aSettingWrittenToTheMeterShowsWhenItIsReadAgain() throws Exception {
		BmiGlucoMeter meter = activeMeter();
		assertTrue(meter.setDeviceDetails("<bmi_data><collection name=\"DeviceInformation\">"
				+ "<item name=\"personaloverallhigh\" value=\"150\" /></collection></bmi_data>"));

		// unplug and plug in again: the meter is read anew
		EVENTS.clear();
		File unplugged = new File("meterdef/unplugged.txt");
		// Renaming instead of deleting keeps the data file intact, so moving it back plugs the
		// same meter in again.
		assertTrue(DATA.renameTo(unplugged));
		next(4);
		assertTrue(unplugged.renameTo(DATA));
		meter = (BmiGlucoMeter) next(3).getEventData();
		assertEquals("150", meter.getMeterInfo().getPersonalOverallHigh());
	}
}
