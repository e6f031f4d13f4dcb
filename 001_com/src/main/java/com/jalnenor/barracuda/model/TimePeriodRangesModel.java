/*
 * Holds a count of time periods and two maps from Integer keys to string vectors, notifying
 * observers after every setter call.
 */
package com.jalnenor.barracuda.model;

import java.util.Map;
import java.util.Observable;
import java.util.Vector;

/**
 * This is time period Model
 *
 */
public class TimePeriodRangesModel extends Observable {
    /**
     * Setters store the given map reference, so later edits to that map change the model without
     * any notification.
     */
    private Map<Integer,Vector<String>> timePeriods;
    private Map<Integer,Vector<String>> timePeriodsLabel;
    /**
     * Stored apart from the maps; nothing here checks it against their sizes.
     */
    private  int numberOfTimePeriods;
    public int getNumberOfTimePeriods() {
    
        return numberOfTimePeriods;
    }
    public void setNumberOfTimePeriods(int numberOfTimePeriods) {
        this.numberOfTimePeriods = numberOfTimePeriods;
        setChanged();
        notifyObservers();    
    }
    public Map<Integer, Vector<String>> getTimePeriods() {
    
        return timePeriods;
    }
    public void setTimePeriods(Map<Integer,Vector<String>> timePeriods) {
        this.timePeriods = timePeriods;
        setChanged();
        notifyObservers();    
    }
    public Map<Integer, Vector<String>> getTimePeriodsLabel() {
    
        return timePeriodsLabel;
    }
    public void setTimePeriodsLabel(Map<Integer, Vector<String>> timePeriodsLabel) {
        this.timePeriodsLabel = timePeriodsLabel;
        setChanged();
        notifyObservers();    
        
    }

 
}
