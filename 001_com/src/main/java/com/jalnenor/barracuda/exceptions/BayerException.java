package com.jalnenor.barracuda.exceptions;

import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;

import java.util.List;

/**
 * 
 * A class to represent an exception which is visible to the user.
 * 
 */
public class BayerException extends Exception {

	/**
	 * A list of validation errors, if any.
	 * 
	 */
	private final transient List<String> validationErrors;
	/**
	 * When set, getMessage() returns this object's toString() instead of the Throwable message.
	 */
	private final transient ErrorDetails error;
	private static final long serialVersionUID = 1L;

	/**
	 * Default Constructor.
	 * 
	 */
	public BayerException() {
		this.validationErrors = null;
		this.error = null;
	}

	/**
	 * Shows an error dialog on the main frame for the given details.
	 * 
	 * @param errorDetails
	 *            ErrorDetails object to display.
	 */
	public BayerException(ErrorDetails errorDetails) {
		this.validationErrors = null;
		this.error = null;

		// Requires the main frame to be registered in ReferenceGlobal and to be a BarracudaFrame,
		// or the cast fails.
		BarracudaFrame aFrame = (BarracudaFrame) ReferenceGlobal
				.get(GlobalRefType.MAIN_FRAME);
		// The dialog is made modal before setVisible, so constructing this exception blocks until
		// the user dismisses the dialog. The details are only displayed, not stored, so
		// getMessage() returns the plain Throwable message.
		new ErrorDialog(aFrame, errorDetails);
	}

	/**
	 * 
	 * @param message
	 *            The MessageCode retrieved from Message Code File.
	 * @param thr
	 *            The Root Cause of this exception.
	 */
	public BayerException(String message, Throwable thr) {
		super(message, thr);
		this.validationErrors = null;
		this.error = null;
	}

	/**
	 * 
	 * @param thr
	 *            An exception which has caused this exception to occur.
	 */
	public BayerException(Throwable thr) {
		super(thr);
		this.validationErrors = null;
		this.error = null;
	}

	/**
	 * This constructor allows clients to pass already constructed error
	 * details to this exception; they are used as the exception message.
	 * 
	 * @param errorDetails
	 *            ErrorDetails object to contain all error information.
	 * @param thr
	 *            An exception which has caused this exception to occur.
	 */
	public BayerException(ErrorDetails errorDetails, Throwable thr) {
		super(thr);
		this.error = errorDetails;
		validationErrors = null;
	}

	/**
	 * 
	 * @param validationErrors
	 *            A List containing validation error codes for non-input
	 *            elements.
	 * 
	 */
	protected BayerException(List<String> validationErrors) {
		// The list is stored as passed, without a copy, so later changes by the caller show
		// through getMessages().
		this.validationErrors = validationErrors;
		this.error = null;
	}

	/**
	 * A method to retrieve all MessageCodes for this exception.
	 * 
	 * @return A list of all error messages for this exception
	 */
	public List<String> getMessages() {
		// Null unless the list constructor was used.
		return validationErrors;
	}

	public List<String> setMessages() {
		return validationErrors;
	}

	/**
	 * The default Message exported by this exception
	 */
	@Override
	public String getMessage() {
		String errMsg;
		// Details passed to the (ErrorDetails, Throwable) constructor take precedence over the
		// cause-derived message.
		if (null == error) {
			errMsg = super.getMessage();
		} else {
			errMsg = error.toString();
		}

		return errMsg;
	}

}
