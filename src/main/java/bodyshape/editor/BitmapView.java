package bodyshape.editor;

import android.graphics.Bitmap;

/**
 * View contract for showing one bitmap, a loading state and a reset.
 */
public interface BitmapView extends sx {
    void setImage(Bitmap bitmap);

    void setLoading(boolean isLoading);

    void clearState();
}
