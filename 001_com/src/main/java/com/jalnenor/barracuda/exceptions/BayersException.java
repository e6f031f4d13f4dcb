package com.jalnenor.barracuda.exceptions;

/**
 * A class to represent an exception which is visible to the user.
 * 
 */
public class BayersException extends Throwable {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields are separate from Throwable's message; none of the shown constructors call
	 * super with a message, so getMessage() stays null.
	 */
	private String errorMessage;

	private String exceptionMessage;

	private String errorCode;

	/**
	 * Default Constructor
	 */
	public BayersException() {

	}

	/**
	 * The code and message are stored as given; exceptionMessage stays null.
	 */
	public BayersException(String errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;

	}

	public BayersException(String errorCode, String errorMessage,
			String exceptionMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * Only errorMessage is set here; errorCode and exceptionMessage remain null.
	 */
	public BayersException(String message) {

		this.errorMessage = message;

	}

	/**
	 * 
	 * @param message
	 *            The MessageCode retrieved from Message Code File.
	 * @param thr
	 *            The Root Cause of this exception.
	 */
	public BayersException(String message, Throwable thr) {

	}

	/**
	 * 
	 * @param thr
	 *            An exception which has caused this exception to occur.
	 */
	public BayersException(Throwable thr) {

	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

}
