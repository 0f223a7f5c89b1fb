// Stands in for SimpleCropView's SaveCallback (library not served): told when saving starts and
// given the Uri the cropped image was written to.
package bodyshape.editor;

import android.net.Uri;

public interface UriCallback {
    void onStart();

    void onSuccess(Uri uri);
}
