package com.jalnenor.barracuda.gui.DataAnalysis;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A header cell that spans the columns added to it; GroupableTableHeaderUI draws it above them.
 */
public class ColumnGroup {

	protected TableCellRenderer renderer;

	/**
	 * Kept in the order added; a column added twice is counted twice in getSize.
	 */
	protected Vector<TableColumn> columns = new Vector<TableColumn>();

	protected String text;

	/**
	 * Kept from the header's setColumnMargin; the column widths the group adds up already hold it.
	 */
	protected int margin;

	public ColumnGroup(TableCellRenderer renderer, String text) {
		this.renderer = renderer;
		this.text = text;
	}

	public void add(TableColumn column) {
		columns.add(column);
	}

	public void setColumnMargin(int margin) {
		this.margin = margin;
	}

	boolean contains(TableColumn column) {
		return columns.contains(column);
	}

	/**
	 * The group's text drawn with its renderer, at the header's size for one line of groups.
	 */
	Component getHeaderComponent(JTable table, int column) {
		// Row -1 marks a header cell; the column index goes to the renderer unchanged.
		return renderer.getTableCellRendererComponent(table, text, false, false, -1, column);
	}

	/**
	 * Width is the sum of the widths of its columns that are still in the column model; height is
	 * the renderer's preferred height.
	 */
	Dimension getSize(JTable table, GroupableTableColumnModel cm) {
		int width = 0;
		for (TableColumn column : columns) {
			for (int i = 0; i < cm.getColumnCount(); i++) {
				if (cm.getColumn(i) == column) {
					width += column.getWidth();
				}
			}
		}
		// For example, member columns 80 and 120 wide with the 120 one removed from the model give
		// width 80.
		return new Dimension(width, getHeaderComponent(table, -1).getPreferredSize().height);
	}
}
