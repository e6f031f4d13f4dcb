/*
 * Paints a label turned a quarter turn, clockwise or counter-clockwise. It reports a preferred
 * size with width and height swapped, lays out icon and text in a view area whose sides are also
 * swapped, then rotates the graphics before drawing. The three layout rectangles and the insets
 * are static, so every instance shares them and each paint call overwrites them.
 */
package com.jalnenor.barracuda.gui.multiThumbSlider.ui;

import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

public class VerticalJLabelUI extends BasicLabelUI 
{
	protected boolean clockwise;

	private static Rectangle paintIconArea = new Rectangle();
	private static Rectangle paintTextArea = new Rectangle();
	private static Rectangle paintViewArea = new Rectangle();
	private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

	static 
	{
		// Replaces BasicLabelUI's shared static labelUI with a counter-clockwise instance.
		labelUI = new VerticalJLabelUI(false);
	}

	public VerticalJLabelUI(boolean clockwise) 
	{
		super();
		this.clockwise = clockwise;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) 
	{
		Dimension dim = super.getPreferredSize(c);
		// A label that needs 100 wide by 20 tall when horizontal asks for 20 wide by 100 tall
		// here.
		return new Dimension(dim.height, dim.width);
	}

	@Override
	public void paint(Graphics g, JComponent c) 
	{

		// The component must be an LLabel; any other component makes this cast throw
		// ClassCastException.
		LLabel label = (LLabel) c;
		String text = label.getText();
		Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();

		// With neither icon nor text there is nothing to lay out or draw.
		if ((icon == null) && (text == null)) 
		{
			return;
		}
		

		FontMetrics fm = g.getFontMetrics();
		paintViewInsets = c.getInsets(paintViewInsets);

		paintViewArea.x = paintViewInsets.left;
		paintViewArea.y = paintViewInsets.top;

		// Use inverted height & width
		paintViewArea.height = c.getWidth()
				- (paintViewInsets.left + paintViewInsets.right);
		paintViewArea.width = c.getHeight()
				- (paintViewInsets.top + paintViewInsets.bottom);

		// Zeroes the icon and text rectangles so layoutCL starts from empty areas and not from the
		// previous paint's results.
		paintIconArea.x = paintIconArea.y = paintIconArea.width = paintIconArea.height = 0;
		paintTextArea.x = paintTextArea.y = paintTextArea.width = paintTextArea.height = 0;

		String clippedText = layoutCL(label, fm, text, icon, paintViewArea,
				paintIconArea, paintTextArea);

		Graphics2D g2 = (Graphics2D) g;
		AffineTransform tr = g2.getTransform();
		if (clockwise) 
		{
			// Rotating by +90 degrees makes the rotated x axis run down the component; shifting by
			// minus the width brings the drawing back inside the bounds.
			g2.rotate(Math.PI / 2);
			g2.translate(0, -c.getWidth());
		} 
		else 
		{
			// Rotating by -90 degrees makes the rotated x axis run up the component, so the origin
			// is moved back along it by the component's height.
			g2.rotate(-Math.PI / 2);
			g2.translate(-c.getHeight(), 0);
		}

		if (icon != null) 
		{
			icon.paintIcon(c, g, paintIconArea.x, paintIconArea.y);
		}

		if (text != null) 
		{
			int textX = paintTextArea.x;
			// layoutCL gives the top of the text box, but text is drawn at its baseline, so the
			// font ascent is added.
			int textY = paintTextArea.y + fm.getAscent();

			if (label.isEnabled()) 
			{
				paintEnabledText(label, g, clippedText, textX, textY);
			} 
			else 
			{
				paintDisabledText(label, g, clippedText, textX, textY);
			}
		}
		
		// Restores the saved transform so that anything painted after the label is not rotated.
		g2.setTransform(tr);

	}

	
}
