/*
 * Paints a small calendar button by the same steps as BarracudaButtonUI.paint, using a light blue
 * palette, blue text, a flat rollover colour and smaller corner arcs. createUI returns one shared
 * instance, so the gradient field is shared by every button it paints and is rebuilt on each
 * paint. The class implements MouseListener with empty bodies, so the look changes only through
 * the button model states that paint reads.
 */
package com.jalnenor.barracuda.gui.theme;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class CalendarButtonUI extends BasicButtonUI implements Serializable, MouseListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * The shared instance returned by createUI for every component.
	 */
	private final static CalendarButtonUI m_buttonUI = new CalendarButtonUI();
	private final Color startColor = Color.WHITE;
	private final Color endColor = new Color(188, 235, 252);
	/**
	 * Used at both ends of the gradient, so the rollover fill is flat.
	 */
	private final Color rollOverColor = new Color(167, 229, 251);
	private final Color pressedColor = new Color(159, 167, 225);
	private final Color foregroundColor = Color.BLUE;
	/**
	 * Arcs of 5 and 4 pixels give tighter corners than BarracudaButtonUI's 7 and 5.
	 */
	private final int outerRoundRectSize = 5;
	private final int innerRoundRectSize = 4;
	/**
	 * Rewritten on each paint before it is read, so nothing carries over between buttons.
	 */
	private GradientPaint gradientColor;

	public static ComponentUI createUI(JComponent p_component)
	{
		return m_buttonUI;
	}

	@Override
	public void installUI(JComponent p_component)
	{
		super.installUI(p_component);
	}

	@Override
	public void uninstallUI(JComponent p_component)
	{
		super.uninstallUI(p_component);
	}

	@Override
	protected void paintButtonPressed(Graphics p_graphics, AbstractButton p_abstractButton)
	{
		super.paintButtonPressed(p_graphics, p_abstractButton);
	}

	@Override
	public void paint(Graphics p_graphics, JComponent p_component)
	{
		final AbstractButton l_button = (AbstractButton) p_component;
		l_button.setContentAreaFilled(false);
		l_button.setBorderPainted(false);
		// Works on a copy so the hint, paint and clip changes stay out of the caller's Graphics.
		Graphics2D l_graphics2D = (Graphics2D) p_graphics.create();
		l_graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int l_height = l_button.getHeight();
		int l_width = l_button.getWidth();
		final ButtonModel l_buttonModel = l_button.getModel();
		// Disabled buttons get white text on a fixed grey-blue gradient; unlike BarracudaButtonUI,
		// the background is not changed.
		if (!l_buttonModel.isEnabled())
		{
			l_button.setForeground(Color.WHITE);
			// Show the disabled button as ghosted:
			gradientColor = new GradientPaint(0.0F, 0.0F, new Color(157, 175, 210), 0.0F, l_height, new Color(132, 156, 197), true);
		}
		else
		{
			l_button.setForeground(foregroundColor);
			if (l_buttonModel.isRollover())
				gradientColor = new GradientPaint(0.0F, 0.0F, rollOverColor, 0.0F, l_height, rollOverColor, true);
			else
				gradientColor = new GradientPaint(0.0F, 0.0F, startColor, 0.0F, l_height, endColor, true);
		}
		l_graphics2D.setPaint(gradientColor);
		GradientPaint l_outerRoundRectColor;
		GradientPaint l_innerRoundRectColor;
		// Pressed replaces the fill with a flat pressedColor and reverses both outline gradients
		// so the edge looks sunken.
		if (l_buttonModel.isPressed())
		{
			gradientColor = new GradientPaint(0.0F, 0.0F, pressedColor, 0.0F, l_height, pressedColor, true);
			l_graphics2D.setPaint(gradientColor);
			l_outerRoundRectColor = new GradientPaint(0.0F, 0.0F, new Color(0, 0, 0), 0.0F, l_height - 1, new Color(100, 100, 100));
			l_innerRoundRectColor = new GradientPaint(0.0F, 1.0F, new Color(0, 0, 0, 50), 0.0F, l_height - 3, new Color(255, 255, 255, 100));
		}
		else
		{
			// Draw a normal button
			l_outerRoundRectColor = new GradientPaint(0.0F, 0.0F, new Color(100, 100, 100), 0.0F, l_height - 1, new Color(0, 0, 0));
			l_innerRoundRectColor = new GradientPaint(0.0F, 1.0F, new Color(255, 255, 255, 100), 0.0F, l_height - 3, new Color(0, 0, 0, 50));
			// Only the field changes here; the Graphics still holds the fill chosen above, so the
			// rollover colour survives.
			gradientColor = new GradientPaint(0.0F, 0.0F, startColor, 0.0F, l_height, endColor, true);
		}
		Shape l_roundRectShape = null;
		// For a 30x20 button the shape spans 0,0 to 29,19 with 5-pixel arcs, keeping the outline
		// inside the bounds.
		l_roundRectShape = new RoundRectangle2D.Float(0, 0, l_width - 1, l_height - 1, outerRoundRectSize, outerRoundRectSize);
		Shape l_clipShape = l_graphics2D.getClip();
		// Clips to the rounded shape for the fill and restores the old clip so the outlines are
		// drawn unclipped.
		l_graphics2D.clip(l_roundRectShape);
		l_graphics2D.fillRect(0, 0, l_width, l_height);
		l_graphics2D.setClip(l_clipShape);
		l_graphics2D.setPaint(l_outerRoundRectColor);
		l_graphics2D.drawRoundRect(0, 0, l_width - 1, l_height - 1, outerRoundRectSize, outerRoundRectSize);
		l_graphics2D.setPaint(l_innerRoundRectColor);
		// Drawn one pixel inside the outer outline, so for 30x20 it starts at 1,1 and is 27x17.
		l_graphics2D.drawRoundRect(1, 1, l_width - 3, l_height - 3, innerRoundRectSize, innerRoundRectSize);
		// The label is painted on the original Graphics after the shape, so it sits on top.
		super.paint(p_graphics, p_component);
		// Only the copy is disposed; the caller's Graphics remains usable.
		l_graphics2D.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent p_event)
	{
	}

	@Override
	public void mouseEntered(MouseEvent p_event)
	{
	}

	@Override
	public void mouseExited(MouseEvent p_event)
	{
	}

	@Override
	public void mousePressed(MouseEvent p_event)
	{
	}

	@Override
	public void mouseReleased(MouseEvent p_event)
	{
	}
}
