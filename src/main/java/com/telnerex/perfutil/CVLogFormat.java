/*
 * Formats each log record as one line: process id, thread id (### when it is 0), current time from
 * Utils.now and the record's message, separated by two spaces and ended with a newline.
 */
package com.telnerex.perfutil;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class CVLogFormat extends SimpleFormatter{
    private String SPACE_CHAR = " ";
    
    public synchronized String format(LogRecord record) {
		super.format(record);
		StringBuilder tmpBuilder = new StringBuilder();
		tmpBuilder.append(getPid());
		tmpBuilder.append(SPACE_CHAR);
		tmpBuilder.append(SPACE_CHAR);
		tmpBuilder.append(record.getThreadID() == 0 ? "###" : record.getThreadID());
		tmpBuilder.append(SPACE_CHAR);
		tmpBuilder.append(SPACE_CHAR);
		tmpBuilder.append(Utils.now(null));
		tmpBuilder.append(SPACE_CHAR);
		tmpBuilder.append(SPACE_CHAR);
		// getMessage is the raw message, not passed through formatMessage; LoggerImpl has already
		// formatted it before logging.
		tmpBuilder.append(record.getMessage());
		tmpBuilder.append("\n");                
	    return tmpBuilder.toString();
	}
    
    private String getPid() {
    	return String.valueOf(Utils.getProcessId());
    }

    public synchronized String formatMessage(LogRecord record) {
		return super.formatMessage(record);
	}
}
