package bodyshape.editor;

public abstract class PresenterBinding<Presenter extends BasePresenter<? extends  View>, View extends Effect> {

    public final String tag;
    public final PresenterFactory factory;
    public final Class<? extends BasePresenter<?>> presenterClass;

    public PresenterBinding(String tag, PresenterFactory factory, String tag_, Class<? extends BasePresenter<?>> presenterClass) {
        this.tag = tag;
        this.factory = factory;
        this.presenterClass = presenterClass;
    }

    public abstract BasePresenter<?> createPresenter(Object object);

    public abstract void bind(Object object, BasePresenter presenter);

    public Class<? extends BasePresenter<?>> getPresenterClass() {
        return presenterClass;
    }

    public PresenterFactory getFactory() {
        return factory;
    }

    /**
     * Falls back to the concrete subclass's simple name when tag is null.
     */
    public String getDisplayName(Object object) {
        return tag != null ? tag : getClass().getSimpleName();
    }

}
