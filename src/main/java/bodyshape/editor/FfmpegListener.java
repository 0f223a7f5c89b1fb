package bodyshape.editor;

/** Told on the main thread about one ffmpeg run: start, each output line, result, end. */
public interface FfmpegListener {
    void onStart();

    void onProgress(String line);

    void onSuccess(String output);

    void onFailure(String output);

    void onFinish();
}
