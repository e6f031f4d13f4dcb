package com.jalnenor.barracuda.update;

import com.jalnenor.barracuda.startup.BayerApplication;
import com.jalnenor.barracuda.startup.BayerApplicationRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.jnlp.DownloadService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

/**
 * This class is used to check whether update for glucofacts available or not.
 * This is used to perform the following tasks.
 * <ul>
 * <li>Looup running Glucofacts instance.</li>
 * <li>Read reuired properties for internet access.</li>
 * <li>Check whether internet conneucitvity exist.</li>
 * <li>Check whether update url accessible or not.</li>
 * <li>Check whether latest update available or not.</li>
 * </ul>
 * 
 */
public class UpdateCheck
{
	/**
	 * Internet class object. This is used to check internet accessibility and
	 * update availability.
	 */
	private AccessInternet updateURL;
	
	/**
	 * List of properties
	 */
	private HashMap<String, String> updateProperties;
	
	/**
	 * Logger object. Used to log debug messages to log file.
	 */
	private UpdateLogger logger;

	/**
	 * Barracuda application object, used to fetch running application info and its properties.
	 */
	private BayerApplication barracudaApp = null;

	/** When the environment variable named by DEBUG_KEY is set and the
	* DEBUG_CONFIG file exists, the entries of that file are added to the
	* update properties, overriding those from the application.
	* 
	*/
	private static final String DEBUG_KEY = "UPDATE.DEBUG"; 
	private static final String DEBUG_CONFIG = System.getProperty("user.home")+"/GLUCOFACTS Deluxe/update_debug.properties";
	
	/**
	 * UpdateCheck Constructor
	 * 
	 * Initializes the logger, read properties from Barracuda instance running
	 * and creates object for accessing Internet
	 * 
	 */
	public UpdateCheck()
	{
		this.logger = UpdateLogger.getInstance();
		this.getBarracudaProperties();
		//Initialize URL which is used to check internet access
		this.updateURL = new AccessInternet(this);
	}

	/**
	 * This obtains the application Update information properties from the running Glucofacts application.
	 *            
	 */
	private void getBarracudaProperties()
	{
		try
		{
			this.logger.debug("Looking up the Glucofacts application instance");
			BayerApplicationRegistry appReg = BayerApplicationRegistry.getInstance();
			List appKeys = appReg.getApplicationKeys();
			// Reset so a value from an earlier lookup never survives; with no registered keys the
			// loop is skipped and the null properties check below ends the process.
			this.barracudaApp = null;
			Iterator itr = appKeys.iterator();
			// Every registered application is visited, so the properties kept are those of the
			// last key returned by the registry.
			while(itr.hasNext())
			{
				this.barracudaApp = appReg.getApplication((String) itr.next());
				// A key that maps to no application ends the process at once, even when another
				// key would have resolved.
				if (null == this.barracudaApp)
				{
					this.logger.debug("No Glucofacts application running, Exiting");
					removeFromCache();	
					System.exit(-1);
				}
				
				this.logger.debug("Application located, getting property");
				this.updateProperties = this.barracudaApp.getApplicationUpdateInfo();
				this.logger.debug("Properties from application: "+this.updateProperties);
			}

			// Reached when no keys are registered or the application returned null; later steps
			// index into this map, so the process cannot continue without it.
			if(null == this.updateProperties)
			{
				this.logger.debug("No properties from glucofacts found, Exiting.");
				removeFromCache();
				System.exit(-1);
			}

			//DEBUG Mode
			if(null != System.getenv(DEBUG_KEY) && new File(DEBUG_CONFIG).exists())
			{
				Properties proxyProps = new Properties();
				// Entries are copied in as strings and replace any application value with the same
				// key. An empty file changes nothing.
				proxyProps.load(new FileInputStream(new File(DEBUG_CONFIG)));
				if(!proxyProps.isEmpty())
				{
					for(Map.Entry<Object, Object> entry : proxyProps.entrySet())
					{
						//Override update properties
						this.updateProperties.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
					}
				}
			}



		}
		catch (Exception e) {
			this.logger.debug("Exception during application lookup : "+e.getMessage());
			this.logger.debug("Lookup application exiting");
			removeFromCache();
			System.exit(-1);
		}
	}


	/**
	 * This method is used to check whether internet access available or not.
	 * If Internet access available then checked for update availability.
	 * 
	 */
	public void checkForUpdate()
	{
		try 
		{
			this.logger.debug("Going to check the internet access.");

			// Check internet access using the URL and then update status in 
			// barracuda properties
			if(!this.isURLExist(this.updateProperties.get("internet_check_url")))
			{	
				// The saved status is "0" when the check fails and "1" when it passes; it is
				// written before exiting so the application can read the outcome.
				this.barracudaApp.saveUpdateProperty("internet_check_status", "0");
				this.logger.debug("No internet access, exiting");
				removeFromCache();
				System.exit(-1);
			}
			this.logger.debug("Internet access avilabe,checking for update URL.");
			this.barracudaApp.saveUpdateProperty("internet_check_status", "1");

			// Check whether update server available or not 
			if(!this.isURLExist(this.updateProperties.get("update_check_url")))
			{	
				this.logger.debug("Update URL not accessable, exiting.");
				removeFromCache();
				System.exit(-1);
			}

			// Check whether latest version available or not
			this.logger.debug("Update URL accessable, Going to check update.");
			this.updateURL.updateAvailable(this.updateProperties.get("update_check_url"));

		}	
		catch (Exception e) {
			this.logger.debug("Exception during update check : "+e.getMessage());
			this.logger.debug("Lookup application exiting");
			removeFromCache();
			System.exit(-1);
		}
		removeFromCache();
	}

	/**
	 * Get properties to access internet and other update parameters.
	 * 
	 * @return Update properties as HashMap
	 */
	public HashMap<String, String> getUpdateProperties()
	{
		return this.updateProperties;
	}

	/**
	 * Check whether URL exist or not
	 * 
	 * @param surl URL
	 * @return <b>true</b> if the URL exist, <b>false</b> otherwise
	 */
	public boolean isURLExist(String surl)
	{
		if(this.updateURL.exists(surl))
		{
			return true;
		}
		return false;
	}

    /**
     * Entry point. Creates an UpdateCheck, runs the update check and exits.
     * 
     * @param args The command line arguments (not used).
     *
     */
    public static void main(String[] args) {

      UpdateCheck  lookup = new UpdateCheck();
      lookup.checkForUpdate();
      System.exit(0);
    }
    
    private void removeFromCache()
    {
    	 // The major version is the first token before '.', '-' or '_', so "1.8.0_292" gives 1 and
    	 // "17.0.2" gives 17.
    	 StringTokenizer st = new StringTokenizer(System.getProperty("java.version"), ".-_");
         System.out.println(st);
         Integer version = Integer.valueOf(Integer.parseInt(st.nextToken()));
         // On a major version of 11 or higher, cache removal is skipped entirely and nothing is
         // logged.
         if(version >= 11)
         {
         	return;
         }

    	this.logger.debug("Cache removal called");
    	try 
    	{
			String fs = System.getProperty( "file.separator" );
			String jnlpLocation = System.getProperty("user.home")+fs+"GLUCOFACTS Deluxe"+fs+"updatejnlpv1_1.jnlp";
			String jnlpHref = "file:///"+jnlpLocation;
			
			this.logger.debug("jnlpHref is "+jnlpHref);
			
		    DownloadService ds = (DownloadService) ServiceManager.lookup("javax.jnlp.DownloadService");
		    this.removeJnlp(jnlpHref, ds);
		    		   
		    //This is for JNLP resource removal
		    String osName = System.getProperty("os.name");
		    // The second attempt builds a platform-specific form of the same path. Both are tried
		    // because removeJnlp only removes a URL that the cache reports as present.
		    if(osName.toLowerCase(Locale.ENGLISH).contains("windows"))
		    {
			    jnlpLocation = jnlpLocation.replace('\\',  '/');
			    jnlpLocation = jnlpLocation.replaceAll("/", "//");
                jnlpHref = "file:/"+jnlpLocation;
		    }
		    else
		    {
		    	// Elsewhere spaces are percent-encoded, so "GLUCOFACTS Deluxe" becomes
		    	// "GLUCOFACTS%20Deluxe".
		    	jnlpLocation = jnlpLocation.replace(" ", "%20");
		    	jnlpHref = "file:///"+jnlpLocation;
		    }
		    this.logger.debug("jnlpHref is "+jnlpHref);
			this.removeJnlp(jnlpHref, ds);
		    
		} 
		catch (UnavailableServiceException e) {
			this.logger.debug(getStackTrace(e));
		}
    }

	private void removeJnlp(String jnlpHref, DownloadService ds)
	{
        
        // This repeats the version test from removeFromCache, so the method does nothing on major
        // version 11 or higher when called on its own.
        StringTokenizer st = new StringTokenizer(System.getProperty("java.version"), ".-_");
        System.out.println(st);
        Integer version = Integer.valueOf(Integer.parseInt(st.nextToken()));
        if(version >= 11)
        {
        	return;
        }
		try
		{
			 URL jnlpURL = new URL(jnlpHref);
              // The resource is removed only when the cache reports it; a URL that is not cached
              // is only logged.
              if(ds.isResourceCached(jnlpURL, null))
              {
  				ds.removeResource(jnlpURL, null);
  				this.logger.debug(jnlpHref+" removed from cache.");
              }
              else
              {
            	  this.logger.debug(jnlpHref+" Not present in cache.");
              }
		}
		catch (MalformedURLException e) {
			this.logger.debug(getStackTrace(e));
		}
		catch (IOException  e) {
			this.logger.debug(getStackTrace(e));
		}
	}
	
	/**
	 * Renders the full stack trace as a string so it can be passed to the single-line debug
	 * logger.
	 */
	private String getStackTrace(Exception e1) {
		StringWriter outStr = new StringWriter();
		PrintWriter outPrintWr = new PrintWriter(outStr);
		e1.printStackTrace(outPrintWr);
		return outStr.toString();
	}
}
