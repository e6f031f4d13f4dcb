/*
 * Paints column-spanning header cells: the default renderer supplies the text, then each call
 * forces white text on COLOR_BLUE, a TableHeaderBorder, centred alignment and the header font.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import com.jalnenor.barracuda.gui.charts.global.ChartConstant;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ColSpanHeaderRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// super sets the value as text; the styling that follows overrides its selection and focus
		// colours and border.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		setForeground(Color.WHITE);
		setBackground(ChartConstant.COLOR_BLUE);
		setBorder(new TableHeaderBorder());
		setHorizontalAlignment(SwingConstants.CENTER);

		setFont(ChartConstant.getHeaderFont());
		return this;
	}

}
