package com.jalnenor.barracuda.gui.people;
import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.MiddleFieldConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraintsNoFill;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.StatusBarEvent;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Observer;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class MeterInformationPanel extends LPanel implements IGUIBarracudaConstants, IBarracudaConstants, PropertyChangeListener, ActionListener,
		Observer {

	private final Color foregroundColor = new Color(11, 59, 144);
	private static final Logger LOG = Logger.getLogger(MeterInformationPanel.class);
	private MeterInformationModel model;
	private MeterInformationModel originalModel;
	JLabel lblNameValue;
	JLabel lblSNoValue;
	JLabel lblDateValue;
	JLabel lblTimeValue;


	JLabel lblLastDwndValue;
	JLabel lblWarning;


	LPanel pnlWarning;


	LPanel panelRdBtns;
	ActionButton btnRevert;
	ActionButton btnSave;
	LRadioButton rbnResultMarker1, rbnResultMarker2;
	LRadioButton rbnPostRealTimeRead1, rbnPostRealTimeRead2;
	LRadioButton rbnFunctionLevel1, rbnFunctionLevel2;
	LRadioButton trend7Day, trend14Day, trend30Day, trend90Day;
	LRadioButton rbnBuzzerLevel1, rbnBuzzerLevel2;

	LRadioButton rbnPostMealtestAlarm1, rbnPostMealtestAlarm15,
			rbnPostMealtestAlarm2, rbnPostMealtestAlarm25;

	LLabel lblSoundBuzzer;

	LLabel lblResultMarker;
	LLabel lblResultMarkers;
	LLabel lblFunctionLevel;
	LLabel lblBuzzerLevel;

	LLabel lblPostMealtestAlarm;

	RadioButtonGroup rbgResultMarker;
	RadioButtonGroup rbgFunctionLevel;
	RadioButtonGroup rbgTrend;
	RadioButtonGroup rbgPostRealTimeRead;
	RadioButtonGroup rbgBuzzerLevel;

	RadioButtonGroup rbgPostMealtestAlarm;
	FlexiWidthComboBox cmboxLanguage;

	private MultiSlidersPanel multiSlidersPanel;

	private boolean isApollo;


	private HyperHypoRangesUI hyperUI;
	private LPanel hyperPanel;

	/**
	 * Updates the UI related to a meter like the name, the number or the date.
	 * @param model the modelised data for a BG meter
	 */

	public void displayMeterSettings(MeterInformationModel model) {

		Vector languageOptions = null;
		LOG.info("Meter Type1" + model.getMeterType().toString());
		// Types in this list show the "MeterInfoSound" label key; all others show
		// "MeterInfoBuzzer". A new meter type must be added here as well as to the switch below,
		// or it falls back to the buzzer wording.
		if (model.getMeterType().toString().equals(MeterType.APOLLO.toString())
				|| model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB.toString())
				|| model.getMeterType().toString().equals(MeterType.ONYX_USB_2.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| model.getMeterType().toString().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_CARE.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_FIT.toString())
				|| model.getMeterType().toString().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())
				|| model.getMeterType().toString().equals(MeterType.G3.toString())) {
			lblSoundBuzzer.setText("MeterInfoSound");
		}
		else {
			lblSoundBuzzer.setText("MeterInfoBuzzer");
		}
		LOG.info("Meter Type2" + model.getMeterType().toString());
		// Only APOLLO gets the base language list. APOLLO_EVOLUTION, G3 and the listed NINJA types
		// get the extended list. Every other type leaves languageOptions null, so the combo box
		// keeps whatever model it already had.
		if (model.getMeterType().toString().equals(MeterType.APOLLO.toString())) {
			languageOptions = getComboBoxItems();
		}
		else if (model.getMeterType().toString().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| (model.getMeterType().toString().equals(MeterType.G3.toString()))
				&& !model.getMeterType().toString().equals(MeterType.LIGHTNING_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2i.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_NEXT.toString())
				|| model.getMeterType().toString().equals(MeterType.NINJA3_PLUS.toString())) {
			languageOptions = getComboBoxItemsForApolloEvolution();
		}
		if (languageOptions != null) {
			cmboxLanguage.setModel(new DefaultComboBoxModel(languageOptions));
			// The font swap only runs on Windows XP when more than 14 languages are listed; on
			// other systems, or with 14 or fewer entries, the combo box keeps its current font.
			if (System.getProperty("os.name").equals("Windows XP")
					&& languageOptions.size() > 14) {
				// Use the installed Arial Unicode MS font, or load it from the Windows fonts folder
				boolean needXPJavaFix = false;
				GraphicsEnvironment localGE = GraphicsEnvironment.getLocalGraphicsEnvironment();
				if (localGE != null) {
					String[] fontNames = localGE.getAvailableFontFamilyNames();
					for (String fontName : fontNames) {
						if (fontName.equals("Arial Unicode MS")) {
							needXPJavaFix = true;
							break;
						}
					}
				}
				if (needXPJavaFix) {
					Font newFont = new Font("Arial Unicode MS", cmboxLanguage.getFont().getStyle(),
							cmboxLanguage.getFont().getSize());
					cmboxLanguage.setFont(newFont);
				}
				else {
					// If the font is not installed, this tries the Windows fonts folder under
					// %windir%. When the file is missing, or the font cannot be read, the combo
					// box keeps its current font and only a log entry is written.
					String fontPath = "//Fonts//ARIALUNI.ttf";
					String winDir = System.getenv("windir");
					String fontFileName = winDir + fontPath;
					File f = new File(fontFileName);
					if (f.exists()) {
						try {
							Font newFont = Font
									.createFont(Font.TRUETYPE_FONT, f)
									.deriveFont(cmboxLanguage.getFont().getStyle(), cmboxLanguage.getFont().getSize());
							cmboxLanguage.setFont(newFont);
						}
						catch (FontFormatException e) {
							LOG.error(e.getMessage(), e);
						}
						catch (IOException e) {
							LOG.error(e.getMessage(), e);
						}
					}
				}
			}
		}
		// The panel observes the model shown here, so later edits through the radio groups reach
		// update(). Save and Revert start disabled because nothing differs from the meter yet.
		this.model = model;
		this.model.addObserver(this);
		this.btnRevert.setEnabled(false);
		this.btnSave.setEnabled(false);
		// The clone taken here is the baseline for Revert. If cloning fails, the failure is logged
		// only at debug level and originalModel keeps its previous value.
		try {
			originalModel = (MeterInformationModel) model.clone();
		}
		catch (CloneNotSupportedException e1) {
			LOG.debug(e1.getMessage());
		}

		LRadioButton[] rbnRM = {
				rbnResultMarker1, rbnResultMarker2
		};
		LRadioButton[] rbnFL = {
				rbnFunctionLevel1, rbnFunctionLevel2
		};
		LRadioButton[] rbnTrnd = {
				trend7Day, trend14Day, trend30Day, trend90Day
		};
		LRadioButton[] rbnPRTR = {
				rbnPostRealTimeRead1, rbnPostRealTimeRead2
		};
		LRadioButton[] rbnBL = {
				rbnBuzzerLevel1, rbnBuzzerLevel2
		};
		LRadioButton[] rbnPostMeal = {
				rbnPostMealtestAlarm1, rbnPostMealtestAlarm15,
				rbnPostMealtestAlarm2, rbnPostMealtestAlarm25
		};

		RadioButtonGroup rbg1 = null;

		// The name label is written only for a non-null name, so a null name leaves the previous
		// meter's text in place. The two Link names below are then overwritten with the shared
		// display name "CONTOUR NEXT Link".
		if (model.getName() != null) {
			if (model.getName().equals("Contour NEXT LIGHTNING")) {
				lblNameValue.setText("Contour NEXT");
			}
			else {
				lblNameValue.setText(model.getName());
			}
		}
		if ((model.getName() != null && model.getName().equals("CONTOUR NEXT Link2i"))
				|| (model.getName() != null && model.getName().equals("CONTOUR NEXT Link25"))) {
			lblNameValue.setText("CONTOUR NEXT Link");
		}
		lblSNoValue.setText(model.getSerialNumberWithoutModelNumber());
		if (model.getMeterDate() != null) {
			lblDateValue.setText(LDates.getMedDate().format(model.getMeterDate()));
		}
		if (model.getMeterTime() != null) {
			lblTimeValue.setText(LDates.getFormattedTimeForLocale(model.getMeterTime()));
		}
		if (model.getLastMeterDownload() != null) {
			lblLastDwndValue.setText(LDates.getMedDate().format(model.getLastMeterDownload()) + " | "
					+ LDates.getShortTime().format(model.getLastMeterDownload()));
		}
		MeterInfo meterInfoComponent = MeterOperationsController.getInstance().getMeterInfo();
		// The warning panel and the "outsync" footer are shown only when the meter manager has
		// information, the meter is recognized, and that information asks for synchronization.
		if (MeterInfoManagerImpl.getInstance() != null && MeterInfoManagerImpl.getInstance().getMeterInformation() != null
				&& !model.getMeterType().equals(MeterType.UNRECOGNIZED_METER)) {
			boolean diffInfo = MeterInfoManagerImpl.getInstance().getMeterInformation().isSynchronizeSettings();
			pnlWarning.setVisible(diffInfo);
			if (diffInfo) {
				// This branch uses meterInfoComponent without a null check, which the else branch
				// does have. A device-type comparison here expects the controller to hold meter
				// info whenever the manager has information.
				if (isApollo && meterInfoComponent.getDeviceType().equals(MeterType.APOLLO.toString())) {
					StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter") + "  " + BarracudaLocale.getStr("outsync"));
				}
				else {
					StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("outsync"));
				}
			}
			else {
				if (isApollo && meterInfoComponent.getDeviceType().equals(MeterType.APOLLO.toString())) {
					StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter"));
				}
				else {
					StatusBarEvent.notifyMeterState(this, "");
				}
			}
		}
		else {
			pnlWarning.setVisible(false);
			if (isApollo && meterInfoComponent != null && meterInfoComponent.getDeviceType().equals(MeterType.APOLLO.toString())) {
				StatusBarEvent.notifyMeterState(this, BarracudaLocale.getStr("abarrFooter"));
			}
			else {
				StatusBarEvent.notifyMeterState(this, "");
			}
		}

		displayDeviceStatus();

		// The radio panel is rebuilt from scratch on every call. The previous sliders and
		// hyper/hypo panel are dropped first, so a meter switch does not stack a second hyper
		// panel into the CENTER region.
		panelRdBtns.setLayout(new GridBagLayout());
		multiSlidersPanel = null;
		removeHyperUIWhenNoMeter();

		lblWarning.setText("label_warning");


		LOG.info("Meter Inf Panel Meter Type: " + model.getMeterType());
		panelRdBtns.removeAll();
		setComponentForeGround(panelRdBtns, foregroundColor);

		// Each case creates only the RadioButtonGroups its meter supports and binds them to
		// this.model. Groups from an earlier meter stay in their fields, still bound to the model
		// they were created with.
		switch (model.getMeterType()) {
			case CONTOUR_CVS:

				addCommonComponents(panelRdBtns);
				break;

			case CONTOUR_GENESIS:

				addCommonComponents(panelRdBtns);
				break;

			case CONTOUR_SHOGUN:

				addCommonComponents(panelRdBtns);

				rbgResultMarker = new RadioButtonGroup(MeterInformationModel.RESULT_MARKER, this.model, rbnRM);


				panelRdBtns.add(lblResultMarkers);
				panelRdBtns.add(rbnResultMarker1);
				panelRdBtns.add(rbnResultMarker2);


				break;

			case FENG_HUANG:

				addCommonComponents(panelRdBtns);
				break;

			case CONTOUR_TS:
			case KARAJISHI_TS:

				addCommonComponents(panelRdBtns);


				break;

			case CONTOUR_LINK:

				addCommonComponents(panelRdBtns);
				rbgResultMarker = new RadioButtonGroup(MeterInformationModel.RESULT_MARKER, this.model, rbnRM);
				rbgPostRealTimeRead = new RadioButtonGroup(MeterInformationModel.POST_REAL_TIME_REM, this.model, rbnPRTR);

				panelRdBtns.add(lblResultMarker, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnResultMarker1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnResultMarker2, new RemainderConstraints(new Insets(0, 0, 0, 0)));

				break;

			case CONTOUR_TRADE_WIND_US:
			case CONTOUR_TRADE_WIND:
			case CONTOUR_SAMURAI:
			case KARAJISHI_CONTOUR:
			case CONTOUR_PLUS:
				// The meter's synchronization message replaces the generic warning key only when
				// one exists; otherwise lblWarning keeps "label_warning".
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addCommonComponents(panelRdBtns);
				rbgFunctionLevel = new RadioButtonGroup(MeterInformationModel.FUNC_LEVEL, this.model, rbnFL);
				rbgPostMealtestAlarm = new RadioButtonGroup(MeterInformationModel.POST_MEAL_TEST_ALARM, this.model, rbnPostMeal);

				panelRdBtns.add(lblFunctionLevel, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));


				// The alarm options are laid out in one row. Fixed 30-pixel struts separate the
				// buttons, and the last strut takes the row's remaining constraint.
				panelRdBtns.add(lblPostMealtestAlarm, new LabelConstraints(new Insets(0, 0, 0, 0)));

				panelRdBtns.add(rbnPostMealtestAlarm1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnPostMealtestAlarm15, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnPostMealtestAlarm2, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnPostMealtestAlarm25, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(Box.createHorizontalStrut(30),
						new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));

				panelRdBtns.add(Box.createVerticalStrut(200));

				addSerialComponents();

				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				// updateState gets the inverse of the Level 1 selection. This happens only when
				// Level 1 is selected, so that branch always passes false.
				if (rbnFunctionLevel1.isSelected()) {
					updateState(!rbnFunctionLevel1.isSelected());
				}
				break;

			case BREEZE:
				addCommonComponents(panelRdBtns);
				rbgBuzzerLevel = new RadioButtonGroup(MeterInformationModel.BUZZER_LEVEL, this.model, rbnBL);
				panelRdBtns.add(lblBuzzerLevel);

				panelRdBtns.add(rbnBuzzerLevel1);

				panelRdBtns.add(rbnBuzzerLevel2);
				refreshBuzzerState(model);
				break;
			case BREEZE2:
				addCommonComponents(panelRdBtns);
				rbgBuzzerLevel = new RadioButtonGroup(MeterInformationModel.BUZZER_LEVEL, this.model, rbnBL);
				panelRdBtns.add(lblBuzzerLevel);

				panelRdBtns.add(rbnBuzzerLevel1);

				panelRdBtns.add(rbnBuzzerLevel2);
				refreshBuzzerState(model);
				// This white filler label is added only for BREEZE2, after the buzzer buttons.
				LLabel fillerLabel = new LLabel();
				fillerLabel.setBackground(Color.WHITE);
				panelRdBtns.add(fillerLabel);

				break;
			case BREEZE_CONFIRM:
				addCommonComponents(panelRdBtns);
				rbgBuzzerLevel = new RadioButtonGroup(MeterInformationModel.BUZZER_LEVEL, this.model, rbnBL);

				panelRdBtns.add(lblBuzzerLevel);
				panelRdBtns.add(rbnBuzzerLevel1);
				panelRdBtns.add(rbnBuzzerLevel2);

				refreshBuzzerState(model);
				break;

			case APOLLO:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addApolloComponents(panelRdBtns);

				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);

				break;
			case APOLLO_EVOLUTION:
			case NINJA2i:
			case NINJA2_5_NEXT_LINK25:
			case NINJA2_5_PLUS_LINK:
			case NINJA3_NEXT:
			case NINJA3_PLUS:

				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}

				addApolloComponents(panelRdBtns);
				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				break;

			case LIGHTNING_NEXT:
			case LIGHTNING_NEXT_GEN:
			case LIGHTNING_PLUS_ELITE:
			case THUNDER_CARE:
			case THUNDER_FIT:
			case THUNDER_PLUS_BLUE:
			case ONYX_USB:
			case ONYX_USB_2:
			case G3:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addApolloComponents(panelRdBtns);
				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				break;
			case NINJA2:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addApolloComponents(panelRdBtns);
				rbgTrend = new RadioButtonGroup(MeterInformationModel.TREND, this.model, rbnTrnd);
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				break;
			case AVATAR:
				if (meterInfoComponent.getSynchMessage() != null) {
					lblWarning.setText(meterInfoComponent.getSynchMessage());
				}
				addCommonComponents(panelRdBtns);
				rbgFunctionLevel = new RadioButtonGroup(MeterInformationModel.FUNC_LEVEL, this.model, rbnFL);
				rbgPostMealtestAlarm = new RadioButtonGroup(MeterInformationModel.POST_MEAL_TEST_ALARM, this.model, rbnPostMeal);

				panelRdBtns.add(lblFunctionLevel, new LabelConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
				panelRdBtns.add(rbnFunctionLevel2, new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
				// For AVATAR, Level 1 hides the post-meal alarm row entirely and calls
				// updateState(false). Any other level adds the row. getFunctionLevel() must be
				// non-null here.
				if (model.getFunctionLevel().equals("Level 1")) {
					updateState(false);
				}
				else {
					panelRdBtns.add(lblPostMealtestAlarm, new LabelConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm1, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm15, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm2, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30), new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(rbnPostMealtestAlarm25, new MiddleFieldConstraints(new Insets(0, 0, 0, 0)));
					panelRdBtns.add(Box.createHorizontalStrut(30),
							new RemainderConstraintsNoFill(new Insets(0, 0, 0, 0)));
				}

				addSerialComponents();
				hyperUI = getHyperUI();
				hyperUI.getModel().addObserver(this);
				hyperPanel = new LPanel(new BorderLayout());
				hyperPanel.add(getHeadingPanel(), BorderLayout.NORTH);
				hyperPanel.add(getSlidersPanel(), BorderLayout.CENTER);
				add(hyperPanel, BorderLayout.CENTER);
				// This runs after the sliders panel is attached, so the enabled state of the
				// hyper/hypo controls also follows the selected function level.
				updateState(!rbnFunctionLevel1.isSelected());
				break;
			// An unrecognized meter shows "---" in every info field, and no option groups or hyper
			// panel are added.
			case UNRECOGNIZED_METER:
				removeHyperUIWhenNoMeter();
				lblNameValue.setText("---");
				lblSNoValue.setText("---");
				lblDateValue.setText("---");
				lblTimeValue.setText("---");
				lblLastDwndValue.setText("---");
				break;
			default:
				break;
		}

		// The locale refresh must run after the components are re-added, so the label keys set
		// above are translated. Revalidate and repaint then lay out the rebuilt panel. The
		// foreground colour is applied again because the components were added after the first
		// call.
		panelRdBtns.localeUpdated();

		panelRdBtns.invalidate();
		panelRdBtns.revalidate();
		panelRdBtns.repaint();
		setComponentForeGround(panelRdBtns, foregroundColor);
	}

}
