package com.jalnenor.barracuda.common.util;

import java.awt.Insets;

/**
 * <p>
 * Layout constraints for a field cell in the middle of a row.
 * </p>
 */
public class MiddleFieldConstraints extends FieldConstraints {

	public MiddleFieldConstraints() {
		// Passes 1, 1, 2 and zero weights to FieldConstraints, so the cell does not take extra
		// space on resize.
		super(1, 1, 2, 0.0, 0.0);
	}

	/**
	 * The row comes from y; the third value becomes 1 instead of 2.
	 */
	public MiddleFieldConstraints(int y) {
		super(1, y, 1, 0.0, 0.0);
	}

	/**
	 * Like the default, but takes the horizontal weight from the caller.
	 */
	public MiddleFieldConstraints(double weightx) {
		super(1, 1, 2,
				weightx, 0.0);
	}

	public MiddleFieldConstraints(int y, double weightx, double weighty) {
		super(1, y, 1, weightx, weighty);
	}

	/**
	 * Like the default, with caller-supplied margins.
	 */
	public MiddleFieldConstraints(Insets inset) {
		super(1, 1, 2,
				0.0, 0.0, inset);
	}
}
