package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.extra.get_native_code;

/** The lyrical maker's server address and the song and screen state its screens share. */
public class ApiConfig {
    /** The lyrical part of the content server; paths such as "/Get_Main_Category.php" follow it. */
    public static String baseUrl = get_native_code.serverUrl() + "lyrical";

    /** The chosen song, as a Uri string for playback and as a file path for encoding. */
    public static String audioUri;
    public static String audioPath;
    /** Whether a lyrical screen is in the foreground. */
    public static boolean appInForeground;
    /** Set when the preview moves to the next page. */
    public static boolean pageChanged;
    /** Prefix of the default name of a saved lyrical video. */
    public static String fileNamePrefix = "MyPic_Lyrical_";
    /** The chosen language's id, appended to the category list's address. */
    public static String urlSuffix = "1";

    /** Same answer as BodyEditorApp.isNetworkAvailable. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        return bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp.isNetworkAvailable(context);
    }
}
