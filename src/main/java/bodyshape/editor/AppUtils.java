package bodyshape.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import bodyshape.breast.slim.editor.bodyeditor.R;

import java.io.File;

/** Folders of the magic video maker and small helpers the screens share. */
public class AppUtils {
    /** Saved magic videos; My Collection's magic tab lists what lies under this folder. */
    public static File appFolder = new File(StoragePaths.basePath, "Magic Videos");
    public static File videoDir = appFolder;
    /** Templates, their media and work files: kept out of appFolder so the magic tab lists only videos. */
    public static File rootDir = new File(StoragePaths.basePath, ".magic");
    public static File storageDir = rootDir;
    public static File templateDir = new File(rootDir, "templates");
    public static File mediaDir = new File(rootDir, "media");
    public static File tempDir = new File(rootDir, "temp");
    public static File categoryDir = templateDir;

    /** Points the folders above at the current StoragePaths.basePath; StoragePaths.init calls it. */
    public static void initFolders() {
        appFolder = new File(StoragePaths.basePath, "Magic Videos");
        videoDir = appFolder;
        rootDir = new File(StoragePaths.basePath, ".magic");
        storageDir = rootDir;
        templateDir = new File(rootDir, "templates");
        mediaDir = new File(rootDir, "media");
        tempDir = new File(rootDir, "temp");
        categoryDir = templateDir;
    }

    /** Name of the last tapped category; templates are unpacked into a folder of this name. */
    public static String selectedCategory = "Trending";
    /** Bottom strips of the trending and category-wise grid items. */
    public static int[] bottomDrawables = {R.drawable.btm1, R.drawable.btm2, R.drawable.btm3, R.drawable.btm4};
    public static int[] bottomImages = {R.drawable.btm1, R.drawable.btm2, R.drawable.btm3, R.drawable.btm4,
            R.drawable.btm5, R.drawable.btm6, R.drawable.btm7};
    /** The one loader dialog that showLoader/showProgress open and hideLoader/hideProgress close. */
    public static Dialog loader;

    /** Click feedback of every button: the system click sound and a short press animation. */
    public static void playClickSound(Context context, View view) {
        if (view != null) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
            view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80)
                    .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80)).start();
        }
    }

    public static void handleClick(Context context, View view) {
        playClickSound(context, view);
    }

    public static void animateClick(Context context, View view) {
        playClickSound(context, view);
    }

    public static void onViewClicked(Context context, View view) {
        playClickSound(context, view);
    }

    public static void clickEffect(Context context, View view) {
        playClickSound(context, view);
    }

    /** Shows a modal spinner over the activity, replacing one still shown. */
    public static void showLoader(Activity activity) {
        hideLoader();
        if (activity.isFinishing()) {
            return;
        }
        loader = new Dialog(activity);
        loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loader.setContentView(new ProgressBar(activity));
        loader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loader.setCancelable(false);
        loader.show();
    }

    /** Closes the spinner; safe from any thread and when none is shown. */
    public static void hideLoader() {
        try {
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        } catch (RuntimeException ignored) {
            // the window of a finished activity is already gone
        }
    }

    public static void showProgress(Activity activity) {
        showLoader(activity);
    }

    public static void hideProgress() {
        hideLoader();
    }

    public static void dismissProgress() {
        hideLoader();
    }

    /** Where templates are unpacked: a category's folder name and the template's name follow. */
    public static String getStoragePath(Context context) {
        return templateDir.getAbsolutePath() + File.separator;
    }

    /** The last path segment of a URL or path. */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Has the media scanner (re)read a file, so MediaStore adds, updates or drops its row. */
    public static void refreshMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void notifyFileDeleted(Context context, String path) {
        refreshMedia(context, path);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
