package bodyshape.editor;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage. {@link #init()} fills the paths and makes the folders;
 * each folder that one job writes and another lists is the same path here.
 */
public class StoragePaths {
    public static String basePath;
    /** Work folder of the lyrical maker: its eight photos, which the editor and the save screen replay. */
    public static String imageFolder;
    public static String imageDir;
    public static String frameDir;
    /** Saved body photos; inside imageFolder, so My Collection's body tab lists them. */
    public static String PICTURE_DIR;
    public static String screenshotDir;
    public static String ffmpegDir;
    /** Saved lyrical videos. */
    public static String videoDir;
    public static String videoFolder;

    public static void init() {
        basePath = new File(Environment.getExternalStorageDirectory(), "BodyEditor").getAbsolutePath();
        imageFolder = basePath + "/Images";
        imageDir = imageFolder;
        frameDir = imageFolder;
        PICTURE_DIR = imageFolder + "/Body Shape";
        screenshotDir = basePath + "/.frames";
        ffmpegDir = basePath + "/ffmpeg";
        videoFolder = basePath + "/Lyrical Videos";
        videoDir = videoFolder;
        AppUtils.initFolders();
        createDirs();
    }

    public static void createDirs() {
        for (String dir : new String[]{basePath, imageFolder, PICTURE_DIR, screenshotDir, ffmpegDir, videoDir}) {
            new File(dir).mkdirs();
        }
    }

    public static void createDirectories() {
        createDirs();
    }

    public static void ensureDirectories() {
        createDirs();
    }

    /** Deletes the captured frames, the files directly in screenshotDir (the replayed photos stay for the next run). */
    public static void resetFrames() {
        for (String dir : new String[]{screenshotDir}) {
            File[] files = new File(dir).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
    }
}
