/*
 * Shows a dialog for choosing which ports the meter monitor watches and whether monitoring is on,
 * backed by a ManageConnectionsModel taken from the connection panel. The constructor snapshots
 * the current settings, sets the device filter on the shared hardware handle, restarts the monitor
 * once per JVM, deep-copies the model for change detection, then builds and shows the UI. The
 * radio buttons change the live meter selection policy and the helper's static meter-monitor flag
 * at once. Save writes port names, statuses and scan option into the cached global settings,
 * pushes them to the handle and closes. Cancel, Escape and window closing restore the snapshot.
 */
package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LRadioButton;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Manage Connection Dialog of Application
 * 
 * @category GUI
 * 
 */
public class ManageConnectionDialog extends AbstractDialog  implements WindowListener, ActionListener ,PropertyChangeListener,IBarracudaConstants, IGUIBarracudaConstants {

	private static final Logger LOG = Logger.getLogger(ManageConnectionDialog.class);
	private static final long serialVersionUID = 1L;
	private ActionButton cancelButton;
	private ActionButton saveButton;
	private final LLabel mainNote = new LLabel("ManageCon");
	private final LLabel msgNote = new LLabel("ConnViaUsb");
	/**
	 * When true, setDataToPropertiesFile writes every port in the model, not only those marked for
	 * use; the flag is static, so it applies to all instances.
	 */
	private static boolean call_once=false;
	private final LLabel disableNote = new LLabel("SerialPort");
	/**
	 * Static, so all instances share one model; each new dialog replaces it with its own panel's
	 * model.
	 */
	private static ManageConnectionsModel model = null;
	/**
	 * Deep copy of the model taken at construction, compared in isDataChanged; if cloning fails it
	 * stays null, and every state then counts as changed.
	 */
	private ManageConnectionsModel originalModel = null;
	private BmiApplicationInterface objHandle;
	private JPanel dialog_CenterPanel = null;
	private JPanel dialog_NorthPanel = null;
	private JPanel northPanel = null;
	private LRadioButton rbnEnable = null;
	private LRadioButton rbnDisable = null;
	private ButtonGroup buttonGroup = null;
	private JPanel disablePanel = null;
	private JPanel centerPanel = null;
	private JPanel pnlConnectionPanel = null;
	private JPanel southPanel = null;
	private ImageIcon gfTitleIcon = null;
	private GlucofactsConnectionPanel mcPanel = null;
	/**
	 * Used both to join port names when saving and to split them in restartMonitor, so a name
	 * containing a comma comes back as two entries.
	 */
	private final String COMMA = ",";	
	private final Dimension screen;
	/**
	 * Return value of dispatchKeyEvent, set when Enter or Escape triggers an action.
	 */
	private boolean keyHandled = false;
	private GlobalSettings globalSettings = null;
	/**
	 * Snapshot of scan option, port name and port status that revertSettings copies back into
	 * globalSettings.
	 */
	private GlobalSettings mySettings = null;
	/**
	 * Static, so only the first dialog opened in the JVM restarts the monitor.
	 */
	private static boolean s_initialized = false;
	private boolean isAppolloBarracuda=false;
	/**
	 * Policy read from the handle before any radio toggle changes it; revertSettings restores it.
	 */
	private int savedMeterSelectionPolicy = 0;
	private boolean savedMeterMonitor = false;


	public ManageConnectionDialog(final LFrame frame, 	final String title, 	final boolean modal) {
		super(frame, title, modal);
		globalSettings=GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

		mcPanel = new GlucofactsConnectionPanel();
		model = mcPanel.getModel();
		
		// Takes a backup of port name, status, scan option and the meter-monitor flag before
		// anything can change them; Cancel and window closing restore these values from it, and
		// the meter selection policy saved below.
		saveGlobalSettings(globalSettings);
		addWindowListener(this);
		
		try {	
			// The instance type string picks the device filter below: an exact "Apollo-Barracuda"
			// match selects that filter, and any other value selects "PC-Barracuda".
			isAppolloBarracuda=GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");
	          objHandle=BmiApplicationHandler.getInstance();	         
	          // Read before the filter and monitor calls, so the saved value is the policy in
	          // force when the dialog opened.
	          savedMeterSelectionPolicy=objHandle.getCOMPortPolicy().getMeterSelectionPolicy();
	          if(isAppolloBarracuda){
		      objHandle.setDeviceFilter("Apollo-Barracuda");
	          }else{
	          objHandle.setDeviceFilter("PC-Barracuda");
	          }
	         
	          // restart the monitor only once, on the first dialog opened
	          if(s_initialized==false){  
	        	  // Stop then start, so the monitor runs with the filter just set.
	        	  objHandle.stopMonitor();
	        	  objHandle.startMonitor();
	        	  s_initialized=true;
	          
			   }	
	        } catch (BayerException e1) {
			// A failure here is only logged at debug level; construction continues with the model
			// and UI.
			LOG.debug("Error in setting filter to BmiApplicationHandler "
					+ e1.getCause() + CommonUtils.getStackTrace(e1));
		}
		
		try {
			// The clone is taken before any user edit, so isDataChanged compares later state with
			// the opening state.
			originalModel = (ManageConnectionsModel) model.clone();
		} catch (CloneNotSupportedException e1) {
			LOG.debug("Error in creating clone of ManageConnectionsModel"
					+ e1.getCause() + CommonUtils.getStackTrace(e1));
		}
		
		// Registers on the model and on each port present now; ports added to the list later get
		// no listener.
		model.addPropertyChangeListener(this);
		// initialize must run first, because addComponents uses the button group and panels
		// created there.
		initialize();
		addComponents();
		
		// Publishes this dialog through the helper singleton so other code can reach it.
		ManageConnectionHelper.getHelperInstance().setMcDialogInstance(this);
		this.setSize(750, 750);
		final URL strGFIconSmall=ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
		gfTitleIcon = new ImageIcon(strGFIconSmall);
		getRootPane().getContentPane().add(pnlConnectionPanel);
		pack();
		setIconImage(gfTitleIcon.getImage());
		screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the packed dialog: on a 1920x1080 screen a 600-pixel-wide dialog gets x = (1920
		// - 600) / 2 = 660.
		final int x = (screen.width - this.getWidth()) / 2;
		final int y = (screen.height - this.getHeight())/2;
		this.setLocation(x, y);
		setResizable(false);
		// Shown last, after content, size, icon and position are set.
		setVisible(true);
	}

	/**
	 * Method to initialize the GUI components
	 */
	private void initialize() {
		dialog_NorthPanel=  new JPanel(new BorderLayout());
		dialog_NorthPanel.add(mainNote, BorderLayout.NORTH);
		dialog_NorthPanel.add(msgNote, BorderLayout.SOUTH);

		disablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		disableNote.setFont(new Font(null, Font.BOLD, 13));
		buttonGroup = new ButtonGroup();
		rbnEnable = new LRadioButton("enable");
		rbnDisable = new LRadioButton("disable");

		// Starting state comes from the shared static meter-monitor flag, so the dialog reopens
		// showing the last choice saved; Cancel or closing the window undoes an unsaved toggle.
		if(ManageConnectionHelper.getHelperInstance().isMeterMonitor()){
			rbnEnable.setSelected(true);
		}else{
			rbnDisable.setSelected(true);
			// Same call rbnDisable makes when chosen, so a dialog that opens with monitoring off
			// starts with the panel in that state.
			GUIUtils.setChildrenDisabled(mcPanel,false);
		}

		disablePanel.add(disableNote);
		disablePanel.add(rbnEnable);
		disablePanel.add(rbnDisable);
		dialog_NorthPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));

		dialog_CenterPanel =  new JPanel(new BorderLayout());
		dialog_CenterPanel.setBorder(BorderFactory.createLineBorder(new Color(100,100,100)));

		northPanel =  new JPanel();
		mainNote.setFont(new Font(null, Font.BOLD, 15));
		northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
		northPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
		southPanel =  new JPanel(new FlowLayout(FlowLayout.RIGHT));

		saveButton = new ActionButton("save");
		saveButton.setActionCommand("save");
		saveButton.addActionListener(this);

		cancelButton = new ActionButton("strcancel");
		cancelButton.setActionCommand("strcancel");
		cancelButton.addActionListener(this);

		// Save starts disabled; propertyChange decides when to enable it.
		saveButton.setEnabled(false);
		cancelButton.setEnabled(true);

		rbnEnable.addActionListener(this);
		rbnDisable.addActionListener(this);

		// Property changes on the radio buttons also run propertyChange, so the Save state is
		// recomputed when they change.
		rbnEnable.addPropertyChangeListener(this);
		rbnDisable.addPropertyChangeListener(this);

		// Panel with a fixed 10-pixel margin on every side; it holds the whole dialog content.
		pnlConnectionPanel = new JPanel(new BorderLayout()) {
		private static final long serialVersionUID = 1L;

		@Override
		public Insets getInsets() {
		return new Insets(10, 10, 10, 10);
		}
		};



	}

	/**
	 *  Method to add all the components to respective panel
	 * 
	 * 
	 */

	private void addComponents(){
		// Grouping makes the two radio buttons mutually exclusive; the starting selection was
		// already set in initialize.
		buttonGroup.add(rbnEnable);
		buttonGroup.add(rbnDisable);
		northPanel.add(disablePanel);
		centerPanel.add(mcPanel.importPanel());	

		// Changes to the panel's auto-setup control also re-evaluate the Save button.
		mcPanel.getAutoSetup().addPropertyChangeListener(this);

		cancelButton.addActionListener(this);

		southPanel.add(cancelButton);
		southPanel.add(saveButton);
		dialog_CenterPanel.add(northPanel,BorderLayout.NORTH);
		dialog_CenterPanel.add(centerPanel,BorderLayout.CENTER);
		dialog_CenterPanel.add(southPanel,BorderLayout.SOUTH);

		pnlConnectionPanel.add(dialog_NorthPanel, BorderLayout.NORTH);
		pnlConnectionPanel.add(dialog_CenterPanel,BorderLayout.CENTER);

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {

		// Dispatches by object identity of the source component.
		final Object source = event.getSource();		
		if(source==saveButton)
		{
			performSaveAction();
		}
		else if(source==cancelButton)
		{
			performCancelAction(true);
		}
		// if meter monitor is selected i.e. rbnEnable is selected
		else if(source==rbnEnable)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// Applies policy 2 to the live handle at once, before Save; revertSettings puts back
			// the policy saved in the constructor.
			objHandle.getCOMPortPolicy().setMeterSelectionPolicy(2);
			model.setMeterDetection(true);
			model.setAutoSetup(false);			
			// Only setOption fires a model property change, which reaches propertyChange and
			// re-evaluates Save; the two setters above fire nothing.
			model.setOption("2");

			GUIUtils.setChildrenDisabled(mcPanel,true);
			ManageConnectionHelper.getHelperInstance().setMeterMonitor(true);
			// Scan option 1 is usable only while at least one port reports the detected status;
			// option 2 is selected either way.
			mcPanel.getRbnScanOption1().setEnabled(isMeterDetected());
			mcPanel.getRbnScanOption2().setSelected(true);
			GlucofactsConnectionPanel.table.setEnabled(false);
			
			mcPanel.markAll();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		// if meter monitor is deselected i.e. rbnDisable is selected
		else if(source==rbnDisable)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// Disabling sets policy 0 right away on the live handle, before Save; Cancel restores
			// global settings, this policy and the monitor flag.
			objHandle.getCOMPortPolicy().setMeterSelectionPolicy(0);
			// These setters fire no events, so the Save button is not re-evaluated through the
			// model here.
			model.setMeterDetection(false);
			model.setAutoSetup(true);
					
			GUIUtils.setChildrenDisabled(mcPanel,false);
			ManageConnectionHelper.getHelperInstance().setMeterMonitor(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	}

	/**
	 * Meter detection option is enabled if an equipment is connected
	 * @return true if meter is connected otherwise false
	 */
	private boolean isMeterDetected()
	{
		Port port = null;
		boolean isDetected = false;
		// Compares each status with the localized "Detected" text; one match is enough, and an
		// empty port list gives false.
		final List<Port> ports = model.getPorts();		
		for (final Iterator<Port> iterator = ports.iterator(); iterator.hasNext();) 
		{
			port = iterator.next();
			if(port.getStatus().equals(BarracudaLocale.getStr("Detected")))
			{
				isDetected = true;
			}
		}

		return isDetected;
	}
	/**
	 * 
	 * start the BmiApplicationMonitor
	 */
	private void startMonitor(){
		// Failures are logged at debug level and not rethrown, so the caller continues.
		try {
			objHandle.startMonitor();
		} catch (BayerException e1) {
			LOG.debug("Error in starting BmiApplication Monitor " + e1.getCause()
					+ CommonUtils.getStackTrace(e1));
		}
	}
	
	private void performCancelAction(final boolean closeDialog)
	{
		// Settings are restored before configuration mode is left. windowClosing passes false, so
		// this method does not dispose in that case.
		revertSettings();
		objHandle.setConfigurationMode(false,false);	
		if(closeDialog)
		{
			dispose();
		}
	}
	
	/**
	 * Backup the original settings 
	 * @param settings
	 */
	private void saveGlobalSettings(final GlobalSettings settings)
	{
		// Strings are immutable, so copying the three references freezes these values against
		// later changes to the live settings.
		mySettings=new GlobalSettings();
		mySettings.setStrScanOption(settings.getStrScanOption() );
		mySettings.setStrPortName(settings.getStrPortName());
		mySettings.setStrPortStatus(settings.getStrPortStatus());
		// The flag is static in the helper and the radio buttons change it, so it is captured here
		// for revertSettings.
		savedMeterMonitor=ManageConnectionHelper.getHelperInstance().isMeterMonitor();

	}
	
	/**
	 * Revert changes to port policy if Cancel button is pressed.
	 */
	private void revertSettings()
	{	
		globalSettings.setStrPortName(mySettings.getStrPortName());      
		LOG.info("Current Port status mySettings.getStrPortStatus()"+mySettings.getStrPortStatus());
		globalSettings.setStrPortStatus(mySettings.getStrPortStatus());
		globalSettings.setStrScanOption(mySettings.getStrScanOption());
		// Undoes a policy set by either radio button.
		objHandle.getCOMPortPolicy().setMeterSelectionPolicy(savedMeterSelectionPolicy);
		ManageConnectionHelper.getHelperInstance().setMeterMonitor(savedMeterMonitor);

	}
	/**
	 * Save changes to port policy if Save button is pressed.
	 */
	private void performSaveAction()
	{
		// Must run before restartMonitor, which reads the port names and scan option that this
		// step writes.
		setDataToPropertiesFile();
		restartMonitor();


	}
	private void restartMonitor(){

		try {	
			final List<String> list = new ArrayList<String>();
			// Fetched again from the cache so it reflects what setDataToPropertiesFile just wrote.
			final GlobalSettings globalSettings=GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();
			final String strPortName = globalSettings.getStrPortName();
			int i=0;
			// A null name list leaves the enabled-port list empty; "COM1,COM3" becomes [COM1,
			// COM3].
			if(strPortName!=null)
			{
				final String[] split = strPortName.split(COMMA);
				for (i= 0; i < split.length;i++) 
				{				  
					list.add(split[i]);
				}	
			}
			objHandle.getCOMPortPolicy().setEnabledPorts(list);
			// With monitoring off the policy is 0; otherwise the scan option text is parsed, so it
			// must be numeric, e.g. "2" gives policy 2.
			if (!ManageConnectionHelper.getHelperInstance().isMeterMonitor()) {
				objHandle.getCOMPortPolicy().setMeterSelectionPolicy(0);
			} else {
				objHandle.getCOMPortPolicy().setMeterSelectionPolicy(
						Integer.parseInt(globalSettings.getStrScanOption()));
			}
			
			// Order: leave configuration mode, activate the enabled ports, then start the monitor.
			objHandle.setConfigurationMode(false, true);
			objHandle.activateCOMPorts();
			LOG.info("POLICY: "+objHandle.getCOMPortPolicy().getMeterSelectionPolicy());
			startMonitor();
			
			


		} catch (BayerException e1) {
			LOG.debug("Error in restarting BmiApplication Monitor " + e1.getCause()
					+ CommonUtils.getStackTrace(e1));
		}
		// Runs even if a handle call threw, so Save always closes the dialog.
		this.dispose();
	}
	/**
	 *Set values to Properties file 
	 */

	private void setDataToPropertiesFile() {
		final List<Port> ports = model.getPorts();		
		Port port = null;
		String strPortNames = "";
		String statusPort = "";
		
		model.getOption();

		for (final Iterator<Port> iterator = ports.iterator(); iterator.hasNext();) 
		{
			port = iterator.next();
			// Both branches add the same text per port; they differ only in whether the port's use
			// flag is checked.
			if(call_once){				
					strPortNames=strPortNames.concat( port.getPortName()+COMMA);	
					// Any case of "detected" is stored in lower case; other statuses are stored as
					// they are.
					if (port.getStatus().equalsIgnoreCase("Detected")){
						statusPort=statusPort.concat("detected"+COMMA);
					}else{
					statusPort=statusPort.concat(port.getStatus()+COMMA);	
					}
					
					
				} 
			
			else if(strPortNames		!=	null		&&	statusPort			!=	null){
				// Example: COM1 (used, Detected), COM2 (unused), COM3 (used, Free) gives names
				// "COM1,COM3," and statuses "detected,Free," before trimming.
				if(port.getUsePort() ){
					strPortNames=strPortNames.concat( port.getPortName()+COMMA);	
					if (port.getStatus().equalsIgnoreCase("Detected")){
						statusPort=statusPort.concat("detected"+COMMA);
					}else{
					statusPort=statusPort.concat(port.getStatus()+COMMA);	
					}	
				}
			}
		}
		// drop the trailing separator
		if(strPortNames!=null && statusPort!=null){
			// Needs at least one appended port; with none, length - 1 is -1 and substring throws
			// StringIndexOutOfBoundsException. propertyChange disables Save while no port is
			// marked for use.
			strPortNames=strPortNames.substring(0, strPortNames.length()-1);
			statusPort=statusPort.substring(0, statusPort.length()-1);
		}

		final GlobalPropertiesCacheManager globalPropertiesCacheManager=GlobalPropertiesCacheManagerImpl.getInstance();
		final GlobalSettings globalSettings=	globalPropertiesCacheManager.getGlobalSettings();
		String strScanOpt1;
		// A stored scan option of "2" is kept; otherwise the panel model's option is used, falling
		// back to "2" when there is no panel.
		if(globalSettings.getStrScanOption().equals("2")){
			strScanOpt1="2";
			
		}else{
			if(mcPanel != null )
				strScanOpt1=mcPanel.getModel().getOption();
			else
				strScanOpt1="2";
		}
				
		// Port names, statuses and scan option are written only with monitoring on; with it off
		// only scanOption is set, to "0", through the cache manager.
		if (ManageConnectionHelper.getHelperInstance().isMeterMonitor()) {
			globalSettings.setStrPortName(strPortNames); 
			globalSettings.setStrPortStatus(statusPort); 			
			globalSettings.setStrScanOption(strScanOpt1); 
		} else {
			globalPropertiesCacheManager.setGlobalSettings("scanOption", "0");
		}
		
		// Stores the meter-monitor flag as the text "true" or "false".
		globalPropertiesCacheManager.setGlobalSettings("isMeterDetected",""+ManageConnectionHelper.getHelperInstance().isMeterMonitor());
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent
	 * )
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Three rules run in order, and the later ones override: Save is enabled if the model
		// differs from the snapshot, forced on while the EULA flag is not "true", and forced off
		// when no port is marked for use.
		saveButton.setEnabled(isDataChanged());
		Port port = null;
		final List<Port> ports = model.getPorts();
		boolean portUsed=false;

		for (final Iterator<Port> iterator = ports.iterator(); iterator.hasNext();) {
			port = iterator.next();
			if(port.getUsePort())
				portUsed=true;
		}
		if(globalSettings.getIsEulaShown().equals("true")==false)
		{
			saveButton.setEnabled(true);
		}
		if(portUsed==false){
			saveButton.setEnabled(false);
		}
	}

	/**
	 * 
	 * @return true if the model differs from the original one
	 */
	private boolean isDataChanged() {
		// Deep comparison through ManageConnectionsModel.equals; with a null snapshot this returns
		// true.
		return !model.equals(originalModel);
	}

	public ActionButton getSaveButton() {
		return saveButton;
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
		// Enter acts only when Save or Cancel is the event source; Escape cancels wherever it
		// comes from.
		if (keyEvent.getID() == KeyEvent.KEY_PRESSED){
			if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER && keyEvent.getSource() == saveButton )
			{
				performSaveAction();
				keyHandled = true;   

			}
			else if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER && keyEvent.getSource() == cancelButton )
			{
				performCancelAction(true);
				keyHandled = true;   

			}
			else if(keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				performCancelAction(true);
				keyHandled = true;
			}


		}		
		return keyHandled;
	}
	@Override
	public void windowActivated(WindowEvent arg0) {

	}
	@Override
	public void windowClosed(WindowEvent arg0) {

	}
	@Override
	public void windowClosing(WindowEvent arg0) {
		// Closing from the window frame is treated as Cancel, without the explicit dispose.
		performCancelAction(false);
	}
	@Override
	public void windowDeactivated(WindowEvent arg0) {

	}
	@Override
	public void windowDeiconified(WindowEvent arg0) {

	}
	@Override
	public void windowIconified(WindowEvent arg0) {

	}
	@Override
	public void windowOpened(WindowEvent arg0) {

	}

}
