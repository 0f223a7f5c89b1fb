package bodyshape.editor;

import java.util.Set;

/**
 * Broadcasts tilt-shift edits to every registered view and records each edit in that view's state
 * so it can be replayed later.
 */
public class TiltShiftObservable extends EffectBuilder<ImageEditListener> implements ImageEditListener {
    public CommandHistory<ImageEditListener> observers = new CommandHistory<>();

    @Override
    public void collectObservers(ImageEditListener obj, Set<EditCommand<ImageEditListener>> set) {
        // Nothing to replay when no observers are registered.
        if (this.observers.isEmpty()) {
            return;
        }
        this.observers.reapply(obj, set);
    }

    @Override
    public void applyEdit(TiltShiftSettings tiltShift) {
        TiltShiftChangedEvent tiltShiftChangedEvent = new TiltShiftChangedEvent(tiltShift);
        // beforeApply always runs, but afterApply only runs when at least one view exists.
        this.observers.beforeApply(tiltShiftChangedEvent);
        if (this.views != null && !this.views.isEmpty()) {
            for (ImageEditListener obj : this.views) {
                // The event is recorded before the view applies it; dispatch below does the
                // reverse order.
                getCurrentState(obj).add(tiltShiftChangedEvent);
                obj.applyEdit(tiltShift);
            }
            this.observers.afterApply(tiltShiftChangedEvent);
        }
    }

    /**
     * Non-static inner class, so it needs an enclosing instance and records into that instance's
     * per-observer state.
     */
    public class TiltShiftChangedEvent extends EditCommand<ImageEditListener> {
        public final TiltShiftSettings tiltShift;

        public TiltShiftChangedEvent(TiltShiftSettings tiltShift) {
            super("onTiltShiftChanged", CommandStrategy.class);
            this.tiltShift = tiltShift;
        }

        @Override
        public void dispatch(ImageEditListener observer) {
            observer.applyEdit(this.tiltShift);
            getCurrentState(observer).add(this);
        }
    }

}
