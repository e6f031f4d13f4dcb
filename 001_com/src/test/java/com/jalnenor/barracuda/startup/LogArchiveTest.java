/*
 * Zips the logs five times into one temporary folder and checks the rotation. The current archive
 * and backups 1 to 3 exist, the current one holds barracuda.log, and exactly four files remain, so
 * nothing beyond three backups is kept.
 */
package com.jalnenor.barracuda.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Test;

/** Closing the program zips the log folder into GlucofactsLogs.zip and keeps three older archives. */
public class LogArchiveTest {

	@Test
	public void eachExitZipsTheLogsAndKeepsThreeBackups() throws Exception {
		File dir = Files.createTempDirectory("logs").toFile();
		String zip = new File(dir, "GlucofactsLogs.zip").getPath();
		for (int i = 0; i < 5; i++) {
			assertTrue(BarracudaCore.zipLogFiels(true, zip, null));
		}
		for (String name : new String[] {"GlucofactsLogs.zip", "GlucofactsLogs1.zip", "GlucofactsLogs2.zip", "GlucofactsLogs3.zip"}) {
			assertTrue(name, new File(dir, name).isFile());
		}
		try (ZipFile zf = new ZipFile(zip)) {
			assertNotNull(zf.getEntry("barracuda.log"));
		}
		assertEquals(4, dir.list().length);
	}
}
