/* Stand-in for li.netcat.print.util.ImagePrint of the NetCat print library (not in the tree, served by no registry), written from its callers. */
package li.netcat.print.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * An image, drawn at the given size or at its own.
 */
public class ImagePrint extends PainterPrint {

	public ImagePrint(final Image image, int width, int height) {
		super(new FixSizePainter(width, height) {
			public void paint(Graphics g, int x, int y) {
				g.drawImage(image, x, y, getWidth(), getSize(g).height, null);
			}
		});
	}

	public ImagePrint(BufferedImage image) {
		this(image, image.getWidth(), image.getHeight());
	}
}
