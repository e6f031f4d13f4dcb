package com.jalnenor.barracuda.common.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints for cells placed one after another (gridx and gridy stay RELATIVE), set from
 * the cell span, fill, anchor, weights and insets.
 */
public class GBConstraints extends GridBagConstraints {

	private static final long serialVersionUID = 1L;

	/**
	 * Leaves weightx and weighty at 0.0, so the cell gets no extra space when the container grows.
	 */
	public GBConstraints(int gridwidth, int gridheight, int fill, int anchor, Insets insets) {
		this(gridwidth, gridheight, fill, anchor, 0.0, 0.0, insets);
	}

	public GBConstraints(int gridwidth, int gridheight, int fill, int anchor, double weightx,
			double weighty, Insets insets) {
		this.gridwidth = gridwidth;
		this.gridheight = gridheight;
		this.fill = fill;
		this.anchor = anchor;
		this.weightx = weightx;
		this.weighty = weighty;
		// The Insets object is kept as passed, not copied; constraints sharing one Insets all see
		// later changes to it.
		this.insets = insets;
	}
}
