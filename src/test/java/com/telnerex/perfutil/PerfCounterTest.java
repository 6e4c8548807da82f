/*
 * Checks PerfCounter through the log it writes. The file is named from the perfCounterLogLocation
 * and AppName properties, and the last statistics line for a counter is read from it. Setup
 * deletes the log and two folder levels, loads the class, then polls until its own first print
 * appears. Later tests therefore share one loaded class whose counters persist between tests. They
 * cover whole seconds with a carried remainder, printing while another thread adds and removes
 * counters, stopping the timers, and resetting and removing counters.
 */
package com.telnerex.perfutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * PerfCounter is all static and reads its system properties (set by surefire) once, when its
 * class loads, so all its tests stay in this class.
 */
public class PerfCounterTest {

    private static final File LOG = new File(System.getProperty("perfCounterLogLocation"),
            System.getProperty("AppName") + ".log.0");
    /**
     * Stays null until the print made on class load shows up in the log.
     */
    private static String printedOnLoad;

    @BeforeClass
    public static void loadTheClass() throws Exception {
        // The log's folder and its parent go, so the class must create both again.
        LOG.delete();
        LOG.getParentFile().delete();
        LOG.getParentFile().getParentFile().delete();
        // The first call loads the class, which prints the statistics 10 ms later.
        PerfCounter.addCounter("load", 5L);
        // Polls every 100 ms for up to 50 tries, about 5 seconds, and stops as soon as a line for
        // load appears.
        for (int i = 0; i < 50 && printedOnLoad == null; i++) {
            Thread.sleep(100);
            printedOnLoad = lastStats("load");
        }
    }

    /** The last statistics printed for a counter, from its "[name]:" on; null if none. */
    private static String lastStats(String name) throws IOException {
        String last = null;
        if (LOG.isFile())
            for (String line : Files.readAllLines(LOG.toPath()))
                if (line.contains("::[" + name + "]:"))
                    last = line.substring(line.indexOf("::") + 2);
        return last;
    }

    @Test
    public void statisticsPrintByThemselvesOnceTheClassLoads() {
        // 5 ms is under a second, so Total shows 0 sec while Avg is 5 ms over a count of 1.
        assertEquals("[load]: Total:[0 sec] Avg:[5 ms] Count:[1]", printedOnLoad);
    }

    @Test
    public void printStatsWritesTotalsCarryingTheRemainder() throws IOException {
        PerfCounter.addCounter("job", 700L);
        PerfCounter.updateCounter("job", 800L);
        PerfCounter.printStats();
        // 700 + 800 = 1500 ms gives 1 whole second with 500 ms carried, and 1500 / 2 = 750 ms on
        // average.
        assertEquals("[job]: Total:[1 sec] Avg:[750 ms] Count:[2]", lastStats("job"));

        // 600 ms and the 500 carried: 2 sec in all, 100 carried, (1000 + 1100) / 3 ms each
        PerfCounter.addCounter("job", 600L);
        PerfCounter.printStats();
        assertEquals("[job]: Total:[2 sec] Avg:[700 ms] Count:[3]", lastStats("job"));
    }

    @Test
    public void printStatsRunsWhileCountersComeAndGo() throws Exception {
        PerfCounter.addCounter("first", 1L);
        PerfCounter.addCounter("second", 1L);
        // This thread adds and then removes 5000 counters while the test thread prints in a loop.
        // The test passes if no exception escapes either side.
        Thread other = new Thread(() -> {
            for (int i = 0; i < 5000; i++) {
                PerfCounter.addCounter("passing" + i, 1L);
                PerfCounter.removeCounter(Arrays.asList("passing" + i));
            }
        });
        other.start();
        while (other.isAlive())
            PerfCounter.printStats();
    }

    @Test
    public void stopPrintEndsEveryTimerThread() throws InterruptedException {
        PerfCounter.startPrint("first");
        PerfCounter.startPrint("second");
        PerfCounter.stopPrint();
        // java.util.Timer names its threads Timer-n by default, and each one must end within 5
        // seconds of stopPrint.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Timer-")) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
    }

    @Test
    public void resetAndRemoveCounterDropValuesAndTotals() throws IOException {
        PerfCounter.addCounter("removed", 1500L);
        PerfCounter.printStats();
        PerfCounter.printStats();
        // removeCounter returns one entry per name, in the order given, with null for a name it
        // does not know.
        assertEquals(Arrays.asList(Arrays.asList(1L, 1L), null),
                PerfCounter.removeCounter(Arrays.asList("removed", "unknown")));

        PerfCounter.addCounter("reset", 2000L);
        // Reset keeps the counter but zeroes it, so the next print shows zero in every field.
        PerfCounter.Reset("reset");
        PerfCounter.printStats();
        assertEquals("[reset]: Total:[0 sec] Avg:[0 ms] Count:[0]", lastStats("reset"));

        PerfCounter.addCounter("pending", 5L);
        PerfCounter.updateCounter("pending", 6L);
        // With no print in between, removing a single name returns the values added, 5 and 6, in
        // the order they arrived.
        assertEquals(Arrays.asList(Arrays.asList(5L, 6L)), PerfCounter.removeCounter("pending"));

        // The name * removes every counter, so a second call finds none and returns an empty list.
        PerfCounter.removeCounter("*");
        assertEquals(Collections.emptyList(), PerfCounter.removeCounter("*"));
    }
}
