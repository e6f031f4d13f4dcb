/*
 * Axis contract: a length, indexed marks with a position, value and label, and value-to-position
 * conversion.
 */
package li.netcat.chart.data;

public interface ScaleModel extends ChartModelAdapter
{
    public float getLength();
    public void setLength(float length);

    public int getMarkCount();
    public float getPosition(int mark);
    public double getValue(int mark);
    public String getText(int mark);
    public float toPosition(double value);
    public boolean isCentered();
}
