package com.google.android.gms.b;

import android.content.Context;

/**
 * Stand-in for the analytics library's entry point (obfuscated name a_2): it hands out trackers
 * that send nothing anywhere.
 */
public class a_2 {
    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /**
     * The library's logger; its log level is taken and ignored.
     */
    public Logger d() {
        return new Logger();
    }

    public g a(String trackingId) {
        return new g();
    }

    public static class Logger {
        public void a(int logLevel) {
        }
    }
}
