package com.jalnenor.barracuda.startup;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the system browser.
 */
public class BrowserLaunch {

	/**
	 * @throws Exception when the URL is not valid or no browser can be started
	 */
	public static void openURL(String url) throws Exception {
		// Throws UnsupportedOperationException where the platform has no desktop support.
		Desktop.getDesktop().browse(new URI(url));
	}
}
