package com.jalnenor.barracuda.gui.DataAnalysis;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Draws a header in two rows: each column group spans its columns on top, and the column headers
 * fill the rest of the header height below. Columns in no group use the full height.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {

	@Override
	public void paint(final Graphics g, final JComponent c) {
		// Throws ClassCastException unless the header's column model is a
		// GroupableTableColumnModel.
		final GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
		if (cm.getColumnCount() == 0) {
			return;
		}
		final Rectangle clip = g.getClipBounds();
		// Computed once for all groups, so every grouped column starts its own header at the same
		// y.
		final int groupHeight = getGroupHeight(cm);
		final Set<ColumnGroup> painted = new HashSet<ColumnGroup>();
		int x = 0;
		for (int column = 0; column < cm.getColumnCount(); column++) {
			final TableColumn tableColumn = cm.getColumn(column);
			// Starts at the full header height; for a grouped column it moves below the group row.
			final Rectangle cellRect = new Rectangle(x, 0, tableColumn.getWidth(), header.getHeight());
			final ColumnGroup group = cm.getColumnGroup(tableColumn);
			if (group != null) {
				// The first column met of a group is its leftmost one, so the group starts here.
				if (painted.add(group)) {
					// One rectangle as wide as all the group's columns, starting at the first one
					// met; it lines up only if those columns sit side by side.
					final Rectangle groupRect = new Rectangle(x, 0, group.getSize(header.getTable(), cm).width, groupHeight);
					if (clip == null || groupRect.intersects(clip)) {
						// The column index passed is that of the group's first column.
						rendererPane.paintComponent(g, group.getHeaderComponent(header.getTable(), column), header,
								groupRect.x, groupRect.y, groupRect.width, groupRect.height, true);
					}
				}
				cellRect.y = groupHeight;
				cellRect.height -= groupHeight;
			}
			// The height check skips columns whose whole height the group row takes.
			if (isColumnHeaderPainted() && cellRect.height > 0 && (clip == null || cellRect.intersects(clip))) {
				rendererPane.paintComponent(g, getHeaderComponent(tableColumn, column), header,
						cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
			}
			x += tableColumn.getWidth();
		}
		// Clears the renderer components left in rendererPane, so none stay attached after
		// painting.
		rendererPane.removeAll();
	}

	@Override
	public Dimension getPreferredSize(final JComponent c) {
		final GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
		int columnHeight = 0;
		if (isColumnHeaderPainted()) {
			for (int column = 0; column < cm.getColumnCount(); column++) {
				columnHeight = Math.max(columnHeight,
						getHeaderComponent(cm.getColumn(column), column).getPreferredSize().height);
			}
		}
		// For example, groups 20 high and column headers 18 high give a preferred height of 38.
		return new Dimension(cm.getTotalColumnWidth(), getGroupHeight(cm) + columnHeight);
	}

	/**
	 * Whether the columns' own headers are drawn under the groups.
	 */
	protected boolean isColumnHeaderPainted() {
		// A subclass may return false to draw only the groups; ungrouped columns then draw
		// nothing, and the preferred height counts the group row alone.
		return true;
	}

	private Component getHeaderComponent(final TableColumn tableColumn, final int column) {
		TableCellRenderer renderer = tableColumn.getHeaderRenderer();
		if (renderer == null) {
			renderer = header.getDefaultRenderer();
		}
		return renderer.getTableCellRendererComponent(header.getTable(), tableColumn.getHeaderValue(), false, false, -1,
				column);
	}

	/**
	 * The tallest group of a column in the model sets the height of the group row.
	 */
	private int getGroupHeight(final GroupableTableColumnModel cm) {
		int height = 0;
		for (int column = 0; column < cm.getColumnCount(); column++) {
			final ColumnGroup group = cm.getColumnGroup(cm.getColumn(column));
			if (group != null) {
				height = Math.max(height, group.getSize(header.getTable(), cm).height);
			}
		}
		return height;
	}
}
