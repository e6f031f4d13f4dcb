/*
 * Border that draws a one-pixel white frame round a header cell and reports insets of 2 pixels on
 * top, left and bottom and none on the right.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * render the border of the Table Header
 */
public class TableHeaderBorder extends AbstractBorder
{

	private static final long serialVersionUID = 1L;

	protected Insets editorBorderInsets;

	public TableHeaderBorder()
	{
		editorBorderInsets = new Insets(2, 2, 2, 0);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		// Moves the origin so the lines use coordinates relative to the cell; the closing
		// translate restores it.
		g.translate(x, y);

		g.setColor(Color.WHITE);
		g.drawLine(width - 1, 0, width - 1, height - 1);
		g.drawLine(1, height - 1, width - 1, height - 1);

		g.setColor(Color.WHITE);
		g.drawLine(0, 0, width - 2, 0);
		g.drawLine(0, 0, 0, height - 2);
		g.translate(-x, -y);
	}

	public Insets getBorderInsets(Component c)
	{
		return editorBorderInsets;
	}
}
