/* Stand-in for li.netcat.print.PreviewPanel of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

/**
 * Shows the pages of a PrintManager one below the other, at paper size, painted by its Printable.
 */
public class PreviewPanel extends JPanel {

	private static final int GAP = 10;
	private final PrintManager printManager;

	public PreviewPanel(PrintManager printManager) {
		this.printManager = printManager;
		setBackground(Color.GRAY);
	}

	public PrintManager getPrintManager() {
		return printManager;
	}

	public Dimension getPreferredSize() {
		PageFormat format = printManager.getPageFormat(0);
		return new Dimension((int) format.getWidth() + 2 * GAP,
				printManager.getNumberOfPages() * ((int) format.getHeight() + GAP) + GAP);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		PageFormat format = printManager.getPageFormat(0);
		int width = (int) format.getWidth();
		int height = (int) format.getHeight();
		for (int i = 0; i < printManager.getNumberOfPages(); i++) {
			Graphics page = g.create(GAP, GAP + i * (height + GAP), width, height);
			page.setColor(Color.WHITE);
			page.fillRect(0, 0, width, height);
			printManager.print(page, format, i);
			page.dispose();
		}
	}
}
