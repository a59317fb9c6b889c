package com.google.android.gms.b;

/**
 * Stand-in for the analytics library's tracker (obfuscated name g): it keeps the last screen it
 * was given and sends nothing anywhere.
 */
public class g {
    private String screenName;

    /**
     * Exception reporting on or off; nothing is reported here.
     */
    public void a(boolean enabled) {
    }

    /**
     * Reports a screen view.
     */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    public String b() {
        return screenName;
    }
}
