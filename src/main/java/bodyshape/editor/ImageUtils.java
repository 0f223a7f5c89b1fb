/*
 * Works out which Resources object and which resource id a Picasso Request names. A nonzero
 * resourceId, or a null uri, means the context's own resources and that id. Otherwise the uri's
 * authority is read as a package name, and its path gives either a numeric id or a type and a
 * name. Failures come back as FileNotFoundException.
 */
package bodyshape.editor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.squareup.picasso.Request;

import java.io.FileNotFoundException;
import java.util.List;

/** Finds the resources and resource id a Picasso request names (id, or android.resource uri). */
public final class ImageUtils {
    public static Resources getResources(Context context, Request data) throws FileNotFoundException {
        if (data.resourceId != 0 || data.uri == null) {
            return context.getResources();
        }
        String pkg = data.uri.getAuthority();
        try {
            // A package that can't be found here becomes a FileNotFoundException that carries the
            // full uri.
            return context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("Unable to obtain resources for package: " + data.uri);
        }
    }

    /** android.resource://pkg/123 or android.resource://pkg/type/name. */
    public static int getResourceId(Resources resources, Request data) throws FileNotFoundException {
        if (data.resourceId != 0 || data.uri == null) {
            return data.resourceId;
        }
        Uri uri = data.uri;
        List<String> segments = uri.getPathSegments();
        try {
            if (segments.size() == 1) {
                return Integer.parseInt(segments.get(0));
            }
            if (segments.size() == 2) {
                // Two segments are type then name, so drawable/icon looks up name icon of type
                // drawable; getIdentifier returns 0 when nothing matches.
                return resources.getIdentifier(segments.get(1), segments.get(0), uri.getAuthority());
            }
        } catch (NumberFormatException e) {
            throw new FileNotFoundException("Last path segment is not a resource ID: " + uri);
        }
        // This is reached for zero segments or more than two.
        throw new FileNotFoundException("No resource in uri: " + uri);
    }
}
