/*
 * Lays out one bar per non-null model cell. Each bar is a quadrangle between the lead and trail
 * points of its value location, getBarWidth() wide across the discrete axis. The width depends on
 * the row and column counts, the discrete length and both relative gaps, and it is cached until
 * invalidate clears it. When the model is unstacked, getValueLocation shifts each column sideways
 * so the bars of a row sit side by side around the row's discrete position.
 */
package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.data.StackModel;

/**
 * A GraphPart that represents the associated data model in terms of colored
 * bars.
 */
public class BarPart
  extends CartesianGraphPart
{
  /**
   * Both gaps are fractions of the bar width. The column gap separates the bars of one row when
   * unstacked; the row gap separates rows.
   */
  private float relativeColumnGap = 0.0f;
  private float relativeRowGap = 1.0f;

  /**
   * Holds the cached result of getBarWidth, which is meaningful only while barWidthValid is true.
   */
  private float barWidth = 0.0f;
  private boolean barWidthValid = false;

  /**
   * Constructor, creates a horizontal BarPart linked to the given ChartModel.
   */
  public BarPart(ChartModel chartModel)
  {
    this(chartModel, 0, HORIZONTAL);
  }

  /**
   * Constructor, creates a BarPart linked to the given ChartModel for 
   * displaying values according to their discrete value (interpreted as a
   * given discreteScaleType), oriented as either HORIZONTAL or VERTICAL.
   */
  public BarPart(ChartModel chartModel, int discreteScaleType, int orientation)
  {
    super(discreteScaleType, 11, true, orientation);
    setChartModel(chartModel);
  }

  public float getRelativeColumnGap()
  {
    return relativeColumnGap;
  }

  public void setRelativeColumnGap(float relativeColumnGap)
  {
    if(this.relativeColumnGap == relativeColumnGap)
    {
      return;
    }
    this.relativeColumnGap = relativeColumnGap;
    invalidate();
  }

  public float getRelativeRowGap()
  {
    return relativeRowGap;
  }

  public void setRelativeRowGap(float relativeRowGap)
  {
    if(this.relativeRowGap == relativeRowGap)
    {
      return;
    }
    this.relativeRowGap = relativeRowGap;
    invalidate();
  }

  public ValueLocation getValueLocation(int row, int col)
  {
    ValueLocation location = super.getValueLocation(row, col);
    if(location == null)
    {
      return null;
    }

    StackModel stackModel = getStackModel();
    // Stacked bars share one position per row, so only unstacked columns are offset.
    if(!stackModel.isStacked())
    {
      float delta = getColumnOffset(col);
      // The discrete axis is x for HORIZONTAL and y for VERTICAL, so the offset follows it.
      if(getOrientation() == HORIZONTAL)
      {
        location.move(delta, 0.0f);
      }
      else
      {
        location.move(0.0f, delta);
      }
    }
    return location;
  }

  public Layout getLayout(Graphics graphics)
  {
    StackModel stackModel = getStackModel();
    int rows = stackModel.getRowCount();
    int cols = stackModel.getColumnCount();
    if(rows <= 0 || cols <= 0)
    {
      return null;
    }

    DefaultLayout layout = new DefaultLayout();
    GraphLook graphLook = getGraphLook();
    // One Quadrangle is reused for every cell. Its corners are copied into a new GeneralPath
    // before the next cell overwrites them.
    Quadrangle quadrangle = new Quadrangle();
    Object perspective = getPerspective();
    for(int row = 0; row < rows; row++)
    {
      for(int col = 0; col < cols; col++)
      {
        ValueLocation location = getValueLocation(row, col);
        if(location != null)
        {
          quadrangle = computeQuadrangle(location, quadrangle);
          GeneralPath area = new GeneralPath();
          area.moveTo(quadrangle.x1, quadrangle.y1);
          area.lineTo(quadrangle.x2, quadrangle.y2);
          area.lineTo(quadrangle.x3, quadrangle.y3);
          area.lineTo(quadrangle.x4, quadrangle.y4);
          area.closePath();
          DefaultLogicalPoint logicalPoint =
            new DefaultLogicalPoint(this, getChartModel(), row, col);
          layout.addArea(area, graphLook.getAreaChartPen(row, col),
                         perspective, logicalPoint);
        }
      }
    }
    return layout;
  }

  public void invalidate()
  {
    super.invalidate();
    // Drops the cached width after notifying the chart. Changes to counts, stacking or the
    // discrete length only reach the width if invalidate runs before the next layout.
    barWidthValid = false;
  }

  private float getBarWidth()
  {
    if(!barWidthValid)
    {
      StackModel stackModel = getStackModel();
      float rowCount = stackModel.getRowCount();
      float colCount = stackModel.getColumnCount();
      float length = getDiscreetLength();
      if(stackModel.isStacked())
      {
        // Each row takes one bar plus the row gap. For example, length 300, 5 rows and row gap 1
        // give 300 / (5 + 5) = 30.
        barWidth = length / (rowCount + rowCount * relativeRowGap);
      }
      else
      {
        // Each row takes colCount bars, one row gap and colCount - 1 column gaps. For example,
        // length 300, 5 rows, 3 columns, row gap 1 and column gap 0 give 300 / (15 + 5 + 0) = 15.
        barWidth = (float)(length / 
          (rowCount * colCount + 
          rowCount * relativeRowGap  + 
          rowCount * (colCount - 1.0) * relativeColumnGap));
      }
      barWidthValid = true;
    }
    return barWidth;
  }

  private float getColumnOffset(int col)
  {
    // Centres the columns around zero in steps of one bar plus one column gap. With 3 columns,
    // width 15 and gap 0, the offsets are -15, 0 and 15.
    return 0.5f * (2 * col + 1 - getStackModel().getColumnCount()) * 
           getBarWidth() * (1.0f + relativeColumnGap);
  }

  private Quadrangle computeQuadrangle(ValueLocation location, 
                                       Quadrangle quadrangle)
  {
    float halfBarWidth = getBarWidth() / 2.0f;
    float leadX = location.getLeadX();
    float leadY = location.getLeadY();
    float trailX = location.getTrailX();
    float trailY = location.getTrailY();
    // The corners run lead-minus, lead-plus, trail-plus, trail-minus. They widen by half the bar
    // width across the discrete axis, which is x for HORIZONTAL and y for VERTICAL.
    if(getOrientation() == HORIZONTAL)
    {
      quadrangle.x1 = leadX - halfBarWidth;
      quadrangle.x2 = leadX + halfBarWidth;
      quadrangle.x3 = trailX + halfBarWidth;
      quadrangle.x4 = trailX - halfBarWidth;
      quadrangle.y2 = leadY;
      quadrangle.y1 = leadY;
      quadrangle.y4 = trailY;
      quadrangle.y3 = trailY;
    }
    else
    {
      quadrangle.y1 = leadY - halfBarWidth;
      quadrangle.y2 = leadY + halfBarWidth;
      quadrangle.y3 = trailY + halfBarWidth;
      quadrangle.y4 = trailY - halfBarWidth;
      quadrangle.x2 = leadX;
      quadrangle.x1 = leadX;
      quadrangle.x4 = trailX;
      quadrangle.x3 = trailX;
    }
    return quadrangle;
  }

  private static class Quadrangle
  {
    public float x1, y1, x2, y2, x3, y3, x4, y4;
    public String toString()
    {
      return
        "Quadrangle [" + x1 + "," + y1 + "|" + x2 + "," + y2 + 
        "|" + x3 + "," + y3 + "|" + x4 + "," + y4 + "]";
    }
  }
}
