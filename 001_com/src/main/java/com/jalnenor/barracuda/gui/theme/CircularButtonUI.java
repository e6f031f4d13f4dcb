/*
 * Swing button look that gives buttons a state-dependent gradient and a dashed focus rectangle,
 * leaving text and icon painting to BasicButtonUI. createUI hands every button the same instance.
 * So the gradientColor field is shared by all buttons using this UI, and it holds whatever the
 * most recent paint call left there. paint picks colours from the button model, then delegates to
 * the superclass, which calls paintFocus for a focused button.
 */
package com.jalnenor.barracuda.gui.theme;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class CircularButtonUI extends BasicButtonUI
{
	private static final long serialVersionUID = 1L;
	/**
	 * Single shared instance returned by createUI; its only per-paint state is gradientColor,
	 * which each paint call overwrites.
	 */
	private static final CircularButtonUI m_buttonUI = new CircularButtonUI();

    private final Color startColor = new Color(87, 114, 184);
    private final Color endColor = new Color(74,90,135);
    private final Color rollOverColor = new Color(11,59,144);
    private final Color pressedColor = new Color(41, 175, 129);
    private final Color foregroundColor = Color.WHITE;

    /**
     * Set by paint on each call. After paint returns it holds the flat pressed paint when the
     * button is pressed, and the start-to-end gradient otherwise, whatever the enabled or rollover
     * state was.
     */
    private GradientPaint gradientColor;

    private static Color focusColor = new Color(25,255,25,70);
    private static Color focusedColor = new Color(25,255,25, 70);

    public static ComponentUI createUI(JComponent component)
    {
        return m_buttonUI;
    }

    public void installUI(JComponent component)
    {
        super.installUI(component);
    }

    public void uninstallUI(JComponent component)
    {
        super.uninstallUI(component);
    }

    protected void paintButtonPressed(Graphics graphics, AbstractButton button)
    {
        super.paintButtonPressed(graphics, button);
    }

    public void paint(Graphics graphics, JComponent component)
    {
        AbstractButton button = (AbstractButton)component;
        // Reapplied on each paint, so these flags stay off even if other code turns them on
        // between paints.
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);

        // Works on a copy so the antialiasing hint stays off the caller's Graphics; the copy is
        // released with dispose at the end.
        Graphics2D g2d = (Graphics2D)graphics.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        GradientPaint shadowPaint = null;
        GradientPaint highlightPaint = null;

        int height = button.getHeight();
        int width = button.getWidth();
        ButtonModel model = button.getModel();

        // Gradients run top to bottom over the button height and are cyclic, so they repeat past
        // it; rollover swaps the normal start and end colours.
        if (!model.isEnabled())
        {
            button.setForeground(Color.white);
            button.setBackground(Color.white);
            gradientColor = new GradientPaint(0,0,new Color(157, 175, 210), 0, height, new Color(132,156,197), true);
        }
        else
        {
            button.setForeground(foregroundColor);
            if (model.isRollover())
            {
               gradientColor = new GradientPaint(0, 0, endColor, 0, height, startColor, true);
            }
            else
            {
              	gradientColor = new GradientPaint(0, 0, startColor, 0, height, endColor, true);
            }

        }
        g2d.setPaint(gradientColor);


        // The pressed state overrides the rollover or disabled choice above: the paint on the copy
        // is replaced by a flat pressed colour.
        if (model.isPressed())
        {
            gradientColor = new GradientPaint(0, 0, pressedColor, 0, height, pressedColor, true);

            g2d.setPaint(gradientColor);
            shadowPaint = new GradientPaint(0, 0, new Color(0, 0, 0), 0, height-1, new Color(100,100,100));
            highlightPaint = new GradientPaint(0, 1, new Color(0, 0, 0,50), 0,height-3, new Color(255,255,255,100));
         }
        else
        {
            shadowPaint = new GradientPaint(0, 0, new Color(100, 100, 100), 0, height-1, new Color(0,0,0));
            highlightPaint = new GradientPaint(0, 1, new Color(255, 255, 255,100), 0,height-3, new Color(0, 0,0,50));
            gradientColor = new GradientPaint(0, 0, startColor, 0, height, endColor, true);
        }
        // BasicButtonUI.paint draws the icon and text and, for a focused button, calls paintFocus
        // below.
        super.paint(graphics, component);

        g2d.dispose();
    }

    public void keyTyped(KeyEvent ke)
    {}

    public void keyPressed(KeyEvent ke)
    {
        int keycode = ke.getKeyCode();
    }

    public void keyReleased(KeyEvent ke)
    {
        int keycode = ke.getKeyCode();
    }

    public Insets getInsets()
    {
        // Fixed 13-pixel top and bottom, zero left and right, as a new Insets on each call.
        return new Insets(13,0,13,0);
    }

    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect)
    {
        // Draws straight on the supplied Graphics, so the antialiasing hint and dashed stroke set
        // here stay on it for the superclass call that follows.
        Graphics2D g2 = (Graphics2D) g;
        Dimension components= b.getSize();

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (b.hasFocus())
        {
            Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, components.width, components.height);
            g2.setColor(focusedColor.darker());
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{1.5f}, 0.0f));

            // dotted focus rectangle inset from the button edges
            int x = 8;
            int y = 8;
            // The rectangle starts at (8,8) and is the width minus 16 wide and the height minus 13
            // high; for a 100 by 40 button it covers x 8 to 92 and y 8 to 35.
            g2.drawRect(x,y, (b.getWidth()-1-15), (b.getHeight()-1-12));
        }
        super.paintFocus(g, b, viewRect, textRect, iconRect);
    }
}
