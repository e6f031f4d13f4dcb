/* Stand-in for li.netcat.print.util.ScalePrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * Scales a print. Mode 1 shrinks it to the width it is given when it is wider; any other mode keeps
 * its size.
 */
public class ScalePrint implements Print {

	private final Print print;
	private final int mode;

	public ScalePrint(Print print, int mode) {
		this.print = print;
		this.mode = mode;
	}

	public Dimension getPreferredSize(Graphics g) {
		return print.getPreferredSize(g);
	}

	public PrintIterator getPrintIterator() {
		final PrintIterator it = print.getPrintIterator();
		return new PrintIterator() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public Painter getNext(Graphics g, int width, int height) {
				int preferred = print.getPreferredSize(g).width;
				final double s = mode == 1 && preferred > width ? (double) width / preferred : 1;
				final Painter p = it.getNext(g, (int) (width / s), (int) (height / s));
				return new Painter() {
					public Dimension getSize(Graphics g) {
						Dimension d = p.getSize(g);
						return new Dimension((int) Math.ceil(d.width * s), (int) Math.ceil(d.height * s));
					}

					public void paint(Graphics g, int x, int y) {
						Graphics2D g2 = (Graphics2D) g.create();
						g2.translate(x, y);
						g2.scale(s, s);
						p.paint(g2, 0, 0);
						g2.dispose();
					}
				};
			}
		};
	}
}
