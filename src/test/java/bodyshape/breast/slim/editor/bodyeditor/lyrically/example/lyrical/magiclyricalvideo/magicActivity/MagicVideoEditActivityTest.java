/*
 * Robolectric tests cover the lyric video edit screen. preparePhotosAndLyrics, which the
 * save-screen tests also use, writes eight photos and eight lyric lines into the static fields and
 * folders these screens read. It also registers a song that ShadowMediaPlayer reports as 600000 ms
 * long. The preview test steps the looper clock and checks which page and line are shown, then
 * exercises the position, font and theme controls. The other two tests point the ffmpeg download
 * at a local ContentServer, once succeeding and once failing.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AnimationEffect;
import bodyshape.editor.ApiConfig;
import bodyshape.editor.LyricViews;
import bodyshape.editor.PageTransformerTheme12;
import bodyshape.editor.StoragePaths;
import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MagicVideoEditActivityTest {

    /** Eight photos in the work folder and eight lyric lines, as the song and photo screens leave them. */
    static void preparePhotosAndLyrics() throws Exception {
        StringBuilder lyrics = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // Each photo gets its own opaque colour. For i=7, 7*0x1F2F3F is 0xDA4AB9, still under
            // 24 bits, so the OR only adds full alpha.
            photo.eraseColor(0xFF000000 | (i * 0x1F2F3F));
            try (FileOutputStream out = new FileOutputStream(new File(StoragePaths.imageDir, i + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            lyrics.append("Line ").append(i).append('\n');
        }
        LyricViews.text = lyrics.toString();
        LyricViews.uppercase = false;
        LyricViews.alternate = true;
        MagicVideoEditActivity.directionIndex = 0;
        MagicVideoEditActivity.textColor = Color.WHITE;
        MagicVideoEditActivity.textBackgroundColor = Integer.MIN_VALUE;
        File song = new File(StoragePaths.basePath, "song.mp3");
        // The file holds a single byte. Playback length comes from the shadow media info
        // registered below, not from the file.
        Files.write(song.toPath(), new byte[]{0});
        ApiConfig.audioPath = song.getAbsolutePath();
        ApiConfig.audioUri = Uri.fromFile(song).toString();
        // MediaInfo takes a duration of 600000 ms and a preparation delay of 0, so the player is
        // ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(song)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // As on a device, a released player throws rather than reporting an error and completing.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @Before
    public void setUp() throws Exception {
        preparePhotosAndLyrics();
    }

    private static String lineShown(LinearLayout lines) {
        return ((TextView) lines.getChildAt(0)).getText().toString();
    }

    /** Taps a theme of the list, laid out wide enough to hold them all. */
    private static void pickTheme(RecyclerView themes, int position) {
        // Measuring at an exact 2000x100 and laying out makes the list bind holders for far-right
        // positions. Otherwise findViewHolderForAdapterPosition could return null for them.
        themes.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        themes.layout(0, 0, 2000, 100);
        themes.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void previewShowsLineIOverPageIAndFollowsThemeAndPosition() {
        MagicVideoEditActivity activity = Robolectric.buildActivity(MagicVideoEditActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        LinearLayout lines = activity.findViewById(R.id.rlText);
        assertEquals(8, pager.getAdapter().getCount());
        assertTrue(activity.mp.isPlaying());
        for (int i = 0; i < 8; i++) {
            // The first step waits 100 ms for the start, and each later page waits 3500 ms. Page i
            // must show exactly one line view, reading "Line i".
            ShadowLooper.idleMainLooper(i == 0 ? 100 : 3500, MILLISECONDS);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(1, lines.getChildCount());
            assertEquals("Line " + i, lineShown(lines));
        }

        activity.findViewById(R.id.lv_position).performClick();
        activity.findViewById(R.id.lv_direction_top_right).performClick();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(Gravity.RIGHT | Gravity.TOP, lines.getGravity());
        assertEquals("Line 0", lineShown(lines));

        MagicVideoEditActivity.fontTypeface = null;
        activity.findViewById(R.id.lv_style).performClick();
        ShadowLooper.idleMainLooper();
        Dialog fonts = ShadowDialog.getLatestDialog();
        // The font dialog's content holds the list as its first child, and clicking position 0
        // picks the first font.
        ListView fontList = (ListView) ((ViewGroup) fonts.findViewById(android.R.id.content)).getChildAt(0);
        fontList.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertFalse(fonts.isShowing());
        assertNotNull(MagicVideoEditActivity.fontTypeface);
        assertEquals(MagicVideoEditActivity.fontTypeface, ((TextView) lines.getChildAt(0)).getTypeface());

        activity.findViewById(R.id.lv_theme).performClick();
        RecyclerView themes = activity.findViewById(R.id.rvThemes);
        pickTheme(themes, 3);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // ViewPager keeps its transformer in the private field mPageTransformer, so it is read by
        // reflection.
        assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof PageTransformerTheme12);
        int themeText = activity.getResources().getColor(R.color.theme3text);
        assertEquals(themeText, MagicVideoEditActivity.textColor);
        // Theme 3 sets both static text colours from its resources and moves the lines to the
        // bottom centre.
        assertEquals(activity.getResources().getColor(R.color.theme3back), MagicVideoEditActivity.textBackgroundColor);
        assertEquals(themeText, ((TextView) lines.getChildAt(0)).getCurrentTextColor());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, lines.getGravity());

        FrameLayout particles = activity.findViewById(R.id.animation_lv);
        pickTheme(themes, 6);
        // Theme 6 adds an AnimationEffect to the particle layer within 2000 ms. Switching to theme
        // 2 empties the layer at once, with no idle needed.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertTrue(particles.getChildAt(0) instanceof AnimationEffect);
        pickTheme(themes, 2);
        assertEquals(0, particles.getChildCount());
    }

    @Test
    public void nextWithoutFfmpegDownloadsItAndOpensTheSaveScreen() throws Exception {
        ContentServer.start();
        // Deleting the binary forces Next to download ffmpeg.zip from the local server before the
        // save screen opens.
        File ffmpeg = new File(StoragePaths.ffmpegDir, "ffmpeg");
        ffmpeg.delete();
        MagicVideoEditActivity activity = Robolectric.buildActivity(MagicVideoEditActivity.class).setup().get();
        activity.findViewById(R.id.iv_next).performClick();
        Intent started = null;
        for (long end = System.currentTimeMillis() + 20000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("save screen not started", started);
        assertEquals(MagicSaveActivity.class.getName(), started.getComponent().getClassName());
        // The unzipped binary must match the archive's "ffmpeg" entry byte for byte, and the
        // downloaded zip must be removed afterwards.
        try (ZipFile zip = new ZipFile(new File(ContentServer.dataDir(), "ffmpeg.zip"))) {
            assertArrayEquals(zip.getInputStream(zip.getEntry("ffmpeg")).readAllBytes(), Files.readAllBytes(ffmpeg.toPath()));
        }
        assertFalse(new File(StoragePaths.ffmpegDir, "ffmpeg.zip").exists());
    }

    @Test
    public void aFailedFfmpegDownloadShowsAnErrorAndUnzipsNothing() throws Exception {
        ContentServer.start();
        // This route throws for ffmpeg.zip, so the download request fails.
        ContentServer.route("ffmpeg.zip", (rest, query) -> {
            throw new java.io.FileNotFoundException("ffmpeg.zip");
        });
        try {
            new File(StoragePaths.ffmpegDir, "ffmpeg").delete();
            MagicVideoEditActivity activity = Robolectric.buildActivity(MagicVideoEditActivity.class).setup().get();
            activity.findViewById(R.id.iv_next).performClick();
            for (long end = System.currentTimeMillis() + 20000; ShadowToast.getLatestToast() == null
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            // The download dialog must be the last dialog shown and must already be dismissed.
            assertSame(activity.downloadDialog, ShadowDialog.getLatestDialog());
            assertFalse(activity.downloadDialog.isShowing());
            assertFalse(new File(StoragePaths.ffmpegDir, "ffmpeg.zip").exists());
        } finally {
            // The route is replaced in finally so later tests using the server do not inherit the
            // throwing handler.
            ContentServer.route("ffmpeg.zip", (rest, query) -> null);
        }
    }
}
