package com.jalnenor.barracuda.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;

import org.junit.Test;

/**
 * A second start finds the first through the local RMI registry (the port read from the info file
 * under user.home), and the update checker's answer reaches the running program's settings
 * through the remote interface.
 */
public class SingleInstanceTest {

	@Test
	public void secondStartFindsTheFirstAndUpdateAnswerIsSavedBack() throws Exception {
		String home = System.getProperty("user.home");
		GlobalSettingsPropertiesUtility.prod = false;
		try {
			File appDir = new File(Files.createTempDirectory("home").toFile(), "GLUCOFACTS Deluxe");
			appDir.mkdirs();
			// Binding port 0 gets a free port from the system; the socket is closed so the
			// registry can bind it.
			ServerSocket free = new ServerSocket(0);
			int port = free.getLocalPort();
			free.close();
			try (FileWriter w = new FileWriter(new File(appDir, ".barracuda_rmi.info"))) {
				w.write("bayer_rmi_port=" + port + "\n");
			}
			// Set after the info file is written, so the registry lookup reads this port.
			System.setProperty("user.home", appDir.getParent());
			// the registry the first instance owns on that port
			LocateRegistry.createRegistry(port);
			BayerApplicationRegistry registry = BayerApplicationRegistry.getInstance();
			// Nothing is bound yet, so the lookup gives null.
			assertNull(registry.getApplication("PC-Barracuda"));

			// The settings cache is reloaded from the new user.home before BarracudaStartup is
			// made.
			GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager();
			assertTrue(registry.registerApplication("PC-Barracuda", new BarracudaStartup("PC-Barracuda")));

			BayerApplication first = registry.getApplication("PC-Barracuda");
			assertNotNull(first);
			assertEquals("PC-Barracuda", first.getApplicationUpdateInfo().get("application_instance_name"));
			// The call goes through the remote interface and lands in the cached global settings.
			first.saveUpdateProperty("internet_check_status", "1");
			assertEquals("1", GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInternetCheckStatus());
		} finally {
			// Restored so later tests in the same JVM read the original home and settings.
			System.setProperty("user.home", home);
			GlobalSettingsPropertiesUtility.prod = true;
			GlobalPropertiesCacheManagerImpl.refreshPropertiesCacheManager();
		}
	}
}
