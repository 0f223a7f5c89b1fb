package bodyshape.editor;

import android.graphics.Bitmap;

/** State the lyrical preview and save screens share with their particle effect. */
public class PreviewState {
    /** The particle the effect drops (like or love). */
    public static Bitmap effectBitmap;
    /** When true, running effects drop no new particles. */
    public static boolean effectStopped;
    /** True while the save screen replays the slideshow for capture. */
    public static boolean rendering;
}
