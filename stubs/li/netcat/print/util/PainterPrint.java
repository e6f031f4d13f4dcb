/* Stand-in for li.netcat.print.util.PainterPrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Dimension;
import java.awt.Graphics;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * A print of a single painter, of the painter's size.
 */
public class PainterPrint implements Print {

	private final Painter painter;

	public PainterPrint(Painter painter) {
		this.painter = painter;
	}

	public Dimension getPreferredSize(Graphics g) {
		return painter.getSize(g);
	}

	public PrintIterator getPrintIterator() {
		return once(painter);
	}

	/** Paints the painter with its corner at x, y of a translated copy of g. */
	static void paintAt(Painter painter, Graphics g, int x, int y) {
		Graphics cg = g.create();
		cg.translate(x, y);
		painter.paint(cg, 0, 0);
		cg.dispose();
	}

	/** An iterator that hands out the one painter. */
	static PrintIterator once(final Painter painter) {
		return new PrintIterator() {
			private boolean done;

			public boolean hasNext() {
				return !done;
			}

			public Painter getNext(Graphics g, int width, int height) {
				done = true;
				return painter;
			}
		};
	}
}
