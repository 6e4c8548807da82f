/*
 * Declares the logging calls that LoggerImpl implements: capitalised methods take a function name,
 * lowercase ones omit it, and variants add a job id or a level from the nested LoggerLevel enum.
 */
package com.telnerex.perfutil;

public interface ILogger {
	
	/**
	 * Nested enum, separate from the top-level LoggerLevel; implementers see this one under that
	 * name.
	 */
	enum LoggerLevel{
		LOG_DISABLE,
		LOG_ERROR,
		LOG_INFO,
		LOG_TRACING,
		LOG_DETAILS,
		LOG_VERBOSE
	}
	
	void debug(String umessage, Object... argList);

	void DebugJob(String function, double jobID, String umessage, Object... argList);
	void DebugJob(LoggerLevel debuglvl, String function, double jobId, String umessage, Object... argList);
	void Debug(String function, String umessage, Object... argList);
	void DebugLvl(String function, LoggerLevel debuglvl, String umessage, Object... argList);
	void DebugLvl(String function, LoggerLevel debuglvl, double jobId, String umessage, Object... argList);
	void Error(String function, String umessage, Object... argList);
	
	void debugLvl(LoggerLevel debuglvl, String umessage, Object... argList);
	void debugLvl(LoggerLevel debuglvl, double jobId, String umessage, Object... argList);
	void error(String umessage, Object... argList);

}
