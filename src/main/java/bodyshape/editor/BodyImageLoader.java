package bodyshape.editor;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Renders one body edit of the original bitmap off the main thread with ImageTool. Tab 0
 * (height) stretches the rows between the hip line (top) and the ankle line (bottom, counted from
 * the bitmap's bottom edge) by value pixels; tab 1 (waist) pulls the region's sides in, tab 2 (hip)
 * pushes them out, tab 3 (breast) swells the two oval regions, each by value.
 */
public class BodyImageLoader extends AsyncTaskLoader<Bitmap> {
    public final int tab;
    public final Bitmap original;
    public final Bitmap edited;
    public final int value;
    public final int[] regions;

    public BodyImageLoader(Context context, int tab, Bitmap original, Bitmap edited, int value, int cropTop, int cropBottom) {
        this(context, tab, original, edited, value, new int[]{cropTop, cropBottom});
    }

    public BodyImageLoader(Context context, int tab, Bitmap original, Bitmap edited, int value,
                           int left, int top, int width, int height) {
        this(context, tab, original, edited, value, new int[]{left, top, width, height});
    }

    public BodyImageLoader(Context context, int tab, Bitmap original, Bitmap edited, int value,
                           int left1, int top1, int width1, int height1,
                           int left2, int top2, int width2, int height2) {
        this(context, tab, original, edited, value,
                new int[]{left1, top1, width1, height1, left2, top2, width2, height2});
    }

    public BodyImageLoader(Context context, int tab, Bitmap original, Bitmap edited, int value, int[] regions) {
        super(context);
        this.tab = tab;
        this.original = original;
        this.edited = edited;
        this.value = value;
        this.regions = regions;
    }

    @Override
    public Bitmap loadInBackground() {
        ImageTool tool = ImageTool.getInstance();
        int[] r = regions;
        switch (tab) {
            case 0:
                return tool.stretchBitmapVertically(original, value, r[0], r[1]);
            case 1:
                return tool.erodeRegionReverse(original, value, r[0], r[1], r[2], r[3]);
            case 2:
                return tool.erodeRegion(original, value, r[0], r[1], r[2], r[3]);
            default:
                Bitmap once = tool.erodeCircle(original, value, r[0], r[1], r[2], r[3]);
                Bitmap twice = tool.erodeCircle(once, value, r[4], r[5], r[6], r[7]);
                once.recycle();
                return twice;
        }
    }

    /** The edit shown before is dropped once its replacement arrives. */
    @Override
    public void deliverResult(Bitmap result) {
        if (edited != null && edited != original && edited != result && !edited.isRecycled()) {
            edited.recycle();
        }
        super.deliverResult(result);
    }
}
