package bodyshape.editor;

import android.content.Context;
import android.view.SoundEffectConstants;
import android.view.View;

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

    /** Plays the click sound of a tapped button before its action. */
    public static void handleClick(Context context, View view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
    }
}
