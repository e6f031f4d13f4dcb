/*
 * Icon button with no border and a white background, drawn by CircularButtonUI.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.gui.theme.CircularButtonUI;
import com.jalnenor.barracuda.i18n.LButton;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class NavButton extends LButton {
	
	private static final long serialVersionUID = 1L;

	public NavButton(Icon icon) {
		super(icon);
		setIcon(icon);
		// The empty border leaves no space around the icon.
		setBorder(BorderFactory.createEmptyBorder());
		setBackground(Color.WHITE);
		setUI(new CircularButtonUI());
	}
}
