/*
 * Shows a person's hypo, target low, target high and hyper glucose levels on one vertical
 * four-thumb slider, in mg/dL or in tenths of mmol/L, with value fields and plus/minus buttons for
 * the hypo and hyper levels. The model is filled from the meter information, then the slider and
 * rows are built, and refreshUI places the thumbs from the model; the copy kept in originalModel
 * lets revertFunctionality undo edits. Slider drags, button presses (single or held) and typed
 * values all end in the model, which holds mg/dL, and the new value is then pushed back to the
 * slider and the value fields. The two target thumbs are snapped back whenever they are moved.
 * Each accepted edit enables the meter panel's buttons and raises the global data-changed flags.
 */
package com.jalnenor.barracuda.gui.glucoseRanges;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.BloodGlucoseRangeConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.components.DecimalDocument;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.multiThumbSlider.ui.MThumbSlider;
import com.jalnenor.barracuda.gui.multiThumbSlider.ui.VerticalJLabelUI;
import com.jalnenor.barracuda.gui.multiThumbSlider.utils.CurvedBorder;
import com.jalnenor.barracuda.gui.people.MeterInformationPanel;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.HyperHypoRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImageCommon;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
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
 * 
 * Class displays the high and low hyper and hypo glucose values on the control
 * buttons sliders and text fields below them. As soon as you change the value
 * by using control buttons or sliders, the new value is replicated in the text
 * fields. Also, sliders and the text fields present below them are color coded.
 * 
 * 
 */
public class HyperHypoRangesUI extends JPanel implements IGUIBarracudaConstants, Localized {

	/** serialVersionUID The Variable(Long) for serial version UID. */

	private static final long serialVersionUID = 1L;

	/** setData Boolean variable used for the change data. */

	public static Boolean setData;

	/**
	 * model(HyperHypoRangesModel) Private final which is used to represent the
	 * HyperHypoRanges Model and to store the Hyper , Hypo , Target high and low
	 * values.
	 */
	private final HyperHypoRangesModel model;

	/**
	 * originalModel(HyperHypoRangesModel) Private final which is used to
	 * represent the HyperHypoRanges Model and to store the original Hyper ,
	 * Hypo , Target high and low values.
	 */

	private final HyperHypoRangesModel originalModel;

	/**
	 * thumbMapMGDL(Map,Integer) private MAp with Integer as key and value.
	 */

	private Map<Integer, Integer> thumbMapMGDL = new HashMap<Integer, Integer>();

	/**
	 * thumbMapMMOL(Map,Double) private MAp with Integer as key and Double as
	 * value.
	 */

	private Map<Integer, Double> thumbMapMMOL = new HashMap<Integer, Double>();

	/**
	 * glucoseRangeValueMap(Map,JTextField) private Map with Enum as key and
	 * JTextField as value.
	 */

	private final Map<Enum, JTextField> glucoseRangeValueMap = new HashMap<Enum, JTextField>();

	/** SliderLabelMap(Map,LLabel) private MAp with String as key and LLabel as value. */

	private final Map<String, LLabel> SliderLabelMap = new HashMap<String, LLabel>();

	/**
	 * mSliderMGDL The Variable(MthumbSlider) Slider used to represent hyper ,
	 * hypo ,low, high using slider with selected unit mgdl.
	 */
	private MThumbSlider mSliderMGDL;

	/**
	 * mSliderMMOL The Variable(MthumbSlider) Slider used to represent hyper ,
	 * hypo ,low, high using slider with selected unit mmol.
	 */
	private MThumbSlider mSliderMMOL;

	/** numberOfSliderThumbs Private int to set the number of Slider thumbs. */

	private final int numberOfSliderThumbs = 4;

	/**
	 * plusButtonMap(Map,ActionButton) private MAp with Enum as key and
	 * ActionButton as value.
	 */

	private final Map<Enum, ActionButton> plusButtonMap = new HashMap<Enum, ActionButton>();

	/**
	 * minusButtonMap(Map,ActionButton) private MAp with Enum as key and
	 * ActionButton as value.
	 */
	private final Map<Enum, ActionButton> minusButtonMap = new HashMap<Enum, ActionButton>();

	/**
	 * plusButtonListener(PlusControlButtonListener[]) The Variable(Array) for
	 * plus Button Listener.
	 */
	private final PlusControlButtonListener[] plusButtonListener = new PlusControlButtonListener[2];

	/**
	 * minusButtonListener(MinusControlButtonListener[]) The Variable(Array) for
	 * minus Button Listener.
	 */
	private final MinusControlButtonListener[] minusButtonListener = new MinusControlButtonListener[2];

	/** foregroundColor(Color) The Color variable used for foreground color. */
	private final Color foregroundColor = new Color(11, 59, 144);

	/**
	 * glucoseRangePanel(JPanel) Private Final JPanel Panel Object is used for
	 * glucoseRange Panel.
	 */
	private final JPanel glucoseRangePanel;

	/**
	 * sliderPanel(JPanel) Private JPanel Panel Object is used for slider Panel.
	 */
	private JPanel sliderPanel;

	/**
	 * sliderLabel(LLabel) Private LLabel implementation for Slider Labels.
	 */
	private LLabel sliderLabel;

	/**
	 * sliderCards(CardLayout) Private CardLayout object to take an object of
	 * CardLayout.
	 */
	private CardLayout sliderCards;

	/**
	 * valueTextField(JTextField) The Variable(JTextField) for value Text Field.
	 */
	private JTextField valueTextField;

	/**
	 * plusButton1(ActionButton) The Variable(ActionButton) for first plus
	 * Button.
	 */
	private ActionButton plusButton1;

	/**
	 * minusButton1(ActionButton) The Variable(ActionButton) for first minus
	 * Button.
	 */
	private ActionButton minusButton1;

	/** HYPO_INDEX used for low glucose range index. */
	private final int HYPO_INDEX = 0;

	/** TARGET_LOW_INDEX used for target low glucose range index. */
	private final int TARGET_LOW_INDEX = 1;

	/** TARGET_HIGH_INDEX used for target high glucose range index. */
	private final int TARGET_HIGH_INDEX = 2;

	/** HYPER_INDEX used for high glucose range index. */
	private final int HYPER_INDEX = 3;

	/**
	 * meterInfoPanel(MeterInformationPanel) MeterInfoPanel Object Set to
	 * Meter_Info_Panel.
	 */
	private final MeterInformationPanel meterInfoPanel;

	/** isOverallView Initially set Overallview as True. */
	private boolean isOverallView = true;

	/** highGlucoseValue value set as 600 Initially. */
	private final int highGlucoseValue = 600;

	/** lowGlucoseValue value set as 20 Initially. */
	private final int lowGlucoseValue = 20;

	/** mSlider The slider most recently created by createSlider. */
	MThumbSlider mSlider;

	// ------------------------------- End of Declarations
	// -----------------------------------------------

	private class SliderListener implements ChangeListener

	{

		/**
		 * Handles every slider change: the hypo and hyper thumbs may move within the limits
		 * checked by resetRanges, while the target low and target high thumbs are put straight
		 * back to the model's targets.
		 */
		public void stateChanged(ChangeEvent evt)
		{

			MThumbSlider slider = (MThumbSlider) evt.getSource();

			// Thumb 0 (hypo) or thumb 3 (hyper) was moved; a target thumb goes to the else branch.
			if (slider.getCurrentThumbIndex() != TARGET_LOW_INDEX && slider.getCurrentThumbIndex() != TARGET_HIGH_INDEX)
			{
				{
					// Waits for the drag to end, so the model and the global flags are updated
					// once per drag rather than at each intermediate position.
					if (!slider.getValueIsAdjusting())

					{
						// resetRanges puts an out-of-range thumb back to its model value and
						// returns false, and then nothing below runs.
						boolean isSliderChanged = checkResetRange(slider);

						if (isSliderChanged)
						{
							meterInfoPanel.enableButtons();

							// The units are chosen by comparing with the localized "mgdL" text; a
							// null units value takes the mmol/L path.
							if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
							{

								// The hyper thumb sits one step above the hyper level, so one is
								// subtracted: a thumb at 181 stores a hyper level of 180.
								model.setHyperLevel((slider.getValueAt(HYPER_INDEX)) - 1);
								model.setHypoLevel((slider.getValueAt(HYPO_INDEX)));

								slider.updateUI();
							}

							else
							{
								// On the mmol/L slider the thumbs hold tenths of mmol/L and the
								// model holds mg/dL, so the thumb minus one is converted: a hyper
								// thumb at 101 gives getMGDLValue(100) = 180.
								model.setHyperLevel(getMGDLValue((slider.getValueAt(HYPER_INDEX)) - 1));
								model.setHypoLevel((getMGDLValue(slider.getValueAt(HYPO_INDEX))));
								slider.updateUI();

							}

							// Rewrites the two value fields from the updated model and slider.
							updateGlucoseRangeValueMap();

							// The same pair of flags is raised by the button listeners after each
							// step.
							GlobalDataChangeMonitor.setdataChangedforSlider(true);
							GlobalDataChangeMonitor.setDataChanged(true);
						}

					}
				}
			}

			else

			{

				// The targets are set only from the meter information, so a moved target thumb is
				// returned to the model's target value.
				if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
				{
					if (slider.getCurrentThumbIndex() == TARGET_HIGH_INDEX)

					{
						slider.setValueAt(model.getTargetHigh(), TARGET_HIGH_INDEX);
					}

					else
					{
						slider.setValueAt(model.getTargetLow(), TARGET_LOW_INDEX);
					}

				}

				else
				{
					if (slider.getCurrentThumbIndex() == TARGET_HIGH_INDEX)

					{
						// Model targets are in mg/dL and are converted to tenths of mmol/L before
						// being placed on the mmol/L slider.
						slider.setValueAt(setValueOnMMOLSlider(model.getTargetHigh()), TARGET_HIGH_INDEX);
					}

					else
					{
						slider.setValueAt(setValueOnMMOLSlider(model.getTargetLow()), TARGET_LOW_INDEX);
					}

				}

				slider.updateUI();

				// A target-thumb move writes nothing to the model and raises no change flag.
				return;
			}

		};

	}

	/**
	 * Repeat action of a held minus button, fired by the Swing timer of
	 * MinusControlButtonListener; each tick lowers the thumb of its row by one slider step.
	 */
	private class MinusControlButtonContinousListener implements ActionListener

	{

		/**
		 * Thumb index the button acts on: HYPO_INDEX or HYPER_INDEX.
		 */
		int buttonIndex;

		public MinusControlButtonContinousListener(int buttonIndex1)
		{
			buttonIndex = buttonIndex1;
		}

		public void actionPerformed(ActionEvent e)

		{

			minusButtonEvent(buttonIndex);

			GlobalDataChangeMonitor.setdataChangedforSlider(true);
			GlobalDataChangeMonitor.setDataChanged(true);

		}

	}

	/**
	 * Minus button of one row: a click lowers the value once, and holding the mouse starts a timer
	 * that keeps lowering it until the mouse is released or leaves the button.
	 */
	private class MinusControlButtonListener implements ActionListener, MouseListener

	{

		int buttonIndex;

		Timer timer;

		public MinusControlButtonListener(int buttonIndex1)
		{

			buttonIndex = buttonIndex1;

			// Swing's Timer uses the constructor delay as both the first-fire delay and the repeat
			// delay; setDelay changes only the repeat delay, so a held button first repeats after
			// 750 ms and then every 100 ms.
			timer = new Timer(750, new MinusControlButtonContinousListener(buttonIndex));

			timer.setDelay(100);

		}

		/**
		 * A press and release inside the button fires this once, so a long press adds one step on
		 * top of the steps made by the timer.
		 */
		public void actionPerformed(ActionEvent evt)

		{
			minusButtonEvent(buttonIndex);

			GlobalDataChangeMonitor.setdataChangedforSlider(true);
			GlobalDataChangeMonitor.setDataChanged(true);
		}

		public void mousePressed(MouseEvent e)
		{
			// The first timer tick comes only after the 750 ms initial delay, so a short click
			// changes the value only through actionPerformed.
			timer.start();
		}

		public void mouseReleased(MouseEvent e)
		{
			timer.stop();
		}

		public void mouseClicked(MouseEvent e)
		{
		}

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
			// Stopping on exit keeps the value from changing once the pointer has left the button
			// while still held.
			timer.stop();
		}

	}

	/**
	 * Repeat action of a held plus button, driven by the timer of PlusControlButtonListener.
	 */
	private class PlusControlButtonContinousListener implements ActionListener

	{

		int buttonIndex;

		public PlusControlButtonContinousListener(int buttonIndex1)
		{
			buttonIndex = buttonIndex1;
		}

		public void actionPerformed(ActionEvent e)

		{

			// A value of 0 tells plusButtonEvent to step from the current thumb instead of using a
			// typed value.
			plusButtonEvent(buttonIndex, 0);

			GlobalDataChangeMonitor.setdataChangedforSlider(true);
			GlobalDataChangeMonitor.setDataChanged(true);

		}

	}

	/**
	 * Plus counterpart of MinusControlButtonListener, with the same 750 ms first repeat and 100 ms
	 * repeat timing.
	 */
	private class PlusControlButtonListener implements ActionListener, MouseListener

	{

		int buttonIndex;

		Timer timer;

		public PlusControlButtonListener(int buttonIndex1)
		{

			buttonIndex = buttonIndex1;

			timer = new Timer(750, new PlusControlButtonContinousListener(buttonIndex));

			timer.setDelay(100);

		}

		public void actionPerformed(ActionEvent e)

		{

			plusButtonEvent(buttonIndex, 0);

			GlobalDataChangeMonitor.setdataChangedforSlider(true);
			GlobalDataChangeMonitor.setDataChanged(true);

		}

		public void mousePressed(MouseEvent e)
		{
			timer.start();
		}

		public void mouseReleased(MouseEvent e)
		{
			timer.stop();
		}

		public void mouseClicked(MouseEvent e)
		{
		}

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
			timer.stop();
		}

	}

	/**
	 * Checks a value typed into the hypo or hyper field when the field loses focus, and caps how
	 * many characters can be typed; the field named "upper" is the hyper field and any other field
	 * is treated as the hypo field.
	 */
	private class TextFieldListener extends KeyAdapter implements FocusListener

	{

		public void focusGained(FocusEvent e)
		{
		}

		/**
		 * The text is parsed to mg/dL and, when it lies in the allowed range, handed to
		 * plusButtonEvent as an explicit value; otherwise, or when the field is empty or holds
		 * only a decimal separator, the field is reset to the model's level.
		 */
		public void focusLost(FocusEvent e)
		{
			// 0 equals HYPO_INDEX; it is passed as the row index for the hypo field further down.
			int value = 0;

			JTextField input = (JTextField) e.getSource();

			// The separator comes from the application locale, so where it is a comma, a lone ","
			// counts as empty.
			if (input.getText() != null && !input.getText().equals("")
					&& !input.getText().trim().equals(DecimalFormatSymbols.getInstance(BarracudaLocale.getInstance().getLocale()).getDecimalSeparator() + ""))

			{

				int newval = 0;
				try

				{
					if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
					{
						// mg/dL entries are whole numbers; text with a decimal separator fails
						// here and goes to the catch block.
						newval = Integer.parseInt(((JTextField) e.getSource()).getText());
					}

					else
					{
						// mmol/L text is turned into a plain decimal string, multiplied by 18 and
						// rounded to mg/dL: "5.5" gives 99 and "10.0" gives 180.
						newval = Math.round(Float.parseFloat(LNoFo.localeToNumberDecString(((JTextField) e.getSource()).getText())) * 18);
					}

				}

				catch (NumberFormatException nfe)
				{
					// On a parse failure the field is reset from the model, and newval stays 0 for
					// the range check below.
					if (input.getName() != null && input.getName().equals("upper"))
					{
						if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
						{

							input.setText(String.valueOf(model.getHyperLevel()));
						}

						else
						{
							input.setText(getMMOLValueForTextField(model.getHyperLevel()));
						}
					}

					else
					{
						if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
						{

							input.setText(String.valueOf(model.getHypoLevel()));
						}

						else
						{
							input.setText(getMMOLValueForTextField(model.getHypoLevel()));
						}

					}

				}
				// Hyper field: the accepted range runs from the target high minus one up to
				// highGlucoseValue (600) mg/dL.
				if (input.getName() != null && input.getName().equals("upper"))
				{
					int buttonIndex = HYPER_INDEX;

					// With a target high of 180, typed values 179 to 600 are passed on and 150
					// resets the field; a failed parse leaves newval at 0, which is rejected
					// whenever the target high is above 1.
					if (newval <= highGlucoseValue && newval >= model.getTargetHigh() - 1)
					{

						// plusButtonEvent adds one to place the thumb above the level: typing 200
						// puts the thumb at 201 and stores 200 in the model.
						plusButtonEvent(buttonIndex, newval);

					}

					else
					{
						if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
						{

							input.setText(String.valueOf(model.getHyperLevel()));
						}
						else
						{
							input.setText(getMMOLValueForTextField(model.getHyperLevel()));
						}

					}

				}
				else
				{
					// Hypo field: the value must be above lowGlucoseValue (20) and at most the
					// target low, so with a target low of 70 the values 21 to 70 are accepted.
					if (newval <= model.getTargetLow() && newval > lowGlucoseValue)
					{
						// value is still 0 here, i.e. HYPO_INDEX, so the typed value becomes the
						// hypo level directly.
						plusButtonEvent(value, newval);
					}

					else
					{
						if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
						{

							input.setText(String.valueOf(model.getHypoLevel()));
						}
						else
						{
							input.setText(getMMOLValueForTextField(model.getHypoLevel()));
						}

					}
				}

			}

			else
			{
				// Empty text or a lone separator: the field just gets the model's level back.
				if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
				{
					if (input.getName() != null && input.getName().equals("upper"))
					{
						input.setText(String.valueOf(model.getHyperLevel()));
					}

					else
					{
						input.setText(String.valueOf(model.getHypoLevel()));
					}

				}

				else
				{
					if (input.getName() != null && input.getName().equals("upper"))
					{
						input.setText(getMMOLValueForTextField(model.getHyperLevel()));
					}

					else
					{
						input.setText(getMMOLValueForTextField(model.getHypoLevel()));
					}

				}

			}

		}

		/**
		 * Caps the length: in mg/dL a key is dropped once the text already has three characters,
		 * in mmol/L once it has four, so "600" and "33.3" are the longest entries; the count is
		 * taken before the typed key is applied.
		 */
		public void keyTyped(KeyEvent e)
		{
			char c = e.getKeyChar();

			String str = ((JTextField) e.getSource()).getText();

			if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
			{
				if ((str.length()) > 2)
				{

					e.consume();

				}

			}

			else
			{
				if ((str.length()) > 3)
				{

					e.consume();

				}

			}

		}
	}

	// ---------------------------------- Private class Over
	// ---------------------------------------------

	/**
	 * Constructor to initialize class variables and properties of the UI.
	 * 
	 * @param meterInfoPanel
	 *            the meter information panel.
	 */
	public HyperHypoRangesUI(MeterInformationPanel meterInfoPanel)
	{
		// Loads the model from the meter, builds the slider panel and shows the model's values;
		// each step below depends on the ones before it.
		super();
		this.meterInfoPanel = meterInfoPanel;
		JPanel mTopPanel = new JPanel(new BorderLayout());

		// UIManager holds application-wide defaults, so these blank thumb icons apply to every
		// slider created after this point, not only to this panel's.
		UIManager.put("Slider.verticalThumbIcon", ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("thumb_blank")));
		UIManager.put("Slider.horizontalThumbIcon", ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("thumb_blank")));
		// Both models start from the same constructor argument; model gets the meter values below
		// and originalModel copies them in updateOriginalModel.
		model = new HyperHypoRangesModel("MGDL");

		originalModel = new HyperHypoRangesModel("MGDL");

		// The listeners must exist before the panel is built, because getControlButtonPanel
		// attaches these array entries to the buttons: slot 0 serves the hypo row and slot 1 the
		// hyper row.
		plusButtonListener[0] = new PlusControlButtonListener(HYPO_INDEX);

		plusButtonListener[1] = new PlusControlButtonListener(HYPER_INDEX);

		minusButtonListener[0] = new MinusControlButtonListener(HYPO_INDEX);

		minusButtonListener[1] = new MinusControlButtonListener(HYPER_INDEX);

		setLayout(new BorderLayout());

		glucoseRangePanel = new JPanel();
		glucoseRangePanel.setLayout(new BorderLayout());
		glucoseRangePanel.setBackground(Color.WHITE);
		Logger logger = Logger.getLogger(HyperHypoRangesUI.class);
		try

		{
			// Must run before getRightGlucoseRangePanel, because the model's blood units decide
			// there whether the mg/dL or the mmol/L slider is created.
			initializeHyperHypoRangesModel();
		}

		catch (Exception e)

		{
			// A meter string that is not a number makes Integer.parseInt throw; the model keeps
			// what was set before the failing field, and construction goes on.
			logger.info("Invalid glucose ranges data from the Apollo meter");
		}
		glucoseRangePanel.setBorder(new CurvedBorder(Color.WHITE));
		glucoseRangePanel.add(getRightGlucoseRangePanel(), BorderLayout.CENTER);

		add(glucoseRangePanel, BorderLayout.CENTER);

		// refreshUI needs the slider card panel built above; the thumb map and the original-model
		// snapshot then record the values just displayed.
		refreshUI();
		refreshThumbMap();
		updateOriginalModel();
		setVisible(true);
	}

	/**
	 * Method which set background to WHITE
	 * 
	 * @param color
	 *            Color as Parameter
	 */
	@Override
	public void setBackground(Color color)
	{

		// The argument is ignored, so this panel stays white whatever colour callers or
		// look-and-feel code pass.
		super.setBackground(Color.WHITE);

	}

	/**
	 *
	 * Method which revert back the HyperHypoRangesModel functionality to
	 * Original HyperHypoRangesModel
	 */
	public void revertFunctionality()

	{
		// The glucose high and low levels, the hyper and hypo levels and the target values are
		// restored from the original model.
		model.setGlucoseHighLevel(originalModel.getGlucoseHighLevel());

		model.setGlucoseLowLevel(originalModel.getGlucoseLowLevel());

		model.setHyperLevel(originalModel.getHyperLevel());

		model.setHypoLevel(originalModel.getHypoLevel());

		model.setTargetHigh(originalModel.getTargetHigh());

		model.setTargetLow(originalModel.getTargetLow());

		// Only the six range values are restored; the blood units and the meal and fasting levels
		// in the model are left as they are, and refreshUI then moves the thumbs and rewrites the
		// fields.
		refreshUI();
	}

	/**
	 * Method to create panel getGlucoseRangePanel
	 * 
	 * @param mPanel
	 *            panel to fill with the glucose range controls
	 * 
	 * @return mPanel
	 */
	public JPanel getGlucoseRangePanel(JPanel mPanel)

	{
		// Builds the same slider and row panel as the constructor into a panel from the caller and
		// shows the current model in it; getRightGlucoseRangePanel replaces sliderPanel, the
		// slider fields and the map entries, so later refreshes act on the controls built here.
		mPanel.setLayout(new BorderLayout());

		mPanel.setBackground(Color.WHITE);

		mPanel.setBorder(new CurvedBorder(Color.WHITE));

		mPanel.add(getRightGlucoseRangePanel(), BorderLayout.CENTER);

		plusButtonListener[0] = new PlusControlButtonListener(HYPO_INDEX);

		plusButtonListener[1] = new PlusControlButtonListener(HYPER_INDEX);

		minusButtonListener[0] = new MinusControlButtonListener(HYPO_INDEX);

		minusButtonListener[1] = new MinusControlButtonListener(HYPER_INDEX);

		// Same order as at the end of the constructor: display, thumb map, then the snapshot used
		// for revert.
		refreshUI();
		refreshThumbMap();
		updateOriginalModel();

		// Forces a new layout and paint, since components were added to a panel that may already
		// be showing.
		mPanel.invalidate();

		mPanel.revalidate();

		mPanel.repaint();

		return mPanel;
	}

	/**
	 * Method to create panel getRightGlucoseRangePanel
	 * 
	 * @return mTopPanel
	 */
	private JPanel getRightGlucoseRangePanel()

	{
		// White background and zero insets are returned from the getters, so they hold even if
		// other code later sets different values.
		JPanel mTopPanel = new JPanel() {

			@Override
			public Color getBackground()
			{

				return Color.WHITE;

			}

			@Override
			public Insets getInsets()
			{

				return new Insets(0, 0, 0, 0);
			}
		};
		mTopPanel.setLayout(new BorderLayout());

		sliderPanel = new JPanel() {

			@Override
			public Color getBackground()
			{

				return Color.WHITE;

			}
		};

		// CardLayout lets refreshUI pick the slider by the names "MGDLSlider" and "MMOLSlider";
		// only the slider for the current units is created and added.
		sliderCards = new CardLayout();
		sliderPanel.setLayout(sliderCards);

		// getBloodUnits is used here without a null check, so the model's units must be set before
		// this method runs.
		if (model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))

		{
			mSliderMGDL = createSlider(BarracudaUtils.getGUIResourceBundles().getString("mgdL"));
			sliderPanel.add("MGDLSlider", mSliderMGDL);
		}

		else

		{
			mSliderMMOL = createSlider(BarracudaUtils.getGUIResourceBundles().getString("mmolL"));
			sliderPanel.add("MMOLSlider", mSliderMMOL);

		}

		// sliderLabel is stored under the localized "BloodGlucose" text, which is how refreshUI
		// finds it to set the units caption.
		sliderLabel = new LLabel("");
		sliderLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sliderLabel.setUI(new VerticalJLabelUI(false));
		SliderLabelMap.put(BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose"), sliderLabel);

		// The button panel is built hidden and shown only when isOverallView is false; in the
		// overall view the slider is also disabled.
		JPanel buttonControlPanel = getButtonControlPanel();

		mTopPanel.add(buttonControlPanel, BorderLayout.WEST);
		buttonControlPanel.setVisible(false);

		// isOverallView starts true and is read only here, so setIsOverallView affects only panels
		// built after it is called.
		if (!isOverallView)
		{
			buttonControlPanel.setVisible(true);

		}

		else
		{

			if (mSliderMGDL != null)
			{
				mSliderMGDL.setEnabled(false);
			}

			if (mSliderMMOL != null)

			{
				mSliderMMOL.setEnabled(false);
			}
		}

		// The slider goes under a header label, with the unit label on its right, as laid out by
		// getComponentWithLabelOnTop.
		mTopPanel.add(getComponentWithLabelOnTop(new BarracudaLabel(BarracudaUtils.getGUIResourceBundles().getString("headerHigh_hyper_Low_hypo"), null,
				SwingConstants.LEFT), sliderPanel), BorderLayout.CENTER);
		// Runs last so that it reaches every label and field built above.
		setBlueForeGroundColor(mTopPanel);
		return mTopPanel;
	}

	/**
	 * This method is used to set the foreground color for component in the
	 * panel.
	 * 
	 * @param panelName
	 *            container parameter
	 */

	public void setBlueForeGroundColor(Container panelName)
	{
		// Walks the component tree depth-first and gives each label, text field and radio button
		// the dark blue foregroundColor; the row labels override setForeground and keep their row
		// colour.
		for (int i = 0; i < panelName.getComponentCount(); i++)
		{
			Component component = panelName.getComponent(i);

			if (component instanceof LLabel || component instanceof BarracudaLabel || component instanceof JTextField

					|| component instanceof JRadioButton)
			{

				((JComponent) component).setForeground(foregroundColor);
			}

			// Every JComponent is also a Container, so labels and fields are descended into as
			// well.
			if (component instanceof Container)
			{
				setBlueForeGroundColor((Container) component);
			}
		}
	}

	/**
	 * This method is for setting the creating layout for slider.
	 * 
	 * @param ZoneWiseLabel
	 * @param runningComponent
	 * @return JPanel
	 */

	private JPanel getComponentWithLabelOnTop(BarracudaLabel ZoneWiseLabel, JComponent runningComponent)

	{
		// Create a component that you wish to add a title to.
		JPanel container = new JPanel();
		// Layout: the header label on top, the slider in the centre, and on the right a vertical
		// unit label with a blank spacer label above it.
		JPanel subPanel = new JPanel(new BorderLayout());
		container.setLayout(new BoxLayout(container, BoxLayout.PAGE_AXIS));
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(ZoneWiseLabel, BorderLayout.NORTH);
		panel.add(runningComponent, BorderLayout.CENTER);
		String shown = "";

		// The units choose which text the vertical unit label gets.
		if (model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))

		{
			shown = "ApBSV_mgdl";
		}

		else

		{
			shown = "ApBSV_mmol";
		}

		LLabel blood_Sugar_Label_MGDL = new LLabel(shown);

		blood_Sugar_Label_MGDL.setUI(new VerticalJLabelUI(true));

		blood_Sugar_Label_MGDL.setForeground(Color.decode("#052a84"));
		JPanel innerPanel = new JPanel();
		// The blank label only reserves space above the unit label.
		LLabel lowLabel = new LLabel("       ");

		innerPanel.add(lowLabel, BorderLayout.NORTH);
		JPanel squarePanel = new JPanel();
		squarePanel.add(innerPanel, BorderLayout.NORTH);

		subPanel.add(squarePanel, BorderLayout.NORTH);

		subPanel.add(blood_Sugar_Label_MGDL, BorderLayout.CENTER);
		panel.add(subPanel, BorderLayout.EAST);

		container.add(panel);
		return container;
	}

	/**
	 * This method is for setting the creating layout for button.
	 * 
	 * @return JPanel
	 */
	private JPanel getButtonControlPanel(){
		// Builds the rows from top to bottom: the target high row (hyper value), the target low
		// row (hypo value) and a hypo row that has a label but no value text or button listeners.
		JPanel buttonPanel = new JPanel(new BorderLayout());

		buttonPanel.setOpaque(false);

		JPanel buttonsPanelheader = new JPanel(new BorderLayout());

		JPanel buttonsInfoPanel = new JPanel();

		buttonsInfoPanel.setLayout(new BoxLayout(buttonsInfoPanel, BoxLayout.Y_AXIS));

		// Constructed GUI row by row.

		for (int rowNum = TARGET_HIGH_INDEX; rowNum >= HYPO_INDEX; rowNum--)
		{
			// Copied to a final local so the anonymous label below can read it in setForeground.
			final int index = rowNum;

			// The row enum keys the field and button maps; updateGlucoseRangeValueMap looks the
			// fields up by the same enum.
			Enum rowEnum = BloodGlucoseRangeConstants.getGlucoseRangesMap().get(rowNum);

			String labelName = getRangeName(rowNum);

			// The overrides pin this label: always opaque, always a white background, and text
			// coloured by getColorCode for its row, whatever colour other code passes in.
			LLabel colorLabel = new LLabel(labelName, SwingConstants.LEFT)

			{
				@Override
				public boolean isOpaque()				{

					return true;
				}

				@Override
				public void setBackground(Color bg)

				{

					super.setBackground(Color.WHITE);

				}

				@Override
				public void setForeground(Color fg)

				{
					super.setForeground(getColorCode(index));
				}
			};

			// Only rows 2 and 1 get a prefilled field with listeners; the hypo row's field has no
			// text and no listeners.
			if (rowNum != HYPO_INDEX)

			{
				valueTextField = new JTextField();

				valueTextField.setDocument(new DecimalDocument());

				// getValueLabelText gives the hyper level for row 2 and the hypo level for row 1.
				valueTextField.setText(getValueLabelText(rowNum));

				// Two listener objects; the class keeps no state, so they behave the same as one
				// shared object.
				valueTextField.addFocusListener(new TextFieldListener());

				valueTextField.addKeyListener(new TextFieldListener());

			}

			else

			{
				valueTextField = new JTextField();

				valueTextField.setDocument(new DecimalDocument());
			}

			if (rowNum == TARGET_HIGH_INDEX)
			{
				// "upper" is how TextFieldListener tells the hyper field from the hypo field.
				valueTextField.setName("upper");
			}

			valueTextField.setHorizontalAlignment(SwingConstants.CENTER);

			valueTextField.setColumns(4);
			glucoseRangeValueMap.put(rowEnum, valueTextField);
			JPanel controlButtonPanel = getControlButtonPanel(rowEnum, rowNum, colorLabel, valueTextField);
			buttonsInfoPanel.add(controlButtonPanel);
		}

		// Button info panel set up.

		buttonsInfoPanel.setOpaque(false);

		JPanel labelPanel=new JPanel();

		// The empty 100 by 80 panel pushes the rows down below the slider header.
		labelPanel.setPreferredSize(new Dimension(100, 80));

		labelPanel.setOpaque(false);

		buttonsPanelheader.add(labelPanel, BorderLayout.NORTH);

		buttonsPanelheader.add(buttonsInfoPanel, BorderLayout.CENTER);

		buttonsPanelheader.setOpaque(false);

		buttonPanel.add(buttonsPanelheader, BorderLayout.NORTH);

		buttonPanel.setOpaque(false);
		return buttonPanel;
	}

	/**
	 * This is Initialized slider with basic values.
	 * 
	 * @param model
	 *            the blood glucose unit of the slider
	 * @return the created slider
	 */
	private MThumbSlider createSlider(String model){
		// The parameter is a units text; the new slider is kept in mSlider, so after this call
		// mSlider is the latest slider, which localeUpdated later updates.
		if (model.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{
			// The mg/dL slider works in whole mg/dL and is given lowGlucoseValue and
			// highGlucoseValue, the same limits the buttons and fields check.
			mSlider = new MThumbSlider(numberOfSliderThumbs, lowGlucoseValue, 0, 0, highGlucoseValue, 3);
			mSlider.createThumbs(numberOfSliderThumbs);
			mSlider.setMajorTickSpacing(50);
			mSlider.setMinorTickSpacing(5);
			mSlider.setBgUnit(BloodGlucoseUnitsType.MG_DL);

		}

		else

		{
			// The mmol/L slider holds tenths of mmol/L, which is why refreshThumbMap divides by 10
			// and setValueOnMMOLSlider multiplies by 10; its ticks fall every 3.0 and 0.3 mmol/L.
			mSlider = new MThumbSlider(numberOfSliderThumbs, 0, 0, 0, 333, 3);
			mSlider.createThumbs(numberOfSliderThumbs);
			mSlider.setMajorTickSpacing(30);
			mSlider.setMinorTickSpacing(3);

			mSlider.setBgUnit(BloodGlucoseUnitsType.MMOL_L);

		}
		// Each thumb index gets its own fill colour from the constants of IGUIBarracudaConstants.
		mSlider.setTrackFillColor(HYPER_RANGE_COLOR);

		mSlider.setFillColorAt(GLUCOSE_RANGE_ABOVE_COLOR, HYPER_INDEX);
		mSlider.setFillColorAt(GLUCOSE_RANGE_TARGET_COLOR, TARGET_HIGH_INDEX);

		mSlider.setFillColorAt(GLUCOSE_RANGE_BELOW_COLOR, TARGET_LOW_INDEX);

		mSlider.setFillColorAt(HYPO_RANGE_COLOR, HYPO_INDEX);
		mSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);

		mSlider.setPaintTicks(true);
		mSlider.setPaintTrack(true);
		mSlider.setOrientation(JSlider.VERTICAL);
		mSlider.setPaintLabels(true);
		mSlider.setAutoscrolls(false);
		// set the Mulitthumbslider images for Hypo , Hyper , Target Low , Target high
		mSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("hypoThumbImg")), HYPO_INDEX);
		// The hypo and hyper images come from locale strings, which localeUpdated reloads; both
		// target thumbs share one image from the GUI resource bundle.
		mSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("hyperThumbImg")), HYPER_INDEX);
		mSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("lineThumbImg")),

		TARGET_LOW_INDEX);

		mSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaUtils.getGUIResourceBundles().getString("lineThumbImg")),

		TARGET_HIGH_INDEX);

		// Each created slider gets its own SliderListener.
		mSlider.addChangeListener(new SliderListener());

		mSlider.updateUI();

		return mSlider;
	}

	/**
	 * This method is for setting the creating layout for control buttons.
	 * 
	 * @param rowEnum
	 * @param rowNum
	 * @param label
	 * @param textfield
	 * @return JPanel
	 */

	private JPanel getControlButtonPanel(Enum rowEnum, int rowNum, LLabel label, JTextField textfield)

	{
		// Builds a 2 by 3 grid for one row: the top line holds the label between two blank labels,
		// the bottom line holds the field between two spacer panels, or three blank labels for the
		// hypo row.
		label.setOpaque(true);

		label.setHorizontalAlignment(SwingConstants.CENTER);

		textfield.setOpaque(false);
		// plusButton1 and minusButton1 are overwritten for each row; each row's buttons are kept
		// in plusButtonMap and minusButtonMap under the row enum.
		plusButton1 = new ActionButton("");

		plusButton1.setPreferredSize(new Dimension(30, 20));

		// The field takes the button's 30 by 20 preferred size.
		textfield.setPreferredSize(plusButton1.getPreferredSize());
		plusButtonMap.put(rowEnum, plusButton1);
		plusButton1.setIcon(ImageCommon.createImageIcon(BarracudaLocale.getInstance().getString("plusSign")));

		if (rowNum != HYPO_INDEX)
		{
			// Row 1 takes slot 0 (hypo) and row 2 slot 1 (hyper); the hypo row gets no listener,
			// since rowNum - 1 would be -1.
			plusButton1.addActionListener(plusButtonListener[rowNum - 1]);

			plusButton1.addMouseListener(plusButtonListener[rowNum - 1]);

		}
		minusButton1 = new ActionButton("");

		minusButton1.setPreferredSize(plusButton1.getPreferredSize());
		minusButtonMap.put(rowEnum, minusButton1);
		minusButton1.setIcon(ImageCommon.createImageIcon(BarracudaLocale.getInstance().getString("minusSign")));

		if (rowNum != HYPO_INDEX)
		{
			minusButton1.addActionListener(minusButtonListener[rowNum - 1]);

			minusButton1.addMouseListener(minusButtonListener[rowNum - 1]);

		}

		JPanel mainButtonPanel = new JPanel(new GridLayout(2, 3));

		mainButtonPanel.setOpaque(false);
		JPanel layoutPanelforLabelMGDL = new JPanel();

		layoutPanelforLabelMGDL.setPreferredSize(new Dimension(10, 30));
		JPanel layoutPanelforLabelMGDLminus = new JPanel();

		layoutPanelforLabelMGDLminus.setPreferredSize(new Dimension(10, 20));

		JPanel buttonPanelforLabelMGDL = new JPanel();
		buttonPanelforLabelMGDL.setPreferredSize(new Dimension(10, 20));
		buttonPanelforLabelMGDL.add(textfield);

		mainButtonPanel.add(new LLabel(""));
		mainButtonPanel.add(label);
		mainButtonPanel.add(new LLabel(""));

		// Empty borders as wide as the button icons give the spacer panels the width of a button
		// on each side.
		layoutPanelforLabelMGDL.setBorder(BorderFactory
				.createEmptyBorder(1, plusButton1.getIcon().getIconWidth(), 1, plusButton1.getIcon().getIconWidth()));

		layoutPanelforLabelMGDLminus.setBorder(BorderFactory

		.createEmptyBorder(1, minusButton1.getIcon().getIconWidth(), 1, minusButton1.getIcon().getIconWidth()));
		buttonPanelforLabelMGDL.setBorder(BorderFactory.createEmptyBorder(1,

		minusButton1.getIcon().getIconWidth(), 1, minusButton1.getIcon().getIconWidth()));
		layoutPanelforLabelMGDLminus.setBorder(BorderFactory

		.createEmptyBorder(1, minusButton1.getIcon().getIconWidth(), 1, minusButton1.getIcon().getIconWidth()));
		if (rowNum != HYPO_INDEX)

		{
			mainButtonPanel.add(layoutPanelforLabelMGDLminus);
			mainButtonPanel.add(buttonPanelforLabelMGDL);
			mainButtonPanel.add(layoutPanelforLabelMGDL);

		}

		else

		{
			mainButtonPanel.add(new LLabel(""));
			mainButtonPanel.add(new LLabel(""));
			mainButtonPanel.add(new LLabel(""));
		}
		layoutPanelforLabelMGDL.setOpaque(false);
		layoutPanelforLabelMGDLminus.setOpaque(false);
		return mainButtonPanel;

	}

	/**
	 * This method is for getting model.
	 * 
	 * @return HyperHypoRangesModel
	 */
	public HyperHypoRangesModel getModel()

	{
		return model;
	}

	/**
	 * This method is for plus button events.
	 * 
	 * @param buttonIndex
	 * @param value
	 */
	private void plusButtonEvent(int buttonIndex, int value)

	{
		// Raises the hypo or hyper level by one slider step, or sets it from a typed mg/dL value
		// when value is not 0; the model keeps mg/dL while the thumb moves in slider units.
		int mgdlIncrement = 1;

		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{

			if ((buttonIndex) == HYPO_INDEX)

			{
				// With no typed value, steps from the current thumb: a hypo thumb at 70 becomes
				// 71, accepted only if it does not pass the target low.
				if (value == 0)

				{
					value = mSliderMGDL.getValueAt(buttonIndex);
					value = value + mgdlIncrement;
				}

				if (value <= model.getTargetLow())

				{
					meterInfoPanel.enableButtons();
					mSliderMGDL.setValueAt(value, buttonIndex);
					model.setHypoLevel(value);
				}

			}

			else

			{
				// The hyper thumb sits one above the level, so both a typed value and a step add
				// one: typing 200 puts the thumb at 201, a step from 201 gives 202, and the model
				// gets the thumb minus one.
				if (value != 0)

				{
					value = value + 1;
				}

				else

				{
					value = mSliderMGDL.getValueAt(buttonIndex);
					value = value + 1;
				}

				// The check is on the thumb value, so the thumb never goes past highGlucoseValue
				// (600).
				if (value <= highGlucoseValue)
				{
					model.setHyperLevel(value - 1);

					meterInfoPanel.enableButtons();
					mSliderMGDL.setValueAt(value, buttonIndex);
				}

			}

		}

		else

		{
			if ((buttonIndex) == HYPO_INDEX)

			{
				if (value == 0)

				{
					// One step is one tenth of mmol/L, converted to mg/dL for the check: a thumb
					// at 40 gives getMGDLValue(41) = 74.
					value = getMGDLValue(mSliderMMOL.getValueAt(buttonIndex) + mgdlIncrement);
				}

				if (value <= model.getTargetLow())

				{
					meterInfoPanel.enableButtons();
					mSliderMMOL.setValueAt(setValueOnMMOLSlider(value), buttonIndex);
					model.setHypoLevel(value);
				}

			}

			else

			{
				if (value != 0)

				{
					// A typed mmol/L hyper value is raised by 2 mg/dL (the rounding of 1.8), about
					// one tenth of a mmol/L, so after conversion the thumb lands about one step
					// above the level.
					value = (value + (int) (Math.round(1.8)));
				}

				else

				{
					value = getMGDLValue(mSliderMMOL.getValueAt(buttonIndex) + mgdlIncrement);
				}

				if (value <= highGlucoseValue)
				{

					meterInfoPanel.enableButtons();
					// The hyper level is read back from the placed thumb so the model matches the
					// slider: thumb 101 gives getMGDLValue(100) = 180.
					mSliderMMOL.setValueAt(setValueOnMMOLSlider(value), buttonIndex);
					model.setHyperLevel(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex) - 1));
				}

			}

		}

		// The thumb map, slider painting and fields are refreshed after every call, even when the
		// checks above left the values unchanged.
		refreshThumbMap();

		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{
			mSliderMGDL.updateUI();
			updateGlucoseRangeValueMap();
		}

		else
		{

			mSliderMMOL.updateUI();
			updateGlucoseRangeValueMap();

		}

	}

	/**
	 * This method is for minus button events.
	 * 
	 * @param buttonIndex
	 */
	private void minusButtonEvent(int buttonIndex)

	{
		// Lowers the hypo or hyper thumb by one slider step; the hypo level may not drop below
		// lowGlucoseValue and the hyper thumb may not drop below the target high.
		int mgdlIncrement = 1;

		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{

			// In mg/dL one step is 1: a hypo thumb at 21 moves to 20 and then stops there.
			int value = (mSliderMGDL.getValueAt(buttonIndex)) - mgdlIncrement;

			if ((buttonIndex) == HYPO_INDEX)

			{
				if (value >= lowGlucoseValue)

				{
					meterInfoPanel.enableButtons();
					mSliderMGDL.setValueAt(value, buttonIndex);
					model.setHypoLevel(value);
				}

			}

			else

			{
				// The hyper thumb must stay at or above the target high, so with a target high of
				// 180 the thumb stops at 180 and the lowest hyper level reached this way is 179.
				if (value >= model.getTargetHigh())
				{
					model.setHyperLevel(value - 1);

					meterInfoPanel.enableButtons();
					mSliderMGDL.setValueAt(value, buttonIndex);
				}

			}

		}

		else

		{
			// On the mmol/L slider the thumb minus one tenth is converted before the checks: a
			// hypo thumb at 40 gives getMGDLValue(39) = 70.
			int value = getMGDLValue(mSliderMMOL.getValueAt(buttonIndex) - mgdlIncrement);

			if ((buttonIndex) == HYPO_INDEX)

			{
				if (value >= lowGlucoseValue)

				{
					meterInfoPanel.enableButtons();
					mSliderMMOL.setValueAt(setValueOnMMOLSlider(value), buttonIndex);
					model.setHypoLevel(value);
				}

			}

			else

			{
				if (value >= model.getTargetHigh())
				{

					meterInfoPanel.enableButtons();
					mSliderMMOL.setValueAt(setValueOnMMOLSlider(value), buttonIndex);
					model.setHyperLevel(getMGDLValue(mSliderMMOL.getValueAt(buttonIndex) - 1));

				}

			}

		}

		refreshThumbMap();
		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{
			mSliderMGDL.updateUI();
			updateGlucoseRangeValueMap();
		}

		else
		{

			mSliderMMOL.updateUI();
			updateGlucoseRangeValueMap();

		}

	}

	/**
	 * This method is for setting value as text.
	 * 
	 * @param buttonIndex
	 * @return the text shown in the value field of the row
	 */
	private String getValueLabelText(int buttonIndex)

	{

		// Initial text of a row's field: the hypo level for the target low row, the hyper level
		// for the target high row and empty for the others; mmol/L values get one decimal.
		String value = "";

		switch (buttonIndex)

		{
		case HYPO_INDEX:
		{
			value = "";
			break;
		}

		case TARGET_LOW_INDEX:

		{

			if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
			{
				value = new Integer(model.getHypoLevel()).toString();

			}

			else
			{

				value = getMMOLValueForTextField(model.getHypoLevel());
			}

			break;
		}

		case TARGET_HIGH_INDEX:

		{
			if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
			{

				value = new Integer(model.getHyperLevel()).toString();

			}

			else
			{
				value = getMMOLValueForTextField(model.getHyperLevel());
			}

			break;
		}

		default:
		{
			value = "";
			break;
		}

		}

		return value;
	}

	/**
	 * This method is for displaying of range value as text.
	 */
	private void updateGlucoseRangeValueMap()

	{
		// Puts the hyper and hypo values into the two fields and leaves both fields disabled; in
		// mg/dL the values come from the model, in mmol/L from the slider thumbs.
		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{

			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_HIGH_INDEX)).setEnabled(false);
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_HIGH_INDEX)).setText(String.valueOf(model.getHyperLevel()));

			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_LOW_INDEX)).setEnabled(false);
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_LOW_INDEX)).setText(String.valueOf(model.getHypoLevel()));

		}else
		{
			// The hyper thumb sits one tenth above the level, so 0.1 is subtracted: a thumb at 101
			// shows "10.0".
			float glucoseTargetHighValue = mSliderMMOL.getValueAt(HYPER_INDEX);

			float high = ((glucoseTargetHighValue / 10) - 0.1f);

			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_HIGH_INDEX)).setText(String.valueOf(new DecimalFormat("0.0").format(high)));
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_HIGH_INDEX)).setEnabled(false);

			// The hypo value is printed by String.valueOf instead of the "0.0" format: a thumb at
			// 40 shows "4.0" and at 45 shows "4.5".
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_LOW_INDEX)).setText(String.valueOf(mSliderMMOL.getValueAt(HYPO_INDEX) / 10f));
			glucoseRangeValueMap.get(BloodGlucoseRangeConstants.getGlucoseRangesMap().get(TARGET_LOW_INDEX)).setEnabled(false);

		}
	}

	/**
	 * This method display the range name on button.
	 * 
	 * @param rowNum
	 * @return String
	 */
	private String getRangeName(int rowNum)

	{
		// Row label texts: "glucoseLow" for the hypo row, "glucoseHigh" for the target high row
		// and none for the target low row; they are handed to LLabel.
		String name = "";

		switch (rowNum)

		{
		case HYPO_INDEX:
		{
			name = "glucoseLow";
			break;
		}

		case TARGET_LOW_INDEX:

		{
			name = "";
			break;
		}

		case TARGET_HIGH_INDEX:

		{
			name = "glucoseHigh";
			break;
		}

		default:
		{
			name = "";
			break;
		}

		}

		return name;
	}

	/**
	 * This method display color code for selected checkpoint value.
	 * 
	 * @param index
	 * @return Color
	 */
	private Color getColorCode(int index)

	{
		// Fixed text colour per row; HYPER_INDEX and any other index fall through to the black
		// default.
		Color colorCode = new Color(0, 0, 0);

		switch (index)

		{
		case HYPO_INDEX:
		{
			colorCode = new Color(236, 34, 35);
			break;
		}

		case TARGET_LOW_INDEX:

		{
			colorCode = Color.white;
			break;
		}

		case TARGET_HIGH_INDEX:

		{
			colorCode = new Color(147, 138, 40);
			break;
		}
		}

		return colorCode;
	}

	/**
	 * This method initilaize HyperHypo range model from the meter information.
	 */
	private void initializeHyperHypoRangesModel()

	{
		// Loads the model from the meter information; each value goes through Integer.parseInt, so
		// a non-numeric string throws NumberFormatException and leaves later values unset, which
		// the constructor catches.
		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();

		int upTarget = 0;
		int loTarget = 0;

		// With auto log-on the targets take the wider of the pre-food and post-food ranges: post
		// high 180 and pre high 140 give 180, post low 90 and pre low 70 give 70.
		if (meterInfo.isAutoLogOn())

		{
			upTarget = Integer.parseInt(meterInfo.getPostFoodHigh());
			int upperT = Integer.parseInt(meterInfo.getPreFoodHigh());
			if (upTarget < upperT)

			{
				upTarget = upperT;
			}

			loTarget = Integer.parseInt(meterInfo.getPostFoodLow());
			int lowerTpfl = Integer.parseInt(meterInfo.getPreFoodLow());
			if (loTarget > lowerTpfl)

			{
				loTarget = lowerTpfl;
			}

		}

		else

		{
			upTarget = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			loTarget = Integer.parseInt(meterInfo.getPersonalOverallLow());

		}
		model.setTargetLow(loTarget);

		model.setTargetHigh(upTarget);

		// The glucose high and low levels are read only for device types outside this list.
		if (!meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString()) && !meterInfo.getDeviceType().equals(MeterType.G3.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.LIGHTNING_NEXT_GEN.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.LIGHTNING_PLUS_ELITE.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.THUNDER_CARE.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.THUNDER_FIT.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.THUNDER_PLUS_BLUE.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())

				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))

		{
			model.setGlucoseHighLevel(Integer.parseInt(meterInfo.getGlucoseHigh()));

			model.setGlucoseLowLevel(Integer.parseInt(meterInfo.getGlucoseLow()));
		}
		// The units come from the selected person, not from the meter, and decide which slider is
		// built.
		model.setBloodUnits(PeopleListController.getInstance().getBloodUnitOfSelectedPatient());

		// The hyper and hypo levels are read only for device types outside this shorter list; for
		// listed types the model keeps whatever it already held.
		if (!meterInfo.getDeviceType().equals(MeterType.G3.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND_US.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_TRADE_WIND.toString())

				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_SAMURAI.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.KARAJISHI_CONTOUR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.AVATAR.toString())
				&& !meterInfo.getDeviceType().equals(MeterType.CONTOUR_PLUS.toString()))

		{
			model.setHyperLevel(Integer.parseInt(meterInfo.getPersonalHyper()));

			model.setHypoLevel(Integer.parseInt(meterInfo.getPersonalHypo()));
		}
		// Pre-food and post-food levels are read for every device type.
		model.setPostFoodHighLevel(Integer.parseInt(meterInfo.getPostFoodHigh()));
		model.setPostFoodLowLevel(Integer.parseInt(meterInfo.getPostFoodLow()));
		model.setPreFoodHighLevel(Integer.parseInt(meterInfo.getPreFoodHigh()));
		model.setPreFoodLowLevel(Integer.parseInt(meterInfo.getPreFoodLow()));

		// Fasting levels are read only for the listed device types.
		if (meterInfo.getDeviceType().equals(MeterType.ONYX_USB.toString()) || meterInfo.getDeviceType().equals(MeterType.ONYX_USB_2.toString())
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
				|| meterInfo.getDeviceType().equals(MeterType.NINJA3_PLUS.toString()))
		{

			model.setFastingHighLevel(Integer.parseInt(meterInfo.getFastingHigh()));
			model.setFastingLowLevel(Integer.parseInt(meterInfo.getFastingLow()));

		}
	}

	/**
	 * This method set up view.
	 */
	public synchronized void refreshUI()

	{
		// Shows the card for the current units, sets the units caption, places the four thumbs
		// from the model and disables the slider; only the slider for the units in effect when the
		// panel was built exists, so the units are expected to be the same here.
		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{

			sliderCards.show(sliderPanel, "MGDLSlider");

			SliderLabelMap.get(BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose")).setText(
					BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose") + " (" + BarracudaUtils.getGUIResourceBundles().getString("mgdL") + ")");

			// The hyper thumb goes one above the level, e.g. 181 for a hyper level of 180; the
			// other thumbs take the model values as they are.
			mSliderMGDL.setValueAt(model.getHyperLevel() + 1, HYPER_INDEX);
			mSliderMGDL.setValueAt(model.getTargetHigh(), TARGET_HIGH_INDEX);
			mSliderMGDL.setValueAt(model.getTargetLow(), TARGET_LOW_INDEX);
			mSliderMGDL.setValueAt(model.getHypoLevel(), HYPO_INDEX);

			mSliderMGDL.updateUI();

			// The slider is left disabled after every refresh.
			mSliderMGDL.setEnabled(false);

		}

		else
		{
			sliderCards.show(sliderPanel, "MMOLSlider");

			SliderLabelMap.get(BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose")).setText(
					BarracudaUtils.getGUIResourceBundles().getString("BloodGlucose") + " (" + BarracudaUtils.getGUIResourceBundles().getString("mmolL") + ")");
			// The +1 is one tenth of mmol/L, added after the conversion.
			mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getHyperLevel()) + 1, HYPER_INDEX);
			mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getTargetHigh()), TARGET_HIGH_INDEX);
			mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getTargetLow()), TARGET_LOW_INDEX);
			mSliderMMOL.setValueAt(setValueOnMMOLSlider(model.getHypoLevel()), HYPO_INDEX);

			mSliderMMOL.updateUI();

			mSliderMMOL.setEnabled(false);

		}

		updateGlucoseRangeValueMap();

	}

	/**
	 * This method is recording values to map.
	 */
	private void refreshThumbMap()

	{
		// Rebuilds the map for the current units from the four thumbs; the mmol/L map holds
		// mmol/L, the thumb tenths divided by 10, so a thumb at 55 is stored as 5.5.
		if (model.getBloodUnits()!=null && model.getBloodUnits().equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
		{
			thumbMapMGDL = new HashMap<Integer, Integer>();
			thumbMapMGDL.put(HYPO_INDEX, mSliderMGDL.getValueAt(HYPO_INDEX));
			thumbMapMGDL.put(TARGET_LOW_INDEX, mSliderMGDL.getValueAt(TARGET_LOW_INDEX));
			thumbMapMGDL.put(TARGET_HIGH_INDEX, mSliderMGDL.getValueAt(TARGET_HIGH_INDEX));
			thumbMapMGDL.put(HYPER_INDEX, mSliderMGDL.getValueAt(HYPER_INDEX));
		} else
		{
			thumbMapMMOL = new HashMap<Integer, Double>();
			thumbMapMMOL.put(HYPO_INDEX, mSliderMMOL.getValueAt(HYPO_INDEX) / 10.0);
			thumbMapMMOL.put(TARGET_LOW_INDEX, mSliderMMOL.getValueAt(TARGET_LOW_INDEX) / 10.0);
			thumbMapMMOL.put(TARGET_HIGH_INDEX, mSliderMMOL.getValueAt(TARGET_HIGH_INDEX) / 10.0);
			thumbMapMMOL.put(HYPER_INDEX, mSliderMMOL.getValueAt(HYPER_INDEX) / 10.0);
		}

	}

	/**
	 * This method copies the current model values into the original model.
	 */
	public void updateOriginalModel()

	{

		// Takes the snapshot that revertFunctionality restores from; it is called after each full
		// load, so revert returns to the last loaded values.
		originalModel.setBloodUnits(model.getBloodUnits());
		originalModel.setGlucoseHighLevel(model.getGlucoseHighLevel());
		originalModel.setGlucoseLowLevel(model.getGlucoseLowLevel());
		originalModel.setPrePostFoodHighLevel(model.getPreFoodHighLevel());
		originalModel.setPrePostFoodLowLevel(model.getPreFoodLowLevel());
		originalModel.setPrePostFoodLowLevel(model.getPostFoodHighLevel());
		originalModel.setPrePostFoodLowLevel(model.getPreFoodLowLevel());
		originalModel.setHyperLevel(model.getHyperLevel());
		originalModel.setHypoLevel(model.getHypoLevel());
		originalModel.setTargetHigh(model.getTargetHigh());
		originalModel.setTargetLow(model.getTargetLow());
		originalModel.setFastingHighLevel(model.getFastingHigh());
		originalModel.setFastingLowLevel(model.getFastingLow());
	}

	/**
	 * This method is converting to MMOL Value.
	 * 
	 * @param Mgdl
	 *            value
	 */

	private int setValueOnMMOLSlider(int MgdlValue)

	{
		// mg/dL to the slider's tenths of mmol/L: the converter's text is parsed, multiplied by 10
		// and its fraction dropped, so "5.5" becomes 55.
		double mmolUpdate = Float.parseFloat(UnitsConverter.getConvertedValue(MgdlValue, BloodGlucoseUnitsType.MMOL_L, false)) * 10;
		return (int) mmolUpdate;
	}

	/**
	 * This method is converting MMOL Value to mgdl value.
	 * 
	 * @param mmolvalue
	 *            value
	 */
	private int getMGDLValue(float MmolValue)

	{
		// Tenths of mmol/L to mg/dL with the factor 18 and rounding: 55 gives 99, and 101 gives
		// 181.8, rounded to 182.
		float factor = 18.0f;
		MmolValue = MmolValue * factor;
		MmolValue = MmolValue / 10;

		return Math.round(MmolValue);
	}

	/**
	 * This method is converting MGDL value to MMOL Value.
	 * 
	 * @param mgdlvalue
	 *            value
	 */
	private String getMMOLValueForTextField(int MgdlValue)

	{

		// Same conversion as setValueOnMMOLSlider, but returned as text with one decimal in the
		// default locale's format.
		float mmolUpdate = Float.parseFloat(UnitsConverter.getConvertedValue(MgdlValue, BloodGlucoseUnitsType.MMOL_L, false));
		return (new DecimalFormat("0.0").format(mmolUpdate));
	}

	/**
	 * This method used to add veto listener
	 */

	public void addVetoChangeListener()

	{

		model.addvetoListener();

	}

	/**
	 * This method used to remove veto listener
	 */
	public void removeVetoChangeListener()

	{

		model.removevetoListener();

	}

	/**
	 * This method used to update HyperHypo UI
	 */

	public void updateHyperHypoUI()

	{

		// Reloads the targets and the hyper and hypo levels from the meter information and
		// redisplays them; the global data-changed flag is read first and restored at the end, so
		// the reload leaves it as it was.
		boolean dataChanged = GlobalDataChangeMonitor.isDataChanged();

		MeterInfo meterInfo = MeterInfoManagerImpl.getInstance().getMeterInformation();

		int upperTarget = 0;
		int lowerTarget = 0;

		// The auto-logging choice comes from the meter panel's model here; the targets are then
		// picked the same way as in initializeHyperHypoRangesModel.
		if (meterInfoPanel.getModel().isAutoLogging())

		{
			upperTarget = Integer.parseInt(meterInfo.getPostFoodHigh());
			int upperT = Integer.parseInt(meterInfo.getPreFoodHigh());
			if (upperTarget < upperT)

			{
				upperTarget = upperT;
			}

			lowerTarget = Integer.parseInt(meterInfo.getPostFoodLow());
			int lowerTpfl = Integer.parseInt(meterInfo.getPreFoodLow());
			if (lowerTarget > lowerTpfl)

			{
				lowerTarget = lowerTpfl;
			}

		}

		else

		{
			upperTarget = Integer.parseInt(meterInfo.getPersonalOverallHigh());
			lowerTarget = Integer.parseInt(meterInfo.getPersonalOverallLow());

		}

		model.setTargetLow(lowerTarget);

		model.setTargetHigh(upperTarget);

		// Here hyper and hypo are read for every device type.
		model.setHyperLevel(Integer.parseInt(meterInfo.getPersonalHyper()));

		model.setHypoLevel(Integer.parseInt(meterInfo.getPersonalHypo()));

		refreshUI();
		refreshThumbMap();

		updateOriginalModel();

		GlobalDataChangeMonitor.setDataChanged(dataChanged);

	}

	/**
	 * This method used to validate the returned values of the method
	 * resetRanges
	 * 
	 * @param MThumbSlider
	 *            slider .
	 */

	private boolean checkResetRange(MThumbSlider slider)

	{

		// Returns what resetRanges returns: true when the moved thumb is in range.
		boolean status = true;

		status = resetRanges(slider);

		return status;

	}

	/**
	 * This method used to validate the hyper hypo ranges for mgdl and mmol
	 * values.
	 * 
	 * @param MThumbSlider
	 *            slider .
	 */
	private boolean resetRanges(MThumbSlider slider)

	{

		// An out-of-range hypo or hyper thumb is put back to the model's value, the map and fields
		// are refreshed, and false is returned; hypo must lie between lowGlucoseValue and the
		// target low, and the hyper thumb must be above the target high.
		if (model.getBloodUnits() != null && model.getBloodUnits().equals(BarracudaLocale.getInstance().getString("mgdL")))

		{
			// Only the hypo index is checked here; every other index, in practice the hyper thumb
			// since SliderListener filters out the targets, takes the else branch.
			if (slider.getCurrentThumbIndex() == HYPO_INDEX)

			{
				if (slider.getValueAt(HYPO_INDEX) > model.getTargetLow() || slider.getValueAt(HYPO_INDEX) < lowGlucoseValue)

				{
					slider.setValueAt(model.getHypoLevel(), HYPO_INDEX);
					slider.updateUI();
					refreshThumbMap();
					updateGlucoseRangeValueMap();
					return false;

				}

			}

			else

			{
				// In mg/dL with a target high of 180, a hyper thumb dragged to 180 goes back to
				// the hyper level plus one.
				if (slider.getValueAt(HYPER_INDEX) <= model.getTargetHigh())

				{
					slider.setValueAt((model.getHyperLevel()) + 1, HYPER_INDEX);
					slider.updateUI();
					refreshThumbMap();
					updateGlucoseRangeValueMap();
					return false;

				}

			}

		}

		else

		{

			if (slider.getCurrentThumbIndex() == HYPO_INDEX)

			{
				// The limits are converted to tenths of mmol/L before being compared with the
				// thumb.
				if (slider.getValueAt(HYPO_INDEX) > setValueOnMMOLSlider(model.getTargetLow())
						|| slider.getValueAt(HYPO_INDEX) < setValueOnMMOLSlider(lowGlucoseValue))

				{
					slider.setValueAt(setValueOnMMOLSlider(model.getHypoLevel()), HYPO_INDEX);
					slider.updateUI();
					refreshThumbMap();
					updateGlucoseRangeValueMap();
					return false;
				}

			}

			else

			{
				if (slider.getValueAt(HYPER_INDEX) <= setValueOnMMOLSlider(model.getTargetHigh()))

				{
					slider.setValueAt((setValueOnMMOLSlider(model.getHyperLevel()) + 1), HYPER_INDEX);
					slider.updateUI();
					refreshThumbMap();
					updateGlucoseRangeValueMap();
					return false;

				}

			}

		}

		return true;

	}

	/**
	 * This method used to get the corret values of the isOverallView
	 * 
	 * @return isOverallView
	 */

	public boolean getIsOverallView()

	{

		return isOverallView;
	}

	/**
	 * This method used to set the isOverallView variable value
	 * 
	 * @param isOverallViewparam
	 */
	public void setIsOverallView(boolean isOverallViewparam)

	{

		// Read only when getRightGlucoseRangePanel builds a panel.
		this.isOverallView = isOverallViewparam;

	}

	/**
	 * locale updated method called after locale change
	 * 
	 */
	public void localeUpdated() {
		// mSlider is the slider created last by createSlider, so only that slider gets the thumb
		// images for the new locale.
		mSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("hypoThumbImg")), HYPO_INDEX);
		mSlider.setThumbRendererAt(ImageCommon.createImageIcon(BarracudaLocale.getStr("hyperThumbImg")), HYPER_INDEX);

	}

}
