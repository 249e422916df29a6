// Stand-in for StartApp's ads, an ad service that is not rebuilt here: it shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void disableAutoInterstitial() {
    }

    public static void enableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public static void enableConsent(Context context, boolean consent) {
    }

    /**
     * Nothing is shown here, unlike StartApp's showAd.
     */
    public static void showAd(Context context) {
    }
}
