/*
 * Stand-in for the ad network's full-screen ad (not rebuilt): it serves no ad, so every load ends
 * in onError and nothing is ever shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Unlike the library, which reports after a network request, this reports the error at
            // once, inside loadAd.
            listener.onError(this, new AdError());
        }
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
