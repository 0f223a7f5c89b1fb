/*
 * An IO failure that carries the HTTP/2 error code that reset a stream.
 */
package bodyshape.editor;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode cause;

    public StreamResetException(ErrorCode cause) {
        // The code is also put into the message text.
        super("stream was reset: " + cause);
        this.cause = cause;
    }
}
