// Stand-in for the ad SDK's interstitial helper (not served): shows nothing.
package bodyshape.editor;

import android.app.Activity;

public final class InterstitialAdHelper {
    private InterstitialAdHelper() {
    }

    public static void show(Activity activity) {
    }
}
