/*
 * Checks that the final-result screen, started with a video path in EXTRA_TEXT, gives that path to
 * its video view. It also checks that tapping share starts an intent wrapping an ACTION_SEND for
 * video/mp4 whose stream is a FileProvider content URI under the screen's AUTHORITY.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Activity_videoviewfinalResultTest {

    /** FileProvider keeps its roots in a static cache, while each test's external storage is another folder. */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void playsTheVideoAndSharesItThroughTheFileProvider() throws Exception {
        File video = new File(StoragePaths.videoDir, "song.mp4");
        // An empty file is enough, because only the path and the share URI are checked and never
        // the contents.
        new FileOutputStream(video).close();
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        Activity_videoviewfinalResult activity = Robolectric.buildActivity(Activity_videoviewfinalResult.class, intent).setup().get();
        assertEquals(video.getAbsolutePath(), shadowOf(activity.videoView).getVideoPath());

        activity.findViewById(R.id.txtShare).performClick();
        // The started intent carries the real send intent in EXTRA_INTENT, the way a chooser
        // intent does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Activity_videoviewfinalResult.AUTHORITY, uri.getAuthority());
        // A FileProvider path is the configured root name followed by the file's place under that
        // root, so StoragePaths.videoDir must resolve to BodyEditor/Lyrical Videos on external
        // storage.
        assertEquals("/external/BodyEditor/Lyrical Videos/song.mp4", uri.getPath());
    }
}
