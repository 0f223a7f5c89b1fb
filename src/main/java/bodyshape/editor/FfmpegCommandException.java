package bodyshape.editor;

/** An ffmpeg command can't be started (one is already running, or there is no binary). */
public class FfmpegCommandException extends Exception {
    public FfmpegCommandException(String message) {
        super(message);
    }
}
