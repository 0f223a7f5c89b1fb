package bodyshape.editor;

/**
 * Adds nothing to Effect, so implementers take on no further methods.
 */
public interface ToastListener extends Effect {
}
