/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the member the app
 * calls. It sets nothing up, fetches and shows no ad and touches no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Unlike Google Mobile Ads, whose initialize starts the SDK's setup, this initialize returns at
 * once.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
