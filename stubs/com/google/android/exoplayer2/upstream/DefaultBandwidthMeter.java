// Stand-in for ExoPlayer 2.9 (not served): only the members the app calls.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
