package bodyshape.editor;

/** Receives a request's result (ResultRequest.resultHandler). */
public interface ResultCallback<T> {
}
