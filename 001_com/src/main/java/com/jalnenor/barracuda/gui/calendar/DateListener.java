/*
 * Listener contract with one method that receives each DateEvent.
 */
package com.jalnenor.barracuda.gui.calendar;

import java.util.EventListener;

public interface DateListener extends EventListener
{
	public abstract void dateChanged(DateEvent event);
}
