package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.jiecao.magicjcvideoplayer_lib.MagicJCVideoPlayerStandard;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.ExitAdHelper;
import com.bumptech.glide.Glide;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;

public class MagicVideoViewActivity extends BaseActivity implements View.OnClickListener {
    public MagicJCVideoPlayerStandard videoPlayer;
    public RelativeLayout whatsappButton;
    public RelativeLayout instagramButton;

    public RelativeLayout facebookButton;

    public RelativeLayout moreButton;

    public String videoPath;
    /**
     * Taken from the "FlagBoolean" extra; it decides whether back closes only this screen or the
     * whole task.
     */
    public Boolean returnToCaller = Boolean.FALSE;

    public void shareVideoToApp(File file, String packageName, String message) {
        String videoUrl = message + "https://play.google.com/store/apps/details?id=bodyshape.breast.slim.editor.bodyeditor";
        if (Build.VERSION.SDK_INT < 24) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", videoUrl);
                intent.setType("video/*");
                intent.setPackage(packageName);
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                if (packageName.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT).show();

                } else if (packageName.contains("instagram")) {
                    Toast.makeText(getApplicationContext(), "Instagram Not installed..", Toast.LENGTH_SHORT).show();

                }
                e.printStackTrace();

            }
        } else {
            try {
                Uri uri = FileProvider.getUriForFile(this, "bodyshape.breast.slim.editor.bodyeditor.fileprovider", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", videoUrl);
                intent.setType("video/*");
                intent.setPackage(packageName);
                // The receiving app needs this flag to read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", uri);
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                if (packageName.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("instagram")) {
                    Toast.makeText(getApplicationContext(), "Instagram Not installed..", Toast.LENGTH_SHORT).show();

                }
                e.printStackTrace();

            }
        }
    }

    /**
     * ExitAdHelper gets the first chance to handle back. Only when it returns false is the helper
     * released and this screen closed, either alone when returnToCaller is set or together with
     * every activity below it in the task through finishAffinity.
     */
    @Override
    public void onBackPressed() {
        if (!ExitAdHelper.handleBackPress()) {
            ExitAdHelper.release();
            if (returnToCaller) {
                finish();
                return;
            } else {
                finishAffinity();
                return;
            }
        }
    }

    /**
     * The file path and the default message are prepared for every button. The three app buttons
     * only set a package (one also adds a trailing space to the message) and fall through to
     * shareVideoToApp. The "more" button builds its own chooser intent and returns, and unknown
     * ids return without sharing.
     */
    @Override
    public void onClick(View view) {
        File file = new File(videoPath);
        String message = "I Created This Amazing Video With Video Status Maker :";
        String packageName = "";
        switch (view.getId()) {
            case R.id.lv_facebookmagic:
                packageName = "com.facebook.katana";
                break;
            case R.id.lv_instagrammagic:
                packageName = "com.instagram.android";
                message = "I Created This Amazing Video With Video Status Maker : ";
                break;
            case R.id.lv_moremagic:
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.TEXT", "I Created This Amazing Video With Video Status Maker : https://play.google.com/store/apps/details?id=mbit.particles.lyricalvideo.photovideomakerwithmusic");
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        Uri uriForFile = FileProvider.getUriForFile(this, "bodyshape.breast.slim.editor.bodyeditor.fileprovider", file);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TEXT", "I Created This Amazing Video With Video Status Maker : https://play.google.com/store/apps/details?id=mbit.particles.lyricalvideo.photovideomakerwithmusic");
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();

                    }
                }

                return;
            case R.id.lv_whatsappmagic:
                packageName = "com.whatsapp";
                break;
            default:
                return;
        }

        shareVideoToApp(file, packageName, message);
    }

    /**
     * Resets MagicSaveActivity.isSaving and resolves the required "VideoPath" extra to an absolute
     * path. The player, its Glide-loaded thumbnail and the four share buttons are bound to that
     * path, and playback starts at once.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lyrical_activity_video1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MagicSaveActivity.isSaving = Boolean.FALSE;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoPath = new File(getIntent().getStringExtra("VideoPath")).getAbsolutePath();

        videoPlayer = findViewById(R.id.videoplayer);
        whatsappButton = findViewById(R.id.lv_whatsappmagic);
        facebookButton = findViewById(R.id.lv_facebookmagic);
        instagramButton = findViewById(R.id.lv_instagrammagic);
        moreButton = findViewById(R.id.lv_moremagic);
        videoPlayer.setUp(videoPath, 0, "");
        Glide.with(getApplicationContext()).load(videoPath).into(videoPlayer.thumbImageView);
        videoPlayer.startVideo();
        returnToCaller = getIntent().getBooleanExtra("FlagBoolean", false);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

    }

    /**
     * Acts only while the player is in the playing state. It updates the view's UI state, pauses
     * the shared media player and calls pauseVideo, so the view and the player agree when the
     * screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            if (!(videoPlayer == null || videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING)) {
                try {
                    videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    videoPlayer.pauseVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Mirror of onPause: any player found in the pause state, whatever paused it, is set back to
     * playing and restarted through both the shared media player and the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!(videoPlayer == null || videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_PAUSE)) {
                try {
                    videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING);
                    JCMediaManager.instance().mediaPlayer.start();
                    videoPlayer.resumeVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }
}
