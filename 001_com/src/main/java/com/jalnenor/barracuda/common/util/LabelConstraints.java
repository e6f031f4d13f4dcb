package com.jalnenor.barracuda.common.util;

import java.awt.Insets;

/**
 * <p>
 * Layout constraints for a label cell.
 * </p>
 */
public class LabelConstraints extends GBConstraints {

	/**
	 * Passes the fixed grid values 1, 1, 17, 17 to GBConstraints, with a 5-pixel margin on top,
	 * left and bottom and a 2-pixel margin on the right.
	 */
	public LabelConstraints() {
		super(1, 1, 17, 17,
				new Insets(5, 5, 5, 2));
	}

	/**
	 * Same grid values as the default constructor, but with caller-supplied margins.
	 */
	public LabelConstraints(Insets inset) {
		super(1, 1, 17, 17, inset);
	}
}
