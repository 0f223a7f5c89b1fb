/*
 * Robolectric tests with native graphics drive the photo editor. Each test writes a striped PNG to
 * external storage and opens the editor with an intent. It waits on the main looper until the
 * image view has a drawable, then clicks toolbar icons and dispatches raw touch events. The main
 * test enters from the reorder screen and applies a filter overlay, blur, an emoji and text. It
 * then saves and checks both the decoded pixels of the saved file and the static result fields
 * that the reorder screen reads back on resume. Other tests cover empty text, the text panel's
 * tabs, how saving names and fails, and the text icon's tint.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AddTextFragment;
import bodyshape.editor.Album;
import bodyshape.editor.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicPhotoEditorTest {

    /** The editor's result fields are static: leave them as the reorder screen expects on a fresh start. */
    @After
    public void clearResult() {
        MagicSwapAndEditActivity.editedImagePath = null;
        MagicSwapAndEditActivity.isReturningFromEdit = false;
    }

    /** A photo of 8px blue and black vertical stripes. */
    private static String photo() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // Each 16px period gets blue over its first 8 columns, so 20 stripes span the 320px width.
        // This sharp contrast is what lets the final assertion measure how much the blur smoothed
        // them.
        for (int x = 0; x < 320; x += 16) {
            canvas.drawRect(x, 0, x + 8, 480, paint);
        }
        // Every call writes to the same file name, so the three album entries in the first test
        // all point at one file.
        File file = new File(Environment.getExternalStorageDirectory(), "edit_me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the editor as the intent asks, once Glide has shown the photo. */
    private static magicphotoeditoractivity open(Intent intent) throws Exception {
        // setup() runs the create, start and resume steps, but the image loads asynchronously, so
        // the caller must still wait for the drawable.
        magicphotoeditoractivity activity = Robolectric.buildActivity(magicphotoeditoractivity.class, intent).setup().get();
        waitFor(activity.mainImage);
        return activity;
    }

    private static void waitFor(ImageView view) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s). It idles the main looper on each pass
        // so that callbacks posted from a background load are delivered. The final sleep and idle
        // let trailing posts settle before the assertion fails the test if no drawable ever
        // arrived.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.getDrawable());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatching through the view runs its own touch handling. This is how the SeekBar moves
        // its thumb and how the sticker view drags a sticker, rather than just calling listeners.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void click(magicphotoeditoractivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the fragment transactions and posted work that the click started, so callers
        // can look the fragment up right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(magicphotoeditoractivity activity, String tag, int id) {
        View root = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // An id of 0 means the fragment's root view is itself the RecyclerView, as it is for the
        // "Emoji" fragment.
        return (RecyclerView) (id == 0 ? root : root.findViewById(id));
    }

    @Test
    public void overlayBlurEmojiAndTextGoIntoTheSavedPhoto() throws Exception {
        // The reorder screen holds three photos; tapping the third opens it in the editor.
        ArrayList<Album> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(new Album(null, photo()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("IMAGE", items);
        ActivityController<MagicSwapAndEditActivity> reorder =
                Robolectric.buildActivity(MagicSwapAndEditActivity.class, new Intent().putExtra("IMAGE", bundle)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) reorder.get().findViewById(R.id.rv_image)).findViewHolderForAdapterPosition(2).itemView.performClick();
        magicphotoeditoractivity activity = open(shadowOf(reorder.get()).getNextStartedActivity());

        click(activity, R.id.iv_filter);
        // Choosing position 1 in the filter list should set an overlay; waitFor then requires the
        // overlay view to get a drawable.
        list(activity, "Filter", R.id.recyclerView_filter).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(activity.overlayImage);

        click(activity, R.id.iv_blur);
        SeekBar size = activity.findViewById(R.id.sb_size);
        size.setProgress(150);
        SeekBar blur = activity.findViewById(R.id.sb_blur);
        // A press and release at the bar's midpoint moves the blur progress to about half its
        // range, which clears the "more than 5" check.
        touch(blur, MotionEvent.ACTION_DOWN, blur.getWidth() / 2f, blur.getHeight() / 2f);
        touch(blur, MotionEvent.ACTION_UP, blur.getWidth() / 2f, blur.getHeight() / 2f);
        assertTrue(blur.getProgress() > 5);
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, R.id.iv_emoji);
        list(activity, "Emoji", 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        View stickers = activity.stickerView;
        // The drag presses at the centre of the sticker view and ends at one fifth of its width
        // and height. The same coordinates are sampled later in the saved bitmap to find the green
        // emoji.
        float cx = stickers.getWidth() / 2f;
        float cy = stickers.getHeight() / 2f;
        int emojiX = stickers.getWidth() / 5;
        int emojiY = stickers.getHeight() / 5;
        touch(stickers, MotionEvent.ACTION_DOWN, cx, cy);
        touch(stickers, MotionEvent.ACTION_MOVE, emojiX, emojiY);
        touch(stickers, MotionEvent.ACTION_UP, emojiX, emojiY);
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, R.id.iv_addtext);
        ((EditText) activity.findViewById(R.id.ed_add_text)).setText("HELLO");
        activity.findViewById(R.id.iv_done_text).performClick();
        // The text sticker is expected around the centre. The later scan searches a 120x40 box
        // around this point.
        int textX = stickers.getWidth() / 2;
        int textY = stickers.getHeight() / 2;
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, R.id.iv_save);
        assertTrue(activity.isFinishing());
        assertTrue(MagicSwapAndEditActivity.isReturningFromEdit);
        // The editor hands its output to the reorder screen only through these static fields, and
        // the file must sit in the screenshot folder.
        File saved = new File(MagicSwapAndEditActivity.editedImagePath);
        assertEquals(new File(StoragePaths.screenshotDir), saved.getParentFile());
        Bitmap out = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull(out);
        // Pausing and resuming the reorder screen makes it take in the edit. Its third item's
        // thumbnail path must then be the saved file.
        reorder.pause().resume();
        assertEquals(saved.getAbsolutePath(), reorder.get().photoAdapter.getItems().get(2).getThumbnailUrl());

        // The emoji (green) where it was dragged, under no overlay.
        int emoji = out.getPixel(emojiX, emojiY);
        assertTrue(Integer.toHexString(emoji), Color.green(emoji) > 200 && Color.red(emoji) < 80);
        // White text around the middle.
        int white = 0;
        // x runs from textX-60 to textX+59 and y from textY-20 to textY+19, which is 4800 pixels.
        // More than 20 of them must be near white.
        for (int x = textX - 60; x < textX + 60; x++) {
            for (int y = textY - 20; y < textY + 20; y++) {
                int p = out.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) {
                    white++;
                }
            }
        }
        assertTrue("white text pixels " + white, white > 20);
        // Outside the 100x150 sharp frame: the blurred stripes under the red overlay.
        int y = out.getHeight() - 10;
        int min = 255;
        int max = 0;
        for (int x = out.getWidth() / 2; x < out.getWidth() / 2 + 32; x++) {
            int p = out.getPixel(x, y);
            assertTrue(Integer.toHexString(p), Color.red(p) > 30 && Color.green(p) < 30);
            min = Math.min(min, Color.blue(p));
            max = Math.max(max, Color.blue(p));
        }
        assertTrue("blurred stripes range " + min + ".." + max, max - min < 120);
    }

    @Test
    public void emptyTextShowsTheFieldsErrorAndAddsNoSticker() throws Exception {
        magicphotoeditoractivity activity = open(new Intent().putExtra("FilePath", photo()));
        click(activity, R.id.iv_addtext);
        activity.findViewById(R.id.iv_done_text).performClick();
        // The error text is compared exactly, including its trailing space.
        assertEquals("Please enter text ", ((EditText) activity.findViewById(R.id.ed_add_text)).getError().toString());
        assertTrue(activity.stickerView.stickers.isEmpty());
    }

    @Test
    public void textFontAndOpacityIconsSwitchTheirTabs() throws Exception {
        magicphotoeditoractivity activity = open(new Intent().putExtra("FilePath", photo()));
        click(activity, R.id.iv_addtext);
        AddTextFragment text = activity.textStickerFragment;
        // The style icon shows both the alpha layout and the font list. The alpha icon then hides
        // the font list and shows the opacity bar.
        text.style_img.performClick();
        assertEquals(View.VISIBLE, text.alphaLayout.getVisibility());
        assertEquals(View.VISIBLE, text.textFontRecyclerView.getVisibility());
        text.alpha_Img.performClick();
        assertEquals(View.GONE, text.textFontRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, text.alpha_SeekBar.getVisibility());
    }

    @Test
    public void savingTakesAFreeNameAndAFailedSaveKeepsTheEditorOpen() throws Exception {
        magicphotoeditoractivity activity = open(new Intent().putExtra("FilePath", photo()));
        // An earlier saved image was deleted, so the entry count names one that is still there.
        File dir = new File(StoragePaths.screenshotDir);
        dir.mkdirs();
        // The name is the folder's entry count plus one, with ".jpeg". Pre-creating that file with
        // three marker bytes checks that the save picks a different name instead of overwriting.
        File kept = new File(dir, (dir.listFiles().length + 1) + ".jpeg");
        Files.write(kept.toPath(), new byte[]{1, 2, 3});
        click(activity, R.id.iv_save);
        assertTrue(activity.isFinishing());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(kept.toPath()));

        // A folder that cannot be made: no edit is reported and the user is told.
        MagicSwapAndEditActivity.isReturningFromEdit = false;
        activity = open(new Intent().putExtra("FilePath", photo()));
        // The new path lies inside a regular file, so the folder can never be created. The static
        // stays changed for the rest of this test.
        StoragePaths.screenshotDir = new File(kept, "frames").getPath();
        click(activity, R.id.iv_save);
        assertFalse(activity.isFinishing());
        assertFalse(MagicSwapAndEditActivity.isReturningFromEdit);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextStickersTintStaysOffTheNextEditorsTextIcon() throws Exception {
        // One editor adds a text sticker with RED among its arguments. A second, fresh editor must
        // still draw its text icon white at the centre, so no tint carries over between instances.
        open(new Intent().putExtra("FilePath", photo())).addTextSticker("HELLO", Color.WHITE, Color.RED, 255, null);
        ImageView icon = open(new Intent().putExtra("FilePath", photo())).addTextIcon;
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }
}
