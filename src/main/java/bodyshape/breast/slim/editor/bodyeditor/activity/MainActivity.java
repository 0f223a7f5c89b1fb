package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.fagments.MainFragment;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicSelectSongsActivity;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity.magically_Activity_display_categories;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity.magically_HomeAds;
import bodyshape.editor.EditorToolbarActivity;

/**
 * The home screen. A button per body shape stores the shape MainFragment opens with and picks a
 * photo in the gallery; the body editor (MainFragment) is added over the home view.
 */
public class MainActivity extends EditorToolbarActivity implements View.OnClickListener {
    /** The "action" extra handed to the gallery, per shape (index as stored in "shape"). */
    public static final String[] SHAPE_ACTIONS = {"height", "waist", "hip", "breast"};
    /** The home panel; MainFragment hides it while the editor shows. */
    public static View homeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeView = findViewById(R.id.home_view);
        findViewById(R.id.btnHeight).setOnClickListener(this);
        findViewById(R.id.btnWaist).setOnClickListener(this);
        findViewById(R.id.btnHip).setOnClickListener(this);
        findViewById(R.id.btnBreast).setOnClickListener(this);

        // Lyrical video maker: the song screen first.
        findViewById(R.id.btnLyrical).setOnClickListener(v -> startActivity(new Intent(this, MagicSelectSongsActivity.class)));
        // Magic video maker and the promoted apps
        findViewById(R.id.btnMagicVideo).setOnClickListener(v ->
                startActivity(new Intent(this, magically_Activity_display_categories.class)));
        findViewById(R.id.btnMoreApps).setOnClickListener(v ->
                startActivity(new Intent(this, magically_HomeAds.class)));
        // My Collection: what the app saved
        findViewById(R.id.btnCollection).setOnClickListener(v -> startActivity(new Intent(this, My_Collection.class)));
        if (savedInstanceState == null) {
            openEditor(getIntent());
        }
    }

    // Body editor: CropPreviewActivity hands the cropped photo back in "image path", and the
    // editor (MainFragment) opens on it over the home view.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openEditor(intent);
    }

    public void openEditor(Intent intent) {
        String path = intent.getStringExtra("image path");
        if (path != null) {
            addFragment(MainFragment.class.getName(), "body", MainFragment.createArguments(path));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnHeight:
                openGallery(0);
                break;
            case R.id.btnWaist:
                openGallery(1);
                break;
            case R.id.btnHip:
                openGallery(2);
                break;
            case R.id.btnBreast:
                openGallery(3);
                break;
            default:
                break;
        }
    }

    /** Stores "shape" in "pref1" (0 height, 1 waist, 2 hip, 3 breast) and opens the gallery. */
    public void openGallery(int shape) {
        getSharedPreferences("pref1", MODE_PRIVATE).edit().putInt("shape", shape).apply();
        startActivity(new Intent(this, GalleryActivity.class)
                .putExtra("action", SHAPE_ACTIONS[shape]));
    }
}
