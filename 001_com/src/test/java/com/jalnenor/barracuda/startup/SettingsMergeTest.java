/*
 * Points user.home at a temporary folder holding settings at version 1.0_b and a merge file at
 * 1.1. The first merge must return true and write high=200 into the settings file; the same merge
 * run again must return false. The prod flag, user.home and the properties cache are process-wide,
 * so the finally block restores them and refreshes the cache.
 */
package com.jalnenor.barracuda.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.gui.settings.BloodUnitsSettings;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

/** Start-up merges merge.properties into the settings only when it carries a higher "name,version". */
public class SettingsMergeTest {

	@Test
	public void higherVersionIsMergedEqualVersionIsNot() throws Exception {
		String home = System.getProperty("user.home");
		GlobalSettingsPropertiesUtility.prod = false;
		try {
			File appDir = new File(Files.createTempDirectory("home").toFile(), "GLUCOFACTS Deluxe");
			appDir.mkdirs();
			File global = new File(appDir, "globalsettings_properties.properties");
			File merge = new File(appDir, "merge.properties");
			write(global, "application_ver=Barracuda,1.0_b\nhigh=180\nlanguage=en_US\n");
			write(merge, "application_ver=Barracuda,1.1\nhigh=200\n");
			// The folder named GLUCOFACTS Deluxe must sit directly under user.home, so user.home
			// is set to its parent.
			System.setProperty("user.home", appDir.getParent());
			// as main does before the settings are read
			BloodUnitsSettings.setSystemDefaultLocale(Locale.US);
			GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager();
			BarracudaStartup startup = new BarracudaStartup("PC-Barracuda");

			assertTrue(startup.mergeNewPropertiesGlobal(merge));
			Properties merged = new Properties();
			try (FileReader r = new FileReader(global)) {
				merged.load(r);
			}
			assertEquals("200", merged.getProperty("high"));
			// The first merge raised the stored version to 1.1, so the same file no longer carries
			// a higher version.
			assertFalse(startup.mergeNewPropertiesGlobal(merge));
		} finally {
			System.setProperty("user.home", home);
			GlobalSettingsPropertiesUtility.prod = true;
			GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager();
		}
	}

	private static void write(File file, String text) throws Exception {
		try (FileWriter w = new FileWriter(file)) {
			w.write(text);
		}
	}
}
