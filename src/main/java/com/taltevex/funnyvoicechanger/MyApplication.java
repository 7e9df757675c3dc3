package com.taltevex.funnyvoicechanger;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The manifest's application class: holds the analytics trackers that the screens share.
 */
public class MyApplication extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Makes the tracker for this name on the first call and hands the same one back after.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        // Synchronized, so two screens asking at once still share one tracker. Every name gets a
        // tracker built from the same R.xml.app_tracker.
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTrackers.put(trackerId, analytics.newTracker(R.xml.app_tracker));
        }
        return mTrackers.get(trackerId);
    }
}
