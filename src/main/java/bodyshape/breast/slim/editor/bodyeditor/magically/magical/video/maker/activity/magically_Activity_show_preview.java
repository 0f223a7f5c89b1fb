/*
 * Streams a template's preview video in a looping ExoPlayer and lets the user either share that
 * video or download and unpack the template zip before opening
 * magically_Activity_main_video_making. The share button and the create button both call
 * showDownloadDialog, which starts DownloadVideoTask or DownloadZipTask depending on the
 * isVideoMode flag set just before the call. Both tasks write percentages into the dialog's
 * progressText and progressBar, so showDownloadDialog must assign those views before a task runs.
 * If a zip finishes while the activity is paused, pendingStartMain is set instead of navigating,
 * and onResume then does the launch.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AppUtils;
import bodyshape.editor.AdLoader;
import bodyshape.editor.StoragePaths;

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
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class magically_Activity_show_preview extends Activity {

    /**
     * Application singleton that supplies the selected template's URLs, sizes, names and folder,
     * and receives the computed template path.
     */
    public BodyEditorApp app;
    /**
     * Preview stream address; it is also the download source for sharing and the source of the
     * shared file's name.
     */
    public String videoUrl = "";
    public TextView categoryNameView;

    /**
     * Name of the video file under Downloads/MagicalVideo. The share button sets it and
     * DownloadVideoTask sets it again; the cancel handler and onPostExecute read it to find that
     * file.
     */
    public String fileName = "";
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Video download folder, assigned only in DownloadVideoTask.doInBackground, so it is null
     * until the first video download starts.
     */
    public File saveDir;
    public int videoTotalSize;
    public int zipTotalSize;
    /**
     * Dialog built by showDownloadDialog; it stays null until the first download, which is why the
     * buffering handler checks it first.
     */
    public AlertDialog progressDialog;
    public View dialogView;

    //exoplayer code
    public SimpleExoPlayer player;
    public SimpleExoPlayerView playerView;
    /**
     * Status line inside the download dialog, written by DownloadZipTask.onPreExecute; it is unset
     * until showDownloadDialog has run.
     */
    public TextView statusText;
    public RelativeLayout loaderLayout;

    /**
     * Task handles are kept so the dialog's Cancel button can stop the running download.
     */
    public DownloadVideoTask downloadVideoTask;
    public DownloadZipTask downloadZipTask;
    /**
     * Chooses which task showDownloadDialog starts and which partial output Cancel removes: true
     * for sharing the video, false for the template zip.
     */
    public boolean isVideoMode = false;
    /**
     * Cleared in onPause and set in onResume; DownloadZipTask.onPostExecute navigates right away
     * only while this is true.
     */
    public boolean isForeground = true;
    /**
     * Set when a template finishes unpacking while paused; onResume then opens the video maker and
     * finishes this activity.
     */
    public boolean pendingStartMain = false;
    /**
     * Template folder computed by the create button and deleted by the Cancel handler; File.delete
     * removes a directory only when it is empty.
     */
    public File extractDir = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview_magically_activity);
        getWindow().setFormat(PixelFormat.UNKNOWN);

        try {
            LinearLayout adContainer = findViewById(R.id.llAdview);
            AdLoader.loadAd(this, adContainer);

            loaderLayout = findViewById(R.id.rlLoader);
            loaderLayout.setVisibility(View.GONE);

            app=BodyEditorApp.getInstance();
            videoUrl = app.getVideoUrl();
            playerView = findViewById(R.id.exo_player);

            // Denominators for the download progress; the download tasks replace them with the
            // server's content length.
            videoTotalSize=app.getVideoSize();
            zipTotalSize=app.getZipSize();

            // The loader stays visible until the player listener reaches STATE_READY and hides it.
            AppUtils.showLoader(this);
            categoryNameView = findViewById(R.id.txtCatName);
        } catch (Exception e) {
        }

        // Streams videoUrl over HTTP through ExoPlayer's extractor pipeline; playback starts on
        // its own once the player is prepared.
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            Uri videoURI = Uri.parse(videoUrl);
            // This string is sent as the HTTP user-agent on each request for the stream.
            DefaultHttpDataSourceFactory dataSource = new DefaultHttpDataSourceFactory("exoplayer_video");
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The two null arguments omit the handler and listener for load events.
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSource, extractorsFactory, null, null);
            playerView.setPlayer(player);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            // Playback starts at 1 ms into the stream rather than at 0.
            player.seekTo(1);
            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override

                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only the buffering, ready and ended states act; idle and any other state do
                    // nothing.
                    switch (playbackState) {

                        // During rebuffering the loader is shown only when a download dialog
                        // exists and is hidden, so it does not stack over that dialog. Before any
                        // download, progressDialog is null and no loader appears here.
                        case Player.STATE_BUFFERING:
                            // buffering state
                            if (progressDialog != null && !progressDialog.isShowing()) {
                                AppUtils.showLoader(magically_Activity_show_preview.this);

                            }
                            if (progressDialog != null && !progressDialog.isShowing()) {
                                AppUtils.showLoader(magically_Activity_show_preview.this);

                            }

                            break;
                        case Player.STATE_READY:
                            // (re)buffering end state
                            AppUtils.hideLoader(); //close dialog
                            break;

                        case Player.STATE_ENDED:

                            // [player reached end of content]
                            Log.i("EventListenerState", "Playback ended!");

                            //Restart playback when reached to the end
                            player.seekTo(0);
                            player.setPlayWhenReady(true);
                            break;
                        case Player.STATE_IDLE:
                            break;
                        default:
                            break;

                    }
                }
            });


            // Pulses the create button between normal size and 105%: each half cycle takes 500 ms
            // and reverses, repeating indefinitely.
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.btnCreateVideo),
                    PropertyValuesHolder.ofFloat("scaleX", 1.05f), PropertyValuesHolder.ofFloat("scaleY", 1.05f));
            scaleAnimator.setDuration(500);
            scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            scaleAnimator.start();
        } catch (Exception e) {


        }


        //handle button click to go back
        findViewById(R.id.imgBack).setOnClickListener(view -> {
            // The back arrow only finishes the activity; onDestroy then releases the player.
            AppUtils.handleClick(magically_Activity_show_preview.this, view);
            finish();
        });

        //create share button click
        findViewById(R.id.imgShare).setOnClickListener(view -> {
            AppUtils.handleClick(magically_Activity_show_preview.this, view);

            // Video mode must be set before showDownloadDialog, which reads it to start
            // DownloadVideoTask.
            isVideoMode = true;
           fileName = AppUtils.getFileName(videoUrl);

            // The download is skipped when a file of that name is already in
            // Downloads/MagicalVideo; the second exists check only shares a file that is present
            // at that exact path.
            if (isFileDownloaded(fileName)) {
                String saveDirString = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "MagicalVideo";
                File file = new File(saveDirString, fileName);
                if (file.exists()) {
                    shareFile(file);
                }
            } else {
                showDownloadDialog();  //show dialog for file downloading
            }
        });

        //button click to create video
        findViewById(R.id.btnCreateVideo).setOnClickListener(view -> {
            try {
                AppUtils.handleClick(magically_Activity_show_preview.this, view);

                // Zip mode must be set before showDownloadDialog so that it starts
                // DownloadZipTask.
                isVideoMode = false;
                // Only the name is read from the URL here; DownloadZipTask connects off the UI thread.
                URL zipUrl = new URL(app.getZipUrl());
                // Template folder is storage path + folder name + separator + zip name without
                // .zip; a zip URL ending in /t/abc.zip gives a path ending in abc.
                // DownloadZipTask.onPostExecute unpacks into the same path, so an existing folder
                // means the template is already installed.
                StringBuilder sb = new StringBuilder();
                sb.append(AppUtils.getStoragePath(magically_Activity_show_preview.this));
                sb.append(app.getFolderName());
                sb.append(File.separator);
                sb.append(getFileNameFromUrl(zipUrl).replace(".zip", ""));
                final String templatePath = sb.toString();


                // Stored on the app object before either branch, so the path is set whether the
                // video maker opens directly or after the download.
                app.setTemplatePath(templatePath);

                extractDir = new File(templatePath);
                if (new File(templatePath).exists()) {
                    Intent intent=new Intent(magically_Activity_show_preview.this, magically_Activity_main_video_making.class);
                    startActivity(intent);
                } else {
                    if (!isVideoMode) {
                        showDownloadDialog();
                    }
                }
            } catch (Exception e) {


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is null when its setup failed inside onCreate's catch.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Cleared here so that a zip finishing while paused defers its navigation to onResume.
        isForeground = false;
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
        isForeground = true;
        // A launch deferred by DownloadZipTask.onPostExecute; the flag is cleared so a later
        // resume does not launch again.
        if (pendingStartMain) {
            Intent intent = new Intent(magically_Activity_show_preview.this, magically_Activity_main_video_making.class);
            startActivity(intent);
            finish();
            pendingStartMain = false;
        }
    }



    /**
     * Builds a full-screen, non-cancelable progress dialog and starts the download chosen by
     * isVideoMode. progressText, statusText and progressBar are reassigned from each new dialog,
     * so the tasks update whichever dialog was built last. The dialog is closed by the Cancel
     * button or by a task's onPostExecute.
     */
    public final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(magically_Activity_show_preview.this, R.style.MyCustomTheme);
        builder.setView(dialogView = getLayoutInflater().inflate(R.layout.dialog_magically_video_download, null));
        TextView downloadVideoName = dialogView.findViewById(R.id.txtVideoName);
        TextView dialogCancel = dialogView.findViewById(R.id.txtCancel);
        LinearLayout dialogAds = dialogView.findViewById(R.id.llAdview);
        AdLoader.loadAd(magically_Activity_show_preview.this, dialogAds);

        downloadVideoName.setText(app.getVideoName());
        progressText = dialogView.findViewById(R.id.txtProgress);
        statusText = dialogView.findViewById(R.id.txtWait);
        progressBar = dialogView.findViewById(R.id.progressBarDownload);
        progressDialog = builder.create();
        // A transparent background and a full-window size leave the inflated layout to draw its
        // own frame across the screen.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Neither Back nor an outside touch closes the dialog, so the user can close it only
        // through Cancel.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        if (isVideoMode) {
            downloadVideoTask = new DownloadVideoTask();
            downloadVideoTask.execute(new String[]{videoUrl});
        } else {
            downloadZipTask = new DownloadZipTask(magically_Activity_show_preview.this);
            downloadZipTask.execute(new String[]{app.getZipUrl()});
        }

        // Cancel stops the running task and removes its partial output: the video file in saveDir
        // in video mode, or the template folder in zip mode.
        dialogCancel.setOnClickListener(view -> {
            AppUtils.handleClick(magically_Activity_show_preview.this, view);

            if (isVideoMode) {
                if (downloadVideoTask != null && !downloadVideoTask.isCancelled()) {
                    downloadVideoTask.cancel(true);
                }
                File file = new File(saveDir, fileName);
                if (file.exists()) {
                    file.delete();
                    AppUtils.notifyFileDeleted(magically_Activity_show_preview.this,file.getAbsolutePath());
                }
            } else {
                if (downloadZipTask != null && !downloadZipTask.isCancelled()) {
                    downloadZipTask.cancel(true);
                }
                if (extractDir.exists()) {
                    extractDir.delete();
                    AppUtils.notifyFileDeleted(magically_Activity_show_preview.this,extractDir.getAbsolutePath());
                }
            }

            progressText.setText("0");
            progressBar.setProgress(0);
            progressDialog.dismiss();
        });
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void shareFile(File file) {
        Uri share_uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share_uri = FileProvider.getUriForFile(magically_Activity_show_preview.this, getPackageName() + ".fileprovider", file);
        } else {
            share_uri = Uri.fromFile(file);
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");

        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, share_uri);
        // The share text is followed by the app's Play Store listing link, built from the package
        // name.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, BodyEditorApp.shareText + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }


    /**
     * Scans the Downloads/MagicalVideo listing for an exact, case-sensitive name match; a missing
     * folder, or a path that is not a directory, gives false.
     */
    public boolean isFileDownloaded(String name) {
        boolean isFileDownloaded = false;
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "MagicalVideo";
        File saveDir = new File(root);
        if (saveDir.exists() && saveDir.isDirectory()) {
            File[] allFolderFiles = saveDir.listFiles();
            for (int i = 0; i < allFolderFiles.length; i++) {
                File file = allFolderFiles[i];
                if (file.getName().equals(name)) {
                    isFileDownloaded = true;
                    break;
                }
            }
        }
        if (isFileDownloaded) {
            return true;
        }
        return false;
    }

    /**
     * Downloads the preview video into Downloads/MagicalVideo and passes it to shareFile when
     * done. doInBackground returns an empty string on success and a message on failure, and
     * onPostExecute tests for that.
     */
    public class DownloadVideoTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }   //before executing doInBackground

        @Override
        public void onPostExecute(String result) {
            Log.v("DownloadVideo", "onPostExecute");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // A failed download is not shared, and its partial file is removed so that the next
            // tap downloads it again.
            File file = new File(saveDir, fileName);
            if (!result.equals("")) {
                if (saveDir != null) {
                    file.delete();
                }
                Toast.makeText(getApplicationContext(), "Download failed, please try again", Toast.LENGTH_LONG).show();
                return;
            }

            shareFile(file);
        }

        @Override
        public void onProgressUpdate(String... values) {

            Log.v("DownloadVideo", "Progress: " + values[0]);
            // onProgressUpdate already runs on the UI thread, so runOnUiThread runs the update
            // immediately.
            runOnUiThread(() -> {
                progressText.setText(values[0] + " %");
                // Values are whole percentages produced by doInBackground, so parseInt accepts
                // them.
                progressBar.setProgress(Integer.parseInt(values[0]));
            });

        }

        /**
         * After cancel(true) this runs instead of onPostExecute, so it does not dismiss the
         * dialog; the Cancel handler does that.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }

        @Override
        public String doInBackground(String... urls) {
            int count = 0;
            long total = 0;
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int length = videoTotalSize = connection.getContentLength();
                // openStream opens a second connection for the body; the first connection is used
                // only to read the length.
                BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);
                fileName = AppUtils.getFileName(videoUrl);

                String saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "MagicalVideo";

                saveDir = new File(saveDirPath);
                // create download directory if not exists
                if (!saveDir.exists()) {
                    saveDir.mkdirs();

                }
                // An existing file with the same name is overwritten.
                OutputStream output = new FileOutputStream(new File(saveDir, fileName));
                byte[] data = new byte[1024];

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Max is fixed at 100 because progress is published as a percentage. It is
                        // set through the UI thread because this code runs on a worker thread.
                        progressBar.setMax(100);
                    }
                });

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Whole percentage of bytes read so far: with length 2,000,000 and total
                    // 500,000 this gives 25. The product is computed as a long, so large files do
                    // not overflow it; a zero length throws ArithmeticException, which the catch
                    // turns into the failure result.
                    int progress = (int) ((100 * total) / length);
                    publishProgress(progress + "");

                    output.write(data, 0, count);
                }
                output.flush();

                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());

                return "Something went wrong";
            }
            return "";
        }

    }

    /**
     * Downloads the template zip into app.downloadPath, then on the UI thread unpacks it into the
     * template folder and opens the video maker. The activity field is the same instance that the
     * inner class reaches implicitly for app, progressDialog and the flags.
     */
    public class DownloadZipTask extends AsyncTask<String, String, String> {
        public final magically_Activity_show_preview activity;
        public URL url;

        public DownloadZipTask(magically_Activity_show_preview activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // showDownloadDialog assigns statusText before execute; the catch keeps a missing
                // view from stopping the task.
                this.activity.statusText.setText(this.activity.getResources().getString(R.string.str8));
            } catch (Exception e) {

            }
        }

        @Override
        public String doInBackground(String[] downloadFrom) {
            long total = 0;
            try {
                URL url = new URL(downloadFrom[0]);
                this.url = url;
                // Three connections are opened: one from the connect call, one to read the length
                // and one for the body.
                url.openConnection().connect();
                int totalSize = zipTotalSize = url.openConnection().getContentLength();
                BufferedInputStream input = new BufferedInputStream(this.url.openStream(), 8192);
                // The zip is written under app.downloadPath, named from the last segment of the
                // URL path.
                String zipPath = app.downloadPath + "/" + getFileNameFromUrl(this.url);
                File file = new File(zipPath);
                // A leftover zip from an earlier run is removed before writing; the directory
                // delete below succeeds only when that folder is empty.
                if (file.isFile()) {
                    file.delete();
                }
                File unzipDir = new File(app.downloadPath + "/" + getFileNameFromUrl(this.url).replace(".zip", ""));
                if (unzipDir.isDirectory()) {
                    unzipDir.delete();
                }
                FileOutputStream fout = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int bufferLength = input.read(buffer);
                    if (bufferLength == -1) {
                        break;
                    }
                    total += bufferLength;

                    // Same whole-percentage formula as the video task; a zero length ends in the
                    // failure result.
                    int progress = (int) ((100 * total) / totalSize);
                    publishProgress(progress + "");
                    fout.write(buffer, 0, bufferLength);
                }
                fout.flush();
                fout.close();
                input.close();
            } catch (Exception e) {
                // onPostExecute gets this text on failure and null on success.
                Log.e("Error: ", e.getMessage());
                return "Something went wrong";
            }
            return null;
        }

        /**
         * Runs on the UI thread for both outcomes. The folder is created first so that a failure
         * can remove it again through AppUtils.deleteFile.
         */
        @Override
        public void onPostExecute(String result) {
            try {
                Log.v("DownloadZip", "onPostExecute");
                //Unzip the Downloaded File
                String template_zip_path = app.downloadPath + "/" + getFileNameFromUrl(this.url);
                StringBuilder sb = new StringBuilder();
                sb.append(AppUtils.getStoragePath(this.activity));
                sb.append(app.getFolderName());
                sb.append(File.separator);
                sb.append(getFileNameFromUrl(this.url).replace(".zip", ""));
                // This is the path the create button computed and stored as the template path, so
                // once it exists the template counts as installed.
                final String extracted_folder_path = sb.toString();
                File file = new File(extracted_folder_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The trailing separator is required because unzip builds each entry path by plain
                // concatenation with location. A failed download or unpack leaves no folder, so the
                // next tap downloads the template again.
                if (result != null || !unzip(template_zip_path, extracted_folder_path + File.separator)) {
                    AppUtils.deleteFile(file);
                    progressDialog.dismiss();
                    Toast.makeText(activity, "Download failed, please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // The zip is removed only after a successful unpack; the log records whether
                // delete succeeded.
                Log.d("DELETED ", " " + new File(template_zip_path).delete());

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // While paused, the launch waits for onResume through pendingStartMain.
                if (isForeground) {
                    Intent intent = new Intent(activity, magically_Activity_main_video_making.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    pendingStartMain = true;
                }

            } catch (Throwable e) {
            }
        }

        @Override
        public void onProgressUpdate(String[] values) {
            super.onProgressUpdate(values);
            Log.v("DownloadZip", "Progress: " + values[0]);
            runOnUiThread(() -> {
                progressText.setText(values[0] + " %");
                progressBar.setProgress(Integer.parseInt(values[0]));
            });
        }

        /**
         * Like the video task, this runs in place of onPostExecute after cancel(true), so nothing
         * is unpacked.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }
    }


    /**
     * Extracts every entry of zipFile under location, which must end with a separator. Existing
     * files are overwritten. Any error is logged and stops extraction, which can leave partial
     * output; the result is then false.
     */
    public static boolean unzip(String zipFile, String location) {
        byte[] buffer = new byte[1024];
        try {
            File folder = new File(location);
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }
            // Canonical form with a trailing separator, so a sibling such as /a/t2 cannot pass a
            // prefix test meant for /a/t.
            String folderPath = folder.getCanonicalPath() + File.separator;
            ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze != null) {
                    String fileName = ze.getName();
                    String filePath = location + fileName;
                    // skip entries that would be written outside the target folder
                    if (!new File(filePath).getCanonicalPath().startsWith(folderPath)) {
                        // Example: for location /a/t/ and entry ../x.png the canonical path is
                        // /a/x.png, which lacks the /a/t/ prefix, so the entry is skipped.
                        continue;
                    }
                    if (ze.isDirectory()) {
                        File dir = new File(filePath);
                        if (!dir.isDirectory()) {
                            dir.mkdirs();
                        }
                    } else {
                        // Parent folders are created because a file entry can come without a
                        // directory entry before it.
                        new File(filePath).getParentFile().mkdirs();
                        // With append set to false, any existing file is truncated.
                        FileOutputStream fos = new FileOutputStream(filePath, false);
                        while (true) {
                            int len = zis.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                        }
                        zis.closeEntry();
                        fos.close();
                    }
                } else {
                    // A null entry means the archive is exhausted; this is the only path that
                    // returns true.
                    zis.close();
                    return true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(th));
            return false;
        }
    }


    /**
     * Returns the part of the URL path after the last '/', or the whole path if it has none.
     * Query and fragment are excluded because getPath omits them.
     */
    public static String getFileNameFromUrl(URL url) {
        String urlString = url.getPath();
        return urlString.substring(urlString.lastIndexOf('/') + 1);
    }
}
