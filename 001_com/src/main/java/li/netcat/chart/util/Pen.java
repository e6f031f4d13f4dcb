/*
 * Bundles a stroke, an outline paint and a fill paint for drawing chart shapes. No member changes
 * after construction. The stroke, fillPaint and outlinePaint methods return a copy with one member
 * replaced. Static factories turn two gray levels into a palette of colors with createPalette, and
 * createPens pairs outline and fill colors by index into an array of pens. Four shared default
 * pens live in static fields. The round, square and dashed pens are derived from the butt-cap pen
 * when the class loads, so replacing the butt-cap pen later leaves them unchanged.
 */
package li.netcat.chart.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

public class Pen {
	private static final float DEFAULT_WIDTH= 0.5f;
	private static Pen defaultCapButt = new Pen(new BasicStroke(DEFAULT_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND),Color.black, Color.lightGray);
	private static Pen defaultCapRound = defaultCapButt.stroke(new BasicStroke(DEFAULT_WIDTH, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	private static Pen defaultCapSquare = defaultCapButt.stroke(new BasicStroke(DEFAULT_WIDTH, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
	/**
	 * The dash array {1, 4} draws 1 unit, then leaves a 4 unit gap, starting at phase 0.
	 */
	private static Pen defaultDashed = defaultCapButt.stroke(new BasicStroke(DEFAULT_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {1.0f, 4.0f}, 0.0f));
	
	private Stroke stroke;
	private Paint outlinePaint;
	private Paint fillPaint;
	
	public Pen(Stroke stroke, Paint outlinePaint) {
		this(stroke, outlinePaint, null);
	}
	public Pen(Paint fillPaint) {
		this(null, null, fillPaint);
	}
	
	public Pen(Stroke stroke, Paint outlinePaint,Paint fillPaint) {
		this.stroke = stroke;
		this.fillPaint= fillPaint;
		this.outlinePaint= outlinePaint;
	}
	
	public static Pen[] createFillPens(int topGray,
			int bottomGray) {
		// With -1 for both outline levels, createPalette returns only nulls, so these pens have a
		// fill paint and no outline paint or stroke.
		return createPens(null, -1, -1, topGray, bottomGray);
	}
	
	public static Pen[] createPens(int topOutline, int bottomOutline, int topFill, int bottomFill) {
		// Takes the stroke of whichever pen is the butt-cap default at the moment of the call.
		return createPens(defaultCapButt.getStroke(), topOutline, bottomOutline, topFill, bottomFill);
	}
	
	public static Pen[] createPens(Stroke stroke, int topOutline, int bottomOutline, int topFill, int bottomFill) {
		Paint[] outlines = createPalette(topOutline,bottomOutline);
		Paint[] fills = createPalette(topFill,bottomFill);
		
		// The length follows the fill palette: 15 pens when topFill equals bottomFill, 16
		// otherwise.
		Pen[] pens = new Pen[fills.length];
		for (int c=0;c<pens.length;c++) {
			pens[c] = new Pen(stroke,outlines[c],fills[c]);
		}
		
		return pens;
	}
	
	private static Paint[] createPalette(int top, int bottom) {
		
		// Equal levels give 15 copies of one gray: 0 gives black, a positive level gives gray
		// (level, level, level), and a negative level gives null, meaning no paint.
		if (top == bottom) {
			Color outlineColor = null;
			if (top== 0) {
				outlineColor = Color.black;
			} else if (top > 0){
				outlineColor = new Color(top,top,top);
			}
			Paint[] palette = new Paint[15];
			for (int c=0;c<palette.length;c++) {
				palette[c]= outlineColor;
			}
			return palette;
		}
		
		// Different levels give 16 colors that place top, bottom and their average into the red,
		// green and blue channels in different combinations. Every level must lie in 0..255, or
		// the Color constructor throws IllegalArgumentException. Example: top 200 and bottom 100
		// give middle 150, so the first color is (100,200,200) and the seventh is the gray
		// (150,150,150).
		int middle =(bottom + top)/2;
		return new Paint[] {
				new Color(bottom,top,top),
				new Color(top,bottom,top),
				new Color(top,top,bottom),
				
				new Color(bottom,bottom,top),
				new Color(bottom,top,bottom),
				new Color(top,bottom,bottom),

				new Color(middle,middle,middle),
				
				new Color(middle,top,top),
				new Color(top,middle,top),
				new Color(middle,middle,bottom),
				
				new Color(middle,top,middle),
				new Color(top,middle,middle),
				
				new Color(bottom,(bottom+middle)/2,middle),
				
				new Color(top,top,middle),
				new Color(middle,middle,top)
				};
	}
	
	public static Pen getDefaultCapRound() {
		return defaultCapRound;
	}
	/**
	 * Null is rejected, so each default getter always returns a pen.
	 */
	public static void setDefaultCapRound(Pen defaultCapNone) {
		if (defaultCapNone == null) {
			throw new NullPointerException();
		}
		Pen.defaultCapRound = defaultCapNone;
	}
	
	public static Pen getDefaultCapButt() {
		return defaultCapButt;
	}
	public static void setDefaultCapButt(Pen defaultCap) {
		if (defaultCap == null) {
			throw new NullPointerException();
		}
		Pen.defaultCapButt = defaultCap;
	}
	
	public static Pen getDefaultCapSquare() {
		return defaultCapSquare;
	}
	public static void setDefaultCapSquare(Pen defaultCapSquare) {
		if (defaultCapSquare == null) {
			throw new NullPointerException();
		}
		Pen.defaultCapSquare = defaultCapSquare;
	}
	public static Pen getDefaultDashed() {
		return defaultDashed;
	}
	public static void setDefaultDashed(Pen defaultDashed) {
		if (defaultDashed == null) {
			throw new NullPointerException();
		}
		Pen.defaultDashed = defaultDashed;
	}
	public Stroke getStroke() {
		return stroke;
	}
	public Paint getOutlinePaint() {
		return outlinePaint;
	}
	public Paint getFillPaint() {
		return fillPaint;
	}
	
	/**
	 * The check compares references, not equals(), so an equal but distinct stroke still yields a
	 * new pen. fillPaint and outlinePaint work the same way.
	 */
	public Pen stroke(Stroke stroke) {
		if (stroke == this.stroke) {
			return this;
		}
		return new Pen(stroke,outlinePaint,fillPaint);
	}
	public Pen fillPaint(Paint fillPaint) {
		if (fillPaint ==this.fillPaint) {
			return this;
		}
		return new Pen(stroke,outlinePaint,fillPaint);
	}
	public Pen outlinePaint(Paint outlinePaint) {
		if (outlinePaint ==this.outlinePaint) {
			return this;
		}
		return new Pen(stroke,outlinePaint,fillPaint);
	}
}
