package bodyshape.editor;

import com.arellomobile.mvp.MvpView;

/**
 * Marker type that adds no members to MvpView.
 */
public interface BindingScope extends MvpView {
}
