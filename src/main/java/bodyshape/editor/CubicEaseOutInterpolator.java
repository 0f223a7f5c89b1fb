package bodyshape.editor;

import com.daimajia.easing.BaseEasingMethod;

public class CubicEaseOutInterpolator extends BaseEasingMethod {
    public CubicEaseOutInterpolator(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float v, float v1, float v2, float v3) {
        // Reassigns v to v/v3 - 1, so v=0 yields v1 and v=v3 yields v1+v2.
        return v2 * ((v = v / v3 - 1) * v * v + 1) + v1;
    }
}
