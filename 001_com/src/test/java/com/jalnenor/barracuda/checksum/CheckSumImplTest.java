package com.jalnenor.barracuda.checksum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The settings file is trusted only while its stored checksum matches its content (start-up check). */
public class CheckSumImplTest {

	@Test
	public void checksumMatchesItsDataAndNothingElse() {
		String data = "high=180low=70language=en_US";
		String sum = CheckSumImpl.getCheckSum(data);
		assertTrue(CheckSumImpl.verifyCheckSum(data, sum));
		// Changing a single digit in the data must fail the check.
		assertFalse(CheckSumImpl.verifyCheckSum(data.replace("180", "181"), sum));
		// A missing stored sum counts as a mismatch rather than an error.
		assertFalse(CheckSumImpl.verifyCheckSum(data, null));
	}
}
