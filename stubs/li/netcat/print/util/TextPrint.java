/* Stand-in for li.netcat.print.util.TextPrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import li.netcat.print.Painter;
import li.netcat.print.Print;
import li.netcat.print.PrintIterator;

/**
 * A text, one line per '\n', in one piece.
 */
public class TextPrint implements Print {

	private final String[] lines;
	private Font font = new Font(Font.DIALOG, Font.PLAIN, 10);
	private Color color = Color.BLACK;

	private final Painter painter = new Painter() {
		public Dimension getSize(Graphics g) {
			FontMetrics fm = g.getFontMetrics(font);
			int width = 0;
			for (String line : lines) {
				width = Math.max(width, fm.stringWidth(line));
			}
			return new Dimension(width, lines.length * fm.getHeight());
		}

		public void paint(Graphics g, int x, int y) {
			g.setFont(font);
			g.setColor(color);
			FontMetrics fm = g.getFontMetrics(font);
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], x, y + i * fm.getHeight() + fm.getAscent());
			}
		}
	};

	public TextPrint(String text) {
		lines = (text == null ? "" : text).split("\n", -1);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Dimension getPreferredSize(Graphics g) {
		return painter.getSize(g);
	}

	public PrintIterator getPrintIterator() {
		return PainterPrint.once(painter);
	}
}
