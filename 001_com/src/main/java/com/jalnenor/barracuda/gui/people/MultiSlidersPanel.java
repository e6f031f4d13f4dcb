/*
 * Builds the Swing panel that shows and edits a patient's blood glucose ranges as vertical
 * four-thumb sliders, one each for the target, fasting, before-meal and after-meal ranges. On
 * construction and in refreshUI, initializeHyperHypoRangesModel loads the HyperHypoRangesModel
 * from the current meter information and SynchronizeDataHelper, and derives per-meter limits. The
 * show* methods then rebuild sliderPanel as either an overall row of sliders or a single slider
 * with plus/minus buttons and text fields. Buttons, key timers, text fields and SliderListener all
 * feed plusButtonEvent, minusButtonEvent or the slider write-back, which check limits, move a
 * thumb, store mg/dL values in the model and copy them to originalModel. The view flags are shared
 * state: they must be set before panels are built and they pick which model field each edit
 * writes.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.BloodGlucoseRangeConstants;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.devicedata.information.SynchronizeDataHelper;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.components.DecimalDocument;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.glucoseRanges.GlucoseRangesUI;
import com.jalnenor.barracuda.gui.glucoseRanges.HyperHypoRangesUI;
import com.jalnenor.barracuda.gui.multiThumbSlider.ui.MThumbSlider;
import com.jalnenor.barracuda.gui.multiThumbSlider.ui.VerticalJLabelUI;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.HyperHypoRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImageCommon;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Implementing the constant interfaces lets names such as MGDL_MAJOR_TICK_SPACING,
 * MMOL_SLIDERFACTOR, GLUCOSE_UNIT_CONVERSIONFACTOR, HYPER_RANGE_COLOR and SETFONT11 be used
 * without a prefix. Localized supplies localeUpdated, which reapplies the locale-dependent thumb
 * icons.
 */
public class MultiSlidersPanel extends JPanel implements IGUIBarracudaConstants, IBarracudaConstants, Localized {
	/**
	 * Static, so one value is shared by every instance. getMainPanel and showOverallViewPanel use
	 * it to choose between createAllViewPanel and createAllViewPanelWhenAutoLogOff, and it also
	 * affects label and units-label choices. Changing it through setIsAutoLogOn rebuilds nothing;
	 * it only takes effect the next time a panel is built.
	 */
	private static boolean isAutoLogOn = false;
	/**
	 * These view codes are index-aligned with the strings and stringsForApolloEvolution arrays
	 * below. For example, TARGET (1) maps to "multiSliderTarget" in the first array and to
	 * "fasting" in the second.
	 */
	public static final int VIEW_ALL = 0;
	public static final int TARGET = 1;
	public static final int BEFORE_MEAL = 2;
	public static final int AFTER_MEAL = 3;
	public static final int HYPER_HYPO = 4;
	private final static Logger log = Logger.getLogger(MultiSlidersPanel.class);

	/**
	 * Obtained from the meter information panel's HyperHypoRangesUI each time
	 * initializeHyperHypoRangesModel runs. Values are held in mg/dL: mmol slider positions pass
	 * through getMGDLValue before being stored, and setValueOnMMOLSlider converts stored values
	 * back for display.
	 */
	private HyperHypoRangesModel	model;
	/**
	 * Snapshot that updateOriginalModel refreshes after every accepted edit. resetRanges puts an
	 * out-of-range thumb back to these values, so a reset returns to the last accepted value, not
	 * to the value loaded from the meter.
	 */
	private final HyperHypoRangesModel	originalModel;

	/**
	 * These sliders are reassigned by the create* methods every time a panel is rebuilt. refreshUI
	 * and localeUpdated work on whichever instances were built last.
	 */
	private MThumbSlider				m_targetSlider = null, fastingSlider = null, m_beforeMealSlider = null,
											m_afterMealSlider = null;
	private JPanel							targetSliderPanel = null;
	private JPanel							fastingSliderPanel = null;
	private JPanel							beforeMealSliderPanel = null;
	private JPanel							afterMealSliderPanel = null;
	private ImageIcon						beforeMealIcon = null, afterMealIcon = null, fastingIcon = null;
	/**
	 * Keyed by the range enum that getButtonControlPanel takes from BloodGlucoseRangeConstants.
	 * Entries are overwritten each time the button panel is rebuilt.
	 */
	private final Map<Enum, ActionButton>	plusButtonMap = new HashMap<>();
	private final Map<Enum, ActionButton>	minusButtonMap = new HashMap<>();
	/**
	 * Two slots per array: slot 0 serves TARGET_LOW_INDEX and slot 1 serves TARGET_HIGH_INDEX,
	 * because getControlButtonPanel reads index - 1. The get*SliderPanel methods refill these
	 * slots for their own slider only when isMeterSettingsPage is true, so the slider built last
	 * owns them.
	 */
	private final PlusControlButtonListener [] plusButtonListener = new PlusControlButtonListener[2];
	private final MinusControlButtonListener [] minusButtonListener = new MinusControlButtonListener[2];
	private final PlusBttnKeyListener [] plusButtonKeyListener = new PlusBttnKeyListener[2];
	private final MinusBttnKeyListener [] minusButtonKeyListener = new MinusBttnKeyListener[2];
	/**
	 * Text fields for range indexes 0 to 2, filled by getButtonControlPanel.
	 * updateGlucoseRangeValueMap reads only the entries for indexes 1 and 2, so it depends on that
	 * panel having been built first.
	 */
	private final Map<Enum, JTextField>	glucoseRangeValueMap = new HashMap<>();
	/**
	 * Snapshots written by refreshThumbMap. The mmol map holds the slider values divided by
	 * MMOL_SLIDERFACTOR.
	 */
	private Map<Integer, Integer>			thumbMapMGDL = new HashMap<>();
	private Map<Integer, Double>			thumbMapMMOL = new HashMap<>();
	private final Map<String, LLabel>		SliderLabelMap = new HashMap<>();

	private ActionButton						plusButton1, minusButton1;
	private JPanel								sliderPanel;
	private JTextField						valueTextField;
	private MeterInformationPanel			meterInformationPanel = null;
	/**
	 * Resource keys index-aligned with VIEW_ALL through HYPER_HYPO. The second array differs only
	 * at index 1, where "fasting" replaces the target key.
	 */
	final static String[]					strings = { "multiSliderViewAll", "multiSliderTarget",
															"BeforeMeal", "AfterMeal", "multiSliderHyperHypo" };
	final static String[]					stringsForApolloEvolution = { "multiSliderViewAll", "fasting",
															"BeforeMeal", "AfterMeal", "multiSliderHyperHypo" };

	private final Color	foregroundColor = new Color(11, 59, 144);

	/**
	 * View flags. Each show* method sets one and clears the others before building.
	 * getHighLevelValue, getLowLevelValue and the button events test them in a fixed order to pick
	 * the model field.
	 */
	private boolean							isBeforeMealSlider, isAfterMealSlider;
	private boolean							isTargetSlider, isHyperHypoSlider, isOverAllView, isFastingSlider;
	public boolean isDataChangedInSlider;
	/**
	 * Cached display strings. getHighLevelValue and getLowLevelValue overwrite them whenever a
	 * view flag is set, and return the cached value unchanged when no flag is set.
	 */
	private String								highLevelValue = "";
	private String								lowLevelValue = "";
	private HyperHypoRangesUI				hyperHypoRangesUI = null;

	/**
	 * Read only by getSelectedRadioButton.
	 */
	ButtonGroup									group = new ButtonGroup();

	/**
	 * Must equal the four thumb index constants below; setSliderProperties creates this many
	 * thumbs.
	 */
	private final int numberOfSliderThumbs = 4;

	/**
	 * Constructor arguments for MThumbSlider. The mg/dL pair is used when the units equal the
	 * "mgdL" resource string; the mmol pair is used otherwise.
	 */
	private final int highGlucoseValue = 600;
	private final int lowGlucoseValue = 20;
	private final int mmolHighGlucoseValue = 333;
	private final int mmolLowGlucoseValue = 0;

	/**
	 * Thumb positions, ascending along the slider: hypo, target low, target high, hyper. The two
	 * target indexes minus one also index the listener arrays.
	 */
	private final int HYPO_INDEX = 0;
	private final int TARGET_LOW_INDEX = 1;
	private final int TARGET_HIGH_INDEX = 2;
	private final int HYPER_INDEX = 3;

	/**
	 * Defaults only; initializeHyperHypoRangesModel overwrites all eight. LOW_LIMIT_MAX is stored
	 * one above the allowed maximum and MGDL_HIGH_LIMIT_MIN one below the allowed minimum, so the
	 * strict comparisons in the button events include both ends. The MMOL limits are in slider
	 * units: mg/dL converted to mmol and multiplied by MMOL_SLIDERFACTOR.
	 */
	private int		MGDL_LOW_LIMIT_MAX = 90;
	private int		MGDL_LOW_LIMIT_MIN = 54;
	private int		MGDL_HIGH_LIMIT_MAX = 250;
	private int		MGDL_HIGH_LIMIT_MIN = 90;
	private int		MMOL_LOW_LIMIT_MAX = 50;
	private int		MMOL_LOW_LIMIT_MIN = 30;
	private int		MMOL_HIGH_LIMIT_MAX = 139;
	private int		MMOL_HIGH_LIMIT_MIN = 50;

	String			selectedRadioButtonText;

	/**
	 * Requires a MeterInformationPanel registered under METER_INFO_PANEL, with its hyper UI and
	 * the current meter information available. The UIManager entries are global defaults, so every
	 * slider UI created in the application after this point uses the blank thumb icon.
	 */
	MultiSlidersPanel() {
		UIManager.put("Slider.verticalThumbIcon", ImageCommon.createImageIcon(BarracudaLocale.getInstance().getString("thumb_blank")));
		UIManager.put("Slider.horizontalThumbIcon", ImageCommon.createImageIcon(BarracudaLocale.getInstance().getString("thumb_blank")));

		meterInformationPanel = (MeterInformationPanel) ReferenceGlobal.get(GlobalRefType.METER_INFO_PANEL);

		hyperHypoRangesUI = meterInformationPanel.getHyperUI();

		this.originalModel	= new HyperHypoRangesModel();
		// Has to run before getCenterPanel, because slider creation reads the model's units and
		// values and the computed limits.
		initializeHyperHypoRangesModel();

		GridBagConstraints	gc;
		this.setLayout(new GridBagLayout());
		gc = new GridBagConstraints();

		gc.gridx = 0;
		gc.gridy	= 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		gc.insets = new Insets(0, 30, 0, 0);
		gc.anchor = GridBagConstraints.CENTER;
		meterInformationPanel = (MeterInformationPanel) ReferenceGlobal.get(GlobalRefType.METER_INFO_PANEL);
		this.add(this.getCenterPanel(), gc);
		// Recursively recolours the labels and fields just built. The anonymous range labels from
		// getButtonControlPanel ignore this colour.
		this.setBlueForeGroundColor(this);
	}

	/**
	 * Each SynchronizeDataHelper getter receives the meter model's auto-logging flag. The personal
	 * overall, hyper and hypo values and the target limits are parsed with Integer.parseInt, so a
	 * non-numeric meter string throws NumberFormatException out of this method and out of the
	 * constructor or refreshUI that called it.
	 */
	private void initializeHyperHypoRangesModel() {
		// Read first and written back at the end, so the global data-changed flag after this
		// method equals the flag before it, whatever the setters in between did to it.
		boolean isDataChanged = GlobalDataChangeMonitor.isDataChanged();
		hyperHypoRangesUI = meterInformationPanel.getHyperUI();
		this.model = hyperHypoRangesUI.getModel();
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		MeterInformationModel meterModel = meterInformationPanel.getModel();
		model.setGlucoseHighLevel(Integer.parseInt(meterInfo.getPersonalOverallHigh()));
		model.setGlucoseLowLevel(Integer.parseInt(meterInfo.getPersonalOverallLow()));
		SynchronizeDataHelper syncDataHelper = SynchronizeDataHelper.getInstance();
		model.setPostFoodHighLevel(syncDataHelper.getAfterMealHigh(meterModel.isAutoLogging()));
		model.setPostFoodLowLevel(syncDataHelper.getAfterMealLow(meterModel.isAutoLogging()));
		model.setPreFoodHighLevel(syncDataHelper.getBeforeMealHigh(meterModel.isAutoLogging()));
		model.setPreFoodLowLevel(syncDataHelper.getBeforeMealLow(meterModel.isAutoLogging()));
		// Fasting levels are loaded only for the device types in this list. For any other type,
		// the model keeps whatever fasting values it already held.
		if (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
                || meterInfo.getDeviceType().equals(MeterType.NINJA2i.toString())
                || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
                || meterInfo.getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                || meterInfo.getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
                || meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString())) {
			model.setFastingHighLevel(syncDataHelper.getFastingHigh(meterModel.isAutoLogging()));
			model.setFastingLowLevel(syncDataHelper.getFastingLow(meterModel.isAutoLogging()));
		}
		model.setTargetLow(syncDataHelper.getTargetLow(meterModel.isAutoLogging()));
		model.setTargetHigh(syncDataHelper.getTargetHigh(meterModel.isAutoLogging()));
		model.setBloodUnits(PeopleListController.getInstance().getBloodUnitOfSelectedPatient());

		// Hyper and hypo levels come from the meter only for types outside this list. Listed types
		// keep the model's earlier hyper and hypo values.
		if (!meterInfo.getDeviceType().equals(MeterType.G3.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			model.setHyperLevel(Integer.parseInt(meterInfo.getPersonalHyper()));
			model.setHypoLevel(Integer.parseInt(meterInfo.getPersonalHypo()));
		}


        if (!meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			// Adding 1 makes the exclusive upper bound include the meter's value. For example, an
			// upper low target of 90 gives MGDL_LOW_LIMIT_MAX 91, and the check val < 91 accepts
			// 90.
			MGDL_LOW_LIMIT_MAX = Integer.parseInt(meterInfo.getUpperLowTarget()) + 1;

			MGDL_LOW_LIMIT_MIN = Integer.parseInt(meterInfo.getLowerLowTarget());

			MGDL_HIGH_LIMIT_MAX = Integer.parseInt(meterInfo.getUpperHighTarget());
			// Subtracting 1 makes the exclusive lower bound include the meter's value. For
			// example, a lower high target of 100 gives MGDL_HIGH_LIMIT_MIN 99, and val > 99
			// accepts 100.
			MGDL_HIGH_LIMIT_MIN = Integer.parseInt(meterInfo.getLowerHighTarget()) - 1;
		} else {
			// Fixed limits for the listed types, following the same convention: the low thumb may
			// reach 90 (below 91) and go down to 60, and the high value may run from 100 (above
			// 99) to 250.
			MGDL_LOW_LIMIT_MAX = 91;

			MGDL_LOW_LIMIT_MIN = 60;

			MGDL_HIGH_LIMIT_MAX = 250;
			MGDL_HIGH_LIMIT_MIN = 99;
		}

		// getMMOLSliderValue converts for every device type, unlike setValueOnMMOLSlider, which
		// returns some types' values unchanged.
		MMOL_LOW_LIMIT_MAX = getMMOLSliderValue(MGDL_LOW_LIMIT_MAX);
		MMOL_LOW_LIMIT_MIN = getMMOLSliderValue(MGDL_LOW_LIMIT_MIN);
		MMOL_HIGH_LIMIT_MAX= getMMOLSliderValue(MGDL_HIGH_LIMIT_MAX);
		if (!meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			// Here the mmol high minimum comes from the meter's lower high target without the -1.
			// The mmol checks in the button events subtract 1 from MMOL_HIGH_LIMIT_MIN instead.
			MMOL_HIGH_LIMIT_MIN= getMMOLSliderValue(Integer.parseInt(meterInfo.getLowerHighTarget()));
		} else {
			MMOL_HIGH_LIMIT_MIN= getMMOLSliderValue(MGDL_HIGH_LIMIT_MIN);
		}
		GlobalDataChangeMonitor.setDataChanged(isDataChanged);
		// Sets the reset baseline to the freshly loaded values.
		updateOriginalModel();

	}

	/**
	 * Copies every range field, plus the units, from model into originalModel. Callers run it
	 * after each accepted button step or slider change, so resetRanges falls back to the last
	 * accepted state.
	 */
	private void updateOriginalModel() {
		originalModel.setTargetHigh(model.getTargetHigh());
		originalModel.setTargetLow(model.getTargetLow());
		originalModel.setGlucoseHighLevel(model.getGlucoseHighLevel());
		originalModel.setGlucoseLowLevel(model.getGlucoseLowLevel());
		originalModel.setPreFoodHighLevel(model.getPreFoodHighLevel());
		originalModel.setPreFoodLowLevel(model.getPreFoodLowLevel());
		originalModel.setPostFoodHighLevel(model.getPostFoodHighLevel());
		originalModel.setPostFoodLowLevel(model.getPostFoodLowLevel());
		originalModel.setFastingHighLevel(model.getFastingHigh());
		originalModel.setFastingLowLevel(model.getFastingLow());
		originalModel.setHyperLevel(model.getHyperLevel());
		originalModel.setHypoLevel(model.getHypoLevel());
		originalModel.setBloodUnits(model.getBloodUnits());
	}

	private JPanel getCenterPanel() {

		JPanel panel = new JPanel(new BorderLayout());

		// Placed at WEST so the slider area keeps its preferred width instead of stretching across
		// the panel.
		panel.add(getMainPanel(), BorderLayout.WEST);
		return panel;

	}

	/**
	 * Builds sliderPanel, the container that every show* method later clears and refills.
	 */
	private JPanel getMainPanel() {
		sliderPanel = new JPanel();
		{
			sliderPanel.setLayout(new BorderLayout());

			// These four calls make sure every slider field is non-null even when the layout
			// chosen below includes only some sliders. localeUpdated dereferences all four fields.
			targetSliderPanel = getTargetSliderPanel(false, true, false);
			fastingSliderPanel = getFastingSliderPanel(false, true, false);
			beforeMealSliderPanel = getBeforeMealSliderPanel(false, true, false);
			afterMealSliderPanel = getAfterMealSliderPanel(true, true, false);
			// With auto logging on, the row of range sliders is shown. Otherwise the target slider
			// is shown next to the hyper/hypo range panel.
			if (isAutoLogOn) {
				sliderPanel.add(createAllViewPanel(), BorderLayout.CENTER);
			} else {
				sliderPanel.add(createAllViewPanelWhenAutoLogOff(), BorderLayout.CENTER);
			}
		}
		setBlueForeGroundColor(sliderPanel);
		return sliderPanel;
	}

	/**
	 * Builds the after-meal slider with a label and units column. When isMeterSettingsPage is
	 * true, it first fills the shared listener slots for this slider and only then calls
	 * getButtonControlPanel, which attaches those listeners; reversing that order would attach
	 * listeners bound to a previously built slider. Unlike the other builders, this one always
	 * uses getComponentWithLabelOnTopWithSlider, whatever isOverAllView is.
	 */
	private JPanel getAfterMealSliderPanel(boolean paintLabels, boolean paintTicks, boolean isMeterSettingsPage) {

		afterMealSliderPanel = new JPanel();
		afterMealSliderPanel.setLayout(new GridBagLayout());

		GridBagConstraints	gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.weighty = 1;

		m_afterMealSlider = createAMSlider(model.getBloodUnits(), paintLabels, paintTicks);

		m_afterMealSlider.setBackground(Color.WHITE);

		URL pImageURL = ImagesRoot.class.getResource(BarracudaLocale.getInstance().getString("plb_post"));
		afterMealIcon = new ImageIcon(pImageURL);
		JPanel afterMealPanel = getComponentWithLabelOnTopWithSlider(new BarracudaLabel("AfterMeal", afterMealIcon, SwingConstants.LEFT),
				m_afterMealSlider);

		{
			if (isMeterSettingsPage) {

				{
					// TARGET_LOW_INDEX - 1 is slot 0 and TARGET_HIGH_INDEX - 1 is slot 1. Fresh
					// listeners, each with its own repeat timer, are created on every build.
					plusButtonListener[TARGET_LOW_INDEX-1] = new PlusControlButtonListener(m_afterMealSlider, TARGET_LOW_INDEX);
					plusButtonListener[TARGET_HIGH_INDEX-1] = new PlusControlButtonListener(m_afterMealSlider, TARGET_HIGH_INDEX);
					minusButtonListener[TARGET_LOW_INDEX-1] = new MinusControlButtonListener(m_afterMealSlider, TARGET_LOW_INDEX);
					minusButtonListener[TARGET_HIGH_INDEX-1] = new MinusControlButtonListener(m_afterMealSlider, TARGET_HIGH_INDEX);
					plusButtonKeyListener[TARGET_LOW_INDEX-1] = new PlusBttnKeyListener(m_afterMealSlider, TARGET_LOW_INDEX);
					plusButtonKeyListener[TARGET_HIGH_INDEX-1] = new PlusBttnKeyListener(m_afterMealSlider, TARGET_HIGH_INDEX);
					minusButtonKeyListener[TARGET_LOW_INDEX-1] = new MinusBttnKeyListener(m_afterMealSlider, TARGET_LOW_INDEX);
					minusButtonKeyListener[TARGET_HIGH_INDEX-1] = new MinusBttnKeyListener(m_afterMealSlider, TARGET_HIGH_INDEX);
					// The change listener is attached only in this editing mode, so slider changes
					// in overview mode never write to the model.
					m_afterMealSlider.addChangeListener(new SliderListener(m_afterMealSlider));
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 0;
					afterMealSliderPanel.add(getButtonControlPanel(m_afterMealSlider), gridBagConstraints);
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 0;
					afterMealSliderPanel.add(afterMealPanel, gridBagConstraints);
				}
			}
			else {
				// Overview mode: only the labelled slider is placed, in column 0, with no button
				// column.
				gridBagConstraints.gridx =  0;
				gridBagConstraints.gridy = 0;
				afterMealSliderPanel.add(afterMealPanel, gridBagConstraints);

			}
		}

		setBlueForeGroundColor(afterMealSliderPanel);
		return afterMealSliderPanel;
	}

	/**
	 * Builds the before-meal slider panel with the same editing and overview branches as the
	 * after-meal builder. isOverAllView selects the label wrapper.
	 */
	private JPanel getBeforeMealSliderPanel(boolean paintLabels, boolean paintTicks, boolean isMeterSettingsPage) {

		beforeMealSliderPanel = new JPanel();
		beforeMealSliderPanel.setLayout(new GridBagLayout());

		GridBagConstraints	gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.weighty = 1;

		URL pImageURL = ImagesRoot.class.getResource(BarracudaLocale.getInstance().getString("plb_pre"));
		beforeMealIcon = new ImageIcon(pImageURL);

		m_beforeMealSlider = createBMSlider(model.getBloodUnits(), paintLabels, paintTicks);

		m_beforeMealSlider.setBackground(Color.WHITE);

		BarracudaLabel label = new BarracudaLabel("BeforeMeal",beforeMealIcon, SwingConstants.LEFT);

		JPanel beforeMealPanel = new JPanel();
		// The non-overview wrapper always adds a units label. getComponentWithLabelOnTop adds one
		// only for certain device types and modes.
		if(!isOverAllView)
		{
			beforeMealPanel = getComponentWithLabelOnTopWithSlider(label,m_beforeMealSlider);
		}
		else
		{
			beforeMealPanel = getComponentWithLabelOnTop(label, m_beforeMealSlider);
		}
		{
			if (isMeterSettingsPage) {

				{
					plusButtonListener[TARGET_LOW_INDEX-1] = new PlusControlButtonListener(m_beforeMealSlider, TARGET_LOW_INDEX);
					plusButtonListener[TARGET_HIGH_INDEX-1] = new PlusControlButtonListener(m_beforeMealSlider, TARGET_HIGH_INDEX);
					minusButtonListener[TARGET_LOW_INDEX-1] = new MinusControlButtonListener(m_beforeMealSlider, TARGET_LOW_INDEX);
					minusButtonListener[TARGET_HIGH_INDEX-1] = new MinusControlButtonListener(m_beforeMealSlider, TARGET_HIGH_INDEX);
					plusButtonKeyListener[TARGET_LOW_INDEX-1] = new PlusBttnKeyListener(m_beforeMealSlider, TARGET_LOW_INDEX);
					plusButtonKeyListener[TARGET_HIGH_INDEX-1] = new PlusBttnKeyListener(m_beforeMealSlider, TARGET_HIGH_INDEX);
					minusButtonKeyListener[TARGET_LOW_INDEX-1] = new MinusBttnKeyListener(m_beforeMealSlider, TARGET_LOW_INDEX);
					minusButtonKeyListener[TARGET_HIGH_INDEX-1] = new MinusBttnKeyListener(m_beforeMealSlider, TARGET_HIGH_INDEX);
					m_beforeMealSlider.addChangeListener(new SliderListener(m_beforeMealSlider));
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 0;
					beforeMealSliderPanel.add(getButtonControlPanel(m_beforeMealSlider), gridBagConstraints);
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 0;
					beforeMealSliderPanel.add(beforeMealPanel, gridBagConstraints);
				}
			}
			else {
				gridBagConstraints.gridx =  0;
				gridBagConstraints.gridy = 0;
				beforeMealSliderPanel.add(beforeMealPanel, gridBagConstraints);

			}
		}

		setBlueForeGroundColor(beforeMealSliderPanel);
		return beforeMealSliderPanel;
	}

	/**
	 * Builds the target slider panel. Within this class, this is the only builder that re-enables
	 * its slider after setSliderProperties disables it, and only when isMeterSettingsPage is true.
	 */
	private JPanel getTargetSliderPanel(boolean paintLabels, boolean paintTicks, boolean isMeterSettingsPage) {


		targetSliderPanel = new JPanel();
		targetSliderPanel.setLayout(new GridBagLayout());


		GridBagConstraints	gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);

		m_targetSlider = createTargetSlider( model.getBloodUnits(), paintLabels,
				 paintTicks);
		m_targetSlider.setEnabled(isMeterSettingsPage);

		m_targetSlider.setBackground(Color.WHITE);

		JPanel targetPanel = new JPanel();
		BarracudaLabel label = new BarracudaLabel("trtarget", SwingConstants.LEFT);
		BarracudaLabel OverAllLabel = new BarracudaLabel("OverAlltrtarget", SwingConstants.LEFT);
		if(!isOverAllView)
		{
			targetPanel = getComponentWithLabelOnTopWithSlider(label, m_targetSlider);
		}
		else
		{
			// In the overview, the "OverAlltrtarget" label replaces the plain target label when
			// auto logging is on or the meter is one of the listed types.
			if ((isAutoLogOn)
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB_2.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_CARE.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_FIT.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
							.equals(MeterType.THUNDER_PLUS_BLUE.toString())){
				targetPanel = getComponentWithLabelOnTop(OverAllLabel, m_targetSlider);
			}else{
				targetPanel = getComponentWithLabelOnTop(label, m_targetSlider);
			}
		}
		{
			if (isMeterSettingsPage) {

				{
					plusButtonListener[TARGET_LOW_INDEX-1] = new PlusControlButtonListener(m_targetSlider, TARGET_LOW_INDEX);
					plusButtonListener[TARGET_HIGH_INDEX-1] = new PlusControlButtonListener(m_targetSlider, TARGET_HIGH_INDEX);
					minusButtonListener[TARGET_LOW_INDEX-1] = new MinusControlButtonListener(m_targetSlider, TARGET_LOW_INDEX);
					minusButtonListener[TARGET_HIGH_INDEX-1] = new MinusControlButtonListener(m_targetSlider, TARGET_HIGH_INDEX);
					plusButtonKeyListener[TARGET_LOW_INDEX-1] = new PlusBttnKeyListener(m_targetSlider, TARGET_LOW_INDEX);
					plusButtonKeyListener[TARGET_HIGH_INDEX-1] = new PlusBttnKeyListener(m_targetSlider, TARGET_HIGH_INDEX);
					minusButtonKeyListener[TARGET_LOW_INDEX-1] = new MinusBttnKeyListener(m_targetSlider, TARGET_LOW_INDEX);
					minusButtonKeyListener[TARGET_HIGH_INDEX-1] = new MinusBttnKeyListener(m_targetSlider, TARGET_HIGH_INDEX);
					m_targetSlider.addChangeListener(new SliderListener(m_targetSlider));
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 0;
					targetSliderPanel.add(getButtonControlPanel(m_targetSlider), gridBagConstraints);
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 0;
					targetSliderPanel.add(targetPanel, gridBagConstraints);
				}
			}
			else {
				gridBagConstraints.gridx =  0;
				gridBagConstraints.gridy = 0;
				targetSliderPanel.add(targetPanel, gridBagConstraints);

			}

		}
		setBlueForeGroundColor(targetSliderPanel);
		return targetSliderPanel;
	}

	/**
	 * Builds the fasting slider panel. The BorderLayout set first is replaced by the GridBagLayout
	 * a few lines later, and the icon key is read from the GUI resource bundle rather than the
	 * locale.
	 */
	private JPanel getFastingSliderPanel(boolean paintLabels, boolean paintTicks, boolean isMeterSettingsPage) {

		fastingSliderPanel = new JPanel();
		fastingSliderPanel.setLayout(new BorderLayout());
		URL pImageURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting"));

		fastingSliderPanel.setLayout(new GridBagLayout());
		GridBagConstraints	gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.weighty = 1;

		fastingIcon = new ImageIcon(pImageURL);

		fastingSlider = createFastingSlider(model.getBloodUnits(), paintLabels, paintTicks);

		fastingSlider.setBackground(Color.WHITE);

		BarracudaLabel label = new BarracudaLabel("Fasting",fastingIcon, SwingConstants.LEFT);

		JPanel fastingPanel = new JPanel();
		if(!isOverAllView)
		{
			fastingPanel = getComponentWithLabelOnTopWithSlider(label,fastingSlider);
		}
		else
		{
			fastingPanel = getComponentWithLabelOnTop(label, fastingSlider);
		}
		{
			if (isMeterSettingsPage) {

				{
					// The same slot scheme as the other builders, bound to fastingSlider.
					plusButtonListener[TARGET_LOW_INDEX-1] = new PlusControlButtonListener(fastingSlider, TARGET_LOW_INDEX);
					plusButtonListener[TARGET_HIGH_INDEX-1] = new PlusControlButtonListener(fastingSlider, TARGET_HIGH_INDEX);
					minusButtonListener[TARGET_LOW_INDEX-1] = new MinusControlButtonListener(fastingSlider, TARGET_LOW_INDEX);
					minusButtonListener[TARGET_HIGH_INDEX-1] = new MinusControlButtonListener(fastingSlider, TARGET_HIGH_INDEX);
					plusButtonKeyListener[TARGET_LOW_INDEX-1] = new PlusBttnKeyListener(fastingSlider, TARGET_LOW_INDEX);
					plusButtonKeyListener[TARGET_HIGH_INDEX-1] = new PlusBttnKeyListener(fastingSlider, TARGET_HIGH_INDEX);
					minusButtonKeyListener[TARGET_LOW_INDEX-1] = new MinusBttnKeyListener(fastingSlider, TARGET_LOW_INDEX);
					minusButtonKeyListener[TARGET_HIGH_INDEX-1] = new MinusBttnKeyListener(fastingSlider, TARGET_HIGH_INDEX);
					fastingSlider.addChangeListener(new SliderListener(fastingSlider));
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 0;
					fastingSliderPanel.add(getButtonControlPanel(fastingSlider), gridBagConstraints);
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 0;
					fastingSliderPanel.add(fastingPanel, gridBagConstraints);
				}
			}
			else {

				gridBagConstraints.gridx =  0;
				gridBagConstraints.gridy = 0;
				fastingSliderPanel.add(fastingPanel, gridBagConstraints);
			}
		}

		setBlueForeGroundColor(fastingSliderPanel);
		return fastingSliderPanel;
	}

	/**
	 * Applies the settings shared by all four sliders: four thumbs, tick spacing by units, segment
	 * fill colours by device type, vertical orientation, and a disabled state. Any units string
	 * other than the "mgdL" resource value is treated as mmol/L.
	 */
	private MThumbSlider setSliderProperties(MThumbSlider slider,
			boolean paintLabels,boolean paintTicks, String units){
		slider.setPaintLabels(paintLabels);
		slider.setPaintTicks(paintTicks);
		slider.createThumbs(numberOfSliderThumbs);
		if(units.equals(BarracudaLocale.getInstance().getString("mgdL"))) {
			slider.setBgUnit(BloodGlucoseUnitsType.MG_DL);
			slider.setMajorTickSpacing(MGDL_MAJOR_TICK_SPACING);
			slider.setMinorTickSpacing(MGDL_MINOR_TICK_SPACING);
		} else{
			slider.setBgUnit(BloodGlucoseUnitsType.MMOL_L);
			slider.setMajorTickSpacing(MMOL_MAJOR_TICK_SPACING);
			slider.setMinorTickSpacing(MMOL_MINOR_TICK_SPACING);
		}

		// The track fill colour depends on whether the meter is outside or inside this list of
		// device types.
		if(!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString()) &&
				!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString()) &&
				!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString()) &&
				!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString()) &&
				!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString()) &&
				!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.AVATAR.toString()) &&
				!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
            slider.setTrackFillColor(HYPER_RANGE_COLOR);
		} else {
			slider.setTrackFillColor(GLUCOSE_RANGE_ABOVE_COLOR);
		}
		if(!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.AVATAR.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()) ) {
			// The segment above the hyper thumb and the hypo segment get their own colours only
			// for types outside the list. The target and below-target segment colours are set for
			// every type.
			slider.setFillColorAt(GLUCOSE_RANGE_ABOVE_COLOR, HYPER_INDEX);
		}
		slider.setFillColorAt(GLUCOSE_RANGE_TARGET_COLOR, TARGET_HIGH_INDEX);
		slider.setFillColorAt(GLUCOSE_RANGE_BELOW_COLOR, TARGET_LOW_INDEX);
		if(!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.AVATAR.toString()) &&
		   !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			slider.setFillColorAt(HYPO_RANGE_COLOR, HYPO_INDEX);
		}
		// Client property that the Metal look and feel reads to draw a filled track.
		slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
		slider.setPaintTrack(true);
		slider.setOrientation(JSlider.VERTICAL);
		slider.setAutoscrolls(false);
		// The slider is left disabled. Edits go through the buttons, text fields or
		// SliderListener, and getTargetSliderPanel may re-enable the target slider.
		slider.setEnabled(false);
		// Reinstalls the UI delegate so the properties changed above are picked up.
		slider.updateUI();
		return slider;

	}

	/**
	 * The high thumbs sit one above the model value. For example, a post-food high of 180 mg/dL
	 * puts TARGET_HIGH_INDEX at 181, and a hyper level of 250 puts HYPER_INDEX at 251.
	 * SliderListener and the button events subtract that 1 again. In mmol the +1 is added after
	 * conversion, in slider units.
	 */
	private MThumbSlider createAMSlider(final String units, boolean paintLabels,
			boolean paintTicks) {
		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			m_afterMealSlider = new MThumbSlider(4,lowGlucoseValue,HYPO_INDEX,0,highGlucoseValue,numberOfSliderThumbs);
		} else {
			m_afterMealSlider = new MThumbSlider(4,mmolLowGlucoseValue,HYPO_INDEX,0,mmolHighGlucoseValue,numberOfSliderThumbs);
		}

		m_afterMealSlider = setSliderProperties(m_afterMealSlider, paintLabels, paintTicks, units);

		// For G3, both branches set empty icons, so the hypo and hyper thumbs draw no image
		// whatever the view mode.
		if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString())) {
			if (isOverAllView) {
				m_afterMealSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
				m_afterMealSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
			} else {
				m_afterMealSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
				m_afterMealSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
			}
		} else if (isOverAllView) {
			// In the overview, the after-meal slider uses the "right" hypo and hyper images, the
			// before-meal and fasting sliders use the "middle" images, and the target slider uses
			// the "left" images.
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_right_image")), HYPO_INDEX);
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_right_image")), HYPER_INDEX);
		} else {
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);
		}
		m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_low_thumb_img")), TARGET_LOW_INDEX);
		m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_high_thumb_img")), TARGET_HIGH_INDEX);
		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			m_afterMealSlider.setValueAt(model.getHyperLevel()+1, HYPER_INDEX);
			m_afterMealSlider.setValueAt(model.getPostFoodHighLevel()+1, TARGET_HIGH_INDEX);
			m_afterMealSlider.setValueAt(model.getPostFoodLowLevel(), TARGET_LOW_INDEX);
			m_afterMealSlider.setValueAt(model.getHypoLevel(), HYPO_INDEX);
		} else {
			m_afterMealSlider.setValueAt(setValueOnMMOLSlider(model.getHyperLevel())+1, HYPER_INDEX);
			m_afterMealSlider.setValueAt(setValueOnMMOLSlider(model.getPostFoodHighLevel())+1, TARGET_HIGH_INDEX);
			m_afterMealSlider.setValueAt(setValueOnMMOLSlider(model.getPostFoodLowLevel()), TARGET_LOW_INDEX);
			m_afterMealSlider.setValueAt(setValueOnMMOLSlider(model.getHypoLevel()), HYPO_INDEX);
		}
		m_afterMealSlider.updateUI();
		return m_afterMealSlider;
	}

	/**
	 * Builds the before-meal slider the same way as createAMSlider, using the pre-food model
	 * values.
	 */
	private MThumbSlider createBMSlider(final String units, boolean paintLabels,
			boolean paintTicks) {
		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			m_beforeMealSlider = new MThumbSlider(4,lowGlucoseValue,HYPO_INDEX,0,highGlucoseValue,numberOfSliderThumbs);
		} else {
			m_beforeMealSlider = new MThumbSlider(4,mmolLowGlucoseValue,HYPO_INDEX,0,mmolHighGlucoseValue,numberOfSliderThumbs);
		}

		m_beforeMealSlider = setSliderProperties(m_beforeMealSlider, paintLabels, paintTicks, units);

		if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString())) {
			if (isOverAllView) {
				m_beforeMealSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
				m_beforeMealSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
			} else {
				m_beforeMealSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
				m_beforeMealSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
			}
		} else if (isOverAllView) {

			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_middle_image")), HYPO_INDEX);
			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_middle_image")), HYPER_INDEX);
		} else {
			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);
		}
		m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_low_thumb_img")), TARGET_LOW_INDEX);
		m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_high_thumb_img")), TARGET_HIGH_INDEX);

		// Same +1 offset on the two upper thumbs as in createAMSlider.
		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			m_beforeMealSlider.setValueAt(model.getHyperLevel()+1, HYPER_INDEX);
			m_beforeMealSlider.setValueAt(model.getPreFoodHighLevel()+1, TARGET_HIGH_INDEX);
			m_beforeMealSlider.setValueAt(model.getPreFoodLowLevel(), TARGET_LOW_INDEX);
			m_beforeMealSlider.setValueAt(model.getHypoLevel(), HYPO_INDEX);
		} else {
			m_beforeMealSlider.setValueAt(setValueOnMMOLSlider(model.getHyperLevel())+1, HYPER_INDEX);
			m_beforeMealSlider.setValueAt(setValueOnMMOLSlider(model.getPreFoodHighLevel())+1, TARGET_HIGH_INDEX);
			m_beforeMealSlider.setValueAt(setValueOnMMOLSlider(model.getPreFoodLowLevel()), TARGET_LOW_INDEX);
			m_beforeMealSlider.setValueAt(setValueOnMMOLSlider(model.getHypoLevel()), HYPO_INDEX);
		}

		m_beforeMealSlider.updateUI();
		return m_beforeMealSlider;

	}

	/**
	 * Builds the target slider. The icon test is inverted compared with the meal sliders: every
	 * type in this list gets empty hypo and hyper icons, while types outside it get images.
	 */
	private MThumbSlider createTargetSlider(final String units, boolean paintLabels,
			boolean paintTicks) {
		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			m_targetSlider = new MThumbSlider(4,lowGlucoseValue,HYPO_INDEX,0,highGlucoseValue,numberOfSliderThumbs);
		} else {
			m_targetSlider = new MThumbSlider(4,mmolLowGlucoseValue,HYPO_INDEX,0,mmolHighGlucoseValue,numberOfSliderThumbs);
		}

		m_targetSlider = setSliderProperties(m_targetSlider, paintLabels, paintTicks, units);

		if (!MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString())
				&& !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				&& !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.AVATAR.toString())
				&& !MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			if (isOverAllView) {
				m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_left_image")), HYPO_INDEX);
				m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_left_image")), HYPER_INDEX);
			} else {
				m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
				m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);
			}
		} else if (isOverAllView) {
			m_targetSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
			m_targetSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
		} else {
			m_targetSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
			m_targetSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
		}
		m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_low_thumb_img")), TARGET_LOW_INDEX);
		m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_high_thumb_img")), TARGET_HIGH_INDEX);

		// The target high goes in with the same +1 offset as the other sliders. For example, a
		// target high of 140 puts the thumb at 141.
		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			m_targetSlider.setValueAt(model.getHyperLevel()+1, HYPER_INDEX);
			m_targetSlider.setValueAt(model.getTargetHigh()+1, TARGET_HIGH_INDEX);
			m_targetSlider.setValueAt(model.getTargetLow(), TARGET_LOW_INDEX);
			m_targetSlider.setValueAt(model.getHypoLevel(), HYPO_INDEX);
		} else {
			m_targetSlider.setValueAt(setValueOnMMOLSlider(model.getHyperLevel())+1, HYPER_INDEX);
			m_targetSlider.setValueAt(setValueOnMMOLSlider(model.getTargetHigh())+1, TARGET_HIGH_INDEX);
			m_targetSlider.setValueAt(setValueOnMMOLSlider(model.getTargetLow()), TARGET_LOW_INDEX);
			m_targetSlider.setValueAt(setValueOnMMOLSlider(model.getHypoLevel()), HYPO_INDEX);
		}

		m_targetSlider.updateUI();
		return m_targetSlider;

	}

	/**
	 * Builds the fasting slider the same way as the meal sliders, from the model's fasting values.
	 */
	private MThumbSlider createFastingSlider(final String units, boolean paintLabels,
			boolean paintTicks) {
		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			fastingSlider = new MThumbSlider(4,lowGlucoseValue,HYPO_INDEX,0,highGlucoseValue,numberOfSliderThumbs);
		} else {
			fastingSlider = new MThumbSlider(4,mmolLowGlucoseValue,HYPO_INDEX,0,mmolHighGlucoseValue,numberOfSliderThumbs);
		}

		fastingSlider = setSliderProperties(fastingSlider, paintLabels, paintTicks, units);
		if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString())) {
			if (isOverAllView) {
				fastingSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
				fastingSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
			} else {
				fastingSlider.setThumbRendererAt(new ImageIcon(), HYPO_INDEX);
				fastingSlider.setThumbRendererAt(new ImageIcon(), HYPER_INDEX);
			}
		} else if (isOverAllView) {
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_middle_image")), HYPO_INDEX);
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_middle_image")), HYPER_INDEX);
		} else {
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);
		}
		fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_low_thumb_img")), TARGET_LOW_INDEX);
		fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("one_sided_high_thumb_img")), TARGET_HIGH_INDEX);

		if(units.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			fastingSlider.setValueAt(model.getHyperLevel()+1, HYPER_INDEX);
			fastingSlider.setValueAt(model.getFastingHigh()+1, TARGET_HIGH_INDEX);
			fastingSlider.setValueAt(model.getFastingLow(), TARGET_LOW_INDEX);
			fastingSlider.setValueAt(model.getHypoLevel(), HYPO_INDEX);
		} else {
			fastingSlider.setValueAt(setValueOnMMOLSlider(model.getHyperLevel())+1, HYPER_INDEX);
			fastingSlider.setValueAt(setValueOnMMOLSlider(model.getFastingHigh())+1, TARGET_HIGH_INDEX);
			fastingSlider.setValueAt(setValueOnMMOLSlider(model.getFastingLow()), TARGET_LOW_INDEX);
			fastingSlider.setValueAt(setValueOnMMOLSlider(model.getHypoLevel()), HYPO_INDEX);
		}

		fastingSlider.updateUI();
		return fastingSlider;

	}

	/**
	 * Builds the overall row, with the columns chosen by device type. The first group gets target,
	 * fasting, before-meal and after-meal sliders. NINJA2 and the default case get target,
	 * before-meal and after-meal. The CONTOUR/AVATAR group gets the target slider alone. Every
	 * case except that last one adds an info panel below the sliders.
	 */
	private JPanel createAllViewPanel() {

		JPanel allViewPanel = new JPanel(new GridBagLayout());

		GridBagConstraints						gridBagConstraints = new GridBagConstraints();
		allViewPanel.removeAll();
		this.setBlueForeGroundColor(allViewPanel);
		if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.APOLLO_EVOLUTION.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
						.equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.NINJA2i.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.NINJA2_5_PLUS_LINK.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.NINJA3_NEXT.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))
		{
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weighty = 1;
			// Row 0 has weighty 1, so the sliders take the vertical space; the info row added
			// later has weighty 0.
			allViewPanel.add(getTargetSliderPanel(false, true, false), gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			allViewPanel.add(getFastingSliderPanel(false, true, false), gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;

			allViewPanel.add(getBeforeMealSliderPanel(false, true,false), gridBagConstraints);

			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			// Only the after-meal slider, placed last in the row, is built with paintLabels true.
			allViewPanel.add(getAfterMealSliderPanel(true, true, false), gridBagConstraints);

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.weightx = 1;
			// The info panel spans all four slider columns and anchors at the bottom-left.
			gridBagConstraints.gridwidth = 4;
			gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
			allViewPanel.add(getInfoPanel(), gridBagConstraints);

		} else if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.NINJA2.toString())) {

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weighty = 1;
			allViewPanel.add(getTargetSliderPanel(false, true, false), gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			allViewPanel.add(getBeforeMealSliderPanel(false, true,false), gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			allViewPanel.add(getAfterMealSliderPanel(true, true, false), gridBagConstraints);

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.weightx = 1;
			// The info panel spans four columns here even though only three sliders are placed in
			// row 0.
			gridBagConstraints.gridwidth = 4;
			gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
			allViewPanel.add(getInfoPanel(), gridBagConstraints);

        }
        else  if(MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(
        		MeterType.CONTOUR_TRADE_WIND_US.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.AVATAR.toString())
                || MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())
               ) {
        	gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weighty = 1;
			// The target slider is the only slider in this layout, so it is built with paintLabels
			// true and no info panel is added.
			allViewPanel.add(getTargetSliderPanel(true, true, false), gridBagConstraints);
        }
		else
		{
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weighty = 1;
			allViewPanel.add(getTargetSliderPanel(false, true, false), gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(10, 10, 0, 0);
			allViewPanel.add(getBeforeMealSliderPanel(false, true,false), gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			allViewPanel.add(getAfterMealSliderPanel(true, true, false), gridBagConstraints);

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.weightx = 1;
			// Spans the three slider columns of the default layout.
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
			allViewPanel.add(getInfoPanel(), gridBagConstraints);
		}
		// The new panel must be laid out again before it is shown.
		allViewPanel.invalidate();
		allViewPanel.revalidate();
		allViewPanel.repaint();
		return allViewPanel;
	}


	/**
	 * The overall view used when auto logging is off: the target slider in column 0 and the
	 * HyperHypoRangesUI range panel in column 1. For the listed device types, the target slider is
	 * built with labels and no range panel is added.
	 */
	private JPanel createAllViewPanelWhenAutoLogOff() {

		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		JPanel allViewPanel = new JPanel(new GridBagLayout());
		JPanel panel_hyper_hypo = new JPanel();

		GridBagConstraints						gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.weighty = 1;
		this.setBlueForeGroundColor(allViewPanel);
		if(!meterInfo.getDeviceType().equals(MeterType.G3.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			allViewPanel.add(getTargetSliderPanel(false, true, false), gridBagConstraints);
		} else {
			allViewPanel.add(getTargetSliderPanel(true, true, false), gridBagConstraints);
		}
		// Puts the hyper UI into overall mode before its range panel is requested below.
		meterInformationPanel.getHyperUI().setIsOverallView(true);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		if (!meterInfo.getDeviceType().equals(MeterType.G3.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			allViewPanel.add(meterInformationPanel.getHyperUI().getGlucoseRangePanel(panel_hyper_hypo), gridBagConstraints);
		}
		return allViewPanel;
	}

	/**
	 * Shows the hyper/hypo editor that HyperHypoRangesUI supplies in place of a four-thumb slider.
	 * updateHyperHypoUI runs before the panel is fetched, so the panel reflects current values.
	 */
	public void showHyperHypoSlider() {
		JPanel panel_hyper_hypo = new JPanel();
		isOverAllView = false;
		isBeforeMealSlider = false;
		isAfterMealSlider = false;
		isTargetSlider = false;

		isHyperHypoSlider = true;
		sliderPanel.removeAll();

		meterInformationPanel.getHyperUI().updateHyperHypoUI();
		sliderPanel.add(meterInformationPanel.getHyperUI().getGlucoseRangePanel(panel_hyper_hypo));
	}

	/**
	 * The flags must be set before the panel is built, because the builders read isOverAllView and
	 * the button events read the view flags to decide which model field to write. Passing true for
	 * isMeterSettingsPage adds the plus/minus buttons, text fields and SliderListener.
	 */
	public void showAfterMealSlider() {
		isOverAllView = false;
		isBeforeMealSlider = false;
		isAfterMealSlider = true;
		isTargetSlider = false;
		isHyperHypoSlider = false;
		isFastingSlider= false;
		sliderPanel.removeAll();
		sliderPanel.add(getAfterMealSliderPanel(true,true,true),BorderLayout.CENTER);


		setHighLevelValue(String.valueOf(model.getPreFoodHighLevel()));
		setLowLevelValue (String.valueOf(model.getPreFoodLowLevel()));

		// updateGlucoseRangeValueMap reads through getHighLevelValue and getLowLevelValue. With
		// isAfterMealSlider set, these recompute from the post-food values, so the fields show
		// post-food values.
		updateGlucoseRangeValueMap();
	}

	/**
	 * Before-meal edit view, the same sequence as showAfterMealSlider.
	 */
	public void showBeforeMealSlider() {
		isOverAllView = false;
		isBeforeMealSlider = true;
		isAfterMealSlider = false;
		isTargetSlider = false;
		isHyperHypoSlider = false;
		isFastingSlider= false;
		sliderPanel.removeAll();
		sliderPanel.add(getBeforeMealSliderPanel(true,true,true),BorderLayout.CENTER);
		setHighLevelValue(String.valueOf(model.getPreFoodHighLevel()));
		setLowLevelValue (String.valueOf(model.getPreFoodLowLevel()));

		updateGlucoseRangeValueMap();
	}

	/**
	 * Builds the target panel with isMeterSettingsPage false, so no buttons, text fields or change
	 * listener are added and the slider stays disabled. For that reason this method does not call
	 * updateGlucoseRangeValueMap.
	 */
	public void showTargetSlider() {
		isOverAllView = false;
		isBeforeMealSlider = false;
		isAfterMealSlider = false;
		isTargetSlider = true;
		isHyperHypoSlider = false;
		isFastingSlider= false;
		sliderPanel.removeAll();
		setHighLevelValue(String.valueOf(model.getTargetHigh()));
		setLowLevelValue (String.valueOf(model.getTargetLow()));
		sliderPanel.add(getTargetSliderPanel(true,true,false),BorderLayout.CENTER);
	}

	/**
	 * Fasting edit view, the same sequence as the meal views.
	 */
	public void showFastingSlider() {
		isOverAllView = false;
		isBeforeMealSlider = false;
		isAfterMealSlider = false;
		isTargetSlider = false;
		isHyperHypoSlider = false;
		isFastingSlider = true;
		sliderPanel.removeAll();
		sliderPanel.add(getFastingSliderPanel(true,true,true),BorderLayout.CENTER);
		setHighLevelValue(String.valueOf(model.getFastingHigh()));
		setLowLevelValue (String.valueOf(model.getFastingLow()));

		updateGlucoseRangeValueMap();
	}


	/**
	 * isOverAllView is set before building, so the builders choose the overview wrappers and thumb
	 * images. Auto logging, or a meter in this list, selects the slider row; otherwise the target
	 * slider is shown with the hyper/hypo panel.
	 */
	public void showOverallViewPanel() {
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		isOverAllView = true;
		isBeforeMealSlider = false;
		isAfterMealSlider = false;
		isTargetSlider = false;
		isHyperHypoSlider = false;
		sliderPanel.removeAll();
		if ((isAutoLogOn)
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())){
			sliderPanel.add(createAllViewPanel(),BorderLayout.CENTER);
		}
		else
		{
			sliderPanel.add(createAllViewPanelWhenAutoLogOff(),BorderLayout.CENTER);
		}

	}

	/**
	 * Lays out one row of the button column in a 2x3 grid. The first row holds the range label
	 * between two blanks. The second row holds minus, value field and plus, or three blanks for
	 * the hypo row. Listeners come from the slots that the caller's slider builder has just
	 * filled.
	 */
	private JPanel getControlButtonPanel(Enum rangeKey, int index, LLabel rangeLabel,
			JTextField valueTextField) {

		rangeLabel.setOpaque(true);
		rangeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		valueTextField.setOpaque(false);

		this.setBlueForeGroundColor(valueTextField);

		plusButton1 = new ActionButton("");
		plusButton1.setPreferredSize(new Dimension(30, 20));
		// The value field takes the button's 30x20 preferred size.
		valueTextField.setPreferredSize(plusButton1.getPreferredSize());

		plusButtonMap.put(rangeKey, plusButton1);
		plusButton1.setIcon(ImageCommon.createImageIcon(BarracudaLocale.getInstance().getString("plusSign")));

		// The hypo row gets no listeners, and index - 1 would be -1 for it. Rows 1 and 2 use slots
		// 0 and 1.
		if (index != HYPO_INDEX) {
			plusButton1.addActionListener(plusButtonListener[index - 1]);
			plusButton1.addMouseListener(plusButtonListener[index-1]);
			plusButton1.addKeyListener(plusButtonKeyListener[index-1]);
			plusButton1.addFocusListener(plusButtonKeyListener[index-1]);
		}

		minusButton1 = new ActionButton("");
		minusButton1.setPreferredSize(plusButton1.getPreferredSize());

		minusButtonMap.put(rangeKey, minusButton1);
		minusButton1.setIcon(ImageCommon.createImageIcon(BarracudaLocale.getInstance().getString("minusSign")));

		if (index != HYPO_INDEX) {
			minusButton1.addActionListener(minusButtonListener[index - 1]);
			minusButton1.addMouseListener(minusButtonListener[index - 1]);
			minusButton1.addKeyListener(minusButtonKeyListener[index-1]);
			minusButton1.addFocusListener(minusButtonKeyListener[index-1]);
		}

		JPanel spininingbuttonspnl = new JPanel(new GridLayout(2, 3));
		spininingbuttonspnl.setOpaque(false);
		JPanel pl = new JPanel();
		pl.setPreferredSize(new Dimension(10, 30));
		JPanel ml = new JPanel();
		ml.setPreferredSize(new Dimension(10, 20));
		JPanel valueTextFieldpanel = new JPanel();
		valueTextFieldpanel.setPreferredSize(new Dimension(60, 20));
		valueTextFieldpanel.add(valueTextField);
		spininingbuttonspnl.add(new LLabel(""));
		spininingbuttonspnl.add(rangeLabel);
		spininingbuttonspnl.add(new LLabel(""));

		// Empty borders as wide as the button icon pad the filler panels.
		pl.setBorder(BorderFactory.createEmptyBorder(1, plusButton1.getIcon().getIconWidth(), 1, plusButton1.getIcon()
				.getIconWidth()));
		ml.setBorder(BorderFactory.createEmptyBorder(1, minusButton1.getIcon().getIconWidth(), 1, minusButton1.getIcon()
				.getIconWidth()));
		valueTextFieldpanel.setBorder(BorderFactory.createEmptyBorder(1, minusButton1.getIcon().getIconWidth(), 1,
				minusButton1.getIcon().getIconWidth()));
		ml.setBorder(BorderFactory.createEmptyBorder(1, minusButton1.getIcon().getIconWidth(), 1, minusButton1.getIcon()
				.getIconWidth()));

		if (index != HYPO_INDEX) {
			spininingbuttonspnl.add(ml);
			spininingbuttonspnl.add(valueTextFieldpanel);
			spininingbuttonspnl.add(pl);
		} else {
			spininingbuttonspnl.add(new LLabel(""));
			spininingbuttonspnl.add(new LLabel(""));
			spininingbuttonspnl.add(new LLabel(""));
		}

		// For these device types the buttons stay visible but are disabled, so the ranges cannot
		// be stepped.
		if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
						.equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
						.equals(MeterType.THUNDER_PLUS_BLUE.toString())) {

			plusButton1.setEnabled(false);
			minusButton1.setEnabled(false);
		}

		pl.setOpaque(false);
		ml.setOpaque(false);

		return spininingbuttonspnl;
	}

	/**
	 * @return the Model
	 */
	public HyperHypoRangesModel getModel() {
		return model;
	}

	/**
	 * Steps one thumb down by one slider unit if the new value stays inside the limits. On
	 * success, it updates the model field chosen by the first true view flag, enables the panel
	 * buttons and flags the slider change. If no flag is true, the thumb moves but the model is
	 * unchanged. The ending steps run whether or not the step was accepted.
	 */
	private void minusButtonEvent(MThumbSlider slider, int thumbIndex) {
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		if(model.getBloodUnits() != null
				&& model.getBloodUnits().equals(BarracudaLocale.getInstance().getString("mgdL"))) {
			if (thumbIndex == TARGET_LOW_INDEX) {
				// For example, with the low thumb at 70, val is 69. It is accepted if 69 is at
				// least max(hypo, MGDL_LOW_LIMIT_MIN) and below min(highThumb - 1,
				// MGDL_LOW_LIMIT_MAX).
				int val = slider.getValueAt(thumbIndex) - 1;
				if ((val >= Math.max(model.getHypoLevel(), MGDL_LOW_LIMIT_MIN))
						&& (val < Math.min(slider.getValueAt(TARGET_HIGH_INDEX) - 1, MGDL_LOW_LIMIT_MAX))) {
					slider.setValueAt(val, thumbIndex);
					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
					if(isHyperHypoSlider) {
						model.setHypoLevel(val);
					} else if (isTargetSlider) {
						model.setTargetLow(val);
					} else if (isBeforeMealSlider) {
						model.setPreFoodLowLevel(val);
					} else if (isAfterMealSlider) {
						model.setPostFoodLowLevel(val);
					}
					else if (isFastingSlider)
					{
						model.setFastingLowLevel(val);

					}
				}
			} else {
				// Subtracting 2 works because the high thumb sits one above the model value. For
				// example, a thumb at 181 (model high 180) gives val 179; the model becomes 179
				// and the thumb is put at 180.
				int val = slider.getValueAt(thumbIndex) - 2;
				// The first alternative also caps the value at the hyper level. The second applies
				// only to the listed device types and checks only the low-thumb and HIGH_LIMIT
				// bounds, ignoring the hyper level.
				if (((val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MGDL_HIGH_LIMIT_MIN))
						&& (val <= Math.min(model.getHyperLevel(), MGDL_HIGH_LIMIT_MAX)))
					|| ((meterInfo.getDeviceType().equals(MeterType.G3.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
							|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
							&& val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MGDL_HIGH_LIMIT_MIN)
							&& val <= MGDL_HIGH_LIMIT_MAX)) {
					if(isHyperHypoSlider) {
						model.setHyperLevel(val);
					} else if (isTargetSlider) {
						model.setTargetHigh(val);
					} else if (isBeforeMealSlider) {
						model.setPreFoodHighLevel(val);
					} else if (isAfterMealSlider) {
						model.setPostFoodHighLevel(val);
						}

					else if(isFastingSlider)
					{
						model.setFastingHighLevel(val);
					}
					// Putting the thumb at val + 1 keeps the one-above offset.
					slider.setValueAt(val + 1, thumbIndex);
					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
				}
			}
		} else { //for MMOL units
			// mmol branch: the same steps in slider units. Values are converted with getMGDLValue
			// before being stored. The low bound here allows up to MMOL_LOW_LIMIT_MAX itself,
			// because the limit is compared with +1.
			if (thumbIndex == TARGET_LOW_INDEX) {
				int val = slider.getValueAt(thumbIndex) - 1;
				if (val >= Math.max(setValueOnMMOLSlider(model.getHypoLevel()), MMOL_LOW_LIMIT_MIN)
						&& val < Math.min(slider.getValueAt(TARGET_HIGH_INDEX) - 1, MMOL_LOW_LIMIT_MAX+1)) {
					slider.setValueAt(val, thumbIndex);
					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
					if(isHyperHypoSlider) {
						model.setHypoLevel(getMGDLValue(val));
					} else if (isTargetSlider) {
						model.setTargetLow(getMGDLValue(val));
					} else if (isBeforeMealSlider) {
						model.setPreFoodLowLevel(getMGDLValue(val));
					} else if (isAfterMealSlider) {
						model.setPostFoodLowLevel(getMGDLValue(val));
					}
					else if (isFastingSlider)
					{
						model.setFastingLowLevel(getMGDLValue(val));

					}
				}
			} else {
				int val = slider.getValueAt(thumbIndex) - 2;
				// Subtracting 1 from MMOL_HIGH_LIMIT_MIN makes the strict comparison include the
				// minimum.
				if (((val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MMOL_HIGH_LIMIT_MIN-1))
						&& (val <= Math.min(setValueOnMMOLSlider(model.getHyperLevel()), MMOL_HIGH_LIMIT_MAX)))
					|| ((meterInfo.getDeviceType().equals(MeterType.G3.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
							|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
							&& val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MMOL_HIGH_LIMIT_MIN-1)
							&& val <= MMOL_HIGH_LIMIT_MAX)) {
					if(isHyperHypoSlider) {
						model.setHyperLevel(getMGDLValue(val));
					} else if (isTargetSlider) {
						model.setTargetHigh(getMGDLValue(val));
					} else if (isBeforeMealSlider) {
						model.setPreFoodHighLevel(getMGDLValue(val));
					} else if (isAfterMealSlider) {
						model.setPostFoodHighLevel(getMGDLValue(val));
					}
					else if(isFastingSlider)
					{
						model.setFastingHighLevel(getMGDLValue(val));
					}
					slider.setValueAt(val + 1, thumbIndex);
					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
				}
			}
		}

		// Makes the current model, changed or not, the new reset baseline, and reloads the two
		// value fields from it.
		slider.updateUI();
		updateOriginalModel();
		updateGlucoseRangeValueMap();
	}

	/**
	 * val == 0 means "step up by one". Any other val is an absolute target in slider units, passed
	 * from TextFieldListener. For the high thumb, val 0 takes the thumb value itself: a thumb at
	 * 181 (model 180) makes the model 181 and the thumb 182. A typed 200 makes the model 200 and
	 * the thumb 201.
	 */
	private void plusButtonEvent(MThumbSlider slider, int thumbIndex, int val) {
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();

		if((model.getBloodUnits()) != null && (model.getBloodUnits().equals(BarracudaLocale.getInstance().getString("mgdL")))) {
			if (thumbIndex == TARGET_LOW_INDEX) {
				if (val == 0) {
					val = slider.getValueAt(thumbIndex) + 1;
				}
				// The same accepted range as the low branch of minusButtonEvent, so stepping up or
				// down keeps the low value between the hypo and limit bounds and below the high
				// value.
				if (((val >= Math.max(model.getHypoLevel(), MGDL_LOW_LIMIT_MIN)))
						&& (val < Math.min(slider.getValueAt(TARGET_HIGH_INDEX) - 1, MGDL_LOW_LIMIT_MAX))) {

					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
					slider.setValueAt(val, thumbIndex);
					if(isHyperHypoSlider) {
						model.setHypoLevel(val);
					} else if (isTargetSlider) {
						model.setTargetLow(val);
					} else if (isBeforeMealSlider) {
						model.setPreFoodLowLevel(val);
					} else if (isAfterMealSlider) {
						model.setPostFoodLowLevel(val);
						}
					else if (isFastingSlider)
					{
						model.setFastingLowLevel(val);
					}
				}
			} else {
				if (val == 0) {
					val = slider.getValueAt(thumbIndex);
				}
				// The same two alternatives as in minusButtonEvent. Only the listed device types
				// skip the hyper-level cap.
				if (((val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MGDL_HIGH_LIMIT_MIN))
						&& (val <= Math.min(model.getHyperLevel(), MGDL_HIGH_LIMIT_MAX)))
					|| ((meterInfo.getDeviceType().equals(MeterType.G3.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
							|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
							&& val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MGDL_HIGH_LIMIT_MIN)
							&& val <= MGDL_HIGH_LIMIT_MAX)) {
					if(isHyperHypoSlider) {
						model.setHyperLevel(val);
					} else if (isTargetSlider) {
						model.setTargetHigh(val);
					} else if (isBeforeMealSlider) {
						model.setPreFoodHighLevel(val);
					} else if (isAfterMealSlider) {
						model.setPostFoodHighLevel(val);
					}else if (isFastingSlider)
					{
						model.setFastingHighLevel(val);
					}
					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
					slider.setValueAt(val + 1, thumbIndex);
				}

			}
		} else { // for MMOL units
			if (thumbIndex == TARGET_LOW_INDEX) {
				if (val == 0) {
					val = slider.getValueAt(thumbIndex) + 1;
				}
				// mmol low check in slider units. This bound stays below MMOL_LOW_LIMIT_MAX,
				// whereas the minus branch compares against MMOL_LOW_LIMIT_MAX + 1.
				if ((val >= Math.max(setValueOnMMOLSlider(model.getHypoLevel()), MMOL_LOW_LIMIT_MIN))
						&& (val < Math.min(slider.getValueAt(TARGET_HIGH_INDEX) - 1, MMOL_LOW_LIMIT_MAX))) {
					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
					slider.setValueAt(val, thumbIndex);
					if(isHyperHypoSlider) {
						model.setHypoLevel(getMGDLValue(val));
					} else if (isTargetSlider) {
						model.setTargetLow(getMGDLValue(val));
					} else if (isBeforeMealSlider) {
						model.setPreFoodLowLevel(getMGDLValue(val));
					} else if (isAfterMealSlider) {
						model.setPostFoodLowLevel(getMGDLValue(val));
						}
					else if (isFastingSlider)
					{
						model.setFastingLowLevel(getMGDLValue(val));
					}
				}
			} else {
				if (val == 0) {
					val = slider.getValueAt(thumbIndex);
				}
				if (((val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MMOL_HIGH_LIMIT_MIN-1))
						&& (val <= Math.min(setValueOnMMOLSlider(model.getHyperLevel()), MMOL_HIGH_LIMIT_MAX)))
					|| ((meterInfo.getDeviceType().equals(MeterType.G3.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
							|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
							|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
							|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
							|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
							|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
							|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))
							&& val > Math.max(slider.getValueAt(TARGET_LOW_INDEX), MMOL_HIGH_LIMIT_MIN-1)
							&& val <= MMOL_HIGH_LIMIT_MAX)) {
					if(isHyperHypoSlider) {
						model.setHyperLevel(getMGDLValue(val));
					} else if (isTargetSlider) {
						model.setTargetHigh(getMGDLValue(val));
					} else if (isBeforeMealSlider) {
                        // For the meal and fasting views, the converted mg/dL value is capped at
                        // 300 before storing. The target and hyper/hypo views store it uncapped.
                        int mgdlValue = getMGDLValue(val);
                        if (mgdlValue>300) {
                            mgdlValue = 300;
                        }
						model.setPreFoodHighLevel(mgdlValue);
					} else if (isAfterMealSlider) {
                        int mgdlValue = getMGDLValue(val);
                        if (mgdlValue>300)
                        {
                            mgdlValue=300;
                        }
						model.setPostFoodHighLevel(mgdlValue);
					}
                    else if (isFastingSlider)
                    {
                        int mgdlValue = getMGDLValue(val);
                        if (mgdlValue>300)
                        {
                            mgdlValue=300;
                        }
                        model.setFastingHighLevel(mgdlValue);
                    }
					meterInformationPanel.enableButtons();
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
					// The thumb keeps the one-above offset even when the stored value was capped.
					slider.setValueAt(val + 1, thumbIndex);
				}
			}
		}

		slider.updateUI();
		updateOriginalModel();
		updateGlucoseRangeValueMap();
	}

	/**
	 * Builds the button column beside an edited slider. The loop runs from index 2 down to 0, so
	 * rows appear top to bottom as above-target, target low and below-target. Field text comes
	 * from getValueLabelText, which reads the view flags, so the caller must set them first. Each
	 * field gets two TextFieldListener instances, one for focus and one for keys.
	 */
	private JPanel getButtonControlPanel(MThumbSlider slider) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);

		JPanel panel_north = new JPanel(new BorderLayout());

		JPanel controlsPanel = new JPanel();
		// The 60-pixel top inset moves the rows down beside the slider body.
		controlsPanel.setBorder(BorderFactory.createEmptyBorder(60, 0, 0, 20));
		controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.Y_AXIS));

		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();

		final int BUTTON_INDEX	= 2;

		for (int i = BUTTON_INDEX; i >= 0; i--) {

			final int colorIndex = i;
			@SuppressWarnings("rawtypes")
			Enum rangeKey = BloodGlucoseRangeConstants.getGlucoseRangesMap().get(i);
			if (colorIndex == 2) {
				valueTextField = new JTextField();
				valueTextField.setDocument(new DecimalDocument());
				valueTextField.setForeground(foregroundColor);

				valueTextField.setText(getValueLabelText(i));
				valueTextField.addFocusListener(new TextFieldListener(slider));
				valueTextField.addKeyListener(new TextFieldListener(slider));
			} else if (colorIndex == HYPO_INDEX) {
				valueTextField = new JTextField();
				valueTextField.setDocument(new DecimalDocument());
				valueTextField.setForeground(foregroundColor);
			} else {
				valueTextField = new JTextField();
				valueTextField.setDocument(new DecimalDocument());
				valueTextField.setForeground(foregroundColor);

				valueTextField.setText(getValueLabelText(i));
				valueTextField.addFocusListener(new TextFieldListener(slider));
				valueTextField.addKeyListener(new TextFieldListener(slider));
			}

			if (i == BUTTON_INDEX) {
				// TextFieldListener recognises this name and sends the field's value to the high
				// thumb. Unnamed fields go to the low thumb.
				valueTextField.setName("upper");
			}

			valueTextField.setHorizontalAlignment(SwingConstants.CENTER);
			valueTextField.setColumns(5);
			valueTextField.setPreferredSize(new Dimension(30, 20));
			valueTextField.setForeground(foregroundColor);
			glucoseRangeValueMap.put(rangeKey, valueTextField);

			// For these device types the fields are read-only as well as disabled.
			if (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
					|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
					|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
					|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
					|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
					|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
					|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
					|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {

				valueTextField.setEnabled(false);
				valueTextField.setEditable(false);
			}

			// The anonymous label is always opaque. It replaces any requested background with
			// white and any requested foreground with getColorCode(colorIndex), so
			// setBlueForeGroundColor cannot recolour it.
			LLabel			rangeLabel	= new LLabel(getRangeName(i),
					SwingConstants.LEFT) {
				private static final long	serialVersionUID	= 1L;

				@Override
				public boolean isOpaque() {
					return true;
				}

				@Override
				public void setBackground(Color bg) {
					super.setBackground(Color.WHITE);
				}

				@Override
				public void setForeground(Color bg) {
					super.setForeground(getColorCode(colorIndex));
				}
			};

			controlsPanel.add(getControlButtonPanel(rangeKey, i, rangeLabel, valueTextField));

		}

		controlsPanel.setOpaque(false);

		{
			JPanel panel_temp = new JPanel();
			panel_temp.setOpaque(false);

			panel_north.add(panel_temp, BorderLayout.NORTH);
		}

		panel_north.add(controlsPanel, BorderLayout.CENTER);
		panel_north.setOpaque(false);
		panel.add(panel_north, BorderLayout.NORTH);

		panel.setOpaque(false);
		return panel;
	}

	/**
	 * Row 0 is the below-target name and row 2 the above-target name; row 1 and any other index
	 * give an empty string. For the es_ES and fr_CA locales, slider-specific resource keys are
	 * used.
	 */
	private String getRangeName(int colorIndex) {
		String rangeName = "";
		switch (colorIndex) {
		case 0:
			if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES") || BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")){
				rangeName = BarracudaLocale.getInstance().getString("slider_below_target");
			}else{
				rangeName = BarracudaLocale.getInstance().getString("below_target");
				}
			break;
		case 1:
			rangeName = "";
			break;
		case 2:
			if(BarracudaLocale.getInstance().getLocaleStr().equals("es_ES") || BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")){
				rangeName = BarracudaLocale.getInstance().getString("slider_above_target");
			}else{
				rangeName = BarracudaLocale.getInstance().getString("above_target");
				}
			break;
		}
		return rangeName;
	}

	/**
	 * Fixed colours per row index; any index other than 0 to 2 gives black.
	 */
	private Color getColorCode(int colorIndex) {
		Color rangeColor = Color.BLACK;
		switch (colorIndex) {
		case 0:
			rangeColor = new Color(236, 34, 35);
			break;
		case 1:
			rangeColor = Color.white;
			break;
		case 2:
			rangeColor = new Color(147, 138, 40);
			break;
		}
		return rangeColor;
	}

	/**
	 * Writes the current high and low values into the fields for indexes 2 and 1 and disables
	 * them. Both map entries must exist, which means getButtonControlPanel must have run; a
	 * missing key gives null and a NullPointerException. The locals shadow the cached fields, but
	 * the getters still refresh those fields. mmol values are shown with one decimal.
	 */
	private void updateGlucoseRangeValueMap() {

		String highLevelValue = getHighLevelValue();
		String lowLevelValue = getLowLevelValue();
		if(model.getBloodUnits() != null && (model.getBloodUnits().equals(BarracudaLocale.getInstance().getString("mgdL")))) {
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2)).
			setEnabled(false);
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2))
			.setText(String.valueOf(highLevelValue));

			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(1)).
			setEnabled(false);
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(1))
			.setText(String.valueOf(lowLevelValue));
		} else {
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2)).
				setEnabled(false);
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2))
				.setText(getMMOLValueForTextField(highLevelValue));
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(1)).
				setEnabled(false);
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(1))
				.setText(getMMOLValueForTextField(lowLevelValue));
		}
	}

	/**
	 * Gives the initial text for a row. Index 0 is blank. For mg/dL, index 1 parses the low value
	 * as an integer, so it needs a view flag set to yield a number. The mmol text comes from
	 * Float.toString, unlike getMMOLValueForTextField's fixed one-decimal format.
	 */
	private String getValueLabelText(int colorIndex) {
		String bgLabelText = "";
		switch (colorIndex) {
		case 0:
			bgLabelText = "";
			break;
		case 1:
			if(model.getBloodUnits() != null
					&& model.getBloodUnits().equals(BarracudaLocale.getInstance().getString("mgdL"))) {
			int hypolevel = new Integer(getLowLevelValue());
			bgLabelText = new Integer(hypolevel).toString();
			} else {
				float val = Float.parseFloat(UnitsConverter.getConvertedValue(
						getLowLevelValue(), BloodGlucoseUnitsType.MMOL_L, false));
				bgLabelText = String.valueOf(val);
			}
			break;
		case 2:
			// the threshold value that designates above target in MG_DL
				if(model.getBloodUnits() != null
						&& model.getBloodUnits().equals(BarracudaLocale.getInstance().getString("mgdL"))) {
					// An empty high value, possible when no view flag has been set yet, is shown
					// as blank instead of being parsed.
					if(getHighLevelValue().isEmpty())
					{
						bgLabelText = "";
					}
					else
					{
						bgLabelText = new Integer(getHighLevelValue()).toString();
					}
				} else {
			   float val = Float.parseFloat(UnitsConverter.getConvertedValue(
						getHighLevelValue(), BloodGlucoseUnitsType.MMOL_L, false));
					bgLabelText = String.valueOf(val);
				}
			break;
		}
		return bgLabelText;
	}

	/**
	 * Replaces the map for the current units with a new snapshot of all four thumbs. mmol slider
	 * units are divided by MMOL_SLIDERFACTOR to give mmol/L doubles.
	 */
	private void refreshThumbMap(MThumbSlider slider) {
		if(model.getBloodUnits() != null && (model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))) {
			thumbMapMGDL = new HashMap<>();
			thumbMapMGDL.put(HYPO_INDEX,	slider.getValueAt(HYPO_INDEX));
			thumbMapMGDL.put(TARGET_LOW_INDEX,	slider.getValueAt(TARGET_LOW_INDEX));
			thumbMapMGDL.put(TARGET_HIGH_INDEX,	slider.getValueAt(TARGET_HIGH_INDEX));
			thumbMapMGDL.put(HYPER_INDEX,	slider.getValueAt(HYPER_INDEX));
		} else {
			thumbMapMMOL = new HashMap<>();
			thumbMapMMOL.put(HYPO_INDEX,	((double)slider.getValueAt(HYPO_INDEX))/MMOL_SLIDERFACTOR);
			thumbMapMMOL.put(TARGET_LOW_INDEX,	((double)slider.getValueAt(TARGET_LOW_INDEX))/MMOL_SLIDERFACTOR);
			thumbMapMMOL.put(TARGET_HIGH_INDEX,	((double)slider.getValueAt(TARGET_HIGH_INDEX))/MMOL_SLIDERFACTOR);
			thumbMapMMOL.put(HYPER_INDEX,	((double)slider.getValueAt(HYPER_INDEX))/MMOL_SLIDERFACTOR);
		}
	}

	/**
	 * Walks the container tree depth-first and sets foregroundColor on every LLabel,
	 * BarracudaLabel, JTextField and JRadioButton. Every JComponent is a Container, so nested
	 * Swing children are reached too.
	 */
	public void setBlueForeGroundColor(Container jclist){
		for(int i=0; i<jclist.getComponentCount();i++){
			Component component = jclist.getComponent(i);
			if (component instanceof LLabel
					|| component instanceof BarracudaLabel || component instanceof JTextField
					|| component instanceof JRadioButton)
				((JComponent)component).setForeground(foregroundColor);
			if(component instanceof Container){
				setBlueForeGroundColor((Container)component);
			}
		}
	}

	/**
	 * @return the highValue
	 */
	private String getHighLevelValue() {
		if(isBeforeMealSlider){
			highLevelValue = String.valueOf(model.getPreFoodHighLevel());
		}else if(isAfterMealSlider){
			highLevelValue = String.valueOf(model.getPostFoodHighLevel());
		} else if(isTargetSlider){
			highLevelValue = String.valueOf(model.getTargetHigh());
		}else if(isHyperHypoSlider){
			highLevelValue = String.valueOf(model.getHyperLevel());
		}
		else if(isFastingSlider)
		{
			highLevelValue = String.valueOf(model.getFastingHigh());
		}
		return highLevelValue;
	}

	/**
	 * @return the lowValue
	 */
	private String getLowLevelValue() {
		if(isBeforeMealSlider){
			lowLevelValue =String.valueOf(model.getPreFoodLowLevel());
		}else if(isAfterMealSlider){
			lowLevelValue =String.valueOf(model.getPostFoodLowLevel());
		} else if(isTargetSlider){
			lowLevelValue =String.valueOf(model.getTargetLow());
		}else if(isHyperHypoSlider){
			lowLevelValue =String.valueOf(model.getHypoLevel());
		} else if (isFastingSlider)
		{
			lowLevelValue = String.valueOf(model.getFastingLow());
		}
		return lowLevelValue;
	}

	/**
	 * Wraps a slider, centred with vertical fill, under its label. A vertical units label is added
	 * on the east only outside the overview, in the overview for the CONTOUR/AVATAR types, or in
	 * the overview for G3 with auto logging off. Otherwise no units label appears beside this
	 * slider.
	 */
	private JPanel getComponentWithLabelOnTop(BarracudaLabel
			componentLabel, JComponent component) {

		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();


		JPanel componentPanel = new JPanel();
		componentPanel.setLayout(new BoxLayout(componentPanel, BoxLayout.PAGE_AXIS));

		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BorderLayout());
		labelPanel.add(componentLabel, BorderLayout.NORTH);

		JPanel panelForScehduleSlider = new JPanel(new GridBagLayout());
		GridBagConstraints	gc = new GridBagConstraints();
		gc.weighty = 1;
		gc.fill = GridBagConstraints.VERTICAL;
		panelForScehduleSlider.add(component, gc);
		labelPanel.add(panelForScehduleSlider, BorderLayout.CENTER);

		if (!isOverAllView) {
			labelPanel.add(getUnitsLabelPanel(), BorderLayout.EAST);
		} else if (isOverAllView &&
					(meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
					|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
					|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
					|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
					|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))) {
			labelPanel.add(getUnitsLabelPanel(), BorderLayout.EAST);
		} else if (isOverAllView && !isAutoLogOn && meterInfo.getDeviceType().equals(MeterType.G3.toString())) {
			labelPanel.add(getUnitsLabelPanel(), BorderLayout.EAST);
		}

		labelPanel.setSize(new Dimension(7,5));

		componentPanel.add(labelPanel);

		return componentPanel;
	}
	/**
	 * @param highLevelValue the highValue to set
	 */
	public void setHighLevelValue(String highLevelValue) {
		this.highLevelValue = highLevelValue;
	}

	/**
	 * @param lowLevelValue the lowValue to set
	 */
	public void setLowLevelValue(String lowLevelValue) {
		this.lowLevelValue = lowLevelValue;
	}

	/**
	 * Returns resetRanges' result: true when the moved thumb was already in range, false when it
	 * had to be put back.
	 */
	private boolean checkResetRange(MThumbSlider slider){
		boolean isThumbBoundaryValid = true;

		int thumb_Index =	1;
		isThumbBoundaryValid = resetRanges(slider);
		return isThumbBoundaryValid;
	}

	/**
	 * Checks only the thumb being dragged. If it breaks the same bounds as the button events, it
	 * is set back to the originalModel value for the current view and false is returned. In mg/dL,
	 * with hypo 70, MGDL_LOW_LIMIT_MIN 54, high thumb 181 and MGDL_LOW_LIMIT_MAX 91, the low thumb
	 * may be 70 to 90.
	 */
	private boolean resetRanges(MThumbSlider slider){
		boolean isRangesReset=true;
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		if(model.getBloodUnits() != null
				&& model.getBloodUnits().equals(BarracudaLocale.getInstance().getString("mgdL"))){
		if(TARGET_LOW_INDEX == slider.getCurrentThumbIndex()){

			if((slider.getValueAt(TARGET_LOW_INDEX) < Math.max(model.getHypoLevel(), MGDL_LOW_LIMIT_MIN))
					|| (slider.getValueAt(TARGET_LOW_INDEX)  > Math.min(slider.getValueAt(TARGET_HIGH_INDEX)-1, MGDL_LOW_LIMIT_MAX)-1)){
				if(isBeforeMealSlider){
				slider.setValueAt(originalModel.getPreFoodLowLevel(), TARGET_LOW_INDEX);
				}else if(isAfterMealSlider){
					slider.setValueAt(originalModel.getPostFoodLowLevel(), TARGET_LOW_INDEX);
				}else if(isTargetSlider){
					slider.setValueAt(originalModel.getTargetLow(), TARGET_LOW_INDEX);
				}else if(isFastingSlider) {
					slider.setValueAt(originalModel.getFastingLow(), TARGET_LOW_INDEX);
				}

				slider.updateUI();
				updateGlucoseRangeValueMap();
				isRangesReset=false;
			}
		} else {
			// The high thumb minus 1 is the model value. It must be above max(low thumb,
			// MGDL_HIGH_LIMIT_MIN) and no more than getMinHyperValue. For example, with low 70,
			// limits 99 and 250 and hyper 250, valid model highs run from 100 to 250, and the
			// reset puts the thumb at the baseline + 1.
			if(((slider.getValueAt(TARGET_HIGH_INDEX) - 1) <= Math.max(slider.getValueAt(TARGET_LOW_INDEX), MGDL_HIGH_LIMIT_MIN))
					|| ((slider.getValueAt(TARGET_HIGH_INDEX) - 1) > getMinHyperValue(meterInfo,
							model.getHyperLevel(), MGDL_HIGH_LIMIT_MAX))){
				if(isBeforeMealSlider){
					slider.setValueAt(originalModel.getPreFoodHighLevel()+1, TARGET_HIGH_INDEX);
					}else if(isAfterMealSlider){
						slider.setValueAt(originalModel.getPostFoodHighLevel()+1, TARGET_HIGH_INDEX);
					}else if(isTargetSlider){
						slider.setValueAt(originalModel.getTargetHigh()+1, TARGET_HIGH_INDEX);
					}else if(isFastingSlider){
						slider.setValueAt(originalModel.getFastingHigh()+1, TARGET_HIGH_INDEX);
					}
				slider.updateUI();
				updateGlucoseRangeValueMap();
				isRangesReset=false;
			}
		}
	}else{

		if(TARGET_LOW_INDEX == slider.getCurrentThumbIndex()){

			// mmol: the low thumb must be at least max(converted hypo, MMOL_LOW_LIMIT_MIN) and
			// strictly below min(high thumb - 1, MMOL_LOW_LIMIT_MAX).
			if(((slider.getValueAt(TARGET_LOW_INDEX) < Math.max(setValueOnMMOLSlider(model.getHypoLevel()), MMOL_LOW_LIMIT_MIN)))
					|| (slider.getValueAt(TARGET_LOW_INDEX)  >= Math.min(slider.getValueAt(TARGET_HIGH_INDEX)-1, MMOL_LOW_LIMIT_MAX))){
				if(isBeforeMealSlider){
				slider.setValueAt(setValueOnMMOLSlider(originalModel.getPreFoodLowLevel()), TARGET_LOW_INDEX);
				}else if(isAfterMealSlider){
					slider.setValueAt(setValueOnMMOLSlider(originalModel.getPostFoodLowLevel()), TARGET_LOW_INDEX);
				}else if(isTargetSlider){
					slider.setValueAt(setValueOnMMOLSlider(originalModel.getTargetLow()), TARGET_LOW_INDEX);
				}else if(isFastingSlider){
					slider.setValueAt(setValueOnMMOLSlider(originalModel.getFastingLow()), TARGET_LOW_INDEX);
				}

				slider.updateUI();
				updateGlucoseRangeValueMap();
				isRangesReset=false;
			}
		} else {
			// mmol: the high value may equal MMOL_HIGH_LIMIT_MIN here, because the test is a
			// strict less-than.
			if(((slider.getValueAt(TARGET_HIGH_INDEX) - 1 ) < Math.max(slider.getValueAt(TARGET_LOW_INDEX), MMOL_HIGH_LIMIT_MIN))
					|| ((slider.getValueAt(TARGET_HIGH_INDEX) - 1 ) > getMinHyperValue(meterInfo,
							setValueOnMMOLSlider(model.getHyperLevel()), MMOL_HIGH_LIMIT_MAX))){
				if(isBeforeMealSlider){
					slider.setValueAt(setValueOnMMOLSlider(originalModel.getPreFoodHighLevel())+1, TARGET_HIGH_INDEX);
					}else if(isAfterMealSlider){
						slider.setValueAt(setValueOnMMOLSlider(originalModel.getPostFoodHighLevel())+1, TARGET_HIGH_INDEX);
					}else if(isTargetSlider){
						slider.setValueAt(setValueOnMMOLSlider(originalModel.getTargetHigh())+1, TARGET_HIGH_INDEX);
					} else if(isFastingSlider){
						slider.setValueAt(setValueOnMMOLSlider(originalModel.getFastingHigh())+1, TARGET_HIGH_INDEX);
					}

				slider.updateUI();
				updateGlucoseRangeValueMap();
				isRangesReset=false;
			}
		}
	}
		return isRangesReset;
	}

	/**
	 * For the listed device types the hyper level is ignored and only the limit is returned; for
	 * the others the smaller of the two is returned. For example, hyper 220 and limit 250 give 220
	 * for an unlisted type and 250 for a listed one.
	 */
	private int getMinHyperValue(MeterInfo meterInfo, int value1, int value2) {
		if (meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				|| meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				|| meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				|| meterInfo.getDeviceType().equals(MeterType.G3.toString())
				|| meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString())) {
			return value2;
		}
		return Math.min(value1, value2);
	}

	/**
	 * Builds the units caption column: a blank spacer label on top with the units label below it.
	 * The resource key depends on whether the units equal the "mgdL" string.
	 */
	private JPanel getUnitsLabelPanel() {
		JPanel panel1 = new JPanel();
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.PAGE_AXIS));

		JPanel labelPanel = new JPanel(new BorderLayout());
		String unitsKey = "";
		if(model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))){
			unitsKey = "ApBSV_mgdl";

		} else {
			unitsKey = "ApBSV_mmol";
		}
		String unit = "";
		LLabel unitLabel = new LLabel(unitsKey);
		unitLabel.setUI(new VerticalJLabelUI(true));
		unitLabel.setForeground(Color.decode("#052a84"));

		JPanel topPanel = new JPanel();
		topPanel.add(new LLabel("        "),BorderLayout.NORTH);

		JPanel topPanelSec = new JPanel();
		topPanelSec.add(topPanel, BorderLayout.NORTH);

		if(model.getBloodUnits() != null){
			labelPanel.add(topPanelSec, BorderLayout.NORTH);
			labelPanel.add(unitLabel, BorderLayout.CENTER);
		}

		labelPanel.setSize(new Dimension(7,5));

		panel1.add(labelPanel);

		return panel1;
	}

	/**
	 * Synchronized on this panel. It clears the slider-changed flag, reloads the model and limits
	 * from the meter, re-applies properties and values to any slider already built (null ones are
	 * skipped), then clears the view flags and rebuilds the overview. The slider values come from
	 * originalModel, which the reload has just made equal to the model.
	 */
	public synchronized void refreshUI()
	{
		GlobalDataChangeMonitor.setdataChangedforSlider(false);
		initializeHyperHypoRangesModel();
		String mgdl = BarracudaLocale.getInstance().getString("mgdL");
		int hyperlevelvalue=model.getHyperLevel();
		int hypolevelvalue= model.getHypoLevel();

		if(m_targetSlider!=null)
		{
			// Passing the view flag as paintLabels means only the slider of the current edit view
			// paints labels after a refresh.
			m_targetSlider = setSliderProperties(m_targetSlider, isTargetSlider, true, mgdl );
			m_targetSlider.setValueAt(hyperlevelvalue,HYPER_INDEX);
			m_targetSlider.setValueAt(originalModel.getTargetHigh(), TARGET_HIGH_INDEX);
			m_targetSlider.setValueAt(originalModel.getTargetLow(), TARGET_LOW_INDEX);
			m_targetSlider.setValueAt(hypolevelvalue, HYPO_INDEX);
			m_targetSlider.updateUI();
		}

		if(m_beforeMealSlider!=null)
		{
			m_beforeMealSlider = setSliderProperties(m_beforeMealSlider, isBeforeMealSlider, true, mgdl );
			m_beforeMealSlider.setValueAt(hyperlevelvalue,HYPER_INDEX);
			m_beforeMealSlider.setValueAt(originalModel.getPreFoodHighLevel(), TARGET_HIGH_INDEX);
			m_beforeMealSlider.setValueAt(originalModel.getPreFoodLowLevel(), TARGET_LOW_INDEX);
			m_beforeMealSlider.setValueAt(hypolevelvalue, HYPO_INDEX);
			m_beforeMealSlider.updateUI();
		}

		if(m_afterMealSlider!=null)
		{
			m_afterMealSlider = setSliderProperties(m_afterMealSlider, isAfterMealSlider, true, mgdl );
			m_afterMealSlider.setValueAt(hyperlevelvalue,HYPER_INDEX);
			m_afterMealSlider.setValueAt(originalModel.getPostFoodHighLevel(), TARGET_HIGH_INDEX);
			m_afterMealSlider.setValueAt(originalModel.getPostFoodLowLevel(), TARGET_LOW_INDEX);
			m_afterMealSlider.setValueAt(hypolevelvalue, HYPO_INDEX);
			m_afterMealSlider.updateUI();
		}
		if(fastingSlider!=null)
		{
			fastingSlider = setSliderProperties(fastingSlider, isFastingSlider, true, mgdl );
			fastingSlider.setValueAt(hyperlevelvalue,HYPER_INDEX);
			fastingSlider.setValueAt(originalModel.getFastingHigh(), TARGET_HIGH_INDEX);
			fastingSlider.setValueAt(originalModel.getFastingLow(), TARGET_LOW_INDEX);
			fastingSlider.setValueAt(hypolevelvalue, HYPO_INDEX);
			fastingSlider.updateUI();
		}

	    // The flags must be cleared before showOverallViewPanel, which sets isOverAllView and
	    // rebuilds from them.
	    sliderPanel.removeAll();
		isOverAllView = false;
		isBeforeMealSlider = false;
		isAfterMealSlider = false;
		isTargetSlider = false;
		isHyperHypoSlider = false;
		showOverallViewPanel();
		refreshView();

	}

	/**
	 * sliderPanel is null until getMainPanel has run. Invalidate, revalidate and repaint re-lay
	 * out the panel after removeAll and add.
	 */
	public void refreshView() {
		if (sliderPanel != null) {
			sliderPanel.invalidate();
			sliderPanel.revalidate();
			sliderPanel.repaint();
		}
	}

	/**
	 * Asks Yes/No/Cancel about unsaved changes. Yes returns the result of performSaveChanges and
	 * clears the change flags only on success. No discards the changes through
	 * performCancelOperation and returns true. Cancel, or closing the dialog, returns false.
	 * Callers use true as permission to continue.
	 */
	public boolean callSave()
	{
		BarracudaFrame frame = (BarracudaFrame)ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
		Object[]	options = {BarracudaLocale.getInstance().getString("yes"), BarracudaLocale.getInstance().getString("no"), BarracudaLocale.getInstance().getString("cancel"), };
		int n = JOptionPane.showOptionDialog(frame, BarracudaUtils.getGUIResourceBundles().getString("Message"), BarracudaLocale.getStr("SelectOpt"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		if (n == JOptionPane.YES_OPTION) {
			if (meterInformationPanel.performSaveChanges()) {
				GlobalDataChangeMonitor.setDataChanged(false);
				GlobalDataChangeMonitor.setdataChangedforSlider(false);
				// "0" resets the screen profile that the edit listeners set to "METERSETTINGS".
				SetDataSave.ScreenProfile = "0";
				return true;
			} else {
				return false;
			}
		} else if (n == JOptionPane.NO_OPTION) {
			meterInformationPanel.performCancelOperation();
			GlobalDataChangeMonitor.setDataChanged(false);
			GlobalDataChangeMonitor.setdataChangedforSlider(false);
			SetDataSave.ScreenProfile = "0";
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Repeats minus steps while Enter or Space is held on the button, using a 75 ms Swing timer
	 * that is created on the first press and reused after that. Releasing the key or losing focus
	 * stops it. Swing timers fire on the event thread, so the steps run on the UI thread.
	 */
	private class MinusBttnKeyListener extends KeyAdapter implements FocusListener{
		int buttonIndex = 0;
		Timer timer;
		MThumbSlider slider = null;
		MinusBttnKeyListener(MThumbSlider slider ,int buttonIndex) {
			this.buttonIndex = buttonIndex;
			this.slider = slider;
		}

		@Override
		public void keyPressed(KeyEvent evt) {

			if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
			   if (timer == null) {
		            // The timer is created under a class-level lock and checked for null again
		            // inside it, so one listener never builds two timers.
		            synchronized (GlucoseRangesUI.class) {

		                if (timer == null) {

		                    timer = new Timer(75, new MinusControlButtonContinousListener(slider, buttonIndex));

		                    }
		            }
		        }
			   // Key auto-repeat sends further keyPressed events while the key is held, so the
			   // timer is started only if it is not already running.
			   if (!timer.isRunning()) {

		            timer.start();
		            }
			}
		}

		@Override
		public void keyReleased(KeyEvent evt) {

			if (timer != null) {
	            timer.stop();
	            }
		}

		@Override
		public void focusGained(FocusEvent event) {

		}

		@Override
		public void focusLost(FocusEvent event) {
			if (timer != null) {
	            timer.stop();
	            }

		}
	}

	/**
	 * The plus counterpart of MinusBttnKeyListener: Enter or Space held on the plus button repeats
	 * plusButtonEvent steps every 75 ms until key release or focus loss.
	 */
	private class PlusBttnKeyListener extends KeyAdapter implements FocusListener{
		int buttonIndex = 0;
		Timer timer;
		MThumbSlider slider = null;
		PlusBttnKeyListener(MThumbSlider slider ,int buttonIndex) {
			this.buttonIndex = buttonIndex;
			this.slider = slider;
		}

		@Override
		public void keyPressed(KeyEvent evt) {

			if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
			   if (timer == null) {
		            synchronized (GlucoseRangesUI.class) {

		                if (timer == null) {

		                    timer = new Timer(75, new PlusControlButtonContinousListener(slider, buttonIndex));

		                    }
		            }
		        }
			   if (!timer.isRunning()) {

		            timer.start();
		            }
			}
		}

		@Override
		public void keyReleased(KeyEvent evt) {

			if (timer != null) {
	            timer.stop();
	            }
		}

		@Override
		public void focusGained(FocusEvent event) {

		}

		@Override
		public void focusLost(FocusEvent event) {
			if (timer != null) {
	            timer.stop();
	            }

		}
	}

	/**
	 * Writes thumb positions back to the model when a drag ends. Only edit views attach this
	 * listener. There, the target low and high thumbs are written back after checkResetRange
	 * passes, and a moved hypo or hyper thumb is put back to its model value.
	 */
	private class SliderListener implements ChangeListener {
		MThumbSlider slider = null;

		public SliderListener(MThumbSlider slider) {
			this.slider = slider;
		}

		@Override
		public void stateChanged(ChangeEvent event) {
			MThumbSlider source = (MThumbSlider) event.getSource();
			// on the individual sliders the hypo and hyper thumbs are put back to the model values
			if ((!isBeforeMealSlider && !isAfterMealSlider && !isTargetSlider && !isFastingSlider)
					|| (source.getCurrentThumbIndex() != HYPO_INDEX && source.getCurrentThumbIndex() != HYPER_INDEX)) {
				// Nothing is written while the thumb is still moving. An out-of-range value is
				// reset by checkResetRange and not written.
				if (!source.getValueIsAdjusting() && checkResetRange(slider)) {
					meterInformationPanel.enableButtons();
					if (model.getBloodUnits() != null
							&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						if (isBeforeMealSlider) {
							model.setPreFoodLowLevel(slider.getValueAt(TARGET_LOW_INDEX));
							// The one-above offset is removed: a high thumb at 181 stores 180.
							model.setPreFoodHighLevel(slider.getValueAt(TARGET_HIGH_INDEX) - 1);
						} else if (isAfterMealSlider) {
							model.setPostFoodLowLevel(slider.getValueAt(TARGET_LOW_INDEX));
							model.setPostFoodHighLevel(slider.getValueAt(TARGET_HIGH_INDEX) - 1);
						} else if (isTargetSlider) {
							model.setTargetLow(slider.getValueAt(TARGET_LOW_INDEX));
							model.setTargetHigh(slider.getValueAt(TARGET_HIGH_INDEX) - 1);
						} else if (isFastingSlider) {
							model.setFastingLowLevel(slider.getValueAt(TARGET_LOW_INDEX));
							model.setFastingHighLevel(slider.getValueAt(TARGET_HIGH_INDEX) - 1);
						}
						slider.updateUI();
					} else {
						if (isBeforeMealSlider) {
							model.setPreFoodLowLevel(getMGDLValue(slider.getValueAt(TARGET_LOW_INDEX)));
							model.setPreFoodHighLevel(getMGDLValue(slider.getValueAt(TARGET_HIGH_INDEX) - 1));
						} else if (isAfterMealSlider) {
							model.setPostFoodLowLevel(getMGDLValue(slider.getValueAt(TARGET_LOW_INDEX)));
							model.setPostFoodHighLevel(getMGDLValue(slider.getValueAt(TARGET_HIGH_INDEX) - 1));
						} else if (isTargetSlider) {
							model.setTargetLow(getMGDLValue(slider.getValueAt(TARGET_LOW_INDEX)));
							model.setTargetHigh(getMGDLValue(slider.getValueAt(TARGET_HIGH_INDEX) - 1));
						} else if (isFastingSlider) {
							model.setFastingLowLevel(getMGDLValue(slider.getValueAt(TARGET_LOW_INDEX)));
							model.setFastingHighLevel(getMGDLValue(slider.getValueAt(TARGET_HIGH_INDEX) - 1));
						}
						slider.updateUI();
					}
					// After an accepted drag, the model becomes the reset baseline, both change
					// flags are raised, the screen profile is marked and the text fields are
					// refreshed.
					updateOriginalModel();
					GlobalDataChangeMonitor.setDataChanged(true);
					GlobalDataChangeMonitor.setdataChangedforSlider(true);
					SetDataSave.ScreenProfile = "METERSETTINGS";
					updateGlucoseRangeValueMap();
				}
				return;
			}
			// An individual view does not let the hypo or hyper thumbs move; they are put back
			// from the model. mmol puts the hyper thumb back with the +1 offset, while mg/dL uses
			// the model value as it is.
			if (model.getBloodUnits() != null
					&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				if (source.getCurrentThumbIndex() == HYPO_INDEX) {
					slider.setValueAt(model.getHypoLevel(), HYPO_INDEX);
				} else {
					slider.setValueAt(model.getHyperLevel(), HYPER_INDEX);
				}
			} else if (source.getCurrentThumbIndex() == HYPO_INDEX) {
				slider.setValueAt(setValueOnMMOLSlider(model.getHypoLevel()), HYPO_INDEX);
			} else {
				slider.setValueAt(setValueOnMMOLSlider(model.getHyperLevel()) + 1, HYPER_INDEX);
			}
			slider.updateUI();
		}
	}

	/**
	 * Timer action that repeats one minus step and marks the data and screen as changed.
	 */
	private class MinusControlButtonContinousListener implements ActionListener {
		int buttonIndex = 0;
		MThumbSlider slider = null;
		public MinusControlButtonContinousListener(MThumbSlider slider ,int btnIndex) {
			this.slider = slider;
			buttonIndex = btnIndex;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			minusButtonEvent(slider, buttonIndex);
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.ScreenProfile = "METERSETTINGS";
		}
	}

	/**
	 * Handles both a single click, through actionPerformed, and press-and-hold, through the timer.
	 * A Swing timer built with 750 keeps 750 ms as its initial delay when setDelay(100) changes
	 * the repeat delay. Holding for one second therefore gives about three timer steps, at 750,
	 * 850 and 950 ms, plus the click step on release. Leaving the button or releasing the mouse
	 * stops the timer.
	 */
	private class MinusControlButtonListener implements ActionListener,MouseListener {
		int buttonIndex = 0;

		Timer timer;
		MThumbSlider slider = null;

		public MinusControlButtonListener(MThumbSlider slider, int btnIndex) {
			this.buttonIndex = btnIndex;
			this.slider = slider;
			timer = new Timer(750, new MinusControlButtonContinousListener(slider, this.buttonIndex));
			timer.setDelay(100);
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			minusButtonEvent(slider, buttonIndex);
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.ScreenProfile = "METERSETTINGS";
		}

		@Override
		public void mouseClicked(MouseEvent event) {

		}

		@Override
		public void mouseEntered(MouseEvent event) {

		}

		@Override
		public void mouseExited(MouseEvent event) {
			timer.stop();
		}

		@Override
		public void mousePressed(MouseEvent event) {
			timer.start();
		}

		@Override
		public void mouseReleased(MouseEvent event) {
			timer.stop();
		}
	}

	/**
	 * The plus counterpart of MinusControlButtonListener, with the same 750 ms initial and 100 ms
	 * repeat timing.
	 */
	private class PlusControlButtonListener implements ActionListener, MouseListener {
		int buttonIndex = 0;

		Timer timer;
		MThumbSlider slider = null;

		public PlusControlButtonListener(MThumbSlider slider, int btnIndex) {
			this.buttonIndex = btnIndex;

			this.slider = slider;
			timer = new Timer(750, new PlusControlButtonContinousListener(slider, this.buttonIndex));
			timer.setDelay(100);
		}
		@Override
		public void actionPerformed(ActionEvent event) {
			plusButtonEvent(slider, buttonIndex, 0);
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.ScreenProfile = "METERSETTINGS";
		}

		@Override
		public void mouseClicked(MouseEvent event) {

		}
		@Override
		public void mouseEntered(MouseEvent event) {

		}
		@Override
		public void mouseExited(MouseEvent event) {
			timer.stop();
		}
		@Override
		public void mousePressed(MouseEvent event) {
			timer.start();
		}
		@Override
		public void mouseReleased(MouseEvent event) {
			timer.stop();
		}

	}

	/**
	 * Timer action for a held plus button. It passes val 0, so each tick steps up by one.
	 */
	private class PlusControlButtonContinousListener implements ActionListener {
		int buttonIndex = 0;
		MThumbSlider slider = null;

		public PlusControlButtonContinousListener(MThumbSlider slider, int btnIndex) {
			this.buttonIndex = btnIndex;
			this.slider = slider;
		}
		@Override
		public void actionPerformed(ActionEvent event) {
			plusButtonEvent(slider, buttonIndex, 0);
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.ScreenProfile = "METERSETTINGS";
		}
	}

	/**
	 * Applies a typed value when the field loses focus and limits how many characters can be
	 * typed. The field's name, not its position, decides whether the value goes to the high thumb
	 * (2) or the low thumb (1).
	 */
	private class TextFieldListener extends KeyAdapter implements FocusListener {
		MThumbSlider slider = null;
		TextFieldListener(MThumbSlider slider) {
			this.slider = slider;
		}

		@Override
		public void focusGained(FocusEvent event) {
		}

		@SuppressWarnings("unused")
		@Override
		public void focusLost(FocusEvent event) {
			int val =0;
			int index =0;
			JTextField jfield = (JTextField)event.getSource();

			// Empty text, or text that is only the locale's decimal separator, is not parsed.
			if (jfield.getText()!=null && !jfield.getText().equals("") && (!jfield.getText().trim().equals(String.valueOf(DecimalFormatSymbols.getInstance(BarracudaLocale.getInstance().getLocale()).getDecimalSeparator())))) {
				try {

					if(model.getBloodUnits() != null
							&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						val = Integer.parseInt(((JTextField) event.getSource()).getText());
					} else {
						// mmol text is converted from the locale's number format with LNoFo, then
						// scaled by MMOL_SLIDERFACTOR and rounded to slider units, the same units
						// used by plusButtonEvent's mmol branch.
						val = Math.round((Float.parseFloat(LNoFo.localeToNumberDecString(((JTextField)event.getSource()).getText())))*MMOL_SLIDERFACTOR);
					}
				} catch (NumberFormatException ex) {
					// On a parse error, the field text is restored from the current model value
					// for its thumb, formatted for the current units.
					log.debug(ex.getMessage());
					String lvl="";
					if(jfield.getName() != null && jfield.getName().equals("upper"))
					{
						lvl = getHighLevelValue();

						if(model.getBloodUnits() != null
								&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
							jfield.setText(lvl);
						} else {
							jfield.setText(getMMOLValueForTextField(lvl));
						}
					}
					else
					{
						lvl = getLowLevelValue();

						if(model.getBloodUnits() != null
								&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
							jfield.setText(lvl);
						} else {
							 jfield.setText(getMMOLValueForTextField(lvl));
						}
					}
				}

				// val is an absolute target. plusButtonEvent checks it against the same limits as
				// a button step and leaves the thumb unchanged if it is out of range.
				if(jfield.getName() != null && jfield.getName().equals("upper"))
				{
					plusButtonEvent(slider, 2, val);
				}
				else
				{
					plusButtonEvent(slider, 1, val);
				}
			}
			else if(jfield.getText() != null && jfield.getText().equals(""))
			{
				String lvl="";
				if(jfield.getName() != null && jfield.getName().equals("upper"))
				{
					lvl = getHighLevelValue();

					if(model.getBloodUnits() != null
							&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						jfield.setText(lvl);
					} else {
						jfield.setText(getMMOLValueForTextField(lvl));
					}
				}
				else
				{
					lvl = getLowLevelValue();

					if(model.getBloodUnits() != null
							&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
						jfield.setText(lvl);
					} else {
						 jfield.setText(getMMOLValueForTextField(lvl));
					}
				}
			}
		}
		/**
		 * keyTyped runs before the character is inserted. In mg/dL, typing stops once the text has
		 * 3 characters; in mmol, once it has 4.
		 */
		@Override
		public void keyTyped(KeyEvent ke) {
			char keychar = ke.getKeyChar();
			String value = ((JTextField) ke.getSource()).getText();
			if(model.getBloodUnits() != null
					&& model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				if(value.length() > 2) {
					ke.consume();
				}
			}
			else if(value.length() > 3 ) {
				ke.consume();
			}
		}
	}

	/**
	 * Converts a stored mg/dL value to slider units: the value is converted to mmol/L, multiplied
	 * by MMOL_SLIDERFACTOR and truncated by the int cast. For the listed device types the value is
	 * returned unchanged, so their mmol sliders hold mg/dL numbers. A null meter or device type
	 * falls through to conversion.
	 */
	private int setValueOnMMOLSlider(int value)
	{
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();
		if (meterInfo != null && meterInfo.getDeviceType() != null) {
			if (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString())
			|| meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
			|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
			|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
			|| meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
			|| meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
			|| meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
			|| meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())) {
			return value;
		}

		}

		return (int) (Float.parseFloat(UnitsConverter.getConvertedValue(value,BloodGlucoseUnitsType.MMOL_L, false))*MMOL_SLIDERFACTOR);
	}

	private int getMGDLValue(int val)
	{
		// The inverse of the slider scaling: slider units times GLUCOSE_UNIT_CONVERSIONFACTOR
		// divided by MMOL_SLIDERFACTOR, rounded to the nearest integer.
		return Math.round(val*GLUCOSE_UNIT_CONVERSIONFACTOR/(float)MMOL_SLIDERFACTOR);
	}

	private String getMMOLValueForTextField(String value) {
		float val = Float.parseFloat(UnitsConverter.getConvertedValue(value, BloodGlucoseUnitsType.MMOL_L, false));
		// Pattern "0.0" gives exactly one decimal digit, using the default locale's number
		// symbols.
		return new DecimalFormat("0.0").format(val);
	}

	/**
	 * Reloads the hypo and hyper thumb images from the resource bundle for all four sliders, using
	 * the overview or individual keys according to isOverAllView. All four slider fields must be
	 * non-null; getMainPanel sets them during construction.
	 */
	@Override
	public void localeUpdated() {

		if(isOverAllView){
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_right_image")), HYPO_INDEX);
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_right_image")), HYPER_INDEX);
			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_middle_image")), HYPO_INDEX);
			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_middle_image")), HYPER_INDEX);
			m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_left_image")), HYPO_INDEX);
			m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_left_image")), HYPER_INDEX);
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hypo_middle_image")), HYPO_INDEX);
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("hyper_middle_image")), HYPER_INDEX);
		}
		else
		{
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
			m_afterMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);
			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
			m_beforeMealSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);
			m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
			m_targetSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hypo_Individual_Image")), HYPO_INDEX);
			fastingSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("Hyper_Individual_Image")), HYPER_INDEX);

		}
	}

	/**
	 * Returns the first selected button in group. If none is selected, it returns the last button
	 * visited, and null if the group is empty.
	 */
	public JRadioButton getSelectedRadioButton() {
		Enumeration<AbstractButton> radioButtons = group.getElements();
		JRadioButton radioButton = null;
        while (radioButtons.hasMoreElements())
        {
            radioButton = (JRadioButton) radioButtons.nextElement();
            if (radioButton.isSelected())
            {
                return radioButton;
            }
        }
        return radioButton;
	}

	/**
	 * Like getComponentWithLabelOnTop, but the slider fills the centre directly and a vertical
	 * units label is always added on the east.
	 */
	private JPanel getComponentWithLabelOnTopWithSlider(BarracudaLabel
			componentLabel, JComponent component) {

			JPanel componentPanel = new JPanel();
			JPanel componentPanelForTargetSlider = new JPanel(new BorderLayout());
			componentPanel.setLayout(new BoxLayout(componentPanel, BoxLayout.PAGE_AXIS));


				JPanel labelPanel = new JPanel();
				labelPanel.setLayout(new BorderLayout());
				labelPanel.add(componentLabel, BorderLayout.NORTH);

				labelPanel.add(component, BorderLayout.CENTER);

				String unitsKey = "";
				if(model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))){
					unitsKey = "ApBSV_mgdl";

				} else {
					unitsKey = "ApBSV_mmol";
				}
				LLabel unitLabel = new LLabel(unitsKey);
				unitLabel.setUI(new VerticalJLabelUI(true));
				unitLabel.setForeground(Color.decode("#052a84"));

				JPanel topPanel = new JPanel();
				topPanel.add(new LLabel("       "),BorderLayout.NORTH);

				JPanel topPanelSec = new JPanel();
				topPanelSec.add(topPanel, BorderLayout.NORTH);

				componentPanelForTargetSlider.add(topPanelSec, BorderLayout.NORTH);
				componentPanelForTargetSlider.add(unitLabel, BorderLayout.CENTER);

				labelPanel.add(componentPanelForTargetSlider, BorderLayout.EAST);

				labelPanel.setSize(new Dimension(7,5));
				componentPanel.add(labelPanel);
			return componentPanel;
	}

	private int getMMOLSliderValue(int value)
	{

		// Converts for every device type, unlike setValueOnMMOLSlider.
		// initializeHyperHypoRangesModel uses it for the mmol limits.
		return (int) (Float.parseFloat(UnitsConverter.getConvertedValue(value,BloodGlucoseUnitsType.MMOL_L, false))*MMOL_SLIDERFACTOR);
	}

	/**
	 * @return the isBeforeMealSlider
	 */
	public boolean isBeforeMealSlider() {
		return isBeforeMealSlider;
	}

	/**
	 * @return the isAfterMealSlider
	 */
	public boolean isAfterMealSlider() {
		return isAfterMealSlider;
	}

	public boolean getIsFastingSlider()
	{
		return isFastingSlider;
	}

	/**
	 * Reads the static flag shared by all instances.
	 */
	public boolean getIsAutoLogOn()
	{
		return isAutoLogOn;
	}

	public void setIsAutoLogOn(boolean autoLogOn)
	{
		// Rebuilds nothing; the new value takes effect at the next showOverallViewPanel or at
		// construction.
		isAutoLogOn = autoLogOn;
	}

	/**
	 * Builds the note shown under the overall slider row. The text key depends on the device group
	 * (G3, Onyx, Lightning or Thunder types), with a general key for all other types.
	 */
	private LPanel getInfoPanel() {
		LPanel infoPanel = new LPanel(new GridBagLayout());

		LLabel textAreaLabel = new LLabel(BarracudaLocale.getInstance().getString("OverAllTargetInfo"));
		if(MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.G3.toString())) {
			textAreaLabel = new LLabel(BarracudaLocale.getInstance().getString("OverAllTargetInfo_G3"));
		}else if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.ONYX_USB_2.toString()) ) {
			textAreaLabel = new LLabel(BarracudaLocale.getInstance().getString("OverAllTargetInfo_Onyx"));
		}else if (MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType()
						.equals(MeterType.LIGHTNING_PLUS_ELITE.toString())) {
			textAreaLabel = new LLabel(BarracudaLocale.getInstance().getString("OverAllTargetInfo_Lightning"));
		}else if(MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_CARE.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_FIT.toString())
					|| MeterInfoManagerImpl.getInstance().getMeterInformation().getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
					 ) {
			textAreaLabel = new LLabel(BarracudaLocale.getInstance().getString("OverAllTargetInfo_Thunder"));
		}
		textAreaLabel.setFont(SETFONT11);
		GridBagConstraints gc = new GridBagConstraints();

		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.VERTICAL;
		gc.weighty = 0;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.LAST_LINE_START;
		infoPanel.add(textAreaLabel, gc);
		return infoPanel;
	}
}
