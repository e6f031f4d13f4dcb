/*
 * Immutable pairing of an event code and its payload, which BmiGlucoMeter builds and hands to the
 * application event handler.
 */
package com.jalnenor.bmi.hardware;

/**
 * Glucometer event object encapsulation used to publish event when actions/rules happen in Glucometer
 * 
 */
public class MeterEvent {

	/**
	 * Codes 1 to 10 share their values with the BMI_EVENT_ constants of the same name. The values
	 * 0 and 11 carry different names there.
	 */
	protected static final short SYSTEM_READY = 0;
	public static final short SYSTEM_START = 1;
	public static final short SYSTEM_STOP = 2;
	public static final short DEVICE_CONNECT = 3;
	public static final short DEVICE_DISCONNECT = 4;
	public static final short ERROR = 5;
	public static final short READ_RESULT = 6;
	public static final short READ_COMPLETE = 7;
	public static final short READ_CANCELLED = 8;
	public static final short READ_FAILED = 9;
	public static final short DEVICE_DETECT = 10;
	public static final short COM_PORT_STATUS= 11;
	public static final short SYSTEM_EXIT = 12;

	private final short meterEvent;
	
	/**
	 * In BmiGlucoMeter this is either the callback's data string or a fixed message such as "Read
	 * failed.".
	 */
	private final Object eventData;
	
	protected MeterEvent (short evt, Object data){
		this.meterEvent=evt;
		this.eventData = data;
	}
	public short getMeterEvent(){
		return this.meterEvent;
	}
	public Object getEventData(){
		return this.eventData;
	}
}
