package bodyshape.editor;

/** Hears a TimedAnimator start, advance (interpolated value 0..1) and end. */
public interface TimedAnimatorListener {
    void onAnimationStart();

    void onAnimationUpdate(float value);

    void onAnimationEnd();
}
