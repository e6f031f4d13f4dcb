package com.jalnenor.barracuda.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;

/**
 * MD5-based checksums. String checksums are not hex digests: the hex text is folded into its
 * String.hashCode and returned as signed decimal text. File checksums stay in hex.
 */
public final class CheckSumImpl {

	/**
	 * Initialize the Logger. 
	 */
	private static final Logger LOG = Logger.getLogger(CheckSumImpl.class);

	/**
	 * MD5_ALGORITHM constant.
	 */
	private static final String MD5_ALGORITHM = "MD5";

	/**
	 * This method will return the checksum value.
	 * @param data - input data
	 * @return the generated check sum
	 */
	protected static String getCheckSum(final String data) {
		MessageDigest algorithm = null;
		String checksum = null;
		if (data != null) {
			try {
				algorithm = MessageDigest.getInstance(MD5_ALGORITHM);
				// The byte count passed is the character count. For ASCII text this covers the
				// whole encoding.
				algorithm.update(data.getBytes("UTF-8"), 0,
						data.length());
				byte[] digest = algorithm.digest();
				// toString(16) drops leading zeros. A digest starting with byte 0x0A gives text
				// starting with "a", so the hex can be shorter than 32 digits.
				checksum = new BigInteger(1, digest).toString(16);
			} catch (NoSuchAlgorithmException e) {
				LOG.debug("Failed to generate the checkSum -" + e.toString(), e);
			} catch (UnsupportedEncodingException e) {
				LOG.debug("Failed to encode the input string -" + e.toString(), e);
			}
			// the hex digest is reduced to its string hash code
			if (checksum != null) {
				checksum = String.valueOf(checksum.hashCode());
			}
		}
		return checksum;
	}

	/**
	 * Same as getCheckSum but encodes with the platform default charset. Results can differ
	 * between machines for non-ASCII text.
	 */
	protected static String getCheckSumOld(final String data) {
		MessageDigest algorithm = null;
		String checksum = null;
		if (data != null) {
			try {
				algorithm = MessageDigest.getInstance(MD5_ALGORITHM);
				algorithm.update(data.getBytes(), 0, data.length());
				byte[] digest = algorithm.digest();
				checksum = new BigInteger(1, digest).toString(16);
			} catch (NoSuchAlgorithmException e) {
				LOG.debug("Failed to generate the checkSum -" + e.toString(), e);
			}
			// the hex digest is reduced to its string hash code
			if (checksum != null) {
				checksum = String.valueOf(checksum.hashCode());
			}
		}
		return checksum;
	}

	/**
	 * This method will verify the checksum of the input data.
	 * @param data - input data
	 * @param newCheckSum - expected check sum
	 * @return true if the check sums match
	 */
	public static boolean verifyCheckSum(final String data,
			final String newCheckSum) {
		boolean checkSumValid = false;
		if ((data != null) && (newCheckSum != null)) {
			String checkSum = getCheckSum(data);
			// The expected value must be the decimal hash-code form from getCheckSum, not a raw
			// MD5 hex string.
			if (checkSum != null && checkSum.equalsIgnoreCase(newCheckSum)) {
				checkSumValid = true;
			}
		}
		return checkSumValid;
	}

	/**
	 * This method will return the checksum value for the input file.
	 * @param filePath - file
	 * @return the generated check sum
	 */
	private static String getCheckSumForFile(final String filePath) {
		MessageDigest algorithm = null;
		String checksum = null;
		InputStream input = null;
		try {			
			algorithm = MessageDigest.getInstance(MD5_ALGORITHM);
			File file = new File(filePath);
			
			input = new FileInputStream(file);
			// Reads 8 KB blocks so a large file is never held in memory whole. The method returns
			// null on any failure.
			byte[] buffer = new byte[8192];
			int len = 0;
			while ((len = input.read(buffer)) > 0) {
				algorithm.update(buffer, 0, len);
			}			
			byte[] digest = algorithm.digest();
			checksum = new BigInteger(1, digest).toString(16);
			LOG.info("Generated checksum for the given file: " + checksum);
		} catch (NoSuchAlgorithmException e) {
			LOG.debug("Failed to generate the checkSum -" + e.toString(), e);
		} catch (FileNotFoundException e) {
			LOG.debug("Failed to locate the file name -" + e.toString(), e);
		} catch (IOException e) {
			LOG.debug("Unable to process file for MD5 -" + e.toString(), e);
		} finally {
			try {
				if(input != null)
					input.close();
			} catch (IOException e) {
				LOG.debug("Unable to close input stream for MD5 calculation -"
						+ e.toString(), e);
			}
		}
		return checksum;
	}

	public static boolean verifyCheckSumForFile(final String data,
			final String newCheckSum) {
		boolean checkSumValid = false;
		if ((data != null) && (newCheckSum != null)) {
			String checkSum = getCheckSumForFile(data);
			// Unlike verifyCheckSum this comparison is case-sensitive. The expected hex must be
			// lower case with no leading zeros, as BigInteger prints it. Here data is a file path.
			if (checkSum != null && checkSum.equals(newCheckSum)) {
				checkSumValid = true;
			}
		}
		return checkSumValid;
	}
	

}
