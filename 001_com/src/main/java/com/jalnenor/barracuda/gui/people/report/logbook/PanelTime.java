/*
 * Builds a time picker with an hour spinner, a minute spinner and an OK button, and writes the
 * chosen time back into the panel that opened it. Every spinner change, the OK button and the
 * Enter-key action all run setTime. setTime reads the text the two spinners display, builds an
 * "hours:minutes" string, and pushes it into the model (when one is given) and into the owning
 * panel's time field. The OK button also disposes the dialog once the time is written. The runtime
 * type of the owning panel decides how the string is built and what else is updated.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.people.MeterInformationPanel;
import com.jalnenor.barracuda.gui.userprofile.SetDataSave;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.apache.log4j.Logger;

public class PanelTime extends JPanel implements ChangeListener,
		IGUIBarracudaConstants {
	private static Logger LOG = Logger.getLogger(PanelTime.class);

	Calendar calendar = null;

	SpinnerDateModel dateModel = null;

	JSpinner spinner = null;

	JFormattedTextField tf = null;

	DefaultFormatterFactory factory = null;

	DateFormatter formatter = null;

	Calendar calendar2 = null;
	SpinnerDateModel dateModel2 = null;

	JSpinner spinner2 = null;

	JFormattedTextField tf2 = null;

	DefaultFormatterFactory factory2 = null;

	DateFormatter formatter2 = null;

	JPanel pnlCentre = null;

	LLabel lblEnter = null;

	/**
	 * Only chooses the hour format when model is null; when a model is given, the global LDates
	 * setting decides instead.
	 */
	private final boolean is24hour;

	private final ManualEntryModel model;

	private ActionButton okayBttn;

	private final DialogTimeEntry dlgTimeEntry;

	private final DefaultKeyHandler handler = new DefaultKeyHandler();

	/**
	 * Owner whose time field receives the result; setTime does nothing unless this is a
	 * PanelManualEntry or a MeterInformationPanel.
	 */
	private JPanel panel = null;

	public ActionButton getOkayBttn() {
		return okayBttn;
	}

	/**
	 * The fields must be assigned before initialize runs, because initialize reads model and
	 * is24hour and the OK listener uses dlgTimeEntry; addComponents in turn needs the spinners
	 * that initialize creates.
	 */
	public PanelTime(final ManualEntryModel manualEntryModel,
			final boolean is24hour, final DialogTimeEntry dlgTimeEntry,
			JPanel panel) {
		model = manualEntryModel;
		this.is24hour = is24hour;
		this.dlgTimeEntry = dlgTimeEntry;
		this.panel = panel;
		initialize();
		addComponents();
	}

	private void initialize() {
		lblEnter = new LLabel("SelectTime", SwingConstants.LEFT);
		lblEnter.setAlignmentX(Component.LEFT_ALIGNMENT);

		pnlCentre = new JPanel() {
			@Override
			public Insets getInsets() {
				return new Insets(20, 20, 20, 20);
			}
		};

		pnlCentre.setLayout(new BoxLayout(pnlCentre, BoxLayout.X_AXIS));
		pnlCentre.setBorder(BorderFactory
				.createLineBorder(ChartConstant.COLOR_DARK_BLUE));
		pnlCentre.setBackground(Color.WHITE);

		// The hour spinner starts today with the hour set to 0 and steps by HOUR_OF_DAY, so each
		// arrow click moves one hour; the null bounds leave it without a minimum or maximum.
		calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		dateModel = new SpinnerDateModel(calendar.getTime(), null, null,
				Calendar.HOUR_OF_DAY);
		spinner = new JSpinner(dateModel);
		tf = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
		// Read-only, so the text changes only through the arrows and always matches the formatter
		// pattern that setTime slices by character position.
		tf.setEditable(false);
		formatter = (DateFormatter) ((DefaultFormatterFactory) tf
				.getFormatterFactory()).getDefaultFormatter();

		if (model != null) {
			if (LDates.is24Format()) { 
				formatter.setFormat(new SimpleDateFormat("HH"));
			} else {
				formatter.setFormat(new SimpleDateFormat("hh a", BarracudaLocale.getInstance()
						.getLocale()));
			}
		} else {
			if (is24hour) {
				formatter.setFormat(new SimpleDateFormat("HH"));
			} else {
				formatter.setFormat(new SimpleDateFormat("hh a", BarracudaLocale.getInstance()
						.getLocale()));
			}
		}

		calendar2 = new GregorianCalendar();
		// The minute spinner starts at the current time with the minute set to 0, steps by MINUTE,
		// and shows only the "mm" part.
		calendar2.set(Calendar.MINUTE, 0);
		dateModel2 = new SpinnerDateModel(calendar2.getTime(), null, null,
				Calendar.MINUTE);
		spinner2 = new JSpinner(dateModel2);
		tf2 = ((JSpinner.DefaultEditor) spinner2.getEditor()).getTextField();
		tf2.setText("                       00");
		tf2.setEditable(false);
		factory2 = (DefaultFormatterFactory) tf2.getFormatterFactory();
		formatter2 = (DateFormatter) factory2.getDefaultFormatter();
		formatter2.setFormat(new SimpleDateFormat("mm"));

		okayBttn = new ActionButton("ok");
		UpdateAction action = new UpdateAction();
		// Enter runs UpdateAction, which writes the time but leaves the dialog open, unlike the OK
		// button.
		handler.mapEnterKeyAction(action);

		okayBttn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateData();				
				dlgTimeEntry.dispose();
			}
		});
	}
	

	private JPanel getButtonPanel() {
		JPanel flBttnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		flBttnPnl.add(okayBttn);
		return flBttnPnl;
	}

	private void addComponents() {
		setLayout(new BorderLayout());
		pnlCentre.add(spinner);
		pnlCentre.add(Box.createHorizontalStrut(10));
		pnlCentre.add(spinner2);
		add(lblEnter, BorderLayout.NORTH);
		add(pnlCentre, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		// Listeners are added last, so each spin writes the time right away and the owner's field
		// follows the spinners live.
		spinner.addChangeListener(this);
		spinner2.addChangeListener(this);
	}

	@Override
	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

	public void updateData() {
		setTime();
	}

	private void setTime() {
		String time;

		if (panel instanceof PanelManualEntry) {
			String temp = tf.getText();
			// The first two characters hold the hour in both formats, for example "07 PM" gives
			// "07" and "19" gives "19".
			String hours = temp.substring(0, 2);

			String minutes = tf2.getText();

			// 24-hour case: hour "19" and minutes "30" become "19:30", which is then converted
			// with the "HH:mm" pattern.
			if (LDates.is24Format()) {
				minutes = hours + ":" + minutes.trim();
				LOG.info("Time format 24 hour:" + minutes);
				minutes = HDates.getTime24to12Format(minutes, "HH:mm");
				LOG.info("Time format 12 hour:" + minutes);
			} else {
				// 12-hour case: substring(3) skips the "hh " part and takes the marker, so "07 PM"
				// with minutes "30" gives "07:30 PM". This is parsed with the locale time format
				// and reformatted; on a ParseException the assembled string is used as it is.
				minutes = hours + ":" + minutes.trim() + " "
						+ temp.substring(3);
				SimpleDateFormat sdf = DateUtil.getBarracudaLocaleTimeFormat();
				try {
					Date date = sdf.parse(minutes);
					minutes = DateUtil.getBarracudaTimeFormat().format(date);
				} catch (ParseException pe) {
					LOG.info("Unable to Parse : " + pe.getMessage());
				}
			}
			time = minutes;
			if (model != null)
				model.setTime(time);

			((PanelManualEntry) panel).getTxtTime().setText(time);
		} else if (panel instanceof MeterInformationPanel) {
			String temp = tf.getText();
			// Text of five or more characters is taken as "hh a" and split on the space, so "07
			// PM" gives "07:30 PM". Shorter text is taken as "HH", so "19" gives "19:30". No
			// format conversion is done in this branch.
			if (temp.length() >= 5) {
				String[] arr = temp.split(" "); 
				String minutes = tf2.getText();
				time = arr[0] + ":" + minutes.trim() + " " + arr[1];
			} else {
				String hours = temp.substring(0, 2);
				String minutes = tf2.getText();
				time = hours + ":" + minutes.trim();
			}
			if (model != null)
				model.setTime(time);
			MeterInformationPanel panelInformationPanel = ((MeterInformationPanel) panel);

			panelInformationPanel.getTxtTime().setText(time);

			// Marks the meter settings screen and the global monitor as having unsaved changes,
			// then enables the panel's buttons.
			SetDataSave.screenMetersettings = "METERSETTINGS";
			GlobalDataChangeMonitor.setDataChanged(true);
			panelInformationPanel.enableButtons();
		}

	}

	@Override
	public void stateChanged(final ChangeEvent e) {
		setTime();

	}

	/**
	 * Bound to the Enter key by the key handler; it updates without closing the dialog.
	 */
	public class UpdateAction extends AbstractAction {
		@Override
		public void actionPerformed(final ActionEvent e) {
			updateData();
		}
	}

}
