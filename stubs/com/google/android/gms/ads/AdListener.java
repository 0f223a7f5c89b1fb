// Stand-in for Google Mobile Ads' AdListener (not served): callbacks never called since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    /* The callers also override f(), i() and k(), three further callbacks, all with empty bodies. */
    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void i() {
    }

    public void onAdClosed() {
    }

    public void k() {
    }
}
