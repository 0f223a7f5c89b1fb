package bodyshape.editor;

import android.graphics.ColorMatrix;
import android.net.Uri;

import java.util.List;
import java.util.Set;

/**
 * Acts as a FilterView itself. Each call becomes a command, is recorded per attached view, and is
 * forwarded to that view.
 */
public class FilterPresenter extends ViewStateBase<FilterView> implements FilterView {

    public CommandQueue<FilterView> subscribers;

    public class SetupFiltersEvent extends StateCommand<FilterView> {
        public final List<FilterThumbnail> thumbnails;
        public final Uri uri;

        public SetupFiltersEvent(Uri uri, List<FilterThumbnail> list) {
            super("setupFiltersAdapter", AppendStrategy.class);
            this.uri = uri;
            this.thumbnails = list;
        }

        @Override
        public void dispatch(FilterView view) {
            view.setupFilters(this.uri, this.thumbnails);
            // Records this command in the receiving view's command set after it has been applied.
            Set<StateCommand<FilterView>> events = adapterSubscribers(FilterPresenter.this, view);
            events.add(this);
        }
    }

    public class FilterChangedEvent extends StateCommand<FilterView> {
        public final ColorMatrix matrix;

        public FilterChangedEvent(ColorMatrix colorMatrix) {
            super("filterChanged", AppendStrategy.class);
            this.matrix = colorMatrix;
        }

        @Override
        public void dispatch(FilterView view) {
            view.applyFilter(this.matrix);
            Set<StateCommand<FilterView>> events = filterSubscribers(FilterPresenter.this, view);
            events.add(this);
        }
    }

    /**
     * Both helpers return the same per-view set from commandsFor.
     */
    public static Set<StateCommand<FilterView>> filterSubscribers(FilterPresenter filterPresenter, Effect view) {
        return filterPresenter.commandsFor(view);
    }

    public static Set<StateCommand<FilterView>> adapterSubscribers(FilterPresenter filterPresenter, Effect view) {
        return filterPresenter.commandsFor(view);
    }
    @Override
    public void applyFilter(ColorMatrix matrix) {
        FilterChangedEvent event = new FilterChangedEvent(matrix);
        this.subscribers.beforeApply(event);
        // With no attached views, only beforeApply runs and the call is not forwarded.
        if (this.views == null || this.views.isEmpty()) {
            return;
        }
        for (FilterView filterView : this.views) {
            // Records the event for this view before calling the view.
            commandsFor(filterView).add(event);
            filterView.applyFilter(matrix);
        }
        this.subscribers.afterApply(event);
    }

    @Override
    public void setupFilters(Uri uri, List<FilterThumbnail> list) {
        SetupFiltersEvent event = new SetupFiltersEvent(uri, list);
        this.subscribers.beforeApply(event);
        if (this.views == null || this.views.isEmpty()) {
            return;
        }
        for (FilterView filterView : this.views) {
            commandsFor(filterView).add(event);
            filterView.setupFilters(uri, list);
        }
        this.subscribers.afterApply(event);
    }

    @Override
    public void attach(FilterView filterView, Set<StateCommand<FilterView>> set) {
        // Nothing queued means nothing to replay to the newly attached view.
        if (this.subscribers.isEmpty()) {
            return;
        }
        // Hands the new view and its command set to the queue for replay.
        this.subscribers.reapply(filterView, set);
    }

    {
        this.subscribers = new CommandQueue<>();
    }
}
