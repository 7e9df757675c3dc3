/*
 * Stand-in for the analytics service's client library (not rebuilt): it hands out trackers that
 * send nothing. Only the members that the app calls are here.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker for the given configuration resource; it sends nothing. */
    public Tracker newTracker(int configResId) {
        // The resource id is ignored; the library reads the tracker's settings from it.
        return new Tracker();
    }
}
