/*
 * Moxy presenter binder for FiltersFragment with a single LOCAL FiltersPresenter field. The
 * fragment creates the presenter through provideFiltersPresenter, and bind stores it in the
 * fragment's filtersPresenter field.
 */
package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.fagments.FiltersFragment;

import java.util.ArrayList;
import java.util.List;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

public class FiltersBinder extends PresenterBinder<FiltersFragment> {

    @Override
    public List<PresenterField<FiltersFragment>> getPresenterFields() {
        // A raw list lets the raw PresenterField subclass be returned as the typed list.
        List list = new ArrayList<>();
        list.add(new FiltersBinding());
        return list;
    }

    public class FiltersBinding extends PresenterField {

        public FiltersBinding() {
            super(null, PresenterType.LOCAL, null, FiltersPresenter.class);
        }

        /**
         * Both callbacks cast their argument, so they accept only FiltersFragment instances.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((FiltersFragment) target).filtersPresenter = (FiltersPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object view) {
            return ((FiltersFragment) view).provideFiltersPresenter();
        }
    }
}
