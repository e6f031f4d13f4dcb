/*
 * Binds a set of toggle buttons to one String property of a screen model through reflection, where
 * each button's action command is the value it stands for. At construction the buttons join the
 * group and the group listens to each one. The model's current value is then read through a
 * get-prefixed method and selects the matching button. When a button fires, the selected button's
 * action command is written back through the matching set-prefixed method that takes one String.
 * Only the three model types tested by instanceof are resolved to a class, and reflection errors
 * are logged at debug level and otherwise ignored.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.gui.charts.global.ManageConnectionsModel;
import com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel;
import com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

public class RadioButtonGroup extends ButtonGroup implements ActionListener{
	private static final Logger log = Logger.getLogger(RadioButtonGroup.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Property name used to build accessor names, e.g. "mode" gives getMode and setMode; it must
	 * be non-empty, since substring(0,1) throws on an empty string.
	 */
	String fieldName = null;
	GeneralScreenModel model = null;
	JToggleButton[] rbnArray = null;
	public RadioButtonGroup(String fieldName, GeneralScreenModel model, JToggleButton[] rbnArray)
	{
		this.fieldName = fieldName;
		this.model = model;
		this.rbnArray = rbnArray;
		addButtons();
	}

	private void addButtons()
	{
		// A null or empty array adds no buttons, so the selection pass below finds nothing to
		// select.
		if(rbnArray != null && rbnArray.length > 0)
		{
			for (int index = 0; index < rbnArray.length; index++)
			{
				add(rbnArray[index]);
				rbnArray[index].addActionListener(this);
			}
		}
		// This runs after the buttons are added because getElements only enumerates buttons
		// already in the group.
		String optionValueInModel = getOptionValueInModel();
	    Enumeration<?> bEnum = getElements();
	    while (bEnum.hasMoreElements())
	    {
	      JToggleButton b = (JToggleButton) bEnum.nextElement();
	      if(b!=null)
	      {
		      // When the getter failed and returned null, equals is false for every button and
		      // none is selected.
		      if (b.getActionCommand().equals(optionValueInModel))
		      {
		    	  b.setSelected(true);
		      }
	      }
	    }
	}

	public void actionPerformed(ActionEvent actionEvent) 
	{
		try
		{
			Class modelClass = null;
			// The Class object is chosen by runtime type and the first matching instanceof wins.
			if(model instanceof MeterInformationModel) 
					modelClass = Class.forName("com.jalnenor.barracuda.gui.people.MeterInformationModel");
			else if(model instanceof ManualEntryModel)
				modelClass = Class.forName("com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel");
			else if(model instanceof ManageConnectionsModel)
				modelClass = Class.forName("com.jalnenor.barracuda.gui.charts.global.ManageConnectionsModel");

			Class[] arguments = new Class[1];
			arguments[0] = String.class;
			// Looks up a public setter with one String parameter, e.g. fieldName "mode" gives
			// setMode(String).
			Method method = modelClass.getMethod(getSetterMethod(fieldName),arguments);
			Object[] args = new Object[1];
			// getSelection gives the selected button's model, whose action command is that
			// button's command string.
			args[0] = getSelection().getActionCommand();
			method.invoke(model,args);
		}
		catch (ClassNotFoundException e) {log.debug(e.getMessage());}
		catch (SecurityException e) {log.debug(e.getMessage());}
		catch (NoSuchMethodException e) {log.debug(e.getMessage());}
		catch (IllegalArgumentException e) {log.debug(e.getMessage());}
		catch (IllegalAccessException e) {log.debug(e.getMessage());}
		catch (InvocationTargetException e) {log.debug(e.getMessage());}
		if(model instanceof MeterInformationModel)
		{
		}
	}
	
	/**
	 * Upper-cases only the first character, e.g. "refMethod" becomes "setRefMethod";
	 * getGetterMethod does the same with "get".
	 */
	private String getSetterMethod(String originalMethod)
	{
		String upperCaseFirstLetter = originalMethod.substring(0,1);
		String restOfStr = originalMethod.substring(1);
		return "set"+upperCaseFirstLetter.toUpperCase()+restOfStr;
	}
	
	private String getGetterMethod(String originalMethod)
	{
		String upperCaseFirstLetter = originalMethod.substring(0,1);
		String restOfStr = originalMethod.substring(1);
		return "get"+upperCaseFirstLetter.toUpperCase()+restOfStr;
	}
	
	/**
	 * Calls a public no-argument getter and casts its result to String; returns null when any
	 * listed reflection error is caught.
	 */
	private String getOptionValueInModel()
	{
		String returnValue = null;
		Class modelClass = null;
		try
		{
			Class[] arguments = new Class[1];
			if(model instanceof MeterInformationModel)
					modelClass = Class.forName("com.jalnenor.barracuda.gui.people.MeterInformationModel");
			else if(model instanceof ManualEntryModel)
				modelClass = Class.forName("com.jalnenor.barracuda.gui.people.report.logbook.ManualEntryModel");
			else if(model instanceof ManageConnectionsModel)
				modelClass = Class.forName("com.jalnenor.barracuda.gui.charts.global.ManageConnectionsModel");

			arguments[0] = String.class;
			Method method = modelClass.getMethod(getGetterMethod(fieldName),null);
			returnValue = (String)method.invoke(model,null);
		}
		catch (ClassNotFoundException e) {log.debug(e.getMessage());}
		catch (SecurityException e) {log.debug(e.getMessage());}
		catch (NoSuchMethodException e) {log.debug(e.getMessage());}
		catch (IllegalArgumentException e) {log.debug(e.getMessage());}
		catch (IllegalAccessException e) {log.debug(e.getMessage());}
		catch (InvocationTargetException e) {log.debug(e.getMessage());}
		return returnValue;
	}
}
