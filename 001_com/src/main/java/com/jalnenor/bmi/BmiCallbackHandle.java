/*
 * Callback that ignores every event id and value it receives.
 */
package com.jalnenor.bmi;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

public class BmiCallbackHandle extends BmiCallback implements IGUIBarracudaConstants {

	public void HandleCallback( short id, String value ){
	}
}
