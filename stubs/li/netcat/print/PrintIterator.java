/* Stand-in for li.netcat.print.PrintIterator of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print;

import java.awt.Graphics;

/**
 * Hands out the successive pieces of a Print. Each call makes progress: a piece that does not fit the
 * given height is still returned when nothing smaller can be made.
 */
public interface PrintIterator {

	boolean hasNext();

	Painter getNext(Graphics g, int width, int height);
}
