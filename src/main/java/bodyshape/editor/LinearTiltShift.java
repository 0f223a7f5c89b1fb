package bodyshape.editor;

/** A linear tilt-shift edit (EditObserver.applyLinearTiltShift). */
public class LinearTiltShift {
}
