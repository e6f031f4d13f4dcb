/*
 * Builds a line-and-symbol chart from the stack model. A first pass joins each column's value
 * locations, row by row, into one path per column. A second pass places one symbol at every
 * location that has a value. The two flags select which passes run, and their setters invalidate
 * the part only when the value actually changes.
 */
package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.data.StackModel;

/**
 * Line and symbol chart.
 */
public class LinePart extends CartesianGraphPart {
	private boolean paintLines = true;
	private boolean paintSymbols = true;

	public LinePart(ChartModel model) {
		this(model, 0, 0);
	}

	public LinePart(ChartModel model, int legendRow, int legendColumn) {
		super(legendRow, 10, false, legendColumn);
		setChartModel(model);
	}

	public LinePart(ChartModel model, int legendRow, int legendColumn,
		boolean paintLines, boolean paintSymbols)
	{
		this(model, legendRow, legendColumn);
		setPaintLines(paintLines);
		setPaintSymbols(paintSymbols);
	}

	public boolean getPaintLines() {
		return paintLines;
	}

	public void setPaintLines(boolean b) {
		if(paintLines == b) return;
		paintLines = b;
		invalidate();
	}

	public boolean getPaintSymbols() {
		return paintSymbols;
	}

	public void setPaintSymbols(boolean b) {
		if(paintSymbols == b) return;
		paintSymbols = b;
		invalidate();
	}

	public Layout getLayout(Graphics g) {
		StackModel model = getStackModel();
		int rows = model.getRowCount();
		int cols = model.getColumnCount();
		if(rows <= 0 || cols <= 0) return null; // Nothing given - no paint

		DefaultLayout lay = new DefaultLayout();
		GraphLook look = getGraphLook();
		Object persp = getPerspective();

		if(paintLines) {
			for(int c=0; c < cols; ++c) {
				GeneralPath path = new GeneralPath();
				ValueLocation loc = null;
				for(int r=0; r < rows; ++r) {
					// prev keeps the previous row's location, or null after a missing value, so a
					// gap starts a new subpath. For example, with values at rows 0, 1 and 3 but
					// none at row 2, row 1 draws a line from row 0, while row 3 sees prev null and
					// only moves, so no line crosses the gap.
					ValueLocation prev = loc;
					loc = getValueLocation(r, c);
					if(loc == null) continue; // No value - no line
					if(prev == null) // Start a new segment after a gap
						path.moveTo(loc.getLeadX(), loc.getLeadY());
					else
						path.lineTo(loc.getLeadX(), loc.getLeadY());
				}
				// Every column adds its path, even one that got no points because all of its rows
				// lack a value.
				lay.addLines(path, look.getLineChartPen(c), persp);
			}
		}
		if(paintSymbols) {
			for(int c=0; c < cols; ++c) {
				Shape shape = look.getSymbol(c);
				Paint paint = look.getLineChartPen(c).getOutlinePaint();
				for(int r=0; r < rows; ++r) {
					ValueLocation vloc = getValueLocation(r, c);
					if(vloc == null) continue;
					// Each symbol carries a logical point that names this part, its chart model,
					// and the row and column of the value.
					DefaultLogicalPoint pt = new DefaultLogicalPoint(this, getChartModel(), r, c);
					lay.addSymbol(shape, paint, vloc.getLeadX(), vloc.getLeadY(), persp, pt);
				}
			}
		}
		return lay;
	}
} // LinePart
