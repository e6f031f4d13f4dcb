/*
 * Builds the people screen: a one-row table for a temporary person read from a meter sits above a
 * sortable table of registered people, with a search box and buttons to create and import people.
 * The constructor builds the components first, then lays them out, then sets the button state
 * through a ComponentStateController, whose notifications arrive in update(). Outside Apollo, a
 * background SwingWorker loads every patient through PeopleListController, and done() refreshes
 * the model, the search completions and the total count on the event thread. Selecting a person in
 * either table stores that person in PeopleListController and GlobalDataChangeMonitor, rebuilds
 * the report card tab and forwards card and tab changes to the registered observers.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManager;
import com.jalnenor.barracuda.cachemanagement.registereduser.RegisteredUserCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.DeviceDataConstants;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.ComponentStateController;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.DeviceStatus;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.barracudaPanel.RoundRecPanel;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.ContentPanel;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.StatusBar;
import com.jalnenor.barracuda.gui.components.StatusBarEvent;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.people.importWizard.BrowsePanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.ConflictPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.DuplicateProgressPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.IntroductionPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.ProgressBarPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.SummaryPanelDescriptor;
import com.jalnenor.barracuda.gui.people.importWizard.Wizard;
import com.jalnenor.barracuda.gui.people.importWizard.WizardPanelDescriptor;
import com.jalnenor.barracuda.gui.people.model.PeopleListModel;
import com.jalnenor.barracuda.gui.people.model.TempUserTableModel;
import com.jalnenor.barracuda.gui.people.report.logbook.StringDateComparator;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.gui.userscreen.SearchPopup;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Implements java.util.Observer so it can follow its own ComponentStateController. It also
 * implements the application's Observable, which forwards tab and card requests to the panels held
 * in observersList.
 */
public class PeopleList extends ContentPanel implements ActionListener,
		IGUIBarracudaConstants, IBarracudaConstants,
		Observable, ReportCardFactory, ProfilePanelFactory,
		Observer, Localized {

	private ActionButton btnFindPerson;
	private ActionButton buttonCreate;
	private ActionButton importPerson;
	/**
	 * Holds the temporary-user table, with its header, in the north slot and the scrolling
	 * registered-people table in the centre; addTemporaryUser and removeTemporaryUser revalidate
	 * it after changing column widths.
	 */
	JPanel tablePanel;
	JPanel tempTablePanel;
	
	private JSeparator lbldashesdown;
	private JSeparator lbldashesup;
	private LLabel lblglucofacts;
	private LLabel lblselect;
	private LLabel lbltotal;
	private LLabel lbltypefirst;
	private ZebraTable tbmaintable;
	/**
	 * Search box whose completions are rebuilt from the people list by updateSearchPopup;
	 * actionPerformed reads its current match when the Find button fires.
	 */
	public SearchPopup txtfind;

	private final BarracudaFrame barracudaFrame;
	private PeopleListModel peopleListModel;
	/**
	 * Shared by reference with peopleListModel after refreshPeopleListUI, so getObject can index
	 * it with model row numbers; stays null until setPeopleList is called.
	 */
	private ArrayList<PatientInformationDataObject> peopleList;
	/**
	 * Formats the people count that refreshPeopleListUI passes to the TotalNumber message.
	 */
	private final NumberFormat formatDecimal = new DecimalFormat("###.");
	private static String ORDER_BY;
	public static final String DATE_FORMAT_NOW = "dd MMM  yyyy   hh:mm a";
	/**
	 * Header labels are read from the GUI resource bundle when the class loads. localeUpdated
	 * later overwrites them in place, so every instance sees the same array. Index 3 is the date
	 * column, which has its own comparator in the sorter.
	 */
	public static final String columnNames[] = {BarracudaUtils.getGUIResourceBundles().getString("Id"),
			BarracudaUtils.getGUIResourceBundles().getString("Firstname"), 
			BarracudaUtils.getGUIResourceBundles().getString("Lastname"), 
			BarracudaUtils.getGUIResourceBundles().getString("DDate") };
	
	/**
	 * Its header object is also installed on tbmaintable in getPeopleListTable, so one header sits
	 * above both tables and reports the main table's columns.
	 */
	private JTable tempUserTable;
	private TempUserTableModel tempModel;
	/**
	 * Zero serves as both the horizontal cell gap of the main table and the gridwidth of the
	 * dotted separator in getNorthPanel. A gridwidth of zero equals GridBagConstraints.REMAINDER,
	 * so the separator runs to the end of its row.
	 */
	private static final int gapWidth = 0;
	private static final int gapHeight = 4;
	private PeopleListController peopleListController;
	private PeoplePanel peoplePanel;
	private ReportCardPanel reportCardPanel;
	private static final Logger log = Logger.getLogger(PeopleList.class);
	/**
	 * Receives each changeTabState and displayCard call in registration order; register appends
	 * without checking for duplicates.
	 */
	private final Vector<com.jalnenor.barracuda.gui.components.Observer> observersList = new Vector<com.jalnenor.barracuda.gui.components.Observer>();
	/**
	 * Its boolean state decides whether the create, import and find buttons are shown or enabled;
	 * update() ignores notifications from any other observable.
	 */
	private ComponentStateController m_observable;
	/**
	 * Evaluated once per instance from the global settings. It chooses between hiding and
	 * disabling buttons, starts the background load only when false, and changes which report tabs
	 * are enabled.
	 */
	private boolean isApollo = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
	/**
	 * Static, so it is shared by every instance; initComponents sets it to true.
	 */
	public static boolean isPeopleListCalledFromDB = false;
	private boolean isWithoutDB;

	/**
	 * initComponents must run before addContents, because the layout methods add the labels,
	 * buttons and tables it creates. The state controller is set up last, once the buttons that
	 * update() touches exist.
	 */
	public PeopleList(Color c1, Color c2, BarracudaFrame b) {

		super(c1, c2);
		barracudaFrame = b;

		initComponents();
		addContents();
		
		
		// In Apollo the controller starts false, and update() applies its state to the visibility
		// of the create and import buttons. Elsewhere it starts true, and update() applies the
		// state to enabling create, import and find.
		if (isApollo) {
			m_observable = new ComponentStateController(false);
			m_observable.addObserver(this);
			
			checkComponentVisibilty(false);
			
		} else {
			// Outside Apollo the create button is enabled by default.
			m_observable = new ComponentStateController(true);
			m_observable.addObserver(this);
			checkComponentVisibilty(true);
		}
		
		// Runs after the state setup, so it sets the import button's visibility last. The button
		// is shown only when the OS name starts with "Windows" and the ProgramFiles(x86) variable
		// is missing, as on 32-bit Windows. It stays hidden on macOS, on 64-bit Windows where that
		// variable exists, and on every other OS.
		if(LicenseAgreementBuilder.macOS) {
			importPerson.setVisible(false);
		} else {
			boolean isWindows32Bit= false;
			if (System.getProperty("os.name").startsWith("Windows")) {
				if (System.getenv("ProgramFiles(x86)") == null) {
					isWindows32Bit = true;
					
				}
			}
			importPerson.setVisible(isWindows32Bit);
		}
	}
	
	
	
	// Shows or enables the observed components.
	private void checkComponentVisibilty(boolean isVisible) {
		m_observable.makeComponentVisible(isVisible);
	}
	/**
	 * Adds the contents to this panel so that it displays the USER MANAGEMENT
	 * panel.
	 */
	private void addContents() {

		// Places the title block, the tables and a status bar in a rounded panel. The empty border
		// adds 15 px at the top and left, 40 px at the bottom and 20 px at the right around it.
		RoundRecPanel roundRecPanel = new RoundRecPanel();
		roundRecPanel.setLayout(new BorderLayout());

		setBorder(BorderFactory.createEmptyBorder(15, 15, 40, 20));

		roundRecPanel.add(getNorthPanel(), BorderLayout.NORTH);
		roundRecPanel.add(getCenterPanel(), BorderLayout.CENTER);
		roundRecPanel.add(new StatusBar(""), BorderLayout.SOUTH);

		txtfind.hidePopup();
		this.setLayout(new BorderLayout());
		this.add(roundRecPanel, BorderLayout.CENTER);
	}

	/**
	 * Constructs and returns the north panel.
	 * 
	 * @return the north panel.
	 */
	private JPanel getNorthPanel() {
		
		// setBackground is overridden to always pass white, so recursive colour setters such as
		// GUIUtils.setComponentBackGround cannot tint this header. The insets are fixed at 5 px on
		// each side.
		JPanel p = new JPanel(new GridBagLayout()) {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
			
			public void setBackground(Color c) {
				super.setBackground(Color.WHITE);
			}
		};

		GridBagConstraints gbc = new GridBagConstraints();
		// The first two constraints keep the RELATIVE defaults, so the title and the create button
		// fill row 0 from left to right. Row 1 holds the select label and the import button, and
		// row 2 holds the full-width dotted separator.
		gbc.anchor = GridBagConstraints.WEST;
		p.add(lblglucofacts, gbc);

		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		p.add(buttonCreate, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		p.add(lblselect, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.EAST;
		p.add(importPerson, gbc);
		
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = gapWidth;
		gbc.weightx = 1.0;
		p.add(lbldashesup, gbc);

		return p;
	}

	
	/**
	 * Constructs and returns the south panel.
	 * 
	 * @return the south panel.
	 */
	private JPanel getSouthPanel() {
		
		// Wraps a single empty StatusBar in a left-aligned flow panel.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		StatusBar statusBar = new StatusBar("");
		
		p.add(statusBar);
		return p;
	}
	
	/**
	 * Constructs and returns the center panel.
	 * 
	 * @return the center panel.
	 */
	private JPanel getCenterPanel() {

		// northpanel includes TYPE and text box and find button.
		JPanel p1 = new JPanel();
		// The stacked rows hold the "Type" prompt, then the search box with its Find button.
		p1.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));

		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		northPanel.add(lbltypefirst);
		p1.add(northPanel);

		JPanel textFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		textFieldPanel.add(txtfind);
		textFieldPanel.add(btnFindPerson);
		p1.add(textFieldPanel);

		tempUserTable.getTableHeader().setFont(SETFONT12_BOLD);
		// Table header height
		Dimension d = new Dimension(tempUserTable.getTableHeader().getWidth(), 25);
		// Only the 25 px height matters here; the width is whatever the header reports before
		// layout.
		tempUserTable.getTableHeader().setPreferredSize(d);

		tempUserTable.getTableHeader().revalidate();
		tempUserTable.getTableHeader().repaint();
		// Column dragging and resizing are turned off on the shared header. Otherwise a column
		// could move above one table but not the other, because refreshPeopleListUI copies only
		// preferred widths.
		tempUserTable.getTableHeader().setReorderingAllowed(false);
		tempUserTable.getTableHeader().setResizingAllowed(false);

		tempUserTable.setRowHeight(30);
		tempUserTable.setPreferredScrollableViewportSize(tempUserTable.getPreferredSize());
		tempUserTable.setShowVerticalLines(false);

		tempTablePanel = new JPanel(new BorderLayout());
		// A JTable shows its header automatically only when it sits directly in a JScrollPane
		// viewport. Neither table does, so the shared header is added here by hand above the
		// temporary row.
		tempTablePanel.add(tempUserTable.getTableHeader(),
				BorderLayout.NORTH);

		tempTablePanel.add(tempUserTable, BorderLayout.CENTER);
		tablePanel = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				// Positions the people list table and its vertical scroll bar.
				return new Insets(5, 5, 5, 150);
			}
		};

		tablePanel.add(tempTablePanel, BorderLayout.NORTH);
		JPanel pane2 = new JPanel(new BorderLayout());
		// The main table sits in an extra BorderLayout panel inside the scroll pane, which keeps
		// the scroll pane from attaching a second header.
		pane2.add(tbmaintable, BorderLayout.CENTER);
		JScrollPane sPane = new JScrollPane(pane2);

		tablePanel.add(sPane, BorderLayout.CENTER);

		JPanel p = new JPanel(new BorderLayout());
		p.add(p1, BorderLayout.NORTH);
		p.add(tablePanel, BorderLayout.CENTER);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
		southPanel.add(lbldashesdown);

		p.add(southPanel, BorderLayout.SOUTH);

		GUIUtils.setComponentBackGround(p, Color.WHITE);
		// Header colours are set after GUIUtils.setComponentBackGround, so the recursive white
		// background does not overwrite the grey header.
		tempUserTable.getTableHeader().setBackground(new Color(120,120,120));
		tempUserTable.getTableHeader().setForeground(new Color(255, 255, 255));
		
		// Show the cached temporary person, if any.
		PersonData personData = CacheManagerImpl.getInstance().getTemporaryPersonData();
		// This has to run at the end of getCenterPanel, because addTemporaryUser revalidates
		// tablePanel and resizes tbmaintable columns, and both exist only by now.
		if (personData != null) {
			PatientInformationDataObject patientInfo = personData.getInformation();
			addTemporaryUser(patientInfo);
		}
		return p;

	}

	/**
	 * Initializes the GUI components.
	 */
	private void initComponents() {

		// Registers this panel with the singleton controller before any table exists, so the
		// controller can call back into it, for example for the person lists.
		isPeopleListCalledFromDB = true;
		peopleListController = PeopleListController.getInstance();
		peopleListController.setPeopleList(this);
	
		tempModel = new TempUserTableModel(columnNames);
		tempUserTable = new JTable() {

			@Override
			public JLabel prepareRenderer(TableCellRenderer renderer, int rowIndex,
					int vColIndex) {
				// Every temporary-row cell is drawn green, bold and left aligned. The cast
				// requires the renderers to return a JLabel, which the default JTable renderers
				// do.
				JLabel c = (JLabel) super.prepareRenderer(renderer, rowIndex, vColIndex);
				c.setForeground(new Color(52, 143, 122));
				c.setFont(SETFONT12_BOLD);
				c.setHorizontalAlignment(JLabel.LEFT);
				return c;
			}
		};
		
		// By default JTable uses Tab to move between cells. Rebinding it to focusNextComponent
		// moves keyboard focus on to the next component instead.
		@SuppressWarnings("serial")
		Action tab = new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
			    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
				
			}};
		
		tempUserTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabOut");
		tempUserTable.getActionMap().put("tabOut",tab);
				
		tempUserTable.setCellSelectionEnabled(true);

		// Must come after tempUserTable is created, because getPeopleListTable takes that table's
		// header.
		tbmaintable = getPeopleListTable();
		tbmaintable.setCellSelectionEnabled(false);
		tbmaintable.setRowSelectionAllowed(true);
		// The model starts with getPeopleList(), which is a new empty list unless a list has
		// already been set; refreshPeopleListUI later hands it the loaded list.
		peopleListModel = new PeopleListModel(getPeopleList());
		tbmaintable.setModel(peopleListModel);

		// Replaces the sorter that setAutoCreateRowSorter installed, so that column 3 compares its
		// text as dates via StringDateComparator rather than alphabetically.
		TableRowSorter <PeopleListModel> sorter = new TableRowSorter <PeopleListModel>(peopleListModel);
		sorter.setComparator(3, new StringDateComparator());
		tbmaintable.setRowSorter(sorter);
		// The wait cursor is reset to the default in SwingWorker.done once the patient list has
		// loaded.
		barracudaFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		if(!isApollo) {
			// Refers to the inner SwingWorker class below, which shadows javax.swing.SwingWorker;
			// it loads the patients off the event thread.
			new SwingWorker().execute();
		}
		
		lblglucofacts = new LLabel();
		lblselect = new LLabel();
		lbldashesup = new JSeparator(JSeparator.HORIZONTAL);
		lbldashesup.setUI(new DottedLineSeparatorUI());
		buttonCreate = new ActionButton("Create");
		lbltypefirst = new LLabel();
		btnFindPerson = new ActionButton("Find");
		btnFindPerson.addActionListener(this);
		
		txtfind = new SearchPopup(barracudaFrame,25,btnFindPerson);
		// With the meta key held, which is Command on macOS, typing c or v copies or pastes in the
		// search box, in either case.
		txtfind.addKeyListener(new KeyAdapter(){
			@Override
			public void keyTyped(KeyEvent e) {
				char code = e.getKeyChar();
				if (e.isMetaDown()) {
					if ((code == 'c') || (code == 'C')) {
						txtfind.copy();
					}
					if ((code == 'v') || (code == 'V')) {
						txtfind.paste();
					}
				}
			}
		});

		lbldashesdown = new JSeparator(JSeparator.HORIZONTAL);
		lbldashesdown.setUI(new DottedLineSeparatorUI());
		lbltotal = new LLabel();

		// The command "2" is what actionPerformed checks to recognise the create button; it is
		// also passed to createProfilePanel.
		buttonCreate.setActionCommand("2");
		buttonCreate.addActionListener(this);
		
		this.importPerson = new ActionButton("ProgressBarImport");
	
		this.importPerson.setActionCommand("ProgressBarImport");
		this.importPerson.addActionListener(this);
		
		lbltypefirst.setText("Type");
		lbltypefirst.setFont(new Font(
				BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 16));
		tempUserTable.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		// Usually adds nothing at this point, because the people list is still empty until the
		// background load finishes.
		updateSearchPopup();
		
		lblglucofacts.setFont(new Font(
				BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.BOLD, 22));
		lblglucofacts.setText("GLUCOFACTSPeople");
		lblselect.setFont(new Font(
				BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 17));
		lblselect.setText("SelectThePeople");
		lbltotal.setFont(new Font(
				BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.ITALIC, 14));
		// The model is attached only now, after the custom renderer and key bindings are in place.
		// Single selection means the listener below only ever sees the one temporary row.
		tempUserTable.setModel(tempModel);
		tempUserTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tempUserTable.getSelectionModel().addListSelectionListener(
				new TemporaryTableModelListener());
	}

	

	/**
	 * Returns the people list table instance after it has been initialised.
	 * 
	 * @return - table
	 */
	private ZebraTable getPeopleListTable() {

        // Creates the table on first use and reuses it after that. Each call adds another Tab
        // binding and another MainTableMouseListener, and only initComponents calls it.
        if (tbmaintable == null)
        {
        	tbmaintable = new ZebraTable();
        }
	
		@SuppressWarnings("serial")
		Action tab = new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
			    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
				
			}};
		
		tbmaintable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabOut");
		tbmaintable.getActionMap().put("tabOut",tab);
		
		tbmaintable.getTableHeader().setReorderingAllowed(false);
		tbmaintable.getTableHeader().setResizingAllowed(false);
		tbmaintable.setAutoCreateRowSorter(true);
		tbmaintable.setShowHorizontalLines(false);
		tbmaintable.setShowVerticalLines(false);
		tbmaintable.setIntercellSpacing(new Dimension(1, 1));
		// Leaves 4 px of vertical space between rows and none between columns; the row height is
		// 25 px.
		tbmaintable.setIntercellSpacing(new Dimension(gapWidth, gapHeight));
		tbmaintable.setRowHeight(25);

		// setTableHeader points the shared header at tbmaintable. Clicks on the header therefore
		// sort the registered-people table, and its column widths follow that table.
		JTableHeader th = this.tempUserTable.getTableHeader();
		this.tbmaintable.setTableHeader(th);
		this.tbmaintable.addMouseListener(new MainTableMouseListener());
		return this.tbmaintable;
	}
	
	// Returns the patient information object for the given view row.
	public PatientInformationDataObject getObject(int row) {
		// Maps a view row to a model row before indexing. For example, with the list sorted by
		// last name, view row 0 may be model row 5, so element 5 of getPeopleList() is returned.
		// The model must hold the same list in the same order.
		return ((List<PatientInformationDataObject>) getPeopleList()).get(tbmaintable.convertRowIndexToModel(row));
	}

	/**
	 * Returns null when no row is selected, because getSelectedRow reports -1.
	 */
	public PatientInformationDataObject getSelectedObject() {
		if (tbmaintable.getSelectedRow() < 0)
			return null;
		return getObject(tbmaintable.getSelectedRow());
	}

	/**
	 * Perform the action for the event.
	 */
	public void actionPerformed(ActionEvent ae) {

		// Three paths: command "2" starts a new profile, a click on the import button opens the
		// wizard, and any other event, such as Find, selects the search box's current match.
		String cmd = ae.getActionCommand();

		/**
		 * If the event is on button create, create the person, this will let
		 * the User to create Patient Profile
		 */

		if (cmd == "2") {
			
			try {
				// Clears the controller flag that would otherwise turn the temporary data into a
				// registered user, and clears the application blood units before the blank profile
				// opens.
				PeopleListController.getInstance().setAddTemporaryDataToRegisterdUser(false);
				GlobalSettingsPropertiesUtility.setApplicationBloodUnitsToNull();
				createProfilePanel(cmd, true);
				// Only slot 0 of the profiledate pattern gets a value, today's date; the other two
				// slots are empty strings.
				String arg[] = { this.getCurrentDateAndTime(), "", "" };
				String createdDateTime = null;

				createdDateTime = MessageFormat.format(BarracudaLocale.getStr("profiledate"), arg);

				log.info("Today is createdDateTime: " + createdDateTime);
				updateStatusBar(createdDateTime);

			} catch (BayersException e) {

				log.debug(e.getMessage());
			}
		} else if (ae.getSource() == this.importPerson) {
			actionImport();
		}else {

			final PatientInformationDataObject o = (PatientInformationDataObject) txtfind.getSelected();

			if (o != null) {
				dispalyPatientAsSelected(o);

			}
		}

	}

	/**
	 * Looks up the person by GUID, then selects and scrolls to that row. The counter i is one
	 * ahead of the matching index when the loop breaks. For example, a match at index 1 leaves i =
	 * 2, so i - 1 = 1. If nothing matches, including when o is null, i ends at the list size, and
	 * the last model row is selected. Only an empty list gives -1 and skips the selection.
	 */
	public void dispalyPatientAsSelected(PatientInformationDataObject o) {

		int i = 0;
		ArrayList peopleList = peopleListModel.getPeopleList();
		for (Iterator iterator = peopleList.iterator(); iterator.hasNext();) {
			PatientInformationDataObject patientInformationDataObject = (PatientInformationDataObject) iterator
					.next();
			i++;
			if (o != null
					&& patientInformationDataObject.getStrPersonGUID().equals(
							o.getStrPersonGUID())) {
				break;
			}

		}
		i = i - 1;

		if (i != -1) {
			// convertRowIndexToView turns the model index into the row's current sorted position,
			// because selection and getCellRect work in view coordinates.
			int modelRow = tbmaintable.convertRowIndexToView(i);
			tbmaintable.setRowSelectionInterval(modelRow, modelRow);
			Rectangle r = tbmaintable.getCellRect(modelRow, 0, true);
			tbmaintable.scrollRectToVisible(r);
		}
	}

	/**
	 * Implements action Import to support importing of people and measure data
	 * from a server + connector bridged combination.
	 */
	private void actionImport() {
		// Create the wizard

		final Wizard wizard = new Wizard(barracudaFrame);
		// Six descriptors are registered under string ids, and the wizard opens on
		// INTRODUCTION_PANEL. Only the browse descriptor is given the parent frame.
		wizard.getDialog().setTitle("PeopleImport2");

		// Create and register the panel descriptors

		wizard.registerWizardPanel("INTRODUCTION_PANEL",
				new IntroductionPanelDescriptor(wizard));

		WizardPanelDescriptor descriptor = new BrowsePanelDescriptor();

		wizard.registerWizardPanel("CONNECTOR_CHOOSE_PANEL", descriptor);
		descriptor.setParentFrame(barracudaFrame);

		wizard.registerWizardPanel("SERVER_CONNECT_PANEL",
				new ProgressBarPanelDescriptor());

		wizard.registerWizardPanel("CONFLICT_PANEL",
				new ConflictPanelDescriptor());
		wizard.registerWizardPanel("DUPLICATE_PROGRESS_PANEL",
				new DuplicateProgressPanelDescriptor());

		wizard.registerWizardPanel("SUMMARY_PANEL",
				new SummaryPanelDescriptor());

		// Show the wizard
		wizard.setCurrentPanel("INTRODUCTION_PANEL");
		// showModalDialog blocks until the wizard closes; the code it returns is only logged.
		int ret = wizard.showModalDialog();
		PeopleList.log
				.info("Dialog return code is from People List(0=Finish,1=Cancel,2=Error): "
						+ ret);
	}

	/**
	 * Creates the new user.
	 * 
	 * @param guid
	 */
	public void createNewUser(String guid, boolean updateDeviceStatus) {

		// Check if user is trying to create a new patient when device status is
		// new meter
		if (updateDeviceStatus
				&& GlobalDataChangeMonitor.getDeviceStatus().equals(
						DeviceStatus.NEW_METER)) {
			// A pending new-meter status is switched to FOUND when a person is created manually,
			// and the request to create the user from the temporary user is cleared.
			GlobalDataChangeMonitor.deviceStatus = DeviceStatus.FOUND;
			GlobalDataChangeMonitor.createNewUserFromTempUser = false;
		}

		// updateBarracudaUIForNewUser relies on the peoplePanel field, which only
		// createReportCardPanel sets. Any exception, including one from that field still being
		// null, is logged at debug level and ignored.
		try {
			updateBarracudaUIForNewUser();

		} catch (Exception e) {
			log.debug(e.getMessage());
			// Non recoverable exception at this stage. Write to the log and
			// proceed.
		}

	}

	/**
	 * Returns the list of users to be displayed on the PeopleList screen. This
	 * assumes that only non-temporary users are to be shown there.
	 * 
	 * @return An array containing the list of users.
	 */
	public ArrayList<PatientInformationDataObject> getData() {

		// Copies the list element by element, so callers can change the result without touching
		// the list behind the table.
		List<PatientInformationDataObject> dataObjectsList = getPeopleList();
		ArrayList<PatientInformationDataObject> aList = new ArrayList<PatientInformationDataObject>();
		
		Iterator<PatientInformationDataObject> iterator = dataObjectsList
				.iterator();
		while (iterator.hasNext()) {
			PatientInformationDataObject patientInfoDataObject = iterator
					.next();
			aList.add(patientInfoDataObject);

		}
		return aList;
	}

	

	/**
	 * Returns the order by string.
	 * 
	 * @return The order by string.
	 */
	public static String getOrderby() {
		return ORDER_BY;
	}

	/**
	 * Returns the current date in LDates medium form and the time in short form, joined by a
	 * space; the SimpleDateFormat it builds is not used for the result.
	 */
	public static String setTempCreatedTime() {

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);

		return LDates.getMedDate().format(calendar.getTime()) + " "
				+ LDates.getShortTime().format(calendar.getTime());
	}

	/**
	 * Places the temporary entry in the People List screen.
	 */
	public void addTemporaryUser(final PatientInformationDataObject t1) {

		// Looks up the small tilted meter image by a key from the GUI resource bundle.
		URL iconUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("meter_tilted_small"));
		ImageIcon icon = new ImageIcon(iconUrl);

		String createdTime = setTempCreatedTime();
		// Overwrites the person's date-of-birth field with the localised PeopleCreated text, so
		// the temporary row's date column shows when the entry was created.
		t1.setStrDateOfBirth(MessageFormat.format(BarracudaLocale.getInstance().getString("PeopleCreated"),createdTime));

		if (tempModel != null) {

			// Any existing row is removed first, so the temporary table never holds more than one
			// person.
			if (tempModel.getRowCount() > 0) {

				tempModel.removeAll();
			}

			tempModel.addRow(t1);
			tempUserTable.setModel(tempModel);
			tempModel.fireTableDataChanged();
			tempUserTable.repaint();
		}

		// The date column is widened to 250 px in both tables while a temporary row is shown, and
		// removeTemporaryUser narrows it back to 75 px.
		tempUserTable.getColumnModel().getColumn(3).setPreferredWidth(250);
		tbmaintable.getColumnModel().getColumn(3).setPreferredWidth(250);
		tempUserTable.setPreferredScrollableViewportSize(tempUserTable.getPreferredSize());
		tablePanel.invalidate();
		tablePanel.revalidate();
		tablePanel.repaint();
		
		// The total number is shown only outside Apollo.
		if(!isApollo) {
				// The total counts the registered people plus the temporary row; for example, 10
				// people and one temporary row give 11.
				String message = (getPeopleList() != null) ? MessageFormat.format(BarracudaLocale.getStr("TotalNumber"),
				getPeopleList().size() + tempModel.getRowCount()) : "";
				updateStatusBar(message);
		}
	}
	 /**
	 * Shows the given message in the status bar of the application frame.
	 *
	 * @param message the message to show
	 */
	private void updateStatusBar(final String message) {

		// reset status bar
		StatusBarEvent.notifyShowMessage(this, message);
		// Each status message also empties the meter-state part of the status bar.
		StatusBarEvent.notifyMeterState(this, "");

	}

	 /**
	 * Clean up the temp data model for the temporary user table. Fire an update to
	 * the JTable too. Also maintain the properties used to display the temporary user table.
	 */
	public void removeTemporaryUser() {

		// Also clears the meter data cached by MeterDataUtil, so the removed temporary person's
		// readings are dropped along with the row.
		tempModel.removeAll();
		MeterDataUtil.clearCachedData();
		tempModel.fireTableDataChanged();
		tempUserTable.setPreferredScrollableViewportSize(tempUserTable
				.getPreferredSize());

		tempUserTable.getColumnModel().getColumn(3).setPreferredWidth(75);
		tbmaintable.getColumnModel().getColumn(3).setPreferredWidth(75);
		tablePanel.invalidate();
		tablePanel.revalidate();
		tablePanel.repaint();
	}

	/**
	 * Refreshes people list on main dashboard.
	 */

	public void refreshPeopleListUI() {
		
		// getPeopleList never returns null, so this always runs; an empty list simply gives an
		// empty table.
		if (getPeopleList() != null) {
			peopleListModel.setPeopleList(getPeopleList());
			peopleListModel.fireTableDataChanged();

			if (txtfind != null) {

				// The completions are cleared before updateSearchPopup adds them again, because it
				// only appends and would otherwise list each person twice.
				txtfind.clearCompletions();
				tbmaintable.repaint();
				updateSearchPopup();

			}

			TableColumnModel tableModel = tbmaintable.getColumnModel();
			TableColumnModel tempTableModel = tempUserTable.getColumnModel();

			// Copies each main-table column width onto the temporary table, so the two tables'
			// columns stay lined up under the shared header.
			for (int i = 0, count = tableModel.getColumnCount(); i < count; i++) {

				tempTableModel.getColumn(i).setPreferredWidth(tableModel.getColumn(i).getPreferredWidth());

			}

			updateStatusBar(MessageFormat.format(BarracudaLocale.getStr("TotalNumber"),
					formatDecimal.format(getPeopleList().size() + tempModel.getRowCount())));
		}

	}

	// Updates the search popup
	private void updateSearchPopup() {

		// Appends one completion per person in list order; callers that rebuild the completions
		// must clear them first.
		if (getPeopleList() != null && !getPeopleList().isEmpty()) {
			for (int i = 0; i < getPeopleList().size(); i++) {

				final Object o = getPeopleList().get(i);
				txtfind.addCompletion((PatientInformationDataObject) o);
			}
		}
	}

	/**
	 * @param temporaryUserObject
	 */
	public void setPeopleList(
			ArrayList<PatientInformationDataObject> temporaryUserObject) {
		// Stores the reference without copying. The table model only sees the new list on the next
		// refreshPeopleListUI.
		peopleList = temporaryUserObject;

	}

	/**
	 * @return the peopleList
	 */
	public ArrayList<PatientInformationDataObject> getPeopleList() {

		// A missing list yields a new empty list on each call, so anything added to that result is
		// lost.
		if (peopleList == null) {
			return new ArrayList<PatientInformationDataObject>();
		}

		return peopleList;
	}

	/**
	 * @return the tempModel
	 */
	public TempUserTableModel getTempModel() {
		return tempModel;
	}


	/**
	 * Updates Barracuda Profile Panel, Settings Panel and Report Data Panel on
	 * main dashboard with temporary user information.
	 */
	public void updateBarracudaUIForTempUser(boolean defaultLoadSettingTab)
			throws BayersException {
		
		// Shows today's date in the status bar first, then replaces the Reports tab with the
		// report card panel.
		String createdDateTime = null;

		// Update the status bar
		String arg[] = { getCurrentDateAndTime(), "",""};
		createdDateTime = MessageFormat.format(BarracudaLocale.getStr("profiledate"), arg);

		log.info("Today is createdDateTime: " + createdDateTime);
		updateStatusBar(createdDateTime);

		createReportCardPanel();

		//Report card enable
		boolean visibleReportCard[] = null;
		// Outside Apollo the second report tab is turned off for a temporary person and card "2"
		// is shown here; in Apollo all four tabs stay on and no card switch is made.
		if(!isApollo){
			visibleReportCard = new boolean[]{true,false,true,true};
		}else{
			visibleReportCard = new boolean[]{true,true,true,true};
		}
		if(!isApollo){
		displayCard("2");
		}
		changeTabState(0,visibleReportCard);
		
		// Deleting and adding are disabled, because a temporary person is not stored as a
		// registered user.
		barracudaFrame.getPeoplePanel().getDelButton().setEnabled(false);
		((LegendaryPanel)(ReferenceGlobal.get(GlobalRefType.LEG_PANEL))).setenabledadd(false);
		// Report card 2 is recorded, report sub-tab card "1" is shown and sub-tab 1 is updated.
		// The settings tab moves to blood sugar only when defaultLoadSettingTab is true; the
		// selection listener passes false.
		GlobalDataChangeMonitor.reportCardNumber = 2;
		barracudaFrame.getPeoplePanel().getReportCardPanel().getPnlReportSubTab().showCard("1");
		barracudaFrame.getPeoplePanel().getReportCardPanel().updateReportSubTabs(1);
		if (defaultLoadSettingTab) {
			barracudaFrame.getPeoplePanel().getSettingsCardPanel().showCard(BarracudaLocale.getInstance().getString("BloodSugar"));
		}
						
	}

	/**
	 * Updates Barracuda Profile Panel, Settings Panel and Report Data Panel on
	 * main dashboard with selected person information.
	 */
	public void updateBarracudaUIForSelectedPerson() throws BayersException {
		// The report card number is set before the panel is rebuilt. All four tabs are turned on
		// for a registered person.
		GlobalDataChangeMonitor.reportCardNumber = 2;
		createReportCardPanel();

		//Report card enable		
		boolean visibleReportCard[] = null;			
		visibleReportCard = new boolean[]{true,true,true,true};
		displayCard("2");
		changeTabState(0,visibleReportCard);
		
		// The status bar shows the profile's own creation time in the long date form, rather than
		// today's date.
		PatientInformationDataObject patientInformationDataObject = (PatientInformationDataObject) peoplePanel.getProfilePanel().getProfileInformation();
		Date date = patientInformationDataObject.getCreatedTime();
		String createdTime = LDates.getLongDate().format(date);
		String tempCreatedTime = MessageFormat.format(BarracudaLocale.getStr("PeopleCreated"), createdTime);
		log.info(" createdDateTime: " + tempCreatedTime);
		updateStatusBar(tempCreatedTime);
	}


	/**
	 * Returns only today's date in LDates medium form; no time is included.
	 */
	private String getCurrentDateAndTime(){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);

		return LDates.getMedDate().format(calendar.getTime());
	}

	/**
	 * Updates Barracuda Profile Panel, Settings Panel and Report Data Panel on
	 * main dashboard with new user information.
	 */
	public void updateBarracudaUIForNewUser() {
		// Resets the profile panel with an empty GUID, shows card "2" with only the second tab on,
		// and sets the global NEW_PERSON flag. It then blocks mouse input on the people panel and
		// hides the temporary description.
		String createdDateTime = null;

		PeoplePanel peoPanel = peoplePanel;
		peoPanel.refreshProfilePanel();
		peoPanel.setPersonGUID("");
		
		boolean visibleProfileCard[] = null;		
		visibleProfileCard =  new boolean[]{false,true,false,false};
		displayCard("2");
		changeTabState(1,visibleProfileCard);

		DeviceDataConstants.NEW_PERSON = true;

		peoPanel.disableMouse();
		peoPanel.setVisibleTempDescPanel(false);
		peoPanel.getProfilePanel().resetIsGlobalSettings();
		Object[] params = { getCurrentDateAndTime() };
		createdDateTime = MessageFormat.format(BarracudaLocale.getStr("PeopleCreated"), params);
		log.info(" createdDateTime: " + createdDateTime);
		updateStatusBar(createdDateTime);
	}

	 
	 /**
	 * Registers the observer.
	 * 
	 * @param observer The observer.
	 */
	 public void register(com.jalnenor.barracuda.gui.components.Observer observer) {
		    // Observers are never removed by this class, so a registered observer receives every
		    // later forwarded call.
		    observersList.addElement(observer);
		    
		}

		/**
		* Unregisters the observer.
		*
		* @param observer The observer.
		 */
		public void unRegister(com.jalnenor.barracuda.gui.components.Observer observer) {
						// Not implemented.
		}
		
		
		/**
		 * Creates the report card panel.
		 * 
		 * @return The report card panel.
		 * @throws BayersException
		 *             If something goes grievously wrong!
		 */
		public ReportCardPanel createReportCardPanel() throws BayersException {

			// The panels are shared through ReferenceGlobal. The report card panel is created once
			// and stored there, so later calls reuse the same instance.
			peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
			reportCardPanel = (ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD);

			if (reportCardPanel == null) {
				reportCardPanel = new ReportCardPanel(peoplePanel);
				ReferenceGlobal.put(GlobalRefType.REPORT_CARD, reportCardPanel);
			}

			// Request a trend UI update.
			reportCardPanel.setTrendUIUpdateReq(true);

			// Replaces whatever is in tab 0 with the report card panel. The tabbed pane must
			// already have at least one tab, or removeTabAt fails.
			JTabbedPane tabs = peoplePanel.getTabMain();
			tabs.removeTabAt(0);
			tabs.insertTab("Reports", GUIUtils.loadImage("tab_reports_on"),
					reportCardPanel, "Reports", 0);
			reportCardPanel.refreshUI();
			return reportCardPanel;

		}

		/**
		 * Creates the profile panel.
		 * 
		 * @param reportCardNumber
		 *            The report card number.
		 * @throws BayersException
		 *             If something grievously fails.
		 */
		public void createProfilePanel(String reportCardNumber,
				boolean updateDeviceStatus) throws BayersException {

			// Check if user is trying to create a new patient when device status
			// is new meter
			if (updateDeviceStatus
					&& GlobalDataChangeMonitor.getDeviceStatus().equals(
							DeviceStatus.NEW_METER)) {
				// Same new-meter handling as createNewUser; it applies only when
				// updateDeviceStatus is true.
				GlobalDataChangeMonitor.deviceStatus = DeviceStatus.FOUND;
				GlobalDataChangeMonitor.createNewUserFromTempUser = false;
			}

			// Unlike updateBarracudaUIForNewUser, this reads the people panel from
			// ReferenceGlobal, leaves the status bar alone and finishes by focusing the first-name
			// field. Failures are logged at debug level.
			try {
				PeoplePanel peoPanel = (PeoplePanel) ReferenceGlobal
						.get(GlobalRefType.PEOPLE_PANEL);
				peoPanel.refreshProfilePanel();
				peoPanel.setPersonGUID("");
				
				
				boolean visibleProfileCard[] = null;		
				visibleProfileCard =  new boolean[]{false,true,false,false};
				displayCard("2");
				changeTabState(1,visibleProfileCard);
				DeviceDataConstants.NEW_PERSON = true;

				peoPanel.disableMouse();
				peoPanel.setVisibleTempDescPanel(false);
				
				peoPanel.requestFocusForFirstName();
			
			} catch (Exception e) {

				log.debug(e.getMessage());
				// Non recoverable exception at this stage. Write to the log and
				// proceed.
			}

		}

		/**
		 * In Apollo the controller's state shows or hides the create and import buttons. Elsewhere
		 * it enables or disables those two plus Find.
		 */
		@Override
		public void update(java.util.Observable observable, Object obj) {
			if (observable == m_observable) {

				if(isApollo)
				{
					buttonCreate.setVisible(m_observable.getComponentState());
					importPerson.setVisible(m_observable.getComponentState());
				}else {
					buttonCreate.setEnabled(m_observable.getComponentState());
					importPerson.setEnabled(m_observable.getComponentState());
					btnFindPerson.setEnabled(m_observable.getComponentState());
				}				
			}
		}
		
		public boolean isWithoutDB() {
			return isWithoutDB;
		}


		public void setWithoutDB(boolean isWithoutDB) {
			this.isWithoutDB = isWithoutDB;
		}



		/**
		 * Handles a selection in the one-row temporary table. It loads the temporary person into
		 * the controller, the frame and the cache, then chooses a reference method and rebuilds
		 * the report view.
		 */
		private final class TemporaryTableModelListener implements ListSelectionListener {
			
			public void valueChanged(final ListSelectionEvent lse) {
				
				try {
					// Skips intermediate events and empty selections. The clearSelection call
					// below fires a second event, which ends at the empty-selection check.
					if (lse.getValueIsAdjusting()) {
						return;
					}
					if (((ListSelectionModel) lse.getSource()).isSelectionEmpty()) {

						return;
					}
					int selectedRow = tempUserTable.getSelectedRow();
					if (selectedRow >= 0) {

						// The selection is cleared at once, so clicking the same row again changes
						// the selection and fires this listener once more.
						tempUserTable.clearSelection();
						GlobalDataChangeMonitor.userType = UserType.TEMPORARY;

						tempUserTable.getSelectionModel().setValueIsAdjusting(false);

						String selectedPersonGUID =  null;
						if (barracudaFrame.getPeoplePanel() != null) {
							selectedPersonGUID = barracudaFrame.getPeoplePanel().getPersonGUID();
						}
						
						PatientInformationDataObject patientInfoDO = tempModel.getTemporaryUser();
						
						// Update the global application properties with the selected person's info.
						PeopleListController.getInstance().setSelectedPatientObject(patientInfoDO);
						
						
						// Update the range only if other person selected.
						if (selectedPersonGUID != null
								&& !selectedPersonGUID.equals(patientInfoDO.getStrPersonGUID())) {

							GlobalDataChangeMonitor.selectedDateRange = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
									.getSelectedDateRange();
						}
						
						if (selectedPersonGUID == null
								|| !selectedPersonGUID.equals(patientInfoDO.getStrPersonGUID())) {

							GlobalDataChangeMonitor.selectedDateRangeForPrint = null;
							GlobalDataChangeMonitor.selectedReportsToPrint = null;
						}						
						
						barracudaFrame.setProfileValues(patientInfoDO);

						PersonData selectedPersonData = peopleListController.getPersonDataForSelectedPatient();
						
						CacheManagerImpl.getInstance().setTemporaryPersonData(selectedPersonData);
						log.info("Selected user is temporary person: " + selectedPersonData);
						
						// Select the first reference method found in the temporary user's results.
						DatabaseDeviceDataSwitch databaseDeviceDataSwitch =(DatabaseDeviceDataSwitch)ReferenceGlobal.get(GlobalRefType.DATA_SWITCH);
						// The first non-null reference method among the temporary user's results
						// is used; the loop stops as soon as it finds one. With no results, the
						// empty string is set.
						List<ResultData> availableResultsForTempUser = peopleListController.getAllResultDataForTempUser(databaseDeviceDataSwitch, tempModel.getTemporaryUser());
						String selectedReferenceMethodType = null;
						
						if (availableResultsForTempUser != null && availableResultsForTempUser.size() > 0) {
							for (int j = 0; j < availableResultsForTempUser.size()
									&& null == selectedReferenceMethodType; j++) {

							 selectedReferenceMethodType = availableResultsForTempUser
							.get(j).getReferenceMethod();
							}
							
							databaseDeviceDataSwitch.setSelectedReferenceMethod(selectedReferenceMethodType);
						} else {
							databaseDeviceDataSwitch.setSelectedReferenceMethod("");
						}
				
						PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(selectedPersonData);
						updateBarracudaUIForTempUser(false);
					}
				} catch (Throwable ex) {
					log.debug(ex.getMessage());
				}
			}
		}

		/**
		 * doInBackground runs off the event thread and replaces the list. done runs on the event
		 * thread, so the table refresh and the cursor reset happen there, even if loading failed
		 * and only logged the error.
		 */
		private class SwingWorker extends javax.swing.SwingWorker<Void, Void> {

			@Override
			protected Void doInBackground() throws Exception {

				try {
					if (getPeopleList() != null) {

						// The old list is emptied before the new one is stored, and the table
						// model may still hold that same list object.
						getPeopleList().clear();
					}

					setPeopleList(peopleListController.getAllPatientsList());
				} catch (BayersException e) {
					log.error(e.getMessage(), e);
				}

				return null;
			}

			@Override
			protected void done() {

				refreshPeopleListUI();
				barracudaFrame.setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			}

		}

		private class MainTableMouseListener extends MouseAdapter {
			public void mouseClicked(MouseEvent e) {

				// Any click clears the search text, even one outside a row; the cursor is reset
				// after the try block, so it returns to normal even when handling fails.
				tbmaintable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				txtfind.setText("");

				try {

					if (getPeopleList().size() > 0 && tbmaintable.getSelectedRow() != -1) {
						
						PatientInformationDataObject selectedPatientObjectToDisplay = getSelectedObject();
						
						if (selectedPatientObjectToDisplay != null) {
							
							String selectedPersonGUID =  null;
							if (barracudaFrame.getPeoplePanel() != null) {
								selectedPersonGUID = barracudaFrame.getPeoplePanel().getPersonGUID();
							}
							
							// Marks the selection as a registered person. The date range and print
							// selections follow the same rules as in the temporary-table listener.
							GlobalDataChangeMonitor.userType = UserType.PERMANENT;
							
							// Update the global application properties with the selected person's info.
							peopleListController.setSelectedPatientObject(selectedPatientObjectToDisplay);
							
							
							// Update the range only if other person selected.
							if (selectedPersonGUID != null
									&& !selectedPersonGUID.equals(selectedPatientObjectToDisplay.getStrPersonGUID())) {

								GlobalDataChangeMonitor.selectedDateRange = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
										.getSelectedDateRange();

							}
							if (selectedPersonGUID == null
									|| !selectedPersonGUID.equals(selectedPatientObjectToDisplay.getStrPersonGUID())) {

								GlobalDataChangeMonitor.selectedDateRangeForPrint = null;
								GlobalDataChangeMonitor.selectedReportsToPrint = null;
							}
										
						    barracudaFrame.setProfileValues(getSelectedObject());						    
						    PersonData dummyPersonData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
						    // For a registered person, the cached data is refreshed from the
						    // database by GUID and written back to the registered-user cache,
						    // before the person's date range is updated.
						    if (dummyPersonData != null && !dummyPersonData.isTemporaryUser()) {
						    	
						    	RegisteredUserCacheManager registeredUserCacheMgr = RegisteredUserCacheManagerImpl.getInstance();
						    	dummyPersonData = registeredUserCacheMgr.getUpdatedPersonDataFromDB(dummyPersonData, selectedPatientObjectToDisplay.getStrPersonGUID());
						    	registeredUserCacheMgr.updateCache(dummyPersonData, "update");
						    }
						    
							PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(dummyPersonData);
						  
						}// end of if (selectedPatientObjectToDisplay != null) 
						
						updateBarracudaUIForSelectedPerson();

					}// end of if (getPeopleList().size() > 0 &&
						// tbmaintable.getSelectedRow() != -1)
					

				} catch (Throwable ex) {
					log.debug(ex.getMessage());
				}

				tbmaintable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}// end of calling listener
		} // End of MainTableMouseListener class

		/**
		 * Forwards the tab index and the four enable flags unchanged to each observer.
		 */
		@Override
		public void changeTabState(int tabIndex, boolean[] flag) {
			for (int i = 0; i < observersList.size(); i++) {

				observersList.get(i).changeTabState(tabIndex, flag);
			}

		}
		/**
		 * When card "2" is requested before a people panel is stored in ReferenceGlobal, the frame
		 * creates it first, so observers have a panel to show.
		 */
		@Override
		public void displayCard(String cardName) {
			if(cardName == "2" && ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL) == null)
			{
				barracudaFrame.initPeoplePnl();
			}
			for (int i = 0; i < observersList.size(); i++) {

				observersList.get(i).showCard(cardName);
			}

		}
		
		 /**
		  * Rewrites the shared column names in place and passes them to the temporary model. If a
		  * temporary row is present, its name cells and its creation text are rebuilt in the new
		  * locale, using the long date form and the short time form.
		  */
		 public void localeUpdated() {
		// table headers.
		columnNames[0] = BarracudaLocale.getStr("Id");
		columnNames[1] = BarracudaLocale.getStr("Firstname");
		columnNames[2] = BarracudaLocale.getStr("Lastname");
		columnNames[3] = BarracudaLocale.getStr("DDate");
		tempModel.setColumnHeaders(columnNames);

		// temporary user
		if (tempUserTable.getRowCount() == 1) {
			tempModel.setValueAt(BarracudaLocale.getStr("Temporary"), 0, 1);
			tempModel.setValueAt(BarracudaLocale.getStr("Person"), 0, 2);
			tempModel.setValueAt(MessageFormat.format(BarracudaLocale.getInstance().getString("PeopleCreated"),
					LDates.getLongDate().format(tempModel.getTemporaryUser().getCreatedTime()) + " "
							+ LDates.getShortTime().format(tempModel.getTemporaryUser().getCreatedTime())),0, 3);


		}
	}

}
