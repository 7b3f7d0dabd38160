/*
 * Stand-in for Facebook Audience Network's banner sizes, an ad service that is not rebuilt here:
 * only the size the app asks for.
 */
package com.facebook.ads;

public class AdSize {

    /**
     * Holds no size, unlike Audience Network's constant, which carries a 50 height.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
