/*
 * Holds the port list, scan option and two flags behind the connection panel. A listener added
 * through addPropertyChangeListener is attached to the model and to each current port, so it hears
 * option changes and each port's use-flag and status changes. clone makes an independent deep copy
 * by serialization, and equals compares by value, which lets the dialog tell edited state from the
 * opening state.
 */
package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.gui.people.report.logbook.GeneralScreenModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ManageConnectionsModel extends GeneralScreenModel implements Serializable, Cloneable, IBarracudaConstants {

	private static final long serialVersionUID = 1L;
	 private static final Logger LOG = Logger.getLogger(ManageConnectionsModel.class);
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private ArrayList<Port> ports = new ArrayList<Port>();
	private String option = "";
	private boolean meterDetection;
	private boolean autoSetup;
	
	/**
	 * 
	 * @param ports
	 *            list of ports
	 * @param option
	 *            String
	 * @param meterDetection
	 *            boolean
	 * @param autoSetup
	 *            boolean
	 */
	protected ManageConnectionsModel(final ArrayList<Port> ports,final String option,final boolean meterDetection,
									final boolean autoSetup) {
		// Keeps the caller's list itself, not a copy.
		this.ports = ports;
		this.option = option;
		this.meterDetection = meterDetection;
		this.autoSetup = autoSetup;
	}

	public ArrayList<Port> getPorts() {
		return ports;
	}

	public void setPorts(final ArrayList<Port> ports) {
		this.ports = ports;
	}

	public String getOption() {
		return option;
	}

	public void setOption(final String option) {
		final String oldVal = this.option;
		this.option = option;
		// PropertyChangeSupport skips the event when the old and new values are non-null and
		// equal.
		pcs.firePropertyChange("option", oldVal, this.option);
	}

	public void setMeterDetection(final boolean meterDetection) {
		this.meterDetection = meterDetection;
	}

	public void setAutoSetup(final boolean autoSetup) {
		this.autoSetup = autoSetup;
	}

	/**
	 * Add PropertyChangeListener for ports and it's model
	 */
	protected void addPropertyChangeListener(final PropertyChangeListener listener) {
		// Only ports in the list at this moment get the listener; a list set later with setPorts
		// does not.
		if (ports != null) {
			for (final Port port : ports) {
				port.addPropertyChangeListener(listener);
			}
		}
		pcs.addPropertyChangeListener(listener);
	}
	/**
	 * Left empty, so calling it has no effect.
	 */
	@Override
	public void firePropChange(final String propertyName) {

	}
	
	/**
	 * Deep copy through serialization
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {		
		// Writes the whole model into a byte array and reads it back, giving an object that shares
		// no ports with this one; returns null instead of throwing if either step fails.
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectInputStream ois = null;
		try {
			final ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);	
			final ByteArrayInputStream bis = new ByteArrayInputStream(
					bos.toByteArray());
			ois = new ObjectInputStream(bis);
			return ois.readObject();
		} catch (IOException e) {
			LOG.debug("Error in serializing the object "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		} catch (ClassNotFoundException e) {
			LOG.debug("Serialized object not found "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		}
		return null;
	}
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		
		if(obj != null && obj instanceof ManageConnectionsModel){
			ManageConnectionsModel mcModel = (ManageConnectionsModel)obj;
			// Port lists are compared element by element, in order, through Port.equals. When both
			// lists are null the models are equal whatever their option and flags.
			isEqual = (ports == null && mcModel.getPorts() == null)||(ports.equals(mcModel.getPorts())
							&&(option.equals(mcModel.option))
							&&(meterDetection == mcModel.meterDetection)								
							&&(autoSetup == mcModel.autoSetup));
						}		
		return isEqual;
	}
	

}
