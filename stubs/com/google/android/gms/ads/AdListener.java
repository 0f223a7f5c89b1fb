// Stand-in for Google Mobile Ads' AdListener (not served): callbacks under their short names, never called since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** onAdClosed. */
    public void f() {
    }

    /** onAdFailedToLoad. */
    public void g(int errorCode) {
    }

    /** onAdLeftApplication. */
    public void i() {
    }

    /** onAdLoaded. */
    public void j() {
    }

    /** onAdOpened. */
    public void k() {
    }
}
