/*
 * Event object carrying the Calendar chosen as the selected date, passed to
 * DateListener.dateChanged; the Calendar reference is stored as given and returned unchanged.
 */
package com.jalnenor.barracuda.gui.calendar;

import java.util.Calendar;
import java.util.EventObject;

public class DateEvent extends EventObject
{
	// ---- attributes------------------------------
	private final Calendar selectedDate;
	
	// ---- constructor ---------------------------------
	public DateEvent(Object source, Calendar selectedDate)
	{
		super(source);
		this.selectedDate = selectedDate;
	}
	
	// ---- methods ---------------------------------------	
	public Calendar getSelectedDate()
	{
		return selectedDate;
	}
	
	public String toString()
	{
		String result = "";
		
		// With no date held the result is an empty string rather than the EventObject text.
		if (selectedDate != null && selectedDate.getTime() != null)
		{
			result = super.toString() + ",selectedDate=" + selectedDate.getTime().toString();
		}
		return result;
	}
}
