/*
 * Turns one TimeAndIconsBean into a single printed row of five cells, replacing codes in the bean
 * with icons where a cell stands for a category. The constructor copies the bean's five columns
 * into a list in a fixed order. getValueAt and getValueTypeAt both branch on column index, the
 * sub-header flag and the measure type, so a change to the mapping in one must be mirrored in the
 * other. Icon locations are resolved once per class load, and each call builds a fresh ImageIcon.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.reports.logbookOutput.utility.TimeAndIconsBean;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import li.netcat.print.table.TableDataModel;

/**
 * Single-row table model holding the time and icon cells of a logbook entry.
 */
public class TimeAndIconModel implements TableDataModel, IGUIBarracudaConstants
{

    /**
     * Resolved once when the class loads, relative to ImagesRoot, mostly from file names looked up
     * in the GUI resource bundle; Class.getResource returns null for a name it cannot find.
     */
    private static final URL BLANK_ICON_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_blank"));
    private static final URL COMMENT_ICON_URL = ImagesRoot.class.getResource("Comment_Icon.gif");
    private static final URL CONTROL_ICON_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("controlicon_big"));
    private static final URL DELETE_ICON_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("deletedicon_big"));
    private static final URL FASTING_ICON_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting"));
    private static final URL LOGBOOK_ICON_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon"));
    private static final URL MANUAL_ICON_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_notes_big"));
    private static final URL POST_MEAL_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl"));
    private static final URL PRE_MEAL_URL = ImagesRoot.class
    .getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl"));
    private static final URL URL_TIME = ImagesRoot.class.getResource("SmClock.png");

    private final List _rows = new ArrayList();
    /**
     * Kept after construction because getValueAt and getValueTypeAt read its sub-header flag,
     * measure type and marker on every call.
     */
    private TimeAndIconsBean bean;

    /**
     * Any argument that is not a TimeAndIconsBean, including null, is replaced by a bean of five
     * empty strings. The list order makes column 1 the bean's third column, column 3 its fifth and
     * column 4 its fourth.
     */
    public TimeAndIconModel(final Object measountbean, final int checkInput)
    {
        if (measountbean instanceof TimeAndIconsBean)
        {
            bean = (TimeAndIconsBean) measountbean;
        }
        else
        {
            bean = new TimeAndIconsBean("", "", "", "", "");
        }

        _rows.add(bean.getFirstCol());
        _rows.add(bean.getThirdCol());
        _rows.add(bean.getSecondCol());
        _rows.add(bean.getFifthCol());
        _rows.add(bean.getFourthCol());
    }

    /**
     * @return the amount of columns in the table.
     */
    public int getColumnCount()
    {
        return _rows.size();
    }

    public Object getFooterAt(final int column)
    {
        return null;
    }

    public Object getFooterTypeAt(final int column)
    {
        return null;
    }

    public Object getHeaderAt(final int column)
    {
        return null;
    }

    public Object getHeaderTypeAt(final int column)
    {
        return null;
    }

    /**
     * @return the amount of rows in the table.
     */
    public int getRowCount()
    {
        return 1;
    }

    /**
     * @param column
     *            the column (from left starting at 0).
     * @param row
     *            the row (from top starting at 0).
     * @return the value.
     */
    public Object getValueAt(final int row, final int column)
    {
        String name;

        switch (column)
        {
        case 0:
            // A sub-header bean always shows the clock icon here instead of its first column.
            if (bean.getIsForSubHeader())
            {
                return new ImageIcon(URL_TIME);
            }
            else
            {
                // Outside sub-headers the first bean column is returned as stored text.
                return _rows.get(column);
            }

        case 1:
            name = (String) _rows.get(column);
            final ImageIcon blankIcon = new ImageIcon(BLANK_ICON_URL);
            // Only text equal to the localized "PanelmanualComm" string gets the comment icon;
            // anything else gets the blank icon.
            if (name.equals(BarracudaLocale.getInstance().getString("PanelmanualComm")))
            {
                return new ImageIcon(COMMENT_ICON_URL);
            }
            else
            {
                return blankIcon;
            }
        case 2:
            return _rows.get(column);

        case 3:
            name = (String) _rows.get(column);
            ImageIcon tempIcon = new ImageIcon(BLANK_ICON_URL);
            // The checks are separate ifs, but the four codes are distinct, so at most one
            // matches; an unknown code keeps the blank icon.
            if (name.toString().equals("logbook"))
            {
                tempIcon = new ImageIcon(LOGBOOK_ICON_URL);
            }
            if (name.toString().equals("control"))
            {
                tempIcon = new ImageIcon(CONTROL_ICON_URL);
            }
            if (name.toString().equals("deleted"))
            {
                tempIcon = new ImageIcon(DELETE_ICON_URL);
            }
            if (name.toString().equals("manual"))
            {
                tempIcon = new ImageIcon(MANUAL_ICON_URL);

            }
            return tempIcon;

        case 4:
            // Insulin rows pass the stored text through the localized insulin-type lookup; a null
            // label is returned as is.
            if (bean.getMeasureType().equals(MeasurementType.INSULIN_TYPE.toString()))
            {
                String insulinTypeLabel = BarracudaUtils.getLocalizedInsulinType((String) _rows
                        .get(column));
                // A twelve-character label, for example, prints as its first six characters
                // followed by "..", eight characters in all; labels of six or fewer characters are
                // left whole.
                if (insulinTypeLabel != null && insulinTypeLabel.length() > 6)
                {
                    // limiting the insulin type label
                    insulinTypeLabel = insulinTypeLabel.substring(0, 6);
                    insulinTypeLabel += "..";

                }
                return insulinTypeLabel;
            }
            else if (bean.getMeasureType().equals(MeasurementType.HBA1C_TYPE.toString()))
            {

                return _rows.get(column);
            }
            else
            {
                name = (String) _rows.get(column);

                final ImageIcon tempIcon1 = new ImageIcon(BLANK_ICON_URL);

                // For other measure types the icon comes from the bean's marker, not from this
                // column's text: "pre", "post" and "fasting" have icons, and any other marker gets
                // the blank one.
                if (bean.getMarker().equals("pre"))
                {

                    return new ImageIcon(PRE_MEAL_URL);
                }
                else if (bean.getMarker().equals("post"))
                {
                    return new ImageIcon(POST_MEAL_URL);
                }
                else if (bean.getMarker().equals("fasting"))
                {
                    return new ImageIcon(FASTING_ICON_URL);

                }
                return tempIcon1;

            }

        default:
            return _rows.get(column);
        }
    }

    public Object getValueTypeAt(final int row, final int column)
    {
        // Sub-header rows report icon types for every column except the text in column 2, matching
        // the clock icon and the icons from the lookups in getValueAt.
        if (bean.getIsForSubHeader())
        {
            if (column == 0)
            {
                return ImageIcon.class;
            }
            else if (column == 2)
            {
                return String.class;
            }
            else
            {
                return Icon.class;
            }
        }
        switch (column)
        {
        case 0:
            // For HbA1c rows the MeasurementType constant itself is returned instead of a Class
            // object, in columns 0 and 4; insulin rows do the same in column 4.
            if (bean.getMeasureType().equals(MeasurementType.HBA1C_TYPE.toString()))
            {
                return MeasurementType.HBA1C_TYPE;
            }
            else
            {

                return String.class;
            }
        case 1:
            // Columns 1 and 3 always hold an ImageIcon from getValueAt when the bean is not a
            // sub-header.
            return ImageIcon.class;
        case 2:
            return String.class;
        case 3:
            return ImageIcon.class;
        case 4:
            if (bean.getMeasureType().equals(MeasurementType.INSULIN_TYPE.toString()))
            {
                return MeasurementType.INSULIN_TYPE;
            }
            else if (bean.getMeasureType().equals(MeasurementType.HBA1C_TYPE.toString()))
            {
                return MeasurementType.HBA1C_TYPE;
            }
            else
            {

                return ImageIcon.class;
            }

        default:
            return String.class;
        }

    }

    public boolean hasFooter()
    {
        return false;
    }

    public boolean hasHeader()
    {
        return false;
    }
}
