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
         * code is the thumbnail kind passed to MediaStore getThumbnail. FULL's -1 bounds mean no
         * thumbnail size applies.
         */
        MICRO(3, 96, 96),
        MINI(1, 512, 384),
        FULL(2, -1, -1);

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
     * Picks the smallest kind whose bounds hold both dimensions. For example, 200x100 exceeds
     * 96x96, so it gets MINI; 600x300 exceeds width 512, so it gets FULL.
     */
    public static ThumbnailSize chooseSize(int i, int i2) {
        if (i <= ThumbnailSize.MICRO.width && i2 <= ThumbnailSize.MICRO.height) {
            return ThumbnailSize.MICRO;
        }
        if (i <= ThumbnailSize.MINI.width && i2 <= ThumbnailSize.MINI.height) {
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
        return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Returns 0 for a null or empty cursor or a thrown query; the cursor is always closed.
     */
    public static int readOrientation(ContentResolver contentResolver, Uri uri) {
        Cursor query = null;
        try {
            query = contentResolver.query(uri, ORIENTATION_PROJECTION, null, null, null);
            if (query == null || !query.moveToFirst()) {
                return 0;
            }
            return query.getInt(0);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    @Override
    public RequestHandler.Result load(Request request, int i) throws FileNotFoundException {
        long parseId;
        ContentResolver contentResolver = context.getContentResolver();
        int orientation = ThumbnailLoader.readOrientation(contentResolver, request.uri);
        String type = contentResolver.getType(request.uri);
        // 1 for a video/ MIME type, else 0, including when the type is unknown.
        int i2 = (type == null || !type.startsWith("video/")) ? 0 : 1;
        if (request.hasSize()) {
            ThumbnailSize choose = ThumbnailLoader.chooseSize(request.targetWidth, request.targetHeight);
            // Full-size images skip thumbnails and stream the original.
            if (i2 == 0 && choose == ThumbnailSize.FULL) {
                return result(null, Okio.source(getInputStream(request)), Picasso.LoadedFrom.DISK, orientation);
            }
            // parseId requires the URI to end in a numeric id.
            parseId = ContentUris.parseId(request.uri);
            BitmapFactory.Options options = createBitmapOptions(request);
            options.inJustDecodeBounds = true;
            calculateInSampleSize(request.targetWidth, request.targetHeight, choose.width, choose.height, options, request);
            Bitmap thumbnail;
            if (i2 != 0) {
                // For video, FULL is replaced by kind 1.
                thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, parseId, choose == ThumbnailSize.FULL ? 1 : choose.code, options);
            } else {
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, parseId, choose.code, options);
            }
            // A null thumbnail falls through to streaming the original.
            if (thumbnail != null) {
                return result(thumbnail, null, Picasso.LoadedFrom.DISK, orientation);
            }
        }
        return result(null, Okio.source(getInputStream(request)), Picasso.LoadedFrom.DISK, orientation);
    }
}
