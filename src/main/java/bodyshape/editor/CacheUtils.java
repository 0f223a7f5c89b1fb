package bodyshape.editor;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/** Where CachedClientFactory keeps its disk cache, and how big it may grow. */
public final class CacheUtils {
    public static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    public static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    public static File defaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), "http-cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /** 2% of the folder's disk space, kept between 5 and 50 MB. */
    public static long diskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
        } catch (IllegalArgumentException ignored) {
        }
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}
