/*
 * Runs MainActivity's body-reshaping fragment on a generated photo and checks each tab's effect on
 * size and pixels, then saving and sharing, plus ImageTool's photo decoding. setUp writes the
 * photo as a PNG, opens the activity with its path in the "image path" extra and keeps the
 * fragment's originalBitmap as the baseline. reshape is the shared path: choose a tab, start the
 * guides, set the slider, fire the stop-tracking callback, poll until the progress bar hides, copy
 * the result, then back out twice so the next call starts over. Native graphics mode gives real
 * pixel reads.
 */
package bodyshape.breast.slim.editor.bodyeditor.fagments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.MainActivity;
import bodyshape.editor.ImageTool;
import bodyshape.editor.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainFragmentTest {
    MainActivity activity;
    MainFragment fragment;
    Bitmap original;

    /** A 200 x 300 photo: a dark body (x 70..130) on rows of changing grey. */
    @Before
    public void setUp() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 200; x++) {
                // Grey alternates in six-row bands: y 0..5 gives 120 + 0 = 120, y 6..11 gives 240;
                // for y 299, 299 / 6 = 49, 49 % 2 = 1, so 240.
                int grey = 120 + (y / 6 % 2) * 120;
                // Columns 70..129 are pure black, a 60 px wide body whose width per row darkInRow
                // measures.
                photo.setPixel(x, y, x >= 70 && x < 130 ? Color.BLACK : Color.rgb(grey, grey, grey));
            }
        }
        // Written under emulated external storage so the activity can open it from the path passed
        // in the intent.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/body.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image path", file.getPath());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Idling runs posted startup work before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (MainFragment) activity.getFragmentManager().findFragmentByTag("body");
        // Baseline that every reshaped result is compared against.
        original = fragment.originalBitmap;
    }

    /** Picks the tab, places the guides as they start, moves the slider to progress and waits for the render. */
    Bitmap reshape(int tabId, int progress) throws InterruptedException {
        activity.findViewById(tabId).performClick();
        // Lets work scheduled up to 100 ms after the tab switch run before the guides are placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fragment.btnStart.performClick();
        fragment.seekBar.setProgress(progress);
        // The render is triggered through the stop-tracking callback, called directly as a finger
        // lift would call it.
        fragment.seekBarListener.onStopTrackingTouch(fragment.seekBar);
        // Polls at most 400 times at 25 ms, about 10 s, while the progress bar shows; the sleep
        // gives off-thread work time and the idle runs what it posts back.
        for (int i = 0; i < 400 && fragment.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Copied before backing out so the returned pixels stay fixed whatever the fragment does
        // next.
        Bitmap edited = fragment.editedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        fragment.handleBack();
        fragment.handleBack();
        return edited;
    }

    static int darkInRow(Bitmap b, int y) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            // Counts pixels with red below 60: the greys are 120 or 240 and the body is 0, so this
            // is the body width in that row.
            n += Color.red(b.getPixel(x, y)) < 60 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void eachTabReshapesItsRegionAndDoneSavesTheJpeg() throws Exception {
        Bitmap taller = reshape(R.id.tab_height, 10);
        assertEquals(original.getWidth(), taller.getWidth());
        // Height at progress 10 adds exactly 10 rows at the same width; the bottom-left grey pixel
        // moves from y 299 to y 309 unchanged.
        assertEquals(original.getHeight() + 10, taller.getHeight());
        assertEquals(original.getPixel(5, 299), taller.getPixel(5, 309));

        Bitmap slim = reshape(R.id.tab_waist, 15);
        // Middle row of the waist guide as placed by the last reshape; the hip check below reuses
        // this same row.
        int row = fragment.waistView.top + fragment.waistView.height / 2;
        assertEquals(original.getWidth(), slim.getWidth());
        assertEquals(original.getHeight(), slim.getHeight());
        // Slimming narrows the black run in that row while the size and the bottom-left pixel stay
        // as they were.
        assertTrue(darkInRow(slim, row) < darkInRow(original, row));
        assertEquals(original.getPixel(5, 299), slim.getPixel(5, 299));

        Bitmap wide = reshape(R.id.tab_hip, 15);
        assertEquals(original.getHeight(), wide.getHeight());
        // Widening the hips makes the black run in the same row wider than in the original.
        assertTrue(darkInRow(wide, row) > darkInRow(original, row));

        Bitmap breast = reshape(R.id.tab_breast, 8);
        assertEquals(original.getWidth(), breast.getWidth());
        assertEquals(original.getHeight(), breast.getHeight());
        // A quarter of the way down the first breast guide; at least one pixel in this row has to
        // differ from the original.
        int y = fragment.breastView1.top + fragment.breastView1.height / 4;
        int changed = 0;
        for (int x = 0; x < 200; x++) {
            changed += original.getPixel(x, y) != breast.getPixel(x, y) ? 1 : 0;
        }
        assertTrue(changed > 0);
        assertEquals(original.getPixel(5, 299), breast.getPixel(5, 299));

        // Apply the breast edit, then save from the home view.
        activity.findViewById(R.id.tab_breast).performClick();
        fragment.btnStart.performClick();
        fragment.seekBar.setProgress(8);
        fragment.seekBarListener.onStopTrackingTouch(fragment.seekBar);
        for (int i = 0; i < 400 && fragment.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two Done clicks, each followed by an idle, must leave exactly one file in PICTURE_DIR
        // and DoneFragment in the container.
        fragment.txtdone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.txtdone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(StoragePaths.PICTURE_DIR).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getPath().startsWith(StoragePaths.imageFolder));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The saved JPEG keeps the source's 200 x 300 size.
        assertEquals(200, jpeg.getWidth());
        assertEquals(300, jpeg.getHeight());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof DoneFragment);
        activity.findViewById(R.id.btnShare).performClick();
        // Share passes the saved file's path in the new_url extra.
        assertEquals(saved[0].getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("new_url"));
    }

    /** Decoding a photo closes the files it opens; a missing photo or undecodable pixels give null. */
    @Test
    public void photoDecodesCloseTheirFilesAndUnreadableOnesGiveNull() throws Exception {
        ImageTool tool = ImageTool.getInstance();
        String path = new File(Environment.getExternalStorageDirectory(), "DCIM/body.png").getPath();
        // Counts this process's open descriptors through the Linux /proc/self/fd listing.
        int openFiles = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            // Rotating the 200 x 300 photo by 90 gives 300 wide by 200 high, hence height 200.
            assertEquals(200, tool.decodeRotated(path, 1500, 1500, 90).getHeight());
        }
        // Fifty decodes may add at most nine descriptors; one left open per decode would add about
        // fifty.
        assertTrue(new File("/proc/self/fd").list().length < openFiles + 10);

        // A path with no file behind it gives null, not an exception.
        assertNull(tool.loadScaledBitmap(path + ".deleted", 1500, 1500, false));
        File notes = new File(Environment.getExternalStorageDirectory(), "DCIM/notes.txt");
        Files.write(notes.toPath(), "not a photo".getBytes());
        // Bytes that are not an image give null as well.
        assertNull(tool.decodeRotated(notes.getPath(), 1500, 1500, 90));
    }
}
