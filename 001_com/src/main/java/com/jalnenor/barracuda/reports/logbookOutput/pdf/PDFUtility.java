/*
 * Builds the iText pieces of a logbook PDF: getDataTable merges all entries filed under one date,
 * sorts them, and turns the entries of one time-period column into a stack of seven-column rows
 * whose colour, fonts and widths depend on the glucose range, the period count, the locale and the
 * measurement type. Static fields shared by every method carry state between calls: getDataTable
 * reloads the time-period settings on each call, the footnote counter and the note map restart
 * whenever it is called with period index 0, and getUserComments later prints that map as numbered
 * footnotes. gethbA1c and getRowHeader build the HbA1c column and the day header for the same
 * rows, and getFormattedValue and getFont turn out-of-range glucose readings into low or high
 * labels shown in red bold.
 */
package com.jalnenor.barracuda.reports.logbookOutput.pdf;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.gui.controller.settings.TimePeriodRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.model.BloodGlucoseUnitsType;
import com.jalnenor.barracuda.model.GlucoseRangesModel;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.charts.util.UnitsConverter;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.print.PdfReportGenerator;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;
import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * The Class PDFUtility.
 */
@SuppressWarnings("unchecked")
public class PDFUtility implements IGUIBarracudaConstants {

    /**
     * Date strings in row order; the row key passed to getDataTable, getRowHeader and gethbA1c is
     * an index into this vector, and the string found there is matched against the keys of
     * dataByDate. gethbA1c reads it without loading it, so one of the other two must have run
     * first.
     */
    static private Vector<String> datesVector = null;

    /**
     * Time-period settings, reloaded by getDataTable; getConsolidatedMap also reads the model and
     * the count, so they must be loaded before it runs.
     */
    static private TimePeriodRangesModel timePeriodRangesModel = null;

    /**
     * Read by getFontOthers, getFont and the width and alignment rules: more than four periods
     * selects the 7 pt fonts, four or fewer the 8 pt ones.
     */
    static private int numberOfTimePeriods = 0;

    /**
     * Column labels for the current period count; they are also the keys of the map that
     * getConsolidatedMap returns, so timePeriodsLabel.get(i) selects the entries shown in column
     * i.
     */
    static private Vector<String> timePeriodsLabel = null;

    static private Vector<String> timePeriods = null;

    private static final Logger LOG = Logger.getLogger(PDFUtility.class);

    /**
     * getConsolidatedMap sets this to true when a key matching the date maps to null; nothing in
     * this class sets it back to false.
     */
    static boolean mergeCells = false;

    /**
     * Next footnote number; getDataTable sets it to 1 at period index 0, and the notes overload of
     * getCell raises it by one for each note it records.
     */
    private static int bsCount;

    /**
     * Footnote number to note text. A TreeMap, so getUserComments lists the notes in ascending
     * number order; it stays null until getDataTable has run once with period index 0.
     */
    private static Map<Integer, String> commentsMap;

    /**
     * Gets the data table.
     *
     * @param keyOfRow
     *            row
     * @param timePeriodIndex
     *            index of time periods
     * @param dataByDate
     *            date
     * @return table
     */
    public static PdfPTable getDataTable(int keyOfRow, int timePeriodIndex,
            Map<String, Map<String, ArrayList<DataBean>>> dataByDate) {
        // The shared settings are refreshed on every call, so a change to the period count takes
        // effect for the next cell built, and the static helpers see the same count as this
        // method.
        datesVector = ReportsGlobalModel.getInstance().getDatesVector();
        timePeriodRangesModel = ReportsGlobalModel.getInstance()
                .getTimePeriodRangesModel();
        numberOfTimePeriods = timePeriodRangesModel.getNumberOfTimePeriods();
        // Labels and periods are stored per period count, so the vector for the current count is
        // looked up with the count as an Integer key; with four periods the vector stored under 4
        // is used.
        timePeriodsLabel = (Vector) timePeriodRangesModel.getTimePeriodsLabel().get(
                new Integer(numberOfTimePeriods));
        timePeriods = (Vector) timePeriodRangesModel.getTimePeriods().get(
                new Integer(numberOfTimePeriods));
        // One-column outer table; each entry of this period becomes one nested seven-column table
        // added as a single cell, so entries stack vertically.
        PdfPTable table = new PdfPTable(1);
        table.getDefaultCell().setBorderWidth(0);

        // Label-to-entries map for every dataByDate key containing this row's date; it is never
        // null, so the null check below always passes.
        Map consolidatedMap = getConsolidatedMap(dataByDate,
                datesVector.get(keyOfRow));

        if (null == dataByDate.get(keyOfRow)) {
            LOG.info("Empty Row in PDF");
        }
        if (consolidatedMap != null) {

            // Footnote numbering restarts only at the first period column, so notes in later
            // columns of the same row keep counting: two notes in column 0 and one in column 1 are
            // numbered 1, 2 and 3.
            if ((timePeriodIndex) == 0) {
                bsCount = 1;
                commentsMap = new TreeMap<Integer, String>();
            }

            // Precondition: the consolidated map must hold a list for this column's label, since
            // list.size() is called on the result with no null check.
            ArrayList list = (ArrayList) consolidatedMap
                    .get(timePeriodsLabel.get(timePeriodIndex));

            for (int i = 0; i < list.size(); i++) {
                DataBean dataBean = null;
                dataBean = (DataBean) list.get(i);
                // Columns by k: 0 time or HbA1c label, 1 note footnote, 2 filter icon, 3 marker
                // icon, insulin name or HbA1c value, 4 glucose value, 5 insulin value, 6 carb
                // value.
                PdfPTable table2 = new PdfPTable(7);

                Color colorTable2 = null;

                Font font = null;
                // Notes are read before the glucose branch may swap in an empty DataBean, so a
                // note on a placeholder reading still reaches column 1.
                String measurementType = dataBean.getMeasurementType();
                String notes = dataBean.getNotes();
                String value = dataBean.getValue();

                if (MeasurementType.GLUCOSE_TYPE.toString().equals(
                        measurementType)) {
                    // Empty, zero, "-1.0" and "-0.1" glucose values count as no reading: the entry
                    // is replaced by an empty DataBean and a blank value, and the colour stays
                    // null, which the cell helpers turn into white.
                    if (value != null && !value.equals("")
                            && !value.equals("0.0") && !value.equals("0")
                            && !value.equals("-1.0") && !value.equals("-0.1")) {
                        colorTable2 = getColor(dataBean);

                        // Times of eight or more characters are cut to their first five, so
                        // "07:45:30" becomes "07:45"; the bean itself is changed, so the map
                        // passed in keeps the shortened time for later calls.
                        if (dataBean.getTime().length() >= 8) {

                            dataBean.setTime(dataBean.getTime().substring(0, 5));
                        }

                        // Both the text and the font are derived from the raw bean value, so a
                        // reading below the meter's low limit gets both the low label and the red
                        // bold font.
                        value = getFormattedValue(dataBean.getValue(),
                                dataBean.getMeterID(),
                                dataBean.getIsDeviceReading());

                        font = getFont(dataBean.getValue(),
                                dataBean.getMeterID(),
                                dataBean.getIsDeviceReading());

                    } else {
                        dataBean = new DataBean();
                        value = "";
                    }

                } else if (MeasurementType.CARB_TYPE.toString().equals(
                        measurementType)) {
                    colorTable2 = Color.WHITE;
                    font = getFontOthers();

                } else if (MeasurementType.INSULIN_TYPE.toString().equals(
                        measurementType)) {
                    colorTable2 = Color.WHITE;
                    font = getFontOthers();

                } else if (MeasurementType.HBA1C_TYPE.toString().equals(
                        measurementType)) {
                    colorTable2 = Color.WHITE;
                    font = getFontOthers();
                    // HbA1c rows show the HbA1c field rather than the value; it is printed in
                    // column 3.
                    value = dataBean.getHbA1c();

                } else if (MeasurementType.COMMENT_TYPE.toString().equals(
                        measurementType)) {
                    colorTable2 = Color.WHITE;
                    font = getFontOthers();
                }

                // For a measurement type not listed above the colour stays null, so the table's
                // default cells get no colour, while the helper-built cells fall back to white.
                table2.getDefaultCell().setBorderColor(colorTable2);
                table2.getDefaultCell().setBackgroundColor(colorTable2);
                // Relative column widths chosen by period count, locale and measurement type; two
                // independent if-chains run for each k, and no k is set by both. Three periods,
                // glucose: 11.23, 12.0, 11.34, 11.34, 11.23, 11.23, 11.23. Four periods, en_US,
                // glucose: 14.03, 13.4, 10.19, 10.79, 11.03, 11.03, 11.03.
                float widths[] = new float[7];
                for (int k = 0; k <= 6; k++) {

                    if ((k == 1) && (numberOfTimePeriods == 3)) {
                        widths[k] = (float) 12.0;

                    } else if (k == 1) {
                        widths[k] = (float) 13.4;
                    }

                    // With three periods columns 2 and 3 both get 11.34; otherwise column 3
                    // depends on locale and type and column 2 on whether there are five periods.
                    if ((numberOfTimePeriods == 3) && ((k == 2) || (k == 3))) {
                        widths[k] = (float) 11.34;

                    } else if (k == 3) {

                        if ((numberOfTimePeriods == 5)
                                && (MeasurementType.INSULIN_TYPE.toString()
                                        .equals(measurementType))) {
                            widths[k] = (float) 13.79;
                        }

                        else if ((numberOfTimePeriods == 4)
                                && ((BarracudaLocale.getInstance()
                                        .getLocaleStr().equals("pt_PT"))
                                        || (BarracudaLocale.getInstance()
                                                .getLocaleStr().equals("el_GR"))
                                        || (BarracudaLocale.getInstance()
                                                .getLocaleStr().equals("fr_CA")))
                                && (MeasurementType.INSULIN_TYPE.toString()
                                        .equals(measurementType))

                        ) {
                            widths[k] = (float) 12.79;
                        }

                        else if ((numberOfTimePeriods == 4)
                                && (BarracudaLocale.getInstance()
                                        .getLocaleStr().equals("de_DE")))

                        {
                            widths[k] = (float) 11.79;
                        }

                        else {
                            widths[k] = (float) (12.79 - 2.0);
                        }
                    } else if ((k == 2) && (numberOfTimePeriods == 5)) {
                        widths[k] = (float) (11.49 - 3.74);

                    } else if (k == 2) {
                        widths[k] = (float) (11.29 - 1.1);

                    }

                    // With three periods this overrides columns 0, 4, 5 and 6 to a uniform 11.23;
                    // the later branches only apply for other period counts.
                    if ((numberOfTimePeriods == 3)
                            && ((k == 0) || (k == 4) || (k == 5) || (k == 6))) {

                        widths[k] = (float) 11.23;
                    } else if ((k == 4) && (numberOfTimePeriods == 5)) {

                        if ((MeasurementType.INSULIN_TYPE.toString().equals(
                                measurementType))) {
                            widths[k] = (float) (12.2 - 3.0);
                        } else if (BarracudaLocale.getInstance()
                                .getLocaleStr().equals("el_GR")
                                && (MeasurementType.GLUCOSE_TYPE
                                        .toString().equals(measurementType)
                                        )) {
                            widths[k] = (float) (12.2 + 1);
                        } else {
                            widths[k] = (float) 12.2;
                        }
                    } else if ((k == 5) && (numberOfTimePeriods == 5)
                        && (BarracudaLocale.getInstance()
                        .getLocaleStr().equals("el_GR")
                                && (MeasurementType.GLUCOSE_TYPE
                                        .toString().equals(measurementType)
                                        ))) {
                            widths[k] = (float) (11.03 - 1);

                    } else if (k == 5) {
                        widths[k] = (float) (11.03);

                    } else if ((k == 0) && (numberOfTimePeriods == 4)
                            && (BarracudaLocale.getInstance()
                                    .getLocaleStr().equals("de_DE")))

                    {

                        widths[k] = (float) (11.03);
                    } else if (k == 0) {
                        widths[k] = (float) (14.03);

                    } else if ((k == 4 || k == 6)
                            && (numberOfTimePeriods == 4)
                            && ((BarracudaLocale.getInstance()
                                    .getLocaleStr().equals("pt_PT")
                                    || (BarracudaLocale.getInstance()
                                            .getLocaleStr().equals("el_GR")) || (BarracudaLocale
                                    .getInstance().getLocaleStr()
                                    .equals("fr_CA"))) && (MeasurementType.INSULIN_TYPE
                                    .toString().equals(measurementType)))) {

                        widths[k] = (float) (11.03 - 2);
                    } else if (k == 4) {
                        widths[k] = (float) (11.03);

                    } else if (k == 6) {
                        widths[k] = (float) (11.03);

                    }

                }

                try {
                    // setWidths needs exactly one width per column; the array has seven entries to
                    // match the seven-column table.
                    table2.setWidths(widths);
                } catch (DocumentException e1) {
                    e1.printStackTrace();
                    LOG.error(e1.getMessage(), e1);
                }

                // Cleared when the insulin name already took the glucose column
                boolean insulinPresent = true;

                // PdfPTable fills rows left to right and wraps after seven cells, so each k must
                // add exactly one cell, except the split insulin name, which adds two at k = 3 and
                // none at k = 4.
                for (int k = 0; k <= 6; k++) {
                    // HbA1c rows print a localized label in the time column; every other type
                    // prints its time as HH:mm.
                    if (k == 0
                            && (!MeasurementType.HBA1C_TYPE.toString().equals(
                                    measurementType))) {
                        table2.addCell(getCell(colorTable2, HDates
                                .getTimeLocalePrintPdf(dataBean.getTime(),
                                        "HH:mm"), getFontOthers(), Element.ALIGN_CENTER));

                    } else if (k == 0
                            && MeasurementType.HBA1C_TYPE.toString().equals(
                                    measurementType)) {
                        table2
                                .addCell(getCell(colorTable2, BarracudaLocale
                                        .getStr("Hba1cDisplayValue"),
                                        getFontOthers(), Element.ALIGN_CENTER));

                    } else if (k == 0) {
                        table2.addCell(getBlankCell(colorTable2));

                    }

                    // Column 1 carries only the footnote marker and comment icon when a note
                    // exists; the value itself is printed in the type's own column further right.
                    if ((k == 1) && (notes != null && !notes.trim().equals(""))) {
                        table2.addCell(getCell(colorTable2, value, font, notes));

                    } else if (k == 1) {

                        table2.addCell(getBlankCell(colorTable2));
                    }
                    Image image = null;

                    if (k == 2) {

                        // Icon key values understood by getFilterImage are "logbook", "control",
                        // "deleted", "manual" and "comments"; any other key leaves a blank cell.
                        image = getFilterImage(dataBean.getIcon());
                        if (image != null) {

                            PdfPCell cell = new PdfPCell();

                            // The cell height is fixed to the icon height so the row fits the
                            // icon.
                            cell.setFixedHeight(image.getHeight());
                            cell.setBackgroundColor(colorTable2);
                            cell.setImage(image);
                            cell.setBorderWidth(0);

                            table2.addCell(cell);

                        } else {

                            table2.addCell(getBlankCell(colorTable2));
                        }
                    }

                    // Glucose rows show their pre/post/fasting marker here; insulin rows show
                    // their localized insulin name instead.
                    if (k == 3
                            && (MeasurementType.GLUCOSE_TYPE.toString().equals(
                                    measurementType) || MeasurementType.INSULIN_TYPE
                                    .toString().equals(measurementType))) {

                        image = getMarkerImage(dataBean.getMarker());
                        String insulinType = null;
                        if (MeasurementType.INSULIN_TYPE.toString().equals(
                                measurementType)) {

                            insulinType = BarracudaUtils
                                    .getLocalizedInsulinType(dataBean
                                            .getReferenceUnit().trim());
                            String c = "";

                            // Long insulin names (and some locales) are split over two cells
                            if (((insulinType != null && insulinType.length() > 6)
                                    || (insulinType != null && insulinType.length() >= 4
                                    && (BarracudaLocale.getInstance()
                                            .getLocaleStr().equals("da_DK")
                                    || BarracudaLocale.getInstance()
                                            .getLocaleStr().equals("es_ES")
                                    || BarracudaLocale.getInstance()
                                            .getLocaleStr().equals("sl_SI"))))
                            && ((numberOfTimePeriods > 3)
                                    || ((BarracudaLocale.getInstance()
                                            .getLocaleStr().equals("de_DE")

                                    || (BarracudaLocale.getInstance()
                                            .getLocaleStr().equals("sv_SE"))
                                            || (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "da_DK"))
                                            || (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "el_GR"))

                                            || (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "nl_NL"))

                                            || (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "no_NO_B"))

                                            || (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "pt_PT"))
                                            || (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "fi_FI"))) &&

                                    (numberOfTimePeriods > 2)))

                            ) {
                                {

                                    // Reached when the name is longer than six characters, or
                                    // has at least four characters for the listed locales; the
                                    // first four characters go into one cell and the rest into the
                                    // next.
                                    String insulinPrefix = insulinType.substring(0, 4);
                                    PdfPCell name = null;

                                    if (BarracudaLocale.getInstance().getLocaleStr()
                                            .equals("en_US") && (numberOfTimePeriods != 4) ) {

                                        name = getCell(colorTable2, insulinPrefix,
                                            getFontOthers(), Element.ALIGN_RIGHT);

                                    } else {

                                        name = getCell(colorTable2, insulinPrefix,
                                                getFontOthers(),
                                                Element.ALIGN_RIGHT);

                                    }
                                    // The first four characters are aligned left with no padding
                                    // so they run straight into the continuation cell, which sits
                                    // in the glucose column.
                                    name.setPadding(0);
                                    name.setPaddingLeft(0);
                                    name
                                            .setHorizontalAlignment(Element.ALIGN_LEFT);

                                    table2.addCell(name);

                                    // Names over six characters keep characters 4 and 5 plus "..":
                                    // a seven-letter name such as "Mixture" prints as "Mixt"
                                    // followed by "ur..".
                                    if (insulinType.length() > 6) {
                                        {

                                            insulinType = insulinType
                                                    .substring(4, 6);

                                            name = getCell(colorTable2,
                                                    insulinType + "..",
                                                    getFontOthers(),
                                                    Element.ALIGN_LEFT);

                                        }

                                    }

                                    else if (insulinType.length() >= 5
                                            && (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "da_DK")

                                            || BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "es_ES")

                                            || (BarracudaLocale.getInstance()
                                                    .getLocaleStr().equals(
                                                            "sl_SI")))) {
                                        // For the three listed locales a five- or six-character
                                        // name is cut after the prefix: a six-letter name gives
                                        // its last two letters, a five-letter name its last
                                        // letter, so "Basal" prints as "Basa" and "l".
                                        if (insulinType.length() == 6) {
                                            insulinType = insulinType
                                                    .substring(4, 6);

                                        } else {
                                            insulinType = insulinType
                                                    .substring(4, 5);

                                        }

                                        name = getCell(colorTable2,
                                                insulinType, getFontOthers(),
                                                Element.ALIGN_LEFT);

                                    }

                                    name.setPadding(0);
                                    name.setPaddingLeft(0);

                                    table2.addCell(name);

                                    // Clearing the flag stops column 4 from adding a cell, because
                                    // the second half of the name already used that column.
                                    insulinPresent = false;
                                }
                            } else if (insulinType != null
                                    && insulinType.length() > 6) {

                                // Names not split across two cells are cut to six characters plus
                                // "..": "Mixture" becomes "Mixtur..".
                                insulinType = insulinType.substring(0, 6);

                                table2.addCell(getCell(colorTable2,
                                        insulinType + "..", getFontOthers(),
                                        Element.ALIGN_CENTER));

                            } else {

                                PdfPCell name = null;

                                // Short names are right-aligned for en_US with four periods, da_DK
                                // with three and fr_CA with more than three; every other case
                                // centres them.
                                if ( (BarracudaLocale.getInstance().getLocaleStr()
                                        .equals("en_US") && (numberOfTimePeriods == 4) ) ||
                                        (BarracudaLocale.getInstance().getLocaleStr()
                                                .equals("da_DK") && (numberOfTimePeriods == 3) ) ||
                                                (BarracudaLocale.getInstance().getLocaleStr()
                                                        .equals("fr_CA") && (numberOfTimePeriods > 3) ) ) {

                                    name = getCell(colorTable2, insulinType,
                                        getFontOthers(), Element.ALIGN_RIGHT);

                                } else {

                                    name = getCell(colorTable2, insulinType,
                                            getFontOthers(), Element.ALIGN_CENTER);

                                }

                                table2.addCell(name);
                            }

                        } else {

                            // Glucose rows show the marker icon when one exists; unknown markers
                            // leave a blank cell.
                            if (image != null) {

                                PdfPCell cell = new PdfPCell();
                                cell.setFixedHeight(image.getHeight());
                                cell.setBackgroundColor(colorTable2);
                                cell.setBorderWidth(0);
                                cell.setImage(image);
                                table2.addCell(cell);

                            } else {

                                table2.addCell(getBlankCell(colorTable2));
                            }
                        }

                    } else if (k == 3
                            && MeasurementType.HBA1C_TYPE.toString().equals(
                                    measurementType)) {

                        // HbA1c rows print their HbA1c value in the marker column rather than the
                        // glucose column.
                        table2.addCell(getCell(colorTable2, value, font,
                                Element.ALIGN_CENTER));

                    }

                    else if (k == 3) {

                        table2.addCell(getBlankCell(colorTable2));
                    }

                    // The glucose reading goes in column 4 unless a split insulin name has already
                    // filled it.
                    if (k == 4
                            && MeasurementType.GLUCOSE_TYPE.toString().equals(
                                    measurementType) && insulinPresent) {

                        table2.addCell(getCell(colorTable2, value, font,
                                Element.ALIGN_CENTER));

                    }

                    else if (k == 4 && insulinPresent) {

                        table2.addCell(getBlankCell(colorTable2));

                    }

                    if (k == 5
                            & MeasurementType.INSULIN_TYPE.toString().equals(
                                    measurementType))

                    {
                        // The later setBorderWidth call wins, leaving a 1-point white border; the
                        // negative left padding moves the insulin value slightly left.
                        PdfPCell cell = getCell(colorTable2, value, font,
                                Element.ALIGN_CENTER);
                        cell.setBorderColor(Color.WHITE);
                        cell.setBorderWidth(0);
                        cell.setBorderWidth(1);

                        cell.setPaddingLeft(-5);

                        table2.addCell(cell);

                    } else if (k == 5) {

                        // The blank cell in this column gets a white border colour on top of the
                        // zero width set by getBlankCell.
                        PdfPCell blankCell = getBlankCell(colorTable2);

                        blankCell.setBorderColor(Color.WHITE);

                        blankCell.setBorderWidth(0);

                        table2.addCell(blankCell);

                    }

                    if (k == 6
                            & MeasurementType.CARB_TYPE.toString().equals(
                                    measurementType))

                    {
                        // Only carb rows put their value in the last column; every other type gets
                        // a blank cell.
                        table2.addCell(getCell(colorTable2, value, font,
                                Element.ALIGN_CENTER));

                    } else if (k == 6) {
                        table2.addCell(getBlankCell(colorTable2));

                    }

                }

                table2.getDefaultCell().setBackgroundColor(colorTable2);
                table2.getDefaultCell().setBorderWidth(0);
                // The finished seven-column row is nested as one cell of the outer table.
                table.addCell(table2);

            }

        }

        return table;
    }

    /**
     * Plain black font used for every cell that is not a glucose reading: 7 pt for more than four
     * periods, else 8 pt.
     */
    private static Font getFontOthers() {
        Font font = null;

        if (numberOfTimePeriods > 4) {
            font = TableConstants._pdf_7pt_Plain_Black_000;
        } else {
            font = TableConstants._pdf_8pt_Plain_Black_000;
        }
        return font;
    }

    /**
     * Empty filler cell: a null colour becomes white, and the border takes the same colour at
     * width 0, so it does not show as a line.
     */
    private static PdfPCell getBlankCell(Color bgColor) {
        PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_CENTER);

        if (bgColor != null) {
            cell.setBackgroundColor(bgColor);
            cell.setBorderColor(bgColor);
        } else {
            cell.setBackgroundColor(Color.WHITE);
            cell.setBorderColor(Color.WHITE);
        }
        cell.setPadding(0);
        cell.setBorderWidth(0);

        // The bottom padding of 1 point is set after the uniform padding of 0 so that it overrides
        // it.
        cell.setPaddingBottom(1f);

        return cell;
    }

    /**
     * Gets the consolidated map.
     *
     * @param dataByDate
     *            the data by date
     * @param date
     *            the date
     *
     * @return consolidated map
     */
    static private Map<String, ArrayList<DataBean>> getConsolidatedMap(
            Map<String, Map<String, ArrayList<DataBean>>> dataByDate,
            String date) {
        // Keys are matched with contains, so every dataByDate key that embeds the date string adds
        // to the result. Lists for the same label are concatenated, and the first list for a label
        // is copied into a new ArrayList, so later addAll calls do not change the caller's lists.
        // When nothing matches, the result is an empty map rather than null.
        Map consolidatedMap = new HashMap();
        String groupedDateTime = "";

        for (Iterator i = dataByDate.keySet().iterator(); i.hasNext();) {
            groupedDateTime = (String) i.next();
            if (groupedDateTime.contains(date)) {
                Map logbookMap = dataByDate.get(groupedDateTime);
                if (logbookMap != null) {
                    for (Iterator j = logbookMap.keySet().iterator(); j
                            .hasNext();) {
                        String matchKey = (String) j.next();

                        if (consolidatedMap.containsKey(matchKey)) {
                            ((ArrayList) consolidatedMap.get(matchKey))
                                    .addAll((Collection) logbookMap
                                            .get(matchKey));
                        } else {
                            ArrayList arrayList = new ArrayList();
                            arrayList.addAll((Collection) logbookMap
                                    .get(matchKey));
                            consolidatedMap.put(matchKey, arrayList);
                        }
                    }
                } else {
                    // A key that matches but maps to null gives every label an empty list and sets
                    // mergeCells, so getDataTable finds a list for each column.
                    Vector timePeriodsLabel = (Vector) timePeriodRangesModel
                            .getTimePeriodsLabel().get(
                                    new Integer(numberOfTimePeriods));
                    for (int k = 0; k < timePeriodRangesModel
                            .getNumberOfTimePeriods(); k++) {
                        consolidatedMap.put(timePeriodsLabel.get(k),
                                new ArrayList());
                    }
                    mergeCells = true;
                }
            }
        }
        // Each column list is sorted by DataBean's natural ordering, which decides the order in
        // which entries appear within a period.
        for (Iterator i1 = consolidatedMap.keySet().iterator(); i1.hasNext();) {
            Collections.sort((List) consolidatedMap.get(i1.next()));
        }
        return consolidatedMap;
    }

    /**
     * Gets the formatted value.
     * @param value value
     * @param strMeterSerialNo meter
     * @param isDeviceReading device reading flag
     *
     * @return formatted value
     */

    public static String getFormattedValue(String value,
            String strMeterSerialNo,String isDeviceReading) {
        // Glucose text for a cell. Null or blank gives "", and -1 gives "-". When a meter serial
        // is given, readings below its low limit become the low label and readings above the fixed
        // ceiling become the high label. In mg/dL a value of 600 is still printed as a number and
        // 601 becomes the high label; in mmol/L the ceiling is 33.3 and a value equal to the low
        // limit already counts as low.
        String formattedvalue = "";
        PersonData selectedPerson = PeopleListController.getInstance()
                .getPersonDataForSelectedPatient();
        if (value != null && !value.trim().equals("")) {
            String units = GlucoseRangeController.getInstance().getModel()
                    .getBloodUnits();
            if (units.equals(BarracudaUtils.getGUIResourceBundles().getString(
                    "mgdL"))) {
                // Every ".0" is removed so "120.0" parses as 120; a value with another fraction,
                // such as "120.5", makes parseInt throw NumberFormatException.
                value = value.replace(".0", "");
                int actualvalue = Integer.parseInt(value);
                // Without a meter serial no limits are checked and only -1 is replaced, so the
                // number is printed as it stands.
                if (strMeterSerialNo != null) {
                    if (actualvalue == -1) {
                        formattedvalue = "-";
                    } else if (actualvalue < MeterList.getLowMgdl(selectedPerson.getInformation()
                            .getStrPersonGUID(), strMeterSerialNo,isDeviceReading)) {
                        formattedvalue = BarracudaUtils.getGUIResourceBundles()
                                .getString("MeterInfolow");
                    } else if (actualvalue > 600) {
                        formattedvalue = BarracudaUtils.getGUIResourceBundles()
                                .getString("MeterInfohigh");
                    } else {
                        formattedvalue = value;
                    }
                } else if (actualvalue == -1) {
                    formattedvalue = "-";
                } else {
                    formattedvalue = value;
                }
            } else {
                float actualvalue = Float.parseFloat(value);
                if (strMeterSerialNo != null) {
                    if (actualvalue == -1) {
                        formattedvalue = "-";
                    } else if (actualvalue <= MeterList.getLowMmol(selectedPerson.getInformation()
                            .getStrPersonGUID(), strMeterSerialNo,isDeviceReading)) {
                        formattedvalue = BarracudaUtils.getGUIResourceBundles()
                                .getString("MeterInfolow");
                    } else if (actualvalue > 33.3f) {
                        formattedvalue = BarracudaUtils.getGUIResourceBundles()
                                .getString("MeterInfohigh");
                    } else {
                        // In-range mmol/L readings are printed with the locale's decimal separator
                        // through LNoFo.
                        formattedvalue = LNoFo.numberToLocaleDecimalString(value);
                    }
                } else if (actualvalue == -1) {
                    formattedvalue = "-";
                } else {
                    formattedvalue = LNoFo.numberToLocaleDecimalString(value);
                }
            }
        }

        return formattedvalue;
    }

    /**
     * Font for a glucose value. It starts as the same plain font as getFontOthers and switches to
     * bold red when the reading is outside the limits used by getFormattedValue. The red font is 6
     * pt only for de_DE or fi_FI with more than four periods, and 7 pt in every other case, such
     * as it_IT, sl_SI, hr_HR, or el_GR with more than four periods. These locale checks read the
     * period count from TimePeriodRangeController, not from the cached field.
     */
    static Font getFont(String value, String strMeterSerialNo,String isDeviceReading) {

        Font font = null;

        if (numberOfTimePeriods > 4) {
            font = TableConstants._pdf_7pt_Plain_Black_000;
        } else {
            font = TableConstants._pdf_8pt_Plain_Black_000;
        }

        PersonData selectedPerson = PeopleListController.getInstance()
                .getPersonDataForSelectedPatient();
        // Blank values and "-1" keep the plain font, so a missing reading is never shown in red.
        if (value != null && !value.trim().equals("") && !value.trim().equals("-1")) {
            String units = GlucoseRangeController.getInstance().getModel()
                    .getBloodUnits();
            if (units.equals(BarracudaUtils.getGUIResourceBundles().getString(
                    "mgdL"))) {
                value = value.replace(".0", "");
                int actualvalue = Integer.parseInt(value);
                if (actualvalue < MeterList.getLowMgdl(selectedPerson.getInformation()
                        .getStrPersonGUID(), strMeterSerialNo,isDeviceReading) || actualvalue > 600) {

                    // fi_FI with exactly four periods gets 7 pt at once; the nested test below
                    // therefore only picks 6 pt for fi_FI when there are more than four periods.
                    if ((BarracudaLocale.getInstance().getLocaleStr()
                            .equals("fi_FI"))
                            && (TimePeriodRangeController.getInstance().getModel()
                                    .getNumberOfTimePeriods() == 4)) {
                        font = TableConstants._pdf_7pt_Bold_Red;

                    } else if ((!BarracudaLocale.getInstance().getLocaleStr()
                            .equals("it_IT"))
                            && (!BarracudaLocale.getInstance().getLocaleStr()
                                    .equals("sl_SI"))
                            && (!BarracudaLocale.getInstance().getLocaleStr()
                                    .equals("hr_HR"))
                            && ((!BarracudaLocale.getInstance().getLocaleStr()
                                    .equals("el_GR")) || TimePeriodRangeController
                                    .getInstance().getModel()
                                    .getNumberOfTimePeriods() <= 4)) {

                        if ((!BarracudaLocale.getInstance().getLocaleStr()
                                .equals("de_DE"))
                                && (!BarracudaLocale.getInstance()
                                        .getLocaleStr().equals("fi_FI"))
                                || (TimePeriodRangeController.getInstance()
                                        .getModel().getNumberOfTimePeriods() <= 4)) {

                            font = TableConstants._pdf_7pt_Bold_Red;

                        } else {

                            font = TableConstants._pdf_6pt_Bold_Red;
                        }

                    } else {

                        font = TableConstants._pdf_7pt_Bold_Red;
                    }

                }
            } else {
                float actualvalue = Float.parseFloat(value);
                // As in getFormattedValue, mmol/L readings equal to the low limit already count as
                // low, while mg/dL readings count as low only when below it.
                if (actualvalue <= MeterList.getLowMmol(selectedPerson.getInformation().getStrPersonGUID(),
                        strMeterSerialNo,isDeviceReading) || actualvalue > 33.3f) {

                    if ((BarracudaLocale.getInstance().getLocaleStr().equals(
                            "fi_FI"))
                            && (TimePeriodRangeController.getInstance()
                                    .getModel().getNumberOfTimePeriods() == 4)) {
                        font = TableConstants._pdf_7pt_Bold_Red;

                    } else if ((!BarracudaLocale.getInstance().getLocaleStr()
                            .equals("it_IT"))
                            && (!BarracudaLocale.getInstance().getLocaleStr()
                                    .equals("sl_SI"))
                            && (!BarracudaLocale.getInstance().getLocaleStr()
                                    .equals("hr_HR"))
                            && ((!BarracudaLocale.getInstance().getLocaleStr()
                                    .equals("el_GR")) || TimePeriodRangeController
                                    .getInstance().getModel()
                                    .getNumberOfTimePeriods() <= 4)) {

                        if ((!BarracudaLocale.getInstance().getLocaleStr()
                                .equals("de_DE"))
                                && (!BarracudaLocale.getInstance()
                                        .getLocaleStr().equals("fi_FI"))
                                || (TimePeriodRangeController.getInstance()
                                        .getModel().getNumberOfTimePeriods() <= 4)) {

                            font = TableConstants._pdf_7pt_Bold_Red;

                        } else {

                            font = TableConstants._pdf_6pt_Bold_Red;
                        }

                    } else {

                        font = TableConstants._pdf_7pt_Bold_Red;
                    }
                }
            }
        }
        return font;
    }

    /*
     * Check Blood Units type and convert to value in mmol
     */
    private static String checkAndConvertToMmol(String value) {

        String units = ReportsGlobalModel.getInstance()
                .getGlucoseRangesModel().getBloodUnits();

        if (units != null
                && units.equals(BarracudaUtils.getGUIResourceBundles()
                        .getString("mmolL"))) {
            if (value != null && !value.trim().equals("")) {
                value = UnitsConverter.getConvertedValue(value,
                        BloodGlucoseUnitsType.MMOL_L, false);
            }
        }

        return value;
    }

    /**
     * Gets the Filter type of the measurement.
     *
     * @param key
     *            the filter type
     *
     * @return the filter image
     */
    public static Image getFilterImage(String key) {
        // Resource URLs for all five icons are looked up on every call, and the key then selects
        // one; an unrecognised key returns null. The AWT image is turned into an iText Image, and
        // a BadElementException or IOException is logged at debug level, after which null is
        // returned.
        Image iconImg = null;
        URL logbookURL = ImagesRoot.class.getResource(BarracudaUtils
                .getGUIResourceBundles().getString("logbookIcon"));
        URL controlURL = ImagesRoot.class.getResource(BarracudaUtils
                .getGUIResourceBundles().getString("controlicon_big"));
        URL deletedURL = ImagesRoot.class.getResource(BarracudaUtils
                .getGUIResourceBundles().getString("deletedicon_big"));
        URL manualURL = ImagesRoot.class.getResource(BarracudaUtils
                .getGUIResourceBundles().getString("plb_notes_big"));

        // The comment icon is loaded by a fixed file name relative to ImagesRoot; the other icons
        // are loaded through resource-bundle entries.
        URL commentURL = ImagesRoot.class.getResource("Comment_Icon.gif");
        ImageIcon iconFilter = null;
        try {
            if (key.toString().equals("logbook")) {
                iconFilter = new ImageIcon(logbookURL);
            }
            if (key.toString().equals("control")) {
                iconFilter = new ImageIcon(controlURL);
            }
            if (key.toString().equals("deleted")) {
                iconFilter = new ImageIcon(deletedURL);
            }
            if (key.toString().equals("manual")) {
                iconFilter = new ImageIcon(manualURL);
            }

            if (key.toString().equals("comments")) {
                iconFilter = new ImageIcon(commentURL);
            }

            if (iconFilter != null) {
                iconImg = Image.getInstance(iconFilter.getImage(), null);
            }
        } catch (BadElementException e) {
            LOG.debug(e.getMessage());
            return null;
        } catch (IOException e) {
            LOG.debug(e.getMessage());
            return null;
        }
        return iconImg;
    }

    /**
     * Gets marker values such as pre, post etc.
     *
     * @param key
     *            for pre , post etc.
     *
     * @return the marker image
     */
    private static Image getMarkerImage(String key) {

        // Maps the marker keys "pre", "post" and "fasting" to their table icons; any other key
        // returns null, which the caller turns into a blank cell.
        Image iconImg = null;

        if (key.equals("pre")) {

            iconImg = getImage(BarracudaUtils.getGUIResourceBundles().getString(
                    "plb_pre_tbl"));

        } else if (key.equals("post")) {
            iconImg = getImage(BarracudaUtils.getGUIResourceBundles().getString(
                    "plb_post_tbl"));

        } else if (key.equals("fasting")) {
            iconImg = getImage(BarracudaUtils.getGUIResourceBundles().getString(
                    "icon_fasting"));
        }

        // Spacing and indentation are cleared so the icon sits flush inside its fixed-height cell.
        if (iconImg != null) {
            iconImg.setSpacingAfter(0.0f);
            iconImg.setSpacingBefore(0.0f);
            iconImg.setIndentationLeft(0);
        }

        return iconImg;
    }

    /*
     * Gets the Image with the key provided.
     */
    public static Image getImage(String key) {
        // Loads a resource relative to ImagesRoot and converts it with Image.getInstance;
        // conversion errors are logged, and the method then returns null.
        Image iconImg = null;

        URL urlFilterIcon = ImagesRoot.class.getResource(key);

        try {
            iconImg = Image.getInstance((new ImageIcon(urlFilterIcon))
                    .getImage(), null);

        } catch (BadElementException e) {
            LOG.error(e.getMessage(), e);
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        }

        return iconImg;
    }

    /**
     * Gets the row color for each cell.
     *
     *
     * @param logbookEntry
     *            the data bean object
     *
     * @return the color of the cell
     */
    private static Color getColor(DataBean logbookEntry) {
        // Background colour for a glucose row. Placeholder values return null, rows whose icon is
        // "control" or "deleted" stay white whatever their value, and other rows are compared with
        // the configured range. The high limit counts as above range, so with limits of 70 and
        // 180, a value of 180 is above, 70 is in target and 69 is below.
        Color cellBgColor = Color.WHITE;
        String value = logbookEntry.getValue().trim();

        if (value.equals("")
                || value.equals("0.0") || value.equals("0")
                || value.equals("-1.0") || value.equals("-0.1")) {

            return null;
        }
        if (logbookEntry.getIcon() != null
                && (logbookEntry.getIcon().equals("control") || logbookEntry
                        .getIcon().equals("deleted"))) {
            return Color.WHITE;
        } else {
            Float bsValue = new Float(Float.parseFloat(value));
            GlucoseRangesModel model = ReportsGlobalModel.getInstance()
                    .getGlucoseRangesModel();
            String units = model.getBloodUnits();
            float highLevel = model.getHighLevel();
            float lowLevel = model.getLowLevel();
            // When the units are not mg/dL, both limits are run through UnitsConverter to mmol/L
            // before the comparison, so the reading and the limits share a unit.
            if (units != null
                    && !(units.equals(BarracudaUtils.getGUIResourceBundles()
                            .getString("mgdL")))) {
                highLevel = new Double(UnitsConverter.getConvertedValue(String
                        .valueOf(highLevel), BloodGlucoseUnitsType.MMOL_L,
                        false)).floatValue();
                lowLevel = new Double(UnitsConverter.getConvertedValue(String
                        .valueOf(lowLevel), BloodGlucoseUnitsType.MMOL_L,
                        false)).floatValue();
            }
            if (bsValue.floatValue() >= highLevel) {
                cellBgColor = PdfReportGenerator.GlucoseRangeAboveColor;
            } else if (bsValue.floatValue() < lowLevel) {
                cellBgColor = PdfReportGenerator.GlucoseRangeBelowColor;
            } else {
                cellBgColor = PdfReportGenerator.GlucoseRangeTargetColor;
            }
        }

        return cellBgColor;
    }

    /**
     * Gets the cell.
     *
     * @param bgColor
     *            the bg color
     * @param text
     *            the text
     * @param font
     *            the font
     * @param align
     *            the align
     *
     * @return the cell
     */

    /*
     * Fill the values that need to be placed in a single cell in the table.
     */
    private static PdfPCell getCell(Color bgColor, String text, Font font,
            int align) {
        // Single text cell. The same alignment constant sets the paragraph, the horizontal
        // alignment and the vertical alignment. A null colour becomes white, and a uniform padding
        // of -1 is followed by a bottom padding of 1 point.
        PdfPCell cell = new PdfPCell();
        Paragraph phrase2 = new Paragraph(text, font);

        phrase2.setAlignment(align);
        phrase2.setSpacingAfter(0.0f);
        phrase2.setSpacingBefore(0.0f);
        cell.setHorizontalAlignment(align);

        cell.setVerticalAlignment(align);

        if (bgColor != null) {
            cell.setBackgroundColor(bgColor);
        } else {
            cell.setBackgroundColor(Color.WHITE);
        }
        cell.setPadding(-1);
        cell.setBorderWidth(0);
        cell.setPaddingBottom(1f);
        cell.addElement(phrase2);

        return cell;

    }

    /**
     * Column-1 content. When both the text and the note are non-blank, the note is stored under
     * the current footnote number, and a two-column table holds the comment icon and that number
     * in 7 pt plain black; with bsCount at 3 the cell shows "3", the map gets 3 mapped to the
     * note, and bsCount becomes 4. Otherwise a one-cell table shows the text, centred, in the
     * given font.
     */
    private static PdfPTable getCell(Color bgColor, String text, Font font,
            String logBookNotes) {
        PdfPCell cell = new PdfPCell();
        PdfPCell cell2 = new PdfPCell();
        PdfPCell cell3 = new PdfPCell();
        Paragraph phrase;
        Paragraph phrase2 = null;
        PdfPTable table = null;
        if (text != null && !text.trim().equals("") && logBookNotes != null
                && !logBookNotes.trim().equals("")) {

            if (text.trim().equals("-")) {
                phrase = new Paragraph(bsCount + "", TableConstants._pdf_7pt_Plain_Black_000);
            } else {
                phrase = new Paragraph(bsCount + "", TableConstants._pdf_7pt_Plain_Black_000);

            }
            phrase.setSpacingAfter(0.0f);
            phrase.setSpacingBefore(0.0f);
            phrase.setAlignment(Element.ALIGN_LEFT);

            table = new PdfPTable(2);
            table.getDefaultCell().setBackgroundColor(bgColor);
            cell2 = new PdfPCell();
            cell3 = new PdfPCell();
            // The note is recorded before the counter moves on, so the number printed here matches
            // the key that getUserComments prints later.
            commentsMap.put(bsCount, logBookNotes);
            Image image = getFilterImage("comments");
            bsCount = bsCount + 1;
            cell2.addElement(phrase);
            cell2.setBorderWidth(0);
            cell2.setBackgroundColor(bgColor);
            if (image != null) {

                // The icon cell is 10 points shorter than the icon. With more than three periods
                // it is aligned left, and with two or three periods it is aligned right.
                cell3.setFixedHeight(image.getHeight() - 10);
                cell3.setBorderWidth(0);
                cell3.setImage(image);
                cell3.setPadding(0);
                cell2.setPadding(0);
                cell3.setPaddingTop(0f);
                if (numberOfTimePeriods > 3) {
                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                } else if (numberOfTimePeriods == 2 || numberOfTimePeriods == 3) {
                    cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                }
                cell3.setBackgroundColor(bgColor);
                // The icon cell is added before the number cell, so the icon prints to the left of
                // the footnote number.
                table.addCell(cell3);

            }
            table.addCell(cell2);

        } else {
            table = new PdfPTable(1);
            table.getDefaultCell().setBorder(0);
            phrase2 = new Paragraph(text, font);
            phrase2.setAlignment(Element.ALIGN_CENTER);
            if (bgColor != null)
                cell.setBackgroundColor(bgColor);
            else
                cell.setBackgroundColor(Color.WHITE);
            cell.setBorderWidth(0);
            cell.addElement(phrase2);
            table.addCell(cell);

        }

        table.getDefaultCell().setBorderColor(bgColor);
        table.getDefaultCell().setBorder(0);
        return table;
    }

    class CustomCell implements PdfPCellEvent {

        @Override
        public void cellLayout(PdfPCell cell, Rectangle position,
                PdfContentByte[] canvases) {
            PdfContentByte cb = canvases[2];
            cb.setLineDash(new float[] { 3.0f, 3.0f }, 0.0f);

            cb.stroke();

        }
    }

    /**
     * Gets row header for the rows.
     *
     * @param key
     *            key
     * @param dataByDate
     *            date
     * @param isWeeklyPdfData
     *            type
     *
     * @return the row header
     */
    public static PdfPCell getRowHeader(int key,
            Map<String, Map<String, ArrayList<DataBean>>> dataByDate,
            boolean isWeeklyPdfData) {
        // Day header for one row. The weekday and the short date are filled in only when
        // dataByDate has a key exactly equal to the date; unlike getConsolidatedMap this is an
        // exact match, not contains. Otherwise the header reads "NO DATA" with an empty weekday
        // line.
        datesVector = ReportsGlobalModel.getInstance().getDatesVector();
        String date = datesVector.get(key);
        String day = "NO DATA";
        String dayOfWeek = "";
        PdfPCell rowHeader = new PdfPCell();
        rowHeader.setBorderColor(TableConstants._color_blue_233E90);
        Font font = new Font(TableConstants.getBaseFont(),
                11.0f, Font.BOLD, Color.WHITE);

        try {
            if (null != dataByDate.get(date)) {
                String shortDayval = null;
                Date formdate = DateUtil
                        .getDateFormat().parse(date);
                // The pattern "EEEE" gives the full weekday name in the application locale, such
                // as "Monday", printed above the localized short date.
                SimpleDateFormat ch2 = new SimpleDateFormat("EEEE",
                        BarracudaLocale.getInstance().getLocale());
                dayOfWeek = ch2.format(formdate);

                shortDayval = LDates.getShortDateForDisplay().format(formdate);
                day = shortDayval;

            }
            Paragraph date1 = null;
            Paragraph date2 = null;
            // Weekly reports use white bold 11 pt text on a blue background; other reports use the
            // blue fonts on the default background.
            if (isWeeklyPdfData) {
                date1 = new Paragraph(dayOfWeek, font);
                date2 = new Paragraph(day, font);
                rowHeader.setBackgroundColor(Color.BLUE);
            } else {
                date1 = new Paragraph(dayOfWeek, TableConstants._pdf_11pt_Bold_233E90);
                date2 = new Paragraph(day, TableConstants._pdf_11pt_Plain_233E90);
            }

            date1.setAlignment(Element.ALIGN_LEFT);
            date1.setSpacingAfter(4f);
            date1.setAlignment(Element.ALIGN_LEFT);
            date2.setSpacingAfter(4f);
            date2.setSpacingBefore(0f);
            Paragraph paragraphGroup = new Paragraph();
            paragraphGroup.setAlignment(Element.ALIGN_LEFT);
            paragraphGroup.add(date1);
            paragraphGroup.add(date2);
            paragraphGroup.setSpacingAfter(1f);
            rowHeader.setBorderColor(TableConstants._color_blue_233E90);
            rowHeader.addElement(paragraphGroup);

        } catch (ParseException exception) {
            LOG.debug(exception.getMessage());
        }

        return rowHeader;
    }

    /**
     * @param rowKey
     * @param dataByDate
     * @return
     */
    public static PdfPTable gethbA1c(int rowKey,
            Map<String, Map<String, ArrayList<DataBean>>> dataByDate) {
        // HbA1c column for one row. It uses datesVector without reloading it, so getDataTable or
        // getRowHeader must have run first. Each qualifying entry becomes a three-row block: the
        // value in 10 pt, the time with AM/PM in 9 pt italic, then the icon or a 14-point blank.
        // Any exception, such as a non-numeric HbA1c, is caught, and whatever table exists so far
        // is returned.
        PdfPTable value = null;
        ArrayList hba1clist = null;
        try {
            value = new PdfPTable(1);

            value.getDefaultCell().setBorderWidth(0);

            Map consolidatedMap = getConsolidatedMap(dataByDate,
                    datesVector.get(rowKey));

            if (consolidatedMap != null) {
                /*
                 * Collect the entries of all time periods that carry an HbA1c value.
                 */
                hba1clist = new ArrayList();
                // Entries are gathered from every period list by iterating a HashMap, so the order
                // of periods among the HbA1c entries is not fixed; within one period they keep
                // their sorted order.
                for (Iterator i = consolidatedMap.keySet().iterator(); i
                        .hasNext();) {
                    ArrayList entryList = (ArrayList) consolidatedMap.get(i
                            .next());
                    for (Iterator j = entryList.iterator(); j.hasNext();) {
                        DataBean dataBean = (DataBean) j.next();
                        if (dataBean.getHbA1c() != null
                                && (!dataBean.getHbA1c().equals(""))
                                && (Float.parseFloat(dataBean.getHbA1c()) >= 0)) {
                            hba1clist.add(dataBean);
                        }
                    }
                }
            }

            Color bgcolor = null;
            String hbA1cValue = null;
            for (int index = 0; index <= hba1clist.size() - 1; index++) {
                PdfPTable hba1ctable = new PdfPTable(1);
                DataBean selectedbean = (DataBean) hba1clist.get(index);
                // Cuts a time of eight or more characters to HH:mm, as getDataTable does, changing
                // the bean in place.
                if (selectedbean.getTime().length() >= 8) {
                    selectedbean.setTime(selectedbean.getTime().substring(0, 5));
                }

                bgcolor = Color.WHITE;
                hbA1cValue = LNoFo.numberToLocaleDecimalString(selectedbean
                        .getHbA1c());
                PdfPCell name = getCell(null, hbA1cValue,
                        TableConstants._pdf_10pt_Plain_Black_000,
                        Element.ALIGN_CENTER);

                hba1ctable.addCell(name);
                name = getCell(null, HDates.getTimeLocaleWithAM(selectedbean.getTime(),
                        "HH:mm"), TableConstants._pdf_9pt_Italic_Black_000, Element.ALIGN_CENTER);
                hba1ctable.addCell(name);
                Image image = null;

                PdfPCell cell = new PdfPCell();

                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorderWidth(0);

                image = getFilterImage(selectedbean.getIcon());

                // bgcolor is white on every pass, so one of the two branches always runs and each
                // entry gets its third row.
                if ((image != null) && (bgcolor != null)) {
                    cell.setFixedHeight(image.getHeight());
                    cell.setBackgroundColor(Color.WHITE);
                    cell.setImage(image);
                    hba1ctable.addCell(cell);

                } else if (bgcolor != null) {

                    cell.setFixedHeight(14);

                    cell.setBackgroundColor(Color.WHITE);
                    cell.setImage(null);
                    hba1ctable.addCell(cell);
                }

                value.addCell(hba1ctable);
            }
        } catch (Exception e) {
            LOG.debug(e.getMessage());
        }

        return value;
    }

    /**
     * @return
     */
    public static PdfPTable getUserComments() {
        // Footnote list printed as "(n) note" in 8 pt grey, in ascending number order. It holds
        // only the notes recorded since the last getDataTable call with period index 0, so it must
        // be called before the next row resets the map. If no such call has happened yet, the
        // exception from the null map is logged and an empty table is returned.
        PdfPTable commenttable = null;

        try {

            commenttable = new PdfPTable(1);

            commenttable.getDefaultCell().setBorderWidth(0);

            for (Iterator i = commentsMap.keySet().iterator(); i.hasNext();) {
                PdfPTable table = new PdfPTable(1);
                PdfPCell cell = new PdfPCell();
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorderWidth(0);
                Integer index = (Integer) i.next();
                String comment = commentsMap.get(index);
                Paragraph phrase2 = new Paragraph("(" + index + ") " + comment,
                        TableConstants._pdf_8pt_Normal_Grey_4D4D4D);
                phrase2.setExtraParagraphSpace(0f);
                cell.addElement(phrase2);
                cell.setExtraParagraphSpace(0f);
                table.addCell(cell);

                commenttable.addCell(table);

            }

        } catch (Exception e) {
            LOG.info(e.getMessage());
        }

        return commenttable;
    }

    public static String getFormattedValue2(String value) {
        return value;
    }

    /**
     * Patient-level variant of getFormattedValue: the limits come from the MeterList overloads
     * that take only the person GUID, with no meter. Empty, "0", "0.0" and "0,0" are returned
     * unchanged, and -1 gets no special case. An mg/dL value is truncated to an int only for the
     * comparison, so "120.7" is compared as 120 but printed as "120.7" when in range.
     */
    public static String getFormattedValue21(String value) {

        String formattedvalue = value;
        PersonData selectedPerson = PeopleListController.getInstance()
                .getPersonDataForSelectedPatient();
        if (value != null && !value.trim().equals("")
                && !value.trim().equals("0.0") && !value.trim().equals("0")
                && !value.trim().equals("0,0")) {

            String units = GlucoseRangeController.getInstance().getModel()
                    .getBloodUnits();
            if (units.equals(BarracudaUtils.getGUIResourceBundles().getString(
                    "mgdL"))) {
                // Float parsing accepts fractional input here, unlike getFormattedValue, which
                // would fail on "120.7".
                int actualvalue = (int) Float.parseFloat(value);

                if (actualvalue < MeterList
                        .getLowMgdl(selectedPerson.getInformation()
                                .getStrPersonGUID())) {
                    formattedvalue = BarracudaUtils.getGUIResourceBundles()
                            .getString("MeterInfolow");
                } else if (actualvalue > 600) {
                    formattedvalue = BarracudaUtils.getGUIResourceBundles()
                            .getString("MeterInfohigh");
                } else {
                    formattedvalue = value;
                }
            } else {
                float actualvalue = Float.parseFloat(value);

                // As in the other formatters, an mmol/L value equal to the low limit is labelled
                // low, and a value above 33.3 is labelled high.
                if (actualvalue <= MeterList.getLowMmol(selectedPerson
                        .getInformation().getStrPersonGUID())) {
                    formattedvalue = BarracudaUtils.getGUIResourceBundles()
                            .getString("MeterInfolow");
                } else if (actualvalue > 33.3f) {
                    formattedvalue = BarracudaUtils.getGUIResourceBundles()
                            .getString("MeterInfohigh");
                } else {
                    formattedvalue = LNoFo.numberToLocaleDecimalString(value);
                }
            }
        }
        return formattedvalue;
    }
}
