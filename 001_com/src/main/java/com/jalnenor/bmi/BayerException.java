/*
 * Checked exception that carries only a message, thrown when the BMI library fails to load or
 * returns an error code.
 */
package com.jalnenor.bmi;

public class BayerException extends Exception {
	private static final long serialVersionUID = 1L;

	public BayerException(String msg) {
		super(msg);
	}
}
