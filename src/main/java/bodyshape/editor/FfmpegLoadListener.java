package bodyshape.editor;

/** Told on the main thread whether the ffmpeg binary is ready. */
public interface FfmpegLoadListener {
    void onSuccess();

    void onFailure();
}
