package bodyshape.editor;

/** An animation of a set duration that reports its progress to a listener. */
public interface TimedAnimator {
    void start(long duration);

    void cancel();

    void setListener(TimedAnimatorListener listener);
}
