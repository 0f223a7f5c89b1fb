// Stand-in for Fast Android Networking's DownloadListener (not served): told on the main thread of a finished download or of an error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
