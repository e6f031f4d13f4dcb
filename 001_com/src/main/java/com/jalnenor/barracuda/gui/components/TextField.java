/*
 * Single-line editor bound by reflection to one property of a screen model, with optional typed
 * conversion. The constructor fills the text from the property's getter; each key release converts
 * the text according to the type set with setDataType and calls the setter whose parameter is
 * String, int or float. When the setter itself throws, the text is reset from the model's current
 * value. notifyCompOnModelChanges additionally subscribes a ComponentUpdater to the model for this
 * field.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.gui.people.report.logbook.ComponentUpdater;
import com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel;
import com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

/**
 * Text field bound by reflection to a field of the model.
 */
@SuppressWarnings("serial")
public class TextField extends JTextField implements KeyListener {

	private static final Logger log = Logger.getLogger(TextField.class);
	String fieldName = null;
	GeneralScreenModel model = null;
	boolean valid = true;

	/**
	 * Selectors for setDataType; they decide both the setter's parameter type and how the text is
	 * converted before the call.
	 */
	public static final int Data_Type_String = 0;
	public static final int Data_Type_Integer = 1;
	public static final int Data_Type_Float = 2;

	private int dataType = Data_Type_String;

	ComponentUpdater compUpdater = null;

	/**
	 * 
	 * @param fieldName
	 * @param model
	 * @param decimalDocument
	 */
	public TextField(String fieldName, GeneralScreenModel model,
			boolean decimalDocument) {
		this.fieldName = fieldName;
		this.model = model;
		// The DecimalDocument is installed before the initial text is set, so that text goes into
		// the new document.
		if (decimalDocument) {
			setDocument(new DecimalDocument());
		}
		if (this.model != null) {
			setText(getOptionValueInModel());
		}
		addKeyListener(this);
	}

	public void setDataType(int type) {
		this.dataType = type;
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
	}

	@Override
	public void keyReleased(KeyEvent keyEvent) {
		try {
			Class modelClass = null;
			Class[] classArgs = new Class[] { String.class };
			// The parameter types must match the setter's declared signature exactly, so an
			// integer field needs a setX(int) method on the model class.
			if (dataType == Data_Type_Integer) {
				classArgs = new Class[] { int.class };
			} else if (dataType == Data_Type_Float) {
				classArgs = new Class[] { float.class };
			}

			String setMethod = getSetterMethod(fieldName);
			Object[] value = new Object[1];
			value[0] = ((TextField) keyEvent.getSource()).getText();
			if (dataType == Data_Type_Integer) {
				// Empty text or the literal "INVALID" is sent as -1 instead of being parsed.
				if (value[0].equals("") || value[0].equals("INVALID")) {
					value[0] = Integer.valueOf(-1);
				} else {
					try {
						String s = "";
						try {
							s = getDocument().getText(0, getDocument().getLength());
						} catch (BadLocationException e1) {
							log.error(e1.getMessage(), e1);
						}
						// Parsing uses the application locale and stops at the first character
						// that does not fit an integer, e.g. "12.7" or "12abc" both give 12, and
						// the field is then rewritten to "12"; "1,234" in a locale with comma
						// grouping becomes 1234.
						value[0] = NumberFormat
								.getIntegerInstance(BarracudaLocale.appLocale())
								.parse((String) value[0]).intValue();
						if (!s.equals(value[0].toString())) {
							setText(value[0].toString());
						}
					} catch (ParseException e) {
						// Text with no leading digits, such as "abc", stays a String, so the
						// reflective call below fails with IllegalArgumentException and the model
						// keeps its old value.
						log.error(e.getMessage(), e);
					}
				}
			} else if (dataType == Data_Type_Float) {
				if (value[0].equals("") || value[0].equals("INVALID")) {
					// The -1 is boxed as an Integer; reflection unboxes it and widens it to the
					// float parameter, giving -1.0f.
					value[0] = Integer.valueOf(-1);
				} else {
					// A text that is not a plain number, such as a lone decimal point, stays a
					// String, so invoke throws IllegalArgumentException and the model keeps its
					// old value.
					try {
						value[0] = new Float((String) value[0]);
					} catch (NumberFormatException e) {
						log.debug(e.getMessage());
					}
				}
			}

			if (this.model instanceof ManualEntryModel) {
				modelClass = Class
						.forName("com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel");
				if (setMethod.equals("setDate")) {
				}
			} else {
				modelClass = Class
						.forName("com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel");
			}
			Method setterMethod = modelClass.getMethod(setMethod, classArgs);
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
			// The setter threw, so the field is refreshed with whatever value the model still
			// holds.
			setText(getOptionValueInModel());
			log.debug(ite.getMessage());
		}
	}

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

			Method getterMethod = modelClass.getMethod(
					getGetterMethod(this.fieldName), null);
			Object ob = getterMethod.invoke(model, null);
			// Numeric values are turned into text, e.g. an Integer 5 becomes "5" and a Float 2.5
			// becomes "2.5"; any other type must already be a String for the cast below.
			if (ob instanceof Integer) {
				ob = ob + "";
			} else if (ob instanceof Float) {
				ob = ob + "";
			}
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

		return value;
	}

	/**
	 * 
	 * @param fieldName
	 * @return the setter name for the given field
	 */
	private String getSetterMethod(String fieldName) {
		// Upper-cases only the first character, e.g. "weight" becomes "setWeight"; fieldName must
		// be non-empty.
		String firstStr = fieldName.substring(0, 1);
		firstStr = firstStr.toUpperCase();
		String nextStr = fieldName.substring(1);
		nextStr = firstStr + nextStr;
		return "set" + nextStr;
	}

	/**
	 * 
	 * @param fieldName
	 * @return the getter name for the given field
	 */
	private String getGetterMethod(String fieldName) {
		String firstStr = fieldName.substring(0, 1);
		firstStr = firstStr.toUpperCase();
		String nextStr = fieldName.substring(1);
		nextStr = firstStr + nextStr;
		return "get" + nextStr;
	}

	/**
	 * Each call creates and registers a new ComponentUpdater for this field; model must be
	 * non-null here.
	 */
	public void notifyCompOnModelChanges() {
		this.compUpdater = new ComponentUpdater(this);
		this.model.addObserver(this.compUpdater);
	}

}
