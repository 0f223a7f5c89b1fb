package bodyshape.editor;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;

public class ExifThumbnailLoader extends wk0 {

    public ExifThumbnailLoader(Context context) {
        super(context);
    }

    @Override
    public boolean c(ml0 data) {
        return "file".equals(data.d.getScheme());
    }

    @Override
    public ol0.a f(ml0 data, int networkPolicy) throws FileNotFoundException {
        lw0 source = ew0.k(j(data));
        // The orientation read from the file travels with the decoded source.
        return new ol0.a(null, source, jl0.e.DISK, getExifOrientation(data.d));
    }

    public static int getExifOrientation(Uri uri) throws FileNotFoundException {
        // Reads the "Orientation" tag from the URI's path, falling back to 1, the EXIF value for
        // normal orientation.
        return new zb(uri.getPath()).e("Orientation", 1);
    }
}
