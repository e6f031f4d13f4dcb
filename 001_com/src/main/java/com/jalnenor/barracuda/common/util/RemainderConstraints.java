package com.jalnenor.barracuda.common.util;

import java.awt.Insets;

/**
 * <p>
 * Layout constraints for the last field cell of a row.
 * </p>
 */
public class RemainderConstraints extends FieldConstraints {

	public RemainderConstraints() {
		// First value 0 where MiddleFieldConstraints passes 1; the other values are the same.
		super(0, 1, 2, 0.0, 0.0);
	}

	public RemainderConstraints(int y) {
		super(0, y, 1, 0.0, 0.0);
	}

	public RemainderConstraints(double weightx) {
		super(0, 1, 2,
				weightx, 0.0);
	}

	public RemainderConstraints(int y, double weightx, double weighty) {
		super(0, y, 1, weightx, weighty);
	}

	public RemainderConstraints(Insets inset) {
		// Unlike the other constructors, passes 0 rather than 2 as the third value.
		super(0, 1, 0, 0.0, 0.0, inset);
	}
}
