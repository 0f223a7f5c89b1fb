package bodyshape.editor;

import javax.inject.Provider;

/**
 * Marker type that adds no members to Provider.
 */
public interface ResultSource<T> extends Provider<T> {
}
