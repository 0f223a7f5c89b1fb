package bodyshape.editor;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a bitmap by shrinking it by the radius and stretching it back with filtering. */
public class BitmapBlurHelper {
    /** Returns a new mutable ARGB bitmap the size of source; canReuseInput is accepted for the callers' form. */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInput, Context context) {
        int w = source.getWidth();
        int h = source.getHeight();
        int r = Math.max(1, radius);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / r), Math.max(1, h / r), true);
        Bitmap out = Bitmap.createScaledBitmap(small, w, h, true);
        return out.isMutable() && out.getConfig() == Bitmap.Config.ARGB_8888 && out != source
                ? out : out.copy(Bitmap.Config.ARGB_8888, true);
    }
}
