/*
 * Checks that starting the application under Robolectric points every static handle at the one
 * instance, and that each listed StoragePaths folder exists as a directory. The test creates no
 * folder itself, so it passes only if application startup filled the paths and made them.
 */
package bodyshape.breast.slim.editor.bodyeditor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bodyshape.editor.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndMakesItsFolders() {
        BodyEditorApp app = (BodyEditorApp) RuntimeEnvironment.getApplication();
        assertSame(app, BodyEditorApp.getInstance());
        assertSame(app, BodyEditorApp.appContext);
        assertSame(app, BodyEditorApp.getAppComponent().application());
        for (String dir : new String[]{StoragePaths.imageFolder, StoragePaths.PICTURE_DIR,
                StoragePaths.videoDir, StoragePaths.ffmpegDir, StoragePaths.screenshotDir}) {
            // Checking for null first gives a clear failure instead of a NullPointerException from
            // new File.
            assertNotNull(dir);
            assertTrue(dir, new File(dir).isDirectory());
        }
    }
}
