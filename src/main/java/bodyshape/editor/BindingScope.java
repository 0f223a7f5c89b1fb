package bodyshape.editor;

/**
 * Marker type that adds no members to Effect.
 */
public interface BindingScope extends Effect {
}
