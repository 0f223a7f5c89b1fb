/*
 * Moxy presenter binder for StickersSetFragment with a single presenter field. For that field,
 * providePresenter creates a new StickersSetPresenter and bind stores the presenter in the
 * fragment's presenter field.
 */
package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.fagments.StickersSetFragment;

import java.util.ArrayList;
import java.util.List;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

public class StickersSetFragmentFactory extends PresenterBinder<StickersSetFragment> {
    @Override
    public List<PresenterField<StickersSetFragment>> getPresenterFields() {
        List<PresenterField<StickersSetFragment>> specs = new ArrayList<>();
        specs.add(new StickersFragmentBinding());
        return specs;
    }

    public class StickersFragmentBinding extends PresenterField {
        public StickersFragmentBinding() {
            // A local presenter with no tag or id, bound to this fragment instance and created as
            // a StickersSetPresenter.
            super(null, PresenterType.LOCAL, null, StickersSetPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((StickersSetFragment) target).presenter = (StickersSetPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object target) {
            return new StickersSetPresenter();
        }
    }
}
