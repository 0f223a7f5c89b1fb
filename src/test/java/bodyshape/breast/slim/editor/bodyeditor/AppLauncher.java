/*
 * Drives the app under Robolectric from its launcher activity through at most eight started
 * screens, saving a numbered PNG of each. launch first starts the server and the media provider,
 * grants the storage permissions and writes two sample photos, because the first screens read
 * these when created. It then loops: build and set up the activity, idle the main looper, snap it,
 * and poll nextScreen for up to sixty simulated seconds for the next intent. The shots counter
 * numbers the files, so their names follow the order in which the screens appeared.
 */
package bodyshape.breast.slim.editor.bodyeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import contentserver.ContentServer;
import contentserver.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a device would: the content server, the MediaStore stand-in
 * and the storage permission, then the manifest's launcher activity, following each started screen
 * and writing a PNG of it under target/screens/. Not part of the test run; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * A relative path, so the PNGs land under whatever working directory the run starts in.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Shared by every snap and incremented before formatting, so the first file gets the number
     * 01.
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer.start();
        MediaStoreProvider.register();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        samplePhoto("DCIM/Camera/photo1.jpg", Color.rgb(230, 120, 90));
        samplePhoto("Pictures/Holiday/photo2.jpg", Color.rgb(90, 160, 220));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends after eight screens, or as soon as a wait finds no further app screen. A
        // null launch intent skips the loop entirely.
        for (int screen = 0; intent != null && screen < 8; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            snap(activity);
            intent = null;
            // Each round moves the looper's clock forward one second, so delayed posts such as a
            // timed move to the next screen can run. The short real sleep lets worker threads post
            // their results.
            for (int second = 0; second < 60 && intent == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(50);
                intent = nextScreen(activity);
            }
        }
        System.out.println("AppLauncher: albums " + BodyEditorApp.albums.size() + ", screens in " + SCREENS.getAbsolutePath());
    }

    /** The next started activity of this app, skipping other intents (permission prompts, settings). */
    private static Intent nextScreen(Activity activity) {
        // getNextStartedActivity removes each intent as it returns it, so the intents skipped here
        // are consumed and never seen again.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().startsWith("bodyshape.")) {
                return next;
            }
        }
        return null;
    }

    private void snap(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero size and
        // a decor view that was never laid out reports 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        // For example, the third snap of a SplashActivity is written as 03-SplashActivity.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppLauncher: " + activity.getClass().getSimpleName() + " -> " + file);
    }

    /**
     * Writes a solid-colour 120 by 160 JPEG at the given path under external storage, creating its
     * parent folders first, so the two samples sit in two different folders.
     */
    private static void samplePhoto(String path, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
