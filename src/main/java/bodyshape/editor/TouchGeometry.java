package bodyshape.editor;

import android.view.MotionEvent;

/** Geometry of a two-finger touch, as VignetteTool reads it. */
public final class TouchGeometry {
    /** Distance between the first two pointers. */
    public static float pointerDistance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
    }

    /** Angle of the line from the first pointer to the second, in degrees (-180..180). */
    public static float pointerAngle(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }

    /** Length of the diagonal of a width by height box. */
    public static float diagonal(float width, float height) {
        return (float) Math.hypot(width, height);
    }
}
