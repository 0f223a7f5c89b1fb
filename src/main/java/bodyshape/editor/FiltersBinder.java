package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.fagments.FiltersFragment;

import java.util.ArrayList;
import java.util.List;

public class FiltersBinder extends tx<FiltersFragment> {

    @Override
    public List<xx<?, ? super FiltersFragment>> a() {
        List list = new ArrayList<>();
        list.add(new FiltersBinding());
        return list;
    }

    public class FiltersBinding extends xx {

        public FiltersBinding() {
            super(null, yx.LOCAL, null, FiltersPresenter.class);
        }

        /**
         * Stores the presenter in the fragment's field. The casts throw if the target or presenter
         * is of another type.
         */
        @Override
        public void a(Object target, qx presenter) {
            ((FiltersFragment) target).filtersPresenter = (FiltersPresenter) presenter;
        }

        @Override
        public qx<?> e(Object view) {
            return ((FiltersFragment) view).provideFiltersPresenter();
        }
    }
}
