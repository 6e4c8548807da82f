/*
 * Exercises the logger and the performance counters once from the command line. It writes into the
 * folder and under the application name given as its two arguments.
 */
import com.telnerex.perfutil.ILogger;
import com.telnerex.perfutil.LogConfig;
import com.telnerex.perfutil.LoggerFactory;
import com.telnerex.perfutil.LoggerLevel;
import com.telnerex.perfutil.PerfCounter;

/** Usage: java -cp target/classes examples/Example.java FOLDER APP_NAME */
public class Example {
	public static void main(String[] args) {
		new java.io.File(args[0]).mkdirs();
		LogConfig config = new LogConfig(args[0], args[1]);
		config.setLogLevel(LoggerLevel.TRACE);
		ILogger logger = LoggerFactory.createLogger(config);

		logger.debug("started with %d arguments", args.length);
		logger.DebugJob("main", 42, "job %s queued", "A");
		logger.debugLvl(ILogger.LoggerLevel.LOG_VERBOSE, "written since the level is TRACE");
		logger.Error("main", "something failed: %s", "example");

		// parse then holds 700 and 900 ms. By the rule the tests check, printStats reports this as
		// Total 1 sec, Avg 800 ms and Count 2.
		PerfCounter.addCounter("parse", 700L);
		PerfCounter.updateCounter("parse", 900L);
		PerfCounter.addCounter("store", 1200L);
		PerfCounter.printStats();

		// PerfCounter's timer would keep the JVM running.
		PerfCounter.stopPrint();
	}
}
