package bodyshape.editor;

/**
 * Marker type that adds no members to ValueSource.
 */
public interface ResultSource<T> extends ValueSource<T> {
}
