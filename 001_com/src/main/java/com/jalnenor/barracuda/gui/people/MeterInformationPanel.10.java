package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.bmi.hardware.MeterInfo;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Observer;

public class MeterInformationPanel extends LPanel implements
	IGUIBarracudaConstants, IBarracudaConstants, PropertyChangeListener,
	ActionListener, Observer {

    private MeterInformationModel model;
    ActionButton btnRevert;
    ActionButton btnSave;
    ActionButton btnAssignMeter;
    ActionButton btnChngMetDate;
    LRadioButton rbnFunctionLevel2;
    LRadioButton rbnAutoLogOff;
    FlexiWidthComboBox cmboxLanguage;
    ActionButton btnCalendar;
    ActionButton btnTime;
    /**
     * Keys used elsewhere in this class are "multiSliderViewAll", "fasting", "multiSliderTarget",
     * "BeforeMeal", "AfterMeal" and "multiSliderHyperHypo". A missing key makes rb.get return null
     * and the next call throw.
     */
    private final HashMap<String, LButton> rb = new HashMap<String, LButton>();
    /**
     * Starts on the view-all key so the first highlight change has a previous button to reset.
     */
    private String lastSelectedButton = "multiSliderViewAll";
    /**
     * Separators between option buttons. Index 0 follows view-all, 1 follows fasting, 2 follows
     * target, 3 follows before-meal, and 4 sits before hyper/hypo.
     */
    private final BarracudaLabel[] lineLabel = new BarracudaLabel[5];

    /**
     * Lays out the trend option buttons supported by the connected meter.
     */
    private LPanel getOptionsButtonPanel(LPanel panelTwo) {
	// The device type is read from the shared MeterInfo singleton, not from the model. It must be
	// non-null for the equals calls below.
	MeterInfo meterInformation = MeterInfoManagerImpl.getInstance()
		.getMeterInformation();
	panelTwo.setLayout(new FlowLayout(FlowLayout.LEFT));
	// The first five option buttons are added for every device type except the eight listed here.
	// For those eight, the later setVisible calls on these keys act on components that are not in
	// this panel.
	if (!(meterInformation.getDeviceType().equals(MeterType.ONYX_USB
		.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.ONYX_USB_2.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT_GEN.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_PLUS_ELITE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_CARE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_FIT.toString()) || meterInformation
		.getDeviceType().equals(
			MeterType.THUNDER_PLUS_BLUE.toString()))) {
	    panelTwo.add(rb.get("multiSliderViewAll"));
	    panelTwo.add(lineLabel[0]);
	    panelTwo.add(rb.get("fasting"));
	    panelTwo.add(lineLabel[1]);
	    panelTwo.add(rb.get("multiSliderTarget"));
	    panelTwo.add(lineLabel[2]);
	    panelTwo.add(rb.get("BeforeMeal"));
	    panelTwo.add(lineLabel[3]);
	    panelTwo.add(rb.get("AfterMeal"));
	}

	// The hyper/hypo button and its separator are left out for a longer list of types than the
	// test above. Besides the first eight, it also covers G3 and the six Contour-family and AVATAR
	// types.
	if (!(meterInformation.getDeviceType().equals(MeterType.G3.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.ONYX_USB.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.ONYX_USB_2.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_NEXT_GEN.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.LIGHTNING_PLUS_ELITE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_CARE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_FIT.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.THUNDER_PLUS_BLUE.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_TRADE_WIND_US.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_TRADE_WIND.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_SAMURAI.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.KARAJISHI_CONTOUR.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.AVATAR.toString()) || meterInformation
		.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())))

	{
	    panelTwo.add(lineLabel[4]);
	    panelTwo.add(rb.get("multiSliderHyperHypo"));
	}
	// Relabels the newly added buttons for the current locale before their visibility is adjusted.
	panelTwo.localeUpdated();
	// Visibility is applied after the buttons are added, so that hidden buttons stay hidden even
	// though they are in the panel.
	setVisibleStatus();
	return panelTwo;
    }

    /**
     * Shows or hides the trend option buttons and separators according to the device type and the
     * auto-log-off and function-level-2 radio buttons. It mixes the MeterInfo device type with
     * model.getMeterType(), so the two should describe the same meter.
     */
    private void setVisibleStatus() {
	MeterInfo meterInformation = MeterInfoManagerImpl.getInstance()
		.getMeterInformation();

	// This else branch covers the Contour-family and AVATAR types. For those, only the target
	// option stays visible, and which radio button is selected changes only its tooltip.
	if (!(meterInformation.getDeviceType().equals(
		MeterType.CONTOUR_TRADE_WIND_US.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_TRADE_WIND.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.CONTOUR_SAMURAI.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.KARAJISHI_CONTOUR.toString())
		|| meterInformation.getDeviceType().equals(
			MeterType.AVATAR.toString()) || meterInformation
		.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())))

	{
	    // Every OR branch here repeats rbnAutoLogOff.isSelected(), and no device type can equal
	    // all eight listed types. So this condition reduces to rbnAutoLogOff.isSelected() on its
	    // own, and the device type does not change which branch runs.
	    if ((rbnAutoLogOff.isSelected() && !meterInformation.getDeviceType()
		    .equals(MeterType.ONYX_USB.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.ONYX_USB_2.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.LIGHTNING_NEXT.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.LIGHTNING_NEXT_GEN.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.LIGHTNING_PLUS_ELITE.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.THUNDER_CARE.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.THUNDER_FIT.toString()))
		    || (rbnAutoLogOff.isSelected() && !meterInformation
			    .getDeviceType().equals(
				    MeterType.THUNDER_PLUS_BLUE.toString()))) {
		rb.get("fasting").setVisible(false);
		lineLabel[1].setVisible(false);
		rb.get("BeforeMeal").setVisible(false);
		lineLabel[3].setVisible(false);
		rb.get("AfterMeal").setVisible(false);
		lineLabel[4].setVisible(false);
		rb.get("multiSliderTarget").setVisible(true);
		rb.get("multiSliderTarget").setToolTipString(
			BarracudaLocale.getInstance().getString(
				"ToolTipForTargetView1"));
		// For G3 and the eight newer types, the target separator is hidden because no button
		// follows it in this layout.
		if (!(meterInformation.getDeviceType().equals(
			MeterType.G3.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.ONYX_USB.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.ONYX_USB_2.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.LIGHTNING_NEXT.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.LIGHTNING_NEXT_GEN.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.LIGHTNING_PLUS_ELITE.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.THUNDER_CARE.toString())
			|| meterInformation.getDeviceType().equals(
				MeterType.THUNDER_FIT.toString()) || meterInformation
			.getDeviceType().equals(
				MeterType.THUNDER_PLUS_BLUE.toString()))) {
		    lineLabel[2].setVisible(true);
		} else {

		    lineLabel[2].setVisible(false);
		}
	    } else {
		// The negation binds only to the first comparison. The test is true for every type except
		// ONYX_USB, and also true for ONYX_USB_2 and the other listed types through the later ORs.
		// Only an ONYX_USB meter skips this block.
		if (!model.getMeterType().toString()
			.equals(MeterType.ONYX_USB.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.ONYX_USB_2.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT_GEN
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_PLUS_ELITE
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_CARE.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_FIT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_PLUS_BLUE
					.toString())) {
		    rb.get("BeforeMeal").setVisible(true);
		    lineLabel[3].setVisible(true);
		    rb.get("AfterMeal").setVisible(true);
		    lineLabel[4].setVisible(true);
		    // These types offer a fasting view in place of the target view. All other types get
		    // the target view with the plain tooltip.
		    if (meterInformation.getDeviceType().equals(
			    MeterType.APOLLO_EVOLUTION.toString())
			    || (meterInformation.getDeviceType().equals(
				    MeterType.G3.toString()) || (meterInformation
				    .getDeviceType().equals(
					    MeterType.NINJA2i.toString())))
			    || meterInformation.getDeviceType().equals(
				    MeterType.NINJA2_5_NEXT_LINK25.toString())
			    || meterInformation
				    .getDeviceType()
				    .equals(MeterType.NINJA2_5_PLUS_LINK
					    .toString())
			    || meterInformation
				    .getDeviceType()
				    .equals(MeterType.NINJA3_NEXT
					    .toString())
			    || meterInformation
				    .getDeviceType()
				    .equals(MeterType.NINJA3_PLUS
					    .toString())) {
			rb.get("fasting").setVisible(true);
			lineLabel[1].setVisible(true);
			rb.get("multiSliderTarget").setVisible(false);
			lineLabel[2].setVisible(false);
		    } else {
			rb.get("fasting").setVisible(false);
			lineLabel[1].setVisible(false);
			rb.get("multiSliderTarget").setVisible(true);
			rb.get("multiSliderTarget").setToolTipString(
				BarracudaLocale.getInstance().getString(
					"ToolTipForTargetView"));
			lineLabel[2].setVisible(true);
		    }

		}
	    }
	    // Because of the negations this condition can only hold for THUNDER_PLUS_BLUE, and the
	    // body is empty, so the statement has no effect on visibility.
	    if (!model.getMeterType().toString()
		    .equals(MeterType.ONYX_USB.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.ONYX_USB_2.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.LIGHTNING_NEXT.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.LIGHTNING_NEXT_GEN.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.THUNDER_CARE.toString())
		    && !model.getMeterType().toString()
			    .equals(MeterType.THUNDER_FIT.toString())
		    && model.getMeterType().toString()
			    .equals(MeterType.THUNDER_PLUS_BLUE.toString())) {

	    }
	} else {
	    if (rbnFunctionLevel2.isSelected()) {
		rb.get("fasting").setVisible(false);
		lineLabel[1].setVisible(false);
		rb.get("BeforeMeal").setVisible(false);
		lineLabel[3].setVisible(false);
		rb.get("AfterMeal").setVisible(false);
		lineLabel[4].setVisible(false);
		rb.get("multiSliderTarget").setVisible(true);
		rb.get("multiSliderTarget").setToolTipString(
			BarracudaLocale.getInstance().getString(
				"ToolTipForTargetView1"));
		lineLabel[2].setVisible(false);
	    } else {
		rb.get("BeforeMeal").setVisible(false);
		lineLabel[3].setVisible(false);
		rb.get("AfterMeal").setVisible(false);
		lineLabel[4].setVisible(false);
		rb.get("fasting").setVisible(false);
		lineLabel[1].setVisible(false);
		rb.get("multiSliderTarget").setVisible(true);
		rb.get("multiSliderTarget").setToolTipString(
			BarracudaLocale.getInstance().getString(
				"ToolTipForTargetView"));
		lineLabel[2].setVisible(false);
	    }
	}
    }

    /**
     * Shows the selected option button in bold and resets the previous one
     * 
     * @param selectedButton
     *            of type String
     */
    private void highLightOptionButtons(String selectedButton) {
	// Selecting the button that is already highlighted does nothing, so the bold font is not reset
	// to regular.
	if (!selectedButton.equals(lastSelectedButton)) {
	    // Both keys must exist in rb, or setFont is called on null.
	    rb.get(selectedButton).setFont(SETFONT11_BOLD);
	    rb.get(lastSelectedButton).setFont(SETFONT09);
	    lastSelectedButton = selectedButton;
	}
    }

    /**
     * The language combo box listener
     */
    private class MeterLanguageComboListener implements ItemListener {
	/**
	 * Invoked when an item has been selected or deselected.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {

	    // Any item event, including the deselect half of a change, marks data as changed and
	    // enables the buttons. This happens even when the source is not the language combo.
	    enableButtons();
	    GlobalDataChangeMonitor.setDataChanged(true);

	    SetDataSave.screenMetersettings = "METERSETTINGS";
	    if (evt.getSource() == cmboxLanguage) {
		// These types take their language value from getSelectedMeterLanguageForApolloEvolution.
		// Every other type uses getSelectedMeterLanguage.
		if (model.getMeterType().toString()
			.equals(MeterType.APOLLO_EVOLUTION.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.G3.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.ONYX_USB.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.ONYX_USB_2.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_NEXT_GEN.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.LIGHTNING_PLUS_ELITE
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_CARE.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_FIT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.THUNDER_PLUS_BLUE
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA2i.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA2_5_NEXT_LINK25
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA2_5_PLUS_LINK
					.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA3_NEXT.toString())
			|| model.getMeterType().toString()
				.equals(MeterType.NINJA3_PLUS.toString())) {
		    model.setMeterLanguage(getSelectedMeterLanguageForApolloEvolution());
		} else {
		    model.setMeterLanguage(getSelectedMeterLanguage());
		}
	    }
	}// end method declaration
    }// end class declaration

    /**
     * The trend View R button listener.
     */
    private class TrendRButtonListener implements ItemListener {
	/**
	 * Sets the trend mode from the selected button.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {
	    // The local name shadows the rb field inside this listener.
	    LRadioButton rb = (LRadioButton) evt.getSource();
	    // Deselect events are ignored, so one mode change updates the model once.
	    if (rb.isSelected()) {
		model.setTrendMode(rb.getActionCommand());
		// Changing the trend view is not treated as unsaved data, so the change flag is cleared
		// rather than set.
		GlobalDataChangeMonitor.setDataChanged(false);
		
	    }
	}// end method declaration

    }// end class declaration

    /**
     * Key adapter that runs a button's operation when Enter is pressed on it
     */
    private class BtnKeyListener extends KeyAdapter {
	@Override
	public void keyPressed(KeyEvent event) {
	    if (event.getKeyCode() == KeyEvent.VK_ENTER) {

		// The cast throws ClassCastException if this listener is attached to anything other than
		// an ActionButton.
		ActionButton tempBtn = (ActionButton) ((ActionButton) (event
			.getSource()));
		// The Enter key runs the same operation as a click. The named buttons are checked by
		// identity first, and the reassign case is matched by its localized action command.
		if (event.getSource() == btnSave) {
		    performSaveChanges();
		} else {
		    if (event.getSource() == btnRevert) {
			performCancelOperation();
		    } else {
			if (event.getSource() == btnChngMetDate) {
			    performChangeMeterOperation();
			} else {
			    if (event.getSource() == btnAssignMeter) {
				performReassignOperation();
			    } else {
				// This comparison uses the resource-bundle text, so it only matches when the
				// action command was set from the same bundle key.
				if (tempBtn
					.getActionCommand()
					.equals(BarracudaUtils
						.getGUIResourceBundles()
						.getString("bReassign"))) {
				    performReassign();
				} else {
				    if (event.getSource() == btnCalendar) {
					popUpCalendar();
				    } else {
					// Enter on any other ActionButton does nothing.
					if (event.getSource() == btnTime)
					    popUpTimeEntryDialog();
				    }
				}
			    }
			}
		    }
		}

	    }
	}
    }
}
