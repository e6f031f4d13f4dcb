/*
 * A scale model whose value range can be set, optionally forcing zero into it.
 */
package li.netcat.chart.data;

public interface NumericScaleModel extends ScaleModel
{
    public void setRange(double min, double max, boolean includeZero);
}
