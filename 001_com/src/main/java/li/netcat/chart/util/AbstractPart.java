package li.netcat.chart.util;

import li.netcat.chart.Chart;
import li.netcat.chart.ChartConstants;
import li.netcat.chart.Part;

/**
 * Abstract utility class that provides common functionality for parts.
 * 
 * Subclasses need to implement the {@link #getLayout(java.awt.Graphics)} method.
 */
public abstract class AbstractPart
  implements Part
{
  public static final Object FOREGROUND = ChartConstants.FOREGROUND;

  public static final Object BACKGROUND = ChartConstants.BACKGROUND;

  public static final Object PERSPECTIVE = ChartConstants.PERSPECTIVE;

  private Chart chart;
  private Object perspective;

  /**
   * Utility method that invalidates this part's chart.
   * 
   * This should be called by subclasses whenever the return value of the
   * layout changes.
   */
  public void invalidate()
  {
    // The chart stays null until setChart is called, so invalidating a part that is not yet
    // attached does nothing.
    if(chart != null)
    {
      chart.invalidate();
    }
  }

  public Chart getChart()
  {
    return chart;
  }

  public Object getPerspective()
  {
    return perspective;
  }

  public void setPerspective(Object perspective)
  {
    // This is an identity test, not equals: an equal but distinct perspective object still
    // triggers invalidate.
    if(perspective == this.perspective)
    {
      return;
    }
    this.perspective = perspective;
    invalidate();
  }

  public void setChart(Chart chart)
  {
    this.chart = chart;
  }
}
