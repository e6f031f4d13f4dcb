/*
 * Shows a modal date-picker dialog built around a JCalendar and sends the picked date back to the
 * component that opened it. Each constructor records one owner: a manual-entry panel, a meter
 * information panel, or a date range UI with a start or end field. When a date is picked,
 * dateChanged checks the owners in that order, formats the date for the first one set, stores it
 * in selectedDate and disposes the dialog. Each time the dialog is shown, selectedDate is cleared,
 * so getSelectedDate returns null until a date is picked.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.calendar.DateEvent;
import com.jalnenor.barracuda.gui.calendar.DateListener;
import com.jalnenor.barracuda.gui.calendar.JCalendar;
import com.jalnenor.barracuda.gui.people.MeterInformationPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.apache.log4j.Logger;

public class DialogCalendar extends LDialog implements DateListener, IGUIBarracudaConstants {
    
	private static Logger LOG = Logger.getLogger(DialogCalendar.class);
	
	/**
	 * The last picked date, in the format used by the branch that handled it. It is null between
	 * being shown and a pick.
	 */
	String selectedDate = null;
	/**
	 * The value "Start" routes the date to the start field; any other value, including null,
	 * routes it to the end field.
	 */
	String textField = null;
	//Date Format
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy"); 
    SimpleDateFormat dateSdf = new SimpleDateFormat("MM/dd/yyyy"); 
    
    
    /**
     * Each constructor sets one of these owners, and dateChanged uses the first non-null one.
     */
    PanelManualEntry pnlManualEntry = null;
    MeterInformationPanel meterInformationPanel = null;
    DateRangeUI dateRangeUI = null;
    
    	
	
	public DialogCalendar(DateRangeUI dateRangeUI, String textField) 
	{
		super(dateRangeUI, true);
		this.dateRangeUI = dateRangeUI;
		this.textField = textField;
		initUI();
	}
	
	public DialogCalendar(PanelManualEntry pnlManualEntry) 
	{
		// The panel's third ancestor must be a DialogManualEntry, or the cast fails during
		// construction.
		super((DialogManualEntry) pnlManualEntry.getParent().getParent().getParent(), true);
		this.pnlManualEntry = pnlManualEntry;
		initUI();
	}
	
	public DialogCalendar(MeterInformationPanel meterInformationPanel) 
	{
		// No owner window is given, so modality is set separately.
		super();
		this.meterInformationPanel = meterInformationPanel;
		setModal(true);
		initUI();
	}

	/**
	 * Writes selections made from a dialog built this way back to the given range UI.
	 */
	public DialogCalendar(JDialog dialog, String s, DateRangeUI ui) 
	{
		super(dialog, true);
		this.dateRangeUI = ui;
		this.textField = s;
		initUI();
	}

	private void initUI() {
		JCalendar cal = new JCalendar(Calendar.getInstance(), BarracudaLocale.getInstance().getLocale(), 1, true, null);
		
		try 
		{
			// Enable the cross platform (Java) look and feel
			UIManager.setLookAndFeel(
					"javax.swing.plaf.metal.MetalLookAndFeel");
			MetalLookAndFeel.setCurrentTheme(new OceanTheme());

		} catch (ClassNotFoundException e1) {
			LOG.debug(e1.getMessage());
		} catch (InstantiationException e1) {
			LOG.debug(e1.getMessage());
		} catch (IllegalAccessException e1) {
			LOG.debug(e1.getMessage());
		} catch (UnsupportedLookAndFeelException e1) {
			LOG.debug(e1.getMessage());
		} 
		
		// Routes calendar selections to dateChanged.
		cal.addDateListener(this);

	    this.getRootPane().setContentPane(cal);

	    this.setLocation(300,175);
	    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	    this.pack();

	    //Assignment to set the default size of the popup
	    //because of the commands this.pack() the default 
	    //size is not shown at the beginning.
	    this.setSize(new Dimension(350,350));
	    this.setResizable(false);
	}
	
	/**
	 * Override of the createRootPane method
	 * to close Dialog with ESC key
	 */
	protected JRootPane createRootPane() 
	{
		// Escape goes through the overridden setVisible(false), so the dialog is hidden rather
		// than disposed and selectedDate is left unchanged.
		ActionListener listener = new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				setVisible(false);
			}
		};

		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(listener,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}
	
	/**
	 * Resets the selected date every time
	 * the dialog is made visible.
	 */
	public void setVisible(boolean visible)
	{
		// Cleared before super.setVisible, since on a modal dialog that call returns only once the
		// dialog closes.
		if (visible)
		{
			selectedDate = null;
		}
		super.setVisible(visible);
	}

	public void dateChanged(DateEvent dateEvent) 
	{
		// A null selection is ignored and the dialog stays open.
		if (dateEvent.getSelectedDate() != null) 
		{
			Date currDate = dateEvent.getSelectedDate().getTime();
			
			if (pnlManualEntry != null)
			{
				selectedDate = sdf.format(currDate);
				
				pnlManualEntry.setDate(selectedDate);
				this.dispose();
				
				if (dateRangeUI != null)
				{
					selectedDate = dateSdf.format(currDate);
					
					if(textField != null && textField.equals("Start"))
					{
						dateRangeUI.getStartDateTextField().setText(LDates.getMedDate().format(currDate));
					}
					else
					{
						dateRangeUI.getEndDateTextField().setText(LDates.getMedDate().format(currDate));
					}
					this.dispose();
				}
			}
			else if (meterInformationPanel != null)
			{
				selectedDate = sdf.format(currDate);
				meterInformationPanel.setDate(selectedDate);
				this.dispose();
			}
			else if (dateRangeUI != null)
			{
				// selectedDate uses the month/day/year pattern, while the text field gets the
				// LDates medium format, so getSelectedDate can differ from the text shown.
				selectedDate = dateSdf.format(currDate);
				
				if(textField != null && textField.equals("Start"))
				{
					dateRangeUI.getStartDateTextField().setText(LDates.getMedDate().format(currDate));
				}
				else
				{
					dateRangeUI.getEndDateTextField().setText(LDates.getMedDate().format(currDate));
				}
				
				this.dispose();
			}
		}
	}
	
	/**
	 * Returns null if the dialog was closed by Escape or the window control without a pick.
	 */
	public String getSelectedDate() 
	{
		return selectedDate;
	}
}
