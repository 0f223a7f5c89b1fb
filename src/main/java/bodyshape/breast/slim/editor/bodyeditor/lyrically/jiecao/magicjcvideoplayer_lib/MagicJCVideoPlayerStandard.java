/*
 * Extends the JieCao standard player so its screen can pause and resume playback through the
 * library's shared media player while keeping the player's controls in step.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.jiecao.magicjcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** JieCao's standard player, with pause and resume for when its screen leaves and returns. */
public class MagicJCVideoPlayerStandard extends JCVideoPlayerStandard {
    public MagicJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public MagicJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pauseVideo() {
        // The isPlaying check keeps pause or start from being called twice; the UI state is set
        // either way, so the controls match even when playback was already in that state.
        if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
            JCMediaManager.instance().mediaPlayer.pause();
        }
        setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
    }

    public void resumeVideo() {
        if (!JCMediaManager.instance().mediaPlayer.isPlaying()) {
            JCMediaManager.instance().mediaPlayer.start();
        }
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }
}
