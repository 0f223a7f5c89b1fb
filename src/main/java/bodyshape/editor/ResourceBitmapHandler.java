/*
 * Lets Picasso load bitmaps from Android resources. It claims requests that carry a nonzero
 * resourceId or an android.resource URI, decodes the resource, downsampling it when the request
 * calls for that, and reports the result as loaded from disk. ImageUtils resolves the Resources
 * and the resource id, and ContentStreamHandler builds the decode options and sampling.
 */
package bodyshape.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class ResourceBitmapHandler extends RequestHandler {
    public final Context context;

    public ResourceBitmapHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // A nonzero resourceId wins without looking at the URI; otherwise the URI scheme alone
        // decides.
        if (data.resourceId != 0)
            return true;
        return "android.resource" .equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy)
            throws FileNotFoundException {
        Resources res = ImageUtils.getResources(context, data);
        int id = ImageUtils.getResourceId(res, data);
        // The bitmap is decoded synchronously on whatever thread Picasso calls load from.
        Bitmap bitmap = decodeSampledResource(res, id, data);
        return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
    }

    public static Bitmap decodeSampledResource(Resources res, int id, Request data) {
        final BitmapFactory.Options options = ContentStreamHandler.createBitmapOptions(data);
        // When sampling is needed, a first decodeResource pass runs with these options before
        // calculateInSampleSize adjusts them from the target width and height; only the second
        // pass's bitmap is returned.
        if (ContentStreamHandler.requiresInSampleSize(options)) {
            BitmapFactory.decodeResource(res, id, options);
            ContentStreamHandler.calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
        }
        return BitmapFactory.decodeResource(res, id, options);
    }
}
