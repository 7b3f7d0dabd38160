/*
 * Holds ad network identifiers as public static fields shared across the app: StartApp, Unity,
 * AdMob, MoPub and Facebook Audience Network ids for banners, interstitials and video. The fields
 * are not final, so any class can reassign them at runtime.
 */
package com.renvoto.tshirtdesign;

public class constant_value {

    public static String startApp_id = "YOUR_STARTAPP_APP_ID";
    /**
     * Boxed Boolean, so it can hold null, and unboxing a null value throws NullPointerException.
     */
    public static Boolean testMode = false;
    public static String unityGameID = "YOUR_UNITY_GAME_ID";
    public static String placementId = "video";
    public static String unity_bnr = "bannerAd";
    /**
     * Read by App.onCreate when it initializes the Mobile Ads SDK.
     */
    public static String app_id_admob = "YOUR_ADMOB_APP_ID";
    public static String bnr_admob = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String int_admob = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String bnr_mopub = "YOUR_MOPUB_BANNER_UNIT_ID";
    public static String int_mopub = "YOUR_MOPUB_INTERSTITIAL_UNIT_ID";
    public static String fb_rectangle = "YOUR_FB_RECTANGLE_PLACEMENT_ID";
    public static String fb_saveBanner = "YOUR_FB_SAVE_BANNER_PLACEMENT_ID";
    public static String fb_designBanner = "YOUR_FB_DESIGN_BANNER_PLACEMENT_ID";
    public static String fb_shareBanner = "YOUR_FB_SHARE_BANNER_PLACEMENT_ID";
    public static String fb_interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String fb_interstitial_logo = "YOUR_FB_LOGO_INTERSTITIAL_PLACEMENT_ID";
    public static String fb_logoBanner = "YOUR_FB_LOGO_BANNER_PLACEMENT_ID";
    public static String fb_ideaBanner = "YOUR_FB_IDEA_BANNER_PLACEMENT_ID";

}
