/*
 * Stacked-data contract: per-cell trail and lead values, overall range, stacking flags, and change
 * listeners.
 */
package li.netcat.chart.data;

public interface StackModel extends ChartModelAdapter
{
    boolean isStacked();
    boolean isRelative();
    
    double getMinValue();
    double getMaxValue();

    int getRowCount();
    int getColumnCount();

    double getLead(int row, int column);
    double getTrail(int row, int column);

    void addStackModelListener(StackModelListener stackListener);
    void removeStackModelListener(StackModelListener stackListener);
}
