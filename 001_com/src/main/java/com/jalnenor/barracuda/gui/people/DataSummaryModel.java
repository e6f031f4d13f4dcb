/*
 * Turns one SummaryDataDisplayObject into a two-column table of localized statistic labels and
 * their values for the data summary view. getCurrentDateRangeData empties printDataList and then
 * calls extractData. extractData builds thirteen label/value rows and adds a String array copy of
 * each row to printDataList, so the print list matches the last table built. The span headers are
 * always empty vectors and the print header is null, so only getHeader supplies column titles.
 */
package com.jalnenor.barracuda.gui.people;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.DataAnalysis.DataTableModel;
import com.jalnenor.barracuda.gui.dataobjects.SummaryDataDisplayObject;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.util.ArrayList;
import java.util.Vector;

public class DataSummaryModel implements DataTableModel, IGUIBarracudaConstants {
    private final SummaryDataDisplayObject displayObject;
    /**
     * Holds the rows from extractData as String arrays; it is cleared only by
     * getCurrentDateRangeData.
     */
    private final ArrayList<String []> printDataList = new ArrayList();
    public DataSummaryModel(SummaryDataDisplayObject sdo)
    {
        displayObject = sdo;
    }
    public Vector<String> getHeader() {
        return getColumnHeadersForTrend();
    }

    public Vector<String> getColSpanHeader() {
        return new Vector();
    }

    public Vector<String> getRowSpanHeader() {
        return new Vector();
    }

    /**
     * Clearing first keeps the print list equal to this call's rows; calling extractData on its
     * own appends to rows already stored.
     */
    public Vector<Vector<String>> getCurrentDateRangeData() {
        printDataList.clear();
       return extractData();
    }

    /**
     * Yields two headings: the localized summary title over the label column and an empty heading
     * over the values column.
     */
    public Vector<String> getColumnHeadersForTrend() {
        String[] names = { BarracudaLocale.getStr("datasummary"),"" };
        Vector cols = new Vector();
        for (int i = 0; i < names.length; i++) {
            cols.add(names[i]);
        }
        return cols;
    }

    public Vector<Vector<String>> extractData() {

        // Leading space for the Greek locale
        String avgTriText=BarracudaLocale.getStr("AvgTests");
       
       if(BarracudaLocale.getInstance().getLocaleStr().equals("el_GR")){
           String hbaString = " ";
           avgTriText = hbaString+avgTriText ;        	
       }
        
        // Each HbA1c row label is the localized HbA1c text, two spaces and that reading's date, or
        // a single space when there is no reading; rows 10 and 11 below apply the same
        // null-or-empty test to their value cell.
        String display1 = BarracudaLocale.getStr("Hba1cDisplayValue")+"  ";
        String display2 = BarracudaLocale.getStr("Hba1cDisplayValue")+"  ";
        if((displayObject.getFirstLatestA1c()!=null) && (!displayObject.getFirstLatestA1c().isEmpty()))
        {
            display1 +=  displayObject.getDateLatestA1c1();
        }
        else
        {
            display1 = " ";
        }
        if((displayObject.getSecLatestA1c()!=null) && (!displayObject.getSecLatestA1c().isEmpty()))
        {
            display2 += displayObject.getDateLatestA1c2();
        }
        else
        {
            display2 = " ";
        }
        // The position of each label here must match the row + 1 case that fills its value below;
        // reordering one without the other pairs labels with wrong values.
        String stats[] = { BarracudaLocale.getStr("NumberOfRead") ,
                (BarracudaLocale.getStr("DataMin") + " (" +displayObject.getUnits() + ")"),
                (BarracudaLocale.getStr("DataMax") + " (" + displayObject.getUnits() + ")"),
                BarracudaLocale.getStr("ControlReadings") ,
                BarracudaLocale.getStr("DeletedReadings"),
                avgTriText,
                BarracudaLocale.getStr("DaysCovered"),
                BarracudaLocale.getStr("DaysWithout"),
                BarracudaLocale.getStr("HBA1CREADING"),
                display1,
                display2,
                BarracudaLocale.getStr("CarbEntries"),
                BarracudaLocale.getStr("InsulinEntries")
        };

        Vector rows = new Vector();

        // Every row gets exactly two cells: column 0 takes the label, and column 1 takes a value
        // picked by the row's position.
        for (int row = 0; row < stats.length; row++) {
            Vector r = new Vector();
            for (int col = 0; col < 2; col++) {
                switch (col) {
                case 0: //col 1
                    r.add(stats[row]);
                    break;
                case 1: //col 2
                    // Cases count from 1, so stats[0] (number of readings) maps to case 1 and
                    // stats[12] (insulin entries) to case 13; the getters used with toString must
                    // not return null.
                    switch (row + 1) {
                    case 1:
                        r.add(displayObject.getNoReadings().toString());
                        break;
                    case 2:
                        r.add(displayObject.getMinUnit().toString());
                        break;
                    case 3:
                        r.add(displayObject.getMaxUnit().toString());
                        break;
                    case 4:
                    	 r.add(displayObject.getNoCtrlReadings().toString());
                         break;
                    case 5:
                    	r.add(displayObject.getNoOfDeletedReadings().toString());
                    	break;
                    case 6:
                        r.add(displayObject.getAvgTestPerDay().toString());
                        break;
                    case 7:
                        r.add(displayObject.getDaysCovered().toString());
                        break;
                    case 8:
                        r.add(displayObject.getDaysNoTest().toString());
                        break;
                    case 9:// hbA1CReading row
                        r.add(displayObject.getNoOfHbA1cReadings().toString());

                        break;
                    // An empty cell here pairs with the blank label built for display1, so a
                    // missing first HbA1c shows as a blank row.
                    case 10:
                        if((displayObject.getFirstLatestA1c()!=null) && (!displayObject.getFirstLatestA1c().isEmpty()))
                        {
                            r.add(displayObject.getFirstLatestA1c().toString());
                        }
                        else
                        {
                            r.add("");
                        }
                        break;
                    case 11:
                        if((displayObject.getSecLatestA1c()!=null) && (!displayObject.getSecLatestA1c().isEmpty()))
                        {
                            r.add(displayObject.getSecLatestA1c().toString());
                        }
                        else
                        {
                            r.add("");
                        }
                        break;
                    case 12:
                        r.add(displayObject.getNoCarb().toString());
                        break;
                    case 13:
                        r.add(displayObject.getNoInsulin().toString());
                        break;
                   
                    default:

                        break;
                    }
                    break;
                }
            }
            rows.add(r);
            // The same row also goes into the print list as an array in column order.
            printDataList.add(vectorToStringArray(r));
        }

        return rows;
    }

    public Vector<String> getPrintHeader() {
        return null;
    }
    
    /**
     * Copies the elements in order into an array of the same size; an empty vector gives an empty
     * array.
     */
    public String [] vectorToStringArray(Vector<String> v)
    {
        String [] args = new String [v.size()];
        for(int i=0;i<v.size();i++)
        {
            args [i] = v.elementAt(i);
        }
        return args;
    }
    
    /**
     * Returns the field itself, so a later getCurrentDateRangeData call clears the list a caller
     * is holding.
     */
    public ArrayList<String []> getPrintDataList()
    {
        return printDataList;
    }
}
