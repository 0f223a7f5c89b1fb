/*
 * Splash screen that asks for the storage write permission, fetches the promoted-app list, and
 * builds BodyEditorApp.albums from MediaStore image rows before it opens MainActivity. There are
 * three Dexter checks: one in onCreate, one on return from the settings screen, and one after
 * Cancel in the dialog. A grant from any of them starts the same pair, loadMoreApps and loader 1.
 * A denial shows a dialog that leads to the settings screen or straight to another check. Loader
 * 1's cursor triggers a delayed album scan, and the scan schedules the delayed start of
 * MainActivity and the display of the interstitial loaded in onCreate.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.extra.get_native_code;
import bodyshape.editor.AdPromptHelper;
import bodyshape.editor.AdsRepository;
import bodyshape.editor.ImageBucket;
import bodyshape.editor.AppInfo;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.EditorToolbarActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends EditorToolbarActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Static, so the list outlives this activity. loadMoreApps refills it from each response.
     */
    public static ArrayList<AppInfo> moreApps = new ArrayList<>();
    /**
     * Loaded anew in each onCreate through loadInterstitialAd and read only by
     * startMainActivityDelayed, which shows it if loading has finished by then.
     */
    public static InterstitialAd interstitialAd;
    public BaseActivity owner;
    public ImageView appIconView;
    public TextView appNameView;
    public RelativeLayout rootLayout;
    /** Runs the delayed scan and start; onDestroy drops what is still pending. */
    public Handler handler = new Handler();

    /**
     * The three static bridges let anonymous listeners reach instance methods, and each one only
     * forwards to the SplashActivity it is given.
     */
    public static void handlePermissionDenied(SplashActivity owner) {
        owner.showPermissionDialog();
    }

    public static void goToMainActivity(SplashActivity owner) {
        owner.startMainActivityDelayed();
    }

    /**
     * Creates a fresh ad, starts its request and then attaches the listener. Of the callbacks
     * shown, only onAdClosed has a body. A failed load leaves isLoaded false, so
     * startMainActivityDelayed skips the ad.
     */
    public static void loadInterstitialAd(Activity context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void f() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void i() {
            }

            @Override
            public void onAdClosed() {
                // Set only when a shown ad is closed, and nothing in this class resets it.
                BodyEditorApp.adClosed = true;
            }

            @Override
            public void k() {
            }
        });
    }

    public static void openAppSettingsFromDialog(SplashActivity owner) {
        owner.openAppSettings();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Only id 1 gets a loader, and any other id gets null. The query has no selection, so it
        // returns one row per image rather than one per album, sorted by bucket name.
        if (id == 1) {
            return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id", "bucket_display_name", "_data"}, null, null, "bucket_display_name ASC");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        // A null cursor or another loader id is ignored, and in that case no scan or start is
        // scheduled from this delivery.
        if (data != null && loader.getId() == 1) {
            // The scan runs 5000 ms after the cursor arrives, and startMainActivityDelayed adds
            // 3000 ms. MainActivity therefore opens about 8 s after the load finishes. A later
            // delivery replaces the pending scan or start, so MainActivity opens once.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // albumIdList records bucket ids already turned into albums, so each bucket
                    // yields at most one ImageBucket. BodyEditorApp.albums is replaced, not
                    // appended to, on each scan.
                    ArrayList<String> albumIdList = new ArrayList<>();
                    BodyEditorApp.albums = new ArrayList<>();
                    if (data != null && data.getCount() != 0) {
                        // A redelivered cursor may already stand at its end.
                        data.moveToPosition(-1);
                        while (data.moveToNext()) {
                            String albumId = data.getString(data.getColumnIndex("bucket_id"));
                            String albumName = data.getString(data.getColumnIndex("bucket_display_name"));
                            String albumPath = data.getString(data.getColumnIndex("_data"));
                            // Example: rows (b1, Camera, .../Camera/a.jpg) and (b1, Camera,
                            // .../Camera/b.jpg) give one album named Camera whose path is a.jpg,
                            // the first kept row met for b1.
                            ImageBucket album = new ImageBucket();
                            album.setBucketId(albumId);
                            if (!albumIdList.contains(album.getBucketId())) {
                                album.setName(albumName);
                                album.setBucketId(albumId);
                                album.setPath(albumPath);
                                // Skip hidden folders and app-private data folders. The storage
                                // root's images have no bucket name; rows without a path are skipped.
                                if ((albumName == null || !albumName.contains(".")) && albumPath != null && !albumPath.contains("Android/data")) {
                                    // A bucket named .thumbnails or My.Trip fails the test because
                                    // the name contains a dot anywhere. The id is recorded only
                                    // for kept albums, so a bucket whose first row is rejected,
                                    // say for a null path, is tried again on its later rows.
                                    BodyEditorApp.albums.add(album);
                                    albumIdList.add(album.getBucketId());
                                }
                            }
                        }
                    }
                    // Runs even for an empty cursor, so MainActivity still opens, with an empty
                    // album list.
                    SplashActivity.goToMainActivity(SplashActivity.this);
                }
            }, 5000);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    // Fetches the list of promoted apps and caches it
    public void loadMoreApps() {
        // The request is asynchronous and reports back through the listener. An error only prints
        // the stack trace, leaving moreApps unchanged and not calling cacheAppList.
        AndroidNetworking.get(get_native_code.GetMoreAppUrl()).build().getAsJSONArray(new JSONArrayRequestListener() {

            @Override
            public void onError(ANError error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(JSONArray response) {
                // Clearing first makes each response replace the list. An element lacking one of
                // the four keys throws inside the try, so only that element is skipped and the
                // rest are kept.
                moreApps.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        int id = response.getJSONObject(i).getInt("id");
                        String name = response.getJSONObject(i).getString("name");
                        String pname = response.getJSONObject(i).getString("packege");
                        moreApps.add(new AppInfo(id, name, pname, response.getJSONObject(i).getString("icon")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Caches the whole list.
                AdsRepository.cacheAppList(SplashActivity.this.getApplicationContext(), moreApps);
            }
        });
    }

    public final void openAppSettings() {
        // Opens this app's details page in system settings. Request code 101 lets onActivityResult
        // recognise the return and check the permission again.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    public final void showPermissionDialog() {
        // Shown on every denial, and both buttons cancel the dialog first. Cancel re-runs the
        // permission check at once, so another denial brings this dialog straight back.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SplashActivity.openAppSettingsFromDialog(SplashActivity.this);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Dexter.withActivity(SplashActivity.this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        SplashActivity.handlePermissionDenied(SplashActivity.this);
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        SplashActivity.this.loadMoreApps();
                        SplashActivity.this.getSupportLoaderManager().initLoader(1, null, SplashActivity.this);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        });
        builder.show();
    }

    /**
     * After 3000 ms, starts MainActivity, then calls show() on interstitialAd if it is non-null and
     * isLoaded() returns true.
     */
    public final void startMainActivityDelayed() {
        // Each call posts its own start. Only the removeCallbacksAndMessages calls in
        // onLoadFinished and onDestroy cancel one that is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
                    SplashActivity.interstitialAd.show();
                }
            }
        }, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the app settings screen
        if (requestCode == 101) {
            // resultCode is not read: the permission is checked again whatever the settings screen
            // returned, and it leads into the same grant and denial paths as onCreate.
            Dexter.withActivity(this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    SplashActivity.handlePermissionDenied(SplashActivity.this);
                }

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    SplashActivity.this.loadMoreApps();
                    SplashActivity.this.getSupportLoaderManager().initLoader(1, null, SplashActivity.this);
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            }).check();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The ad request starts before the permission check, so it has the permission step, the
        // 5000 ms scan delay and the 3000 ms start delay to finish loading.
        loadInterstitialAd(this);
        AdPromptHelper.initPrompt(this);
        this.appIconView = findViewById(R.id.appIcon);
        this.appNameView = findViewById(R.id.appName);
        this.rootLayout = findViewById(R.id.rl);
        // Cleared so albums left by an earlier instance in the static field are not seen while the
        // permission and scan are pending.
        BodyEditorApp.albums = new ArrayList<>();
        owner = this;
        // Hands cacheAppList whatever the static moreApps already holds: empty in a new process,
        // or a list fetched by an earlier SplashActivity.
        AdsRepository.cacheAppList(this, moreApps);
        // Each of the three listeners answers onPermissionRationaleShouldBeShown by continuing the
        // request, so the system prompt appears with no explanation step first.
        Dexter.withActivity(this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                SplashActivity.handlePermissionDenied(SplashActivity.this);
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                SplashActivity.this.loadMoreApps();
                SplashActivity.this.getSupportLoaderManager().initLoader(1, null, SplashActivity.this);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public void onDestroy() {
        // Tears down loader 1 together with the activity, and the scan or start still pending.
        handler.removeCallbacksAndMessages(null);
        getSupportLoaderManager().destroyLoader(1);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
