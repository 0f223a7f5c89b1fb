/*
 * Pops a view in: it grows from a tenth to full size and fades in while sliding in from the left.
 */
package bodyshape.editor;

import android.animation.ObjectAnimator;
import android.view.View;
import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ShowAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        // The slide starts one right-edge width to the left, overshoots 48 px to the right and
        // settles at 0; opacity is full from the midpoint.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.1f, 0.475f, 1.0f}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.1f, 0.475f, 1.0f}), ObjectAnimator.ofFloat(view, "translationX", new float[]{-view.getRight(), 48.0f, 0.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f, 1.0f}));
    }
}
