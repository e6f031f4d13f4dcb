/*
 * Panel that paints itself as a white rounded rectangle with 30-pixel corner arcs and reports
 * fixed 5-pixel insets on every side.
 */
package com.jalnenor.barracuda.gui.barracudaPanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel to paint a round rectangle
 */

public class RoundRecPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g)
	{
		// Runs first so an opaque panel's background fills the corners the rounded rectangle
		// leaves uncovered.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		GradientPaint paint = new GradientPaint(0, 0, Color.WHITE, 0, new Integer(
				((getHeight() * 9 / 10))), Color.WHITE);
		g2.setPaint(paint);
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), 30, 30);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#getInsets()
	 */
	public Insets getInsets()
	{
		// A new Insets object is returned on each call; this override ignores any border's insets,
		// keeping children 5 pixels from every edge.
		return new Insets(5, 5, 5, 5);
	}

}
