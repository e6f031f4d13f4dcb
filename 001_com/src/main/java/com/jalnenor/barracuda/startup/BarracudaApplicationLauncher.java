/*
 * Starts the main application jar as a child Java process and waits for it to end. main takes the
 * application type and an optional Java path from the arguments. The constructor works out the
 * application directory and the path of GlucofactsMain.jar, and sets that path to null when no
 * such file exists. launchBarracuda builds a platform-specific java command line, runs it in the
 * application directory and passes it to runProcess. runProcess reads the child's output and error
 * streams on two threads until the child exits, after which main exits.
 */
package com.jalnenor.barracuda.startup;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * PC-Barracuda is started using this class.
*/
public class BarracudaApplicationLauncher {

    private static final Logger LOG = Logger.getLogger(BarracudaApplicationLauncher.class);
    /**
     * Static and changeable: main replaces it with args[1] before the launcher is built. A value
     * other than "java" gets "java" appended, so it must be a directory ending in a separator; for
     * example, "/opt/jdk/bin/" becomes "/opt/jdk/bin/java". Only the macOS branch uses it.
     */
    private static String STR_JAVA_PATH = "java";
    private String strJarFilePath;
    private String strFileDir;
    private String STR_APPLICATION_TYPE = "PC-Barracuda";



    /**
     * BarracudaApplicationLauncher
     * @param application_type - application type
     */
    public BarracudaApplicationLauncher(String application_type){
        // This value is passed to the child as its last command-line argument.
        STR_APPLICATION_TYPE = application_type;

        if(application_type.equals("PC-Barracuda")) {
        	// On non-Windows systems the application path comes from BarracudaStartup,
        	// otherwise from the BARRACUDA_HOME environment variable.
        	if(LicenseAgreementBuilder.macOS) {
        		strFileDir = BarracudaStartup.getApolloBarracudaPath();
        	}else {
        		strFileDir = System.getenv("BARRACUDA_HOME");
        	}
        }else {
			 // Any other application type uses the current working directory as its application
			 // directory.
			 strFileDir = System.getProperty("user.dir");
			 LOG.info(strFileDir);
        }
        // For example, with BARRACUDA_HOME=/opt/app and separator "/", this gives
        // "/opt/app/GlucofactsMain.jar". If the variable is unset, the string becomes
        // "null/GlucofactsMain.jar", which fails the isFile check below.
        strJarFilePath = strFileDir + System.getProperty("file.separator") + "GlucofactsMain.jar";

        // A null path is how isBarracudaFound and main learn that there is nothing to launch.
        if(!(new File(strJarFilePath)).isFile()){
            strJarFilePath = null;
        }
    }

    /**
     * isBarracudaFound
     * @return boolean
     */
    public boolean isBarracudaFound() {
        if(strJarFilePath!=null) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * launchBarracuda
     * @return boolean
     */
    public boolean launchBarracuda(){
    	// Runs in the caller's thread until the child ends (run, not start: main exits right after),
    	// and always returns true regardless of whether the launch succeeds.
    	new Thread(){
    		@Override
    		public void run() {
    	        String[] commands        = null;

    	        Runtime rt            = Runtime.getRuntime();
    	        Process jarProcess    = null;

    	        if(LicenseAgreementBuilder.macOS) {
    	        	// The Dock icon is taken from a file in the application directory, so the
    	        	// application directory must hold that file for the icon to show.
    	        	String iconPathFinal ="-Xdock:icon="+strFileDir + System.getProperty("file.separator") +".meter_medium.png";
    	        	if(STR_JAVA_PATH.equals("java")) {
	        	        commands        = new String[] { STR_JAVA_PATH ,"-XX:+IgnoreUnrecognizedVMOptions", "-XX:MaxPermSize=128m", "-Xms128m", "-Xmx512m", "-Xdock:name=Bayer Glucofacts", iconPathFinal, "-jar", strJarFilePath ,STR_APPLICATION_TYPE};
    	        	}else {
	        	        commands        = new String[] { STR_JAVA_PATH + "java" ,"-XX:+IgnoreUnrecognizedVMOptions", "-XX:MaxPermSize=128m", "-Xms128m", "-Xmx512m", "-Xdock:name=Bayer Glucofacts",iconPathFinal, "-jar", strJarFilePath ,STR_APPLICATION_TYPE};
    	        	}
    	        }else {
    	        	// Here the JVM options follow -jar; the java launcher still takes them as JVM options.
    	        	commands        = new String[] { "java"  ,"-jar","-XX:+IgnoreUnrecognizedVMOptions", "-XX:MaxPermSize=128m", "-Xms128m", "-Xmx512m", strJarFilePath ,STR_APPLICATION_TYPE};

    	        }
    	        try{
    	            // A null environment makes the child inherit this process's environment. The
    	            // working directory is the application directory found by the constructor. Any
    	            // failure here is only logged at debug level.
    	            jarProcess    = rt.exec(commands,null,new File(strFileDir));
    	            runProcess(jarProcess);
    	        }catch (Exception ex) {
    	            LOG.debug("Launching PC-Barracuda fail: "+ex.getMessage());
    	        }
    		}
    	}.run();
        return true;
    }

     private void runProcess(Process jarProcess) throws Exception{


            StringBuffer stdout = new StringBuffer();
            StreamPumper stdoutPumper;
            StringBuffer strBufferError = new StringBuffer();
            StreamPumper errorPumper;

            stdoutPumper = new StreamPumper(jarProcess.getInputStream(), stdout);
            errorPumper = new StreamPumper(jarProcess.getErrorStream(),strBufferError);


            // Both readers start before waitFor, so the child's output keeps being read while it
            // runs. Without that, a child that writes more than the pipe buffer holds could block
            // forever, and waitFor would never return.
            stdoutPumper.start();
            errorPumper.start();

            jarProcess.waitFor();

            stdoutPumper.join();
            errorPumper.join();





            // The process has already ended at this point, so this second waitFor returns its exit
            // value at once.
            int exitValue = jarProcess.waitFor();
            String err = strBufferError.toString();


            if (strBufferError.length()>0) {
                  LOG.debug("Error while launching A-Barr: Exit Code " +exitValue+ " Error code : " +err );
            }
     }


    private class StreamPumper extends Thread {

        private final InputStream is;

        public StreamPumper(InputStream theIs, StringBuffer sb) {
            is = theIs;
        }


        @Override
        public void run() {
           BufferedReader br = null;
            try {

                br = new BufferedReader(new InputStreamReader(is));
                String str;

                // The first line read here is dropped; clearBuffer then reads to the end of the
                // stream and logs the lines at debug level. The net effect is that the stream is
                // read until it ends.
                while((str = br.readLine()) != null){
                     if (str != null) {
                         clearBuffer(br);
                     }
                     br.readLine();
                }
           }

           catch (Exception e) {
                LOG.error("Exception:"+e.getStackTrace());
            } finally {
                try {
                    clearBuffer(br);
                } catch (IOException e) {
                    LOG.error("Exception:"+e.getStackTrace());
                }
            }
        }
   }



    /**
     * @param bufferedReader
     * @throws java.io.IOException
     */
    private void clearBuffer(BufferedReader bufferedReader) throws IOException {
        // Reads until readLine returns null, which also logs that final null. Read errors are
        // caught here and logged at debug level, not passed on.
        try {
            String str = bufferedReader.readLine();

            while(str  != null){
                str = bufferedReader.readLine();
                LOG.debug(str);
            }
        }
        catch (IOException cme) {
             LOG.debug(cme.getMessage());
       }
    }

    /**
     * main method
     * @param args
     */
    public static void main(String[] args)  {
        /*  args[0]: application type
         *  args[1]: Java path [optional]
         */

        String application_type = "PC-Barracuda";  // default is allocated to PC-Barracuda

        // The second argument, if given, is the Java path
        if(args.length==2) {
            STR_JAVA_PATH = args[1];
	    application_type = args[0];
        }else if(args.length==1) {
            application_type = args[0];
        }
	for(int i=0;i<args.length;i++) {
	   LOG.info(":::args["+i+"]"+args[i]);
	}

	BarracudaApplicationLauncher barracudaApplicationLauncher = new  BarracudaApplicationLauncher(application_type);
	if(barracudaApplicationLauncher.isBarracudaFound()){
	           barracudaApplicationLauncher.launchBarracuda();
	}else {
	    LOG.info("Barracuda not found for : "+application_type);
	}
	LOG.info("exiting");
	// Exits once the child has ended, or at once when no jar was found.
	System.exit(0);
    }
}
