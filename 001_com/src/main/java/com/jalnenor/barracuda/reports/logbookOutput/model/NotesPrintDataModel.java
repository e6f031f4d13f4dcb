/*
 * Builds the printable notes cell for one logbook reading as a two-column table of string pairs.
 * The constructor fills every row at once from a DataBean, in this order: weekday, medium date,
 * localized time, the marker with the formatted glucose result, the icon name, and an optional
 * HbA1c line. getFormattedValue turns the raw reading into a number or a low or high label, using
 * the selected patient's meter thresholds and the configured blood unit.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.cachemanagement.registereduser.PersonData;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.startup.MeterList;
import com.jalnenor.barracuda.util.DateUtil;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.Icon;

import li.netcat.print.table.TableDataModel;

import org.apache.log4j.Logger;

public class NotesPrintDataModel  implements TableDataModel, IGUIBarracudaConstants
{
    private static final Logger LOG = Logger.getLogger(NotesPrintDataModel.class);

    private final String[] _headers;
    private final List _rows;

    /**
     * Set by getValueAt just before setLook runs, so an override of setLook can see which cell and
     * which text are being served.
     */
    public int curRow = 0;
    public int curColumn = 0;

    /**
     * Snapshot of the row count taken at the end of the constructor; rows added later through add
     * change getRowCount but not this field.
     */
    public int rowCount = 0;

    public String curValue = "";

    /**
     * With a parsable date and no HbA1c this yields five rows: weekday, date, time, marker/result
     * and icon. A valid HbA1c adds a sixth row, and a date that fails to parse leaves one row
     * fewer.
     */
    public NotesPrintDataModel(final DataBean metPSSValueObject) {

        _rows = new ArrayList();
        String date = null;
        String time = null;
        String marker = null;
        String resultValue = null;
        String imageLocation = null;
        String comment = null;
        _headers = new String[]{"9999", ""};

        try {
            Date tempDate = DateUtil.getDateFormat().parse(metPSSValueObject.getDate());
            final Calendar startDateCal = new GregorianCalendar();
            DateFormatSymbols symbol = new DateFormatSymbols(BarracudaLocale.getInstance().getLocale());
            // getWeekdays is indexed by the Calendar day constants (SUNDAY = 1 to SATURDAY = 7)
            // with an empty entry at 0, so DAY_OF_WEEK indexes it directly.
            final String[] days = symbol.getWeekdays();
            startDateCal.setTime(tempDate);
            int day = startDateCal.get(Calendar.DAY_OF_WEEK);
            date = days[day];
            add(date, "");
            add(LDates.getMedDate().format(tempDate), "");
            time = LDates.getFormattedTimeForLocale(metPSSValueObject.getTime());
            add(time, "");
        } catch (ParseException e) {
            LOG.debug(e.getMessage());
            add(metPSSValueObject.getDate(), "");
            add(metPSSValueObject.getDate(), "");
        }
        marker = metPSSValueObject.getMarker();
        resultValue = metPSSValueObject.getValue();
        // The bean's "-1.0" means no reading and prints as a dash; any other string goes to
        // getFormattedValue, which turns a blank one into an empty string.
        if (resultValue.equals("-1.0")){
            resultValue = "-";
        } else {
            resultValue = getFormattedValue(metPSSValueObject.getValue(), metPSSValueObject.getMeterID(),metPSSValueObject.getIsDeviceReading());
        }
        add(marker, resultValue);

        //add hba1c
        String hba1cValue = metPSSValueObject.getHbA1c();
        // A missing, empty or "-1.0" HbA1c adds only the icon row; otherwise a labelled row
        // follows with the value in locale decimal form.
        if (hba1cValue==null || hba1cValue.equals("") || hba1cValue.equals("-1.0")){
            imageLocation = metPSSValueObject.getIcon();
            add(imageLocation, "");
        }
        else {
            imageLocation = metPSSValueObject.getIcon();
            add(imageLocation, "");
            comment = "HbA1c(%)";
            hba1cValue = LNoFo.numberToLocaleDecimalString(hba1cValue);
            add(comment, hba1cValue);
        }

        //set row count
        rowCount =_rows.size();
    }

    public void add(final String one, final String two)
    {
        _rows.add(new String[]{one, two});
    }

    public int getRowCount()
    {
        return _rows.size();
    }

    public int getColumnCount()
    {
        return _headers.length;
    }

    public Object getValueAt(final int row, final int column)
    {
        curRow = row;
        curColumn = column;
        curValue = ((String[]) _rows.get(row))[column];
        setLook();
        return ((String[]) _rows.get(row))[column];

    }

    public Object getValueTypeAt(final int row, final int column)
    {
        return getTypeAt(row, column);
    }

    public boolean hasHeader()
    {
        return false;
    }

    public Object getHeaderAt(final int column)
    {
        return _headers[column];
    }

    public Object getHeaderTypeAt(final int column)
    {
        return String.class;
    }

    public boolean hasFooter()
    {
        return false;
    }

    public Object getFooterAt(final int column)
    {
        return null;
    }

    public Object getFooterTypeAt(final int column)
    {
        return null;
    }

    /**
     * Types depend only on position: column 0 of rows 3 and 4 reports Icon, and every other cell
     * reports String. With a parsed date those rows hold the marker and the icon name; after a
     * parse failure they hold the icon name and the HbA1c label.
     */
    private Object getTypeAt(final int row, final int column)
    {
        Object type = String.class;
        if (row < 3)
        {
            type = String.class;
        } else if ((row == 3) && (column == 0))
        {
            type = Icon.class;
        } else if ((row == 3) && (column == 1))
        {
            type = String.class;
        } else if ((row == 4) && (column == 0))
        {
            type = Icon.class;
        } else if ((row == 4) && (column == 1))
        {
            type = String.class;
        } else
        {
            type = String.class;
        }

        return type;
    }


    /**
     * Empty hook called from getValueAt after curRow, curColumn and curValue are updated; a
     * subclass can override it to react to the current cell.
     */
    public void setLook()
    {
    }

    /**
     * Returns an empty string for a null or blank value. Otherwise it parses the value as a float
     * and compares it with the low threshold MeterList gives for the selected patient, meter and
     * device-reading flag. The comparison is in mg/dL when the configured unit equals the "mgdL"
     * resource string, and in mmol/L otherwise.
     */
    private static String getFormattedValue(final String value, final String meterID,final String isDeviceReading)
    {
        PersonData person = PeopleListController.getInstance().getPersonDataForSelectedPatient();
        String retNum = "";
        float currentmmolvalue;


        if ((value != null) && (!value.trim().equals("")))
        {
            if (GlucoseRangeController.getInstance().getModel().getBloodUnits().equals(
                                    BarracudaUtils.getGUIResourceBundles().getString("mgdL")))
            {
                // The cast truncates toward zero, so "69.9" is compared as 69; the displayed text
                // only has ".0" removed, so "120.0" prints as "120".
                int currentmgdlValue = (int) Float.parseFloat(value);

                // Here the low test is strict, whereas the mmol/L branch also labels a reading
                // equal to its threshold as low; above 600 the high label is shown.
                if (currentmgdlValue < MeterList.getLowMgdl(person.getInformation().getStrPersonGUID(),meterID,isDeviceReading))
                {
                    retNum = BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow");

                }
                else if ((currentmgdlValue > 600))
                {
                    retNum = BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh");
                }
                else
                {
                    retNum = value.replace(".0", "");
                }
            }
            else
            {
                currentmmolvalue = Float.parseFloat(value);
                if ((currentmmolvalue <= MeterList.getLowMmol(person.getInformation().getStrPersonGUID(),meterID,isDeviceReading))

                    )
                {
                    retNum = BarracudaUtils.getGUIResourceBundles().getString("MeterInfolow");
                }
                else if ((currentmmolvalue > 33.3f) )
                {
                    retNum = BarracudaUtils.getGUIResourceBundles().getString("MeterInfohigh");
                }
                else
                {
                    retNum = LNoFo.numberToLocaleDecimalString(value);
                }

            }
        }
        return retNum;
    }

    public List getRows()
    {
        return _rows;
    }
}
