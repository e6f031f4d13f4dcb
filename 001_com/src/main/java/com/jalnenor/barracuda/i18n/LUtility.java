/*
 * Provides static helpers for applying the BarracudaLocale locale to a component tree and for
 * sizing a table column to its content. setChildrenLocale walks the container depth-first.
 * calculateColumnToFit measures each cell through its renderer and then pins the column to that
 * width.
 */
package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.gui.charts.global.ChartType;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class LUtility {

	public static void setChildrenLocale(Container container) {

		Component[] components = container.getComponents();
		for (Component component : components) {

			// Descendants are handled before the component itself, so the recursion reaches every
			// nested Container.
			if (component instanceof Container) {

				setChildrenLocale((Container) component);
			}
			component.setLocale(BarracudaLocale.getInstance().getLocale());
			if (component instanceof JComponent) {

				JComponent jComponent = (JComponent) component;

				// This sets the static default for JComponents created later, not the locale of
				// this particular component.
				JComponent.setDefaultLocale(BarracudaLocale.getInstance().getLocale());
			}
		}
	}

	/**
	 * Calls are serialized on the LUtility class lock.
	 */
	public static synchronized int calculateColumnToFit(JTable table, int col, Enum<ChartType> chartType) {

		TableColumn tableColumn = table.getColumnModel().getColumn(col);

		TableModel tableModel = table.getModel();

		int tableColumnMaxPreferredSize = 0;

		int columnSize = 0;

		String valueString0061to3060force = "";

		boolean force0061to3060 = true;

		int numRows = tableModel.getRowCount();

		TableCellRenderer cellRenderer = tableColumn.getCellRenderer();

		if (cellRenderer == null) {

			cellRenderer = table.getDefaultRenderer(table.getColumnClass(col));
		}

		for (int row = 0; row < numRows; row++) {

			// Width is the renderer component's preferred width plus one; for cell widths 40, 57
			// and 52, the maximum becomes 58.
			columnSize = (int) cellRenderer
					.getTableCellRendererComponent(table, tableModel.getValueAt(row, col), false, false, row, col)
					.getPreferredSize().getWidth() + 1;

			if (columnSize > tableColumnMaxPreferredSize) {

				tableColumnMaxPreferredSize = columnSize;
			}

			// In the summary chart, rows 9 and 10 of column 1 decide whether the width gets fixed
			if (chartType.equals(ChartType.SUMMARY) && col == 1 && (row == 9 || row == 10)) {

				valueString0061to3060force = valueString0061to3060force + tableModel.getValueAt(row, col).toString();

				if (valueString0061to3060force.contains("mmol/mol")) {

					force0061to3060 = false;
				}
			}
		}

		// Unless rows 9 or 10 contained the marker text, the width is returned without pinning the
		// column.
		if (chartType.equals(ChartType.SUMMARY) && force0061to3060 && col == 1) {

			return tableColumnMaxPreferredSize;
		}
		// Min and max are both set to the maximum plus ten, so a maximum of 58 fixes the column at
		// 68; with no rows, the maximum stays 0 and the column is fixed at 10.
		table.getTableHeader().getColumnModel().getColumn(col).setMinWidth(tableColumnMaxPreferredSize + 10);
		table.getTableHeader().getColumnModel().getColumn(col).setMaxWidth(tableColumnMaxPreferredSize + 10);

		return tableColumnMaxPreferredSize;
	}
}
