/*
 * Keeps decoded bitmaps keyed by file name in an Android LruCache whose budget is the sum of each
 * entry's measured size, not the number of entries. put measures a bitmap once with
 * BitmapUtils.byteCount and stores that figure in a CacheEntry, so sizeOf reads it back instead of
 * measuring again on every eviction check.
 */
package bodyshape.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache implements BitmapCache {

	public final LruCache<String, CacheEntry> cache;

	/**
	 * @param size
	 *            Maximum sum of the sizes of the Bitmaps in the cache.
	 */
	public BitmapLruCache(int size) {
		// The limit passed here and the sizes sizeOf returns must be in the same unit, the one
		// BitmapUtils.byteCount produces.
		this.cache = new LruCache<String, CacheEntry>(size) {
			@Override
			public int sizeOf(String filename, CacheEntry entry) {
				return entry.size;
			}
		};
	}

	public BitmapLruCache(Context context) {
		this(BitmapUtils.maxCacheSize(context));
	}

	@Override
	public Bitmap getBitmap(String filename) {
		CacheEntry entry = cache.get(filename);
		return entry != null ? entry.bitmap : null;
	}

	@Override
	public int getMaxSize() {
		return cache.maxSize();
	}

	@Override
	public void put(String filename, Bitmap bitmap) {
		if (filename == null || bitmap == null) {
			throw new NullPointerException("key == null || bitmap == null");
		}

		int size = BitmapUtils.byteCount(bitmap);
		// A bitmap larger than the whole budget is never stored, and any older entry under the
		// same name is dropped, so a later getBitmap for that name returns null instead of a stale
		// image.
		if (size > getMaxSize()) {
			cache.remove(filename);
		} else {
			cache.put(filename, new CacheEntry(bitmap, size));
		}
	}

	@Override
	public int size() {
		return cache.size();
	}

	public static final class CacheEntry {
		public final Bitmap bitmap;
		public final int size;

		public CacheEntry(Bitmap bitmap, int size) {
			this.bitmap = bitmap;
			this.size = size;
		}
	}
}
