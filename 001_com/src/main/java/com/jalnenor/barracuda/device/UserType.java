package com.jalnenor.barracuda.device;

/**
 * An enumeration to define the USER TYPE i.e. it helps to differentiate
 * PERMANENT user and TEMPORARY user.
 * 
 * 
 */
public enum UserType {
	/**
	 * Temporary User: the results are read from the cache.
	 */
	TEMPORARY,
	/**
	 * Permanent User: The results are stored into the database.
	 */
	PERMANENT;
}
