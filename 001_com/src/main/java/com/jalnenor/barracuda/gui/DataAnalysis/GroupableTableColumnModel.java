package com.jalnenor.barracuda.gui.DataAnalysis;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model that also holds the column groups drawn above the columns by
 * GroupableTableHeaderUI.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Groups are never removed; a column dropped from the model stays in its group, and getSize
	 * then skips it.
	 */
	protected Vector<ColumnGroup> columnGroups = new Vector<ColumnGroup>();

	public void addColumnGroup(final ColumnGroup columnGroup) {
		columnGroups.add(columnGroup);
	}

	public Iterator<ColumnGroup> columnGroupIterator() {
		return columnGroups.iterator();
	}

	/**
	 * Returns the last added group holding the column, or null; groups added again for new columns
	 * do not hold the old ones.
	 */
	ColumnGroup getColumnGroup(final TableColumn column) {
		for (int i = columnGroups.size() - 1; i >= 0; i--) {
			if (columnGroups.get(i).contains(column)) {
				return columnGroups.get(i);
			}
		}
		return null;
	}
}
