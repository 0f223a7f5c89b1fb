package bodyshape.editor;

/** A radial tilt-shift edit (EditObserver.applyRadialTiltShift). */
public class RadialTiltShift {
}
