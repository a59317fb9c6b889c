package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics library's logger: the log level is taken and ignored.
 */
public class Logger {
    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    public void setLogLevel(int logLevel) {
    }
}
