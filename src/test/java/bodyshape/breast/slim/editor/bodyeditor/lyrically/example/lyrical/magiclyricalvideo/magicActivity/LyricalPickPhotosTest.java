/*
 * Follows the lyrical-video flow from picking photos to saving frames: the picker's album and
 * image fragments, the arrange screen with drag and single-photo edit, and the step that writes
 * frames for the video editor. setUp writes ten solid-colour JPEGs into two folders and records
 * each path's colour, so each saved frame can be traced back to its photo by its centre pixel.
 * pick and row poll through LyricalSongsTest.waitFor because lists and fragments appear only after
 * posted work runs. One test carries eight photos through to the editor intent; the other shows
 * that seven picks open the limit dialog and start nothing.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import static bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.LyricalSongsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AdapterDragCallback;
import bodyshape.editor.Album;
import bodyshape.editor.PickLimitDialog;
import bodyshape.editor.StoragePaths;

import contentserver.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LyricalPickPhotosTest {
    /**
     * Maps each written file's absolute path to its fill colour; frames are checked by looking up
     * the path expected at each position.
     */
    private final Map<String, Integer> colors = new HashMap<>();
    private Magic_Image_PickerActivity picker;

    /** Ten photos, five per folder, each one solid colour; portrait and landscape sizes. */
    @Before
    public void writePhotosAndOpenPicker() throws Exception {
        // Registered first so the provider is in place when the picker is built.
        MediaStoreProvider.register();
        // The static return flag is cleared so the arrange screen starts without a pending edit.
        MagicSwapAndEditActivity.isReturningFromEdit = false; // a photo-editor run earlier in this JVM leaves it set
        File root = Environment.getExternalStorageDirectory();
        for (int i = 0; i < 10; i++) {
            // Photos 0..4 go to DCIM/Trip and 5..9 to Pictures/Party, giving the two albums
            // asserted later.
            File file = new File(root, (i < 5 ? "DCIM/Trip/" : "Pictures/Party/") + "p" + i + ".jpg");
            // Hue steps of 36 degrees give ten distinct colours (0, 36, ..., 324); even indexes
            // are 90 x 160 portrait, odd ones 160 x 90 landscape.
            photo(file, Color.HSVToColor(new float[]{i * 36f, 1f, 1f}), i % 2 == 0 ? 90 : 160, i % 2 == 0 ? 160 : 90);
        }
        picker = Robolectric.buildActivity(Magic_Image_PickerActivity.class).setup().get();
    }

    private String photo(File file, int color, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, which is why colours are compared with near rather than
            // equality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        colors.put(file.getAbsolutePath(), color);
        return file.getAbsolutePath();
    }

    private static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // Waits until the position has a bound holder, since the list fills only after posted
        // layout work runs.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens album a and taps its first count images. */
    private void pick(int album, int count) {
        waitFor(() -> picker.albumFragment.getView() != null);
        // The album row's thumbnail, not the row itself, is the click target.
        row(picker.albumFragment.getView(), album).findViewById(R.id.thumbnail).performClick();
        // Image rows are tapped only once the image fragment has a view and is visible.
        waitFor(() -> picker.imageFragment.getView() != null && picker.imageFragment.isVisible());
        for (int i = 0; i < count; i++) {
            row(picker.imageFragment.getView(), i).performClick();
        }
        // Back returns to the album list so the next pick call can open another album.
        picker.findViewById(R.id.img_back).performClick();
    }

    private static boolean near(int expected, int actual) {
        // Allows a difference under 40 in each channel to absorb JPEG and scaling artefacts.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void eightPickedPhotosAreOrderedAndSavedAsFramesForTheEditor() throws Exception {
        assertEquals(2, picker.albumFragment.getAlbums().size());
        pick(0, 5);
        pick(1, 3);
        // Five photos from the first album and three from the second make eight.
        assertEquals(8, picker.selectedImages.size());
        assertEquals("Selected Images : 8", picker.selectedCountView.getText().toString());
        picker.findViewById(R.id.tv_next).performClick();
        Intent toArrange = shadowOf(picker).getNextStartedActivity();
        assertEquals(MagicSwapAndEditActivity.class.getName(), toArrange.getComponent().getClassName());

        ActivityController<MagicSwapAndEditActivity> arranging = Robolectric.buildActivity(MagicSwapAndEditActivity.class, toArrange).setup();
        MagicSwapAndEditActivity arrange = arranging.get();
        RecyclerView grid = arrange.findViewById(R.id.rv_image);
        row(grid, 1);
        ArrayList<String> order = new ArrayList<>();
        for (Album picked : picker.selectedImages) {
            order.add(picked.getThumbnailUrl());
        }
        // Expected order after the drag: element 1 moves to the front and the old first becomes
        // second.
        order.add(0, order.remove(1));
        // onMove is called directly with the holders at positions 0 and 1, as a drag of the first
        // row onto the second would call it.
        new AdapterDragCallback(arrange.photoAdapter).onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        for (int i = 0; i < 8; i++) {
            assertEquals(order.get(i), arrange.photoAdapter.getItems().get(i).getThumbnailUrl());
        }
        // Tapping position 2 sends that photo's path and its index to the photo editor.
        row(grid, 2).performClick();
        Intent toPhotoEditor = shadowOf(arrange).getNextStartedActivity();
        assertEquals(magicphotoeditoractivity.class.getName(), toPhotoEditor.getComponent().getClassName());
        assertEquals(order.get(2), toPhotoEditor.getStringExtra("FilePath"));
        assertEquals(2, toPhotoEditor.getIntExtra("position", -1));
        // The photo editor hands its result back through these two fields, then this screen resumes.
        MagicSwapAndEditActivity.editedImagePath = photo(new File(picker.getCacheDir(), "edited.jpg"), Color.GRAY, 100, 100);
        MagicSwapAndEditActivity.isReturningFromEdit = true;
        // Pause then resume drives the resume path, which must read the two fields and replace
        // slot 2.
        arranging.pause().resume();
        // The edited gray photo now fills slot 2 of the expected order, so frame 2 must come out
        // gray.
        order.set(2, MagicSwapAndEditActivity.editedImagePath);
        assertEquals(order.get(2), arrange.photoAdapter.getItems().get(2).getThumbnailUrl());
        arrange.findViewById(R.id.iv_next).performClick();

        // The editor start is polled for, since it may come only after posted work runs.
        waitFor(() -> shadowOf(arrange).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(arrange).getNextStartedActivity();
        assertEquals(MagicVideoEditActivity.class.getName(), toEditor.getComponent().getClassName());
        ArrayList<String> paths = toEditor.getStringArrayListExtra("patharray");
        assertEquals(8, paths.size());
        for (int i = 0; i < 8; i++) {
            // Frames are named by index, 0.jpg to 7.jpg, in StoragePaths.imageFolder, and the
            // extra lists them in that order.
            File frame = new File(StoragePaths.imageFolder, i + ".jpg");
            assertEquals(frame.getAbsolutePath(), paths.get(i));
            Bitmap saved = BitmapFactory.decodeFile(frame.getAbsolutePath());
            // Each frame is 720 x 1280 whatever the source orientation; its centre pixel (360,
            // 640) must be near the colour of the photo at that position.
            assertEquals(720, saved.getWidth());
            assertEquals(1280, saved.getHeight());
            int expected = colors.get(order.get(i));
            assertTrue("frame " + i, near(expected, saved.getPixel(360, 640)));
        }
    }

    @Test
    public void sevenPicksShowTheLimitDialogInsteadOfGoingOn() {
        pick(0, 5);
        // Five plus two gives seven picks.
        pick(1, 2);
        picker.findViewById(R.id.tv_next).performClick();
        // Polls until the limit dialog is present, then checks it is showing and that no activity
        // was started.
        waitFor(() -> picker.getFragmentManager().findFragmentByTag("") != null);
        assertTrue(picker.getFragmentManager().findFragmentByTag("") instanceof PickLimitDialog);
        assertTrue(((PickLimitDialog) picker.getFragmentManager().findFragmentByTag("")).getDialog().isShowing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
