/*
 * Circular ease-in-out curve, eased in over the first half of the duration and out over the
 * second. Time 0 gives from, half the duration gives from + to/2, and the full duration gives from
 * + to.
 */
package bodyshape.editor;

import com.daimajia.easing.BaseEasingMethod;

public class CircularEaseInOut extends BaseEasingMethod {
    public CircularEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float from, float to, float duration) {
        float total = duration / 2;
        if ((time /= total) < 1) {
            return -to / 2 * ((float) Math.sqrt(1 - time * time) - 1) + from;
        }

        return to / 2 * ((float) Math.sqrt(1 - (time -= 2) * time) + 1) + from;
    }
}
