/*
 * Loads the image named by the intent's "image path" extra in the background and shows it in the
 * view, adds one crop-ratio tab per label, and turns tab choices into crop modes. Cropping reports
 * its start to the view, then hands the save location and two callbacks to the CropImageView, and
 * the save callback sends the result back to the view. The flip methods build a mirrored copy of a
 * bitmap and show it as a drawable.
 */
package bodyshape.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import bodyshape.breast.slim.editor.bodyeditor.R;

import com.arellomobile.mvp.MvpPresenter;
import com.google.android.material.tabs.TabLayout;
import com.isseiaoki.simplecropview.CropImageView;

public class CropPresenter extends MvpPresenter<CropView> {

  /**
   * Order matters: tab i shows label i, and setAspectRatio maps that same position to a crop mode,
   * so index 1 ("original") means FIT_IMAGE. Reordering this array without changing the switch
   * pairs labels with the wrong modes.
   */
  public static final int[] cropLabelIds = {
      R.string.crop_free,
      R.string.crop_original,
      R.string.crop_square,
      R.string.crop_3_4,
      R.string.crop_4_3,
      R.string.crop_9_16,
      R.string.crop_16_9
  };

  /**
   * The view gets the bitmap only when the loader's listener fires, while the tabs are added at
   * once, so they can appear before the image does.
   */
  public CropPresenter(Context context, Intent intent) {
    BitmapLoader loader = new BitmapLoader(context);
    loader.setOnBitmapLoadedListener(new BitmapLoader.OnBitmapLoadedListener() {
      @Override public void onBitmapLoaded(Bitmap bitmap) {
        getViewState().setImageBitmap(bitmap);
      }
    });
    loader.execute(intent.getStringExtra("image path"));
    setupTabs();
  }

  public void setAspectRatio(TabLayout.Tab tab) {
    // The FREE start value also covers positions outside 0–6: a tab at position 7 matches no case
    // and leaves free cropping.
    CropImageView.CropMode aspectRatio = CropImageView.CropMode.FREE;
    switch (tab.getPosition()) {
      case 0:
        aspectRatio = CropImageView.CropMode.FREE;
        break;
      case 1:
        aspectRatio = CropImageView.CropMode.FIT_IMAGE;
        break;
      case 2:
        aspectRatio = CropImageView.CropMode.SQUARE;
        break;
      case 3:
        aspectRatio = CropImageView.CropMode.RATIO_3_4;
        break;
      case 4:
        aspectRatio = CropImageView.CropMode.RATIO_4_3;
        break;
      case 5:
        aspectRatio = CropImageView.CropMode.RATIO_9_16;
        break;
      case 6:
        aspectRatio = CropImageView.CropMode.RATIO_16_9;
        break;
    }
    getViewState().setCropMode(aspectRatio);
  }

  /**
   * Both handlers are empty; the result is taken from saveCallback once the crop has been written
   * to saveUri.
   */
  public BitmapCallback cropCallback = new BitmapCallback() {
    @Override public void onStart() {
    }

    @Override public void onSuccess(Bitmap bitmap) {
    }
  };

  public UriCallback saveCallback = new UriCallback() {
    @Override public void onStart() {
    }

    // The URI is set before onCropFinished, so the view already holds it when it reacts to the
    // finish.
    @Override public void onSuccess(Uri uri) {
      getViewState().setCroppedUri(uri);
      getViewState().onCropFinished();
    }
  };

  public void cropImage(Uri saveUri, CropImageView cropView) {
    // The view is told the crop started before startCrop, so this always precedes saveCallback's
    // finish.
    getViewState().onCropStarted();
    cropView.startCrop(saveUri, cropCallback, saveCallback);
  }

  /**
   * preScale(-1, 1) mirrors x across the whole bitmap from (0,0) to (width,height), without
   * filtering. The copy's density is set to the default before wrapping, and the view stays
   * unchanged if no bitmap comes back.
   */
  public void flipHorizontal(Bitmap bitmap) {
    Matrix matrix = new Matrix();
    matrix.preScale(-1.0f, 1.0f);
    Bitmap bitmapCreated =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    if (bitmapCreated != null) {
      bitmapCreated.setDensity(DisplayMetrics.DENSITY_DEFAULT);
      getViewState().setImageDrawable(new BitmapDrawable(bitmapCreated));
    }
  }

  /**
   * Same steps as flipHorizontal, but preScale(1, -1) mirrors y, turning the image upside down.
   */
  public void flipVertical(Bitmap bitmap) {
    Matrix matrix = new Matrix();
    matrix.preScale(1.0f, -1.0f);
    Bitmap flippedV =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    if (flippedV != null) {
      flippedV.setDensity(DisplayMetrics.DENSITY_DEFAULT);
      getViewState().setImageDrawable(new BitmapDrawable(flippedV));
    }
  }

  // Adds one tab per crop ratio; only the first one starts selected.
  public final void setupTabs() {
    for (int i = 0; i < cropLabelIds.length; i++) {
      CropView view = getViewState();
      if (i == 0) {
        view.addTab(cropLabelIds[i], true);
      } else {
        view.addTab(cropLabelIds[i], false);
      }
    }
  }
}
