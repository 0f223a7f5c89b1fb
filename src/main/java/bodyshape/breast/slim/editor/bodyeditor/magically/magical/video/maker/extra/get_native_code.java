package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.extra;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;

/**
 * The content server's addresses. Each is built from the one server setting, the string resource
 * content_server_url.
 */
public class get_native_code {

    public static String serverUrl() {
        return BodyEditorApp.appContext.getString(R.string.content_server_url);
    }

    public static String GetMoreAppUrl() {
        return serverUrl() + "app/moreapps";
    }

    public static String GetCategoryUrl() {
        return serverUrl() + "magic/categories";
    }

    public static String GetTrendingUrl() {
        return serverUrl() + "magic/trending";
    }

    /** The id of a category is appended to this. */
    public static String GetCatWiseUrl() {
        return serverUrl() + "magic/category/";
    }

    public static String GetffmpegZipUrl() {
        return serverUrl() + "ffmpeg.zip";
    }
}
