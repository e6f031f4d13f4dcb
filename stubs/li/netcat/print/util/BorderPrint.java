/* Stand-in for li.netcat.print.util.BorderPrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Dimension;
import java.awt.Graphics;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * A print inside the insets of a PrintBorder, which paints around every piece after it.
 */
public class BorderPrint implements Print {

	private final Print print;
	private final PrintBorder border;

	public BorderPrint(Print print, PrintBorder border) {
		this.print = print;
		this.border = border;
	}

	public Dimension getPreferredSize(Graphics g) {
		PrintInsets in = border.getPrintInsets(print, g);
		Dimension d = print.getPreferredSize(g);
		return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
	}

	public PrintIterator getPrintIterator() {
		final PrintIterator it = print.getPrintIterator();
		return new PrintIterator() {
			private boolean started;

			public boolean hasNext() {
				return it.hasNext();
			}

			public Painter getNext(Graphics g, int width, int height) {
				final PrintInsets in = border.getPrintInsets(print, g);
				final boolean first = !started;
				started = true;
				final Painter p = it.getNext(g, width - in.left - in.right, height - in.top - in.bottom);
				final boolean last = !it.hasNext();
				return new Painter() {
					public Dimension getSize(Graphics g) {
						Dimension d = p.getSize(g);
						return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
					}

					public void paint(Graphics g, int x, int y) {
						Dimension d = getSize(g);
						PainterPrint.paintAt(p, g, x + in.left, y + in.top);
						border.paint(print, g, in, x, y, d.width, d.height, first, last);
					}
				};
			}
		};
	}
}
