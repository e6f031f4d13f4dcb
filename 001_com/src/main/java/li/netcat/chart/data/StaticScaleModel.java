/*
 * An axis with a fixed list of mark values, mapped linearly so that the first mark sits at 0 and
 * the last at length. setRange does nothing, so only setMarks changes the range.
 */
package li.netcat.chart.data;

public class StaticScaleModel extends AbstractChartModelAdapter
        implements NumericScaleModel
{
    private float length = 1;
    private double[] marks;

    public StaticScaleModel(double[] marks)
    {
        setMarks(marks);
    }

    /**
     * Requires at least two strictly increasing values; this guarantees max > min, so toPosition
     * never divides by zero. The values are copied into a new array.
     */
    public void setMarks(double[] marks)
    {
        if (marks.length < 2)
        {
            throw new IllegalArgumentException("Argument marks must be at least 2 elements long");
        }

        this.marks = new double[marks.length];
        double lastMark = this.marks[0] = marks[0];
        for (int i = 1; i < marks.length; ++i)
        {
            double currentMark = marks[i];
            if (currentMark <= lastMark)
            {
                throw new IllegalArgumentException("Bad order of marks");
            }
            this.marks[i] = currentMark;
            lastMark = currentMark;
        }
    }

    /**
     * Returns a copy, so callers cannot reorder the internal marks.
     */
    public double[] getMarks() throws CloneNotSupportedException
    {
        return marks.clone();
    }

    public void setRange(double min, double max, boolean includeZero)
    {
        //noop
    }

    public float getLength()
    {
        return length;
    }
    public void setLength(float length)
    {
        if (length < 1)
        {
            throw new IllegalArgumentException("Argument length must be" +
                " >= 1.0. Illegal argument:" + length);
        }
        this.length = length;
    }

    public int getMarkCount()
    {
        return marks.length;
    }
    public float getPosition(int mark)
    {
        return toPosition(marks[mark]);
    }
    public double getValue(int mark)
    {
        return marks[mark];
    }
    public String getText(int mark)
    {
        // Labels use Double.toString, so the mark 50 shows as 50.0.
        return Double.toString(marks[mark]);
    }
    /**
     * With marks 0, 50, 100 and length 2, the value 25 maps to 2 * 25 / 100 = 0.5. Values outside
     * the marks map outside 0..length.
     */
    public float toPosition(double value)
    {
        double min = marks[0];
        double max = marks[marks.length - 1];
        return (float) (length * (value - min) / (max - min));
    }
    public boolean isCentered()
    {
        return false;
    }

    public void invalidate()
    {
        //noop
    }
}
