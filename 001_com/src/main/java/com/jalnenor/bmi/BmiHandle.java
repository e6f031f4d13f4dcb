/*
 * Wraps an integer handle id; zero, the starting value, marks a handle that has not been set.
 */
package com.jalnenor.bmi;

public class BmiHandle {
	//--------------------------------------------------------------------------
	//	Attributes
	//--------------------------------------------------------------------------
	private int m_handleId = 0;

	//--------------------------------------------------------------------------
	//	Methods
	//--------------------------------------------------------------------------
	public Boolean IsNull() {
		// Any nonzero id counts as set, including a negative one.
		return m_handleId == 0 ?  true :  false;
	}

	public void SetHandle( int id ) {
		m_handleId = id;
	}
	
	public int GetHandle() {
		return m_handleId;
	}
}
