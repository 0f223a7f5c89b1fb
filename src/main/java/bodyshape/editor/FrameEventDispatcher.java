/*
 * Moxy view state for FramesView: each call becomes a command that is recorded, sent to every
 * attached view and marked as applied to that view. Recording comes first, so a call made while no
 * view is attached still takes effect when one attaches and restoreState replays it. The commands
 * use an append-to-end strategy, so each call adds to the history.
 */
package bodyshape.editor;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Set;
import java.util.HashSet;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class FrameEventDispatcher extends MvpViewState<FramesView> implements FramesView {
    /**
     * Holds the recorded commands that restoreState replays to a view that attaches later.
     */
    public ViewCommands<FramesView> viewCommands;

    public FrameEventDispatcher() {
        this.viewCommands = new ViewCommands<>();
    }

    /**
     * Both helpers just forward to getAppliedCommands. The commands call them from apply when
     * they are replayed.
     */
    public static Set appliedCommandsForFrame(FrameEventDispatcher frameEventDispatcher, MvpView view) {
        return frameEventDispatcher.getAppliedCommands(view);
    }

    public static Set appliedCommandsForAdapter(FrameEventDispatcher frameEventDispatcher, MvpView view) {
        return frameEventDispatcher.getAppliedCommands(view);
    }

    @Override
    public void restoreState(FramesView view, Set<ViewCommand<FramesView>> events) {
        if (this.viewCommands.isEmpty()) {
            return;
        }
        this.viewCommands.reapply(view, events);
    }

    @Override
    public void setupAdapter(List<FrameItem> list) {
        SetupAdapterEvent event = new SetupAdapterEvent(list);
        // Records the command before the view check, so it is kept even when no view is attached.
        this.viewCommands.beforeApply(event);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (FramesView view : this.mViews) {
            // Marks the command as given to this view so a later restore doesn't repeat it.
            getAppliedCommands(view).add(event);
            view.setupAdapter(list);
        }
        this.viewCommands.afterApply(event);
    }

    @Override
    public void onFrameChanged(Bitmap bitmap) {
        FrameChangedEvent event = new FrameChangedEvent(bitmap);
        this.viewCommands.beforeApply(event);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (FramesView view : this.mViews) {
            getAppliedCommands(view).add(event);
            view.onFrameChanged(bitmap);
        }
        this.viewCommands.afterApply(event);
    }

    public class SetupAdapterEvent extends ViewCommand<FramesView> {
        public final List<FrameItem> items;

        public SetupAdapterEvent(List<FrameItem> list) {
            super("setupAdapter", AddToEndStrategy.class);
            this.items = list;
        }

        @Override
        public void apply(FramesView view) {
            view.setupAdapter(this.items);
            // A replayed command marks itself as applied to the view, as the direct call path
            // does.
            FrameEventDispatcher.appliedCommandsForAdapter(FrameEventDispatcher.this, view).add(this);
        }
    }

    public class FrameChangedEvent extends ViewCommand<FramesView> {
        public final Bitmap bitmap;

        public FrameChangedEvent(Bitmap bitmap) {
            super("onFrameChanged", AddToEndStrategy.class);
            this.bitmap = bitmap;
        }

        @Override
        public void apply(FramesView view) {
            view.onFrameChanged(this.bitmap);
            FrameEventDispatcher.appliedCommandsForFrame(FrameEventDispatcher.this, view).add(this);
        }
    }

    /** The commands the view has been given, kept in Moxy's per-view state map. */
    public Set<ViewCommand<FramesView>> getAppliedCommands(MvpView view) {
        // Creates and stores an empty set on first access for a view, so callers can add to the
        // result right away.
        return mViewStates.computeIfAbsent((FramesView) view, v -> new HashSet<>());
    }
}
