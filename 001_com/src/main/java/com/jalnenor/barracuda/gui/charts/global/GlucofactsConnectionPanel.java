/*
 * Builds the COM port page of a connection dialog: a table of serial ports with a Use tick and a
 * status, three scan-option radio buttons, an auto-setup button and a scan button. Construction
 * reads the hardware port list from the BMI handler and the saved port names, statuses and scan
 * option from the global settings. It then builds the port model, then the components, then lays
 * them out. The port rows live in static lists and counters shared by every instance, and the
 * model is also kept in ManageConnectionHelper. A scan asks the handler to search for meters,
 * makes the table rows match the hardware ports, then a SwingWorker rereads the ports and marks
 * each row Detected or Available, switching to option 1 when a port reports detected.
 */
package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.people.RadioButtonGroup;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;
import com.jalnenor.bmi.hardware.COMPort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/*
 * Panel for COM Port options in the Global Properties module
 */
public class GlucofactsConnectionPanel extends JPanel implements
		IBarracudaConstants, ActionListener, IGUIBarracudaConstants,
		Observer, Localized {

	private static final Logger LOG = Logger.getLogger(GlucofactsConnectionPanel.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Model for holding information of COM Ports
	 */
	private ManageConnectionsModel model = null;

	/**
	 * True until the first instance has built the shared port rows in initial(); later instances
	 * only append saved ports that are not yet listed.
	 */
	private static boolean call_once = true;

	/**
	 * Table containing the port list
	 */
	protected static JTable table = null;

	/**
	 * Shared table rows; each Port's ID is meant to equal its index here, because the worker
	 * writes statuses to the table row given by getPortID().
	 */
	private static ArrayList<Port> comPortsList = new ArrayList<Port>();

	/**
	 * List of available COM Ports
	 */
	private static List<COMPort> portList;

	// Action command of the scan meter button
	private final String SCAN_METER = "SCAN_METER";

	/**
	 * Localized label of the auto-setup button; actionPerformed compares the button text with it
	 * before running auto setup.
	 */
	private final String AUTOSETUP = BarracudaLocale.getStr("autoSetup");

	// No. of ports available
	private static int portCounter = 0;

	// Handle to the global properties cache to retrieve Global settings
	private GlobalPropertiesCacheManager globalPropertyCache = null;

	// Handle to the Global settings cache
	private GlobalSettings globalSettings = null;

	private final LLabel msgInfo = new LLabel("configure");

	private final LLabel autoSetupNote = new LLabel("autoSetupNote");

	// North panel containing 3 panels north, center and south
	private JPanel northPanel = null;

	private JPanel centerPanel = null;

	private JPanel southPanel = null;

	// Panel holding the double dotted line
	private JPanel north_NorthPanel = null;

	// Panel holding the autoSetup information & button
	private JPanel center_NorthPanel = null;

	private JPanel south_NorthPanel = null;

	private JPanel north_CenterPanel = null;

	// Panel holding the port table
	private JPanel center_CenterPanel = null;

	// Panel holding the scan meter button
	private JPanel south_CenterPanel = null;

	private LRadioButton rbnScanOption1 = null;

	private LRadioButton rbnScanOption2 = null;

	private LRadioButton rbnScanOption3 = null;

	private LLabel customDottedLine = null;

	private LLabel doubleDottedLine = null;

	private ActionButton autoSetupButton;

	private ActionButton scanButton;

	/**
	 * Set by the worker when a scan finds a detected port and cleared again once option 1 is
	 * enabled; a new instance enables option 1 only while it is true.
	 */
	private static boolean detected = false;

	private List<String> columns = null;

	private BmiApplicationInterface objHandle;

	private PortInfoModel tableModel = null;

	/**
	 * The order below matters: setModel() needs objHandle, initialize() reads the model built by
	 * setModel(), and addComponents() places the components made by initialize().
	 */
	public GlucofactsConnectionPanel() {
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		globalSettings = globalPropertyCache
				.getGlobalSettings();
		try {
			objHandle = com.jalnenor.bmi.hardware.BmiApplicationHandler
					.getInstance();
			// If the handler call throws BayerException, the error is only logged and construction
			// goes on to build the model and components.
			objHandle.setConfigurationMode(true, false);
			objHandle.getCOMPortPolicy();
			// Registers this panel as observer of each hardware port before the model is built.
			listCOMPorts();
		} catch (BayerException e) {
			LOG.debug("Error in getting COM Port policy "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		}
		setModel();
		initialize();
		addComponents();
		setVisible(true);
	}

	protected GlucofactsConnectionPanel importPanel() {
		return this;
	}

	/**
	 * Initialize components
	 * 
	 */
	private void initialize() {
		// Builds every component but adds none to this panel; addComponents() does the layout.
		northPanel = new JPanel(new BorderLayout());
		north_NorthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		center_NorthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		south_NorthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		centerPanel = new JPanel(new BorderLayout());
		north_CenterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		center_CenterPanel = new JPanel();
		center_CenterPanel.setLayout(new BoxLayout(center_CenterPanel,
				BoxLayout.Y_AXIS));
		center_CenterPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10,
				10));
		south_CenterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		south_CenterPanel.setLayout(new BoxLayout(south_CenterPanel,
				BoxLayout.Y_AXIS));
		south_CenterPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		southPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
		southPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		autoSetupButton = new ActionButton(AUTOSETUP);
		autoSetupNote.setFont(new Font(null, Font.BOLD, 11));

		columns = new ArrayList<String>();
		columns.add(BarracudaLocale.getStr("DetectPort"));
		columns.add(BarracudaLocale.getStr("Use"));
		columns.add(BarracudaLocale.getStr("Status"));

		// Column order fixes the indexes used elsewhere: 0 is DetectPort, 1 is Use and 2 is
		// Status.
		tableModel = new PortInfoModel(model.getPorts(), columns);
		table = new JTable(tableModel);
		table.addKeyListener(new KeyAdapter() {

			// Tab moves focus out of the table instead of into the next cell; any modifier held,
			// such as Shift, moves focus backward.
			public void keyPressed(KeyEvent e) {
				// Avoid editing of cells with tab
				// key
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					if (e.getModifiers() > 0) {
						table.transferFocusBackward();
					} else {
						table.transferFocus();
					}
					e.consume();
				}
			}
		});
		// With option 1 or 2 the Use ticks are set by the code, so the table is disabled for the
		// user; only option 3 leaves it editable.
		String scanOption = getScanOption();
		if (scanOption.equals("1") || scanOption.equals("2")) {
			table.setEnabled(false);
		}
		south_CenterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		south_CenterPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		scanButton = new ActionButton("ScanMeter");
		scanButton.setActionCommand(SCAN_METER);
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		rbnScanOption1 = new LRadioButton("ConDetectMtrPort");
		rbnScanOption1.setActionCommand("1");
		// Option 1 can only be chosen once a scan has found a detected port.
		if (detected) {
			rbnScanOption1.setEnabled(true);
		} else {
			rbnScanOption1.setEnabled(false);
		}
		rbnScanOption1.setAlignmentX(Component.LEFT_ALIGNMENT);
		rbnScanOption1.addActionListener(this);
		rbnScanOption2 = new LRadioButton("ScanAllPort");
		rbnScanOption2.setActionCommand("2");
		rbnScanOption2.setAlignmentX(Component.LEFT_ALIGNMENT);
		rbnScanOption2.addActionListener(this);
		rbnScanOption3 = new LRadioButton("ScanSel");
		rbnScanOption3.setActionCommand("3");
		rbnScanOption3.setAlignmentX(Component.LEFT_ALIGNMENT);
		rbnScanOption3.addActionListener(this);
		customDottedLine = new LLabel(
				"............................................................................."
						+ BarracudaLocale.getStr("manageConncetionOR")
						+ "....................................."
						+ ".....................................");
		doubleDottedLine = new LLabel(
				"::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		LRadioButton[] buttons = { rbnScanOption1, rbnScanOption2,
				rbnScanOption3 };
		// Groups the three radio buttons under the model's option property.
		new RadioButtonGroup("option", model, buttons);

		// Mark the ports saved in the settings, or all ports if none are saved
		Iterator<Port> it = model.getPorts().iterator();
		// Runs after setModel(), so the saved selection overrides the markAll() that option 2
		// applied there; an empty or null setting ticks every port.
		String savedPorts = globalSettings.getStrPortName();
		while (it.hasNext()) {
			Port port = it.next();
			if (savedPorts != null && !savedPorts.equals("")) {
				// contains() tests the name against the whole comma-separated setting string, not
				// against each split entry.
				port.setUsePort(savedPorts.contains(port.getPortName()));
			} else {
				port.setUsePort(true);
			}
		}
	}

	/**
	 * Add all components
	 * 
	 */
	private void addComponents() {
		// Lays the north area out as the double dotted line, the auto-setup note and button, then
		// the dotted OR line; the table with its scan button sits in the center and the radio
		// buttons at the bottom.
		north_NorthPanel.add(doubleDottedLine);
		center_NorthPanel.add(autoSetupNote);
		center_NorthPanel.add(autoSetupButton);
		south_NorthPanel.add(customDottedLine);
		northPanel.add(north_NorthPanel, "North");
		northPanel.add(center_NorthPanel, "Center");
		northPanel.add(south_NorthPanel, "South");
		north_CenterPanel.add(msgInfo);
		center_CenterPanel.add(new JScrollPane(table));
		table.setPreferredScrollableViewportSize(new Dimension(40, 80));
		table.setBackground(new Color(250, 250, 250));
		south_CenterPanel.add(scanButton);
		centerPanel.add(north_CenterPanel, "North");
		centerPanel.add(center_CenterPanel, "Center");
		centerPanel.add(south_CenterPanel, "South");
		southPanel.add(rbnScanOption1);
		southPanel.add(rbnScanOption2);
		southPanel.add(rbnScanOption3);
		// Both buttons and the radio buttons report to actionPerformed, which tells them apart by
		// action command or source.
		scanButton.addActionListener(this);
		autoSetupButton.addActionListener(this);
		setLayout(new BorderLayout());
		add(northPanel, "North");
		add(centerPanel, "Center");
		add(southPanel, "South");
	}

	/**
	 * set the model of ManageConnection.
	 * 
	 */
	private void setModel() {
		ArrayList<String> strPortList = null;
		ArrayList<String> strStatusList = null;
		// portList is static, so this refreshes the list later read by initial(),
		// updatePortStatus() and addPort().
		portList = getComPorts();
		// A null or empty hardware list shows the PortinUse error; null is replaced by an empty
		// list so the loops below still run.
		if (portList == null || portList.isEmpty()) {
			ErrorDetails errorDetails = new ErrorDetails();
			errorDetails.setErrorMessage("PortinUse");
			new ErrorDialog(errorDetails);
			if (portList == null) {
				portList = new ArrayList<COMPort>();
			}
		}
		// Names and statuses are separate comma-separated settings paired by position: name at
		// index i has its saved status at index i.
		strPortList = parseConnectionsMap(globalSettings.getStrPortName());
		strStatusList = parseConnectionsMap(globalSettings.getStrPortStatus());
		List<COMPort> portList1 = null;
		portList1 = portList;
		ArrayList<String> comStatus = new ArrayList<String>();
		ArrayList<String> comNames = new ArrayList<String>();
		// Keeps only saved names still present in the hardware list, in saved order. Example:
		// saved COM1,COM4 with statuses A,B and hardware COM1(detected),COM3 gives names COM1 and
		// status Detected.
		for (String str : strPortList) {
			for (COMPort port : portList1) {
				if (port.getName().equals(str)) {
					if (port.getValue().equals("detected")) {
						comStatus.add(BarracudaLocale.getStr("Detected"));
					} else {
						// indexOf returns the first position of the name, so a name saved twice
						// takes the status of its first entry.
						comStatus.add(strStatusList.get(strPortList
								.indexOf(str)));
					}
					comNames.add(str);
				}
			}
		}
		strStatusList = comStatus;
		strPortList = comNames;
		String meterdetected = globalSettings.getStrMeterDetected();
		// The meter monitor flag is on only for the exact trimmed text true.
		if (meterdetected != null && meterdetected.trim().equals("true")) {
			ManageConnectionHelper.getHelperInstance().setMeterMonitor(true);
		} else {
			ManageConnectionHelper.getHelperInstance().setMeterMonitor(false);
		}

		// The first instance builds all rows from the hardware; later instances append only
		// filtered saved names not yet in comPortsList.
		if (call_once) {
			initial(strPortList);
			call_once = false;
		} else {
			int n = strPortList.size();
			Port[] portsArray = new Port[n];
			int flag = 1, j = 0;
			// The search for each name starts from the first entry of the shared list.
			for (int m = 0; m < n; m++) {
				flag = 1;
				// Each new row is built with Use ticked and its saved or Detected status; it
				// receives the next portCounter ID only when appended.
				portsArray[m] = new Port(m, strPortList.get(m), true,
						strStatusList.get(m), "");
				for (j = 0; j < comPortsList.size(); j++) {
					if (comPortsList.get(j).toString()
							.equals(portsArray[m].getPortName())) {
						flag = 0;
						break;
					}
				}
				if (flag != 0) {
					portsArray[m].setPortID(portCounter++);
					comPortsList.add(portsArray[m]);
				}
			}
			String strOption = getScanOption();
			// Later instances reuse the model stored in ManageConnectionHelper by the first
			// instance instead of building a new one.
			setModel(ManageConnectionHelper.getHelperInstance().getMcModel());
			model.setOption(strOption);
			if (strOption.equals("2")) {
				markAll();
			}
		}
	}

	/**
	 * This methods returns the list of available ports.
	 * 
	 * @return portList - List of available COM Ports.
	 */
	private List<COMPort> getComPorts() {
		// Returns null when the handler reports no list or when any exception is thrown, since the
		// exception is only logged.
		List<COMPort> list = null;
		try {
			list = objHandle.getComPorts();
			if (list == null) {
				return null;
			} else {
				LOG.info("Com Port details\n");
				for (COMPort comPort : list) {
					LOG.info(comPort.getName() + ":" + comPort.getValue() + ":" + comPort.isUserSelected() + "\n");
				}
			}
		} catch (Exception e) {
			LOG.debug("Error in getting COM Port list "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		}
		return list;
	}

	/**
	 * This method splits a comma separated setting into its values.
	 * 
	 * @param attr
	 *            - comma separated setting value
	 * @return list of the values
	 */
	private ArrayList<String> parseConnectionsMap(String attr) {
		ArrayList<String> connectionsList = new ArrayList<String>();
		// Empty tokens are dropped by StringTokenizer, so "COM1,,COM2" yields two entries.
		StringTokenizer tokens = new StringTokenizer(attr, ",");
		while (tokens.hasMoreTokens()) {
			connectionsList.add(tokens.nextToken());
		}
		return connectionsList;
	}

	/**
	 * This method gets the scan option for the selected data collection method
	 * 
	 * @return option - Scan option
	 */
	private String getScanOption() {
		String option = null;
		String scanOption = globalSettings.getStrScanOption();
		// A saved empty option falls back to 2, scan all ports.
		if (!scanOption.isEmpty()) {
			return scanOption;
		} else {
			option = "2";
		}
		return option;
	}

	/**
	 * Helper method which selects all ports.
	 * 
	 */
	protected void markAll() {
		// Ticks Use on every row of the model.
		ArrayList<Port> portModelList = null;
		portModelList = model.getPorts();
		Iterator<Port> it = portModelList.iterator();
		while (it.hasNext()) {
			Port port = it.next();
			port.setUsePort(true);
		}
	}

	/**
	 * Add the available Ports into the Model and load it into GUI Component.
	 * 
	 * @param portList1
	 *            - Names of the ports saved in the settings.
	 */
	private void initial(ArrayList<String> portList1) {
		// Rows are numbered from portCounter, so on the first call IDs run 0, 1, 2 and match the
		// row indexes.
		Iterator<COMPort> it = portList.iterator();
		int n = portList.size();
		Port[] portsVect = new Port[n];
		Port port = null;
		String name = null;
		boolean marked = false;
		String status = null;
		while (portCounter < n && it.hasNext()) {
			COMPort comPort = it.next();
			name = comPort.getName();
			// A hardware port is ticked only if its name is among the saved names. Example:
			// hardware COM1(detected), COM3 and saved COM3 give COM1 as row 0, unticked, Detected
			// and COM3 as row 1, ticked, Available.
			marked = portList1.contains(name);
			if (comPort.getValue().equals("detected")) {
				status = BarracudaLocale.getStr("Detected");
				port = new Port(portCounter, name, marked, status, comPort.getValue());
			} else {
				status = BarracudaLocale.getStr("Available");
				port = new Port(portCounter, name, marked, status, comPort.getValue());
			}
			portsVect[portCounter] = port;
			comPortsList.add(portsVect[portCounter]);
			portCounter++;
		}
		String option = getScanOption();
		// The model wraps the shared comPortsList and is stored in the helper so later instances
		// and the worker see the same rows.
		model = new ManageConnectionsModel(comPortsList, option, false, false);
		ManageConnectionHelper.getHelperInstance().setMcModel(model);
		setModel(model);
		if (option.equals("2")) {
			markAll();
		}
	}

	/**
	 * Set the model of ManageConnection.
	 * 
	 * @param model
	 *            - model of manageconnection dailog
	 * 
	 */
	private void setModel(ManageConnectionsModel model) {
		this.model = model;
	}

	/**
	 * returns the model of manageconnection
	 * 
	 * @return model - Model which holds the Manage connection data.
	 */
	protected ManageConnectionsModel getModel() {
		return model;
	}

	/**
	 * implement action listener.
	 * 
	 */
	public void actionPerformed(final ActionEvent e) {

		// strOption is the option in force before this event; the scan branch uses it, not the
		// command.
		final String actionCommand = e.getActionCommand();
		final String strOption = model.getOption();
		// The panel must sit inside a JDialog: the lookup climbs parents until it finds one. The
		// dialog is disabled while the event is handled and enabled again at the end.
		JDialog manageConnectionDialog = getParentDialg();
		manageConnectionDialog.setEnabled(false);

		if (actionCommand.equals("1")) {
			if (table.isEnabled() == false) {
				table.setEnabled(true);
			}
			// Option 1 ticks only rows whose Status column holds the Detected text, then the table
			// is locked against edits.
			markAndDisable();
			model.setOption("1");
			globalSettings.setStrScanOption("1");
			table.setEnabled(false);
		} else if (actionCommand.equals("2")) {
			if (table.isEnabled() == false) {
				table.setEnabled(true);
			}
			markAll();
			model.setOption("2");
			globalSettings.setStrScanOption("2");
			table.setEnabled(false);
		} else if (actionCommand.equals("3")) {
			model.setOption("3");
			globalSettings.setStrScanOption("3");
			if (table.isEnabled() == false) {
				table.setEnabled(true);
			}
		} else if (actionCommand.equals(SCAN_METER)) {
			// Each scan option sets meter selection policy 2, scans, writes the option back to the
			// settings and refreshes the rows.
			ArrayList<Port> portsList = model.getPorts();
			ArrayList<Port> dummyPortList = null;
			if (strOption.equals("3")) {
				dummyPortList = getSelectedPorts(portsList);
				// With option 3, at least one ticked port is needed; otherwise the NoPort error
				// shows and no scan runs.
				if (dummyPortList.size() == 0) {
					ErrorDetails errorDetails = new ErrorDetails();
					errorDetails.setErrorMessage("NoPort");
					new ErrorDialog(errorDetails);
				} else {
					setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Every option scans with meter selection policy 2; the saved scan option stays
					// "3", so the ticked ports are kept once the scan is done.
					objHandle.getCOMPortPolicy().setMeterSelectionPolicy(2);
					scanMeter();
					globalSettings.setStrScanOption("3");
					updatePortStatus(model.getPorts());
					setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			} else if (strOption.equals("1")) {
				setCursor(Cursor
						.getPredefinedCursor(Cursor.WAIT_CURSOR));
				objHandle.getCOMPortPolicy().setMeterSelectionPolicy(2);
				scanMeter();
				globalSettings.setStrScanOption("1");
				updatePortStatus(model.getPorts());
				setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			} else if (strOption.equals("2")) {
				setCursor(Cursor
						.getPredefinedCursor(Cursor.WAIT_CURSOR));
				objHandle.getCOMPortPolicy().setMeterSelectionPolicy(2);
				scanMeter();
				globalSettings.setStrScanOption("2");
				updatePortStatus(model.getPorts());
				setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else if (e.getSource() == autoSetupButton) {
			// Auto setup runs only while the button still shows its auto-setup label; after one
			// use the button is disabled.
			if (autoSetupButton.getText().equals(AUTOSETUP)) {
				model.setAutoSetup(true);
				model.setOption("2");
				GUIUtils.setChildrenDisabled(this, false);
				autoSetupButton.setEnabled(false);
				// setSelected does not fire an action event, so the model option is set to 2
				// explicitly above.
				rbnScanOption2.setSelected(true);
				markAll();
			}
		}
		manageConnectionDialog.setEnabled(true);
	}

	/**
	 * The scan runs on the calling thread, here the event thread; a BayerException is only logged
	 * and the rows are refreshed anyway.
	 */
	private void scanMeter() {
		try {
			objHandle.scanForMeters();
		} catch (BayerException e) {
			LOG.debug("Error in scanning for connected meter "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		}
	}

	/**
	 * Helper method which marks the detected port and unmarks all other ports.
	 * 
	 */
	private void markAndDisable() {
		// Writes through the table model so the Use column and the ports change together; the
		// table's enabled state does not block these writes.
		ArrayList<Port> allPortsList = null;
		allPortsList = model.getPorts();
		int rowCount = allPortsList.size();
		for (int i = 0; i < rowCount; i++) {
			if (((PortInfoModel) table.getModel()).getValueAt(i, 2)
					.equals(BarracudaLocale.getStr("Detected"))) {
				((PortInfoModel) table.getModel()).setValueAt(
						new Boolean(true), i, 1);
			} else {
				((PortInfoModel) table.getModel()).setValueAt(new Boolean(false), i, 1);
			}
		}
	}

	/**
	 * Update the port status
	 * 
	 * @param portsList
	 *            - List of selected COM Ports.
	 */
	private void updatePortStatus(ArrayList<Port> portsList) {
		// flag carries the Use tick of the matching model port and is reset after each hardware
		// port, so hardware ports without a matching row are set unselected.
		String bayerPort = null;
		boolean flag = false;
		for (COMPort port : portList) {
			bayerPort = port.getName();
			for (Port modelPort : portsList) {
				// Names are matched ignoring case here, unlike in addPort() and removePort().
				if (modelPort.getPortName().equalsIgnoreCase(bayerPort)) {
					flag = modelPort.getUsePort();
					break;
				}
			}
			if (flag) {
				port.setUserSelected(true);
				flag = false;
			} else {
				port.setUserSelected(false);
			}
		}
		ArrayList<Port> presentPortList = null;
		presentPortList = model.getPorts();

		// More hardware ports than rows adds the missing ones; fewer removes one row per call;
		// equal counts with different contents does both.
		if (portList.size() > presentPortList.size()) {
			addPort(presentPortList);
		} else if (portList.size() < presentPortList.size()) {
			removePort(presentPortList);
		} else if (portList.size() == presentPortList.size()) {
			if (portList.equals(presentPortList)) {
				// No action required
				LOG.info("No new COM Ports detected\n");
			} else {
				removePort(presentPortList);
				addPort(presentPortList);
			}
		}
		// After adding or removing, the model and table both show the shared comPortsList.
		model.setPorts(comPortsList);
		((PortInfoModel) table.getModel()).setTableData(comPortsList);
		try {
			// Pauses the calling thread for five seconds before the worker rereads the ports; an
			// interruption resets the cursor, is logged, and the worker still starts.
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
			setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			LOG.debug("Error in updating Port status "
					+ e1.getCause() + CommonUtils.getStackTrace(e1));
		}
		new COMPortWorker(portsList).execute();
	}

	/**
	 * Worker thread which runs in the background to update the status column
	 */
	private class COMPortWorker extends SwingWorker<List<COMPort>, Void> {

		/**
		 * The rows whose statuses the worker sets; it receives the list passed to
		 * updatePortStatus().
		 */
		ArrayList<Port> m_selectedPortList;

		public COMPortWorker(ArrayList<Port> portsList) {
			this.m_selectedPortList = portsList;
		}

		/**
		 * Rereads the hardware port list off the event thread.
		 */
		@Override
		protected List<COMPort> doInBackground() throws Exception {
			return getComPorts();
		}

		/**
		 * Runs on the event thread after the reread, so it may update the table and buttons.
		 */
		@Override
		protected void done() {
			for (Port modelPort : m_selectedPortList) {
				try {
					// get() returns the list read by doInBackground(). If that read failed, the
					// exception is logged per port; if it returned null, statuses stay as they
					// were.
					List<COMPort> dynamicPorts = get();
					if (dynamicPorts == null) {
						continue;
					}
					for (COMPort dynamicPort : dynamicPorts) {

						if (modelPort.getPortName().equals(
								dynamicPort.getName())) {

							// The hardware value is matched to Detected ignoring case; any other
							// value, null included, leaves the row Available.
							if (dynamicPort.getValue() != null
									&& dynamicPort.getValue().equalsIgnoreCase(
											"Detected")) {
								modelPort.setStatus(BarracudaLocale
										.getStr("Detected"));
							} else {
								modelPort.setStatus(BarracudaLocale
										.getStr("Available"));
							}
						}

					}
				} catch (InterruptedException e) {
					LOG.debug("Error in updating Port status "
							+ e.getCause() + CommonUtils.getStackTrace(e));
				} catch (ExecutionException e) {
					LOG.debug("Error in executing COMPortWorker thread "
							+ e.getCause() + CommonUtils.getStackTrace(e));
				}
			}

			// Writes each status to the table row given by the port ID, so IDs must equal row
			// indexes. Any detected port selects option 1, ticks only detected rows and saves
			// option 1.
			for (Port modelPort : m_selectedPortList) {
				if (modelPort.getStatus() != null
						&& modelPort.getStatus().equalsIgnoreCase(
								BarracudaLocale.getStr("Detected"))) {
					table.getModel().setValueAt(modelPort.getStatus(),
							modelPort.getPortID(), 2);
					rbnScanOption1.setEnabled(true);
					rbnScanOption1.setSelected(true);
					model.setOption("1");
					markDetected();
					globalSettings.setStrScanOption("1");
					detected = true;
				} else {
					table.getModel().setValueAt(
							BarracudaLocale.getStr("Available"),
							modelPort.getPortID(), 2);
				}
			}

			// With no detected port the helper dialog's save button is disabled and option 1 is
			// greyed out; option 2 stays enabled.
			if (detected) {
				rbnScanOption1.setEnabled(true);
				detected = false;
			} else {
				ManageConnectionHelper.getHelperInstance().getMcDialogInstance()
						.getSaveButton().setEnabled(false);
				rbnScanOption1.setEnabled(false);
				rbnScanOption2.setEnabled(true);
			}
			((PortInfoModel) table.getModel()).fireTableDataChanged();
		}
	}

	/**
	 * Helper method which removes extra port
	 * 
	 * @param presentPortList
	 *            - List of ports in the model.
	 */
	private void removePort(ArrayList<Port> presentPortList) {
		boolean flag = false;

		Port portToRemove = null;
		// Only the last model port missing from the hardware list is removed per call, and
		// portCounter drops by one for it. The ports after it move up a row, so every port's ID is
		// set to its new row.
		for (Port modelPort : presentPortList) {
			flag = false;
			for (COMPort dynamicPort : portList) {
				if (dynamicPort.getName().equals(modelPort.getPortName())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				portToRemove = modelPort;
			}
		}
		// Example: rows COM1(0), COM2(1), COM3(2) with hardware COM1, COM3 remove COM2, drop
		// portCounter from 3 to 2 and renumber COM3 to 1.
		if (portToRemove != null) {
			comPortsList.remove(portToRemove);
			portCounter--;
			for (int i = 0; i < comPortsList.size(); i++) {
				comPortsList.get(i).setPortID(i);
			}
		}

	}

	/**
	 * Helper method which adds the available ports missing from the model
	 * 
	 * @param selectedPortList
	 *            - List of ports in the model.
	 */
	private void addPort(ArrayList<Port> selectedPortList) {
		boolean flag = false;
		for (COMPort dynamicPort : portList) {
			flag = false;
			for (Port modelPort : selectedPortList) {
				if (dynamicPort.getName().equals(modelPort.getPortName())) {
					flag = true;
					break;
				}
			}
			// A hardware port with no row of the same name is appended ticked, with status
			// Available and the next portCounter ID.
			if (!flag) {
				Port newPort = new Port(portCounter++, dynamicPort.getName(),
						true, BarracudaLocale.getStr("Available"),
						dynamicPort.getValue());
				comPortsList.add(newPort);

			}
		}
	}

	/**
	 * Helper method for getting only selected ports.
	 * 
	 * @param allPortsList
	 *            - List of available COM Ports.
	 * 
	 * @return selected COM Ports.
	 */
	private ArrayList<Port> getSelectedPorts(ArrayList<Port> allPortsList) {
		// Returns a new list of the ticked ports in model order; an empty result means nothing is
		// ticked.
		Iterator<Port> iterator = allPortsList.iterator();
		Port port = null;
		ArrayList<Port> selectedPortList = new ArrayList<Port>();
		while (iterator.hasNext()) {
			port = iterator.next();
			if (port.getUsePort()) {
				selectedPortList.add(port);
			}
		}
		return selectedPortList;
	}

	/**
	 * marks the detected com ports.
	 */
	private void markDetected() {
		// Ticks Use on rows whose status matches the localized Detected text, ignoring case, and
		// unticks every other row.
		ArrayList<Port> allPortsList = null;
		allPortsList = model.getPorts();

		for (Port port : allPortsList) {

			if (port.getStatus().equalsIgnoreCase(
					BarracudaLocale.getStr("Detected"))) {
				port.setUsePort(true);
			} else {
				port.setUsePort(false);
			}
		}
	}

	/**
	 * Logs the COM ports and registers this panel as their observer.
	 */
	private void listCOMPorts() {
		List<COMPort> comPorts = objHandle.getComPorts();
		LOG.info("COM Port List\n");
		for (COMPort comPort : comPorts) {
			// update() has an empty body, so notifications from these ports cause no change.
			comPort.addObserver(this);
			LOG.info(comPort.getName() + "  : " + comPort.getValue() + "\n");
		}
	}

	/**
	 * implement update method of Observer.
	 * 
	 */
	@Override
	public void update(Observable arg0, Object arg1) {
	}

	/**
	 * Localizable implementation
	 */
	@Override
	public void localeUpdated() {
		// Refreshing on a locale change reruns the full status update, including the hardware
		// comparison, the five second pause and a new worker.
		updatePortStatus(model.getPorts());
		((PortInfoModel) table.getModel()).setTableData(comPortsList);
		((PortInfoModel) table.getModel()).fireTableDataChanged();
	}

	/**
	 * Returns the autosetup button
	 * 
	 * @return the autosetup button
	 */
	protected ActionButton getAutoSetup() {
		return autoSetupButton;
	}

	/**
	 * Returns the 'configure on detected COM port' option
	 * 
	 * @return - rbnScanOption1 - radio button rbnScanOption1
	 */
	public LRadioButton getRbnScanOption1() {
		return rbnScanOption1;
	}

	/**
	 * Returns the 'all COM ports' option
	 * 
	 * @return - rbnScanOption2 - radio button rbnScanOption2
	 */

	public LRadioButton getRbnScanOption2() {
		return rbnScanOption2;
	}

	/**
	 * Returns the instance of 'JDialog'
	 * 
	 * @return parent object of JDialog
	 */
	private JDialog getParentDialg() {
		Container parent = getParent();
		// Climbs parent containers until a JDialog is found; the panel must already be inside one.
		while (!(parent instanceof JDialog)) {
			parent = parent.getParent();
		}
		return (JDialog) parent;
	}
}
