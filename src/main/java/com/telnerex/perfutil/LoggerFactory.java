/*
 * Builds a LoggerImpl and applies the configured level over its INFO default.
 */
package com.telnerex.perfutil;

public class LoggerFactory {
	public static ILogger createLogger(LogConfig config)
	{
		LoggerImpl logger = new LoggerImpl(config);
		logger.setLogLevel(config.LogLevel);
		return logger;
	}
}
