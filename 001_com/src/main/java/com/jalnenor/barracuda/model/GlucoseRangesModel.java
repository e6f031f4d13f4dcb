/*
 * Holds one set of glucose range settings (unit string, reference method string, low and high
 * integer levels) and tells observers whenever a setter runs. Each setter stores the new value,
 * then fires a vetoable change carrying the old and new values, then sets the Observable changed
 * flag and notifies. Events reach vetoableChange only after addvetoListener has registered the
 * model as its own listener; until then setters still notify observers but never flag the global
 * data change.
 */
package com.jalnenor.barracuda.model;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.data.util.GlobalDataChangeMonitor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.util.Observable;

import org.apache.log4j.Logger;

/**
 * This is glucose range model having all the details of Prepost glucose ranges
 *
 */
@SuppressWarnings("PMD")
public class GlucoseRangesModel extends Observable implements IGUIBarracudaConstants, Serializable, VetoableChangeListener {
	
	private String bloodUnits;
	private String referenceMethod;
	private int lowLevel;
	private int highLevel;
	private final VetoableChangeSupport		pcs		                               = new VetoableChangeSupport(
	                                                                                           this);
	private static final Logger				LOG				= Logger.getLogger(GlucoseRangesModel.class);

	/**
	 * Registers this model as listener of its own property changes.
	 */
	public void addvetoListener() {	   
        // The same listener may be added more than once and is then called once per registration,
        // so calling this twice runs vetoableChange twice per event.
        pcs.addVetoableChangeListener(this);

	}
	
	/**
	 * Unregisters this model as listener of its own property changes.
	 */
	public void removevetoListener() {	   
        pcs.removeVetoableChangeListener(this);

	}

    /**
	 * Constructor
	 */
	public GlucoseRangesModel() {
		
	}
	   /**
		 * @param bloodUnits
		 * @param referenceMethod
		 * @param lowLevel
		 * @param highLevel
		 */
		public GlucoseRangesModel(String bloodUnits,String referenceMethod,int lowLevel,int highLevel) {
			this.bloodUnits=bloodUnits;
			this.referenceMethod=referenceMethod;
			this.lowLevel=lowLevel;
			this.highLevel=highLevel;
		}
	
	
	/**
	 * @return blood glucose units
	 */
	public String getBloodUnits() {
		return bloodUnits;
	}
	/**
	 * @param bloodUnits
	 */
	public void setBloodUnits(String bloodUnits) {
	    // The field is written before the event fires, so a PropertyVetoException, which is only
	    // logged, leaves the new value stored.
	    String oldBloodUnits = this.bloodUnits;
		this.bloodUnits = bloodUnits;
		 try {
			// No event fires when old and new strings are equal and non-null; null to null still
			// fires.
			pcs.fireVetoableChange("bloodUnits", oldBloodUnits, bloodUnits);
		} catch (PropertyVetoException e) {
			LOG.debug("Exception:"+e);
		}
		    // Runs even when nothing changed; with the self-listener registered, a real change
		    // notifies observers twice, once from vetoableChange and once here.
		    setChanged();
		    notifyObservers();
	}
	
	/**
	 * @return high level glucose 
	 */
	public int getHighLevel() {
		return highLevel;
	}
	
	/**
	 * @param highLevel
	 */
	public void setHighLevel(int highLevel) {
	    int oldHighLevel = this.highLevel;
		this.highLevel = highLevel;
		 try {
			// The int overload fires only on a difference: 120 over 120 skips vetoableChange,
			// while 140 over 120 reaches it and flags the change.
			pcs.fireVetoableChange("highLevel", oldHighLevel, highLevel);
		} catch (PropertyVetoException e) {
		
			LOG.debug("Exception:"+e);
		}
		    setChanged();
		    notifyObservers();
	}
	/**
	 * @return low level glucose
	 */
	public int getLowLevel() {
		return lowLevel;
	}
	/**
	 * @param lowLevel
	 */
	public void setLowLevel(int lowLevel) {
	    int oldLowLevel = this.lowLevel;
		this.lowLevel = lowLevel;
        try {
            pcs.fireVetoableChange("lowLevel", oldLowLevel, lowLevel);
        } catch (PropertyVetoException e) {

            LOG.debug("Exception:"+e);
        }
		    setChanged();
		    notifyObservers();
	}
	/**
	 * @return referemce method
	 */
	public String getReferenceMethod() {
		return referenceMethod;
	}
	/**
	 * @param referenceMethod
	 */
	public void setReferenceMethod(String referenceMethod) {
	    String oldReferenceMethod = this.referenceMethod;
		this.referenceMethod = referenceMethod;
        try {
            pcs.fireVetoableChange("referenceMethod", oldReferenceMethod, referenceMethod);
        } catch (PropertyVetoException e) {

            LOG.debug("Exception:"+e);
        }
		    setChanged();
		    notifyObservers();
	}
	
	/* (non-Javadoc)
	 * @see java.beans.VetoableChangeListener#vetoableChange(java.beans.PropertyChangeEvent)
	 */
	public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
	    
	    // Never vetoes; it ignores the event's contents, flags the change globally and pushes an
	    // extra observer notification.
	    GlobalDataChangeMonitor.setDataChanged(true);
	    setChanged();
	    notifyObservers();
	    
	}
}
