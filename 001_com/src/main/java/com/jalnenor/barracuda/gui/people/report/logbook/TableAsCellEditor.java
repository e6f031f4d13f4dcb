/*
 * Builds the editor component for each log-book table cell: column 0 gets a two-line weekday and
 * date label, and every other column gets a JList of that day's entries. Each entry becomes a row
 * list built in the order display text, icon, background color, icon URL and the source
 * LogBookData; the listeners and the tooltip read the entry back from index 4 and the color from
 * index 2. Selecting an entry publishes it, plus a copy whose time is snapped to the start of its
 * time-range column, through GlobalDataChangeMonitor. The Delete key then shows a warning for
 * device readings, or a confirmation dialog that removes a manual entry and refreshes the report
 * card. A roll-over mouse listener records the hovered table cell, which is handed to the list
 * renderer together with the tooltip hover state.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;
import com.jalnenor.barracuda.device.DatabaseDeviceDataSwitch;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.PersonDataHelper;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.device.UserType;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ErrorDetails;
import com.jalnenor.barracuda.exceptions.ErrorDialog;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.BOkCancelDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.ResultDataObject;
import com.jalnenor.barracuda.gui.people.LegendaryPanel;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

/**
 * This class implements the TableCellEditor interface which is used to display
 * a cell which holds a JList instance in a Jtable.
 */

public class TableAsCellEditor extends AbstractCellEditor implements TableCellEditor, IGUIBarracudaConstants,
		IBarracudaConstants {

	public static Logger LOG = Logger.getLogger(TableAsCellEditor.class);
	final DatabaseDeviceDataSwitch dataSwitch = (DatabaseDeviceDataSwitch) ReferenceGlobal
			.get(GlobalRefType.DATA_SWITCH);

	static final Color backgroundColor = new Color(220, 220, 220);

	URL controlURL, deletedURL, urlBlank, logbookURL;
	Icon controlIcon, deletedIcon, iconBlank, logbookIcon;
	URL manualEntryURL;
	Icon manualEntryIcon;
	static int option = 10;
	/**
	 * Glucose thresholds copied from LogBook in mg/dL; they are re-read on every edit and again
	 * after each mg/dL glucose entry.
	 */
	int lowValue, highValue;
	String unitValue;
	/**
	 * The mmol/L thresholds are recomputed only when the unit is not mg/dL; otherwise they keep
	 * their last values.
	 */
	private double lowMmolValue, highMmolValue;
	/**
	 * Entries of the cell being edited; getCellEditorValue returns this same vector, which has
	 * been sorted in place.
	 */
	private Vector<LogBookData> logBookData;
	private final LegendaryPanel pnlLegendaryPanel;
	private int toolTipIndex = -1;
	/**
	 * Table row and column under the mouse, written by MyRollOverListener; the row becomes -1 when
	 * the mouse leaves the table.
	 */
	private int itsRow;
	private int itsColumn;
	private JTable m_table;
	private JList list;
	/**
	 * Set by the glucose color logic for each entry, so the value passed to the renderer comes
	 * from the last glucose entry that changed it.
	 */
	private boolean isChicklet;
	private boolean showRollOverColor;
	ListSelectionListener listSelectionListener = new ListSelectionListener() {

		// Number of seconds in a day. A range end that parses to 0 seconds (midnight) is replaced
		// by this, so the last column still covers times up to the end of the day.
		private final long secs = 24 * 60 * 60;

		@Override
		public void valueChanged(ListSelectionEvent listSelectionEvent) {
			// The list is in single-selection mode, so this loop finds at most one selected index.
			JList lsm = (JList) listSelectionEvent.getSource();
			if (!lsm.isSelectionEmpty()) {

				// Find out which indexes are selected.
				int minIndex = lsm.getMinSelectionIndex();
				int maxIndex = lsm.getMaxSelectionIndex();
				for (int i = minIndex; i <= maxIndex; i++) {
					if (lsm.isSelectedIndex(i)) {
						Object object = lsm.getModel().getElementAt(i);
						// Index 4 of the row list holds the LogBookData appended after the text,
						// icon, color and URL.
						LogBookData data = (LogBookData) ((List) object).get(4);
						GlobalDataChangeMonitor.logBookDataForEditing = data;
						String date = data.getDate();
						String strTime = data.getTime();
						LogBookData d = new LogBookData();
						d.setDate(date);
						String correctedTime = null;
						// The reading time is turned into seconds since midnight so it can be
						// compared with the column ranges.
						long lStrTime = DateUtil.getSeconds(DateUtil.formatDate24Hrs(strTime));
						long nextRangeLong = 0;
						// Each timing string holds a start and an end separated by "-". Both ends
						// count as inside the range, so a time on a boundary matches two ranges
						// and the later one wins. For example, a reading at 52200 seconds with a
						// range of 43200 to 57600 gets the range start, and 43200 / 60 = 720 is
						// passed to the formatter. If no range matches, the copy keeps no time.
						for (int z = 0; z < LogBook.arrayListColumnNamesTimings.size(); z++) {
							StringTokenizer st = new StringTokenizer(LogBook.arrayListColumnNamesTimings.get(z), "-");
							while (st.hasMoreTokens()) {

								String rangeStr = st.nextToken().trim();
								long range1Long = DateUtil.getSeconds(rangeStr, BarracudaLocale.getInstance().getLocale());
								rangeStr = st.nextToken().trim();
								nextRangeLong = DateUtil.getSeconds(rangeStr, BarracudaLocale.getInstance().getLocale());
								if (nextRangeLong == 0) {
									nextRangeLong = secs;
								}
								if (lStrTime >= range1Long && lStrTime <= nextRangeLong) {
									correctedTime = DateUtil.formatDate12Hrs(range1Long / 60);
									d.setTime(correctedTime);
								}
							}
						}
						// The snapped copy carries only the date and the column start time; it is
						// published for adding a new entry in the same slot.
						GlobalDataChangeMonitor.logBookDataForAdding = d;
						// Remembered so that the delete key listener acts only after an entry has
						// been selected.
						selectedListIndex = i;
						// Only permanent users get the legend panel enabled; an empty selection
						// always disables it.
						if (GlobalDataChangeMonitor.userType.equals(UserType.PERMANENT)) {
							pnlLegendaryPanel.setenabled(true);
						}
					}
				}
			} else {
				pnlLegendaryPanel.setenabled(false);
			}
		}
	};

	// this is required to keep track of selected item in list

	private int selectedListIndex = -1;
	private final KeyAdapter deleteListener = new KeyAdapter() {

		@Override
		public void keyPressed(KeyEvent keyEvent) {
			// The key character is compared with VK_DELETE. The entry deleted is the one the
			// selection listener stored in GlobalDataChangeMonitor.
			if ((keyEvent.getKeyChar() == KeyEvent.VK_DELETE) && (selectedListIndex != -1)) {
				// Readings flagged as coming from a device cannot be removed, so they produce a
				// warning; all others ask for confirmation first.
				if (GlobalDataChangeMonitor.logBookDataForEditing.getIsDeviceReading().trim().equals("1")) {
					callWarningDialog();
				} else {
					callConfirmationDialog();
				}
				// Cleared after every delete attempt, so pressing Delete again needs a fresh
				// selection.
				selectedListIndex = -1;
			}
		}
	};

	/**
	 * The constructor of the class.
	 */
	public TableAsCellEditor(LegendaryPanel pnlLegendaryPanel) {
		// Loads all row icons once from the ImagesRoot resources; each URL is kept as well,
		// because the tooltip HTML refers to images by URL.
		controlURL = ImagesRoot.class.getResource("controlIcon.gif");
		controlIcon = new ImageIcon(controlURL);
		deletedURL = ImagesRoot.class.getResource("deletedIcon.gif");
		deletedIcon = new ImageIcon(deletedURL);
		logbookURL = ImagesRoot.class.getResource("logbookIcon.gif");
		logbookIcon = new ImageIcon(logbookURL);
		urlBlank = ImagesRoot.class.getResource("plb-blank.gif");
		iconBlank = new ImageIcon(urlBlank);
		manualEntryURL = ImagesRoot.class.getResource("plb-notes.gif");
		manualEntryIcon = new ImageIcon(manualEntryURL);
		// These thresholds are only initial values; getTableCellEditorComponent reloads them from
		// LogBook on every call.
		lowValue = LogBook.lowValue;
		highValue = LogBook.highValue;
		unitValue = LogBook.unitValue;
		this.pnlLegendaryPanel = pnlLegendaryPanel;
	}

	/**
	 * This method returns row background color depending upon row number.
	 * 
	 * @param i
	 *            the row number
	 * @return color
	 */
	protected Color colorForRow(int i) {
		// Alternates row backgrounds: even rows are white and odd rows light blue, so row 3 is
		// light blue.
		return (i % 2 == 0) ? Color.WHITE : ChartConstant.COLOR_LIGHT_BLUE;
	}

	/**
	 * This method returns a component that will be used for a cell editor.
	 * 
	 * @param table
	 *            - The JTable that is asking the renderer to draw.
	 * @param value
	 *            - The value of the cell to be rendered.
	 * @param isSelected
	 *            - True if the cell is to be rendered ion a highlighted color.
	 * @param row
	 *            - The row index of the cell being drawn!
	 * @param column
	 *            - The column index of the cell being drawn!
	 * @return A Component whose paint() method will render the cell.
	 */

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		// The selected patient's data supplies the preferred carb unit and the person GUID used to
		// look up meter low limits.
		PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();

		m_table = table;

		// Registers the roll-over listener that feeds itsRow and itsColumn, which the list
		// renderer receives.
		MyRollOverListener rollOverListener = new MyRollOverListener();
		m_table.addMouseListener(rollOverListener);
		m_table.addMouseMotionListener(rollOverListener);
		lowValue = LogBook.lowValue;
		highValue = LogBook.highValue;
		unitValue = LogBook.unitValue;
		String logPanelMessage = "";
		int lp = 0;
		// The cell value is the day's Vector of LogBookData, or null for a day without entries.
		logBookData = (Vector<LogBookData>) value;
		String stringDate = "";
		String dateToShow = "";
		Date dateTime = null;
		if (logBookData != null) {
			// The date is taken from the first entry. A parse failure is only logged, which leaves
			// the display date empty and dateTime null.
			stringDate = logBookData.get(0).getDate();
			try {
				dateTime = HDates.getShortDate().parse(stringDate);
				/*
				 * creating date format to show on Chicklets.
				 */
				dateToShow = LDates.getShortDateForDisplay().format(dateTime);
			} catch (ParseException e) {
				LOG.debug(e.getMessage());

			}
		}

		// Column 0 is the date column, so it returns a label and never builds an entry list.
		if (column == 0) {

			Date dateForDay = null;
			String dayForLabel = "";
			String day = "";
			// The weekday is added only when the first entry had a date string.
			if (!stringDate.equals("")) {
				day = LDates.getWeekDay(dateTime) + " ";
			}

			String html = "<html><p>" + day + "</p><p>" + dateToShow + "</p></html>";
			JLabel l1 = new JLabel(html);
			l1.setForeground(new Color(11, 59, 144));

			l1.setOpaque(true);
			l1.setBackground(this.colorForRow(row));
			l1.setBorder(BorderFactory.createLineBorder(ChartConstant.COLOR_LIGHT_BLUE));
			// Column 0's preferred width is reset to 100 each time its editor is created.
			m_table.getColumnModel().getColumn(0).setPreferredWidth(100);
			return l1;
		}

		List<List<?>> cellDataList = new ArrayList<List<?>>();
		if (logBookData != null) {
			// Sorting uses LogBookData's natural order, which sets the order of the list rows; it
			// reorders the table's own vector.
			Collections.sort(logBookData);

			Enumeration<LogBookData> enums = logBookData.elements();

			// When the unit is not mg/dL, LogBook's thresholds are converted to mmol/L so they can
			// be compared with converted readings further down.
			if ((unitValue != null && !unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")))) {
				lowMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(LogBook.lowValue),
						BloodGlucoseUnitsType.MMOL_L, false)).doubleValue();
				highMmolValue = new Double(UnitsConverter.getConvertedValue(String.valueOf(LogBook.highValue),
						BloodGlucoseUnitsType.MMOL_L, false)).doubleValue();
			}

			int i = 1;
			while (enums.hasMoreElements()) {
				List<Object> resultList = new ArrayList<Object>();
				lp++;
				LogBookData logBook1 = enums.nextElement();

				// Carb entries recorded in a unit other than the patient's carb unit are skipped
				// before any row list is built.
				if (logBook1.getMeasurementType().equals(MeasurementType.CARB_TYPE.toString())) {

					if (!logBook1.getReferenceUnit().equals(personData.getUserBloodGlucoseSettings().getCarbUnit())) {
						i = 0;
						continue;
					}
				}

				// A glucose value of "-1.0" means there is no reading. The cell shows the HbA1c
				// value with a percent sign, or empty text when HbA1c is also "-1.0".
				if (logBook1.getBloodGlucose().equals("-1.0")) {
					if (logBook1.getBloodGlucose() != null && logBook1.getHba1c().equals("-1.0")) {
						// Empty cell
						resultList.add(0, "");
					} else // Display HBA1c value
					{
						String hb1AC = null;
						hb1AC = String.valueOf(LNoFo.numberToLocaleDecimalString(logBook1.getHba1c()));
						resultList.add(0, hb1AC + "%");
					}
					// Insertion order matters: after these calls the list holds text, icon, color,
					// URL, because the color is inserted at index 2 and pushes the URL to index 3.
					resultList.add(1, iconBlank);
					resultList.add(urlBlank);
					resultList.add(2, Color.WHITE);
				} else if (logBook1.getBloodGlucose() != ""
						&& logBook1.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())) {
					// Display BsL value
					String bloodSugarLevel = logBook1.getBloodGlucose();
					if (logBook1.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())) {

						if (unitValue != null && unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {

							// Only meter readings are checked against limits. A value below the
							// meter's low limit shows the low label, a value above 600 shows the
							// high label, and any other value is rounded to a whole number.
							if (logBook1.getIsDeviceReading().equals("1")) // check
								// only
								// for
								// meter
								// reading
							{
								if (Float.parseFloat(bloodSugarLevel) < MeterList.getLowMgdl(
										personData.getInformation().getStrPersonGUID(), logBook1.getMeterId(), "1")) {
									resultList.add(0, BarracudaLocale.getStr("lowReading"));
								} else if (Float.parseFloat(bloodSugarLevel) > 600) {
									resultList.add(0, BarracudaLocale.getStr("highReading"));
								} else {
									resultList.add(0, String.valueOf((int) GUIUtils.round(Float
											.parseFloat(bloodSugarLevel), 0)));
								}
							} else {
								resultList.add(0, String.valueOf((int) GUIUtils
										.round(Float.parseFloat(bloodSugarLevel), 0)));
							}

							lowValue = LogBook.lowValue;
							highValue = LogBook.highValue;
							unitValue = LogBook.unitValue;
						} else {
							// The stored value is converted to mmol/L first. Here the low check
							// includes the meter's limit itself, and values above 33.3 show the
							// high label.
							String convertedbsl = UnitsConverter.getConvertedValue(bloodSugarLevel,
									BloodGlucoseUnitsType.MMOL_L, false);
							if (logBook1.getIsDeviceReading().equals("1")) // check
								// only
								// for
								// meter
								// reading
							{
								if (Float.parseFloat(convertedbsl) <= MeterList.getLowMmol(
										personData.getInformation().getStrPersonGUID(), logBook1.getMeterId(), "1")) {
									resultList.add(0, BarracudaLocale.getStr("lowReading"));
								} else if (Float.parseFloat(convertedbsl) > 33.3f) {
									resultList.add(0, BarracudaLocale.getStr("highReading"));
								} else {
									resultList.add(0, LNoFo.numberToLocaleString(convertedbsl, true));
								}
							} else {
								resultList.add(0, LNoFo.numberToLocaleString(convertedbsl, true));
							}

						}
					} else {
						resultList.add(0, String.valueOf(bloodSugarLevel));
					}

					// Icon precedence: control, then deleted, then manual entry (not a device
					// reading), then log-book entry, then blank. Each icon goes to index 1 and its
					// URL is appended.
					if (logBook1.getControl().equalsIgnoreCase("1")) {
						resultList.add(1, controlIcon);
						resultList.add(controlURL);
					} else if (logBook1.getDeleted().equalsIgnoreCase("1")) {
						resultList.add(1, deletedIcon);
						resultList.add(deletedURL);
					} else if (!logBook1.getIsDeviceReading().equals("1")) {
						resultList.add(1, manualEntryIcon);
						resultList.add(manualEntryURL);
					} else if (logBook1.getIsLogBookEntry().equals("1")) {
						resultList.add(1, logbookIcon);
						resultList.add(logbookURL);
					} else {
						// Add BLANK Icon
						resultList.add(1, iconBlank);
						resultList.add(urlBlank);
					}

					// Control and deleted readings get a white background whatever their value;
					// other readings are colored by the thresholds.
					if (logBook1.getControl().equalsIgnoreCase("1") || logBook1.getDeleted().equalsIgnoreCase("1")) {
						resultList.add(2, Color.WHITE);
						isChicklet = true;
					} else {
						if (unitValue != null && unitValue.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL"))) {

							// With thresholds of 70 and 180, a reading of 65 gets the first color,
							// 120 the second, and 180 or more the third, since both comparisons
							// exclude the threshold. If parsing fails, no color is inserted.
							Float bsl = null;
							try {
								bsl = Float.parseFloat(bloodSugarLevel);
							} catch (Exception e) {
								LOG.debug(e.getMessage());
							}
							if (column != 0 && bsl != null) {
								if (bsl == -1) {
									resultList.add(2, Color.WHITE);
									isChicklet = true;
								} else if (bsl < lowValue) {
									resultList.add(2, Color.decode("#F89A5B"));
									isChicklet = false;
								} else if (bsl < highValue) {
									resultList.add(2, Color.decode("#4FBD92"));
									isChicklet = false;
								} else {
									resultList.add(2, Color.decode("#EFEB67"));
									isChicklet = false;
								}
							}
						} else {
							// Here the stored value is converted to mmol/L and compared with the
							// converted thresholds; a "-1.0" value maps to -1, which keeps the
							// cell white.
							Double bsl = null;
							try {
								bsl = bloodSugarLevel != null && !bloodSugarLevel.equals("-1.0") ? new Double(
										UnitsConverter.getConvertedValue(bloodSugarLevel,
												BloodGlucoseUnitsType.MMOL_L, false)).doubleValue() : -1;
							} catch (Exception e) {
								LOG.debug(e.getMessage());
							}
							if (column != 0 && bsl != null) {
								if (bsl.doubleValue() == -1) {
									resultList.add(2, Color.WHITE);
								} else if (bsl < lowMmolValue) {
									resultList.add(2, Color.decode("#F89A5B"));
								} else if (bsl < highMmolValue) {
									resultList.add(2, Color.decode("#4FBD92"));
								} else {
									resultList.add(2, Color.decode("#EFEB67"));
								}
							}
						}

					}
				} else {

					// Non-glucose entries such as insulin or carbs use the raw value as text; only
					// insulin is reformatted as a locale decimal. They get a blank icon and a
					// white background.
					if (logBook1.getMeasurementType().equalsIgnoreCase(MeasurementType.INSULIN_TYPE.toString())) {

						resultList.add(0, LNoFo.numberToLocaleDecimalString(logBook1.getBloodGlucose()));

					} else {
						resultList.add(0, logBook1.getBloodGlucose());
					}
					resultList.add(1, iconBlank);
					resultList.add(urlBlank);
					resultList.add(2, Color.WHITE);

				}

				// The source entry is appended last so that the selection listener and the tooltip
				// can read it back.
				resultList.add(logBook1);

				if (logBook1.getBloodGlucose() != null && logBook1.getBloodGlucose().equals("-1.0")
						&& logBook1.getHba1c() != null && logBook1.getHba1c().equals("-1.0")
						&& logBook1.getComments() != null && logBook1.getComments().equals("")
						&& logBook1.getNotes() != null && logBook1.getNotes().equals(""))
					continue; // skip entries with no BsL, Hba1c, comments or notes.
				else
					cellDataList.add(resultList);

			}// End of while loop

			// No list is built for a day whose entries were all skipped; the method then returns
			// null.
			if (cellDataList.size() > 0) {
				list = new JList(cellDataList.toArray()) {

					@Override
					public String getToolTipText(MouseEvent e) {

						// No cell bounds exist before the list has been laid out, so no tooltip is
						// shown yet.
						if (this.getCellBounds(0, 0) == null) {
							return "";
						}
						// locationToIndex returns the nearest row even below the last one.
						// Comparing the mouse y with the total row height prevents that: with
						// 18-pixel rows and 3 entries the height is 54, so y = 60 gives no
						// tooltip.
						double listHeight = (this.getCellBounds(0, 0).getHeight()) * (cellDataList.size());
						Point mousePoint = e.getPoint();
						int selectedItem = this.locationToIndex(e.getPoint()); // index
						// of
						// item
						toolTipIndex = selectedItem;
						if (selectedItem > -1 && listHeight > mousePoint.getY()) {

							List listObject = (ArrayList) this.getModel().getElementAt(selectedItem);
							showRollOverColor = true;
							Color color = null;
							// Readings shown as the low or high label get red tooltip text; all
							// others use the row's background color from index 2.
							if (listObject.get(0).toString().equalsIgnoreCase(
									BarracudaLocale.getStr("lowReading"))
									|| listObject.get(0).toString().equalsIgnoreCase(
											BarracudaLocale.getStr("highReading"))) {
								color = Color.RED;
							} else {
								color = (Color) listObject.get(2);
							}

							return this.constructToolTip(listObject, color);
						} else {

							showRollOverColor = false;
							return null;
						}
					}

					private String constructToolTip(List listObject, Color chickletColor) {
						LogBookData data = (LogBookData) listObject.get(4);
						String stringDate = data.getDate() + " " + data.getTime();

						Date dateTime = null;
						String dateToShow = "";
						// The entry's date and time are expected as MM/dd/yyyy and HH:mm:ss. On a
						// parse failure the tooltip header stays empty.
						LogBook.BSimpleDateFormat inDate = new LogBook.BSimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						try {

							dateTime = inDate.parse(stringDate);
							dateToShow = LDates.getFullDate().format(dateTime)
							;
							// HbA1c entries show only the date; all other types also show the
							// time.
							if (!data.getMeasurementType().equals(MeasurementType.HBA1C_TYPE
									.toString())) {
								dateToShow = dateToShow + " | "
										+ LDates.getShortTime().format(dateTime);
							}
						} catch (ParseException e) {

							LOG.debug(e.getMessage());
						}

						Color magnitudeRatesColor = Color.decode("#b2b418");
						StringBuilder toolTip = new StringBuilder();
						toolTip.append("<html><body bgcolor='white'>");
						toolTip.append("<br>");

						toolTip.append(dateToShow);

						java.net.URL iconURL = null;
						String notes = null;
						String comment = null;

						String control = data.getControl();
						String deleted = data.getDeleted();
						// The header icon marks manual entries: any non-glucose manual entry, or a
						// manual glucose entry that is neither control nor deleted. Everything
						// else gets the blank image.
						if (!data.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString()) && data.getIsDeviceReading().equals("0"))
							iconURL = manualEntryURL;
						else if (data.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())
								&& data.getIsDeviceReading().equals("0")
								&& (control != null && !control.equals("1")) && (deleted != null && !deleted.equals("1")))
							iconURL = manualEntryURL;
						else
							iconURL = urlBlank;

						toolTip.append("&nbsp;&nbsp;&nbsp;&nbsp&nbsp; <img src='" + iconURL + "'>&nbsp;</b>");

						if (data.getMeasurementType().equalsIgnoreCase(MeasurementType.GLUCOSE_TYPE.toString())) {
							if (!data.getBloodGlucose().equals("-1.0")) {
								toolTip
										.append("<font size='4'><br>&nbsp;...................................................<br>");
							}
							if (!data.getBloodGlucose().equals("-1.0")) {
								if (data.getControl() != null && data.getControl().equals("1")) {
									toolTip.append("<b>" + BarracudaLocale.getStr("ControlReading") + ": ");
								} else if (data.getDeleted() != null && data.getDeleted().equals("1")) {
									toolTip.append("<b>" + BarracudaLocale.getStr("DeletedReading") + ": ");
								} else {
									toolTip.append(BarracudaLocale.getStr("bloodSugarReadingLgBk") + " ");
								}

								// Control and deleted readings are written in black instead of
								// their row color.
								if (data.getControl() != null && data.getControl().equals("1") || (data.getDeleted() != null && data.getDeleted().equals("1"))) {

									chickletColor = Color.BLACK;
								}

								// darker() deepens the color, and masking with 0xffffff drops the
								// alpha byte so only the RGB part is written as hex.
								toolTip.append("<font color=").append("'#").append(
										Integer.toHexString(chickletColor.darker().getRGB() & 0xffffff));
								toolTip.append("'>").append("&nbsp;&nbsp;");
								URL mealiconURL = getPrePostMealIconURL(data);
								if (mealiconURL != null)
									toolTip.append("<img src='").append(mealiconURL).append("'>");
								// Index 0 is the text already shown in the list, so the tooltip
								// repeats the low or high label rather than the number.
								toolTip.append("&nbsp;&nbsp;").append(listObject.get(0));
								if (unitValue != null)
									toolTip.append(" " + unitValue);
								toolTip.append("</font></b> ");
							}
						}
						if (data.getMeasurementType().equalsIgnoreCase(MeasurementType.CARB_TYPE.toString())) {
							toolTip.append("<font size='4'><br>&nbsp;...................................................<br>");

							String referenceUnit = data.getReferenceUnit();
							if (data.getControl() != null && data.getControl().equals("1")) {
								toolTip.append("<b>" + BarracudaLocale.getStr("ControlReading") + ": ");
							} else if (data.getDeleted() != null && data.getDeleted().equals("1")) {
								toolTip.append("<b>" + BarracudaLocale.getStr("DeletedReading") + ": ");
							} else {
								toolTip.append("<b>" + BarracudaLocale.getStr("carbEntryLgBk") + " ");
							}
							chickletColor = Color.BLACK;
							toolTip.append("<font color=").append("'#").append(
									Integer.toHexString(chickletColor.darker().getRGB() & 0xffffff));
							toolTip.append("'>").append("&nbsp;&nbsp;");
							URL ico = ImagesRoot.class.getResource("Carb.png");
							if (ico != null)
								toolTip.append("<img src='").append(ico).append("'>&nbsp;");
							// Carb amounts are rounded to whole numbers, so "42.6" shows as 43.
							toolTip.append(Math.round((Float.valueOf(data.getBloodGlucose()))) + " ");
							if (referenceUnit != null) {
								toolTip.append(BarracudaUtils.getLocalizedCarbType(referenceUnit));
							}
							toolTip.append("</font></b> ");

						}

						if (data.getMeasurementType().equalsIgnoreCase(MeasurementType.INSULIN_TYPE.toString())) {
							toolTip.append("<font size='4'><br>&nbsp;...................................................<br>");

							String referenceUnit = data.getReferenceUnit();
							if (data.getControl() != null && data.getControl().equals("1")) {
								toolTip.append("<b>" + BarracudaLocale.getStr("ControlReading") + ": ");
							} else if (data.getDeleted() != null && data.getDeleted().equals("1")) {
								toolTip.append("<b>" + BarracudaLocale.getStr("DeletedReading") + ": ");
							} else {
								toolTip.append("<b>" + BarracudaLocale.getStr("insulinEntryLgBk") + " ");
							}
							chickletColor = Color.BLACK;
							toolTip.append("<font color=").append("'#").append(
									Integer.toHexString(chickletColor.darker().getRGB() & 0xffffff));
							toolTip.append("'>").append("&nbsp;&nbsp;");
							URL ico = ImagesRoot.class.getResource("Insulin.png");
							if (ico != null)
								toolTip.append("<img src='").append(ico).append("'>&nbsp;");
							toolTip.append(listObject.get(0));
							toolTip.append(" " + BarracudaLocale.getStr("units") + " "
									+ BarracudaUtils.getLocalizedInsulinType(referenceUnit));
							toolTip.append("</font></b> ");
						}

						if (data.getMeasurementType().equalsIgnoreCase(MeasurementType.HBA1C_TYPE.toString())) {
							if (!data.getHba1c().equals("-1.0")) {
								toolTip
										.append("<font size='4'><br>&nbsp;...................................................<br>");
								chickletColor = Color.BLACK;
								toolTip.append(" ").append(BarracudaLocale.getStr("hbReadingLgBk") + " ");

								toolTip.append("<font color=").append("'#").append(
										Integer.toHexString(chickletColor.darker().getRGB() & 0xffffff));
								toolTip.append("'>");
								// HbA1c in mmol/mol is truncated to an integer, so "48.7" shows as
								// 48; other units use a locale decimal.
								if ("mmol/mol".equals(data.getReferenceUnit())) {
									float f = Float.valueOf(data.getHba1c());
									toolTip.append((int) f + "");
								} else {
									toolTip.append(LNoFo.numberToLocaleDecimalString(data.getHba1c()));
								}
								toolTip.append("&nbsp;").append(data.getReferenceUnit()).append(" </font></b>");
							}
						}

						toolTip
								.append("</b><font size='4'><br>&nbsp;...................................................<br></font>");
						String msg = data.getNotes();
						// Notes wrapped in "^^" markers are shown as they are,
						// other notes are resolved through MeterDataUtil.

						notes = "";
						comment = data.getComments();

						// Notes that both start and end with "^^" are shown with the markers
						// stripped, so "^^fasting^^" becomes "fasting".
						if (msg != null && !msg.trim().equals(
								"")
								&& msg.indexOf("^^") == 0
								&& msg.lastIndexOf("^^") == (msg.length() - 2)) {
							String starting = msg.substring(0, 2);
							String ending = msg.substring(msg.length() - 2, msg.length());
							if ((starting != null & starting.equals("^^")) && ending != null
									&& ending.equals("^^")) {
								notes = msg.substring(2, msg.length() - 2);
							}
						} else {
							notes = MeterDataUtil.getApolloString(msg, (String) listObject.get(0));
						}

						if (notes != "") {
							// removing unwanted blank character from
							// start and end.
							notes = notes.trim();
						}

						if (comment != null) {
							comment = comment.trim();
						}

						// When both notes and a comment are present, they are joined as "notes.
						// comment" and wrapped together.
						if (!notes.trim().equals("") && comment != null && !comment.trim().equals("")) {
							toolTip.append(notesCommentsDisplyStr(notes + ". " + comment));
						} else {
							if (!notes.trim().equals("")) {
								toolTip.append(notesCommentsDisplyStr(notes));
								if (comment != null && !comment.trim().equals("")) {
									toolTip.append("." + " ");
								}
							}
							if (comment != null && !comment.trim().equals("")) {
								toolTip.append(notesCommentsDisplyStr(comment));
							}
						}

						toolTip.append("</body></html>");
						return toolTip.toString();
					}

					// Inserts at most two line breaks. The first goes before the first space at or
					// after index 35, and the second before the first space at or after index 70
					// of the already lengthened text. For an 80-character note with spaces at 37
					// and 72, the breaks land at 37 and at 76, because the first "<br>" shifted
					// the later space by 4. Text of 35 characters or fewer is returned unchanged.
					private String notesCommentsDisplyStr(String notes) {
						StringBuffer notesStr = new StringBuffer();
						int eachLineCapacity = 35;
						if (notes.length() > eachLineCapacity) {
							boolean split = false;
							for (int index = eachLineCapacity; index < notes.length(); index++) {
								if (notes.charAt(index) == ' ') {
									split = true;
									notes = notes.substring(0, index) + "<br>" + notes.substring(index);
								}
								if (split) {
									split = false;
									break;
								}
							}
							eachLineCapacity = 70;

							for (int index = eachLineCapacity; index < notes.length(); index++) {
								if (notes.charAt(index) == ' ') {
									split = true;
									notes = notes.substring(0, index) + "<br>" + notes.substring(index);
								}
								if (split) {
									split = false;
									break;
								}
							}
							notesStr.append(notes);
						} else {
							notesStr.append(notes);
						}
						return notesStr.toString();
					}

					// Later checks override earlier ones, so the priority runs log-book entry,
					// deleted, control, fasting, pre-meal, post-meal. The method returns null when
					// no flag is "1", and then no meal image is written.
					URL getPrePostMealIconURL(LogBookData logBookData) {
						URL url = null;
						if (logBookData.getPostMeal().equals("1")) {
							url = ImagesRoot.class.getResource("plb-post_tbl.gif");
						}
						if (logBookData.getPreMeal().equals("1")) {
							url = ImagesRoot.class.getResource("plb-pre_tbl.gif");
						}
						if (logBookData.getFasting().equals("1")) {
							url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting"));
						}

						if (logBookData.getControl().equals("1")) {
							url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("controlicon"));
						}

						if (logBookData.getDeleted().equals("1")) {
							url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("deletedicon"));
						}
						if (logBookData.getIsLogBookEntry().equals("1")) {
							url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon"));
						}

						return url;
					}
				};
				// Setting any non-null tooltip text registers the list with Swing's
				// ToolTipManager, so the overridden getToolTipText is called on hover.
				list.setToolTipText("");
				list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				list.addListSelectionListener(listSelectionListener);
				// The delete key listener is attached for every instance type except the one named
				// here.
				if(!GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda"))
				list.addKeyListener(deleteListener);

				// The renderer receives the hover row and column and the tooltip state as they
				// stand at this moment.
				list.setCellRenderer(new CustomListCellRenderer(row, column, toolTipIndex, isChicklet, itsRow,
						itsColumn, false, showRollOverColor));
				list.setBackground(this.colorForRow(row));

				return list;

			}
		}
		// Reached for a null cell value or for a day whose entries were all filtered out.
		return null;
	}

	private class MyRollOverListener extends MouseInputAdapter {
		public void mouseExited(MouseEvent e) {
			// Clearing the row on exit removes the hover highlight on the next repaint.
			itsRow = -1;
			m_table.repaint();

		}

		public void mouseMoved(MouseEvent e) {
			// Every mouse move records the cell under the pointer and repaints, so the renderer
			// can highlight it.
			itsRow = m_table.rowAtPoint(e.getPoint());
			itsColumn = m_table.columnAtPoint(e.getPoint());
			m_table.repaint();
		}
	}

	/**
	 * This method returns the value which will be stored in the JTable that
	 * uses this editor.
	 * 
	 * @return the log book data of the edited cell.
	 */
	@Override
	public Object getCellEditorValue() {
		// Returns the same vector the table passed in, so editing never replaces the cell value.
		return logBookData;
	}

	/*
	 * ************************************************************************ *
	 * This method delegates to the fireEditingStopped method of the superclass. *
	 * ************************************************************************
	 */
	protected void fireEditingStopped() {
		// Called by the cancel handler of the confirmation dialog and by the warning path to end
		// editing of the current cell.
		super.fireEditingStopped();
	}

	/**
	 * This method is same as of superclass . *
	 * 
	 * @return boolean
	 *****************************/
	public boolean stopCellEditing() {
		return super.stopCellEditing();
	}

	private void callConfirmationDialog() {

		// The dialog is modal, so setVisible blocks until OK or Cancel closes it.
		BOkCancelDialog oceDialog = new BOkCancelDialog((BarracudaFrame) ReferenceGlobal
				.get(GlobalRefType.MAIN_FRAME), BarracudaUtils.getGUIResourceBundles().getString("ManulaTitle"),
				BarracudaUtils.getGUIResourceBundles().getString("ManualMessage")) {

			// Runs on OK. A failure from getCustomData is only logged, and the removal steps still
			// run. The date range is refreshed, the manual entry is removed by its result index,
			// the report card is redrawn and the legend panel is disabled.
			protected void validateUserInputs() throws Exception {

				ArrayList resultIndexList = new ArrayList();
				resultIndexList.add(GlobalDataChangeMonitor.logBookDataForEditing.getResultIndex());
				ResultDataObject object = null;
				UserInterfaceDataMapper uiMapper = UserInterfaceDataMapper.getInstanceOf(new ResultDataObject());
				try {
					uiMapper.getCustomData(null, resultIndexList, 10);
				} catch (BayersException bex) {
					TableAsCellEditor.LOG.debug(bex.getMessage());
				}
				// refreshing the date range of the currently selected person
				PersonData personData = PeopleListController.getInstance().getPersonDataForSelectedPatient();
				PersonDataHelper.getInstance().updateDateRangeForSelectedPerson(personData);
				((DatabaseDeviceDataSwitch) ReferenceGlobal.get(GlobalRefType.DATA_SWITCH))
						.removeManualLogBookData(GlobalDataChangeMonitor.logBookDataForEditing.getResultIndex());
				((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI(true);
				((LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL)).setenabled(false);
			}

			// Cancel disables the legend panel and stops editing, so the table stops using this
			// editor, then closes the dialog.
			protected void cancelButtonHandler() {

				((LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL)).setenabled(false);
				TableAsCellEditor.this.fireEditingStopped();
				dispose();

			}

		};
		oceDialog.setOkButtonText(BarracudaLocale
					.getStr("yes"));

		oceDialog.setModal(true);
		oceDialog.setResizable(false);

		// Locales other than en_US and hr_HR get a wider dialog, 520 instead of 400 pixels.
		if (!BarracudaLocale.getInstance()
				.getLocaleStr().equals("en_US") && (!BarracudaLocale
						.getInstance().getLocaleStr()
						.equals("hr_HR"))) {

			oceDialog.setPreferredSize(new Dimension(520, 130));
		} else {
			oceDialog.setPreferredSize(new Dimension(400, 130));
		}

		oceDialog.setCancelButtonText("Cancel");
		// Pops up the dialog.

		oceDialog.pack();
		oceDialog.setVisible(true);
	}

	private void callWarningDialog() {

		// Device readings cannot be deleted; the user gets the GE03 message, the legend panel is
		// disabled and editing stops.
		ErrorDetails arErrorDetails = new ErrorDetails();
		arErrorDetails.setErrorMessage(BarracudaUtils.getGUIResourceBundles().getString("GE03"));

		new ErrorDialog((BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME), arErrorDetails);

		LOG.error("Warning Message: Readings downloaded from your meter may not be deleted.");
		((LegendaryPanel) ReferenceGlobal.get(GlobalRefType.LEG_PANEL)).setenabled(false);
		fireEditingStopped();

	}
}
