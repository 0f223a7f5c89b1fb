/*
 * Encodes the captured frames and the chosen song with ffmpeg as a foreground service, reporting
 * progress to the save screen and to its own notification. onStartCommand counts the frames to get
 * the expected length, builds the command, loads ffmpeg and then runs it. Success, the failure
 * callbacks, and exceptions from load or execute all end in finishWith. State is shared through
 * static fields of MagicSaveActivity and through this class's runInBackground, which finishWith
 * resets for the next render.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicSaveActivity;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.Magic_Activity_Shararing;
import bodyshape.editor.FfmpegListener;
import bodyshape.editor.FfmpegLoadListener;
import bodyshape.editor.FfmpegManager;
import bodyshape.editor.LyricViews;
import bodyshape.editor.StoragePaths;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encodes the save screen's captured frames (StoragePaths.screenshotDir/Image-N.jpg, one per
 * 45 ms) with the song into the "OutputPath" MP4 with ffmpeg, as a foreground service showing
 * progress; then adds the video to MediaStore and hands it to the share screen.
 */
public class lyrical_BackgroundService extends Service {
    /** Set when the user sends the save screen to the background: the share screen then opens on its own. */
    public static boolean runInBackground = false;

    private static final String CHANNEL_ID = "lyrical_render";
    private static final int NOTIFICATION_ID = 1401;
    /** The save screen captures a frame every 45 ms. */
    private static final String FRAME_RATE = "1000/45";
    /**
     * Matches ffmpeg's elapsed-output stamp: "time=00:01:02.50" gives the groups 00, 01 and 02.50.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Built in buildNotification and reused by showProgress, so buildNotification must run before
     * any progress update.
     */
    private NotificationCompat.Builder notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String audioPath = intent.getStringExtra("audiopath");
        final File output = (File) intent.getSerializableExtra("OutputPath");
        // The notification goes up before any work so the service stays in the foreground for the
        // whole encode; the two flags tell the save screen a render is under way.
        startForeground(NOTIFICATION_ID, buildNotification());
        MagicSaveActivity.inBackgroundMode = true;
        MagicSaveActivity.isSaving = true;

        File[] frames = new File(StoragePaths.screenshotDir).listFiles((dir, name) -> name.startsWith("Image-"));
        // Expected video length, with 45 ms per frame: 200 frames give 9.0 seconds. A missing
        // directory or no frames gives 0, which turns progress reporting off.
        final double seconds = (frames == null ? 0 : frames.length) * 0.045;
        // Frames at about 22.2 per second are mapped as video from input 0 and the song as audio
        // from input 1. The scale filter rounds odd sizes down to even (721x1281 becomes
        // 720x1280), which H.264 in yuv420p needs. apad pads the song with silence and -shortest
        // then ends the output with the frames.
        final String[] command = {"-y", "-framerate", FRAME_RATE,
                "-i", StoragePaths.screenshotDir + "/Image-%d.jpg", "-i", audioPath,
                "-map", "0:v", "-map", "1:a", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2",
                "-af", "apad", "-shortest", "-c:v", "libx264", "-preset", "ultrafast",
                "-pix_fmt", "yuv420p", "-c:a", "aac", output.getAbsolutePath()};
        final FfmpegManager ffmpeg = FfmpegManager.getInstance(this);
        try {
            ffmpeg.load(new FfmpegLoadListener() {
                @Override
                public void onSuccess() {
                    try {
                        ffmpeg.execute(command, new FfmpegListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(String line) {
                                Matcher m = TIME.matcher(line);
                                // The seconds > 0 test keeps the division below from dividing by
                                // zero. With seconds 9.0, "time=00:00:04.50" gives t 4.5, and
                                // 4.5*100/9 = 50 percent; anything past the end is capped at 100.
                                if (m.find() && seconds > 0) {
                                    double t = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                            + Double.parseDouble(m.group(3));
                                    showProgress((int) Math.min(100, t * 100 / seconds));
                                }
                            }

                            @Override
                            public void onSuccess(String out) {
                                showProgress(100);
                                finishWith(output.getAbsolutePath());
                            }

                            @Override
                            public void onFailure(String out) {
                                Log.e("lyrical_BackgroundService", out);
                                finishWith(null);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    } catch (Exception e) {
                        Log.e("lyrical_BackgroundService", "execute", e);
                        finishWith(null);
                    }
                }

                @Override
                public void onFailure() {
                    finishWith(null);
                }
            });
        } catch (Exception e) {
            Log.e("lyrical_BackgroundService", "load", e);
            finishWith(null);
        }
        // Not sticky: if the system kills the service, it is not recreated to redo the render.
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; creating an existing channel again has no
        // effect.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping the notification brings up the save screen; the pending intent carries the
        // immutable flag that newer Android versions require.
        Intent open = new Intent(this, MagicSaveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Creating video")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
        return notification.build();
    }

    private void showProgress(int percent) {
        // Each update goes to both the save screen's progress view and the notification;
        // setOnlyAlertOnce keeps repeated updates silent.
        MagicSaveActivity.updateProgressUi(false, percent);
        notification.setProgress(100, percent, false).setContentText(String.format(Locale.US, "Creating video %d%%", percent));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification.build());
    }

    /** Clears the frames; on success adds the video to MediaStore and opens the share screen. */
    private void finishWith(String videoPath) {
        // Runs on failure as well as success, so no old frames are left for a later render, and
        // canExit lets the user leave the save screen.
        StoragePaths.resetFrames();
        MagicSaveActivity.inBackgroundMode = false;
        MagicSaveActivity.isSaving = false;
        if (MagicSaveActivity.currentActivity instanceof MagicSaveActivity) {
            ((MagicSaveActivity) MagicSaveActivity.currentActivity).canExit = true;
        }
        if (videoPath != null) {
            if (MagicSaveActivity.currentActivity != null) {
                // Skipped when no save screen is alive to pass as the context.
                LyricViews.insertMediaData(MagicSaveActivity.currentActivity, videoPath);
            }
            MagicSaveActivity.shareText = videoPath;
            // The share screen opens now if the save screen is in front or was sent to the
            // background. Otherwise shareOnResume tells the save screen to open it on its next
            // resume, with shareText holding the path.
            if (MagicSaveActivity.isResumed || runInBackground) {
                Intent intent = new Intent(this, Magic_Activity_Shararing.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Intent.EXTRA_TEXT, videoPath);
                intent.putExtra("backFromGallery", false);
                startActivity(intent);
            } else {
                MagicSaveActivity.shareOnResume = true;
            }
        }
        runInBackground = false;
        // Passing true also removes the notification as the service leaves the foreground.
        stopForeground(true);
        stopSelf();
    }
}
