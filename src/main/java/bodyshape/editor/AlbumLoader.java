/*
 * Queries the MediaStore image table for file paths, newest additions first, and wraps each path
 * that is still a regular file as an Album named after its parent folder. Any exception is
 * printed, and the albums gathered so far are returned.
 */
package bodyshape.editor;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/** Reads every image the MediaStore knows, each as an {@link Album} titled with its folder's name. */
public class AlbumLoader {
    public final Context context;

    public AlbumLoader(Context context) {
        this.context = context;
    }

    public ArrayList<Album> loadImages() {
        ArrayList<Album> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, leaving the list empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                File file = new File(path);
                // Rows whose file is gone or is not a regular file are skipped.
                if (file.isFile()) {
                    images.add(new Album(file.getParentFile().getName(), path));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }
}
