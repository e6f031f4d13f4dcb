/*
 * Callback that receives a StackModelEvent each time a stack model fires one.
 */
package li.netcat.chart.data;

import java.util.EventListener;

public interface StackModelListener extends EventListener
{
    public void onStackModelChange(StackModelEvent event);
}
