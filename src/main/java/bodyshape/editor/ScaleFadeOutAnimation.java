/*
 * Shrinks a view to a tenth of its size and moves it down 60 px, then up by its bottom coordinate.
 * Alpha is held at 1 until the midpoint and then falls to 0.
 */
package bodyshape.editor;

import android.animation.ObjectAnimator;
import android.view.View;
import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ScaleFadeOutAnimation extends BaseViewAnimator {

    @Override public void prepare(View target) {
        // Three keyframes are spread evenly over the duration, so the middle values apply at the
        // halfway point; getBottom is read once, when prepare runs.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.100f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.100f),
                ObjectAnimator.ofFloat(target, "translationY", 0, 60, -target.getBottom())
        );
    }
}
