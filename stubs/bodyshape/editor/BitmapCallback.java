// Stands in for SimpleCropView's CropCallback (library not served): told when a crop starts and
// given the cropped bitmap.
package bodyshape.editor;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onStart();

    void onSuccess(Bitmap bitmap);
}
