package com.jalnenor.barracuda.exceptions;

/**
 *  Exception class to deal with the data transfer from meter to database.
 *
 */
public class ResultDataException extends BayersException {

    /**
     * Carries no state of its own; all fields and accessors come from BayersException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default Constructor
     *
     */
    public ResultDataException() {
        super();
    }

    /**
     *
     * @param messageCodeKey
     *            The MessageCode retrieved from Message Code File.
     */
    public ResultDataException(String messageCodeKey) {
        // The key becomes errorMessage in BayersException; errorCode stays null.
        super(messageCodeKey);
    }

    /**
     *
     * @param messageCodeKey
     *            The MessageCode retrieved from Message Code File.
     * @param thr
     *            The Root Cause of this exception.
     */
    public ResultDataException(String messageCodeKey, Throwable thr) {
        // Both arguments are kept only to the extent that the matching BayersException constructor
        // keeps them.
        super(messageCodeKey, thr);
    }

    /**
     *
     * @param thr
     *            An exception which has caused this exception to occur.
     */
    public ResultDataException(Throwable thr) {
        // Delegates to the Throwable constructor of BayersException, so what is retained depends
        // on that constructor.
        super(thr);
    }

}
