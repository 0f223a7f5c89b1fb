/*
 * Loads the file paths of one MediaStore folder, selected by bucket id, once when the first view
 * attaches, and passes them to the attached fragments. The query runs on the thread that calls
 * onFirstViewAttach.
 */
package bodyshape.editor;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import bodyshape.breast.slim.editor.bodyeditor.fagments.GalleryImagesFragment;

import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

/** Reads one folder's images from MediaStore and shows them when the fragment first attaches. */
public class GalleryImagesPresenter extends MvpPresenter<GalleryImagesFragment> {
    public final Context context;
    public final String bucketId;

    public GalleryImagesPresenter(Context context, String bucketId) {
        this.context = context;
        this.bucketId = bucketId;
    }

    @Override
    protected void onFirstViewAttach() {
        List<ImageItem> images = new ArrayList<>();
        // Asks only for the _data column of images whose bucket_id equals this folder's id; the
        // cursor closes when the block ends, even on error.
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "bucket_id = ?", new String[]{bucketId}, null)) {
            // A null cursor yields an empty list instead of an exception.
            while (c != null && c.moveToNext()) {
                // Column 0 is _data, the image's file path.
                images.add(new ImageItem(c.getString(0)));
            }
        }
        // Only views attached now get the list; the presenter does not keep it for views that
        // attach later.
        for (GalleryImagesFragment view : getAttachedViews()) {
            view.showImages(images);
        }
    }
}
