/*
 * Shorthand GBConstraints for form fields, always anchored NORTHWEST; the first constructor pads
 * each cell with Insets of 5 top, 2 left, 5 bottom and 5 right.
 */
package com.jalnenor.barracuda.common.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class FieldConstraints extends GBConstraints {
	public FieldConstraints(int x, int y, int width, double wx, double wy) {
		super(x, y, width, GridBagConstraints.NORTHWEST, wx, wy, new Insets(5,
				2, 5, 5));
	}

	public FieldConstraints(int x, int y, int width, double wx, double wy,
			Insets i) {
		super(x, y, width, GridBagConstraints.NORTHWEST, wx, wy, i);
	}
}
