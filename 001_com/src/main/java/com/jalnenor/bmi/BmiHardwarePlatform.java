package com.jalnenor.bmi;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.bmi.hardware.BmiConstants;
import com.jalnenor.bmi.hardware.BmiGlucoMeter;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * This class loads the BMI(biomedical interface) JNI library, used to interact
 * with GH/GB meter. This class is implemented as singleton. 
 * The BMI library loaded is based on the platform GF deluxe is running. 
 *
 */

public class BmiHardwarePlatform implements BmiConstants, IBarracudaConstants {
	private static final Logger LOG = Logger.getLogger(BmiHardwarePlatform.class);

	/**
	 * The upper-case words are placeholders, replaced in the constructor by plain string
	 * substitution.
	 */
	private static String BMI_INIT_STRING_NO_DLL_PATH = 
							"<bmi_data> <collection name=\"initialization_args\" >" +
  		                    "<item name=\"definition_path\" value=\"METER_DEF_DIR\"/> " + 
  		                    "<item name=\"master_def_file\" value=\"METER_DEF_FILE\" /> " + 
  		        			"<item name=\"log_path\" value=\"LOG_PATH\"/>" +
							"</collection></bmi_data>";
	/**
	 * This variant also names the OS, the architecture and the DCF directory, for when the library
	 * is not in the working directory.
	 */
	private static String BMI_INIT_STRING_DLL_PATH = 
  		                    "<bmi_data> <collection name=\"initialization_args\" >" +
				    		"<item name=\"definition_path\" value=\"METER_DEF_DIR\"/> " + 
				    		"<item name=\"master_def_file\" value=\"METER_DEF_FILE\" /> " + 
				    		"<item name=\"log_path\" value=\"LOG_PATH\"/>" +
				    		"<item name=\"target_os\" value=\"TARGET_OS\" /> "+
				    		"<item name=\"target_platform\" value=\"ARCHITECTURE\" /> "+
				    		"<item name=\"dcf_installation_path\" " +
                            "value=\"DCF_PATH\" /> </collection></bmi_data>";	
	private static String DLL_LOG_DIR_PATH = "GLUCOFACTS Deluxe";
	/**
	 * Singleton instance; it is created only by the synchronized getInstance.
	 */
	public static BmiHardwarePlatform jniLoader = null;
	/**
	 * Shared system handle; restartSystem replaces it with a fresh handle.
	 */
	private static BmiHandle usage = null;
	private final Bmi bmiInstance; //JNI instance to interact with meter
	private BmiCallback sysCallback; //callback to pass BMI error messsages
	private BmiHandle hwHandle; 
	private boolean isStartMonitor = false;  //set when start monitoring GF deluxe
	private boolean isSystemRunning = false; // set when actual start of interaction
	                                         // with device
	private String bmiConfigFileDir;
	
	private final String bmiConfigFileName;
	
	private final GlobalPropertiesCacheManager globalPropertyCache;
	private final GlobalSettings globalSettings;
	
    private String startSystemMessage = BMI_INIT_STRING_NO_DLL_PATH;
    private String dcfPath;
    private final String targetOS;
    private String bmiLibraryPath;
    private final String fileSep;
    private final String strCurrDir;
    private final String strUserHome;
    private final String bmiLibrary;
    String strDCFPath;
    
	protected boolean isDeviceLocked = false;

	/**
	 * Private constructor which prepares the BMI initialization arguments
	 * based on platform.
	 * 
	 */
	private BmiHardwarePlatform(){
		
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();

		globalSettings = globalPropertyCache.getGlobalSettings();

		bmiLibrary = globalSettings.getBmiJniLibrary();
		bmiLibraryPath = globalSettings.getBmiJniLibrary();
		// This value is overwritten by the next line.
		bmiConfigFileDir = globalSettings.getBmiJniLibrary();

		bmiConfigFileDir = globalSettings.getBmiMeterdefDir();
		bmiConfigFileName = globalSettings.getBmiMeterdefFile();
		targetOS=System.getProperties().getProperty("os.name");
		strCurrDir=System.getProperties().getProperty("user.dir");
		strUserHome=System.getProperties().getProperty("user.home");

		fileSep = System.getProperties().getProperty("file.separator");
		String logDirPath = strUserHome + fileSep + DLL_LOG_DIR_PATH + fileSep + "logs"; 
			
		// First search if the dll exist in current directory
		boolean pathExist = false;
		// listFiles returns null when the working directory cannot be listed, which would throw
		// here. Matching is by substring, so any file whose name contains the library name counts.
		for ( File file_ : (new File(strCurrDir)).listFiles() ) {
			    if ( file_.isFile() && -1 != file_.getName().indexOf(bmiLibrary) ) {
			    	pathExist = true;
			        break;
			    }
		}
		
		// Check if the log dir path exist, if not create it
		File f = new File(logDirPath);
		// A failed mkdirs is not checked; the path is passed on to BMI regardless.
		if (!f.exists())
			f.mkdirs();

		// if dll exist in current dir, use it from there
		if ( pathExist ) {
			strDCFPath=strCurrDir;
			startSystemMessage = BMI_INIT_STRING_NO_DLL_PATH;
			// The helper DLLs are then looked up as ".//…" in the working directory.
			dcfPath="./";
		}
		else {
			// For Windows
			if ( targetOS.startsWith( "Windows" ) ) {
				String bits = "Win";
				// sun.arch.data.model gives the JVM bitness, e.g. "64", so the path becomes
				// "/dcf/Win/64".
				String strIs64=System.getProperties().getProperty("sun.arch.data.model"); 
				dcfPath = "/dcf/" + bits + "/" + strIs64;
				strDCFPath=strCurrDir + fileSep + "dcf" + fileSep + bits + fileSep + strIs64;
				// For example "./dcf/Win/64/" followed by the library name, which is later handed
				// to System.loadLibrary.
				bmiLibraryPath="." + dcfPath + "/" + bmiLibrary;
			}
			// Any other OS is treated as Mac OS
			else {
				String bits = "Mac";
				String strIs64=System.getProperties().getProperty("sun.arch.data.model"); 
				dcfPath = "/dcf/" + bits + "/" + strIs64;
				strDCFPath=strCurrDir + fileSep + "dcf" + fileSep + bits + fileSep + strIs64;
				bmiLibraryPath="." + dcfPath + "/" + bmiLibrary;
			}
			// fill in the values to start system method
			startSystemMessage = BMI_INIT_STRING_DLL_PATH;
		}
	        
    	// replace variables in the xml string with required values
		startSystemMessage = startSystemMessage.replace("DCF_PATH", strDCFPath);
		// Order matters only in that every placeholder must be replaced. Placeholders absent from
		// the chosen template are simply left alone.
		startSystemMessage = startSystemMessage.replace("METER_DEF_DIR", "./"+bmiConfigFileDir+ "/");
		startSystemMessage = startSystemMessage.replace("METER_DEF_FILE", bmiConfigFileName);
		startSystemMessage = startSystemMessage.replace("TARGET_OS", targetOS);
		startSystemMessage = startSystemMessage.replace("ARCHITECTURE", System.getProperties().getProperty("os.arch"));
		startSystemMessage = startSystemMessage.replace("LOG_PATH", logDirPath);
        
		LOG.info("BMI initialization_args : " + startSystemMessage);

        //instantiate BMI object
        this.bmiInstance = new  Bmi();

        // The handle is created empty here; StartSystem is expected to fill in its id.
        usage  = new BmiHandle();
            
	}

	/**
	 * Creates a single instance, if instance already exist returns previous
	 * instance.
	 * 
	 * @return singleton object for this class
	 */
	public synchronized static BmiHardwarePlatform getInstance(){
		// The constructor runs at most once; a failure in it leaves jniLoader null, so the next
		// call tries again.
		if (jniLoader == null) 
			jniLoader = new BmiHardwarePlatform();			
		return jniLoader;
	}

	/**
	 * Loads the BMI JNI library and starts the BMI system. 
	 * 
	 * @param sysCallback BMI callback used to pass debug message from BMI library
	 * @return BmiHandle object used for meter interaction.
	 * @throws BayerException
	 */
	public BmiHandle loadBmiInterface(BmiCallback sysCallback) throws BayerException {
        // bmiLibraryPath comes from settings and can only be null if the setting is missing.
        if (bmiLibraryPath == null) {
			LOG.error("BMI JNI library load failed, lib not located.");
			throw new BayerException("BMI JNI library load failed, lib not located.");
		}
		
        if (sysCallback == null) {
			LOG.error("BMI JNI library load failed, BmiCallback not correct.");
			throw new BayerException("BMI JNI library load failed, BmiCallback not correct.");
		}
		
		this.sysCallback = sysCallback;
        try {
        	
            // The helper DLLs are loaded before the main library, which depends on them on
            // Windows.
            if ( targetOS.startsWith( "Windows" ) ) {
            	// Load the helper DLLs if they are present
        		if(new File("." + dcfPath + "/pthreadVC2.dll").exists()){
        			LOG.info("Loading library : " + "." + dcfPath + "/pthreadVC2.dll");
        			// The path is passed to loadLibrary rather than load. Errors such as
        			// UnsatisfiedLinkError are not Exceptions, so they escape this catch.
        			System.loadLibrary( "." + dcfPath + "/pthreadVC2");
        		}
        		if(new File("." + dcfPath + "/gihgbapi.dll").exists()){
        			LOG.info("Loading library : " + "." + dcfPath + "/gihgbapi.dll");
        	        System.loadLibrary( "." + dcfPath + "/gihgbapi");
        		}
            }
        }
        catch(Exception e) {
			LOG.error("BMI JNI library load failed: "  + bmiLibraryPath);
			throw new BayerException("BMI JNI library load failed: " + bmiLibraryPath);
        }
            
        // Any OS that is neither Windows nor Mac loads nothing, and the first native call then
        // fails with UnsatisfiedLinkError.
        try {
       		// Load the library
    		if ( targetOS.startsWith( "Windows" ) )
            	System.loadLibrary( bmiLibraryPath );
    		else if ( targetOS.startsWith( "Mac") ) 
    			System.load(strDCFPath + "/" + bmiLibrary + ".jnilib");
        }
        catch(Exception e) {
			LOG.error("BMI JNI library load failed: " + bmiLibraryPath);
			throw new BayerException("BMI JNI library load failed: " + bmiLibraryPath);
		}
        
        // Start the system for interaction with meter
        short rc = bmiInstance.StartSystem( startSystemMessage, sysCallback, usage  );
        // Marked as running before the return code is checked, so a failed start still lets
        // stopSystem call StopSystem.
        isSystemRunning = true;
        LOG.info("StartSystem returned " + rc);
        String message = "StartSystem ";

        //check whether BMI StartSystem returned without any error or not
		checkReturnCode(message,rc);
            
		// hwHandle and usage refer to the same object; restartSystem replaces both together.
		hwHandle = usage;
        return usage;

    }

	/**
	 * Stops the BMI system and starts it again with a new handle.
	 * 
	 * @return true if StartSystem returned OK
	 */
    public boolean restartSystem() {    	
    	// Returns false if loadBmiInterface never succeeded in storing a callback.
    	if ( sysCallback == null )
    		return false;

    	if ( usage.IsNull() )
    		return false;
    	
    	// If monitoring was turned on, then turn it off
    	if (isStartMonitor)
    		stopMonitor("");
    	
    	stopSystem();    	
        try {
            // The pause gives the native system time to shut down before it is started again; an
            // interrupt only shortens it.
            Thread.sleep( 5000 );
        } catch (InterruptedException e) {
            // do nothing
        }
        
        // hwHandle follows the new handle, so later calls use the restarted system.
        usage  = new BmiHandle();
        hwHandle = usage;

        short rc = bmiInstance.StartSystem( startSystemMessage, sysCallback, usage );
        isSystemRunning = true;

        LOG.info("Restart returned " + rc);

        // Return codes other than OK are reported as false, including ENDOFDATA.
        if ( BmiTypes.RC.OK.Test(rc) ) {
            return true;
        }
        else {
            return false;
        }
    }

	/**
	 * 
	 * Checks the return code from bmi.
     * 
	 * @param message to be logged before return code as error if the return code is not equal to success.
	 * @param rc return code from BMI library
	 * @throws BayerException, if the return code is neither OK nor end of data
	 */
	public static void checkReturnCode ( String message, short rc ) throws BayerException {
        // See if the operation was successful
        if ( BmiTypes.RC.OK.Test(rc) ) {
        	LOG.info(message + " returned OK" );
            return;
        }
        else if ( BmiTypes.RC.ENDOFDATA.Test(rc) ) {
        	LOG.info(message + " returned EOD" );
            return;
        }
        else if ( BmiTypes.RC.NOTCONNECTED.Test(rc) ) {
			// A disconnected meter is logged and then also thrown as an error below.
			LOG.info(message + " meter disaconnected");
		}
        	
		LOG.info(message + "returned an Error, code=" + rc);        
		throw new BayerException(message + "returned an Error, code=" + rc);     
    }
    
	/**
	 * 
	 * Request information from the BMI system. 
     * 
	 * @param enumeration_type BmiTypes.ENUM_TYPE value for different type of information
	 * @param parameters Parameters passed along with enumeration type
	 * @param enumeration_data StringBuffer where the response data is stored
	 * @return BMI return code
	 */
	public short enumerate(String enumeration_type, String parameters, StringBuffer enumeration_data) {
		// Not guarded against a null handle; it throws NullPointerException if called before
		// loadBmiInterface.
		return bmiInstance.Enumerate(hwHandle, enumeration_type, parameters, enumeration_data);
	}
	
	/**
	 * Instructs BMI to start device monitoring.
	 * 
	 * @param start_monitor_args String defines what needed to monitor
	 * @return BMI return code
	 */
	public short startMonitor( String start_monitor_args ) {
		// Check that you have a valid handle to the BMI system
		if (hwHandle.IsNull()) {
			// -1 matches no RC value, so callers can tell it apart from native codes.
			return -1;
		}
		
		// Set before the native call, so a failed start still counts as monitoring for
		// stopMonitor.
		isStartMonitor = true;
		LOG.debug( "Calling start monitor :" + start_monitor_args);
		
		return bmiInstance.StartMonitor( hwHandle, "", start_monitor_args );
	}

	/**
	 * Instructs BMI to stop device monitoring.
	 *  
	 * @param stop_monitor_args Defining what to be stopped
	 * @return BMI return code
	 */
	public short stopMonitor( String stop_monitor_args ) {
		// Check that you have a valid handle to the BMI system
		if (hwHandle.IsNull()) {
			return -1;
		}
		
		// Prevents a second StopMonitor for a single start.
		if(!isStartMonitor)
			return -1;
		
		isStartMonitor = false;
		LOG.debug( "Calling stop monitor :" + stop_monitor_args);
		
		return bmiInstance.StopMonitor( hwHandle, stop_monitor_args );
	}

	/**
	 * Stops the system for interaction with the device.
	 * 
	 * @return BMI return code
	 */
	public short stopSystem() {
		// Check that you have a valid handle to the BMI system
		if (hwHandle.IsNull()) {
			return -1;
		}
		
		if(!isSystemRunning)
			return -1;
		
		// If monitoring was turned on, then turn it off
    	if (isStartMonitor)
    		stopMonitor("");

		LOG.debug( "Calling stop system.");
		// Cleared before the native call, so a repeated stopSystem returns -1 even when StopSystem
		// failed.
		isSystemRunning = false;
		return bmiInstance.StopSystem( hwHandle );
	}

	/**
	 * Returns information about the given device or port handle.
	 * 
	 * @param deviceHandle to get information about meter 
	 * @param inputXML to supply input to BMI
	 * @param outputXML to store output information back to client
	 * @return BMI return code
	 */
	public int getDeviceDetails( BmiHandle deviceHandle, String inputXML, StringBuffer outputXML) {
		if (hwHandle.IsNull())
			return -1;

		return bmiInstance.GetDeviceDetails( hwHandle, deviceHandle, inputXML, outputXML );
	}

	/**
	 * Request data from an attached medical device instrument
	 * 
	 * @param deviceHandle BmiHandle
	 * @param filter String requet
	 * @param downloadData String response
	 * @param callback BmiCallback points to GlucoMeter
	 * @param dataQueryHandle BmiHandle used to start and end result call back data from BMI
	 * @return BMI return code
	 */
	public int readDevice(BmiHandle deviceHandle, String filter, StringBuffer downloadData, BmiGlucoMeter callback, BmiHandle dataQueryHandle) {
		if (hwHandle.IsNull())
			return -1;
		
		LOG.debug( "Calling read data : " + filter);
		return bmiInstance.ReadDevice( hwHandle, deviceHandle, filter, downloadData, callback,  dataQueryHandle);
		
	}	

	/**
	 * Stops the BMI data download.
	 * 
	 * @param dataQueryHandle handle of the data request
	 * @return BMI return code
	 */
	public int stopDataDownload(BmiHandle dataQueryHandle) {
		if (hwHandle.IsNull())
			return -1;
		
		LOG.debug( "Calling stop satadownload.");
		return bmiInstance.EndRead( hwHandle, dataQueryHandle );
		
	}	
	
	/**
	 * On a per-handle basis, set a given device or port feature to a value.
	 * 
	 * @param deviceHandle BmiHandle
	 * @param featureName to set
	 * @param featureValue value to set
	 * @return BMI return code
	 */
	public int setDeviceFeature(BmiHandle deviceHandle, String featureName, String featureValue) {
		if (hwHandle.IsNull())
			return -1;

		return bmiInstance.SetDeviceFeature( hwHandle, deviceHandle, featureName, featureValue);
	}

	/**
	 * Checks if device is locked or not.
	 *
	 * @return true if the device is locked
	 */
	public boolean isDeviceLocked(){
		// This flag is never changed by setDeviceLocked.
		return isDeviceLocked;
	}
	/**
	 * Locks and unlocks the device.
	 * 
	 * @param deviceHandle BmiHandle
	 * @param lock, true - locks device, false - otherwise
	 * @return BMI return code
	 */
	public int setDeviceLocked( BmiHandle deviceHandle, boolean lock ) {
		// The lock is sent as byte 1, the unlock as byte 0.
		int locked = 0;
		if ( lock ) 
			locked = 1;
		// Unlike the other calls, this does not check hwHandle first.
		return bmiInstance.DeviceLockUnlock( hwHandle, deviceHandle, (byte)locked );
	}
	/**
	 *  Cheks if the device monitor is started
	 *  @return boolean to check if device monitor is started or not
	 */
	public boolean isMonitorStarted(){
		return isStartMonitor;
	}
	/**
	 * Sets the given details to the device.
	 * 
	 * @param deviceHandle BmiHandle
	 * @param filter String
	 * @param detailType_value String
	 * @return BMI return code
	 */
	public int setDeviceDetails( BmiHandle deviceHandle, String filter, String detailType_value ) {
		if (hwHandle.IsNull())
			return -1;		
		
		return bmiInstance.SetDeviceDetails( hwHandle, deviceHandle, filter, detailType_value );
	}

}
