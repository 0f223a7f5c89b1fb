/*
 * Edits one photo whose path comes in the intent: it is decoded, shown over a background copy that
 * can be blurred, and can take text and emoji stickers and a faint overlay before the whole layout
 * is drawn into a numbered JPEG. onCreate looks up the views, loads the image and then adds four
 * tool fragments, one of which starts visible. Each tool tab turns the ViewFlipper to its page,
 * swaps which fragment is showing through a restore method, and has selectTab colour the labels to
 * match. Several public methods, such as addTextSticker, addEmojiSticker, applyBlurRadius and
 * setOverlayImage, are not called from inside this class. A successful save stores the file path
 * in static fields of MagicSwapAndEditActivity and then ends the screen through onBackPressed.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker.MagicStickerView;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker.LyricTextSticker;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker.ZoomIconEvent;
import bodyshape.editor.AppUtils;
import bodyshape.editor.BlurFragment;
import bodyshape.editor.FilterFragment;
import bodyshape.editor.EmojiFragment;
import com.bumptech.glide.Glide;
import bodyshape.editor.BitmapUtils;
import bodyshape.editor.AddTextFragment;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.ViewFactory;
import bodyshape.editor.AdLoader;
import androidx.fragment.app.FragmentTransaction;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker.BitmapStickerIcon;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker.DeleteIconEvent;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker.DrawableSticker;
import androidx.core.content.ContextCompat;
import bodyshape.editor.StoragePaths;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker.FlipHorizontallyEvent;

import java.io.File;
import java.util.Arrays;

/**
 * Acts as the click listener for the save and back views registered in initViews, and onClick also
 * has cases for the four tool tab ids.
 */
public class magicphotoeditoractivity extends BaseActivity implements View.OnClickListener {
    public static Activity activityInstance = null;
    public ImageView addTextIcon;
    public ImageView blurIcon;
    public RelativeLayout canvasLayout;
    /**
     * Path of the image being edited; every blur call decodes again from it, so it must stay
     * readable for the whole session.
     */
    public String filePath;
    public ImageView emojiIcon;
    public ImageView filterIcon;
    public FrameLayout mirrorLayout;
    public RelativeLayout mainLayout;
    public TextView saveView;
    /**
     * Filled from the display metrics in loadImage and used to size the decode, the overlay views
     * and each blur redecode, so both stay 0 until loadImage has run.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;


    public RelativeLayout filterButton;
    public ViewFlipper viewFlipper;
    public TextView txtFilter, txtAddText, txtBlur, txtEmoji;

    public FrameLayout.LayoutParams imageLayoutParams;
    public ImageView backButton;


    public FilterFragment filterFragment;
    public BlurFragment blurFragment;
    public ImageView blurBackground;
    public ImageView mainImage;
    public MagicStickerView stickerView;

    public EmojiFragment emojiFragment;
    public AddTextFragment textStickerFragment;
    public ImageView overlayImage;

    public ImageView squareOverlay;
    /**
     * Holds the last decoded or blurred bitmap; refreshBlurBackground puts whatever it holds back
     * on screen.
     */
    public Bitmap sourceBitmap;

    /**
     * Set to the decoded source in loadImage; the blur methods later replace sourceBitmap but
     * leave this field as it was.
     */
    public Bitmap displayBitmap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lyrical_activity_photo_editor);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Static reference to the running editor, overwritten by each new onCreate and cleared
        // when it is destroyed.
        activityInstance = this;

        AdLoader.loadBanner(this, findViewById(R.id.llAdview));
        mainImage = findViewById(R.id.img_main);
        blurBackground = findViewById(R.id.ivBackgroundBlur);
        // initViews has to run before loadImageFromIntent, since loading adds views to
        // canvasLayout and may disable filterButton. It also has to run before the fragments are
        // added, since selectTab colours the labels it looks up.
        initViews();
        // The blur, text and emoji fragments are added hidden; the filter fragment is added last
        // and not hidden, so it is the panel on screen at start.
        addBlurFragment();
        loadImageFromIntent();
        addTextFragment();
        addEmojiFragment();
        addFilterFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer editor's reference when an older instance is destroyed
        // after it.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    /**
     * Reads the "FilePath" extra and hands it to loadImage; a missing extra arrives there as a
     * null path.
     */
    public final void loadImageFromIntent() {
        filePath = getIntent().getStringExtra("FilePath");
        getIntent().getIntExtra("position", 0);
        loadImage(filePath);
    }

    /**
     * Looks up the toolbar views, starts the flipper on page 6 and highlights the blur label;
     * addFilterFragment later moves the highlight to the filter label. A tap on the main layout
     * hides the tool panel and greys every label.
     */
    public final void initViews() {
        saveView = findViewById(R.id.iv_save);
        saveView.setOnClickListener(this);
        backButton = findViewById(R.id.llBackMain);
        backButton.setOnClickListener(this);
        mirrorLayout = findViewById(R.id.frameLayoutMirror);
        mainLayout = findViewById(R.id.rlMainALl);
        canvasLayout = findViewById(R.id.rlMain);
        filterButton = findViewById(R.id.iv_filter);
        viewFlipper = findViewById(R.id.view_flipper_editor);
        viewFlipper.setDisplayedChild(6);
        filterIcon = findViewById(R.id.iv_ic_filter);
        addTextIcon = findViewById(R.id.iv_ic_addtext);
        blurIcon = findViewById(R.id.iv_ic_blur);
        emojiIcon = findViewById(R.id.iv_ic_emoji);
        txtFilter = findViewById(R.id.txt_ic_filter);
        txtAddText = findViewById(R.id.txt_ic_addtext);
        txtBlur = findViewById(R.id.txt_ic_blur);
        txtEmoji = findViewById(R.id.txt_ic_emoji);
        selectTab(2);
        stickerView = findViewById(R.id.sticker_view);
        setupStickerIcons();
        mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewFlipper.setVisibility(View.INVISIBLE);
                selectTab(4);
            }
        });
    }
    /**
     * Filled on first use by initTabViews and kept for the rest of the activity.
     */
    public View[] tabViews;

    /**
     * Runs only while tabViews is null, so later calls do nothing; four of the six slots are
     * filled and the last two stay null.
     */
    public final void initTabViews() {
        if (tabViews == null) {
            try {
                tabViews = new View[6];
                tabViews[0] = findViewById(R.id.iv_blur);
                tabViews[1] = findViewById(R.id.iv_filter);
                tabViews[2] = findViewById(R.id.iv_emoji);
                tabViews[3] = findViewById(R.id.iv_addtext);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Adds the blur fragment under the tag "Blur" and hides it in the same transaction. The
     * restore methods fetch it again by this tag, so the tag strings here must match theirs.
     */
    public void addBlurFragment(){
        try {
            blurFragment = new BlurFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_blur, blurFragment, "Blur");
            transaction.hide(blurFragment);
            transaction.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as addBlurFragment, under the tag "TextSticker".
     */
    public void addTextFragment(){
        try {
            textStickerFragment = new AddTextFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_text, textStickerFragment, "TextSticker");
            transaction.hide(textStickerFragment);
            transaction.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as addBlurFragment, under the tag "Emoji".
     */
    public void addEmojiFragment(){
        try {
            emojiFragment = new EmojiFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_emoji, emojiFragment, "Emoji");
            transaction.hide(emojiFragment);
            transaction.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other three, the filter fragment is committed without a hide, so it starts
     * visible; selectTab(0) then marks the filter label as selected.
     */
    public void addFilterFragment(){
        try {
            filterFragment = new FilterFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_filter, filterFragment, "Filter");
            transaction.commit();

            initTabViews();
            transaction.show(filterFragment);
            selectTab(0);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file through BitmapUtils.decodeScaled with the screen width as its target, then
     * through rotateByExif, and keeps the result as both source and display bitmap. On success
     * Glide loads the visible image and the blur background separately from the same path. Two
     * image views are then appended to canvasLayout: a full-screen overlay, and a square with the
     * screen width as its side (1080 by 1080 on a 1080 by 2340 display). A failed decode disables
     * the filter button and shows a toast.
     */
    public final void loadImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        this.filePath = filePath;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Display metrics are read again on each call and stored for the redecodes in the blur
        // methods.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
         sourceBitmap = BitmapUtils.rotateByExif(filePath, BitmapUtils.decodeScaled(filePath, screenWidth));

        // A null decode skips all of the view setup below, so overlayImage and squareOverlay stay
        // null.
        if (sourceBitmap != null) {
            imageLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
            imageLayoutParams.gravity = Gravity.CENTER;
            displayBitmap = sourceBitmap;
            Glide.with(getApplicationContext()).load(filePath).into(mainImage);
            Glide.with(getApplicationContext()).load(filePath).into(blurBackground);
            overlayImage = ViewFactory.createImageView(this, screenWidth, screenHeight);
            // Each successful call appends two more views, so calling loadImage again stacks new
            // overlays above the old ones.
            canvasLayout.addView(overlayImage);
            squareOverlay = ViewFactory.createImageView(this, screenWidth, screenWidth);
            canvasLayout.addView(squareOverlay);
            return;
        }
        filterButton.setEnabled(false);
        Toast.makeText(this, "Images could not load", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a centred text sticker from the given text, colours and typeface and adds it to the
     * sticker view. On API 21 and above, a mutated copy of the template drawable is tinted with
     * tintColor and becomes the sticker's drawable. mutate keeps that tint from reaching other
     * drawables loaded from the same resource. resizeText runs after the drawable is set.
     * Afterwards the text editor closes, the flipper turns to page 5 and no label is highlighted.
     */
    public void addTextSticker(String text, int textColor, int tintColor, int bgColor, Typeface typeface) {
        LyricTextSticker sticker = new LyricTextSticker(this);
        sticker.setText(text);

        sticker.setTextColor(textColor);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.setBgColor(bgColor);
        sticker.setTypeface(typeface);
        stickerView.addSticker(sticker);

        if (Build.VERSION.SDK_INT >= 21) {
            Drawable drawable = getDrawable(R.drawable.tempdrawable).mutate();
            drawable.setTint(tintColor);
            sticker.setDrawable(drawable);
        }
        sticker.resizeText();
        textStickerFragment.dismissEditor();
        initTabViews();
        viewFlipper.setDisplayedChild(5);
        selectTab(4);
    }

    /**
     * Adds the emoji drawable as a sticker, hides the emoji panel and turns the flipper to page 5;
     * unlike addTextSticker, it leaves the label highlight as it was.
     */
    public void addEmojiSticker(Integer drawableID) {
        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(this, drawableID)), 1);
        emojiFragment.hide();
        initTabViews();
        viewFlipper.setDisplayedChild(5);
    }


    /**
     * Back works in two steps: a visible tool panel is hidden first, and only a press while it is
     * hidden finishes the activity. saveImage hides the panel before calling this, so a successful
     * save ends the screen.
     */
    @Override
    public void onBackPressed() {
       if(viewFlipper.getVisibility()==View.INVISIBLE)
       {
           finish();
       }
       else {
           viewFlipper.setVisibility(View.INVISIBLE);
       }

    }





    @Override
    public void onClick(View view) {
        // Each tool case shows the panel, turns to that tool's flipper page (text 4, blur 5, emoji
        // 3, filter 1), swaps fragments through the matching restore method and highlights its
        // label. Any exception is logged and ends the click there.
        switch (view.getId()) {
            case R.id.iv_addtext:
                try {
                    viewFlipper.setVisibility(View.VISIBLE);
                    initTabViews();
                    viewFlipper.setDisplayedChild(4);
                    restoreForTextTab();
                    selectTab(1);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.iv_blur:
                try {
                    viewFlipper.setVisibility(View.VISIBLE);
                    initTabViews();
                    viewFlipper.setDisplayedChild(5);
                    restoreForBlurTab();
                    selectTab(2);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.iv_emoji:
                try {
                    viewFlipper.setVisibility(View.VISIBLE);
                    initTabViews();
                    viewFlipper.setDisplayedChild(3);
                    restoreForEmojiTab();
                    selectTab(3);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }


            case R.id.iv_filter:
                try {
                    viewFlipper.setVisibility(View.VISIBLE);
                    initTabViews();
                    viewFlipper.setDisplayedChild(1);
                    restoreForFilterTab();
                    selectTab(0);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }


            case R.id.iv_save:
                try {
                    AppUtils.hideKeyboard(this, view);
                    // Locks the stickers before the layout is drawn into the saved bitmap. They
                    // are unlocked again only when the save fails, since saving ends the activity.
                    stickerView.setLocked(true);
                    saveImage();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }


            // The back view goes through onBackPressed, so it also closes an open tool panel
            // before it can finish.
            case R.id.llBackMain:
                onBackPressed();
                break;
        }
    }

    /**
     * Blurs the photo by the given radius and puts it on screen. The source is decoded from
     * filePath each time, so blur never builds up across calls.
     */
    public void applyBlurRadius(int progress) {
        try {
            sourceBitmap = blurBitmap(BitmapUtils.rotateByExif(filePath, BitmapUtils.decodeScaled(filePath, screenWidth)), progress);
            // Only the background view gets the blurred result; mainImage keeps its unblurred
            // Glide load.
            blurBackground.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same redecode and blur as applyBlurRadius, and first makes the background view
     * visible.
     */
    public void showBlurBackground(int progress) {
        try {
            blurBackground.setVisibility(View.VISIBLE);
            sourceBitmap = blurBitmap(BitmapUtils.rotateByExif(filePath, BitmapUtils.decodeScaled(filePath, screenWidth)), progress);
            blurBackground.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts sourceBitmap back without decoding, so the screen shows the last blur result, or the
     * plain decode if no blur has run.
     */
    public void refreshBlurBackground() {
        try {
            blurBackground.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android.R.color.transparent is taken as the signal to hide the overlay. Any other id is
     * loaded by Glide into the full-screen overlay, which is drawn at 20% opacity. An exception,
     * such as a null overlay after a failed load, is logged.
     */
    public void setOverlayImage(int drawableId) {
        if (drawableId == android.R.color.transparent) {
            try {
                overlayImage.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                overlayImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(drawableId).into(overlayImage);
                overlayImage.setAlpha(0.2f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blurs in repeated passes over a copy of the pixels taken with getPixels; the input bitmap is
     * not changed, and a new bitmap of the same size and config is returned. Integer halving sets
     * the passes: radius 8 runs passes at 8, 4, 2 and 1, and radius 5 runs them at 5, 2 and 1. A
     * radius below 1 runs no pass and returns an unblurred copy.
     */
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one packed ARGB int per pixel, in row-major order, as getPixels writes them with
        // stride width.
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass averages the eight neighbours at the current distance, then halves the distance
        while (radius >= 1) {
            // A pass skips pixels closer than radius to any edge, because their neighbours would
            // fall outside the array. Every positive radius ends with a radius-1 pass, so the
            // outermost row and column on each side are never changed.
            for (int y = radius; y < height - radius; y++) {
                for (int x = radius; x < width - radius; x++) {
                    // Results are written back into the same array during the pass, so the upper
                    // and left neighbours of a pixel may already hold averaged values.
                    int topRow = ((y - radius) * width) + x;
                    int bottomRow = ((y + radius) * width) + x;
                    int center = (y * width) + x;
                    int topLeft = pixels[topRow - radius];
                    int topRight = pixels[topRow + radius];
                    int top = pixels[topRow];
                    int bottomLeft = pixels[bottomRow - radius];
                    int bottomRight = pixels[bottomRow + radius];
                    int bottom = pixels[bottomRow];
                    int left = pixels[center - radius];
                    int right = pixels[center + radius];
                    // Each colour channel is masked out of the eight neighbours, summed and
                    // shifted right by 3 to divide by eight. It is then masked again to drop bits
                    // the shift moved down into the channel below. The centre pixel's own colour
                    // is not in the average, and the alpha byte is forced to opaque. Example: a
                    // lowest-byte value of 255 in four neighbours and 0 in the other four gives
                    // 1020 >> 3 = 127.
                    pixels[center] = ((((topLeft & 65280) + (topRight & 65280) + (top & 65280) + (bottomLeft & 65280) + (bottomRight & 65280) + (bottom & 65280) + (left & 65280) + (right & 65280)) >> 3) & 65280)
                            | ((((topLeft & 255) + (topRight & 255) + (top & 255) + (bottomLeft & 255) + (bottomRight & 255) + (bottom & 255) + (left & 255) + (right & 255)) >> 3) & 255)
                            | ((((topLeft & 16711680) + (topRight & 16711680) + (top & 16711680) + (bottomLeft & 16711680) + (bottomRight & 16711680) + (bottom & 16711680) + (left & 16711680) + (right & 16711680)) >> 3) & 16711680)
                            | -16777216;
                }
            }
            radius /= 2;
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, bitmap.getConfig());
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Hides the tool panel, renders mainLayout into a new ARGB bitmap and writes it as a numbered
     * JPEG in StoragePaths.screenshotDir. The path BitmapUtils.saveBitmap returns is stored in
     * MagicSwapAndEditActivity.editedImagePath. On success isReturningFromEdit is set, and
     * onBackPressed then finishes the screen, since the panel is already hidden.
     */
    public void saveImage() {
        try {
            viewFlipper.setVisibility(View.INVISIBLE);
            File directory = new File(StoragePaths.screenshotDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File[] files = directory.listFiles();
            try {
                // A layout that has not been measured has zero width or height, so createBitmap
                // throws and the path is set to null below.
                Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                mainLayout.draw(new Canvas(bitmap));
                // The file name is the count of entries already in the folder, or the next number
                // not taken; with 3 entries the image is written as "3.jpeg". If listFiles returns
                // null, the length read throws and no path is kept.
                int number = files.length;
                while (new File(directory, number + ".jpeg").exists()) {
                    number++;
                }
                MagicSwapAndEditActivity.editedImagePath = BitmapUtils.saveBitmap(new File(directory.getAbsoluteFile() + "/" + number + ".jpeg").getAbsolutePath(), bitmap);

            } catch (Exception e) {
                MagicSwapAndEditActivity.editedImagePath = null;
            }
            // A failed save keeps the editor open with its stickers unlocked.
            if (MagicSwapAndEditActivity.editedImagePath == null) {
                stickerView.setLocked(false);
                Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            MagicSwapAndEditActivity.isReturningFromEdit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a successful save or an outer exception; with the panel hidden this
        // finishes the activity.
        onBackPressed();
    }

    /**
     * Attaches delete, zoom and horizontal-flip handles to the sticker view, each with its event
     * handler. Stickers start unlocked and the view is set to constrained.
     */
    public void setupStickerIcons() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }


    /**
     * Closes the text editor and hides the filter and blur panels if they are up, then shows the
     * emoji panel if it is not already shown. Before each call the fragment is fetched again by
     * the tag it was added with, and the field is replaced with the result. A failed lookup or
     * call is logged, and the remaining steps still run.
     */
    public void restoreForEmojiTab() {
        if (textStickerFragment.isEditing()) {
            try {
                textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.dismissEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.isVisible()) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (blurFragment.isShown()) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!emojiFragment.isShown()) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for the filter tab: it closes the text editor and hides the emoji panel, then
     * shows the filter panel. It leaves the blur panel as it is.
     */
    public void restoreForFilterTab() {
        if (textStickerFragment.isEditing()) {
            try {
                textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.dismissEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (emojiFragment.isShown()) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!filterFragment.isVisible()) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Goes back to the sticker page: closes the text editor, turns the flipper to page 5 and greys
     * every label, the same steps that end addTextSticker.
     */
    public void showMainTools(){
        try {
            textStickerFragment.dismissEditor();
            initTabViews();
            viewFlipper.setDisplayedChild(5);
            selectTab(4);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same pattern for the blur tab: it hides the emoji and filter panels and closes the text
     * editor, then shows the blur panel if it is not shown.
     */
    public void restoreForBlurTab() {
        if (emojiFragment.isShown()) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.isVisible()) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textStickerFragment.isEditing()) {
            try {
                textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.dismissEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!blurFragment.isShown()) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for the text tab: it hides the emoji, filter and blur panels, then opens the
     * text editor unless it is already editing.
     */
    public void restoreForTextTab() {
        if (emojiFragment.isShown()) {
            try {
                emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.isVisible()) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (blurFragment.isShown()) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!textStickerFragment.isEditing()) {
            try {
                textStickerFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textStickerFragment.showEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Colours one tool label with its own selection colour and the rest with the deselect colour:
     * 0 is filter, 1 add text, 2 blur and 3 emoji. 4 greys all four labels, and any other value
     * changes nothing.
     */
    public void selectTab(int tab) {
        switch (tab) {
            case 0:
                txtFilter.setTextColor(getResources().getColor(R.color.select));
                txtAddText.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtBlur.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtEmoji.setTextColor(getResources().getColor(R.color.deSelectColor));
                return;
            case 1:
                txtFilter.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtAddText.setTextColor(getResources().getColor(R.color.select1));
                txtBlur.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtEmoji.setTextColor(getResources().getColor(R.color.deSelectColor));
                return;
            case 2:
                txtFilter.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtAddText.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtBlur.setTextColor(getResources().getColor(R.color.select2));
                txtEmoji.setTextColor(getResources().getColor(R.color.deSelectColor));
                return;
            case 3:
                txtFilter.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtAddText.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtBlur.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtEmoji.setTextColor(getResources().getColor(R.color.select3));
                return;
            case 4:
                txtFilter.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtAddText.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtBlur.setTextColor(getResources().getColor(R.color.deSelectColor));
                txtEmoji.setTextColor(getResources().getColor(R.color.deSelectColor));
                return;
            default:
                return;
        }
    }
}
