package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.gui.theme.BarracudaButtonUI;
import com.jalnenor.barracuda.i18n.LButton;

/**
 * Push button of the dialogs and panels, drawn by BarracudaButtonUI. The text is a resource key
 * (a text that is no key shows as given).
 */
public class ActionButton extends LButton {

	private static final long serialVersionUID = 1L;

	public ActionButton() {
		super();
		// Set after the superclass constructor has installed its UI, so this one replaces it.
		setUI(new BarracudaButtonUI());
	}

	public ActionButton(String textKey) {
		super(textKey);
		setUI(new BarracudaButtonUI());
	}
}
