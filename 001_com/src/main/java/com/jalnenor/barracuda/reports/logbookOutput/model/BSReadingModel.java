/*
 * Builds a one-row, two-cell print table model for a single logbook reading held in a DataBean.
 * The constructor copies the reading's time, icon, marker, measurement type, notes and value into
 * a TimeAndIconsBean for column 0 and an InnerDataBean for column 1. getValueAt returns the list
 * entry indexed by column. A dummy bean yields two empty strings instead, so both cells stay
 * blank, while getValueTypeAt reports cell classes from the column alone.
 */
package com.jalnenor.barracuda.reports.logbookOutput.model;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.constants.MeasurementType;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.HDates;
import com.jalnenor.barracuda.reports.logbookOutput.utility.DataBean;
import com.jalnenor.barracuda.reports.logbookOutput.utility.InnerDataBean;
import com.jalnenor.barracuda.reports.logbookOutput.utility.TimeAndIconsBean;

import java.util.ArrayList;
import java.util.List;

import li.netcat.print.table.TableDataModel;

public class BSReadingModel implements TableDataModel, IGUIBarracudaConstants {

    /**
     * Holds exactly two entries after construction in every branch, and the position in the list
     * is the column index, not the row.
     */
    private final List _rows;
    private final String[] _headers;

    /**
     * Constructor
     *
     * @param obj  DataBean
     * @param panel  unused
     */
    public BSReadingModel(Object obj , int panel) {
        // The argument must be a DataBean, and any other type fails this cast with a
        // ClassCastException.
        DataBean dataBean = (DataBean)obj;
        _rows = new ArrayList();

        // The two header strings only fix the column count at two, and because hasHeader returns
        // false they are never printed.
        _headers = new String[]{"99999","99999"};
         if (dataBean.getDummy()) { _rows.add(""); _rows.add(""); }
         else {
             /* collect the data */
            InnerDataBean ibean = new InnerDataBean();
            // Added first so it lands at index 0, the time-and-icons column, and the InnerDataBean
            // added later lands at index 1.
            TimeAndIconsBean timeBean =  new TimeAndIconsBean();
            _rows.add(timeBean);
            timeBean.setMeasureType(dataBean.getMeasurementType());
            ibean.setMeasurementType(dataBean.getMeasurementType());

            // The icon text sets flags on both beans: "control" or "deleted" marks the reading,
            // and any other icon leaves both flags unset.
            if("control".equals(dataBean.getIcon()))
            {
                 ibean.setIsControlReading(true);
                 timeBean.setIsControlReading(true);
            }

            if("deleted".equals(dataBean.getIcon()))
            {
                  ibean.setIsDeletedReading(true);
                  timeBean.setIsDeletedReading(true);
            }

            ibean.setCurrentMarker(dataBean.getMarker());
            ibean.setIsDeviceReading(dataBean.getIsDeviceReading());
            ibean.setMeterID(dataBean.getMeterID());
            ibean.setMeasurementType(dataBean.getMeasurementType());


            timeBean.setMarker(dataBean.getMarker());
            timeBean.setFifthCol(dataBean.getIcon());
            // getMeasurementType must not be null, since equals is called on it. For HbA1c
            // readings the first column shows a localized label instead of a time.
            if(dataBean.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                timeBean.setFirstCol(BarracudaLocale.getStr("Hba1cDisplayValue"));
            } else if (dataBean.getTime().length() >= 8)      {
                timeBean.setFirstCol(HDates.getTimeLocalePrintPdf(dataBean.getTime().substring(0,5),"HH:mm"));
            }
            // Only insulin and HbA1c readings fill the fourth column, with the reference unit for
            // insulin and the HbA1c value for HbA1c.
            if(dataBean.getMeasurementType().equals(MeasurementType.INSULIN_TYPE.toString())) {
                timeBean.setFourthCol(dataBean.getReferenceUnit());
            } else if(dataBean.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                timeBean.setFourthCol(dataBean.getHbA1c());
            }
            // A non-blank note puts the sequence number in the second column and a localized
            // comment label in the third.
            if (dataBean.getNotes() != null && !dataBean.getNotes().trim().equals("")) {
                timeBean.setSecondCol(Integer.toString(dataBean.getSeqNumb()));
               timeBean.setThirdCol(BarracudaLocale.getInstance().getString("PanelmanualComm"));
               // The value "-1.0" and every HbA1c reading are shown as a single space, and
               // getValue must not be null here.
               if((dataBean.getValue()).equals("-1.0")
            		   || dataBean.getMeasurementType().equals(MeasurementType.HBA1C_TYPE.toString())) {
                    ibean.setBsValue(" ");
                    timeBean.setBsValue(" ");
                }
               else {
                    ibean.setBsValue(dataBean.getValue());
                    timeBean.setBsValue(dataBean.getValue());
                }
                _rows.add(ibean);
             } else {
               // Without notes the second column is empty and only "-1.0" is blanked, so HbA1c
               // values still print in this branch.
               timeBean.setSecondCol("");
               timeBean.setThirdCol(BarracudaUtils.getGUIResourceBundles().getString("plb_blank"));
               if((dataBean.getValue()).equals("-1.0")) {
                    ibean.setBsValue(" ");
                    timeBean.setBsValue(" ");
               }
               else {
                    ibean.setBsValue(dataBean.getValue());
                    timeBean.setBsValue(dataBean.getValue());
               }
               _rows.add(ibean);
            }
         }
    }
    public void setForeground() {}
    public void setFont() {}

    /**
     * Always one row, because the two beans are spread across columns rather than rows.
     */
    public int getRowCount() {
    return 1;
    }

    public int getColumnCount() {
        return _headers.length;
    }

    public Object getValueAt(int row, int column) {
        // The row argument is ignored because there is only one row, and column 0 or 1 picks the
        // bean.
        return  _rows.get(column);
    }



    public Object getValueTypeAt(int row, int column) {
    return getTypeAt(column);
    }

    public boolean hasHeader() {
    return false;
    }

    public Object getHeaderAt(int column) {
    return _headers[column];
    }

    public Object getHeaderTypeAt(int column) {
    return String.class;
    }

    public boolean hasFooter() {
    return false;
    }

    public Object getFooterAt(int column) {
    return null;
    }

    public Object getFooterTypeAt(int column) {
    return null;
    }

    /**
    * private method
    *
    * @param column int
    * @return the bean class shown in the column
    */
    private Object getTypeAt(int column) {
    if(column==0){
       return TimeAndIconsBean.class;
    } else {
       return InnerDataBean.class;
    }
    }
}
