package bodyshape.editor;

import com.arellomobile.mvp.MvpView;

/**
 * Adds nothing to MvpView, so implementers take on no further methods.
 */
public interface ToastListener extends MvpView {
}
