/*
 * Walks the whole pick-and-crop path: the gallery lists albums built from two JPEGs in different
 * folders, picking an image opens the crop screen, and the square crop hands a cropped file on to
 * the editor. setUp registers the media provider and Picasso's provider and makes AsyncTask run
 * each task on the calling thread, so queries and decodes finish inside each click. Robolectric
 * only records activity starts, so each next screen is built by hand from the recorded intent.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.fagments.MainFragment;

import com.squareup.picasso.PicassoProvider;

import contentserver.MediaStoreProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryCropTest {

    @Before
    public void setUp() throws IOException {
        MediaStoreProvider.register();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Runnable::run executes every AsyncTask synchronously, so there is no worker to wait for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File ext = Environment.getExternalStorageDirectory();
        // The folders Camera and Trips become the album names. The 80 by 50 Trips image is the one
        // the crop assertions measure.
        writeImage(new File(ext, "DCIM/Camera/a.jpg"), 60, 40);
        writeImage(new File(ext, "Pictures/Trips/b.jpg"), 80, 50);
    }

    static void writeImage(File file, int w, int h) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Searches only the children currently attached to the list and throws an AssertionError
     * carrying the wanted text when no title matches.
     */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_album_title);
            if (title.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    CropPreviewActivity openCrop(String path) {
        Intent intent = new Intent().putExtra("image path", path);
        CropPreviewActivity crop = Robolectric.buildActivity(CropPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    @Test
    public void pickAnImageFromAnAlbumAndCropItSquare() throws IOException {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(gallery.getString(R.string.gallery), gallery.mToolbar.getTitle().toString());
        // The row label joins the folder name and its image count in parentheses.
        rowWithText(gallery.findViewById(R.id.rv_albums), "Trips (1)").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trips", gallery.mToolbar.getTitle().toString());

        RecyclerView images = gallery.findViewById(R.id.rv_images);
        // Exactly one row, because Trips holds only b.jpg.
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).findViewById(R.id.iv_gallery_image).performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CropPreviewActivity.class.getName(), pick.getComponent().getClassName());
        // Back from the image list returns to the album list and restores the gallery title; the
        // second album row must still be listed.
        gallery.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.gallery), gallery.mToolbar.getTitle().toString());
        rowWithText(gallery.findViewById(R.id.rv_albums), "Camera (1)");

        CropPreviewActivity crop = openCrop(pick.getStringExtra("image path"));
        // Selects the tab at index 2. The checks below expect the 80 by 50 picture to come out 50
        // by 50, a square of its shorter side.
        crop.mTabLayout.getTabAt(2).select();
        crop.iv_next.performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Decodes the file that the crop screen wrote, at the path it passed on in the image path
        // extra.
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(next.getStringExtra("image path")));
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment comes from the platform fragment manager under the tag body. A width of 50
        // rather than 80 shows the editor loaded the cropped file.
        MainFragment editor = (MainFragment) main.getFragmentManager().findFragmentByTag("body");
        assertEquals(50, editor.originalBitmap.getWidth());
    }
}
