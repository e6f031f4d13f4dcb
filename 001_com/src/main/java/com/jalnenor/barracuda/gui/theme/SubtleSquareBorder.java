package com.jalnenor.barracuda.gui.theme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Border with a light top-left edge and a grey bottom-right edge, optionally with cut corners.
 */
public class SubtleSquareBorder implements Border
{
	protected int m_w = 6;
	protected int m_h = 6;
	
	protected Color m_topColor = Color.white;
	protected Color m_bottomColor = Color.gray;
	protected boolean roundc=false;
	
	public SubtleSquareBorder(boolean rcorner)
	{
		roundc=rcorner;
	}
	
	/**
	 * Six-pixel insets on every side whatever is painted, which stays inside one to three pixels
	 * of the edge.
	 */
	public Insets getBorderInsets(Component c)
	{
		return new Insets(m_h,m_w,m_h,m_w);
	}
	
	
	/**
	 * Claims to be opaque although only outlines are drawn.
	 */
	public boolean isBorderOpaque()
	{
		return true;
	}
	
	
	public void paintBorder(Component c, Graphics g, int x, int y,
		int w, int h)
	{
		// Offsetting by one and shrinking by three keeps the outline one pixel in from each edge;
		// for w of 20 it spans x+1 to x+18.
		int x1=w-3;
		int y1=h-3;
		x=x+1;
		y=y+1;
		// Rounded mode shortens each side by two pixels and joins them with diagonal corner
		// strokes.
		if(roundc)//do this when rcorner is yes.
		{
			
			g.setColor(m_topColor);
			//to draw the left side/////////////////////////////////////
			g.drawLine(x,y+2,x,y+y1-2);
			//to draw the top side/////////////////////////////////////
			g.drawLine(x+2,y,x+x1-2,y);
			//to draw the round top only////////////////////////////////////
			g.drawLine(x,y+2,x+2,y);
			//to draw the round bottom//////////////////////////////////////
			g.drawLine(x, y+y1-2, x+2 ,y+y1); 
			
			g.setColor(m_bottomColor);
			//to draw the right side/////////////////////////////////////
			g.drawLine(x+x1,y+2,x+x1,y+y1-2); 
			//to draw the bottom outer////////////////////////////////////
			g.drawLine(x+2,y+y1,x+x1-2,y+y1);
			//to draw the round top.///////////////////////////////////////
			g.drawLine(x+x1-2,y,x+x1,y+2);
			//to draw the round bottom.///////////////////////////////////////
			g.drawLine(x+x1,y+y1-2,x+x1-2,y+y1); 
			
		}
		else
		{
			g.setColor(m_topColor);
			//to draw the left side outer/////////////////////////////////////
			g.drawLine(x,y,x,y+y1);
			//to draw the top side outer////////////////////////////////////
			g.drawLine(x,y,x+x1,y);
			g.setColor(m_bottomColor);
			//to draw the right side/////////////////////////////////////
			g.drawLine(x+x1,y,x+x1,y+y1); 
			//to draw the bottom outer////////////////////////////////////
			g.drawLine(x,y+y1,x+x1,y+y1);
			
			
			
		}
	}

	
}
