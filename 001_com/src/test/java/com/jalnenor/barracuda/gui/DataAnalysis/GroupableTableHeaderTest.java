/*
 * Builds a three-column table whose header groups columns 1 and 2, paints the header once into an
 * image, and checks the rectangle each renderer was painted at. Widths 40, 50 and 60 put the
 * columns at x 0, 40 and 90. The group therefore spans 50 + 60 = 110 from x 40. The group row's
 * height is read from the recorded bounds rather than fixed, so the test holds for whatever height
 * the header gives it. The grouped columns fill the remaining 40 minus that height, while column 0
 * takes the full 40.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** A column group is drawn once, spanning its columns, over their headers (data analysis day table). */
public class GroupableTableHeaderTest {

	/** Keeps the bounds it is painted at. */
	static class RecordingRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		/**
		 * One list per renderer. All three columns share columnRenderer, so entries arrive in
		 * paint order: column 0, 1, 2.
		 */
		final List<Rectangle> painted = new ArrayList<Rectangle>();

		@Override
		public void paint(Graphics g) {
			painted.add(getBounds());
			super.paint(g);
		}
	}

	@Test
	public void groupSpansItsColumnsAboveTheirHeaders() {
		JTable table = new JTable();
		// The groupable model is set before the header is made, and setModel below fills this same
		// model with new columns. That is why the cast on the later line holds.
		table.setColumnModel(new GroupableTableColumnModel());
		GroupableTableHeader header = new GroupableTableHeader((GroupableTableColumnModel) table.getColumnModel());
		table.setTableHeader(header);
		table.setModel(new DefaultTableModel(1, 3));
		GroupableTableColumnModel cm = (GroupableTableColumnModel) table.getColumnModel();
		RecordingRenderer columnRenderer = new RecordingRenderer();
		int[] widths = { 40, 50, 60 };
		for (int i = 0; i < 3; i++) {
			cm.getColumn(i).setWidth(widths[i]);
			cm.getColumn(i).setHeaderRenderer(columnRenderer);
		}
		RecordingRenderer groupRenderer = new RecordingRenderer();
		ColumnGroup group = new ColumnGroup(groupRenderer, "Breakfast");
		group.add(cm.getColumn(1));
		group.add(cm.getColumn(2));
		cm.addColumnGroup(group);
		// 150 is the sum of the column widths; 40 is the full header height that column 0 spans.
		header.setSize(150, 40);

		header.paint(new BufferedImage(150, 40, BufferedImage.TYPE_INT_RGB).getGraphics());

		assertEquals(1, groupRenderer.painted.size());
		Rectangle groupBounds = groupRenderer.painted.get(0);
		int groupHeight = groupBounds.height;
		assertEquals(new Rectangle(40, 0, 110, groupHeight), groupBounds);
		assertEquals(new Rectangle(0, 0, 40, 40), columnRenderer.painted.get(0));
		assertEquals(new Rectangle(40, groupHeight, 50, 40 - groupHeight), columnRenderer.painted.get(1));
		assertEquals(new Rectangle(90, groupHeight, 60, 40 - groupHeight), columnRenderer.painted.get(2));
	}
}
