/*
 * Remote interface that another process calls over RMI to drive a running application: device
 * scans, exit, meter connection and filter, and reading or saving update information. Each call
 * may throw RemoteException if the remote side cannot be reached.
 */
package com.jalnenor.barracuda.startup;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface BayerApplication extends Remote {
	public void scanDevice() throws RemoteException;

	public void exit(String mode) throws RemoteException;
	
	public boolean isMeterConnected() throws RemoteException;
	
	public boolean setMeterFilter(String nameofFamily) throws RemoteException;
	
	public String getFamilyName() throws RemoteException;
	
	public HashMap<String,String> getApplicationUpdateInfo() throws RemoteException;
	
	public boolean saveUpdateProperty(String name, String value) throws RemoteException;
	
	public String getApolloSerialNo() throws RemoteException;
	
	public boolean isApolloLaunchedPcBarr() throws RemoteException;

}
