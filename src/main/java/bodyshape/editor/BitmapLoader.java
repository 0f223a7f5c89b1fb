package bodyshape.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Decodes the image at a path off the main thread (turned upright by its EXIF orientation, at most
 * about 1500 px a side) and hands the bitmap to the listener on the main thread.
 */
public class BitmapLoader extends AsyncTask<String, Void, Bitmap> {

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public final Context context;
    public OnBitmapLoadedListener listener;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public void setOnBitmapLoadedListener(OnBitmapLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        return ImageTool.getInstance().loadBitmap(paths[0], 1500, 1500);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.onBitmapLoaded(bitmap);
    }
}
