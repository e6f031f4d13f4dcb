package com.jalnenor.barracuda.gui.home;

import java.io.IOException;

/**
 * Opens a URL in the default browser of macOS.
 */
public class BrowserLauncher {

	public static void openURL(String url) throws IOException {
		// The URL is its own argument, so no shell sees it.
		Runtime.getRuntime().exec(new String[] { "open", url });
	}
}
