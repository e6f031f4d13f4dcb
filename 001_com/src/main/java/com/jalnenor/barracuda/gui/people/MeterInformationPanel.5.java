package com.jalnenor.barracuda.gui.people;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.MiddleFieldConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraintsNoFill;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Observer;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Swing panel showing a meter's settings as radio-button rows. Which rows appear and which can be
 * edited depends on the meter type in the model, and rows are laid out in the order they are
 * added.
 */
public class MeterInformationPanel extends LPanel implements IGUIBarracudaConstants, IBarracudaConstants,
		PropertyChangeListener, ActionListener, Observer {

	private final Color foregroundColor = new Color(11, 59, 144);

	private MeterInformationModel model;

	LPanel panelRdBtns;

	ActionButton btnRevert;

	ActionButton btnSave;

	ActionButton btnChngMetDate;

	JLabel lblMeterSettings;

	LRadioButton rbnDateFormat1;

	LRadioButton rbnDateFormat2;

	LRadioButton rbnTimeFormat1;

	LRadioButton rbnTimeFormat2;

	LRadioButton rbnSoundBuzzer1;

	LRadioButton rbnSoundBuzzer2;

	LRadioButton rbnMealMarkerOn;

	LRadioButton rbnMealMarkerOff;

	LRadioButton rbnSmartlightOn;

	LRadioButton rbnSmartlightOff;

	LRadioButton rbnBluetoothOn;

	LRadioButton rbnBluetoothOff;

	LRadioButton rbnFunctionLevel1;

	LRadioButton rbnFunctionLevel2;

	LRadioButton trend7Day;

	LRadioButton trend14Day;

	LRadioButton trend30Day;

	LRadioButton trend90Day;

	LRadioButton rbnBuzzerLevel1;

	LRadioButton rbnBuzzerLevel2;

	LLabel lblDateFormat;

	LLabel lblTimeFormat;

	LLabel lblSoundBuzzer;

	LLabel trends;

	LLabel lblMealMarkers;

	LLabel lblSmartLight;

	RadioButtonGroup rbgDateFormat;

	RadioButtonGroup rbgTimeFormat;

	RadioButtonGroup rbgSoundBuzzer;

	RadioButtonGroup rbgMealMarker;

	RadioButtonGroup rbgSmartlight;

	LLabel lblSetDate;

	LLabel lblSetTime;

	LLabel lblAutoLog;

	LLabel lblSelectLanguage;

	LRadioButton rbnAutoLogOn;

	LRadioButton rbnAutoLogOff;

	JTextField txtfldSetDate;

	JTextField txtfldSetTime;

	FlexiWidthComboBox cmboxLanguage;

	ActionButton btnCalendar;

	ActionButton btnTime;

	private LPanel slidersPanel;

	private MultiSlidersPanel multiSlidersPanel;

	private MeterLanguageComboListener comboListener;

	private String lastSelectedButton = "multiSliderViewAll";

	/**
	 * Resets the slider view to "multiSliderViewAll" and keeps the highlighted button and
	 * lastSelectedButton in step, so both name the same view.
	 */
	public void changeLastSelectionAfterEjection() {
		highLightOptionButtons("multiSliderViewAll");
		lastSelectedButton = "multiSliderViewAll";
	}

	/**
	 * Enables the buzzer level buttons only when the model's buzzer text equals the localized
	 * "buzzeron" string. Any value matching neither "buzzeron" nor "buzzeroff" leaves their
	 * enabled state as it was, and a null buzzer value throws.
	 */
	public void refreshBuzzerState(MeterInformationModel model) {
		if (model.getSoundBuzzer().equals(BarracudaUtils.getGUIResourceBundles().getString("buzzeron"))) {
			rbnBuzzerLevel1.setEnabled(true);
			rbnBuzzerLevel2.setEnabled(true);

		} else if (model.getSoundBuzzer().equals(BarracudaUtils.getGUIResourceBundles().getString("buzzeroff"))) {
			rbnBuzzerLevel1.setEnabled(false);
			rbnBuzzerLevel2.setEnabled(false);
		}

	}

	// SERIAL
	private void addSerialComponents() {

		slidersPanel = new LPanel();

		rbnFunctionLevel1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Visibility is updated and the model changed before the sliders are refreshed and
				// re-added, so the refresh reads the new auto logging value.
				setVisibleStatus();
				model.setAutoLogging(true);
				if (multiSlidersPanel != null)
					multiSlidersPanel.refreshUI();
				highLightOptionButtons("multiSliderViewAll");
				// Kept equal to the highlighted button so later selections start from the "view
				// all" state.
				lastSelectedButton = "multiSliderViewAll";
				addMultiSlidersPanel(true);
			}
		});

		rbnFunctionLevel2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleStatus();
				model.setAutoLogging(false);
				if (multiSlidersPanel != null)
					multiSlidersPanel.refreshUI();
				highLightOptionButtons("multiSliderViewAll");
				lastSelectedButton = "multiSliderViewAll";
				addMultiSlidersPanel(false);
			}
		});

	}

	// APOLLO
	private void addApolloComponents(LPanel panel) {

		slidersPanel = new LPanel();

		LRadioButton[] rbnDateFormat = { rbnDateFormat1, rbnDateFormat2 };
		LRadioButton[] rbnTimeFamrt = { rbnTimeFormat1, rbnTimeFormat2 };
		LRadioButton[] rbnSoundBuzz = { rbnSoundBuzzer1, rbnSoundBuzzer2 };
		LRadioButton[] rbnSmartLight = { rbnSmartlightOn, rbnSmartlightOff };
		LRadioButton[] rbnBlueTooth = { rbnBluetoothOn, rbnBluetoothOff };
		LRadioButton[] rbnMealMarkersRBtns = { rbnMealMarkerOn, rbnMealMarkerOff };

		// These groups bind their buttons to the named model properties. The meal marker and
		// smartlight groups below are created only for the meter types listed there and stay null
		// for all others.
		rbgDateFormat = new RadioButtonGroup(MeterInformationModel.DATE_FORMAT, model, rbnDateFormat);
		rbgTimeFormat = new RadioButtonGroup(MeterInformationModel.TIME_FORMAT, model, rbnTimeFamrt);
		rbgSoundBuzzer = new RadioButtonGroup(MeterInformationModel.SOUND_BUZZER, model, rbnSoundBuzz);

		// Date, time and language editing, the save and revert buttons and the format, trend and
		// buzzer choices are hidden or disabled, so this view only shows values. Disabling the
		// button model rather than the component greys out the choice.
		btnChngMetDate.setVisible(false);
		lblSetDate.setVisible(false);
		txtfldSetDate.setVisible(false);
		lblSetTime.setVisible(false);
		lblSelectLanguage.setVisible(false);
		cmboxLanguage.setVisible(false);
		txtfldSetTime.setVisible(false);
		rbnAutoLogOn.getModel().setEnabled(false);
		rbnAutoLogOff.getModel().setEnabled(false);
		rbnDateFormat1.getModel().setEnabled(false);
		rbnDateFormat2.getModel().setEnabled(false);
		rbnTimeFormat1.getModel().setEnabled(false);
		rbnTimeFormat2.getModel().setEnabled(false);
		trend7Day.getModel().setEnabled(false);
		trend14Day.getModel().setEnabled(false);
		trend30Day.getModel().setEnabled(false);
		trend90Day.getModel().setEnabled(false);
		btnCalendar.setVisible(false);
		btnTime.setVisible(false);
		rbnSoundBuzzer1.getModel().setEnabled(false);
		rbnSoundBuzzer2.getModel().setEnabled(false);
		btnSave.setVisible(false);
		btnRevert.setVisible(false);

		if (model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
			rbgMealMarker = new RadioButtonGroup(MeterInformationModel.MEALMAKERS, model, rbnMealMarkersRBtns);
			rbgSmartlight = new RadioButtonGroup(MeterInformationModel.SMARTLIGHT, model, rbnSmartLight);
		}

		setComponentForeGround(panelRdBtns, foregroundColor);

		panelRdBtns.add(lblMeterSettings, new RemainderConstraints(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblDateFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnDateFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblSetDate, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(txtfldSetDate, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(btnCalendar, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblTimeFormat, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnTimeFormat1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnTimeFormat2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		panelRdBtns.add(lblSetTime, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(txtfldSetTime, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(btnTime, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(lblSoundBuzzer, new LabelConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnSoundBuzzer1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
		panelRdBtns.add(rbnSoundBuzzer2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

		// The auto log, trend and language rows appear only for meters outside the Onyx, Lightning
		// and Thunder list above. Those meters get the meal marker and smartlight rows further
		// down instead.
		if (!model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				&& !model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				&& !model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				&& !model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				&& !model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				&& !model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				&& !model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				&& !model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {

			panelRdBtns.add(lblAutoLog, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnAutoLogOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			// The initial selection is set before the ButtonGroup is built. Without the group,
			// both auto log buttons could end up selected at once.
			if (model.isAutoLogging())
				rbnAutoLogOn.setSelected(true);
			else
				rbnAutoLogOff.setSelected(true);

			final ButtonGroup group = new ButtonGroup();
			group.add(rbnAutoLogOn);
			group.add(rbnAutoLogOff);

			rbnAutoLogOn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisibleStatus();
					model.setAutoLogging(true);
					if (multiSlidersPanel != null)
						multiSlidersPanel.refreshUI();
					highLightOptionButtons("multiSliderViewAll");
					lastSelectedButton = "multiSliderViewAll";
					addMultiSlidersPanel(true);
				}
			});

			panelRdBtns.add(rbnAutoLogOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			rbnAutoLogOff.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisibleStatus();
					model.setAutoLogging(false);
					if (multiSlidersPanel != null)
						multiSlidersPanel.refreshUI();
					highLightOptionButtons("multiSliderViewAll");
					lastSelectedButton = "multiSliderViewAll";
					addMultiSlidersPanel(false);
				}
			});

			//        	 Trends are added
			panelRdBtns.add(trends, new LabelConstraints(new Insets(0, 0, 0, 0)));

			// For these meter types the trends take two rows: 7 and 14 days on the first, then an
			// empty label filling the label column, then 30 and 90 days. Other types get a single
			// row of 7, 14 and 30 days.
			if (model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
					|| model.getMeterType().toString().equals(MeterType.G3.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
					|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())) {
				panelRdBtns.add(trend7Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend14Day, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(new LLabel(), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend30Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend90Day, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			} else {
				panelRdBtns.add(trend7Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend14Day, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(trend30Day, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			}

			// NINJA2 has neither the language row nor the combo listener. The two checks below
			// must stay the same so that a listener is never added to a combo that is not shown.
			if (!model.getMeterType().toString().equals(MeterType.NINJA2.toString())) {
				panelRdBtns.add(lblSelectLanguage, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(cmboxLanguage, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
			}

			// Select the meter's language in the combo box without changing the data-changed status
			if (model.getMeterLanguage() != null) {
				// Selecting the combo entry programmatically can mark the data as changed. The old
				// flag is restored afterwards so that showing the meter's language alone does not
				// count as a user edit.
				boolean oldDataChangesStatus = GlobalDataChangeMonitor.isDataChanged();

				if (model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
						|| model.getMeterType().toString().equals(MeterType.G3.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
						|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())) {
					// only the first comma-separated entry is used
					String arr[] = model.getMeterLanguage().split(",");
					// For example, a stored value "en,fr" selects "en". An empty string gives a
					// one-element array, so arr[0] is always present.
					refreshMeterLanguageComboBox(arr[0]);

				} else {
					refreshMeterLanguageComboBox(model.getMeterLanguage());
				}
				GlobalDataChangeMonitor.setDataChanged(oldDataChangesStatus);
			}
			// The listener is attached only after the initial selection, so it does not react to
			// the programmatic refresh above.
			if (!model.getMeterType().toString().equals(MeterType.NINJA2.toString())) {
				cmboxLanguage.addItemListener(comboListener);
			}

			// The strut pads the panel height below the last row.
			panelRdBtns.add(Box.createVerticalStrut(250));

		}
		// Meal markers and smartlight are shown for Onyx and Lightning meters. Thunder meters,
		// handled below, show meal markers only, even though a smartlight group is created for
		// them too.
		if (model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())) {
			if (model.isSmartLight()) {
				rbnSmartlightOn.setSelected(true);
			} else {
				rbnSmartlightOff.setSelected(true);
			}
			if (model.isMealMarkers()) {
				rbnMealMarkerOn.setSelected(true);
			} else {
				rbnMealMarkerOff.setSelected(true);
			}

			panelRdBtns.add(lblMealMarkers, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			panelRdBtns.add(lblSmartLight, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnSmartlightOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnSmartlightOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(Box.createVerticalStrut(200));
		}

		if (model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
			if (model.isMealMarkers()) {
				rbnMealMarkerOn.setSelected(true);
			} else {
				rbnMealMarkerOff.setSelected(true);
			}

			panelRdBtns.add(lblMealMarkers, new LabelConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOn, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
			panelRdBtns.add(rbnMealMarkerOff, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

			panelRdBtns.add(Box.createVerticalStrut(200));
		}



		// Save and revert start disabled, in addition to being hidden above.
		btnSave.setEnabled(false);
		btnRevert.setEnabled(false);
	}

}
