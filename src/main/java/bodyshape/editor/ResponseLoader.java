package bodyshape.editor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Loads the response to a request (CachedClientFactory runs it through OkHttp). */
public interface ResponseLoader {
    Response newCall(Request request) throws IOException;
}
