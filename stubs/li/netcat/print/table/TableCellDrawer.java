/* Stand-in for li.netcat.print.table.TableCellDrawer of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Graphics;

/**
 * Measures and draws one cell of a table. The table translates the Graphics to the cell, so draw is
 * called with x and y 0.
 */
public interface TableCellDrawer {

	int getMinimumWidth(Graphics g, Object value, Object type, int row, int column);

	int getPreferredWidth(Graphics g, Object value, Object type, int row, int column);

	int getPreferredHeight(Graphics g, Object value, Object type, int row, int column, int width);

	void draw(Graphics g, Object value, Object type, int x, int y, int width, int height, int row, int column);
}
