/*
 * Stands between CropPresenter and its attached crop screens. Each CropView call is wrapped in a
 * tagged ViewCommand, handed to the command queue, applied at once to every attached view, and
 * then passed back to the queue. Image, crop mode and tab calls use the add-to-end strategy, so
 * they are kept and replayed on attach. The cropped Uri and the crop start and finish events use
 * the one-execution strategy.
 */
package bodyshape.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * CropPresenter's view state, as moxy-compiler would generate it: each call is kept by its
 * strategy and replayed to a view that attaches later (the presenter adds its tabs and loads the
 * bitmap before the screen attaches).
 */
public class CropViewState extends MvpViewState<CropView> implements CropView {

    /**
     * One recorded view call; send uses the same call for the live views and for the queued
     * command that replays it later.
     */
    interface Call {
        void apply(CropView view);
    }

    public void send(String tag, Class<? extends StateStrategy> strategy, final Call call) {
        ViewCommand<CropView> command = new ViewCommand<CropView>(tag, strategy) {
            @Override
            public void apply(CropView view) {
                call.apply(view);
            }
        };
        // Queued before the attached views run the call, so the strategy has already decided
        // whether views that attach later will replay it.
        mViewCommands.beforeApply(command);
        for (CropView view : mViews) {
            call.apply(view);
        }
        // Runs after every attached view got the call, so the strategy can drop commands that must
        // not be replayed.
        mViewCommands.afterApply(command);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Bitmap and drawable calls both use the tag image.
        send("image", AddToEndStrategy.class, v -> v.setImageBitmap(bitmap));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        send("image", AddToEndStrategy.class, v -> v.setImageDrawable(drawable));
    }

    @Override
    public void setCropMode(CropImageView.CropMode mode) {
        send("setCropMode", AddToEndStrategy.class, v -> v.setCropMode(mode));
    }

    @Override
    public void setCroppedUri(Uri uri) {
        send("setCroppedUri", OneExecutionStateStrategy.class, v -> v.setCroppedUri(uri));
    }

    @Override
    public void onCropStarted() {
        send("onCropStarted", OneExecutionStateStrategy.class, CropView::onCropStarted);
    }

    @Override
    public void onCropFinished() {
        send("onCropFinished", OneExecutionStateStrategy.class, CropView::onCropFinished);
    }

    @Override
    public void addTab(int labelId, boolean selected) {
        // Add-to-end keeps every addTab call, so a view that attaches later gets each tab again,
        // in the order the tabs were added.
        send("addTab", AddToEndStrategy.class, v -> v.addTab(labelId, selected));
    }
}
