package bodyshape.editor;

import com.daimajia.easing.BaseEasingMethod;

public class CubicEaseOutInterpolator extends BaseEasingMethod {
    public CubicEaseOutInterpolator(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        // Reassigns time to time/duration - 1, so time=0 yields start and time=duration yields
        // start+change.
        return change * ((time = time / duration - 1) * time * time + 1) + start;
    }
}
