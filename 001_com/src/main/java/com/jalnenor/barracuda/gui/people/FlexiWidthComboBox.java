package com.jalnenor.barracuda.gui.people;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Combo box whose drop-down list is as wide as its widest item, even when the box itself is laid
 * out narrower. The popup takes its width from getSize(), which reports at least the preferred
 * width except while the box lays out its own children.
 */
public class FlexiWidthComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	private boolean layingOut = false;

	public FlexiWidthComboBox() {
		super();
	}

	public FlexiWidthComboBox(ComboBoxModel model) {
		super(model);
	}

	@Override
	public void doLayout() {
		layingOut = true;
		// The finally stops an exception during layout from leaving getSize reporting the narrow
		// width for good.
		try {
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	@Override
	public Dimension getSize() {
		Dimension size = super.getSize();
		if (!layingOut) {
			// Outside layout the width is widened to the preferred width, which the popup then
			// uses.
			size.width = Math.max(size.width, getPreferredSize().width);
		}
		return size;
	}
}
