/*
 * Builds one filled polygon for each unbroken run of non-null value locations in each column of
 * the stack model. getLayout walks columns, then rows, and collects locations into a shared list.
 * A null location closes the current run. addAreaPolygon outlines that run and registers it with
 * the column's pen. The list is reused, so it is cleared after every polygon.
 */
package li.netcat.chart.util;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import li.netcat.chart.ChartModel;
import li.netcat.chart.Layout;
import li.netcat.chart.data.StackModel;

/**
 * A GraphPart that represents the associated data model in terms of colored
 * areas.
 */
public class AreaPart
  extends CartesianGraphPart
  
{
  /**
   * Constructor, creates a horizontal AreaPart linked to the given ChartModel.
   */
  public AreaPart(ChartModel chartModel)
  {
    this(chartModel, 0, HORIZONTAL);
  }

  /**
   * Constructor, creates an AreaPart linked to the given ChartModel for 
   * displaying values according to their discrete value (interpreted as a
   * given discreteScaleType), oriented as either HORIZONTAL or VERTICAL.
   */
  public AreaPart(ChartModel chartModel, int discreteScaleType, 
                  int orientation)
  {
    super(discreteScaleType, 10, false, orientation);
    setChartModel(chartModel);
  }

  public Layout getLayout(Graphics graphics)
  {
    StackModel stackModel = getStackModel();
    int rows = stackModel.getRowCount();
    int cols = stackModel.getColumnCount();
    // An empty model yields a null layout rather than an empty one, so callers must handle null.
    if(rows <= 0 || cols <= 0)
    {
      return null;
    }

    DefaultLayout layout = new DefaultLayout();
    GraphLook graphLook = getGraphLook();
    ArrayList locations = new ArrayList();
    Object perspective = getPerspective();
    for(int col = 0; col < cols; col++)
    {
      // There is one pen per column, so every polygon of a series shares its paint.
      Pen pen = graphLook.getAreaChartPen(col);
      for(int row = 0; row < rows; row++)
      {
        ValueLocation location = getValueLocation(row, col);
        // A null location ends the current run and starts a new one. For example, with five rows
        // and row 2 null, the column gets two polygons: rows 0-1 and rows 3-4.
        if(location == null)
        {
          addAreaPolygon(locations, layout, pen, perspective, col);
          locations.clear();
        }
        else
        {
          locations.add(location);
        }
      }
      // Flushes the run still open after the last row. Clearing is required because the same list
      // serves the next column.
      addAreaPolygon(locations, layout, pen, perspective, col);
      locations.clear();
    }
    return layout;
  }

  private void addAreaPolygon(ArrayList list, DefaultLayout layout, Pen pen, 
    Object perspective, int column)
  {
    int len = list.size();
    if(len == 0)
    {
      return;
    }

    // The outline runs forward through the lead points, then back through the trail points, so the
    // shape is the band between the two edges. A single location gives a zero-area segment from
    // lead to trail.
    GeneralPath area = new GeneralPath();
    ValueLocation location = (ValueLocation)list.get(0);
    float leadX1 = location.getLeadX();
    float leadY1 = location.getLeadY();
    area.moveTo(leadX1, leadY1);
    for(int i = 1; i < len; i++)
    {
      location = (ValueLocation)list.get(i);
      float leadX0 = leadX1;
      float leadY0 = leadY1;
      leadX1 = location.getLeadX();
      leadY1 = location.getLeadY();
      area.lineTo(leadX1, leadY1);
    }
    float trailX1 = location.getTrailX();
    float trailY1 = location.getTrailY();
    area.lineTo(trailX1, trailY1);
    for(int i = len - 2; i >= 0; i--)
    {
      location = (ValueLocation)list.get(i);
      float trailX0 = trailX1;
      float trailY0 = trailY1;
      trailX1 = location.getTrailX();
      trailY1 = location.getTrailY();
      area.lineTo(trailX1, trailY1);
    }
    area.closePath();

    // The logical point gets row -1 because the polygon spans several rows of the column.
    layout.addArea(area, pen, perspective,
      new DefaultLogicalPoint(this, getChartModel(), -1, column));
  }
}
