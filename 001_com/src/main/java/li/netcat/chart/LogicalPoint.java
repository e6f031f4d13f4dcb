package li.netcat.chart;

/**
 * A LogicalPoint is the result of a query calculating which
 * value of a given ChartModel is referenced by a physical
 * Point on screen.
 */
public interface LogicalPoint {

   /**
     * Returns the reference to the ChartModel.
     */
    ChartModel getChartModel();

    /**
     * Returns the row index position.
     */
    int getRowIndex();

    /**
     * Returns the column index position.
     */
    int getColumnIndex();

    /**
     * Returns the key this LogicalPoint refers to.
     */
    String getKey();

    /**
     * Returns the Part hit by the physical
     * Point the LogicalPoint represents.
     */
    Part getPart();

}
