/*
 * Builds a Swing panel for editing a low and a high blood glucose limit. The limits appear as the
 * two thumbs of one of two vertical sliders, one in mg/dL and one in tenths of mmol/L, next to
 * plus/minus buttons and text fields. GlucoseRangesModel holds both limits in mg/dL. Slider
 * releases, held buttons and text entry each write the model and move the thumbs to match. Slider
 * and button steps that leave less than 30 mg/dL between the limits are rolled back to the
 * snapshot that refreshThumbMap keeps. On the settings card a global/personal choice decides which
 * ranges GlucoseRangeController loads and saves, and whether the controls can be edited.
 */
package com.jalnenor.barracuda.gui.glucoseRanges;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.ComponentStateController;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.BloodGlucoseRangeConstants;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.barracudaPanel.RoundRecPanel;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.DecimalDocument;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.multiThumbSlider.ui.MThumbSlider;
import com.jalnenor.barracuda.gui.multiThumbSlider.utils.CurvedBorder;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.gui.people.SettingsCardPanel;
import com.jalnenor.barracuda.gui.people.report.SelectedForegroundRadioButton;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImageCommon;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Description: </br> <b>GlucoseRangesUI.java</b> is the UI for setting
 * different glucose levels. Class derives from JPanel check constructor
 * parameter for modules
 * 
 */
public class GlucoseRangesUI extends JPanel implements
						IGUIBarracudaConstants, IBarracudaConstants,
						ActionListener, Observer, Localized {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(GlucoseRangesUI.class);

	/**
	 * Holds the low and high limits in mg/dL and the chosen units. It is reassigned whenever
	 * GlucoseRangeController.updateGlucoseRangesModel returns a model, and the same instance is
	 * handed back to the controller through setModel.
	 */
	private GlucoseRangesModel model;
	/**
	 * Snapshot of the last accepted mg/dL thumb values, key 0 for the low thumb and 1 for the high
	 * one. resetRanges restores from it when a step leaves too small a gap.
	 */
	private Map<Integer, Integer> thumbMapMGDL = new HashMap<Integer, Integer>();
	/**
	 * Same snapshot for the mmol/L slider, stored in mmol/L (raw slider value divided by 10).
	 * resetRanges multiplies by 10 again, so a raw 55 is kept as 5.5.
	 */
	private Map<Integer, Double> thumbMapMMOL = new HashMap<Integer, Double>();
	/**
	 * Text field per range level, keyed by the enum that
	 * BloodGlucoseRangeConstants.getGlucoseRangesMap gives for levels 0, 1 and 2. Only the level 1
	 * and level 2 fields are placed on screen and read back.
	 */
	private final Map<Enum, JTextField> glucoseRangeValueMap = new HashMap<Enum, JTextField>();

	/**
	 * Two sliders over the same limits. The MG_DL one holds mg/dL directly; the MMOL one holds
	 * tenths of mmol/L. refreshUI shows one of them through the card layout, and the edit paths
	 * keep the other in step.
	 */
	private MThumbSlider mSliderMGDL;
	private MThumbSlider mSliderMMOL;

	/**
	 * Thumb 0 is the low limit and thumb 1 the high limit on both sliders.
	 */
	private final int numberOfSliderThumbs = 2;

	/**
	 * Refer to the last plus and minus buttons built by getControlButtonPanel; the buttons for
	 * each level are kept in the maps below.
	 */
	private ActionButton plusButton;
	private ActionButton minusButton;
	public ActionButton saveButton;
	public ActionButton cancelButton;
	private JPanel pnlRadioButton;
	private JPanel pnlChooseSettings;
	private JPanel pnlRadioButtonLabels;
	public SelectedForegroundRadioButton rbnGlucoSettings;
	public SelectedForegroundRadioButton rbnPersonSettings;
	public LLabel lblGlucoSettings;
	public LLabel lblPersonalSettings;
	private ButtonGroup groupRdButton;

	/**
	 * True when built for the settings card. Only then is the global/personal choice placed on the
	 * panel and the selected person's stored choice consulted.
	 */
	public boolean isFromSettingsCardPanel;
	/**
	 * True when the shared global ranges are edited rather than the selected person's own; it is
	 * passed to the controller when loading and saving.
	 */
	private boolean isGlobalBG;

	/**
	 * Plus and minus buttons per range level, keyed like glucoseRangeValueMap, so
	 * setEnableGlucRangePanel can switch levels 1 and 2 together.
	 */
	private final Map<Enum, ActionButton> plusButtonMap = new HashMap<Enum, ActionButton>();
	private final Map<Enum, ActionButton> minusButtonMap = new HashMap<Enum, ActionButton>();
	/**
	 * Index 0 of each listener array serves level 1 (the low thumb) and index 1 serves level 2
	 * (the high thumb), matching the buttonIndex - 1 used throughout.
	 */
	private final PlusControlButtonListener plusButtonListener[] = new PlusControlButtonListener[2];
	private final MinusControlButtonListener minusButtonListener[] = new MinusControlButtonListener[2];
	private final PlusBttnKeyListener plusButtonKeyListener[] = new PlusBttnKeyListener[2];
	private final MinusBttnKeyListener minusButtonKeyListener[] = new MinusBttnKeyListener[2];
	private SettingsCardPanel pnlSettingsCard;
	private final JPanel outerGlucoseRangePanel;

	private JPanel sliderPanel;
	private CardLayout card;
	private JTextField valueTextField;
	boolean isButtonListenerAdded;
	/**
	 * Set by enableDisableSettCardPanel. While it is true, the press-and-hold mouse listeners
	 * consume their events and never start their timers.
	 */
	boolean isButtonDisabled;
	/**
	 * Size shared by every control row, measured once from textFont when setResize is set and
	 * reused for the later rows.
	 */
	private int width;
	private int height;
	private static Font textFont = new Font(null, Font.PLAIN, 14);
	/**
	 * Set by getButtonControlPanel and cleared by the first getControlButtonPanel call, so the row
	 * size is measured only for the first row built.
	 */
	private static boolean setResize = false;
	/**
	 * Observable whose component state decides whether the global/personal choice is visible;
	 * update reacts to it.
	 */
	private ComponentStateController m_observable;
	private final boolean isApollo;
	/**
	 * Lowest value the low thumb may take. MgdlLow is in mg/dL; MmolLow is compared with the raw
	 * mmol slider value, so it is in tenths and 6.0 means 0.6 mmol/L. Both hold 0 until
	 * enableDisableSettCardPanel assigns them.
	 */
	private int MgdlLow;
	private float MmolLow;

	/**
	 * Hint shown under the choice on the settings card, only for the meter types listed in
	 * updateSyncSettingsLabelState; it starts hidden.
	 */
	private LLabel lblSynchronizeSettings;

	/**
	 * 
	 * @param moduleCheck
	 *            which decides which panel is to be loaded
	 */
	public GlucoseRangesUI(boolean moduleCheck) {

		// The controller is told about this panel before any model is loaded.
		isFromSettingsCardPanel = moduleCheck;
		GlucoseRangeController.getInstance().setGlucoseRangesUI(this);

		// UIManager.put changes the look-and-feel default for every slider created afterwards, so
		// both thumb icon keys are set before createSlider runs.
		UIManager.put("Slider.verticalThumbIcon", ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("thumb_blank")));
		UIManager.put("Slider.horizontalThumbIcon", ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("thumb_blank")));

		// A fresh model is created here and then filled by initializeGlucoseRangesModel, which
		// initializeGlucoseRangesUI calls further down.
		model = new GlucoseRangesModel();
		// The listener objects for levels 1 and 2 are made first because getControlButtonPanel
		// picks them by buttonIndex - 1 while it builds the rows.
		plusButtonListener[0] = new PlusControlButtonListener(1);
		plusButtonListener[1] = new PlusControlButtonListener(2);
		plusButtonKeyListener[0] = new PlusBttnKeyListener(1);
		plusButtonKeyListener[1] = new PlusBttnKeyListener(2);
		minusButtonKeyListener[0] = new MinusBttnKeyListener(1);
		minusButtonKeyListener[1] = new MinusBttnKeyListener(2);
		minusButtonListener[0] = new MinusControlButtonListener(1);
		minusButtonListener[1] = new MinusControlButtonListener(2);

		setLayout(new BorderLayout());
		outerGlucoseRangePanel = new JPanel(new BorderLayout());

		LLabel titleLabel = new LLabel("BloodGlucoseSettings") {
			public Insets getInsets() {
				return new Insets(20, 10, 0, 0);
			}
		};

		// The slider side is built before initializeGlucoseRangesUI, so that refreshUI finds the
		// sliders, card layout and text fields it writes to.
		outerGlucoseRangePanel.add(getRightGlucoseRangePanel(), BorderLayout.CENTER);
		outerGlucoseRangePanel.setBorder(new CurvedBorder(Color.WHITE));

		add(outerGlucoseRangePanel, BorderLayout.CENTER);

		JPanel panel = new JPanel(new BorderLayout(0, 10)) {

			public Insets getInsets() {
				return new Insets(10, 10, 0, 0);
			}
		};
		panel.add(titleLabel, BorderLayout.NORTH);
		panel.add(createSettingsButtonPanel(), BorderLayout.CENTER);
		add(panel, BorderLayout.WEST);
		add(createActionButtonPanel(), BorderLayout.PAGE_END);

		// Loads the model and fills the controls, so it must follow all the component building
		// above.
		initializeGlucoseRangesUI();
		setVisible(true);
		isApollo = GlobalPropertiesCacheManagerImpl.getInstance()
				.getGlobalSettings().getInstanceType()
				.equals("Apollo-Barracuda");

		// On Apollo the global/personal choice is hidden. update() receives the state and keeps the
		// selected global scope on the settings card; otherwise it enables the range controls.
		if (isApollo) {
			m_observable = new ComponentStateController(false);
			m_observable.addObserver(this);
			checkComponentVisibilty(false);
		} else {
			m_observable = new ComponentStateController(true);
			m_observable.addObserver(this);
			checkComponentVisibilty(true);
		}

	}

	/**
	 * Builds the left panel with two radio buttons and their labels. Outside the settings card the
	 * returned panel stays empty, although the buttons and labels are still created and used by
	 * other methods.
	 */
	private JPanel createSettingsButtonPanel() {

		JPanel pnlSettings = new JPanel(new BorderLayout());

		pnlRadioButton = new RoundRecPanel() {
			public void paintComponent(Graphics grphcs) {
				Graphics2D g2 = (Graphics2D) grphcs.create();
				try {
					int w = getWidth();
					int h = getHeight();
					// The outline is drawn one pixel inside the width and height so that its right
					// and bottom edges fall within the component.
					w--;
					h--;
					g2.drawRoundRect(0, 0, w, h, 26, 22);
				} catch (Exception e) {
					LOG.debug("Exception in paintComponent :" + e.getMessage());
					return;
				} finally {
					// The copy made by create is disposed in finally, so the caller's Graphics
					// keeps its state even when drawing throws.
					g2.dispose();
				}
			}

			public Insets getInsets(Insets insets) {
				return  super.getInsets( new Insets(5, 5, 0, 0));
			}
		};

		pnlRadioButton.setLayout(new BoxLayout(pnlRadioButton, BoxLayout.Y_AXIS));
		pnlRadioButton.setPreferredSize(new Dimension(25, 52));
		groupRdButton = new ButtonGroup();
		pnlChooseSettings = new JPanel();
		pnlChooseSettings.setLayout(new BoxLayout(pnlChooseSettings, BoxLayout.X_AXIS));
		pnlRadioButtonLabels = new JPanel();
		pnlRadioButtonLabels.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
		pnlRadioButtonLabels.setLayout(new BoxLayout(pnlRadioButtonLabels, BoxLayout.Y_AXIS));
		rbnGlucoSettings = new SelectedForegroundRadioButton();
		// Action command 1 means global ranges and 2 means personal ranges. actionPerformed parses
		// it with Integer.parseInt and passes it to enableDisableSettCardPanel.
		rbnGlucoSettings.setActionCommand("1");
		rbnPersonSettings = new SelectedForegroundRadioButton();
		rbnPersonSettings.setActionCommand("2");

		// The ButtonGroup keeps at most one of the two radio buttons selected.
		groupRdButton.add(rbnGlucoSettings);
		groupRdButton.add(rbnPersonSettings);

		pnlRadioButton.add(rbnGlucoSettings);
		pnlRadioButton.add(rbnPersonSettings);

		rbnGlucoSettings.addActionListener(this);
		rbnPersonSettings.addActionListener(this);

		lblGlucoSettings = new LLabel("useGlobalSettings", SwingConstants.LEFT);
		// Clicking a label acts like choosing its option; see LabelMouseListener.
		lblGlucoSettings.addMouseListener(new LabelMouseListener());
		

		lblPersonalSettings = new LLabel("usePersonalSettigns",
				SwingConstants.LEFT);
		lblPersonalSettings.addMouseListener(new LabelMouseListener());

		lblGlucoSettings.setFont(new Font("ARIAL", Font.PLAIN, 12));
		lblPersonalSettings.setFont(new Font("ARIAL", Font.PLAIN, 12));

		lblSynchronizeSettings = new LLabel("strSettingsUpdate", SwingConstants.LEFT);
		lblSynchronizeSettings.setFont(new Font("ARIAL", Font.PLAIN, 12));
		
		pnlChooseSettings.add(pnlRadioButton);
		pnlChooseSettings.add(pnlRadioButtonLabels);
		pnlRadioButtonLabels.add(lblGlucoSettings);
		pnlRadioButtonLabels.add(Box.createVerticalStrut(6));
		pnlRadioButtonLabels.add(lblPersonalSettings);

		// Only the settings card shows the choice and the sync hint. The hint stays hidden until
		// updateSyncSettingsLabelState shows it.
		if (isFromSettingsCardPanel == true) {
			pnlSettings.add(pnlChooseSettings, BorderLayout.NORTH);
			pnlSettings.add(lblSynchronizeSettings, BorderLayout.SOUTH);
			lblSynchronizeSettings.setVisible(false);
		}

		return pnlSettings;
	}

	/**
	 * 
	 * @return the complete button control panel on left coner of the panel
	 * 
	 */
	private JPanel getButtonControlPanel() {
		// Arms the one-time row size measurement that the first getControlButtonPanel call
		// performs.
		setResize = true;
		JPanel outerPanel = new JPanel();

		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));
		JPanel rangePanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		// Levels run from 2 down to 0, so the vertical BoxLayout stacks the level 2 row on top and
		// level 0 at the bottom, the same order as the vertical slider.
		for (int glucoseLevel = 2; glucoseLevel >= 0; glucoseLevel--) {
			final int j = glucoseLevel;
			final Enum glucoseRangeKey = BloodGlucoseRangeConstants
					.getGlucoseRangesMap().get(glucoseLevel);

			LLabel lblRange = new LLabel(getRangeNameKey(glucoseLevel),
					SwingConstants.LEFT) {

				public boolean isOpaque() {
					return true;
				}

				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
				}

				// The argument is ignored and the level colour from getColorCode is applied
				// instead, so any later background change keeps each range label in its own
				// colour.
				public void setBackground(Color c) {
					super.setBackground(getColorCode(j));
				}
			};

			// Levels 1 and 2 get fields with focus and key handling. Level 0 gets a bare field
			// that is stored in the map but never added to the panel by getControlButtonPanel.
			if (glucoseLevel != 0) {
				valueTextField = new JTextField();
				// DecimalDocument governs which characters the field accepts; TextFieldListener
				// then limits the length and applies the value on focus loss.
				valueTextField.setDocument(new DecimalDocument());
				valueTextField.setText(getValueLabelText(glucoseLevel));
				valueTextField.addFocusListener(new TextFieldListener(
						glucoseLevel));
				valueTextField.addKeyListener(new TextFieldListener(
						glucoseLevel));
			} else {
				valueTextField = new JTextField();
				valueTextField.setDocument(new DecimalDocument());
			}
			valueTextField.setHorizontalAlignment(SwingConstants.CENTER);
			valueTextField.setColumns(30);

			glucoseRangeValueMap.put(glucoseRangeKey, valueTextField);
			buttonPanel.add(getControlButtonPanel(glucoseRangeKey,
					glucoseLevel, lblRange, valueTextField));
		}

		// At this point plusButton refers to the last button made, the one for level 0.
		plusButton.setPreferredSize(new Dimension(10, 20));

		buttonPanel.setOpaque(false);
		JPanel jPlane = new JPanel();
		jPlane.setPreferredSize(new Dimension(80, 120));
		jPlane.setOpaque(false);

		rangePanel.add(jPlane, BorderLayout.NORTH);
		rangePanel.add(buttonPanel, BorderLayout.CENTER);
		rangePanel.setOpaque(false);
		outerPanel.setPreferredSize(new Dimension(80, 100));
		outerPanel.add(rangePanel);

		return rangePanel;
	}

	/**
	 * 
	 * @return right side glucoseRangePanel
	 */
	private JPanel getRightGlucoseRangePanel() {

		final JPanel sliderOuterPanel = new JPanel();

		sliderOuterPanel.setLayout(new BoxLayout(sliderOuterPanel, BoxLayout.X_AXIS));

		sliderPanel = new JPanel();
		sliderPanel.setBackground(Color.BLUE);

		// The card layout holds both sliders. refreshUI shows MGDLSlider or MMOLSlider by the
		// model's units, using these names.
		card = new CardLayout();
		sliderPanel.setLayout(card);

		mSliderMGDL = createSlider(BarracudaUtils.getGUIResourceBundles().getString("MG_DL"));
		mSliderMMOL = createSlider(BarracudaUtils.getGUIResourceBundles().getString("MMOL_L"));

		sliderPanel.add("MGDLSlider", mSliderMGDL);
		sliderPanel.add("MMOLSlider", mSliderMMOL);
		// The button rows are built after both sliders exist and are laid out to their left.
		sliderOuterPanel.add(getButtonControlPanel());
		sliderOuterPanel.add(sliderPanel);

		sliderOuterPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 150));

		return sliderOuterPanel;
	}

	/**
	 * 
	 * @param bgUnits
	 * @return created slider of values either in MGDL or MMOL
	 */
	private MThumbSlider createSlider(String bgUnits) {

		MThumbSlider verticalSlider;

		// The mg/dL slider runs to 600. The mmol/L slider runs to 333 in tenths, which is 33.3
		// mmol/L, roughly 600 / 18.
		if (bgUnits.equals(BarracudaUtils.getGUIResourceBundles().getString("MG_DL"))) {
			verticalSlider = new MThumbSlider(numberOfSliderThumbs, 0, 0, 0, 600, JSlider.VERTICAL);
			verticalSlider.createThumbs(numberOfSliderThumbs);
			verticalSlider.setMajorTickSpacing(50);
			verticalSlider.setMinorTickSpacing(5);
			verticalSlider.setBgUnit(BloodGlucoseUnitsType.MG_DL);
		} else {
			verticalSlider = new MThumbSlider(numberOfSliderThumbs, 0, 0, 0, 333, JSlider.VERTICAL);
			verticalSlider.createThumbs(numberOfSliderThumbs);
			verticalSlider.setMajorTickSpacing(30);
			verticalSlider.setMinorTickSpacing(3);
			verticalSlider.setBgUnit(BloodGlucoseUnitsType.MMOL_L);
		}

		// The track fill uses the above colour, and the below and target colours are set for thumb
		// indexes 0 and 1; these match the label colours from getColorCode.
		verticalSlider.setTrackFillColor(GLUCOSE_RANGE_ABOVE_COLOR);
		verticalSlider.setFillColorAt(GLUCOSE_RANGE_TARGET_COLOR, 1);
		verticalSlider.setFillColorAt(GLUCOSE_RANGE_BELOW_COLOR, 0);
		verticalSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
		verticalSlider.setPaintTicks(true);
		verticalSlider.setPaintTrack(true);
		verticalSlider.setOrientation(JSlider.VERTICAL);
		verticalSlider.setPaintLabels(true);

		verticalSlider.setAutoscrolls(false);
		// SliderListener applies the values once dragging ends. SliderMouseListener only refreshes
		// the text fields while the mouse is pressed or dragging.
		verticalSlider.addChangeListener(new SliderListener());
		verticalSlider.addMouseMotionListener(new SliderMouseListener());
		verticalSlider.addMouseListener(new SliderMouseListener());

		verticalSlider.setThumbRendererAt(
				ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("doublethumbs_low")), 0);
		verticalSlider.setThumbRendererAt(
				ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("doublethumbs_high")), 1);
		verticalSlider.updateUI();
		return verticalSlider;
	}

	/**
	 * @param glucoseRangeEnum
	 * @param labelName
	 *            label of the range
	 * @param valueTextField
	 *            JTextField
	 * @return panel consisting of button increment and decrement controls
	 */
	private JPanel getControlButtonPanel(final Enum glucoseRangeEnum,
			final int buttonIndex, LLabel labelName, JTextField valueTextField) {
		// Builds one 2x3 grid row: the range label sits centred on top, and below it, for levels 1
		// and 2, a minus button, the value field and a plus button. Level 0 shows only its label
		// over blank cells.
		labelName.setOpaque(true);

		labelName.setHorizontalAlignment(SwingConstants.CENTER);
		valueTextField.setOpaque(false);
		plusButton = new ActionButton("");
		plusButtonMap.put(glucoseRangeEnum, plusButton);
		plusButton.setIcon(ImageCommon.createImageIcon(BarracudaUtils
				.getGUIResourceBundles().getString("plusSign")));

		// During construction pnlSettingsCard is still null, because initializeGlucoseRangesUI
		// assigns it only after the rows are built. So levels 1 and 2 get the press-and-hold
		// mouse, key and focus listeners here.
		if (buttonIndex != 0 && pnlSettingsCard == null) {
			plusButton.addMouseListener(plusButtonListener[buttonIndex - 1]);
			plusButton.addKeyListener(plusButtonKeyListener[buttonIndex - 1]);
			plusButton.addFocusListener(plusButtonKeyListener[buttonIndex - 1]);
		}

		minusButton = new ActionButton("");
		minusButton.setPreferredSize(plusButton.getPreferredSize());
		minusButtonMap.put(glucoseRangeEnum, minusButton);
		minusButton.setIcon(ImageCommon.createImageIcon(BarracudaUtils
				.getGUIResourceBundles().getString("minusSign")));

		if (buttonIndex != 0 && pnlSettingsCard == null) {
			minusButton.addMouseListener(minusButtonListener[buttonIndex - 1]);
			minusButton.addKeyListener(minusButtonKeyListener[buttonIndex - 1]);
			minusButton.addFocusListener(minusButtonKeyListener[buttonIndex - 1]);
		}

		JPanel controlButtonPanel = new JPanel(new GridLayout(2, 3));
		controlButtonPanel.setOpaque(false);
		JPanel plusButtonPanel = new JPanel();
		plusButtonPanel.setPreferredSize(new Dimension(10, 30));
		JPanel minusButtonPanel = new JPanel();
		minusButtonPanel.setPreferredSize(new Dimension(10, 20));
		plusButtonPanel.add(plusButton);
		minusButtonPanel.add(minusButton);
		controlButtonPanel.add(new LLabel(""));
		controlButtonPanel.add(labelName);
		controlButtonPanel.add(new LLabel(""));

		// The empty borders pad each button by its icon width on both sides, which keeps the small
		// icon centred in its cell.
		plusButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, plusButton
				.getIcon().getIconWidth(), 1, plusButton.getIcon()
				.getIconWidth()));
		minusButtonPanel.setBorder(BorderFactory.createEmptyBorder(1,
				minusButton.getIcon().getIconWidth(), 1, minusButton.getIcon()
						.getIconWidth()));

		if (buttonIndex != 0) {
			controlButtonPanel.add(minusButtonPanel);
			controlButtonPanel.add(valueTextField);
			controlButtonPanel.add(plusButtonPanel);
		} else {
			controlButtonPanel.add(new LLabel(""));
			controlButtonPanel.add(new LLabel(""));
			controlButtonPanel.add(new LLabel(""));
		}

		// Runs only for the first row, after getButtonControlPanel sets the flag. Width is four
		// times the width of the token 333.333 and height is three times the text line height
		// (times six, halved). Later rows reuse these values.
		if (setResize) {
			width = GUIUtils.getTokenWidth("333.333", textFont);
			width = width * 4;
			height = GUIUtils.getTokenHeight(textFont);
			height = height * 6;
			height = height / 2;

		}
		setResize = false;
		// Fixing the preferred, maximum and minimum size keeps BoxLayout from stretching the rows.
		controlButtonPanel.setPreferredSize(new Dimension(width, height));
		controlButtonPanel.setMaximumSize(new Dimension(width, height));
		controlButtonPanel.setMinimumSize(new Dimension(width, height));
		plusButtonPanel.setOpaque(false);
		minusButtonPanel.setOpaque(false);

		return controlButtonPanel;
	}

	/**
	 * 
	 * @return button panel which consists of save and cancel buttons
	 */
	private JPanel createActionButtonPanel() {
		JPanel actionButtonPanel = new JPanel() {
			@Override
			public Insets getInsets() {
				return new Insets(0, 0, 28, 0);
			}
		};
		actionButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// Enter on save or revert is handled by BtnKeyListener. A click on save reaches
		// actionPerformed, and a click on revert reaches the listener below.
		saveButton = new ActionButton("SaveButton");
		saveButton.addKeyListener(new BtnKeyListener());
		cancelButton = new ActionButton("Revert");

		cancelButton.addKeyListener(new BtnKeyListener());
		saveButton.addActionListener(this);
		cancelButton.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// Reverting reloads the model through the controller, so the page is then
					// marked as unchanged.
					revertGlucoseRangeUIData();
					GlobalDataChangeMonitor.setDataChanged(false);
				} catch (Throwable error) {
					LOG.debug("An error has encountered" + error.getMessage());
				}
			}
		});

		// Save and revert start disabled until an edit enables them.
		enableActionButtons(false);
		actionButtonPanel.add(cancelButton);
		actionButtonPanel.add(saveButton);

		return actionButtonPanel;
	}

	/**
	 * Runs every 75 ms through the repeat timer while a plus button is held. It raises thumb
	 * buttonIndex - 1 on the shown slider by one raw step: 1 mg/dL or 0.1 mmol/L. If
	 * checkResetRange rejects the new gap, both thumbs return to the snapshot. Otherwise the
	 * model's limit for that thumb is set in mg/dL and the same thumb on the other slider is moved
	 * to match.
	 */
	private void plusButtonEvent(int buttonIndex) {

		// A null unit takes the mmol/L branch.
		if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			mSliderMGDL.setValueAt(mSliderMGDL.getValueAt((buttonIndex - 1)) + 1, buttonIndex - 1);
		} else {

			mSliderMMOL.setValueAt(mSliderMMOL.getValueAt((buttonIndex - 1)) + 1, buttonIndex - 1);
		}
		// checkResetRange also lifts the low thumb to its floor before it measures the gap.
		if (!checkResetRange()) {
			resetRanges();
		} else {

			enableActionButtons(true);
			// The snapshot is taken as soon as the step is accepted, so a later rejected step
			// rolls back to this position.
			refreshThumbMap();
			if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				if (buttonIndex == 2) {
					model.setHighLevel(mSliderMGDL.getValueAt(buttonIndex - 1));
				} else if (buttonIndex == 1) {
					model.setLowLevel(mSliderMGDL.getValueAt(buttonIndex - 1));
				}
				mSliderMMOL.setValueAt(setValueOnMMOLSlider(mSliderMGDL.getValueAt(buttonIndex - 1)), buttonIndex - 1);

			} else {

				if (buttonIndex == 2) {
					// Example: an mmol thumb at 101 (10.1 mmol/L) gives getMGDLValue 101 * 18 / 10
					// = 181.8, which rounds to 182 mg/dL.
					model.setHighLevel(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex - 1)));
				} else if (buttonIndex == 1) {
					model.setLowLevel(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex - 1)));
				}
				mSliderMGDL.setValueAt(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex - 1)), buttonIndex - 1);
			}
			sliderUpdateUI();
			updateGlucoseRangeValueMap();
		}
	}

	/**
	 * Counterpart of plusButtonEvent that lowers the thumb by one raw step. A step below the low
	 * floor is clamped by checkResetRange, and a gap under 30 mg/dL is rolled back to the
	 * snapshot.
	 */
	private void minusButtonEvent(int buttonIndex) {

		if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			mSliderMGDL.setValueAt(mSliderMGDL.getValueAt((buttonIndex - 1)) - 1, buttonIndex - 1);

		} else {
			mSliderMMOL.setValueAt(mSliderMMOL.getValueAt((buttonIndex - 1)) - 1, buttonIndex - 1);
		}

		if (!checkResetRange()) {
			resetRanges();
		} else {

			enableActionButtons(true);
			refreshThumbMap();
			if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				if (buttonIndex == 2) {
					model.setHighLevel(mSliderMGDL.getValueAt(buttonIndex - 1));
				} else if (buttonIndex == 1) {
					model.setLowLevel(mSliderMGDL.getValueAt(buttonIndex - 1));
				}
				mSliderMMOL.setValueAt(setValueOnMMOLSlider(mSliderMGDL.getValueAt(buttonIndex - 1)), buttonIndex - 1);
			} else {
				if (buttonIndex == 2) {
					model.setHighLevel(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex - 1)));
				} else if (buttonIndex == 1) {
					model.setLowLevel(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex - 1)));
				}
				mSliderMGDL.setValueAt(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex - 1)), buttonIndex - 1);
				
			}

			sliderUpdateUI();
			updateGlucoseRangeValueMap();
		}
	}

	 
	/**
	 * Initial text for a level's field. Level 1 shows the low limit as stored. Level 2 shows one
	 * less than the stored high limit, so a high of 181 mg/dL reads 180. In mmol/L the low limit
	 * is the converter's string reparsed as a float, and the high limit comes from
	 * getMMOLValueForTextField with its 0.1 offset. Level 0 and any other level give an empty
	 * string.
	 */
	private String getValueLabelText(int level) {
		switch (level) {
		case 0:
			return "";
		case 1:
			if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				return new Integer(model.getLowLevel()).toString();

			}else {

					String lowLevelString=UnitsConverter.getConvertedValue(model.getLowLevel(), BloodGlucoseUnitsType.MMOL_L, false);
				
					float lowLevel=Float.parseFloat(lowLevelString);
					return String.valueOf(lowLevel);
			}

		case 2:
			if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				int highLevel = model.getHighLevel() - 1;
				return new Integer(highLevel).toString();

			} else {

				return getMMOLValueForTextField(model.getHighLevel());
			}
		default:
			return "";
		}
	}

	 
	/**
	 * Returns false when the high thumb is less than 30 mg/dL above the low thumb on the shown
	 * slider, and first raises the low thumb to MgdlLow or MmolLow. For mmol/L the raw tenths are
	 * multiplied by 1.8 to get mg/dL. Thumbs at 39 and 55 give 70.2 and 99.0, a gap of 28.8, so
	 * the result is false.
	 */
	private boolean checkResetRange() {
		boolean retValue = true;
		double low=0.0;
		double high=0.0;

			if(model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				if(mSliderMGDL.getValueAt(0) < MgdlLow){
					mSliderMGDL.setValueAt(MgdlLow, 0);
				}
				low=mSliderMGDL.getValueAt(0);
				high=mSliderMGDL.getValueAt(1);
			}else{
				if(mSliderMMOL.getValueAt(0) < MmolLow){

					mSliderMMOL.setValueAt((int)MmolLow, 0);
				}
				low=mSliderMMOL.getValueAt(0)* 18.0/10.0d;
				high=mSliderMMOL.getValueAt(1)* 18.0/10.0d;
			}


		if ((high - low) < 30) {
			retValue = false;
		}

		return retValue;
	}

	 
	/**
	 * Enables or disables both sliders, plus the field and buttons of levels 1 and 2. The level 0
	 * controls are left as they are.
	 */
	public void setEnableGlucRangePanel(boolean isEnable) {
		mSliderMGDL.setEnabled(isEnable);
		mSliderMMOL.setEnabled(isEnable);
		for (int glucoseLevel = 2; glucoseLevel > 0; glucoseLevel--) {

			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(glucoseLevel)).setEnabled(isEnable);
			plusButtonMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(glucoseLevel)).setEnabled(isEnable);
			minusButtonMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(glucoseLevel)).setEnabled(isEnable);
		}
		// refreshUI is queued on the event thread, so it runs after the current event has
		// finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				refreshUI();
			}
		});
	}

	 
	/**
	 * Puts the shown slider's thumbs back to the last snapshot from refreshThumbMap, then redraws
	 * the sliders and fields. The mmol snapshot is multiplied by 10 to turn it back into raw
	 * tenths.
	 */
	private void resetRanges() {
		if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {

			mSliderMGDL.setValueAt((int) thumbMapMGDL.get(0), 0);
			mSliderMGDL.setValueAt((int) thumbMapMGDL.get(1), 1);
		} else {

			mSliderMMOL.setValueAt((int) (thumbMapMMOL.get(0) * 10), 0);
			mSliderMMOL.setValueAt((int) (thumbMapMMOL.get(1) * 10), 1);
		}
		sliderUpdateUI();
		updateGlucoseRangeValueMap();
	}

	/**
	 * Discards unsaved edits. It reloads the model, reselects the radio button for the loaded
	 * scope, redraws, disables save and revert, and takes a new snapshot. Off isApollo on the
	 * settings card it then reapplies the lock and low floor for that scope. The checked exception
	 * from initializeGlucoseRangesModel propagates to the caller.
	 */
	public void revertGlucoseRangeUIData() throws BayersException {

		initializeGlucoseRangesModel();
		rbnGlucoSettings.setSelected(isGlobalBG());
		rbnPersonSettings.setSelected(!isGlobalBG());
		refreshUI();
		enableActionButtons(false);
		refreshThumbMap();

		if (!isApollo && isFromSettingsCardPanel) {
			if (isGlobalBG()) {
				enableDisableSettCardPanel(1);
			} else {
				enableDisableSettCardPanel(2);
			}
		}

	}

	/**
	 * Refresh thumb map.
	 * 
	 */
	public void refreshThumbMap() {

		// New maps are created rather than cleared. Each holds the current thumb values; the mmol
		// one is in mmol/L, so a raw 39 becomes 3.9.
		thumbMapMGDL = new HashMap<Integer, Integer>();
		thumbMapMGDL.put(0, mSliderMGDL.getValueAt(0));
		thumbMapMGDL.put(1, mSliderMGDL.getValueAt(1));

		thumbMapMMOL = new HashMap<Integer, Double>();
		thumbMapMMOL.put(0, mSliderMMOL.getValueAt(0) / 10.0d);
		thumbMapMMOL.put(1, mSliderMMOL.getValueAt(1) / 10.0d);

	}

	/**
	 * Update glucose range value map.
	 * 
	 */
	private void updateGlucoseRangeValueMap() {

		// In mg/dL the fields come from the model, with the high field shown one below the stored
		// high. In mmol/L they come from the mmol slider's thumbs.
		if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			glucoseRangeValueMap
					.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(
							2)).setText(
							String.valueOf((model.getHighLevel() - 1)));
			glucoseRangeValueMap
					.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(
							1)).setText(String.valueOf(model.getLowLevel()));
		} else {


				// Raw tenths are turned into mmol/L and 0.1 is subtracted, so a thumb at 100 shows
				// 9.9. A thumb at 0 would give -0.1, so negative values are clamped to 0.
				float highLevel2 = mSliderMMOL.getValueAt(1) / 10.0f - 0.1f;
				if (highLevel2 < 0) {
					highLevel2 = 0;
				}

				glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2)).setText(
						String.valueOf(new DecimalFormat("0.0").format(highLevel2)));

				glucoseRangeValueMap
						.get(BloodGlucoseRangeConstants
								.getGlucoseRangesMap().get(1))
						.setText(
								String.valueOf(mSliderMMOL.getValueAt(0) / 10.0f));

		}

	}

	/**
	 * Update temp glucose range value map to display values while dragging the
	 * slider thumbs
	 * 
	 */
	private void updateTempGlucoseRangeValueMap() {

		// Same display rules as updateGlucoseRangeValueMap, except the mg/dL values are read from
		// the slider, because the model is written only when dragging ends.
		if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			// A high thumb at 0 is shown as 0 instead of -1.
			if (mSliderMGDL.getValueAt(1)!=0) {

				glucoseRangeValueMap
						.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(
								2)).setText(
								String.valueOf((mSliderMGDL.getValueAt(1) - 1)));
			} else

				glucoseRangeValueMap
				.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(
						2)).setText(String.valueOf((mSliderMGDL.getValueAt(1))));
			glucoseRangeValueMap
					.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(
							1))
					.setText(String.valueOf(mSliderMGDL.getValueAt(0)));

		} else {


				float highLevel2 = mSliderMMOL.getValueAt(1) / 10.0f - 0.1f;

				if (highLevel2 < 0)
					highLevel2 = 0;

				glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2)).setText(
						String.valueOf(new DecimalFormat("0.0").format((highLevel2))));

				glucoseRangeValueMap.get(
								BloodGlucoseRangeConstants.getGlucoseRangesMap().get(1)).setText(
								String.valueOf(mSliderMMOL.getValueAt(0) / 10.0f));


		}

	}

	 
	private void sliderUpdateUI() {

		// updateUI reinstalls each slider's UI delegate, which repaints the moved thumbs and fills
		// on both sliders.
		mSliderMGDL.updateUI();
		mSliderMMOL.updateUI();
	}

	 
	/**
	 * Resource keys for the row labels of levels 0, 1 and 2; any other level yields an empty key.
	 */
	private String getRangeNameKey(int grE) {
		switch (grE) {
		case 0:
			return "Setlow";
		case 1:
			return "trtarget";
		case 2:
			return "Sethigh";

		default:
			return "";
		}
	}

	 
	/**
	 * Colour for each level, the same ones createSlider sets on the track; unknown levels are
	 * black.
	 */
	private Color getColorCode(int grE) {
		switch (grE) {
		case 0:
			return GLUCOSE_RANGE_BELOW_COLOR;
		case 1:
			return GLUCOSE_RANGE_TARGET_COLOR;
		case 2:
			return GLUCOSE_RANGE_ABOVE_COLOR;
		default:
			return new Color(0, 0, 0);
		}

	}

	private ReportCardPanel getReportCardPanel() {
		return (ReportCardPanel) ReferenceGlobal
				.get(GlobalRefType.REPORT_CARD);

	}

	/**
	 * Refreshes the report card only when a patient is selected and a report card is registered in
	 * ReferenceGlobal.
	 */
	private void refreshTrendChart() {
		PersonData selectedPersonData = PeopleListController.getInstance()
				.getPersonDataForSelectedPatient();
		if (selectedPersonData != null && getReportCardPanel() != null) {
				getReportCardPanel().refreshUI(false);
		}
	}

	/**
	 * Initialize glucose ranges model.
	 * 
	 * @throws BayersException
	 *             the bayers exception
	 */
	public void initializeGlucoseRangesModel() throws BayersException {

		// Outside the settings card, or when isApollo is set, the global ranges are always used.
		// Otherwise the selected person's stored flag decides. Only a value of 1 means global, and
		// a missing person or missing information also falls back to global.
		if (!isFromSettingsCardPanel || isApollo) {
			setGlobalBG(true);
			model = GlucoseRangeController.getInstance().updateGlucoseRangesModel(model, isGlobalBG());
		} else {
			PeopleListController peopleController = PeopleListController.getInstance();
			PersonData ppl = peopleController.getPersonDataForSelectedPatient();
			PatientInformationDataObject patient = null;
			if (ppl != null) {
				patient = ppl.getInformation();
				if (patient == null) {
					setGlobalBG(true);
				} else if (patient.getIsGlobalBG() == 1) {
					setGlobalBG(true);
				} else {
					setGlobalBG(false);
				}
			} else {
				setGlobalBG(true);
			}
			model = GlucoseRangeController.getInstance().updateGlucoseRangesModel(model, isGlobalBG());
		}
		// The controller is handed the same model instance that this panel edits.
		GlucoseRangeController.getInstance().setModel( model);
	}

	/**
	 * Refresh ui.
	 * 
	 */
	public synchronized void refreshUI() {

		// The card is chosen by comparing the units with the mgdL resource string; a null or any
		// other value shows the mmol slider.
		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			card.show(sliderPanel, "MGDLSlider");
		} else {
			card.show(sliderPanel, "MMOLSlider");
		}
		// Both sliders are set from the model every time, the mmol one through
		// setValueOnMMOLSlider, so they agree whichever one is visible.
		mSliderMGDL.setValueAt((model.getLowLevel()), 0);
		mSliderMGDL.setValueAt((model.getHighLevel()), 1);

		mSliderMGDL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("doublethumbs_low")),
				0);
		mSliderMGDL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("doublethumbs_high")),
				1);

		mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getLowLevel()), 0);
		mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getHighLevel()), 1);

		mSliderMMOL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("doublethumbs_low")),
				0);
		mSliderMMOL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("doublethumbs_high")),
				1);

		sliderUpdateUI();

		updateGlucoseRangeValueMap();

		// The label of the selected option is coloured green (21, 150, 109) and the other black,
		// the same colours that enableDisableSettCardPanel and LabelMouseListener use.
		if (isGlobalBG()) {
			lblGlucoSettings.setForeground(new Color(21, 150, 109));
			lblPersonalSettings.setForeground(Color.BLACK);

		} else {
			lblPersonalSettings.setForeground(new Color(21, 150, 109));
			lblGlucoSettings.setForeground(Color.BLACK);

		}

	}
	
	/**
	 * Shows or hides the sync hint, and only on the settings card. The device type normally comes
	 * from the connected meter, and stays null when no meter information is available.
	 */
	public void updateSyncSettingsLabelState(boolean visibility){
		if (!isFromSettingsCardPanel) {
			return;
		}
	     
		String deviceType = null;
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
		MeterInfo meterInfo = MeterOperationsController.getInstance().getMeterInfo();
		
		// A temporary user's stored device type is used directly. The exception is when it equals
		// the literal compared here; then the connected meter's type is taken, if meter
		// information exists.
		if (personData != null && personData.isTemporaryUser()) {

			if(personData.getTemporayPersonDeviceType().equals("CONTOUR")){
				if (meterInfo != null) {
					deviceType = meterInfo.getDeviceType();
				}
			}else{
					deviceType = personData.getTemporayPersonDeviceType();
			}
		} else {

			if (meterInfo != null) {
				deviceType= meterInfo.getDeviceType();
			}
		}

			// Only the meter types listed here can show the hint. For any other type, or when no
			// type is known, the hint is hidden whatever visibility is passed.
			if (deviceType !=null && (deviceType.equals(MeterType.APOLLO.toString())
					|| deviceType.equals(MeterType.CONTOUR_SAMURAI.toString())
					|| deviceType.equals(MeterType.KARAJISHI_CONTOUR.toString())
			        || deviceType.equals(MeterType.AVATAR.toString())
					|| deviceType.equals(MeterType.CONTOUR_TRADE_WIND.toString())
					|| deviceType.equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
					|| deviceType.equals(MeterType.APOLLO_EVOLUTION.toString())
					|| deviceType.equals(MeterType.NINJA2i.toString())
					|| deviceType.equals(MeterType.NINJA2_5_NEXT_LINK25.toString())
					|| deviceType.equals(MeterType.NINJA2_5_PLUS_LINK.toString())
					|| deviceType.equals(MeterType.NINJA3_NEXT.toString())
					|| deviceType.equals(MeterType.NINJA3_PLUS.toString())
					|| deviceType.equals(MeterType.NINJA2.toString())
					|| deviceType.equals(MeterType.G3.toString())
					|| deviceType.equals(MeterType.CONTOUR_PLUS.toString())
					|| deviceType.equals(MeterType.ONYX_USB_2.toString())
					|| deviceType.equals(MeterType.ONYX_USB.toString())
					|| deviceType.equals(MeterType.LIGHTNING_NEXT.toString())
					|| deviceType.equals(MeterType.LIGHTNING_NEXT_GEN.toString())
					|| deviceType.equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
					|| deviceType.equals(MeterType.THUNDER_CARE.toString())
					|| deviceType.equals(MeterType.THUNDER_FIT.toString())
					|| deviceType.equals(MeterType.THUNDER_PLUS_BLUE.toString()))
				) {
				
				// A subset of the listed types gets a different message text from the locale; the
				// remaining types get the default text.
				if (deviceType.equals(MeterType.ONYX_USB.toString()) || deviceType.equals(MeterType.ONYX_USB_2.toString())
						|| deviceType.equals(MeterType.LIGHTNING_NEXT.toString()) || deviceType.equals(MeterType.LIGHTNING_NEXT_GEN.toString())
						|| deviceType.equals(MeterType.LIGHTNING_PLUS_ELITE.toString()) || deviceType.equals(MeterType.THUNDER_CARE.toString())
						|| deviceType.equals(MeterType.THUNDER_PLUS_BLUE.toString()) || deviceType.equals(MeterType.THUNDER_FIT.toString())) {
					lblSynchronizeSettings.setText(BarracudaLocale.getInstance().getString("strSettingsUpdate_onyx_usb"));
				} else {
					lblSynchronizeSettings.setText(BarracudaLocale.getInstance().getString("strSettingsUpdate"));
				}

			lblSynchronizeSettings.setVisible(visibility);
		
		}else {
			lblSynchronizeSettings.setVisible(false);
		}
		
	}

	/**
	 * Add vetoable change listener to model
	 * 
	 */
	public void addVetoChangeListener() {
		// Delegates to the model, which owns its vetoable listener handling.
		model.addvetoListener();

	}

	/**
	 * Remove vetoable changelistener
	 * 
	 */
	public void removeVetoChangeListener() {
		model.removevetoListener();

	}

	/**
	 * Enable action buttons.
	 * 
	 * @param isEnable
	 *            the is enable
	 */
	public void enableActionButtons(boolean isEnable) {
		// The settings card's own action buttons, when the card exists, are switched the same way.
		// chkdata runs first to record the dirty state.
		chkdata(isEnable);
		saveButton.setEnabled(isEnable);
		cancelButton.setEnabled(isEnable);
		if (pnlSettingsCard != null) {
			pnlSettingsCard.enableActionButtons(isEnable);
		}

	}

	/**
	 * true marks the blood sugar screen in SetDataSave. false sets the global changed flag and
	 * resets the marker to "0". callSave clears the changed flag again afterwards, so the order of
	 * its calls matters.
	 */
	private void chkdata(boolean isEnable) {
		Boolean event = isEnable;

		if (event.equals(true)) {

			SetDataSave.screenBloodsugar = "BLOODSUGAR";
		}

		else if (event.equals(false)) {
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.screenBloodsugar = "0";

		}
	}

	/**
	 * A radio button click applies the option, reloads the model for the new scope, redraws,
	 * snapshots the thumbs and marks the page changed, which enables save and revert. A click on
	 * save goes to callSave, and other sources are ignored.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		JComponent source = ((JComponent) actionEvent.getSource());
		if (source instanceof SelectedForegroundRadioButton) {
			int radioGroupValue = Integer
					.parseInt(((SelectedForegroundRadioButton) source)
							.getActionCommand());
			this.enableDisableSettCardPanel(radioGroupValue);

			if (radioGroupValue == 1) {
				setGlobalBG(true);
			} else {
				setGlobalBG(false);
			}

			// Reads the field directly; it was set just above.
			model = GlucoseRangeController.getInstance()
					.updateGlucoseRangesModel(model, isGlobalBG);
			this.refreshUI();
			this.refreshThumbMap();
			this.enableActionButtons(true);
			GlobalDataChangeMonitor.setDataChanged(true);

		} else if (actionEvent.getSource() == saveButton) {
			callSave();
		}

	}

	public void callSave() {
		try {
			// Buttons are disabled before saving; a failed save enables them again so that the
			// user can retry.
			enableActionButtons(false);
			GlucoseRangeController.getInstance().saveGlucoseRanges(
					isGlobalBG());
			// After a successful save the report card is refreshed for the selected patient, and
			// the page is marked unchanged.
			refreshTrendChart();
			GlobalDataChangeMonitor.setDataChanged(false);
		} catch (BayersException e) {
			LOG.debug("Exception in callSave :"+e.getMessage());
			enableActionButtons(true);
		}

	}

	/**
	 * Enable disable the setting card panel as per the selection
	 * 
	 * @param settingOption
	 *            the selection done for setting card panel
	 */
	public void enableDisableSettCardPanel(int settingOption) {
		// Person data is read first because option 2 needs the selected person's GUID to look up
		// the floors.
		final PeopleListController peopleController = PeopleListController
				.getInstance();
		PersonData ppl = peopleController.getPersonDataForSelectedPatient();

		// Option 1 (global) locks the range controls and uses a fixed floor; option 2 (personal)
		// unlocks them and takes the floor from the selected person's meter when the selected
		// person has information.
		switch (settingOption) {

		case 1:

			setGlobalBG(true);
			// Global ranges use a floor of 10 mg/dL and 6 raw tenths (0.6 mmol/L).
			MgdlLow = 10;
			MmolLow = 6.0f;

			lblGlucoSettings.setForeground(new Color(21, 150, 109));
			lblPersonalSettings.setForeground(Color.BLACK);
			this.setEnableGlucRangePanel(false);
			// Also makes the press-and-hold mouse listeners ignore presses.
			isButtonDisabled = true;

			break;

		case 2:

			setGlobalBG(false);
			if (ppl != null && ppl.getInformation() != null) {
				// MeterList supplies both floors, looked up by the person's GUID.
				MgdlLow = MeterList.getLowMgdlForSlider(ppl
						.getInformation().getStrPersonGUID());
				MmolLow = MeterList.getLowMmolForSlider(ppl
						.getInformation().getStrPersonGUID());

			} else {
				MgdlLow = 10;
				MmolLow = 6.0f;

			}

			lblGlucoSettings.setForeground(Color.BLACK);
			lblPersonalSettings.setForeground(new Color(21, 150, 109));
			this.setEnableGlucRangePanel(true);
			isButtonDisabled = false;
			break;

		}

	}

	/**
	 * Selects one radio button, which does not fire an ActionEvent, and then applies the same
	 * option. Indexes other than 1 and 2 change nothing.
	 */
	public void selectRadioButton(int radioButtonIndex) {
		switch (radioButtonIndex) {

		case 1:
			rbnGlucoSettings.setSelected(true);
			rbnPersonSettings.setSelected(false);
			break;

		case 2:
			rbnPersonSettings.setSelected(true);
			rbnGlucoSettings.setSelected(false);

			break;
		}

		enableDisableSettCardPanel(radioButtonIndex);

	}

	/**
	 * Revert path for Enter on the revert button. It reloads the data and then, off isApollo on
	 * the settings card, reselects the radio button for the loaded scope. A failed reload is only
	 * logged.
	 */
	public void callCancel() {
		try {
			this.revertGlucoseRangeUIData();
			if (!isApollo && isFromSettingsCardPanel) {
				if (isGlobalBG()) {
					selectRadioButton(1);
				} else {
					selectRadioButton(2);
				}
			}
			GlobalDataChangeMonitor.setDataChanged(false);
		} catch (BayersException e) {
			LOG.debug(e.getMessage());
		}
	}

	/**
	 * Initialize GlucoseRangesUI.
	 * 
	 */
	public void initializeGlucoseRangesUI() {

		// Uses the settings card when one is registered in ReferenceGlobal; otherwise
		// pnlSettingsCard keeps its current value.
		if (getSettingsCardPanel() != null) {
			pnlSettingsCard = getSettingsCardPanel();
		}

		// Registers this panel with the controller again on every initialisation.
		GlucoseRangeController.getInstance().setGlucoseRangesUI(this);

		try {
			// These three calls must run in this order: refreshUI reads the model that was just
			// loaded, and refreshThumbMap reads the thumbs that refreshUI set. If loading throws,
			// the rest of the block is skipped and the error is only logged.
			this.initializeGlucoseRangesModel(); // refresh model
			this.refreshUI();
			this.refreshThumbMap();

		} catch (BayersException e) {
			LOG.debug("BayersExcept. in initializeGlucoseRangesUI :"+e.getMessage());
		}

		// Selecting the radio button also applies the lock and floors for the loaded scope.
		if (!isApollo && isFromSettingsCardPanel) {

			if (isGlobalBG()) {
				selectRadioButton(1);
			} else {
				selectRadioButton(2);
			}
		}

		GUIUtils.setComponentBackGround(this, Color.WHITE);
	}

	 
	public boolean isGlobalBG() {
		return isGlobalBG;
	}

	 
	public void setGlobalBG(boolean isGlobalBG) {
		this.isGlobalBG = isGlobalBG;
	}

	public GlucoseRangesModel getGlucoseRangesModel() {
		return this.model;
	}

	 
	public void setGlucoseRangesModel(GlucoseRangesModel model) {
		this.model = model;
	}

	private SettingsCardPanel getSettingsCardPanel() {

		return (SettingsCardPanel) ReferenceGlobal
				.get(GlobalRefType.SETTINGS_CARD);
	}

	/**
	 * Reacts only to this panel's own state controller, showing or hiding the settings choice.
	 * Off Apollo, on the settings card with the global range selected, it keeps the global-range
	 * setting; otherwise it enables the personal-range controls.
	 */
	public void update(Observable o, Object arg) {
		if (o == m_observable) {
			pnlChooseSettings.setVisible(m_observable.getComponentState());
			if (!isApollo && isFromSettingsCardPanel && isGlobalBG())
				this.enableDisableSettCardPanel(1);
			else
				this.enableDisableSettCardPanel(2); 
		}

	}

	private void checkComponentVisibilty(boolean flag) {
		m_observable.makeComponentVisible(flag);
	}

	/**
	 * Converts mg/dL to a raw mmol slider value. The converter's mmol/L string is parsed,
	 * multiplied by 10 and truncated, so a converted 3.9 becomes 39.
	 */
	private int setValueOnMMOLSlider(int Value) {

		String mmolLow = UnitsConverter.getConvertedValue(
				Value, BloodGlucoseUnitsType.MMOL_L, false);
		int lowThumbMMOLVal = (int) (Float.parseFloat(mmolLow) * 10.0f);

		return lowThumbMMOLVal;
	}

	/**
	 * Raw tenths times 1.8, rounded to the nearest whole mg/dL: 39 gives 70.2 and so 70, and 55
	 * gives exactly 99.
	 */
	private int getMGDLValue(int sliderValue) {
		
		float gdValue = (float) sliderValue * 18 / 10;
		return Math.round(gdValue);
	}

	/**
	 * Text for the high field in mmol/L: the converted value minus 0.1, formatted with one decimal
	 * by DecimalFormat in the default locale. A converted 10.0 shows as 9.9.
	 */
	private String getMMOLValueForTextField(int textFieldValue) {
		String highLevelString = UnitsConverter.getConvertedValue(
				textFieldValue, BloodGlucoseUnitsType.MMOL_L, false);

		float highLevel1 = Float.parseFloat(highLevelString) - 0.1f;
		return String.valueOf(new DecimalFormat("0.0").format(highLevel1));

	}

	/**
	 * On a locale change the thumb icons of the shown slider are reloaded from the new locale's
	 * resources. In mmol/L both fields are then rewritten with the locale's decimal separator.
	 */
	public void localeUpdated() {
			if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaLocale.getStr("mgdL")) && mSliderMGDL != null) {
				mSliderMGDL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("doublethumbs_low")), 0);
				mSliderMGDL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("doublethumbs_high")), 1);
			}else if (model.getBloodUnits() != null && mSliderMMOL != null) {
				mSliderMMOL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("doublethumbs_low")), 0);
				mSliderMMOL.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("doublethumbs_high")), 1);
			}
		if (model.getBloodUnits() != null && !model.getBloodUnits().equals( BarracudaLocale.getStr("mgdL"))) {
			char decFormSymble=DecimalFormatSymbols.getInstance(BarracudaLocale.getInstance().getLocale()).getDecimalSeparator();
			JTextField hightGlucoseTxtField = glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2));
			hightGlucoseTxtField.setText(DecimalDocument.getLocalizedNumericString(hightGlucoseTxtField.getText(), decFormSymble));
			JTextField lowGlucoseTxtField = glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(1));
			lowGlucoseTxtField.setText(DecimalDocument.getLocalizedNumericString(lowGlucoseTxtField.getText(), decFormSymble));
		}
	}

	/**
	 * Applies typed text that differs from what the model would show, without waiting for focus
	 * loss. A valid value updates the model, the slider and the dirty state. An invalid one only
	 * marks the data invalid and flags the screen, leaving the model and the text as they are.
	 */
	public void checkIfTextfieldModified() {
		final JTextField txtFieldHigh = glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(2));
		final JTextField txtFieldLow = glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(1));
		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
			if (txtFieldHigh.getText() != null && !txtFieldHigh.getText().equals(String.valueOf((model.getHighLevel() - 1)))) {
				int highLevelValue = 0;
				// Blank text counts as 0, which then passes or fails the bounds check like any
				// other number.
				if (!(txtFieldHigh.getText().trim().equals("")))
					highLevelValue = Integer.parseInt(txtFieldHigh.getText());
				// The field shows one below the stored high, so one is added back: typing 180
				// stores 181.
				highLevelValue += 1;

				// The high limit must be at least 30 above the low and at most 600 mg/dL. With a
				// low of 70, values from 100 to 600 are accepted.
				if ((highLevelValue >= (model.getLowLevel() + 30)) && (highLevelValue <= 600)) {
					GlobalDataChangeMonitor.setChangedDataInvalid(false);
					GlobalDataChangeMonitor.setDataChanged(true);
					enableActionButtons(true);
					model.setHighLevel(highLevelValue);
					mSliderMGDL.setValueAt(highLevelValue, 1);
					sliderUpdateUI();

				} else {
					GlobalDataChangeMonitor.setChangedDataInvalid(true);
					SetDataSave.screenBloodsugar = "BLOODSUGAR";

				}
			}

			if (txtFieldLow.getText() != null && !txtFieldLow.getText().equals(String.valueOf(model.getLowLevel()))) {
				int lowLevelValue = 0;
				if (!(txtFieldLow.getText().trim().equals("")))
					lowLevelValue = Integer.parseInt(txtFieldLow.getText());

				// The low limit must stay at least 30 below the high and must not fall under
				// MgdlLow.
				if ((lowLevelValue + 30) <= model.getHighLevel()
						&& lowLevelValue >= (0 + MgdlLow)) {

					GlobalDataChangeMonitor.setChangedDataInvalid(false);
					GlobalDataChangeMonitor.setDataChanged(true);
					enableActionButtons(true);
					model.setLowLevel(lowLevelValue);
					mSliderMGDL.setValueAt(lowLevelValue, 0);
					sliderUpdateUI();
				} else {
					GlobalDataChangeMonitor.setChangedDataInvalid(true);
					SetDataSave.screenBloodsugar = "BLOODSUGAR";

				}
			}
		} else {

				// Rebuilds the text the high field would show from the slider, rounded to one
				// decimal, so it can be compared with the typed text as
				// LNoFo.localeToNumberDecString returns it.
				float highLevel2 = mSliderMMOL.getValueAt(1) / 10.0f - 0.1f;
				if (highLevel2 > 0)
					highLevel2 = Float.parseFloat(new DecimalFormat("0.0").format((highLevel2)));

				if (highLevel2 < 0)
					highLevel2 = 0;

				if (txtFieldHigh.getText() != null && !LNoFo.localeToNumberDecString(txtFieldHigh.getText()).equals(String.valueOf(highLevel2))) {
					int highLevelValue = 0;
					if (!(txtFieldHigh.getText().trim().equals("")))
						highLevelValue = (int) Math.round((Float.parseFloat(LNoFo.localeToNumberDecString(txtFieldHigh.getText())) + 0.1) * 18);

					if ((highLevelValue >= (model.getLowLevel() + 30)) && (highLevelValue <= 600)) {
						GlobalDataChangeMonitor.setChangedDataInvalid(false);
						GlobalDataChangeMonitor.setDataChanged(true);
						enableActionButtons(true);
						model.setHighLevel(highLevelValue);
						mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getHighLevel()), 1);
						txtFieldHigh.setText(getMMOLValueForTextField(model.getHighLevel()));
						sliderUpdateUI();

					} else {
						GlobalDataChangeMonitor.setChangedDataInvalid(true);
						SetDataSave.screenBloodsugar = "BLOODSUGAR";

					}
				}

				float lowLevel2 = mSliderMMOL.getValueAt(0) / 10.0f;

				if (txtFieldLow.getText() != null && !LNoFo.localeToNumberDecString(txtFieldLow.getText()).equals(String.valueOf(lowLevel2))) {
					int lowLevelValue = 0;
					if (!(txtFieldLow.getText().trim().equals("")))
						lowLevelValue = Math.round((Float.parseFloat(LNoFo.localeToNumberDecString(txtFieldLow.getText()))) * 18);

					if ((lowLevelValue + 30) <= model.getHighLevel()
							&& lowLevelValue >= (0 + MgdlLow)) {

						GlobalDataChangeMonitor.setChangedDataInvalid(false);
						GlobalDataChangeMonitor.setDataChanged(true);
						enableActionButtons(true);
						model.setLowLevel(lowLevelValue);
						mSliderMMOL.setValueAt((setValueOnMMOLSlider(model.getLowLevel())), 0);
						txtFieldLow.setText(UnitsConverter.getConvertedValue(model.getLowLevel(), BloodGlucoseUnitsType.MMOL_L, false));
						sliderUpdateUI();

					} else {
						GlobalDataChangeMonitor.setChangedDataInvalid(true);
						SetDataSave.screenBloodsugar = "BLOODSUGAR";

					}
				}

			}

	}

	 
	/**
	 * Enter on save saves and then disables the buttons; Enter on revert runs callCancel. Other
	 * keys do nothing here.
	 */
	private class BtnKeyListener extends KeyAdapter {
		@Override
		public void keyPressed(final KeyEvent keyEvent) { 
			if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {

				if (keyEvent.getSource() == saveButton) {
					try {
						GlucoseRangeController.getInstance()
								.saveGlucoseRanges(isGlobalBG());
						enableActionButtons(false);
						GlobalDataChangeMonitor.setDataChanged(false);
					} catch (BayersException e) {
						// A failed save is only logged, and the buttons keep their state.
						LOG.debug("Exception occured in updateGlucoseRanges - "
								+ e.getErrorMessage());
					}

				} else if (keyEvent.getSource() == cancelButton) {
					callCancel();

				}

			}

		}

	}
	
	/**
	 * Lets a click on either option label act as that option. It colours the labels, toggles the
	 * matching radio button's selection and applies the option's lock and floor. It then reloads
	 * the model for the resulting scope and enables save and revert.
	 */
	private class LabelMouseListener extends MouseAdapter {

		final PeoplePanel pnlPeople = (PeoplePanel) ReferenceGlobal
				.get(GlobalRefType.PEOPLE_PANEL);

		@Override
		public void mouseClicked(MouseEvent e) {
			
			if (e.getSource() == lblGlucoSettings) {

				lblGlucoSettings.setForeground(new Color(21, 150, 109));
				lblPersonalSettings.setForeground(Color.BLACK);
				// setSelected on a grouped button does not fire an ActionEvent, so actionPerformed
				// does not run a second time.
				rbnGlucoSettings
						.setSelected(!rbnGlucoSettings.isSelected());
				enableDisableSettCardPanel(1);
			}

			if (e.getSource() == lblPersonalSettings) {
				lblPersonalSettings.setForeground(new Color(21, 150, 109));
				lblGlucoSettings.setForeground(Color.BLACK);
				rbnPersonSettings.setSelected(!rbnPersonSettings
						.isSelected());
				enableDisableSettCardPanel(2);
			}
			
			model = GlucoseRangeController.getInstance()
					.updateGlucoseRangesModel(model, isGlobalBG());
			refreshUI();
			refreshThumbMap();
			enableActionButtons(true);

		}
	}
	
	/**
	 * Acts only once the thumb is released, when getValueIsAdjusting is false. A too-small gap is
	 * undone by restoring the snapshot. Then both limits are written from the shown slider into
	 * the model and copied onto the other slider, the fields are refreshed and a new snapshot is
	 * taken.
	 */
	private class SliderListener implements ChangeListener {

		public void stateChanged( ChangeEvent changeEvent) {
			if(!(((JSlider)changeEvent.getSource()).getValueIsAdjusting())){
						if (!checkResetRange()) {
					resetRanges();

				} else {
					enableActionButtons(true);
				}
				if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {

					model.setLowLevel(mSliderMGDL.getValueAt(0));
					model.setHighLevel(mSliderMGDL.getValueAt(1));
					mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getLowLevel()), 0);
					mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getHighLevel()), 1);
				} else {
					// Example: mmol thumbs at 39 and 100 give limits of 70 and 180 mg/dL.
					model.setLowLevel(getMGDLValue(mSliderMMOL.getValueAt(0)));
					model.setHighLevel(getMGDLValue(mSliderMMOL.getValueAt(1)));

					mSliderMGDL.setValueAt(model.getLowLevel(), 0);
					mSliderMGDL.setValueAt(model.getHighLevel(), 1);


				}

				sliderUpdateUI();
				updateGlucoseRangeValueMap();
				refreshThumbMap();
			}
		}

	}
	
	/**
	 * While a thumb is pressed or dragged, only the text fields follow the slider; the other mouse
	 * events are ignored.
	 */
	private class SliderMouseListener implements MouseMotionListener, MouseListener {

		 
		public void mouseDragged(MouseEvent e) {
			updateTempGlucoseRangeValueMap();

		}

		 
		public void mouseMoved(MouseEvent e) {
		}

		 
		public void mouseClicked(MouseEvent e) {

		}

		 
		public void mouseEntered(MouseEvent e) {

		}

		 
		public void mouseExited(MouseEvent e) {

		}

		 
		public void mousePressed(MouseEvent e) {
			updateTempGlucoseRangeValueMap();

		}

		 
		public void mouseReleased(MouseEvent e) {

		}
	}
	
	/**
	 * Handles one level's field: 1 for the low limit and 2 for the high limit. On a permanent
	 * focus loss it validates and applies the typed value. While typing it limits the length and
	 * adds meta-key copy and paste.
	 */
	private class TextFieldListener implements FocusListener, KeyListener {
		int textFieldIndex;

		public TextFieldListener(int index) {
			textFieldIndex = index;
		}

		 
		public void focusGained(FocusEvent textFocusEvent) {

		}

		 
		public void focusLost(FocusEvent textFocusEvent) {
			// A temporary focus loss, such as switching to another window, leaves the field alone.
			if (textFocusEvent.isTemporary())
				return;
			int value = 0;
			// The first branch runs when the text is null, empty, or only the locale's decimal
			// separator. The field is then refilled from the model and the invalid flag is
			// cleared.
			if (!(((JTextField) textFocusEvent.getSource()).getText() != null
					&& !((JTextField) textFocusEvent.getSource()).getText()
							.equals("") && !((JTextField) textFocusEvent
					.getSource()).getText().trim().equals(String.valueOf(
					DecimalFormatSymbols.getInstance(BarracudaLocale.getInstance().getLocale())
							.getDecimalSeparator())))) {

				if (model.getBloodUnits() != null
						&& model.getBloodUnits()
								.equals( BarracudaUtils.getGUIResourceBundles().getString(
										"mgdL"))) {
					if (textFieldIndex == 2) {
						glucoseRangeValueMap.get(BloodGlucoseRangeConstants
								.getGlucoseRangesMap().get(textFieldIndex))
								.setText(String
										.valueOf(model.getHighLevel() - 1));
					} else if (textFieldIndex == 1) {
						glucoseRangeValueMap.get(BloodGlucoseRangeConstants
								.getGlucoseRangesMap().get(textFieldIndex))
								.setText(String.valueOf(model.getLowLevel()));
					}
				} else {
					if (textFieldIndex == 2) {
						glucoseRangeValueMap.get(BloodGlucoseRangeConstants
								.getGlucoseRangesMap().get(textFieldIndex))
								.setText(getMMOLValueForTextField(model
										.getHighLevel()));
					} else if (textFieldIndex == 1) {
						glucoseRangeValueMap.get(BloodGlucoseRangeConstants
								.getGlucoseRangesMap().get(textFieldIndex))
								.setText(UnitsConverter.getConvertedValue(model
										.getLowLevel(),
										BloodGlucoseUnitsType.MMOL_L, false));
					}

				}

				GlobalDataChangeMonitor.setChangedDataInvalid(false);

			} else {
				if (model.getBloodUnits() != null && model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
					value = Integer.parseInt(((JTextField) textFocusEvent
							.getSource()).getText());

				
					if (textFieldIndex == 2) {

						// The field shows one below the stored high, so one is added back before
						// comparing.
						value = value + 1;
						if ((value >= (model.getLowLevel() + 30))	&& (value <= 600)) {

							// An unchanged value returns early, so focusing in and out does not
							// mark the page changed.
							if(value == model.getHighLevel()){
								return;
							}

							GlobalDataChangeMonitor.setDataChanged(true);
							enableActionButtons(true);
							model.setHighLevel(value);
							mSliderMGDL.setValueAt(value, textFieldIndex - 1);
							sliderUpdateUI();
						} else {
							// Out-of-range input is discarded by restoring the model's value into
							// the field.
							glucoseRangeValueMap.get(BloodGlucoseRangeConstants
									.getGlucoseRangesMap().get(textFieldIndex))
									.setText(String.valueOf(model
											.getHighLevel() - 1));
							GlobalDataChangeMonitor.setChangedDataInvalid(false);
						}
					} else if (textFieldIndex == 1) {
						if ((value + 30) <= model.getHighLevel()
								&& value >= (0 + MgdlLow)) {
							
							if(value == (model.getLowLevel())){
								return;
							}

							GlobalDataChangeMonitor.setDataChanged(true);
							enableActionButtons(true);
							model.setLowLevel(value);
							mSliderMGDL.setValueAt(value, textFieldIndex - 1);
							sliderUpdateUI();
						} else {
							glucoseRangeValueMap.get(BloodGlucoseRangeConstants
									.getGlucoseRangesMap().get(textFieldIndex))
									.setText(String.valueOf(model
											.getLowLevel()));
							GlobalDataChangeMonitor.setChangedDataInvalid(false);
						}
					}
				} else {
						// mmol/L text to mg/dL for the low field: 3.9 * 18 = 70.2, which rounds to
						// 70. The high field recomputes below with the 0.1 offset.
						value = Math.round((Float.parseFloat(LNoFo.localeToNumberDecString(((JTextField) textFocusEvent.getSource()).getText())))* 18);

					if (textFieldIndex == 2) {
						value = (int) Math.round((Float.parseFloat(LNoFo.localeToNumberDecString(((JTextField) textFocusEvent.getSource()).getText())) + 0.1) * 18);

						if ((value >= (model.getLowLevel() + 30)) && (value <= 600)) {
				
							// Compared through the display text, so two mg/dL values that show the
							// same one-decimal text count as unchanged.
							if(getMMOLValueForTextField(value).equals(getMMOLValueForTextField(model.getHighLevel()))){
							
								return;
							}

							GlobalDataChangeMonitor.setDataChanged(true);
							enableActionButtons(true);
							model.setHighLevel(value);
							// Both sliders are moved, and the field is rewritten in its formatted
							// display form.
							mSliderMGDL.setValueAt(value, textFieldIndex - 1);
							mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getHighLevel()), textFieldIndex - 1);
							glucoseRangeValueMap.get(BloodGlucoseRangeConstants
									.getGlucoseRangesMap().get(textFieldIndex))
									.setText( getMMOLValueForTextField(model
											.getHighLevel()));
							sliderUpdateUI();
						} else {
							glucoseRangeValueMap.get(BloodGlucoseRangeConstants
									.getGlucoseRangesMap().get(textFieldIndex))
									.setText(getMMOLValueForTextField(model
											.getHighLevel()));
							GlobalDataChangeMonitor.setChangedDataInvalid(false);
						}
					} else if (textFieldIndex == 1) {

						if ((value + 30) <= model.getHighLevel()
								&& value >= (0 + MgdlLow)) {

							if(getMMOLValueForTextField(value).equals(getMMOLValueForTextField(model.getLowLevel()))){
								return;
							}

							GlobalDataChangeMonitor.setDataChanged(true);
							enableActionButtons(true);
							model.setLowLevel(value);
							mSliderMGDL.setValueAt(value, textFieldIndex - 1);
							mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getLowLevel()), textFieldIndex - 1);

							glucoseRangeValueMap.get(BloodGlucoseRangeConstants
									.getGlucoseRangesMap().get(textFieldIndex))
									.setText(UnitsConverter.getConvertedValue(model
											.getLowLevel(),
											BloodGlucoseUnitsType.MMOL_L,
											false));
							sliderUpdateUI();
						} else {
							glucoseRangeValueMap.get(BloodGlucoseRangeConstants
									.getGlucoseRangesMap().get(textFieldIndex))
									.setText(UnitsConverter.getConvertedValue(model
											.getLowLevel(),
											BloodGlucoseUnitsType.MMOL_L,
											false));
							GlobalDataChangeMonitor.setChangedDataInvalid(false);
						}
					}
				}
			}
		}

		 
		/**
		 * A typed key is dropped when the field already holds more than 2 characters in mg/dL, or
		 * more than 3 in mmol/L. That allows at most 3 or 4 typed characters.
		 */
		public void keyTyped(KeyEvent keyEvent) {
			char key = keyEvent.getKeyChar();
			String textFieldValue = ((JTextField) keyEvent.getSource())
					.getText();

			if (model.getBloodUnits() != null
					&& model.getBloodUnits().equals( BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {
				if (textFieldValue.length() > 2) {
					keyEvent.consume();
				}
			} else {
				if (textFieldValue.length() > 3) {
					keyEvent.consume();
				}
			}
			if (keyEvent.isMetaDown()) { // Cmd on Mac
										// platform
				if (key == 'c' || key == 'C') {
					((JTextField) keyEvent.getSource()).copy();
				}
				if (key == 'v' || key == 'V') {
					((JTextField) keyEvent.getSource()).paste();
				}
			}
		}

		 
		public void keyPressed(KeyEvent keyEvent) {

		}

		 
		public void keyReleased(KeyEvent keyEvent) {

		}

	}
	
	/**
	 * Press-and-hold for a minus button. Pressing starts a repeating timer that calls
	 * minusButtonEvent every 75 ms, and releasing or leaving the button stops it. While
	 * isButtonDisabled is set, the events are consumed and the timer is not started.
	 */
	private class MinusControlButtonListener implements MouseListener {

		int buttonIndex;
		javax.swing.Timer timer;

		public MinusControlButtonListener(int buttonIndex) {
			this.buttonIndex = buttonIndex;
			// One timer per listener. Swing timers fire on the event thread, so minusButtonEvent
			// runs there.
			timer = new Timer(75, new MinusControlButtonContinousListener(
					this.buttonIndex));
		}

		 
		public void mouseClicked(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
		}

		 
		public void mouseEntered(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}

		}

		 
		public void mouseExited(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
			// Leaving the button stops the repeat, so dragging off it does not keep changing the
			// value.
			timer.stop();

		}

		 
		public void mousePressed(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
			timer.start();
		}

		 
		public void mouseReleased(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
			timer.stop();
		}

	}
	
	/**
	 * Timer action that performs one minus step per tick.
	 */
	private class MinusControlButtonContinousListener implements ActionListener {

		int buttonIndex;

		public MinusControlButtonContinousListener(int buttonIndex) {
			this.buttonIndex = buttonIndex;
		}

		 
		public void actionPerformed(ActionEvent e) {
			minusButtonEvent(buttonIndex);
		}

	}

	/**
	 * Same press-and-hold behaviour as MinusControlButtonListener, calling plusButtonEvent on each
	 * tick.
	 */
	private class PlusControlButtonListener implements MouseListener {

		int buttonIndex;
		javax.swing.Timer timer;

		public PlusControlButtonListener(int buttonIndex) {
			this.buttonIndex = buttonIndex;
			timer = new Timer(75, new PlusControlButtonContinousListener(
					this.buttonIndex));
		}

		 
		public void mouseClicked(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
		}

		 
		public void mouseEntered(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}

		}

		 
		public void mouseExited(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
			timer.stop();

		}

		 
		public void mousePressed(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
			timer.start();
		}

		 
		public void mouseReleased(MouseEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
			timer.stop();
		}

	}
	
	/**
	 * Timer action that performs one plus step per tick.
	 */
	private class PlusControlButtonContinousListener implements ActionListener {

		int buttonIndex;

		public PlusControlButtonContinousListener(int buttonIndex) {
			this.buttonIndex = buttonIndex;
		}

		 
		public void actionPerformed(ActionEvent e) {

			plusButtonEvent(buttonIndex);
		}

	}
	
	/**
	 * Keyboard hold for a minus button. Any key press while the button has focus starts the repeat
	 * timer, and a key release or focus loss stops it.
	 */
	private class MinusBttnKeyListener extends KeyAdapter implements
		FocusListener {

	int buttonIndex;
	javax.swing.Timer timer;

	MinusBttnKeyListener(int index) {
		buttonIndex = index;
	}

	 
	public void keyPressed(KeyEvent e) {

		// The timer is created on the first press; the null check is repeated under a class-wide
		// lock.
		if (timer == null) {
			synchronized (GlucoseRangesUI.class) {
				if (timer == null) {
					timer = new Timer(75,  new MinusControlButtonContinousListener(
							buttonIndex));
				}
			}
		}
		// Key auto-repeat sends many presses, and the isRunning check keeps one timer going
		// instead of starting it again.
		if (!timer.isRunning())
			timer.start();

	}

	 
	public void keyReleased(KeyEvent e) {

		if (isButtonDisabled) {
			e.consume();
			return;
		}
		if (timer != null)
			timer.stop();

	}

	 
	public void focusGained(FocusEvent e) {

	}

	 
	/**
	 * Losing focus stops the repeat even if no key release arrives.
	 */
	public void focusLost(FocusEvent e) {
		if (timer != null)
			timer.stop();

	}
}

	/**
	 * Keyboard hold for a plus button. Only Enter or Space start the repeat timer; release or
	 * focus loss stops it.
	 */
	private class PlusBttnKeyListener extends KeyAdapter implements FocusListener {

		int buttonIndex;
		javax.swing.Timer timer;

		PlusBttnKeyListener(int index) {
			buttonIndex = index;
		}

		 
		public void keyPressed(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_ENTER
					|| e.getKeyCode() == KeyEvent.VK_SPACE) {
				if (timer == null) {
					synchronized (GlucoseRangesUI.class) {
						if (timer == null) {
							// Created on the first Enter or Space press and reused afterwards.
							timer = new Timer(75, new PlusControlButtonContinousListener(buttonIndex));
						}
					}
				}
				if (!timer.isRunning())
					timer.start();

			}
		}

		 
		public void keyReleased(KeyEvent e) {
			if (isButtonDisabled) {
				e.consume();
				return;
			}
			if (timer != null)
				timer.stop();

		}

		 
		public void focusGained(FocusEvent e) {
			
		}

		 
		public void focusLost(FocusEvent e) {
			// Losing focus stops the repeat even without a key release.
			if (timer != null)
				timer.stop();
		}

	
}

}
