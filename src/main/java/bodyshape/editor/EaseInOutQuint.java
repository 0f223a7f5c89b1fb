/*
 * Computes a quintic ease-in-out curve for the daimajia easing library, slow at both ends and fast
 * in the middle.
 */
package bodyshape.editor;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInOutQuint extends BaseEasingMethod {
    public EaseInOutQuint(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        // Rescales time so that the whole duration maps to 0..2.
        time /= duration / 2.0F;
        float halfChange = change / 2.0F;
        // At a quarter of the duration time is 0.5, giving start + change/64; at the midpoint the
        // second branch gives start + change/2; at the end it gives start + change.
        return time < 1.0F ? halfChange * time * time * time * time * time + start : halfChange * ((time -= 2.0F) * time * time * time * time + 2.0F) + start;
    }
}
