package com.auto.cleaner.boost.utils.logger;

// Every method here is a no-op, so no log output is produced.
public class CustomLog {
    /**
     * Callers still build and evaluate their arguments, so message construction costs time though
     * nothing is written.
     */
    public static void verbose(final String tag, final Object message) {
    }

    public static void warning(String tag, String message) {
    }

    public static void debug(String tag, Object message) {
    }

    public static void info(String tag, final String message) {
    }

    public static void error(final String tag, String message) {
    }

    /**
     * The throwable is ignored as well, so no stack trace ever appears.
     */
    public static void error(final String tag, String message, final Throwable throwable) {
    }
}
