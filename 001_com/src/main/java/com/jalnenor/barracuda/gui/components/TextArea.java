/*
 * Multi-line text editor kept in step with one String property of a screen model by reflection. On
 * construction it reads the property through its getter to fill the text, and on each key release
 * it writes the whole current text back through the matching setter. The model's runtime type
 * picks which model class the getter and setter are looked up on.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel;
import com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Text area bound by reflection to a field of the model.
 */
@SuppressWarnings("serial")
public class TextArea extends JTextArea implements KeyListener {
	private static final Logger log = Logger.getLogger(TextArea.class);
	String fieldName = null;
	GeneralScreenModel model = null;

	/**
	 * fieldName must be non-empty, since the accessor names are built from its first character;
	 * with a null model the text starts empty and no getter is called.
	 */
	public TextArea(String fieldName, GeneralScreenModel model, int rows,
			int columns) {
		super(rows, columns);
		this.fieldName = fieldName;
		this.model = model;
		if (this.model != null) {
			setText(getOptionValueInModel());
		}
		addKeyListener(this);
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
	}

	@Override
	public void keyReleased(KeyEvent keyEvent) {
		try {
			Class modelClass = null;
			// A ManualEntryModel instance resolves methods on that class, so setters it declares
			// beyond GeneralScreenModel can be found; any other model uses GeneralScreenModel.
			if (this.model instanceof ManualEntryModel) {
				modelClass = Class
						.forName("com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel");
			} else {
				modelClass = Class
						.forName("com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel");
			}

			Class[] classArgs = new Class[] { String.class };
			// Looks up a public one-argument String setter, e.g. fieldName "notes" gives
			// setNotes(String); if none exists the NoSuchMethodException is only logged and the
			// model is left unchanged.
			Method setterMethod = modelClass.getMethod(
					getSetterMethod(this.fieldName), classArgs);
			Object[] value = new Object[1];
			value[0] = ((TextArea) keyEvent.getSource()).getText();
			// Each listed reflection failure, including an exception thrown inside the setter, is
			// logged at debug level and swallowed.
			setterMethod.invoke(model, value);
		} catch (ClassNotFoundException cnfex) {
			log.debug(cnfex.getMessage());
		} catch (SecurityException securityex) {
			log.debug(securityex.getMessage());
		} catch (NoSuchMethodException nsme) {
			log.debug(nsme.getMessage());
		} catch (IllegalArgumentException illegalArgs) {
			log.debug(illegalArgs.getMessage());
		} catch (IllegalAccessException illegalAcess) {
			log.debug(illegalAcess.getMessage());
		} catch (InvocationTargetException ite) {
			log.debug(ite.getMessage());
		}
	}

	@Override
	public void keyTyped(KeyEvent keyEvent) {
	}

	private String getOptionValueInModel() {
		String value = null;
		try {
			Class modelClass = null;
			if (this.model instanceof ManualEntryModel) {
				modelClass = Class
						.forName("com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel");
			} else {
				modelClass = Class
						.forName("com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel");
			}
			Class[] classArgs = new Class[] { String.class };

			// The getter takes no arguments and must return a String, since its result is cast to
			// String.
			Method getterMethod = modelClass.getMethod(
					getGetterMethod(this.fieldName), null);
			Object ob = getterMethod.invoke(model, null);
			value = (String) ob;
		} catch (ClassNotFoundException cnfex) {
			log.debug(cnfex.getMessage());
		} catch (SecurityException securityex) {
			log.debug(securityex.getMessage());
		} catch (NoSuchMethodException nsme) {
			log.debug(nsme.getMessage());
		} catch (IllegalArgumentException illegalArgs) {
			log.debug(illegalArgs.getMessage());
		} catch (IllegalAccessException illegalAcess) {
			log.debug(illegalAcess.getMessage());
		} catch (InvocationTargetException ite) {
			log.debug(ite.getMessage());
		}

		// Null when the lookup or call failed, or when the getter returned null.
		return value;
	}

	/**
	 * Upper-cases only the first character, e.g. "startTime" becomes "setStartTime"; an empty name
	 * makes substring throw.
	 */
	private String getSetterMethod(String changeFlag) {
		String setMethod = "set";
		String firstStr = changeFlag.substring(0, 1);
		firstStr = firstStr.toUpperCase();
		String nextStr = changeFlag.substring(1);
		nextStr = firstStr + nextStr;
		setMethod = setMethod + nextStr;
		return setMethod;
	}

	/**
	 * Same derivation with a "get" prefix, e.g. "startTime" becomes "getStartTime".
	 */
	private String getGetterMethod(String changeFlag) {
		String setMethod = "get";
		String firstStr = changeFlag.substring(0, 1);
		firstStr = firstStr.toUpperCase();
		String nextStr = changeFlag.substring(1);
		nextStr = firstStr + nextStr;
		setMethod = setMethod + nextStr;
		return setMethod;
	}
}
