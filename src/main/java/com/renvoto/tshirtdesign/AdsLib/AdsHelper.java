/*
 * Places a 50-high banner for the given placement into the activity's banner_container
 * LinearLayout and starts its load, so showBanner needs a layout that already holds that
 * container.
 */
package com.renvoto.tshirtdesign.AdsLib;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.renvoto.tshirtdesign.R;

public class AdsHelper {

    private Activity mActivity;

    public AdsHelper(Activity activity){
        this.mActivity=activity;
    }

    public void showBanner(String placementId){
        AdView adView=new AdView(mActivity,placementId,AdSize.BANNER_HEIGHT_50);
        ((LinearLayout)mActivity.findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
    }
}
