/*
 * Polls a condition between idles of Robolectric's main looper, for up to 600 rounds 50 ms apart,
 * about 30 seconds in all.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while background work (HTTP, AsyncTask, ffmpeg) finishes. */
final class MagicTestSupport {
    private MagicTestSupport() {
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // One last check after the loop, so that a timeout fails with a message naming what was
        // awaited.
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }
}
