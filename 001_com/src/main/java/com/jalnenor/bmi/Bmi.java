package com.jalnenor.bmi;

/**
 * Java side of the native BMI library; the native methods only work after the library has been
 * loaded.
 */
public class Bmi {
  /**
	 * Methods
	**/
	//
	// Call BMI to startup the SMBL framework    
	//////////////////////////////////////////////////////////////////////////////////
	//
	public short StartSystem(String args, BmiCallback eventCallback, BmiHandle sysHandle) {
		// The callback is stored before the native start so that events fired during startup find
		// it.
		m_eventCallback = eventCallback;
		return PrvStartSystem( args, sysHandle );
	}

	private native short PrvStartSystem(String args, BmiHandle sysHandle);

	//
	// Call BMI to shut down the SMBL framework.
	//////////////////////////////////////////////////////////////////////////////////
	//
	public native short StopSystem(BmiHandle sysHandle);

	//
	// Instruct BMI to configure and enable the background device monitoring service
	//////////////////////////////////////////////////////////////////////////////////
	//
	public native short StartMonitor( BmiHandle sysHandle, String event, String config );

	//
	// Instruct BMI to stop the background device monitoring service
	//////////////////////////////////////////////////////////////////////////////////
	//
	public native short StopMonitor( BmiHandle sysHandle, String config );

	//
	// Request information from the BMI system
	//////////////////////////////////////////////////////////////////////////////////
	//
	public native short Enumerate( BmiHandle sysHandle, String filter, String context, StringBuffer buffer );

	public native short Message( BmiHandle instance, short msg_type, BmiObject params, BmiObject result );
	
	public native short GetDeviceDetails( BmiHandle sysHandle, BmiHandle device, String filter, StringBuffer buffer );
	
	public native short SetDeviceDetails( BmiHandle sysHandle, BmiHandle deviceHandle, String parameter, String value );

	/**
	 * The result callback is stored first, because the native read may call back into
	 * BmiResultCallback.
	 */
	public short ReadDevice( BmiHandle sysHandle, BmiHandle device, String filter, StringBuffer buffer, BmiCallback resultCallback, BmiHandle reader ) {
		m_resultCallback = resultCallback;
		boolean b = false;
		// A null callback, or one reporting IsNull true, tells the native side not to deliver
		// results. IsNull returns a Boolean, so a subclass that never sets it counts as not null.
		if ( null == resultCallback || Boolean.TRUE.equals( resultCallback.IsNull() ) ) b = true;
		return PrvReadDevice( sysHandle, device, filter, b, buffer, reader );
	}

	//
	// Request data from an attached medical device instrument
	//////////////////////////////////////////////////////////////////////////////////
	//
	private native short PrvReadDevice( BmiHandle sysHandle, BmiHandle device, String filter, boolean callback_is_null, StringBuffer buffer, BmiHandle reader );
	
	public native short EndRead( BmiHandle sysHandle, BmiHandle reader );	
	
	public native short SetDeviceFeature( BmiHandle instance, BmiHandle device, String featureName, String value);
	
	public native short GetDeviceFeature( BmiHandle instance, BmiHandle device, String featureName, StringBuffer value );
	
	public native short SetSystemFeature( BmiHandle instance, String featureName, String value);
	
	public native short GetSystemFeature( BmiHandle instance, String featureName, StringBuffer value );
	
	public native short DeviceLockUnlock( BmiHandle sysHandle, BmiHandle deviceHandle, byte OP);
	
	public native short SetDLLPath(String dllpath, String meterDefDir, String trueSdkProgramDataPath);
	
	
	
	/**
	 * Invoked from native code; it fails if StartSystem was never called and no event callback is
	 * set.
	 */
	private void BmiEventCallback( short id, String value ) {
		m_eventCallback.HandleCallback( id, value );							  
	}
	
	/**
	 * Invoked from native code during a read; it uses the callback stored by the latest
	 * ReadDevice.
	 */
	private void BmiResultCallback( short id, String value ) {
		m_resultCallback.HandleCallback( id, value );
	}	
	
  /**
	 * Support objects 
	**/
	private BmiCallback m_eventCallback;
	private BmiCallback m_resultCallback;

}
