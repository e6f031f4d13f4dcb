package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartConstants;
import li.netcat.chart.Layout;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.Part;
import li.netcat.chart.util.elem.Element;
import li.netcat.chart.util.elem.ElementIterator;
import li.netcat.chart.util.elem.LayoutElement;

/**
 * Panel for parts. The panel itself does not paint anything but helps
 * to build multi-part charts. Each part added to the panel gets a set
 * of constraints specifying placement etc. If a part has constraints
 * null, it is simply drawn at position 0, 0.
 * @see #addPart
 * @see #getPartCount
 * @see #getPartAt
 * @see #getConstraintsAt
 * @see #removePart
 * @see PanelPartConstraints
 */
public class PanelPart extends AbstractPart {
	/**
	 * The added parts.
	 */
	private ArrayList parts = new ArrayList();

	/**
	 * Constructs a new panel. Empty panels have no layout
	 * and do not paint anything.
	 */
	public PanelPart() {
		// Nothing to do here
	}

	/**
	 * Adds a part at position 0/0.
	 * @see #addPart(Part, PanelPartConstraints)
	 */
	public void addPart(Part part) {
		addPart(part, null);
	}

	/**
	 * Adds a new part with the given constraints.
	 * @param part The part to be added.
	 * @param constraints Optional constraints
	 *  specifying position and layer. See the position constraints to get
	 *  a better explanation of the positioning.
	 * @see PanelPartConstraints
 	 */
	public void addPart(Part part, PanelPartConstraints constraints) {
		if(part == null) throw new NullPointerException();
		// Added parts share the panel's chart. removePart sets it back to null, and setChart
		// passes a new chart on to all parts.
		part.setChart(getChart());
		parts.add(new PartEntry(part, constraints));
		invalidate(); // Forces relayout
	}

	/**
	 * Gets the number of parts currently added.
	 */
	public int getPartCount() {
		return parts.size();
	}

	/**
	 * Gets the part at a given index. The first part (which is painted
	 * first) has index 0. The last part, which is painted upon the others,
	 * has index partCount - 1. The iteration order of the painting
	 * might change if nontrivial layers are given.
	 * @see AbstractPart
	 * @see Part
	 * @see #addPart
	 * @see #getPartCount
	 * @throws IndexOutOfBoundsException
	 */
	public Part getPartAt(int k) {
		return ((PartEntry)parts.get(k)).part;
	}

	/**
	 * Gets the constraints for the part at the given index. May return
	 * null if the part was added with the default constraints.
	 * @see #getPartAt
	 * @see PanelPartConstraints
	 */
	public PanelPartConstraints getConstraintsAt(int k) {
		return ((PartEntry)parts.get(k)).constraints;
	}

	/**
	 * Finds the index of the specified part. -1 indicates that the part
	 * has not yet been added to the panel.
	 * @see #addPart(Part, PanelPartConstraints)
	 * @see #addPart(Part)
	 */
	public int getIndexOfPart(Part part) {
		// Compares by identity. If a part was added twice, the first index is found, so removePart
		// removes the first occurrence.
		for(int k=0; k < parts.size(); ++k)
			if(((PartEntry)parts.get(k)).part == part)
				return k;
		return -1;
	}

	/**
	 * Removes a given part from the panel. The part should have been
	 * added before invoking removePart.
	 * @throws RuntimeException when the part has not yet been added.
	 * @see #addPart(Part, PanelPartConstraints)
	 * @see #addPart(Part)
	 * @see #getIndexOfPart
	 */
	public void removePart(Part part) {
		int index = getIndexOfPart(part);
		if(index < 0)
			throw new RuntimeException("Part not added " + part);
		parts.remove(index);
		part.setChart(null);
		invalidate(); // Forces relayout
	}

	/**
	 * Sets the chart property for all contained parts.
	 * @see AbstractPart#setChart
	 * @see Part#setChart
	 */
	public void setChart(Chart chart) {
		super.setChart(chart);
		for(int k=0; k < parts.size(); ++k)
			getPartAt(k).setChart(chart);
	}

	/**
	 * Gets the layout for the panel part. Builds the parts' layouts
	 * and composes them as specified by their constraints.
	 * Returns null if no parts are given.
	 * @see Part#getLayout
	 */
	public Layout getLayout(Graphics g) {
		int count = parts.size();
		if(count == 0) return null;

		// Obtain part layouts and bounds
		Layout[] layouts = new Layout[count];
		Rectangle[] bounds = new Rectangle[count];
		// All bounds are collected first, so a constraint may reference a part later in the list.
		// That part's bounds are then still unshifted.
		for(int k=0; k < count; ++k) {
			Part part = getPartAt(k);
			Layout lay = part.getLayout(g);
			layouts[k] = lay;
			if(lay != null)
				bounds[k] = lay.getBounds();
		}

		// Fill panel layout
		PanelLayout result = new PanelLayout();
		Rectangle totalRect = null;
		for(int k=0; k < count; ++k) {
			Layout lay = layouts[k];
			if(lay == null) continue; // No layout - nothing to place
			Rectangle rect = bounds[k];
			PanelPartConstraints constr = getConstraintsAt(k);

			// Apply constraints
			int x = 0;
			int y = 0;
			int layer = 0;
			if(constr != null) {
				layer = constr.getLayer();

				// Apply constraint shift taking into account the actual bounds
				Rectangle anchorX = getBoundsOf(bounds, totalRect, constr.getReferenceX());
				Rectangle anchorY = getBoundsOf(bounds, totalRect, constr.getReferenceY());
				// Example for x: part bounds at x 10 with width 100, reference at x 0 with width
				// 400, anchor 1.0, target 1.0 and shift -5. Then x = -10 + 0 - 5 + 300 = 285, so
				// the part's right edge lands at 395.
				if(anchorX != null)
					x = -rect.x
						+ anchorX.x
						+ constr.getShiftX()
						+ Math.round(anchorX.width * constr.getAnchorX() - rect.width * constr.getTargetX()); // Anchor width and target x
				if(anchorY != null)
					y = -rect.y
						+ anchorY.y
						+ constr.getShiftY()
						+ Math.round(anchorY.height * constr.getAnchorY() - rect.height * constr.getTargetY()); // Anchor height and target y
				// rect is the same object as bounds[k], so later parts that reference this one see
				// its placed position.
				rect.x += x;
				rect.y += y; // Shift rectangle for extends
			}

			// Fill result
			result.addLayout(lay, x, y, layer);
			// A copy is taken so that growing the union does not alter this part's entry in
			// bounds.
			if(totalRect == null)
				totalRect = new Rectangle(rect);
			else
				totalRect.add(rect);
		}

		// Fill in common bounds
		if(totalRect == null) totalRect = new Rectangle(); // Empty rectangle
		result.setBounds(totalRect);
		return result;
	}

	/**
	 * Gets the bounds of the given reference part, or the bounds of all
	 * parts placed so far if the part is null or not added.
	 */
	private Rectangle getBoundsOf(Rectangle[] bounds, Rectangle totalRect, Part part) {
		int index = part == null ? -1 : getIndexOfPart(part);
		if(index < 0) return totalRect;
		return bounds[index];
	}

	/**
	 * Entry for the added parts.
	 */
	private static class PartEntry {
		public Part part;
		public PanelPartConstraints constraints;

		public PartEntry(Part part, PanelPartConstraints constraints) {
			this.part = part;
			this.constraints = constraints;
		}
	} // PartEntry

	/**
	 * Inner class to group the layouts. Collects toplevel layouts and
	 * their offsets as well as the common bounding rectangle.
	 * @see #addLayout
	 * @see #setBounds
	 */
	private static class PanelLayout implements IteratableLayout {
		private Rectangle bounds;
		private ArrayList entries = new ArrayList();
		/**
		 * Entries are sorted by layer only when needed, before painting, hit testing or iteration.
		 * Collections.sort is stable, so entries of the same layer keep their add order.
		 */
		private boolean sorted = true; // Initially there're no elements

		public void addLayout(Layout layout, int offx, int offy, int layer) {
			sorted = false;
			entries.add(new LayoutEntry(layout, offx, offy, layer));
		}

		public void setBounds(Rectangle rect) {
			bounds = rect;
		}

		/**
		 * Gives the bounds containing all added layouts.
		 */
		public Rectangle getBounds() {
			// Returns a copy. getLayout always sets bounds before returning this layout.
			return new Rectangle(bounds);
		}

		public void paint(Graphics g) {
			if(!sorted) { // Ensure layer order
				Collections.sort(entries);
				sorted = true;
			}
			int curx = 0;
			int cury = 0;
			for(int k=0; k < entries.size(); ++k) {
				LayoutEntry entry = (LayoutEntry)entries.get(k);
				// Translates by the difference from the previous offset, so each layout paints at
				// its own shift. The final translate restores the caller's Graphics.
				g.translate(entry.shiftX - curx, entry.shiftY - cury);
				curx = entry.shiftX;
				cury = entry.shiftY;
				entry.layout.paint(g);
			}
			g.translate(-curx, -cury); // Restore coordinate system
		}

		public LogicalPoint getLogicalPoint(Point pt) {
			if(!sorted) { // Ensure layer order
				Collections.sort(entries);
				sorted = true;
			}
			int curx = 0;
			int cury = 0;
			LogicalPoint result = null;
			// Walks from the top layer down, so the topmost hit is returned.
			for(int k=entries.size()-1; k >= 0; --k) {
				LayoutEntry entry = (LayoutEntry)entries.get(k);
				// pt is the caller's Point and is moved in place, then moved back after the loop.
				// Example: shifts 20 and then 5 translate it by -20 and then +15.
				pt.translate(-entry.shiftX - curx, -entry.shiftY - cury); // Translate the point
				curx = -entry.shiftX;
				cury = -entry.shiftY;
				result = entry.layout.getLogicalPoint(pt);
				if(result != null)
					break; // First hit wins
			}
			pt.translate(-curx, -cury); // Restore original translation
			return result;
		}

		public ElementIterator getElements() {
			if(!sorted) { // Ensure layer order
				Collections.sort(entries);
				sorted = true;
			}
			return new LayoutsIterator(entries);
		}
	} // PanelLayout

	/**
	 * Inner entry for the added layouts of the panel.
	 */
	private static class LayoutEntry implements Comparable {
		public Layout layout;
		public int shiftX;
		public int shiftY;
		public int layer;

		public LayoutEntry(Layout layout, int shiftX, int shiftY, int layer) {
			this.layout = layout;
			this.shiftX = shiftX;
			this.shiftY = shiftY;
			this.layer = layer;
		}

		/**
		 * Orders by layer only. Entries on the same layer compare as equal.
		 */
		public int compareTo(Object o) {
			return layer - ((LayoutEntry)o).layer;
		}
	} // LayoutEntry

	/**
	 * Inner class to iterate over the elements of the panel part.
	 * Iterates all elements of a list of layouts and adds their respective shift
	 * to get the actual (in coordinate system of the parent) translate values.
	 */
	private static class LayoutsIterator implements ElementIterator {
		/**
		 * Call currentElement, next and the translate methods only while isDone is false.
		 */
		private ArrayList entries;
		private int index;
		private ElementIterator iterator; // Iterator being currently queried
		private LayoutEntry current; // Entry being currently iterated

		public LayoutsIterator(ArrayList entries) {
			this.entries = entries;
			advance();
		}

		public boolean isDone() {
			return iterator == null;
		}

		public void next() {
			iterator.next(); // Advance element pointer
			if(iterator.isDone()) { // Check if we are now done
				iterator = null; // Release iterator
				++index; // Advance to next layout
				advance();
			}
		}

		public Element currentElement() {
			return iterator.currentElement();
		}

		public float currentTranslateX() {
			return iterator.currentTranslateX() + current.shiftX;
		}

		public float currentTranslateY() {
			return iterator.currentTranslateY() + current.shiftY;
		}

		private void advance() {
			// Advances to the next non-empty layout or sets iterator = null and current = null
			// We need to skip layouts without elements (otherwise the thing would stop).
			while(index < entries.size()) {
				current = (LayoutEntry)entries.get(index);
				if(!(current.layout instanceof IteratableLayout)) {
					// A layout that is not iterable always yields one element, so it is never
					// skipped.
					iterator = new SingleLayoutIterator(current.layout);
					return;
				}
				iterator = ((IteratableLayout)current.layout).getElements();
				if(!iterator.isDone())
					return;
				++index;
			}
			iterator = null;
			current = null;
		}
	} // LayoutsIterator

	/**
	 * Inner class iterating a non-iteratable layout. Just returns a single
	 * foreground LayoutElement which paints the whole layout.
	 * @see LayoutElement
	 */
	private static class SingleLayoutIterator implements ElementIterator {
		private Element element;
		private boolean done = false;

		public SingleLayoutIterator(Layout layout) {
			if(layout == null) throw new NullPointerException();
			element = new LayoutElement(layout, ChartConstants.FOREGROUND);
		}

		public boolean isDone() {
			return done;
		}

		public void next() {
			done = true;
			element = null;
		}

		public Element currentElement() {
			return element;
		}

		public float currentTranslateX() {
			return 0.0F;
		}

		public float currentTranslateY() {
			return 0.0F;
		}
	} // SingleLayoutIterator
} // PanelPart
