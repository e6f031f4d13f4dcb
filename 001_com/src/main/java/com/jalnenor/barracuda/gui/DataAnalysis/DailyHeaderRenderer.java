/*
 * Renders header cells through a separate LLabel rather than through itself. The table's value is
 * ignored at paint time, so callers fill the label beforehand with setValue, setIcon, setToolTip
 * and setColor or setHeaderColor. Every cell painted by one instance shows that same label.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

class DailyHeaderRenderer extends DefaultTableCellRenderer {
	
/**
 * This stays null while the superclass constructor runs, which is why the overrides below check it
 * first.
 */
LLabel label=null;
	
	public DailyHeaderRenderer() {
		this.label = new LLabel();
		 this.label.setHorizontalAlignment(SwingConstants.CENTER);
		this.label.setOpaque(true);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// super is not called, so setValue is not triggered here and selection or focus state has
		// no effect.
		setCellBorder();
		return this.label;
	}
	
	@Override
	protected void setValue(Object obj) {
		// A null value clears the text; both branches keep the text vertically centred.
		if (obj != null) {
			this.label.setTextString("" + obj);
			this.label.setVerticalAlignment(SwingConstants.CENTER);		
		}else{
			this.label.setText("");
			this.label.setVerticalAlignment(SwingConstants.CENTER);	
		}
		this.label.repaint();
		
	}
	
	public void setToolTip(String toolTip){
		// A null tooltip is ignored, so the previous tooltip stays in place.
		if(toolTip != null){
			this.label.setToolTipText(toolTip);
		}
	}
	
	/**
	 * @param icon1
	 *            Icon {@link javax.swing.Icon javax.swing.Icon} to be set
	 */
	@Override
	public void setIcon(Icon icon1) {
		// A null icon is ignored, so an icon, once set, cannot be cleared through this method.
		if (this.label != null && icon1 != null) {
			this.label.setIcon(icon1);
			this.label.setVerticalAlignment(SwingConstants.CENTER);		
		}

	}
	
	/**
	 * Sets the label background, black text and the header font.
	 * 
	 * @param color
	 */
	public void setColor(Color color) {
		if (this.label != null) {
			this.label.setBackground(color);
			this.label.setForeground(Color.BLACK);
			this.label.setFont(ChartConstant.getHeaderFont());
		}

	}
	
	public void setHeaderColor(){
		if (this.label != null) {
			this.label.setBackground(ChartConstant.COLOR_BLUE);
			this.label.setForeground(Color.WHITE);
			// On systems other than Windows, the nl_NL locale uses the alternate header font 3.
			if(BarracudaCore.isOSDifferentFromWindows() && BarracudaLocale.getInstance().getLocaleStr().equalsIgnoreCase("nl_NL")){
				this.label.setFont(ChartConstant.getHeaderFont3());
			} else {
				this.label.setFont(ChartConstant.getHeaderFont());
			}
		}
	
	}
	
	@Override
	public void setFont(Font font) {
		// Fonts go to the label, so the renderer component itself keeps its own font.
		if(this.label != null) {
			this.label.setFont(font);
		}
		
	}
	private void setCellBorder() {
		this.label.setBorder(new MatteBorder(1, 1, 1, 1, Color.WHITE));
	}
	
	
}
