package bodyshape.editor;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInSlideAnimator extends zg0 {

    @Override
    public void e(View view) {
        // Fades from alpha 1 to 0 while sliding down a quarter of the height, for example 25 px
        // for a height of 100.
        c().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight() / 4)
        );
    }
}
