/*
 * Shows a modal dialog that lets the user pick one carbohydrate unit from the given options, with
 * the selected patient's stored unit chosen in advance. Each radio button carries its untranslated
 * option as its action command, and choosing one records that value and enables Apply. Apply, by
 * click or Enter, sets the applied flag. Outside print mode it stores the mapped unit in the
 * global data switch and in the patient's glucose settings, and refreshes the date range when one
 * was given. Cancel and window close only dispose the dialog.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogMultipleCarbUnits extends AbstractDialog
implements IGUIBarracudaConstants, IBarracudaConstants {	
	private final ActionButton applyButton;
	private final ActionButton cancelButton;
	private String selectedCarbUnit;
	private String selectedCarbVal = null;
	private boolean applied = false;
	private DateRangeUI dateRangeUI = null;
	private boolean isPrint = false;
	private Map<String,String> carbUnitMap = new HashMap<String,String>();
	private PersonData personData = null;
	/**
	 * Field initializers run before the constructor body, so this icon is loaded by the time the
	 * header label uses it.
	 */
	URL AlertIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("redalert"));
	final ImageIcon redalertIcon = new ImageIcon(AlertIconURL);
	private final List<String> carbUnitsList = new ArrayList<String>();
	
	/**
	 * This stays false after Cancel or window close. Only Apply, by click or Enter, sets
	 * it.
	 */
	public boolean getApplied() {		
		return applied;
	}
	
	/**
	 * Lets a caller clear or force the flag that getApplied reports.
	 */
	public void setApplied(boolean value) {
		this.applied = value;
	}
	
	/**
	 * Only this constructor supplies a date range, and it always runs in non-print mode, so Apply
	 * here also persists the unit.
	 */
	public DialogMultipleCarbUnits(BarracudaFrame frame, DateRangeUI dateRangeUI, String[] options) {
		this(frame, options, false);
		this.dateRangeUI = dateRangeUI;
	}
	
	/**
	 * When isPrint is true, Apply closes the dialog and sets applied without storing any unit.
	 */
	public DialogMultipleCarbUnits(BarracudaFrame frame, String[] options, boolean isPrint) {
		super(frame, true);
		this.isPrint = isPrint;
		
		personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		
		URL imgURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
		setIconImage(new ImageIcon(imgURL).getImage());
		setTitle("MultipleCarbUnits");
		JPanel panel = new JPanel();
		final JLabel spacingLabel = null;
		final JLabel spacingLabel1 = null;
		final JLabel spacingLabel2 = null;
		final JLabel spacingLabel3 = null;
		final JLabel spacingLabel4 = null;
		final JLabel spacingLabel5 = null;
		
		final ButtonGroup buttonGroup = new ButtonGroup();
		
		panel.setLayout(new BorderLayout());		
		LLabel LabelIcon = new LLabel();
		LabelIcon.setBackground(Color.WHITE);
		 
		final JPanel smallHeaderPanel = new JPanel();
		LLabel message = new LLabel("dialogmultipleCarbUnits");			
		message.setForeground(Color.BLACK);
		LabelIcon.setIcon(redalertIcon);
		smallHeaderPanel.add(LabelIcon,BorderLayout.WEST);
		smallHeaderPanel.setBackground(Color.WHITE);
		smallHeaderPanel.add(message,BorderLayout.EAST);
		panel.add(smallHeaderPanel, BorderLayout.NORTH);			
		
		
		final JPanel topPanel = new JPanel();		
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));      
		final LRadioButton radioButton[] = new LRadioButton[options.length];
		// A null stored unit matches no option, so no button is preselected and Apply starts
		// disabled.
		String carbUnitFromSettings = personData.getUserBloodGlucoseSettings().getCarbUnit();		 
		 
		// The localized labels are built in option order and read back by the same index below, so
		// each option is expected to be one of the three known names.
		for(String strCarb : options) {
			if("Grams".equals(strCarb)) {	
				carbUnitsList.add(BarracudaLocale.getStr("Grams"));
			} else if("Points".equals(strCarb)){				
				carbUnitsList.add(BarracudaLocale.getStr("Points"));
			} else if("Choices".equals(strCarb)){				
				carbUnitsList.add(BarracudaLocale.getStr("Choices"));
			}			
		 }	 
		
		for (int i = 0; i < options.length; i++) {			
			radioButton[i] = new LRadioButton(carbUnitsList.get(i));
			buttonGroup.add(radioButton[i]);
			radioButton[i].setActionCommand(options[i]);
			topPanel.add(radioButton[i]);
			
			// For example, with a stored unit of "Points" and options {"Grams", "Points"}, the
			// second button starts selected and both fields hold "Points".
			if(Objects.equals(carbUnitFromSettings, options[i])) {
				radioButton[i].setSelected(true);
				selectedCarbUnit = options[i];
				selectedCarbVal = options[i];				
			}
			
			radioButton[i].addActionListener(new RadioButtonListener());
		}
		
		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		applyButton = new ActionButton(BarracudaLocale.getInstance().getString("apply"));
		applyButton.addActionListener(new CarbUnitsButtonListener());
		// Apply starts enabled only if the stored unit matched an option; otherwise the user must
		// pick a button first.
		applyButton.setEnabled(selectedCarbVal != null);
        applyButton.addKeyListener(new BtnKeyListener());
        
		cancelButton = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));
		
		cancelButton.addActionListener(new CarbUnitsButtonListener());
		cancelButton.addKeyListener(new BtnKeyListener());
		
		
		  // Cancel is added first, so with right-aligned flow it sits to the left of Apply.
		  buttonPanel.add(cancelButton);		 
		  buttonPanel.add(applyButton);  
		  buttonPanel.setBackground(Color.white);
		  final JPanel bottomPanel = new JPanel();
		  bottomPanel.setLayout(new BorderLayout());
		  bottomPanel.setBackground(Color.white);
		  bottomPanel.add(topPanel,BorderLayout.NORTH);
		  bottomPanel.add(buttonPanel,BorderLayout.CENTER);
		  panel.add(bottomPanel,BorderLayout.SOUTH);
		  
		  // The map is identity for the three known names; any other value looks up to null.
		  initializeCarbUnitMap();
		  getRootPane().setContentPane(panel);
		  // Closing the window disposes it without touching applied, which then stays false.
		  setDefaultCloseOperation(AbstractDialog.DISPOSE_ON_CLOSE);
		  // Packing first gives the dialog its size, which centering needs.
		  pack();
		  GUIUtils.centerDialogInParent(this);	
		  setResizable(false);
	}	
	
	private void initializeCarbUnitMap() {
		carbUnitMap = new HashMap<String,String>();
		carbUnitMap.put("Grams", "Grams");
		carbUnitMap.put("Points", "Points");
		carbUnitMap.put("Choices", "Choices");
	}
	
	
	/**
	 * Lets a caller stop the user from cancelling, for example while Apply must be used.
	 */
	public void updateCancelButtonStatus(boolean status){
		cancelButton.setEnabled(status);
    }	
	private void performCancelAction() {		
		this.dispose();		
    }
	
	private void performApplyAction() {
		// The wait cursor covers the store and refresh steps and is reset before the dialog is
		// disposed.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		if(isPrint == false) {
			DatabaseDeviceDataSwitch databaseDDS = (DatabaseDeviceDataSwitch) ReferenceGlobal
			.get(GlobalRefType.DATA_SWITCH);
			// The lookup key is the action command of the chosen button, which is the untranslated
			// option, or the value preselected from settings.
			selectedCarbUnit = carbUnitMap.get(selectedCarbVal);
			databaseDDS.setSelectedCarbUnit(selectedCarbUnit);
			
			PeopleListController plc = PeopleListController.getInstance();
			
			// The date range is written into the patient data before that data is fetched again
			// below for the unit update.
			if(dateRangeUI != null) {
				dateRangeUI.updateDateRangeToPersonData(plc.getPersonDataForSelectedPatient());
			}
			PersonData personData = plc.getPersonDataForSelectedPatient();;
			// Either null skips the settings update, while the data switch has already received
			// the unit.
			if(personData != null && personData.getUserBloodGlucoseSettings() != null) {
				personData.getUserBloodGlucoseSettings().setStrCarbUnits(selectedCarbUnit);
			}			
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
		this.dispose();
    }	
	
	/**
	 * One listener class serves both buttons and tells them apart by event source.
	 */
	private class CarbUnitsButtonListener implements ActionListener{
		
        public void actionPerformed(ActionEvent event)        {
        	if (event.getSource() == applyButton) {
        		// The flag is set before the apply work, so it is already true by the time the
        		// dialog is disposed.
        		applied = true;
        		performApplyAction();
        	}
        	if (event.getSource() == cancelButton) {
        		performCancelAction();
        	}
        }	
	}
	
	private class RadioButtonListener implements ActionListener{
		
        public void actionPerformed(ActionEvent event)        {
        	// The action command carries the untranslated option set when the button was created.
        	selectedCarbVal =  event.getActionCommand();  
        	// Once a button in the group is chosen it cannot be cleared by the user, so Apply
        	// stays enabled from then on.
        	applyButton.setEnabled(true);
        }
	}
	
	private class BtnKeyListener extends KeyAdapter{
        public BtnKeyListener(){/**Constructor*/ }

    	/**
    	 * Key events reach this listener only while one of the two buttons has focus.
    	 */
    	public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ENTER) {

                // The Enter key runs the same actions as a click, including setting applied.
                if(e.getSource() == applyButton) {
                    applied = true;
                    performApplyAction();
                }
                if(e.getSource() == cancelButton)
                	performCancelAction();
                }
        }
    }
	
	
}
