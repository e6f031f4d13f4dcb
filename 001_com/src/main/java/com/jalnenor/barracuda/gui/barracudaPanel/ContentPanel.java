/*
 * Panel whose background is a rounded rectangle filled with a gradient that is white at both ends,
 * so it paints as solid white.
 */
package com.jalnenor.barracuda.gui.barracudaPanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Implements an JPanel to paint the background of the Panels.
 */
public class ContentPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		GradientPaint paint = new GradientPaint(0, 0, Color.WHITE, 0, super.getHeight() * 1 / 10, Color.WHITE, false);
		g2.setPaint(paint);
		// Starting at x=-10 with width+10 pushes the left rounded corners outside the panel, so
		// only the right-hand corners show rounding.
		g2.fillRoundRect(-10, 0, super.getWidth() + 10, super.getHeight(), 15, 15);

	}
}
