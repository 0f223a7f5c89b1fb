/*
 * Picasso request handler for file URIs. It streams the file through the inherited input-stream
 * opener and reports the file's EXIF orientation with the result, so Picasso can rotate the
 * decoded image.
 */
package bodyshape.editor;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import androidx.exifinterface.media.ExifInterface;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import okio.Okio;
import okio.Source;

public class ExifThumbnailLoader extends ContentStreamHandler {

    public ExifThumbnailLoader(Context context) {
        super(context);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "file".equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        // No bitmap is decoded here; the raw stream is handed on with a DISK origin.
        Source source = Okio.source(getInputStream(data));
        return result(null, source, Picasso.LoadedFrom.DISK, getExifOrientation(data.uri));
    }

    /**
     * Reads the tag from the URI's file path. A missing tag yields ORIENTATION_NORMAL, and an
     * unreadable file throws IOException.
     */
    public static int getExifOrientation(Uri uri) throws IOException {
        return new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
