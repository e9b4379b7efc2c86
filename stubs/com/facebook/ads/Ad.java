// Stand-in for the ad service's Ad type: no network, only what this app calls.
package com.facebook.ads;

/**
 * Declares nothing here, whereas the SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}
