/*
 * Stand-in for the ad network's banner (not rebuilt): a plain, empty View that the screens can add
 * to their layouts. It serves no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    /**
     * The placement id and size are ignored; the library's banner uses them for its request.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Asks for no ad: the banner stays empty. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
