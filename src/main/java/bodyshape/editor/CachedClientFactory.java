/*
 * Builds an OkHttpClient with a disk cache and runs each request on it. The constructors chain
 * from a Context to the default cache folder, from a folder to a size computed for it, and from
 * both to a new client; a client can also be given directly.
 */
package bodyshape.editor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs requests through an OkHttpClient that carries a Cache. The cache field is whatever that
 * client reports.
 */
public final class CachedClientFactory implements ResponseLoader {
    public final Call.Factory client;
    public final Cache cache;

    public CachedClientFactory(Context context) {
        this(CacheUtils.defaultCacheDir(context));
    }

    public CachedClientFactory(File file) {
        this(file, CacheUtils.diskCacheSize(file));
    }

    public CachedClientFactory(File file, long maxSize) {
        this(buildClient(file, maxSize));
    }

    public CachedClientFactory(OkHttpClient client) {
        this.client = client;
        this.cache = client.cache();
    }

    private static OkHttpClient buildClient(File file, long maxSize) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cache(new Cache(file, maxSize));
        return clientBuilder.build();
    }

    @Override
    public Response newCall(Request request) throws IOException {
        // execute blocks the calling thread until the response arrives or an IOException is
        // thrown.
        return this.client.newCall(request).execute();
    }
}
