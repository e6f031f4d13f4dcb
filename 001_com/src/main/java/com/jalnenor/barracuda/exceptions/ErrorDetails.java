package com.jalnenor.barracuda.exceptions;

/**
 * The details of an error shown to the user by ErrorDialog: the message (a resource key or plain
 * text), the error code, the exception text and the type, which picks the alert icon.
 */
public class ErrorDetails {

	private String errorMessage;

	private String exceptionMessage;

	private String errorCode;

	private BarracudaErrorTypes errorTypes;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public BarracudaErrorTypes getErrorTypes() {
		return errorTypes;
	}

	public void setErrorTypes(BarracudaErrorTypes errorTypes) {
		this.errorTypes = errorTypes;
	}

	/**
	 * Used by BayerException.getMessage().
	 */
	@Override
	public String toString() {
		// Code "E1", message "Save failed" and exception "timeout" give "[E1] Save failed
		// timeout". An unset code or message prints as "null", and an unset exception adds
		// nothing.
		return "[" + errorCode + "] " + errorMessage + (exceptionMessage == null ? "" : " " + exceptionMessage);
	}
}
