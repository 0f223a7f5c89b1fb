/*
 * Robolectric tests cover the lyric video save screen and the background service that encodes the
 * video with a real ffmpeg. setUp registers the media store provider and reuses the video-edit
 * test's photos and lyrics. It also writes an ffmpeg wrapper script and generates a 60 s AAC tone
 * as the song. The main test names the video and lets the slideshow capture frames over simulated
 * time. It then runs the started service, waits for the share screen and inspects the output with
 * ffprobe. Other tests cover a failing encode and an effect theme.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicService.lyrical_BackgroundService;
import bodyshape.editor.ApiConfig;
import bodyshape.editor.LyricViews;
import bodyshape.editor.StoragePaths;
import contentserver.MediaStoreProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicSaveActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.register();
        MagicVideoEditActivityTest.preparePhotosAndLyrics();
        MagicVideoEditActivity.themeIndex = 0;
        File ffmpeg = new File(StoragePaths.ffmpegDir, "ffmpeg");
        // The script at the path the app runs passes every argument ("$@") on to the host's
        // /usr/bin/ffmpeg.
        Files.writeString(ffmpeg.toPath(), "#!/bin/sh\nexec /usr/bin/ffmpeg \"$@\"\n");
        File song = new File(StoragePaths.basePath, "song.m4a");
        // lavfi's sine source produces a 440 Hz tone for 60 s, encoded as AAC. -y allows
        // overwriting, and setup aborts unless ffmpeg exits with 0.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=60", "-c:a", "aac", song.getAbsolutePath()).inheritIO().start().waitFor());
        ApiConfig.audioPath = song.getAbsolutePath();
    }

    /** Runs the main looper until the service's ffmpeg run has handed over its result. */
    private Intent awaitStartedActivity() throws InterruptedException {
        Intent started = null;
        // Waits up to 120 s of wall time. Each pass sleeps 100 ms so the external ffmpeg process
        // can progress, then advances the looper by the same amount. Returns null on timeout.
        for (long end = System.currentTimeMillis() + 120000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    private static String probe(File video, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                video.getAbsolutePath()).start();
        // With csv=p=0 only the values are printed, one per line. Two streams therefore read as
        // "h264\naac".
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void saveCapturesTheSlideshowAndTheServiceEncodesItWithTheSong() throws Exception {
        MagicSaveActivity activity = Robolectric.buildActivity(MagicSaveActivity.class).setup().get();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.editText)).setText("Test_Lyrical");
        nameDialog.findViewById(R.id.llDone).performClick();
        // Advances the main looper clock 41 simulated seconds so the slideshow capture can finish
        // and start the service.
        ShadowLooper.idleMainLooper(41, SECONDS);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(lyrical_BackgroundService.class.getName(), service.getComponent().getClassName());
        File output = new File(StoragePaths.videoDir, "Test_Lyrical.mp4");
        assertEquals(output, service.getSerializableExtra("OutputPath"));
        // Frames are counted before encoding. The service must later empty this folder while
        // leaving the source photos in place.
        int frames = new File(StoragePaths.screenshotDir).list().length;
        assertTrue("frames: " + frames, frames > 700);

        // startCommand takes flags 0 and start id 1, which hands the intent to the service as the
        // system would.
        Robolectric.buildService(lyrical_BackgroundService.class, service).create().startCommand(0, 1);
        Intent share = awaitStartedActivity();
        assertNotNull("share screen not started", share);
        assertEquals(Magic_Activity_Shararing.class.getName(), share.getComponent().getClassName());
        assertEquals(output.getAbsolutePath(), share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(frames * 0.045, Double.parseDouble(probe(output, "format=duration")), 0.2);
        assertEquals("h264\naac", probe(output, "stream=codec_name"));
        assertEquals(0, new File(StoragePaths.screenshotDir).list().length);
        assertTrue(new File(StoragePaths.imageDir, "0.jpg").exists());
        // The output must also be inserted once into the media store, matched by its file path in
        // the DATA column.
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{output.getAbsolutePath()}, null)) {
            assertEquals(1, c.getCount());
        }
        assertTrue(activity.canExit);
        assertFalse(MagicSaveActivity.inBackgroundMode);
    }

    @Test
    public void aFailingEncodeOpensNoShareScreenAndClearsTheFrames() throws Exception {
        // A three-byte file named like a frame is not a valid image, so the encode fails.
        Files.write(new File(StoragePaths.screenshotDir, "Image-0.jpg").toPath(), new byte[]{1, 2, 3});
        Intent service = new Intent(app, lyrical_BackgroundService.class)
                .putExtra("audiopath", ApiConfig.audioPath)
                .putExtra("OutputPath", new File(StoragePaths.videoDir, "broken.mp4"))
                .putExtra("setSave", false);
        Robolectric.buildService(lyrical_BackgroundService.class, service).create().startCommand(0, 1);
        // Stops once the service clears inBackgroundMode, or after 30 s.
        for (long end = System.currentTimeMillis() + 30000; MagicSaveActivity.inBackgroundMode
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(MagicSaveActivity.inBackgroundMode);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, new File(StoragePaths.screenshotDir).list().length);
    }

    @Test
    public void anEffectThemeRendersOneLoopWithItsEffectAndTypesAnEmptyLine() {
        MagicVideoEditActivity.themeIndex = 9;
        // The leading empty line makes the first lyric line blank, which the screen must still
        // type out.
        LyricViews.text = "\n" + LyricViews.text;
        MagicSaveActivity activity = Robolectric.buildActivity(MagicSaveActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.llDone).performClick();
        // After 5200 simulated ms, one loop of this theme should have run: two progress ticks, one
        // active effect and one child in the animation layer.
        ShadowLooper.idleMainLooper(5200, MILLISECONDS);
        assertEquals(2, activity.progressTicks);
        assertEquals(1, activity.activeEffects.size());
        assertEquals(1, activity.animationLayout.getChildCount());
        MagicVideoEditActivity.themeIndex = 0;
    }
}
