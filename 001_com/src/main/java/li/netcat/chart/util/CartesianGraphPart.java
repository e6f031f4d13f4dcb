/*
 * Maps a GraphPart's discrete and numeric axes onto screen width and height by orientation.
 * HORIZONTAL puts the discrete axis along x and the numeric axis along y; VERTICAL does the
 * reverse. The width, height and horizontal and vertical scale model accessors all branch on the
 * orientation field. getValueLocation turns a stack model cell into a RectValueLocation, or
 * returns null when the cell holds NaN.
 */
package li.netcat.chart.util;

import li.netcat.chart.data.NumericScaleModel;
import li.netcat.chart.data.ScaleModel;
import li.netcat.chart.data.StackModel;

/**
 * Abstract utility class that provides common functionality for horizontal and
 * vertical GraphParts.
 */
public abstract class CartesianGraphPart
  extends GraphPart
{
  public static final int VERTICAL = 1;

  public static final int HORIZONTAL = 0;

  private int orientation;

  /**
   * Constructor.
   * 
   * @param discreteScaleType
   *            discrete scale type
   * @param chartType
   *            chart type
   * @param stacked
   *            true if the stacked display option should be enabled
   * @param orientation
   *            orientation; one of {@link #VERTICAL} or {@link #HORIZONTAL}
   */
  public CartesianGraphPart(int discreteScaleType, int chartType,
    boolean stacked, int orientation)
  {
    super(discreteScaleType, chartType, stacked);
    setOrientation(orientation);
    // Runs after the orientation is set, so 300 becomes the width and 175 the height whichever
    // axis each maps to.
    setSize(300.0f, 175.0f);
  }

  /**
   * Get the orientation.
   * 
   * @return orientation; one of {@link #VERTICAL} or {@link #HORIZONTAL}
   */
  public int getOrientation()
  {
    return orientation;
  }

  /**
   * Set the orientation.
   * 
   * @param orientation
   *            orientation; one of {@link #VERTICAL} or {@link #HORIZONTAL}
   */
  public void setOrientation(int orientation)
  {
    if(orientation != VERTICAL && orientation != HORIZONTAL)
    {
      throw new IllegalArgumentException("Argument orientation must be " +
        "HORIZONTAL or VERTICAL. Illegal value:" + orientation);
    }
    // The field starts at 0 (HORIZONTAL), so a HORIZONTAL constructor argument returns here.
    if(this.orientation == orientation)
    {
      return;
    }
    // Width and height are read under the old orientation and reapplied under the new one. The
    // screen size therefore stays the same while the discrete and numeric lengths swap.
    float w = getWidth();
    float h = getHeight();
    this.orientation = orientation;
    setSize(w, h);
    invalidate();
  }

  public ScaleModel getHorizontalScaleModel()
  {
    return orientation == HORIZONTAL ? 
      getDiscreetScaleModel() : getNumericScaleModel();
  }

  public void setHorizontalScaleModel(ScaleModel scaleModel)
  {
    if(orientation == HORIZONTAL)
    {
      setDiscreetScaleModel(scaleModel);
    }
    else
    {
      // The numeric axis needs a NumericScaleModel; any other model throws ClassCastException
      // here.
      setNumericScaleModel((NumericScaleModel)scaleModel);
    }
  }

  public ScaleModel getVerticalScaleModel()
  {
    return orientation == HORIZONTAL ? 
      getNumericScaleModel() : getDiscreetScaleModel();
  }

  public void setVerticalScaleModel(ScaleModel scaleModel)
  {
    if(orientation == HORIZONTAL)
    {
      setNumericScaleModel((NumericScaleModel)scaleModel);
    }
    else
    {
      setDiscreetScaleModel(scaleModel);
    }
  }

  public float getWidth()
  {
    return orientation == HORIZONTAL ? 
      getDiscreetLength() : getNumericLength();
  }

  public float getHeight()
  {
    return orientation == HORIZONTAL ?
      getNumericLength() : getDiscreetLength();
  }

  public void setSize(float width, float height)
  {
    if(orientation == HORIZONTAL)
    {
      setDiscreetLength(width);
      setNumericLength(height);
    }
    else
    {
      setNumericLength(width);
      setDiscreetLength(height);
    }
  }

  public ValueLocation getValueLocation(int row, int column)
  {
    StackModel stackModel = getStackModel();

    double lead = stackModel.getLead(row, column);
    double trail = stackModel.getTrail(row, column);

    // NaN in either bound means there is nothing to draw. AreaPart breaks its polygon at such a
    // cell, and BarPart skips it.
    if(Double.isNaN(lead) || Double.isNaN(trail))
    {
      return null;
    }

    ScaleModel dm = getDiscreetScaleModel();
    ScaleModel nm = getNumericScaleModel();

    float x = dm.getPosition(row);
    float y0 = nm.toPosition(lead);
    float y1 = nm.toPosition(trail);
    // Stretch records direction and is -1 when the trail position lies beyond the lead. For
    // example, y0 40 and y1 100 give -1 with extent 60.
    float stretch = y0 >= y1 ? 1.0f : -1.0f;

    RectValueLocation location = 
      new RectValueLocation(x, y1, 0.0f, stretch, 
                            Math.abs(y0 - y1), 0.0f);
    // The location is built with the discrete position as x and the numeric positions as y, so
    // VERTICAL swaps the axes through reflectXY. reflectX is applied in both orientations.
    if(orientation == VERTICAL)
    {
      location.reflectXY();
    }
    location.reflectX();

    return location;
  }
}
