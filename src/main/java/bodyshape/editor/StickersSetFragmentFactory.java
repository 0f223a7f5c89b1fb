package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.fagments.StickersSetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers one presenter binding for StickersSetFragment. The returned list only ever holds a
 * StickersFragmentBinding.
 */
public class StickersSetFragmentFactory extends PresenterBindings<StickersSetFragment> {
    @Override
    public List<PresenterBinding<?, ? super StickersSetFragment>> createSpecs() {
        List<PresenterBinding<?, ? super StickersSetFragment>> specs = new ArrayList<>();
        specs.add(new StickersFragmentBinding());
        return specs;
    }

    public class StickersFragmentBinding extends PresenterBinding {
        public StickersFragmentBinding() {
            super(null, PresenterFactory.LOCAL, null, StickersSetPresenter.class);
        }

        /**
         * The cast assumes target is a StickersSetFragment. Any other object throws
         * ClassCastException.
         */
        @Override
        public void bind(Object target, BasePresenter presenter) {
            ((StickersSetFragment) target).presenter = (StickersSetPresenter) presenter;
        }

        /**
         * Builds a fresh StickersSetPresenter on every call; nothing here caches it.
         */
        @Override
        public BasePresenter<?> createPresenter(Object target) {
            return new StickersSetPresenter();
        }
    }
}
