package com.jalnenor.barracuda.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.gui.people.ExportCSV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * People > Export CSV, with the warning no longer shown, writes the person's readings to the file, one line each below the header.
 */
public class ExportCsvTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void csvHoldsThePersonsReading() throws Throwable {
		PersonWithReading.create(tmp);
		File csv = new File(tmp.getRoot(), "Lee_Ann.csv");
		// The owner is null. true is the setting under which the warning is not shown, so no
		// dialog blocks the test.
		new ExportCSV(null, true).saveAsCSV(csv);
		// the export runs in the background
		String text = "";
		// Polls at most 100 times at 100 ms each, about 10 s, until the last reading's line
		// appears.
		for (int i = 0; i < 100 && !text.contains("19:00:00,98"); i++) {
			Thread.sleep(100);
			text = csv.exists() ? new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8) : "";
		}
		// The header plus two readings makes 3 lines.
		String[] lines = text.split("\n");
		assertEquals(3, lines.length);
		// The file text is the failure message, so a failing run shows what was written.
		assertTrue(text, text.contains(",08:30:00,123.0,") && text.contains(",19:00:00,98.0,"));
	}
}
