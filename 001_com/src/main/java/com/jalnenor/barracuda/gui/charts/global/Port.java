/*
 * Holds one row of the port list: an ID, a name, a use flag, a port status and a meter status.
 * setUsePort and setStatus fire property changes to the listeners the model attaches, which is how
 * the dialog hears of edits to a row. equals compares by value and clone makes a deep copy by
 * serialization; ManageConnectionsModel relies on both when it copies and compares its port list.
 */
package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Class contains Model for Port List items (Port ID, Port Name, Use Port flag, Port Status, Meter Status)
 * 
 * 
 */
public class Port  implements Cloneable,Serializable, IBarracudaConstants {

	private static final long serialVersionUID = 1L;
	 private static final Logger LOG = Logger.getLogger(Port.class);
    /**
     * Not used by equals, so two ports that differ only in ID compare equal.
     */
    private int portID;
	private String portName = "";
	/**
	 * A boxed Boolean, compared with equals in Port.equals.
	 */
	private Boolean usePort = false;
	private String portStatus = "";
	private String meterStatus = "";
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	/**
	 * @param portID
	 *            int
	 * @param portName
	 *            String
	 * @param usePort
	 *            Boolean
	 * @param portStatus
	 *            String
	 * @param meterStatus
	 */
	protected Port(int portID,final String portName,final Boolean usePort ,final String portStatus,String meterStatus) {
			// Values are stored as given, with no null check.
			this.portName = portName;
			this.usePort = usePort;
			this.portStatus = portStatus;
			this.meterStatus = meterStatus;
            this.portID=portID;
	}

	public int getPortID() {
		return portID;
	}

	public void setPortID(int portID) {
		this.portID = portID;
	}

	public String getMeterStatus() {
		return meterStatus;
	}

	public void setMeterStatus(String meterStatus) {
		this.meterStatus = meterStatus;
	}

	public String getPortName() {
		return this.portName;
	}

	public void setPortName(final String value) {
		this.portName = value;
	}

	public Boolean getUsePort() {
		return usePort;
	}

	/**
	 * Fires "usePort", and only when the value actually changes; the dialog's propertyChange then
	 * re-evaluates Save.
	 */
	public void setUsePort(final Boolean host) {
		final Boolean oldVal = this.usePort;
		this.usePort = host;
		pcs.firePropertyChange("usePort", oldVal, this.usePort);
	}

	public String getStatus() {
		return this.portStatus;
	}

	/**
	 * Fires "portStatus" under the same no-change rule as setUsePort.
	 */
	public void setStatus(final String status) {
		final String oldVal = this.portStatus;
		this.portStatus = status;
		pcs.firePropertyChange("portStatus", oldVal, this.portStatus);
	}

	/**
	 * Add PropertyChangeListener for Port and it's model
	 */

	protected void addPropertyChangeListener(PropertyChangeListener listener) {
		// Called by ManageConnectionsModel for each port in its list.
		pcs.addPropertyChangeListener(listener);
	}
	@Override
	public boolean equals(Object obj) {
		// Compares name, status, use flag and meter status; both meter statuses null counts as
		// equal, and the ID is ignored.
		final Port port = (Port)obj;
		boolean isEqual = false;
		if(port!=null){		
					isEqual = portName.equals(port.getPortName())
							&&(portStatus .equals(port.getStatus()))
							&&(usePort.equals(port.getUsePort()))
							&&(meterStatus == null && port.getMeterStatus()==null
							|| meterStatus.equals(port.getMeterStatus()));
									
				}
		return isEqual;
	}
	
	/**
	 * Deep copy through serialization
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {		
		// Same serialization round trip as the model's clone: the copy shares no state with this
		// port, and the result is null if serialization fails.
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
	public String toString() {	
		// The text form is the port name alone.
		return portName;
	}

}
