package bodyshape.editor;

/** What a drag on the vignette does: nothing, move it, resize one side, or rotate and scale. */
public enum TouchMode {
    NONE,
    MOVE,
    RESIZE_WIDTH,
    RESIZE_HEIGHT,
    ROTATE_AND_SCALE
}
