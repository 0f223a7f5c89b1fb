/*
 * Fades a view out while rotating it from 0 to -90 degrees about its bottom-right inner corner.
 * All four animators start together and share one duration.
 */
package bodyshape.editor;

import android.animation.ObjectAnimator;
import android.view.View;
import com.daimajia.androidanimations.library.BaseViewAnimator;

public class RotateFadeOutAnimation extends BaseViewAnimator {

    @Override public void prepare(View target) {
        // The pivot sits inside the padding: a view 200 px wide with 20 px right padding pivots at
        // x = 180.
        float x = target.getWidth() - target.getPaddingRight();
        float y = target.getHeight() - target.getPaddingBottom();

        // The pivot animators start and end at the same value, so the pivot stays fixed while
        // alpha and rotation change.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target,"alpha", 1, 0),
                ObjectAnimator.ofFloat(target,"rotation", 0, -90),
                ObjectAnimator.ofFloat(target,"pivotX", x, x),
                ObjectAnimator.ofFloat(target,"pivotY", y, y)
        );
    }
}
