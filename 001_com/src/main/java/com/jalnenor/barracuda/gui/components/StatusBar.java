package com.jalnenor.barracuda.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status line: shows on the left the messages and on the right the meter state sent through
 * StatusBarEvent. Every status bar registers itself in ListenerList when built.
 */
public class StatusBar extends JPanel implements StatusBarEventListener {

	private static final long serialVersionUID = 1L;

	private final JLabel messageLabel;
	private final JLabel meterStateLabel = new JLabel("");

	public StatusBar(String message) {
		super(new BorderLayout());
		// Not opaque, so the background of the parent shows through.
		setOpaque(false);
		messageLabel = new JLabel(message);
		messageLabel.setForeground(Color.GRAY);
		meterStateLabel.setForeground(Color.GRAY);
		add(messageLabel, BorderLayout.WEST);
		add(meterStateLabel, BorderLayout.EAST);
		// Registered for as long as ListenerList keeps it; nothing here removes it.
		ListenerList.addListener(this);
	}

	public void showMessage(StatusBarEvent statusBarEvent) {
		messageLabel.setText(statusBarEvent.getMessage());
	}

	public void showMeterState(StatusBarEvent statusBarEvent) {
		meterStateLabel.setText(statusBarEvent.getMessage());
	}
}
