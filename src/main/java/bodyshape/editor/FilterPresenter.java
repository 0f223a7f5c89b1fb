/*
 * Keeps a replayable log of the commands sent to filter views, following the Moxy view-state
 * pattern. applyFilter and setupFilters each wrap their arguments in a command and queue it
 * through viewCommands. If views are attached, they then record the command in each view's applied
 * set and call the view directly. With no views attached the method returns right after queueing,
 * so restoreState can replay the command to a view that attaches later. When a command is
 * replayed, its apply calls the view and records itself the same way.
 */
package bodyshape.editor;

import android.graphics.ColorMatrix;
import android.net.Uri;

import java.util.List;
import java.util.Set;
import java.util.HashSet;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class FilterPresenter extends MvpViewState<FilterView> implements FilterView {

    public ViewCommands<FilterView> viewCommands;

    public class SetupFiltersEvent extends ViewCommand<FilterView> {
        public final List<FilterThumbnail> thumbnails;
        public final Uri uri;

        public SetupFiltersEvent(Uri uri, List<FilterThumbnail> list) {
            // The first argument is the command's tag. AddToEndStrategy appends each new command
            // to the queue, so repeated calls pile up and replay in order.
            super("setupFiltersAdapter", AddToEndStrategy.class);
            this.uri = uri;
            this.thumbnails = list;
        }

        @Override
        public void apply(FilterView view) {
            view.setupFilters(this.uri, this.thumbnails);
            appliedCommandsForAdapter(FilterPresenter.this, view).add(this);
        }
    }

    public class FilterChangedEvent extends ViewCommand<FilterView> {
        public final ColorMatrix matrix;

        public FilterChangedEvent(ColorMatrix colorMatrix) {
            super("filterChanged", AddToEndStrategy.class);
            this.matrix = colorMatrix;
        }

        @Override
        public void apply(FilterView view) {
            view.applyFilter(this.matrix);
            appliedCommandsForFilter(FilterPresenter.this, view).add(this);
        }
    }

    /**
     * Same lookup as appliedCommandsForAdapter; both return the per-view set from commandsFor.
     */
    public static Set<ViewCommand<FilterView>> appliedCommandsForFilter(FilterPresenter filterPresenter, MvpView view) {
        return filterPresenter.commandsFor(view);
    }

    public static Set<ViewCommand<FilterView>> appliedCommandsForAdapter(FilterPresenter filterPresenter, MvpView view) {
        return filterPresenter.commandsFor(view);
    }
    @Override
    public void applyFilter(ColorMatrix matrix) {
        FilterChangedEvent event = new FilterChangedEvent(matrix);
        // The command is queued before the view check, so it is kept even when no view is
        // attached.
        this.viewCommands.beforeApply(event);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (FilterView filterView : this.mViews) {
            commandsFor(filterView).add(event);
            filterView.applyFilter(matrix);
        }
        // Skipped by the early return above when no views are attached.
        this.viewCommands.afterApply(event);
    }

    @Override
    public void setupFilters(Uri uri, List<FilterThumbnail> list) {
        SetupFiltersEvent event = new SetupFiltersEvent(uri, list);
        this.viewCommands.beforeApply(event);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (FilterView filterView : this.mViews) {
            commandsFor(filterView).add(event);
            filterView.setupFilters(uri, list);
        }
        this.viewCommands.afterApply(event);
    }

    @Override
    public void restoreState(FilterView filterView, Set<ViewCommand<FilterView>> set) {
        // Nothing queued means nothing to replay.
        if (this.viewCommands.isEmpty()) {
            return;
        }
        // Replays the queued commands on the view, skipping those already in its applied set.
        this.viewCommands.reapply(filterView, set);
    }

    {
        // Instance initializer: it runs before any constructor body, so viewCommands exists before
        // the first call.
        this.viewCommands = new ViewCommands<>();
    }

    /** The commands the view has been given, kept in Moxy's per-view state map. */
    public Set<ViewCommand<FilterView>> commandsFor(MvpView view) {
        // The cast to FilterView throws ClassCastException for any other MvpView; the set is
        // created on first use.
        return mViewStates.computeIfAbsent((FilterView) view, v -> new HashSet<>());
    }
}
