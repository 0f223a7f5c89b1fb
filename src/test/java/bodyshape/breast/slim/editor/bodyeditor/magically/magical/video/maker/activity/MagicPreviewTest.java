/*
 * Tests the template preview screen with the Hearts template of category Love. setUp puts its
 * sample and zip URLs on BodyEditorApp along with its name, category and downloadPath. Create
 * downloads the zip, unpacks it into templateDir/Love/Hearts, deletes the zip and opens the making
 * screen. A folder that already exists skips the download, even offline, while a failed download
 * opens nothing and leaves no folder on either of two taps. Share saves the sample under
 * Downloads/MagicalVideo and sends it, and a second tap reuses that copy.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AppUtils;

import contentserver.ContentServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagicPreviewTest {
    BodyEditorApp app;
    File templateFolder;

    @Before
    public void setUp() {
        ContentServer.start();
        app = (BodyEditorApp) RuntimeEnvironment.getApplication();
        String base = ContentServer.URL + "magic/1_Love/101_Hearts/";
        app.setVideoUrl(base + "sample.mp4");
        app.setZipUrl(base + "Hearts.zip");
        app.setName("Hearts");
        app.setCategory("Love");
        // downloadPath is set to templateDir, the value MagicBrowseTest shows a template tap
        // leaves, and the folder is created first.
        AppUtils.templateDir.mkdirs();
        BodyEditorApp.downloadPath = AppUtils.templateDir.getAbsolutePath();
        // The unpacked template folder is the category, then the template name.
        templateFolder = new File(AppUtils.templateDir, "Love/Hearts");
    }

    @Test
    public void createDownloadsAndUnpacksTheTemplateThenOpensTheMakingScreen() throws Exception {
        magically_Activity_show_preview preview =
                Robolectric.buildActivity(magically_Activity_show_preview.class).setup().get();
        preview.findViewById(R.id.btnCreateVideo).performClick();
        // peek rather than get, so the intent stays queued for the assertion below.
        MagicTestSupport.waitFor("making screen", () -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(magically_Activity_main_video_making.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // system_log.json and bg.mp4 come out of the Hearts zip; a non-empty bg.mp4 shows that
        // real data was unpacked.
        assertTrue(new File(templateFolder, "system_log.json").isFile());
        assertTrue(new File(templateFolder, "bg.mp4").length() > 0);
        // The zip is removed once it has been unpacked.
        assertFalse(new File(AppUtils.templateDir, "Hearts.zip").exists());
        // getTemplateDir must now hold the unpacked folder for the making screen.
        assertEquals(templateFolder.getAbsolutePath(), app.getTemplateDir());
        // The progress bar ends at 100 after a completed download.
        assertEquals(100, preview.progressBar.getProgress());
    }

    @Test
    public void secondCreateSkipsTheDownload() {
        // An existing template folder counts as already downloaded.
        templateFolder.mkdirs();
        magically_Activity_show_preview preview =
                Robolectric.buildActivity(magically_Activity_show_preview.class).setup().get();
        preview.findViewById(R.id.btnCreateVideo).performClick();
        // No progress dialog is ever created, since nothing is downloaded.
        assertNull(preview.progressDialog);
        assertEquals(magically_Activity_main_video_making.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // offline, the downloaded template still opens
        app.setZipUrl("http://127.0.0.1:9/magic/1_Love/101_Hearts/Hearts.zip");
        preview.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(magically_Activity_main_video_making.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedTemplateDownloadOpensNothingAndIsTriedAgain() throws Exception {
        // magic/none holds no zip, so this download fails.
        app.setZipUrl(ContentServer.URL + "magic/none/Hearts.zip");
        magically_Activity_show_preview preview =
                Robolectric.buildActivity(magically_Activity_show_preview.class).setup().get();
        // Two taps check that a failure leaves the screen ready to try again, with the dialog
        // shown and closed each time.
        for (int tap = 0; tap < 2; tap++) {
            preview.findViewById(R.id.btnCreateVideo).performClick();
            assertTrue(preview.progressDialog.isShowing());
            MagicTestSupport.waitFor("failure", () -> !preview.progressDialog.isShowing());
            assertNull(shadowOf(preview).getNextStartedActivity());
            // No partly made template folder may remain, since an existing folder would make the
            // next tap skip the download.
            assertFalse(templateFolder.exists());
        }
    }

    @Test
    public void failedSampleDownloadSharesNothing() throws Exception {
        // Nothing is served at this sample URL.
        app.setVideoUrl(ContentServer.URL + "magic/none/sample.mp4");
        magically_Activity_show_preview preview =
                Robolectric.buildActivity(magically_Activity_show_preview.class).setup().get();
        preview.findViewById(R.id.imgShare).performClick();
        MagicTestSupport.waitFor("failure", () -> !preview.progressDialog.isShowing());
        // Nothing is shared when the sample cannot be fetched.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheDownloadedSample() throws Exception {
        magically_Activity_show_preview preview =
                Robolectric.buildActivity(magically_Activity_show_preview.class).setup().get();
        preview.findViewById(R.id.imgShare).performClick();
        MagicTestSupport.waitFor("share", () -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The sample is saved in MagicalVideo under the public Downloads folder.
        File sample = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "MagicalVideo/sample.mp4");
        // The saved file has the same length as the served file, read straight from
        // ContentServer's data folder, so the whole file arrived.
        assertEquals(new File(ContentServer.dataDir(), "magic/1_Love/101_Hearts/sample.mp4").length(), sample.length());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI string is the failure message; only its ending is checked.
        assertTrue(stream.toString(), stream.toString().endsWith("MagicalVideo/sample.mp4"));
        // a second tap shares the downloaded copy at once
        preview.findViewById(R.id.imgShare).performClick();
        // The second tap must start the share at once, with no wait, and send the same stream URI.
        assertEquals(stream, shadowOf(preview).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
