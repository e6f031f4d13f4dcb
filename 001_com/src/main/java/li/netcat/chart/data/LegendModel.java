/*
 * Lists legend entries, each with its label text and a row and column index.
 */
package li.netcat.chart.data;

public interface LegendModel extends ChartModelAdapter
{
    int getEntryCount();
    String getText(int entry);
    int getRowIndex(int entry);
    int getColumnIndex(int entry);
}
