package bodyshape.breast.slim.editor.bodyeditor.fagments;

import androidx.fragment.app.Fragment;

import bodyshape.editor.FiltersPresenter;

/** The filters screen; FiltersBinder gives it its presenter. */
public class FiltersFragment extends Fragment {
    public FiltersPresenter filtersPresenter;

    public FiltersPresenter provideFiltersPresenter() {
        return new FiltersPresenter();
    }
}
