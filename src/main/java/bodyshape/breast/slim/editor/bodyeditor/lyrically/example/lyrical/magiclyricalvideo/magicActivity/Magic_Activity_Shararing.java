/*
 * Shows the finished lyrical video, plays it at once, and reacts to three buttons: play opens the
 * full-screen player, share offers the file to other apps, and home leaves. onCreate reads the
 * path and the backFromGallery flag from the launching intent. onBackPressed uses that flag to
 * decide whether the home screen is started afresh before this screen closes.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.MainActivity;
import bodyshape.editor.BaseActivity;

import java.io.File;

/**
 * The lyrical video just made (Intent.EXTRA_TEXT = its path): shows it, plays it full screen,
 * shares it to other apps through the FileProvider.
 */
public class Magic_Activity_Shararing extends BaseActivity implements View.OnClickListener {
    public String videoPath;
    /**
     * False unless the launching intent sets it; onBackPressed reads it.
     */
    public boolean backFromGallery;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyrical_activity_share);
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        backFromGallery = getIntent().getBooleanExtra("backFromGallery", false);
        ((TextView) findViewById(R.id.tv_video_name)).setText(new File(videoPath).getName());
        videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                // The inline preview is paused so it does not keep playing under the full-screen
                // player.
                videoView.pause();
                startActivity(new Intent(this, MagicVideoViewActivity.class)
                        .putExtra("VideoPath", videoPath).putExtra("FlagBoolean", true));
                break;
            case R.id.btn_share:
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws; the read-grant flag below lets the chosen app open the content URI.
                Uri uri = FileProvider.getUriForFile(this, "bodyshape.breast.slim.editor.bodyeditor.fileprovider", new File(videoPath));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("video/*");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share Video using"));
                break;
            case R.id.btn_home:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!backFromGallery) {
            // NEW_TASK with CLEAR_TASK drops every screen of the current task, so back from home
            // does not return to the maker.
            startActivity(new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }
}
