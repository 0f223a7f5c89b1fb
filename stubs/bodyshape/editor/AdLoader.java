// Stand-in for the ad SDK's banner and native-ad loader (not served): puts no ad in the container.
package bodyshape.editor;

import android.content.Context;
import android.view.ViewGroup;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadBanner(Context context, ViewGroup container) {
    }

    public static void loadAd(Context context, ViewGroup container) {
    }
}
