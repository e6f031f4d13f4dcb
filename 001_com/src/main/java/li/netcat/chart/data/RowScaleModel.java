/*
 * Places one scale mark per chart model row along the length, using the row index as the mark's
 * value and the row's text as its label. In centered mode each mark sits in the middle of an equal
 * slot; otherwise the marks run from 0 to length.
 */
package li.netcat.chart.data;

public class RowScaleModel extends AbstractChartModelAdapter
        implements ScaleModel
{
    /**
     * Must stay at least 1; setLength enforces this.
     */
    private float length = 1;
    private boolean centered;

    public RowScaleModel(boolean centered)
    {
        setCentered(centered);
    }

    public void setCentered(boolean centered)
    {
        this.centered = centered;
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
        return getChartModel().getRowCount();
    }
    /**
     * With length 1 and 4 rows, centered mode uses slots of 0.25, placing mark 0 at 0.125 and mark
     * 3 at 0.875. Otherwise mark 3 sits at 1.0, and a single row sits at 0.
     */
    public float getPosition(int mark)
    {
        int count = getMarkCount();
        if (centered)
        {
            float interval = length / count;
            return mark * interval + interval / 2;
        }
        else
        {
            if (count <= 1) return 0;
            return mark * (length / (count - 1));
        }
    }
    public double getValue(int mark)
    {
        return mark;
    }
    public String getText(int mark)
    {
        return getChartModel().getTextForRow(mark);
    }
    /**
     * Always uses end-to-end spacing, so toPosition(i) equals getPosition(i) only when not
     * centered.
     */
    public float toPosition(double value)
    {
        int markCount = getMarkCount();
        if (markCount <= 1) return 0;
        return (float) (length * value / (markCount - 1));
    }
    public boolean isCentered()
    {
        return centered;
    }

    public void invalidate()
    {
        //noop
    }
}
