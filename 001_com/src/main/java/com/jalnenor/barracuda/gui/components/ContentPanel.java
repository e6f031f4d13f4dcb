/*
 * Panel that paints a vertical two-colour gradient in a rounded rectangle behind its children and
 * reports fixed 10-pixel insets on every side.
 */
package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ContentPanel extends JPanel implements IGUIBarracudaConstants {

	private static final Logger log = Logger.getLogger(ContentPanel.class);

	private static final long serialVersionUID = 1L;

	private Color color1 = Color.WHITE;

	private Color color2 = Color.WHITE;

	public ContentPanel(LayoutManager layoutManager) {
		super(layoutManager);
	}

	public ContentPanel() {

		this(null,null );
	}

	/**
	 * A null colour keeps the white default, so the no-argument constructor gives a plain white
	 * panel.
	 */
	public ContentPanel(Color color1, Color color2) {

		if(color1 != null )
			this.color1 = color1;
		if(color2 != null )
			this.color2 = color2;
		this.setOpaque(true);
	}

	@Override
	public void paintComponent(final Graphics graphics) {

		super.paintComponent(graphics);
		// Paints on a copy of the graphics so the antialiasing hint and paint do not reach child
		// painting; the finally block disposes that copy.
		final Graphics2D g2d = (Graphics2D) graphics.create();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			final GradientPaint gradient = new GradientPaint(0, 0, color1, 0, super.getHeight(),color2, false);
			g2d.setPaint(gradient);
			// The rectangle starts 10 pixels left of the panel and overshoots right and bottom, so
			// its top-left and bottom corners fall outside the visible area.
			g2d.fillRoundRect(-10, 0, super.getWidth() + 15, super.getHeight() + 10, 15, 15);

		}catch(Exception e){
			log.debug(e.getMessage());
		}		finally {
			g2d.dispose();
		}


	}

	@Override
	public Insets getInsets() {

		return new Insets(10, 10, 10, 10);
	}


}
