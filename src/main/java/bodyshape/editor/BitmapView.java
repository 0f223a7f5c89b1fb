/*
 * View contract a presenter calls to show a bitmap, toggle loading and clear state.
 */
package bodyshape.editor;

import android.graphics.Bitmap;
import com.arellomobile.mvp.MvpView;

public interface BitmapView extends MvpView {
    void setImage(Bitmap bitmap);

    void setLoading(boolean isLoading);

    void clearState();
}
