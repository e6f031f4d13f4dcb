/* Stand-in for li.netcat.print.PrintManager of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a Print into pages of the page format's imageable area (divided by the scale) and is the
 * Pageable and Printable of its PrinterJob.
 */
public class PrintManager implements Pageable, Printable {

	private final Print print;
	private final PrinterJob printerJob = PrinterJob.getPrinterJob();
	private final PageFormat pageFormat = printerJob.defaultPage();
	private double scale = 1.0;
	private List<Painter> pages;

	public PrintManager(Print print) {
		this.print = print;
		printerJob.setPageable(this);
	}

	public PrinterJob getPrinterJob() {
		return printerJob;
	}

	/** One of the PageFormat orientations. */
	public void setOrientation(int orientation) {
		pageFormat.setOrientation(orientation);
		pages = null;
	}

	public double getScaleValue() {
		return scale;
	}

	public void setScaleValue(double scale) {
		this.scale = scale;
		pages = null;
	}

	public void print(boolean showPrintDialog) throws PrinterException {
		if (!showPrintDialog || printerJob.printDialog()) {
			printerJob.print();
		}
	}

	public int getNumberOfPages() {
		return getPages().size();
	}

	public PageFormat getPageFormat(int pageIndex) {
		return pageFormat;
	}

	public Printable getPrintable(int pageIndex) {
		return this;
	}

	public int print(Graphics g, PageFormat format, int pageIndex) {
		if (pageIndex >= getPages().size()) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(format.getImageableX(), format.getImageableY());
		g2.scale(scale, scale);
		pages.get(pageIndex).paint(g2, 0, 0);
		g2.dispose();
		return PAGE_EXISTS;
	}

	private List<Painter> getPages() {
		if (pages == null) {
			pages = new ArrayList<Painter>();
			Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
			int width = (int) (pageFormat.getImageableWidth() / scale);
			int height = (int) (pageFormat.getImageableHeight() / scale);
			PrintIterator it = print.getPrintIterator();
			while (it.hasNext()) {
				pages.add(it.getNext(g, width, height));
			}
			g.dispose();
		}
		return pages;
	}
}
