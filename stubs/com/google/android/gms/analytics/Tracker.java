package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's tracker: it keeps the fields set on it, the screen name
 * under "&cd", and sends no hit anywhere.
 */
public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    /**
     * Exception reporting on or off; nothing is reported here.
     */
    public void enableExceptionReporting(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void send(Map<String, String> hit) {
    }
}
