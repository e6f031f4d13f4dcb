/* Stand-in for li.netcat.print.Print of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Something printable: it knows its preferred size and is cut into page-sized painters by its iterator.
 */
public interface Print {

	Dimension getPreferredSize(Graphics g);

	PrintIterator getPrintIterator();
}
