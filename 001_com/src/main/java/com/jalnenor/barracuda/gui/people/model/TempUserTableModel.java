/*
 * Table model for patient rows whose first column shows an icon and whose other columns show first
 * name, last name and the birth date string as stored. The column headers, and with them the
 * column count, come from the array given to the constructor or to setColumnHeaders. Rows are kept
 * in an internal Vector that starts empty. addRow and addEmptyRow append to it and report one
 * inserted row, and getTemporaryUser returns row 0.
 */
package com.jalnenor.barracuda.gui.people.model;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class TempUserTableModel extends AbstractTableModel implements
        IGUIBarracudaConstants {

    public static final int IMAGE_INDEX = 0;
    public static final int FNAME_INDEX = 1;
    public static final int LNAME_INDEX = 2;
    public static final int DOB_INDEX = 3;
    protected String[] columnNames;
    protected Vector<PatientInformationDataObject> dataVector;
    /**
     * Resolved each time an instance is created, before the constructor body runs: the bundle key
     * tab_meter_on names an image resource that is looked up relative to ImagesRoot.
     */
    URL iconURL = ImagesRoot.class.getResource( BarracudaUtils
            .getGUIResourceBundles().getString( "tab_meter_on" ) );
    /**
     * The one icon that setValueAt assigns to the image column of any row.
     */
    final ImageIcon imgIcon = new ImageIcon( iconURL );
    private static final Logger LOG = Logger.getLogger( TempUserTableModel.class );

    public TempUserTableModel( String[] columnNames ) {
        super();
        this.columnNames = columnNames;
        dataVector = new Vector<PatientInformationDataObject>();
    }

    @Override
    public String getColumnName( int column ) {
        return columnNames[column];
    }

    /**
     * Swapping in a longer or shorter array also changes what getColumnCount returns.
     */
    public void setColumnHeaders( String[] columns ) {

        this.columnNames = columns;
        this.fireTableRowsUpdated( -1, -1 );
    }

    /**
     * Declaring ImageIcon for column 0 lets a JTable use its icon renderer there. Columns past
     * DOB_INDEX, which exist when more header names are given, report Object and read as a fresh
     * Object.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Class getColumnClass( int column ) {
        Class clazz = String.class;
        switch ( column ) {
            case IMAGE_INDEX:
                clazz = ImageIcon.class;
                break;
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
        PatientInformationDataObject dObj = dataVector.get( row );
        Object result = null;
        switch ( column ) {
            case IMAGE_INDEX:
                result = dObj.getImageIcon();
                break;
            case FNAME_INDEX:
                result = dObj.getStrFirstName();
                break;
            case LNAME_INDEX:
                result = dObj.getStrLastName();
                break;
            case DOB_INDEX:
                // The date is returned exactly as stored, with no locale formatting.
                result = dObj.getStrDateOfBirth();
                break;

            default:
                result = new Object();
        }
        return result;
    }

    @Override
    public void setValueAt( Object aValue, int row, int column ) {
        PatientInformationDataObject dobj = dataVector.get( row );
        switch ( column ) {
            case IMAGE_INDEX:
                // aValue is ignored here and the shared imgIcon is set instead, so any write to
                // column 0 gives the row that icon.
                dobj.setIamgeICon( imgIcon );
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

        fireTableCellUpdated( row, column );
    }

    public int getRowCount() {
        return dataVector.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public void addRow( PatientInformationDataObject dataObj ) {
        dataVector.add( dataObj );
        // The new row sits at size minus one; after the third add, for example, the reported range
        // is row 2 to row 2.
        fireTableRowsInserted( dataVector.size() - 1, dataVector.size() - 1 );
    }

    public void removeAll() {
        dataVector.clear();
    }

    public PatientInformationDataObject getTemporaryUser() {
        // Returns null when there are no rows; otherwise only row 0 counts as the temporary user.
        if (dataVector != null && dataVector.size() > 0 ) {
            return dataVector.get( 0 );
        } else {
            return null;
        }
    }

    public void addEmptyRow() {
        // Appends a blank record so the table shows an empty line whose cells setValueAt can fill
        // in later.
        dataVector.add( new PatientInformationDataObject() );
        fireTableRowsInserted( dataVector.size() - 1, dataVector.size() - 1 );
    }
}
