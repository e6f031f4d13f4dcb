package li.netcat.chart.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import li.netcat.chart.Layout;
import li.netcat.chart.data.LegendModel;

/**
 * Base class of all legend parts. The GraphPart property determines the
 * graph for which this part draws a legend. If it's null, the part is not
 * painted.
 * @see GraphPart
 * @see LegendModel
 */
public abstract class LegendPart extends TextPart {
	/**
	 * setOrientation accepts only these two values; any other value throws.
	 */
	public static final int VERTICAL = 1;
	public static final int HORIZONTAL = 0;

	/**
	 * Graph part for which the legend is drawn.
	 * Null indicates that the part shall be omitted.
	 */
	private GraphPart graphPart;

	/**
	 * Gap between legend item and text.
	 */
	private float itemTextGap = 5F;

	/**
	 * Horizontal gap between legend entries.
	 */
	private float hGap = 8F;

	/**
	 * Vertical gap between legend entries.
	 */
	private float vGap = 3F;

	/**
	 * Maximum legend width (only for horizontal orientation).
	 */
	private float maxWidth = 350F;

	/**
	 * Maximum legend height (only for vertical orientation).
	 */
	private float maxHeight = 200F;

	/**
	 * Legend orientation.
	 */
	private int orientation = VERTICAL;

	/**
	 * Returns the graph part for which the legend should be drawn.
	 * @see #setGraphPart
	 * @see #getLayout
	 */
	public GraphPart getGraphPart() {
		return graphPart;
	}

	/**
	 * Sets the graph part for which the legend should be drawn.
	 * @see #getGraphPart
	 * @see #getLayout
	 */
	public void setGraphPart(GraphPart graphPart) {
		// Setting the same graph part again skips invalidate, so no relayout is forced. The other
		// setters follow the same rule.
		if(this.graphPart == graphPart) return;
		this.graphPart = graphPart;
		invalidate();
	}

	/**
	 * Gets the gap between the legend item and the text. The default is 5.
	 * @see #setItemTextGap
	 */
	public float getItemTextGap() {
		return itemTextGap;
	}

	/**
	 * Sets the gap between the legend item and the text.
	 * @see #getItemTextGap
	 */
	public void setItemTextGap(float itemTextGap) {
		if(this.itemTextGap == itemTextGap) return;
		this.itemTextGap = itemTextGap;
		invalidate();
	}

	/**
	 * Gets the horizontal gap between the legend entries. The default is 8.
	 * @see #setHGap
	 */
	public float getHGap() {
		return hGap;
	}

	/**
	 * Sets the horizontal gap between the legend entries.
	 * @see #getHGap
	 */
	public void setHGap(float hGap) {
		if(this.hGap == hGap) return;
		this.hGap = hGap;
		invalidate();
	}

	/**
	 * Gets the vertical gap between the legend entries. The default is 3.
	 * @see #setVGap
	 */
	public float getVGap() {
		return vGap;
	}

	/**
	 * Sets the vertical gap between the legend entries.
	 * @see #getVGap
	 */
	public void setVGap(float vGap) {
		if(this.vGap == vGap) return;
		this.vGap = vGap;
		invalidate();
	}

	/**
	 * Gets the maximum legend width for horizontal orientation. The default is 350.
	 * @see #setMaxWidth
	 */
	public float getMaxWidth() {
		return maxWidth;
	}

	/**
	 * Sets the maximum legend width for horizontal orientation.
	 * @see #getMaxWidth
	 */
	public void setMaxWidth(float maxWidth) {
		if(this.maxWidth == maxWidth) return;
		this.maxWidth = maxWidth;
		invalidate();
	}

	/**
	 * Gets the maximum legend height for vertical orientation. The default is 200.
	 * @see #setMaxHeight
	 */
	public float getMaxHeight() {
		return maxHeight;
	}

	/**
	 * Sets the maximum legend height.
	 * @see #getMaxHeight
	 */
	public void setMaxHeight(float maxHeight) {
		if(this.maxHeight == maxHeight) return;
		this.maxHeight = maxHeight;
		invalidate();
	}

	/**
	 * Gets the orientation. Default is VERTICAL.
	 * @see #setOrientation
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * Sets the orientation.
	 * @see #getOrientation
	 */
	public void setOrientation(int orientation) {
		if(orientation != VERTICAL && orientation != HORIZONTAL)
			throw new IllegalArgumentException("Orientation must be HORIZONTAL or VERTICAL");
		if(this.orientation == orientation) return;
		this.orientation = orientation;
		invalidate();
	}

	/**
	 * Returns null when no graph part is set, so the part is not painted. Builds one entry for
	 * each model entry whose text is not null. Entries are placed in model order. They wrap into a
	 * new row (horizontal) or a new column (vertical) when the next entry would pass maxWidth or
	 * maxHeight.
	 */
	public Layout getLayout(Graphics g) {
		if(graphPart == null) return null;
		DefaultLayout lay = new DefaultLayout();
		FontMetrics metrics = g.getFontMetrics(getTextLook().getFont());

		// Complete the data structure
		List entries = new ArrayList();
		LegendModel model = graphPart.getLegendModel();
		GraphLook look = graphPart.getGraphLook();
		for(int k =0; k < model.getEntryCount(); ++k) {
			String s = model.getText(k);
			if(s == null) continue; // No item - no entry
			// Row and column come from the model, so a skipped entry does not change which pen or
			// symbol later entries use.
			LegendEntry entry = new LegendEntry(new DeviceString(s, metrics), model.getRowIndex(k), model.getColumnIndex(k));
			entries.add(entry);
		}

		// Data
		float itemWidth = getItemWidth(look);
		float itemHeight = getItemHeight(look);
		// Text starts after the item box plus the gap. With item width 20 and gap 5, text starts
		// at x 25 within the entry.
		float selTextX = itemTextGap + itemWidth;
		float textHeight = metrics.getAscent() + metrics.getDescent();
		// Every entry gets the same height, the taller of text and item, so that rows line up.
		float selHeight = Math.max(textHeight, itemHeight);
		// This centers text and item within that height, and textY is the text baseline. Example:
		// ascent 10, descent 3 and item height 7 give height 13, baseline 10 and item top 3.
		float textY = (selHeight - textHeight) / 2F + metrics.getAscent();
		float itemY = (selHeight - itemHeight) / 2F;
		float selWidth = 0F;
		float maxWrap = orientation == HORIZONTAL ? maxWidth : maxHeight;

		// Text/selection bounds
		for(int k=0; k < entries.size(); ++k) {
			LegendEntry entry = (LegendEntry)entries.get(k);
			entry.width = selTextX + entry.deviceText.width();
			// All entries advance by the widest entry's width, so columns line up in a grid.
			selWidth = Math.max(entry.width, selWidth);
			entry.height = selHeight;
		}

		// Paint
		float x = 0F;
		float y = 0F;
		Object persp = getPerspective();
		for(int k=0; k < entries.size(); ++k) {
			LegendEntry entry = (LegendEntry)entries.get(k);
			entry.x = x;
			entry.y = y;
			lay.addText(entry.deviceText, getTextLook(), x+selTextX, y+textY, 2, 5, 0.0, persp);
			layoutItem(g, lay, new Rectangle2D.Float(x, y+itemY, itemWidth, itemHeight), look, entry.row, entry.column);
			if(orientation == HORIZONTAL) {
				x += selWidth + hGap;
				// The check runs after advancing, so the first entry of a row is always placed,
				// even if it is wider than the limit. Example: width 100, hGap 8 and maxWidth 350
				// place entries at x 0, 108 and 216. The next x would be 324 and end at 424, so it
				// wraps to a new row.
				if(x+selWidth > maxWrap) {
					x = 0F;
					y += selHeight + vGap;
				}
			}else{
				y += selHeight + vGap;
				// Wraps into a new column in the same way, limited by maxHeight.
				if(y+selHeight > maxWrap) {
					y = 0F;
					x += selWidth + hGap;
				}
			}
		}
		return lay;
	}

	/**
	 * Return the length (width) of the legend item. This part of the
	 * legend is used to draw a pen along with the item name. Note that
	 * the item width is combined with item height to form a standardized
	 * item box on the left side of the text.
	 */
	protected abstract float getItemWidth(GraphLook look);

	/**
	 * Height of the item box. The entry height is the larger of this and the text height.
	 */
	protected abstract float getItemHeight(GraphLook look);

	/**
	 * Lay out the item part. The given rectangle is the item box to the
	 * left of the text, with dimensions (item-width, item-height),
	 * vertically centered on the entry.
	 */
	protected abstract void layoutItem(
		Graphics g,
		DefaultLayout lay,
		Rectangle2D.Float itemRect,
		GraphLook look,
		int row, int column);

	/**
	 * The legend part is movable.
	 */
	public boolean isMovable() {
		return true;
	}

	/**
	 * Placement of one legend text. x, y, width and height are relative to the legend origin.
	 * fillBounds copies them into the given rectangle and returns that rectangle.
	 */
	private static class LegendEntry {
		public DeviceString deviceText;
		public int row, column;
		public float x, y, width, height;

		public LegendEntry(DeviceString deviceText, int row, int column) {
			this.deviceText = deviceText;
			this.row = row;
			this.column = column;
		}

		public Rectangle2D.Float fillBounds(Rectangle2D.Float rect) {
			rect.x = x;
			rect.y = y;
			rect.width = width;
			rect.height = height;
			return rect;
		}
	} // LegendEntry
} // LegendPart
