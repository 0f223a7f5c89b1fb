// Stand-in for Fast Android Networking's DownloadProgressListener (not served): told on the main thread of the bytes saved so far.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
