/*
 * Slides a view up from one measured height below its place, overshooting to -30 and settling
 * through 10 to 0.
 */
package bodyshape.editor;

import android.animation.ObjectAnimator;
import android.view.View;
import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideFadeInAnimation extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        // Four keyframes make three equal segments, so alpha reaches 1 after the first third. A
        // view not yet measured has height 0 and does not slide up from below.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getMeasuredHeight(), -30.0f, 10.0f, 0.0f}),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1, 1, 1f})
        );
    }
}
