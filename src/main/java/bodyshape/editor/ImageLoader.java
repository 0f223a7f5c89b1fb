package bodyshape.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

/** Glide's entry point ({@code Glide.with(...)}) under the names the app calls. */
public class ImageLoader {
    public final RequestManager manager;

    public ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader withContext(Context context) {
        return with(context);
    }

    public static ImageLoader fromActivity(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader fromFragmentActivity(FragmentActivity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    /** A file path or URL; Glide draws a frame for a video file. */
    public ImageRequestBuilder load(String path) {
        return new ImageRequestBuilder(manager.load(path));
    }

    public ImageRequestBuilder load(File file) {
        return new ImageRequestBuilder(manager.load(file));
    }

    public ImageRequestBuilder load(Bitmap bitmap) {
        return new ImageRequestBuilder(manager.load(bitmap));
    }

    public ImageRequestBuilder load(int resId) {
        return new ImageRequestBuilder(manager.load(resId));
    }

    public ImageRequestBuilder loadUrl(String url) {
        return load(url);
    }

    public ImageRequestBuilder loadResource(int resId) {
        return load(resId);
    }
}
