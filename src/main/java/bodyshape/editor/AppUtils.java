package bodyshape.editor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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

    /** Hides the soft keyboard shown for the window of the given view. */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
