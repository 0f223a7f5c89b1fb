package bodyshape.editor;

import android.content.Context;

import java.io.File;

/**
 * Runs requests through an HttpClient that carries a DiskCache. The cache field is whatever that
 * client reports.
 */
public final class CachedClientFactory implements ResponseLoader {
    public final HttpCall.Factory builder;
    public final DiskCache cache;

    public CachedClientFactory(Context context) {
        // Chain: context gives the default cache dir, the dir gives its size, and a new client is
        // built from both.
        this(CacheUtils.defaultCacheDir(context));
    }

    public CachedClientFactory(File file) {
        this(file, CacheUtils.diskCacheSize(file));
    }

    public CachedClientFactory(File file, long maxSize) {
        this(buildClient(file, maxSize));
    }

    public CachedClientFactory(HttpClient builder) {
        this.builder = builder;
        this.cache = builder.cache();
    }

    private static HttpClient buildClient(File file, long maxSize) {
        HttpClient.Builder clientBuilder = new HttpClient.Builder();
        clientBuilder.cache(new DiskCache(file, maxSize));
        return clientBuilder.build();
    }

    @Override
    public HttpResponse newCall(Request request) {
        return this.builder.createCall(request).execute();
    }
}
