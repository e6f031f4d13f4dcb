/*
 * Presents a list of patient records as a four-column Swing table of ID, first name, last name and
 * birth date, with one record per row. The model keeps the list passed to it by reference, so
 * changes made through addRow or to the list from getPeopleList show up in the table. Listeners
 * are notified only by the fire calls in addRow and setValueAt. Birth dates are stored as
 * yyyy-MM-dd strings and turned into display text only when a cell is read.
 */
package com.jalnenor.barracuda.gui.people.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.i18n.LDates;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class PeopleListModel extends AbstractTableModel {

    private static final Logger LOG = Logger.getLogger( PeopleListModel.class );

    public static final int ID_INDEX    = 0;
    public static final int FNAME_INDEX = 1;
    public static final int LNAME_INDEX = 2;
    public static final int DOB_INDEX   = 3;
    /**
     * getRowCount reports zero rows when this is null or empty.
     */
    protected ArrayList<PatientInformationDataObject> peopleList    = null;

    public PeopleListModel( ArrayList<PatientInformationDataObject> vec ) {
        super();
        this.peopleList = vec;
    }

    /**
     * All four known columns render as text, the date included, because getValueAt returns it
     * already formatted as a String; any other index reports Object.
     */
    @SuppressWarnings("rawtypes")
	public Class getColumnClass( int column ) {
        Class clazz = String.class;
        switch ( column ) {
            case ID_INDEX:
            case FNAME_INDEX:
            case LNAME_INDEX:
            case DOB_INDEX:
                clazz = String.class;
                break;

            default:
                clazz = Object.class;
        }
        return clazz;
    }

    @Override
    public boolean isCellEditable( int row, int column ) {
        return false;
    }

    @Override
    public Object getValueAt( int row, int column ) {
        PatientInformationDataObject dObj = peopleList.get( row );
        Object result = null;
        switch ( column ) {
            case ID_INDEX:
                result = dObj.getStrID_Number();
                break;
            case FNAME_INDEX:
                result = dObj.getStrFirstName();
                break;
            case LNAME_INDEX:
                result = dObj.getStrLastName();
                break;
            case DOB_INDEX:
                // The stored yyyy-MM-dd value is converted by getDateLocale, so the cell holds
                // display text rather than the stored form.
                result = getDateLocale( dObj.getStrDateOfBirth() );
                break;
            default:
                result = new Object();
        }
        return result;
    }

    /**
     * Returns an empty string for null, empty or unparseable input, and logs parse failures at
     * debug level. SimpleDateFormat is lenient by default, so an out-of-range day rolls over:
     * 2001-02-30 parses as 2 March 2001 before it is formatted.
     */
    public String getDateLocale( String pDateOfBirth ) {

        String dob = "";

        if ( pDateOfBirth != null && !pDateOfBirth.isEmpty() ) {

            // parse the date first
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
            Date date;
            try {
                date = sdf.parse( pDateOfBirth );
                // The output format is whatever DateFormat LDates.getMedDate returns.
                DateFormat df = LDates.getMedDate();
                dob = df.format( date );
            } catch ( ParseException e ) {
                LOG.debug( "Unable to parse the String:" + e.getMessage() );
            }
        }

        return dob;
    }

    @Override
    public void setValueAt( Object aValue, int row, int column ) {
        PatientInformationDataObject dobj = peopleList.get( row );
        switch ( column ) {
            case ID_INDEX:
                // Each value is cast to String, so a value of another type throws
                // ClassCastException; the date column expects the yyyy-MM-dd form that
                // getDateLocale parses.
                dobj.setStrID_Number( ( String ) aValue );
                break;
            case FNAME_INDEX:
                dobj.setStrFirstName( ( String ) aValue );
                break;
            case LNAME_INDEX:
                dobj.setStrLastName( ( String ) aValue );
                break;
            case DOB_INDEX:
                dobj.setStrDateOfBirth( ( String ) aValue );
                break;
            default:
                LOG.info( "invalid index" );
        }

        // Fired for every column index, including unknown ones that changed nothing.
        fireTableCellUpdated( row, column );
    }

    public int getRowCount() {
        if (peopleList != null && !peopleList.isEmpty() ) {
            return peopleList.size();
        } else {
            return 0;
        }
    }

    public void addRow( PatientInformationDataObject dataObj ) {
        peopleList.add( dataObj );
        // Signals a whole-table change rather than a single inserted row, so listeners reload
        // every row.
        fireTableDataChanged();
    }


    public int getColumnCount() {
        return IGUIBarracudaConstants.PEOPLELIST_NUMBEROFCOLUMNS;
    }

    public void clearDataModel() {
        peopleList.clear();
    }

    public ArrayList<PatientInformationDataObject> getPeopleList() {
        return peopleList;
    }

    public void setPeopleList( ArrayList<PatientInformationDataObject> peopleList ) {
        this.peopleList = peopleList;
    }

}
