/*
 * Plays a slide-in and fade-out when a screen opens, and a fade-in and slide-out when it closes,
 * using platform animations; applyTransition and animateEnter give the open animation, and
 * animateExit gives the close one.
 */
package bodyshape.editor;

import android.app.Activity;

/** Screen-change animations of the lyrical maker. */
public class ActivityTransitionHelper {
    /**
     * Must be called right after startActivity or finish to take effect.
     */
    public static void openTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void closeTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    public static void applyTransition(Activity activity) {
        openTransition(activity);
    }

    public static void animateEnter(Activity activity) {
        openTransition(activity);
    }

    public static void animateExit(Activity activity) {
        closeTransition(activity);
    }
}
