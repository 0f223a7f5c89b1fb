/*
 * Implements EditObserver and is also a Moxy view state. Each EditObserver call made on this
 * object wraps its arguments in a matching ViewCommand, logs it in viewCommands and makes the same
 * call on every view in mViews. Each view's delivered commands are tracked in a per-view set from
 * getEventsFor. That set is filled both during live dispatch and when a command's apply runs
 * during replay. When a view attaches, restoreState passes that set to the history, so the view
 * receives only the commands it has not yet seen.
 */
package bodyshape.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;
import java.util.Set;
import java.util.HashSet;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Records every editor call as an event and forwards it to all attached observers.
 */
public class EditChangeDispatcher extends MvpViewState<EditObserver> implements EditObserver{

    /**
     * History of dispatched events that restoreState replays to late observers. Every dispatch
     * method hands its event to beforeApply, but hands it to afterApply only when at least one
     * listener was attached.
     */
    public ViewCommands<EditObserver> viewCommands = new ViewCommands<>();

    /**
     * Every event class below passes a tag string and AddToEndStrategy to the ViewCommand
     * constructor, and keeps its payload by reference. If the VignetteTool is changed after
     * dispatch, a replay hands over the changed object, not the state it had when it was sent.
     */
    public class VignetteEvent extends ViewCommand<EditObserver>{

        public final VignetteTool vignette;

        public VignetteEvent(VignetteTool vignette){
            super("onVignetteUpdated", AddToEndStrategy.class);
            this.vignette = vignette;
        }

        @Override
        public void apply(final EditObserver observer) {
            // Runs when the history replays this command to an observer: the observer call comes
            // first, then the event is recorded for it.
            observer.applyVignette(vignette);
            // Recording here keeps the observer's delivered set in step with what it has actually
            // received, so a later restoreState will not send this command again. Adding an
            // instance that is already present leaves the HashSet unchanged.
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class StickerAddedEvent extends ViewCommand<EditObserver>{

        public final List<Sticker> stickers;

        /**
         * The list object itself is stored, not a copy, so a replay passes the list as it is at
         * replay time.
         */
        public StickerAddedEvent(List<Sticker> stickers){
            super("onStickerAdded", AddToEndStrategy.class);
            this.stickers = stickers;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.addStickers(stickers);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class TextAddedEvent extends ViewCommand<EditObserver>{

        public final List<TextItem> texts;

        public TextAddedEvent(List<TextItem> texts){
            super("onTextAdded", AddToEndStrategy.class);
            this.texts = texts;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.addTexts(texts);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    /**
     * Holds the frame bitmap together with the matrix that places it, so a replay restores both in
     * a single changeFrame call.
     */
    public class FrameChangeEvent extends ViewCommand<EditObserver>{

        public final Bitmap bitmap;
        public final Matrix matrix;

        public FrameChangeEvent(Bitmap bitmap, Matrix matrix){
            super("onFrameChanged", AddToEndStrategy.class);
            this.bitmap = bitmap;
            this.matrix = matrix;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.changeFrame(bitmap, matrix);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class FilterChangeEvent extends ViewCommand<EditObserver>{

        public final Paint paint;

        /**
         * Only the Paint is kept; the filter reaches observers through whatever that Paint object
         * holds when apply runs.
         */
        public FilterChangeEvent(Paint paint){
            super("onFilterChanged", AddToEndStrategy.class);
            this.paint = paint;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.applyFilter(paint);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
        
    }

    public class OverlayChangeEvent extends ViewCommand<EditObserver>{

        public final Bitmap bitmap;
        public final Matrix matrix;
        public final Paint paint;

        /**
         * The overlay bitmap, its transform and its paint travel as one command, so a replay never
         * applies one of them without the others.
         */
        public OverlayChangeEvent(Bitmap bitmap, Matrix matrix, Paint paint){
            super("onOverlayChanged", AddToEndStrategy.class);
            this.bitmap = bitmap;
            this.matrix = matrix;
            this.paint = paint;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.applyOverlay(bitmap, matrix, paint);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class AdjustmentEvent extends ViewCommand<EditObserver>{

        public final Paint paint;

        public AdjustmentEvent(Paint paint){
            super("onImageAdjusted", AddToEndStrategy.class);
            this.paint = paint;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.adjustImage(paint);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class ToolChangeEvent extends ViewCommand<EditObserver>{

        public final ToolType tool;

        /**
         * AddToEndStrategy keeps every tool change in the history rather than only the latest, so
         * a replay runs through each change in order.
         */
        public ToolChangeEvent(ToolType tool){
            super("onToolChanged", AddToEndStrategy.class);
            this.tool = tool;
        }


        @Override
        public void apply(final EditObserver observer) {
            observer.changeTool(tool);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class OriginalImageEvent extends ViewCommand<EditObserver>{

        public final boolean show;

        /**
         * The flag is a primitive copied into the event, so unlike the object payloads its
         * replayed value is fixed at dispatch time.
         */
        public OriginalImageEvent(boolean show){
            super("showOriginalImage", AddToEndStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.showOriginal(show);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class SetupImageEvent extends ViewCommand<EditObserver>{

        public final Bitmap bitmap;
        public final Matrix matrix;
        public final RectF rect;

        /**
         * Carries the base bitmap, its transform and the visible rectangle. Each setupImage call
         * adds a new history entry instead of replacing the earlier one.
         */
        public SetupImageEvent(Bitmap bitmap, Matrix matrix, RectF rect){
            super("setupImage", AddToEndStrategy.class);
            this.bitmap = bitmap;
            this.matrix = matrix;
            this.rect = rect;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.setupImage(bitmap, matrix, rect);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }
    
    public class StraightenEvent extends ViewCommand<EditObserver>{
        
        public final Matrix matrix;
        
        /**
         * The straighten transform is held by reference, so a replay uses the Matrix as it stands
         * at that moment.
         */
        public StraightenEvent(Matrix matrix){
            super("onStraightenTransformChanged", AddToEndStrategy.class);
            this.matrix = matrix;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.applyStraighten(matrix);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class DrawingPathUpdate extends ViewCommand<EditObserver>{

        public final Path path;
        public final Paint paint;

        /**
         * The constructor takes paint before path, the same order as applyDrawing.
         */
        public DrawingPathUpdate(Paint paint, Path path){
            // DrawingListUpdate uses the same "updateDrawing" tag. Under AddToEndStrategy the
            // shared tag does not make either command replace the other, so both kinds stay in the
            // history.
            super("updateDrawing", AddToEndStrategy.class);
            this.paint = paint;
            this.path = path;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.applyDrawing(paint, path);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class DrawingListUpdate extends ViewCommand<EditObserver>{

        public final List<DrawingItem> list;

        /**
         * Replays the whole drawing list in one call, whereas DrawingPathUpdate carries a single
         * path with its paint.
         */
        public DrawingListUpdate(List<DrawingItem> list){
            super("updateDrawing", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.updateDrawingList(list);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }
    
    public class UpdateViewEvent extends ViewCommand<EditObserver>{
        
        /**
         * Has no payload. Each updateView call still adds its own entry, so a replay triggers the
         * refresh once per recorded call.
         */
        public UpdateViewEvent(){
            super("updateView", AddToEndStrategy.class);
        }
    
        @Override
        public void apply(final EditObserver observer) {
            observer.updateView();
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }
    
    public class ApplyChangesEvent extends ViewCommand<EditObserver>{
    
        /**
         * Also has no payload, and is replayed in the position it was recorded among the other
         * commands.
         */
        public ApplyChangesEvent(){
            super("onApplyChanges", AddToEndStrategy.class);
        }
    
        @Override
        public void apply(final EditObserver observer) {
            observer.applyChanges();
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class LinearTiltEvent extends ViewCommand<EditObserver>{

        public final LinearTiltShift tiltShift;

        /**
         * Linear and radial tilt-shift settings use separate commands and observer methods, so
         * replaying one never reaches the other's handler.
         */
        public LinearTiltEvent(LinearTiltShift tiltShift){
            super("onLinearTiltShiftUpdated", AddToEndStrategy.class);
            this.tiltShift = tiltShift;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.applyLinearTiltShift(tiltShift);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }

    public class RadialTiltEvent extends ViewCommand<EditObserver>{

        public final RadialTiltShift tiltShift;

        public RadialTiltEvent(RadialTiltShift tiltShift){
            super("onRadialTiltShiftUpdated", AddToEndStrategy.class);
            this.tiltShift = tiltShift;
        }

        @Override
        public void apply(final EditObserver observer) {
            observer.applyRadialTiltShift(tiltShift);
            EditChangeDispatcher.this.getEventsFor(observer).add(this);
        }
    }
    
    /**
     * Every dispatch method here follows the same steps. It builds the event and passes it to
     * beforeApply even when nothing is attached. For each attached listener it records the event,
     * then makes the call. It runs afterApply last. With null or empty mViews nothing
     * is forwarded and afterApply is skipped, so beforeApply can run without a matching
     * afterApply.
     */
    @Override
    public void changeTool(ToolType type) {
        final ToolChangeEvent event = new ToolChangeEvent(type);
        // The event is logged before the listener check, so a change made while no view is
        // attached stays in the history and reaches the next view through restoreState.
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                // The event goes into the listener's set before the call, so it is already marked
                // delivered while the listener handles it.
                getEventsFor(listener).add(event);
                listener.changeTool(type);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void restoreState(EditObserver observer,
            Set<ViewCommand<EditObserver>> events) {
        // When the history is empty there is nothing to send, so the attaching observer receives
        // no calls at all.
        if (viewCommands.isEmpty()) {
            return;
        }
        // Walks the history in order and skips every command already in the observer's set. Each
        // command it does send adds itself to that same set through its apply.
        viewCommands.reapply(observer, events);
    }

    @Override
    public void applyStraighten(Matrix transform) {
        final StraightenEvent event = new StraightenEvent(transform);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyStraighten(transform);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void applyVignette(VignetteTool vignette) {
        final VignetteEvent event = new VignetteEvent(vignette);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyVignette(vignette);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void applyDrawing(Paint paint, Path path) {
        // The Path is stored by reference, so further edits to the same Path object also show up
        // when this command is replayed.
        final DrawingPathUpdate event = new DrawingPathUpdate(paint, path);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyDrawing(paint, path);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void addStickers(List<Sticker> stickers) {
        final StickerAddedEvent event = new StickerAddedEvent(stickers);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.addStickers(stickers);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showOriginal(boolean isShowing) {
        // Both the live call and any replay use the boolean captured in the event.
        final OriginalImageEvent event = new OriginalImageEvent(isShowing);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.showOriginal(isShowing);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void adjustImage(Paint paint) {
        final AdjustmentEvent event = new AdjustmentEvent(paint);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.adjustImage(paint);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void applyLinearTiltShift(LinearTiltShift tiltShift) {
        final LinearTiltEvent event = new LinearTiltEvent(tiltShift);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver  listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyLinearTiltShift(tiltShift);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void updateDrawingList(List<DrawingItem> drawList) {
        // The same list reference goes to the live listeners and into the history, so every
        // current and future observer shares one list object.
        final DrawingListUpdate event = new DrawingListUpdate(drawList);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver  listener : mViews){
                getEventsFor(listener).add(event);
                listener.updateDrawingList(drawList);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void applyFilter(Paint paint) {
        final FilterChangeEvent event = new FilterChangeEvent(paint);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyFilter(paint);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void addTexts(List<TextItem> texts) {
        final TextAddedEvent event = new TextAddedEvent(texts);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.addTexts(texts);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void applyOverlay(Bitmap overlay, Matrix transform, Paint paint) {
        // Constructor arguments follow the same order as the method parameters, so overlay,
        // transform and paint stay paired in the history.
        final OverlayChangeEvent event = new OverlayChangeEvent(overlay, transform, paint);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyOverlay(overlay, transform, paint);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void applyRadialTiltShift(RadialTiltShift tiltShift) {
        final RadialTiltEvent event = new RadialTiltEvent(tiltShift);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyRadialTiltShift(tiltShift);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void updateView() {
        // Even this payload-free refresh goes through beforeApply, so a view that attaches later
        // receives one updateView for each one recorded.
        final UpdateViewEvent event = new UpdateViewEvent();
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.updateView();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void setupImage(Bitmap bitmap, Matrix transform, RectF visibleRect) {
        // Setup is dispatched the same way as every other change. A view attaching later receives
        // it in its recorded position among the other commands, not first by default.
        final SetupImageEvent event = new SetupImageEvent(bitmap, transform, visibleRect);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.setupImage(bitmap, transform, visibleRect);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void changeFrame(Bitmap frame, Matrix transform) {
        final FrameChangeEvent event = new FrameChangeEvent(frame, transform);
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.changeFrame(frame, transform);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void applyChanges() {
        // An applyChanges made while no view is attached is still logged, and is replayed to the
        // next view after the commands recorded before it.
        final ApplyChangesEvent event = new ApplyChangesEvent();
        viewCommands.beforeApply(event);
        if(mViews != null && !mViews.isEmpty()){
            for(EditObserver listener : mViews){
                getEventsFor(listener).add(event);
                listener.applyChanges();
            }
            viewCommands.afterApply(event);
        }
    }

    /** The commands the observer has been given, kept in Moxy's per-view state map. */
    public Set<ViewCommand<EditObserver>> getEventsFor(MvpView view) {
        // The cast to EditObserver throws ClassCastException for any other kind of MvpView. The
        // first call for a view creates and stores an empty HashSet in mViewStates, and later
        // calls return that same set.
        return mViewStates.computeIfAbsent((EditObserver) view, v -> new HashSet<>());
    }
}
