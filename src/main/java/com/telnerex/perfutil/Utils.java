/*
 * Helpers for log lines: the current time as text and the process id.
 */
package com.telnerex.perfutil;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {
    public static final String DATE_FORMAT_NOW = "MM/dd HH:mm:ss:SSS";
    
    public static String now(String dateFormat) {
    	dateFormat = DATE_FORMAT_NOW;
        Calendar cal = Calendar.getInstance();
        // Formats the current local time as month/day hours:minutes:seconds:milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }
    
    public static int getProcessId() {
    	// The runtime name usually reads pid@host, e.g. 1234@host gives 1234; with no @ the result
    	// is -1.
    	String pidName= ManagementFactory.getRuntimeMXBean().getName();
    	if(pidName!=null){
    		int idx = pidName.indexOf('@');
    		if(idx>-1){
    			String spid=pidName.substring(0, idx);
    			return Integer.parseInt(spid);
    		}
    	}
    	return -1;
    }

}
