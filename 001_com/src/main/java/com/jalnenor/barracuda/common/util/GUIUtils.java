package com.jalnenor.barracuda.common.util;

import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.StringReader;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * GUI Utilities
 * 
 */
public class GUIUtils {

	private final static Logger log = Logger.getLogger(GUIUtils.class);

	/**
	 * This method will recursively set every component in the component tree to
	 * opaque = false If you wish to have a component stack have a background,
	 * call c.setOpaque(false) on its topmost component
	 * 
	 * @param c
	 *            Component
	 */
	public static void setChildrenOpaqueFalse(Container c) {
		// Only the descendants change; c itself keeps its opacity.
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component cur = c.getComponent(i);
			if (cur instanceof JComponent)
				((JComponent) cur).setOpaque(false);
			if (cur instanceof Container)
				setChildrenOpaqueFalse((Container) cur);
		}
	}

	/**
	 * Recursively disables or enables a JComponent's children
	 * 
	 * @param c
	 *            Container
	 * @param enable
	 *            boolean
	 */
	public static void setChildrenDisabled(Container c, boolean enable) {

		// Despite the name, true enables the components. The root container itself is left
		// unchanged.
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component cur = c.getComponent(i);
			if (cur instanceof JComponent)
				((JComponent) cur).setEnabled(enable);
			if (cur instanceof Container)
				setChildrenDisabled((Container) cur, enable);
		}
	}

	/**
	 * Recursively sets the background of every JComponent in the container.
	 * 
	 * @param c
	 *            Conainer
	 * @param bg
	 *            Color
	 */
	public static void setComponentBackGround(Container c, Color bg) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component cur = c.getComponent(i);
			if (cur instanceof JComponent)
				((JComponent) cur).setBackground(bg);
			if (cur instanceof Container)
				setComponentBackGround((Container) cur, bg);
		}
	}

	/**
	 * This method will recursively set every component in the component tree to
	 * opaque = true If you wish to have a component stack have a background,
	 * call c.setOpaque(false) on its topmost component
	 * 
	 * @param c
	 *            Component
	 */
	public static void setChildrenOpaqueTrue(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component cur = c.getComponent(i);
			if (cur instanceof JComponent)
				((JComponent) cur).setOpaque(true);
			if (cur instanceof Container)
				setChildrenOpaqueTrue((Container) cur);
		}
	}

	/**
	 * Sets the background of the option pane and of all panels nested in it.
	 * 
	 * @param optPane
	 *            JOptionPane
	 * @param bg
	 *            Color
	 */

	public static void applyOptionPaneBackground(JOptionPane optPane, Color bg) {
		optPane.setBackground(bg);
		// Collects the whole subtree so that nested panels are recolored as well.
		Iterator componentes = getComponents(optPane).iterator();
		while (componentes.hasNext()) {
			Component component = (Component) componentes.next();
			if (component instanceof JPanel) {
				component.setBackground(bg);
			}
		}
	}

	/**
	 * collects all child components of the container recursively
	 * 
	 * @param container
	 *            Container
	 * @return Collection
	 */
	public static final Collection getComponents(Container container) {
		// Order is depth-first pre-order: each child is added before its own children.
		Collection result = new Vector();
		Component[] all = container.getComponents();
		int i = 0;
		for (int length = all.length; i < length; i++) {
			result.add(all[i]);
			if (all[i] instanceof Container)
				result.addAll(getComponents((Container) all[i]));
		}
		return result;
	}

	/**
	 * Loads the image whose path is stored under the given bundle key.
	 * 
	 * @param imageKey
	 * @return ImageIcon
	 */
	public static ImageIcon loadImage(String imageKey) {
		URL imageURL = null;
		ImageIcon ret = null;
		try {
			// A missing bundle key throws MissingResourceException and a missing resource gives a
			// null URL; both end in the Throwable catch and return null.
			imageURL = ImagesRoot.class.getResource(BarracudaUtils
					.getGUIResourceBundles().getString(imageKey));
			ret = new ImageIcon(imageURL);
		} catch (IllegalArgumentException ia) {
			log.error("arg: " + ia.getMessage());
		} catch (Throwable t) {
			log.error("Throwable caught here: " + t.getMessage());
		}

		// A loaded icon with no image is replaced by a 10x10 black image; a null result is
		// returned as is.
		if (ret != null && ret.getImage() == null) {
			BufferedImage blankImage = new BufferedImage(10, 10,
					BufferedImage.TYPE_INT_RGB);

			ret = new ImageIcon(blankImage);
			log.debug("unable to load image, returning default");
		}

		return ret;
	}

	/**
	 * Loads the image whose path is stored under the given bundle key.
	 * 
	 * @param imageKey
	 * @return ImageIcon
	 */
	public static ImageIcon loadGifImage(String imageKey) {
		URL imageURL = null;
		ImageIcon ret = null;
		try {
			imageURL = ImagesRoot.class.getResource(BarracudaUtils
					.getGUIResourceBundles().getString(imageKey));
			ret = new ImageIcon(imageURL);
		} catch (IllegalArgumentException ia) {
			log.debug(ia.getMessage());
		} catch (Throwable t) {
			log.debug(t.getMessage());
		}

		// Unlike loadImage, this has no placeholder fallback and may return null.
		return ret;
	}

	/**
	 * Calculates the token cell height according to the provided font.
	 * 
	 * @param font
	 * @return int token height
	 */
	public static int getTokenHeight(Font font) {
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		// Adds 4 pixels to the font height as padding for the cell.
		return fm.getHeight() + 4;
	}

	/**
	 * Calculates the maximum width of the token according to the provided text
	 * and font.
	 * 
	 * @param text
	 * @param font
	 * @return int token width
	 */
	public static int getTokenWidth(String text, Font font) {
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);

		int ret = 0, tmp = 0;
		// Measures each line separately, so multi-line text is sized by its widest line; null text
		// throws NullPointerException.
		BufferedReader br = new BufferedReader(new StringReader(text));
		String line = null;

		try {
			while ((line = br.readLine()) != null) {
				tmp = SwingUtilities.computeStringWidth(fm, line);
				ret = (ret < tmp) ? (tmp) : (ret);
			}
		} catch (Exception ex) {
			log.debug(ex.getMessage());
		}

		return ret;
	}

	/**
	 * 
	 * @param val
	 *            float
	 * @param precision
	 *            int
	 * @return float
	 */
	public static float round(float val, int precision) {
		// Example: round(2.345f, 2) gives Math.round(234.5)/100 = 2.35, subject to float
		// precision.
		float exp = (float) Math.pow(10, precision);
		return (float) Math.round(val * exp) / exp;
	}

	// //////////////////////////////////////////
	// Table row height adjustment //
	// //////////////////////////////////////////
	/**
	 * @param table
	 *            to be adjusted
	 * @param row
	 *            to be adjusted
	 * @param margin
	 *            to wrap cell contents
	 * @return the preferred height of the given row
	 */

	public static int getPreferredRowHeight(JTable table, int row, int margin) {
		// Get the current default height for all rows
		int height = table.getRowHeight();

		try {
			// Determine highest cell in the row
			for (int c = 0; c < table.getColumnCount(); c++) {
				TableCellRenderer renderer = table.getCellRenderer(row, c);
				Component comp = table.prepareRenderer(renderer, row, c);
				// The margin is applied above and below the cell; the table's default row height
				// acts as the minimum.
				int h = comp.getPreferredSize().height + 2 * margin;
				height = Math.max(height, h);
			}
		} catch (Exception e) {
			log.debug(e.getMessage());
		}

		return height;
	}

	public static void packRows(JTable table, int margin) {
		packRows(table, 0, table.getRowCount(), margin);
	}

	/**
	 * For each row >= start and < end, pack the row height to the preferred
	 * height of the tallest cell in the row.
	 * 
	 * @param table
	 *            the table to be adjusted
	 * @param start
	 *            the first row to pack
	 * @param end
	 *            the end of the range of rows
	 * @param margin
	 *            the margin to be added to each cell
	 */
	public static void packRows(JTable table, int start, int end, int margin) {
		// Pack the rows up to, but not including, "end".
		for (int r = Math.max(start, 0); r < Math.min(end, table.getRowCount()); r++) {
			int h = getPreferredRowHeight(table, r, margin);

			// Set the height
			if (table.getRowHeight(r) != h) {
				table.setRowHeight(r, h);
			}
		}
	}

	// ///////////////////
	// Dialog centering //
	// ///////////////////
	/**
	 * Method to center the dialog in the parent frame
	 * 
	 * @param lDialog
	 *            lDialog which needs to be centered
	 */
	public static void centerDialogInParent(final JDialog lDialog) {
		Rectangle parentFrameBounds = lDialog.getParent().getBounds();
		Rectangle newBounds = new Rectangle((int) ((parentFrameBounds.getMinX() + (parentFrameBounds
				.getWidth() / 2)) - (lDialog.getWidth() / 2)),
				(int) ((parentFrameBounds.getMinY() + (parentFrameBounds
						.getHeight() / 2)) - (lDialog.getHeight() / 2)),
				lDialog.getWidth(), lDialog.getHeight());
		lDialog.setBounds(newBounds);
	}

	/**
	 * This method will calculate the correct x and y coordinates for the frame
	 * to be displayed in the middle of the screen.
	 * 
	 * @param frame
	 *            Window
	 */
	public static void setLocationToCenter(Window frame) {

		// Now calculate the x and y position of screen.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// A right shift by one halves the value; if the window is larger than the screen the
		// result is negative and it is not clamped.
		int x = (screenSize.width - frame.getWidth()) >> 1;
		int y = (screenSize.height - frame.getHeight()) >> 1;

		// Now set the location to center.
		frame.setLocation(x, y);
	}

	/**
	 * Returns a parameter flag to show the reading bounds. Returns > if reading
	 * exceeds the higher bound or < if reading is below the lower bound.
	 * 
	 * @param reading
	 * @return String
	 */
	public static String getVeryLowOrHigh(String reading) {
		String ret = "";

		// "-1.0" is treated as no reading and returns "".
		if (reading != null && !reading.trim().equals("")
				&& !reading.trim().equals("-1.0")) {
			try {
				// Try and parse the data as a float, this is a real value
				float bg = Float.parseFloat(reading);

				if (GlucoseRangeController
						.getInstance()
						.getModel()
						.getBloodUnits()
						.equals(BarracudaUtils.getGUIResourceBundles().getString(
								"mgdL"))) {
					// mg/dL bounds: below 20 is low and above 600 is high. The other unit uses at
					// most 1.1 as low and above 33.3 as high.
					if (bg < 20)
						ret = "<";
					else if (bg > 600)
						ret = ">";
				} else {
					if (bg <= 1.1f)
						ret = "<";
					else if (bg > 33.3f)
						ret = ">";
				}
			} catch (NumberFormatException nfe) {
				// Check to see if the data is a low text string
				if (reading != null
						&& reading.equals(BarracudaUtils.getGUIResourceBundles()
								.getString(
										"MeterInfolow")))
					ret = "<";
				else if (reading != null
						&& reading.equals(BarracudaUtils.getGUIResourceBundles()
								.getString(
										"MeterInfohigh")))
					ret = ">";
				else
					log.error(nfe.getMessage());
			}
		}

		return ret;
	}

}
