/*
 * Tests that LoggerFactory opens name.log.0 in the configured folder and that LogConfig falls back
 * to its defaults. It also checks that each logging call writes one line, with a fixed head before
 * the message, and which records each configured level lets through. Every test logs under its own
 * application name into one folder made once per run, then reads that file back. LoggerLevel's
 * conversions to and from ints and java.util.logging levels are checked separately.
 */
package com.telnerex.perfutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoggerTest {

	// A new folder each run, in the working directory (target/), as log files are opened to append.
	private static String dir;

	@BeforeClass
	public static void makeLogFolder() throws IOException {
		dir = Files.createTempDirectory(Paths.get(""), "logs").toString();
	}

	/**
	 * A null level leaves the config's default level, which the Default case below shows lets
	 * LOG_INFO through but not LOG_DETAILS.
	 */
	private static ILogger create(String app, LoggerLevel level) {
		LogConfig config = new LogConfig(dir, app);
		if (level != null)
			config.setLogLevel(level);
		return LoggerFactory.createLogger(config);
	}

	/**
	 * Reads only the first file of the app's set, where each test's few lines land.
	 */
	private static List<String> lines(String app) throws IOException {
		return Files.readAllLines(new File(dir, app + ".log.0").toPath());
	}

	@Test
	public void createLoggerOpensTheLogFileInItsFolder() throws IOException {
		create("Opened", null);
		assertTrue(new File(dir, "Opened.log.0").isFile());

		// With an empty folder LogConfig keeps its defaults, so the name Ignored is dropped and
		// the file is Unknown.log.0 in the working directory. Deleting it first makes the check
		// prove that this call created it.
		new File("Unknown.log.0").delete();
		LoggerFactory.createLogger(new LogConfig("", "Ignored"));
		assertTrue(new File("Unknown.log.0").isFile());
	}

	@Test
	public void logConfigKeepsItsDefaultsForMissingOrInvalidValues() {
		// A null name makes LogConfig keep its defaults for both values, so the folder given is
		// dropped as well.
		LogConfig config = new LogConfig(dir, null);
		assertEquals("", config.getLogFileLoc());
		assertEquals("Unknown", config.getApplicationName());

		// A zero size and a negative count are rejected, leaving the defaults in place.
		config.setLogFileSizeLimit(0);
		config.setNumberOfLogFiles(-1);
		assertEquals(LogConfig.DEFAULT_SIZE, config.getLogFileSizeLimit());
		assertEquals(LogConfig.DEFAULT_NUMBER_FILES, config.getNumberOfLogFiles());
	}

	@Test
	public void everyCallWritesOneLineInTheRecordLayout() throws IOException {
		ILogger logger = create("Records", null);
		logger.debug("hello %s", "world");
		logger.Debug("fn", "debug");
		logger.DebugJob("fn", 12, "job %d", 5);
		logger.DebugJob(ILogger.LoggerLevel.LOG_INFO, "fn", 3, "job");
		logger.DebugLvl("fn", ILogger.LoggerLevel.LOG_INFO, "lvl");
		logger.DebugLvl("fn", ILogger.LoggerLevel.LOG_INFO, 3, "lvl");
		logger.debugLvl(ILogger.LoggerLevel.LOG_INFO, "lvl");
		logger.debugLvl(ILogger.LoggerLevel.LOG_INFO, 3, "lvl");
		logger.Error("fn", "error");
		logger.error("error");

		List<String> lines = lines("Records");
		// All ten calls pass the default level, and each adds exactly one line.
		assertEquals(10, lines.size());
		// Each line starts with the process id, the thread id and a timestamp down to
		// milliseconds, each followed by two spaces. The thread id matches because the record is
		// written on the calling thread.
		String head = Utils.getProcessId() + "  " + Thread.currentThread().getId()
				+ "  \\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3}  ";
		// With no job or function given, those columns hold the placeholders ### and ##### before
		// :: and the formatted message.
		assertTrue(lines.get(0), lines.get(0).matches(head + "###  #####::hello world"));
		// DebugJob writes the job 12 as 12.0 and puts the function name in the second column.
		assertTrue(lines.get(2), lines.get(2).matches(head + "12\\.0  fn::job 5"));
	}

	@Test
	public void theConfiguredLevelDecidesWhichRecordsAreWritten() throws IOException {
		ILogger trace = create("Trace", LoggerLevel.TRACE);
		// At TRACE every ILogger level passes, so the line count equals the number of enum values.
		for (ILogger.LoggerLevel level : ILogger.LoggerLevel.values())
			trace.DebugLvl("fn", level, "at %s", level);
		assertEquals(ILogger.LoggerLevel.values().length, lines("Trace").size());

		ILogger error = create("ErrorOnly", LoggerLevel.ERROR);
		error.debugLvl(ILogger.LoggerLevel.LOG_INFO, "info");
		error.error("error");
		assertEquals(1, lines("ErrorOnly").size());
		assertTrue(lines("ErrorOnly").get(0).endsWith("::error"));

		// DISABLED drops even errors, yet the file must still exist, since Files.readAllLines
		// throws on a missing file.
		ILogger off = create("Off", LoggerLevel.DISABLED);
		off.error("error");
		off.debug("debug");
		assertEquals(0, lines("Off").size());

		ILogger byDefault = create("Default", null);
		byDefault.debugLvl(ILogger.LoggerLevel.LOG_DETAILS, "details");
		byDefault.debugLvl(ILogger.LoggerLevel.LOG_INFO, "info");
		assertEquals(1, lines("Default").size());
		assertTrue(lines("Default").get(0).endsWith("::info"));
	}

	@Test
	public void levelValuesConvert() {
		// -3 gives DISABLED and 9 gives TRACE, the two ends, while 5 matches DEBUG exactly.
		assertEquals(LoggerLevel.DISABLED, LoggerLevel.fromInt(-3));
		assertEquals(LoggerLevel.TRACE, LoggerLevel.fromInt(9));
		assertEquals(LoggerLevel.DEBUG, LoggerLevel.fromInt(5));
		assertEquals(5, LoggerLevel.DEBUG.toInt());
		assertEquals(Level.FINE, LoggerLevel.DEBUG.getLevel());
		assertEquals(LoggerLevel.XML, LoggerLevel.fromLevel(Level.FINER));
		// ALL has no counterpart, and fromLevel returns null rather than a default.
		assertNull(LoggerLevel.fromLevel(Level.ALL));
	}
}
