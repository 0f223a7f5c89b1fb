package bodyshape.editor;

import android.widget.FrameLayout;

/** Makes the falling-particle effect of the like/love themes over a container. */
public class AnimationEffectFactory {
    public static AnimationEffect create(FrameLayout container, int[] colors) {
        return new AnimationEffect(container, colors);
    }
}
