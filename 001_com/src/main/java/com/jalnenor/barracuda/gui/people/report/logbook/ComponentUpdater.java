package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.gui.components.CheckBox;
import com.jalnenor.barracuda.gui.components.TextField;

import java.awt.Component;
import java.util.Observable;
import java.util.Observer;

/**
 * Pushes observed values into a text field or check box.
 */
public class ComponentUpdater implements Observer {

    Component comp = null;

    /**
     * Instantiates a new component updater.
     * 
     * @param c
     *            the component to update
     */
    public ComponentUpdater( Component c ) {
        this.comp = c;
    }

    /**
     * The value's type must match the component: a String for a TextField, a Boolean for a
     * CheckBox. A mismatch throws ClassCastException, and a null Boolean throws
     * NullPointerException when unboxed. Other component types, and a null component, are ignored.
     */
    public void update( Observable model, Object obj ) {
        if ( comp != null ) {
            if ( comp instanceof TextField ) {
                String value = ( String ) obj;
                TextField tf = ( TextField ) comp;
                tf.setText( value );
            } else if ( comp instanceof CheckBox ) {
                Boolean value = ( Boolean ) obj;
                CheckBox cbox = ( CheckBox ) comp;
                cbox.setSelected( value );
            }
        }
    }
}
