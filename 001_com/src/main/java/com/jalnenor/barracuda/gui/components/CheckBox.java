package com.jalnenor.barracuda.gui.components;

import javax.swing.JCheckBox;

/**
 * Check box that a ComponentUpdater sets from its model.
 */
public class CheckBox extends JCheckBox {

	/**
	 * Adds no fields to JCheckBox, so there is nothing new to serialize.
	 */
	private static final long serialVersionUID = 1L;
}
