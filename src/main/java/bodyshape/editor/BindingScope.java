package bodyshape.editor;

import com.arellomobile.mvp.MvpView;

/**
 * Marker type that adds no members to Effect.
 */
public interface BindingScope extends MvpView {
}
