// Stand-in for the ad service's AdError: no network, only what this app calls.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's AdError, which carries an error code and message.
 */
public class AdError {
}
