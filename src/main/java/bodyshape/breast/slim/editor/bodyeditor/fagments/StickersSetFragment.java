package bodyshape.breast.slim.editor.bodyeditor.fagments;

import androidx.fragment.app.Fragment;

import bodyshape.editor.StickersSetPresenter;

/** One sticker set's screen; StickersSetFragmentFactory gives it its presenter. */
public class StickersSetFragment extends Fragment {
    public StickersSetPresenter presenter;
}
