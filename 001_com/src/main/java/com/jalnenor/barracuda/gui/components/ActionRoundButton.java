package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.gui.theme.CircularButtonUI;
import com.jalnenor.barracuda.i18n.LButton;

import javax.swing.Icon;

/**
 * Icon button drawn round by CircularButtonUI; the tool tip text is a resource key.
 */
public class ActionRoundButton extends LButton {

	private static final long serialVersionUID = 1L;

	public ActionRoundButton(Icon icon) {
		super(icon);
		// Set after the superclass constructor has installed its UI, so the round one replaces it.
		setUI(new CircularButtonUI());
	}
}
