/*
 * Sends log messages and stack traces to one logger for each LogType, created on first use and
 * cached for later calls. The overloads without a type log as NODE, and a stack trace is turned
 * into text and logged as one message.
 */
package com.prinovan.takamakachain.utils;

import com.prinovan.takamakachain.globalContext.FixedParameters;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Logs through java.util.logging, one file a LogType in the logs folder of the project.
 */
public class Log {

    private static final EnumMap<FixedParameters.LogType, Logger> LOGGERS = new EnumMap<>(FixedParameters.LogType.class);

    /**
     * Synchronized because the EnumMap is not thread safe, and two threads must not each create a
     * logger and file handler for the same type.
     */
    private static synchronized Logger logger(FixedParameters.LogType type) {
        Logger logger = LOGGERS.get(type);
        if (logger == null) {
            logger = Logger.getLogger("tkm." + type.name().toLowerCase());
            logger.setUseParentHandlers(false);
            try {
                Path dir = FileHelper.getLogsDirectoryPath();
                Files.createDirectories(dir);
                // Appends to the existing file, so earlier runs are kept; NODE, for example,
                // writes node.log in the logs folder.
                FileHandler handler = new FileHandler(dir.resolve(type.name().toLowerCase() + ".log").toString(), true);
                handler.setFormatter(new SimpleFormatter());
                logger.addHandler(handler);
            } catch (IOException ex) {
                // Without a file, messages go to the parent handlers instead; the logger is still
                // cached, so the file is never tried again.
                logger.setUseParentHandlers(true);
            }
            LOGGERS.put(type, logger);
        }
        return logger;
    }

    public static void log(Level level, String message) {
        log(level, message, FixedParameters.LogType.NODE);
    }

    public static void log(Level level, String message, FixedParameters.LogType type) {
        logger(type).log(level, message);
    }

    public static void logStacktrace(Level level, Throwable ex) {
        logStacktrace(level, ex, FixedParameters.LogType.NODE);
    }

    public static void logStacktrace(Level level, Throwable ex, FixedParameters.LogType type) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        log(level, sw.toString(), type);
    }
}
