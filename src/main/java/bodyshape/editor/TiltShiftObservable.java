/*
 * Records tilt-shift edits as Moxy view commands, so a view that attaches later can be brought up
 * to the latest state. applyEdit wraps the settings in a command, lets the command queue apply its
 * add-to-end strategy, then forwards the settings to each attached view and records the command in
 * that view's set. restoreState hands the queue to a re-attached view, and the per-view set from
 * getCurrentState tells which commands that view already has.
 */
package bodyshape.editor;

import java.util.Set;
import java.util.HashSet;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class TiltShiftObservable extends MvpViewState<ImageEditListener> implements ImageEditListener {
    public ViewCommands<ImageEditListener> viewCommands = new ViewCommands<>();

    @Override
    public void restoreState(ImageEditListener view, Set<ViewCommand<ImageEditListener>> currentState) {
        // Nothing to replay when no commands are queued.
        if (this.viewCommands.isEmpty()) {
            return;
        }
        this.viewCommands.reapply(view, currentState);
    }

    @Override
    public void applyEdit(TiltShiftSettings tiltShift) {
        TiltShiftChangedEvent tiltShiftChangedEvent = new TiltShiftChangedEvent(tiltShift);
        this.viewCommands.beforeApply(tiltShiftChangedEvent);
        // With no views attached, beforeApply still queues the command but afterApply is skipped,
        // and the command reaches views only through restoreState.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ImageEditListener view : this.mViews) {
                // The event is recorded before the view applies it; apply below does the
                // reverse order.
                getCurrentState(view).add(tiltShiftChangedEvent);
                view.applyEdit(tiltShift);
            }
            this.viewCommands.afterApply(tiltShiftChangedEvent);
        }
    }

    public class TiltShiftChangedEvent extends ViewCommand<ImageEditListener> {
        public final TiltShiftSettings tiltShift;

        public TiltShiftChangedEvent(TiltShiftSettings tiltShift) {
            super("onTiltShiftChanged", AddToEndStrategy.class);
            this.tiltShift = tiltShift;
        }

        @Override
        public void apply(ImageEditListener observer) {
            observer.applyEdit(this.tiltShift);
            getCurrentState(observer).add(this);
        }
    }

    /** The commands the observer has been given, kept in Moxy's per-view state map. */
    public Set<ViewCommand<ImageEditListener>> getCurrentState(MvpView view) {
        // The first lookup for a view stores an empty set for it; passing a view that is not an
        // ImageEditListener makes the cast throw ClassCastException.
        return mViewStates.computeIfAbsent((ImageEditListener) view, v -> new HashSet<>());
    }
}
