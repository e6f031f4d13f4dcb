/*
 * Declares the callbacks a listener implements to receive MeterEvent state changes.
 */
package com.jalnenor.bmi.hardware;

public interface MeterStateEventListener {	
	public boolean isNewThread();		
	public short[] getActiveEvents();
	public void handleMeterStateChange(MeterEvent meterEvent);
}
