/*
 * Wraps a named java.util.logging Logger that writes through a rotating FileHandler formatted by
 * CVLogFormat. Every public logging method funnels into logMessage, which prefixes the job id and
 * function name, expands the printf-style message, and logs at the java.util.logging level mapped
 * from ILogger.LoggerLevel. Calls without an explicit level use the logger's current level,
 * translated back by getDefaultLevel.
 */
package com.telnerex.perfutil;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class  LoggerImpl implements ILogger {
	
	private Logger logger;
	private CVLogFormat formatter;
	
	protected LoggerImpl(LogConfig config) {
		// Loggers are shared per name, so a second instance for the same application reuses the
		// first one's handler and skips the setup below.
		logger = Logger.getLogger(config.getApplicationName());
		if (logger.getHandlers().length == 0)
		{
			FileHandler fh = null;
			String completeFileLoc = null;
			try {
				if (config.getLogFileLoc() != null && !config.getLogFileLoc().equals(""))
				{
					// The platform's separator, e.g. location "logs" and application "App" give
					// "logs/App.log" ("logs\App.log" on Windows).
					completeFileLoc = config.getLogFileLoc() + File.separator + config.getApplicationName();
				}
				else
				{
					completeFileLoc = config.getApplicationName();
				}
				
				// App becomes App.log, while App.log is kept as it is.
				if (!completeFileLoc.endsWith(".log"))
				{
					completeFileLoc += ".log";
				}

				// Rotates across getNumberOfLogFiles files of up to getLogFileSizeLimit bytes each
				// and appends to existing files. With a count above 1 and no %g in the name,
				// FileHandler adds the generation number at the end, e.g. App.log.0.
				fh = new FileHandler(completeFileLoc,config.getLogFileSizeLimit(), config.getNumberOfLogFiles(), true);
				logger.addHandler(fh);
				logger.setLevel(logLevelMapping.get(LoggerLevel.LOG_INFO));
				//Default level.
				formatter = new CVLogFormat();
				fh.setFormatter(formatter);
			} catch (SecurityException e) {
				e.printStackTrace();
			} 
			catch (IOException e) {
				e.printStackTrace();
			}	
		}
	}
	
	protected void setLogLevel(Level logLevel)
	{
		logger.setLevel(logLevel);
	}
	
	@Override
	public void Debug(String function, String umessage, Object... argList) {
		logMessage(function, umessage, 0, getDefaultLevel(), argList);
	}

	@Override
	public void DebugJob(String function, double jobID, String umessage, Object... argList) {
		logMessage(function, umessage, jobID, getDefaultLevel(), argList);
	}
	
	@Override
	public void DebugJob(LoggerLevel debugLevel,String function, double jobID, String umessage, Object... argList)
	{
		logMessage(function, umessage, jobID, debugLevel, argList);
	}
	
	@Override
	public void DebugLvl(String function, LoggerLevel debugLevel, String umessage, Object... argList) {
		logMessage(function, umessage, 0, debugLevel, argList);
	}
	
	@Override
	public void DebugLvl(String function, LoggerLevel debugLevel,double jobId, String umessage, Object... argList) {
		logMessage(function, umessage, jobId, debugLevel, argList);
	}

	
	@Override
	public void Error(String function, String umessage, Object... argList) {
		logMessage(function, umessage, 0, LoggerLevel.LOG_ERROR, argList);
	}

	@Override
	public void debug(String umessage, Object... argList) {
		logMessage(null, umessage, 0, getDefaultLevel(), argList);
	}
	
	@Override
	public void debugLvl(LoggerLevel debugLevel, String umessage,	Object... argList) {
		logMessage(null, umessage, 0, debugLevel, argList);
	}

	@Override
	public void debugLvl(LoggerLevel debugLevel, double jobID, String umessage, Object... argList) {
		logMessage(null, umessage, jobID, debugLevel, argList);
	}
	
	@Override
	public void error(String umessage, Object... argList) {
		logMessage(null, umessage, 0, LoggerLevel.LOG_ERROR, argList);
	}
	
	private void logMessage(String functionName, String umessage, double jobID, LoggerLevel debugLevel, Object... argList){
		
		if (functionName == null || functionName.equals(""))
			functionName = "#####";
		
		 // Example: jobID 0, function null, umessage "n=%d", argument 3 gives "###  #####::n=3";
		 // job id 7 prints as 7.0 because it is a double. String.format throws if the arguments do
		 // not fit umessage.
		 logger.log(logLevelMapping.get(debugLevel), 
				    String.format("%s  %s::%s",
						           (jobID == 0) ? "###" : String.valueOf(jobID),
							       functionName,
							       String.format(umessage, argList)
							       ));
	}
	
	 private LoggerLevel getDefaultLevel()
	 {
		 Level defaultLevel = logger.getLevel();
		 // When the level is set, messages logged at it pass the threshold unless it is OFF. A
		 // null level, or one such as WARNING or CONFIG, falls back to LOG_INFO.
		 if (defaultLevel == Level.OFF)
	    		return LoggerLevel.LOG_DISABLE;
			else if (defaultLevel == Level.INFO)
				return LoggerLevel.LOG_INFO;
			else if (defaultLevel == Level.FINE)
				return LoggerLevel.LOG_TRACING;
			else if (defaultLevel == Level.FINER)
				return LoggerLevel.LOG_DETAILS;
			else if (defaultLevel == Level.FINEST)
				return LoggerLevel.LOG_VERBOSE;
			else if (defaultLevel == Level.SEVERE)
				return LoggerLevel.LOG_ERROR;
			return LoggerLevel.LOG_INFO;	 
	 }
	
	/**
	 * Used by logMessage and by the constructor's INFO default; each of the six constants has an
	 * entry.
	 */
	public static Hashtable<LoggerLevel, Level> logLevelMapping = new Hashtable<LoggerLevel, Level>();
	
	static {
		logLevelMapping.put(LoggerLevel.LOG_DETAILS, Level.FINER);
		logLevelMapping.put(LoggerLevel.LOG_DISABLE, Level.OFF);
		logLevelMapping.put(LoggerLevel.LOG_ERROR, Level.SEVERE);
		logLevelMapping.put(LoggerLevel.LOG_INFO, Level.INFO);
		logLevelMapping.put(LoggerLevel.LOG_TRACING, Level.FINE);
		logLevelMapping.put(LoggerLevel.LOG_VERBOSE, Level.FINEST);			
	}
}
