package bodyshape.editor;

/** The ffmpeg binary can't be loaded. */
public class FfmpegLoadException extends Exception {
    public FfmpegLoadException(String message) {
        super(message);
    }
}
