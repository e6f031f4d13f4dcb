package com.jalnenor.barracuda.gui.people;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.help.HelpListener;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LEditorPane;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.util.DateUtil;
import com.jalnenor.bmi.hardware.MeterInfo;
import com.jalnenor.bmi.hardware.MeterInfoType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class MeterInformationPanel extends LPanel implements IGUIBarracudaConstants,
		IBarracudaConstants, PropertyChangeListener, ActionListener, Observer {

	private final Color foregroundColor = new Color(11, 59, 144);
	private static final Logger LOG = Logger
			.getLogger(MeterInformationPanel.class);

	private MeterInformationModel model;
	/**
	 * undo button.
	 */
	ActionButton btnRevert;
	/**
	 * save button.
	 */
	ActionButton btnSave;
	/**
	 * meter status.
	 */
	JLabel lblCurrentStatus;
	/**
	 * meter language.
	 */
	LLabel lblSelectLanguage;
	/**
	 * auto log off radio button.
	 */
	LRadioButton rbnAutoLogOff;

	/**
	 * Text field containing set date.
	 */
	JTextField txtfldSetDate;
	/**
	 * Text field containing set time.
	 */
	JTextField txtfldSetTime;
	/**
	 * Meter language.
	 */
	FlexiWidthComboBox cmboxLanguage;

	private LPanel slidersPanel;

	private MultiSlidersPanel multiSlidersPanel;

	LLabel lblCurMeterStatus = new LLabel();
	
	LLabel lblCurMeterStatusValue = new LLabel();

	private String lastSelectedButton = "multiSliderViewAll";
	
	LEditorPane onyxInformationPanel;
	
	LEditorPane lightningInformationPanel;
	
	LEditorPane thunderInformationPanel;

	private HyperHypoRangesUI hyperUI;

	private final Map<String, String> meterLanguageMap = new HashMap<String, String>();

	/**
	 * Formats a date or time string into datePattern. The input pattern is picked from the input.
	 * If datefineronly is set and datePattern is not blank, the input is read as "MMM d, yyyy".
	 * Otherwise an input of 8 or more characters is read as 12-hour time, e.g. "02:30 PM". An
	 * input of exactly 5 characters is read as 24-hour time, e.g. "14:30". A blank or null value
	 * returns null.
	 */
	private String getDateTime(final String dateValue,
			final String datePattern, final boolean datefineronly) {
		// set the date format of the locale
		SimpleDateFormat sdf = new SimpleDateFormat();
		Date dateObject = null;
		if (datePattern != null && !datePattern.trim().equals("")
				&& datefineronly) {
			sdf.applyPattern("MMM d, yyyy");
		} else {
			if (dateValue.length() >= 8) {
				sdf = DateUtil.getBarracudaLocaleTimeFormat();
				// use lower case "h" to show "as in 12 hr format."
				sdf.applyPattern("hh:mm a");
			} else {
				 if (dateValue.length() == 5) {
					sdf.applyPattern("HH:mm");
				 }
			}
		}

		if (dateValue != null && !dateValue.trim().equals("")) {
			try {
				dateObject = sdf.parse(dateValue);
				// The pattern is switched only after parsing, so one formatter reads with the
				// input pattern and writes with the caller's pattern.
				sdf.applyPattern(datePattern);
			} catch (Exception e) {
				LOG.debug(e.getMessage());
			}
			return sdf.format(dateObject);
		}
		return null;
	}

	/**
	 * @return txtfldSetTime the text field
	 */
	public JTextComponent getTxtTime() {
		return txtfldSetTime;
	}

	/**
	 * Sets the Set Date text field.
	 * 
	 * @param dateString
	 *            The set date string.
	 */
	public void setDate(final String dateString) {
		// Changing the date marks the meter settings screen as changed and enables the buttons, so
		// the new value can be saved or reverted.
		txtfldSetDate.setText(getDateInFormat(dateString));
		SetDataSave.screenMetersettings = "METERSETTINGS";
		GlobalDataChangeMonitor.setDataChanged(true);
		enableButtons();
	}

	/**
	 * Converts "dd MMM yyy" input, e.g. "05 Mar 2012", to the medium date format. If parsing
	 * fails, an empty string is returned.
	 */
	private String getDateInFormat(final String dateString) {
		String theDate = "";
		SimpleDateFormat sourceDateFormat = new SimpleDateFormat("dd MMM yyy");
		try {
			theDate = LDates.getMedDate().format(sourceDateFormat.parse(dateString));
		} catch (ParseException e) {
			LOG.debug(e.getMessage());
		}
		return theDate;
	}

	/**
	 * For the listed meter types the slider mode comes from the function level. "L1-Basic" gives
	 * auto log on and "L2-Advanced" does not. Any other level adds no sliders, so the panel is
	 * returned empty. All other meter types use the opposite of the auto log off radio button.
	 */
	private LPanel getSlidersPanel() {
		slidersPanel.setLayout(new BorderLayout());
		// For these meter types the slider mode follows the function level.
		if (model.getMeterType().toString().equals(
				MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| model.getMeterType().toString().equals(
						MeterType.CONTOUR_TRADE_WIND.toString())
				|| model.getMeterType().toString().equals(
						MeterType.CONTOUR_SAMURAI.toString())
				|| model.getMeterType().toString().equals(
						MeterType.KARAJISHI_CONTOUR.toString())
				|| model.getMeterType().toString().equals(
						MeterType.AVATAR.toString())
				|| model.getMeterType().toString().equals(
						MeterType.CONTOUR_PLUS.toString())) {
			if (model.getFunctionLevel().equals("L1-Basic")) {
				addMultiSlidersPanel(true);
			} else if (model.getFunctionLevel().equals("L2-Advanced")) {
				addMultiSlidersPanel(false);
			}
		} else {
			addMultiSlidersPanel(!rbnAutoLogOff.isSelected());
		}
		return slidersPanel;
	}
		
	/**
	 * Builds a six-row grid from three pairs: an information pane (Onyx, Lightning, Thunder), each
	 * followed by a save/revert row. The panes start hidden and updateOnyxMeterSettingsLabelState
	 * shows them. A Swing component has only one parent, so each later add moves btnRevert and
	 * btnSave. They end up only in the Thunder row.
	 */
	private LPanel createActionButtonPanelOnyx() {
		LPanel oButtonPanel = new LPanel(new GridLayout(6, 1));
		onyxInformationPanel = new LEditorPane("OnyxMessage_MeterInformationtab.htm");
		try {
			onyxInformationPanel.setEditable(false);
			onyxInformationPanel.setVisible(false);
			// Help pages are looked up per UI language, e.g. "html_fr/" for French.
			String lang = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage()
					+ "/";
			URL url = BarracudaUtils.getHtmlRoot().getResource(lang + "OnyxMessage_MeterInformationtab.htm");
			onyxInformationPanel.setPage(url);
			HelpListener hl = new HelpListener(onyxInformationPanel);
			onyxInformationPanel.addHyperlinkListener(hl);
		} catch (IOException e) {
			LOG.debug(e.getMessage());
		}
		onyxInformationPanel.setLayout(new BorderLayout());
		onyxInformationPanel.setBackground(Color.WHITE);
		onyxInformationPanel.setEditable(false);
		lightningInformationPanel = new LEditorPane("LightningMessage_MeterInformationtab.htm");
		try {
			lightningInformationPanel.setEditable(false);
			lightningInformationPanel.setVisible(false);
			String lang = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage()
					+ "/";
			URL url = BarracudaUtils.getHtmlRoot().getResource(lang + "LightningMessage_MeterInformationtab.htm");
			lightningInformationPanel.setPage(url);
			HelpListener hl = new HelpListener(lightningInformationPanel);
			lightningInformationPanel.addHyperlinkListener(hl);
		} catch (IOException e1) {
			LOG.debug(e1.getMessage());
		}
		lightningInformationPanel.setLayout(new BorderLayout());
		lightningInformationPanel.setBackground(Color.WHITE);
		lightningInformationPanel.setEditable(false);
		thunderInformationPanel = new LEditorPane("ThunderMessage_MeterInformationtab.htm");
		try {
			thunderInformationPanel.setEditable(false);
			thunderInformationPanel.setVisible(false);
			String lang = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage()
					+ "/";
			URL url = BarracudaUtils.getHtmlRoot().getResource(lang + "ThunderMessage_MeterInformationtab.htm");
			thunderInformationPanel.setPage(url);
			HelpListener hl = new HelpListener(thunderInformationPanel);
			thunderInformationPanel.addHyperlinkListener(hl);
		} catch (IOException e2) {
			LOG.debug(e2.getMessage());
		}
		thunderInformationPanel.setLayout(new BorderLayout());
		thunderInformationPanel.setBackground(Color.WHITE);
		thunderInformationPanel.setEditable(false);
		LPanel savePanelonyx = new LPanel(new FlowLayout(FlowLayout.RIGHT));
		savePanelonyx.setBackground(Color.WHITE);
		savePanelonyx.add(this.btnRevert);
		savePanelonyx.add(this.btnSave);
		oButtonPanel.add(onyxInformationPanel);
		oButtonPanel.add(savePanelonyx);
		LPanel savePanellightning = new LPanel(new FlowLayout(FlowLayout.RIGHT));
		savePanellightning.setBackground(Color.WHITE);
		savePanellightning.add(this.btnRevert);
		savePanellightning.add(this.btnSave);
		oButtonPanel.add(lightningInformationPanel);
		oButtonPanel.add(savePanellightning);
		LPanel savePanelthunder = new LPanel(new FlowLayout(FlowLayout.RIGHT));
		savePanelthunder.setBackground(Color.WHITE);
		savePanelthunder.add(this.btnRevert);
		savePanelthunder.add(this.btnSave);
		oButtonPanel.add(thunderInformationPanel);
		oButtonPanel.add(savePanelthunder);
		return oButtonPanel;
	}
	
	/**
	 * Shows at most one information pane, the one matching the device type, and only when state is
	 * true. The others are always hidden. For a temporary user the stored device type is used,
	 * except "CONTOUR", which falls back to the connected meter's type. With no device type, all
	 * panes stay hidden.
	 */
	public void updateOnyxMeterSettingsLabelState(boolean state){
		PersonData personDataForSelectedPatient = (PeopleListController.getInstance())
			.getPersonDataForSelectedPatient();
			String deviceType = null;
		MeterInfo info = (MeterOperationsController.getInstance()).getMeterInfo();
		if(personDataForSelectedPatient != null && personDataForSelectedPatient.isTemporaryUser()){
			if(personDataForSelectedPatient.getTemporayPersonDeviceType().equals("CONTOUR")){
				if(info != null)
					deviceType = info.getDeviceType();	
			}else{
				deviceType = personDataForSelectedPatient.getTemporayPersonDeviceType();
			}
		}else if(info!=null){
			deviceType = info.getDeviceType();
		}
		//if meter is of onyx type then show the onyx information
		if(deviceType!=null && (deviceType.equals(MeterType.ONYX_USB_2.toString())|| 
				deviceType.equals(MeterType.ONYX_USB.toString()))){
			lightningInformationPanel.setVisible(false);
			thunderInformationPanel.setVisible(false);
			onyxInformationPanel.setVisible(state);
		}else if(deviceType!=null && (deviceType.equals(MeterType.LIGHTNING_NEXT.toString())||			 
				deviceType.equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) ||
					deviceType.equals(MeterType.LIGHTNING_NEXT_GEN.toString()))){
			  onyxInformationPanel.setVisible(false);
			  thunderInformationPanel.setVisible(false);
			  lightningInformationPanel.setVisible(state);
		  }else if(deviceType!=null
					&& (deviceType.equals(MeterType.THUNDER_CARE.toString())
							|| deviceType.equals(MeterType.THUNDER_FIT.toString())
							|| deviceType.equals(MeterType.THUNDER_PLUS_BLUE.toString()))){
				onyxInformationPanel.setVisible(false);
				lightningInformationPanel.setVisible(false);
				thunderInformationPanel.setVisible(state);

		  }else{
			  onyxInformationPanel.setVisible(false);
			  lightningInformationPanel.setVisible(false);
			  thunderInformationPanel.setVisible(false);
		  }
	}

	private LPanel getHeadingPanel() {
		LPanel headingPanel = new LPanel();
		headingPanel.removeAll();
		headingPanel.setLayout(new BoxLayout(headingPanel,
				BoxLayout.Y_AXIS));
		final String meterInfoHiLoHeader = "MeterInfoHiLo";
		final String bloodGlucoseSettings = "BloodGlucoseSettings";
		setComponentForeGround(headingPanel, foregroundColor);
		LLabel headingLabel = new LLabel(bloodGlucoseSettings);
		headingLabel.setForeground(foregroundColor);
		headingPanel.add(headingLabel);
		headingPanel.add(new JSeparator(SwingConstants.HORIZONTAL));
		headingPanel.invalidate();
		headingPanel.revalidate();
		headingPanel.repaint();
		return headingPanel;
	}

	/**
	 * Helper method to add sliders
	 * 
	 * @param autoLogOn
	 *            whether the sliders are shown in auto log on mode
	 * */
	private void addMultiSlidersPanel(boolean autoLogOn) {
		// Clears the panel first, so rebuilding it does not stack a second copy of the buttons and
		// sliders.
		slidersPanel.removeAll();
		
		//add buttons panel
		LPanel lPanel = new LPanel();
		slidersPanel.add(getOptionsButtonPanel(lPanel), BorderLayout.NORTH);		

		getMultiSlidersPanel().setIsAutoLogOn(autoLogOn);
		slidersPanel.add(getMultiSlidersPanel(), BorderLayout.CENTER);
		
		// Restores the slider view that was last selected. A value not listed here leaves the
		// sliders panel in its default view.
		if (lastSelectedButton.equals("multiSliderViewAll")) {
			getHyperUI().setIsOverallView(true);
			getMultiSlidersPanel().showOverallViewPanel();
		} else if (lastSelectedButton.equals("multiSliderTarget")) {
			getMultiSlidersPanel().showTargetSlider();
		} else if (lastSelectedButton.equals("multiSliderHyperHypo")) {
			getMultiSlidersPanel().showHyperHypoSlider();
		} else if (lastSelectedButton.equals("fasting")) {
			getMultiSlidersPanel().showFastingSlider();
		} else if (lastSelectedButton.equals("BeforeMeal")) {
			getMultiSlidersPanel().showBeforeMealSlider();
		} else if (lastSelectedButton.equals("AfterMeal")) {
			getMultiSlidersPanel().showAfterMealSlider();
		}
	}

	/**
	 * Recursively sets the colour on labels, text fields and radio buttons at every nesting depth.
	 * Every Swing component is a Container, so the whole tree is visited.
	 */
	public void setComponentForeGround(Container container, Color color) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (component instanceof LLabel
					|| component instanceof BarracudaLabel
					|| component instanceof JTextField
					|| component instanceof LRadioButton) {
				((JComponent) component).setForeground(color);
			}
			if (component instanceof Container) {
				setComponentForeGround((Container) component, color);
			}
		}
	}

	public MeterInformationModel getModel() {
		return model;
	}

	public void setModel(MeterInformationModel model) {
		this.model = model;
	}

	/**
	 * Created lazily and started in the overall view. A panel set through setHyperUI is returned
	 * as it is.
	 */
	public HyperHypoRangesUI getHyperUI() {
		if (hyperUI == null) {
			hyperUI = new HyperHypoRangesUI(this);
			hyperUI.setIsOverallView(true);
		}
		return hyperUI;
	}

	public void setHyperUI(HyperHypoRangesUI hyperUI) {
		this.hyperUI = hyperUI;
	}

	/**
	 * Created lazily, so callers always get the same instance unless it is replaced through
	 * setMultiSlidersPanel.
	 */
	public MultiSlidersPanel getMultiSlidersPanel() {
		if (multiSlidersPanel == null) {
			multiSlidersPanel = new MultiSlidersPanel();
		}
		return multiSlidersPanel;
	}

	public void setMultiSlidersPanel(MultiSlidersPanel multiSlidersPanel) {
		this.multiSlidersPanel = multiSlidersPanel;
	}

	@Override
	public void update(Observable o, Object arg) {
		// Any change from an observed object marks the meter settings screen as having unsaved
		// data.
		GlobalDataChangeMonitor.setDataChanged(true);
		SetDataSave.screenMetersettings = "METERSETTINGS";
	}

	public String getSelectedMeterLanguage() {
		// Maps the displayed language name back to the meter's language code. An unknown or null
		// selection returns null.
		return meterLanguageMap.get((String) cmboxLanguage.getSelectedItem());
	}
	
	/**
	 * Returns the selected code, a comma, then the meter's language list. For example, "FR"
	 * selected with meter language "CURRENT,FR\EN" gives "FR,FR\EN". The meter language must
	 * contain a comma. Returns null when no meter information is available.
	 */
	public String getSelectedMeterLanguageForApolloEvolution() {
		String smMeterLanguage =  meterLanguageMap.get((String) cmboxLanguage.getSelectedItem());
		if (MeterInfoManagerImpl.getInstance().getMeterInformation() != null) {
			String mlanguage = MeterInfoManagerImpl.getInstance()
					.getMeterInformation().getMeterLanguage();
			String [] tempLanguageString = mlanguage.split(",");
			// selected language followed by the meter's list of languages
			return (smMeterLanguage+","+tempLanguageString[1]); 
		} else {
			return null;
		}
	}

	/**
	 * Shows the meter's language in the combo box but keeps it disabled, so it is read-only here.
	 */
	private void refreshMeterLanguageComboBox(String smMeterLanguage) {		
		Locale deviceLocale = BarracudaLocale.getInstance().getStringAsLocale(
				smMeterLanguage);
		String defaultLang = BarracudaUtils.capitalize(deviceLocale.getDisplayLanguage(deviceLocale));
		this.cmboxLanguage.setSelectedItem(defaultLang);
		cmboxLanguage.setVisible(true);
		lblSelectLanguage.setVisible(true);
		cmboxLanguage.setEnabled(false);
	}
	
	/**
	 * The meter language holds the current language, a comma, then the supported languages
	 * separated by backslashes. If there is no comma, the whole string is treated as one language.
	 */
	private Vector<String> getComboBoxItemsForApolloEvolution() {
		Vector<String> items = null;		
		if (MeterInfoManagerImpl.getInstance().getMeterInformation() != null) {
			String mlanguage = MeterInfoManagerImpl.getInstance()
			.getMeterInformation().getMeterLanguage();
			String [] langElements = {""};
			//e.g: "language": "CURRENT,FR\\EN"
			String [] tempLanguageString = mlanguage.split(",");
			if(tempLanguageString.length > 1)
				langElements = tempLanguageString[1].split("\\\\");
			else
				langElements[0] = mlanguage;	

			if (langElements.length > 0) {
				items = new Vector<String>(langElements.length);
				for (String eachLang : langElements) {
					LOG.info("language :" + eachLang);
					Locale deviceLocale = BarracudaLocale.getInstance()
							.getStringAsLocale(eachLang);
					// The display name, in the language itself, is the key, e.g. "Français" maps
					// to "FR". Codes with the same display name overwrite each other, and the last
					// one wins.
					this.meterLanguageMap.put(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)), eachLang);
					items.add(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)));
				}
				return items;
			} else {
				return null;
			}
		} else {
			return null;
		}				
	}

	private Vector<String> getComboBoxItems() {
		Vector<String> items = null;
		if (MeterInfoManagerImpl.getInstance().getMeterInformation() != null) {
			// Languages come from the meter's option list here, not from the meter language
			// string. Returns null when there is no meter information or no options.
			List<String> options = (List<String>) MeterInfoManagerImpl
					.getInstance().getMeterInformation().getOptions(
							MeterInfoType.METER_LANGUAGE);
			if (options != null) {
				items = new Vector<String>(options.size());
				for (String eachLang : options) {
					LOG.info("language :" + eachLang);
					Locale deviceLocale = BarracudaLocale.getInstance()
							.getStringAsLocale(eachLang);
					this.meterLanguageMap.put(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)), eachLang);
					items.add(BarracudaUtils.capitalize(deviceLocale
							.getDisplayLanguage(deviceLocale)));
				}
				return items;
			} else {
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Method that displays meter status on dialog screen
	 */
	private void displayDeviceStatus() {
		// A meter counts as detected only if meter information exists and the model's type is not
		// UNRECOGNIZED_METER. Otherwise the range UI is removed and the not-detected texts are
		// shown.
		lblCurMeterStatus.setText("MeterInfoCurrentStatus");
		if (MeterInfoManagerImpl.getInstance()!=null && 
				MeterInfoManagerImpl.getInstance().getMeterInformation()!=null && 
				!model.getMeterType().equals(MeterType.UNRECOGNIZED_METER)) {
			lblCurrentStatus.setText(BarracudaLocale.getInstance().getString(
					"MeterInfoCurStatus"));
			lblCurMeterStatusValue.setText("MeterInfoCurrentStatusDetected");
		} else {
			removeHyperUIWhenNoMeter();
			lblCurrentStatus.setText(BarracudaLocale.getInstance().getString(
					"MeterInfoCurStatusNot"));
			lblCurMeterStatusValue.setText("MeterInfoCurrentStatusNotDetected");
		}
	}

}
