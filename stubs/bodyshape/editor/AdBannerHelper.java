// Stand-in for the ad SDK's banner helper (not served): puts no banner in the container.
package bodyshape.editor;

import android.content.Context;
import android.view.ViewGroup;

public final class AdBannerHelper {
    private AdBannerHelper() {
    }

    public static void loadBanner(Context context, ViewGroup container) {
    }
}
