/* Stand-in for li.netcat.print.Painter of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A laid out piece of output of a fixed size.
 */
public interface Painter {

	Dimension getSize(Graphics g);

	void paint(Graphics g, int x, int y);
}
