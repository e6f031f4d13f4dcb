/*
 * Event carrying only its source, fired when a stack model is invalidated.
 */
package li.netcat.chart.data;

import java.util.EventObject;

public class StackModelEvent extends EventObject
{
    public StackModelEvent(Object source)
    {
        super(source);
    }
}
