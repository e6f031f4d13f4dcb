package com.jalnenor.barracuda.reports.logbookOutput.renderer;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import li.netcat.print.table.DefaultTableCellDrawer;

/**
 * Draws icons in logbook inner cells.
 * 
 * @exclude
 */
public class IconCellDrawer extends DefaultTableCellDrawer implements IGUIBarracudaConstants{

	public IconCellDrawer(){
		super();
	}

	@Override
	 protected Icon getIcon(Object value, Object attr, int row, int column) {
		return super.getIcon(value, attr, row, column);
	}
	 
	/**
	 * Fixed preferred width of 9, independent of the icon.
	 */
	@Override
	public int getPreferredWidth(Graphics g, Object value, Object attr, int row, int column) {
		
		//Here we can get icon and check for its width/height and can calculate preffered width.
		
		return 9;
	}

	/**
	 * Draws a circle for the fasting icon, otherwise the icon shifted by a quarter of the width.
	 */
	@Override
	public void draw(Graphics g, Object value, Object attr, int x, int y, int width, int height, int row, int column) {
		// The value must be an ImageIcon with a non-null description, or this cast or contains
		// call throws.
		ImageIcon icon = ((ImageIcon)value); 
		if(icon.getDescription().contains("Icon_Fasting")){
			Color color = g.getColor();
			// Offset is a third of the width plus a small constant, truncated; e.g. width 24 gives
			// 24/3=8, and with 2.65 added, 10. The circle is drawn at this offset from x
			// and y.
			double w1 = (int)(width/3+1.8);
			if(width < 30){ 
				//condition for adjusting print in time to fit in column
				w1 = (int)(width/3+2.65); 
			}
			int w = (int)w1;
			int h = 5;
			int radius = 9;
			g.setColor(Color.BLACK);// Color of circle while printing in the report
			g.drawOval(x + w, y + h, radius, radius-2);
			// Restores the caller's color so later cells are not drawn in black.
			g.setColor(color);
		}else{
			// Other icons are drawn a quarter of the cell width to the right of x.
			int shiftedX = (width/4)+x;
			super.draw(g, value, attr, shiftedX, y, width, height, row, column);
		}

	}
}
