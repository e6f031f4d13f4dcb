/*
 * Draws a rounded outline in a single colour inside a component's bounds and reserves the same
 * inset on all four sides. Any constructor value not passed in takes a default: gray colour, inset
 * 10, corner arc 10 and stroke width 1. The colour set here is used only for the outline stroke
 * and never to fill an area.
 */
package com.jalnenor.barracuda.gui.multiThumbSlider.utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

public class CurvedBorder extends AbstractBorder
{

	private static final long serialVersionUID = 1L;
	private Color backgroundColor;
	private int insetLevel;
	private int cFactor;
	private int strokeWidth;
	
	public CurvedBorder() 
	{
		backgroundColor= Color.gray;
		insetLevel=10;
		cFactor=10;
		strokeWidth=1;
	}
	
	public CurvedBorder(int insetLevel) 
	{
		super();
		this.backgroundColor= Color.gray;
		this.insetLevel=insetLevel;
		this.cFactor=10;
		this.strokeWidth=1;
	}
	
	public CurvedBorder(Color backgroundColor) 
	{
		super();
		this.backgroundColor= backgroundColor;
		this.insetLevel=10;
		this.cFactor=10;
		this.strokeWidth=1;
	}
	
	public CurvedBorder(int insetLevel, Color backgroundColor) 
	{
		super();
		this.backgroundColor= backgroundColor;
		this.insetLevel=insetLevel;
		this.cFactor=10;
		this.strokeWidth=1;
	}
	
	public CurvedBorder(int insetLevel ,int cFactor, Color backgroundColor) 
	{
		super();
		this.backgroundColor= backgroundColor;
		this.insetLevel=insetLevel;
		this.cFactor=cFactor;
		this.strokeWidth=1;
	}
	
	public CurvedBorder(int insetLevel ,int cFactor, int stroke, Color backgroundColor) 
	{
		super();
		this.backgroundColor= backgroundColor;
		this.insetLevel=insetLevel;
		this.cFactor=cFactor;
		this.strokeWidth=stroke;
	}
	

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) 
	{
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackgroundColor());
		g2.setStroke(new BasicStroke(strokeWidth));
		// Subtracting 1 from the width and height keeps the right and bottom edges inside the
		// area. cFactor serves as both the arc width and the arc height.
		g2.drawRoundRect(x, y, width-1, height-1, cFactor, cFactor);
		// Resets the stroke to 1 so a wide stroke does not carry over to later painting with this
		// Graphics. The antialiasing hint and the colour stay as set.
		g2.setStroke(new BasicStroke(1));
	}
	
	
	@Override
	public Insets getBorderInsets(Component c) 
	{
		// Returns the same value on every side, so an insetLevel of 10 gives 10, 10, 10, 10.
		return new Insets(insetLevel,insetLevel,insetLevel,insetLevel);
	}
	
	@Override
	public Insets getBorderInsets(Component c, Insets insets) 
	{
		// Writes into the caller's Insets in place and returns it. Each side is copied from the
		// one before, so all four end up equal to insetLevel.
		insets.top=this.insetLevel;
		insets.bottom = insets.top;
		insets.right = insets.bottom;
		insets.left = insets.right;

		return insets;
	}
	
	@Override
	public boolean isBorderOpaque() 
	{
		return true;
	}

	public int getInsetLevel()
	{
		return insetLevel;
	}

	public Color getBackgroundColor()
	{
		return backgroundColor;
	}
	
}
