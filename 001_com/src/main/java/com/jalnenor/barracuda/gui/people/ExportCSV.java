/*
 * Shows a dialog asking the user to agree before exporting, and writes the selected patient's
 * result records to a CSV file. The constructor builds the label, the Agree and Disagree buttons
 * and a do-not-show checkbox unless skipInit is set. Either button stores the choice, which
 * isAgreeSelected reports, and then disposes the dialog. saveAsCSV stores the checkbox state as a
 * global setting and runs SaveAsCSVWorker on a pool thread. The worker loads the records from the
 * temporary cache or from a table query, formats one line per record, and writes a localized
 * header followed by those lines.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.TableDataMapper;
import com.jalnenor.barracuda.database.dataaccessobjects.ResultData;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LCheckBox;
import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * <p>Description: This class displays the exporting agreement dialog</p>
 */
public class ExportCSV extends AbstractDialog implements IGUIBarracudaConstants, ActionListener , IBarracudaConstants {

	// ~ Static variables/initializers===========================================

	public static Logger log = Logger.getLogger("ExportCSV.class");

	private static final long serialVersionUID = 1L;
	// ~ Instance variables======================================================

	LDialog favoriteReports;

	/** agree button */
	private ActionButton btnAgree;

	private ActionButton btnDisagree;

	/** lable to disply agreement msg */
	private LLabel lblExportAgreement;

	/** Checkbox to customize the msg */
	private LCheckBox chkDonotshow;

	/** resource bundle instance */
	ResourceBundle resource = BarracudaUtils.getGUIResourceBundles();
	/**
	 * Starts false and becomes true only after Agree is clicked; Disagree sets it back to false,
	 * and closing the window leaves it unchanged.
	 */
	private boolean agreeSelected;

	/**
	 * Creates a new ExportCSV object.
	 * 
	 * @param peoplePanel 
	 * @param skipInit when true, the dialog components are not built
	 */
	public ExportCSV(PeoplePanel peoplePanel, boolean skipInit) {
		// The main application frame, fetched from ReferenceGlobal, is passed as the owner.
		super(((BarracudaFrame) ReferenceGlobal
				.get(GlobalRefType.MAIN_FRAME)), true);
		// With skipInit the components stay null, which is why saveAsCSV checks chkDonotshow
		// before reading it.
		if (!skipInit) {
			initComponents();
			init();
		}
	}

	private void performCancelAction() {
		dispose();
	}

	/**
	 * Any other event source leaves agreeSelected unchanged but still disposes the dialog.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == btnDisagree) {
			agreeSelected = false;
		} else if (e.getSource() == btnAgree) {
			agreeSelected = true;
		} 

		// Disposal is posted to the event queue, so it runs after this event has been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				performCancelAction();
			}
		});
	}

	/**
	 * Must run after initComponents, because the panels it adds hold the buttons, label and
	 * checkbox created there.
	 */
	private void init() {
		this.setLayout(new BorderLayout());
		this.add(getNorthPanel(), BorderLayout.NORTH);
		this.add(getSouthPanel(), BorderLayout.SOUTH);
		setLocationRelativeTo(null);
		// Closing from the window frame disposes the dialog without recording a choice.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				performCancelAction();
			}
		});

	}

	/**
	 * The checkbox sits on the left and the buttons on the right, with Disagree placed before
	 * Agree.
	 */
	private Component getSouthPanel() {
		JPanel pnlExportCSV_btn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlExportCSV_btn.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		pnlExportCSV_btn.add(btnDisagree);
		pnlExportCSV_btn.add(btnAgree);

		JPanel south_LeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		south_LeftPanel.add(chkDonotshow);

		JPanel pnllft_right = new JPanel(new BorderLayout());
		pnllft_right.add(south_LeftPanel, BorderLayout.WEST);
		pnllft_right.add(pnlExportCSV_btn, BorderLayout.EAST);

		return pnllft_right;
	}

	private Component getNorthPanel() {
		JPanel main_pnl = new JPanel(new BorderLayout());
		JPanel pnlCSV_Agreement = new JPanel(new BorderLayout());
		pnlCSV_Agreement.add(lblExportAgreement, BorderLayout.NORTH);
		pnlCSV_Agreement.setBackground(Color.white);
		main_pnl.add(pnlCSV_Agreement, BorderLayout.NORTH);
		return main_pnl;
	}

	private void initComponents() {
		// The resource bundle key gives the icon's path relative to ImagesRoot.
		URL url = ImagesRoot.class.getResource(resource
				.getString("glucofactsICONsm"));
		ImageIcon icon = new ImageIcon(url);
		this.setIconImage(icon.getImage());

		lblExportAgreement = new LLabel();
		lblExportAgreement.setBackground(Color.white);
		lblExportAgreement.setBorder(BorderFactory.createEmptyBorder(6, 9, 0, 0));
		chkDonotshow = new LCheckBox();
		chkDonotshow.setBackground(Color.white);

		lblExportAgreement.setText("ExportAgreement");
		lblExportAgreement.setFont(lblExportAgreement.getFont().deriveFont(
				Font.PLAIN));
		lblExportAgreement.setBackground(Color.white);

		btnAgree = new ActionButton("AgreeCSV");
		btnDisagree = new ActionButton("DiagreeCSV");
		chkDonotshow.setText("DonotShowCheck");
		chkDonotshow.setFont(chkDonotshow.getFont().deriveFont(Font.PLAIN));

		btnAgree.addActionListener(this);
		btnDisagree.addActionListener(this);
		// The do-not-show option starts unchecked each time the dialog is built.
		chkDonotshow.setSelected(false);
	}

	/**
	 * The preference is stored as the text "true" or "false", and only when the dialog components
	 * were built.
	 */
	public void saveAsCSV(File csvFile) {
		if (chkDonotshow != null) {
			GlobalSettingsPropertiesUtility.setDoNotShowMsg(chkDonotshow.isSelected() ? "true"
					: "false");
		}
		// SwingWorker is a Runnable, so passing it to the executor runs doInBackground on a pool
		// thread.
		Executor exec = Executors.newCachedThreadPool();
		exec.execute(new SaveAsCSVWorker(csvFile));
	}

	private class SaveAsCSVWorker extends SwingWorker<Void, Void> {
		private File csvFile;

		public SaveAsCSVWorker(File fileChooserCSV) {
			this.csvFile = fileChooserCSV;
		}

		/**
		 * Scales by 10^places, rounds to the nearest long and scales back; with places 0, 99.9
		 * becomes 100.0.
		 */
		private float round(float val, int places) {
			long factor = (long) Math.pow(10, places);
			val = val * factor;
			long tmp = Math.round(val);
			return (float) tmp / factor;
		}

		@Override
		protected Void doInBackground() throws Exception {
			StringBuilder values = new StringBuilder();
			try {
				List<ResultData> currentList = null;
				PersonData personData = PeopleListController.getInstance()
						.getPersonDataForSelectedPatient();
				boolean isApolloUser = GlobalPropertiesCacheManagerImpl
						.getInstance()
						.getGlobalSettings()
						.getInstanceType()
						.equals("Apollo-Barracuda");
				// Temporary users, and any instance whose type string equals the fixed value, read
				// every record from the cache; other users are queried by their patient GUID.
				if (personData.isTemporaryUser() || isApolloUser) {
					currentList = CacheManagerImpl.getInstance()
							.getAllResultData();
					// A null cache result becomes an empty list, so the file holds only the
					// header.
					if (currentList == null) {
						currentList = new ArrayList<ResultData>();
					}
				} else {

					List<String> patient_IDs = new ArrayList<String>();
					patient_IDs.add(personData.getInformation()
							.getStrPersonGUID());
					TableDataMapper tableDataMapper = TableDataMapper
							.getInstanceOf(new ResultData());
					currentList = tableDataMapper.getCustomData(null,
							(List) patient_IDs, 20);
				}
				for (ResultData rs : currentList) {
					String measure_Type = rs.getMeasurementType();
					String bloodUnits = personData
							.getUserBloodGlucoseSettings().getStrBloodUnits();
					String measurement_Value = String.valueOf(rs
							.getMeasurementValue());
					// Each line starts with the formatted date and then the test time, matching
					// the first two header columns.
					values.append(DateUtil.getFormattedDate(rs.getTestDate())
							+ ",");
					values.append(rs.getTestTime() + ",");

					// Glucose is converted to the user's unit: for a mg/dL user, a record in
					// another unit is multiplied by 18 and rounded to a whole number, so 5.5
					// becomes 99.
					if (MeasurementType.GLUCOSE_TYPE.toString().equals(
							measure_Type)) {
						if (bloodUnits.equalsIgnoreCase("mg/dL")) {
							if (!rs.getReferenceUnit().equalsIgnoreCase(
									"mg/dL")) {
								float tempMeasureValue = 0;
								int newValue = 0;
									measurement_Value = (measurement_Value != null) ? String
											.valueOf((int) round(
													(float) (Float
															.parseFloat(measurement_Value
																	.trim()) * 18.0),
													0))
											: measurement_Value;
							}
						} else {
							// For users of any other unit, a record stored in mg/dL is converted
							// with UnitsConverter to mmol/L.
							if (rs.getReferenceUnit().equals("mg/dL")) {
								measurement_Value = UnitsConverter
										.getConvertedValue(measurement_Value,
												BloodGlucoseUnitsType.MMOL_L,
												false);
							}
						}
						values.append(measurement_Value + ",");
					} else {
						// Records that are not glucose leave the glucose cell empty, and their
						// measurement value stays unconverted for the insulin and carb cells.
						values.append(",");
					}
					values.append(String.valueOf(BarracudaUtils
							.getLocalizedRefMethod(rs.getReferenceMethod()))
							+ ",");

					// Each of the four mark columns gets 1 only when the mark equals that exact
					// text, so an unknown or null mark gives four zeros.
					String mark = rs.getUserMarks();
					values.append(("Fasting".equals(mark)) ? 1 : 0);
					values.append(",");
					values.append(("Pre-meal".equals(mark)) ? 1 : 0);
					values.append(",");
					values.append(("Post-meal".equals(mark)) ? 1 : 0);
					values.append(",");
					values.append(("Logbook".equals(mark)) ? 1 : 0);
					values.append(",");
					values.append(String.valueOf(rs.getIsDeleted()) + ",");
					values.append(String.valueOf(rs.getIsControl()) + ",");
					// The manual column is 1 when the record is not flagged as a device reading
					// (flag 0), and 0 otherwise.
					values.append(String.valueOf((rs.getIsDeviceReading() == 0) ? 1
							: 0)
							+ ",");
					// The reference unit is read here and used below as the HbA1c unit, the
					// insulin type and the carb unit.
					String hbA1CUnit = rs.getReferenceUnit();
					String hbA1cValue = String.valueOf(rs.getHba1c());

					// Every branch from here fills the seven cells for HbA1c percent, HbA1c
					// mmol/mol, insulin, insulin type, carb grams, carb points and carb choices;
					// an HbA1c value of -1 or an unmatched unit leaves its cell empty.
					if (MeasurementType.HBA1C_TYPE.toString().equals(
							measure_Type)) {
						if (("%".equals(hbA1CUnit))
								&& !("-1".equals(hbA1cValue))) {
							values.append(hbA1cValue + ",");
						} else {
							values.append(",");
						}
						if (("mmol/mol".equals(hbA1CUnit))
								&& !("-1".equals(hbA1cValue))) {
							values.append(hbA1cValue + ",");
						} else {
							values.append(",");
						}
						values.append(getEmptyCells(5));

					} else if (MeasurementType.INSULIN_TYPE.toString().equals(
							measure_Type)) {
						// The insulin value goes in the third of the seven cells and its localized
						// reference unit in the fourth.
						values.append(getEmptyCells(2));
						values.append(measurement_Value + ",");
						values.append(BarracudaLocale.getStr(hbA1CUnit) + ",");
						values.append(getEmptyCells(3));

					} else if (MeasurementType.CARB_TYPE.toString().equals(
							measure_Type)) {
						// Carbs skip the four HbA1c and insulin cells; Grams, Points and Choices
						// each fill one of the three carb cells and leave the others empty.
						values.append(getEmptyCells(4));
						if (("Grams".equals(hbA1CUnit))) {
							values.append(measurement_Value + ",");
							values.append(getEmptyCells(2));
						} else if (("Points".equals(hbA1CUnit))) {

							values.append(getEmptyCells(1));
							values.append(measurement_Value + ",");
							values.append(getEmptyCells(1));
						} else if (("Choices".equals(hbA1CUnit))) {
							values.append(getEmptyCells(2));
							values.append(measurement_Value + ",");
						}
					} else {
						values.append(getEmptyCells(7));
					}

					// The last field joins the comment and the note with a comma and is always
					// written in double quotes.
					String temp = "";
					if (rs.getComments() != null) {
						temp = temp + rs.getComments();
					}
					if (rs.getNotes() != null && !"".equals(rs.getNotes())) {
						if (temp != null && !temp.equals("")) {
							temp = temp + ",";
						}
						String note = rs.getNotes();

						// Extracting and Displaying Actual Note from
						// Apollo Note
						String str = null;
						String tempStr = null;
						int beginIndex = 0;
						int endIndex = 0;
						// A note that starts and ends with "^^" has both markers removed, so
						// "^^abc^^" becomes "abc"; any other note goes to
						// MeterDataUtil.getApolloString with the measurement value.
						if (note != null && !note.trim().equals("")
								&& note.indexOf("^^") == 0
								&& note.lastIndexOf("^^") == note.length() - 2) {

							tempStr = note.substring(0, 2);
							str = note.substring(note.length() - 2, note
									.length());
							if (tempStr != null & tempStr.equals("^^")
									&& str != null && str.equals("^^")) {
								str = note.substring(2, note.length() - 2);
							}
						} else
								 str = MeterDataUtil.getApolloString(note,measurement_Value);
						temp = temp + str;
					}

					// Embedded quotes are doubled so the field stays intact
					values.append('"' + temp.replace("\"", "\"\"") + '"');

					// LINE_SEPARATOR comes from the implemented constants interface and ends each
					// record line.
					values.append(LINE_SEPARATOR);

				}
			} catch (BayersException e) {
				// Only BayersException is caught; the lines built up to that point are still saved
				// below.
				log.error(e.getErrorMessage(), e);
			}
			saveFile(values.toString());
			return null;
		}

		/**
		 * Closes the dialog before writing. A path without ".csv" (checked case-insensitively)
		 * gets that suffix. The file is written as UTF-8, header first. Write errors are logged
		 * and false is returned. false also comes from a null file.
		 */
		private boolean saveFile(String source) {
			BufferedWriter output = null;
			FileOutputStream fas = null;
			boolean saved = true;
			try {
				if (csvFile != null) {
					performCancelAction();
					String filePath = csvFile.getAbsolutePath();
					// The suffix check ignores case, so "report" becomes "report.csv" and
					// "REPORT.CSV" is kept as it is.
					if ((!filePath.toLowerCase().endsWith(".csv"))) {
						csvFile = new File(filePath + ".csv");
					}
					fas = new FileOutputStream(csvFile);
					output = new BufferedWriter(new OutputStreamWriter(fas,
							"UTF8"));
					output.write(getCSVHeader());
					output.write(source);
				} else {
					return false;

				}
			} catch (Exception e) {
				log.error("Error: ", e);
				saved = false;
			} finally {
				// The writer is flushed and closed before the underlying stream, and a failure
				// while closing also makes the result false.
				try {
					if (output != null) {
						output.flush();
						output.close();
					}
					if (fas != null) {
						fas.close();
					}
				} catch (IOException e) {
					log.error("Error: ", e);
					saved = false;
				}
			}
			return saved;
		}

		private String getCSVHeader() {
			// The header has 19 columns in the same order as the fields built for each record
			// line.
			StringBuilder csvColumnsHeading = new StringBuilder();
			// The glucose heading shows the unit from the glucose range settings model.
			String bloodUnit = GlucoseRangeController.getInstance().getModel()
					.getBloodUnits();
			csvColumnsHeading.append(BarracudaLocale.getStr("date") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("time") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("blood") + " ("
					+ bloodUnit + "),");
			csvColumnsHeading.append(BarracudaLocale.getStr("ReferenceMethod")
					+ ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("Fasting") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("BeforeMeal") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("AfterMeal") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("Lbook") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("deleted") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("control") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("manual") + ",");
			// Each of the two HbA1c headings is the localized HbA1c label, a space and its unit.
			csvColumnsHeading.append(BarracudaLocale
					.getStr("Hba1cDisplayValue")
					+ " ");
			csvColumnsHeading.append(BarracudaLocale.getStr("percentage") + ",");
			csvColumnsHeading.append(BarracudaLocale
					.getStr("Hba1cDisplayValue")
					+ " ");
			csvColumnsHeading.append("mmol/mol,");
			csvColumnsHeading.append(BarracudaLocale.getStr("Insulin") + ",");
			csvColumnsHeading
					.append(BarracudaLocale.getStr("InsulinType") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("carbgrams") + ",");
			csvColumnsHeading
					.append(BarracudaLocale.getStr("carbpoints") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("carbchoices") + ",");
			csvColumnsHeading.append(BarracudaLocale.getStr("Comment"));
			csvColumnsHeading.append(LINE_SEPARATOR);
			return csvColumnsHeading.toString();
		}

		/**
		 * Returns cellCount commas, which closes that many empty cells; 0 gives an empty string.
		 */
		private String getEmptyCells(int cellCount) {
			String cellValue = "";
			for (int i = 0; i < cellCount; i++) {
				cellValue = cellValue + ",";
			}
			return cellValue;
		}
	}

	/**
	 * Read after the dialog closes to learn whether Agree was clicked; it stays false if the
	 * window was closed instead.
	 */
	public boolean isAgreeSelected() {
		return agreeSelected;
	}

}
