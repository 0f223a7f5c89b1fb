package bodyshape.editor;

/** A tilt-shift edit (ImageEditListener.applyEdit). */
public class TiltShiftSettings {
}
