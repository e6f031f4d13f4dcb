/*
 * Abstract Observable base whose subclasses publish changes through firePropChange.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import java.util.Observable;

public abstract class GeneralScreenModel extends Observable
{
    public GeneralScreenModel()
    {
        super();
    }
    
    public abstract void firePropChange(String propName);
}
