// Stand-in for Fast Android Networking's ANRequest and its builders (not served): runs a GET on a background thread
// with HttpURLConnection and tells the listeners on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {
    /**
     * All requests start at once on this pool; the stored priority never orders them, unlike Fast
     * Android Networking, which queues requests by priority.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ANRequest");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final String dirPath;
    private final String fileName;
    /**
     * Kept but never read, so a tag cannot cancel a request here, whereas the library's
     * AndroidNetworking.cancel(tag) can.
     */
    private final Object tag;
    private final Priority priority;
    private AnalyticsListener analyticsListener;
    private DownloadProgressListener downloadProgressListener;

    ANRequest(Builder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        priority = builder.priority;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
        return this;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                String body = fetch(null);
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    throw new ANError(0, body, "parseError", e);
                }
                post(() -> listener.onResponse(json));
            } catch (ANError e) {
                post(() -> listener.onError(e));
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                String body = fetch(null);
                JSONArray json;
                try {
                    json = new JSONArray(body);
                } catch (Exception e) {
                    throw new ANError(0, body, "parseError", e);
                }
                post(() -> listener.onResponse(json));
            } catch (ANError e) {
                post(() -> listener.onError(e));
            }
        });
    }

    /** Saves the answer as dirPath/fileName (folders made as needed), then calls onDownloadComplete. */
    public void startDownload(final DownloadListener listener) {
        EXECUTOR.execute(() -> {
            try {
                File dir = new File(dirPath);
                dir.mkdirs();
                fetch(new File(dir, fileName));
                post(listener::onDownloadComplete);
            } catch (ANError e) {
                post(() -> listener.onError(e));
            }
        });
    }

    /** Reads the answer into a string, or into {@code target} when it is given (then returns null). */
    private String fetch(File target) throws ANError {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                InputStream err = connection.getErrorStream();
                String body = err == null ? "" : new String(readAll(err, null, -1), "UTF-8");
                throw new ANError(code, body, "responseFromServerError", null);
            }
            long total = connection.getContentLengthLong();
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                if (target == null) {
                    bytes = readAll(in, null, total);
                } else {
                    try (OutputStream out = new FileOutputStream(target)) {
                        bytes = readAll(in, out, total);
                    }
                }
            }
            final long received = target == null ? bytes.length : target.length();
            final long taken = System.currentTimeMillis() - start;
            if (analyticsListener != null) {
                // Here bytesSent is always 0 and isFromCache always false, since nothing is
                // cached, while the library can answer from its HTTP cache and report that.
                post(() -> analyticsListener.onReceived(taken, 0, received, false));
            }
            return target == null ? new String(bytes, "UTF-8") : null;
        } catch (ANError e) {
            throw e;
        } catch (Exception e) {
            throw new ANError(0, null, "connectionError", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Copies {@code in} to {@code out}, telling the progress listener, or returns the bytes when out is null. */
    private byte[] readAll(InputStream in, OutputStream out, long total) throws java.io.IOException {
        ByteArrayOutputStream buffer = out == null ? new ByteArrayOutputStream() : null;
        byte[] chunk = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(chunk)) != -1; ) {
            (out == null ? buffer : out).write(chunk, 0, n);
            done += n;
            if (out != null && downloadProgressListener != null) {
                final long sofar = done;
                post(() -> downloadProgressListener.onProgress(sofar, total));
            }
        }
        return buffer == null ? null : buffer.toByteArray();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The builder both {@code AndroidNetworking.get} and {@code download} hand out. */
    public static class Builder {
        final String url;
        final String dirPath;
        final String fileName;
        Object tag;
        Priority priority = Priority.MEDIUM;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
