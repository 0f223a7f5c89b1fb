package bodyshape.editor;

/**
 * Declares no members beyond those it inherits.
 */
public interface EditorMarker extends mh {
}
