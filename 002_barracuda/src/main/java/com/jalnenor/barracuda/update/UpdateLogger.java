package com.jalnenor.barracuda.update;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * This class used as logger for Update check process.
 * 
 */
public class UpdateLogger {

	/**
	 * Log file where messages are logged to.
	 */
	private static final String LOG_FILE = System.getProperty("user.home")+"/GLUCOFACTS Deluxe/logs/"+"UpdateLookup.log";
	
	/**
	 * Instance for this class.
	 */
	private static UpdateLogger updateLogger = null;
	
	/**
	 * File Writer to write log to the file
	 */
	private FileWriter logFile;

	/**
	 * Get instance of this class
	 * 
	 * @return Update logger
	 */
	public static UpdateLogger getInstance()
	{
		// Lazy creation without synchronization; calls from more than one thread could create two
		// instances that both open the log file.
		if (null == updateLogger)
		{
			updateLogger = new UpdateLogger();
		}

		return updateLogger;
	}
	
	/**
	 * Private constructor for the class. Initializes log file.
	 * 
	 */
	private UpdateLogger()
	{
		File logPath = new File(System.getProperty("user.home")+"/GLUCOFACTS Deluxe/logs/");
		if(!logPath.exists())
		{
			// Only the last directory level is created; if the parent folder is missing, mkdir
			// fails and so does opening the writer below.
			logPath.mkdir();
		}
		try {
			// Opening without append mode truncates the log, so each run keeps only its own
			// messages.
			this.logFile = new FileWriter(LOG_FILE);
		} catch (IOException e) {
			System.out.println("Log writing to : "+logPath+"failed");
		}
	}
	
	/**
	 * Methods used for logging debug messages to the log file.
	 * 
	 * @param logLine Log message
	 */
	public void debug(String logLine)
	{
		// Log file could not be opened; fall back to the console
		if (null == this.logFile)
		{
			// When the file could not be opened, messages go to standard output with the same
			// timestamp format.
			System.out.println(new Date().toString()+" :"+logLine);
			return;
		}
		try {
			this.logFile.append(new Date().toString()+" :"+logLine+"\n");
			// Flushed after every line so the log is complete even when the process ends with
			// System.exit.
			this.logFile.flush();
		} catch (IOException e) {
			System.out.println(new Date().toString()+" :"+logLine);
		}
	}
}
