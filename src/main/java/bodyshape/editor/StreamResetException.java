package bodyshape.editor;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final ResetReason cause;

    /**
     * The reason appears in the message and in the public field.
     */
    public StreamResetException(ResetReason cause) {
        super("stream was reset: " + cause);
        this.cause = cause;
    }
}
