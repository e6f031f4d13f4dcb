/*
 * Wraps one connected glucometer for the native hardware platform. It reads results, stops reads
 * and writes settings through BmiHardwarePlatform, using the handle given to setDeviceHandle and a
 * read context owned by this instance. The platform reports back through HandleCallback, which
 * collects result strings, records the read outcome, forwards events while the device is active,
 * and stops the read on other events. Setting writes are checked against the cached MeterInfo
 * before anything is sent, and a successful single write updates that cache.
 */
package com.jalnenor.bmi.hardware;

import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.BmiCallback;
import com.jalnenor.bmi.BmiHandle;
import com.jalnenor.bmi.BmiHardwarePlatform;
import com.jalnenor.bmi.BmiTypes;
import com.jalnenor.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Meter definition for glucometer. Lists out meter capabilities to perform various meter operations
 * 
 */
public class BmiGlucoMeter extends BmiCallback implements GlucoMeter,BmiConstants {
	
	/**
	 * getDevieId dereferences this handle, so setDeviceHandle must be called first.
	 */
	private BmiHandle newMeterHandle;
	private final MeterInfo meterInfo;
	/**
	 * readResultData and stopRead both pass this same instance, so stopRead acts on the context
	 * that readResultData handed to the platform.
	 */
	private final BmiHandle readContext;
	private BmiApplicationEventHandler eventHandle;
	private final BmiHardwarePlatform hwPlatform;
	private boolean isDeviceActive;
	private COMPort deviceComPort;
	private final List<String> dataList;
	private boolean isReadSuccess;
	
	protected boolean isDeviceLocked;
	
	private static final Logger LOG = Logger.getLogger(CacheManagerImpl.class);
	
	protected BmiGlucoMeter(final MeterInfo meterInfo){
		super();
		this.meterInfo = meterInfo;
		this.dataList = new ArrayList<String>();
		hwPlatform = BmiHardwarePlatform.getInstance();
		readContext = new BmiHandle();
	}
	
	@Override
	public MeterInfo getMeterInfo() {
		return this.meterInfo;
	}

	public String getDevieId(){
		return String.valueOf(newMeterHandle.GetHandle());
	}
	
	public void setEventHandler(final BmiApplicationEventHandler eventHandle){
		this.eventHandle = eventHandle;
	}
	
	public void setCOMPort(final COMPort deviceComPort){
		this.deviceComPort = deviceComPort;
	}
	
	public COMPort getCOMPort(){
		return this.deviceComPort;
	}
	
	public void setDeviceHandle(final BmiHandle newMeterHandle){
		this.newMeterHandle = newMeterHandle;
	}
	private void postEvent(short event, Object data){
		// While the device is inactive, events are dropped. Once setActivity(true) has been
		// called, eventHandle must already be set or dispatching throws a NullPointerException.
		if(isDeviceActive){
			this.eventHandle.dispatchEvent(new MeterEvent(event,data));
		}
	}

	public int getTotalResultCount() throws BayerException{
		int resultCount=0;
		String resCount = this.meterInfo.getResultCount();
		// Integer.valueOf throws NumberFormatException for null as well as for non-numeric text.
		// So "12" gives 12, while null or "abc" gives 0.
		try{
			resultCount = Integer.valueOf(resCount);
		}catch(NumberFormatException e){
			resultCount = 0;
		}
		return resultCount;
	}

	public void setActivity(boolean isActive){
		this.isDeviceActive = isActive;
	}

	public Date getMeterDate() throws BayerException{
		return this.meterInfo.getDate();
	}
	
	public boolean readResultData() throws BayerException{
		boolean isSuccess = false;
		// This object is passed as the callback, with an empty name and a null argument. A return
		// of 0, the value of BMI_RC_NO_ERROR, counts as success.
		int readDevice = this.hwPlatform.readDevice(newMeterHandle, "", null, this, readContext);
		if(0==readDevice){
			isSuccess = true;
		}
		return isSuccess;
	}
	
	public boolean stopRead() throws BayerException{
		boolean isSuccess = false;
		int stopRead = this.hwPlatform.stopDataDownload(readContext);
		if(0==stopRead){
			isSuccess = true;
		}
		return isSuccess;
	}
	
	public void setMeterDate(Date date) throws BayerException{
		
		// Both strings come from the same Date, one in the meter's own date format and one in its
		// time format.
		TimeUtil timeUtil = new TimeUtil();
		String meterDate = timeUtil.convertDateToString(date, this.meterInfo.getDateFormat());
		String meterTime = timeUtil.convertDateToString(date, this.meterInfo.getTimeFormat());
		// The date is written before the time. If the date write returns false, the exception is
		// thrown and the time is never written.
		if(!this.setDeviceFeature(METER_DATE, meterDate)){
			throw new BayerException(METER_DATE+" could not be set in device.");
		}
		if(!this.setDeviceFeature(METER_TIME, meterTime)){
			throw new BayerException(METER_TIME+" could not be set in device.");
		}
	}
	
	public void HandleCallback(short funcId, String data){
		
		String callbackName = "Unknown";
		
		// Codes with no case here are only logged and then fall through to the stop below.
		switch (funcId) {
		    case BMI_EVENT_ERROR: 
		    	callbackName = "BMI_EVENT_ERROR";
		    	postEvent(BMI_EVENT_ERROR, data);
		    	break;		        
		    case BMI_EVENT_READ_RESULT: 
		    	callbackName = "BMI_EVENT_READ_RESULT";
		    	this.dataList.add(data);
		    	postEvent(BMI_EVENT_READ_RESULT, data);
		    	break;		       
		    case BMI_EVENT_READ_COMPLETE: 
		    	callbackName = "BMI_EVENT_READ_COMPLETE";
		    	this.isReadSuccess = true;
		    	postEvent(BMI_EVENT_READ_COMPLETE, "Read completed.");
		    	break;		   
		    case BMI_EVENT_READ_CANCELLED: 
		    	callbackName = "BMI_EVENT_READ_CANCELLED";
		    	this.isReadSuccess = false;
		    	postEvent(BMI_EVENT_READ_CANCELLED, "Read cancelled.");
		    	break;		        
		    case BMI_EVENT_READ_FAILED: 
		    	callbackName = "BMI_EVENT_READ_FAILED";
		    	this.isReadSuccess =false;
		    	postEvent(BMI_EVENT_READ_FAILED, "Read failed.");
		    	break;		        
		    default: 
		}
		
		LOG.debug("==HandleCallback : " + data);

		//Stop the read on every event except a read result or a cancellation.
	    if((funcId!= BMI_EVENT_READ_RESULT) && (funcId!= BMI_EVENT_READ_CANCELLED)){
	    	// Unmatched codes such as BMI_EVENT_DEVICE_DETECT also reach this stop. A failed stop
	    	// is only logged, so the callback does not throw BayerException.
	    	try {
	    		LOG.debug ("Calling stop read on event:"+callbackName);
	    		this.stopRead();
	    	
			} catch (BayerException e) {
				LOG.error("Stop read failed for device : " +getDevieId());
				
			}
	    }
	}
	
	public Boolean IsNull(){
		return false;
	}
	

	public boolean setDeviceFeature(String name, String value) throws BayerException {
		/* If feature is not supported in device */			
		MeterInfoType meterInfoType =  MeterInfoType.find(name);
		// Checks run in order: the feature is known, then writable, then its value is among the
		// allowed options. Each failed check throws, so this method returns false only when the
		// device rejects the write.
		if(meterInfoType==MeterInfoType.EMPTY){
			throw new BayerException(name+"is unsupportd in device.");
		}
		
		/* If feature read only */
		boolean isWriteable = meterInfo.isWritableSetting(meterInfoType);
		if(!isWriteable){
			throw new BayerException(name+"is read only feature.");
		}
		boolean hasOptions = meterInfo.isOptionsAvailable(meterInfoType);
		if(hasOptions){
			
			/* If feature is not within allowed options */
			List<String> options = meterInfo.getOptions(meterInfoType);
			boolean isValied = options.contains(value);
			if(!isValied){
				throw new BayerException(name+"value validation failed.");
			}
			// When isDataChanged reports no change, true is returned without contacting the
			// device.
			boolean isDataChangedSinceScanned = meterInfo.isDataChanged(meterInfoType,value);
			/* set the device feature only if the value is different from meter info */
			if(!isDataChangedSinceScanned){
				return true;
			}else{
				boolean isSetDeviceFeature = changeMeterSettings(name,value);
				return isSetDeviceFeature;
			}
		}else{
			// Features without an option list are written every time, even when the value is
			// unchanged.
			boolean isSetDeviceFeature = changeMeterSettings(name,value);
			return isSetDeviceFeature;
		}

	}
	private boolean changeMeterSettings(String name, String value){
		
		// Build the setting request for the meter
		
		String data	= "";
		// For name "BuzzerState" and value "on" this builds <bmi_data><collection
		// name="DeviceInformation"><item name="BuzzerState" value="on" /></collection></bmi_data>.
		data +="<bmi_data>".trim()+"<collection name=\"DeviceInformation\">".trim();
	    data+="<item name=\""+name+"\" ";   	// varName ("Date", "Time", Etc....)
		data+="value=\""+value+"\" ";		    		// Value to be set
		data+="/></collection></bmi_data>";
		
		int setDeviceFeature = this.hwPlatform.setDeviceFeature(newMeterHandle, name, data);
		boolean isSuccess = BmiTypes.RC.OK.Test(setDeviceFeature);
		if(isSuccess){
			LOG.info("Meter Feature '"+name+"' is updated successfully to meter with the value '"+value+"'");			
			// Only a successful write updates the cached MeterInfo, so the cache holds what the
			// device accepted.
			this.meterInfo.updateToMeterInfo(name, value);
			
			return true;
		}
		
		return false;
	}
	
	public boolean isActiveDevice(){
		return isDeviceActive;
	}
	
	public boolean setDeviceLocked(boolean valuetolock) throws BayerException{
		// The return code is judged by BmiTypes.RC.OK.Test, the same way as the setting writes.
		int deviceLocked = hwPlatform.setDeviceLocked(newMeterHandle, valuetolock);
		boolean isSuccess = BmiTypes.RC.OK.Test(deviceLocked);
		if(isSuccess){
			return true;
		}
		return false;
	}

	public boolean setDeviceDetails(String deviceDetails) throws BayerException {
		LOG.info(" Call to hardware platfor");
		// Sends all details in one call under the fixed feature name "SettingFeatureInBulk".
		// Unlike changeMeterSettings, a success here does not update the cached MeterInfo.
		int bulkDeviceFeature = this.hwPlatform.setDeviceDetails(newMeterHandle, "SettingFeatureInBulk", deviceDetails);
		LOG.info(" Retrun value from set device details = "+bulkDeviceFeature);
				
		if(BmiTypes.RC.OK.Test(bulkDeviceFeature)){
			LOG.info("Meter Features are updated successfully to meter with the value '"+deviceDetails+"'");			
			return true;
		}

		return false;
	}
}
