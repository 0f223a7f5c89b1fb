/*
 * Fades a view from opaque to transparent while moving it down by a quarter of its height, both
 * together. For example, a 200 px view moves 50 px.
 */
package bodyshape.editor;

import android.animation.ObjectAnimator;
import android.view.View;
import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeInSlideAnimator extends BaseViewAnimator {

    @Override
    public void prepare(View view) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight() / 4)
        );
    }
}
