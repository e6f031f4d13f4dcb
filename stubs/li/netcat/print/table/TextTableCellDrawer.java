/* Stand-in for li.netcat.print.table.TextTableCellDrawer of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Draws the text of a cell (lines split at '\n', words wrapped at the preferred text width if one is
 * set) with its own font, colours, insets and SwingConstants alignments; the background, if set, fills
 * the cell.
 */
public class TextTableCellDrawer implements TableCellDrawer {

	private Font font = new Font(Font.DIALOG, Font.PLAIN, 10);
	private Color foreground = Color.BLACK;
	private Color background;
	private int horizontalAlignment;
	private int verticalAlignment = SwingConstants.CENTER;
	private int top = 1, left = 2, bottom = 1, right = 2;
	private int preferredTextWidth;

	public TextTableCellDrawer() {
		this(SwingConstants.LEFT);
	}

	public TextTableCellDrawer(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setHorizontalAlignment(int alignment) {
		horizontalAlignment = alignment;
	}

	public void setVerticalAlignment(int alignment) {
		verticalAlignment = alignment;
	}

	public void setInsets(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public void setPreferredTextWidth(int width) {
		preferredTextWidth = width;
	}

	private List<String> lines(FontMetrics fm, Object value) {
		List<String> lines = new ArrayList<String>();
		for (String line : (value == null ? "" : value.toString()).split("\n", -1)) {
			String current = "";
			for (String word : line.split("(?<= )")) {
				if (preferredTextWidth > 0 && !current.isEmpty()
						&& fm.stringWidth((current + word).trim()) > preferredTextWidth) {
					lines.add(current.trim());
					current = "";
				}
				current += word;
			}
			lines.add(current);
		}
		return lines;
	}

	public int getMinimumWidth(Graphics g, Object value, Object type, int row, int column) {
		return left + right;
	}

	public int getPreferredWidth(Graphics g, Object value, Object type, int row, int column) {
		FontMetrics fm = g.getFontMetrics(font);
		int width = 0;
		for (String line : lines(fm, value)) {
			width = Math.max(width, fm.stringWidth(line));
		}
		return width + left + right;
	}

	public int getPreferredHeight(Graphics g, Object value, Object type, int row, int column, int width) {
		FontMetrics fm = g.getFontMetrics(font);
		return lines(fm, value).size() * fm.getHeight() + top + bottom;
	}

	public void draw(Graphics g, Object value, Object type, int x, int y, int width, int height, int row, int column) {
		if (background != null) {
			g.setColor(background);
			g.fillRect(x, y, width, height);
		}
		g.setFont(font);
		g.setColor(foreground);
		FontMetrics fm = g.getFontMetrics(font);
		List<String> lines = lines(fm, value);
		int free = height - top - bottom - lines.size() * fm.getHeight();
		int ty = y + top + (verticalAlignment == SwingConstants.CENTER ? free / 2
				: verticalAlignment == SwingConstants.BOTTOM ? free : 0);
		for (String line : lines) {
			int space = width - left - right - fm.stringWidth(line);
			int tx = x + left + (horizontalAlignment == SwingConstants.CENTER ? space / 2
					: horizontalAlignment == SwingConstants.RIGHT || horizontalAlignment == SwingConstants.TRAILING ? space : 0);
			g.drawString(line, tx, ty + fm.getAscent());
			ty += fm.getHeight();
		}
	}
}
