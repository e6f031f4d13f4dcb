/*
 * Paints Swing buttons as rounded shapes with a vertical gradient. createUI returns one shared
 * instance for every component, so its fields, including the gradient it rebuilds on each paint,
 * are common to all buttons using it. paint reads the button model to pick a fill for the
 * disabled, rollover or pressed state. It clips to a rounded rectangle to fill, draws an outer and
 * an inner outline, and then lets BasicButtonUI paint the label on top. Focus shows as a
 * translucent green wash over the button, and the mouse handlers repaint the event's component.
 */
package com.jalnenor.barracuda.gui.theme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class BarracudaButtonUI extends BasicButtonUI
{

	private static final long serialVersionUID = 1L;
	/**
	 * Single instance handed out by createUI, so any field below is shared by every button painted
	 * through it.
	 */
	private static final BarracudaButtonUI m_buttonUI = new BarracudaButtonUI();
	/**
	 * Top colour of the normal gradient; rollover swaps it with endColor so the dark end sits at
	 * the top.
	 */
	private final Color startColor = new Color(142, 185, 239);
	private final Color endColor = new Color(0, 0, 53);
	private final Color pressedColor = new Color(41, 175, 129);
	private final Color foregroundColor = Color.WHITE;
	/**
	 * Arc sizes of the two outlines; the inner one is smaller because it is drawn one pixel inside
	 * the outer one.
	 */
	private final int outerRoundRectSize = 7;
	private final int innerRoundRectSize = 5;
	/**
	 * Rebuilt on every paint before it is read, so no value carries over between buttons.
	 */
	private GradientPaint gradientColor;
	/**
	 * Green at alpha 70 of 255, so the face stays visible under the focus wash.
	 */
	private static Color focusColor = new Color(25, 255, 25, 70);

	public static ComponentUI createUI(JComponent p_component)
	{
		// The argument is ignored; every component gets the same instance.
		return m_buttonUI;
	}

	@Override
	public void installUI(JComponent component)
	{
		super.installUI(component);
	}

	@Override
	public void uninstallUI(JComponent component)
	{
		super.uninstallUI(component);
	}

	@Override
	protected void paintButtonPressed(Graphics g, AbstractButton b)
	{
		super.paintButtonPressed(g, b);
	}

	@Override
	public void paint(Graphics p_graphics, JComponent p_component)
	{
		AbstractButton l_button = (AbstractButton) p_component;
		// Turns off the standard background and border so only the custom shape is painted under
		// the label.
		l_button.setContentAreaFilled(false);
		l_button.setBorderPainted(false);
		// Draws on a copy so the antialias hint, paint and clip changes stay out of the caller's
		// Graphics; the copy is disposed at the end.
		Graphics2D l_graphics2D = (Graphics2D) p_graphics.create();
		l_graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int l_height = l_button.getHeight();
		int l_width = l_button.getWidth();
		ButtonModel l_buttonModel = l_button.getModel();
		if (!l_buttonModel.isEnabled())
		{
			l_button.setForeground(Color.white);
			l_button.setBackground(Color.white);
			// Show the disabled button as ghosted:
			gradientColor = new GradientPaint(0.0F, 0.0F, new Color(157, 175, 210), 0.0F, l_height, new Color(132, 156, 197), true);
		}
		else
		{
			l_button.setForeground(foregroundColor);
			if (l_buttonModel.isRollover())
				gradientColor = new GradientPaint(0.0F, 0.0F, endColor, 0.0F, l_height, startColor, true);
			else
				gradientColor = new GradientPaint(0.0F, 0.0F, startColor, 0.0F, l_height, endColor, true);
		}
		l_graphics2D.setPaint(gradientColor);
		GradientPaint l_outerRoundRectColor;
		GradientPaint l_innerRoundRectColor;
		// Pressed overrides the fill with a flat pressedColor and reverses both outline gradients
		// so the bevel looks sunken.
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
			// Only the field is reassigned; the Graphics keeps the paint set earlier, so the fill
			// still reflects the disabled or rollover choice.
			gradientColor = new GradientPaint(0.0F, 0.0F, startColor, 0.0F, l_height, endColor, true);
		}
		Shape l_roundRectShape = null;
		// Width and height are reduced by one so the outline fits inside the bounds; for an 80x24
		// button the shape spans 0,0 to 79,23 with 7-pixel arcs.
		l_roundRectShape = new RoundRectangle2D.Float(0, 0, l_width - 1, l_height - 1, outerRoundRectSize, outerRoundRectSize);
		// Saves the clip, fills inside the rounded shape, and then restores the clip so the
		// outlines drawn next are not cut at the corners.
		Shape l_clipShape = l_graphics2D.getClip();
		l_graphics2D.clip(l_roundRectShape);
		l_graphics2D.fillRect(0, 0, l_width, l_height);
		l_graphics2D.setClip(l_clipShape);
		l_graphics2D.setPaint(l_outerRoundRectColor);
		l_graphics2D.drawRoundRect(0, 0, l_width - 1, l_height - 1, outerRoundRectSize, outerRoundRectSize);
		l_graphics2D.setPaint(l_innerRoundRectColor);
		// The inset is one pixel on each side: for 80x24 the inner outline starts at 1,1 and is
		// 77x21, ending at 78, one pixel inside the outer edge at 79.
		l_graphics2D.drawRoundRect(1, 1, l_width - 3, l_height - 3, innerRoundRectSize, innerRoundRectSize);
		// BasicButtonUI paints the text and icon on the original Graphics after the shape, so they
		// appear on top of it.
		super.paint(p_graphics, p_component);
		l_graphics2D.dispose();
	}

	public void mouseClicked(MouseEvent p_event)
	{
	}

	public void mouseReleased(MouseEvent p_event)
	{
		// Repaints so the release state drawn by paint shows at once.
		JComponent l_component = (JComponent) p_event.getComponent();
		l_component.repaint();
	}

	public void mouseEntered(MouseEvent p_event)
	{
		JComponent l_component = (JComponent) p_event.getComponent();
		l_component.repaint();
	}

	public void mouseExited(MouseEvent p_event)
	{
		JComponent l_component = (JComponent) p_event.getComponent();
		l_component.repaint();
	}

	public void keyPressed(KeyEvent p_event)
	{
		p_event.getKeyCode();
	}

	public void keyReleased(KeyEvent p_event)
	{
		p_event.getKeyCode();
	}

	@Override
	protected void paintFocus(Graphics p_graphics, AbstractButton p_button, Rectangle p_viewRectangle, Rectangle p_textRectangle, Rectangle p_iconRectangle)
	{
		// BasicButtonUI.paint calls this after the text and icon, so the wash covers the whole
		// face, label included.
		Graphics2D l_graphics2D = (Graphics2D) p_graphics;
		Dimension size = p_button.getSize();
		l_graphics2D.setPaint(focusColor);
		l_graphics2D.fillRect(0, 0, size.width, size.height);
		super.paintFocus(p_graphics, p_button, p_viewRectangle, p_textRectangle, p_iconRectangle);
	}

}
