/*
 * Draws a marker next to a chart text element. drawShape fills a small diamond when the shape type
 * equals "carb", ignoring case; for any other shape type it outlines and fills a triangle pointing
 * right. Both shapes are drawn at the given point. The shape type and an Icon are plain mutable
 * fields, and each constructor sets only one of them.
 */
package com.jalnenor.barracuda.gui.charts.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;

import li.netcat.chart.util.DeviceString;
import li.netcat.chart.util.TextLook;
import li.netcat.chart.util.elem.TextElement;

public class TextElementCustom extends TextElement {

	private String shapeType;

	private Icon icon;

	public TextElementCustom(DeviceString text, TextLook textLook, float x,
							 float y, int horizontalAlign, int verticalAlign,
							 double rotationAngle, Object tag, String icon) {
		super(text, textLook, x, y, horizontalAlign, verticalAlign, rotationAngle, tag);

		// The String argument becomes the shape type, not an icon, so getIcon stays null for
		// objects built this way until setIcon is called.
		this.shapeType = icon;
	}

	public TextElementCustom(DeviceString text, TextLook textLook, float x,
							 float y, int horizontalAlign, int verticalAlign,
							 double rotationAngle, Object tag, Icon icon) {
		// The Icon argument is stored, so getIcon returns it until setIcon is called.
		super(text, textLook, x, y, horizontalAlign, verticalAlign, rotationAngle, tag);
		this.icon = icon;
		
	}

	public void setShapeType(String shape){
		this.shapeType = shape;
	}
	
	public String getShapeType(){
		return shapeType;
	}
	
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Icon getIcon() {
		return icon;
	}
	
	
	public void drawShape(float x, float y, Graphics2D g){
		
		if (shapeType == null || getText().text() == null || getText().text().trim().length() <= 0) return;

		if("carb".equalsIgnoreCase(shapeType)) {
			drawSymbolDiamond(x, y, g);
			
		} else {
			drawTriangle(x, y, g);
		}
		
	}

	/**
	 * The tip is at (x, y) and the base is 7 px to the left, spanning y-5 to y+5, outlined in g's
	 * current paint. A smaller triangle (base at x-6, y-3 to y+3) is then filled in a fixed
	 * colour, which stays set on g afterwards.
	 */
	private void drawTriangle(float x, float y, Graphics2D g) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y);
		path.lineTo(x - 7, y + 5);
		path.lineTo(x - 7, y - 5);
		path.closePath();
		g.draw(path);

		g.setPaint(new Color(147, 205, 221));

		GeneralPath path1 = new GeneralPath();
		path1.moveTo(x, y);
		path1.lineTo(x - 6, y + 3);
		path1.lineTo(x - 6, y - 3);
		path1.closePath();
		g.fill(path1);
		
	}

	/**
	 * The vertices lie 5 px above, right of, below and left of (x, y), and the fixed paint stays
	 * set on g after the fill.
	 */
	private void drawSymbolDiamond(float x, float y, Graphics2D g) {
		GeneralPath path = new GeneralPath();
		g.setPaint(new Color(64, 0, 128));
		path.moveTo(x, y - 5);
		path.lineTo(x + 5, y);
		path.lineTo(x, y + 5);
		path.lineTo(x - 5, y);
		path.closePath();

		g.fill(path);
	}
	

}
