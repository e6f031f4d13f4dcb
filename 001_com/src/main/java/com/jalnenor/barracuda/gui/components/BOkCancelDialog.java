package com.jalnenor.barracuda.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Dialog that asks a question with an OK and a Cancel button. OK runs validateUserInputs and
 * closes the dialog unless it throws; Cancel runs cancelButtonHandler. Subclasses that build their
 * own content use the constructor without a message.
 */
public class BOkCancelDialog extends AbstractDialog {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(BOkCancelDialog.class);

	private ActionButton okButton;
	private ActionButton cancelButton;

	/**
	 * No buttons are made here: okButton and cancelButton stay null, so the button text setters
	 * work only on a dialog built with a message.
	 */
	public BOkCancelDialog(Frame owner, boolean modal, String titleKey) {
		super(owner, titleKey, modal);
	}

	public BOkCancelDialog(Frame owner, String titleKey, String message) {
		// A dialog with a message is always modeless.
		super(owner, titleKey, false);
		okButton = new ActionButton("ok");
		cancelButton = new ActionButton("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// dispose runs only if validateUserInputs returns; an exception is logged and
					// the dialog stays open for another try.
					validateUserInputs();
					dispose();
				} catch (Exception ex) {
					LOG.error(ex.getMessage(), ex);
				}
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButtonHandler();
			}
		});
		// The message shows as given; only the title and the button texts are resource keys.
		JLabel messageLabel = new JLabel(message);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().setBackground(Color.WHITE);
		getContentPane().add(messageLabel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Work of the OK button; an exception keeps the dialog open.
	 */
	protected void validateUserInputs() throws Exception {
	}

	/**
	 * Work of the Cancel button: closes the dialog.
	 */
	protected void cancelButtonHandler() {
		// dispose also removes the key dispatcher and the open count.
		dispose();
	}

	public void setOkButtonText(String textKey) {
		okButton.setText(textKey);
	}

	public void setCancelButtonText(String textKey) {
		cancelButton.setText(textKey);
	}
}
