package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.MainActivity;
import bodyshape.editor.BaseActivity;

import java.io.File;

/**
 * Plays a saved video (path in EXTRA_TEXT) and shares it. Opened by the magic maker when a video is
 * done and by My Collection, which also passes "classname".
 */
public class Activity_videoviewfinalResult extends BaseActivity {
    public static final String AUTHORITY = "bodyshape.breast.slim.editor.bodyeditor.fileprovider";

    public String videoPath;
    public String className;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview_final_result);
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        className = getIntent().getStringExtra("classname");
        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setVideoPath(videoPath);
        findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.txtShare).setOnClickListener(view -> shareVideo());
    }

    /** Sends the video to another app as video/mp4 through the app's FileProvider. */
    public void shareVideo() {
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, new File(videoPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.collection_share_with)));
    }

    /** From My Collection ("classname" set) only this screen closes; after making a video, home opens fresh. */
    @Override
    public void onBackPressed() {
        if (className != null) {
            finish();
        } else {
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }
}
