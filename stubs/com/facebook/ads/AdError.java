/* Stand-in for the ad network's library (not rebuilt): why no ad came. */
package com.facebook.ads;

/**
 * The library's AdError carries a code and a message; this one carries neither.
 */
public class AdError {
}
