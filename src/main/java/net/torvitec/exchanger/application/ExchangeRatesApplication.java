/*
 * Lazily creates one analytics Tracker for the whole app, with verbose analytics logging and
 * uncaught-exception reporting turned on. The tracking ID depends on which of two package names
 * the app runs under.
 */
package net.torvitec.exchanger.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class ExchangeRatesApplication extends Application {

    private Tracker tracker;

    /**
     * Synchronized so that concurrent first calls cannot build two trackers. Every later call
     * returns the cached instance.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
            googleAnalytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            tracker = googleAnalytics.newTracker(getTrackingId());
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    private boolean isNonFree() {
        String packageName = getPackageName();
        return packageName.equals("net.torvitec.exchanger.nonfree");
    }

    public String getTrackingId() {
        return isNonFree()
                ? "UA-00000000-1"
                : "UA-00000000-2";
    }
}
