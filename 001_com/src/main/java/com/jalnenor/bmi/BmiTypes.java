package com.jalnenor.bmi;

/**
 * Defines the constants used for bmi
 *
 */
public interface BmiTypes {
	
	/**
	 * Defiens various types of events handled by bmi
	 *
	 */
	public static enum EVENT {

		/**
		 * Codes must match the numbers the native library sends in callbacks.
		 */
		UNDEFINED(0),           ///< Undefined event type

		SYSTEM_START(1),           ///< BMI object was started

		SYSTEM_STOP(2),           ///< BMI object was stopped

		DEVICE_CONNECT(3),           ///< A device connection has been established

		DEVICE_DISCONNECT(4),           ///< A device connection has ben dropped

		ERROR(5),           ///< A status/error message from another API

		READ_RESULT(6),           ///< Read started successfully (progress/logs)

		READ_COMPLETE(7),           ///< Read complete, final result message

		READ_CANCELLED(8),           ///< Read cancelled by caller or user action

		READ_FAILED(9),           ///< Read failed due to hardware or software error

		DEVICE_DETECT(10),           ///< Some type of change was made to list of detected devices
 		
		MONITOR_TICK(11);           ///< Periodic event used to indicate that the BMI(TM) system is running normally

		private final int m_code;

		EVENT( int code ) {
			m_code = code;
		}

		/**
		 * Compares a raw code from the native side against this constant.
		 */
		public boolean Test( int test ) {
			return test == m_code ? true : false;
		}
	}

	/**
	 * Defines different BMI return codes
	 *
	 */
	public static enum RC {
		/** A function completed successfully */
		OK(0),

		/**
		 * Values must match the shorts returned by the native methods; -1 from the wrapper matches
		 * none of them.
		 */
		UNEXPECTED(1),

		/** A function completed normally, but data was truncated or queue is empty */
		ENDOFDATA(2),

		NOTCONNECTED(3),

		NOTFOUND(4),

		/** Invalid or corrupted XML was passed to the method */
		INVALIDXML(5),

		PARAMMISMATCH(6),

		/** Invalid context was passed to the method */
		INVALIDCONTEXT(7),

		/** Operation is not supported */
		NOTSUPPORTED(8),
		 
		 /** BMI Buffer is too small */
		 BUFFERTOOSMALL(9),

		/** BMI has not been initialized */
		NOTINITIALIZED(10);
		 
		private final int m_code;

		RC( int code ) {
			m_code = code;
		}
		
		/**
		 * A short argument widens to int, so this constructor is never selected over the int one.
		 */
		RC( short code ) {
			m_code = code;
		}

		public boolean Test( int test ) {
			return test == m_code ? true : false;
		}
	}
	
	/**
	 * Indicates various ENUM types 
	 *
	 */
	public static enum ENUM_TYPE {
		/**
		 * The string is the enumeration name sent to Enumerate; toString returns it.
		 */
		DEVICES("devices"),
		
		VERSIONS("versions"),
		
		PORTS("ports");

		private final String m_value;
		
		ENUM_TYPE( String value ) {
			m_value = value;
		}
		
		public boolean Test( String value ) {
			return m_value.equals(value);
		}
		
		public String toString() {
			return m_value;
		}
		
	}
}
