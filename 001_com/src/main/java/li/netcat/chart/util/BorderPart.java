/*
 * Wraps a child part so that its layout sits inside a padded rectangle, which a Pen can fill and
 * outline. getLayout delegates to the child and wraps any non-null result in BorderLayout2. That
 * layout grows the child's bounds by the insets and then by the stroke, and paints background,
 * outline and child in that order. The default pen has no fill paint, so no background is drawn.
 */
package li.netcat.chart.util;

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

/**
 * A Part that provides a border around a child Part.
 */
public class BorderPart
  extends AbstractPart
{
  private Part part;
  private Pen pen = Pen.getDefaultCapSquare().fillPaint(null);
  /**
   * These are pixel insets added around the child's bounds on each side.
   */
  private int top = 5, left = 6, bottom = 4, right = 5;

  /**
   * Constructor. 
   * 
   * A default outline Pen (capSquare, no fill) is provided. You can change
   * this Pen with {@link #getPen()} and {@link #setPen(Pen)} and use
   * {@link #setBackgroundPaint(Paint)} to change the background paint.
   * 
   * @param part child Part
   */
  public BorderPart(Part part)
  {
    setPart(part);
  }

  /**
   * Constructor.
   * 
   * @param part child Part
   * @param pen border Pen
   */
  public BorderPart(Part part, Pen pen)
  {
    this(part);
    setPen(pen);
  }

  public Part getPart()
  {
    return part;
  }

  /**
   * Set the child Part
   * 
   * @param part child Part
   */
  public void setPart(Part part)
  {
    // A null child is rejected because setChart and getLayout dereference it without checking.
    if(part == null)
    {
      throw new NullPointerException();
    }
    this.part = part;
    invalidate();
  }

  public Paint getBackgroundPaint()
  {
    return pen.getFillPaint();
  }

  public void setBackgroundPaint(Paint paint)
  {
    // The background is the pen's fill paint, so changing it replaces the pen with the result of
    // fillPaint.
    pen = pen.fillPaint(paint);
    invalidate();
  }

  public Pen getPen()
  {
    return pen;
  }

  /**
   * Set the border Pen.
   * 
   * @param pen border Pen
   */
  public void setPen(Pen pen)
  {
    if(pen == null)
    {
      throw new NullPointerException();
    }
    if(pen == this.pen)
    {
      return;
    }
    this.pen = pen;
    invalidate();
  }

  public int getTop()
  {
    return top;
  }

  public int getLeft()
  {
    return left;
  }

  public int getBottom()
  {
    return bottom;
  }

  public int getRight()
  {
    return right;
  }

  public void setInsets(int top, int left, int bottom, int right)
  {
    this.top = top; 
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public void setChart(Chart chart)
  {
    super.setChart(chart);
    // Forwards the chart so that the child's own invalidate calls reach the same chart.
    part.setChart(chart);
  }

  public Layout getLayout(Graphics g)
  {
    Layout newLayout = part.getLayout(g);
    if(newLayout == null)
    {
      return null;
    }
    else
    {
      return new BorderLayout2(newLayout);
    }
  }

  private class BorderLayout2
    implements Layout
  {
    private Layout layout;

    public BorderLayout2(Layout layout)
    {
      this.layout = layout;
    }

    public Rectangle getBounds()
    {
      Rectangle rect = getInsetBounds();

      Stroke stroke = pen.getStroke();

      Rectangle2D bounds;

      // Half the line width lies outside the rectangle on each side. With an odd rounded-up width
      // the box shifts back by 0.5: for width 1 at x 4, x goes to 3.5, then back to 4, and the
      // width grows by 1.
      if(stroke instanceof BasicStroke)
      {
        float lineWidth = ((BasicStroke)stroke).getLineWidth();
        Rectangle2D.Float shape = 
          new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height);
        shape.x -= lineWidth / 2.0f;
        shape.y -= lineWidth / 2.0f;
        shape.width += lineWidth;
        shape.height += lineWidth;
        if(((int)Math.ceil(lineWidth)) % 2 == 1)
        {
          shape.x += 0.5f;
          shape.y += 0.5f;
        }
        bounds = shape;
      }
      else if(stroke != null)
      {
        // Other strokes are measured by the bounds of their stroked outline.
        Shape shape = stroke.createStrokedShape(rect);
        bounds = shape.getBounds2D();
      }
      else
      {
        return rect;
      }

      // Rounds outward to whole pixels so the result covers the full stroke bounds.
      int x0 = (int)Math.floor(bounds.getX());
      int y0 = (int)Math.floor(bounds.getY());
      int x1 = (int)Math.ceil(bounds.getX() + bounds.getWidth());
      int y1 = (int)Math.ceil(bounds.getY() + bounds.getHeight());
      rect.setBounds(x0, y0, x1 - x0, y1 - y0);
      return rect;
    }

    public void paint(Graphics g)
    {
      Rectangle rect = getInsetBounds();

      Graphics2D g2d = (Graphics2D)g;

      // Paints the background first, then the outline, then the child, so the child appears on top
      // of both.
      Paint interiorPaint = pen.getFillPaint();
      if(interiorPaint != null)
      {
        g2d.setPaint(interiorPaint);
        g2d.fill(rect);
      }

      Paint outlinePaint = pen.getOutlinePaint();
      Stroke stroke = pen.getStroke();
      if(outlinePaint != null && stroke != null)
      {
        g2d.setPaint(outlinePaint);
        g2d.setStroke(stroke);
        g2d.draw(rect);
      }

      layout.paint(g);
    }

    public LogicalPoint getLogicalPoint(Point point)
    {
      LogicalPoint lp = layout.getLogicalPoint(point);
      // Points the child does not claim fall to the border part itself, but only when a background
      // is painted.
      if(lp == null && pen.getFillPaint() != null)
      {
        lp = new DefaultLogicalPoint(BorderPart.this);
      }
      return lp;
    }

    private Rectangle getInsetBounds()
    {
      Rectangle rect = layout.getBounds();
      // For example, child bounds (10, 10, 100, 50) with the default insets become (4, 5, 111,
      // 59).
      rect.x -= left;
      rect.y -= top;
      rect.width += left + right;
      rect.height += top + bottom;
      return rect;
    }
  }
}
