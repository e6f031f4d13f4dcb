/*
 * Supplies the single-row sub-header of the logbook table in one of two layouts, chosen at
 * construction. In column mode row 0 yields a TimeAndIconsBean and an InnerDataBean, both flagged
 * as sub-header; given that bean, TimeAndIconModel shows a clock icon in its first cell. With
 * noColumns the header is one column of blank text. getValueAt and getTypeAt branch on the same
 * flag, so values and reported types stay in step.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.reports.logbookOutput.utility.InnerDataBean;
import com.jalnenor.barracuda.reports.logbookOutput.utility.TimeAndIconsBean;

import java.util.ArrayList;
import java.util.List;

import li.netcat.print.table.TableDataModel;

public class SubHeaderModel implements TableDataModel, IGUIBarracudaConstants
{
    private String[] _headers;
    private List _rows;
    private boolean noColumns = false;

    public SubHeaderModel(){
        init(false);
    }

    public SubHeaderModel(final boolean noColumns)
    {
        init(noColumns);
    }

    /**
     * In noColumns mode two three-entry string rows are stored, but getRowCount returns 1 and
     * there is one column, so only the " " in row 0, column 0 is ever read.
     */
    private void init(final boolean noColumns)
    {
        _rows = new ArrayList();
        this.noColumns = noColumns;
        if (noColumns)
        {
            _headers = new String[]{"999"};
            add(" ", "", "");
            add(" ", "", "");
        }
        else
        {
            _headers = new String[]{"999", "999"};
            InnerDataBean measurementType = new InnerDataBean();
            TimeAndIconsBean measurementTime = new TimeAndIconsBean();
            // The "header" measure type and empty marker send TimeAndIconModel's column 4 to its
            // marker branch, which yields the blank icon.
            measurementType.setMeasurementType("header");
            measurementTime.setMeasureType("header");
            measurementTime.setMarker("");

            measurementTime.setIsForSubHeader(true);
            measurementType.setForSubHeader(true);
            _rows.add(measurementTime);
            _rows.add(measurementType);
        }
    }

    public void add(final String one, final String two, final String three)
    {
        _rows.add(new String[]{one, two, three});
    }

    public int getRowCount()
    {
        return 1;
    }

    public int getColumnCount()
    {
        return _headers.length;
    }

    /**
     * In column mode the row index is ignored and the column picks the bean: 0 gives the
     * TimeAndIconsBean, 1 the InnerDataBean, matching getTypeAt.
     */
    public Object getValueAt(final int row, final int column)
    {
        if (noColumns)
        {
            return ((String[]) _rows.get(row))[column];
        }
        else
        {
            return _rows.get(column);
        }
    }

    public Object getValueTypeAt(final int row, final int column)
    {
        return getTypeAt(column);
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

    private Object getTypeAt(final int column)
    {
        if (noColumns)
        {
            return String.class;
        }
        else
        {
            if (column ==0)
            {
                return TimeAndIconsBean.class;
            }
            else
            {
                return InnerDataBean.class;
            }
        }

    }
}
