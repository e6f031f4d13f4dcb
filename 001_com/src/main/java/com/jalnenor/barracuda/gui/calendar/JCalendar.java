package com.jalnenor.barracuda.gui.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Month view for picking a day: previous and next month buttons around the month name, the days
 * of the month under the weekday names of the locale, and optionally a button for today. Choosing
 * a day, or today, tells every DateListener; moving between months tells no one.
 */
public class JCalendar extends JPanel
{
	private static final long serialVersionUID = 1L;

	// ---- attributes------------------------------
	private final Calendar month;
	private final Calendar selected;
	private final Locale locale;
	private final Vector<DateListener> listeners = new Vector<DateListener>();
	private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	private final JPanel daysPanel = new JPanel(new GridLayout(0, 7));

	// ---- constructor ---------------------------------
	/**
	 * @param calendar the date shown selected at first
	 * @param locale the locale of the month and weekday names and of the first day of the week
	 * @param selectedComponents the parts shown; the day grid (1) is the only part there is
	 * @param isTodayButtonVisible whether a button picks today's date
	 * @param timePattern pattern of a time part, which is not there; may be null
	 */
	public JCalendar(Calendar calendar, Locale locale, int selectedComponents, boolean isTodayButtonVisible,
			String timePattern)
	{
		super(new BorderLayout());
		this.locale = locale;
		// Cloned so that picking a day never changes the caller's Calendar; the time of day of
		// this copy is kept through every selection.
		this.selected = (Calendar) calendar.clone();
		this.month = Calendar.getInstance(locale);
		// clear() drops the time fields, so the shown month is day 1 at midnight; the weekday of
		// day 1 and the month length below are read from it.
		month.clear();
		month.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), 1);

		JPanel monthPanel = new JPanel(new BorderLayout());
		monthPanel.add(createMonthButton("<", -1), BorderLayout.WEST);
		monthPanel.add(monthLabel, BorderLayout.CENTER);
		monthPanel.add(createMonthButton(">", 1), BorderLayout.EAST);
		add(monthPanel, BorderLayout.NORTH);
		add(daysPanel, BorderLayout.CENTER);

		if (isTodayButtonVisible)
		{
			// Today is fixed when the calendar is built, so a calendar left open past midnight
			// still picks the earlier day.
			final Calendar today = Calendar.getInstance(locale);
			JButton todayButton = new JButton(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(today.getTime()));
			todayButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					selectDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
				}
			});
			add(todayButton, BorderLayout.SOUTH);
		}
		showMonth();
	}

	// ---- methods ---------------------------------------
	public void addDateListener(DateListener listener)
	{
		listeners.add(listener);
	}

	private JButton createMonthButton(String text, final int step)
	{
		JButton button = new JButton(text);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Calendar.add carries into the year, e.g. January 2024 minus one month is
				// December 2023. The day stays 1, so it is never cut to a shorter month.
				month.add(Calendar.MONTH, step);
				showMonth();
			}
		});
		return button;
	}

	/**
	 * Lays out the shown month: weekday names from the locale's first day of the week, blanks up to
	 * the first day, then one button a day.
	 */
	private void showMonth()
	{
		monthLabel.setText(new SimpleDateFormat("MMMM yyyy", locale).format(month.getTime()));
		daysPanel.removeAll();

		String[] weekdays = new DateFormatSymbols(locale).getShortWeekdays();
		int firstDay = month.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++)
		{
			// The weekday array runs from index 1 (Sunday) to 7 (Saturday). With Monday (2) as
			// first day, i = 0 gives 1 % 7 + 1 = 2 (Monday) and i = 6 gives 7 % 7 + 1 = 1
			// (Sunday).
			daysPanel.add(new JLabel(weekdays[(firstDay - 1 + i) % 7 + 1], SwingConstants.CENTER));
		}
		// Empty cells before day 1. A month starting Wednesday (4) with Monday (2) first gives (4
		// - 2 + 7) % 7 = 2; the +7 keeps it positive, e.g. Sunday (1) gives (1 - 2 + 7) % 7 = 6.
		int blanks = (month.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		for (int i = 0; i < blanks; i++)
		{
			daysPanel.add(new JLabel());
		}
		// Kept as finals so each day button selects its own month even after the shown month moves
		// on.
		final int year = month.get(Calendar.YEAR);
		final int monthOfYear = month.get(Calendar.MONTH);
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++)
		{
			final int dayOfMonth = day;
			JButton dayButton = new JButton(String.valueOf(day));
			dayButton.setMargin(new Insets(0, 0, 0, 0));
			if (year == selected.get(Calendar.YEAR) && monthOfYear == selected.get(Calendar.MONTH)
					&& day == selected.get(Calendar.DAY_OF_MONTH))
			{
				dayButton.setForeground(Color.BLUE);
			}
			dayButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					selectDay(year, monthOfYear, dayOfMonth);
				}
			});
			daysPanel.add(dayButton);
		}
		// After removeAll and add, the grid must be laid out again, and repaint clears the old
		// cells.
		daysPanel.revalidate();
		daysPanel.repaint();
	}

	/**
	 * Selects the day, keeping the time of day of the first date, and tells the listeners.
	 */
	private void selectDay(int year, int monthOfYear, int day)
	{
		// Only year, month and day change; the hour and minutes stay as they were.
		selected.set(year, monthOfYear, day);
		showMonth();
		Calendar date = (Calendar) selected.clone();
		// Iterates a copy, so a listener may add listeners while being told. All listeners get the
		// same Calendar, a copy apart from selected.
		for (DateListener listener : new Vector<DateListener>(listeners))
		{
			listener.dateChanged(new DateEvent(this, date));
		}
	}
}
