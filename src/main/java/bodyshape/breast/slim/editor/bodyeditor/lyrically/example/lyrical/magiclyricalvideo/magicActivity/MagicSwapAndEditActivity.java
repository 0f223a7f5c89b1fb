/*
 * Lets the user reorder a set of picked photos, edit any one of them, and turn them into frame
 * images for a video. The photos appear in a two-column grid backed by selectedItems and
 * PhotoSelectAdapter, and ItemTouchHelper supports drag reordering. Tapping a photo opens the
 * editor. When onResume later finds isReturningFromEdit set, it puts editedImagePath into the
 * tapped slot. The next button needs at least eight photos. It then runs LoadImagesTask, which
 * rotates each photo by its EXIF orientation, crops it to 720x1280, draws it over a blurred copy,
 * writes it as a numbered JPEG and passes the paths to MagicVideoEditActivity.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AdLoader;
import bodyshape.editor.AdPromptHelper;
import bodyshape.editor.ActivityTransitionHelper;
import bodyshape.editor.AdapterDragCallback;
import bodyshape.editor.Album;
import bodyshape.editor.AppUtils;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.BitmapBlurHelper;
import bodyshape.editor.ConfigReader;
import bodyshape.editor.ItemEventListener;
import bodyshape.editor.LoadingDialogFragment;
import bodyshape.editor.LyricViews;
import bodyshape.editor.PhotoSelectAdapter;
import bodyshape.editor.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MagicSwapAndEditActivity extends BaseActivity implements PhotoSelectAdapter.PhotoSelectListener, ItemEventListener, View.OnClickListener {
    /**
     * Read by onResume only while isReturningFromEdit is true, then used to build the album that
     * replaces the item at selectedIndex; a null value leaves the list unchanged.
     */
    public static String editedImagePath;
    /**
     * Cleared by onItemSelected before the editor opens and cleared again by onResume once read,
     * so each true value causes at most one replacement.
     */
    public static Boolean isReturningFromEdit = false;
    public ArrayList<Album> selectedItems;

    public PhotoSelectAdapter photoAdapter;
    public ItemTouchHelper dragSwipeHelper;
    /**
     * Static reference assigned in onCreate to the latest instance of this screen.
     */
    public static Activity currentActivity;
    /**
     * Position of the most recently tapped photo, which is the slot that onResume overwrites with
     * the edited image.
     */
    public int selectedIndex;
    public LoadingDialogFragment loadingDialog;
    /**
     * Frame size shared by the crop, the blur canvas and the final scaled JPEG, together with
     * outputHeight.
     */
    public int outputWidth = 720;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Rebuilt on each task run with one absolute path per photo, in list order, and sent on as the
     * "patharray" extra.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public int outputHeight = 1280;

    /**
     * Draws photo, fitted whole inside frameWidth x frameHeight, over a blurred copy of background,
     * so the blur fills the uncovered bands. Returns null if anything throws.
     */
    public static Bitmap addBlur(Bitmap photo, Bitmap background, int frameWidth, int frameHeight, Activity activity) {
        try {
            // Blur radius 25 is applied to background, and the photo is then painted onto the
            // result, so the returned bitmap has the blurred image's size.
            Bitmap blurred = BitmapBlurHelper.blur(background, 25, true, activity);
            Canvas canvas = new Canvas(blurred);
            Paint paint = new Paint();
            float width = (float) photo.getWidth();
            float height = (float) photo.getHeight();
            float outWidth = (float) frameWidth;
            // Fit-inside logic that tries width first. Example: 1000x1000 into 720x1280 gives
            // scale 0.72, height 720 and top (1280-720)/2 = 280, so the photo is centred
            // vertically. A 1000x2000 photo would reach 1440 high, which makes top negative. The
            // code then switches to heightScale 0.64, giving width 640 and left (720-640)/2 = 40.
            float scale = outWidth / width;
            float outHeight = (float) frameHeight;
            float heightScale = outHeight / height;
            float left = 0.0f;
            float top = (outHeight - (height * scale)) / 2.0f;
            if (top < 0.0f) {
                left = (outWidth - (width * heightScale)) / 2.0f;
                scale = heightScale;
                top = 0.0f;
            }
            Matrix matrix = new Matrix();
            // The scale is prepended to the translation, so it is applied first and the offsets
            // stay in frame pixels rather than being scaled.
            matrix.postTranslate(left, top);
            matrix.preScale(scale, scale);
            canvas.drawBitmap(photo, matrix, paint);
            return blurred;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the file at full size and rotates it by its EXIF orientation. Values 90, 180 and 270
     * map to rotations; any other value, including mirrored ones, rotates by 0. Returns null when
     * any step throws or runs out of memory, including an unreadable file whose decode yields
     * null.
     */
    public static Bitmap loadOrientedBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. These
            // later size the source rectangle so the whole decoded image is rotated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                String attribute = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                // A missing tag counts as normal orientation; a non-numeric tag throws
                // NumberFormatException, which is caught and gives null.
                int orientation = attribute != null ? Integer.parseInt(attribute) : ExifInterface.ORIENTATION_NORMAL;
                int degrees = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                }
                Matrix matrix = new Matrix();
                matrix.setRotate((float) degrees, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
                // With a rotating matrix, createBitmap returns the rotated bounds, so a 4000x3000
                // image turned 90 degrees comes out 3000x4000.
                return Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Scales to cover targetWidth x targetHeight while keeping the aspect ratio, centres the image
     * and crops the overflow. A 1000x1000 image going to 720x1280 scales by max(0.72, 1.28) = 1.28
     * to 1280x1280 and is drawn from left -280. Returns the same instance when the size already
     * matches, and null on any exception, including a null input.
     */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int targetWidth, int targetHeight) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width == targetWidth && height == targetHeight) {
                return bitmap;
            }
            float scale = Math.max(((float) targetWidth) / ((float) width), ((float) targetHeight) / ((float) height));
            float scaledWidth = ((float) width) * scale;
            float scaledHeight = scale * ((float) height);
            float left = (((float) targetWidth) - scaledWidth) / 2.0f;
            float top = (((float) targetHeight) - scaledHeight) / 2.0f;
            RectF rectF = new RectF(left, top, scaledWidth + left, scaledHeight + top);
            // Uses the source's pixel config. The destination rectangle can extend past the
            // canvas, and drawing clips whatever falls outside 0..targetWidth and 0..targetHeight.
            Bitmap cropped = Bitmap.createBitmap(targetWidth, targetHeight, bitmap.getConfig());
            new Canvas(cropped).drawBitmap(bitmap, null, rectF, null);
            return cropped;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands the touched holder to the ItemTouchHelper to start a drag, then takes the adapter's
     * list as selectedItems so later reads follow the adapter's order.
     */
    @Override
    public void onItemStartDrag(RecyclerView.ViewHolder viewHolder) {

        try {
            this.dragSwipeHelper.startDrag(viewHolder);
            selectedItems = photoAdapter.getItems();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Per photo, the EXIF-oriented bitmap is cropped to the frame. When cropping fails, the
     * oriented bitmap is written as is. When blurring fails, the oriented bitmap is also written.
     * Otherwise the photo is blurred over the crop, scaled and written. Every failure is printed
     * and the loop moves on, so one bad photo does not stop the rest.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class LoadImagesTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... strArr) {
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            // The path list restarts empty on each run, so its entries always come from the
            // current selection only.
            paths = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                try {
                    Bitmap oriented = loadOrientedBitmap(selectedItems.get(i).getThumbnailUrl());
                    Bitmap cropped = scaleCenterCrop(oriented, outputWidth, outputHeight);
                    if (cropped != null) {
                        try {
                            Bitmap blurred = addBlur(oriented, cropped, outputWidth, outputHeight, MagicSwapAndEditActivity.this);
                            if (blurred != null) {
                                try {
                                    Bitmap scaled =
                                            Bitmap.createScaledBitmap(blurred, outputWidth, outputHeight, false);
                                    File file = new File(new File(StoragePaths.imageFolder),
                                            String.format("%d.jpg", i));
                                    try {
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // The path is recorded before the stream is opened, so the
                                        // list keeps one entry per index that reached this point,
                                        // even when the write later throws.
                                        paths.add(file.getAbsolutePath());
                                        FileOutputStream fileOutputStream =
                                                new FileOutputStream(file);
                                        // Quality 100 is the maximum JPEG quality setting.
                                        scaled.compress(Bitmap.CompressFormat.JPEG, 100,
                                                fileOutputStream);
                                        fileOutputStream.close();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e2) {
                                        e2.printStackTrace();
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            } else {
                                try {
                                    File file = new File(new File(StoragePaths.imageFolder),
                                            String.format("%d.jpg", i));
                                    try {
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        paths.add(file.getAbsolutePath());
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        oriented.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        fileOutputStream.close();
                                    } catch (FileNotFoundException e4) {
                                        e4.printStackTrace();
                                    } catch (IOException e5) {
                                        e5.printStackTrace();
                                    }
                                } catch (Exception e6) {
                                    e6.printStackTrace();
                                }
                            }
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                    } else {
                        try {
                            File file = new File(new File(StoragePaths.imageFolder),
                                    String.format("%d.jpg", i));
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                                paths.add(file.getAbsolutePath());
                                // Try-with-resources closes the stream even when compress throws.
                                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                    oriented.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                }
                            } catch (FileNotFoundException e8) {
                                e8.printStackTrace();
                            } catch (IOException e9) {
                                e9.printStackTrace();
                            }
                        } catch (Exception e10) {
                            e10.printStackTrace();
                        }
                    }
                } catch (Exception e11) {
                    try {
                        e11.printStackTrace();
                    } catch (Exception e12) {
                        e12.printStackTrace();
                    }
                }
            }
            return null;
        }

        // Runs on the UI thread after all photos are processed. It dismisses the loading dialog if
        // it is showing, and then opens the video editor with the paths only when the selection is
        // not empty.
        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);

            try {
                if (loadingDialog.isAdded()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (selectedItems.size() != 0 && paths != null) {
                    try {
                        Intent intent = new Intent(MagicSwapAndEditActivity.this, MagicVideoEditActivity.class);
                        // The ArrayList<String> travels as a serializable extra under "patharray".
                        intent.putExtra("patharray", paths);
                        startActivity(intent);
                        AdPromptHelper.showAd(MagicSwapAndEditActivity.this);
                        ActivityTransitionHelper.animateEnter(MagicSwapAndEditActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Shows the loading dialog built in onCreate on the UI thread before background work
        // starts; setCancelable(false) keeps the user from dismissing it while files are written.
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            try {
                loadingDialog.show(MagicSwapAndEditActivity.this.getFragmentManager(), "");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the tapped position for onResume, clears the return flag, and opens the editor with
     * the photo's path under "FilePath" and its index under "position".
     */
    @Override
    public void onItemSelected(int position) {
        try {
            selectedIndex = position;
            isReturningFromEdit = false;
            Intent intent = new Intent(getApplicationContext(), magicphotoeditoractivity.class);
            intent.putExtra("FilePath", selectedItems.get(position).getThumbnailUrl());
            intent.putExtra("position", position);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View view) {

        // The back button finishes this screen with an exit animation. The next button reads the
        // adapter's current order and the uppercase lyric setting, then requires eight or more
        // photos. Example: seven photos show a toast, while eight or more start LoadImagesTask
        // with no arguments, because the task reads the activity's fields.
        switch (view.getId()) {
            case R.id.img_back:
                AppUtils.handleClick(this, view);
                finish();
                ActivityTransitionHelper.animateExit(this);
                return;
            case R.id.iv_next:
                AppUtils.handleClick(this, view);
                selectedItems = photoAdapter.getItems();
                LyricViews.uppercase = ConfigReader.isUppercase(this);
                if (selectedItems.size() < 8) {
                    Toast.makeText(getApplicationContext(), "please select 8 photos", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    new LoadImagesTask().execute();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Consumes the return flag exactly once. When an edited path is set, a new unselected Album
     * wrapping that file replaces the item at selectedIndex, and the whole grid is redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();
       
        if (isReturningFromEdit) {
            isReturningFromEdit = false;
            try {
                if (editedImagePath != null) {
                    Album album = new Album(null, new File(editedImagePath).getAbsolutePath());
                    album.setSelected(false);
                    selectedItems.set(selectedIndex, album);
                    photoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects the intent to carry a bundle under "IMAGE" that holds a parcelable Album list under
     * the same key. The adapter receives this same list object, and drag-and-drop is wired through
     * AdapterDragCallback. The loading dialog is created here because LoadImagesTask uses it in
     * both onPreExecute and onPostExecute.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.lyrical_activity_swap_and_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentActivity = MagicSwapAndEditActivity.this;
        AdLoader.loadBanner(MagicSwapAndEditActivity.this, findViewById(R.id.llAdview));
        ImageView imageView = findViewById(R.id.img_back);
        TextView textView = findViewById(R.id.iv_next);
        selectedItems = getIntent().getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        RecyclerView recyclerView = findViewById(R.id.rv_image);
        recyclerView.invalidateItemDecorations();
        // With 12 pixels on every side of each cell, neighbouring cells sit 24 pixels apart and
        // cells at the edge of the grid sit 12 pixels in.
        recyclerView.addItemDecoration(new SpacingItemDecoration(12));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        photoAdapter = new PhotoSelectAdapter(this, this, selectedItems, this);
        recyclerView.setAdapter(photoAdapter);
        dragSwipeHelper = new ItemTouchHelper(new AdapterDragCallback(photoAdapter));
        dragSwipeHelper.attachToRecyclerView(recyclerView);
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setCancelable(false);
        textView.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    /**
     * Gives every grid cell the same padding on all four sides, so the gap between neighbouring
     * items is twice spacing.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            rect.set(spacing, spacing, spacing, spacing);
        }
    }
}
