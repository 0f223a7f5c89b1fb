/*
 * Describes one presenter to attach to a target object: it stores a tag, a PresenterType and the
 * presenter class, while subclasses create the presenter for a target and bind it into that
 * target.
 */
package bodyshape.editor;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.presenter.PresenterType;

public abstract class PresenterBinding<Presenter extends MvpPresenter<? extends  View>, View extends MvpView> {

    public final String tag;
    public final PresenterType presenterType;
    public final Class<? extends MvpPresenter<?>> presenterClass;

    public PresenterBinding(String tag, PresenterType presenterType, String presenterId, Class<? extends MvpPresenter<?>> presenterClass) {
        this.tag = tag;
        this.presenterType = presenterType;
        this.presenterClass = presenterClass;
    }

    public abstract MvpPresenter<?> createPresenter(Object object);

    public abstract void bind(Object object, MvpPresenter presenter);

    public Class<? extends MvpPresenter<?>> getPresenterClass() {
        return presenterClass;
    }

    public PresenterType getPresenterType() {
        return presenterType;
    }

    /**
     * Falls back to the runtime subclass's simple name when no tag was given.
     */
    public String getDisplayName(Object object) {
        return tag != null ? tag : getClass().getSimpleName();
    }

}
