/*
 * Keeps stack listeners in an array that is replaced, never modified in place, on each add or
 * remove. Because of this, notifyListeners can walk a snapshot while listeners add or remove
 * themselves during delivery. Such changes apply from the next event onward.
 */
package li.netcat.chart.data;

public class StackModelSupport
{
    private StackModelListener[] listeners = new StackModelListener[0];

    /**
     * Rejects null and any listener already registered, compared by identity, so each listener is
     * called at most once per event.
     */
    public void addStackModelListener(StackModelListener listener)
    {
        if (listener == null)
        {
            throw new NullPointerException();
        }
        for (int i = 0; i < listeners.length; ++i)
        {
            if (listener == listeners[i])
            {
                throw new IllegalArgumentException(
                    "StackModelListener already added: " + listener);
            }
        }
        StackModelListener[] listeners = new StackModelListener[this.listeners.length + 1];
        System.arraycopy(this.listeners, 0, listeners, 0, this.listeners.length);
        listeners[this.listeners.length] = listener;
        this.listeners = listeners;
    }

    /**
     * Matches by identity and copies the entries before and after index i into an array one
     * shorter; an unregistered listener causes an exception.
     */
    public void removeStackModelListener(StackModelListener listener)
    {
        for (int i = 0; i < listeners.length; ++i)
        {
            if (listener == listeners[i])
            {
                StackModelListener[] nextListeners = new StackModelListener[listeners.length - 1];
                System.arraycopy(listeners, 0, nextListeners, 0, i);
                System.arraycopy(listeners, i + 1, nextListeners, i, nextListeners.length - i);
                listeners = nextListeners;
                return;
            }
        }
        throw new IllegalArgumentException("StackModelListener not added:" + listener);
    }

    /**
     * Creates no event object when nobody is listening.
     */
    public void fireStackModelEvent(Object source)
    {
        if (listeners.length > 0)
        {
            notifyListeners(new StackModelEvent(source));
        }
    }

    private void notifyListeners(StackModelEvent event)
    {
        // Takes a local snapshot so that adds or removes during delivery do not disturb this loop.
        StackModelListener[] _listeners = listeners;
        for (int i = 0; i < _listeners.length; ++i)
        {
            _listeners[i].onStackModelChange(event);
        }
    }
}
