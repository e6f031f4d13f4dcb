package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel;

import java.awt.event.ItemEvent;
import java.lang.reflect.Method;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

/**
 * Combo box bound by reflection to a String field of the model, like TextField: it starts on the
 * model's value and hands every selected item to the model's setter.
 */
@SuppressWarnings("serial")
public class ComboBox extends JComboBox {

	private static final Logger log = Logger.getLogger(ComboBox.class);
	private final String fieldName;
	private final GeneralScreenModel model;

	public ComboBox(String fieldName, Object[] items, GeneralScreenModel model) {
		super(items);
		this.fieldName = fieldName;
		this.model = model;
		// An item that is not in the list leaves the first item selected.
		Object value = invoke("get", new Class[0], new Object[0]);
		if (value != null) {
			setSelectedItem(value);
		} else if (getSelectedItem() != null) {
			invoke("set", new Class[] { String.class }, new Object[] { getSelectedItem() });
		}
	}

	/** The model takes the selected item before any listener hears of it. */
	@Override
	protected void fireItemStateChanged(ItemEvent itemEvent) {
		// A change fires DESELECTED for the old item and SELECTED for the new one; only the new
		// one reaches the model.
		if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
			// A selected item that is not a String makes the setter call fail, and the failure is
			// only logged.
			invoke("set", new Class[] { String.class }, new Object[] { itemEvent.getItem() });
		}
		super.fireItemStateChanged(itemEvent);
	}

	/**
	 * Calls get<Field>() or set<Field>(String) on the model; failures are logged.
	 */
	private Object invoke(String prefix, Class[] classArgs, Object[] args) {
		// fieldName "unit" gives getUnit or setUnit.
		String name = prefix + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		try {
			// getMethod finds public methods only, inherited ones included.
			Method method = model.getClass().getMethod(name, classArgs);
			return method.invoke(model, args);
		} catch (Exception e) {
			log.debug(name + ": " + e.getMessage());
			// A getter that returns null gives the same result, so the caller cannot tell a
			// failure from an unset field.
			return null;
		}
	}
}
