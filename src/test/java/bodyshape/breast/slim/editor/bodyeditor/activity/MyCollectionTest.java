/*
 * Tests the My Collection screen's three tabs against files on disk: a body photo in PICTURE_DIR,
 * a magic video in AppUtils.videoDir and a lyrical video in StoragePaths.videoDir. Each tab lists
 * its files through its own loader and the registered media provider. Loads run off the main
 * thread, so the helpers poll: await idles the main looper until a grid has an adapter and rows,
 * and awaitReload waits until the activity replaces a list object, which is how the tests detect a
 * reload. Deletes are checked on the file, the grid, the media rows and again after switching
 * tabs.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity.Activity_videoviewfinalResult;
import bodyshape.editor.AppUtils;
import bodyshape.editor.StoragePaths;

import contentserver.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    File photo, magic, lyrical;
    My_Collection activity;

    @Before
    public void setUp() throws IOException {
        MediaStoreProvider.register();
        photo = new File(StoragePaths.PICTURE_DIR, "body.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The two videos go into two different folders, so each video tab must list only its own
        // file.
        magic = write(new File(AppUtils.videoDir, "magic.mp4"));
        lyrical = write(new File(StoragePaths.videoDir, "lyrical.mp4"));
        // The activity is built after all three files exist, so its first loads can find them.
        activity = Robolectric.buildActivity(My_Collection.class).setup().get();
    }

    static File write(File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is sixteen zero bytes; the tests check only names, paths and counts.
            out.write(new byte[16]);
        }
        return f;
    }

    /** Runs the main looper until the grid has rows (the loaders query on a worker thread). */
    static RecyclerView await(RecyclerView rv) throws InterruptedException {
        // The wait is capped at 1000 rounds of 10 ms. The list is returned even if it is still
        // empty, so the caller's assertion reports the failure.
        for (int i = 0; i < 1000 && (rv.getAdapter() == null || rv.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rv;
    }

    static String name(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void eachTabListsItsOwnAndDeleteRemovesFileAndRow() throws Exception {
        RecyclerView body = await(activity.rvBody);
        // Exactly one item: the body tab lists the photo only, not the two videos.
        assertEquals(1, body.getAdapter().getItemCount());
        assertEquals("body.jpg", name(body, 0));
        activity.llMagic.performClick();
        assertEquals("magic.mp4", name(await(activity.rvMagic), 0));
        assertEquals(1, activity.rvMagic.getAdapter().getItemCount());
        activity.llLyrical.performClick();
        assertEquals("lyrical.mp4", name(await(activity.rvLyrical), 0));
        assertEquals(1, activity.rvLyrical.getAdapter().getItemCount());
        // The video loaders leave the photo tab's list alone.
        assertEquals(1, body.getAdapter().getItemCount());

        activity.llBody.performClick();
        await(body).getChildAt(0).findViewById(R.id.img_delete).performClick();
        // The newest dialog is the delete confirmation, and its question sits in txtProgress.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtProgress);
        assertEquals("Are you sure you want to delete this photo?", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtyes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        // The adapter count drops right after the confirming click and one idle, before any reload
        // arrives.
        assertEquals(0, body.getAdapter().getItemCount());
        // The delete notifies the body loader, which reloads: back on the tab, the photo stays gone.
        List<?> before = activity.bodyItems;
        for (int i = 0; i < 500 && activity.bodyItems == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Switching away and back makes the body tab show the reloaded list, which must still lack
        // the photo.
        activity.llMagic.performClick();
        activity.llBody.performClick();
        assertEquals(0, body.getAdapter().getItemCount());
        // The provider must no longer hold a media row for that path either.
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{photo.getAbsolutePath()}, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    /** Runs the main looper until the activity's list for a grid is replaced by a reload. */
    void awaitReload(java.util.function.Supplier<List<?>> items) throws InterruptedException {
        // The current list object is captured before waiting, and a reload is detected by the
        // reference changing.
        List<?> before = items.get();
        for (int i = 0; i < 500 && items.get() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the swap queued on the main looper before the caller counts
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filesDeletedElsewhereLeaveTheirGrids() throws Exception {
        RecyclerView body = await(activity.rvBody);
        // Only the media row is removed here and the file stays on disk, yet the grid must still
        // empty, so the loader has to follow provider changes.
        activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "_data=?", new String[]{photo.getAbsolutePath()});
        awaitReload(() -> activity.bodyItems);
        assertEquals(0, body.getChildCount());

        activity.llMagic.performClick();
        RecyclerView grid = await(activity.rvMagic);
        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "_data=?", new String[]{magic.getAbsolutePath()});
        awaitReload(() -> activity.magicItems);
        // Both the adapter's count and the laid-out children are checked: the data and the visible
        // rows.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void openingAVideoStartsTheResultScreenWithItsPath() throws Exception {
        activity.llLyrical.performClick();
        // Clicking the first lyrical row must start the result screen with the video's absolute
        // path in EXTRA_TEXT.
        await(activity.rvLyrical).getChildAt(0).findViewById(R.id.viewItems).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Activity_videoviewfinalResult.class.getName(), started.getComponent().getClassName());
        assertEquals(lyrical.getAbsolutePath(), started.getStringExtra(Intent.EXTRA_TEXT));
    }
}
