// Stand-in for Facebook Audience Network's AudienceNetworkAds (not served): initialising does nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    /** This app never runs an ad process of its own. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
