/*
 * Holds the settings that LoggerFactory and LoggerImpl read to build a logger: directory,
 * application name, java.util.logging level, rotation size and file count.
 */
package com.telnerex.perfutil;

import java.util.logging.Level;

public class LogConfig {
	
	protected String LogFileLoc = "";
	/**
	 * Stored as a java.util.logging Level taken from the top-level LoggerLevel; LoggerFactory
	 * reads this field directly.
	 */
	protected Level LogLevel = LoggerLevel.INFO.getLevel();
	protected String CommServer = "";
	protected String ApplicationName = "Unknown";
	
	public int getLogFileSizeLimit() {
		return logFileSizeLimit;
	}
	public void setLogFileSizeLimit(int logFileSizeLimit) {
		// Non-positive values are ignored, so the previous value stays; setNumberOfLogFiles
		// behaves the same way.
		if (logFileSizeLimit > 0)
			this.logFileSizeLimit = logFileSizeLimit;
	}
	public int getNumberOfLogFiles() {
		return numberOfLogFiles;
	}
	public void setNumberOfLogFiles(int numberOfLogFiles) {
		if (numberOfLogFiles > 0)
			this.numberOfLogFiles = numberOfLogFiles;
	}

	protected int logFileSizeLimit = DEFAULT_SIZE;
	protected int numberOfLogFiles = DEFAULT_NUMBER_FILES;
	
	/**
	 * 5*1024*1024 = 5,242,880 bytes per file.
	 */
	public static final int DEFAULT_SIZE = 5*1024*1024;
	public static final int DEFAULT_NUMBER_FILES = 2;

	public LogConfig(String LogFileLoc, String applicationName) {
		// Both values are kept only when the location is non-empty and the name is non-null;
		// otherwise the location stays empty and the name stays Unknown.
		if (LogFileLoc != null && !LogFileLoc.equals("") && applicationName != null) {
			this.ApplicationName = applicationName;
			this.LogFileLoc = LogFileLoc;			
		}
	}
	
	
	
	public String getLogFileLoc() {
		return LogFileLoc;
	}
	public void setLogFileLoc(String logFileLoc) {
		LogFileLoc = logFileLoc;
	}
	public void setLogLevel(LoggerLevel logLevel)
	{
		LogLevel = logLevel.getLevel();
	}
	public String getCommServer() {
		return CommServer;
	}
	public void setCommServer(String commServer) {
		CommServer = commServer;
	}
	public String getApplicationName() {
		return ApplicationName;
	}
	public void setApplicationName(String applicationName) {
		ApplicationName = applicationName;
	}

}
