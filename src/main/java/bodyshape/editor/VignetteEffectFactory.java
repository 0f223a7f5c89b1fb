/*
 * Gives the MVP framework a new VignetteEffect view state each time this provider is asked for
 * one.
 */
package bodyshape.editor;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class VignetteEffectFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new VignetteEffect();
    }
}
