package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

/**
 * A LegendPart that displays small squares showing the mapping between
 * area perspective paints and logical values of a {@link GraphPart}.
 */
public class AreaLegendPart
  extends LegendPart
{
  /**
   * The same value serves as item width and height, so legend items are always squares.
   */
  private float squareSize = 8.0f;

  /**
   * Constructor, creates an AreaLegendPart linked to the given GraphPart.
   */
  public AreaLegendPart(GraphPart graphPart)
  {
    setGraphPart(graphPart);
  }

  /**
   * Constructor, creates an AreaLegendPart of the given orientation linked to 
   * the given GraphPart.
   */
  public AreaLegendPart(GraphPart graphPart, int orientation)
  {
    this(graphPart);
    setOrientation(orientation);
  }
  
  /**
   * Get size of squares.
   */
  public float getSquareSize()
  {
    return squareSize;
  }

  /**
   * Set size of squares.
   */
  public void setSquareSize(float squareSize)
  {
    // The float == comparison means NaN never equals itself, so setting NaN invalidates every
    // time.
    if(this.squareSize == squareSize)
    {
      return;
    }
    this.squareSize = squareSize;
    invalidate();
  }

  protected float getItemWidth(GraphLook graphLook)
  {
    return squareSize;
  }

  protected float getItemHeight(GraphLook graphLook)
  {
    return squareSize;
  }

  protected void layoutItem(Graphics graphics, DefaultLayout layout,
                            Rectangle2D.Float area, GraphLook graphLook,
                            int row, int column)
  {
    // The pen and the logical point use the same (row, column) as the graph. The square's colour
    // and its hit-test result then match the graph cell.
    DefaultLogicalPoint logicalPoint = 
      new DefaultLogicalPoint(this, getGraphPart().getChartModel(), row, column);
    layout.addArea(area, graphLook.getAreaChartPen(row, column),
                   getPerspective(), logicalPoint);
  }
}
