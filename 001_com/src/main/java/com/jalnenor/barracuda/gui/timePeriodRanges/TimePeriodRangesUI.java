/*
 * Builds and runs a Swing editor that splits the day into 2 to 5 named time periods. A combo box
 * picks the count, a vertical multi-thumb slider over minutes after midnight sets the boundaries,
 * and up to five text fields hold the period names beside labels that show each range. The data
 * lives in a TimePeriodRangesModel whose maps are keyed by period count. The
 * TimePeriodRangeController singleton loads and saves that model for either the global or the
 * personal scope. The constructor lays out the panels and then calls initializeTimePeriodRangesUI,
 * which loads the model and calls refreshUI. The slider, combo, text-field, radio and label
 * listeners then update the model and the Save/Revert state, which is mirrored into
 * GlobalDataChangeMonitor, SetDataSave.ScreenProfile and the settings card panel when one is
 * registered.
 */
package com.jalnenor.barracuda.gui.timePeriodRanges;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.ComponentStateController;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.DateNormalizer;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.barracudaPanel.RoundRecPanel;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.JTextFieldLimit;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.multiThumbSlider.ui.MThumbSlider;
import com.jalnenor.barracuda.gui.multiThumbSlider.utils.CurvedBorder;
import com.jalnenor.barracuda.gui.people.MeterType;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.gui.people.SettingsCardPanel;
import com.jalnenor.barracuda.gui.people.report.SelectedForegroundRadioButton;
import com.jalnenor.barracuda.gui.settings.SettingsPanel;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.help.HelpListener;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LEditorPane;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.resources.images.ImageCommon;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Serves as the Observer for two sources, the ComponentStateController and the application locale
 * registry. It also listens for action events from the two scope radio buttons.
 */
public class TimePeriodRangesUI extends JPanel implements IGUIBarracudaConstants, IBarracudaConstants, ActionListener,
		Observer, Localized
{

	/**
	 * Log4J instance
	 */
	private static final Logger log = Logger.getLogger(TimePeriodRangesUI.class);

	/**
	 * Version ID for Serializable objects.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Has one thumb fewer than the number of periods. Its values are minutes after midnight, and
	 * refreshUI rebuilds the thumbs whenever the count changes.
	 */
	private MThumbSlider timePeriodSlider;
	/**
	 * Keys run from 5 down to 1, top to bottom, so the period at vector index j is shown in row 5
	 * - j. Only keys 5 down to 6 - count are visible.
	 */
	private final Map<Integer, JLabel> timePeriodsLabelMap;
	/**
	 * Uses the same 5-to-1 keying as the label map, with one name field per row.
	 */
	private final Map<Integer, JTextField> timePeriodsTextFieldMap;
	/**
	 * The controller's updateTimePeriodRangesModel reassigns this field in several places, so any
	 * caller holding an earlier reference may not see later edits.
	 */
	public TimePeriodRangesModel model;
	private JPanel leftTimePeriodPanel;
	private JPanel rightTimePeriodPanel;

	private PeoplePanel parent;
	public ActionButton saveButton;
	public ActionButton revertButton;
	private JComboBox combo;
	/**
	 * The combo index is always the count minus 2, which refreshUI relies on when it selects an
	 * entry.
	 */
	private final String[] numberOfPeriods =
	{ "2", "3", "4", "5" };

	ResourceBundle resource = BarracudaUtils.getGUIResourceBundles();
	/**
	 * Set by initializeTimePeriodRangesUI. While it is non-null, button state and the enable flag
	 * are forwarded to the settings card.
	 */
	private SettingsCardPanel pnlSettingsCard = null;
	private SettingsPanel pnlGlobalSettings = null;
	/**
	 * isRevertClicked and isSaveClicked are set after a revert or a save. The next name change
	 * seen by focusLost then clears them instead of enabling the buttons.
	 */
	private boolean isRevertClicked;
	private boolean isSaveClicked;

	private JPanel pnlRadioButton = null;
	private JPanel pnlChooseSettings = null;
	private JPanel pnlRadioButtonLabels = null;

	public SelectedForegroundRadioButton rbnGlucoSettings = null;
	public SelectedForegroundRadioButton rbnPersonSettings = null;
	public LLabel lblGlucoSettings;
	public LLabel lblPersonalSettings;

	private ButtonGroup groupRdButton = null;
	/**
	 * Assigned before createSettingsButtonPanel runs, because that method reads it to decide
	 * whether to add the scope chooser.
	 */
	public boolean isFromSettingsCardPanel;

	/**
	 * true means the global time periods are edited; false means the selected person's own periods
	 * are edited.
	 */
	private boolean isGlobalTP = true;
    /**
     * Its component state decides whether the scope chooser is visible, and update() reacts to its
     * notifications.
     */
    private ComponentStateController m_observable;
    /**
     * Assigned in the constructor before initializeTimePeriodRangesUI runs, because that method
     * and the model loading both branch on it.
     */
    private final boolean isApollo;
    private final JPanel timeLblSettingRbPanel;
    
    private final JPanel timePeriodPanel;
    private final JPanel outerPanel;
    private final LLabel timePeriodRangesLabel;
    GridBagConstraints gbc;    
    private final JPanel mainPanel;
    
	private LEditorPane onyxInformationPanel = new LEditorPane("OnyxMessage_SettingPreference_TimePeriod.htm");
	private LEditorPane lightningInformationPanel;
	
	/**
	 * Constructor
	 */
	public TimePeriodRangesUI(boolean isFromSettingsCardPanel)
	{
		try {
			// Information box on top
			onyxInformationPanel.setEditable(false);
			onyxInformationPanel.setVisible(false);
			// Help pages are read from a language folder named "html_" plus the current locale's
			// language code.
			String strfirstPage = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage() + "/";

			URL urlSingleSpace = BarracudaUtils.getHtmlRoot().getResource(strfirstPage + "OnyxMessage_SettingPreference_TimePeriod.htm");
			
			onyxInformationPanel.setPage(urlSingleSpace); 
			HelpListener linkHelp = new HelpListener(onyxInformationPanel);
			onyxInformationPanel.addHyperlinkListener(linkHelp);
			
		} catch (IOException e) {
			// A page that fails to load is only logged, and the pane stays empty and hidden.
			log.debug(e.getMessage());
		}		
		// These settings apply whether or not the page loaded.
		onyxInformationPanel.setLayout(new BorderLayout());
		onyxInformationPanel.setBackground(Color.WHITE);
		onyxInformationPanel.setEditable(false);
			
		// Information box for Lightning meters
		lightningInformationPanel = new LEditorPane("LightningMessage_SettingPreference_TimePeriod.htm");

		try {
			// Information Box on top
			lightningInformationPanel.setEditable(false);
			lightningInformationPanel.setVisible(false);
			String strfirstPage = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage() + "/";

			URL urlSingleSpace = BarracudaUtils.getHtmlRoot().getResource(strfirstPage + "LightningMessage_SettingPreference_TimePeriod.htm");
			
			lightningInformationPanel.setPage(urlSingleSpace); 
			HelpListener linkHelp = new HelpListener(lightningInformationPanel);
			lightningInformationPanel.addHyperlinkListener(linkHelp);
			
		} catch (IOException e) {
			log.debug(e.getMessage());
		}		
		lightningInformationPanel.setLayout(new BorderLayout());
		lightningInformationPanel.setBackground(Color.WHITE);
		lightningInformationPanel.setEditable(false);	
		
		// Apply layout
		setLayout(new BorderLayout());
		
		GUIUtils.setComponentBackGround(this, Color.WHITE);

		// Create the model
		model = new TimePeriodRangesModel();

		this.isFromSettingsCardPanel = isFromSettingsCardPanel;

		// Use a blank thumb icon for the sliders instead of the default one
		UIManager.put("Slider.verticalThumbIcon", ImageCommon.createImageIcon("thumb_blank.png"));
		UIManager.put("Slider.horizontalThumbIcon", ImageCommon.createImageIcon("thumb_blank.png"));

		
		// Sets a starting count of 3 so that setRightTimePeriodPanel can create two thumbs. The
		// stored count is applied later by initializeTimePeriodRangesUI and refreshUI.
		model.setNumberOfTimePeriods(3);

		timePeriodsLabelMap = new HashMap<Integer, JLabel>();
		timePeriodsTextFieldMap = new HashMap<Integer, JTextField>();

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// Fills the model's label and time maps before the slider is built, because
		// setTimePeriodsOnSlider reads the time vector for the current count.
		getController().initializeTimeLabelMap(model);
		getController().initializeTimeValueMap(model);

		// The left panel must be built first, because buildTimeLabelPanel fills the row maps that
		// the later refresh steps index.
		setLeftTimePeriodPanel();
		setRightTimePeriodPanel();

		timePeriodPanel = new JPanel();
		timePeriodPanel.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, 0, 10); // top, left, bottom, right
		timePeriodPanel.add(leftTimePeriodPanel, gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		// Only the slider column gets horizontal weight, so it absorbs all the extra width. The
		// same constraints object is reused, so the weight is set after the left panel has already
		// been added.
		gbc.weightx = 2.0;
		gbc.insets = new Insets(0, 10, 0, 0); // top, left, bottom, right
		timePeriodPanel.add(rightTimePeriodPanel, gbc);
		outerPanel= new JPanel(new BorderLayout());
		// Adds a 20-pixel right inset so the heading keeps clear of the editor beside it.
		timePeriodRangesLabel = new LLabel("TimePeriodRanges") {

			@Override
			public Insets getInsets() {
				return new Insets(0, 0, 0, 20);
			};
		};
		outerPanel.add(timePeriodPanel, BorderLayout.CENTER);
		
		// Stacks the heading above the scope chooser with a 10-pixel vertical gap.
		timeLblSettingRbPanel = new JPanel(new BorderLayout(0,10)){
			@Override
			public Insets getInsets() {

				return new Insets(0, 0, 0, 15);
			}
		};
		
		timeLblSettingRbPanel.add(timePeriodRangesLabel,BorderLayout.NORTH);
		timeLblSettingRbPanel.add(createSettingsButtonPanel(), BorderLayout.CENTER);
		outerPanel.add(timeLblSettingRbPanel,BorderLayout.WEST);
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
		mainPanel.add(outerPanel);
		add(mainPanel,BorderLayout.WEST);

		
		add(createActionButtonsPanel(), BorderLayout.PAGE_END);

        // Compares the configured instance type against the one string that marks the Apollo
        // build.
        isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");

		initializeTimePeriodRangesUI();

		this.setVisible(true);

        // The observer is registered before checkComponentVisibilty, so any notification that call
        // triggers reaches update(). Apollo starts with the chooser state false, and other builds
        // start with it true.
        if (isApollo) {
            m_observable = new ComponentStateController(false);
            m_observable.addObserver(this);
            checkComponentVisibilty(false);
        } else {
            m_observable = new ComponentStateController(true);
            m_observable.addObserver(this);
            checkComponentVisibilty(true);
        }

		// register as Observer of any Locale changes now
		BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);

	}

	/**
	 * Set the left time period panel (combo box for the number of time periods and the label fields)
	 * 
	 */
	private void setLeftTimePeriodPanel()
	{
		leftTimePeriodPanel = new JPanel();

		// refreshUI also fires this listener through setSelectedIndex, but ComboListener ignores a
		// selection equal to the model's current count.
		combo = new JComboBox(numberOfPeriods);
		ComboListener comboListener = new ComboListener();
		combo.addActionListener(comboListener);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JPanel cmbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));


		// Padding on the left side
		cmbPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		cmbPanel.add(getComboWithText(new LLabel("NumberofTimePeriods"), combo));
		panel.add(cmbPanel);
		panel.add(buildTimeLabelPanel());
		leftTimePeriodPanel.add(panel, BorderLayout.WEST);
	}
	
	private JPanel getComboWithText(LLabel lbl, JComponent combo) {
		
		JPanel pnlCombo = new JPanel();
		pnlCombo.setLayout(new BoxLayout(pnlCombo, BoxLayout.PAGE_AXIS));
		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout(0,10));
		pnl.add(lbl, BorderLayout.NORTH);
		pnl.add(combo, BorderLayout.CENTER);
		pnl.setSize(new Dimension(7, 5));
		pnlCombo.add(pnl);
		return pnlCombo;
	}

	/**
	 * Sets the right time period panel
	 */
	private void setRightTimePeriodPanel()
	{
		if (model != null)
		{
			// With the starting count of 3, the slider gets 2 thumbs. The 1440 upper value equals
			// 24 × 60, the number of minutes in a day.
			int numOfTimePeriodSlider = model.getNumberOfTimePeriods() - 1;
			rightTimePeriodPanel = new JPanel(new BorderLayout());
			timePeriodSlider = new MThumbSlider(numOfTimePeriodSlider, 0, 0, 0, 1440, 2);
			timePeriodSlider.createThumbs(numOfTimePeriodSlider);
			timePeriodSlider.setFormat(new SimpleDateFormat("h:mm a"));
			setTimePeriodsOnSlider(timePeriodSlider, model.getNumberOfTimePeriods());

			timePeriodSlider.setTrackFillColor(TIME_PERIOD_SLIDER_COLOR);

			for (int i = 0; i < numOfTimePeriodSlider; i++)
			{
				timePeriodSlider.setFillColorAt(TIME_PERIOD_SLIDER_COLOR, i);
			}

			timePeriodSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
			// Major ticks every 60 minutes and minor ticks every 15. With snapping on, thumbs land
			// on 15-minute steps, which matches the 15 and 1425 limits enforced in
			// checkResetRange.
			timePeriodSlider.setMajorTickSpacing(60);
			timePeriodSlider.setMinorTickSpacing(15);
			timePeriodSlider.setSnapToTicks(true);
			timePeriodSlider.setPaintTicks(true);
			timePeriodSlider.setPaintTrack(true);
			timePeriodSlider.setOrientation(SwingConstants.VERTICAL);
			timePeriodSlider.setPaintLabels(true);
			
			
			SliderListener sliderListener = new SliderListener();
			timePeriodSlider.addChangeListener(sliderListener);
			// On a vertical JSlider, inverting places the minimum at the top, so midnight is drawn
			// at the top next to the first row.
			timePeriodSlider.setInverted(true);
			timePeriodSlider.updateUI();
			// Sets the background color of the slider as white
			timePeriodSlider.setBackground(Color.WHITE);
			rightTimePeriodPanel.add(timePeriodSlider, BorderLayout.CENTER);
			// Gives the slider column a fixed preferred size of 300 by 420 pixels.
			int pnlHeight = 420;
			rightTimePeriodPanel.setPreferredSize(new Dimension(300, pnlHeight));
		}
	}

	private JPanel createSettingsButtonPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());

		pnlRadioButton = new RoundRecPanel()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g)
			{
				// Draws on a copy of the Graphics object and disposes it in the finally block, so
				// the caller's graphics state is left unchanged.
				Graphics2D graphics = (Graphics2D) g.create();
				try
				{
					int width = this.getWidth();
					int height = this.getHeight();
					// Width and height are reduced by 1 so the right and bottom edges of the
					// outline fall inside the component's bounds.
					width -= 1;
					height -= 1;

					graphics.drawRoundRect(0, 0, width, height, 26, 22);
				} catch (Exception e)
				{
					log.debug("Exception in paintComponent: " + e.getMessage());
				} finally
				{
					graphics.dispose();
				}
			}

			/**
			 * Make sure that the border content does not paint outside of the rounded border
			 */
			@Override
			public Insets getInsets(Insets insets)
			{
				// Ignores the argument and always asks the superclass for fixed insets of 5, 5, 0,
				// 0.
				return super.getInsets(new Insets(5, 5, 0, 0));
			}

		};
		
		pnlRadioButton.setLayout(new BoxLayout(pnlRadioButton, BoxLayout.Y_AXIS));
		pnlRadioButton.setPreferredSize(new Dimension(25, 52));

		groupRdButton = new ButtonGroup();

		pnlChooseSettings = new JPanel();
		pnlChooseSettings.setLayout(new BoxLayout(pnlChooseSettings, BoxLayout.X_AXIS));

		/*
		 * labels panel
		 */
		pnlRadioButtonLabels = new JPanel();
		pnlRadioButtonLabels.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
		pnlRadioButtonLabels.setLayout(new BoxLayout(pnlRadioButtonLabels, BoxLayout.Y_AXIS));

		//build the radio buttons - they aren't visible unless in settings card 
		new ButtonGroup();
		rbnGlucoSettings = new SelectedForegroundRadioButton();
		// Action commands "1" and "2" are parsed in actionPerformed as the scope id, where 1 means
		// global and 2 means personal.
		rbnGlucoSettings.setActionCommand(Integer.toString(1));
		rbnPersonSettings = new SelectedForegroundRadioButton();
		rbnPersonSettings.setActionCommand(Integer.toString(2));

		groupRdButton.add(rbnGlucoSettings);
		groupRdButton.add(rbnPersonSettings);

		pnlRadioButton.add(rbnGlucoSettings);
		pnlRadioButton.add(rbnPersonSettings);

		rbnGlucoSettings.addActionListener(this);
		rbnPersonSettings.addActionListener(this);

		/*
		 * Labels
		 */
		lblGlucoSettings = new LLabel("useGlobalSettings", SwingConstants.LEFT);
		// Clicking a label changes the scope in the same way as clicking its radio button.
		lblGlucoSettings.addMouseListener(new LabelMouseListener());

		lblPersonalSettings = new LLabel("usePersonalSettigns", SwingConstants.LEFT);
		lblPersonalSettings.addMouseListener(new LabelMouseListener());

		lblGlucoSettings.setFont(new Font("ARIAL", Font.PLAIN, 12));
		lblPersonalSettings.setFont(new Font("ARIAL", Font.PLAIN, 12));

		pnlChooseSettings.add(pnlRadioButton);
		pnlChooseSettings.add(pnlRadioButtonLabels);

		pnlRadioButtonLabels.add(lblGlucoSettings);
		pnlRadioButtonLabels.add(Box.createVerticalStrut(6));
		pnlRadioButtonLabels.add(lblPersonalSettings);
		// The chooser is always built, because update() toggles its visibility, but it is only
		// added to the layout when the panel is opened from the settings card.
		if (isFromSettingsCardPanel)
			panel.add(pnlChooseSettings,BorderLayout.NORTH);

		return panel;
	}

	/*
	 * Builds the panel with the label text fields and the time range labels
	 */
	private JPanel buildTimeLabelPanel()
	{
		JPanel timeRangePane = new JPanel();
		timeRangePane.setLayout(new BoxLayout(timeRangePane, BoxLayout.Y_AXIS));

		// Always builds five rows, the most the combo allows. updateTimeLabelField then hides the
		// rows above the current count.
		for (int i = 0; i < 5; i++)
		{
			JPanel tempPanel = new JPanel();
			JLabel label = new JLabel("");
			// The int argument sets the column width. JTextFieldLimit(30) bounds the text, and
			// keyTyped also refuses typing once a field already holds 30 characters.
			JTextField tf = new JTextField(i);
			tf.setDocument(new JTextFieldLimit(30));
			tempPanel.setLayout(new GridLayout(1, 2, 10,10)); 
			tf.setPreferredSize(new Dimension(100, 5));
			// Each field gets two separate TextFieldListener instances, one registered for focus
			// events and one for key events.
			tf.addFocusListener(new TextFieldListener());
			tf.addKeyListener(new TextFieldListener());
			tempPanel.add(tf);
			tempPanel.add(label);
			label.setBorder(new CurvedBorder());
			tempPanel.setBorder(BorderFactory.createEmptyBorder(2,15,2,2));
			timeRangePane.add(tempPanel);
			// Row i is stored under key 5 - i: the top row (i = 0) is key 5 and the bottom row (i
			// = 4) is key 1.
			timePeriodsLabelMap.put((Integer) (5 - i), label);
			timePeriodsTextFieldMap.put((Integer) (5 - i), tf);
		}

		JPanel tmpPnl = new JPanel(new BorderLayout());
		tmpPnl.add(timeRangePane, BorderLayout.NORTH);
		
		return tmpPnl;
	}
	
	private JPanel createActionButtonsPanel()
	{
		JPanel btnPnl = new JPanel(new BorderLayout());

		// Both information panes start hidden. updateMessagingSettingsLabelState shows at most one
		// of them.
		onyxInformationPanel.setPreferredSize(new Dimension(300,100));
		btnPnl.add(onyxInformationPanel,BorderLayout.NORTH);
		
		lightningInformationPanel.setPreferredSize(new Dimension(300,100));
		btnPnl.add(lightningInformationPanel,BorderLayout.CENTER);

		
		JPanel pnlActionButtons = new JPanel();
		pnlActionButtons.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		pnlActionButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

		saveButton = new ActionButton("SaveButton");
		saveButton.addKeyListener(new BtnKeyListener());
		
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			
				callSave();
				
			}
		});
		
		revertButton = new ActionButton("Revert");
		revertButton.addKeyListener(new BtnKeyListener());
		
		revertButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 
				// Clears the invalid-data flag before reverting.
				GlobalDataChangeMonitor.setChangedDataInvalid(false);
				
				callRevert();
			}
		});
		// pnlSettingsCard is still null at this point, so this call only sets the local buttons
		// and the global flags.
		updateButtonState(getController().isEnableButtons());
		pnlActionButtons.add(revertButton);
		pnlActionButtons.add(saveButton);
		
		btnPnl.add(pnlActionButtons, BorderLayout.SOUTH);
		
		return btnPnl;
	}
	
	
	/**
	 * Can be called again after construction. It resolves the registered panels, loads the model,
	 * redraws, sets the radio buttons, resets the buttons and finally registers this panel with
	 * the controller.
	 */
	public void initializeTimePeriodRangesUI ()
	{
		//If it is coming from the Settings card panel get the reference
		if (getSettingsCardPanel() != null)
			pnlSettingsCard =  getSettingsCardPanel();
		
		// The global SettingsPanel is only looked up outside the Apollo build.
		if (!isApollo)
			pnlGlobalSettings = (SettingsPanel)ReferenceGlobal.get(GlobalRefType.GLOBAL_SETTINGS);
		
		try
		{
			// If loading fails, the error is logged and refreshUI draws the model that is already
			// in place.
			initializeTimePeriodRangesModel();
		} catch (BayersException e)
		{
			log.debug(e.getMessage());
		}
	
		refreshUI();
		
		// Set the selected radio button at initial loading time
		if (!isApollo&&isFromSettingsCardPanel)
		{
			if (isGlobalTP())
			{
				selectRadioButton(1);
			}
			else
			{
				selectRadioButton(2);
			}				
		}
		
		// Runs after refreshUI, which may have enabled the buttons through updateTimeLabelField,
		// so the screen always starts unchanged.
		getController().setEnableButtons(false);
		updateButtonState(getController().isEnableButtons());
		
		getController().setTimePeriodRangesUI(this);
	}

	/**
	 * Compares the visible names case-insensitively. Returns true and gives a red border to each
	 * non-empty duplicated field, and returns false when every name is unique or an exception
	 * occurs. For example, with "Morning", "morning" and "Night" the unique set has 2 entries for
	 * 3 periods, so the first two fields are outlined.
	 */
	public boolean findDuplicateTimePeriodNamess()
	{
		try
		{
			int totalTimePeriods = model.getNumberOfTimePeriods();

			Set<String> uniqueSet = new HashSet<String>();
			Set<String> duplicateSet = new HashSet<String>();
			
			
			String lowercaseText = "";

			for (int index = 0; index < totalTimePeriods; index++)
			{
				// index 0 is the top row, which is key 5.
				lowercaseText = (timePeriodsTextFieldMap.get((5 - index))).getText().toLowerCase();

				if (!uniqueSet.add(lowercaseText))
					duplicateSet.add(lowercaseText);
				/*
				 * Reset the border of the all the text fields. This setting will also reset
				 * the border when the no duplicates are found.
				 */
				(timePeriodsTextFieldMap.get((5 - index))).setBorder(UIManager.getBorder("TextField.border"));
			}
			
			// Two empty names also count as a duplicate, so the method returns true for them.
			if (uniqueSet.size() == totalTimePeriods)
				return false;

			for (int index = 0; index < totalTimePeriods; index++)
			{
				lowercaseText = (timePeriodsTextFieldMap.get((5 - index))).getText().toLowerCase();
				// Empty names are never outlined, even when they are the duplicated value.
				if (lowercaseText.length() > 0)
				{
					if (duplicateSet.contains(lowercaseText))
					{
						(timePeriodsTextFieldMap.get((5 - index))).setBorder(new LineBorder(Color.red, 2, true));
					}
				}
			}

			return true;

		} catch (Exception ex)
		{
			log.debug(ex.getMessage());
		}

		return false;
	}

	/**
	 * Duplicate names block the save: the data is marked invalid and not changed, and both buttons
	 * are disabled. Otherwise the controller saves for the current scope, the buttons and flags
	 * are reset, and the report card is redrawn when a patient is selected.
	 */
	public void callSave()
	{
		try
		{
			// before save check if duplicate is there then dont save and ask user to change the label
			if (findDuplicateTimePeriodNamess())
			{
				GlobalDataChangeMonitor.setChangedDataInvalid(true);
				GlobalDataChangeMonitor.setDataChanged(false);
				saveButton.setEnabled(false);
				revertButton.setEnabled(false);
				return;
			}
			
			getController().saveTimePeriodRanges(isGlobalTP());

			updateButtonState(false);
			// The report card is only redrawn when a patient is selected and a report card panel
			// is registered.
			if (PeopleListController.getInstance().getPersonDataForSelectedPatient() != null)
			{
				
				if (getReportCardPanel() != null)
					getReportCardPanel().refreshUI(false);
			}
			// Makes the next name change detected by focusLost clear this flag instead of
			// re-enabling the buttons.
			isSaveClicked = true;

			GlobalDataChangeMonitor.setDataChanged(false);

		} catch (BayersException e)
		{
			// On a failed save the exception is logged, and the buttons and flags keep their
			// earlier state.
			log.debug("BayerException in callSave :" + e.getMessage());
		}
	}

	/**
	 * Reloads the stored model for the scope, disables the buttons, reselects the radio button for
	 * the reloaded scope and clears the change flags.
	 */
	public void callRevert()
	{
		// Discard the changes
		try
		{
			revertTimePeriodRangesSettings();
			getController().setEnableButtons(false);
			updateButtonState(getController().isEnableButtons());
			if (!isApollo&&isFromSettingsCardPanel)
			{
				if (isGlobalTP())
				{
					selectRadioButton(1);
				}
				else
				{
					selectRadioButton(2);
				}				
			}
			GlobalDataChangeMonitor.setDataChanged(false);
			isRevertClicked = true;
			// The profile is reset here as well as inside updateButtonState.
			SetDataSave.ScreenProfile = "0";
		} catch (BayersException e)
		{
			log.debug(e.getMessage());
		}

	}

	/**
	 * Also changes the hidden rows, because the loop covers all five keys.
	 */
	public void setEnableTimePeriodPanel(boolean isEnable)
	{
		timePeriodSlider.setEnabled(isEnable);
		combo.setEnabled(isEnable);
		for (int i = 5; i > 0; i--)
		{
			timePeriodsLabelMap.get(i).setEnabled(isEnable);
			timePeriodsTextFieldMap.get(i).setEnabled(isEnable);
		}
	}

	/**
	 * Redraws the range labels and names from the model for the current count, checks that no
	 * visible name is empty and hides the unused rows. For 3 periods with times "06:00:00" and
	 * "18:00:00", row 5 shows 0:00 to 6:00, row 4 shows 6:00 to 18:00 and row 3 shows 18:00 to
	 * 24:00, each in the locale's short time format.
	 */
	private void updateTimeLabelField()
	{
		int number = model.getNumberOfTimePeriods();
		Vector<?> values = (Vector<?>) model.getTimePeriods().get(number);
		Vector<?> labelValues = (Vector<?>) model.getTimePeriodsLabel().get(number);
		Enumeration<?> e = values.elements();
		Enumeration<?> labelEnumeration = labelValues.elements();
		int index = 0;

		// The boundaries are midnight, then the count - 1 stored times, then "24:00:00", which
		// makes count + 1 entries. The last slot of the array is not used.
		String tmp[] = new String[number + 2];

		int i = 5;

		tmp[index++] = "0:00:00";
		while (e.hasMoreElements())
		{
			String date = e.nextElement().toString();
			tmp[index++] = date;
		}
		tmp[index] = "24:00:00";

		int k = 0;

		// The loop visits keys 5 down to 6 - count; for a count of 3 these are rows 5, 4 and 3.
		while (i > (5 - number))
		{
			StringBuffer str1 = new StringBuffer(formatDate24Hr(tmp[k]));
			// Formatted times shorter than 8 characters get two leading spaces, so that "6:00 AM"
			// lines up under "12:00 PM".
			if (str1.length() < 8)
				str1.insert(0, "  ");
			StringBuffer str2 = new StringBuffer(formatDate24Hr(tmp[k + 1]));
			if (str2.length() < 8)
				str2.insert(0, "  ");
			String str = str1.toString() + " - " + str2.toString();
			timePeriodsLabelMap.get(i).setText(str);
			// A row gets an empty name when the label vector has fewer entries than there are
			// periods.
			timePeriodsTextFieldMap.get(i).setText(labelEnumeration.hasMoreElements() ? labelEnumeration.nextElement().toString() : "");
			i--;
			k++;
		}
		boolean exisitngDuplicateMessage = false;
		for (i = 5; i > (5 - number); i--)
		{
			timePeriodsLabelMap.get(i).setVisible(true);
			timePeriodsTextFieldMap.get(i).setVisible(true);

			// The first visible empty name disables Save and marks the data invalid. The remaining
			// rows are still made visible.
			if (! exisitngDuplicateMessage)
			{
				if	(timePeriodsTextFieldMap.get(i).getText().trim().equals("")) 
				{
					saveButton.setEnabled(false);
					exisitngDuplicateMessage = true;
					GlobalDataChangeMonitor.setChangedDataInvalid(true);
				}
			}
		}
			
		// When every visible name is present, the controller's enable flag is pushed to the
		// settings card and to the local buttons.
		if (!exisitngDuplicateMessage)
		{
			boolean enableStatus = getController().isEnableButtons(); // Save button/Revert button
			if(pnlSettingsCard != null)									// Enable the Save button on Settings card panel
				pnlSettingsCard.enableSaveButton(enableStatus);
			updateButtonState(enableStatus);
			GlobalDataChangeMonitor.setChangedDataInvalid(false);
		}

		for (i = (5 - number); i > 0; i--)
		{
			timePeriodsLabelMap.get(i).setVisible(false);
			timePeriodsTextFieldMap.get(i).setVisible(false);
		}
	}

	/**
	 * Fetches a stored model from the controller for the current scope, passing a null model. It
	 * uses that model's labels to fill any blank visible field for the current count, so no period
	 * is left unnamed before the count or the times change.
	 */
	private void revertWhenEmptyTimePeriodLabel()
	{
		TimePeriodRangesModel timePeriodRangesModel=null;
		int number = 0;
		if (this.model != null)
			number = this.model.getNumberOfTimePeriods();
		timePeriodRangesModel = getController().updateTimePeriodRangesModel(timePeriodRangesModel, isGlobalTP());
		if (timePeriodRangesModel.getTimePeriodsLabel() != null)
		{
			Vector<String> labelValues = timePeriodRangesModel.getTimePeriodsLabel().get(number);
			updateEmptyLabel(number, labelValues);
		}
	}

	/**
	 * Row i maps to vector index 5 - i; for example, row 4 maps to index 1. Both labelValues and
	 * the model's label vector for this count must have at least count entries.
	 */
	private void updateEmptyLabel(int number, Vector<String> labelValues)
	{
		for (int i = 5; i > (5 - number); i--)
		{
			if (timePeriodsTextFieldMap.get(i).getText().trim().equals(""))
			{
				String labelName = labelValues.get(5 - i);
				timePeriodsTextFieldMap.get(i).setText(labelName);
				model.getTimePeriodsLabel().get(number).set(5 - i, labelName);
			}
		}
	}

	/**
	 * Clamps the first thumb to at least 15 and the last thumb (index count - 2) to at most 1425,
	 * so neither edge period is empty. It then returns whether the thumbs are strictly increasing;
	 * for example, with 4 periods the pairs (0,1) and (1,2) are checked.
	 */
	private boolean checkResetRange()
	{
		boolean checkInOrder = true;

		if (timePeriodSlider.getValueAt(0) < 15)
		{
			timePeriodSlider.setValueAt(15, 0);
		}

		int number = model.getNumberOfTimePeriods();
		if (timePeriodSlider.getValueAt(number - 2) > 1425)
		{

			timePeriodSlider.setValueAt(1425, number - 2);
		}

		timePeriodSlider.updateUI();

		for (int i = 0; i < number - 2; i++)
		{
			if (timePeriodSlider.getValueAt(i) >= timePeriodSlider.getValueAt(i + 1))
			{
				checkInOrder = false;
			}
		}

		return checkInOrder;
	}

	/**
	 * Moves the thumbs back to the model's stored times for the current count. refreshTimeValueMap
	 * is not called, so a rejected thumb order never reaches the model.
	 */
	public void resetRanges()
	{
		setTimePeriodsOnSlider(timePeriodSlider, model.getNumberOfTimePeriods());
		timePeriodSlider.updateUI();
	}

	/**
	 * Converts each thumb's minutes to an "HH:mm:ss" string and replaces the model's time vector
	 * for the current count. For example, a thumb at 390 is stored as "06:30:00".
	 */
	private void refreshTimeValueMap()
	{
		Vector<String> vlaues = new Vector<String>();
		int number = model.getNumberOfTimePeriods();

		for (int index = 0; index < number - 1; index++)
		{

			String value = formatDate12Hr(timePeriodSlider.getValueAt(index));
			vlaues.add(value);
		}
		model.getTimePeriods().put(number, vlaues);
	}

	/**
	 * Parses each stored "HH:mm:ss" time and sets the matching thumb to the number of minutes
	 * between that time and the date DateNormalizer.DAY returns for it. Empty strings are skipped,
	 * which leaves that thumb where it was.
	 */
	private void setTimePeriodsOnSlider(MThumbSlider timePeriodRangeSlider, int number)
	{
		Date date = null;
		String dateString = null;
		Vector<?> values = (Vector<?>) model.getTimePeriods().get(number);
		for (int i = 0; i < number - 1; i++)
		{

			dateString = String.valueOf(values.get(i));

			if (dateString != null && !dateString.isEmpty())
			{
				try
				{
					date = new SimpleDateFormat("HH:mm:ss").parse(dateString);
				} catch (ParseException e2)
				{
					log.debug(e2.getMessage());
				}
			} else
			{
				continue;
			}

			Date dateMidnight = DateNormalizer.DAY.normalize(date);

			int minutes = (int) ((date.getTime() - dateMidnight.getTime()) / (60 * 1000));
			if (i < number)
				timePeriodRangeSlider.setValueAt(minutes, i);
		}
	}

	/*
	 * Formats a "HH:mm:ss" time with the short time format of the current locale
	 */
	private String formatDate24Hr(String dateString)
	{
		Date date = null;
		String returnStr = null;

		DateFormat shortDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, BarracudaLocale.getInstance()
				.getLocale());

		try
		{
			date = new SimpleDateFormat("HH:mm:ss").parse(dateString);
			returnStr = shortDateFormat.format(date);
		} catch (ParseException e)
		{
			log.debug(e.getMessage());
		}

		return returnStr;
	}

	/*
	 * Formats the minute value as "HH:mm:ss"
	 */
	private String formatDate12Hr(long minutes)
	{
		Date date = this.toDate(minutes);
		DateFormat df = null;

		df = new SimpleDateFormat("HH:mm:ss");
		return df.format(date);

	}

	/**
	 * Returns the date value corresponding to the minute input
	 */
	private Date toDate(long minutes)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();

		calendar.set(Calendar.MINUTE, (int) minutes);

		return calendar.getTime();
	}

	/**
	 * From the settings card outside the Apollo build, the scope comes from the selected person's
	 * information: a value of 1 means global, and no person or no information also means global.
	 * In every other case the scope is global. The controller then returns the model for that
	 * scope, which replaces this panel's field.
	 */
	private void initializeTimePeriodRangesModel() throws BayersException
	{
		if (isFromSettingsCardPanel  &&  ! isApollo)  //isScreenLoaded from Settings card Panel
		{
			PeopleListController pnlPeopleList = PeopleListController.getInstance();
			PersonData personData = null;	
			
			if (pnlPeopleList.getPersonDataForSelectedPatient() != null)
			{
				personData = pnlPeopleList.getPersonDataForSelectedPatient();
				PatientInformationDataObject patPrefs = personData.getInformation();
				
				if (patPrefs == null)
					setGlobalTP(true);
				else if (patPrefs.getIsGlobalTP() == 1)
					setGlobalTP(true);
				else
					setGlobalTP(false);
			}
			else
				setGlobalTP(true);
			
			model = getController().updateTimePeriodRangesModel(model,isGlobalTP());
		}
		else
		{
			setGlobalTP(true);
			model = getController().updateTimePeriodRangesModel(model,isGlobalTP());
		}
		// Keep the controller's model in sync with the updated model
		TimePeriodRangeController.getInstance().setModel(model);
	}
	
	/**
	 * Sets the radio buttons directly and then redraws. The panel enablement is applied after
	 * refreshUI, because refreshUI always re-enables the slider.
	 */
	public void revertTimePeriodRangesSettings() throws BayersException
	{
		initializeTimePeriodRangesModel();
		rbnGlucoSettings.setSelected(isGlobalTP());
		rbnPersonSettings.setSelected(!isGlobalTP());
		refreshUI();
		getController().setEnableButtons(false);
		updateButtonState(false); 
		if (! isApollo&&isFromSettingsCardPanel)
		{
			if (isGlobalTP())
			{
				enableDisableSettCardPanel(1);
			}
			else
			{
				enableDisableSettCardPanel(2);
			}				
		}
	}

	/**
	 * Syncs the combo, thumbs, fill colours, range labels, thumb positions, scope label colours
	 * and field borders with the model. The range labels are drawn before the thumbs are placed.
	 */
	public synchronized void refreshUI()
	{
		int number = model.getNumberOfTimePeriods();

		timePeriodSlider.setEnabled(true);

		if (number >= 2)
		{

			// This selection fires ComboListener, which returns at once because the selected count
			// already equals the model's count.
			combo.setSelectedIndex(number - 2);
			// Rebuilds the thumbs to match the count, since it may have changed since the last
			// call.
			timePeriodSlider.createThumbs(number - 1);
		}
		timePeriodSlider.setTrackFillColor(TIME_PERIOD_SLIDER_COLOR);

		for (int i = 0; i < number - 1; i++)
		{

			timePeriodSlider.setFillColorAt(TIME_PERIOD_SLIDER_COLOR, i);
		}

		updateTimeLabelField();
		setTimePeriodsOnSlider(timePeriodSlider, number);
		timePeriodSlider.updateUI();

		// The label for the active scope is drawn in green and the other in black.
		if (isGlobalTP())
		{
			lblGlucoSettings.setForeground(new Color(21, 150, 109));
			lblPersonalSettings.setForeground(Color.BLACK);
		}
		else
		{
			lblPersonalSettings.setForeground(new Color(21, 150, 109));
			lblGlucoSettings.setForeground(Color.BLACK);
		}
		
		// The border glow around Label name text field resets after every time period chosen
		for (int i = 0; i < number; i++)
		{
			(timePeriodsTextFieldMap.get((5 - i))).setBorder(UIManager.getBorder("TextField.border"));
		}

	}

	// Selects the radio button dynamically
	public void selectRadioButton(int id)
	{
		switch (id)
		{
		case 1:
			rbnGlucoSettings.setSelected(true);
			rbnPersonSettings.setSelected(false);
			break;
		case 2:
			rbnPersonSettings.setSelected(true);
			rbnGlucoSettings.setSelected(false);
			break;
		}

		// This is to enable or un-enable the Time Period panel on Settings Card panel
		enableDisableSettCardPanel(id);
	}

	/**
	 * Sets the visibility of the meter-specific information panels
	 * (Onyx/Lightning) for the selected person's meter type.
	 */
	public void updateMessagingSettingsLabelState(boolean visibility) {
		
		//See if this is coming from settings			
		if (!isFromSettingsCardPanel) {
				return;
		}		
		
		PersonData pData;
		String deviceType = null;
		
		pData = PeopleListController
				.getInstance().getPersonDataForSelectedPatient();
		
		MeterOperationsController meterOpenrationsController = (MeterOperationsController) MeterOperationsController.getInstance();
		MeterInfo meterInfo = meterOpenrationsController.getMeterInfo();		

		if (pData != null && pData.isTemporaryUser()) {
			if (pData.getTemporayPersonDeviceType().equals("CONTOUR"))
				{
					if (meterInfo != null)
						deviceType = meterInfo.getDeviceType();
				}
			else
			{
				deviceType = pData.getTemporayPersonDeviceType();
			}
		} 
		else
		{
			if (meterInfo != null)
				deviceType = meterInfo.getDeviceType();
		}

		if (deviceType != null && (deviceType.equals(MeterType.ONYX_USB_2.toString()) || deviceType.equals(MeterType.ONYX_USB.toString())))
		{
			lightningInformationPanel.setVisible(false);
			onyxInformationPanel.setVisible(visibility);

		} 
		else if (deviceType != null && (deviceType.equals(MeterType.LIGHTNING_NEXT.toString())  || 
				  						deviceType.equals(MeterType.LIGHTNING_NEXT_GEN.toString())  ||
				  						deviceType.equals(MeterType.LIGHTNING_PLUS_ELITE.toString())))
		{
			onyxInformationPanel.setVisible(false);
			lightningInformationPanel.setVisible(visibility);				
		}
		else if (deviceType != null && (deviceType.equals(MeterType.THUNDER_CARE.toString()) || 
				  						deviceType.equals(MeterType.THUNDER_FIT.toString())  || 
				  						deviceType.equals(MeterType.THUNDER_PLUS_BLUE.toString())))
		{
			onyxInformationPanel.setVisible(false);
			lightningInformationPanel.setVisible(visibility);				
	
		}
		else 
		{
			onyxInformationPanel.setVisible(false);
			lightningInformationPanel.setVisible(false);
		}
	}

	
	/**
	 * Copies the number of time periods, the time values and the labels from one model to another.
	 */
	public void copyTimePeriodModel(TimePeriodRangesModel iModel, TimePeriodRangesModel oModel)
	{
		oModel.setNumberOfTimePeriods(iModel.getNumberOfTimePeriods());

		// Set the label from view
		Map<Integer, Vector<String>> timePeriodRanges = iModel.getTimePeriodsLabel();
		Map<Integer, Vector<String>> timePeriodValues = iModel.getTimePeriods();
		Map<Integer, Vector<String>> timePeriodRangesTemp = new HashMap<Integer, Vector<String>>(); 
		Map<Integer, Vector<String>> timePeriodValuesTemp = new HashMap<Integer, Vector<String>>(); 

		for (int i = 2; i <= 5; i++)
		{

			Vector<String> labels = new Vector<String>(); 
			Vector<String> values = new Vector<String>(); 
			Vector<?> value = null;
			Vector<?> labelValue = null;

			value = (Vector<?>) timePeriodValues.get(new Integer(i));
			labelValue = (Vector<?>) timePeriodRanges.get(new Integer(i));

			Enumeration<?> valueEnum = value.elements();
			Enumeration<?> labelValueEnum = labelValue.elements();

			while (valueEnum.hasMoreElements())
			{
				String val = (String) valueEnum.nextElement();

				values.add(val);
			}

			while (labelValueEnum.hasMoreElements())
			{				
				String labelVal = (String) labelValueEnum.nextElement();
				labels.add(labelVal);
			}

			timePeriodValuesTemp.put(new Integer(i), values);  
			timePeriodRangesTemp.put(new Integer(i), labels);
		}
		oModel.setTimePeriods(timePeriodValuesTemp);
		oModel.setTimePeriodsLabel(timePeriodRangesTemp);
		// A copy is treated as unchanged data, so the data-changed flag is cleared.
		GlobalDataChangeMonitor.setDataChanged(false);
	}
	
	/**
	 * 
	 * @return TimePeriodRangesModel Reference to the TimePeriodRangesModel
	 */
	public TimePeriodRangesModel getTimePeriodModel()
	{
		return model;
	}
	
	/**
	 * 
	 * @param model Reference to the TimePeriodRangesModel
	 */
	public void setTimePeriodModel(TimePeriodRangesModel model)
	{
		this.model = model;
	}
	
	/**
	 * 
	 * @param saveButton True to enable the Button and False to disable
	 */
	public void updateButtonState(boolean saveButton)
	{

		this.saveButton.setEnabled(saveButton);
		this.revertButton.setEnabled(saveButton);
		// Setting the status for the Global Data monitor for the Logoff button state
		if (saveButton)
		{
			GlobalDataChangeMonitor.setDataChanged(true);
			SetDataSave.ScreenProfile = "TIMEPERIOD";
		}
		else
		{
			getController().setEnableButtons(false);
			GlobalDataChangeMonitor.setDataChanged(false);
			SetDataSave.ScreenProfile = "0";
		}
		// Enable/Disable the action buttons on the Settings card panel
		if(pnlSettingsCard != null )
			pnlSettingsCard.enableActionButtons(saveButton);		

		if(pnlGlobalSettings != null)
		{
			this.saveButton.setEnabled(saveButton);
			this.revertButton.setEnabled(saveButton);
		}
	}


	/**
	 * Handles a scope radio button click. It switches the scope, loads that scope's model from the
	 * controller, redraws the panel and marks the screen as changed so the switch can be saved or
	 * reverted.
	 */
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		// Other action sources are ignored.
		JComponent comp = (JComponent) evt.getSource();
		if (comp instanceof SelectedForegroundRadioButton)
		{
			int id = Integer.parseInt(((SelectedForegroundRadioButton) comp).getActionCommand());

			// This is to enable or un-enable the Time Period panel on Settings Card panel
			enableDisableSettCardPanel(id);

			if (id == 1) // Radio button used for Glucose.
			{
				setGlobalTP(true);
			}
			else
			{
				setGlobalTP(false);
			}
			model = getController().updateTimePeriodRangesModel(model, isGlobalTP());
			refreshUI();
			updateButtonState(true);
		}
	}

	/**
	 * Id 1 selects the global scope and locks the editor. Id 2 selects the personal scope and
	 * unlocks it. Any other id does nothing.
	 */
	public void enableDisableSettCardPanel(int id)
	{
		switch (id)
		{
		case 1:
			setGlobalTP(true);
			lblGlucoSettings.setForeground(new Color(21, 150, 109));
			lblPersonalSettings.setForeground(Color.BLACK);
			setEnableTimePeriodPanel(false);
			break;
		case 2:
			setGlobalTP(false);
			lblGlucoSettings.setForeground(Color.BLACK);
			lblPersonalSettings.setForeground(new Color(21, 150, 109));
			setEnableTimePeriodPanel(true);
			break;
		}
	}

	public boolean isGlobalTP()
	{
		return isGlobalTP;
	}

	public void setGlobalTP(boolean isGlobalTP)
	{
		this.isGlobalTP = isGlobalTP;
	}

	/**
	 * Looks the panel up in the ReferenceGlobal registry; the result may be null, and the callers
	 * check for that.
	 */
	private SettingsCardPanel getSettingsCardPanel()
	{
		return (SettingsCardPanel) ReferenceGlobal.get(GlobalRefType.SETTINGS_CARD);
	}
	
	private ReportCardPanel getReportCardPanel()
	{
		return (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);
	}
	
	/**
	 * Every call goes to the shared controller instance, so all of this panel's controller state
	 * is global.
	 */
	public TimePeriodRangeController getController()
	{
		return TimePeriodRangeController.getInstance();
	}
	
	/**
	 * Provides view details if the save is enabled/disabled
	 * @return boolean 
	 * 				True - Save button is enabled
	 * 				False - Save button is disabled
	 */
	public boolean isSaveEnabled() {
		return saveButton.isEnabled();
	}
	
	/**
	 * Pressing Enter while Save or Revert has the focus runs the same method a click would.
	 */
	private class BtnKeyListener extends KeyAdapter {
		
		public void keyPressed(KeyEvent ke) {
		
			if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
				
				ActionButton button= (ActionButton) ke.getSource();
				
				if(button == saveButton) {
					callSave();
					
				} else if(button == revertButton) {
					callRevert();
				}
			}
		}
	}

	/**
	 * Acts only when the selected count differs from the model's count. For example, picking "4"
	 * while the count is 3 first fills blank names for 3 periods, then switches to 4, redraws 3
	 * thumbs and shows rows 5 through 2.
	 */
	private class ComboListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String selVal = (String) ((JComboBox) e.getSource()).getSelectedItem();
			int selected = Integer.parseInt(selVal);
			if (model.getNumberOfTimePeriods() != selected)
			{
				// Fill label fields left empty with the stored labels before switching
				revertWhenEmptyTimePeriodLabel();
				model.setNumberOfTimePeriods(selected);
				refreshUI();
				if (!getController().isEnableButtons())
				{					
					getController().setEnableButtons(true);
					updateButtonState(getController().isEnableButtons());
				}
				
				boolean isBtnEnable = true;
				// Duplicate names after the switch disable Save and the slider and mark the data
				// invalid. Otherwise both buttons are enabled and the screen is marked as changed.
				if(findDuplicateTimePeriodNamess())
				{
					GlobalDataChangeMonitor.setChangedDataInvalid(true);
					GlobalDataChangeMonitor.setDataChanged(false);
					
					isBtnEnable = false;
					timePeriodSlider.setEnabled(false);
				}
				else
				{
					timePeriodSlider.setEnabled(true);
				}
				
				if(isBtnEnable)
				{
					saveButton.setEnabled(isBtnEnable);
					revertButton.setEnabled(isBtnEnable);
					GlobalDataChangeMonitor.setDataChanged(true);
					SetDataSave.ScreenProfile = "TIMEPERIOD";
				}
				else
				{
					saveButton.setEnabled(isBtnEnable);				
				}
				// The settings card's Revert button is enabled whether or not duplicates were
				// found.
				if (pnlSettingsCard != null) {
					pnlSettingsCard.enableRevertButton(true);
				}	
			}
		}
	}

	
	private class LabelMouseListener extends MouseAdapter
	{
		final PeoplePanel pnlPeople = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);

		/**
		 * Clicking a label selects the matching radio button and scope, then reloads the model for
		 * that scope, redraws the panel and marks the screen as changed.
		 */
		public void mouseClicked(MouseEvent evt)
		{
			if (evt.getSource() == lblGlucoSettings)
			{
				rbnGlucoSettings.setSelected(true);
				rbnPersonSettings.setSelected(false);
				enableDisableSettCardPanel(1);
			}
			if (evt.getSource() == lblPersonalSettings)
			{
				rbnGlucoSettings.setSelected(false);
				rbnPersonSettings.setSelected(true);
				enableDisableSettCardPanel(2);
			}
			model = getController().updateTimePeriodRangesModel(model, isGlobalTP());
			refreshUI();
			updateButtonState(true);
		}
	}

	private class SliderListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent ce)
		{
			JSlider slider = (JSlider) ce.getSource();
			timePeriodSlider.setEnabled(true);
			// Acts only once the drag ends. A bad thumb order is undone from the model. A valid
			// order fills blank names, stores the new times, redraws the range labels and enables
			// the buttons.
			if (!slider.getValueIsAdjusting())
			{
				if (!checkResetRange())
				{
					resetRanges();
				} else
				{
					// Fill label fields left empty with the stored labels before updating the time labels
					revertWhenEmptyTimePeriodLabel();

					refreshTimeValueMap();
					updateTimeLabelField();
					
					if (!getController().isEnableButtons())
					{						
						getController().setEnableButtons(true);
						updateButtonState(getController().isEnableButtons());
					}
				}
			}
		}
	}

	/**
	 * The listener for responding to text field events
	 */
	private class TextFieldListener implements FocusListener, KeyListener
	{
		public TextFieldListener()
		{
		}

		public void focusGained(FocusEvent evt)
		{
		}

		/**
		 * Ignores temporary focus loss, such as a switch to another window. A change means some
		 * visible name is not found anywhere in the stored vector; the check is by membership, so
		 * reordering the names alone does not count.
		 */
		public void focusLost(FocusEvent evt)
		{
			if (!evt.isTemporary())
			{
				
				Vector<String> newValues = new Vector<String>();
				int number = model.getNumberOfTimePeriods();
				boolean hasChanged = false;
				JTextField txt;
				Vector<String> currentValues = model.getTimePeriodsLabel().get(number);
				for (int i = 0; i < number; i++)
				{
					txt = timePeriodsTextFieldMap.get((Integer) (5 - i));
					String text = txt.getText();
					newValues.add(text);
					if (!hasChanged && (currentValues == null || !currentValues.contains(text)))
					{
						hasChanged = true;
					}
				}

				if (!hasChanged)
				{
					return;
				}

				// The new names replace the stored vector for the current count.
				model.getTimePeriodsLabel().put(number, newValues);
				// After a save or a revert, the first detected change clears both flags instead of
				// enabling the buttons.
				if (!isRevertClicked && !isSaveClicked)
				{
					if (!getController().isEnableButtons())
					{						
						getController().setEnableButtons(true);					
						updateButtonState(getController().isEnableButtons());
					}	
				}
				else
				{
					isRevertClicked = false;
					isSaveClicked = false;
				}
			}
		}
			
			

		public void keyPressed(KeyEvent evt)
		{
		}

		/**
		 * Scans the visible rows from the top. The first empty name stops the scan, disables Save,
		 * keeps Revert enabled and marks the data invalid. Each non-empty row stores the full set
		 * of names again, and then the duplicate check decides the final button and slider state.
		 */
		public void keyReleased(KeyEvent evt)
		{
			timePeriodSlider.setEnabled(true);
			
			boolean saveButtonFlag=true;
			boolean labelTextEmpty = false;
			try
			{			
				for (int i = 5; i > (5 - model.getNumberOfTimePeriods()); i--)
				{
					if (timePeriodsTextFieldMap.get(i).getText().trim().equals(""))
					{
						labelTextEmpty = true;
						// An empty label field disables the save button
						saveButtonFlag = false;
						
						revertButton.setEnabled(true);
						GlobalDataChangeMonitor.setChangedDataInvalid(true);
						break;
					}
					else
					{
						GlobalDataChangeMonitor.setChangedDataInvalid(false); 
					}
					Vector<String> newValues = new Vector<String>();
					int number = model.getNumberOfTimePeriods();
					JTextField txt;
					Vector<String> currentValues = model.getTimePeriodsLabel().get(number);
					for (int index = 0; index < number; index++)
					{
						txt = timePeriodsTextFieldMap.get((Integer) (5 - index));
						String labelText = txt.getText();
						newValues.add(labelText);
						// labelTextEmpty is also set to true here when a name is not in the stored
						// vector.
						if (!labelTextEmpty && (currentValues == null || (! labelText.equals("")
							&&!currentValues.contains(labelText))))
						{
							labelTextEmpty = true;
						}
					}
					model.getTimePeriodsLabel().put(number, newValues);
				}
				
				// Duplicates disable Save and the slider. Revert keeps whatever state it already
				// had.
				if (findDuplicateTimePeriodNamess()) // check for duplicates
				{
						GlobalDataChangeMonitor.setChangedDataInvalid(true);
						GlobalDataChangeMonitor.setDataChanged(false);
						saveButtonFlag = false;
						timePeriodSlider.setEnabled(false);
				} else 
				{
					timePeriodSlider.setEnabled(true);
				}

				if (saveButtonFlag)
				{
					saveButton.setEnabled(saveButtonFlag);
					revertButton.setEnabled(saveButtonFlag);
					GlobalDataChangeMonitor.setDataChanged(true);
					
					SetDataSave.ScreenProfile = "TIMEPERIOD";
				}
				else
				{
					saveButton.setEnabled(false);
					
					GlobalDataChangeMonitor.setDataChanged(false);
				}
				if (pnlSettingsCard != null) {
					pnlSettingsCard.enableRevertButton(true);
				}
			
			} catch (Exception e)
			{
				// Any exception during the check is only logged, which leaves the buttons in
				// whatever state they had reached.
				log.debug("Error caught" + e.getMessage());
			}
			
		}

		/**
		 * Limits the label length, handles copy and paste with the meta key
		 * and enables the action buttons.
		 */
		public void keyTyped(KeyEvent evt)
		{
			// Consumes the key once the field already holds 30 or more characters, but the buttons
			// below are still enabled.
			if (((JTextField) evt.getSource()).getText().length() > 29){
				evt.consume();
			}									
		    char c = evt.getKeyChar();
		    JTextField txtField = (JTextField) evt.getSource(); 
		    
		    // On macOS the Meta key is Command, so Command+C and Command+V copy and paste.
		    if (evt.isMetaDown()) 
		    {
		      // Copy
		      if (c == 'c'||c=='C')
		      {
		    	  txtField.copy();
		      }
		      // Paste
		      if (c == 'v'||c=='V')
		      {
		    	  txtField.paste();
		      }	
		    }			
			if (!getController().isEnableButtons())
			{
				getController().setEnableButtons(true);
				updateButtonState(getController().isEnableButtons());
			}
		}
	}
	
	/**
	 * Handles both sources this panel observes: the component controller and locale changes.
	 */
	@Override
	public void update(Observable o, Object arg) {

		// If called from ComponentStateController	
		if(o == m_observable)
		{
			// Apollo hides the scope chooser and the non-Apollo build shows it. The settings card
			// keeps the selected global scope; otherwise the editor is unlocked through personal mode.
			pnlChooseSettings.setVisible(m_observable.getComponentState());

			// Only a non-Apollo panel opened from the settings card with the global scope stays
			// locked. Every other case is set to the personal state, which unlocks the editor.
			if (!isApollo && isFromSettingsCardPanel && isGlobalTP())
				enableDisableSettCardPanel(1);
			else
				enableDisableSettCardPanel(2);
		}
		
		// A Locale argument means the application language changed.
		if (arg instanceof Locale) {
			localeUpdated();
		}
	}

	/**
	 * Removes this panel from the locale observers when it is finalized. Any Throwable is logged
	 * rather than rethrown.
	 */
	@Override
	protected void finalize() {
		try {
			BarracudaLocale.getInstance().unregisterAsAppLocaleObserver(this);
			super.finalize();
		} catch (Throwable e) {
			log.debug(e.getMessage());
		}
	}

	/**
	 * Redraws the range labels in the new locale's time format, clears the global "label" setting
	 * and then reloads the model. refreshUI is not called, so the name fields keep their current
	 * text until the next refresh.
	 */
	@Override
	public void localeUpdated() {
		updateTimeLabelField();
		try {
			GlobalPropertiesCacheManagerImpl.getInstance().setGlobalSettings("label", "");
			initializeTimePeriodRangesModel();
		} catch (BayersException e) {
			log.debug(e.getMessage());
		}
	}
	
    /**
     * Passes the flag to the component controller, whose state update() reads to show or hide the
     * scope chooser.
     */
    private void checkComponentVisibilty(boolean visibility)
    {
        m_observable.makeComponentVisible(visibility);
    }
}
