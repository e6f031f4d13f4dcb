/*
 * Shows a dialog that lets the user pick a carb unit, a blood glucose reference method, or both,
 * from the options passed in. Each option group becomes a radio-button panel, preselected from the
 * selected patient's saved settings, and each click records the choice in a field. Apply, Enter on
 * Apply, closing the window, or Escape in carb-only mode all run performApplyAction. Outside print
 * mode it writes the choices to the global data switch and to the patient's settings, and in every
 * mode it disposes the dialog. Callers read the result through getApplied and the two selection
 * getters.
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

/**
 * DialogMultipleRefUnits is the pop-up window for choosing the reference method
 * and/or carb unit when more than one is available.
 */
@SuppressWarnings("serial")
public class DialogMultipleRefUnits extends AbstractDialog implements IGUIBarracudaConstants, IBarracudaConstants {

	private ActionButton						applyButton, cancelButton;
	private String								selectedCarbUnit;
	private String								selectedRefMethod;
	private boolean								isApplied		= false;
	private DateRangeUI							dateRangeUI		= null;
	private boolean								isPrint			= false;
	private PersonData							personData		= null;
	/**
	 * Resolved during field initialisation, before any constructor body runs, so the alert icon is
	 * ready when createMainBodyPanel builds the header.
	 */
	URL											AlertIconURL	= ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("redalert"));
	final ImageIcon								redalertIcon	= new ImageIcon(AlertIconURL);
	/**
	 * Decides which of carbUnits and refMethods is read. In the single-type constructors only the
	 * matching array is assigned and the other stays null.
	 */
	private final UNIT_TYPE currentUnitType;
	/**
	 * Holds localized carb labels in the fixed order Grams, Points, Choices. Index i matches
	 * button i and the English type used as its action command.
	 */
	private final List<String>					carbUnitsList	= new ArrayList<String>();
	/**
	 * Holds localized reference method labels, built in the same loop order as refMethods. The
	 * button loop reads it by the index of refMethods.
	 */
	private final List<String>					referenceMethodList	= new ArrayList<String>();
	private String[] refMethods;
	private String[] carbUnits;

	public boolean getApplied() {
		return isApplied;
	}

	public void setApplied(boolean ifApplied) {
		this.isApplied = ifApplied;
	}

	/**
	 * Constructor for a single unit type; the array holds carb units or
	 * reference methods depending on currentUnitType.
	 *
	 * @param owner
	 * @param dateRangeUI
	 * @param carbUnits
	 * @param currentUnitType
	 */
	public DialogMultipleRefUnits(BarracudaFrame owner, DateRangeUI dateRangeUI, String[] carbUnits, UNIT_TYPE currentUnitType) {
		super(owner, true);
		// The array parameter is reused: for CARB it holds carb units and for BG it holds
		// reference method strings.
		this.currentUnitType = currentUnitType;
		isPrint = false;
		if(this.currentUnitType == UNIT_TYPE.CARB){
			this.carbUnits = carbUnits;			
		}
		else if(this.currentUnitType == UNIT_TYPE.BG){
			this.refMethods = carbUnits;
		}
		// buildGUI runs before dateRangeUI is assigned, which is fine because dateRangeUI is only
		// read when apply runs after construction.
		buildGUI();
		this.dateRangeUI = dateRangeUI;
	}

	/**
	 * Shows both option groups, with reference method above carb units.
	 */
	public DialogMultipleRefUnits(BarracudaFrame owner, DateRangeUI dateRangeUI, String[] carbUnits, String[] refMethods) {
		super(owner, true);
		this.currentUnitType = UNIT_TYPE.BOTH;
		isPrint = false;
		this.carbUnits = carbUnits;
		this.refMethods = refMethods;
		buildGUI();
		this.dateRangeUI = dateRangeUI;
	}

	/**
	 * Constructor for print settings.
	 *
	 * @param owner
	 * @param carbUnits
	 * @param refMethods
	 */
	public DialogMultipleRefUnits(BarracudaFrame owner, String[] carbUnits, String[] refMethods,
			boolean isPrint) {
		// Print-mode construction leaves dateRangeUI null, and when isPrint is true apply stores
		// nothing, so the choices reach the caller only through the getters.
		super(owner, true);
		this.currentUnitType = UNIT_TYPE.BOTH;
		this.isPrint = isPrint;
		this.carbUnits = carbUnits;
		this.refMethods = refMethods;
		buildGUI();
	}

	/**
	 * Constructor for print settings.
	 *
	 * @param owner
	 * @param carbUnits
	 * @param isPrint
	 * @param currentUnitType 
	 */
	public DialogMultipleRefUnits(BarracudaFrame owner,
			String[] carbUnits, boolean isPrint, UNIT_TYPE currentUnitType) {
		super(owner, true);
		this.currentUnitType = currentUnitType;
		this.isPrint = isPrint;
		if(this.currentUnitType == UNIT_TYPE.CARB){
			this.carbUnits = carbUnits;			
		}
		else if(this.currentUnitType == UNIT_TYPE.BG){
			this.refMethods = carbUnits;
		}
		buildGUI();
	}

	private void buildGUI()	{
		
		// Has to run before createMainBodyPanel, because both radio panel builders read the saved
		// carb unit and reference method from this patient data.
		personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		URL url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
		setIconImage(new ImageIcon(url).getImage());
		if(currentUnitType == UNIT_TYPE.CARB){
			setTitle("MultipleCarbUnits");
		}
		else if(currentUnitType == UNIT_TYPE.BG){
			setTitle("MultipleReference");
		}
		else if(currentUnitType == UNIT_TYPE.BOTH) {
			setTitle("MultipleRefUnits");
		}
		getRootPane().setContentPane(createMainBodyPanel());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		// Closing the window by its frame applies the current selection rather than discarding it,
		// since isApplied is set and the settings are written.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				isApplied = true;
				performApplyAction();
			}
		});
		// Centering runs after pack so the dialog's final size is known.
		GUIUtils.centerDialogInParent(this);
		setResizable(false);

	}
	/**
	 * Creates the CarbUnits panel
	 *
	 * @return
	 */
	private JPanel createCarbsRadButPanel() {

		final ButtonGroup bg = new ButtonGroup();
		LRadioButton rb = null;
		JPanel carbPanel = new JPanel();

		carbPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Sized by the number of offered units, but only the first carbUnitsList.size() slots get
		// buttons.
		LRadioButton[] carbbuttons = new LRadioButton[carbUnits.length];
		String carbUnit = personData.getUserBloodGlucoseSettings().getCarbUnit();
		
		// Labels are added in a fixed order, and each one whose English name is missing from
		// carbUnits is removed. For example, carbUnits {"Choices","Grams"} gives [Grams, Choices],
		// so buttons always follow this order, not the input order.
		carbUnitsList.add(BarracudaLocale.getStr("Grams"));
		carbUnitsList.add(BarracudaLocale.getStr("Points"));
		carbUnitsList.add(BarracudaLocale.getStr("Choices"));
		
		// keep only the units offered in carbUnits
		if (!(Arrays.asList(carbUnits).contains("Grams"))) {
			carbUnitsList.remove(BarracudaLocale.getStr("Grams"));
		}
		if (!(Arrays.asList(carbUnits).contains("Points"))) {
			carbUnitsList.remove(BarracudaLocale.getStr("Points"));
		}
		if (!(Arrays.asList(carbUnits).contains("Choices"))) {
			carbUnitsList.remove(BarracudaLocale.getStr("Choices"));
		}
		
		String currentLocale = BarracudaLocale.getInstance().getLocaleStr();
		int length = carbUnitsList.size();
		
		for(int i = 0; i < length ; i++)
		{
			String cu = carbUnitsList.get(i);
			// Under the fr_CA locale, a label equal to "Points" is shown as "Choices". The action
			// command below still comes from the unchanged list entry.
			if (currentLocale.equalsIgnoreCase("fr_CA") && cu.equalsIgnoreCase("Points")) {
				cu = "Choices";
			}
			carbbuttons[i] = new LRadioButton(cu);
			bg.add(carbbuttons[i]);
			rb = carbbuttons[i];
			// The action command is the English carb type, so selectedCarbUnit always holds
			// English names whatever the display language.
			rb.setActionCommand(BarracudaUtils.getEngCarbType(carbUnitsList.get(i)));
			carbPanel.add(carbbuttons[i]);
			// In fr_CA, a saved unit of Choices preselects the button whose list entry reads
			// Choices, and the saved value is kept as is.
			if (currentLocale.equalsIgnoreCase("fr_CA") &&
					carbUnit.equalsIgnoreCase("Choices") && carbUnitsList.get(i).equalsIgnoreCase("Choices") ){
				selectedCarbUnit = carbUnit;
				carbbuttons[i].setSelected(true);				
			}
			else if(carbUnit.equalsIgnoreCase(BarracudaUtils.getEngCarbType(carbUnitsList.get(i)))){
				carbbuttons[i].setSelected(true);
				selectedCarbUnit = BarracudaUtils.getEngCarbType(carbUnitsList.get(i));
			}
			carbbuttons[i].addActionListener(new CarbRadioButtonListener());
		}
		// The fallback to the first button applies only with two or more options. With a single
		// option and no match, nothing is selected and selectedCarbUnit stays null.
		if(selectedCarbUnit == null && length >= 2){
			carbbuttons[0].setSelected(true);
			selectedCarbUnit = BarracudaUtils.getEngCarbType(carbUnitsList.get(0));
		}
		return carbPanel;

	}
	/**
	 * Creates the ReferenceMethod panel
	 *
	 * @return
	 */

	private JPanel createRefMethodRadButPanel() {

		final ButtonGroup bg = new ButtonGroup();
		LRadioButton rb = null;
		JPanel refMethPanel = new JPanel();
		refMethPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		LRadioButton[] refmethbuttons = new LRadioButton[refMethods.length];
		String refMethod = personData.getUserBloodGlucoseSettings().getStrReferenceMethod();

		// Each offered method is matched ignoring case and translated to its localized label.
		// Strings outside the five known methods add no label.
		for (String refMeth : refMethods) {
			if (refMeth.equalsIgnoreCase("plasma")) {
				referenceMethodList.add(BarracudaLocale.getStr("Plasma"));		
			} else if (refMeth.equalsIgnoreCase("I don`t know")) {
				referenceMethodList.add(BarracudaLocale.getStr("IDontKnow"));		
			} else if (refMeth.equalsIgnoreCase("whole blood")) {
				referenceMethodList.add(BarracudaLocale.getStr("ManualWholeBlood"));
			} else if (refMeth.equalsIgnoreCase("deproteinized whole blood")) {
				referenceMethodList.add(BarracudaLocale.getStr("ManualDepro"));
			} else if (refMeth.equalsIgnoreCase("capillary")) {
				referenceMethodList.add(BarracudaLocale.getStr("ManualCapillary"));
			}

		}

		for (int i = 0; i < refMethods.length; i++) {
			refmethbuttons[i] = new LRadioButton(referenceMethodList.get(i));
			bg.add(refmethbuttons[i]);
			rb = refmethbuttons[i];
			// The untranslated offered string becomes the action command, so the stored method
			// keeps the spelling the caller passed in.
			rb.setActionCommand(refMethods[i]);
			refMethPanel.add(refmethbuttons[i]);
			if (refMethod.equalsIgnoreCase(refMethods[i])) {
				refmethbuttons[i].setSelected(true);
				selectedRefMethod = refMethods[i];
			} else if (refMethod.equals("")) {
				refmethbuttons[0].setSelected(true);
				selectedRefMethod = refMethods[0];
			}
			refmethbuttons[i].addActionListener(new RefMethodRadioButtonListener());
		}
		// Unlike the carb panel, this fallback also applies when only one method is offered, so a
		// reference method is always chosen.
		if (selectedRefMethod == null){
			refmethbuttons[0].setSelected(true);
			selectedRefMethod = refMethods[0];
		}
		return refMethPanel;
	}
	
	private JPanel createCombinedRadButPanel(){
		JPanel parentPanel = new JPanel();
		JPanel refrenceMethod = new JPanel();
		JPanel carbUnit = new JPanel();
		LLabel refLabel = null;
		LLabel carbLabel = null;
		refrenceMethod.setLayout(new BorderLayout());
		carbUnit.setLayout(new BorderLayout());
		refLabel = new LLabel("ReferenceMethod");
		refLabel.setFont(SETFONT14_BOLD);
		refLabel.setBorder(new LineBorder(Color.white));
		// Label above the panel with the reference method radio buttons. A 15-pixel strut below
		// separates it from the carb unit section.
		refLabel.getBorder().getBorderInsets(refLabel).set(0, 100, 0, 0);
		carbLabel = new LLabel("CarbUnits");
		carbLabel.setFont(SETFONT14_BOLD);
		refrenceMethod.add(refLabel, BorderLayout.NORTH);
		refrenceMethod.add(createRefMethodRadButPanel(), BorderLayout.CENTER);
		carbUnit.add(carbLabel, BorderLayout.NORTH);
		carbUnit.add(createCarbsRadButPanel(), BorderLayout.CENTER);
		parentPanel.setLayout(new BoxLayout(parentPanel,BoxLayout.Y_AXIS));
		parentPanel.add(refrenceMethod);
		parentPanel.add(Box.createVerticalStrut(15));
		parentPanel.add(carbUnit);
		return parentPanel;
	}
	
	/**
	 * This method is to create the main Panel
	 * @return JPanel - main panel
	 */
	private JPanel createMainBodyPanel() {

		JPanel mainPanel = new JPanel();
		LLabel label = null;

		JPanel radioBarPanel = new JPanel();
		radioBarPanel.setLayout(new BorderLayout());

		mainPanel.setLayout(new BorderLayout());

		LLabel alertLabel = new LLabel();
		alertLabel.setBackground(Color.WHITE);
		JPanel AlertLabelPanel = new JPanel();
		alertLabel.setIcon(redalertIcon);
		AlertLabelPanel.add(alertLabel,BorderLayout.WEST);
		AlertLabelPanel.setBackground(Color.WHITE);
		JPanel btns_panel = new JPanel();		
		btns_panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		applyButton = new ActionButton(BarracudaLocale.getInstance().getString("apply"));
		applyButton.addActionListener(new CarbUnitsButtonListener());
		applyButton.addKeyListener(new BtnKeyListener());
		cancelButton = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));
		cancelButton.addActionListener(new CarbUnitsButtonListener());
		cancelButton.addKeyListener(new BtnKeyListener());
		btns_panel.add(applyButton);
		
		btns_panel.setBackground(Color.white);
		JPanel Text_panel =  new JPanel(){
			public Insets getInsets() {
				return new Insets(0, 20, 20, 20);
			}
		};
		Text_panel.setBackground(Color.cyan);
		Text_panel.setLayout(new BorderLayout());
		Text_panel.setBackground(Color.white);

		// The unit type picks both the radio panel and the message label key. BOTH also centers
		// the button row instead of right-aligning it.
		if(currentUnitType==UNIT_TYPE.CARB){
			Text_panel.add(createCarbsRadButPanel(), BorderLayout.NORTH);			
			label = new LLabel("dialogmultipleCarbUnits");
		}else if(currentUnitType == UNIT_TYPE.BG){			
			Text_panel.add(createRefMethodRadButPanel(), BorderLayout.NORTH);
			label = new LLabel("dialogmultiplewarning1");
		}else if(currentUnitType == UNIT_TYPE.BOTH){
			btns_panel.setLayout(new FlowLayout(FlowLayout.CENTER));
			Text_panel.add(createCombinedRadButPanel(), BorderLayout.NORTH);
			label = new LLabel("dialogmultipleRefUnits");			
		}		
		label.setForeground(Color.BLACK);
		AlertLabelPanel.add(label, BorderLayout.EAST);
		mainPanel.add(AlertLabelPanel, BorderLayout.NORTH);
		// The button row sits below the radio panel inside the white padded panel, at the bottom
		// of the dialog.
		Text_panel.add(btns_panel, BorderLayout.CENTER);
		mainPanel.add(Text_panel, BorderLayout.SOUTH);

		return mainPanel;
	}
	
	/**
	 * private class CarbUnitsButtonListener implements ActionListener is for
	 * handling events for the apply and cancel buttons on the pop-up window.
	 */
	private class CarbUnitsButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Apply sets isApplied before writing, so a caller checking getApplied after the modal
			// dialog closes sees true.
			if (e.getSource() == applyButton) {
				isApplied = true;
				performApplyAction();
			}
			// Cancel only disposes the dialog, leaving isApplied unchanged and writing no
			// settings.
			if (e.getSource() == cancelButton) {
				performCancelAction();
			}
		}
	}

	/**
	 * private class RefMethodRadioButtonListener implements ActionListener This
	 * logic is to handle the ref method:the event that this class is going to
	 * handle
	 */

	private class RefMethodRadioButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The action command is the raw method string, not the localized label shown on the
			// button.
			selectedRefMethod = (e.getActionCommand());
			applyButton.setEnabled(true);
		}
	}

	/**
	 * private class CarbRadioButtonListener implements ActionListener This
	 * logic is to handle the carb unit selection
	 */
	private class CarbRadioButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The action command is the English carb type set in createCarbsRadButPanel.
			selectedCarbUnit = (e.getActionCommand());
			applyButton.setEnabled(true);
		}
	}

	/**
	 * private class BtnKeyListener extends KeyAdapter For key press on the
	 * buttons.
	 * If the key pressed is Enter, the action of the apply or cancel button
	 * that has the focus is invoked.
	 */

	private class BtnKeyListener extends KeyAdapter {
		public BtnKeyListener() {
		}

		public void keyPressed(final KeyEvent e) {

			// Enter on a focused button does the same as clicking it.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {

				if (e.getSource() == applyButton)

				{
					isApplied = true;
					performApplyAction();
					
				}
				
				if (e.getSource() == cancelButton)
				{
					performCancelAction();
				}
			}

		}
	}

	/**
	 * Null only when no reference method was chosen; the panel fallback always picks one when the
	 * BG panel was built.
	 */
	public String getSelectedRefMethod(){
		return selectedRefMethod;
	}
	
	/**
	 * May be null when a single carb unit was offered and it did not match the saved unit.
	 */
	public String getSelectedCarbUnit(){
		return selectedCarbUnit;
	}

	/**
	 * Sets the enabled property for the Cancel button.
	 */
	public void updateCancelButtonStatus(boolean isEnabled) {
		cancelButton.setEnabled(isEnabled);
	}

	private void performCancelAction() {

		dispose();
	}

	/**
	 * If the user pushes Escape on the carb units dialog, the selection is
	 * applied and the dialog box closed.
	 *
	 * @param e KeyEvent, the key event
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		// In carb-only mode Escape applies the current choice. That mode returns false for every
		// key, while the other modes defer to the superclass.
		if (currentUnitType == UNIT_TYPE.CARB) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				isApplied = true;
				performApplyAction();
			}
			return false;
		} else {
			return super.dispatchKeyEvent(e);
		}
	}

	private void performApplyAction() {
		
		// The wait cursor covers the writes below and is reset just before dispose.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// In print mode nothing is persisted; only the fields read by the getters carry the
		// choice.
		if (!isPrint) {
			// The shared data switch is fetched from the global registry and gets only the values
			// for the groups this dialog showed.
			DatabaseDeviceDataSwitch ddds = (DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
			if (this.currentUnitType == UNIT_TYPE.BG) {
				ddds.setSelectedReferenceMethod(selectedRefMethod);
			} 
			else if (this.currentUnitType == UNIT_TYPE.CARB){
				ddds.setSelectedCarbUnit(selectedCarbUnit);
			}
			else if (this.currentUnitType == UNIT_TYPE.BOTH){
				ddds.setSelectedReferenceMethod(selectedRefMethod);
				ddds.setSelectedCarbUnit(selectedCarbUnit);
			}
		PeopleListController plc = PeopleListController.getInstance();

		// The date range is pushed to the patient only when the dialog was built with a
		// DateRangeUI.
		if (dateRangeUI != null) {
			dateRangeUI.updateDateRangeToPersonData(plc.getPersonDataForSelectedPatient());
		}
		// The patient is fetched again here instead of reusing the field loaded in buildGUI. If no
		// patient or no glucose settings are present, this write is skipped.
		PersonData personData = plc.getPersonDataForSelectedPatient();
		if (personData != null && personData.getUserBloodGlucoseSettings() != null) {
			if (this.currentUnitType == UNIT_TYPE.BG) {
				personData.getUserBloodGlucoseSettings().setStrReferenceMethod(selectedRefMethod);
				} 
			else if (this.currentUnitType == UNIT_TYPE.CARB) {
				personData.getUserBloodGlucoseSettings().setStrCarbUnits(selectedCarbUnit);
			}
			else if(this.currentUnitType == UNIT_TYPE.BOTH){
				personData.getUserBloodGlucoseSettings().setStrReferenceMethod(selectedRefMethod);
				personData.getUserBloodGlucoseSettings().setStrCarbUnits(selectedCarbUnit);
			}
		}
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Disposes in every mode, so a dialog instance is used for one choice only.
		dispose();
	}

	/**
	 * Choosing CARB shows only carb units, BG only reference methods, and BOTH shows the two
	 * groups together.
	 */
	public enum UNIT_TYPE {
		CARB, BG, BOTH
	}

}
