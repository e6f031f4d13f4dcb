/*
 * Decides which serial ports are enabled, using three global settings: a comma-separated port
 * list, a status list paired with it by position, and a scan option that picks one of four
 * policies. The constructor parses these once. applyPolicy then sets each COMPort's value to
 * enabled or disabled, and in some policies leaves a detected value as it is.
 */
package com.jalnenor.bmi.hardware;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;

import java.util.ArrayList;
import java.util.List;

public class COMPortPolicy implements BmiConstants,IBarracudaConstants{

	private static final int SER_DISABLED = 0x00;
	private static final int SER_USE_DETECTED = 0x01;
	private static final int SER_ALL_ENABLED =0x02;
	private static final int USE_ONLY_SELECTED = 0x03;
	
	private List<String> enabledPorts;
	
	private final List<String> enabledPortStatus;
	
	private int meterSelectionPolicy;
	
	private final GlobalSettings globalSettings = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings();

	public COMPortPolicy(){
		this.enabledPorts = new ArrayList<String>();
		this.enabledPortStatus = new ArrayList<String>();
		
		String strPortName = globalSettings.getStrPortName();//strPortName object from the global pro cache
		String strPortStatus = globalSettings.getStrPortStatus();//strPortStatus object from the global pro cache
		if(strPortName!=null){
			try{
				final String[] strport1 = strPortName.split(",");
				// Statuses pair with names by index. A status list shorter than the name list, a
				// null status string or a non-numeric option throws, and the catch below sets the
				// policy to SER_DISABLED.
				final String[] strport_status = strPortStatus.split(",");
				for (int i = 0; i < strport1.length; i++) {
					this.enabledPorts.add(strport1[i]);
					this.enabledPortStatus.add(strport_status[i]);
				}

				String strScanOption = globalSettings.getStrScanOption();//strScanOption object from the global pro cache.
				
				// A missing option becomes "0", which parses to SER_DISABLED. The option is parsed
				// without trimming, so " 1" throws and also ends up disabled.
				if(strScanOption==null){
					strScanOption = "0";
				}
				if(strScanOption!=null && strScanOption.trim().equals("")){
					this.meterSelectionPolicy= SER_DISABLED;
				}else{
					this.meterSelectionPolicy =Integer.valueOf(strScanOption);  //Integer type casting for strScanOption
				}
			}catch(Exception e){
				this.meterSelectionPolicy= SER_DISABLED;
			}
		}else{
			this.meterSelectionPolicy= SER_DISABLED;
		}
		
		
	}
	
	public List<String> getEnabledPorts() {
		return enabledPorts;
	}

	public void setEnabledPorts(List<String> enabledPorts) {
		this.enabledPorts = enabledPorts;
	}

	public int getMeterSelectionPolicy() {
		return meterSelectionPolicy;
	}

	public void setMeterSelectionPolicy(int meterSelectionPolicy) {
		this.meterSelectionPolicy = meterSelectionPolicy;
	}

	protected void applyPolicy(COMPort port){
		
		// Values outside 0 to 3 match no case and leave the port unchanged.
		switch(this.meterSelectionPolicy){
			
			case SER_DISABLED:
				port.setValue(DISABLED);
				break;
			case SER_USE_DETECTED:
				//Enable the port only if it is listed and its own paired status is "detected"
				int portIndex = enabledPorts.indexOf(port.getName());
				// With names "COM1,COM3" and statuses "enabled,detected", COM3 is enabled and COM1
				// is disabled. The bounds check covers a listed name that has no status.
				if(portIndex >= 0 && portIndex < enabledPortStatus.size() && enabledPortStatus.get(portIndex).contains(DETECTED)){
					port.setValue(ENABLED);
				}else{
					port.setValue(DISABLED);
				}
				break;
			case SER_ALL_ENABLED:
				if(!port.getValue().equalsIgnoreCase(DETECTED)){
					port.setValue(ENABLED);
				}
				break;

			case USE_ONLY_SELECTED:
				// Listed ports end up enabled, except a user-selected port already marked
				// detected, which keeps that value. Unlisted ports are disabled, whether or not
				// the user selected them.
				if(port.isUserSelected() && enabledPorts.contains(port.getName())){
					if(!port.getValue().equalsIgnoreCase(DETECTED)){
						port.setValue(ENABLED);
					}
				}else if(enabledPorts.contains(port.getName())){
						port.setValue(ENABLED);
				}else{
					port.setValue(DISABLED);
				}			
				
				break;
		}
	}
	

}
