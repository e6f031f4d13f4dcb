/*
 * Holds the pens for a grid behind a graph (background, border, discrete and numeric grid lines)
 * plus the length of mark lines. The background and the two grid roles may each get a PenBox,
 * which then replaces the single pen and picks a pen by index; without one, the ...PenAt getters
 * fall back to the single pen. Pen setters invalidate only on a change, while the PenBox setters
 * store the box without invalidating.
 */
package li.netcat.chart.util;

import java.awt.Color;
import java.awt.Paint;

public abstract class GridPart extends AbstractPart
{	
	private static Paint defaultFillPaint = new Color(240, 240, 240);	
	private Pen backgroundPen       = Pen.getDefaultCapRound().outlinePaint(null).fillPaint(defaultFillPaint);
	private boolean backgroundPainted = true;
	private Pen borderPen = Pen.getDefaultCapRound().fillPaint(defaultFillPaint);
	private Pen discreteGridPen = Pen.getDefaultCapButt().outlinePaint(Color.gray).fillPaint(defaultFillPaint);
	/**
	 * Starts as the same Pen object as the discrete grid pen; each setter replaces only its own
	 * field.
	 */
	private Pen numericGridPen = discreteGridPen;
	private float markLineLength = 4f;

	private PenBox backgroundPenBox = null;
	private PenBox numericGridPenBox  = null;
	private PenBox discreteGridPenBox = null;
	
	public GridPart()
	{
		setPerspective(BACKGROUND);
	}
	
	public Pen getBackgroundPen()
	{
		return backgroundPen;
	}
	
	public void setBackgroundPen(Pen pen)
	{
		if (pen == null)
		{
			throw new NullPointerException();
		}
		backgroundPen = pen;
		invalidate();
	}
	
	public PenBox getBackgroundPenBox()
	{
		return backgroundPenBox;
	}
	
	public Pen getBackgroundPenAt(int index)
	{
		if (backgroundPenBox == null)
		{
			return backgroundPen;
		}
		return backgroundPenBox.getPenAt(index);
	}
	
	public void setBackgroundPenBox(PenBox groupPenBox)
	{
		backgroundPenBox = groupPenBox;
	}
	
	/**
	 * Derives the pen from the current background pen with a new fill paint and goes through
	 * setBackgroundPen, so the null check and invalidation apply.
	 */
	public void setBackgroundPaint(Paint p)
	{
		setBackgroundPen
		(
			backgroundPen.fillPaint(p)
		);
	}
	
	public boolean getPaintBackground()
	{
		return backgroundPainted;
	}
	
	public void setPaintBackground(boolean paint)
	{
		if (backgroundPainted == paint)
		{
			return;
		}
		
		backgroundPainted = paint;
		invalidate();
	}
	
	public Pen getBorderPen()
	{
		return borderPen;
	}
	
	/**
	 * Unlike setBackgroundPen, null is not rejected; only an identical pen is skipped.
	 */
	public void setBorderPen(Pen pen)
	{
		if (pen == borderPen)
		{
			return;
		}
		
		borderPen = pen;
		invalidate();
	}
	
	public Pen getDiscreteGridPen()
	{
		return discreteGridPen;
	}
	
	public void setDiscreteGridPen(Pen pen)
	{
		if (pen == discreteGridPen)
		{
			return;
		}
		
		discreteGridPen = pen;
		invalidate();
	}
	
	public PenBox getDiscreteGridPenBox()
	{
		return discreteGridPenBox;
	}
	
	public void setDiscreteGridPenBox(PenBox penBox)
	{
		discreteGridPenBox = penBox;
	}
	
	public Pen getDiscreteGridPenAt(int index)
	{
		if (discreteGridPenBox == null)
		{
			return discreteGridPen;
		}
		return discreteGridPenBox.getPenAt(index);
	}
	
	public Pen getNumericGridPen()
	{
		return numericGridPen;
	}
	
	public void setNumericGridPen(Pen pen)
	{
		if (pen == numericGridPen)
		{
			return;
		}
		
		numericGridPen = pen;
		invalidate();
	}
	
	public PenBox getNumericGridPenBox()
	{
		return numericGridPenBox;
	}
	
	public void setNumericGridPenBox(PenBox penBox)
	{
		numericGridPenBox = penBox;
	}
	
	public Pen getNumericGridPenAt(int index)
	{
		if (numericGridPenBox == null)
		{
			return numericGridPen;
		}
		return numericGridPenBox.getPenAt(index);
	}
	
	public float getMarkLineLength()
	{
		return markLineLength;
	}
	
	public void setMarkLineLength(float length)
	{
		if (markLineLength == length)
		{
			return;
		}
		
		markLineLength = length;
		invalidate();
	}
	
	//
	//Refactoring Methods etc
	//
	public Pen _getMarkPen()
	{
		// The mark pen and the discrete grid pen are the same field, and the grid pen aliases the
		// numeric grid pen.
		return getDiscreteGridPen();
	}
	
	public void _setMarkPen(Pen pen)
	{
		setDiscreteGridPen(pen);
	}
	
	public Pen _getGridPen()
	{
		return getNumericGridPen();
	}
	
	public void _setGridPen(Pen pen)
	{
		setNumericGridPen(pen);
	}
}
