/*
 * Stand-in for Facebook Audience Network's ad settings, an ad service that is not rebuilt here:
 * only the member the app calls. It keeps nothing and touches no network.
 */
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignores the hash; Audience Network registers it to serve test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
