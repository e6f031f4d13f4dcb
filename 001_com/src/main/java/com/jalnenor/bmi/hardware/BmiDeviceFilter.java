/*
 * Decides whether a meter belongs to the families accepted for the current device type. Both
 * family lists are read once from global settings at construction. The constructor and
 * setDeviceFilter choose one list by device type, setAsDefault restores the constructor's choice,
 * and isValiedDevice accepts a meter whose family text appears inside the chosen list.
 */
package com.jalnenor.bmi.hardware;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;

public class BmiDeviceFilter {

	private final GlobalPropertiesCacheManager globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();

	private final GlobalSettings globalSettings = globalPropertyCache.getGlobalSettings();
	
	private String acceptedFamily;
	
	private final String PCBarrConfig;
	private final String ApolloBarrConfig;

	private final String defaultConfig;
	
	protected BmiDeviceFilter(String deviceType){
		
		PCBarrConfig = globalSettings.getPCBarracudaConfig();
		ApolloBarrConfig = globalSettings.getApolloBarracudaConfig();
		// Only the exact text "PC-Barracuda" selects the PC list; every other type gets the Apollo
		// list.
		if(deviceType.equals("PC-Barracuda")){
			acceptedFamily =PCBarrConfig;
		}else{
			acceptedFamily =ApolloBarrConfig;
		}
		defaultConfig = acceptedFamily;
	}
	
	protected void setAsDefault(){
		acceptedFamily = defaultConfig;
	}
	/**
	 * Selects the accepted meter families for the given device type.
	 */
	public void setDeviceFilter(String deviceType){
		
		if(deviceType.equals("PC-Barracuda")){
			acceptedFamily =PCBarrConfig;
		}else{
			acceptedFamily =ApolloBarrConfig;
		}
	}
	
		protected boolean isValiedDevice(BmiGlucoMeter meter){
		
			final String family = meter.getMeterInfo().getFamily();
			// This is a substring test. With a list "APOLLO,AVATAR", the family "AVATAR" is found
			// at index 7 and is accepted.
			if(acceptedFamily.indexOf(family)!=-1){
				return true;
			}
		return false;
	}
	
}
