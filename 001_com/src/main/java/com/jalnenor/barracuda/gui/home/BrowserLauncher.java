package com.jalnenor.barracuda.gui.home;

import java.io.IOException;

/**
 * Opens a URL in the default browser: with macOS's open, elsewhere through BrowserUtil.
 */
public class BrowserLauncher {

	/**
	 * The process is not waited for; a failure to start it throws IOException.
	 */
	public static void openURL(String url) throws IOException {
		if (System.getProperty("os.name").startsWith("Mac")) {
			// The URL is its own argument, so no shell sees it.
			Runtime.getRuntime().exec(new String[] { "open", url });
		} else {
			BrowserUtil.openUrlInDefaultBrowser(url);
		}
	}
}
