package com.jalnenor.barracuda.reports.print;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import li.netcat.print.PreviewPanel;
import li.netcat.print.Print;

/**
 * Preview window of a Print: its PreviewPanelCustom, whose PrintManagerCustom prints it, in a
 * scrolling frame made when the preview is opened.
 */
public class PrintPreview {

	private final PreviewPanelCustom previewPanel;

	public PrintPreview(Print print) {
		previewPanel = new PreviewPanelCustom(print);
	}

	public PreviewPanel getPreviewPanel() {
		return previewPanel;
	}

	public void open() {
		// A Swing component has only one parent, so a second open() moves the panel out of the
		// first frame.
		JFrame frame = new JFrame();
		// Closing disposes only this window and does not end the program.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(previewPanel));
		frame.setSize(new Dimension(800, 900));
		// Passing null centres the frame on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
