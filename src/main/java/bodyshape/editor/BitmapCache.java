package bodyshape.editor;

import android.graphics.Bitmap;

/** A memory cache of bitmaps by name (BitmapLruCache). */
public interface BitmapCache {
    Bitmap getBitmap(String key);

    void put(String key, Bitmap bitmap);

    int size();

    int getMaxSize();
}
