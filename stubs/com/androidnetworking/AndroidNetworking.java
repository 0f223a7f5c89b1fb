// Stand-in for Fast Android Networking's entry point (not served): a small HTTP client for the calls the app makes.
package com.androidnetworking;

import android.content.Context;

public final class AndroidNetworking {
    static Context appContext;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        appContext = context;
    }
}
