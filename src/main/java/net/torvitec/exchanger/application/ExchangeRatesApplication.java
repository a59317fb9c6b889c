package net.torvitec.exchanger.application;

import android.app.Application;

import com.google.android.gms.b.a_2;
import com.google.android.gms.b.g;

public class ExchangeRatesApplication extends Application {

    private g tracker;

    /**
     * Built on first call only; synchronized so concurrent callers all get the same single
     * instance.
     */
    public synchronized g getTracker() {
        if (tracker == null) {
            a_2 googleAnalytics = a_2.a(this);
            googleAnalytics.d().a(0);
            tracker = googleAnalytics.a(getTrackingId());
            tracker.a(true);
        }
        return tracker;
    }

    private boolean isNonFree() {
        String packageName = getPackageName();
        return packageName.equals("net.torvitec.exchanger.nonfree");
    }

    /**
     * The nonfree package name gets the first id; every other package name gets the second.
     */
    public String getTrackingId() {
        return isNonFree()
                ? "UA-00000000-1"
                : "UA-00000000-2";
    }
}
