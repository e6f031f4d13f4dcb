/*
 * Checks for an internet connection by sending a HEAD request to the configured check URL. Any
 * response or a ConnectException counts as connected; any other exception returns false.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetCheck {
	
	public static boolean exists() {
		boolean result = false;
		try {
			URL url = new URL(BarracudaLocale.getStr("InternetCheckHttp"));
			HttpURLConnection checkConnection = (HttpURLConnection) url.openConnection();
			checkConnection.setRequestMethod("HEAD");
			checkConnection.getResponseCode();
			result = true;
		} 
		catch (ConnectException e) {    
			result = true;
		}
		catch (Exception e) {
			result = false;
		}
		return result;
	}
	
}
