/*
 * Lets the user crop a chosen picture, with CropPresenter doing the work and calling back through
 * the CropView methods here. onCreate binds the views, then builds the presenter from the
 * launching intent and attaches this view. The presenter reports its result through setCroppedUri
 * and onCropFinished; onCropFinished reads croppedUri, so setCroppedUri must come first. The view
 * is detached in onDestroy before the superclass teardown.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.CropPresenter;
import bodyshape.editor.CropView;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;

/**
 * Crops the picked image ("image path" extra) with a ratio from the tabs, rotates and flips it;
 * Next writes the crop to a cache file and opens the body editor on it in MainActivity.
 */
public class CropPreviewActivity extends BaseActivity implements CropView {

    /**
     * The view fields are used right after binding in onCreate, so binding must come before any
     * listener setup.
     */
    public TabLayout mTabLayout;
    public ImageView img_back;
    public CropImageView mCropImageView;
    public TextView iv_next;
    public CropPresenter presenter;
    /**
     * Set by setCroppedUri and read by onCropFinished.
     */
    public Uri croppedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_preview);
        ButterKnife.bind(this);
        presenter = new CropPresenter(this, getIntent());
        presenter.attachView(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each newly selected tab asks the presenter for its crop ratio; reselecting the
                // current tab does nothing.
                presenter.setAspectRatio(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        img_back.setOnClickListener(v -> finish());
        // Each tap names a new cache file from the current time in milliseconds, as
        // crop_<millis>.jpg, so repeated crops do not share a file.
        iv_next.setOnClickListener(v -> presenter.cropImage(
                Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg")), mCropImageView));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView(this);
        super.onDestroy();
    }

    public void onClickFlipHorizontal() {
        // Flips go through the presenter with the current bitmap, while rotations are handled by
        // the crop view alone.
        presenter.flipHorizontal(mCropImageView.getImageBitmap());
    }

    public void onClickFlipVertical() {
        presenter.flipVertical(mCropImageView.getImageBitmap());
    }

    public void onClickRotateLeft() {
        mCropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }

    public void onClickRotateRight() {
        mCropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mCropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mCropImageView.setImageDrawable(drawable);
    }

    @Override
    public void setCropMode(CropImageView.CropMode mode) {
        mCropImageView.setCropMode(mode);
    }

    @Override
    public void setCroppedUri(Uri uri) {
        croppedUri = uri;
    }

    @Override
    public void onCropStarted() {
        // Next is disabled while a crop runs, so a second tap cannot start another crop.
        iv_next.setEnabled(false);
    }

    /** Hands the cropped file to MainActivity, which opens MainFragment on it. */
    @Override
    public void onCropFinished() {
        // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity and delivers the
        // path to its onNewIntent instead of creating a new instance; this screen then finishes.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("image path", croppedUri.getPath());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void addTab(int labelId, boolean selected) {
        // Tabs are added in call order, and selected makes the new tab the current one.
        mTabLayout.addTab(mTabLayout.newTab().setText(labelId), selected);
    }
}
