/* Stand-in for li.netcat.print.util.PageNumberPrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Dimension;
import java.awt.Graphics;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * The label of a page, "page of pages", made when the page is painted.
 */
public class PageNumberPrint implements Print {

	private final PageNumber number;
	private final LabelDrawer drawer = new LabelDrawer();

	private final Painter painter = new Painter() {
		public Dimension getSize(Graphics g) {
			return label().getPreferredSize();
		}

		public void paint(Graphics g, int x, int y) {
			LabelDrawer label = label();
			label.setSize(label.getPreferredSize());
			Graphics cg = g.create();
			cg.translate(x, y);
			label.paint(cg);
			cg.dispose();
		}
	};

	public PageNumberPrint(PageNumber number) {
		this.number = number;
	}

	public LabelDrawer getDrawer() {
		return drawer;
	}

	/** The text for the zero-based page of totalPages. */
	protected String getLabelText(int page, int totalPages) {
		return (page + 1) + " / " + totalPages;
	}

	private LabelDrawer label() {
		drawer.setText(getLabelText(number.page, number.getTotal()));
		return drawer;
	}

	public Dimension getPreferredSize(Graphics g) {
		return painter.getSize(g);
	}

	public PrintIterator getPrintIterator() {
		return PainterPrint.once(painter);
	}
}
