/* Stand-in for li.netcat.print.util.BackgroundPrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * Fills a colour behind every piece of a print.
 */
public class BackgroundPrint implements Print {

	private final Print print;
	private final Color color;

	public BackgroundPrint(Print print, Color color) {
		this.print = print;
		this.color = color;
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
				final Painter p = it.getNext(g, width, height);
				return new Painter() {
					public Dimension getSize(Graphics g) {
						return p.getSize(g);
					}

					public void paint(Graphics g, int x, int y) {
						Dimension d = p.getSize(g);
						g.setColor(color);
						g.fillRect(x, y, d.width, d.height);
						PainterPrint.paintAt(p, g, x, y);
					}
				};
			}
		};
	}
}
