package bodyshape.editor;

import com.arellomobile.mvp.MvpPresenter;

/** Presenter of the filters screen (FiltersFragment). */
public class FiltersPresenter extends MvpPresenter<FilterView> {
}
