/*
 * Tells Moxy how to give GalleryImagesFragment its presenter. getPresenterFields lists one local
 * field. That field's providePresenter asks the fragment to build the presenter, and its bind
 * stores the presenter in the fragment's presenter field.
 */
package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.fagments.GalleryImagesFragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class  GalleryImagesBinder extends PresenterBinder<GalleryImagesFragment> {
    @Override
    public List<PresenterField<GalleryImagesFragment>> getPresenterFields() {
        List<PresenterField<GalleryImagesFragment>> fields = new ArrayList<>();
        fields.add(new GalleryImageBinding());
        return fields;
    }


    public class GalleryImageBinding extends PresenterField<GalleryImagesFragment> {
        public GalleryImageBinding() {
            // Null tag and presenter id, LOCAL type, and the presenter class that bind casts to.
            super(null, PresenterType.LOCAL, null, GalleryImagesPresenter.class);
        }

        @Override
        public void bind(GalleryImagesFragment galleryImagesFragment, MvpPresenter presenter) {
            // The cast throws ClassCastException if the supplied presenter is not a
            // GalleryImagesPresenter.
            galleryImagesFragment.presenter = (GalleryImagesPresenter) presenter;
        }

        @Override
        public GalleryImagesPresenter providePresenter(GalleryImagesFragment galleryImagesFragment) {
            return galleryImagesFragment.providePresenter();
        }

    }
}
