/*
 * Moxy view contract for the crop screen; CropViewState records each of these calls and replays it
 * to a screen that attaches later.
 */
package bodyshape.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.arellomobile.mvp.MvpView;
import com.isseiaoki.simplecropview.CropImageView;

/** What CropPresenter tells the crop screen. */
public interface CropView extends MvpView {
    /**
     * Shares the view state's image tag with setImageDrawable.
     */
    void setImageBitmap(Bitmap bitmap);

    void setImageDrawable(Drawable drawable);

    void setCropMode(CropImageView.CropMode mode);

    void setCroppedUri(Uri uri);

    void onCropStarted();

    void onCropFinished();

    void addTab(int labelId, boolean selected);
}
