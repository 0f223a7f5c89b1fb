package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.StoragePaths;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Magic_Activity_ShararingTest {

    /** FileProvider keeps its roots in a static cache, while the next test's external storage is another folder. */
    @After
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void shareSendsTheVideoThroughTheFileProviderAndThePlayerSharesToOneApp() throws Exception {
        File video = new File(StoragePaths.videoDir, "MyPic_Lyrical_1.mp4");
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(video.toPath(), bytes);
        Intent open = new Intent().putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath()).putExtra("backFromGallery", false);
        Magic_Activity_Shararing activity = Robolectric.buildActivity(Magic_Activity_Shararing.class, open).setup().get();

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("bodyshape.breast.slim.editor.bodyeditor.fileprovider", stream.getAuthority());
        // Reading through the content resolver proves that the URI resolves back to the written
        // file.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        activity.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagicVideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("VideoPath"));

        MagicVideoViewActivity player = Robolectric.buildActivity(MagicVideoViewActivity.class, play).setup().get();
        player.findViewById(R.id.lv_whatsappmagic).performClick();
        Intent whatsapp = shadowOf(player).getNextStartedActivity();
        // The player's share button targets one package and reuses the exact stream URI built by
        // the share screen.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(stream, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
