package com.jalnenor.barracuda.exceptions;

/**
 * Glucofacts presently uses the Exception type to exit. This Enum is used to
 * show user e-friendly error on the screen.
 * 
 * 
 */
public enum BarracudaErrorTypes {

	/**
	 * Constant names are the codes the rest of the program refers to, so renaming or reordering
	 * changes name() and ordinal() for every caller.
	 */
	ME01_INVALID_METER, // Missing meter type
	ME02_COMM_ERROR, // Meter is not connected or not powered up error
	ME03_COMM_ERROR, // Meter is locked
	ME04_COMM_ERROR, // Meter requested invalid lot
	ME05_COMM_ERROR, // Meter not ready to write(Meter checksum may be wrong)
	ME06_COMM_ERROR, // unable to open special write mode on the meter
	ME07_COMM_ERROR, // Corrupted file sent to meter
	ME08_UNSUPPORTED_METER, // unsupported meter.
	ME09_COMM_ERROR, // Transfer aborted by the meter(most likely it is already
						// busy communicating with the
	// diasoft)
	ME10_INVALID_DATE, // Meter date corrupted
	ME11_TIMEOUT_ERROR, // Timeout communicating with the meter
	ME12_COMM_ERROR, // Invalid lot issue in Elite
	ME13_INVALID_METER, // Invalid DLL might not be able to load.
	ME14_UNSUPPORTED_DEVICE, // Unsupported device might have put the device in
								// an
	// inconsistent state for communication.
	ME15_UNANTICIPATED_ERROR, // Unanticipated error while communicating with
								// the meter.

	GE01_UNKNOWN_ERROR, // Barracuda Exception
	GE02_UNKNOWN_ERROR, // Checksum exception
	RD01_READ_CORRUPT, // Reader→ Read corrupted

	DB01_DATABASE_ERROR, // Database error
	METER_IS_EMPTY, // Empty meter
	CANCEL_PRESSED,

	IO01_UNKNOWN_ERROR,
	IO02_HELPFILE_MISS,
	IO03_SETT_CORRUPT,
	IO04_IO_EXCEPTION,
	IO05_INVALID_DATA_CHECKSUM,

	BS01_UNABLE_TO_LAUNCH_URL,

	// Specific
	RD01_READ_ERROR,
	DB01_OPER_ERROR,
	GE01_CLASS_NOT_FOUND,
	/**
	 * ErrorDialog shows the yellow alert icon only for this type; every other type, and a null
	 * type, gets the red icon.
	 */
	WARNING,

}
