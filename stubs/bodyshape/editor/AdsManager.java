// Stand-in for the ad mediation SDK's manager (not served): initialising loads no ads.
package bodyshape.editor;

import android.content.Context;

public final class AdsManager {
    private static AdsSettings settings;

    private AdsManager() {
    }

    public static void initialize(Context context, AdsSettings adsSettings) {
        settings = adsSettings;
    }
}
