/*
 * Supplies the look of graph parts: one pen box for area charts, one for line charts, and a cycle
 * of marker shapes picked by category. A shared default instance is built when the class loads,
 * from static pen arrays and a symbol set 7 units wide, and GraphPart takes that default when it
 * is constructed. Pens come from PenBox.getPenAt, and symbols wrap round with a modulo, so any
 * non-negative category finds a shape.
 */
package li.netcat.chart.util;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

public class GraphLook
{
	private static Pen[] defaultAreaPens = Pen.createPens(0, 0, 120, 255);
	private static Pen[] defaultLinePens = Pen.createPens(0, 220, 120, 255);
	private static Shape[] defaultSymbols = createSymbols(7f);
	
	/**
	 * Static initializers run in textual order, so this must stay below the three default arrays;
	 * the instance's field initializers read them, and if declared earlier they would still be
	 * null.
	 */
	private static GraphLook defaultLook = new GraphLook();
	
	public static GraphLook getDefault()
	{
		return defaultLook;
	}
	
	public static void setDefault(GraphLook look)
	{
		if (look == null)
		{
			throw new NullPointerException();
		}
		defaultLook = look;
	}
	
	private PenBox areaChartPenBox = new ListPenBox(defaultAreaPens);
	private PenBox lineChartPenBox = new ListPenBox(defaultLinePens);
	private Shape[] symbols = defaultSymbols;
	
	public Pen getAreaChartPen(int indexInCategory)
	{
		return areaChartPenBox.getPenAt(indexInCategory);
	}
	
	/**
	 * categoryIndex is ignored: the pen depends only on the position inside the category.
	 */
	public Pen getAreaChartPen(int categoryIndex, int indexInCategory)
	{
		return getAreaChartPen(indexInCategory);
	}
	
	public Pen getLineChartPen(int category)
	{
		return lineChartPenBox.getPenAt(category);
	}
	
	/**
	 * Wraps by modulo: with the 12 default symbols, category 13 gives index 1, the square. A
	 * negative category gives a negative index and throws ArrayIndexOutOfBoundsException.
	 */
	public Shape getSymbol(int category)
	{
		return symbols[category % symbols.length];
	}
	
	public void setAreaChartPens(Pen[] pens)
	{
		this.areaChartPenBox = new ListPenBox(pens);
	}
	
	public void setAreaChartPenBox(PenBox penBox)
	{
		if (penBox == null)
		{
			throw new NullPointerException();
		}
		this.areaChartPenBox = penBox;
	}
	
	public void setLineChartPens(Pen[] pens)
	{
		this.lineChartPenBox = new ListPenBox(pens);
	}
	
	public void setLineChartPenBox(PenBox penBox)
	{
		if (penBox == null)
		{
			throw new NullPointerException();
		}
		this.lineChartPenBox = penBox;
	}
	
	/**
	 * Copies into a fresh array, so later writes to the caller's array do not change the symbols.
	 * A null array, an empty array or a null element raises an exception here or in copyNonNull.
	 */
	public void setSymbols(Shape[] symbols)
	{
		this.symbols = new Shape[symbols.length];
		copyNonNull(symbols, this.symbols);
	}
	
	/**
	 * Every shape is centred on the origin, and w is the full width. For w = 7, h = 3.5 is the
	 * half width, and h2 = h/√2 ≈ 2.47 is the half side of the square, whose corners then lie at
	 * distance h like the diamond's. w2 = h - h2 ≈ 1.03 is the thickness of the bars and crossing
	 * strokes.
	 */
	public static Shape[] createSymbols(float w)
	{
		float h = w/2f;
		float h2 = h/(float)Math.sqrt(2), h3 = (float)Math.sqrt(2.5464790894703255), w2 = h-h2;
		
		GeneralPath sym0 = new GeneralPath();
		sym0.moveTo(0, -h);
		sym0.lineTo(h, 0);
		sym0.lineTo(0, h);
		sym0.lineTo(-h, 0);
		sym0.closePath();
		
		GeneralPath sym1 = new GeneralPath();
		sym1.moveTo(-h2, -h2);
		sym1.lineTo(h2, -h2);
		sym1.lineTo(h2, h2);
		sym1.lineTo(-h2, h2);
		sym1.closePath();
			
		GeneralPath sym2 = new GeneralPath();
		sym2.moveTo(0, -1.2f*h);
		sym2.lineTo(h, 0.8f*h);
		sym2.lineTo(-h, 0.8f*h);
		sym2.closePath();
		
		GeneralPath sym3 = new GeneralPath();
		sym3.moveTo(-h, -0.8f*h);
		sym3.lineTo(h, -0.8f*h);
		sym3.lineTo(0, 1.2f*h);
		sym3.closePath();

		Ellipse2D.Float sym5 = new Ellipse2D.Float
		(
			-h3/2, -h3/2, h3, h3
		);
		
		GeneralPath sym6 = new GeneralPath();
		sym6.moveTo(-h, -h);
		sym6.lineTo(0, -0.1f*h);
		sym6.lineTo(h, -h);
		sym6.lineTo(h, h);
		sym6.lineTo(0, 0.1f*h);
		sym6.lineTo(-h, h);
		sym6.closePath();
		
		GeneralPath sym7 = new GeneralPath();
		sym7.moveTo(-h, -h);
		sym7.lineTo(h, -h);
		sym7.lineTo(0.1f*h, 0);
		sym7.lineTo(h, h);
		sym7.lineTo(-h, h);
		sym7.lineTo(-0.1f*h, 0);
		sym7.closePath();
		
		GeneralPath sym8 = new GeneralPath();
		sym8.moveTo(h-w2, -h);
		sym8.lineTo(h, -h);
		sym8.lineTo(h, -h+w2);
		sym8.lineTo(-h+w2, h);
		sym8.lineTo(-h, h);
		sym8.lineTo(-h, h-w2);
		sym8.closePath();
			
		GeneralPath sym9 = new GeneralPath();
		sym9.moveTo(-h, -h);
		sym9.lineTo(-h+w2, -h);
		sym9.lineTo(h, h-w2);
		sym9.lineTo(h, h);
		sym9.lineTo(h-w2, h);
		sym9.lineTo(-h, -h+w2);
		sym9.closePath();
		
		GeneralPath sym10 = new GeneralPath();
		sym10.moveTo(-h, -h);
		sym10.lineTo(-h+w2, -h);
		sym10.lineTo(0, -w2);
		sym10.lineTo(h-w2, -h);
		sym10.lineTo(h, -h);
		sym10.lineTo(h, -h+w2);
		sym10.lineTo(w2, 0);
		sym10.lineTo(h, h-w2);
		sym10.lineTo(h, h);
		sym10.lineTo(h-w2, h);
		sym10.lineTo(0, w2);
		sym10.lineTo(-h+w2, h);
		sym10.lineTo(-h, h);
		sym10.lineTo(-h, h-w2);
		sym10.lineTo(-w2, 0);
		sym10.lineTo(-h, -h+w2);
		sym10.closePath();
		
		GeneralPath sym11 = new GeneralPath();
		sym11.moveTo(-w2, -h);
		sym11.lineTo(w2, -h);
		sym11.lineTo(w2, h);
		sym11.lineTo(-w2, h);
		sym11.closePath();

		GeneralPath sym12 = new GeneralPath();
		sym12.moveTo(h, -2*w2);
		sym12.lineTo(h, 0);
		sym12.lineTo(-h, 0);
		sym12.lineTo(-h, -2*w2);
		sym12.closePath();
		
		// The array order, not the variable names, fixes which category gets which shape through
		// getSymbol: index 4 is the vertical bar and index 5 the flat bar.
		Shape[] symbols = new Shape[] {sym0, sym1, sym2, sym3, sym11, sym12, sym5, sym6, sym7, sym8, sym9, sym10};
		
		return symbols;
	}
	
	/**
	 * dst must be at least as long as src. Elements are copied one by one until the first null
	 * stops the copy with an exception.
	 */
	private static void copyNonNull(Object[] src, Object[] dst)
	{
		if (src.length == 0)
		{
			throw new IllegalArgumentException("Array length must be > 0");
		}
		
		for (int i = 0; i < src.length; i++)
		{
			if (src[i] == null)
			{
				throw new NullPointerException();
			}
			dst[i] = src[i];
		}
	}
}
