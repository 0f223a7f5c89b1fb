/*
 * Tests the share screen's buttons against a real saved JPEG. setUp writes a photo into
 * PICTURE_DIR and opens EditorShareActivity with that path in the new_url extra; each test clicks
 * a button and reads back the intent Robolectric recorded. The general share must go through a
 * chooser that wraps an ACTION_SEND whose stream is a content URI under ShareHelper's authority. A
 * direct button sends to its package when that package is installed; when it is not, the button
 * shows a snackbar and starts nothing.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.ShareHelper;
import bodyshape.editor.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorShareActivityTest {
    EditorShareActivity activity;

    @Before
    public void setUp() throws IOException {
        // PICTURE_DIR must already exist from application startup; otherwise FileOutputStream
        // throws FileNotFoundException.
        File photo = new File(StoragePaths.PICTURE_DIR, "img_saved.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().putExtra("new_url", photo.getPath());
        activity = Robolectric.buildActivity(EditorShareActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsThePhotoAsAContentUriToTheChooserOrAnInstalledApp() {
        activity.findViewById(R.id.ivShare).performClick();
        // Each read removes the latest recorded start, so the later read returns the direct send
        // rather than this chooser again.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(ShareHelper.AUTHORITY, uri.getAuthority());

        // The package is registered in the shadow package manager only at this point, after the
        // chooser check, so the direct button now finds it installed.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.findViewById(R.id.ivWhats).performClick();
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("com.whatsapp", direct.getPackage());
        // The direct send must carry the very same URI as the chooser route.
        assertEquals(uri, direct.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppGivesItsMessageAndSendsNothing() {
        activity.findViewById(R.id.ivInsta).performClick();
        // Idling runs the posted snackbar show, so the text view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The snackbar's text is found through the material library's own view id, searched from
        // the activity.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.instagram_not_installed), message.getText().toString());
    }
}
