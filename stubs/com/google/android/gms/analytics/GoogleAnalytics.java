package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics library's entry point: it hands out trackers that send nothing
 * anywhere.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
