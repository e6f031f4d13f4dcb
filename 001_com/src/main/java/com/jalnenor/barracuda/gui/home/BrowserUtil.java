package com.jalnenor.barracuda.gui.home;

import java.io.IOException;

/**
 * Starts the default browser of Windows or of a Linux desktop on a URL.
 */
public class BrowserUtil {

	/**
	 * @return the started process; it ends once the browser has been handed the URL (Windows,
	 *         xdg-open) or when the browser closes
	 */
	public static Process openUrlInDefaultBrowser(String url) throws IOException {
		String[] command;
		if (System.getProperty("os.name").startsWith("Windows")) {
			// Each argument is its own array element, so no shell parses the URL.
			command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		} else {
			// Every system whose name does not start with "Windows" gets xdg-open.
			command = new String[] { "xdg-open", url };
		}
		return Runtime.getRuntime().exec(command);
	}
}
