// Stand-in for Fast Android Networking's entry point (not served): a small HTTP client for the calls the app makes.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {
    static Context appContext;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        appContext = context;
    }

    /** A GET whose answer is read as JSON. */
    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(url, null, null);
    }

    /** A GET whose answer is saved as dirPath/fileName. */
    public static ANRequest.Builder download(String url, String dirPath, String fileName) {
        return new ANRequest.Builder(url, dirPath, fileName);
    }
}
