package com.telnerex.perfutil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @brief This is a perfCounter class to measure time of execution of a
 *        particular function.
 * 
 */

/*
 * *Usage:
 * 
 * PerfCounter.addCounter("Name", start); //... //...
 * PerfCounter.updateCounter("Name", end);
 * 
 * //while exit PerfCounter.printStats();
 */

public class PerfCounter {

    private static ILogger logger = null;
    private static boolean enable = true;
    private int rem = 0;
    /**
     * Per counter, the milliseconds left below a full second, carried from one print to the next.
     */
    private static Map<String, Integer> remainder = new HashMap<>();
    /**
     * Per counter, index 0 holds the total number of values so far and index 1 the total seconds;
     * printStats reads only these two indices.
     */
    private static Map<String, ArrayList<Long>> counts;

    /**
     * Per counter, the values (treated as milliseconds) recorded since the last print.
     */
    private static Map<String, List<Long>> stats;
    private static long printInterval;
    private static Timer timer;
    private static Object lock = null;

    static {
        // read the location of performance logs directory from the performance log location
        String loc = System.getProperty("perfCounterLogLocation");
        if (loc == null) {
            loc = "./perfCounterLogs/perfCounterLog";
        }
        // read name of the performance log file from application name
        String name = System.getProperty("AppName");
        if (name == null) {
            name = "performanceUtility";
        }

        // if the mentioned directory does not exit then create a new directory
        File dir = new File(loc);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception ex) {
            }
        }
        // The log file becomes loc + File.separator + name + ".log".
        LogConfig config = new LogConfig(loc, name);
        if (logger == null) {
            logger = LoggerFactory.createLogger(config);
        }
        
        //switching on perf counter logging 
        String bolValue = System.getProperty("ebablePerfCounterLogging");
        if (bolValue != null) {
            try {
                enable = Boolean.parseBoolean(bolValue);
            } catch (Exception ex) {
                enable = true;
            }
        }

        // Runs printStats after 10 ms and then every 300,000 ms (5 minutes), until stopPrint
        // cancels this Timer or startPrint replaces it.
        if (enable) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    printStats();
                }
            }, 10, 300000);
        }
    }

    static {
        // The timer's first printStats waits until class initialization, including this block, has
        // finished.
        counts = new HashMap<>();
        stats = new HashMap<>();
        // Used only by startPrint; the schedule set up in the first static block keeps its fixed
        // 300,000 ms.
        printInterval = 300000;
    }

    /**
     * @brief Get the time interval for printing statistics
     * @return printInterval time interval for metric logging
     */
    public static long getPrintInterval() {
        return printInterval;
    }

    /**
     * @brief adds a value to a counter, creating the counter if needed
     * @param name Name of the function
     * @param value value recorded for the function
     */
    public static synchronized void addCounter(String name, Long value) {
        // While disabled, values are dropped. A counter's first value also creates its zeroed
        // totals and remainder.
        if (enable) {
            if (stats.get(name) == null) {
                List<Long> lst = new ArrayList<Long>();
                lst.add(value);
                stats.put(name, lst);
                ArrayList<Long> lst1 = new ArrayList<Long>(2);
                lst1.add(0, 0L);
                lst1.add(1, 0L);
                counts.put(name, lst1);

                remainder.put(name, 0);
            } else {
                // Locks the same list object that printStats locks when swapping it out.
                synchronized (stats.get(name)) {
                    stats.get(name).add(value);
                }
            }
        }
    }

    /**
     * @breif initialize the variables used in thread
     */
    public static void init(List<String> counterList) {
        // stopPrint cancels this timer, or the one the latest startPrint started.
        timer = new Timer();

        for (String counter : counterList) {
        }
        lock = new Object();
    }

    /**
     * @brief remove counter
     */
    public static synchronized List<List<Long>> removeCounter(String name) {
        // "*" removes every counter. A single name removes only its pending values (null if
        // unknown), and its totals and remainder are kept.
        if ("*".equalsIgnoreCase(name)) {
            List<String> list = new ArrayList<>(stats.keySet());
            return removeCounter(list);
        } else {
            List<List<Long>> ls = new ArrayList<List<Long>>();
            List<Long> lst = stats.remove(name);
            ls.add(lst);
            return ls;
        }
    }

    /**
     * Removes pending values and totals; the remainder entries stay. Unknown names add null to the
     * result.
     */
    public static synchronized List<List<Long>> removeCounter(List<String> names) {
        List<List<Long>> countsList = new ArrayList<List<Long>>();
        for (String name : names) {
            stats.remove(name);
            countsList.add(counts.remove(name));
        }

        return countsList;
    }

    /**
     * @brief reset perf-counter
     */
    public static void Reset(String name) {
        // Does nothing while disabled. Otherwise the name must already exist, or stats.get returns
        // null and synchronized throws NullPointerException. The remainder is not reset.
        if (!enable) {
            return;
        }
        synchronized (stats.get(name)) {
            stats.put(name, new ArrayList<Long>());

            ArrayList<Long> lst1 = new ArrayList<Long>(2);
            lst1.add(0, 0L);
            lst1.add(1, 0L);
            counts.put(name, lst1);
        }
    }

    /**
     * @breif update counter
     * @param name - name of the function
     * @param end - end time
     */
    public static void updateCounter(String name, long end) {
        // Does nothing while disabled. Otherwise the name must have been created by addCounter
        // first, or this throws NullPointerException.
        if (!enable) {
            return;
        }
        synchronized (stats.get(name)) {
            stats.get(name).add(end);
        }
    }

    /**     
     * @breif shows the time of execution of each caller
     */
    public static synchronized void printStats() {
        List<Long> lst = null;
        // Worked example: totals of 10 values and 3 sec, new values 700 and 800, and a remainder
        // of 600 give agg 2100, remainder 100, 5 sec, a count of 12 and an average of 5100/12 =
        // 425 ms.
        for (String name : stats.keySet()) {
            // Swaps in an empty list while holding the old list's lock, so values recorded after
            // this point count toward the next print.
            synchronized (stats.get(name)) {
                lst = stats.get(name);
                stats.put(name, new ArrayList<Long>());
            }
            long agg = 0;
            for (int i = 0; i < lst.size(); i++) {
                agg += lst.get(i);
            }

            ArrayList<Long> countlst = counts.get(name);
            //to get the total number of function calls
            long totalcount = countlst.get(0) + lst.size();

            agg += remainder.get(name);
            remainder.put(name, (int) (agg % 1000));
            //to get the total elapsed time in seconds
            long totalagg = countlst.get(1) + agg / 1000;
            //to obtain the average elapsed for each caller 
            long avg = totalcount == 0 ? 0 : (countlst.get(1) * 1000 + agg) / (totalcount);
            countlst.set(0, totalcount);
            countlst.set(1, totalagg);
            //shows the total elapsed time in seconds for a caller,the average elapsed time and count 
            logger.Error("", "[%s]: Total:[%d sec] Avg:[%d ms] Count:[%d]", name, counts.get(name).get(1), avg, counts
                    .get(name).get(0));

        }
    }

    public static void setprintInterval(long newprintInterval) {
        printInterval = newprintInterval;
    }

    public static void startPrint(final String name) {
        // Each call cancels the running Timer and starts another. The first run comes after
        // 50,000 ms and then repeats every printInterval.
        stopPrint();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                printStats();
            }

        }, 50000, printInterval);
    }

    public static void stopPrint() {
        if (timer != null) {
            timer.cancel();
        }
    }

    static int counter = 0;                 
}
