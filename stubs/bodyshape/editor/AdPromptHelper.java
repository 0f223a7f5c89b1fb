// Stand-in for the ad SDK's interstitial prompt (not served): prepares nothing and shows nothing, so callers go on.
package bodyshape.editor;

import android.app.Activity;

public final class AdPromptHelper {
    private AdPromptHelper() {
    }

    public static void initPrompt(Activity activity) {
    }

    public static void showAd(Activity activity) {
    }

    public static void showInterstitial(Activity activity) {
    }
}
