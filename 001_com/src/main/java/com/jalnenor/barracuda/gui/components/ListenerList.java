/*
 * One list of event listeners shared across the application through static methods; listeners are
 * kept in registration order and looked up by type.
 */
package com.jalnenor.barracuda.gui.components;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

public class ListenerList {

	private static List<EventListener> m_listeners = new ArrayList<EventListener>();

	public static void addListener(EventListener listener) {
		// Skips null and anything already present by equals, so each listener appears at most
		// once.
		if (listener != null && !m_listeners.contains(listener)) {
			m_listeners.add(listener);
		}
	}

	public static void removeListener(EventListener listener) {
		if (listener != null) {
			m_listeners.remove(listener);
		}
	}

	public static List getListeners(Class listenerType) {
		List result = new ArrayList();
		if (listenerType != null) {
			Iterator it = m_listeners.iterator();
			while (it.hasNext()) {
				Object o = it.next();
				if (listenerType.isInstance(o))
					result.add(o);
			}
		}
		return result;
	}

}
