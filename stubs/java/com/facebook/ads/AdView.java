/*
 * Stand-in for Facebook Audience Network's banner view, an ad service that is not rebuilt here:
 * an empty view that the app can place in its layout. loadAd fetches and shows no ad and touches
 * no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    /**
     * Ignores placementId and adSize, which the real AdView uses to request its banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
