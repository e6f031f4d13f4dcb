/*
 * Shows a modal startup prompt holding one message label, a "don't ask again" checkbox and an OK
 * button. The constructor builds nested white panels, packs, and ends with setVisible(true).
 * Because the dialog is modal, the constructor returns only after the dialog is gone. OK, clicked
 * or pressed with Enter, stores isPCInstanceCheckReq=false when the box is ticked, disposes the
 * dialog and launches the main frame. Closing the window instead only disposes it, without
 * launching the frame.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Modal prompt shown before the main frame is launched; the user may switch off
 * the PC instance check for later starts.
 */
public class CDPromptDialog extends AbstractDialog implements ActionListener, ItemListener, IGUIBarracudaConstants,
IBarracudaConstants {
	private static final Logger LOG = Logger.getLogger(CDPromptDialog.class);
	private static final long serialVersionUID = 1L;

	private final LCheckBox askChkBox;

	private ActionButton okBtn;

	private final ImageIcon gfTitleIcon = GUIUtils.loadImage("glucofactsICONsm");
	private final LLabel centerLbl;
	private final JPanel southBtnChkBxPnl;
	private final JPanel schkBxPnl;
	private final JPanel buttonPnl;
	private final JPanel dwnldInstallpanel;
	private final JPanel cntrLblPnl;
	/**
	 * Mirrors the checkbox state through itemStateChanged and is read only when OK is handled.
	 */
	boolean isChkBoxSel;
	
	/**
	 * Create an instance of this class and show it.
	 * 
	 * @param frame
	 *            frame the dialog is positioned relative to.
	 */
	public CDPromptDialog(BarracudaFrame frame) {
		// No owner is passed; the frame argument is used only to position the dialog.
		super(null);
		setIconImage(gfTitleIcon.getImage());
		centerLbl = new LLabel();
		centerLbl.setBackground(Color.WHITE);
		centerLbl.setText("CDPromtMsg");

		okBtn = new ActionButton("Ok");
		okBtn.setActionCommand("OkAction");
        okBtn.addActionListener(this);
        // Lets Enter on the focused OK button do the same as a click.
        okBtn.addKeyListener(new BtnKeyListener());
		askChkBox = new LCheckBox("dontAskAgainMsg");
		askChkBox.setBackground(Color.WHITE);
		askChkBox.setActionCommand("AskAgain");
		askChkBox.addItemListener(this);
		// The checkbox also sends action events here, but actionPerformed ignores them because
		// their source is not a JButton.
		askChkBox.addActionListener(this);

		this.southBtnChkBxPnl = new JPanel(new FlowLayout(5));
		southBtnChkBxPnl.setBackground(Color.WHITE);
		schkBxPnl = new JPanel(new BorderLayout()) {
			// A panel without a border gets its getInsets result from this deprecated insets()
			// method, so the layout keeps 10 px top, left and bottom and 50 px right around the
			// checkbox.
			public java.awt.Insets insets() {
				return new java.awt.Insets(10, 10, 10, 50);
			}
		};
		schkBxPnl.setBackground(Color.WHITE);
		schkBxPnl.add(askChkBox, BorderLayout.BEFORE_LINE_BEGINS);

		buttonPnl = new JPanel();
		buttonPnl.setBackground(Color.WHITE);
		buttonPnl.add(okBtn);

		southBtnChkBxPnl.add(schkBxPnl);
		southBtnChkBxPnl.add(buttonPnl);

		this.dwnldInstallpanel = new JPanel(new BorderLayout()) {
			public java.awt.Insets insets() {
				return new java.awt.Insets(10, 10, 10, 30);
			}
		};
		this.cntrLblPnl = new JPanel(new BorderLayout()) {
			public java.awt.Insets insets() {
				// Padding of 0 top, 25 left, 15 bottom, 0 right around the message label.
				return new java.awt.Insets(00, 25, 15, 0);
			}
		};
		cntrLblPnl.setBackground(Color.WHITE);
		cntrLblPnl.add(centerLbl, BorderLayout.BEFORE_LINE_BEGINS);

		dwnldInstallpanel.setBackground(Color.WHITE);
		dwnldInstallpanel.add(southBtnChkBxPnl, BorderLayout.SOUTH);
		dwnldInstallpanel.add(cntrLblPnl, BorderLayout.CENTER);
		// Label in the centre, checkbox and OK button along the bottom.
		getRootPane().setContentPane(dwnldInstallpanel);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		setResizable(false);
		// Modal must be set before setVisible, or the constructor would not block until the dialog
		// closes.
		setModal(true);
		setTitle(BarracudaLocale.getStr("GLUCOFACTSDELUXE"));
		setLocationRelativeTo(frame);
		setResizable(false);
		// Blocks here until performOkAction or the close box disposes the dialog.
		setVisible(true);
	}

	/**
	 * Capture the event on OK button.
	 * 
	 * @see java.awt.event.ActionListener
	 */
	public void actionPerformed(ActionEvent a) {

		if (a.getSource() instanceof JButton && a.getActionCommand() == "OkAction") {
			performOkAction();
		}
	}

	public void itemStateChanged(ItemEvent i) {
		GlobalPropertiesCacheManagerImpl.getInstance();
		if (i.getSource() instanceof JCheckBox) {
			if (askChkBox.isSelected()) {
				isChkBoxSel = true;
			} else {
				isChkBoxSel = false;
				LOG.info("Setting PC Instance check failed");
			}
		}
	}
	
	private void performOkAction() {
		GlobalPropertiesCacheManager gm = GlobalPropertiesCacheManagerImpl.getInstance();
		// When the box is left unticked, nothing is written, so an existing setting is kept rather
		// than reset to true.
		if (isChkBoxSel) {
			gm.setGlobalSettings("isPCInstanceCheckReq", "false");
		}
		// Destroy this dialog.
		dispose();
		BarracudaCore.getInstance().getLicenceAgreement().launchBarracudaFrame();
	}

	private class BtnKeyListener extends KeyAdapter {

		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				// Enter is acted on only when the OK button itself has focus.
				if (event.getSource() == okBtn) {
					performOkAction();
				}
			}
		}
	}
}
