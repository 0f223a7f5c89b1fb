// Stand-in for ExoPlayer 2.9 (not served): only the members the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** The media to play: only its address is kept. */
public class ExtractorMediaSource {
    public final Uri uri;

    public ExtractorMediaSource(Uri uri, Object dataSourceFactory, Object extractorsFactory,
                                Object eventHandler, Object eventListener) {
        this.uri = uri;
    }

    public static class Factory {
        public Factory(Object dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, null, null, null, null);
        }
    }
}
