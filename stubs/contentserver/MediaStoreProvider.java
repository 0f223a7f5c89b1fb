// Stand-in for Android's media provider (authority "media"), which Robolectric lacks: answers the images, videos and
// files queries the app makes from the files under external storage, and honours insert and delete, notifying the
// query's observers (loaders) of each as Android's does.
package contentserver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "bucket_id", "bucket_display_name", "date_added", "date_modified", "datetaken", "duration", "orientation"};
    private static final Pattern CLAUSE = Pattern.compile("\\s*(\\w+)\\s*(=|like)\\s*\\?\\s*", Pattern.CASE_INSENSITIVE);

    private final Map<String, Long> ids = new HashMap<>();
    private final Set<String> inserted = new LinkedHashSet<>();

    /** Registers a new provider for authority "media" with Robolectric (tests and the launcher call this). */
    public static void register() {
        try {
            Class.forName("org.robolectric.Robolectric")
                    .getMethod("setupContentProvider", Class.class, String.class)
                    .invoke(null, MediaStoreProvider.class, "media");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MediaStoreProvider runs under Robolectric only", e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows(uri, selection, selectionArgs, sortOrder)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A projected column outside COLUMNS just reads null here, where Android's
                // provider fails the query with an unknown-column error.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Adds the file named by _data (which must exist) under this uri's kind; returns its row's uri. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString("_data");
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        inserted.add(path);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id(path));
    }

    /** Deletes the matching rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Map<String, Object> row : rows(uri, selection, selectionArgs, null)) {
            String path = (String) row.get("_data");
            inserted.remove(path);
            if (new File(path).delete()) {
                count++;
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update changes nothing and reports 0 rows, unlike Android's provider, which updates the
        // matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Always null, while Android's provider returns a MIME type for its media uris.
        return null;
    }

    private long id(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        return id;
    }

    /** The rows of uri's kind (images, video or file) and id, filtered by selection and sorted. */
    private List<Map<String, Object>> rows(Uri uri, String selection, String[] args, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        String onlyId = segments.size() > 3 ? segments.get(3) : segments.size() == 3 && kind.equals("file") ? segments.get(2) : null;
        Set<String> paths = new LinkedHashSet<>();
        // Each query rescans external storage, so any file there shows up without a media scan,
        // unlike Android's provider, which lists only the files in its index.
        collect(Environment.getExternalStorageDirectory(), paths);
        paths.addAll(inserted);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            boolean image = IMAGES.contains(ext);
            boolean video = VIDEOS.contains(ext);
            if (!file.isFile() || !(kind.equals("images") ? image : kind.equals("video") ? video
                    : image || video || inserted.contains(path))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            long id = id(path);
            File parent = file.getParentFile();
            row.put("_id", id);
            row.put("_data", path);
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", (video ? "video/" : "image/") + (ext.equals("jpg") ? "jpeg" : ext));
            row.put("_size", file.length());
            row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("bucket_display_name", parent.getName());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            // Duration and orientation are always 0 in this stub, while Android's provider gives a
            // video's length in milliseconds and an image's rotation.
            row.put("duration", 0L);
            row.put("orientation", 0);
            if ((onlyId == null || onlyId.equals(String.valueOf(id))) && matches(row, selection, args)) {
                rows.add(row);
            }
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            // Only the first column of sortOrder and an optional ASC or DESC are honoured, where
            // Android's provider takes any SQLite ORDER BY.
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> comparator = Comparator.comparing(
                    row -> String.valueOf(row.get(order[0])).toLowerCase(Locale.ROOT));
            if (row0IsNumber(rows, order[0])) {
                comparator = Comparator.comparingLong(row -> ((Number) row.get(order[0])).longValue());
            }
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        }
        return rows;
    }

    private static boolean row0IsNumber(List<Map<String, Object>> rows, String column) {
        return !rows.isEmpty() && rows.get(0).get(column) instanceof Number;
    }

    /** Evaluates "col = ?" and "col LIKE ?" clauses joined by AND, taking the args in order. */
    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        String[] clauses = selection.split("(?i)\\s+and\\s+");
        for (int i = 0; i < clauses.length; i++) {
            Matcher m = CLAUSE.matcher(clauses[i]);
            // Selections other than "col = ?" or "col LIKE ?" clauses joined by AND throw here,
            // where Android's provider accepts any SQLite WHERE clause.
            if (!m.matches() || args == null || i >= args.length) {
                throw new IllegalArgumentException("MediaStoreProvider cannot read selection: " + selection);
            }
            Object value = row.get(m.group(1));
            String text = value == null ? null : String.valueOf(value);
            boolean ok = m.group(2).equals("=") ? args[i].equals(text)
                    : text != null && like(args[i]).matcher(text).matches();
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** SQLite's LIKE: % is any run, _ one character, ASCII case ignored. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("(?<=[%_])|(?=[%_])")) {
            regex.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    private static void collect(File dir, Set<String> paths) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, paths);
            } else {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
