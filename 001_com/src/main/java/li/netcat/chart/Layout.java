package li.netcat.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A Layout is the result of a Part's layout process.
 * 
 * It provides the bounds and methods to paint and
 * to find LogicalPoints from a PhysicalPoint.
 * 
 * @see		li.netcat.chart.Part
 */
public interface Layout {

	/**
	 * Method to get the bounds of the layout.
	 * @return The bounds the layout is based on.
	 */
    Rectangle getBounds();

	/**
	 * Method to paint the layout.
	 * @see li.netcat.chart.Part#getLayout(Graphics)
	 *
	 * @param g The Graphics object to render on.
	 */
    void paint(Graphics g);

	/**
	 * Returns the LogicalPoint corresponding to a physical Point.
	 * @param point The physical Point evaluated.
	 * @return The LogicalPoint under the physical Point evaluated.
	 */
    LogicalPoint getLogicalPoint(Point point);

}
