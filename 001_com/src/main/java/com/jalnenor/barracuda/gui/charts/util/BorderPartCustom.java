package com.jalnenor.barracuda.gui.charts.util;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.Chart;
import li.netcat.chart.Layout;
import li.netcat.chart.LogicalPoint;
import li.netcat.chart.Part;
import li.netcat.chart.util.AbstractPart;
import li.netcat.chart.util.DefaultLogicalPoint;
import li.netcat.chart.util.Pen;

/**
 * This Part provides a Border around a given sub part.
 * 
 * @see AbstractPart
 */
public class BorderPartCustom extends AbstractPart {

	/**
	 * The part, which is bordered.
	 */
	private Part _part;

	/**
	 * The border line pen.
	 */
	private Pen _pen = Pen.getDefaultCapSquare().fillPaint(null);

	/**
	 * The padding in logical units from the part to the top Border.
	 */
	private int _top = 5;

	/**
	 * The padding in logical units from the part to the left Border.
	 */
	private int _left = 6;

	/**
	 * The padding in logical units from the part to the bottom Border.
	 */
	private int _bottom = 4;

	/**
	 * The padding in logical units from the part to the right Border.
	 */
	private int _right = 5;

	/**
	 * Construct given sub part with default border.
	 * 
	 * @param part
	 *            Sub part to be bordered
	 */
	public BorderPartCustom(Part part) {
		// setPart ignores null, so constructing with null leaves _part null until a non-null part
		// is set; getLayout then returns null.
		super();
		setPart(part);
	}

	/**
	 * Provide the sub part, which is bordered.
	 * 
	 * @return Part to be bordered
	 */
	public Part getPart() {
		return _part;
	}

	/**
	 * Set the sub part, which is bordered.
	 * 
	 * @param part
	 *            Part to be bordered
	 */
	public void setPart(Part part) {
		// A null argument keeps the current sub part, but invalidate still runs so the layout is
		// rebuilt either way.
		if (part != null) {
			_part = part;
		}
		invalidate();
	}

	/**
	 * The Paint to fill the background. If null the original background of the parent layout remains.
	 * 
	 * @return Paint for the background
	 * @see li.netcat.chart.Chart#getBackgroundPaint()
	 */
	public Paint getBackgroundPaint() {
		return _pen.getFillPaint();
	}

	/**
	 * Set Paint to fill the background. If null the original background of the parent layout remains.
	 * 
	 * @param paint
	 *            Paint for the background
	 */
	public void setBackgroundPaint(Paint paint) {
		// The fill paint lives inside the Pen, so changing the background replaces the Pen with a
		// copy carrying the new fill.
		_pen = _pen.fillPaint(paint);
		invalidate();
	}

	/**
	 * Current border pen.
	 * 
	 * @return Pen with stroke attributes
	 */
	public Pen getPen() {
		return _pen;
	}

	/**
	 * Set border line style.
	 * 
	 * @param pen
	 *            Pen with stroke attributes
	 * @throws NullPointerException
	 *             if pen is null
	 */
	public void setPen(Pen pen) {
		if (pen == null) {
			throw new NullPointerException();
		}
		// Passing the same Pen instance again returns early and skips the invalidate and the
		// layout rebuild.
		if (pen == _pen) {
			return;
		}
		_pen = pen;
		invalidate();
	}

	/**
	 * Padding from upper border line to the sub Part.
	 * 
	 * @return Padding in logical pixel
	 */
	public int getTop() {
		return _top;
	}

	/**
	 * Padding from left border line to the sub Part.
	 * 
	 * @return Padding in logical pixel
	 */
	public int getLeft() {
		return _left;
	}

	/**
	 * Padding from lower border line to the sub Part.
	 * 
	 * @return Padding in logical pixel
	 */
	public int getBottom() {
		return _bottom;
	}

	/**
	 * Padding from right border line to the sub Part.
	 * 
	 * @return Padding in logical pixel
	 */
	public int getRight() {
		return _right;
	}

	/**
	 * Set distance between all border line sides and the sub Part. Insets are added to the sub Part to get the border as the total dimension. All dimensions are in logical pixel.
	 * 
	 * @param top
	 *            Spacing in logical pixel from upper border line to the sub Part
	 * @param left
	 *            Spacing in logical pixel from left border line to the sub Part
	 * @param bottom
	 *            Spacing in logical pixel from lower border line to the sub Part
	 * @param right
	 *            Spacing in logical pixel from right border line to the sub Part
	 */
	public void setInsets(int top, int left, int bottom, int right) {
		// All four insets are read again by getBorder each time bounds or paint are computed.
		_top = top;
		_left = left;
		_bottom = bottom;
		_right = right;
	}

	/**
	 * Set chart to the sub Part too.
	 * 
	 * @param chart
	 *            Parent Chart
	 */
	@Override
	public void setChart(Chart chart) {
		super.setChart(chart);
		// The chart is passed to the sub part only when it is non-null, so a null chart reaches
		// the superclass but not the sub part.
		if (chart != null) {
			if (_part != null) {
				_part.setChart(chart);
			}
		}
	}

	/**
	 * Create a layout from the bordered sub Part with area extended including the border.
	 * 
	 * @param g2d
	 *            Graphics context of the Chart
	 * @return Layout of the bordered sub Part
	 * @see BorderPartLayout
	 */
	@Override
	public Layout getLayout(Graphics g2d) {
		Layout layout = null;
		if (_part != null) {
			// Without a sub layout there is nothing to border, so no layout is created and the
			// part takes no space.
			layout = _part.getLayout(g2d);
		}
		if (layout == null) {
			return null;
		}
		// The wrapper reads _pen and the insets from this part on every call, so later setter
		// calls change an existing layout's bounds and painting.
		return new BorderPartLayout(layout);
	}

	/**
	 * The owned Layout for the bordered part.
	 */
	private class BorderPartLayout implements Layout {

		/**
		 * Embedded layout which is bordered.
		 */
		private final Layout _layout;

		/**
		 * Construct given Layout to be bordered.
		 * 
		 * @param layout
		 *            The sub Layout, which is bordered
		 */
		public BorderPartLayout(Layout layout) {
			_layout = layout;
		}

		/**
		 * Dimension of the bordered Layout area.
		 * 
		 * @return Rectangle with dimension
		 */
		@Override
		public Rectangle getBounds() {
			Rectangle border = getBorder();

			// The bounds include the border stroke even though paint draws only the fill and never
			// the outline.
			Stroke stroke = _pen.getStroke();
			Rectangle2D area;
			if (stroke instanceof BasicStroke) {
				/* Rectangular with area. (Fast algorithm) */
				float borderWidth = ((BasicStroke) stroke).getLineWidth();

				Rectangle2D.Float rect = new Rectangle2D.Float(border.x, border.y, border.width, border.height);
				// A stroke is centred on the outline, so half its width lies outside. For example,
				// a border at 10,10 of 100x50 with a 1.0 width becomes 9.5,9.5 of 101x51.
				rect.x -= (borderWidth / 2f);
				rect.y -= (borderWidth / 2f);
				rect.width += borderWidth;
				rect.height += borderWidth;

				int width = (int) Math.ceil(borderWidth);
				// With an odd pixel width, shifting by half a pixel keeps the line on whole
				// pixels. The example above moves back to 10,10 and stays 101x51.
				if (width % 2 == 1) {
					/* Avoid vague line drawing. */
					rect.x += 0.5f;
					rect.y += 0.5f;
				}
				area = rect;
			} else {
				/* Free form or no stroke. (Slow algorithm) */
				if (stroke == null) {
					// With no stroke there is no line width to add, so the padded rectangle is
					// used as is.
					return border;
				}
				/* Object limited to the area including the line-width. */
				Shape shape = stroke.createStrokedShape(border);
				area = shape.getBounds2D();
			}

			// Flooring the origin and ceiling the far edge widens the integer rectangle so it
			// always covers the fractional area.
			final int x = (int) Math.floor(area.getX());
			final int y = (int) Math.floor(area.getY());
			final int width = (int) Math.ceil(area.getX() + area.getWidth()) - x;
			final int height = (int) Math.ceil(area.getY() + area.getHeight()) - y;
			// The Rectangle from getBorder is a new object per call here, so it is reused as the
			// result.
			border.setBounds(x, y, width, height);

			return border;
		}

		/**
		 * The background and the painted Layout.
		 * 
		 * @param g2d
		 *            The graphics context of the Chart
		 */
		@Override
		public void paint(Graphics g2d) {
			// The background covers only the padded rectangle, not the half stroke width that
			// getBounds adds.
			Rectangle border = getBorder();
			Rectangle2D.Float rect = new Rectangle2D.Float(border.x, border.y, border.width, border.height);

			/* Fill rectangular background */
			final Graphics2D g = (Graphics2D) g2d;
			final Paint backgroundP = _pen.getFillPaint();
			// With a null fill paint nothing is filled and the parent background shows through.
			if (backgroundP != null) {
				g.setPaint(backgroundP);
				g.fill(rect);
			}

			/* The border outline itself is not drawn. */
			_pen.getOutlinePaint();
			_pen.getStroke();

			/* Draw Layout */
			_layout.paint(g2d);
		}

		/**
		 * Get the logical Point where in the Layout the physical point is located. If the sub Layout finds nothing and a background is set, the bordered part itself is hit.
		 * 
		 * @param p
		 *            The physical Point
		 * @return The according logical Point or null if nothing is hit
		 */
		@Override
		public LogicalPoint getLogicalPoint(Point p) {
			/* Ask layout if click hits something. */
			LogicalPoint lp = _layout.getLogicalPoint(p);
			/* A special case: a filling border intercepts everything. */
			if (lp == null) {
				// The part itself is hit only when a fill paint is set; with no background, a miss
				// outside the sub layout stays null.
				if (_pen.getFillPaint() != null) {
					lp = new DefaultLogicalPoint(BorderPartCustom.this);
				}
			}
			return lp;
		}

		/**
		 * Get rectangle of border rectangle.
		 * 
		 * @return Bounding rectangle
		 */
		private Rectangle getBorder() {
			// The insets are applied to the sub layout's bounds. Changing them in place assumes
			// getBounds of the sub layout does not hand back a shared rectangle.
			Rectangle border = _layout.getBounds();
			border.x -= _left;
			border.y -= _top;
			// The extra 1 includes the far edge pixel. With defaults and sub bounds 0,0 of 100x50,
			// the result is -6,-5 of 112x60.
			border.width += (_left + _right) + 1;
			border.height += (_top + _bottom) + 1;
			return border;
		}
	}
}
