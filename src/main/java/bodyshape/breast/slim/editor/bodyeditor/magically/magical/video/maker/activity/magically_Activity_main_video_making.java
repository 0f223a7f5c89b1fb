/*
 * Drives one screen that previews a template video, lets the user fill the template's image slots,
 * and renders a new video with an ffmpeg binary that is fetched on demand. Startup copies a
 * bundled tune to a temp file, reads the template's system_log.json in the background, and sizes
 * three parallel path lists to the template's image count; onResume refills them from the image
 * picker. Tapping the preview or the create button checks the slots, then either loads an
 * extracted ffmpeg or first downloads and unzips ffmpeg.zip; a successful load ends in
 * prepareVideoOutput, which builds the argument list from the JSON and runs it. The static
 * videoReady flag picks the ending: true plays the output in place under an overlay, while false
 * shows a full-screen progress dialog and then opens Activity_videoviewfinalResult, deferred to
 * onResume if the screen is paused.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.extra.get_native_code;
import bodyshape.editor.Showcase;
import bodyshape.editor.AppUtils;
import bodyshape.editor.FfmpegListener;
import bodyshape.editor.FfmpegManager;
import bodyshape.editor.ApiConfig;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.FfmpegLoadListener;
import bodyshape.editor.AdLoader;
import bodyshape.editor.AdPromptHelper;
import bodyshape.editor.FfmpegCommandException;
import bodyshape.editor.FfmpegLoadException;
import bodyshape.editor.ImageItem;
import bodyshape.editor.StoragePaths;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class magically_Activity_main_video_making extends BaseActivity {
    /**
     * Mode switch shared by every instance because it is static. True means the render was started
     * from the preview tap and its output plays here inside the overlay; false means the create
     * button started it and the result screen opens when it is done. It also decides whether back
     * asks for confirmation and whether the create button just opens an output that already
     * exists.
     */
    public static Boolean videoReady = false;
    public static CardView videoCardView;
    /**
     * Static views of the create-mode progress dialog, reassigned each time createProgressDialog
     * inflates it; onProgress writes to them only while videoReady is false.
     */
    public static TextView progressText;
    public static ProgressBar progressBar;
    public static TextView videoNameText;
    /**
     * Absolute path of the current render target, set by prepareVideoOutput before the command is
     * built; the success, failure, back and result paths all read it, and being static it outlives
     * this activity instance.
     */
    public static String outputPath;
    public static int cropIndex;
    /**
     * Holds one "" per template slot, filled by SystemLogLoader.onPostExecute; the strip is first
     * bound to it, so every slot card starts hidden.
     */
    public ArrayList previewItems = new ArrayList();
    /**
     * Slot paths that both click handlers inspect before rendering; it starts as one "" per slot,
     * and onResume replaces its contents with the picker's selection and hands it to the adapter.
     */
    public ArrayList selectedPaths = new ArrayList();
    /**
     * Image paths fed to ffmpeg in template order; buildFfmpegCommand reads entry i for the i-th
     * JSON image, so it must hold at least as many entries as the "images" array.
     */
    public ArrayList pathsTemp = new ArrayList();
    /**
     * Overlay used in preview mode; onProgress updates its bar and label, and it is dismissed on
     * render success, render failure or a failed ffmpeg load.
     */
    public Dialog overlayDialog;
    public ProgressBar overlayProgress;
    public TextView overlayPercent;
    public SimpleExoPlayer player;
    /**
     * Full-screen progress dialog for create mode. It exists only after createProgressDialog,
     * which loadFfmpegLibrary calls only when videoReady is false, and showProgressDialog is
     * reached only in that mode.
     */
    public Dialog progressDialog;
    public RecyclerView photoList;
    public PhotoAdapter adapter;
    public RelativeLayout loaderLayout;
    public RelativeLayout playPauseLayout;
    public TextView downloadPercent;
    /**
     * Dialog shown during the ffmpeg download; the template player's buffering handler checks
     * whether it is on screen.
     */
    public AlertDialog ffmpegDialog;
    public TextView categoryText;
    public ImageView playButton;
    public TextView previewText;
    public TextView totalsText;
    public SimpleExoPlayerView playerView;
    /**
     * Parsed template description set by SystemLogLoader; it stays null if the file is missing or
     * is not JSON, and then buildFfmpegCommand fails inside its try block and no command is run.
     */
    public JSONObject systemLog;
    public FfmpegManager ffmpegManager;
    /**
     * Index of the first empty slot found by the click handlers; it is set only while null, and
     * openImageSelector resets it.
     */
    public Integer selectedIndex;
    /**
     * Output length in seconds, the denominator of the progress percentage; it is overwritten from
     * the second entry of the JSON "d" array when the template loads and again while the command
     * is built.
     */
    public int durationSeconds = 17;
    public BodyEditorApp app;
    public AlertDialog backDialog;
    public Activity activity;
    public ProgressBar downloadBar;
    /**
     * Path of ffmpeg.zip and of its folder, both set by unzipFfmpeg and read by UnzipTask when it
     * runs FfmpegUnzipper.
     */
    public String zipPath;
    public String zipDir = "";
    public String videoUrl = "";
    /**
     * Cleared in onPause and set in onResume; a create-mode render that succeeds while it is false
     * sets pendingOpenResult instead of opening the result screen, and onResume then opens it.
     */
    public boolean isResumed = true;
    public boolean pendingOpenResult = false;
    /**
     * Copy of the raw tune resource made in onCreate; it becomes an extra -i input only when
     * app.musicEnabled is true, and onCreate sets that flag to false.
     */
    public File tempAudio;

    /**
     * Returns at once if the directory exists; otherwise mkdirs creates it together with any
     * missing parents, and a failure becomes an unchecked exception so callers need no boolean
     * check.
     */
    public final void ensureDirectory(File directory) {
        if (directory.exists()) {
            return;
        }
        if (!directory.mkdirs()) {
            throw new RuntimeException("Can not create dir " + directory);
        }
    }

    // Creates the entry's directories and writes its contents.
    public final void extractZipEntry(ZipFile zipFile, ZipEntry entry, String destDir) throws IOException {
        // A directory entry only gets its folder created; no stream is opened for it.
        if (entry.isDirectory()) {
            this.ensureDirectory(new File(destDir,
                                          entry.getName()));
        }
        else {
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;
            File outFile = new File(destDir, entry.getName());
            // The canonical form resolves any ".." in the entry name, so an entry such as "../x"
            // whose resolved path lies outside destDir aborts the extraction with a
            // SecurityException before any byte is written.
            if ( !outFile.getCanonicalPath().startsWith(destDir)) {
                throw new SecurityException("Unsecured unzipping");
            }
            // Parent folders are created here as well, so a file extracts correctly even when the
            // archive lists it before its directory entry or has no such entry.
            if (!outFile.getParentFile().exists()) {
                ensureDirectory(outFile.getParentFile());
            }
            inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end of the entry; a read can
            // return fewer bytes than the buffer holds, so only the first n bytes are written each
            // time.
            for (int n; (n = inputStream.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, n);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }
    }
    /**
     * Reads the file line by line and joins the lines with no separator, so line breaks are
     * dropped, which leaves JSON readable as long as breaks fall between tokens. Any error,
     * including a missing file, is logged and returns "" instead of throwing.
     */
    public static String readFileText(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            fis.close();
            return sb.toString();
        } catch (Throwable e) {
            Log.e("FileException>>>>",Log.getStackTraceString(e));

            return "";
        }
    }

    public void buildFfmpegCommand() {
        AppUtils.hideLoader();
        // Arguments go in a fixed order: each user image wrapped in its options, then the
        // template's own inputs, then the optional tune, then the four option arrays, and the
        // output path last.
        ArrayList ffmpegArgs = new ArrayList();
        try {
            JSONArray images = systemLog.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                // Each JSON image wraps the matching user image in its own option lists; for
                // example a prefix of ["-i"] with an empty postfix adds -i followed by the image
                // path.
                JSONArray prefix = image.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int k = 0; k < prefix.length(); k++) {
                        ffmpegArgs.add(prefix.getString(k));
                    }
                }
                // pathsTemp supplies the image for slot i, so the JSON images and the slots line
                // up by index, and a shorter pathsTemp throws and ends in the catch below.
                ffmpegArgs.add(pathsTemp.get(i));
                JSONArray postfix = image.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int k2 = 0; k2 < postfix.length(); k2++) {
                        ffmpegArgs.add(postfix.getString(k2));
                    }
                }
            }
            // Template inputs are files inside the template directory: an input named "a.png"
            // becomes the template directory, a separator, then "a.png".
            JSONArray initialInputs = systemLog.getJSONArray("initial_inputs");

            for (int i = 0; i < initialInputs.length(); i++) {
                JSONObject input = initialInputs.getJSONObject(i);

                JSONArray prefix2 = input.getJSONArray("prefix");
                if (prefix2.length() > 0) {
                    for (int k3 = 0; k3 < prefix2.length(); k3++) {
                        ffmpegArgs.add(prefix2.getString(k3));
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("" + app.getTemplateDir());

                sb.append(File.separator);
                sb.append(input.getString("name"));
                System.out.println("jSONObject2= " + sb.toString());
                ffmpegArgs.add(sb.toString());
                JSONArray postfix2 = input.getJSONArray("postfix");
                if (postfix2.length() > 0) {
                    for (int k4 = 0; k4 < postfix2.length(); k4++) {
                        ffmpegArgs.add(postfix2.getString(k4));
                    }
                }
            }
            // The tune comes after every image and template input, so the earlier inputs keep the
            // same ffmpeg input positions whether or not music is added.
            if (app.musicEnabled) {
                ffmpegArgs.add("-i");
                ffmpegArgs.add(tempAudio.getAbsolutePath());
            }
            // Arrays "a", "b" and "c" pass each entry through replacePlaceholders, so stored
            // tokens become ffmpeg option and filter names before use.
            JSONArray input_options = systemLog.getJSONArray("a");
            if (input_options.length() > 0) {
                for (int p = 0; p < input_options.length(); p++) {
                    ffmpegArgs.add(replacePlaceholders(input_options.getString(p)));
                }
            }
            JSONArray generic_options = systemLog.getJSONArray("b");
            if (generic_options.length() > 0) {
                for (int q = 0; q < generic_options.length(); q++) {
                    ffmpegArgs.add(replacePlaceholders(generic_options.getString(q)));
                }
            }
            JSONArray filter_option = systemLog.getJSONArray("c");
            if (filter_option.length() > 0) {
                // With six entries in "c" the loop adds indices 0, 1, 2, 3 and 5; with five it
                // adds 0 to 3; with four or fewer nothing is left out.
                for (int q = 0; q < filter_option.length(); q++) {
                    ffmpegArgs.add(replacePlaceholders(filter_option.getString(q)));
                    // the entry after index 3 is skipped
                    if (q == 3) {
                        q++;
                    }
                }
            }
            JSONArray video_option = systemLog.getJSONArray("d");
            if (video_option.length() > 0) {
                // The second entry of "d" must parse as a whole number of seconds after
                // substitution; it is read again on every pass, and a "d" with one entry throws
                // here, so the catch below ends the method before anything runs.
                for (int q = 0; q < video_option.length(); q++) {
                    ffmpegArgs.add(replacePlaceholders(video_option.getString(q)));
                    durationSeconds = Integer.valueOf(replacePlaceholders(video_option.getString(1)));
                }
            }

            // -flags +global_header is an output option, so it sits just before the output path it
            // applies to.
            ffmpegArgs.add("-flags");
            ffmpegArgs.add("+global_header");

            ffmpegArgs.add(outputPath);
            // The presized String array receives every element; each one added above is a String,
            // so the cast holds.
            String[] ffmpegCommand = (String[]) ffmpegArgs.toArray(new String[ffmpegArgs.size()]);
            executeFfmpeg(ffmpegCommand);
            // In preview mode the overlay is already up, so the progress dialog appears only in
            // create mode, after the command has been handed to ffmpegManager.
            if (!videoReady.booleanValue()) {
                showProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyCustomTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_magically_createvideo, null);
        builder.setView(dialogView);
        // Stores the dialog's views in the static fields that onProgress updates; building the
        // dialog does not show it, showProgressDialog does.
        progressBar = dialogView.findViewById(R.id.progressBarDownload);
        progressText = dialogView.findViewById(R.id.txtProgress);
        videoNameText = dialogView.findViewById(R.id.txtVideoName);
        AdLoader.loadBanner(this, dialogView.findViewById(R.id.llAdview));
        progressText.setText("0%");
        this.progressDialog = builder.create();
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Neither back nor an outside tap closes it; it goes away when onFailure dismisses it or
        // the activity finishes.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_magically_back, null);
        builder.setView(dialogView);
        TextView cancelText = dialogView.findViewById(R.id.txtCancel);
        AlertDialog dialogs = builder.create();
        TextView yesText = dialogView.findViewById(R.id.txtyes);
        ((ImageView) dialogView.findViewById(R.id.imgBack)).setImageResource(R.drawable.ic_exit);
        this.backDialog = builder.create();
        this.backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.backDialog.setCancelable(false);
        this.backDialog.setCanceledOnTouchOutside(false);
        this.backDialog.show();
        cancelText.setOnClickListener(view -> {
            AppUtils.animateClick( magically_Activity_main_video_making.this, view);
            this.backDialog.dismiss();
        });
        this.backDialog.setCancelable(false);
        this.backDialog.show();
        yesText.setOnClickListener(view -> {
            // Confirming discards the current render: the mode flag and the picker index are
            // reset, the output file and its MediaStore row (matched on the _data column) are
            // deleted, and the activity restarts from its own launching intent so the lists and
            // the player start fresh.
            videoReady = false;
            Select_Images_Activity.currentIndex = 0;
            AppUtils.animateClick(magically_Activity_main_video_making.this, view);
            if (!(outputPath == null || !new File(outputPath).exists())) {
                new File(outputPath).delete();
                activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{outputPath});
            }
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        });
    }

    public void prepareVideoOutput() {
        // Creates the output folder if needed; mkdirs returning false for an existing folder is
        // ignored.
        AppUtils.videoDir.mkdirs();
        // Joins a fresh time-based name to AppUtils.videoDir before the command is built, because
        // buildFfmpegCommand appends outputPath as its last argument.
        outputPath = new File(AppUtils.videoDir, generateVideoName()).getAbsolutePath();
        buildFfmpegCommand();
    }
    public final String generateVideoName() {
        // The name comes from the current time as year_month_day_hour_minute_second with an
        // English month abbreviation whatever the device locale, so names differ only from one
        // second to the next.
        return "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }
    public void deleteFfmpegZip() {
        // The zip is no longer needed after extraction; the scan tells the media store about the
        // deletion, and its callback does nothing.
        File zipFile = new File( StoragePaths.ffmpegDir, "ffmpeg.zip");
        if (zipFile.exists()) {
            zipFile.delete();
            MediaScannerConnection.scanFile(this.activity, new String[]{zipFile.getAbsolutePath()}, null, (path, uri) -> {

            });
        }
    }

    public void executeFfmpeg(String[] execution) {
        try {
            // Logs the whole argument array, then runs it against the current outputPath; any
            // exception thrown from runFfmpeg is only logged.
            Log.e("MagicalVideoMaker", Arrays.toString(execution));
            runFfmpeg(execution, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.toString());
        }

    }
    public void runFfmpeg(String[] cmd, final String videoPath) {
        try {
            // ffmpegManager reports through these callbacks: onProgress moves the bars, onSuccess
            // picks the mode-specific ending, onFailure cleans up, and onFinish stops the manager
            // and scans the output.
            this.ffmpegManager.execute(cmd, new FfmpegListener() {
                @Override
                public void onSuccess(String str) {
                    Log.d("BackGround FFMPEG ", "onSuccess");
                    Log.e("BackGround FFMPEG -->>>", "onSuccess  ==>>" + str);
                    // Preview mode: the crop control and photo strip are disabled, the overlay
                    // closes, and the template player is released and replaced by one that plays
                    // the local output file.
                    if (videoReady.booleanValue()) {
                        findViewById(R.id.relativeCrop).setEnabled(false);
                        photoList.setFocusable(false);
                        overlayDialog.dismiss();
                        player.release();
                        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                        player = ExoPlayerFactory.newSimpleInstance(
                                magically_Activity_main_video_making.this,
                                new DefaultTrackSelector(
                                        new AdaptiveTrackSelection.Factory(bandwidthMeter)
                                )
                        );
                        Uri uri = Uri.fromFile(new File(outputPath));
                        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(
                                new DefaultDataSourceFactory(magically_Activity_main_video_making.this, Util.getUserAgent(magically_Activity_main_video_making.this, getString(R.string.app_name)))
                        )
                                .createMediaSource(uri);
                        playerView.setPlayer(player);
                        player.prepare(videoSource);
                        player.setPlayWhenReady(true);
                        // Starts 1 ms in, as the template preview does in onCreate.
                        player.seekTo(1L);
                        playPauseLayout.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setImageResource(R.drawable.ic_pause);
                        // The pause icon stays for three seconds after the output starts and is
                        // then hidden if still visible.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (playButton.getVisibility() == View.VISIBLE) {
                                    playButton.setVisibility(View.GONE);
                                }
                            }
                        }, 3000);
                        if (isPlayerPlaying()) {
                            playButton.setImageResource(R.drawable.ic_pause);
                        } else {
                            playButton.setImageResource(R.drawable.ic_play);
                        }
                        // Each tap shows the icon, toggles playback and picks the icon for the new
                        // state, pause while playing and play while stopped; the icon hides again
                        // three seconds later.
                        playPauseLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                AppUtils.animateClick(magically_Activity_main_video_making.this, playButton);
                                playButton.setVisibility(View.VISIBLE);
                                if (isPlayerPlaying()) {
                                    player.setPlayWhenReady(false);
                                    playButton.setImageResource(R.drawable.ic_play);
                                } else {
                                    player.setPlayWhenReady(true);
                                    playButton.setImageResource(R.drawable.ic_pause);
                                }

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (playButton.getVisibility() == View.VISIBLE) {
                                            playButton.setVisibility(View.GONE);
                                        }
                                    }
                                }, 3000);


                            }
                        });

                        player.addListener(new Player.EventListener() {
                            @Override
                            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException error) {

                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                // Buffering hides the preview label and shows the loader, ready
                                // hides the loader, and at the end the player seeks to 0 and keeps
                                // playing, so the output loops.
                                switch (playbackState) {
                                    case Player.STATE_BUFFERING:
                                        previewText.setVisibility(View.GONE);
                                        AppUtils.showLoader(magically_Activity_main_video_making.this);


                                        break;
                                    case Player.STATE_READY:
                                        AppUtils.hideLoader();



                                        break;
                                    case Player.STATE_ENDED:
                                        Log.i("EventListenerState", "Playback ended!");

                                        player.seekTo(0L);
                                        player.setPlayWhenReady(true);

                                        break;

                                }
                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                            }

                            @Override
                            public void onSeekProcessed() {

                            }

                            @Override
                            public void onLoadingChanged(boolean isLoading) {

                            }

                            @Override
                            public void onRepeatModeChanged(int repeatMode) {

                            }

                            @Override
                            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                            }

                            @Override
                            public void onPositionDiscontinuity(int reason) {

                            }
                        });

                    } else {
                        // Create mode: the progress dialog stays on screen and the result screen
                        // receives the output path in EXTRA_TEXT, after which this screen
                        // finishes.
                        showProgressDialog();
                        // While paused the launch is deferred: pendingOpenResult makes onResume
                        // start the result screen instead.
                        if (isResumed) {

                            Intent intent = new Intent(activity, Activity_videoviewfinalResult.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(Intent.EXTRA_TEXT, outputPath);
                            startActivity(intent);
                            finish();
                        } else {
                            pendingOpenResult = true;
                        }
                    }
                }

                @Override
                public void onFailure(String str) {
                    Log.d("BackGround FFMPEG ", "onFailure: " + str);
                    // Stops the manager first, then closes whichever dialog exists and deletes the
                    // incomplete output at videoPath.
                    ffmpegManager.stop();
                    Log.e("BackGround FFMPEG -->>>", "onFailure  ==>>" + str);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (overlayDialog != null) {
                        overlayDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Video could not be made, please try again", Toast.LENGTH_LONG).show();

                    File f = new File(videoPath);
                    if (f.exists()) {
                        f.delete();
                    }
                }

                @Override
                public void onStart() {
                    Log.d("BackGround FFMPEG ", "onStart");

                }

                @Override
                public void onProgress(String str) {
                    Log.d("BackGround FFMPEG ", "onProgress: " + str);
                    Scanner output = new Scanner(str);
                    // Progress lines are ffmpeg status text; the lookbehind takes the digits,
                    // colons and dots after "time=", so "time=00:00:08.50" yields "00:00:08.50".
                    String time = output.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                    String[] pieces;
                    float percentage;

                    if (time != null) {

                        pieces = time.split(":");
                        // A zero duration skips the update instead of dividing by zero.
                        if (durationSeconds != 0) {

                            // Elapsed seconds are hours*3600 + minutes*60 + seconds, divided by
                            // durationSeconds: 00:00:08.50 of 17 gives 50.0, and 00:00:20.00 of 17
                            // gives about 117.6, which is capped to 100 below.
                            percentage = ((Float.parseFloat(pieces[2]) + ((float) ((Integer.parseInt(pieces[0]) * 3600) + (Integer.parseInt(pieces[1]) * 60)))) / ((float) durationSeconds)) * 100.0f;

                            if (percentage > 100.0f) {
                                percentage = 100.0f;
                            }
                            if (videoReady.booleanValue()) {
                                overlayPercent.setText(percentage + "%");
                                String percentStr = String.valueOf(percentage);
                                // The label shows only the whole part: String.valueOf(50.0f) is
                                // "50.0", cut at the dot to "50" and shown as "50 %"; the first
                                // setText is overwritten at once.
                                String progInteger = percentStr.substring(0, percentStr.indexOf("."));

                                overlayPercent.setText(progInteger + " %");
                                // The bar gets the truncated int, so 99.9 shows as 99.
                                overlayProgress.setProgress((int) percentage);
                            } else {
                                progressText.setText(percentage + "%");
                                String percentStr = String.valueOf(percentage);
                                String progInteger = percentStr.substring(0, percentStr.indexOf("."));
                                progressText.setText(progInteger + " %");
                                progressBar.setProgress((int) percentage);
                            }


                        }
                    }


                }

                @Override
                public void onFinish() {
                    Log.d("BackGround FFMPEG ", "onFinish");


                    // Stops the manager again and asks the media scanner to index videoPath so the
                    // file appears to media apps; System.gc is only a request.
                    ffmpegManager.stop();
                    try {

                        MediaScannerConnection.scanFile(activity, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                            }
                        });
                        System.gc();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }


                }
            });
        } catch (FfmpegCommandException e) {
            // A command the manager refuses to start is only logged here.
            Log.e("BackGround", e.toString());
        }


    }
    public boolean isPlayerPlaying() {
        // Counts as playing only when the player is ready and set to play, so buffering or a
        // paused player both return false.
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }
    /**
     * Extracts ffmpeg.zip off the UI thread. Its parameters are the zip path and the target
     * folder; each entry goes through extractZipEntry, then FfmpegUnzipper reads the same archive
     * again, and its unzip deletes the zip and starts loading ffmpeg. The boolean result only
     * decides whether a failure toast appears.
     */
    public class UnzipTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... params) {
            try {
                String zipFile = params[0];
                String location = params[1];
                File file = new File(zipFile);
                if (!file.getCanonicalPath().startsWith(zipFile)) {
                    throw new SecurityException("Unsecured unzipping");
                }

                try {
                    ZipFile zip = new ZipFile(file);
                    Enumeration entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        magically_Activity_main_video_making.extractZipEntryStatic(magically_Activity_main_video_making.this, zip, entry, location);
                    }
                    new FfmpegUnzipper(zipPath, zipDir).unzip();

                } catch (Exception e) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Hides the loader that unzipFfmpeg showed, whether or not extraction worked.
            AppUtils.hideLoader();
            if (!result) {
                Toast.makeText(getApplicationContext(), "Video could not be made, please try again", Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Streams a zip into destDir with ZipInputStream, rejecting any entry whose resolved path lies
     * outside destDir; once every entry is written it deletes the zip and loads ffmpeg, and any
     * error is only logged.
     */
    public class FfmpegUnzipper {
        public String zipPath;
        public String destDir;

        public FfmpegUnzipper(String zipPath, String destDir) {
            this.zipPath = zipPath;
            this.destDir = destDir;
        }

        public void unzip() {
            try {
                FileInputStream fileInputStream = new FileInputStream(zipPath);
                ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
                ZipEntry zipEntry = null;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    Log.v("DownloadFFMPEG", "Unzipping " + zipEntry.getName());
                    if ( !new File(destDir, zipEntry.getName()).getCanonicalPath().startsWith(destDir)) {
                        throw new SecurityException("Unsecured unzipping");
                    }


                    // Directory entries are skipped and each file creates its own parent folders,
                    // so files inside folders extract even without directory entries.
                    if (zipEntry.isDirectory()) {
                        continue;
                    }
                    new File(destDir, zipEntry.getName()).getParentFile().mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(destDir + "/" + zipEntry.getName());
                    byte[] buffer = new byte[8192];
                    int read = 0;
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    zipInputStream.closeEntry();
                }
                zipInputStream.close();
                Log.v("DownloadFFMPEG", "Unzip Complete");
                // Runs only after the whole archive is written; this is still on the UnzipTask
                // background thread, which loadFfmpegLibrary allows because it posts its work to
                // the UI thread.
                deleteFfmpegZip();
                // keeps the current value
                videoReady = !videoReady.booleanValue() ? Boolean.FALSE : Boolean.TRUE;
                startFfmpegLoad(magically_Activity_main_video_making.this);
                return;
            } catch (Exception e) {
                Log.e("DownloadFFMPEG", "unzip", e);
            }


        }
    }

    @Override
    public void onBackPressed() {
        // Once a render has been started from the preview, leaving needs confirmation, since
        // confirming deletes the output; otherwise back just finishes.
        if (videoReady.booleanValue()) {
            showBackDialog();
        } else {
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because window features
        // cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_magically_make);
        activity = magically_Activity_main_video_making.this;
        AdLoader.loadBanner(this, findViewById(R.id.llAdview));
        videoCardView = findViewById(R.id.videoCardViews);
        totalsText = findViewById(R.id.txtTotals);
        categoryText = findViewById(R.id.txtCatName);
        playPauseLayout = findViewById(R.id.layout_play_pause);
        loaderLayout = findViewById(R.id.rlLoader);
        loaderLayout.setVisibility(View.GONE);
        playButton = findViewById(R.id.play);
        previewText = findViewById(R.id.txt_Preview);
        app = BodyEditorApp.getInstance();
        // Music is switched off here, so buildFfmpegCommand leaves tempAudio out unless the flag
        // is set again later.
        app.musicEnabled = false;

        videoUrl = app.getVideoUrl();
        photoList = findViewById(R.id.recyclePhotos);
        playerView = findViewById(R.id.exo_player);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pulse);
        findViewById(R.id.txtCreateVideo).startAnimation(anim);
        findViewById(R.id.relativeCrop).setEnabled(false);
        AppUtils.showLoader(this);
        playPauseLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        previewText.setVisibility(View.VISIBLE);
        // The coach mark on the play button appears only until the "me" preference is true; it is
        // set right after the first showing, and commit writes it at once.
        if (!Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("me", false)).booleanValue()) {
            Showcase.Builder sequence = new Showcase.Builder(this);
            sequence.setTarget(playButton);
            sequence.setContentText("Click to see Preview of video");
            sequence.build().show();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("me", true);
            editor.commit();
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.animateClick(magically_Activity_main_video_making.this, view);
                onBackPressed();
            }
        });

        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The template's sample video streams over HTTP from videoUrl; any exception during
            // this setup is dropped by the empty catch at the end.
            this.player = ExoPlayerFactory.newSimpleInstance(
                    magically_Activity_main_video_making.this,
                    new DefaultTrackSelector(
                            new AdaptiveTrackSelection.Factory(bandwidthMeter)
                    )
            );
            Uri uri = Uri.parse(videoUrl);
            DefaultHttpDataSourceFactory mediaDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource videoSource = new ExtractorMediaSource(
                    uri,
                    mediaDataSourceFactory,
                    extractorsFactory,
                    null,
                    null
            );

            this.playerView.setPlayer(player);
            player.prepare(videoSource);
            player.setPlayWhenReady(true);
            // Starts 1 ms in; STATE_ENDED below seeks to 0 and plays again, so the sample loops.
            player.seekTo(1L);

            player.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            playButton.setVisibility(View.GONE);
                            previewText.setVisibility(View.GONE);
                            if (ffmpegDialog != null) {
                                if (!ffmpegDialog.isShowing()) {
                                    AppUtils.showLoader(magically_Activity_main_video_making.this);
                                }
                            } else if (overlayDialog != null && !overlayDialog.isShowing()) {
                                AppUtils.showLoader(magically_Activity_main_video_making.this);
                            }

                            AppUtils.hideLoader();

                            break;
                        case Player.STATE_READY:
                            // Once ready, the play hint and preview label hide after five seconds
                            // and the tap handler is installed: a tap while they are hidden only
                            // shows them, and a tap while they are visible tries to start a
                            // preview render.
                            AppUtils.hideLoader();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (playButton.getVisibility() == View.VISIBLE) {
                                        playButton.setVisibility(View.GONE);
                                        previewText.setVisibility(View.GONE);
                                    }
                                }
                            }, 5000);
                            playPauseLayout.setVisibility(View.VISIBLE);
                            playPauseLayout.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    AppUtils.animateClick(magically_Activity_main_video_making.this, playButton);
                                    if (playButton.getVisibility() == View.GONE) {
                                        playButton.setVisibility(View.VISIBLE);
                                        previewText.setVisibility(View.VISIBLE);
                                    } else {
                                        // A render needs every slot filled; the first empty slot
                                        // is remembered in selectedIndex, and an empty slot
                                        // produces a toast instead.
                                        Boolean allSelected = Boolean.valueOf(true);
                                        for (int i = 0; i < selectedPaths.size(); i++) {
                                            if (selectedPaths.get(i) == "") {
                                                allSelected = Boolean.valueOf(false);
                                                if (selectedIndex == null) {
                                                    selectedIndex = Integer.valueOf(i);
                                                }
                                            }
                                        }
                                        if (allSelected.booleanValue()) {

                                            try {
                                                StoragePaths.createDirs();
                                                // A leftover ffmpeg.zip is deleted and downloaded
                                                // again rather than reused; an extracted ffmpeg file
                                                // skips the download and goes straight to loading;
                                                // with neither, the download starts. Every branch
                                                // sets videoReady to true first, so the render ends
                                                // in the overlay.
                                                File ffmpegZipPath = new File(StoragePaths.ffmpegDir, "ffmpeg.zip");
                                                if (ffmpegZipPath.exists()) {
                                                    ffmpegZipPath.delete();
                                                    MediaScannerConnection.scanFile(activity, new String[]{ffmpegZipPath.getAbsolutePath()}, null, (path, scannedUri) -> {

                                                    });
                                                    AppUtils.refreshMedia(activity, ffmpegZipPath.getAbsolutePath());


                                                    videoReady = true;

                                                    triggerDownload(magically_Activity_main_video_making.this);

                                                } else {
                                                    File ffmpegPath = new File(StoragePaths.ffmpegDir, "ffmpeg");
                                                    if (ffmpegPath.exists()) {


                                                        videoReady = true;
                                                        startFfmpegLoad(magically_Activity_main_video_making.this);
                                                        return;
                                                    }
                                                    videoReady = true;

                                                    triggerDownload(magically_Activity_main_video_making.this);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return;

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                    // After a tap that did not start a render, the hint hides
                                    // again five seconds later.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            if (playButton.getVisibility() == View.VISIBLE) {
                                                playButton.setVisibility(View.GONE);
                                                previewText.setVisibility(View.GONE);
                                            }
                                        }
                                    }, 5000);
                                }
                            });


                            break;
                        case Player.STATE_ENDED:
                            Log.i("EventListenerState", "Playback ended!");

                            player.seekTo(0L);
                            player.setPlayWhenReady(true);
                            break;
                    }
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }
            });
        } catch (Exception e) {
        }
        findViewById(R.id.txtCreateVideo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.animateClick( magically_Activity_main_video_making.this, view);
                // With a preview render already started and a path set, the button opens the
                // result screen on that output and clears the mode flag.
                if (videoReady.booleanValue()) {
                    if (outputPath != null && !outputPath.equalsIgnoreCase("")) {
                        Intent intent = new Intent(activity, Activity_videoviewfinalResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(Intent.EXTRA_TEXT, outputPath);
                        startActivity(intent);
                        finish();
                        videoReady = Boolean.valueOf(false);
                    }
                } else {
                    Boolean allSelected = Boolean.valueOf(true);
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (selectedPaths.get(i) == "") {
                            allSelected = Boolean.valueOf(false);
                            if (selectedIndex == null) {
                                selectedIndex = Integer.valueOf(i);
                            }
                        }
                    }
                    if (allSelected.booleanValue()) {
                        try {
                            StoragePaths.createDirs();
                            // Same download-or-load choice as the preview tap, but with videoReady
                            // set to false, so the render ends with the progress dialog and the
                            // result screen.
                            File ffmpegZipPath = new File(StoragePaths.ffmpegDir, "ffmpeg.zip");
                            if (ffmpegZipPath.exists()) {
                                ffmpegZipPath.delete();
                                MediaScannerConnection.scanFile(activity, new String[]{ffmpegZipPath.getAbsolutePath()}, null, (path, uri) -> {

                                });
                                AppUtils.refreshMedia(activity, ffmpegZipPath.getAbsolutePath());
                                videoReady = Boolean.valueOf(false);
                                triggerDownload(magically_Activity_main_video_making.this);
                            } else {
                                File ffmpegPath = new File(StoragePaths.ffmpegDir, "ffmpeg");
                                if (ffmpegPath.exists()) {
                                    videoReady = Boolean.valueOf(false);
                                    startFfmpegLoad(magically_Activity_main_video_making.this);
                                    return;
                                }
                                videoReady = Boolean.valueOf(false);
                                triggerDownload(magically_Activity_main_video_making.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                    }

                }
                // Reached only when videoReady was true or some slot was empty; a render start
                // returns earlier and shows no ad.
                AdPromptHelper.showAd(magically_Activity_main_video_making.this);


            }

        });

            try {
                // Copies the bundled tune to temp.mp3 in 1 KiB chunks, replacing any previous
                // copy; the loop stops when read returns -1 at the end, and any error is ignored
                // so the screen opens without the file.
                AppUtils.tempDir.mkdirs();
                this.tempAudio = new File(AppUtils.tempDir, "temp.mp3");
                if (this.tempAudio.exists()) {
                    AppUtils.deleteFile(this.tempAudio);
                }
                InputStream in = getResources().openRawResource(R.raw.mytune);
                FileOutputStream out = new FileOutputStream(this.tempAudio);
                byte[] buff = new byte[1024];
                while (true) {
                    int read = in.read(buff);
                    if (read <= 0) {
                        break;
                    }
                    out.write(buff, 0, read);
                }
                in.close();
                out.close();
            } catch (Exception e2) {
            }
            // The template loads only after the views and player exist, because its onPostExecute
            // builds the photo strip.
            new SystemLogLoader(this).execute(new Object[0]);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whichever player is current, the streamed template or the one playing the local
        // output.
        if (this.player != null) {
            this.player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            // Pausing stops playback and clears isResumed, so a render finishing now defers the
            // result screen.
            this.player.setPlayWhenReady(false);
        }
        this.isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.player.setPlayWhenReady(true);
        // When Select_Images_Activity.selectionChanged is set, the flag is cleared and both path
        // lists are rebuilt in the order app.getSelectedImages returns, so slot i gets the i-th
        // chosen image; the adapter then shows selectedPaths.
        if (Select_Images_Activity.selectionChanged) {
            Select_Images_Activity.selectionChanged = false;

            Select_Images_Activity.currentIndex = 0;
            this.pathsTemp.clear();
            this.selectedPaths.clear();
            Iterator it = this.app.getSelectedImages().iterator();
            while (it.hasNext()) {
                ImageItem imageItem = (ImageItem) it.next();
                this.pathsTemp.add(imageItem.path);
                this.selectedPaths.add(imageItem.path);
            }
            this.adapter.setItems(this.selectedPaths);
        }
        this.isResumed = true;
        // Opens the result screen that a render finishing while paused could not open.
        if (this.pendingOpenResult) {
            this.pendingOpenResult = false;
            Intent intent = new Intent(this.activity, Activity_videoviewfinalResult.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(Intent.EXTRA_TEXT, outputPath);
            startActivity(intent);
            finish();
        }
    }

    public String replacePlaceholders(String input) {
        // Replaces each brace token with a fixed ffmpeg word, one pass per token: "{system}"
        // becomes "-filter_complex" and "{dashcode}" becomes "-map"; "{pythonmerge}" and
        // "{systembeta}" both give "alphamerge", "{pythonf}" and "{scancode}" both give "fade",
        // and "{pythono}" and "{logdash}" both give "overlay". Text without tokens is returned
        // unchanged.
        return input.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    public void openImageSelector(int position) {
        // Opens the picker with request code 102 only outside preview mode and clears
        // selectedIndex; onActivityResult only calls super, so the new selection is read in
        // onResume.
        if (!videoReady.booleanValue()) {
            startActivityForResult(new Intent(this, Select_Images_Activity.class), 102);
            videoReady = Boolean.valueOf(false);
            this.selectedIndex = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setupPhotoList() {
        // Horizontal strip first bound to previewItems; SystemLogLoader.onPostExecute calls this
        // once that list holds its placeholders.
        this.photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new PhotoAdapter(this, this.previewItems);
        this.photoList.setAdapter(this.adapter);
    }

    public void showProgressDialog() {
        // Shows the dialog only if it is not already showing; createProgressDialog must have run
        // first.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }
    /**
     * Adapter for the slot strip: an item equal to "" hides its thumbnail card, and any other item
     * is treated as a file path and decoded at full size.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList items = new ArrayList();
        public Context context;

        public   class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public CardView card;
            public FrameLayout frame;
            public TextView numberText;
            public ImageView thumb;

            public PhotoViewHolder(View view) {
                super(view);
                this.image = view.findViewById(R.id.selectImg);
                this.card = view.findViewById(R.id.cvselectImg);
                this.frame = view.findViewById(R.id.frameSelect);
                this.numberText = view.findViewById(R.id.txtNumber);
                this.thumb = view.findViewById(R.id.imgSelectThumb);
            }
        }

        public PhotoAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_magically_photo_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (!this.items.get(position).equals("")) {
                viewHolder.image.setImageBitmap(BitmapFactory.decodeFile((String) this.items.get(position), new BitmapFactory.Options()));
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.card.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.card.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // With no gallery albums the picker is not opened; otherwise the app's
                    // previous selection is cleared before picking again.
                    if (BodyEditorApp.albums.size() == 0) {
                        Toast.makeText(context, "You have no Images in gallery please add some images and try again", Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.animateClick(magically_Activity_main_video_making.this, view);
                        app.clearSelection();
                        openImageSelector(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return this.items != null ? this.items.size() : 0;
        }

        public void setItems(ArrayList items) {
            // Keeps the caller's list itself, not a copy, and redraws every row.
            this.items = items;
            this.notifyDataSetChanged();
        }
    }
    /**
     * Loads the template off the UI thread: it parses system_log.json, reads the duration and adds
     * one "" per template image to pathsTemp; onPostExecute, on the UI thread, gives previewItems
     * and selectedPaths the same count and builds the strip.
     */
    public class SystemLogLoader extends AsyncTask {
        public final magically_Activity_main_video_making activity;

        public SystemLogLoader(magically_Activity_main_video_making activity) {
            this.activity = activity;
        }

        @Override
        public Void doInBackground(Object[] objects) {
            try {
                // readFileText returns "" on a read error, which JSONObject rejects, and the empty
                // catch then leaves systemLog unchanged.
                systemLog = new JSONObject(readFileText(String.valueOf(activity.app.getTemplateDir()) + "/system_log.json"));
                System.out.println("jsonObject" + "" + activity.systemLog);
            } catch (Throwable e) {
            }

            try {
                // The duration is the second "d" entry after substitution, so "17" gives 17; a
                // null systemLog or an array with one entry leaves the current value, 17 by
                // default.
                JSONArray options = systemLog.getJSONArray("d");
                if (options.length() > 0) {
                    this.activity.durationSeconds = Integer.valueOf(this.activity.replacePlaceholders(options.getString(1)));
                }
            }catch (Exception e){}
            // One "" per template image, so pathsTemp indices match the JSON "images" array.
            for(int i = 0; i < magically_Activity_main_video_making.this.app.getImageCount(); ++i) {
                pathsTemp.add("");
            }

            return null;
        }


        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            int i;
            // previewItems is filled before setupPhotoList so the strip starts with one hidden
            // card per slot.
            for(i = 0; i < this.activity.pathsTemp.size(); ++i) {
                this.activity.previewItems.add("");
            }

            setupPhotoList();

            for(i = 0; i < this.activity.pathsTemp.size(); ++i) {
                // selectedPaths gets the same count, so the click handlers see every slot as empty
                // until onResume fills them.
                magically_Activity_main_video_making.this.selectedPaths.add("");
            }

        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }


/*Download Ffmpeg and Process*/

    public static void triggerDownload(magically_Activity_main_video_making activity) {
        // Static entry point that starts the download on the given instance.
        activity.downloadFfmpeg();
    }

    public final void downloadFfmpeg() {

        // Without a network only a toast appears; otherwise the zip URL comes from get_native_code
        // and a full-screen dialog that cannot be dismissed tracks the download.
        if (ApiConfig.isNetworkAvailable(this)) {
            String ffmpegDownloadUrl = get_native_code.GetffmpegZipUrl();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyCustomTheme);
            View view = getLayoutInflater().inflate(R.layout.dialog_magically_ffmpeg_download, null);
            builder.setView(view);
            this.downloadPercent = view.findViewById(R.id.txtProgress);
            AdLoader.loadBanner(this, view.findViewById(R.id.llAdview));
            this.downloadBar = view.findViewById(R.id.progressBarDownload);
            this.downloadBar.setMax(100);
            this.ffmpegDialog = builder.create();
            this.ffmpegDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_blac)));
            this.ffmpegDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            this.ffmpegDialog.setCancelable(false);
            this.ffmpegDialog.setCanceledOnTouchOutside(false);
            this.ffmpegDialog.show();
            //Download work
            String dirPath = StoragePaths.ffmpegDir + "/";
            String fileName = "ffmpeg.zip";
            // Saves into StoragePaths.ffmpegDir as ffmpeg.zip, the same path unzipFfmpeg reads, at
            // low priority under the "downloadtemp" tag.
            AndroidNetworking.download(ffmpegDownloadUrl, dirPath, fileName).setTag("downloadtemp").setPriority(Priority.LOW).build().setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d("FBAudienceNetwork", " timeTakenInMillis : " + timeTakenInMillis);
                    Log.d("FBAudienceNetwork", " bytesSent : " + bytesSent);
                    Log.d("FBAudienceNetwork", " bytesReceived : " + bytesReceived);
                    Log.d("FBAudienceNetwork", " isFromCache : " + isFromCache);
                }
            }).setDownloadProgressListener(new DownloadProgressListener() {
                @Override
                public void onProgress(final long bytesDownloaded, final long totalBytes) {
                    Log.d("FBAudienceNetwork", "bytesDownloaded : " + bytesDownloaded + " totalBytes : " + totalBytes);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Percent by integer division: 2,500,000 of 10,000,000 bytes gives 25;
                            // the views are touched only inside runOnUiThread.
                            downloadBar.setProgress((int) ((bytesDownloaded * 100L) / totalBytes));

                            downloadPercent.setText(String.valueOf(((bytesDownloaded * 100L) / totalBytes)) + "%");
                        }


                    });
                    // The rest of this callback only logs whether it runs on the main thread.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("setDownloadProgressListener isMainThread : ");
                    stringBuilder.append(Looper.myLooper() == Looper.getMainLooper());
                    Log.d("FBAudienceNetwork", stringBuilder.toString());
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("setDownloadProgressListener isMainThread : ");
                    stringBuilder.append(Looper.myLooper() == Looper.getMainLooper());
                    Log.d("FBAudienceNetwork", stringBuilder.toString());
                    Log.d("FBAudienceNetwork", "bytesDownloaded : " + bytesDownloaded + " totalBytes : " + totalBytes);
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("setDownloadProgressListener isMainThread : ");
                    stringBuilder.append(Looper.myLooper() == Looper.getMainLooper());
                    Log.d("FBAudienceNetwork", stringBuilder.toString());

                }
            }).startDownload(new DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // The bar is set to 100, the dialog closes, and extraction starts, which in
                    // turn loads ffmpeg and runs the render.
                    downloadBar.setProgress(100);
                    try {
                        if (ffmpegDialog != null) {
                            ffmpegDialog.dismiss();
                        }
                        unzipFfmpeg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onError(ANError anError) {
                    Log.e("anerror", anError.toString());
                    // On a failed download the dialog closes and a toast is shown; no extraction
                    // or render follows.
                    ffmpegDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Download failed, please check your internet connection", Toast.LENGTH_LONG).show();

                }
            });

        } else {
            Toast.makeText(this, "Please check your intetnet connection", Toast.LENGTH_LONG).show();
        }

    }
/*End Download Ffmpeg and Process*/

    public static void startFfmpegLoad(magically_Activity_main_video_making activity) {
        activity.loadFfmpegLibrary();
    }

    public final void loadFfmpegLibrary() {
        try {

            // The whole body is posted to the UI thread, so it can be called from UnzipTask's
            // background thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Preview mode gets the overlay; create mode gets a new progress dialog, which
                    // is built but not shown yet.
                    if (videoReady.booleanValue()) {

                        AppUtils.hideLoader();
                        showOverlay(magically_Activity_main_video_making.this, magically_Activity_main_video_making.this);

                    } else {
                        createProgressDialog();
                        // Shows the last path segment of videoUrl, so ".../clips/beat.mp4" gives
                        // "beat.mp4"; a URL without '/' is kept whole because lastIndexOf returns
                        // -1 and substring starts at 0.
                        videoNameText.setText(getVideoUrl(magically_Activity_main_video_making.this).substring(getVideoUrl(magically_Activity_main_video_making.this).lastIndexOf('/') + 1));
                    }
                    // The manager is fetched with the application context, not the activity.
                    ffmpegManager = FfmpegManager.getInstance( magically_Activity_main_video_making.this.getApplicationContext());
                    try {
                        ffmpegManager.load(new FfmpegLoadListener() {

                            @Override
                            public void onSuccess() {
                                Log.d("FFMPEG START", "ffmpeg : correct Loaded");
                                // Only after ffmpeg is loaded are the output named and the command
                                // built and run.
                                prepareVideoOutput();
                            }

                            @Override
                            public void onFailure() {
                                Log.d("FFMPEG START", "EXception no controlada : ");
                                // Closes the overlay if there is one; in create mode the progress
                                // dialog is not on screen yet, since only buildFfmpegCommand shows
                                // it.
                                if (overlayDialog != null) {
                                    overlayDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), "Video could not be made, please try again", Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (FfmpegLoadException e) {
                        e.printStackTrace();
                        if (overlayDialog != null) {
                            overlayDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Video could not be made, please try again", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            Log.d("FFMPEG START", "EXception no controlada : " + e);
        }
    }
    public static String getVideoUrl(magically_Activity_main_video_making activity) {
        // Static accessor for the instance's videoUrl.
        return activity.videoUrl;
    }

    public static void showOverlay(magically_Activity_main_video_making activity, Context context) {
        // Static entry point that opens the overlay on the given instance.
        activity.showOverlayDialog(context);
    }
    public final void showOverlayDialog(Context context) {
        // Preview-mode overlay; its progress bar and percent label are stored for onProgress, and
        // it cannot be cancelled, so only the render callbacks or a load failure close it.
        this.overlayDialog = new Dialog(context);
        this.overlayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.overlayDialog.setContentView(R.layout.overlay_magically);
        this.overlayDialog.setCanceledOnTouchOutside(false);
        this.overlayDialog.setCancelable(false);
        this.overlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.overlayProgress = this.overlayDialog.findViewById(R.id.progress);
        this.overlayPercent = this.overlayDialog.findViewById(R.id.percent);
        this.overlayDialog.show();
    }
    public static RecyclerView getPhotoList(magically_Activity_main_video_making activity) {
        // Static accessor for the instance's photo strip.
        return activity.photoList;
    }

    public static SimpleExoPlayerView getPlayerView(magically_Activity_main_video_making activity) {
        // Static accessor for the instance's player view.
        return activity.playerView;
    }
    public static void extractZipEntryStatic(magically_Activity_main_video_making activity, ZipFile zipFile, ZipEntry entry, String destDir) throws IOException {
        // Static entry point that UnzipTask uses to extract one entry through the instance method.
        activity.extractZipEntry(zipFile, entry, destDir);
    }



    public void unzipFfmpeg() {
        try {
            // Shows the loader that UnzipTask.onPostExecute hides, then records both paths: zipDir
            // is the absolute form of ffmpegDir and is the prefix that FfmpegUnzipper's path
            // checks compare against.
            AppUtils.showLoader(activity);
            StoragePaths.createDirs();
            this.zipPath = new File(StoragePaths.ffmpegDir, "ffmpeg.zip").getAbsolutePath();
            this.zipDir = new File(StoragePaths.ffmpegDir).getAbsolutePath();
            new UnzipTask().execute(this.zipPath,this.zipDir);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }



}
