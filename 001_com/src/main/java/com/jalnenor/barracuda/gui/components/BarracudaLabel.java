package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.i18n.LLabel;

import javax.swing.Icon;

/**
 * Label of the program's panels; the text is a resource key.
 */
public class BarracudaLabel extends LLabel {

	private static final long serialVersionUID = 1L;

	public BarracudaLabel(String textKey) {
		super(textKey);
	}

	public BarracudaLabel(String textKey, int horizontalAlignment) {
		super(textKey, horizontalAlignment);
	}

	public BarracudaLabel(String textKey, Icon icon, int horizontalAlignment) {
		// The horizontal alignment is a SwingConstants value, and it places the icon and the text
		// together.
		super(textKey, icon, horizontalAlignment);
	}
}
