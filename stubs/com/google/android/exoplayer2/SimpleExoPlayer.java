// Stand-in for ExoPlayer 2.9 (not served): only the members the app calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A player without decoding: prepare buffers and then turns READY, and while it plays it reaches
 * ENDED after {@link #PLAY_MS}. Every state change is reported to the listeners on the main thread.
 */
public class SimpleExoPlayer implements Player {
    public static final long PLAY_MS = 3000;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<EventListener> listeners = new ArrayList<>();
    public final Runnable end = () -> setState(STATE_ENDED);
    public ExtractorMediaSource source;
    public boolean playWhenReady;
    public int state = STATE_IDLE;

    public void prepare(ExtractorMediaSource mediaSource) {
        source = mediaSource;
        setState(STATE_BUFFERING);
        handler.post(() -> setState(STATE_READY));
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        setState(state);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    public void setState(int newState) {
        state = newState;
        handler.removeCallbacks(end);
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(end, PLAY_MS);
        }
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
