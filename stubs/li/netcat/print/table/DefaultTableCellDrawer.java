/* Stand-in for li.netcat.print.table.DefaultTableCellDrawer of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Graphics;

import javax.swing.Icon;

import li.netcat.print.util.LabelDrawer;

/**
 * Draws the icon and text of a cell with a LabelDrawer used as a rubber stamp; subclasses choose them
 * through getIcon and getText.
 */
public class DefaultTableCellDrawer implements TableCellDrawer {

	private LabelDrawer drawer = new LabelDrawer();

	public LabelDrawer getDrawer() {
		return drawer;
	}

	public void setDrawer(LabelDrawer drawer) {
		this.drawer = drawer;
	}

	protected String getText(Object value, Object type, int row, int column) {
		return value == null || value instanceof Icon ? null : value.toString();
	}

	protected Icon getIcon(Object value, Object type, int row, int column) {
		return value instanceof Icon ? (Icon) value : null;
	}

	private LabelDrawer prepare(Object value, Object type, int row, int column) {
		drawer.setText(getText(value, type, row, column));
		drawer.setIcon(getIcon(value, type, row, column));
		return drawer;
	}

	public int getMinimumWidth(Graphics g, Object value, Object type, int row, int column) {
		return 0;
	}

	public int getPreferredWidth(Graphics g, Object value, Object type, int row, int column) {
		return prepare(value, type, row, column).getPreferredSize().width;
	}

	public int getPreferredHeight(Graphics g, Object value, Object type, int row, int column, int width) {
		return prepare(value, type, row, column).getPreferredSize().height;
	}

	public void draw(Graphics g, Object value, Object type, int x, int y, int width, int height, int row, int column) {
		LabelDrawer label = prepare(value, type, row, column);
		label.setSize(width, height);
		Graphics cg = g.create();
		cg.translate(x, y);
		label.paint(cg);
		cg.dispose();
	}
}
