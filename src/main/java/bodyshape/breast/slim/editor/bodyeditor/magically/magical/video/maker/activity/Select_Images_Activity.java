/*
 * Lists every jpg, jpeg and png image in the folders of the albums the app already found and shows
 * them in a three-column grid. A tap toggles a pick, up to the template's image count. On Done,
 * the picks are cropped in the order they were tapped. Each crop result is appended to the app's
 * selected images and starts the next crop through startActivityForResult. After the last one,
 * selectionChanged is set and the screen closes. The static currentIndex is copied into
 * magically_Activity_main_video_making.cropIndex before each crop.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.crop.Magically_crop_image;
import bodyshape.editor.ImageBucket;
import bodyshape.editor.AppUtils;
import bodyshape.editor.BitmapUtils;
import bodyshape.editor.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks the photos for the template's slots from the folders the splash found, then crops them one
 * after another; the cropped files become the app's selected images.
 */
public class Select_Images_Activity extends Activity {
    /** Index of the photo being cropped. */
    public static int currentIndex = 0;
    /** Set when a full selection was cropped; the making screen reads it on resume. */
    public static boolean selectionChanged = false;
    /**
     * Every candidate path, in album order and then in folder listing order.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Picked paths in tap order, which is also the crop order; never longer than the template's
     * image count.
     */
    public ArrayList<String> picked = new ArrayList<>();
    public BodyEditorApp app;
    public TextView countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_magically_images);
        app = BodyEditorApp.getInstance();
        countText = findViewById(R.id.txtCount);
        for (ImageBucket album : BodyEditorApp.albums) {
            // The parent directory of each album path is listed, so every image beside it is
            // offered. listFiles gives null for an unreadable or missing folder, which is treated
            // as empty.
            File[] files = new File(album.getPath()).getParentFile().listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Lower-casing makes the extension test ignore case, so "IMG_1.JPG" is accepted.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
        RecyclerView grid = findViewById(R.id.rvImages);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                // Cell height is a third of the screen width, so cells in the three columns are
                // about square, for example 360 px on a 1080 px screen.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 3));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String path = images.get(position);
                ImageView view = (ImageView) holder.itemView;
                view.setImageBitmap(BitmapUtils.decodeScaled(path, 240));
                // Half opacity marks a picked image.
                view.setAlpha(picked.contains(path) ? 0.5f : 1f);
                view.setOnClickListener(v -> {
                    AppUtils.handleClick(Select_Images_Activity.this, v);
                    if (picked.contains(path)) {
                        picked.remove(path);
                    } else if (picked.size() < app.getImageCount()) {
                        picked.add(path);
                    }
                    notifyDataSetChanged();
                    updateCount();
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        updateCount();
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.txtDone).setOnClickListener(v -> {
            AppUtils.handleClick(this, v);
            // Picks are capped at the count, so passing this check means exactly that many are
            // picked.
            if (picked.size() < app.getImageCount()) {
                Toast.makeText(this, "Select " + app.getImageCount() + " images", Toast.LENGTH_SHORT).show();
                return;
            }
            // The old selection is cleared so the selected images hold only this run's crops, in
            // pick order.
            app.clearSelection();
            currentIndex = 0;
            cropCurrent();
        });
    }

    public void updateCount() {
        countText.setText(picked.size() + " / " + app.getImageCount());
    }

    /** Opens the crop screen for the photo at currentIndex; its file is named after that index. */
    public void cropCurrent() {
        magically_Activity_main_video_making.cropIndex = currentIndex;
        Intent intent = new Intent(this, Magically_crop_image.class);
        intent.putExtra("mUrl", Uri.parse(picked.get(currentIndex)));
        // onActivityResult matches request code 103.
        startActivityForResult(intent, 103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop stops the chain here: currentIndex stays where it is, and the crops
        // already added remain selected.
        if (requestCode != 103 || resultCode != RESULT_OK) {
            return;
        }
        app.getSelectedImages().add(new ImageItem(data.getStringExtra("cropUrl")));
        currentIndex++;
        // With 3 picks, the third result raises currentIndex to 3, equal to picked.size(), so the
        // screen finishes with selectionChanged set.
        if (currentIndex < picked.size()) {
            cropCurrent();
        } else {
            selectionChanged = true;
            finish();
        }
    }
}
