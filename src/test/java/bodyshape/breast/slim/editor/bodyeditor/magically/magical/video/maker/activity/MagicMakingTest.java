/*
 * Tests video making once a template is chosen. setUp downloads the Hearts zip from ContentServer,
 * unpacks it into templateDir/Love/Hearts with the preview screen's unzip, and sets the template
 * path, an image count of two and the sample URL on BodyEditorApp. The main test fills both photo
 * slots through Select_Images_Activity and Magically_crop_image, renders with ffmpeg, then checks
 * the video's length and its MediaStore entry. The other tests cover the crop screen's full-image
 * mode and how ffmpeg failures close dialogs and show a toast.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.crop.Magically_crop_image;
import bodyshape.editor.ImageBucket;
import bodyshape.editor.AppUtils;
import bodyshape.editor.FfmpegManager;
import bodyshape.editor.StoragePaths;

import contentserver.ContentServer;
import contentserver.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Bitmap compress, decode and getPixel work on real pixels, which the size
 * and colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicMakingTest {
    BodyEditorApp app;

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        // Registered so that the MediaStore query at the end of the main test has a provider to
        // answer it.
        MediaStoreProvider.register();
        app = (BodyEditorApp) RuntimeEnvironment.getApplication();
        String base = ContentServer.URL + "magic/1_Love/101_Hearts/";
        File zip = new File(AppUtils.templateDir, "Hearts.zip");
        // templateDir may not exist yet in fresh test storage, and Files.copy needs the folder to
        // be there.
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(base + "Hearts.zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File template = new File(AppUtils.templateDir, "Love/Hearts");
        // The target is passed with a trailing separator, and the unpacked folder is what
        // setTemplatePath then points at.
        magically_Activity_show_preview.unzip(zip.getPath(), template.getPath() + File.separator);
        app.setTemplatePath(template.getPath());
        app.setImageCount(2);
        app.setVideoUrl(base + "sample.mp4");
        // albums is static, so a fresh list keeps buckets from an earlier test out of this one.
        BodyEditorApp.albums = new ArrayList<>();
    }

    /**
     * Writes a w by h JPEG filled with one colour under DCIM/Camera on external storage and
     * returns the file.
     */
    static File photo(String name, int color, int w, int h) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void fillSlotsCropAndRenderTheTemplate() throws Exception {
        ImageBucket camera = new ImageBucket();
        // a.jpg is 300x400 and b.jpg is 400x300, so both a tall and a wide photo go through
        // cropping.
        camera.setPath(photo("a.jpg", 0xFFFF0000, 300, 400).getPath());
        photo("b.jpg", 0xFF0000FF, 400, 300);
        // Only a.jpg's path is set on the bucket; b.jpg sits in the same folder, and the picker
        // grid is expected to list both.
        BodyEditorApp.albums.add(camera);
        ActivityController<magically_Activity_main_video_making> controller =
                Robolectric.buildActivity(magically_Activity_main_video_making.class).setup();
        magically_Activity_main_video_making making = controller.get();
        // Two slots, matching the image count set in setUp.
        MagicTestSupport.waitFor("slots", () -> making.photoList.getAdapter() != null
                && making.photoList.getAdapter().getItemCount() == 2);

        making.photoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a slot opens the picker for a result; the captured intent is replayed to build
        // that screen.
        Intent pick = shadowOf(making).getNextStartedActivityForResult().intent;
        Select_Images_Activity select = Robolectric.buildActivity(Select_Images_Activity.class, pick).setup().get();
        RecyclerView grid = select.findViewById(R.id.rvImages);
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Both photos are selected, then Done starts one crop request per photo.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        second.performClick();
        select.findViewById(R.id.txtDone).performClick();
        // Robolectric does not pass results between activities by itself. Each pass takes the next
        // crop request, builds the crop screen from it, taps Done and hands the result code and
        // intent back to the picker; two photos give two passes.
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
            Magically_crop_image cropScreen = Robolectric.buildActivity(Magically_crop_image.class, crop.intent).setup().get();
            cropScreen.findViewById(R.id.btnDone).performClick();
            shadowOf(select).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(),
                    shadowOf(cropScreen).getResultIntent());
        }
        // The picker must finish once both crops are back.
        assertTrue(select.isFinishing());
        // The picker's result is not delivered to the making screen here, so selectedPaths is
        // expected to be filled when the screen resumes.
        controller.pause().resume();
        assertEquals(2, making.selectedPaths.size());
        Bitmap cropped = BitmapFactory.decodeFile((String) making.selectedPaths.get(1));
        // The crop output is 540x960, a 9:16 frame, whatever the photo's own shape; here it is
        // checked for the second slot.
        assertEquals(540, cropped.getWidth());
        assertEquals(960, cropped.getHeight());

        making.findViewById(R.id.txtCreateVideo).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] result = new Intent[1];
        MagicTestSupport.waitFor("result screen", () -> {
            // Takes the started activities one by one and keeps only the result screen's intent,
            // skipping any other screen started on the way.
            for (Intent next; result[0] == null && (next = shadowOf(making).getNextStartedActivity()) != null; ) {
                result[0] = next.getComponent().getClassName().endsWith("Activity_videoviewfinalResult") ? next : null;
            }
            return result[0] != null;
        });
        // ffmpeg was downloaded, unpacked and loaded
        assertTrue(new File(StoragePaths.ffmpegDir, "ffmpeg").canExecute());
        assertFalse(new File(StoragePaths.ffmpegDir, "ffmpeg.zip").exists());
        String video = result[0].getStringExtra(Intent.EXTRA_TEXT);
        // The finished video lands directly in AppUtils.videoDir.
        assertEquals(AppUtils.videoDir, new File(video).getParentFile());
        // ffprobe on the host's PATH prints the container duration in seconds as a bare number,
        // which must be about 4 seconds, within 0.2.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", video).start();
        String duration = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(4.0, Double.parseDouble(duration), 0.2);
        // The saved video must be registered with MediaStore; _data holds the absolute path,
        // matched on appFolder anywhere in it.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "_data like ?", new String[]{"%" + AppUtils.appFolder + "%"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(video, cursor.getString(0));
        }
    }

    @Test
    public void fullImageDrawsThePhotoOverItsBlurredCopy() throws Exception {
        // The crop screen takes the photo as a Uri extra named mUrl, here a bare file path with no
        // scheme.
        Intent intent = new Intent().putExtra("mUrl", android.net.Uri.parse(photo("c.jpg", 0xFF00FF00, 400, 300).getPath()));
        Magically_crop_image crop = Robolectric.buildActivity(Magically_crop_image.class, intent).setup().get();
        // Full image keeps the whole 400x300 photo and fills the rest of the frame with a blurred
        // copy, which appears only after background work.
        crop.findViewById(R.id.txtFullImg).performClick();
        MagicTestSupport.waitFor("blurred background", () -> crop.blurPreview.getDrawable() != null);
        crop.findViewById(R.id.btnDone).performClick();
        // The crop screen returns the saved file's path in cropUrl.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
        assertEquals(540, saved.getWidth());
        // the top edge shows the blurred green copy, not an empty frame
        int top = saved.getPixel(270, 2);
        // Passes only when green is strong and red is weak; the pixel's hex value is the failure
        // message.
        assertTrue(Integer.toHexString(top), android.graphics.Color.green(top) > 200 && android.graphics.Color.red(top) < 60);
    }

    @Test
    public void failingCommandReportsFailureAndClosesItsDialog() throws Exception {
        // The ffmpeg file is written as a shell script that runs /usr/bin/ffmpeg with the same
        // arguments, so no download is needed but ffmpeg must be installed at that path.
        File ffmpeg = new File(StoragePaths.ffmpegDir, "ffmpeg");
        Files.write(ffmpeg.toPath(), "#!/bin/sh\nexec /usr/bin/ffmpeg \"$@\"\n".getBytes());
        ffmpeg.setExecutable(true);
        magically_Activity_main_video_making making =
                Robolectric.buildActivity(magically_Activity_main_video_making.class).setup().get();
        // The dialog is created and shown first, so that its closing after the failure can be
        // observed.
        making.createProgressDialog();
        making.showProgressDialog();
        making.ffmpegManager = FfmpegManager.getInstance(app);
        String output = new File(AppUtils.videoDir, "broken.mp4").getPath();
        // The input does not exist, so ffmpeg exits with an error; output is also passed as the
        // file the screen would open on success.
        making.runFfmpeg(new String[]{"-y", "-i", "/no/such/input.mp4", output}, output);
        MagicTestSupport.waitFor("failure", () -> !making.progressDialog.isShowing());
        // A failed run leaves no output file, starts no result screen and ends with a toast.
        assertFalse(new File(output).exists());
        assertTrue(shadowOf(making).getNextStartedActivity() == null);
        assertEquals("Video could not be made, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ffmpegThatFailsToDownloadOrLoadClosesItsDialog() throws Exception {
        magically_Activity_main_video_making making =
                Robolectric.buildActivity(magically_Activity_main_video_making.class).setup().get();
        // the download fails: a file stands where its folder should be
        String ffmpegDir = StoragePaths.ffmpegDir;
        // A regular file named blocked becomes the parent of ffmpegDir, so that folder cannot be
        // created.
        File blocked = new File(app.getCacheDir(), "blocked");
        blocked.createNewFile();
        // ffmpegDir is a static field, so the old value is put back in finally for later tests.
        StoragePaths.ffmpegDir = new File(blocked, "ffmpeg").getPath();
        try {
            making.downloadFfmpeg();
            // The dialog is up while the download runs and must close once it fails.
            assertTrue(making.ffmpegDialog.isShowing());
            MagicTestSupport.waitFor("download error", () -> !making.ffmpegDialog.isShowing());
        } finally {
            StoragePaths.ffmpegDir = ffmpegDir;
        }
        assertEquals("Download failed, please check your internet connection", ShadowToast.getTextOfLatestToast());

        // With no ffmpeg file present, loading the library has to fail.
        new File(StoragePaths.ffmpegDir, "ffmpeg").delete();
        // videoReady is static, so it is reset in finally whatever the outcome.
        magically_Activity_main_video_making.videoReady = true;
        try {
            making.loadFfmpegLibrary();
            // A single idle of the main looper, with no waitFor, must be enough for the overlay
            // dialog to close.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(making.overlayDialog.isShowing());
        } finally {
            magically_Activity_main_video_making.videoReady = false;
        }
        assertEquals("Video could not be made, please try again", ShadowToast.getTextOfLatestToast());
    }
}
