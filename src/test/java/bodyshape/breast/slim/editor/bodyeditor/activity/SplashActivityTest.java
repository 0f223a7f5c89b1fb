/*
 * Tests the splash screen's startup: the storage permission request through Dexter, the album scan
 * fed by an image loader, the cached app list, and a single start of MainActivity. setUp starts
 * the content server and the media provider and empties the static moreApps list. The denial tests
 * answer DexterActivity directly, feed onLoadFinished cursors built by hand, and move the clock
 * forward with idleFor so delayed starts can fire. Robolectric only records started activities, so
 * the helpers read them off the shadow and build DexterActivity themselves.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.content.Loader;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.editor.AdsRepository;
import bodyshape.editor.ImageBucket;
import bodyshape.editor.AppInfo;

import com.karumi.dexter.DexterActivity;

import contentserver.ContentServer;
import contentserver.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContentServer.start();
        MediaStoreProvider.register();
        // The list is static, so without clearing it would keep entries from an earlier test in
        // the same run.
        SplashActivity.moreApps.clear();
    }

    @Test
    public void grantedStartScansFoldersCachesAppsAndOpensHome() throws Exception {
        // The permission is granted before the splash starts, so its request passes without any
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeImage("DCIM/Camera/a.jpg");
        writeImage("DCIM/Camera/b.jpg");
        // Three images in two folders must give exactly two albums, Camera then Holiday, in that
        // order.
        writeImage("Pictures/Holiday/c.png");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The wait needs both the MainActivity start and a non-empty app list, because the two can
        // finish at different times.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null && !AdsRepository.getAds(app).isEmpty());

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        List<String> names = new ArrayList<>();
        for (ImageBucket album : BodyEditorApp.albums) {
            names.add(album.getName());
        }
        assertEquals(List.of("Camera", "Holiday"), names);
        List<String> packages = new ArrayList<>();
        for (AppInfo info : AdsRepository.getAds(app)) {
            packages.add(info.getPackageName());
        }
        // The exact package list and its order come from what AdsRepository cached during startup.
        assertEquals(List.of("com.example.musicplayer", "com.example.photocollage"), packages);
    }

    @Test
    public void deniedPermissionShowsSettingsDialogAndCancelAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permission was granted in this test, so the splash's request ends in the settings
        // dialog.
        AlertDialog dialog = denyInDexter(splash);
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("GOTO SETTINGS", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Cancel must lead to a fresh Dexter request, which shows a new dialog distinct from the
        // first.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = denyInDexter(splash);
        assertTrue(again != dialog && again.isShowing());
        // With the permission denied, no scan filled the albums.
        assertTrue(BodyEditorApp.albums.isEmpty());
    }

    @Test
    public void eachDeliveryIsScannedWholeAndOpensHomeOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        denyInDexter(splash);
        Loader<Cursor> loader = imageLoader(splash);
        MatrixCursor rows = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", "_data"});
        rows.addRow(new Object[]{"1", "Camera", "/sdcard/DCIM/Camera/a.jpg"});
        // an image in the storage root has no bucket name; a row may lack its path
        rows.addRow(new Object[]{"2", null, "/sdcard/b.jpg"});
        // Three rows yield two albums: Camera, and one with a null name for the root image. The
        // Download row, which has no path, is left out.
        rows.addRow(new Object[]{"3", "Download", null});
        splash.onLoadFinished(loader, rows);
        // Six simulated seconds let the splash's delayed start of the home screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the loader hands the same cursor again, e.g. when the splash starts again
        splash.onLoadFinished(loader, rows);
        // After the second delivery the names are still Camera and null, so the scan replaced the
        // albums rather than appending to them, and MainActivity started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, homeStarts(splash));
        List<String> names = new ArrayList<>();
        for (ImageBucket album : BodyEditorApp.albums) {
            names.add(album.getName());
        }
        assertEquals(Arrays.asList("Camera", null), names);
    }

    @Test
    public void leavingBeforeTheScanOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        denyInDexter(splash);
        MatrixCursor rows = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", "_data"});
        rows.addRow(new Object[]{"1", "Camera", "/sdcard/DCIM/Camera/a.jpg"});
        splash.onLoadFinished(imageLoader(splash), rows);
        // The activity is paused, stopped and destroyed before the delayed work is due; ten idle
        // seconds later, no MainActivity start may have been recorded.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, homeStarts(splash));
    }

    /** A loader with the splash's image loader id. */
    private static Loader<Cursor> imageLoader(SplashActivity splash) {
        Loader<Cursor> loader = new Loader<>(splash);
        // registerListener sets the loader's id to 1. The listener does nothing, because the tests
        // call onLoadFinished directly.
        loader.registerListener(1, (l, data) -> { });
        return loader;
    }

    /** Counts the MainActivity starts among the activities the splash started. */
    private static int homeStarts(SplashActivity splash) {
        int count = 0;
        // The loop drains every recorded start, so a later call counts only starts made after this
        // one.
        for (Intent i = shadowOf(splash).getNextStartedActivity(); i != null; i = shadowOf(splash).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) {
                count++;
            }
        }
        return count;
    }

    /** Answers Dexter's permission request with "denied" and returns the dialog the splash shows. */
    private AlertDialog denyInDexter(SplashActivity splash) {
        Intent request = shadowOf(splash).getNextStartedActivity();
        while (request.getComponent() == null) {
            // the system's permission prompt that the previous DexterActivity asked for
            request = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // The denial is delivered by calling the activity's result handler directly with a denied
        // WRITE_EXTERNAL_STORAGE result.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The splash's settings dialog is the most recent dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void writeImage(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper a second at a time, letting background work finish, until done holds. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each advancing one simulated second and sleeping 20 ms of real time.
        // If the condition still fails, the assertion fails with the message timed out.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
