package bodyshape.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Constructor;

import okio.Source;

/**
 * Base of the app's Picasso request handlers that read a content stream. Holds the parts Picasso
 * keeps package-private: the stream, the decode options, the sample size and a result that carries
 * the EXIF orientation.
 */
public abstract class ContentStreamHandler extends RequestHandler {
    public final Context context;

    public ContentStreamHandler(Context context) {
        this.context = context;
    }

    public InputStream getInputStream(Request request) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(request.uri);
    }

    /** A result whose bitmap Picasso turns by the given EXIF orientation. */
    public static Result result(Bitmap bitmap, Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
        try {
            Constructor<Result> constructor = Result.class.getDeclaredConstructor(Bitmap.class, Source.class,
                    Picasso.LoadedFrom.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(bitmap, source, loadedFrom, exifOrientation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Options that first decode only the bounds when the request has a target size. */
    public static BitmapFactory.Options createBitmapOptions(Request data) {
        boolean justBounds = data.hasSize();
        boolean hasConfig = data.config != null;
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig || data.purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }

    public static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, Request request) {
        calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }

    /** The largest whole ratio of size to target that still fills the target (centerInside: fits it). */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height,
                                             BitmapFactory.Options options, Request request) {
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}
