package bodyshape.editor;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and system bar height. */
public class DisplayUtils {
    public static DisplayUtils instance;

    public static DisplayUtils getInstance() {
        if (instance == null)
            instance = new DisplayUtils();
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The navigation bar's height in pixels, 0 when the system names none. */
    public int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
