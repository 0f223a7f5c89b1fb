// Stand-in for Fast Android Networking's AnalyticsListener (not served): told on the main thread of a finished request's time and size.
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
