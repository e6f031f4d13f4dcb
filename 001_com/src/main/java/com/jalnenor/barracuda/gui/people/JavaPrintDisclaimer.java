/*
 * Shows a notice about printing with a message label, a "do not show again" check box and an OK
 * button, parented to the main frame fetched from ReferenceGlobal. Components are built and laid
 * out only when modeNEW is false. Pressing OK copies the check box state into agreeSelected and
 * then closes the dialog, while closing the window just disposes it. Callers then read
 * isAgreeSelected and can store the check box state through doNotShowPrintMsgStatus.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class JavaPrintDisclaimer extends AbstractDialog implements IGUIBarracudaConstants, ActionListener,
		IBarracudaConstants {

	public static Logger log = Logger.getLogger("ExportCSV.class");

	private ActionButton btnOK;
	private LLabel lblPrintIssueAgreement;
	private LCheckBox chkDoNotshowPrint;

	ResourceBundle resource = BarracudaUtils.getGUIResourceBundles();
	private boolean agreeSelected;

	/**
	 * Only modeNEW affects construction. When it is true, no components are created and
	 * chkDoNotshowPrint stays null.
	 */
	public JavaPrintDisclaimer(PeoplePanel peoplePanel, boolean modeNEW) {
		super((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), true);
		if (!modeNEW) {
			initComponents();
			init();
		}
	}
	/**
	 * Builds the dialog the same way as the PeoplePanel constructor, driven only by modeNEW.
	 */
	public JavaPrintDisclaimer(PrintReports printReports, boolean modeNEW) {
		super((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), true);
		if (!modeNEW) {
			initComponents();
			init();
		}
	}
	/**
	 * Must run before init, because the panels built there add these fields and Container.add
	 * throws a NullPointerException for a null component. The check box starts unchecked, so OK
	 * sets agreeSelected to false unless the user ticks it first.
	 */
	private void initComponents() {
		lblPrintIssueAgreement = new LLabel();
		lblPrintIssueAgreement.setBackground(Color.white);
		lblPrintIssueAgreement.setBorder(BorderFactory.createEmptyBorder(6, 9, 0, 0));
		chkDoNotshowPrint = new LCheckBox();
		chkDoNotshowPrint.setBackground(Color.white);
		lblPrintIssueAgreement.setText("PrintIssueString");
		lblPrintIssueAgreement.setFont(lblPrintIssueAgreement.getFont().deriveFont(Font.PLAIN));
		lblPrintIssueAgreement.setBackground(Color.white);
		btnOK = new ActionButton("ok");
		chkDoNotshowPrint.setText("DonotShowCheck");
		chkDoNotshowPrint.setFont(chkDoNotshowPrint.getFont().deriveFont(Font.PLAIN));
		btnOK.addActionListener(this);
		chkDoNotshowPrint.setSelected(false);
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getNorthPanel(), BorderLayout.NORTH);
		add(getSouthPanel(), BorderLayout.SOUTH);
		setLocationRelativeTo(null);
		// Closing from the title bar disposes the dialog without touching agreeSelected, so the
		// flag keeps its last value, which is false if OK was never pressed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				performCancelAction();
			}
		});

	}

	private Component getNorthPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel north = new JPanel(new BorderLayout());
		north.add(lblPrintIssueAgreement, BorderLayout.NORTH);
		north.setBackground(Color.white);
		panel.add(north, BorderLayout.NORTH);
		return panel;
	}

	/**
	 * Puts the check box at the left (WEST) and the OK button at the right (EAST) of one bottom
	 * row.
	 */
	private Component getSouthPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		panel.add(btnOK);

		JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
		south.add(chkDoNotshowPrint);

		JPanel finalSouthPanel = new JPanel(new BorderLayout());
		finalSouthPanel.add(south, BorderLayout.WEST);
		finalSouthPanel.add(panel, BorderLayout.EAST);
		return finalSouthPanel;
	}

	private void performCancelAction() {
		this.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This listener is registered only on btnOK, so every event it receives takes this branch
		// and the flag mirrors the check box.
		if (e.getSource() == btnOK) {
			if (chkDoNotshowPrint.isSelected()) {
				agreeSelected = true;
			} else {
				agreeSelected = false;
			}
		}
		// Dispose is queued with invokeLater so it runs after the current event dispatch finishes,
		// not inside the button's listener callback.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				performCancelAction();
			}
		});

	}
	
	/**
	 * The null check covers dialogs built with modeNEW true, where initComponents never ran.
	 * Otherwise the check box state is saved as the string "true" or "false".
	 */
	public void doNotShowPrintMsgStatus() {
		if (chkDoNotshowPrint != null) {
			GlobalSettingsPropertiesUtility.setDoNotShowPrintMsg((chkDoNotshowPrint.isSelected() == true)? "true":"false");
			System.out.println("chkDoNotshowPrint.isSelected()               "+ chkDoNotshowPrint.isSelected());
		}
	}

	public boolean isAgreeSelected() {
		return agreeSelected;
	}
}
