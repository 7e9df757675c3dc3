/* Stand-in for the ad network's library (not rebuilt): an ad request, as its callbacks see it. */
package com.facebook.ads;

/**
 * The library's Ad interface declares members; this one declares none.
 */
public interface Ad {
}
