/*
 * Builds and shows an error dialog for an ErrorDetails value. Each constructor passes its owner to
 * the superclass and then calls constructDialog. That method picks a yellow alert icon for WARNING
 * and a red one for any other or null type, lays out the message beside the icon above a centred
 * OK button, then makes the dialog modal, centres it and shows it. Pressing the OK button, or
 * Enter while it has focus, disposes the dialog. eventDispatched raises the dialog whenever a
 * window-activated event arrives while it is visible.
 */
package com.jalnenor.barracuda.exceptions;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CenterOnScreenUtil;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.people.report.logbook.DateRangeUI;
import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/***
 * Class to display the errors encountered during application usage
 * 
 */

@SuppressWarnings("deprecation")
public class ErrorDialog extends AbstractDialog implements ActionListener,
		IGUIBarracudaConstants, AWTEventListener {

	private static final Logger LOG = Logger.getLogger(ErrorDialog.class);

	/**
	 * Non-modal constructor owned by a frame.
	 * 
	 * @param frame
	 * @param errorDetails
	 */

	public ErrorDialog(Frame frame, ErrorDetails errorDetails) {
		// The false flag does not last, because constructDialog calls setModal(true) before
		// showing the dialog.
		super(frame, false);

		constructDialog(errorDetails, frame);

	}

	/**
	 * 
	 * 
	 * @param dialog
	 * @param errorDetails
	 */

	public ErrorDialog(LDialog dialog, ErrorDetails errorDetails) {
		super(dialog, true);

		constructDialog(errorDetails, dialog);
	}

	/**
	 * Construction of the widget components.
	 */

	public ErrorDialog(ErrorDetails errorDetails) {
		super(null);

		// With no owner window, the dialog is centred against null rather than over a parent.
		constructDialog(errorDetails, null);
	}

	public ErrorDialog(DateRangeUI dateRangeUI, ErrorDetails errorDetails) {
		super(dateRangeUI, true);
		constructDialog(errorDetails, dateRangeUI);
	}

	/**
	 * Construction of the widget components.
	 * 
	 * @param errorDetails
	 * @param focusComponent
	 */
	private void constructDialog(ErrorDetails errorDetails,
			Window focusComponent) {
		GUIUtils.setComponentBackGround(this, Color.WHITE);

		final URL glucofactsUrl = ImagesRoot.class.getResource(BarracudaUtils
				.getGUIResourceBundles().getString("glucofactsICONsm"));
		ImageIcon titleImage = new ImageIcon(glucofactsUrl);

		ImageIcon alertImage = null;
		// The null check sends a missing error type to the red icon instead of throwing.
		if (errorDetails.getErrorTypes() != null
				&& errorDetails.getErrorTypes().equals(
						BarracudaErrorTypes.WARNING)) {

			final URL yellowalertUrl = ImagesRoot.class
					.getResource(BarracudaUtils.getGUIResourceBundles()
							.getString("yellowalert"));
			alertImage = new ImageIcon(yellowalertUrl);
		} else {
			final URL redUrl = ImagesRoot.class.getResource(BarracudaUtils
					.getGUIResourceBundles().getString("redalert"));
			alertImage = new ImageIcon(redUrl);
		}

		setIconImage(titleImage.getImage());
		setTitle("glucoerr");

		JPanel mainPanel = new JPanel();
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		ActionButton btnOk = new ActionButton("ok"); //$NON-NLS-1$

		btnOk.addActionListener(this);
		btnOk.setActionCommand("4"); //$NON-NLS-1$
		btnOk.setSize(new Dimension(60, 30));
		btnPanel.add(btnOk);
		btnPanel.setBackground(Color.WHITE);

		mainPanel.setLayout(new BorderLayout());

		LLabel iconLabel = new LLabel();
		iconLabel.setBackground(Color.WHITE);

		JPanel mPanel = new JPanel();

		// The label shows only getErrorMessage; the exception message in ErrorDetails is not
		// displayed.
		LLabel msgLabel = new LLabel(errorDetails.getErrorMessage());

		btnOk.addKeyListener(new BtnKeyListener());
		mPanel.setBackground(Color.WHITE);

		iconLabel.setIcon(alertImage);
		mPanel.add(iconLabel, BorderLayout.WEST);

		mPanel.add(msgLabel);
		mainPanel.add(mPanel, BorderLayout.WEST);

		JPanel btnPanelBottom = new JPanel();
		btnPanelBottom.setLayout(new BorderLayout());
		mainPanel.setBackground(Color.WHITE);
		btnPanelBottom.setBorder(BorderFactory.createLineBorder(Color.WHITE));
		btnPanelBottom.add(btnPanel, BorderLayout.NORTH);

		mainPanel.add(btnPanelBottom, BorderLayout.SOUTH);
		getRootPane().setContentPane(mainPanel);
		setMinimumSize(new Dimension(200, 120));
		// This first pack gives the dialog its size before it is centred below.
		pack();
		setResizable(false);
		setModal(true);
		toFront();
		btnOk.grabFocus();

		// The dialog is centred over the owner only while that owner is showing; a hidden or
		// absent owner falls back to null.
		if (focusComponent != null && focusComponent.isVisible()) {
			CenterOnScreenUtil.center(this, focusComponent);
		} else {
			CenterOnScreenUtil.center(this, null);
		}

		pack();
		// On a modal dialog, setVisible(true) blocks until the dialog is disposed, so every
		// constructor returns only after the user dismisses it.
		setVisible(true);
	}

	/**
	 * 
	 * @param argv
	 *            String arguments
	 */
	public static void main(String argv[]) {
		// Runs the dialog on its own with sample details and no owner, logging a sample error
		// first.
		ErrorDetails details = new ErrorDetails();
		details.setErrorMessage("IO01");
		details.setExceptionMessage("");
		LOG.error("GLUCOFACTS has encountered an unexpected error.Please contact Customer Support.[Error Code:IO01]");
		new ErrorDialog(details);
	}

	/**
	 * ActionListener for the close button.
	 * 
	 * @param e
	 *            action event instance.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The action command is not checked, so any action event from the OK button closes the
		// dialog.
		dispose();
	}

	private class BtnKeyListener extends KeyAdapter {

		/**
		 * @param e
		 *            key event instance.
		 */
		@Override
		public void keyPressed(KeyEvent e) {
			// Only Enter closes the dialog here; other keys fall through to the button's normal
			// handling.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				ErrorDialog.this.dispose();
			}
		}
	}

	@Override
	public void eventDispatched(AWTEvent event) {
		// Only window-activated events matter, and only while the dialog is visible, so a shown
		// dialog is brought back in front.
		if (event.getID() == WindowEvent.WINDOW_ACTIVATED && isVisible()) {
			toFront();
		}
	}

}
