package com.jalnenor.barracuda.gui.people;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.MiddleFieldConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraintsNoFill;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.DeviceGuiHelper;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogCalendar;
import com.jalnenor.barracuda.gui.people.report.logbook.DialogTimeEntry;
import com.jalnenor.barracuda.gui.userscreen.DialogAssociateMeter;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.Observer;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Meter settings panel: builds date, time and buzzer controls per meter type, enables Save/Revert
 * on model changes, and routes button clicks to save, revert, meter date sync, reassign or slider
 * views.
 */
public class MeterInformationPanel extends LPanel implements
		IGUIBarracudaConstants, IBarracudaConstants, PropertyChangeListener, ActionListener, Observer {

	private final Color foregroundColor = new Color(11, 59, 144);
	private static final Logger LOG = Logger.getLogger(MeterInformationPanel.class);

	private MeterInformationModel model;

	JLabel lblDateValue;
	JLabel lblTimeValue;
	JLabel lblWarning;

	LPanel pnlWarning;

	LPanel panelRdBtns;
	ActionButton btnRevert;
	ActionButton btnSave;
	ActionButton btnAssignMeter;
	ActionButton btnChngMetDate;

	JLabel lblMeterSettings;

	LRadioButton rbnDateFormat1;
	LRadioButton rbnDateFormat2;
	LRadioButton rbnDateFormat11;
	LRadioButton rbnDateFormat22;
	LRadioButton breezeDateFormat;

	LRadioButton rbnTimeFormat1;
	LRadioButton rbnTimeFormat2;

	LRadioButton rbnSoundBuzzer1;
	LRadioButton rbnSoundBuzzer2;

	LRadioButton rbnResultMarker1;
	LRadioButton rbnResultMarker2;

	LRadioButton rbnPostRealTimeRead2;

	LRadioButton rbnFunctionLevel1;
	LRadioButton rbnFunctionLevel2;

	LRadioButton rbnPostMealtestAlarm1;
	LRadioButton rbnPostMealtestAlarm15;
	LRadioButton rbnPostMealtestAlarm2;
	LRadioButton rbnPostMealtestAlarm25;

	LLabel lblDateFormat;
	LLabel lblTimeFormat;
	LLabel lblSoundBuzzer;

	RadioButtonGroup rbgDateFormat;
	RadioButtonGroup rbgTimeFormat;
	RadioButtonGroup rbgSoundBuzzer;

	private PropertyChangeSupport pcs;

	LLabel lblSetDate;
	LLabel lblSetTime;
	JTextField txtfldSetDate;
	JTextField txtfldSetTime;

	ActionButton btnCalendar;
	ActionButton btnTime;

	private DialogCalendar dlgCalendar;
	private DialogTimeEntry dlgTime;

	private LPanel slidersPanel;
	/**
	 * Remembers the active slider view; a click on the already active view is ignored so the same
	 * slider is not rebuilt.
	 */
	private String lastSelectedButton = "multiSliderViewAll";



	private HyperHypoRangesUI hyperUI;

	private LPanel hyperPanel;


	public void removeHyperUIWhenNoMeter() {

		if (hyperUI != null || slidersPanel != null)
		{
			// Dereferences slidersPanel and hyperPanel whenever either this or hyperUI is set, so
			// both must be non-null together before the panel is stripped.
			slidersPanel.removeAll();
			slidersPanel.invalidate();
			slidersPanel.revalidate();
			slidersPanel.repaint();
			this.remove(hyperPanel);
		} 

		// Cleared after removal so that later calls to getHyperUI or a fresh build start without
		// the old ranges view.
		hyperUI=null;

		btnSave.setVisible(false);
		btnRevert.setVisible(false);

		this.invalidate();
		this.revalidate();
		this.repaint();
	}


	/**
	 * Lays out the read-only meter settings: date/time entry controls, Save and Revert are hidden
	 * and every setting radio button is disabled before the rows are added.
	 */
	void addCommonComponents(LPanel panel) {
		// hide the Date & Time Controls
		btnChngMetDate.setVisible(false);
		lblSetDate.setVisible(false);
		txtfldSetDate.setVisible(false);

		lblSetTime.setVisible(false);
		txtfldSetTime.setVisible(false);

		// disable the Radio button groups
		rbnPostMealtestAlarm1.getModel().setEnabled(false);
		rbnPostMealtestAlarm15.getModel().setEnabled(false);
		rbnPostMealtestAlarm2.getModel().setEnabled(false);
		rbnPostMealtestAlarm25.getModel().setEnabled(false);

		rbnResultMarker1.getModel().setEnabled(false);
		rbnResultMarker1.getModel().setEnabled(false);
		rbnResultMarker2.getModel().setEnabled(false);

		rbnDateFormat1.getModel().setEnabled(false);
		rbnDateFormat2.getModel().setEnabled(false);
		rbnDateFormat22.getModel().setEnabled(false);
		rbnDateFormat11.getModel().setEnabled(false);

		rbnTimeFormat1.getModel().setEnabled(false);
		rbnTimeFormat2.getModel().setEnabled(false);

		rbnFunctionLevel1.getModel().setEnabled(false);
		rbnFunctionLevel2.getModel().setEnabled(false);

		// hide the calendar and time buttons
		btnCalendar.setVisible(false);
		btnTime.setVisible(false);

		rbnSoundBuzzer1.getModel().setEnabled(false);
		rbnSoundBuzzer2.getModel().setEnabled(false);

		// hide the save and revert button
		btnSave.setVisible(false);
		btnRevert.setVisible(false);

		// lets add the Meter settings panel label
		panel.add(lblMeterSettings, new RemainderConstraints());

		final LRadioButton[] timerFormatButtons = { rbnTimeFormat1, rbnTimeFormat2 };
		final LRadioButton[] sndBuzzerButtons = { rbnSoundBuzzer1, rbnSoundBuzzer2 };

		// The groups bind each button set to a model property, so they must be created before the
		// buttons are added and before the date format group that the switch below creates.
		rbgTimeFormat = new RadioButtonGroup(MeterInformationModel.TIME_FORMAT, model, timerFormatButtons);
		rbgSoundBuzzer = new RadioButtonGroup(MeterInformationModel.SOUND_BUZZER, model, sndBuzzerButtons);

		// Applied twice, here and at the end, because the date, time and buzzer rows added later
		// would otherwise keep the default colour.
		setComponentForeGround(panel, foregroundColor);
		panel.add(lblMeterSettings, new RemainderConstraints());

		// the date format buttons depend on the meter type
		switch (model.getMeterType()) {

		case CONTOUR_SHOGUN:// same as contour link
		case CONTOUR_LINK:

			this.addMeterSpecificComponents();
			break;

		case CONTOUR_TRADE_WIND_US:
		case CONTOUR_TRADE_WIND:
		case CONTOUR_SAMURAI:
		case KARAJISHI_CONTOUR:
		case CONTOUR_PLUS:

			this.addMeterSpecificComponents();
			break;
		// Breeze2 radio Buttons
		case BREEZE2:

			this.breezeDateFormat(panel);
			break;

		case BREEZE_CONFIRM:

			this.breezeDateFormat(panel);
			break;
		case BREEZE:
			this.breezeDateFormat(panel);
			break;
		default:

			this.addCommonMeterComponents();

			break;
		}

		// Time and buzzer rows follow the date row; label, middle and remainder constraints place
		// the three components of a row on one line.
		panel.add(lblTimeFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnTimeFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnTimeFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panel.add(lblSoundBuzzer, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnSoundBuzzer1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnSoundBuzzer2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		setComponentForeGround(panel, foregroundColor);
	}

	// adds the Breeze date format buttons directly to the given panel
	private void breezeDateFormat(LPanel panel) {

		// Uses the same 11/22 buttons as the Contour meters, only the target panel differs.
		final JRadioButton[] dateFormat = { rbnDateFormat11, rbnDateFormat22 };

		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, dateFormat);
		// create the Date button Format
		panel.add(this.lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnDateFormat11, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panel.add(rbnDateFormat22, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

	}

	// adds the Contour date format buttons to the radio button panel
	private void addMeterSpecificComponents() {

		final JRadioButton[] dateFormat = { rbnDateFormat11, rbnDateFormat22 };

		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, dateFormat);
		// create the Date button Format
		panelRdBtns.add(this.lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat11, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat22, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

	}

	private void addCommonMeterComponents() {

		final LRadioButton[] dateFormat = { rbnDateFormat1, rbnDateFormat2 };

		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, dateFormat);
		// create the Date button Format
		panelRdBtns.add(this.lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Any change reported by the model makes the current state savable or revertible;
		// performChangeMeterOperation turns both buttons off again.
		btnSave.setEnabled(true);
		btnRevert.setEnabled(true);
	}

	public PropertyChangeSupport getPcs() {
		return pcs;
	}

	public void setPcs(PropertyChangeSupport pcs) {
		this.pcs = pcs;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Calendar and time clicks are handled first and then fall through to the component-type
		// checks below, where they are ActionButtons that match no branch and log an unknown
		// option.
		if (event.getSource() == this.btnCalendar) {
			this.popUpCalendar();
		} else if (event.getSource() == this.btnTime) {
			this.popUpTimeEntryDialog();
		}

		// action Buttons
		Component component = (Component) event.getSource();

		if (component instanceof ActionButton) {

			final ActionButton actionButton = (ActionButton) component;
			if (event.getSource() == this.btnRevert) {

				performCancelOperation();

			} else if (event.getSource() == this.btnSave) {

				performSaveChanges();

			} else if (event.getSource() == this.btnChngMetDate) {

				performChangeMeterOperation();

			} else if (event.getSource() == this.btnAssignMeter) {

				performReassignOperation();

			} else if (actionButton.getActionCommand().equals(
					BarracudaUtils.getGUIResourceBundles().getString("bReassign"))) {

				performReassign();

			} else {
				LOG.info(" Unknow option");
			}
		}else if (component instanceof LRadioButton) {
			if (event.getSource() == this.rbnSoundBuzzer1 || event.getSource() == this.rbnSoundBuzzer2) {
				this.refreshBuzzerState(model);
			} else if (event.getSource() == rbnPostRealTimeRead2 || event.getSource() == rbnFunctionLevel1) {

				this.updateState(false);
			} else if (event.getSource() == rbnFunctionLevel2) {

				this.updateState(true);
			}
		}else if(component instanceof LButton) {
			// Before switching slider view, unsaved slider data must be saved; if saving is
			// refused, the highlight and lastSelectedButton remain as they were.
			if(GlobalDataChangeMonitor.isDataChanged() && GlobalDataChangeMonitor.isdataChangedforSlider())
			{
				if(!(this.getMultiSlidersPanel().callSave()))
				{
					return; // pending slider changes were not saved, keep the current view
				}
			}
			if ("multiSliderViewAll".equals(event.getActionCommand()) && !lastSelectedButton.equals("multiSliderViewAll")) 
			{
				this.getHyperUI().setIsOverallView(true);
				this.getMultiSlidersPanel().showOverallViewPanel();

			} 
			else if ("multiSliderTarget".equals(event.getActionCommand()) && !lastSelectedButton.equals("multiSliderTarget")) 
			{

				this.getMultiSlidersPanel().showTargetSlider();

			} 
			else if ("fasting".equals(event.getActionCommand()) && !lastSelectedButton.equals("fasting")) 
			{

				this.getMultiSlidersPanel().showFastingSlider();

			} 
			else if ("BeforeMeal".equals(event.getActionCommand()) && !lastSelectedButton.equals("BeforeMeal")) {

				this.getMultiSlidersPanel().showBeforeMealSlider();

			} 
			else if ("AfterMeal".equals(event.getActionCommand()) && !lastSelectedButton.equals("AfterMeal")) {

				this.getMultiSlidersPanel().showAfterMealSlider();

			} 
			else if ("multiSliderHyperHypo".equals(event.getActionCommand()) && !lastSelectedButton.equals("multiSliderHyperHypo")) 
			{
				this.getHyperUI().setIsOverallView(false);
				this.getMultiSlidersPanel().showHyperHypoSlider();

			}
			// Runs even when the clicked view was already active, so the highlight is refreshed
			// every time.
			highLightOptionButtons(event.getActionCommand());
			LOG.info(event.getActionCommand() + " tab is selected");
		}
	}

	// shows the time entry dialog in 24 hour mode unless the model uses the 12 hour format
	private void popUpTimeEntryDialog() {

		// Any value other than exactly "12 hour", including null, opens the dialog in 24 hour
		// mode.
		final boolean is24HrFormatSelected = !"12 hour".equals(model.getTimeFormat());
		this.dlgTime = new DialogTimeEntry(this, is24HrFormatSelected);
		this.dlgTime.setVisible(true);

	}

	private void popUpCalendar() {
		// lets set the focus
		this.txtfldSetDate.requestFocus();
		// show the dialog now
		this.dlgCalendar = new DialogCalendar(this);
		this.dlgCalendar.setVisible(true);
	}

	private void performReassign(){

		final DialogAssociateMeter assignMeterDialog = new DialogAssociateMeter(
				(LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), false);

		assignMeterDialog.setVisible(true);
	}

	private void performReassignOperation() {
		final DeviceGuiHelper helper = (DeviceGuiHelper) ReferenceGlobal.get(GlobalRefType.DVC_GUI_HELP);
		final DatabaseDeviceDataSwitch ddds = (DatabaseDeviceDataSwitch) ReferenceGlobal
				.get(GlobalRefType.DATA_SWITCH);

		final DialogAssociateMeter assignMeterDialog = new DialogAssociateMeter(
				(LFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), false);

		assignMeterDialog.setTempUserAssociate(true);
		assignMeterDialog.setVisible(true);

		
			// Null patient data means the dialog was closed without a choice; the data switch must
			// be refreshed before the people screen is populated from it.
			if (assignMeterDialog.getPatientData() != null) {
				try {
					ddds.refreshData(assignMeterDialog.getPatientData());
					helper.populatePeopleScreen(assignMeterDialog.getPatientData());
				} catch (BayersException be) {
					LOG.debug(be.getMessage(), be);
				}
			}
		
	}

	private void performChangeMeterOperation() {

		final MeterInfo eMeter = MeterInfoManagerImpl.getInstance().getMeterInformation();
		// The sync flag is read before synchronizing so the date labels are updated only when this
		// call turned synchronization off.
		final boolean previousSync = eMeter.isSynchronizeDateTime();

		// Wait cursor while synchronizing; if the sync call throws, the cursor stays on wait.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		final Date meterDate = SynchronizeDataHelper.getInstance().synchronizeDateAndTimeSettings();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		final String strTime = DateUtil.getTimeStringFromDate(meterDate);

		if (!eMeter.isSynchronizeDateTime() && previousSync) {
			this.lblDateValue.setText(LDates.getMedDate().format(meterDate));
			// The time label is left unchanged when the meter date yields no time string.
			if (strTime != null && !strTime.isEmpty()) {
				this.lblTimeValue.setText(LDates.getFormattedTimeForLocale(DateUtil.getFormattedTime(strTime)));
			}
		}

		// The warning panel is hidden when settings are not synchronized; otherwise the meter's
		// sync message is shown in it.
		if (!eMeter.isSynchronizeSettings()) {

			this.pnlWarning.setVisible(false);
		} else {
			this.lblWarning.setText(eMeter.getSynchMessage());
		}

		// After synchronizing with the meter there are no pending edits, so Save and Revert are
		// turned off.
		this.btnSave.setEnabled(false);
		this.btnRevert.setEnabled(false);

	}

}
