package bodyshape.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

public class ResourceBitmapHandler extends ImageRequestHandler {
    public final Context context;

    public ResourceBitmapHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(ImageRequest data) {
        // A non-zero id is enough. Otherwise uri must be non-null, or getScheme throws.
        if (data.resourceId != 0)
            return true;
        return "android.resource" .equals(data.uri.getScheme());
    }

    @Override
    public ImageRequestHandler.Result load(ImageRequest data, int networkPolicy)
            throws FileNotFoundException {
        // Results are reported as coming from disk, because a resource is read from the package
        // and not fetched over the network.
        Resources res = ImageUtils.getResources(context, data);
        int id = ImageUtils.getResourceId(res, data);
        Bitmap bitmap = decodeSampledResource(res, id, data);
        return new ImageRequestHandler.Result(bitmap, ImageEngine.Source.DISK);
    }

    /**
     * This is a two-pass decode. The first pass only fills options with the size so
     * computeSampleSize can pick a sample for the target, and its return value is ignored. The
     * second pass produces the bitmap.
     */
    public static Bitmap decodeSampledResource(Resources res, int id, ImageRequest data) {
        final BitmapFactory.Options options = ImageRequestHandler.createOptions(data);
        if (ImageRequestHandler.needsBoundsDecode(options)) {
            BitmapFactory.decodeResource(res, id, options);
            ImageRequestHandler.computeSampleSize(data.targetWidth, data.targetHeight, options, data);
        }
        return BitmapFactory.decodeResource(res, id, options);
    }
}
