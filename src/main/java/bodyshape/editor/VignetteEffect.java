package bodyshape.editor;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;

/** The vignette view's Moxy view state, as VignetteEffectFactory provides it. */
public class VignetteEffect extends MvpViewState<MvpView> {
}
