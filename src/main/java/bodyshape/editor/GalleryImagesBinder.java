package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.fagments.GalleryImagesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binding that gives GalleryImagesFragment its presenter.
 */
public class  GalleryImagesBinder extends PresenterBinder<GalleryImagesFragment> {
    @Override
    public List<PresenterBinding<?, ? super GalleryImagesFragment>> createBindings() {
        List arrayList = new ArrayList();
        arrayList.add(new GalleryImageBinding());
        return arrayList;
    }


    public class GalleryImageBinding extends PresenterBinding<GalleryImagesPresenter, GalleryImagesFragment> {
        public GalleryImageBinding() {
            super(null, PresenterFactory.LOCAL, null, GalleryImagesPresenter.class);
        }

        @Override
        public void bind(GalleryImagesFragment galleryImagesFragment, GalleryImagesPresenter baseImagePresenter) {
            // Injects by direct field assignment; the fragment reads presenter from this field.
            galleryImagesFragment.presenter = baseImagePresenter;
        }

        @Override
        public GalleryImagesPresenter createPresenter(GalleryImagesFragment galleryImagesFragment) {
            // Creation is delegated to the fragment's own providePresenter.
            return galleryImagesFragment.providePresenter();
        }

    }
}
