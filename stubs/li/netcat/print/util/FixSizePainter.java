/* Stand-in for li.netcat.print.util.FixSizePainter of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Dimension;
import java.awt.Graphics;

import li.netcat.print.Painter;

/**
 * A painter of a fixed size.
 */
public abstract class FixSizePainter implements Painter {

	private final int width;
	private final int height;

	public FixSizePainter(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public Dimension getSize(Graphics g) {
		return new Dimension(width, height);
	}

	public abstract void paint(Graphics g, int x, int y);
}
