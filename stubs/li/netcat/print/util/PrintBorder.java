/* Stand-in for li.netcat.print.util.PrintBorder of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Graphics;

import li.netcat.print.Print;

/**
 * Keeps insets around a print and paints around each of its pieces.
 */
public interface PrintBorder {

	PrintInsets getPrintInsets(Print print, Graphics g);

	/** Paints around a piece of the given bounds; first and last tell whether it is the first or last piece. */
	void paint(Print print, Graphics g, PrintInsets insets, int x, int y, int width, int height, boolean first,
			boolean last);
}
