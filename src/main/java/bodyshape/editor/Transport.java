package bodyshape.editor;

import java.io.IOException;

/**
 * Of these operations, only write declares IOException.
 */
public interface Transport {
  void swap(Stream first, Stream second);

  void write(Request request) throws IOException;

  Response openStream(Stream request);

  void setListener(Listener listener);

  void close();

  Stream read(Request request) ;
}
