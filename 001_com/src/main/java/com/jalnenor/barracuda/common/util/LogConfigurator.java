/*
 * Finds a log4j properties file and passes its URL to log4j's PropertyConfigurator. Sources are
 * tried in this order: the file in the directory given by CommonUtils.getBarracudaHome, then the
 * same file extracted from GlucofactsMain.jar into that directory, then the system class path,
 * then a resource beside GlobalSettingPropertyURL. Failures in the file and jar steps are logged
 * at debug level and the search goes on. If no source gives a URL, an error is logged and
 * configure is not called.
 */
package com.jalnenor.barracuda.common.util;

import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * <p>
 * Locates log4j.properties and configures log4j with it.
 * </p>
 */
public class LogConfigurator {

    private static final Logger LOG = Logger.getLogger(LogConfigurator.class);


    public static void loadLogConfigurationFile() {

	URL ulogConfig = null;
	try {
	    	    
	    File logConfigFile= new File(CommonUtils.getBarracudaHome()+"/"+ "log4j.properties");
	    
	    // extract the file from the main jar if not present
	    if ( !(logConfigFile.exists()) && (CommonUtils.getBarracudaHome()!=null) ) {
		
		JarFile mainJarFile = new JarFile(CommonUtils.getBarracudaHome() + "/" + "GlucofactsMain.jar");
       
		Enumeration<JarEntry> e = mainJarFile.entries();
		
		while (e.hasMoreElements()) {
		    JarEntry je = e.nextElement();
		    // Matches any entry whose name contains this text, in any folder; if several match,
		    // each is written to the same target file and the last one wins.
		    if (je.getName().contains("log4j.properties")) {
			InputStream in = mainJarFile.getInputStream(je);
			logConfigFile = new File(CommonUtils.getBarracudaHome(), "log4j.properties");
			FileOutputStream fos = new FileOutputStream(logConfigFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			while (in.available()>0)
			    bos.write(in.read());
			bos.close();
			in.close();
		    }
		}
		mainJarFile.close();
		// Set after extraction is attempted; an existing file in the home directory is used
		// directly below.
		ulogConfig = logConfigFile.toURI().toURL();
		
			    } else if (logConfigFile.exists()) {
		ulogConfig = logConfigFile.toURI().toURL();
	    }
	
	} catch (Exception e1) {
	    // Any failure only reaches debug output; if it happened before ulogConfig was set, the
	    // class-path lookups below still run.
	    LOG.debug(e1.getMessage());
	}

	// could be in the jar still
	if (ulogConfig == null){
            ulogConfig = ClassLoader.getSystemResource("log4j.properties");
	}
        if (ulogConfig == null) {
            ulogConfig = GlobalSettingPropertyURL.class.getResource("log4j.properties");
        }

        if (ulogConfig != null) {
            PropertyConfigurator.configure(GlobalSettingsPropertiesUtility.replaceBlankSpace(ulogConfig));
        } else {
            LOG.error("Log4j.properties file does not exist");
        }
    }

}
