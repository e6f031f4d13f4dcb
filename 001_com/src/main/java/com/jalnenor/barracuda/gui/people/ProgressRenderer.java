/*
 * Draws a numeric table cell as a progress bar, reusing this one JProgressBar for every cell it
 * renders.
 */
package com.jalnenor.barracuda.gui.people;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ProgressRenderer extends JProgressBar implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	public ProgressRenderer(int min, int max) {
	    super(min, max);
		setPreferredSize(new Dimension(1,20));
	}
	
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column) 
	{
		setForeground(table.getForeground());
		// The value must be a Float. Its fraction is dropped, so 42.7 shows as 42, and the bar's
		// model keeps the result within min..max.
		setValue((int) ((float) ((Float) value)));
		return this;
	}
}
