package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.timePeriodRanges.TimePeriodRangesUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.apache.log4j.Logger;

public class SettingsCardPanel extends JPanel implements ActionListener, IGUIBarracudaConstants,Observer 
{
	private static final long serialVersionUID = 1L;
	
	private static final Logger log = Logger.getLogger(SettingsCardPanel.class);
	
	JPanel pnlGlucoseRanges;

	JPanel pnlTimePeriods;

	JPanel pnlNorthPanel;

	JPanel pnlCentralPanel;

	LButton btnBloodGlucose;

	LButton btnTimePeriod;

	static int option = 10;
	
	boolean isBgCardselected = true;

	private GlucoseRangesUI glucoseRanges;

	private TimePeriodRangesUI timePeriods;
	static Boolean returned;
	
	private ActionButton saveButton;
	private ActionButton revertButton;

	public static Boolean getReturned() {
		return returned;
	}
	
	public static void setReturned(Boolean returned)
	{
		SettingsCardPanel.returned = returned;
	}

	public GlucoseRangesUI getGlucoseRanges()
	{
		return glucoseRanges;
	}
	
	public void setGlucoseRanges(GlucoseRangesUI glucoseRanges)
	{
		this.glucoseRanges = glucoseRanges;
	}

	public  TimePeriodRangesUI getTimePeriods()
	{
		return timePeriods;
	}
	
	public void setTimePeriods(TimePeriodRangesUI timePeriods)
	{
		this.timePeriods = timePeriods;
	}


	public SettingsCardPanel()
	{
		super();
		initialize();
		addComponents();
	}
	
	public PeoplePanel getPeoplePanel() {
		return (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
	}
	
	public BarracudaFrame getBarracudaFrame() {
		 return (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		} 

	/**
	 * SettingsCardPanel constuctor
	 * 
	 * @param manager -
	 *            Layout Manager
	 * @param isDoubleBuffered -
	 *            whether the panel uses double buffering
	 * 
	 * @see com.jalnenor.barracuda.gui.people.SettingsCardPanel#SettingsCardPanel()
	 */
	public SettingsCardPanel(LayoutManager manager, boolean isDoubleBuffered)
	{
		super(manager, isDoubleBuffered);
		initialize();
		addComponents();
	}

	public SettingsCardPanel(LayoutManager manager)
	{
		super(manager);
		initialize();
		addComponents();
	}

	/**
	 * Initialize the class
	 * 
	 * @see com.jalnenor.barracuda.gui.people.SettingsCardPanel#SettingsCardPanel()
	 */
	private void initialize()
	{
		// Sets the look and feel for the whole application, not just this panel. On failure the
		// error is only logged at debug level and construction continues.
		try
		{
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (ClassNotFoundException e)
		{
			log.debug(e.getMessage());
		}
		catch (InstantiationException e)
		{
			log.debug(e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			log.debug(e.getMessage());
		}
		catch (UnsupportedLookAndFeelException e)
		{
			log.debug(e.getMessage());
		}
		// The Ocean theme is applied even if setting Metal failed above.
		MetalLookAndFeel.setCurrentTheme(new OceanTheme());
		this.setLayout(new BorderLayout());
		this.setBackground(Color.WHITE);
		//removing blue border
		setBorder(BorderFactory.createEmptyBorder());
		pnlNorthPanel = new JPanel(new BorderLayout());
		pnlNorthPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlNorthPanel.setBackground(Color.WHITE);
		pnlCentralPanel = new JPanel(new CardLayout());
		btnBloodGlucose = new LButton("BloodSugar");
		btnTimePeriod = new LButton("SettingCardTimePeriod");
		btnBloodGlucose.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnTimePeriod.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		//removing blue border
		btnBloodGlucose.setBorder(BorderFactory.createEmptyBorder()); 
		btnBloodGlucose.setBackground(Color.WHITE);
		//removing blue border
		btnTimePeriod.setBorder(BorderFactory.createEmptyBorder());
	    btnTimePeriod.setBackground(Color.WHITE);
		btnBloodGlucose.addActionListener(this);
		btnTimePeriod.addActionListener(this);

	}
	
	private JPanel createTabButtons() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setBackground(Color.WHITE);
		//removing blue border
		panel.setBorder(BorderFactory.createEmptyBorder());
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(Box.createHorizontalStrut(8));
		panel.add(btnBloodGlucose);
		panel.add(Box.createHorizontalStrut(8));
		LLabel lblSeperator = new LLabel("|");//$NON-NLS-1$
		lblSeperator.setBackground(Color.white);
		panel.add(lblSeperator);
		panel.add(Box.createHorizontalStrut(8));
		panel.add(btnTimePeriod);
		panel.add(Box.createHorizontalStrut(8));
		panel.add(Box.createVerticalStrut(4));
		return panel;
	}


	private void addComponents()
	{
		saveButton = new ActionButton("SaveButton");
		revertButton = new ActionButton("Revert");
		pnlNorthPanel.setLayout(new BorderLayout(0, 4));
		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		pnlNorthPanel.add(createTabButtons(), BorderLayout.WEST);
		pnlNorthPanel.add(separator, BorderLayout.SOUTH);
		// Registered before the child UIs are built so that they can look this panel up through
		// ReferenceGlobal while they are constructed.
		ReferenceGlobal.put(GlobalRefType.SETTINGS_CARD,this);
		glucoseRanges = new GlucoseRangesUI(true);
		// This panel observes both models so that any model change marks the data as changed
		// globally.
		glucoseRanges.getGlucoseRangesModel().addObserver(this);
		timePeriods = new TimePeriodRangesUI(true);
		timePeriods.getTimePeriodModel().addObserver(this);
		timePeriods.setBackground(Color.WHITE);
		// The cards are added under the resource keys; actionListner and showCard take the
		// bundle's string for a key and show the card under the key itself.
		pnlCentralPanel.add(glucoseRanges, "BloodSugar");
		pnlCentralPanel.add(timePeriods, "SettingCardTimePeriod");
		this.add(pnlNorthPanel, BorderLayout.NORTH);
		this.add(pnlCentralPanel, BorderLayout.CENTER);
		this.setBackground(Color.WHITE);
	}

	/**
	 * Handles clicks on the two tab buttons and ignores every other source. A switch happens only
	 * when no changes are pending and none are invalid.
	 */
	public void actionPerformed(ActionEvent avt)
	{
		// Captured before any revert or save, so it reflects the state at the moment the tab was
		// clicked.
		boolean dirtyFlag = GlobalDataChangeMonitor.isDataChanged();

		if ((avt.getSource() == btnBloodGlucose) || (avt.getSource() == btnTimePeriod))
		{
			// Invalid pending data is reverted without a prompt. Only the time period settings are
			// reverted here, and the changed-data flag is left as it was.
			if (GlobalDataChangeMonitor.isChangedDataInValid())
			{
				revertInvalidData();
			}
			// ask to save only when switching away from the currently shown card
			else if (dirtyFlag && 
					 !(((avt.getSource() == btnBloodGlucose) && isBgCardselected) 
					  || (!isBgCardselected && (avt.getSource() == btnTimePeriod))))
			{
				callSaveConfirmationDlg();
			}
			CardLayout cl;
			cl = (CardLayout) pnlCentralPanel.getLayout();
							
			// Re-read the monitor rather than using dirtyFlag: the save dialog may have saved or
			// reverted, clearing the flag, and then the card switch goes ahead. If the user
			// cancelled, the flag stays set and the current card stays shown.
			if (!GlobalDataChangeMonitor.isDataChanged()
					&& !GlobalDataChangeMonitor.isChangedDataInValid())
			{
				if (avt.getSource() == btnBloodGlucose)
				{
					cl.show(pnlCentralPanel, "BloodSugar");
                	// The selected tab is drawn in RGB (21, 150, 109) and the other tab in black;
                	// isBgCardselected must stay in step with the card shown.
                	btnBloodGlucose.setForeground(new java.awt.Color(21, 150, 109));
                	isBgCardselected = true;
                	btnTimePeriod.setForeground(Color.BLACK);
                	
				}
				if (avt.getSource() == btnTimePeriod)
				{
					cl.show(pnlCentralPanel, "SettingCardTimePeriod");
                	btnTimePeriod.setForeground(new java.awt.Color(21, 150, 109));
                	btnBloodGlucose.setForeground(Color.BLACK);
                	isBgCardselected = false;
				 }
	                
			}
		}
	}
	/**
	 * Clears the invalid-data flag and reverts the time period settings.
	 */
	private void revertInvalidData()
	{
		GlobalDataChangeMonitor.setChangedDataInvalid(false);
		getTimePeriods().callRevert();
	}

	/**
	 * Shows the given card and highlights its tab button.
	 * 
	 * @param cardType
	 *            String - Card Layout which is currently presented to user
	 * 
	 * @see com.jalnenor.barracuda.gui.people.SettingsCardPanel#actionPerformed(ActionEvent)
	 */
	public void actionListner(String cardType)
	{
		// A null card type, or one that matches neither bundle string, does nothing.
		if (null != cardType )
		{
			CardLayout cl;

			cl = (CardLayout) pnlCentralPanel.getLayout();

			// Compares against the localized bundle value, not the raw key, so callers must pass
			// the resolved string; the card itself was added under the raw key.
			if (cardType.equals(BarracudaUtils.getGUIResourceBundles().getString("BloodSugar")))
			{
				cl.show(pnlCentralPanel, "BloodSugar");
				btnBloodGlucose.setForeground(new java.awt.Color(21, 150, 109));
				isBgCardselected = true;
				btnTimePeriod.setForeground(Color.BLACK);
			}
			else if (cardType.equals(BarracudaUtils.getGUIResourceBundles().
					getString("SettingCardTimePeriod")))
			{
				cl.show(pnlCentralPanel, "SettingCardTimePeriod");
				btnTimePeriod.setForeground(new java.awt.Color(21, 150, 109));
				btnBloodGlucose.setForeground(Color.BLACK);
				isBgCardselected = false;
			}
		}
	}

	/**
	 * The callSaveConfirmationDlg() method will be called if any modification
	 * is done in glucose or time period setting tab and new tab is about to
	 * open. It prompts user with a Save/ Revert confirmation.
	 * @return false if the user chose cancel, otherwise true
	 * @see com.jalnenor.barracuda.gui.people.SettingsCardPanel.actionPerformed
	 */
	public boolean callSaveConfirmationDlg()
	{
		// With no pending change, this returns true without asking. A dialog closed without a
		// choice returns a value that matches none of the branches, so it also falls through to
		// true.
		if (GlobalDataChangeMonitor.isDataChanged())
		{

			Object[] options =
				{ BarracudaLocale.getInstance().getString("yes"), 
			      BarracudaLocale.getInstance().getString("no"),
				  BarracudaLocale.getInstance().getString("cancel")};
			
			int n = JOptionPane.showOptionDialog((BarracudaFrame) (ReferenceGlobal.get(GlobalRefType.MAIN_FRAME)),
					BarracudaUtils.getGUIResourceBundles().getString("Message"),
					BarracudaLocale.getStr("SelectOpt"),JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options,
					options[0]);

			if (n == JOptionPane.YES_OPTION)
			{
				callSave();
				return true;
			}
			else if (n == JOptionPane.NO_OPTION)
			{
				callRevert();
				return true;
			}

			else if (n == JOptionPane.CANCEL_OPTION)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The showCard() method will be called if any other panel switches to
	 * settings panel and particular card type passed from other panels.
	 * @param cardType String
	 * @see com.jalnenor.barracuda.gui.people.SettingsCardPanel.actionPerformed
	 */
	public void showCard(String cardType)

	{
		CardLayout cl;

		cl = (CardLayout) pnlCentralPanel.getLayout();

		// Unlike actionListner, a null cardType throws a NullPointerException at the equals call
		// below. cardType is the bundle's string; the card is shown under its raw key.
		if (cardType.equals(BarracudaUtils.getGUIResourceBundles().
				getString("BloodSugar")))
		{
			cl.show(pnlCentralPanel, "BloodSugar");
			btnBloodGlucose.setForeground(new java.awt.Color(21, 150, 109));
			isBgCardselected = true;
			btnTimePeriod.setForeground(Color.BLACK);
		}
		else if (cardType.equals(BarracudaUtils.getGUIResourceBundles().
				getString("SettingCardTimePeriod")))
		{
			cl.show(pnlCentralPanel, "SettingCardTimePeriod");
			btnTimePeriod.setForeground(new java.awt.Color(21, 150, 109));
			btnBloodGlucose.setForeground(Color.BLACK);
			isBgCardselected = false;
		}
	}

	/**
	 * return the instance of GlucoseRangesModel
	 * @return GlucoseRangesModel
	 */
	public GlucoseRangesModel getInstanceOfGlucoseRangesModel()
	{
		return (glucoseRanges.getGlucoseRangesModel());
	}

	/**
	 * set the instance of GlucoseRangesModel
	 * @param glucoseRangesModel GlucoseRangesModel
	 */
	public void setInstanceOfGlucoseRangesModel(GlucoseRangesModel glucoseRangesModel) 
	{
		glucoseRanges.setGlucoseRangesModel(glucoseRangesModel);
	}

	/**
	 * @return TimePeriodRangesModel
	 */
	public TimePeriodRangesModel getInstanceOfTimeRangesModel()
	{
		return (timePeriods.getTimePeriodModel());
	}

	/**
	 * @param tpr TimePeriodRangesModel
	 */
	public void setInstanceOfTimeRangesModel(TimePeriodRangesModel tpr) 
	{
		timePeriods.setTimePeriodModel(tpr);
	}

	/**
	 * The callRevert() method will be called if Revert is pressed on confirmation dialog
	 * for Changes made in time period or blood glucose settings.
	 * @see com.jalnenor.barracuda.gui.people.SettingsCardPanel.callSaveConfirmationDlg
	 */
	public void callRevert()
	{		
		// The time period screen is checked first, then the blood sugar screen. Each branch
		// resets its marker to "0".
		if (SetDataSave.ScreenProfile.equals("TIMEPERIOD"))
		{
			try
			{
				TimePeriodRangeController.getInstance().getTimePeriodRangesUI().revertTimePeriodRangesSettings();
				TimePeriodRangeController.getInstance().getTimePeriodRangesUI().updateButtonState(false);
				SetDataSave.ScreenProfile = "0";

			}
			catch (BayersException e) 
			{
				// A failed revert is only logged; the global changed flag is still cleared below.
				log.debug(e.getMessage());
			}
		}
		if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR"))
		{
			try
			{
				GlucoseRangeController.getInstance().
				getGlucoseRangesUI().revertGlucoseRangeUIData();
				GlucoseRangeController.getInstance().getGlucoseRangesUI().enableActionButtons(false);
				GlucoseRangeController.getInstance().getGlucoseRangesUI().saveButton.setEnabled(false);
				GlucoseRangeController.getInstance().getGlucoseRangesUI().cancelButton.setEnabled(false);
				SetDataSave.screenBloodsugar = "0";

			}
			catch (BayersException e)
			{
				log.debug(e.getMessage());
			}
		}
		GlobalDataChangeMonitor.setDataChanged(false);
	}

	/**
	 * The callSave() method will be called if Save is pressed on confirmation dialog
	 * for Changes made in time period or blood glucose settings.
	 * @see com.jalnenor.barracuda.gui.people.SettingsCardPanel.callSaveConfirmationDlg
	 */
	public void callSave()
	{
		// The check order is the opposite of callRevert: blood sugar is saved first here. Each
		// screen with pending changes is saved, then the changed flag is cleared.
		if (SetDataSave.screenBloodsugar.equals("BLOODSUGAR"))
 		{
 			GlucoseRangeController.getInstance().getGlucoseRangesUI().callSave();
 			// This disables this panel's own save and revert buttons; the glucose UI's buttons are
 			// not touched in this branch.
 			enableActionButtons(false);
 			SetDataSave.screenBloodsugar = "0";
 		}
 		if (SetDataSave.ScreenProfile.equals("TIMEPERIOD"))
 		{
 			TimePeriodRangesUI timeRangesUI = 
 	 				TimePeriodRangeController.getInstance().getTimePeriodRangesUI();
 			timeRangesUI.callSave();
 			SetDataSave.ScreenProfile = "0";
 			timeRangesUI.updateButtonState(false);
 		}
 		GlobalDataChangeMonitor.setDataChanged(false);
	}

	public void enableActionButtons(boolean dataChangedFlag) {
		saveButton.setEnabled(dataChangedFlag);
		revertButton.setEnabled(dataChangedFlag);
	}
	
	public void enableRevertButton(boolean dataChangedFlag) {
		revertButton.setEnabled(dataChangedFlag);
	}
	public void enableSaveButton(boolean dataChangedFlag) {
		saveButton.setEnabled(dataChangedFlag);
	}
	/**
	 * Marks the data as changed when the glucose range or time period
	 * model notifies a change.
	 */
	public void update(Observable o, Object arg) 
	{

		if((o == getInstanceOfGlucoseRangesModel()) || 
				(o == getInstanceOfTimeRangesModel()))
		{
			GlobalDataChangeMonitor.setDataChanged(true);
		}

	}
	
	/**
	 * This is implemented for setting 
	 * People Settings in SettingsCardPanel
	 */
	public void resetPersonalSettings() {
		
		GlucoseRangesModel personRangeModel = getPeoplePanel().getInstanceOfGlobalGlucoseRangesModel();
		// Adds this panel as an observer of the person's global models. Calling this method
		// repeatedly adds it again each time. Note that update() reacts only to the panel's own
		// models, not to these.
		personRangeModel.addObserver(this);
    
		getGlucoseRanges().getGlucoseRangesModel().setBloodUnits(personRangeModel.getBloodUnits());
		// The setters on the panel's model may notify update() and mark the data as changed.
		getGlucoseRanges().getGlucoseRangesModel().setReferenceMethod("");
		getGlucoseRanges().getGlucoseRangesModel().setHighLevel(personRangeModel.getHighLevel());
		getGlucoseRanges().getGlucoseRangesModel().setLowLevel(personRangeModel.getLowLevel());
 
   //set time Period Settings
   TimePeriodRangesModel personTimeModel = getPeoplePanel().getInstanceOfGlobalTimePeriodRangesModel();
   personTimeModel.addObserver(this);
   
   
   TimePeriodRangesModel eventRangesMasterModel = getTimePeriods().getTimePeriodModel();
  getTimePeriods().copyTimePeriodModel(personTimeModel, eventRangesMasterModel);
	
	
	}
}
