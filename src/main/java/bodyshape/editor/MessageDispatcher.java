/*
 * Records addText and showToastMessage calls as Moxy view commands and forwards them to every
 * attached TextEditorView, so the calls can be given again to a view through restoreState. Each
 * method wraps its arguments in an event and passes it to viewCommands.beforeApply. It then adds
 * the event to each view's set from commandsOf while calling that view, and finishes with
 * afterApply. An event's apply method repeats the view call and adds itself to that target's set.
 * Both events use AddToEndStrategy.
 */
package bodyshape.editor;

import java.util.Set;
import java.util.HashSet;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class MessageDispatcher extends MvpViewState<TextEditorView> implements TextEditorView {
    /**
     * The single command queue shared by all attached views; restoreState replays from it.
     */
    public ViewCommands<TextEditorView> viewCommands = new ViewCommands<TextEditorView>();

    public MessageDispatcher() {
    }

    /**
     * Both static helpers make the same call. They give the inner event classes access to
     * commandsOf through an explicit owner.
     */
    public static Set commandsOf(MessageDispatcher owner, MvpView view) {
        return owner.commandsOf(view);
    }

    public static Set commandsOfTarget(MessageDispatcher owner, MvpView view) {
        return owner.commandsOf(view);
    }

    @Override public void restoreState(TextEditorView view, Set<ViewCommand<TextEditorView>> currentState) {
        // Returns early when nothing has been recorded; otherwise it hands the recorded commands
        // and the view's current set to reapply.
        if (viewCommands.isEmpty()) {
            return;
        }
        viewCommands.reapply(view, currentState);
    }

    @Override public void addText(TextInfo text) {
        final AddTextEvent event = new AddTextEvent(text);
        viewCommands.beforeApply(event);
        Set<TextEditorView> views = mViews;
        // With no attached views the method returns after beforeApply has already seen the event,
        // and afterApply is not called.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (TextEditorView view : mViews) {
            // The event goes into the view's delivered set before the view is called, so that set
            // also covers a call that throws.
            commandsOf(view).add(event);
            view.addText(text);
        }
        viewCommands.afterApply(event);
    }

    @Override public void showToastMessage(int messageId) {
        final ShowToastEvent event = new ShowToastEvent(messageId);
        viewCommands.beforeApply(event);
        Set<TextEditorView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (TextEditorView view : mViews) {
            commandsOf(view).add(event);
            view.showToastMessage(messageId);
        }
        viewCommands.afterApply(event);
    }

    public class ShowToastEvent extends ViewCommand<TextEditorView> {

        /**
         * The message resource id passed on to showToastMessage when the command runs or is
         * replayed.
         */
        public final int value;


        @SuppressWarnings("unchecked") public ShowToastEvent(int value) {
            super("showToastMessage", AddToEndStrategy.class);
            this.value = value;
        }

        @Override public void apply(TextEditorView target) {
            target.showToastMessage(value);
            // Marks this command as given to this target, so its delivered set matches the one the
            // direct call path builds.
            commandsOf(MessageDispatcher.this, target).add(ShowToastEvent.this);
        }
    }

    public class AddTextEvent extends ViewCommand<TextEditorView> {

        /**
         * The TextInfo passed to the view unchanged; the event holds the same object, not a copy.
         */
        public final TextInfo text;

        @SuppressWarnings("unchecked") public AddTextEvent(TextInfo text) {
            super("addText", AddToEndStrategy.class);
            this.text = text;
        }

        @Override public void apply(TextEditorView target) {
            target.addText(text);
            commandsOfTarget(MessageDispatcher.this, target).add(AddTextEvent.this);
        }
    }

    /** The commands the view has been given, kept in Moxy's per-view state map. */
    public Set<ViewCommand<TextEditorView>> commandsOf(MvpView view) {
        // The first lookup for a view stores a new empty HashSet, and later calls add to that same
        // set. The cast means any argument that is not a TextEditorView fails with
        // ClassCastException.
        return mViewStates.computeIfAbsent((TextEditorView) view, v -> new HashSet<>());
    }
}
