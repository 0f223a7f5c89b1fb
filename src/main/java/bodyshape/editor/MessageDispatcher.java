package bodyshape.editor;

import java.util.Set;

/**
 * Forwards each call to every attached view and records it as a command. A view that attaches
 * later can then be brought up to date by replay.
 */
public class MessageDispatcher extends BaseViewState<TextEditorView> implements TextEditorView {
    public CommandQueue<TextEditorView> dispatcher = new CommandQueue<TextEditorView>();

    public MessageDispatcher() {
    }

    /**
     * Both static helpers make the same call. They give the inner event classes access to
     * observersOf through an explicit owner.
     */
    public static Set observersOf(MessageDispatcher owner, Effect view) {
        return owner.observersOf(view);
    }

    public static Set observersOfTarget(MessageDispatcher owner, Effect view) {
        return owner.observersOf(view);
    }

    /**
     * If nothing has been queued, there is nothing to replay.
     */
    @Override public void restoreState(TextEditorView listener, Set<StateCommand<TextEditorView>> events) {
        if (dispatcher.isEmpty()) {
            return;
        }
        dispatcher.reapply(listener, events);
    }

    @Override public void addText(TextInfo text) {
        final AddTextEvent event = new AddTextEvent(text);
        // The event is queued before the view check. A call made while no view is attached is
        // still kept for replay, but afterApply is only reached when at least one view got the
        // call.
        dispatcher.beforeApply(event);
        Set<TextEditorView> observables = views;
        if (observables == null || observables.isEmpty()) {
            return;
        }
        for (TextEditorView observable : views) {
            // The event is recorded for this view before the view handles it.
            observersOf(observable).add(event);
            observable.addText(text);
        }
        dispatcher.afterApply(event);
    }

    @Override public void showToastMessage(int messageId) {
        final ShowToastEvent event = new ShowToastEvent(messageId);
        // Same ordering as addText: queued even with no views, and afterApply only when at least
        // one view received it.
        dispatcher.beforeApply(event);
        Set<TextEditorView> observables = views;
        if (observables == null || observables.isEmpty()) {
            return;
        }
        for (TextEditorView observable : views) {
            observersOf(observable).add(event);
            observable.showToastMessage(messageId);
        }
        dispatcher.afterApply(event);
    }

    public class ShowToastEvent extends StateCommand<TextEditorView> {

        public final int value;


        @SuppressWarnings("unchecked") public ShowToastEvent(int value) {
            super("showToastMessage", CommandStrategy.class);
            this.value = value;
        }

        /**
         * On replay the command re-registers itself for the target, so the record matches a live
         * call.
         */
        @Override public void apply(TextEditorView target) {
            target.showToastMessage(value);
            observersOf(MessageDispatcher.this, target).add(ShowToastEvent.this);
        }
    }

    public class AddTextEvent extends StateCommand<TextEditorView> {

        public final TextInfo text;

        @SuppressWarnings("unchecked") public AddTextEvent(TextInfo text) {
            super("addText", CommandStrategy.class);
            this.text = text;
        }

        @Override public void apply(TextEditorView target) {
            target.addText(text);
            observersOfTarget(MessageDispatcher.this, target).add(AddTextEvent.this);
        }
    }
}
