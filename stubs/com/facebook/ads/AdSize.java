/* Stand-in for the ad network's library (not rebuilt): the banner size that the screens ask for. */
package com.facebook.ads;

public enum AdSize {
    /**
     * The library's AdSize has further sizes; only this one is here.
     */
    BANNER_HEIGHT_50
}
