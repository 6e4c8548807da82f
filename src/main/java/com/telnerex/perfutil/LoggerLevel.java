/*
 * Numbered levels 0 to 7, each tied to a java.util.logging Level, with conversions from an int or
 * from a Level.
 */
package com.telnerex.perfutil;

import java.util.logging.Level;

public enum LoggerLevel
{
    DISABLED(0, Level.OFF),
    ERROR(1, Level.SEVERE),
    WARNING(2, Level.WARNING),
    INFO(3, Level.INFO),
    DETAILS(4, Level.CONFIG),
    DEBUG(5, Level.FINE),
    XML(6, Level.FINER),
    TRACE(7, Level.FINEST);
    private int flag;
    private Level level;

    private LoggerLevel(int flag, Level level)
    {
        this.flag = flag;
        this.level = level;
    }

    public int toInt()
    {
        return this.flag;
    }

    public Level getLevel()
    {
        return this.level;
    }

    public static LoggerLevel fromInt(int i)
    {
        // Out-of-range values are clamped: -3 gives DISABLED and 12 gives TRACE; 0 to 7 match the
        // flag, e.g. 5 gives DEBUG.
        if (i < 0)
        {
            return DISABLED;
        }
        else if (i > 7)
        {
            return TRACE;
        }
        for (LoggerLevel s : LoggerLevel.values())
        {
            if (s.toInt() == i)
            {
                return s;
            }
        }

        return INFO;
    }

    public static LoggerLevel fromLevel(Level level)
    {
        // Returns the constant whose Level equals the argument, or null when none does, e.g. for
        // Level.ALL or null.
        for (LoggerLevel s : LoggerLevel.values())
        {
            if (s.getLevel().equals(level))
            {
                return s;
            }
        }

        return null;
    }
}
