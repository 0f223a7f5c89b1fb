// Stand-in for Google Mobile Ads' InterstitialAd (not served): loads nothing, so it is never loaded and never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    /** isLoaded under its short name: always false. */
    public boolean b() {
        return false;
    }

    /** show under its short name: there is nothing to show. */
    public void i() {
    }
}
