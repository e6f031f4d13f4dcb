/*
 * Base class for BMI callbacks, where each subclass handles an event id and its value.
 */
package com.jalnenor.bmi;

import com.jalnenor.bmi.hardware.BmiConstants;

public abstract class BmiCallback implements BmiConstants {

  /**
	 * Methods 
	**/
	public abstract void HandleCallback( short id, String value );
	
	/**
	 * This returns null unless a subclass sets m_isNull, and Bmi.ReadDevice treats null as not
	 * null.
	 */
	public Boolean IsNull() { 
		return this.m_isNull; 
	}

	
  /**
	 * Support objects 
	**/
	protected Boolean m_isNull;

}
