/*
 * Panel that fills its whole area with a vertical gradient from white at the top to black at 70
 * percent of its height, staying black below that.
 */
package com.jalnenor.barracuda.gui.barracudaPanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel to paint gradient 
 */
public class GradientPanel extends JPanel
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
		// Integer arithmetic truncates: a height of 15 gives 105/10 = 10.
		GradientPaint paint = new GradientPaint(0, 0, Color.WHITE, 0, new Integer(
				((getHeight() * 7 / 10))), Color.BLACK);
		g2.setPaint(paint);
		g2.fillRect(0, 0, getWidth(), getHeight());
	}
}
