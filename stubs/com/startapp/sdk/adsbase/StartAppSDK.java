// Stand-in for StartApp's SDK settings, an ad service that is not rebuilt here.
package com.startapp.sdk.adsbase;

public class StartAppSDK {

    /**
     * Does nothing in this stub.
     */
    public static void setTestAdsEnabled(boolean enabled) {
    }
}
