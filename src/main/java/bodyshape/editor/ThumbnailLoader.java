package bodyshape.editor;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import okio.Okio;

public class ThumbnailLoader extends ContentStreamHandler {
    public static final String[] ORIENTATION_PROJECTION;

    public enum ThumbnailSize {
        /**
         * width and height are the largest target each kind covers. chooseSize never compares
         * FULL's -1 values; it returns FULL for anything MINI does not cover.
         */
        MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
        MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
        FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1);

        public final int code;
        public final int width;
        public final int height;

        ThumbnailSize(int code, int width, int height) {
            this.code = code;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Returns the smallest kind that fits both dimensions: 90x90 gives MICRO, 100x80 gives MINI
     * because 100 exceeds 96, and 600x300 gives FULL.
     */
    public static ThumbnailSize chooseSize(int width, int height) {
        if (width <= ThumbnailSize.MICRO.width && height <= ThumbnailSize.MICRO.height) {
            return ThumbnailSize.MICRO;
        }
        if (width <= ThumbnailSize.MINI.width && height <= ThumbnailSize.MINI.height) {
            return ThumbnailSize.MINI;
        }
        return ThumbnailSize.FULL;
    }

    static {
        ORIENTATION_PROJECTION = new String[]{"orientation"};
    }

    public ThumbnailLoader(Context context) {
        super(context);
    }

    @Override
    public boolean canHandleRequest(Request request) {
        Uri uri = request.uri;
        // Only media-provider content URIs are accepted; Picasso tries its other handlers for
        // everything else.
        return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static int readOrientation(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, ORIENTATION_PROJECTION, null, null, null);
            // No cursor, no row, or a RuntimeException all read as 0 degrees; the finally block
            // closes the cursor on every path.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(0);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws FileNotFoundException {
        long id;
        ContentResolver contentResolver = context.getContentResolver();
        int orientation = ThumbnailLoader.readOrientation(contentResolver, request.uri);
        String type = contentResolver.getType(request.uri);
        // 1 for any video MIME type, 0 otherwise, including when the type is unknown.
        int isVideo = (type == null || !type.startsWith("video/")) ? 0 : 1;
        if (request.hasSize()) {
            ThumbnailSize size = ThumbnailLoader.chooseSize(request.targetWidth, request.targetHeight);
            // Images needing full size skip the thumbnail lookup and stream the original.
            if (isVideo == 0 && size == ThumbnailSize.FULL) {
                return result(null, Okio.source(getInputStream(request)), Picasso.LoadedFrom.DISK, orientation);
            }
            id = ContentUris.parseId(request.uri);
            BitmapFactory.Options options = createBitmapOptions(request);
            options.inJustDecodeBounds = true;
            // FULL's -1 size reaches this call only for videos, since full-size images have
            // already returned above.
            calculateInSampleSize(request.targetWidth, request.targetHeight, size.width, size.height, options, request);
            Bitmap thumbnail;
            if (isVideo != 0) {
                // For videos, FULL is requested as MINI_KIND.
                thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, size == ThumbnailSize.FULL ? MediaStore.Video.Thumbnails.MINI_KIND : size.code, options);
            } else {
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, size.code, options);
            }
            if (thumbnail != null) {
                return result(thumbnail, null, Picasso.LoadedFrom.DISK, orientation);
            }
        }
        // Reached when the request has no size or MediaStore returned no thumbnail.
        return result(null, Okio.source(getInputStream(request)), Picasso.LoadedFrom.DISK, orientation);
    }
}
