/*
 * Label that acts like a hyperlink. As the mouse moves, it compares the pointer with the area
 * where the text is laid out. Inside that area it shows a hand cursor and a highlight colour;
 * outside it shows the default cursor and black. Clicks go to the mouse listener passed in.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class JHyperLinkLabel extends LLabel implements MouseMotionListener,IBarracudaConstants {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the constructor and returned by getDisplayText.
	 */
	String displayText = "";
	public JHyperLinkLabel(String labelText,MouseListener mouseListener) {
		super(labelText);
		this.displayText = labelText;
		this.setForeground(Color.BLACK);
		addMouseMotionListener(this);
		addMouseListener(mouseListener);
	}
	
	public String getDisplayText() {
		return displayText;
	}

	/**
	 * Runs SwingUtilities.layoutCompoundLabel over the area inside the insets with the current
	 * font metrics and returns the text part. Returns null when there is neither text nor icon, or
	 * when the label has no graphics yet.
	 */
	private Rectangle getTextRectangle() {
		String text = getText();
		Icon icon = (isEnabled()) ? getIcon() : getDisabledIcon();

		if ((icon == null) && (text == null)) {
			return null;
		}

		Rectangle textRect = new Rectangle();
		Rectangle iconRect = new Rectangle();
		Rectangle bounds = new Rectangle();
		Insets insets = getInsets(new Insets(0, 0, 0, 0));
		bounds.x = insets.left;
		bounds.y = insets.top;
		bounds.width = this.getWidth() - (insets.left + insets.right);
		bounds.height = this.getHeight() - (insets.top + insets.bottom);

		Graphics g = this.getGraphics();
		if (g == null) {
			return null;
		}
		SwingUtilities.layoutCompoundLabel(this, g.getFontMetrics(), text,
			icon, getVerticalAlignment(), getHorizontalAlignment(),
			getVerticalTextPosition(), getHorizontalTextPosition(), bounds,
			iconRect, textRect, getIconTextGap());

		return textRect;
	}

	@Override
	public void mouseDragged(MouseEvent arg0) {
		
	}

	@Override
	public void mouseMoved(MouseEvent me) {
		if (getTextRectangle().contains(me.getPoint())) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.setForeground(Color.decode("#348f7a"));
		} else {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.setForeground(Color.BLACK);
		}	
	}

}
