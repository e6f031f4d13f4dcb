/*
 * Contract shared by the data objects: comparison, plus getting and setting another instance.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

public interface WGFUserInterfaceData extends Comparable<WGFUserInterfaceData>
{
	public WGFUserInterfaceData getWGFUserInterfaceData();
	public void setWGFUserInterfaceData(WGFUserInterfaceData pd);
	
}
