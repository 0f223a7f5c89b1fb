// Stand-in for Google Mobile Ads' AdListener (not served): callbacks under their short names, never called since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    /* The callers override these short names; j() is the one they treat as "ad closed". */
    public void f() {
    }

    public void g(int errorCode) {
    }

    public void i() {
    }

    public void j() {
    }

    public void k() {
    }
}
