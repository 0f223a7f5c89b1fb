/*
 * Builds a pop-in entrance: the view shrinks from 1.5 times its size to normal while fading in
 * from fully transparent. All three animators use the same quintic ease-out over the animator's
 * duration and run together in the shared AnimatorSet.
 */
package bodyshape.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

public class PopInAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        AnimatorSet set = getAnimatorAgent();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.50f, 1.0f);
        Glider.glide(Skill.QuintEaseOut, getDuration(), scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.50f, 1.0f);
        Glider.glide(Skill.QuintEaseOut, getDuration(), scaleY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        Glider.glide(Skill.QuintEaseOut, getDuration(), alpha);
        set.playTogether(scaleX, scaleY, alpha);
    }
}
