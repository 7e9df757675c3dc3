/*
 * Stand-in for the analytics service's tracker (not rebuilt): it collects and sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    /**
     * The flag is ignored; in the library it turns advertising id collection on or off.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }
}
