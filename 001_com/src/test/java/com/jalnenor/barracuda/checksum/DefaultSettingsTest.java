package com.jalnenor.barracuda.checksum;

import static org.junit.Assert.assertEquals;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;

import org.junit.Test;

/**
 * Start-up reads the default settings shipped in the jar: the stored checksum must match what the
 * start-up check computes, or the first start reports the file as tampered (IO03), and the numbers
 * the settings screens parse must be numbers.
 */
public class DefaultSettingsTest {

	@Test
	public void shippedDefaultsValidateAndParse() {
		// read the default file from the classpath, as a development run does
		GlobalSettingsPropertiesUtility.prod = false;
		try {
			GlobalSettings settings = GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager().getGlobalSettings();
			// The checksum stored in the shipped file must equal the checksum computed from that
			// file's content.
			assertEquals(settings.getChecksum(), CheckSumUtil.calculateChecksumOfPropertyFile());

			int periods = Integer.parseInt(settings.getNumberOfTimePeriods());
			// There are n labels but n-1 times, so 4 periods have 3 times separated by "/".
			assertEquals(periods - 1, settings.getTimeRange().split("/").length);
			assertEquals(periods, settings.getLabel().split("/").length);
			// A blank or non-numeric value throws NumberFormatException here, and the test fails.
			Integer.parseInt(settings.getSettingsSaveCounter());
			Integer.parseInt(settings.getHigh());
			Integer.parseInt(settings.getLow());
			Integer.parseInt(settings.getUpdateCheckInterval());
			Integer.parseInt(settings.getStrScanOption());
		} finally {
			// This is restored in finally, so a failed assert does not leave later tests reading
			// the development file.
			GlobalSettingsPropertiesUtility.prod = true;
			// Reloads the cache so it no longer holds the settings read above.
			GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager();
		}
	}
}
