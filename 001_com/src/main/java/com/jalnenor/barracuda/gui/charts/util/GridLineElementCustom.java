/*
 * Wraps a grid-line shape and its pen as a chart element. Its bounds are computed once in the
 * constructor and copied out on each getBounds call. It never reports a point as contained, so it
 * takes no hits.
 */
package com.jalnenor.barracuda.gui.charts.util;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import li.netcat.chart.LogicalPoint;
import li.netcat.chart.util.Pen;
import li.netcat.chart.util.elem.Element;

public class GridLineElementCustom extends Element {

	// PUBLIC METHODS

	public GridLineElementCustom(Shape lines, Pen pen, Object ref) {
		this(lines, pen, ref, null);
	}

	public GridLineElementCustom(Shape lines, Pen pen, Object ref, LogicalPoint point) {
		super(ref, point);
		if (lines==null) throw new NullPointerException();
		if (pen==null) throw new NullPointerException();

		Rectangle2D.Float bounds;
		Stroke stroke = pen.getStroke();
		if (stroke instanceof BasicStroke) {
			float lineWidth = ((BasicStroke)stroke).getLineWidth();
			Rectangle2D r = lines.getBounds2D();
			bounds = new Rectangle2D.Float((float)r.getX(), (float)r.getY(), (float)r.getWidth(), (float)r.getHeight());
			// Grows the shape bounds by half the stroke width on every side. A horizontal line
			// from (0,10) to (100,10) drawn with width 2 gets x=-1, y=9, width 102, height 2.
			bounds.x -= lineWidth/2;
			bounds.y -= lineWidth/2;
			bounds.width += lineWidth;
			bounds.height += lineWidth;
		}

		else if (stroke!=null) {
			// The Stroke interface offers no width to read, so other strokes are measured by the
			// bounds of their stroked outline.
			Shape outline = stroke.createStrokedShape(lines);
			Rectangle2D r = outline.getBounds2D();
			bounds = new Rectangle2D.Float((float)r.getX(), (float)r.getY(), (float)r.getWidth(), (float)r.getHeight());
		}

		else {
			Rectangle2D r = lines.getBounds2D();
			bounds = new Rectangle2D.Float((float)r.getX(), (float)r.getY(), (float)r.getWidth(), (float)r.getHeight());
		}

		_bounds = bounds;

		_lines = lines;
		_pen = pen;
	}


	public Shape getLines() {
		return _lines;
	}

	public Pen getPen() {
		return _pen;
	}


	// OVERRIDDEN Element METHODS

	public Rectangle2D.Float getBounds(Rectangle2D.Float into) {
		into.setRect(_bounds.x, _bounds.y, _bounds.width, _bounds.height);
		return into;
	}


	public boolean contains(Point point) {
		return false;
	}



	// PRIVATE AREA

	private final Shape _lines;
	private final Pen _pen;
	private final Rectangle2D.Float _bounds;
}
