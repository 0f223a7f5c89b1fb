/*
 * Declares operations on okhttp HTTP/2 streams: writing a request, reading one back as a stream,
 * opening a Response, swapping two streams, setting a connection listener and closing.
 */
package bodyshape.editor;

import java.io.IOException;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

public interface Transport {
  void swap(Http2Stream first, Http2Stream second);

  void write(Request request) throws IOException;

  Response openStream(Http2Stream stream);

  void setListener(Http2Connection.Listener listener);

  void close();

  Http2Stream read(Request request) ;
}
