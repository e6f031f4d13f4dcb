/* Stand-in for li.netcat.print.util.PagePrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Dimension;
import java.awt.Graphics;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * Cuts its content into pages: each piece is a whole page, the decorator's header at the top, its footer
 * at the bottom and between them as much content as fits. There is at least one page.
 */
public class PagePrint implements Print {

	private final Print content;
	private final PageDecorator decorator;

	public PagePrint(Print content, PageDecorator decorator) {
		this.content = content;
		this.decorator = decorator;
	}

	public Dimension getPreferredSize(Graphics g) {
		return content.getPreferredSize(g);
	}

	public PrintIterator getPrintIterator() {
		final PrintIterator body = content.getPrintIterator();
		final int[] count = new int[1];
		return new PrintIterator() {
			public boolean hasNext() {
				return count[0] == 0 || body.hasNext();
			}

			public Painter getNext(Graphics g, final int width, final int height) {
				PageNumber number = new PageNumber(count[0]++, count);
				Print header = decorator.createHeader(number);
				Print footer = decorator.createFooter(number);
				final Painter top = header == null ? null : header.getPrintIterator().getNext(g, width, height);
				final Painter bottom = footer == null ? null : footer.getPrintIterator().getNext(g, width, height);
				final int headerHeight = top == null ? 0 : top.getSize(g).height + decorator.getHeaderGap(number);
				final int footerHeight = bottom == null ? 0 : bottom.getSize(g).height;
				int footerGap = bottom == null ? 0 : decorator.getFooterGap(number);
				final Painter middle = body.hasNext()
						? body.getNext(g, width, height - headerHeight - footerHeight - footerGap) : null;
				return new Painter() {
					public Dimension getSize(Graphics g) {
						return new Dimension(width, height);
					}

					public void paint(Graphics g, int x, int y) {
						if (top != null) {
							PainterPrint.paintAt(top, g, x, y);
						}
						if (middle != null) {
							PainterPrint.paintAt(middle, g, x, y + headerHeight);
						}
						if (bottom != null) {
							PainterPrint.paintAt(bottom, g, x, y + height - footerHeight);
						}
					}
				};
			}
		};
	}
}
