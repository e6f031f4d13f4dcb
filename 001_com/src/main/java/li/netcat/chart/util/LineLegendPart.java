package li.netcat.chart.util;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Class extending the abstract legend part with a line and symbol item.
 * @see LegendPart
 */
public class LineLegendPart extends LegendPart {
	private float lineLength = 20F;
	private boolean paintLine = true;
	private boolean paintSymbol = true;

	public LineLegendPart(GraphPart part) {
		setGraphPart(part);
	}

	public LineLegendPart(GraphPart part, int orientation) {
		this(part);
		setOrientation(orientation);
	}

	public float getLineLength() {
		return lineLength;
	}

	public void setLineLength(float l) {
		if(lineLength == l) return;
		lineLength = l;
		invalidate();
	}

	public boolean getPaintLine() {
		return paintLine;
	}

	public void setPaintLine(boolean f) {
		if(paintLine == f) return;
		paintLine = f;
		invalidate();
	}

	public boolean getPaintSymbol() {
		return paintSymbol;
	}

	public void setPaintSymbol(boolean f) {
		if(paintSymbol == f) return;
		paintSymbol = f;
		invalidate();
	}

	/**
	 * Calculates maximum of symbol width (fixed at 7) and line length
	 */
	protected float getItemWidth(GraphLook look) {
		// With both line and symbol off, the width is 0 and only the gap remains before the text.
		// Sizing uses this part's own flags, while layoutItem follows the parent's flags when the
		// parent is a LinePart or RadarLinePart.
		float result = 0F;
		if(paintLine)
			result = Math.max(result, lineLength);
		if(paintSymbol)
			result = Math.max(result, 7F);
		return result;
	}

	/**
	 * Calculates maximum of symbol height (fixed at 7) and line width
	 */
	protected float getItemHeight(GraphLook look) {
		float result = 0F;
		if(paintLine) {
			float wd = 1.0F;
			// Every entry's height uses the stroke of the first column's pen. Strokes other than
			// BasicStroke count as width 1.
			Stroke stroke = look.getLineChartPen(0).getStroke();
			if(stroke instanceof BasicStroke)
				wd = ((BasicStroke)stroke).getLineWidth();
			result = Math.max(result, wd);
		}
		if(paintSymbol)
			result = Math.max(result, 7F);
		return result;
	}

	protected void layoutItem(
		Graphics g,
		DefaultLayout lay,
		Rectangle2D.Float itemRect,
		GraphLook look,
		int row, int column)
	{
		// The line runs through the vertical center of the item box, and the symbol sits at the
		// box center.
		float y = itemRect.y + itemRect.height/2F;
		// The pen is chosen by the entry's column, the same lookup LinePart uses for that series.
		Pen stroke = look.getLineChartPen(column);
		if(shouldPaintLines()) { // Obtains configuration from parent part
			GeneralPath path = new GeneralPath();
			path.moveTo(itemRect.x, y);
			path.lineTo(itemRect.x+itemRect.width, y);
			lay.addLines(path, stroke, getPerspective());
		}
		if(shouldPaintSymbols()) { // Obtain configuration from parent part
			// getGraphPart is not null here, because LegendPart.getLayout returns before layout
			// when it is.
			DefaultLogicalPoint pt = new DefaultLogicalPoint(this, getGraphPart().getChartModel(), row, column);
			lay.addSymbol(look.getSymbol(column),
				stroke.getOutlinePaint(),
				itemRect.x+itemRect.width/2F, y,
				getPerspective(), pt);
		}
	}

	/**
	 * Gets the paintLines attribute of the parent part to determine if a
	 * line shall be painted, falling back to this part's own setting.
	 * @see #getPaintLine
	 */
	private boolean shouldPaintLines() {
		// A LinePart or RadarLinePart parent decides, so legend and chart agree. Any other parent
		// falls back to this part's paintLine.
		GraphPart parent = getGraphPart();
		if(parent instanceof LinePart)
			return ((LinePart)parent).getPaintLines();
		if(parent instanceof RadarLinePart)
			return ((RadarLinePart)parent).getPaintLines();
		else
			return paintLine;
	}

	/**
	 * Gets the paintSymbols attribute of the parent part to determine if a
	 * symbol should be painted, falling back to this part's own setting.
	 * @see #getPaintSymbol
	 */
	private boolean shouldPaintSymbols() {
		// Same rule as shouldPaintLines, applied to symbols.
		GraphPart parent = getGraphPart();
		if(parent instanceof LinePart)
			return ((LinePart)parent).getPaintSymbols();
		if(parent instanceof RadarLinePart)
			return ((RadarLinePart)parent).getPaintSymbols();
		else
			return paintSymbol;
	}
}
