/*
 * Gives the log configuration a temporary user.home, writes one log line so a log file exists, and
 * writes a UTF-16 About page. It then zips through BarracudaCore.zipLogFiels with the About page
 * as an extra file and reads back only the entry names. The names are sorted before comparing, so
 * the order in which the zip writes entries does not matter.
 */
package com.jalnenor.barracuda.gui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.common.util.LogConfigurator;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Help - About - Save Support Details zips the program's log folder together with the About page
 * it writes beside the chosen zip (HelpPanel.saveDetails).
 */
public class SupportDetailsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theZipHoldsTheLogFilesAndTheAboutPage() throws Exception {
		// Set before the log configuration loads, so the log file the zip collects lands inside
		// the temporary folder.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		LogConfigurator.loadLogConfigurationFile();
		Logger.getLogger(SupportDetailsTest.class).info("a line for the support zip");
		File about = new File(tmp.getRoot(), "AboutGlucofacts.html");
		FileOutputStream out = new FileOutputStream(about);
		out.write("<html>About</html>".getBytes("UTF-16"));
		out.close();

		File zip = new File(tmp.getRoot(), "support.zip");
		assertTrue(BarracudaCore.zipLogFiels(false, zip.getPath(), new File[] { about }));

		List<String> names = new ArrayList<String>();
		ZipFile zipFile = new ZipFile(zip);
		for (ZipEntry entry : Collections.list(zipFile.entries())) {
			names.add(entry.getName());
		}
		zipFile.close();
		Collections.sort(names);
		// Only the entry names are checked, not their contents or sizes.
		assertEquals("[AboutGlucofacts.html, barracuda.log]", names.toString());
	}
}
