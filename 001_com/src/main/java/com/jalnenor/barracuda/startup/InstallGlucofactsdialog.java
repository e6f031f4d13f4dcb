/*
 * Shows a modal dialog offering to install Glucofacts, with a "don't ask again" check box and Not
 * Now and OK buttons. The constructor builds and shows it. Mouse clicks and Enter key presses on
 * either button both lead to performOkAction or performNotNowAction. Item events from the check
 * box keep isChkBoxSel and globalPropertyCache up to date. Both actions read that state, and if
 * the box is ticked they set "isPCInstanceCheckReq" to "false" before disposing. Disposing fires
 * windowClosed, which launches the main frame, so either choice lets startup carry on.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * This class creates a dialog that offers to install Glucofacts.
 */
public class InstallGlucofactsdialog extends AbstractDialog implements ActionListener, ItemListener, IGUIBarracudaConstants, IBarracudaConstants {

	private static final Logger LOG = Logger.getLogger(InstallGlucofactsdialog.class);

	private static final long serialVersionUID = 1L;

	private final LCheckBox askChkBox;
	
	
	private final ActionButton notNowBtn;
	
	private ActionButton okBtn;
	
	
	private GlobalPropertiesCacheManager globalPropertyCache;
	
	
	private final LLabel centerLbl;

	private final JPanel southBtnChkBxPnl;
	
	private final JPanel schkBxPnl;

	private final JPanel dwnldInstallpanel;

	private final JPanel buttonPnl;

	private final JPanel cntrLblPnl;
	

	ImageIcon gfTitleIcon = GUIUtils.loadImage("glucofactsICONsm"); 

	
	/**
	 * Mirrors the check box state and starts false. It is written only by itemStateChanged, so
	 * globalPropertyCache has been fetched whenever this is true.
	 */
	boolean isChkBoxSel ;
	
	
	
	public InstallGlucofactsdialog(final BarracudaFrame owner){
		
		// No owner is passed to the superclass; the owner argument is used only to place the
		// dialog at setLocationRelativeTo.
		super(null);
		this.setIconImage(gfTitleIcon.getImage());
		

		centerLbl = new LLabel();
		centerLbl.setBackground(Color.WHITE);
		centerLbl.setText("installGlucofactsMsg");
		
		
		notNowBtn = new ActionButton("NotNow");
		
		notNowBtn.setActionCommand( "NotNowAction" );
		notNowBtn.addActionListener( this );
		notNowBtn.addKeyListener(new BtnKeyListener());
		
		okBtn = new ActionButton("ok");

		okBtn.setActionCommand( "OkAction" );
		okBtn.addActionListener( this );
		okBtn.addKeyListener(new BtnKeyListener());
		
		// Create the check box
		askChkBox = new LCheckBox("dontAskAgainMsg");
		askChkBox.setBackground(Color.WHITE);
		askChkBox.setActionCommand("AskAgain");
		askChkBox.addItemListener(this);
		askChkBox.addActionListener(this);

		southBtnChkBxPnl = new JPanel(new FlowLayout(5));
		southBtnChkBxPnl.setBackground(Color.WHITE);
	
		// The wide right inset of 50 keeps the check box apart from the buttons beside it in the
		// flow panel.
		schkBxPnl =	new JPanel(new BorderLayout()){
				@Override
			public Insets insets() {
				return new Insets(10,10,10,50);
			}
		};
		
		schkBxPnl.setBackground(Color.WHITE);
		schkBxPnl.add(askChkBox,BorderLayout.BEFORE_LINE_BEGINS);
		
		buttonPnl = new JPanel();
		buttonPnl.setBackground(Color.WHITE);
		buttonPnl.add(notNowBtn);
		buttonPnl.add(okBtn);
		
		southBtnChkBxPnl.add(schkBxPnl);
		southBtnChkBxPnl.add(buttonPnl);
		
		
		dwnldInstallpanel = new JPanel(new BorderLayout()) {
			@Override
			public Insets insets() {
				return new Insets(10, 10, 10, 30);
			}
			
		};
		
		cntrLblPnl = new JPanel(new BorderLayout()) {
			@Override
			public Insets insets() {
				return new Insets(0, 25, 15, 0);
			}
			
		};

		cntrLblPnl.setBackground(Color.WHITE);
		cntrLblPnl.add(centerLbl,BorderLayout.BEFORE_LINE_BEGINS);
		dwnldInstallpanel.setBackground(Color.WHITE);
		dwnldInstallpanel.add(southBtnChkBxPnl, BorderLayout.SOUTH);
		dwnldInstallpanel.add(cntrLblPnl, BorderLayout.CENTER);
		getRootPane().setContentPane(dwnldInstallpanel);
		
		// Closing with the window's X also disposes the dialog, so windowClosed still launches the
		// main frame. In that case neither action runs and the check box choice is not stored.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent we) {
				// Launch the main frame once this dialog has been closed.
				BarracudaCore.getInstance().getLicenceAgreement().launchBarracudaFrame();
			}
		});
		
		// pack runs before setLocationRelativeTo so that centring uses the real size. Because the
		// dialog is modal, setVisible(true) blocks the constructor until the dialog is disposed.
		pack();
		setModal( true );
		setResizable(false);
		setTitle(BarracudaLocale.getStr("installGfTitle"));
		
		setLocationRelativeTo(owner);

		setResizable(false);
		setVisible(true);
		
		
	}
	/*
	 *This method performs the action based on the button selected.
	 *In case of OK Button: after storing the "Don't ask again" choice, the Glucofacts install site is opened in default system browser.
	 *In case NotNow Button: It closes the current Installglucofactsdialog 
	 */
	@Override
	public void actionPerformed( ActionEvent ae ) {
	    
		// The check box also reports its "AskAgain" action here, but only button sources are
		// handled; its state is tracked through itemStateChanged instead.
		if ( ( (JComponent) ae.getSource() instanceof JButton ) ) {
			
			if (ae.getActionCommand() == "OkAction") { 
				performOkAction();
				
		    }
			else if (ae.getActionCommand() == "NotNowAction") {
				performNotNowAction();
		    }

		}
	}
	
	
	/*
	 * Tracks the state of the "Don't ask again" checkbox.
	 */
	
	public void itemStateChanged(ItemEvent ik) {
		
		// The cache is fetched on every toggle, before the flag is set, so that later actions can
		// write the setting whenever the flag is true.
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		if ( ( (JComponent) ik.getSource() instanceof JCheckBox ) ) {
			
			if(askChkBox.isSelected()) {
			    this.isChkBoxSel = true ;
	
				
			}else {
			  	this.isChkBoxSel = false ;	 
			   
			}
			
		}	
	}
	
	/*
	 * This method disables the PC instance check if requested and opens the Glucofacts install site in default browser.
	 */
		private void performOkAction() {
			
			// The setting is written only when the box is ticked at the moment OK is chosen;
			// unticking it again leaves the stored value alone.
			if(this.isChkBoxSel)
			globalPropertyCache.setGlobalSettings("isPCInstanceCheckReq","false");	
			
			// Disposing first closes the dialog and starts the main frame through windowClosed,
			// before the browser is opened.
			dispose();
			globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
			globalPropertyCache.getGlobalSettings().getInternetCheckStatus();
			//Opens Glucofacts install site in default browser
			try{
			BrowserLaunch.openURL(BarracudaLocale.getStr("InstallGlucofactsHttp"));
			}catch(Exception e){
				new CDPromptDialog(null);
			}
			
			}
		
		
		/*
		 * perform "NotNow" Action 
		 */

		private void performNotNowAction() {

			// Same rule as for OK: the setting changes only while the box is ticked.
			if(this.isChkBoxSel)
				globalPropertyCache.setGlobalSettings("isPCInstanceCheckReq","false");	

			dispose();

		}
		
		
		/**
		 * This class handles the Key Event of the keys on this Action button
		 * pressed.
		 */
		private class BtnKeyListener extends KeyAdapter {
			/**
			 * Handles the pressing of the key events
			 */
			public void keyPressed(KeyEvent ke) {
				
			

				// Enter on a focused button runs the same action as clicking it. Other keys are
				// ignored.
				if ( ke.getKeyCode() == KeyEvent.VK_ENTER ) {
					if( ( ke.getSource() == notNowBtn)) {
			
						performNotNowAction();
						
					}
					if( ( ke.getSource() == okBtn)) {
						
						performOkAction();
					}
				}		
			}
		}
	
	
}
