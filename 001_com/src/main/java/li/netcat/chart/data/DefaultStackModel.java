/*
 * Turns a chart model's cell values into a start (trail) and end (lead) position for each cell,
 * either unstacked, stacked, or stacked as fractions of each row's total, and tracks the overall
 * min and max for scaling. Results are computed lazily. setStackType, setStackStrategy,
 * setIncludeZero (when the value changes) and invalidate clear the valid flag and notify stack
 * listeners. The next call to getMinValue, getMaxValue, getRowCount or getColumnCount runs
 * refresh, which rebuilds everything from getChartModel. getLead and getTrail never refresh, so
 * one of those getters must run first after any change.
 */
package li.netcat.chart.data;

import li.netcat.chart.ChartModel;

public class DefaultStackModel extends AbstractChartModelAdapter
        implements StackModel
{
    /**
     * Accepted by setStackType; any other value is rejected there.
     */
    public static final int STACK_TYPE_NOT_STACKED =  0;
    public static final int STACK_TYPE_STACKED =  1;
    public static final int STACK_TYPE_STACKED_PERCENT =  2;

    /**
     * APPEND puts every value on one running sum per row. GROUP puts negative values on a separate
     * running sum that grows downward from zero.
     */
    public static final int STACK_STRATEGY_APPEND =  10;
    public static final int STACK_STRATEGY_GROUP =  11;

    /**
     * Holds the listeners that every invalidate call notifies.
     */
    private StackModelSupport stackSupport = new StackModelSupport();

    private double minValue;
    private double maxValue;
    private boolean valid;
    private boolean includeZero = true;

    private int stackType, stackStrategy;
    /**
     * Flat row-major arrays indexed by row * columnCount + column; trail is where a cell's segment
     * starts and lead where it ends.
     */
    private double[] leadValues, trailValues;
    private int rowCount, columnCount;

    /**
     * Both setters validate their argument and invalidate, so the first getter call computes the
     * values.
     */
    public DefaultStackModel(int stackType, int stackStrategy)
    {
        setStackType(stackType);
        setStackStrategy(stackStrategy);
    }

    public int getStackType()
    {
        return stackType;
    }
    public void setStackType(int stackType)
    {
        if ((stackType != STACK_TYPE_NOT_STACKED) &&
            (stackType != STACK_TYPE_STACKED) &&
            (stackType != STACK_TYPE_STACKED_PERCENT))
        {
            throw new IllegalArgumentException(
                "Argument stackType must be" +
                " STACK_TYPE_NOT_STACKED, STACK_TYPE_STACKED or" +
                " STACK_TYPE_STACKED_PERCENT. Illegal value:" + stackType);
        }
        this.stackType = stackType;
        // Unlike setIncludeZero, this invalidates and fires an event even when the value is
        // unchanged.
        invalidate();
    }

    public int getStackStrategy()
    {
        return stackStrategy;
    }
    public void setStackStrategy(int stackStrategy)
    {
        if ((stackStrategy != STACK_STRATEGY_APPEND) &&
            (stackStrategy != STACK_STRATEGY_GROUP))
        {
            throw new IllegalArgumentException(
                "Argument stackStrategy must be" +
                " STACK_STRATEGY_APPEND or STACK_STRATEGY_GROUP. Illegal value:"
                + stackStrategy);
        }
        this.stackStrategy = stackStrategy;
        invalidate();
    }

    public boolean getIncludeZero()
    {
        return includeZero;
    }
    public void setIncludeZero(boolean includeZero)
    {
        // Skips invalidation and the event when nothing changes.
        if (this.includeZero == includeZero) return;
        this.includeZero = includeZero;
        invalidate();
    }

    public boolean isStacked()
    {
        return (stackType != STACK_TYPE_NOT_STACKED);
    }
    public boolean isRelative()
    {
        return (stackType == STACK_TYPE_STACKED_PERCENT);
    }

    public double getMinValue()
    {
        refresh();
        return minValue;
    }
    public double getMaxValue()
    {
        refresh();
        return maxValue;
    }

    public int getRowCount()
    {
        refresh();
        return rowCount;
    }
    public int getColumnCount()
    {
        refresh();
        return columnCount;
    }

    /**
     * Reads the cached array directly, so it reflects the last refresh triggered by one of the
     * refreshing getters.
     */
    public double getLead(int row, int column)
    {
        return leadValues[row * columnCount + column];
    }
    public double getTrail(int row, int column)
    {
        return trailValues[row * columnCount + column];
    }

    public void addStackModelListener(StackModelListener stackModelListener)
    {
        stackSupport.addStackModelListener(stackModelListener);
    }
    public void removeStackModelListener(StackModelListener stackModelListener)
    {
        stackSupport.removeStackModelListener(stackModelListener);
    }

    /**
     * Listeners are notified synchronously; any getter they call recomputes, because valid is
     * already false.
     */
    public void invalidate()
    {
        valid = false;
        stackSupport.fireStackModelEvent(this);
    }

    /**
     * Null and any non-Number map to NaN, which the compute methods treat as a missing cell.
     */
    private double toDouble(Object object)
    {
        if (object instanceof Number)
        {
            return ((Number) object).doubleValue();
        }
        else
        {
            return Double.NaN;
        }
    }

    private void setCell(int row, int column, double trail, double lead)
    {
        int index = row * columnCount + column;
        trailValues[index] = trail;
        leadValues[index] = lead;
    }

    /**
     * Reallocates both arrays on every rebuild, sized to the chart model's current dimensions,
     * then dispatches on stackType.
     */
    private void refresh()
    {
        if (valid) return;
        ChartModel model = getChartModel();
        rowCount = model.getRowCount();
        columnCount = model.getColumnCount();
        int cells = rowCount * columnCount;
        leadValues = new double[cells];
        trailValues = new double[cells];
        if (stackType == STACK_TYPE_NOT_STACKED)
        {
            computeUnstacked();
        }
        else if (stackType == STACK_TYPE_STACKED)
        {
            computeStacked();
        }
        else
        {
            computePercent();
        }
        valid = true;
    }

    /**
     * Each cell spans 0 to its value. Min and max start at opposite infinities, so the first
     * non-NaN value sets both; for example, values 3, -2 and NaN give min -2 and max 3.
     */
    private void computeUnstacked()
    {
        ChartModel model = getChartModel();
        minValue = Double.POSITIVE_INFINITY;
        maxValue = Double.NEGATIVE_INFINITY;
        for (int row = 0; row < rowCount; ++row)
        {
            for (int column = 0; column < columnCount; ++column)
            {
                double value = toDouble(model.getValueAt(row, column));
                setCell(row, column, 0, value);
                if (!Double.isNaN(value))
                {
                    minValue = Math.min(minValue, value);
                    maxValue = Math.max(maxValue, value);
                }
            }
        }
        // Stretches the range to contain 0, so the values 3 and 5 give 0..5.
        if (includeZero)
        {
            minValue = Math.min(minValue, 0);
            maxValue = Math.max(maxValue, 0);
        }
        // Only reached when no cell had a number and includeZero is off; the range then collapses
        // to 0..0 instead of staying infinite.
        if (minValue == Double.POSITIVE_INFINITY)
        {
            minValue = 0;
            maxValue = 0;
        }
    }

    /**
     * The range always contains 0 here, whatever includeZero says. For the row 4, -1, 2, GROUP
     * gives the cells (0,4), (0,-1) and (4,6) with range -1..6. APPEND gives (0,4), (4,3) and
     * (3,5) with range 0..5.
     */
    private void computeStacked()
    {
        ChartModel model = getChartModel();
        minValue = 0;
        maxValue = 0;
        for (int row = 0; row < rowCount; ++row)
        {
            double trailingMinus = 0, trailingPlus = 0;
            for (int column = 0; column < columnCount; ++column)
            {
                double value = toDouble(model.getValueAt(row, column));
                if (Double.isNaN(value))
                {
                    // A missing cell gets NaN for both ends and leaves the running sums untouched.
                    setCell(row, column, value, value);
                }
                else
                {
                    if ((stackStrategy == STACK_STRATEGY_APPEND) ||
                        (value >= 0))
                    {
                        double trail = trailingPlus;
                        trailingPlus += value;
                        setCell(row, column, trail, trailingPlus);
                    }
                    else
                    {
                        double trail = trailingMinus;
                        trailingMinus += value;
                        setCell(row, column, trail, trailingMinus);
                    }
                    minValue = Math.min(minValue, Math.min(trailingMinus, trailingPlus));
                    maxValue = Math.max(maxValue, Math.max(trailingMinus, trailingPlus));
                }
            }
        }
    }

    /**
     * A first pass sums the positive and negative values per row. A second pass scales each value
     * by one over the sum of their magnitudes. For the row 3, -1 the scale is 1/4, so GROUP gives
     * the cells (0,0.75) and (0,-0.25).
     */
    private void computePercent()
    {
        ChartModel model = getChartModel();
        minValue = 0;
        maxValue = 0;
        for (int row = 0; row < rowCount; ++row)
        {
            // 1. compute total sums
            double totalMinus = 0, totalPlus = 0;
            for (int column = 0; column < columnCount; ++column)
            {
                double value = toDouble(model.getValueAt(row, column));
                if (Double.isNaN(value))
                {
                    continue;
                }
                if (value > 0)
                {
                    totalPlus += value;
                }
                else if (value < 0)
                {
                    totalMinus += value;
                }
            }
            // A row whose values are all zero or NaN would divide by zero, so its cells keep their
            // raw 0 or NaN as both ends and do not affect the range.
            if ((totalPlus == 0) && (totalMinus == 0))
            {
                for (int column = 0; column < columnCount; ++column)
                {
                    double value = toDouble(model.getValueAt(row, column));
                    setCell(row, column, value, value);
                }
                continue;
            }
            // 2. compute percent values
            double scale = 1 / (totalPlus - totalMinus);
            double trailingMinus = 0, trailingPlus = 0;
            for (int column = 0; column < columnCount; ++column)
            {
                double value = toDouble(model.getValueAt(row, column));
                // NaN stays NaN after scaling, so missing cells go to the first branch.
                value *= scale;
                if (Double.isNaN(value))
                {
                    setCell(row, column, value, value);
                }
                else if ((stackStrategy == STACK_STRATEGY_APPEND) ||
                         (value >= 0))
                {
                    double trail = trailingPlus;
                    trailingPlus += value;
                    setCell(row, column, trail, trailingPlus);
                    minValue = Math.min(minValue, trailingPlus);
                    maxValue = Math.max(maxValue, trailingPlus);
                }
                else
                {
                    double trail = trailingMinus;
                    trailingMinus += value;
                    setCell(row, column, trail, trailingMinus);
                    minValue = Math.min(minValue, trailingMinus);
                    maxValue = Math.max(maxValue, trailingMinus);
                }
            }
        }
        // Snaps the range to whole-percent bounds: -1 if any running fraction went negative, +1 if
        // any went positive. The result is -1..1, 0..1, -1..0 or 0..0.
        minValue = (minValue < 0) ? -1 : 0;
        maxValue = (maxValue > 0) ? +1 : 0;
    }
}
