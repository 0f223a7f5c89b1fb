/*
 * Activity that turns one photo into an output-sized image, either by cropping it to the app's
 * output aspect ratio or by showing the whole photo over a blurred copy inside a frame of that
 * ratio. The photo arrives as the "mUrl" extra. onCreate decodes it once, sizes the frame and
 * wires the mode tabs, the blur seek bar, Done and back. Both modes share originalBitmap,
 * imageInfo and cropMode. Done reads cropMode to pick its source, scales it to the output size,
 * saves it under the index-based name and returns the saved path as "cropUrl".
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity.magically_Activity_main_video_making;
import bodyshape.editor.AppUtils;
import bodyshape.editor.AdLoader;
import bodyshape.editor.BitmapUtils;
import bodyshape.editor.ImageInfo;
import bodyshape.editor.BlurBuilder;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class Magically_crop_image extends Activity {
    public ImageCropView cropView;
    public TextView doneButton, cropsText, fullImgText;
    public FrameLayout mainFrame;
    /**
     * originalBitmap is decoded once and is the blur source for every blur pass, while
     * croppedBitmap holds the scaled result only for the length of a Done click.
     */
    public Bitmap originalBitmap, croppedBitmap;
    /**
     * Starts true, so the screen opens in crop mode, and Done reads it to choose between the crop
     * view and the frame snapshot.
     */
    public boolean cropMode = true;
    public ImageView uriPreview, blurPreview, exitBackView;
    public BodyEditorApp app;
    public ImageInfo imageInfo;
    public SeekBar blurSeekBar;
    public String imagePath;
    public Uri imageUri;
    public LinearLayout blurLayout;
    public RelativeLayout imageViewsLayout;
    public TextView catNameText, blurText;
    public ProgressBar loadingBar;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_magically_crop);
        AdLoader.loadBanner(this, findViewById(R.id.llAdview));
        catNameText = findViewById(R.id.txtCatName);
        blurText = findViewById(R.id.txtBlur);
        blurLayout = findViewById(R.id.llBlur);
        cropsText = findViewById(R.id.txt_Crops);
        fullImgText = findViewById(R.id.txtFullImg);
        exitBackView = findViewById(R.id.imgExitBack);
        cropView = findViewById(R.id.btncropview);
        doneButton = findViewById(R.id.btnDone);
        loadingBar = findViewById(R.id.imageLoaders);
        uriPreview = findViewById(R.id.imgCrop2);
        blurPreview = findViewById(R.id.imgCrop1);
        mainFrame = findViewById(R.id.frameMain1);
        imageViewsLayout = findViewById(R.id.relativeImgViews);
        blurSeekBar = findViewById(R.id.seekBlur1);
        app = BodyEditorApp.getInstance();
        imageUri = getIntent().getParcelableExtra("mUrl");

        // Output size comes from the app's output dimensions, and the file name is built from the
        // index of the photo being cropped, kept by the video making screen.
        imageInfo = new ImageInfo(app.getOutputHeight(), "image" + magically_Activity_main_video_making.cropIndex + ".png" , app.getOutputWidth());

        // The Uri's string form is used as a file path, both for decoding here and for the crop
        // view in setCropMode.
        imagePath = imageUri.toString();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A full pixel decode, so the full-resolution photo stays in memory for later blurring.
        options.inJustDecodeBounds = false;
        originalBitmap = BitmapFactory.decodeFile(imagePath, options);
        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) mainFrame.getLayoutParams();
        // System display metrics give the size of the whole display in pixels.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Fit the frame to the screen while keeping the output aspect ratio
        if (screenWidth < screenHeight) {
            frameParams.width = screenWidth;
            // For example, a 1080x1920 portrait screen with a 720 wide by 1280 high output gives a
            // frame of 1080 by 1080*1280/720 = 1920.
            frameParams.height = (screenWidth * imageInfo.getHeight()) / imageInfo.getWidth();
        } else {
            // For example, a 1920x1080 landscape screen with the same output gives a width of
            // 1080*720/1280 = 607, because integer division truncates 607.5, and a height of 1080.
            frameParams.width = (screenHeight * imageInfo.getWidth()) / imageInfo.getHeight();
            frameParams.height = screenHeight;
        }


        mainFrame.setLayoutParams(frameParams);
        // Applies the opening mode, which loads the photo into the crop view and sets its aspect
        // ratio before any tab is tapped.
        setCropMode(cropMode);
        cropsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.handleClick(Magically_crop_image.this,view);
                // The blur controls are shown only in full-image mode.
                blurLayout.setVisibility(View.GONE);
                cropMode = true;
                setCropMode(true);
            }
        });
        fullImgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.handleClick(Magically_crop_image.this,view);
                blurLayout.setVisibility(View.VISIBLE);
                cropMode = false;
                setCropMode(false);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.handleClick(Magically_crop_image.this,view);
                doneButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);

                try {
                    // Crop mode takes the region chosen in the crop view. Otherwise the frame is
                    // rendered as shown, with the photo over its blurred copy. Both are then
                    // stretched to exactly the output width and height.
                    if (cropMode)
                        croppedBitmap = Bitmap.createScaledBitmap(cropView.getCroppedImage(), app.getOutputWidth(), app.getOutputHeight(), true);
                    else
                        croppedBitmap = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromView(mainFrame),  app.getOutputWidth(), app.getOutputHeight(), true);

                    // finish() does not stop this method, so the bitmap is still recycled after
                    // saving to free its pixels.
                    finishWithResult(BitmapUtils.saveBitmap(imageInfo.getFileName(), croppedBitmap, Magically_crop_image.this), false);
                    if (croppedBitmap != null) croppedBitmap.recycle();
                    croppedBitmap = null;
                } catch (Exception error) {
                    // Any failure in cropping, scaling or saving lands here and is logged.
                    Log.e("sadas", error.toString());
                    // Done comes back so the user can try again.
                    loadingBar.setVisibility(View.GONE);
                    doneButton.setVisibility(View.VISIBLE);
                }
            }
        });

        exitBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.handleClick(Magically_crop_image.this,view);
                onBackPressed();
            }
        });

        // setMin exists only from API 26. On older devices the minimum stays 0, which the check in
        // onStopTrackingTouch covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            blurSeekBar.setMin(1);
        }

        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur runs only when the finger lifts, because onProgressChanged is empty, so
                // each drag costs one blur pass.
                int progress = seekBar.getProgress();

                // A radius of 0 is raised to 1, which matters only where setMin was not available.
                if (progress == 0)
                    progress = 1;

                BlurBuilder blur = BlurBuilder.with(getApplicationContext());
                blur.from(originalBitmap);
                blur.radius(progress);
                blur.async(true);
                blur.into(blurPreview);
            }
        });

    }

    /**
     * Returns RESULT_OK with the path under "cropUrl", or RESULT_CANCELED with an intent that has
     * no extras, and then closes the screen.
     */
    public void finishWithResult(String path, boolean isCancel) {
        Intent intent = new Intent();
        int resultCode = RESULT_OK;
        if (isCancel) {
            resultCode = RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", path);
        }
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Resets both tabs to the unselected background, then highlights the chosen one and swaps
     * which views are visible.
     */
    public void setCropMode(boolean mode) {
        fullImgText.setBackgroundResource(R.drawable.selector_cat1);
        cropsText.setBackgroundResource(R.drawable.selector_cat1);
        if (mode) {
            cropsText.setBackgroundResource(R.drawable.selector_cat2);
            cropView.setVisibility(View.VISIBLE);
            imageViewsLayout.setVisibility(View.GONE);

            // Each switch back to crop reloads the photo from its path and reapplies the output
            // aspect ratio, so the crop box always matches the output shape.
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(imageInfo.getWidth(), imageInfo.getHeight());
        } else {
            fullImgText.setBackgroundResource(R.drawable.selector_cat2);
            cropView.setVisibility(View.GONE);
            imageViewsLayout.setVisibility(View.VISIBLE);

            // Setting the progress here does not trigger the listener's blur, which fires only
            // when tracking stops, so the blur at the default radius of 10 is run directly below.
            blurSeekBar.setProgress(10);
            BlurBuilder blur = BlurBuilder.with(getApplicationContext());
            blur.from(originalBitmap);
            blur.radius(blurSeekBar.getProgress());
            blur.async(true);
            blur.into(blurPreview);
            // The top preview shows the photo unblurred over the blurred copy.
            uriPreview.setImageURI(imageUri);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passes isCancel as true, so the result code is RESULT_CANCELED and no cropUrl is added.
        finishWithResult(null, true);
    }
}
