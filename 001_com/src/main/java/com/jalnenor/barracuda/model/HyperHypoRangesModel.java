/*
 * Holds threshold integers for glucose, before-food, after-food, hyper, hypo, fasting and target
 * levels, plus a blood-units string, and tells observers whenever any of them is set. Each setter
 * stores the value first, then fires a vetoable change with the old and new values, then sets the
 * Observable changed flag and notifies observers. vetoableChange receives those events only after
 * addvetoListener registers the model as its own listener. It then only flags
 * GlobalDataChangeMonitor, so observers get one notification per setter call.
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
 * This is class for Hyper Hypo Ranges Model
 *
 */
public class HyperHypoRangesModel extends Observable implements IGUIBarracudaConstants, Serializable,
		VetoableChangeListener {

	/**
	 * Every level is 0 until its setter runs.
	 */
	private int preFoodHighLevel;
	private int postFoodHighLevel;
	private int preFoodLowLevel;
	private int postFoodLowLevel;
	private int glucoseHighLevel;
	private int glucoseLowLevel;
	/**
	 * Package-private, so code in this package can change it directly, with no event and no
	 * observer notification.
	 */
	String bloodUnits;
	private int hyperLevel;
	private int hypoLevel;
	private int fastingLowLevel;
	private int fastingHighLevel;
	/**
	 * Uses this model as the event source; it has no listeners until addvetoListener runs.
	 */
	private final VetoableChangeSupport	pcs	= new VetoableChangeSupport(this);
	private static final Logger			LOG	= Logger.getLogger(HyperHypoRangesModel.class);

	public void addvetoListener() {

		// The same listener may be added more than once and is then called once per registration,
		// so repeated calls multiply vetoableChange runs.
		pcs.addVetoableChangeListener(this);

	}

	public void removevetoListener() {

		pcs.removeVetoableChangeListener(this);

	}

	public HyperHypoRangesModel() {
	}

	public HyperHypoRangesModel(final String unit) {
	}

	public String getBloodUnits() {

		return bloodUnits;
	}

	public void setBloodUnits(final String bloodUnits) {

		final String oldBloodUnits = this.bloodUnits;
		this.bloodUnits = bloodUnits;
		try {
			// Equal non-null strings fire nothing; null to null still fires.
			pcs.fireVetoableChange("bloodUnits", oldBloodUnits, bloodUnits);
		} catch (final PropertyVetoException e) {
			LOG.debug("Exception:" + e);
		}
		// Runs whether or not the value changed, so observers hear about every call, including
		// ones that store the same value.
		setChanged();
		notifyObservers();
	}

	/* (non-Javadoc)
	 * @see java.beans.VetoableChangeListener#vetoableChange(java.beans.PropertyChangeEvent)
	 */
	public void vetoableChange(final PropertyChangeEvent evt) throws PropertyVetoException {

		// Never throws a veto, so the catch blocks in the setters are not reached through this
		// listener. It reads neither the property name nor the values, so the name each setter
		// passes makes no difference here.
		GlobalDataChangeMonitor.setDataChanged(true);

	}

	public int getGlucoseHighLevel() {

		return glucoseHighLevel;
	}

	public void setGlucoseHighLevel(final int glucoseHighLevel) {

		final int oldGlucoseHighLevel = this.glucoseHighLevel;
		this.glucoseHighLevel = glucoseHighLevel;
		try {
			// The property name is lowLevel here, as in most setters of this class; vetoableChange
			// does not read it.
			pcs.fireVetoableChange("lowLevel", oldGlucoseHighLevel, glucoseHighLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getGlucoseLowLevel() {

		return glucoseLowLevel;
	}

	public void setGlucoseLowLevel(final int glucoseLowLevel) {

		final int oldGlucoseLowLevel = this.glucoseLowLevel;
		this.glucoseLowLevel = glucoseLowLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldGlucoseLowLevel, glucoseLowLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getPreFoodHighLevel() {

		return preFoodHighLevel;
	}

	/**
	 * 180 over 180 sends no event because the int overload fires only on a difference, yet
	 * observers are still notified; 200 over 180 fires and flags the global change.
	 */
	public void setPostFoodHighLevel(final int postFoodHighLevel) {

		final int oldPostFoodHighLevel = this.postFoodHighLevel;
		this.postFoodHighLevel = postFoodHighLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldPostFoodHighLevel, postFoodHighLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getPostFoodHighLevel() {

		return postFoodHighLevel;
	}

	/**
	 * Writes postFoodHighLevel with the same event as setPostFoodHighLevel, so
	 * getPostFoodHighLevel returns the value set here.
	 */
	public void setPrePostFoodHighLevel(final int postFoodHighLevel) {

		final int oldPostFoodHighLevel = this.postFoodHighLevel;
		this.postFoodHighLevel = postFoodHighLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldPostFoodHighLevel, postFoodHighLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getPostFoodLowLevel() {

		return postFoodLowLevel;
	}

	public void setPostFoodLowLevel(final int postFoodLowLevel) {

		final int oldPostFoodLowLevel = this.postFoodLowLevel;
		this.postFoodLowLevel = postFoodLowLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldPostFoodLowLevel, postFoodLowLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getPreFoodLowLevel() {

		return preFoodLowLevel;
	}

	/**
	 * Writes preFoodLowLevel with the same event name as setPreFoodLowLevel, so getPreFoodLowLevel
	 * returns the value set here.
	 */
	public void setPrePostFoodLowLevel(final int preFoodLowLevel) {

		final int oldPreFoodLowLevel = this.preFoodLowLevel;
		this.preFoodLowLevel = preFoodLowLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldPreFoodLowLevel, preFoodLowLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getHyperLevel() {

		return hyperLevel;
	}

	public void setHyperLevel(final int hyperLevel) {

		final int oldHyperLevel = this.hyperLevel;
		this.hyperLevel = hyperLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldHyperLevel, hyperLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getHypoLevel() {

		return hypoLevel;
	}

	public void setHypoLevel(final int hypoLevel) {

		final int oldHypoLevel = this.hypoLevel;
		this.hypoLevel = hypoLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldHypoLevel, hypoLevel);
		} catch (final PropertyVetoException e) {

			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public int getTargetHigh() {

		return targetHigh;
	}

	/**
	 * Fires under its own property name and logs a veto at error level with the stack trace, where
	 * most other setters log at debug level.
	 */
	public void setTargetHigh(final int targetHigh) {

		final int oldTargetHigh = this.targetHigh;
		this.targetHigh = targetHigh;
		try {
			pcs.fireVetoableChange("targetHigh", oldTargetHigh, targetHigh);
		} catch (final PropertyVetoException e) {
			LOG.error(e.getMessage(), e);
		}
		setChanged();
		notifyObservers();
	}

	public int getTargetLow() {

		return targetLow;
	}

	public void setTargetLow(final int targetLow) {

		final int oldTargetLow = this.targetLow;
		this.targetLow = targetLow;
		try {
			pcs.fireVetoableChange("targetLow", oldTargetLow, targetLow);
		} catch (final PropertyVetoException e) {
			LOG.error(e.getMessage(), e);
		}
		setChanged();
		notifyObservers();
	}

	/**
	 * Package-private like bloodUnits, so code in this package can set them directly, with no
	 * event and no notification; both start at 0.
	 */
	int	targetLow;
	int	targetHigh;

	public void setPreFoodHighLevel(final int preFoodHighLevel) {

		final int oldPreFoodHighLevel = this.preFoodHighLevel;
		this.preFoodHighLevel = preFoodHighLevel;
		try {
			pcs.fireVetoableChange("highLevel", oldPreFoodHighLevel, preFoodHighLevel);
		} catch (final PropertyVetoException e) {
			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	public void setPreFoodLowLevel(final int preFoodLowLevel) {

		final int oldPreFoodLowLevel = this.preFoodLowLevel;
		this.preFoodLowLevel = preFoodLowLevel;
		try {
			pcs.fireVetoableChange("lowLevel", oldPreFoodLowLevel, preFoodLowLevel);
		} catch (final PropertyVetoException e) {
			LOG.debug("Exception:" + e);
		}
		setChanged();
		notifyObservers();
	}

	/**
	 * Both fasting setters fire under their own property names and log a veto at error level.
	 */
	public void setFastingHighLevel(int fastingHighLevel) {

		int oldFastingHighLevel = this.fastingHighLevel;
		this.fastingHighLevel = fastingHighLevel;
		try {
			pcs.fireVetoableChange("fastingHighLevel", oldFastingHighLevel, fastingHighLevel);
		} catch (PropertyVetoException e) {

			LOG.error(e.getMessage(), e);
		}
		setChanged();
		notifyObservers();
	}

	public void setFastingLowLevel(int fastingLowLevel) {

		int oldFastingLowLevel = this.fastingLowLevel;
		this.fastingLowLevel = fastingLowLevel;
		try {
			pcs.fireVetoableChange("fastingLowLevel", oldFastingLowLevel, fastingLowLevel);
		} catch (PropertyVetoException e) {
			LOG.error(e.getMessage(), e);
		}
		setChanged();
		notifyObservers();
	}

	/**
	 * Reads fastingLowLevel, which setFastingLowLevel writes; as bean properties the two names
	 * differ (fastingLow versus fastingLowLevel).
	 */
	public int getFastingLow() {

		return this.fastingLowLevel;
	}

	public int getFastingHigh() {

		return this.fastingHighLevel;
	}

}
